package com.android.calendarview;

import java.util.Calendar;

/**
 * Gives the texts of a WeekView's day headers and hour labels. The app's form of the served
 * com.alamkanak.weekview.DateTimeInterpreter: the hour label also gets the minute.
 */
public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    /**
     * The WeekView adapter always passes 0 for minutes.
     */
    String interpretTime(int hour, int minutes);
}
