/*
 * Holds two composable lambdas that draw the image viewer top bar's white back and download icons,
 * and because they are object-level vals, every reference returns the same lambda instance.
 */
package com.zoho.survey.summary.presentation.image_viewer

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.zoho.survey.summary.R

// Icon contents used by the image viewer top bar.
object `ComposableSingletons_ImageViewerTopBarKt` {
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = colorResource(R.color.white)
        )
    }

    /**
     * The description here is passed positionally and fills Icon's contentDescription parameter.
     */
    internal val downloadIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_download),
            "Download Icon",
            tint = colorResource(R.color.white)
        )
    }
}
