/*
 * Makes Hilt supply SurveyNavigatorImpl wherever a Navigator is injected, so all callers share its
 * single channel.
 */
package com.zoho.survey.core.navigation

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class NavigatorModule {
    @Binds
    internal abstract fun bindNavigator(
        navigator: SurveyNavigatorImpl
    ): Navigator
}
