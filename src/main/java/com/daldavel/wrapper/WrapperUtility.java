package com.daldavel.wrapper;

import android.util.Base64;

import java.nio.charset.Charset;

public class WrapperUtility {

	/**
	 * Base64 of the text's UTF-8 bytes, with a line break every 76 characters as Base64.DEFAULT
	 * writes them; the callers remove the breaks.
	 */
	public static String encodeBase64(String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
	}
}
