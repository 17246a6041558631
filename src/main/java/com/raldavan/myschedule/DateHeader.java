/*
 * Holds one date string for the date row and whether it is the selected entry. DateAdapter reads
 * both and rewrites the flag when a tap is accepted.
 */
package com.raldavan.myschedule;

public class DateHeader {

    String HeaderDate=null;
    boolean isSelected=false;

    public DateHeader(String date,boolean isSelected)
    {
        this.HeaderDate =date;
        this.isSelected =isSelected;
    }
    public String getHeaderDate() {
        return HeaderDate;
    }

    public void setHeaderDate(String headerDate) {
        HeaderDate = headerDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
