/*
 * Gives Gson the CreateReport type for parsing custom report JSON.
 */
package com.zoho.survey.summary.presentation.new_report

import com.google.gson.reflect.TypeToken
import com.zoho.survey.summary.domain.model.create_report.CreateReport

internal class CustomReportCollectionType: TypeToken<CreateReport>(){}
