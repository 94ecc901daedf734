/*
 * Merges a survey's summary report (response counts, scores) with its survey definition (question
 * text, options, rows) into one flat list of DefaultSummaryQuestion items for display. doApiMerge
 * builds the list in a fixed order: statistics, then respondent variables (or respondent
 * statistics for trend reports), then custom variables, then page questions, then cross-tab
 * reports. It also fills a caller-owned LinkedHashMap that maps each section name to the number of
 * items it added. Summary and survey entries are paired by position and kept only where their ids
 * agree. Page questions also carry a parsed JSON copy of the summary question, with survey values
 * added to it. Most failures are caught and logged, so a section can come back partly filled.
 */
package com.zoho.survey.summary.data.parsers

import androidx.core.text.HtmlCompat
import com.zoho.survey.core.util.AppticsUtil.trackUnHandledException
import com.zoho.survey.core.util.LoggerUtil.logException
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionConstants.Companion.DEMO_TYPE_QUESTIONS
import com.zoho.survey.core.util.constants.QuestionConstants.Companion.MATRIX_TYPE_QUESTIONS
import com.zoho.survey.core.util.constants.QuestionConstants.Companion.MULTIPLE_CHOICE_QUESTIONS
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.resources.utils.StringUtils.getStringVal
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.parsers.crosstab.CrossResponseMerger
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary
import com.zoho.survey.summary.domain.model.summary.Column
import com.zoho.survey.summary.domain.model.summary.Option
import com.zoho.survey.summary.domain.model.summary.Question
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.model.summary.RespondentVariable
import com.zoho.survey.summary.domain.model.summary.Row
import com.zoho.survey.summary.domain.model.summary.Stats
import com.zoho.survey.summary.domain.model.summary.SummaryStats
import com.zoho.survey.summary.domain.model.summary.SummarySurvey
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType
import com.zoho.survey.surveylist.data.local.dao.surveyQuestion.SurveyQuestionDao
import com.zoho.survey.surveylist.domain.model.details.CustomVariable
import com.zoho.survey.surveylist.domain.model.details.Field
import com.zoho.survey.surveylist.domain.model.details.Page
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import java.math.BigDecimal
import javax.inject.Singleton
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own. Everything comes in through parameters, and the only thing changed
 * outside the returned list is the count map the caller passes in.
 */
@Singleton
object ApiResponseMerger {

    /**
     * Builds a pseudo-question from one statistics entry. The number -1 and the empty prefix set
     * it apart from the numbered survey questions.
     */
    private fun getStat(queNumber: Int, surveyDetail: SurveyDetail, summaryStats: SummaryStats): DefaultSummaryQuestion {
        val statQuestion = DefaultSummaryQuestion()

        // A null type throws here. addStats catches that outside its loop, so the entries before
        // it are kept and the ones after it are dropped.
        statQuestion.questionType = summaryStats.type!!
        statQuestion.questionName = getStatQuestionName(summaryStats.type)
        statQuestion.questionNumber = -1
        statQuestion.questionPrefix = ""

        val representation = summaryStats.representation
        val score = summaryStats.score
        val ratings = summaryStats.ratings
        // Averages the per-question rating averages, for example [4.0, 3.0] gives 3.5. With no
        // ratings the result is 0.0, not NaN.
        val average = averageOrZero(ratings.map { it.ratingAverage })
        val stats = Stats(csatScore = summaryStats.csatScore.toString())
        // Built before the empty-ratings check, so even an entry with no ratings still carries its
        // CSAT score, representation and score.
        statQuestion.sumQn = Question(
            stats = stats,
            ratingAverage = average,
            representation = representation,
            score = score
        )

        // With no ratings there is nothing to break down, so no rows or options are set.
        if (summaryStats.ratings.isEmpty()) {
            return statQuestion
        }

        val isCsat = summaryStats.type == QuestionType.CSAT.type
        val isNps = summaryStats.type == QuestionType.NpsRatingAverage.type

        // CSAT types get one row per rating. NPS types get rows plus the overall NPS option
        // breakdown. Every other type gets one option per rating, holding that rating's average.
        when {
            isCsat -> {
                statQuestion.rows = buildCsatRows(summaryStats, surveyDetail)
            }
            isNps -> {
                statQuestion.rows = buildNpsRows(summaryStats, surveyDetail)
                statQuestion.options = summaryStats.npsOptions.map {
                    // The count is turned into a string to fit Option; the percentage, order and
                    // message are copied unchanged.
                    Option(resCount = it.resCount.toString(), resPercentage = it.resPercentage, seqOrder = it.seqOrder, msg = it.msg)
                }
            }
            else -> {
                statQuestion.options = buildRatingOptions(summaryStats, surveyDetail)
                statQuestion.surveyRating = summaryStats.surveyRating
            }
        }
        return statQuestion
    }

    /**
     * List.average() returns NaN on an empty list, so the empty case is mapped to 0.0 instead.
     */
    private fun averageOrZero(values: List<Double>): Double =
        if (values.isEmpty()) 0.0 else values.average()

    /**
     * A null or unrecognised type falls through to the generic average-ratings label.
     */
    private fun getStatQuestionName(type: String?): String =
        getStringVal(when (type) {
            QuestionType.NpsRatingAverage.type -> R.string.nps_average_ratings
            QuestionType.CSAT.type -> R.string.overall_csat_score
            else -> R.string.average_ratings
        })

