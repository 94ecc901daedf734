package com.zoho.survey.surveylist.domain.model.details

/**
 * Only these eight properties take part in equals, hashCode and copy; the rest go positionally
 * into Question, so their order must match its constructor.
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
) : Question(null, null, null, null, null, null, 0, false, null, null, false, null, null,
    false, null, 0, null, null, null, null, null, _fields, null, false, null, null,
    null, null, false, _id, null, null, false, null, null, null, null,
    null, null, null, null, null, null, label, false, null, false, null,
    null, null, null, _options, null, null, false, false, false, null,
    null, null, null, null, null, false, null, null, null, null,
    null, null, null, false, false, false, null, null, null, null,
    null, null, null, _trashed, _type, _uniqueOrder, null, null, null, null,
    0, 0, 0, null, null, null, false, -538968065, -526337, 2146566143, null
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
