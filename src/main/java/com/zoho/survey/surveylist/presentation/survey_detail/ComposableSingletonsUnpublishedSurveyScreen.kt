/*
 * Defines three reusable composable content lambdas for any slot that takes a RowScope receiver.
 * Each lambda draws one Text label, read from a string resource, with 8dp vertical padding and the
 * theme's titleMedium style. Because they are top-level vals, each lambda is built once rather
 * than on every recomposition.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.survey.surveylist.R

/**
 * This is the only lambda with white text, so it suits a dark or filled background.
 */
internal val publishButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.publish),
        modifier = Modifier.padding(vertical = 8.dp),
        color = colorResource(id = R.color.white),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * The edit and preview lambdas match exactly except for their string resource.
 */
internal val editButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.edit_survey),
        modifier = Modifier.padding(vertical = 8.dp),
        color = colorResource(id = R.color.black),
        style = MaterialTheme.typography.titleMedium
    )
}

internal val previewButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.preview),
        modifier = Modifier.padding(vertical = 8.dp),
        color = colorResource(id = R.color.black),
        style = MaterialTheme.typography.titleMedium
    )
}
