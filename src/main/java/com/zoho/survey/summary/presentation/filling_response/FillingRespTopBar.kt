/*
 * Renders the filling-responses top app bar, which switches between a title and an inline search
 * field. FillingRespTopAppBar keeps two remembered values, whether search mode is on and the
 * current query, and passes them to the private SearchTextField. That field reports edits, IME
 * search and clear taps back through lambdas. Typed text reaches the caller twice: at once through
 * onTextChange, and after a 300 ms pause through onSearchClicked. The one back-arrow button works
 * in stages: it clears a non-empty query, then leaves search mode, then calls onCloseClicked.
 */
package com.zoho.survey.summary.presentation.filling_response

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.sp

import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R

import kotlinx.coroutines.delay

/**
 * The caller supplies focusRequester, and this function attaches it to the search field, so the
 * same requester must not be attached to another node.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FillingRespTopAppBar(
    focusRequester: FocusRequester,
    onTextChange: (String) -> Unit,
    onSearchClicked: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onTextCleared: () -> Unit,
    modifier: Modifier = Modifier,
    showSearchButton: Boolean = true
) {
    val focusManager = LocalFocusManager.current

    // Both values are held with remember, not rememberSaveable, so they reset to false and empty
    // if the bar leaves composition or the activity is recreated.
    var isSearchActive by remember { mutableStateOf(false) }
    var searchText by remember { mutableStateOf("") }

    // Debounce: run the search once typing has paused
    LaunchedEffect(searchText) {
        // Each change of searchText cancels the previous effect coroutine, which restarts the
        // delay. For example, typing "a" then "ab" within 300 ms calls onSearchClicked("ab") only
        // once. Empty text skips the call, so clearing the query never triggers a search; the
        // caller hears about it through onTextCleared instead.
        if (searchText.isNotEmpty()) {
            delay(300L)
            onSearchClicked(searchText)
        }
    }

    // This only turns search mode on; the effect below then moves focus into the field.
    val onSearchIconClick: () -> Unit = { isSearchActive = true }

    // The effect is keyed on isSearchActive, so focus is requested each time search mode turns on,
    // not on every recomposition.
    LaunchedEffect(isSearchActive) {
        if (isSearchActive) {
            focusRequester.requestFocus()
        }
    }

    // The branch order gives the staged back behaviour. With the query "abc", the first tap clears
    // it, the second closes search, and only the third calls onCloseClicked.
    val onCloseAction: () -> Unit = {
        when {
            isSearchActive && searchText.isEmpty() -> {
                isSearchActive = false
            }
            isSearchActive && searchText.isNotEmpty() -> {
                searchText = ""
                // This calls onTextChange("") and then onTextCleared, the same sequence as the
                // trailing clear button, so the caller sees identical events from both.
                onTextChange("")
                onTextCleared()
            }
            else -> {
                onCloseClicked()
            }
        }
    }

    // Local state is updated first so that the debounce effect restarts; the raw text is also
    // forwarded to the caller without delay.
    val onTextFieldChange: (String) -> Unit = { text ->
        searchText = text
        onTextChange(text)
    }

    val colors = TopAppBarDefaults.topAppBarColors(colorResource(id = R.color.colorPrimary))

    TopAppBar(
        title = {
            Crossfade(
                targetState = isSearchActive,
                label = "search_mode_transition"
            ) { searching ->
                if (searching) {
                    // The IME search action sends the current query at once, without waiting for
                    // the pause, and then drops focus from the field.
                    SearchTextField(
                        focusRequester = focusRequester,
                        searchText = searchText,
                        onTextChange = onTextFieldChange,
                        onSearch = {
                            onSearchClicked(searchText)
                            focusManager.clearFocus()
                        },
                        onClear = {
                            searchText = ""
                            onTextChange("")
                            onTextCleared()
                        }
                    )
                } else {
                    Text(
                        text = StringUtils.getStringVal(R.string.title_activity_filling_responses),
                        color = Color.White,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onCloseAction,
                modifier = Modifier.semantics {
                    // The label follows the same conditions as onCloseAction, so the spoken
                    // description matches what the tap will do.
                    contentDescription = when {
                        isSearchActive && searchText.isNotEmpty() -> "Clear search"
                        isSearchActive -> "Close search"
                        else -> "Back"
                    }
                }
            ) {
                // The icon's own description is null because the enclosing button already carries
                // the label.
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        },
        actions = {
            if (showSearchButton && !isSearchActive) {
                // The search button shows only when showSearchButton is true and search mode is
                // off.
                IconButton(
                    onClick = onSearchIconClick,
                    modifier = Modifier.semantics {
                        contentDescription = "Search"
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        },
        colors = colors,
    )
}

@Composable
private fun SearchTextField(
    focusRequester: FocusRequester,
    searchText: String,
    onTextChange: (String) -> Unit,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Transparent container and indicator colors let the bar's primary color show through behind
    // white text.
    TextField(
        value = searchText,
        onValueChange = onTextChange,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .semantics {
                contentDescription = "Search field"
            },
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 16.sp
        ),
        placeholder = {
            Text(
                text = StringUtils.getStringVal(R.string.ts_admin_search_hint_title),
                color = Color.White,
                style = MaterialTheme.typography.bodySmall
            )
        },
        trailingIcon = {
            if (searchText.isNotEmpty()) {
                // The clear button appears only while the query is non-empty.
                IconButton(
                    onClick = onClear,
                    modifier = Modifier.semantics {
                        contentDescription = "Clear search text"
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}
