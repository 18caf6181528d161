package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** A message to write on a wall: WriteWallPost's request. */
public class SendWrite {
	public int i32RecvUserNo;
	public int i32WriteUserNo;
	public String strWrite;
	public int i32WriteType;
	public int i32WallUserNo;
}
