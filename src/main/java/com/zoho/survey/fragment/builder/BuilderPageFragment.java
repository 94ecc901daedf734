/*
 * Shows one survey page in the builder: a page label, and the page's untrashed questions in a
 * RecyclerView. It offers a popup to add a question by type or open the trash list, and a
 * per-question menu to edit, clone, move or delete. The page JSON arrives in the fragment
 * arguments and is filtered into a live untrashed list that the adapter is given. Every add, edit
 * or delete changes that list and also the host activity's copy through addQnInPage,
 * updateQnInPage or deleteQnInPage. Adding and editing run in NewQuestionActivity and return
 * through onActivityResult. A normal delete shows an undo row, and a timer sends the DELETE about
 * two seconds later; only one pending delete is kept, guarded by the fragment's monitor.
 */
package com.zoho.survey.fragment.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.activity.builder.NewQuestionActivity;
import com.zoho.survey.activity.builder.SurveyBuilderActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.activity.survey.MoveQuestionActivity;
import com.zoho.survey.activity.survey.TrashedQnsListActivity;
import com.zoho.survey.adapter.builder.BuilderSurveyQnsAdapter;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.SurveyUtil;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyStringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The host must be a SurveyBuilderActivity, because onCreate and initValues cast getActivity() to
 * it. A different host makes the cast throw; that is only logged and leaves activity null.
 */
public class  BuilderPageFragment extends Fragment {
    View addQuestion;
    View surveyBuilderParent;
    CustomTextView pageIndex;
    CustomTextView pageName;
    RecyclerView recyclerView;
    /**
     * This order is the order of the add-question popup. setPopupView appends the trash entry
     * after these 24 types, so popup index 24 opens the trash list. Each entry is also the key
     * looked up in QUESTION_API_TYPES.
     */
    private final ArrayList<Integer> questionTypes = new ArrayList<>(Arrays.asList(R.string.qt_mul_choice_one_ans, R.string.qt_mul_choice_mul_ans, R.string.qt_dropdown, R.string.qt_image_type,
            R.string.qt_rating_scale, R.string.qt_star_rating,
            R.string.qt_nps, R.string.qt_slider_scale, R.string.qt_ranking, R.string.qt_matrix_choice_one_ans,
            R.string.qt_matrix_choice_mul_ans, R.string.qt_matrix_rating_scale, R.string.qt_matrix_star_rating, R.string.qt_matrix_dropdown, R.string.qt_single_line, R.string.qt_multiple_lines,
            R.string.qt_numeric, R.string.qt_email, R.string.qt_full_name, R.string.qt_contact_information, R.string.qt_calendar, R.string.qt_signature, R.string.qt_file_upload, R.string.qt_heading_desc));
    /*Key : Strings Resources ; Value : Question API Type*/
    @SuppressWarnings("serial")
    private static final LinkedHashMap<Integer, String> QUESTION_API_TYPES = new LinkedHashMap<Integer, String>(){
        {
            // Double-brace initialisation fills the map once when the class loads, and
            // LinkedHashMap keeps this insertion order. Lookups go by the string resource id
            // picked in the popup; get returns null for an id that is not put here.
            put(R.string.qt_mul_choice_one_ans, QuestionType.SingleChoice.INSTANCE.getType());
            put(R.string.qt_mul_choice_mul_ans, QuestionType.MultipleChoice.INSTANCE.getType());
            put(R.string.qt_dropdown, QuestionType.SingleDropDown.INSTANCE.getType());
            put(R.string.qt_image_type, QuestionType.ImageSingleChoice.INSTANCE.getType());
            put(R.string.qt_image_mul_choice, QuestionType.ImageMultipleChoice.INSTANCE.getType());
            put(R.string.qt_image_star_rating, QuestionType.ImageStarRating.INSTANCE.getType());
            put(R.string.qt_rating_scale, QuestionType.LikertRating.INSTANCE.getType());
            put(R.string.qt_choice_weightage, QuestionType.Choice.INSTANCE.getType());
            put(R.string.qt_star_rating, QuestionType.StarRating.INSTANCE.getType());
            put(R.string.qt_nps, QuestionType.Nps.INSTANCE.getType());
            put(R.string.qt_slider_scale, QuestionType.Slider.INSTANCE.getType());
            put(R.string.qt_ranking, QuestionType.Ranking.INSTANCE.getType());
            put(R.string.qt_matrix_choice_one_ans, QuestionType.MatrixRadio.INSTANCE.getType());
            put(R.string.qt_matrix_choice_mul_ans, QuestionType.MatrixCheckBox.INSTANCE.getType());
            put(R.string.qt_matrix_rating_scale, QuestionType.MatrixLikertRating.INSTANCE.getType());
            put(R.string.qt_matrix_choice_weightage, QuestionType.MatrixWeightage.INSTANCE.getType());
            put(R.string.qt_matrix_star_rating, QuestionType.MatrixStarRating.INSTANCE.getType());
            put(R.string.qt_matrix_dropdown, QuestionType.MatrixDropDown.INSTANCE.getType());
            put(R.string.qt_single_line, QuestionType.SingleTextBox.INSTANCE.getType());
            put(R.string.qt_multiple_lines, QuestionType.TextArea.INSTANCE.getType());
            put(R.string.qt_numeric, QuestionType.NumericTextBox.INSTANCE.getType());
            put(R.string.qt_email, QuestionType.EmailTextBox.INSTANCE.getType());
            put(R.string.qt_full_name, QuestionType.FullName.INSTANCE.getType());
            put(R.string.qt_contact_information, QuestionType.Demographic.INSTANCE.getType());
            put(R.string.qt_calendar, QuestionType.Calendar.INSTANCE.getType());
            put(R.string.qt_signature, QuestionType.Signature.INSTANCE.getType());
            put(R.string.qt_file_upload, QuestionType.FileUpload.INSTANCE.getType());
            put(R.string.qt_heading_desc, QuestionType.HeadingDescriptive.INSTANCE.getType());
        }
    };
    
