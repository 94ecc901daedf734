package com.crashlytics.reloc.org.apache.ivy.plugins.conflict;

import com.crashlytics.reloc.org.apache.ivy.core.resolve.ResolveProcessException;

/**
 * Thrown by {@link StrictConflictManager} when a conflict is found and can't be solved.
 */
public class StrictConflictException extends ResolveProcessException {

}
