/*
 * Holds an axis scale with its min and max bounds as strings, all empty by default.
 */
package com.zoho.survey.summary.domain.model.summary

data class Axis(
    val scale: String = "",
    val min: String = "",
    val max: String = ""
) {
    companion object {
        /**
         * A null scale, an empty scale and the literal "count" all count as a count scale.
         */
        fun isCount(scale: String?) = (scale.isNullOrEmpty() || scale == "count")
    }
}
