package com.crashlytics.reloc.org.apache.ivy.plugins.conflict;

/**
 * Exception thrown when a method is invoked before a conflict is resolved, and it shouldn't.
 */
public class LatestConflictManager$NoConflictResolvedYetException extends RuntimeException {

}
