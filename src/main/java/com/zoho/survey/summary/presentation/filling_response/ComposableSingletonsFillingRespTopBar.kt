/*
 * Holds four reusable composables for white top-bar content: back, search and close icons drawn
 * from drawable resources, plus a search hint text. Each is stored once as a field of this object,
 * so every use shares one lambda instance.
 */
package com.zoho.survey.summary.presentation.filling_response

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.survey.surveylist.R

object `ComposableSingletons_FillingRespTopBarKt` {
    /**
     * A null content description marks each of these icons as decorative to accessibility
     * services, so none of them has a spoken label of its own.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_back_arrow),
                contentDescription = null,
                tint = Color.White,
        )
    }

    internal val searchIcon: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                tint = Color.White,
        )
    }

    /**
     * Shows the localized search action string at 70% opacity, so it is dimmer than the full-white
     * icons.
     */
    internal val searchHint: @Composable () -> Unit = {
        Text(
                text = stringResource(id = R.string.action_search),
                modifier = Modifier.alpha(0.7F),
                color = Color.White,
        )
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                tint = Color.White,
        )
    }
}
