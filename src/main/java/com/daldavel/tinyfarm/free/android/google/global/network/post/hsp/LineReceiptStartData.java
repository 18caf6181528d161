/*
 * Holds the user number and product number that LineReceiptStartPost sends.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class LineReceiptStartData extends Send {
	public int UserNo;
	public int ProductNo;
}
