/*
 * A key function that ignores its item and always returns null.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

private object ItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null

}
