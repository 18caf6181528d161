/*
 * Asks the server for one building on one map and, when the reply's result is "Success", converts
 * its "Building" object into a BuildingInfo and hands it to the native side tagged as a building
 * check. Any reply then sets the network state to receive and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBuildingPost extends ServerPost{
	private final String SUB_URL = "GetBuilding.php";
	public GetBuildingPost(){}
	
	/**
	 * Sends the building ID and map number as decimal strings; the returned boolean comes straight
	 * from the base request.
	 */
	public boolean request( ReqBuilding buildingData ){
		CustomParams params = new CustomParams();
		params.put("BuildingID", String.valueOf(buildingData.i32BuildingID) );
		params.put("MapNo", String.valueOf(buildingData.i32MapNo) );
		return super.request(SUB_URL, params );
	}
	
	@Override
	protected void success( JSONObject response ) throws JSONException{
		super.success(response);
		if(strJSONResult.equals("Success")){
			JSONObject building = response.getJSONObject("Building");
			
			BuildingInfo buildingInfo = BuildingInfo.JSONObjectToBuildingInfo(building);
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), buildingInfo);
	        
		}
		Log.d("NETWORK", "GET BUILDING SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
		callNetworkEvent();
	}
}
