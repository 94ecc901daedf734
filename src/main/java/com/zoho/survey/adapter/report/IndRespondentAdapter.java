/*
 * Renders one respondent's survey answers as a RecyclerView list, with one row per question held
 * as a JSONObject. getItemViewType reads each question's "type" and "isQnAnswered", maps answered
 * types through QN_VIEW_TYPES to a layout family, and sends everything else to the skipped layout.
 * onCreateViewHolder inflates the matching holder. onBindViewHolder fills the shared header
 * (question text, page title, divider, bottom margin) and then calls the setter for that family.
 * Most setters clear a container and rebuild child rows from arrays such as "options", "rows",
 * "columns" and "answer". The field type is written by getItemViewType and read by setSkippedQn,
 * so the bind path calls getItemViewType just before that setter can run.
 */
package com.zoho.survey.adapter.report;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.survey.R;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.CommonUIOperations;
import com.zoho.survey.util.common.FileUtils;
import com.zoho.survey.util.common.ImageLoadingUtils;
import com.zoho.survey.util.common.PermissionUtils;
import com.zoho.survey.util.common.SpannableUtils;
import com.zoho.survey.util.common.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every holder this adapter creates extends QnHeaderViewHolder, which is what lets
 * onBindViewHolder cast any holder to it for the header. The view-building methods each wrap their
 * work in try/catch and log failures, so bad JSON leaves a row partly filled instead of stopping
 * the list.
 */
public class IndRespondentAdapter extends RecyclerView.Adapter {

    /**
     * Questions in display order, one per adapter position. Each object carries "type",
     * "isQnAnswered", "msg", page fields and the answer data read by the setters. setQuestionsList
     * stores the given list itself rather than a copy.
     */
    private ArrayList<JSONObject> questionsList = new ArrayList<>();
    /**
     * Question count per page, indexed by each question's "pageIndex". onBindViewHolder compares
     * it with "questionIndexInPage" to find the last question of a page.
     */
    private ArrayList<Integer> qnsInPages = new ArrayList<>();
    /**
     * Supplies resources and colours, the inflater service, and the file-download and permission
     * calls made by downloadFileListener.
     */
    public ReportsActivity activity;

    /**
     * Type string of the question last passed to getItemViewType. setSkippedQn reads it. It
     * matches the row being bound only because onBindViewHolder calls getItemViewType for that
     * same position before it switches.
     */
    String type;

    /**
     * Taken from the activity in the constructor and used for every child row added inside a
     * holder. Whole holders are inflated from the parent's context instead.
     */
    LayoutInflater layoutInflater;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each picks a layout and a holder class. Several share a layout: text,
     * boolean and essay all use the text item layout and TextQnViewHolder, and only the bind
     * setter differs.
     */
    static final int QN_FILE_TYPE = 0;
    static final int QN_TEXT_TYPE = 1;
    static final int QN_IMG_MUL_CHOICE = 2;
    static final int QN_TEXT_MUL_CHOICE = 3;
    static final int QN_MUL_STAR_RATING = 4;
    static final int QN_MUL_OTHERS = 5;
    static final int QN_MATRIX_TEXT_QN = 6;
    static final int QN_MATRIX_OTHERS = 7;
    static final int QN_IMG_STAR_RATING = 8;
    static final int QN_MATRIX_STAR_RATING = 9;
    static final int QN_DEMO_TYPE = 10;
    static final int QN_RANKING = 11;
    static final int QN_ESSAY_TYPE = 12;
    static final int QN_MATRIX_TEXTBOX = 13;
    static final int QN_BOOLEAN_TYPE = 14;
    /**
     * Used for unanswered questions and as the fallback whenever the type can't be resolved. It
     * lies outside the 0 to 14 range used by the other ids.
     */
    static final int QN_SKIPPED = -1;

