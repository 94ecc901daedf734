/*
 * Turns an item-to-content-type lambda into an index-based lookup over a fixed list.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

private class ItemsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }


}
