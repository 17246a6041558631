/*
 * Pairs one date, kept both as text and as a long dateSecond value, with the list of FavActivities
 * recorded for it.
 */
package com.raldavan.models;

import java.util.ArrayList;

public class DateAndSessionList {

    String Date = null;
    /**
     * The constructor overwrites this empty list with its argument, stored uncopied, so the field
     * can end up null.
     */
    ArrayList<FavActivities> ListOfSession = new ArrayList<FavActivities>();
    long dateSecond;

    public DateAndSessionList (String date,
                               ArrayList<FavActivities> listOfSession, long dateSecond) {
        Date = date;
        ListOfSession = listOfSession;
        this.dateSecond = dateSecond;
    }

    public long getDateSecond() {
        return dateSecond;
    }

    public void setDateSecond(long dateSecond) {
        this.dateSecond = dateSecond;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public ArrayList<FavActivities> getListOfSession() {
        return ListOfSession;
    }

    public void setListOfSession(ArrayList<FavActivities> listOfSession) {
        ListOfSession = listOfSession;
    }

}
