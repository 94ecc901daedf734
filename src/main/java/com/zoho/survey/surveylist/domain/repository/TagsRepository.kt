/*
 * Declares a source of one survey's tags, own or shared, within a portal and department, emitted
 * as Resource-wrapped lists.
 */
package com.zoho.survey.surveylist.domain.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.Tag
import kotlinx.coroutines.flow.Flow

interface TagsRepository {
    /**
     * Emits the tags as they load.
     */
    fun getTags(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String
    ): Flow<Resource<List<Tag>>>
}
