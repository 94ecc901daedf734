/*
 * Draws the header row of a summary table for multiple-choice results as a band with rounded top
 * corners holding three bold labels side by side. Callers pick the compact or wide column weights
 * and switch the second and third labels with two flags. The label texts come from string
 * resources unless the caller passes them in.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.summary.R

/**
 * Label defaults are resolved with stringResource when the function is called, so they follow the
 * current locale. isAverageRatings only affects the middle column, and useAverageLabel only
 * affects the last.
 */
@Composable
fun GeneralMultipleChoiceHeading(
    compact: Boolean = false,
    firstLabel: String = stringResource(R.string.choice),
    secondLabel: String = stringResource(R.string.responses),
    isAverageRatings: Boolean,
    useAverageLabel: Boolean
) {
    val isTablet = CommonUIOperations.isTablet(LocalContext.current)
    val backgroundColor = colorResource(R.color.edit_text_active)
    // Clip is applied before background, so the fill is cut to the 8 dp top corners while the
    // bottom corners stay square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights are shares of the row width. Compact gives 0.45 + 0.25 + 0.3 = 1.0, so this
            // column takes 45%. Otherwise the weights are 2.5 + 0.75 + 0.75 = 4.0, so this column
            // takes 62.5% and each of the other two takes 18.75%.
            Column(modifier = Modifier
                .weight(
                    when {
                        compact -> 0.45f
                        else -> 2.5f
                    }
                )
                .padding(start = 16.dp)) {
                // No overflow is set here, so a label longer than two lines is clipped rather than
                // ended with an ellipsis.
                Text(
                    text = firstLabel,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            Column(modifier = Modifier.weight(
                when {
                    compact -> 0.25f
                    isTablet -> 0.75f
                    else -> 0.75f
                }
            ), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = if (isAverageRatings) stringResource(R.string.average_ratings) else stringResource(R.string.responses_percent),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            Column(
                modifier = Modifier
                    .weight(
                        when {
                            compact -> 0.3f
                            isTablet -> 0.75f
                            else -> 0.75f
                        }
                    )
                    .padding(start = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When useAverageLabel is true, secondLabel is ignored, even if the caller passed
                // one.
                Text(
                    text = if (useAverageLabel) stringResource(R.string.average) else secondLabel,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}



@Preview(
    showBackground = true,
    name = "Summary Heading Preview"
)
@Composable
fun HeadingPreview() {
    // Previews the compact layout with both flags off, so it shows the default first label, the
    // responses-percent string and the default second label.
    GeneralMultipleChoiceHeading(
        compact = true,
        isAverageRatings = false,
        useAverageLabel = false
    )
}
