/*
 * Shows jsonString as centred plain text; the caller decides the area it is centred in.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import com.zoho.survey.builder.R

/**
 * Empty-state content given as a resource string, shown centred in the given area.
 */
@Composable
fun RawJson(jsonString: String, modifier: Modifier = Modifier) {
    // The caller's modifier sizes the box. With the default Modifier the box only wraps the text,
    // so the centring shows only when the caller gives it a size.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The 30dp padding on every side keeps the message off the edges, and the text uses the
        // no_reports_found colour.
        Text(
            text = jsonString,
            modifier = Modifier.padding(30.dp),
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.no_reports_found)
        )
    }
}
