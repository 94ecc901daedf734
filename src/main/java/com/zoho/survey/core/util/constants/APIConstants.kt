/*
 * Gathers the shared string and integer constants in the companion object of one interface: key
 * names, literal option values, URI and file-name prefixes and suffixes, date patterns, plan
 * names, and language and category codes. Two read-only lists at the end are built from these
 * constants. No value here changes at run time. Several constants hold the same string, so a value
 * that matches one of them also matches the others. Comparisons on these strings are exact and
 * case-sensitive.
 */
package com.zoho.survey.core.util.constants

/**
 * The interface declares no members of its own. Callers reach each value through the companion
 * object as APIConstants.NAME, with no instance needed.
 */
interface APIConstants {
    /**
     * Every entry except the two lists at the end is a const val, so its value is copied into each
     * use site at compile time. A changed string reaches all uses only when those sources are
     * rebuilt. A renamed string also stops matching any text already sent or stored under the old
     * one.
     */
    companion object {
        /**
         * This is a charset name. Charset.forName treats charset names case-insensitively, so this
         * lower-case form resolves to UTF-8.
         */
        const val UTF = "utf-8"
        /**
         * These are three consecutive Int codes, 1001 to 1003, each different from the others. A
         * new kind needs a number not already used here, so that code branching on the value stays
         * unambiguous.
         */
        const val JSON_STRING_REQUEST = 1001
        const val JSON_ARRAY_REQUEST = 1002
        const val JSON_OBJECT_REQUEST = 1003
        const val URL_FILE_BEG = "file:"
        const val URL_FILE_BEG_SLASH = "file://"
        const val URL_CONTENT_BEG_SLASH = "content://"
        const val URL_CONTENT_BEG = "content:"

        const val TEXT_PLAIN = "text/plain"
        /**
         * This is the key of the Java system property http.agent.
         * System.getProperty(HTTP_AGENT_PROPERTY) returns null when that property is not set.
         */
        const val HTTP_AGENT_PROPERTY = "http.agent"

        /**
         * These are lower-case scheme names without "://". URI schemes are case-insensitive by
         * standard, but String equality is not, so "HTTPS" must be lowercased before it equals
         * SERVER_HTTPS.
         */
        const val SERVER_HTTPS = "https"
        const val SERVER_HTTP = "http"
        const val SERVER_FTPS = "ftps"
        const val SERVER_FTP = "ftp"

        /**
         * In this date pattern, MM is the two-digit month and dd the day, so day 5 of month 3 is
         * written "03/05/" followed by the four-digit year. Reading it with dd and MM swapped
         * would silently misplace any day up to 12.
         */
        const val DATE_FORMAT_SUBSCRIPTION = "MM/dd/yyyy"

        /**
         * This path is relative and has no leading slash, so it joins cleanly onto a base URL that
         * already ends in "/". Without that slash the two parts run together, and
         * PRIVACY_URL_SUFFIX below behaves the same way.
         */
        const val HELP_URL_SUFFIX = "survey/help/android.html"

        const val PRIVACY_URL_SUFFIX = "privacy.html"

        const val CH_TYPE_EXCLUSIVE = "exclusive"

        const val CH_TYPE_DEFAULT = "default"

        /**
         * Extensions carry their leading dot. JPEG_EXTN and DOT_JPEG hold the same ".jpeg", so
         * either gives the same result. ".jpg" is a separate value that an endsWith(".jpeg") test
         * does not match.
         */
        const val GIF_EXTN = ".gif"
        /**
         * These are full default file names with the dot included, and both end with DOT_JPEG.
         */
        const val IMG_NAME_DEFAULT = "image.jpeg"
        const val SIG_NAME_DEFAULT = "signature.jpeg"
        const val JPG_EXTN = ".jpg"
        const val JPEG_EXTN = ".jpeg"
        const val PNG_EXTN = ".png"
        const val DOT_JPEG = ".jpeg"

        const val POSITION = "position"

        const val COPIED_TEXT_DEF = "copiedText"

        /**
         * These flag keys are camelCase and matched exactly, so "hintEnabled" and "hintenabled"
         * count as different keys.
         */
        const val ENABLED = "enabled"
        const val HINT_ENABLED = "hintEnabled"
        const val NOT_APP_ENABLED = "notApplicableEnabled"
        const val NOT_APP_MSG = "notApplicableMsg"
        const val MANDATORY_ENABLED = "mandatoryEnabled"

        const val INITIAL_VALUE = "initialValue"
        const val OTHER_MSG = "otherMsg"
        const val SCALE_TO = "scaleTo"
        const val SCALE_FROM = "scaleFrom"
        /**
         * Plan identifiers here are upper case, while PLAN_STANDARD further down is lower-case
         * "standard". Kotlin String equality is case-sensitive, so STANDARD_PLAN and PLAN_STANDARD
         * match only with equals(..., ignoreCase = true).
         */
        const val EDUCATION_DISCOUNT_PLAN = "EDUCATION_DISCOUNT"
        const val REQUEST_BODY = "requestBody"
        const val PAY_PERIOD = "payperiod"
        const val SURVEY_VISIT_COUNT = "surveyVisitCount"
        const val AVAILABLE_RESP = "available"
        const val STANDARD_PLAN = "STANDARD"
        /**
         * This key is snake case, unlike the camelCase keys around it, and its exact spelling is
         * what gets matched.
         */
        const val PURCHASE_RESP_COUNT = "purchased_response_count"
        const val ERROR_CODE = "errorcode"
        const val IS_FROM_SHARED_CONTENT = "isFromSharedContent"
        const val IS_FROM_DEEP_LINK = "isFromDeepLink"
        const val OPTION_MSGS = "optionMsgs"
        const val SHARED_SURVEYS = "sharedsurveys"
        /**
         * This message fragment ends without a trailing space. Appending a table name directly
         * runs the words together, so a separator has to be added when building the full text.
         */
        const val INSERT_FAILED = "Failed to insert row into"
        const val UNKNOWN_URI = "Unknown URI"
        const val UNTRASHED_PAGES_QNS = "untrashedPagesAndQuestions"
        const val PAGES = "pages"
        const val TRASHED_PAGE = "trashedpage"
        const val UNTRASHED_QNS = "untrashedQuestions"
        /**
         * This one-letter prefix is joined to a following value: PREPOP_INIT_OPT_PREFIX + "12"
         * gives "c12". Recovering the value means dropping that first character.
         */
        const val PREPOP_INIT_OPT_PREFIX = "c"
        const val FCM_TOKEN_RECEIVER = "firebaseTokenReceiveAction"
        const val FOR_LOGOUT = "forLogout"
        const val ON_LOGOUT_INTENT = "ON_LOGOUT"
        const val SHOW_SURVEY_VISITS_COUNT = "showSurveyVisitsCount"
        const val SHOW_WEIGHTAGE = "showWeightage"
        const val ZOHO_ONE_ENTERPRISE_PLAN = "ZOHO_ONE_ENTERPRISE"
        const val CRMPLUS_PLAN = "CRMPLUS"
        const val CRMPLUS_TRIAL_PLAN = "CRMPLUS_TRIAL"
        const val STANDARD_TRIAL_PLAN = "STANDARD_TRIAL"
        const val NEXT_PAYMENT_DATE = "next_payment_date"
        /**
         * ID and MSG are the shortest generic keys. Longer keys such as QUESTION_ID or OPTION_ID
         * are separate strings and are not built from these.
         */
        const val ID = "id"
        const val MSG = "msg"

        const val MSG_ARRAY = "msgArray"
        const val RESPONSE = "response"
        const val PAYLOAD = "payload"
        const val NAME = "name"
        const val PROJECT_TYPE = "projectType"
        const val PERMISSION = "permission"
        /**
         * There are four permission values. PERMISSION_PUBLIC_WITH_PWD is the only snake-case one,
         * and all four are compared as exact strings.
         */
        const val PERMISSION_PRIVATE = "private"
        const val PERMISSION_ORG = "org"
        const val PERMISSION_PUBLIC_WITH_PWD = "public_with_password"
        const val PERMISSION_PUBLIC = "public"
        const val TEMPLATES = "templates"
        /**
         * Each of these prefixes ends in an underscore and takes an appended id: PAGE_UNDERSCORE +
         * 3 gives "page_3", and QID_UNDERSCORE + 42 gives "qid_42". UNDERSCORE_DATE is a suffix
         * instead, so "start" + UNDERSCORE_DATE gives "start_date".
         */
        const val RECYCLERVIEW_UNDERSCORE = "recyclerView_"
        const val PAGE_UNDERSCORE = "page_"
        const val PG_QN_UNDERSCORE = "pageAndQn_"
        const val QID_UNDERSCORE = "qid_"
        const val UNDERSCORE_DATE = "_date"
        const val DESCRIPTION = "description"
        const val TITLE = "title"
        const val QUESTIONS = "questions"
        const val MSGS = "msgs"
        const val SURVEY = "survey"
        /**
         * This header name is lower case. HTTP header names are case-insensitive by standard, but
         * a case-sensitive map lookup with this key will not find "Content-Encoding".
         */
        const val CONTENT_ENCODING = "content-encoding"
        const val CONTENT = "content"
        const val ANSWER_COUNT = "answerCount"
        const val ANSWER = "answer"
        const val STATS = "stats"

        const val QUESTION_TYPE = "questionType"
        const val QUESTION_MSG = "questionMessage"
        const val HIDE_OVERALL_METRICS = "hideOverallMetrics"
        const val REPORTS = "reports"
        const val DELIVERY_MODE = "deliveryMode"
        /**
         * These four display-format values belong to one setting. Each is matched literally, so
         * the string itself, not the constant name, is what has to agree with stored data.
         */
        const val DISPLAY_FORMAT_H1 = "horizantal"
        const val DISPLAY_FORMAT_V1 = "vertical_col_1"
        const val DISPLAY_FORMAT_V2 = "vertical_col_2"
        const val DISPLAY_FORMAT_V3 = "vertical_col_3"
        const val QNS_IN_PAGES = "qnsInPages"
        const val ATTACH_EXCEL = "attachSummaryExcel"
        const val DATA = "data"
        const val TYPE = "type"
        const val VALUE = "value"
        const val IS_RESP_VAR = "isRespondentVariable"
        const val PERCENTED_NEEDED = "percentedNeeded"
        const val NAME_NEEDED = "nameNeeded"
        const val AUTO_FILL = "autoFill"
        const val AXIS = "axis"
        const val MIN = "min"
        const val MAX = "max"
        const val STEP_VALUE = "stepValue"
        const val FIELD = "field"
        const val LABEL = "label"
        const val RESPONSE_COUNT = "responseCount"
        const val HINT = "hint"
        const val RES_VAR_ID = "respondentVarId"
        const val RES_VAR_TYPE = "respondentVarType"
        const val MODIFIED_DATE = "modifiedDate"
        const val ROWS = "rows"
        const val COLUMNS = "columns"
        const val MODE = "mode"

        const val TRANSPOSE = "transpose"
        const val PRE_PAGE_ID = "prepageid"
        const val TO_PAGE_ID = "topageid"
        const val PREC_ID = "precid"
        const val SEQ_NO = "seqNo"
        const val SEARCH_KEY = "searchkey"
        const val USER_CREATED = "userCreated"
        const val TEMPLATE_ID = "template_id"
        const val CATEGORY = "category"
        const val SURVEY_NAME = "surveyName"
        const val TAGS = "tags"
        const val IS_TEMPLATE = "is_template"
        const val PREVIEW_SURVEY_ID = "previewSurveyId"
        const val QUESTION_UNDERSCORE_INDEX = "question_index"
        const val COLUMN_VARIANT = "columnVariant"
        /**
         * This is a literal value, "both", rather than a key name.
         */
        const val COLUMN_VARIANT_VAL = "both"
        const val VIEW_TYPE = "viewType"
        const val COLUMN_MSGS_GROUP = "column_msgs_group"
        /**
         * These two values are snake case, unlike the camelCase key names beside them.
         */
        const val AUTO_FILL_INIT_VAL = "initial_value"
        const val AUTO_FILL_URL_PARAM = "url_parameter"
        const val AUTO_FILL_TYPE = "autoFillType"
        const val CREATE_TYPE = "createType"
        const val FEATURE_NAME = "feature_name"
        /**
         * This query fragment starts with "&", so it extends a URL that already has a "?" part:
         * "...?a=1" + AMP_RANGE_EQUAL + "5" gives "...?a=1&range=5".
         */
        const val AMP_RANGE_EQUAL = "&range="

        const val ORG_NAME = "orgName"
        const val PORTAL_NAME = "portalName"
        const val OWNER_NAME = "ownername"
        const val PASSWORD = "password"
        const val LANGUAGE_CODE = "languageCode"

        const val TAB = "TAB"
        /**
         * These condition type names are all snake case and end in "_condition", and each is
         * matched as an exact string. Some differ by only a prefix, as
         * "field_type_answer_count_condition" does from RV_ANS_COND's longer value.
         */
        const val QN_TEXT_FIL_CON = "question_text_filling_condition"
        const val FIELD_TEXT_FIL_CON = "field_text_filling_condition"
        const val RES_VAR_TEXT_FIL_CON = "res_variable_text_filling_condition"
        const val QN_CHOICE_CON = "question_choice_condition"
        const val RATING_CON = "rating_condition"
        const val FIELD_TEXT_ANSWER_CON = "field_type_answer_count_condition"
        const val RV_ANS_COND = "res_variable_field_type_answer_count_condition"
        const val RV_CALENDAR_COND = "res_variable_date_filling_condition"
        const val FIELD_TYPE = "fieldType"
        const val QN_OTHER_OPTION_CON = "question_other_option_condition"
        const val CONDITION = "condition"
        const val FILTER_ID = "filterId"
        const val USER_ZUID = "user_zuid"
        /**
         * These per-account limit names are upper case, while similar keys such as CUSTOM_REPORT's
         * neighbour "customReport" are camelCase. The two spellings never compare equal.
         */
        const val FILTER_PER_ACCOUNT = "FILTER"
        const val TREND_REPORT = "trendReport"
        const val CROSS_TABS = "crossTabs"
        const val CUSTOM_REPORTS = "customReports"
        const val TREND_REPORTS = "trendReports"
        const val CUSTOM_REPORT_PER_ACCOUNT = "CUSTOM_REPORT"
        const val CROSS_TAB_PER_ACCOUNT = "CROSS_TAB"
        const val TREND_ANALYTIC = "TREND_ANALYTIC"
        const val DEFAULT_TREND_REPORTS = "defaultTrendReports"
        /**
         * These are display labels with capitals and a space, unlike the key names around them.
         */
        const val PHONE = "Phone"
        const val EMAIL_ADDRESS = "Email Address"
        const val MATRIX_COLUMN_COND = "matrix_column_condition"
        const val MATRIX_RATING_CON = "matrix_rating_condition"
        const val COND_ADDED_QUESTIONS = "condAddedQuestions"

        const val QUESTION_ID = "questionId"
        const val OPTION_ID = "optionId"
        /**
         * REC_PLAN_ENTERPRISE further down holds the same "ENTERPRISE" as ENTERPRISE_PLAN, so the
         * two are interchangeable in comparisons.
         */
        const val FREE_PLAN = "FREE"
        const val PRO_PLAN = "PRO"
        const val PREMIUM_PLAN = "PREMIUM"
        const val ENTERPRISE_PLAN = "ENTERPRISE"
        const val RESTRICTIONS = "restrictions"
        const val CUSTOM_REPORT = "customReport"
        const val MONTH_RESPONSE_LIMIT = "MONTH_RESPONSE_LIMIT"
        const val SCHEDULE_REPORT = "SCHEDULE_REPORT"
        const val SHARE_REPORT_PER_ACCOUNT = "SHARE_REPORT"
        const val REC_PLAN_ENTERPRISE = "ENTERPRISE"
        const val PLAN_NAME = "plan_name"
        const val RESPONSE_ID = "responseId"
        const val RATING_AVERAGE_TYPE = "rating_average"
        const val RATING_AVERAGE = "ratingAverage"
        /**
         * TOTAL and TOTAL_RESP both hold "total", so a check on the string alone cannot tell which
         * constant was meant.
         */
        const val TOTAL = "total"
        /**
         * This is the short text "N/A" with a slash. It is a different string from
         * NOT_APPLICABLE's "notApplicable".
         */
        const val NOT_APPLICABLE_SHORT = "N/A"
        const val NO_OF_STARS = "noOfStars"
        const val STANDARD_DEVIATION = "standardDeviation"
        const val SCALE = "scale"
        const val NOT_APPLICABLE = "notApplicable"
        const val OPTION_MSG = "optionMsg"
        const val RESPONSES = "responses"
        const val OUT_OF_SCALE = "outOfScale"
        const val CONDITIONS = "conditions"
        const val MIN_RANGE = "minRange"
        const val MAX_RANGE = "maxRange"
        const val TYPE_INDIVIDUAL = "individual"


        const val SURVEY_LIST = "survey_list"
        const val TEMPLATE_LIST = "template_list"
        /**
         * Status values are lower case. STATUS_CLOSED below also equals SURVEY_FILTER_CLOSED.
         */
        const val STATUS_DESIGN = "design"
        const val STATUS_LAUNCHED = "launched"
        const val STATUS = "status"
        const val CREATED_DATE = "createdDate"
        const val PUBLISHED_DATE = "publishedDate"
        /**
         * This pattern has no space after the comma, and DATE_FORMAT_WITH_SEC differs from it only
         * by that space, so text formatted with one does not match the other character for
         * character. MMM gives a short month name in the formatter's locale, and HH is the 0–23
         * hour.
         */
        const val PUBLISHED_DATE_FORMAT = "MMM dd,yyyy HH:mm:ss"
        const val PROFILE_EMAIL = "email"
        const val PORTALS = "portals"
        const val ORG_USER = "orgUser"
        const val AVATAR = "avatar"
        const val URL = "url"
        const val TYPE_SUMMARY = "summary"
        /**
         * TYPE_ALL, ALL, DISPLAY_TYPE_ALL and SURVEY_FILTER_ALL all hold "all", so a value equal
         * to one of them equals all four.
         */
        const val TYPE_ALL = "all"
        const val QUESTION_DETAILS = "questionDetails"
        const val MIN_DATE = "minDate"
        const val MAX_DATE = "maxDate"
        const val IMAGES = "images"


        const val CURRENT_PAGE = "currentPage"
        const val COLLECTORS = "collectors"
        const val SETTINGS = "settings"

        const val RESPONSE_STATUS_COND = "response_status_condition"
        const val COLLECTOR_CONDITION = "collector_condition"
        const val QN_MATRIX_ANS_COND = "matrix_row_answer_count_condition"
        const val CALENDAR_COND = "calendar_condition"
        /**
         * COND_BETWEEN is "in_between" and COND_IN_BETWEEN_DATE is "in_between_date". A startsWith
         * test on the shorter one matches both, while equality keeps them apart.
         */
        const val COND_IN_BETWEEN_DATE = "in_between_date"
        const val COND_GREATER_THAN = "greater_than"
        const val COND_LESSER_THAN = "less_than"
        const val COND_NOT_EQUAL = "not_equal"
        const val COND_EQUAL = "equal"
        const val COND_CONTAINS = "contains"
        const val COND_ENDS_WITH = "ends_with"
        const val COND_BETWEEN = "in_between"
        const val COND_NOT_CONTAINS = "not_contains"
        const val COND_STARTS_WITH = "starts_with"
        /**
         * This is a single equals sign, and COOKIE_SPLIT_KEY holds the same character.
         */
        const val EQUAL_TO = "="
        const val OPERATOR = "operator"

        const val SELECTED_RESPONDENT = "selectedRespondent"
        const val SELECTED_INDEX = "selectedIndex"
        const val IS_SELECTED = "isSelected"
        const val RESPONDENT_VARIABLES = "respondentVariables"
        const val QUESTION_INDEX_IN_PAGE = "questionIndexInPage"

        const val CUSTOM_VARIABLES = "customVariables"
        const val CONDS_AND_CHOICES = "conditionsAndChoices"
        const val RES_COUNT = "resCount"
        const val RES_PERCENTAGE = "resPercentage"

        const val LAST_RES_DATE = "lastResDate"
        const val LAST_RESPONSE_TIME ="lastResponseTime"

        const val IS_ADDED_TO_FILTER = "isAddedToFilter"

        const val FILTER_DELETED = "filterDeleted"
        const val IS_COND_ADDED_TO_FILTER = "isCondAddedToFilter"
        const val QN_NO = "qnNo"

        const val SURVEY_MODIFIED_TIME = "surveyModifiedTime"

        const val CUS_VAR_CHOICE_CON = "custom_variable_choice_condition"
        const val CUS_VAR_TYPE = "customVarType"
        /**
         * This holds "customVariables", the same string as CUSTOM_VARIABLES, so either constant
         * refers to the same key.
         */
        const val DEFINED_CUS_VAR = "customVariables"
        const val CUS_VAR_TEXT_FIL_CON = "custom_variable_text_filling_condition"
        const val CV_CALENDAR_COND = "custom_variable_date_filling_condition"
        const val CV_ANS_COND = "custom_variable_answer_count_condition"
        const val RV_TEXT_FIL_CON = "res_variable_field_text_filling_condition"
        const val QN_NUM_FIL_CON = "question_number_filling_condition"
        const val CUS_VAR_NUM_FIL_CON = "custom_variable_number_filling_condition"
        const val CV_TEXT_FIL_CON = "custom_variable_field_text_filling_condition"
        const val COLLECTOR_ID = "collectorId"
        const val VIEW_ID = "viewId"
        const val FILTER_NAME = "filterName"
        const val VIEW_NAME = "viewName"
        const val FILTER_URL = "filterURL"

        const val RESPONDENT_LIST = "respondentList"
        const val SELECT_ALL = "selectAll"


        const val RANGE_OTHER_OPTION = "otherOpion"
        /**
         * These inclusive comparison operators sit alongside the strict COND_GREATER_THAN and
         * COND_LESSER_THAN above. All of them are matched as exact strings.
         */
        const val LESS_THAN_EQUAL = "less_than_equal"
        const val GREATER_THAN_EQUAL = "greater_than_equal"

        const val Q_TYPE = "qType"
        const val MIN_LENGTH = "minLength"
        const val MAX_LENGTH = "maxLength"
        const val PASSWORD_LENGTH = "passwordLength"

        const val COLUMN_ID = "columnId"
        const val MOVE = "move"
        const val EMAIL_ID = "emailId"

        const val FROM = "from"
        const val TO = "to"
        /**
         * MODE_CREATE's string is "add", so any comparison made against a literal has to use that
         * value.
         */
        const val MODE_EDIT = "edit"
        const val MODE_CREATE = "add"
        const val QUESTION_OBJ = "questionObj"
        const val NEXT_QUESTION_OBJ = "nextQuestionObj"
        const val PREV_QUESTION_OBJ = "prevQuestionObj"
        const val ROW = "row"
        const val CUS_VAR_ID = "customVarId"
        const val SELECTED_QUESTION = "selectedQuestion"
        const val COLUMN_MATRIX_QUESTION = "columnMatrixQuestion"

        /**
         * This has the same fields as PUBLISHED_DATE_FORMAT plus a space after the comma. The ss
         * field is the two-digit second, 00 to 59.
         */
        const val DATE_FORMAT_WITH_SEC = "MMM dd, yyyy HH:mm:ss"

        const val ALL = "all"

        const val IDS = "ids"

        const val SURVEY_ID = "surveyId"
        const val IMAGE = "image"
        const val IMAGE_URL = "imageUrl"
        const val POP_UP_VIEW = "popUpView"
        const val EXCLUDED_VERSIONS = "excludedVersions"
        const val MIN_SUP_VERSION = "minimumSupportedVersion"
        const val CURRENT_VERSION = "currentVersion"

        const val ENABLE_FILE_TYPE_URL = "enableFileTypeUrl"

        const val STATUS_OPEN = "open"
        const val STATUS_CLOSED = "closed"
        const val COLUMN_MSGS = "columnMsgs"
        const val ROW_MSGS = "rowMsgs"
        const val QUESTION_INDEX = "questionIndex"

        const val COMMENT = "comment"
        const val NOT_SCROLLABLE = "notScrollable"

        /**
         * These are one-character bracket strings: SQ_OPEN + "a" + SQ_CLOSE gives "[a]".
         * BRACKET_OPEN and BRACKET_CLOSE further down do the same with parentheses.
         */
        const val SQ_OPEN = "["
        const val SQ_CLOSE = "]"
        const val COMMENT_ENABLED = "commentEnabled"
        const val IS_JUST_PUBLISHED = "isJustPublished"

        /**
         * DISPLAY_TYPE_ALL equals ALL. "responder_view" is the only snake-case value of the three.
         */
        const val DISPLAY_TYPE = "displayType"
        const val DISPLAY_TYPE_ALL = "all"
        const val DISPLAY_TYPE_ANSWERED = "answered"
        const val DISPLAY_TYPE_RESPONDERVIEW = "responder_view"

        //Languages
        const val MULTIPLE_LANG_ENABLED = "multipleLanguageEnabled"

        const val LANGUAGE = "language"

        /**
         * This code uses an underscore before the region ("zh_CN"), while chinese_traditional and
         * portuguese_brazil below use a hyphen. Splitting a tag on one separator will not split
         * the other form.
         */
        const val LANGUAGE_CODE_CHINESE = "zh_CN"


        const val INTERVAL_TYPE = "intervalType"
        const val HEADER = "header"
        const val LEGEND = "legend"
        /**
         * These tag values are upper case, unlike the lower-case keys around them.
         */
        const val SPINNER_TAG_DROPDOWN = "DROPDOWN"
        const val SPINNER_TAG_NON_DROPDOWN = "NON_DROPDOWN"
        const val DIMENSION = "dimension"
        const val DEPTH = "depth"
        const val GRAPH = "graph"

        /**
         * These are response-status values. TOTAL_RESP has the same string as TOTAL.
         */
        const val TOTAL_RESP = "total"
        const val PARTIAL = "partial"
        const val DISQUALIFIED = "disqualified"
        const val COMPLETED = "completed"
        const val DUPLICATE = "duplicate"

        const val HIDE_EMPTY_LABEL = "hideEmptyLabel"
        const val HIDE_EMPTY_COLUMN_LABEL = "hideEmptyColumnLabel"
        const val FORMAT = "format"
        const val RESPONSE_URL = "responseURL"
        const val UNIQUE_URL = "uniqueURL"
        const val REPORT_ID = "reportId"
        const val REPRESENTATION = "representation"
        const val TO_VALUE = "toValue"
        const val TO_ANSWER_COUNT = "toAnswerCount"
        const val REP_URL = "repUrl"
        const val ATTACH_CSV = "attachIndividualCsv"
        /**
         * This snake-case value is a different string from RESPONSE_COUNT's "responseCount", and
         * the two never compare equal.
         */
        const val RESPONSE_COUNT_REPORT = "response_count"
        const val DATA_LABEL = "dataLabel"
        const val ZERO_RES_ROWS = "zeroResRows"
        const val GDRIVE_ENABLED = "gDriveEnabled"
        const val REPORT_URL = "reportURL"

        /**
         * This upper-case suffix starts with an underscore, so "DATE" + FORMAT_TIME gives
         * "DATE_TIME".
         */
        const val FORMAT_TIME = "_TIME"


        const val TABLE = "table"
        const val IP_ADDRESS = "ipAddress"
        const val COLUMN_MATRIX_NAME = "columnMatrixName"
        const val QUESTION_TYPE_MSG = "questionTypeMsg"
        const val ROW_COUNT = "rowCount"

        const val BEST_LABEL = "bestLabel"
        const val WORST_LABEL = "worstLabel"
        const val ANSWERS_LIST= "answersList"
        const val GROUP_UNIQUE_ID = "groupUniqueId"

        //create type
        const val CREATE_TYPE_NEW = "as_new"
        /**
         * These create-type values are snake case and matched exactly.
         */
        const val CREATE_TYPE_EXIST = "from_exist"
        const val CREATE_TYPE_TEMPLATE = "from_template"

        //Email frequency
        const val EMAIL_FREQ_DAILY = "daily"
        /**
         * Only daily, weekly and monthly are defined here as frequency values.
         */
        const val EMAIL_FREQ_WEEKLY = "weekly"
        const val EMAIL_FREQ_MONTHLY = "monthly"

        const val CATEGORYNEW = "categoryNew"
        const val ORIGINAL_TYPE = "originalType"


        /**
         * These two count keys are snake case, unlike most keys in this object.
         */
        const val PAGE_COUNT = "page_count"
        const val QUESTION_COUNT = "question_count"


        const val ALLOW_INDIVIDUAL_RESPONSE = "allowIndividualResponse"
        const val ALLOW_TEXT_RESPONSE = "allowTextResponse"
        const val ALLOW_SUMMARY_RESPONSE = "allowSummaryResponse"

        /**
         * Both period values are four upper-case letters, "MONT" and "YEAR". A comparison sees
         * only the string, not the constant name.
         */
        const val PAY_PERIOD_MONTH = "MONT"
        const val PAY_PERIOD_YEAR = "YEAR"

        const val DEMOGRAPHIC_OPTIONS = "demographicOptions"
        const val FILTER_DETAILS = "filterDetails"
        const val FILTER_ARRAY = "filterArray"
        const val FILTER_LIST = "filterList"
        const val ATTACH_PDF = "attachSummaryPdf"

        const val IS_DELETE = "isDelete"

        const val AVG_RATINGS_LIST = "avgRatingsList"

        const val FILTER_QN_COND = "filterQnCond"
        const val CONDITION_NAMES = "conditionNames"

        //Scoring feature
        const val SCORE = "score"
        const val WEIGHTAGE = "weightage"

        const val PAGE_ID = "pageId"
        const val PAGE_NAME = "pageName"
        const val PAGE_SCORE = "pageScore"
        const val SCORE_STATS = "scoreStats"

        const val COMPLETED_RESPONSES = "completedResponses"
        const val PARTIAL_RESPONSES = "partialResponses"
        const val DISQUALIFIED_RESPONSES = "disqualifiedResponses"

        const val REQ_MSG = "reqMsg"
        const val DECIMAL_FORMAT_ENABLED = "decimalFormatEnabled"
        const val DECIMAL_VALUE = "decimalValue"
        const val FORCE_RANKING_ENABLED = "forceRankingEnabled"
        const val SUBSET = "subset"
        const val ZS_SHARE_ID = "zsShareId"
        const val SHOULD_CALL_INTENT_BACK = "shouldCallIntentBack"

        const val CAN_DELETE = "canDelete"
        const val CAN_LOAD_DATA = "canLoadData"
        const val CAN_SHOW_SHARE = "canShowShare"

        const val TOUR_DRAWABLE = "tourDrawable"
        const val TOUR_TITLE = "tourTitle"
        const val TOUR_DESC = "tourDesc"
        const val TOUR_ACTIVITY = "tourActivity"
        /**
         * This is plain text containing a space, not a key name.
         */
        const val SHARE_TEXT_INTENT = "Share using"

        const val SHARE_UNIQUE_ID = "shareUniqueId"

        //languages
        const val LANGUAGE_CODE_ENGLISH = "en"
        const val FIELD_ID = "fieldId"
        const val LANGUAGE_COND = "language_condition"
        const val IS_SHARED = "isShared"
        const val PAGE_UNIQUE_ORDER = "pageUniqueOrder"
        const val SHOW_PARTIAL_COUNT = "showPartialCount"
        const val SHOW_TOTAL_COUNT = "showTotalCount"
        const val SHOW_COMPLETED_COUNT = "showCompletedCount"
        const val SKIPPED_COUNT = "skippedCount"
        const val RANGE = "range"

        const val CAN_LOAD_MORE = "canLoadMore"

        const val OTHER_COMMENT_MSG = "otherCommentMsg"

        const val DISPLAY_FORMAT = "displayFormat"

        const val IS_MODIFIED = "isModified"

        const val PAGE_INFO = "pageInfo"
        const val DATA_INTERVAL = "dataInterval"
        const val INTERVAL_COUNT = "intervalCount"
        const val FREQUENCY_INTERVAL = "frequency_interval"

        const val ADMIN_NAME = "adminName"

        const val CURRENT_FILTER_ID = "currentFilterId"
        const val SELECTED_FILTER_ID = "selectedFilterId"


        const val IS_STATS_MATRIX_CROSS_ENABLED = "isCrossTabStatsEnabled"

        const val DEFAULT_STATS_ENABLED = "defaultStatsEnabled"

        const val IS_LAST_DEFAULT_FILTER = "isLastDefaultFilter"

        const val SELECTED_COUNT = "selectedCount"

        const val OTHER_COMMENT = "otherComment"

        const val DEPARTMENT_ID = "departmentId"
        const val PORTAL_ID = "portalId"
        const val DEPARTMENTS = "departments"

        /**
         * SURVEY_FILTER_TRASHED equals TRASHED, SURVEY_FILTER_CLOSED equals STATUS_CLOSED, and
         * SURVEY_FILTER_ALL equals ALL. A value matching one member of each pair matches both.
         */
        const val SURVEY_FILTER_TRASHED = "trashed"
        const val SURVEY_FILTER_DRAFT = "draft"
        const val SURVEY_FILTER_SHARED_BY_ME = "shared_by_me"
        const val SURVEY_FILTER_ALL = "all"
        const val SURVEY_FILTER_PUBLISHED = "published"
        const val SURVEY_FILTER_CLOSED = "closed"
        /**
         * "trasheditems" is all lower case with no separator, unlike the camelCase keys.
         */
        const val TRASHED_ITEMS = "trasheditems"

        const val RESPONDER_STATISTIC = "responderStatistic"

        const val IS_MOVE_QN = "isMoveQn"

        const val FROM_TODAY = "from_today"
        const val TRANSPOSE_ROWS = "transposeRows"
        const val IS_QN_ANSWERED = "isQnAnswered"

        const val SURVEY_SAMPLE = "survey_sample"

        const val DATE_RANGE = "date_range"
        const val OVER_QUOTA = "over_quota"

        const val TAG_DELETE = "ic_delete_black"

        const val IS_CV = "isCV"

        const val RESPONSE_TIME_COND = "date_condition"
        /**
         * IN_BETWEEN_DATE holds the same string as COND_IN_BETWEEN_DATE above.
         */
        const val IN_BETWEEN_DATE = "in_between_date"

        /**
         * Splitting "sid=abc" on this gives ["sid", "abc"]. A value that itself contains "="
         * splits into more parts, but split(COOKIE_SPLIT_KEY, limit = 2) keeps everything after
         * the first "=" together.
         */
        const val COOKIE_SPLIT_KEY = "="
        const val PAGE_TITLES = "pageTitles"

        const val OWNER_URL = "ownerURL"

        const val IS_FIRST_IN_PAGE = "isFirstInPage"

        /**
         * From here down to WIDTH the constants run in ASCII order of name, with underscore
         * sorting after letters (so OPTIONS precedes OPTION_CARRY_FORWARD). A new entry in this
         * block belongs in its sorted place.
         */
        const val ATTACH_IND_REPORT = "attachIndividualReport"
        const val ATTACH_SUMMARY_REPORT = "attachSummaryReport"
        const val BRACKET_CLOSE = ")"
        const val BRACKET_OPEN = "("
        const val CROSS_TAB_REPORTS = "crossTabReports"
        const val CUS_VAR_IDS = "customVariableIds"
        const val DEFAULT_REPORT = "defaultReport"
        const val END_DATE = "endDate"
        const val END_LABEL = "endLabel"
        const val END_VALUE = "endValue"
        const val FIELDS = "fields"
        const val FREQUENCY = "frequency"
        const val GRAPH_DATA = "graphData"
        const val HEIGHT = "height"
        const val IS_BEST = "isBest"
        const val IS_REPORT = "isReport"
        const val IS_WORST = "isWorst"
        const val MAX_VALUE = "maxValue"
        const val MEAN = "mean"
        const val MEDIAN = "median"
        const val MIDDLE_LABEL = "middleLabel"
        const val MIN_VALUE = "minValue"
        const val MODIFIED_TIME = "modifiedTime"
        const val OPTIONS = "options"
        const val OPTION_CARRY_FORWARD = "optionCarryForward"
        const val OTHER_OPTION = "otherOption"
        const val PAGE_INDEX = "pageIndex"
        const val PAGE_TITLE = "pageTitle"
        /**
         * This is lower-case "standard", which does not equal STANDARD_PLAN ("STANDARD") unless
         * the comparison ignores case.
         */
        const val PLAN_STANDARD = "standard"
        const val QN_ANS_COND = "question_answer_count_condition"
        const val QN_IDS = "questionIds"
        const val RANDOM_ENABLED = "randomEnabled"
        const val RANK = "rank"
        const val RATING = "rating"
        const val RATING_UPTO = "ratingUpto"
        const val RECOMMENDED_PLANS = "recommended_plans"
        const val RESPONDENT_ID = "respondentId"
        const val RESPONSE_CHART = "responseChart"
        const val RESPONSE_ORDERING = "responseOrdering"
        const val RESPONSE_ORDERING_VAL = "last_response_last"
        const val ROWS_MATRIX_CROSSTAB = "rows_matrix_crosstab"
        const val ROW_BEST_COUNT = "rowBestCount"
        const val ROW_ID = "rowId"
        const val ROW_WORST_COUNT = "rowWorstCount"
        const val SAML_CONNECTION_ID = "samlConnectionId"
        const val SORT_LABEL = "sortLabel"
        const val STACK_COL_OPTIONS = "stackColOptions"
        const val START_DATE = "startDate"
        const val START_LABEL = "startLabel"
        const val START_VALUE = "startValue"
        const val SUBSCRIPTION = "subscription"
        const val SUBSET_BEST_ROW = "subsetBestRow"
        const val SUBSET_LIST = "subsetList"
        const val SUBSET_WORST_ROW = "subsetWorstRow"
        /**
         * This is the same string as SURVEY_FILTER_TRASHED.
         */
        const val TRASHED = "trashed"
        const val UNIQUE_ID = "uniqueId"
        const val UNIQUE_ORDER = "uniqueOrder"
        /**
         * The date runs year-month-day, so strings in this form sort in time order. HH is the 0–23
         * hour field, as in the update reminder's stored dates.
         */
        const val UPDATE_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
        const val VALUES = "values"
        const val VARIANCE = "variance"
        const val WIDTH = "width"

        //Survey categories
        const val CAT_BUSINESS = "business_survey"
        /**
         * Three category values end in "_survey" (business, customer satisfaction and healthcare)
         * and the rest do not. The strings therefore cannot be derived from the constant names.
         */
        const val CAT_CUSTOMER_SATISFACTION = "customer_satisfaction_survey"
        const val CAT_ECOMMERCE = "ecommerce"
        const val CAT_EDUCATION = "education"
        const val CAT_EVENTS = "events"
        const val CAT_GOVT_AND_POLITICAL = "govt_and_political"
        const val CAT_HEALTHCARE = "healthcare_survey"
        const val CAT_HUMAN_RESOURCES = "human_resources"
        const val CAT_MARKETING = "marketing"
        const val CAT_NON_PROFIT = "non_profit"
        const val CAT_OTHERS = "others"

        //Language codes
        const val afrikaans = "af"
        /**
         * Codes are two or three lower-case letters, and two carry a hyphenated region (zh-TW,
         * pt-BR), so lengths run from 2 to 5. english holds "en", the same as
         * LANGUAGE_CODE_ENGLISH.
         */
        const val albanian = "sq"
        const val amharic = "am"
        const val arabic = "ar"
        const val armenian = "hy"
        const val azerbaijani = "az"
        const val basque = "eu"
        const val belarusian = "be"
        const val bengali = "bn"
        const val bosnian = "bs"
        const val bulgarian = "bg"
        const val burmese = "my"
        const val catalan = "ca"
        const val cebuano = "ceb"
        const val chinese = "zh"
        const val chinese_traditional = "zh-TW"
        const val croatian = "hr"
        const val czech = "cs"
        const val danish = "da"
        const val dari = "prs"
        const val dutch = "nl"
        const val english = "en"
        const val esperanto = "eo"
        const val estonian = "et"
        const val filipino = "tl"
        const val finnish = "fi"
        const val french = "fr"
        const val frisian = "fy"
        const val galician = "gl"
        const val georgian = "ka"
        const val german = "de"
        const val greek = "el"
        const val gujarati = "gu"
        const val haitian_creole = "ht"
        const val hebrew = "iw"
        const val hindi = "hi"
        const val hungarian = "hu"
        const val icelandic = "is"
        const val indonesian = "id"
        const val irish = "ga"
        const val italian = "it"
        const val japanese = "ja"
        const val javanese = "jw"
        const val kannada = "kn"
        const val kazakh = "kk"
        const val khmer = "km"
        const val korean = "ko"
        const val kurdish = "ku"
        const val kurdish_sorani = "ckb"
        const val lao = "lo"
        const val latvian = "lv"
        const val lithuanian = "lt"
        const val macedonian = "mk"
        const val malay = "ms"
        const val malayalam = "ml"
        const val maltese = "mt"
        const val marathi = "mr"
        const val nepali = "ne"
        const val norwegian = "no"
        const val oriya = "or"
        const val pashto = "ps"
        const val persian = "fa"
        const val polish = "pl"
        const val portuguese = "pt"
        const val portuguese_brazil = "pt-BR"
        const val punjabi = "pa"
        const val romanian = "ro"
        const val russian = "ru"
        const val serbian = "sr"
        const val sesotho = "nso"
        const val shona = "sn"
        const val sinhala = "si"
        const val slovak = "sk"
        const val slovenian = "sl"
        const val somali = "so"
        const val spanish = "es"
        const val swahili = "sw"
        const val swedish = "sv"
        const val tamil = "ta"
        const val telugu = "te"
        const val thai = "th"
        const val tigrinya = "ti"
        const val turkish = "tr"
        const val ukrainian = "uk"
        const val urdu = "ur"
        const val uzbek = "uz"
        const val vietnamese = "vi"
        const val welsh = "cy"
        const val yiddish = "yi"
        const val zulu = "zu"

        /**
         * This is a plain val rather than const, so it is built once when the companion object
         * initialises, and listOf returns a read-only List. It holds all 90 language constants
         * above, each once, with english first and zulu last. Iteration follows the order written
         * in this call, not the declaration order.
         */
        val languageListCode: List<String> = listOf(
            english, afrikaans, amharic, albanian, arabic, armenian, azerbaijani, basque, belarusian,
            bengali, bosnian, bulgarian, burmese, catalan, croatian, czech, cebuano, chinese,
            chinese_traditional, danish, dari, dutch, esperanto, estonian, filipino, finnish, french,
            frisian, galician, georgian, german, greek, gujarati, haitian_creole, hebrew, hindi,
            hungarian, icelandic, indonesian, irish, italian, japanese, javanese, kannada, kazakh,
            khmer, korean, kurdish, kurdish_sorani, latvian, lao, lithuanian, macedonian, malay,
            malayalam, maltese, marathi, norwegian, nepali, oriya, pashto, persian, polish,
            portuguese, portuguese_brazil, punjabi, romanian, russian, serbian, sesotho, shona,
            sinhala, somali, slovak, spanish, swahili, swedish, slovenian, tamil, telugu, tigrinya,
            turkish, thai, ukrainian, urdu, uzbek, vietnamese, welsh, yiddish, zulu
        )

        /**
         * This list holds all 11 category constants, each once, in an order of its own with
         * CAT_OTHERS last. Like languageListCode it is built at companion initialisation. It is
         * not a compile-time constant, so it cannot be used where one is required, such as an
         * annotation argument.
         */
        val CAT_LIST: List<String> = listOf(
            CAT_CUSTOMER_SATISFACTION, CAT_HUMAN_RESOURCES, CAT_EDUCATION, CAT_MARKETING, CAT_EVENTS,
            CAT_HEALTHCARE, CAT_NON_PROFIT, CAT_GOVT_AND_POLITICAL, CAT_BUSINESS, CAT_ECOMMERCE,
            CAT_OTHERS
        )
    }

}
