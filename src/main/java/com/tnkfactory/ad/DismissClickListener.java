package com.tnkfactory.ad;

import android.content.DialogInterface;

/**
 * 결제확인 다이얼로그에서 "취소" 버튼 
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

	/**
	 * The dialog closes on its own when the button is pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// dismiss only
	}
}
