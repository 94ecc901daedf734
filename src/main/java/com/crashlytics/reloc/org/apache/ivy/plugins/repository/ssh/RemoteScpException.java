package com.crashlytics.reloc.org.apache.ivy.plugins.repository.ssh;

/**
 * Custom exception class for exception during handling scp.
 */
public class RemoteScpException extends Exception {

}
