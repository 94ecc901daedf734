package com.crashlytics.reloc.org.apache.ivy.core.resolve;

/**
 * Thrown when something goes wrong during the resolve process,
 * and it can't be handled correctly.
 */
public class ResolveProcessException extends RuntimeException {

}
