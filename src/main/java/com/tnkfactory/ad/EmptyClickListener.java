package com.tnkfactory.ad;

import android.content.DialogInterface;

/**
 * 메시지 다이얼로그의 "확인" 버튼 
 */
final class EmptyClickListener implements DialogInterface.OnClickListener {

	/**
	 * The dialog closes on its own when the button is pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
