/*
 * Shows a question's image answers in a swipeable pager, fetches more answers in batches of ten as
 * the user nears the end, and lets the user download the image on screen. onCreate reads the
 * intent extras through initData, then initViews builds the pager around a copy of answersList.
 * Each page change goes through checkAndMakeAPICall, which may call getFillingResponsesAPI; a
 * successful reply is appended by addAPIResponse, which resets the adapter's list, range and
 * canLoadMore. The back arrow, the home button and the back key all run previousActivity, which
 * returns the grown answersList to the caller.
 */
package com.zoho.survey.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.activity.report.FillingResponsesActivity;
import com.zoho.survey.adapter.ImageAdapter;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.CustomScrollableViewPager;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.resources.utils.StringUtils;
import com.zoho.survey.util.callback.PermissionGrantedCallback;
import com.zoho.survey.util.callback.volley.VolleyJSONArrayCallback;
import com.zoho.survey.util.common.FileDownloadManager;
import com.zoho.survey.util.common.FileUtils;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PermissionUtils;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONArraysRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class ImageViewer extends BaseActivity {

    CustomScrollableViewPager imageViewPager;
    ProgressBar progressBar;
    LinearLayout imageViewerParent;
    /**
     * Stops overlapping fetches: it is cleared as a request starts and set again only by
     * checkAndSetLoadMore after a successful non-empty reply, or by initData.
     */
    boolean canLoadMore = true;
    String questionId;
    String questionMessage;
    String questionType;
    String responseURL;
    int answeredCount;
    /**
     * One-based position of the next answer to request, kept at answersList.size() + 1; with 25
     * answers loaded it is 26.
     */
    int range = 1;
    int currentPage = 0;
    /**
     * Each entry is one answer's JSON object as a string. The adapter holds its own copy, so
     * changes here appear only after setAnswersList.
     */
    ArrayList<String> answersList = new ArrayList<>();
    ImageView saveImage, backImage;
    CustomTextView imageHeader;

    /**
     * Only page selection matters here: it updates the header and may start the next fetch.
     */
    ViewPager.OnPageChangeListener swipeResponse = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                checkAndMakeAPICall(position);
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                previousActivity();
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Returns answersList under "answersList" so the caller keeps the answers fetched here, then
     * finishes with a zoom-out transition.
     */
    public void previousActivity(){
        try {
            Intent intent = new Intent(this, FillingResponsesActivity.class);
            intent.putStringArrayListExtra("answersList", getAnswersList());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.zoom_out);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // The action bar's up button behaves like the back arrow.
            if (id == android.R.id.home) {
                previousActivity();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * If permission still has to be requested, the download waits for onRequestPermissionsResult
     * to call permissionGrantedCallback; otherwise it starts at once.
     */
    View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (PermissionUtils.checkForPermissionRequest(ImageViewer.this)) {
                    PermissionUtils.requestAllPermissions(ImageViewer.this);
                }
                else {
                    downloadFile();
                }
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    };

    PermissionGrantedCallback permissionGrantedCallback = new PermissionGrantedCallback() {
        @Override
        public void onPermissionGranted() {
            try {
                downloadFile();
            }catch(Exception e){
                LoggerUtil.logException(e);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 0 are passed to PermissionUtils, which calls
        // permissionGrantedCallback when the grant succeeds.
        if (requestCode == 0) {
            try {
                PermissionUtils.checkPermissionOnResult(ImageViewer.this, grantResults, permissionGrantedCallback);
            }catch(Exception e){
                try {
                    LoggerUtil.logException(e);
                }catch(Exception ex){
                    LoggerUtil.logException(ex);
                }
            }
        }
    }

    /**
     * Builds a file name from the current item's "name" field and downloads that item's URL under
     * it. "photo" becomes "photo.jpeg", an empty name on item 3 becomes "image3.jpeg", and a
     * failed lookup keeps "image.jpeg".
     */
    public void downloadFile() {
        String name = "image.jpeg";
        try {
            name = imageAdapter.getRespDetailsAtIndex(imageViewPager.getCurrentItem()).optString("name", "image.jpeg");
            if (name.length() > 0) {
                if (FileUtils.getExtension(name) == null) {
                    name = name + ".jpeg";
                }
            }
            else {
                name = "image" + imageViewPager.getCurrentItem() + ".jpeg";
            }
        }catch(Exception e){
            try{
                LoggerUtil.logException(e);
            }catch(Exception e1){
                LoggerUtil.logException(e1);
                return;
            }
        }
        try {
            // Without a connection, a no-network snackbar is shown instead of the download.
            if (NetworkUtils.haveNetworkConnection(this)) {
                String imageName = name;
                FileDownloadManager.downloadFile(this, imageAdapter.getURLAtIndex(imageViewPager.getCurrentItem()), imageName);
            } else {
                SnackBarUtils.showNoNetworkSnackBar(ImageViewer.this, imageViewerParent);
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // initData must run before initViews, because setViewPager copies answersList and
            // opens at currentPage, both read from the intent.
            setContentView(R.layout.image_viewer);
            initData();
            initViews();
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        super.onCreate(savedInstanceState);
    }

    public void initViews() {
        try {
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            imageViewerParent = (LinearLayout) findViewById(R.id.image_viewer_parent);
            imageViewPager = (CustomScrollableViewPager) findViewById(R.id.image_viewer);
            imageHeader = (CustomTextView) findViewById(R.id.image_header);
            saveImage = (ImageView) findViewById(R.id.save_image);
            saveImage.setOnClickListener(downloadListener);
            backImage = (ImageView) findViewById(R.id.back_arrow);
            backImage.setOnClickListener(backClickLis);
            setViewPager();
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    public void setViewPager() {
        try {
            // The adapter gets a copy, so later appends to answersList do not reach it by
            // themselves.
            imageAdapter = new ImageAdapter(this, imageViewPager, new ArrayList<String>(answersList));
            imageViewPager.setAdapter(imageAdapter);
            imageViewPager.addOnPageChangeListener(swipeResponse);
            imageViewPager.setCurrentItem(currentPage);
            // The header is set here for the opening page; later pages set it through
            // swipeResponse.
            setImageHeader(currentPage);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fetches when the selected page is within 11 of the loaded end; with 20 answers, position 9
     * qualifies because 9 >= 20 - 11. The flag is cleared first so further swipes do not send
     * duplicate requests.
     */
    public void checkAndMakeAPICall(int position) {
        try {
            if (getCanLoadMore() && (position >= answersList.size() - 11)) {
                setCanLoadMore(false);
                getFillingResponsesAPI(getRange());
            }
            setImageHeader(position);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setImageHeader(int position) {
        try {
            // Shows the page against the number of answers loaded so far: position 0 of 20 reads
            // "1/20".
            imageHeader.setText((position + 1) + "/" + getAnswersList().size());
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    public void initData() {
        try {
            // Resets the list and flag so getIntentData starts from an empty state.
            answersList = new ArrayList<String>();
            setCanLoadMore(true);
            getIntentData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void getIntentData() {
        try {
            Intent intent = getIntent();
            questionId = intent.getStringExtra("questionId");
            questionMessage = intent.getStringExtra("questionMessage");
            questionType = intent.getStringExtra("questionType");
            responseURL = intent.getStringExtra("responseURL");
            answeredCount = intent.getIntExtra("answerCount", 1);
            try {
                // A missing extra makes the copy constructor throw on null. The list then stays
                // empty, and the remaining extras are still read.
                answersList = new ArrayList<String>(intent.getStringArrayListExtra("answersList"));

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            currentPage = intent.getIntExtra("currentPage", 0);

            // Without a questionId, paging stays on only if fewer than 10 answers were passed in.
            if (questionId == null) {
                setCanLoadMore(answersList.size() < 10);
            }
            setRange(answersList.size() + 1);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }


    }

    /**
     * Asks for the batch starting at range by appending it to responseURL. An empty reply turns
     * paging off, and any other reply goes to addAPIResponse.
     */
    public void getFillingResponsesAPI(final int range) {
        String url = responseURL + "&range=" + range;
        VolleyJSONArrayCallback volleyJSONArrayCallback = new VolleyJSONArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                try {
                    if (jsonArray.length() > 0) {
                        addAPIResponse(jsonArray);
                    } else {
                        setCanLoadMore(false);
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }

            @Override
            public void onFailure(VolleyError failureError) {
                try {
                    LoggerUtil.logException(failureError);
                    int error=VolleyErrorHandler.getErrorMessage(failureError);
                    // A bad-ticket error logs the user out. Other errors show their message in a
                    // snackbar and, when VolleyErrorHandler allows it, fall back to
                    // showOfflineData.
                    if (VolleyErrorHandler.isBadTicketError(error)) {
                        AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                    } else {
                        String errorMessage = StringUtils.getStringVal(error);
                        SnackBarUtils.showSnackBarWithMsg(ImageViewer.this, imageViewerParent, errorMessage);
                        if(VolleyErrorHandler.canShowOfflineData(error)){
                            showOfflineData();
                        }
                    }
                }catch(Exception e){
                        LoggerUtil.logException(e);
                }
            }
        };
        // The request object is not kept; the callback is the only route back to this activity.
        new VolleyJSONArraysRequest(Request.Method.GET, url, null, volleyJSONArrayCallback, "fillingResponses");
    }

    /**
     * Acts only when no answers are loaded, then asks the adapter to redraw.
     */
    public void showOfflineData() {
        try {
            if (answersList.isEmpty()) {
                answersList.addAll(new ArrayList<>());
                imageAdapter.notifyDataSetChanged();
            }
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Append first, then hand the adapter a fresh copy, then move range past the new items. For
     * example, 20 loaded plus 10 received gives 30 answers and range 31 with paging still on; 7
     * received gives 27 and turns paging off.
     */
    public void addAPIResponse(JSONArray fieldResponses) {
        try {
            addResponseToList(fieldResponses);
            imageAdapter.setAnswersList(new ArrayList<String>(answersList));
            imageAdapter.notifyDataSetChanged();
            setRange(answersList.size() + 1);
            checkAndSetLoadMore(fieldResponses);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * An element that is not a JSON object ends the loop early, and the items added before it stay
     * in the list.
     */
    public void addResponseToList(JSONArray fieldResponses) {
        try {
            for (int i = 0; i < fieldResponses.length(); i++) {
                answersList.add(fieldResponses.getJSONObject(i).toString());
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    public void checkAndSetLoadMore(JSONArray jsonArray) {
        try {
            // A full batch is exactly 10 items, so any shorter batch is taken as the end of the
            // answers.
            setCanLoadMore(jsonArray.length() == 10);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void hideProgressBar() {
        try {
            progressBar.setVisibility(View.GONE);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void showProgressBar() {
        try{
            progressBar.setVisibility(View.VISIBLE);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the live list, not a copy, so callers share this activity's state.
     */
    public ArrayList<String> getAnswersList() {
        return answersList;
    }

    @Override
    public void onBackPressed() {
        try {
            previousActivity();
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
