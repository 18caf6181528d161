package com.tnkfactory.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 
 * 광고 구매 처리가 완료된 후 발생하는 Broadcast 메세지를 받는 콜백
 */
public class TnkReceiver extends BroadcastReceiver {

    /**
     * 포인트 적립 정보를 전달받는다. 하위 클래스에서 재정의한다.
     * 
     * @param context Application Context
     * @param trId 거래번호
     * @param payPnt 적립된 포인트 값
     * @param actId 액션 아이디 값
     */
    protected void onPayment(Context context, long trId, int payPnt, int actId) {
    }

    /**
     * 구매가 완료되면 발생하는 Intent를 수신한다.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Receive PPI_ACTION_COMPLETED of app_id
        String action = intent.getAction();
        if (!"com.tnkfactory.ad.PPI_ACTION_COMPLETED".equals(action)) {
            return;
        }

        int payPnt = intent.getIntExtra("pay_pnt", 0);
        int actId = intent.getIntExtra("actn_id", 0);
        long trId = intent.getLongExtra("tr_id", 0L);
        String appId = intent.getStringExtra("app_id");

        Log.d("tnkad", "payment received : " + payPnt + ", " + appId + ", " + actId
                + ", " + trId);

        if (payPnt <= 0 || appId == null) {
            return;
        }

        AdSdkInitializer sdk = AdSdkInitializer.getInstance(context);

        if (sdk.getParams().appId.equals(appId) == false) {
            return;
        }

        AdLog.logDebug("payment info received at " + appId);

        sdk.getApi().getPayTransaction(context, trId, actId, new PaymentVerifyCallback(this)
                .withPayPoint(payPnt));
    }

}
