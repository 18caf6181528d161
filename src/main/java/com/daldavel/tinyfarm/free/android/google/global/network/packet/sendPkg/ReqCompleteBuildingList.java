package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The buildings to complete: BuildingsCompletePost's request. */
public class ReqCompleteBuildingList {
	public int[] dataID;
	public int i32MapNo;
}
