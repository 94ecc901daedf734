package com.zoho.survey.common.view.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A composable searchable dropdown.
 *
 * @param listOfItems The list of the items for the dropdown menu.
 * @param enabled controls the enabled state of the text field. When `false`, the text field will
 * be neither editable nor focusable, the input of the text field will not be selectable,
 * visually text field will appear in the disabled UI state.
 * @param readOnly editable when set to value is false else read only.
 * @param placeholder composable in the dropdownTextField
 * @param expandedIcon The icon when dropdown is expanded.
 * @param collapsedIcon The icon when dropdown is collapsed.
 * @param verticalPadding The padding y-direction for the dropdown menu
 * @param cornerRadius The corner radius in dp.
 * @param colors colors which applied to dropdownTextField
 * @param onItemSelected Triggers when any item from dropdown menu is selected.
 * @param onSearchTextFieldClicked Triggers when search bar is clicked.
 * @param isError set value to `true` to the TextFields isError property if you want to make the
 * TextFields appear in the Error State.
 * @param selectDefaultItem when `true`, the item at [selectedIndex] is shown in the text field if it is empty
 * and passed to [defaultItem]. The default value is false.
 * @param defaultItem Called with the default item when [selectDefaultItem] is true.
 * @param selectedIndex The index of default item to be mapped. Default value is '0'.
 * @param dropdownItem The composable for each item of the dropdown menu.
 **/
@Composable
fun <T> SearchableDropdown(
    modifier: Modifier = Modifier,
    listOfItems: List<T>,
    enabled: Boolean = true,
    readOnly: Boolean = true,
    placeholder: @Composable () -> Unit = {
        Text(text = "Search", fontSize = 12.sp)
    },
    expandedIcon: ImageVector = Icons.Outlined.KeyboardArrowUp,
    collapsedIcon: ImageVector = Icons.Outlined.KeyboardArrowDown,
    cornerRadius: Dp = 12.dp,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    onItemSelected: (T) -> Unit = {},
    dropdownItem: @Composable (T) -> Unit,
    isError: Boolean = false,
    selectDefaultItem: Boolean = false,
    selectedIndex: Int = 0,
    defaultItem: (T) -> Unit,
    onSearchTextFieldClicked: () -> Unit,
    verticalPadding: Dp = 8.dp
) {
    var selectedText by rememberSaveable { mutableStateOf("") }
    var expanded by remember { mutableStateOf(false) }
    var searchText by rememberSaveable { mutableStateOf("") }
    // An empty filter result shows the whole listOfItems, so a search with no match lists every
    // item.
    var filteredItem = listOfItems.filter { data ->
        data.toString().contains(searchText, ignoreCase = true)
    }.toMutableList()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Maps an item index to its height in pixels; a change in this map recomputes maxMenuHeight.
    val itemHeights = remember { mutableStateMapOf<Int, Int>() }
    var menuHeight = 530.dp
    val context = LocalDensity.current
    // Shrink the menu so that it ends halfway through the first item that no longer fits
    val maxMenuHeight = remember(key1 = itemHeights.toMap()) {
        // The limit is recomputed only once every index of listOfItems has a recorded height;
        // until then the menu stays capped at 530dp.
        if (itemHeights.keys.toSet() == listOfItems.indices.toSet()) {
            with(context) {
                val dropDownHeight = menuHeight.toPx().toInt()
                var visibleItemHeight = verticalPadding.toPx().toInt() * 2
                // Sorting by key walks the heights in list order, so the cut falls on the first
                // item that overflows.
                for ((_, itemHeight) in itemHeights.toSortedMap()) {
                    visibleItemHeight += itemHeight
                    if (visibleItemHeight >= dropDownHeight) {
                        menuHeight = (visibleItemHeight - itemHeight / 2).toDp()
                        break
                    }
                }
            }
        }
        // If all items together stay under 530dp, the 530dp cap is returned unchanged.
        menuHeight
    }
    if (selectDefaultItem) {
        // selectedIndex must be a valid index of listOfItems; an empty list or an index out of
        // range throws. ifEmpty keeps any text already chosen.
        selectedText = selectedText.ifEmpty { listOfItems[selectedIndex].toString() }
        // This runs once for each selectedIndex while selectDefaultItem is true, not on every
        // recomposition.
        LaunchedEffect(key1 = selectedIndex) {
            defaultItem(listOfItems[selectedIndex])
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val shape = RoundedCornerShape(cornerRadius)
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed to the remembered source, so it starts once and shows the keyboard when the
        // dropdown first appears.
        LaunchedEffect(key1 = interactionSource) {
            keyboardController?.show()
            interactionSource.interactions.collect {
                // Each completed press toggles the menu, so tapping the field opens it and tapping
                // again closes it.
                if (it is PressInteraction.Release) {
                    expanded = !expanded
                }
            }
        }
        OutlinedTextField(
            value = selectedText,
            onValueChange = { selectedText = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            placeholder = placeholder,
            trailingIcon = {
                IconToggleButton(
                    checked = expanded,
                    onCheckedChange = { expanded = it }
                ) {
                    Icon(
                        imageVector = if (expanded) expandedIcon else collapsedIcon,
                        contentDescription = null
                    )
                }
            },
            isError = isError,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors
        )
        // The menu is only composed while expanded, so its search field is rebuilt each time it
        // opens.
        if (expanded) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .fillMaxWidth(0.75f)
                    .requiredSizeIn(maxHeight = maxMenuHeight)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Matching is a case-insensitive substring test on each item's toString().
                    OutlinedTextField(
                        value = searchText,
                        onValueChange = {
                            searchText = it
                            filteredItem = listOfItems.filter { data ->
                                data.toString().contains(searchText, ignoreCase = true)
                            }.toMutableList()
                        },
                        Modifier.fillMaxWidth().padding(16.dp).clickable {
                            // This callback only fires on a click the modifier receives, separate
                            // from the field's own text editing.
                            onSearchTextFieldClicked()
                        },
                        readOnly = false,
                        placeholder = {
                            Text(text = "Search", fontSize = 12.sp)
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Outlined.Search,
                                contentDescription = null
                            )
                        }
                    )
                    (filteredItem.ifEmpty { listOfItems }).forEach { item ->
                        DropdownMenuItem(
                            onClick = {
                                keyboardController?.hide()
                                selectedText = item.toString()
                                onItemSelected(item)
                                searchText = ""
                                expanded = false
                            },
                            content = { dropdownItem(item) }
                        )
                    }
                }
            }
        }
    }
}
