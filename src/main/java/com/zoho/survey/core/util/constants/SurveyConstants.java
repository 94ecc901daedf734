/*
 * Exposes, through one class, the constants of the eight interfaces it implements, together with
 * its own app names, bundle keys, drawable lists and limits. Unlike those interfaces, it also
 * holds static fields that are not final, and their values are shared by all code in the process.
 */
package com.zoho.survey.core.util.constants;

import com.zoho.survey.resources.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Class for all the common constants used in the application
 */
public class SurveyConstants implements PreferenceConstants,ReportsConstants, PermissionConstants,
        StringConstants, APIConstants, URLConstants, AnalyticsConstants, VolleyTagConstants {

    public static final String APP_NAME                 = "Survey App";

    public static final String INTENT_BUNDLE            = "intent_bundle";
    public static final String LOGIN_BUNDLE             = "login_bundle";

    public static final String MEDIA_DIR                = "/Survey App/Media";

    /**
     * The list holds six drawable IDs in fixed order, and its contents can be changed like any
     * ArrayList.
     */
    public static final List<Integer> NAV_DRAWER_ICONS          = new ArrayList<>(Arrays.asList(R.drawable
            .ic_portal_inactive,
            R.drawable.nav_share_selector, R.drawable.ic_analytics_settings_selector, R.drawable
                    .nav_help_selector, R.drawable.nav_privacy_selector, R.drawable.nav_logout_selector));

    public static final List<Integer> SUMMARY_BLANK_ICONS       = new ArrayList<>(Arrays.asList(R.drawable.ic_blank_default,
            R.drawable.ic_blank_custom, R.drawable.ic_blank_schedule,
            R.drawable.ic_blank_crosstab,
            R.drawable.ic_blank_no_response));

    public static final List<Integer> ONBOARD_IMAGES_LIST       = new ArrayList<>(Arrays.asList(R.drawable.ic_onboard_0,
            R.drawable.ic_onboard_1, R.drawable.ic_onboard_2, R.drawable.ic_onboard_3));

    public static final int SWIPE_REFRESH_DISTANCE              = 300;
    public static final int VOLLEY_TIMEOUT_FACTOR				=  4;

    // static variables to store the order of questions
    public static JSONArray questionsList                       = null;
    /**
     * questionsList starts as null, so readers must check for null until something assigns it;
     * qnsInPages and pageTitles start empty. Being static, all three keep their contents for the
     * life of the process until reassigned or cleared.
     */
    public static ArrayList<Integer> qnsInPages                 = new ArrayList<>();
    public static ArrayList<String> pageTitles                  = new ArrayList<>();

}
