package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The ships to complete: CompleteFishListPost's request. */
public class ReqCompleteShipList {
	public int i32Count;
	public int i32MapNo;
	public int[] dataID;
}
