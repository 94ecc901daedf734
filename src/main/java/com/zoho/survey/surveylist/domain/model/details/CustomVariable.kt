package com.zoho.survey.surveylist.domain.model.details

/**
 * The label is passed up as the question title of the Question.
 */
data class CustomVariable(
    val label: String,
    val name: String,
    val questionId: String = "",
    val questionType: String
) : Question(questionId = questionId, questionTitle = label, questionType = questionType) {
    companion object {
        /**
         * Only the id is known here, so label, name and type stay empty.
         */
        fun toCustomVariable(id: String): CustomVariable {
            return CustomVariable(questionId = id, label = "", questionType = "", name = "")
        }
    }
}
