/*
 * Posts a new wall message to WriteWall_New.php. It copies the receiver, writer, wall owner, type
 * and text from a SendWrite, and leaves the reply to the shared success_Cparser handler.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.wall;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.SendWrite;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteWallPost extends ServerPost{

	private final String SUB_URL = "WriteWall_New.php";
	
	public boolean request(SendWrite sendWrite){
		CustomParams params = new CustomParams();
		params.put("RecvUserNo", String.valueOf(sendWrite.i32RecvUserNo));
		params.put("WriteUserNo", String.valueOf(sendWrite.i32WriteUserNo));
		// Contents is the only field sent as given; the numeric fields are turned into decimal
		// strings.
		params.put("Contents", sendWrite.strWrite);
		params.put("WallType", String.valueOf(sendWrite.i32WriteType));
		params.put("WallOwnerNo", String.valueOf(sendWrite.i32WallUserNo));
		
		return super.request(this.SUB_URL, params);
	}
	
	/**
	 * This has the same signature as the base success, so it overrides it even without the
	 * annotation.
	 */
	protected void success(JSONObject response) throws JSONException{
		super.success_Cparser(response);
	}

}
