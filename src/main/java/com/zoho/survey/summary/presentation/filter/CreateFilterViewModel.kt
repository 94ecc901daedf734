/*
 * Backs the screen that creates or edits a survey response filter. On start it reads the
 * navigation arguments and loads the survey's collectors, then loads the saved filter or begins a
 * new one. It keeps the choices as Compose and flow state: response statuses, languages, a date
 * range, collectors and per-question conditions. Question conditions are drafted in a pending
 * list, checked and merged into an edit map, and copied into the committed map on accept. The
 * committed state and those choices are turned into a JSON body and sent to the repository as an
 * add or update.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.DateUtils
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.resources.utils.getStringVal
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.model.filterConditions.AddCondition
import com.zoho.survey.summary.domain.model.filterConditions.Condition
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.details.Column
import com.zoho.survey.surveylist.domain.model.details.Field
import com.zoho.survey.surveylist.domain.model.details.Question
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The navigation arguments come from savedStateHandle, which is read only inside the init
 * coroutine; the three injected services supply portal data, the questions, filter loading, saving
 * and deleting.
 */
@HiltViewModel
class CreateFilterViewModel@Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val dataStoreRepository: DataStoreRepository,
    savedStateHandle: SavedStateHandle
    ) :
    BaseViewModel() {

    /**
     * Set only in init; a method that reads it before that assignment has run, or after init
     * returned early, throws UninitializedPropertyAccessException.
     */
    lateinit var surveyId: String

    private var reportType = ""
    fun getReportType(): String = reportType
    fun setReportType(value: String) { reportType = value }

    /**
     * Filled from the current portal data in init, or "" when none is available; both ids go to
     * every repository call that loads, saves or deletes a filter.
     */
    lateinit var portalId: String
    lateinit var departmentId: String
    /**
     * Passed through to the repository to say whether the filter is loaded, saved or deleted in
     * the shared scope.
     */
    var isShared: Boolean = false

    /**
     * An empty value means a new filter: getFilterBody then leaves out "id" and acceptFilter asks
     * the repository for an add, not an update.
     */
    private var filterId = ""
    fun getFilterId(): String = filterId
    fun setFilterId(value: String) { filterId = value }

    /**
     * Holds the filter as loaded from the server; its conditions seed the form, and its
     * matrix-type conditions are copied unchanged into each saved body by getConditionsArray.
     */
    internal var _filterConditions = mutableStateOf<FilterConditions?>(null)
    internal val filterConditions = _filterConditions
    fun getFilterConditions(): MutableState<FilterConditions?> = filterConditions

    /**
     * Committed conditions, keyed by question id; getConditionsArray serializes this map, not the
     * edit copy.
     */
    private var _conditionMap = mutableStateMapOf<String, List<Condition>>()
    internal var conditionMap = _conditionMap
    fun getConditionMap(): SnapshotStateMap<String, List<Condition>> = conditionMap
    fun setConditionMap(value: SnapshotStateMap<String, List<Condition>>) { conditionMap = value }

    /**
     * Question ids in the order they first got a condition from getConditionsAndChoices; it starts
     * with one "" entry, which init clears.
     */
    private var _conditionSortOrder = mutableStateListOf<String>("")
    internal var conditionSortOrder = _conditionSortOrder
    fun getConditionSortOrder(): SnapshotStateList<String> = conditionSortOrder
    fun setConditionSortOrder(value: SnapshotStateList<String>) { conditionSortOrder = value }

    /**
     * Working copy of conditionMap for an open edit; acceptCondition copies it back into
     * conditionMap and declineCondition rebuilds it from conditionMap.
     */
    private var _conditionMapEdit = mutableStateMapOf<String, List<Condition>>()
    internal var conditionMapEdit = _conditionMapEdit
    fun getConditionMapEdit(): SnapshotStateMap<String, List<Condition>> = conditionMapEdit
    fun setConditionMapEdit(value: SnapshotStateMap<String, List<Condition>>) { conditionMapEdit = value }

    private var _newConditionMap = mutableStateMapOf<String, List<Condition>>()
    private var newConditionMap = _newConditionMap
    fun getNewConditionMap(): SnapshotStateMap<String, List<Condition>> = newConditionMap
    fun setNewConditionMap(value: SnapshotStateMap<String, List<Condition>>) { newConditionMap = value }

    /**
     * Selected response status names; starts with one "" entry, which init clears before the
     * loaded filter's statuses are appended.
     */
    private var _responseStatus = mutableStateListOf<String>("")
    private val responseStatus = _responseStatus
    fun getResponseStatus(): SnapshotStateList<String> = responseStatus

    /**
     * Selected language codes, each written as its own language_condition; the initial "" entry is
     * cleared in init.
     */
    private var _languages = mutableStateListOf<String>("")
    private val languages = _languages
    fun getLanguages(): SnapshotStateList<String> = languages

    /**
     * Collectors of the survey for the picker, replaced as a whole by loadCollectors.
     */
    private val _collectors = mutableStateListOf<CollectorItem>()
    private val collectors: SnapshotStateList<CollectorItem> = _collectors
    fun getCollectors(): SnapshotStateList<CollectorItem> = collectors

    /**
     * Collector ids picked by the user; each becomes a collector_condition with operator "equal".
     */
    private val _selectedCollectorIds = mutableStateListOf<String>()
    private val selectedCollectorIds: SnapshotStateList<String> = _selectedCollectorIds
    fun getSelectedCollectorIds(): SnapshotStateList<String> = selectedCollectorIds

    /**
     * When true, the body gets one no_associated_collector_condition with collectorId "0".
     */
    private val isNoCollectorSelected = mutableStateOf(false)
    fun isNoCollectorSelected(): MutableState<Boolean> = isNoCollectorSelected

    /**
     * Pending condition edits from the form, kept in insertion order and upserted by id;
     * addOldCondition checks and merges them into conditionMapEdit.
     */
    private val addCondition = ArrayList<AddCondition>()
    fun getAddCondition(): MutableList<AddCondition> = addCondition

    /**
     * Start and end strings go into the date_condition as they are, without parsing or
     * reformatting.
     */
    private val startDateValue = mutableStateOf("")
    fun getStartDateValue(): MutableState<String> = startDateValue

    private val endDateValue = mutableStateOf("")
    fun getEndDateValue(): MutableState<String> = endDateValue

    /**
     * Holds the localized match label; the saved operator is "or" only when it equals the
     * match_any string, otherwise "and".
     */
    internal val selected = mutableStateOf("")
    fun getSelected(): MutableState<String> = selected

    internal var _createQuestions = mutableStateOf<CreateReportQuestions?>(null)
    private val createQuestions = _createQuestions
    fun getCreateQuestions(): MutableState<CreateReportQuestions?> = createQuestions

    internal val questionIdMap = mutableStateMapOf<String,String>()
    fun getQuestionIdMap(): SnapshotStateMap<String, String> = questionIdMap

    /**
     * Question id to summary question; addOldCondition and getConditionsArray read each question's
     * type from here, and addOldCondition throws via !! for an id missing from it.
     */
    internal val qnObjIdMap = HashMap<String,DefaultSummaryQuestion>()
    fun getQnObjIdMap(): HashMap<String, DefaultSummaryQuestion> = qnObjIdMap

    private var _selectedQuestionName = mutableStateOf("")
    private val selectedQuestion = _selectedQuestionName
    fun getSelectedQuestion(): MutableState<String> = selectedQuestion

    /**
     * Trimmed before use; acceptFilter does nothing while the trimmed name is empty.
     */
    internal var _filterName = mutableStateOf("")
    private val filterName = _filterName
    fun getFilterName(): MutableState<String> = filterName

    private var _selectedQuestionType = mutableStateOf("")
    private val selectedQuestionType = _selectedQuestionType
    fun getSelectedQuestionType(): MutableState<String> = selectedQuestionType

    /**
     * One StateFlow for the loading, new-filter, updated and empty-conditions flags; each change
     * goes through update with copy, so unchanged flags keep their values.
     */
    internal val _uiState = MutableStateFlow(CreateFilterUiState())
    private val uiState = _uiState.asStateFlow()
    fun getUiState(): StateFlow<CreateFilterUiState> = uiState

    /**
     * deleteCondition appends to this text so its value changes on each removal and any reader of
     * the state is notified.
     */
    private var _isModifiedTemp = mutableStateOf("temp")
    private val isModifiedTemp = _isModifiedTemp
    fun isModifiedTemp(): MutableState<String> = isModifiedTemp

    private var reportName = mutableStateOf("")
    fun getReportName(): MutableState<String> = reportName

    private var isError = mutableStateOf(false)
    fun isError(): MutableState<Boolean> = isError

    private var nameErrorMsg = mutableStateOf("")
    fun getNameErrorMsg(): MutableState<String> = nameErrorMsg

    /**
     * Set by addOldCondition to the localized message of the first check that failed.
     */
    private var errorMsg = mutableStateOf("")
    fun getErrorMsg(): MutableState<String> = errorMsg

    /**
     * Runs once per view model: reads arguments, resets the lists, sets portal ids, starts the
     * collector load and then picks between loading a saved filter and starting a new one.
     */
    init {
        viewModelScope.launch(getBaseExceptionHandler())
        {
            // If is_shared or survey_id is absent the coroutine stops here, so nothing is loaded
            // and surveyId stays unset; a missing report_type or filter_id only becomes "".
            isShared = savedStateHandle.get<Boolean>("is_shared") ?: return@launch
            surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            reportType =  savedStateHandle.get<String>("report_type") ?: ""
            filterId = savedStateHandle.get<String>("filter_id") ?: ""
            // These lists start with a placeholder entry or may hold earlier values, and
            // setResponseStatusAndTime only appends, so they are emptied before any filter is read
            // in.
            languages.clear()
            responseStatus.clear()
            conditionSortOrder.clear()
            selectedCollectorIds.clear()
            isNoCollectorSelected.value = false
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
            // Loading stays true until getFilterCondition clears it; the new-filter path does not
            // reset isLoading here.
            _uiState.update {
                it.copy(isLoading = true)
            }
            loadCollectors()
            // loadCollectors starts its own coroutine, while portalId and departmentId are set
            // above before getFilterCondition reads them. The pause sits after starting that
            // coroutine.
            delay(500)
            // A filter_id equal to this literal text is treated like no id, so the screen starts a
            // new filter and loads only the questions.
            if (filterId.isNotEmpty() && filterId != "filterViewModel.filterID") {
                getFilterCondition(isShared, surveyId, true, filterId)
            } else {
                filterId = ""
                _uiState.update {
                    it.copy(isNewFilter = true)
                }
                setQuestionsList()

            }
        }
    }

    /**
     * Lets the screen reset isUpdated after it has handled a finished save, so the same save is
     * not handled twice.
     */
    fun clearUpdatedFlag() {
        _uiState.update {
            it.copy(
                isUpdated = false
            )
        }
    }

    private fun getPortalData() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
        }
    }

    /**
     * Collectors are fetched in a separate coroutine, so the list may still be empty when the
     * filter has loaded.
     */
    private fun loadCollectors() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            val response = defaultRepository.getCollectors(surveyId)
            collectors.clear()
            // A collector with a null id is dropped; a null name falls back to the id, e.g. id
            // "c1" with no name shows as "c1".
            collectors.addAll(
                response.mapNotNull { c ->
                    c.id?.let { id -> CollectorItem(id = id, name = c.name ?: id) }
                }
            )
        }
    }

    /**
     * Records the question picked in the form; a null type is stored as "" so readers never see
     * null.
     */
    fun addQuestion(msg: String, type: String?) {
        selectedQuestion.value = msg
        selectedQuestionType.value = type ?: ""
    }

    /**
     * Collects the repository flow for one filter: Loading shows the spinner, Success fills the
     * form and Error either falls back to a new filter or just stops loading.
     */
    private fun getFilterCondition(isFromShared: Boolean, surveyId: String, fetchfromSource: Boolean, filterId: String) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            defaultRepository
                .getFilterCondition(isFromShared,portalId,departmentId, surveyId, fetchfromSource, filterId)
                .collect { state ->
                    when (state) {
                        is Resource.Loading -> {
                            _uiState.update {
                                it.copy(isLoading = true)
                            }
                        }

                        is Resource.Success -> {
                            // With null data nothing is filled, yet the flags below still mark
                            // loading done.
                            if (state.data != null) {
                                filterConditions.value = state.data
                                // The form shows the loaded filter's name and match (as GetFilterConditionCollector does).
                                _filterName.value = state.data.name
                                // Any operator other than "or" shows as match all, and the label
                                // stored here is what getFilterBody later maps back to the
                                // operator.
                                selected.value = (if (state.data.operator == "or") com.zoho.survey.summary.R.string.match_any else com.zoho.survey.summary.R.string.match_all).getStringVal()
                                // The statuses, languages, dates and collectors must be filled
                                // before setQuestionsList starts collecting the questions.
                                setResponseStatusAndTime()
                                setQuestionsList()


                            }
                            // isNewFilter is set to true on every Success, for a loaded filter as
                            // well as for null data.
                            _uiState.update {
                                it.copy(isLoading = false, isNewFilter = true)
                            }
                        }

                        is Resource.Error -> {
                            val error = state.message ?: "Error"
                            // Only this message text starts a fresh filter: clearing filterId
                            // makes the next save an add, and the questions are loaded so the form
                            // still works.
                            if (error.contains("This filter condition was deleted")) {
                                _uiState.update {
                                    it.copy(isLoading = false)
                                }
                                this@CreateFilterViewModel.filterId = ""
                                setQuestionsList()
                            } else {
                                // Any other error only stops loading; the questions are not loaded
                                // on this path.
                                _uiState.update {
                                    it.copy(isLoading = false)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Maps the loaded filter's conditions onto the form by type; it appends without clearing, so
     * calling it twice adds duplicate statuses, languages and collector ids.
     */
    fun setResponseStatusAndTime() {

        filterConditions.value?.conditions?.forEach { condition ->
            if (condition.type == "response_status_condition") {
                responseStatus.add(condition.status)
            }
            if (condition.type == "language_condition") {
                languages.add(condition.language)
            }
            // Each date_condition sets only the non-empty ends, so an empty startDate or endDate
            // leaves the earlier value in place.
            if (condition.type == "date_condition") {
                if (condition.startDate.isNotEmpty()) {
                    startDateValue.value = condition.startDate
                }
                if (condition.endDate.isNotEmpty()) {
                    endDateValue.value = condition.endDate
                }
            }
            // A collector condition with an empty collectorId is skipped.
            if (condition.type == "collector_condition" && condition.collectorId.isNotEmpty()) {
                selectedCollectorIds.add(condition.collectorId)
            }
            if (condition.type == "no_associated_collector_condition") {
                isNoCollectorSelected.value = true
            }

        }

    }

    /**
     * Returns UTC midnight in epoch millis, either for an MM/dd/yyyy date or for a relative token
     * counted back from today's date.
     */
    fun convertStringToMillis(dateStr: String): Long {
        // Define the formatter for the date string
        val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

        // Check if the date string is in the correct format
        if (dateStr.isDateValid(formatter)) {
            // Parse the string to LocalDate
            val localDate = LocalDate.parse(dateStr, formatter)

            // Convert LocalDate to start of the day (00:00:00) in milliseconds since epoch
            return localDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        } else {
            var localDateTime = LocalDate.now()
            // A token such as "CURR_WEEK-2" splits into ["CURR_WEEK", "2"] and gives midnight two
            // weeks before today; "CURR_DATE" alone gives today; a count that is not a number
            // makes toLong throw NumberFormatException.
            val splitDate = dateStr.split("-")
            // An unknown prefix, or text that is neither a valid date nor a token, falls through
            // to today's midnight.
            when (splitDate.first()) {
                "CURR_MONTH" -> {
                    localDateTime = if (splitDate.size == 2) {
                        localDateTime.minusMonths(splitDate[1].toLong())
                    } else {
                        localDateTime
                    }
                    return localDateTime.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
                }

                "CURR_WEEK" -> {
                    localDateTime = if (splitDate.size == 2) {
                        localDateTime.minusWeeks(splitDate[1].toLong())
                    } else {
                        localDateTime
                    }
                    return localDateTime.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
                }

                "CURR_DATE" -> {
                    localDateTime = if (splitDate.size == 2) {
                        localDateTime.minusDays(splitDate[1].toLong())
                    } else {
                        localDateTime
                    }
                    return localDateTime.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
                }

                else -> return localDateTime.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            }
        }
    }

    /**
     * SetQuestionsListCollector is handed this view model and collects the questions flow for
     * surveyId, so surveyId must be set before this is called.
     */
    fun setQuestionsList() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            defaultRepository.getCreateReportQuestions(surveyId).collect(SetQuestionsListCollector(this@CreateFilterViewModel))
        }
    }

    private fun setConditionMap(qId: String, rowId: String, columnId: String, fieldId: String) {
        // The key moves to the row, column or field id once a sub-condition of it matches
        var mapKey = qId
        if (filterConditions.value?.conditions != null) {
            val conditionList = mutableListOf<Condition>()
            filterConditions.value?.conditions?.forEach { condition ->
                if (condition.customVarType.isNotEmpty() && condition.customVarId == mapKey) {
                    conditionList.add(condition)
                }
                if (condition.respondentVarType.isNotEmpty() && condition.respondentVarId == mapKey) {
                    conditionList.add(condition)
                }
                if (condition.qType.isNotEmpty()) {
                    if (condition.questionId == mapKey) {
                        if (!(condition.columnId.isNotEmpty() || condition.rowId.isNotEmpty() || condition.fieldId.isNotEmpty())) {
                            conditionList.add(condition)
                        } else if (condition.columnId == columnId || condition.rowId == rowId || condition.fieldId == fieldId) {
                            conditionList.add(condition)
                            if (rowId.isNotEmpty()) {
                                mapKey = rowId
                            } else if (columnId.isNotEmpty()) {
                                mapKey = columnId
                            } else if (fieldId.isNotEmpty()) {
                                mapKey = fieldId
                            }
                        }
                    }
                }

            }
            conditionMap[mapKey] = conditionList
        }
    }


    /**
     * Deletes the current filter on the server and then clears filterId; a thrown failure is
     * logged and only stops loading.
     */
    fun deleteCondition() {

        viewModelScope.launch(getBaseExceptionHandler()) {
            try {
                val json = JSONObject()
                json.put("surveyId", surveyId)
                json.put("filterId", filterId)
                // The tracking event carries the survey and filter ids and is sent before the
                // delete request is made.
                AppticsUtil.trackEvent("v2_delete_filter", "v2_filter", json)
                val response = defaultRepository.deleteFilter(isShared, portalId, departmentId, surveyId, filterId)
                filterId = ""
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
                _uiState.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Upserts one pending edit by id: a known id has its fields overwritten in place, a new id is
     * appended at the end.
     */
    fun addCondition(id: String, questionId: String, conditionValue1: String, conditionValue2: String, conditionOption: String) {
        val newCondition = AddCondition(
            id, questionId, conditionValue1, conditionValue2, conditionOption
        )
        val foundCond = addCondition.find { it.id == newCondition.id }
        if (foundCond != null) {
            foundCond.questionId = newCondition.questionId
            foundCond.conditionValue1 = newCondition.conditionValue1
            foundCond.conditionValue2 = newCondition.conditionValue2
            foundCond.conditionOption = newCondition.conditionOption
        } else {
            addCondition.add(newCondition)
        }
    }

    /**
     * Checks the pending edits in list order and merges each valid one into conditionMapEdit; the
     * first failure sets errorMsg and returns false, and edits before it have already been merged.
     */
    fun addOldCondition(): Boolean {
        addCondition.forEach { cAddCondition ->
            val id = cAddCondition.id
            val questionId = cAddCondition.questionId
            val conditionValue1 = cAddCondition.conditionValue1
            val conditionValue2 = cAddCondition.conditionValue2
            val conditionOption = cAddCondition.conditionOption
            // Every pending questionId must be in qnObjIdMap, or the !! here throws.
            val currentSummaryQn = qnObjIdMap[questionId]!!
            val isEmailCondition = (currentSummaryQn.surQn?.type ?: "") == QuestionType.Email.type || currentSummaryQn.surQn?.type == QuestionType.EmailTextBox.type
            val isDateCondition = (currentSummaryQn.surQn?.type ?: "" ) == QuestionType.Calendar.type ||  currentSummaryQn.surQn?.type == QuestionType.Date.type
            // The checks run in this order and only the first match counts, e.g. an email question
            // with an empty value reports the empty-value message, not the invalid-email one.
            when {
                // Only an option containing "Answered" may have an empty first value; any other
                // option needs it.
                conditionValue1.isEmpty() && !conditionOption.contains("Answered") -> {
                    errorMsg.value = com.zoho.survey.resources.R.string.empty_compare_value.getStringVal()
                    return false
                }
                conditionOption.contains("between") && conditionValue2.isEmpty() -> {
                    errorMsg.value = com.zoho.survey.resources.R.string.empty_compare_value.getStringVal()
                    return false
                }
                isEmailCondition && !com.zoho.survey.core.util.StringUtils.isValidEmail(conditionValue1) -> {
                    errorMsg.value = com.zoho.survey.resources.R.string.invalid_mail_address.getStringVal()
                    return false
                }
                // For date questions, equal non-empty start and end values are rejected as a
                // range.
                isDateCondition && conditionValue1.isNotEmpty() && conditionValue1 == conditionValue2 -> {
                    errorMsg.value = com.zoho.survey.resources.R.string.invalid_date_range_msg_desc_cond.getStringVal()
                    return false
                }
                else -> {
                    // Writing into this list assumes it is mutable; lists put here by this class
                    // are ArrayList or come from deepCloneList, both mutable.
                    if (conditionMapEdit.containsKey(questionId)) {
                        val condList = conditionMapEdit[questionId] as MutableList<Condition>
                        val cond = condList.firstOrNull { cCondition -> cCondition.id == id }
                        if (cond != null) {
                            // An existing condition is rebuilt in its slot, with its old fields as
                            // defaults and the first condition's type passed as conditiontype.
                            condList.indexOf(cond).let { index ->
                                condList[index] = getConditionsAndChoices(
                                    id,
                                    qnObjIdMap[questionId]!!.surQn!!,
                                    qnObjIdMap[questionId]!!,
                                    conditionValue1, conditionValue2, conditionOption,
                                    cond,
                                    condList[0].type,
                                    questionId
                                )
                            }
                        } else {
                            // An id not yet in the list is appended at its end.
                            condList.size.let {
                                condList.add(it, getConditionsAndChoices(
                                    id,
                                    qnObjIdMap[questionId]!!.surQn!!,
                                    qnObjIdMap[questionId]!!,
                                    conditionValue1, conditionValue2, conditionOption,
                                    cond,
                                    "conList[0].type",
                                    questionId
                                ))
                            }
                        }
                        condList.let {
                            conditionMapEdit[questionId] = it
                        }
                    } else {
                        // First condition for this question: a new list is stored under the
                        // question id.
                        val condList = ArrayList<Condition>()
                        condList.add(
                            getConditionsAndChoices(
                                id,
                                qnObjIdMap[questionId]!!.surQn!!,
                                qnObjIdMap[questionId]!!,
                                conditionValue1, conditionValue2, conditionOption,
                                null,
                                "conList[0].type",
                                questionId
                            )
                        )
                        conditionMapEdit[questionId] = condList
                    }

                }
            }
        }
        return true
    }

    /**
     * Commits only when every pending edit passes; on false conditionMap is left as it was.
     */
    fun acceptCondition() : Boolean{
        val ifAccepted = addOldCondition()
        if (ifAccepted) {
            deepCloneSnapshotStateMap(conditionMapEdit, conditionMap)
        }
        return ifAccepted
    }

    /**
     * The edit copy is emptied first because the deep clone only adds and overwrites keys, so an
     * edit-only key would otherwise survive the decline.
     */
    fun declineCondition() {
        conditionMapEdit.clear()
        deepCloneSnapshotStateMap(conditionMap, conditionMapEdit)
    }

    /**
     * Drops every condition of one question from both maps and from the sort order, discards
     * pending edits and then re-syncs the edit copy from the committed map.
     */
    fun swipeRemoveCondition(questionId: String) {

        addCondition.clear()
        if (conditionMapEdit.containsKey(questionId)) {
            conditionMapEdit.remove(questionId)
            conditionMap.remove(questionId)
            if (conditionSortOrder.contains(questionId))
            conditionSortOrder.remove(questionId)


        }
        addCondition.clear()
        deepCloneSnapshotStateMap(conditionMap, conditionMapEdit)
    }

    /**
     * Saves through the repository only when the trimmed name is non-empty and at least one
     * condition was built; otherwise it returns without a request or message.
     */
    fun acceptFilter() {
        if (filterName.value.trim().isNotEmpty()) {
            // getFilterBody must run before the check below, because it is what sets
            // isConditionEmpty for this save.
            val filterBody = getFilterBody()
            if (_uiState.value.isConditionEmpty == false) {
                viewModelScope.launch(getBaseExceptionHandler()) {
                    try {
                        var saveFailed = false
                        // filterId.isNotEmpty() tells the repository whether to update an existing
                        // filter or add a new one.
                        defaultRepository.addFilter(isShared, portalId,departmentId,surveyId, filterId, filterId.isNotEmpty(), filterBody)
                            .collect { addFilterResponse ->
                                when(addFilterResponse) {
                                    is Resource.Loading -> {
                                        _uiState.update {
                                            it.copy(
                                                isLoading = true
                                            )
                                        }
                                    }
                                    is Resource.Success -> {
                                        // isUpdated is set only when the success carries data; a
                                        // null result just ends loading here.
                                        if (addFilterResponse.data != null) {
                                            _uiState.update {
                                                it.copy(
                                                    isUpdated = true,
                                                    isLoading = false
                                                )
                                            }
                                        } else _uiState.update {
                                            it.copy(isLoading = false)
                                        }
                                    }
                                    is Resource.Error -> {
                                        saveFailed = true
                                        _uiState.update {
                                            it.copy(
                                                isLoading = false
                                            )
                                        }
                                    }
                                }

                            }
                        // After the flow ends with no Error emitted, isUpdated is set even if
                        // Success carried null data.
                        if (!saveFailed) _uiState.update {
                            it.copy(isUpdated = true)
                        }
                    } catch (e: JSONException) {
                        _uiState.update {
                            it.copy(isUpdated = true)
                        }
                    } catch (e: Exception) {
                        AppticsUtil.trackUnHandledException(e)
                        LoggerUtil.logException(e)
                        _uiState.update {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Copies every entry of originalMap into toBeCopiedMap as a fresh list; keys only in the
     * target remain, so callers that need an exact copy clear the target first.
     */
    fun deepCloneSnapshotStateMap(originalMap: SnapshotStateMap<String, List<Condition>>, toBeCopiedMap: SnapshotStateMap<String, List<Condition>>) {
        originalMap.forEach { (key, list) ->
            list?.let { toBeCopiedMap[key] = deepCloneList(it) }
        }
    }

    /**
     * Builds a new list of copy() results, so neither the list nor any Condition object is shared
     * with the source list.
     */
    private fun deepCloneList(list: List<Condition>): MutableList<Condition> {
        // Perform deep cloning of the list
        val deepClonedList  = mutableListOf<Condition>()
        list.forEach { condition ->
            // Clone each Condition object
            val clonedCondition = condition.copy()
            deepClonedList .add(clonedCondition)
        }

        return deepClonedList
    }

    /**
     * Ids containing "temp_cond" are edits not yet merged, so they are removed from the pending
     * list only; other ids are removed from the question's list in conditionMapEdit.
     */
    fun deleteCondition(id:String, questionId: String) {
        // A missing id in either place is a no-op: removeIf finds nothing, and remove(null)
        // removes nothing.
        if (id.contains("temp_cond")) {
            addCondition.removeIf { it.id == id }
        } else {
            if (conditionMapEdit.containsKey(questionId)) {
                val condList = conditionMapEdit[questionId] as MutableList<Condition>
                val cond = condList.firstOrNull { it.id == id }
                condList.remove(cond)
                conditionMapEdit[questionId] = condList
                // Each append changes the state value, which notifies any reader of it.
                _isModifiedTemp.value += "1"
                _isModifiedTemp.value += "1"
            }
        }

    }

    /**
     * Builds one Condition from the form values, starting from oldCondition's fields or fixed
     * defaults, then setting type, operator and values per question kind; it also records qId in
     * conditionSortOrder.
     */
    fun getConditionsAndChoices(
        conditionId: String,
        questionObj: Question,
        defaultSummaryQuestion: DefaultSummaryQuestion,
        value1: String,
        value2: String, conditionOption: String, oldCondition: Condition? = null, conditiontype: String? = null, qId: String):Condition {
        // -10001 is the "not set" value: serializing code writes answerCount, ratingUpto and
        // toAnswerCount only above -1, or for ratingUpto only when different from -10001.
        var valueFour = oldCondition?.answerCount ?: -10001
        var valueFive = oldCondition?.columnId ?: ""
        val valueSix = oldCondition?.conditionSeqNo ?: 0
        var valueSeven = oldCondition?.endDate ?: ""
        var valueEight = oldCondition?.fieldId ?: ""
        var valueNine = oldCondition?.fieldType ?: ""
        val valueEleven = oldCondition?.language ?: ""
        var valueTwelve = oldCondition?.optionId ?: ""
        var valueThir = questionObj.id
        var valueFour1 = oldCondition?.rating ?: 0
        var valueFiveThir = oldCondition?.ratingUpto ?: -10001
        val valueSixThir = oldCondition?.rowId ?: ""
        var valueSevenThir = oldCondition?.startDate ?: ""
        val valueEightThir = oldCondition?.status ?: ""
        val valueNineThir = oldCondition?.toAnswerCount ?: -10001
        var valueTwenty = oldCondition?.toValue ?: 0
        // conditiontype only seeds the type; every branch below overwrites it unless an exception
        // interrupts them.
        var valueOne = conditiontype ?: ""
        var valueTwoT = oldCondition?.value ?: ""
        var valueOneO = questionObj.type ?: ""
        // Custom variable id and type
        var valueTen = ""
        var valueTwo = ""
        // Respondent variable id and type
        var valueThree = qId
        var valueFour2 = ""
        var valueNineT = "equal"
        // Answered and Not answered set answerCount to 1 and 0 and keep the operator "equal"; any
        // other option is mapped to an API operator name.
        if (conditionOption == com.zoho.survey.summary.R.string.not_answered.getStringVal()) {
            valueFour = 0
        } else if (conditionOption == com.zoho.survey.summary.R.string.answered.getStringVal()) {
            valueFour = 1
        } else {
            valueNineT = getCondValtoName(conditionOption)
        }
        try {
            // Heat map questions are stored as numeric text box conditions with questionId set to
            // qId and no respondent variable id.
            if (HeatMapFilterUtils.isHeatMap(questionObj.type)) {
                valueOneO = QuestionType.NumericTextBox.type
                valueThir = qId
                valueThree = ""
                // An answered or not-answered choice gives a count condition; otherwise value1 and
                // value2 become the number range, with a non-numeric value2 giving 0.
                if (valueFour > -1) {
                    valueOne = "question_answer_count_condition"
                } else {
                    valueFour = -10001
                    valueTwenty = value2.toIntOrNull() ?: 0
                    valueTwoT = value1
                    valueOne = "question_number_filling_condition"
                }
            } else if (QuestionType.Ranking.type.contains(questionObj.type!!)) {
                valueOne = "matrix_rating_condition"
                try {
                    valueFour1 = value1.toInt()
                } catch (e: NumberFormatException) {
                }
                try {
                    valueFiveThir = value2.toInt()
                } catch (e: NumberFormatException) {
                }
                valueThree = ""
            } else if (QuestionConstants.MULTIPLE_CHOICE_QUESTIONS.contains(questionObj.type)
                && !QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(questionObj.type)
                && questionObj.type != QuestionType.ContinuousSum.type)
            {
                // Multiple-choice custom variables keep qId as customVarId and take the option id
                // whose text equals value1.
                if (QuestionConstants.CUSTOM_VAR_QUESTIONS.contains(questionObj.type!!)) {
                    valueOne = "custom_variable_choice_condition"
                    valueTwo = questionObj.type!!
                    valueTwelve = getOptionId(questionObj.options, value1)
                    valueTen = qId
                } else if (QuestionType.Nps.type.contains(questionObj.type!!)
                    || QuestionType.LikertRating.type.contains(questionObj.type!!)
                    || QuestionType.StarRating.type.contains(questionObj.type!!)) {
                    valueOne = "rating_condition"
                    try {
                        valueFour1 = value1.toInt()
                    } catch (e: NumberFormatException) {
                    }
                    try {
                        valueFiveThir = value2.toInt()
                    } catch (e: NumberFormatException) {
                    }
                } else if (getOptionId(questionObj.options, value1) == questionObj.id) {
                    valueOne = "question_other_option_condition"
                } else {
                    valueTwelve = getOptionId(questionObj.options, value1)
                    valueOne = "question_choice_condition"
                }
                // A non-empty option on a choice weightage question always turns it into an
                // answer-count condition.
                if (QuestionType.ChoiceWeightage.equals(questionObj.type) && conditionOption.isNotEmpty()) {
                    valueOne = "question_answer_count_condition"
                }
                valueThree = ""
            } else if (QuestionConstants.CUSTOM_VAR_QUESTIONS.contains(questionObj.type)) {
                // The "RV" prefix marks a respondent variable: respondentVarId stays qId only in
                // this branch, and custom-variable questions store customVarId and type instead.
                if (defaultSummaryQuestion.questionPrefix == "RV") {
                    valueOne = "res_variable_text_filling_condition"
                    valueFour2 = questionObj.type!!
                } else {
                    valueOne = if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(valueOneO)) "custom_variable_number_filling_condition" else "custom_variable_text_filling_condition"
                    valueTen = qId
                    valueTwo = questionObj.type!!
                    valueThree = ""
                }
                if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(questionObj.type)) {
                    try {
                        valueTwenty = value2.toInt()
                    } catch (e: NumberFormatException) {
                    }
                }
                valueTwoT = value1
            } else {
                // value1 and value2 are epoch millis here; text that is not a number throws in
                // toLong, which the catch below only logs, so the returned condition keeps
                // whatever was set before.
                if (questionObj.type == QuestionType.Calendar.type) {
                    valueSevenThir = DateUtils.convertMillisToDate(value1.toLong()).toString()
                    if (value2.isNotEmpty()) {
                        valueSeven = DateUtils.convertMillisToDate(value2.toLong()).toString()
                    }
                    valueOne = "calendar_condition"
                } else {
                    if (questionObj.type == QuestionType.Demographic.type) {
                        valueNine = questionObj.type ?: ""
                        valueEight = questionObj.id
                        valueOne = "field_text_filling_condition"
                    } else {
                        valueOne = if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(questionObj.type)) "question_number_filling_condition" else "question_text_filling_condition"
                    }
                    if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(questionObj.type)) {
                        try {
                            valueTwenty = value2.toInt()
                        } catch (e: NumberFormatException) {
                        }
                    }
                    valueTwoT = value1
                }
                // Any question with columns becomes a matrix column condition whose columnId is
                // the column whose text equals value1, or "" if none matches.
                if (questionObj.columns.isNotEmpty()) {
                    valueFive = getColumnsId(questionObj.columns, value1)
                    valueOne = "matrix_column_condition"
                }
                // answerCount ends as 0 for Not answered, 1 for Answered and otherwise the earlier
                // value, which is -10001 unless oldCondition had one.
                var answerCount = 0
                if (conditionOption != com.zoho.survey.summary.R.string.not_answered.getStringVal()) {
                    answerCount = if (conditionOption == com.zoho.survey.summary.R.string.answered.getStringVal()) 1 else valueFour
                }
                // Fields are looked up by qId; a single text box field gives a field text
                // condition and a file upload field a field answer-count condition.
                if (questionObj.fields.isNotEmpty()) {
                    val field = getFieldId(questionObj.fields, qId)
                    if (field != null) {
                        valueEight = field.id
                        valueNine = field.type
                        if (valueNine == QuestionType.SingleTextBox.type) {
                            valueOne = "field_text_filling_condition"
                        } else if (valueNine == QuestionType.FileUpload.type) {
                            valueOne = "field_type_answer_count_condition"
                        }
                    }
                }
                valueFour = answerCount
                valueThree = ""
            }
            // For questions without fields, a count of 0 or more overrides the type chosen above:
            // "RV" gives the respondent variable count type, "CV" the custom variable one,
            // anything else the question one.
            if (valueFour > -1 && questionObj.fields.isEmpty()) {
                valueOne = when (defaultSummaryQuestion.questionPrefix) {
                    "RV" -> "res_variable_field_type_answer_count_condition"
                    "CV" -> "custom_variable_answer_count_condition"
                    else -> "question_answer_count_condition"
                }
            }

        } catch (e: Exception){
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        // Kept unique, so a question's place in the order is fixed by its first condition.
        if (!conditionSortOrder.contains(qId)) {
            conditionSortOrder.add(qId)
        }
        return Condition(valueFour, valueFive, valueSix, valueSeven, valueEight, valueNine, conditionId, valueEleven, valueNineT, valueTwelve, valueOneO, valueThir, valueFour1, valueFiveThir, valueSixThir, valueSevenThir, valueEightThir, valueNineThir, valueTwenty, valueOne, valueTwoT, valueTen, valueTwo, valueThree, valueFour2
        )
    }

    /**
     * Produces {id?, name, conditions, operator}; "id" is present only when filterId is non-empty,
     * so a new filter's body has no id.
     */
    fun getFilterBody(): JSONObject {
        val filterBody = JSONObject()
        try {

            if (filterId.isNotEmpty())
                filterBody.put("id", filterId)

            filterBody.put("name", filterName.value.trim())

            val condition = getConditionsArray()
            // Sets isConditionEmpty as a side effect, which acceptFilter reads right after this
            // returns.
            _uiState.update { it.copy(isConditionEmpty = condition?.length() == 0) }
            filterBody.put("conditions", condition)
            // The operator is taken back from the displayed match label: "or" for match any, "and"
            // otherwise.
            val operator = if (selected.value == com.zoho.survey.summary.R.string.match_any.getStringVal()) "or" else "and"
            filterBody.put("operator", operator)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return filterBody
    }

    /**
     * Assembles the conditions in a fixed order: response statuses, languages, the date range,
     * non-matrix question conditions, loaded matrix conditions, then the collector conditions.
     */
    fun getConditionsArray(): JSONArray {
        var conditionsArray = JSONArray()


        try {
            // Starts from the status array itself, so the statuses come first in the output.
            conditionsArray = getResponseStatusArr()

            languages.forEach { lang ->
                val langObj = JSONObject()
                langObj.put("type", "language_condition")
                langObj.put("language", lang)
                langObj.put("operator", "equal")
                conditionsArray.put(langObj)
            }

            // Start only gives startDate with "less_than_equal"; end only gives startDate set to
            // the end value with "greater_than_equal"; both give startDate, endDate and
            // "in_between_date", since that last put replaces the operator.
            if (startDateValue.value.isNotEmpty() || endDateValue.value.isNotEmpty()) {
                val dateObj = JSONObject()
                if (startDateValue.value.isNotEmpty())
                    dateObj.put("startDate", startDateValue.value)
                else
                    dateObj.put("operator", "greater_than_equal")

                if (endDateValue.value.isNotEmpty()) {
                    if (startDateValue.value.isEmpty())
                        dateObj.put("startDate", endDateValue.value)
                    else
                        dateObj.put("endDate", endDateValue.value)
                } else
                    dateObj.put("operator", "less_than_equal")

                if (startDateValue.value.isNotEmpty() && endDateValue.value.isNotEmpty())
                    dateObj.put("operator", "in_between_date")

                dateObj.put("type", "date_condition")
                conditionsArray.put(dateObj)
            }

            // Conditions of matrix questions are left out here; those come only from the loaded
            // filter further down.
            conditionMap.forEach { (key, condition) ->
                if (condition.isNotEmpty()) {
                    for (condObj in condition) {
                        // Keys with no question object in qnObjIdMap are skipped.
                        if (qnObjIdMap[key]?.surQn == null) continue
                        when (qnObjIdMap[key]?.surQn?.type ?: "") {
                            !in QuestionConstants.MATRIX_TYPE_QUESTIONS -> {
                                conditionsArray.put(getCondByQnType(key, qnObjIdMap[key]?.surQn?.type ?: "", condObj, qnObjIdMap[key]!!))
                            }
                            else -> {}
                        }
                    }
                }
            }

            // Matrix conditions are copied from the loaded filter field by field; empty strings
            // and negative numbers are left out, e.g. answerCount -10001 is not written.
            filterConditions.value?.conditions?.forEach { cond ->
                if (QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(cond.qType)) {
                    val condObj = JSONObject().apply {
                        if (cond.answerCount > -1)
                            put("answerCount", cond.answerCount)
                        if (cond.columnId.isNotEmpty())
                            put("columnId", cond.columnId)
                        if (cond.endDate.isNotEmpty())
                            put("endDate", cond.endDate)
                        if (cond.fieldId.isNotEmpty())
                            put("fieldId", cond.fieldId)
                        if (cond.fieldType.isNotEmpty())
                            put("fieldType", cond.fieldType)
                        if (cond.id.isNotEmpty())
                            put("id", cond.id)
                        if (cond.operator.isNotEmpty())
                            put("operator", cond.operator)
                        if (cond.optionId.isNotEmpty())
                            put("optionId", cond.optionId)
                        if (cond.qType.isNotEmpty())
                            put("qType", cond.qType)
                        if (cond.questionId.isNotEmpty())
                            put("questionId", cond.questionId)
                        if (cond.rating > -1)
                            put("rating", cond.rating)
                        if (cond.ratingUpto > -1)
                            put("ratingUpto", cond.ratingUpto)
                        if (cond.rowId.isNotEmpty())
                            put("rowId", cond.rowId)
                        if (cond.startDate.isNotEmpty())
                            put("startDate", cond.startDate)
                        if (cond.status.isNotEmpty())
                            put("status", cond.status)
                        if (cond.toAnswerCount > -1)
                            put("toAnswerCount", cond.toAnswerCount)
                        if (cond.toValue > -1)
                            put("toValue", cond.toValue)
                        if (cond.type.isNotEmpty())
                            put("type", cond.type)
                        if (cond.value.isNotEmpty())
                            put("value", cond.value)
                        if (cond.customVarId.isNotEmpty())
                            put("customVarId", cond.customVarId)
                        if (cond.customVarType.isNotEmpty())
                            put("customVarType", cond.customVarType)
                        if (cond.respondentVarId.isNotEmpty())
                            put("respondentVarId", cond.respondentVarId)
                        if (cond.respondentVarType.isNotEmpty())
                            put("respondentVarType", cond.respondentVarType)
                    }
                    conditionsArray.put(condObj)
                }
            }

            // The no-collector condition always goes before the picked collectors.
            if (isNoCollectorSelected.value) {
                conditionsArray.put(JSONObject().apply {
                    put("collectorId", "0")
                    put("type", "no_associated_collector_condition")
                    put("operator", "equal")
                })
            }
            selectedCollectorIds.forEach { cid ->
                conditionsArray.put(JSONObject().apply {
                    put("collectorId", cid)
                    put("type", "collector_condition")
                    put("operator", "equal")
                })
            }

        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return conditionsArray
    }

    /**
     * Writes the selected statuses in this list's fixed order, whatever order they were picked in;
     * any selected value not in the list is dropped.
     */
    fun getResponseStatusArr(): JSONArray {

        // A selected status appears once in the output even if responseStatus holds it twice,
        // since this list is walked, not the selection.
        val responseStatusList = listOf("partial", "completed", "disqualified", "over_quota")
        val responseStatusArr = JSONArray()


        try {
            responseStatusList.forEach { status ->
                if (responseStatus.contains(status)) responseStatusArr.put(getResponseStatus(status))
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return responseStatusArr

    }

    /**
     * Always sends id "0" for a status condition; returns null only if building the object throws.
     */
    fun getResponseStatus(responseStatus: String): JSONObject? {

        val responseObj = JSONObject()


        try {
            responseObj.put("type", "response_status_condition")
            responseObj.put("status", responseStatus)
            responseObj.put("id", "0")


            return responseObj
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return null
    }

    /**
     * Turns a committed Condition into the JSON for its question type; ids containing "temp_cond"
     * are sent as 0, and several branches return early with only the keys they put.
     */
    fun getCondByQnType(id: String, type: String, qnCondObj: Condition, qnObj: DefaultSummaryQuestion): JSONObject {
        val condObj = JSONObject()

        try {
            if (HeatMapFilterUtils.isHeatMap(type)) {
                condObj.put("type", qnCondObj.type)
                condObj.put("qType", QuestionType.NumericTextBox.type)
                condObj.put("questionId", qnCondObj.questionId)
                condObj.put("operator", qnCondObj.operator)
                // A heat map condition is sent with the numeric text box type, and its toValue is
                // sent as a string.
                condObj.put("id", if (qnCondObj.id.contains("temp_cond")) 0 else qnCondObj.id)
                if (qnCondObj.type == "question_answer_count_condition") condObj.put("answerCount", qnCondObj.answerCount)
                else {
                    condObj.put("value", qnCondObj.value)
                    condObj.put("toValue", qnCondObj.toValue.toString())
                }
                return condObj

            } else if (qnCondObj.answerCount > -10 && (qnCondObj.type == "res_variable_field_type_answer_count_condition" || qnCondObj.type == "custom_variable_answer_count_condition" || qnCondObj.type == "question_answer_count_condition")) {

                // The test above requires answerCount above -10, so the -10001 default never
                // reaches this branch.
                condObj.put("type", qnCondObj.type)
                condObj.put("operator", qnCondObj.operator)
                condObj.put("answerCount", qnCondObj.answerCount)
                condObj.put("qType", type)
                condObj.put("questionId", qnCondObj.questionId)
                return condObj

            } else if (QuestionType.Ranking.type.contains(type)) {

                // Ranking conditions carry only the type, rating and, when set, ratingUpto, with
                // no id, qType or questionId.
                condObj.put("type", "matrix_rating_condition")
                condObj.put("rating", qnCondObj.rating)
                if (qnCondObj.ratingUpto != -10001) {
                    condObj.put("ratingUpto", qnCondObj.ratingUpto)
                }
                return condObj

            } else if (QuestionConstants.MULTIPLE_CHOICE_QUESTIONS.contains(type) && !QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(type)) {

                when (type) {
                    in QuestionConstants.CUSTOM_VAR_QUESTIONS -> {
                        // Custom variable choices return here, so no id, qType or questionId is
                        // added for them.
                        condObj.put("type", "custom_variable_choice_condition")
                        condObj.put("customVarId", id)
                        condObj.put("customVarType", type)
                        condObj.put("operator", qnCondObj.operator)
                        condObj.put("optionId", qnCondObj.optionId)
                        return condObj

                    }
                    in QuestionType.Nps.type, in QuestionType.LikertRating.type, in QuestionType.StarRating.type -> {
                        condObj.put("type", "rating_condition")
                        condObj.put("rating", qnCondObj.rating)
                        if (qnCondObj.ratingUpto != -10001) {
                            condObj.put("ratingUpto", qnCondObj.ratingUpto)
                        }
                    }
                    in QuestionType.ChoiceWeightage.type -> {
                        condObj.put("type", qnCondObj.type)
                        if (qnCondObj.optionId.isNotEmpty()) condObj.put("optionId", qnCondObj.optionId)
                        if (qnCondObj.answerCount > -1) condObj.put("answerCount", qnCondObj.answerCount)
                    }
                    else -> {
                        // An optionId equal to the question id marks the "other" option, matching
                        // what getConditionsAndChoices stores for it.
                        if (qnCondObj.optionId == id) {
                            condObj.put("type", "question_other_option_condition")
                        } else {
                            condObj.put("optionId", qnCondObj.optionId)
                            condObj.put("type", "question_choice_condition")
                        }
                    }
                }
                if (qnCondObj.id.contains("temp_cond")) condObj.put("id", 0) else condObj.put("id", qnCondObj.id)
                condObj.put("questionId", qnCondObj.questionId)
                condObj.put("qType", type)
                condObj.put("operator", qnCondObj.operator)
                return condObj

            } else if (QuestionConstants.FILE_TYPE_QUESTIONS.contains(type)) {

                // Both range operators are sent as "in_between_date" for file-type questions.
                when (qnCondObj.operator) {
                    "in_between", "in_between_date" -> condObj.put("operator", "in_between_date")
                    else -> condObj.put("operator", qnCondObj.operator)
                }
                condObj.put("type", qnCondObj.type)
                if (qnCondObj.fieldType.isNotEmpty()) condObj.put("fieldType", qnCondObj.fieldType)
                if (qnCondObj.fieldId.isNotEmpty()) condObj.put("fieldId", qnCondObj.fieldId)
                if (qnCondObj.id.contains("temp_cond")) condObj.put("id", 0) else condObj.put("id", qnCondObj.id)
                if (qnCondObj.answerCount > -1) condObj.put("answerCount", qnCondObj.answerCount)
                condObj.put("qType", type)
                condObj.put("questionId", qnCondObj.questionId)
                return condObj

            } else if (QuestionConstants.CUSTOM_VAR_QUESTIONS.contains(type)) {

                // A non-empty respondentVarId is what marks a respondent variable; otherwise it is
                // a custom variable, with the numeric or text type chosen by question type.
                if (qnCondObj.respondentVarId.isNotEmpty()) {
                    condObj.put("type", "res_variable_text_filling_condition")
                    condObj.put("respondentVarId", id)
                    condObj.put("respondentVarType", type)
                    condObj.put("operator", qnCondObj.operator)
                } else {
                    val operator = if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(type)) "custom_variable_number_filling_condition" else "custom_variable_text_filling_condition"
                    condObj.put("type", operator)
                    condObj.put("customVarId", id)
                    condObj.put("customVarType", type)
                    condObj.put("operator", qnCondObj.operator)

                }
                if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(type)) {

                    condObj.put("value", qnCondObj.value)
                    condObj.put("toValue", qnCondObj.toValue)

                } else condObj.put("value", qnCondObj.value)
                return condObj

            } else if (type == QuestionType.Calendar.type) {

                // startDate is always written for calendar conditions, endDate only when
                // non-empty.
                condObj.put("startDate", qnCondObj.startDate)
                if (qnCondObj.endDate.isNotEmpty()) condObj.put("endDate", qnCondObj.endDate)

                when (qnCondObj.operator) {
                    "in_between", "in_between_date" -> condObj.put("operator", "in_between_date")
                    else -> condObj.put("operator", qnCondObj.operator)
                }
                condObj.put("type", "calendar_condition")

            } else {

                if (type == QuestionType.Demographic.type) {

                    condObj.put("type", "field_text_filling_condition")
                    condObj.put("fieldType", qnCondObj.fieldType)
                    condObj.put("fieldId", qnCondObj.fieldId)

                } else {
                    condObj.put("type", if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(type)) "question_number_filling_condition" else "question_text_filling_condition")
                }

                if (QuestionConstants.NUMERIC_TYPE_QUESTIONS_FILTER.contains(type)) {
                    condObj.put("value", qnCondObj.value)
                    condObj.put("toValue", qnCondObj.toValue)
                } else condObj.put("value", qnCondObj.value)
                condObj.put("operator", qnCondObj.operator)
            }

            // Reached only by the calendar and final branches, which add the id, qType and
            // questionId here.
            if (qnCondObj.id.contains("temp_cond")) condObj.put("id", 0) else condObj.put("id", qnCondObj.id)
            condObj.put("qType", type)
            condObj.put("questionId", qnCondObj.questionId)


        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return condObj
    }

    /**
     * Returns the id of the first column whose text equals value exactly, or "" when none matches.
     */
    fun getColumnsId(column: List<Column>, value: String): String {
        var ColId = ""
        try {
            for (i in column.indices) {
                if (column[i].msg == value) return column[i].id
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return ColId
    }

    /**
     * Finds a field by id, not by text; returns null when there is no match.
     */
    fun getFieldId(field: List<Field>, value: String): Field? {
        try {
            for (i in field.indices) {
                if (field[i].id == value) return field[i]
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return null
    }

    /**
     * Matches options by exact display text and returns the first match's id, or "" when none
     * matches.
     */
    fun getOptionId(options: List<QuestionOption>, value: String): String {
        var optionId = ""
        try {
            for (i in options.indices) {
                if (options[i].msg == value) return options[i].id
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return optionId
    }

    /**
     * Maps a localized operator label to the API operator name; an unknown label gives "", which
     * is then stored as the condition's operator.
     */
    fun getCondValtoName(condName: String): String {
        return when (condName) {
            com.zoho.survey.summary.R.string.cond_val_equals.getStringVal() -> "equal"
            com.zoho.survey.summary.R.string.cond_val_not_equals.getStringVal() -> "not_equal"
            com.zoho.survey.summary.R.string.cond_val_greater_than.getStringVal() -> "greater_than"
            com.zoho.survey.summary.R.string.cond_val_lesser_than.getStringVal() -> "less_than"
            com.zoho.survey.summary.R.string.cond_val_startswith.getStringVal() -> "starts_with"
            com.zoho.survey.summary.R.string.cond_val_endswith.getStringVal() -> "ends_with"
            com.zoho.survey.summary.R.string.cond_val_between.getStringVal() -> "in_between"
            com.zoho.survey.summary.R.string.cond_val_contains.getStringVal() -> "contains"
            com.zoho.survey.summary.R.string.cond_val_not_contains.getStringVal() -> "not_contains"
            com.zoho.survey.summary.R.string.date_range_in_between.getStringVal() -> "in_between_date"
            com.zoho.survey.summary.R.string.cond_val_lesser_than_date.getStringVal() -> "less_than_equal"
            com.zoho.survey.summary.R.string.cond_val_greater_than_date.getStringVal() -> "greater_than_equal"
            else -> ""
        }
    }


    /**
     * Builds an id for an unsaved condition from the last five digits of the current millis;
     * toLong drops leading zeros, e.g. "...00042" gives "temp_cond42" and "...12345" gives
     * "temp_cond12345".
     */
    fun getUID(): String {
        val timestamp = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli().toString()
        val lastFiveDigits: String = timestamp.substring(timestamp.length - 5)
        return "temp_cond" + lastFiveDigits.toLong()
    }

}

/**
 * One selectable collector; loadCollectors uses the id as the name when the name is null.
 */
data class CollectorItem(val id: String, val name: String)

/** True when this text parses as a date in [formatter]'s pattern. */
private fun String.isDateValid(formatter: DateTimeFormatter): Boolean =
    runCatching { LocalDate.parse(this, formatter) }.isSuccess
