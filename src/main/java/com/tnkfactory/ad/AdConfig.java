/*
 * Holds the app, device and store facts gathered at start-up and turns them into the parameter set
 * sent with many server calls. The initializer fills the fields in one pass. buildParams then
 * takes a snapshot once and caches it, so fields changed after the first call do not reach the
 * cached set.
 */
package com.tnkfactory.ad;

import com.tnkfactory.framework.vo.ValueObject;

	final class AdConfig {

		String appId = null;
		String verKey = null;

		String packageName = null;
		String appVersion = null;
		String deviceModel = null;
		String osVersion = null;
		String countryCode = null;
		String languageCode = null;
		String userId = null;
		String hashedDeviceId = null;
		String telcoName = null;
		String userName = null;
		
		int screenResolution = 0;
		
		boolean isTstore = false;
		boolean isOllehMarket = false;
		boolean isOzStore = false;
		
		boolean isAdEnabled = true;
		boolean isTestMode = false;
		boolean isTnkDevice = false;
		
		float screenScale = 1.0F;
		ValueObject params = null;

		/**
		 * Checks the three store flags in a fixed order, so the first one set wins: "T", then "K",
		 * then "O". With no flag set the result is null.
		 */
		public final String getMarketCode() {
			return isTstore ? "T" : isOllehMarket ? "K" : isOzStore ? "O" : null;
		}
		
		/**
		 * Only the first call builds the set; every later call returns that same object.
		 */
		public final ValueObject buildParams() {
			if (params != null) return params;
			ValueObject params = new ValueObject();
			params.set("ver_key", verKey);
			params.set("ph_mdl", deviceModel);
			params.set("ph_os", osVersion);
			params.set("ph_ntn", countryCode);
			params.set("ph_lang", languageCode);
			params.set("user_id", userId);
			params.set("ph_telco", telcoName);
			params.set("res_cd", screenResolution);
			params.set("app_ver", appVersion);
			params.set("os_type", "A");
			params.set("ext_mkt", getMarketCode());
			params.set("vdo_yn", "Y");
			params.set("log_yn", "N");
			return (this.params = params);
		}

		AdConfig() {
			// does nothing
		}
		
	}
