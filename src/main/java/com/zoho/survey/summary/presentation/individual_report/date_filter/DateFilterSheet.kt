/*
 * A dialog calendar lets the user pick one day that has survey responses and hands back the
 * response flow for that day. The dialog starts DateFilterViewModel with the survey's created and
 * last response dates, then redraws from its uiState on every emission. Month arrows move the
 * visible month within the bounds that the state reports. Day cells send picks to onDateSelected.
 * The confirm button asks getResponseByDate for the selected day, formatted by DateFilterUtils,
 * and passes the resulting flow to onApply.
 */
package com.zoho.survey.summary.presentation.individual_report.date_filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.Flow

/**
 * The date filter: a month calendar from the survey's creation to its last response, where the days
 * with responses can be picked; the picked day's responses go to [onApply].
 */
@Composable
fun DateFilterSheet(
    createdDate: String,
    lastResponseDate: String,
    onDismiss: () -> Unit,
    onApply: (Flow<Resource<IndividualList>>) -> Unit,
    model: DateFilterViewModel = hiltViewModel()
) {
    // Keyed on both dates, so init runs once per pair, not on every recomposition, and runs again
    // only if either date changes.
    LaunchedEffect(createdDate, lastResponseDate) { model.init(createdDate, lastResponseDate) }
    // Every new uiState emission recomposes the dialog, including the arrows, the calendar body
    // and the confirm button.
    val state by model.uiState.collectAsState()
    val month = state.visibleMonth
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Disabled when no month is loaded yet or when the month before falls outside
                // isMonthInBounds, so paging stops at the range's first month.
                IconButton(
                    onClick = { month?.let { model.onMonthChanged(it.minusMonths(1)) } },
                    enabled = month != null && state.isMonthInBounds(month.minusMonths(1)),
                    content = ComposableSingletonsDateFilterSheetKt.previousMonthIcon
                )
                // Shows the full English month name and a four-digit year, and shows nothing while
                // visibleMonth is null.
                Text(month?.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)).orEmpty(), Modifier.weight(1f))
                IconButton(
                    onClick = { month?.let { model.onMonthChanged(it.plusMonths(1)) } },
                    enabled = month != null && state.isMonthInBounds(month.plusMonths(1)),
                    content = ComposableSingletonsDateFilterSheetKt.nextMonthIcon
                )
                IconButton(onClick = onDismiss, content = ComposableSingletonsDateFilterSheetKt.closeIcon)
            }
        },
        text = {
            Column {
                // Checked in order: loading hides any error, and the calendar shows only when
                // neither applies and a month is set.
                when {
                    state.isLoading -> ComposableSingletonsDateFilterSheetKt.loadingIndicator()
                    state.errorMsg != null -> {
                        Text(state.errorMsg.orEmpty())
                        // Retry hands the reload to the view model; the dialog waits for the next
                        // state.
                        TextButton(onClick = model::retry, content = ComposableSingletonsDateFilterSheetKt.retryText)
                    }
                    month != null -> {
                        // Weeks start on Sunday; blank cells fill the days before the 1st.
                        val lead = month.atDay(1).dayOfWeek.value % 7
                        // With 3 lead blanks and 31 days, the list holds 34 cells, and nulls mark
                        // the blanks.
                        val days: List<LocalDate?> = List(lead) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
                        // Those 34 cells become four full weeks and a last week of 6.
                        days.chunked(7).forEach { week ->
                            Row {
                                week.forEach { day -> DayCell(day, state, model::onDateSelected, Modifier.weight(1f)) }
                                // Pads a short last week with weighted spacers, e.g. one spacer
                                // after 6 cells, so the columns keep the same width as full weeks.
                                repeat(7 - week.size) { Spacer(Modifier.weight(1f)) }
                            }
                        }
                        // The small indicator appears under the calendar, which stays visible
                        // while one day's data loads.
                        if (state.isDayLoading) ComposableSingletonsDateFilterSheetKt.smallLoadingIndicator()
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { state.selectedDate?.let { onApply(model.getResponseByDate(DateFilterUtils.formatDay(it), null)) } },
                enabled = state.selectedCount > 0
            ) { Text(stringResource(R.string.ind_resp_view)) }
        }
    )
}

/** One day of the calendar; only days in range that have responses can be picked. */
@Composable
private fun DayCell(day: LocalDate?, state: DateFilterUiState, onPick: (LocalDate?) -> Unit, modifier: Modifier) {
    Box(modifier.padding(2.dp), contentAlignment = Alignment.Center) {
        // A blank lead cell still takes its weighted width but draws nothing.
        if (day == null) return@Box
        // A day missing from dayCounts counts as 0, so it is not pickable even when it is in
        // bounds.
        val pickable = state.isDateInBounds(day) && (state.dayCounts[day] ?: 0) > 0
        val selected = day == state.selectedDate
        Text(
            day.dayOfMonth.toString(),
            Modifier
                .background(if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, CircleShape)
                .clickable(enabled = pickable) { onPick(day) }
                .padding(6.dp),
            color = when {
                // Selection wins over pickability, so the picked day shows onPrimary on the filled
                // circle.
                selected -> MaterialTheme.colorScheme.onPrimary
                pickable -> MaterialTheme.colorScheme.primary
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            }
        )
    }
}
