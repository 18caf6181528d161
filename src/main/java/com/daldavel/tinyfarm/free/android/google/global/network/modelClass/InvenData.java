package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** An inventory entry. The posts name it only in the engine's setters. */
public class InvenData {
}
