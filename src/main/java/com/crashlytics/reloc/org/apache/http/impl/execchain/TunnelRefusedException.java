package com.crashlytics.reloc.org.apache.http.impl.execchain;

import com.crashlytics.reloc.org.apache.http.HttpException;

/**
 * A special exception that signals the target refused to establish a tunnel
 * request via an HTTP proxy server.
 */
public class TunnelRefusedException extends HttpException {

}
