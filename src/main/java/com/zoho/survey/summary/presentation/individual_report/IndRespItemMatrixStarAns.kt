/*
 * Renders one answer to a matrix star-rating question: for each row object in the JSON array it
 * shows the decoded row label and, under it, a horizontal run of star icons, one per rating point.
 * Each rating is read only from the first entry of that row's "columns" array.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.summary.R
import org.json.JSONArray

@Composable
fun IndRespItemMatrixStarAns(rows: JSONArray) {
    AnswerSection {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A row that is not an object, or that lacks "msg" or "columns", makes the getters
            // throw a JSONException, which is not caught here.
            for (i in 0 until rows.length()) {
                val rowName = StringUtils.decodeSpecialChars(rows.getJSONObject(i).getString("msg"))
                // optInt falls back to 0 when "msg" is missing or not numeric, so that row shows
                // its label with no stars; a "msg" of 3 draws three stars.
                val rating = rows.getJSONObject(i).getJSONArray("columns").getJSONObject(0).optInt("msg", 0)
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    AnswerLabel(rowName)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        for (j in 0 until rating) {
                            Image(painter = painterResource(R.drawable.ic_star_rated_small), contentDescription = null)
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun IndRespItemMatrixStarAnsPreview() { }
