/*
 * Sends a free gift to the user with the given number, using a single "UserNo" parameter.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class SendFreeGiftPost extends ServerPost 
{
	private final String SUB_URL = "SendFreeGift.php"; 
	
	public boolean request(int i32UserNo)
	{
		// The two-argument constructor sets the single key/value pair directly.
		CustomParams entity = new CustomParams("UserNo", String.valueOf(i32UserNo));		
		return super.request(SUB_URL, entity);
	}
}
