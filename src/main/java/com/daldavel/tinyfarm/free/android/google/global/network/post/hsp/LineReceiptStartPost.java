/*
 * Starts a purchase receipt on the server for a user and product. Both ints are sent as decimal
 * strings, and the reply is handled entirely by ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class LineReceiptStartPost extends ServerPost {
	private static final String SUB_URL = "ReceiptStart.php"; 

	public boolean request(LineReceiptStartData sendData) {
		CustomParams entity = new CustomParams();
		entity.put("UserNo", sendData.UserNo + "");
		entity.put("ProductNo", sendData.ProductNo + "");
		return super.request(SUB_URL, entity);
	}
}
