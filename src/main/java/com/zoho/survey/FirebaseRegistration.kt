package com.zoho.survey

import com.google.firebase.messaging.FirebaseMessaging
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.util.LoggerUtil
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Gets this install's FCM token and stores it; MainViewModel waits for the stored token before it
 * enhances the signed-in user's scope with it.
 */
class FirebaseRegistration @Inject constructor(
    private val dataStoreRepository: DataStoreRepository
) {

    suspend fun registerPushNotification() {
        try {
            val token = suspendCancellableCoroutine<String?> { continuation ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    continuation.resume(if (task.isSuccessful) task.result else null)
                }
            }
            if (!token.isNullOrEmpty()) {
                dataStoreRepository.saveFcmToken(token)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
}
