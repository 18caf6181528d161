/*
 * Saves the position and flip state of a single building on a map. No field of the reply is
 * parsed, so success only sets the network state to receive and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBuildingPosPost extends ServerPost{
	private final String SUB_URL = "SetBuildingPos.php";
	
	public SetBuildingPosPost(){}
	
	/**
	 * Takes the building ID, X and Y position, flip flag and map number from the purchase packet
	 * and sends each as a decimal string.
	 */
	public boolean request(BuyBuilding buyBuilding) {
	
		CustomParams params = new CustomParams();
		
		params.put("BuildingID", String.valueOf(buyBuilding.i32BuildingID));
		params.put("PosX", String.valueOf(buyBuilding.i32PosiX));
		params.put("PosY", String.valueOf(buyBuilding.i32PosiY));
		// flip flag is sent as a number
		params.put("Reverse", String.valueOf((int) buyBuilding.cFlip));
		params.put("MapNo", String.valueOf(buyBuilding.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
