package com.zoho.survey.surveylist.presentation.survey_detail

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.surveylist.R

// Shows the survey link inside a card and offers copy, open and share actions.
@Composable
fun SurveyLink(
    status: String,
    surveyLink: String,
    updateCollectorStatusChanged: (Boolean) -> Unit
) {

    val clipboardManager = LocalClipboardManager.current
    val uriHandler= LocalUriHandler.current
    // Plain-text ACTION_SEND with the link as EXTRA_TEXT, so any app accepting text can receive
    // it. Rebuilt on every recomposition.
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, surveyLink)
        type = "text/plain"
    }

    // Wrapping in a chooser makes the system show an app picker every time instead of reusing a
    // default share target.
    val shareIntent = Intent.createChooser(
        sendIntent,
        stringResource(id = R.string.share_intent_text)
    )

    val context= LocalContext.current

    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)

    ) {
        // Copy, open and share are all handled inside this call.
        surveyLinkContent(
            clipboardManager,
            status,
            surveyLink,
            updateCollectorStatusChanged,
            uriHandler,
            context,
            shareIntent
        )
    }

}
