/*
 * Asks the server to sell a building on a given map. On Success, it passes the updated member
 * data, the quest result, and the sold building's ID with its gold amount to native code. No data
 * setter runs on any other result, but the network state is still set to received and the event
 * still fires.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingSell extends ServerPost {
	private final String SUB_URL = "SellBuilding.php";
	public BuildingSell(){
		
	}

	public boolean request(ReqBuilding buildingData) {
		CustomParams params = new CustomParams();
		params.put("BuildingID", String.valueOf(buildingData.i32BuildingID));
		params.put("MapNo", String.valueOf(buildingData.i32MapNo));
		return super.request(SUB_URL, params);
	}
	@Override
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		
		if(strJSONResult.equals("Success")){
			JSONObject dataObject;
			
			dataObject = jObject.getJSONObject("MemberData");
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo(dataObject);
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGSELL.getOrder(), uInfo);
			
			QuestInfo qInfo;
			if(jObject.isNull("QuestResultData") == false)
			{
				// QuestResultData is read here as a single JSON object. When it is null or absent,
				// an empty QuestInfo is sent instead.
				dataObject = jObject.getJSONObject("QuestResultData");
				qInfo = QuestInfo.JSONObjectToQuestInfo(dataObject);
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGSELL.getOrder(), qInfo);
			}
			else
			{
				qInfo = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGSELL.getOrder(), qInfo);
			}
			
			// optInt yields 0 for a missing or non-numeric value, so a reply without BuildingID or
			// Gold reports 0 to native code.
			int bid = jObject.optInt("BuildingID");
            int gold = jObject.optInt("Gold");
            nativeSetSellBuildingID(bid, gold);
        }
		Log.d("NETWORK", "BUILDING SELL SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

}
