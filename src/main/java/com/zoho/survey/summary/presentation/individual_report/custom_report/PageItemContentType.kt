package com.zoho.survey.summary.presentation.individual_report.custom_report

// Maps an item index to the content type computed by the given function.
class PageItemContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  /**
   * Index must be within items, or the list lookup throws.
   */
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
