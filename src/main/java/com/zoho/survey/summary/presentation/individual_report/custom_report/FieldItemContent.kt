/*
 * Draws one response-field row of a lazy list: it takes the item at the given index and reads
 * whether it is selected from the shared UI state. A click passes the field type and the opposite
 * of its current selection to onToggleField.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

// Row toggling one response field of the report.
class FieldItemContent(
  private val items: List<Any?>,
  private val uiState: CustomIndividualReportUiState,
  private val onToggleField: (String, Boolean) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // The cast throws if this index holds anything but a CirResponseField.
    val field: CirResponseField = items[index] as CirResponseField
    // Selection is keyed by field type, so fields sharing a type share one check state.
    val isSelected: Boolean = uiState.selectedFields.contains(field.type)
    TriStateRow(
      text = stringResource(field.label),
      state = ToggleableState(isSelected),
      onClick = { onToggleField(field.type, !isSelected) },
      modifier = Modifier.padding(start = 48.dp),
    )
  }
}
