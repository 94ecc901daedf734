/*
 * Helpers that create, show and dismiss PopupWindow instances for menus and overlays. A window is
 * first built by getPopupWindow (full screen) or getPopupWindowWrapped (content-sized); a show
 * method then hides the keyboard, sets elevation, animates the content's main_layout and places
 * the window relative to a parent view. showPopup also fills the options_list ListView through
 * OptionArrayAdapter before delegating to showPopupAtLoc. Every public method catches and logs its
 * own exceptions, so a failure means no popup is shown rather than a crash.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zoho.survey.R;
import com.zoho.survey.adapter.popup.OptionArrayAdapter;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;

import java.util.List;

public class PopupUtils {

    /**
     * Shows a list menu: popupView must contain a RelativeLayout with id main_layout and a
     * ListView with id options_list, and finalPopupWindow should already hold popupView as its
     * content. listItem, isEmailAddress, selectedIndex and disabledIndex are passed unchanged to
     * OptionArrayAdapter. menuButtonView only has to be non-null for the popup to appear.
     */
    public static void showPopup(Activity activity, View parent, final PopupWindow finalPopupWindow, View popupView, final List<Integer> listItem, View menuButtonView, AdapterView.OnItemClickListener menuItemClickLis, boolean isEmailAddress, int selectedIndex, int disabledIndex) {
        try {
            CommonUIOperations.hideKeyboard(activity);
            float popUpWindowOptionPadding = activity.getResources().getDimension(R.dimen.report_list_elevation);
            // Elevation is derived from the report_list_elevation dimension, which getDimension
            // already returns in pixels.
            finalPopupWindow.setElevation(popUpWindowOptionPadding);
            // The zoom_in animation's duration is overridden to 200 ms whatever the resource
            // declares. setAnimation schedules it for the next draw of main_layout rather than
            // starting it here.
            Animation animation1 = AnimationUtils.loadAnimation(activity,
                    R.anim.zoom_in);
            animation1.setDuration(200);
            RelativeLayout summaryLayout = (RelativeLayout) popupView.findViewById(R.id.main_layout);
            summaryLayout.setAnimation(animation1);
            summaryLayout.setVisibility(View.VISIBLE);
            // Touches reach this listener only when no child such as the list consumes them, so
            // tapping the empty area of main_layout closes the window. Returning false leaves the
            // event unconsumed.
            summaryLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (finalPopupWindow.isShowing()) {
                            finalPopupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    return false;
                }
            });
            // The divider is removed, and item clicks go straight to the caller's listener, which
            // must dismiss the popup itself if it should close on selection.
            ListView listView = (ListView) popupView.findViewById(R.id.options_list);
            listView.setDivider(null);
            listView.setOnItemClickListener(menuItemClickLis);
            // The adapter is attached and the window shown only inside showPopupAtLoc, so an empty
            // listItem leaves the window configured but not shown.
            showPopupAtLoc(activity, parent, finalPopupWindow, listView, listItem, menuButtonView, isEmailAddress, selectedIndex, disabledIndex);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows a popup that has no list, centred in the window that holds parent. popupView needs a
     * main_layout view, but unlike showPopup any View type works here.
     */
    public static void showPopupWithoutList(Activity activity, View parent, final PopupWindow finalPopupWindow, View popupView) {
        try {
            CommonUIOperations.hideKeyboard(activity);
            float popUpWindowOptionPadding = activity.getResources().getDimension(R.dimen.report_list_elevation);
            finalPopupWindow.setElevation(popUpWindowOptionPadding);
            Animation animation1 = AnimationUtils.loadAnimation(activity,
                    R.anim.zoom_in);
            animation1.setDuration(200);
            View summaryLayout = popupView.findViewById(R.id.main_layout);
            summaryLayout.setAnimation(animation1);
            summaryLayout.setVisibility(View.VISIBLE);
            summaryLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (finalPopupWindow.isShowing()) {
                            finalPopupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    return false;
                }
            });
            finalPopupWindow.setAnimationStyle(R.style.animationPopupWindow);
            // With Gravity.CENTER and zero offsets the popup is centred over the parent's window,
            // not over the parent view itself.
            finalPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    // Returns the view's bounds in screen coordinates, or null if they can't be determined.
    static public Rect locateView(View v) {
        try {
            // getLocationOnScreen fills this array as {x, y} of the view's top-left corner in
            // screen pixels.
            int location_on_screen[] = new int[2];
            if (v == null) return null;

            try {
                v.getLocationOnScreen(location_on_screen);
            } catch (NullPointerException npe) {
                LoggerUtil.logException(npe);
                return null;
            }

            // Worked example: a view at screen (40, 120) that is 200 wide and 60 tall gives
            // Rect(left 40, top 120, right 240, bottom 180).
            Rect rc = new Rect();
            rc.left = location_on_screen[0];
            rc.top = location_on_screen[1];
            rc.right = rc.left + v.getWidth();
            rc.bottom = rc.top + v.getHeight();
            return rc;
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Shows a popup with no list, anchored near parent. If any of the three flags is set, it is
     * placed against the parent's on-screen bounds; otherwise it is placed at the top-right with a
     * fixed offset. The flags only choose which integer resource gives the horizontal offset.
     */
    public static void showPopupWithoutListAtLoc(Activity activity, View parent, final PopupWindow finalPopupWindow, View popupView, boolean isMatrixFilter, boolean isBFormLongPress, boolean isBFormInsVar) {
        try {
            CommonUIOperations.hideKeyboard(activity);
            float popUpWindowOptionPadding = activity.getResources().getDimension(R.dimen.report_list_elevation);
            finalPopupWindow.setElevation(popUpWindowOptionPadding);
            Animation animation1 = AnimationUtils.loadAnimation(activity,
                    R.anim.zoom_in);
            animation1.setDuration(200);
            finalPopupWindow.setAnimationStyle(R.style.animationPopupWindow);
            // The offset resource is chosen in order of priority: ins_var_popup_right if
            // isBFormInsVar, else bform_more_popup_right if isBFormLongPress, else
            // matrix_dd_popup_right. Example: parent right edge at 900 px with an offset of 300
            // gives x = 600 from the screen's left, and y is the parent's top.
            if(isMatrixFilter || isBFormLongPress || isBFormInsVar) {
                Rect parentRect = PopupUtils.locateView(parent);
                int x = parentRect.right;
                int y = parentRect.left;
                finalPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, parentRect.right - activity.getResources().getInteger(isBFormInsVar ? R.integer.ins_var_popup_right : isBFormLongPress ? R.integer.bform_more_popup_right : R.integer.matrix_dd_popup_right), parentRect.top);
            }else {
                // With Gravity.RIGHT the x value gen_popup_right is measured in from the right
                // edge. parent.getTop() is the view's top within its own parent, not a screen
                // coordinate.
                finalPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, activity.getResources().getInteger(R.integer.gen_popup_right), parent.getTop());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Binds listPopup to listView and shows the window only when the list is non-empty and
     * bgLayout is non-null. Otherwise nothing happens, and with an empty list not even the adapter
     * is set.
     */
    public static void showPopupAtLoc(Activity activity, View parent, PopupWindow popupWindow, ListView listView, List<Integer> listPopup, View bgLayout, boolean isEmailAddress, int selectedIndex, final int disabledIndex) {
        try {
            if (listPopup.size() > 0) {
                OptionArrayAdapter optionArrayAdapter = new OptionArrayAdapter(activity, listPopup, isEmailAddress, selectedIndex, disabledIndex);
                listView.setAdapter(optionArrayAdapter);
                int location[] = new int[2];
                if (bgLayout != null) {
                    bgLayout.getLocationInWindow(location);
                    popupWindow.setAnimationStyle(R.style.animationPopupWindow);
                    // The window is placed with Gravity.LEFT at offset (0, 0) relative to parent's
                    // window, which is vertically centred on the left edge.
                    popupWindow.showAtLocation(parent, Gravity.LEFT, 0, 0);
                }
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds a focusable, outside-touchable popup that fills its parent window, with the platform
     * dialog animation as the default style. The show methods later override that style. The
     * result is null if construction throws, so callers must check it before showing.
     */
    public static PopupWindow getPopupWindow(Context context, View view) {
        PopupWindow popupWindow = null;
        try {
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow needs a non-null background for outside touches to dismiss it on older
            // platform versions, so an empty BitmapDrawable is used here.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
        return popupWindow;
    }

    /**
     * Same setup as getPopupWindow, but the window is sized to its content with WRAP_CONTENT
     * instead of filling the screen. It also returns null on failure.
     */
    public static PopupWindow getPopupWindowWrapped(Context context, View view) {
        PopupWindow popupWindow = null;
        try {
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
        return popupWindow;
    }

    /**
     * Dismisses the window only if it exists and is showing, so it can be called repeatedly or
     * with null.
     */
    public static void dismissPopUpWindow(final PopupWindow popupWindow) {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
