package com.zoho.survey.surveylist.presentation.survey_detail

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import org.json.JSONObject

/**
 * Summary action buttons row: Edit (tablet only) and See Report. Both buttons have a
 * R.color.black border; the report button's content colour is R.color.black.
 */
@Composable
private fun SummaryActionButtons(
    detail: SurveyDetail,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    showUpgrade: Boolean,
    controller: NavHostController,
    context: Context,
    modifier: Modifier = Modifier,
) {
    val isTablet = StringUtils.getBooleanVal(com.zoho.survey.surveylist.R.bool.isTablet)
    // Keyed on every value the lambda captures, so the same lambda is reused across recompositions
    // and rebuilt with fresh extras whenever one of them changes.
    val onEdit = remember(portalId, departmentId, detail, isShared) {
        {
            // Edit goes out as a broadcast on the application context instead of navigating here.
            // The extra keys are what the BrEditSurvey receiver reads, so renaming one breaks it.
            val intent = Intent().apply {
                setAction(BroadCastAction.BrEditSurvey.action)
                putExtra("portalId", portalId)
                putExtra("departmentId", departmentId)
                putExtra("surveyId", detail.id)
                putExtra("surveyName", detail.name)
                putExtra("edit", true)
                putExtra("isShared", isShared)
            }
            SurveyListApplication.INSTANCE.applicationContext.sendBroadcast(intent)
        }
    }
    // When showUpgrade is true, the click shows only a toast. No analytics event is sent and no
    // navigation happens.
    val onReport: () -> Unit = remember(context, showUpgrade, detail, controller, isShared) {
        {
            if (showUpgrade) {
                ToastUtils.showToast(context, R.string.e_upgrade)
            } else {
                // The "Empty" filterId in the event matches the filter argument passed to the
                // route below, so the two literals should change together.
                val eventProperties = JSONObject().apply {
                    put("surveyId", detail.id)
                    put("filterId", "Empty")
                }
                // The event is tracked before navigating, and only on the non-upgrade path.
                AppticsUtil.trackEvent("v2_view_report", "v2_report_view", eventProperties)
                controller.navigate(
                    Destinations.DefaultReport.passId(
                        isShared,
                        detail.id,
                        "Empty",
                    )
                )
            }
        }
    }
    // These colours are applied only to the report button. The edit button's icon and text get
    // their colour from explicit tints instead.
    val buttonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = colorResource(R.color.black),
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The edit action is only offered when the isTablet bool resource is true.
        if (isTablet) {
            OutlinedButton(
                onClick = onEdit,
                modifier = Modifier
                    .widthIn(min = 150.dp)
                    ,
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, colorResource(R.color.black)),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.black),
                    )
                    // The leading space separates the label from the icon.
                    Text(
                        text = " ${stringResource(R.string.edit_survey)}",
                        color = colorResource(R.color.black),
                    )
                }
            }
        }
        OutlinedButton(
            onClick = onReport,
            modifier = Modifier.widthIn(min = 150.dp),
            shape = RoundedCornerShape(50),
            colors = buttonColors,
            border = BorderStroke(1.dp, colorResource(R.color.black)),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Outlined.BarChart,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(R.color.black),
                )
                // Two non-breaking spaces keep the gap after the icon from collapsing or wrapping.
                // maxLines with an ellipsis keeps the pill to one line at its 150dp minimum width.
                Text(
                    text = "\u00A0\u00A0${stringResource(R.string.see_report)}",
                    color = colorResource(R.color.black),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Previews
// ---------------------------------------------------------------------------

@Preview
@Composable
private fun ResponseStatRowPreview() {
    ResponseStatRow(
        1284,
        "Responses",
    )
}

@Preview
@Composable
private fun ResponseStatRowDarkPreview() {
    ResponseStatRow(
        1284,
        "Responses",
    )
}

@Preview
@Composable
private fun ResponseStatRowLargeFontPreview() {
    ResponseStatRow(
        1284,
        "Responses",
    )
}

@Preview
@Composable
private fun ResponseStatRowTabletPreview() {
    ResponseStatRow(
        3542,
        "Visits",
    )
}

@Preview
@Composable
private fun PageQuestionVisitCountCardPreview() {
    PageQuestionVisitCountCard(
        5,
        23,
        3542,
    )
}

@Preview
@Composable
private fun PageQuestionVisitCountCardDarkPreview() {
    PageQuestionVisitCountCard(
        5,
        23,
        3542,
    )
}

@Preview
@Composable
private fun PageQuestionVisitCountCardLargeFontPreview() {
    PageQuestionVisitCountCard(
        5,
        23,
        3542,
    )
}
