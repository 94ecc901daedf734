/*
 * Holds the state of the shared or scheduled report list for one survey and keeps it in step with
 * the repository. The init coroutine loads the portal and department ids, reads flags and the
 * survey id from saved state, then fetches the list. Every later fetch reuses those ids and the
 * flags stored in uiState. Create, edit and delete events patch the cached list at once and then
 * refetch. The edit and delete paths act on the index from setSelectedIndex, so that index must be
 * set first.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ShareScheduledReportListingViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Stays empty until getPortalData runs. getReportList sends whatever these hold, so a fetch
     * before init finishes would use empty ids.
     */
    private var portalId = ""
    private var departmentId = ""

    private val _uiState = MutableStateFlow(ShareScheduledReportUiState())
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch(baseExceptionHandler) {
            // getPortalData suspends until portalId and departmentId are set.
            getPortalData()
            // Missing flags default to false. A missing survey_id ends the coroutine here, so init
            // never fetches a list.
            val scheduledReport = savedStateHandle.get<Boolean>("isScheduledReport") ?: false
            val isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
            val surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            _uiState.update {
                it.copy(
                    isScheduledReport = scheduledReport,
                    isShared = isShared,
                    surveyId = surveyId
                )
            }
            // A short pause before the first fetch.
            delay(500)
            getReportList()
        }
    }

    fun setShowShareScreen(show: Boolean) = _uiState.update {
        it.copy(
            showShareScreen = show
        )
    }

    /**
     * Must point at the row that will later be edited or removed. addCreatedReport and
     * removeDeletedReport use this index without checking its bounds.
     */
    fun setSelectedIndex(index: Int) = _uiState.update {
        it.copy(
            selectedIndex = index
        )
    }

    /**
     * Shows the change at once, then refetches so the server's list replaces the local one. With
     * isEditMode false, a report built from msg and id goes to position 0, so [A, B] becomes [new,
     * A, B]. With isEditMode true, id is not used.
     */
    fun addCreatedReport(isEditMode: Boolean, id: String, msg: String) {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                val list = _uiState.value.reportList.toMutableList()
                if (isEditMode.not()) {
                    val createdReport = ScheduledReportListItem(msg, id)
                    if (list.isEmpty()) {
                        list.add(createdReport)
                    } else {
                        list.add(0, createdReport)
                    }
                } else {
                    // Edit mode renames the item at selectedIndex, as a new item: renaming the one
                    // the previous state holds would leave the two states equal and the list
                    // unchanged on screen. An index outside the list throws and is caught below.
                    list[_uiState.value.selectedIndex] = list[_uiState.value.selectedIndex].copy(name = msg)
                }
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        reportList = list
                    )
                }
                getReportList()
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
    }

    /**
     * Drops the row at selectedIndex, so index 1 turns [A, B, C] into [A, C], then refetches. An
     * out-of-range index throws, and the catch logs it and leaves the list as it was.
     */
    fun removeDeletedReport() {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                val list = _uiState.value.reportList.toMutableList()
                list.removeAt(_uiState.value.selectedIndex)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        reportList = list
                    )
                }
                getReportList()
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }
    }

    private suspend fun getPortalData() {
        run {
            // A null result leaves both ids as empty strings.
            val portalInfo = currentPortalDeptModule.getPortalDeptData()
            portalId = portalInfo?.portalId.orEmpty()
            departmentId = portalInfo?.deptId.orEmpty()
        }
    }

    /**
     * isRefreshing is cleared only when getReportList gets an error or a success that carries
     * data.
     */
    fun refreshReportList() {
        _uiState.update {
            it.copy(
                isRefreshing = true
            )
        }
        getReportList()
    }

    internal fun getReportList() {
        // Each call starts its own collector and reads the flags, survey id and ids at launch
        // time. If calls overlap, the last emission to arrive decides the list.
        viewModelScope.launch(baseExceptionHandler) {
            summaryRepository.getSharedScheduledReportList(
                isShared = uiState.value.isShared,
                portalId = portalId,
                departmentId = departmentId,
                surveyId = uiState.value.surveyId,
                isScheduledReport = uiState.value.isScheduledReport
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        // An error keeps the current reportList and only marks the failure. The
                        // message becomes empty if it is null.
                        _uiState.update { listState ->
                            listState.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isError = true,
                                errorMsg = it.message.orEmpty()
                            )
                        }
                    }

                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // A success with null data changes nothing, so the loading and refreshing
                        // flags stay as they were. Loading emissions are ignored as well.
                        it.data?.let { list ->
                            _uiState.update { listState ->
                                listState.copy(
                                    isLoading = false,
                                    isRefreshing = false,
                                    isError = false,
                                    errorMsg = "",
                                    reportList = list
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
