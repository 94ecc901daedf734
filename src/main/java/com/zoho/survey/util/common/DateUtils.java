package com.zoho.survey.util.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;

import com.zoho.survey.R;
import com.zoho.survey.core.util.LoggerUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class which contains utility methods for Date
 *
 */

public class DateUtils {

    /**
     * Now, in the "yyyy-MM-dd HH:mm:ss" form the update reminder stores and parses.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Calculate the Milli-Seconds from the date
     *
     * @param format
     * @param value
     * @return Milli-Seconds
     */
    public static long getMilliSecondsFromDate(DateFormat format, String value) {

        // Returns 0, the epoch, when parsing fails, so a failure looks the same as a real epoch
        // date.
        long milliSeconds = 0;

        try {
            Date parseValue = format.parse(value);
            milliSeconds = parseValue.getTime();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return milliSeconds;
    }

    /**
     * Get formatted Date from DatePicker
     *
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return formatted date String
     */
    public static String getFormattedDate(int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based. For example, (2012, 2, 1) gives "03/01/2012". Month
        // and day are padded to two digits; the year is not padded.
        monthOfYear++;

        try {
            String dateSelected = "";
            String day, month;

            day = (dayOfMonth > 9) ? "" + dayOfMonth : "0" + dayOfMonth;
            month = (monthOfYear > 9) ? "" + monthOfYear : "0" + monthOfYear;

            // "03/01/2012"
            dateSelected = month + "/" + day + "/" + year;

            return dateSelected;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return null;
    }

    /**
     * Utility method to change the Date format
     *
     * @param dateVal
     * @param sdf
     * @param sdf2
     * @return transformed Date String
     */
    public static String changeDateFormat(String dateVal, DateFormat sdf, DateFormat sdf2) {
        String returnDate = null;

        try {
            // Parses with sdf and formats with sdf2. Returns null if either step fails.
            returnDate = sdf2.format(sdf.parse(dateVal));
        } catch (Exception e) {

            LoggerUtil.logException(e);
        }

        return returnDate;
    }

    public static String changeDateFormat(String dateVal, String format, String format2) {
        try {

            // Fresh formatters are built on every call, so none is shared between threads. They
            // use the default locale and time zone. An invalid pattern is logged and gives null.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            SimpleDateFormat sdf2 = new SimpleDateFormat(format2);

            return DateUtils.changeDateFormat(dateVal, sdf, sdf2);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /** A date in the form responses carry, as the app shows it in date fields. */
    public static String changeDateFormat(Context context, String dateVal, String format) {
        return changeDateFormat(dateVal, format, context.getString(R.string.filter_date_format));
    }

    /** Milliseconds from start to end, in the form responses carry; 0 when either is missing. */
    public static long getDayDifference(String start, String end) {
        if (start == null || end == null) return 0;
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
        return getMilliSecondsFromDate(format, end) - getMilliSecondsFromDate(format, start);
    }

    /** Opens the picker on the date the field holds, if it holds one. */
    public static void highlightSelectedDate(DatePickerDialog dialog, EditText field) {
        String value = field.getText().toString();
        if (value.isEmpty()) return;
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(getMilliSecondsFromDate(new SimpleDateFormat(dialog.getContext().getString(R.string.filter_date_format)), value));
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
