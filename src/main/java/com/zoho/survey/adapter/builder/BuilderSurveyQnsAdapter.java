/*
 * Renders read-only previews of survey questions, held as JSONObjects, as RecyclerView rows in the
 * page builder. getItemViewType looks up each question's "type" string in QN_VIEW_TYPES,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back and calls a set...Qn binder that fills the title, the mandatory star and a
 * type-specific preview. Row clicks, more-options, undo and quick delete go to the owning
 * fragment, with the row position stored as each view's tag. Previews split into equal-width
 * columns are built inside post() so the container can be measured first. An empty list shows one
 * add-question placeholder row.
 */
package com.zoho.survey.adapter.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.builder.SurveyBuilderActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.fragment.builder.BuilderPageFragment;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.ImageLoadingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds questionList as the single source of rows, and every position passed around here is an
 * index into it. The bind and click paths need activity, fragment and layoutInflater, which only
 * the eight-argument constructor assigns.
 */
public class BuilderSurveyQnsAdapter extends RecyclerView.Adapter {

    /**
     * Supplies resources for dimensions and strings and the context for the image loader; its
     * LAYOUT_INFLATER_SERVICE provides layoutInflater.
     */
    public SurveyBuilderActivity activity;
    public LayoutInflater layoutInflater;
    /**
     * Receives the row interactions: opening the editor, the more-options popup, undo, quick
     * delete and the add-question popup. Its listeners are attached in setTagsAndListeners and
     * EmptyQnsListHolder.
     */
    public BuilderPageFragment fragment;
    /**
     * Identifiers set by the full constructor; only portalId and departmentId have accessors here.
     */
    private String portalId, departmentId, surveyId, surveyNameMsg, pageId;
    /**
     * Starts as an empty list so getItemCount and getItemViewType work before a list is supplied.
     * The full constructor and setQuestionList replace it by reference.
     */
    private List<JSONObject> questionList = new ArrayList<>();
    /**
     * Lookup tables for text-box sizing in setSingleTextBoxQn. The position of a question's width
     * or height value in these lists, not the value itself, scales the box, so a value absent from
     * a list gets a fallback there.
     */
    private final List<Integer> textBoxSizeList, textBoxSizeLineList;
    /**
     * Sentinel view type for the empty-list placeholder and for any lookup failure. It matches no
     * case in onCreateViewHolder, so it reaches the default branch and gets EmptyQnsListHolder.
     */
    private static final int qn_ADD_NEW_QN                          = -1;
    /**
     * RecyclerView view types. Each value selects a layout in onCreateViewHolder and a binder in
     * onBindViewHolder, and the holder class built for a value must be the class its binder casts
     * to. Values must stay distinct, or different types would share holders.
     */
    private static final int QN_VT_DEMOGRAPHIC_QUESTION             = 0;
    private static final int QN_VT_FULL_NAME                        = 1;
    private static final int QN_VT_TEXTAREA                         = 2;
    private static final int QN_VT_FILE_UPLOAD                      = 3;
    private static final int QN_VT_SIGNATURE                        = 4;
    private static final int QN_VT_SINGLE_TEXTBOX                   = 5;
    private static final int QN_VT_NUMERIC_TEXTBOX                  = 6;
    private static final int QN_VT_EMAIL_TEXTBOX                    = 7;
    private static final int QN_VT_CALENDAR_QUESTION                = 8;
    private static final int QN_VT_HEADING_DESCRIPTIVE              = 9;
    private static final int QN_VT_TEXT                             = 10;
    private static final int QN_VT_EMAIL                            = 11;
    private static final int QN_VT_NUMERIC                          = 12;
    private static final int QN_VT_STAR_RATING                      = 13;
    private static final int QN_VT_IMAGE_SINGLE_CHOICE              = 14;
    private static final int QN_VT_IMAGE_MULTIPLE_CHOICE            = 15;
    private static final int QN_VT_NPS_QUESTION                     = 16;
    private static final int QN_VT_SLIDER_QUESTION                  = 17;
    private static final int QN_VT_CHOICE_WEIGHTAGE                 = 18;
    private static final int QN_VT_LIKERT_RATING                    = 19;
    private static final int QN_VT_SINGLE_CHOICE                    = 20;
    private static final int QN_VT_MULTIPLE_CHOICE                  = 21;
    private static final int QN_VT_SINGLE_DROP_DOWN                 = 22;
    /**
     * Multi drop-down has no case in onCreateViewHolder or onBindViewHolder, so such a question
     * gets the placeholder layout and no binding.
     */
    private static final int QN_VT_MULTI_DROP_DOWN                  = 23;
    private static final int QN_VT_CHOICE                           = 24;
    /**
     * Responder statistic and cross-tab also have map entries but no layout case, so they fall to
     * the placeholder holder and are left unbound.
     */
    private static final int QN_VT_RESPONDER_STATISTIC              = 25;
    private static final int QN_VT_IMAGE_STAR_RATING                = 26;
    private static final int QN_VT_MATRIX_STAR_RATING               = 27;
    private static final int QN_VT_MATRIX_LIKERT_RATING             = 28;
    private static final int QN_VT_MATRIX_WEIGHTAGE                 = 29;
    private static final int QN_VT_MATRIX_RADIO_BOX                 = 30;
    private static final int QN_VT_MATRIX_CHECK_BOX                 = 31;
    private static final int QN_VT_RANKING                          = 32;
    private static final int QN_VT_MATRIX_DROP_DOWN                 = 33;
    private static final int QN_VT_CROSSTAB_TYPE_QUESTION           = 34;

    /**
     * Maps each question type string to a view type. For a type missing here the lookup yields
     * null, the int cast in getItemViewType throws, and its catch turns that row into the
     * placeholder.
     */
    private static final HashMap QN_VIEW_TYPES = new HashMap<String, Integer>() {{
        put(QuestionType.Demographic.INSTANCE.getType()         , QN_VT_DEMOGRAPHIC_QUESTION);
        put(QuestionType.FullName.INSTANCE.getType()            , QN_VT_FULL_NAME);
        put(QuestionType.TextArea.INSTANCE.getType()            , QN_VT_TEXTAREA);
        put(QuestionType.FileUpload.INSTANCE.getType()          , QN_VT_FILE_UPLOAD);
        put(QuestionType.Signature.INSTANCE.getType()           , QN_VT_SIGNATURE);
        put(QuestionType.SingleTextBox.INSTANCE.getType()       , QN_VT_SINGLE_TEXTBOX);
        put(QuestionType.NumericTextBox.INSTANCE.getType()      , QN_VT_NUMERIC_TEXTBOX);
        put(QuestionType.EmailTextBox.INSTANCE.getType()        , QN_VT_EMAIL_TEXTBOX);
        put(QuestionType.Calendar.INSTANCE.getType()            , QN_VT_CALENDAR_QUESTION);
        put(QuestionType.HeadingDescriptive.INSTANCE.getType()  , QN_VT_HEADING_DESCRIPTIVE);
        put(QuestionType.Text.INSTANCE.getType()                , QN_VT_TEXT);
        put(QuestionType.Email.INSTANCE.getType()               , QN_VT_EMAIL);
        put(QuestionType.Numeric.INSTANCE.getType()             , QN_VT_NUMERIC);
        put(QuestionType.StarRating.INSTANCE.getType()          , QN_VT_STAR_RATING);
        put(QuestionType.ImageSingleChoice.INSTANCE.getType()   , QN_VT_IMAGE_SINGLE_CHOICE);
        put(QuestionType.ImageMultipleChoice.INSTANCE.getType() , QN_VT_IMAGE_MULTIPLE_CHOICE);
        put(QuestionType.Nps.INSTANCE.getType()                 , QN_VT_NPS_QUESTION);
        put(QuestionType.Slider.INSTANCE.getType()              , QN_VT_SLIDER_QUESTION);
        put(QuestionType.Choice.INSTANCE.getType()              , QN_VT_CHOICE_WEIGHTAGE);
        put(QuestionType.LikertRating.INSTANCE.getType()        , QN_VT_LIKERT_RATING);
        put(QuestionType.SingleChoice.INSTANCE.getType()        , QN_VT_SINGLE_CHOICE);
        put(QuestionType.MultipleChoice.INSTANCE.getType()      , QN_VT_MULTIPLE_CHOICE);
        put(QuestionType.SingleDropDown.INSTANCE.getType()      , QN_VT_SINGLE_DROP_DOWN);
        put(QuestionType.MultiDropDown.INSTANCE.getType()       , QN_VT_MULTI_DROP_DOWN);
        put(QuestionType.Choice.INSTANCE.getType()              , QN_VT_CHOICE_WEIGHTAGE);
        put(QuestionType.ResponderStatistic.INSTANCE.getType()  , QN_VT_RESPONDER_STATISTIC);
        put(QuestionType.ImageStarRating.INSTANCE.getType()     , QN_VT_IMAGE_STAR_RATING);
        put(QuestionType.MatrixStarRating.INSTANCE.getType()    , QN_VT_MATRIX_STAR_RATING);
        put(QuestionType.MatrixLikertRating.INSTANCE.getType()  , QN_VT_MATRIX_LIKERT_RATING);
        put(QuestionType.MatrixWeightage.INSTANCE.getType()     , QN_VT_MATRIX_WEIGHTAGE);
        put(QuestionType.MatrixRadio.INSTANCE.getType()         , QN_VT_MATRIX_RADIO_BOX);
        put(QuestionType.MatrixCheckBox.INSTANCE.getType()      , QN_VT_MATRIX_CHECK_BOX);
        put(QuestionType.Ranking.INSTANCE.getType()             , QN_VT_RANKING);
        put(QuestionType.MatrixDropDown.INSTANCE.getType()      , QN_VT_MATRIX_DROP_DOWN);
        put(QuestionType.CrossTab.INSTANCE.getType()            , QN_VT_CROSSTAB_TYPE_QUESTION);
    }};

    /**
     * Insertion-ordered map from question type to the string resource used as the editor title in
     * openNewQnActivity. Types absent here, such as multi drop-down and the plain text, email and
     * numeric types, have no title, so tapping such a row opens nothing.
     */
    public static final LinkedHashMap<String, Integer> QUESTION_TYPE_TITLES = new LinkedHashMap<String, Integer>(){{
        put(QuestionType.SingleChoice.INSTANCE.getType()          , R.string.qt_mul_choice_one_ans);
        put(QuestionType.MultipleChoice.INSTANCE.getType()        , R.string.qt_mul_choice_mul_ans);
        put(QuestionType.SingleDropDown.INSTANCE.getType()        , R.string.qt_dropdown);
        put(QuestionType.ImageSingleChoice.INSTANCE.getType()     , R.string.qt_image_single_choice);
        put(QuestionType.ImageMultipleChoice.INSTANCE.getType()   , R.string.qt_image_mul_choice);
        put(QuestionType.ImageStarRating.INSTANCE.getType()       , R.string.qt_image_star_rating);
        put(QuestionType.LikertRating.INSTANCE.getType()          , R.string.qt_rating_scale);
        put(QuestionType.Choice.INSTANCE.getType()                , R.string.qt_choice_weightage);
        put(QuestionType.StarRating.INSTANCE.getType()            , R.string.qt_star_rating);
        put(QuestionType.Nps.INSTANCE.getType()                   , R.string.qt_nps);
        put(QuestionType.Slider.INSTANCE.getType()                , R.string.qt_slider_scale);
        put(QuestionType.Ranking.INSTANCE.getType()               , R.string.qt_ranking);
        put(QuestionType.MatrixRadio.INSTANCE.getType()           , R.string.qt_matrix_choice_one_ans);
        put(QuestionType.MatrixCheckBox.INSTANCE.getType()        , R.string.qt_matrix_choice_mul_ans);
        put(QuestionType.MatrixLikertRating.INSTANCE.getType()    , R.string.qt_matrix_rating_scale);
        put(QuestionType.MatrixWeightage.INSTANCE.getType()       , R.string.qt_matrix_choice_weightage);
        put(QuestionType.MatrixStarRating.INSTANCE.getType()      , R.string.qt_matrix_star_rating);
        put(QuestionType.MatrixDropDown.INSTANCE.getType()        , R.string.qt_matrix_dropdown);

        // Text-entry and form-field types follow the choice and matrix types, with the heading
        // last; the LinkedHashMap keeps this order for anything that iterates it.
        put(QuestionType.SingleTextBox.INSTANCE.getType()         , R.string.qt_single_line);
        put(QuestionType.TextArea.INSTANCE.getType()              , R.string.qt_multiple_lines);
        put(QuestionType.NumericTextBox.INSTANCE.getType()        , R.string.qt_numeric);
        put(QuestionType.EmailTextBox.INSTANCE.getType()          , R.string.qt_email);
        put(QuestionType.FullName.INSTANCE.getType()              , R.string.qt_full_name);
        put(QuestionType.Demographic.INSTANCE.getType()           , R.string.qt_contact_information);
        put(QuestionType.Calendar.INSTANCE.getType()              , R.string.qt_calendar);
        put(QuestionType.Signature.INSTANCE.getType()             , R.string.qt_signature);
        put(QuestionType.FileUpload.INSTANCE.getType()            , R.string.qt_file_upload);

        put(QuestionType.HeadingDescriptive.INSTANCE.getType()    , R.string.qt_heading_desc);
    }};

