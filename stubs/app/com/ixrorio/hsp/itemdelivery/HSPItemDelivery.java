/*
 * Stand-in for the HSP SDK's item delivery: a service with no delivery pending. A request answers an
 * empty item list; finishing a transaction fails, since none is pending.
 */
package com.ixrorio.hsp.itemdelivery;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HSPItemDelivery {

	public interface RequestItemDeliveryCallback {
		void onRequestItemDelivery(HSPResult result, long paymentSeq, List<ItemInfo> items, String userKey);
	}

	public static boolean requestItemDelivery(final RequestItemDeliveryCallback callback) {
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onRequestItemDelivery(HSPResult.success(), 0, new ArrayList<ItemInfo>(), "");
			}
		});
		return true;
	}

	public static boolean finishItemDelivery(long transactionId, List<Long> itemSequenceList) {
		return false;
	}
}
