/*
 * Drives a calendar date filter for a survey's individual responses. It bounds the dates that can
 * be picked, loads per-month and per-day response counts from the repository into one observable
 * UI state, and offers a query for one day's responses. init must run first: it resets the caches,
 * publishes a loading state and starts the month fetch, and a successful month fetch then starts
 * the day fetch for the visible month. Day fetches share one cancellable job and a set of loaded
 * months, so paging or preselecting a date only fetches months not yet cached. Before each fetch,
 * portalId and departmentId are filled in by ensurePortal unless the survey is shared.
 */
package com.zoho.survey.summary.presentation.individual_report.date_filter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DateFilterViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Missing navigation arguments fall back to a non-shared survey and an empty survey id.
     */
    private val isShared = savedStateHandle["is_shared"] ?: false
    private val surveyId = savedStateHandle["survey_id"] ?: ""

    // Identifiers resolved lazily from the current portal / department.
    private var portalId = ""
    private var departmentId = ""

    private val _uiState = MutableStateFlow(DateFilterUiState())
    val uiState: StateFlow<DateFilterUiState> = _uiState.asStateFlow()

    // Months whose day-level data has already been fetched.
    private val loadedMonths = mutableSetOf<YearMonth>()
    // "createdDate|lastResponseDate" of the last initialised survey.
    private var loadedKey: String? = null
    // The pending day-level request, cancelled when another month is requested.
    private var dayJob: Job? = null

    /**
     * Derives the selectable date window from the survey's created date and last
     * response date. Calls with the same dates as the previous one are ignored.
     */
    fun init(createdDate: String, lastResponseDate: String) {
        // Calling init a second time with the same two strings returns at the next line, keeping
        // the cached months and the running day job.
        val key = "$createdDate|$lastResponseDate"
        if (key == loadedKey) return // already initialised
        loadedKey = key
        // New dates change the window, so cached months and any in-flight day request are
        // discarded.
        loadedMonths.clear()
        dayJob?.cancel()

        val lastResponse = DateFilterUtils.parseDate(lastResponseDate)
        val created = DateFilterUtils.parseDate(createdDate)
        // The anchor prefers the last response date, then the created date, then today. The start
        // is the created date, moved back to the anchor if it lies after it. If the created date
        // fails to parse, the window collapses to the single anchor day.
        val anchor = lastResponse ?: created ?: LocalDate.now()
        val startDate = created?.let { if (it.isAfter(anchor)) anchor else it } ?: anchor

        // The state is replaced outright, dropping earlier counts, the selection and any error.
        _uiState.value = DateFilterUiState(
            isLoading = true,
            minDate = startDate,
            maxDate = anchor,
            visibleMonth = YearMonth.from(anchor)
        )
        loadMonths()
    }

    /** Re-runs the failed month-level fetch, or retries fetching the visible month's days. */
    fun retry() {
        val state = _uiState.value
        // Empty monthCounts means the month fetch failed or returned nothing usable, so the whole
        // chain restarts. Otherwise the visible month is removed from the cache so that loadDays
        // does not skip it.
        if (state.monthCounts.isEmpty()) {
            _uiState.update {
                it.copy(isLoading = true, errorMsg = null)
            }
            loadMonths()
        } else {
            val month = state.visibleMonth ?: return
            loadedMonths.remove(month)
            loadDays(month)
        }
    }

    /** Fetches the day distribution for [month] when the user pages the calendar. */
    fun onMonthChanged(month: YearMonth) {
        val state = _uiState.value
        // Months rejected by isMonthInBounds are ignored. Paging to the month already shown is
        // also ignored, which keeps the current selection.
        if (!state.isMonthInBounds(month) || month == state.visibleMonth) return
        _uiState.update { it.copy(errorMsg = null, visibleMonth = month, selectedDate = null) }
        loadDays(month)
    }

    /** Records the tapped date. */
    fun onDateSelected(date: LocalDate?) {
        _uiState.update { it.copy(selectedDate = date) }
    }

    /** Resolves a pre-selected date string. */
    fun setSelectedDate(dateString: String?) {
        if (dateString.isNullOrEmpty()) return
        // Null, empty or unparseable strings leave the state unchanged.
        val parsed = DateFilterUtils.parseDate(dateString) ?: return
        _uiState.update { it.copy(selectedDate = parsed, visibleMonth = YearMonth.from(parsed)) }
        // Move the calendar to the selected date's month and fetch its data.
        val month = YearMonth.from(parsed)
        loadDays(month)
    }

    /**
     * Fetches one day's responses by passing the same string as both fromDate and toDate, with
     * index forwarded as range. It uses whatever portal and department ids are stored, which stay
     * empty until a fetch has run ensurePortal.
     */
    fun getResponseByDate(
        date: String,
        index: Int?
    ): Flow<Resource<IndividualList>> =
        summaryRepository.getIndividualListByDate(
            isShared, portalId, departmentId, surveyId,
            fromDate = date, toDate = date, range = index
        )

    /** Fetches per-month response counts and then the visible month's day data. */
    private fun loadMonths() {
        viewModelScope.launch(baseExceptionHandler) {
            ensurePortal()
            val response = summaryRepository.getResponseCountByMonth(
                isShared, portalId, departmentId, surveyId
            )
            // Loading is ignored because init or retry has already set isLoading.
            response.collect { data ->
                when (data) {
                    is Resource.Loading -> Unit
                    is Resource.Error -> _uiState.update {
                        it.copy(isLoading = false, errorMsg = data.message)
                    }

                    is Resource.Success -> {
                        // Months that DateFilterUtils.parseMonth cannot read are dropped. With
                        // duplicate months, toMap keeps the last count.
                        val monthCounts = data.data.orEmpty().mapNotNull { month ->
                            DateFilterUtils.parseMonth(month.month)?.let { it to month.responseCount }
                        }.toMap()
                        _uiState.update {
                            it.copy(isLoading = false, errorMsg = null, monthCounts = monthCounts)
                        }

                        // Reads visibleMonth after the update, so a month paged to during the
                        // fetch is the one loaded.
                        val visibleMonth = _uiState.value.visibleMonth
                        if (visibleMonth != null) loadDays(visibleMonth)
                    }
                }
            }
        }
    }

    /** Fetches day-wise counts for [month] unless they are already loaded. */
    private fun loadDays(month: YearMonth) {
        // A cached month returns here without cancelling anything. Otherwise the earlier day job
        // is cancelled, so only the latest request goes on updating the state.
        if (month in loadedMonths) return
        dayJob?.cancel()
        dayJob = viewModelScope.launch(baseExceptionHandler) {
            ensurePortal()
            summaryRepository.getResponseCountByDay(
                isShared, portalId, departmentId, surveyId,
                fromDate = DateFilterUtils.formatDay(month.atDay(1)),
                toDate = DateFilterUtils.formatDay(month.atEndOfMonth())
            ).collect { data ->
                when (data) {
                    is Resource.Loading -> _uiState.update {
                        it.copy(isDayLoading = true)
                    }

                    is Resource.Error -> _uiState.update {
                        it.copy(isDayLoading = false, errorMsg = data.message)
                    }

                    is Resource.Success -> {
                        // A month is cached only on success, so after an error it can be fetched
                        // again.
                        loadedMonths.add(month)
                        val days = data.data.orEmpty().mapNotNull { day ->
                            DateFilterUtils.parseDay(day.day)?.let { it to day.responseCount }
                        }.toMap()
                        _uiState.update {
                            it.copy(
                                isDayLoading = false,
                                errorMsg = null,
                                dayCounts = it.dayCounts + days
                            )
                        }
                    }
                }
            }
        }
    }

    /** Resolves the current portal/department unless already known or the survey is shared. */
    private suspend fun ensurePortal() {
        // Shared surveys never resolve portal data. If the lookup returns null, both ids stay
        // empty and the lookup runs again on the next fetch.
        if (portalId.isNotEmpty() || isShared) return
        val data = currentPortalDeptModule.getPortalDeptData()
        portalId = data?.portalId.orEmpty()
        departmentId = data?.deptId.orEmpty()
    }
}
