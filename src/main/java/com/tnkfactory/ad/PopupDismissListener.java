/*
 * Click listener that dismisses the owner's popup, reading owner.popup at click time rather than
 * at construction.
 */
package com.tnkfactory.ad;

import android.view.View;

///
/// event : popup dismiss
///
final class PopupDismissListener implements View.OnClickListener {
	final AdPopupManager owner;
    PopupDismissListener(AdPopupManager owner) {
        this.owner = owner;
    }
    
	@Override
	public final void onClick(View v) {
		owner.popup.dismiss();
	}
	
}
