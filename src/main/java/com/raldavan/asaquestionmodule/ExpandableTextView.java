package com.raldavan.asaquestionmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;

/**
 * A text that shows its first lines and a "Read more" link when it is longer; the link opens the
 * whole text and turns into "Read less". Children from the layout: the text (id txt_expandtext)
 * and the link (id txt_read_more). Lists keep each row's state in a SparseBooleanArray by the
 * key given to setText, so a recycled row shows its own state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private TextView mToggle;
    private boolean mCollapsed = true;
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Looked up lazily as well, so a setText before inflation has finished still finds the
        // children; the toggle's listener is set only once.
        if (mTv == null) {
            mTv = (TextView) findViewById(R.id.txt_expandtext);
        }
        if (mToggle == null) {
            mToggle = (TextView) findViewById(R.id.txt_read_more);
            if (mToggle != null) {
                mToggle.setOnClickListener(this);
            }
        }
    }

    public void setText(CharSequence text) {
        findViews();
        // Forces the two-pass measure, since the new text may or may not need the link.
        mRelayout = true;
        if (mTv != null) {
            mTv.setText(text);
        }
        // Empty or null text hides the whole view, and onMeasure then skips the line count.
        setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        updateToggleText();
        requestLayout();
    }

    /** Shows the text in the state stored under position (collapsed when none is stored). */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A position with no stored state counts as collapsed.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        setText(text);
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            // Stored back, so a recycled row at this position shows the same state.
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mRelayout = true;
        updateToggleText();
        requestLayout();
    }

    private void updateToggleText() {
        if (mToggle != null) {
            mToggle.setText(mCollapsed ? "Read more" : "Read less");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a pending relayout the last max-lines setting stays; lines are counted again
        // only after setText or a tap.
        if (!mRelayout || mTv == null || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn whether it needs the link at all.
        if (mToggle != null) {
            mToggle.setVisibility(View.GONE);
        }
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Three lines or fewer: the link stays hidden and the first measure stands.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mToggle != null) {
            mToggle.setVisibility(View.VISIBLE);
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        // Measured again because the link is now visible and the line limit may have shrunk.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
