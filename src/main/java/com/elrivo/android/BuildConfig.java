package com.elrivo.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrivo.android";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final String UTSVersion = "46303846414238";
  public static final int VERSION_CODE = 70903;
  public static final String VERSION_NAME = "7.9.3";
}
