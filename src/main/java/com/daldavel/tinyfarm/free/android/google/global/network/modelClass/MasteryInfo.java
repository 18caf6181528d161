package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** A mastery level of a player. The posts name it only in the engine's setters. */
public class MasteryInfo {
}
