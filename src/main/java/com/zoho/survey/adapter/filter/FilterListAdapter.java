/*
 * Lists saved filters in a RecyclerView, one row per JSON object in the filter array, and passes
 * taps back to the SelectFilterActivity. Each bound row stores its filter object as the tag of
 * both the row and its edit icon. The two shared click listeners read that tag back, take the "id"
 * and call changeSelectedFilter or editFilterIntent on the activity. The tick shows on the row
 * whose "id" matches the activity's current filter id at bind time.
 */
package com.zoho.survey.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.filter.SelectFilterActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterListAdapter extends RecyclerView.Adapter
{
    public SelectFilterActivity activity;
    /**
     * Replaced by setFilterArray, which does not notify the adapter, so rows only change once the
     * caller triggers a refresh.
     */
    JSONArray filterArray;
    LayoutInflater layoutInflater;

    public FilterListAdapter(SelectFilterActivity activity, JSONArray filterArray)
    {
        this.activity = activity;
        this.filterArray = filterArray;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFilterArray(JSONArray filterArray)
    {
        this.filterArray = filterArray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        try
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.filter_list_item, parent, false);
            FilterViewHolder filterViewHolder = new FilterViewHolder(view);
            return filterViewHolder;
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
        // Reached only if inflating the row threw.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            // Holders of any other type are left untouched.
            if (holder instanceof FilterViewHolder)
            {
                setFilterDetails((FilterViewHolder) holder, position);
            }
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    void setFilterDetails(FilterViewHolder holder, int position)
    {
        try
        {
            // A position past the end of the array throws here, and the row keeps whatever it
            // showed before.
            JSONObject filterDetails = filterArray.getJSONObject(position);
            holder.filterItemLayout.setTag(filterDetails);
            holder.editFilterImage.setTag(filterDetails);

            // A filter with no "id" compares as an empty string. INVISIBLE rather than GONE keeps
            // the tick's space, so unticked rows keep the same layout.
            holder.selectedFilterImage.setVisibility(filterDetails.optString("id", "").equals(activity.getCurrentFilterId())?View.VISIBLE:View.INVISIBLE);
            holder.editFilterImage.setVisibility(filterDetails.optBoolean("userCreated")?View.VISIBLE:View.GONE); //Edit filter option is only for user-created filters
            holder.filterName.setText(StringUtils.decodeSpecialChars(filterDetails.optString("name", "")));

            holder.filterItemLayout.setOnClickListener(filterClickLis);
            holder.editFilterImage.setOnClickListener(editFilterLis);
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * One listener instance serves every row, and the tapped row is known only through its view
     * tag.
     */
    View.OnClickListener filterClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            try
            {
                // The tag holds a JSONObject, whose toString gives JSON text that is parsed again
                // here. A missing "id" falls back to "0", and the true flag is passed to
                // changeSelectedFilter unchanged.
                JSONObject filterDetails = new JSONObject(view.getTag().toString());
                activity.changeSelectedFilter(filterDetails.optString("id","0"), true);
            }
            catch (Exception e)
            {
                LoggerUtil.logException(e);
            }
        }
    };

    View.OnClickListener editFilterLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            try
            {
                JSONObject filterDetails = new JSONObject(view.getTag().toString());
                // Reachable only for user-created filters, because the edit icon is GONE for all
                // others.
                activity.editFilterIntent(filterDetails.optString("id","0"));
            }
            catch (Exception e)
            {
                LoggerUtil.logException(e);
            }
        }
    };

    @Override
    public int getItemCount()
    {
        try
        {
            // A null array shows an empty list.
            return filterArray != null ? filterArray.length() : 0;
        }

        catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder
    {
        public View filterItemLayout;
        public ImageView selectedFilterImage;
        public ImageView editFilterImage;
        public CustomTextView filterName;

        public FilterViewHolder(View v)
        {
            super(v);
            filterItemLayout = (View) v.findViewById(R.id.filter_item_layout);
            selectedFilterImage = (ImageView) v.findViewById(R.id.selected_filter_image);
            editFilterImage = (ImageView) v.findViewById(R.id.filter_edit_icon);
            filterName = (CustomTextView) v.findViewById(R.id.filter_name);
        }
    }
}
