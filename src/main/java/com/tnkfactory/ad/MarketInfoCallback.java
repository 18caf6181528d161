/*
 * Copies the market app id, market id and apk key from the result into the ad item. It then opens
 * either the media activity or the normal action, depending on isMediaMarket. A null or empty
 * result shows the no-market-info dialog instead.
 */
package com.tnkfactory.ad;

import android.content.Context;

import com.tnkfactory.framework.vo.ValueObject;

	public class MarketInfoCallback extends ServiceCallback {

		protected Context context = null;
		protected AdItem info = null;

		public MarketInfoCallback(Context context, AdItem info) {
			this.context = context;
			this.info = info;
		}
		
		@Override
		public void onReturn(Context context, Object result) {
			// Only the context argument is used here, not the one stored at construction.
			ValueObject marketInfo = (ValueObject) result;
			if (marketInfo != null && marketInfo.size() != 0) {
				info.marketAppId = marketInfo.getString("mkt_app_id");
				info.marketId = marketInfo.getString("mkt_id");
				info.apkKey = marketInfo.getString("apk_key");
				
				if (info.isMediaMarket) {
					AdHelper.startMediaActivity(context, info);
				} else {
					AdHelper.handleAction(context, info);
				}
			} else {
				AdHelper.showMessageDialog(context, AdPoolInitializer.getInstance().noMarketInfoMessage);
			}		
		}
		
	}
