/*
 * Downloads a scene image by id as a PNG from the service base URL on an AsyncTask and gives the
 * decoded Bitmap to a callback. Any failure yields null. A null bitmap reaches neither onReturn
 * nor onError, so the callback is never told about it.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

	final class ImageLoadTask extends AsyncTask {

		final AdServiceApi api;

		private Context context = null;
		protected ServiceCallback callback = null;

		public ImageLoadTask(AdServiceApi api, Context context, ServiceCallback callback) {
			this.api = api;
			this.context = context;
			this.callback = callback;
		}

		private static Bitmap downloadBitmap(String... params) {
			URL url = null;
			HttpURLConnection urlConn = null;
			Bitmap result = null;
			BufferedInputStream bis = null;
			try {
				// Id 42, for example, gives baseUrl + "/scn/42.png".
				url = new URL(ApiClient.baseUrl + "/scn/" + params[0] + ".png");
				urlConn = (HttpURLConnection) url.openConnection();		
				// Waits 10 seconds to connect and 20 seconds for data before throwing.
				urlConn.setConnectTimeout(10000);
				urlConn.setReadTimeout(20000);
				bis = new BufferedInputStream( urlConn.getInputStream(), 1024 * 10);
				result = BitmapFactory.decodeStream(bis);
			} catch (Exception e) {
				// 이미지 처리 실패는 무시한다.
				result = null;
			} finally {
				// Errors on close are swallowed so that an already decoded bitmap is still
				// returned.
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						// does nothing
					}
				}	
			}
			return result;
		}

		public final void load(long imgId) {
			String[] params = new String[1];
			params[0] = String.valueOf(imgId);
			// The String[] is passed as the varargs array itself, which is why doInBackground can
			// cast it back to String[].
			this.execute(params);
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return downloadBitmap((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {			
			Bitmap bitmap = (Bitmap)result;
			super.onPostExecute(bitmap);

			if (bitmap != null) {
				if (callback != null) {
					callback.onReturn(context, bitmap);
				}
			}
		}

	}
