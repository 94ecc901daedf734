package com.zoho.survey.summary.presentation.individual_report.custom_report

// Default content type for field rows: no type for any item.
object FieldItemNullLookup : Function1<Any?, Nothing?> {
  /**
   * Returning null for every item puts all field rows under one shared content type.
   */
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
