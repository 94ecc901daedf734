/*
 * Wraps a paging flow so that, each time it is collected, every page of survey listings passes
 * through the view model's item transform before reaching the collector.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.paging.PagingData

import com.zoho.survey.surveylist.domain.model.SurveyListing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SurveyListPagingFlow(
    private val source: Flow<PagingData<SurveyListing>>,
    private val viewModel: SurveyListBaseViewModel
) : Flow<PagingData<SurveyListing>> {
    override suspend fun collect(collector: FlowCollector<PagingData<SurveyListing>>) {
        source.collect(SurveyListPagingMapCollector(collector, viewModel))
    }
}
