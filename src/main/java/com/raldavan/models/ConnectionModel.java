/*
 * Maps a connections response from JSON into a list of Connections entries. Each entry holds
 * contact, schedule, menu and image details as strings, plus a match count and two display flags.
 * Connections orders itself by MatchCount, highest first, and then by Name, so sorting the list
 * puts the strongest matches at the top and breaks ties in name order. Gson fills each entry from
 * the keys in the SerializedName annotations. The getters and setters read and replace single
 * fields without any checking.
 */
package com.raldavan.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This is the connection model class.
 *
 */
public class ConnectionModel {

    /**
     * Has no initial value, so getConnectionsList returns null when the JSON lacks a "Connections"
     * key, and callers need a null check before iterating.
     */
    @SerializedName("Connections")
    ArrayList<Connections> ConnectionsList;

    public ArrayList<Connections> getConnectionsList() {
        return ConnectionsList;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setConnectionsList(ArrayList<Connections> connectionsList) {
        ConnectionsList = connectionsList;
    }

    /**
     * A single connection entry. String fields stay null when the JSON omits them, while
     * MatchCount keeps 0 and the two flags keep false.
     */
    public class Connections implements Comparable<Connections> {

        @SerializedName("ContactName")
        String ContactName = null;

        /**
         * Date, StartTime, EndTime and the later UTC and update-date fields are all raw strings;
         * nothing in this class parses or compares them.
         */
        @SerializedName("Date")
        String Date = null;

        @SerializedName("EndTime")
        String EndTime = null;

        @SerializedName("Label")
        String Label = null;

        @SerializedName("Line2")
        String Line2 = null;

        @SerializedName("Line3")
        String Line3 = null;

        @SerializedName("MenuDisplayName")
        String MenuDisplayName = null;

        @SerializedName("MenuName")
        String MenuName = null;

        @SerializedName("Name")
        String Name = null;

        @SerializedName("PrimaryKey")
        String PrimaryKey = null;

        @SerializedName("StartTime")
        String StartTime = null;

        /**
         * Primary sort key for compareTo; with the default of 0, an entry without a count sorts
         * after any entry with a positive count.
         */
        @SerializedName("MatchCount")
        int MatchCount = 0;

        @SerializedName("MatchString")
        String MatchString = null;

        @SerializedName("Description")
        String Description = null;

        @SerializedName("DisplayListDefaultImage")
        boolean DisplayListDefaultImage = false;

        @SerializedName("DisplayListImage")
        boolean DisplayListImage = false;

        @SerializedName("Email")
        String Email = null;

        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC = null;

        @SerializedName("ImagePath")
        String ImagePath = null;

        @SerializedName("Phone")
        String Phone = null;

        @SerializedName("WebsiteURL")
        String WebsiteURL = null;

        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC = null;

        @SerializedName("ProfileImageUpdateDate")
        String ProfileImageUpdateDate = null;

        @SerializedName("UpdateDate")
        String UpdateDate = null;

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String label) {
            Label = label;
        }

        public String getLine2() {
            return Line2;
        }

        public void setLine2(String line2) {
            Line2 = line2;
        }

        public String getLine3() {
            return Line3;
        }

        public void setLine3(String line3) {
            Line3 = line3;
        }

        public String getMenuDisplayName() {
            return MenuDisplayName;
        }

        public void setMenuDisplayName(String menuDisplayName) {
            MenuDisplayName = menuDisplayName;
        }

        public String getMenuName() {
            return MenuName;
        }

        public void setMenuName(String menuName) {
            MenuName = menuName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPrimaryKey() {
            return PrimaryKey;
        }

        public void setPrimaryKey(String primaryKey) {
            PrimaryKey = primaryKey;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public int getMatchCount() {
            return MatchCount;
        }

        public void setMatchCount(int matchCount) {
            MatchCount = matchCount;
        }

        public String getMatchString() {
            return MatchString;
        }

        public void setMatchString(String matchString) {
            MatchString = matchString;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public boolean isDisplayListDefaultImage() {
            return DisplayListDefaultImage;
        }

        public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
            DisplayListDefaultImage = displayListDefaultImage;
        }

        public boolean isDisplayListImage() {
            return DisplayListImage;
        }

        public void setDisplayListImage(boolean displayListImage) {
            DisplayListImage = displayListImage;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getWebsiteURL() {
            return WebsiteURL;
        }

        public void setWebsiteURL(String websiteURL) {
            WebsiteURL = websiteURL;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public String getProfileImageUpdateDate() {
            return ProfileImageUpdateDate;
        }

        public void setProfileImageUpdateDate(String profileImageUpdateDate) {
            ProfileImageUpdateDate = profileImageUpdateDate;
        }

        /**
         * Orders by MatchCount descending, then by Name ascending. For example, if this entry has
         * 5 matches and the argument has 3, Integer 3 compared with 5 gives -1, so this entry
         * comes first. With equal counts, String.compareTo decides case-sensitively, so "Beta"
         * sorts before "alpha" because uppercase letters order before lowercase ones.
         */
        @Override
        public int compareTo(@NonNull Connections connections) {
            int returncnt = 0;
            try {
                // The argument's count is on the left, and that is what makes higher counts sort
                // earlier.
                returncnt = Integer.valueOf(connections.getMatchCount()).compareTo(MatchCount);
                if (returncnt == 0) {
                    // Reached only when the match counts tie.
                    returncnt = Name.compareTo(connections.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returncnt;
        }
    }
}
