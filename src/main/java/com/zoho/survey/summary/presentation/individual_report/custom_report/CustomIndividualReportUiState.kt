/*
 * Immutable form state whose checkbox states are computed on every read by comparing the selection
 * sets with cirResponseFields and each page's questions through triState.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.annotation.StringRes
import androidx.compose.ui.state.ToggleableState

data class CustomIndividualReportUiState(
    val isEditMode: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val reportName: String = "",
    @param:StringRes val nameError: Int? = null,
    val pages: List<CirPage> = emptyList(),
    val expandedPageIds: Set<String> = emptySet(),
    val selectedFields: Set<String> = emptySet(),
    val selectedQuestionIds: Set<String> = emptySet(),
    val errorMsg: String? = null,
    val savedReportId: String? = null,
) {
    val fieldsState: ToggleableState
        get() = triState(selectedFields.size, cirResponseFields.size)

    val allState: ToggleableState
        get() {
            // The total counts every fixed response field plus every question on every page, so
            // with 21 fields and 4 questions the master box is On only when 25 items are selected.
            val total = cirResponseFields.size + pages.sumOf { it.questions.size }
            val selected = selectedFields.size + selectedQuestionIds.size
            return triState(selected, total)
        }

    /**
     * Only this page's question ids that appear in the selection are counted, so ids from other
     * pages do not change it.
     */
    fun pageState(page: CirPage): ToggleableState =
        triState(page.questions.count { it.id in selectedQuestionIds }, page.questions.size)
}
