/*
 * Declares an empty singleton object in the authentication util package.
 */
package com.zoho.survey.authentication.util

object Constants
