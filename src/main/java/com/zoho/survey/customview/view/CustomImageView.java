/*
 * Shows a bitmap that can be pinch-zoomed, double-tap-zoomed and dragged, all through one Matrix
 * that is posted onto and then reapplied with setImageMatrix. onMeasure stores the view size and
 * calls fitImage, which scales the bitmap to fit, centres it, and records the margins, the fitted
 * content size and the allowed scroll range. The touch listener from initView passes every event
 * to a ScaleGestureDetector (pinch, handled by scaleImage) and a GestureDetector (double tap). It
 * then pans on one-finger moves through translateImage, which keeps translation within the scroll
 * range. touchMode is shared between these paths, and an optional pager is allowed to page only
 * while zoom is exactly 1.
 */
package com.zoho.survey.customview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zoho.survey.common.view.viewgroup.CustomScrollableViewPager;
import com.zoho.survey.util.common.ErrorLogger;

/**
 * This class provides solution for issues in ImageView using Matrix class,
 * which was used to provide Zoom and Pan functionalities
 */
public class CustomImageView extends AppCompatImageView {

    /**
     * The image matrix every zoom and pan is posted onto; fitImage replaces it wholesale,
     * discarding any zoom or pan.
     */
    public Matrix matrix = new Matrix();
    /**
     * 0 means idle, 1 means a one-finger drag set on ACTION_DOWN, and 2 means a pinch began, which
     * stops panning until the next ACTION_DOWN.
     */
    int touchMode = 0;
    /**
     * Previous point of the current drag; translateImage pans by the difference from it and then
     * moves it forward.
     */
    PointF lastTouchPoint = new PointF();
    /**
     * Where the gesture began; ACTION_UP compares against it to tell a tap from a drag.
     */
    PointF downTouchPoint = new PointF();
    /**
     * Zoom is relative to the fitted size, so 1.0 is the fitted image; scaleImage keeps
     * currentZoom within minZoom and maxZoom.
     */
    float minZoom = 1.0f, maxZoom = 3.0f, currentZoom = 1.0f;
    /**
     * Half the empty margin on each side of the fitted image, set by fitImage.
     */
    float offsetX;
    float offsetY;
    /**
     * How far translation may go negative; panning keeps MTRANS_X within -scrollRangeX..0. For a
     * 1000 px wide view with offsetX 0 at zoom 2: 1000*2 - 1000 - 0 = 1000, so x may range from
     * -1000 to 0.
     */
    float scrollRangeX;
    float scrollRangeY;
    /**
     * View size taken from the measure specs in onMeasure.
     */
    float viewWidth;
    float viewHeight;
    /**
     * On-screen size of the fitted image: the view size minus both margins.
     */
    float contentWidth;
    float contentHeight;
    /**
     * Bitmap pixel size, set only by setImageBitmap; fitImage divides by it.
     */
    float imageWidth;
    float imageHeight;
    /**
     * Scratch buffer of nine values, allocated in initView and reused to read the current
     * translation.
     */
    float[] matrixValues;
    /**
     * Set only by the two-argument constructor; every use checks it for null.
     */
    CustomScrollableViewPager viewPager;
    private ScaleGestureDetector scaleDetector;
    /**
     * Static, so it is shared by all instances; each fitImage call overwrites it with that view's
     * fitted matrix.
     */
    public static Matrix fitMatrix;
    private GestureDetector gestureDetector;

