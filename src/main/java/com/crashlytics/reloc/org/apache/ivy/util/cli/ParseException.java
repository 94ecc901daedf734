package com.crashlytics.reloc.org.apache.ivy.util.cli;

/**
 * Indicates that an error has occurred while parsing the command line arguments.
 */
public class ParseException extends Exception {

}
