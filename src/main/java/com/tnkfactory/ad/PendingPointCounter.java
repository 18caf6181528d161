/*
 * Counts offers and sums pnt_amt for those that can still pay. An offer counts if it has a type-0
 * pay state other than "_", or if its package is not installed and type 0 is not marked paid.
 * Returns {count, points}, or {0, 0} for null or Throwable input.
 */
package com.tnkfactory.ad;

import android.content.Context;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.Set;

	final class PendingPointCounter implements ResultProcessor {

		@Override
		public final Object processResult(Context context, Object result) {
			int appCount = 0;
			int appPoint = 0;
			
			if (result != null && !(result instanceof Throwable)) {
				
				Set<String> installedPackages = AdHelper.getInstalledPackageNames(context);		
				ValueObject list = (ValueObject) result;
				
				for (int i = 0; i < list.size(); i++) {
					long appId = list.getLong(i, "app_id");
					String pkg = list.getString(i, "app_pkg");
					String payState = PrefStore.getPayedAppState(context, appId);
					// Two counted offers of 100 and 50 give {2, 150}.
					int point = list.getInt(i, "pnt_amt");
					if (payState != null) {
						appCount++;
						appPoint += point;
					} else {										
						if (!installedPackages.contains(pkg)) {
							if (!PrefStore.isPayed(context, String.valueOf(appId), 0)) {
								appCount++;
								appPoint += point;
							}
						}
					}		
				}
			}		
			return new int[] { appCount, appPoint };
		}
		
		final AdServiceApi api;
		
		PendingPointCounter(AdServiceApi api) {
			this.api = api;
		}

	}
