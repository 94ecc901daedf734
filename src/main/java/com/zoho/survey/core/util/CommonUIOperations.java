/*
 * Static helpers shared by screens: input-type and focus setup for EditText, showing and hiding
 * the soft keyboard, alert dialogs with theme-colored buttons, dp/px and percentage formatting,
 * screen and view sizes, theme color lookup by resource name, swipe-to-refresh setup, mail and
 * dialer intents, and conversions between JSONArray and lists. Each method with a body catches
 * Exception, logs it through LoggerUtil and either does nothing or returns a fallback such as
 * false, 0, -1, null or a default string, so callers must check those values. Several helpers get
 * system services and theme colors through CoreApplication.applicationContext instead of the
 * passed context, so that static must be set before they run. The alert methods depend on
 * getColorFromAttrStyleable, which relies on getIdforCustomString, and setCursorAndFocus ends by
 * calling showKeyboard.
 */
package com.zoho.survey.core.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.survey.core.CoreApplication;
import com.zoho.survey.core.util.constants.ChartType;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.resources.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUIOperations {

    /**
     * Key listener that consumes the key-down of Enter or D-pad center by returning true, so those
     * presses never reach the view's default handling; key-up events and all other keys return
     * false and pass through.
     */
    public static View.OnKeyListener doneKeyPressed = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            try {

                if ( (event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) )
                    return true;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

            return false;
        }
    };

    /**
     * Touch listener that makes the touched view focusable in touch mode and then returns false,
     * so the touch is not consumed and the view's own touch handling still runs for the same
     * event.
     */
    public static View.OnTouchListener showCursor = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {

                v.setFocusableInTouchMode(true);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

            return false;
        }
    };

    /**
     * Reads the boolean resource isTablet, whose value can differ per resource qualifier; a
     * missing resource or a null context is logged and reported as false.
     */
    public static boolean isTablet(Context context){
        try {

            return context.getResources().getBoolean(R.bool.isTablet);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }

        return false;
    }

    public static void setNumericInputType( EditText inputNumeric ){
        try {

            // setRawInputType changes only the content type and leaves the view's key listener and
            // transformation method as they were, so the password variation here picks a numeric
            // keypad without applying password masking itself.
            inputNumeric.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    public static void setFloatAndNumericInputType(EditText inputNumericWithDecimal) {
        try {

            // Unlike setRawInputType, setInputType also installs a matching key listener, so typed
            // input is limited to digits, one decimal point and a leading sign.
            inputNumericWithDecimal.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED );

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    public static void setTextInputType(EditText inputText) {
        try {

            // Both focus flags are turned back on because setCalendarInputType clears them, so a
            // field switched between the two setups accepts typing again.
            inputText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            inputText.setFocusable(true);
            inputText.setFocusableInTouchMode(true);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns true when the field is empty, meaning validation failed, after focusing it, showing
     * the string resource errorResStr as its error and scrolling root to the top; returns false
     * when text is present or when any step throws.
     */
    public static boolean checkAndShowEditTextEmpty(Activity context, EditText editTextFld , int errorResStr, ScrollView root){
        try {
            if(StringUtils.isEmpty(editTextFld.getText().toString())){
                editTextFld.requestFocus();
                editTextFld.setError(context.getResources().getString(errorResStr));
                UIUtils.scrollToTop(root);
                return true;
            }
        } catch (Exception e){
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * Turns the field into a tap target: TYPE_NULL keeps the soft keyboard from opening, clearing
     * both focus flags sends taps to onClickListener instead of focusing the field, and any key
     * listener set earlier, such as doneKeyPressed, is removed.
     */
    public static void setCalendarInputType(EditText fromDue, View.OnClickListener onClickListener) {
        try {

            fromDue.setRawInputType(InputType.TYPE_NULL);
            fromDue.setOnClickListener(onClickListener);
            fromDue.setFocusable(false);
            fromDue.setFocusableInTouchMode(false);
            fromDue.setOnKeyListener(null);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    public static void copyTextToClipBoard(Context context, String textToCopy){
        try {

            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "copiedText" is the clip's user-visible description, not part of the
            // copied content, which is textToCopy as plain text.
            ClipData clip = ClipData.newPlainText("copiedText", textToCopy);
            clipboard.setPrimaryClip(clip);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * The context must be an Activity: otherwise the cast throws ClassCastException, which is
     * logged and nothing is hidden. Nothing happens either when no view has focus, because the
     * window token comes from the focused view.
     */
    public static void hideKeyboard(Context context){

        try {

            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = ((Activity)context).getCurrentFocus();

            if(view != null && view.getWindowToken() != null)
                imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }

    }

    /**
     * Asks for the soft keyboard with SHOW_IMPLICIT, getting the service from the application
     * context; showSoftInput acts on a focused view, which is why setCursorAndFocus requests focus
     * first.
     */
    public static void showKeyboard(EditText editText){

        try {
            InputMethodManager inputMethodManager = (InputMethodManager)CoreApplication.applicationContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput( editText, InputMethodManager.SHOW_IMPLICIT );

        } catch (Exception e){
            LoggerUtil.logException(e);
        }

    }

    public static void setSpinnerDialogHeight(Spinner spinnerTextVal){
    }

    public static void setCursorAndFocus(EditText editText){
        try {
            // set cursor to the end of edit text
            editText.setSelection(editText.getText() != null ? editText.getText().length() : 0);
            // Focus is requested after the cursor is placed and before showKeyboard, because the
            // keyboard request needs the view to be focused already.
            editText.requestFocus();
            showKeyboard(editText);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Single-button variant with the arguments in a different order, context last; it passes the
     * localized OK text and a null listener, so the button only dismisses the dialog.
     */
    public static void showAlert(String title, String body_message, Activity context) {
        try {

            CommonUIOperations.showAlert(context, title,body_message, context.getResources().getString(R.string.alert_ok),
                    null);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows an alert with a single positive button.
     */
    public static void showAlert(Context context, String title, String message, String yesTxt,
                                 DialogInterface.OnClickListener onClickListener) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(yesTxt, onClickListener);
            AlertDialog alert = builder.create();
            alert.show();

            // getButton is called only after show(), because the dialog's buttons are created when
            // it is first shown; if it still returns null, the NullPointerException is logged and
            // the dialog stays up with default button colors.
            Button btnpositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            // The color is colorPrimaryDark read from the Label styleable of a fixed theme style
            // through the application context, not from the theme of the dialog's own context.
            btnpositive.setTextColor(getColorFromAttrStyleable(CoreApplication.applicationContext, R.styleable.Label_colorPrimaryDark));

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows an alert with a positive and a negative button.
     */
    public static void showAlert(Activity context, String title, String message, String yesTxt,
                                 String noTxt, DialogInterface.OnClickListener onClickListener,
                                 DialogInterface.OnClickListener onCancelClickListener) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(yesTxt, onClickListener);
            builder.setNegativeButton(noTxt,onCancelClickListener);
            AlertDialog alert = builder.create();
            alert.show();

            Button btnpositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            btnpositive.setTextColor(getColorFromAttrStyleable(CoreApplication.applicationContext, R.styleable.Label_colorPrimaryDark));
            // The negative button uses the default_text color resource rather than a theme
            // attribute; it is also read only after show() for the same reason as the positive
            // button.
            Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setTextColor(com.zoho.survey.resources.utils.StringUtils.getColorVal(R.color.default_text));

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rounds to the nearest pixel: dp times density plus 0.5, truncated by the int cast. Example:
     * 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, and 10 dp gives 15.5, so 15 px. A null
     * dp throws on unboxing, and -1 is returned.
     */
    public static int convertDpToPx(Context context, Float dp){

        int result ;

        try {

            //1 dp is equal to 1px on ldpi (120dpi), and 1.5px on hdpi devices (240dpi),
            // and 2px on xxhdpi (480dpi) devices! and so on. simply, multiply dp value with (getDeviceDensity() / 160)

            result = (int) ( dp * getScalingFactor(context) + 0.5);

        } catch (Exception e) {
            LoggerUtil.logException(e);
            return -1 ;
        }

        return result;
    }

    /**
     * Inverse of convertDpToPx: px divided by density plus 0.5, truncated. Example: 45 px at
     * density 3 gives 15.5, so 15 dp, and 47 px gives about 16.17, so 16 dp. A null px returns -1.
     */
    public static int convertPxToDp(Context context, Float px) {

        int result ;

        try {

            //1 dp is equal to 1px on ldpi (120dpi), and 1.5px on hdpi devices (240dpi),
            // and 2px on xxhdpi (480dpi) devices! and so on. simply, divide px value with (getDeviceDensity() / 160)

            result = (int) (px / getScalingFactor(context) + 0.5);

        } catch (Exception e) {
            LoggerUtil.logException(e);
            return -1 ;
        }

        return result;
    }

    /**
     * Density is the pixels-per-dp factor, 1.0 at 160 dpi; a failure to read it falls back to 1,
     * so both conversions then treat dp and px as equal.
     */
    public static float getScalingFactor(Context context) {

        float displayDensity;

        try {

            displayDensity = context.getResources().getDisplayMetrics().density;

        } catch (Exception e) {
            LoggerUtil.logException(e);
            displayDensity = 1f; // if failure then using mdpi density
        }

        return displayDensity;
    }

    /**
     * Formats with two decimals and a percent sign, for example 12.5f gives "12.50%". The value is
     * not multiplied by 100, so callers pass a percentage, not a fraction. String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public static String getFormattedPercentage(float value){
        try {

            return String.format("%.2f", value)+"%"; //No I18N

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return "0.00%"; //No I18N
    }

    /**
     * Left-pads with spaces to 7 characters: "12.50%" (6 characters) gets one space, "5.00%" gets
     * two, and "100.00%" gets none. Longer results give a negative padding, so the loop does not
     * run and they come back unpadded.
     */
    public static String getFormattedPercentageWithSpace(float value){

        try {

            int maxChars = 7;
            String result = getFormattedPercentage(value);
            int padding = maxChars - result.length();

            for(int i = 0; i < padding; i++){
                result = " "+ result; //No I18N
            }

            return result;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return "  0.00%"; //No I18N
    }

    /**
     * Full display width in pixels from the default display's metrics, taken through the
     * application context; returns 0 if anything fails.
     */
    public static int getScreenWidth() {

        try {

            WindowManager wm = (WindowManager) CoreApplication.applicationContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return metrics.widthPixels;

        } catch (Exception e){
            LoggerUtil.logException(e);
        }

        return 0;
    }

    /**
     * Same as getScreenWidth but for height; it also returns 0 on failure, so callers that divide
     * by it must guard against zero.
     */
    public static int getScreenHeight() {
        try {

            WindowManager wm = (WindowManager) CoreApplication.applicationContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return metrics.heightPixels;

        } catch (Exception e){
            LoggerUtil.logException(e);
        }

        return 0;
    }

    /**
     * measure(0,0) passes UNSPECIFIED specs (mode and size 0), so the result is the width the view
     * wants for its content with no parent limit, not its laid-out width. Each call runs a measure
     * pass on the view.
     */
    public static int getWidthOfView(View view){
        try {

            view.measure(0,0);
            return view.getMeasuredWidth();

        }catch (Exception e){
            LoggerUtil.logException(e);
        }

        return 0;
    }

    /**
     * Cancels two notifications with consecutive ids, notificationId and notificationId + 1;
     * cancelling an id that is not showing has no effect.
     */
    public static void clearNotifications(int notificationId) {
        try {
            NotificationManager notifManager= (NotificationManager) CoreApplication.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

            notifManager.cancel(notificationId);
            notifManager.cancel(notificationId + 1);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Looks up a resource id by name and type in the app's own package. getIdentifier returns 0
     * when no such resource exists, while -1 comes only from an exception such as a null context.
     */
    public static int getIdforCustomString(Context context, String name, String type) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return -1;
    }

    /**
     * Resolves the theme attribute named attrString in the context's theme, following references
     * because the last argument is true; typedValue.data is returned raw, so it is a color only
     * when the attribute resolves to a color value.
     */
    public static int getColorFromAttrStyle(Context context, String attrString) {
        try {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(CommonUIOperations.getIdforCustomString(context, attrString, "attr"), typedValue, true); // NO I18N
            return typedValue.data;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return -1;
    }

    public static int getColorFromAttrStyleable(Context context, int colorType){
        try {

            // The style is looked up by name through getIdentifier, and colorType must be an index
            // into R.styleable.Label, such as Label_colorPrimary; the values come from that style,
            // not from the context's current theme.
            TypedArray typedArray = context.obtainStyledAttributes(CommonUIOperations.getIdforCustomString(context, "ZohoSurveyTheme_Red", "style"), R.styleable.Label ); // NO I18N

            // getColor returns -1 when the attribute is absent. recycle releases the TypedArray
            // and must come after the read, since the array cannot be used once recycled.
            int color = typedArray.getColor(colorType,-1);
            typedArray.recycle();
            return color;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return -1;
    }

    /**
     *
     * Method responsible for initialising swipe to refresh functionality
     *
     * @param context - context of activity
     * @param swipeRefreshLayout - swipe refresh instance
     * @param onRefreshListener - holds callback method after scroll up method
     */
    public static void initSwipeToRefresh(Context context, SwipeRefreshLayout swipeRefreshLayout,
                                                 SwipeRefreshLayout.OnRefreshListener onRefreshListener){

        // A null layout is skipped without logging.
        if(swipeRefreshLayout != null){

            try {
                // The spinner cycles through these four colors: one comes from the theme's
                // colorPrimary through getColorFromAttrStyleable, and the other three are fixed
                // color resources read from the passed context.
                swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.edit_text_active),
                        getColorFromAttrStyleable(CoreApplication.applicationContext, R.styleable.Label_colorPrimary),
                        context.getResources().getColor(R.color.option2), context.getResources().getColor(R.color.option3));

                swipeRefreshLayout.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.default_bg));
                swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
                swipeRefreshLayout.setEnabled(true);
                // This distance is in pixels, not dp, so the pull length needed to trigger a
                // refresh varies with screen density.
                swipeRefreshLayout.setDistanceToTriggerSync(300);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    public static void openGmailCompose(Activity activity, String mailIds){

        try {
        /*Open mail compose using chooser*/
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            // mailIds is appended without encoding, so it must already be valid mailto address
            // text.
            intent.setData(Uri.parse("mailto:" + mailIds));
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.send_intent_mail)));

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    public static void openDialer(Activity activity, String phoneNumber){

        try {

            // ACTION_DIAL only fills the number into the dialer and the user still has to press
            // call, so no call permission is needed; if no dialer app exists, the
            // ActivityNotFoundException is logged.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);

        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Blocks the calling thread, so it must not run on the UI thread. An interrupt ends the wait
     * early without logging, and a negative time throws IllegalArgumentException, which is logged.
     */
    public static void waitForTime(long timeInMilis){
        try {
            Thread.sleep(timeInMilis);
        } catch (InterruptedException e) {
            //no error tracing
        }  catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Maps a chart type key to its default chart type string from either the custom map or the
     * trend map. For a missing key, get returns null and the chained getType throws, so the method
     * falls back to the column chart type.
     */
    public static String getDefChartImage(String type, boolean isCustom) {
        try {

            if(isCustom){
                return QuestionConstants.Companion.getZS_CUSTOM_DEFAULT_CHART().get(type).getType();
            }
            return QuestionConstants.Companion.getZS_TREND_DEFAULT_CHART().get(type).getType();

        } catch (Exception e) {
            try {
                LoggerUtil.logException(e);
            } catch (Exception e2) {
                LoggerUtil.logException(e2);
            }
        }
        return ChartType.ColumnChart.INSTANCE.getType();
    }


    /**
     *
     *
     * JSON ARR TO ARRAY LIST
     */
    public static ArrayList<JSONObject> jsonArrayToJsonObjList(JSONArray inputJsonArray){

        // Null input gives an empty list. An element that is not a JSONObject makes getJSONObject
        // throw; it is logged and skipped, so the result can be shorter than the array and later
        // indexes shift. null is returned only if something outside the loop fails.
        try {

            ArrayList<JSONObject> resultList = new ArrayList<>();

            if(inputJsonArray != null) {
                for (int count = 0; count < inputJsonArray.length(); count++) {

                    try {
                        resultList.add(inputJsonArray.getJSONObject(count));
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            }

            return resultList;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     *
     *
     * ARRAY LIST TO JSON ARR
     */
    public static JSONArray jsonObjListToJSONArr(ArrayList<JSONObject> inputList){

        // Null input gives an empty JSONArray; otherwise the objects are put in list order.
        try {

            JSONArray resultList = new JSONArray();

            if(inputList != null) {
                for (int count = 0; count < inputList.size(); count++) {

                    try {
                        resultList.put(inputList.get(count));
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            }

            return resultList;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Converts each JSONObject to its compact JSON text. A null element throws inside the loop and
     * is skipped, and null input returns an empty list.
     */
    public static ArrayList<String> jsonArrListToStrList(ArrayList<JSONObject> inputList){

        try {

            ArrayList<String> resultList = new ArrayList<>();

            if(inputList != null) {
                for (int count = 0; count < inputList.size(); count++) {

                    try {
                        resultList.add(inputList.get(count).toString());
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            }

            return resultList;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Posts the scroll to the UI thread, or runs it at once if already on that thread. Offset 0
     * puts the item's top at the list's top edge. The position and manager are captured and read
     * when the runnable runs.
     */
    public static void scrollListToPos( Activity activity, LinearLayoutManager recycleViewLayoutManager, int position ){

        try {

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        recycleViewLayoutManager.scrollToPositionWithOffset(position, 0);
                    } catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

        } catch (Exception e){
            LoggerUtil.logException(e);
        }

    }
}
