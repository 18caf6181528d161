/*
 * Asks the server for the given number of random members, sent as the "Count" parameter, and
 * relies on ServerPost for sending and reply handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class RandomMemberPost extends ServerPost
{
	private final String SUB_URL = "RandomMember.php";
	
	public boolean request(int i32Count)
	{
		CustomParams params = new CustomParams();
		params.put("Count", String.valueOf(i32Count));
		
		return super.request(SUB_URL, params);
	}
	
	
}
