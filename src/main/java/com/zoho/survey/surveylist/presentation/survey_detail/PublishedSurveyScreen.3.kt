package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.survey.common.view.view.SurveyAlertDialog
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListUiState

// Asks to reopen a closed survey or to close an open one; other statuses show nothing.
@Composable
fun OnCollectorStatusChange(
    surveyDetail: SurveyDetail,
    changeAllCollectorStatus: (Boolean) -> Unit
) {
    // Status is matched as exact lowercase strings, so any other value or casing shows no dialog
    // at all.
    when (surveyDetail.status) {
        "closed" -> {
            SurveyAlertDialog(
                title = R.string.reopen_survey_msg,
                message = R.string.reopen_survey_desc,
                onConfirm = {
                    changeAllCollectorStatus(true)
                },
                onDismiss = {},
                onDismissRequest = {}
            )
        }

        "launched", "open" -> {
            // "launched" and "open" both count as open here, and confirming passes false to close
            // every collector.
            SurveyAlertDialog(
                title = R.string.close_survey_msg,
                message = R.string.close_survey_desc,
                onConfirm = {
                    changeAllCollectorStatus(false)
                },
                onDismiss = {}
            )
        }

        else -> {}
    }
}

/**
 * Lays out the summary card: heading, response counts, action buttons, then page, question and
 * visit totals.
 */
@Composable
private fun Summary(
    detail: SurveyDetail,
    metaData: SurveyMetaData,
    isOpen: Boolean,
    surveyUrl: String,
    collectorUrl: String,
    isPublished: Boolean,
    controller: NavHostController,
    state: SurveyListUiState,
    modifier: Modifier = Modifier
) {
    // Read during composition because composition locals cannot be read from click callbacks
    // later.
    val context = LocalContext.current

    Card(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 15.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.summary_title),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )


            // Counts are passed by position, so this order must match the parameter order of
            // ResponseCounts.
            ResponseCounts(
                metaData.totalResponseCount,
                metaData.completedResponses,
                metaData.partialResponses,
                metaData.disqualifiedResponses
            )




                SummaryActionButtons(
                    detail = detail,
                    isOpen = isOpen,
                    collectorUrl = collectorUrl,
                    surveyUrl = surveyUrl,
                    isPublished = isPublished,
                    controller = controller,
                    context = context
                )



            PageQuestionVisitCountCard(
                pageCount = detail.pages.size,
                questionCount = detail.pages.sumOf { it.questions?.size ?: 0 },
                visitCount = metaData.surveyVisitCount
            )


        }
    }

}



@Composable
fun DetailsCard(surveyDetail: SurveyDetail, url: String?) {
    // Captured here for the same reason and handed down, so link opening uses this composition's
    // handler.
    val handler = LocalUriHandler.current
    Card(
        modifier = Modifier.padding(horizontal = 20.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)
    ) {
        detailsCardContent(surveyDetail, handler, url)
    }
}
