// Stand-in for the outside sign-in SDK: settings of a silent token enhancement.
package com.zoho.accounts.zohoaccounts.pojo

class SilentVerificationConfigs(val integrityToken: String?, val fcmToken: String)
