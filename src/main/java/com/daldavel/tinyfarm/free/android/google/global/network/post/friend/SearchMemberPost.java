/*
 * Searches members by nickname, one page at a time, and passes the results to native code. A
 * "Success" reply with no usable "Friends" entry gives native code an empty SearchMember instead
 * of a parsed one. Any other result string skips the native hand-off and the log line. The network
 * state is set to received and the event fired in every case.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.SearchMember;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMemberPost extends ServerPost 
{
	private final String SUB_URL = "SearchMember.php"; 
	
	public boolean request(String nickName,int iPageNo, int iPagePerCount)
	{		
		CustomParams params = new CustomParams();
		params.put("NickName", nickName);
		params.put("PageNo", String.valueOf(iPageNo));
		params.put("PagePerCount", String.valueOf(iPagePerCount));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success"))
		{
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leads to an empty result.
			if(result.isNull("Friends"))
			{
				nativeSetSearchMember(new SearchMember());		
			}
			else 
			{
				nativeSetSearchMember(SearchMember.JSONObjectToSearchMember(result));			
			}
			// Unlike the other friend posts, this log runs only on a "Success" result.
			Log.d("NETWORK", "SEARCH MEMBER SUCCESS");
		}		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();						
	}
}
