package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The buildings or animals to move: SetBuildingsPosPost's and SetAnimalsPosPost's request. */
public class MoveBuildingList {
	public int i32Count;
	public int i32MapNo;
	public MoveData[] dataID;

	/** One building or animal and where it goes. */
	public static class MoveData {
		public int i32ID;
		public int i32PosiX;
		public int i32PosiY;
		public char cFlip;
	}
}
