/*
 * Posts one building ID and a map number to UseCashShip.php, leaving the reply to the base
 * handler.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqShip;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCashShip extends ServerPost
{
	private final String SUB_URL = "UseCashShip.php";

	public UseCashShip()
	{
		super();
	}

	public boolean request (ReqShip reqBody)
	{
		CustomParams params = new CustomParams();
		
		// Reads i32BuildingID from the ReqShip, a field GetShips does not send. Only this field
		// and MapNo are posted.
		params.put("BuildingID", String.valueOf(reqBody.i32BuildingID));
		params.put("MapNo", String.valueOf(reqBody.i32MapNo));

		return super.request(SUB_URL, params);
	}

	protected void success (JSONObject jobjResult) throws JSONException
	{
		// Unlike the list posts, this sets no network state and fires no event.
		super.success(jobjResult);
		
	}
}
