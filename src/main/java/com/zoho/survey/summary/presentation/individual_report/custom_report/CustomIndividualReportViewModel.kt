/*
 * Drives a screen for creating or editing a custom individual report by choosing a survey's pages,
 * questions and response fields. Construction starts loadForm, which reads the survey detail
 * (cached first, remote if that has no pages) and converts it into the screen's page model; in
 * edit mode it then fetches the existing report to prefill the name and selections. All screen
 * state lives in one MutableStateFlow, and every handler replaces it through copy, so toggles only
 * rewrite the selected field types, selected question ids or expanded page ids. Saving validates
 * the name, splits the selection into fully checked page ids and the remaining question ids, then
 * calls create or edit and writes the saved id or an error back into the state.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.ui.state.ToggleableState
import androidx.core.text.HtmlCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.resources.utils.StringUtils as ResourceStringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReport
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReportRequest
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.details.Page
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomIndividualReportViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val detailRepository: SurveyDetailRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Defaults to false when the argument is absent and is passed to every repository call.
     */
    private val isShared: Boolean = savedStateHandle.get<Boolean>("is_shared") ?: false

    /**
     * Becomes an empty string when the argument is absent.
     */
    private val surveyId: String = savedStateHandle.get<String>("survey_id").orEmpty()

    // "-1" means a new report is being created rather than an existing one edited
    private val reportId: String =
        savedStateHandle.get<String>("report_id") ?: "-1"

    /**
     * Filled in at the start of loadForm's coroutine, before any repository call made there; empty
     * until then.
     */
    private var portalId: String = ""

    private var departmentId: String = ""

    /**
     * Edit mode is fixed at construction from reportId and never changes afterwards.
     */
    private val _uiState = MutableStateFlow(
        CustomIndividualReportUiState(isEditMode = reportId != "-1"),
    )

    val uiState: StateFlow<CustomIndividualReportUiState> = _uiState.asStateFlow()

    init {
        loadForm()
    }

    fun onNameChanged(name: String) {
        // Clearing nameError here makes a validation message disappear as soon as the user edits
        // the name.
        _uiState.update { it.copy(reportName = name, nameError = null) }
    }

    /**
     * Selecting fills both sets with every response field type and every question id on the loaded
     * pages; deselecting empties both. Expanded pages are left alone.
     */
    fun onToggleAll(selected: Boolean) {
        _uiState.update {
            it.copy(
                selectedFields = if (selected) cirResponseFields.map { f -> f.type }.toSet() else emptySet(),
                selectedQuestionIds = if (selected) it.pages.flatMap { p -> p.questions.map { q -> q.id } }.toSet() else emptySet(),
            )
        }
    }

    /**
     * Touches only the field selection; selected questions are kept.
     */
    fun onToggleFields(selected: Boolean) {
        _uiState.update {
            it.copy(
                selectedFields = if (selected) cirResponseFields.map { f -> f.type }.toSet() else emptySet(),
            )
        }
    }

    fun onToggleField(type: String, selected: Boolean) {
        _uiState.update {
            it.copy(
                selectedFields = if (selected) it.selectedFields + type else it.selectedFields - type,
            )
        }
    }

    /**
     * Adds or removes all of a page's question ids at once. For a page holding q1 and q2 with {q1,
     * q3} selected, selecting gives {q1, q2, q3} and deselecting gives {q3}. An unknown pageId
     * yields an empty list, so nothing changes.
     */
    fun onTogglePage(pageId: String, selected: Boolean) {
        _uiState.update { state ->
            val pageQuestions = state.pages.find { it.id == pageId }?.questions?.map { it.id }.orEmpty()
            val updated = if (selected) {
                state.selectedQuestionIds + pageQuestions
            } else {
                state.selectedQuestionIds - pageQuestions.toSet()
            }
            state.copy(selectedQuestionIds = updated)
        }
    }

    fun onToggleQuestion(questionId: String, selected: Boolean) {
        _uiState.update {
            it.copy(
                selectedQuestionIds = if (selected) {
                    it.selectedQuestionIds + questionId
                } else {
                    it.selectedQuestionIds - questionId
                },
            )
        }
    }

    /**
     * Flips the page's membership in the expanded set.
     */
    fun onToggleExpanded(pageId: String) {
        _uiState.update {
            val expanded = if (it.expandedPageIds.contains(pageId)) {
                it.expandedPageIds - pageId
            } else {
                it.expandedPageIds + pageId
            }
            it.copy(expandedPageIds = expanded)
        }
    }

    /**
     * Clears the message after the UI has shown it, so it is not shown again.
     */
    fun onErrorShown() {
        _uiState.update { it.copy(errorMsg = null) }
    }

    fun onSaveClicked() {
        val current = _uiState.value
        // Blocks a second submit while one is running and any save before the form has loaded.
        if (current.isSaving || current.isLoading) return
        // The name is validated after trimming, and the trimmed value is what gets sent.
        val trimmedName = current.reportName.trim()
        val nameError = when {
            StringUtils.isEmpty(trimmedName) -> R.string.cir_name_required
            !StringUtils.isValidName(trimmedName) -> R.string.invalid_report_name
            else -> null
        }
        if (nameError != null) {
            _uiState.update { it.copy(nameError = nameError) }
            return
        }

        // Only pages whose pageState is ToggleableState.On are sent as page ids.
        val checkedPages = current.pages.filter { current.pageState(it) == ToggleableState.On }
        val checkedPageQuestionIds = checkedPages.flatMap { page -> page.questions.map { it.id } }.toSet()
        // Questions of checked pages are dropped so they are not sent twice. With P1 {a, b} fully
        // selected and only c selected on P2, the request carries pages [P1] and questions [c].
        val standaloneQuestionIds = current.selectedQuestionIds.filterNot { it in checkedPageQuestionIds }
        // Fields follow the order of cirResponseFields rather than selection order, and any
        // selected type not in that list is left out.
        val submitFields = cirResponseFields.map { it.type }.filter { it in current.selectedFields }

        val request = CustomIndividualReportRequest(
            trimmedName,
            standaloneQuestionIds,
            submitFields,
            checkedPages.map { it.id },
        )

        // Set before launching, so a repeated click returns at the guard above.
        _uiState.update { it.copy(isSaving = true) }

        viewModelScope.launch(baseExceptionHandler) {
            var savedId: String? = null
            var error: String? = null
            try {
                val flow = if (current.isEditMode) {
                    summaryRepository.editCustomIndividualReport(
                        isShared,
                        portalId,
                        departmentId,
                        surveyId,
                        reportId,
                        request,
                    )
                } else {
                    summaryRepository.createCustomIndividualReport(
                        isShared,
                        portalId,
                        departmentId,
                        surveyId,
                        request,
                    )
                }
                // A Success whose id is null or empty falls back to this ViewModel's reportId.
                flow.collect { val result = it
                    when (result) {
                        is Resource.Success -> savedId = result.data?.id?.takeIf(String::isNotEmpty) ?: reportId
                        is Resource.Error -> error = result.message
                        is Resource.Loading -> Unit
                    }
                }
            } finally {
                // Runs even if collection throws, so isSaving is always reset. Any Success clears
                // the error. Without one, the repository message is used, or a generic message if
                // none was emitted.
                val finalError = if (savedId != null) null else (error ?: ResourceStringUtils.getStringVal(R.string.something_went_wrong))
                _uiState.update {
                    it.copy(isSaving = false, errorMsg = finalError, savedReportId = savedId)
                }
            }
        }
    }

    private fun loadForm() {
        viewModelScope.launch(baseExceptionHandler) {
            // Empty strings are used when no portal or department data is available.
            portalId = currentPortalDeptModule.portalDeptData?.portalId ?: ""
            departmentId = currentPortalDeptModule.portalDeptData?.deptId ?: ""
            var detail = fetchSurveyDetail(forceRemote = false)
            // The remote fetch happens only when the cached detail is missing or has no pages.
            if (detail?.pages.isNullOrEmpty()) {
                detail = fetchSurveyDetail(forceRemote = true)
            }
            // Pages without an id or without usable questions are dropped by toCirPage.
            val cirPages = detail?.pages.orEmpty().mapNotNull(::toCirPage)
            // Nothing selectable remains, so loading ends with a generic error and no pages.
            if (cirPages.isEmpty()) {
                _uiState.update { it.copy(isLoading = false, errorMsg = ResourceStringUtils.getStringVal(R.string.something_went_wrong)) }
                return@launch
            }
            val allQuestionIds = cirPages.flatMap { page -> page.questions.map { it.id } }.toSet()
            // A new report starts with every field and every question preselected.
            if (!_uiState.value.isEditMode) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        pages = cirPages,
                        selectedFields = cirResponseFields.map { f -> f.type }.toSet(),
                        selectedQuestionIds = allQuestionIds,
                    )
                }
            } else {
                // In edit mode the pages are published first, but isLoading stays as it is until
                // loadReport finishes.
                _uiState.update { it.copy(pages = cirPages) }
                loadReport(cirPages, allQuestionIds)
            }
        }
    }

    /**
     * Collects the whole flow and keeps the last Success payload. Errors are ignored, giving null
     * when no Success arrives.
     */
    private suspend fun fetchSurveyDetail(forceRemote: Boolean): SurveyDetail? {
        var detail: SurveyDetail? = null
        detailRepository.getSurveyDetail(portalId, departmentId, surveyId, isShared, forceRemote)
            .collect { result ->
                if (result is Resource.Success) {
                    detail = result.data
                }
            }
        return detail
    }

    /**
     * Collects the report fetch, then prefills the form. If no report arrives, loading ends with
     * the repository's message or a generic one.
     */
    private suspend fun loadReport(cirPages: List<CirPage>, allQuestionIds: Set<String>) {
        var report: CustomIndividualReport? = null
        var error: String? = null
        summaryRepository.getCustomIndividualReport(isShared, portalId, departmentId, surveyId, reportId)
            .collect { result ->
                when (result) {
                    is Resource.Success -> report = result.data
                    is Resource.Error -> error = result.message
                    is Resource.Loading -> Unit
                }
            }
        val loaded = report
        if (loaded == null) {
            _uiState.update { it.copy(isLoading = false, errorMsg = error ?: ResourceStringUtils.getStringVal(R.string.something_went_wrong)) }
            return
        }
        // The report's saved page ids are expanded into their question ids, because the screen
        // tracks selection per question.
        val pageQuestionIds = cirPages
            .filter { it.id in loaded.pageIds }
            .flatMap { page -> page.questions.map { it.id } }
        // Response fields not in cirResponseFields are discarded, and so are question ids absent
        // from the current survey pages.
        _uiState.update {
            it.copy(
                isLoading = false,
                reportName = loaded.name,
                selectedFields = loaded.responseFields.filter { f -> cirResponseFields.any { c -> c.type == f } }.toSet(),
                selectedQuestionIds = (loaded.questionIds + pageQuestionIds).filter { id -> id in allQuestionIds }.toSet(),
            )
        }
    }

    private fun toCirPage(page: Page): CirPage? {
        // A page with a null or empty id is skipped entirely.
        val pageId = page.id?.takeIf(String::isNotEmpty) ?: return null
        // Trashed questions and questions with empty ids are excluded. Each label is the plain
        // text of msg, or the question type when that text is blank.
        val questions = page.questions.orEmpty()
            .filter { !it.trashed && it.id.isNotEmpty() }
            .map { CirQuestion(it.id, toPlainText(it.msg).ifBlank { it.type.orEmpty() }) }
        // Pages left with no questions are omitted from the form.
        if (questions.isEmpty()) return null
        return CirPage(pageId, toPlainText(page.name.orEmpty()), questions)
    }

    /**
     * Parses the HTML in legacy mode and keeps only the trimmed plain text.
     */
    private fun toPlainText(html: String): String =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
