/*
 * Handles the positive button of an offer dialog by asking the ad service to apply the offer. If
 * AdHelper finds an ad title for the offer info, a choice dialog comes first and its
 * RetryClickListener calls back into requestApply; otherwise the request goes out at once.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.DialogInterface;

final class ApplyOfferListener extends MarketInfoCallback implements DialogInterface.OnClickListener {
	
	public ApplyOfferListener(Context context, AdItem offer) {
		super(context, offer);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String title = AdHelper.getAdTitle(info);
		if (title != null) {
			AdHelper.showChoiceDialog(context, AdStrings.getInstance().actionBelowLabel, title, null, 
					new RetryClickListener(this));
		} else {
			requestApply();
		}
	}

	/**
	 * Passes this object as the service callback, so the reply comes back through the inherited
	 * callback methods.
	 */
	final void requestApply() {
		AdSdkInitializer.getInstance(context).getApi()
			.requestAction(context, info.appId, this);
	}
}
