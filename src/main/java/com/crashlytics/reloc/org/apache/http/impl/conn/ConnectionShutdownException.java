package com.crashlytics.reloc.org.apache.http.impl.conn;

/**
 * Signals illegal attempt to start processing a request over a connection
 * already released back to the connection manager.
 */
public class ConnectionShutdownException extends IllegalStateException {

}
