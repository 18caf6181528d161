/*
 * Opens the customer support web page for the current app, adding the app id, hashed device id and
 * language code from the SDK config as query parameters.
 */
package com.tnkfactory.ad;

import android.view.View;

final class CustomerServiceClickListener implements View.OnClickListener {

	final AdWallActivity activity;

	CustomerServiceClickListener(AdWallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Config values are read on each click rather than once at construction.
		AdConfig params = AdSdkInitializer.getInstance(activity).getParams();

		AdHelper.openWebUrl(activity, 
			"http://www.adsupport.example/support/customers.mqna.main"
			+ "?appid=" + params.appId
			+ "&uid=" + params.hashedDeviceId
			+ "&lang=" + params.languageCode);
	}

}
