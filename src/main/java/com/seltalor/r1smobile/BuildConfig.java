package com.seltalor.r1smobile;

/** The build's constants, as the Android build would generate them; -Dr1s.debug=true turns on debug logging. */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.getBoolean("r1s.debug");
}
