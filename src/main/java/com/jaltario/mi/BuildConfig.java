package com.jaltario.mi;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.jaltario.mi";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "2.2.4.1";
    public static final int VERSION_CODE = 2241;
}
