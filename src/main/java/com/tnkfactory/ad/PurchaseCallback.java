/*
 * Handles the service reply to a purchase or action request for one offer, shown in the ad wall
 * activity.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tnkfactory.framework.vo.ValueObject;

final class PurchaseCallback extends ServiceCallback {

	private long offerId = 0;
	final AdWallActivity activity;
	
	PurchaseCallback(AdWallActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the callback so it can be chained; without this call the pay record is stored under
	 * id 0.
	 */
	public final ServiceCallback setOfferId(long offerId) {
		this.offerId = offerId;
		return this;
	}

	@Override
	public final void onReturn(Context context, Object param) {
		ValueObject response = (ValueObject) param;
		// A missing or empty reply returns at once, so nothing is shown and nothing is logged.
		if (response == null || response.size() == 0)
			return;

		int code = response.getInt("ret_cd");
		
		// Code 0 is success, 1, 2 and 9 show a network error and 4 means already paid; any other
		// code changes nothing and is only logged.
		switch (code) {
		case 0:
			AdHelper.showMessageDialog(activity, AdStrings.getInstance().paymentRequestedMessage);
			PrefStore.markPayed(activity, String.valueOf(offerId), 0);

			int payPoint = response.getInt("pay_pnt", 0);
			// The completion broadcast goes out only when pay_pnt is above 0, carrying the points,
			// action id, transaction id and app id from the reply.
			if (payPoint > 0) {
				Intent intent = new Intent("com.tnkfactory.ad.PPI_ACTION_COMPLETED");
				intent.putExtra("pay_pnt", payPoint);
				intent.putExtra("actn_id", response.getInt("actn_id"));
				intent.putExtra("tr_id", response.getLong("tr_id"));
				intent.putExtra("app_id", response.getString("app_id"));
				activity.sendBroadcast(intent);
			}
			
			// Refreshing after the pay record is written lets the adapter find it and tag the row
			// as confirmed.
			activity.wallAdapter.refresh();
			break;
			
		case 1:
		case 2:
		case 9:
			AdHelper.showMessageDialog(activity, AdStrings.getInstance().networkErrorMessage);
			break;

		case 4:
			AdHelper.showMessageDialog(activity, AdStrings.getInstance().alreadyPaidMessage);
			PrefStore.markPayed(activity, String.valueOf(offerId), 0);
			activity.wallAdapter.refresh();
			break;
		}
		
		Log.d("adwall", response.toString());
	}

}
