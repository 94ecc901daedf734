/*
 * Merges a survey's structure with its summary report, or with one custom cross-tab report, into a
 * flat list of DefaultSummaryQuestion items, each holding one or more cross-tab JSON summaries.
 * doCrossTabApiMerge drives the pass. processCrossTabPages walks survey pages against report
 * pages, processPageQuestions pairs questions by id and keeps a running question number, and
 * processSingleQuestion fills in metadata and asks buildCrossTabSummaries for the per-row or
 * per-column JSON. Each summary is built by changing one shared merged-question object, so each
 * result is copied before the next is built. The caller's pgAndQnCount map is reset and refilled
 * with per-page counts only in the global pass.
 */
package com.zoho.survey.summary.data.parsers.crosstab

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.resources.R
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.parsers.ApiResponseMerger
import com.zoho.survey.summary.data.parsers.TrendResponseMerger
import com.zoho.survey.summary.data.parsers.questions.getCrossTabOptionsInfo
import com.zoho.survey.summary.data.parsers.questions.getOptionsInfo
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary
import com.zoho.survey.summary.domain.model.summary.CrossTabReport
import com.zoho.survey.summary.domain.model.summary.Msg
import com.zoho.survey.summary.domain.model.summary.Question
import com.zoho.survey.summary.domain.model.summary.SummarySurvey
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType
import com.zoho.survey.surveylist.data.local.dao.surveyQuestion.SurveyQuestionDao
import com.zoho.survey.surveylist.domain.model.details.Field
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import javax.inject.Singleton
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/**
 * Data service for processing and merging cross-response data from survey summaries.
 *
 * This service handles the transformation of raw survey data and aggregated reports
 * into structured JSON models that can be displayed in the survey summary view. It
 * supports both global reports and custom cross-tabulation reports, computing
 * question-level statistics and skip counts.
 */
