package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The game options: SetGameOptionPost's request. */
public class ReqOption {
	public int i32Push;
	public int i32MainMap;
}
