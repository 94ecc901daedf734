/*
 * Supplies one fixed composable that draws the outlined new-label icon in the theme's onSurface
 * colour, using the add-tag string as its accessibility description.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NewLabel
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.survey.summary.R

@Suppress("ktlint")
internal object `ComposableSingletons_ResponseInfoSectionKt` {
  /**
   * It has no RowScope receiver, so it fits any plain composable slot, and its 20 dp size modifier
   * is set inside the lambda.
   */
  internal val addTagIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.NewLabel,
        contentDescription = stringResource(R.string.ind_resp_add_tag),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurface,
    )
  }
}
