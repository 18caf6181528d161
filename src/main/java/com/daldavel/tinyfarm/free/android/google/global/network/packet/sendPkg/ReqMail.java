package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** A page of a player's wall: GetWallPost's request. */
public class ReqMail {
	public int i32UserNo;
	public int i32RequestPage;
	public int i32CountPerPage;
}
