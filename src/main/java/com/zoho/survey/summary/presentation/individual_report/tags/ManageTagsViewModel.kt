package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.Tag
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.util.TagsHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ManageTagsViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val tagsRepository: TagsRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    tagsHolder: TagsHolder,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * A missing argument leaves the id empty; nothing here rejects it, so saving still runs with
     * an empty id.
     */
    private val surveyId: String = savedStateHandle.get<String>("survey_id") ?: ""
    private val responseId: String = savedStateHandle.get<String>("response_id") ?: ""

    /**
     * The draft starts as the holder's current tags, so edits are made on the draft until a save
     * succeeds.
     */
    private val _uiState = tagsHolder.tags.value.let { tags ->
        MutableStateFlow(
            ManageTagsUiState(
                originalTags = tags,
                draftTags = tags,
            )
        )
    }

    val uiState: StateFlow<ManageTagsUiState> = _uiState.asStateFlow()

    /** Update the label being typed and clear any validation error. */
    fun onInputChanged(text: String) {
        _uiState.update { it.copy(inputText = text, inputError = null) }
    }

    /**
     * Submit the typed label. Validates non-blank + uniqueness, and on success stores it as
     * `pendingTagName` — the tag itself is added only when a colour is confirmed.
     */
    fun onAddSubmitted() {
        val current = _uiState.value
        val trimmed = current.inputText.trim()
        when {
            trimmed.isEmpty() -> _uiState.update { it.copy(inputError = R.string.manage_tags_empty_error) }
            // Compared against the draft, not the available list, so a tag removed from the draft
            // can be typed again. The match ignores case, so "Urgent" blocks "urgent".
            current.draftTags.any { it.name.equals(trimmed, ignoreCase = true) } ->
                _uiState.update { it.copy(inputError = R.string.manage_tags_exists_error) }
            else -> _uiState.update { it.copy(inputError = null, pendingTagName = trimmed) }
        }
    }

    /** Finalises a pending tag: adds it to the draft with [color]. */
    fun onColorConfirmed(color: String) {
        _uiState.update { state ->
            val name = state.pendingTagName ?: return@update state
            state.copy(
                pendingTagName = null,
                inputText = "",
                inputError = null,
                draftTags = state.draftTags + Tag(
                    color = color,
                    name = name,
                    id = "",
                    type = TAG_TYPE_RESPONSE,
                ),
            )
        }
    }

    /** Cancels the colour dialog without adding the tag (input text is kept). */
    fun onColorDialogDismissed() {
        _uiState.update { it.copy(pendingTagName = null) }
    }

    fun onRemoveTag(tag: Tag) {
        // Compares by reference, so only this exact entry is dropped, even if another entry has
        // the same fields.
        _uiState.update { it.copy(draftTags = it.draftTags.filterNot { existing -> existing === tag }) }
    }

    /**
     * Back press / top-bar back. Returns `true` when the screen should pop right away, `false`
     * when it should first raise the discard-changes prompt (or ignore the press while saving).
     */
    fun onBackClicked(): Boolean {
        val current = _uiState.value
        return when {
            // Back is ignored while saving, so the screen can't pop mid-request.
            current.isSaving -> false
            current.hasChanges -> { _uiState.update { it.copy(showDiscardDialog = true) }; false }
            else -> true
        }
    }

    fun onDiscardDialogDismissed() {
        _uiState.update { it.copy(showDiscardDialog = false) }
    }

    fun onErrorShown() {
        _uiState.update { it.copy(errorMsg = null) }
    }

    /**
     * Saves the draft's tag set against the response, then refreshes the tag list. The outcome is
     * reported through `saved` and `errorMessage`, also when the save throws.
     */
    fun onSaveClicked() {
        // The draft is read once here, so edits made while the save runs are not part of this
        // request.
        val current = _uiState.value
        // Guards against a second tap starting a parallel save.
        if (current.isSaving || !current.hasChanges) return
        _uiState.update { it.copy(isSaving = true) }
        viewModelScope.launch(baseExceptionHandler) {
            var success = false
            var errorMessage: String? = null
            try {
                val portal = currentPortalDeptModule.getPortalDeptData()
                // With no portal data, both ids go out empty rather than aborting the save.
                val portalId = portal?.portalId.orEmpty()
                val deptId = portal?.deptId.orEmpty()
                summaryRepository.updateResponseTags(portalId, deptId, surveyId, responseId, current.draftTags)
                    .collect {
                        when (it) {
                            is Resource.Success -> success = true
                            is Resource.Error -> {
                                errorMessage = it.message
                                    ?: StringUtils.getStringVal(R.string.something_went_wrong)
                            }
                            is Resource.Loading -> Unit
                        }
                    }
                // The refresh only runs after a success. Its results are discarded here;
                // collecting just runs the flow.
                if (success) {
                    // Refresh the tag list after a successful save.
                    tagsRepository.getTags(false, portalId, deptId, surveyId).collect { }
                }
            } finally {
                // Runs even when the save or refresh throws. If only the refresh fails, the save
                // is still reported as successful.
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        saveSuccess = success,
                        errorMsg = if (success) null
                        else errorMessage ?: StringUtils.getStringVal(R.string.something_went_wrong),
                    )
                }
            }
        }
    }

    private companion object {
        const val TAG_TYPE_RESPONSE = "response"
    }
}
