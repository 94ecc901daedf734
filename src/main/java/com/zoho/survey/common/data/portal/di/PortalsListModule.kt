/*
 * One shared instance keeps the latest portal list in memory, replaced by reference on save and
 * emptied on reset.
 */
package com.zoho.survey.common.data.portal.di

import com.zoho.survey.common.data.portal.remote.model.Portal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PortalsListModule @Inject constructor(
) {
    /**
     * Starts empty, so reading before any save yields an empty list, never null.
     */
    private var portalList: List<Portal> = emptyList()

    fun resetAll() {
        portalList = emptyList()
    }

    fun getPortals(): List<Portal> {
        return portalList
    }

    fun savePortals(portals: List<Portal>) {
        portalList = portals
    }
}
