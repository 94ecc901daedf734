/*
 * Reads navigation arguments from the saved state, decodes a field selection, looks up the current
 * portal and department, then requests a paged list of demo responses and publishes it as a
 * StateFlow beside Compose state flags. The init block fixes the order: arguments, then field
 * parsing, then the portal lookup (joined), then the list request. Field parsing fills fieldIds
 * and fieldsMap. The list request reads fieldIds, and getEnrichedResponses reads fieldsMap when it
 * labels each answer. Every call to getFillingDemoList cancels the previous collection, so only
 * the newest request feeds fillingRespList.
 */
package com.zoho.survey.summary.presentation.filling_response.demo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.details.Field

import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.json.JSONArray

class FillingRespDemoViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    var responseCount = mutableStateOf(0)
    var deleteAllResp = mutableStateOf(true)
    var clearSurveyVisits = mutableStateOf(true)
    val fillingRespList: MutableStateFlow<PagingData<DemoResponse>> =
        MutableStateFlow(PagingData.empty())
    val filterList = mutableStateOf<FilterList?>(null)

    var isShared: Boolean = false

    val fieldListString = mutableStateOf<List<String>>(emptyList())
    /**
     * Comma-joined ids of the selected fields, sent with each list request, or empty when no field
     * argument was given.
     */
    val fieldIds = mutableStateOf("")
    /**
     * Filled only when Gson parses the field JSON. The JSONArray fallback and the single-id path
     * leave it empty, so getEnrichedResponses then uses numbered labels.
     */
    private val fieldsMap = mutableMapOf<String, Field>()

    val isSingleFieldMode = mutableStateOf(false)
    val questionMsg = mutableStateOf("")

    var responseConditions: String? = null

    val searchkey = mutableStateOf("")

    val isDeleted = mutableStateOf(false)

    val isLoading = mutableStateOf(false)
    val isError = mutableStateOf(false)
    val errorMsg = mutableStateOf("")

    var surveyId: String = ""
    var pageId: String = ""
    var questionId: String = ""
    var portalId: String = ""
    var departmentId: String = ""

    private var portalDataJob: Job? = null
    private var fillingListJob: Job? = null

    init {
        viewModelScope.launch(baseExceptionHandler) {

            isShared = savedStateHandle["is_shared"] ?: false
            // If survey_id, page_id or question_id is missing, the coroutine ends here, and no
            // fields are parsed and no list is requested.
            surveyId = savedStateHandle["survey_id"] ?: return@launch

            pageId = savedStateHandle["page_id"] ?: return@launch

            questionId = savedStateHandle["question_id"] ?: return@launch

            questionMsg.value = savedStateHandle["question_msg"] ?: ""

            // URLDecoder turns %XX escapes and '+' into characters, so "How%20old+are" becomes
            // "How old are".
            questionMsg.value = URLDecoder.decode(
                questionMsg.value,
                "UTF-8"
            )

            val decodeField = URLDecoder.decode(
                savedStateHandle.get<String>("field_id").orEmpty(),
                Charsets.UTF_8.name()
            )

            // Runs before the list request because that request reads fieldIds.value.
            parseFieldsAndExtractIds(decodeField)

            responseConditions = savedStateHandle["response_conditions"]

            getPortalData()

            // getPortalData sets portalId and departmentId in its own coroutine, so this waits
            // for it to finish before the list request reads those ids.
            portalDataJob?.join()
            getFillingDemoList()
        }
    }

    private fun getPortalData() {
        // The job is kept so that init can join it before reading portalId and departmentId.
        portalDataJob = viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            // A null result leaves both ids as empty strings, and the request is still sent with
            // them.
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
        }
    }

    fun getFillingDemoList() {
        val tempResponseIds = mutableListOf<DemoResponse>()

        // Cancelling first keeps an older request from overwriting the list after a newer one, for
        // example after the search key changes.
        fillingListJob?.cancel()
        fillingListJob = viewModelScope.launch(baseExceptionHandler) {
            isLoading.value = true

            // The arguments are read once, at launch, so a new searchkey or responseConditions
            // value takes effect only through another call.
            defaultRepository.getFillingDemoResponse(
                isShared,
                portalId,
                departmentId,
                surveyId,
                pageId,
                questionId,
                1,
                fieldIds.value,
                searchkey.value,
                responseConditions
            ).map { paging ->
                paging.map {
                    tempResponseIds.add(it)
                    it
                }
            }.cachedIn(viewModelScope).collect {
                fillingRespList.value = it
                // Cleared on the first emission, which arrives before any page finishes loading.
                isLoading.value = false
            }

        }

    }

    private fun parseFieldsAndExtractIds(fieldsJson: String) {
        if (fieldsJson.isEmpty()) {
            fieldIds.value = ""
            return
        }

        val gson = Gson()
        val fieldIdList = mutableListOf<String>()

        // "[{\"id\":\"a\"}]" takes the JSON path, while a bare "q17" skips it and becomes a single
        // id.
        if (fieldsJson.trim().startsWith("[") || fieldsJson.trim().startsWith("{")) {
            try {
                // Try parsing as list of Field objects
                val fieldsList = gson.fromJson<ArrayList<Field>>(
                    fieldsJson, object : TypeToken<ArrayList<Field>>() {}.type
                )
                // Gson can return null for blank input, and the safe call then leaves the list
                // empty.
                fieldsList?.forEach { field ->
                    fieldIdList.add(field.id)
                    fieldsMap[field.id] = field
                }
            } catch (e: JsonSyntaxException) {
                // If JSON parsing fails, try as JSONArray
                try {
                    // This fallback keeps only objects that have an "id" key and stores no Field
                    // in fieldsMap.
                    val jsonArray = JSONArray(fieldsJson)

                    for (i in 0 until jsonArray.length()) {
                        val fieldObj = jsonArray.getJSONObject(i)
                        if (fieldObj.has("id")) {
                            fieldIdList.add(fieldObj.getString("id"))
                        }
                    }

                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                }
            } catch (e: Exception) {
                // On any other failure the id list stays empty, so fieldIds becomes "".
                LoggerUtil.logException(e)
            }
        } else {
            // Single field ID
            fieldIdList.add(fieldsJson.trim())
            isSingleFieldMode.value = true
        }

        // For example, ids a and b become "a,b".
        fieldIds.value = fieldIdList.joinToString(",")

        // Determine if single field mode
        if (fieldIdList.size == 1 && !isSingleFieldMode.value) {
            isSingleFieldMode.value = true
        }

    }

    fun getEnrichedResponses(demoResponse: DemoResponse): List<EnrichedFieldResponse> {
        // A response whose fieldId is not in fieldsMap takes its position as its label, so the
        // third such answer is named "Field 3".
        return demoResponse.response.mapIndexed { index, fieldResponse ->
            val field = fieldsMap[fieldResponse.fieldId]
            EnrichedFieldResponse(
                fieldName = field?.msg ?: "Field ${index + 1}",
                fieldId = fieldResponse.fieldId,
                response = fieldResponse.response
            )
        }
    }

}
