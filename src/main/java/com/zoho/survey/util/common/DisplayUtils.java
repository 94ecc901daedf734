/*
 * Static helpers for the View-based screens. Each looks up a system service or a resource through
 * the given context, and a null service makes the call do nothing.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.survey.R;

/**
 * Small display helpers of the View-based screens.
 */
public class DisplayUtils {

    /**
     * The text is used both as the clip's label and as its content.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    /**
     * Nothing happens when no view holds focus, because the window token is taken from the focused
     * view.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The flag comes from the isTablet boolean resource, so its value follows the device's
     * resource qualifiers.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Scales by the display density: 16dp on a screen of density 2.0 gives 32f pixels.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setUpSwipeRefresh(Context context, SwipeRefreshLayout swipeRefreshLayout,
                                         SwipeRefreshLayout.OnRefreshListener refreshListener) {
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
}
