/*
 * Key function that returns null for every item it receives.
 */
package com.zoho.survey.summary.presentation.individual_report

object ColorPickerItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
