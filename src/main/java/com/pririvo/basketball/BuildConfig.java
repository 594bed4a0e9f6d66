package com.pririvo.basketball;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "comz.btc.basketball";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "unity4";
  public static final int VERSION_CODE = 4010011;
  public static final String VERSION_NAME = "1.5.0";
}
