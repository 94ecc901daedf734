/*
 * Renders a centered 40dp strip with two caller-formatted strings, a page count and a question
 * count, separated by a thin vertical divider. It only displays text, and the preview shows that
 * callers pass finished labels such as "PAGE 1 of 3".
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.summary.R

@Composable
fun PageQnCountLayout(pageCount: String, questionCount: String) {
    Row(modifier = Modifier
        .height(40.dp)
        .fillMaxWidth()
        .background((colorResource(R.color.pg_qn_cnt_bg))),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = pageCount,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
            color = colorResource(R.color.pg_qn_font),
            style =  MaterialTheme.typography.titleSmall)
        Divider(modifier = Modifier
            .fillMaxHeight()
            .width(0.5.dp)
            .padding(vertical = 10.dp) , color = colorResource(R.color.pg_qn_divider))
        // The question text uses the same padding, color and style as the page text, so both sides
        // stay symmetric around the divider.
        Text(text = questionCount, modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp), color = colorResource(R.color.pg_qn_font), style =  MaterialTheme.typography.titleSmall)
    }
}

@Preview
@Composable
fun PageQnCountLayoutPreview() {
    PageQnCountLayout(pageCount = "PAGE 1 of 3", questionCount = "2")
}
