/*
 * Receives paged survey listings and publishes each snapshot to the view model's surveyList. After
 * each snapshot it hides the loader and reapplies the filter value.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.paging.PagingData

import com.zoho.survey.surveylist.domain.model.SurveyListing

import kotlinx.coroutines.flow.FlowCollector

internal class SurveyListCollector<T>(
    private val viewModel: SurveyListBaseViewModel
) : FlowCollector<PagingData<SurveyListing>> {

    override suspend fun emit(result: PagingData<SurveyListing>) {
        // Each emission replaces the previous PagingData and does not merge with it.
        viewModel.surveyList.value = result
        viewModel.updateState {
            it.copy(loader = false)
        }
        viewModel.setFilterValue()
    }
}
