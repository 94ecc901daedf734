package com.zoho.survey.summary.domain.model.filterConditions

/**
 * This data class represents the model for filter conditions.
 **/
data class AddCondition(
    var id: String,
    var questionId: String,
    var conditionValue1: String,
    var conditionValue2: String,
    var conditionOption: String
)
