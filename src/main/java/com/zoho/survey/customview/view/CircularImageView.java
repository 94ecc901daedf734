/*
 * Draws the view's image cropped to a circle, with an optional filled circle behind it and a
 * border ring drawn over it. Every image setter turns the current drawable into a bitmap through
 * updateBitmap. updateShader then rebuilds the paints, the circle geometry and a BitmapShader
 * whose matrix scales and centers the bitmap over the circle. onDraw paints the fill, the image
 * and the border in that order. Size and padding changes rerun updateShader because the geometry
 * depends on them. Calls made before the constructor reaches applyScaleType are held through
 * pendingSetup and replayed there.
 */
package com.zoho.survey.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zoho.survey.R;
import com.zoho.survey.Styleables;
import com.zoho.survey.util.common.ErrorLogger;

public class CircularImageView extends AppCompatImageView {

    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    /**
     * ARGB_8888 keeps the alpha of drawables rendered into bitmaps.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Area for the image and the fill. It equals viewRect, or viewRect inset by the border when
     * the border does not overlay.
     */
    private final RectF drawRect = new RectF();
    /**
     * The largest square centered in the padded area; the border ring is centered on it.
     */
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    /**
     * When true, no bitmap is built and onDraw falls back to normal ImageView drawing.
     */
    private boolean disableCircular;
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int fillColor = Color.TRANSPARENT;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float fillRadius;
    private float borderRadius;
    private ColorFilter colorFilter;
    private boolean borderOverlay;
    // set once the scale type is applied; shader setup is deferred until then
    private boolean isReady;
    /**
     * Set by updateShader when it is called before isReady. Because these fields have no
     * initializers, a value set during the superclass constructor survives until applyScaleType
     * reads it.
     */
    private boolean pendingSetup;

