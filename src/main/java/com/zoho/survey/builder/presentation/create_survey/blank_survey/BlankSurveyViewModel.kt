/*
 * Holds the Compose state for a blank-survey form and sends the create request. At start it
 * launches a coroutine that loads the current portal and department ids. The UI edits the name and
 * category, then calls validateSurvey. That method checks the network and the name, builds a JSON
 * payload and calls the repository. CreateSurveyCollector handles the returned flow and writes
 * loading, error, id and created state back onto this view model.
 */
package com.zoho.survey.builder.presentation.create_survey.blank_survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.builder.R
import com.zoho.survey.builder.domain.repository.CreateSurveyRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.core.util.constants.APIConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

class BlankSurveyViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val createSurveyRepository: CreateSurveyRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Filled asynchronously by getPortalData. createSurvey sends whatever value these hold when it
     * runs, which stays empty until that coroutine finishes.
     */
    var portalId = ""
    var departmentId = ""

    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isSurveyCreated: MutableState<Boolean> = mutableStateOf(false)
    val surveyName: MutableState<String> = mutableStateOf("")
    val surveyId: MutableState<String> = mutableStateOf("")
    /**
     * Defaults to the last entry of CAT_LIST. For a five-item list that is index 4.
     */
    val surveyCategory: MutableState<String> =
        mutableStateOf(APIConstants.CAT_LIST[APIConstants.CAT_LIST.size - 1])
    val isError: MutableState<Boolean> = mutableStateOf(false)
    val nameErrorMsg: MutableState<String> = mutableStateOf("")
    val errorMsg: MutableState<String> = mutableStateOf("")

    init {
        viewModelScope.launch(baseExceptionHandler) {
            // getPortalData starts its own coroutine and returns at once, so the delay below does
            // not wait for the ids.
            getPortalData()
            delay(500)
        }
    }

    fun updateName(name: String) {
        surveyName.value = name
    }

    /**
     * The index must be within CAT_LIST's bounds, or the list lookup throws.
     */
    fun updateCategory(index: Int) {
        surveyCategory.value = APIConstants.CAT_LIST[index]
    }

    private fun getPortalData() {
        viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            // When no portal data is returned, both ids fall back to empty strings.
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
        }
    }

    fun validateSurvey() {
        // Cleared first so an earlier success does not stay set while this attempt runs.
        isSurveyCreated.value = false
        // When offline, only errorMsg is set and the name is never checked.
        if (NetworkUtil.isDeviceOnline()) {
            errorMsg.value = ""
            viewModelScope.launch(baseExceptionHandler) {
                if (StringUtils.isValidName(surveyName.value)) {
                    isError.value = false
                    nameErrorMsg.value = ""
                    createSurvey(getPayload())
                } else {
                    // An empty name shows empty_report_name; any other invalid name shows
                    // invalid_report_name.
                    isError.value = true
                    nameErrorMsg.value = com.zoho.survey.resources.utils.StringUtils.getStringVal(
                        if (StringUtils.isEmpty(surveyName.value)) R.string.empty_report_name else R.string.invalid_report_name
                    )
                }
            }
        } else {
            errorMsg.value = com.zoho.survey.resources.utils.StringUtils.getStringVal(R.string.no_network)
        }
    }

    /**
     * Only name and category come from state; the other three fields are fixed strings.
     */
    private fun getPayload(): JSONObject {
        return JSONObject().apply {
            put("name", surveyName.value)
            put("categoryNew", surveyCategory.value)
            put("createType", "as_new")
            put("gDriveEnabled", "false")
            put("projectType", "survey")
        }
    }

    private fun createSurvey(payload: JSONObject) {
        viewModelScope.launch(baseExceptionHandler) {
            // If the repository returns null, nothing is collected and no state changes.
            createSurveyRepository.createSurvey(portalId, departmentId, payload)?.collect(
                CreateSurveyCollector(this@BlankSurveyViewModel)
            )
        }
    }
}
