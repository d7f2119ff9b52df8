package org.oblelor.lifeuser.moviedb;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "libary.moviesinfolibary.viewdatab";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final String versionName = "6.3.5";
  public static final int versionCode = 214;
}
