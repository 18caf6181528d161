/*
 * Logs under the tnkad tag; errors always print, debug messages only while the static enabled flag
 * is true.
 */
package com.tnkfactory.ad;

import android.util.Log;

final class AdLog {
	private static boolean enabled = true;
	
	public static void logError(String message) {
		Log.e("tnkad", message);
	}

	public static void setEnabled(boolean enabled) {
		AdLog.enabled = enabled;
	}
	
	public static void logDebug(String message) {
		if (AdLog.enabled) {
			Log.d("tnkad", message);
		}
	}
}
