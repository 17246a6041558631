package com.android.calendarview;

import java.util.Calendar;

/**
 * One block in a WeekView: the served com.alamkanak.weekview.WeekViewEvent (id, name, start, end,
 * colour) plus the appointment texts that the exhibitor schedule hands on when a block is
 * clicked: the shown date, the appointment header key, the start and end times as the service
 * wrote them, and the service's own date string.
 */
public class WeekViewEvent extends com.alamkanak.weekview.WeekViewEvent {

    private String mDate;
    private String mExhibitorAppointmentHeaderKey;
    /**
     * Kept as the service wrote them, never parsed here, and apart from the Calendar start and
     * end.
     */
    private String mFormatedStartTime;
    private String mFormatedEndTime;
    private String mLongdate;

    /**
     * The appointment texts stay null unless the nine-argument constructor sets them; there are no
     * setters.
     */
    public WeekViewEvent() {
        super();
    }

    /**
     * Leaves every appointment text null.
     */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        super(id, name, startTime, endTime);
    }

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, String date,
                         String exhibitorAppointmentHeaderKey, String formatedStartTime,
                         String formatedEndTime, String longdate) {
        super(id, name, startTime, endTime);
        mDate = date;
        mExhibitorAppointmentHeaderKey = exhibitorAppointmentHeaderKey;
        mFormatedStartTime = formatedStartTime;
        mFormatedEndTime = formatedEndTime;
        mLongdate = longdate;
    }

    public String getDate() {
        return mDate;
    }

    public String getExhibitorAppointmentHeaderKey() {
        return mExhibitorAppointmentHeaderKey;
    }

    public String getFormatedStartTime() {
        return mFormatedStartTime;
    }

    public String getFormatedEndTime() {
        return mFormatedEndTime;
    }

    public String getLongdate() {
        return mLongdate;
    }

}
