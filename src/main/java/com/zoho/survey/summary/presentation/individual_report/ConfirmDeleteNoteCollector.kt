/*
 * Handles each result of a note deletion request. Success and error both clear the deleting flag
 * and the note marked for deletion. Success then removes the note from the current summary report,
 * and error shows a toast. Loading results change nothing, so both flags stay set until a success
 * or error arrives.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import kotlinx.coroutines.flow.FlowCollector

/** Collector registered by [IndividualViewModel.onConfirmDeleteNote]. */
internal class ConfirmDeleteNoteCollector(
    private val viewModel: IndividualViewModel,
    private val note: ResponseNote,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value) {
            is Resource.Success -> {
                viewModel._isDeletingNote.value = false
                viewModel._noteMarkedForDeletion.value = null
                // The report is copied, so its other fields are kept. A null report stays null,
                // and a null notes list becomes empty. Every note with the deleted note's id is
                // dropped.
                val currentState = viewModel._summaryReports.value
                viewModel._summaryReports.value =
                    currentState?.copy(
                        responseNotes = currentState.responseNotes.orEmpty().filterNot { it.id == note.id },
                    )
            }

            is Resource.Error -> {
                viewModel._isDeletingNote.value = false
                viewModel._noteMarkedForDeletion.value = null
                ToastUtils.showToast(
                    CoreApplication.applicationContext,
                    value.message
                        ?: StringUtils.getStringVal(R.string.something_went_wrong),
                )
            }

            is Resource.Loading -> Unit
        }
    }

}
