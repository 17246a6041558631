/*
 * Turns ActionItems into a small focusable PopupWindow. The constructor builds a padded, rounded,
 * dark LinearLayout as the window's content. Each addActionItem appends a TextView whose click
 * listener captures the item's index and reads the caller's listeners only at tap time, so
 * listeners may be set before or after items are added. show measures the layout to choose a place
 * above or below the anchor. Every close, whether from a tap, an outside touch or dismiss(), comes
 * back through onDismiss to the caller's OnDismissListener.
 */
package com.popup.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup of actions shown next to a view (photo sharing: edit, delete, report or cancel a
 * comment). Items are laid out in a row (HORIZONTAL) or a column (VERTICAL); a tap reports the
 * item's position and action id, then closes the popup unless the item is sticky.
 */
public class PhotoSharingQuickAction implements PopupWindow.OnDismissListener {

	/**
	 * Any orientation value other than VERTICAL gives a row, because the constructor only checks
	 * for VERTICAL.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public interface OnActionItemClickListener {
		void onItemClick(PhotoSharingQuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final PopupWindow window;
	private final LinearLayout track;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public PhotoSharingQuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		// dp scales density-independent pixels by the display density and truncates to int; at
		// density 2.0, dp(4) is 8 px of padding on each side.
		int pad = dp(4);
		track.setPadding(pad, pad, pad, pad);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#F2333333"));
		background.setCornerRadius(dp(6));
		track.setBackgroundDrawable(background);

		window = new PopupWindow(context);
		window.setContentView(track);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The window gets a transparent background so only the track's rounded shape shows; with
		// focusable and outside-touchable set, a touch outside the popup closes it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(this);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	public void addActionItem(final ActionItem action) {
		actionItems.add(action);
		// The position is the item's index at the time it is added (0, 1, 2, …); nothing is ever
		// removed, so the captured value stays valid.
		final int pos = actionItems.size() - 1;

		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		item.setGravity(Gravity.CENTER);
		item.setPadding(dp(12), dp(8), dp(12), dp(8));
		item.setClickable(true);
		item.setFocusable(true);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(PhotoSharingQuickAction.this, pos, action.getActionId());
				}
				// Checked after the callback, so a sticky item still reports its tap but leaves
				// the popup open.
				if (!action.isSticky()) {
					dismiss();
				}
			}
		});
		track.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Shows the popup under the anchor, or above it when there is no room below.
	 */
	public void show(View anchor) {
		// The track is measured before it is shown to learn its height, since the window has not
		// laid it out yet.
		track.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int popupHeight = track.getMeasuredHeight();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// This is the space between the anchor's bottom edge and the screen's bottom. For example,
		// with a 1920 px screen, an anchor at y 1700 that is 100 px high and a 200 px popup, below
		// is 120. That is too little, and 1700 ≥ 200, so the popup is placed above with a y offset
		// of -(100+200) = -300.
		int below = screenHeight - (location[1] + anchor.getHeight());
		// The popup also drops below when the space above the anchor is smaller than the popup,
		// even if it overflows the bottom.
		if (below >= popupHeight || location[1] < popupHeight) {
			window.showAsDropDown(anchor);
		} else {
			window.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupHeight));
		}
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	public void dismiss() {
		// Only a showing window is dismissed, so calling this on a closed popup does nothing.
		if (window.isShowing()) {
			window.dismiss();
		}
	}

	/**
	 * From the PopupWindow: passes the dismissal on to the caller's OnDismissListener.
	 */
	@Override
	public void onDismiss() {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

}
