/*
 * ClickableSpan that only styles linked text: a Roboto Medium typeface loaded from assets, an
 * optional underline and a chosen link colour. Clicks are ignored.
 */
package com.zoho.survey.core.util.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.resources.R;

public class CustomClickableSpan extends ClickableSpan {
    Typeface typeface;
    private boolean isUnderline = true;
    private int fgColor = Color.BLACK;

    public CustomClickableSpan() {
        super();
    }

    /**
     * The fields are assigned before the font is loaded, so if loading the asset fails, the
     * underline and colour still apply and only the typeface stays null.
     */
    public CustomClickableSpan(Context context, boolean isUnderline, int fgcolor) {
        super();
        try {
            this.isUnderline = isUnderline;
            this.fgColor = fgcolor;
            typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_medium_full_path));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    @Override
    public void onClick(View widget) {
        //do nothing
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // A null typeface (no-arg constructor or failed load) keeps the paint's current font.
            if (typeface != null)
                ds.setTypeface(typeface);
            ds.setUnderlineText(isUnderline);
            ds.linkColor = fgColor;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        // applies linkColor as the text colour
        super.updateDrawState(ds);
    }
}
