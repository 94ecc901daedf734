package com.zoho.survey.util.common;

import android.content.Context;

import com.zoho.survey.core.util.NetworkUtil;

/**
 * Connectivity check used by the View-based screens; the check itself is core's NetworkUtil.
 */
public class NetworkUtils {

    public static boolean haveNetworkConnection(Context context) {
        return NetworkUtil.isDeviceOnline(context);
    }
}
