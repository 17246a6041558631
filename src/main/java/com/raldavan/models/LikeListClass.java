/*
 * Maps a Gson response holding a "List" array of like entries and a "Result" status object. Each
 * LikeList entry carries a person's name, employer, title and image plus keys, an int Like value
 * and an UpdateDateUTC string. Entries implement Comparable, so Collections.sort can order a list
 * by the parsed time of that string. Result carries IsSuccess, a message, a status and a key, and
 * nothing here cross-checks it against the list.
 */
package com.raldavan.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LikeListClass {

    /**
     * Starts as an empty list, so when Gson builds this object through its no-arg constructor and
     * the payload has no "List" key, callers get an empty list rather than null.
     */
    @SerializedName("List")
    ArrayList<LikeList> likelist = new ArrayList<LikeList>();

    public ArrayList<LikeList> getLikelist() {
        return likelist;
    }

    public void setLikelist(ArrayList<LikeList> likelist) {
        this.likelist = likelist;
    }

    public ResultClass getResult() {
        return result;
    }

    public void setResult(ResultClass result) {
        this.result = result;
    }

    /**
     * Stays null when the payload omits "Result", so check it before calling isSuccess or
     * getMessage.
     */
    @SerializedName("Result")
    ResultClass result = null;

    public class ResultClass {
        @SerializedName("AdditionalData")
        String AdditionalData = null;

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

        /**
         * Defaults to false, so a Result without an IsSuccess key reads as false through
         * isSuccess.
         */
        @SerializedName("IsSuccess")
        boolean IsSuccess = false;
        @SerializedName("Message")
        String Message = null;
        @SerializedName("PrimaryKe")
        String PrimaryKe = null;
        @SerializedName("Status")
        String Status = null;

    }

    /**
     * Non-static inner class; sorting these uses compareTo below, which looks only at
     * UpdateDateUTC, so entries with equal times are not ordered by any other field.
     */
    public class LikeList implements Comparable<LikeList>{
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

        public String getActivityLikeKey() {
            return ActivityLikeKey;
        }

        public void setActivityLikeKey(String activityLikeKey) {
            ActivityLikeKey = activityLikeKey;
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

        @SerializedName("ActivityLikeKey")
        String ActivityLikeKey = null;
        @SerializedName("DeviceID")
        String DeviceID = null;
        @SerializedName("Like")
        int Like = 0;
        @SerializedName("UpdateDateUTC")
        String UpdateDateUTC = null;
        @SerializedName("UserProfileKey")
        String UserProfileKey = null;

        // Orders by update date, newest first; unparsable dates compare as equal
        @Override
        public int compareTo(@NonNull LikeList likeList) {

            int res = 0;
            // The pattern must match the exact text of UpdateDateUTC, otherwise parse throws
            // ParseException. A new formatter per call means no formatter state is shared between
            // comparisons.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            try {
                // d1 comes from the argument and d2 from this entry, the reverse of the usual
                // order. For example, argument at 2000 ms and this at 1000 ms gives 1, placing
                // this older entry after the newer one.
                Date d1 = df.parse(likeList.getUpdateDateUTC());
                Date d2 = df.parse(UpdateDateUTC);
                // Long.compareTo yields -1, 0 or 1 rather than a subtracted difference, so large
                // millisecond gaps cannot overflow the int result.
                res= Long.valueOf(d1.getTime()).compareTo(d2.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            return res;
        }
    }

}