    /**
     * Maps each question type string to its view-type id. Because it is keyed by string, a type
     * put twice keeps the later value: Choice is first put as QN_MUL_OTHERS and then as
     * QN_TEXT_MUL_CHOICE, so it ends up with QN_TEXT_MUL_CHOICE. For a type with no entry, get
     * returns null.
     */
    static final HashMap<String, Integer> QN_VIEW_TYPES = new HashMap<String, Integer>() {{

        put(QuestionType.Demographic.INSTANCE.getType(), QN_DEMO_TYPE);
        put(QuestionType.ContinuousSum.INSTANCE.getType(), QN_DEMO_TYPE);
        put(QuestionType.MultipleTextBox.INSTANCE.getType(), QN_DEMO_TYPE);
        put(QuestionType.FullName.INSTANCE.getType(), QN_DEMO_TYPE);

        put(QuestionType.TextArea.INSTANCE.getType(), QN_ESSAY_TYPE);

        put(QuestionType.FileUpload.INSTANCE.getType(), QN_FILE_TYPE);
        put(QuestionType.Signature.INSTANCE.getType(), QN_FILE_TYPE);

        put(QuestionType.SingleTextBox.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.NumericTextBox.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.EmailTextBox.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.Calendar.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.HeadingDescriptive.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.Text.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.Email.INSTANCE.getType(), QN_TEXT_TYPE);
        put(QuestionType.Numeric.INSTANCE.getType(), QN_TEXT_TYPE);

        put(QuestionType.StarRating.INSTANCE.getType(), QN_MUL_STAR_RATING);

        put(QuestionType.ImageSingleChoice.INSTANCE.getType(), QN_IMG_MUL_CHOICE);
        put(QuestionType.ImageMultipleChoice.INSTANCE.getType(), QN_IMG_MUL_CHOICE);

        put(QuestionType.Nps.INSTANCE.getType(), QN_MUL_OTHERS);
        put(QuestionType.Slider.INSTANCE.getType(), QN_MUL_OTHERS);
        put(QuestionType.Choice.INSTANCE.getType(), QN_MUL_OTHERS);
        put(QuestionType.LikertRating.INSTANCE.getType(), QN_MUL_OTHERS);

        put(QuestionType.SingleChoice.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        put(QuestionType.MultipleChoice.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        put(QuestionType.SingleDropDown.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        put(QuestionType.MultiDropDown.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        put(QuestionType.MultiSelectDropDown.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        put(QuestionType.Choice.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        put(QuestionType.ResponderStatistic.INSTANCE.getType(), QN_TEXT_MUL_CHOICE);
        // Boolean answers share the text layout but are bound by setBoolean, which reads "answer"
        // as a plain string rather than as an array.
        put(QuestionType.BooleanChoice.INSTANCE.getType(), QN_BOOLEAN_TYPE);

        put(QuestionType.ImageStarRating.INSTANCE.getType(), QN_IMG_STAR_RATING);
        put(QuestionType.MatrixStarRating.INSTANCE.getType(), QN_MATRIX_STAR_RATING);

        put(QuestionType.MatrixLikertRating.INSTANCE.getType(), QN_MATRIX_OTHERS);
        put(QuestionType.MatrixWeightage.INSTANCE.getType(), QN_MATRIX_OTHERS);

        put(QuestionType.MatrixRadio.INSTANCE.getType(), QN_MATRIX_TEXT_QN);
        put(QuestionType.MatrixCheckBox.INSTANCE.getType(), QN_MATRIX_TEXT_QN);
        put(QuestionType.Ranking.INSTANCE.getType(), QN_RANKING);
        put(QuestionType.MatrixDropDown.INSTANCE.getType(), QN_MATRIX_TEXT_QN);
        put(QuestionType.MatrixTextBox.INSTANCE.getType(), QN_MATRIX_TEXT_QN);

        put(QuestionType.MatrixGrid.INSTANCE.getType(), QN_MATRIX_TEXT_QN);
        put(QuestionType.CrossTab.INSTANCE.getType(), QN_MATRIX_TEXT_QN);
    }};

    public ArrayList<JSONObject> getQuestionsList() {
        return questionsList;
    }

    /**
     * Replaces the list reference only. No change notification is sent from here, so RecyclerView
     * is not told about the new contents by this call.
     */
    public void setQuestionsList(ArrayList<JSONObject> questionsList) {
        this.questionsList = questionsList;
    }

    public void setQnsInPages(ArrayList<Integer> qnsInPages) {
        this.qnsInPages = qnsInPages;
    }

    /**
     * Both lists are stored as given. The inflater is fetched here so that child rows can be built
     * later without a parent view.
     */
    public IndRespondentAdapter(ReportsActivity activity, final ArrayList<JSONObject> questionsList, final ArrayList<Integer> qnsInPages) {
        this.activity = activity;
        setQuestionsList(questionsList);
        setQnsInPages(qnsInPages);
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {

        try {
            JSONObject qnItem = getQuestionsList().get(position);
            // Besides choosing the view type, this stores the type in the shared field that
            // setSkippedQn reads.
            type = qnItem.getString("type");

            // getBoolean throws when the key is missing or is not a boolean; the catch then yields
            // QN_SKIPPED.
            boolean isQnAnswered = qnItem.getBoolean("isQnAnswered");

            if (isQnAnswered) {
                // Unboxes the map value. For a type absent from QN_VIEW_TYPES, get returns null
                // and unboxing throws NullPointerException. The catch below then logs it and
                // returns QN_SKIPPED, so unknown answered types render as skipped.
                return QN_VIEW_TYPES.get(type);
            }

            return QN_SKIPPED;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return QN_SKIPPED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            // Each case inflates with attachToRoot false, because RecyclerView attaches holder
            // views itself.
            switch (viewType) {

                case QN_SKIPPED:
                    View skippedLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_skipped, parent, false);
                    return new SkippedQnViewHolder(skippedLayout);

                case QN_FILE_TYPE:
                    View fileLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_file, parent, false);
                    return new FileQnViewHolder(fileLayout);

                case QN_TEXT_TYPE:
                    View txtLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_text, parent, false);
                    return new TextQnViewHolder(txtLayout);

                case QN_BOOLEAN_TYPE:
                    View boolTxtLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_text, parent, false);
                    return new TextQnViewHolder(boolTxtLayout);

                case QN_ESSAY_TYPE:
                    View essayTxtLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_text, parent, false);
                    return new TextQnViewHolder(essayTxtLayout);

                case QN_IMG_MUL_CHOICE:
                    View imgCLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_mul_image, parent, false);
                    return new MCImageQnViewHolder(imgCLayout);

                case QN_MUL_STAR_RATING:
                    View starLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_mul_star, parent, false);
                    return new MCStarQnViewHolder(starLayout);

                case QN_TEXT_MUL_CHOICE:
                    View textCLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_mul_text, parent, false);
                    return new MCTextQnViewHolder(textCLayout);

                case QN_MUL_OTHERS:
                    View othLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_mul_other, parent, false);
                    return new MCOtherQnViewHolder(othLayout);

                case QN_MATRIX_TEXT_QN:
                    View mxTxtLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_matrix_text, parent, false);
                    return new MXTextQnViewHolder(mxTxtLayout);

