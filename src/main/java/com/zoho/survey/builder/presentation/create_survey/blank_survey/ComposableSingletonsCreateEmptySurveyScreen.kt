package com.zoho.survey.builder.presentation.create_survey.blank_survey

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zoho.survey.builder.R
import com.zoho.survey.resources.utils.StringUtils

/** Label shown inside the create button. */
internal val createButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = StringUtils.getStringVal(R.string.create).uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary),
        textAlign = TextAlign.Center
    )
}
