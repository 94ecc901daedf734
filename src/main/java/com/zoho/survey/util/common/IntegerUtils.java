/*
 * Inclusive range check; both start and end count as inside.
 */
package com.zoho.survey.util.common;

public class IntegerUtils {

    public static boolean isInRange(int value, int start, int end){
        return value >= start && value <= end;
    }
}
