/*
 * Turns IndividualViewModel.onDateFilterClicked into a no-argument function object usable wherever
 * a click lambda is expected.
 */
package com.zoho.survey.summary.presentation.individual_report

class DateFilterClickedCallback (
    private val viewModel: IndividualViewModel
): kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        viewModel.onDateFilterClicked()
    }

}
