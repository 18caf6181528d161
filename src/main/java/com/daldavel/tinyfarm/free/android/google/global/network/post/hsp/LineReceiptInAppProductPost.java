/*
 * Reports an in-app product receipt to the server, sending the recipient's line user number and
 * the product number as strings. The reply is passed to the base success_Cparser.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class LineReceiptInAppProductPost extends ServerPost {
	private static final String SUB_URL = "ReceiptInAppProduct.php"; 

	public boolean request(LineReceiptInAppProductData sendData) {
		// Writes both values to standard output before the request is built.
		System.out.println("kdh RecvUserNo: " + sendData.RecvLineUserNo );
		System.out.println("kdh ProductNo: " + sendData.ProductNo );
		
		CustomParams entity = new CustomParams();
		entity.put("RecvLineUserNo", sendData.RecvLineUserNo + "");
		entity.put("ProductNo", sendData.ProductNo + "");
		return super.request(SUB_URL, entity);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
		// Calls success_Cparser instead of the standard success handling.
		super.success_Cparser(result);
	}
}
