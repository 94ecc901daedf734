package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.zoho.survey.summary.R

/**
 * App-bar slot composables for the Manage Tags screen top bar.
 */
internal object ManageTagsTopBarComposables {

    /** White back-arrow icon for the top bar. */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter            = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint               = colorResource(R.color.white)
        )
    }

    /** White tick icon for the Save action in the top bar. */
    val saveIcon: @Composable () -> Unit = {
        val saveTint = colorResource(R.color.white)
        Icon(
            painter            = painterResource(com.zoho.survey.surveylist.R.drawable.ic_tick),
            contentDescription = "Save",
            tint               = saveTint
        )
    }
}
