/*
 * Renders one row of a multiple-choice summary table. The row has a leading cell (color circle,
 * image, stars or text), a centered percentage with an optional progress bar, and a clickable
 * response count, with an optional divider below. GeneralDemoFieldOption turns a field's JSON
 * object and display name into a compact, text-only row, and the preview stacks two full-width
 * rows under a heading. Clicks leave through two callbacks: onClick fires from the count column or
 * from a tapped "response" annotation in the title, and onItemClick fires from image taps with the
 * title and URL.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.summary.R
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a compact row with no circle, image, stars or progress bar. Since no annotatedTitle is
 * passed, the title is plain text with no "response" annotation, so in practice onClick is reached
 * only through the count column.
 */
@Composable
fun GeneralDemoFieldOption(fieldObj: JSONObject,fieldName: String,onClick:() -> Unit = {},hideCircle:Boolean) {

    // The name is first run through StringUtils.decodeSpecialChars, then parsed as HTML, so markup
    // is dropped and only trimmed plain text is shown, e.g. "<b>Yes</b> " becomes "Yes".
    val value = HtmlCompat.fromHtml(
        StringUtils.decodeSpecialChars(fieldName),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    ).toString().trim()

    // A missing or non-numeric resPercentage falls back to 0.0 before the conversion to Float.
    val optionPercentage = BigDecimal.valueOf(fieldObj.optDouble("resPercentage", 0.0)).toFloat()
    // resCount is read as a string and parsed as an integer. A missing key (JSONException) or text
    // that isn't a whole number, such as "12.5" or "" (NumberFormatException), yields 0, which
    // later selects the no-response label and color.
    val optionResponseCount: Int = try {
        Integer.parseInt(StringUtils.decodeSpecialChars(fieldObj.getString("resCount")))
    } catch (e: NumberFormatException) {
        0
    } catch (e: JSONException) {
        0
    }

    // The number and the label are joined with no separator, so any spacing must come from the
    // string resource. For example, 1 gives "1" plus filter_response, 3 gives "3" plus
    // filter_responses, and 0 or less shows no_response alone.
    val responseCountTxt = if (optionResponseCount > 0) {
        optionResponseCount.toString() + stringResource(if (optionResponseCount == 1) R.string.filter_response else R.string.filter_responses)
    } else {
        stringResource(R.string.no_response)
    }
    // The row receives this already-formatted text, and its progress bar, when shown, parses the
    // text back into a fraction.
    val percentage = CommonUIOperations.getFormattedPercentage((optionPercentage))

    // The count color follows the same positive-count test as the label, so "no response" text
    // gets the no_reports_found color.
    GeneralMultipleChoiceOptions(
        isCompact = true,
        showImage = false,
        showStars = false,
        starCount = 0,
        showText = true,
        title = value,
        percentValue = percentage,
        count = responseCountTxt,
        countColorRes = if (optionResponseCount > 0) R.color.show_responses else R.color.no_reports_found,
        showProgress = false,
        onClick = onClick,
        hideCircle = hideCircle
    )
}
/**
 * A row item.
 * Columns:
 * 1) Color circle / image / stars / text
 * 2) Percentage Text
 * 3) Response count
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GeneralMultipleChoiceOptions(
    onClick:() -> Unit = {},
    isCompact:Boolean = false,
    // Column 1
    color: Color? = Color.Black,
    imageUrl: String = "null",
    showImage: Boolean = false,
    showStars: Boolean = false,
    starCount: Int = 0,
    showText: Boolean = false,
    title: String = "",
    annotatedTitle: AnnotatedString? = null,
    // Column 2
    percentValue: String,
    // Column 3
    count: String? = "0",
    countColorRes: Int = R.color.default_text,
    // Shared
    showDivider: Boolean = true,
    showProgress: Boolean = false, // Show progress bar below percentage
    onItemClick: (title: String, imageUrl: String) -> Unit = { _, _ -> },
    hideCircle:Boolean
) {
    val context = LocalContext.current
    // Stacks the three-cell row above the optional divider.
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        // The three children split the width by weight. In compact mode the split is
        // 0.45/0.25/0.3, giving 45%, 30% and 25% of the row. In full mode it is 2.5/0.75/0.75 out
        // of 4.0, giving 62.5% to the first cell and 18.75% to each of the other two.
        Row(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 17.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //color, image, stars, text
            Row(
                modifier = Modifier
                    .weight(if (isCompact) 0.45f else 2.5f)
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color circle - only show when not in compact mode and not hidden
                if (!isCompact && color != null &&  !hideCircle) {
                    // The radius is half the smaller side of the 15dp box, which gives a 7.5dp
                    // radius circle centered in it.
                    Canvas(modifier = Modifier.size(15.dp)) {
                        drawCircle(
                            color = color,
                            radius = size.minDimension / 2, // half of min(width, height)
                            center = Offset(size.width / 2, size.height / 2)
                        )
                    }
                }

                // Shows the placeholder while loading and the failed-image icon on error. Tapping
                // the 25dp image passes the title and URL to onItemClick, not to onClick.
                if (showImage) {
                    val imageDrawable = painterResource(id = R.drawable.ic_image_failed)
                    val placeholder = painterResource(id = R.drawable.ic_image_placeholder)
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(25.dp)
                            .clickable {
                            onItemClick(title, imageUrl)
                        },
                        placeholder = placeholder,
                        error = imageDrawable
                    )
                }

                if (showStars) {
                    FlowRow {
                        // Draws starCount tinted stars inside a FlowRow so they wrap when the cell
                        // is narrow. A count of zero or less draws nothing.
                        repeat(starCount) {
                            val drawable = painterResource(id = R.drawable.ic_star_rated)
                            Image(
                                painter = drawable,
                                contentDescription = "image star",
                                modifier = Modifier.size(10.dp),
                                colorFilter = ColorFilter.tint(
                                    Color(
                                        com.zoho.survey.resources.utils.StringUtils.getColorVal(
                                            R.color.option9
                                        )
                                    )
                                )
                            )
                        }
                    }
                }

                if (showText) {
                    // A caller-supplied annotatedTitle takes priority over title. When none is
                    // given, title is wrapped as plain text with no annotations.
                    val finalText = annotatedTitle ?: buildAnnotatedString { append(title) }

                    // A tap calls onClick only when its character offset lies inside a span tagged
                    // "response". Taps elsewhere, including anywhere on a plain title, are
                    // ignored. In compact mode the text gets an extra 16dp start padding.
                    ClickableText(
                        text = finalText,
                        modifier = Modifier.padding(
                            start = if (isCompact) 16.dp else 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                        onClick = { offset ->
                            finalText.getStringAnnotations(
                                tag = "response",
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {
                                onClick()
                            }
                        }
                    )
                }
            }

            // Percentage with progress bar
            Column(
                modifier = Modifier
                    .weight(if (isCompact) 0.25f else 0.75f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // percentValue is shown exactly as passed in, with no formatting applied here.
                Text(
                    text = percentValue,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center
                )

                if (showProgress) {
                    // Strips a trailing '%', parses the rest, divides by 100 and clamps the result
                    // to 0..1. For example, "45.5%" gives 0.455, "120%" gives 1.0, and "1" gives
                    // 0.01. Text that isn't a plain number, such as a comma decimal, gives 0.
                    val progressValue = percentValue
                        .trimEnd('%')
                        .toFloatOrNull()?.div(100f)?.coerceIn(0f, 1f) ?: 0f

                    // When color is null the bar uses the theme primary color, and the track uses
                    // the same color at 20% alpha. A zero gap and an empty stop indicator leave
                    // one continuous bar.
                    LinearProgressIndicator(
                        progress = { progressValue },
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth(0.8f)
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp)),
                        color = color ?: MaterialTheme.colorScheme.primary,
                        trackColor = (color ?: MaterialTheme.colorScheme.primary).copy(alpha = 0.2f),
                        gapSize = 0.dp,
                        drawStopIndicator = {}
                    )
                }
            }

            // Count
            Column(
                modifier = Modifier
                    .weight(if (isCompact) 0.3f else 0.75f)
                    .clickable { onClick() },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null count shows "0". The text is limited to one ellipsized line so long
                // labels cannot grow the row, and the whole column calls onClick whatever the
                // count is.
                Text(
                    text = count ?: "0",
                    modifier = Modifier.padding(start = 10.dp),
                    color = colorResource(countColorRes),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // The divider is a 0.5dp rule inset 8dp on each side.
        if(showDivider) {
            Divider(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = colorResource(R.color.default_mul_options_divider),
                thickness = 0.5.dp,
                startIndent = 0.dp
            )
        }
    }

}

/**
 * Shows the heading followed by two identical full-size rows that differ only in hideCircle, so
 * the rows can be compared with and without the circle. Both take their color from the first entry
 * of chartsColorsReport, and percentValue "1" fills 1% of each bar.
 */
@Preview(showBackground = true)
@Composable
fun GeneralMultipleChoiceOptionsPreview() {
    Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {

        GeneralMultipleChoiceHeading(false, isAverageRatings = false, useAverageLabel = false)

        // Default style with color and text
        GeneralMultipleChoiceOptions(
            isCompact = false,
            color = Color(LocalContext.current.resources.getIntArray(R.array.chartsColorsReport)[0]),
            showText = true,
            title = "test",
            percentValue = "1",
            count = "1",
            countColorRes = R.color.default_text,
            showProgress = true,
            hideCircle = false
        )
        // Same style with the color circle hidden
        GeneralMultipleChoiceOptions(
            isCompact = false,
            color = Color(LocalContext.current.resources.getIntArray(R.array.chartsColorsReport)[0]),
            showText = true,
            title = "test",
            percentValue = "1",
            count = "1",
            countColorRes = R.color.default_text,
            showProgress = true,
            hideCircle = true
        )
    }
}
