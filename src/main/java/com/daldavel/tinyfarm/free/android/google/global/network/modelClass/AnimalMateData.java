package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** The data of an animal mating. The posts name it only in the engine's setters. */
public class AnimalMateData {
}
