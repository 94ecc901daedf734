/*
 * No-argument callback for code to run after permission is granted.
 */
package com.zoho.survey.util.callback;

public interface PermissionGrantedCallback {

    void onPermissionGranted();

}
