package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** The data of a collection entry. The posts name it only in the engine's setters. */
public class CollectionData {
}
