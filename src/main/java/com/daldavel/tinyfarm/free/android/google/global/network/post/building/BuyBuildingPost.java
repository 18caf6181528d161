/*
 * Buys a building of a given number at a map position, with a flip flag, and passes the reply to
 * native code. On Success, it sends the gold, exp and cash values first, then member data, then
 * the first quest result or an empty QuestInfo, and finally the new building's info. On any other
 * result, it passes the reply's building ID and position to the failure setter. Both paths then
 * set the network state to received and fire the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyBuildingPost extends ServerPost {
	private final String SUB_URL = "BuyBuilding.php";

	public BuyBuildingPost() {
	}

	public boolean request(BuyBuilding buyBuilding) {
		CustomParams params = new CustomParams();
		
		params.put("BuildingNo", String.valueOf(buyBuilding.i32BuildingNo));
		params.put("PosX", String.valueOf(buyBuilding.i32PosiX));
		params.put("PosY", String.valueOf(buyBuilding.i32PosiY));
		// cFlip is cast to int so its numeric value is posted; a flag of 1 goes as "1".
		params.put("Reverse", String.valueOf((int)buyBuilding.cFlip));
		params.put("MapNo", String.valueOf(buyBuilding.i32MapNo));

		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		if (strJSONResult.equals("Success")) {
			// optInt gives 0 for missing fields, so a Success reply without Cash still reaches
			// native code with cash 0.
			int getgold = jObject.optInt("Gold");
			int getexp = jObject.optInt("Exp");
			int cash = jObject.optInt("Cash");

			nativeSetBuyBuildingID(getgold, getexp, cash);

			JSONObject dataObject;

			dataObject = jObject.getJSONObject("MemberData");
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo(dataObject);
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUIDINGBUY.getOrder(), uInfo);

			QuestInfo qInfo;
			if(jObject.isNull("QuestResultData") == false)
			{
				JSONArray dataArray = jObject.getJSONArray("QuestResultData");
				dataObject = dataArray.getJSONObject(0);
				qInfo = QuestInfo.JSONObjectToQuestInfo(dataObject);
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), qInfo);
			}
			else
			{
				qInfo = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), qInfo);
			}

			// BuildingData must be present on Success. If it is missing, getJSONObject throws
			// after member and quest info have already been sent.
			dataObject = jObject.getJSONObject("BuildingData");
			BuildingInfo bInfo = BuildingInfo.JSONObjectToBuildingInfo(dataObject);
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), bInfo);
			
			Log.d("NETWORK", "BUY BUILDING SUCCESS");
		} else {
			int bid = jObject.optInt("BuildingID");
			int posX = jObject.optInt("PosX");
			int posY = jObject.optInt("PosY");
			nativeSetBuyBuildingFail(bid, posX, posY);
			Log.d("NETWORK", "BUY BUILDING FAIL");
		}

		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

}
