/*
 * Requests FishShop.php with no fields and leaves the reply to the base handler.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class FishShop extends ServerPost
{
	private final String SUB_URL = "FishShop.php";

	public FishShop()
	{
		super();
	}
	
	public boolean request ()
	{
		// The params object is sent empty, where GetFishMastery passes null instead.
		CustomParams params = new CustomParams();
				
		return super.request(SUB_URL, params);
	}
	
	protected void success (JSONObject jobjResult) throws JSONException
	{
		// No network state or event is raised here.
		super.success(jobjResult);
	}
}
