/*
 * Pages through a list of image answers, one ViewPager page per entry. Each entry is a JSON string
 * whose "response" object carries the image's "name" and "url". The three index getters parse that
 * string again on every call and return null when the index is out of range or the text is
 * malformed. instantiateItem uses the name to choose a GIF layout or a still-image layout, loads
 * the URL through ImageLoadingUtils and adds the built container to the pager. Because
 * getItemPosition answers POSITION_NONE, replacing the list and notifying the pager rebuilds every
 * page.
 */
package com.zoho.survey.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zoho.survey.R;
import com.zoho.survey.activity.ui.ImageViewer;
import com.zoho.survey.common.view.view.CustomImageView;
import com.zoho.survey.common.view.viewgroup.CustomScrollableViewPager;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.callback.GenericAPICallback;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.FileUtils;
import com.zoho.survey.util.common.ImageLoadingUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImageAdapter extends PagerAdapter {

    /**
     * Host activity, used as the Context for every view built here and passed to the image
     * loaders.
     */
    ImageViewer activity;
    /**
     * Holds the raw JSON strings, one per page. The constructor and setAnswersList store the
     * caller's list reference rather than a copy, so later changes the caller makes to that list
     * show up here.
     */
    ArrayList<String> answersList = new ArrayList<String>();
    /**
     * Passed only into the first CustomImageView, which ties that view to the pager.
     */
    CustomScrollableViewPager viewPager;

    public ImageAdapter(ImageViewer activity,
                        CustomScrollableViewPager viewPager, ArrayList answersList) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.answersList = answersList;
    }

    public ArrayList<String> getAnswersList() {
        return answersList;
    }

    public void setAnswersList(ArrayList<String> answersList) {
        this.answersList = answersList;
    }

    @Override
    public int getCount()
    {
        try
        {
            // A null list gives zero pages rather than an exception.
            return getAnswersList() != null ? getAnswersList().size() : 0;
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        return (view == (View) o);
    }

    public JSONObject getRespDetailsAtIndex(int position)
    {
        try
        {
            // An index outside the list, text that is not JSON, or a missing "response" object all
            // throw here and end in null, so every caller must expect null.
            String jsonString = getAnswersList().get(position);
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.getJSONObject("response");
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
            return null;
        }
    }

    public String getURLAtIndex(int position)
    {
        try
        {
            // When resObj is null, the optString call throws and the method returns null. A
            // response without "url" instead passes an empty string to ApiUtils.getImageURL.
            JSONObject resObj = getRespDetailsAtIndex(position);
            return ApiUtils.getImageURL(resObj.optString("url", ""));
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
            return null;
        }
    }

    public String getNameAtIndex(int position)
    {
        try
        {
            JSONObject resObj = getRespDetailsAtIndex(position);
            // getString throws when "name" is absent, so a missing name gives null rather than an
            // empty string.
            return resObj.getString("name");
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
            return null;
        }
    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        try {
            CustomImageView imageView = new CustomImageView(activity, viewPager);

            final String name = getNameAtIndex(position);
            final String url = getURLAtIndex(position);
            // GIFs go through the Glide GIF loader in a fixed-height box, and every other name
            // takes the bitmap path below.
            if(FileUtils.isGifFile(name))
            {
                int margin = 16;
                // The box is three quarters of the screen width tall, with the multiplication done
                // before the integer division. For example, a 1080-pixel-wide screen gives
                // 3*1080/4 = 810 pixels.
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (3 * CommonUIOperations.getScreenWidth())/4);

                final RelativeLayout imageContainer = new RelativeLayout(activity);
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                containerParams.setMargins(margin, margin, margin, margin);
                imageContainer.setLayoutParams(containerParams);

                final ImageView progress = new ImageView(activity);
                ProgressBar progressBar = new ProgressBar(activity);

                RelativeLayout.LayoutParams progressParams = (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                progressBar.setLayoutParams(progressParams);
                // The image view shares containerParams with the box, so it is centred and gets
                // the same height and 16-pixel margins.
                progress.setLayoutParams(containerParams);

                ImageLoadingUtils.loadGlideGIF(activity, url, progress, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, false);

                imageContainer.addView(progressBar);
                // RelativeLayout draws later children on top, so the GIF view, added last, covers
                // the spinner once it has content.
                imageContainer.addView(progress);

                ((ViewPager) container).addView(imageContainer);
                // The returned container is the key object that isViewFromObject compares against
                // and that destroyItem removes.
                return imageContainer;
            }

            else {

                ImageLoadingUtils.setBitmapImage(activity, url, imageView, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
                try {
                    RelativeLayout.LayoutParams imgParams = (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    final RelativeLayout imageContainer = new RelativeLayout(activity);
                    imageContainer.setLayoutParams(imgParams);

                    final CustomImageView image = new CustomImageView(activity);

                    final ProgressBar progressBar = new ProgressBar(activity);
                    // Two spinners share one centred params object and sit stacked at the centre;
                    // the callback below hides both.
                    final ProgressBar progress = new ProgressBar(activity);

                    RelativeLayout.LayoutParams progressParams = (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    progress.setLayoutParams(progressParams);
                    progressBar.setLayoutParams(progressParams);
                    image.setLayoutParams(imgParams);

                    imageContainer.addView(progressBar);
                    imageContainer.addView(progress);
                    // Added last, so the image is drawn above both spinners.
                    imageContainer.addView(image);

                    // Both outcomes hide both progress bars, so the spinners stop whether the load
                    // succeeds or fails.
                    GenericAPICallback imageCallback = new GenericAPICallback() {
                        @Override
                        public void onSuccess() {
                            try {
                                progress.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }

                        @Override
                        public void onError() {
                            try {
                                progress.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }

                        }
                    };
                    ImageLoadingUtils.setBitmapImage(activity, url, image, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, imageCallback, false);
                    ((ViewPager) container).addView(imageContainer);
                    return imageContainer;
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
        // Reached only when building the page threw, in which case the page has no view.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        try
        {
            // Removes the container that instantiateItem returned for this page.
            container.removeView((View)object);
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the ViewPager that no existing page keeps its position, so after
        // notifyDataSetChanged each page is destroyed and built again from the current list.
        return POSITION_NONE;
    }
}
