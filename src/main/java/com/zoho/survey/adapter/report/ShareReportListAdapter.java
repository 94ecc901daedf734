/*
 * Lists shared reports or scheduled reports, depending on whether the host activity is a
 * ScheduledReportListActivity. It also has an empty-state row type with a blank message and image.
 * Binding puts each report's JSON object on the row and on its edit icon as tags. The click
 * listeners rebuild the object from the tag's text and call back into the activity: the edit path
 * passes the report id, and the share path passes the whole object. Tapping a row edits it in the
 * scheduled list and shares it in the shared list; the edit icon always edits.
 */
package com.zoho.survey.adapter.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.advanceoptions.schedule.ScheduledReportListActivity;
import com.zoho.survey.activity.report.advanceoptions.share.ShareReportListActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ShareReportListAdapter extends RecyclerView.Adapter {

    // View type codes. onCreateViewHolder treats anything other than zs_VIEW_REPORT as the
    // empty-state row.
    private final int zs_VIEW_REPORT = 0, zs_VIEW_EMPTY = 1;
    private ShareReportListActivity activity;
    private JSONArray reportArray;
    private String mErrorMessage;

    public ShareReportListAdapter(ShareReportListActivity activity, JSONArray reportList) {
        this.activity = activity;
        this.reportArray = reportList;
        // The default blank message depends on the host activity type; setErrorMessage can replace
        // it later with another string resource.
        mErrorMessage = activity.getResources().getString(activity instanceof ScheduledReportListActivity ?
                R.string.blank_scheduled : R.string.blank_shared);
    }

    // Stores the array by reference and does not notify the RecyclerView.
    public void setReportArray(JSONArray reportArray) {
        this.reportArray = reportArray;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            if (i != zs_VIEW_REPORT) {
                View v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.empty_survey_list, viewGroup, false);
                return new EmptyReportListHolder(v);
            } else {
                View v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.filter_list_item, viewGroup, false);
                return new ShareReportViewHolder(v);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            if (viewHolder instanceof ShareReportViewHolder) {
                setReportDetails((ShareReportViewHolder) viewHolder, i);
            } else if (viewHolder instanceof EmptyReportListHolder) {
                setEmptyDetails((EmptyReportListHolder) viewHolder);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setErrorMessage(int blankMessage) {
        mErrorMessage = activity.getResources().getString(blankMessage);
    }

    private void setEmptyDetails(@NonNull EmptyReportListHolder emptySurveyListHolder) {
        try {
            emptySurveyListHolder.emptyReportList.setText(mErrorMessage);
            emptySurveyListHolder.emptyReportList.setText(activity.getResources().getString(
                    activity instanceof ScheduledReportListActivity ? R.string.blank_scheduled : R.string.blank_shared)
            );
            // The blank-state image is chosen by activity type: the schedule image for scheduled
            // lists and the share image otherwise.
            emptySurveyListHolder.blankStateImage.setImageResource(
                    activity instanceof ScheduledReportListActivity ? R.drawable.ic_blank_schedule : R.drawable.ic_blank_share);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object obj;
        try {
            // If the lookup fails, the row becomes an empty-state row. A JSONException, for
            // example on a bad index, returns that type without logging, and any other failure is
            // logged first.
            obj = reportArray.get(position);
        } catch (JSONException e) {
            return zs_VIEW_EMPTY;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return zs_VIEW_EMPTY;
        }
        if (obj != null) {
            return zs_VIEW_REPORT;
        }
        return zs_VIEW_EMPTY;
    }

    void setReportDetails(ShareReportViewHolder ShareReportViewHolder, int i) {
        try {
            JSONObject jsonObject = reportArray.getJSONObject(i);

            // The JSON object itself is the tag, so the listeners need no index; they read its
            // text form.
            ShareReportViewHolder.reportItemLayout.setTag(jsonObject);
            // In the scheduled list a row tap opens the editor; in the shared list it goes to
            // shareReport. The edit icon below always edits.
            ShareReportViewHolder.reportItemLayout.setOnClickListener(activity instanceof ScheduledReportListActivity ?
                    editReportLis : shareReportListener);
            ShareReportViewHolder.editReportImage.setTag(jsonObject);
            ShareReportViewHolder.editReportImage.setOnClickListener(editReportLis);
            // Special characters in the stored name are decoded before display; a missing name
            // shows as an empty string.
            ShareReportViewHolder.reportName.setText(StringUtils.decodeSpecialChars(jsonObject.optString("name", "")));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    View.OnClickListener editReportLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Parses the tag's text into a new JSONObject, so the activity gets a copy rather
                // than the object bound to the row.
                JSONObject obj = new JSONObject(v.getTag().toString());
                // A report without an "id" is passed on as "-1".
                activity.editShareReportIntent(obj.optString("id", "-1"));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    View.OnClickListener shareReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject obj = new JSONObject(v.getTag().toString());
                activity.shareReport(obj);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    @Override
    public int getItemCount() {
        try {
            // A null array counts as zero rows.
            return reportArray != null ? reportArray.length() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    public class EmptyReportListHolder extends RecyclerView.ViewHolder {
        public CustomTextView emptyReportList;
        public ImageView blankStateImage;

        public EmptyReportListHolder(View v) {
            super(v);
            try {
                // Holder for the empty-state row; its text and image are set in setEmptyDetails.
                emptyReportList = v.findViewById(R.id.empty_survey_list);
                blankStateImage = v.findViewById(R.id.blank_state_image);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    private static class ShareReportViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView reportName;
        public View reportItemLayout;
        public ImageView selectedReportImage, editReportImage;

        public ShareReportViewHolder(View v) {
            super(v);
            // Reuses the filter list row layout: the selection image is always hidden, and the
            // edit icon takes the edit listener.
            reportItemLayout = v.findViewById(R.id.filter_item_layout);
            selectedReportImage = v.findViewById(R.id.selected_filter_image);
            selectedReportImage.setVisibility(View.GONE);
            editReportImage = v.findViewById(R.id.filter_edit_icon);
            reportName = v.findViewById(R.id.filter_name);
        }
    }
}
