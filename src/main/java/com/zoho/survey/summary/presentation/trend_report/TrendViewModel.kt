/*
 * Supplies the view model for the trend report screen. It adds no state or methods of its own.
 * Report detail, selection, survey id and the jump and option flags all come from
 * ReportBaseViewModel.
 */
package com.zoho.survey.summary.presentation.trend_report

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import javax.inject.Inject

/**
 * Passes its dependencies straight to the base class, along with a fixed false flag and
 * ReportType.Trend. The screen's analytics and getReportType() then report this view model as a
 * trend report.
 */
class TrendViewModel @Inject constructor(
    private val detailRepository: SurveyDetailRepository,
    defaultRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : ReportBaseViewModel(
    detailRepository,
    defaultRepository,
    dataStoreRepository,
    currentPortalDeptModule,
    savedStateHandle,
    false,
    SurveySummaryRepository.ReportType.Trend
)
