package com.zoho.survey.surveylist.presentation.survey_listing_search

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.survey.surveylist.R

/**
 * A singleton object that holds cached Composable lambda expressions for the SearchTopBar.
 */
object ComposableSingletonsSearchTopBarKt {

    /**
     * Represents the Composable for the empty state of the search text field.
     */
    internal val empty: @Composable () -> Unit = {
        // This lambda creates the 'Text' Composable with the hint text.
        Text(
            text = stringResource(id = R.string.search_survey_hint),
            modifier = Modifier.alpha(ContentAlpha.medium),
            color = colorResource(id = R.color.white),
            maxLines = 1
        )
    }

    /**
     * Represents the Composable for the leading icon (back button).
     */
    internal val back: @Composable () -> Unit = {
        // This lambda creates the 'Icon' Composable for the back arrow.
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(id = R.color.white)
        )
    }

    /**
     * Represents the Composable for the trailing icon (clear text button).
     */
    internal val clear: @Composable () -> Unit = {
        // This lambda creates the 'Icon' Composable for the clear icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = colorResource(id = R.color.white)
        )
    }
}
