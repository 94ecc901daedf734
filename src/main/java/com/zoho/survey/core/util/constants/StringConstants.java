/*
 * Gathers shared text pieces, HTML entity forms, font file name parts, length and range limits,
 * javascript: snippets and resource-ID lists for choice menus. Some values are built from others:
 * MIN_CHAR_TEXT and DEF_RESP_COUNT both come from ZERO. Some limits exist twice, as an int and as
 * a separately written String, and the two forms must be edited together. The lists are final
 * references to ArrayLists whose contents are shared by every reader.
 */
package com.zoho.survey.core.util.constants;

import com.zoho.survey.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interface for constants used as String
 */
public interface StringConstants {

    // Constants
    String SEMI_COLON                           = ";";
    String COMMA                                = ",";


    String HYPHEN                               = "-";
    String UNDERSCORE                           = "_";
    String EXCEPTION_MSG                        = "Exception";


    String SINGLE_QUOTES                        = "'";
    String DOUBLE_QUOTES                        = "\"";
    /**
     * When escaping, replace "&" before "<" and ">". Otherwise the "&" in "&lt;" is escaped again:
     * "<" becomes "&lt;" and then "&amp;lt;".
     */
    String SINGLE_QUOTE_ENCODED                 = "&apos;";
    /**
     * These are the entity forms of the characters defined above. AMPERSAND_ENCODED is the one the
     * preceding note says to apply before the bracket replacements.
     */
    String DOUBLE_QUOTE_ENCODED                 = "&quot;";
    String LESSER_THAN_ENCODED                  = "&lt;";
    String GREATER_THAN_ENCODED                 = "&gt;";
    String AMPERSAND_ENCODED                    = "&amp;";
    String BR_TAG                               = "<br>";
    /**
     * This is BR_TAG with its brackets replaced by LESSER_THAN_ENCODED and GREATER_THAN_ENCODED,
     * so "<br>" becomes "&lt;br&gt;".
     */
    String BR_TAG_ENCODED                       = "&lt;br&gt;";
    String PARA_TAG_OPEN                        = "<p>";
    String PARA_TAG_CLOSE                       = "</p>";
    String AMPERSAND                            = "&";
    String GREATER_THAN_VAL                     = ">";
    String LESSER_THAN_VAL                      = "<";
    /**
     * This is the four-letter text null, not the null reference; String.valueOf on a null object
     * yields exactly this text.
     */
    String NULL_STR                             = "null";
    String ASTERISK                             = "*";
    String AT_SYMBOL                            = "@";
    String SPACE                                = " ";
    String NEW_LINE                             = "\n";
    String STR_TRUE                             = "true";
    String EMPTY_STRING                         = "";
    String ZERO                                 = "0";
    /**
     * MIN_CHAR_TEXT is an alias of ZERO, as is DEF_RESP_COUNT further down, so changing ZERO
     * changes both of them.
     */
    String MIN_CHAR_TEXT                        = ZERO;

    String MINUS_ONE                            = "-1";

    String DEFAULT_FONT_FACE                    = "regular";
    String MEDIUM_FONT_FACE                     = "medium";
    String BOLD_FONT_FACE                       = "bold";
    /**
     * Joined in the order folder, family, face, extension, these pieces give paths such as
     * "fonts/roboto_bold.ttf".
     */
    String DEFAULT_FONT_FAMILY                  = "roboto_";
    String FONT_EXTN                            = ".ttf";
    String FONTS_FOLDER_PATH                    = "fonts/";
    int DEF_TEXT_CHARS_SPINNER_SEL              = 6;
    int DEF_TEXT_LINE_SPINNER_SEL               = 1;

    // Survey Builder Page UI constants start
    int TEXT_RANGE_MIN                          = 0;
    /**
     * These match MAX_CHAR_SINGLE and MAX_CHAR_MULTI below, but those are separate string
     * literals, so changing one form leaves the other as it was.
     */
    int TEXT_RANGE_MAX                          = 255;
    int TEXT_AREA_RANGE_MAX                     = 5000;

    /**
     * Wrapped around a value, the prefix and suffix give text such as "${Q-3}".
     */
    String UNIQUE_ORDER_PREFIX                  = "${Q-";
    String UNIQUE_ORDER_SUFFIX                  = "}";
    String TEMP_COND                            = "temp_cond";
    /**
     * This is HTML markup for a red superscript asterisk, and it renders that way only where the
     * text is shown as HTML.
     */
    String MAND_STAR_PREFIX                     = "<sup><font color='red'>*</font></sup>";
    // Survey Builder Page UI constants end


    // Survey Builder Page UI constants start
    String PERCENTAGE                           = "%";
    String HUNDRED                              = "100";
    String MAX_CHAR_SINGLE                      = "255";
    String MAX_CHAR_MULTI                       = "5000";
    String ONE                                  = "1";
    // Survey Builder Page UI constants end

    String SLASH                                = "/";
    String COLON                                = ":";
    String PLUS                                 = "+";
    String HTTPS                                = "https://";

    // Integer constants
    int WEIGHTAGE_MIN_VAL                       = -99;
    /**
     * Together with WEIGHTAGE_MIN_VAL, this gives a range symmetric about zero, from -99 to 99.
     */
    int WEIGHTAGE_MAX_VAL                       = 99;
    /**
     * Together these bound images at 1024 wide by 768 high, a 4:3 landscape box.
     */
    int MAX_HEIGHT_IMG_PICASSO                  = 768;
    int MAX_WIDTH_IMG_PICASSO                   = 1024;
    int SEARCH_MAX_CHARS                        = 100;

