/*
 * Hilt module that binds IamRepositoryImpl as the app-wide IamRepository, so injecting the
 * interface yields the implementation.
 */
package com.zoho.survey.authentication.di

import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.authentication.repository.impl.IamRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Singleton scope makes every injection of IamRepository share one instance.
     */
    @Singleton
    @Binds
    abstract fun providesIAMRepository(
        surveyIAMRepo: IamRepositoryImpl
    ): IamRepository
}
