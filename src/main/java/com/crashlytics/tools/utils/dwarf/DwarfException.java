package com.crashlytics.tools.utils.dwarf;

/**
 * An exception thrown when an error occurs while handling DWARF debugging data.
 */
public class DwarfException extends Exception {}
