/*
 * Serves the portal list and single portals as flows that run on the IO dispatcher, each starting
 * with Loading(true). A remote refresh replaces the Room portal table inside one transaction,
 * reads it back, hands the result to portalsListModule and emits it. Without a refresh, the list
 * comes only from portalsListModule, not from the database. Single portals are read from the
 * database alone.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.room.withTransaction
import com.zoho.survey.common.data.portal.PortalDatabase
import com.zoho.survey.common.data.portal.data.remote.PortalListApi
import com.zoho.survey.common.data.portal.di.PortalsListModule
import com.zoho.survey.common.data.portal.remote.PortalRepository
import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.LoggerUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PortalRepositoryImpl @Inject constructor(
    private val portalListApi: PortalListApi,
    val portalDatabase: PortalDatabase,
    val portalsListModule: PortalsListModule
) : PortalRepository {

    val dao = portalDatabase.portalDao()
    override fun getPortalsList(
        fetchFromRemote: Boolean,
    ): Flow<Resource<List<Portal>>> = flow {
        emit(Resource.Loading(true))
        if (fetchFromRemote){
            try {
                val resultFromRemote = portalListApi.getPortalsList()

                // Old rows are cleared first so portals absent from the new response do not
                // remain; in one transaction, so a fetch cancelled between the two (its screen
                // closed) leaves the stored list as it was, not empty.
                portalDatabase.withTransaction {
                    dao.clearPortalList()
                    dao.insertPortalList(resultFromRemote.map { it.toPortalEntity() })
                }
                // Read back from the table rather than mapping the response, so the emitted list
                // is exactly what was stored.
                val resultFromDataBase =
                    dao.getAllPortalList().map { it.toPortal() }
                portalsListModule.savePortals(resultFromDataBase)
                emit(Resource.Success(resultFromDataBase))
            } catch (e: Exception) {
                // Any exception from the fetch, the transaction or the save ends here as a generic
                // error, and Loading(false) is still emitted afterwards.
                LoggerUtil.logException(e)
                emit(Resource.Error("Failed"))
            }
        } else{
            emit(Resource.Success(portalsListModule.getPortals()))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun getPortal(
        portalId: String
    ): Flow<Resource<Portal>> = flow {
        emit(Resource.Loading(true))
        // There is no try here, so a failed lookup reaches the collector as an exception and no
        // Loading(false) follows.
        val result = dao.getPortalFromList(portalId)
        emit(Resource.Success(result.toPortal()))
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)


    override fun clearDataBase(): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading())
        try {
            dao.clearPortalList()
            portalDatabase.clearAllTables()
            emit(Resource.Success(true))
        }catch (e:Exception){
            // Unlike getPortalsList, the error carries the exception text, and no closing Loading
            // emission follows either outcome.
            emit(Resource.Error(e.toString()))
        }
    }.flowOn(Dispatchers.IO)
}
