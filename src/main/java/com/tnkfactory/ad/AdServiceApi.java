/*
 * Maps each remote operation to a call to invoke with a service alias ("ad.a", "ad.p" or "ad.t")
 * and a method name. Synchronous methods call invoke directly on the caller's thread and turn a
 * Throwable result into a default value. The others wrap the call in ApiCallTask, or
 * FilteredApiCallTask with a ResultProcessor, and deliver the outcome to a ServiceCallback. Many
 * calls send the cached parameter set built from the config reached through info.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tnkfactory.framework.vo.ValueObject;

	final class AdServiceApi extends ApiClient {

		final int getUserPoint() {
			Object result = invoke("ad.t", "getUserPoint");
			// A Throwable result becomes -1, so callers must treat -1 as failure rather than a
			// balance.
			return result instanceof Throwable ? -1 : ((Integer) result).intValue();
		}
		
		/**
		 * Skipped when the prompt state for this app is "N" (stored by PayRequestCallback on codes
		 * 2 or 9), or when pay type 1 is already marked paid. PayRequestCallback marks the payment
		 * when it succeeds.
		 */
		final void requestStartPayment(Context context) {
			String prompt = PrefStore.getPayPromptState(context, info.appId);
			if (!"N".equals(prompt)) {
				if ( !PrefStore.isPayed(context, info.appId, 1) ) {
					ServiceCallback callback = new PayRequestCallback(info.appId, 1);
					new ApiCallTask(this, context, false, callback).callApi("ad.a", "requestPayForStart", info.buildParams());
				}
			}
		}
		
		final void purchaseItem(Context context, int item_id, String receipt, ServiceCallback callback, boolean async) {
			// Sends the configured user name as the last argument; purchaseItemWithCode calls the
			// same server method with a point code in that slot instead.
			new ApiCallTask(this, context, async, callback).callApi("ad.t", "purchaseItem", item_id, receipt, info.userName);
		}
		
		final void purchaseItemWithCode(Context context, int item_id, String receipt, String point_code, ServiceCallback callback, boolean async) {
			new ApiCallTask(this, context, async, callback).callApi("ad.t", "purchaseItem", item_id, receipt, point_code);
		}
		
		final void getPayTransaction(Context context, long trid, int actId, ServiceCallback callback) {
			Log.d("tnkad", "getPayTransaction() " + trid);
			new ApiCallTask(this, context, false, callback).callApi("ad.t", "getPayTransaction", trid, actId);
		}
		
		final void requestPayForVideoView(Context context, long actn_id, ServiceCallback callback) {
			// The three-argument constructor leaves the async choice to BaseApiTask's default.
			new ApiCallTask(this, context, callback).callApi("ad.p", "requestPayForVideoView", info.buildParams(), actn_id);
		}

		final void getActionInfo(Context context, long aid, boolean logging, ServiceCallback callback) {
			new ApiCallTask(this, context, callback).callApi("ad.p", "getActionInfo", aid, info.languageCode, logging);
		}

		final void getOfferList(Context context, ServiceCallback callback) {
			new ApiCallTask(this, context, callback).callApi("ad.p", "getOfferList", info.buildParams());
		}

		final void loadUserPoint(Context context, ServiceCallback callback, boolean async) {
			new ApiCallTask(this, context, async, callback).callApi("ad.t", "getUserPoint");
		}

		final void withdrawPoints(Context context, String point_code, ServiceCallback callback, boolean async) {
			new ApiCallTask(this, context, async, callback).callApi("ad.t", "withdrawPoints", point_code, info.userName);
		}

		final void withdrawPointsWithAccount(Context context, String point_code, String account, ServiceCallback callback, boolean async) {
			new ApiCallTask(this, context, async, callback).callApi("ad.t", "withdrawPoints", point_code, account);
		}

		final void setUserName(String username) {
			info.userName = username;
		}

		final byte[] getLogoImage(long mktAppId) {
			// A failed call gives no logo, so that the logos after it still load.
			try {
				return (byte[]) invoke("ad.p", "getLogoImage", mktAppId);
			} catch (AdException e) {
				return null;
			}
		}
		
		/**
		 * Runs synchronously: it fetches the offers, then InstalledAppRewarder pays for installed
		 * apps and posts the reward message to the handler. The result is {count, points}.
		 */
		final int[] processOfferList(Context context, Handler handler) {
			ValueObject list = (ValueObject) invoke("ad.p", "getOfferList", info.buildParams());
			return (int[]) new InstalledAppRewarder(this, handler).processResult(context, list);
		}
		
		final long[] getPurchaseResult(int item_id, String receipt) {
			Object result = invoke("ad.t", "purchaseItem", item_id, receipt, info.userName);
			// A failure gives {0, -1}.
			return result instanceof Throwable ? new long[] { 0L, -1L } : (long[]) result;
		}
		
		final int requestWithdraw(String point_code) {
			Object result = invoke("ad.t", "withdrawPoints", point_code, info.userName);
			// A failure gives 0.
			return result instanceof Throwable ? 0 : ((Integer) result).intValue();	
		}
		
		final ValueObject getFeaturedAdList() {
			return (ValueObject) invoke("ad.p", "getFeaturedAdList", info.buildParams());
		}
		
		/**
		 * Follows the same rules as requestStartPayment, using pay type 2.
		 */
		final void requestPayForAction(Context context) {
			String prompt = PrefStore.getPayPromptState(context, info.appId);
			if (!"N".equals(prompt)) {
				if ( !PrefStore.isPayed(context, info.appId, 2) ) {
					ServiceCallback callback = new PayRequestCallback(info.appId, 2);
					new ApiCallTask(this, context, false, callback).callApi("ad.a", "requestPayForAction", info.buildParams());
				}
			}
		}
		
		final void requestPayForInstall(Context context, long actn_id, ServiceCallback callback) {
			new ApiCallTask(this, context, callback).callApi("ad.p", "requestPayForInstall", info.buildParams(), actn_id);
		}

		final void getPublisherState(Context context, ServiceCallback callback, boolean async) {
			new ApiCallTask(this, context, async, callback).callApi("ad.p", "getPublisherState");
		}

		final void deleteTestLog(Context context) {
			// Runs with async true and no callback, so the result is dropped.
			new ApiCallTask(this, context, true, null).callApi("ad.t", "deleteTestLog");
		}

		final void requestAction(Context context, long actn_id, ServiceCallback callback) {
			ApiCallTask task = new ApiCallTask(this, context, callback);
			// The market code is null when no store flag is set.
			String marketCode = info.getMarketCode();
			task.callApi("ad.p", "requestAction", info.buildParams(), actn_id, marketCode);
		}

		final void getAdvertiserState(Context context, ServiceCallback callback, boolean async) {
			new ApiCallTask(this, context, async, callback).callApi("ad.a", "getAdvertiserState");
		}

		final void loadSceneImage(Context context, long imgId, ServiceCallback callback) {
			new ImageLoadTask(this, context, callback).load(imgId);
		}

		final void getOfferListWithRewards(Context context, ServiceCallback callback, boolean async) {
			// With no handler, the rewarder pays but posts no message. The callback receives
			// {count, points} instead of the raw list.
			ResultProcessor postProcess = new InstalledAppRewarder(this, null);
			new FilteredApiCallTask(this, context, async, postProcess, callback).callApi("ad.p", "getOfferList", info.buildParams());
		}
		
		final void getOfferListWithCounts(Context context, ServiceCallback callback, boolean async) {
			// The callback receives PendingPointCounter's {count, points} instead of the offer
			// list.
			ResultProcessor dataFilter = new PendingPointCounter(this);
			new FilteredApiCallTask(this, context, async, dataFilter, callback).callApi("ad.p", "getOfferList", info.buildParams());
		}

		
		AdServiceApi(AdConfig params) {
			super(params);
		}
		
	}
