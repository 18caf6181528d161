/*
 * Carries the login fields that LineLoginPost sends as LineUserNo, HSPAuthData, NickName, LineMID
 * and GuestLogin.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class LineLoginData extends Send {
	public String userNo;
	public String authData;
	public String nickName;
	public String myMID;
	public int guestLogin;
}
