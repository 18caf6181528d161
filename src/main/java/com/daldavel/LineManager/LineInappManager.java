/*
 * Starts in-app purchases through the HSP SDK: HSPCore login runs first, and HSPPayment.purchase
 * runs only after a successful login with an accepted launching state. The purchase gets a
 * PurchaseCBImpl that carries the product number and receiving user to the native result callback.
 * The instance methods pass payment closing and item delivery to the SDK.
 */
package com.daldavel.LineManager;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.payment.HSPPayment;

import java.util.List;

public class LineInappManager {

	/**
	 * Static, so one Context serves every caller; both login and purchase cast it to Activity, so
	 * setActivity must be given an Activity first.
	 */
	public static Context _context = null;
	
	public static void setActivity( Context context ) {
		_context = context;
	}
	
	public static void LineBuyInAppData(final String productId, final int i32ProductNo, final long recvUserNo) {
	
		HSPCore.getInstance().login((Activity) _context, true, new HSPCore.HSPLoginCB() {
			@Override
			public void onLogin(HSPResult hspResult, boolean isPlayable) {
				boolean isGameLoading = false;
				if(hspResult.isSuccess()) {
					HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
					HSPServiceProperties.HSPLaunchingState state = serviceProperties.getLaunchingState();
					switch(state) {
						case HSP_LAUNCHINGSTATE_OK:
						case HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST:
					 		HSPPayment.purchase((Activity) _context, productId, 
					 				new PurchaseCBImpl(i32ProductNo, recvUserNo));
							break;
						// Any other launching state, like a failed login, reports 0 to
						// nativeByAutoLogin and starts no purchase.
						default:
							isGameLoading = false;
							LineManager.nativeByAutoLogin( (byte)(isGameLoading ? 1 : 0) );
							break;
					}
				} else {
					isGameLoading = false;
					LineManager.nativeByAutoLogin( (byte)(isGameLoading ? 1 : 0) );
				}
			}
		});
	}
	
	public boolean LineClosePaymentService() {
		return HSPPayment.closePaymentService();
	}

	public boolean requestItemDelivery() {
		return HSPItemDelivery.requestItemDelivery(new RequestItemDeliveryCallbackImpl());
	}
	
	public boolean finishItemDelivery(long transactionId, List<Long> itemSequenceList) {
		return HSPItemDelivery.finishItemDelivery(transactionId, itemSequenceList);
	}
}
