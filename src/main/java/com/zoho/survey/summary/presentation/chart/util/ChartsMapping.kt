/*
 * Picks which chart types a survey question's summary chart may offer, based on the question type
 * string, whether the report is a trend report, and how many dimensions are charted. Question
 * types map to a QuestionGroup through groupList, and each QuestionGroup or TrendGroup maps to an
 * ordered list of PopupChartItem in chartsList or trendChartsList. getChartList tries a fixed
 * order of special cases before it falls back to the group lookup: three dimensions, trend
 * reports, Ranking and matrix types at lower dimensions, and cross-tab questions. The tables are
 * built once when the companion object is initialised, and every caller receives the same stored
 * list instances.
 */
package com.zoho.survey.summary.presentation.chart.util

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.presentation.default_listing.isCrossTabQuestion

/**
 * Holds no instance state, so all lookups go through the companion object's members.
 */
class ChartsMapping {

    companion object {
        /**
         * Selects between the two lists in trendChartsList. THREE_DIMEN carries the longitudinal
         * and radar charts, and TWO_DIMEN carries pie, arc and donut charts.
         */
        enum class TrendGroup {
            TWO_DIMEN, THREE_DIMEN
        }

        /**
         * Keys of chartsList. groupList never produces MATRIX_RATING_3D, MATRIX_RATING_2D,
         * MATRIX_RADIO_1D, MATRIX_DROPDOWN_GRID_3D or MAX_DIFF_PREFERENCE_SHARE. Those groups are
         * reached only through the explicit branches in getChartList or through
         * getPreferenceShareChartList.
         */
        enum class QuestionGroup {
            MULTIPLE_ONE, MULTIPLE_MANY, MATRIX_CHOICE, MATRIX_RATING_3D, MATRIX_RATING_2D, MATRIX_RADIO_1D,
            NPS, MATRIX_DROPDOWN_GRID_3D, CONTINUOUS_SUM, AVERAGE_RATING, MATRIX_DROPDOWN_GRID, RESPONDER_STATISTIC, MAX_DIFF,
            MAX_DIFF_PREFERENCE_SHARE
        }

        /**
         * Is the matrix question set with CSAT and NpsRatingAverage removed. Because of this,
         * those two types never match the dimension-1 matrix branch of getChartList, and they fall
         * through to the later branches instead.
         */
        val matrixOnlyTypesExceptGrid = QuestionConstants.MATRIX_TYPE_QUESTIONS.minus(listOf(QuestionType.CSAT.type, QuestionType.NpsRatingAverage.type).toSet())

        /**
         * Lists, per question type, the dimension counts the type can be charted at: 1 for most
         * types, 1 and 2 for matrix, cross-tab and Ranking types, and 1 to 3 for MatrixDropDown
         * and MatrixGrid. Nothing in this class reads it, so callers choose the dimension they
         * pass to getChartList from it. The key set is not the same as groupList's: HeatMap
         * appears here only, and MatrixTextBox appears only in groupList.
         */
        val questionDimensionSupport = hashMapOf<String, List<Int>>(
            QuestionType.Nps.type to listOf(1),
            QuestionType.NpsRatingAverage.type to listOf(1),
            QuestionType.CSAT.type to listOf(1),
            QuestionType.AverageRating.type to listOf(1),
            QuestionType.StarRating.type to listOf(1),
            QuestionType.ResponderStatistic.type to listOf(1),
            QuestionType.SingleChoice.type to listOf(1),
            QuestionType.SingleDropDown.type to listOf(1),
            QuestionType.LikertRating.type to listOf(1),
            QuestionType.ChoiceWeightage.type to listOf(1),
            QuestionType.Slider.type to listOf(1),
            QuestionType.ImageSingleChoice.type to listOf(1),
            QuestionType.Choice.type to listOf(1),
            QuestionType.BooleanChoice.type to listOf(1),
            QuestionType.CrossTabMultiple.type to listOf(1),
            QuestionType.ContinuousSum.type to listOf(1),
            QuestionType.MultipleChoice.type to listOf(1),
            QuestionType.ImageMultipleChoice.type to listOf(1),
            QuestionType.MultiDropDown.type to listOf(1),
            QuestionType.MultiSelectDropDown.type to listOf(1),
            QuestionType.MatrixRadio.type to listOf(1,2),
            QuestionType.MatrixCheckBox.type to listOf(1,2),
            QuestionType.CrossTabMatrix.type to listOf(1,2),
            QuestionType.CrossTab.type to listOf(1,2),
            QuestionType.CrossTabMultipleOthers.type to listOf(1,2),
            QuestionType.MatrixLikertRating.type to listOf(1,2),
            QuestionType.MatrixWeightage.type to listOf(1,2),
            QuestionType.MatrixStarRating.type to listOf(1,2),
            QuestionType.ImageStarRating.type to listOf(1,2),
            QuestionType.Ranking.type to listOf(1,2),
            QuestionType.MatrixDropDown.type to listOf(1,2,3),
            QuestionType.MatrixGrid.type to listOf(1,2,3),
            QuestionType.HeatMap.type to listOf(1),
            QuestionType.MaxDiff.type to listOf(1)
        )

        /**
         * Maps a question type to its QuestionGroup for the final branch of getChartList and for
         * the fallback of getNewCrossTabChartList. A type with no entry gives a null group, and
         * looking up null in chartsList returns null, so such a type gets null rather than an
         * exception.
         */
        private val groupList = hashMapOf<String, QuestionGroup>(
            QuestionType.CSAT.type to QuestionGroup.AVERAGE_RATING,
            QuestionType.AverageRating.type to QuestionGroup.AVERAGE_RATING,
            QuestionType.ContinuousSum.type to QuestionGroup.CONTINUOUS_SUM,
            QuestionType.ResponderStatistic.type to QuestionGroup.RESPONDER_STATISTIC,

            QuestionType.SingleChoice.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.SingleDropDown.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.LikertRating.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.ChoiceWeightage.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.StarRating.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.Slider.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.ImageSingleChoice.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.Choice.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.BooleanChoice.type to QuestionGroup.MULTIPLE_ONE,
            QuestionType.CrossTabMultiple.type to QuestionGroup.MULTIPLE_ONE,

            QuestionType.MultipleChoice.type to QuestionGroup.MULTIPLE_MANY,
            QuestionType.ImageMultipleChoice.type to QuestionGroup.MULTIPLE_MANY,
            QuestionType.MultiDropDown.type to QuestionGroup.MULTIPLE_MANY,
            QuestionType.MultiSelectDropDown.type to QuestionGroup.MULTIPLE_MANY,
            QuestionType.Nps.type to QuestionGroup.NPS,
            QuestionType.NpsRatingAverage.type to QuestionGroup.NPS,

            QuestionType.Ranking.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.CrossTabMultipleOthers.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.ImageStarRating.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.MatrixLikertRating.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.MatrixWeightage.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.MatrixStarRating.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.MatrixRadio.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.MatrixCheckBox.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.CrossTabMatrix.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.CrossTab.type to QuestionGroup.MATRIX_CHOICE,
            QuestionType.MatrixTextBox.type to QuestionGroup.MATRIX_CHOICE,

            QuestionType.MatrixDropDown.type to QuestionGroup.MATRIX_DROPDOWN_GRID,
            QuestionType.MatrixGrid.type to QuestionGroup.MATRIX_DROPDOWN_GRID,

            QuestionType.MaxDiff.type to QuestionGroup.MAX_DIFF
        )

        /**
         * Chart lists used when getChartList runs for a trend report at dimension 1 or 2. At
         * dimension 3, the 3D lists in chartsList win instead, because the dimension check comes
         * first.
         */
        private val trendChartsList = hashMapOf<TrendGroup, List<PopupChartItem>>(
            TrendGroup.THREE_DIMEN to listOf(
                PopupChartItem.LongitudinalLineChartItem,
                PopupChartItem.LongitudinalAreaChartItem,
                PopupChartItem.LongitudinalSplineChartItem,
                PopupChartItem.RadarChartItem,
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.GroupBarChartItem
            ),

            TrendGroup.TWO_DIMEN to listOf(
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.LineChartItem,
                PopupChartItem.LineAreaChartItem,
                PopupChartItem.PieChartItem,
                PopupChartItem.ArcChartItem,
                PopupChartItem.DonutChartItem,
                PopupChartItem.SpiderWebChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem
            ),
        )

        /**
         * Ordered chart choices per group, returned as-is to callers. The order of a list is kept
         * exactly as written here, and the same list object is shared across calls.
         */
        private val chartsList = hashMapOf<QuestionGroup, List<PopupChartItem>>(
            QuestionGroup.AVERAGE_RATING to listOf(
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem
            ),
            QuestionGroup.CONTINUOUS_SUM to listOf(
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.LineChartItem,
                PopupChartItem.LineAreaChartItem,

                PopupChartItem.SpiderWebChartItem
            ),
            QuestionGroup.MULTIPLE_MANY to listOf(
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.LineChartItem,
                PopupChartItem.LineAreaChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem
            ),
            QuestionGroup.MULTIPLE_ONE to listOf(
                    PopupChartItem.BarChartItem,
                    PopupChartItem.ColumnChartItem,
                    PopupChartItem.LineChartItem,
                    PopupChartItem.LineAreaChartItem,
                    PopupChartItem.PieChartItem,
                    PopupChartItem.ArcChartItem,
                    PopupChartItem.DonutChartItem,
                    PopupChartItem.SpiderWebChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem
                ),
            QuestionGroup.RESPONDER_STATISTIC to listOf(
                PopupChartItem.PieChartItem,
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.LineChartItem,
                PopupChartItem.ArcChartItem,
                PopupChartItem.DonutChartItem,
                PopupChartItem.SpiderWebChartItem,
                PopupChartItem.LineAreaChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.StackedBarChartItem
            ),
            QuestionGroup.NPS to listOf(
                    PopupChartItem.MeterGaugeChartItem,
                    PopupChartItem.BarChartItem,
                    PopupChartItem.ColumnChartItem,
                    PopupChartItem.LineChartItem,
                    PopupChartItem.LineAreaChartItem,
                    PopupChartItem.PieChartItem,
                    PopupChartItem.ArcChartItem,
                    PopupChartItem.DonutChartItem,
                    PopupChartItem.SpiderWebChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem
                ),
            QuestionGroup.MATRIX_RATING_3D to listOf(
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.GroupBarChartItem,
                PopupChartItem.LongitudinalLineChartItem,
                PopupChartItem.LongitudinalAreaChartItem,
                PopupChartItem.LongitudinalSplineChartItem,
                PopupChartItem.RadarChartItem
            ),
            QuestionGroup.MATRIX_RATING_2D to listOf(
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.GroupBarChartItem,
                PopupChartItem.LongitudinalLineChartItem,
                PopupChartItem.LongitudinalAreaChartItem,
                PopupChartItem.LongitudinalSplineChartItem,
                PopupChartItem.RadarChartItem
            ),
            QuestionGroup.MAX_DIFF_PREFERENCE_SHARE to listOf(
                PopupChartItem.PieChartItem,
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.LineChartItem,
                PopupChartItem.ArcChartItem,
                PopupChartItem.DonutChartItem,
                PopupChartItem.SpiderWebChartItem,
                PopupChartItem.LineAreaChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.StackedBarChartItem
            ),
            QuestionGroup.MAX_DIFF to listOf(
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.GroupBarChartItem,
                PopupChartItem.LongitudinalLineChartItem,
                PopupChartItem.LongitudinalAreaChartItem,
                PopupChartItem.LongitudinalSplineChartItem,
                PopupChartItem.RadarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.BarChartItem
            ),
            QuestionGroup.MATRIX_CHOICE to listOf(
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.GroupBarChartItem,
                PopupChartItem.LongitudinalLineChartItem,
                PopupChartItem.LongitudinalAreaChartItem,
                PopupChartItem.LongitudinalSplineChartItem,
                PopupChartItem.RadarChartItem,
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem
            ),
            QuestionGroup.MATRIX_DROPDOWN_GRID to listOf(
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem,
                PopupChartItem.GroupBarChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.LongitudinalLineChartItem,
                PopupChartItem.LongitudinalAreaChartItem,
                PopupChartItem.LongitudinalSplineChartItem,
                PopupChartItem.RadarChartItem,
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem
            ),
            QuestionGroup.MATRIX_DROPDOWN_GRID_3D to listOf(
                PopupChartItem.ClusteredHorizontalChartItem,
                PopupChartItem.ClusteredVerticalChartItem,
                PopupChartItem.GroupBarChartItem,
                PopupChartItem.GroupColumnChartItem,
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem
            ),
            QuestionGroup.MATRIX_RADIO_1D to listOf(
                PopupChartItem.BarChartItem,
                PopupChartItem.ColumnChartItem,
                PopupChartItem.LineChartItem,
                PopupChartItem.LineAreaChartItem,
                PopupChartItem.StackedBarChartItem,
                PopupChartItem.StackedColumnChartItem
            )
        )

        /**
         * Gives the MaxDiff preference-share chart list, which no question type reaches through
         * getChartList. The elvis turns a missing entry into an empty list. The entry exists, so
         * this yields its ten items, starting with PieChartItem.
         */
        fun getPreferenceShareChartList(): List<PopupChartItem> {
            return chartsList[QuestionGroup.MAX_DIFF_PREFERENCE_SHARE] ?: emptyList()
        }

        /**
         * Returns the chart list for one question, or null when questionType is null, when no rule
         * or group matches, or when a lookup throws. The when branches are tested top to bottom
         * and the first match wins, so reordering them changes the results. For example, Ranking
         * at dimension 3 gets MATRIX_RATING_3D even in a trend report, while Ranking at dimension
         * 2 outside a trend report gets MATRIX_RATING_2D.
         */
        fun getChartList(questionType: String?, isTrendReport: Boolean, dimension: Int): List<PopupChartItem>? {
            if (questionType != null) {
                try {
                    when {
                        // Dimension 3 is checked before isTrendReport, so every three-dimensional
                        // chart gets a 3D list whether or not the report is a trend report.
                        // Ranking is the only type that gets the rating list here; every other
                        // type, including MatrixGrid and MatrixDropDown, gets the clustered and
                        // grouped dropdown-grid list.
                        dimension == 3 -> {
                            return when (questionType) {
                                QuestionType.Ranking.type -> chartsList[QuestionGroup.MATRIX_RATING_3D]
                                else -> chartsList[QuestionGroup.MATRIX_DROPDOWN_GRID_3D]
                            }
                        }

                        // Only reached at dimension 1 or 2. For a trend report, this branch
                        // returns for every question type, so the dimension-based rules below
                        // never apply to trend reports.
                        isTrendReport -> {

                            return when {
                                // ResponderStatistic keeps its own non-trend list even in a trend
                                // report, and this test comes before the Slider and filling-type
                                // test.
                                questionType == QuestionType.ResponderStatistic.type -> chartsList[QuestionGroup.RESPONDER_STATISTIC]
                                // Slider and filling-type questions get the flat two-dimensional
                                // trend charts. Every other type gets the longitudinal and grouped
                                // three-dimensional trend list.
                                questionType == QuestionType.Slider.type || QuestionConstants.FILLING_TYPE_QUESTIONS.contains(questionType) -> trendChartsList[TrendGroup.TWO_DIMEN]
                                else -> trendChartsList[TrendGroup.THREE_DIMEN]
                            }
                        }

                        // Ranking at dimension 2 uses the same eight charts as the 3D rating list,
                        // because both entries list the same items in the same order.
                        dimension == 2 && questionType == QuestionType.Ranking.type -> return chartsList[QuestionGroup.MATRIX_RATING_2D]
                        // MatrixRadio at dimension 1 is caught here, ahead of the general matrix
                        // branch. It therefore gets the six-item MATRIX_RADIO_1D list rather than
                        // MULTIPLE_ONE.
                        dimension == 1 && questionType == QuestionType.MatrixRadio.type -> return chartsList[QuestionGroup.MATRIX_RADIO_1D]

                        // A matrix question charted at one dimension is shown as a plain choice
                        // question. MatrixCheckBox, being multi-select, gets the MULTIPLE_MANY
                        // list, and any other member of the set gets MULTIPLE_ONE.
                        dimension == 1 && matrixOnlyTypesExceptGrid.contains(questionType) -> {
                            return when(questionType) {
                                QuestionType.MatrixCheckBox.type -> chartsList[QuestionGroup.MULTIPLE_MANY]
                                else -> chartsList[QuestionGroup.MULTIPLE_ONE]
                            }
                        }

                        // Cross-tab questions at dimension 1 reuse the single-choice list. For
                        // example, for SingleChoice at dimension 1 outside a trend report, this
                        // branch, the matrix branch and groupList all lead to the same ten-item
                        // MULTIPLE_ONE list, starting with BarChartItem.
                        dimension == 1 && isCrossTabQuestion(questionType) -> return chartsList[QuestionGroup.MULTIPLE_ONE]

                        else -> return chartsList[groupList[questionType]]
                    }
                }
                catch (exception: Exception) {
                    // Any exception raised while choosing a branch is reported to Apptics and
                    // logged, and it is not rethrown.
                    AppticsUtil.trackUnHandledException(exception)
                    LoggerUtil.logException(exception)
                    // Callers get null both here and for unmatched types, so null alone cannot
                    // tell a failure from an unsupported question type.
                    return null
                }
            } else {
                // A null question type never reaches the lookups.
                return null
            }
        }

        /**
         * Chooses the charts for the newer cross-tab view from two flags alone. A 2D cross-tab
         * chart or dimension 1 gets the single-choice list, and anything else gets the
         * three-dimensional trend list. questionType is read only by the catch fallback.
         */
        fun getNewCrossTabChartList(questionType: String?, is2DChartCrossTabQn: Boolean, dimension: Int) : List<PopupChartItem>? {
            try {
                // Either condition is enough. For example, is2DChartCrossTabQn set to true at
                // dimension 3 still returns MULTIPLE_ONE.
                if (is2DChartCrossTabQn || dimension == 1) {
                    return chartsList[QuestionGroup.MULTIPLE_ONE]
                } else return trendChartsList[TrendGroup.THREE_DIMEN]
            }
            catch (exception: Exception) {
                LoggerUtil.logException(exception)
                // The fallback uses the plain group lookup. A null or unmapped questionType gives
                // a null group, and looking up a null group in chartsList returns null.
                return chartsList[groupList[questionType]]
            }
        }
    }
}
