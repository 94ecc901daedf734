/*
 * Holds every attribute a survey question can carry in one open class whose constructor parameters
 * all have defaults, so a caller sets only the fields its question type uses. Nested lists such as
 * columns, rows, fields and options hold other model types from the same package. Only
 * answerRepresentation and id are var; every other property is read-only after construction. The
 * open properties (encryptionEnabled, format, id, options, trashed, type, uniqueOrder) are the
 * only ones a subclass can override. A companion factory builds a question from an id alone.
 */
package com.zoho.survey.surveylist.domain.model.details

/**
 * This is not a data class, so equals and hashCode compare identity: two questions with identical
 * fields are unequal, and there is no generated copy(). Most nullable Int counts and limits
 * default to 0 rather than null, so a question built without them cannot tell "not given" from
 * zero unless null is passed explicitly. scaleFrom is the exception: it defaults to -100000 while
 * scaleTo defaults to 0.
 */
open class Question(
    var answerRepresentation: String? = null,
    val autoFill: String? = null,
    val autoFillType: String? = null,
    val columnRandomizationType: String? = null,
    val columns: List<Column> = emptyList(),
    val comment: String? = null,
    val commentCount: Int = 0,
    val commentEnabled: Boolean = false,
    val commentInfo: CommentInfo? = null,
    val content: String = "",
    val decimalFormatEnabled: Boolean = false,
    val displayFormat: String? = null,
    val displayLogic: DisplayLogic? = null,

    open val encryptionEnabled: Boolean = false,
    val endLabel: String? = null,
    val endValue: Int = 0,
    val excludedLastColumnCount: Int? = 0,
    val excludedLastFieldsCount: Int? = 0,

    val excludedLastOptionsCount: Int? = 0,
    val excludedLastRowCount: Int? = 0,
    val fieldLabelPosition: String? = null,
    val fields: List<Field> = emptyList(),
    val fileUploadOn: String? = null,
    val forceRankingEnabled: Boolean = false,
    open val format: String? = null,
    val header: String? = null,
    val height: Int? = 0,
    val hint: String? = null,
    val hintEnabled: Boolean = false,
    open var id: String = "",
    val initialValue: Int? = 0,
    val labelPosition: String? = null,
    val mandatoryEnabled: Boolean = false,
    val maxLength: Int? = 0,
    val maxReqNoOfCol: Int? = 0,
    val maxReqNoOfFields: Int? = 0,
    val maxReqNoOfOptions: Int? = 0,
    val maxReqNoOfRows: Int? = 0,
    val maxValue: String? = null,
    val middleLabel: String? = null,
    val minDate: String? = null,
    val minLength: Int? = 0,
    val minValue: String? = null,
    val msg: String = "",
    val nameNeeded: Boolean = false,
    val noOfStars: Int? = 0,
    val notApplicableEnabled: Boolean = false,
    val notApplicableMsg: String? = null,
    val onOffChoiceValues: List<String> = emptyList(),
    val optionCarryForward: List<OptionCarryForward> = emptyList(),
    val optionList: List<OptionList> = emptyList(),
    open val options: List<QuestionOption> = emptyList(),
    val optionsMeta: List<OptionsMeta> = emptyList(),
    val otherMsg: String = "",
    val otherOption: Boolean = false,
    val percentedNeeded: Boolean = false,
    val randomEnabled: Boolean = false,
    val randomizationType: String? = null,
    val reqMsg: String? = null,
    val reqNoOfCol: Int? = 0,
    val reqNoOfFields: Int? = 0,
    val reqNoOfOptions: Int? = 0,
    val reqNoOfRows: Int? = 0,
    val requireSumValidation: Boolean = false,
    val rowRandomizationType: String? = null,
    val rows: List<Row> = emptyList(),
    val scaleFrom: Int? = -100000,
    val scaleTo: Int? = 0,
    val scoreOptions: List<ScoreOption> = emptyList(),
    val scoreRows: List<ScoreRow> = emptyList(),
    val scores: List<Int> = emptyList(),
    val showTotal: Boolean = false,
    val showWeightage: Boolean = false,
    val sliderFormat: Boolean = false,
    val startLabel: String? = null,
    val startValue: Int? = 0,
    val stepValue: Int? = 0,
    val sum: Int? = 0,
    val sumValidationOperator: String? = null,
    val toggleAlignment: String? = null,
    val togglePosition: String? = null,

    open val trashed: Boolean = false,
    open val type: String? = null,
    open val uniqueOrder: String? = null,
    val validation: Validation? = null,
    val validationMessage: String? = null,
    val width: Int? = 0,
    val image: String = "",
    val clickCount: Int = 0,
    val noOfSubsets: Int = 0,
    val itemsPerSubset: Int = 0,
    val bestLabel: String = "",
    val worstLabel: String = "",
    val itemLabelPosition: String = "",
    val subsetProgressEnabled: Boolean = false

) {
    companion object {
        /**
         * Every field except id keeps its default. For example, toQuestion("q1") has type null,
         * content "", options empty and mandatoryEnabled false, so code that branches on type or
         * options sees neither.
         */
        fun toQuestion(id: String): Question = Question(id = id)
    }
}
