package com.crashlytics.tools.android.project.codemapping;

/**
 * An exception that is thrown when an error occurs during code mapping generation.
 */
public class CodeMappingException extends Exception {

}
