package com.daldavel.wrapper;

import android.content.Context;
import android.net.wifi.WifiManager;

import jp.quatenex.SJLGTF.MainActivity;

public class WrapperJinterface {

	/** The Wi-Fi MAC address of the device that the game's activity runs on. */
	public static String getMacAddressEx() {
		WifiManager wifi = (WifiManager) MainActivity.getInstance().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
