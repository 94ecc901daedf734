/*
 * Shows a list of response filters and marks the one the activity reports as selected. Each row is
 * built from one JSONObject in the filter array. Binding stores that object and the row position
 * as tags on the row. A tap reads both tags back and hands them to the activity's selectFilter.
 */
package com.zoho.survey.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.advanceoptions.delete.SelectDeleteRespFilter;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteRespFilterListAdapter extends RecyclerView.Adapter{

    public SelectDeleteRespFilter activity;
    JSONArray filterArray;
    LayoutInflater layoutInflater;

    /**
     * The tag holds the JSONObject set during binding, so toString() and re-parsing give
     * selectFilter a new object with the same content. The position is read from the second tag
     * key.
     */
    View.OnClickListener filterClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject filterObj = new JSONObject(v.getTag().toString());
                activity.selectFilter(filterObj, Integer.parseInt(v.getTag(R.id.select_qn_cond).toString()));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * The activity serves two roles: it receives filter selections and it supplies the selected
     * index used when binding.
     */
    public DeleteRespFilterListAdapter(SelectDeleteRespFilter activity, JSONArray filterArray){
        this.activity = activity;
        this.filterArray = filterArray;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference. The caller must notify the adapter before rows and getItemCount
     * reflect the new array.
     */
    public void setFilterArray(JSONArray array){
        this.filterArray = array;
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {

        public View filterItemLayout;
        public ImageView selectedFilterImage;
        public CustomTextView filterName;

        public FilterViewHolder(View v) {
            super(v);

            filterItemLayout = (View) v.findViewById(R.id.filter_item_layout);
            selectedFilterImage = (ImageView) v.findViewById(R.id.selected_filter_image);
            filterName = (CustomTextView) v.findViewById(R.id.filter_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        try {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.delete_resp_filter_list_item, parent, false);
            return new FilterViewHolder(rootView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            if (holder instanceof FilterViewHolder) {
                setFilterDetails((FilterViewHolder) holder, position);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Throws if the position is past the array end or the entry is not an object. The exception is
     * logged and the row keeps whatever the recycled holder showed before.
     */
    void setFilterDetails(final FilterViewHolder holder, final int position){

        try {
            JSONObject filterObj = filterArray.getJSONObject(position);
            holder.filterItemLayout.setTag(filterObj);
            // The position goes under a separate key so it does not overwrite the filter object
            // stored by the plain setTag above.
            holder.filterItemLayout.setTag(R.id.select_qn_cond, position);

            // INVISIBLE rather than GONE keeps the icon's space, so filter names stay aligned
            // whether or not a row is selected. The icon follows the activity's index only when
            // rows are rebound.
            holder.selectedFilterImage.setVisibility(position == activity.getSelectedIndex() ? View.VISIBLE : View.INVISIBLE);

            // A missing "name" shows as an empty label rather than failing the bind.
            holder.filterName.setText(StringUtils.decodeSpecialChars(filterObj.optString("name","")));

            holder.filterItemLayout.setOnClickListener(filterClickLis);
        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 when no array has been set.
        int count = 0;

        try {
            if (filterArray != null) {
                count = filterArray.length();
            }
        } catch (Exception e){
            LoggerUtil.logException(e);
        }
        return count;
    }
}
