package com.crashlytics.reloc.org.apache.ivy.osgi.obr.xml;

/**
 * This exception is raise for filter not supported
 */
public class UnsupportedFilterException extends Exception {

}
