package com.zoho.survey.summary.presentation.individual_report

import android.text.SpannableString
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.summary.R
import org.json.JSONArray

@Composable
fun IndRespItemMatrixTextAns(
    rows: JSONArray
) {

    AnswerSection {

        // Rows sit side by side, so horizontal scrolling keeps any count of them reachable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {

            for (i in 0..<rows.length()) {

                // Each row must hold "msg" and "columns", or these getters throw JSONException. An
                // empty "columns" array shows the skipped label.
                val rowData = rows.getJSONObject(i)

                Column(
                    modifier = Modifier.padding(bottom = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    
                    AnswerLabel(StringUtils.decodeSpecialChars(rowData.getString("msg")))
                    
                    AnswerValueText(getMxTextColumns(rowData.getJSONArray("columns")))
                }
            }
        }
    }
}

/**
 * Composable only because the skipped label comes from stringResource. A null or empty array gives
 * that label. Otherwise messages are joined, e.g. "A","B" gives "A, B", and decoded once.
 */
@Composable
fun getMxTextColumns(array: JSONArray?): String {

    return if (array != null && array.length() > 0) {

        var str = ""

        for (i in 0..<array.length()) {

            str += ", ${array.getJSONObject(i).getString("msg")}"
        }

        SpannableString(StringUtils.decodeSpecialChars(str.substring(2))).toString() //  substring starting from 2nd character so that ", " can be omitted

    } else {

        stringResource(R.string.skipped)
    }
}

@Preview(showBackground = true, backgroundColor = -1)
@Composable
fun IndRespItemMatrixTextAnsPreview() {
}
