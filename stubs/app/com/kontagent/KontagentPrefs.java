/*
 * Stand-in for the Kontagent SDK's preferences, which are not in the project: keeps first run and
 * the install referrer's event type and subtypes 1 to 3 in the app's preferences.
 */
package com.kontagent;

import android.content.Context;
import android.content.SharedPreferences;

public class KontagentPrefs {

	private final SharedPreferences prefs;

	public KontagentPrefs(Context context) {
		prefs = context.getSharedPreferences("kontagent", Context.MODE_PRIVATE);
	}

	public void setFirstRun(boolean firstRun) {
		prefs.edit().putBoolean("firstRun", firstRun).commit();
	}

	public void setReferrerEventType(String type) {
		prefs.edit().putString("referrerEventType", type).commit();
	}

	public void setReferrerEventSubtype1(String subtype) {
		prefs.edit().putString("referrerEventSubtype1", subtype).commit();
	}

	public void setReferrerEventSubtype2(String subtype) {
		prefs.edit().putString("referrerEventSubtype2", subtype).commit();
	}

	public void setReferrerEventSubtype3(String subtype) {
		prefs.edit().putString("referrerEventSubtype3", subtype).commit();
	}

	/** The stored subtype 1, or null when no referrer has been stored. */
	public String getReferrerEventSubtype1() {
		return prefs.getString("referrerEventSubtype1", null);
	}
}
