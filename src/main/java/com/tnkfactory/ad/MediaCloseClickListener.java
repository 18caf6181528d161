/*
 * View click handler that finishes the media activity it was built with.
 */
package com.tnkfactory.ad;

import android.view.View;

final class MediaCloseClickListener implements View.OnClickListener {

	final AdMediaActivity activity;
	
	MediaCloseClickListener(AdMediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		activity.finish();
	}
}
