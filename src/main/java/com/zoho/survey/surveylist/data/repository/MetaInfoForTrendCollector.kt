package com.zoho.survey.surveylist.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the response counts of a survey as one trend report sees them. They are not stored, so the
 * survey's own counts in the meta info table stay as they are.
 */
internal suspend fun FlowCollector<Resource<SurveyMetaData?>>.metaInfoForTrendCollector(
    surveyId: String,
    isShared: Boolean,
    surveyListingDatabase: SurveyListingDatabase,
    trendReportId: String,
    portalId: String,
    departmentId: String,
    surveyListApi: SurveyListApi
) {
    try {
        val metaData = if (isShared) {
            surveyListApi.getSurveySharedMetaDataResponseCount(surveyId, trendReportId)
        } else {
            surveyListApi.getSurveyMetaDataResponseCount(portalId, departmentId, surveyId, trendReportId)
        }
        emit(Resource.Success(metaData.toSurveyMetaInfoEntity(surveyId).toSurveyMetaData()))
    } catch (e: Exception) {
        LoggerUtil.logException(e)
        emit(Resource.Error(e.message ?: ""))
    }
    emit(Resource.Loading(false))
}
