/*
 * Renders the screen for deleting survey responses, letting the user choose between deleting all
 * responses and deleting only those matched by a chosen filter. DeleteResponsesRoute reads state
 * from DeleteRespViewModel and turns each UI event into a view-model call, while
 * DeleteResponsesScreen and its private helpers only draw that state and report clicks upward. A
 * delete request goes through a confirmation dialog first. Once the view model sets isDeleted, the
 * route navigates to a fresh default report and then clears the flag, so the navigation fires only
 * once.
 */
package com.zoho.survey.summary.presentation.delete_responses

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.filterList.FilterListItem

@Composable
fun DeleteResponsesRoute(
    navController: NavHostController,
    model: DeleteRespViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // everything below.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the analytics event is sent once each time this route enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AppticsUtil.trackEvent("v2_delete_responses", "v2_delete_responses")
    }

    // Reruns whenever isDeleted changes. The popUpTo with inclusive removes the existing report
    // entry and everything above it, including this screen, before a new report is pushed with the
    // current shared, survey and filter ids. Clearing the flag afterwards stops the navigation
    // from repeating if this effect starts again while isDeleted is still true.
    LaunchedEffect(state.isDeleted) {
        if (state.isDeleted) {
            navController.navigate(Destinations.DefaultReport.passId(state.isShared, state.surveyId, state.filterId)) {
                popUpTo(Destinations.DefaultReport.route) { inclusive = true }
            }
            model.clearDeletedFlag()
        }
    }

    DeleteResponsesScreen(
        uiState = state,
        onNavigateBack = { navController.popBackStack() },
        onShowDeleteAlert = { model.showDeleteAlert() },
        onDismissDeleteAlert = { model.dismissDeleteAlert() },
        onConfirmDelete = {
            model.deleteResponses()
            model.dismissDeleteAlert()
        },
        onToggleDeleteAllResp = { model.toggleDeleteAllResp() },
        onToggleClearVisits = { model.toggleClearSurveyVisits() },
        onSelectFilter = { id, name -> model.selectFilter(id, name) }
    )
}

@Composable
fun DeleteResponsesScreen(
    uiState: DeleteRespUiState,
    onNavigateBack: () -> Unit,
    onShowDeleteAlert: () -> Unit,
    onDismissDeleteAlert: () -> Unit,
    onConfirmDelete: () -> Unit,
    onToggleDeleteAllResp: () -> Unit,
    onToggleClearVisits: () -> Unit,
    onSelectFilter: (String, String) -> Unit,
) {
    // Back is only intercepted while the alert is showing, where it closes the dialog. At all
    // other times back falls through to normal navigation.
    BackHandler(uiState.showDeleteAlert) { onDismissDeleteAlert() }

    // AlertDialog draws in its own window, so calling it before the Scaffold still places it above
    // the screen content.
    if (uiState.showDeleteAlert) {
        DeleteConfirmDialog(onDismiss = onDismissDeleteAlert, onConfirm = onConfirmDelete)
    }

    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            DeleteResponsesTopBar(
                onCloseClicked = onNavigateBack,
                onDeleteClicked = onShowDeleteAlert,
                showDelete = uiState.responseCount > 0 || uiState.deleteAllResp
            )
        }
    ) { contentPadding ->
        DeleteResponseContent(
            uiState = uiState,
            values = contentPadding,
            onToggleDeleteAllResp = onToggleDeleteAllResp,
            onToggleClearVisits = onToggleClearVisits,
            onSelectFilter = onSelectFilter
        )
    }
}

@Composable
private fun DeleteConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Tapping outside the dialog, pressing back and pressing "No" all call onDismiss. Only the
    // confirm button starts the deletion.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.general_delete_alert_yes_button)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.no)) } },
        text = { Text(stringResource(id = R.string.delete_response_alert_msg)) }
    )
}

