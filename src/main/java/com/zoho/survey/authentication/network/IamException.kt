/*
 * Closed set of authentication failures as IOException subtypes; three are stateless singletons,
 * and only InternalIAMException carries an optional message.
 */
package com.zoho.survey.authentication.network

import java.io.IOException

sealed class IamException : IOException() {
    object InvalidTokenException : IamException()
    object InvalidUserException : IamException()
    object LogoutFailureException : IamException()
    class InternalIAMException(
        override val message: String? = null
    ) : IamException()
}
