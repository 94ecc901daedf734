/*
 * Wraps an item-to-key lambda as an index lookup; an out-of-range index throws.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

private class ItemsKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
