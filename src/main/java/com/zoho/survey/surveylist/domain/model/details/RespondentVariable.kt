package com.zoho.survey.surveylist.domain.model.details

/**
 * Only these eight properties take part in equals, hashCode and copy; the rest go by name
 * into Question.
 */
data class RespondentVariable(
    // General Variables
    val _fields: List<Field>,
    val _id: String,
    val label: String,
    val name: String,
    val _options: List<Option>,
    val _trashed: Boolean,
    val _type: String,
    val _uniqueOrder: String
) : Question(
    fields = _fields, id = _id, msg = label, options = _options,
    trashed = _trashed, type = _type, uniqueOrder = _uniqueOrder
) {
    companion object {
        /**
         * Builds an instance from the id alone: lists and strings empty, not trashed.
         */
        fun toRespondentVariable(
            id: String
        ): RespondentVariable {
            return RespondentVariable(
                emptyList(),
                id,
                "",
                "",
                emptyList(),
                false,
                "",
                ""
            )
        }
    }
}