    /**
     * Builds only the size lookup lists. Activity, fragment, inflater and the identifiers stay
     * null and questionList stays empty, so getItemCount reports the single placeholder row.
     */
    public BuilderSurveyQnsAdapter() {
        // Arrays.asList gives a fixed-size list, so both lookups are copied into ArrayLists owned
        // by this instance.
        List<Integer> immutable = Arrays.asList(10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 70, 80, 90, 100);
        textBoxSizeList = new ArrayList<>(immutable);
        List<Integer> immutableLine = Arrays.asList(4, 5, 6, 7, 8, 9);
        textBoxSizeLineList = new ArrayList<>(immutableLine);
    }

    /**
     * Main constructor: stores the hosting activity and fragment, the survey and page identifiers,
     * and the question list that backs the rows.
     */
    public BuilderSurveyQnsAdapter(SurveyBuilderActivity activity, BuilderPageFragment fragment, String portalId, String departmentId, String surveyId, String surveyNameMsg, String pageId, List<JSONObject> questionList) {
        List<Integer> immutable = Arrays.asList(10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 70, 80, 90, 100);
        textBoxSizeList = new ArrayList<>(immutable);
        List<Integer> immutableLine = Arrays.asList(4, 5, 6, 7, 8, 9);
        textBoxSizeLineList = new ArrayList<>(immutableLine);

        this.activity = activity;
        this.fragment = fragment;
        // Used for every option, row and cell inflated by the bind helpers; onCreateViewHolder
        // instead inflates from the parent's context.
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference, not copied, so edits the caller makes to this list are what the
        // adapter reads on the next bind or click.
        this.questionList = questionList;
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.surveyId = surveyId;
        this.surveyNameMsg = surveyNameMsg;
        this.pageId = pageId;
    }

