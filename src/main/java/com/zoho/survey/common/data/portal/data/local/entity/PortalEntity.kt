/*
 * Holds a locally stored copy of one portal's fields and turns it back into the Portal model
 * through toPortal.
 */
package com.zoho.survey.common.data.portal.data.local.entity

import com.zoho.survey.common.data.portal.remote.model.Department
import com.zoho.survey.common.data.portal.remote.model.Portal

data class PortalEntity(
    val portalId: String,
    val accessLevel: String,
    val adminName: String,
    val adminZuid: String,
    val crmPlusDirectoryOrgId: Long,
    val planName: String,
    val portalName: String,
    val encryptedPortal: Boolean = false,
    var departments: List<Department>
) {
    /**
     * Arguments are passed by position, so their order must follow Portal's constructor rather
     * than this class's order; several are Strings, so a swap would still compile.
     */
    fun toPortal() = Portal(
        accessLevel,
        adminName,
        adminZuid,
        crmPlusDirectoryOrgId,
        departments,
        planName,
        portalId,
        portalName,
        encryptedPortal
    )
}
