/*
 * Builds the create-or-edit screen for a custom individual report, where the user names the report
 * and picks which response fields, pages and questions it includes. The route reads the view
 * model's state, reacts to two one-shot outcomes (a saved report id and an error message), and
 * passes everything else to a stateless screen as plain values and callbacks. The screen draws a
 * top bar with a save action, then a lazy list with the name field, a select-all row, the
 * response-field rows and the page rows. A loading overlay covers the list while loading or
 * saving. Every selection row is drawn by the shared tri-state row helper.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.summary.R

/**
 * Connects the view model to the screen, collecting state with lifecycle awareness so collection
 * pauses while the screen is not at least started.
 */
@Composable
fun CustomIndividualReportRoute(
    navController: NavHostController,
    viewModel: CustomIndividualReportViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the saved id, so this runs once per new id and does nothing while the id is null; a
    // non-null id triggers the hand-back and then the pop.
    LaunchedEffect(state.savedReportId) {
        state.savedReportId?.let { reportId ->
            // Hand the saved report id back to the previous screen before leaving
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "saved_custom_individual_report_id", reportId
            )
            // Pops even when there is no previous entry, in which case the set above is skipped.
            navController.popBackStack()
        }
    }

    // Keyed on the message value, so an identical message emitted again without the value changing
    // in between does not show a second toast.
    LaunchedEffect(state.errorMsg) {
        state.errorMsg?.let { errorMsg ->
            ToastUtils.showToast(context, errorMsg)
            // Reported only after the toast is shown, so the view model is told of a message the
            // user has actually seen.
            viewModel.onErrorShown()
        }
    }

    CustomIndividualReportScreen(
        state = state,
        onBackClicked = { navController.popBackStack() },
        onNameChanged = viewModel::onNameChanged,
        onToggleAll = viewModel::onToggleAll,
        onToggleFields = viewModel::onToggleFields,
        onToggleField = viewModel::onToggleField,
        onTogglePage = viewModel::onTogglePage,
        onToggleQuestion = viewModel::onToggleQuestion,
        onToggleExpanded = viewModel::onToggleExpanded,
        onSaveClicked = viewModel::onSaveClicked
    )
}

/**
 * Holds no state of its own, so every edit goes through the callbacks and comes back as a new
 * state value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomIndividualReportScreen(
    state: CustomIndividualReportUiState,
    onBackClicked: () -> Unit,
    onNameChanged: (String) -> Unit,
    onToggleAll: (Boolean) -> Unit,
    onToggleFields: (Boolean) -> Unit,
    onToggleField: (String, Boolean) -> Unit,
    onTogglePage: (String, Boolean) -> Unit,
    onToggleQuestion: (String, Boolean) -> Unit,
    onToggleExpanded: (String) -> Unit,
    onSaveClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(if (state.isEditMode) R.string.cir_title_edit else R.string.cir_title_create),
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClicked) {
                        Icon(
                            painter = painterResource(R.drawable.ic_back_arrow),
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    IconButton(
                        onClick = onSaveClicked,
                        enabled = !state.isLoading && !state.isSaving
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_nav_done),
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { contentPadding ->
        Box(modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item(key = "name") {
                    OutlinedTextField(
                        value = state.reportName,
                        onValueChange = onNameChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        label = {},
                        supportingText = state.nameError?.let { error ->
                            { Text(text = stringResource(error)) }
                        },
                        isError = state.nameError != null,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true
                    )
                }

                item(key = "select_all") {
                    TriStateRow(
                        text = stringResource(R.string.select_all),
                        state = state.allState,
                        onClick = { onToggleAll(state.allState != ToggleableState.On) },
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                item(key = "fields_header") {
                    TriStateRow(
                        text = stringResource(R.string.cir_response_fields),
                        state = state.fieldsState,
                        onClick = { onToggleFields(state.fieldsState != ToggleableState.On) },
                        modifier = Modifier.padding(start = 16.dp),
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                // The keys must be unique across the whole list, because a lazy list throws on
                // duplicate keys; the "field_" prefix keeps them apart from page keys and the
                // fixed item keys.
                items(
                    count = cirResponseFields.size,
                    key = { index -> "field_${cirResponseFields[index].type}" }
                ) { index ->
                    CirResponseFieldItem(
                        index = index,
                        items = cirResponseFields,
                        state = state,
                        onToggleField = onToggleField
                    )
                }

                // Keyed by page id so rows keep their identity when pages change; two pages with
                // the same id would clash.
                items(
                    count = state.pages.size,
                    key = { index -> "page_${state.pages[index].id}" }
                ) { index ->
                    CirPageItem(
                        index = index,
                        pages = state.pages,
                        state = state,
                        onTogglePage = onTogglePage,
                        onToggleExpanded = onToggleExpanded,
                        onToggleQuestion = onToggleQuestion
                    )
                }
            }

            // Declared after the list inside the Box, so it is drawn on top of it.
            if (state.isLoading || state.isSaving) {
                LoadingScreen()
            }
        }
    }
}

/**
 * Draws one selectable row: a tri-state checkbox, a label that fills the remaining width and, when
 * an icon callback is given, an expand arrow.
 */
@Composable
internal fun TriStateRow(
    text: String,
    state: ToggleableState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    expanded: Boolean = false,
    onIconClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onIconClick ?: onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Always calls the selection callback, whatever the row click does.
        TriStateCheckbox(
            state = state,
            onClick = onClick
        )
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = style
        )
        // No arrow is drawn without an icon callback; when one is given, the expanded flag shows
        // an up arrow if true and a down arrow if false.
        onIconClick?.let {
            IconButton(onClick = it) {
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
