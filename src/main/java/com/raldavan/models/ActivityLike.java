/*
 * Holds the likes for one event: an event key plus a list of like entries, each with entity, user
 * profile and device keys, an int like value and a deletion flag, mapped by Gson through the
 * annotated JSON keys.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityLike {

	@SerializedName("EventKey")
	String EventKey = null;

	/**
	 * Starts empty, so a missing "Likes" key still gives a usable list, and the getter hands out
	 * this same list, not a copy.
	 */
	@SerializedName("Likes")
	ArrayList<ActivityLikes> actlist = new ArrayList<ActivityLike.ActivityLikes>();

	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String eventKey) {
		EventKey = eventKey;
	}

	public ArrayList<ActivityLikes> getActlist() {
		return actlist;
	}

	public void setActlist(ArrayList<ActivityLikes> actlist) {
		this.actlist = actlist;
	}

	/**
	 * ActivityLikes is an inner class, so creating one in code needs an ActivityLike instance, as
	 * in like.new ActivityLikes().
	 */
	public class ActivityLikes {

		@SerializedName("EntityKey")
		String EntityKey = null;

		@SerializedName("UserProfileKey")
		String UserProfileKey = null;

		@SerializedName("DeviceID")
		String DeviceID = null;

		/**
		 * An int, so a missing "Like" key leaves 0, and a JSON value with a fraction or beyond the
		 * int range cannot be stored here.
		 */
		@SerializedName("Like")
		int Like = 0;

		@SerializedName("IsDeleted")
		boolean IsDeleted = false;

		public String getEntityKey() {
			return EntityKey;
		}

		public void setEntityKey(String entityKey) {
			EntityKey = entityKey;
		}

		public String getUserProfileKey() {
			return UserProfileKey;
		}

		public void setUserProfileKey(String userProfileKey) {
			UserProfileKey = userProfileKey;
		}

		public String getDeviceID() {
			return DeviceID;
		}

		public void setDeviceID(String deviceID) {
			DeviceID = deviceID;
		}

		public int getLike() {
			return Like;
		}

		public void setLike(int like) {
			Like = like;
		}

		public boolean isDeleted() {
			return IsDeleted;
		}

		public void setDeleted(boolean deleted) {
			IsDeleted = deleted;
		}
	}
}
