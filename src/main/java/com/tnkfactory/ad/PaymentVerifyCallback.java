/*
 * Checks a reported payment against the server record. withPayPoint sets the expected amount, and
 * onReturn calls the receiver with the sequence id, points and current total only when the
 * server's pay_pnt equals it. A mismatch or an empty result does nothing.
 */
package com.tnkfactory.ad;

import android.content.Context;

import com.tnkfactory.framework.vo.ValueObject;

	final class PaymentVerifyCallback extends ServiceCallback {

		final TnkReceiver receiver;

		PaymentVerifyCallback(TnkReceiver receiver) {
			this.receiver = receiver;
		}
		
		private int payPoint = 0;
		/**
		 * Returns this so it can be chained where a callback is passed. It must run before the
		 * result arrives, or the expected amount is 0.
		 */
		final ServiceCallback withPayPoint(int payPoint) {
			this.payPoint = payPoint;
			return this;
		}

		@Override
		public final void onReturn(Context context, Object result) {
			ValueObject obj = (ValueObject)result;
			if (obj != null && obj.size() > 0) {
				long seqId = obj.getLong("seq_id");
				int realPayPoint = obj.getInt("pay_pnt");
				int totalPayPoint = obj.getInt("cur_pnt");
				if (realPayPoint == payPoint) {
					AdLog.logDebug("payment info verified ok. point = " + payPoint);
					receiver.onPayment(context, seqId, payPoint, totalPayPoint);
				}
			}
		}

	}
