/*
 * Receives the string result of CustomAsyncTask on the main thread.
 */
package com.zoho.survey.util.callback;

public interface AsyncResponseCallback {

    public void onProcessFinish(String result);

}
