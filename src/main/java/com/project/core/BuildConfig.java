package com.project.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.project.core";
  @Deprecated
  public static final String APPLICATION_ID = "com.project.core";
  public static final String BUILD_TYPE = "releasePro";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.5.0";
  public static final boolean SAVE_HTTPDATA = false;
  public static final String BASEURL = "https://api.example";

  public static final String USER_AGREEMENT = "http://web.example/mmface/userAgreement.html";
  public static final String ARTIVLE_SHARE = "http://web.example/mmface/article.html?id=";
}
