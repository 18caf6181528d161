package jp.quatenex.SJLGTF;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
