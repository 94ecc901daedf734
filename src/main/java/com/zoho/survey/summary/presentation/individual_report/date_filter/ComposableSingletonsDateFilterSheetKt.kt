/*
 * Keeps composable lambdas in an object's fields, so each lambda instance is created once and can
 * be passed into slot parameters instead of writing inline content each time. Any text (content
 * descriptions, labels) is read through stringResource when the lambda runs inside a composition,
 * so it follows the current configuration.
 */
package com.zoho.survey.summary.presentation.individual_report.date_filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.survey.summary.R

/**
 * Shared composable lambdas used by the date-filter sheet: close icon, progress spinners,
 * retry label and month navigation icons.
 */
internal object ComposableSingletonsDateFilterSheetKt {

    /**
     * The content description is read from resources so accessibility services can announce the
     * close action.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.cir_close))
    }

    /**
     * An indeterminate spinner at the library's default size, unlike the fixed 24dp variant below.
     */
    internal val loadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    /** Small 24dp spinner. */
    internal val smallLoadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }

    /**
     * The RowScope receiver matches Row-scoped slots such as a material3 Button's content
     * parameter.
     */
    internal val retryText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.retry))
    }

    /** `Icons.AutoMirrored` icons are mirrored in right-to-left layouts. */
    internal val previousMonthIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = stringResource(R.string.date_filter_previous_month),
        )
    }

    /**
     * Uses the same auto-mirroring as previousMonthIcon, with its own resource string for the
     * description.
     */
    internal val nextMonthIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = stringResource(R.string.date_filter_next_month),
        )
    }
}
