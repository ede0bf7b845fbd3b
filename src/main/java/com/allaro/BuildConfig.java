package com.allaro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_APK_NAME = "com.allaro.inosoft-2.7.5-productionRelease";
  public static final String BUILD_TIME = "2025/07/31 - 17:31";
  public static final String BASE_URL = "http://api.school-app.example/v3/rest/";
  public static final String BASE_URL2 = "https://api.school-app.example/v3/rest/";
  public static final String APPLICATION_ID = "com.allaro.inosoft";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 20705;
  public static final String VERSION_NAME = "2.7.5-inosoft";
}
