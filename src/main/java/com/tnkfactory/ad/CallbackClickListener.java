/*
 * Click handler for the dialog's main button: it closes the dialog, then forwards the click to the
 * builder's listener.
 */
package com.tnkfactory.ad;

import android.content.DialogInterface;
import android.view.View;

final class CallbackClickListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final OfferDialog dialog;

	CallbackClickListener(DialogBuilder builder, OfferDialog dialog) {
		super();
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing first means the listener runs with the dialog already closed.
		dialog.dismiss();
		// The listener is read at click time, so one set on the builder after build() is still
		// used; it gets the OfferDialog and BUTTON_POSITIVE.
		if (builder.listener != null)
			builder.listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
