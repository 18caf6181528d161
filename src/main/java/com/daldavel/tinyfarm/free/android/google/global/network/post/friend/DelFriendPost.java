/*
 * Asks the server to remove a friend by user number. On any parsed reply, it runs the base success
 * logic, logs the result, sets the network state to received and fires the native network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class DelFriendPost extends ServerPost {
	private final String SUB_URL   = "DelFriend.php";
	
	public boolean request(int i32FriendNo)
	{
		CustomParams params = new CustomParams();
		params.put("FriendUserNo", String.valueOf(i32FriendNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		Log.d("NETWORK", "DEL FRIEND SUCCESS");
		// Native code is told the reply arrived even though nothing from the reply body is passed
		// on.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}

}
