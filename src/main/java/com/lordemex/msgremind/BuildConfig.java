package com.lordemex.msgremind;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.lordemex.msgremind";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "C1001";
  public static final int VERSION_CODE = 539;
  public static final String VERSION_NAME = "5.3.9";
}
