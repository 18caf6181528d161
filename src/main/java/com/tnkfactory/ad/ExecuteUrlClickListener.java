/*
 * Reopens a store page from a saved marker when the payment dialog's go button is clicked.
 * setParams must run first, and it returns this so the listener can be built inline.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 결제확인 다이얼로그에서 "스토어 이동" 버튼 클릭 
 */
final class ExecuteUrlClickListener implements DialogInterface.OnClickListener {

	private Context context = null;
	private String url = null;
	
	public final DialogInterface.OnClickListener setParams(Context context, String url) {
		this.context = context;
		this.url = url;
		return this;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AdHelper.openStore(context, url);
	}
}
