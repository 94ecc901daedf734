/*
 * Returns a new list each call holding six of the broadcast actions, in declaration order.
 */
package com.zoho.survey.core.util.constants

fun getAllBroadCastActions(): List<BroadCastAction> = listOf(
    BroadCastAction.BrCreateSurvey,
    BroadCastAction.BrEditSurvey,
    BroadCastAction.BrLogout,
    BroadCastAction.BrCloseAccount,
    BroadCastAction.BrDownloadComplete,
    BroadCastAction.BrNotificationClicked
)
