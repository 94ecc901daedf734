/*
 * Holds the state for a screen that lists a survey's reports, as Compose state objects the UI
 * observes. On creation it reads navigation arguments from SavedStateHandle, waits for the first
 * stored portal and department ids, and then loads the list through the summary repository.
 * addCreatedReport and removeDeletedReport change the in-memory list at once at selectedIndex,
 * then reload from the repository so the fetched list replaces the local edit. getPortalData keeps
 * portalId and departmentId updated from later datastore emissions for as long as the view model
 * lives.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ReportListingViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    var isScheduledReport = false
    var isShared = false
    var surveyId = ""
    var portalId = ""
    var departmentId = ""

    /**
     * neverEqualPolicy makes every assignment notify observers, even when the same list object is
     * assigned again; the in-place edits below rely on this.
     */
    val reportList = mutableStateOf(arrayListOf<ScheduledReportListItem>(), neverEqualPolicy())
    val isError=mutableStateOf(false)
    /**
     * The position that the edit and delete paths act on. If it is out of range, the list access
     * throws, and the surrounding catch logs the exception.
     */
    val selectedIndex = mutableStateOf(0)
    val showShareScreen = mutableStateOf(false)
    val isLoading = mutableStateOf(true)
    val nameErrorMsg = mutableStateOf("")
    val errorMsg= mutableStateOf("")


    init {

        viewModelScope.launch(getBaseExceptionHandler()) {
            // This starts its own coroutine and returns at once. The first emission is awaited
            // below so getReportList runs with the stored portalId and departmentId.
            getPortalData()
           isScheduledReport=savedStateHandle.get<Boolean>("isScheduledReport")?:false
           isShared=savedStateHandle.get<Boolean>("is_shared")?:false
           // Without a survey id the coroutine returns here, so no list is requested and isLoading
           // stays true.
           surveyId=savedStateHandle.get<String>("survey_id")?:return@launch

            // short pause before loading the list
            delay(500)
            // first() takes a single emission, so both ids are set before getReportList reads
            // them.
            dataStoreRepository.readPortalData().first().let {
                portalId = it.portalId
                departmentId = it.departmentId
            }
            getReportList()

        }


    }

    fun addCreatedReport(isEditMode: Boolean, id: String, msg: String)
    {
        viewModelScope.launch(getBaseExceptionHandler()) {
            try {

                if (!isEditMode) {

                    // New reports go to the front. On an empty list add appends; otherwise the
                    // report is inserted at index 0, so [A, B] becomes [new, A, B].
                    if (reportList.value.isEmpty())
                        reportList.value.add(
                            ScheduledReportListItem(
                                msg,
                                id
                            )
                        )
                    else
                        reportList.value.add(
                            0,
                            ScheduledReportListItem(
                                msg,
                                id
                            )
                        )
                } else {
                    reportList.value[selectedIndex.value].name =
                        msg
                }
                // This assigns the list to itself. Under neverEqualPolicy that still counts as a
                // change, so the UI redraws after the in-place mutation.
                reportList.value = reportList.value

                isLoading.value=false

                getReportList()

            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }

        }


    }


    fun removeDeletedReport()
    {
        viewModelScope.launch(getBaseExceptionHandler()) {
            try {
                // removeAt shifts later items down, so the screen updates before the reload
                // finishes.
                reportList.value.removeAt(selectedIndex.value)
                reportList.value = reportList.value
                isLoading.value=false
                getReportList()
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                LoggerUtil.logException(e)
            }
        }


    }

    private fun getPortalData() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            dataStoreRepository.readPortalData().collect {
                portalId = it.portalId
                departmentId = it.departmentId

            }
        }

    }


    /**
     * Each call starts a new collector that reads isShared, portalId, departmentId, surveyId and
     * isScheduledReport at call time.
     */
    internal fun getReportList() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            summaryRepository.getSharedScheduledReportList(
                isShared,
                portalId,
                departmentId,
                surveyId,
                isScheduledReport
            )
                .collect {
                    // Loading changes nothing, so isLoading keeps its current value. Error keeps
                    // the previous list while setting the error flag and message.
                    when (it) {
                        is Resource.Loading -> {
                        }

                        is Resource.Error -> {
                            isLoading.value=false
                            isError.value=true
                            errorMsg.value=it.message.toString()
                        }

                        is Resource.Success -> {

                            // A Success with null data leaves all state unchanged.
                            if (it.data != null) {
                                isLoading.value=false
                                isError.value=false
                                errorMsg.value=""
                                // At runtime the cast requires the data to be an ArrayList.
                                reportList.value = it.data as ArrayList<ScheduledReportListItem>
                            }

                        }
                    }
                }

        }
    }

}
