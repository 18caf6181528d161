package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** A building to buy or move: BuyBuildingPost's and SetBuildingPosPost's request. */
public class BuyBuilding {
	public int i32BuildingNo;
	public int i32BuildingID;
	public int i32PosiX;
	public int i32PosiY;
	public char cFlip;
	public int i32MapNo;
}
