package com.zoho.survey.summary.presentation.individual_report.custom_report

// Maps an item index to the key computed by the given key function.
class PageItemKey(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  /**
   * Index must be within items, or the list lookup throws.
   */
  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
