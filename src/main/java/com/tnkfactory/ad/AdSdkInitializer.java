/*
 * Gathers app, device, locale, screen and store facts into one shared AdConfig, then creates the
 * service client and popup manager that read it. getInstance builds the single instance on its
 * first call, and the constructor runs every probe in sequence. Most probes catch their own
 * exceptions, log them and leave a default value. The app id comes from a saved preference if one
 * exists, else from the manifest meta-data, with dashes removed. The verification key is derived
 * from the app id and the user id, so both must be set before it is computed.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.Locale;

	final class AdSdkInitializer {
		
		private static AdSdkInitializer instance = null;
		/**
		 * Only the Context from the first call is used; later calls return the existing instance
		 * and ignore their argument.
		 */
		public static final AdSdkInitializer getInstance(Context context) {
			if (instance == null) {
				instance = new AdSdkInitializer(context);
			}
			return instance;
		}

		private AdConfig params = new AdConfig();
		private AdServiceApi api = null;
		private AdPopupManager popupManager = null;
		
		private AdSdkInitializer(Context context) {
			params.packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			try {
				params.appVersion = pm.getPackageInfo(params.packageName, 0).versionName;

				SharedPreferences sp = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
				String tnkAppId = sp.getString("__tnk_20001_", null);
				// A value saved in preferences takes precedence over the manifest meta-data.
				if (tnkAppId == null) {
					Bundle metadata = pm.getApplicationInfo( params.packageName, PackageManager.GET_META_DATA).metaData;
					// For example "ab-cd-12" becomes "abcd12". A missing meta-data bundle or key
					// throws here; the exception is caught below and appId stays null.
					params.appId = metadata.getString("tnkad_app_id").replaceAll("-", "");
				} else {
					params.appId = tnkAppId.replaceAll("-", "");
				}
			} catch (Exception e) {
				AdLog.logError("initialization failed : no meta-data " + e.toString());
			}
			params.deviceModel = Build.MODEL;
			params.osVersion = Build.VERSION.RELEASE;
			params.countryCode = Locale.getDefault().getCountry();
			params.languageCode = Locale.getDefault().getLanguage();
			
			AdLog.logDebug(params.languageCode);
			
			// Index 0 is the lowercased device id, used as the user id; index 1 is the tracking
			// key.
			String[] deviceIds = getDeviceIds(context);
			params.userId = deviceIds[0];
			params.hashedDeviceId = deviceIds[1];
			if (params.userId.startsWith("TNK")) params.isTnkDevice = true;
			params.telcoName = getNetworkOperator(context);
			// Joins appId and userId with "::" before hashing; a null appId is concatenated as the
			// text "null".
			params.verKey = AdHelper.sha256Hex(params.appId + "::" + params.userId);
			params.screenResolution = getScreenResolution(context);
			// Scale is relative to a 320-pixel short side: 720 gives 2.25. If the resolution probe
			// failed, it returns 0 and the scale is 0.
			params.screenScale  = params.screenResolution / 320f;
			// The positions are fixed: indexes 0, 1 and 2 feed the three store flags in that
			// order.
			boolean[] marketInstalledStates = AdHelper.checkStoreInstalled(context);
			params.isTstore = marketInstalledStates[0];
			params.isOllehMarket = marketInstalledStates[1];
			params.isOzStore = marketInstalledStates[2];
			params.userName = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE).getString("__tnk_add_md_user_nm__", null);
			
			AdLog.logDebug("* application Id      : " + params.appId);
			AdLog.logDebug("* application Package : " + params.packageName);
			AdLog.logDebug("* application Version : " + params.appVersion);
			AdLog.logDebug("* device Model        : " + params.deviceModel);
			AdLog.logDebug("* device OS Version   : " + params.osVersion);
			AdLog.logDebug("* device Country Code : " + params.countryCode);
			AdLog.logDebug("* device Language     : " + params.languageCode);
			AdLog.logDebug("* screen Resolution   : " + params.screenResolution);
			AdLog.logDebug("* screen Scale        : " + params.screenScale);
			AdLog.logDebug("* tstore        : " + params.isTstore);
			AdLog.logDebug("* olleh market  : " + params.isOllehMarket);
			AdLog.logDebug("* ozstore       : " + params.isOzStore);
			
			// The client and popup manager are created last, so they see a fully filled config.
			api = new AdServiceApi(params);
			popupManager = new AdPopupManager(api, params);
		}		
		
		private static String getNetworkOperator(Context context) {
			try {
				 TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				 // The operator name is lowercased; "-" is returned when there is no telephony
				 // service or the lookup throws.
				 return manager != null ? manager.getNetworkOperatorName().toLowerCase() : "-";
			} catch (Exception e) {
				AdLog.logError("initalization failed : no network operator " + e.toString());				
			}
			return "-";
		}	
		
		private static int getScreenResolution(Context context) {
			int resolution = 0;
			try {
			    DisplayMetrics metrics = new DisplayMetrics();
			    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			    windowManager.getDefaultDisplay().getMetrics(metrics);
			    // Takes the shorter side so the value does not change with orientation: 1080x1920
			    // gives 1080. On failure the result stays 0.
			    resolution = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
			} catch (Exception e) {
				AdLog.logError("intialization failed : no screen resolution");				
			}
			return resolution;
		}
		
		private static String getMacAddress(Context context) {
			String macAddress = null;
			try {
				WifiManager wfman = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wfman.getConnectionInfo();
				macAddress = info.getMacAddress();
			} catch (Exception e) {
				Log.e("tnkad", e.toString());
			}
			// null, or the placeholder that every device reports without the real address, lets the
			// caller fall back to the Android ID
			return macAddress == null || "02:00:00:00:00:00".equals(macAddress) ? null : "wf" + macAddress.replace(":", "");
		}
		
		/**
		 * Tries sources in order: the telephony device id, then the Wi-Fi MAC (colons removed,
		 * "wf" prefix), then the Android ID with an "aid" prefix. The tracking key is built before
		 * lowercasing. If anything outside the inner catch throws, one or both entries can stay
		 * null.
		 */
		private static String[] getDeviceIds(Context context) {
			String deviceId = null;
			String trackingKey = null;
			
			SharedPreferences sp = context.getSharedPreferences("tnkad_preference", Context.MODE_PRIVATE);
			try {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					// A missing permission is caught here on its own, so it only moves the chain
					// on to the next source instead of ending it.
					deviceId = manager != null ? manager.getDeviceId() : null;
				} catch (SecurityException e) {
					AdLog.logError("no telephony device id " + e.toString());
				}
				if (deviceId == null) deviceId = getMacAddress(context);
				if (deviceId == null) deviceId = "aid" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				trackingKey = AdHelper.buildTrackingKey(deviceId);
				deviceId = deviceId.toLowerCase();
			} catch (Exception e) {
				AdLog.logError("initalization failed : no device id " + e.toString());				
			}
			AdLog.logError("device id : " + deviceId +", " + trackingKey);
			return new String[] { deviceId, trackingKey };
		}
		
		final static byte[] secretKey = "YOUR_SECRET_KEY".getBytes();
		
		final AdServiceApi getApi() {
			return api;
		}

		final AdPopupManager getPopupManager() {
			return popupManager;
		}
		
		final AdConfig getParams() {
			return params;
		}

	}
