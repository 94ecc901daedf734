package com.crashlytics.tools.android.onboard;

/**
 * An exception indicating a failure to modify the source files of an Android project.
 */
public class Code$CodeModificationException extends Exception {

}
