/*
 * For each offer whose type-0 pay state is recorded and whose package is installed, requests the
 * install payment synchronously, marks successful ones paid, and totals count and points. If any
 * payment succeeded and a Handler was given, it formats the reward message and posts it as message
 * 2322, which ToastHandler shows. Returns {count, points}, or {0, 0} for null or Throwable input.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tnkfactory.framework.vo.ValueObject;

import java.text.MessageFormat;
import java.util.Set;

	final class InstalledAppRewarder implements ResultProcessor {

		private Handler handler = null;

		@Override
		public final Object processResult(Context context, Object result) {		
			int appCount = 0;
			int appPoint = 0;
			String unitName = null;

			if (result != null && !(result instanceof Throwable)) {

				Set<String> installedPackages = AdHelper.getInstalledPackageNames(context);		
				ValueObject list = (ValueObject) result;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < list.size(); i++) {
					long appId = list.getLong(i, "app_id");
					String appName = list.getString(i, "app_nm");
					String pkg = list.getString(i, "app_pkg");
					String payState = PrefStore.getPayedAppState(context, appId);

					// This is overwritten on every row, so the message uses the last row's unit.
					unitName = list.getString(i, "pnt_unit");
					// Needs a stored state other than "" or "_". markPayed with type 0 writes "_",
					// and getPayedAppState reads that as null, so an app paid here is skipped on
					// later runs.
					if (payState != null && installedPackages.contains(pkg)) {
						// A blocking call inside the loop, made on whatever thread calls
						// processResult.
						ValueObject payResult = (ValueObject) api.invoke("ad.p", "requestPayForInstall", api.info.buildParams(), appId);
						if (payResult != null && payResult.size() > 0) {
							if (payResult.getInt("ret_cd") == 0) {
								PrefStore.markPayed(context, String.valueOf(appId), 0);
								// Names A then B give "A,B".
								if (appCount > 0) sb.append(",");
								sb.append(appName);
								appCount++;
								// A missing pay_pnt counts as 0.
								appPoint += payResult.getInt("pay_pnt",0);
							}
						}
					}
				}
				
				if (appCount > 0 && handler != null) {
					AdPoolInitializer pool = AdPoolInitializer.getInstance();
					// The pattern gets the names as {0}, the total points as {1} and the unit as
					// {2}.
					String message = new MessageFormat(pool.rewardMessage).format(new Object[] { sb.toString(), appPoint, unitName });
					Message msg = handler.obtainMessage();
					msg.what = 2322;
					Bundle data = new Bundle();
					data.putString("_tnk_extra_0001", message);
					msg.setData(data);
					handler.sendMessage(msg);				
				}
			}

			return new int[] { appCount, appPoint };
		}

		final AdServiceApi api;

		public InstalledAppRewarder(AdServiceApi api, Handler handler) {
			this.api = api;
			this.handler = handler;
		}

	}
