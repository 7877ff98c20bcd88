package com.melderel.wearbuds;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melderel.wearbuds";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wearbuds";
  public static final int VERSION_CODE = 344;
  public static final String VERSION_NAME = "V4.4.11";
  public static final boolean ALLOW_SERVER_SWITCH = true;
  public static final boolean FORCE_INTERNATIONAL_SERVER = false;
}
