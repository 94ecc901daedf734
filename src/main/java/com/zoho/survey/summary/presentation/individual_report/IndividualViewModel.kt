/*
 * Backs the individual-response screen of a survey: it loads the list of responses, picks one, and
 * fetches that response's report, using either the default report or a user-created custom report.
 * Each piece of screen state is a Compose MutableState, and the public property exposes the same
 * object as its backing field. The init block reads the navigation arguments and the portal and
 * department ids first, because every repository call takes them. It then starts the total-count
 * and report-list loads alongside the response-list load, which in turn triggers the first report
 * fetch. Tag removal, note deletion, custom-report actions and the date filter all act on
 * currentResponseId, which getSurveyReport sets.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualDefaultSummary
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.domain.model.summaryReports.Report
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.Tag
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.util.TagsHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hilt constructs this with its repositories. The SavedStateHandle supplies the "is_shared",
 * "survey_id" and "response_id" arguments, which are read once in init.
 */
@HiltViewModel
class IndividualViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val iamRepository: IamRepository,
    val tagsHolder: TagsHolder,
    private val tagsRepository: TagsRepository,
    private val detailRepository: SurveyDetailRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Falls back to an empty string when there is no signed-in user.
     */
    val currentUserZuid: String = iamRepository.getCurrentUser()?.zuid ?: ""

    internal val _individualList = mutableStateOf<IndividualList?>(null)
    /**
     * Exposes the same state object as the backing field, so a write through either name is seen
     * by both.
     */
    val individualList: MutableState<IndividualList?> = _individualList

    private val _totalResponses = mutableStateOf<Int?>(null)
    val totalResponses: MutableState<Int?> = _totalResponses

    /**
     * Index into individualList's response list; it stays 0 until a list loads and
     * getIndividualList or onDateResponseSelected sets it.
     */
    internal val _selectedResponse = mutableStateOf(0)
    val selectedResponse: MutableState<Int> = _selectedResponse

    private var _surveyDetail = mutableStateOf<SurveyDetail?>(null)
    val surveyDetail: MutableState<SurveyDetail?> = _surveyDetail

    internal val _summaryReports = mutableStateOf<IndividualDefaultSummary?>(null)
    val summaryReports: MutableState<IndividualDefaultSummary?> = _summaryReports

    /**
     * Passed as the displayType of every report fetch; only onDisplayTypeSelected changes it.
     */
    internal val _displayType = mutableStateOf("responder_view")
    val displayType: MutableState<String> = _displayType

    var _isLoading = mutableStateOf(false)
        private set
    val isLoading: MutableState<Boolean> = _isLoading

    /**
     * Set only in init. If "survey_id" is missing, init returns first and these stay unset, so any
     * later read throws UninitializedPropertyAccessException.
     */
    lateinit var surveyId: String
    lateinit var departmentId: String
    lateinit var portalId: String

    /**
     * Cached for the date sheet; onDateFilterClicked fetches it only while it is empty, so an
     * empty result leads to another fetch on the next click.
     */
    var createdDate: String = ""
        internal set
    var lastResponseDate: String = ""
        internal set

    /**
     * Holds the note between onDeleteNoteRequested and onConfirmDeleteNote; the confirm path
     * re-checks its id before applying a successful delete.
     */
    internal val _noteMarkedForDeletion = mutableStateOf<ResponseNote?>(null)
    val noteMarkedForDeletion: MutableState<ResponseNote?> = _noteMarkedForDeletion

    internal val _isDeletingNote = mutableStateOf(false)
    val isDeletingNote: MutableState<Boolean> = _isDeletingNote

    private val _tagMarkedForRemoval = mutableStateOf<Tag?>(null)
    val tagMarkedForRemoval: MutableState<Tag?> = _tagMarkedForRemoval

    /**
     * Reading this before init assigns it throws IllegalStateException; it stays unassigned when
     * "is_shared" is missing.
     */
    var isShared by Delegates.notNull<Boolean>()

    /**
     * Updated at the start of each getSurveyReport call, before its fetch finishes, so it names
     * the last requested response, not necessarily the one on screen.
     */
    var currentResponseId: String = ""
        private set

    /**
     * Blocks a second tag removal while one is running; the finally block in onConfirmRemoveTag
     * resets it.
     */
    private var isRemovingTag = false

    private val _customReports = mutableStateOf<List<Report>>(emptyList())
    val customReports: MutableState<List<Report>> = _customReports

    /**
     * An empty string means no report is selected.
     */
    private val _selectedReportId = mutableStateOf("")
    val selectedReportId: MutableState<String> = _selectedReportId

    /**
     * True only when the selected id matches a user-created report in the loaded list. For
     * example, selecting a listed report that is not user-created gives false, and the default
     * report path is used.
     */
    val isCustomReportSelected: Boolean
        get() = activeCustomReportId() != null

    private val _showReportsSheet = mutableStateOf(false)
    val showReportsSheet: MutableState<Boolean> = _showReportsSheet

    private val _showDateSheet = mutableStateOf(false)
    val showDateSheet: MutableState<Boolean> = _showDateSheet

    /**
     * Shared by onDuplicateReport and onDeleteReport, so only one of those actions runs at a time.
     */
    private var isReportActionRunning = false

    /**
     * Read once by getIndividualList to choose the starting response; the date filter ignores it.
     */
    private var requestedResponseId: String? = null

    /**
     * Lets onSurveyChange cancel an earlier switch that is still fetching.
     */
    private var surveyChangeJob: Job? = null

    init {
        viewModelScope.launch(baseExceptionHandler) {
            _isLoading.value = true
            // If either argument is missing, the coroutine returns here, the loading flag stays
            // true, and nothing is fetched.
            isShared = savedStateHandle["is_shared"] ?: return@launch
            surveyId = savedStateHandle["survey_id"] ?: return@launch
            requestedResponseId = savedStateHandle["response_id"]
            // portalId and departmentId are set here, before the calls after the delay read them.
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId.orEmpty()
            departmentId = portalDeptData?.deptId.orEmpty()
            // Launches its own coroutine and is not awaited; the loads below do not wait for the
            // tags.
            ensureSharedTags()
            // Waits 500 ms before the three loads start.
            delay(500)
            // The total and the report list load in sibling coroutines, while getIndividualList
            // runs in this one. On first load the selected report id is either "" or a report that
            // is not user-created, so the first fetch uses the default report.
            viewModelScope.launch(baseExceptionHandler) {
                loadTotalResponses()
            }
            viewModelScope.launch(baseExceptionHandler) {
                loadReports(false)
            }
            getIndividualList(isShared, surveyId)
        }
    }

    /**
     * Acts only for shared surveys whose shared tag set is not yet loaded in tagsHolder. The
     * collected values are discarded, so any effect comes from the repository call itself.
     */
    private fun ensureSharedTags() {
        if (!isShared || surveyId.isEmpty()) return
        if (tagsHolder.isLoaded(TagsHolder.sharedKey(surveyId))) return
        viewModelScope.launch(baseExceptionHandler) {
            tagsRepository.getTags(
                true, portalId = "", departmentId = "", surveyId
            ).collect { }
        }
    }


    /**
     * Re-reads the portal and department ids in a separate coroutine; callers cannot await it.
     */
    private fun getPortalData() {
        viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId.orEmpty()
            departmentId = portalDeptData?.deptId.orEmpty()
        }
    }

    /** Sums the monthly response counts into [totalResponses]. */
    internal suspend fun loadTotalResponses() {
        try {
            val totalResponsesResponse = defaultRepository.getResponseCountByMonth(
                isShared, portalId, departmentId, surveyId
            )
            totalResponsesResponse.collect {resources ->
                if(resources is Resource.Success){
                    // A null list counts as 0. Every Success emission overwrites the total; for
                    // example, monthly counts of 3 and 5 give 8.
                    val totalCount = resources.data?.sumOf { it.responseCount } ?: 0
                    _totalResponses.value = totalCount
                }
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so totalResponses keeps its previous value,
            // which may still be null.
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * Id of the selected report when it is user-created, otherwise `null` so the
     * default report is used.
     */
    private fun activeCustomReportId(): String? =
        _customReports.value.firstOrNull { it.id == _selectedReportId.value && it.userCreated }?.id

    /**
     * Loads the custom individual reports; when the selected report is no longer listed,
     * selects the first report that isn't user-created.
     */
    internal suspend fun loadReports(fetchFromRemote: Boolean) {
        try {
            defaultRepository.getReportList(
                isShared, portalId, departmentId, surveyId, fetchFromRemote
            ).collect { resource ->
                if (resource is Resource.Success) {
                    val reports = resource.data?.customIndividualReports ?: emptyList()
                    _customReports.value = reports
                    // Keeps the current selection whenever it is still listed, whether or not it
                    // is user-created.
                    if (reports.any { it.id == _selectedReportId.value }) return@collect
                    // For example, with reports [A user-created, B not] and selection "X", the
                    // selection becomes B. If every report is user-created, it becomes "".
                    _selectedReportId.value = reports.firstOrNull { !it.userCreated }?.id ?: ""
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
        }
    }

    private suspend fun getIndividualList(isShared: Boolean,surveyId: String ) { try {
        // Reads from the local source (fetchFromRemote = false) with filter "0" and range 0.
        defaultRepository.getIndividualList(isShared, portalId, departmentId, surveyId,  filterId = "0", range = 0, fetchFromRemote = false).collect { resource ->
            when (resource) {
                is Resource.Success -> {
                    resource.data?.let { data ->
                        _individualList.value = data
                        val responses = data.response
                        if (!responses.isNullOrEmpty()) {
                            // A requested id found at index 2 gives 2. A missing id (index -1) or
                            // no requested id falls back to the last index, so with 5 responses
                            // the selection is 4.
                            val targetIndex = requestedResponseId?.let { id ->
                                responses.indexOfFirst { it.id == id }
                            }.takeIf { it != null && it >= 0 } ?: (responses.size - 1)
                            _selectedResponse.value = targetIndex
                            // Keeps the spinner on until getSurveyReport's Success or Error clears
                            // it.
                            _isLoading.value = true
                            getSurveyReport(
                                isShared, responses[_selectedResponse.value].id,
                                surveyId, _displayType.value, false
                            )
                        } else {
                            // With an empty list there is no report to fetch, so loading ends
                            // here.
                            _isLoading.value = false
                        }
                    }
                }

                is Resource.Loading -> {}

                is Resource.Error -> {
                    // On error the previous list, if any, stays in place.
                    _isLoading.value = false
                }
            }
        }
    } catch (e: Exception) {
        _isLoading.value = false
        AppticsUtil.trackUnHandledException(e)
    }}

    internal suspend fun getSurveyReport( isShared: Boolean, responseId: String, surveyId: String, displayType: String, fetchfromSource: Boolean) {
        // Set before the fetch, so it changes even when the fetch later fails.
        currentResponseId = responseId
        // Resolved once per call; a report selected while this fetch runs does not change which
        // repository call is made.
        val selectedCustomReportId = activeCustomReportId()
        try {
            val flow = if (selectedCustomReportId != null) {
                defaultRepository.getCustomIndividualResponse(
                    isShared, portalId, departmentId, surveyId,
                    reportId = selectedCustomReportId,
                    responseId = responseId,
                    displayType = displayType
                )
            } else {
                defaultRepository.getIndividualReport(
                    isShared, portalId, departmentId, surveyId,
                    responseId, displayType, fetchFromRemote = fetchfromSource
                )
            }
            flow.collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _isLoading.value = false
                        // Null data clears loading but leaves the previous report shown.
                        resource.data?.let { _summaryReports.value = it }
                    }

                    is Resource.Loading -> {}

                    is Resource.Error -> {
                        _isLoading.value = false
                        // Only custom-report failures show a toast; default-report errors just end
                        // loading.
                        if (selectedCustomReportId != null) {
                            showError(resource.message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Clears loading so an exception does not leave the spinner running.
            _isLoading.value = false
            AppticsUtil.trackUnHandledException(e)
        }
    }

    fun onRemoveTagRequested(tag: Tag) {
        // Shared surveys never mark a tag, so no removal dialog state is set.
        if (!isShared) {
            _tagMarkedForRemoval.value = tag
        }
    }

    fun onDismissRemoveTagDialog() {
        _tagMarkedForRemoval.value = null
    }

    /**
     * Removes the marked tag from the current response by sending the remaining tags,
     * then updates the summary and the response list with the remaining tag ids.
     */
    fun onConfirmRemoveTag() {
        val tag = _tagMarkedForRemoval.value ?: return
        // Clears the marker before the guards, so the dialog state resets even when removal is
        // refused.
        _tagMarkedForRemoval.value = null
        if (isRemovingTag || isShared) return

        // Captured now, so switching responses during the request does not redirect the update.
        val responseId = currentResponseId
        val currentTagIds = _summaryReports.value?.individualSurvey?.tags.orEmpty()
        val remainingTagIds = currentTagIds.filter { it != tag.id }
        // Every remaining id must resolve through tagsHolder. For example, tags [t1,t2,t3] minus
        // t2 leave [t1,t3]; if t3 is unknown, the sizes are 1 vs 2 and removal aborts with a
        // toast.
        val remainingTags = remainingTagIds.mapNotNull { tagsHolder.getTagById(it) }
        if (remainingTags.size != remainingTagIds.size) {
            ToastUtils.showToast(CoreApplication.applicationContext, StringUtils.getStringVal(R.string.something_went_wrong))
            return
        }

        isRemovingTag = true
        viewModelScope.launch(baseExceptionHandler) {
            try {
                defaultRepository.updateResponseTags(
                    portalId, departmentId, surveyId, responseId, remainingTags
                ).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // On success the summary and the list are patched locally with the
                            // remaining ids instead of refetched.
                            _summaryReports.value = _summaryReports.value?.let {
                                it.copy(individualSurvey = it.individualSurvey.copy(
                                    tags = remainingTagIds
                                ))
                            }
                            // With no loaded list only the summary is patched.
                            val individualList = _individualList.value ?: return@collect
                            _individualList.value = individualList.copy(
                                response = individualList.response.map {
                                    if (it.id == responseId) {
                                        it.copy(tags = remainingTagIds)
                                    } else {
                                        it
                                    }
                                }
                            )
                        }

                        is Resource.Error -> {
                            ToastUtils.showToast(CoreApplication.applicationContext,
                                resource.message.orEmpty().ifEmpty { StringUtils.getStringVal(R.string.something_went_wrong)
                                })
                        }

                        is Resource.Loading -> {}
                    }
                }
            } finally {
                // Runs on success, error and cancellation, so later removals are never blocked.
                isRemovingTag = false
            }
        }
    }

    fun onTagsUpdated() {
        val responseId = currentResponseId
        // Does nothing for shared surveys or before any response has been requested.
        if (isShared || responseId.isEmpty()) return
        viewModelScope.launch(baseExceptionHandler) {
            // Forces a remote fetch so the report shows the new tags.
            getSurveyReport(isShared, responseId, surveyId, _displayType.value, true)
        }
    }

    fun onSurveyChange(responseId: String, position: Int) {
        // A newer switch replaces any report request still running for an earlier one.
        surveyChangeJob?.cancel()
        surveyChangeJob = viewModelScope.launch(baseExceptionHandler) {
            // Compared by identity below; an error or null data leaves the same object in place.
            val previousReport = _summaryReports.value
            getSurveyReport(
                isShared,
                responseId,
                surveyId,
               _displayType.value,
                true
            )
            // Throws CancellationException if a newer switch cancelled this job, so a superseded
            // switch never moves the selection.
            ensureActive()
            // getSurveyReport suspends until its flow completes, so the selected index changes
            // only after the fetch finishes, and only when it replaced the shown report.
            if (_summaryReports.value !== previousReport) _selectedResponse.value = position
        }
    }

    fun onDisplayTypeSelected(displayType: String) {
        // Reselecting the current type fetches nothing.
        if (_displayType.value == displayType) return
        _displayType.value = displayType
        viewModelScope.launch(baseExceptionHandler) {
            _isLoading.value = true
            // Uses the parameter, which equals _displayType.value at this point.
            getSurveyReport(
                isShared,
                currentResponseId,
                surveyId,
                displayType,
                true
            )
        }
    }

    fun onNoteSaved(note: ResponseNote, isEditMode: Boolean) {
        val currentNotes = _summaryReports.value?.responseNotes.orEmpty()
        val updatedNotes = if (isEditMode) {
            // In edit mode the note with a matching id is replaced in place; with no match the
            // list is unchanged.
            currentNotes.map { if (it.id == note.id) note else it }
        } else {
            // New notes go first. When no summary is loaded, the copy below leaves it null.
            listOf(note) + currentNotes
        }
        _summaryReports.value = _summaryReports.value?.copy(responseNotes = updatedNotes)
    }

    fun onDeleteNoteRequested(note: ResponseNote) {
        _noteMarkedForDeletion.value = note
    }

    fun onDismissDeleteNoteDialog() {
        _noteMarkedForDeletion.value = null
    }

    fun onConfirmDeleteNote() {
        // The marker is cleared only after a successful delete, not when the request starts.
        val note = _noteMarkedForDeletion.value ?: return
        viewModelScope.launch(baseExceptionHandler) {
            _isDeletingNote.value = true
            // _isDeletingNote is reset on each emission, including Loading, before the result is
            // handled.
            defaultRepository.deleteResponseNote(
                isShared,
                portalId,
                departmentId,
                surveyId,
                currentResponseId,
                note.id
            ).collect { resource ->
                _isDeletingNote.value = false
                when (resource) {
                    is Resource.Success -> {
                        // If the dialog was dismissed or another note was marked meanwhile, the
                        // success neither updates the notes nor shows the toast.
                        if (_noteMarkedForDeletion.value?.id != note.id) return@collect
                        _noteMarkedForDeletion.value = null
                        val currentNotes = _summaryReports.value?.responseNotes.orEmpty()
                        val updatedNotes = currentNotes.filterNot { it.id == note.id }
                        _summaryReports.value = _summaryReports.value?.copy(responseNotes = updatedNotes)
                        // The note's ownerName fills the format argument in the deleted-note
                        // message.
                        showSuccessMessage(StringUtils.getStringVal(R.string.xyz_note_has_been_deleted).format(note.ownerName))
                    }

                    is Resource.Error -> if(resource.message.isNullOrEmpty()){
                        showError(StringUtils.getStringVal(R.string.something_went_wrong))
                    }else{
                        showError(resource.message)
                    }

                    is Resource.Loading -> {}
                }
            }
        }
    }

    /* Reports Listing and filtering */

    /**
     * Re-fetches the current response for the active report.
     */
    private fun reloadCurrentResponse() {
        val responseId = currentResponseId
        // Does nothing before the first response has been requested.
        if (responseId.isEmpty()) return
        // Clears the old report so it is not shown under the newly selected report while the fetch
        // runs.
        _summaryReports.value = null
        _isLoading.value = true
        viewModelScope.launch(baseExceptionHandler) {
            getSurveyReport(isShared, responseId, surveyId, _displayType.value, true)
        }
    }

    fun onCustomReportsClicked() {
        _showReportsSheet.value = true
        // Fetches remotely only when no reports are loaded; otherwise the cached list is shown.
        if (_customReports.value.isEmpty()) {
            viewModelScope.launch(baseExceptionHandler) { loadReports(true) }
        }
    }

    fun onDismissReportsSheet() {
        _showReportsSheet.value = false
    }

    fun onReportSelected(report: Report) {
        _showReportsSheet.value = false
        // Picking the current report only closes the sheet.
        if (report.id == _selectedReportId.value) return
        _selectedReportId.value = report.id
        reloadCurrentResponse()
    }

    fun onCustomReportSaved(reportId: String) {
        viewModelScope.launch(baseExceptionHandler) {
            // Awaited, so the membership check below sees the refreshed list. If the saved id is
            // absent, the selection stays, but the response is still reloaded.
            loadReports(true)
            _showReportsSheet.value = false
            if (_customReports.value.any { it.id == reportId }) {
                _selectedReportId.value = reportId
            }
            reloadCurrentResponse()
        }
    }

    /** Shows [message] as a toast. */
    private fun showSuccessMessage(message: String) {
        ToastUtils.showToast(CoreApplication.applicationContext, message)
    }

    /** Shows [message] as a toast, or a generic error when it is null or empty. */
    internal fun showError(message: String?) {
        ToastUtils.showToast(
            CoreApplication.applicationContext,
            message?.takeIf { it.isNotEmpty() } ?: StringUtils.getStringVal(R.string.something_went_wrong)
        )
    }


    /* Custom Report Actions */

    fun onDuplicateReport(report: Report, name: String) {
        // Returns without effect while a duplicate or delete is already running.
        if (isReportActionRunning) return
        isReportActionRunning = true
        viewModelScope.launch(baseExceptionHandler) {
            try {
                var success = false
                var errorMessage: String? = null
                defaultRepository.duplicateCustomIndividualReport(
                    isShared, portalId, departmentId, surveyId, report.id, name
                ).collect { resource ->
                    when (resource) {
                        is Resource.Success -> success = true
                        is Resource.Error -> errorMessage = resource.message
                        is Resource.Loading -> {}
                    }
                }
                // Success wins if the flow emitted both Success and Error. Otherwise the last
                // error message, or the generic text, is shown.
                if (success) loadReports(true) else showError(errorMessage)
            } finally {
                isReportActionRunning = false
            }
        }
    }

    fun onDeleteReport(report: Report) {
        if (isReportActionRunning) return
        isReportActionRunning = true
        viewModelScope.launch(baseExceptionHandler) {
            try {
                var success = false
                var errorMessage: String? = null
                defaultRepository.deleteCustomIndividualReport(
                    isShared, portalId, departmentId, surveyId, report.id
                ).collect { resource ->
                    when (resource) {
                        is Resource.Success -> success = true
                        is Resource.Error -> errorMessage = resource.message
                        is Resource.Loading -> {}
                    }
                }
                if (!success) {
                    showError(errorMessage)
                    return@launch
                }

                // Captured before loadReports, because the refresh replaces a deleted selection
                // with the first report that is not user-created.
                val wasSelected = report.id == _selectedReportId.value
                loadReports(true)
                // Reloads only when the deleted report was the one in use; the reload then follows
                // the new selection.
                if (wasSelected) reloadCurrentResponse()
            } finally {
                isReportActionRunning = false
            }
        }
    }

    /* Date Filter */

    fun onDateFilterClicked() {
        // Ignores clicks while the sheet is already open.
        if(_showDateSheet.value) return
        viewModelScope.launch(baseExceptionHandler) {
            // Each date is fetched only while empty, from the local source; non-Success results
            // leave it empty.
            if(createdDate.isEmpty()){
                detailRepository.getSurveyDetail(
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    isShared = isShared,
                    fetchFromRemote = false
                ).collect {resource ->
                    when (resource) {
                        is Resource.Success -> createdDate = resource.data?.createdDate.orEmpty()
                        else -> {}
                    }
                }
            }
            if(lastResponseDate.isEmpty()){
                defaultRepository.getSurveyMetaInfo(
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    trendReportId = null,
                    fetchFromRemote = false
                ).collect {resource ->
                    when (resource) {
                        is Resource.Success -> lastResponseDate = resource.data?.lastResponseTime.orEmpty()
                        else -> {}
                    }                }
            }
            // The sheet opens even if either fetch left its date empty.
            _showDateSheet.value = true
        }
    }

    fun onDismissDateSheet() {
        _showDateSheet.value = false
    }

    fun onDateResponseSelected(responses: Flow<Resource<IndividualList>>) {

        // Closes the sheet and shows loading before the caller-supplied flow is collected.
        _showDateSheet.value = false
        _isLoading.value = true
        viewModelScope.launch(baseExceptionHandler) {
            responses.collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        resource.data?.let { value ->
                            _individualList.value = value
                            // Each Success replaces the whole list.
                            val responseItems = value.response
                            // The counter counts the picked day's responses, not the survey's.
                            _totalResponses.value = responseItems?.size

                            if (!responseItems.isNullOrEmpty()) {
                                // Always starts at the last response of the filtered list;
                                // requestedResponseId is not used here.
                                _selectedResponse.value = responseItems.size - 1
                                // Fetches remotely, unlike the initial load, which reads locally.
                                getSurveyReport(
                                    isShared, responseItems[_selectedResponse.value].id,
                                    surveyId, _displayType.value, true
                                )
                            } else {
                                // An empty filtered list ends loading without fetching a report;
                                // the previous report stays in place.
                                _isLoading.value = false
                            }
                        }
                    }

                    is Resource.Loading -> {}

                    is Resource.Error -> {
                        // On error the previous list and total stay as they were.
                        _isLoading.value = false
                    }
                }
            }
        }
    }
}
