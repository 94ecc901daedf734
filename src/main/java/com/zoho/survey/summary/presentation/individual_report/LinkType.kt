/*
 * Three link kinds, with no data attached: URL, EMAIL and CALL.
 */
package com.zoho.survey.summary.presentation.individual_report

enum class LinkType { URL, EMAIL, CALL }
