package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

// Titled block with the report name text field; the error message is shown under the field.
@Composable
private fun ReportNameSection(
    reportName: String,
    isError: Boolean,
    errorMessage: String,
    onNameChange: (String) -> Unit
) {
    // The outer 15dp padding and then 15dp vertical padding come before the background, so the
    // surface is inset 30dp from the top and bottom and 15dp from each side.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 15.dp)
            .defaultMinSize(minHeight = 70.dp)
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The resource string is upper-cased at display time.
        Text(
            text = stringResource(id = R.string.report_name_title).uppercase(),
            color = MaterialTheme.colorScheme.onSurface,
            style = TextStyle(fontSize = 17.sp),
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(start = 15.dp, top = 15.dp)
                .fillMaxWidth()
        )

        // The field is disabled, so it shows reportName but takes no keyboard input.
        TextField(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .padding(start = 15.dp,  end = 15.dp, bottom = 15.dp),
            value = reportName,
            isError = isError,
            onValueChange = onNameChange,
            singleLine = true,
            supportingText = {
                if (isError && errorMessage.isNotEmpty()) {
                    // The message appears only when isError is set and the text is not empty. An
                    // error with an empty message only changes the field's colours.
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                focusedIndicatorColor = Color(StringUtils.getColorVal(R.color.default_blue))
            ),
            enabled = false
        )
    }
}

@Composable
private fun CalenderView(
    modifier: Modifier = Modifier,
    calenderText: String,
    onClick: (() -> Unit)?
) {
    // Padding is applied twice before the background, so the surface starts 30dp below the top and
    // 30dp in from each side, and ends 15dp above the bottom. Clickable comes after the
    // background, so the tappable area matches the drawn surface. A null onClick becomes an empty
    // lambda, so the row still takes taps but does nothing.
    val customModifier = modifier
        .padding(top = 15.dp, start = 15.dp, end = 15.dp)
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(15.dp)
        .defaultMinSize(minHeight = 70.dp)
        .background(MaterialTheme.colorScheme.surface)
        .clickable(onClick = onClick ?: {})

    Row(
        modifier = customModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.Left
    ) {
        // A null contentDescription marks the icon as decorative for accessibility. The tint
        // follows the theme's onSurface colour.
        Image(
            painter = painterResource(id = R.drawable.ic_submitted_on),
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Text(
            text = calenderText,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1
        )
    }
}

@Composable
private fun CommentsToggle(modifier: Modifier = Modifier, sharableDetails: ReportSharableDetails, onClick: ((Boolean) -> Unit)? = null) {
    Text(
        text = stringResource(R.string.allow_comments),
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
    )
}
