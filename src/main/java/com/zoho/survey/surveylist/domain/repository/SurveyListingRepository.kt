/*
 * Declares the contract for survey listings. It offers paged flows of stored listing entities for
 * own and shared surveys, a paged flow of filtered and searched listings, and flows of one
 * survey's metadata, either plain or tied to a trend report. It also offers a lookup of one listed
 * survey and a database clear. Paged flows emit PagingData, and the rest emit Resource values.
 */
package com.zoho.survey.surveylist.domain.repository

import androidx.paging.PagingData
import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import kotlinx.coroutines.flow.Flow

interface SurveyListingRepository {

    fun getSurveySharedList(
        portalId: String,
        departmentId: String
    ): Flow<PagingData<SurveyListBaseEntity>>

    fun getSurveyMetaInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        status: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData?>>

    /**
     * Takes the same arguments as getSurveyMetaInfo, plus trendReportId placed just before
     * fetchFromRemote.
     */
    fun getSurveyMetaInfoForTrend(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        status: String,
        trendReportId: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData?>>

    //GetEntireSurvey
    fun getSurveyList(
        portalId: String,
        departmentId: String
    ): Flow<PagingData<SurveyListBaseEntity>>

    fun getSurveyItemInfo(isSharedSurvey: Boolean,surveyId: String): Flow<Resource<SurveyListing?>>

    /**
     * Unlike the other two paged flows, this one emits domain SurveyListing items, not
     * SurveyListBaseEntity rows.
     */
    fun getSurveyFilteredListing(
        portalId: String,
        departmentId: String,
        filterBy: String,
        searchKey: String
    ): Flow<PagingData<SurveyListing>>

    fun clearDataBase(): Flow<Resource<Boolean>>


}
