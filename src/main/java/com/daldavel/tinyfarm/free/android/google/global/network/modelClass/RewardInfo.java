package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** A reward that the engine shows. The posts name it only in the engine's setters. */
public class RewardInfo {
}
