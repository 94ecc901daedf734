/*
 * Carries a caller-supplied message, hint and type instead of fixed ones.
 */
package com.zoho.survey.surveylist.data

class EmptyListException(override val message : String, override val messageHint : String,
                         override val type : Int) : SurveyExceptionHandler()
