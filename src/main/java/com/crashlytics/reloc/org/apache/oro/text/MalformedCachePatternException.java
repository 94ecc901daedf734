package com.crashlytics.reloc.org.apache.oro.text;

/**
 * The class <code>MalformedCachePatternException</code> indicates a
 * problem with compiling a pattern using a
 * {@link com.crashlytics.reloc.org.apache.oro.text.PatternCache PatternCache} instance.
 * Specificially, this exception means that a compile errors occurred while
 * compiling a pattern.
 */
public class MalformedCachePatternException extends RuntimeException { }
