/*
 * Renders the metadata card for one survey response in Jetpack Compose. ResponseInfoSection reads
 * an IndividualSummary and decides for each field, through isShown or an outOf/total check,
 * whether its row appears. It hands each value to a small row composable: InfoTextRow for plain
 * text, StatusBadge for status, CollapsibleText or CopyableCollapsibleText for long strings, and
 * ResponseTags for tag chips. The collector id and tag ids are looked up in the lists the caller
 * passes in, blank values fall back to the shared "-" placeholder, and formatTimeTaken turns a
 * millisecond string into a localized plural of its largest whole unit.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualSummary
import com.zoho.survey.summary.presentation.individual_report.tags.parseTagColor
import com.zoho.survey.surveylist.domain.model.Tag
import com.zoho.survey.surveylist.domain.model.details.Collector
import java.math.BigDecimal

/**
 * Line limit a collapsed CollapsibleText shows before it ellipsizes and offers the expand link.
 */
private const val COLLAPSED_MAX_LINES = 2

/**
 * Fixed height of the clickable box around the copy icon in CopyableCollapsibleText.
 */
private val COPY_ICON_BOX_HEIGHT = 20.dp

/**
 * Divisors used by formatTimeTaken, applied in order from the largest unit down to seconds.
 */
private const val MS_IN_SEC = 1_000L
private const val SEC_IN_MIN = 60L
private const val SEC_IN_HOUR = 3_600L
private const val SEC_IN_DAY = 86_400L
/**
 * Thirty days of 86,400 seconds, so months here are fixed 30-day blocks and not calendar months.
 */
private const val SEC_IN_MONTH = 2_592_000L
/**
 * 365 days of 86,400 seconds; leap years are not taken into account.
 */
private const val SEC_IN_YEAR = 31_536_000L

/**
 * Shared placeholder for blank text rows, unknown blank statuses, unrated NPS/CSAT rows and time
 * strings that are not numbers.
 */
private const val EMPTY_VALUE = "-"

/**
 * True whenever empty rows are not being hidden; otherwise true only for a non-null, non-blank
 * value, so with hideEmpty set, "  " or null hides the row.
 */
private fun isShown(hideEmpty: Boolean, value: String?): Boolean =
    !hideEmpty || !value.isNullOrBlank()

/**
 * Card showing the respondent / response metadata (status, ids, timing, IP, collector, score, metrics,
 * tags). When [hideEmpty] is true, rows with a blank value, unrated NPS / CSAT rows and an empty tag row
 * are hidden; when false those rows are always shown with `-` placeholders. The score line is shown only
 * when the response has a total score. When [onTagRemove] is supplied each tag chip gets a close button;
 * unknown tag ids are skipped. When [onClose] is supplied a trailing close icon is shown that invokes it.
 */
