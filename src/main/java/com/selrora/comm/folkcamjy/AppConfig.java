/*
 * Holds fixed build settings as compile-time constants: a release build with debug and test mode
 * off, plus application id, flavor and version.
 */
package com.selrora.comm.folkcamjy;

public final class AppConfig {

  public static final boolean debug = false;

  public static final boolean testMode = false;

  public static final String applicationId = "com.selrora.comm.folkcamjy";

  public static final String buildType = "release";

  public static final String flavor = "jw";

  public static final int versionCode = 20;

  public static final String versionName = "1.4.2";
}
