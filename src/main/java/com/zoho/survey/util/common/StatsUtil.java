/*
 * Fills the stats area of a summary view holder with inflated views showing mean, median, standard
 * deviation, variance, range and least/most frequent values, all read from a question's summary
 * JSON. setStatsData is the entry point: it picks one of three renderers from the question type
 * and tabPos, and each renderer clears vh.statsLinearLayout, adds a stats_header view and then
 * appends one or more stats_row views. Range and frequency fields are filled by
 * getNumericStatsOptions, which shows values as given, or by getGenChStatsOptions, which maps
 * option ids to option messages. Each method catches and logs its own exceptions, so malformed
 * JSON yields default text, placeholder text or a null view rather than an exception.
 */
package com.zoho.survey.util.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zoho.survey.R;
import com.zoho.survey.adapter.report.SummaryFragmentAdapter;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built from a context and a tab position, which every renderer below reads from these fields
 * instead of taking them as parameters.
 */
public class StatsUtil {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The value 2 switches type checks to the trend sets (TREND_NUMERIC_STATS, or
     * GEN_NUMERIC_STATS applied to originalType in matrix rows), and makes choice stats take
     * other-option text from the option with id "0".
     */
    int tabPos = 0;

    public StatsUtil(Context context, int tabPos) {
        try {
            this.context = context;
            // If context is null the exception is logged and layoutInflater stays null, so every
            // later inflate call throws and is caught by the renderer that made it.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.tabPos = tabPos;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Chooses a renderer from the type. For example, tabPos 0 with a multiple-choice type, or
     * tabPos 2 with a type in TREND_NUMERIC_STATS, gives one row for the whole question. Matrix
     * types, cross-tab types whose originalType is a matrix type, and demo types give one row per
     * matrix row. A type that matches none of these leaves statsLinearLayout exactly as it was.
     */
    public void setStatsData(JSONObject summaryObj, SummaryFragmentAdapter.DefaultSummaryViewHolder vh) {
        try {
            // getString throws when "type" is absent, so nothing is rendered and the exception is
            // only logged.
            String type = summaryObj.getString("type");
            // On tab 2 only trend numeric types take this branch; multiple-choice and filling
            // types on that tab fall through to the matrix check.
            if ((tabPos == 2 && QuestionConstants.Companion.getTREND_NUMERIC_STATS().contains(type))
                || (tabPos != 2 && (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(type) || QuestionConstants.Companion.getFILLING_TYPE_QUESTIONS().contains(type))))
                setNumMulChStatsData(summaryObj, vh);
            else if (QuestionConstants.Companion.getMATRIX_TYPE_QUESTIONS().contains(type)
                    || (QuestionType.CrossTab.INSTANCE.getType().contains(type)
                    && QuestionConstants.Companion.getMATRIX_TYPE_QUESTIONS().contains(summaryObj.optString("originalType","")))
                    || QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(type)) {
                // Only the exact matrix drop-down type gets the nested row-and-column layout;
                // other matrix, cross-tab and demo types use the flat row renderer.
                if (type.equals(QuestionType.MatrixDropDown.INSTANCE.getType()))
                    setMatrixDDStatsData(summaryObj, vh);
                else
                    setMatrixQnStatsData(summaryObj, vh);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows both the drop-down choice group and the column group in the header and titles the
     * column with R.string.column. It clears statsLinearLayout first, so binding the same holder
     * again does not stack old rows.
     */
    void setMatrixDDStatsData(JSONObject summaryObj, SummaryFragmentAdapter.DefaultSummaryViewHolder vh) {
        try {
            vh.statsLinearLayout.removeAllViews();
            // Inflated without a parent, so the root's layout_ attributes from the XML are not
            // applied; addView gives it the container's default layout params.
            View headerLayout = layoutInflater.inflate(R.layout.stats_header, null, false);
            View choiceGroup = headerLayout.findViewById(R.id.matrix_dd_choice_group);
            choiceGroup.setVisibility(View.VISIBLE);
            View columnsGroup = headerLayout.findViewById(R.id.column_group);
            columnsGroup.setVisibility(View.VISIBLE);
            CustomTextView columnTitleTv = headerLayout.findViewById(R.id.column_title);
            columnTitleTv.setText(context.getResources().getString(R.string.column));
            vh.statsLinearLayout.addView(headerLayout);
            setMatrixDDStatOptions(summaryObj, vh);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The rows and rowMsgs arrays are paired by index, so rowMsgs needs at least as many entries
     * as rows. Otherwise getJSONObject throws and the remaining rows are skipped, while rows
     * already added stay.
     */
    public void setMatrixDDStatOptions(JSONObject summaryObj, SummaryFragmentAdapter.DefaultSummaryViewHolder vh) {
        try {
            JSONArray mDRowsArr = summaryObj.getJSONArray("rows");
            JSONArray rowMsgsArr = summaryObj.getJSONArray("rowMsgs");
            // Read with optJSONArray, so it may be null. It is shared by every row and gives the
            // column label at each column index.
            JSONArray columnMsgsArr = summaryObj.optJSONArray("column_msgs_group");

            for (int i = 0; i < mDRowsArr.length(); i++) {
                JSONObject rowObj = mDRowsArr.getJSONObject(i);
                JSONObject msgObj = rowMsgsArr.getJSONObject(i);
                // A row without "msg" is labelled with the empty-stats placeholder; the label is
                // then decoded with decodeSpecialChars.
                String msg = msgObj.optString("msg", context.getResources().getString(R.string.empty_stats));
                msg = StringUtils.decodeSpecialChars(msg);
                vh.statsLinearLayout.addView(getMatrixDDRowStats(msg, rowObj, columnMsgsArr, summaryObj));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one row view that holds a nested view for each column. Column i of this row is paired
     * with message i of the shared column list. For example, two rows with three columns each
     * produce two row views, each containing three stats_row views.
     */
    View getMatrixDDRowStats(String rowMsg, JSONObject rowObj, JSONArray columnMsgsArr, JSONObject summaryObj) {
        try {
            View layout = layoutInflater.inflate(R.layout.stats_row_matrix_dd, null, false);
            CustomTextView rowTitleTV = layout.findViewById(R.id.row_value);
            rowTitleTV.setText(rowMsg);
            LinearLayout columnsParent = layout.findViewById(R.id.row_columns_parent);
            // Clears the freshly inflated container so that only the generated column views end up
            // in it.
            columnsParent.removeAllViews();
            JSONArray columnsArr = rowObj.getJSONArray("columns");
            for (int i = 0; i < columnsArr.length(); i++) {
                JSONObject optMsgObj = columnMsgsArr.getJSONObject(i);
                String msg = optMsgObj.optString("msg", context.getResources().getString(R.string.empty_stats));
                JSONObject optRowObj = columnsArr.getJSONObject(i);
                // Passing the column's message object lets getMatrixRowStats take its drop-down
                // branch and use that column's "options" array to resolve ids.
                View colLayout = getMatrixRowStats(msg, optRowObj, summaryObj, optMsgObj);
                columnsParent.addView(colLayout);
            }
            return layout;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * Builds one stats_row for a drop-down column. The label comes from optMsgObj's "msg", and
     * mean, median, standard deviation and variance come from rowObj's "stats", each defaulting to
     * "0". Range and frequency are resolved through the "options" of optMsgObj.
     */
    View getMatrixDDSingleRowStats(JSONObject rowObj, JSONObject optMsgObj, JSONObject summaryObj) {
        try {
            View layout = layoutInflater.inflate(R.layout.stats_row, null, false);
            View choiceGroup = layout.findViewById(R.id.choice_group);
            choiceGroup.setVisibility(View.VISIBLE);
            String notAppMsg = null;
            if (rowObj.has("notApplicable"))
                notAppMsg = StringUtils.decodeSpecialChars(rowObj.getJSONObject("notApplicable").optString("msg", null));

            CustomTextView choicesValueTV = layout.findViewById(R.id.choices_value);
            String choiceVal = optMsgObj.optString("msg", context.getResources().getString(R.string.empty_stats));
            choicesValueTV.setText(choiceVal);
            CustomTextView meanTV = layout.findViewById(R.id.mean_value);
            CustomTextView medianTV = layout.findViewById(R.id.median_value);
            CustomTextView stdDevTV = layout.findViewById(R.id.std_dev_value);
            CustomTextView varianceTV = layout.findViewById(R.id.variance_value);

            // Read with getJSONObject, so a row with no "stats" makes this method log the error
            // and return null.
            JSONObject statsObj = rowObj.getJSONObject("stats");
            meanTV.setText(statsObj.optString("mean", "0"));
            medianTV.setText(statsObj.optString("median", "0"));
            stdDevTV.setText(statsObj.optString("standardDeviation", "0"));
            varianceTV.setText(statsObj.optString("variance", "0"));

            layout = getMatrixDDStatsOptions(layout, statsObj, summaryObj, optMsgObj.getJSONArray("options"));
            return layout;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * Hides the drop-down choice group but keeps the column group, and titles the column according
     * to the question type before adding one row per matrix row.
     */
    void setMatrixQnStatsData(JSONObject summaryObj, SummaryFragmentAdapter.DefaultSummaryViewHolder vh) {
        try {
            String type = summaryObj.getString("type");
            vh.statsLinearLayout.removeAllViews();
            View headerLayout = layoutInflater.inflate(R.layout.stats_header, null, false);
            View choiceGroup = headerLayout.findViewById(R.id.matrix_dd_choice_group);
            choiceGroup.setVisibility(View.GONE);
            View columnsGroup = headerLayout.findViewById(R.id.column_group);
            columnsGroup.setVisibility(View.VISIBLE);
            CustomTextView columnTitleTv = headerLayout.findViewById(R.id.column_title);
            // The title is null only when the resource lookup threw, in which case the title view
            // keeps its text from the layout.
            String columnTitle = getMatrixChColumnTitle(type);
            if (columnTitle != null)
                columnTitleTv.setText(columnTitle);

            vh.statsLinearLayout.addView(headerLayout);
            setMatrixStatOptions(summaryObj, vh);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Starts from R.string.row and replaces it for three exact types: Ranking gives
     * R.string.choices, ImageStarRating gives R.string.image_label and CrossTab gives
     * R.string.row_qn_choice. Returns null if a lookup throws.
     */
    public String getMatrixChColumnTitle(String type) {
        try {
            String columnTitle = context.getResources().getString(R.string.row);
            if (type.equals(QuestionType.Ranking.INSTANCE.getType()))
                columnTitle = context.getResources().getString(R.string.choices);
            else if (type.equals(QuestionType.ImageStarRating.INSTANCE.getType()))
                columnTitle = context.getResources().getString(R.string.image_label);
            else if (type.equals(QuestionType.CrossTab.INSTANCE.getType()))
                columnTitle = context.getResources().getString(R.string.row_qn_choice);

            return columnTitle;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * Same index pairing of rows and rowMsgs as the drop-down version. It passes a null message
     * object, so getMatrixRowStats never takes its drop-down branch from this caller.
     */
    public void setMatrixStatOptions(JSONObject summaryObj, SummaryFragmentAdapter.DefaultSummaryViewHolder vh) {
        try {
            JSONArray mDRowsArr = summaryObj.getJSONArray("rows");
            JSONArray rowMsgsArr = summaryObj.getJSONArray("rowMsgs");

            for (int i = 0; i < mDRowsArr.length(); i++) {
                JSONObject rowObj = mDRowsArr.getJSONObject(i);
                JSONObject msgObj = rowMsgsArr.getJSONObject(i);
                String msg = msgObj.optString("msg", context.getResources().getString(R.string.empty_stats));
                msg = StringUtils.decodeSpecialChars(msg);
                vh.statsLinearLayout.addView(getMatrixRowStats(msg, rowObj, summaryObj, null));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills one stats_row with the row label and the four summary statistics, then picks how to
     * fill range and frequency. Numeric handling applies to the rating and ranking types, or on
     * tab 2 to an originalType in GEN_NUMERIC_STATS. Any other non-drop-down type resolves ids
     * against "stackColOptions". A drop-down type resolves ids against its column options, but
     * only when optMsgObj is given.
     */
    View getMatrixRowStats(String rowMsg, JSONObject rowObj, JSONObject summaryObj, JSONObject optMsgObj) {
        try {
            String type = summaryObj.getString("type");
            // When "originalType" is absent it defaults to the matrix star rating type, which is
            // then the value tested against GEN_NUMERIC_STATS on tab 2.
            String originalType = summaryObj.optString("originalType",QuestionType.MatrixStarRating.INSTANCE.getType());
            View layout = layoutInflater.inflate(R.layout.stats_row, null, false);
            View choiceGroup = layout.findViewById(R.id.choice_group);
            choiceGroup.setVisibility(View.VISIBLE);

            String notAppMsg = null;
            // A row-level "notApplicable" message is kept so that the numeric branch can use it
            // when the summary has no not-applicable entry of its own.
            if (rowObj.has("notApplicable"))
                notAppMsg = StringUtils.decodeSpecialChars(rowObj.getJSONObject("notApplicable").optString("msg", null));

            CustomTextView choicesValueTV = layout.findViewById(R.id.choices_value);
            choicesValueTV.setText(rowMsg);
            CustomTextView meanTV = layout.findViewById(R.id.mean_value);
            CustomTextView medianTV = layout.findViewById(R.id.median_value);
            CustomTextView stdDevTV = layout.findViewById(R.id.std_dev_value);
            CustomTextView varianceTV = layout.findViewById(R.id.variance_value);

            JSONObject statsObj = rowObj.optJSONObject("stats");
            // These values are shown as given, with "0" for a missing key, and unlike the
            // single-row renderer they are not decoded.
            meanTV.setText(statsObj.optString("mean", "0"));
            medianTV.setText(statsObj.optString("median", "0"));
            stdDevTV.setText(statsObj.optString("standardDeviation", "0"));
            varianceTV.setText(statsObj.optString("variance", "0"));

            // Example: with tabPos 0 and type Ranking the numeric branch runs with this row's
            // notAppMsg. With tabPos 2 the type check is skipped and originalType alone decides. A
            // drop-down row reached with a null optMsgObj matches no branch, so its range and
            // frequency views keep their layout text.
            if ((tabPos != 2
                && (type.equals(QuestionType.MatrixStarRating.INSTANCE.getType())
                    || type.equals(QuestionType.MatrixLikertRating.INSTANCE.getType())
                    || type.equals(QuestionType.ImageStarRating.INSTANCE.getType())
                    || type.equals(QuestionType.Ranking.INSTANCE.getType())))
                || (tabPos == 2
                && QuestionConstants.Companion.getGEN_NUMERIC_STATS().contains(originalType)))
                layout = getNumericStatsOptions(layout, statsObj, summaryObj, notAppMsg);
            else if (!type.equals(QuestionType.MatrixDropDown.INSTANCE.getType()))
                layout = getMatrixChStatsOptions(layout, statsObj, summaryObj);
            else if (type.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) && optMsgObj != null)
                layout = getMatrixDDStatsOptions(layout, statsObj, summaryObj, optMsgObj.getJSONArray("options"));

            return layout;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * Hides both header groups and adds a single row for the whole question. If
     * getNumMulChStatOptions returns null, addView throws on the null child, the exception is
     * logged and only the header remains.
     */
    void setNumMulChStatsData(JSONObject summaryObj, SummaryFragmentAdapter.DefaultSummaryViewHolder vh) {
        try {
            vh.statsLinearLayout.removeAllViews();
            View headerLayout = layoutInflater.inflate(R.layout.stats_header, null, false);
            View choiceGroup = headerLayout.findViewById(R.id.matrix_dd_choice_group);
            choiceGroup.setVisibility(View.GONE);
            View columnsGroup = headerLayout.findViewById(R.id.column_group);
            columnsGroup.setVisibility(View.GONE);
            vh.statsLinearLayout.addView(headerLayout);

            View rowLayout = getNumMulChStatOptions(summaryObj);
            vh.statsLinearLayout.addView(rowLayout);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Joins the decoded strings with ", ". For example ["3","5"] gives "3, 5", and an empty array
     * gives the empty-stats placeholder. If reading an element throws, the text joined up to that
     * point is returned.
     */
    public String getItemsInIDArray(JSONArray jsonArray) {
        String freqVal = context.getResources().getString(R.string.empty_stats);
        try {
            if (jsonArray.length() > 0) {
                freqVal = StringUtils.decodeSpecialChars(jsonArray.getString(0));
                for (int i = 1; i < jsonArray.length(); i++)
                    freqVal = freqVal + ", " + StringUtils.decodeSpecialChars(jsonArray.getString(i));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return freqVal;
    }

    /**
     * Maps each id to its option message and joins the results with ", ". An empty array gives "".
     * An id with no matching option adds an empty part, so ids ["a","x"], where only "a" maps to
     * "Red", give "Red, ".
     */
    public String getMsgsFromIDArray(JSONArray jsonArray, JSONArray options) {
        String freqVal = "";
        try {
            if (jsonArray.length() > 0) {
                freqVal = getOptionMsgById(jsonArray.getString(0), options);
                for (int i = 1; i < jsonArray.length(); i++)
                    freqVal = freqVal + ", " + getOptionMsgById(jsonArray.getString(i), options);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return freqVal;
    }

    /**
     * Linear scan that returns the decoded "msg" of the first option whose "id" matches ignoring
     * case. It returns "" when nothing matches or an error occurs. An option without "id" is
     * compared as "".
     */
    public String getOptionMsgById(String optionId, JSONArray options) {
        try {
            for (int i = 0; i < options.length(); i++) {
                JSONObject optionObj = options.getJSONObject(i);
                String id = optionObj.optString("id", "");
                if (id.equalsIgnoreCase(optionId)) {
                    String msg = optionObj.optString("msg", "");
                    msg = StringUtils.decodeSpecialChars(msg);
                    return msg;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return "";
    }

    /**
     * Builds the single row for the whole question from the top-level "stats" object, which is
     * required. The choice label group is hidden because there is no per-row label, and each
     * statistic is decoded and defaults to "0".
     */
    public View getNumMulChStatOptions(JSONObject summaryObj) {
        try {
            String type = summaryObj.getString("type");
            View layout = layoutInflater.inflate(R.layout.stats_row, null, false);
            View choiceGroup = layout.findViewById(R.id.choice_group);
            choiceGroup.setVisibility(View.GONE);

            CustomTextView meanTV = layout.findViewById(R.id.mean_value);
            CustomTextView medianTV = layout.findViewById(R.id.median_value);
            CustomTextView stdDevTV = layout.findViewById(R.id.std_dev_value);
            CustomTextView varianceTV = layout.findViewById(R.id.variance_value);

            JSONObject statsObj = summaryObj.getJSONObject("stats");
            String meanVal = statsObj.optString("mean", "0");
            meanVal = StringUtils.decodeSpecialChars(meanVal);
            meanTV.setText(meanVal);

            String medianVal = statsObj.optString("median", "0");
            medianVal = StringUtils.decodeSpecialChars(medianVal);
            medianTV.setText(medianVal);

            String stdDevVal = statsObj.optString("standardDeviation", "0");
            stdDevVal = StringUtils.decodeSpecialChars(stdDevVal);
            stdDevTV.setText(stdDevVal);

            String varianceVal = statsObj.optString("variance", "0");
            varianceVal = StringUtils.decodeSpecialChars(varianceVal);
            varianceTV.setText(varianceVal);

            // Example: with tabPos 0, a type in GEN_NUMERIC_STATS gets numeric range and
            // frequency, while a multiple-choice type outside that set resolves ids against
            // "optionMsgs". The three-argument overload is used, so only a summary-level
            // not-applicable message can appear.
            if ((tabPos == 2 && QuestionConstants.Companion.getTREND_NUMERIC_STATS().contains(type))
                || (tabPos != 2 && QuestionConstants.Companion.getGEN_NUMERIC_STATS().contains(type)))
                layout = getNumericStatsOptions(layout, statsObj, summaryObj);
            else
                layout = getMulChStatsOptions(layout, statsObj, summaryObj);

            return layout;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * Returns the decoded "otherMsg", or "" when the summary has none.
     */
    public String getOtherOption(JSONObject summaryObj) {
        try {
            String otherVal = summaryObj.optString("otherMsg", "");
            otherVal = StringUtils.decodeSpecialChars(otherVal);
            return otherVal;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return "";
    }

    /**
     * A summary-level "notApplicable" entry takes precedence even when its "msg" is empty. The
     * passed row message is used only when that entry is absent, and "" is returned when neither
     * exists.
     */
    public String getNotApplicableMsg(JSONObject summaryObj, String notAppMsg) {
        try {
            if (summaryObj.has("notApplicable")) {
                JSONObject naObj = summaryObj.getJSONObject("notApplicable");
                String msg = naObj.optString("msg", "");
                msg = StringUtils.decodeSpecialChars(msg);
                return msg;
            } else if (notAppMsg != null)
                return notAppMsg;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return "";
    }

    /**
     * Treats an empty value or the empty-stats placeholder as nothing and replaces it. For example
     * "" with "Other" gives "Other", and "A, B" with "Other" gives "A, B, Other".
     */
    public String appendOtherOption(String value, String optionValue) {
        try {
            if (value.length() > 0 && !value.equals(context.getResources().getString(R.string.empty_stats)))
                value = value + ", " + optionValue;
            else
                value = optionValue;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return value;
    }

    /**
     * Checked in a fixed order: the key named by type ("from" or "to") holding an option id, then
     * "otherOption", then "notApplicable", then the placeholder. So a range with both an id and
     * otherOption shows only the option message.
     */
    public String getMulChRangeText(String type, JSONObject rangeObj, JSONArray options, JSONObject summaryObj) {
        try {
            if (rangeObj.has(type))
                return getOptionMsgById(rangeObj.optString(type, ""), options);
            else if (rangeObj.has("otherOption"))
                return (tabPos == 2) ? getOptionMsgById("0", options) : getOtherOption(summaryObj);
            else if (rangeObj.has("notApplicable"))
                return getNotApplicableMsg(summaryObj, null);
            else
                return context.getResources().getString(R.string.empty_stats);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return context.getResources().getString(R.string.empty_stats);
        }
    }

    /**
     * Text is built only when "ids" or "otherOption" is present, so a frequency entry carrying
     * only "notApplicable" shows the placeholder. Example: ids ["1"] mapping to "Yes" plus
     * otherOption gives "Yes, " followed by the other text.
     */
    public String getMulChFreqValText(JSONObject freqObj, JSONArray options, JSONObject summaryObj) {
        String freqVal = context.getResources().getString(R.string.empty_stats);

        try {
            if (freqObj.has("ids") || freqObj.has("otherOption")) {
                freqVal = "";
                if (freqObj.has("ids"))
                    freqVal = getMsgsFromIDArray(freqObj.getJSONArray("ids"), options);
                if (freqObj.has("otherOption"))
                    freqVal = appendOtherOption(freqVal, (tabPos == 2) ? getOptionMsgById("0", options) : getOtherOption(summaryObj));
                if (freqObj.has("notApplicable"))
                    freqVal = appendOtherOption(freqVal, getNotApplicableMsg(summaryObj, null));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return freqVal;
    }

    /**
     * Fills range from and to from "range", the lf_ views from "min" and the mf_ views from "max".
     * Each missing section shows the placeholder in both of its views. Frequencies are decoded and
     * default to "0". The same layout instance is returned, so callers may reassign it without
     * effect.
     */
    public View getGenChStatsOptions(View layout, JSONObject statsObj, JSONObject summaryObj, JSONArray options) {
        try {
            CustomTextView rangeFromTV = layout.findViewById(R.id.range_from_value);
            CustomTextView rangeToTV = layout.findViewById(R.id.range_to_value);
            CustomTextView lfFreqTV = layout.findViewById(R.id.lf_freq);
            CustomTextView lfValueTV = layout.findViewById(R.id.lf_value);
            CustomTextView mfFreqTV = layout.findViewById(R.id.mf_freq);
            CustomTextView mfValueTV = layout.findViewById(R.id.mf_value);

            if (statsObj.has("range")) {
                JSONObject rangeObj = statsObj.getJSONObject("range");
                rangeFromTV.setText(getMulChRangeText("from", rangeObj, options, summaryObj));
                rangeToTV.setText(getMulChRangeText("to", rangeObj, options, summaryObj));
            } else {
                rangeFromTV.setText(context.getText(R.string.empty_stats));
                rangeToTV.setText(context.getText(R.string.empty_stats));
            }

            if (statsObj.has("min")) {
                JSONObject lfObj = statsObj.getJSONObject("min");
                lfValueTV.setText(getMulChFreqValText(lfObj, options, summaryObj));
                String freqVal = lfObj.optString("frequency", "0");
                freqVal = StringUtils.decodeSpecialChars(freqVal);
                lfFreqTV.setText(freqVal);
            } else {
                lfValueTV.setText(context.getText(R.string.empty_stats));
                lfFreqTV.setText(context.getText(R.string.empty_stats));
            }

            if (statsObj.has("max")) {
                JSONObject mfObj = statsObj.getJSONObject("max");
                mfValueTV.setText(getMulChFreqValText(mfObj, options, summaryObj));

                String freqVal = mfObj.optString("frequency", "0");
                freqVal = StringUtils.decodeSpecialChars(freqVal);
                mfFreqTV.setText(freqVal);
            } else {
                mfValueTV.setText(context.getText(R.string.empty_stats));
                mfFreqTV.setText(context.getText(R.string.empty_stats));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return layout;
    }

    /**
     * Choice ids for single-row questions are resolved against the summary's "optionMsgs". If that
     * array is missing the error is logged and the layout is returned unfilled.
     */
    public View getMulChStatsOptions(View layout, JSONObject statsObj, JSONObject summaryObj) {
        try {
            JSONArray options = summaryObj.getJSONArray("optionMsgs");
            return getGenChStatsOptions(layout, statsObj, summaryObj, options);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return layout;
    }

    /**
     * Unlike the choice version, this also builds text when only "notApplicable" is present, and
     * the values under freqValKey are shown directly instead of being mapped through options.
     * Example: {"values":["4","5"],"otherOption":...} gives "4, 5, " followed by the other text.
     */
    public String getNumChFreqValText(JSONObject freqObj, String freqValKey, JSONObject summaryObj, String notAppMsg) {
        String freqVal = context.getResources().getString(R.string.empty_stats);

        try {
            if (freqObj.has(freqValKey) || freqObj.has("otherOption") || freqObj.has("notApplicable")) {
                freqVal = "";
                if (freqObj.has(freqValKey))
                    freqVal = getItemsInIDArray(freqObj.getJSONArray(freqValKey));
                if (freqObj.has("otherOption"))
                    freqVal = appendOtherOption(freqVal, getOtherOption(summaryObj));
                if (freqObj.has("notApplicable"))
                    freqVal = appendOtherOption(freqVal, getNotApplicableMsg(summaryObj, notAppMsg));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return freqVal;
    }

    /**
     * Same precedence as getMulChRangeText, but the from or to value is shown directly, and the
     * not-applicable text can fall back to the row-level message.
     */
    public String getNumChRangeText(String type, JSONObject rangeObj, JSONObject summaryObj, String notAppMsg) {
        try {
            if (rangeObj.has(type))
                return rangeObj.optString(type, context.getResources().getString(R.string.empty_stats));
            else if (rangeObj.has("otherOption"))
                return getOtherOption(summaryObj);
            else if (rangeObj.has("notApplicable"))
                return getNotApplicableMsg(summaryObj, notAppMsg);
            else
                return context.getResources().getString(R.string.empty_stats);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return context.getResources().getString(R.string.empty_stats);
        }
    }

    /**
     * The key holding the least and most frequent values is "msgs" for trend numeric types on tab
     * 2 and for the Nps, Slider, ResponderStatistic and Ranking types, and "values" for every
     * other type. For example, an Nps question reads min.msgs.
     */
    public View getNumericStatsOptions(View layout, JSONObject statsObj, JSONObject summaryObj, String notAppMsg) {
        try {
            String type = summaryObj.getString("type");
                String freqValKey = "values";
                if ((tabPos == 2 && QuestionConstants.Companion.getTREND_NUMERIC_STATS().contains(type))
                        || type.equals(QuestionType.Nps.INSTANCE.getType())
                        || type.equals(QuestionType.Slider.INSTANCE.getType())
                        || type.equals(QuestionType.ResponderStatistic.INSTANCE.getType())
                        || type.equals(QuestionType.Ranking.INSTANCE.getType()))
                    freqValKey = "msgs";

            CustomTextView rangeFromTV = layout.findViewById(R.id.range_from_value);
            CustomTextView rangeToTV = layout.findViewById(R.id.range_to_value);

            CustomTextView lfFreqTV = layout.findViewById(R.id.lf_freq);
            CustomTextView lfValueTV = layout.findViewById(R.id.lf_value);

            CustomTextView mfFreqTV = layout.findViewById(R.id.mf_freq);
            CustomTextView mfValueTV = layout.findViewById(R.id.mf_value);

            if (statsObj.has("range")) {
                JSONObject rangeObj = statsObj.getJSONObject("range");
                rangeFromTV.setText(getNumChRangeText("from", rangeObj, summaryObj, notAppMsg));
                rangeToTV.setText(getNumChRangeText("to", rangeObj, summaryObj, notAppMsg));
            } else {
                rangeFromTV.setText(context.getText(R.string.empty_stats));
                rangeToTV.setText(context.getText(R.string.empty_stats));
            }

            if (statsObj.has("min")) {
                JSONObject lfObj = statsObj.getJSONObject("min");
                if (lfObj.has(freqValKey))
                    lfValueTV.setText(getNumChFreqValText(lfObj, freqValKey, summaryObj, notAppMsg));
                String freqVal = lfObj.optString("frequency", "0");
                freqVal = StringUtils.decodeSpecialChars(freqVal);
                lfFreqTV.setText(freqVal);
            } else {
                lfValueTV.setText(context.getText(R.string.empty_stats));
                lfFreqTV.setText(context.getText(R.string.empty_stats));
            }

            if (statsObj.has("max")) {
                JSONObject mfObj = statsObj.getJSONObject("max");
                if (mfObj.has(freqValKey))
                    mfValueTV.setText(getNumChFreqValText(mfObj, freqValKey, summaryObj, notAppMsg));

                String freqVal = mfObj.optString("frequency", "0");
                freqVal = StringUtils.decodeSpecialChars(freqVal);
                mfFreqTV.setText(freqVal);
            } else {
                mfValueTV.setText(context.getText(R.string.empty_stats));
                mfFreqTV.setText(context.getText(R.string.empty_stats));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return layout;
    }

    public View getNumericStatsOptions(View layout, JSONObject statsObj, JSONObject summaryObj) {
        try {
            // Passes a null row message, so only a summary-level "notApplicable" entry can supply
            // not-applicable text.
            return getNumericStatsOptions(layout, statsObj, summaryObj,null);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return layout;
    }

    /**
     * Matrix choice ids are resolved against the summary's "stackColOptions" rather than
     * "optionMsgs".
     */
    public View getMatrixChStatsOptions(View layout, JSONObject statsObj, JSONObject summaryObj) {
        try {
            JSONArray options = summaryObj.getJSONArray("stackColOptions");
            return getGenChStatsOptions(layout, statsObj, summaryObj, options);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return layout;
    }

    /**
     * The options come from the caller, taken from the drop-down column message's "options", so
     * each column resolves ids against its own list.
     */
    public View getMatrixDDStatsOptions(View layout, JSONObject statsObj, JSONObject summaryObj, JSONArray options) {
        try {
            return getGenChStatsOptions(layout, statsObj, summaryObj, options);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return layout;
    }
}
