/*
 * Logs a member into the game server using the given identity and auth data. It adds the device
 * language, package name, bundle version, MAC address and the fixed platform "android". The reply
 * goes to the base class's success_Cparser instead of the standard success handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperJinterface;
import com.daldavel.wrapper.WrapperUserDefined;

import org.json.JSONException;
import org.json.JSONObject;

public class LineLoginPost extends ServerPost {
	private static final String SUB_URL = "HspLoginMember.php"; 

	public boolean request(LineLoginData sendData) {
		CustomParams entity = new CustomParams();

		entity.put("LineUserNo", sendData.userNo);
		entity.put("HSPAuthData", sendData.authData);
		entity.put("NickName", sendData.nickName);
		entity.put("LineMID", sendData.myMID);
		// Converts the native language ordinal to its code, and throws if the ordinal is out of
		// range.
		entity.put("Lang", GlobalVariables.Language.values()[WrapperUserDefined.nativeGetLanguage()].getLangCode());
		// Concatenating with an empty string turns the int into text, so 1 is sent as "1".
		entity.put("GuestLogin", sendData.guestLogin + "");

		entity.put("BundleIdentifier", mainActivity.getPackageName());
		entity.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		entity.put("MacAddr", WrapperJinterface.getMacAddressEx());
		entity.put("Platform", "android");
		return super.request(SUB_URL, entity);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
		// Skips the inherited success logic and calls success_Cparser with the raw reply.
		super.success_Cparser(result);
	}
}
