/*
 * Function object that passes each chosen display type string unchanged to
 * IndividualViewModel.onDisplayTypeSelected.
 */
package com.zoho.survey.summary.presentation.individual_report

class DisplayTypeSelectedCallback (
    private val viewModel: IndividualViewModel
): Function1<String, Unit> {
    override fun invoke(displayType: String) {
        viewModel.onDisplayTypeSelected(displayType)
    }

}
