/*
 * These are Material 3 top app bars for the survey list screens, with white content on the primary
 * color. ListTopBar shows a title the caller supplies, a hamburger navigation button and, unless
 * hidden, the create, filter and search buttons. SharedTopBar has a fixed title and no actions.
 * Neither bar holds state: every click goes straight to a lambda from the caller. The preview
 * draws ListTopBar in both light and dark UI modes.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import android.content.res.Configuration
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.survey.surveylist.R

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListTopBar(
    hideActions: Boolean = false,
    title: String,
    onCreateClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onNavigationIconClick: () -> Unit,
    showCreate: Boolean,
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigationIconClick
            ) {
                // The description is a literal string rather than a resource, so accessibility
                // services read it the same in every locale.
                Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_hamburger), contentDescription = "Toggle drawer")
            }
        },
        actions = {
            if (!hideActions) {
                // hideActions wins over showCreate: with hideActions true, no buttons appear
                // whatever showCreate is. With hideActions false and showCreate false, only filter
                // and search show.
                if (showCreate) {
                    IconButton(
                        onClick = onCreateClicked
                    ) { Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_add_white), contentDescription = "Create Icon") }
                }
                // Buttons lay out in call order, so create, when shown, sits left of filter, and
                // filter sits left of search.
                IconButton(
                    onClick = onFilterClicked
                ) { Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_filter), contentDescription = "Filter Icon") }
                IconButton(
                    onClick = onSearchClicked
                ) { Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_search), contentDescription = "Search Icon") }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.colorPrimary)
        )
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharedTopBar(
    onNavigationIconClick: () -> Unit,
) {
    // The title comes from a string resource, not from the caller. No actions slot is passed, so
    // the bar shows none.
    TopAppBar(
        title = { Text(stringResource(R.string.shared_with_me), color = colorResource(R.color.white), style = MaterialTheme.typography.titleMedium) },
        navigationIcon = {
            IconButton(
                onClick = onNavigationIconClick
            ) {
                Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_hamburger), contentDescription = "Toggle drawer")
            }

        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.colorPrimary)
        )
    )
}

/**
 * The two Preview annotations render the composable twice: once in the default mode and once with
 * night UI mode.
 */
@Preview(showBackground = true)
@Preview(
    showBackground = true,
    name = "Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun HomeTopBarPreview() {
    // Because showCreate is false, the preview shows only the filter and search icons.
    ListTopBar(
        hideActions = false,
        title = "List",
        onCreateClicked = { },
        onFilterClicked = { },
        onSearchClicked = { },
        onNavigationIconClick = { },
        showCreate = false
    )
}
