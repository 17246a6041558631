/*
 * Maps a schedule settings JSON object through Gson. The outer class wraps the value found under
 * "Settings", and the inner class holds show or hide flags and labels for the activity, agenda,
 * my-schedule, upcoming and track views, plus two key strings. Flags default to false and labels
 * to null, matching Java's defaults, so a key absent from the JSON reads as hidden with no label.
 * The classes only store values, and neither one decides what is displayed.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class ScaheduleSettings {

    /**
     * Stays null when the JSON has no "Settings" object, so callers must check getSetting() for
     * null before reading any flag.
     */
    @SerializedName("Settings")
    SchedulSetting setting=null;

    public SchedulSetting getSetting() {
        return setting;
    }

    public void setSetting(SchedulSetting setting) {
        this.setting = setting;
    }

    /**
     * A non-static inner class: creating one by hand needs an enclosing instance, as outer.new
     * SchedulSetting(). Each Display flag pairs with a Label string by name, but nothing here ties
     * them together, so a label is still returned when its flag is false.
     */
    public class SchedulSetting
    {
        @SerializedName("ActivityLabel")
        String ActivityLabel=null;
        @SerializedName("AgendaLabel")
        String AgendaLabel=null;
        @SerializedName("ClientEventKey")
        String ClientEventKey=null;
        @SerializedName("DisplayActivity")
        boolean DisplayActivity=false;
        @SerializedName("DisplayAgenda")
        boolean DisplayAgenda=false;
        @SerializedName("DisplayMySchedule")
        boolean DisplayMySchedule=false;
        @SerializedName("DisplayUpcoming")
        boolean DisplayUpcoming=false;
        @SerializedName("MyScheduleLabel")
        String MyScheduleLabel=null;
        /**
         * Both key fields are opaque strings, stored and returned without any check.
         */
        @SerializedName("ScheduleSettingKey")
        String ScheduleSettingKey=null;
        @SerializedName("UpcomingLabel")
        String UpcomingLabel=null;
        /**
         * These two fields come last, while their accessors come first. Declaration order has no
         * effect on Gson, which matches by annotation key.
         */
        @SerializedName("DisplayTrack")
        boolean DisplayTrack=false;
        @SerializedName("TrackLabel")
        String TrackLabel=null;

        public boolean isDisplayTrack() {
            return DisplayTrack;
        }

        public void setDisplayTrack(boolean displayTrack) {
            DisplayTrack = displayTrack;
        }

        public String getTrackLabel() {
            return TrackLabel;
        }

        public void setTrackLabel(String trackLabel) {
            TrackLabel = trackLabel;
        }

        public String getActivityLabel() {
            return ActivityLabel;
        }

        public void setActivityLabel(String activityLabel) {
            ActivityLabel = activityLabel;
        }

        public String getAgendaLabel() {
            return AgendaLabel;
        }

        public void setAgendaLabel(String agendaLabel) {
            AgendaLabel = agendaLabel;
        }

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        public boolean isDisplayActivity() {
            return DisplayActivity;
        }

        public void setDisplayActivity(boolean displayActivity) {
            DisplayActivity = displayActivity;
        }

        public boolean isDisplayAgenda() {
            return DisplayAgenda;
        }

        public void setDisplayAgenda(boolean displayAgenda) {
            DisplayAgenda = displayAgenda;
        }

        public boolean isDisplayMySchedule() {
            return DisplayMySchedule;
        }

        public void setDisplayMySchedule(boolean displayMySchedule) {
            DisplayMySchedule = displayMySchedule;
        }

        public boolean isDisplayUpcoming() {
            return DisplayUpcoming;
        }

        public void setDisplayUpcoming(boolean displayUpcoming) {
            DisplayUpcoming = displayUpcoming;
        }

        public String getMyScheduleLabel() {
            return MyScheduleLabel;
        }

        public void setMyScheduleLabel(String myScheduleLabel) {
            MyScheduleLabel = myScheduleLabel;
        }

        public String getScheduleSettingKey() {
            return ScheduleSettingKey;
        }

        public void setScheduleSettingKey(String scheduleSettingKey) {
            ScheduleSettingKey = scheduleSettingKey;
        }

        public String getUpcomingLabel() {
            return UpcomingLabel;
        }

        public void setUpcomingLabel(String upcomingLabel) {
            UpcomingLabel = upcomingLabel;
        }
    }

}
