package com.crashlytics.reloc.org.apache.log4j.lf5;

/**
 * LogLevelFormatException is thrown when an operation that builds or
 * manipulates a LogLevel fails.
 *
 */
public class LogLevelFormatException extends Exception{

}
