package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.domain.model.details.Column

// Members of this file declared elsewhere and used here:
//   @Composable private fun rememberColumnWidth(): Dp
//   @Composable fun ShowChoiceTitle(message: String)

@Composable
private fun ShowStandardDropdownHeaders(
    list: List<Column>?,
    useOptions: Boolean,
    useColumnMsg: Boolean,
    useIndex: Boolean,
    columnIndex: Int,
    columnWidth: Dp,
    padding: Dp
) {
    if (list != null){
        // An empty list or an out-of-range columnIndex drops to the else branch below instead of
        // failing on the lookup.
        if (useOptions && list.isNotEmpty() && columnIndex in list.indices) {
            list[columnIndex].options.indices.forEach { index ->
                if (index in list[columnIndex].options.indices) {
                    Column(
                        modifier = Modifier
                            .width(columnWidth)
                            .padding(start = padding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val title = remember(list, columnIndex, index) {
                            list[columnIndex].options[index].msg
                        }
                        ShowChoiceTitle(title)
                    }
                }
            }
        } else {
            for (i in list.indices) {
                Column(
                    modifier = Modifier
                        .width(columnWidth)
                        .padding(start = padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Keyed on every flag and on the list, so the text is recomputed when any of
                    // them changes rather than kept from an earlier layout.
                    val str = remember(i, useOptions, useColumnMsg, useIndex, list) {
                        if (useOptions) {
                            // With useOptions set, this path labels cell i with the first column's
                            // option at position i, and any missing option gives an empty string.
                            list.firstOrNull()?.options?.getOrNull(i)?.msg ?: ""
                        } else if (useColumnMsg) {
                            list.getOrNull(i)?.msg ?: ""
                        } else if (useIndex) {
                            (i + 1).toString()
                        } else {
                            list.getOrNull(i)?.msg ?: ""
                        }
                    }
                    // An empty label still leaves its fixed-width cell in place, so the following
                    // headings stay lined up with their columns.
                    if (str.isNotEmpty()) {   ShowChoiceTitle(str)  }
                }
            }
        }
    }
}

@Composable
fun ShowColorStrips(count: Int) {

    val columnWidth = rememberColumnWidth()
    val padding = 8.dp

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This transparent spacer matches the heading column's width and padding, so each colored
        // strip sits above its own data column.
        Box(
            modifier = Modifier
                .width(columnWidth)
                .padding(start = padding)
                .height(5.dp)
                .background(Color.Transparent),
        )
        // A count of zero or below draws only the spacer.
        for(index in 0 until count ){
            Box(
                modifier = Modifier
                    .width(columnWidth)
                    .height(5.dp)
                    .padding(start = padding)
                    .background(
                        color = StringUtils.getCircularArrayColor(
                            R.array.chartsColorsReport,
                            index
                        ),
                    ),
            )
        }

    }
}
