/*
 * Wraps IndividualViewModel.onCustomReportsClicked as a no-argument function object for use as a
 * click callback.
 */
package com.zoho.survey.summary.presentation.individual_report

internal class CustomReportsClickedCallback(private val viewModel: IndividualViewModel) : Function0<Unit> {
    override fun invoke() { viewModel.onCustomReportsClicked() }
}
