package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** A ship, or the ships of a map: GetShips' and UseCashShip's request. */
public class ReqShip {
	public int i32UserNo;
	public int i32MapNo;
	public int i32BuildingID;
}
