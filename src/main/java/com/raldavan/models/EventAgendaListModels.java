/*
 * Maps an event agenda response from JSON via Gson: a list of agenda items under "Agendas" and one
 * settings object under "Settings". Each agenda item carries an activity, a date, start and end
 * times, descriptive texts, UTC start and end values, a filter key and a local flag for whether it
 * was added to a personal schedule. The settings object supplies the labels and list heading that
 * go with those texts. Items and settings are separate objects, and nothing here links one to the
 * other beyond their sitting in the same response.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventAgendaListModels {

    /**
     * Filled from the "Agendas" array; it stays null, not empty, when the key is missing, so
     * callers must check it before looping.
     */
    @SerializedName("Agendas")
    ArrayList<Agendas> AG = null;

    /**
     * Holds a single object, and is null when the response has no "Settings" key.
     */
    @SerializedName("Settings")
    AgendaSetting setting = null;

    public ArrayList<Agendas> getAG() {
        return AG;
    }

    public void setAG(ArrayList<Agendas> aG) {
        AG = aG;
    }

    public AgendaSetting getSetting() {
        return setting;
    }

    public void setSetting(AgendaSetting setting) {
        this.setting = setting;
    }

    /**
     * Represents one agenda entry. All JSON-backed values are kept as strings, so any date or time
     * parsing happens wherever they are read.
     */
    public class Agendas {

        /**
         * Marked transient, so Gson neither reads nor writes it. After parsing it is always false,
         * and it changes only through setAddedToMySchedule or direct assignment, since the field
         * is public.
         */
        public transient boolean isAddedToMySchedule = false;

        @SerializedName("EAG_Activity")
        String EAG_Activity = null;

        @SerializedName("EAG_Date")
        String EAG_Date = null;

        @SerializedName("EAG_Description")
        String EAG_Description = null;

        @SerializedName("EAG_DetailInfo")
        String EAG_DetailInfo = null;

        @SerializedName("EAG_EndTime")
        String EAG_EndTime = null;

        @SerializedName("EAG_EventAgendaKEY")
        String EAG_EventAgendaKEY = null;

        @SerializedName("EAG_Notes")
        String EAG_Notes = null;

        @SerializedName("EAG_StartTime")
        String EAG_StartTime = null;

        @SerializedName("EAG_Summary")
        String EAG_Summary = null;

        /**
         * Unlike the fields around them, these two fields have no initializer, but as object
         * fields they still default to null when the key is absent.
         */
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC;

        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC;
        @SerializedName("DataFilterKey")
        String DataFilterKey = null;

        public boolean isAddedToMySchedule() {
            return isAddedToMySchedule;
        }

        public void setAddedToMySchedule(boolean addedToMySchedule) {
            isAddedToMySchedule = addedToMySchedule;
        }

        public String getEAG_Activity() {
            return EAG_Activity;
        }

        public void setEAG_Activity(String eAG_Activity) {
            EAG_Activity = eAG_Activity;
        }

        public String getEAG_Date() {
            return EAG_Date;
        }

        public void setEAG_Date(String eAG_Date) {
            EAG_Date = eAG_Date;
        }

        public String getEAG_Description() {
            return EAG_Description;
        }

        public void setEAG_Description(String eAG_Description) {
            EAG_Description = eAG_Description;
        }

        public String getEAG_DetailInfo() {
            return EAG_DetailInfo;
        }

        public void setEAG_DetailInfo(String eAG_DetailInfo) {
            EAG_DetailInfo = eAG_DetailInfo;
        }

        public String getEAG_EndTime() {
            return EAG_EndTime;
        }

        public void setEAG_EndTime(String eAG_EndTime) {
            EAG_EndTime = eAG_EndTime;
        }

        public String getEAG_EventAgendaKEY() {
            return EAG_EventAgendaKEY;
        }

        public void setEAG_EventAgendaKEY(String eAG_EventAgendaKEY) {
            EAG_EventAgendaKEY = eAG_EventAgendaKEY;
        }

        public String getEAG_Notes() {
            return EAG_Notes;
        }

        public void setEAG_Notes(String eAG_Notes) {
            EAG_Notes = eAG_Notes;
        }

        public String getEAG_StartTime() {
            return EAG_StartTime;
        }

        public void setEAG_StartTime(String eAG_StartTime) {
            EAG_StartTime = eAG_StartTime;
        }

        public String getEAG_Summary() {
            return EAG_Summary;
        }

        public void setEAG_Summary(String eAG_Summary) {
            EAG_Summary = eAG_Summary;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public String getDataFilterKey() {
            return DataFilterKey;
        }

        public void setDataFilterKey(String dataFilterKey) {
            DataFilterKey = dataFilterKey;
        }

        /**
         * Joins the start and end times with " - ", so "09:00" and "10:30" give "09:00 - 10:30".
         * Java string concatenation turns a null part into the text "null", so an item lacking an
         * end time yields "09:00 - null".
         */
        public String getAgendaCombinedTime() {
            return EAG_StartTime + " - " + EAG_EndTime;
        }
    }

    /**
     * Holds the label texts for the agenda's description, detail, notes and summary fields, plus
     * the list page heading; each is null when its key is missing.
     */
    public class AgendaSetting {

        @SerializedName("SAG_DescriptionLabel")
        String SAG_DescriptionLabel = null;

        @SerializedName("SAG_DetailInfoLabel")
        String SAG_DetailInfoLabel = null;

        @SerializedName("SAG_NotesLabel")
        String SAG_NotesLabel = null;

        @SerializedName("SAG_SummaryLabel")
        String SAG_SummaryLabel = null;

        @SerializedName("SAG_ListPageHeading")
        String SAG_ListPageHeading = null;

        public String getSAG_DescriptionLabel() {
            return SAG_DescriptionLabel;
        }

        public void setSAG_DescriptionLabel(String sAG_DescriptionLabel) {
            SAG_DescriptionLabel = sAG_DescriptionLabel;
        }

        public String getSAG_DetailInfoLabel() {
            return SAG_DetailInfoLabel;
        }

        public void setSAG_DetailInfoLabel(String sAG_DetailInfoLabel) {
            SAG_DetailInfoLabel = sAG_DetailInfoLabel;
        }

        public String getSAG_NotesLabel() {
            return SAG_NotesLabel;
        }

        public void setSAG_NotesLabel(String sAG_NotesLabel) {
            SAG_NotesLabel = sAG_NotesLabel;
        }

        public String getSAG_SummaryLabel() {
            return SAG_SummaryLabel;
        }

        public void setSAG_SummaryLabel(String sAG_SummaryLabel) {
            SAG_SummaryLabel = sAG_SummaryLabel;
        }

        public String getSAG_ListPageHeading() {
            return SAG_ListPageHeading;
        }

        public void setSAG_ListPageHeading(String sAG_ListPageHeading) {
            SAG_ListPageHeading = sAG_ListPageHeading;
        }
    }
}
