package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.summary.R

/** The answer part of one question in a response. */
@Composable
fun AnswerSection(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.fillMaxWidth().padding(vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

/** A label inside an answer, such as a row or field name. */
@Composable
fun AnswerLabel(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** The tinted box an answer value sits in. */
@Composable
fun AnswerValueContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(modifier, shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceVariant, content = content)
}

/** An answer value as text in its box. */
@Composable
fun AnswerValueText(text: String, modifier: Modifier = Modifier) {
    AnswerValueContainer(modifier.fillMaxWidth()) {
        Text(text, Modifier.padding(horizontal = 12.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyMedium)
    }
}

/** A star rating answer: one filled star per point. */
@Composable
fun IndRespItemStarAns(rating: Int) {
    AnswerSection {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (j in 0 until rating) {
                Image(painter = painterResource(R.drawable.ic_star_rated_small), contentDescription = null)
            }
        }
    }
}
