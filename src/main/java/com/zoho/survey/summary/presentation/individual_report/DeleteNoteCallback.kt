/*
 * Adapts IndividualViewModel.onDeleteNoteRequested into a one-argument function, so a ResponseNote
 * can be handed straight to the view model as a callback.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote

internal class DeleteNoteCallback(private val viewModel: IndividualViewModel) : Function1<ResponseNote, Unit> {
    override fun invoke(note: ResponseNote) { viewModel.onDeleteNoteRequested(note) }
}
