package com.zoho.survey.summary.presentation.individual_report

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A single row card displaying one individual response's identifying metadata
 * and IP address.
 *
 * @param isSelected     Whether this item is the current selection.
 * @param index          Zero-based position; displayed as #1, #2 … in the card title.
 * @param ipAddress      Respondent's IP address string.
 * @param startDate      Start date/time string of this response.
 * @param endDate        End date/time string of this response, used for the duration.
 * @param onClick        Click handler invoked when the card is tapped.
 * @param modifier       Optional [Modifier] applied to the root card.
 */
@Composable
fun IndRespListItem(
    isSelected: Boolean,
    index: Int,
    ipAddress: String,
    startDate: String,
    endDate: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The accent bar fades between the primary colour and transparent over 200 ms as selection
    // changes.
    val indicatorColor by animateColorAsState(
        targetValue = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
        animationSpec = tween(200),
        label = "indicatorColor"
    )

    // The selected card rises to 2 dp from 0.5 dp, on the same 200 ms timing as the accent bar.
    val cardElevation by animateDpAsState(
        targetValue = if (isSelected) 2.dp else 0.5.dp,
        animationSpec = tween(200),
        label = "cardElevation"
    )

    ElevatedCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = cardElevation
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left accent bar (animates on selection)
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(80.dp)
                    .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                    .background(indicatorColor)
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The zero-based index is shown one-based, so index 0 reads "#1".
                    Text(
                        text = "${stringResource(R.string.response_text)} #${index + 1}",
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                    AnimatedVisibility(
                        visible = isSelected,
                        enter = fadeIn(animationSpec = tween(150)) + scaleIn(animationSpec = tween(150)),
                        exit = fadeOut(animationSpec = tween(150)) + scaleOut(animationSpec = tween(150))
                    ) {
                    }
                }

                Text(
                    text = stringResource(R.string.ip_prefix) + ipAddress,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )

                //Date and time Row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Dates longer than 11 characters are cut to their first 12, so "Jun 01, 2024
                    // 10:30:00" shows as "Jun 01, 2024". Shorter strings are shown whole.
                    val startDateStr = if (startDate.length > 11) startDate.substring(0, 12) else startDate
                    ResponseMetaChip(
                        text = "${stringResource(R.string.submitted_on_prefix)}$startDateStr"
                    )
                    //time difference calculation
                    val ctx = LocalContext.current
                    // A zero from the parse, whether from a failure or an end not after the start,
                    // makes the duration chip read as zero seconds.
                    val tDiff = getDayDifference(startDate, endDate)
                    ResponseMetaChip(
                        text = "${stringResource(R.string.duration_prefix)}${milliSecondsToTime(tDiff, ctx)}"
                    )
                }
            }
        }
    }
}

/**
 * A small rounded chip showing metadata inline within a response card.
 *
 * @param text     Label text to display (e.g. date or duration).
 * @param modifier Optional [Modifier] for the surface.
 */
