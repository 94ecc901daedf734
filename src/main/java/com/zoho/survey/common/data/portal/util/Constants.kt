/*
 * Names the portal database and its table as compile-time string constants.
 */
package com.zoho.survey.common.data.portal.util

object Constants {
    const val PORTAL_DATABASE = "portal_database"
    const val PORTAL_TABLE = "portal_table"
}
