package com.zoho.survey.summary.presentation.default_listing

import kotlinx.coroutines.Job

/**
 * Dismiss click handler bound to a list position
 * */
internal class DismissClick(
    private val handleDismiss: (Int) -> Job,
    private val position: Int
) : () -> Unit {
    /**
     * The returned Job is discarded; the click does not wait for it.
     */
    override fun invoke() {
        handleDismiss(position)
    }
}
