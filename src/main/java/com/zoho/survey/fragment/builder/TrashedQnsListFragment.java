/*
 * Fragment that lists trashed survey questions as checkboxes inside a scroll view and records
 * which ones the user selects. The question array arrives as a JSON string in the arguments.
 * addQuestions inflates one row per entry and tags each checkbox with the question id. Per-row
 * check changes update selectedIds, re-sync the select-all box and ask the host
 * TrashedQnsListActivity to refresh its restore button. The select-all box sets every row, and
 * those changes reach selectedIds through the same row listener. The host reads the choice through
 * getSelectedIds.
 */
package com.zoho.survey.fragment.builder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.zoho.survey.R;
import com.zoho.survey.activity.survey.TrashedQnsListActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.util.common.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrashedQnsListFragment extends Fragment {

  private Context context;
  private LinearLayout questionsListView;
  private CheckBox selectAllCheckBox;
  /**
   * Recomputed by getAllCheckedStatus and changeAllCollectors, but not read anywhere in this
   * class.
   */
  private int selCount;
  private String portalId, departmentId, surveyId;
  private boolean isShared;
  private TrashedQnsListActivity activity;
  private LayoutInflater layoutInflater;
  private JSONArray questionsList = new JSONArray();
  /**
   * Ids are added only if absent, so each id appears once. Rows without an "id" all carry "" and
   * share a single entry.
   */
  private final ArrayList<String> selectedIds = new ArrayList<>();
  private View blankStateParent;
  private CustomTextView blankStateText;
  private ScrollView scrollView;

  private final CompoundButton.OnCheckedChangeListener checkAllListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          try {
            // The tag is the question id set in addQuestions.
            String memberId = compoundButton.getTag().toString();
            if (isChecked && !selectedIds.contains(memberId)) {
              selectedIds.add(memberId);
            } else if(!isChecked && selectedIds.contains(memberId)){
              selectedIds.remove(memberId);
            }
            getAllCheckedStatus();
            activity.checkRestoreButtonState();
          } catch (Exception e) {
            LoggerUtil.logException(e);
          }
        }
      };

  private final View.OnClickListener selectDeselectAll = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      try {
        boolean isChecked = ((CheckBox) view).isChecked();
        // Calling setChecked on each row fires checkAllListener only for rows whose state actually
        // changes, and that is how selectedIds follows a select-all or deselect-all.
        changeAllCollectors(isChecked);
      } catch (Exception e) {
        LoggerUtil.logException(e);
      }
    }
  };

  private final ViewTreeObserver.OnScrollChangedListener qnScrollLis = new ViewTreeObserver.OnScrollChangedListener() {
    @Override
    public void onScrollChanged() {
      try {
        checkAndSetRefreshEnabled();
      } catch (Exception e) {
        LoggerUtil.logException(e);
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      this.context = getActivity();
      // If the host isn't a TrashedQnsListActivity, the cast throws and is logged, leaving
      // activity null. Later calls on it then fail inside their own try blocks.
      this.activity = (TrashedQnsListActivity) getActivity();
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = null;
    try {
      rootView = inflater.inflate(R.layout.trashed_qns_list, container, false);
      // Must run before initViews, because addQuestions builds rows from the list that initValues
      // reads out of the arguments.
      initValues();
      initViews(rootView);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return rootView;
  }

  private void initValues() {
    try {
      getArgsData();
      selCount = 0;
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  private void getArgsData() {
    try {
      Bundle argsData = getArguments();
      if (argsData != null) {
        this.portalId = argsData.getString("portalId");
        this.departmentId = argsData.getString("departmentId");
        this.surveyId = argsData.getString("surveyId");
        this.isShared = argsData.getBoolean("isShared", false);
        // If parsing fails, the ids above are already set, and questionsList keeps its empty
        // initial array.
        setQuestionsList(new JSONArray(argsData.getString("questions")));
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  public JSONArray getQuestionsList() {
    return this.questionsList;
  }

  public void setQuestionsList(JSONArray questionsList) {
    this.questionsList = questionsList;
  }


  private void initViews(View view) {
    try {
      layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      scrollView = view.findViewById(R.id.trashed_qns_scroll_view);
      scrollView.getViewTreeObserver().addOnScrollChangedListener(qnScrollLis);

      questionsListView = view.findViewById(R.id.collector_list);
      selectAllCheckBox = view.findViewById(R.id.select_all);
      selectAllCheckBox.setOnClickListener(selectDeselectAll);
      // Rows are built before the blank-state check, which tests the same list and shows the empty
      // message only when it has no entries.
      addQuestions();

      blankStateParent = view.findViewById(R.id.blank_state_parent);
      blankStateParent.setVisibility(JSONUtils.isEmptyJSONArr(getQuestionsList()) ? View.VISIBLE : View.GONE);
      blankStateText = view.findViewById(R.id.empty_survey_list);
      blankStateText.setText(getResources().getString(R.string.trash_empty_msg));
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  public void checkAndSetRefreshEnabled() {
    try {
      activity.setRefreshEnabled(isRefreshEnabled());
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  private void addQuestions() {
    try {
      questionsListView.removeAllViews();
      for (int pos = 0; pos < questionsList.length(); pos++) {
        View questionList = layoutInflater.inflate(R.layout.collector_questions_list_item, null, false);
        CheckBox checkBox = questionList.findViewById(R.id.collector_checkbox);
        JSONObject jsonObject = questionsList.getJSONObject(pos);
        StringUtils.setRichTextMsg(checkBox, StringUtils.getQuestionMsgWithFields(jsonObject));
        checkBox.setTextColor(getResources().getColor(R.color.default_text));
        checkBox.setTag(jsonObject.optString("id"));
        // Cleared before the listener is attached, so building the rows never touches selectedIds.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(checkAllListener);
        questionsListView.addView(questionList);
      }

      // The select-all box reacts only to clicks, not to checked changes, so setting it in code
      // never calls changeAllCollectors.
      selectAllCheckBox.setChecked(false);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }


  /**
   * Select-all ends up checked only if every row is checked, and also when there are no rows. For
   * example, with 3 rows and 2 checked, it ends unchecked and selCount is 2.
   */
  private void getAllCheckedStatus() {
    try {
      boolean currentStatus = true;
      selCount = 0;
      for (int pos = 0; pos < questionsListView.getChildCount(); pos++) {
        View view = questionsListView.getChildAt(pos);
        CheckBox checkBox = view.findViewById(R.id.collector_checkbox);
        if (currentStatus && checkBox.isChecked()) {
          currentStatus = true;
        } else {
          currentStatus = false;
        }
        if (checkBox.isChecked()) {
          selCount++;
        }
      }
      selectAllCheckBox.setChecked(currentStatus);
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }


  private void changeAllCollectors(boolean isChecked) {
    try {
      for (int pos = 0; pos < questionsListView.getChildCount(); pos++) {
        View view = questionsListView.getChildAt(pos);
        CheckBox checkBox = view.findViewById(R.id.collector_checkbox);
        checkBox.setChecked(isChecked);
      }
      // questionsList.length() matches the row count, since addQuestions adds one row per entry.
      selCount = (isChecked) ? questionsList.length() : 0;
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
  }

  private boolean isRefreshEnabled() {
    // Always false, so every scroll tells the activity to keep refresh disabled.
    return false;
  }

  public ArrayList<String> getSelectedIds() {
    // Returns the live list, so the caller sees later changes and any change it makes reaches this
    // fragment.
    return selectedIds;
  }
}
