/*
 * Builds the device preview URL for a survey on the configured survey host. The first overload
 * holds the URL logic. Shared surveys are addressed by a preview id plus a share id, while others
 * use the survey id with portal and department ids. The other two overloads gather those values
 * from a detail view model or a list view model.
 */
package com.zoho.survey.surveylist.util

import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListBaseViewModel

object UrlUtils {
    fun getSurveySharedPreviewUrl(
        isShared:Boolean,
        previewSurveyId:String?,
        surveyId:String?,
        portalId:String?,
        departmentId:String?
    ):String =
        if (isShared)
            /**
             * Null arguments are concatenated as the text "null", and values are appended without
             * URL encoding.
             */
            BuildConstants.zs_SURVEY_URL + "survey/devicenewpreview.do?surveyid=" + previewSurveyId + "&zsshareid=" + surveyId
        else
            BuildConstants.zs_SURVEY_URL + "survey/devicenewpreview.do?surveyid=" + surveyId + "&portalid="+ portalId +"&zsgid="+ departmentId

    /**
     * The detail's id is passed as both the preview survey id and the survey id.
     */
    fun getSurveySharedPreviewUrl(surveyDetailViewModel: SurveyDetailViewModel,surveyDetail: SurveyDetail):String =
        getSurveySharedPreviewUrl(
            surveyDetailViewModel.isShared,
            surveyDetail.id,
            surveyDetail.id,
            surveyDetailViewModel.portalId,
            surveyDetailViewModel.departmentId
        )

    fun getSurveySharedPreviewUrl(surveyListViewModel: SurveyListBaseViewModel):String {
        // Reads a snapshot of the current UI state. If there is no surveyDetail, both ids are
        // null.
        val uiState = surveyListViewModel.uiState.value
        return getSurveySharedPreviewUrl(
            surveyListViewModel.isShared,
            uiState.surveyDetail?.id,
            uiState.surveyDetail?.id,
            surveyListViewModel.portalId,
            surveyListViewModel.departmentId
        )
    }
}
