/*
 * Stores the survey summary and individual-response models in Room columns by turning each nested
 * object, map or list into JSON text and back. Each @TypeConverter pair mirrors itself: a "from…"
 * method parses the stored string into the model, and a "to…" method writes it out. All pairs but
 * the JSONArray one go through the shared jsonParser with a Gson TypeToken naming the exact
 * generic type. Room chooses a pair by its declared parameter and return types, so each column
 * type has its own pair. Where a fallback is given, a null result becomes an empty list, map or
 * default instance.
 */
package com.zoho.survey.summary.data.local

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zoho.survey.common.util.JsonParser
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.filterConditions.Condition
import com.zoho.survey.summary.domain.model.individualResponseModel.AverageRating
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualSummary
import com.zoho.survey.summary.domain.model.individualResponseModel.NpsRating
import com.zoho.survey.summary.domain.model.individualResponseModel.Score
import com.zoho.survey.summary.domain.model.individualResponseModel.TotalRating
import com.zoho.survey.summary.domain.model.individualResponseModel.CustomVariable as IndvCustomVariable
import com.zoho.survey.summary.domain.model.individualResponseModel.Page as IndvPage
import com.zoho.survey.summary.domain.model.individualResponseModel.RespondentVariable as IndvRespondentVariable
import com.zoho.survey.summary.domain.model.summary.CrossTabReport
import com.zoho.survey.summary.domain.model.summary.CustomVariable
import com.zoho.survey.summary.domain.model.summary.DistributionOption
import com.zoho.survey.summary.domain.model.summary.Field
import com.zoho.survey.summary.domain.model.summary.NotApplicable
import com.zoho.survey.summary.domain.model.summary.Option
import com.zoho.survey.summary.domain.model.summary.OtherComment
import com.zoho.survey.summary.domain.model.summary.OtherOption
import com.zoho.survey.summary.domain.model.summary.Page
import com.zoho.survey.summary.domain.model.summary.Question
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.model.summary.RespondentVariable
import com.zoho.survey.summary.domain.model.summary.Row
import com.zoho.survey.summary.domain.model.summary.Stats
import com.zoho.survey.summary.domain.model.summary.SummaryStats
import com.zoho.survey.summary.domain.model.summaryReports.Report
import org.json.JSONArray

@ProvidedTypeConverter
class Converters(private val jsonParser: JsonParser) {

    // List<DefaultSummaryQuestion>
    @TypeConverter
    fun fromCreatePageQnsJson(json: String): List<DefaultSummaryQuestion> {
        // The anonymous TypeToken subclass keeps the full ArrayList<DefaultSummaryQuestion> type
        // at runtime despite erasure, so elements are built as DefaultSummaryQuestion objects and
        // not as generic maps. If the parser gives null, the column reads as an empty list.
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<DefaultSummaryQuestion?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toCreatePageQnsJson(value: List<DefaultSummaryQuestion>): String {
        // The "[]" fallback is an empty JSON array, so a failed serialization is still stored as
        // text in the same shape the matching reader expects.
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<DefaultSummaryQuestion?>?>() {}.type) ?: "[]"
    }

    // LinkedHashMap<String, Int>
    @TypeConverter
    fun fromCreatePageCountJson(json: String): LinkedHashMap<String, Int> {
        // LinkedHashMap is named in the token so the decoded map keeps the key order of the stored
        // JSON object. For example, {"a":2,"b":7} reads back with "a" before "b", which a plain
        // HashMap would not promise. A null parse result becomes an empty map.
        return jsonParser.fromJson(json,
            object : TypeToken<LinkedHashMap<String, Int?>?>() {}.type) ?: LinkedHashMap()
    }

    @TypeConverter
    fun toCreatePageCountJson(value: LinkedHashMap<String, Int>): String {
        // The fallback is the toString() of an empty LinkedHashMap, which is "{}", an empty JSON
        // object matching what the reader expects.
        return jsonParser.toJson(value,
            object : TypeToken<LinkedHashMap<String, Int?>?>() {}.type) ?: LinkedHashMap<String, Int>().toString()
    }

