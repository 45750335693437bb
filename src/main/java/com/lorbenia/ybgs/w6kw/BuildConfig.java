package com.lorbenia.ybgs.w6kw;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
