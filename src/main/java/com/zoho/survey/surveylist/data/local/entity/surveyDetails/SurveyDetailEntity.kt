/*
 * Holds one survey's stored details as a flat record and turns it into the domain SurveyDetail
 * through a single positional conversion.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyDetails

import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import com.zoho.survey.surveylist.domain.model.details.Page
import com.zoho.survey.surveylist.domain.model.details.RespondentVariable
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

/**
 * Every field is read-only except collectors, which is a var and can be swapped on an existing
 * instance.
 */
data class SurveyDetailEntity (
    val id: String,
    val baseThemeName: String,
    val campaignsURL: String,
    val category: String,
    var collectors: List<Collector>,
    val commentCount: Int,
    val createdDate: String,
    val customVariables: List<CustomVariable>,
    val enableDisplayLogic: Boolean,
    val modifiedDate: String,
    val name: String,
    val oldThemeRequestedSurvey: Boolean,
    val otherCategoryName: String,
    val pages: List<Page>,
    val respondentVariables: List<RespondentVariable>,
    val status: String,
    val themeName: String,
    val trashed: Boolean,
    val type: String,
    val response: String,
) {
    /**
     * Arguments are passed by position, not name, so id goes ninth, between enableDisplayLogic and
     * modifiedDate. Reordering either constructor could silently swap same-typed String values
     * without a compile error.
     */
    fun toSurveyDetail() = SurveyDetail(
        baseThemeName,
        campaignsURL,
        category,
        collectors,
        commentCount,
        createdDate,
        customVariables,
        enableDisplayLogic,
        id,
        modifiedDate,
        name,
        oldThemeRequestedSurvey,
        otherCategoryName,
        pages,
        respondentVariables,
        status,
        themeName,
        trashed,
        type,
        response
    )
}