    int SLIDER_START_LIMIT                      = 0;
    int SLIDER_END_LIMIT                        = 100;

    int MAX_LEN_SUB_UNIQ_ORD                    = 8;

    String PORTAL                               = "portal";
    String DEPARTMENT                           = "department";

    /**
     * The JS_IF_CLOSE_PREVIEW script below calls JSIF.closePreview(), so this name and that script
     * must change together.
     */
    String JS_IF                                = "JSIF";

    /**
     * The escaped quotes exist only in the Java literal. The text is a JSON object with four
     * fields: id 0, name "All Responses", defaultReport true and userCreated false.
     */
    String FILTER_ALL_RESPONSES                 = "{\"id\": 0,\"name\": \"All Responses\",\"defaultReport\": true,\"userCreated\":false}";

    String ACCEPT_PRIVACY                       = "User accepts privacy setting";
    /**
     * The value is 24 × 60 × 60 × 1000 = 86,400,000. The long type matters once it is multiplied:
     * 30 days is 2,592,000,000 ms, above the int maximum of 2,147,483,647.
     */
    long MILLI_SECONDS_PER_DAY = 86400000L;


    String MM_DD_YY             = "MM/DD/YY";

    List<Integer> CREATE_SURVEY_TYPES = new ArrayList<>(Arrays.asList(R.string.type_blank_survey,
            R.string.type_template_gallery, R.string.type_copy_from_existing));

    List<Integer> TRASHED_QNS_TYPES = new ArrayList<>(Arrays.asList(R.string.questions,
            R.string.custom_variables));

    List<Integer> IMAGE_UPLOAD_TYPES = new ArrayList<>(Arrays.asList(R.string
            .img_popup_from_image_gallery, R.string.img_popup_from_url));

    List<Integer> IMAGE_UPLOAD_IMAGES = new ArrayList<>(Arrays.asList(R.drawable.ic_calender,
            R.drawable.ic_calender));

    /**
     * The list holds the twenty-six letters A to Z, so index 0 gives "A" and index 25 gives "Z",
     * while get(26) throws IndexOutOfBoundsException.
     */
    List<String> PAGE_POS = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));

    String PINNED_ERROR_SIZE = "Does your adapter handle at least two types of views in getViewTypeCount() method: items and sections?";

    String PINNED_ERROR = "Does your adapter implement PinnedSectionListAdapter?";

    String DRAFT_COUNT = "draftSurveyCount";
    String PUBLISHED_COUNT = "publishedSurveyCount";
    String CLOSED_COUNT = "closedSurveyCount";
    String DEF_RESP_COUNT = ZERO;
    String THOUSAND_VAL= "1000";

    String ERROR_HTML_PATH = "file:///android_asset/errorpage.html";

    String ERROR="error";




    /*JavaScript constants */
    String JS_IF_CLOSE_PREVIEW = "javascript:(function() { document.getElementsByClassName('btnPreviewAct closePreview')[0].onclick=function() {JSIF.closePreview();} })()";

    /**
     * The script sets display to none on the element with id google_open. If the page has no such
     * element, getElementById returns null and the script throws inside the page.
     */
    String JS_HIDE_GOOGLE_LOGO = "javascript:(function() { document.getElementById('google_open').style.display = 'none'; })()";
    // constants for clear cookies
    String CLEAR_COOKIE_HTTPS = "https://.";
    String CLEAR_COOKIE_HTTP = "http://.";
    String CLEAR_COOKIE_GOOGLE = "https://google.com";

    //Feed back constants
    String MAIL_TO_PREFIX                       = "mailto:";
    String TEL_PREFIX                           = "tel:";
    String DOT                                  = ".";


    String PACKAGE_PREFIX                       = "package:";

    String INVALID_FONT_NAME                    = "Please check the font name";
    String EMPTY_FONT_NAME                       = "Font name is empty";

    String ZSR_OPEN                             = "<zsr>";
    /**
     * The Java literal holds a backslash before the slash, so the value is <\/zsr>, not </zsr>; it
     * matches only text written with that escaped slash.
     */
    String ZSR_CLOSE                            ="<\\/zsr>";

    String CN_PRIVACY_URL                       = "https://www.survey-app.example/privacy.html";
    String ARIAL_FONT                           = "Arial";

    //IAM constants
    String IAM_KEY_IS_ANDROID                   ="is_android";
    String IAM_KEY_LOGOUT                       ="logout";

    String BROWSE_TYPE_SIGN_IN                  = "signin";
    String BROWSE_TYPE_WEB                      = "web";
    String IMAGE_PICK_ACT_TYPE                  = "image/*";
    int TEN_K_VAL                               = 10000;
    /**
     * TEN_K is the short text for the number held in TEN_K_VAL, so the two should be changed
     * together.
     */
    String TEN_K                                = "10K";
    int MAX_CHAR_PAGE_DESC                      = 5000;
    /**
     * MAX_CHAR_PAGE_DESC has the same value as TEXT_AREA_RANGE_MAX, 5000, but it is a separate
     * constant, so each one must be updated on its own.
     */
    int MAX_CHAR_PAGE_TITLE                     = 100;
}
