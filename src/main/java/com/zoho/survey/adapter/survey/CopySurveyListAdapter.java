/*
 * Lists surveys from a JSON array in a RecyclerView so the user can pick one to copy, and opens
 * the copy screen for the picked survey. Binding writes each row's survey id and name into view
 * tags, and the shared click listener reads them back to fill the launch intent. The intent also
 * carries the portal and department ids and the shared flag held by the adapter. An empty or null
 * array shows a single placeholder row instead of survey rows. When a search string is set,
 * matching parts of each name are highlighted on bind.
 */
package com.zoho.survey.adapter.survey;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.survey.CreateCopySurveyActivity;
import com.zoho.survey.activity.survey.CreateSurveyActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.util.common.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CopySurveyListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * isShared is handed to new row holders and to the copy screen, and searchString decides at
     * bind time whether names are highlighted.
     */
    private boolean isShared = false, isSearchMode = false;
    public CreateSurveyActivity activity;
    private String portalId, departmentId, searchString;

    /**
     * These are the only two view types getItemViewType returns: 0 for a survey row and 1 for the
     * empty-list placeholder.
     */
    private final int zs_VIEW_OWNED_SURVEY = 0, zs_VIEW_EMPTY = 1;
    public JSONArray surveyListResponse = new JSONArray();
    private int selectedIndex = -1;

    public CopySurveyListAdapter() {

    }

    /**
     * The array is assigned, not copied, so later changes the caller makes to it show up on the
     * next bind.
     */
    public CopySurveyListAdapter(CreateSurveyActivity activity, boolean isShared, String portalId, String departmentId, JSONArray surveyListResponse) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.surveyListResponse = surveyListResponse;
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.isShared = isShared;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof SurveyDetailsViewHolder) {
                try {
                    SurveyDetailsViewHolder surveyListItem = (SurveyDetailsViewHolder) holder;
                    // The position indexes the array directly, and getItemCount keeps positions
                    // within its length whenever it has entries.
                    setSurveyListData(surveyListResponse.getJSONObject(position), surveyListItem, position);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            } else if (holder instanceof ProgressViewHolder) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else if (holder instanceof EmptySurveyListHolder) {
                ((EmptySurveyListHolder) holder).emptySurveyList.setText(activity.getResources().getString(R.string.blank_survey));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The whole list is replaced rather than merged, and getItemCount and getItemViewType read the
     * new array from then on.
     */
    public void setSurveyListResponse(JSONArray surveyListResponse) {
        this.surveyListResponse = surveyListResponse;
    }

    public boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    /**
     * A null or empty value turns highlighting off from the next bind on.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setSurveyListData(final JSONObject surveyListItem, final SurveyDetailsViewHolder holder, final int position) {
        try {
            // The click listener reads the keyed id and name tags, so they must be set here before
            // the row can be tapped.
            holder.surveyItemParent.setTag(position);
            holder.surveyItemParent.setTag(R.id.survey_id, surveyListItem.optString("id"));
            holder.surveyItemParent.setTag(R.id.survey_name, surveyListItem.optString("name"));
            holder.surveyItemParent.setOnClickListener(showPreviewAndQnsLis);

            // A missing name becomes an empty string, and the decoded text is what gets shown and
            // searched.
            String inactiveSurveyName = StringUtils.decodeSpecialChars(surveyListItem.optString("name", ""));
            if (StringUtils.isEmpty(searchString)) {
                holder.surveyName.setText(inactiveSurveyName);
            } else {
                // highlightString may return null, and the plain decoded name is shown in that
                // case.
                CharSequence highlightedName = StringUtils.highlightString(inactiveSurveyName, searchString);
                holder.surveyName.setText(highlightedName != null ? highlightedName : inactiveSurveyName);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    @Override
    public int getItemCount() {
        // An empty array still yields one item so the placeholder can appear: with an empty array
        // the count is 1, getItemViewType(0) gives 1, and onCreateViewHolder builds an
        // EmptySurveyListHolder.
        if (JSONUtils.isEmptyJSONArr(surveyListResponse)) {
            return 1;
        } else {
            return surveyListResponse.length();
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (!JSONUtils.isEmptyJSONArr(surveyListResponse)) {
                // A null entry maps to the empty type. Any exception while reading the entry is
                // logged and also returns the empty type, so that row renders as the placeholder.
                Object inboxDetails = surveyListResponse.get(position);
                return inboxDetails != null ? zs_VIEW_OWNED_SURVEY : zs_VIEW_EMPTY;
            } else {
                return zs_VIEW_EMPTY;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return zs_VIEW_EMPTY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Any type other than the survey type, not just zs_VIEW_EMPTY, gets the empty layout.
            if (viewType != zs_VIEW_OWNED_SURVEY) {
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_survey_list, parent, false);
                return new EmptySurveyListHolder(v2);
            } else {
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.copy_survey_list_item, parent, false);
                return new SurveyDetailsViewHolder(v1, isShared);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * One listener instance serves every row. It works out which survey was tapped only from the
     * tags on the clicked view.
     */
    View.OnClickListener showPreviewAndQnsLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent copySurveyScreen = new Intent(activity, CreateCopySurveyActivity.class);
                copySurveyScreen.putExtra("portalId", portalId);
                copySurveyScreen.putExtra("departmentId", departmentId);
                // Both extras depend on setSurveyListData having set the keyed tags; a missing tag
                // makes toString throw, which is then logged.
                copySurveyScreen.putExtra("surveyId", v.getTag(R.id.survey_id).toString());
                copySurveyScreen.putExtra("surveyName", v.getTag(R.id.survey_name).toString());
                copySurveyScreen.putExtra("is_template", false);
                copySurveyScreen.putExtra("isShared", isShared);
                // Request code 1 routes the copy screen's result back to the hosting activity. The
                // slide-in transition is applied right after the launch.
                activity.startActivityForResult(copySurveyScreen, 1);
                activity.overridePendingTransition(R.anim.summary_slide_in_right_to_left, R.anim.hold);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Holds the row container, which receives the tags and click listener, and the name text view.
     * It does not touch adapter state, which is why it can be static.
     */
    public static class SurveyDetailsViewHolder extends RecyclerView.ViewHolder {

        CustomTextView surveyName;
        View surveyItemParent;

        public SurveyDetailsViewHolder(final View v, boolean isShared) {
            super(v);
            initializeViewHolder(v, isShared);
        }

        public void initializeViewHolder(final View v, boolean isShared) {
            try {
                surveyItemParent = v.findViewById(R.id.survey_item_parent);
                surveyName = (CustomTextView) v.findViewById(R.id.survey_name);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Holds the text view that onBindViewHolder fills with the blank-survey message.
     */
    public class EmptySurveyListHolder extends RecyclerView.ViewHolder {
        public CustomTextView emptySurveyList;

        public EmptySurveyListHolder(View view) {
            super(view);
            try {
                emptySurveyList = (CustomTextView) view.findViewById(R.id.empty_survey_list);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Holds a loading spinner that onBindViewHolder makes visible when it is handed this holder
     * type.
     */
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

    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

}
