/*
 * Declares the portal data contract; each operation reports its outcome as Resource values emitted
 * on a Flow, which callers collect.
 */
package com.zoho.survey.common.data.portal.remote

import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.core.network.Resource
import kotlinx.coroutines.flow.Flow

interface PortalRepository {
    fun getPortalsList(
        fetchFromRemote: Boolean,
    ): Flow<Resource<List<Portal>>>

    fun getPortal(
        portalId: String
    ): Flow<Resource<Portal>>

    fun clearDataBase() : Flow<Resource<Boolean>>
}
