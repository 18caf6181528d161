/*
 * Dialog button that finishes the activity owning the given download task, used when a video
 * download fails.
 */
package com.tnkfactory.ad;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final DownloadTask task;
	
	FinishClickListener(DownloadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
