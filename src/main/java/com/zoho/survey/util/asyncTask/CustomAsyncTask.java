/*
 * Downloads the text at a URL off the main thread and hands it to a callback: doInBackground reads
 * the response line by line into resultToDisplay, then onPostExecute passes the result to
 * asyncResponseCallbackDelegate, which must be set before execute or onPostExecute throws.
 */
package com.zoho.survey.util.asyncTask;

import android.os.AsyncTask;

import com.zoho.survey.util.callback.AsyncResponseCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomAsyncTask extends AsyncTask<String, String, String> {

    public AsyncResponseCallback asyncResponseCallbackDelegate = null;
    String resultToDisplay = "";

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            String Url = params[0];

            URL url = new URL(Url);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            reader = new BufferedReader(new InputStreamReader(in));

            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                resultToDisplay += line;
            }

        } catch (Exception e) {
            // On any failure the exception's message, possibly null, goes to the callback in place
            // of the body, after the finally block closes the reader and connection.
            return e.getMessage();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return resultToDisplay;
    }

    @Override
    protected void onPostExecute(String result) {
        asyncResponseCallbackDelegate.onProcessFinish(result);
    }

}
