package com.popup.dialog;

/**
 * One entry of a PhotoSharingQuickAction popup: an id handed back on a tap and a title. A sticky
 * item leaves the popup open when tapped.
 */
public class ActionItem {

	private final int actionId;
	private final String title;
	/**
	 * False unless setSticky is called; it is read on each tap, so it may change after the item is
	 * added.
	 */
	private boolean sticky;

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

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
