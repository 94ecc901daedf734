/*
 * Declares the survey builder's data operations, each reported as a Flow of Resource: listing
 * templates, loading one template's details and creating a survey.
 */
package com.zoho.survey.builder.domain.repository

import com.zoho.survey.builder.domain.model.templates.info.TemplateInfo
import com.zoho.survey.builder.domain.model.templates.list.TemplateItem
import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

interface CreateSurveyRepository {
    fun getTemplates(): Flow<Resource<List<TemplateItem>>>
    fun getTemplateInfo(templateId : String): Flow<Resource<TemplateInfo>>
    /**
     * The new survey is created under the given portal and department from a caller-built JSON
     * payload, and is emitted back as a SurveyDetail.
     */
    fun createSurvey(portalId: String, departmentId: String, payload: JSONObject): Flow<Resource<SurveyDetail>>
}
