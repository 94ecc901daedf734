/*
 * Loads a Typeface from the assets fonts folder by file name and records it in a static map keyed
 * by that name. An empty name is logged and gives null, and a load failure also gives null,
 * without logging.
 */
package com.zoho.survey.core.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypeFaceUtil {

    private static final String TAG = TypeFaceUtil.class.getName();

    private static final HashMap<String, Typeface> fontTypeFaceMap = new HashMap();
    
    public static Typeface getFontFromAssets(Context context, String fontName) {
        Typeface typeface = null;
        try {
            if (!StringUtils.isEmpty(fontName)) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                fontTypeFaceMap.put(fontName, typeface);
            } else {
                LoggerUtil.logLargeMsg(TAG, "Font name is empty");
            }
        } catch (Exception e) {
        }
        return typeface;
    }
}
