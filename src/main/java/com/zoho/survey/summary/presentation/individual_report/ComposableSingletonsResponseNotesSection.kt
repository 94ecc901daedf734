/*
 * Supplies fixed composable pieces for a notes UI: two icons, menu-style edit and delete labels,
 * button labels and a delete-note confirmation message. Each reads its text, and for icons its
 * drawable, from resources at composition. Colours come from the current Material theme, so the
 * pieces follow theme changes.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.zoho.survey.summary.R

@Suppress("ktlint")
internal object `ComposableSingletons$ResponseNotesSectionKt` {
  internal val addNoteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_add_white),
        contentDescription = stringResource(R.string.add_note),
        tint = MaterialTheme.colorScheme.primary,
    )
  }

  /**
   * Its accessibility description reuses the notes heading string rather than a separate label.
   */
  internal val moreOptionsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_more_options),
        contentDescription = stringResource(R.string.notes_heading),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  internal val editText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.edit),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
    )
  }

  /**
   * The primary colour sets the delete label apart from the onSurfaceVariant edit label.
   */
  internal val deleteText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delete),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Medium,
    )
  }

  /**
   * This and the cancel label take a RowScope receiver to match button content slots, unlike the
   * plain lambdas above.
   */
  internal val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.delete))
  }

  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
  }

  internal val deleteNoteAlertMessage: @Composable () -> Unit = {
    Text(text = stringResource(R.string.delete_note_alert_message))
  }
}
