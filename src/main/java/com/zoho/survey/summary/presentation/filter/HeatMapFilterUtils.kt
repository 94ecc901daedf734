/*
 * Decides whether a question gets heat-map handling and picks display labels. Two reserved column
 * names map to localized percent X and percent Y strings, while other names are shown as given and
 * null as empty.
 */
package com.zoho.survey.summary.presentation.filter

import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

object HeatMapFilterUtils {

    fun isHeatMap(questionType: String?): Boolean =
        questionType == QuestionType.HeatMap.type

    /**
     * True only for heat-map questions whose id equals selectedId, so a null questionId never
     * matches.
     */
    fun isClickCount(questionType: String?, selectedId: String, questionId: String?): Boolean =
        isHeatMap(questionType) && selectedId == questionId

    fun columnLabel(columnMsg: String?): String = when (columnMsg) {
        PERCENT_X_COLUMN -> StringUtils.getStringVal(R.string.heat_map_percent_x)
        PERCENT_Y_COLUMN -> StringUtils.getStringVal(R.string.heat_map_percent_y)
        else -> columnMsg.orEmpty()
    }

    fun clickCountLabel(): String =
        StringUtils.getStringVal(R.string.heat_map_click_count)

    private const val PERCENT_X_COLUMN = "ZS_Percent_X"
    private const val PERCENT_Y_COLUMN = "ZS_Percent_Y"
}
