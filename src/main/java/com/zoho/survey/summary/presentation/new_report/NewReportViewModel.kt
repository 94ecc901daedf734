/*
 * Drives the screen that creates or edits a saved summary report of one survey, with Custom, Trend
 * and CrossTab behaviour chosen by reportType and three abstract hooks left to subclasses.
 * Start-up reads the navigation arguments, then loads the survey's question list and, in edit
 * mode, the saved report, each through a repository flow handed to a collector. Selection lives in
 * three snapshot lists (question ticks, page ticks, chart per question) indexed by the flattened
 * question order, and syncSelectionState copies them into the immutable NewReportUiState after
 * each change. Saving validates the name and the type-specific inputs, rebuilds the report's
 * question and variable lists from those ticks, turns them into a JSON payload and sends it
 * through the repository.
 */
package com.zoho.survey.summary.presentation.new_report

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.domain.model.create_report.CreateReport
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import com.zoho.survey.surveylist.domain.model.details.Question
import com.zoho.survey.surveylist.domain.model.details.RespondentVariable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses fix reportType and implement the three abstract hooks. The repositories and the
 * portal module are used only from coroutines in viewModelScope, and repository failures go to
 * baseExceptionHandler from BaseViewModel.
 */
abstract class NewReportViewModel(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    val reportType: ReportType,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Set once in init from the saved state. When true, the saved report's selection is laid over
     * the question list, and saving edits the report whose id is in reportInfo instead of creating
     * a new one.
     */
    var isEditMode = false
    /**
     * Passed unchanged to every repository call: load, create, edit and delete.
     */
    var isShared = false
    /**
     * Stays empty until init reads it. If the argument is missing, init stops before any questions
     * are requested.
     */
    var surveyId = ""
    /**
     * Filled together with departmentId by getPortalData; each becomes an empty string when the
     * module returns no data.
     */
    var portalId = ""
    var departmentId = ""

    /**
     * One flag per entry of defaultSummaryQuestion, in the same order. For Custom and Trend
     * reports, slot 0 stands for the response-count stat and slot 1 for rating average (Custom) or
     * responder statistic (Trend), as getPayload and addInitialStatus read them.
     */
    var questionStatus: SnapshotStateList<Boolean> = mutableStateListOf()
    /**
     * One flag per entry of pageAndQnCount, in iteration order. The update methods set it true
     * only when every question slot of that page is ticked.
     */
    var pageStatus: SnapshotStateList<Boolean> = mutableStateListOf()
    /**
     * Chart type name per question slot. The data_only string marks "no chart", and the save
     * methods and getQuestionObject leave it out of the payload.
     */
    val chartStatus: SnapshotStateList<String> = mutableStateListOf()

    /**
     * Single state the screen observes. The snapshot lists above are mirrored into it through
     * syncSelectionState.
     */
    private val _uiState = MutableStateFlow(NewReportUiState())
    val uiState: StateFlow<NewReportUiState> = _uiState.asStateFlow()

    /**
     * Order matters here. reportInfo must exist before any updateReportInfo call has effect, and
     * the flags must be read before setQuestionsList, which branches on isEditMode.
     */
    init {
        viewModelScope.launch(baseExceptionHandler) {
            getPortalData()
            
            _uiState.update { it.copy(reportInfo = CreateReport()) }
            
            isEditMode = savedStateHandle["is_edit_mode"] ?: false
            isShared = savedStateHandle["is_shared"] ?: false
            // The edit form shows as loading (no Save) from the start, not a blank question list until the pause ends.
            if (isEditMode) _uiState.update { it.copy(isLoading = true) }
            
            surveyId = savedStateHandle["survey_id"] ?: return@launch
            
            delay(500)
            
            if (isEditMode) {
                // A missing report id in edit mode also ends start-up before the question list is
                // requested.
                val reportId: String = savedStateHandle["report_id"] ?: return@launch
                _uiState.update { currentState ->
                    currentState.copy(
                        reportInfo = currentState.reportInfo?.copy(id = reportId)
                    )
                }
                // getCustomReportInfo reads the id back from uiState, so the id has to be stored
                // first. It runs once the question list is in (setQuestionsList).
            }
            
            setQuestionsList()
        }
    }

    abstract fun addSurveyVisit()
    abstract fun removeMatrixQuestions()
    abstract fun removeStatsPageAndQuestions()

    // region State Update Helpers
    internal fun updateState(block: NewReportUiState.() -> NewReportUiState) {
        _uiState.update { it.block() }
    }

    /**
     * Replaces only the question data and leaves the rest of the state as it was.
     */
    protected fun updateCreateReportQuestions(block: CreateReportQuestions.() -> CreateReportQuestions) {
        _uiState.update { it.copy(createReportQuestions = it.createReportQuestions.block()) }
    }

    /**
     * Does nothing while reportInfo is null. The block runs on the value read before update, so a
     * change to reportInfo made in between would be overwritten.
     */
    internal fun updateReportInfo(block: CreateReport.() -> CreateReport) {
        val currentInfo = _uiState.value.reportInfo ?: return
        _uiState.update { it.copy(reportInfo = currentInfo.block()) }
    }

    /**
     * toList takes a copy, so the state holds fixed lists. Every write to the three snapshot lists
     * must be followed by this call, or observers of uiState keep the old selection.
     */
    private fun syncSelectionState() {
        _uiState.update { currentState ->
            currentState.copy(
                questionStatus = questionStatus.toList(),
                pageStatus = pageStatus.toList(),
                chartStatus = chartStatus.toList()
            )
        }
    }
    // endregion

    // region Update Report Info
    fun updateName(name: String) {
        // The name is kept outside reportInfo. saveReport validates it and getPayload sends it as
        // "name".
        _uiState.update { it.copy(reportName = name) }
    }

    fun updateStartDate(date: String) {
        updateReportInfo { copy(startDate = date) }
    }

    fun updateEndDate(date: String) {
        updateReportInfo { copy(endDate = date) }
    }

    fun updateIntervalCount(intervalCount: Int) {
        updateReportInfo { copy(intervalCount = intervalCount) }
    }

    fun updateIntervalType(intervalType: String) {
        updateReportInfo { copy(intervalType = intervalType) }
    }

    /**
     * In Trend reports, true sends intervalCount with viewType "from_today", and false sends the
     * start and end dates instead; saveReport checks the date order only when this is false.
     */
    fun updateShowDaysCount(showDaysCount: Boolean) {
        _uiState.update { it.copy(showDaysCount = showDaysCount) }
    }

    fun toggleSurveyVisitsCount(show: Boolean) {
        _uiState.update { it.copy(showSurveyVisitsCount = show) }
    }

    fun toggleTotalCount(show: Boolean) {
        _uiState.update { it.copy(showTotalCount = show) }
    }

    fun toggleCompletedCount(show: Boolean) {
        _uiState.update { it.copy(showCompletedCount = show) }
    }

    fun togglePartialCount(show: Boolean) {
        _uiState.update { it.copy(showPartialCount = show) }
    }

    /**
     * Chooses the CrossTab row question and unticks it as a column. For example, if the row was
     * the question at slot 4 and the user picks the one at slot 6, slot 4 is ticked again, slot 6
     * is cleared and rows becomes that single id.
     */
    fun updateRowSelection(questionId: String) {
        val questions = _uiState.value.createReportQuestions.defaultSummaryQuestion
        val currentRow = _uiState.value.reportInfo?.rows?.firstOrNull()
        
        if (!currentRow.isNullOrEmpty()) {
            val index = questions.indexOfFirst { it.surQn?.id == currentRow }
            // indexOfFirst gives -1 for an id not in the list, and the size check also guards
            // against a status list not yet filled.
            if (index >= 0 && index < questionStatus.size) {
                questionStatus[index] = true
            }
        }
        
        // Clearing the new row's tick keeps it out of the columns that setPayload and getPayload
        // build from questionStatus.
        val newIndex = questions.indexOfFirst { it.surQn?.id == questionId }
        if (newIndex >= 0 && newIndex < questionStatus.size) {
            questionStatus[newIndex] = false
        }

        syncSelectionState()
        updateReportInfo { copy(rows = arrayListOf(questionId)) }
    }

    /**
     * No bounds check is made here, so questionIndex must be an existing slot of chartStatus.
     */
    fun updateChartStatus(questionIndex: Int, chartType: String) {
        chartStatus[questionIndex] = chartType
        syncSelectionState()
    }
    // endregion

    // region Selection
    fun toggleAllSelections(selected: Boolean) {
        // Slot 0 changes here too, unlike in updateQuestionSelection; chart choices are left as
        // they are.
        questionStatus.indices.forEach { index ->
            questionStatus[index] = selected
        }
        pageStatus.indices.forEach { index ->
            pageStatus[index] = selected
        }
        syncSelectionState()
    }
    // endregion

    private fun getPortalData() {
        // Runs in its own coroutine, so init moves on without waiting for the portal and
        // department ids.
        viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId.orEmpty()
            departmentId = portalDeptData?.deptId.orEmpty()
        }
    }

    private fun setQuestionsList() {
        viewModelScope.launch(baseExceptionHandler) {
            // collect suspends until the questions flow completes, so the saved report is
            // requested only after the question list has been handled.
            summaryRepository.getCreateReportQuestions(surveyId).collect(QuestionsListCollector(this@NewReportViewModel))
            // The saved report's selection is laid over the question list, so it comes after it.
            if (isEditMode) getCustomReportInfo()
        }
    }

    private fun getCustomReportInfo() {
        viewModelScope.launch(baseExceptionHandler) {
            // Uses the id that init stored in reportInfo; without it nothing is requested.
            val reportId = _uiState.value.reportInfo?.id ?: return@launch
            summaryRepository.getCustomReportInfo(isShared, portalId, departmentId, surveyId, reportId, reportType).collect(CustomReportInfoCollector(this@NewReportViewModel))
        }
    }

    /**
     * Seeds the three selection lists from the loaded question list. Items are appended, so the
     * lists are expected to be empty when it is called. In create mode everything starts ticked;
     * in edit mode everything starts unticked and the saved report's choices are applied
     * afterwards.
     */
    fun addInitialStatus(isEditMode: Boolean) {
        val currentState = _uiState.value
        val questions = currentState.createReportQuestions.defaultSummaryQuestion
        
        if (!isEditMode) {
            questions.forEach { question ->
                questionStatus.add(true)
                // If looking up the chart by the question's own type throws, the lookup is retried
                // with the summary entry's questionType.
                val chartType = try {
                    getChartTypeForQuestion(question.surQn?.type)
                } catch (e: Exception) {
                    getChartTypeForQuestion(question.questionType)
                }
                chartStatus.add(chartType)
            }
            // One page flag per pageAndQnCount entry, all ticked, matching the all-ticked
            // questions.
            val pageCount = currentState.createReportQuestions.pageAndQnCount.size
            for (i in 0 until pageCount) {
                pageStatus.add(true)
            }
            syncSelectionState()
            return
        }
        
        // Edit Mode
        questions.forEach { question ->
            questionStatus.add(false)
            // Same fallback as in create mode, so both modes start from the same default charts.
            val chartType = try {
                getChartTypeForQuestion(question.surQn?.type)
            } catch (e: Exception) {
                getChartTypeForQuestion(question.questionType)
            }
            chartStatus.add(chartType)
        }
        currentState.createReportQuestions.pageAndQnCount.forEach { _ ->
            pageStatus.add(false)
        }

        if (reportType == ReportType.Trend) {
            // viewType "from_today" in the saved report turns the day-count form on; any other
            // value selects the date range.
            _uiState.update { it.copy(showDaysCount = currentState.reportInfo?.viewType == "from_today") }
        }

        if (reportType == ReportType.Custom || reportType == ReportType.Trend) {
            // Parses the raw saved response, falling back to the text of reportInfo itself. Any
            // parse failure is logged, and slots 0 and 1 keep whatever was set before it.
            val response = currentState.reportInfo?.response ?: currentState.reportInfo.toString()
            try {
                val jsonObject = org.json.JSONObject(response)
                if (jsonObject.has("stats")) {
                    val stats = jsonObject.optJSONArray("stats")
                    if (stats != null && stats.length() > 0) {
                        for (i in 0 until stats.length()) {
                            val stat = stats.getJSONObject(i)
                            val type = stat.optString("type")
                            // A "response_count" stat ticks slot 0 and any other stat type ticks
                            // slot 1, so a saved rating_average lands on slot 1.
                            val index = if (type != "response_count") 1 else 0
                            questionStatus[index] = true

                            if (type == "response_count") {
                                // A missing representation keeps the current count toggles, and a
                                // missing key inside it reads as true.
                                val representation = stat.optJSONObject("representation")
                                representation?.let { rep ->
                                    _uiState.update { state ->
                                        state.copy(
                                            showSurveyVisitsCount = rep.optBoolean("showSurveyVisitsCount", true),
                                            showTotalCount = rep.optBoolean("showTotalCount", true),
                                            showCompletedCount = rep.optBoolean("showCompletedCount", true),
                                            showPartialCount = rep.optBoolean("showPartialCount", true)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                if (jsonObject.has("responderStatistic")) {
                    // A Trend report stores its slot 1 choice as responderStatistic instead of a
                    // stat, so its presence also ticks slot 1.
                    questionStatus[1] = true
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }

        // Applies the saved questions and variables, then pushes the finished lists to the state
        // and ends the loading form that init started.
        addInitialStatusForEdit()
        syncSelectionState()
        _uiState.update { it.copy(isLoading = false) }
    }

    /**
     * Default chart for a question type. CrossTab reports prefer the trend map, then the custom
     * map; other types use only the custom map. A type in neither map, including null, gets the
     * data_only text, which means "no chart".
     */
    private fun getChartTypeForQuestion(type: String?): String {
        return if (reportType.type == ReportType.CrossTab.type) {
            when {
                QuestionConstants.ZS_TREND_DEFAULT_CHART.containsKey(type) -> QuestionConstants.ZS_TREND_DEFAULT_CHART[type]?.type!!
                QuestionConstants.ZS_CUSTOM_DEFAULT_CHART.containsKey(type) -> QuestionConstants.ZS_CUSTOM_DEFAULT_CHART[type]?.type.toString()
                else -> StringUtils.getStringVal(com.zoho.survey.summary.R.string.data_only)
            }
        } else {
            when {
                QuestionConstants.ZS_CUSTOM_DEFAULT_CHART.containsKey(type) -> QuestionConstants.ZS_CUSTOM_DEFAULT_CHART[type]?.type.toString()
                else -> StringUtils.getStringVal(com.zoho.survey.summary.R.string.data_only)
            }
        }
    }

    /**
     * Walks the pages in order, keeping the page index and the number of question slots before the
     * current page. For example, pages of 3 and 2 questions are handled as page 0 over slots 0–2,
     * then page 1 over slots 3–4.
     */
    private fun addInitialStatusForEdit() {
        val currentState = _uiState.value
        val reportInfo = currentState.reportInfo ?: return
        var position = 0
        var totalQns = 0
        
        currentState.createReportQuestions.pageAndQnCount.forEach { details ->
            when (details.key) {
                // Section keys are compared with the localized labels, so variable sections are
                // recognised only when their key equals these strings.
                StringUtils.getStringVal(com.zoho.survey.summary.R.string.respondent_custom_variables) -> {
                    updateVariableStatus(position, totalQns, details.value.toInt(), reportInfo.respondentVariables, "respondentVariables")
                }
                StringUtils.getStringVal(com.zoho.survey.summary.R.string.custom_variables) -> {
                    updateVariableStatus(position, totalQns, details.value.toInt(), reportInfo.customVariables, "customVariables")
                }
                else -> updateQuestionStatus(position, totalQns, details.value.toInt(), reportInfo.questions)
            }
            position++
            totalQns += details.value.toInt()
        }
    }

    /**
     * Returns an empty string when the index is out of range or the entry has no question.
     */
    private fun getQuestionIdAtIndex(index: Int): String {
        return try {
            _uiState.value.createReportQuestions.defaultSummaryQuestion[index].surQn?.id ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Ticks every slot on one page whose id matches a saved variable, restores that variable's
     * saved chart, and then sets the page flag when the whole page is ticked.
     */
    private fun <T> updateVariableStatus(
        pagePosition: Int,
        questionsInPreviousPages: Int,
        pageQuestionsCount: Int,
        variables: List<T>,
        arrayName: String
    ) {
        for (qnIndex in questionsInPreviousPages until pageQuestionsCount + questionsInPreviousPages) {
            val variable = variables.firstOrNull { getVariableId(it) == getQuestionIdAtIndex(qnIndex) }
            if (variable != null) {
                questionStatus[qnIndex] = true
                // The variable's position in the saved list is used as its position in the
                // arrayName array of the raw response, so both must be in the same order.
                val index = variables.indexOf(variable)
                try {
                    val responseStr = _uiState.value.reportInfo?.response
                    val jsonObject = org.json.JSONObject(responseStr)
                    val variableArray = jsonObject.optJSONArray(arrayName)
                    val rep = variableArray?.optJSONObject(index)
                    // Reads representation.graph.type. optString gives an empty string when "type"
                    // is absent, and a missing object anywhere on the path gives null, stored as
                    // an empty string.
                    val graphType = rep?.optJSONObject("representation")?.optJSONObject("graph")?.optString("type")
                    chartStatus[qnIndex] = graphType ?: ""
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                }
                // An empty chart, whether none was saved or the parse failed, falls back to the
                // default for the variable's type.
                if (chartStatus[qnIndex].isEmpty()) {
                    chartStatus[qnIndex] = getChartTypeForQuestion(getVariableType(variable))
                }
            }
        }
        // subList covers exactly this page's slots, so the page flag is true only if all of them
        // are ticked.
        val isAllSelected = questionStatus.subList(questionsInPreviousPages, questionsInPreviousPages + pageQuestionsCount).all { it }
        pageStatus[pagePosition] = isAllSelected
        syncSelectionState()
    }

    /**
     * Any value that is neither variable class yields an empty string.
     */
    private fun <T> getVariableId(variable: T): String? {
        return when (variable) {
            is RespondentVariable -> variable.id
            is CustomVariable -> variable.id
            else -> ""
        }
    }

    /**
     * The type comes from _type for respondent variables and from type for custom variables;
     * anything else yields null, which gets the data_only default.
     */
    private fun <T> getVariableType(variable: T): String? {
        return when (variable) {
            is RespondentVariable -> variable._type
            is CustomVariable -> variable.type
            else -> null
        }
    }

    /**
     * Same steps as updateVariableStatus, for survey questions matched by id against the
     * "questions" array of the saved response.
     */
    private fun updateQuestionStatus(
        pagePosition: Int,
        questionsInPreviousPages: Int,
        pageQuestionsCount: Int,
        questions: List<Question>
    ) {
        for (qnIndex in questionsInPreviousPages until pageQuestionsCount + questionsInPreviousPages) {
            val question = questions.firstOrNull { it.id == getQuestionIdAtIndex(qnIndex) }
            if (question != null) {
                questionStatus[qnIndex] = true
                val index = questions.indexOf(question)
                try {
                    val responseStr = _uiState.value.reportInfo?.response
                    val jsonObject = org.json.JSONObject(responseStr)
                    val variableArray = jsonObject.optJSONArray("questions")
                    val rep = variableArray?.optJSONObject(index)
                    val graphType = rep?.optJSONObject("representation")?.optJSONObject("graph")?.optString("type")
                    chartStatus[qnIndex] = graphType ?: ""
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                }
                if (chartStatus[qnIndex].isEmpty()) {
                    chartStatus[qnIndex] = getChartTypeForQuestion(question.type)
                }
            }
        }
        val isAllSelected = questionStatus.subList(questionsInPreviousPages, questionsInPreviousPages + pageQuestionsCount).all { it }
        pageStatus[pagePosition] = isAllSelected
        syncSelectionState()
    }

    /**
     * Sets one question's tick and returns whether its whole page is now ticked. For Custom and
     * Trend, slot 0 cannot be changed, and the call reports true.
     */
    fun updateQuestionSelection(
        pageIndex: Int,
        qnIndex: Int,
        firstQnIndexInPage: Int,
        qnsCount: Int,
        status: Boolean
    ): Boolean {
        if (qnIndex == 0 && (reportType == ReportType.Custom || reportType == ReportType.Trend)) {
            return true
        }
        
        questionStatus[qnIndex] = status
        
        // Unticking any question always clears its page flag, so the other slots on the page need
        // no check.
        if (!status) {
            pageStatus[pageIndex] = false
            syncSelectionState()
            return false
        }

        // For example, with a page of 3 questions starting at slot 5, slots 5, 6 and 7 must all be
        // ticked for the page flag to become true.
        val isAllSelected = (firstQnIndexInPage until qnsCount + firstQnIndexInPage).all { questionStatus[it] }
        pageStatus[pageIndex] = isAllSelected
        syncSelectionState()
        return isAllSelected
    }

    /**
     * Ticks or unticks the page and every question slot on it; unlike updateQuestionSelection, it
     * does not protect slot 0.
     */
    fun updatePageSelection(
        pageIndex: Int,
        qnIndex: Int,
        firstQnIndexInPage: Int,
        qnsCount: Int,
        status: Boolean
    ) {
        pageStatus[pageIndex] = status
        for (index in firstQnIndexInPage until qnsCount + firstQnIndexInPage) {
            questionStatus[index] = status
        }
        syncSelectionState()
    }

    /**
     * Validates and then saves. Every failure path sets an error message in the state and stops
     * before any request is made.
     */
    fun saveReport() {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                val currentState = _uiState.value
                if (com.zoho.survey.core.util.StringUtils.isValidName(currentState.reportName)) {

                    val isTrend = reportType == ReportType.Trend
                    // Only Trend reports in date-range form check dates. A missing start or end
                    // date is first set to today, both in reportInfo and for this check.
                    if (isTrend && !currentState.showDaysCount) {
                        val startDateInfo = currentState.reportInfo?.startDate
                        val endDateInfo = currentState.reportInfo?.endDate
                        val (finalSd, finalEd) = if (startDateInfo.isNullOrEmpty() || endDateInfo.isNullOrEmpty()) {
                            val currentDate = getCurrentDate()
                            if (startDateInfo.isNullOrEmpty()) updateStartDate(currentDate)
                            if (endDateInfo.isNullOrEmpty()) updateEndDate(currentDate)
                            (if (startDateInfo.isNullOrEmpty()) currentDate else startDateInfo) to
                            (if (endDateInfo.isNullOrEmpty()) currentDate else endDateInfo)
                        } else {
                            startDateInfo to endDateInfo
                        }
                        // Both dates are parsed with the same pattern that getCurrentDate writes.
                        // A start later than the end sets the invalid-range message and nothing is
                        // saved.
                        val sdf = SimpleDateFormat("MM/dd/yyyy")
                        val start = sdf.parse(finalSd).time
                        val end = sdf.parse(finalEd).time
                        if (start > end) {
                            _uiState.update {
                                it.copy(
                                    errorMsg = StringUtils.getStringVal(com.zoho.survey.summary.R.string.invalid_date_range_msg)
                                )
                            }
                            return@launch
                        }
                    }

                    // A CrossTab report needs a row question and at least one ticked question to
                    // compare it with.
                    if (reportType == ReportType.CrossTab) {
                        val rows = currentState.reportInfo?.rows
                        if (rows.isNullOrEmpty()) {
                            _uiState.update {
                                it.copy(
                                    isError = true,
                                    errorMsg = StringUtils.getStringVal(com.zoho.survey.summary.R.string.select_ct_source_qn)
                                )
                            }
                            return@launch
                        } else if (!questionStatus.contains(true)) {
                            _uiState.update {
                                it.copy(
                                    isError = true,
                                    errorMsg = StringUtils.getStringVal(com.zoho.survey.summary.R.string.select_ct_compare_qn)
                                )
                            }
                            return@launch
                        }
                    }
                    // Clears earlier errors and shows loading before the payload is built.
                    _uiState.update { it.copy(isLoading = true, isError = false, nameErrorMsg = "") }
                    // setPayload fills reportInfo's lists from the selection, and createReport
                    // then reads those lists, so this order is required.
                    setPayload()
                    createReport()
                } else {
                    // An empty name and a name that fails validation get different messages.
                    _uiState.update {
                        it.copy(
                            isError = true,
                            nameErrorMsg = StringUtils.getStringVal(
                                if (com.zoho.survey.core.util.StringUtils.isEmpty(currentState.reportName)) {
                                    com.zoho.survey.summary.R.string.empty_report_name
                                } else {
                                    com.zoho.survey.summary.R.string.invalid_report_name
                                }
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    private fun getCurrentDate(): String {
        // Formats in the same MM/dd/yyyy pattern that saveReport parses.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Tracks a create or edit event, builds the payload and sends it through the matching
     * repository call; CreateReportCollector handles the result.
     */
    private fun createReport() {
        viewModelScope.launch(baseExceptionHandler) {
            val data = JSONObject()
            try {
                if (isEditMode) {
                    // The report id is added to the event only when editing.
                    data.put("id", _uiState.value.reportInfo?.id)
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
            AppticsUtil.trackEvent(
                if (isEditMode) "v2_edit_report" else "v2_create_report",
                "v2_report_create",
                data
            )
            
            val payload = getPayload()
            // getPayload returns null only when a CrossTab column repeats the row question, and it
            // has already set that error message.
            if (payload == null) {
                _uiState.update { it.copy(isLoading = false, isError = true) }
                return@launch
            }
            
            // In edit mode without a report id no request is sent, and the code after this only
            // clears loading.
            val flow = if (isEditMode) {
                val reportId = _uiState.value.reportInfo?.id
                if (reportId != null) {
                    summaryRepository.editCustomReport(isShared, portalId, departmentId, surveyId, reportId, payload, reportType)
                } else {
                    null
                }
            } else {
                summaryRepository.createCustomReport(isShared, portalId, departmentId, surveyId, payload, reportType)
            }
            
            flow?.collect(CreateReportCollector(this@NewReportViewModel))
            // Loading is cleared once the flow has completed, whatever the collector did with the
            // result.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Tracks a delete event, then deletes the report with the id in reportInfo; with no id nothing
     * is requested.
     */
    fun deleteReport() {
        val data = JSONObject()
        try {
            data.put("id", _uiState.value.reportInfo?.id)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        AppticsUtil.trackEvent("v2_delete_report", "v2_report_create", data)
        viewModelScope.launch(baseExceptionHandler) {
            try {
                val reportId = _uiState.value.reportInfo?.id
                reportId?.let {
                    summaryRepository.deleteCustomReport(isShared, portalId, departmentId, surveyId, it, reportType).collect(DeleteReportCollector(this@NewReportViewModel))
                }
            } catch (ex: Exception) {
                AppticsUtil.trackUnHandledException(ex)
                LoggerUtil.logException(ex)
                _uiState.update { it.copy(isLoading = false, isError = true) }
            }
        }
    }

    /**
     * Rebuilds reportInfo's question and variable lists in place from the current ticks. Clearing
     * first means repeated saves do not add the same entries twice.
     */
    private fun setPayload() {
        val currentState = _uiState.value
        val reportInfo = currentState.reportInfo ?: return
        reportInfo.questions.clear()
        reportInfo.respondentVariables.clear()
        reportInfo.customVariables.clear()
        var position = 0
        // position is the first question slot of each section. For example, sections of 3 and 2
        // slots start at slots 0 and 3.
        currentState.createReportQuestions.pageAndQnCount.forEach { section ->
            when (section.key) {
                StringUtils.getStringVal(com.zoho.survey.summary.R.string.respondent_custom_variables) -> saveRespondentVariables(position, section.value.toInt())
                StringUtils.getStringVal(com.zoho.survey.summary.R.string.custom_variables) -> saveCustomVariables(position, section.value.toInt())
                else -> saveQuestions(position, section.value.toInt())
            }
            position += section.value.toInt()
        }
    }

    /**
     * Adds a respondent variable for each ticked slot in the range, keyed by the summary entry's
     * id.
     */
    private fun saveRespondentVariables(questionsPosition: Int, questionCount: Int) {
        for (i in questionsPosition until questionsPosition + questionCount) {
            if (questionStatus[i]) {
                val question = _uiState.value.createReportQuestions.defaultSummaryQuestion[i].surQn?.id!!
                val respondentVariable = RespondentVariable.toRespondentVariable(question)
                // An empty or data_only chart is not stored, so the variable is sent without a
                // representation.
                if (!chartStatus[i].isNullOrEmpty() && chartStatus[i] != StringUtils.getStringVal(com.zoho.survey.summary.R.string.data_only)) {
                    respondentVariable.answerRepresentation = chartStatus[i]
                }
                _uiState.value.reportInfo?.respondentVariables?.add(respondentVariable)
            }
        }
    }

    /**
     * Same as saveRespondentVariables, for custom variables.
     */
    private fun saveCustomVariables(questionsPosition: Int, questionCount: Int) {
        for (i in questionsPosition until questionsPosition + questionCount) {
            if (questionStatus[i]) {
                val question = _uiState.value.createReportQuestions.defaultSummaryQuestion[i].surQn?.id!!
                val customVariable = CustomVariable.toCustomVariable(question)
                if (!chartStatus[i].isNullOrEmpty() && chartStatus[i] != StringUtils.getStringVal(com.zoho.survey.summary.R.string.data_only)) {
                    customVariable.answerRepresentation = chartStatus[i]
                }
                _uiState.value.reportInfo?.customVariables?.add(customVariable)
            }
        }
    }

    /**
     * The inner catch skips one question that fails, such as one with a null id. The outer catch
     * stops the rest of the section, for example when a slot lies outside the status list.
     */
    private fun saveQuestions(questionsPosition: Int, questionCount: Int) {
        for (i in questionsPosition until questionsPosition + questionCount) {
            try {
                if (questionStatus[i]) {
                    try {
                        val question = _uiState.value.createReportQuestions.defaultSummaryQuestion[i].surQn?.id!!
                        val finalQuestion = Question.toQuestion(question)
                        if (!chartStatus[i].isNullOrEmpty() && chartStatus[i] != StringUtils.getStringVal(com.zoho.survey.summary.R.string.data_only)) {
                            finalQuestion.answerRepresentation = chartStatus[i]
                        }
                        _uiState.value.reportInfo?.questions?.add(finalQuestion)
                    } catch (e: Exception) {
                        LoggerUtil.logException(e)
                    }
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                return
            }
        }
    }

    /**
     * Produces {"graph": {"enabled": true, "type": chartType}}.
     */
    private fun getDefaultRepresentation(chartType: String): JSONObject {
        val graph = JSONObject().apply {
            put("enabled", true)
            put("type", chartType)
        }
        return JSONObject().put("graph", graph)
    }

    /**
     * Builds the request body from the current state and reportInfo. It returns null only when a
     * CrossTab column repeats the row. Other exceptions are logged and whatever was built so far
     * is returned; a null reportInfo gives an empty object.
     */
    private fun getPayload(): JSONObject? {
        val currentState = _uiState.value
        val payload = JSONObject()
        try {
            val reportInfo = currentState.reportInfo ?: return payload
            payload.put("name", currentState.reportName)

            if (reportType == ReportType.Trend || reportType == ReportType.Custom) {
                val stats = JSONArray()
                // The response-count stat is always sent for Custom and Trend reports, carrying
                // the four count toggles.
                stats.put(JSONObject().put("type", "response_count").put("representation", JSONObject()
                    .put("showSurveyVisitsCount", currentState.showSurveyVisitsCount)
                    .put("showTotalCount", currentState.showTotalCount)
                    .put("showCompletedCount", currentState.showCompletedCount)
                    .put("showPartialCount", currentState.showPartialCount)))

                try {
                    // Slot 1 maps to responderStatistic for Trend and to a rating_average stat for
                    // Custom.
                    if (questionStatus[1]) {
                        if (reportType == ReportType.Trend) {
                            payload.put("responderStatistic", JSONObject())
                        } else {
                            stats.put(JSONObject().put("type", "rating_average"))
                        }
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                }
                if (stats.length() > 0) {
                    payload.put("stats", stats)
                }
            }

            // The interval type is sent whenever set; showDaysCount then chooses between a day
            // count and a date range.
            if (reportType == ReportType.Trend) {
                if (!reportInfo.intervalType.isNullOrEmpty()) {
                    payload.put("intervalType", reportInfo.intervalType)
                }
                if (currentState.showDaysCount) {
                    payload.put("intervalCount", reportInfo.intervalCount)
                    payload.put("viewType", "from_today")
                } else {
                    if (!reportInfo.startDate.isNullOrEmpty()) payload.put("startDate", reportInfo.startDate)
                    if (!reportInfo.endDate.isNullOrEmpty()) payload.put("endDate", reportInfo.endDate)
                    payload.put("viewType", "date_range")
                }
            }

            // The row goes in "rows". Every ticked question and variable becomes a column, in the
            // order respondent variables, custom variables, then questions.
            if (reportType == ReportType.CrossTab) {
                var rowsId = ""
                val rows = reportInfo.rows
                if (!rows.isNullOrEmpty()) {
                    rowsId = rows[0]
                    payload.put("rows", JSONArray(rows.toList()))
                }
                val columns = JSONArray()
                reportInfo.respondentVariables?.forEach { respondent ->
                    if (respondent.id == rowsId) {
                        _uiState.update { state ->
                            state.copy(
                                isError = true,
                                errorMsg = StringUtils.getStringVal(com.zoho.survey.summary.R.string.row_col_qn_unique)
                            )
                        }
                        // forEach is inline, so this return leaves getPayload itself and no
                        // payload is sent.
                        return null
                    } else {
                        columns.put(getQuestionObject(respondent.id, respondent.answerRepresentation))
                    }
                }
                reportInfo.customVariables?.forEach { custom ->
                    if (custom.id == rowsId) {
                        _uiState.update { state ->
                            state.copy(
                                isError = true,
                                errorMsg = StringUtils.getStringVal(com.zoho.survey.summary.R.string.row_col_qn_unique)
                            )
                        }
                        return null
                    } else {
                        columns.put(getQuestionObject(custom.id, custom.answerRepresentation))
                    }
                }
                reportInfo.questions?.forEach { question ->
                    if (question.id == rowsId) {
                        _uiState.update { state ->
                            state.copy(
                                isError = true,
                                errorMsg = StringUtils.getStringVal(com.zoho.survey.summary.R.string.row_col_qn_unique)
                            )
                        }
                        return null
                    } else {
                        columns.put(getQuestionObject(question.id, question.answerRepresentation))
                    }
                }
                payload.put("columns", columns)
            } else {
                // Other report types send each non-empty list under its own key and leave out
                // empty ones.
                val respondentVariables = reportInfo.respondentVariables
                if (!respondentVariables.isNullOrEmpty()) {
                    val variables = JSONArray()
                    respondentVariables.forEach { variables.put(getQuestionObject(it.id, it.answerRepresentation)) }
                    payload.put("respondentVariables", variables)
                }
                val customVariables = reportInfo.customVariables
                if (!customVariables.isNullOrEmpty()) {
                    val variables = JSONArray()
                    customVariables.forEach { variables.put(getQuestionObject(it.id, it.answerRepresentation)) }
                    payload.put("customVariables", variables)
                }
                val questions = reportInfo.questions
                if (!questions.isNullOrEmpty()) {
                    val array = JSONArray()
                    questions.forEach { array.put(getQuestionObject(it.id, it.answerRepresentation)) }
                    payload.put("questions", array)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return payload
    }

    /**
     * Builds one entry such as {"id": id, "defaultStatsEnabled": true}, adding a graph
     * representation only when a chart other than data_only is set.
     */
    private fun getQuestionObject(id: String?, chart: String?): JSONObject {
        val variable = JSONObject().put("id", id)
        if (chart != null && chart != StringUtils.getStringVal(com.zoho.survey.summary.R.string.data_only)) {
            variable.put("representation", getDefaultRepresentation(chart))
        }
        variable.put("defaultStatsEnabled", true)
        return variable
    }

    // region Helper Methods
    fun getQuestionDetailsById(id: String): Question? {
        // Returns the question of the first summary entry with that id, or null when none matches.
        return _uiState.value.createReportQuestions.defaultSummaryQuestion.find { it.surQn?.id == id }?.surQn
    }
    // endregion
}
