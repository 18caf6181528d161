/*
 * Loads the logo of each listed offer in the background, stores the bytes in the shared ImageCache
 * and pushes each logo to the UI as it arrives.
 */
package com.tnkfactory.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.tnkfactory.framework.vo.ValueObject;

final class IconLoadTask extends AsyncTask {

	final OfferListAdapter adapter;
	private View view = null;

	public IconLoadTask(OfferListAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// execute() is passed a ValueObject array, so the varargs array is that array and its
		// first entry is the offer list.
		ValueObject offers = ((ValueObject[]) params)[0];
		for (int i = 0; i < offers.size(); i++) {
			long appId = offers.getLong(i, "app_id");
			byte[] pngBits = adapter.service.getLogoImage(appId);
			ImageCache.getInstance().putImage(appId, pngBits);
			// The app id and bytes travel as a pair; onProgressUpdate reads them back in the same
			// order.
			publishProgress(appId, pngBits);
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.view.postInvalidate();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		long appId = (Long) values[0];
		byte[] pngBits = (byte[]) values[1];
		// getView tags an image with its Long app id only while no cached logo exists, and uses
		// Integer 0 once one is drawn, so this lookup finds only views still waiting for this
		// app's logo.
		ImageView image = this.view.findViewWithTag(Long.valueOf(appId));
		// A failed or empty fetch leaves the image blank, but the null is still cached.
		if (image != null && pngBits != null) {
			Bitmap bm = BitmapFactory.decodeByteArray(pngBits, 0, pngBits.length);
			image.setImageBitmap(bm);
		}
	}
}
