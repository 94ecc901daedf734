package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListUiAction
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel

// Published survey screen: a top bar once the detail is loaded, and the detail content.
@Composable
internal fun PublishedSurveyScreen(controller: NavHostController, model: SurveyListViewModel = hiltViewModel()) {

    val uiState by model.uiState.collectAsStateWithLifecycle()

    Scaffold(modifier = Modifier.navigationBarsPadding(),
        topBar = {

            if (uiState.surveyDetail != null && !uiState.isLoadingDetail) {
                // The null check above cannot smart-cast through the delegated uiState, so the
                // safe call and empty-name fallback are still needed.
                DetailTopBar(uiState.surveyDetail?.name ?: "",
                    onBack = {model.onAction(SurveyListUiAction.CloseDetailView)
                        controller.popBackStack()
                        }
                    )
            }


        }){ paddingValues ->

        BackHandler {
            // System back does the same two steps as the top bar's back button, so the detail
            // state is cleared whichever way the user leaves.
            model.onAction(SurveyListUiAction.CloseDetailView)
            controller.popBackStack()
        }

        DetailContent(controller,
            uiState.surveyDetail,
            uiState.surveyMetaData,
            uiState.isLoadingDetail,
            model.isShared,
            model.portalId,
            model.departmentId,
            paddingValues,
            uiState,
            onSupportEnquiry = { show ->
                model.updateState { copy(shouldShowSupport = show) }
            },
            onConfigChanged = { surveyStatus ->
                model.changeAllCollectorStatus(model.isShared, uiState.surveyDetail, surveyStatus)
            })

    }
}

@Composable
fun MessageText(message: String?) {
    // A null message shows SOMETHING_WENT_WRONG, so the screen never renders without text.
    NoInternetScreen(
        message ?: SOMETHING_WENT_WRONG,
        null,
        isCenterAligned = true
    )
}
