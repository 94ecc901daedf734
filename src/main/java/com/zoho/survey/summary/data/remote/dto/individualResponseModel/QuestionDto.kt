/*
 * Holds the data for one question in an individual survey response, as decoded from JSON. Every
 * property has a default value, so a JSON object that lacks any of these keys still decodes into
 * an instance.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.Question
import kotlinx.serialization.Serializable

/**
 * Annotations for both Gson and kotlinx.serialization are present. kotlinx uses the property names
 * as keys, and each one matches its SerializedName value.
 */
@Serializable
data class QuestionDto(
   @SerializedName("answer")
   val answer: List<String> = emptyList(),
   @SerializedName("fields")
   val fields: List<FieldDto> = emptyList(),
   @SerializedName("id")
   val id: String = "",
   @SerializedName("notApplicableEnabled")
   val notApplicableEnabled: Boolean = false,
   @SerializedName("otherComment")
   val otherComment : String = "",
   @SerializedName("otherOption")
   val otherOption : String = "",
   @SerializedName("rows")
   val rows: List<RowDto> = emptyList(),
   @SerializedName("score")
   val score : ScoreDto = ScoreDto(),
   @SerializedName("skippedByLogic")
   val skippedByLogic: Boolean = false
){
   fun toQuestion() : Question {
         return Question()
   }
}
