/*
 * Drives a survey-creation screen by holding Compose state that the UI reads and writes: name,
 * category, loading flag, errors, created id and the fetched template list. On creation it looks
 * up the current portal and department ids, waits, then loads templates. validateSurvey checks
 * connectivity and the name, builds a JSON payload and passes it to the repository together with
 * the stored ids. Each Resource emitted by the repository flows is mapped onto isLoading, errorMsg
 * and the result fields.
 */
package com.zoho.survey.builder.presentation.create_survey.template_survey

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.builder.R
import com.zoho.survey.builder.domain.model.templates.list.TemplateItem
import com.zoho.survey.builder.domain.repository.CreateSurveyRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.core.util.constants.APIConstants
import com.zoho.survey.resources.utils.StringUtils as ResourceStringUtils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class TemplateListViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val createSurveyRepository: CreateSurveyRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Stays an empty string until the portal lookup coroutine finishes, or when that lookup yields
     * null; createSurvey sends whatever value is held at that moment.
     */
    var portalId: String = ""
    var departmentId: String = ""
    val isLoading = mutableStateOf(false)

    val isSurveyCreated = mutableStateOf(false)
    val surveyName = mutableStateOf("")
    val surveyId = mutableStateOf("")
    /**
     * Starts as the last entry of CAT_LIST; updateCategory replaces it by position.
     */
    val surveyCategory = mutableStateOf(APIConstants.CAT_LIST[APIConstants.CAT_LIST.size - 1])
    val isError = mutableStateOf(false)
    val nameErrorMsg = mutableStateOf("")

    val templateList = mutableStateOf<List<TemplateItem>>(emptyList())

    /**
     * Written by the offline check, by creation errors and by template errors alike, so it shows
     * whichever wrote last.
     */
    val errorMsg = mutableStateOf("")

    fun updateName(name: String) {
        surveyName.value = name
    }

    /**
     * The index must lie within CAT_LIST, otherwise the list lookup throws.
     */
    fun updateCategory(index: Int) {
        surveyCategory.value = APIConstants.CAT_LIST[index]
    }

    init {
        // Portal data is loaded in its own coroutine; wait briefly before fetching templates
        viewModelScope.launch(getBaseExceptionHandler()) {
            getPortalData()
            // getPortalData only launches its own coroutine and returns at once, so this delay,
            // not the call, is what gives the lookup time to finish.
            delay(500)
            getTemplates()
        }
    }

    private fun getPortalData() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            val portalData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalData?.portalId ?: ""
            departmentId = portalData?.deptId ?: ""
        }
    }

    fun validateSurvey() {
        // Reset first so a later success is seen as a fresh change to true.
        isSurveyCreated.value = false
        // When offline, only errorMsg is set; the name error state keeps its previous value.
        if (!NetworkUtil.isDeviceOnline()) {
            errorMsg.value = ResourceStringUtils.getStringVal(R.string.no_network)
        } else {
            errorMsg.value = ""
            viewModelScope.launch(getBaseExceptionHandler()) {
                // For a name that fails the check, an empty name gets empty_report_name and any
                // other failing name gets invalid_report_name.
                if (StringUtils.isValidName(surveyName.value)) {
                    isError.value = false
                    nameErrorMsg.value = ""
                    createSurvey(getPayload())
                } else {
                    isError.value = true
                    nameErrorMsg.value = ResourceStringUtils.getStringVal(
                        if (StringUtils.isEmpty(surveyName.value)) R.string.empty_report_name
                        else R.string.invalid_report_name
                    )
                }
            }
        }
    }

    /**
     * For name "Poll" and a chosen category, this yields
     * {"name":"Poll","categoryNew":<category>,"createType":"as_new","gDriveEnabled":"false","projectType":"survey"},
     * with the flag sent as a string.
     */
    private fun getPayload(): JSONObject {
        val payload = JSONObject()
        payload.put("name", surveyName.value)
        payload.put("categoryNew", surveyCategory.value)
        payload.put("createType", "as_new")
        payload.put("gDriveEnabled", "false")
        payload.put("projectType", "survey")
        return payload
    }

    private fun createSurvey(payload: JSONObject) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // If the repository returns null, the safe call skips collection and no state changes.
            createSurveyRepository.createSurvey(portalId, departmentId, payload)?.collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        isLoading.value = false
                        // The id is turned into text with toString, so a null id or null data
                        // becomes the text "null".
                        surveyId.value = resource.data?.id.toString()
                        isSurveyCreated.value = true
                    }
                    is Resource.Error -> {
                        isLoading.value = false
                        errorMsg.value = resource.message.toString()
                    }
                    is Resource.Loading -> {
                        // Loading emissions set the flag they carry, while both Success and Error
                        // clear it.
                        isLoading.value = resource.isLoading
                    }
                }
            }
        }
    }

    private fun getTemplates() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            createSurveyRepository.getTemplates()?.collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        isLoading.value = false
                        // Success replaces the whole list rather than appending to it.
                        templateList.value = resource.data!!
                    }
                    is Resource.Error -> {
                        isLoading.value = false
                        errorMsg.value = resource.message.toString()
                    }
                    is Resource.Loading -> {
                        isLoading.value = resource.isLoading
                    }
                }
            }
        }
    }
}
