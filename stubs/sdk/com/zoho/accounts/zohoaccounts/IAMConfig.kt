// Stand-in for the outside sign-in SDK: its settings (scopes, data centres).
package com.zoho.accounts.zohoaccounts

class IAMConfig private constructor() {
    var initScopes: String = ""
    var isMigratedFromV2: Boolean = false

    class Builder private constructor() {
        fun isMigratedFromV2(migrated: Boolean): Builder = apply { getInstance().isMigratedFromV2 = migrated }

        companion object {
            @JvmStatic
            fun getBuilder() = Builder()
        }
    }

    companion object {
        private val instance = IAMConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

enum class ZIAMDC { CN }

enum class EnvironmentType { LIVE }

class ZIAMLoginModel(val dc: ZIAMDC, val url: String, val params: HashMap<String, String>)