@Composable
fun ResponseInfoSection(
    summary: IndividualSummary,
    collectors: List<Collector>,
    tags: List<Tag> = emptyList(),
    onTagRemove: ((Tag) -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    hideEmpty: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Takes the first collector whose id matches; with no match the name is null, which hides the
    // row under hideEmpty or shows "-" through orEmpty and InfoTextRow's ifBlank.
    val collectorName = collectors.firstOrNull { it.id == summary.collectorId }?.name

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each row below is checked separately, so under hideEmpty any subset of rows can
            // vanish, and the 12dp spacing closes up around the missing ones.
            if (isShown(hideEmpty, summary.status)) {
                InfoRow(label = stringResource(R.string.ind_resp_status)) {
                    StatusBadge(status = summary.status)
                }
            }

            if (isShown(hideEmpty, summary.responseUniqueId)) {
                InfoTextRow(label = stringResource(R.string.ind_resp_response_id), value = summary.responseUniqueId)
            }

            if (isShown(hideEmpty, summary.ip)) {
                InfoTextRow(label = stringResource(R.string.ind_resp_ip_address), value = summary.ip)
            }

            if (isShown(hideEmpty, summary.userAgent)) {
                InfoRow(label = stringResource(R.string.ind_resp_user_agent)) {
                    CollapsibleText(text = summary.userAgent)
                }
            }

            if (isShown(hideEmpty, summary.surveyWebUrl)) {
                InfoRow(label = stringResource(R.string.ind_resp_survey_url)) {
                    CopyableCollapsibleText(text = summary.surveyWebUrl)
                }
            }

            if (isShown(hideEmpty, summary.startDate)) {
                InfoTextRow(label = stringResource(R.string.ind_resp_start_time), value = summary.startDate)
            }

            if (isShown(hideEmpty, summary.endDate)) {
                InfoTextRow(label = stringResource(R.string.ind_resp_completion_time), value = summary.endDate)
            }

            // The blank check runs on the raw millisecond string; a non-blank value that is not a
            // number still shows, as "-" from formatTimeTaken.
            if (isShown(hideEmpty, summary.timeTaken)) {
                InfoTextRow(label = stringResource(R.string.ind_resp_time_taken), value = formatTimeTaken(summary.timeTaken))
            }

            if (isShown(hideEmpty, collectorName)) {
                InfoTextRow(label = stringResource(R.string.ind_resp_collector), value = collectorName.orEmpty())
            }

            // An outOf of zero or less is treated as unrated: the row is hidden under hideEmpty
            // and shows "-" otherwise.
            if (!hideEmpty || summary.npsRating.outOf > 0) {
                // The rating goes through its string form into BigDecimal so a value like 9.0
                // becomes "9/10". toPlainString keeps 10.0 as "10" where stripTrailingZeros alone
                // would print "1E+1".
                InfoTextRow(
                    label = stringResource(R.string.nps_score),
                    value = if (summary.npsRating.outOf > 0)
                        "${BigDecimal(summary.npsRating.rating.toString()).stripTrailingZeros().toPlainString()}/${summary.npsRating.outOf}"
                    else EMPTY_VALUE
                )
            }

            // Same unrated rule as NPS, but only the rating is shown, without an "/outOf" suffix.
            if (!hideEmpty || summary.csatScore.outOf > 0) {
                InfoTextRow(
                    label = stringResource(R.string.csat_score),
                    value = if (summary.csatScore.outOf > 0)
                        BigDecimal(summary.csatScore.rating.toString()).stripTrailingZeros().toPlainString()
                    else EMPTY_VALUE
                )
            }

            // The score line ignores hideEmpty and depends only on a positive total, which also
            // keeps the division below from dividing by zero.
            if (summary.score.total > 0) {
                // Float percentage rounded to the nearest whole number, for example 7 of 9 gives
                // 700/9 ≈ 77.78, which rounds to 78.
                val percentage = Math.round(summary.score.score * 100f / summary.score.total)
                Text(
                    text = stringResource(R.string.ind_resp_score_format, summary.score.score, summary.score.total, percentage),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // onClose reaches the UI only through ResponseTags, so the close icon is drawn only
            // when this tag row is shown.
            if (!hideEmpty || summary.tags.isNotEmpty()) {
                InfoRow(label = stringResource(R.string.ind_resp_tags)) {
                    ResponseTags(tagIds = summary.tags, allTags = tags, onTagRemove = onTagRemove, onClose = onClose)
                }
            }
        }
    }
}

/**
 * Flowing row of tag chips. Each chip shows the tag's name on a single line (ellipsized) over the tag
 * colour; when [onTagRemove] is set a 16dp close (`X`) icon trails the name and invokes the callback for
 * that tag. Tag ids with no matching [Tag] are skipped. When [onClose] is set a trailing close icon
 * button invokes it.
 */
@Composable
private fun ResponseTags(
    tagIds: List<String>,
    allTags: List<Tag>,
    onTagRemove: ((Tag) -> Unit)?,
    onClose: (() -> Unit)?
) {
    // Keeps the order of tagIds, drops ids with no matching Tag, and repeats a chip for a repeated
    // id. The lookup is redone only when either list instance changes.
    val resolved = remember(tagIds, allTags) { tagIds.mapNotNull { id -> allTags.firstOrNull { it.id == id } } }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        itemVerticalAlignment = Alignment.CenterVertically
    ) {
        resolved.forEach { tag ->
            Surface(shape = RoundedCornerShape(4.dp), color = parseTagColor(tag.color) ?: MaterialTheme.colorScheme.primary) {
                // The end padding shrinks to 6dp when the remove icon is shown because the icon
                // brings its own 6dp start padding.
                Row(
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = if (onTagRemove != null) 6.dp else 10.dp,
                        top = 4.dp,
                        bottom = 4.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A weight that does not fill lets a long name shrink and ellipsize, so the
                    // remove icon next to it stays on screen.
                    Text(
                        text = tag.name,
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(weight = 1f, fill = false)
                    )
                    // The remove icon is a plain clickable modifier on a 16dp icon and not an
                    // IconButton, so its touch target stays at the chip's size.
                    if (onTagRemove != null) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = stringResource(R.string.ind_resp_remove_tag),
                            tint = Color.White,
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .size(16.dp)
                                .clickable { onTagRemove(tag) }
                        )
                    }
                }
            }
        }
        // Placed inside the FlowRow after the chips, so the close button wraps to a new line along
        // with them when space runs out.
        if (onClose != null) {
            IconButton(onClick = onClose, modifier = Modifier.size(28.dp)) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.close),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}

/**
 * Stacks a label in the resource colour over caller-supplied content, with a 2dp gap; every row of
 * the card goes through it.
 */
@Composable
private fun InfoRow(
    label: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = colorResource(R.color.pg_qn_font)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(top = 2.dp)
        ) {
            content()
        }
    }
}

/**
 * Text form of InfoRow; a blank value is shown as "-", so callers can pass an empty string for
 * missing data.
 */
