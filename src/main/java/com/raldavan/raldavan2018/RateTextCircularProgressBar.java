/*
 * Wraps a CircularProgressBar in a frame, with a centred TextView above it. This view registers
 * itself as the bar's progress listener, so the text is rewritten whenever the bar reports a
 * change. setMax also refreshes the text, because the text's format depends on the maximum.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A CircularProgressBar ring with the progress written in its middle: a percentage when the
 * maximum is 100 (downloads), else the value itself (the curtain page's days, hours and minutes).
 */
public class RateTextCircularProgressBar extends FrameLayout implements CircularProgressBar.OnProgressChangeListener {

	private CircularProgressBar mCircularProgressBar;
	private TextView mRateText;

	public RateTextCircularProgressBar(Context context) {
		super(context);
		init();
	}

	public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mCircularProgressBar = new CircularProgressBar(getContext());
		// The ring fills the frame; the text is added after it, so it is drawn on top.
		addView(mCircularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mRateText = new TextView(getContext());
		mRateText.setGravity(Gravity.CENTER);
		mRateText.setTextSize(14);
		addView(mRateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Without this listener the text would not follow the progress, since setProgress does not
		// write the text itself.
		mCircularProgressBar.setOnProgressChangeListener(this);
		// Writes the first text from whatever maximum the bar has at this point.
		showText(0);
	}

	public CircularProgressBar getCircularProgressBar() {
		return mCircularProgressBar;
	}

	public void setMax(int max) {
		mCircularProgressBar.setMax(max);
		// Refreshed here because changing the maximum can switch the format, for example from
		// "40%" at a maximum of 100 to "40" at a maximum of 60.
		showText(mCircularProgressBar.getProgress());
	}

	public int getMax() {
		return mCircularProgressBar.getMax();
	}

	public void setProgress(int progress) {
		// The text is updated later, through onChange, when the bar reports the change.
		mCircularProgressBar.setProgress(progress);
	}

	public int getProgress() {
		return mCircularProgressBar.getProgress();
	}

	/** The text shown in the ring now. */
	public CharSequence getText() {
		return mRateText.getText();
	}

	public void setTextVisibility(int visibility) {
		mRateText.setVisibility(visibility);
	}

	public void setTextColor(int color) {
		mRateText.setTextColor(color);
	}

	public void setTextSize(float size) {
		mRateText.setTextSize(size);
	}

	/** The colour of the ring's unfilled part. */
	@Override
	public void setBackgroundColor(int color) {
		mCircularProgressBar.setBackgroundColor(color);
		// Redraws the ring so the new colour appears straight away.
		mCircularProgressBar.invalidate();
	}

	/** The colour of the ring's filled part. */
	public void setPrimaryColor(int color) {
		mCircularProgressBar.setPrimaryColor(color);
		mCircularProgressBar.invalidate();
	}

	@Override
	public void onChange(int duration, int progress, float rate) {
		// Only the progress value is used; duration and rate are ignored.
		showText(progress);
	}

	private void showText(int progress) {
		// Only a maximum of exactly 100 gives a percentage.
		if (mCircularProgressBar.getMax() == 100) {
			mRateText.setText(progress + "%");
		} else {
			mRateText.setText(String.valueOf(progress));
		}
	}
}
