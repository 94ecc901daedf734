package com.zoho.survey.summary.presentation.default_listing

import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion

/**
 * Content type of the list items; every item has no content type
 * */
class ReportQuestionsListItemContentType(
    private val items: List<DefaultSummaryQuestion>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index; every valid index returns null.
        items[index]
        return null
    }
}
