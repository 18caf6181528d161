/*
 * On click, opens the ad's store or web page through handleAction, then finishes the media
 * activity.
 */
package com.tnkfactory.ad;

import android.view.View;

final class OpenAdClickListener implements View.OnClickListener {

	final AdMediaActivity activity;
	
	OpenAdClickListener(AdMediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		AdHelper.handleAction(activity, activity.appInfo);
		activity.finish();
	}
}