@Composable
private fun ResponseMetaChip(text: String, modifier: Modifier = Modifier) {
    // The chip background is the blue resource at 10% alpha, giving a light tint behind the label.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = colorResource(R.color.default_blue).copy(alpha = 0.1f)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Calculates the difference in millisecond between two date strings.
 *
 * Both strings are parsed using the `"MMM dd, yyyy HH:mm:ss"` pattern.
 * Returns 0 if the difference is not positive or if parsing fails.
 *
 * @param dateStr1 The start date/time string (e.g. `"Jun 01, 2024 10:30:00"`).
 * @param dateStr2 The end date/time string (e.g. `"Jun 01, 2024 10:35:42"`).
 * @return The elapsed time in millisecond, or 0 on error or non-positive difference.
 */
fun getDayDifference(dateStr1: String, dateStr2: String): Long {

    val format = "MMM dd, yyyy HH:mm:ss"
    try {
        // A new formatter per call keeps SimpleDateFormat's mutable parse state out of any shared
        // use. It reads "MMM" month names in English whatever the device language, and takes the
        // default time zone. Both dates use the same zone, so the zone cancels out of the
        // difference.
        val sdf = SimpleDateFormat(format, Locale.ENGLISH)
        val date1 = sdf.parse(dateStr1)
        val date2 = sdf.parse(dateStr2)
        // parse throws ParseException on input it cannot read. That exception, and any from the
        // null assertions, is caught below and turned into 0.
        val difference = date2!!.time - date1!!.time
        // An end equal to or before the start is clamped to 0, so the formatter never gets a
        // negative duration.
        return if (difference > 0) {
            difference // Return difference in milliseconds
        } else {
            0
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
        return 0
    }
}

/**
 * Converts a millisecond duration into a human-readable string with the most
 * significant non-zero unit, prepended with a readable number
 *
 * The output uses suffixes from string resources (seconds, min, hour, day, month,
 * year).
 *
 * @param milliSeconds Duration in millisecond.
 * @param context      Android [Context] used to retrieve the suffix strings.
 * @return A formatted duration string (e.g. `"2 min"`, `"1 day"`, `"0 sec"`).
 *         Returns `"0 sec"` on any error.
 */
fun milliSecondsToTime(milliSeconds: Long, context: Context): String {
    try {
        //durations up to a minute are shown in seconds
        val seconds = milliSeconds / 1000
        // Integer division truncates, so 59,999 ms gives 59 sec. A value of exactly 60 seconds
        // still reads "60 sec" rather than "1 min".
        if (seconds <= 60) {
            val secStr = context.resources.getString(if (seconds == 1L) R.string.sec_suffix_sing else R.string.sec_suffix_plural)
            return "$seconds $secStr"
        }

        val minutes = seconds / 60
        var minRem = 0L
        // Each larger unit starts only once the smaller one passes its limit, so 60 minutes reads
        // "60 min". At 3,725,000 ms there are 3,725 s and 62 min, giving "1 hour".
        if (minutes > 60) {
            val hours = minutes / 60
            if (hours > 24) {
                val days = hours / 24
                // Months count as 30-day blocks and years as 12 such months (360 days). For
                // example, 400 days gives 13 months, which gives "1 year". From hours upward only
                // the single largest unit is shown, with no remainder.
                if (days > 30) {
                    val months = days / 30
                    if (months > 12) {
                        val years = months / 12
                        val yrStr = context.resources.getString(if (years == 1L) R.string.year_suffix_sing else R.string.year_suffix_plural)
                        return "$years $yrStr"
                    }
                    val moStr = context.resources.getString(if (months == 1L) R.string.month_suffix_sing else R.string.month_suffix_plural)
                    return "$months $moStr"
                }
                val dayStr = context.resources.getString(if (days == 1L) R.string.day_suffix_sing else R.string.day_suffix_plural)
                return "$days $dayStr"
            }
            val hrStr = context.resources.getString(if (hours == 1L) R.string.hour_suffix_sing else R.string.hour_suffix_plural)
            return "$hours $hrStr"
        } else {
            if (minutes.compareTo(0) > 0) { // 0 < minutes <= 60
                // Only the minute range adds the leftover seconds. For example, 342 s gives 5 min
                // with 42 s left over, which reads "5 min 42 sec".
                minRem = seconds - (minutes * 60)
                var minRemStr = ""
                if (minRem > 0) {
                    // The leftover is under 60 seconds, so the recursive call always ends in the
                    // seconds branch.
                    minRemStr = milliSecondsToTime(minRem * 1000, context)
                }
                val minStr = context.resources.getString(if (minutes == 1L) R.string.min_suffix_sing else R.string.min_suffix_plural)
                return "$minutes $minStr $minRemStr"
            }
        }
    } catch (ex: Exception) {
        LoggerUtil.logException(ex)
    }
    // Reached when an exception was logged above. It reports zero seconds using the plural suffix.
    return "0 ${context.resources.getString(R.string.sec_suffix_plural)}"
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun IndRespListItemPreview() {
    Column {
        IndRespListItem(
            isSelected = false,
            index = 0,
            ipAddress = "192.168.1.101",
            startDate = "2024-06-01 10:30:00",
            endDate = "2024-06-01 10:35:42",
            onClick = {}
        )
        IndRespListItem(
            isSelected = true,
            index = 1,
            ipAddress = "192.168.1.202",
            startDate = "2024-06-01 11:00:00",
            endDate = "2024-06-01 11:08:15",
            onClick = {}
        )
    }
}
