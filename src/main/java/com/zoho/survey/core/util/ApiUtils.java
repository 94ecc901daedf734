package com.zoho.survey.core.util;

import android.util.Log;

import com.zoho.survey.authentication.constants.BuildConstants;

/**
 * Helpers for building image URLs used by the app.
 */
public class ApiUtils {

    /**
     * *****************************************
     * Method to get contactImageURL.          **
     * ****************************************
     */
    public static String getContactImageURL(String ZUID) {

        try {
            // The ID goes last. For example, ID "42" gives the contacts base URL followed by
            // "/file/download?fs=thumb&t=user&ID=42".
            String strContactImageUrl = BuildConstants.zs_CONTACTS_URL + "/file/download?fs=thumb&t=user&ID=";
            return strContactImageUrl + ZUID;
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage());
            return null;
        }
    }

    /**
     * *****************************************
     * Method to get Image URL               **
     * ****************************************
     */
    public static String getImageURL(String imageURL) {
        try {
            // ftp and http(s) URLs are returned unchanged, while "a.png" becomes the survey image
            // base URL plus "a.png". A null imageURL throws here, is caught, and null is returned.
            if (((imageURL.startsWith("ftp")))
                    || imageURL.startsWith("ftp") || imageURL.startsWith("http")
                    || imageURL.startsWith("https")) {
                return imageURL;
            } else {
                return BuildConstants.zs_SURVEY_IMAGE_URL + imageURL;
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
            return imageURL;
        }
    }
}
