package com.crashlytics.reloc.org.apache.http.impl.execchain;

import java.io.InterruptedIOException;

/**
 * Signals execution of a request was cancelled.
 */
public class RequestAbortedException extends InterruptedIOException {

}
