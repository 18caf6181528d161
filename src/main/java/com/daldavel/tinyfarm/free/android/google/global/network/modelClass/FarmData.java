package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** A fish's shop data. The posts name it only in the engine's setters. */
public class FarmData {
}
