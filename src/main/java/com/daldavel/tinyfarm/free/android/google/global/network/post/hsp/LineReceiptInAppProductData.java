/*
 * Holds the recipient's line user number and the product number that LineReceiptInAppProductPost
 * sends.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class LineReceiptInAppProductData extends Send {
	public long RecvLineUserNo;
	public int ProductNo;
}
