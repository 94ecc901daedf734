/*
 * Lets the user edit the list of choices, rows or columns of one question and hands the result
 * back to the calling screen as a JSON array. onCreate runs initData, which reads string-array
 * presets and intent extras and, for image question types, fetches the image list; then initViews;
 * then initAllOptions, which inflates one editable row per option into mulChListParent. The
 * inflated rows are the working state: add and remove handlers snapshot them with
 * getAllOptions(false), change the list and rebuild every row, so each row's index tags stay equal
 * to its position. Three popups share popupWindow and popupView: predefined presets, per-column
 * drop-down options (kept in the column field's R.id.options tag) and per-choice images (kept in
 * the choice ImageView's tag). The toolbar actions submit through getAllOptions(true), which
 * returns null at the first invalid entry; back press cancels.
 */
package com.zoho.survey.activity.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.zoho.survey.R;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.adapter.survey.ImageUploadRecAdapter;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi;
import com.zoho.survey.util.callback.PermissionGrantedCallback;
import com.zoho.survey.util.callback.volley.VolleyJSONArrayCallback;
import com.zoho.survey.util.common.FileUtils;
import com.zoho.survey.util.common.ImageLoadingUtils;
import com.zoho.survey.util.common.IntegerUtils;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PermissionUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONArraysRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the Hilt-generated base class, so surveyDetailApi is injected during super.onCreate,
 * before any upload can use it.
 */
public class MultipleChoiceOptionsActivity extends Hilt_MultipleChoiceOptionsActivity {
    Toolbar toolbar;
    /**
     * type is the key of the list being edited. The code compares it with "rows", "columns" and
     * "options", and it is also the extra key under which the edited array goes back to the
     * caller.
     */
    String type, questionTypeMsg;
    LayoutInflater layoutInflater;
    ScrollView mulChScrollView;
    LinearLayout mulChListParent;
    View popupView;
    PopupWindow popupWindow;
    TabLayout tabLayout;
    ImageUploadRecAdapter imageUploadRecAdapter;
    RecyclerView imageUploadRecView;
    CustomEditText imageURLView;
    View imgURLLayout;
    View imgGalleryLayout;
    View imgPopupParentLayout;
    /**
     * portalId and departmentId are read from the intent and used to build the image-list URL, the
     * upload call and full image URLs. mode is "add" unless the caller passes "edit".
     */
    String portalId, departmentId, surveyId, surveyName, questionType, mode;
    /**
     * Passed through to ImageUploadRecAdapter each time the gallery tab is built.
     */
    boolean isShared;
    /**
     * The predefined-choices button. It anchors the presets popup, and its visibility decides
     * whether that popup is rebuilt after a configuration change.
     */
    View predefinedChView;
    LinearLayout predefChLisParent;

    /**
     * The preset lists start empty and are replaced in initData from string-array resources.
     * predefinedChClickLis picks one of them by the integer tag of the tapped item.
     */
    ArrayList<String> genderArr = new ArrayList<>();
    ArrayList<String> goodPoorArr = new ArrayList<>();
    ArrayList<String> likeDislikeArr = new ArrayList<>();
    ArrayList<String> maritalStatusArr = new ArrayList<>();
    ArrayList<String> agreeDisagreeArr = new ArrayList<>();
    ArrayList<String> yesNoArr = new ArrayList<>();
    ArrayList<String> monthsArr = new ArrayList<>();
    ArrayList<String> trueFalseArr = new ArrayList<>();
    ArrayList<String> daysOfWeekArr = new ArrayList<>();
    /**
     * Section titles, each paired by index with the tag list below it. addPredefinedSectionViews
     * loops over the titles and reads tags.get(i), so a title array must not be longer than its
     * tag list.
     */
    ArrayList<String> scalingTitles = new ArrayList<>();
    ArrayList<String> dateAndTimeTitles = new ArrayList<>();
    ArrayList<String> demographicsTitles = new ArrayList<>();
    ArrayList<String> perspectiveViewTitles = new ArrayList<>();
    /**
     * Tags are the cases in predefinedChClickLis. Scaling 0,1 maps to agree/disagree and
     * good/poor; demographics 2,3 to gender and marital status; perspective 4,5,6 to like/dislike,
     * yes/no and true/false; date and time 7,8 to days of week and months.
     */
    ArrayList<Integer> scalingTags = new ArrayList<>(Arrays.asList(0, 1));
    ArrayList<Integer> dateAndTimeTags = new ArrayList<>(Arrays.asList(7, 8));
    ArrayList<Integer> demographicsTags = new ArrayList<>(Arrays.asList(2, 3));
    ArrayList<Integer> perspectiveViewTags = new ArrayList<>(Arrays.asList(4, 5, 6));

    /**
     * Request code passed with the chooser started by openGallery.
     */
    final private int zs_PICK_IMAGE = 2;

    /**
     * Parsed from the "questionObj" extra. In edit mode, its array under the key named by type
     * seeds the rows. It is returned as a string alongside the result.
     */
    JSONObject questionObject;
    /**
     * Ids of images offered in the gallery tab. The fetched list replaces it, new uploads are put
     * at index 0, and it is handed to a new adapter each time the image popup opens.
     */
    JSONArray imagesIdList = new JSONArray();
    /**
     * Index of the tab whose custom view and title reportTabChangeListener currently marks as
     * selected.
     */
    int curImgUploadPos = 0;

    @Inject
    SurveyDetailApi surveyDetailApi;

