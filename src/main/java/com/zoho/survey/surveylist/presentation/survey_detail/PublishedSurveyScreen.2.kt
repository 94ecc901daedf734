package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListUiState
import org.json.JSONObject

@Composable
fun DetailContent(
    navController: NavHostController,
    detail: SurveyDetail?,
    data: SurveyMetaData?,
    isLoading: Boolean,
    showSummary: Boolean,
    portalId: String,
    departmentId: String,
    padding: PaddingValues,
    uiState: SurveyListUiState,
    updateCollectorStatusChanged: (Boolean) -> Unit,
    changeAllCollectorStatus: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Track that the published survey's response info was opened
    LaunchedEffect(detail?.id) {
        // Keyed on the survey id, so the event fires once per survey shown and again only when the
        // id changes. A null id sends no event.
        detail?.id?.let {
            val jsonObject = JSONObject()
            jsonObject.put("portalId", portalId)
            jsonObject.put("departmentId", departmentId)
            jsonObject.put("surveyId", it)
            AppticsUtil.trackEvent("v2_published_response_info", "v2_response_info", jsonObject)
        }
    }

    val surveyListRefresh = remember { mutableStateOf(false) }

    when {
        // Loading is checked first, so the spinner wins even when detail and data are already
        // present.
        isLoading -> {
            LoadingScreen()
        }
        // Both models are required. If either is null and nothing is loading, nothing is drawn.
        detail != null && data != null -> {
            val state1 = rememberSwipeRefreshState(isRefreshing = surveyListRefresh.value)
            SwipeRefresh(
                state = state1,
                onRefresh = {
                    surveyListRefresh.value = true
                },
                modifier = modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.default_bg))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(padding)
                        .background(colorResource(id = R.color.default_bg)),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Summary(
                        detail,
                        data,
                        showSummary,
                        departmentId,
                        portalId,
                        uiState.isSurveyLocked,
                        navController,
                        uiState
                    )
                    DetailsCard(
                        detail,
                        data.lastResponseTime
                    )
                    // Tablets get the share link plus the close control. A survey without
                    // collectors passes an empty URL, and a missing status is passed as an empty
                    // string.
                    val isTablet: Boolean = StringUtils.getBooleanVal(R.bool.isTablet)
                    if (isTablet)
                        SurveyLink(
                            uiState.surveyDetail?.status ?: "",
                            detail.collectors.firstOrNull()?.uniqueURL ?: "",
                            updateCollectorStatusChanged
                        )
                    else {
                        SurveyClose(
                            uiState.surveyDetail?.status ?: "",
                            updateCollectorStatusChanged
                        )
                    }
                }
            }
        }
        else -> {}
    }

    // Sits outside the `when`, so the collector-status prompt can appear even while loading or
    // when detail/data are missing. It needs both the flag and a non-null `uiState.surveyDetail`.
    if (uiState.collectorStatusChanged)
        uiState.surveyDetail?.let { OnCollectorStatusChange(it, changeAllCollectorStatus) }
}
