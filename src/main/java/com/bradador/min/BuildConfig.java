package com.bradador.min;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bradador.min";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionOpenX86";
  public static final int VERSION_CODE = 688;
  public static final String VERSION_NAME = "3.0.10";
  public static final String ENVIRONMENT = "production";
  public static final String API_HOST = ".host.example";
  public static final String CHANNEL = "open";
  public static final String BUILD_TIME = "2021-11-10 10:54:10";
  public static final String GIT_HASH = "08205ea68";
  public static final String FLAVOR_channel = "open";
  public static final String FLAVOR_env = "production";
  public static final String FLAVOR_arch = "x86";
}
