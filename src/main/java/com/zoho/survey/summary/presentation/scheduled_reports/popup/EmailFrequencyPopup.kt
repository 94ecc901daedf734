/*
 * Shows a dismissible dialog that lists options as tappable rows, ticks the row whose value equals
 * selectedVal and reports the tapped row's value. ReportTypePopup loops over the label indices and
 * hands each index to ShowReportOptionItem. ShowReportOptionItem pairs a label with its value by
 * position and works out whether that row is selected. ShowFreqOption draws the row itself. labels
 * and values are parallel lists, so values needs at least as many entries as labels.
 */
package com.zoho.survey.summary.presentation.scheduled_reports.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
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

@Composable
fun ReportTypePopup(
    labels: List<String> = emptyList(),
    values: List<String> = emptyList(),
    onDismiss: () -> Unit,
    onOptionClicked: (String) -> Unit,
    selectedVal: String,
) {

    val context = LocalContext.current.applicationContext

    val listOfLabels = labels
    val listOfValues = values

    // Back press and outside taps only invoke onDismiss; the dialog stays on screen until the
    // caller stops composing it.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        )
    ) {

        // Full-width surface holding the option list
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.surface)
        ) {

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 15.dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // One row per label, so an empty labels list gives a padded but empty surface, and
                // values beyond the label count are never shown.
                for (i in listOfLabels.indices) {
                    ShowReportOptionItem(
                        listOfLabels,
                        listOfValues,
                        selectedVal,
                        onOptionClicked,
                        i
                    )
                }

            }

        }

    }

}

@Composable
private fun ShowReportOptionItem(
    labels: List<String> = emptyList(),
    values: List<String> = emptyList(),
    selectedVal: String,
    onOptionClicked: (String) -> Unit,
    index: Int
) {

    // Reading values.get(index) on the next lines throws if values is shorter than labels.
    val label = labels.get(index)

    val currentValue = values.get(index)

    // Selection matches on the value, not the label: with labels ["Daily","Weekly"], values
    // ["D","W"] and selectedVal "W", only the second row gets the tick; duplicate values would
    // tick several rows.
    val isSelected = currentValue == selectedVal

    // The click reports the row's value rather than its visible label.
    ShowFreqOption(
        label = label,
        onClick = {
            onOptionClicked(values.get(index))
        },
        isSelected = isSelected
    )

    // A divider follows every row, the last one included.
    Divider(
        modifier = Modifier.padding(vertical = 5.dp)
    )

}

@Composable
private fun ShowFreqOption(
    label: String,
    onClick: () -> Unit,
    isSelected: Boolean
) {

    // Because clickable comes after both paddings, the padded margin around the row is not part of
    // the tap area.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(5.dp)
            .padding(vertical = 10.dp)
            .clickable(
                onClick = { onClick() }
            )
    ) {

        val (title, select) = createRefs()

        Text(
            text = label,
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    // The title is centred vertically against the tick container, which is itself
                    // centred in the row.
                    top.linkTo(select.top)
                    bottom.linkTo(select.bottom)
                }
                .padding(horizontal = 15.dp),
            fontSize = 17.sp
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .constrainAs(select) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {

            // When not selected, the Row stays in place but empty, so the title keeps its vertical
            // anchor.
            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tick),
                    contentDescription = "Done",
                    tint = MaterialTheme.colorScheme.primary
                )
            }

        }
    }

}
