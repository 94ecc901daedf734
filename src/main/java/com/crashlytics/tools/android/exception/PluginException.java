package com.crashlytics.tools.android.exception;

/**
 * An exception which indicates an irrecoverable error within the plugin.
 */
public class PluginException extends RuntimeException {

}
