package com.daldavel.tinyfarm.free.android.google.global.network.packet;

/** A request's data that the engine hands to a post. */
public class Send {
}
