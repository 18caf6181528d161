package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** One building of a map: the sell, complete and get posts' request. */
public class ReqBuilding {
	public int i32BuildingID;
	public int i32MapNo;
}
