/*
 * Gson fills the Attendee list and each Leads entry by the serialized names shown; the setters let
 * the caller replace the name, title, employer, contact and profile key of an entry after parsing,
 * while EventUserProfileKey can only come from the JSON.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The event data service's answer to Event/LeadInfo (an attendee looked up by first name, last
 * name and email when a scanned badge or vCard holds no keys): {"Attendee": [ {...}, ... ]}.
 */
public class SingleAttendeeModel {

    /**
     * Stays null when the answer has no "Attendee" key, so a caller must check for null before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Attendee")
    ArrayList<Leads> Attendee = null;

    /**
     * Returns the parsed list itself, so entries changed through it are changed in this model too.
     */
    public ArrayList<Leads> getAttendee() {
        return Attendee;
    }

    /** One attendee of the answer; every field is null when its key is absent. */
    public static class Leads {
        /**
         * The one key of an entry that has a setter, so a caller can fill it in when the answer
         * lacks it.
         */
        @SerializedName("UserProfileKey")
        String UserProfileKey = null;

        @SerializedName("EventUserProfileKey")
        String EventUserProfileKey = null;

        @SerializedName("FirstName")
        String FirstName = null;

        @SerializedName("LastName")
        String LastName = null;

        @SerializedName("Email")
        String Email = null;

        @SerializedName("Title")
        String Title = null;

        @SerializedName("Employer")
        String Employer = null;

        @SerializedName("Phone")
        String Phone = null;

        /**
         * Null when the answer leaves the key out, as for every getter of this class.
         */
        public String getUserProfileKey() {
            return UserProfileKey;
        }

        public void setUserProfileKey(String userProfileKey) {
            UserProfileKey = userProfileKey;
        }

        public String getEventUserProfileKey() {
            return EventUserProfileKey;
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

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String employer) {
            Employer = employer;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }
}
