package com.crashlytics.reloc.org.apache.oro.text.perl;

import com.crashlytics.reloc.org.apache.oro.text.MalformedCachePatternException;

/**
 * Thrown when compiling a malformed Perl5 regular expression.
 * An instance of this exception will be thrown by some of the
 * [<code>Util</code>]
 * {@link com.crashlytics.reloc.org.apache.oro.text.perl.Perl5Util} methods
 * if you attempt to use a malformed pattern.
 **/
public final class MalformedPerl5PatternException
    extends MalformedCachePatternException {
}
