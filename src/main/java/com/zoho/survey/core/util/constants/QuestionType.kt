package com.zoho.survey.core.util.constants

/**
 * Represents type of a question
 */
sealed class QuestionType(var type: String) {

    /**
     * Represents "single_textbox" question type
     */
    object SingleTextBox : QuestionType("single_textbox")

    /**
     * Represents "multiple_textbox" question type
     */
    object MultipleTextBox : QuestionType("multiple_textbox")

    /**
     * Represents "numeric_textbox" question type
     */
    object NumericTextBox : QuestionType("numeric_textbox")

    /**
     * Represents "email_textbox" question type
     */
    object EmailTextBox : QuestionType("email_textbox")

    /**
     * Represents "calendar_box" question type
     */
    object Calendar : QuestionType("calendar_box")

    /**
     * Represents "textarea" question type
     */
    object TextArea : QuestionType("textarea")

    /**
     * Represents "text" question type
     */
    object Text : QuestionType("text")

    /**
     * Represents "date" question type
     */
    object Date : QuestionType("date")

    /**
     * Represents "slider" question type
     */
    object Slider : QuestionType("slider")

    /**
     * Represents "single_drop_down" question type
     */
    object SingleDropDown : QuestionType("single_drop_down")

    /**
     * Represents "multi_drop_down" question type
     */
    object MultiDropDown : QuestionType("multi_drop_down")

    /**
     * Represents "single_choice" question type
     */
    object SingleChoice : QuestionType("single_choice")

    /**
     * Represents "demographic" question type
     */
    object Demographic : QuestionType("demographic")

    /**
     * Represents "multiple_choice" question type
     */
    object MultipleChoice : QuestionType("multiple_choice")

    /**
     * Represents "image_single_choice" question type
     */
    object ImageSingleChoice : QuestionType("image_single_choice")

    /**
     * Represents "image_multiple_choice" question type
     */
    object ImageMultipleChoice : QuestionType("image_multiple_choice")

    /**
     * Represents "file_upload" question type
     */
    object FileUpload : QuestionType("file_upload")

    /**
     * Represents "combined_file_upload" question type
     */
    object CombinedFileUpload : QuestionType("combined_file_upload")

    /**
     * Represents "boolean_choice" question type
     */
    object BooleanChoice : QuestionType("boolean_choice")

    /**
     * Represents "rating_average" question type
     */
    object AverageRating : QuestionType("rating_average")

    /**
     * Represents "star_rating" question type
     */
    object StarRating : QuestionType("star_rating")

    /**
     * Represents "image_star_rating" question type
     */
    object ImageStarRating : QuestionType("image_star_rating")

    /**
     * Represents "matrix_star_rating" question type
     */
    object MatrixStarRating : QuestionType("matrix_star_rating")

    /**
     * Represents "likert_rating" question type
     */
    object LikertRating : QuestionType("likert_rating")

    /**
     * Represents "matrix_weightage" question type
     */
    object MatrixWeightage : QuestionType("matrix_weightage")

    /**
     * Represents "choice_weightage" question type
     */
    object ChoiceWeightage : QuestionType("choice_weightage")

    /**
     * Represents "matrix_likert_rating" question type
     */
    object MatrixLikertRating : QuestionType("matrix_likert_rating")

    /**
     * Represents "continuous_sum" question type
     */
    object ContinuousSum : QuestionType("continuous_sum")

    /**
     * Represents "email" question type
     */
    object Email : QuestionType("email")

    /**
     * Represents "matrix_grid" question type
     */
    object MatrixGrid : QuestionType("matrix_grid")

    /**
     * Represents "heat_map" question type
     */
    object HeatMap : QuestionType("heat_map")

    /**
     * Represents "nps" question type
     */
    object Nps : QuestionType("nps")

    /**
     * Represents "nps_rating_average" question type
     */
    object NpsRatingAverage : QuestionType("nps_rating_average")

    /**
     * Represents "numeric" question type
     */
    object Numeric : QuestionType("numeric")

    /**
     * Represents "heading_descriptive" question type
     */
    object HeadingDescriptive : QuestionType("heading_descriptive")

    /**
     * Represents "crosstype" question type
     */
    object CrossType : QuestionType("crosstype")

    /**
     * Represents "responderStatistic" question type
     */
    object ResponderStatistic : QuestionType("responderStatistic")

    /**
     * Represents "full_name" question type
     */
    object FullName : QuestionType("full_name")

    /**
     * Represents "combined_field" question type
     */
    object CombinedField : QuestionType("combined_field")

    /**
     * Represents "crossTab" question type
     */
    object CrossTab : QuestionType("crossTab")

    /**
     * Represents "crossTab_others" question type
     */
    object CrossTabMultipleOthers : QuestionType("crossTab_others")

    /**
     * Represents "crossTab_multiple" question type
     */
    object CrossTabMultiple : QuestionType("crossTab_multiple")

    /**
     * Represents "csat" question type
     */
    object CSAT : QuestionType("csat")

    /**
     * Represents "signature" question type
     */
    object Signature : QuestionType("signature")

    /**
     * Represents "ranking" question type
     */
    object Ranking : QuestionType("ranking")

    /**
     * Represents "max_diff" question type
     */
    object MaxDiff : QuestionType("max_diff")

    /**
     * Represents "crossTab_matrix" question type
     */
    object CrossTabMatrix : QuestionType("crossTab_matrix")

    /**
     * Represents "matrix_text_box" question type
     */
    object MatrixTextBox : QuestionType("matrix_text_box")

    /**
     * Represents "matrix_radio_box" question type
     */
    object MatrixRadio : QuestionType("matrix_radio_box")

    /**
     * Represents "matrix_check_box" question type
     */
    object MatrixCheckBox : QuestionType("matrix_check_box")

    /**
     * Represents "matrix_drop_down" question type
     */
    object MatrixDropDown : QuestionType("matrix_drop_down")

    /**
     * Represents "multi_select_dropdown" question type
     */
    object MultiSelectDropDown : QuestionType("multi_select_dropdown")

    /**
     * Represents "choice" question type
     */
    object Choice : QuestionType("choice")
}
