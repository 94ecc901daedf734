package com.zoho.survey.summary.presentation.individual_report

/** Suspend block launched by [IndividualViewModel] that calls [IndividualViewModel.loadTotalResponses]. */
internal class LoadTotalResponsesSuspendLambda(
    private val model: IndividualViewModel,
) {
    suspend fun invokeSuspend() {
        // Suspends until loadTotalResponses returns; no result is kept here.
        model.loadTotalResponses()
    }
}
