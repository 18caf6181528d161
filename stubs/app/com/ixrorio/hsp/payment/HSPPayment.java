/*
 * Stand-in for the HSP SDK's billing: a purchase answers unpaid (a failed result) unless setPaid(true)
 * was called; it needs a session. No payment service is open, so closing it always succeeds.
 */
package com.ixrorio.hsp.payment;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;

public class HSPPayment {

	public interface PurchaseCB {
		void onPurchase(HSPResult result, Object userData);
	}

	private static boolean paid;

	/** Whether a purchase is paid; unpaid by default. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void purchase(Activity activity, final String productId, final PurchaseCB callback) {
		final HSPResult result = !HSPCore.isOnline() ? new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in")
				: paid ? HSPResult.success() : new HSPResult(HSPResult.CODE_NOT_PAID, "not paid: " + productId);
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onPurchase(result, productId);
			}
		});
	}

	public static boolean closePaymentService() {
		return true;
	}
}
