/*
 * Builds and shows Material snackbars in a few styles: a plain message, a no-network message, a
 * message with an action button, an HTML filter notice, and an alert on a highlight background.
 * Each path makes the snackbar, styles its views, widens it on tablets through
 * setSnackBarWidthForTablet, then calls show(), so all styling happens before display. Resources
 * and the tablet check use the passed Context, while highlight colors are read through
 * CoreApplication.applicationContext. Exceptions are logged and swallowed, so a failure means no
 * snackbar rather than a crash.
 */
package com.zoho.survey.core.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zoho.survey.core.CoreApplication;
import com.zoho.survey.resources.R;

public class SnackBarUtils {

    public static void showNoNetworkSnackBar(Context context, View view) {
        try {
            showSnackBarWithMsg(context, view, context.getResources().getString(R.string.no_network));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void showSnackBarWithMsg(Context context, View view, String msg) {
        try {
            Snackbar snackBarObj = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
            changeSnackBarTextColor(context, snackBarObj);
            setSnackBarWidthForTablet(context, snackBarObj);
            snackBarObj.show();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Stays for LENGTH_LONG. msg is parsed as HTML, so it can carry color markup.
     */
    public static void showFilterSnackBar(Context context, View view, String msg, final String action, View.OnClickListener listener) {
        try {
            Snackbar snackbarObj = Snackbar.make(view, SpannableUtils.getColoredSpannedText(msg), Snackbar.LENGTH_LONG);
            snackbarObj.setAction(action, listener);
            snackbarObj.setActionTextColor(Color.WHITE);
            snackbarObj.getView().setBackgroundColor(CommonUIOperations.getColorFromAttrStyleable(CoreApplication.applicationContext, R.styleable.Label_default_highlight));
            // The plain label set by setAction is replaced with an underlined copy of the same
            // text. setAllCaps(false) keeps its case so it reads as a link.
            TextView snackBarAction = snackbarObj.getView().findViewById(com.google.android.material.R.id.snackbar_action);
            snackBarAction.setAllCaps(false);
            snackBarAction.setText(SpannableUtils.getHyperLinkedText(action));
            setSnackBarWidthForTablet(context, snackbarObj);
            snackbarObj.show();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void showAlertSnackBar(Context context, View view, String msg) {
        try {
            Snackbar snackbarObj = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
            snackbarObj.getView().setBackgroundColor(CommonUIOperations.getColorFromAttrStyleable(CoreApplication.applicationContext, R.styleable.Label_default_highlight));
            snackbarObj.setActionTextColor(Color.WHITE);
            setSnackBarWidthForTablet(context, snackbarObj);
            snackbarObj.show();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Uses the same no_network string as showNoNetworkSnackBar and adds a retry action bound to
     * listener.
     */
    public static void showNwSnackBarWithRetry(Context context, View view, View.OnClickListener listener) {
        try {
            showSnackBarWithAction(context, view, context.getResources().getString(R.string.no_network), context.getResources().getString(R.string.retry), listener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void showSnackBarWithAction(Context context, View view, String msg, String action, View.OnClickListener listener) {
        try {
            Snackbar snackBarObj = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).setAction(action, listener);
            snackBarObj.setActionTextColor(Color.WHITE);
            changeSnackBarTextColor(context, snackBarObj);
            setSnackBarWidthForTablet(context, snackBarObj);
            snackBarObj.show();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Finds the message TextView by the Material library's snackbar_text id. If it is not found,
     * setTextColor throws on null and the error is only logged.
     */
    public static void changeSnackBarTextColor(Context context, Snackbar snackBarObj) {
        try {
            View sbView = snackBarObj.getView();
            TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Phones keep the default snackbar width. On tablets the snackbar is stretched to its parent's
     * width.
     */
    public static void setSnackBarWidthForTablet(Context mContext, Snackbar snackbar) {
        try {
            if (CommonUIOperations.isTablet(mContext)) {
                View view = snackbar.getView();
                // The snackbar's parent may be a FrameLayout or a CoordinatorLayout
                try {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(params);
                } catch (Exception e) {
                    // Reached when the first cast throws ClassCastException. If this cast fails
                    // too, the outer catch logs it and the width is left unchanged.
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
