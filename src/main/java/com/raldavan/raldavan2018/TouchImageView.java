package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for map images that the user can pan (drag, fling-free) and zoom (pinch, double
 * tap), from fitting the view up to the maximum zoom (setMaxZoom, a multiple of the fitting
 * scale). The image is drawn at mScale, with its top left corner at (mScrollLeft, mScrollTop) in
 * view pixels; toImageX/toImageY turn a view point into image pixels.
 */
public class TouchImageView extends ImageView {

    /**
     * This is view pixels per image pixel.
     */
    protected float mScale = 1f;
    protected float mFitScale = 1f;
    protected float mMaxZoom = 3f;
    public float mScrollLeft = 0f;
    public float mScrollTop = 0f;
    /**
     * True once the current image has been fitted to the current size; a new image or size clears
     * it, which resets zoom and position.
     */
    private boolean mFitted = false;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private float mLastX, mLastY;
    private boolean mDragging = false;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The image matrix only takes effect in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        setClickable(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch multiplies the current scale by the gesture's factor around its focus;
                // zoomTo keeps it in range.
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onSingleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap: zoom in twofold, or back to fitting when at the maximum.
                float target = mScale * 2f >= mFitScale * mMaxZoom * 1.01f && mScale > mFitScale * 1.01f
                        ? mFitScale : mScale * 2f;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Largest zoom, as a multiple of the scale at which the whole image fits the view. */
    public void setMaxZoom(float x) {
        // Values below 1 become 1, so the largest scale is never below fitting. A current zoom
        // beyond the new limit is brought back, centred on the view.
        mMaxZoom = Math.max(1f, x);
        if (mScale > mFitScale * mMaxZoom) {
            zoomTo(mFitScale * mMaxZoom, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mFitted = false;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mFitted = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFitted = false;
        fitImage();
    }

    protected int getImageWidth() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    protected int getImageHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    /** Scales the image to fit the view and centres it. */
    protected void fitImage() {
        int iw = getImageWidth(), ih = getImageHeight();
        // With no image or no size yet, the current values are applied and mFitted stays false, so
        // a later size or image fits it.
        if (mFitted || iw <= 0 || ih <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            applyMatrix();
            return;
        }
        mFitted = true;
        // For example, a 1000x800 view and a 2000x1000 image give min(0.5, 0.8) = 0.5. The image
        // is drawn 1000x500, with left 0 and top 150.
        mFitScale = Math.min((float) getWidth() / iw, (float) getHeight() / ih);
        mScale = mFitScale;
        mScrollLeft = (getWidth() - iw * mScale) / 2f;
        mScrollTop = (getHeight() - ih * mScale) / 2f;
        applyMatrix();
    }

    /** Zooms to the given scale (kept between fitting and the maximum) around a view point. */
    public void zoomTo(float scale, float focusX, float focusY) {
        float min = mFitScale, max = mFitScale * mMaxZoom;
        float s = Math.max(min, Math.min(max, scale));
        // The image point under the focus stays under it. For example, focus 100, left 0, scale 1
        // → 2 gives ix 100 and left 100-200 = -100, before keepInView.
        float ix = (focusX - mScrollLeft) / mScale, iy = (focusY - mScrollTop) / mScale;
        mScale = s;
        mScrollLeft = focusX - ix * s;
        mScrollTop = focusY - iy * s;
        keepInView();
        applyMatrix();
    }

    /** Moves the image by the given view pixels. */
    public void scrollImageBy(float dx, float dy) {
        mScrollLeft += dx;
        mScrollTop += dy;
        keepInView();
        applyMatrix();
    }

    /** Keeps the image over the view: centred on an axis where it is smaller, else no gap. */
    protected void keepInView() {
        float w = getImageWidth() * mScale, h = getImageHeight() * mScale;
        if (w <= getWidth()) {
            mScrollLeft = (getWidth() - w) / 2f;
        } else {
            // When the image is wider than the view, its left edge stays at 0 or less and its
            // right edge at the view width or more. For example, a 1500 px image in a 1000 px view
            // gives left between -500 and 0.
            mScrollLeft = Math.min(0f, Math.max(getWidth() - w, mScrollLeft));
        }
        if (h <= getHeight()) {
            mScrollTop = (getHeight() - h) / 2f;
        } else {
            mScrollTop = Math.min(0f, Math.max(getHeight() - h, mScrollTop));
        }
    }

    protected void applyMatrix() {
        Matrix m = new Matrix();
        // Scale first, then translate, so a view point is image*mScale + scroll, the same as
        // toViewX.
        m.setScale(mScale, mScale);
        m.postTranslate(mScrollLeft, mScrollTop);
        setImageMatrix(m);
        invalidate();
    }

    public float toImageX(float viewX) {
        return (viewX - mScrollLeft) / mScale;
    }

    public float toImageY(float viewY) {
        return (viewY - mScrollTop) / mScale;
    }

    public float toViewX(float imageX) {
        return imageX * mScale + mScrollLeft;
    }

    public float toViewY(float imageY) {
        return imageY * mScale + mScrollTop;
    }

    /** A confirmed single tap at a view point; subclasses handle it. */
    protected boolean onSingleTap(float x, float y) {
        // By default a tap is an ordinary click.
        return performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before drag handling.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger drag outside a pinch pans the image. The last point is updated
                // on every move, so the next pan step does not jump.
                if (mDragging && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    scrollImageBy(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of two ends panning until a new first touch, so the remaining
                // finger does not jerk the image.
                mDragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // The event is always consumed, so the view gets the rest of each gesture.
        return true;
    }
}
