/*
 * Routes each image URL to a Glide load according to its prefix. Strings starting with "file:" or
 * "/", and "content:" URIs, go to builders that return a configured RequestBuilder, and the caller
 * attaches it to a target. Any other URL goes to builders that wait for an access token, add
 * headers for the survey host, and start the request on the UI thread themselves. The set methods
 * are the entry points, and the load methods wrap an ImageView in a Glide target and listener that
 * report to GenericAPICallback. The int -1 marks a missing placeholder or error drawable, and a
 * non-positive width or height leaves sizing to Glide.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.authentication.IAMTokenFetchListener;
import com.zoho.survey.authentication.constants.BuildConstants;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.callback.GenericAPICallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * Static helpers that load images into views through Glide. A URL starting with "file:" or "/"
 * is read from disk as a File, and a "content:" URL through its provider. Any other URL is fetched over the network after
 * an access token arrives. Every method logs exceptions and does not rethrow them, so a failure
 * shows up only in the log or through a listener.
 */
public class ImageLoadingUtils {

    /**
     * Chooses local or remote loading for a still bitmap. A null or empty URL skips Glide
     * entirely, and listener is not called in that case.
     */
    public static void setBitmapImage(final Activity context, final String imageUrl, final ImageView imageView, final int lErrorImage, final int lPlaceHolderImage, final GenericAPICallback listener, final boolean skipMemoryCache)
    {
        try
        {
            if(imageUrl != null && !(imageUrl.length() <= 0))
            {
                // A leading "/" is taken as an absolute file path. Only "file:" and "content:"
                // count as local schemes, so "http:", "https:" and anything else fall through to
                // the network loader.
                if(imageUrl.startsWith("file:") || imageUrl.startsWith("content:") || imageUrl.startsWith("/")){
                    loadGlideLocalImage(context,imageUrl.startsWith("content:") ? imageUrl : imageUrl.replace("file://", "").replace("content://", ""),imageView,lErrorImage,lPlaceHolderImage,listener,skipMemoryCache);
                }else{
                    loadGlideImage(context,imageUrl,imageView,lPlaceHolderImage,lErrorImage,listener,skipMemoryCache);
                }
            }
            else{
                // -1 means there is no error image; any other id is decoded synchronously on the
                // calling thread and shown as a bitmap.
                if(lErrorImage != -1){
                    imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),lErrorImage));
                }
            }
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same routing as the overload above, but width and height are passed down so the image is
     * resized to that box when both are positive. The empty-URL fallback reads the error resource
     * through the application context's resources.
     */
    public static void setBitmapImage(final Activity context, final String imageUrl, final ImageView imageView, final int lErrorImage, final int lPlaceHolderImage, final int width, final int height, final GenericAPICallback listener, final boolean skipMemoryCache)
    {
        try
        {
            if(imageUrl != null && !(imageUrl.length() <= 0))
            {
                if(imageUrl.startsWith("file:") || imageUrl.startsWith("content:") || imageUrl.startsWith("/")){
                    loadGlideLocalImage(context,imageUrl.startsWith("content:") ? imageUrl : imageUrl.replace("file://", "").replace("content://", ""),imageView,lErrorImage,lPlaceHolderImage,width,height,listener,skipMemoryCache);
                }else{
                    loadGlideImage(context,imageUrl,imageView,lPlaceHolderImage,lErrorImage,width, height, listener,skipMemoryCache);
                }
            }
            else{
                if(lErrorImage != -1){
                    imageView.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext().getResources(),lErrorImage));
                }
            }
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * GIF counterpart of setBitmapImage. A local path or content URI goes to loadGlideLocalGIF and
     * anything else to the token-gated loadGlideGIF. No callback is taken, so success or failure
     * is visible only in the view or the log.
     */
    public static void setGifImage(final Activity context, final String imageUrl, final ImageView imageView, final int lErrorImage, final int lPlaceHolderImage, final boolean skipMemoryCache)
    {
        try
        {
            if(imageUrl != null && !(imageUrl.length() <= 0))
            {
                if(imageUrl.startsWith("file:") || imageUrl.startsWith("content:") || imageUrl.startsWith("/")){
                    loadGlideLocalGIF(context,imageUrl.startsWith("content:") ? imageUrl : imageUrl.replace("file://", "").replace("content://", ""),imageView,lPlaceHolderImage,lErrorImage,skipMemoryCache);
                }else{
                    loadGlideGIF(context, imageUrl,imageView,lPlaceHolderImage,lErrorImage,skipMemoryCache);
                }
            }
            else{
                // An empty URL still shows the error resource as a decoded still bitmap, not as an
                // animated drawable.
                if(lErrorImage != -1){
                    imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),lErrorImage));
                }
            }
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Starts a bitmap load from a local path or content URI into imageView, passing -1 for both
     * sizes so the bitmap is not resized. The listener's onResourceReady returns false, so the
     * target's onResourceReady also runs afterwards, sets the bitmap again and reports onSuccess.
     */
    public static void loadGlideLocalImage(final Activity activity, String drawableId, final ImageView imageView, final int errorImage, final int placeHolder, final GenericAPICallback listener, final boolean skipMemoryCache){
        try{
            RequestListener requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    if(listener != null)
                    {
                        listener.onError();
                    }
                    // Returning false leaves the failure unhandled, so Glide still applies the
                    // error drawable set in the request options to the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        imageView.setImageBitmap(resource);
                        imageView.invalidate();
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    return false;
                }
            };
            BitmapImageViewTarget bitmapImageViewTarget = new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The super call lets BitmapImageViewTarget set the resource its usual way
                    // before the explicit set and the success callback.
                    super.onResourceReady(bitmap, transition);
                    try {
                        imageView.setImageBitmap(bitmap);
                        imageView.invalidate();
                        if(listener != null)
                        {
                            listener.onSuccess();
                        }
                    }
                    catch (Exception e)
                    {
                        LoggerUtil.logException(e);
                    }
                }
            };
            // When the activity is finishing, getRequestBuilderLocal returns null. The next line
            // then throws a NullPointerException, the catch below logs it, and neither a load nor
            // a callback happens.
            RequestBuilder<Bitmap> requestBuilder = getRequestBuilderLocal(activity,drawableId,placeHolder,errorImage,skipMemoryCache,-1,-1);
            requestBuilder.listener(requestListener).into(bitmapImageViewTarget);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Differs from the overload above only in that width and height reach getRequestBuilderLocal.
     * For example, 200 and 150 give a bitmap scaled to that box, while 0 or -1 in either one keeps
     * the source size.
     */
    public static void loadGlideLocalImage(final Activity activity, String drawableId, final ImageView imageView, final int errorImage, final int placeHolder, final int width, final int height, final GenericAPICallback listener, final boolean skipMemoryCache){
        try{
            RequestListener requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    if(listener != null)
                    {
                        listener.onError();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        imageView.setImageBitmap(resource);
                        imageView.invalidate();
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    return false;
                }
            };
            BitmapImageViewTarget bitmapImageViewTarget = new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    super.onResourceReady(bitmap, transition);
                    try {
                        imageView.setImageBitmap(bitmap);
                        imageView.invalidate();
                        if(listener != null)
                        {
                            listener.onSuccess();
                        }
                    }
                    catch (Exception e)
                    {
                        LoggerUtil.logException(e);
                    }
                }
            };
            RequestBuilder<Bitmap> requestBuilder = getRequestBuilderLocal(activity,drawableId,placeHolder,errorImage,skipMemoryCache,width,height);
            requestBuilder.listener(requestListener).into(bitmapImageViewTarget);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    public static RequestBuilder<Bitmap> getRequestBuilderLocal(Activity activity, String imageUrl, int placeHolderImg, int errorImage, final boolean skipMemoryCache, int width, int height){
        RequestBuilder<Bitmap> imageTypeRequest = null;
        try{
            File glideUrl = getGlideLocalUrl(activity,imageUrl);
            RequestOptions requestOptions = new RequestOptions();
            // One flag controls both caches. True means no disk cache and no memory cache; false
            // means DiskCacheStrategy.ALL with the memory cache left on.
            if(skipMemoryCache)
            {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(skipMemoryCache);
            }else{
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            if(placeHolderImg != -1){
                requestOptions.placeholder(placeHolderImg);
            }
            if(errorImage != -1){
                requestOptions.error(errorImage);
            }
            // Both dimensions must be positive for an override. The -1 pair passed by the
            // size-less overloads skips it.
            if(width > 0 && height > 0){
                requestOptions.override(width,height);
            }
            // Glide.with is not called on a finishing activity, and the builder stays null in that
            // case.
            if (!(activity).isFinishing()) {
                imageTypeRequest = Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl.startsWith("content:") ? (Object) Uri.parse(imageUrl) : glideUrl)
                        .apply(requestOptions);
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return imageTypeRequest;
    }

    /**
     * Starts a remote bitmap load once ApiUtils supplies an access token. The method returns at
     * once and all the work happens in onTokenFetched. The options match the local builder, plus
     * no animation and FIT_CENTER downsampling. Because the token callback may arrive off the main
     * thread, the final into call is posted with runOnUiThread, since Glide requires the main
     * thread for it.
     */
    public static void getRequestBuilder(final Activity activity, final String imageUrl, final int placeHolderImg, final int errorImage, final boolean skipMemoryCache, int width, int height, final RequestListener listener, final Target target){
        try{
            final LazyHeaders.Builder imageHeaders = new LazyHeaders.Builder();
            ApiUtils.getAccessToken(new IAMTokenFetchListener() {
                @Override
                public void onTokenFetched(IAMToken iamToken) {
                    try{
                        // A URL without an authority, such as a bare path, makes getAuthority
                        // return null. The equals call then throws, the catch logs it, no load
                        // starts and listener is not called.
                        Uri uri = Uri.parse(imageUrl);
                        // Auth, MDM and user-agent headers are only sent to the survey server itself
                        if (uri.getAuthority().equals(BuildConstants.zs_SURVEY_BASE_URL)) {
                            imageHeaders.addHeader("Authorization", "Zoho-oauthtoken " + iamToken.getToken());
                            Map<String, String> mdmHeaders = ApiUtils.getMDMHeader();
                            if (mdmHeaders != null) {
                                for (Map.Entry<String, String> entry : mdmHeaders.entrySet()) {
                                    imageHeaders.addHeader(entry.getKey(), entry.getValue());
                                }
                            }
                            imageHeaders.addHeader("User-agent", ApiUtils.getUserAgent(activity));
                        }
                        // URLs for any other host get a GlideUrl with an empty header set.
                        GlideUrl glideUrl = new GlideUrl(imageUrl,imageHeaders.build());
                        RequestOptions requestOptions_final = new RequestOptions();
                        requestOptions_final.dontAnimate();
                        if(skipMemoryCache)
                        {
                            requestOptions_final.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(skipMemoryCache);
                        }else{
                            requestOptions_final.diskCacheStrategy(DiskCacheStrategy.ALL);
                        }
                        if(placeHolderImg != -1){
                            requestOptions_final.placeholder(placeHolderImg);
                        }
                        if(errorImage != -1){
                            requestOptions_final.error(errorImage);
                        }
                        if(width > 0 && height > 0){
                            requestOptions_final.override(width,height);
                        }
                        if (!(activity).isFinishing()) {
                            // FIT_CENTER scales the decoded bitmap to fit inside the requested or
                            // view size while keeping its aspect ratio.
                            requestOptions_final.downsample(DownsampleStrategy.FIT_CENTER);
                            RequestBuilder<Bitmap> finalRequestBuilder = Glide.with(activity)
                                    .asBitmap()
                                    .load(glideUrl)
                                    .apply(requestOptions_final);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        finalRequestBuilder.listener(listener).into(target);
                                    }catch(Exception e){
                                        LoggerUtil.logException(e);
                                    }
                                }
                            });
                        }
                    }catch(Exception e){
                        LoggerUtil.logException(e);
                    }
                }

                // A failed token fetch or a logout ends the load silently. No request is made, no
                // placeholder or error drawable is set, and listener hears nothing.
                @Override
                public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                }

                @Override
                public void onAppLoggedOut() {
                }

                @Override
                public void onTokenFetchedInitiated() {
                }
            });
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * GIF version of getRequestBuilderLocal, with the same cache, placeholder, error and
     * content-Uri-or-File handling. It decodes to an animated GifDrawable and applies no size
     * override, and it also returns null when the activity is finishing or a step throws.
     */
    public static RequestBuilder<GifDrawable> getRequestBuilderForGIFLocal(Activity activity, String imageUrl, int placeHolderImg, int errorImage, final boolean skipMemoryCache){
        RequestBuilder<GifDrawable> imageTypeRequest = null;
        try{
            File requestUrl = getGlideLocalUrl(activity,imageUrl);
            RequestOptions requestOptions = new RequestOptions();
            if(skipMemoryCache)
            {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(skipMemoryCache);
            }else{
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            if(placeHolderImg != -1){
                requestOptions.placeholder(placeHolderImg);
            }
            if(errorImage != -1){
                requestOptions.error(errorImage);
            }

            if (!(activity).isFinishing()) {
                imageTypeRequest =
                        Glide.with(activity)
                                .asGif()
                                .load(imageUrl.startsWith("content:") ? (Object) Uri.parse(imageUrl) : requestUrl)
                                .apply(requestOptions);
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return imageTypeRequest;
    }

    /**
     * Remote GIF load gated on an access token like getRequestBuilder, but with no listener and no
     * size or downsample options. The options and builder are both created inside the Runnable
     * posted to the UI thread, where isFinishing is checked just before into. The image reaches
     * only target, and the value returned is null.
     */
    public static RequestBuilder getRequestBuilderForGIF(final Activity activity, final String imageUrl, final int placeHolderImg, final int errorImage, final boolean skipMemoryCache, final Target target){
        RequestBuilder<GifDrawable> imageTypeRequest = null;
        try{
            final LazyHeaders.Builder imageHeaders = new LazyHeaders.Builder();
            ApiUtils.getAccessToken(new IAMTokenFetchListener() {
                @Override
                public void onTokenFetched(IAMToken iamToken) {
                    try {
                        Uri uri = Uri.parse(imageUrl);
                        // Here the user agent is added before the MDM headers. A URL with no
                        // authority throws at this equals call and is logged, as in the bitmap
                        // path.
                        if (uri.getAuthority().equals(BuildConstants.zs_SURVEY_BASE_URL)) {
                            imageHeaders.addHeader("Authorization", "Zoho-oauthtoken " + iamToken.getToken());
                            imageHeaders.addHeader("User-agent", ApiUtils.getUserAgent(activity));
                            Map<String, String> mdmHeaders = ApiUtils.getMDMHeader();
                            if (mdmHeaders != null) {
                                for (Map.Entry<String, String> entry : mdmHeaders.entrySet()) {
                                    imageHeaders.addHeader(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        GlideUrl requestUrl = new GlideUrl(imageUrl,imageHeaders.build());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    RequestOptions requestOptions = new RequestOptions();
                                    if(skipMemoryCache)
                                    {
                                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(skipMemoryCache);
                                    }else{
                                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    }
                                    if(placeHolderImg != -1){
                                        requestOptions.placeholder(placeHolderImg);
                                    }
                                    if(errorImage != -1){
                                        requestOptions.error(errorImage);
                                    }
                                    if (!(activity).isFinishing()) {
                                        RequestBuilder<GifDrawable> gifRequestBuilder = Glide.with(activity)
                                                .asGif()
                                                .load(requestUrl)
                                                .apply(requestOptions);
                                        gifRequestBuilder.into(target);
                                    }
                                }catch(Exception e){
                                    LoggerUtil.logException(e);
                                }
                            }
                        });
                    }catch(Exception e){
                        LoggerUtil.logException(e);
                    }
                }

                // As in the bitmap path, a failed token fetch or a logout leaves the view
                // untouched.
                @Override
                public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                }

                @Override
                public void onAppLoggedOut() {
                }

                @Override
                public void onTokenFetchedInitiated() {
                }
            });
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return imageTypeRequest;
    }

    /**
     * Convenience overload that passes -1 for both sizes, so only FIT_CENTER downsampling shapes
     * the result.
     */
    public static void loadGlideImage(final Activity activity, final String imgUrl, final ImageView imageView, int phHolderImage, int errorImage, final GenericAPICallback listener, final boolean skipMemoryCache){
        try{
            loadGlideImage(activity,imgUrl,imageView,phHolderImage,errorImage,-1,-1,listener,skipMemoryCache);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Wraps imageView in a BitmapImageViewTarget and hands it, with a failure-reporting listener,
     * to getRequestBuilder, which acts later, after the token fetch. Here the listener's
     * onResourceReady does nothing, and the target alone sets the bitmap and calls onSuccess.
     * onLoadFailed returns false, so the error drawable is still shown.
     */
    public static void loadGlideImage(final Activity activity, final String imgUrl, final ImageView imageView, int phHolderImage, int errorImage, final int width, final int height, final GenericAPICallback listener, final boolean skipMemoryCache){
        try{
            RequestListener requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    if(listener != null)
                    {
                        listener.onError();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };
            BitmapImageViewTarget bitmapImageViewTarget = new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    try {
                        // The super call sits inside the try, so an exception from it is logged
                        // and onSuccess is skipped.
                        super.onResourceReady(bitmap, transition);
                        imageView.setImageBitmap(bitmap);
                        imageView.invalidate();
                        if(listener != null)
                        {
                            listener.onSuccess();
                        }
                    }
                    catch (Exception e)
                    {
                        LoggerUtil.logException(e);
                    }
                }
            };
            getRequestBuilder(activity, imgUrl, phHolderImage, errorImage, skipMemoryCache, width, height, requestListener, bitmapImageViewTarget);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Loads a remote GIF into a DrawableImageViewTarget, which starts the animation once the
     * GifDrawable is set. The value getRequestBuilderForGIF returns is ignored.
     */
    public static void loadGlideGIF(final Activity activity, final String imageUrl, final ImageView imageView, int phHolderImage, int errorImage, boolean skipMemoryCache){
        try{
            getRequestBuilderForGIF(activity,imageUrl,phHolderImage,errorImage,skipMemoryCache,new DrawableImageViewTarget(imageView));
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Loads a local GIF into an inline Target in which only onResourceReady acts, setting the
     * GifDrawable on imageView. Start, failure and clear callbacks are empty, and so is the
     * request bookkeeping.
     */
    public static void loadGlideLocalGIF(final Activity activity, String drawableId, final ImageView imageView, int placeHolder, int errorImage, boolean skipMemoryCache){
        try{
            Target target = new Target<GifDrawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }

                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    try {
                        imageView.setImageDrawable(resource);
                        imageView.invalidate();
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // Reporting SIZE_ORIGINAL for both dimensions makes Glide decode the GIF at
                    // its own size without waiting for the view to be measured.
                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }

                @Override
                public void removeCallback(SizeReadyCallback cb) {
                }

                @Override
                public void setRequest(Request request) {
                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroy() {
                }
            };
            DrawableImageViewTarget drawableImageViewTarget = new DrawableImageViewTarget(imageView);
            RequestBuilder<GifDrawable> requestBuilder = getRequestBuilderForGIFLocal(activity,drawableId,placeHolder,errorImage,skipMemoryCache);
            // As in the bitmap loaders, a null builder from a finishing activity throws here and
            // is caught below.
            requestBuilder.into(target);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds a GlideUrl that carries only a User-agent header and needs no access token. Local
     * sources, those starting with "file:", "content:" or "/", get null back. So does a null
     * imageUrl, whose startsWith call throws and is logged.
     */
    public static GlideUrl getGlideUrl(ZSurveyDelegate zSurveyDelegate, String imageUrl){
        GlideUrl glideUrl = null;
        try{
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            if(!imageUrl.startsWith("file:") && !imageUrl.startsWith("content:") && !imageUrl.startsWith("/")){
                headerBuilder.addHeader("User-agent", ApiUtils.getUserAgent(zSurveyDelegate));
                LazyHeaders lazyHeaders = headerBuilder.build();
                glideUrl = new GlideUrl(imageUrl,lazyHeaders);
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return glideUrl;
    }

    /**
     * Wraps the string as a File without checking that the file exists. A null url makes the File
     * constructor throw, which is logged, and null is returned.
     */
    public static File getGlideLocalUrl(Activity activity, String url){
        File localRequestUrl = null;
        try{
            localRequestUrl = new File(url);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return localRequestUrl;
    }

    /**
     * Loads a drawable resource by id with Glide's default type detection, so an animated GIF
     * resource becomes a GifDrawable that plays in the view. It takes a plain Context and has no
     * finishing check.
     */
    public static void loadGifFromResource(Context activity, ImageView imageView, int resourceId){
        try{
            DrawableImageViewTarget drawableImageViewTarget = new DrawableImageViewTarget(imageView);
            Glide.with(activity)
                    .load(resourceId)
                    .into(drawableImageViewTarget);
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Encodes the bitmap as PNG in memory. PNG is lossless, so Android ignores the quality value
     * of 100. Returns null if bitmap is null or encoding throws.
     */
    public static byte[] getByteArrFromBitmap(final Activity mActivity, Bitmap bitmap)
    {
        byte[] byteArr = null;
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byteArr = baos.toByteArray();
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
        return byteArr;
    }

    /**
     * Copies the rest of the stream into a byte array in 1024-byte chunks until read returns -1.
     * The stream is left open for the caller to close. On an I/O error the partial data is dropped
     * and null is returned, while an empty stream yields an empty array.
     */
    public static byte[] getByteArrFromInputStream(InputStream inputStream){
        byte[] byteArr = null;
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int read = 0;
            byte[] bytes = new byte[1024];
            while((read = inputStream.read(bytes)) != -1)
            {
                bos.write(bytes, 0, read);
            }
            byteArr = bos.toByteArray();
            return byteArr;
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return byteArr;
    }
}
