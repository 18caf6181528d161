/*
 * Asks the server to add a friend by their line user number and, when the reply's result is
 * "Success", hands the returned friend record and nickname to native code. The request sends one
 * parameter. The reply handler runs the base success logic first and then checks the inherited
 * strJSONResult. It ends by setting the network state to received and firing the native network
 * event, whatever the result string was.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendPost extends ServerPost 
{
	private final String SUB_URL = "AddFriend.php"; 
	
	public boolean request(long friendLineUserNo)
	{		
		CustomParams params= new CustomParams();
		params.put("FriendLineUserNo", String.valueOf(friendLineUserNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success"))
		{
			System.out.println("add success ");
			// getJSONObject throws JSONException when "Friends" is absent or not an object, so the
			// method exits before the state update below runs.
			JSONObject friendObject = result.getJSONObject("Friends");
			FriendInfo friendInfo = FriendInfo.JSONObjectToFriendInfo(friendObject);
			// Flags the record as a newly added friend before native code receives it.
			friendInfo.cUserNewfriend = 1;
			nativeSetAddOneFriend(friendInfo);

			// optString returns an empty string when the key is missing, so the length call below
			// never meets null.
			String sNickName = result.optString("FriendNickName");
			System.out.println("add size java " + sNickName.length()); 
			
			nativeSetFriendNickName(sNickName);
		}
		Log.d("NETWORK", "ADD FRIEND SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
