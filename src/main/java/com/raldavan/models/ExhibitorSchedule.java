package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the exhibitor appointment schedule (Event/Exhibitor/Schedules): the exhibitor's
 * bookable appointment blocks. Each Schedule is one block of one day, from StartTime to EndTime
 * ("h:mm AM/PM"), with the number of free slots left; ExhibitorAppointmentHeaderKey is the key
 * that a booking (Event/Exhibitor/ScheduleAppointment) names.
 */
public class ExhibitorSchedule {

    /**
     * Null when the answer has no "Schedules" key; callers must check before iterating.
     */
    @SerializedName("Schedules")
    ArrayList<Schedule> Schedules = null;

    public ArrayList<Schedule> getSchedules() {
        return Schedules;
    }

    /** One appointment block. Date is the service's date string, "/Date(<millis><offset>)/". */
    public static class Schedule {

        /**
         * This key, not Date or the times, identifies the block when booking an appointment.
         */
        @SerializedName("ExhibitorAppointmentHeaderKey")
        String ExhibitorAppointmentHeaderKey = null;

        /**
         * Raw service text; setDate lets the screen replace it, while the parsed day goes in
         * dateSecond.
         */
        @SerializedName("Date")
        String Date = null;

        @SerializedName("FormattedDate")
        String FormattedDate = null;

        @SerializedName("StartTime")
        String StartTime = null;

        @SerializedName("EndTime")
        String EndTime = null;

        /**
         * The "0" default holds only when the key is absent; an explicit JSON null overwrites it,
         * which getNoOfSlots maps back to "0".
         */
        @SerializedName("NoOfSlots")
        String NoOfSlots = "0";

        /** The block's day in milliseconds; set by the screen, not read from the JSON. */
        transient long dateSecond;

        public String getExhibitorAppointmentHeaderKey() {
            return ExhibitorAppointmentHeaderKey;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getFormattedDate() {
            return FormattedDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        /** Free slots left in the block, as the service sends it ("0" when fully booked). */
        public String getNoOfSlots() {
            return NoOfSlots == null ? "0" : NoOfSlots;
        }

        public long getDateSecond() {
            return dateSecond;
        }

        public void setDateSecond(long dateSecond) {
            this.dateSecond = dateSecond;
        }
    }
}
