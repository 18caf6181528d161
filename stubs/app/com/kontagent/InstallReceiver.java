/*
 * Stand-in for the Kontagent SDK's install receiver, which is not in the project: parses the
 * referrer that the store's INSTALL_REFERRER broadcast carries (a query string such as
 * "utm_source=a&utm_campaign=b", itself URL-encoded or not) and hands its parameters on, less any
 * pair with a malformed escape.
 */
package com.kontagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer.indexOf('=') < 0) {
			referrer = URLDecoder.decode(referrer, StandardCharsets.UTF_8);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : referrer.split("&")) {
			int eq = pair.indexOf('=');
			try {
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			} catch (IllegalArgumentException e) {
				// a pair with a malformed escape is left out
			}
		}
		onReferralEvent(context, intent, params);
	}

	/** Receives the referrer's parameters by name. */
	public abstract void onReferralEvent(Context context, Intent referrerIntent, Map<String, String> params);
}
