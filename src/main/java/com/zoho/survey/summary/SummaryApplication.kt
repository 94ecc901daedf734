/*
 * Holds a shared Context plus four insertion-ordered String-to-Int maps, one for each report kind
 * (default, custom, trend, cross-tab). It hands out the map that matches a ReportType, a view
 * model instance or a view model class name. All three lookups return the same live map objects,
 * so every caller reads and mutates one shared map per report kind. Any input that matches no
 * branch falls back to the default map.
 */
package com.zoho.survey.summary

import android.content.Context
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository.ReportType
import com.zoho.survey.summary.presentation.ReportBaseViewModel
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel
import com.zoho.survey.summary.presentation.custom_report.CustomViewModel
import com.zoho.survey.summary.presentation.default_listing.DefaultViewModel
import com.zoho.survey.summary.presentation.trend_report.TrendViewModel
import java.util.LinkedHashMap

object SummaryApplication {
    lateinit var applicationContext: Context

    /**
     * Each map is created once and kept for the life of the object; LinkedHashMap iterates keys in
     * insertion order.
     */
    private val pgAndQnCountDefault = LinkedHashMap<String, Int>()
    private val pgAndQnCountTrend = LinkedHashMap<String, Int>()
    private val pgAndQnCountCustom = LinkedHashMap<String, Int>()
    private val pgAndQnCountCrossTab = LinkedHashMap<String, Int>()


    /**
     * The else branch sends any other ReportType subtype to the default map.
     */
    fun getPgAndQnCount(type: ReportType): LinkedHashMap<String, Int> {
        return when (type) {
            is ReportType.Default -> pgAndQnCountDefault
            is ReportType.Custom -> pgAndQnCountCustom
            is ReportType.Trend -> pgAndQnCountTrend
            is ReportType.CrossTab -> pgAndQnCountCrossTab
            else -> pgAndQnCountDefault
        }
    }
    /**
     * The is checks test the runtime class, so a subclass of one of these view models also gets
     * that view model's map.
     */
    fun getPgAndQnCount(reportViewModel: ReportBaseViewModel): LinkedHashMap<String, Int> {
        return when (reportViewModel) {
            is DefaultViewModel -> pgAndQnCountDefault
            is CustomViewModel -> pgAndQnCountCustom
            is TrendViewModel -> pgAndQnCountTrend
            is CrossTabViewModel -> pgAndQnCountCrossTab
            else -> pgAndQnCountDefault
        }
    }
    /**
     * Matches exact simple class names, e.g. "TrendViewModel" gives the trend map, while
     * "trendViewModel" or a package-qualified name gives the default map.
     */
    fun getFilterPgAndQnCount(reportViewModel: String): LinkedHashMap<String, Int> {
        return when (reportViewModel) {
            "DefaultViewModel" -> pgAndQnCountDefault
            "TrendViewModel" -> pgAndQnCountTrend
            "CustomViewModel" -> pgAndQnCountCustom
            "CrossTabViewModel" -> pgAndQnCountCrossTab
            else -> pgAndQnCountDefault
        }
    }

    /**
     * Must run before applicationContext is read, because reading a lateinit property before it is
     * assigned throws.
     */
    fun init(context: Context) {
        applicationContext = context
    }
}
