package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** An in-app product's data. The posts name it only in the engine's setters. */
public class InAppData {
}
