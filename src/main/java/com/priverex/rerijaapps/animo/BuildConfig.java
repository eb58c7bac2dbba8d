package com.priverex.rerijaapps.animo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
