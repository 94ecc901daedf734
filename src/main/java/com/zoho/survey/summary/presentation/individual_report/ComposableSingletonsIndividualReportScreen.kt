/*
 * Holds three fixed composable lambdas that read their labels from string resources at
 * composition: a note label in onPrimary, and plain yes and no labels.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.survey.summary.R

@Suppress("ktlint")
internal object `ComposableSingletons$IndividualReportScreenKt` {
  /**
   * The RowScope receiver matches a Material 3 button's content slot, and onPrimary contrasts with
   * a primary-coloured container.
   */
  internal val addNoteText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.add_note),
        color = MaterialTheme.colorScheme.onPrimary,
    )
  }

  internal val yesText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.alert_yes))
  }

  internal val noText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.alert_no))
  }
}
