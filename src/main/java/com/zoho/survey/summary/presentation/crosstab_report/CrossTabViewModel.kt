/*
 * Declares the Hilt-injected cross-tab report view model, which adds no behaviour of its own and
 * hands its injected repositories, portal/department module and saved state to
 * ReportBaseViewModel, together with a fixed false flag and ReportType.CrossTab.
 */
package com.zoho.survey.summary.presentation.crosstab_report

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies all five constructor arguments, while the last two base-class arguments are fixed
 * here instead of injected.
 */
@HiltViewModel
class CrossTabViewModel @Inject constructor(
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
    SurveySummaryRepository.ReportType.CrossTab
)
