/*
 * Holds two URL path segments, one for scheduled reports and one for shared reports.
 */
package com.zoho.survey.core.util.constants;

/**
 * All URL related constants
 */
public interface URLConstants {

    String URL_SCHEDULED_REPORTS                        = "scheduledreports";
    String URL_SHARED_REPORTS                           = "sharedreports";
}
