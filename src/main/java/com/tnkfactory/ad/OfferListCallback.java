/*
 * Passes the fetched offer list to the adapter when the service call returns.
 */
package com.tnkfactory.ad;

import android.content.Context;

import com.tnkfactory.framework.vo.ValueObject;

final class OfferListCallback extends ServiceCallback {

	final OfferListAdapter adapter;
	
	OfferListCallback(OfferListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onReturn(Context context, Object param) {
		// The result is cast without a check; setOffers treats null or an empty list as no offers.
		adapter.setOffers((ValueObject) param);
	}

}
