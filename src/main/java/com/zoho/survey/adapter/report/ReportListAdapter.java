/*
 * Shows report names as a single-type list and, when a row is tapped, passes the chosen report to
 * the hosting ReportsActivity. Binding stores each row's position as a tag on the clickable parent
 * view. The click listener reads the tag back to find the name in the list. Taps only change the
 * report when there is a network connection; otherwise a no-network snackbar is shown.
 */
package com.zoho.survey.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.util.common.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ReportListAdapter extends RecyclerView.Adapter {

    /**
     * The only view type, returned for every position.
     */
    final int zs_DEFAULT_REPORT = 0;
    View.OnClickListener reportItemClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Without a network connection, no report change happens and a snackbar is shown
                // instead.
                if (NetworkUtils.haveNetworkConnection(context)) {
                    // The tag was set to the row index in setReportItemDetails; the same index
                    // selects both the name and the value passed to the activity.
                    int reportIndex = Integer.parseInt(v.getTag().toString());
                    String selReport = reportList.get(reportIndex);
                    if (context instanceof ReportsActivity) {
                        ((ReportsActivity) context).checkAndChangeReportSpinner(reportIndex, selReport);
                    }
                } else {
                    // This casts the context to ReportsActivity without the instanceof check used
                    // above; any failure is caught and logged below.
                    SnackBarUtils.showNoNetworkSnackBar(context, ((ReportsActivity) context).getReportSummaryParent());
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    Context context;
    List<String> reportList = new ArrayList<>();

    public ReportListAdapter(Context context, List<String> reportList) {
        try {
            this.context = context;
            // The constructor copies the given list, and a null list becomes an empty one.
            this.reportList = reportList != null ? new ArrayList<>(reportList) : new ArrayList<String>();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setReportList(List<String> reportList) {
        // Unlike the constructor, this stores the given list directly without copying it and
        // without notifying the RecyclerView.
        this.reportList = reportList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toolbar_report_list_item, parent, false);
            return new DefReportItemViewHolder(v);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof DefReportItemViewHolder) {
                setReportItemDetails((DefReportItemViewHolder) holder, position);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void setReportItemDetails(DefReportItemViewHolder defReportItemViewHolder, int index) {
        try {
            defReportItemViewHolder.reportTitle.setText(reportList.get(index));
            defReportItemViewHolder.reportItemParent.setTag(index);
            defReportItemViewHolder.reportItemParent.setOnClickListener(reportItemClickLis);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        try {
            return reportList != null ? reportList.size() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return zs_DEFAULT_REPORT;
    }

    public class DefReportItemViewHolder extends RecyclerView.ViewHolder {

        View  dividerLine, reportItemParent;
        TextView reportTitle;
        ImageView selectedTick;

        public DefReportItemViewHolder(View v) {
            super(v);
            try {
                // The row reuses a popup option layout: the tick is hidden and the divider is
                // shown for every report row.
                reportItemParent = v.findViewById(R.id.qn_cond_popup_item_parent);
                reportTitle = v.findViewById(R.id.option_text);
                selectedTick = v.findViewById(R.id.icon_selected_img);
                selectedTick.setVisibility(View.GONE);
                dividerLine = v.findViewById(R.id.option_line);
                dividerLine.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

}
