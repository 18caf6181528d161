/*
 * Requests one page of a user's friend list, sending the user number, the page number and the
 * count per page taken from a ReqFriend. When the reply's result is "Success", the whole reply is
 * converted to a FriendList and passed to native code. Otherwise the list is left untouched. In
 * both cases the success path sets the network state to received and raises the native network
 * event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.FriendList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFriend;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendsPost extends ServerPost
{
	private final String SUB_URL = "GetFriends.php"; 
	
	public boolean request(ReqFriend reqFriend)
	{		
		CustomParams entity = new CustomParams();
		// The three fields become decimal strings, for example page 2 with 20 per page is sent as
		// "2" and "20".
		entity.put("UserNo", String.valueOf(reqFriend.i32UserNo));
		entity.put("PageNo", String.valueOf(reqFriend.i32RequestPage));
		entity.put("PagePerCount", String.valueOf(reqFriend.i32CountPerPage));
		
		return super.request(SUB_URL, entity);
	}
	
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		
		if(strJSONResult.equals("Success"))
		{
			// The complete reply object is handed to the converter, not a nested field.
			nativeSetFriendList(FriendList.JSONObjectTOFriendList(result));			
		}	
		Log.d("NETWORK", "GET FRIEND LIST SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
		
	}
	
}
