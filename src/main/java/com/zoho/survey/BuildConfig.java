package com.zoho.survey;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zoho.survey";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zohoSurvey";
  public static final int VERSION_CODE = 94;
  public static final String VERSION_NAME = "2.7.3";
  
  public static final Boolean IS_CHINA_SETUP = false;

}
