/*
 * Backs a screen that previews a template or an existing survey and creates a new survey from it.
 * On creation it reads the navigation arguments, starts loading the portal and department ids,
 * waits, and then fetches either template info or survey detail into Compose state. Fetches,
 * validation and creation all run as viewModelScope coroutines that report through the same
 * loading and error state. validateSurvey checks the name and tag, builds a JSON payload and hands
 * it to createSurvey, which publishes the new id and then raises isSurveyCreated. The portal and
 * department ids are shared by the detail fetch and survey creation, so they must be filled before
 * either call.
 */
package com.zoho.survey.builder.presentation.create_survey.preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.builder.R
import com.zoho.survey.builder.domain.model.templates.info.TemplateInfo
import com.zoho.survey.builder.domain.repository.CreateSurveyRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.resources.utils.StringUtils as ResourceStringUtils
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class TemplateInfoViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val createSurveyRepository: CreateSurveyRepository,
    private val detailRepository: SurveyDetailRepository,
    val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Both stay empty until the coroutine started by getPortalData finishes; fetchSurveyDetail and
     * createSurvey pass them on unchanged.
     */
    var portalId : String = ""
    var departmentId : String = ""

    /**
     * Defaults to true, including when the "is_template" argument is absent; it picks the fetch
     * path and is sent in the analytics event.
     */
    var isTemplate = true
        private set

    var isLoading = mutableStateOf(false)
        private set

    var isSurveyCreated = mutableStateOf(false)
        private set

    var templateSurveyName = ""
        private set

    var surveyName = mutableStateOf("")
        private set

    var surveyId = mutableStateOf("")
        private set

    var surveyTag = mutableStateOf("")
        private set

    /**
     * Id of the source template or survey; it is the fetch key and also the "surveyId" sent in the
     * creation payload.
     */
    var templateSurveyId = ""
        private set

    var surveyCategory = ""
        private set

    var templateInfo = mutableStateOf<TemplateInfo?>(null)
        private set

    var surveyDetail = mutableStateOf<SurveyDetail?>(null)
        private set

    var isError = mutableStateOf(false)
        private set

    var isTagError = mutableStateOf(false)
        private set

    var nameErrorMsg = mutableStateOf("")
        private set

    var tagErrorMsg = mutableStateOf("")
        private set

    var errorMsg = mutableStateOf("")
        private set

    /**
     * Unlike the other state fields, the UI can write this one directly.
     */
    var showCreateDialog : MutableState<Boolean> = mutableStateOf(false)

    init {
        viewModelScope.launch(getBaseExceptionHandler()) {
            getPortalData()
            isTemplate = savedStateHandle.get<Boolean>("is_template") ?: true
            // Without a "survey_id" argument the coroutine returns here, so nothing is decoded or
            // fetched and isLoading stays false.
            val arg = savedStateHandle.get<String>("survey_id") ?: return@launch

            templateSurveyId = arg

            var encodedName = savedStateHandle.get<String>("survey_name")
            if(encodedName==null)
                encodedName = ""
            // A missing name is replaced with "" before decoding; decoding turns "+" into a space,
            // so "My+Survey%21" becomes "My Survey!".
            templateSurveyName = URLDecoder.decode(encodedName)


            var encodedCategory = savedStateHandle.get<String>("category")
            if(encodedCategory==null)
                encodedCategory = ""
            surveyCategory = URLDecoder.decode(encodedCategory)

            // Give the portal data a moment to load before fetching
            delay(500)
            // Templates are looked up by id alone, while an existing survey needs the portal and
            // department ids as well.
            if (isTemplate) {
                fetchTemplateInfo()
            } else {
                fetchSurveyDetail()
            }

        }
    }
    fun updateName(name:String){
        surveyName.value = name
    }
    fun updateTag(tag:String){
        surveyTag.value = tag
    }

    /**
     * Returns at once because the work runs in a nested launch. Callers therefore are not
     * suspended until the ids are set, and a null result leaves both ids as "".
     */
    private fun getPortalData() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            viewModelScope.launch (getBaseExceptionHandler()){
                val portalDeptData = currentPortalDeptModule.getPortalDeptData()
                portalId = portalDeptData?.portalId ?: ""
                departmentId = portalDeptData?.deptId ?: ""
            }
        }
    }

    private fun fetchSurveyDetail(){
        viewModelScope.launch(getBaseExceptionHandler()) {
            // If the repository returns null instead of a flow, the safe call skips collection and
            // no state changes.
            detailRepository.getSurveyDetail(portalId, departmentId, templateSurveyId, false, true)?.collect{
                // Loading events drive the spinner, and both Success and Error clear it. A null
                // error message becomes the text "null" through toString.
                when(it){
                    is Resource.Success -> {
                        isLoading.value = false
                        surveyDetail.value = it.data
                    }
                    is Resource.Error -> {
                        isLoading.value = false
                        errorMsg.value = it.message.toString()
                    }
                    is Resource.Loading -> {
                        isLoading.value = it.isLoading
                    }
                }
            }
        }
    }


    /**
     * Same result handling as fetchSurveyDetail, but the result goes into templateInfo.
     */
    private fun fetchTemplateInfo(){
        viewModelScope.launch(getBaseExceptionHandler()) {
            createSurveyRepository.getTemplateInfo(templateSurveyId)?.collect{
                when(it){
                    is Resource.Success -> {
                        isLoading.value = false
                        templateInfo.value = it.data
                    }
                    is Resource.Error -> {
                        isLoading.value = false
                        errorMsg.value = it.message.toString()
                    }
                    is Resource.Loading -> {
                        isLoading.value = it.isLoading
                    }
                }
            }
        }
    }

    /**
     * Resets the flag first so that a later success sets it to true again. When offline, only
     * errorMsg is set and no validation runs.
     */
    fun validateSurvey(){
        isSurveyCreated.value = false
        if (NetworkUtil.isDeviceOnline()) {
            errorMsg.value = ""
            viewModelScope.launch(getBaseExceptionHandler()) {
                // The name must pass isValidName. On failure the message depends on whether the
                // name is empty or only invalid.
                if (StringUtils.isValidName(surveyName.value)) {
                    isError.value = false
                    nameErrorMsg.value = ""
                    // The tag is optional: an empty tag passes, and any other tag must pass the
                    // same check as the name.
                    if (surveyTag.value.isEmpty() || StringUtils.isValidName(surveyTag.value)) {
                        isTagError.value = false
                        tagErrorMsg.value = ""
                        createSurvey(getPayload())
                    } else {
                        isTagError.value = true
                        tagErrorMsg.value =
                            ResourceStringUtils.getStringVal(
                                if (StringUtils.isEmpty(surveyName.value))
                                    R.string.empty_report_name
                                else
                                    R.string.invalid_report_name
                            )
                    }
                } else {
                    isError.value = true
                    nameErrorMsg.value =
                        ResourceStringUtils.getStringVal(
                            if (StringUtils.isEmpty(surveyName.value))
                                R.string.empty_report_name
                            else
                                R.string.invalid_report_name
                        )
                }
            }
        } else {
            errorMsg.value = ResourceStringUtils.getStringVal(R.string.no_network)
        }
    }

    /**
     * "createType" is fixed to "as_new", and gDriveEnabled is sent as the string "false" rather
     * than a boolean.
     */
    private fun getPayload(): JSONObject {
        val payload = JSONObject()
        payload.put("name", surveyName.value)
        payload.put("surveyId", templateSurveyId)
        payload.put("createType", "as_new")
        payload.put("gDriveEnabled", "false")
        payload.put("projectType", "survey")
        // A tag made only of whitespace fails the trimmed check, so the "tags" key is left out
        // entirely.
        if (surveyTag.value.trim().isNotEmpty()) {
            val tagsArray = JSONArray()
            // The tag is split on single spaces, so "sales q3" produces
            // [{"name":"sales"},{"name":"q3"}].
            surveyTag.value.split(" ").forEach {
                val tags = JSONObject()
                tags.put("name", it)
                tagsArray.put(tags)
            }
            payload.put("tags", tagsArray)
        }
        return payload
    }

    /**
     * Collects the creation flow with the same loading and error handling as the fetches.
     */
    private fun createSurvey(payload: JSONObject){
        viewModelScope.launch(getBaseExceptionHandler()) {

            createSurveyRepository.createSurvey(portalId,departmentId,payload)?.collect{
                when(it){
                    is Resource.Success -> {
                        // The analytics event records the chosen name, whether the source was a
                        // template, and the source id.
                        val obj = JSONObject()
                        obj.put("name",surveyName.value)
                        obj.put("is_template",isTemplate)
                        obj.put("surveyId",templateSurveyId)
                        AppticsUtil.trackEvent("v2_create_template_survey","v2_create_survey",obj)
                        isLoading.value = false
                        // A null data value produces the text "null" here. surveyId is set before
                        // isSurveyCreated so that observers reacting to the flag can already read
                        // the id.
                        surveyId.value = it.data?.id.toString()
                        isSurveyCreated.value = true
                    }
                    is Resource.Error -> {
                        isLoading.value = false
                        errorMsg.value = it.message.toString()
                    }
                    is Resource.Loading -> {
                        isLoading.value = it.isLoading
                    }
                }
            }
        }
    }

}
