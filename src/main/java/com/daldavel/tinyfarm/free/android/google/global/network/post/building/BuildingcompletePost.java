/*
 * Reports a finished building to the server and relays the reply to native code. On Success, the
 * building and its rewards go in one call, followed by member data and the quest result. Each of
 * the last two is replaced by an empty object when null or missing. The network state is set to
 * received and the event fires for every result.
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

public class BuildingcompletePost extends ServerPost {
	private final String SUB_URL = "BuildingComplete.php";
	public BuildingcompletePost(){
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
			// Each value uses optInt, so absent fields reach native code as 0. For example, a
			// reply holding only Gold 50 passes bid 0, bno 0, exp 0, gold 50, love 0 and bell 0.
			int bid = jObject.optInt("BuildingID");
			int bno = jObject.optInt("BuildingNo");
			int exp = jObject.optInt("Exp");
			int gold = jObject.optInt("Gold");
			int love = jObject.optInt("Love");
			// The reply's Cash field is what native code receives as bell.
			int bell = jObject.optInt("Cash");
			
			nativeSetCompleteBuilding(bid, bno, exp, gold, love, bell);
			
			
			UserInfo uInfo;
			if(jObject.isNull("MemberData") == false)
			{
				JSONObject dataObject = jObject.getJSONObject("MemberData");
				uInfo = UserInfo.JSONObjectToUserInfo(dataObject);
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCOMPLETE.getOrder(), uInfo);
			}
			else
			{
				uInfo = new UserInfo();
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCOMPLETE.getOrder(), uInfo);
			}
			
			QuestInfo qInfo;
			if(jObject.isNull("QuestResultData") == false)
			{
				// QuestResultData is read here as a single object, not as an array.
				JSONObject dataObject = jObject.getJSONObject("QuestResultData");
				qInfo = QuestInfo.JSONObjectToQuestInfo(dataObject);
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCOMPLETE.getOrder(), qInfo);
			}
			else
			{
				qInfo = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCOMPLETE.getOrder(), qInfo);
			}
		}
		Log.d("NETWORK", "BUILDING COMPLETE SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

}
