/*
 * Custom view drawing a circular progress ring: a full background circle plus an arc that starts
 * at twelve o'clock and sweeps clockwise by progress/max of 360 degrees. setProgress clamps,
 * notifies the optional listener and invalidates; the colour and width setters only store values
 * used on the next draw. The static isDownload flag, shared by every instance, switches them all
 * to a white filled-pie style with a thin white outline on a transparent background.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private Paint mPaint1 = new Paint();
    /**
     * Maximum progress, default 100; setMax turns negatives into 0.
     */
    private int mDuration = 100;
    private int mProgress = 0;

    private int mBackgroundColor = Color.parseColor("#ffffff");
    private int mPrimaryColor = Color.parseColor("#5faae3");

    private OnProgressChangeListener mOnChangeListener;
    private float mStrokeWidth = 10;
    /**
     * Static, so setting it changes the look of every instance on its next draw.
     */
    public static boolean isDownload=false;
    private float mStroke=10;

    public CircularProgressBar(Context context) {
        super(context);
        // Ring thickness in pixels: 10 below KitKat, 20 from KitKat on.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            mStrokeWidth=10;
        }
        else
        {
            mStrokeWidth=20;
        }
    }

    public CircularProgressBar(Context c, AttributeSet attr) {
        super(c, attr);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            mStrokeWidth=10;
        }
        else
        {
            mStrokeWidth=20;
        }
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        mOnChangeListener = l;
    }

    public void setMax(int max) {
        mDuration = max < 0 ? 0 : max;
    }

    public int getMax() {
        return mDuration;
    }

    /**
     * Only values above the max are clamped; negatives pass through. The listener receives the
     * clamped value and its rate.
     */
    public void setProgress(int i) {
        int progress = i > mDuration ? mDuration : i;
        mProgress = progress;

        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(mDuration, progress, getRateOfProgress());
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setPrimaryColor(int color) {
        mPrimaryColor = color;
    }

    public void setCircleWidth(float width) {
        mStrokeWidth = width;
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int diameter;
        // diameter is half the smaller side and serves as the outer radius: a 200x150 view gives
        // centre (100, 75) and 75.
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        diameter = width < height ? width : height;

            if(isDownload) {
                // A stroke as wide as the radius fills the arc into a pie: with radius 75 it spans
                // from the centre to the edge. The value stays in mStrokeWidth after isDownload is
                // cleared until setCircleWidth is called.
                mStrokeWidth=diameter;
            }
            // transparent background ring while downloading
            mPaint.setColor(isDownload ? Color.TRANSPARENT : mBackgroundColor);
        float strokeHalfWidth = mStrokeWidth / 2;
        mPaint.setDither(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Style.STROKE);
        // Insetting the radius by half the stroke keeps the stroke inside the view; the arc box
        // below is inset the same way.
        canvas.drawCircle((float) width, (float) height, diameter - strokeHalfWidth, mPaint);
        if (isDownload)
        {
            mPaint1.setColor(isDownload ? Color.parseColor("#ffffff") :mBackgroundColor);
            mPaint1.setDither(true);
            mPaint1.setFlags(Paint.ANTI_ALIAS_FLAG);
            mPaint1.setAntiAlias(true);
            mPaint1.setStrokeWidth(mStroke);
            mPaint1.setStyle(Style.STROKE);
            canvas.drawCircle((float) width, (float) height, diameter - mStroke / 2, mPaint1);
        }
        if (isDownload) {
            mPaint.setColor(Color.parseColor("#ffffff"));
        } else {
            mPaint.setColor(mPrimaryColor);
        }
        mRectF.top = (float) height - (float) diameter + strokeHalfWidth;
        mRectF.bottom = (float) height + (float) diameter - strokeHalfWidth;
        mRectF.left = (float) width - (float) diameter + strokeHalfWidth;
        mRectF.right = (float) width + (float) diameter - strokeHalfWidth;
        // Example: progress 25 of 100 gives rate 0.25, a 90 degree sweep from the top to three
        // o'clock.
        canvas.drawArc(mRectF, -90.0F, 360.0F * getRateOfProgress(), false, mPaint);
        canvas.save();
    }

    private float getRateOfProgress() {
        return (float)mProgress / (float)mDuration;
    }


    public interface OnProgressChangeListener {
        void onChange(int duration, int progress, float rate);
    }
}
