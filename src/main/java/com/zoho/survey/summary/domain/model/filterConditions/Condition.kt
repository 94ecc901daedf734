/*
 * Holds one filter condition's fields; as a data class, its equality, hashing and copy use every
 * constructor value.
 */
package com.zoho.survey.summary.domain.model.filterConditions

/**
 * Int fields default to -10001, which never clashes with zero, and String fields default to empty;
 * the last five are val, so only they cannot be reassigned.
 */
data class Condition(
    var answerCount: Int = -10001,
    var columnId: String = "",
    var conditionSeqNo: Int = -10001,
    var endDate: String = "",
    var fieldId: String = "",
    var fieldType: String = "",
    var id: String = "",
    var language: String = "",
    var operator: String = "",
    var optionId: String = "",
    var qType: String = "",
    var questionId: String = "",
    var rating: Int = -10001,
    var ratingUpto: Int = -10001,
    var rowId: String = "",
    var startDate: String = "",
    var status: String = "",
    var toAnswerCount: Int = -10001,
    var toValue: Int = -10001,
    var type: String = "",
    var value: String = "",
    val customVarId: String="",
    val customVarType: String="",
    val respondentVarId: String="",
    val respondentVarType: String="",
    val collectorId: String="",
    )
