/*
 * Represents a custom variable as a Question by passing questionId, label and questionType up as
 * its id, msg and type.
 */
package com.zoho.survey.surveylist.domain.model.details

data class CustomVariable(
    val label: String,
    val name: String,
    val questionId: String = "",
    val questionType: String
) : Question(id = questionId, msg = label, type = questionType) {
    companion object {
        /**
         * Sets only the id and leaves every other field as an empty string.
         */
        fun toCustomVariable(id: String): CustomVariable {
            return CustomVariable(questionId = id, label = "", questionType = "", name = "")
        }
    }
}
