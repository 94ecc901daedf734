/*
 * Builds styled text for survey labels: underlined, bold or HTML-colored strings, a "show N
 * responses" link text, and a collapsible TextView that toggles between truncated and full text.
 * The collapsible flow starts in makeTextViewResizable, which stores the full text in the view's
 * tag and waits for layout. Its pre-draw callback trims the text and hands it to
 * setTextViewByMaxLine, which attaches a clickable span through addClickablePartTextViewResizable.
 * Clicking the span restores the tagged text and calls makeTextViewResizable again in the opposite
 * mode. Failures are logged, and most methods then return null.
 */
package com.zoho.survey.core.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

import com.zoho.survey.core.util.custom.CustomClickableSpan;
import com.zoho.survey.resources.R;

public class SpannableUtils {

    /**
     * The decoded text is wrapped in <u> tags and parsed by Html.fromHtml, so the result carries
     * an underline span, and any other markup in text is parsed as well.
     */
    public static Spanned getHyperLinkedText(String text) {
        try {
            return Html.fromHtml("<u>" + StringUtils.decodeSpecialChars(text) + "</u>");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * SPAN_INCLUSIVE_INCLUSIVE makes text inserted later at either edge bold too. A null text
     * throws and yields null.
     */
    public static Spanned getBoldText(String text) {
        try {
            SpannableStringBuilder spannableStringBuilder;
            spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableStringBuilder;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Joins a bold label, a line break and the response text. TextUtils.concat returns a Spanned
     * when any piece is spanned, and the cast relies on that.
     */
    public static Spanned getOtherOptionText(String label, int responseCount) {
        try {
            return (Spanned) TextUtils.concat(getBoldText(StringUtils.decodeSpecialChars(label)), Html.fromHtml("<br>"), getShowResponseText(responseCount));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * For a count of 1 the text is the show string, " 1 ", then response_text; for 3 it uses
     * responses_text instead. The underline and color are applied first, but a count of zero or
     * below discards them and returns the no_response string in the inactive color.
     */
    public static Spanned getShowResponseText(int responseCount) {
        try {
            String responseText = com.zoho.survey.resources.utils.StringUtils.getStringVal(R.string.show) + " " + responseCount + " " +
                    com.zoho.survey.resources.utils.StringUtils.getStringVal((responseCount == 1) ?
                            R.string.response_text : R.string.responses_text);
            SpannableString content = new SpannableString(responseText);
            content.setSpan(new UnderlineSpan(), 0, responseText.length(), 0);
            content.setSpan(new ForegroundColorSpan(com.zoho.survey.resources.utils.StringUtils.getColorVal(R.color.show_responses)), 0, responseText.length(), 0);
            if (responseCount > 0) {
                return content;
            } else {
                return Html.fromHtml(getHTMLText(com.zoho.survey.resources.utils.StringUtils.getStringVal(R.string.no_response), com.zoho.survey.resources.utils.StringUtils.getColorVal(R.color.edit_text_inactive)));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static String getHTMLText(String text, int textColor) {
        try {
            // Masking drops the alpha byte, so 0xFF336699 becomes 336699 and the result is <font
            // color=#336699>.
            String strColor = Integer.toHexString(textColor & 0x00FFFFFF);
            return "<font color=#" + strColor + ">" + text + "</font>";
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return text;
    }

    public static Spanned getColoredSpannedText(String text) {
        try {
            return Html.fromHtml(text);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * LinkMovementMethod must be set for the clickable span to receive taps. The content is
     * reparsed as HTML from its plain string, so any spans already on it are dropped before the
     * click span is added.
     */
    public static void setTextViewByMaxLine(Context context, TextView textView, String content, String expandText, int maxLine, boolean isViewMore) {
        try {
            textView.setText(content);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(addClickablePartTextViewResizable(context, Html.fromHtml(textView.getText().toString()), textView, maxLine, expandText, isViewMore), TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void makeTextViewResizable(final Context context, final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        try {
            // The tag is set only while it is empty, so it keeps the first full text across later
            // toggles; the click handler restores the text from it.
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            ViewTreeObserver vto = tv.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    try {
                        ViewTreeObserver obs = tv.getViewTreeObserver();
                        // Removing the listener first makes the trim run once per call, since each
                        // setText that follows would otherwise trigger another pass.
                        obs.removeOnPreDrawListener(this);
                        String text = "";
                        if (maxLine == 0) {
                            int lineEndIndex = tv.getLayout().getLineEnd(0);
                            text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                            setTextViewByMaxLine(context, tv, text, expandText, maxLine, viewMore);
                        } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                            // Runs only when the laid-out text has at least maxLine lines, so
                            // shorter text is left as set, with no link. The cut falls at the end
                            // of the maxLine-th line, as in the single-line case.
                            int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                            text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                            setTextViewByMaxLine(context, tv, text, expandText, maxLine, viewMore);
                        } else if (maxLine < 0) {
                            // The expanded state (-1): the full text, then expandText. Text that
                            // already fits in maxLine lines is left without a link.
                            int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                            text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                            setTextViewByMaxLine(context, tv, text, expandText, lineEndIndex, viewMore);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private static SpannableStringBuilder addClickablePartTextViewResizable(final Context context, final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        try {
            String str = strSpanned.toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

            // Only the first occurrence of spanableText becomes clickable. If the text lacks it,
            // the copy is returned with no link.
            if (str.contains(spanableText)) {
                ssb.setSpan(new CustomClickableSpan(context, true, Color.BLACK) {
                    @Override
                    public void onClick(View widget) {
                        try {
                            // Reassigning the same layout params requests a new layout before the
                            // text is swapped.
                            tv.setLayoutParams(tv.getLayoutParams());
                            tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                            tv.invalidate();
                            // When viewMore is true the view was collapsed, so it expands to the
                            // full text with a View Less link (maxLine -1). Otherwise it collapses
                            // back to four lines with a View More link.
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
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }
}
