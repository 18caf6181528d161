/*
 * Fetches one page of a user's message wall from GetWall.php and passes the entries to native
 * code. request builds the user and paging parameters from a ReqMail. success runs the base
 * handler and then checks the inherited strJSONResult. On Success it converts the Wall array into
 * WallData objects and hands them over with nativeSetMsgWallList. Whatever the result, it ends by
 * setting the receive network state and firing the native network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.wall;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WallData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqMail;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWallPost extends ServerPost{

	private final String SUB_URL = "GetWall.php";
	
	public boolean request(ReqMail reqMail){
		CustomParams params = new CustomParams();
		params.put("UserNo", String.valueOf(reqMail.i32UserNo));
		params.put("PageNo", String.valueOf(reqMail.i32RequestPage));
		params.put("PagePerCount", String.valueOf(reqMail.i32CountPerPage));
		return super.request(this.SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException{
		// The base handler runs first, and strJSONResult is read only after it.
		super.success(response);
		
		if(strJSONResult.equals("Success")){
			
			// A null or absent Wall key is reported to native code as an empty list: zero user,
			// zero totals, a null array and an empty nickname.
			if(!response.isNull("Wall")){
				int i32UserNo = response.optInt("HomeUserNo");
				JSONArray jawallList = response.getJSONArray("Wall");			
				// optInt gives 0 when TotalWall or HomeUserNo is missing. i32WallCount counts only
				// the entries actually returned in this reply.
				int i32TotalWall = response.optInt("TotalWall");
				int i32WallCount = jawallList.length();
				
				WallData[] pWallData = new WallData[i32WallCount];
				
				for(int i=0; i<i32WallCount; i++)
					pWallData[i] = WallData.JSONObjectToWallData(jawallList.getJSONObject(i));
				
				String strRecvUserNickName = response.optString("RecvUserNickName");
				
				//MsgWallList Set
				nativeSetMsgWallList(i32UserNo, i32TotalWall, i32WallCount, pWallData, strRecvUserNickName);
			}
			else{
				nativeSetMsgWallList(0, 0, 0, null, "");
			}
			
			Log.d("NETWORK", "GET MSG WALL LIST SUCCESS");
		}	
		
		// Runs for every reply, including non-Success results, so the native side is told a
		// response arrived even when no list was set.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
