package com.zoho.survey.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zoho.survey.R;
import com.zoho.survey.Styleables;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.core.util.TypeFaceUtil;

public class CustomTextView extends AppCompatTextView {
    Typeface typeface;

    /**
     * Creates a custom TextView
     *
     * @param context context of the current view
     */
    public CustomTextView(Context context) {
        // With null attrs the three-argument constructor returns before loading a font, so no font
        // is applied.
        this(context, null);
    }

    /**
     * Used to apply Font over Text View
     *
     * @param context context of the current view
     * @param fileName Name of the Font to be applied
     */
    protected void applyFont(Context context, String fileName) {
        try {
            // Font loading is skipped in the layout editor preview.
            if(!isInEditMode()) {
                typeface = TypeFaceUtil.getFontFromAssets(context, fileName);
                setTypeface(typeface);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Creates a custom TextView
     *
     * @param context context of the current view
     * @param attrs attributes of the Custom TextView such as Font Name passed through XML
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a custom TextView
     *
     * @param context context of the current view
     * @param attrs attributes of the Custom TextView such as Font Name passed through XML
     * @param defStyle default style attribute
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(attrs == null) return;
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomTextView);
            // Reads index 0 of the styleable. A missing value falls back to Regular. For example,
            // "Bold" loads Roboto-Bold.ttf.
            String typefaceName = a.getString(R.styleable.CustomTextView_fontName);
            if(typefaceName == null){
                typefaceName = "Regular";
            }
            applyFont(context, "Roboto-"+typefaceName+".ttf");
            // applyFont catches its own errors, so recycle still runs when the font fails to load.
            a.recycle();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
