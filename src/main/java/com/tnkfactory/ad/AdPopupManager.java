package com.tnkfactory.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tnkfactory.framework.crypto.ByteCipher;
import com.tnkfactory.framework.crypto.KeyedByteCipher;
import com.tnkfactory.framework.vo.ValueObject;

/**
 * Picks one featured ad by weighted random choice and shows it in a full-screen PopupWindow whose
 * page is addressed by an encrypted parameter string.
 */
final class AdPopupManager {
	/**
	 * Filled by AdLoaderThread with featured ads whose package is not installed. An entry is
	 * removed here once its action is requested.
	 */
	protected ValueObject		adList	= new ValueObject();		///< ad list

	protected AdServiceApi		api		= null;						///< ad manager
	protected AdConfig			config	= null;						///< app info
	protected PopupWindow		popup	= null;						///< popup

	/**
	 * @param api ad manager
	 * @param config app info
	 */
	AdPopupManager(AdServiceApi api, AdConfig config) {
		this.api = api;
		this.config = config;
	}

	/**
	 * dismiss popup
	 */
	public final void dismiss() {
		// popup stays null until show has found an ad, so calling dismiss before that does
		// nothing.
		if (popup != null) {
			popup.dismiss();
		}
	}
	
	/**
	 * Remove the ad from the list and request its action.
	 * @param ctx app context
	 * @param ad ad unit
	 */
	final void startInstall(final Context ctx, AdItem ad) {	
		// remove ad from list
		if (adList != null) {
			// Only the first entry with a matching app_id is removed. Breaking right after remove
			// also avoids skipping the element that shifts into index i.
			for (int i = 0; i < adList.size(); i++) {
				long adId = adList.getLong(i, "app_id");
				if (adId == ad.id) {
					adList.remove(i);
					break;
				}
			}
		}
		
		MarketInfoCallback callback = new MarketInfoCallback(ctx, ad);
		this.api.requestAction(ctx, ad.id, callback);
	}

	/**
	 * Show popup.
	 * @param parent parent view
	 */
	public final void show(View parent) {
		// get context
		Context ctx = parent.getContext();
		
		// select ad for popup
		AdItem ad = null;
		int count = adList.size();
		if (count > 0) {
			// Weighted pick: ranks [4,1,2] give weightSum 7 and dice 0..6. Dice 0-3 picks the
			// first ad, 4 the second, and 5-6 the third. A missing rank counts as 1.
			int weightSum = 0;
			int cumulativeWeight = 0;
			
			// calc weight sum
			for (int i = 0; i < count; i++) {
				int rank = adList.getInt(i, "rank", 1);
				weightSum += rank;
			}
			// make a random value
			int dice = (int)(System.currentTimeMillis() % weightSum);
			
			// debug
			Log.d("tnkad", adList.toString());
			Log.d("tnkad", "weightSum : " + weightSum + ", " + dice);
			
			for (int i = 0; i < count; i++) {
				int rank = adList.getInt(i, "rank", 1);
				cumulativeWeight += rank;
				if (dice < cumulativeWeight) {
					// halve rank of the selected ad
					ad = new AdItem(adList.getRowAsVo(i));
					// Halving makes a shown ad less likely next time (4 becomes 2, then 1). The
					// floor of 1 keeps every ad selectable.
					rank = rank >> 1;
					if (rank <= 0) {
						rank = 1;
					}
					adList.set(i, "rank", rank);
					break;
				}
			}
		}
		
		// check ad assigned
		if (ad != null) {
			// get screen info
			WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			d.getMetrics(dm);
			int screenW = d.getWidth();
			int screenH = d.getHeight();
			
			// load config
			AdSdkInitializer si = AdSdkInitializer.getInstance(ctx);
			float scale = si.getParams().screenScale;
			
			// define size
			boolean isPortrait = screenW < screenH;
			// Portrait 1080x1920 gives 1026x1651. Landscape swaps the ratios, so 1920x1080 gives
			// 1651x1026.
			int popupWidth = (int)(screenW * (isPortrait ? 0.95 : 0.86));
			int popupHeight = (int)(screenH * (isPortrait ? 0.86 : 0.95));
			
			// get parent size
			int w = parent.getWidth();
			int h = parent.getHeight();
			
			// adjust w : smaller one prevail
			if (w < popupWidth) {
				popupWidth = w;
			}
			
			// adjust h : smaller one prevail, bottom margin 13
			if (h < popupHeight) {
				popupHeight = h - (int)(13 * scale);
			}
			
			// debug
			Log.d("tnkad", "@@@@" + screenW + ", " + screenH);
			Log.d("tnkad", "$$$$" + parent.getWidth() + ", " + parent.getHeight());
			Log.d("tnkad", "####" + popupWidth + ", " + popupHeight);

			// Arguments are height then width. The window itself spans the whole screen, and the
			// layout centres the smaller popup inside it.
			AdPopupLayout layout = AdPopupLayout.create(ctx, popupHeight, popupWidth);
			this.popup = new PopupWindow(layout, screenW, screenH);		// full screen size
			
			// set event listeners
			layout.getCloseButton().setOnClickListener(new PopupDismissListener(this));
			layout.getWebView().setWebViewClient(new AdPopupWebViewClient(this, ad));
			
			// build params
			Object[] dataArr = new Object[] {
				"" + popupWidth, 
				"" + popupHeight, 
				"" + ad.id, 
				config.userId, 
				config.hashedDeviceId, 
				config.appId, 
				config.appVersion, 
				config.countryCode, 
				config.languageCode, 
				config.deviceModel, 
				config.osVersion, 
				config.screenResolution, 
				config.telcoName, 
				"A",
				config.getMarketCode(),
				config.verKey,
				config.userName };
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < dataArr.length; i++) {
				// fields are separated by '^', no trailing separator
				if (i > 0) {
					sb.append("^");
				}
				// A null field is appended as the text "null".
				sb.append(dataArr[i]);
			}
			byte[] data = sb.toString().getBytes();
			
			// encrypt the params in place
			ByteCipher cipher = new KeyedByteCipher(AdSdkInitializer.secretKey);
			cipher.init();
			// The output overwrites data, so the hex string below holds the encrypted bytes.
			cipher.process(data, data.length);
			String encryptedParams = AdHelper.toHex(data);
			
			// build webview url
			sb = new StringBuilder();
			sb.append(ApiClient.baseUrl + "/ad.f.ad");
			sb.append("?s=").append(encryptedParams);
			
			// delegate url
			layout.getWebView().loadUrl(sb.toString());

			// show popup
			this.popup.showAtLocation(parent, Gravity.CENTER, 0, 0);			
		}
	}
}
