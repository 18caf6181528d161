package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;

/**
 * What the app calls to show the kit.
 */
public final class TnkSession {

	/** Opens the offer wall. */
	public static void showAdList(Context context) {
		Intent intent = new Intent(context, AdWallActivity.class);
		intent.putExtra("extra_adwall_title", AdStrings.getInstance().titleText);
		context.startActivity(intent);
	}
}
