/*
 * Holds the comments for one event: an event key plus a list of comment entries, each with entity,
 * user profile, device and comment keys, the comment text and a deletion flag. Gson maps each
 * field to the JSON key in its annotation.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityComment {

	@SerializedName("EventKey")
	String EventKey = null;

	/**
	 * Starts as an empty list, so a JSON object without "Comments" still yields a list that can be
	 * looped over, but an explicit JSON null replaces it with null.
	 */
	@SerializedName("Comments")
	ArrayList<CommentsClass> commentlist = new ArrayList<ActivityComment.CommentsClass>();

	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String eventKey) {
		EventKey = eventKey;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this object.
	 */
	public ArrayList<CommentsClass> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(ArrayList<CommentsClass> commentlist) {
		this.commentlist = commentlist;
	}

	/**
	 * CommentsClass is an inner, non-static class, so code that builds one itself needs an
	 * enclosing ActivityComment, as in comment.new CommentsClass().
	 */
	public class CommentsClass {

		@SerializedName("EntityKey")
		String EntityKey = null;

		@SerializedName("UserProfileKey")
		String UserProfileKey = null;

		@SerializedName("DeviceID")
		String DeviceID = null;

		@SerializedName("Comment")
		String Comment = null;

		/**
		 * Defaults to false, so an entry without "IsDeleted" in the JSON counts as not deleted.
		 */
		@SerializedName("IsDeleted")
		boolean IsDeleted = false;

		@SerializedName("ActivityCommentKey")
		String ActivityCommentKey = null;

		public String getActivityCommentKey() {
			return ActivityCommentKey;
		}

		public void setActivityCommentKey(String activityCommentKey) {
			ActivityCommentKey = activityCommentKey;
		}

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

		public String getComment() {
			return Comment;
		}

		public void setComment(String comment) {
			Comment = comment;
		}

		public boolean isDeleted() {
			return IsDeleted;
		}

		public void setDeleted(boolean deleted) {
			IsDeleted = deleted;
		}
	}
}
