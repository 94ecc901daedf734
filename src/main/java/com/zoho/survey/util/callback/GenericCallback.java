package com.zoho.survey.util.callback;

/**
 * Parameterless hook a function calls to notify its caller.
 */
public interface GenericCallback {

    /**
     * To receive a simple generic callback from a function
     */

    void onCall();
}
