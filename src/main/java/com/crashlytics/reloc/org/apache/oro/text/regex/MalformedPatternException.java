package com.crashlytics.reloc.org.apache.oro.text.regex;

/**
 * This class indicates that a pattern string
 * compiled to a Pattern instance was malformed, i.e.
 * uncompilable.
 *
 */
public class MalformedPatternException extends Exception
{

}
