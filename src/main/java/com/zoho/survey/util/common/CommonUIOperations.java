/*
 * Opens the image viewer activity for one image by wrapping its url and name as a "response"
 * object, serialising that to a string and passing it as the only entry of the "answersList"
 * string-list extra.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.zoho.survey.R;
import com.zoho.survey.activity.ui.ImageViewer;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.resources.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommonUIOperations {

    public static void viewSingleImage(Activity act, String url, String name, View view) {
        try {
            JSONObject singleAnswer = new JSONObject();
            // String.valueOf turns a null url or name into the text "null" rather than leaving the
            // key out.
            singleAnswer.put("url", String.valueOf(url));
            singleAnswer.put("name", String.valueOf(name));
            JSONObject itemToSend = new JSONObject();
            itemToSend.put("response", singleAnswer);
            ArrayList<String> answersList = new ArrayList<>();
            answersList.add(itemToSend.toString());

            Intent intent = new Intent(act, ImageViewer.class);
            intent.putStringArrayListExtra("answersList",answersList);

            // With no source view there is nothing to animate from, so a zoom animation is used;
            // otherwise the view becomes a shared element under the preview_img transition name.
            if(view == null) {
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
            }
            else {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(act, view, StringUtils.getStringVal(R.string.preview_img));
                act.startActivity(intent, options.toBundle());
            }
        }
        catch (Exception e) {
            // Any failure, including a JSON or launch error, is only logged and no viewer opens.
            LoggerUtil.logException(e);
        }
    }
}
