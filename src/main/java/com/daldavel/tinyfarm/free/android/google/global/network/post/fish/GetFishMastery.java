/*
 * Requests GetFishMastery.php without fields, then signals receipt to the native side after the
 * base handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFishMastery extends ServerPost
{
	private final String SUB_URL = "GetFishMastery.php";

	public GetFishMastery()
	{
		super();
	}
	
	public boolean request ()
	{		
		// Passes null rather than an empty CustomParams object.
		return super.request(SUB_URL, null);
	}
	
	protected void success (JSONObject jobjResult) throws JSONException
	{
		super.success(jobjResult);
		
		// Runs regardless of the reply's result string.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
