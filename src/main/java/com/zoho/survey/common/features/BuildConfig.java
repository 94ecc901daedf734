package com.zoho.survey.common.features;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zoho.survey.common.features";
  public static final String BUILD_TYPE = "release";
  public static final String APP = "survey";
}
