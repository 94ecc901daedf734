package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import org.json.JSONArray
import org.json.JSONObject

// Works out the heading flags of a matrix-type summary table and lays out its header, rows and
// the cross-tab score or average rating below them.
@Composable
fun GeneralMatrixHeadingOther(
    questionType: String,
    responseSummary: JSONObject,
    surQnRows: List<com.zoho.survey.surveylist.domain.model.details.Row>,
    surQnRows1: List<com.zoho.survey.summary.domain.model.summary.Row>,
    headingText: String?,
    surQnResponse: JSONObject,
    rowIndex: Int = 0,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    updateRowId: (String) -> Unit,
    matrixRowId: Int,
    optionLabels: List<String>? = null
) {
    // This is null when the summary has no "zeroResRows". The row table receives an empty array in
    // that case.
    val zeroRows = remember(responseSummary) { responseSummary.optJSONArray("zeroResRows") }
    val columns = remember(responseSummary, questionType) {
        extractColumnsForQuestionType(responseSummary, questionType, zeroRows)
    }
    val isMatrixDropDown = remember(questionType) { questionType == QuestionType.MatrixDropDown.type }
    val isCrossTab = remember(questionType) { questionType == QuestionType.CrossTab.type }
    val isMatrixOnlyTextQuestion = remember(questionType) { QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(questionType) }
    val isMatrixTextQuestion = remember(questionType) { QuestionConstants.QN_MATRIX_TEXT_QN.contains(questionType) }
    val isRankingMatrix = remember(questionType) { questionType == QuestionType.Ranking.type }
    val isRatingAverage =
        remember(questionType) {
            if (QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(questionType)) {
                true
            } else {
                // Only the first row, and for surQnResponse only its first column, is checked for
                // "ratingAverage". Missing or empty rows count as false. Elvis binds tighter than
                // ||, so each side defaults to false on its own.
                responseSummary.optJSONArray("rows")?.optJSONObject(0)?.has("ratingAverage") ?: false ||
                    surQnResponse.optJSONArray("rows")
                        ?.optJSONObject(0)
                        ?.optJSONArray("columns")
                        ?.optJSONObject(0)
                        ?.has("ratingAverage") ?: false
            }
        }
    val onlyNPSRatingAverage = remember(questionType) { questionType == QuestionType.NpsRatingAverage.type }
    val isBuilderImageQuestion = remember(questionType) { QuestionConstants.BUILDER_IMAGE_QUESTIONS.contains(questionType) }
    // This is read directly on every recomposition, not remembered.
    val surOriginalQnType = responseSummary.optString("originalType")
    val isCrossTabNPSQuestion = remember(questionType) { isCrossTab && surOriginalQnType == QuestionType.Nps.type }
    val isCrossTabRatingQuestion = remember(questionType) { isCrossTab && surOriginalQnType == QuestionType.Ranking.type }
    val isCrossTabMatrixQuestion = remember(questionType) { isCrossTab && QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(surOriginalQnType) }
    val isCrossTabIsQuestion = remember(questionType) { isCrossTab && QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(surOriginalQnType) }
    // NPS cross-tabs take their header cells from the first row's columns. Drop-downs take the
    // options of the column at rowIndex.
    val matGet = remember(rowIndex, questionType, columns, isCrossTabNPSQuestion) {
        if (isCrossTabNPSQuestion) {
            responseSummary.optJSONArray("rows")?.optJSONObject(0)?.optJSONArray("columns")
        } else if (isMatrixDropDown) {
            // getJSONObject and getJSONArray throw when columns has no entry at rowIndex or that
            // entry lacks "options". A null columns yields null instead.
            columns?.getJSONObject(rowIndex)?.getJSONArray("options")
        } else {
            columns
        }
    }
    // Cross-tab tables are drawn without the heading text.
    val heading = remember(questionType, headingText, isCrossTab) { if (isCrossTab) null else headingText }
    // optionLabels only switches this on. The labels shown are the msg values of surQnRows, so the
    // list length matches surQnRows, not optionLabels.
    val optionLabelsMsgsList = remember(optionLabels, surQnRows) { optionLabels?.let { _ -> surQnRows.map { it.msg } } }

    // The column count follows this priority. Cross-tab NPS uses the first row's columns.
    // Otherwise the first parsed row's column count is used. Failing that, the option label count,
    // then columns' length, then 0. For example, with surQnRows1 empty and three option labels,
    // size is 3.
    val size = remember(surQnRows1, columns, isCrossTab, optionLabelsMsgsList) {
        when {
            isCrossTabNPSQuestion ->
                responseSummary.optJSONArray("rows")?.optJSONObject(0)?.optJSONArray("columns")?.length() ?: 0

            surQnRows1.isNotEmpty() ->
                surQnRows1[0].columns.size

            else ->
                optionLabelsMsgsList?.size ?: columns?.length() ?: 0
        }
    }

//    response table
    Column(modifier = Modifier.Companion.fillMaxWidth()) {
        // The header and rows sit in one horizontally scrolling column, so wide tables scroll as a
        // unit and stay aligned.
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth().horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Companion.Top
        ) {
            Column(modifier = Modifier.Companion) {
                Column(modifier = Modifier.Companion
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)) {
                    // Horizontal color strips header
                    ShowColorStrips(size)
                    ShowMatrixHeadersOther(
                        isMatrixDropDown = isMatrixDropDown,
                        isCrossTab = isCrossTab,
                        isMatrixOnlyTextQuestion = isMatrixOnlyTextQuestion,
                        isBuilderImageQuestion = isBuilderImageQuestion,
                        isRankingMatrix = isRankingMatrix,
                        isRatingAverage = isRatingAverage,
                        onlyNPSRatingAverage = onlyNPSRatingAverage,
                        matGet = matGet,
                        heading = heading,
                        surQnResponse = surQnResponse,
                        matrixRowId = matrixRowId,
                        surQnRows1 = surQnRows1,
                        isCrossTabNPSQuestion = isCrossTabNPSQuestion,
                        isCrossTabRatingQuestion = isCrossTabRatingQuestion,
                        isCrossTabMatrixQuestion = isCrossTabMatrixQuestion,
                        isCrossTabIsQuestion = isCrossTabIsQuestion,
                        isMatrixTextQuestion = isMatrixTextQuestion,
                        optionLabelsMsgsList = optionLabelsMsgsList)
                }
                // An absent "rows" becomes an empty array, so ShowMatrixRows never receives null
                // rows.
                val rows = responseSummary.optJSONArray("rows") ?: JSONArray()
                // Cross-tab NPS rows carry their own labels; other matrices use "rowMsgs"
                val rowMsgs = if (isCrossTabNPSQuestion) {
                    responseSummary.optJSONArray("rows") ?: JSONArray()
                } else {
                    // This may be null when the summary has no "rowMsgs".
                    responseSummary.optJSONArray("rowMsgs")
                }
                ShowMatrixRows(
                    false,
                    questionType,
                    rows,
                    rowMsgs,
                    surQnRows,
                    surQnRows1,
                    surQnResponse,
                    rowIndex,
                    onFillingTypeClicked,
                    fillingUrl,
                    zeroResRows = zeroRows ?: JSONArray(),
                    updateRowId = updateRowId,
                    matrixRowId = matrixRowId,
                    isCrossTabNPSQuestion = isCrossTabNPSQuestion,
                    optionLabels = optionLabels)
            }
        }
        // Exactly one footer is shown: the NPS score for NPS cross-tabs, the average rating for
        // everything else.
        if (isCrossTabNPSQuestion) {
            CrossTabNPSScore(responseSummary)
        } else {
            CrossTabAverageRating(responseSummary, matrixRowId, rowIndex)
        }
    }
}
