/*
 * Builds survey API URL strings on top of BuildConstants.zs_SURVEY_API_URL. getSurveyURL picks
 * either the shared-survey path or the portal/department path. getFillingTypeQuestionUrl extends
 * that base with a custom-variable or page/question responses path, then optionally adds a row
 * segment and query parameters.
 */
package com.zoho.survey.summary.util

import com.zoho.survey.authentication.constants.BuildConstants

object UrlUtils {

    fun getSurveyURL
                (
        isShared: Boolean,
        portalId: String,
        departmentId: String?,
        surveyId: String
    ): String {
        // A shared survey is addressed by its id alone, so portalId and departmentId are not used
        // in that branch.
        return if (isShared) {
            BuildConstants.zs_SURVEY_API_URL + "sharedsurveys/" + surveyId
        } else {
            BuildConstants.zs_SURVEY_API_URL + "portals/" + portalId + "/departments/" +
                    departmentId + "/surveys/" + surveyId
        }
    }

    fun getFillingTypeQuestionUrl(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        isCV: Boolean,
        pageId: String?, questionId: String,
        rowId: String?,
        filterId: String?,
        fieldId: String?
    ): String {
        var urlWithPropertyFilter = ""

        urlWithPropertyFilter =
            if (isCV) getSurveyURL(
                isShared,
                portalId,
                departmentId,
                surveyId
            ) + "/customvariables/" + questionId + "/responses"
        else getSurveyURL(
            isShared,
            portalId,
            departmentId,
            surveyId
        ) + "/pages/" + pageId + "/questions/" + questionId + "/responses"

        // The row segment is added by replacing the text responses. For example,
        // .../questions/q1/responses becomes .../questions/q1/rows/r1/responses. The check skips
        // this step when rows already appears in the URL.
        if (!rowId.isNullOrEmpty() && !urlWithPropertyFilter.contains("rows")) {
            urlWithPropertyFilter = urlWithPropertyFilter.replace(
                "responses", "rows/" + rowId
                        + "/responses"
            )
        }

        if (!filterId.isNullOrEmpty()) {
            urlWithPropertyFilter += "?filterid=" + filterId
        }

        // fieldids is added only when a query string already exists, which happens when filterId
        // was added, so the separator is &. For example, the URL ends with
        // ?filterid=f&fieldids=[x].
        if (!fieldId.isNullOrEmpty() && urlWithPropertyFilter.contains("?")) {
            val fillerUrl = if(urlWithPropertyFilter.contains("?")) "&" else "?"

            urlWithPropertyFilter += "$fillerUrl" + "fieldids=[" +
                    fieldId + "]"
        }

        return urlWithPropertyFilter
    }

}
