/*
 * Keeps one shared composable that draws the show-responses label, so layouts can hand the same
 * row content to any slot that accepts it.
 */
package com.zoho.survey.summary.presentation.crosstab_report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zoho.survey.summary.R

/*
 * Holds composable lambdas for CrossDetailLayout
 */
object CrossDetailLayoutSingletons {
    /**
     * As an object property this is one lambda instance shared by every caller, and its RowScope
     * receiver lets it fill any slot expecting row content; the explicit 15 sp size takes
     * precedence over the size in the titleMedium style.
     */
    val showResponsesText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.sample_show_responses),
            color = colorResource(id = R.color.show_responses),
            fontSize = 15.sp,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
