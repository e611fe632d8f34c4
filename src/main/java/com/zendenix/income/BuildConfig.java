package com.zendenix.income;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
