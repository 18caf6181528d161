/*
 * Handles the install referral broadcast through the Kontagent InstallReceiver. When the parsed
 * parameters include utm_source, it stores that value, plus the optional content and campaign
 * values, in KontagentPrefs as an ad referrer for a first run. DoKontagentStuff polls the first
 * subtype from these preferences.
 */
package com.daldavel.tinyfarm.kontagent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.kontagent.InstallReceiver;
import com.kontagent.KontagentPrefs;

import java.net.URLDecoder;
import java.util.Map;

public class ReferrerParserInstallReciever extends InstallReceiver{

	public void onReferralEvent(Context context, Intent referrerIntent,
			Map<String, String> params) {

		String referrerData = referrerIntent.getStringExtra("referrer");

		String referrerString = null;

		try {
			// A missing or malformed referrer leaves referrerString null; it is only used in the log line.
			referrerString = URLDecoder.decode(referrerData, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The utm values arrive already split in params; the decoded referrerData is used only for
		// logging.
		String st1 = params.get("utm_source");
		String st2 = params.get("utm_content");
		String st3 = params.get("utm_campaign");

		Log.d("REFERRER", referrerString + " : " + " parse st1 : " 
				+ st1 + " st2 : " + st2 + " st3 : " +st3);

		// Without utm_source nothing is stored, so the polling thread finds no first subtype and
		// sends a plain install event.
		if(st1 != null) {
			KontagentPrefs prefs = new KontagentPrefs(context);

			prefs.setFirstRun(true);
			prefs.setReferrerEventType("ad");
			prefs.setReferrerEventSubtype1(st1);
			if(st2!=null) {
				prefs.setReferrerEventSubtype2(st2);
			}
			if(st3!=null) {
				prefs.setReferrerEventSubtype3(st3);
			}
		}
	}
}
