/*
 * Backs the screen that creates or edits a scheduled email report for a survey, keeping one form
 * state in a StateFlow and a parallel ScheduledReport copy that becomes the request payload. On
 * start it reads navigation arguments, waits for the portal and department lookup, then either
 * loads an existing report (edit mode) or goes straight to loading the report-view and filter
 * lists (create mode). Each selection setter writes both the UI state and reportInfo, so the two
 * stay in step. Saving validates name and recipients, copies them into reportInfo, builds a JSON
 * payload and calls the create or edit endpoint; deletion uses the stored report id.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.resources.utils.StringUtils as ResourceStringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class CreateScheduledReportViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Read once from saved state in init and passed unchanged to every repository call.
     */
    private var isShared = false
    /**
     * Working copy of the report being built; setters, loaded server data and saveReport all write
     * into it, and getPayload reads only from it.
     */
    internal var reportInfo = ScheduledReport()
    /**
     * Both ids stay empty until portalJob finishes, and remain empty if the portal lookup returns
     * null.
     */
    private var portalId = ""
    private var departmentId = ""
    private var portalJob: Job? = null
    /**
     * Fixed option strings exposed as public lists; setFrequency and setDataInterval store
     * whatever value they are given without checking it against these lists.
     */
    val emailFrequencyValues = listOf("daily", "weekly", "monthly")
    val dataIntervalValues = listOf("all", "frequency_interval")

    private val _uiState = MutableStateFlow(CreateScheduledReportUiState())
    val uiState: StateFlow<CreateScheduledReportUiState> = _uiState.asStateFlow()

    init {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                getPortalData()
                // A missing is_shared or is_edit_mode argument falls back to false, so the screen
                // then opens in create mode for an owned survey.
                isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
                val isEdit = savedStateHandle.get<Boolean>("is_edit_mode") ?: false
                // Without a survey_id the coroutine stops here, before any state update or network
                // request.
                val surveyId = savedStateHandle.get<String>("survey_id") ?: run { return@launch }
                _uiState.update { it.copy(surveyId = surveyId, isEditMode = isEdit) }
                // getPortalData runs in its own coroutine, so its job is joined before the
                // requests below read portalId and departmentId.
                portalJob?.join()
                if (isEdit) {
                    // A missing report_id leaves the id empty, and that empty id is then sent to
                    // getScheduledReport.
                    reportInfo = reportInfo.copy(id = savedStateHandle.get<String>("report_id") ?: "")
                    getScheduledReportInfo()
                } else {
                    // Create mode has nothing to fetch for the report itself, so loading is
                    // cleared before the two list requests start.
                    _uiState.update { it.copy(isLoading = false) }
                    getReportData(surveyId)
                    getFilterList()
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    // Popup visibility actions
    fun showEmailFreqPopup() { _uiState.update { it.copy(isEmailFreqPopupVisible = true) } }
    fun dismissEmailFreqPopup() { _uiState.update { it.copy(isEmailFreqPopupVisible = false) } }
    fun showDataIntervalPopup() { _uiState.update { it.copy(isDataIntervalPopupVisible = true) } }
    fun dismissDataIntervalPopup() { _uiState.update { it.copy(isDataIntervalPopupVisible = false) } }
    fun showReportListPopup() { _uiState.update { it.copy(isReportListPopupVisible = true) } }
    fun dismissReportListPopup() { _uiState.update { it.copy(isReportListPopupVisible = false) } }
    fun showFilterListPopup() { _uiState.update { it.copy(isFilterListPopupVisible = true) } }
    fun dismissFilterListPopup() { _uiState.update { it.copy(isFilterListPopupVisible = false) } }

    // Input actions
    fun updateName(name: String) { _uiState.update { it.copy(reportName = name) } }
    fun updateToEmails(emails: String) { _uiState.update { it.copy(toEmails = emails) } }
    /**
     * Each setter below updates reportInfo for the payload and the UI state for display, and
     * closes the popup it belongs to.
     */
    fun setFrequency(value: String) {
        reportInfo = reportInfo.copy(frequency = value)
        _uiState.update { it.copy(frequency = value, isEmailFreqPopupVisible = false) }
    }
    fun setDataInterval(value: String) {
        reportInfo = reportInfo.copy(dataInterval = value)
        _uiState.update { it.copy(dataInterval = value, isDataIntervalPopupVisible = false) }
    }
    fun setReportView(id: String, name: String) {
        reportInfo = reportInfo.copy(viewId = id)
        _uiState.update { it.copy(reportViewId = id, viewName = name, isReportListPopupVisible = false) }
    }
    fun setFilter(id: String, name: String) {
        reportInfo = reportInfo.copy(filterId = id)
        _uiState.update { it.copy(filterId = id, filterName = name, isFilterListPopupVisible = false) }
    }

    /**
     * Edit-mode loader: fetches the saved report, fills the form from it, and only then requests
     * the view and filter lists so their name lookups can use the loaded viewId and filterId.
     */
    private fun getScheduledReportInfo() {
        val state = _uiState.value
        val eventJson = JSONObject().apply {
            put("surveyId", state.surveyId)
            // This function is reached only from the edit branch of init, so the id is normally
            // present in the event.
            if (state.isEditMode) put("id", reportInfo.id)
        }
        AppticsUtil.trackEvent("v2_view_scheduled_report_info", "v2_scheduled_report", eventJson)
        try {
            viewModelScope.launch(baseExceptionHandler) {
                summaryRepository.getScheduledReport(
                    isShared, portalId, departmentId, state.surveyId, reportInfo.id
                ).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> { _uiState.update { it.copy(isLoading = resource.isLoading) } }
                        is Resource.Success -> {
                            // A Success carrying null data changes nothing, so isLoading keeps the
                            // value set by the last Loading emission.
                            resource.data?.let { data ->
                                reportInfo = data
                                // Uses the recipients' string form; when that form is bracketed,
                                // e.g. "[a, b]", the brackets are stripped below so the field
                                // shows "a, b".
                                val emails = data.deliveryMode?.email?.to?.toString() ?: ""
                                _uiState.update {
                                    it.copy(
                                        isLoading = false,
                                        reportName = data.name,
                                        toEmails = emails.replace("[", "").replace("]", ""),
                                        reportId = data.id,
                                        frequency = data.frequency,
                                        dataInterval = data.dataInterval,
                                        reportViewId = data.viewId,
                                        filterId = data.filterId
                                    )
                                }
                                // The captured state still holds the same surveyId, since that
                                // value is set once in init before this runs.
                                getReportData(state.surveyId)
                                getFilterList()
                            }
                        }
                        is Resource.Error -> {
                            _uiState.update { it.copy(isLoading = false, errorMsg = resource.message ?: "") }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    /**
     * Stores the job so init can join it; the coroutine writes portalId and departmentId, which
     * every later request reads.
     */
    private fun getPortalData() {
        portalJob = viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
        }
    }

    /**
     * Loads the survey's report views and splits customReports into a one-entry default list and
     * the remaining custom-only entries, then picks the view name to show.
     */
    internal fun getReportData(surveyId: String) {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                summaryRepository.getReportList(isShared, portalId, departmentId, surveyId, false).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> { _uiState.update { it.copy(isLoading = false, isError = false) } }
                        is Resource.Success -> {
                            resource.data?.let { reportList ->
                                reportList.defaultReport = arrayListOf(reportList.customReports[0])
                                val totalReports = reportList.customReports.size
                                if (totalReports > 1) {
                                    reportList.customOnlyReports = arrayListOf()
                                    for (count in 1 until totalReports) {
                                        reportList.customOnlyReports.add(reportList.customReports[count])
                                    }
                                }
                                // In create mode the first report becomes the selected view; in
                                // edit mode the viewId loaded from the server is kept and only its
                                // display name is resolved.
                                if (!_uiState.value.isEditMode) {
                                    val firstId = reportList.defaultReport[0].id
                                    val firstName = reportList.defaultReport[0].name
                                    reportInfo = reportInfo.copy(viewId = firstId)
                                    _uiState.update { it.copy(reportViewId = firstId, viewName = firstName, reportDetail = reportList) }
                                } else {
                                    _uiState.update { it.copy(viewName = getReportName(reportList), reportDetail = reportList) }
                                }
                            }
                        }
                        is Resource.Error -> {
                            _uiState.update { it.copy(isLoading = false, isError = true, errorMsg = resource.message ?: "") }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    /**
     * Finds the display name for reportInfo.viewId by searching default, custom-only, trend and
     * cross-tab reports in that order, so the first match wins; with no match, or on an exception,
     * it returns an empty string.
     */
    internal fun getReportName(reportList: SummaryReports): String {
        try {
            val id = reportInfo.viewId
            reportList.defaultReport.firstOrNull { it.id == id }?.let { return it.name }
            reportList.customOnlyReports.firstOrNull { it.id == id }?.let { return it.name }
            reportList.trendReports.firstOrNull { it.id == id }?.let { return it.name }
            reportList.crossTabs.firstOrNull { it.id == id }?.let { return it.name }
            return ""
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            return ""
        }
    }

    /**
     * Loads the survey's filters; edit mode keeps the loaded filterId and only resolves its name,
     * while create mode selects the first filter.
     */
    internal fun getFilterList() {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                // Captured once at coroutine start, so isEditMode and surveyId come from the state
                // as it was when the request began.
                val state = _uiState.value
                summaryRepository.getFilterList(
                    isShared, portalId, departmentId, state.surveyId, true
                ).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {}
                        is Resource.Success -> {
                            resource.data?.let { filterList ->
                                if (state.isEditMode) {
                                    // An unknown filterId shows an empty filter name but keeps the
                                    // id in reportInfo.
                                    val filterName = filterList.response.firstOrNull { it.id == reportInfo.filterId }?.name ?: ""
                                    _uiState.update { it.copy(isLoading = false, filterName = filterName, filterList = filterList) }
                                } else {
                                    // Create mode expects the response to hold at least one
                                    // filter, because index 0 is read directly.
                                    val firstId = filterList.response[0].id
                                    val firstName = filterList.response[0].name
                                    reportInfo = reportInfo.copy(filterId = firstId)
                                    _uiState.update { it.copy(isLoading = false, filterId = firstId, filterName = firstName, filterList = filterList) }
                                }
                            }
                        }
                        is Resource.Error -> {}
                    }
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    /**
     * Checks run in order: the name must be non-empty and pass isValidName, the recipients must be
     * non-empty, and then they must pass isValidEmailArray; only when all pass are the payload
     * fields set and the request sent.
     */
    fun saveReport() {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                val state = _uiState.value
                if (state.reportName.isNotEmpty() && StringUtils.isValidName(state.reportName)) {
                    if (state.toEmails.isEmpty()) {
                        _uiState.update { it.copy(isLoading = false, isError = true, errorMsg = ResourceStringUtils.getStringVal(R.string.empty_mail_address)) }
                    } else if (StringUtils.isValidEmailArray(state.toEmails)) {
                        _uiState.update { it.copy(isLoading = true, nameErrorMsg = "", isError = false, errorMsg = "") }
                        setPayload()
                        createReport()
                    } else {
                        // The message is chosen by whether the input has a comma, e.g. "a,b" gives
                        // the plural invalid-addresses text and "a" gives the singular one.
                        val errStr = if (state.toEmails.contains(",")) R.string.invalid_mail_addresses else R.string.invalid_mail_address
                        _uiState.update { it.copy(isLoading = false, isError = true, errorMsg = ResourceStringUtils.getStringVal(errStr)) }
                    }
                } else {
                    // An empty name and an invalid one get different messages; both set
                    // nameErrorMsg and leave errorMsg as it was.
                    val errStrName =
                        if (StringUtils.isEmpty(state.reportName)) R.string.empty_report_name
                        else R.string.invalid_report_name
                    _uiState.update { it.copy(isLoading = false, nameErrorMsg = ResourceStringUtils.getStringVal(errStrName), isError = true) }
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    /**
     * Must run before createReport, because getPayload reads name and recipients only from
     * reportInfo. Splitting "a,b" gives ["a", "b"]; saveReport has already rejected an empty
     * string.
     */
    private fun setPayload() {
        val state = _uiState.value
        reportInfo = reportInfo.copy(
            to = state.toEmails.split(","),
            name = state.reportName
        )
    }

    /**
     * Builds the request body from reportInfo, attaching a one-time start schedule plus fixed
     * attachment and formatting options.
     */
    private fun getPayload(): JSONObject? {
        val info = reportInfo
        val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        // The start date is two days after today's device date, formatted month/day/year with "
        // 12:00 AM" appended.
        val startDate = LocalDate.now().plusDays(2).format(formatter) + " 12:00 AM"
        val dateCondition = JSONObject().put("type", "date_condition").put("operator", "equal").put("startDate", startDate)
        val conditions = JSONArray().put(dateCondition)
        val ifStatement = JSONObject().put("type", "if").put("condition", conditions)
        val oneTime = JSONObject().put("frequency", "one_time").put("startStatement", ifStatement)
        val payload = JSONObject()
        payload.put("name", info.name)
        payload.put("filterId", info.filterId)
        payload.put("viewId", info.viewId)
        payload.put("frequency", info.frequency)
        payload.put("dataInterval", info.dataInterval)
        // The recipient array is parsed from the text form of the to list rather than built
        // element by element.
        payload.put("deliveryMode", JSONObject().put("type", "email").put("email", JSONObject().put("to", JSONArray(info.to.toString()))))
        payload.put("attachSummaryPdf", true)
        payload.put("attachSummaryExcel", true)
        payload.put("attachIndividualCsv", true)
        payload.put("responseOrdering", "last_response_last")
        payload.put("columnVariant", "both")
        payload.put("attachSummaryReport", true)
        payload.put("attachIndividualReport", false)
        payload.put("schedule", oneTime)
        // The dollar sign is escaped, so the literal text ${DATE-TIME} is sent and Kotlin performs
        // no string interpolation.
        payload.put("fileNameFormat", "\${DATE-TIME}")
        return payload
    }

    /**
     * Sends the payload to the edit endpoint when in edit mode and to the create endpoint
     * otherwise; on success it stores the returned id and flags isReportSaved for the screen.
     */
    private fun createReport() {
        val state = _uiState.value
        val eventJson = JSONObject().apply {
            put("surveyId", state.surveyId)
            if (state.isEditMode) put("id", reportInfo.id)
        }
        AppticsUtil.trackEvent("v2_save_scheduled_report", "v2_scheduled_report", eventJson)
        try {
            viewModelScope.launch(baseExceptionHandler) {
                // On a null payload the error flag is set without a message and no request is
                // made.
                val payload = getPayload() ?: run {
                    _uiState.update { it.copy(isLoading = false, isError = true) }
                    return@launch
                }
                // The branch uses the isEditMode value captured at the start of this function,
                // together with the current reportInfo.id for edits.
                val flow = if (state.isEditMode) {
                    summaryRepository.editScheduledReport(
                        isShared, portalId, departmentId, state.surveyId, reportInfo.id, payload
                    )
                } else {
                    summaryRepository.createScheduledReport(
                        isShared, portalId, departmentId, state.surveyId, payload
                    )
                }
                flow.collect { resource ->
                    when (resource) {
                        is Resource.Loading -> { _uiState.update { it.copy(isLoading = resource.isLoading) } }
                        is Resource.Success -> {
                            // A Success without data stores an empty id while still reporting the
                            // save as done.
                            val id = resource.data?.id ?: ""
                            reportInfo = reportInfo.copy(id = id)
                            _uiState.update { it.copy(isLoading = false, isReportSaved = true, reportId = id) }
                        }
                        is Resource.Error -> {
                            _uiState.update { it.copy(isLoading = false, errorMsg = resource.message ?: "", isReportSaved = false) }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Deletes the report identified by reportInfo.id. The try sits inside the coroutine, so
     * exceptions thrown while collecting are caught here and shown through errorMsg.
     */
    fun deleteReport() {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                summaryRepository.deleteScheduledReport(
                    isShared, portalId, departmentId, _uiState.value.surveyId, reportInfo.id
                ).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> { _uiState.update { it.copy(isLoading = resource.isLoading) } }
                        is Resource.Success -> { _uiState.update { it.copy(isLoading = false, isReportDeleted = true) } }
                        is Resource.Error -> {
                            _uiState.update { it.copy(isLoading = false, errorMsg = resource.message ?: "", isReportDeleted = false) }
                        }
                    }
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
                // Falls back to an empty message when the exception has none, and clears the
                // deleted flag so the screen does not treat the delete as done.
                _uiState.update { it.copy(isLoading = false, errorMsg = e.message ?: "", isReportDeleted = false) }
            }
        }
    }
}
