package com.crashlytics.reloc.org.apache.http.impl.cookie;

/**
 * Signals failure to parse a date.
 */
@Deprecated
public class DateParseException extends Exception {

}
