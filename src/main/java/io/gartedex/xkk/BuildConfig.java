package io.gartedex.xkk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "io.gartedex.xkk";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "2.0";
}
