/*
 * Injection qualifier that tells one binding of a type apart from others.
 */
package com.zoho.survey.core.network.payloadencryption

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EncryptionPreference
