package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

/**
 * Screen with a top bar and two option rows. Every click callback here is empty, so tapping
 * changes nothing.
 */
@Composable
fun CreateSharedReport() {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ZSTopAppBarCompose(
                title = stringResource(id = R.string.create_shared_reports),
                {},
                {}
            )
        },
    ) {
        val state = rememberScrollState()
        // padding(it) applies the Scaffold's inner padding so the rows start below the top bar.
        // The interop connection passes nested scroll events to a View-based parent.
        Column(
            modifier = Modifier
                .padding(it)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val modifier = Modifier.fillMaxWidth().background(Color.Transparent)
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ReportOptionRow(
                    label = stringResource(id = R.string.report_name),
                    value = stringResource(id = R.string.grp_loc_title),

                    onClick = {}

                )
                // The positional false is showDivider, so this last row draws no divider beneath
                // it.
                ReportOptionRow(
                    label = stringResource(id = R.string.choose_module),
                    value = stringResource(id = R.string.engagement_profile),

                    onClick = {},
                    false
                )
            }
        }
    }

}

// Clickable row showing a label, a value and a trailing arrow, with an optional divider below.
@Composable
private fun ReportOptionRow(label: String, value: String, onClick: () -> Unit, showDivider : Boolean = true) {
    // Clickable sits on the outer Row, so the 15dp padding inside also responds to taps.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Shadows the outer modifier. This one pads and sets the background of the content only.
        val modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .background(Color.White)
        ConstraintLayout(
            modifier = modifier
        ) {
            val (optionLabel, optionValue, optionIcon) = createRefs()
            // SpreadInside keeps the label at the start edge and the icon at the end edge, with
            // free space split around the value.
            val optionChain = createHorizontalChain(optionLabel,optionValue,optionIcon, chainStyle = ChainStyle.SpreadInside)
            // The chain is anchored to both parent sides so it spans the full padded width.
            constrain(optionChain) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.constrainAs(optionIcon) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = label,
                modifier = Modifier.constrainAs(optionLabel, {
                    // Added to the 15dp padding, the label starts 15 + 21 = 36dp from the row
                    // edge.
                    start.linkTo(parent.start, margin = 21.dp)
                    width = Dimension.wrapContent
                }),
                color = Color(StringUtils.getColorVal(R.color.share_report_edit_unselected_bg)),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 16.sp)
            )
            Text(
                text = value,
                modifier = Modifier.constrainAs(optionValue) {
                    // The value is bounded by the label's end and the icon's start, so it sits in
                    // the gap between them.
                    start.linkTo(optionLabel.end)
                    end.linkTo(optionIcon.start)
                },
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
                style = TextStyle(fontSize = 16.sp)
            )
        }
    }
    if (showDivider) {
        // The 15dp horizontal inset matches the row padding, so the divider lines up with the
        // padded content.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 15.dp)
                .background(Color(StringUtils.getColorVal(R.color.edit_text_inactive)))
        )
    }
}
