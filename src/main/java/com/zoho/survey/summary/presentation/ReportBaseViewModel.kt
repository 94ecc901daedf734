/*
 * Loads and holds the state behind a survey summary report screen for one report type. On creation
 * it reads the shared flag, survey id and filter id from saved state and resolves the portal and
 * department ids. Trend reports then load the report list and survey detail directly; other types
 * first fetch the survey meta data and load from its result. The report list in reportDetail and
 * selectedIndex together give the report id from getReportId, which drives getSurveyReport, whose
 * result lands in summaryReports. uiState combines these Compose states into one snapshot, and two
 * stored jobs let the add, remove and refresh paths cancel earlier loads.
 */
package com.zoho.survey.summary.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary
import com.zoho.survey.summary.domain.model.summaryReports.Report
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Base ViewModel shared by the summary report screens.
 *
 * Holds the common report state and loads the survey meta data, the report list, the survey
 * detail and the summary of the selected report for the current [reportType].
 */
abstract class ReportBaseViewModel(
    private val detailRepository: SurveyDetailRepository,
    internal val defaultRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle,
    private var shouldFetchFromRemote: Boolean,
    private val reportType: ReportType = ReportType.Default,
) : BaseViewModel() {

    /**
     * Uses the referential policy, so assigning the new copy made by the add and remove paths
     * always notifies readers, even when it equals the old value field by field.
     */
    var reportDetail = mutableStateOf<SummaryReports?>(null, policy = referentialEqualityPolicy())
        private set
    var surveyDetail = mutableStateOf<SurveyDetail?>(null)
        private set
    var summaryReports = mutableStateOf<DefaultSummary?>(null)
        private set
    /**
     * getSurveyReport reads responseCount from here: 0 skips the summary fetch, and null counts as
     * -1 so the fetch goes ahead.
     */
    var surveyMetaInfo: MutableState<SurveyMetaData?> = mutableStateOf(null)
        private set
    var jumpToQuestionClicked = mutableStateOf(false)
    var reportOptionClicked = mutableStateOf(false)
    internal val _isLoading = mutableStateOf(false)
    /**
     * Reading this before init assigns it throws IllegalStateException, which is why init sets it
     * first.
     */
    var isShared: Boolean by Delegates.notNull<Boolean>()
    /**
     * An empty string means no filter; removeFilterReport stores "0", and a saved value of "Empty"
     * is turned into "" in init.
     */
    private var filterId = ""
    var _filterName: MutableState<String> = mutableStateOf("")
    var portalId: String = ""
    var departmentId: String = ""
    var surveyPresent = mutableStateOf(false)
        private set
    var error = mutableStateOf("")
        private set
    /**
     * Set in init from saved state; uiState and most loaders read it, so they depend on init
     * having found survey_id.
     */
    lateinit var surveyId: String
    var isReportEmpty = mutableStateOf(false)
        private set
    private var _selectedIndex = mutableStateOf(0)
    /**
     * Exposes the same MutableState object as _selectedIndex, so writes through either name are
     * seen by both. It indexes into getReportList() for the current type.
     */
    var selectedIndex: MutableState<Int> = _selectedIndex
    /**
     * Holds the running report list collection; getReportData cancels it before starting another,
     * so only one list load collects at a time.
     */
    private var getReportDataJob: Job? = null
    /**
     * Records the report id of the last getSurveyReport call; the filter methods reload with it,
     * so getSurveyReport must have run before them.
     */
    lateinit var reportIdVal: String

    /**
     * UI state derived from the current report, survey, filter and selection state.
     */
    val uiState: ReportBaseUiState by derivedStateOf {
        // isLoading comes from surveyPresent, not _isLoading. reportId goes through getReportId,
        // which also writes isReportEmpty, and falls back to "0" on an exception. A trend report
        // counts as user-created only when its index is above 3; index 4 gives true, index 3 gives
        // false.
        ReportBaseUiState(
            isLoading = !surveyPresent.value,
            error = error.value.ifEmpty { null },
            responseCount = surveyMetaInfo.value?.responseCount ?: 0,
            filterName = _filterName.value,
            filterId = filterId,
            isReportEmpty = isReportEmpty.value,
            isJumpToQuestionMode = jumpToQuestionClicked.value,
            isReportOptionsVisible = reportOptionClicked.value,
            questions = summaryReports.value?.defaultSummaryQuestion
                ?: emptyList(),
            pageQuestionMap = SummaryApplication.getPgAndQnCount(this),
            surveyId = surveyId,
            isShared = isShared,
            portalId = portalId,
            departmentId = departmentId,
            isUserCreatedReport = isCustomReport() || (isTrendReport() && selectedIndex.value > 3) || isCrossTabReport(),
            reportId = try {
                getReportId()
            } catch (e: Exception) {
                "0"
            },
            overallStatsScore = summaryReports.value?.summarySurvey?.stats?.let { stats ->
                when (QuestionType.NpsRatingAverage.type) {
                    // Returns the score of the first of the first three stats entries whose type
                    // is NpsRatingAverage; for stats [CSAT, NPS] it takes entry 1. Entries past
                    // the third are never checked.
                    stats.getOrNull(0)?.type -> stats.getOrNull(0)?.score
                    stats.getOrNull(1)?.type -> stats.getOrNull(1)?.score
                    stats.getOrNull(2)?.type -> stats.getOrNull(2)?.score
                    else -> null
                }
            },
            overallCsatScore = summaryReports.value?.summarySurvey?.stats?.let { stats ->
                when (QuestionType.CSAT.type) {
                    // Same scan as the NPS score, but matching CSAT and returning csatScore.
                    stats.getOrNull(0)?.type -> stats.getOrNull(0)?.csatScore
                    stats.getOrNull(1)?.type -> stats.getOrNull(1)?.csatScore
                    stats.getOrNull(2)?.type -> stats.getOrNull(2)?.csatScore
                    else -> null
                }
            },
            overallAverageRating = summaryReports.value?.summarySurvey?.stats?.let { stats ->
                when (QuestionType.AverageRating.type) {
                    // Same scan again, matching AverageRating and returning surveyRating.
                    stats.getOrNull(0)?.type -> stats.getOrNull(0)?.surveyRating
                    stats.getOrNull(1)?.type -> stats.getOrNull(1)?.surveyRating
                    stats.getOrNull(2)?.type -> stats.getOrNull(2)?.surveyRating
                    else -> null
                }
            },
            isDefaultReport = isDefaultReport(),
            isTrendReport = isTrendReport(),
            isCustomReport = isCustomReport(),
            isCrossTabReport = isCrossTabReport(),
            hasCrossTabReport = summaryReports.value?.summarySurvey?.crossTabReport?.isNotEmpty() == true,
        )
    }

    /**
     * Set by init and refresh; refresh, addCreatedReport and removeDeletedReportAtIndex cancel it
     * so an older load can't overwrite their results.
     */
    private var primaryLoadJob: Job? = null

    init {
        // If is_shared, survey_id or filter_id is missing, the launch returns before the portal
        // lookup or any loading starts.
        primaryLoadJob = viewModelScope.launch(getBaseExceptionHandler()) {
            isShared = savedStateHandle.get<Boolean>("is_shared") ?: return@launch
            surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            setFilterId(savedStateHandle.get<String>("filter_id") ?: return@launch)
            // A saved filter id of "Empty" is stored as the empty string, meaning no filter.
            if (filterId == "Empty") {
                setFilterId("")
            }
            _isLoading.value = true
            // Portal and department ids must be set before the repository calls below, since each
            // call passes them.
            getPortalDataSequential()
            // Trend reports skip the meta fetch here; for trend, meta data is fetched per selected
            // report through getMetaDataAndThenFetchTrendReport.
            if (reportType.type == ReportType.Trend.type) {
                initialLoadReportAndSurveyData()
            } else {
                getMetaDataAndThenFetchReport()
            }
        }
    }

    fun getReportType(): ReportType {
        return reportType
    }

    fun getFilterId(): String {
        return this.filterId
    }

    fun setFilterId(filterId: String) {
        this.filterId = filterId
    }


    /**
     * Default and Summary types both count as the default report.
     */
    fun isDefaultReport(): Boolean {
        return (reportType.type == ReportType.Default.type) || reportType.type == ReportType.Summary.type
    }

    fun isCustomReport(): Boolean {
        return reportType.type == ReportType.Custom.type
    }

    fun isTrendReport(): Boolean {
        return reportType.type == ReportType.Trend.type
    }

    fun isCrossTabReport(): Boolean {
        return reportType.type == ReportType.CrossTab.type
    }

    /**
     * Cancels running loads, removes reportId from the list for the current type, resets the
     * selection and forces a remote reload. For Default and Summary types the list is left as it
     * is but the reload still runs. Example: trend list [a, b, c] with b deleted becomes [a, c]
     * with index 0, so a is selected.
     */
    fun removeDeletedReportAtIndex(reportBaseViewModel: ReportBaseViewModel, reportId: String, reportMsg: String) {
        getReportDataJob?.cancel()
        primaryLoadJob?.cancel()
        viewModelScope.launch(getBaseExceptionHandler()) {
            try {
                var reportDetailData = reportDetail.value
                val reportType = reportType
                if (reportDetailData != null) {
                    when (reportType.type) {
                        ReportType.Custom.type -> {
                            // Builds a new SummaryReports through copy, so the assignment below is
                            // a new instance and the referential policy reports it.
                            reportDetailData = reportDetailData.copy(customOnlyReports = ArrayList(reportDetailData.customOnlyReports
                                .filter { it.id != reportId }))
                        }

                        ReportType.Trend.type -> {
                            reportDetailData = reportDetailData.copy(trendReports = ArrayList(reportDetailData.trendReports
                                .filter { it.id != reportId }))
                        }

                        ReportType.CrossTab.type -> {
                            reportDetailData = reportDetailData.copy(crossTabs = ArrayList(reportDetailData.crossTabs
                                .filter { it.id != reportId }))
                        }

                        else -> {}
                    }
                    reportDetail.value = reportDetailData
                }
                // Resets to 0 because the old index may now point past the end of the shorter
                // list.
                selectedIndex.value = 0
                // The third argument forces a remote fetch; selectReportId stays null, so for
                // shared surveys getReportData resets the index to 0 again.
                getReportData(isShared, surveyId, true, reportId)
                getSurveyDetail(isShared, surveyId)
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
    }

    /**
     * In create mode it appends Report(id, msg) to the current type's list if the id is new and
     * selects it; in edit mode it leaves list and index alone. Both modes then force a remote
     * reload. Example: list [a, b] plus new c gives [a, b, c] with index 2.
     */
    fun addCreatedReport(reportBaseViewModel: ReportBaseViewModel, isEditMode: Boolean, id: String, msg: String) {
        getReportDataJob?.cancel()
        primaryLoadJob?.cancel()
        viewModelScope.launch(getBaseExceptionHandler()) {
            try {
                isReportEmpty.value = false
                if (!isEditMode) {
                    var reportDetailData = reportDetail.value
                    val reportType = reportType
                    if (reportDetailData != null) {
                        // Default and Summary types have no list here, so reportList is null.
                        val reportList: List<Report>? = when (reportType.type) {
                            ReportType.Custom.type -> reportDetailData.customOnlyReports
                            ReportType.Trend.type -> reportDetailData.trendReports
                            ReportType.CrossTab.type -> reportDetailData.crossTabs
                            else -> null
                        }
                        // A null list makes this check false and falls to the else branch.
                        if (reportList?.none { it.id == id } == true) {
                            val updatedReportList = ArrayList(reportList).apply {
                                add(
                                    Report(
                                        id = id,
                                        name = msg
                                    )
                                )
                            }
                            when (reportType.type) {
                                ReportType.Custom.type -> {
                                    reportDetailData = reportDetailData.copy(customOnlyReports = updatedReportList)
                                }

                                ReportType.Trend.type -> {
                                    reportDetailData = reportDetailData.copy(trendReports = updatedReportList)
                                }

                                ReportType.CrossTab.type -> {
                                    reportDetailData = reportDetailData.copy(crossTabs = updatedReportList)
                                }

                                else -> {}
                            }
                            reportDetail.value = reportDetailData
                            val updatedIndex = updatedReportList.indexOfFirst { it.id == id }
                            // The id was absent before the append, so indexOfFirst finds the new
                            // entry at size - 1.
                            selectedIndex.value = if (updatedIndex>=0) updatedIndex else updatedReportList.size - 1
                        } else {
                            val index = reportList?.indexOfFirst { it.id == id } ?: -1
                            // Selects the existing entry's index; if the id isn't found, the last
                            // index is taken, which is -1 for a null or empty list.
                            selectedIndex.value = if (index>=0) index else (reportList?.size ?: 0) - 1
                        }
                    }
                }
                // Passing selectReportId keeps getReportData from resetting the index for shared
                // surveys.
                getReportData(isShared, surveyId, true, selectReportId = id, selectReportName = msg)
                getSurveyDetail(isShared, surveyId)
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
    }

    /**
     * A null result from the module leaves both ids as empty strings.
     */
    private suspend fun getPortalDataSequential() {
        val portalDeptData = currentPortalDeptModule.getPortalDeptData()
        portalId = portalDeptData?.portalId ?: ""
        departmentId = portalDeptData?.deptId ?: ""
    }

    /**
     * Collects the report list, fetching from remote when shouldFetchFromRemote or forceRemote is
     * true. Both Success and Error go on to fetch the summary for the current selection, so an
     * error still shows the summary from the existing list, or "0" if that list is empty.
     */
    fun getReportData(
        isFromShared: Boolean,
        surveyId: String,
        forceRemote: Boolean = false,
        deletedReportId: String? = null,
        selectReportId: String? = null,
        selectReportName: String? = null,
    ) {
        getReportDataJob?.cancel()
        getReportDataJob = viewModelScope.launch(getBaseExceptionHandler()) {
            defaultRepository.getReportList(
                isShared = isShared, portalId = portalId, departmentId = departmentId,
                surveyId = surveyId, fetchFromRemote = shouldFetchFromRemote || forceRemote
            ).collect {
                when (it) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        try {
                            reportDetail.value = it.data
                            // For a shared survey with no report to select, the first report is
                            // chosen.
                            if (isFromShared && selectReportId == null) {
                                selectedIndex.value = 0
                            }
                        } catch (e: Exception) {
                            AppticsUtil.trackUnHandledException(e)
                            LoggerUtil.logException(e)
                        }
                        // getReportId reads the list just stored, so the index is resolved against
                        // fresh data.
                        getSurveyReport(isFromShared, surveyId, getReportId(), reportType)
                    }

                    is Resource.Error -> {
                        getSurveyReport(isFromShared, surveyId, getReportId(), reportType)
                    }
                }
            }
        }
    }

    /**
     * Maps the report type to its list; other types, and any exception, fall back to
     * customReports. A null reportDetail yields an empty list.
     */
    private fun getReportList(): ArrayList<Report> {
        return try {
            when (reportType.type) {
                ReportType.Summary.type, ReportType.Default.type -> reportDetail.value?.defaultReport ?: arrayListOf()
                ReportType.Custom.type -> reportDetail.value?.customOnlyReports ?: arrayListOf()
                ReportType.Trend.type -> reportDetail.value?.trendReports ?: arrayListOf()
                ReportType.CrossTab.type -> reportDetail.value?.crossTabs ?: arrayListOf()
                else -> reportDetail.value?.customReports ?: arrayListOf()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            reportDetail.value?.customReports ?: arrayListOf()
        }
    }

    /**
     * An empty list gives "0" and sets isReportEmpty. An index out of range throws inside the try,
     * is logged, and also gives "0" with isReportEmpty left false; for a list of 2 with index 3
     * the result is "0".
     */
    fun getReportId(): String {
        try {
            val reportList = getReportList()
            if (reportList.isEmpty()) {
                isReportEmpty.value = true
                return "0"
            } else {
                isReportEmpty.value = false
                return reportList.get(selectedIndex.value).id
            }

        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return "0"
    }


    /**
     * A filter id of "0" means removal; any other id reloads the summary of the report in
     * reportIdVal with the new filter.
     */
    fun getFilterSurveyReport(isFromShared: Boolean, filterId: String, filterName: String) {
        setFilterId(filterId)
        _filterName.value = filterName
        if (filterId == "0") {
            removeFilterReport()
        } else {
            getSurveyReport(isFromShared, surveyId, reportIdVal, reportType)
        }
    }

    fun removeFilterReport() {
        setFilterId("0")
        _filterName.value = ""
        getSurveyReport(isShared, surveyId, reportIdVal, reportType)
    }

    /**
     * Loads one report's summary into summaryReports in a new coroutine. Ids "0" and a response
     * count of 0 return early; the count-0 path keeps whatever summaryReports already held.
     */
    fun getSurveyReport(
        isFromShared: Boolean, surveyId: String,
        reportId: String, reportType: ReportType
    ) {
        try {
            viewModelScope.launch(getBaseExceptionHandler()) {
                reportIdVal = reportId
                _isLoading.value = true
                surveyPresent.value = false
                // surveyPresent is set to true and the report shown before is cleared, so the UI
                // shows the empty state rather than "not present" or that report.
                if (reportId == "0") {
                    summaryReports.value = null
                    _isLoading.value = false
                    surveyPresent.value = true
                    return@launch
                }
                // Unknown meta data maps to -1, so the fetch is not skipped when the count is not
                // yet known.
                val responseCount = surveyMetaInfo.value?.responseCount ?: -1
                if (responseCount == 0) {
                    _isLoading.value = false
                    surveyPresent.value = true
                    return@launch
                }
                // Reads filterId at call time, so the current filter applies to this fetch.
                defaultRepository.getSurveySummary(
                    isFromShared, portalId, departmentId, surveyId,
                    filterId, false, reportId, reportType
                ).collect {
                    when (it) {
                        is Resource.Loading -> {
                            surveyPresent.value = false
                        }

                        is Resource.Success -> {
                            surveyPresent.value = true
                            summaryReports.value = it.data
                            _isLoading.value = false
                        }

                        is Resource.Error -> {
                            // An error leaves surveyPresent false, so uiState.isLoading stays
                            // true.
                            surveyPresent.value = false
                            _isLoading.value = false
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
     * Collects the survey detail into surveyDetail; an error stores its message in error, which
     * uiState exposes as a non-null error.
     */
    internal fun getSurveyDetail(isFromShared: Boolean, surveyId: String) {
        try {
            viewModelScope.launch(getBaseExceptionHandler()) {
                detailRepository.getSurveyDetail(
                    portalId, departmentId, surveyId, isFromShared, shouldFetchFromRemote
                ).collect {
                    when (it) {
                        is Resource.Success -> {
                            surveyDetail.value = it.data
                        }

                        is Resource.Error -> {
                            // A null message becomes the text "null" through toString.
                            error.value = it.message.toString()
                            _isLoading.value = false
                        }

                        is Resource.Loading -> {}

                    }
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    /**
     * Logs the throwable and clears _isLoading so the loading flag is not left on after a failure.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        LoggerUtil.logException(throwable)
        _isLoading.value = false
    }

    fun getCoroutineExceptionHandler() = coroutineExceptionHandler

    /**
     * Sets the graph type on the existing question object in place without assigning
     * summaryReports; a position outside the list throws.
     */
    fun changeChart(position: Int, chartType: String) {
        summaryReports.value?.defaultSummaryQuestion?.get(position)?.sumQn?.representation?.graph?.type =
            chartType
    }

    /**
     * Cancels the running primary load and reloads the survey meta data and the report.
     */
    fun refresh() {
        // Always uses the meta-data path, for trend reports too, unlike init.
        primaryLoadJob?.cancel()
        primaryLoadJob = viewModelScope.launch(getBaseExceptionHandler()) {
            getMetaDataAndThenFetchReport()
        }
    }

    /**
     * Resets the selection, loads the report list and the survey detail, then clears `_isLoading`.
     */
    fun initialLoadReportAndSurveyData() {
        // getReportData and getSurveyDetail each launch their own coroutines in viewModelScope, so
        // join returns once both calls have started them, and _isLoading is cleared before their
        // data arrives.
        viewModelScope.launch(getBaseExceptionHandler()) {
            selectedIndex.value = 0
            val request = launch {
                getReportData(isShared, surveyId)
                getSurveyDetail(isShared, surveyId)
            }
            request.join()
            _isLoading.value = false
        }
    }

    /**
     * Fetches the survey meta data, passing the selected report id for trend reports. Every
     * Success with data stores it and starts initialLoadReportAndSurveyData, so each success
     * emission starts another load. Loading and Error emissions are ignored.
     */
    private suspend fun getMetaDataAndThenFetchReport() {
        try {
            defaultRepository.getSurveyMetaInfo(
                isShared = isShared,
                portalId = portalId,
                departmentId = departmentId,
                surveyId = surveyId,
                fetchFromRemote = shouldFetchFromRemote,
                trendReportId = if (reportType.type == ReportType.Trend.type) getReportId() else null
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Error -> {}
                    is Resource.Success -> {
                        result.data?.let { response ->
                            surveyMetaInfo.value = response
                            initialLoadReportAndSurveyData()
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
     * Only moves the selection; unlike updateSelectedIndex it fetches nothing.
     */
    fun setIndex(index: Int) {
        this.selectedIndex.value = index
    }

    /**
     * Coordinates the chain: `selectedIndex := index` → fetch the corresponding report by id →
     * (for trend report) also fetch its meta-data so `responseCount` is fresh.
     *
     * @param index Index into the report list returned by `getReportList()` for the current `reportType`.
     */
    fun updateSelectedIndex(index: Int) {
        selectedIndex.value = index
        // An index outside the list still stores the index but fetches nothing.
        val reportId = getReportList().getOrNull(index)?.id
        reportId?.let {
            if (isTrendReport()) {
                getMetaDataAndThenFetchTrendReport(isShared, surveyId, it)
            } else {
                getSurveyReport(isShared, surveyId, it, reportType)
            }
        }
    }

    /**
     * Refreshes meta data for the given trend report and then loads the summary. The summary id
     * comes from getReportId, meaning from selectedIndex, so the caller must set the index first,
     * as updateSelectedIndex does.
     */
    fun getMetaDataAndThenFetchTrendReport(isFromShared: Boolean, surveyId: String, reportId: String) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            var isFailed = false
            try {
                defaultRepository.getSurveyMetaInfo(
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    fetchFromRemote = shouldFetchFromRemote,
                    trendReportId = reportId
                ).collect { result ->
                    when (result) {
                        is Resource.Loading -> {}
                        is Resource.Error -> {
                            isFailed = true
                            // An error still loads the summary, with whatever meta data was held
                            // before.
                            getSurveyReport(isShared, surveyId, getReportId(), reportType)
                        }

                        is Resource.Success -> {
                            result.data?.let { response ->
                                surveyMetaInfo.value = response
                                getSurveyReport(isShared, surveyId, getReportId(), reportType)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
                // isFailed stops a second summary load when an exception comes after an Error
                // emission has already loaded one.
                if (!isFailed) {
                    isFailed = true
                    getSurveyReport(isShared, surveyId, getReportId(), reportType)
                }
            }
        }
    }


    /**
     * Switches the representation of a single chart question.
     */
    fun getChangeRepresentation(
        questionId: String,
        questionType: String,
        representation: JSONObject
    ) {
        // Sends the new representation for one question of the selected report. On success it
        // replaces the sumQn of the first question with that id with a copy carrying the returned
        // representation, changing the list contents in place rather than assigning
        // summaryReports.
        try {
            viewModelScope.launch(getBaseExceptionHandler()) {
                defaultRepository.changeRepresentation(questionType, isShared, portalId, departmentId, surveyId, questionId, getReportId(), true, representation, reportType).collect {
                    when (it) {
                        is Resource.Error -> {
                            LoggerUtil.logException(Exception(it.message))
                        }

                        is Resource.Loading -> {

                        }

                        is Resource.Success -> {
                            summaryReports.value?.defaultSummaryQuestion?.find { ques -> ques.sumQn?.id == questionId }?.let { ques -> it.data?.let { rep -> ques.sumQn = ques.sumQn?.copyWith(representation = rep) } }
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
     * Saves the chosen questions with their page and question counts under the survey id. Loading
     * turns _isLoading on; an error logs, clears it and shows a toast on the main thread; success
     * replaces the question list of the current summary and clears _isLoading.
     */
    fun saveCreateReportQuestions(surveyId: String, pageAndQnCount: LinkedHashMap<String, Int>, defaultSummaryQuestion: List<DefaultSummaryQuestion>) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            val questionIds = ArrayList<String>()
            defaultSummaryQuestion.forEach {
                it.sumQn?.id?.let { data ->
                    questionIds.add(data)
                }
            }
            defaultRepository.saveCreateReportQuestion(surveyId, CreateReportQuestions(defaultSummaryQuestion, surveyId, pageAndQnCount)).collect {
                when (it) {
                    is Resource.Error -> {
                        LoggerUtil.logException(Exception(it.message))
                        _isLoading.value = false
                        withContext(Dispatchers.Main) {
                            ToastUtils.showToast(CoreApplication.applicationContext, it.message.toString())
                        }
                    }

                    is Resource.Loading -> {
                        _isLoading.value = true
                    }

                    is Resource.Success -> {
                        withContext(Dispatchers.Main) {
                            summaryReports.value?.defaultSummaryQuestion = defaultSummaryQuestion
                        }
                        _isLoading.value = false
                    }
                }
            }

        }
    }

}
