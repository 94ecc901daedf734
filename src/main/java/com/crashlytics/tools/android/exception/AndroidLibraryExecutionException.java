package com.crashlytics.tools.android.exception;

/**
 * An exception that is thrown when there is an execution error with an Android library.
 */
public class AndroidLibraryExecutionException extends RuntimeException {

}
