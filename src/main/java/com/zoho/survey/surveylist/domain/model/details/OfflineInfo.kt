/*
 * Offline settings: three flags, three integer values and one URL string, all required.
 */
package com.zoho.survey.surveylist.domain.model.details

data class OfflineInfo(
    val autoUploadEnabled: Boolean,
    val idleWaitTime: Int,
    val kioskEnabled: Boolean,
    val offlineEnabled: Boolean,
    val offlineURL: String,
    val passwordLength: Int,
    val refreshTime: Int
)
