package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

/** The animal to store: SetAnimalStoragePost's request. */
public class ReqAnimal {
	public int i32AnimalID;
	public int i32MapNo;
}
