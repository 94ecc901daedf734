/*
 * Builds the REST endpoint strings the app requests, by joining path segments and query parameters
 * onto one of two base constants: zs_SURVEY_API_URL for API calls and zs_SURVEY_URL for the
 * browser preview pages. Most survey-scoped builders first call getSurveyURL, which picks the
 * shared or portal/department prefix, and then append a fixed suffix, so a change to that prefix
 * reaches every survey endpoint. The object keeps no state. Only the filter and search values are
 * URL-encoded; every other argument, including booleans rendered as "true" or "false", goes into
 * the string exactly as given.
 */
package com.zoho.survey.util.volley

import com.zoho.survey.authentication.constants.BuildConstants.zs_SURVEY_API_URL
import com.zoho.survey.authentication.constants.BuildConstants.zs_SURVEY_URL
import com.zoho.survey.core.util.StringUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object ApiBuilder {

    /**
     * Returns a path relative to the host, starting at "/api/v1/private", rather than a full URL;
     * the caller must supply the host, unlike getImageWithBaseUrl.
     */
    fun getImageUrl(portalId: String, departmentId: String, imageId: String): String {
        return "/api/v1/private/portals/${portalId}/departments/${departmentId}/images/${imageId}"
    }

    fun getImageWithBaseUrl(portalId: String, departmentId: String, imageId: String): String {
        // Gives the same image resource as getImageUrl but prefixed with the API base, and the
        // segments are appended directly with no separator added here.
        return zs_SURVEY_API_URL +"portals/${portalId}/departments/${departmentId}/images/${imageId}"
    }

    fun getUploadImageUrl(portalId: String, departmentId: String): String {
        // The image collection endpoint: the same path as getImageWithBaseUrl without the trailing
        // image id.
        return zs_SURVEY_API_URL+ "portals/${portalId}/departments/${departmentId}/images"
    }

    fun getCheckUserLocaleUrl(): String {
        return zs_SURVEY_API_URL + "i18n?client=android"
    }

    fun getCreateSurveyUrl(portalId: String, departmentId: String): String {
        return zs_SURVEY_API_URL + "portals/${portalId}/departments/${departmentId}/surveys"
    }

    // Shared surveys are addressed directly, without portal and department.
    fun getSurveyURL(isShared: Boolean, portalId: String, departmentId: String?, surveyId: String): String {
        return if (isShared)
            zs_SURVEY_API_URL + "sharedsurveys/${surveyId}"
        else
            zs_SURVEY_API_URL + "portals/${portalId}/departments/${departmentId}/surveys/${surveyId}"
    }

    fun getEmptyTrashURL(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/trasheditems"
    }

    fun getRestoreTrashURL(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/trasheditems/restore"
    }

    /**
     * Depends on getSurveyListUrl already opening the query with "?range=", so both appended parts
     * start with "&". Example: limit 20, filter "a b" and search "x" give
     * "...surveys?range=20&filterby=a+b&searchkey=x".
     */
    @Throws(UnsupportedEncodingException::class)
    fun getSurveySearchFilteredListUrl(portalId: String, departmentId: String, limit: Int, filterParam: String, searchString: String): String {
        return getSurveyListUrl(portalId, departmentId, limit) + getFilterBy(filterParam) + getSearchBy(searchString)
    }

    /**
     * Shared surveys have a list endpoint of their own with only the range parameter; no filter or
     * search builder exists for it here.
     */
    fun getSharedSurveyListURL(limit: Int): String {
        return zs_SURVEY_API_URL +"sharedsurveys?range=${limit}"
    }

    @Throws(UnsupportedEncodingException::class)
    fun getSurveyFilteredListUrl(portalId: String, departmentId: String, limit: Int, filterParam: String): String {
        return getSurveyListUrl(portalId, departmentId, limit) + getFilterBy(filterParam)
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+". UTF-8 is a charset every Java
     * platform must support, so the declared exception is not expected in practice.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun getFilterBy(filterParam: String): String {
        return "&filterby=" + URLEncoder.encode(filterParam, "utf-8")
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getSearchBy(searchString: String): String {
        return "&searchkey=" + URLEncoder.encode(searchString, "utf-8")
    }

    /**
     * The range value is inserted unencoded, so this is the one place that starts the query string
     * the filter and search builders extend.
     */
    fun getSurveyListUrl(portalId: String, departmentId: String, limit: Int): String {
        return zs_SURVEY_API_URL + "portals/${portalId}/departments/${departmentId}/surveys?range=${limit}"
    }

    fun getSurveyTrashedUrl(portalId: String, departmentId: String, limit: Int): String {
        return zs_SURVEY_API_URL + "portals/${portalId}/departments/${departmentId}/trashedsurveys?range=${limit}"
    }

    fun getPortalsURL(): String {
        return zs_SURVEY_API_URL + "portals"
    }

    fun getUserInfoURL(): String {
        return zs_SURVEY_API_URL +"userinfos"
    }

    fun getSubscriptionURL(portalId: String): String {
        return zs_SURVEY_API_URL + "portals/${portalId}/subscription"
    }

    fun getSharedSubscriptionURL(surveyId: String): String {
        return zs_SURVEY_API_URL + "sharedsurveys/${surveyId}/subscription"
    }

    fun getResponseInfoUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, needTodayResponseCount: Boolean): String {
        // Concatenating the Boolean writes the literal "true" or "false" into the
        // needtodaysresponsecount parameter.
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/responses/metadata?needtodaysresponsecount=" + needTodayResponseCount
    }

    /**
     * In edit mode the page is addressed by its own id. Otherwise pageId is sent as prepageid on
     * the page collection, naming the page that precedes the one being handled.
     */
    fun getPageUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, isEditMode: Boolean, pageId: String): String {
        return if (isEditMode) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages?prepageid=" + pageId
        }
    }

    fun getSurveyReportsUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports"
    }

    fun getSurveyReportTypeListUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, reportType: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/" + reportType
    }

    fun getSurveyReportTypeUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, reportType: String, reportId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/" + reportType + "/" + reportId
    }

    fun getSurveyReportsListUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/filters"
    }

    fun getSurveyReportsFilteredUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, filterId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/filters/" + filterId
    }

    fun getRespondentVariablesUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/respondentvariables"
    }

    fun getSurveyCustomReportsListUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/customreports"
    }

    fun getSurveyCustomReportUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, reportId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/customreports/" + reportId
    }

    fun getSurveyTrendReportsListUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/trendreports"
    }

    fun getSurveyTrendReportUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, reportId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/trendreports/" + reportId
    }

    fun getSurveyCrossTabReportsListUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/crosstabs"
    }

    fun getSurveyCrossTabReportUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, reportId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/crosstabs/" + reportId
    }

    /**
     * A position of 1 or below, including 0 and negatives, nests the crosstab under the custom
     * report viewId. Any higher position uses the standalone crosstab path and ignores viewId.
     */
    fun getSurveyCrossTabRepresentationUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String,
                                           viewId: String?, position: Int, summaryId: String): String {
        return if (position <= 1) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/customreports/" + viewId + "/crosstabs/" + summaryId + "/representation"
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/crosstabs/" + summaryId + "/representation"
        }
    }

    fun getSurveyRespondentRepresentationUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, viewId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/trendreports/" + viewId + "/respondent/representation"
    }

    /**
     * Two independent choices shape the path. Only position 2 selects trendreports and any other
     * value selects customreports, while isCv selects customvariables over questions. Example:
     * position 2, isCv false, view "v" and summary "s" give
     * ".../reports/trendreports/v/questions/s/representation".
     */
    fun getSurveyDefaultRepresentationUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String,
                                          viewId: String, position: Int, isCv: Boolean, summaryId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/" +
                (if (position == 2) "trendreports/" else "customreports/") + viewId +
                (if (isCv) "/customvariables/" else "/questions/") + summaryId + "/representation"
    }

    fun getSurveyOwnerUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/owner"
    }

    /**
     * For the same arguments this yields exactly the string getSurveyDeleteFilteredUrl yields.
     */
    fun getSurveyResponsesFilteredUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, filterId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/responses?filterid=" + filterId
    }

    fun getSurveyRespondentUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, respondentId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/responses/" + respondentId
    }

    fun getSurveyResponseCountUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, filterId: String): String {
        // Grouping is fixed to year; only the filter id varies.
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/responses/count?groupby=year&filterid=" + filterId
    }

    fun getSurveyDeleteAllUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, isClearVisit: Boolean): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/responses?clearvisitcount=" + isClearVisit
    }

    fun getSurveyDeleteFilteredUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, filterId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/responses?filterid=" + filterId
    }

    /**
     * Only reportType "trendreports" adds newdemographictrendview=true before the filter id. Any
     * other value, compared with ==, takes the plain summary query.
     */
    fun getSurveySummaryUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, reportType: String?, viewId: String, filterId: String): String {
        return if (reportType == "trendreports") {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/" + reportType + "/" + viewId + "/responsessummary?newdemographictrendview=true&filterid=" + filterId
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/reports/" + reportType + "/" + viewId + "/responsessummary?filterid=" + filterId
        }
    }

    /**
     * Both the collector id and statusValue are inserted raw, so a status holding reserved URL
     * characters would change the query.
     */
    fun getSurveyStatusUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, collectorId: String, statusValue: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/collectors/" + collectorId + "/status?status=" + statusValue
    }

    fun getSurveyPublishedUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/collectors"
    }

    /**
     * Preview pages hang off zs_SURVEY_URL, not the API base. A template needs only its id and the
     * istemplate flag, while a regular survey also sends the portal and sends departmentId as
     * zsgid.
     */
    fun getSurveyTemplatePreviewUrl(isTemplate: Boolean, surveyId: String, portalId: String?, departmentId: String?): String {
        return if (isTemplate) {
            zs_SURVEY_URL +"survey/devicenewpreview.do?surveyid=${surveyId}&istemplate=true"
        } else {
            zs_SURVEY_URL +"survey/devicenewpreview.do?surveyid=${surveyId}&portalid=${portalId}&zsgid=${departmentId}"
        }
    }

    /**
     * When shared, previewSurveyId goes into surveyid and surveyId goes into zsshareid, so the two
     * ids swap roles compared with the non-shared branch.
     */
    fun getSurveySharedPreviewUrl(isShared: Boolean, previewSurveyId: String?, surveyId: String, portalId: String?, departmentId: String?): String {
        return if (isShared) {
            zs_SURVEY_URL +"survey/devicenewpreview.do?surveyid=${previewSurveyId}&zsshareid=${surveyId}"
        } else {
            zs_SURVEY_URL +"survey/devicenewpreview.do?surveyid=${surveyId}&portalid=${portalId}&zsgid=${departmentId}"
        }
    }

    fun getSurveyTemplateListUrl(): String {
        return zs_SURVEY_API_URL +"templates"
    }

    fun getSurveyTemplateUrl(surveyId: String): String {
        return zs_SURVEY_API_URL +"templates/${surveyId}"
    }

    /**
     * The branches are checked in order. Edit mode with a non-empty questionId addresses that
     * question. Outside edit mode, a non-empty precId targets the collection with precid, giving
     * the question to insert after. Every other case, including edit mode without a questionId,
     * falls back to the bare collection.
     */
    fun getQuestionsUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, pageId: String, isEditMode: Boolean, precId: String?, questionId: String?): String {
        return if (isEditMode && !StringUtils.isEmpty(questionId)) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions/" + questionId
        } else if (!isEditMode && !StringUtils.isEmpty(precId)) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions?precid=" + precId
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions"
        }
    }

    /**
     * prePagePrefix is appended verbatim right after "/move", so the caller must supply any "?"
     * and parameter name it needs.
     */
    fun getMovePageUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, movedPageId: String, prePagePrefix: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + movedPageId + "/move" + prePagePrefix
    }

    /**
     * pageId is the page the question currently lives on and selectedPageId is its destination.
     * precid is added only when StringUtils.isEmpty reports precId as not empty.
     */
    fun getMoveQuestionUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, pageId: String, questionId: String, selectedPageId: String, precId: String?): String {
        return if (!StringUtils.isEmpty(precId)) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions/" + questionId + "/move?topageid=" + selectedPageId + "&precid=" + precId
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions/" + questionId + "/move?topageid=" + selectedPageId
        }
    }

    /**
     * Unlike the move builder, the path uses the destination page selectedPageId, and the source
     * question is named only by the questionid parameter.
     */
    fun getDuplicateQuestionUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, questionId: String, selectedPageId: String, precId: String?): String {
        return if (!StringUtils.isEmpty(precId)) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + selectedPageId + "/questions/duplicate?questionid=" + questionId + "&precid=" + precId
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + selectedPageId + "/questions/duplicate?questionid=" + questionId
        }
    }

    /**
     * Lists the free-text answers given to a question's "other" choice, filtered by filterId.
     */
    fun getOtherOptionsUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, pageId: String, questionId: String, filterId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions/" + questionId + "/otherchoice/responses?filterid=" + filterId
    }

    /**
     * Same shape as getOtherOptionsUrl, but under the comment segment instead of otherchoice.
     */
    fun getAdditionalCommentsUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, pageId: String, questionId: String, filterId: String): String {
        return getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions/" + questionId + "/comment/responses?filterid=" + filterId
    }

    /**
     * For a custom variable, questionId is used as the variable id and pageId is ignored.
     * Otherwise the question is addressed under its page.
     */
    fun getFillingTypeQuestionUrl(isShared: Boolean, portalId: String, departmentId: String, surveyId: String, isCV: Boolean, pageId: String?, questionId: String, filterId: String): String {
        return if (isCV) {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/customvariables/" + questionId + "/responses?filterid=" + filterId
        } else {
            getSurveyURL(isShared, portalId, departmentId, surveyId) + "/pages/" + pageId + "/questions/" + questionId + "/responses?filterid=" + filterId
        }
    }
}
