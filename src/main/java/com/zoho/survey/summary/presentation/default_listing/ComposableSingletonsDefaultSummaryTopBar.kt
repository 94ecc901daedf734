/*
 * Holds fixed composable lambdas for a summary top bar: white-tinted back, filter, options,
 * date-filter and custom-report icons, a one-line title and an empty actions slot. Each is a val
 * on a singleton object, so the same lambda instance is reused for every composition instead of
 * being rebuilt. The lambdas share no state. Those that draw something look up their drawable,
 * color and string resources only when invoked, so they must be called from composable content.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.zoho.survey.summary.R

/**
 * Internal, so these slots are visible only inside this module; the vals are initialised once, on
 * first access to the object.
 */
internal object `ComposableSingletons_DefaultSummaryTopBarKt` {
    /**
     * Identical to individualReportBackIcon: a white back arrow labelled "Back".
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(R.color.white)
        )
    }

    // Empty actions slot for the top app bar
    internal val emptyActions: @Composable RowScope.() -> Unit = {
    }

    /**
     * Same content as individualReportFilterIcon; both draw the white filter icon.
     */
    internal val filterIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = "Filter Icon",
            tint = colorResource(R.color.white)
        )
    }

    internal val optionsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more_options),
            contentDescription = "Option Icon",
            tint = colorResource(R.color.white)
        )
    }

    /**
     * A separate lambda from backIcon, so editing one leaves the other's look unchanged.
     */
    internal val individualReportBackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(R.color.white)
        )
    }

    /**
     * Uses a built-in Material vector rather than a module drawable, and its accessibility label
     * comes from string resources, so it follows the current locale.
     */
    internal val dateFilterIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.DateRange,
            contentDescription = stringResource(R.string.ind_resp_filter_by_date),
            tint = colorResource(R.color.white)
        )
    }

    /**
     * Capped at one line with an ellipsis, so a long translated title is cut off rather than
     * wrapping and growing the bar.
     */
    internal val selectQuestionTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.select_question),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = colorResource(R.color.white)
        )
    }

    internal val individualReportFilterIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = "Filter Icon",
            tint = colorResource(R.color.white)
        )
    }

    /**
     * Its label is resolved from string resources at composition, unlike the fixed literals given
     * to the back, filter and options icons.
     */
    internal val customReportsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_custom_report),
            contentDescription = stringResource(R.string.ind_resp_custom_reports),
            tint = colorResource(R.color.white)
        )
    }
}
