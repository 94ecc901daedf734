/*
 * Lists the answers given to one survey question, one row per answer object. Null entries in the
 * answer list act as load-more rows that show an indeterminate progress bar. For each answer row,
 * the question type picks one of three renderers: a file row, a signature row or a text row. Each
 * renderer inflates a child view into the holder's container. Taps on those child views lead back
 * to the hosting activity, to a single-image viewer, or to ImageViewer, which gets the full list
 * through an intent. The notify helpers post the change to the main thread, so the list can be
 * updated from a background thread.
 */
package com.zoho.survey.adapter.report;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.FillingResponsesActivity;
import com.zoho.survey.activity.ui.ImageViewer;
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

import java.util.ArrayList;

import org.json.JSONObject;

public class FillingResponsesAdapter extends RecyclerView.Adapter {
    public FillingResponsesActivity activity;
    String questionMessage, questionType;
    // Opens the image viewer at the position stored in the clicked view's tag
    View.OnClickListener viewImages = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                sendAnswersIntent(ImageViewer.class, Integer.parseInt(v.getTag().toString()));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    /**
     * May hold null entries; each null is rendered as a progress row, not an answer.
     */
    private ArrayList<JSONObject> answersList = new ArrayList<>();
    int answeredCount = 1;
    LayoutInflater layoutInflater;
    private final int zs_VIEW_ANSWER = 1, zs_VIEW_MORE = 0;