    // List<CustomVariable>
    @TypeConverter
    fun fromSummaryCustomVariableJson(json: String): List<CustomVariable> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<CustomVariable?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toSummaryCustomVariableJson(value: List<CustomVariable>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<CustomVariable?>?>() {}.type) ?: "[]"
    }


    // List<Page>
    @TypeConverter
    fun fromSummaryPageJson(json: String): List<Page> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Page?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toSummaryPageJson(value: List<Page>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<Page?>?>() {}.type) ?: "[]"
    }

    // List<CrossTabReport>
    @TypeConverter
    fun fromSummaryCrossTabReportJson(json: String): List<CrossTabReport> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<CrossTabReport?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toSummaryCrossTabReportJson(value: List<CrossTabReport>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<CrossTabReport?>?>() {}.type) ?: "[]"
    }

    // JSONArray
    @TypeConverter
    fun fromRespQuestionsJSON(json: String): JSONArray {
        // Unlike the other readers, this one skips jsonParser and builds an org.json JSONArray
        // straight from the text. The constructor throws JSONException when the stored string is
        // not a JSON array, and no fallback value is given.
        return JSONArray(json)

    }

    @TypeConverter
    fun toRespQuestionJSON(value: JSONArray): String {
        // JSONArray.toString() writes compact JSON text that the reader above can parse again.
        return value.toString()
    }

    // List<Question>
    @TypeConverter
    fun fromQuestionsJSON(json: String): List<Question> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Question?>?>() {}.type) ?: emptyList()

    }

    @TypeConverter
    fun toQuestionJSON(value: List<Question>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<Question?>?>() {}.type) ?: "[]"
    }

    // List<RespondentVariable>
    @TypeConverter
    fun fromSummaryRespondentVariableJson(json: String): List<RespondentVariable> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<RespondentVariable?>?>() {}.type) ?: emptyList()

    }

    @TypeConverter
    fun toSummaryRespondentVariableJson(value: List<RespondentVariable>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<RespondentVariable?>?>() {}.type) ?: "[]"
    }

    // Single Respondent Variable
    @TypeConverter
    fun fromSingleRespondentVariableJson(json: String?): RespondentVariable? {
        // Three stored forms mean "no value": a NULL column, an empty string, and the literal text
        // "null" that JSON serializers write for a null object. Each returns null here before the
        // parser is called. For example, "{}" goes on to the parser, while "null" does not.
        return if (json.isNullOrEmpty() || json == "null") {
            null
        } else {
            jsonParser.fromJson(json,
                object : TypeToken<RespondentVariable?>() {}.type)
        }
    }

    @TypeConverter
    fun toSingleRespondentVariableJson(value: RespondentVariable?): String? {
        // A null variable is written as a NULL column and not as the text "null", so the column
        // must be nullable; the reader above accepts both forms.
        return value?.let { jsonParser.toJson(
            it,
            object : TypeToken<RespondentVariable?>() {}.type
        ) }
    }

    // List<SummaryStats>
    @TypeConverter
    fun fromSummarySummaryStatsJson(json: String): List<SummaryStats> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<SummaryStats?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toSummarySummaryStatsJson(value: List<SummaryStats>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<SummaryStats?>?>() {}.type) ?: "[]"
    }

    // List<Report>
    @TypeConverter
    fun fromReportsJson(json: String): List<Report> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Report?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toReportsJson(report: List<Report>): String {
        return jsonParser.toJson(report,
            object : TypeToken<ArrayList<Report?>?>() {}.type) ?: "[]"
    }


    //Average Rating
    @TypeConverter
    fun fromAverageRatingJson(json: String): AverageRating {
        // The AverageRating, NpsRating, Score and TotalRating readers return the parser's result
        // with no default. This differs from the "Not Nullable" readers further down, which
        // substitute an empty instance.
        return jsonParser.fromJson(json,
            object : TypeToken<AverageRating?>() {}.type)
    }

    @TypeConverter
    fun toAverageRatingJson(epartments: AverageRating): String {
        // For these rating and score types, the write-side fallback is an empty string, not the
        // "{}" that the Not Nullable writers use.
        return jsonParser.toJson(epartments,
            object : TypeToken<AverageRating?>() {}.type) ?: ""
    }

    // Individual Summary Report ---------------------------------------------------------------------------

    // List<CustomVariable>
    @TypeConverter
    fun fromIndvCustomVariableJson(json: String): List<IndvCustomVariable> {
        // The Indv* names are import aliases for the individualResponseModel classes, which share
        // simple names with the summary classes above. The alias lets both CustomVariable pairs
        // live in one class, while Room tells them apart by their full types. Kotlin nullability
        // markers do not reach the reflected type, so this token is the same as
        // ArrayList<IndvCustomVariable?>.
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<IndvCustomVariable>>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toIndvCustomVariableJson(epartments: List<IndvCustomVariable>): String {
        return jsonParser.toJson(epartments,
            object : TypeToken<ArrayList<IndvCustomVariable>>() {}.type) ?: "[]"
    }


    @TypeConverter
    fun fromIndvTagIdsJson(json: String): List<String> {
        // Tag ids are kept as a JSON array of strings, for example ["t1","t2"], because Room
        // cannot store a List<String> column without a converter.
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<String>>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toIndvTagIdsJson(tagIds: List<String>): String {
        return jsonParser.toJson(tagIds,
            object : TypeToken<ArrayList<String>>() {}.type) ?: "[]"
    }

    @TypeConverter
    fun fromNpsRatingJson(json: String): NpsRating {
        return jsonParser.fromJson(json,
            object : TypeToken<NpsRating?>() {}.type)
    }

    @TypeConverter
    fun toNpsRatingJson(epartments: NpsRating): String {
        return jsonParser.toJson(epartments,
            object : TypeToken<NpsRating?>() {}.type) ?: ""
    }

    // List<IndvPage>
    @TypeConverter
    fun fromIndvPageJson(json: String): List<IndvPage> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<IndvPage?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toIndvPageJson(epartments: List<IndvPage>): String {
        return jsonParser.toJson(epartments,
            object : TypeToken<ArrayList<IndvPage?>?>() {}.type) ?: "[]"
    }

    // List<IndvRespondentVariable>
    @TypeConverter
    fun fromIndvRespondentVariableJson(json: String): List<IndvRespondentVariable> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<IndvRespondentVariable?>?>() {}.type) ?: emptyList()

    }

    @TypeConverter
    fun toIndvRespondentVariableJson(epartments: List<IndvRespondentVariable>): String {
        return jsonParser.toJson(epartments,
            object : TypeToken<ArrayList<IndvRespondentVariable?>?>() {}.type) ?: "[]"
    }

    @TypeConverter
    fun fromScoreJson(json: String): Score {
        return jsonParser.fromJson(json,
            object : TypeToken<Score?>() {}.type)
    }

    @TypeConverter
    fun toScoreJson(epartments: Score): String {
        return jsonParser.toJson(epartments,
            object : TypeToken<Score?>() {}.type) ?: ""
    }

    // Total Rating
    @TypeConverter
    fun fromTotalRatingJson(json: String): TotalRating {
        return jsonParser.fromJson(json,
            object : TypeToken<TotalRating?>() {}.type)
    }

    @TypeConverter
    fun toTotalRatingJson(epartments: TotalRating): String {
        return jsonParser.toJson(epartments,
            object : TypeToken<TotalRating?>() {}.type) ?: ""
    }

    // List<IndividualSummary> ------------------------------------------------------
    @TypeConverter
    fun fromIndividualReportJson(json: String): List<IndividualSummary> {
        // A whole list of IndividualSummary objects, with their nested ratings, pages and
        // variables, goes into one column as a single JSON array. Nested objects are serialized by
        // the parser itself, so the per-type converters above are not applied inside it.
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<IndividualSummary?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toIndividualReportJson(report: List<IndividualSummary>): String {
        return jsonParser.toJson(report,
            object : TypeToken<ArrayList<IndividualSummary?>?>() {}.type) ?: "[]"
    }

    // List<Condition> ------------------------------------------------------
    @TypeConverter
    fun fromConditionJson(json: String): List<Condition> {
        // Filter conditions are round-tripped the same way, giving an empty list when the parse
        // result is null.
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Condition?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toConditionJson(report: List<Condition>): String {
        return jsonParser.toJson(report,
            object : TypeToken<ArrayList<Condition?>?>() {}.type) ?: "[]"
    }


    //Distribution Option ---------------------------------------------------
    @TypeConverter
    fun fromDistributionOptionJson(json: String): List<DistributionOption> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<DistributionOption?>?>() {}.type) ?: emptyList()
    }


    @TypeConverter
    fun toDistributionOptionJson(value: List<DistributionOption>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<DistributionOption?>?>() {}.type) ?: "[]"
    }


    // List<Field>
    @TypeConverter
    fun fromFieldJson(json: String): List<Field> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Field?>?>() {}.type) ?: emptyList()
    }

    @TypeConverter
    fun toFieldJson(value: List<Field>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<Field?>?>() {}.type) ?: "[]"
    }

    // NotApplicable - Not Nullable
    @TypeConverter
    fun fromNotApplicableJson(json: String): NotApplicable {
        // For the types marked Not Nullable (NotApplicable, OtherComment, OtherOption,
        // Representation, Stats), a null parse result is replaced by an instance built with the
        // no-argument constructor, so callers get an object instead of null.
        return jsonParser.fromJson(json,
            object : TypeToken<NotApplicable?>() {}.type) ?: NotApplicable()
    }


    @TypeConverter
    fun toNotApplicableJson(value: NotApplicable): String {
        // "{}" is the empty JSON object, the same shape the reader above parses.
        return jsonParser.toJson(value,
            object : TypeToken<NotApplicable?>() {}.type) ?: "{}"
    }

    // List<Option>
    @TypeConverter
    fun fromOptionJson(json: String): List<Option> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Option?>?>() {}.type) ?: emptyList()
    }


    @TypeConverter
    fun toOptionJson(value: List<Option>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<Option?>?>() {}.type) ?: "[]"
    }

    // OtherComment - Not Nullable
    @TypeConverter
    fun fromOtherCommentJson(json: String): OtherComment {
        return jsonParser.fromJson(json,
            object : TypeToken<OtherComment?>() {}.type) ?: OtherComment()
    }


    @TypeConverter
    fun toOtherCommentJson(value: OtherComment): String {
        return jsonParser.toJson(value,
            object : TypeToken<OtherComment?>() {}.type) ?: "{}"
    }

    // OtherOption - Not Nullable
    @TypeConverter
    fun fromOtherOptionJson(json: String): OtherOption {
        return jsonParser.fromJson(json,
            object : TypeToken<OtherOption?>() {}.type) ?: OtherOption()
    }


    @TypeConverter
    fun toOtherOptionJson(value: OtherOption): String {
        return jsonParser.toJson(value,
            object : TypeToken<OtherOption?>() {}.type) ?: "{}"
    }

    // Representation - Not Nullable
    @TypeConverter
    fun fromRepresentationJson(json: String): Representation {
        return jsonParser.fromJson(json,
            object : TypeToken<Representation?>() {}.type) ?: Representation()
    }


    @TypeConverter
    fun toRepresentationJson(value: Representation): String {
        return jsonParser.toJson(value,
            object : TypeToken<Representation?>() {}.type) ?: "{}"
    }

    // List<Row>
    @TypeConverter
    fun fromRowJson(json: String): List<Row> {
        return jsonParser.fromJson(json,
            object : TypeToken<ArrayList<Row?>?>() {}.type) ?: emptyList()
    }


    @TypeConverter
    fun toRowJson(value: List<Row>): String {
        return jsonParser.toJson(value,
            object : TypeToken<ArrayList<Row?>?>() {}.type) ?: "[]"
    }

    // Stats- Not Nullable
    @TypeConverter
    fun fromStatsJson(json: String): Stats {
        // Stats follows the same Not Nullable rule: a null parse gives Stats() with its default
        // field values.
        return jsonParser.fromJson(json,
            object : TypeToken<Stats?>() {}.type) ?: Stats()
    }

    @TypeConverter
    fun toStatsJson(value: Stats): String {
        // Writing "{}" when serialization yields null keeps the stored text a JSON object, so a
        // later read still goes through the parser.
        return jsonParser.toJson(value,
            object : TypeToken<Stats?>() {}.type) ?: "{}"
    }
}
