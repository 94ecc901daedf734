/*
 * Date helpers: the millisecond gap between a MM/dd/yyyy date and today, epoch milliseconds
 * formatted as MM/dd/yyyy in the device zone, and a duration rendered as one localized unit, or as
 * minutes plus seconds, using suffix strings from resources.
 */
package com.zoho.survey.core.util;

import android.content.Context;

import com.zoho.survey.core.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    // Calculate the day difference between the dates
    public static long getDayDifference(String givenDateString) {

        long diff = 0;

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date mDate = sdf.parse(givenDateString);
            Date currentDate = new Date();
            // Today is formatted and parsed back to drop the time of day, so the result is the
            // milliseconds between two local midnights, positive when the date is in the future.
            // Tomorrow gives 86,400,000 outside a DST change, and an unparseable string returns 0
            // silently.
            Date currDate = new Date(sdf.format(currentDate));

            long timeDiff = mDate.getTime() - currDate.getTime();
            diff = timeDiff;

        } catch (ParseException e) {
            //no need of log
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return diff;
    }

    public static String convertMillisToDate(Long timeMillis) {
        // Zero gives an empty string rather than the epoch date.
        if (timeMillis == 0)
            return "";

        Instant instant = Instant.ofEpochMilli(timeMillis);
        return instant.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }


    public static String milliSecondsToTime(Context context, long milliseconds) {

        // Thresholds use integer division: up to 60 s prints seconds, above 60 min prints hours,
        // above 24 h days, above 30 days months of 30 days, and above 12 months years. Between
        // those, it prints minutes plus a recursive call for the leftover seconds: 90,000 ms is 90
        // s, so 1 min with 30 s left gives "1 min 30 sec" with the resource suffixes. An even
        // minute count leaves a trailing space.
        long seconds = (milliseconds / 1000);
        String result;

        try {

            if (seconds <= 60) {
                result = seconds + " " + context.getResources().getString(seconds == 1 ? R.string.sec_suffix_sing : R.string.sec_suffix_plural);
                return result;
            }

            long min = seconds / 60;

            if (min > 60) {
                long hour = min / 60;

                if (hour > 24) {
                    long day = hour / 24;

                    if (day > 30) {
                        long month = day / 30;

                        if (month > 12) {
                            long year = month / 12;
                            return year + " " + context.getResources().getString(year == 1 ? R.string.year_suffix_sing : R.string.year_suffix_plural);
                        }

                        return month + " " + context.getResources().getString(month == 1 ? R.string.month_suffix_sing : R.string.month_suffix_plural);
                    }

                    return day + " " + context.getResources().getString(day == 1 ? R.string.day_suffix_sing : R.string.day_suffix_plural);
                }

                return hour + " " + context.getResources().getString(hour == 1 ? R.string.hour_suffix_sing : R.string.hour_suffix_plural);
            }


            String secStr = ""; //No I18N

            if (min > 0) {

                seconds = seconds - (min * 60);

                if (seconds > 0) {

                    secStr = milliSecondsToTime(context, seconds * 1000);
                }
            }

            result = min + " " + context.getResources().getString(min == 1 ? R.string.min_suffix_sing : R.string.min_suffix_plural) + " " + secStr;

        } catch (Exception e) {
            LoggerUtil.logException(e);
            result = "0 " + context.getResources().getString(R.string.sec_suffix_plural);
        }

        return result;


    }
}
