/*
 * Receives the start, success and failure of an account close request.
 */
package com.zoho.survey.authentication

import com.zoho.accounts.zohoaccounts.IAMErrorCodes

interface IAMCloseAccountListener {

    fun onAccountCloseInitiated()

    fun onAccountCloseSuccess()

    fun onAccountCloseFailed(errorCode: IAMErrorCodes?)

}
