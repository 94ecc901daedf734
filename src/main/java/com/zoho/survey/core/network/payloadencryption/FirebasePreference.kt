/*
 * Injection qualifier that tells apart bindings tagged with this annotation.
 */
package com.zoho.survey.core.network.payloadencryption

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FirebasePreference
