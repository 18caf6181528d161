/*
 * Sends a friend-slot purchase request with no parameters and leaves all request and reply
 * handling to ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class BuyFriendSlotPost extends ServerPost 
{	
	private final String SUB_URL = "AddFriend.php"; 

	public boolean request(int iPageNo)
	{		
		return super.request(SUB_URL, null);
	}
}
