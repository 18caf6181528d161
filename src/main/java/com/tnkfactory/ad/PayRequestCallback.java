/*
 * Handles the server answer to a start or action payment request. Codes 2 and 9 store "N" as the
 * app's prompt state, which makes AdServiceApi skip later requests. Code 0 marks the pay type
 * paid, broadcasts the details when points are above 0, and shows a toast. Null and other codes do
 * nothing.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.tnkfactory.framework.vo.ValueObject;

import java.text.MessageFormat;

	final class PayRequestCallback extends ServiceCallback {

		private String appId = null;
		private int payType = 0;

		public PayRequestCallback(String appId, int payType) {
			this.appId = appId;
			this.payType = payType;
		}

		@Override
		public final void onReturn(Context context, Object result) {
			ValueObject payResult = (ValueObject)result;
			if (payResult != null) {
				int retCode = payResult.getInt("ret_cd");
				AdLog.logDebug("request for payment returned. retrun code = " + retCode);
				if (retCode == 9 || retCode == 2) {
					SharedPreferences pref = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
					// This is the key PrefStore.getPayPromptState reads.
					pref.edit().putString("__tnk_10001_" + this.appId, "N").commit();
				} else if (retCode == 0) {
					// The mark is committed first, so it is already stored if a later step throws.
					PrefStore.markPayed(context, appId, payType);
					int payPoint = payResult.getInt("pay_pnt", 0);
					if (payPoint > 0) {
						Intent intent = new Intent("com.tnkfactory.ad.PPI_ACTION_COMPLETED");
						intent.putExtra("pay_pnt", payPoint);
						intent.putExtra("actn_id", payResult.getInt("actn_id"));
						intent.putExtra("tr_id", payResult.getLong("tr_id"));
						intent.putExtra("app_id", payResult.getString("app_id"));
						context.sendBroadcast(intent);
						AdLog.logDebug("broadcast payment info to " + payResult.getString("app_key"));
					}
					String appName = payResult.getString("app_nm");
					String unitName = payResult.getString("pnt_unit");
					String message = AdPoolInitializer.getInstance().paymentMessage;
					// The placeholders are {0} app name, {1} points and {2} unit; the toast shows
					// even when the points are 0.
					String text = new MessageFormat(message).format( new Object[] { appName, payPoint, unitName } );
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
