/*
 * Turns per-score response counts into a Net Promoter summary and draws it as a compact Compose
 * table. buildNpsSummary sorts each score into a bucket using the two ceilings, then derives the
 * score. NpsOptionList hands a label list and a value list to NpsTableRow, which gives every cell
 * equal width and equal height. NpsScoreRow is a separate one-line readout with the same outer
 * padding and corner radius. The two previews render one detractor-only sample in the default and
 * night UI modes.
 */
package com.zoho.survey.summary.presentation.table

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.resources.R
import kotlin.math.roundToInt

/** Score ceilings for the standard 0–10 NPS scale: 0–6 detractors, 7–8 passives, 9–10 promoters. */
private const val NPS_DETRACTOR_MAX = 6
/**
 * The `when` below tests the ceilings in order, so this value must stay above NPS_DETRACTOR_MAX or
 * the passive bucket can never be reached.
 */
private const val NPS_PASSIVE_MAX = 8

/** Builds an [NpsSummary] from a map of selectable score (0–10) → response count. */
internal fun buildNpsSummary(countsByScore: Map<Int, Int>): NpsSummary {
    var detractors = 0
    var passives = 0
    var promoters = 0
    // Map keys are unique, so each score is counted once. Any score above 8, even one outside
    // 0–10, counts as a promoter, and any negative score counts as a detractor. For example, {3:2,
    // 7:1, 10:3} gives 2 detractors, 1 passive and 3 promoters, for a total of 6.
    countsByScore.forEach { (score, count) ->
        when {
            score <= NPS_DETRACTOR_MAX -> detractors += count
            score <= NPS_PASSIVE_MAX -> passives += count
            else -> promoters += count
        }
    }
    val total = detractors + passives + promoters
    // An empty map or all-zero counts yields 0 here rather than dividing by zero, since roundToInt
    // throws on the NaN that 0f/0 would give. The float multiply keeps the fraction: (3 − 2) × 100
    // / 6 ≈ 16.67, which rounds to 17.
    val nps = if (total == 0) 0
    else ((promoters - detractors) * 100f / total).roundToInt()
    return NpsSummary(detractors, passives, promoters, nps)
}

/**
 * Compact 4-column NPS summary.
 * Two rows: score-range / category labels on top, counts (plus the NPS score) beneath.
 */
@Composable
internal fun NpsOptionList(
    summary: NpsSummary,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(8.dp)
    val dividerColor = MaterialTheme.colorScheme.outlineVariant
    // Labels and values are paired by position, so column i's label sits above column i's value.
    // The two lists must keep the same order and length.
    val labels = listOf(
        stringResource(R.string.nps_detractors_range),
        stringResource(R.string.nps_passives_range),
        stringResource(R.string.nps_promoters_range),
        stringResource(R.string.nps_score),
    )
    val values = listOf(
        summary.detractors,
        summary.passives,
        summary.promoters,
        summary.netPromoterScore,
    ).map { it.toString() }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("nps_option_list"),
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, dividerColor),
    ) {
        // Clipping to the same shape stops the header's surfaceVariant background from painting
        // over the Surface's rounded corners.
        Column(modifier = Modifier.clip(shape)) {
            NpsTableRow(
                items = labels,
                backgroundColor = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.labelMedium,
                dividerColor = dividerColor,
            )
            // Full-width rule that separates the header row from the values row.
            HorizontalDivider(color = dividerColor)
            NpsTableRow(
                items = values,
                backgroundColor = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.bodyLarge,
                dividerColor = dividerColor,
            )
        }
    }
}

/** Standalone NPS-score readout: a label on the left and the value on the right. */
@Composable
internal fun NpsScoreRow(label: String, value: String, modifier: Modifier = Modifier) {
    // Merging descendants makes the label and value read as a single accessibility node.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("nps_score_row")
            .semantics(mergeDescendants = true) {},
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the label all width the value does not need, so a long label wraps
            // instead of pushing the value off the edge.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}

/** Single row of the NPS table — items separated by vertical dividers, all the same height. */
@Composable
private fun NpsTableRow(
    items: List<String>,
    backgroundColor: Color,
    style: TextStyle,
    dividerColor: Color,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest cell. The fillMaxHeight dividers and
    // cells then stretch to that height instead of to the parent's.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(backgroundColor),
    ) {
        // A divider is drawn only before items after the first, so n items get n − 1 dividers. An
        // empty list leaves an empty row.
        items.forEachIndexed { index, item ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(dividerColor),
                )
            }
            // Equal weights split the width evenly among the cells whatever their text length,
            // which keeps the header and value columns aligned.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp, vertical = 16.dp)
                    .semantics(mergeDescendants = true) {},
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = item,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = style,
                )
            }
        }
    }
}

/** Sample data with detractors only, giving a score of -100. */
private val previewSummary = NpsSummary(
    detractors = 2,
    passives = 0,
    promoters = 0,
    netPromoterScore = -100,
)

@Preview(name = "Light", showBackground = true)
@Composable
private fun PreviewNpsOptionListLight() {
    // Wrapped in MaterialTheme so the colorScheme and typography lookups inside resolve.
    MaterialTheme { NpsOptionList(summary = previewSummary) }
}

/**
 * Same sample as the light preview, shown with the night UI mode flag.
 */
@Preview(name = "Dark", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewNpsOptionListDark() {
    MaterialTheme { NpsOptionList(summary = previewSummary) }
}
