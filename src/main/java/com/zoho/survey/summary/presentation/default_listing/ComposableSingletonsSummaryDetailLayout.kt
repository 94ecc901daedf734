/*
 * Supplies an empty header slot and a settings-style icon whose label comes from the
 * customize-chart string.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.survey.summary.R

internal object `ComposableSingletons$SummaryDetailLayoutKt` {
    // Empty composable slot content
    internal val emptyHeader: @Composable () -> Unit = {
    }

    /**
     * Tinted with the theme's primary color rather than a fixed white, so it changes with the
     * active MaterialTheme color scheme.
     */
    internal val customizeChartIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_active),
            contentDescription = stringResource(R.string.customize_chart),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
