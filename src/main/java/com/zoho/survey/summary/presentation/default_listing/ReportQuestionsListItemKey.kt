package com.zoho.survey.summary.presentation.default_listing

import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion

/**
 * Maps a list index to the key of the item at that index
 * */
class ReportQuestionsListItemKey(
    private val key: (index: Int, item: DefaultSummaryQuestion) -> Any,
    private val items: List<DefaultSummaryQuestion>
) : (Int) -> Any {
    /**
     * Throws for an index outside items; items must match the list being displayed.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
