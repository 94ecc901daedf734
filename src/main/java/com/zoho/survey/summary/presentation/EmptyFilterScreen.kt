/*
 * Fills its parent and centers an image above one padded line of text, with the image, text, color
 * and size all taken from the summary module's resources. It takes no parameters and holds no
 * state, so every call shows the same content.
 */
package com.zoho.survey.summary.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

@Composable
fun EmptyFilterScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // contentDescription uses the filters string, so screen readers announce the image instead
        // of skipping it.
        Image(painterResource(R.drawable.ic_blank_no_response),
            contentDescription = stringResource(R.string.filters))
        // copy keeps bodyMedium's other settings and replaces only the font size with the value
        // StringUtils derives from the default_subheading_font dimension.
        Text(
            text = stringResource(R.string.no_response_filter),
            modifier = Modifier.padding(10.dp),
            color = colorResource(R.color.default_text),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = StringUtils.getDimenValInSp(R.dimen.default_subheading_font)))
    }
}
