package com.telnolix.smallappliances;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.telnolix.smallappliances";
  public static final String BUILD_TYPE = "releasePro";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.5.0";
}
