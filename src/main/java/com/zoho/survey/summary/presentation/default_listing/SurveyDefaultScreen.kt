/*
 * Shows the default survey report screen. On first composition it sends one analytics event
 * carrying the report name, survey id and first default report id. It then draws the shared report
 * base screen with a top bar. The bar's title and close action depend on the model's
 * jump-to-question flag, and its buttons either navigate or set model state.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import org.json.JSONObject

@Composable
fun SurveyDefaultScreen(
    navController: NavHostController,
    model: DefaultViewModel = hiltViewModel()
){
    // Tracks the default report view once when the screen is shown
    LaunchedEffect(Unit) {
        // Created outside the try so the event is still tracked with any fields added before a
        // failure.
        val jsonObject = JSONObject()
        try{
            jsonObject.put("name",SurveySummaryRepository.ReportType.Default.type)
            jsonObject.put("surveyId",model.surveyId)
            // A null detail or list gives a null id, which leaves no reportId key; an empty list
            // throws, which is logged below.
            jsonObject.put("reportId",model.reportDetail.value?.defaultReport?.get(0)?.id)

        }catch (e: Exception){
            LoggerUtil.logException(e)
        }
        AppticsUtil.trackEvent("v2_default_report_view","v2_report_view", jsonObject)
    }
   SurveyReportBaseScreen(navController,model,topBarContent = {
       DefaultSummaryTopBar(
           title = if(model.jumpToQuestionClicked.value) stringResource(R.string.select_question) else stringResource(
               R.string.title_activity_default_report
           ),
           isEditMode = model.jumpToQuestionClicked.value,
           onCloseClicked = remember(model,navController) { {
               // Close first exits jump-to-question mode and pops the back stack only when that
               // mode is off.
               if(model.jumpToQuestionClicked.value) model.jumpToQuestionClicked.value = false
               else navController.popBackStack()
           } },
           onFilterClicked = remember(navController,model){{
               // A blank filter id is sent as the literal "Empty" so the route argument is never
               // empty.
               navController.navigate(Destinations.NewFilterList.passId(model.isShared,model.surveyId,model.getReportType().type,if(model.getFilterId()!="") model.getFilterId() else "Empty"))
           }},
           onOptionClicked = remember(model) {
               {
                   // Only flips the options flag; no navigation happens here.
                   model.reportOptionClicked.value = true
               }
           },
           onNewReportClicked = remember(navController,model){
               {
                   navController.navigate(Destinations.NewCrossTabReport.passId(model.isShared,model.surveyId))
               }
           }
       )
   })
}
