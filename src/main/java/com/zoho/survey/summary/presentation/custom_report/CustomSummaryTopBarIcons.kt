/*
 * Holds the top-bar icons for the custom summary screens as ready-made composable lambdas, each
 * drawing a drawable resource tinted with the white color resource and a fixed English content
 * description.
 */
package com.zoho.survey.summary.presentation.custom_report

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zoho.survey.summary.R

object CustomSummaryTopBarIcons {
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(id = R.color.white)
        )
    }

    val addIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_add_white),
            contentDescription = "Add Report",
            tint = colorResource(id = R.color.white)
        )
    }

    val filterIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_filter),
            contentDescription = "Filter Icon",
            tint = colorResource(id = R.color.white)
        )
    }

    val optionIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_more_options),
            contentDescription = "Option Icon",
            tint = colorResource(id = R.color.white)
        )
    }
}
