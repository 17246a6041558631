/*
 * Request body for registering a user to, or unregistering a user from, an activity, carrying the
 * event, activity and user profile keys plus a type string, all mapped to JSON through Gson
 * annotations.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class ActivityRegUnRegPostClass {

	@SerializedName("EventKey")
	String EventKey = null;

	@SerializedName("ActivityKey")
	String ActivityKey = null;

	@SerializedName("UserProfileKey")
	String UserProfileKey = null;

	/**
	 * Type is free text, so nothing here limits which values are allowed.
	 */
	@SerializedName("Type")
	String Type = null;

	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String eventKey) {
		EventKey = eventKey;
	}

	public String getActivityKey() {
		return ActivityKey;
	}

	public void setActivityKey(String activityKey) {
		ActivityKey = activityKey;
	}

	public String getUserProfileKey() {
		return UserProfileKey;
	}

	public void setUserProfileKey(String userProfileKey) {
		UserProfileKey = userProfileKey;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