                case QN_MATRIX_OTHERS:
                    View mxOthLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_matrix_other, parent, false);
                    return new MXOtherQnViewHolder(mxOthLayout);

                case QN_MATRIX_STAR_RATING:
                    View mxStarLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_matrix_star, parent, false);
                    return new MXStarQnViewHolder(mxStarLayout);

                // Image star ratings reuse the matrix star layout but wrap it in
                // MXImageQnViewHolder, which also looks up a text_options container for the
                // comment row.
                case QN_IMG_STAR_RATING:
                    View mxImgLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_matrix_star, parent, false);
                    return new MXImageQnViewHolder(mxImgLayout);

                case QN_RANKING:
                    View rankLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_matrix_rank, parent, false);
                    return new RankingQnViewHolder(rankLayout);

                case QN_DEMO_TYPE:
                    View demoLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_demo, parent, false);
                    return new DemoQnViewHolder(demoLayout);
            }

            // Reached for any id without a case above; the skipped layout serves as the fallback.
            View skippedLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_resp_item_skipped, parent, false);
            return new SkippedQnViewHolder(skippedLayout);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        // Reached only when inflation or a holder constructor throws.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            JSONObject qnItem = getQuestionsList().get(position);

            // Missing page fields default to 0, so such a question is checked against page 0's
            // count.
            int pageIndex = qnItem.optInt("pageIndex", 0);

            int questionIndexInPage = qnItem.optInt("questionIndexInPage", 0);

            boolean isLastQnInPage = false;

            // Example: a page whose qnsInPages value is 3 has indices 0 to 2, so the question with
            // questionIndexInPage 2 is last and gets the larger bottom margin. A pageIndex past
            // the list's end throws, is logged, and leaves isLastQnInPage false.
            try {
                int qnCountInPage = qnsInPages.get(pageIndex);
                if (questionIndexInPage == qnCountInPage - 1) {
                    isLastQnInPage = true;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

            // The header is filled for every view type, including skipped rows, before the
            // type-specific content.
            setQnHeader((QnHeaderViewHolder) holder, position, isLastQnInPage);

            // Recomputed rather than read from the holder. The call also refreshes the shared type
            // field for this position, which the QN_SKIPPED branch depends on.
            int viewType = getItemViewType(position);

            // Each cast matches the holder class that onCreateViewHolder builds for the same
            // view-type id.
            switch (viewType) {

                case QN_SKIPPED:
                    setSkippedQn((SkippedQnViewHolder) holder);
                    break;

                case QN_FILE_TYPE:
                    setFillingFile((FileQnViewHolder) holder, qnItem);
                    break;

                case QN_TEXT_TYPE:
                    setFillingText((TextQnViewHolder) holder, qnItem);
                    break;

                case QN_BOOLEAN_TYPE:
                    setBoolean((TextQnViewHolder) holder, qnItem);
                    break;

                case QN_ESSAY_TYPE:
                    setFillingEssay((TextQnViewHolder) holder, qnItem);
                    break;

                case QN_DEMO_TYPE:
                    setDemoFields((DemoQnViewHolder) holder, qnItem);
                    break;

                case QN_IMG_MUL_CHOICE:
                    setMCImageOptions(((MCImageQnViewHolder) holder).imageOptions, qnItem.getJSONArray("options"));
                    break;

                case QN_TEXT_MUL_CHOICE:
                    setMCTextOptions((MCTextQnViewHolder) holder, qnItem.getJSONArray("options"));
                    break;

                case QN_MUL_STAR_RATING:
                    MCStarQnViewHolder starViewHolder = (MCStarQnViewHolder) holder;

                    // Only the first entry of "values" is read. Its "msg" must be an integer or
                    // getInt throws, and the row keeps only its header.
                    int noOfStars = qnItem.optInt("noOfStars", 0);
                    JSONObject optionItem = qnItem.getJSONArray("values").getJSONObject(0);
                    int noOfStarsSelected = optionItem.getInt("msg");

                    setRatingStars(starViewHolder.starsLayout, noOfStars, noOfStarsSelected);
                    break;

                case QN_MUL_OTHERS:
                    setMCOtherOptions((MCOtherQnViewHolder) holder, qnItem);
                    break;

                case QN_MATRIX_TEXT_QN:
                    setMXTextRows((MXTextQnViewHolder) holder, qnItem);
                    break;

                case QN_MATRIX_OTHERS:
                    setMatrixOtherRows((MXOtherQnViewHolder) holder, qnItem);
                    break;

                case QN_MATRIX_STAR_RATING:
                    setMXStarRows((MXStarQnViewHolder) holder, qnItem);
                    break;

                case QN_IMG_STAR_RATING:
                    setMXImageStars((MXImageQnViewHolder) holder, qnItem);
                    break;

                case QN_RANKING:
                    setMXRankRows((RankingQnViewHolder) holder, qnItem);
                    break;

                // Not reached for ids produced by getItemViewType, since every value it can return
                // has a case above.
                default:
                    setSkippedQn((SkippedQnViewHolder) holder);
                    break;
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one label/value row of a demographic-style question and appends it to the holder. The
     * value is decoded first. An empty value shows the no-response text in the inactive colour,
     * and a valid email or phone number is handed to UIUtils to format. Anything else stays plain
     * text.
     */
    void addDemoField(DemoQnViewHolder holder, String msgText, String fillingAns) {

        try {
            String ans = StringUtils.decodeSpecialChars(fillingAns);

            View mxOthRow = layoutInflater.inflate(R.layout.ind_resp_item_demo_ans, null, false);

            CustomTextView title = mxOthRow.findViewById(R.id.field_title);
            title.setText(StringUtils.decodeSpecialChars(msgText));

            CustomTextView respValue = mxOthRow.findViewById(R.id.field_resp_value);
            respValue.setOnClickListener(null);

            respValue.setText(ans);

            // Checked before the email and phone tests, so an empty string never reaches those
            // validators.
            if (ans.length() == 0) {
                respValue.setText(activity.getResources().getString(R.string.no_response));
                respValue.setTextColor(activity.getResources().getColor(R.color.edit_text_inactive));
            } else if (StringUtils.isValidEmail(ans)) {
                UIUtils uiUtils = new UIUtils(activity);
                uiUtils.setEmailAddress(respValue, ans);
            } else if (StringUtils.isValidPhoneNumber(ans)) {
                UIUtils uiUtils = new UIUtils(activity);
                uiUtils.setPhoneNumber(respValue, ans);
            }

            holder.demoFields.addView(mxOthRow);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Pairs each field in mxOthRows with its answer by walking both arrays in order. ansRowIndex
     * advances only when ids match, so answers must appear in the same order as the fields.
     * Example: fields a, b, c with answers a, c give a its answer, b an empty value (b differs
     * from c), and c its answer.
     */
    void setDemoFields(DemoQnViewHolder holder, JSONArray mxOthRows, JSONArray fillingAnsRows) {

        try {

            // Cleared first because a recycled holder may still hold another question's fields.
            holder.demoFields.removeAllViews();

            int ansRowIndex = 0;

            for (int i = 0; i < mxOthRows.length(); i++) {
                JSONObject row = mxOthRows.getJSONObject(i);

                String text = row.getString("msg");
                try {
                    // Once every answer has been consumed, each remaining field is shown as no
                    // response.
                    if (ansRowIndex < fillingAnsRows.length()) {
                        JSONObject ansRow = fillingAnsRows.getJSONObject(ansRowIndex);

                        String rowId = row.getString("id");
                        String ansRowId = ansRow.getString("id");

                        if ((rowId).equals(ansRowId)) {
                            addDemoField(holder, text, ansRow.getString("answer"));
                            ansRowIndex++;
                        } else {
                            addDemoField(holder, text, "");
                        }
                    } else {
                        addDemoField(holder, text, "");
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                    addDemoField(holder, text, "");
                }

            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Email types are matched with contains, so any type string containing either email type name
     * gets hyperlink styling. Both branches set a colour so a recycled view never keeps the other
     * branch's colour.
     */
    void setFillingRespValue(CustomTextView respValue, String ansText, String type) {

        try {
            String ans = StringUtils.decodeSpecialChars(ansText);
            if (type.contains(QuestionType.Email.INSTANCE.getType()) || type.contains(QuestionType.EmailTextBox.INSTANCE.getType())) {
                respValue.setText(SpannableUtils.getHyperLinkedText(ans));
                respValue.setTextColor(activity.getResources().getColor(R.color.show_responses));
            } else {
                respValue.setText(ans);
                respValue.setTextColor(activity.getResources().getColor(R.color.default_text));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Text-like answers are the first element of the "answer" array. For email types, the raw,
     * undecoded answer becomes the tag and the click goes to UIUtils's openGmailListener. Other
     * types clear the listener because holders are reused across rows.
     */
    public void setFillingText(TextQnViewHolder holder, JSONObject qnItem) {

        try {

            String type = qnItem.optString("type", "");
            JSONArray answer = qnItem.getJSONArray("answer");

            setFillingRespValue(holder.answer, answer.getString(0), type.toString());
            holder.answer.invalidate();

            if (type.contains(QuestionType.Email.INSTANCE.getType()) || type.contains(QuestionType.EmailTextBox.INSTANCE.getType())) {
                holder.answer.setClickable(true);
                holder.answer.setTag(answer.getString(0));
                UIUtils uiUtils = new UIUtils(activity);
                holder.answer.setOnClickListener(uiUtils.openGmailListener);
            } else {
                holder.answer.setOnClickListener(null);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Same flow as setFillingText except that "answer" is a plain string and the view is never
     * clickable.
     */
    public void setBoolean(TextQnViewHolder holder, JSONObject qnItem) {

        try {

            String type = qnItem.optString("type", "");
            String answer = qnItem.getString("answer");

            setFillingRespValue(holder.answer, answer, type.toString());

            holder.answer.invalidate();
            holder.answer.setOnClickListener(null);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Essays longer than 255 characters are passed to SpannableUtils.makeTextViewResizable with 4
     * and the view-more string; shorter answers are shown as set. The length checked is that of
     * the raw answer, before decodeSpecialChars.
     */
    public void setFillingEssay(TextQnViewHolder holder, JSONObject qnItem) {

        try {

            String type = qnItem.optString("type", "");

            JSONArray answer = qnItem.getJSONArray("answer");
            setFillingRespValue(holder.answer, answer.getString(0), type);

            if (answer.getString(0).length() > 255) {
                SpannableUtils.makeTextViewResizable(activity, holder.answer, 4, activity.getResources().getString(R.string.view_more), true);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Reads field labels from "msgArray" and answers from "answer", then delegates to the pairing
     * overload above. If either array is missing, getJSONArray throws and no fields are added.
     */
    public void setDemoFields(DemoQnViewHolder holder, JSONObject qnItem) {

        try {

            JSONArray fillingAnsRows = qnItem.getJSONArray("answer");
            JSONArray mxOthRows = qnItem.getJSONArray("msgArray");

            setDemoFields(holder, mxOthRows, fillingAnsRows);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Shared by every file row. The tag holds the question JSON set in setFillingFile, and it is
     * re-parsed here from its string form.
     */
    View.OnClickListener downloadFileListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                JSONObject fileInfo = new JSONObject(v.getTag().toString());
                // Stored on the activity before either branch. All permissions are then requested
                // when checkForPermissionRequest is true; otherwise the file is downloaded and
                // opened at once.
                activity.setFileDownloadDetails(fileInfo);

                if (PermissionUtils.checkForPermissionRequest(activity)) {
                    PermissionUtils.requestAllPermissions(activity);
                } else {
                    activity.downloadAndOpenFile();
                }

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Shared by file rows and image options, whose JSON uses different keys: file items carry
     * "url" and "name", while image options carry "imageUrl" and "msg". The defaults cover image
     * options, and each key is swapped when the file-style key is present.
     */
    View.OnClickListener viewImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            String url = "imageUrl";
            String msg = "msg";

            try {
                JSONObject option = new JSONObject(v.getTag().toString());

                if (option.has("url")) {
                    url = "url";
                }

                if (option.has("name")) {
                    msg = "name";
                }

                CommonUIOperations.viewSingleImage(activity, option.getString(url), option.getString(msg), v);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * getString throws when "name" is absent, which skips the whole row. An empty name falls back
     * to the Signature type plus ".jpeg" for signatures, or to "image.jpeg" otherwise.
     */
    void setFillingFile(FileQnViewHolder holder, JSONObject qnItem) {

        try {
            String name = qnItem.getString("name");
            // A missing "url" passes an empty string to ApiUtils.getImageURL.
            String image = ApiUtils.getImageURL(qnItem.optString("url", ""));

            if (name == null || name.length() <= 0) {
                if (qnItem.getString("type").equals(QuestionType.Signature.INSTANCE.getType())) {
                    name = QuestionType.Signature.INSTANCE.getType() + ".jpeg";
                } else {
                    name = "image.jpeg";
                }
            }

            // Written back so that the JSON stored as the tag below, later parsed by the download
            // and image listeners, carries the resolved name.
            qnItem.put("name", name);

            holder.imageName.setText(StringUtils.decodeSpecialChars(name));

            holder.downloadFile.setTag(qnItem);
            holder.downloadFile.setOnClickListener(downloadFileListener);

            // Signatures always load as a bitmap preview. Other files get a preview only when the
            // name looks like an image file, with GIFs going through the GIF loader. Any other
            // file shows a generic file icon with no click action.
            if (qnItem.getString("type").equals(QuestionType.Signature.INSTANCE.getType())) {
                holder.image.setTag(qnItem);
                holder.image.setOnClickListener(viewImageListener);

                ImageLoadingUtils.setBitmapImage(activity, image, holder.image, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
            } else {
                if (FileUtils.isImageFile(name)) {
                    holder.image.setTag(qnItem);

                    if (FileUtils.isGifFile(name)) {
                        ImageLoadingUtils.loadGlideGIF(activity, image, holder.image, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, false);
                    } else {
                        ImageLoadingUtils.setBitmapImage(activity, image, holder.image, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
                    }

                    holder.image.setOnClickListener(viewImageListener);
                } else {
                    holder.image.setImageResource(R.drawable.ic_file_type);
                    holder.image.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * The first question of a page shows the decoded "pageTitle" and hides the divider; every
     * other question shows the divider instead. pageMarginTop is hidden in both branches.
     */
    void setQnHeader(QnHeaderViewHolder holder, int position, boolean isLastQnInPage) {

        try {
            JSONObject qnItem = getQuestionsList().get(position);
            StringUtils.setRichTextMsg(holder.questionTitle, qnItem.getString("msg"));

            boolean isFirstQnInPage = qnItem.optBoolean("isFirstInPage");
            if (isFirstQnInPage) {
                holder.pageNumber.setText(StringUtils.decodeSpecialChars(qnItem.getString("pageTitle")));
                holder.pageNumber.setVisibility(View.VISIBLE);
                holder.qnDivider.setVisibility(View.GONE);
                holder.pageMarginTop.setVisibility(View.GONE);
            } else {
                holder.pageNumber.setVisibility(View.GONE);
                holder.qnDivider.setVisibility(View.VISIBLE);
                holder.pageMarginTop.setVisibility(View.GONE);
            }

            // Top margin is reset to 0, and the bottom margin is 30dp for the last question in a
            // page and 0 otherwise, so a recycled holder never keeps a previous row's margin. The
            // cast needs MarginLayoutParams; if it fails, the inner catch logs it and the rest of
            // the header stays filled.
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.answerLayout.getLayoutParams();

                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = isLastQnInPage ? com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(activity, (float) 30) : 0;

                holder.answerLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Adds one chosen option. When "otherMsg" is present, the row reads "otherMsg : answer" with
     * the label part in the inactive colour. The span ends at otherMsg.length() + 2, covering the
     * label, the space and the colon. Example: "Other" gives a span over the first 7 characters,
     * "Other :".
     */
    void addMCTextOption(MCTextQnViewHolder holder, JSONObject option) {

        try {
            View ansOption = layoutInflater.inflate(R.layout.ind_resp_item_mul_text_ans, null, false);

            CustomTextView answer = ansOption.findViewById(R.id.answer);
            String ansText = StringUtils.decodeSpecialChars(option.getString("msg"));

            if (option.has("otherMsg")) {
                String otherMsg = StringUtils.decodeSpecialChars(option.optString("otherMsg", ""));
                Spannable spannableString = new SpannableString(otherMsg + " : " + ansText);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.edit_text_inactive)), 0, otherMsg.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                answer.setText(spannableString);
            } else {
                answer.setText(ansText);
            }

            holder.options.addView(ansOption);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Appends the free-text comment row used after matrix rows, styled like addMCTextOption and
     * given 18dp of top padding. Only the label is decoded; the comment text is shown as received.
     */
    void addMXOtherComment(LinearLayout containerLayout, String otherCommentMsgText, String otherCommentText) {

        try {
            String msg = StringUtils.decodeSpecialChars(otherCommentMsgText);

            View otherComment = layoutInflater.inflate(R.layout.ind_resp_item_mul_text_ans, null, false);

            otherComment.setPadding(0, com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(activity, (float) 18), 0, 0);

            CustomTextView answer = otherComment.findViewById(R.id.answer);
            Spannable spannableString = new SpannableString(msg + " : " + otherCommentText);
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.edit_text_inactive)), 0, msg.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            answer.setText(spannableString);

            containerLayout.addView(otherComment);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Cleared and rebuilt on every bind, with one row per option added through addMCTextOption. An
     * option that fails to parse stops the loop, and the options after it are not shown.
     */
    void setMCTextOptions(MCTextQnViewHolder holder, JSONArray options) {

        try {
            holder.options.removeAllViews();

            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);

                addMCTextOption(holder, option);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * One matrix row: the decoded row label plus its column answers joined by getMxTextColumns. A
     * row without "columns" throws and is not added.
     */
    void addMXTextRow(MXTextQnViewHolder holder, JSONObject row) {

        try {
            View mxTxtRow = layoutInflater.inflate(R.layout.ind_resp_item_matrix_text_ans, null, false);

            CustomTextView title = mxTxtRow.findViewById(R.id.row_title);
            title.setText(StringUtils.decodeSpecialChars(row.getString("msg")));

            JSONArray columns = row.getJSONArray("columns");

            CustomTextView answer = mxTxtRow.findViewById(R.id.answer);
            answer.setText(getMxTextColumns(columns));

            holder.options.addView(mxTxtRow);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Joins every column's "msg" with ", " and drops the leading separator. Example: columns "Red"
     * and "Blue" build ", Red, Blue", and substring(2) gives "Red, Blue". Decoding is applied to
     * the joined string. A null or empty array, or any parse failure, returns the skipped string
     * as HTML coloured with the inactive colour.
     */
    Spanned getMxTextColumns(JSONArray columns) {

        try {

            String answer = "";

            if (columns != null && columns.length() > 0) {
                for (int i = 0; i < columns.length(); i++) {
                    JSONObject column = columns.getJSONObject(i);

                    String msg = ", " + column.getString("msg");

                    answer = answer + msg;
                }

                answer = answer.substring(2);

                return new SpannableString(StringUtils.decodeSpecialChars(answer));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }


        String skipped = activity.getResources().getString(R.string.skipped);

        return SpannableUtils.getColoredSpannedText(SpannableUtils.getHTMLText(skipped, activity.getResources().getColor(R.color.edit_text_inactive)));

    }

    /**
     * Rows come from the optional "rows" array. If "otherComment" exists, "otherCommentMsg" must
     * exist too, or getString throws and the comment is not added.
     */
    void setMXTextRows(MXTextQnViewHolder holder, JSONObject qnItem) {

        try {

            holder.options.removeAllViews();

            if (qnItem.has("rows")) {
                JSONArray rows = qnItem.getJSONArray("rows");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    addMXTextRow(holder, row);
                }
            }

            if (qnItem.has("otherComment")) {

                String otherCommentMsg = qnItem.getString("otherCommentMsg");
                String otherComment = qnItem.getString("otherComment");

                addMXOtherComment(holder.options, otherCommentMsg, otherComment);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }


    /**
     * Cleared and refilled with one ranking row per entry in "rows". Without "rows" the layout
     * stays empty.
     */
    void setMXRankRows(RankingQnViewHolder holder, JSONObject qnItem) {

        try {

            holder.rankingLayout.removeAllViews();

            if (qnItem.has("rows")) {
                JSONArray rows = qnItem.getJSONArray("rows");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    addRankingRow(holder, row);


                }
            }


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }
    /**
     * Shows the row label and its rank, taken from the first column's "msg". A row with no columns
     * throws at getJSONObject(0) and is left out.
     */
    void addRankingRow(RankingQnViewHolder holder, JSONObject row) {
        try {
            View rankRow = layoutInflater.inflate(R.layout.ind_resp_item_matrix_rank_ans, null, false);

            CustomTextView title = rankRow.findViewById(R.id.row_title);
            title.setText(StringUtils.decodeSpecialChars(row.getString("msg")));

            CustomTextView rankColumn = rankRow.findViewById(R.id.rank);

            JSONArray columns = row.getJSONArray("columns");

            JSONObject column = columns.getJSONObject(0);
            String rank = column.getString("msg");
            rankColumn.setText(StringUtils.decodeSpecialChars(rank));

            holder.rankingLayout.addView(rankRow);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same shape as setMXTextRows, except each row is built by addMXOtherRow with the question
     * type so that columns can be styled per matrix kind.
     */
    void setMatrixOtherRows(MXOtherQnViewHolder holder, JSONObject qnItem) {

        try {

            holder.options.removeAllViews();

            if (qnItem.has("rows")) {
                JSONArray rows = qnItem.getJSONArray("rows");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    String mxType = qnItem.getString("type");

                    addMXOtherRow(holder, row, mxType);
                }
            }


            if (qnItem.has("otherComment")) {

                String otherCommentMsg = qnItem.getString("otherCommentMsg");
                String otherComment = qnItem.getString("otherComment");

                addMXOtherComment(holder.options, otherCommentMsg, otherComment);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Only the first column of each row is shown. A row with an empty "columns" array throws and
     * is left out.
     */
    void addMXOtherRow(MXOtherQnViewHolder holder, JSONObject row, String mxType) {

        try {
            View mxOthRow = layoutInflater.inflate(R.layout.ind_resp_item_matrix_other_ans, null, false);

            CustomTextView title = mxOthRow.findViewById(R.id.row_title);
            title.setText(StringUtils.decodeSpecialChars(row.getString("msg")));

            JSONArray columns = row.getJSONArray("columns");

            JSONObject column = columns.getJSONObject(0);
            setMXOtherColumns(mxOthRow, column, mxType);

            holder.options.addView(mxOthRow);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Switches on literal type strings, so any type other than the two cases leaves both text
     * views as inflated. Likert rows show the scale caption with labels defaulting to "0" and the
     * raw value. Weightage rows hide the caption and show the decoded value.
     */
    void setMXOtherColumns(View rowLayout, JSONObject column, String mxType) {

        try {
            CustomTextView answerComment = rowLayout.findViewById(R.id.answer_comment);
            CustomTextView answer = rowLayout.findViewById(R.id.answer);

            switch (mxType) {

                case "matrix_likert_rating":

                    String startLabel = column.optString("startLabel", "0");
                    String endLabel = column.optString("endLabel", "0");

                    answerComment.setText(getRatingAnsComment(startLabel, endLabel));
                    answer.setText(column.getString("msg"));

                    break;

                case "matrix_weightage":
                    answerComment.setVisibility(View.GONE);
                    answer.setText(StringUtils.decodeSpecialChars(column.getString("msg")));

                    break;
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Formats an NPS score with its band: below 7 is detractors, 7 and 8 are passives, and 9 and
     * above are promoters. Example: 8 gives "8 (" plus the passives string plus ")". Returns null
     * only if a resource lookup throws.
     */
    String getNPSValue(int number) {

        try {
            String msg = String.valueOf(number) + " (";

            if (number < 7) {
                msg = msg + activity.getResources().getString(R.string.nps_detractors);
            } else if (number < 9) {
                msg = msg + activity.getResources().getString(R.string.nps_passives);
            } else {
                msg = msg + activity.getResources().getString(R.string.nps_promoters);
            }

            msg = msg + ")";

            return msg;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return null;
    }

    /**
     * Builds the scale caption from the on_a_scale_from string, the start label, the ons_to string
     * and the end label, in that order. Span bounds come from the lengths of those resource
     * strings and decoded labels, and the last span is measured back from the end so that it
     * covers exactly endLabel.
     */
    Spannable getRatingAnsComment(String startLabelText, String endLabelText) {

        try {

            String startLabel = StringUtils.decodeSpecialChars(startLabelText);
            String endLabel = StringUtils.decodeSpecialChars(endLabelText);

            // startIndex is the opening phrase's length plus one. endIndex is the joining phrase's
            // length and is used below as a width, not as a position.
            int startIndex = activity.getResources().getString(R.string.on_a_scale_from).length() + 1;
            int endIndex = activity.getResources().getString(R.string.ons_to).length();

            String completeText = activity.getResources().getString(R.string.on_a_scale_from) + startLabel + activity.getResources().getString(R.string.ons_to) + endLabel;

            SpannableString markProductText = new SpannableString(completeText);

            // Fixed wording in the inactive colour, both labels in the default text colour
            markProductText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.edit_text_inactive)), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            markProductText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.default_text)), startIndex, startIndex + startLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            markProductText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.edit_text_inactive)), startIndex + startLabel.length(), startIndex + startLabel.length() + endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            markProductText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.default_text)), markProductText.length() - endLabel.length(), markProductText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return markProductText;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return null;
    }

    /**
     * Handles four literal types. For likert, nps and slider, the caption shows the start and end
     * labels, each defaulting to "0", and the answer is the first "values" entry. A type outside
     * these cases sets neither view.
     */
    void setMCOtherOptions(MCOtherQnViewHolder holder, JSONObject qnItem) {

        try {
            String type = qnItem.getString("type");

            switch (type) {

                case "likert_rating":
                    String startLabel = qnItem.optString("startLabel", "0");
                    String endLabel = qnItem.optString("endLabel", "0");

                    holder.answerComment.setText(getRatingAnsComment(startLabel, endLabel));

                    holder.answer.setText(qnItem.getJSONArray("values").getJSONObject(0).getString("msg"));

                    break;

                case "nps":
                    startLabel = qnItem.optString("startLabel", "0");
                    endLabel = qnItem.optString("endLabel", "0");

                    holder.answerComment.setText(getRatingAnsComment(startLabel, endLabel));

                    // NPS reads the value as an int, so a non-numeric "msg" throws and the answer
                    // is left unset while the caption stays filled.
                    int responderValue = qnItem.getJSONArray("values").getJSONObject(0).getInt("msg");
                    String msg = getNPSValue(responderValue);
                    holder.answer.setText(msg);

                    break;

                case "choice":
                    // A plain choice has no scale, so the caption view is hidden and only the
                    // decoded value is shown.
                    holder.answerComment.setVisibility(View.GONE);
                    holder.answer.setText(StringUtils.decodeSpecialChars(qnItem.getJSONArray("values").getJSONObject(0).getString("msg")));
                    break;

                case "slider":
                    startLabel = qnItem.optString("startLabel", "0");
                    endLabel = qnItem.optString("endLabel", "0");

                    holder.answerComment.setText(getRatingAnsComment(startLabel, endLabel));

                    holder.answer.setText(StringUtils.decodeSpecialChars(qnItem.getJSONArray("values").getJSONObject(0).getString("msg")));
                    break;
            }


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Clears and rebuilds the image choices, each getting an image plus a caption through
     * addMCImageOption.
     */
    void setMCImageOptions(LinearLayout imageOptions, JSONArray options) {

        try {

            imageOptions.removeAllViews();

            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);

                addMCImageOption(imageOptions, option);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Rebuilds the layout with one star view per selected star: selectedCount 3 adds three views,
     * and 0 or a negative count adds none. Only selectedCount decides how many views are added.
     */
    void setRatingStars(LinearLayout starLayout, int totalCount, int selectedCount) {

        try {

            starLayout.removeAllViews();

            for (int s = 0; s < selectedCount; s++) {
                View star = layoutInflater.inflate(R.layout.ind_resp_item_star_ans, null, false);
                starLayout.addView(star);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Matrix star rows and the optional comment are all added to the same starsLayout, after it is
     * cleared.
     */
    void setMXStarRows(MXStarQnViewHolder holder, JSONObject qnItem) {

        try {

            holder.starsLayout.removeAllViews();

            if (qnItem.has("rows")) {
                JSONArray rows = qnItem.getJSONArray("rows");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    addMXStarRow(holder, row);
                }
            }

            if (qnItem.has("otherComment")) {

                String otherCommentMsg = qnItem.getString("otherCommentMsg");
                String otherComment = qnItem.getString("otherComment");

                addMXOtherComment(holder.starsLayout, otherCommentMsg, otherComment);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Shows the answer view when the current type is in QN_VIEW_TYPES, that is a known type with
     * isQnAnswered false, and hides it for an unknown type. It depends on the shared type field
     * having been set by getItemViewType for this row.
     */
    void setSkippedQn(SkippedQnViewHolder holder) {

        try {
            if (!QN_VIEW_TYPES.containsKey(type)) {
                holder.answer.setVisibility(View.GONE);
            } else {
                holder.answer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * The row image-and-star views go into starsLayout, while the other comment goes into the
     * separate options container; both are cleared first.
     */
    void setMXImageStars(MXImageQnViewHolder holder, JSONObject qnItem) {

        try {

            holder.starsLayout.removeAllViews();
            holder.options.removeAllViews();

            if (qnItem.has("rows")) {
                JSONArray rows = qnItem.getJSONArray("rows");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    addMXImageStar(holder, row);
                }
            }

            if (qnItem.has("otherComment")) {

                String otherCommentMsg = qnItem.getString("otherCommentMsg");
                String otherComment = qnItem.getString("otherComment");

                addMXOtherComment(holder.options, otherCommentMsg, otherComment);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Each row reuses addMCImageOption for its picture, so the row JSON needs "msg" and
     * "imageUrl". It then shows stars counted from the first column's integer "msg".
     */
    void addMXImageStar(MXImageQnViewHolder holder, JSONObject row) {

        try {

            View mxImgStarRow = layoutInflater.inflate(R.layout.ind_resp_item_matrix_image_ans, null, false);

            LinearLayout imgContainer = mxImgStarRow.findViewById(R.id.image_layout);
            addMCImageOption(imgContainer, row);

            JSONArray columns = row.getJSONArray("columns");
            JSONObject column = columns.getJSONObject(0);

            int selectedStarCount = column.getInt("msg");
            int noOfStars = column.optInt("noOfStars", 0);

            LinearLayout starContainer = mxImgStarRow.findViewById(R.id.stars_layout);
            setRatingStars(starContainer, noOfStars, selectedStarCount);

            holder.starsLayout.addView(mxImgStarRow);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * The star count comes from the first column's "msg" read as an int; noOfStars defaults to 0
     * when absent.
     */
    void addMXStarRow(MXStarQnViewHolder holder, JSONObject row) {

        try {
            View mxStarRow = layoutInflater.inflate(R.layout.ind_resp_item_matrix_star_ans, null, false);

            CustomTextView title = mxStarRow.findViewById(R.id.row_title);
            title.setText(StringUtils.decodeSpecialChars(row.getString("msg")));

            LinearLayout starsLayout = mxStarRow.findViewById(R.id.stars_layout);

            JSONArray columns = row.getJSONArray("columns");

            JSONObject column = columns.getJSONObject(0);

            int selectedStarCount = column.getInt("msg");
            int noOfStars = column.optInt("noOfStars", 0);

            setRatingStars(starsLayout, noOfStars, selectedStarCount);

            holder.starsLayout.addView(mxStarRow);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * The option JSON becomes the image's tag so that viewImageListener can open it using the
     * "imageUrl" and "msg" keys. The URL passes through ApiUtils.getImageURL before loading with
     * failure and placeholder drawables.
     */
    void addMCImageOption(LinearLayout imgContainer, JSONObject option) {

        try {
            View imgChoice = layoutInflater.inflate(R.layout.ind_resp_item_image_ans, null, false);

            CustomTextView imgName = imgChoice.findViewById(R.id.image_name);
            imgName.setText(StringUtils.decodeSpecialChars(option.getString("msg")));
            imgName.setVisibility(View.VISIBLE);

            ImageView image = imgChoice.findViewById(R.id.image);
            image.setTag(option);
            image.setOnClickListener(viewImageListener);

            String url = ApiUtils.getImageURL(option.getString("imageUrl"));

            ImageLoadingUtils.setBitmapImage(activity, url, image, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
            imgContainer.addView(imgChoice);


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Base holder for every row type. It looks up the question title, page title, divider,
     * top-margin view and answer container that setQnHeader fills.
     */
    private static class QnHeaderViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView answer;
        public View qnDivider;
        public View pageMarginTop;

        public CustomTextView questionTitle;
        public CustomTextView pageNumber;
        public View answerLayout;

        public QnHeaderViewHolder(View v) {
            super(v);

            qnDivider = v.findViewById(R.id.ind_qn_divider);
            pageMarginTop = v.findViewById(R.id.page_margin_top);

            questionTitle = v.findViewById(R.id.question_message);
            pageNumber = v.findViewById(R.id.page_title);

            answerLayout = v.findViewById(R.id.answer_item_layout);
        }
    }

    /**
     * Adds the answer view that setSkippedQn shows or hides.
     */
    private static class SkippedQnViewHolder extends QnHeaderViewHolder {
        public CustomTextView answer;

        public SkippedQnViewHolder(View v) {
            super(v);
            answer = v.findViewById(R.id.answer);
        }
    }

    /**
     * Shared by text, boolean and essay rows, all of which write only to answer.
     */
    private static class TextQnViewHolder extends QnHeaderViewHolder {
        public CustomTextView answer;

        public TextQnViewHolder(View v) {
            super(v);
            answer = v.findViewById(R.id.answer);
        }
    }

    /**
     * answerComment holds the scale caption, and answer holds the chosen value.
     */
    private static class MCOtherQnViewHolder extends QnHeaderViewHolder {
        public CustomTextView answer;
        public CustomTextView answerComment;

        public MCOtherQnViewHolder(View v) {
            super(v);
            answer = v.findViewById(R.id.answer);
            answerComment = v.findViewById(R.id.answer_comment);
        }
    }

    /**
     * downloadFile and image both carry the question JSON as their tag after setFillingFile.
     */
    private static class FileQnViewHolder extends QnHeaderViewHolder {
        CustomTextView imageName;
        CustomTextView downloadFile;
        ImageView image;

        public FileQnViewHolder(View v) {
            super(v);
            imageName = v.findViewById(R.id.image_name);
            downloadFile = v.findViewById(R.id.download_file);
            image = v.findViewById(R.id.image);
        }
    }

    private static class MXOtherQnViewHolder extends QnHeaderViewHolder {
        LinearLayout options;

        public MXOtherQnViewHolder(View v) {
            super(v);
            options = v.findViewById(R.id.other_options);
        }
    }

    private static class MXStarQnViewHolder extends QnHeaderViewHolder {
        LinearLayout starsLayout;

        public MXStarQnViewHolder(View v) {
            super(v);
            starsLayout = v.findViewById(R.id.row_stars_layout);
        }
    }

    /**
     * Built on the matrix star layout. starsLayout receives the image-and-star rows, and options,
     * looked up by text_options, receives the other comment.
     */
    private static class MXImageQnViewHolder extends QnHeaderViewHolder {
        LinearLayout starsLayout;
        LinearLayout options;

        public MXImageQnViewHolder(View v) {
            super(v);
            starsLayout = v.findViewById(R.id.row_stars_layout);
            options = v.findViewById(R.id.text_options);
        }
    }

    private static class DemoQnViewHolder extends QnHeaderViewHolder {
        LinearLayout demoFields;

        public DemoQnViewHolder(View v) {
            super(v);
            demoFields = v.findViewById(R.id.demo_fields);
        }
    }

    private static class MXTextQnViewHolder extends QnHeaderViewHolder {
        LinearLayout options;

        public MXTextQnViewHolder(View v) {
            super(v);
            options = v.findViewById(R.id.text_options);
        }
    }


    /**
     * Ranking rows are added to a FlexboxLayout rather than a LinearLayout.
     */
    private static class RankingQnViewHolder extends QnHeaderViewHolder {
        public FlexboxLayout rankingLayout;

        public RankingQnViewHolder(View v) {
            super(v);
            rankingLayout = v.findViewById(R.id.ranking_layout);
        }
    }

    private static class MCStarQnViewHolder extends QnHeaderViewHolder {
        LinearLayout starsLayout;

        public MCStarQnViewHolder(View v) {
            super(v);
            starsLayout = v.findViewById(R.id.stars_layout);
        }
    }

    private static class MCImageQnViewHolder extends QnHeaderViewHolder {
        LinearLayout imageOptions;

        public MCImageQnViewHolder(View v) {
            super(v);
            imageOptions = v.findViewById(R.id.image_options);
        }
    }

    private static class MCTextQnViewHolder extends QnHeaderViewHolder {
        LinearLayout options;

        public MCTextQnViewHolder(View v) {
            super(v);
            options = v.findViewById(R.id.text_options);
        }
    }


    /**
     * A null list counts as empty, so the list shows no rows rather than failing.
     */
    @Override
    public int getItemCount() {
        try {
            return getQuestionsList() != null ? getQuestionsList().size() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return 0;
    }

}
