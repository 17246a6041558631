package com.popup.dialog;

import android.graphics.drawable.Drawable;

/**
 * One entry of a PhotoSharingQuickAction popup: an id handed back on a tap, a title and an
 * optional icon. A sticky item leaves the popup open when tapped.
 */
public class ActionItem {

	private int actionId = -1;
	private String title;
	private Drawable icon;
	private boolean sticky;

	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
