/*
 * Payment dialog button that asks the server to pay for one ad through requestPayment. setParams
 * stores the context and ad id and must be called before any click.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 결제확인 다이얼로그에서 결제 요청 버튼 
 */
final class PaymentClickListener implements DialogInterface.OnClickListener {

	private long adId = 0;
	private Context context = null;
	
	public final DialogInterface.OnClickListener setParams(Context context, long adId) {
		this.context = context;
		this.adId = adId;
		return this;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AdHelper.requestPayment(context, adId);
	}
}
