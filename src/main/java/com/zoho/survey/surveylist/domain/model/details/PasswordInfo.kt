/*
 * Immutable model of a collector's password prompt: whether it is enabled, the expected length,
 * and its labels and messages.
 */
package com.zoho.survey.surveylist.domain.model.details

data class PasswordInfo(
    val collectorId: String,
    val commentCount: Int,
    val failedMessage: String,
    val passwordEnabled: Boolean,
    val passwordLabel: String,
    val passwordLength: Int,
    val requiredMessage: String,
    val submitLabel: String,
    val translated: Boolean
)
