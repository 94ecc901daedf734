/*
 * Shows one survey response in detail inside a reports screen. It either fetches the list of
 * responses and selects one, or takes a single response id from its arguments. It then fetches
 * that response and flattens its answers into display objects for IndRespondentAdapter. Setup
 * follows the fragment lifecycle: onCreate reads the host's questions and page titles plus the
 * arguments and builds the filtered responses URL, onCreateView binds the views, and
 * onActivityCreated starts the first request. Results come back through the
 * ViewApiResponseListener callbacks under the tags "indRespMetaList" and "individualResponse", and
 * parseResponse turns the answer payload into indQns and the per-section counts in qnsInPages.
 */
package com.zoho.survey.fragment.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.activity.report.individual.IndividualRespActivity;
import com.zoho.survey.activity.report.individual.SelectRespondentActivity;
import com.zoho.survey.adapter.report.EmptyListAdapter;
import com.zoho.survey.adapter.report.IndRespondentAdapter;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own API listener, so both requests report back to this instance. The host must be a
 * ReportsActivity, because onCreate casts to it and every later step calls into it.
 */
public class IndividualResponseFragment extends Fragment implements ViewApiResponseListener {
    /**
     * Application context taken in onCreate; initViews uses it for the first layout managers and
     * for the placeholder adapter's context.
     */
    private Context context;
    /**
     * Host activity. Whether it is an IndividualRespActivity decides between single-response mode
     * and list mode, and whether the status row is shown.
     */
    private ReportsActivity activity;
    private CustomTextView endDateView;
    private CustomTextView ipAddressView;
    private CustomTextView userCountTextView;
    private View respStatusParent;
    private View ipLastResponseView;
    private CustomTextView responseStatus;
    private ImageView blankStateImage;
    private LinearLayout emptyReport;
    private CustomTextView accessSurvey;
    private CustomTextView noReportsFound;
    private int resCount;
    /**
     * Shows the flattened answers; recyclerView1 below it shows only the empty-list placeholder.
     * The two are always toggled to opposite visibility.
     */
    private RecyclerView qnsRecyclerView;
    private RecyclerView recyclerView1;
    private LinearLayoutManager layoutManager;
    private LinearLayout indRespondentParent;
    private ScrollView indScrollView;

    /**
     * Gates getIndividualRespondent: no single-response request is sent while this is false. It
     * comes from the "canLoadData" argument and is forced to true in single-response mode.
     */
    private boolean canLoadData = false;
    /**
     * Position of the shown respondent inside respondentList. It is mirrored into
     * SelectRespondentActivity's static selected index by parseMetaResp.
     */
    private int index = 0;
    /**
     * Last respondent list received from the server. The selector screen receives it as a string
     * when the counter is tapped.
     */
    private JSONArray respondentList = new JSONArray();
    /**
     * Range value of the last list request, kept so the no-network retry repeats the same page.
     */
    private int metaResponseRange;

