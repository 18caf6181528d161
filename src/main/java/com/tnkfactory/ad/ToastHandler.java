/*
 * For message 2322, the code InstalledAppRewarder posts, shows a long toast with the text stored
 * under "_tnk_extra_0001"; other codes are ignored. Because the handler is built with the
 * no-argument Handler constructor, it runs on the looper of the thread that created it.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

	final class ToastHandler extends Handler {

		private Context context = null;

		public ToastHandler(Context context) {
			this.context = context;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 2322:
				String message = msg.getData().getString("_tnk_extra_0001");
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		}

	};
