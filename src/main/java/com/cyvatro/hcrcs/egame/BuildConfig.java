package com.cyvatro.hcrcs.egame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
