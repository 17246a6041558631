/*
 * Maps a JSON object whose Notes key holds an array into a list of Notes. Each note holds the note
 * text, event and profile keys, a file name, an activity date and time, and contact strings
 * grouped under exhibitor, sponsor and presenter prefixes. The list is a public field with no
 * accessors, so callers read and replace it directly. All values are strings kept exactly as
 * received.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotesModel {


    /**
     * Null when the JSON has no Notes key. With no getter to supply a default, each caller must
     * check for null.
     */
    @SerializedName("Notes")
    public ArrayList<Notes> notes = null;



    /**
     * An inner class, so code creating a note needs a NotesModel instance, as in model.new
     * Notes().
     */
    public class Notes
    {
        /**
         * The JSON keys here mix lower camel case with capitalised names such as ProfileName and
         * Note. Gson matches them exactly, so a key sent as note would leave Note null.
         */
        @SerializedName("activityIndicator")
        String activityIndicator=null;

        @SerializedName("ProfileName")
        String ProfileName = null;

        @SerializedName("profileType")
        String profileType=null;

        @SerializedName("eventKey")
        String eventKey=null;

        /**
         * fileName is stored as given; this class does not open or check any file.
         */
        @SerializedName("fileName")
        String fileName=null;

        @SerializedName("profileKey")
        String profileKey=null;

        @SerializedName("Note")
        String Note=null;


        /**
         * The exhibitor, sponsor and presenter groups are independent fields. Nothing in this
         * class links them to profileType or clears one group when another is set.
         */
        @SerializedName("exhibitorBooth")
        String exhibitorBooth=null;

        @SerializedName("exhibitorContactPerson")
        String exhibitorContactPerson=null;

        @SerializedName("exhibitorEmail")
        String exhibitorEmail=null;

        @SerializedName("exhibitorPhone")
        String exhibitorPhone=null;

        /**
         * Date and time are separate strings in whatever format the JSON used. Comparing or
         * combining them needs parsing outside this class.
         */
        @SerializedName("activityDate")
        String activityDate=null;

        @SerializedName("activityTime")
        String activityTime=null;

        @SerializedName("sponsorWebsite")
        String sponsorWebsite=null;

        @SerializedName("sponsorPhone")
        String sponsorPhone=null;

        @SerializedName("sponsorEmail")
        String sponsorEmail=null;

        @SerializedName("presenterWebsite")
        String presenterWebsite=null;

        @SerializedName("presenterPhone")
        String presenterPhone=null;

        @SerializedName("presenterEmail")
        String presenterEmail=null;

        /**
         * Every accessor below reads or writes one field directly, with no trimming, validation or
         * null defaulting.
         */
        public String getActivityIndicator() {
            return activityIndicator;
        }
        public void setActivityIndicator(String activityIndicator) {
            this.activityIndicator = activityIndicator;
        }

        public String getProfileName() {
            return ProfileName;
        }
        public void setProfileName(String profileName) {
            ProfileName = profileName;
        }


        public String getProfileType() {
            return profileType;
        }
        public void setProfileType(String profileType) {
            this.profileType = profileType;
        }

        public String getEventKey() {
            return eventKey;
        }
        public void setEventKey(String eventKey) {
            this.eventKey = eventKey;
        }

        public String getFileName() {
            return fileName;
        }
        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getProfileKey() {
            return profileKey;
        }
        public void setProfileKey(String profileKey) {
            this.profileKey = profileKey;
        }

        public String getNote() {
            return Note;
        }
        public void setNote(String note) {
            Note = note;
        }

        public String getExhibitorBooth() {
            return exhibitorBooth;
        }
        public void setExhibitorBooth(String exhibitorBooth) {
            this.exhibitorBooth = exhibitorBooth;
        }

        public String getExhibitorContactPerson() {
            return exhibitorContactPerson;
        }
        public void setExhibitorContactPerson(String exhibitorContactPerson) {
            this.exhibitorContactPerson = exhibitorContactPerson;
        }

        public String getExhibitorEmail() {
            return exhibitorEmail;
        }
        public void setExhibitorEmail(String exhibitorEmail) {
            this.exhibitorEmail = exhibitorEmail;
        }

        public String getExhibitorPhone() {
            return exhibitorPhone;
        }
        public void setExhibitorPhone(String exhibitorPhone) {
            this.exhibitorPhone = exhibitorPhone;
        }

        public String getActivityDate() {
            return activityDate;
        }
        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public String getActivityTime() {
            return activityTime;
        }
        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }


        public String getSponsorWebsite() {
            return sponsorWebsite;
        }
        public void setSponsorWebsite(String sponsorWebsite) {
            this.sponsorWebsite = sponsorWebsite;
        }

        public String getSponsorPhone() {
            return sponsorPhone;
        }
        public void setSponsorPhone(String sponsorPhone) {
            this.sponsorPhone = sponsorPhone;
        }

        public String getSponsorEmail() {
            return sponsorEmail;
        }
        public void setSponsorEmail(String sponsorEmail) {
            this.sponsorEmail = sponsorEmail;
        }

        public String getPresenterWebsite() {
            return presenterWebsite;
        }
        public void setPresenterWebsite(String presenterWebsite) {
            this.presenterWebsite = presenterWebsite;
        }

        public String getPresenterPhone() {
            return presenterPhone;
        }
        public void setPresenterPhone(String presenterPhone) {
            this.presenterPhone = presenterPhone;
        }

        public String getPresenterEmail() {
            return presenterEmail;
        }
        public void setPresenterEmail(String presenterEmail) {
            this.presenterEmail = presenterEmail;
        }


    }


}
