package com.raldavan.raldavan2018;

/**
 * Holds one notification's display values: title, description, dates with their headings, an
 * update key and a read flag. The fields have package access, so code in this package can read
 * them directly as well as through the getters and setters, none of which validate or convert what
 * they store.
 */
public class NotificationsList {
    String NotificationTitle=null;
    String NotificationDesc=null;
    String NotificationDate=null;
    String NotificationDescHeading=null;
    String NotificationDateHeading=null;
    int NotificationPriority=0;
    String NotificationAlertDate=null;
    boolean isRead=false;
    /**
     * Key identifying one event update notification, the same key name used to match entries
     * elsewhere in the app.
     */
    String EUP_EventUpdateKEY=null;

    public String getEUP_EventUpdateKEY() {
        return EUP_EventUpdateKEY;
    }

    public void setEUP_EventUpdateKEY(String EUP_EventUpdateKEY) {
        this.EUP_EventUpdateKEY = EUP_EventUpdateKEY;
    }

    /**
     * The flag starts false, so an item counts as unread until setRead(true) is called.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setNotificationAlertDate(String date){
        NotificationAlertDate=date;
    }
    public String getNotificationAlertDate(){
        return NotificationAlertDate;
    }

    public void setNotificationTitle(String title){
        NotificationTitle=title;
    }
    public String getNotificationTitle(){
        return NotificationTitle;
    }
    public void setNotificationDesc(String desc){
        NotificationDesc=desc;
    }
    public String getNotificationDesc(){
        return NotificationDesc;
    }

    public void setNotificationDate(String date){
        NotificationDate=date;
    }

    public String getNotificationDate(){
        return NotificationDate;
    }

    public void setNotificationDescHeading(String deschead){
        NotificationDescHeading=deschead;
    }
    public String getNotificationDescHeading(){
        return NotificationDescHeading;
    }
    public void setNotificationDateHeading(String dateHeading){
        NotificationDateHeading=dateHeading;
    }
    public String getNotificationDateHeading(){
        return NotificationDateHeading;
    }
}
