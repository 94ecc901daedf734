package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.survey.summary.R

/**
 * Screen-content slot composables for [ManageTagsScreen]:
 * - tag input placeholder
 * - "Discard changes?" dialog title, message, and button labels
 * - remove-tag icon
 */
internal object ManageTagsScreenComposables {

    /** Placeholder text shown in the tag input field. */
    val inputHint: @Composable () -> Unit = {
        Text(text = stringResource(R.string.manage_tags_input_hint))
    }

    /** Confirm button label in the discard-changes dialog. */
    val discardButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.manage_tags_discard))
    }

    /** Dismiss button label in the discard-changes dialog. */
    val keepEditingButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.manage_tags_keep_editing))
    }

    /** Title of the discard-changes confirmation dialog. */
    val discardTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.manage_tags_discard_title))
    }

    /** Body message of the discard-changes confirmation dialog. */
    val discardMessage: @Composable () -> Unit = {
        Text(text = stringResource(R.string.manage_tags_discard_message))
    }

    /** Close icon for the remove-tag button. */
    val removeTagIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.ind_resp_remove_tag),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
