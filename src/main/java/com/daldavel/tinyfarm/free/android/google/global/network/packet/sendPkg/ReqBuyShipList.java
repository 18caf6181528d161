package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The fish to buy for ships: BuyFishListPost's request. */
public class ReqBuyShipList {
	public int i32Count;
	public int i32MapNo;
	public BuyShip[] dataID;

	/** One ship and the fish it takes. */
	public static class BuyShip {
		public int i32BuildingID;
		public int i32FishNo;
	}
}
