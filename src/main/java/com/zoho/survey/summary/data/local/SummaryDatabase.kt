/*
 * Declares a Room database whose abstract accessors each return one DAO: summaries, summary
 * reports, report-creation questions, respondent variables and individual summary models. The
 * concrete subclass provides their implementations.
 */
package com.zoho.survey.summary.data.local

import androidx.room.RoomDatabase
import com.zoho.survey.summary.data.local.dao.di.create_report.CreateReportQuestionsDao
import com.zoho.survey.summary.data.local.dao.di.individualSummayModel.IndividualSummaryModelDao
import com.zoho.survey.summary.data.local.dao.di.respondent_variables.RespondentVariablesDao
import com.zoho.survey.summary.data.local.dao.di.summary.SummarySurveyDao
import com.zoho.survey.summary.data.local.dao.di.summaryReports.SummaryReportsDao

abstract class SummaryDatabase: RoomDatabase(){
       abstract fun surveySummaryDao() : SummarySurveyDao
       abstract fun surveySummaryReportsDao() : SummaryReportsDao
       abstract fun createReportDao() : CreateReportQuestionsDao
       abstract fun respVarDao() : RespondentVariablesDao
       abstract fun individualSummaryReportsDao() : IndividualSummaryModelDao
}
