/*
 * Shows a dismissible dialog listing filter options, one row per FilterListItem, with a tick
 * beside the entry whose id equals selectedVal. FilterListPopup builds the scrollable dialog and,
 * for each index, calls ShowFilterOptionItem, which reads that item's name and id and passes them
 * to ShowFilterOption for layout. A tap reports the item's id and name through onOptionClicked;
 * nothing here closes the dialog or updates the selection, so the caller must handle both.
 */
package com.zoho.survey.summary.presentation.scheduled_reports.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.zoho.survey.resources.R
import com.zoho.survey.summary.domain.model.filterList.FilterListItem

@Composable
fun FilterListPopup(
    filterList: List<FilterListItem>,
    onDismiss: () -> Unit,
    onOptionClicked: (String, String) -> Unit,
    selectedVal: String,
) {
    val appContext = LocalContext.current.applicationContext
    // Both a back press and a tap outside the dialog end up calling onDismiss.
    Dialog(
        onDismissRequest = { onDismiss.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        )
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // Vertical scrolling keeps long filter lists reachable inside the dialog.
            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 15.dp)
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                filterList.indices.forEach { i ->
                    ShowFilterOptionItem(filterList, selectedVal, onOptionClicked, i)
                }
            }
        }

    }
}

/**
 * Precondition: i must be a valid index into list, because the item is read with list[i].
 */
@Composable
private fun ShowFilterOptionItem(
    list: List<FilterListItem> = emptyList(),
    selectedVal: String,
    onOptionClicked: (String, String) -> Unit,
    i: Int
) {
    val text = list[i].name
    // Selection is matched by id, not name, so two items with the same name but ids "a" and "b"
    // show a tick only on the one matching selectedVal.
    val isSelected = list[i].id == selectedVal
    // The click reports the id first and then the name, in the order onOptionClicked expects.
    ShowFilterOption(title = text, {
        onOptionClicked(list[i].id, list[i].name)
    }, isSelected)
    // Every item, including the last one, is followed by a divider.
    Divider(modifier = Modifier.padding(vertical = 5.dp))
}

@Composable
fun ShowFilterOption(
    title: String,
    onClick: () -> Unit,
    isSelected: Boolean
) {
    // The whole row is clickable; the two paddings give 5dp horizontal and 15dp vertical inset.
    ConstraintLayout(modifier = androidx.compose.ui.Modifier.fillMaxWidth().wrapContentHeight().padding(5.dp).padding(vertical = 10.dp)
        .clickable(onClick = {
            onClick.invoke()
        })){
        val (text, row) = createRefs()
        Text(
            text = title,
            modifier = Modifier
                .constrainAs(text) {
                    start.linkTo(parent.start)
                    // Ending the title at the tick's Row keeps long titles from running under the
                    // icon.
                    end.linkTo(row.start)
                    centerVerticallyTo(parent)
                }
                .padding(horizontal = 15.dp),
            fontSize = 17.sp
        )

        // The Row is always laid out, even when empty, so the title always has an end anchor.
        Row(modifier = Modifier
            .constrainAs(row) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }
            , verticalAlignment = Alignment.Top){
            if(isSelected) {
                Icon(
                    painterResource(id = R.drawable.ic_tick),
                    "Done",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
