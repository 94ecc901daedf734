/*
 * Holds the tag editor's screen state, with draft edits kept apart from the loaded originals.
 */
package com.zoho.survey.summary.presentation.individual_report.tags

import com.zoho.survey.surveylist.domain.model.Tag

data class ManageTagsUiState(
    val originalTags: List<Tag> = emptyList(),
    val draftTags: List<Tag> = emptyList(),
    val inputText: String = "",
    val inputError: Int? = null,
    val pendingTagName: String? = null,
    val isSaving: Boolean = false,
    val showDiscardDialog: Boolean = false,
    val errorMsg: String? = null,
    val saveSuccess: Boolean = false
) {
    /**
     * Compares the tags by position on id, name and color only, so reordering counts as a change
     * and other Tag fields do not.
     */
    val hasChanges: Boolean
        get() = draftTags.map { Triple(it.id, it.name, it.color) } != originalTags.map {
            Triple(
                it.id,
                it.name,
                it.color
            )
        }
}
