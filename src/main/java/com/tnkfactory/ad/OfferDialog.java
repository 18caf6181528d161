/*
 * Dialog that shows one offer, with open() as the entry point from an offer ValueObject.
 */
package com.tnkfactory.ad;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.tnkfactory.framework.vo.ValueObject;

final class OfferDialog extends Dialog {
	
	public OfferDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * A null or empty offer does nothing. An offer already applied is marked as paid in PrefStore
	 * and answered with a message; any other offer gets a dialog whose main button applies it.
	 */
	public static void open(Context context, ValueObject offer) {
		if (offer == null || offer.size() == 0)
			return;
		
		long appId = offer.getLong("app_id");
		
		DialogBuilder builder = new DialogBuilder(context);
		Log.d("adwall", offer.toString());
		builder.setOffer(offer);
		
		if (builder.isRegistered()) {
			// The pay record is keyed by the app id as a string, the same key PurchaseCallback
			// uses.
			PrefStore.markPayed(context, String.valueOf(appId), 0);
			AdHelper.showMessageDialog(context, AdStrings.getInstance().alreadyRewardedMessage);
			
		} else {
			builder.setListener(builder.createApplyListener());
			builder.build().show();
		}
	}
}
