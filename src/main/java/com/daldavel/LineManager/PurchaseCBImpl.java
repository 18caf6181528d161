/*
 * Takes the outcome of an HSPPayment purchase and reports it to native code through
 * nativeCallBuySuccess. It passes 1 when the result code is 0 and 0 otherwise, together with the
 * product and receiving user numbers stored at construction.
 */
package com.daldavel.LineManager;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.HSPPayment;

public class PurchaseCBImpl implements HSPPayment.PurchaseCB {

	public PurchaseCBImpl(int _i32ProductNo, long _recvUserNo) {
		i32ProductNo = _i32ProductNo;
		recvUserNo = _recvUserNo;
	}

    int i32ProductNo;
    long recvUserNo;
    
	@Override
	public void onPurchase(HSPResult hspResult, Object userData) {
		
        // A null result sends nothing to native code.
        if(hspResult != null) {

            boolean isSuccess = (hspResult.getCode() == 0);
            if(isSuccess) {
            	nativeCallBuySuccess( 1, i32ProductNo, recvUserNo);
            } else {
                hspResult.getCode();
                hspResult.getDetail();

            	nativeCallBuySuccess( 0, i32ProductNo, recvUserNo);
            }
        }
	}
	
	public native void nativeCallBuySuccess( int result, int i32ProductNo, long recvUserNo);
	
}
