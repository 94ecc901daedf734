/*
 * Provides one reusable composable: the underlined clear-filters label, drawn in its own color
 * resource.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration

import com.zoho.survey.summary.R

internal object `ComposableSingletons_FilterAppliedLayoutKt` {
    /**
     * The RowScope receiver lets this be passed straight into a slot that expects row content,
     * such as a Material 3 button's content lambda.
     */
    internal val clearFiltersText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.clear_filters),
            style = MaterialTheme.typography.titleSmall,
            textDecoration = TextDecoration.Underline,
            color = colorResource(R.color.clear_filter_font)
        )
    }
}
