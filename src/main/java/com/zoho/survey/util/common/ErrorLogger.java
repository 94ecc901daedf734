package com.zoho.survey.util.common;

import com.zoho.survey.core.util.LoggerUtil;

/**
 * Logging entry of the View-based code; everything goes to core's LoggerUtil.
 */
public class ErrorLogger {

    public static void log(Throwable e) {
        LoggerUtil.logException(e);
    }

    public static void logException(Throwable e) {
        LoggerUtil.logException(e);
    }

    public static void logResponse(String tag, String response) {
        LoggerUtil.logMsg(tag, response);
    }
}
