package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/** A mail or gift entry. The posts name it only in the engine's setters. */
public class MailData {
}
