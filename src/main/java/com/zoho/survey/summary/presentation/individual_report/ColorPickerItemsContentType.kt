/*
 * Maps a grid index to the content type computed for the item there.
 */
package com.zoho.survey.summary.presentation.individual_report

class ColorPickerItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
