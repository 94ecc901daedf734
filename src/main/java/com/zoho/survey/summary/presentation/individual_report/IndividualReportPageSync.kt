/*
 * Mirrors the pager's current page into the view models: each new page is turned into a list
 * index, whose item id goes to IndividualViewModel and whose start date goes to
 * DateFilterViewModel. Collection runs until the calling coroutine is cancelled.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualListItem
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun CoroutineScope.syncSelectedPage(
    pagerState: PagerState,
    list: List<IndividualListItem>,
    indViewModel: IndividualViewModel,
    dateFilterViewModel: DateFilterViewModel
) {
    withContext(SupervisorJob() + coroutineContext) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect {
                // Pages run in reverse order of the list
                val index = list.size-1 - it
                indViewModel.onSurveyChange(list[index].id, index)
                dateFilterViewModel.setSelectedDate(list[index].startDate)
            }
    }
}
