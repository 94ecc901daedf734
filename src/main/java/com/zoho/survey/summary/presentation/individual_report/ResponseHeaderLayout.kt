/*
 * Draws the header band for one question in an individual response report. It stacks an optional
 * page count line, a divider and the question text on a shared background color. Callers pass both
 * strings already formatted. When showPageCount is false, the pageCount string is ignored. A
 * preview at the end renders the layout with the page count hidden.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.summary.R

@Composable
fun ResponseHeaderLayout(
    showPageCount: Boolean,
    pageCount: String,
    questionMessage: String
) {
    // Height is at least 60.dp whether or not the page count shows, so hiding it only moves the divider
    // and question up.
    Column(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.pg_qn_cnt_bg))
    ) {
        if (showPageCount) {
            Text(
                text = pageCount,
                modifier = Modifier.padding(horizontal = 15.dp),
                color = colorResource(R.color.pg_qn_font),
                style = MaterialTheme.typography.titleSmall
            )
        }
        // The padding gives the divider 10.dp of space above and below, which separates the page
        // count from the question.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .width(0.5.dp)
                .padding(top = 10.dp, bottom = 10.dp),
            color = colorResource(R.color.pg_qn_divider)
        )
        Text(
            text = questionMessage,
            modifier = Modifier.padding(horizontal = 15.dp),
            color = colorResource(R.color.pg_qn_font),
            style = MaterialTheme.typography.titleSmall
        )
    }

}

/**
 * With showPageCount false, the preview shows only the divider and the question text, which is the
 * literal word null.
 */
@Preview
@Composable
fun ResponseHeaderLayoutPreview() {
    ResponseHeaderLayout(
        showPageCount = false,
        pageCount = "PAGE 1",
        questionMessage = "null"
    )
}
