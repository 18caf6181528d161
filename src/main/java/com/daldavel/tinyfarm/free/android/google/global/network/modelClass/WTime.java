package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** The server's time, as the engine reads it. The posts name it only in the engine's setters. */
public class WTime {
}
