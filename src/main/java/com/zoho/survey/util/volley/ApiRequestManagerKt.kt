/*
 * Reads a string array resource through the application instance's resources.
 */
package com.zoho.survey.util.volley

import com.zoho.survey.ZSurveyDelegate

fun getStringArrayFromResource(id: Int): Array<String> = ZSurveyDelegate.getInstance().resources.getStringArray(id)
