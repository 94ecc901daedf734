/*
 * A button that reads a fontName attribute and loads the matching Roboto font file from assets
 * through TypeFaceUtil.
 */
package com.zoho.survey.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zoho.survey.R;
import com.zoho.survey.Styleables;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.core.util.TypeFaceUtil;

public class CustomButton extends AppCompatButton {
    Typeface typeface;

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.CustomTextView);
            String fontType = typedArray.getString(R.styleable.CustomTextView_fontName);
            // A missing attribute falls back to Regular, so the file name becomes
            // Roboto-Regular.ttf; a value of Bold becomes Roboto-Bold.ttf.
            if(fontType == null)
                fontType = "Regular";
            fontType = "Roboto-" + fontType +".ttf";
            typedArray.recycle();

            loadFont(context, fontType);
        }catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    protected void loadFont(Context context, String fontName) {
        try {
            // Skips loading in the layout editor preview, where the view keeps its default
            // typeface.
            if (!isInEditMode()) {
                // A failure here is logged and leaves the default typeface.
                typeface = TypeFaceUtil.getFontFromAssets(context, fontName);
                setTypeface(typeface);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
