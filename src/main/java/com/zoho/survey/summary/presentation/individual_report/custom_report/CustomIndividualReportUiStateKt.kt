/*
 * Holds the fixed list of response metadata fields that a report can include, plus the rule that
 * turns a selected count and a total into a checkbox state. The UI state class reads both for its
 * field, page and overall checkboxes.
 */
@file:JvmName("CustomIndividualReportUiStateKt")

package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.ui.state.ToggleableState
import com.zoho.survey.summary.R

/**
 * Each entry pairs a key with a string resource for its label, and the list's 21 entries are the
 * total that fieldsState and allState compare against.
 */
val cirResponseFields: List<CirResponseField> = listOf(
    CirResponseField("response_id", R.string.cir_field_response_id),
    CirResponseField("ip_address", R.string.cir_field_ip_address),
    CirResponseField("user_agent", R.string.cir_field_user_agent),
    CirResponseField("response_status", R.string.cir_field_response_status),
    CirResponseField("response_url", R.string.cir_field_response_url),
    CirResponseField("survey_accessed_web_url", R.string.cir_field_survey_accessed_web_url),
    CirResponseField("start_time", R.string.cir_field_start_time),
    CirResponseField("complete_time", R.string.cir_field_complete_time),
    CirResponseField("time_taken", R.string.cir_field_time_taken),
    CirResponseField("collector", R.string.cir_field_collector),
    CirResponseField("total_rating", R.string.cir_field_total_rating),
    CirResponseField("net_promoter_score", R.string.cir_field_net_promoter_score),
    CirResponseField("csat", R.string.cir_field_csat),
    CirResponseField("average_rating", R.string.cir_field_average_rating),
    CirResponseField("survey_score", R.string.cir_field_survey_score),
    CirResponseField("page_score", R.string.cir_field_page_score),
    CirResponseField("question_score", R.string.cir_field_question_score),
    CirResponseField("quotas", R.string.cir_field_quotas),
    CirResponseField("tags", R.string.cir_field_tags),
    CirResponseField("respondent_location", R.string.cir_field_respondent_location),
    CirResponseField("response_notes", R.string.cir_field_response_notes),
)

/**
 * The full-selection check requires a positive total, so 0 of 0 gives Off rather than On, 3 of 5
 * gives Indeterminate and 5 of 5 gives On.
 */
internal fun triState(selected: Int, total: Int): ToggleableState = when {
    total > 0 && selected == total -> ToggleableState.On
    selected == 0 -> ToggleableState.Off
    else -> ToggleableState.Indeterminate
}
