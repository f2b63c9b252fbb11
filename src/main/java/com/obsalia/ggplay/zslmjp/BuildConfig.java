package com.obsalia.ggplay.zslmjp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
