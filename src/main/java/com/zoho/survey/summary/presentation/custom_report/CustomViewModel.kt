/*
 * Builds a report view model that only forwards its injected repositories, portal module and saved
 * state to ReportBaseViewModel, along with the constants false and ReportType.Custom; all
 * behaviour comes from that base class.
 */
package com.zoho.survey.summary.presentation.custom_report

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import javax.inject.Inject

/**
 * No members or overrides of its own.
 */
class CustomViewModel @Inject constructor(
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
    SurveySummaryRepository.ReportType.Custom
)
