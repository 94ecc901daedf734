/*
 * Manages WebView cookies through Android's CookieManager and the older CookieSyncManager.
 * customizeCookie turns cookie acceptance on and then syncs, while syncCookies and
 * getCookieSyncManIns create the sync manager when getInstance throws because none exists yet.
 * clearCookieByUrl reads the Cookie string for a URL, splits it into names and writes each name
 * back with the value -1, for the URL and for both schemes on the dot-prefixed host. Most methods
 * catch and log their exceptions, so failures show up only as null results or skipped steps.
 */
package com.zoho.survey.util.common;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

/**
 * Class which contains utility methods for Cookies
 *
 */

public class CookieUtils {
    
    /**
     * Utility method to customize the Cookie
     */
    public static void customizeCookie(final String browserURL) {

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Passes the process-wide CookieManager singleton to the two-argument overload.
            customizeCookie(browserURL, cookieManager);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Customizes cookie by configuring CookieManager
     *
     * @param browserURL
     * @param cookieManager which manages cookies for the application
     */
    public static void customizeCookie(final String browserURL, final CookieManager cookieManager) {
        try {
            cookieManager.setAcceptCookie(true);
            // Sync is requested right after acceptance is turned on; browserURL is not read here.
            syncCookies();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Syncs the cookies through the CookieSyncManager
     */
    public static void syncCookies() {

        CookieSyncManager cookieSyncManIns = null;

        try {
            // getCookieSyncManIns already handles IllegalStateException itself, so this branch
            // runs only if its retry throws; the local then stays null for the next block.
            cookieSyncManIns = getCookieSyncManIns();
        } catch (IllegalStateException illegalStateException) {
            createCookieSyncManIns();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        try {
            // Null here means the first lookup failed; creating the manager and looking it up
            // again gives sync() an instance, and if that still yields null the call throws and is
            // logged.
            if (cookieSyncManIns == null) {
                createCookieSyncManIns();
                cookieSyncManIns = getCookieSyncManIns();
            }
            cookieSyncManIns.sync();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Creates instance of the CookieSyncManager for the current Application
     */
    public static void createCookieSyncManIns() {
        try {
            CookieSyncManager.createInstance(ZSurveyDelegate.Companion.getInstance());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Get the instance of the {@link CookieSyncManager}
     *
     * @return CookieSyncManager instance
     */
    public static CookieSyncManager getCookieSyncManIns() {
        try {
            return CookieSyncManager.getInstance();
        } catch (IllegalStateException illegalStateException) {
            // No instance yet, so create one and retry
            createCookieSyncManIns();
            // This retry sits inside a catch block, so if it throws again the exception leaves the
            // method instead of reaching the generic handler below.
            return CookieSyncManager.getInstance();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        // Reached only after some other exception was logged.
        return null;
    }
    
    /**
     * Utility method to start sync for cookies when the URL belongs to the service domain.
     */
    public static void setCookieForZoho(String browserUrl, CookieManager cookieManager) {
        try {
            String hostName = null;

            try {
                // java.net.URI gives a null host for strings with no authority, such as relative
                // paths, and those skip the sync.
                URI uri = new URI(browserUrl);
                hostName = uri.getHost();
            } catch (URISyntaxException urise) {
                // Suppressing exception
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

            try {
                if (hostName != null) {
                    // Only hosts containing .survey.example start a sync: app.survey.example
                    // matches, while a bare survey.example does not, because its host lacks the
                    // leading dot.
                    if (hostName.contains(".survey.example")) { //NO I18N
                        // startSync needs an existing CookieSyncManager; without one getInstance
                        // throws, the exception is logged below, and the 50 ms wait is skipped.
                        CookieSyncManager.getInstance().startSync();
                    }
                }

                //Wait for 50 milli seconds
                CommonUIOperations.waitForTime(50);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    
    /**
     * Utility method to clear cookies for the URL
     *
     * @params
     * url - URL for which cookies are to be cleared
     * pCookieManager - CookieManager for the current application
     * pCookieSyncManager - CookieSyncManager for the current application
     */
    public static void clearCookieByUrl(String url, final CookieManager pCookieManager, final CookieSyncManager pCookieSyncManager) {
        try {
            String masterDomain = Uri.parse(url).getHost();

            clearCookieByUrlInternal(url, pCookieManager, pCookieSyncManager);
            clearCookieByUrlInternal("http://." + masterDomain, pCookieManager, pCookieSyncManager);
            clearCookieByUrlInternal("https://." + masterDomain, pCookieManager, pCookieSyncManager);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void clearCookieByUrlInternal(String url, final CookieManager pCookieManager, final CookieSyncManager pCookieSyncManager) {

        try {
            if (!TextUtils.isEmpty(url)) {
                // getCookie returns the name=value pairs for the URL joined by semicolons; only
                // the names are kept.
                Vector<String> cookieList = getCookieNamesByUrl(pCookieManager.getCookie(url));
                if (cookieList != null && !cookieList.isEmpty()) {
                    for (int i = 0; i < cookieList.size(); i++) {
                        // Each cookie is overwritten under the same name with the value -1; no
                        // expiry attribute is given.
                        pCookieManager.setCookie(url, cookieList.get(i) + "=-1"); //No I18N
                    }

                    // Sync runs once after all names are rewritten, and is skipped when no cookie
                    // was found.
                    pCookieSyncManager.sync();
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static Vector<String> getCookieNamesByUrl(final String urlCookieSting) {

        Vector<String> cookieList = null;

        try {
            // Null or empty input returns null, not an empty vector.
            if (!TextUtils.isEmpty(urlCookieSting)) {
                cookieList = getCookieNamesByUrl(urlCookieSting.split(";")); //No I18N
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return cookieList;
    }

    /**
     * For the parts a=1, b=2=x, a blank and c, the names a and b are returned: blank parts and
     * parts without = are dropped, split keeps only the text before the first =, and a part
     * starting with = yields an empty name.
     */
    public static Vector<String> getCookieNamesByUrl(final String[] cookieListField) {

        Vector<String> cookieList = null;

        boolean isAssigned = false;

        try {
            cookieList = new Vector<String>();

            for (int i = 0; i < cookieListField.length; i++) {
                // Trims in place, so the caller's array is changed.
                cookieListField[i] = cookieListField[i].trim();
                if (!TextUtils.isEmpty(cookieListField[i]) && cookieListField[i].contains("=")) {
                    cookieList.add(cookieListField[i].split("=")[0]);
                    isAssigned = true;
                }
            }

            // Input with no name=value part gives null rather than an empty vector, matching the
            // empty-string case above.
            if (!isAssigned) {
                cookieList = null;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // A null element makes trim throw, and any names already collected are discarded.
            cookieList = null;
        }

        return cookieList;
    }
}