    public CircularImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircularImageView(Context context, AttributeSet attributeSet, int defStyle) {

        super(context, attributeSet, defStyle);
        try {
            // Attributes come from Styleables.ItemTouchHelperAdapter. The defaults are width 0 (no
            // ring), black, no overlay and transparent (no fill).
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.ItemTouchHelperAdapter, defStyle, 0);
            this.borderWidth = typedArray.getDimensionPixelSize(R.styleable.ItemTouchHelperAdapter_circularBorderWidth, 0);
            this.borderColor = typedArray.getColor(R.styleable.ItemTouchHelperAdapter_circularBorderColor, Color.BLACK);
            this.borderOverlay = typedArray.getBoolean(R.styleable.ItemTouchHelperAdapter_circularBorderOverlay, false);
            this.fillColor = typedArray.getColor(R.styleable.ItemTouchHelperAdapter_circularFillColor, Color.TRANSPARENT);

            typedArray.recycle();
            // Runs after the attributes are read, so any deferred updateShader uses them.
            applyScaleType();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    private void updateColorFilter() {
        try {
            // imagePaint is null only while the superclass constructor is still running, before
            // field initializers; the check covers setColorFilter calls made then.
            if (imagePaint != null)
                imagePaint.setColorFilter(colorFilter);
            return;
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }


    private RectF computeCircleBounds() {
        RectF rectF = null;
        try {
            // Example: a 100x60 view with no padding gives ovalSize 60, left 20 and top 0, which
            // is the rect (20,0,80,60).
            int available = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
            int ovalSize = Math.min(available, availableHeight);
            float left = this.getPaddingLeft() + (available - ovalSize) / 2.0F;
            float top = this.getPaddingTop() + (availableHeight - ovalSize) / 2.0F;
            rectF = new RectF(left, top, left + ovalSize, top + ovalSize);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return rectF;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        try {
            if (drawable instanceof BitmapDrawable) {
                // Uses the drawable's own bitmap directly, without drawing it again.
                return BitmapDrawable.class.cast(drawable).getBitmap();
            }
            try {
                //colorDrawable substitute
                Bitmap bitmap = drawable instanceof ColorDrawable ? Bitmap.createBitmap(2, 2, this.bitmapConfig) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), this.bitmapConfig);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                return null;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return null;
    }

    private void applyScaleType() {
        try {
            // Calls super directly because this class's setScaleType override never forwards a
            // type.
            super.setScaleType(defaultScaleType);
            this.isReady = true;
            if (this.pendingSetup) {
                updateShader();
                this.pendingSetup = false;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    private void updateBitmap() {
        try {
            Bitmap drawableBitmap = null;
            // With circular drawing disabled, the bitmap is cleared and onDraw draws through
            // super.
            if (!disableCircular) {
                drawableBitmap = drawableToBitmap(getDrawable());
            }
            bitmap = drawableBitmap;
            updateShader();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    private void updateShader() {
        try {
            // Before construction finishes, Paint and RectF fields may not exist yet, so the work
            // is only marked for later.
            if (!this.isReady) {
                this.pendingSetup = true;
                return;
            }
            // Skips only when both sides are 0, as before layout; onSizeChanged calls this again
            // once a size is known.
            if (this.getWidth() == 0 && this.getHeight() == 0) {
                return;
            }
            if (bitmap == null) {
                // A null bitmap still invalidates, so a previous image is cleared, since onDraw
                // then draws nothing.
                invalidate();
                return;
            }

            // CLAMP repeats the edge pixels if the matrix leaves any gap.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setAntiAlias(true);
            imagePaint.setShader(this.shader);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(this.borderColor);
            borderPaint.setStrokeWidth(this.borderWidth);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(this.fillColor);
            this.bitmapHeight = this.bitmap.getHeight();
            this.bitmapWidth = this.bitmap.getWidth();
            viewRect.set(computeCircleBounds());
            // The stroke is centered on its radius. For example, a 60x60 viewRect with width 4
            // gives radius 28, so the ring spans 26 to 30 from the center.
            borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0F, (this.viewRect.width() - this.borderWidth) / 2.0F);
            this.drawRect.set(this.viewRect);
            if (!this.borderOverlay && this.borderWidth > 0) {
                // Without overlay, the image shrinks by borderWidth-1 on each side; for example,
                // 60 with width 4 becomes 54, so the image sits 1px under the inner edge of the
                // ring.
                this.drawRect.inset(this.borderWidth - 1.0F, this.borderWidth - 1.0F);
            }

            this.fillRadius = Math.min(this.drawRect.height() / 2.0F, this.drawRect.width() / 2.0F);
            updateColorFilter();
            updateShaderMatrix();
            invalidate();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    private void updateShaderMatrix() {
        try {
            float scale = 0.0F;
            float dx = 0.0F;
            float dy = 0.0F;
            this.shaderMatrix.set(null);
            // Compares aspect ratios by cross-multiplying. For example, a 200x100 bitmap in a
            // 54x54 drawRect gives 10800 > 5400, so it scales to height: scale 0.54, width 108, dx
            // -27. This crops both sides, as center crop does.
            if (this.bitmapWidth * this.drawRect.height() > this.drawRect.width() * this.bitmapHeight) {
                scale = this.drawRect.height() / this.bitmapHeight;
                dx = (this.drawRect.width() - this.bitmapWidth * scale) * 0.5F;
            } else {
                scale = this.drawRect.width() / this.bitmapWidth;
                dy = (this.drawRect.height() - this.bitmapHeight * scale) * 0.5F;
            }

            this.shaderMatrix.setScale(scale, scale);
            // Offsets are rounded to whole pixels; the int cast truncates toward zero, so -27
            // becomes (int) -26.5 = -26.
            this.shaderMatrix.postTranslate(((int) (dx + 0.5F)) + this.drawRect.left, ((int) (dy + 0.5F)) + this.drawRect.top);
            this.shader.setLocalMatrix(this.shaderMatrix);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Deprecated
    public int getFillColor() {
        return this.fillColor;
    }

    /**
     * Always reports CENTER_CROP, whatever was requested.
     */
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    protected void onDraw(Canvas canvas) {
        try {
            if (disableCircular) {
                super.onDraw(canvas);
                return;
            }
            if (bitmap == null) {
                return;
            }
            // The fill pass is skipped when the fill is transparent.
            if (this.fillColor != Color.TRANSPARENT)
                canvas.drawCircle(this.drawRect.centerX(), this.drawRect.centerY(), this.fillRadius, this.fillPaint);
            canvas.drawCircle(this.drawRect.centerX(), this.drawRect.centerY(), this.fillRadius, this.imagePaint);
            // The border is drawn last, so it lies over the image edge.
            if (this.borderWidth > 0)
                canvas.drawCircle(this.viewRect.centerX(), this.viewRect.centerY(), borderRadius, this.borderPaint);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateShader();
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        try {
            if (adjustViewBounds) {
                // The exception is caught and logged at once, and super is never called, so
                // adjustViewBounds is not turned on through this method.
                throw new IllegalArgumentException("adjustViewBounds not supported.");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setBorderColor(int borderColor) {
        try {
            // Only the paint color changes, so a redraw is enough and the geometry is kept.
            if (borderColor == this.borderColor) {
                return;
            }
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            invalidate();

        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Deprecated
    public void setBorderColorResource(int borderColorRes) {
        this.setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        try {
            if (borderOverlay == this.borderOverlay) {
                return;
            }
            this.borderOverlay = borderOverlay;
            // Overlay changes drawRect, so the geometry is rebuilt.
            updateShader();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setBorderWidth(int boarderWidth) {
        try {
            if (boarderWidth == this.borderWidth) {
                return;
            }
            this.borderWidth = boarderWidth;
            // Width affects borderRadius and the drawRect inset, so the geometry is rebuilt.
            updateShader();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setColorFilter(ColorFilter colorFilter) {
        try {
            // Compares filter objects by reference, so an equal but distinct filter is still
            // applied.
            if (colorFilter == this.colorFilter) {
                return;
            }
            this.colorFilter = colorFilter;
            updateColorFilter();
            invalidate();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setDisableCircularTransformation(boolean disableCircular) {
        try {
            if (this.disableCircular == disableCircular) {
                return;
            }
            this.disableCircular = disableCircular;
            // Rebuilds or drops the bitmap to match the new mode.
            updateBitmap();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Deprecated
    public void setFillColor(int fillColor) {
        try {
            if (fillColor == this.fillColor) {
                return;
            }

            this.fillColor = fillColor;
            this.fillPaint.setColor(this.fillColor);
            invalidate();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Deprecated
    public void setFillColorResource(int fillColorRes) {
        this.setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    public void setImageBitmap(Bitmap bm) {
        // Each image setter lets the superclass store the drawable first, then rebuilds the bitmap
        // from getDrawable.
        super.setImageBitmap(bm);
        updateBitmap();
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        updateBitmap();
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Padding moves the circle bounds, so the geometry is recomputed.
        super.setPadding(left, top, right, bottom);
        updateShader();
    }

    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    public void setScaleType(ScaleType scaleType) {
        try {
            // Any other type raises an exception that is caught and logged here. Nothing reaches
            // the superclass, so the view keeps the type set in applyScaleType.
            if (scaleType != defaultScaleType) {
                throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
