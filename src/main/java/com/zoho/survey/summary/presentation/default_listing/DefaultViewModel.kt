/*
 * Adds no behaviour of its own: Hilt-style injection supplies its dependencies, and it hands them
 * straight to ReportBaseViewModel, where the report work is done.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import javax.inject.Inject

/**
 * The base constructor is always given true and ReportType.Default here, so every instance of this
 * class is built as a Default report view model.
 */
class DefaultViewModel @Inject constructor(
    private val detailRepository: SurveyDetailRepository,
    defaultRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
): ReportBaseViewModel(detailRepository, defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle, true, SurveySummaryRepository.ReportType.Default)
