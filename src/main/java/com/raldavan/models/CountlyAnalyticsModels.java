/*
 * Holds analytics configuration that Gson reads from JSON. It covers the application's identity
 * and keys, the analytics server address, an event key, an icon and time zone details. Time zone
 * data arrives twice: as four flat string fields and as a nested TimeZoneUTCOffset object with a
 * date-time and an offset in minutes. Every accessor only reads or replaces one field, and any
 * field whose key is missing stays null.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class CountlyAnalyticsModels {
    @SerializedName("AppID")
    String AppID=null;

    @SerializedName("AppKey")
    String AppKey=null;

    @SerializedName("ApplicationName")
    String ApplicationName=null;

    @SerializedName("Category")
    String Category=null;

    @SerializedName("ClientKey")
    String ClientKey=null;

    @SerializedName("CountlyAnalyticsSettingKey")
    String CountlyAnalyticsSettingKey=null;

    /**
     * The server address is stored exactly as received; nothing here checks its form.
     */
    @SerializedName("CountlyURL")
    String CountlyURL=null;

    @SerializedName("IAPEventKey")
    String IAPEventKey=null;

    @SerializedName("Icon")
    String Icon=null;

    /**
     * These flat time zone strings are separate from the nested TimeZone object, and nothing in
     * this class keeps the two consistent.
     */
    @SerializedName("TimeZoneAbbreviation")
    String TimeZoneAbbreviation=null;

    @SerializedName("TimeZoneDisplayName")
    String TimeZoneDisplayName=null;

    @SerializedName("TimeZoneKEY")
    String TimeZoneKEY=null;

    @SerializedName("TimeZoneName")
    String TimeZoneName=null;


    /**
     * The JSON key TimeZoneUTCOffset maps to the field TimeZone, so the accessors are getTimeZone
     * and setTimeZone rather than names that follow the key. The field stays null when the key is
     * absent.
     */
    @SerializedName("TimeZoneUTCOffset")
    TimeZoneUTCOffset TimeZone=null;

    public TimeZoneUTCOffset getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(TimeZoneUTCOffset timeZone) {
        TimeZone = timeZone;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getCountlyURL() {
        return CountlyURL;
    }

    public void setCountlyURL(String countlyURL) {
        CountlyURL = countlyURL;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getClientKey() {
        return ClientKey;
    }

    public void setClientKey(String clientKey) {
        ClientKey = clientKey;
    }

    public String getCountlyAnalyticsSettingKey() {
        return CountlyAnalyticsSettingKey;
    }

    public void setCountlyAnalyticsSettingKey(String countlyAnalyticsSettingKey) {
        CountlyAnalyticsSettingKey = countlyAnalyticsSettingKey;
    }

    public String getIAPEventKey() {
        return IAPEventKey;
    }

    public void setIAPEventKey(String IAPEventKey) {
        this.IAPEventKey = IAPEventKey;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getTimeZoneAbbreviation() {
        return TimeZoneAbbreviation;
    }

    public void setTimeZoneAbbreviation(String timeZoneAbbreviation) {
        TimeZoneAbbreviation = timeZoneAbbreviation;
    }

    public String getTimeZoneDisplayName() {
        return TimeZoneDisplayName;
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName) {
        TimeZoneDisplayName = timeZoneDisplayName;
    }

    public String getTimeZoneKEY() {
        return TimeZoneKEY;
    }

    public void setTimeZoneKEY(String timeZoneKEY) {
        TimeZoneKEY = timeZoneKEY;
    }

    public String getTimeZoneName() {
        return TimeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        TimeZoneName = timeZoneName;
    }





    /**
     * Nested offset record in which both values are strings. OffsetMinutes must be parsed to a
     * number before any arithmetic, and a missing key leaves it null rather than 0.
     */
    public class TimeZoneUTCOffset {

        /**
         * Kept as unparsed text in whatever layout the JSON sends.
         */
        @SerializedName("DateTime")
        String DateTime = null;

        @SerializedName("OffsetMinutes")
        String OffsetMinutes = null;

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String dateTime) {
            DateTime = dateTime;
        }

        public String getOffsetMinutes() {
            return OffsetMinutes;
        }

        public void setOffsetMinutes(String offsetMinutes) {
            OffsetMinutes = offsetMinutes;
        }
    }

}
