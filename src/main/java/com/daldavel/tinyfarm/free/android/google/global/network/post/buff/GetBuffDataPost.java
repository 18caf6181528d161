/*
 * Requests buff data with no form parameters and leaves both the request and the reply to the base
 * class.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.buff;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class GetBuffDataPost extends ServerPost {
	private final String SUB_URL = "BuffData.php";
	public GetBuffDataPost(){
	}
	
	public boolean request() {
		return super.request(SUB_URL, null);
	}
}
