/*
 * Compose screen for customizing one question's chart, driven entirely by CustomizeChartViewModel.
 * Every control reads its value from uiState and sends each change back through a model callback,
 * so the screen keeps no state of its own. Save is enabled only when the model is neither loading
 * nor saving. Once the model exposes a saved representation, the screen flags the previous back
 * stack entry and pops back to it. The module and dimension choices appear only when there is more
 * than one option, and chart types the current metrics do not allow are shown disabled.
 */
package com.zoho.survey.summary.presentation.customize_chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zoho.survey.summary.R

/** The customize chart screen of one question; saving sends the representation and goes back. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun CustomizeChartRoute(navController: NavHostController, model: CustomizeChartViewModel = hiltViewModel()) {
    // uiState is collected as Compose state, so each emission recomposes the screen. errorMsg and
    // savedRepresentation are read directly as state values.
    val state by model.uiState.collectAsState()
    val saved = model.savedRepresentation.value
    // Keyed on saved, so the effect reruns only when the saved representation changes. A null
    // value, meaning nothing has been saved yet, does nothing.
    LaunchedEffect(saved) {
        if (saved != null) {
            // The report below reloads its summary to show the saved chart.
            navController.previousBackStackEntry?.savedStateHandle?.set("chartCustomized", true)
            // The flag is set before popping because previousBackStackEntry refers to the report
            // only while this screen is still on top.
            navController.popBackStack()
        }
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.customize_chart)) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(painterResource(R.drawable.ic_close), contentDescription = null)
                }
            },
            actions = {
                TextButton(onClick = model::onSave, enabled = !state.isLoading && !state.isSaving) {
                    Text(stringResource(R.string.save))
                }
            }
        )
    }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The model's errorMsg takes precedence over the state's error, and nothing is shown
            // when both are empty. For example, errorMsg "" with error "Timeout" shows "Timeout".
            val error = model.errorMsg.value.ifEmpty { state.error.orEmpty() }
            if (error.isNotEmpty()) Text(error, color = MaterialTheme.colorScheme.error)
            // With a single module, or none, there is nothing to choose, so the module chips are
            // hidden.
            if (state.visibleModules.size > 1) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    state.visibleModules.forEach { module ->
                        FilterChip(selected = state.maxDiffModule == module, onClick = { model.onModuleSelected(module) }, label = { Text(module.name) })
                    }
                }
            }
            // Dimension chips appear only when there is more than one dimension to choose from. A
            // dimension of 2 is labelled "2 D".
            if (state.availableDimensions.size > 1) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    state.availableDimensions.forEach { dimension ->
                        FilterChip(selected = state.dimension == dimension, onClick = { model.onDimensionChanged(dimension) }, label = { Text("$dimension D") })
                    }
                }
            }
            // enabledChartTypesForMetrics is an optional function of the current metrics. When it
            // is null, every chart chip is enabled. Otherwise a chip is enabled only if its
            // chartType is in the returned collection, though it can still show as selected.
            val enabled = state.chartCustomization.enabledChartTypesForMetrics?.invoke(state.metrics)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                state.availableCharts.forEach { item ->
                    FilterChip(
                        selected = state.chartType == item.chartType,
                        onClick = { model.onChartTypeChanged(item.chartType) },
                        enabled = enabled == null || item.chartType in enabled,
                        label = { Text(stringResource(item.text)) },
                        leadingIcon = { Icon(painterResource(item.icon), contentDescription = null) }
                    )
                }
            }
            // Each switch shows the state's value and passes the new checked value to its model
            // callback. The screen itself never flips a value.
            Toggle("Show chart", state.showChart, model::onShowChartToggled)
            Toggle("Data in chart", state.dataInChart, model::onDataInChartToggled)
            Toggle("Fit chart into screen", state.chartFitIntoScreen, model::onChartFitIntoScreenToggled)
            Toggle("Transpose", state.transpose, model::onTransposeToggled)
            Toggle("Data table", state.dataTable, model::onDataTableToggled)
            Toggle("Percentage bar", state.percentageBar, model::onPercentageBarToggled)
            Toggle("Statistics table", state.statsTable, model::onStatsTableToggled)
            Toggle("Hide overall metrics", state.hideOverallMetrics, model::onHideOverallMetricsToggled)
            // Both axis fields send the raw text on each edit, so parsing and validation, if any,
            // happen in the model.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(state.axisMin, model::onAxisMinChanged, Modifier.weight(1f), label = { Text("Min") })
                OutlinedTextField(state.axisMax, model::onAxisMaxChanged, Modifier.weight(1f), label = { Text("Max") })
            }
        }
    }
}

/**
 * A full-width row with the label taking the free space and the switch at the end. Only the switch
 * reacts to taps.
 */
@Composable
private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
