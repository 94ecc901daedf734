package com.crashlytics.reloc.org.apache.log4j.lf5.viewer;

/**
 * LogTableColumnFormatException is thrown when an operation that builds or
 * manipulates a LogTableColumn fails.
 *
 */
public class LogTableColumnFormatException extends Exception{

}
