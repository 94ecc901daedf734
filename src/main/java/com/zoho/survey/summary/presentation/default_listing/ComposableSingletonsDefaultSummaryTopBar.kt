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
 * Each val is created once, when the object is first used, and every caller shares that same
 * instance.
 */
internal object `ComposableSingletons_DefaultSummaryTopBarKt` {
    /**
     * Identical to `lambda$_1509132163`: a white back arrow labelled "Back".
     */
    internal val `lambda$_1478257662`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(R.color.white)
        )
    }

    // Empty actions slot for the top app bar
    internal val `lambda$_2058671022`: @Composable RowScope.() -> Unit = {
    }

    /**
     * Same content as `lambda$634132394`; both draw the white filter icon.
     */
    internal val `lambda$1619518708`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = "Filter Icon",
            tint = colorResource(R.color.white)
        )
    }

    internal val `lambda$_2062962019`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more_options),
            contentDescription = "Option Icon",
            tint = colorResource(R.color.white)
        )
    }

    internal val `lambda$_1509132163`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(R.color.white)
        )
    }

    /**
     * The label comes from a string resource, so it follows the app locale.
     */
    internal val `lambda$462037592`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.DateRange,
            contentDescription = stringResource(R.string.ind_resp_filter_by_date),
            tint = colorResource(R.color.white)
        )
    }

    /**
     * The title is held to one line, and longer text is cut with an ellipsis.
     */
    internal val `lambda$832185629`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.select_question),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = colorResource(R.color.white)
        )
    }

    internal val `lambda$634132394`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = "Filter Icon",
            tint = colorResource(R.color.white)
        )
    }

    /**
     * Unlike the fixed "Filter Icon" and "Option Icon" labels, this label is read from string
     * resources.
     */
    internal val `lambda$1731965569`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_custom_report),
            contentDescription = stringResource(R.string.ind_resp_custom_reports),
            tint = colorResource(R.color.white)
        )
    }
}
