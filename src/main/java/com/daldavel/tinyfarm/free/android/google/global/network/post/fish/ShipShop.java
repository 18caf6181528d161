/*
 * Requests ShipShop.php with an empty field set and passes the reply to the base handler.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipShop extends ServerPost
{
	private final String SUB_URL = "ShipShop.php";

	public ShipShop()
	{
		super();
	}
	
	public boolean request ()
	{
		CustomParams params = new CustomParams();
				
		return super.request(SUB_URL, params);
	}
	
	protected void success (JSONObject jobjResult) throws JSONException
	{
		// Raises no network state or event itself.
		super.success(jobjResult);
	}
}
