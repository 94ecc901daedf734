/*
 * Builds styled text for TextViews: underlined, bold or coloured spans, HTML fragments, and a
 * "View More"/"View Less" toggle that truncates a TextView to a few lines. makeTextViewResizable
 * measures the laid-out text in a one-shot pre-draw listener. It then hands a shortened string to
 * setTextViewByMaxLine, and addClickablePartTextViewResizable makes the trailing link clickable.
 * Clicking the link restores the full text saved in the view's tag and re-runs the measurement in
 * the opposite mode. Each method logs exceptions and returns null or the raw text instead of
 * throwing.
 */
package com.zoho.survey.util.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.custom.CustomClickableSpan;

public class SpannableUtils {

    public static Spanned getHyperLinkedText(String defaultValue) {
        try {
            // The decoded text is HTML-escaped before being wrapped in <u>, so any markup
            // characters in the value are shown literally and only the underline tag is
            // interpreted.
            String htmlString="<u>" + TextUtils.htmlEncode(StringUtils.decodeSpecialChars(defaultValue)) + "</u>";
            return Html.fromHtml(htmlString);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static Spanned getBoldText(String defaultValue) {
        try {
        SpannableStringBuilder str = new SpannableStringBuilder(defaultValue);
        // Bold covers the whole string. A null value makes the builder throw, and the method then
        // returns null.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, defaultValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static Spanned getOtherOptionText(String option, int responseCount) {
        try {
            String optionText = StringUtils.decodeSpecialChars(option);
            CharSequence optionSpanned = getBoldText(optionText);
            CharSequence lineBreakSpanned = Html.fromHtml("<br>");
            // The result is the bold option text, a line break, then the "show N responses" link
            // text from getShowResponseText.
            return (Spanned) TextUtils.concat(optionSpanned, lineBreakSpanned, getShowResponseText(responseCount));
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static Spanned getShowResponseText(int responseCount) {
        try {
            ZSurveyDelegate zSurveyApplication = ZSurveyDelegate.Companion.getInstance();
            // The count is inserted between the two words, choosing the singular string only when
            // responseCount is exactly 1. For example, 1 gives "show 1 response" and 3 gives "show
            // 3 responses", depending on the localized strings.
            String completeText = zSurveyApplication.getResources().getString(R.string.show)+" "+responseCount+" "+(responseCount == 1 ? zSurveyApplication.getResources().getString(R.string.response_text) : zSurveyApplication.getResources().getString(R.string.responses_text));
            SpannableString spannableString = new SpannableString(completeText);
            UnderlineSpan myUSpan = new UnderlineSpan();
            spannableString.setSpan(myUSpan,0,completeText.length(),0);
            spannableString.setSpan(new ForegroundColorSpan(zSurveyApplication.getResources().getColor(R.color.show_responses)),
                    0,completeText.length(),0);
            // Counts of 0 or below discard the underlined text and return the no_response string
            // as HTML-coloured text in the inactive colour.
            return (responseCount > 0 ? spannableString : Html.fromHtml(getHTMLText(zSurveyApplication.getResources().getString(R.string.no_response), zSurveyApplication.getResources().getColor(R.color.edit_text_inactive))));
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static String getHTMLText(String text,  int color) {
        try {
            // Alpha is forced to 0xFF and then masked away, so only the RGB part is used. For
            // example, 0x80FF8800 becomes "ff8800", giving <font color=#ff8800>. The text is not
            // escaped, so any HTML in it is interpreted.
            int code = Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color));
            String hexColor = Integer.toHexString(code & 0xFFFFFF);
            return "<font color=#" + hexColor + ">" + text + "</font>";
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return text;
    }

    public static Spanned getColoredSpannedText(String text) {
        try {
            return Html.fromHtml(text);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * topText is parsed as HTML before the link span is added, so tags in it are rendered.
     * LinkMovementMethod is required for the clickable span to receive taps.
     */
    public static void setTextViewByMaxLine(Context context, TextView tv, String topText, String bottomText, int maxLines, boolean viewMore){
        try {
            tv.setText(topText);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(addClickablePartTextViewResizable(context, Html.fromHtml(tv.getText().toString()), tv, maxLines, bottomText, viewMore), TextView.BufferType.SPANNABLE);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Truncates or expands tv once its layout is known. maxLine > 0 keeps that many lines, 0 keeps
     * one line, and a negative value shows everything. expandText is appended as the toggle link,
     * and viewMore records which direction the link should switch to when clicked.
     */
    public static void makeTextViewResizable(final Context context, final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        try {
            // The first call stores the full original text in the tag. Later toggles restore from
            // it, so it is not overwritten once set.
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            ViewTreeObserver vto = tv.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @SuppressWarnings("deprecation")
                @Override
                public boolean onPreDraw() {
                    try {
                        ViewTreeObserver obs = tv.getViewTreeObserver();
                        // The listener removes itself on first run so the text change below does
                        // not trigger another measurement loop. Returning true lets the draw
                        // proceed.
                        obs.removeOnPreDrawListener(this);
                        if (maxLine == 0) {
                            int lineEndIndex = tv.getLayout().getLineEnd(0);
                            String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                            setTextViewByMaxLine(context, tv, text, expandText, maxLine, viewMore);
                        } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                            int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                            String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                            setTextViewByMaxLine(context, tv, text, expandText, maxLine, viewMore);
                        } else if (maxLine < 0) {
                            // The expanded state (-1): the full text, then expandText. Text that
                            // already fits in maxLine lines is left without a link.
                            int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                            String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                            setTextViewByMaxLine(context, tv, text, expandText, lineEndIndex, viewMore);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    return true;
                }
            });
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Finds the first occurrence of spanableText in the displayed string and makes it a black
     * clickable span. If the text does not contain it, the builder is returned with no link.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Context context, final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        try {
            String str = strSpanned.toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
            if (str.contains(spanableText)) {
                ssb.setSpan(new CustomClickableSpan(context, true, Color.BLACK) {
                    @Override
                    public void onClick(View widget) {
                        try {
                            tv.setLayoutParams(tv.getLayoutParams());
                            // The full text comes from the tag saved by makeTextViewResizable. If
                            // no tag was ever set, this throws and the click is only logged.
                            tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                            tv.invalidate();
                            // viewMore true expands: -1 means all lines plus "View Less".
                            // Otherwise the text is collapsed back to 4 lines with "View More".
                            // The flag passed on flips each time, so the link alternates.
                            if (viewMore) {
                                makeTextViewResizable(context, tv, -1, "View Less", false);
                            } else {
                                makeTextViewResizable(context, tv, 4, "View More", true);
                            }
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }

                    }
                }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

            }
            return ssb;
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }
}
