package com.daldavel.wrapper;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import java.util.Locale;

import jp.quatenex.SJLGTF.MainActivity;

/** The calls between the game and its activity, MainActivity. */
public class WrapperUserDefined {

	/** The game's language, an index into GlobalVariables.Language. */
	public static native int nativeGetLanguage();

	/** Tells the engine that the intro movie opened (1) or ended (2). */
	public static native void nativeSetbyIntroPlay(char state);

	/** The versionName of the installed app. */
	public static String getBundleVersion() {
		MainActivity activity = MainActivity.getInstance();
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The device's language code, such as "ja". */
	public static String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** Ends the game: closes its activity. */
	public static void gameOver() {
		final MainActivity activity = MainActivity.getInstance();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}

	/** Shows an alert with the title and message on the game's activity. */
	public static void alertPopup(final String title, final String message, int kind) {
		final MainActivity activity = MainActivity.getInstance();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