    /**
     * Rounds the score by parsing its printed form into a BigDecimal at scale 2, half up: 72.345
     * gives "72.35" and 80 gives "80.00". A non-numeric form throws, and addStats catches it.
     */
    private fun buildCsatRows(summaryStats: SummaryStats, surveyDetail: SurveyDetail): List<Row> =
        summaryStats.ratings.map { rating ->
            val csatScore = BigDecimal(rating.csatScore.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString()

            // The column headers are fixed English literals, always in the order negatives,
            // neutrals, positives, score.
            val columns = listOf(
                Column(columnHeader = "Negatives", resCount = rating.negatives.toString()),
                Column(columnHeader = "Neutrals", resCount = rating.neutrals.toString()),
                Column(columnHeader = "Positives", resCount = rating.positives.toString()),
                Column(columnHeader = "CSAT Score", resCount = csatScore)
            )
            // The row text is the matching survey question's message with its HTML removed. An id
            // found in no page gives an empty message.
            Row(id = rating.id, columns = columns, msg = sanitizeHtml(getQuestionNameFromId(rating.id, surveyDetail)))
        }

    private fun buildNpsRows(summaryStats: SummaryStats, surveyDetail: SurveyDetail): List<Row> =
        summaryStats.ratings.map { rating ->
            val npsScore = BigDecimal(rating.npsScore.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString()

            // The bucket ranges in the headers are the standard NPS bands, and the last column
            // holds the rounded score as it was computed for CSAT.
            val columns = listOf(
                Column(columnHeader = "Detractors (0-6)", resCount = rating.detractors.toString()),
                Column(columnHeader = "Passives (7-8)", resCount = rating.passives.toString()),
                Column(columnHeader = "Promoters (9-10)", resCount = rating.promoters.toString()),
                Column(columnHeader = "Net Promoter Score", resCount = npsScore)
            )
            Row(id = rating.id, columns = columns, msg = sanitizeHtml(getQuestionNameFromId(rating.id, surveyDetail)))
        }

    private fun buildRatingOptions(summaryStats: SummaryStats, surveyDetail: SurveyDetail): List<Option> =
        summaryStats.ratings.map {
            // resCount here holds the rating average rather than a count, for example 4.2 becomes
            // "4.2".
            Option(id = it.id, resCount = it.ratingAverage.toString(), msg = sanitizeHtml(getQuestionNameFromId(it.id, surveyDetail)))
        }

    /**
     * Scans every page's questions in order and returns the first id match. Pages with a null
     * question list are skipped. The cost is pages times questions for each rating.
     */
    private fun getQuestionNameFromId(id: String, surveyDetail: SurveyDetail): String {
        surveyDetail.pages.forEach { page ->
            page.questions?.forEach { question ->
                if (question.id == id) return question.msg
            }
        }
        return ""
    }

    /**
     * Renders the markup and keeps only the text, so tags go and entities are decoded: "<p>How
     * &amp; why</p>" gives "How & why". trim() removes the line breaks that block tags leave at
     * the ends.
     */
    private fun sanitizeHtml(html: String): String =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    /**
     * Pairs one custom variable from the survey with its summary counterpart. The position-based
     * number gets the "CV" prefix.
     */
    private fun getCustomVariable(
        queNumber: Int,
        surveyCustomVar: CustomVariable,
        summaryCustomVar: com.zoho.survey.summary.domain.model.summary.CustomVariable
    ): DefaultSummaryQuestion {
        // Both source objects are kept on the item, so later code can read either one.
        val customVariableQn = DefaultSummaryQuestion(
            surQn = surveyCustomVar,
            sumQn = summaryCustomVar
        )
        // A null type throws here; processVariables catches it and stops pairing the remaining
        // variables.
        customVariableQn.questionType = surveyCustomVar.type!!
        customVariableQn.questionName = surveyCustomVar.label
        customVariableQn.questionNumber = queNumber
        customVariableQn.questionPrefix = "CV"
        // Options come through only where both lists have the same id at the same position; see
        // mergeVariableOptions.
        customVariableQn.options = mergeVariableOptions(summaryCustomVar.options, surveyCustomVar.options)

        return customVariableQn
    }

    /**
     * Builds the single respondent-statistics item used by trend reports, numbered 0 with no
     * prefix. A null variable still produces an item, using empty and zero defaults.
     */
    private fun getRespStatisticVariable(
        queNumber: Int,
        summaryCustomVar: RespondentVariable?
    ): DefaultSummaryQuestion {
        // as? gives null unless the variable is also a Question. Either way this sumQn is replaced
        // later in this method.
        val customVariableQn = DefaultSummaryQuestion(sumQn = summaryCustomVar as? Question)
        customVariableQn.questionType = QuestionType.ResponderStatistic.type
        customVariableQn.questionName = summaryCustomVar?.msg ?: ""
        customVariableQn.questionNumber = 0
        customVariableQn.questionPrefix = ""
        // A null variable gives an empty option list rather than null.
        customVariableQn.options = summaryCustomVar?.options ?: emptyList()

        // Fallbacks for a null variable: an empty representation, a score of 0.0 and a CSAT score
        // of "0.0".
        val representation: Representation = summaryCustomVar?.representation
            ?: Representation()
        val score: Double = summaryCustomVar?.score ?: 0.0
        val stats = Stats(csatScore = summaryCustomVar?.csatScore?.toString() ?: "0.0")
        val sumQn = Question(
            ratingAverage = 0.0,
            representation = representation,
            score = score,
            stats = stats
        )
        // Replaces the value set in the constructor, so the item always carries this freshly built
        // Question with a rating average of 0.0.
        customVariableQn.sumQn = sumQn

        return customVariableQn
    }

    /**
     * Custom variables are paired by list position between the summary and survey lists.
     */
    private fun addCustomVariables(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail
    ): List<DefaultSummaryQuestion> =
        processVariables(
            summaryReports.customVariables,
            surveyDetail.customVariables
        ) { idx: Int, surveyVar: CustomVariable, summaryVar ->
            getCustomVariable(idx, surveyVar, summaryVar)
        }

    /**
     * Same pairing as getCustomVariable, but for respondent variables, with the "RV" prefix.
     */
    private fun getRespondentVariable(
        queNumber: Int,
        surveyRespondentVar: com.zoho.survey.surveylist.domain.model.details.RespondentVariable,
        summaryRespondentVar: RespondentVariable
    ): DefaultSummaryQuestion {

        val respondentVariableQn = DefaultSummaryQuestion(
            surQn = surveyRespondentVar,
            sumQn = summaryRespondentVar as? Question
        )
        // A null type throws; processVariables catches it and keeps only the items already built.
        respondentVariableQn.questionType = surveyRespondentVar.type!!
        respondentVariableQn.questionName = surveyRespondentVar.label
        respondentVariableQn.questionNumber = queNumber
        respondentVariableQn.questionPrefix = "RV"
        respondentVariableQn.options = mergeVariableOptions(summaryRespondentVar.options, surveyRespondentVar.options)

        return respondentVariableQn
    }

    private fun addRespondentVariables(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail
    ): List<DefaultSummaryQuestion> =
        processVariables(
            summaryReports.respondentVariables,
            surveyDetail.respondentVariables
        ) { idx: Int, surveyVar: com.zoho.survey.surveylist.domain.model.details.RespondentVariable, summaryVar ->
            getRespondentVariable(idx, surveyVar, summaryVar)
        }

    /**
     * Always returns exactly one item numbered 1, even when responderStatistic is null.
     */
    private fun addRespondentStatistics(
        summaryReports: SummarySurvey
    ): List<DefaultSummaryQuestion> {
        val respondentStatisticList = mutableListOf<DefaultSummaryQuestion>()
        respondentStatisticList.add(
            getRespStatisticVariable(1, summaryReports.responderStatistic)
        )
        return respondentStatisticList
    }

    /**
     * Walks the survey list and pairs each entry with the summary entry at the same index. Summary
     * entries past the survey list's end are ignored, and survey entries past the summary list's
     * end are skipped. Numbers are index + 1: three survey variables and two summary variables
     * give items 1 and 2.
     */
    private fun <SurveyVarType, SummaryVarType> processVariables(
        summaryVariables: List<SummaryVarType>,
        surveyVariables: List<SurveyVarType>,
        createQuestion: (
            idx: Int,
            surveyVar: SurveyVarType,
            summaryVar: SummaryVarType
        ) -> DefaultSummaryQuestion
    ): List<DefaultSummaryQuestion> {
        val variableQuestions = mutableListOf<DefaultSummaryQuestion>()

        // If createQuestion throws, the loop stops; the items built so far are returned and the
        // exception is tracked and logged.
        try {
            for (index in surveyVariables.indices) {
                // Safety check: make sure we don't index beyond summaryVariables
                if (index < summaryVariables.size) {
                    val surveyVar = surveyVariables[index]
                    val summaryVar = summaryVariables[index]
                    val variableQuestion = createQuestion(index + 1, surveyVar, summaryVar)
                    variableQuestions.add(variableQuestion)
                }
            }
        } catch (e: Exception) {
            trackUnHandledException(e)
            logException(e)
        }
        return variableQuestions
    }

    /**
     * Keeps only the positions where both lists have the same id. Survey [a, b, c] against summary
     * [a, x, c] gives options a and c. Counts, percentage, order and value come from the summary
     * option; the message comes from the survey option.
     */
    private fun <SurveyOption : QuestionOption, SummaryOption : Option> mergeVariableOptions(
        summaryOptions: List<SummaryOption>,
        surveyOptions: List<SurveyOption>
    ): List<Option> {
        val variableOptions = mutableListOf<Option>()
        // If either list is empty, the result is an empty list.
        if (summaryOptions.isNotEmpty() && surveyOptions.isNotEmpty()) {
            for (index in surveyOptions.indices) {
                if (index < summaryOptions.size && surveyOptions[index].id == summaryOptions[index].id) {
                    val variableOption = Option(
                        id = surveyOptions[index].id,
                        resCount = summaryOptions[index].resCount,
                        resPercentage = summaryOptions[index].resPercentage,
                        seqOrder = summaryOptions[index].seqOrder,
                        msg = surveyOptions[index].msg,
                        value = summaryOptions[index].value,
                    )
                    variableOptions.add(variableOption)
                }
            }
        }
        return variableOptions
    }

    /**
     * Only entries whose type is in QN_STATS become items. Any others are skipped without
     * affecting the remaining entries.
     */
    private fun addStats(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail
    ): List<DefaultSummaryQuestion> {
        val statList = mutableListOf<DefaultSummaryQuestion>()

        try {
            summaryReports.stats.forEachIndexed { index, value ->
                if (QuestionConstants.QN_STATS.contains(value.type)) {
                    val statQuestion = getStat(queNumber = index + 1, surveyDetail = surveyDetail, summaryStats = value)
                    statList.add(statQuestion)
                }
            }
        } catch (e: Exception) {
            // Logged only, not tracked, and the items built before the failure are still returned.
            logException(e)
        }
        return statList
    }

    /**
     * Entry point for the whole merge. The order of the section calls below fixes both the order
     * of the list and the insertion order of the map's keys.
     */
    suspend fun doApiMerge(
        defaultSummary: DefaultSummary,
        reportType: SurveySummaryRepository.ReportType,
        surveyQuestionDao: SurveyQuestionDao,
        pgAndQnCount: LinkedHashMap<String, Int>
    ): List<DefaultSummaryQuestion> {
        // Cleared before the early return, so a call with no summary leaves an empty map rather
        // than counts from an earlier call.
        pgAndQnCount.clear()
        val questionList: MutableList<DefaultSummaryQuestion> = mutableListOf()
        val summaryReports = defaultSummary.summarySurvey ?: return questionList
        val surveyDetail = defaultSummary.surveyDetail

        // The stats section must run before the respondent section. For trend reports both use the
        // same map key, and the respondent step adds to the count stored here instead of
        // overwriting it.
        addStatsSection(summaryReports, surveyDetail, questionList, pgAndQnCount, reportType)
        addRespondentVariablesSection(summaryReports, surveyDetail, reportType, questionList, pgAndQnCount)
        addCustomVariablesSection(summaryReports, surveyDetail, reportType, questionList, pgAndQnCount)

        // Pages are merged only when the summary has pages. A page failure returns only the pages
        // merged before it.
        if (summaryReports.pages.isNotEmpty())
            questionList.addAll(addAllPages(summaryReports, surveyDetail, reportType, pgAndQnCount))

        // Cross-tab items go after all page questions and record their counts in their own map,
        // not in pgAndQnCount.
        addCrossTabReports(defaultSummary, summaryReports, reportType, surveyQuestionDao, questionList)

        return questionList
    }

    private fun addStatsSection(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail,
        questionList: MutableList<DefaultSummaryQuestion>,
        pgAndQnCount: LinkedHashMap<String, Int>,
        reportType: ReportType
    ) {
        // Trend reports always get this section, even with no stats (recorded as a count of 0).
        // Other reports get it only when the flag is set and stats exist.
        if ((summaryReports.showResponseCountStats && summaryReports.stats.isNotEmpty()) || reportType == ReportType.Trend) {
            val statsQuestion = addStats(summaryReports, surveyDetail)
            questionList.addAll(statsQuestion)
            // The key depends on the report type, and the trend key is shared with the
            // respondent-statistics step.
            val statsSectionName = if (reportType == ReportType.Trend) {
                getStringVal(R.string.respondent_statistics)
            } else {
                getStringVal(R.string.special_statistics)
            }
            pgAndQnCount[statsSectionName] = statsQuestion.size
        }
    }

    private fun addRespondentVariablesSection(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail,
        reportType: ReportType,
        questionList: MutableList<DefaultSummaryQuestion>,
        pgAndQnCount: LinkedHashMap<String, Int>
    ) {
        // Handle respondent variables
        if (summaryReports.respondentVariables.isNotEmpty() && reportType.type != ReportType.Trend.type) {
            // Non-trend reports list respondent variables under their own key. An empty summary
            // list adds no items and no key.
            val respondentVariableQns = addRespondentVariables(summaryReports, surveyDetail)
            questionList.addAll(respondentVariableQns)
            pgAndQnCount[getStringVal(R.string.respondent_custom_variables)] =
                respondentVariableQns.size
        } else if (reportType.type == ReportType.Trend.type
        ) {
            // Trend reports add the single respondent-statistics item to the count already stored
            // by addStatsSection, for example 3 stats become 4.
            val respondentStatisticsList = addRespondentStatistics(summaryReports)
            questionList.addAll(respondentStatisticsList)
            pgAndQnCount[getStringVal(R.string.respondent_statistics)] =
                (pgAndQnCount[getStringVal(R.string.respondent_statistics)] ?: 0) + respondentStatisticsList.size
        }
    }

    private fun addCustomVariablesSection(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail,
        reportType: ReportType,
        questionList: MutableList<DefaultSummaryQuestion>,
        pgAndQnCount: LinkedHashMap<String, Int>
    ) {
        // Handle custom variables
        if (summaryReports.customVariables.isNotEmpty() && reportType.type != ReportType.Trend.type) {
            // Custom variables are never shown for trend reports, and an empty list adds no key.
            val customVariableQns = addCustomVariables(summaryReports, surveyDetail)
            questionList.addAll(customVariableQns)
            pgAndQnCount[getStringVal(R.string.custom_variables)] = customVariableQns.size
        }
    }

    private suspend fun addCrossTabReports(
        defaultSummary: DefaultSummary,
        summaryReports: SummarySurvey,
        reportType: ReportType,
        surveyQuestionDao: SurveyQuestionDao,
        questionList: MutableList<DefaultSummaryQuestion>
    ) {
        // Merges each cross-tab report separately, by index. Each one gets the count map that
        // SummaryApplication keeps for this report type.
        summaryReports.crossTabReport.forEachIndexed { index, _ ->
            val pgAndQnCount = SummaryApplication.getPgAndQnCount(reportType)
            val crossTabReportQuestion = CrossResponseMerger.doCrossTabApiMerge(
                defaultSummary = defaultSummary,
                summaryReports = summaryReports,
                crossTabReport = summaryReports.crossTabReport[index],
                customReportPosition = index,
                reportType = reportType,
                surveyQuestionDao = surveyQuestionDao,
                pgAndQnCount = pgAndQnCount
            )
            questionList.addAll(crossTabReportQuestion)
        }
    }

    /**
     * Pairs survey pages with summary pages and merges their questions. The model lists and the
     * parsed JSON arrays are read with the same counters, so each pair must be in the same order.
     */
    private fun addAllPages(
        summaryReports: SummarySurvey,
        surveyDetail: SurveyDetail,
        reportType: ReportType,
        pgAndQnCount: LinkedHashMap<String, Int>
    ): MutableList<DefaultSummaryQuestion> {
        val pageList = mutableListOf<DefaultSummaryQuestion>()

        try {
            // Parse JSON responses
            val sumPgResObj = JSONObject(summaryReports.response)
            val surPgResObj = JSONObject(surveyDetail.response)
            val sumPgArray = sumPgResObj.getJSONArray("pages")
            val surPgArray = surPgResObj.getJSONArray("pages")


            // Two cursors. Every survey page is visited, but the summary cursor moves only after
            // an id match. Survey [P1, P2, P3] against summary [P1, P3]: P1 matches, P2 is
            // skipped, and P3 matches at summary index 1.
            var sumPg = 0
            // Iterate through survey pages, matching summary pages in order
            var ansQuesCount = 1 // Answered question counter across all pages
            for (surPg in surveyDetail.pages.indices) {
                val surveyPage = surveyDetail.pages[surPg]
                val summaryPage = summaryReports.pages.getOrNull(sumPg)
                // When a survey page has no summary page at the cursor, it is skipped and adds no
                // map entry.
                if (summaryPage == null || summaryPage.id != surveyPage.id) continue

                // getJSONObject throws if an array is shorter than its model list, which ends the
                // whole page loop through the catch.
                val sumPgObj = sumPgArray.getJSONObject(sumPg)
                val surPgObj = surPgArray.getJSONObject(surPg)

                // Process the page
                val processedQuestions = processSinglePage(
                    summaryPage,
                    surveyPage,
                    sumPgObj,
                    surPgObj,
                    summaryReports,
                    sumPg + 1,
                    reportType,
                    ansQuesCount
                )

                // Add to results
                pageList.addAll(processedQuestions)

                // The page number passed above is the 1-based position among matched summary
                // pages, not the survey page's position.
                sumPg++
                // Update answered question counter (only count questions, not headings)
                ansQuesCount += processedQuestions.count { it.questionType != QuestionType.HeadingDescriptive.type }

                // The name uses the survey page position, so the names stay distinct even when two
                // pages share a name.
                val pgName = buildPageName(surveyPage, surPg)
                pgAndQnCount[pgName] = processedQuestions.size
            }
        } catch (e: Exception) {
            trackUnHandledException(e)
            logException(e)
        }
        return pageList
    }

    /**
     * Uses the same two-cursor pairing as addAllPages, but for the questions within one page. A
     * null survey question list or a missing "questions" array gives an empty page.
     */
    private fun processSinglePage(
        summaryPage: com.zoho.survey.summary.domain.model.summary.Page,
        surveyPage: Page,
        summaryPageJson: JSONObject,
        surveyPageJson: JSONObject,
        summaryReports: SummarySurvey,
        summaryPageIndex: Int,
        reportType: ReportType,
        startQuestionNumber: Int
    ): MutableList<DefaultSummaryQuestion> {
        val pageProcessedList = mutableListOf<DefaultSummaryQuestion>()

        // Local question counter, starting from the given number
        var answeredQuestionCount = startQuestionNumber

        val surveyQuestions = surveyPage.questions ?: return pageProcessedList
        val summaryQuestions = summaryPage.questions

        val summaryQuestionsJArr = summaryPageJson.optJSONArray("questions") ?: return pageProcessedList
        val surveyQuestionsJsonArray = surveyPageJson.optJSONArray("questions") ?: return pageProcessedList

        var sumQnCount = 0

        for (surQnCount in surveyQuestions.indices) {
            val surveyQuestion = surveyQuestions[surQnCount]
            // Trashed survey questions are skipped without moving the summary cursor, so the
            // summary never lists them.
            if (surveyQuestion.trashed)
                continue

            val summaryQuestion = summaryQuestions.getOrNull(sumQnCount)
            // When there is no summary question or the id differs, the survey question is dropped
            // and the summary cursor stays where it is.
            if (summaryQuestion == null || summaryQuestion.id != surveyQuestion.id) {
                continue
            }

            // The JSON arrays use the same indexes as the model lists, so they must share their
            // order.
            val summaryQuestionObj = summaryQuestionsJArr.getJSONObject(sumQnCount)
            val surveyQuestionObj = surveyQuestionsJsonArray.getJSONObject(surQnCount)

            // Process individual question
            val questionObj = processQuestion(
                summaryQuestion,
                surveyQuestion,
                summaryQuestionObj,
                surveyQuestionObj,
                summaryReports,
                summaryPage,
                summaryPageIndex,
                answeredQuestionCount,
                reportType
            )

            pageProcessedList.add(questionObj)
            // Headings are listed but do not take a question number.
            if (surveyQuestion.type != QuestionType.HeadingDescriptive.type) {
                answeredQuestionCount++
            }
            sumQnCount++
        }
        return pageProcessedList
    }

    private fun processQuestion(
        summaryQuestion: com.zoho.survey.summary.domain.model.summary.Question,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question,
        summaryQuestionJson: JSONObject,
        surveyQuestionJson: JSONObject,
        summaryReports: SummarySurvey,
        summaryPage: com.zoho.survey.summary.domain.model.summary.Page,
        summaryPageIndex: Int,
        questionNumber: Int,
        reportType: ReportType,
    ): DefaultSummaryQuestion {

        // transposeRows included in response so whenever this condition met we use transposeRows
        val hasTransposedGraph = summaryQuestion.representation.graph.transpose
        // Elvis binds tighter than >, so this reads as (length or 0) > 0: it is false when the
        // array is absent or empty.
        val hasTransposedRows = summaryQuestionJson.optJSONArray("transposeRows")?.length() ?: 0 > 0

        if (hasTransposedGraph && hasTransposedRows) {
            // Overwrites "rows" in the summary JSON, so the responseSummary built from it shows
            // the transposed rows.
            summaryQuestionJson.put("rows", summaryQuestionJson.getJSONArray("transposeRows"))
        }

        var question = summaryQuestion.withTransposeRowsIfAvailable()

        val questionObj =
            DefaultSummaryQuestion(surQn = surveyQuestion, sumQn = question)

        // Handle Heading Descriptive questions
        if (surveyQuestion.type == QuestionType.HeadingDescriptive.type) {
            // Heading items get only a name and a type; no number, counts or responseSummary is
            // set.
            questionObj.questionName = surveyQuestion.header ?: ""
            questionObj.questionType = QuestionType.HeadingDescriptive.type
            return questionObj
        }

        addAllQuestionDetails(
            questionObj,
            questionNumber,
            summaryQuestionJson, surveyQuestionJson, surveyQuestion, question, summaryReports, summaryPageIndex, reportType, summaryPage
        )
        return questionObj
    }

    /**
     * Builds the map key for a page: index 1 named "Intro" gives "<prefix> 2. Intro", and a blank
     * name gives "<prefix> 2".
     */
    private fun buildPageName(page: Page, pageIndex: Int): String =
        buildString {
            append(getStringVal(R.string.page_prefix))
            append(" ")
            append(pageIndex + 1)

            if (!page.name.isNullOrEmpty()) {
                append(". ")
                append(page.name)
            }
        }

    /**
     * Add all the question details to defaultQuestion class
     */
    private fun addAllQuestionDetails(
        defaultSummaryItem: DefaultSummaryQuestion,
        queNumber: Int,
        summaryQnObj: JSONObject,
        surveyQuestionObj: JSONObject,
        surQnObj: com.zoho.survey.surveylist.domain.model.details.Question,
        sumQnObj: com.zoho.survey.summary.domain.model.summary.Question,
        summaryReports: SummarySurvey,
        sumPg: Int,
        reportType: ReportType,
        pageObj: com.zoho.survey.summary.domain.model.summary.Page
    ): DefaultSummaryQuestion {

        // Fills the display fields from the typed models first, and then builds the JSON summary
        // step by step.
        defaultSummaryItem.questionName = extractQuestionName(surQnObj, sumQnObj)
        // A null survey type throws here, and the catch in addAllPages stops the whole page loop.
        defaultSummaryItem.questionType = surQnObj.type!!
        defaultSummaryItem.questionPrefix = getStringVal(R.string.gn_qn_prefix)
        defaultSummaryItem.answered = sumQnObj.resCount
        // Skipped is the survey's total minus this question's responses: 120 - 95 = 25. The JSON
        // copy later stores the absolute value of the same difference.
        defaultSummaryItem.skipped = summaryReports.resCount - sumQnObj.resCount
        defaultSummaryItem.pageNo = sumPg
        defaultSummaryItem.questionNumber = queNumber
        defaultSummaryItem.options = addOptions(sumQnObj, surQnObj)
        defaultSummaryItem.fields = addFieldList(sumQnObj, surQnObj)
        // A trend report's rows are its intervals, which the survey question doesn't have: they stand as the summary gives them.
        defaultSummaryItem.rows = if (reportType == ReportType.Trend) sumQnObj.rows else addRows(sumQnObj, surQnObj)

        // addBasicQnInfo changes the summary JSON in place and returns it, or null on failure.
        // Null falls back to the unmodified summary JSON.
        var obj = runCatching {
            addBasicQnInfo(surveyQuestionObj, summaryQnObj, sumPg, pageObj.id,
            defaultSummaryItem.questionNumber.toString(), false, reportType, summaryReports.resCount, defaultSummaryItem.questionNumber)
        }.getOrNull() ?: summaryQnObj

        // Each step is wrapped on its own, so a failure leaves obj as the result of the step
        // before it.
        runCatching {
            obj = addReportType(reportType, obj, surveyQuestionObj)
        }

        // Runs last, so the survey fields' messages win over any "msg" set by the earlier steps.
        runCatching {
            obj = addFields(surQnObj, obj)
        }

        defaultSummaryItem.responseSummary = obj

        return defaultSummaryItem
    }

    /**
     * Extract question name from survey question, from summary question msg or fields
     */
    private fun extractQuestionName(
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question,
        summaryQuestion: com.zoho.survey.summary.domain.model.summary.Question
    ): String {
        // Picks the first non-empty source: the survey message, then the summary's label messages
        // joined with ", ", then the survey field messages joined the same way.
        return when {
            surveyQuestion.msg.isNotEmpty() -> surveyQuestion.msg
            summaryQuestion.representation.labels.msgs.isNotEmpty() -> summaryQuestion.representation.labels.msgs.joinToString(", ") { it.msg }
            surveyQuestion.fields.isNotEmpty() -> surveyQuestion.fields.joinToString(", ") { it.msg }
            else -> ""
        }
    }

    /**
     * Add Options (Choices)
     */
    private fun addOptions(
        summaryQuestion: com.zoho.survey.summary.domain.model.summary.Question,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question
    ): MutableList<Option> {

        // Boolean-choice questions keep their options on the first field, so when both sides have
        // fields those lists are used instead.
        val questionOption = mutableListOf<Option>()

        try {
            var summarySurveyOption = summaryQuestion.options
            var surveyOption = surveyQuestion.options
            if (surveyQuestion.type == QuestionType.BooleanChoice.type) {
                if (surveyQuestion.fields.isNotEmpty() && summaryQuestion.fields.isNotEmpty()) {
                    summarySurveyOption = summaryQuestion.fields[0].options
                    surveyOption = surveyQuestion.fields[0].options
                }
            }
            if (summarySurveyOption.isNotEmpty() && surveyOption.isNotEmpty()) {
                // Pairs options by position and keeps only the ones whose ids agree; survey
                // options beyond the summary list's end are dropped.
                surveyOption.forEachIndexed { index, _ ->
                    if (index < summarySurveyOption.size && surveyOption[index].id == summarySurveyOption[index].id) {
                        val optionObj = Option.toOption(surveyOption[index], summarySurveyOption[index])
                        questionOption.add(optionObj)
                    }
                }
            }
        } catch (e: Exception) {
            // Logged only, and the options matched before the failure are still returned.
            logException(e)
        }
        return questionOption
    }

    /**
     * Add Field List
     */
    private fun addFieldList(
        summaryQuestion: com.zoho.survey.summary.domain.model.summary.Question,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question
    ): MutableList<Field> {

        // Walks summary fields only up to the survey field count, but looks up each survey field
        // by id anywhere in its list. With 4 summary and 3 survey fields, the fourth summary field
        // is never considered.
        val fieldList = mutableListOf<Field>()

        if (summaryQuestion.fields.isNotEmpty() && surveyQuestion.fields.isNotEmpty()) {

            for (qnCount in summaryQuestion.fields.indices) {
                if (qnCount < surveyQuestion.fields.size) {

                    val summaryField = summaryQuestion.fields[qnCount]
                    val surveyField = surveyQuestion.fields.firstOrNull { it.id == summaryField.id }

                    if (surveyField != null) {
                        // A mean that is not numeric becomes 0.0.
                        val average = summaryField.stats.mean.toDoubleOrNull() ?: 0.0
                        val fieldObj = Field.toField(surveyField, summaryField.resCount, summaryField.resPercentage, summaryField.seqOrder, average)
                        fieldList.add(fieldObj)
                    }
                }
            }
        }
        return fieldList
    }

    /**
     * Adds rows for a given question.
     */
    private fun addRows(
        summaryQuestion: com.zoho.survey.summary.domain.model.summary.Question,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question
    ): List<Row> {
        // A transposed graph with transposed rows returns the summary rows as they are, without
        // matching them to survey rows.
        val hasTransposeGraph = summaryQuestion.representation.graph.transpose
        val hasTransposeRows = summaryQuestion.transposeRows.isNotEmpty()
        if (hasTransposeGraph && hasTransposeRows)
            return summaryQuestion.rows

        val rowList = mutableListOf<Row>()

        if (summaryQuestion.rows.isNotEmpty() && surveyQuestion.rows.isNotEmpty()) {

            try {
                for (rowCount in summaryQuestion.rows.indices) {
                    // Rows are kept only where the same position has the same id on both sides.
                    if (rowCount < surveyQuestion.rows.size && surveyQuestion.rows[rowCount].id == summaryQuestion.rows[rowCount].id) {

                        val columns = buildColumns(summaryQuestion.rows[rowCount], surveyQuestion, rowCount)
                        val rowObj = Row.toRow(columns, summaryQuestion.rows[rowCount])

                        rowList.add(rowObj)
                    }
                }
            } catch (e: Exception) {
                // Logged only, and the rows built before the failure are kept.
                logException(e)
            }
        }
        return rowList
    }

    /**
     * Builds a row's columns in two passes: the question's own columns, then the row's own
     * columns. Both passes compare against the same summary columns from index 0.
     */
    private fun buildColumns(
        summaryRow: Row,
        surveyQuestion: com.zoho.survey.surveylist.domain.model.details.Question,
        rowIndex: Int
    ): List<Column> {
        val columnList = mutableListOf<Column>()

        // Process question level columns
        for (colCount in surveyQuestion.columns.indices) {
            // Columns are kept only where the position and id match.
            if (colCount < summaryRow.columns.size && surveyQuestion.columns[colCount].id == summaryRow.columns[colCount].id) {
                val columnObj = Column.toColumn(surveyQuestion.columns[colCount], summaryRow.columns[colCount])
                columnList.add(columnObj)
            }
        }

        // Process row level columns
        if (rowIndex < surveyQuestion.rows.size) {
            // The survey row at the same index supplies row-level columns; these are appended
            // after the question-level ones.
            val surRows = surveyQuestion.rows[rowIndex]
            for (columnsCount in surRows.columns.indices) {
                if (columnsCount < summaryRow.columns.size && surRows.columns[columnsCount].id == summaryRow.columns[columnsCount].id) {
                    val rowColumnObj = Column.toColumn(surRows.columns[columnsCount], summaryRow.columns[columnsCount])
                    columnList.add(rowColumnObj)
                }
            }
        }
        return columnList
    }

    /**
     * Sets "msg" to the survey field messages joined with ", " and "msgArray" to the same
     * messages. It changes the given JSON object and returns it.
     */
    private fun addFields(surveyQuestionObj: com.zoho.survey.surveylist.domain.model.details.Question, summaryQuestionJson: JSONObject): JSONObject {
        if (surveyQuestionObj.fields.isEmpty()) {
            return summaryQuestionJson
        }
        val msgArray = JSONArray()
        val msgList = surveyQuestionObj.fields.map { it.msg }
        msgList.forEach { msgArray.put(it) }
        val joinedMsg = msgList.joinToString(", ")

        summaryQuestionJson.put("msg", joinedMsg)
        summaryQuestionJson.put("msgArray", msgArray)
        return summaryQuestionJson
    }

    private fun addReportType(
        reportType: ReportType,
        summaryQuestionObj: JSONObject,
        surveyQuestionObj: JSONObject
    ): JSONObject {
        // After addBasicQnInfo this is the mapped type it stored; if that step failed, it is the
        // summary's own type. A missing key throws, and the runCatching around the call discards
        // the error.
        val originalType = summaryQuestionObj.getString("type")
        return if (reportType == ReportType.Trend) {
            // Add Trend Option
            TrendResponseMerger.addTrendOptions(surveyQuestionObj, summaryQuestionObj, originalType)
        } else {
            // Add multiple choice options
            com.zoho.survey.summary.data.parsers.questions.addOptions(surveyQuestionObj, summaryQuestionObj, originalType)
        }
    }

    /**
     * Add summary and survey values for the questions
     */
    internal fun addBasicQnInfo(
        surveyQnJson: JSONObject,
        summaryQnJson: JSONObject,
        pageIndex: Int,
        pageId: String?,
        questionNumber: String?,
        isCV: Boolean,
        reportType: ReportType,
        resCount: Int,
        genQnIndex: Int,
    ): JSONObject? {
        // Copies survey values into the summary JSON in place and returns that same object. Any
        // failure is tracked and logged, and null is returned.
        return try {
            // Field messages are joined in order: ["Name", "Email"] gives "Name, Email".
            if (surveyQnJson.has("fields")) {
                val fieldsArray = surveyQnJson.getJSONArray("fields")
                if (fieldsArray.length() > 0) {
                    val msgArray = JSONArray()
                    val msgList = mutableListOf<String>()
                    for (i in 0 until fieldsArray.length()) {
                        val msg = fieldsArray.getJSONObject(i).getString("msg")
                        msgList.add(msg)
                        msgArray.put(msg)
                    }
                    val joinedMsg = msgList.joinToString(", ")
                    summaryQnJson.put("msg", joinedMsg)
                    summaryQnJson.put("msgArray", msgArray)
                }
            }
            // optString gives an empty string when the survey has no header.
            summaryQnJson.put("header", surveyQnJson.optString("header"))
            // A missing "type" throws, so the whole method returns null and the caller uses the
            // raw summary JSON.
            summaryQnJson.put("originalType", surveyQnJson.getString("type"))
            summaryQnJson.put("type", getQuestionType(surveyQnJson, reportType))
            summaryQnJson.put("pageIndex", pageIndex)
            summaryQnJson.put("pageId", pageId)
            summaryQnJson.put("qnNo", questionNumber)
            summaryQnJson.put("isCV", isCV)
            // Absolute difference between total responses and this question's responses. A missing
            // resCount counts as 0, so a total of 50 gives 50.
            summaryQnJson.put("skippedCount", abs(resCount - summaryQnJson.optInt("resCount", 0)))
            summaryQnJson
        } catch (e: Exception) {
            trackUnHandledException(e)
            logException(e)
            null
        }
    }

    /**
     * Non-trend reports keep the survey type unchanged. Trend reports map the type to one
     * representative per category, or to "NA" for matrix types. A missing type gives null.
     */
    private fun getQuestionType(surveyQnJson: JSONObject, reportType: ReportType): String? {
        return try {
            var qnType = surveyQnJson.getString("type")
            if (reportType == ReportType.Trend) {
                //multiple choice questions (except slider) map to the first matrix type
                if (qnType != QuestionType.Slider.type && MULTIPLE_CHOICE_QUESTIONS.contains(qnType))
                    qnType = MATRIX_TYPE_QUESTIONS[0]
                else if (MATRIX_TYPE_QUESTIONS.contains(qnType)) {
                    //if its Matrix type Qns return NA
                    qnType = "NA"
                } else if (DEMO_TYPE_QUESTIONS.contains(qnType)) {
                    //demographic questions map to the first demographic type
                    qnType = DEMO_TYPE_QUESTIONS[0]
                } else
                //default to the first multiple choice type
                    qnType = MULTIPLE_CHOICE_QUESTIONS[0]
            }
            qnType
        } catch (e: Exception) {
            trackUnHandledException(e)
            logException(e)
            null
        }
    }
}