    /**
     * Opens the question editor for the row at position, passing the question's type, its
     * localized title from QUESTION_TYPE_TITLES, the question serialized with toString() and false
     * to fragment.openNewQnActivity.
     */
    private void openNewQnActivity(int position) {
        try{
            JSONObject questionObject = questionList.get(position);
            String qnType = questionObject.optString("type");
            // For a type without a title entry, get returns null and unboxing it for getString
            // throws; the catch logs it and no editor opens. An out-of-range position fails the
            // same way.
            fragment.openNewQnActivity(qnType, activity.getResources().getString(QUESTION_TYPE_TITLES.get(qnType)), questionObject.toString(), false);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Replaces the backing list by reference. RecyclerView redraws only after the adapter is
     * notified, and row tags keep their old positions until the rows rebind.
     */
    public void setQuestionList(List<JSONObject> mQuestionList) {
        questionList = mQuestionList;
    }

    public List<JSONObject> getQuestionList()
    {
        return questionList;
    }

    /**
     * With a null or empty questionList one row is reported so the add-question placeholder still
     * shows; otherwise there is one row per question.
     */
    @Override
    public int getItemCount() {
        if(questionList != null && questionList.size() > 0){
            return questionList.size();
        }
        return 1;
    }

    /**
     * Resolves the row's view type from the question's type string.
     */
    @Override
    public int getItemViewType(int position) {
        try{
            // An empty list means the only row is the placeholder counted by getItemCount.
            if(questionList.size() == 0){
                return qn_ADD_NEW_QN;
            }

            JSONObject questionObject = questionList.get(position);
            String qnType = questionObject.optString("type");
            // An unknown type makes get return null and the int cast throw; a null list already
            // throws at size() above. Both land in the catch, which returns qn_ADD_NEW_QN, so the
            // row becomes a placeholder instead of crashing the list.
            return (int)QN_VIEW_TYPES.get(qnType);
        }catch (Exception e){
            LoggerUtil.logException(e);
            return qn_ADD_NEW_QN;
        }
    }

    /**
     * Binds by view type, recomputed from the holder's current adapter position rather than from
     * the position argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            // For a holder not currently in the adapter this is RecyclerView.NO_POSITION (-1);
            // getItemViewType then fails on get(-1), returns qn_ADD_NEW_QN, and the bind stops
            // below.
            int intPos = holder.getAdapterPosition();
            int viewType = getItemViewType(intPos);
            // The placeholder row needs no data, since its click listener is attached in
            // EmptyQnsListHolder's constructor.
            if(viewType == qn_ADD_NEW_QN){
                return;
            }
            JSONObject questionObject = questionList.get(intPos);
            // Each cast must match the class onCreateViewHolder built for the same view type; a
            // mismatch throws ClassCastException, which the outer catch logs, leaving the row
            // unbound. View types without a case here, such as responder statistic, stay as
            // inflated.
            switch (viewType){
                case QN_VT_FULL_NAME:
                // Full-name and contact-information questions share the binder that lays out the
                // question's fields array.
                case QN_VT_DEMOGRAPHIC_QUESTION:
                    setDemographicQn(questionObject, (DemographicViewHolder) holder, intPos);
                    break;

                case QN_VT_HEADING_DESCRIPTIVE:
                    setHeadDescQn(questionObject, (HeadDescViewHolder) holder, intPos);
                    break;

                case QN_VT_FILE_UPLOAD:
                    setFileUploadQn(questionObject, (FileUploadViewHolder) holder, intPos);
                    break;

                // All text-entry types bind through setSingleTextBoxQn. The signature and calendar
                // holders are SingleTextViewHolder subclasses, so the cast holds, and the binder
                // adds their extras through instanceof checks.
                case QN_VT_SIGNATURE:
                case QN_VT_EMAIL_TEXTBOX:
                case QN_VT_SINGLE_TEXTBOX:
                case QN_VT_NUMERIC_TEXTBOX:
                case QN_VT_TEXTAREA:
                case QN_VT_CALENDAR_QUESTION:
                case QN_VT_TEXT:
                case QN_VT_NUMERIC:
                case QN_VT_EMAIL:
                    setSingleTextBoxQn(questionObject, (SingleTextViewHolder) holder, intPos);
                    break;

                // Image choice types use the same holder as plain choices but a binder that loads
                // images and hides the other-option row.
                case QN_VT_IMAGE_SINGLE_CHOICE:
                case QN_VT_IMAGE_MULTIPLE_CHOICE:
                    setImgMultipleChoiceQn(questionObject, (MultipleChoiceViewHolder) holder, intPos);
                    break;

                case QN_VT_SINGLE_CHOICE:
                case QN_VT_MULTIPLE_CHOICE:
                    setMultipleChoiceQn(questionObject, (MultipleChoiceViewHolder) holder, intPos);
                    break;

                // Ranking reuses the choice holder and lays its rows out as option boxes.
                case QN_VT_RANKING:
                    setRankingQn(questionObject, (MultipleChoiceViewHolder) holder, intPos);
                    break;

                case QN_VT_IMAGE_STAR_RATING:
                    setImgStarRatingQn(questionObject, (ImageStarRatingViewHolder) holder, intPos);
                    break;

                case QN_VT_SINGLE_DROP_DOWN:
                    setSingleDropDownQn(questionObject, (DropDownViewHolder) holder, intPos);
                    break;

                // Star rating shares MulRatingViewHolder with Likert and weightage, each with a
                // binder that fills the label and value strips differently.
                case QN_VT_STAR_RATING:
                    setStarRatingQn(questionObject, (MulRatingViewHolder) holder, intPos);
                    break;

                case QN_VT_NPS_QUESTION:
                    setNPSQn(questionObject, (NPSViewHolder) holder, intPos);
                    break;

                case QN_VT_SLIDER_QUESTION:
                    setSliderScaleQn(questionObject, (SliderScaleViewHolder) holder, intPos);
                    break;

                case QN_VT_LIKERT_RATING:
                    setMulLikertRatingQn(questionObject, (MulRatingViewHolder) holder, intPos);
                    break;

                case QN_VT_CHOICE_WEIGHTAGE:
                    setMulChWeightageQn(questionObject, (MulRatingViewHolder) holder, intPos);
                    break;

                // Matrix radio and checkbox share one binder, which picks the radio or checkbox
                // icon from the question type.
                case QN_VT_MATRIX_RADIO_BOX:
                case QN_VT_MATRIX_CHECK_BOX:
                    setMatrixChoiceQn(questionObject, (MatrixChoiceViewHolder) holder, intPos);
                    break;

                case QN_VT_MATRIX_WEIGHTAGE:
                    setMatrixWeightageQn(questionObject, (MatrixChoiceViewHolder) holder, intPos);
                    break;

                case QN_VT_MATRIX_LIKERT_RATING:
                    setMatrixLikertQn(questionObject, (MatrixChoiceViewHolder) holder, intPos);
                    break;

                case QN_VT_MATRIX_STAR_RATING:
                    setMatrixStarQn(questionObject, (MatrixChoiceViewHolder) holder, intPos);
                    break;

                case QN_VT_MATRIX_DROP_DOWN:
                    setMatrixDropDownChoiceQn(questionObject, (MatrixDropDownViewHolder) holder, intPos);
                    break;
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inflates the row layout for a view type and wraps it in the holder class the binder expects;
     * several types share a layout and differ only in their holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        try{
            View view;
            switch (viewType){
                case QN_VT_FULL_NAME:
                case QN_VT_DEMOGRAPHIC_QUESTION:
                    // Inflating with the parent but attachToRoot false applies the RecyclerView's
                    // layout params without adding the view, which RecyclerView attaches itself.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_demo_layout_with_trash, parent, false);
                    return new DemographicViewHolder(view);

                case QN_VT_HEADING_DESCRIPTIVE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_head_desc_layout_with_trash, parent, false);
                    return new HeadDescViewHolder(view);

                case QN_VT_FILE_UPLOAD:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_file_upload_layout_with_trash, parent, false);
                    return new FileUploadViewHolder(view);

                // Signature and text area share the text-area layout; SignatureViewHolder's
                // constructor then resizes the box and adds its icon.
                case QN_VT_SIGNATURE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_text_area_layout_with_trash, parent, false);
                    return new SignatureViewHolder(view);

                case QN_VT_TEXTAREA:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_text_area_layout_with_trash, parent, false);
                    return new TextAreaViewHolder(view);

                case QN_VT_SINGLE_TEXTBOX:
                case QN_VT_NUMERIC_TEXTBOX:
                case QN_VT_EMAIL_TEXTBOX:
                case QN_VT_TEXT:
                case QN_VT_NUMERIC:
                case QN_VT_EMAIL:
                    // Single-line, numeric and email text boxes and the plain text, numeric and
                    // email types share the text-box layout and holder.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_text_box_layout_with_trash, parent, false);
                    return new SingleTextViewHolder(view);

                // Calendar reuses the text-box layout; CalendarViewHolder adds the calendar icon
                // and the time fields.
                case QN_VT_CALENDAR_QUESTION:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_text_box_layout_with_trash, parent, false);
                    return new CalendarViewHolder(view);

                // All choice-like types, ranking included, share one layout whose options
                // container the binders fill.
                case QN_VT_IMAGE_SINGLE_CHOICE:
                case QN_VT_IMAGE_MULTIPLE_CHOICE:
                case QN_VT_SINGLE_CHOICE:
                case QN_VT_MULTIPLE_CHOICE:
                case QN_VT_RANKING:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_mul_single_choice_layout_with_trash, parent, false);
                    return new MultipleChoiceViewHolder(view);

                case QN_VT_IMAGE_STAR_RATING:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_img_star_rating_layout_with_trash, parent, false);
                    return new ImageStarRatingViewHolder(view);

                case QN_VT_SINGLE_DROP_DOWN:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_drop_down_layout_with_trash, parent, false);
                    return new DropDownViewHolder(view);

                // Star rating has its own layout but the same holder as Likert and weightage, so
                // that layout must contain full_qn_layout, rating_labels and rating_values.
                case QN_VT_STAR_RATING:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_star_rating_layout_with_trash, parent, false);
                    return new MulRatingViewHolder(view);

                case QN_VT_SLIDER_QUESTION:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_slider_scale_layout_with_trash, parent, false);
                    return new SliderScaleViewHolder(view);

                case QN_VT_NPS_QUESTION:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_nps_layout_with_trash, parent, false);
                    return new NPSViewHolder(view);

                case QN_VT_LIKERT_RATING:
                case QN_VT_CHOICE_WEIGHTAGE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_rating_layout_with_trash, parent, false);
                    return new MulRatingViewHolder(view);

                case QN_VT_MATRIX_WEIGHTAGE:
                case QN_VT_MATRIX_LIKERT_RATING:
                case QN_VT_MATRIX_STAR_RATING:
                case QN_VT_MATRIX_RADIO_BOX:
                case QN_VT_MATRIX_CHECK_BOX:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bform_matrix_choice_layout_with_trash, parent, false);
                    return new MatrixChoiceViewHolder(view);

                case QN_VT_MATRIX_DROP_DOWN:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_drop_down_with_trash, parent, false);
                    return new MatrixDropDownViewHolder(view);

                // The placeholder sentinel, and any view type without a case, get the add-question
                // layout.
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_qns_list_builder, parent, false);
                    return new EmptyQnsListHolder(view);
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        // Reached only when inflation or holder construction throws.
        return null;
    }

    /**
     * Shared by every row's questionLayout; the tag set in setTagsAndListeners tells it which row
     * to open.
     */
    private final View.OnClickListener qnClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                // Tags are Integers boxed at bind time, so toString then parseInt gives back the
                // bound position.
                int position = Integer.parseInt(view.getTag().toString());
                openNewQnActivity(position);
            }catch (Exception e){
                LoggerUtil.logException(e);
            }
        }
    };

    private final View.OnClickListener moreOptionsClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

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

    /**
     * Matrix weightage preview: the same title and comment handling as the other matrix binders,
     * with a header row of column titles and body rows that may show each column's weightage.
     */
    private void setMatrixWeightageQn(final JSONObject questionObject, final MatrixChoiceViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMatrixWeightageRows(holder.matrixRowsLayout, questionObject);
            setAddCommentLayout(holder.bformAddCmntLayout, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Gives every row the common wiring. Each clickable view gets the row position as its tag, so
     * listeners shared across rows or owned by the fragment can tell which question was hit.
     */
    private void setTagsAndListeners(final int position, QuestionTitleViewHolder holder) {
        try{
            holder.questionLayout.setTag(position);
            holder.questionLayout.setOnClickListener(qnClickLis);

            holder.moreOptions.setTag(position);
            // A new listener per bind that looks the question up at click time, so the popup gets
            // the object currently at the tagged position.
            holder.moreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        int parsedPos = Integer.parseInt(view.getTag().toString());
                        fragment.setMoreOptPopupView(view, parsedPos, questionList.get(parsedPos));
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            holder.undoView.setTag(position);
            // Undo and quick delete use listeners owned by the fragment, which read these tags.
            holder.undoView.setOnClickListener(fragment.undoClickLis);

            holder.quickDeleteQnIcon.setTag(position);
            holder.quickDeleteQnIcon.setOnClickListener(fragment.quickDeleteQnClickLis);

            // A recycled holder may still show another question's trashed state; resetting here
            // makes every bind start from the normal question view.
            holder.trashedView.setVisibility(View.GONE);
            holder.questionLayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rebuilds the whole grid on each bind; clearing first stops rows from a previous question
     * piling up in a recycled holder.
     */
    private void setMatrixWeightageRows(final LinearLayout rowParent, final JSONObject questionObject) {
        try{
            rowParent.removeAllViews();

            JSONArray rowArr = questionObject.optJSONArray("rows");
            JSONArray colArr = questionObject.optJSONArray("columns");

            // A not-applicable column adds one extra slot after the real columns.
            int notAppColCount  = (questionObject.optBoolean("notApplicableEnabled") ? 1 : 0);
            String notappMsg    = questionObject.optString("notApplicableMsg");

            // The header row goes first, then one row per entry in rows. A missing rows array
            // makes length() throw, leaving only the header.
            addMatrixWeightageTitle(rowParent, colArr, notAppColCount, notappMsg);
            for(int index = 0; index < rowArr.length(); index++){
                JSONObject rowObj   = rowArr.getJSONObject(index);
                // showWeightage is a question-level flag, the same for every row.
                boolean showWeightage = questionObject.optBoolean("showWeightage");
                addMatrixWeightageQnRow(rowParent, rowObj, colArr, notAppColCount, showWeightage);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Header row: a standard matrix row with an empty row label whose cells hold column titles
     * instead of inputs.
     */
    private void addMatrixWeightageTitle(final LinearLayout rowsParent, final JSONArray colArr, final int notAppColCount, final String notappMsg) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, "");

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            // getWidth() is 0 until the row has been laid out, so the title cells are built in a
            // posted runnable that runs later; if the width is still 0 then, setWidthOfEachOption
            // leaves the cell sizes alone.
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixWeightageQnTitles(colParentLayout, colArr, notAppColCount, notappMsg);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills the header with one title cell per column plus the not-applicable title. Each cell
     * gets an equal share of the measured width: 600 px with 4 columns and the extra slot gives
     * 600 / 5 = 120 px per cell.
     */
    private void setMatrixWeightageQnTitles(final LinearLayout colParent, final JSONArray colArr, final int notAppColCount, String notappMsg) {
        try{
            colParent.removeAllViews();
            int parentWidth = colParent.getWidth();
            // Integer division drops the remainder. Zero columns with no extra slot divides by
            // zero, which the catch logs, leaving the header empty.
            int eachColWidth = parentWidth / (colArr.length() + notAppColCount);
            for(int index = 0; index < colArr.length() + notAppColCount; index++){
                // Indexes past the real columns are the not-applicable slot.
                String colMsg = (index < colArr.length() ? colArr.getJSONObject(index).optString("msg") : notappMsg);
                addMatrixWeightageQnTitle(colParent, eachColWidth, colMsg);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * One header cell, sized to the shared column width, with its text set as rich text.
     */
    private void addMatrixWeightageQnTitle(final LinearLayout colParent, int eachColWidth, String colMsg) {
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_text_layout, null, false);

            ConstraintLayout colScaleLayout = colLayout.findViewById(R.id.bform_matrix_col_text_layout);
            setWidthOfEachOption(colScaleLayout, eachColWidth);

            CustomTextView colScaleView = colLayout.findViewById(R.id.col_msg);
            StringUtils.setRichTextMsg(colScaleView,colMsg);

            colParent.addView(colLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Body row: the row message on the left, its cells filled later in a posted runnable once
     * widths are known.
     */
    private void addMatrixWeightageQnRow(final LinearLayout rowsParent, final JSONObject rowObj, final JSONArray colArr, final int notAppColCount, final boolean showWeightage) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, rowObj.optString("msg"));

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixWeightageQnCols(colParentLayout, colArr, notAppColCount, showWeightage);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Body cells: one circle per column slot, at the same equal width as the header cells.
     */
    private void setMatrixWeightageQnCols(final LinearLayout colParent, final JSONArray colArr, final int notAppColCount, final boolean showWeightage) {
        try{
            colParent.removeAllViews();
            int parentWidth = colParent.getWidth();
            int eachColWidth = parentWidth / (colArr.length() + notAppColCount);
            for(int index = 0; index < colArr.length() + notAppColCount; index++){
                // With showWeightage off, or in the not-applicable slot, the cell stays blank; the
                // -1 passed is never shown because the false flag blanks the text.
                if(showWeightage && index < colArr.length()){
                    int weightage = colArr.getJSONObject(index).optInt("weightage");
                    addMatrixWeightageQnCol(true, colParent, eachColWidth, weightage);
                }else{
                    addMatrixWeightageQnCol(false, colParent, eachColWidth, -1);
                }
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds a circle cell; the weightage text appears only when isWeightageCol is true.
     */
    private void addMatrixWeightageQnCol(final boolean isWeightageCol, final LinearLayout colParent, int eachColWidth, int weightage) {
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_rating_item_circle_layout, null, false);
            View matrixColLayout = colLayout.findViewById(R.id.bform_likert_item_layout);
            // Top and bottom padding of the inner item are zeroed so matrix cells stay compact,
            // while the outer layout's left and right padding are copied over.
            matrixColLayout.setPadding(colLayout.getPaddingLeft(), 0, colLayout.getPaddingRight(), 0);
            setWidthOfEachOption(matrixColLayout, eachColWidth);

            CustomTextView scaleView = colLayout.findViewById(R.id.scale_val);
            StringUtils.setRichTextMsg(scaleView, (isWeightageCol ? "" + weightage : ""));

            colParent.addView(colLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Matrix Likert preview: a header of scale labels when there is anything to show, then rows of
     * numbered circles.
     */
    private void setMatrixLikertQn(final JSONObject questionObject, final MatrixChoiceViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMatrixLikertRows(holder.matrixRowsLayout, questionObject);
            setAddCommentLayout(holder.bformAddCmntLayout, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Reads the scale range and end labels once and passes them down; missing values become 0 or
     * an empty string through the opt getters.
     */
    private void setMatrixLikertRows(final LinearLayout rowParent, final JSONObject questionObject) {
        try{
            rowParent.removeAllViews();
            JSONArray rowArr    = questionObject.optJSONArray("rows");
            int scaleFrom       = questionObject.optInt("scaleFrom");
            int scaleTo         = questionObject.optInt("scaleTo");
            String startLabel   = questionObject.optString("startLabel");
            String endLabel     = questionObject.optString("endLabel");

            int notAppColCount  = (questionObject.optBoolean("notApplicableEnabled") ? 1 : 0);
            // The header row is skipped only when there is no start label, no end label and no
            // not-applicable column, as it would be blank.
            boolean canHideLabel = (StringUtils.isEmpty(startLabel) && StringUtils.isEmpty(endLabel) && notAppColCount == 0);
            if(!canHideLabel){
                addMatrixLikertQnTitle(rowParent, scaleFrom, scaleTo, notAppColCount, canHideLabel, startLabel, endLabel, questionObject.optString("notApplicableMsg"));
            }
            for(int index = 0; index < rowArr.length(); index++){
                JSONObject rowObj = rowArr.getJSONObject(index);
                addMatrixLikertQnRow(rowParent, rowObj, scaleFrom, scaleTo, notAppColCount);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    private void addMatrixLikertQnTitle(final LinearLayout rowsParent, final int scaleFrom, final int scaleTo, final int notAppColCount, boolean canHideLabel, final String startLabel, final String endLabel, final String notappMsg) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, "");

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixLikertQnTitles(colParentLayout, scaleFrom, scaleTo, notAppColCount, startLabel, endLabel, notappMsg);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Header cells for the Likert matrix, one per scale value plus the not-applicable slot, all at
     * an equal share of the row width.
     */
    private void setMatrixLikertQnTitles(final LinearLayout colParent, final int scaleFrom, final int scaleTo, final int notAppColCount, String startLabel, String endLabel, String notappMsg) {
        try {
            colParent.removeAllViews();
            int parentWidth         = colParent.getWidth();
            // Counts scale steps inclusively plus the extra slot: 1 to 5 with not-applicable gives
            // 5 - 1 + 1 + 1 = 6.
            int colCount            = (scaleTo - scaleFrom + 1 + notAppColCount);
            int eachColWidth        = parentWidth / colCount;

            // For scaleFrom 1 and scaleTo 5 with not-applicable there are six cells: cell 1 gets
            // startLabel, cell 5 endLabel, cell 6 the not-applicable message, and the rest stay
            // blank.
            for(int index = scaleFrom; index <= scaleTo + notAppColCount; index++){
                String scaleMsg = "";
                if(index == scaleFrom && !StringUtils.isEmpty(startLabel)){
                    scaleMsg    = startLabel;
                }else if(index == scaleTo && !StringUtils.isEmpty(endLabel)){
                    scaleMsg    = endLabel;
                }else if(index == scaleTo + notAppColCount && notAppColCount == 1){
                    scaleMsg    = notappMsg;
                }
                addMatrixLikertQnTitle(colParent, eachColWidth, scaleMsg);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * One Likert header cell sized to the shared width, holding the label text.
     */
    private void addMatrixLikertQnTitle(final LinearLayout colParent, int eachColWidth, String colMsg) {
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_text_layout, null, false);

            ConstraintLayout colScaleLayout = colLayout.findViewById(R.id.bform_matrix_col_text_layout);
            setWidthOfEachOption(colScaleLayout, eachColWidth);

            CustomTextView colScaleView = colLayout.findViewById(R.id.col_msg);
            StringUtils.setRichTextMsg(colScaleView,colMsg);

            colParent.addView(colLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Body row for the Likert matrix; its cells are built after layout through post.
     */
    private void addMatrixLikertQnRow(final LinearLayout rowsParent, final JSONObject rowObj, final int scaleFrom, final int scaleTo, final int notAppColCount) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, rowObj.optString("msg"));

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixLikertQnCols(colParentLayout, scaleFrom, scaleTo, notAppColCount);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Numbered circles from scaleFrom to scaleTo, then a blank circle for the not-applicable slot.
     */
    private void setMatrixLikertQnCols(final LinearLayout colParent, final int scaleFrom, final int scaleTo, final int notAppColCount) {
        try{
            colParent.removeAllViews();
            int parentWidth         = colParent.getWidth();
            int colCount            = (scaleTo - scaleFrom + 1 + notAppColCount);
            int eachColWidth        = parentWidth / colCount;

            for(int index = scaleFrom; index <= scaleTo + notAppColCount; index++){
                // Only the last index can be the not-applicable slot, and only when that slot
                // exists.
                boolean isNotAppCol = (index == scaleTo + notAppColCount && notAppColCount == 1);
                addMatrixLikertQnCol(isNotAppCol, colParent, eachColWidth, index);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Circle cell showing its scale value, or nothing for the not-applicable slot.
     */
    private void addMatrixLikertQnCol(final boolean isNotAppCol, final LinearLayout colParent, int eachColWidth, int scale) {
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_rating_item_circle_layout, null, false);
            View matrixColLayout = colLayout.findViewById(R.id.bform_likert_item_layout);
            matrixColLayout.setPadding(colLayout.getPaddingLeft(), 0, colLayout.getPaddingRight(), 0);
            setWidthOfEachOption(matrixColLayout, eachColWidth);

            CustomTextView scaleView = colLayout.findViewById(R.id.scale_val);
            StringUtils.setRichTextMsg(scaleView, (!isNotAppCol ? "" + scale : ""));

            colParent.addView(colLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }


    /**
     * Matrix star preview. Whether a not-applicable column appears is decided by a non-empty
     * notApplicableMsg, not by the notApplicableEnabled flag the other binders read.
     */
    private void setMatrixStarQn(final JSONObject questionObject, final MatrixChoiceViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMatrixStarQnRows(holder.matrixRowsLayout, questionObject.optJSONArray("rows"), questionObject.optInt("noOfStars"), questionObject.optString("notApplicableMsg"));
            setAddCommentLayout(holder.bformAddCmntLayout, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * The header row only serves to show the not-applicable title, so it is added only when that
     * message is present.
     */
    private void setMatrixStarQnRows(final LinearLayout rowParent, final JSONArray rowArr, final int starCount, final String notAppMsg) {
        try{
            rowParent.removeAllViews();
            if(!StringUtils.isEmpty(notAppMsg)){
                addMatrixStarQnTitle(rowParent, starCount, notAppMsg);
            }
            for(int index = 0; index < rowArr.length(); index++){
                JSONObject rowObj = rowArr.getJSONObject(index);
                addMatrixStarQnRow(rowParent, rowObj, starCount, notAppMsg);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Body row whose stars are filled in after layout.
     */
    private void addMatrixStarQnRow(final LinearLayout rowsParent, final JSONObject rowObj, final int starCount, final String notAppMsg) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, rowObj.optString("msg"));

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixStarQnCols(colParentLayout, starCount, notAppMsg);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds noOfStars star cells plus a last radio cell when a not-applicable message exists: 5
     * stars with a message give 6 cells, index 5 being the radio.
     */
    private void setMatrixStarQnCols(final LinearLayout colParent, int starCount, String notAppMsg) {
        try{
            colParent.removeAllViews();

            // Recomputed from the message so the header and the body rows agree on the column
            // count.
            int notAppColCount  = (!StringUtils.isEmpty(notAppMsg) ? 1 : 0);

            int parentWidth     = colParent.getWidth();
            int colCount        = (starCount + notAppColCount);
            int eachColWidth    = parentWidth / colCount;
            for(int index = 0; index < colCount; index++){
                addMatrixStarQnCol((notAppColCount == 1 && index == colCount - 1), colParent, eachColWidth);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * An unrated star icon per cell, or an unselected radio for the not-applicable slot.
     */
    private void addMatrixStarQnCol(final boolean isNotAppCol, final LinearLayout colParent, int eachColWidth) {
        try {
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_image_layout, null, false);

            ConstraintLayout colOptionsLayout = colLayout.findViewById(R.id.bform_matrix_col_image_layout);
            setWidthOfEachOption(colOptionsLayout, eachColWidth);

            ImageView optionImageType = colLayout.findViewById(R.id.single_opt_type_image);
            optionImageType.setImageResource((isNotAppCol ? R.drawable.ic_radio_button_unselected : R.drawable.ic_star_unrated));

            colParent.addView(colLayout);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Header row for the star matrix, built after layout like the body rows.
     */
    private void addMatrixStarQnTitle(final LinearLayout rowsParent, final int starCount, final String notAppMsg) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, "");

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixStarQnTitles(colParentLayout, starCount, notAppMsg);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Header cells are blank over every star and carry the not-applicable message over the last
     * cell, so it sits above that column's radio in each row.
     */
    private void setMatrixStarQnTitles(final LinearLayout colParent, final int starCount, final String notAppMsg) {
        try{
            colParent.removeAllViews();

            int notAppColCount  = (!StringUtils.isEmpty(notAppMsg) ? 1 : 0);

            int parentWidth     = colParent.getWidth();
            int colCount        = (starCount + notAppColCount);
            int eachColWidth    = parentWidth / colCount;
            for(int index = 0; index < colCount; index++){
                addMatrixStarQnColTitle(colParent, eachColWidth, (notAppColCount == 1 && index == colCount - 1), notAppMsg);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * One header cell; its text is empty unless isNotAppColumn.
     */
    public void addMatrixStarQnColTitle(final LinearLayout colParent, int eachColWidth, boolean isNotAppColumn, String notAppMsg){
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_text_layout, null, false);

            ConstraintLayout colScaleLayout = colLayout.findViewById(R.id.bform_matrix_col_text_layout);
            setWidthOfEachOption(colScaleLayout, eachColWidth);

            CustomTextView colScaleView = colLayout.findViewById(R.id.col_msg);
            StringUtils.setRichTextMsg(colScaleView,(!isNotAppColumn ? "" : notAppMsg));

            colParent.addView(colLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Matrix drop-down preview: rows of drop-down boxes with column titles only on the first row,
     * then the comment row.
     */
    private void setMatrixDropDownChoiceQn(final JSONObject questionObject, final MatrixDropDownViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMatrixDropDownChQnRows(holder.matrixRowsLayout, questionObject.optJSONArray("rows"), questionObject.optJSONArray("columns"));
            setAddCommentLayout(holder.bformAddCmntLayout, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * There is no separate header row here; addMatrixDropDownChQnRow uses rowIndex to put the
     * titles on row 0.
     */
    private void setMatrixDropDownChQnRows(final LinearLayout rowParent, final JSONArray rowArr, final JSONArray colArr) {
        try{
            rowParent.removeAllViews();
            for(int index = 0; index < rowArr.length(); index++){
                JSONObject rowObj = rowArr.getJSONObject(index);
                addMatrixDropDownChQnRow(rowParent, rowObj, colArr, index);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one row: its message plus one drop-down box per column, created after layout.
     */
    private void addMatrixDropDownChQnRow(final LinearLayout rowsParent, final JSONObject rowObj, final JSONArray colArr, final int rowIndex) {
        try{
            View matrixRowLayout = layoutInflater.inflate(R.layout.matrix_drop_down_rows, null, false);
            final CustomTextView rowMsg            = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, rowObj.optString("msg"));

            final LinearLayout colParentLayout          = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        colParentLayout.removeAllViews();
                        for(int index = 0; index < colArr.length(); index++){
                            final View colView   = layoutInflater.inflate(R.layout.matrix_drop_down_column, null, false);
                            final ConstraintLayout colLayout = colView.findViewById(R.id.matrix_drop_down_option_box);
                            CustomTextView colTitleView   = colView.findViewById(R.id.col_msg);
                            // The first row carries the column titles above its boxes; later rows
                            // hide them and pad the top of the row message by a fixed dimension
                            // instead.
                            if(rowIndex == 0){
                                colTitleView.setVisibility(View.VISIBLE);
                                colTitleView.setText(colArr.getJSONObject(index).optString("msg"));
                            }else{
                                // The padding is read through the application-wide instance's
                                // context rather than the activity.
                                int rowNamePad = (int)ZSurveyDelegate.Companion.getInstance().getApplicationContext().getResources().getDimension(R.dimen.bform_qn_dd_mar_row_name_padding);
                                rowMsg.setPadding(0, rowNamePad, 0,0);
                                colTitleView.setVisibility(View.GONE);
                            }
                            colParentLayout.addView(colLayout);
                        }
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Body cells for matrix choice rows: colCount equal cells holding drop-down boxes when the
     * type is matrix drop-down, radio or checkbox icons otherwise.
     */
    private void setMatrixChQnCols(final String questionType, final LinearLayout colParent, int colCount) {
        try{
            colParent.removeAllViews();
            int parentWidth  = colParent.getWidth();
            int eachColWidth = parentWidth / colCount;
            if(questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType())){
                for(int index = 0; index < colCount; index++){
                    addMatrixDDQnCol(colParent, eachColWidth);
                }
            }else{
                for(int index = 0; index < colCount; index++){
                    // Radio icons for the matrix radio type, checkbox icons for any other type.
                    addMatrixChQnCol(questionType.equals(QuestionType.MatrixRadio.INSTANCE.getType()), colParent, eachColWidth);
                }
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Matrix radio and checkbox preview; the question type is passed down so the cells pick their
     * icon.
     */
    private void setMatrixChoiceQn(final JSONObject questionObject, final MatrixChoiceViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMatrixChQnRows(questionObject.optString("type"), holder.matrixRowsLayout, questionObject.optJSONArray("rows"), questionObject.optJSONArray("columns"));
            setAddCommentLayout(holder.bformAddCmntLayout, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * A header row of column titles comes first, then one row per entry, each told only the column
     * count.
     */
    private void setMatrixChQnRows(final String questionType, final LinearLayout rowParent, final JSONArray rowArr, final JSONArray colArr) {
        try{
            rowParent.removeAllViews();
            addMatrixChQnTitle(questionType, rowParent, colArr);
            for(int index = 0; index < rowArr.length(); index++){
                JSONObject rowObj = rowArr.getJSONObject(index);
                // A missing columns array makes colArr.length() throw here, ending the loop after
                // the header row was added.
                addMatrixChQnRow(questionType, rowParent, rowObj, colArr.length());
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Header row for matrix choices; its titles are built after layout.
     */
    private void addMatrixChQnTitle(final String questionType, final LinearLayout rowsParent, final JSONArray colArr) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, "");

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixChQnTitles(questionType, colParentLayout, colArr);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Body row; the posted runnable fills colCount icon cells once the row has a width.
     */
    private void addMatrixChQnRow(final String questionType, final LinearLayout rowsParent, final JSONObject rowObj, final int colCount) {
        try{
            View matrixRowLayout    = layoutInflater.inflate(R.layout.bform_matrix_single_row_layout, null, false);
            CustomTextView rowMsg   = matrixRowLayout.findViewById(R.id.row_msg);
            StringUtils.setRichTextMsg(rowMsg, rowObj.optString("msg"));

            LinearLayout colParentLayout = matrixRowLayout.findViewById(R.id.col_options_layout);
            colParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        setMatrixChQnCols(questionType, colParentLayout, colCount);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });

            rowsParent.addView(matrixRowLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Title cells at an equal share of the width; with no columns the division throws and the
     * catch leaves the header empty.
     */
    private void setMatrixChQnTitles(final String questionType, final LinearLayout colParent, JSONArray colArr) {
        try{
            colParent.removeAllViews();
            int parentWidth  = colParent.getWidth();
            int eachColWidth = parentWidth / colArr.length();
            for(int index = 0; index < colArr.length(); index++){
                JSONObject colObj = colArr.getJSONObject(index);
                addMatrixChQnColTitle(colParent, eachColWidth, colObj);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * One title cell showing the column's msg.
     */
    private void addMatrixChQnColTitle(final LinearLayout colParent, int eachColWidth, JSONObject colObj) {
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_text_layout, null, false);

            ConstraintLayout colScaleLayout = colLayout.findViewById(R.id.bform_matrix_col_text_layout);
            setWidthOfEachOption(colScaleLayout, eachColWidth);

            CustomTextView colScaleView = colLayout.findViewById(R.id.col_msg);
            StringUtils.setRichTextMsg(colScaleView,colObj.optString("msg"));

            colParent.addView(colLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Icon cell: an unselected radio or checkbox depending on isRadioButton.
     */
    private void addMatrixChQnCol(final boolean isRadioButton, final LinearLayout colParent, int eachColWidth) {
        try {
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_image_layout, null, false);

            ConstraintLayout colOptionsLayout = colLayout.findViewById(R.id.bform_matrix_col_image_layout);
            setWidthOfEachOption(colOptionsLayout, eachColWidth);

            ImageView optionImageType = colLayout.findViewById(R.id.single_opt_type_image);
            optionImageType.setImageResource((isRadioButton ? R.drawable.ic_radio_button_unselected : R.drawable.ic_checkbox_unselected));

            colParent.addView(colLayout);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Drop-down cell for the matrix drop-down branch of setMatrixChQnCols.
     */
    private void addMatrixDDQnCol(final LinearLayout colParent, int eachColWidth) {
        try{
            View colLayout = layoutInflater.inflate(R.layout.bform_matrix_col_dropdown_layout, null, false);

            ConstraintLayout colOptionsLayout = colLayout.findViewById(R.id.bform_drop_down_option_box_parent);
            setWidthOfEachOption(colOptionsLayout, eachColWidth);

            ConstraintLayout optionDropDownBox = colLayout.findViewById(R.id.bform_drop_down_option_box);
            // Padding of the inner box is zeroed, overriding the layout's own.
            optionDropDownBox.setPadding(0, 0, 0, 0);

            colParent.addView(colOptionsLayout);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Slider preview: start and end values, optional labels, and a static bar with its thumb
     * placed at initialValue.
     */
    private void setSliderScaleQn(final JSONObject questionObject, final SliderScaleViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            // Numbers become strings by concatenation; missing values show as 0.
            StringUtils.setRichTextMsg(holder.startValue, questionObject.optInt("startValue") + "");
            StringUtils.setRichTextMsg(holder.endValue, questionObject.optInt("endValue") + "");

            String leftMsg, middleMsg, rightMsg;
            leftMsg     = questionObject.optString("startLabel");
            middleMsg   = questionObject.optString("middleLabel");
            rightMsg    = questionObject.optString("endLabel");

            // The label group is hidden only when all three labels are empty; otherwise all three
            // are set, empty ones included.
            if(StringUtils.isEmpty(leftMsg) && StringUtils.isEmpty(middleMsg) && StringUtils.isEmpty(rightMsg)){
                holder.sliderLabelGroup.setVisibility(View.GONE);
            }else{
                holder.sliderLabelGroup.setVisibility(View.VISIBLE);
                StringUtils.setRichTextMsg(holder.leftLabel, leftMsg);
                StringUtils.setRichTextMsg(holder.middleLabel, middleMsg);
                StringUtils.setRichTextMsg(holder.rightLabel, rightMsg);
            }
            // Percent of the way from startValue to endValue, in integer math: start 0, end 50,
            // initial 20 gives 20 * 100 / 50 = 40. Equal start and end values divide by zero, and
            // the catch then skips the progress and thumb.
            int progressPercent = ((questionObject.optInt("initialValue") - questionObject.optInt("startValue")) * 100 / (questionObject.optInt("endValue") - questionObject.optInt("startValue")));

            holder.sliderScale.setProgress(progressPercent);
            // Thumb placement needs the bar's measured width, so it waits for a post.
            holder.sliderScale.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.sliderThumb.getLayoutParams();
                        // Progress above 100 is capped before scaling: 40 on a 500 px bar gives 40
                        // * 500 / 100 - 10 = 190 px of left margin.
                        layoutParams.leftMargin = ((progressPercent > 100 ? 100 : progressPercent) *holder. sliderScale.getWidth() / 100) - 10;
                        holder.sliderThumb.setLayoutParams(layoutParams);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * NPS preview: toggles the not-applicable group and the start and end labels; the scale itself
     * comes from the layout.
     */
    private void setNPSQn(final JSONObject questionObject, final NPSViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));

            // The not-applicable label is only filled when its group will be visible.
            if(questionObject.optBoolean("notApplicableEnabled")){
                StringUtils.setRichTextMsg(holder.npsLabelView, questionObject.optString("notApplicableMsg"));
                holder.npsNotAppGroup.setVisibility(View.VISIBLE);
            }else{
                holder.npsNotAppGroup.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(questionObject.optString("startLabel"))){
                StringUtils.setRichTextMsg(holder.startLabelView, questionObject.optString("startLabel"));
                holder.startLabelView.setVisibility(View.VISIBLE);
            }else{
                holder.startLabelView.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(questionObject.optString("endLabel"))){
                StringUtils.setRichTextMsg(holder.endLabelView, questionObject.optString("endLabel"));
                holder.endLabelView.setVisibility(View.VISIBLE);
            }else{
                holder.endLabelView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Star rating preview: common wiring and title, then the star strip from the two-argument
     * overload.
     */
    private void setStarRatingQn(final JSONObject questionObject, final MulRatingViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setStarRatingQn(holder, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Clears both strips first so a recycled holder does not keep another question's cells, then
     * builds the cells after layout.
     */
    private void setStarRatingQn(final MulRatingViewHolder holder, final JSONObject questionObject) {
        try{
            holder.ratingLabelsLayout.removeAllViews();
            holder.ratingValuesLayout.removeAllViews();

            final int noOfStars     = questionObject.optInt("noOfStars");
            final int notAppColCount  = (questionObject.optBoolean("notApplicableEnabled") ? 1 : 0);

            // fullQnHoriView is measured rather than the strips, so labels and stars share one
            // column width.
            holder.fullQnHoriView.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        int parentWidth  = holder.fullQnHoriView.getWidth();
                        // Each slot gets an equal share: 500 px with 5 stars and not-applicable
                        // gives 500 / 6 = 83 px.
                        int eachOptionWidth = parentWidth / (noOfStars + notAppColCount);

                        addStarRatingLabels(holder.ratingLabelsLayout, eachOptionWidth, noOfStars, notAppColCount, questionObject.optString("notApplicableMsg"));
                        addStarRatingStars(holder.ratingValuesLayout, eachOptionWidth, noOfStars, notAppColCount);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Label strip for star rating; it exists only to place the not-applicable message over the
     * last column.
     */
    private void addStarRatingLabels(LinearLayout parentLayout, int eachOptionWidth, int noOfStars, int notAppColCount, String notappMsg) {
        try{
            // Without not-applicable the strip is hidden, which also resets a recycled holder that
            // showed it before.
            if(notAppColCount == 0){
                parentLayout.setVisibility(View.GONE);
                return;
            }
            for(int index = 0; index < noOfStars + notAppColCount; index++){
                View optionLayout = layoutInflater.inflate(R.layout.bform_rating_item_label_layout, null, false);
                ConstraintLayout optionContentLayout = optionLayout.findViewById(R.id.bform_likert_item_layout);
                setWidthOfEachOption(optionContentLayout, eachOptionWidth);

                CustomTextView optionTitleView = optionLayout.findViewById(R.id.label);
                // Every label is blank except the last slot, which gets the not-applicable
                // message.
                StringUtils.setRichTextMsg(optionTitleView, (notAppColCount == 1 && index == noOfStars + notAppColCount - 1 ? notappMsg : ""));

                parentLayout.addView(optionLayout);
                parentLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Star strip: unrated stars, then an unselected radio in the last slot when not-applicable is
     * on.
     */
    private void addStarRatingStars(LinearLayout parentLayout, int eachOptionWidth, int noOfStars, int notAppColCount) {
        for(int index = 0; index < noOfStars + notAppColCount; index++){
            // The try is inside the loop, but the catch returns, so the first failure stops the
            // strip at the cells already added.
            try{
                View optionLayout = layoutInflater.inflate(R.layout.bform_img_star_count_layout, null, false);
                LinearLayout optionContentLayout = optionLayout.findViewById(R.id.single_star_layout);
                setWidthOfEachOption(optionContentLayout, eachOptionWidth);

                ImageView optionImage = optionLayout.findViewById(R.id.single_star_image);
                optionImage.setImageResource((notAppColCount == 1 && index == noOfStars + notAppColCount - 1) ? R.drawable.ic_radio_button_unselected : R.drawable.ic_star_unrated);

                parentLayout.addView(optionLayout);
            }catch (Exception e){
                LoggerUtil.logException(e);
                return;
            }
        }
    }

    /**
     * Likert rating preview: title plus the label and number strips built by the two-argument
     * overload.
     */
    private void setMulLikertRatingQn(final JSONObject questionObject, final MulRatingViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMulLikertRatingQn(holder, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Reads the scale and labels up front; the posted runnable uses these final copies after
     * layout.
     */
    private void setMulLikertRatingQn(final MulRatingViewHolder holder, final JSONObject questionObject) {
        try{
            holder.ratingLabelsLayout.removeAllViews();
            holder.ratingValuesLayout.removeAllViews();

            final int scaleFrom = questionObject.optInt("scaleFrom");
            final int scaleTo   = questionObject.optInt("scaleTo");
            final String startLabel = questionObject.optString("startLabel");
            final String endLabel   = questionObject.optString("endLabel");
            final int notAppColCount = (questionObject.optBoolean("notApplicableEnabled") ? 1 : 0);
            // As in the matrix version, the label strip is dropped when there is nothing to put in
            // it.
            final boolean canHideLabel = (StringUtils.isEmpty(startLabel) && StringUtils.isEmpty(endLabel) && notAppColCount == 0);

            holder.fullQnHoriView.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        int parentWidth = holder.fullQnHoriView.getWidth();
                        // Scale 0 to 10 with not-applicable gives 12 slots, so a 600 px row yields
                        // 50 px per slot.
                        int eachOptionWidth = parentWidth / (scaleTo - scaleFrom + 1 + notAppColCount);

                        addLikertRatingLabels(holder.ratingLabelsLayout, eachOptionWidth, scaleFrom, scaleTo, notAppColCount, canHideLabel, startLabel, endLabel, questionObject.optString("notApplicableMsg"));
                        addLikertRatingValues(holder.ratingValuesLayout, eachOptionWidth, scaleFrom, scaleTo, notAppColCount);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Number strip: one circle per scale value with the value as text, plus a blank circle for the
     * not-applicable slot.
     */
    private void addLikertRatingValues(LinearLayout parentLayout, int eachOptionWidth, int scaleFrom, int scaleTo, int notAppColCount) {
        try {
            for (int index = scaleFrom; index <= scaleTo + notAppColCount; index++) {
                View optionLayout = layoutInflater.inflate(R.layout.bform_rating_item_circle_layout, null, false);
                ConstraintLayout optionContentLayout = optionLayout.findViewById(R.id.bform_likert_item_layout);
                setWidthOfEachOption(optionContentLayout, eachOptionWidth);

                CustomTextView optionTitleView = optionLayout.findViewById(R.id.scale_val);
                // With scaleFrom 1, scaleTo 5 and not-applicable, indexes 1 to 5 show their number
                // and index 6 shows nothing.
                StringUtils.setRichTextMsg(optionTitleView, (notAppColCount == 1 && index == scaleTo + notAppColCount ? "" : "" + index));

                parentLayout.addView(optionLayout);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Label strip: start label under the first value, end label under the last, the not-applicable
     * message under the extra slot, and blanks elsewhere.
     */
    private void addLikertRatingLabels(LinearLayout parentLayout, int eachOptionWidth, int scaleFrom, int scaleTo, int notAppColCount, boolean canHideLabel, String startLabel, String endLabel, String notappMsg) {
        try{
            if(canHideLabel){
                parentLayout.setVisibility(View.GONE);
                return;
            }
            for(int index = scaleFrom; index <= scaleTo + notAppColCount; index++){
                View optionLayout = layoutInflater.inflate(R.layout.bform_rating_item_label_layout, null, false);
                ConstraintLayout optionContentLayout = optionLayout.findViewById(R.id.bform_likert_item_layout);
                setWidthOfEachOption(optionContentLayout, eachOptionWidth);

                CustomTextView optionTitleView = optionLayout.findViewById(R.id.label);
                // The branches are tried in order, so when scaleFrom equals scaleTo the start
                // label takes that single cell.
                if(index == scaleFrom && !StringUtils.isEmpty(startLabel)){
                    StringUtils.setRichTextMsg(optionTitleView, startLabel);
                }else if(index == scaleTo && !StringUtils.isEmpty(endLabel)){
                    StringUtils.setRichTextMsg(optionTitleView, endLabel);
                }else if(index == scaleTo + notAppColCount && notAppColCount == 1){
                    StringUtils.setRichTextMsg(optionTitleView, notappMsg);
                }else{
                    StringUtils.setRichTextMsg(optionTitleView, "");
                }
                parentLayout.addView(optionLayout);
                parentLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Choice weightage preview: one column per option, with its text above and its weightage in a
     * circle below.
     */
    private void setMulChWeightageQn(final JSONObject questionObject, final MulRatingViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setMulChWeightageQn(holder, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Options come from the question's options array; the extra not-applicable slot follows them.
     */
    private void setMulChWeightageQn(final MulRatingViewHolder holder, final JSONObject questionObject) {
        try{
            holder.ratingLabelsLayout.removeAllViews();
            holder.ratingValuesLayout.removeAllViews();

            final int notAppColCount  = (questionObject.optBoolean("notApplicableEnabled") ? 1 : 0);
            final JSONArray optionsArr = questionObject.optJSONArray("options");

            holder.fullQnHoriView.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        int parentWidth = holder.fullQnHoriView.getWidth();
                        // With an empty options array and no extra slot this divides by zero, and
                        // with a missing array length() throws; the catch logs either and leaves
                        // the strips empty.
                        int eachOptionWidth = parentWidth / (optionsArr.length() + notAppColCount);

                        addChWeightageLabels(holder.ratingLabelsLayout, eachOptionWidth, optionsArr, notAppColCount, questionObject.optString("notApplicableMsg"));
                        addChWeightageValues(holder.ratingValuesLayout, eachOptionWidth, optionsArr, notAppColCount);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Option labels, then the not-applicable message in the extra slot.
     */
    private void addChWeightageLabels(LinearLayout parentLayout, int eachOptionWidth, JSONArray optionsArr, int notAppColCount, String notApplicableMsg) {
        try{
            for(int index = 0; index < optionsArr.length() + notAppColCount; index++){
                // For the extra index optJSONObject returns null, but that object is read only
                // while index is inside the array.
                JSONObject optionObj = optionsArr.optJSONObject(index);
                View optionLayout = layoutInflater.inflate(R.layout.bform_rating_item_label_layout, null, false);
                ConstraintLayout optionContentLayout = optionLayout.findViewById(R.id.bform_likert_item_layout);
                setWidthOfEachOption(optionContentLayout, eachOptionWidth);

                CustomTextView optionTitleView = optionLayout.findViewById(R.id.label);
                optionTitleView.setVisibility(View.VISIBLE);
                StringUtils.setRichTextMsg(optionTitleView, (index < optionsArr.length() ? optionObj.optString("msg") : notApplicableMsg));

                parentLayout.addView(optionLayout);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Weightage circles; the value is read as a string, and the not-applicable slot stays blank.
     */
    private void addChWeightageValues(LinearLayout parentLayout, int eachOptionWidth, JSONArray optionsArr, int notAppColCount) {
        try{
            for(int index = 0; index < optionsArr.length() + notAppColCount; index++){
                JSONObject optionObj = optionsArr.optJSONObject(index);
                View optionLayout = layoutInflater.inflate(R.layout.bform_rating_item_circle_layout, null, false);
                ConstraintLayout optionContentLayout = optionLayout.findViewById(R.id.bform_likert_item_layout);
                setWidthOfEachOption(optionContentLayout, eachOptionWidth);

                CustomTextView optionTitleView = optionLayout.findViewById(R.id.scale_val);
                StringUtils.setRichTextMsg(optionTitleView, (index < optionsArr.length() ? optionObj.optString("weightage") : ""));

                parentLayout.addView(optionLayout);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Gives a cell a fixed width and wrap-content height by replacing its layout params. A width
     * of 0 or less, as from an unmeasured parent, leaves the layout's own sizing.
     */
    private void setWidthOfEachOption(View eachOptionLayout, int eachOptionWidth) {
        try{
            if(eachOptionWidth > 0){
                eachOptionLayout.setLayoutParams(new ViewGroup.LayoutParams(eachOptionWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Text-entry preview: sets the box height from the height value and the width as a share of
     * the full-width box, then shows the calendar time fields or the signature signed-by row when
     * needed.
     */
    private void setSingleTextBoxQn(final JSONObject questionObject, final SingleTextViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));

            // Height changes only when the question has a height key and the layout contains
            // text_area_box.
            if(questionObject.has("height")){
                View textBoxLayout = holder.questionLayout.findViewById(R.id.text_area_box);
                if(textBoxLayout != null){
                    // Extra height is the value's index in textBoxSizeLineList times one line's
                    // dimension: height 4 adds nothing, height 6 sits at index 2 and adds two
                    // lines. A value not in the list gives index -1 and a negative result.
                    float addHeight = textBoxSizeLineList.indexOf(questionObject.optInt("height")) * activity.getResources().getDimension(R.dimen.bform_qn_text_area_height_each_line);
                    // Written as !(addHeight > 0) so negative results, and NaN, fall back to no
                    // extra height.
                    if(!(addHeight > 0)){
                        addHeight = 0;
                    }
                    ViewGroup.LayoutParams textParams = textBoxLayout.getLayoutParams();
                    // Final height is the base text-area height plus the extra lines, each
                    // truncated to int separately.
                    textParams.height = ((int)activity.getResources().getDimension(R.dimen.bform_qn_text_area_height) + (int)addHeight);
                    textBoxLayout.setLayoutParams(textParams);
                }
            }
            if(holder.fullWidthBox != null){
                final View textBoxLayout = holder.questionLayout.findViewById(R.id.text_area_box);
                if(textBoxLayout != null){
                    // The width waits for the full-width box to be measured.
                    holder.fullWidthBox.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The width value's index picks a share of the box: index + 1 out
                                // of 15 steps, in integer percent. Width 50 is index 8, giving 9 *
                                // 100 / 15 = 60%; width 100 gives 100%; a width not in the list
                                // falls back to index 6, giving 7 * 100 / 15 = 46%.
                                int percentIndex = textBoxSizeList.indexOf(questionObject.optInt("width"));
                                if(percentIndex <= -1){
                                    percentIndex = 6;
                                }
                                percentIndex += 1;
                                float percent = percentIndex * 100 / textBoxSizeList.size();
                                float width = holder.fullWidthBox.getWidth() * percent / 100;
                                ViewGroup.LayoutParams textParams = textBoxLayout.getLayoutParams();
                                textParams.width = (int)width;
                                textBoxLayout.setLayoutParams(textParams);
                            }catch (Exception e){
                                LoggerUtil.logException(e);
                            }
                        }
                    });
                }
            }
            // Type-specific extras: the time fields show when the calendar format contains _TIME,
            // the signed-by row when the signature asks for a name; both start hidden in their
            // holders' constructors.
            if(holder instanceof CalendarViewHolder){
                ((CalendarViewHolder) holder).timeGroup.setVisibility((questionObject.optString("format").contains("_TIME") ? View.VISIBLE : View.GONE));
            }else if(holder instanceof SignatureViewHolder){
                ((SignatureViewHolder) holder).signedbyGroup.setVisibility((questionObject.optBoolean("nameNeeded") ? View.VISIBLE : View.GONE));
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Sets the title as rich text and toggles the mandatory star.
     */
    private void setQnTitle(CustomTextView qnMandStar, CustomTextView qnMsgView, String qnMsg, boolean isMandatory) {
        try{
            StringUtils.setRichTextMsg(qnMsgView, qnMsg);
            // INVISIBLE rather than GONE keeps the star's space reserved, so titles start at the
            // same place whether or not the question is mandatory.
            qnMandStar.setVisibility(isMandatory ? View.VISIBLE : View.INVISIBLE);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * File upload preview needs only the common wiring and title; the rest comes from the layout.
     */
    private void setFileUploadQn(final JSONObject questionObject, final FileUploadViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Heading preview: header into the title view and content into the description, with the
     * mandatory star hidden.
     */
    private void setHeadDescQn(final JSONObject questionObject, final HeadDescViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            // Both calls pass false, so the same star view is set invisible twice.
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("header"), false);
            setQnTitle(holder.qnMandStar, holder.descTextView, questionObject.optString("content"), false);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Lays the question's fields out two per row, each with its own title and mandatory star; the
     * question's own title is not set here.
     */
    private void setDemographicQn(final JSONObject questionObject, final DemographicViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            holder.mulOptionsLayout.removeAllViews();
            JSONArray optionsArr = questionObject.optJSONArray("fields");
            // index advances inside the body, by one or two per row. Five fields give three rows,
            // the last holding one field with its second slot invisible so the first keeps its
            // place.
            for(int index = 0; index < optionsArr.length();){
                View twoOptionsLayout = layoutInflater.inflate(R.layout.bform_demo_two_item_layout, null, false);
                View optionLayoutOne = twoOptionsLayout.findViewById(R.id.option_one_layout);
                View optionLayoutTwo = twoOptionsLayout.findViewById(R.id.option_two_layout);

                setDemoItemLayout(optionLayoutOne, optionsArr.getJSONObject(index++));
                if(index < optionsArr.length()){
                    setDemoItemLayout(optionLayoutTwo, optionsArr.getJSONObject(index++));
                    optionLayoutTwo.setVisibility(View.VISIBLE);
                }else{
                    optionLayoutTwo.setVisibility(View.INVISIBLE);
                }

                holder.mulOptionsLayout.addView(twoOptionsLayout);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills one field slot's title and star and returns the same view, also on failure.
     */
    private View setDemoItemLayout(View emptyDemoLayout, JSONObject demoFieldObj) {
        try{
            final CustomTextView questionTitle = emptyDemoLayout.findViewById(R.id.qn_title);
            final CustomTextView mandStar = emptyDemoLayout.findViewById(R.id.mand_star);
            setQnTitle(mandStar, questionTitle, demoFieldObj.optString("msg"), demoFieldObj.optBoolean("mandatoryEnabled"));
            return emptyDemoLayout;
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return emptyDemoLayout;
    }

    /**
     * Image star rating preview: one image card per row, each with its own star strip.
     */
    private void setImgStarRatingQn(final JSONObject questionObject, final ImageStarRatingViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            setImgStarRatingQn(holder, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Cards go into a FlexboxLayout container, and each one gets the not-applicable settings of
     * the whole question.
     */
    private void setImgStarRatingQn(final ImageStarRatingViewHolder holder, final JSONObject questionObject) {
        try{
            holder.mulOptionsLayout.removeAllViews();
            JSONArray optionsArr = questionObject.optJSONArray("rows");
            for(int index = 0; index < optionsArr.length(); index++){
                JSONObject optionObj = optionsArr.getJSONObject(index);
                View optionLayout = layoutInflater.inflate(R.layout.bform_img_star_image_layout, null, false);
                View optionContentLayout = setImgStarRatingImage(optionLayout, optionObj, questionObject.optBoolean("notApplicableEnabled"), questionObject.optString("notApplicableMsg"));
                setImgRatingStars(optionContentLayout, questionObject.optInt("noOfStars"));

                holder.mulOptionsLayout.addView(optionContentLayout);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds starCount stars under one card after the star container is measured, each given an
     * equal width.
     */
    private void setImgRatingStars(final View imageLayout, final int starCount) {
        try{
            final LinearLayout starsLayoutParent = imageLayout.findViewById(R.id.stars_layout);
            starsLayoutParent.removeAllViews();

            starsLayoutParent.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A zero star count skips the division, and a zero width leaves stars at
                        // their layout width; 250 px with 5 stars gives 50 px each.
                        int eachStarWidth = (starCount > 0 ? (starsLayoutParent.getWidth() / starCount) : 0);
                        for(int index = 0; index < starCount; index++){
                            View starParentLayout = layoutInflater.inflate(R.layout.bform_img_star_count_layout, null, false);
                            if(eachStarWidth > 0){
                                LinearLayout starLayout = starParentLayout.findViewById(R.id.single_star_layout);
                                starLayout.setLayoutParams(new LinearLayout.LayoutParams(eachStarWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            starsLayoutParent.addView(starParentLayout);
                        }
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills an image card: loads the option's image through ImageLoadingUtils using the URL from
     * ApiUtils.getImageURL, sets its text, and shows the not-applicable radio and message only
     * when enabled.
     */
    private View setImgStarRatingImage(View emptyImageLayout, JSONObject optionObj, boolean isNotAppEnabled, String notApplicableMsg) {
        try{
            ImageView optionImage = emptyImageLayout.findViewById(R.id.single_opt_image);
            ImageLoadingUtils.setBitmapImage(activity, ApiUtils.getImageURL(optionObj.optString("imageUrl")), optionImage, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);

            CustomTextView optionMsgView = (CustomTextView)emptyImageLayout.findViewById(R.id.option_msg);
            StringUtils.setRichTextMsg(optionMsgView, optionObj.optString("msg"));

            Group naGroup = emptyImageLayout.findViewById(R.id.not_app_group);
            if(isNotAppEnabled){
                naGroup.setVisibility(View.VISIBLE);
                ImageView optionImageType = emptyImageLayout.findViewById(R.id.single_opt_type_image);
                optionImageType.setImageResource(R.drawable.ic_radio_button_unselected);
                CustomTextView notAppView  = emptyImageLayout.findViewById(R.id.not_app_msg);
                StringUtils.setRichTextMsg(notAppView, notApplicableMsg);
            }else{
                naGroup.setVisibility(View.GONE);
            }
            return emptyImageLayout;
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return emptyImageLayout;
    }

    /**
     * Single drop-down preview shows only the title; the drop-down box comes from the layout.
     */
    private void setSingleDropDownQn(final JSONObject questionObject, final DropDownViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Image choice preview: title and options in the chosen display format, with no other-option
     * row.
     */
    private void setImgMultipleChoiceQn(final JSONObject questionObject, final MultipleChoiceViewHolder holder, final int position) {
        try{
            // Bottom padding is halved from the value saved in the holder's constructor, not from
            // the current padding, so binding the same holder again does not keep shrinking it.
            // Image choice types have their own view types, so RecyclerView does not hand these
            // holders to plain choices.
            holder.questionLayout.setPadding(holder.questionLayout.getPaddingLeft(), holder.questionLayout.getPaddingTop(), holder.questionLayout.getPaddingRight(), holder.qnLayoutPadBottom/2);
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            holder.bformOtherOptionsLayout.setVisibility(View.GONE);
            // isRadioButton is true only for image single choice.
            setImgChDispFormat(questionObject.optString("type").equals(QuestionType.ImageSingleChoice.INSTANCE.getType()), holder.mulOptionsLayout, questionObject.optString("displayFormat"), questionObject.optJSONArray("options"));
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Chooses a grid from displayFormat: one, two or three columns, or a single horizontal row.
     * Any other value leaves the options container empty.
     */
    private void setImgChDispFormat(boolean isRadioButton, LinearLayout mulOptionsLayout, String displayFormat, JSONArray options) {
        try {
            mulOptionsLayout.removeAllViews();
            switch (displayFormat) {
                case "vertical_col_1":
                    setImgDispFormatV1(isRadioButton, mulOptionsLayout, options);
                    break;

                case "vertical_col_2":
                    setImgDispFormatV2(isRadioButton, mulOptionsLayout, options);
                    break;

                case "vertical_col_3":
                    setImgDispFormatV3(isRadioButton, mulOptionsLayout, options);
                    break;

                case "horizantal":
                    setImgDispFormatH1(isRadioButton, mulOptionsLayout, options);
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * One image option per row.
     */
    private void setImgDispFormatV1(boolean isRadioButton, LinearLayout mulOptionsLayout, JSONArray options) {
        try {
            mulOptionsLayout.removeAllViews();
            for(int index = 0; index < options.length(); index++){
                View optOneRow = layoutInflater.inflate(R.layout.bform_img_vertical_one_col_layout, null, false);
                mulOptionsLayout.addView(setImgSingleDispFormat(isRadioButton, optOneRow, options.getJSONObject(index)));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Two image options per row.
     */
    private void setImgDispFormatV2(boolean isRadioButton, LinearLayout mulOptionsLayout, JSONArray options) {
        try {
            mulOptionsLayout.removeAllViews();
            // index advances inside the body. Three options give two rows, and the second row's
            // second slot is made invisible, keeping its space.
            for(int index = 0; index < options.length();){
                View optTwoRow = layoutInflater.inflate(R.layout.bform_img_vertical_two_col_layout, null, false);
                View optOneLayout = optTwoRow.findViewById(R.id.option_one_layout);
                View optTwoLayout = optTwoRow.findViewById(R.id.option_two_layout);

                setImgSingleDispFormat(isRadioButton, optOneLayout, options.getJSONObject(index++));
                if(index < options.length()){
                    setImgSingleDispFormat(isRadioButton, optTwoLayout, options.getJSONObject(index++));
                    optTwoLayout.setVisibility(View.VISIBLE);
                }else{
                    optTwoLayout.setVisibility(View.INVISIBLE);
                }

                mulOptionsLayout.addView(optTwoRow);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Three per row; seven options give rows of three, three and one, with the last row's second
     * and third slots invisible.
     */
    private void setImgDispFormatV3(boolean isRadioButton, LinearLayout mulOptionsLayout, JSONArray options) {
        try {
            mulOptionsLayout.removeAllViews();
            for(int index = 0; index < options.length();){
                View optThreeRow = layoutInflater.inflate(R.layout.bform_img_vertical_three_col_layout, null, false);
                View optOneLayout = optThreeRow.findViewById(R.id.option_one_layout);
                View optTwoLayout = optThreeRow.findViewById(R.id.option_two_layout);
                View optThreeLayout = optThreeRow.findViewById(R.id.option_three_layout);

                setImgSingleDispFormat(isRadioButton, optOneLayout, options.getJSONObject(index++));
                if(index < options.length()){
                    setImgSingleDispFormat(isRadioButton, optTwoLayout, options.getJSONObject(index++));
                    optTwoLayout.setVisibility(View.VISIBLE);
                }else{
                    optTwoLayout.setVisibility(View.INVISIBLE);
                }
                if(index < options.length()){
                    setImgSingleDispFormat(isRadioButton, optThreeLayout, options.getJSONObject(index++));
                    optThreeLayout.setVisibility(View.VISIBLE);
                }else{
                    optThreeLayout.setVisibility(View.INVISIBLE);
                }

                mulOptionsLayout.addView(optThreeRow);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Horizontal format for image options: fills one row after the container is measured, adding
     * options until the next one does not fit.
     */
    private void setImgDispFormatH1(final boolean isRadioButton, final LinearLayout mulOptionsLayout, final JSONArray options) {
        try{
            mulOptionsLayout.removeAllViews();
            mulOptionsLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        int mulOptionsLayoutWidth = mulOptionsLayout.getWidth();
                        LinearLayout mulOptionsRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.bform_hori_one_row_layout, null, false);
                        mulOptionsRowLayout.removeAllViews();
                        for(int index = 0; index < options.length(); index++){
                            View optOneRow = layoutInflater.inflate(R.layout.bform_img_vertical_one_col_layout, null, false);
                            View imgLayout = setImgSingleDispFormat(isRadioButton, optOneRow, options.getJSONObject(index));
                            // An option fits when the container width minus the row's current
                            // width minus a 50 px margin exceeds its width, both widths from
                            // CommonUIOperations.getWidthOfView. The loop breaks at the first
                            // misfit, so later options are not shown even if smaller.
                            if(mulOptionsLayoutWidth - CommonUIOperations.getWidthOfView(mulOptionsRowLayout) - 50 > CommonUIOperations.getWidthOfView(imgLayout)){
                                mulOptionsRowLayout.addView(imgLayout);
                            }else{
                                break;
                            }
                        }
                        mulOptionsLayout.addView(mulOptionsRowLayout);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills one image option: loads its image, sets an unselected radio or checkbox icon and the
     * option text.
     */
    private View setImgSingleDispFormat(boolean isRadioButton, View emptyImgsLayout, JSONObject optionObj) {
        try{
            ImageView optionImage = emptyImgsLayout.findViewById(R.id.single_opt_image);
            ImageLoadingUtils.setBitmapImage(activity, ApiUtils.getImageURL(optionObj.optString("imageUrl")), optionImage, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);

            ImageView optionImageType = emptyImgsLayout.findViewById(R.id.single_opt_type_image);
            optionImageType.setImageResource((isRadioButton ? R.drawable.ic_radio_button_unselected : R.drawable.ic_checkbox_unselected));

            CustomTextView optionMsgView = (CustomTextView)emptyImgsLayout.findViewById(R.id.option_msg);
            StringUtils.setRichTextMsg(optionMsgView, optionObj.optString("msg"));

            return emptyImgsLayout;
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return emptyImgsLayout;
    }

    /**
     * Single and multiple choice preview: options in the chosen display format plus the
     * other-option row.
     */
    private void setMultipleChoiceQn(final JSONObject questionObject, final MultipleChoiceViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            // Radio icons only for single choice, checkboxes for multiple choice.
            setChDispFormat(questionObject.optString("type").equals(QuestionType.SingleChoice.INSTANCE.getType()), holder.mulOptionsLayout, questionObject.optString("displayFormat"), questionObject.optJSONArray("options"));
            setOtherOptionLayout(holder.bformOtherOptionsLayout, questionObject);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Ranking preview: each row shown as a boxed entry, with the other-option row hidden.
     */
    private void setRankingQn(final JSONObject questionObject, final MultipleChoiceViewHolder holder, final int position) {
        try{
            setTagsAndListeners(position, holder);
            setQnTitle(holder.qnMandStar, holder.questionTitle, questionObject.optString("msg"), questionObject.optBoolean("mandatoryEnabled"));
            holder.bformOtherOptionsLayout.setVisibility(View.GONE);

            setRankingOptions(holder.mulOptionsLayout, questionObject.optJSONArray("rows"));
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    private void setRankingOptions(final LinearLayout parentLayout, final JSONArray rowArr) {
        try{
            parentLayout.removeAllViews();
            for(int index = 0; index < rowArr.length(); index++){
                // Reuses the drop-down option box layout and shows its rank_choice text with the
                // row message.
                View optionLayout = layoutInflater.inflate(R.layout.bform_drop_down_option_box, null, false);
                CustomTextView optionMsgView = optionLayout.findViewById(R.id.rank_choice);
                StringUtils.setRichTextMsg(optionMsgView, rowArr.optJSONObject(index).optString("msg"));
                optionMsgView.setVisibility(View.VISIBLE);

                parentLayout.addView(optionLayout);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same format switch as for image choices, with text-only option layouts.
     */
    private void setChDispFormat(boolean isRadioButton, LinearLayout mulOptionsLayout, String displayFormat, JSONArray options) {
        try{
            mulOptionsLayout.removeAllViews();
            switch (displayFormat){
                case "vertical_col_1" :
                    setDispFormatV1(isRadioButton, mulOptionsLayout, options);
                    break;

                case "vertical_col_2" :
                    setDispFormatV2(isRadioButton, mulOptionsLayout, options);
                    break;

                case "vertical_col_3" :
                    setDispFormatV3(isRadioButton, mulOptionsLayout, options);
                    break;

                case "horizantal" :
                    setDispFormatH1(isRadioButton, mulOptionsLayout, options);
                    break;
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * One text option per row; the three-argument overload sets the text's right padding to 0.
     */
    private void setDispFormatV1(boolean isRadioButton, LinearLayout mulOptionsLayout, JSONArray options) {
        try{
            mulOptionsLayout.removeAllViews();
            for(int index = 0; index < options.length(); index++){
                View optOneRow = layoutInflater.inflate(R.layout.bform_vertical_one_col_layout, null, false);
                mulOptionsLayout.addView(setSingleDispFormat(isRadioButton, optOneRow, options.getJSONObject(index)));
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Two per row, the second slot invisible when the count is odd.
     */
    private void setDispFormatV2(boolean isRadioButton, LinearLayout mulOptionsLayout, JSONArray options) {
        try{
            mulOptionsLayout.removeAllViews();
            for(int index = 0; index < options.length();){
                View optTwoRow = layoutInflater.inflate(R.layout.bform_vertical_two_col_layout, null, false);
                View optOneLayout = optTwoRow.findViewById(R.id.option_one_layout);
                View optTwoLayout = optTwoRow.findViewById(R.id.option_two_layout);

                setSingleDispFormat(isRadioButton,optOneLayout, options.getJSONObject(index++));
                if(index < options.length()){
                    setSingleDispFormat(isRadioButton, optTwoLayout, options.getJSONObject(index++));
                    optTwoLayout.setVisibility(View.VISIBLE);
                }else{
                    optTwoLayout.setVisibility(View.INVISIBLE);
                }

                mulOptionsLayout.addView(optTwoRow);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Three per row, trailing slots invisible when the count is not a multiple of three.
     */
    private void setDispFormatV3(boolean isRadioButton, LinearLayout mulOptionsLayout, JSONArray options) {
        try{
            mulOptionsLayout.removeAllViews();
            for(int index = 0; index < options.length();){
                View optThreeRow = layoutInflater.inflate(R.layout.bform_vertical_three_col_layout, null, false);
                View optOneLayout = optThreeRow.findViewById(R.id.option_one_layout);
                View optTwoLayout = optThreeRow.findViewById(R.id.option_two_layout);
                View optThreeLayout = optThreeRow.findViewById(R.id.option_three_layout);

                setSingleDispFormat(isRadioButton, optOneLayout, options.getJSONObject(index++));
                if(index < options.length()){
                    setSingleDispFormat(isRadioButton, optTwoLayout, options.getJSONObject(index++));
                    optTwoLayout.setVisibility(View.VISIBLE);
                }else{
                    optTwoLayout.setVisibility(View.INVISIBLE);
                }
                if(index < options.length()){
                    setSingleDispFormat(isRadioButton,optThreeLayout, options.getJSONObject(index++));
                    optThreeLayout.setVisibility(View.VISIBLE);
                }else{
                    optThreeLayout.setVisibility(View.INVISIBLE);
                }

                mulOptionsLayout.addView(optThreeRow);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Horizontal format for text options: one row filled after layout until an option no longer
     * fits.
     */
    private void setDispFormatH1(final boolean isRadioButton, final LinearLayout mulOptionsLayout, final JSONArray options) {
        try{
            mulOptionsLayout.removeAllViews();
            mulOptionsLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        int mulOptionsLayoutWidth = mulOptionsLayout.getWidth();
                        LinearLayout mulOptionsRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.bform_hori_one_row_layout, null, false);
                        mulOptionsRowLayout.removeAllViews();
                        for(int index = 0; index < options.length(); index++){
                            View optOneRow = layoutInflater.inflate(R.layout.bform_vertical_one_col_layout, null, false);
                            // Only this format passes a non-zero right padding, read from a
                            // dimension resource.
                            View textLayout = setSingleDispFormat(isRadioButton, optOneRow, options.getJSONObject(index), activity.getResources().getDimensionPixelSize(R.dimen.bform_mul_hori_one_pad_right));
                            // Same fit test as the image version: the remaining width less a 50 px
                            // margin must exceed the option's width.
                            if(mulOptionsLayoutWidth - CommonUIOperations.getWidthOfView(mulOptionsRowLayout) - 50 > CommonUIOperations.getWidthOfView(textLayout)){
                                mulOptionsRowLayout.addView(textLayout);
                            }else{
                                break;
                            }
                        }
                        mulOptionsLayout.addView(mulOptionsRowLayout);
                    }catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills a text option: an unselected radio or checkbox icon, the text's right padding set to
     * padRight, then the message.
     */
    private View setSingleDispFormat(boolean isRadioButton, View emptyTextLayout, JSONObject optionObj, int padRight) {
        try{
            ImageView optionImageType = emptyTextLayout.findViewById(R.id.single_opt_type_image);
            optionImageType.setImageResource((isRadioButton ? R.drawable.ic_radio_button_unselected : R.drawable.ic_checkbox_unselected));

            CustomTextView optionMsgView = (CustomTextView)emptyTextLayout.findViewById(R.id.option_msg);
            // Left, top and bottom padding are kept; only the right side is replaced.
            optionMsgView.setPadding(optionMsgView.getPaddingLeft(),optionMsgView.getPaddingTop(), padRight, optionMsgView.getPaddingBottom());
            StringUtils.setRichTextMsg(optionMsgView, optionObj.optString("msg"));

            return emptyTextLayout;
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return emptyTextLayout;
    }

    /**
     * Form used by the vertical formats; it passes 0, which overwrites any right padding from the
     * layout.
     */
    private View setSingleDispFormat(boolean isRadioButton, View emptyTextLayout, JSONObject optionObj) {
        try{
            return setSingleDispFormat(isRadioButton, emptyTextLayout, optionObj, 0);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return emptyTextLayout;
    }

    /**
     * Shows the other-option row only when otherOption is true, with an icon matching single or
     * multiple choice and the otherMsg text.
     */
    private void setOtherOptionLayout(View otherOptionLayout, JSONObject questionObject) {
        try{
            if(questionObject.optBoolean("otherOption")){
                ImageView optionImageType = otherOptionLayout.findViewById(R.id.single_opt_type_image);
                optionImageType.setImageResource((questionObject.optString("type").equals(QuestionType.SingleChoice.INSTANCE.getType()) ? R.drawable.ic_radio_button_unselected : R.drawable.ic_checkbox_unselected));

                CustomTextView otherTitleView = otherOptionLayout.findViewById(R.id.other_option_title);
                StringUtils.setRichTextMsg(otherTitleView, questionObject.optString("otherMsg"));

                otherOptionLayout.setVisibility(View.VISIBLE);
            }else{
                otherOptionLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows the comment row with the comment text when commentEnabled is true, defaulting to false
     * when the key is missing.
     */
    private void setAddCommentLayout(View addCommentLayout, JSONObject questionObject) {
        try{
            if(questionObject.optBoolean("commentEnabled",false)){
                // The comment layout reuses the other_option_title id for its text.
                CustomTextView otherTitleView = addCommentLayout.findViewById(R.id.other_option_title);
                StringUtils.setRichTextMsg(otherTitleView, questionObject.optString("comment"));

                addCommentLayout.setVisibility(View.VISIBLE);
            }else{
                addCommentLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Placeholder row; clicking its add-question box runs the fragment's showPopupLis. The
     * listener is attached here because onBindViewHolder returns early for this view type.
     */
    public class EmptyQnsListHolder extends RecyclerView.ViewHolder {
        View addQuestionView;

        EmptyQnsListHolder(View itemView) {
            super(itemView);
            try{
                addQuestionView = itemView.findViewById(R.id.add_question_box);
                addQuestionView.setOnClickListener(fragment.showPopupLis);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Text area holder; it adds nothing to SingleTextViewHolder, and SignatureViewHolder builds on
     * it.
     */
    class TextAreaViewHolder extends SingleTextViewHolder{
        TextAreaViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Signature holder over the text-area layout: a taller box, a refresh icon, and a signed-by
     * group hidden until setSingleTextBoxQn shows it.
     */
    public class SignatureViewHolder extends TextAreaViewHolder{
        Group signedbyGroup;

        SignatureViewHolder(View itemView) {
            super(itemView);
            try{
                // The height is fixed here once per holder; setSingleTextBoxQn changes it again
                // only when the question has a height key.
                ViewGroup.LayoutParams textParams = textAreaBox.getLayoutParams();
                textParams.height = (int)activity.getResources().getDimension(R.dimen.bform_qn_signature_height);
                textAreaBox.setLayoutParams(textParams);
                imageTypeIcon.setImageResource(R.drawable.ic_refresh);
                imageTypeIcon.setVisibility(View.VISIBLE);

                signedbyGroup = itemView.findViewById(R.id.signed_by_group);
                signedbyGroup.setVisibility(View.GONE);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Base holder for text-entry types: the text box, the full-width box used as the 100%
     * reference for widths, and an optional type icon.
     */
    class SingleTextViewHolder extends QuestionTitleViewHolder {
        View textAreaBox, fullWidthBox;
        ImageView imageTypeIcon;

        SingleTextViewHolder(View itemView) {
            super(itemView);
            try{
                textAreaBox = itemView.findViewById(R.id.text_area_box);
                fullWidthBox = itemView.findViewById(R.id.full_width_box);
                imageTypeIcon = itemView.findViewById(R.id.image_type_icon);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Heading holder adds the description view.
     */
    public class HeadDescViewHolder extends QuestionTitleViewHolder{
        CustomTextView descTextView;

        HeadDescViewHolder(View itemView) {
            super(itemView);
            try{
                descTextView = itemView.findViewById(R.id.desc_content);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    public class FileUploadViewHolder extends QuestionTitleViewHolder {
        CustomTextView chooseFileView;

        FileUploadViewHolder(View itemView) {
            super(itemView);
            try{
                chooseFileView = itemView.findViewById(R.id.choose_file_title);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Slider holder: value and label texts, the bar and its thumb, and a group that hides all
     * three labels at once.
     */
    public class SliderScaleViewHolder extends QuestionTitleViewHolder {
        CustomTextView startValue, endValue, leftLabel, middleLabel, rightLabel;
        ProgressBar sliderScale;
        ImageView sliderThumb;
        Group sliderLabelGroup;

        SliderScaleViewHolder(View itemView) {
            super(itemView);
            try{
                startValue = itemView.findViewById(R.id.start_value);
                endValue = itemView.findViewById(R.id.end_value);
                sliderScale = itemView.findViewById(R.id.slider_scale);
                sliderThumb = itemView.findViewById(R.id.slider_thumb);
                leftLabel = itemView.findViewById(R.id.left_label);
                middleLabel = itemView.findViewById(R.id.middle_label);
                rightLabel = itemView.findViewById(R.id.right_label);
                sliderLabelGroup = itemView.findViewById(R.id.slider_label_group);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * NPS holder: start and end labels and the not-applicable group with its label.
     */
    public class NPSViewHolder extends QuestionTitleViewHolder {
        CustomTextView startLabelView, endLabelView, npsLabelView;
        Group npsNotAppGroup;

        NPSViewHolder(View itemView) {
            super(itemView);
            try{
                startLabelView = itemView.findViewById(R.id.star_label);
                endLabelView = itemView.findViewById(R.id.end_label);
                npsLabelView = itemView.findViewById(R.id.nps_na_label);
                npsNotAppGroup = itemView.findViewById(R.id.nps_na_group);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Holds the container the field rows go into.
     */
    public class DemographicViewHolder extends QuestionTitleViewHolder {
        LinearLayout mulOptionsLayout;

        DemographicViewHolder(View itemView) {
            super(itemView);
            try{
                mulOptionsLayout = itemView.findViewById(R.id.mul_options_layout);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Calendar holder over the text-box layout: calendar icon, default hour, minute and AM texts,
     * and a time group hidden until the format needs it.
     */
    public class CalendarViewHolder extends SingleTextViewHolder {
        Group timeGroup;

        CalendarViewHolder(View itemView) {
            super(itemView);
            try{
                imageTypeIcon.setImageResource(R.drawable.ic_calender);
                imageTypeIcon.setVisibility(View.VISIBLE);
                setTimeModuleText(itemView, R.id.calendar_time_hrs, R.string.calendar_hr_default);
                setTimeModuleText(itemView, R.id.calendar_time_mins, R.string.calendar_min_default);
                setTimeModuleText(itemView, R.id.calendar_time_am, R.string.calendar_am_default);

                timeGroup = itemView.findViewById(R.id.calendar_time_group);
                timeGroup.setVisibility(View.GONE);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }

        /**
         * Puts a default string into the dropdown_title of one time field inside itemView.
         */
        private void setTimeModuleText(View itemView, int parentLayoutId, int timeTitle) {
            try{
                View parentLayout = itemView.findViewById(parentLayoutId);
                CustomTextView timeTitleView = parentLayout.findViewById(R.id.dropdown_title);
                StringUtils.setRichTextMsg(timeTitleView, activity.getResources().getString(timeTitle));
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Shared by the star, Likert and weightage previews: a label strip, a value strip and the
     * outer view whose width sets the column size.
     */
    public class MulRatingViewHolder extends QuestionTitleViewHolder {
        LinearLayout ratingLabelsLayout, ratingValuesLayout;
        View fullQnHoriView;

        MulRatingViewHolder(View itemView) {
            super(itemView);
            try{
                fullQnHoriView = itemView.findViewById(R.id.full_qn_layout);
                ratingLabelsLayout = itemView.findViewById(R.id.rating_labels);
                ratingValuesLayout = itemView.findViewById(R.id.rating_values);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Choice holder, also used for image choice and ranking.
     */
    public class MultipleChoiceViewHolder extends QuestionTitleViewHolder {
        ConstraintLayout bformOtherOptionsLayout;
        LinearLayout mulOptionsLayout;
        int qnLayoutPadBottom;

        MultipleChoiceViewHolder(View itemView) {
            super(itemView);
            try{
                mulOptionsLayout = itemView.findViewById(R.id.mul_options_layout);
                bformOtherOptionsLayout = itemView.findViewById(R.id.bform_other_option_layout);
                // The original bottom padding is saved once so setImgMultipleChoiceQn can always
                // halve from it.
                qnLayoutPadBottom = questionLayout.getPaddingBottom();
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Base for every question holder: title, mandatory star, more-options icon, and the trashed
     * layout with its undo and quick-delete views. findViewById returns null for ids missing from
     * a layout, and setTagsAndListeners then throws at that view and logs it.
     */
    public class QuestionTitleViewHolder extends RecyclerView.ViewHolder {
        CustomTextView qnMandStar, questionTitle;
        AppCompatImageView moreOptions;
        public View trashedView, undoView, questionLayout;
        View quickDeleteQnIcon;

        QuestionTitleViewHolder(View itemView) {
            super(itemView);
            try{
                qnMandStar = itemView.findViewById(R.id.mand_star);
                questionTitle = itemView.findViewById(R.id.qn_title);
                moreOptions = itemView.findViewById(R.id.more_options);
                trashedView = itemView.findViewById(R.id.bform_trashed_qn_layout);
                undoView = itemView.findViewById(R.id.trashed_undo);
                quickDeleteQnIcon = itemView.findViewById(R.id.trash_undo_icon);
                questionLayout = itemView.findViewById(R.id.question_view);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Drop-down holder keeps a reference to the option box.
     */
    public class DropDownViewHolder extends QuestionTitleViewHolder {
        ConstraintLayout bfromDropDownLayout;

        DropDownViewHolder(View itemView) {
            super(itemView);
            try{
                bfromDropDownLayout = itemView.findViewById(R.id.bform_drop_down_option_box);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Image star holder: a FlexboxLayout that receives the cards.
     */
    public class ImageStarRatingViewHolder extends QuestionTitleViewHolder {
        FlexboxLayout mulOptionsLayout;

        ImageStarRatingViewHolder(View itemView) {
            super(itemView);
            try{
                mulOptionsLayout = itemView.findViewById(R.id.mul_options_layout);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Matrix holder for radio, checkbox, Likert, star and weightage grids: the rows container and
     * the comment row.
     */
    public class MatrixChoiceViewHolder extends QuestionTitleViewHolder{
        LinearLayout matrixRowsLayout;
        ConstraintLayout bformAddCmntLayout;

        MatrixChoiceViewHolder(View itemView) {
            super(itemView);
            try{
                matrixRowsLayout = itemView.findViewById(R.id.matrix_rows_layout);
                bformAddCmntLayout = itemView.findViewById(R.id.bform_other_comment_layout);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Matrix drop-down holder: the same fields as MatrixChoiceViewHolder, built over the drop-down
     * layout.
     */
    public class MatrixDropDownViewHolder extends QuestionTitleViewHolder{
        LinearLayout matrixRowsLayout;
        ConstraintLayout bformAddCmntLayout;

        MatrixDropDownViewHolder(View itemView) {
            super(itemView);
            try{
                matrixRowsLayout = itemView.findViewById(R.id.matrix_rows_layout);
                bformAddCmntLayout = itemView.findViewById(R.id.bform_other_comment_layout);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    }
}
