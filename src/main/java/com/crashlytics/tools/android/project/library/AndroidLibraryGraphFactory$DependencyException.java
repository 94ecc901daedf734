package com.crashlytics.tools.android.project.library;

/**
 * Exception thrown for issues with project dependencies.
 */
public class AndroidLibraryGraphFactory$DependencyException extends Exception {

}
