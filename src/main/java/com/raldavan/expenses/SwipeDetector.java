/*
 * Detects a horizontal swipe and toggles a delete button inside a given base view. Finger down
 * records the start point and clears the last result. Finger up measures horizontal travel and,
 * past a density-scaled threshold, records LR or RL and flips the button. onTouch returns false
 * throughout, so clicks still reach other handlers.
 */
package com.raldavan.expenses;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.raldavan.raldavan2018.R;

public class SwipeDetector implements View.OnTouchListener {

    private static final String logTag = "SwipeDetector";
    /**
     * Static, so each new detector overwrites the threshold for all instances with its own
     * density's value.
     */
    private static int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;

    public static enum Action {
        LR, // Left to Right
        RL, // Right to Left
        TB, // Top to bottom
        BT, // Bottom to Top
        None // when no action was detected
    }
    DisplayMetrics dm=null;
    View BaseView=null;
    /**
     * Converts 120dp to pixels with rounding: at densityDpi 320, 120*320/160 gives 240, and adding
     * 0.5 then truncating leaves 240 pixels.
     */
    public SwipeDetector(DisplayMetrics dm1,View v)
    {
    	dm=dm1;
    	BaseView=v;
    	// 120dp converted to pixels, rounded
    	MIN_DISTANCE= (int) (120 * dm.densityDpi / 160f + 0.5);
    }
    public boolean swipeDetected() {
        return mSwipeDetected != Action.None;
    }

    public Action getAction() {
        return mSwipeDetected;
    }

    private Action mSwipeDetected = Action.None;

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                mSwipeDetected = Action.None;
                return false; // allow other events like Click to be processed
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // Positive when the finger moved left: down at 400 and up at 50 gives 350, which
                // exceeds a 240 threshold and yields RL.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // left or right
                    if (deltaX < 0) {
                    	Log.i(logTag, "Swipe Left to Right");
                        mSwipeDetected =  Action.LR;
                        action();
                        break;
                    }
                    if (deltaX > 0) { 
                    	Log.i(logTag, "Swipe Right to Left");
                        mSwipeDetected =  Action.RL;
                        action();
                        break;
                    }
                }
            }
        }
        return false;
    }

	private void action() {
		
		Button expensedelete=(Button) BaseView.findViewById(R.id.expensedelete);
		
		// Toggles between GONE and VISIBLE; a button left INVISIBLE becomes GONE on the first
		// swipe.
		if(expensedelete.getVisibility()==View.GONE)
		{
			expensedelete.setVisibility(View.VISIBLE);
		}
		else
			expensedelete.setVisibility(View.GONE);
		
	}
}
