package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.domain.model.details.Column
import com.zoho.survey.surveylist.domain.model.details.QuestionOption
import com.zoho.survey.surveylist.domain.model.details.Row
import org.json.JSONArray
import org.json.JSONObject

/**
 * Summary table for a matrix question: a shared heading block (colour strips plus column headers)
 * above the rows, all scrolled sideways together.
 */
@Composable
fun GeneralMatrixDropDownHeading(
    isVisible: Boolean = false,
    questionType: String,
    responseSummary: JSONObject,
    surQnRows: List<Row>,
    questionId: String?,
    surQnResponse: JSONObject,
    columnIndex: Int = 0,
    fillingUrl: String,
    onFillingTypeClicked: (MatrixRowClickData) -> Unit,
    columns: List<Column>?,
    trendColumns: List<QuestionOption>,
    excludedRowIds: List<String>? = null
) {

    // A missing "zeroResRows" becomes an empty array, so the rows always receive a non-null list.
    val zeroResRows =
        remember(responseSummary) { responseSummary.optJSONArray("zeroResRows") ?: JSONArray() }

    // Throws JSONException if "rows" is absent or empty. The header takes its column count from
    // the first row alone.
    val rowColumns = remember(responseSummary) { responseSummary.getJSONArray("rows").getJSONObject(0).getJSONArray("columns") }

    // Drop-down matrices count the options of the selected column; others count the summary columns
    val columnOptionCount = remember(questionType, columns, columnIndex, rowColumns) {
        when (questionType) {
            // A null column list or an out-of-range columnIndex gives 0, which draws no strips.
            QuestionType.MatrixDropDown.type -> columns?.getOrNull(columnIndex)?.options?.size ?: 0
            else -> rowColumns.length()
        }
    }

    // These flags depend only on questionType, so they are recomputed only when the type changes.
    val isMatrixDropDown = remember(questionType) { questionType == QuestionType.MatrixDropDown.type }
    val isMatrixOnlyText =
        remember(questionType) {
            QuestionConstants.QN_MATRIX_ONLY_TEXT_QN.contains(
                questionType
            )
        }
    val isRanking = remember(questionType) { questionType == QuestionType.Ranking.type }
    val isRatingType = remember(questionType) {
        QuestionConstants.RATING_TYPE_MAT_QUESTIONS.contains(
            questionType
        )
    }
    val isNps = remember(questionType) { questionType == QuestionType.NpsRatingAverage.type }


        Column(modifier = Modifier.fillMaxWidth()) {

            HorizontalDivider(
                color = colorResource(R.color.edit_text_active),
                thickness = 0.5.dp
            )

            // Heading and rows sit in one horizontally scrolled Row, so both move by the same
            // offset and headers stay above their cells.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column {

                    // The rounded top corners and surfaceVariant background apply to the heading
                    // block only, not to the rows.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                    ) {
                        ShowColorStrips(columnOptionCount)

                        // isMatrixOrMatDrop is always false from this caller.
                        ShowMatrixDropDownHeaders(
                            isVisible = isVisible,
                            isMatrixDropDown = isMatrixDropDown,
                            isMatrixOnlyText = isMatrixOnlyText,
                            isMatrixOrMatDrop = false ,
                            isRanking = isRanking,
                            isRatingType = isRatingType,
                            columns = columns,
                            questionId =  questionId,
                            surQnResponse = surQnResponse,
                            columnIndex = columnIndex,
                            trendColumns = trendColumns,
                            isNps = isNps,
                            surQnRows = surQnRows
                        )
                    }

                    // Rows get no columns, a zero option count and a no-op height callback; the
                    // option count reaches only the strips above.
                    ShowMatrixRows(
                        isVisible = isVisible,
                        questionType = questionType,
                        rows = responseSummary.optJSONArray("rows"),
                        rowMsgs = responseSummary.optJSONArray("rowMsgs"),
                        surQnRows = surQnRows,
                        summaryRows = emptyList(),
                        surQnResponse = surQnResponse,
                        columnIndex = columnIndex,
                        onFillingTypeClicked = onFillingTypeClicked,
                        fillingUrl = fillingUrl,
                        columns = null,
                        zeroResRows = zeroResRows,
                        adjustParentHeight = {},
                        columnOptionCount = 0,
                        isFailedItem = false,
                        excludedRowIds = excludedRowIds
                    )
                }

            }
        }

}

@Composable
private fun rememberColumnWidth(): Dp {
    val context = LocalContext.current
    // 200dp on tablets, 90dp otherwise, recomputed only when the context changes.
    return remember(context) {
        (if (CommonUIOperations.isTablet(context)) 200 else 90).dp
    }
}