    /**
     * Built in initRecyclerView. Every change to the untrashed list is pushed to it with
     * setQuestionList followed by notifyDataSetChanged.
     */
    BuilderSurveyQnsAdapter surveyQnsAdapter;
    LinearLayoutManager recycleViewLayoutManager;

    /**
     * Page JSON parsed from the arguments. Its id scopes every question URL and every pageId extra
     * sent from here, and updatePageInfo edits its name and description in place.
     */
    JSONObject pageInfo;
    boolean isShared;
    String portalId, departmentId, surveyId, surveyName;
    /**
     * Zero-based index of this page. It is shown as position + 1 and passed to other activities as
     * pageIndex.
     */
    int position;
    SurveyBuilderActivity activity;
    Context context;

    /**
     * One popup slot shared by the add-question popup and the per-question menu. Each builder
     * dismisses the current popup before replacing both fields.
     */
    PopupWindow popupWindow;
    View popUpView;

    SurveyUtil surveyUtil;
    
    /**
     * The one live delete countdown, or null. It is read and written only under the fragment's
     * monitor, either in synchronized blocks or through the synchronized cancelAndNullifyTimer.
     */
    Timer deleteQnTimer;
    // Position and id of the question whose delete is waiting on deleteQnTimer.
    int pendingDeleteQnPos;
    String pendingDeleteQnId;
    /**
     * Milliseconds counted by the countdown ticks; reset to 0 whenever a new countdown starts.
     */
    int totalTimeDeletQnShown = 0;

    /**
     * Questions of this page whose trashed flag is not true, in page order. The adapter is handed
     * this same list, and the add, edit and delete paths change it in place.
     */
    List<JSONObject> unTrashedQuestionsList = new ArrayList<>();
    LinearLayout moreOptListParent;

