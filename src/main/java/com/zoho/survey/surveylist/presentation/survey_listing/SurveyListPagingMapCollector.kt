/*
 * Maps each emitted paging batch item by item with a transform built fresh from the view model for
 * that emission, then forwards the result downstream.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.paging.PagingData
import androidx.paging.map

import com.zoho.survey.surveylist.domain.model.SurveyListing

import kotlinx.coroutines.flow.FlowCollector

class SurveyListPagingMapCollector(
    private val downstream: FlowCollector<PagingData<SurveyListing>>,
    private val viewModel: SurveyListBaseViewModel
) : FlowCollector<PagingData<SurveyListing>> {
    override suspend fun emit(value: PagingData<SurveyListing>) {
        downstream.emit(value.map(SurveyListItemTransform(viewModel)))
    }
}
