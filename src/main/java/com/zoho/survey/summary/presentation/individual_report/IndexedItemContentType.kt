/*
 * Reports a null content type for each list index; an out-of-range index throws.
 */
package com.zoho.survey.summary.presentation.individual_report

internal class IndexedItemContentType(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
