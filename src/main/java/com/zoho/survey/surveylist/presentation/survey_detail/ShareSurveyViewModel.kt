/*
 * Holds the share screen's arguments, which are read from the SavedStateHandle in a coroutine
 * started when the view model is built. The survey id, unique URL and name are required, and the
 * three flags default to false. The name and URL are URL-decoded as UTF-8 on the IO dispatcher.
 * isJustPublished is Compose state, so UI that reads it updates when the banner code resets it.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.core.network.presentation.BaseViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareSurveyViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    lateinit var surveyId: String
    var canShowShare = false
    var isReport = false
    var isJustPublished: MutableState<Boolean> = mutableStateOf(false)
    lateinit var uniqueURL: String
    lateinit var surveyName: String

    init {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // If this key is absent, the coroutine returns here, so every field assigned after
            // this point keeps its default value or stays uninitialized.
            surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            canShowShare = savedStateHandle.get<Boolean>("canShowShare") ?: false
            isReport = savedStateHandle.get<Boolean>("isReport") ?: false
            isJustPublished.value = savedStateHandle.get<Boolean>("isJustPublished") ?: false
            uniqueURL = savedStateHandle.get<String>("unique_url") ?: return@launch
            surveyName = savedStateHandle.get<String>("survey_name") ?: return@launch
            withContext(Dispatchers.IO){
                surveyName = URLDecoder.decode(surveyName, StandardCharsets.UTF_8.toString())
                uniqueURL = URLDecoder.decode(uniqueURL, StandardCharsets.UTF_8.toString())
            }
        }
    }
}
