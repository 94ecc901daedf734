/*
 * Defines the fixed set of navigation drawer entries, each one pairing an icon drawable, a title
 * string resource and a route key.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import com.zoho.survey.surveylist.R

/**
 * Because the class is sealed and its seven entries are all objects here, a when over it can cover
 * every case without an else.
 */
sealed class NavDrawerItem(val icon: Int, val title: Int, val route:String) {
    object MyDepartment: NavDrawerItem(R.drawable.ic_portal_inactive,R.string.sample_department,"myDepartment")

    object SharedWithMe: NavDrawerItem(R.drawable.ic_share_survey_inactive,R.string.shared_with_me,"sharedWithMe")

    /**
     * This entry's route is "security", but its title is the settings string.
     */
    object Security: NavDrawerItem(R.drawable.ic_settings_inactive,R.string.settings,"security")

    object DataPermissions: NavDrawerItem(R.drawable.ic_data_privacy_inactive,R.string.analytics,"dataPermissions")

    object PrivacyPolicy: NavDrawerItem(R.drawable.ic_privacy_inactive,R.string.privacy_policy,"privacyPolicy")

    object Help: NavDrawerItem(R.drawable.ic_help_inactive,R.string.help,"help")

    object LogOut: NavDrawerItem(R.drawable.ic_logout_inactive,R.string.drawer_logout,"logOut")
}
