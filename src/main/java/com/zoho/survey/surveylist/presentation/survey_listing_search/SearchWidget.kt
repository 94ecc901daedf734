/*
 * Keeps the query text inside the widget and reports each edit outward. Typing and the clear
 * button both go through one handler that stores the text and then calls onSearchTextChanged and
 * onSearchTextChange, in that order. The keyboard's search key calls only onSearchTextChange, with
 * the text held at that moment. The caller's FocusRequester is attached to the field, so the
 * caller decides when the field takes focus.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import com.zoho.survey.surveylist.R

/**
 * The search bar of the search screen: back, the query field and clear. Every change of the text
 * is reported to both callbacks, so the list follows what is typed; the keyboard's search action
 * runs the search again.
 */
@Composable
fun SearchWidget(
    focusRequester: FocusRequester,
    onSearchTextChanged: (String) -> Unit,
    onSearchTextChange: (String) -> Unit,
    onCloseClicked: () -> Unit
) {
    // rememberSaveable keeps the query across recomposition and restores it after the activity is
    // recreated; it always starts empty, since the caller passes no initial value.
    var text by rememberSaveable { mutableStateOf("") }
    val onTextChange: (String) -> Unit = {
        text = it
        onSearchTextChanged(it)
        onSearchTextChange(it)
    }
    // The field's containers are made transparent below, so this primary-colour surface is the
    // bar's background, with the white text and cursor on top of it.
    Surface(modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorPrimary)) {
        // The clear icon appears only while there is text, and it sends an empty string through
        // onTextChange, so both callbacks hear the cleared query.
        TextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = ComposableSingletonsSearchTopBarKt.empty,
            leadingIcon = { IconButton(onClick = onCloseClicked, content = ComposableSingletonsSearchTopBarKt.back) },
            trailingIcon = {
                if (text.isNotEmpty()) IconButton(onClick = { onTextChange("") }, content = ComposableSingletonsSearchTopBarKt.clear)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearchTextChange(text) }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedTextColor = colorResource(id = R.color.white),
                unfocusedTextColor = colorResource(id = R.color.white),
                cursorColor = colorResource(id = R.color.white)
            )
        )
    }
}
