/*
 * Holds shared lookup tables that sort survey question types into groups and give each type a
 * default chart. Two maps pair a question type string with a ChartType, one for custom charts and
 * one for trend charts; the lists group type strings by builder screen, input kind, statistics
 * kind and matrix or choice layout. Many lists overlap or are built from others by hand, so adding
 * a question type means updating each list it belongs to. All values live in one companion object,
 * are created when it is first used, and stay shared for the whole process.
 */
package com.zoho.survey.core.util.constants

/**
 * Has no instance members, so every value is read through the companion, for example
 * QuestionConstants.MATRIX_TYPE_QUESTIONS.
 */
class QuestionConstants {

    /**
     * Properties are set up in the order written when the companion is first accessed. Each one is
     * a var, so assigning a new list or map replaces it for every later reader, not only for the
     * caller.
     */
    companion object {

        /**
         * JvmStatic gives only this property static accessors for Java; Java code reaches the
         * others through QuestionConstants.Companion. hashMapOf returns a mutable HashMap, and
         * where a key is listed twice the later pair wins. So ImageSingleChoice resolves to
         * ColumnChart, not PieChart, and ImageMultipleChoice to ColumnChart, not BarChart. A type
         * with no entry, such as TextArea, gives null on lookup.
         */
        @JvmStatic
        var ZS_CUSTOM_DEFAULT_CHART = hashMapOf<String, ChartType>(
            QuestionType.ContinuousSum.type to ChartType.ColumnChart,
            QuestionType.AverageRating.type to ChartType.ColumnChart,

            QuestionType.ImageSingleChoice.type to ChartType.PieChart,
            QuestionType.ImageMultipleChoice.type to ChartType.BarChart,

            QuestionType.ChoiceWeightage.type to ChartType.ColumnChart,
            QuestionType.LikertRating.type to ChartType.ColumnChart,

            QuestionType.SingleChoice.type to ChartType.PieChart,
            QuestionType.MultipleChoice.type to ChartType.BarChart,

            QuestionType.SingleDropDown.type to ChartType.PieChart,
            QuestionType.BooleanChoice.type to ChartType.PieChart,
            QuestionType.MultiDropDown.type to ChartType.ColumnChart,

            QuestionType.MultiSelectDropDown.type to ChartType.ColumnChart,
            QuestionType.Choice.type to ChartType.PieChart,

            QuestionType.ImageStarRating.type to ChartType.StackedColumnChart,
            QuestionType.MatrixStarRating.type to ChartType.StackedColumnChart,
            QuestionType.MatrixLikertRating.type to ChartType.StackedColumnChart,
            QuestionType.MatrixWeightage.type to ChartType.StackedColumnChart,
            QuestionType.MatrixRadio.type to ChartType.StackedColumnChart,
            QuestionType.MatrixCheckBox.type to ChartType.StackedColumnChart,
            QuestionType.MatrixGrid.type to ChartType.StackedColumnChart,
            QuestionType.MatrixTextBox.type to ChartType.StackedColumnChart,
            QuestionType.Ranking.type to ChartType.StackedColumnChart,
            QuestionType.MatrixDropDown.type to ChartType.StackedColumnChart,
            QuestionType.CSAT.type to ChartType.ColumnChart,
            QuestionType.CrossTab.type to ChartType.StackedColumnChart,
            QuestionType.ContinuousSum.type to ChartType.ColumnChart,
            QuestionType.StarRating.type to ChartType.ColumnChart,

            QuestionType.ImageSingleChoice.type to ChartType.ColumnChart,
            QuestionType.ImageMultipleChoice.type to ChartType.ColumnChart,

            QuestionType.Nps.type to ChartType.MeterGaugeChart,
            QuestionType.NpsRatingAverage.type to ChartType.MeterGaugeChart,
            QuestionType.Slider.type to ChartType.ColumnChart,
            QuestionType.MaxDiff.type to ChartType.LongitudinalSplineChart
        )

        /**
         * Default chart per type for trend views. Text, file, date and demographic types map to
         * LineChart, while choice and rating types map to GroupColumnChart. FullName is listed
         * twice with the same value, so it holds one entry. HeatMap and MaxDiff have no key here,
         * which matches CROSSTAB_TREND_UNSUPPORTED_QUESTIONS.
         */
        var ZS_TREND_DEFAULT_CHART = hashMapOf<String, ChartType>(
            QuestionType.Demographic.type to ChartType.LineChart,
            QuestionType.CombinedField.type to ChartType.LineChart,
            QuestionType.FullName.type to ChartType.LineChart,
            QuestionType.ContinuousSum.type to ChartType.LineChart,
            QuestionType.TextArea.type to ChartType.LineChart,
            QuestionType.FileUpload.type to ChartType.LineChart,
            QuestionType.CombinedFileUpload.type to ChartType.LineChart,
            QuestionType.FullName.type to ChartType.LineChart,
            QuestionType.Signature.type to ChartType.LineChart,
            QuestionType.SingleTextBox.type to ChartType.LineChart,
            QuestionType.MultipleTextBox.type to ChartType.LineChart,
            QuestionType.Numeric.type to ChartType.LineChart,
            QuestionType.EmailTextBox.type to ChartType.LineChart,
            QuestionType.Calendar.type to ChartType.LineChart,
            QuestionType.Date.type to ChartType.LineChart,
            QuestionType.Text.type to ChartType.LineChart,
            QuestionType.Email.type to ChartType.LineChart,
            QuestionType.NumericTextBox.type to ChartType.LineChart,

            QuestionType.StarRating.type to ChartType.GroupColumnChart,
            QuestionType.ImageSingleChoice.type to ChartType.GroupColumnChart,
            QuestionType.ImageMultipleChoice.type to ChartType.GroupColumnChart,
            QuestionType.Nps.type to ChartType.GroupColumnChart,
            QuestionType.NpsRatingAverage.type to ChartType.GroupColumnChart,
            QuestionType.Slider.type to ChartType.LineChart,
            QuestionType.ChoiceWeightage.type to ChartType.GroupColumnChart,
            QuestionType.LikertRating.type to ChartType.GroupColumnChart,

            QuestionType.SingleChoice.type to ChartType.GroupColumnChart,
            QuestionType.MultipleChoice.type to ChartType.GroupColumnChart,
            QuestionType.SingleDropDown.type to ChartType.GroupColumnChart,
            QuestionType.BooleanChoice.type to ChartType.GroupColumnChart,
            QuestionType.Choice.type to ChartType.GroupColumnChart,
            QuestionType.ResponderStatistic.type to ChartType.LineChart,
            QuestionType.MatrixStarRating.type to ChartType.LineChart
        )

        /**
         * Choice-based types grouped for the builder. Unlike MULTIPLE_CHOICE_QUESTIONS, this list
         * includes Ranking and leaves out the dropdown variants, image types and Slider.
         */
        var BUILDER_MULTIPLE_CHOICE_QUESTIONS = listOf(
            QuestionType.SingleChoice.type,
            QuestionType.MultipleChoice.type,
            QuestionType.SingleDropDown.type,
            QuestionType.BooleanChoice.type,
            QuestionType.ChoiceWeightage.type,
            QuestionType.LikertRating.type,
            QuestionType.Ranking.type,
            QuestionType.Nps.type,
            QuestionType.StarRating.type
        )

        /**
         * ImageStarRating sits here and also in the matrix-style lists RATING_TYPE_MAT_QUESTIONS
         * and MATRIX_STAR_QUESTIONS, so one type can fall in several groups.
         */
        var BUILDER_IMAGE_QUESTIONS = listOf(
            QuestionType.ImageSingleChoice.type,
            QuestionType.ImageMultipleChoice.type,
            QuestionType.ImageStarRating.type
        )

        /**
         * Holds eight matrix types. MATRIX_TYPE_QUESTIONS is a wider set that also has
         * ImageStarRating, Ranking, CSAT and NpsRatingAverage.
         */
        var BUILDER_MATRIX_QUESTIONS = listOf(
            QuestionType.MatrixRadio.type,
            QuestionType.MatrixCheckBox.type,
            QuestionType.MatrixGrid.type,
            QuestionType.MatrixTextBox.type,
            QuestionType.MatrixWeightage.type,
            QuestionType.MatrixLikertRating.type,
            QuestionType.MatrixStarRating.type,
            QuestionType.MatrixDropDown.type
        )

        /**
         * Matches BUILDER_MATRIX_QUESTIONS without MatrixDropDown, plus Ranking and
         * ImageStarRating. MatrixDropDown appears in INSERT_VAR_UNSUPPORTED_TYPES instead.
         */
        var INSERT_VAR_SUB_OPT_QNS = listOf(
            QuestionType.MatrixRadio.type,
            QuestionType.MatrixCheckBox.type,
            QuestionType.MatrixGrid.type,
            QuestionType.MatrixTextBox.type,
            QuestionType.MatrixWeightage.type,
            QuestionType.MatrixLikertRating.type,
            QuestionType.MatrixStarRating.type,
            QuestionType.Ranking.type,
            QuestionType.ImageStarRating.type
        )

        /**
         * Four types listed as unsupported for insert variables. Keep this list in step with
         * INSERT_VAR_SUB_OPT_QNS so that no type appears in both.
         */
        var INSERT_VAR_UNSUPPORTED_TYPES = listOf(
            QuestionType.MatrixDropDown.type,
            QuestionType.Signature.type,
            QuestionType.HeadingDescriptive.type,
            QuestionType.FileUpload.type
        )

        /**
         * Types whose answers are files. QN_FILE_TYPE is the same set without CombinedFileUpload.
         */
        var FILE_TYPE_QUESTIONS = listOf(
            QuestionType.FileUpload.type, QuestionType.Signature.type,
            QuestionType.CombinedFileUpload.type
        )

        /**
         * HeadingDescriptive is included here, but it is not in QN_TEXT_TYPE, which also drops
         * TextArea.
         */
        var TEXT_TYPE_QUESTIONS = listOf(
            QuestionType.SingleTextBox.type,
            QuestionType.TextArea.type, QuestionType.NumericTextBox.type, QuestionType.EmailTextBox.type,
            QuestionType.Date.type, QuestionType.Calendar.type, QuestionType.HeadingDescriptive.type,
            QuestionType.Text.type, QuestionType.Email.type, QuestionType.Numeric.type
        )

        /**
         * Name, demographic and multi-field types. ContinuousSum also appears in
         * MULTIPLE_CHOICE_QUESTIONS and in both chart maps.
         */
        var DEMO_TYPE_QUESTIONS = listOf(
            QuestionType.Demographic.type,
            QuestionType.FullName.type, QuestionType.ContinuousSum.type,
            QuestionType.MultipleTextBox.type, QuestionType.CombinedField.type
        )

        /**
         * Single-answer rating types. IND_MUL_VALUE_QNS holds the same three types plus Nps.
         */
        var RATING_TYPE_QUESTIONS = listOf(
            QuestionType.ChoiceWeightage.type, QuestionType.LikertRating.type,
            QuestionType.StarRating.type
        )

        /**
         * Matrix-style rating types. IND_MATRIX_QNS is this set without ImageStarRating.
         */
        var RATING_TYPE_MAT_QUESTIONS = listOf(
            QuestionType.MatrixStarRating.type, QuestionType.MatrixWeightage.type,
            QuestionType.MatrixLikertRating.type, QuestionType.ImageStarRating.type
        )

        /**
         * Mixes Choice and CombinedField with text, email and numeric types, so it crosses the
         * input-kind groups above.
         */
        var CUSTOM_VAR_QUESTIONS = listOf(
            QuestionType.Text.type, QuestionType.Email.type,
            QuestionType.Numeric.type, QuestionType.Choice.type, QuestionType.CombinedField.type
        )

        /**
         * Numeric entry types only. NUMERIC_TYPE_QUESTIONS_FILTER extends this list for filtering.
         */
        var NUMERIC_TYPE_QUESTIONS = listOf(
            QuestionType.Numeric.type, QuestionType.NumericTextBox.type
        )

        /**
         * Same as NUMERIC_TYPE_QUESTIONS plus Slider and HeatMap, so a filter can treat those two
         * as numeric while other groupings do not.
         */
        var NUMERIC_TYPE_QUESTIONS_FILTER = listOf(
            QuestionType.Numeric.type, QuestionType.NumericTextBox.type, QuestionType.Slider.type,
            QuestionType.HeatMap.type
        )

        /**
         * Holds the same thirteen types as TEXT_TYPE_QUESTIONS and FILE_TYPE_QUESTIONS put
         * together. It is written out by hand, so a type added to either of those lists must also
         * be added here.
         */
        var FILLING_TYPE_QUESTIONS = listOf(
            QuestionType.SingleTextBox.type,
            QuestionType.TextArea.type, QuestionType.NumericTextBox.type, QuestionType.EmailTextBox.type,
            QuestionType.Calendar.type, QuestionType.Date.type, QuestionType.HeadingDescriptive.type,
            QuestionType.Text.type, QuestionType.Email.type, QuestionType.Numeric.type,
            QuestionType.FileUpload.type, QuestionType.Signature.type, QuestionType.CombinedFileUpload.type
        )

        /**
         * Neither type has a key in ZS_TREND_DEFAULT_CHART, so a trend chart lookup for them would
         * give null.
         */
        var CROSSTAB_TREND_UNSUPPORTED_QUESTIONS = listOf(
            QuestionType.HeatMap.type, QuestionType.MaxDiff.type
        )

        /**
         * Ten chart types accepted for MaxDiff. It includes LongitudinalSplineChart, the MaxDiff
         * default in ZS_CUSTOM_DEFAULT_CHART, so the default always passes a contains check on
         * this list.
         */
        var MAX_DIFF_SUPPORTED_CHARTS = listOf<ChartType>(
            ChartType.StackedColumnChart, ChartType.StackedBarChart, ChartType.GroupColumnChart,
            ChartType.GroupBarChart, ChartType.LongitudinalLineChart, ChartType.LongitudinalAreaChart,
            ChartType.LongitudinalSplineChart, ChartType.RadarChart, ChartType.ColumnChart,
            ChartType.BarChart
        )

        /**
         * Wider than BUILDER_MATRIX_QUESTIONS because it adds rating summaries such as CSAT and
         * NpsRatingAverage, which the custom chart map gives ColumnChart and MeterGaugeChart
         * rather than StackedColumnChart.
         */
        var MATRIX_TYPE_QUESTIONS = listOf(
            QuestionType.MatrixStarRating.type,
            QuestionType.MatrixRadio.type, QuestionType.MatrixCheckBox.type,
            QuestionType.MatrixGrid.type, QuestionType.MatrixTextBox.type,
            QuestionType.MatrixWeightage.type, QuestionType.MatrixLikertRating.type,
            QuestionType.ImageStarRating.type, QuestionType.Ranking.type,
            QuestionType.MatrixDropDown.type, QuestionType.CSAT.type,
            QuestionType.NpsRatingAverage.type
        )

        /**
         * Has seventeen types. Besides plain choice types it includes Slider, ResponderStatistic
         * and ContinuousSum, so a type's place here does not mean it is a pure choice type.
         */
        var MULTIPLE_CHOICE_QUESTIONS = listOf(
            QuestionType.SingleChoice.type,
            QuestionType.MultipleChoice.type, QuestionType.SingleDropDown.type,
            QuestionType.BooleanChoice.type, QuestionType.MultiSelectDropDown.type,
            QuestionType.MultiDropDown.type,
            QuestionType.ChoiceWeightage.type, QuestionType.LikertRating.type,
            QuestionType.StarRating.type,
            QuestionType.AverageRating.type,
            QuestionType.ImageSingleChoice.type, QuestionType.ImageMultipleChoice.type,
            QuestionType.Nps.type,
            QuestionType.Slider.type, QuestionType.Choice.type, QuestionType.ResponderStatistic.type, QuestionType.ContinuousSum.type
        )

        /**
         * Matrix types rated with stars. Both types are also in RATING_TYPE_MAT_QUESTIONS.
         */
        var MATRIX_STAR_QUESTIONS = listOf(
            QuestionType.MatrixStarRating.type,
            QuestionType.ImageStarRating.type
        )

        /**
         * BooleanChoice defaults to PieChart and MultiSelectDropDown to ColumnChart in
         * ZS_CUSTOM_DEFAULT_CHART.
         */
        var MIXED_CHART_QUESTIONS = listOf(
            QuestionType.MultiSelectDropDown.type, QuestionType.BooleanChoice.type
        )

        /**
         * Declared as List<Any>, so contains takes any argument. It holds every type in
         * GEN_NUMERIC_STATS and GEN_MUL_CH_STATS together with the matrix types.
         */
        var GEN_STATS_QUESTIONS: List<Any> = listOf(
            QuestionType.Numeric.type, QuestionType.NumericTextBox.type,
            QuestionType.SingleChoice.type,
            QuestionType.MultipleChoice.type, QuestionType.SingleDropDown.type,
            QuestionType.BooleanChoice.type, QuestionType.MultiSelectDropDown.type,
            QuestionType.MultiDropDown.type,
            QuestionType.ChoiceWeightage.type, QuestionType.LikertRating.type,
            QuestionType.StarRating.type,
            QuestionType.ImageSingleChoice.type, QuestionType.ImageMultipleChoice.type,
            QuestionType.Nps.type, QuestionType.NpsRatingAverage.type,
            QuestionType.Slider.type, QuestionType.Choice.type, QuestionType.ResponderStatistic.type,
            QuestionType.MatrixStarRating.type, QuestionType.MatrixRadio.type,
            QuestionType.MatrixCheckBox.type,
            QuestionType.MatrixGrid.type, QuestionType.MatrixTextBox.type,
            QuestionType.MatrixWeightage.type,
            QuestionType.MatrixLikertRating.type, QuestionType.ImageStarRating.type, QuestionType.Ranking.type,
            QuestionType.CrossType.type, QuestionType.MatrixDropDown.type
        )

        /**
         * Has no type in common with GEN_MUL_CH_STATS: LikertRating is here and ChoiceWeightage is
         * there, so the two lists split the general statistics types into numeric and choice
         * groups.
         */
        var GEN_NUMERIC_STATS = listOf(
            QuestionType.Numeric.type, QuestionType.NumericTextBox.type, QuestionType.LikertRating.type, QuestionType.Nps.type,
            QuestionType.Slider.type, QuestionType.StarRating.type, QuestionType.ResponderStatistic.type
        )

        /**
         * Choice types whose general statistics are counts of options. Every entry is also in
         * GEN_STATS_QUESTIONS.
         */
        var GEN_MUL_CH_STATS = listOf(
            QuestionType.SingleChoice.type,
            QuestionType.MultipleChoice.type, QuestionType.SingleDropDown.type,
            QuestionType.BooleanChoice.type, QuestionType.MultiSelectDropDown.type,
            QuestionType.MultiDropDown.type,
            QuestionType.ChoiceWeightage.type, QuestionType.ImageSingleChoice.type,
            QuestionType.ImageMultipleChoice.type, QuestionType.Choice.type
        )

        /**
         * Three types with trend statistics. TREND_NUMERIC_STATS covers the first two.
         */
        var TREND_STATS_QUESTIONS = listOf(
            QuestionType.ResponderStatistic.type, QuestionType.SingleChoice.type, QuestionType.MatrixStarRating.type
        )

        /**
         * ResponderStatistic and SingleChoice appear here, while MatrixStarRating, the third entry
         * of TREND_STATS_QUESTIONS, is left out.
         */
        var TREND_NUMERIC_STATS = listOf(
            QuestionType.ResponderStatistic.type, QuestionType.SingleChoice.type
        )

        /**
         * The element here is the QuestionType entry itself rather than its type string.
         */
        var TREND_MUL_CH_STATS = listOf(
            QuestionType.MatrixStarRating
        )

        /**
         * Four frequency tags, ordered from day to quarter.
         */
        var FREQUENCY_TAG_LIST = listOf(
            "day_wise",
            "week_wise",
            "month_wise",
            "quarter_wise"
        )

        /**
         * Thirty string entries from "1" to "30", so index i holds the string for i + 1, and index
         * 0 is "1". They are strings, not ints, and need parsing to use as numbers.
         */
        var DAY_COUNT_LIST = listOf(
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28",
            "29",
            "30"
        )

        /**
         * Rating types with a single scale per question. Nps is the only entry not found in
         * RATING_TYPE_QUESTIONS.
         */
        var IND_MUL_VALUE_QNS = listOf(
            QuestionType.StarRating.type,
            QuestionType.Nps.type,
            QuestionType.LikertRating.type,
            QuestionType.ChoiceWeightage.type
        )

        /**
         * Matrix rating types, the matrix counterparts of IND_MUL_VALUE_QNS.
         */
        var IND_MATRIX_QNS = listOf(
            QuestionType.MatrixLikertRating.type,
            QuestionType.MatrixWeightage.type,
            QuestionType.MatrixStarRating.type
        )

        /**
         * Choice types that allow more than one selected answer.
         */
        var MUL_CH_MUL_ANS = listOf(
            QuestionType.MultipleChoice.type, QuestionType.ImageMultipleChoice.type
        )

        /**
         * Summary types that produce one aggregate figure. CSAT and NpsRatingAverage are also in
         * MATRIX_TYPE_QUESTIONS.
         */
        var QN_STATS = listOf(
            QuestionType.NpsRatingAverage.type, QuestionType.AverageRating.type,
            QuestionType.CSAT.type, QuestionType.ResponderStatistic.type
        )

        /**
         * Like GEN_MUL_CH_STATS but without image, boolean and weightage types, and with
         * ResponderStatistic added.
         */
        var QN_TEXT_MUL_CHOICE = listOf(
            QuestionType.SingleChoice.type, QuestionType.MultipleChoice.type,
            QuestionType.SingleDropDown.type, QuestionType.MultiDropDown.type,
            QuestionType.MultiSelectDropDown.type, QuestionType.Choice.type, QuestionType.ResponderStatistic.type
        )

        /**
         * NpsRatingAverage is here, while Nps sits in IND_MUL_VALUE_QNS, so the two lists are not
         * kept apart.
         */
        var QN_MUL_OTHERS = listOf(
            QuestionType.Nps.type, QuestionType.NpsRatingAverage.type,
            QuestionType.Slider.type, QuestionType.LikertRating.type, QuestionType.ChoiceWeightage.type
        )

        /**
         * Same members as MUL_CH_MUL_ANS would have with the single-answer image type swapped in.
         * It holds both image choice types.
         */
        var QN_IMG_MUL_CHOICE = listOf(
            QuestionType.ImageSingleChoice.type, QuestionType.ImageMultipleChoice.type
        )

        /**
         * Equals TEXT_TYPE_QUESTIONS without TextArea.
         */
        var QN_TEXT_TYPE = listOf(
            QuestionType.SingleTextBox.type, QuestionType.NumericTextBox.type,
            QuestionType.EmailTextBox.type, QuestionType.Calendar.type,
            QuestionType.Date.type,
            QuestionType.HeadingDescriptive.type, QuestionType.Text.type, QuestionType.Email.type,
            QuestionType.Numeric.type
        )

        /**
         * Equals FILE_TYPE_QUESTIONS without CombinedFileUpload.
         */
        var QN_FILE_TYPE = listOf(
            QuestionType.Signature.type, QuestionType.FileUpload.type
        )

        /**
         * Matrix types whose cells hold text or selections, plus CrossTab. QN_MATRIX_ONLY_TEXT_QN
         * is a two-type subset of this list.
         */
        var QN_MATRIX_TEXT_QN = listOf(
            QuestionType.MatrixRadio.type, QuestionType.MatrixCheckBox.type,
            QuestionType.MatrixDropDown.type, QuestionType.MatrixTextBox.type,
            QuestionType.MatrixGrid.type, QuestionType.CrossTab.type
        )

        /**
         * Both entries also appear in QN_MATRIX_TEXT_QN.
         */
        var QN_MATRIX_ONLY_TEXT_QN = listOf(
            QuestionType.MatrixTextBox.type, QuestionType.MatrixGrid.type
        )

        /**
         * Weighted and Likert matrix types. Both also appear in IND_MATRIX_QNS and
         * RATING_TYPE_MAT_QUESTIONS.
         */
        var QN_MATRIX_OTHERS = listOf(
            QuestionType.MatrixWeightage.type, QuestionType.MatrixLikertRating.type
        )

    }
}
