/*
 * Shows text clipped to a given number of lines with a "... View More" tail when it overflows, and
 * toggles to the full text with "View Less" on click. The Text stores each layout in state, and an
 * effect keyed on that layout rewrites the shown string. A click flips the expanded flag, which
 * changes the line limit and causes a new layout.
 */
package com.zoho.survey.summary.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult

@Composable
fun ExpandingText(modifier: Modifier = Modifier, text: String, maxLines: Int) {
    runCatching {
        var isExpanded by remember {
            mutableStateOf(false)
        }
        var textLayoutResult by remember {
            mutableStateOf<TextLayoutResult?>(null)
        }
        var isClickable by remember {
            mutableStateOf(false)
        }
        // Keyed on text, so a new input string resets what is shown.
        var finalText by remember(text) {
            mutableStateOf(text)
        }

        LaunchedEffect(textLayoutResult) {
            val layoutResult = textLayoutResult ?: return@LaunchedEffect

            // Runs after the layout that follows expanding, when the line limit is lifted.
            if (isExpanded) {
                finalText = "$text View Less"
            } else if (!isExpanded && layoutResult.hasVisualOverflow) {
                try {
                    // The end offset of the last visible line is how many characters fit, for
                    // example 120.
                    val lastCharIndex = layoutResult.getLineEnd(layoutResult.lineCount - 1)
                    val substring = text.substring(0, lastCharIndex)
                    // Thirteen is the length of "... View More", so 120 fitting characters leave
                    // 107 before trimming.
                    val dropped = substring.dropLast(13)

                    // Trim trailing spaces and dots
                    var cleanIdx = dropped.lastIndex
                    // Strips trailing spaces and dots so the added ellipsis does not double up,
                    // and leaves an empty string if nothing else remains.
                    while (cleanIdx > -1 && (dropped[cleanIdx] == ' ' || dropped[cleanIdx] == '.')) {
                        cleanIdx--
                    }
                    val finalSubstring = if (cleanIdx > -1) dropped.substring(0, cleanIdx + 1) else ""

                    finalText = "$finalSubstring... View More"
                } catch (ex: Exception) {
                    finalText = text
                }
                // Clicking is enabled only once an overflow has been seen, so text that fits is
                // never clickable.
                isClickable = true
            }
        }

        Text(
            text = finalText,
            modifier = modifier
                .clickable(isClickable) {
                    isExpanded = !isExpanded
                }
                .animateContentSize(),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            maxLines = if (isExpanded) Integer.MAX_VALUE else maxLines,
            onTextLayout = { result ->
                textLayoutResult = result
            }
        )
    }
}
