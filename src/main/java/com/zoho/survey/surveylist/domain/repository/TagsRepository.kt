package com.zoho.survey.surveylist.domain.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.domain.model.Tag
import kotlinx.coroutines.flow.Flow

interface TagsRepository {
    /**
     * Entries in the list may be null.
     */
    fun getTags(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String
    ): Flow<Resource<List<Tag?>>>
}
