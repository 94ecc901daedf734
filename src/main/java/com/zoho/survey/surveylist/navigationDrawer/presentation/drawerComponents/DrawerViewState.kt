/*
 * Bundles everything the navigation drawer screen shows into one data class: the paged survey
 * stream, the current portal and department, the selection flags, user info, error text, loading
 * and refresh state, and the search and filter text.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.paging.PagingData
import com.zoho.survey.common.data.portal.remote.model.Department
import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.model.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * Every field has a default, so DrawerViewState() gives an empty state that is not loading; copy()
 * changes single fields, while surveyList, the only var, can also be reassigned in place.
 */
data class DrawerViewState(
    var surveyList: Flow<PagingData<SurveyListing>>? = null,
    val portal:Portal? = null,
    val department: Department? = null,
    val selectedDepartmentId:String = "",
    val isSharedSelected:Boolean = false,
    val isDepartmentSelected: Boolean = false,
    val isAdminSelected:Boolean = false,
    val userInfo: UserInfo? = null,
    val error: String? =null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val searchQuery: String = "",
    val filterQuery: String = ""
)
