package com.popup.dialog;

/**
 * One entry of a PhotoSharingQuickAction popup: an id handed back on a tap and a title.
 */
public class ActionItem {

	private final int actionId;
	private final String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}
}
