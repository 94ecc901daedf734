/*
 * Produces a lazy-list key by passing an index and the item at that index to the given key
 * function.
 */
package com.zoho.survey.summary.presentation.individual_report

internal class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
