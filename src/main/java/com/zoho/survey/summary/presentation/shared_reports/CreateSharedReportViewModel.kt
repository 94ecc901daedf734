/*
 * Runs the screen that creates, edits or deletes a shared report for one survey. In init it reads
 * the navigation arguments, waits for the portal and department ids, and then does one of two
 * things. In edit mode it loads the existing report. Otherwise it loads the report view list and
 * the filter list and selects the first entry of each as the default. The form is held twice:
 * reportInfo, a SharedReport that getPayload turns into the request body, and the public uiState
 * flow that the UI renders. Saving runs saveReport, then a permission-specific check, then
 * createReportAPI, setPayload and createReport, which calls the create or edit endpoint and sets
 * isReportSaved on success. Every repository call returns a flow of Resource, and each Success,
 * Error or Loading emission is copied into uiState.
 */
package com.zoho.survey.summary.presentation.shared_reports

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.StringUtils.isEmpty
import com.zoho.survey.core.util.StringUtils.isValidEmailArray
import com.zoho.survey.core.util.StringUtils.isValidName
import com.zoho.survey.resources.utils.StringUtils.getStringVal
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.shared_report.SharedReport
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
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

/**
 * savedStateHandle is not kept as a property; it is read only inside the init coroutine.
 */
@HiltViewModel
class CreateSharedReportViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
): BaseViewModel() {

    /**
     * Read from the "is_shared" argument and false when absent; it is passed as the first argument
     * to every repository call.
     */
    private var isShared = false
    /**
     * Working copy of the report sent to the server, always replaced through copy and never
     * mutated. In edit mode the fetched report replaces it whole, and after a successful save its
     * id is overwritten with the returned one.
     */
    private var reportInfo = SharedReport()

    /**
     * Both ids stay empty until the getPortalData coroutine finishes, and stay empty if no portal
     * data is found. Repository calls read them at call time, so a request started before that job
     * ends would send empty ids.
     */
    private var portalId = ""
    private var departmentId = ""
    /**
     * Handle of the coroutine launched by getPortalData; init joins it before starting any
     * request.
     */
    private var portalDataJob: Job? = null

    /**
     * Option keys for the report type. getPayload maps "all" to both allow flags true, "summary"
     * to summary only, and any other value, "individual" included, to individual only.
     */
    val reportTypeValues = listOf("summary", "individual", "all")

    /**
     * The options are kept as strings here, while setAllowTextResponse, reportInfo and uiState
     * store a Boolean.
     */
    val allowTextRespValues = listOf("true", "false")

    /**
     * Option keys passed to setDisplayType.
     */
    val individualRespValues = listOf("all", "responder_view", "answered")

    /**
     * Of these keys, "private" and "public_with_password" change both the checks in saveReport and
     * the fields that getPayload writes.
     */
    val permissionValues = listOf(
        "private",
        "org",
        "public",
        "public_with_password"
    )

    /**
     * Single source of screen state; every write goes through update, so each change is an atomic
     * read-modify-write on the latest value.
     */
    private val _uiState = MutableStateFlow(CreateSharedReportUiState())
    val uiState: StateFlow<CreateSharedReportUiState> = _uiState.asStateFlow()

    init {
        try {
            // All startup steps run in one coroutine so they happen in order.
            viewModelScope.launch(baseExceptionHandler){
                // getPortalData only launches its own job and returns at once, so the ids are not
                // ready yet at this point.
                getPortalData()
                isShared = savedStateHandle["is_shared"] ?: false
                val isEditMode: Boolean = savedStateHandle["is_edit_mode"] ?: false
                // With no "survey_id" argument the coroutine ends here, nothing is loaded, and
                // uiState keeps its defaults.
                val surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
                _uiState.update { it.copy(isEditMode = isEditMode, surveyId = surveyId) }
                // After a one-second wait, joining the portal job ensures portalId and
                // departmentId are set before any request. If portalDataJob is null the join is
                // skipped.
                delay(1000)
                portalDataJob?.join()

                // In edit mode the report id comes from the "report_id" argument, or "" when
                // absent. getSharedReportInfo then starts the list loads itself, after the report
                // has been applied.
                if(isEditMode){
                    reportInfo = reportInfo.copy(id = savedStateHandle["report_id"] ?: "")
                    getSharedReportInfo()
                }else{
                    // In create mode the loading flag is cleared at once, and the two list loads
                    // run as separate concurrent coroutines.
                    _uiState.update { it.copy(isLoading = false) }
                    getReportData(surveyId)
                    getFilterList()
                }
            }
        }
        catch (ex: Exception){
            // This catch only sees exceptions thrown while launching; failures inside the
            // coroutine go to baseExceptionHandler.
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    /**
     * Each show/dismiss pair toggles a single visibility flag; the set* methods below also close
     * their own popup.
     */
    fun showReportTypePopup(){
        _uiState.update { it.copy(isReportTypePopUpVisible = true) }
    }

    fun dismissReportTypePopup(){
        _uiState.update { it.copy(isReportTypePopUpVisible = false) }
    }

    fun showAllowTextRespPopup(){
        _uiState.update { it.copy(isAllowTextRespPopupVisible = true) }
    }

    fun dismissAllowTextRespPopup(){
        _uiState.update { it.copy(isAllowTextRespPopupVisible = false) }
    }

    fun showMultiLanguagePopup(){
        _uiState.update { it.copy(isMultiLanguagePopupVisible = true) }
    }

    fun dismissMultiLanguagePopup(){
        _uiState.update { it.copy(isMultiLanguagePopupVisible = false) }
    }

    fun showIndDisplayTypePopup(){
        _uiState.update { it.copy(isIndDisplayTypePopupVisible = true) }
    }

    fun dismissIndDisplayTypePopup(){
        _uiState.update { it.copy(isIndDisplayTypePopupVisible = false) }
    }

    fun showReportListPopup(){
        _uiState.update { it.copy(isReportListPopupVisible = true) }
    }

    fun dismissReportListPopup(){
        _uiState.update { it.copy(isReportListPopupVisible = false) }
    }

    fun showFilterListPopup(){
        _uiState.update { it.copy(isFilterListPopupVisible = true) }
    }

    fun dismissFilterListPopup(){
        _uiState.update { it.copy(isFilterListPopupVisible = false) }
    }

    fun showPermissionPopup(){
        _uiState.update { it.copy(isPermissionPopupVisible = true) }
    }

    fun dismissPermissionPopup(){
        _uiState.update { it.copy(isPermissionPopupVisible = false) }
    }

    /**
     * The update* methods write only uiState. Name and emails reach reportInfo only through
     * setPayload during a save, and getPayload reads the password straight from uiState.
     */
    fun updateName(name: String){
        _uiState.update { it.copy(reportName = name) }
    }

    fun updateToEmails(emails: String){
        _uiState.update { it.copy(toEmails = emails) }
    }

    fun updatePassword(pwd: String){
        _uiState.update { it.copy(password = pwd) }
    }

    fun updateSendInvitation(value: Boolean){
        _uiState.update { it.copy(sendInvitation = value) }
    }

    /**
     * Each set* method writes the payload value into reportInfo and the display value into
     * uiState, then closes its popup. Any new field needs both writes kept in step.
     */
    fun setReportType(type: String){
        reportInfo = reportInfo.copy(type = type)
        _uiState.update { it.copy(reportType = type, isReportTypePopUpVisible = false) }
    }

    fun setDisplayType(type: String){
        reportInfo = reportInfo.copy(displayType = type)
        _uiState.update { it.copy(displayType = type, isIndDisplayTypePopupVisible = false) }
    }

    /**
     * Only the id goes into the payload; the name is kept in uiState for display.
     */
    fun setFilter(id: String, name: String){
        reportInfo = reportInfo.copy(filterId = id)
        _uiState.update { it.copy(filterName = name, filterId = id, isFilterListPopupVisible = false) }
    }

    fun setAllowTextResponse(value: Boolean){
        reportInfo = reportInfo.copy(allowTextResponse = value)
        _uiState.update { it.copy(allowTextResponse = value, isAllowTextRespPopupVisible = false) }
    }

    fun setMultipleLanguageEnabled(value: Boolean){
        reportInfo = reportInfo.copy(multipleLanguageEnabled = value)
        _uiState.update { it.copy(multipleLanguageEnabled = value, isMultiLanguagePopupVisible = false) }
    }

    fun setPermission(permission: String){
        reportInfo = reportInfo.copy(permission = permission)
        _uiState.update { it.copy(permission = permission, isPermissionPopupVisible = false) }
    }

    /**
     * viewId goes into the payload, while viewName and reportViewId drive the screen.
     */
    fun setReportView(id: String, name: String){
        reportInfo = reportInfo.copy(viewId = id)
        _uiState.update { it.copy(viewName = name, reportViewId = id, isReportListPopupVisible = false) }
    }

    /*
     * API Calls
     */
    private fun getSharedReportInfo(){
        // The state snapshot is taken before launching, so its surveyId is also the one used for
        // the list loads after success.
        try {
            val state = _uiState.value
            val eventInfo = JSONObject()
            eventInfo.put("surveyId", state.surveyId)
            // An event carrying the survey id is tracked before the request.
            AppticsUtil.trackEvent("v2_view_shared_report_info", "v2_shared_report", eventInfo)

            viewModelScope.launch(baseExceptionHandler) {
                // Relies on reportInfo.id having been set from the "report_id" argument in init.
                summaryRepository.getSharedReportInfo(isShared, portalId, departmentId,
                    state.surveyId, reportInfo.id).collect{
                    when(it){
                        is Resource.Success -> {
                            // A Success with null data leaves uiState unchanged, including the
                            // loading flag.
                            it.data?.let { data ->
                                reportInfo = data

                                _uiState.update { uiState ->
                                    uiState.copy(
                                        isLoading = false,
                                        reportName = data.name,
                                        toEmails = data.emailId.toString().replace("[", "").replace("]", ""),
                                        reportId = data.id,
                                        reportType = data.type,
                                        displayType = data.displayType,
                                        permission = data.permission,
                                        allowTextResponse = data.allowTextResponse,
                                        multipleLanguageEnabled = data.multipleLanguageEnabled,
                                        reportViewId = data.viewId,
                                        filterId = data.filterId
                                    )
                                }

                                // The lists load only after reportInfo is filled, because in edit
                                // mode they look up display names by reportInfo.viewId and
                                // reportInfo.filterId.
                                getReportData(state.surveyId)
                                getFilterList()
                            }
                        }
                        is Resource.Error -> _uiState.update { uiState ->
                            uiState.copy(isLoading = false, errorMsg = it.message ?: "")
                        }
                        is Resource.Loading -> _uiState.update { uiState -> uiState.copy(isLoading = it.isLoading) }
                    }
                }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    /**
     * Stores the launched job in portalDataJob so that init can join it. Null portal data yields
     * empty ids.
     */
    private fun getPortalData(){
        try {
            portalDataJob = viewModelScope.launch(baseExceptionHandler) {
                val portalDeptData = currentPortalDeptModule.getPortalDeptData()
                portalId = portalDeptData?.portalId ?: ""
                departmentId = portalDeptData?.deptId ?: ""
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    /**
     * Loads the report views and splits customReports: the first entry becomes defaultReport and
     * the rest become customOnlyReports. For example, [A, B, C] gives defaultReport [A] and
     * customOnlyReports [B, C]. With a single entry, customOnlyReports is not reassigned.
     */
    private fun getReportData(surveyId: String) {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                summaryRepository.getReportList(isShared, portalId, departmentId, surveyId, false)
                    .collect {
                        when (it) {
                            is Resource.Success -> {
                                it.data?.let { data ->

                                    data.defaultReport = ArrayList()
                                    data.defaultReport.add(data.customReports[0])

                                    if (data.customReports.size > 1) {
                                        data.customOnlyReports = ArrayList()
                                        for (i in 1 until  data.customReports.size) {
                                            data.customOnlyReports.add(data.customReports[i])
                                        }
                                    }

                                    // Edit mode keeps the server's viewId and only resolves its
                                    // display name. Create mode makes the first default report the
                                    // selected view.
                                    if(_uiState.value.isEditMode) {
                                        val reportName = getReportName(data)
                                        _uiState.update { uiState ->
                                            uiState.copy(
                                                viewName = reportName,
                                                reportDetail = data
                                            )
                                        }
                                    } else {
                                        val reportViewId = data.defaultReport[0].id
                                        val reportViewName = data.defaultReport[0].name
                                        // The chosen view must also go into reportInfo, because
                                        // the payload is built from reportInfo and not from
                                        // uiState.
                                        reportInfo = reportInfo.copy(viewId = reportViewId)

                                        _uiState.update { uiState ->
                                            uiState.copy(
                                                viewName = reportViewName,
                                                reportViewId = reportViewId,
                                                reportDetail = data
                                            )
                                        }
                                    }
                                }
                            }
                            is Resource.Error -> {
                                _uiState.update { uiState ->
                                    uiState.copy(isLoading = false, errorMsg = it.message ?: "", isError = true)
                                }
                            }
                            is Resource.Loading -> _uiState.update { uiState ->
                                uiState.copy(isLoading = false, isError = false)
                            }
                        }
                    }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    /**
     * Searches defaultReport, customOnlyReports, trendReports and crossTabs in that order, and the
     * first id match wins. No match, or an exception, gives "".
     */
    private fun getReportName(reportList: SummaryReports): String {
        try {
            val viewId = reportInfo.viewId
            val reportName = reportList.defaultReport
                .firstOrNull { it.id == viewId }
                ?.name
                ?: reportList.customOnlyReports
                    .firstOrNull { it.id == viewId }
                    ?.name
                ?: reportList.trendReports
                    .firstOrNull { it.id == viewId }
                    ?.name
                ?: reportList.crossTabs
                    .firstOrNull { it.id == viewId }
                    ?.name
                ?: ""
            return reportName
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
        return ""
    }

    private fun getFilterList(){
        try {
            // The snapshot is taken inside the coroutine, and its isEditMode decides how the
            // filter is chosen.
            viewModelScope.launch(baseExceptionHandler) {
                val state = _uiState.value
                summaryRepository.getFilterList(isShared, portalId, departmentId, state.surveyId, true)
                    .collect{
                        // Error and Loading emissions are ignored here, so a failed filter load
                        // leaves the loading flag as it was.
                        if(it is Resource.Success) {
                            it.data?.let { data ->
                                if(state.isEditMode){
                                    // In edit mode the filter id from the server is kept and only
                                    // its name is looked up; an unknown id shows an empty name.
                                    val filterName = data.response
                                        .firstOrNull { filter -> filter.id == reportInfo.filterId }?.name ?: ""

                                    _uiState.update { uiState ->
                                        uiState.copy(isLoading = false, filterName = filterName, filterList = data)
                                    }
                                } else{
                                    // In create mode the first filter in the response becomes the
                                    // selected one, in both reportInfo and uiState.
                                    val filterId = data.response[0].id
                                    val filterName = data.response[0].name
                                    reportInfo = reportInfo.copy(filterId = filterId)

                                    _uiState.update { uiState ->
                                        uiState.copy(
                                            isLoading = false,
                                            filterId = filterId,
                                            filterName = filterName,
                                            filterList = data
                                        )
                                    }
                                }
                            }
                        }
                    }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    fun checkEmailLength(){
        try {
            val toEmails = _uiState.value.toEmails
            if (toEmails.isEmpty()){
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMsg = getStringVal(R.string.empty_mail_address),
                        isError = true
                    )
                }
                return
            }else {
                if(isValidEmailArray(toEmails)){
                    createReportAPI()
                }else{
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMsg = getStringVal(
                                if(toEmails.contains(","))
                                    R.string.invalid_mail_addresses
                                else R.string.invalid_mail_address
                            ),
                            isError = true
                        )
                    }
                }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    /**
     * Clears earlier errors and sets loading. setPayload must run before createReport, because
     * getPayload reads reportInfo.name and reportInfo.emailId.
     */
    fun createReportAPI(){
        _uiState.update {
            it.copy(
                isLoading = true,
                isError = false,
                nameErrorMsg = "",
                errorMsg = ""
            )
        }
        setPayload()
        createReport()
    }

    /**
     * A password shorter than 6 characters sets an error without touching isLoading; for example
     * "abc12" is rejected and "abc123" goes on to createReportAPI.
     */
    fun checkPasswordLength(){
        val password = _uiState.value.password
        if(password.isEmpty() || password.length < 6){
            _uiState.update {
                it.copy(
                    errorMsg = getStringVal(R.string.invalid_password_length),
                    isError = true
                )
            }
        }else{
            createReportAPI()
        }
    }

    /**
     * Entry point of the save button. The report name is checked first, and its error goes to
     * nameErrorMsg rather than errorMsg.
     */
    fun saveReport(){
        try {
            viewModelScope.launch(baseExceptionHandler) {
                val uiState = _uiState.value
                if(uiState.reportName.isEmpty() || !isValidName(uiState.reportName)){
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            nameErrorMsg = getStringVal(if (isEmpty(uiState.reportName))
                                R.string.empty_report_name else R.string.invalid_report_name),
                            isError = true
                        )
                    }
                }else{

                    // "private" needs valid emails and "public_with_password" needs a long enough
                    // password; any other permission saves directly.
                    if(uiState.permission == "private"){
                       checkEmailLength()
                    }else if (uiState.permission == "public_with_password"){
                        checkPasswordLength()
                    }else{
                        createReportAPI()
                    }
                }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    private fun setPayload(){
        val state = _uiState.value
        reportInfo = reportInfo.copy(name = state.reportName, emailId = state.toEmails.split(","))
    }

    /**
     * Builds the request body from reportInfo. If any step throws, it returns null, and
     * createReport then marks an error.
     */
    private fun getPayload(): JSONObject?{
        try {
            val jsonObject = JSONObject()
            jsonObject.put("name", reportInfo.name)
            jsonObject.put("filterId", reportInfo.filterId)
            jsonObject.put("displayType", reportInfo.displayType)
            jsonObject.put("viewId", reportInfo.viewId)
            jsonObject.put("allowTextResponse", reportInfo.allowTextResponse)
            jsonObject.put("samlConnectionId", reportInfo.samlConnectionId)

            // Maps the single report type onto the two allow flags the request carries.
            if(reportInfo.type == "all"){
                jsonObject.put("allowSummaryResponse", true)
                jsonObject.put("allowIndividualResponse", true)
            } else if(reportInfo.type == "summary"){
                jsonObject.put("allowSummaryResponse", true)
                jsonObject.put("allowIndividualResponse", false)
            } else{
                jsonObject.put("allowSummaryResponse", false)
                jsonObject.put("allowIndividualResponse", true)
            }

            jsonObject.put("permission", reportInfo.permission)
            jsonObject.put("multipleLanguageEnabled", reportInfo.multipleLanguageEnabled)
            // Emails are sent only for private reports and the entered password with its
            // passwordLength only for password-protected ones; other permissions send neither.
            if(reportInfo.permission == "private"){
                jsonObject.put("emailId", JSONArray(reportInfo.emailId.toString()))
            }else if(reportInfo.permission == "public_with_password"){
                jsonObject.put("password", _uiState.value.password)
                jsonObject.put("passwordLength", reportInfo.passwordLength)
            }
            return jsonObject
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
        return null
    }

    /**
     * Tracks the save event, adding the report id in edit mode. isEditMode, surveyId and
     * sendInvitation come from the snapshot taken at call time.
     */
    private fun createReport(){
        try {
            val state = _uiState.value
            val eventInfo = JSONObject()
            eventInfo.put("surveyId", state.surveyId)
            if(state.isEditMode) eventInfo.put("id", reportInfo.id)
            AppticsUtil.trackEvent("v2_save_shared_report", "v2_shared_report", eventInfo)

            viewModelScope.launch(baseExceptionHandler) {

                // The payload is built inside the coroutine, from reportInfo as it stands when the
                // coroutine runs.
                val payload = getPayload()
                if (payload == null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isError = true
                        )
                    }
                    return@launch
                }

                // Edit mode sends reportInfo.id to the edit endpoint; otherwise the create
                // endpoint is called without an id.
                val flow = if(state.isEditMode) {
                    summaryRepository.editSharedReport(isShared, portalId, departmentId,
                        state.surveyId, reportInfo.id, state.sendInvitation, payload)
                }
                else {
                    summaryRepository.createSharedReport(isShared, portalId, departmentId,
                        state.surveyId, state.sendInvitation, payload)
                }
                flow.collect {
                    when (it) {
                        is Resource.Success -> {
                            // The returned id is stored in both reportInfo and uiState, or "" when
                            // the response has no data; isReportSaved tells the UI the save
                            // succeeded.
                            val reportId = it.data?.id ?: ""
                            reportInfo = reportInfo.copy(id = reportId)
                            _uiState.update { uiState ->
                                uiState.copy(
                                    isLoading = false,
                                    isReportSaved = true,
                                    reportId = reportId
                                )
                            }
                        }
                        is Resource.Error -> _uiState.update { uiState ->
                            uiState.copy(
                                isLoading = false,
                                errorMsg = it.message ?: "",
                                isReportSaved = false
                            )
                        }
                        is Resource.Loading -> _uiState.update { uiState ->
                            uiState.copy(isLoading = it.isLoading)
                        }
                    }
                }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }

    /**
     * Deletes the report identified by reportInfo.id, which is the "report_id" argument, the
     * fetched report's id, or the id returned by the last save.
     */
    fun deleteReport(){
        try {
            viewModelScope.launch(baseExceptionHandler) {
                try {
                    // The inner try covers exceptions thrown while collecting the flow, so the
                    // state can still be reset below; the outer catch only covers launching.
                    summaryRepository.deleteSharedReport(
                        isShared,
                        portalId,
                        departmentId,
                        _uiState.value.surveyId,
                        reportInfo.id
                    ).collect {
                        when(it){
                            is Resource.Success -> _uiState.update { uiState ->
                                uiState.copy(isLoading = false, isReportDeleted = true)
                            }
                            is Resource.Error -> _uiState.update { uiState ->
                                uiState.copy(
                                    isLoading = false,
                                    errorMsg = it.message ?: "",
                                    isReportDeleted = false
                                )
                            }
                            is Resource.Loading -> _uiState.update { uiState -> uiState.copy(isLoading = it.isLoading) }
                        }
                    }
                } catch (ex: Exception) {
                    AppticsUtil.trackUnHandledException(ex)
                    LoggerUtil.logException(ex)

                    // A thrown exception is logged, and the report is not marked as deleted.
                    _uiState.update { it.copy(isLoading = false, isReportDeleted = false) }
                }
            }
        }
        catch (ex: Exception){
            AppticsUtil.trackUnHandledException(ex)
            LoggerUtil.logException(ex)
        }
    }
}
