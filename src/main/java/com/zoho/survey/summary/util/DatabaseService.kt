/*
 * Declares an empty singleton object that has no members.
 */
package com.zoho.survey.summary.util

object DatabaseService
