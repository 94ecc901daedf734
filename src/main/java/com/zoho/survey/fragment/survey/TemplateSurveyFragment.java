/*
 * Lists survey templates grouped by category in a list with pinned headers and fast scrolling, and
 * opens a chosen template in CreateNonBlankSurveyActivity. The host CreateSurveyActivity supplies
 * both the template data and the search string. getTemplatesList filters that data on each call,
 * and initializeAdapter rebuilds the adapter from the result, showing either the list or the blank
 * state. The adapter flattens each category into a header Item followed by survey Items, and
 * stores on each row view the values that the click listener later reads back as intent extras.
 * The views must exist before initializeAdapter runs, so onCreateView sets them up,
 * onActivityCreated builds the first adapter, and setSearchString rebuilds it after a search
 * change.
 */
package com.zoho.survey.fragment.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;

import androidx.fragment.app.Fragment;

import com.zoho.survey.R;
import com.zoho.survey.activity.survey.CreateNonBlankSurveyActivity;
import com.zoho.survey.activity.survey.CreateSurveyActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.PinnedSectionListView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.util.common.JSONUtils;
import com.zoho.survey.util.common.SurveyUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateSurveyFragment extends Fragment {

    /**
     * Assigned in initValues through setTemplatesList, but getTemplatesList reads the activity's
     * data rather than this field.
     */
    JSONArray templatesList = new JSONArray();
    boolean isShared = false;

    Context context;
    /**
     * Set by a cast in both onCreate and initValues, so the host must be a CreateSurveyActivity;
     * otherwise the ClassCastException is logged and this stays null.
     */
    CreateSurveyActivity activity;
    LayoutInflater layoutInflater;
    SurveyUtil surveyUtil;

    View createSurveyParent;
    Button createSurveyButton;
    String portalId;
    String departmentId;
    View blankStateParent;
    PinnedSectionListView listView;
    /**
     * Static, so one value is shared by every instance of this fragment; initValues resets it to 0
     * on each view creation.
     */
    static int selPosInList;

    /**
     * Attached to every non-header row by the adapter, and reads back the tags that getView stored
     * on the clicked row.
     */
    View.OnClickListener showPreviewAndQnsLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(activity, CreateNonBlankSurveyActivity.class);
                intent.putExtra("portalId", portalId);
                intent.putExtra("departmentId", departmentId);
                intent.putExtra("surveyId", view.getTag(R.id.survey_id).toString());
                intent.putExtra("surveyName", view.getTag(R.id.survey_name).toString());
                intent.putExtra("category", view.getTag(R.id.category).toString());
                intent.putExtra("is_template", true);
                intent.putExtra("isShared", isShared);

                try {
                    // Each count is parsed in its own try, so a missing or non-numeric tag only
                    // leaves that extra out while the template still opens.
                    intent.putExtra("page_count", Integer.parseInt(view.getTag(R.id.page_count).toString()));
                } catch (Exception e) {
                }

                try {
                    intent.putExtra("question_count", Integer.parseInt(view.getTag(R.id.question_count).toString()));
                } catch (Exception e) {
                }
                // The activity, not the fragment, starts the screen, so the result with request
                // code 0 is delivered to the activity.
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(R.anim.summary_slide_in_right_to_left, R.anim.hold);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    AbsListView.OnScrollListener listViewOnScrollLis = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int i) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                // Pull-to-refresh is allowed only while the first row is visible, that is, when
                // the list is scrolled to the top.
                activity.setRefreshEnabled(firstVisibleItem == 0);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    public static int getSelPosInList() {
        return selPosInList;
    }

    public static void setSelPosInList(int selPosInList) {
        TemplateSurveyFragment.selPosInList = selPosInList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = getActivity().getApplicationContext();
            activity = (CreateSurveyActivity) getActivity();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // initValues must run before initViews because initViews reads activity for its
            // resources.
            View view = inflater.inflate(R.layout.create_template_survey, container, false);
            initValues();
            initViews(view);
            return view;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        // Reached only when inflation or setup throws, after the exception is logged.
        return null;
    }

    void initValues() {
        try {
            context = getActivity().getApplicationContext();
            activity = (CreateSurveyActivity) getActivity();
            surveyUtil = new SurveyUtil(activity);
            layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            portalId = getArguments().getString("portalId");
            departmentId = getArguments().getString("departmentId");
            isShared = getArguments().getBoolean("isShared", false);
            // With this reset to 0, initializeAdapter passes 0 - 1 = -1 to setSelection.
            setSelPosInList(0);
            setTemplatesList(activity.getTemplatesInfo());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void initViews(View view) {
        try {
            createSurveyParent = view.findViewById(R.id.create_template_survey_layout);
            blankStateParent = view.findViewById(R.id.blank_state_parent);
            CustomTextView emptyListMessage = blankStateParent.findViewById(R.id.empty_survey_list);
            emptyListMessage.setText(activity.getResources().getString(R.string.blank_survey));
            listView = (PinnedSectionListView) view.findViewById(R.id.pinned_listview);
            // Leaves the list empty until onActivityCreated calls initializeAdapter.
            listView.setAdapter(null);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so blankStateParent and listView are already found.
        initializeAdapter();
    }

    public void checkAndSetRefreshEnabled() {
        try {
            // Unlike the scroll listener, this enables refresh whatever the scroll position.
            activity.setRefreshEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void initializeAdapter() {
        try {
            JSONArray templateList = getTemplatesList();
            // An empty result, including the empty array getTemplatesList returns on failure,
            // shows the blank-state view and hides the list.
            if (JSONUtils.isEmptyJSONArr(getTemplatesList())) {
                blankStateParent.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                listView.setFastScrollEnabled(true);
                listView.setFastScrollAlwaysVisible(false);
                // The FastScrollAdapter subclass is used so the list also gets a SectionIndexer
                // for its fast-scroll bar.
                SimpleAdapter adapter = new FastScrollAdapter(activity, R.layout.select_question_message, R.id.question_message, templateList, showPreviewAndQnsLis, -1);
                listView.setAdapter(adapter);
                listView.setSelection(TemplateSurveyFragment.getSelPosInList() - 1);
                listView.setOnScrollListener(listViewOnScrollLis);
                listView.setVisibility(View.VISIBLE);
                blankStateParent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setTemplatesList(JSONArray templatesList) {
        this.templatesList = templatesList;
    }

    /**
     * Reads the activity's current templates on every call, so a change there or in the search
     * string takes effect on the next rebuild.
     */
    public JSONArray getTemplatesList() {
        try {
            JSONArray templatesInfo = activity.getTemplatesInfo();
            String searchString = activity.getSearchString();
            // An empty search returns the activity's array as is; otherwise each category is
            // rebuilt with only its matching surveys.
            if (!StringUtils.isEmpty(searchString)) {
                JSONArray searchedTemplatesInfo = new JSONArray();
                for (int i = 0; i < templatesInfo.length(); i++) {
                    JSONObject category = templatesInfo.getJSONObject(i);
                    String categoryName = category.optString("category");
                    JSONArray surveyList = category.getJSONArray("survey_list");
                    // The field searched is "surveyName", matching the key the adapter reads.
                    surveyList = JSONUtils.searchJSONArray(surveyList, "surveyName", searchString);
                    // The name test ignores case, so a search for "edu" keeps a category named
                    // "Education" even when none of its surveys match; its survey_list is then
                    // empty and the adapter shows the no-surveys row for it.
                    if (categoryName.toLowerCase().contains(searchString.toLowerCase()) || !JSONUtils.isEmptyJSONArr(surveyList)) {
                        JSONObject searchedCategory = new JSONObject();
                        searchedCategory.put("survey_list", surveyList);
                        searchedCategory.put("category", categoryName);
                        searchedTemplatesInfo.put(searchedCategory);
                    }
                }
                return searchedTemplatesInfo;
            }
            return templatesInfo;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        // A category without a survey_list array, or any other failure, ends up here as an empty
        // list.
        return new JSONArray();
    }

    public void setSearchString() {
        try {
            // Rebuilds the whole adapter from getTemplatesList, which picks up the activity's
            // current search string.
            initializeAdapter();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds all rows once in the constructor from the category array, and inflates a header or
     * survey layout per position with no view reuse.
     */
    static class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {

        public Context context;
        JSONArray questions;
        View.OnClickListener selectQuestionListener;
        int selectedQuestion;

        public SimpleAdapter(Context context, int resource, int textViewResourceId, JSONArray questions, View.OnClickListener selectQuestionListener, int selQues) {
            super(context, resource, textViewResourceId);
            this.context = context;
            this.questions = questions;
            this.selectQuestionListener = selectQuestionListener;
            this.selectedQuestion = selQues;
            setPagesAndQuestions(questions);
        }

        // Adds a pinned header item for each category, followed by its surveys
        // (or a "no surveys" item when the category is empty).
        public void setPagesAndQuestions(JSONArray questions) {
            try {
                // sectionCription counts categories, noTag counts every row in list order, and
                // zohoSurveyNoTag counts real survey rows across all categories. For category A
                // with two surveys and an empty category B, the rows are header A (position 0),
                // survey (1, tag 0), survey (2, tag 1), header B (3), and no-surveys (4, tag -1).
                int sectionCription = 0;
                int noTag = 0;
                int zohoSurveyNoTag = 0;
                // Called before any row is added, so a subclass can size its section array to the
                // number of categories.
                prepareSections(questions.length());
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject category = questions.getJSONObject(i);
                    String categoryName = category.optString("category");
                    Item section = new Item(Item.SECTION, "", "", -1, -1);
                    section.sectionPosition = sectionCription;
                    section.listPosition = noTag++;
                    section.surveyNoTag = -1;
                    section.category = categoryName;
                    onSectionAdded(section, sectionCription);
                    add(section);

                    // getJSONArray throws when the key is missing, which the outer catch logs,
                    // leaving this and all later categories without survey rows.
                    JSONArray surveyList = category.getJSONArray("survey_list");
                    if (surveyList.length() > 0) {
                        for (int j = 0; j < surveyList.length(); j++) {
                            try {
                                JSONObject survey = surveyList.getJSONObject(j);
                                // A missing key gives "" for the strings and 0 for pages and
                                // questions.
                                Item item = new Item(Item.ITEM, survey.optString("surveyId"), survey.optString("surveyName"), survey.optInt("pages"), survey.optInt("questions"));
                                item.sectionPosition = sectionCription;
                                item.listPosition = noTag++;
                                item.surveyNoTag = zohoSurveyNoTag++;
                                item.category = categoryName;
                                add(item);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    } else {
                        // The placeholder gets no category and -1 for pages and questions, and its
                        // tag of -1 keeps it out of the survey numbering.
                        Item item = new Item(Item.ITEM, "", context.getResources().getString(R.string.no_surveys_found), -1, -1);
                        item.sectionPosition = sectionCription;
                        item.listPosition = noTag++;
                        item.surveyNoTag = -1;
                        add(item);
                    }
                    sectionCription++;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        /**
         * No-op hooks that FastScrollAdapter overrides to record section headers; they run from
         * this class's constructor.
         */
        protected void prepareSections(int sectionsNumber) {
        }

        protected void onSectionAdded(Item section, int sectionPosition) {
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A new view is inflated for every call, and convertView is ignored.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Item item = getItem(position);
                if (item.type == Item.SECTION) {
                    View categoryName = inflater.inflate(R.layout.select_survey_category, null, false);
                    // The untyped tag holds the running survey number, or -1 for headers and
                    // placeholder rows.
                    categoryName.setTag(item.surveyNoTag);
                    categoryName.setTag(R.id.category, item.category);
                    CustomTextView quesMsgView = categoryName.findViewById(R.id.category_name);
                    String message = StringUtils.decodeSpecialChars(item.category);
                    quesMsgView.setText(message);
                    return categoryName;
                } else {
                    View surveyName = inflater.inflate(R.layout.select_survey, null, false);
                    surveyName.setTag(item.surveyNoTag);
                    // These tags are the values showPreviewAndQnsLis turns into intent extras when
                    // the row is clicked.
                    surveyName.setTag(R.id.page_count, item.pages);
                    surveyName.setTag(R.id.question_count, item.questions);
                    surveyName.setTag(R.id.survey_id, item.surveyId);
                    surveyName.setTag(R.id.category, item.category);
                    surveyName.setTag(R.id.survey_name, item.surveyName);
                    surveyName.setOnClickListener(selectQuestionListener);
                    CustomTextView quesView = surveyName.findViewById(R.id.survey_name);
                    StringUtils.setRichTextMsg(quesView, item.surveyName);
                    return surveyName;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            try {
                return getItem(position).type;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            // -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so a row whose type can't be read is not
            // recycled.
            return -1;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Section headers (type 1) stick to the top of the list while their rows scroll
            // beneath them.
            return viewType == Item.SECTION;
        }
    }

    static class FastScrollAdapter extends SimpleAdapter implements SectionIndexer {

        /**
         * Filled during the superclass constructor through prepareSections. Adding an initializer
         * here would reset the array after that constructor returns, because field initializers
         * run after super().
         */
        private Item[] sections;

        public FastScrollAdapter(Context context, int resource, int textViewResourceId, JSONArray questions, View.OnClickListener selectQuestionListener, int selQues) {
            super(context, resource, textViewResourceId, questions, selectQuestionListener, selQues);
        }

        @Override
        protected void prepareSections(int sectionsNumber) {
            try {
                sections = new Item[sectionsNumber];
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        protected void onSectionAdded(Item section, int sectionPosition) {
            try {
                sections[sectionPosition] = section;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        /**
         * The fast-scroll indicator takes its labels from each Item's toString, which for headers
         * is the empty surveyName set in setPagesAndQuestions.
         */
        @Override
        public Item[] getSections() {
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            int position = 0;
            try {
                // An index past the end is clamped to the last section: with two sections, section
                // 5 becomes 1 and returns that header's list position. An index that still fails,
                // such as a negative one, is logged and 0 is returned.
                if (section >= sections.length) {
                    section = sections.length - 1;
                }
                position = sections[section].listPosition;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return position;
        }

        @Override
        public int getSectionForPosition(int position) {
            int sectionPosition = 0;
            try {
                // Positions past the end are clamped to the last row; in the five-row example,
                // position 9 becomes 4, whose section is 1.
                if (position >= getCount()) {
                    position = getCount() - 1;
                }
                sectionPosition = getItem(position).sectionPosition;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return sectionPosition;
        }
    }

    /**
     * One row of the flattened list, either a category header (SECTION) or a survey or placeholder
     * row (ITEM).
     */
    static class Item {
        public static final int ITEM = 0;
        public static final int SECTION = 1;

        public final int type;
        public String surveyId;
        public String surveyName;
        public int pages;
        public int questions;
        public String category;
        /**
         * sectionPosition is the category index, listPosition the row's index in the whole list,
         * and surveyNoTag the running survey number or -1.
         */
        public int sectionPosition;
        public int listPosition;
        public int surveyNoTag;

        public Item(int type, String surveyId, String surveyName, int pages, int questions) {
            this.type = type;
            this.surveyId = surveyId;
            this.surveyName = surveyName;
            this.pages = pages;
            this.questions = questions;
        }

        @Override
        public String toString() {
            // Used by ArrayAdapter for row text and by the fast-scroll indicator for section
            // labels.
            return surveyName;
        }
    }
}