    //Opens the page editor
    private final View.OnClickListener editPageLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                activity.openPageActivity(position, false);
            } catch (Exception e) {
               LoggerUtil.logException(e);
            }
        }
    };
    /**
     * Reads the question JSON stored on the menu item. It then opens NewQuestionActivity in edit
     * mode, with the type's display title taken from BuilderSurveyQnsAdapter.QUESTION_TYPE_TITLES.
     */
    private final View.OnClickListener editQuestionLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                hidePopupWindow();
                JSONObject questionObj = new JSONObject(v.getTag(R.id.question_obj).toString());
                String qnType = questionObj.optString("type");
                // A type with no entry in QUESTION_TYPE_TITLES gives null. That null throws when
                // unboxed to a resource id, so the editor does not open and the exception is only
                // logged.
                openNewQnActivity(qnType, activity.getResources().getString(BuilderSurveyQnsAdapter.QUESTION_TYPE_TITLES.get(qnType)), questionObj.toString(), false);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    /**
     * Hides the row behind its undo view and starts a countdown that sends the delete unless undo
     * cancels it first. The row position and the question JSON come from the tags set in
     * addMoreOptPopupItem.
     */
    private final View.OnClickListener deleteQuestionLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                hidePopupWindow();
                final int qnPos = Integer.parseInt(v.getTag().toString());
                JSONObject questionObj = new JSONObject(v.getTag(R.id.question_obj).toString());
                questionObj.optString("type");
                final BuilderSurveyQnsAdapter.QuestionTitleViewHolder viewHolder = (BuilderSurveyQnsAdapter.QuestionTitleViewHolder) recyclerView.findViewHolderForAdapterPosition(qnPos);
                // When the row has no bound view holder, for instance because it is off screen,
                // nothing happens: no undo row is shown and no delete is sent.
                if(viewHolder == null){
                    return;
                }

                viewHolder.trashedView.setVisibility(View.VISIBLE);
                viewHolder.questionLayout.setVisibility(View.GONE);
                // Only one countdown exists at a time. Starting a new one sends an earlier
                // pending delete at once instead of waiting for its countdown.
                final Timer timer = new Timer();
                // Locks the same monitor that cancelAndNullifyTimer uses, so swapping countdowns
                // cannot interleave with a tick or an undo. The earlier delete is sent with
                // isUndoRequired true, so its row is removed by id once the server confirms.
                synchronized (BuilderPageFragment.this) {
                    if (deleteQnTimer != null) {
                        deleteQuestionAPI(pendingDeleteQnPos, pendingDeleteQnId, true);
                    }
                    totalTimeDeletQnShown = 0;
                    pendingDeleteQnPos = qnPos;
                    pendingDeleteQnId = questionObj.optString("id");
                    deleteQnTimer = timer;
                }
                // Deletes the question once the undo option has been shown for two seconds
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                           try {
                               synchronized (BuilderPageFragment.this) {
                               // A tick from a countdown that has been cancelled or replaced does
                               // nothing; only the current deleteQnTimer may act.
                               if (deleteQnTimer != timer) {
                                   return;
                               }
                               // Ticks fire at 0, 1000 and 2000 ms. The first two raise the
                               // counter to 1000 and then 2000, and the third finds 2000 and sends
                               // the delete. deleteQuestionAPI cancels this timer, so the delete
                               // is sent once.
                               if (totalTimeDeletQnShown < 2000) {
                                    totalTimeDeletQnShown = totalTimeDeletQnShown + 1000;
                               } else {
                                   // Undo is disabled before the request goes out, so the row
                                   // cannot be restored once its delete is under way.
                                   viewHolder.undoView.setClickable(false);
                                   deleteQuestionAPI(qnPos,questionObj.optString("id"), true);
                               }
                               }
                           } catch (Exception e) {
                               LoggerUtil.logException(e);
                            }
                    }
                },0,1000);
            }
            catch (Exception e){
                LoggerUtil.logException(e);
            }

        }
    };

    /**
     * Stops the current countdown and clears the field, so any queued tick of that timer fails the
     * deleteQnTimer check. With no countdown it does nothing.
     */
    private synchronized void cancelAndNullifyTimer(){
        try{
            if(deleteQnTimer != null){
                deleteQnTimer.cancel();
                deleteQnTimer = null;
            }
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }
    /**
     * Builds the page-scoped question URL for questionId, records an analytics event and creates a
     * DELETE request. It cancels any pending countdown first, so calling it also ends the undo
     * window. With isUndoRequired true, the row is removed from the list only after the server
     * confirms. With false, the caller has already removed it.
     */
    private void deleteQuestionAPI(final int qnPos, final String questionId, final boolean isUndoRequired){
        try {
            cancelAndNullifyTimer();
            String url = ApiBuilder.INSTANCE.getQuestionsUrl(isShared, portalId, departmentId, surveyId, pageInfo.optString("id"), true, "", questionId);
            VolleyStringCallback volleyStringCallback = new VolleyStringCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (isUndoRequired) {
                            deleteQuestionFromList(qnPos, questionId);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onFailure(VolleyError errorObj) {
                    try {
                        LoggerUtil.logException(errorObj);
                        int message = VolleyErrorHandler.getErrorMessage(errorObj);
                        // A bad-ticket error logs the user out instead of showing a toast. In
                        // either case nothing is removed from the list on failure.
                        if (VolleyErrorHandler.isBadTicketError(message)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(activity, message);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };
            addDeleteQnJAEvent(url);
            new VolleyStringRequest(Request.Method.DELETE, url, volleyStringCallback, "deleteQuestion");
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Sends one analytics event carrying the request URL. A failure here is caught inside this
     * method, so the delete still proceeds.
     */
    private void addDeleteQnJAEvent(String url){
        try {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("url", url);
            JAnalyticsUtil.trackEvent("v2_delete_question", "v2_builder_question", eventMap);
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    private final View.OnClickListener moveQuestionLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                openMoveCloneActivity(v, true);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    private final View.OnClickListener cloneQuestionLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                openMoveCloneActivity(v, false);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Looks up the question's neighbours in the adapter list: prev is null at index 0, and next is
     * null at the last index. With three questions and qnPos 2, prev is index 1 and next is null.
     */
    private void openMoveCloneActivity(View v, boolean isMoveQn) {
        try {
            hidePopupWindow();
            int qnPos = Integer.parseInt(v.getTag().toString());
            JSONObject questionObj = new JSONObject(v.getTag(R.id.question_obj).toString());
            JSONObject prevQuestionObj = qnPos == 0 ? null : surveyQnsAdapter.getQuestionList().get(qnPos - 1);
            JSONObject nextQuestionObj = qnPos == surveyQnsAdapter.getItemCount() - 1 ? null : surveyQnsAdapter.getQuestionList().get(qnPos + 1);
            openMoveCloneActivity(questionObj, prevQuestionObj, nextQuestionObj, isMoveQn);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows the question again and cancels the countdown. It cancels whichever countdown is
     * current, which is this row's as long as no later delete has replaced it.
     */
    public View.OnClickListener undoClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
            int qnPos = Integer.parseInt(v.getTag().toString());
            BuilderSurveyQnsAdapter.QuestionTitleViewHolder viewHolder = (BuilderSurveyQnsAdapter.QuestionTitleViewHolder) recyclerView.findViewHolderForAdapterPosition(qnPos);
            if(viewHolder == null){
                return;
            }
            viewHolder.trashedView.setVisibility(View.GONE);
            viewHolder.questionLayout.setVisibility(View.VISIBLE);
            cancelAndNullifyTimer();
            }
            catch (Exception e){
                LoggerUtil.logException(e);
            }

        }
    };
    /**
     * Deletes with no undo window. The row is removed locally first, then the DELETE is sent with
     * isUndoRequired false, so success does not remove it again. A pending countdown is cancelled
     * here without its delete being sent.
     */
    public View.OnClickListener quickDeleteQnClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                int qnPos = Integer.parseInt(v.getTag().toString());
                cancelAndNullifyTimer();
                String questionId = surveyQnsAdapter.getQuestionList().get(qnPos).optString("id");
                deleteQuestionFromList(qnPos, questionId);
                deleteQuestionAPI(qnPos, questionId, false);
            }
            catch (Exception e){
                LoggerUtil.logException(e);
            }

        }
    };

    RecyclerView.OnScrollListener scrollSurveys = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                // Refresh on the host is enabled only while getFirstItem() is below 1. That means
                // 0 when the first row is fully visible, or -1 when no row is fully visible or the
                // list is not set up.
                activity.setRefreshEnabled(getFirstItem() < 1);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    View.OnClickListener cancelPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                CommonUIOperations.hideKeyboard(activity);
                hidePopupWindow();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    public View.OnClickListener showPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                CommonUIOperations.hideKeyboard(activity);
                setPopupView(view);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    private final AdapterView.OnItemClickListener questionTypeClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                hidePopupWindow();
                // An index below the type count maps to a type resource and its API type string.
                // The one extra index appended by setPopupView opens the trash list: index 3 gives
                // qt_image_type, and index 24 gives the trash list.
                if (position < questionTypes.size()) {
                    int qnType = questionTypes.get(position);
                    openNewQnActivity(QUESTION_API_TYPES.get(qnType), activity.getResources().getString(qnType), null, true);
                } else {
                    openTrashedQnsListActivity();
                }

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    public BuilderPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Caches the application context and the host activity; initValues assigns both again
            // when the view is created.
            context = getActivity().getApplicationContext();
            activity = (SurveyBuilderActivity) getActivity();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            View root = inflater.inflate(
                    R.layout.survey_builder_page_layout, container, false);
            // initValues must run before initViews, because the views and the adapter read
            // pageInfo, position and the untrashed list that it fills. Any exception here makes
            // onCreateView return null.
            initValues();
            initViews(root);
            return root;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Reads the page identity and JSON from the arguments, then derives the untrashed list. An
     * exception at any step is logged and leaves the later fields unset. For example, a missing
     * pageInfo string stops before surveyName, position and isShared are read.
     */
    private void initValues() {
        try {
            context = getActivity().getApplicationContext();
            activity = (SurveyBuilderActivity) getActivity();
            surveyUtil = new SurveyUtil(activity);

            Bundle args = getArguments();
            portalId = args.getString("portalId");
            departmentId = args.getString("departmentId");
            surveyId = args.getString("surveyId");
            pageInfo = new JSONObject(args.getString("pageInfo"));
            surveyName = args.getString("surveyName");
            position = args.getInt("position");
            // A missing isShared argument counts as false.
            isShared = args.getBoolean("isShared", false);
            setUnTrashedQuestionList();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    /**
     * Replaces the list with a copy of the given one, so later edits to the argument do not reach
     * this fragment. setUnTrashedQuestionList, by contrast, rebuilds the list from pageInfo.
     */
    private void setUnTrashedQuestionsList(List<JSONObject> unTrashedQuestionsList){
        this.unTrashedQuestionsList = new ArrayList<>(unTrashedQuestionsList);
    }

    /**
     * Returns the live list, not a copy; callers change it in place.
     */
    private List<JSONObject> getUnTrashedQuestionsList(){
        return unTrashedQuestionsList;
    }
   
    /**
     * Both the page index and the page name open the page editor when tapped.
     */
    private void initViews(View root) {
        try {
            surveyBuilderParent = root.findViewById(R.id.survey_builder_parent);
            pageIndex = root.findViewById(R.id.page_index);
            pageIndex.setOnClickListener(editPageLis);
            pageName = root.findViewById(R.id.page_name);
            pageName.setOnClickListener(editPageLis);
            setPageNameView();
            
            addQuestion = root.findViewById(R.id.add_question);
            addQuestion.setOnClickListener(showPopupLis);
            initRecyclerView(root);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void setPageNameView() {
        try {
            // The label is the page word plus position + 1, so position 0 reads as page 1. An
            // empty name shows the untitled string, and names go through
            // StringUtils.setRichTextMsg.
            pageIndex.setText(getResources().getString(R.string.page_single)+ " " + (position + 1));
            String name = pageInfo.optString("name");
            StringUtils.setRichTextMsg(pageName, StringUtils.isEmpty(name) ? getResources().getString(R.string.untitled) : name);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    private void initRecyclerView(View root) {
        try {
            recyclerView = root.findViewById(R.id.recyclerview);
            recyclerView.setHasFixedSize(true);
            // Existing scroll listeners are cleared, so scrollSurveys is the only one attached
            // after setup.
            recyclerView.clearOnScrollListeners();

            recycleViewLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
            recyclerView.setLayoutManager(recycleViewLayoutManager);

            scrollListToTop();
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter is handed this fragment and the live untrashed list itself.
            surveyQnsAdapter = new BuilderSurveyQnsAdapter(activity, this, portalId, departmentId, surveyId, surveyName, pageInfo.optString("id"), getUnTrashedQuestionsList());
            recyclerView.setAdapter(surveyQnsAdapter);
            recyclerView.addOnScrollListener(scrollSurveys);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void scrollListToTop() {
        try {
            CommonUIOperations.scrollListToPos(activity, recycleViewLayoutManager, 0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns -1 when recyclerView is not yet set or on an exception. LinearLayoutManager also
     * reports -1 when no item is completely visible.
     */
    public int getFirstItem() {
        try {
            if (recyclerView != null)
                return recycleViewLayoutManager.findFirstCompletelyVisibleItemPosition();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return -1;
    }

    /**
     * Every question in pageInfo's questions array, trashed ones included. An exception gives an
     * empty list.
     */
    List<JSONObject> getAllQuestionList() {
        List<JSONObject> questionList = new ArrayList<>();
        try {
            return CommonUIOperations.jsonArrayToJsonObjList(pageInfo.optJSONArray("questions"));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return questionList;
    }
    /**
     * Starts a fresh list and keeps, in order, each question whose trashed flag is false or
     * absent. For questions A, B (trashed) and C, the list becomes A, C.
     */
    void setUnTrashedQuestionList(){
        unTrashedQuestionsList = new ArrayList<>();
        try{
            List<JSONObject> totalQuestionlist = new ArrayList<>(getAllQuestionList());
            for(int i=0;i<totalQuestionlist.size();i++){
                JSONObject questionObj = totalQuestionlist.get(i);
                if(!questionObj.optBoolean("trashed"))
                unTrashedQuestionsList.add(questionObj);
            }
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rebuilds a showing popup for the new configuration, anchored at the add-question button.
     * Because popupWindow is shared, the question-type popup is what reopens, even if the
     * per-question menu was the one showing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                hidePopupWindow();
                setPopupView(addQuestion);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void hidePopupWindow() {
        try {
            PopupUtils.dismissPopUpWindow(popupWindow);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * setPopupWindow runs first, so the popup and its view are new before PopupUtils.showPopup
     * anchors them at the tapped view. The list holds the type ids followed by the trash entry.
     */
    private void setPopupView(View view) {
        try {
            List<Integer> list = new ArrayList<>();
            // Add the QuestionTypes
            for (int itemPos = 0; itemPos < questionTypes.size(); itemPos++) {
                list.add(questionTypes.get(itemPos));
            }
            list.add(R.string.trash);
            ImageView tagView = new ImageView(activity);
            tagView.setTag(0);
            setPopupWindow();
            PopupUtils.showPopup(activity, tagView, getPopupWindow(), popUpView, list, view, questionTypeClickLis, true, -1, -1);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds the per-question menu for qnPos and shows it at the anchor view.
     */
    public void setMoreOptPopupView(View view, int qnPos, JSONObject questionObj) {
        try {
            setMoreOptPopupWindow(view, qnPos, questionObj);
            PopupUtils.showPopupWithoutListAtLoc(activity, view, getPopupWindow(), popUpView, false, true, false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Dismisses any current popup, then inflates a new view and fills it with edit, clone, move
     * and delete, in that order. Delete is passed as the last item so its divider is hidden. The
     * new popup replaces popupWindow and popUpView.
     */
    private void setMoreOptPopupWindow(View view, int qnPos, JSONObject questionObj){
        try {

            hidePopupWindow();
            LayoutInflater layoutInflater = getLayoutInflater();
            popUpView = layoutInflater.inflate(R.layout.predefined_ch_list_layout, null, false);
            moreOptListParent = popUpView.findViewById(R.id.predefined_choices_list_parent);
            moreOptListParent.removeAllViews();
            addMoreOptPopupItem(moreOptListParent, qnPos, questionObj,R.drawable.ic_edit, R.string.edit, false, editQuestionLis);
            addMoreOptPopupItem(moreOptListParent, qnPos, questionObj,R.drawable.ic_clone, R.string.clone, false, cloneQuestionLis);
            addMoreOptPopupItem(moreOptListParent, qnPos, questionObj,R.drawable.ic_move, R.string.move, false, moveQuestionLis);
            addMoreOptPopupItem(moreOptListParent, qnPos, questionObj,R.drawable.ic_delete, R.string.delete, true, deleteQuestionLis);
            popupWindow = PopupUtils.getPopupWindowWrapped(activity, popUpView);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Each item stores the row position as its plain tag and the question JSON string under
     * R.id.question_obj. The option listeners parse both back, so each works on its own JSONObject
     * rather than the adapter's instance.
     */
    private void addMoreOptPopupItem(LinearLayout moreOptListParent, int qnPos, JSONObject questionObj, int imgRes, int optionTitleRes, boolean isLastItem, View.OnClickListener optionClickLis ){
        try{
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.bform_more_popup_item_layout, null, false);
            view.setTag(qnPos);
            view.setTag(R.id.question_obj, questionObj.toString());
            view.setOnClickListener((optionClickLis));
            ImageView imageView = view.findViewById(R.id.icon_more_img);
            imageView.setImageResource(imgRes);
            CustomTextView titleTv = view.findViewById(R.id.section_item_title);
            titleTv.setText(activity.getResources().getString(optionTitleRes));
            view.findViewById(R.id.section_divider).setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            moreOptListParent.addView(view);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Starts MoveQuestionActivity from the host activity with request code 5 for move and 6 for
     * clone; neither code has a case in this fragment's onActivityResult. Neighbour extras are
     * added only when a neighbour exists.
     */
    private void openMoveCloneActivity(JSONObject questionObj, JSONObject prevQuestionObj, JSONObject nextQuestionObj, boolean isMoveQn) {
        try {
            Intent intent = new Intent(activity, MoveQuestionActivity.class);
            intent.putExtra("surveyName", surveyName);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("pageIndex", position);
            intent.putExtra("pageId", pageInfo.optString("id"));
            intent.putExtra("isShared", isShared);
            // The host builds the untrashed pages and questions from the move flag and this
            // question's id.
            intent.putExtra("untrashedPagesAndQuestions", activity.getUnTrashedPagesQns(isMoveQn, questionObj.optString("id")).toString());
            intent.putExtra("questionObj", questionObj.toString());
            intent.putExtra("isMoveQn", isMoveQn);

            if(prevQuestionObj != null)
                intent.putExtra("prevQuestionObj", prevQuestionObj.toString());

            if(nextQuestionObj != null)
                intent.putExtra("nextQuestionObj", nextQuestionObj.toString());

            activity.startActivityForResult(intent, isMoveQn ? 5 : 6);

        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens NewQuestionActivity from this fragment with request code 0 for add and 1 for edit.
     * onActivityResult maps these codes to addNewQn and updateQn. questionObjStr is null when
     * adding.
     */
    public void openNewQnActivity(String qnType, String qnTypeStr, String questionObjStr, boolean isNewQn) {
        try {
            Intent intent = new Intent(activity, NewQuestionActivity.class);
            intent.putExtra("questionType", qnType);
            intent.putExtra("questionTypeMsg", qnTypeStr);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("surveyName", surveyName);
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("pageIndex", position);
            intent.putExtra("pageId", pageInfo.optString("id"));
            intent.putExtra("isShared", isShared);
            intent.putExtra("mode", isNewQn ? "add" : "edit");
            intent.putExtra("untrashedQuestions", activity.getUnTrashedQuestions(activity.getCurrentPageInPager()).toString());
            intent.putExtra("questionObj", questionObjStr);
            // customVariables has its own try block, so a failure there is logged and the editor
            // still opens without that extra.
            try{
                intent.putExtra("customVariables", activity.getCustomVariables().toString());
            }
            catch (Exception e){
                LoggerUtil.logException(e);
            }
           // When adding, precid carries the id of the last untrashed question on this page; an
           // empty page sends no precid.
           if(isNewQn && getUnTrashedQuestionsList().size()>0) {
               intent.putExtra("precid", getUnTrashedQuestionsList().get(getUnTrashedQuestionsList().size() - 1).optString("id"));
           }
            startActivityForResult(intent,  isNewQn ? 0 : 1);
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Started from the host activity with request code 7; this fragment's onActivityResult has no
     * case for that code.
     */
    public void openTrashedQnsListActivity() {
        try {
            Intent intent = new Intent(activity, TrashedQnsListActivity.class);
            intent.putExtra("surveyName", surveyName);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("pageIndex", position);
            intent.putExtra("pageId", pageInfo.optString("id"));
            intent.putExtra("isShared", isShared);
            activity.startActivityForResult(intent, 7);
        }
        catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on, and any such result marks the survey changed, whether or not
        // its request code has a case below. A null data with a handled code throws at hasExtra
        // and is only logged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                activity.setSurveyChanged(true);
                switch (requestCode) {
                    // Code 4 carries updated page JSON; only its name and description are copied.
                    case 4:
                        if(data.hasExtra("pageInfo")){
                            updatePageInfo(data.getStringExtra("pageInfo"));
                        }
                        break;

                    case 0:
                        if(data.hasExtra("questionObj")){
                            addNewQn(data.getStringExtra("questionObj"));
                        }
                        break;

                   case 1:
                       if(data.hasExtra("questionObj")){
                           // The page id returned with the result is passed on to updateQn and
                           // from there to the host.
                           updateQn(data.getStringExtra("questionObj"), data.getStringExtra("pageId"));
                       }
                       break;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Removes by index from the live list, then resets and refreshes the adapter. An out-of-range
     * index throws and is only logged.
     */
    private void deleteQuestionFromList(int qnPos){
        try {
            getUnTrashedQuestionsList().remove(qnPos);
            surveyQnsAdapter.setQuestionList(getUnTrashedQuestionsList());
            surveyQnsAdapter.notifyDataSetChanged();
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }
    /**
     * Tells the host to drop the question from this page first, then removes the row locally. If
     * no row has this id, only the host is updated.
     */
    private void deleteQuestionFromList(int qnPos, String questionId){
        try {
            activity.deleteQnInPage(questionId, pageInfo.optString("id"));
            // The row is found by id, since an earlier delete may have shifted positions.
            int pos = -1;
            List<JSONObject> questions = getUnTrashedQuestionsList();
            for (int itemPos = 0; itemPos < questions.size(); itemPos++) {
                if (questions.get(itemPos).optString("id").equals(questionId)) {
                    pos = itemPos;
                    break;
                }
            }
            if (pos >= 0) {
                deleteQuestionFromList(pos);
            }
        }
        catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    private void addNewQn(String questionObjStr) {
        try {
            JSONObject questionObj = new JSONObject(questionObjStr);
            addNewQn(questionObj);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    /**
     * Appends to the end of this page's list, mirrors the add in the host, refreshes the adapter
     * and scrolls toward the end.
     */
    private void addNewQn(JSONObject questionObj) {
        try {
            getUnTrashedQuestionsList().add(questionObj);
            activity.addQnInPage(questionObj, pageInfo.optString("id"));
            surveyQnsAdapter.setQuestionList(getUnTrashedQuestionsList());
            surveyQnsAdapter.notifyDataSetChanged();
            UIUtils.scrollRecViewToPos(recyclerView, getUnTrashedQuestionsList().size());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void updateQn(String questionObjStr,String pageId) {
        try {
            JSONObject questionObj = new JSONObject(questionObjStr);
            updateQn(questionObj, pageId);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    /**
     * Builds a new list in which the entry with the same id is replaced by questionObj and every
     * other entry keeps its place. That list becomes both the fragment's and the adapter's list.
     * pos stays -1 when no id matches, and that value is what is passed to the scroll.
     */
    private void updateQn(JSONObject questionObj, String updatedPageId) {
        try {
            List<JSONObject> questionsList = new ArrayList<>();
            // The host is updated with the page id from the result before the local list is
            // rebuilt.
            activity.updateQnInPage(questionObj, updatedPageId);
            int pos = -1;
            for (int itemPos = 0; itemPos < getUnTrashedQuestionsList().size(); itemPos++) {
                JSONObject existingQuestion = getUnTrashedQuestionsList().get(itemPos);
                if (existingQuestion.optString("id").equals(questionObj.optString("id"))) {
                    questionsList.add(questionObj);
                    pos = itemPos;
                } else {
                    questionsList.add(existingQuestion);
                }
            }
            setUnTrashedQuestionsList(questionsList);
            surveyQnsAdapter.setQuestionList(questionsList);
            surveyQnsAdapter.notifyDataSetChanged();
            UIUtils.scrollRecViewToPos(recyclerView, pos);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    

    /**
     * Copies only name and description into the existing pageInfo; its id and questions are kept,
     * then the label is redrawn.
     */
    private void updatePageInfo(String pageInfoStr) {
        try {
            JSONObject newPageInfo = new JSONObject(pageInfoStr);
            pageInfo.put("name", newPageInfo.optString("name"));
            pageInfo.put("description", newPageInfo.optString("description"));
            setPageNameView();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    

    /**
     * Dismisses any current popup and inflates the question-type list layout with its header row
     * made visible. The header's image closes the popup through cancelPopupLis. The result becomes
     * the shared popupWindow.
     */
    public void setPopupWindow() {
        try {
            hidePopupWindow();
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = layoutInflater.inflate(R.layout.qtype_popup_option_listview, null, false);
            ConstraintLayout cancelSuccessLay = popUpView.findViewById(R.id.option_title_adapter_layout);
            cancelSuccessLay.setVisibility(View.VISIBLE);
            ImageView closePopupImg = cancelSuccessLay.findViewById(R.id.icon_selected_img);
            closePopupImg.setOnClickListener(cancelPopupLis);
            popupWindow = PopupUtils.getPopupWindow(activity, popUpView);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Public entry for scrolling this page's list to a given row; exceptions are only logged.
     */
    public void scrollRecViewToPos(int pos) {
        try {
            UIUtils.scrollRecViewToPos(recyclerView, pos);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

}
