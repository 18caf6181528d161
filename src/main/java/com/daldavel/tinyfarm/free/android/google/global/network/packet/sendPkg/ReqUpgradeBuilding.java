package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The building to upgrade: UpgradeBuildingPost's request. */
public class ReqUpgradeBuilding {
	public int i32BuildingID;
	public int i32UpgradeCash;
	public int i32MapNo;
}