    /**
     * Replaces the answer list with a new, empty one and selects index 0. It runs from initData
     * before the arguments are read.
     */
    public void resetData() {
        try {
            indQns = new ArrayList<>();
            setIndex(0);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }
    public int getIndex() {
        return index;
    }
    public void setRespondentsCount(int respondentsCount) {
        this.respondentsCount = respondentsCount;
    }
    public int getRespondentsCount() {
        return respondentsCount;
    }
    /**
     * Length of the last non-empty respondent list. It is shown as the total in the counter, and
     * while it is zero, tapping the counter does nothing.
     */
    private int respondentsCount = 0;
    private IndRespondentAdapter adapter;
    private String departmentId;

    /**
     * Survey question definitions from the host. parseQnsInPage reads them by a running position
     * that carries on across all sections.
     */
    private JSONArray questions = new JSONArray();
    /**
     * Copy of the host's page titles, indexed by the section index that addQnInfo receives.
     */
    private ArrayList<String> pageTitles = new ArrayList<>();
    /**
     * One entry per section that got at least one matched question, each holding how many
     * questions that section added.
     */
    private ArrayList<Integer> qnsInPages = new ArrayList<>();
    /**
     * Flat list of display objects, one per matched question, in the order sections were parsed.
     * The adapter receives it.
     */
    private ArrayList<JSONObject> indQns = new ArrayList<>();
    /**
     * Filtered responses URL built in getIntentData; getIndMetaResponsesAPI appends the range to
     * it.
     */
    private String responseURL;
    /**
     * This fragment's report position in the host. It tags the recycler view, limits the refresh
     * check to the visible report, and identifies this fragment when the host dismisses its
     * dialog.
     */
    private int position;
    private String surveyId;
    private String zsShareId;
    private String portalId;
    private boolean isShared;
    private String filterId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = getActivity().getApplicationContext();
            activity = ((ReportsActivity) getActivity());
            initData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Resets the answer state before reading the arguments, so each init starts from an empty list
     * and index 0.
     */
    public void initData() {
        try {
            resetData();
            getIntentData();
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public JSONArray getRespondentList() {
        return respondentList;
    }
    public void setRespondentList(JSONArray respondentList) {
        this.respondentList = respondentList;
    }

    /**
     * Stays null until a respondent is chosen or read from the arguments; getIndividualRespondent
     * sends nothing while it is null.
     */
    private String respondentId = null;
    public void setRespondentId(String respondentId) {
        this.respondentId = respondentId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.summary_recycler_view_ind, container, false);
            try {
                initViews(view);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (activity instanceof com.zoho.survey.activity.report.individual.IndividualRespActivity) {
                parseMetaRespInd();
            } else {
                getIndMetaResponsesAPI(0);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows the respondent at index from a freshly loaded list, or switches to the empty state.
     * The success path passes the last index and errorStatus 0; the permission path passes null,
     * -1 and the permission-denied string id.
     */
    void parseMetaResp(JSONArray metaResponseData, int index, int errorStatus) {
        try {
            // A null or empty list never reaches getJSONObject(index), so the -1 index from an
            // empty list or the permission path is never used to read an entry.
            if (metaResponseData != null && metaResponseData.length() > 0) {
                setRespondentList(metaResponseData);
                qnsRecyclerView.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                emptyReport.setVisibility(View.GONE);
                setIndex(index);
                SelectRespondentActivity.setSelectedIndex(index);
                setRespondentsCount(metaResponseData.length());
                setRespondentDetails(metaResponseData.getJSONObject(index));
                userCountTextView.setVisibility(View.VISIBLE);
            } else {
                qnsRecyclerView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                emptyReport.setVisibility(View.VISIBLE);
                userCountTextView.setVisibility(View.GONE);
                // Only the permission-denied id replaces the empty-state message and hides the
                // access button; any other status keeps the layout's default text.
                if (errorStatus == R.string.e_permission_denied) {
                    noReportsFound.setText(errorStatus);
                    accessSurvey.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Fills the header for one respondent and then requests that respondent's answers. Callers
     * must have set respondentsCount and the selected index first, because the counter text reads
     * both.
     */
    public void setRespondentDetails(JSONObject responseDetails) {
        try{
            // Once the next layout pass finishes, the IP/date row is asked to come into view. The
            // listener then removes itself, so it runs a single time per call rather than on every
            // later layout.
            indScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        ipLastResponseView.getParent().requestChildFocus(ipLastResponseView, ipLastResponseView);
                    } catch (Exception e) {
                        try {
                            LoggerUtil.logException(e);
                        } catch (Exception e1) {
                            LoggerUtil.logException(e1);
                        }
                    }
                    try {
                        indScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
            // Both the scroll view and the answer list are reset to the top, so switching
            // respondents never keeps the previous scroll position.
            indScrollView.fullScroll(View.FOCUS_UP);
            indScrollView.smoothScrollTo(0, 0);
            qnsRecyclerView.scrollToPosition(0);
            // The counter is one-based. For example, selected index 4 in a list of 5 shows
            // "<response_text> 5<index_of_count>5".
            userCountTextView.setText(activity.getResources().getString(R.string.response_text) + " " + (SelectRespondentActivity.getSelectedIndex() + 1) + activity.getResources().getString(R.string.index_of_count) + getRespondentsCount());
            // A missing "id" leaves respondentId null, which stops getIndividualRespondent from
            // sending a request.
            setRespondentId(responseDetails.optString("id", null));
            ipAddressView.setText(responseDetails.optString("ipAddress", null));
            String endDate = responseDetails.optString("endDate", "");
            // Only dates longer than 11 characters are cut to their first 12. For example, a
            // 20-character value keeps characters 0 to 11, and a 10-character value is shown
            // whole.
            if(endDate.length() >11){
                endDate = endDate.substring(0,12);
            }
            endDateView.setText(endDate);
            ipLastResponseView.setVisibility(View.VISIBLE);
            // Sent last, after respondentId is set, because the request URL is built from it.
            getIndividualRespondent();
        } catch(Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Reads the host's titles and questions, then the fragment arguments. Any missing argument
     * bundle throws here, is logged, and leaves responseURL unset.
     */
    public void getIntentData() {
        try {
            // The titles are copied into a new list, while the questions array is kept as the
            // host's own reference.
            pageTitles = new ArrayList<>(activity.getPageTitleList());
            questions = activity.getQuestionsList();
            surveyId = getArguments().getString("surveyId");
            zsShareId = getArguments().getString("zsShareId");
            portalId = getArguments().getString("portalId");
            departmentId = getArguments().getString("departmentId");
            filterId = getArguments().getString("filterId");
            position = getArguments().getInt("position");
            resCount = getArguments().getInt("resCount");
            isShared = getArguments().getBoolean("isShared");
            canLoadData = getArguments().getBoolean("canLoadData");
            // The URL is built once, here, from the sharing flag, portal, department, survey and
            // filter ids. Later requests and the selector screen reuse it.
            responseURL = ApiBuilder.INSTANCE.getSurveyResponsesFilteredUrl(isShared, portalId, departmentId, surveyId, filterId);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Binds every view, attaches the scroll, counter and access listeners, and prepares both
     * recycler views. setRecyclerView runs last and replaces the answer list's layout manager set
     * up a few lines earlier.
     */
    public void initViews(View view) {
        try {
            indRespondentParent = view.findViewById(R.id.ind_respondent_parent);
            indScrollView = view.findViewById(R.id.ind_scrollview);
            // Each scroll of the container rechecks whether pull-to-refresh may be enabled.
            indScrollView.getViewTreeObserver().addOnScrollChangedListener(qnScrollLis);
            ipLastResponseView = view.findViewById(R.id.ip_last_response);
            ipAddressView = view.findViewById(R.id.ip_address);
            endDateView = view.findViewById(R.id.end_date);
            userCountTextView = view.findViewById(R.id.respondent_count);
            // Tapping the respondent counter opens the respondent selector.
            userCountTextView.setOnClickListener(selectRespondentLis);
            respStatusParent = view.findViewById(R.id.response_status_parent);
            responseStatus = view.findViewById(R.id.response_status_val);
            blankStateImage = (ImageView) view.findViewById(R.id.blank_state_image);
            blankStateImage.setImageResource(SurveyConstants.SUMMARY_BLANK_ICONS.get(4));
            emptyReport = view.findViewById(R.id.empty_report);
            accessSurvey = view.findViewById(R.id.access_survey);
            noReportsFound = view.findViewById(R.id.no_reports_found);
            accessSurvey.setOnClickListener(accessSurveyListener);
            qnsRecyclerView = view.findViewById(R.id.qn_details_recycler_view);
            recyclerView1 = view.findViewById(R.id.qn_details_recycler_view1);
            // The tag carries this fragment's report position, so the view can be found by
            // position.
            qnsRecyclerView.setTag("recyclerView_" + position);
            layoutManager = new LinearLayoutManager(context);
            qnsRecyclerView.setLayoutManager(layoutManager);
            layoutManager1 = new LinearLayoutManager(context);
            recyclerView1.setLayoutManager(layoutManager1);
            // The placeholder list gets an adapter right away, so the empty state can show without
            // waiting for data.
            recyclerView1.setAdapter(new EmptyListAdapter(activity.getApplicationContext()));
            qnsRecyclerView.setItemViewCacheSize(25);
            qnsRecyclerView.setDrawingCacheEnabled(true);
            qnsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            setRecyclerView();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Installs a new layout manager and an adapter with no data yet; parseResponse later supplies
     * the question list and page counts. scrollToQuestion uses the layout manager created here.
     */
    public void setRecyclerView() {
        try {
            qnsRecyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(activity);
            qnsRecyclerView.setLayoutManager(layoutManager);
            adapter = new IndRespondentAdapter(activity, null, null);
            qnsRecyclerView.setAdapter(adapter);
            qnsRecyclerView.setVisibility(View.VISIBLE);
            qnsRecyclerView.scrollToPosition(0);
            qnsRecyclerView.setNestedScrollingEnabled(false);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Forwards the empty-state button tap to the host's accessSurvey.
     */
    View.OnClickListener accessSurveyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                activity.accessSurvey();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Registered on the scroll container's view tree in initViews.
     */
    ViewTreeObserver.OnScrollChangedListener qnScrollLis = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            try {
                checkAndSetRefreshEnabled();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Only the report at the host's current position changes the refresh state. Refresh is enabled
     * exactly when the container is scrolled to the top (scrollY of 0 or less), and disabled if
     * the container is null.
     */
    public void checkAndSetRefreshEnabled() {
        try {
            if (this.activity.getCurrentReport() == position) {
                activity.setRefreshEnabled(indScrollView != null && indScrollView.getScrollY() <= 0);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Created in initViews for the placeholder list in recyclerView1.
     */
    private LinearLayoutManager layoutManager1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives the container a 50dp bottom margin and no top margin once answers are shown. The cast
     * requires the container's layout params to be margin params; otherwise the cast throws and is
     * logged.
     */
    void setScrollViewBottomSpace() {
        try {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indScrollView.getLayoutParams();
            params.topMargin = 0;
            params.bottomMargin = CommonUIOperations.convertDpToPx(activity, (float) 50);
            indScrollView.setLayoutParams(params);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Scrolls so the question at focusedIndex sits at the top. Indexes outside 0 to item count
     * minus 1 are ignored, and no scroll happens if that item is already the first visible one.
     */
    public void scrollToQuestion(int focusedIndex) {
        try {
            if (focusedIndex > -1 && focusedIndex < layoutManager.getItemCount()) {
                if (layoutManager.findFirstVisibleItemPosition() != focusedIndex) {
                    layoutManager.scrollToPositionWithOffset(focusedIndex, 0);
                }
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Opens the respondent selector only when a list has been loaded, that is, when
     * respondentsCount is above zero.
     */
    View.OnClickListener selectRespondentLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (IndividualResponseFragment.this.getRespondentsCount() > 0) {
                    Intent intent = new Intent(activity, SelectRespondentActivity.class);
                    // Both extras are passed as strings. String concatenation turns a null list or
                    // URL into the text "null".
                    intent.putExtra("respondentList", "" + IndividualResponseFragment.this.getRespondentList());
                    intent.putExtra("responseURL", "" + responseURL);
                    // Started through the host with request code 6, so the result goes to the
                    // host's onActivityResult rather than this fragment's.
                    activity.startActivityForResult(intent, 6);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Parses the answers only if the survey has not changed since the host loaded it. Equal
     * "modifiedDate" and "surveyModifiedTime" values parse; different ones ask the host to refresh
     * all data. With no survey object on the host, nothing happens.
     */
    public void checkResponse(JSONObject responseData) {
        try {
            if(activity.getSurveyObject() != null) {
                if (activity.getSurveyObject().getString("modifiedDate").equals(responseData.optString("surveyModifiedTime", ""))) {
                    parseResponse(responseData);
                } else {
                    activity.refreshData();
                }
            }
        } catch(Exception ex){
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Rebuilds the answer list from one response payload. Sections run in a fixed order
     * (respondent variables, custom variables, then pages), then the adapter is refreshed and the
     * bottom margin applied.
     */
    public void parseResponse(JSONObject response) {
        try {
            // A missing status becomes an empty string, which setRespStatus shows as disqualified.
            setRespStatus(response.optString("status"));
            // Both lists are cleared, not replaced, so the adapter's earlier references see the
            // reset too.
            getIndQns().clear();
            qnsInPages.clear();
            boolean hasCus = false;
            boolean hasRVar = false;
            // Running position in the survey question list. Each section picks up where the
            // previous one stopped, and that position equals the number of questions added so far.
            int listPosition = 0;
            if (response.has("respondentVariables") && response.getJSONArray("respondentVariables").length() > 0) {
                hasRVar = true;
                // Respondent variables are always section 0 and start numbering at 1, since their
                // offset is 0.
                listPosition = parseQnsInPage(listPosition, true, 0, response.getJSONArray("respondentVariables"), 0);
            }
            if (response.has("customVariables") && response.getJSONArray("customVariables").length() > 0) {
                hasCus = true;
                // Custom variables become section 1 when respondent variables exist, otherwise
                // section 0. Their offset is the count added so far, so their numbering restarts
                // at 1. For example, with 2 respondent variables, the first custom variable is
                // numbered 2 - 2 + 1 = 1.
                listPosition = parseQnsInPage(listPosition, true, listPosition, response.getJSONArray("customVariables"), hasRVar ? 1 : 0);
            }
            // A payload without "pages" throws here. The error is logged, and the adapter is not
            // updated for this response.
            parsePages(listPosition, hasCus, hasRVar, false, response.getJSONArray("pages"));

            adapter.setQuestionsList(indQns);
            adapter.setQnsInPages(qnsInPages);
            adapter.notifyDataSetChanged();
            setScrollViewBottomSpace();
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Parses each page's answered questions, continuing the running position. Pages with no
     * "questions" entry are skipped but still use up a page number.
     */
    public void parsePages(int listPosition, boolean hasCus, boolean hasRVar, boolean hasDeVar, JSONArray pages) {
        int qnsPosition = listPosition;
        try {
            for (int i = 0; i < pages.length(); i++) {
                JSONObject pageData = pages.getJSONObject(i);
                if (pageData.has("questions") && pageData.getJSONArray("questions").length() > 0) {
                    // Section index is the page number plus one for each variable section present.
                    // For example, page 2 with both respondent and custom variables becomes
                    // section 4, and that number picks the page title.
                    qnsPosition = parseQnsInPage(qnsPosition, false, listPosition, pageData.getJSONArray("questions"), i + (hasCus ? 1 : 0) + (hasRVar ? 1 : 0) + (hasDeVar ? 1 : 0));
                }
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Matches one section of response questions against the survey questions starting at
     * qnsPosition. It adds a display object for each match and returns the position reached, which
     * the next section starts from.
     */
    public int parseQnsInPage(int qnsPosition, boolean isCusVar, int cusVarCount, JSONArray questions, int pageIndex) {
        try {
            // Without survey questions nothing can be matched. A zero count is still recorded for
            // the section, and the position is returned unchanged.
            if(this.questions == null || this.questions.length() <= 0){
                getqnsInPages().add(0);
                return qnsPosition;
            }
            int temp = qnsPosition;
            boolean isFirstInPage = true;
            int questionIndexInPage = 0;
            int i = 0;
            // Walks the response questions and the survey questions side by side, matching them by id
            while (i < questions.length() && temp < this.questions.length()) {
                try {
                    JSONObject surQn = questions.getJSONObject(i);
                    JSONObject sumQn = this.questions.getJSONObject(temp);
                    // On a match, both indexes advance. On a mismatch, only the response index
                    // moves on, so the loop searches forward through the response for the current
                    // survey question and ends when either list runs out.
                    if (sumQn.getString("id").equals(surQn.getString("id"))) {
                        boolean isQnAnswered = sumQn.optString("id", "").equals(surQn.optString("id", ""));
                        JSONObject jsonObject = addQnInfo(sumQn, surQn, isCusVar, cusVarCount, pageIndex, isQnAnswered, isFirstInPage, questionIndexInPage);
                        temp++;
                        if (isQnAnswered) {
                            i++;
                        }
                        getIndQns().add(jsonObject);
                        isFirstInPage = false;
                    } else {
                        i++;
                    }
                } catch (Exception ex) {
                    LoggerUtil.logException(ex);
                }
                // Counts loop steps, not added questions. For example, match, mismatch, match
                // gives the two added questions the in-page indexes 0 and 2.
                questionIndexInPage++;
            }
            return temp;
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return qnsPosition;
    }

    /**
     * Builds one display object from a survey question definition (sumQn) and its answer from the
     * response (surveyQn). It always sets id, text, type, section, title, numbering and answered
     * state, then adds answer data in a shape that depends on the type group.
     */
    public JSONObject addQnInfo(JSONObject sumQn, JSONObject surveyQn, boolean isCusVar, int cusVarCount, int pageindex, boolean isQnAnswered, boolean isFirstInPage, int questionIndexInPage) {
        try {
            JSONObject tempQn = new JSONObject();
            String msg = getQnMsg(sumQn);
            String type = sumQn.getString("type");

            tempQn.put("id", sumQn.getString("id"));
            tempQn.put("msg", msg);
            if(sumQn.has("fields")) {
                tempQn.put("msgArray", sumQn.getJSONArray("fields"));
            }
            tempQn.put("type", type);
            tempQn.put("pageIndex", pageindex);
            // The section index must exist in pageTitles. If it does not, get throws, the outer
            // catch returns the survey definition itself, and the page count below is not updated.
            tempQn.put("pageTitle", getPageTitles().get(pageindex));
            // The position this object will take in indQns, because it is read before the object
            // is appended.
            tempQn.put("questionIndex", getIndQns().size());
            tempQn.put("qnNo", getQnNo(isCusVar, cusVarCount));
            tempQn.put("questionIndexInPage", questionIndexInPage);
            tempQn.put("isFirstInPage", isFirstInPage);

            // The first question of a section opens a new count of 1. Later questions increment
            // the count stored at the section index.
            if (isFirstInPage) {
                getqnsInPages().add(1);
            } else {
                getqnsInPages().set(pageindex, getqnsInPages().get(pageindex) + 1);
            }

            tempQn.put("isQnAnswered", isQnAnswered);

            // Types outside the multiple-choice set split into filling (file or text),
            // demographic, boolean, and a row/matrix fallback. Multiple-choice types split into
            // value types (including slider) and plain option types.
            if (!QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(type)) {
				if (QuestionConstants.Companion.getFILLING_TYPE_QUESTIONS().contains(type)) {
                    // File answers keep the file name and URL. Without an "answer" the question is
                    // marked unanswered.
                    if (QuestionConstants.Companion.getFILE_TYPE_QUESTIONS().contains(type)) {
                        try {
                            if (surveyQn.has("answer")) {
                                JSONObject answerObject = surveyQn.getJSONObject("answer");
                                tempQn.put("name", answerObject.optString("name", ""));
                                tempQn.put("url", answerObject.optString("url", ""));
                            } else {
                                tempQn.put("isQnAnswered", false);
                            }
                        } catch(Exception ex){
                            LoggerUtil.logException(ex);
                        }
                    } else {
                        try {
                            // A single answer is wrapped in a one-item array. Otherwise a
                            // non-empty "fields" array from the response is used as is, and if
                            // neither is present the question is marked unanswered.
                            if (surveyQn.has("answer")) {
                                JSONArray answerRow = new JSONArray();
                                answerRow.put(surveyQn.getString("answer"));
                                tempQn.put("answer", answerRow);
                            } else if(surveyQn.has("fields") && surveyQn.getJSONArray("fields").length() > 0) {
                                tempQn.put("answer", surveyQn.getJSONArray("fields"));
                            } else {
                                tempQn.put("isQnAnswered", false);
                            }
                        } catch(Exception ex){
                            LoggerUtil.logException(ex);
                        }
                    }
                } else if (QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(type)) {
                    try {
                        if (surveyQn.has("answer")) {
                            JSONArray answerRow = new JSONArray();
                            answerRow.put(surveyQn.getString("answer"));
                            tempQn.put("answer", answerRow);
                        } else if(surveyQn.has("fields") && surveyQn.getJSONArray("fields").length() > 0) {
                            tempQn.put("answer", surveyQn.getJSONArray("fields"));
                        } else {
                            tempQn.put("isQnAnswered", false);
                        }
                    } catch(Exception ex){
                        LoggerUtil.logException(ex);
                    }
                } else if (QuestionType.BooleanChoice.INSTANCE.getType().contains(type)) {
                    try {
                        boolean isAnswered = false;
                        // Each option id in the survey fields is compared with every response
                        // field's answer. When several match, the last match's text is kept, and
                        // without any match the question is unanswered.
                        if (surveyQn.has("fields") && sumQn.has("fields") ) {
                            for (int j = 0; j < sumQn.getJSONArray("fields").length(); j++) {
                                JSONObject sField = sumQn.getJSONArray("fields").getJSONObject(j);
                                if (sField.has("options")) {
                                    for (int k = 0; k < sField.getJSONArray("options").length(); k++) {
                                        JSONObject sOptions = sField.getJSONArray("options").getJSONObject(k);
                                        for(int l = 0; l < surveyQn.getJSONArray("fields").length(); l++) {
                                            JSONObject sVotOptions = surveyQn.getJSONArray("fields").getJSONObject(l);
                                            if (sOptions.optString("id", "").equals(sVotOptions.optString("answer", ""))) {
                                                tempQn.put("answer", sOptions.optString("msg", ""));
                                                isAnswered = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        tempQn.put("isQnAnswered", isAnswered);
                    } catch(Exception ex){
                        LoggerUtil.logException(ex);
                    }
                } else {
                    // The comment label falls back to the default other-comment title when the
                    // survey question has no "comment".
                    if (surveyQn.has("otherComment")) {
                        tempQn.put("otherComment", surveyQn.getString("otherComment"));
                        tempQn.put("otherCommentMsg", sumQn.optString("comment", activity.getResources().getString(R.string.other_comment_title)));
                    }
                    // Each response row is paired with the survey row of the same id. Only the
                    // first matching survey row is used, and response rows with no match add
                    // nothing.
                    if (surveyQn.has("rows")) {
                        JSONArray sumRowArray = surveyQn.getJSONArray("rows");

                        JSONArray sRowArray = sumQn.getJSONArray("rows");
                        JSONArray rowObjects = new JSONArray();

                        for (int i = 0; i < sumRowArray.length(); i++) {
                            JSONObject sumObject = sumRowArray.getJSONObject(i);
                            for (int j = 0; j < sRowArray.length(); j++) {
                                JSONObject sObject = sRowArray.getJSONObject(j);
                                if (sumObject.getString("id").equals(sObject.getString("id"))) {
                                    JSONObject columnObject = new JSONObject();
                                    columnObject.put("msg", sObject.getString("msg"));
                                    if (sObject.has("imageUrl")) {
                                        columnObject.put("imageUrl", sObject.getString("imageUrl"));
                                    }
                                    if (sumObject.has("notApplicableEnabled")) {
                                        columnObject.put("notApplicableEnabled", sumObject.getBoolean("notApplicableEnabled"));
                                    }
                                    // Text-box and grid matrices join column labels and answers
                                    // into one text. Other matrices resolve the answers through
                                    // the survey's columns.
                                    if (type.equals(QuestionType.MatrixTextBox.INSTANCE.getType()) || type.equals(QuestionType.MatrixGrid.INSTANCE.getType())) {
                                        columnObject.put("columns", getMatrixTextColumnMsgs(sObject, sumObject));
                                    } else {
                                        columnObject.put("columns", getColumnMsgs(sumQn, sumObject));
                                    }
                                    rowObjects.put(columnObject);
                                    break;
                                }
                            }
                        }
                        tempQn.put("rows", rowObjects);
                    } else {
                        // A question with no rows counts as answered only when it carries an
                        // other-comment.
                        tempQn.put("isQnAnswered", surveyQn.has("otherComment"));
                    }

                    if (type.equals(QuestionType.Ranking.INSTANCE.getType())) {
                        if (sumQn.optBoolean("notApplicableEnabled")) {
                            tempQn.put("notApplicableMsg", sumQn.getString("notApplicableMsg"));
                        }
                    }
                }
            } else if (QuestionConstants.Companion.getIND_MUL_VALUE_QNS().contains(type) || type.equals(QuestionType.Slider.INSTANCE.getType())) {
                try {
                    JSONArray valuesArray;
                    // Single choice shows the chosen option with its weightage; other value types
                    // keep raw values or option texts.
                    if (type.equals(QuestionType.Choice.INSTANCE.getType())) {
                        valuesArray = getWeightageOptions(sumQn, surveyQn);
                    } else {
                        valuesArray = getOptionValues(sumQn, surveyQn, type);
                    }
                    tempQn.put("values", valuesArray);
                    tempQn.put("isQnAnswered", valuesArray != null && valuesArray.length() > 0);
                    // Missing labels fall back to "0", except the slider's end label, which falls
                    // back to "100". Star ratings require "noOfStars"; if it is missing, the error
                    // is logged after "values" is already set.
                    switch (type) {
                        case "likert_rating":
                            tempQn.put("startLabel", sumQn.optString("startLabel", "0"));
                            tempQn.put("endLabel", sumQn.optString("endLabel", "0"));
                            tempQn.put("scaleFrom", sumQn.optString("scaleFrom", "0"));
                            tempQn.put("scaleTo", sumQn.optString("scaleTo", "0"));
                            break;
                        case "nps":
                            tempQn.put("startLabel", sumQn.optString("startLabel", "0"));
                            tempQn.put("endLabel", sumQn.optString("endLabel", "0"));
                            break;
                        case "star_rating":
                            tempQn.put("noOfStars", sumQn.getString("noOfStars"));
                            break;
                        case "slider":
                            tempQn.put("startLabel", sumQn.optString("startLabel", "0"));
                            tempQn.put("endLabel", sumQn.optString("endLabel", "100"));
                            break;
                    }
                } catch (Exception ex) {
                    LoggerUtil.logException(ex);
                }
            } else {
                // Remaining multiple-choice types list the chosen option texts. The question
                // counts as answered when at least one option, including an other option,
                // resolved.
                JSONArray options = getOptions(sumQn, surveyQn);
                tempQn.put("options", options);
                tempQn.put("isQnAnswered", options != null && options.length() > 0);
            }

            return tempQn;
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        // Reached only when building the object fails; the survey definition itself is then added
        // to the list.
        return sumQn;
    }

    /**
     * Joins every answered column of a matrix row into one message. For example, columns "Price" =
     * "10" and "Size" = "M" give "\nPrice - 10\nSize - M". The caller passes the survey row first
     * and the response row second, and if the two ids differ, the result is empty.
     */
    public JSONArray getMatrixTextColumnMsgs(JSONObject rowObject, JSONObject sumRowObject) {
        JSONArray columnsArray = new JSONArray();
        try {
            StringBuilder msg = new StringBuilder();
            if (rowObject.getString("id").equals(sumRowObject.getString("id"))) {
                for (int i = 0; i < rowObject.getJSONArray("columns").length(); i++) {
                    for (int j = 0; j < sumRowObject.getJSONArray("columns").length(); j++) {
                        if (rowObject.getJSONArray("columns").getJSONObject(i).getString("id").equals(sumRowObject.getJSONArray("columns").getJSONObject(j).getString("id"))) {
                            msg.append("\n");
                            msg.append(rowObject.getJSONArray("columns").getJSONObject(i).getString("msg"));
                            msg.append(" ");
                            msg.append("-");
                            msg.append(" ");
                            msg.append(sumRowObject.getJSONArray("columns").getJSONObject(j).getString("answer"));
                        }
                    }
                }
                JSONObject columnObject = new JSONObject();
                columnObject.put("msg", msg.toString());
                columnsArray.put(columnObject);
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return columnsArray;
    }

    /**
     * Resolves one response row's answers against the survey question's columns. Dropdown matrices
     * pair each answered column with its chosen option. Other column matrices map answer ids to
     * option texts, whether the answer is an array or a single id.
     */
    public JSONArray getColumnMsgs(JSONObject sumQn, JSONObject rowObject) {
        JSONArray columnsArray = new JSONArray();
        try {
            final String QuestionTypeStr = sumQn.getString("type");
            if (sumQn.has("columns")) {
                if (QuestionTypeStr.equals(QuestionType.MatrixDropDown.INSTANCE.getType())) {
                    JSONArray columnObjects = rowObject.getJSONArray("columns");
                    for (int j = 0; j < columnObjects.length(); j++) {
                        columnsArray.put(getDropDownOptionById(sumQn.getJSONArray("columns"), columnObjects.getJSONObject(j)));
                    }
                } else {
                    try {
                        JSONArray sumArray = rowObject.getJSONArray("answer");
                        for (int j = 0; j < sumArray.length(); j++) {
                            columnsArray.put(getOptionMsgById(sumQn.getJSONArray("columns"), sumArray.getString(j)));
                        }
                    } catch (JSONException ex1) {
                        String sumArray = rowObject.getString("answer");
                        columnsArray.put(getOptionMsgById(sumQn.getJSONArray("columns"), sumArray));
                    } catch (Exception ex) {
                        LoggerUtil.logException(ex);
                    }
                }
            } else {
                // Without survey columns, the row's own answer is shown. It falls back to the
                // question's not-applicable message, then to the default not-applicable text, with
                // star or scale settings added for those types.
                JSONObject columnObject = new JSONObject();
                columnObject.put("msg", rowObject.optString("answer", sumQn.optString("notApplicableMsg", activity.getResources().getString(R.string.not_app_default_msg))));
                switch (QuestionTypeStr) {
                    case "image_star_rating":
                    case "matrix_star_rating":
                        columnObject.put("noOfStars", sumQn.getString("noOfStars"));
                        break;
                    case "matrix_likert_rating":
                        columnObject.put("startLabel", sumQn.optString("startLabel", "0"));
                        columnObject.put("endLabel", sumQn.optString("endLabel", "0"));
                        columnObject.put("scaleFrom", sumQn.optString("scaleFrom", "0"));
                        columnObject.put("scaleTo", sumQn.optString("scaleTo", "0"));
                        break;
                }
                columnsArray.put(columnObject);
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return columnsArray;
    }
    /**
     * Builds column messages for a matrix row from the survey columns. Columns with options give
     * "column-option", where the last matching option wins. Columns without options give the
     * column text, or the weightage for weightage matrices. It falls back to raw column values or,
     * with no columns at all, to the default not-applicable text.
     */
    public JSONArray getColumnMsg(JSONObject sumQn, JSONObject rowObject) {
        JSONArray columnsArray = new JSONArray();
        try {
            final String QuestionTypeStr = sumQn.getString("type");
            if (sumQn.has("columns")) {
                JSONArray sumColumnArray = sumQn.getJSONArray("columns");
                JSONArray columnObjects = rowObject.getJSONArray("columns");
                for (int i = 0; i < columnObjects.length(); i++) {
                    for (int j = 0; j < sumColumnArray.length(); j++) {
                        JSONObject sumColObj = sumColumnArray.getJSONObject(j);
                        JSONObject columnObj = columnObjects.getJSONObject(i);
                        if (sumColObj.getString("id").equals(columnObj.getString("id"))) {
                            JSONObject columnObject = new JSONObject();
                            if (sumColObj.has("options")) {
                                JSONArray rowObjects = sumColObj.getJSONArray("options");
                                JSONArray optionObjects = columnObj.getJSONArray("options");
                                for (int k = 0; k < optionObjects.length(); k++) {
                                    for (int l = 0; l < rowObjects.length(); l++) {
                                        JSONObject rowObjObj = optionObjects.getJSONObject(k);
                                        JSONObject optionObj = rowObjects.getJSONObject(l);
                                        if (optionObj.getString("id").equals(rowObjObj.getString("id"))) {
                                            columnObject.put("msg", sumColObj.getString("msg") + "-" + optionObj.getString("msg"));
                                        }
                                    }
                                }
                            } else {
                                columnObject.put("msg", QuestionTypeStr.equals(QuestionType.MatrixWeightage.INSTANCE.getType())
                                        ? sumColObj.getString("weightage") : sumColObj.getString("msg"));
                            }
                            columnsArray.put(columnObject);
                        }
                    }
                }
            } else if (rowObject.has("columns")) {
                JSONArray sumArray = rowObject.getJSONArray("columns");
                for (int i = 0; i < sumArray.length(); i++) {
                    JSONObject object = sumArray.getJSONObject(i);
                    if (object.has("value")) {
                        JSONObject columnObject = new JSONObject();
                        columnObject.put("msg", object.getString("value"));
                        switch (QuestionTypeStr) {
                            case "image_star_rating":
                            case "matrix_star_rating":
                                columnObject.put("noOfStars", sumQn.getString("noOfStars"));
                                break;
                            case "matrix_likert_rating":
                                columnObject.put("startLabel", sumQn.optString("startLabel", "0"));
                                columnObject.put("endLabel", sumQn.optString("endLabel", "0"));
                                columnObject.put("scaleFrom", sumQn.optString("scaleFrom", "0"));
                                columnObject.put("scaleTo", sumQn.optString("scaleTo", "0"));
                                break;
                        }
                        columnsArray.put(columnObject);
                    }
                }
            } else {
                JSONObject columnObject = new JSONObject();
                columnObject.put("msg", activity.getResources().getString(R.string.not_app_default_msg));
                columnsArray.put(columnObject);
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return columnsArray;
    }

    /**
     * Maps the answer ids of an option question to option texts. The first argument is the survey
     * definition and the second is the response. An "otherOption" answer is appended with its
     * label, and null is returned only if building the array fails.
     */
    public JSONArray getOptions(JSONObject optionObjects, JSONObject sumQn) {
        try {
            JSONArray optionsArray = new JSONArray();

            if (optionObjects.has("options") && sumQn.has("answer")) {
                JSONArray rowObjects = optionObjects.getJSONArray("options");
                try {
                    JSONArray array = sumQn.getJSONArray("answer");
                    for (int j = 0; j < array.length(); j++) {
                        optionsArray.put(getOptionMsgById(rowObjects, array.getString(j)));
                    }
                } catch (JSONException ex1) {
                    optionsArray.put(getOptionMsgById(rowObjects, sumQn.getString("answer")));
                } catch (Exception ex) {
                    LoggerUtil.logException(ex);
                }
            }

            if (sumQn.has("otherOption")) {
                JSONObject optionObject = new JSONObject();
                optionObject.put("msg", sumQn.getString("otherOption"));
                optionObject.put("otherMsg", optionObjects.optString("otherMsg", activity.getResources().getString(R.string.other_option)));
                optionsArray.put(optionObject);
            }

            return optionsArray;
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return null;
    }

    /**
     * Collects display values for value-type questions. Array answers are mapped through the
     * survey options, while a single answer is shown as its raw text, as for a slider or rating
     * value. An "otherOption" entry is appended.
     */
    public JSONArray getOptionValues(JSONObject optionObjects, JSONObject sumQn, String QuestionTypeStr) {
        try {
            JSONArray valuesArray = new JSONArray();

            if (sumQn.has("answer")) {
                try {
                    JSONArray array = sumQn.getJSONArray("answer");
                    for (int j = 0; j < array.length(); j++) {
                        valuesArray.put(getOptionMsgById(optionObjects.optJSONArray("options"), array.getString(j)));
                    }
                } catch (JSONException ex1) {
                    try {
                        JSONObject optionObject = new JSONObject();
                        optionObject.put("msg", sumQn.getString("answer"));
                        valuesArray.put(optionObject);
                    } catch (Exception ex) {
                        LoggerUtil.logException(ex);
                        return null;
                    }
                } catch (Exception ex) {
                    LoggerUtil.logException(ex);
                }
            }

            if (sumQn.has("otherOption")) {
                JSONObject optionObject = new JSONObject();
                optionObject.put("msg", sumQn.getString("otherOption"));
                optionObject.put("otherMsg", optionObjects.optString("otherMsg", activity.getResources().getString(R.string.other_option)));
                valuesArray.put(optionObject);
            }
            return valuesArray;
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return null;
    }

    /**
     * Finds the single chosen option by id and shows it with its weightage between the prefix and
     * suffix strings. It returns null when there is no answer and an empty array when no option id
     * matches.
     */
    public JSONArray getWeightageOptions(JSONObject optionObjects, JSONObject sumQn) {
        try {
            if (sumQn.has("answer")) {
            String answer = sumQn.getString("answer");
            JSONArray optionsArray = new JSONArray();
            JSONArray rowObjects = optionObjects.getJSONArray("options");
            for (int j = 0; j < rowObjects.length(); j++) {
                JSONObject optionObject = rowObjects.getJSONObject(j);
                if (optionObject.getString("id").equals(answer)) {
                    JSONObject optionObj = new JSONObject();
                    optionObj.put("msg", optionObject.getString("msg") + activity.getResources().getString(R.string.weight_prefix) + optionObject.getString("weightage") + activity.getResources().getString(R.string.weight_suffix));
                    optionsArray.put(optionObj);
                }
             }
             return optionsArray;
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return null;
    }

    /**
     * Finds the survey column matching a response dropdown column and labels it "column - option".
     * If the option lookup fails, only the column text is kept. Returns null when no column id
     * matches.
     */
    public JSONObject getDropDownOptionById(JSONArray columns, JSONObject columnObject) {
        try {
            for (int i = 0; i < columns.length(); i++) {
                JSONObject column = columns.getJSONObject(i);
                if (column.getString("id").equals(columnObject.getString("id"))) {
                    JSONObject columnObj = new JSONObject();
                    String colMsg = column.getString("msg");
                    try {
                        colMsg = colMsg + " - " + getOptionMsgById(column.getJSONArray("options"), columnObject.getString("answer")).getString("msg");
                    } catch(Exception ex) {
                        LoggerUtil.logException(ex);
                    }
                    columnObj.put("msg", colMsg);
                    return columnObj;
                }
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return null;
    }

    /**
     * Linear search for the option whose id equals answer. It returns a new object with its text,
     * plus weightage and image URL when present, or null when nothing matches or options is null.
     */
    public JSONObject getOptionMsgById(JSONArray options, String answer) {
        try {
            for (int i = 0; i < options.length(); i++) {
                JSONObject optionObject = options.getJSONObject(i);
                if (optionObject.getString("id").equals(answer)) {
                    JSONObject optionObj = new JSONObject();
                    String msg = optionObject.getString("msg");
                    if (optionObject.has("weightage")) {
                        msg = msg + activity.getResources().getString(R.string.weight_prefix) + optionObject.getString("weightage") + activity.getResources().getString(R.string.weight_suffix);
                    }
                    optionObj.put("msg", msg);
                    if (optionObject.has("imageUrl")) {
                        optionObj.put("imageUrl", optionObject.getString("imageUrl"));
                    }
                    return optionObj;
                }

            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return null;
    }

    /**
     * Numbers a question as prefix plus its one-based position within its own section group, found
     * by subtracting the offset from the current list size. For example, a list size of 5 with
     * offset 3 gives number 3. Variables use the custom-variable prefix; page questions use the
     * general prefix.
     */
    public String getQnNo(boolean isCusVar, int cusVarCount) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(isCusVar ? activity.getResources().getString(R.string.cv_qn_prefix) : activity.getResources().getString(R.string.gn_qn_prefix));
            stringBuilder.append(getIndQns().size() - cusVarCount + 1);
            return stringBuilder.toString();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Picks the question text: "msg" if present, otherwise the field texts joined by ", ",
     * otherwise a fixed text for heading/descriptive items. Any other case, or a failure, yields
     * an empty string.
     */
    public String getQnMsg(JSONObject questionObj) {
        try {
            if(questionObj.has("msg")) {
                return questionObj.getString("msg");
            } else if(questionObj.has("fields")) {
                JSONArray fieldsArray = questionObj.getJSONArray("fields");
                String msg = "";
                for (int i = 0; i < fieldsArray.length(); i++) {
                   JSONObject fieldsObj = fieldsArray.getJSONObject(i);
                   msg += ", " + fieldsObj.getString("msg");
                }
                // Each field adds ", " before its text, so the first two characters are dropped.
                // For example, fields A and B build ", A, B" and return "A, B". With an empty
                // fields array the substring throws, and "" is returned.
                return msg.substring(2);
            } else if(questionObj.getString("type").equals(QuestionType.HeadingDescriptive.INSTANCE.getType())) {
                 return activity.getResources().getString(R.string.heading_descriptive_msg);
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return "";
    }

    /**
     * Labels 1 through noOfStars. For example, 3 gives [1, 2, 3], and 0 or a negative count gives
     * an empty array.
     */
    public JSONArray getRatingLabels(int noOfStars) {
        JSONArray labels = new JSONArray();
        for (int i = 0; i < noOfStars; ) {
            i++;
            try {
                labels.put(i);
            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
        return labels;
    }

    /**
     * Labels from scaleFrom to scaleTo inclusive. For example, 0 to 4 gives five labels, and a
     * start above the end gives an empty array.
     */
    public JSONArray getRatingLabels(int scaleFrom, int scaleTo) {
        JSONArray labels = new JSONArray();
        for (int i = scaleFrom; i <= scaleTo; i++) {
            try {
                labels.put(i);
            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
        return labels;
    }

    /**
     * Collects each field's text in order. On the first field without "msg", it stops and returns
     * what it has gathered so far.
     */
    public JSONArray getQnMsgArray(JSONArray fields) {
        JSONArray msgList = new JSONArray();
        try {
            for (int i = 0; i < fields.length(); i++) {
                msgList.put(fields.getJSONObject(i).getString("msg"));
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return msgList;
    }

    public ArrayList<JSONObject> getIndQns() {
        return indQns;
    }

    public ArrayList<String> getPageTitles() {
        return pageTitles;
    }

    public ArrayList<Integer> getqnsInPages() {
        return qnsInPages;
    }

    /**
     * Maps the response status to text and color, ignoring case. Anything other than "partial" or
     * "completed", including an empty status, shows as disqualified. The row stays hidden in
     * single-response mode.
     */
    public void setRespStatus(String status) {
        try {
            int statusColor;
            int statusId;
            if (status.equalsIgnoreCase("partial")) {
                statusId = R.string.partial;
                statusColor =  R.color.status_partial;
            } else if (status.equalsIgnoreCase("completed")) {
                statusId = R.string.completed;
                statusColor =  R.color.status_completed;
            } else {
                statusId = R.string.disqualified;
                statusColor =  R.color.status_disqualified;
            }
            responseStatus.setText(activity.getResources().getString(statusId));
            responseStatus.setTextColor(activity.getResources().getColor(statusColor));
            respStatusParent.setVisibility(activity instanceof IndividualRespActivity ?  View.GONE :  View.VISIBLE);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Requests one page of the respondent list under the tag "indRespMetaList" with request code
     * 1002, remembering the range for a retry.
     */
    public void getIndMetaResponsesAPI(int startFrom) {
        try {
            metaResponseRange = startFrom;
            String url = responseURL + "&range=" + startFrom;
            ApiRequestManager apiRequestManager = new ApiRequestManager();
            apiRequestManager.doApiRequest(1002, 0, url, "indRespMetaList", null, null, this);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Requests the answers of the current respondent under the tag "individualResponse" with
     * request code 1003. Nothing is sent until data loading is allowed and a respondent id is
     * known.
     */
    public void getIndividualRespondent() {
        try {
            if (canLoadData && respondentId != null) {
                String url = ApiBuilder.INSTANCE.getSurveyRespondentUrl(isShared, portalId, departmentId, surveyId, respondentId);
                ApiRequestManager apiRequestManager = new ApiRequestManager();
                apiRequestManager.doApiRequest(1003, 0, url, "individualResponse", null, null, this);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Single-response mode: shows the answer list without the header rows, then fetches the
     * response whose id came in the "responseId" argument. Loading is forced on, whatever the
     * argument said.
     */
    void parseMetaRespInd() {
        try {
            canLoadData = true;
            qnsRecyclerView.setVisibility(View.VISIBLE);
            recyclerView1.setVisibility(View.GONE);
            emptyReport.setVisibility(View.GONE);
            setRespondentId(getArguments().getString("responseId"));
            ipLastResponseView.setVisibility(View.GONE);
            respStatusParent.setVisibility(View.GONE);
            getIndividualRespondent();
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Dispatches results by tag. Any exception here, including a cast failure, is swallowed
     * without logging.
     */
    @Override
    public void onApiCallSuccess(String queryTag, Object response) {
        try {
            switch (queryTag) {
                case "indRespMetaList": {
                    JSONArray metaResponseData = (JSONArray) response;
                    // The newest page of the list opens on its last respondent. An empty array
                    // gives index -1, which parseMetaResp sends to the empty state without reading
                    // it.
                    parseMetaResp(metaResponseData, metaResponseData.length() - 1, 0);
                    dismissDialogWithDelay(200);
                    activity.checkAndDismissFragmentDialog(position, 0);
                    break;
                }
                case "individualResponse": {
                    JSONObject responseObject = (JSONObject) response;
                    // The host's dialog is closed only in single-response mode; in list mode it
                    // was already closed when the list arrived.
                    checkResponse(responseObject);
                    if (activity instanceof IndividualRespActivity) {
                        dismissDialogWithDelay(200);
                        activity.dismissDialogWithDelay(0);
                    }
                    break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the server message as a toast, then updates the layout by tag. A list failure shows
     * the empty state with that message; a response failure only closes the host's dialog in
     * single-response mode.
     */
    @Override
    public void onApiCallFailure(String queryTag, boolean hideSnackbar, String errorMessage) {
        try {
            ToastUtils.showToast(activity, errorMessage);
            switch (queryTag) {
                case "indRespMetaList": {
                    activity.checkAndDismissFragmentDialog(position, 0);
                    qnsRecyclerView.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.VISIBLE);
                    emptyReport.setVisibility(View.VISIBLE);
                    userCountTextView.setVisibility(View.GONE);
                    noReportsFound.setText(errorMessage);
                    // The access button stays hidden only when the message equals the
                    // permission-denied text, compared without regard to case.
                    if (errorMessage.equalsIgnoreCase(getString(R.string.e_permission_denied))) {
                        accessSurvey.setVisibility(View.GONE);
                    } else {
                        accessSurvey.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case "individualResponse": {
                    if (activity instanceof IndividualRespActivity) {
                        dismissDialogWithDelay(200);
                        activity.dismissDialogWithDelay(0);
                    }
                    break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Offers a retry through the host's snackbar. The list retry repeats the last requested range,
     * and the response retry fetches the current respondent again.
     */
    @Override
    public void onNoNetWorkFound(String queryTag) {
        switch (queryTag) {
            case "indRespMetaList":
                activity.showSnackBarForIndRespondent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            getIndMetaResponsesAPI(metaResponseRange);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
                break;
            case "individualResponse":
                activity.showSnackBarForIndRespondent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            getIndividualRespondent();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
                break;
        }
    }

    public void dismissDialogWithDelay(int delay) {

    }

    @Override
    public void onApiCallInitiated(String queryTag) {

    }

    @Override
    public void onApiCallTerminated(String queryTag) {

    }

    @Override
    public void onShowOfflineData(String queryTag) {

    }

    @Override
    public void onFeatureRestricted(String queryTag) {

    }

    /**
     * A denied list request shows the empty state with the permission message; a denied
     * single-response request changes nothing.
     */
    @Override
    public void onPermissionDenied(String queryTag) {
        try {
            switch (queryTag) {
                case "indRespMetaList":
                    parseMetaResp(null, -1, R.string.e_permission_denied);
                    break;
                case "individualResponse":
                    break;
            }
        } catch (Exception ignore) {
        }
    }
}
