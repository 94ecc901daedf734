/*
 * Starts the first load by requesting report data and then survey details for the view model's
 * survey.
 */
package com.zoho.survey.summary.presentation

class InitialLoadRequest(
    private val model: ReportBaseViewModel
) {

    fun invokeSuspend() {
        model.getReportData(model.isShared, model.surveyId)
        model.getSurveyDetail(model.isShared, model.surveyId)
    }
}