@Composable
private fun InfoTextRow(
    label: String,
    value: String
) {
    InfoRow(label = label) {
        Text(
            text = value.ifBlank { EMPTY_VALUE },
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Maps [status] (`disqualified` / `completed` / `complete` / `partial`, case-insensitive) to a
 * colour-coded badge; any other value (or blank) is rendered as plain text.
 */
@Composable
private fun StatusBadge(status: String) {
    // The status is trimmed and lowercased before matching, so " Completed " maps to the completed
    // badge. Any other value pairs two nulls.
    val (labelRes, colorRes) = when (status.trim().lowercase()) {
        "completed", "complete" -> R.string.completed to R.color.status_completed
        "partial" -> R.string.partial to R.color.status_partial
        "disqualified" -> R.string.disqualified to R.color.status_disqualified
        else -> null to null
    }
    // Unknown statuses are shown as they are, untrimmed; a blank one shows "-", which happens only
    // when hideEmpty is off.
    if (labelRes == null || colorRes == null) {
        Text(
            text = status.ifBlank { EMPTY_VALUE },
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        return
    }
    // The badge background is the same status colour at 15% alpha, so text and background always
    // share one hue.
    val badgeColor = colorResource(colorRes)
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = badgeColor.copy(alpha = 0.15f)
    ) {
        Text(
            text = stringResource(labelRes),
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Medium,
            color = badgeColor,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }
}

/**
 * Shows [text] truncated to [COLLAPSED_MAX_LINES] with an ellipsis and a link that expands to the full
 * value and collapses it again. The link only appears when the text actually overflows (or is already
 * expanded). A blank value renders as [EMPTY_VALUE] and no link.
 */
@Composable
private fun CollapsibleText(text: String, modifier: Modifier = Modifier) {
    if (text.isBlank()) {
        Text(
            text = EMPTY_VALUE,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = modifier
        )
        return
    }

    // Both flags are keyed on text, so a new value starts collapsed, and whether it overflows is
    // measured again.
    var expanded by remember(text) { mutableStateOf(false) }
    // Set only from the layout result; before the first layout it is false, so the link shows up a
    // frame later than the text.
    var canExpand by remember(text) { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onTextLayout updates canExpand only while collapsed. With no line limit the expanded
        // layout never overflows, so leaving canExpand true keeps the link visible after the user
        // collapses the text again.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { if (!expanded) canExpand = it.hasVisualOverflow }
        )
        if (canExpand || expanded) {
            Text(
                text = stringResource(if (expanded) R.string.ind_resp_hide else R.string.view_more),
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Medium,
                color = colorResource(R.color.default_blue),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .clickable { expanded = !expanded }
            )
        }
    }
}

/**
 * A [CollapsibleText] paired with a trailing copy affordance that copies the full (untruncated) [text] to
 * the clipboard and confirms with a toast.
 */
@Composable
private fun CopyableCollapsibleText(text: String) {
    // A blank value goes to CollapsibleText for the "-" placeholder and gets no copy icon.
    if (text.isBlank()) {
        CollapsibleText(text = text)
        return
    }

    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // weight(1f) gives the text all the width the icon does not use, keeping the icon pinned
        // to the right edge.
        CollapsibleText(text = text, modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .height(COPY_ICON_BOX_HEIGHT)
                .clickable(role = Role.Button) {
                    // Always copies the full string, whether or not the text is expanded on
                    // screen.
                    clipboardManager.setText(AnnotatedString(text))
                    ToastUtils.showToast(context, R.string.copied)
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = stringResource(R.string.copy),
                tint = colorResource(R.color.default_blue),
                modifier = Modifier.size(18.dp)
            )
        }
    }
}

/** Formats a milliseconds duration as the largest whole unit; a non-numeric value gives [EMPTY_VALUE]. */
@Composable
private fun formatTimeTaken(millis: String): String {
    // Leading and trailing spaces are trimmed before parsing; a decimal such as "1.5" or any text
    // that is not an integer returns "-".
    val value = millis.trim().toLongOrNull() ?: return EMPTY_VALUE
    // Whole seconds, cut toward zero; negative durations are clamped to 0 and show as zero
    // seconds.
    val seconds = (value / MS_IN_SEC).coerceAtLeast(0)
    // The first unit the seconds reach wins, and integer division drops the rest. For example,
    // 5,400,000 ms is 5,400 s, which is at least 3,600, so it becomes 1 hour. 119 s becomes 1
    // minute.
    val (pluralId, count) = when {
        seconds >= SEC_IN_YEAR -> R.plurals.ind_resp_time_years to (seconds / SEC_IN_YEAR)
        seconds >= SEC_IN_MONTH -> R.plurals.ind_resp_time_months to (seconds / SEC_IN_MONTH)
        seconds >= SEC_IN_DAY -> R.plurals.ind_resp_time_days to (seconds / SEC_IN_DAY)
        seconds >= SEC_IN_HOUR -> R.plurals.ind_resp_time_hrs to (seconds / SEC_IN_HOUR)
        seconds >= SEC_IN_MIN -> R.plurals.ind_resp_time_mins to (seconds / SEC_IN_MIN)
        else -> R.plurals.ind_resp_time_secs to seconds
    }
    // The count both picks the plural form and fills the format argument. This call needs
    // composition, which is why the function is @Composable.
    return pluralStringResource(pluralId, count.toInt(), count.toInt())
}
