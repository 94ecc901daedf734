/*
 * Draws the top app bars for the summary screen with Compose Material3. DefaultSummaryTopBar picks
 * its action icons from isEditMode. Outside edit mode it shows filter and options buttons that
 * forward clicks to the caller. In edit mode, and only when showOptionsMenu is true, it shows
 * optional edit and delete buttons and a dropdown built from the options pairs. The caller owns
 * the selection: the bar reports the chosen value through onOptionSelected and marks the entry
 * equal to selectedOption, keeping only the menu's open flag itself.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.zoho.survey.summary.R
import com.zoho.survey.surveylist.R as ZFormListR

/**
 * Apart from the dropdown's open flag, the bar holds no state. The caller supplies the title, mode
 * and selection, and must recompose with new values for the bar to change.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun DefaultSummaryTopBar(
    title: String,
    onCloseClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onOptionClicked: () -> Unit,
    onNewReportClicked: () -> Unit,
    isEditMode: Boolean = false,
    showOptionsMenu: Boolean = false,
    options: List<Pair<String, String>> = emptyList(),
    selectedOption: String = "",
    onOptionSelected: (String) -> Unit = {},
    onEditClicked: (() -> Unit)? = null,
    onDeleteClicked: (() -> Unit)? = null
) {
    // The title is clipped to one line with an ellipsis and drawn in white on the colorPrimary
    // container set below.
    TopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                // The close icon runs onCloseClicked directly, in both edit and non-edit modes.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null
                )
            }
        },
        actions = {
            if (!isEditMode) {
                // This is the first of the two non-edit actions. Each one only forwards its click
                // and changes nothing locally.
                IconButton(onClick = onFilterClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_filter),
                        contentDescription = null
                    )
                }
                IconButton(onClick = onOptionClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_options),
                        contentDescription = null
                    )
                }
            } else {
                // In edit mode with showOptionsMenu false, the actions slot stays empty and only
                // the close button remains.
                if (showOptionsMenu) {
                    // A null onEditClicked leaves the edit button out entirely rather than showing
                    // it disabled.
                    onEditClicked?.let { editClick ->
                        IconButton(onClick = editClick) {
                            Icon(
                                imageVector = Icons.Filled.Edit,
                                contentDescription = null
                            )
                        }
                    }
                    // The delete button follows the same rule: it appears only when a callback is
                    // given.
                    onDeleteClicked?.let { deleteClick ->
                        IconButton(onClick = deleteClick) {
                            Icon(
                                imageVector = Icons.Filled.Delete,
                                contentDescription = null
                            )
                        }
                    }

                    // Overflow menu listing the options, with a tick on the selected one
                    if (options.isNotEmpty()) {
                        // The remembered flag sits inside these conditions. Leaving edit mode,
                        // hiding the menu or emptying options drops it from composition, so the
                        // menu starts closed when it comes back.
                        var expanded by remember { mutableStateOf(false) }
                        Box(contentAlignment = Alignment.TopStart) {
                            // Tapping only sets the flag; the DropdownMenu below reads it on the
                            // next recomposition and opens.
                            IconButton(onClick = { expanded = true }) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_options),
                                    contentDescription = null
                                )
                            }
                            // A dismiss, such as a tap outside, closes the menu without calling
                            // onOptionSelected.
                            DropdownMenu(
                                expanded = expanded,
                                onDismissRequest = { expanded = false }
                            ) {
                                // Each pair is destructured as (label, value): the label is shown,
                                // the value is reported and compared. For example, with options
                                // [("Daily","d"),("Weekly","w")] and selectedOption "w", Weekly
                                // gets the tick. Tapping Daily first closes the menu, then calls
                                // onOptionSelected("d").
                                options.forEach { (label, value) ->
                                    DropdownMenuItem(
                                        text = {
                                            Text(
                                                text = label,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        },
                                        onClick = {
                                            expanded = false
                                            onOptionSelected(value)
                                        },
                                        trailingIcon = {
                                            if (value == selectedOption) {
                                                // The tick appears on each row whose value exactly
                                                // equals selectedOption, so duplicate values would
                                                // tick several rows.
                                                Icon(
                                                    painter = painterResource(id = R.drawable.ic_tick),
                                                    contentDescription = null,
                                                    tint = MaterialTheme.colorScheme.primary
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = ZFormListR.color.colorPrimary)
        )
    )
}

/**
 * A fixed-title bar whose back arrow calls onCloseClicked. It shares the same container colour as
 * the default bar.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun JumpToTopBar(
    onCloseClicked: () -> Unit
){
    TopAppBar(
        title = { Text(text = "Summary") },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = null
                )
            }
        },
        actions = {
           IconButton(onClick = {}) {
               Icon(
                   painter = painterResource(id = R.drawable.ic_refresh),
                   contentDescription = null
               )
           }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = ZFormListR.color.colorPrimary)
        )
    )
}

/**
 * The preview relies on the parameter defaults, so it shows the non-edit layout with the filter
 * and options icons.
 */
@Preview(showBackground = true)
@Composable
fun DefaultSummaryTopBarPreview(){
    DefaultSummaryTopBar(
        title = "Demo test",
        onCloseClicked = {  },
        onFilterClicked = {  },
        onOptionClicked = {  },
        onNewReportClicked = {  }
    )
}
