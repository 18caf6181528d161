/*
 * Ignores each message's content and reposts the wrapped MediaView, which postDelayed needs as a
 * Runnable, one second later.
 */
package com.tnkfactory.ad;

import android.os.Handler;
import android.os.Message;

///
/// media view handler
///
final class MediaViewHandler extends Handler {
	final MediaView view;
    MediaViewHandler(MediaView view) {
        this.view = view;
    }
    
	@Override
	public final void handleMessage(Message msg) {
		postDelayed(view, 1000L);
	}
}
