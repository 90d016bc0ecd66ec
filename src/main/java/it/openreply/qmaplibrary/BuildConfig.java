package it.openreply.qmaplibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "it.openreply.qmaplibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
  public static final boolean IS_TEST_URL = false;
}