    /**
     * While this dialog is showing, onOptionsItemSelected skips submission. Upload and image-list
     * callbacks dismiss it.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * The order of the init calls matters. initData sets type and questionType, which the toolbar
     * title, the visibility of the predefined button and the initial rows depend on. initViews
     * finds mulChListParent, which initAllOptions fills. An exception is only logged, leaving a
     * partly built screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.mul_choice_item_list_layout);
            initData();
            initViews();
            initAllOptions();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns true for the Choice and MatrixWeightage types, ignoring case. These types show
     * weight fields on choices and columns. A null questionType throws inside the try, so the
     * method falls through to false.
     */
    boolean isWeightageQuestion(String questionType) {
        try {
            return questionType.equalsIgnoreCase(QuestionType.Choice.INSTANCE.getType()) || questionType.equalsIgnoreCase(QuestionType.MatrixWeightage.INSTANCE.getType());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * In edit mode the rows come from questionObject's array under key type. Otherwise a weightage
     * question that is not editing rows starts with five weighted choices, and anything else
     * starts with two blanks. The result is also kept in optionsArr.
     */
    void initAllOptions() {
        try {
            if (isEditMode()) {
                optionsArr = CommonUIOperations.jsonArrayToJsonObjList(questionObject.optJSONArray(type));
            } else {
                optionsArr = isWeightageQuestion(questionType) && !type.equals("rows") ? getInitChWeightArr() : getInitOptionArr();
            }
            populateOptions(optionsArr);
            showCursorOnFirstOption();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds five choices whose label equals their weight, for example {msg:"3", weightage:3},
     * giving a 1 to 5 scale.
     */
    ArrayList<JSONObject> getInitChWeightArr() {
        ArrayList<JSONObject> initChArr = new ArrayList<>();
        try {
            for (int i = 1; i <= 5; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", "" + i);
                jsonObject.put("weightage", i);
                initChArr.add(jsonObject);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return initChArr;
    }

    /**
     * Two blank entries. When editing the columns of a matrix drop-down, each blank column also
     * carries two blank drop-down options under "options", so a new matrix starts with 2 columns
     * of 2 empty options each.
     */
    ArrayList<JSONObject> getInitOptionArr() {
        ArrayList<JSONObject> initOptArr = new ArrayList<>();
        try {
            for (int i = 0; i < 2; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", "");
                if (questionType.equalsIgnoreCase(QuestionType.MatrixDropDown.INSTANCE.getType()) && type.equals("columns")) {
                    try {
                        jsonObject.put("options", getInitMatrixDDOptionArr());
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
                initOptArr.add(jsonObject);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return initOptArr;
    }

    /**
     * Two blank drop-down options, each {"msg": ""}.
     */
    JSONArray getInitMatrixDDOptionArr() {
        JSONArray initDDOptArr = new JSONArray();
        try {
            for (int i = 0; i < 2; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", "");
                initDDOptArr.put(jsonObject);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return initDDOptArr;
    }

    /**
     * A popup that is open was placed for the old layout, so it is dismissed. When the predefined
     * button is visible, the presets popup is rebuilt and shown again anchored to that button.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                hidePopupWindow();
                if (predefinedChView.getVisibility() == View.VISIBLE)
                    setPopupView();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inflates the menu that holds the create action, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.create_question, menu);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return true;
    }

    /**
     * Both the up arrow and the create action submit the edited list. Only the hardware back
     * button (onBackPressed) discards edits. Taps are ignored while the progress dialog is
     * showing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                return super.onOptionsItemSelected(item);
            }
            int itemId = item.getItemId();
            if (itemId == android.R.id.home || itemId == R.id.create_item) {
                submitAllOptions();
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called before every popup is built, because popupWindow is overwritten each time and a popup
     * still showing would otherwise lose its only reference.
     */
    public void hidePopupWindow() {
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
     * Builds the presets popup and shows it at the predefined button. Flags passed as false mean
     * it is not tied to a list view.
     */
    void setPopupView() {
        try {
            setPopupWindow();
            PopupUtils.showPopupWithoutListAtLoc(this, predefinedChView, getPopupWindow(), popupView, false, false, false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Weightage questions get only the scaling section, passed as the last section so its divider
     * is hidden. Other questions get four sections, none passed as last, so each of them shows a
     * divider.
     */
    public void setPopupWindow() {        // Show List of predefined choices

        try {
            hidePopupWindow();
            popupView = layoutInflater.inflate(R.layout.predefined_ch_list_layout, null, false);
            predefChLisParent = popupView.findViewById(R.id.predefined_choices_list_parent);
            predefChLisParent.removeAllViews();
            if (isWeightageQuestion(questionType)) {
                addPredefinedSectionViews(predefChLisParent, R.string.scaling, scalingTitles, scalingTags, true);
            } else {
                addPredefinedSectionViews(predefChLisParent, R.string.demographics, demographicsTitles, demographicsTags, false);
                addPredefinedSectionViews(predefChLisParent, R.string.scaling, scalingTitles, scalingTags, false);
                addPredefinedSectionViews(predefChLisParent, R.string.perspective_view, perspectiveViewTitles, perspectiveViewTags, false);
                addPredefinedSectionViews(predefChLisParent, R.string.date_and_time, dateAndTimeTitles, dateAndTimeTags, false);
            }
            popupWindow = PopupUtils.getPopupWindowWrapped(this, popupView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shared by the Cancel button of both the matrix popup and the image popup.
     */
    View.OnClickListener cancelPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                hidePopupWindow();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    /**
     * Views of whichever matrix or image popup was built most recently. They are reassigned on
     * each build.
     */
    CustomTextView cancelPopupButton, savePopupButton;
    LinearLayout dropdownChListParent;
    ScrollView dropdownChScrollView;
    ConstraintLayout dropdownPopupActions;

    /**
     * The pos and dropDownOptionsArr arguments are only forwarded. The list shown is read from
     * parentView's R.id.options tag.
     */
    void setMatrixDropDownPopupView(View parentView, int pos, JSONArray dropDownOptionsArr) {
        try {
            setMatrixPopupWindow(parentView, pos, dropDownOptionsArr);
            PopupUtils.showPopupWithoutListAtLoc(this, parentView, getPopupWindow(), popupView, true, false, false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inflates the drop-down editor for one matrix column. Save writes the validated list back to
     * that column's tag, and Cancel leaves the tag untouched.
     */
    public void setMatrixPopupWindow(View parentView, int pos, JSONArray dropDownOptionsArr) {
        try {
            hidePopupWindow();
            popupView = layoutInflater.inflate(R.layout.matrix_dropdown_popup_layout, null, false);
            dropdownChScrollView = popupView.findViewById(R.id.predefined_choices_scrollview);
            dropdownChListParent = popupView.findViewById(R.id.predefined_choices_list_parent);
            dropdownChListParent.removeAllViews();
            dropdownPopupActions = popupView.findViewById(R.id.dropdown_choices_actions);
            cancelPopupButton = popupView.findViewById(R.id.cancel_button);
            cancelPopupButton.setOnClickListener(cancelPopupLis);
            savePopupButton = popupView.findViewById(R.id.save_options_button);
            savePopupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        saveMatrixDDPopup(parentView);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
            // The tag can hold a JSONArray. Converting it to a string and parsing it again yields
            // new objects, so edits made in the popup reach the tag only through
            // saveMatrixDDPopup.
            ArrayList<JSONObject> optionsArr = CommonUIOperations.jsonArrayToJsonObjList(new JSONArray(parentView.getTag(R.id.options).toString()));
            populateDropDownOptions(optionsArr);
            popupWindow = PopupUtils.getPopupWindowWrapped(this, popupView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * getAllDropDownOptions(true) returns null after showing an error for an empty entry, text
     * over 255 characters or a duplicate. In that case the popup stays open and the tag keeps its
     * old value.
     */
    void saveMatrixDDPopup(View parentView) {
        try {
            JSONArray updatedDropDownOptionsArr = getAllDropDownOptions(true);
            if (updatedDropDownOptionsArr != null) {
                parentView.setTag(R.id.options, updatedDropDownOptionsArr);
                hidePopupWindow();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds the image popup for one choice ImageView and shows it anchored to that view.
     */
    void setImagePopupView(View parentView) {
        try {
            setImagePopupWindow(parentView);
            PopupUtils.showPopupWithoutListAtLoc(this, parentView, getPopupWindow(), popupView, true, false, false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds the two-tab image chooser, gallery or URL, for one choice. The choice's current value
     * is read from the ImageView tag so the right tab and selection start pre-filled.
     */
    public void setImagePopupWindow(View parentView) {        // choice image popup
        try {
            hidePopupWindow();
            // The tag holds either a bare image id or a full URL that the user typed. A missing
            // tag is treated as an empty string.
            String selectedImageId = parentView.getTag() != null ? parentView.getTag().toString() : "";
            // Example: a tag of "img42" or an empty tag opens tab 0, and a tag that begins with
            // "http" opens tab 1.
            int selectedTab = StringUtils.isEmpty(selectedImageId) || !selectedImageId.startsWith("http") ? 0 : 1;    // 0 --> Upload image from gallery; 1 --> Upload img using img url
            popupView = layoutInflater.inflate(R.layout.mul_image_popup_layout, null, false);
            imgPopupParentLayout = popupView.findViewById(R.id.mul_image_popup_layout);
            imgPopupParentLayout.setOnClickListener(popupParentClickLis);
            // Both content layouts must exist before tabs are selected, because
            // changeTabViewVisibility shows one and hides the other.
            initImgUploadGalleryLayout(selectedImageId);
            initImgUploadURLLayout(selectedImageId, selectedTab);
            tabLayout = popupView.findViewById(R.id.tabs);
            // Tab 0 is added already selected, and the listener is attached afterwards. When
            // selectedTab is 0, the select() call below is a reselect, which does nothing here, so
            // both layouts keep the visibility they have in the inflated layout.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.img_popup_from_image_gallery)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.img_popup_from_url)), false);
            // getCustomTabView reads the selected tab position to highlight its title, so the
            // custom views are set only after both tabs are added.
            tabLayout.getTabAt(0).setCustomView(getCustomTabView(0));
            tabLayout.getTabAt(1).setCustomView(getCustomTabView(1));
            tabLayout.addOnTabSelectedListener(changeImageUploadTab);
            tabLayout.getTabAt(selectedTab).select();
            cancelPopupButton = popupView.findViewById(R.id.cancel_button);
            cancelPopupButton.setOnClickListener(cancelPopupLis);
            savePopupButton = popupView.findViewById(R.id.save_options_button);
            savePopupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        checkAndSaveChImg(parentView);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
            // Unlike the other two popups, this one uses PopupUtils.getPopupWindow rather than the
            // wrapped variant.
            popupWindow = PopupUtils.getPopupWindow(this, popupView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Validates the active tab before saving. Gallery needs an image selected in the adapter. URL
     * needs non-empty text that passes StringUtils.isValidURL. The stored value is a bare id or a
     * full URL, and getAllOptions tells them apart by the "http" prefix.
     */
    void checkAndSaveChImg(View parentView) {
        try {
            switch (tabLayout.getSelectedTabPosition()) {
                case 0: // gallery
                    if (StringUtils.isEmpty(imageUploadRecAdapter.getSelectedId())) {
                        showImageNotSelectedError(parentView, R.string.empty_img_options);
                    } else {
                        setSelectedImageTag(parentView, imageUploadRecAdapter.getSelectedId());
                    }
                    break;
                case 1: // URL
                    if (StringUtils.isEmpty(imageURLView.getText())) {
                        showEditTextError(imageURLView, R.string.empty_img_url, null);
                    } else if (StringUtils.isValidURL(imageURLView.getText().toString())) {
                        setSelectedImageTag(parentView, imageURLView.getText().toString());
                    } else {
                        showEditTextError(imageURLView, R.string.invalid_img_url, null);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * parentView must be the choice ImageView, because the cast fails otherwise. It shows the
     * preview icon, stores the value in the tag, and clears the selected state that marks a
     * missing image.
     */
    void setSelectedImageTag(View parentView, String imageUrl) {
        try {
            ImageView imgView = (ImageView) parentView;
            imgView.setImageResource(R.drawable.ic_image_preview);
            imgView.setTag(imageUrl);
            imgView.setSelected(false);
            hidePopupWindow();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Tapping the popup's root layout, outside its content, closes it.
     */
    View.OnClickListener popupParentClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                hidePopupWindow();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Returning false leaves the touch unconsumed, so the tab under the title still receives the
     * click.
     */
    View.OnTouchListener passToParentLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            return false;     // To pass the click events to popup-window's parent (like View.OnClickListener())
        }
    };

    /**
     * Opens the column's drop-down editor only when the finger lifts over the end drawable.
     * Example: with getRight() at 600 and a drawable 48 wide, a release at raw X 552 or more opens
     * it. Any other touch returns false so normal text editing continues. Returning true consumes
     * the release.
     */
    View.OnTouchListener showDropDownPopUpLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            try {
                CustomEditText chVal = (CustomEditText) v;
                // Touch released on the drop-down icon drawn at the end of the field
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getRawX() >= chVal.getRight() - chVal.getCompoundDrawables()[2].getBounds().width()) {
                    // The tag is the row index set in populateSingleOptions. The error is cleared
                    // because an empty drop-down option error may have been set on this field
                    // during submit.
                    int pos = Integer.parseInt(v.getTag().toString());
                    chVal.setError(null);
                    setMatrixDropDownPopupView(chVal, pos, new JSONArray(v.getTag(R.id.options).toString()));
                    return true;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return false;
        }
    };

    /**
     * Marks the ImageView as selected, which is the same state getAllOptions uses to flag a choice
     * without an image, and shows the empty-image toast.
     */
    void showImageNotSelectedError(View parentView, int errorMsgId) {
        try {
            parentView.setSelected(true);
            ToastUtils.showToast(this, R.string.empty_img_options);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The URL field is pre-filled only when the current value is a URL (tab 1), and the cursor is
     * placed at the end of the text.
     */
    void initImgUploadURLLayout(String imageURL, int selectedTab) { // URL Layout init
        try {
            imgURLLayout = popupView.findViewById(R.id.image_upload_url_layout);
            imageURLView = imgURLLayout.findViewById(R.id.image_url);
            imageURLView.setText(selectedTab == 1 ? imageURL : "");
            imageURLView.setSelection(imageURLView.getText().length());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The adapter receives the last path segment as the selected id. "a/b/img42" gives "img42",
     * and a value without "/" gives lastIndexOf -1, so the whole string is kept. The list scrolls
     * to one past the index the adapter reports as selected.
     */
    void initImgUploadGalleryLayout(String imageURL) { // Gallery Layout Init
        try {
            imgGalleryLayout = popupView.findViewById(R.id.image_upload_gallery_layout);
            imageUploadRecView = imgGalleryLayout.findViewById(R.id.image_rec_view);
            String selectedImgId = StringUtils.isEmpty(imageURL) ? null : imageURL.substring(imageURL.lastIndexOf("/") + 1);
            imageUploadRecView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.no_of_columns)));
            imageUploadRecAdapter = new ImageUploadRecAdapter(this, isShared, portalId, departmentId, imagesIdList, selectedImgId);
            imageUploadRecView.setAdapter(imageUploadRecAdapter);
            imageUploadRecView.scrollToPosition(imageUploadRecAdapter.getSelectedIndex() + 1);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Only selection changes matter. Unselect and reselect are ignored.
     */
    public TabLayout.OnTabSelectedListener changeImageUploadTab = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                changeTabViewVisibility(tab);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(final TabLayout.Tab tab) {
        }
    };

    /**
     * Marks the tab's custom view as selected, then shows the gallery grid for position 0 and the
     * URL field for any other position.
     */
    void changeTabViewVisibility(TabLayout.Tab tab) {
        try {
            tab.getCustomView().setSelected(true);
            if (tabLayout.getSelectedTabPosition() == 0) {
                imgGalleryLayout.setVisibility(View.VISIBLE);
                imgURLLayout.setVisibility(View.GONE);
            } else {
                imgGalleryLayout.setVisibility(View.GONE);
                imgURLLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Records the tab index that reportTabChangeListener will deselect on the next page change.
     */
    void setCurImgUploadPos(int position) {
        curImgUploadPos = position;
    }

    /**
     * On a page change, moves the selected state, on both the custom view and its title, from the
     * previously recorded tab to the new one.
     */
    ViewPager.OnPageChangeListener reportTabChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            try {
                tabLayout.getTabAt(curImgUploadPos).getCustomView().setSelected(false);
                tabLayout.getTabAt(curImgUploadPos).getCustomView().findViewById(R.id.tab_title).setSelected(false);
                setCurImgUploadPos(position);
                tabLayout.getTabAt(curImgUploadPos).getCustomView().setSelected(true);
                tabLayout.getTabAt(curImgUploadPos).getCustomView().findViewById(R.id.tab_title).setSelected(true);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Tab label and icon are looked up by index in SurveyConstants, so position must be 0 or 1 for
     * the two tabs. The inner try still returns the inflated view if filling it fails, and null is
     * returned only if inflation itself fails.
     */
    public View getCustomTabView(int position) {
        try {
            View mTabView = layoutInflater.inflate(R.layout.image_upload_tab_item, null);
            try {
                CustomTextView tv = mTabView.findViewById(R.id.tab_title);
                tv.setText(getResources().getString(SurveyConstants.IMAGE_UPLOAD_TYPES.get(position)));
                tv.setSelected(position == tabLayout.getSelectedTabPosition());
                tv.setOnTouchListener(passToParentLis);
                ImageView bg = mTabView.findViewById(R.id.tab_icon);
                bg.setImageResource(SurveyConstants.IMAGE_UPLOAD_IMAGES.get(position));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return mTabView;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Inflates one titled section of presets into predefChLisParent. Each item's tag is the entry
     * in itemTags at the same index. isLastSection hides the divider under the section.
     */
    public View addPredefinedSectionViews(LinearLayout predefChLisParent, int titleId, ArrayList<String> itemNames, ArrayList<Integer> itemTags, boolean isLastSection) {
        try {
            View predefinedSectionView = layoutInflater.inflate(R.layout.predefined_ch_section_layout, null, false);
            CustomTextView sectionTitle = predefinedSectionView.findViewById(R.id.section_title);
            sectionTitle.setText(getResources().getString(titleId));

            LinearLayout chListParent = predefinedSectionView.findViewById(R.id.section_items_parent);
            chListParent.removeAllViews();

            for (int i = 0; i < itemNames.size(); i++) {
                chListParent.addView(getPredefinedSectionItemView(itemNames.get(i), itemTags.get(i)));
            }

            predefinedSectionView.findViewById(R.id.section_divider).setVisibility(isLastSection ? View.GONE : View.VISIBLE);
            predefChLisParent.addView(predefinedSectionView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * The Integer tag on the clickable layout is what predefinedChClickLis parses to choose the
     * preset list.
     */
    public View getPredefinedSectionItemView(String itemName, Integer itemTag) {
        try {
            View predefinedSectionItemView = layoutInflater.inflate(R.layout.predefined_ch_section_item_layout, null, false);
            ConstraintLayout chItemLayout = predefinedSectionItemView.findViewById(R.id.predefined_ch_section_item_layout);
            chItemLayout.setTag(itemTag);
            chItemLayout.setOnClickListener(predefinedChClickLis);
            CustomTextView sectionTitle = predefinedSectionItemView.findViewById(R.id.section_item_title);
            sectionTitle.setText(itemName);
            return predefinedSectionItemView;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Presets are loaded from resources first, then intent data is read. The image list is
     * requested only afterwards, because it needs questionType, portalId and departmentId from the
     * intent.
     */
    void initData() {
        try {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            yesNoArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.yes_no_arr)));
            monthsArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.months_arr)));
            goodPoorArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.good_poor_arr)));
            genderArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.gender_arr)));
            trueFalseArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.true_false_arr)));
            likeDislikeArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.like_dislike_arr)));
            daysOfWeekArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.days_of_the_week_arr)));
            maritalStatusArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.marital_status_arr)));
            agreeDisagreeArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.agree_disagree_arr)));
            scalingTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.scaling_arr)));
            dateAndTimeTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.date_and_time_arr)));
            demographicsTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.demographics_arr)));
            perspectiveViewTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.perspective_view_arr)));

            getIntentData();


            if (QuestionConstants.Companion.getBUILDER_IMAGE_QUESTIONS().contains(questionType)) {
                getImageListAPI();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * When "questionObj" is present, its "type" field overrides the questionType extra. Example: a
     * questionType extra of X with an object whose type is Y leaves questionType as Y. A missing
     * "type" keeps the extra.
     */
    public void getIntentData() {
        try {
            Intent intent = getIntent();
            type = intent.getStringExtra("type");
            portalId = intent.getStringExtra("portalId");
            surveyId = intent.getStringExtra("surveyId");
            surveyName = intent.getStringExtra("surveyName");
            questionType = intent.getStringExtra("questionType");
            departmentId = intent.getStringExtra("departmentId");
            questionTypeMsg = intent.getStringExtra("questionTypeMsg");
            isShared = intent.getBooleanExtra("isShared", false);
            mode = intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add";    // ADD or EDIT mode
            String questionObjectString = intent.getStringExtra("questionObj");
            if (questionObjectString != null) {
                questionObject = new JSONObject(questionObjectString);
                questionType = questionObject.optString("type", questionType);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The comparison with "edit" is case-sensitive. Any other value, including the default "add",
     * means add mode.
     */
    public boolean isEditMode() {
        try {
            return mode != null && mode.equals("edit");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * Multiple-choice question types always read "Choices". Other types use row or column labels
     * according to type. A null type throws, and both that case and any unmatched type fall back
     * to "Choices".
     */
    String getToolbarTitle() {
        try {
            if (QuestionConstants.Companion.getBUILDER_MULTIPLE_CHOICE_QUESTIONS().contains(questionType)) {
                return getResources().getString(R.string.choices);
            } else if (type.equalsIgnoreCase("rows")) {
                return getResources().getString(R.string.row_labels);
            } else if (type.equalsIgnoreCase("columns")) {
                return getResources().getString(R.string.column_labels);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return getResources().getString(R.string.choices);
    }

    /**
     * The toolbar's up arrow is enabled here. Tapping it submits the list rather than cancelling
     * (see onOptionsItemSelected).
     */
    void initToolbar() {
        try {
            toolbar = findViewById(R.id.tool_bar);
            toolbar.setTitle(getToolbarTitle());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Clears and rebuilds every row. Rows are added in order, so the child count read while
     * inflating row i is i, and that becomes its position tag.
     */
    void populateOptions(ArrayList<JSONObject> additionSettingsArr) {
        try {
            mulChListParent.removeAllViews();
            for (int i = 0; i < additionSettingsArr.size(); i++) {
                View optionView = populateSingleOptions(additionSettingsArr.get(i));
                mulChListParent.addView(optionView);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same rebuild as populateOptions, for the rows of the open drop-down popup.
     */
    void populateDropDownOptions(ArrayList<JSONObject> dropDownOptionsArr) {
        try {
            dropdownChListParent.removeAllViews();
            for (int i = 0; i < dropDownOptionsArr.size(); i++) {
                View dropDownOptionsView = populateSingleDropdownOptions(dropDownOptionsArr.get(i));
                dropdownChListParent.addView(dropDownOptionsView);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inflates one editable row and wires its weight field, its text field, its optional image,
     * its drop-down editor and its add and remove icons. Its position tags all come from the
     * current child count.
     */
    View populateSingleOptions(JSONObject option) {
        try {
            View singleOptionView = layoutInflater.inflate(R.layout.mul_choice_item_layout, null, false);
            // New options have no "id", so the tag is null and getAllOptions leaves "id" out for
            // them.
            singleOptionView.setTag(R.id.option_id, option.optString("id", null));
            View weightLayout = singleOptionView.findViewById(R.id.weight_layout);
            CustomEditText weightVal = singleOptionView.findViewById(R.id.weight_val);
            // setRawInputType changes only the keyboard type, not the text transformation, so the
            // numeric keyboard is shown while the typed digits stay visible.
            weightVal.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Choice/Row field
            CustomEditText chVal = singleOptionView.findViewById(R.id.ch_item_val);
            // The index this row will take. Example: while two rows are already attached, the new
            // row is tagged 2.
            chVal.setTag(mulChListParent.getChildCount());
            StringUtils.setRichTextMsg(chVal, option.optString("msg"));
            if (questionType.equalsIgnoreCase(QuestionType.MatrixDropDown.INSTANCE.getType()) && type.equalsIgnoreCase("columns")) {
                chVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dd_column, 0);
                // Edit mode keeps the column's saved "options" when present. Otherwise, and always
                // in add mode, the column gets two blank drop-down options.
                chVal.setTag(R.id.options, isEditMode() ? (option.has("options") ? option.optJSONArray("options") : CommonUIOperations.jsonObjListToJSONArr(getInitOptionArr())) : CommonUIOperations.jsonObjListToJSONArr(getInitOptionArr()));
                chVal.setOnTouchListener(showDropDownPopUpLis);
            }
            ImageView chImg = singleOptionView.findViewById(R.id.ch_img);    // Image URL field
            if (QuestionConstants.Companion.getBUILDER_IMAGE_QUESTIONS().contains(questionType)) {
                chImg.setVisibility(View.VISIBLE);
                if (option != null && option.has("imageUrl")) {
                    String imageId = option.optString("imageUrl");
                    // Normalises the stored image value. An empty value becomes null, a value
                    // starting with "http" is kept as a URL, and anything else is cut to its last
                    // path segment, for example "/images/abc" gives "abc". getAllOptions later
                    // rebuilds a full URL from that id.
                    imageId = StringUtils.isEmpty(imageId) ? null : (imageId.startsWith("http") ? imageId : imageId.substring(imageId.lastIndexOf("/") + 1));
                    if (!StringUtils.isEmpty(imageId))
                        chImg.setImageResource(R.drawable.ic_image_preview);
                    chImg.setTag(imageId);
                }
                chImg.setOnClickListener(showImagePopupLis);
            } else {
                chImg.setVisibility(View.GONE);
            }
            ImageView addMoreIcon = singleOptionView.findViewById(R.id.ch_add_icon);
            // The add and remove icons carry the same row index, which their listeners parse to
            // know where to insert or what to delete.
            addMoreIcon.setTag(mulChListParent.getChildCount());
            addMoreIcon.setOnClickListener(choiceAddLis);

            ImageView deleteIcon = singleOptionView.findViewById(R.id.ch_remove_icon);
            deleteIcon.setTag(mulChListParent.getChildCount());
            deleteIcon.setOnClickListener(choiceRemoveLis);
            // The weight field is shown for weightage questions except when rows are edited. The
            // "weightage" value may be a number or a string, and optString renders either as text.
            if (isWeightageQuestion(questionType) && !type.equalsIgnoreCase("rows")) {
                weightLayout.setVisibility(View.VISIBLE);
                weightVal.setText(option.optString("weightage"));
            } else {
                weightLayout.setVisibility(View.GONE);
            }
            return singleOptionView;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Same row wiring as populateSingleOptions, for the drop-down popup. Only the text field and
     * the add and remove icons are present here.
     */
    View populateSingleDropdownOptions(JSONObject option) {
        try {
            View singleDropDownOptionView = layoutInflater.inflate(R.layout.dropdown_choice_item_layout, null, false);
            singleDropDownOptionView.setTag(R.id.option_id, option.optString("id", null));
            // Choice/Row field
            CustomEditText chVal = singleDropDownOptionView.findViewById(R.id.ch_item_val);
            chVal.setTag(dropdownChListParent.getChildCount());

            ImageView addOption = singleDropDownOptionView.findViewById(R.id.ch_add_icon);
            addOption.setTag(dropdownChListParent.getChildCount());
            addOption.setOnClickListener(dropDownChoiceAddLis);

            ImageView deleteOption = singleDropDownOptionView.findViewById(R.id.ch_remove_icon);
            deleteOption.setTag(dropdownChListParent.getChildCount());
            deleteOption.setOnClickListener(dropDownChoiceRemoveLis);
            StringUtils.setRichTextMsg(chVal, option.optString("msg"));
            return singleDropDownOptionView;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Maps the tapped preset's tag to a string list. The list of tags is documented with the
     * section tag fields above. Unknown tags do nothing.
     */
    View.OnClickListener predefinedChClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (Integer.parseInt(view.getTag().toString())) {
                    case 0:
                        getAndPopulateOptions(agreeDisagreeArr);
                        break;
                    case 1:
                        getAndPopulateOptions(goodPoorArr);
                        break;
                    case 2:
                        getAndPopulateOptions(genderArr);
                        break;
                    case 3:
                        getAndPopulateOptions(maritalStatusArr);
                        break;
                    case 4:
                        getAndPopulateOptions(likeDislikeArr);
                        break;
                    case 5:
                        getAndPopulateOptions(yesNoArr);
                        break;
                    case 6:
                        getAndPopulateOptions(trueFalseArr);
                        break;
                    case 7:
                        getAndPopulateOptions(daysOfWeekArr);
                        break;
                    case 8:
                        getAndPopulateOptions(monthsArr);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Replaces every current row with the preset, so typed text and option ids are lost. Weights
     * come from initialWeightList by index and become 0 past five. Example: yes/no gives weights
     * -2 and -1, and the twelve months get -2 to 2, then 0 for the remaining seven.
     */
    void getAndPopulateOptions(ArrayList<String> chArr) {
        try {
            ArrayList<JSONObject> initChArr = new ArrayList<>();
            for (int i = 0; i < chArr.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", chArr.get(i));
                jsonObject.put("weightage", i < initialWeightList.size() ? initialWeightList.get(i) : 0);
                initChArr.add(jsonObject);
            }
            optionsArr = new ArrayList<>(initChArr);
            populateOptions(initChArr);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Five weights, so a five-item preset such as agree/disagree is centred on 0.
     */
    ArrayList<Integer> initialWeightList = new ArrayList<>(Arrays.asList(-2, -1, 0, 1, 2));    // weights of the initial choices (used for pre-defined choices)
    /**
     * The list last built by initAllOptions or by a preset. Add and remove work from the views
     * instead, so later edits are not reflected here.
     */
    ArrayList<JSONObject> optionsArr = new ArrayList<>();

    View.OnClickListener showPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                setPopupView();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    View.OnClickListener showImagePopupLis = new View.OnClickListener() {     // choices-image popup
        @Override
        public void onClick(View v) {
            try {
                setImagePopupView(v);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * The toolbar comes first, because it needs questionType and type.
     */
    void initViews() {
        try {
            initToolbar();

            mulChScrollView = findViewById(R.id.choices_scrollview);
            mulChListParent = findViewById(R.id.choices_list_parent);

            predefinedChView = findViewById(R.id.predefined_choices);
            predefinedChView.setOnClickListener(showPopupLis);
            // && binds tighter than ||. The button shows for multiple-choice types other than
            // ranking, and for every weightage type.
            predefinedChView.setVisibility(QuestionConstants.Companion.getBUILDER_MULTIPLE_CHOICE_QUESTIONS().contains(questionType) && !questionType.equalsIgnoreCase(QuestionType.Ranking.INSTANCE.getType()) || isWeightageQuestion(questionType) ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Snapshots every row without validation, so typed text and raw weights survive the rebuild,
     * then inserts a blank after the tapped row. Example: with three rows, tapping row 1 puts the
     * blank at index 2 and moves the old row 2 to index 3. Focus then moves to the new blank.
     */
    View.OnClickListener choiceAddLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ArrayList<JSONObject> allOptions = CommonUIOperations.jsonArrayToJsonObjList(getAllOptions(false));
                JSONObject emptyOptionObj = new JSONObject();
                emptyOptionObj.put("msg", "");

                int noOfChoicesInView = mulChListParent.getChildCount();
                int reqPos = Integer.parseInt(v.getTag().toString());
                if (reqPos == noOfChoicesInView - 1) {
                    allOptions.add(emptyOptionObj);
                } else {
                    allOptions.add(reqPos + 1, emptyOptionObj);
                }
                populateOptions(allOptions);
                showCursorOnAddOrRemoveLis(true, reqPos);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * After an add, focus goes to pos+1, the new row. After a remove, it stays at pos unless that
     * was the last index. Example: four rows, remove index 3, three rows remain, 3 >= 3, so row 2
     * gets focus.
     */
    void showCursorOnAddOrRemoveLis(boolean isAdded, int pos) {
        try {
            LinearLayout choicesListParent = mulChListParent;
            pos = isAdded ? pos + 1 : (pos >= choicesListParent.getChildCount() ? pos - 1 : pos);
            EditText editText1 = choicesListParent.getChildAt(pos).findViewById(R.id.ch_item_val);
            CommonUIOperations.setCursorAndFocus(editText1);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Places the cursor in the first row after the initial build, if there is one.
     */
    void showCursorOnFirstOption() {
        try {
            LinearLayout choicesListParent = mulChListParent;
            if (choicesListParent.getChildCount() > 0) {
                EditText editText = choicesListParent.getChildAt(0).findViewById(R.id.ch_item_val);
                CommonUIOperations.setCursorAndFocus(editText);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Removes the tapped row and rebuilds the rest from a snapshot, or shows a minimum-count
     * toast.
     */
    View.OnClickListener choiceRemoveLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ArrayList<JSONObject> allInitOptions = CommonUIOperations.jsonArrayToJsonObjList(getAllOptions(false));

                // Example: two rows of a matrix row list can drop to one, while two choices of a
                // ranking question or two plain choices cannot.
                int noOfChoicesInView = mulChListParent.getChildCount();
                // Rows and drop-down matrices may go down to one entry (except ranking), others keep at least two
                if (noOfChoicesInView > 2 || (noOfChoicesInView > 1 && !questionType.equalsIgnoreCase(QuestionType.Ranking.INSTANCE.getType()) && (type.equals("rows") || questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType())))) {

                    int reqPos = Integer.parseInt(v.getTag().toString());
                    allInitOptions.remove(reqPos);
                    mulChListParent.removeViewAt(reqPos);
                    populateOptions(allInitOptions);
                    showCursorOnAddOrRemoveLis(false, reqPos);
                } else {
                    int msgId;
                    // The toast wording depends on what is being edited. Rows of a ranking
                    // question use the choices message.
                    switch (type) {
                        case "rows":
                            msgId = !questionType.equals(QuestionType.Ranking.INSTANCE.getType()) ? R.string.min_rows_error_msg : R.string.min_choices_error_msg;
                            break;
                        case "columns":
                            msgId = questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) ? R.string.min_drop_down_columns_error_msg : R.string.min_columns_error_msg;
                            break;
                        default:
                            msgId = questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) ? R.string.min_drop_down_options_error_msg : R.string.min_choices_error_msg;
                            break;
                    }
                    ToastUtils.showToast(MultipleChoiceOptionsActivity.this, msgId);
                }

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * Hardware back discards all edits (RESULT_CANCELED). The toolbar up arrow submits instead.
     */
    @Override
    public void onBackPressed() {
        try {
            previousActivity();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The keyboard is hidden before finish so it does not remain over the previous screen. The
     * empty intent carries RESULT_CANCELED.
     */
    public void previousActivity() {
        try {
            CommonUIOperations.hideKeyboard(this);
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns true when the field is empty and an error has been shown and scrolled to. If the
     * helper throws, false is returned and the field counts as filled.
     */
    public boolean checkAndShowEditTextEmpty(CustomEditText editText, int emptyMsgId) {
        try {
            return CommonUIOperations.checkAndShowEditTextEmpty(this, editText, emptyMsgId, mulChScrollView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * Submits only when more than one row exists, or at least one for rows or matrix drop-down.
     * Otherwise nothing happens. When getAllOptions(true) returns null, the screen stays open with
     * its error shown. Example result for type "columns": the extra "type" is "columns" and the
     * extra "columns" is the array string.
     */
    public void submitAllOptions() {
        try {
            CommonUIOperations.hideKeyboard(this);
            int noOfChoicesInView = mulChListParent.getChildCount();
            if (noOfChoicesInView > 1 || (noOfChoicesInView > 0 && (type.equals("rows") || questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType())))) {
                Intent data = new Intent();
                data.putExtra("type", type);

                JSONArray optionsArr = getAllOptions(true);
                if (optionsArr != null) {
                    data.putExtra(type, optionsArr.toString());
                    data.putExtra("questionObj", questionObject == null ? null : questionObject.toString());
                    setResult(Activity.RESULT_OK, data);
                    this.finish();
                    overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Reads every row in view order. With isSubmitMode true, it validates and returns null at the
     * first failure, after showing its message. In order it checks empty text (not for image
     * questions), length over 255, missing image, empty drop-down options and weight problems,
     * then checks for duplicates after the loop. With false, it collects the raw values for
     * rebuilding.
     */
    JSONArray getAllOptions(boolean isSubmitMode) {
        try {
            JSONArray optionsArr = new JSONArray();
            int noOfChoicesInView = mulChListParent.getChildCount();
            for (int i = 0; i < noOfChoicesInView; i++) {
                View singleOptionView = mulChListParent.getChildAt(i);

                CustomEditText weightVal = singleOptionView.findViewById(R.id.weight_val);
                CustomEditText itemVal = singleOptionView.findViewById(R.id.ch_item_val);
                ImageView chImg = singleOptionView.findViewById(R.id.ch_img);

                JSONObject optionObj = new JSONObject();
                if (singleOptionView.getTag(R.id.option_id) != null)
                    optionObj.put("id", singleOptionView.getTag(R.id.option_id).toString());
                // Picks the empty-text message according to whether rows, columns or choices are
                // being edited.
                int msgId;
                switch (type) {
                    case "rows":
                        msgId = R.string.empty_row_msg;
                        break;
                    case "columns":
                        msgId = R.string.empty_column_msg;
                        break;
                    default:
                        msgId = R.string.empty_option_msg;
                        break;
                }
                // Image questions may leave the text empty, because the image identifies the
                // choice.
                if ((!QuestionConstants.Companion.getBUILDER_IMAGE_QUESTIONS().contains(questionType)) && isSubmitMode && checkAndShowEditTextEmpty(itemVal, msgId)) {
                    return null;
                }
                // More than 255 characters fails only on submit. In snapshot mode, long text falls
                // through to the else branch and is kept.
                if (isSubmitMode && itemVal.getText() != null && itemVal.getText().toString().length() > 255) {
                    int msgMaxLengthId = QuestionConstants.Companion.getBUILDER_IMAGE_QUESTIONS().contains(questionType) ? R.string.max_length_image_options_error : (type.equals("rows") ? R.string.max_length_rows_error : (type.equals("columns") ? R.string.max_length_columns_error : R.string.max_length_options_error));
                    itemVal.requestFocus();
                    itemVal.setError(getResources().getString(msgMaxLengthId));
                    return null;
                } else {
                    optionObj.put("msg", itemVal.getText().toString());
                }
                if (QuestionConstants.Companion.getBUILDER_IMAGE_QUESTIONS().contains(questionType)) {
                    // A bare id is expanded with ApiBuilder.getImageUrl from portalId,
                    // departmentId and the id, while a value starting with "http" is sent as
                    // entered. This is the reverse of the cut made in populateSingleOptions.
                    String imgUrl = chImg.getTag() != null ? chImg.getTag().toString() : null;
                    if (StringUtils.isEmpty(imgUrl) && isSubmitMode) {
                        chImg.setSelected(true);
                        ToastUtils.showToast(this, R.string.empty_img_options);
                        return null;
                    }
                    if (!StringUtils.isEmpty(imgUrl)) {        // URL
                        imgUrl = imgUrl.startsWith("http") ? imgUrl : ApiBuilder.INSTANCE.getImageUrl(portalId, departmentId, imgUrl);
                        optionObj.put("imageUrl", imgUrl);
                    }
                }
                // Every column of a matrix checkbox question is sent with type "default".
                if (questionType.equalsIgnoreCase(QuestionType.MatrixCheckBox.INSTANCE.getType()) && type.equals("columns")) {
                    optionObj.put("type", "default");
                }
                if (questionType.equalsIgnoreCase(QuestionType.MatrixDropDown.INSTANCE.getType()) && type.equalsIgnoreCase("columns")) {    //Matrix-DropDown options
                    // The tag may hold a JSONArray, so it is converted to a string and parsed
                    // again. A missing tag falls back to two blank options, which then fail the
                    // submit check below.
                    String ddOptStr = itemVal.getTag(R.id.options) != null ? itemVal.getTag(R.id.options).toString() : null;
                    try {
                        JSONArray ddOptArr = StringUtils.isEmpty(ddOptStr) ? CommonUIOperations.jsonObjListToJSONArr(getInitOptionArr()) : new JSONArray(ddOptStr);
                        if (isSubmitMode) {
                            for (int j = 0; j < ddOptArr.length(); j++) {
                                if (StringUtils.isEmpty(ddOptArr.getJSONObject(j).optString("msg"))) {    // msg will only get empty if the DD options are not created using DD-options popup
                                    showEditTextError(itemVal, R.string.empty_option_msg, mulChScrollView);
                                    return null;
                                }
                            }
                        }
                        optionObj.put("options", ddOptArr);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                        return null;
                    }
                }
                // Weights are read for "columns" and "options" only, so weight fields on rows are
                // not read.
                if (isWeightageQuestion(questionType) && (type.equals("columns") || type.equals("options"))) {
                    if (isSubmitMode && checkAndShowEditTextEmpty(weightVal, R.string.empty_weightage_msg)) {
                        return null;
                    }
                    if (isSubmitMode) {
                        try {
                            // The text is trimmed before parsing, so " 5 " is accepted as 5, while
                            // "1.5" or "abc" throws NumberFormatException and shows the
                            // non-numeric error. Empty input was already caught above. The range
                            // limits passed to IntegerUtils.isInRange are -99 and 99.
                            int weightageVal = Integer.parseInt(weightVal.getText().toString().trim());
                            if (IntegerUtils.isInRange(weightageVal, -99, 99)) {
                                optionObj.put("weightage", weightageVal);
                            } else {
                                showEditTextError(weightVal, R.string.weightage_range_error, mulChScrollView);
                                return null;
                            }
                        } catch (NumberFormatException nfe) {
                            LoggerUtil.logException(nfe);
                            showEditTextError(weightVal, R.string.weightage_non_numeric_error, mulChScrollView);
                            return null;
                        }
                    } else {
                        // In snapshot mode the weight is kept as trimmed text, so a rebuilt row
                        // shows exactly what was typed, valid or not.
                        optionObj.put("weightage", weightVal.getText().toString().trim());
                    }
                }
                optionsArr.put(optionObj);
            }
            // Image questions skip the duplicate check, since their texts may be empty or
            // repeated.
            if (isSubmitMode && (!QuestionConstants.Companion.getBUILDER_IMAGE_QUESTIONS().contains(questionType)) && checkDuplicateOptions(optionsArr)) {
                int errorMsg;
                if (type.equals("rows")) {
                    errorMsg = R.string.duplicate_rows_error;
                } else if (type.equals("columns")) {
                    errorMsg = R.string.duplicate_columns_error;
                } else {
                    errorMsg = questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) ? R.string.duplicate_dropdown_options_error : R.string.duplicate_choices_error;
                }
                ToastUtils.showToast(this, errorMsg);
                return null;
            }
            return optionsArr;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Compares every ordered pair of entries by trimmed "msg", case-sensitively. " Yes" and "Yes "
     * count as duplicates, "Yes" and "yes" do not. It stops at the first match, and any JSON error
     * returns false.
     */
    boolean checkDuplicateOptions(JSONArray optionArr) {
        try {
            for (int i = 0; i < optionArr.length(); i++) {
                String option = optionArr.getJSONObject(i).optString("msg");
                for (int j = 0; j < optionArr.length(); j++) {
                    if (i != j) {
                        String otherOption = optionArr.getJSONObject(j).optString("msg");
                        if (option.trim().equals(otherOption.trim())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * Drop-down version of getAllOptions. On submit it rejects empty text, more than 255
     * characters and duplicates, returning null after showing the error. The "id" is carried
     * through when present.
     */
    JSONArray getAllDropDownOptions(boolean isSubmitMode) {
        try {
            JSONArray ddOptionsArr = new JSONArray();
            int noOfDDOptionsInView = dropdownChListParent.getChildCount();
            for (int i = 0; i < noOfDDOptionsInView; i++) {
                View singleDropdownOptionView = dropdownChListParent.getChildAt(i);
                CustomEditText ddItemVal = singleDropdownOptionView.findViewById(R.id.ch_item_val);
                JSONObject ddOptionObj = new JSONObject();
                if (singleDropdownOptionView.getTag(R.id.option_id) != null)
                    ddOptionObj.put("id", singleDropdownOptionView.getTag(R.id.option_id).toString());

                if (isSubmitMode && checkAndShowEditTextEmpty(ddItemVal, R.string.empty_option_msg))
                    return null;
                if (isSubmitMode && ddItemVal.getText() != null && ddItemVal.getText().toString().length() > 255) {
                    ddItemVal.requestFocus();
                    ddItemVal.setError(getResources().getString(R.string.max_length_options_error));
                    return null;
                } else {
                    ddOptionObj.put("msg", ddItemVal.getText().toString());
                }
                ddOptionsArr.put(ddOptionObj);
            }
            if (isSubmitMode && checkDuplicateOptions(ddOptionsArr)) {
                ToastUtils.showToast(this, R.string.duplicate_dropdown_options_error);
                return null;
            }
            return ddOptionsArr;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Focuses the field, sets its error text and scrolls scrollView so the field's top is in view.
     * The URL field in the image popup is passed with a null scrollView.
     */
    public void showEditTextError(CustomEditText etv, int emptyErrorMsg, ScrollView scrollView) {
        try {
            etv.requestFocus();
            etv.setError(getResources().getString(emptyErrorMsg));
            UIUtils.scrollToPos(scrollView, 0, etv.getTop());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Snapshots the popup rows without validation, inserts a blank after the tapped row, rebuilds,
     * then scrolls to and focuses the new row at reqPos+1.
     */
    View.OnClickListener dropDownChoiceAddLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ArrayList<JSONObject> allDDOptions = CommonUIOperations.jsonArrayToJsonObjList(getAllDropDownOptions(false));
                JSONObject emptyDDOptionObj = new JSONObject();
                emptyDDOptionObj.put("msg", "");
                int noOfDDOptionsInView = dropdownChListParent.getChildCount();
                int reqPos = Integer.parseInt(v.getTag().toString());    // reqPos is the position of the DD option where the add icon is clicked
                if (reqPos == noOfDDOptionsInView - 1) {   // If Last DD-option add more is clicked
                    allDDOptions.add(emptyDDOptionObj);
                } else {
                    allDDOptions.add(reqPos + 1, emptyDDOptionObj);    // Position to add the empty objects
                }
                populateDropDownOptions(allDDOptions);
                UIUtils.scrollToPos(dropdownChScrollView, 0, dropdownChListParent.getChildAt(reqPos + 1).getBottom());
                EditText editText = dropdownChListParent.getChildAt(reqPos + 1).findViewById(R.id.ch_item_val);
                editText.requestFocus();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Keeps at least two drop-down options. Removing when only two remain shows a toast instead.
     */
    View.OnClickListener dropDownChoiceRemoveLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ArrayList<JSONObject> allDDInitOptions = CommonUIOperations.jsonArrayToJsonObjList(getAllDropDownOptions(false));

                int noOfDDOptionsInView = dropdownChListParent.getChildCount();
                if (noOfDDOptionsInView > 2) {    // Min two drop down options

                    int reqPos = Integer.parseInt(v.getTag().toString());
                    allDDInitOptions.remove(reqPos);
                    dropdownChListParent.removeViewAt(reqPos);

                    populateDropDownOptions(allDDInitOptions);
                } else {
                    ToastUtils.showToast(MultipleChoiceOptionsActivity.this, R.string.min_drop_down_options_error_msg);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Launches the system photo picker limited to images. No runtime permission is requested here.
     */
    public void checkInitCameraPermission() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The launcher is registered as a field initializer because registerForActivityResult must be
     * called before the activity is started. Closing the picker gives a null uri, which is
     * ignored.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            handleResultFromGallery(uri);
        }
    });

    /**
     * Request code 1 is routed to PermissionUtils, which calls permissionGrantedCallback when the
     * gallery permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            try {
                PermissionUtils.checkPermissionOnResultForGallery(this, grantResults, permissionGrantedCallback);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Opens the gallery chooser once permission is granted.
     */
    PermissionGrantedCallback permissionGrantedCallback = new PermissionGrantedCallback() {
        @Override
        public void onPermissionGranted() {
            try {
                openGallery();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Starts a chooser over ACTION_PICK apps for any image type, tagged with zs_PICK_IMAGE.
     */
    void openGallery() {   // Gallery Image Upload
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), zs_PICK_IMAGE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Accepts only jpeg, jpg, png and gif, going by the MIME type that the content resolver
     * reports. An unknown type (null) returns silently. The file path comes from
     * FileUtils.getRealPathFromURI, and the upload is made from that path. The stream opened here
     * is closed in finally on every path.
     */
    void handleResultFromGallery(Uri imageUri) {
        try {
            if (imageUri != null) {
                FileInputStream fileInputStream = null;
                try {

                    String fileType = getContentResolver().getType(imageUri);  //image/jpg OR image/png OR image/gif

                    if (fileType == null) {
                        return;
                    }

                    if (fileType.equals("image/jpeg") || fileType.equals("image/jpg") || fileType.equals("image/png") || fileType.equals("image/gif")) {
                        String name = FileUtils.getRealPathFromURI(this, imageUri);
                        fileInputStream = new FileInputStream(new File(name));
                        ImageLoadingUtils.getByteArrFromInputStream(fileInputStream);
                        uploadImageUsingRetrofit(name, portalId, departmentId);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unsupported file format", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void uploadImageUsingRetrofit(String fileStr, String portalId, String departmentId) {
        File file = new File(fileStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image_file", file.getName(), requestBody);
        Call<ResponseBody> call = surveyDetailApi.uploadImage(part, portalId, departmentId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is read into a string before being
                        // parsed.
                        String responseString = response.body().string();
                        ProgressDialogUtils.dismissDialog(customProgressDialog);
                        Toast.makeText(getApplicationContext(), "Image Uploaded", Toast.LENGTH_LONG).show();
                        addImageToPopupAdapter(responseString);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                } else {
                    ProgressDialogUtils.dismissDialog(customProgressDialog);
                    Toast.makeText(getApplicationContext(), "Image upload failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDialogUtils.dismissDialog(customProgressDialog);
                Toast.makeText(getApplicationContext(), "Image upload failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The lowercase key "imageurl" is read from the response, and the last path segment becomes
     * the id. The new id is put first, for example [a, b] plus c gives [c, a, b], matching
     * notifyItemInserted(0) and the scroll to 0. imagesIdList is updated before the adapter is
     * used, so the id remains even if the adapter was never built.
     */
    void addImageToPopupAdapter(String resultResponse) {
        try {
            JSONObject jsonObject = new JSONObject(resultResponse);
            String imageURL = jsonObject.optString("imageUrl".toLowerCase());
            String imageId = imageURL.substring(imageURL.lastIndexOf("/") + 1);

            if (imagesIdList.length() > 0) {
                JSONArray newImagesIdList = new JSONArray().put(imageId);
                for (int i = 0; i < imagesIdList.length(); i++) {
                    newImagesIdList.put(imagesIdList.get(i));
                }
                imagesIdList = newImagesIdList;
            } else {
                imagesIdList.put(imageId);
            }
            imageUploadRecAdapter.deselectOldImage();
            imageUploadRecAdapter.setImagesIdList(imagesIdList);
            imageUploadRecAdapter.setSelectedId(imageId);
            imageUploadRecAdapter.notifyItemInserted(0);
            imageUploadRecView.smoothScrollToPosition(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Requests the list of uploaded images for the portal and department. On success the response
     * replaces imagesIdList wholesale. On failure an expired-ticket error logs the user out, and
     * any other error shows a toast. Without a network connection a snackbar is shown and no
     * request is made.
     */
    public void getImageListAPI() {
        try {
            String uploadImageUrl = ApiBuilder.INSTANCE.getUploadImageUrl(portalId, departmentId);

            VolleyJSONArrayCallback uploadImageCallback = new VolleyJSONArrayCallback() {
                @Override
                public void onSuccess(JSONArray response) {
                    try {
                        imagesIdList = response;
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    try {
                        LoggerUtil.logException(error);

                        int errorMsgId = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorMsgId)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(MultipleChoiceOptionsActivity.this, errorMsgId);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };

            if (NetworkUtils.haveNetworkConnection(MultipleChoiceOptionsActivity.this)) {
                new VolleyJSONArraysRequest(Request.Method.GET, uploadImageUrl, null, uploadImageCallback, "portalImagesList");
            } else {
                SnackBarUtils.showNoNetworkSnackBar(this, mulChScrollView);
                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

}
