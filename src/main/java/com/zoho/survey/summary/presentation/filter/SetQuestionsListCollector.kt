/*
 * Turns the survey's question list into lookup tables on CreateFilterViewModel and then groups
 * that model's current filter conditions under those lookup keys. On success it stores the
 * questions and fills two maps: questionIdMap maps each selectable id to its display label, and
 * qnObjIdMap maps the same id to its owning question, keyed according to each question's shape.
 * Each condition whose id matches a key is appended to conditionMap under that key, and
 * conditionSortOrder records the order in which keys are first seen. Finally conditionMapEdit is
 * filled from conditionMap and loading is cleared, while Loading emissions change nothing here.
 */
package com.zoho.survey.summary.presentation.filter

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.model.filterConditions.Condition

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

@Suppress("DEPRECATION")
internal class SetQuestionsListCollector(
    private val model: CreateFilterViewModel
) : FlowCollector<Resource<CreateReportQuestions>> {

    override suspend fun emit(resource: Resource<CreateReportQuestions>) {
        when (resource) {
            is Resource.Error -> {
                // An error only clears loading and leaves every map untouched.
                model._uiState.update { it.copy(isLoading = false) }
            }
            is Resource.Loading -> {}
            is Resource.Success -> {
                // If Success carries null data, the maps stay unchanged and isLoading is not
                // cleared.
                resource.data?.apply {
                    model._createQuestions.value = this
                    for (question in this.defaultSummaryQuestion) {
                        // Questions without surQn, and MaxDiff questions, get no map entries and
                        // never affect isQuestionEmpty.
                        if (question.surQn != null && question.questionType != QuestionType.MaxDiff.type) {
                            val qnId = question.surQn!!.id
                            // isQuestionEmpty becomes false as soon as any question is neither
                            // matrix-type nor average rating, and nothing in this class sets it
                            // back to true.
                            if (!QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(question.questionType) && QuestionType.AverageRating.type != question.questionType) {
                                model._uiState.update { it.copy(isQuestionEmpty = false) }
                            }

                            // A heat map question gets one entry per row and column cell, plus one
                            // entry under the question id itself that is labelled as the click
                            // count.
                            if (HeatMapFilterUtils.isHeatMap(question.questionType)){
                                for (row in question.surQn!!.rows) {
                                    for (col in row.columns) {
                                        // Prefer a non-empty field id, otherwise the column id
                                        val columnId = col.field?.id?.takeIf { it.isNotEmpty() } ?: col.id
                                        // The label joins the row message and the column label
                                        // with " - "; for example, row "Header" with column label
                                        // "Left" gives "Header - Left".
                                        model.questionIdMap[columnId] = "${row.msg} - ${HeatMapFilterUtils.columnLabel(col.msg)}"
                                        model.qnObjIdMap[columnId] = question
                                    }
                                }
                                model.questionIdMap[qnId] = HeatMapFilterUtils.clickCountLabel()
                                model.qnObjIdMap[qnId] = question
                            }
                            else if (question.surQn!!.rows.isNotEmpty()) {
                                for (row in question.surQn!!.rows) {
                                    if (row.columns.isNotEmpty()) {
                                        for (col in row.columns) {
                                            // The field id counts only when it is non-null and
                                            // non-empty, so the ?: "" fallbacks below never
                                            // produce an empty key.
                                            if (col.field != null && col.field!!.id?.isNotEmpty() == true) {
                                                model.apply {
                                                    questionIdMap[col.field!!.id ?: ""] = col.field!!.msg ?: ""
                                                    qnObjIdMap[col.field!!.id ?: ""] = question
                                                }
                                            } else {
                                                model.apply {
                                                    questionIdMap[col.id] = col.msg ?: ""
                                                    qnObjIdMap[col.id] = question
                                                }
                                            }
                                        }
                                    } else {
                                        // A row without columns maps its row id to the row
                                        // message.
                                        model.apply {
                                            questionIdMap[row.id] = row.msg
                                            qnObjIdMap[row.id] = question
                                        }
                                    }
                                }
                            } else if (question.surQn!!.fields.isNotEmpty()) {
                                for (field in (question.surQn!!).fields) {
                                    // The label falls back from the field message to the hint and
                                    // then to the question message; for example, an empty message
                                    // with hint "Email" gives "Email".
                                    var fieldName = field.msg
                                    if (fieldName.isEmpty()) {
                                        fieldName = field.hint
                                        if (fieldName.isEmpty())
                                            fieldName = question.surQn!!.msg
                                    }
                                    model.apply {
                                        questionIdMap[field.id] = fieldName
                                        qnObjIdMap[field.id] = question
                                    }
                                }
                            } else {
                                // Questions with neither rows nor fields map the question id to
                                // the question name.
                                model.apply {
                                    questionIdMap[qnId] = question.questionName
                                    qnObjIdMap[qnId] = question
                                }
                            }
                        }
                    }
                    // Conditions whose ids are not in questionIdMap are dropped. A condition that
                    // has several types set can be added under a custom-variable key, a
                    // respondent-variable key and a question key.
                    model.filterConditions.value?.conditions?.let {
                        model.filterConditions.value?.conditions?.forEach { condition ->
                            var key = ""
                            var list = mutableListOf<Condition>()
                            if (condition.customVarType.isNotEmpty()) {
                                if (model.questionIdMap.containsKey(condition.customVarId)) {
                                    key = condition.customVarId
                                    // An existing list is appended in place, so several conditions
                                    // share one entry. For example, two conditions on id Q1 give
                                    // conditionMap[Q1] = [c1, c2], and Q1 appears only once in
                                    // conditionSortOrder.
                                    if (model.conditionMap.containsKey(key)) list =
                                        model.conditionMap[key] as MutableList<Condition>
                                    list.add(condition)
                                    model.conditionMap[key] = list
                                    if (!model.conditionSortOrder.contains(key)) model.conditionSortOrder.add(key)
                                }
                            }
                            if (condition.respondentVarType.isNotEmpty()) {
                                if (model.questionIdMap.containsKey(condition.respondentVarId)) {
                                    key = condition.respondentVarId
                                    // A fresh list is needed here because list may still hold the
                                    // custom-variable list from the branch above.
                                    list = mutableListOf()
                                    if (model.conditionMap.containsKey(key)) list =
                                        model.conditionMap[key] as MutableList<Condition>
                                    list.add(condition)
                                    model.conditionMap[key] = list
                                    if (!model.conditionSortOrder.contains(key)) model.conditionSortOrder.add(key)
                                }
                            }
                            if (condition.qType.isNotEmpty()) {
                                // A whole-question condition has empty column, row and field ids
                                // and is keyed by its question id.
                                if (condition.columnId.isEmpty() && condition.rowId.isEmpty() && condition.fieldId.isEmpty() && model.questionIdMap.containsKey(
                                        condition.questionId
                                    )
                                ) {
                                    key = condition.questionId
                                    list = mutableListOf()
                                    if (model.conditionMap.containsKey(key)) list =
                                        model.conditionMap[key] as MutableList<Condition>
                                    list.add(condition)
                                    model.conditionMap[key] = list
                                    if (!model.conditionSortOrder.contains(key)) model.conditionSortOrder.add(key)
                                } else if (model.questionIdMap.containsKey(condition.columnId) || model.questionIdMap.containsKey(
                                        condition.rowId
                                    ) || model.questionIdMap.containsKey(condition.fieldId)
                                ) {
                                    // For a sub-item condition, the key is the row id if it is in
                                    // questionIdMap, then the column id, then the field id.
                                    list = mutableListOf()
                                    if (model.questionIdMap.containsKey(condition.rowId))
                                        key = condition.rowId
                                    else if (model.questionIdMap.containsKey(condition.columnId))
                                        key = condition.columnId
                                    else if (model.questionIdMap.containsKey(condition.fieldId))
                                        key = condition.fieldId

                                    if (model.conditionMap.containsKey(key)) list =
                                        model.conditionMap[key] as MutableList<Condition>
                                    list.add(condition)
                                    model.conditionMap[key] = list
                                    if (!model.conditionSortOrder.contains(key)) model.conditionSortOrder.add(key)
                                }
                            }
                        }
                    }
                    // conditionMapEdit is filled only after every condition has been grouped, so
                    // it starts from the complete conditionMap.
                    model.deepCloneSnapshotStateMap(model.conditionMap, model.conditionMapEdit)
                    model._uiState.update {
                        it.copy(isLoading = false)
                    }
                }
            }
        }
    }
}
