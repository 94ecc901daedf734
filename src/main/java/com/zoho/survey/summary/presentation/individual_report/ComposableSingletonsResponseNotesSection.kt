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
  /**
   * Each value captures nothing, so one instance is reused on every recomposition. Strings resolve
   * during composition and follow the current locale.
   */
  internal val `lambda$-267533933`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_add_white),
        contentDescription = stringResource(R.string.add_note),
        tint = MaterialTheme.colorScheme.primary,
    )
  }

  /**
   * The content description reuses the notes heading string, so screen readers announce that
   * heading for the more-options icon.
   */
  internal val `lambda$450018955`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_more_options),
        contentDescription = stringResource(R.string.notes_heading),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  internal val `lambda$1083869191`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.edit),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
    )
  }

  /**
   * Delete uses the primary color while edit uses onSurfaceVariant, which sets the two apart.
   */
  internal val `lambda$-1845919550`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delete),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Medium,
    )
  }

  internal val `lambda$-2066845156`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.delete))
  }

  internal val `lambda$-1399463266`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
  }

  internal val `lambda$-1298480988`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.delete_note_alert_message))
  }
}
