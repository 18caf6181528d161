/*
 * Casts a payment request's reply to ValueObject and hands it to OfferDialog.open for display.
 */
package com.tnkfactory.ad;

import android.content.Context;

import com.tnkfactory.framework.vo.ValueObject;

/**
 * 
 * 결제 요청결과에 대한 처리
 *
 */
final class ServiceReturnCallback extends ServiceCallback {

	@Override
	public final void onReturn(Context context, Object result) {
		OfferDialog.open(context, (ValueObject) result);
	}
}
