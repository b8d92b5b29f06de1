package com.seldaFen.Pozgame.diana;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
