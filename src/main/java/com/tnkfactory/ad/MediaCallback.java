/*
 * Handles the service reply for AdMediaActivity. On success it marks the ad paid, broadcasts any
 * points earned and shows the end card. On an error or any other code it shows a network error
 * dialog and finishes the activity.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;

import com.tnkfactory.framework.vo.ValueObject;

/**
 * 영상재생 결과에 대한 처리
 * <BR>
 * result code 에 따른 엔드카드 결정 
 */
final class MediaCallback extends ServiceCallback {

	final AdMediaActivity activity;
	
	MediaCallback(AdMediaActivity activity) {
		this.activity = activity;
	}
	
	// 오류인 경우
	@Override
	public void onError(Context context, Throwable e) {
		super.onError(context, e);
		AdHelper.showMessageDialog(activity, AdStrings.getInstance().networkErrorMessage);
		activity.finish();
	}
	
	@Override
	public void onReturn(Context context, Object result) {
		final ValueObject vo = (ValueObject)result;
		// A null or empty reply does nothing and leaves the activity open.
		if(vo != null && vo.size() != 0) {					
			switch(vo.getInt("ret_cd")) {
			case 0:
				// 정상적인 경우
				PrefStore.markPayed(activity, String.valueOf(activity.appInfo.adId), 3);
				int payPoint = vo.getInt("pay_pnt", 0);
				// The broadcast is sent only when pay_pnt is positive, but the end card shows
				// payPoint in the ad's unit either way.
				if(payPoint > 0) {
					Intent intent = new Intent("com.tnkfactory.ad.PPI_ACTION_COMPLETED");
					intent.putExtra("pay_pnt", payPoint);
					intent.putExtra("actn_id", vo.getInt("actn_id"));
					intent.putExtra("tr_id", vo.getLong("tr_id"));
					intent.putExtra("app_id", vo.getString("app_id"));
					activity.sendBroadcast(intent);
				}
				activity.showEndCard(payPoint, activity.appInfo.unit, false);
				break;
			case 4:
				// Code 4 shows the end card with no points and the flag set.
				activity.showEndCard(0, "", true);
				break;
			// Codes 1, 2, 9 and all other codes take the same error path.
			case 1:
			case 2:
			case 9:
				AdHelper.showMessageDialog(activity, AdStrings.getInstance().networkErrorMessage);
				activity.finish();
				break;
			default:
				AdHelper.showMessageDialog(activity, AdStrings.getInstance().networkErrorMessage);
				activity.finish();
				break;
			}
			
		}
	}
}
