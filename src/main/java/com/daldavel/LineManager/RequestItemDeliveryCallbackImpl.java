/*
 * Handles the SDK's reply to requestItemDelivery: on success it reads only the item count, and on
 * failure it does nothing.
 */
package com.daldavel.LineManager;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;

import java.util.List;

public class RequestItemDeliveryCallbackImpl implements HSPItemDelivery.RequestItemDeliveryCallback {

	@Override
	public void onRequestItemDelivery(HSPResult hspResult, long paymentSeq,
			List<ItemInfo> items, String userKey) {
		if (hspResult.isSuccess()) {
			items.size();
		}
	}
}