@Singleton
object CrossResponseMerger {
    /**
     * Entry point. The result list is filled in place, so if a later step throws, the exception is
     * logged and the items added before it are still returned. A null report gives an empty list.
     * An empty page list also gives an empty list in the global pass, while a custom pass still
     * goes on into processCrossTabPages.
     */
    suspend fun doCrossTabApiMerge(
        isCustomCrossTab: Boolean = false,
        defaultSummary: DefaultSummary,
        summaryReports: SummarySurvey?,
        crossTabReport: CrossTabReport? = null,
        customReportPosition: Int = 0,
        reportType: ReportType,
        surveyQuestionDao: SurveyQuestionDao,
        pgAndQnCount: LinkedHashMap<String, Int>
    ): List<DefaultSummaryQuestion> {
        val summaryList: MutableList<DefaultSummaryQuestion> = mutableListOf()
        try {
            // Cleanup for global call
            if (!isCustomCrossTab) {
                // Only the global pass owns the per-page counts, so a custom pass leaves the
                // entries from the last global pass as they are.
                pgAndQnCount.clear()
            }

            // Validate input data
            if (summaryReports == null || (summaryReports.pages.isEmpty() && !isCustomCrossTab)) {
                return summaryList
            }

            processCrossTabPages(
                defaultSummary,
                summaryReports,
                crossTabReport,
                customReportPosition,
                reportType,
                surveyQuestionDao,
                pgAndQnCount,
                summaryList,
                isCustomCrossTab
            )

        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        return summaryList
    }

    /**
     * Walks every survey page in order and adds items for the pages that are accepted. It feeds
     * the running question number into each page and, in the global pass, records each accepted
     * page's count in pgAndQnCount.
     */
    private suspend fun processCrossTabPages(
        defaultSummary: DefaultSummary,
        summaryReports: SummarySurvey,
        crossTabReport: CrossTabReport?,
        customReportPosition: Int,
        reportType: ReportType,
        surveyQuestionDao: SurveyQuestionDao,
        pgAndQnCount: LinkedHashMap<String, Int>,
        summaryList: MutableList<DefaultSummaryQuestion>,
        isCustomCrossTab: Boolean
    ) {
        // Running count of numbered questions across pages, so numbering carries on from page to
        // page: if page 1 ends at 4, page 2 starts at 5.
        var globPQCount = 0
        var pageIndex = 0
        // Index into the report's pages. It advances only in the global pass and only after a
        // survey page matched, so a survey page missing from the report is skipped without
        // shifting the alignment of later pages.
        var sumPageIndex = 0

        val surveyDetail = defaultSummary.surveyDetail
        // A custom report's own pages replace the summary pages when that report is given.
        val pagesToProcess = crossTabReport?.pages ?: summaryReports.pages
        val summaryPagesArray = extractSummaryPagesArray(summaryReports, crossTabReport, customReportPosition)
        // The raw survey JSON is read next to the models so that each question's JSON object can
        // be handed to the JSON-based merge helpers.
        val surveyPagesArray = JSONObject(surveyDetail.response).getJSONArray("pages")

        for (surveyPage in surveyDetail.pages) {
            val isValidPage = when {
                // Inside this loop the index check always holds. In the global pass a page is used
                // only when its id equals the report page at sumPageIndex, and a mismatch reuses
                // the same report page for the next survey page. The second branch accepts every
                // page whenever the custom report has pages.
                pageIndex < surveyDetail.pages.size && (isCustomCrossTab || pagesToProcess[sumPageIndex].id == surveyPage.id) -> true
                crossTabReport != null && !crossTabReport.pages.isNullOrEmpty() -> true
                else -> false
            }
            if (isValidPage) {
                // A custom pass passes a one-based page number, while the global pass passes the
                // report page index; this value ends up as each item's pageNo.
                val targetSummaryIndex = if (isCustomCrossTab) pageIndex + 1 else sumPageIndex
                val questionCount = processPageQuestions(
                    pageIndex, sumPageIndex, targetSummaryIndex,
                    defaultSummary.surveyDetail, pagesToProcess, summaryPagesArray, surveyPagesArray,
                    surveyQuestionDao, reportType, crossTabReport, summaryReports,
                    globPQCount, summaryList
                )
                globPQCount += questionCount
                if (!isCustomCrossTab) {
                    val pageName = buildPageName(surveyDetail, pageIndex)
                    // For example, the third page named Intro maps to "<page prefix> 3. Intro"
                    // together with that page's count of numbered questions; headings are not
                    // counted.
                    pgAndQnCount[pageName] = questionCount
                    sumPageIndex++
                }
            }
            pageIndex++
        }
    }

    /**
     * Parses the report's raw response again to get the JSON pages that sit in parallel with the
     * model pages. When the custom report has pages, the entry at customReportPosition inside
     * crossTabReports is used, so that position must be inside the array or getJSONObject throws.
     */
    private fun extractSummaryPagesArray(
        summaryReports: SummarySurvey,
        crossTabReport: CrossTabReport?,
        customReportPosition: Int
    ): JSONArray {
        return when {
            crossTabReport != null && !crossTabReport.pages.isNullOrEmpty() -> {
                JSONObject(summaryReports.response)
                    .getJSONArray("crossTabReports")
                    .getJSONObject(customReportPosition)
                    .getJSONArray("pages")
            }
            else -> {
                JSONObject(summaryReports.response).getJSONArray("pages")
            }
        }
    }

    /**
     * Builds a label of the form prefix, one-based page number and optional name. For example,
     * index 1 with name "Intro" gives "<prefix> 2. Intro", and an empty or null name gives just
     * "<prefix> 2".
     */
    private fun buildPageName(surveyDetail: SurveyDetail, pageIndex: Int): String {
        val pageName = surveyDetail.pages[pageIndex].name
        return buildString {
            append(StringUtils.getStringVal(R.string.page_prefix))
            append(" ")
            append(pageIndex + 1)
            if (!pageName.isNullOrEmpty()) {
                append(". ")
                append(pageName)
            }
        }
    }

    /**
     * Adds the items for one page and returns how many numbered questions it added. JSON questions
     * are read at the same index as the model questions, so the model lists and the JSON arrays
     * must keep the same order.
     */
    private suspend fun processPageQuestions(
        surveyPageIndex: Int,
        summaryPageIndex: Int,
        displayPageNumber: Int,
        surveyDetail: SurveyDetail,
        pagesToProcess: List<com.zoho.survey.summary.domain.model.summary.Page>,
        summaryPagesArray: JSONArray,
        surveyPagesArray: JSONArray,
        surveyQuestionDao: SurveyQuestionDao,
        reportType: ReportType,
        crossTabReport: CrossTabReport?,
        summaryReports: SummarySurvey,
        overallQuestionNumber: Int,
        summaryList: MutableList<DefaultSummaryQuestion>
    ): Int {
        var globPQCount = overallQuestionNumber
        val summaryQuestions = pagesToProcess[summaryPageIndex].questions
        // A survey page whose question list is null adds nothing and reports a count of zero.
        val surveyQuestions = surveyDetail.pages[surveyPageIndex].questions ?: return 0

        val summaryQuestionsJson = summaryPagesArray.getJSONObject(summaryPageIndex).getJSONArray("questions")
        val surveyQuestionsJson = surveyPagesArray.getJSONObject(surveyPageIndex).getJSONArray("questions")

        // Maps each summary question id to its position. Blank ids are dropped, and when an id
        // repeats, the last position wins.
        val questionMap = summaryQuestions
            .mapIndexedNotNull { index, q -> q.id.takeIf { it.isNotEmpty() }?.let { it to index } }
            .toMap()

        for (surveyQIndex in surveyQuestions.indices) {
            val surveyQuestion = surveyQuestions[surveyQIndex]
            // Trashed questions and types that cross-tab does not support take neither an item nor
            // a number.
            if (surveyQuestion.trashed ||
                QuestionConstants.CROSSTAB_TREND_UNSUPPORTED_QUESTIONS.contains(surveyQuestion.type)) continue
            // Survey questions that are absent from the report are skipped.
            val summaryQuestionIndex = questionMap[surveyQuestion.id] ?: continue
            val summaryQuestion = summaryQuestions[summaryQuestionIndex]

            val summaryQuestionJson = summaryQuestionsJson.getJSONObject(summaryQuestionIndex)
            val surveyQuestionJson = surveyQuestionsJson.getJSONObject(surveyQIndex)

            val summaryQuestionItem = processSingleQuestion(
                summaryQuestion, surveyQuestion, summaryQuestionJson, surveyQuestionJson, surveyQuestionDao, reportType,
                crossTabReport, summaryReports, summaryPageIndex, displayPageNumber,
                pagesToProcess[summaryPageIndex].id, globPQCount
            )

            if (summaryQuestionItem != null) {
                summaryList.add(summaryQuestionItem)
                // Headings are listed but take no number. For example, starting at 5, a page with
                // one heading and three questions numbers them 6, 7 and 8 and returns 3.
                if (surveyQuestion.type != QuestionType.HeadingDescriptive.type) {
                    globPQCount++
                }
            }
        }
        return globPQCount - overallQuestionNumber
    }

    /**
     * Turns one paired question into an item, or returns null to drop it. globQnCount is the
     * number used so far, so this question is shown as globQnCount + 1.
     */
    private suspend fun processSingleQuestion(
        summaryQuestion: Question,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question,
        summaryQuestionObj: JSONObject,
        surveyQuestionObj: JSONObject,
        surveyQuestionDao: SurveyQuestionDao,
        reportType: ReportType,
        crossTabReport: CrossTabReport?,
        summaryReports: SummarySurvey,
        pageIndex: Int,
        displayPageNumber: Int,
        pageId: String,
        globQnCount: Int
    ): DefaultSummaryQuestion? {

        // Handle headings
        if (surveyQuestion.type == QuestionType.HeadingDescriptive.type) {
            // Headings return early with no cross-tab data and are named by their content.
            return DefaultSummaryQuestion(surQn = surveyQuestion, sumQn = summaryQuestion).apply {
                this.questionName = surveyQuestion.content
                this.questionType = QuestionType.HeadingDescriptive.type
            }
        }

        // If addBasicQnInfo returns null, the question is dropped, so processPageQuestions neither
        // lists it nor gives it a number.
        val questionId = surveyQuestionObj.getString("id")

        // Build basic question info
        val mergedQuestion = ApiResponseMerger.addBasicQnInfo(
            surveyQuestionObj, summaryQuestionObj, pageIndex, questionId,
            (globQnCount+1).toString(), false, reportType, summaryQuestion.resCount, globQnCount+1
        ) ?: return null

        val summaryQuestionItem = DefaultSummaryQuestion(surQn = surveyQuestion, sumQn = summaryQuestion)
        configureQuestionMetadata(summaryQuestionItem, summaryQuestion, surveyQuestion,
            crossTabReport, summaryReports, globQnCount+1, displayPageNumber)

        // Build cross-tab summaries
        val qnRowId = mergedQuestion.getString("rowId")
        // The merged question's rowId names a locally stored question that supplies the row side.
        // A missing entry makes the !! throw, and that exception is caught only in
        // doCrossTabApiMerge, which ends the rest of the pass.
        val rowQuestionEntity = surveyQuestionDao.getQuestionFromList(qnRowId)
        val rowQuestionObj = JSONObject(rowQuestionEntity!!.response)
        val crossTabSummaries = buildCrossTabSummaries(
            mergedQuestion, surveyQuestionObj, rowQuestionObj, (globQnCount + 1).toString(), pageIndex,
            pageId, summaryQuestion.resCount
        )

        if (crossTabSummaries.isNotEmpty()) {
            // Replaces the name set by configureQuestionMetadata with the first summary's "row vs
            // column" text.
            summaryQuestionItem.questionName = crossTabSummaries[0].optString("msg")
        }
        summaryQuestionItem.crossResponseSummary = crossTabSummaries

        return summaryQuestionItem
    }

    /**
     * Fills in the display fields of an item. The pageIndex parameter receives the display page
     * number chosen in processCrossTabPages.
     */
    private fun configureQuestionMetadata(
        summaryItem: DefaultSummaryQuestion,
        summaryQuestion: Question,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question,
        crossTabReport: CrossTabReport?,
        summaryReports: SummarySurvey,
        globPQCount: Int,
        pageIndex: Int
    ) {
        // Set question name with fallbacks
        summaryItem.questionName = when {
            // The name falls back in this order: the question's msg, then the report's label
            // messages, then the survey field messages, each list joined with ", ".
            surveyQuestion.msg.length > 0 -> surveyQuestion.msg
            summaryQuestion.representation.labels.msgs.isNotEmpty() ->
                buildMessageFromRepresentation(summaryQuestion.representation.labels.msgs)
            surveyQuestion.fields.isNotEmpty() ->
                buildMessageFromSurveyFields(surveyQuestion.fields)
            else -> ""
        }

        summaryItem.questionType = QuestionType.CrossTab.type
        summaryItem.questionNumber = globPQCount
        summaryItem.questionPrefix = "CT"
        summaryItem.answered = summaryQuestion.resCount
        summaryItem.pageNo = pageIndex
        // Skipped is the report-wide response count minus this question's answers. For example,
        // 120 total and 90 answered gives 30; the custom report's count is used when one is given.
        summaryItem.skipped = (crossTabReport?.resCount ?: summaryReports.resCount) - summaryQuestion.resCount
    }

    private fun buildMessageFromRepresentation(messages: List<Msg>): String {
        return messages.joinToString(", ") { it.msg }
    }

    private fun buildMessageFromSurveyFields(fields: List<Field>): String {
        return fields.joinToString(", ") { it.msg }
    }

    /**
     * Chooses how many summaries a question yields. The type is read once here, before any builder
     * rewrites "type" to CrossTab on the same object, so that rewrite does not change the branch.
     */
    private fun buildCrossTabSummaries(
        summaryQuestionObj: JSONObject,
        surveyQuestionObj: JSONObject,
        rowQuestionObj: JSONObject,
        globPQCount: String,
        pageIndex: Int,
        pageId: String,
        resCount: Int
    ): ArrayList<JSONObject> {
        val crossTabSummaries = ArrayList<JSONObject>()
        val questionType = summaryQuestionObj.getString("type")

        when {
            // Single drop-downs yield one summary per report row.
            questionType == QuestionType.SingleDropDown.type -> {
                buildSingleDropDownCrossTabSummaries(summaryQuestionObj, surveyQuestionObj,
                    rowQuestionObj, globPQCount, pageIndex, pageId, resCount, crossTabSummaries)
            }
            // Matrix questions yield one summary per column.
            QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(questionType) -> {
                buildMatrixCrossTabSummaries(summaryQuestionObj, surveyQuestionObj, rowQuestionObj,
                    globPQCount, pageIndex, pageId, resCount, crossTabSummaries)
            }
            else -> {
                // Every other type yields at most one summary.
                buildRegularCrossTabSummary(summaryQuestionObj, surveyQuestionObj, rowQuestionObj,
                    globPQCount, pageIndex, pageId, resCount, crossTabSummaries)
            }
        }
        return crossTabSummaries
    }

    /**
     * Passes the row count as matrixMaxRows and the row index as the position, so
     * configureMatrixOptions runs once for each row.
     */
    private fun buildSingleDropDownCrossTabSummaries(
        summaryQuestionObj: JSONObject,
        surveyQuestionObj: JSONObject,
        rowQuestionObj: JSONObject,
        globPQCount: String,
        pageIndex: Int,
        pageId: String,
        resCount: Int,
        crossTabSummaries: ArrayList<JSONObject>
    ) {
        // If the JSON has no rows array, the error is logged and no summaries are added.
        val rowsArray = try {
            summaryQuestionObj.getJSONArray("rows")
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            return
        }

        for (responseIndex in 0 until rowsArray.length()) {
            try {
                val crossTabResponse = addRowColOptionsCT(
                    summaryQuestionObj, surveyQuestionObj, globPQCount,
                    pageIndex, responseIndex, rowsArray.length(), resCount, rowQuestionObj, pageId, true
                )

                crossTabResponse?.let {
                    // addRowColOptionsCT returns the shared object it changed, so a copy is taken;
                    // without it, every entry would show the state of the last iteration.
                    crossTabSummaries.add(JSONObject(it.toString()))
                }
            } catch (innerException: Exception) {
                // A failed row is logged and skipped. The loop stops early only if logging itself
                // throws.
                try {
                    AppticsUtil.trackUnHandledException(innerException)
                    LoggerUtil.logException(innerException)
                } catch (e: Exception) {
                    AppticsUtil.trackUnHandledException(e)
                    LoggerUtil.logException(e)
                    break
                }
            }
        }
    }

    /**
     * The column count is taken from the first report row, so every row is assumed to have the
     * same columns. Missing rows or columns are logged and yield nothing.
     */
    private fun buildMatrixCrossTabSummaries(
        summaryQuestionObj: JSONObject,
        surveyQuestionObj: JSONObject,
        rowQuestionObj: JSONObject,
        globPQCount: String,
        pageIndex: Int,
        pageId: String,
        resCount: Int,
        crossTabSummaries: ArrayList<JSONObject>
    ) {
        val colLen = try {
            summaryQuestionObj.getJSONArray("rows")
                .getJSONObject(0)
                .getJSONArray("columns")
                .length()
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            return
        }

        for (responseIndex in 0 until colLen) {
            try {
                val crossTabResponse = addRowColOptionsCT(
                    summaryQuestionObj, surveyQuestionObj, globPQCount,
                    pageIndex, responseIndex, colLen, resCount, rowQuestionObj, pageId
                )

                crossTabResponse?.let {
                    crossTabSummaries.add(JSONObject(it.toString()))
                }
            } catch (innerException: Exception) {
                try {
                    AppticsUtil.trackUnHandledException(innerException)
                    LoggerUtil.logException(innerException)
                } catch (e: Exception) {
                    AppticsUtil.trackUnHandledException(e)
                    LoggerUtil.logException(e)
                    break
                }
            }
        }
    }

    /**
     * Passing -1 as both the position and the count makes buildCrossTabSummary skip the matrix
     * step.
     */
    private fun buildRegularCrossTabSummary(
        summaryQuestionObj: JSONObject,
        surveyQuestionObj: JSONObject,
        rowQuestionObj: JSONObject,
        globPQCount: String,
        pageIndex: Int,
        pageId: String,
        resCount: Int,
        crossTabSummaries: ArrayList<JSONObject>
    ) {
        try {
            val crossTabResponse = addRowColOptionsCT(
                summaryQuestionObj, surveyQuestionObj, globPQCount,
                pageIndex, -1, -1, resCount, rowQuestionObj, pageId
            )

            crossTabResponse?.let {
                crossTabSummaries.add(JSONObject(it.toString()))
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
    }

    /**
     * Public wrapper around buildCrossTabSummary. It returns the same summaryObject it changed, or
     * null after logging any failure. A matrixMaxRows of -1 or less skips the matrix options.
     */
    fun addRowColOptionsCT(
        summaryObject: JSONObject,
        surveyObject: JSONObject,
        questionNumber: String?,
        pageNumber: Int,
        matrixRowIndex: Int,
        matrixMaxRows: Int,
        responseCount: Int,
        surveyQuestion: JSONObject,
        pageId: String,
        isCrossTabSingleDropDown: Boolean = false
    ): JSONObject? {
        return try {
            buildCrossTabSummary(
                summaryObject, surveyObject, questionNumber, pageNumber, matrixRowIndex,
                matrixMaxRows, responseCount, surveyQuestion, pageId, isCrossTabSingleDropDown
            )
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            null
        }
    }

    /**
     * Here mergedQuestionObj receives the locally stored row question, and summaryObject receives
     * the merged question, which is changed in place. The steps run in a fixed order: messages,
     * column options, matrix options, then common fields.
     */
    private fun buildCrossTabSummary(
        summaryObject: JSONObject,
        surveyObject: JSONObject,
        globPQCount: String?,
        pageInt: Int,
        rowColInt: Int,
        totalCount: Int,
        pageResponseCount: Int,
        mergedQuestionObj: JSONObject,
        pageId: String,
        isCrossTabSingleDropDown: Boolean
    ): JSONObject {

        // The row text comes from the stored row question and the column text from the current
        // survey question.
        val rowMsgs = extractQuestionMessage(mergedQuestionObj)
        val colMsgs = extractQuestionMessage(surveyObject)
        val types = surveyObject.getString("type")

        summaryObject.put("rowMsgs", getCrossTabOptionsInfo(mergedQuestionObj, summaryObject, types))
        summaryObject.put("msg", buildCrossTabMessage(rowMsgs, colMsgs))

        configureColumnOptions(summaryObject, surveyObject)

        // The single drop-down and matrix paths pass a count of zero or more here; the regular
        // path passes -1.
        if (totalCount > -1) {
            configureMatrixOptions(summaryObject, surveyObject, rowColInt)
        }

        setCommonCrossTabFields(summaryObject, surveyObject, globPQCount, pageInt, pageId, pageResponseCount)

        return summaryObject
    }

    /**
     * Uses msg when it is present, otherwise the field messages joined with ", " (for example
     * "First, Last"), and otherwise an empty string.
     */
    private fun extractQuestionMessage(questionObj: JSONObject): String {
        return when {
            questionObj.has("msg") -> questionObj.getString("msg")
            questionObj.has("fields") -> buildMessageFromFields(questionObj.getJSONArray("fields"))
            else -> ""
        }
    }

    private fun buildMessageFromFields(fields: JSONArray): String {
        val messages = mutableListOf<String>()
        for (index in 0 until fields.length()) {
            val fieldJson = fields.getJSONObject(index)
            messages.add(fieldJson.getString("msg"))
        }
        return messages.joinToString(", ")
    }

    /**
     * Gives text such as "Age <vs text> Gender", where the middle word comes from the crosta_vs
     * resource.
     */
    private fun buildCrossTabMessage(rowMessage: String, columnMessage: String): String {
        val crosstabVsText = SummaryApplication.applicationContext.resources.getString(R.string.crosstab_vs)
        return "$rowMessage $crosstabVsText $columnMessage"
    }

    /**
     * Columns come from the survey question's own type, not from summaryObject's "type", so the
     * CrossTab value written by earlier iterations has no effect here. Multiple-choice types use
     * option info, and all other types use trend option info with the matrix cross type.
     */
    private fun configureColumnOptions(summaryObject: JSONObject, surveyObject: JSONObject) {
        val colType = surveyObject.getString("type")

        if (QuestionConstants.MULTIPLE_CHOICE_QUESTIONS.contains(colType)) {
            summaryObject.put("columnMsgs", getOptionsInfo(surveyObject, summaryObject))
            // This is a text-contains test of colType against the slider type string, which picks
            // the "others" variant.
            val crossType = if (QuestionType.Slider.type.contains(colType)) {
                QuestionType.CrossTabMultipleOthers.type
            } else {
                QuestionType.CrossTabMultiple.type
            }
            summaryObject.put(QuestionType.CrossType.type, crossType)
        } else {
            summaryObject.put("columnMsgs", TrendResponseMerger.getTrendOptionsInfo(surveyObject, summaryObject))
            summaryObject.put(QuestionType.CrossType.type, QuestionType.CrossTabMatrix.type)
        }
    }

    /**
     * For each report row, stores the options of the column at rowColInt, both on the row as
     * column_msgs_group and in a stacked array under columnMatrixQuestion.
     */
    private fun configureMatrixOptions(summaryObject: JSONObject, surveyObject: JSONObject, rowColInt: Int) {
        val stackColOptions = JSONArray()
        val rows = summaryObject.getJSONArray("rows")

        for (i in 0 until rows.length()) {
            var columnMsgs = rows.getJSONObject(i).optJSONArray("columns")
            // If the row has no column at that position, or that column has no options, the whole
            // columns array is kept instead; a row with no columns stores null.
            columnMsgs = columnMsgs?.optJSONObject(rowColInt)?.optJSONArray("options") ?: columnMsgs

            stackColOptions.put(columnMsgs)
            rows.getJSONObject(i).put("column_msgs_group", columnMsgs)
        }

        summaryObject.put("columnMatrixQuestion", stackColOptions)

        // If the survey has no rows or no row at that position, the value is null, and org.json
        // removes the key instead of storing it.
        val colMatrixName = surveyObject.optJSONArray("rows")?.optJSONObject(rowColInt)?.optString("msg", "")
        summaryObject.put("columnMatrixName", colMatrixName)
    }

    /**
     * Writes the fields that every cross-tab summary shares. columnMsgs must already be a JSON
     * array, or getJSONArray throws and addRowColOptionsCT returns null.
     */
    private fun setCommonCrossTabFields(
        summaryObject: JSONObject,
        surveyObject: JSONObject,
        globPQCount: String?,
        pageInt: Int,
        pageId: String,
        pageResponseCount: Int
    ) {
        summaryObject.put("column_msgs_group", summaryObject.getJSONArray("columnMsgs"))
        summaryObject.put("stackColOptions", summaryObject.getJSONArray("columnMsgs"))
        // The original survey type is saved here before "type" is overwritten on the next line.
        summaryObject.put("originalType", surveyObject.getString("type"))
        summaryObject.put("type", QuestionType.CrossTab.type)
        summaryObject.put("pageIndex", pageInt)
        summaryObject.put("pageId", pageId)
        summaryObject.put("qnNo", globPQCount)
        summaryObject.put("isCV", false)
        summaryObject.put("isCrossTabStatsEnabled", false)

        val resCount = summaryObject.optInt("resCount", 0)
        // Stored as an absolute difference, so it is never negative. For example, 50 and 65 both
        // give 15, whichever way round they are.
        summaryObject.put("skippedCount", abs(pageResponseCount - resCount))
    }

    /**
     * Casts each element to T without a check, so a wrong type fails only when that element is
     * read. The function is not marked operator, so a for loop over a JSONArray does not use it,
     * and as a member extension it can be called only where this object is in scope.
     */
    fun <T> JSONArray.iterator(): Iterator<T> =
        (0 until length()).asSequence().map { get(it) as T }.iterator()
}
