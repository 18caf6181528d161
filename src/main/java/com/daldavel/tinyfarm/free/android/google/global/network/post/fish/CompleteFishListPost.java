/*
 * Posts a list of building IDs and a map number to ShipsComplete.php, then parses the reply the
 * same way as the fish purchase. request flattens a ReqCompleteShipList into form fields. On a
 * "Success" result, success passes farm list, failed building IDs, member data and quest data to
 * the native setters. It then sets the receive state and calls the network event in every case.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteShipList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteFishListPost extends ServerPost
{
	private final String SUB_URL = "ShipsComplete.php";

	public CompleteFishListPost()
	{
		super();
	}
	
	/**
	 * Here dataID holds the IDs themselves, not records. It must have at least i32Count elements,
	 * and IDs 3 and 9 are sent as ["3","9"].
	 */
	public boolean request (ReqCompleteShipList reqBody)
	{
		CustomParams params = new CustomParams();
		
		JSONArray jarrayBuildingID = new JSONArray();
		
		int count = reqBody.i32Count;
		for (int ii = 0; ii < count; ii++)
		{
			jarrayBuildingID.put(String.valueOf(reqBody.dataID[ii]));
		}
		
		params.put("BuildingID_List", jarrayBuildingID.toString());
		params.put("MapNo", String.valueOf(reqBody.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	
	protected void success (JSONObject jobjResult) throws JSONException
	{
		super.success(jobjResult);
		
		if(strJSONResult.equals("Success"))
		{
			int count = 0;
			if (!jobjResult.isNull("FarmData"))
			{
				JSONArray jarrayFarm = jobjResult.getJSONArray("FarmData");
				count = jarrayFarm.length();
	
				FarmInfo[] farminfoListArray = new FarmInfo[count];
				for (int ii = 0; ii < count; ii++)
				{
					JSONObject jobjFarm = jarrayFarm.getJSONObject(ii);		
					farminfoListArray[ii] = FarmInfo.JSONObjectToFarmInfo(jobjFarm);
				}
				
				nativeSetFarmInfoList(count, farminfoListArray);
			}
			else
			{
				Log.d("TEST", "'FarmData' is null");
				// Passes the untouched count of 0 together with a null array.
				nativeSetFarmInfoList(count, null);
			}
			
			if (!jobjResult.isNull("FailList"))
			{
				JSONArray jarrayFail = jobjResult.getJSONArray("FailList");
				count = jarrayFail.length();
					
				int farminfofailListArray[] = new int[count];
				for (int ii = 0; ii < count; ii++)
				{
					JSONObject jobjFailFarm = jarrayFail.getJSONObject(ii);
					// Any FailList element lacking an integer BuildingID throws JSONException out
					// of success.
					farminfofailListArray[ii] = jobjFailFarm.getInt("BuildingID");
				}
					
				nativeSetFarmInfoFailList(count, farminfofailListArray);
			}
			else
			{
				Log.d("TEST", "'FailList' is null");
				nativeSetFarmInfoFailList(0, null);
			}

			if(!jobjResult.isNull("MemberData"))
			{
				JSONObject jobjMemberInfo = jobjResult.getJSONObject("MemberData");
				UserInfo userinfoData = UserInfo.JSONObjectToUserInfo(jobjMemberInfo);
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.FARMLIST.getOrder(), userinfoData);
			}
			else
			{
				// A default UserInfo is sent when MemberData is absent, so the setter runs on
				// every successful reply.
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.FARMLIST.getOrder(), new UserInfo());
			}
			
			if(!jobjResult.isNull("QuestResultData"))
			{
				JSONArray jarrayQuest		= jobjResult.getJSONArray("QuestResultData");
				// Only element 0 is used, and an empty array throws before the state update below.
				JSONObject jobjQuest		= jarrayQuest.getJSONObject(0);
				QuestInfo questinfoData	= QuestInfo.JSONObjectToQuestInfo(jobjQuest);
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.FARMLIST.getOrder(), questinfoData);
			}
			else
			{
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.FARMLIST.getOrder(), new QuestInfo());
			}
			
			Log.d("NETWORK", "MEAL ANIMALS SUCCESS");
		}
		
		// Not guarded by the result check, so failures signal receipt too.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
	
	protected void fail ()
	{
	}
}
