/*
 * A text field that reads a fontName attribute and loads the matching Roboto font file from assets
 * through TypeFaceUtil, as CustomButton does.
 */
package com.zoho.survey.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zoho.survey.R;
import com.zoho.survey.Styleables;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.core.util.TypeFaceUtil;

public class CustomEditText extends AppCompatEditText {
    Typeface typeface = null;

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.CustomTextView);
            String font = typedArray.getString(R.styleable.CustomTextView_fontName);
            // A missing attribute falls back to Regular, giving Roboto-Regular.ttf; any other
            // value is inserted as is between the prefix and the extension.
            if(font == null)
                font = "Regular";
            font = "Roboto-" + font +".ttf";
            typedArray.recycle();

            loadFont(context, font);
        }catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Public, so callers can switch the font later by passing a full asset file name.
     */
    public void loadFont(Context context, String font) {
        try {
            // Skipped in the layout editor preview; outside it, any failure is logged and the
            // current typeface stays.
            if (!isInEditMode()) {
                typeface = TypeFaceUtil.getFontFromAssets(context, font);
                setTypeface(typeface);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
