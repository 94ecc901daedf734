/*
 * Receives the result of a logout: success or failure.
 */
package com.zoho.survey.authentication

interface IamLogoutListener {

    fun onLogOutSuccess()

    fun onLogOutFailed()

}
