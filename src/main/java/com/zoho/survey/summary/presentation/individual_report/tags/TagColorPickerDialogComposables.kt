package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.survey.summary.R

/**
 * Slot composables for the tag colour-picker dialog.
 */
internal object TagColorPickerDialogComposables {

    /** Label on the confirm button. */
    val saveButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.save))
    }

    /** Label on the dismiss button. */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }

    /** "Choose colour" label. */
    val chooseColorText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.manage_tags_choose_color))
    }
}
