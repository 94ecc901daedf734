/*
 * Holds string keys for user and DCL details as compile-time constants, reachable through the
 * companion object without creating an instance.
 */
package com.zoho.survey.authentication

class IAMConstants {
    companion object {
        const val USER_EMAIL = "email"

        const val USER_ID = "zuid"

        const val USER_IS_SSO_ACCOUNT = "isSSOAccount"

        const val USER_LOCATION = "location"

        const val USER_ACCOUNT_BASE_URL = "accountBaseUrl"

        const val USER_CURRENT_SCOPES = "currentScopes"

        const val DCL_BASE_DOMAIN = "dclBaseDomain"

        const val DCL_IS_PREFIXED = "dclIsPrefixed"

        const val DCL_LOCATION = "dclLocation"

        const val DCL_ACCOUNT_URL = "dclAccountUrl"
    }
}
