/*
 * Groups a list of display-logic statements under one id, with a display option, grouping order
 * and trashed flag.
 */
package com.zoho.survey.surveylist.domain.model.details

data class DisplayLogic(
    val displayOption: String,
    val groupingOrder: String,
    val id: String,
    val statement: List<DisplayLogicStatement>,
    val trashed: Boolean
)
