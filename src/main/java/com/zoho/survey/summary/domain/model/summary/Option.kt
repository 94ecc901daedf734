package com.zoho.survey.summary.domain.model.summary

import androidx.annotation.Keep
import com.zoho.survey.surveylist.domain.model.details.QuestionOption

/**
 * resCount is kept as text and defaults to "0", unlike the Int counts elsewhere.
 */
@Keep
data class Option(
    val id: String = "",
    val resCount: String = "0",
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0,
    val msg: String = "",
    val value: Int = 0
){
    /**
     * The summary option's id is always dropped and replaced by the survey option's id, even when
     * the summary id is non-empty.
     */
    companion object{
        // Takes the id from the survey option and the counts and text from the summary option
        fun toOption(surOption: QuestionOption, sumOption: Option) = Option(id = surOption.id, msg = sumOption.msg, resCount = sumOption.resCount, resPercentage = sumOption.resPercentage, value = sumOption.value, seqOrder = sumOption.seqOrder)
    }
}