    /**
     * initView runs first so scaleDetector exists; the same listener receives both gesture and
     * double-tap callbacks. A failure is logged and leaves the view partly set up.
     */
    public CustomImageView(Context context) {
        super(context);
        try {
            initView(context);
            GestureListener gestureListener = new GestureListener(context);
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setOnDoubleTapListener(gestureListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Same as the plain constructor, plus the pager link that blocks paging while the image is
     * zoomed.
     */
    public CustomImageView(Context context, CustomScrollableViewPager viewPager){
        super(context);
        try{
            initView(context);
            this.viewPager = viewPager;
            GestureListener gestureListener = new GestureListener(context);
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setOnDoubleTapListener(gestureListener);


        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Constructor used for XML inflation; it has no pager link.
     */
    public CustomImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        try {
            initView(context);
            GestureListener gestureListener = new GestureListener(context);
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setOnDoubleTapListener(gestureListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Used to listen scale events like pinch zoom
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Each callback changes zoom by at most 5%: a factor of 1.2 becomes 1.05 and 0.8 becomes
         * 0.95. Returning true tells the detector the event was handled, so each factor is
         * measured from the previous event.
         */
        public boolean onScale(ScaleGestureDetector detector) {
            try {
                float scaleFactor = (float)Math.min(Math.max(.95f, detector.getScaleFactor()), 1.05);
                scaleImage(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return true;
        }
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector){
            touchMode = 2;
            return true;
        }
    }

    /**
     * Only double taps act; every other callback returns false and does nothing.
     */
    class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        /**
         * Toggle for double taps: 0 means the next one zooms in, 1 means it returns to fit.
         * Pinching does not reset it.
         */
        private int tapCount = 0;
        private float doubleTapScale = 2.0f;

        public GestureListener(Context context){

        }

        /**
         * The first double tap multiplies the current zoom by 2 around the tap point, clamped by
         * scaleImage. From zoom 1 it reaches 2, but after a pinch to 2.5 it reaches the maximum of
         * 3. The second double tap calls fitImage, which resets the matrix and zoom to 1.
         */
        public boolean onDoubleTap(MotionEvent e) {
            try {
                if (tapCount == 1) {
                    fitImage();
                    scaleImage(1.0f, e.getX(), e.getY());
                    tapCount = 0;
                } else {
                    tapCount++;
                    scaleDetector.onTouchEvent(e);
                    scaleImage(doubleTapScale, e.getX(), e.getY());
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) { return false; }
        public boolean onDown(MotionEvent e) { return false; }
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
        public void onLongPress(MotionEvent e) { }
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
        public void onShowPress(MotionEvent e) { }
        public boolean onSingleTapConfirmed(MotionEvent e) { return false; }
        public boolean onSingleTapUp(MotionEvent e) { return false; }
    }

    /**
     * This method is used to Zoom the image
     *
     * @param scale value to scale
     * @param focusX x position to focus on
     * @param focusY y position to focus on
     */
    public void scaleImage(float scale, float focusX, float focusY){
        // Multiplies zoom, clamps it, and when clamped recomputes scale so the matrix moves only
        // to the bound. At zoom 2.5 with scale 1.4, 3.5 exceeds 3, so zoom becomes 3 and scale
        // becomes 3/2.5 = 1.2.
        try {
            float oldCurrentZoom = currentZoom;
            currentZoom *= scale;

            if (currentZoom > this.maxZoom) {
                currentZoom = maxZoom;
                scale = maxZoom / oldCurrentZoom;
            } else if (currentZoom < this.minZoom) {
                currentZoom = this.minZoom;
                scale = this.minZoom / oldCurrentZoom;
            }

            // The scroll range is recomputed for the new zoom before any translation is clamped
            // below.
            scrollRangeX = viewWidth * currentZoom - viewWidth - (2 * offsetX * currentZoom);
            scrollRangeY = viewHeight * currentZoom - viewHeight - (2 * offsetY * currentZoom);

            // While the zoomed content still fits the view on either axis, scaling is centred on
            // the view, not the focus. On zoom-out, only the overflowing axis is pulled back
            // within -scrollRange..0: y when the width fits, otherwise x.
            if ((contentWidth * currentZoom) <= viewWidth || (contentHeight * currentZoom) <= viewHeight) {
                matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                if (scale < 1.0f) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (scale < 1) {
                        if (Math.round(contentWidth * currentZoom) < viewWidth) {
                            if (y < -scrollRangeY)
                                matrix.postTranslate(0, -(y + scrollRangeY));
                            else if (y > 0) matrix.postTranslate(0, -y);
                        } else {
                            if (x < -scrollRangeX)
                                matrix.postTranslate(-(x + scrollRangeX), 0);
                            else if (x > 0) matrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                // When the content overflows both axes, scaling follows the gesture focus. Only a
                // zoom-out clamps both translations back into -scrollRange..0.
                matrix.postScale(scale, scale, focusX, focusY);
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                if (scale < 1) {
                    if (x < -scrollRangeX)
                        matrix.postTranslate(-(x + scrollRangeX), 0);
                    else if (x > 0) matrix.postTranslate(-x, 0);
                    if (y < -scrollRangeY)
                        matrix.postTranslate(0, -(y + scrollRangeY));
                    else if (y > 0) matrix.postTranslate(0, -y);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * This method is used to initialise required parameters and events listeners
     *
     * @param context context used to create the gesture detectors
     */
    public void initView(Context context){
        // Clickable is needed for performClick on taps. MATRIX scale type makes the ImageView draw
        // with the matrix; onMeasure later replaces the initial translate through fitImage.
        try {
            super.setClickable(true);
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            matrix.setTranslate(1f, 1f);
            matrixValues = new float[9];
            setImageMatrix(matrix);
            setScaleType(ImageView.ScaleType.MATRIX);

            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Both detectors see each event before the switch, so a pinch can set
                    // touchMode to 2 before ACTION_MOVE is checked.
                    scaleDetector.onTouchEvent(event);
                    gestureDetector.onTouchEvent(event);
                    // The translation is read before this event's pan is applied; translateImage
                    // clamps against it.
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    PointF currentPoint = new PointF(event.getX(), event.getY());

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // Panning happens only in one-finger drag mode.
                            if(touchMode == 1){
                                translateImage(x, y, currentPoint);
                            }
                            break;
                        // Movement under 3 px on both axes counts as a tap: a down at (100,100)
                        // and an up at (102,101) give deltas 2 and 1, so performClick runs.
                        case MotionEvent.ACTION_UP:
                            if(viewPager != null) viewPager.setScroll(currentZoom == 1.0f);
                            touchMode = 0;
                            int deltaX = (int) Math.abs(currentPoint.x - downTouchPoint.x);
                            int deltaY = (int) Math.abs(currentPoint.y - downTouchPoint.y);
                            if(deltaX < 3 && deltaY < 3){
                                performClick();
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            touchMode = 0;
                            break;

                        // Starts a drag; the pager may page only if zoom is exactly 1.0.
                        case MotionEvent.ACTION_DOWN:
                            lastTouchPoint.set(event.getX(), event.getY());
                            downTouchPoint.set(lastTouchPoint);
                            touchMode = 1;
                            if(viewPager != null) viewPager.setScroll(currentZoom == 1.0f);
                            break;
                    }
                    // Pushes the matrix changed by the detectors or the pan to the view, then
                    // redraws.
                    setImageMatrix(matrix);
                    invalidate();
                    // The event is consumed here, so the view's own touch handling does not
                    // click a second time after the performClick above.
                    return true;
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Only affects later clamping in scaleImage; the current zoom is not adjusted.
     */
    public void setMaxZoom(float zoom){
        maxZoom = zoom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            fitImage();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * This method is used to pan the image
     *
     * @param x position of X
     * @param y position of Y
     * @param currentPoint current touch point
     */
    private void translateImage(float x, float y, PointF currentPoint) {
        // A drag of 100 px left at x = -950 with scrollRangeX 1000 gives -1050, past -1000, so
        // deltaX becomes -(−950+1000) = -50 and stops exactly at the edge. Content narrower than
        // the view pans only vertically; content shorter than the view pans only horizontally;
        // otherwise both axes pan.
        try {
            float deltaX = currentPoint.x - lastTouchPoint.x;
            float deltaY = currentPoint.y - lastTouchPoint.y;
            float fixTransX = 0, fixTransY = 0;

            float scaleWidth = Math.round(contentWidth * currentZoom);
            float scaleHeight = Math.round(contentHeight * currentZoom);

            if (scaleWidth < viewWidth) {
                fixTransY = y + deltaY;
                if(fixTransY > 0){
                    deltaY = - y;
                }else if(fixTransY < - scrollRangeY){
                    deltaY = -(y + scrollRangeY);
                }
                deltaX = 0;
            } else if (scaleHeight < viewHeight) {
                fixTransX = x + deltaX;
                if(fixTransX > 0){
                    deltaX = -x;
                }else if(fixTransX < - scrollRangeX){
                    deltaX = -(x + scrollRangeX);
                }
                deltaY = 0;
            } else {
                fixTransX = x + deltaX;
                if(fixTransX > 0){
                    deltaX = -x;
                }else if(fixTransX < - scrollRangeX){
                    deltaX = -(x + scrollRangeX);
                }
                fixTransY = y + deltaY;
                if(fixTransY > 0){
                    deltaY = -y;
                }else if(fixTransY < - scrollRangeY){
                    deltaY = -(y + scrollRangeY);
                }
            }
            matrix.postTranslate(deltaX, deltaY);
            // Advancing the last point keeps the next move relative to this one.
            lastTouchPoint.set(currentPoint.x, currentPoint.y);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap keeps the previous size.
        super.setImageBitmap(bm);
        try{
            if(bm != null){
                imageWidth = bm.getWidth();
                imageHeight = bm.getHeight();
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    /**
     * This method is used to show image in fit screen mode
     */
    public void fitImage(){
        // For a 1080x1920 view and a 540x540 bitmap: scaleX is 2, scaleY about 3.56, so fitScale
        // is 2 and the image is 1080x1080. offsetY = (1920-1080)/2 = 420, offsetX is 0, and
        // contentHeight is 1080.
        try{
            float scaleX = viewWidth / imageWidth;
            float scaleY = viewHeight / imageHeight;
            float fitScale = Math.min(scaleX, scaleY);
            matrix.setScale(fitScale, fitScale);
            setImageMatrix(matrix);
            currentZoom = 1.0f;
            offsetY = viewHeight - (imageHeight * fitScale);
            offsetX = viewWidth - (imageWidth  * fitScale);
            offsetY /= 2;
            offsetX /= 2;
            matrix.postTranslate(offsetX, offsetY);
            contentWidth = viewWidth - (2 * offsetX);
            contentHeight = viewHeight - (2 * offsetY);
            scrollRangeX = viewWidth * currentZoom - viewWidth - (2 * offsetX * currentZoom);
            scrollRangeY = viewHeight * currentZoom - viewHeight - (2 * offsetY * currentZoom);
            setImageMatrix(matrix);
            // Stores a copy, so later changes to matrix do not alter fitMatrix.
            fitMatrix = new Matrix();
            fitMatrix.set(matrix);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
}
