package com.zoho.survey.util.callback;

/**
 * Carries no payload; the outcome is signalled only by which method runs.
 */
public interface GenericAPICallback {

    //Invoked when the API call is a success
    void onSuccess();

    //Invoked when the API call fails
    void onError();
}
