package com.crashlytics.reloc.org.apache.http.ssl;

/**
 * An exception that gets thrown when SSL context cannot be initialized.
 */
public class SSLInitializationException extends IllegalStateException {

}
