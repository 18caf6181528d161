/*
 * Receives the scene image loaded for an offer dialog and hands it to the layout's banner.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Bitmap;

final class IconCallback extends ServiceCallback {

	private DialogLayout layout = null;
	
	public IconCallback(DialogLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onReturn(Context context, Object param) {
		// The result is cast straight to Bitmap; a null result is ignored by showBanner.
		layout.showBanner((Bitmap) param);
	}
}
