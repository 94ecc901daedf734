/*
 * Shows a list of survey respondents as rows, plus a loading row type, and returns the tapped
 * respondent to the calling activity. The respondent JSON array is held by reference and is the
 * one data source for view type, item count and binding. On create, the view type picks the layout
 * and holder. On bind, only respondent rows are filled in, and each gets the shared click
 * listener, with its position stored as the view tag. Tapping a row records the selection index,
 * puts the respondent's JSON text in a result intent, and finishes the activity.
 */
package com.zoho.survey.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.activity.report.individual.SelectRespondentActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.common.DateUtils;
import com.zoho.survey.util.common.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "deprecation", "ConstantConditions"})
public class IndRespondentListAdapter extends RecyclerView.Adapter {

    // View type codes returned by getItemViewType and checked in onCreateViewHolder; any code
    // other than zs_RESPONDENT inflates the progress row.
    private final int zs_RESPONDENT = 0, zs_VIEW_PROGRESS = 1;
    public SelectRespondentActivity activity;
    public View.OnClickListener selectRespondentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent;
                // The row position was stored as the tag in setRespondentDetails, so the tag's
                // text parses back to an index into the respondent array.
                int selectedRespondentIndex = Integer.parseInt(view.getTag().toString());
                // The static selected index only changes when a network connection is present, but
                // the result intent is still built and returned either way.
                if (NetworkUtils.haveNetworkConnection(activity)) {
                    SelectRespondentActivity.setSelectedIndex(selectedRespondentIndex);
                }
                intent = new Intent(activity, ReportsActivity.class);
                // If the index has no JSON object, the failure is logged and the activity still
                // finishes with RESULT_OK, but the intent carries no "selectedRespondent" extra.
                try {
                    // Concatenating with the empty string sends the respondent as JSON text, which
                    // the receiving side must parse again.
                    intent.putExtra("selectedRespondent", "" + getRespondentList().getJSONObject(selectedRespondentIndex));
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    JSONArray respondentList = new JSONArray();
    LayoutInflater layoutInflater;

    public IndRespondentListAdapter(SelectRespondentActivity activity, JSONArray respondentList) {
        this.activity = activity;
        // The array is kept by reference and not copied, so later changes to the caller's array
        // show up in this list.
        this.respondentList = respondentList;
        layoutInflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        Object obj;
        try {
            // If the lookup fails, for example when the position is out of range, the failure is
            // logged and the row falls back to a respondent row.
            obj = getRespondentList().get(position);

        } catch (Exception e) {
            LoggerUtil.logException(e);
            return zs_RESPONDENT;
        }
        // A null entry stands for the loading row
        if (obj != null) {
            return zs_RESPONDENT;
        }
        return zs_VIEW_PROGRESS;
    }

    // Replaces the array without notifying the RecyclerView, so the caller must trigger a refresh
    // itself.
    public void setRespondentList(JSONArray respondentList) {
        this.respondentList = respondentList;
    }

    public JSONArray getRespondentList() {
        return respondentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            if (i == zs_RESPONDENT) {
                View v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.respondent_list_item, viewGroup, false);
                return new RespondentViewHolder(v);
            } else {
                View v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.view_more_text_responses, viewGroup, false);
                return new ProgressViewHolder(v);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            // Progress holders have nothing to bind; only respondent rows are filled.
            if (viewHolder instanceof RespondentViewHolder) {
                setRespondentDetails((RespondentViewHolder) viewHolder, i);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void setRespondentDetails(@NonNull RespondentViewHolder respondentViewHolder, int i) {
        try {
            JSONObject jsObj = getRespondentList().getJSONObject(i);
            // The start and end dates are passed as strings, or null when missing, and the value
            // returned is cast to long and formatted as the duration text.
            long resDays = (long) DateUtils.getDayDifference(jsObj.optString("startDate", null),
                    jsObj.optString("endDate", null));
            String submittedDate = jsObj.optString("startDate", "-");
            // Keeps only the first 12 characters of a longer start date; for example, a
            // 20-character timestamp shows its first 12 characters. A missing date shows "-".
            if (submittedDate.length() > 11)
                submittedDate = submittedDate.substring(0, 12);
            // Storing the position as the tag lets the one shared listener know which row was
            // tapped.
            respondentViewHolder.respondentItemLayout.setTag(i);
            respondentViewHolder.respondentItemLayout.setOnClickListener(selectRespondentListener);

            // Rows are numbered from 1, so position 2 shows as response 3.
            respondentViewHolder.respondentIndex.setText(activity.getResources().getString(R.string.response_text)
                    + " : " + (i + 1) + " - ");
            respondentViewHolder.ipAddress.setText(activity.getResources().getString(R.string.ip_prefix)
                    + jsObj.optString("ipAddress", "-"));
            respondentViewHolder.submittedOn.setText(activity.getResources().getString(R.string.submitted_on_prefix)
                    + submittedDate);
            respondentViewHolder.duration.setText(activity.getResources().getString(R.string.duration_prefix) + com.zoho.survey.core.util.DateUtils.milliSecondsToTime(activity, resDays));
            // The tick shows only on the row whose position equals the static selected index, and
            // it is INVISIBLE elsewhere so the layout keeps its space.
            respondentViewHolder.selectedRespImage.setVisibility(SelectRespondentActivity.getSelectedIndex() == i ?
                    View.VISIBLE : View.INVISIBLE);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null array counts as zero rows.
            return getRespondentList() != null ? getRespondentList().length() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    // Holder for the loading row; it only looks up the progress bar, and binding leaves it as
    // inflated.
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            try {
                progressBar = (ProgressBar) v.findViewById(R.id.progressBarLoading);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    // Caches the text and image views of a respondent row; respondentItemLayout is the view that
    // takes clicks.
    private static class RespondentViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView respondentIndex, ipAddress, submittedOn, duration;
        public ImageView selectedRespImage;
        public View respondentItemLayout;

        public RespondentViewHolder(View v) {
            super(v);
            respondentItemLayout = v.findViewById(R.id.respondent_item_layout);

            respondentIndex = (CustomTextView) v.findViewById(R.id.respondent_index);
            ipAddress = (CustomTextView) v.findViewById(R.id.ip_address);
            duration = (CustomTextView) v.findViewById(R.id.duration);
            selectedRespImage = (ImageView) v.findViewById(R.id.selected_resp_image);
            submittedOn = (CustomTextView) v.findViewById(R.id.submitted_on);
        }
    }
}
