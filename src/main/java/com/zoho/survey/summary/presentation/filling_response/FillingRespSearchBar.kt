/*
 * Shows a top app bar whose title slot holds a single-line search field that keeps its own query
 * text. Each edit first updates that text and then reports it through onTextChange. The keyboard's
 * search action passes the current text to onSearchClicked and then drops focus. The clear button
 * and the close icon report through their own callbacks. Focus is moved into the field from
 * outside through the caller's FocusRequester.
 */
package com.zoho.survey.summary.presentation.filling_response

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction

import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R

/**
 * The opt-in is needed because the material3 TopAppBar is marked experimental; the text field
 * inside it comes from the older material library.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun FillingRespSearchBar(
    focusRequester: FocusRequester,
    onTextChange: (String) -> Unit,
    onSearchClicked: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onTextCleared: () -> Unit,
) {
    // The focus manager is read here in composable scope, because the non-composable onSearch
    // lambda below cannot read a composition local.
    val focusManager = LocalFocusManager.current
    // Held with remember, so the text lasts across recompositions but is private to this bar;
    // callers only learn of it through the callbacks.
    val text = remember {
        // The field starts empty, so the "Search" placeholder shows until the user types.
        mutableStateOf("")
    }
    TopAppBar(
        title = {
            TextField(
                value = text.value,
                onValueChange = {
                    text.value = it
                    onTextChange(text.value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // A fixed content description lets the field be found in the semantics
                        // tree, whatever its placeholder or text.
                        contentDescription = "TextField"
                    }
                    .focusRequester(focusRequester),
                placeholder = {
                    Text(text = "Search")
                },
                trailingIcon = {
                    // Clear button is shown only while there is text to clear
                    if (text.value.isNotEmpty()) {
                        // Clearing writes the state directly instead of going through
                        // onValueChange, so onTextChange is not called here. Typing "ab" and then
                        // clearing gives onTextChange("a"), onTextChange("ab"), then only
                        // onTextCleared().
                        IconButton(onClick = {
                            text.value = ""
                            onTextCleared()
                        }) {
                            Icon(Icons.Filled.Clear, contentDescription = "clear")
                        }
                    }
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = androidx.compose.ui.res.colorResource(id = R.color.white),
                    cursorColor = androidx.compose.ui.res.colorResource(id = R.color.white),
                    backgroundColor = androidx.compose.ui.res.colorResource(id = R.color.transparent),
                    focusedIndicatorColor = androidx.compose.ui.res.colorResource(id = R.color.transparent),
                    unfocusedIndicatorColor = androidx.compose.ui.res.colorResource(id = R.color.transparent)
                ),
                textStyle = TextStyle(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    onSearchClicked(text.value)
                    focusManager.clearFocus()
                }),
                singleLine = true

            )
        },
        navigationIcon = {
            IconButton(
                onClick = onCloseClicked
            ) {
                // Closing leaves the typed text in state; only onCloseClicked is told.
                Icon(Icons.Filled.Close, contentDescription = "close")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = androidx.compose.ui.res.colorResource(id = R.color.colorPrimary))

    )
}
