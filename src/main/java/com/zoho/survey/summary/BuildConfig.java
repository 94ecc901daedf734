package com.zoho.survey.summary;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APP = "survey";
    public static final String LIBRARY_PACKAGE_NAME = "com.zoho.survey.summary";

    public static final String BUILD_TYPE = "release";
}
