/*
 * Database and table names used for the survey listing storage, plus the page size of 10 items.
 * Several table names here are also the keys DatabaseService matches on.
 */
package com.zoho.survey.surveylist.util

object Constants {
    const val SURVEY_LIST_DATABASE = "survey_database"
    const val SURVEY_LIST_TABLE = "survey_listing_table"
    const val SURVEY_SHARED_LIST_TABLE = "survey_shared_listing_table"
    /**
     * Renaming a table name here changes which entity class DatabaseService resolves for it.
     */
    const val SURVEY_LIST_REMOTE_KEY_TABLE =  "survey_listing_remote_key_table"
    const val SURVEY_SHARED_LIST_REMOTE_KEY_TABLE =  "survey_shared_listing_remote_key_table"
    const val INDIVIDUAL_SURVEY_SUMMARY_TABLE = "individual_survey_summary_table"
    const val SURVEY_DETAIL_QUESTION_TABLE = "survey_detail_question_table"
    const val SURVEY_META_INFO_TABLE = "survey_meta_info_table"
    const val SURVEY_SHARED_LIST_DATABASE= "survey_shared_database"

    const val SURVEY_DETAIL_TABLE = "survey_detail_table"
    const val ITEMS_PER_PAGE = 10
}
