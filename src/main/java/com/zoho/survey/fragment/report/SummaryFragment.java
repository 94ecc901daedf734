/*
 * Builds the list in code for one report tab, requests that tab's summary and fills the list from
 * the reply. loadSummary picks the report type and view id by position and sends the request with
 * this fragment as listener. onApiCallSuccess flattens every page's questions into one array,
 * completes each one from its survey definition and hands them to a SummaryFragmentAdapter.
 * Success and failure both end in checkAndDismissFragmentDialog, with 200 or 0. touchEnabled,
 * switched through the two touch methods, decides whether the list intercepts drag moves.
 */
package com.zoho.survey.fragment.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.adapter.report.SummaryFragmentAdapter;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.constants.APIConstants;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * One summary tab of ReportsActivity (positions 0-3: default, custom, trend and cross-tab
 * reports). With canLoadData set it loads the responses summary of the tab's selected report
 * and filter and lists its questions in a SummaryFragmentAdapter; the list carries the tag
 * "recyclerView_<position>" that ReportsActivity looks for.
 */
public class SummaryFragment extends Fragment implements ViewApiResponseListener {
    /**
     * Indexed by tab position. Positions 0 and 1 both map to "customreports", and the viewId
     * passed with them tells the two apart; for example, position 2 sends "trendreports".
     */
    static final String[] REPORT_TYPES = {"customreports", "customreports", "trendreports", "crosstabs"};
    RecyclerView recyclerView;
    boolean touchEnabled = true;
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        position = args.getInt("position");
        // The list is the whole view, so nothing is inflated. Its tag is set before it is
        // returned, so the activity can find it by tag once it is attached.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setTag("recyclerView_" + position);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // While a chart row is dragged, the list leaves the touches to it.
                return !touchEnabled && e.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // Tabs created without canLoadData show an empty list and send no request.
        if (args.getBoolean("canLoadData")) {
            loadSummary();
        }
        return recyclerView;
    }

    void loadSummary() {
        try {
            Bundle args = getArguments();
            ReportsActivity activity = (ReportsActivity) requireActivity();
            // The view id for this tab is read from the activity's list at this fragment's
            // position. The same index is read again when the reply arrives.
            String viewId = activity.getCurrentViewIdList().get(position);
            String url = ApiBuilder.INSTANCE.getSurveySummaryUrl(args.getBoolean("isShared"), args.getString("portalId"),
                    args.getString("departmentId"), args.getString("surveyId"), REPORT_TYPES[position], viewId, args.getString("filterId"));
            // The reply comes back to onApiCallSuccess or onApiCallFailure of this fragment under
            // the tag "summary".
            new ApiRequestManager().doApiRequest(1003, 0, url, "summary", null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /** Scroll state of the summary list (idle while no list is shown). */
    public int getScrollState() {
        return recyclerView != null ? recyclerView.getScrollState() : RecyclerView.SCROLL_STATE_IDLE;
    }

    /** Stops the list from taking touches while a chart inside it is being dragged. */
    public void disableTouchRecyclerView() {
        touchEnabled = false;
    }

    public void enableTouchRecyclerView() {
        touchEnabled = true;
    }

    @Override
    public void onApiCallSuccess(String requestTag, Object apiResponse) {
        try {
            ReportsActivity activity = (ReportsActivity) getActivity();
            if (activity == null || !(apiResponse instanceof JSONObject)) {
                return;
            }
            JSONObject response = (JSONObject) apiResponse;
            Bundle args = getArguments();
            // The questions of all pages in one list; qnInPages holds how many each page has.
            JSONArray questions = new JSONArray();
            ArrayList<Integer> qnInPages = new ArrayList<>();
            JSONArray pages = response.optJSONArray("pages");
            // A reply with no "pages" array skips the loop, and the adapter is built with an empty
            // question list.
            for (int i = 0; pages != null && i < pages.length(); i++) {
                JSONArray pageQns = pages.getJSONObject(i).optJSONArray("questions");
                // A page without a questions array counts as 0 and still adds an entry, so
                // qnInPages stays aligned with the pages. For example, pages holding 3, none and 2
                // questions give qnInPages [3, 0, 2] and 5 questions.
                int count = pageQns != null ? pageQns.length() : 0;
                for (int j = 0; j < count; j++) {
                    // The summary carries counts only; the question's number, text and option/row/column
                    // messages the rows show come from the survey's own question.
                    JSONObject qn = pageQns.getJSONObject(j);
                    JSONObject def = activity.getQnsListById(qn.optString("id"));
                    // Copies only the keys the summary lacks, so summary values win over the
                    // definition's.
                    for (Iterator<String> keys = def != null ? def.keys() : Collections.<String>emptyIterator(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!qn.has(key)) {
                            qn.put(key, def.get(key));
                        }
                    }
                    if (def != null) {
                        // optJSONArray yields null for a missing array, and org.json's put with
                        // null removes the key, so absent options, rows or columns leave no stale
                        // entry.
                        qn.put("optionMsgs", def.optJSONArray("options")).put("rowMsgs", def.optJSONArray("rows"))
                                .put("stackColOptions", def.optJSONArray("columns"));
                    }
                    // Each question gets its own representation URL for this tab's view, keyed by
                    // the question id.
                    qn.put(APIConstants.REP_URL, ApiBuilder.INSTANCE.getSurveyDefaultRepresentationUrl(args.getBoolean("isShared"), args.getString("portalId"),
                            args.getString("departmentId"), args.getString("surveyId"), activity.getCurrentViewIdList().get(position), position, false, qn.optString("id")));
                    // A pageId is added from the enclosing page only when the question does not
                    // carry one.
                    if (!qn.has("pageId")) {
                        qn.put("pageId", pages.getJSONObject(i).optString("id"));
                    }
                    questions.put(qn);
                }
                qnInPages.add(count);
            }
            SummaryFragmentAdapter adapter = new SummaryFragmentAdapter(activity, position, activity, this, args.getString("filterId"),
                    activity.getCurrentViewIdList().get(position), response, response.optInt("resCount", args.getInt("resCount")), qnInPages);
            adapter.setSummaryResponse(questions);
            recyclerView.setAdapter(adapter);
            activity.checkAndDismissFragmentDialog(position, 200);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void onApiCallFailure(String requestTag, boolean isUnKnownError, String errorMessage) {
        if (getActivity() != null) {
            ((ReportsActivity) getActivity()).checkAndDismissFragmentDialog(position, 0);
        }
    }

    @Override
    public void onNoNetWorkFound(String requestTag) {
        // A missing network is handled like a failed call, so the activity still gets the dismiss
        // call with 0.
        onApiCallFailure(requestTag, false, "");
    }

    @Override
    public void onShowOfflineData(String requestTag) {
    }

    @Override
    public void onPermissionDenied(String requestTag) {
    }

    @Override
    public void onFeatureRestricted(String requestTag) {
    }

    @Override
    public void onApiCallInitiated(String requestTag) {
    }

    @Override
    public void onApiCallTerminated(String requestTag) {
    }
}
