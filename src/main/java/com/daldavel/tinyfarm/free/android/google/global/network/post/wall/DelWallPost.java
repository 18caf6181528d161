/*
 * Sends a request to DelWall.php through ServerPost to delete one wall entry, given a user number
 * and a wall ID. The JSON reply goes to the shared success_Cparser handler.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.wall;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class DelWallPost extends ServerPost{
	
	private final String SUB_URL = "DelWall.php";
	
	/**
	 * Both IDs are sent as decimal strings. The boolean is whatever ServerPost.request returns.
	 */
	public boolean request(int nUserNo, int nWallID){		
		CustomParams params = new CustomParams();
		params.put("UserNo", String.valueOf(nUserNo));
		params.put("WallID", String.valueOf(nWallID));
		
		return super.request(this.SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException{
		super.success_Cparser(response);
	}

}
