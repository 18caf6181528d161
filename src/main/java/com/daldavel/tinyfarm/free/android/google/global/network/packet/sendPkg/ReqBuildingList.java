package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The map whose buildings to get: GetBuildingsPost's request. */
public class ReqBuildingList {
	public int i32UserNo;
	public int i32MapNo;
}
