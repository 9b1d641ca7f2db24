package com.lansarix.crc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
