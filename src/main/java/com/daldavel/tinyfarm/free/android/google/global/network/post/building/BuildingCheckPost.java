/*
 * Sends a building's ID, level and map number for a server check, then passes the reply to native
 * code as building, user and quest info. A Success reply must carry Building and MemberData
 * objects. Quest info comes from the first QuestResultData entry, or is empty when that field is
 * null. Any other result still reports building and user info, using an empty object for whichever
 * is null or missing, and sends no quest info. Both paths end by setting the network state to
 * received and firing the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCheckBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingCheckPost extends ServerPost{
	private final String SUB_URL = "BuildingCheck.php";
	public BuildingCheckPost(){
	}
	public boolean request(ReqCheckBuilding checkBuilding) {
		// The constructor form starts the params with BuildingID, and the level and map number are
		// then added to the same set.
		CustomParams params = new CustomParams("BuildingID", String.valueOf(checkBuilding.i32BuildingID));
		params.put("BuildingLv", String.valueOf(checkBuilding.i32BuildingLv));
		params.put("MapNo", String.valueOf(checkBuilding.i32MapNo));
		return super.request(SUB_URL, params);
	}
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		
		if(strJSONResult.equals("Success"))
		{
			JSONObject dataObject;
			
			// getJSONObject throws JSONException if Building or MemberData is absent, which ends
			// success before any later native call.
			dataObject = jObject.getJSONObject("Building");
			BuildingInfo bInfo = BuildingInfo.JSONObjectToBuildingInfo(dataObject);
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), bInfo);
			
			dataObject = jObject.getJSONObject("MemberData");
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo(dataObject);
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCHECK.getOrder(), uInfo);
			
			QuestInfo qInfo;
			if(jObject.isNull("QuestResultData") == false)
			{
				JSONArray dataArray = jObject.getJSONArray("QuestResultData");
				// Only the first quest result is used, and an empty array makes getJSONObject(0)
				// throw.
				dataObject = dataArray.getJSONObject(0);
				qInfo = QuestInfo.JSONObjectToQuestInfo(dataObject);
			}
			else
			{
				qInfo = new QuestInfo();
			}
			nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), qInfo);
		}
		else
		{
			BuildingInfo bInfo;
			if(jObject.isNull("Building"))
				bInfo = new BuildingInfo();
			else
				bInfo = BuildingInfo.JSONObjectToBuildingInfo(jObject.getJSONObject("Building"));
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), bInfo);
			
			UserInfo uInfo;
			if(jObject.isNull("MemberData"))
				uInfo = new UserInfo();
			else
				uInfo = UserInfo.JSONObjectToUserInfo(jObject.getJSONObject("MemberData"));
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCHECK.getOrder(), uInfo);
		}
		Log.d("NETWORK", "BUILDING CHECK SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
