package com.crashlytics.reloc.org.apache.ivy.plugins.circular;

/**
 * Thrown to notify that a circular dependency has been configured.
 */
public class CircularDependencyException extends RuntimeException {

}
