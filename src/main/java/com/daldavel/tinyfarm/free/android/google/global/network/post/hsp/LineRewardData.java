/*
 * Holds a reward code, its type and the cash, gold, love and exp amounts that LineRewardPost
 * sends.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class LineRewardData extends Send {
	public String rewardCode;
	public int rewardType;
	public int cash;
	public int gold;
	public int love;
	public int exp;
}
