/*
 * Backs a screen that creates or edits a note on a survey response. It reads the note's ids, mode
 * and URL-encoded title and message from navigation arguments and exposes them as Compose state
 * that the UI edits. It then sends the result to the repository. Portal and department ids load
 * asynchronously at construction, and saveNote reads them, so that load must have finished first.
 * The message is kept wrapped in zsr tags: the wrapper is stripped on load and added back on save.
 * Progress, errors and the saved note flow back through isSaving, errorMsg and savedNote.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Closing tag of the wrapper put around a non-empty message on save and removed from the incoming
 * message.
 */
private const val ZSR_CLOSE_TAG = "</zsr>"

@HiltViewModel
class AddResponseNoteViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val _title = mutableStateOf("")
    val title: MutableState<String> = _title

    private val _message = mutableStateOf("")
    val message: MutableState<String> = _message

    /**
     * Only onMessageChanged sets this, and saveNote compares it with MAX_MESSAGE_LENGTH. It starts
     * at 0 even when an existing message is loaded.
     */
    private val _messageLength = mutableIntStateOf(0) //text length - not the html length
    val messageLength: MutableIntState = _messageLength

    private val _isSaving = mutableStateOf(false)
    val isSaving: MutableState<Boolean> = _isSaving

    private val _errorMsg = mutableStateOf("")
    val errorMsg: MutableState<String> = _errorMsg

    private val _savedNote = mutableStateOf<ResponseNote?>(null)
    val savedNote: MutableState<ResponseNote?> = _savedNote

    /**
     * responseId and surveyId are set in init, while portalId and departmentId are set only once
     * getPortalData finishes.
     */
    lateinit var responseId: String
    lateinit var surveyId: String
    lateinit var portalId: String
    lateinit var departmentId: String
    private var isShared: Boolean = false
    /**
     * "0" is used when no note_id argument is given, and it is passed unchanged to the repository
     * together with isEditMode.
     */
    private var noteId: String = "0"
    private var isEditMode: Boolean = false

    init {
        isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
        surveyId = savedStateHandle.get<String>("survey_id") ?: ""
        responseId = savedStateHandle.get<String>("response_id") ?: ""
        noteId = savedStateHandle.get<String>("note_id") ?: "0"
        isEditMode = savedStateHandle.get<Boolean>("is_edit_mode") ?: false
        // Missing arguments become empty strings. The title is not length-checked here, unlike in
        // onTitleChanged.
        title.value = decodeNavArg(savedStateHandle.get<String>("note_title") ?: "")
        val rawMessage = decodeNavArg(savedStateHandle.get<String>("note_message") ?: "")
        message.value = stripZsrWrapper(rawMessage)
        // Launched without waiting, under the base exception handler.
        viewModelScope.launch(getBaseExceptionHandler()) { getPortalData() }
    }

    fun isShared() = isShared

    fun isEditMode() = isEditMode

    fun getNoteId() = noteId

    /**
     * Removes every occurrence of both tags, not only an outer pair, so "<zsr><p>Hi</p></zsr>"
     * becomes "<p>Hi</p>".
     */
    private fun stripZsrWrapper(html: String): String =
        html.replace("<zsr>", "").replace(ZSR_CLOSE_TAG, "")

    /**
     * Returns the input unchanged if decoding throws, for example on a malformed percent escape
     * such as "50%". URLDecoder also turns '+' into a space.
     */
    private fun decodeNavArg(value: String): String {
        return try {
            URLDecoder.decode(value, "UTF-8")
        } catch (e: Exception) {
            value
        }
    }

    /**
     * If no portal data comes back, both ids become empty strings.
     */
    private suspend fun getPortalData() {
        val currentPortalDeptData = currentPortalDeptModule.getPortalDeptData()
        portalId = currentPortalDeptData?.portalId ?: ""
        departmentId = currentPortalDeptData?.deptId ?: ""
    }

    fun onTitleChanged(newTitle: String) {
        // Drops the whole edit rather than truncating it, so a 101-character paste leaves the
        // previous title in place.
        if (newTitle.length <= MAX_TITLE_LENGTH) {
            title.value = newTitle
        }
    }

    fun onMessageChanged(html: String, textLength: Int) {
        message.value = html
        messageLength.intValue = textLength
    }

    fun saveNote() {
        // A title made only of whitespace counts as empty. This check runs before the length
        // check.
        if (title.value.trim().isEmpty()) {
            errorMsg.value = StringUtils.getStringVal(R.string.empty_note_title)
            return
        }

        if (messageLength.intValue > MAX_MESSAGE_LENGTH) {
            errorMsg.value = String.format(
                StringUtils.getStringVal(R.string.message_too_long_error),
                MAX_MESSAGE_LENGTH
            )
            return
        }

        val rawMessage = message.value.trim()
        // An empty message is sent as "" with no tags. Otherwise " <p>a</p> " trims to "<p>a</p>"
        // and is sent as "<zsr><p>a</p></zsr>".
        val wrappedMessage = if (rawMessage.isEmpty()) "" else "<zsr>${rawMessage}$ZSR_CLOSE_TAG"

        viewModelScope.launch(getBaseExceptionHandler()) {
            // Reset only by Success or Error; Loading leaves it true.
            isSaving.value = true
            defaultRepository.saveResponseNote(
                isShared,
                portalId,
                departmentId,
                surveyId,
                responseId,
                noteId,
                isEditMode,
                title.value.trim(),
                wrappedMessage
            ).collect {
                when (it) {
                    is Resource.Success -> {
                        isSaving.value = false
                        // A Success with null data leaves savedNote as it was.
                        it.data?.let { note ->
                            savedNote.value = note
                        }
                    }

                    is Resource.Error -> {
                        isSaving.value = false
                        // Falls back to a generic message when the error carries none.
                        errorMsg.value = it.message ?: StringUtils.getStringVal(R.string.something_went_wrong)
                    }

                    is Resource.Loading -> {
                        // Already set loading
                    }
                }
            }
        }
    }

    companion object {
        private const val MAX_TITLE_LENGTH = 100
        private const val MAX_MESSAGE_LENGTH = 5000
    }
}
