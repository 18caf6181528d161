/*
 * Reads and writes per-app payment flags in the "__tnk_ad__" preferences. A paid mark is the value
 * "_" under payType + "__tnk_payed_app_" + appId. The prompt state is stored under "__tnk_10001_"
 * + appId.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.SharedPreferences;

	final class PrefStore {

		public static String getPayedAppState(Context context, long appId) {
			SharedPreferences pref = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
			String payState = pref.getString("0__tnk_payed_app_" + appId, "");
			// Both "" and "_" become null, so an app marked paid for type 0 reads as having no
			// state.
			return payState.equals("") || payState.equals("_") ? null : payState;
		}

		public static String getPayPromptState(Context context, String appId) {
			SharedPreferences pref = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
			return pref.getString("__tnk_10001_" + appId, "");
		}
		
		public static void markPayed(Context context, String appId, int payType) {
			SharedPreferences pref = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
			// commit writes synchronously, so a read right after sees the mark.
			pref.edit().putString(payType + "__tnk_payed_app_" + appId, "_").commit();
		}

		public static boolean isPayed(Context context, String appId, int payType) {
			SharedPreferences pref = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
			// Type 1 for app "x" reads key "1__tnk_payed_app_x"; only the exact value "_" counts
			// as paid.
			return "_".equals(pref.getString(payType + "__tnk_payed_app_" + appId, ""));
		}		
		
	}
