package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** A page of a player's friends: GetFriendsPost's request. */
public class ReqFriend {
	public int i32UserNo;
	public int i32RequestPage;
	public int i32CountPerPage;
}
