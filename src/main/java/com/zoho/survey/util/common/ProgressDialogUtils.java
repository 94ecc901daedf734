/*
 * Dismisses ProgressDialog instances only when they are non-null, showing and still attached to a
 * window, either at once or after a delay. Exceptions are logged rather than thrown, so these are
 * safe to call from teardown paths with dialogs in any state.
 */
package com.zoho.survey.util.common;

import android.app.ProgressDialog;
import android.os.Handler;

import com.zoho.survey.core.util.LoggerUtil;

public class ProgressDialogUtils {

    /**
     * The delay goes straight to Handler.postDelayed, which reads it as milliseconds. For example,
     * 1500 waits 1.5 s. new Handler() binds to the calling thread's Looper and throws on a thread
     * without one; the catch below then falls back to dismissing immediately.
     */
    public static void dismissDialogWithDelay(final ProgressDialog customProgressDialog, final int seconds) {
        try {
            if (customProgressDialog != null && customProgressDialog.isShowing() && customProgressDialog.getWindow() != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            customProgressDialog.dismiss();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                }, seconds);
            }
        } catch (Exception e) {
            // This fallback runs for any failure while scheduling. It has no null or showing
            // check, so its own exception is logged.
            try {
                customProgressDialog.dismiss();
            } catch (Exception ignored) {
                LoggerUtil.logException(ignored);
            }
        }
    }

    public static void dismissDialog(final ProgressDialog customProgressDialog) {
        try {
            if (customProgressDialog != null && customProgressDialog.isShowing() && customProgressDialog.getWindow() != null) {
                customProgressDialog.dismiss();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Always returns null, so callers can write dialog = dismissAndNullify(dialog) to dismiss the
     * dialog and drop the reference in one step.
     */
    public static ProgressDialog dismissAndNullify(final ProgressDialog customProgressDialog) {
        try {
            if (customProgressDialog != null && customProgressDialog.isShowing() && customProgressDialog.getWindow() != null) {
                customProgressDialog.dismiss();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }
}
