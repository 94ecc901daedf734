/*
 * Draws the custom summary screen's top app bar: a back button, a report title, and, unless
 * hidden, three action buttons that just forward taps to the caller's callbacks. The title comes
 * from a private composable that shows plain text when there are zero or one reports and a
 * read-only dropdown when there are more. The dropdown keeps its own open flag and displayed
 * title; the title is rebuilt whenever selectedIndex or the report list changes. Picking a
 * different entry updates the shown title at once and then reports the index through
 * onReportClicked.
 */
package com.zoho.survey.summary.presentation.custom_report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.domain.model.summaryReports.Report
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.surveylist.R

/**
 * The caller owns the selection: selectedIndex is only read here, and a new choice leaves only
 * through onReportClicked, so the caller must pass the new index back for the tick mark to move.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomSummaryTopBar(
    defaultViewModel: ReportBaseViewModel,
    titleValues: List<Report>,
    selectedIndex: Int,
    defaultTitle: String,
    onReportClicked: (Int) -> Unit,
    onCloseClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onOptionClicked: () -> Unit,
    onNewReportClicked: () -> Unit,
    hideActions: Boolean = false
) {
    // With hideActions true the actions slot renders nothing, while the title and back button
    // still show.
    TopAppBar(title = {
        TitleView(
            titleValues = titleValues,
            defaultTitle = defaultTitle,
            model = defaultViewModel,
            selectedIndex = selectedIndex,
            onReportClicked = onReportClicked
        )
    },
        navigationIcon = {
            IconButton(onClick = { onCloseClicked() }) {
                CustomSummaryTopBarIcons.backIcon()
            }
        },
        actions = {
            if (!hideActions) {
                // ① Add new report
                IconButton(onClick = { onNewReportClicked() }) {
                    CustomSummaryTopBarIcons.addIcon()
                }

                // ② Filter icon
                IconButton(onClick = { onFilterClicked() }) {
                    CustomSummaryTopBarIcons.filterIcon()
                }

                // Third action, with no number like the two above; it only calls onOptionClicked.
                IconButton(onClick = { onOptionClicked() }) {
                    CustomSummaryTopBarIcons.optionIcon()
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.colorPrimary)
        )
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TitleView(
    titleValues: List<Report>,
    defaultTitle: String,
    model: ReportBaseViewModel,
    selectedIndex: Int,
    onReportClicked: (Int) -> Unit
) {
    // The open flag is not keyed, so it outlives selection changes; only an item click, a dismiss
    // or a toggle from the box changes it.
    var expanded by remember { mutableStateOf(false) }
    // Keyed on selectedIndex and titleValues, so either changing recomputes the text, but
    // jumpToQuestionClicked is not a key and a change to it alone keeps the old text. The flag
    // wins when true; otherwise, with 3 reports, index 1 shows the second name, while index 3 or
    // -1 falls back to defaultTitle.
    var selectedTitle by remember(
        selectedIndex,
        titleValues
    ) {
        mutableStateOf(
            if (model.jumpToQuestionClicked.value)
                StringUtils.getStringVal(com.zoho.survey.summary.R.string.select_question)
            else if (selectedIndex >= 0 && selectedIndex < titleValues.size)
                titleValues[selectedIndex].name
            else
                defaultTitle
        )
    }
    // With no reports there is nothing to choose, so defaultTitle is shown and selectedIndex is
    // ignored.
    if (titleValues.isEmpty()) {
        Text(
            text = defaultTitle,
            color = colorResource(com.zoho.survey.summary.R.color.white),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    } else if (titleValues.size == 1) {
        // A single report is shown by name with no menu, whatever selectedIndex holds.
        Text(
            text = titleValues[0].name,
            color = colorResource(com.zoho.survey.summary.R.color.white),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    } else {
        Box(
            contentAlignment = Alignment.TopStart
        ) {

            // Tapping the anchored field toggles the menu rather than only opening it, so a second
            // tap closes it.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
                modifier = Modifier.background(Color.Transparent)
            ) {
                // Read-only with a no-op onValueChange, so the text changes only through
                // selectedTitle; menuAnchor places the menu under this field.
                TextField(
                    value = selectedTitle,
                    onValueChange = {},
                    modifier = Modifier
                        .menuAnchor()
                        .background(Color.Transparent),
                    readOnly = true,
                    trailingIcon = {
                        IconButton(
                            onClick = {}
                        ) {
                            // The arrow turns 180 degrees while open; 360 looks the same as no
                            // rotation.
                            Icon(
                                painter = painterResource(com.zoho.survey.summary.R.drawable.ic_down_arrow),
                                contentDescription = "",
                                modifier = Modifier.rotate(
                                    if (expanded) 180F else 360F
                                ),
                                tint = Color.White
                            )
                        }
                    },
                    maxLines = 1,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        disabledTextColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // Dismissing, for example by tapping outside, closes the menu without changing the
                // selection.
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // One item per report, in list order, so the index passed back matches the
                    // position in titleValues.
                    titleValues.forEachIndexed { index, it ->
                        DropdownMenuItem(text = {
                            Text(
                                text = it.name,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )

                        }, onClick = {
                            expanded = false // Close the menu when an option is selected
                            if (index != selectedIndex) {
                                // Picking the already selected index only closes the menu and
                                // fires no callback; otherwise the field shows the new name before
                                // the caller reacts, and a later change to selectedIndex
                                // recomputes it through the keyed remember.
                                selectedTitle = titleValues[index].name
                                onReportClicked(index)
                            }
                        }, trailingIcon = {
                            if (index == selectedIndex) {
                                // The tick follows selectedIndex from the caller, not the locally
                                // shown title, so it moves only after the caller passes the new
                                // index.
                                Icon(
                                    painter = painterResource(com.zoho.survey.summary.R.drawable.ic_tick_red),
                                    contentDescription = "selected report icon",
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultSummaryTopBarPreview() {

}
