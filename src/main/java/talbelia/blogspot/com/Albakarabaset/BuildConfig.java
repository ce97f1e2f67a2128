package talbelia.blogspot.com.Albakarabaset;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "talbelia.blogspot.com.Albakarabaset";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.14";
  public static final int VERSION_CODE = 14;
}
