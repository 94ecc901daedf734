/*
 * Declares the contract for one survey's data: a flow loading its detail, with a flag asking for a
 * remote fetch, and a flow putting a collector for it, each emitting Resource values.
 */
package com.zoho.survey.surveylist.domain.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import kotlinx.coroutines.flow.Flow

interface SurveyDetailRepository {
    /**
     * isShared has a default but fetchFromRemote after it does not, so callers that skip isShared
     * must pass fetchFromRemote by name.
     */
    fun getSurveyDetail(
        portalId: String,
        departmentId: String,
        surveyId: String,
        isShared: Boolean = false,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyDetail>>

    fun putCollectorAPI(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String
    ): Flow<Resource<Collector>>
}
