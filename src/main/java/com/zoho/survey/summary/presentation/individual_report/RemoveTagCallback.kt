/*
 * Wraps IndividualViewModel.onRemoveTagRequested as a one-argument function taking the Tag to
 * remove.
 */
package com.zoho.survey.summary.presentation.individual_report

import com.zoho.survey.surveylist.domain.model.Tag

internal class RemoveTagCallback(private val viewModel: IndividualViewModel) : Function1<Tag, Unit> {
    override fun invoke(tag: Tag) { viewModel.onRemoveTagRequested(tag) }
}
