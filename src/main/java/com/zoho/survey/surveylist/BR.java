/*
 * Data binding id table for this package, holding only _all, which equals 0.
 */
package com.zoho.survey.surveylist;

public class BR {
  public static final int _all = 0;
}
