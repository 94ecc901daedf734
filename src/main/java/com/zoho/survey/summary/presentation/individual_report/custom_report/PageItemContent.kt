/*
 * Draws one page entry of a lazy list: a divider, a tri-state row for the page and, while the page
 * id is in expandedPageIds, an indented row for each question. The page state comes from
 * uiState.pageState, and each question's state comes from selectedQuestionIds. Clicks pass the
 * page or question id with the wanted selection to their callbacks, and icon clicks go to
 * onToggleExpanded.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

// Page row with its tri-state selection; when expanded, lists a row per question.
class PageItemContent(
  private val items: List<Any?>,
  private val uiState: CustomIndividualReportUiState,
  private val onTogglePage: (String, Boolean) -> Unit,
  private val onToggleExpanded: (String) -> Unit,
  private val onToggleQuestion: (String, Boolean) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // The cast throws if this index holds anything but a CirPage.
    val page: CirPage = items[index] as CirPage
    val pageSelectionState: ToggleableState = uiState.pageState(page)
    val isExpanded: Boolean = uiState.expandedPageIds.contains(page.id)
    HorizontalDivider(
      modifier = Modifier.padding(top = 8.dp),
    )
    TriStateRow(
      text = page.title,
      state = pageSelectionState,
      onClick = { onTogglePage(page.id, pageSelectionState != ToggleableState.On) },
      modifier = Modifier.padding(start = 16.dp),
      style = MaterialTheme.typography.titleSmall,
      expanded = isExpanded,
      onIconClick = { onToggleExpanded(page.id) },
    )
    if (isExpanded) {
      // Question rows are drawn inside this same lazy item, not as separate items.
      for (question in page.questions) {
        val isQuestionSelected: Boolean = uiState.selectedQuestionIds.contains(question.id)
        TriStateRow(
          text = question.title,
          state = ToggleableState(isQuestionSelected),
          onClick = { onToggleQuestion(question.id, !isQuestionSelected) },
          modifier = Modifier.padding(start = 48.dp),
        )
      }
    }
  }
}
