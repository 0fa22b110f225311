package com.zallelio.kitabuttib;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
