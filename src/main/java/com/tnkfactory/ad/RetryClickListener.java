/*
 * Second-step dialog button that sends the apply request for its parent listener.
 */
package com.tnkfactory.ad;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final ApplyOfferListener parent;
	
	RetryClickListener(ApplyOfferListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every button of the choice dialog ends up here, since which is not checked.
		parent.requestApply();
	}
}