@Composable
private fun DeleteResponseContent(
    uiState: DeleteRespUiState,
    values: PaddingValues,
    onToggleDeleteAllResp: () -> Unit,
    onToggleClearVisits: () -> Unit,
    onSelectFilter: (String, String) -> Unit
) {
    // The outer column scrolls and paints the default background. The inner column sits inside it
    // with padding and a surface-coloured card.
    Column(
        modifier = Modifier
            .padding(values)
            .verticalScroll(rememberScrollState())
            .background(Color(StringUtils.getColorVal(R.color.default_bg)))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 15.dp, vertical = 30.dp)
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // Both options read only deleteAllResp, so exactly one of the two appears selected;
            // each toggles only when it is not already the chosen one.
            DeleteRadioOption(
                selected = uiState.deleteAllResp,
                textRes = R.string.delete_all_response_title,
                onClick = { if (!uiState.deleteAllResp) onToggleDeleteAllResp() }
            )

            // The clear-visits checkbox appears only under the delete-all option.
            if (uiState.deleteAllResp)
                ClearVisitsSection(uiState.clearSurveyVisits, onToggleClearVisits)

            DeleteRadioOption(
                selected = !uiState.deleteAllResp,
                textRes = R.string.delete_filtered_response_title,
                onClick = { if (uiState.deleteAllResp) onToggleDeleteAllResp() }
            )

            // The filter picker and its messages appear only in filtered mode. Because it sits
            // below the second radio option, switching modes moves the extra section under
            // whichever option is chosen.
            if (!uiState.deleteAllResp) FilterSection(
                uiState.filterItems,
                uiState.filterName,
                uiState.responseCount,
                onSelectFilter
            )
        }
    }
}

@Composable
private fun DeleteRadioOption(selected: Boolean, @StringRes textRes: Int, onClick: () -> Unit) {
    // Making the whole row selectable lets a tap on the label select the option too, using the
    // same onClick as the RadioButton.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(text = stringResource(textRes), style = MaterialTheme.typography.bodyMedium.merge())
    }
}

@Composable
private fun ClearVisitsSection(checked: Boolean, onToggle: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 45.dp, vertical = 10.dp)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Text(
            text = stringResource(id = R.string.delete_all_response_desc),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Normal,
            style = TextStyle(fontSize = MaterialTheme.typography.bodyMedium.fontSize)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The new checked value is ignored and the view model simply toggles. The label below
            // calls the same onToggle, so a tap on either one flips the setting.
            Checkbox(checked = checked, onCheckedChange = { onToggle() })
            Text(
                text = stringResource(id = R.string.clear_survey_vists),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onToggle() },
                fontWeight = FontWeight.Normal,
                style = TextStyle(fontSize = MaterialTheme.typography.bodyMedium.fontSize)
            )
        }
    }
}

@Composable
private fun FilterSection(
    filterItems: List<FilterListItem>,
    filterName: String,
    responseCount: Int,
    onSelectFilter: (String, String) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 45.dp, vertical = 10.dp)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Text(
            text = stringResource(id = R.string.delete_filtered_response_msg),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Normal,
            style = TextStyle(fontSize = MaterialTheme.typography.bodyMedium.fontSize)
        )
        // With no filters loaded, the dropdown is left out entirely, but the explanation text and
        // the zero-count note can still show.
        if (filterItems.isNotEmpty())
            FilterDropdown(
                filterItems, filterName, onSelectFilter, modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
            )

        // This note appears in the same cases that hide the delete action in the top bar, which is
        // a count of zero or less in filtered mode.
        if (responseCount <= 0)
            Text(
                text = stringResource(R.string.blank_delete_resp),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Normal,
                color = Color(StringUtils.getColorVal(R.color.edit_text_inactive)),
                style = TextStyle(fontSize = MaterialTheme.typography.bodyMedium.fontSize)
            )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterDropdown(
    list: List<FilterListItem>,
    s: String,
    onSelectFilter: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Whether the menu is open is local remembered state, not part of the view model. It resets to
    // closed when this composable leaves composition.
    var expanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier
    ) {
        val colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
        // The field is read-only and ignores edits. It only shows s, the current filter name, and
        // menuAnchor places the menu just under it. Long names wrap to at most two lines.
        OutlinedTextField(
            value = s,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(),
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            maxLines = 2,
            colors = colors
        )

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each item closes the menu and then reports its id and name. The text in the field
            // changes only after the view model updates filterName and that value flows back down
            // as s.
            list.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item.name) },
                    onClick = {
                        expanded = false
                        onSelectFilter(item.id, item.name)
                    }
                )
            }
        }
    }
}
