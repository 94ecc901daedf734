/*
 * Names the summary database and its tables as compile-time string constants, so every place that
 * refers to them uses the same spelling.
 */
package com.zoho.survey.summary.util

object Constants {

    const val SUMMARY_DATABASE = "summary_database"

    const val INDIVIDUAL_SURVEY_SUMMARY_TABLE = "individual_survey_summary_table"
    const val RESP_VARIABLE_TABLE = "respondent_variable_table"
    const val CREATE_REPORT_QUESTIONS_TABLE = "create_report_questions_table"
    const val SURVEY_SUMMARY_REPORTS_TABLE="survey_summary_reports_table"
    const val SURVEY_SUMMARY_TABLE="survey_summary_table"

}
