/*
 * Renders one row of the individual-response list as an IndRespListItem, highlighted when its
 * index equals selectedIndex. Tapping the row switches the shown response in IndividualViewModel,
 * moves the date filter to that response's start date and sets the shared openResponseList flag to
 * false.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualListItem
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel
import kotlin.jvm.internal.Ref

@Composable
private fun LazyItemScope.IndividualListRowItem(
    i: Int,
    items: List<IndividualListItem>,
    selectedIndex: Int,
    indViewModel: IndividualViewModel,
    dateFilterViewModel: DateFilterViewModel,
    openResponseList: Ref.ObjectRef<MutableState<Boolean>>
) {
    val item = items[i]
    IndRespListItem(
        i == selectedIndex,
        i,
        item.ipAddress,
        item.startDate,
        item.endDate,
        {
            indViewModel.onSurveyChange(item.id, i)
            dateFilterViewModel.setSelectedDate(item.startDate)
            // The ObjectRef lets this lambda write through to whatever MutableState the caller
            // placed in element.
            openResponseList.element.value = false
        }
    )
}
