package com.crashlytics.reloc.org.apache.ivy.osgi.core;

/**
 * Exception thrown when a specified profile is invalid
 */
public class BundleInfoAdapter$ProfileNotFoundException extends RuntimeException {

}
