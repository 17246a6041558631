/*
 * Holds one comment-list response as Gson maps it: the "List" array becomes CommentList entries
 * and the "Result" object becomes a ResultClass status block. Each CommentList carries the
 * author's profile fields, the comment text and its update time as a string. It orders itself by
 * that time so that a sorted list runs newest first. Fields are filled from the JSON keys named in
 * the SerializedName annotations, and the setters let code build or replace the same data by hand.
 */
package com.raldavan.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This is the class for projecting comments list data .
 *
 */

public class CommentListClass {

    /**
     * Starts as an empty list, so when the JSON has no "List" key getCommentlist returns an empty
     * list rather than null.
     */
    @SerializedName("List")
    ArrayList<CommentList> commentlist = new ArrayList<CommentList>();

    /**
     * Stays null when the response carries no "Result" object, so callers must check it before
     * calling isSuccess.
     */
    @SerializedName("Result")
    ResultClass result = null;

    public ArrayList<CommentList> getCommentlist() {
        return commentlist;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes made by the caller show
     * through getCommentlist.
     */
    public void setCommentlist(ArrayList<CommentList> commentlist) {
        this.commentlist = commentlist;
    }

    public ResultClass getResult() {
        return result;
    }

    public void setResult(ResultClass result) {
        this.result = result;
    }

    /**
     * One comment with its author's details; every field is a string and stays null when its key
     * is absent from the JSON.
     */
    public class CommentList implements Comparable<CommentList> {

        @SerializedName("Employer")
        String Employer = null;

        @SerializedName("FirstName")
        String FirstName = null;

        @SerializedName("LastName")
        String LastName = null;

        @SerializedName("ProfileImage")
        String ProfileImage = null;

        @SerializedName("Title")
        String Title = null;

        @SerializedName("ActivityCommentKey")
        String ActivityCommentKey = null;

        @SerializedName("Comment")
        String Comment = null;

        @SerializedName("DeviceID")
        String DeviceID = null;

        /**
         * Kept as text and parsed only inside compareTo with the pattern yyyy-MM-dd kk:mm:ss, so a
         * value in another layout makes comparisons fall back to 0.
         */
        @SerializedName("UpdateDateUTC")
        String UpdateDateUTC = null;

        @SerializedName("UserProfileKey")
        String UserProfileKey = null;

        @Override
        public int compareTo(@NonNull CommentList commentList) {
            int res = 0;
            // A new formatter on each call keeps comparisons free of shared formatter state. The
            // kk field reads hours in the range 1 to 24. Both strings are parsed in the same
            // default time zone, so the zone does not affect the outcome.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            try {
                // The argument is parsed first and compared against this entry, which reverses the
                // natural order. If this comment is newer, d1 is the earlier time, the result is
                // negative and this comment sorts first.
                Date d1 = df.parse(commentList.getUpdateDateUTC());
                Date d2 = df.parse(UpdateDateUTC);
                res = Long.valueOf(d1.getTime()).compareTo(d2.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return res;
        }

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String employer) {
            Employer = employer;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public void setProfileImage(String profileImage) {
            ProfileImage = profileImage;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getActivityCommentKey() {
            return ActivityCommentKey;
        }

        public void setActivityCommentKey(String activityCommentKey) {
            ActivityCommentKey = activityCommentKey;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public String getUpdateDateUTC() {
            return UpdateDateUTC;
        }

        public void setUpdateDateUTC(String updateDateUTC) {
            UpdateDateUTC = updateDateUTC;
        }

        public String getUserProfileKey() {
            return UserProfileKey;
        }

        public void setUserProfileKey(String userProfileKey) {
            UserProfileKey = userProfileKey;
        }
    }

    /**
     * Status block of the response; IsSuccess defaults to false, so a missing key reads as a
     * failure.
     */
    public class ResultClass {

        @SerializedName("AdditionalData")
        String AdditionalData = null;

        @SerializedName("IsSuccess")
        boolean IsSuccess = false;

        @SerializedName("Message")
        String Message = null;

        /**
         * The JSON key is exactly PrimaryKe, matching the field and accessor names, so renaming
         * the field alone does not change what is read.
         */
        @SerializedName("PrimaryKe")
        String PrimaryKe = null;

        @SerializedName("Status")
        String Status = null;

        public String getAdditionalData() {
            return AdditionalData;
        }

        public void setAdditionalData(String additionalData) {
            AdditionalData = additionalData;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getPrimaryKe() {
            return PrimaryKe;
        }

        public void setPrimaryKe(String primaryKe) {
            PrimaryKe = primaryKe;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