    /**
     * The tag is a file JSONObject; it is re-parsed from its string form to read "url" and "name".
     */
    View.OnClickListener viewImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject imageObj = new JSONObject(v.getTag().toString());
                CommonUIOperations.viewSingleImage(activity,
                        imageObj.optString("url",""), imageObj.optString("name",""),
                        v);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * The file is always recorded on the activity first, whichever branch is then taken.
     */
    View.OnClickListener downloadFileListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                JSONObject fileObj = new JSONObject(view.getTag().toString());
                activity.setFileDownloadDetails(fileObj);
                // When this check returns true, permissions are requested instead and no download
                // starts from this click.
                if(PermissionUtils.checkForPermissionRequest(activity)) {
                    PermissionUtils.requestAllPermissions(activity);
                } else {
                    activity.downloadAndOpenFile();
                }
            } catch (Exception e){
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * The tag is the answer's "responseId", set by each row renderer.
     */
    View.OnClickListener showIndRespLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                activity.showIndividualRespondent(v.getTag().toString());
            } catch (Exception e){
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Keeps the caller's list itself, not a copy. Entries the activity adds to that list show up
     * once the adapter is notified.
     */
    public FillingResponsesAdapter(FillingResponsesActivity activity, String questionMessage,
                                   String questionType, final ArrayList<JSONObject> answersList, int answeredCount) {
        this.activity = activity;
        this.answersList = answersList;
        this.questionMessage = questionMessage;
        this.questionType = questionType;
        this.answeredCount = answeredCount;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Posting to the main looper lets background code report insertions. The position is captured
     * now, not when the post runs.
     */
    public void notifyItemInsertedWithHandler(final int position){

        try {
            new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    try {
                        notifyItemInserted(position);
                    } catch (Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            // If building the Handler or posting fails, a full refresh runs right away on the
            // calling thread as a fallback.
            LoggerUtil.logException(e);
            notifyDataSetChanged();
        }
    }

    /**
     * Same main-thread posting and fallback as the insert helper, but for a full refresh.
     */
    public void notifyDataSetChangedWithHandler() {

        try {
            new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
            notifyDataSetChanged();
        }
    }

    /**
     * Posts a removal for the given position, with the same fallback to a full refresh.
     */
    public void notifyItemRemovedWithHandler(final int position) {

        try {
            new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    try {
                        notifyItemRemoved(position);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
            notifyDataSetChanged();
        }
    }

    /**
     * Opens the given activity class with everything it needs to page through the answers on its
     * own. currentItem becomes the start page.
     */
    public void sendAnswersIntent(Class clsName, int currentItem) {
        try {

            // Runs before the extras are built, on the hosting activity, ahead of the intent.
            activity.setCurItem();

            Intent intent = new Intent(activity, clsName);
            intent.putExtra("questionMessage", this.questionMessage);
            intent.putExtra("answerCount", answersList.size());
            // JSONObjects cannot go into an intent directly, so each answer is passed as a string
            // in a string list.
            intent.putStringArrayListExtra("answersList",
                    com.zoho.survey.core.util.CommonUIOperations.jsonArrListToStrList(answersList));
            intent.putExtra("canLoadMore", activity.getCanLoadMore());
            intent.putExtra("currentPage", currentItem);
            intent.putExtra("responseURL", activity.getResponseURL());
            intent.putExtra("searchkey", activity.getSearchString());
            intent.putExtra("questionType", questionType);
            intent.putExtra("isShared", activity.isShared());
            intent.putExtra("portalId", activity.getPortalId());
            intent.putExtra("departmentId", activity.getDepartmentId());
            intent.putExtra("surveyId", activity.getSurveyId());
            intent.putExtra("filterId", activity.getFilterId());
            // The progress bar is removed before the new screen starts, not after.
            activity.removeProgressBar();
            // Request code 0 is the code the hosting activity sees when the opened screen returns
            // a result.
            activity.startActivityForResult(intent, 0);
            // Only ImageViewer gets the zoom transition. Every other class slides in from the
            // right.
            if (!(clsName.getName().contains(ImageViewer.class.getName()))) {
                activity.overridePendingTransition(R.anim.summary_slide_in_right_to_left, R.anim.hold);
            }else {
                activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Unlike the constructor, this takes a shallow copy: later changes to the caller's list are
     * not seen, but the JSONObjects are shared. It does not notify the adapter.
     */
    public void setAnswersList(ArrayList<JSONObject> answersList) {
        this.answersList = new ArrayList<JSONObject>(answersList);
    }

    /**
     * A non-null entry gives type 1 (answer). A null entry gives type 0 (more). A position the
     * list cannot serve also leaves 0, after the error is logged.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        try {
            if (answersList.get(position) != null) {
                viewType = zs_VIEW_ANSWER;
            }else {
                viewType = zs_VIEW_MORE;
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        try {
            if (viewType == zs_VIEW_ANSWER) {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.filling_response, parent, false);
                return new ResponseViewHolder(rootView);
            } else {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_more_text_responses, parent, false);
                return new ProgressViewHolder(rootView);
            }
        } catch (Exception e) {

             LoggerUtil.logException(e);
        }
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ResponseViewHolder) {
                // Recycled holders still contain the previous answer's child views, so these are
                // cleared before the renderer adds new ones. The label is one-based; for example,
                // position 4 shows "5.".
                try {
                    ((ResponseViewHolder) holder).responsesLayout.removeAllViews();
                    ((ResponseViewHolder) holder).answerNumber.setText((position + 1)+".");
                    setResponseListData(this.questionMessage, this.questionType,
                            answersList.get(position), (ResponseViewHolder) holder, position);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            } else {
                // Anything that is not an answer holder is treated as a progress row. Visibility
                // and the indeterminate mode are set on every bind.
                ProgressBar bar = ((ProgressViewHolder) holder).progressBar;
                bar.setVisibility(View.VISIBLE);
                bar.setIndeterminate(true);
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != answersList ? answersList.size() : 0;
    }

    public static class ResponseViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout responsesLayout;
        public CustomTextView answerNumber;

        public ResponseViewHolder(View v) {
            super(v);

            responsesLayout = (LinearLayout) v.findViewById(R.id.responses_layout);
            answerNumber = v.findViewById(R.id.answer_number);
            // The container starts empty; each bind adds exactly one child view to it.
            responsesLayout.removeAllViews();
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarLoading);
        }
    }

    /**
     * File upload and combined file upload share one renderer and signature has its own. Any other
     * type, unknown ones included, falls back to text.
     */
    public void setResponseListData(String questionMessage, String questionType,
                                    JSONObject responseObj, ResponseViewHolder listItem, int position) {
        try {

            if(questionType.equals(QuestionType.FileUpload.INSTANCE.getType()) ||
                    questionType.equals(QuestionType.CombinedFileUpload.INSTANCE.getType())) {
                setFileTypeResponse(responseObj, listItem, position);
            } else if(questionType.equals(QuestionType.Signature.INSTANCE.getType())) {
                setSignatureResponse(responseObj, listItem, position);
            } else {
                setTextResponses(responseObj, listItem, questionType);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setFileTypeResponse(JSONObject responseObj, FillingResponsesAdapter.ResponseViewHolder listItem,
                                    int position) {
        try {
            // Inflated with no parent, so the view has to be added to the holder's container at
            // the end.
            View imageResponse = layoutInflater.inflate(R.layout.filling_response_image, null, false);
            try {
               ImageView imageView = (ImageView) imageResponse.findViewById(R.id.image_response);
               CustomTextView imageName = (CustomTextView) imageResponse.findViewById(R.id.image_name);
               JSONObject fileObj = null;
                // Two shapes are accepted: a direct "response" object, or a "response" array of
                // fields whose first item holds a "response" array whose first item is the file.
                // If the nested path is missing, the lookup throws. The row is then still added
                // below, with only the fields filled before the failure.
                if(responseObj.optJSONObject("response") != null) {
                    fileObj = responseObj.getJSONObject("response");
                } else {
                    fileObj = responseObj.optJSONArray("response").optJSONObject(0)
                            .optJSONArray("response").optJSONObject(0);
                }
                // Throws if the file object lacks "name" or "url". The row is then still added,
                // with the labels and listeners set so far.
                String fileName = StringUtils.decodeSpecialChars(fileObj.getString("name"));
                imageName.setText(fileName);
                CustomTextView viewFile = (CustomTextView) imageResponse.findViewById(R.id.view_image);
                viewFile.setTag(responseObj.optString("responseId"));
                viewFile.setOnClickListener(showIndRespLis);
                // The preview URL is derived from the file's "url". The untouched file object is
                // what the image and download listeners receive.
                String previewURL = ApiUtils.getImageURL(fileObj.getString("url"));
                // Only image files get a preview and open the single-image viewer. GIFs use a
                // separate loader call from other images.
                if (FileUtils.isImageFile(fileName)) {
                    try {
                        imageView.setTag(fileObj);
                        imageResponse.setTag(fileObj);
                        if (FileUtils.isGifFile(fileName)) {
                            ImageLoadingUtils.loadGlideGIF(activity,
                                    previewURL, imageView, R.drawable.ic_image_failed,
                                    R.drawable.ic_image_placeholder, false);
                        } else {
                            ImageLoadingUtils.setBitmapImage(activity,
                                    previewURL, imageView, R.drawable.ic_image_failed,
                                    R.drawable.ic_image_placeholder, null, true);
                        }
                        imageView.setOnClickListener(viewImageListener);
                        imageResponse.setOnClickListener(viewImageListener);
                    } catch (Exception e) {
                        // If loading the preview fails, the row falls back to the generic file
                        // icon and taps do nothing, like a non-image file.
                        imageView.setImageResource(R.drawable.ic_file_type);
                        imageView.setOnClickListener(null);
                        imageResponse.setOnClickListener(null);
                        LoggerUtil.logException(e);
                    }
                } else {
                    imageView.setImageResource(R.drawable.ic_file_type);
                    imageView.setOnClickListener(null);
                    imageResponse.setOnClickListener(null);
                }
                // The download action is wired for every file type, images included.
                CustomTextView downloadFile = (CustomTextView) imageResponse.findViewById(R.id.download_image);
                downloadFile.setTag(fileObj);
                downloadFile.setOnClickListener(downloadFileListener);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            listItem.responsesLayout.addView(imageResponse);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }


    /**
     * Renders a signature as an image row. Tapping the row opens ImageViewer at this answer's
     * position, not the single-image viewer.
     */
    public void setSignatureResponse(JSONObject responseObj, ResponseViewHolder listItem, int position) {
        try {
            View imageResponse = layoutInflater.inflate(R.layout.filling_response_image, null, false);
            // viewImages parses this tag as the start page, so it must stay an integer position.
            imageResponse.setTag(position);
            CustomTextView viewFile = (CustomTextView) imageResponse.findViewById(R.id.view_image);
            viewFile.setTag(responseObj.optString("responseId"));
            viewFile.setOnClickListener(showIndRespLis);
            ImageView imageView = (ImageView) imageResponse.findViewById(R.id.image_response);
            CustomTextView imageName = (CustomTextView) imageResponse.findViewById(R.id.image_name);
            try {
                JSONObject fileObj = responseObj.getJSONObject("response");
                // The answer's own JSONObject is changed here. For example, position 2 with no
                // name stores "image3.jpeg", which later also reaches the download listener and
                // the intent's answer list.
                fileObj.put("name", fileObj.optString("name", "").length() > 0 ? fileObj.getString("name") : "image"+(position + 1)+".jpeg");
                imageName.setText(StringUtils.decodeSpecialChars(fileObj.optString("name", "")));
                String fileURL = ApiUtils.getImageURL(fileObj.getString("url"));
                ImageLoadingUtils.setBitmapImage(activity,
                        fileURL, imageView, R.drawable.ic_image_failed,
                        R.drawable.ic_image_placeholder, null, false);
                // A tap on the whole row goes to ImageViewer through sendAnswersIntent.
                imageResponse.setOnClickListener(viewImages);
                CustomTextView downloadFile = (CustomTextView) imageResponse.findViewById(R.id.download_image);
                downloadFile.setTag(fileObj);
                downloadFile.setOnClickListener(downloadFileListener);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            listItem.responsesLayout.addView(imageResponse);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * A single text row. Tapping anywhere on it opens the individual respondent by "responseId".
     */
    public void setTextResponses(final JSONObject responseObj,
                                 FillingResponsesAdapter.ResponseViewHolder listItem, String questionType) {
        try {
            // A missing "response" shows as empty text.
            String fileResponse = StringUtils.decodeSpecialChars(responseObj.optString("response", ""));
            View textResponse = layoutInflater.inflate(R.layout.filling_response_text, null, false);
            textResponse.setTag(responseObj.optString("responseId"));
            CustomTextView textResponseView = textResponse.findViewById(R.id.question_response);
            textResponseView.setText(fileResponse);
            textResponse.setOnClickListener(showIndRespLis);
            // This is a substring test, so any question type whose name contains the email type
            // gets the linked, coloured text. It replaces the plain text set just above.
            if (questionType.contains(QuestionType.Email.INSTANCE.getType())) {
                textResponseView.setText(SpannableUtils.getHyperLinkedText(fileResponse));
                textResponseView.setTextColor(activity.getResources().getColor(R.color.show_responses));
            }
            listItem.responsesLayout.addView(textResponse);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

}
