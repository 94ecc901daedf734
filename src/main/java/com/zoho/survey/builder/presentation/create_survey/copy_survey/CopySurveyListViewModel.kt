/*
 * Loads a paged list of surveys for the current portal and department and creates a new survey
 * from a name the user types, exposing every result as Compose state or a flow for the UI to
 * observe. The init block reads the portal and department ids first, then fetches the list.
 * `validateSurvey` checks the network and the name, builds a JSON payload and hands it to
 * `createSurvey`, which turns repository `Resource` states into loading, error and success flags.
 * `portalId` and `departmentId` are shared by both repository calls.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.zoho.survey.builder.domain.model.templates.list.TemplateItem
import com.zoho.survey.builder.domain.repository.CreateSurveyRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class CopySurveyListViewModel @Inject constructor(private val dataStoreRepository: DataStoreRepository,
                                                  private val createSurveyRepository: CreateSurveyRepository,
                                                  private val currentPortalDeptModule: CurrentPortalDeptModule,
                                                  private val surveyListingRepository: SurveyListingRepository,
                                                  savedStateHandle: SavedStateHandle) :
    BaseViewModel() {
    /**
     * Empty until the coroutine in `getPortalData` fills them; both repository calls pass them on
     * unchanged.
     */
    var portalId = ""
    var departmentId = ""
    val isLoading = mutableStateOf(false)

    val isSurveyCreated = mutableStateOf(false)
    val surveyName = mutableStateOf("")
    val surveyId = mutableStateOf("")

    var selectedIndex =  mutableStateOf(-1)
    /**
     * Starts as `PagingData.empty()` so collectors get an empty list before the first page
     * arrives.
     */
    val surveyList: MutableStateFlow<PagingData<SurveyListing>> = MutableStateFlow(value = PagingData.empty())

    init {
        // Give the portal data a moment to load before fetching the list
        viewModelScope.launch(getBaseExceptionHandler()) {
            // `getPortalData` returns as soon as it launches its own coroutine, so this block does
            // not wait for the ids to be set.
            getPortalData()
            delay(500)
            getSurveyList()
        }
    }

    val isError = mutableStateOf(false)
    val nameErrorMsg = mutableStateOf("")
    fun updateName(name: String) {
        surveyName.value = name
    }

    val templateList = mutableStateOf(listOf<TemplateItem>())
    val errorMsg = mutableStateOf("")

    private fun getPortalData() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            currentPortalDeptModule.getPortalDeptData().let {
                // Missing portal data leaves both ids as empty strings.
                portalId = it?.portalId ?: ""
                departmentId = it?.deptId ?: ""
            }
        }
    }

    fun validateSurvey() {
        // Reset on every call so that a true value only ever follows a successful create from this
        // attempt.
        isSurveyCreated.value = false
        if (NetworkUtil.isDeviceOnline()) {
            errorMsg.value = ""
            viewModelScope.launch(getBaseExceptionHandler()) {
                // The name is checked inside the coroutine. An empty name gets the
                // `empty_report_name` message; any other rejected name gets `invalid_report_name`.
                if (StringUtils.isValidName(surveyName.value)) {
                    isError.value = false
                    nameErrorMsg.value = ""
                    createSurvey(getPayload())
                } else {
                    isError.value = true
                    nameErrorMsg.value = com.zoho.survey.resources.utils.StringUtils.getStringVal(
                        if (StringUtils.isEmpty(surveyName.value)) com.zoho.survey.builder.R.string.empty_report_name else com.zoho.survey.builder.R.string.invalid_report_name
                    )
                }
            }
        } else errorMsg.value =
            com.zoho.survey.resources.utils.StringUtils.getStringVal(com.zoho.survey.builder.R.string.no_network)
    }

    private fun getPayload(): JSONObject {
        return JSONObject().apply {
            put("name", surveyName.value)
            // Only the name varies between requests; the other three fields are fixed.
            put("createType", "as_new")
            put("gDriveEnabled", "false")
            put("projectType", "survey")
        }
    }

    private fun createSurvey(payload: JSONObject) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // The safe call means a null flow from the repository skips all state updates, leaving
            // `isLoading` as it was.
            createSurveyRepository.createSurvey(portalId, departmentId, payload)?.collect {
                when (it) {
                    is Resource.Error -> {
                        isLoading.value = false
                        errorMsg.value = it.message.toString()
                    }

                    is Resource.Loading -> {
                        // `Loading` carries its own flag, so the repository can switch the spinner
                        // on and off.
                        isLoading.value = it.isLoading
                    }

                    is Resource.Success -> {
                        isLoading.value = false
                        // If `data` or its id is null, `toString` stores the text "null".
                        surveyId.value = it.data?.id.toString()
                        isSurveyCreated.value = true
                    }
                }
            }
        }
    }

    fun getSurveyList() {
        val list = ArrayList<SurveyListing>()
        viewModelScope.launch(
            getBaseExceptionHandler()
        ) {
            try {
                isLoading.value = true
                // Each item in every page is converted to a `SurveyListing`. `cachedIn` keeps the
                // loaded pages for the life of `viewModelScope`, and each emission replaces
                // `surveyList` and clears loading.
                surveyListingRepository.getSurveyList(portalId, departmentId)
                    .map { pagingData ->
                        pagingData.map {
                            list.add(it.toSurveyListing())
                            it.toSurveyListing()
                        }
                    }
                    .cachedIn(viewModelScope)
                    .collect { data ->
                        surveyList.value = data
                        isLoading.value = false
                    }
            } catch (e: SurveyException) {
                // Both catch branches clear loading, show the exception message (or an empty
                // string when there is none), then log and track the exception.
                isLoading.value = false
                errorMsg.value = e.message.orEmpty()
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            } catch (e: Exception) {
                isLoading.value = false
                errorMsg.value = e.message.orEmpty()
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }
}
