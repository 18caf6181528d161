/*
 * Saves the positions of several buildings at once by packing each field into its own JSON array,
 * with index i of every array describing the same building. On success it only sets the network
 * state to receive and raises the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MoveBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBuildingsPosPost extends ServerPost{
	private final String SUB_URL = "SetBuildingsPos.php";
	
	public SetBuildingsPosPost(){}
	
	
	public boolean request(MoveBuildingList buildingpos){
		CustomParams params = new CustomParams();
		JSONArray buildingIDArray = new JSONArray();
		JSONArray posXArray = new JSONArray();
		JSONArray posYArray = new JSONArray();
		JSONArray flipArray = new JSONArray();
		
		// Loops over i32Count entries of dataID, so dataID must hold at least that many; a count
		// of 0 sends four empty arrays, "[]".
		for(int i=0; i<buildingpos.i32Count; i++){
			Log.d("TEST", "SetPosition");
		buildingIDArray.put(String.valueOf(buildingpos.dataID[i].i32ID));
		posXArray.put(String.valueOf(buildingpos.dataID[i].i32PosiX));
		posYArray.put(String.valueOf(buildingpos.dataID[i].i32PosiY));
		flipArray.put(String.valueOf((int) buildingpos.dataID[i].cFlip));
		}
		// Each array is sent as its JSON text, e.g. IDs 5 and 9 become ["5","9"], so the server
		// gets strings rather than numbers.
		params.put("BuildingID", buildingIDArray.toString());
		params.put("PosX", posXArray.toString());
		params.put("PosY", posYArray.toString());
		params.put("Reverse", flipArray.toString());
		params.put("MapNo", String.valueOf(buildingpos.i32MapNo));
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
        
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
	
	// failures are ignored for this request
	@Override
	protected void fail(){
		
	}
}
