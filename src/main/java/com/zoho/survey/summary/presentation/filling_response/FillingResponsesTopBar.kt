/*
 * Builds the top app bar for the filling-responses screen, with a close button as the navigation
 * icon, an optional search action and the primary colour as background. Both clicks are handed
 * back to the caller, so the bar holds no state of its own.
 */
package com.zoho.survey.summary.presentation.filling_response

import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview

import com.zoho.survey.summary.R

@Composable
@Preview
fun FillingResponsesTopBarPreview() {
    // Previews the bar with no-op handlers; search is shown because isSearchEnabled defaults to
    // true.
    FillingResponsesTopBar({}, {})
}

@Composable
internal fun FillingResponsesTopBar(
    onCloseClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    isSearchEnabled: Boolean = true,
) {
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(
                onClick = onCloseClicked,
                content = closeIcon
            )
        },
        actions = {
            if (isSearchEnabled) {
                // When isSearchEnabled is false the actions slot stays empty, so onSearchClicked
                // can never fire.
                IconButton(
                    onClick = onSearchClicked,
                    content = searchIcon
                )
            }
        },
        backgroundColor = colorResource(id = R.color.colorPrimary)
    )
}
