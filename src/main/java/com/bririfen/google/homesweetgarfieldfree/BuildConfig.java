package com.bririfen.google.homesweetgarfieldfree;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
