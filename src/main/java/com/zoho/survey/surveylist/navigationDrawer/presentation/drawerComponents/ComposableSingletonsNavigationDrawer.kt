/*
 * Holds two composable lambdas that draw a back-arrow icon and a refresh icon from drawable
 * resources. Because they are top-level values, each is created once and the same instance is
 * reused wherever it is passed.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zoho.survey.surveylist.R

/**
 * The content description is a hard-coded English string that screen readers announce. The refresh
 * icon below follows the same pattern.
 */
internal val backIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back_grey_24dp),
        contentDescription = "Back",
        modifier = Modifier
    )
}

internal val refreshIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_refresh),
        contentDescription = "Refresh",
        modifier = Modifier
    )
}
