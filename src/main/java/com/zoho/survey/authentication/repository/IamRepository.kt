/*
 * Declares the authentication contract: SDK setup, data-centre switching, error handling,
 * current-user lookup, token fetching, logout, and the account chooser and sign-up screens. Token,
 * logout and screen operations report through Flows of IamResult, and the user's base domain is
 * exposed as a StateFlow.
 */
package com.zoho.survey.authentication.repository

import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.survey.authentication.network.IamResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IamRepository {

    fun init(showLogs: Boolean, isCNSetup: Boolean)

    fun enableChinaDCSupport()

    fun handleErrorCodes(iamRepository: IamRepository, throwable: Throwable)

    fun handleInvalidToken(iamRepository: IamRepository)

    fun getCurrentUser(): UserData?

    val currentUserBaseDomain: StateFlow<String?>

    fun hasCurrentUser(): Boolean

    fun updateDc()

    fun fetchAccessToken(): Flow<IamResult<IAMToken>>

    @Throws(InterruptedException::class)
    fun getDeviceIDMDMHeader(): HashMap<String, String>?

    fun enhanceScope(fcmToken: String): Flow<IamResult<IAMToken?>>

    fun logout(): Flow<IamResult<Unit>>

    fun presentAccountChooser(activity: AppCompatActivity): Flow<IamResult<Unit>>

    fun presentSignUpScreen(
        activity: AppCompatActivity,
        customUrl: String? = "",
        chinaUrl: String? = "",
        params: Map<String, String>? = null
    ): Flow<IamResult<Unit>>

}
