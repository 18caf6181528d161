/*
 * Sends install-referrer broadcasts to the app and checks what ends up in the kontagent shared
 * preferences. Without utm_source nothing is stored; with it, the source and any content and
 * campaign are stored as subtypes 1 to 3, along with the first-run flag and the event type ad. A
 * percent-encoded referrer is decoded before it is split.
 */
package com.daldavel.tinyfarm.kontagent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReferrerParserInstallRecieverTest {

	/**
	 * Idling the main looper lets the broadcast be delivered before the preferences are read.
	 */
	private static Map<String, ?> storedAfter(String referrer) {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
		shadowOf(Looper.getMainLooper()).idle();
		return context.getSharedPreferences("kontagent", Context.MODE_PRIVATE).getAll();
	}

	@Test
	public void storesTheCampaignOnlyWithItsSource() {
		assertEquals(Map.of(), storedAfter("utm_content=banner&utm_campaign=spring"));
		assertEquals(Map.of("firstRun", true, "referrerEventType", "ad", "referrerEventSubtype1", "tapjoy",
				"referrerEventSubtype2", "banner", "referrerEventSubtype3", "spring"),
				storedAfter("utm_source%3Dtapjoy%26utm_content%3Dbanner%26utm_campaign%3Dspring"));
		// The stores are cleared so the last case cannot keep the previous case's content and
		// campaign.
		RuntimeEnvironment.getApplication().getSharedPreferences("kontagent", Context.MODE_PRIVATE).edit().clear().commit();
		// The content value 50%off is not valid percent-encoding, and the result keeps only the
		// source, with no content or campaign subtypes.
		assertEquals(Map.of("firstRun", true, "referrerEventType", "ad", "referrerEventSubtype1", "tapjoy"),
				storedAfter("utm_source=tapjoy&utm_content=50%off"));
	}
}
