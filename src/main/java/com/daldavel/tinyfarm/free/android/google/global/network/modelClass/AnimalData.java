package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** An animal's shop data, as the engine reads it. The posts name it only in the engine's setters. */
public class AnimalData {
}
