/*
 * Click handler for the dialog's cancel button: it only dismisses the dialog and never calls the
 * builder's listener.
 */
package com.tnkfactory.ad;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

	final DialogBuilder builder;
	private final OfferDialog dialog;

	DismissClickListener2(DialogBuilder builder, OfferDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
