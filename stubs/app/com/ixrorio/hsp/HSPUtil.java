/*
 * Stand-in for the HSP SDK: utilities. downloadImage fetches the URL over HTTP on its own thread and
 * decodes the image; checkCrackedDevice says what setCracked set (not cracked by default).
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HSPUtil {

	public interface HSPDownloadImageCB {
		void onImageDownload(Bitmap bitmap, HSPResult result);
	}

	public interface HSPCheckCrackedDeviceCB {
		void onCrackedDeviceCheck(boolean isCracked, HSPResult result);
	}

	private static boolean cracked;

	public static void setCracked(boolean isCracked) {
		cracked = isCracked;
	}

	public static void downloadImage(final String url, final HSPDownloadImageCB callback) {
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream in = connection.getInputStream();
							bitmap = BitmapFactory.decodeStream(in);
							in.close();
						}
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					bitmap = null;
				}
				final Bitmap image = bitmap;
				HSPCore.deliver(new Runnable() {
					public void run() {
						callback.onImageDownload(image, image != null ? HSPResult.success()
								: new HSPResult(HSPResult.CODE_DOWNLOAD_FAILED, "no image at " + url));
					}
				});
			}
		}).start();
	}

	public static void checkCrackedDevice(final HSPCheckCrackedDeviceCB callback) {
		final boolean isCracked = cracked;
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onCrackedDeviceCheck(isCracked, HSPResult.success());
			}
		});
	}
}
