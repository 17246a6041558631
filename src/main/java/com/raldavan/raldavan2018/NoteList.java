/*
 * Holds one note record as plain mutable fields: exhibitor contact details, an activity's name,
 * date, time and notes, a note type, a millisecond timestamp, and key and profile-type strings.
 * Each field has a getter and setter pair that stores or returns the value exactly as given, with
 * no validation, trimming or formatting, so the class enforces no rules between fields and any
 * string left unset reads back as null.
 */
package com.raldavan.raldavan2018;

public class NoteList {
    /**
     * Every string field starts as null rather than an empty string, so code reading a field that
     * was never set must handle null.
     */
    private String Activityname=null;
    private String activityIndicator=null;
    private String exhibitorBooth=null;
    private String Employer=null;
    private String Title=null;
    private String exhibitorContactPerson=null;
    private String Phone=null;
    private String Email=null;
    private String Website=null;

    /**
     * Date and time are kept as separate unparsed strings, so any sorting or comparison by date
     * must be done by the caller after parsing them.
     */
    private String ActivityDate=null;
    private String ActivityTime=null;
    private String ActivityNotes=null;
    private String noteType=null;
    /**
     * Unlike the string fields this is a primitive, so an unset timestamp reads as 0 rather than
     * null.
     */
    private long milliseconds;
    private String ActivityKey=null;
    private String ActivityProfileType=null;
    private String PresenterProfileType=null;

    public String getEmployer() {
        return Employer;
    }

    public void setEmployer(String Employer) {
        this.Employer = Employer;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getExhibitorBooth() {
        return exhibitorBooth;
    }

    public void setExhibitorBooth(String exhibitorBooth) {
        this.exhibitorBooth = exhibitorBooth;
    }

    public String getExhibitorContactPerson() {
        return exhibitorContactPerson;
    }

    public void setExhibitorContactPerson(String exhibitorContactPerson) {
        this.exhibitorContactPerson = exhibitorContactPerson;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }



    public String getActivityIndicator() {
        return activityIndicator;
    }

    public void setActivityIndicator(String activityIndicator) {
        this.activityIndicator = activityIndicator;
    }

    public String getActivityname() {
        return Activityname;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without needing this.
     */
    public void setActivityname(String activityname) {
        Activityname = activityname;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        ActivityTime = activityTime;
    }

    public String getActivityNotes() {
        return ActivityNotes;
    }

    public void setActivityNotes(String activityNotes) {
        ActivityNotes = activityNotes;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }
    public long getMilliseconds() {
        return milliseconds;
    }
    /**
     * Returns the value it just stored, so a caller can set and use the timestamp in one
     * expression, for example long t = note.setMilliseconds(1000) gives t equal to 1000; every
     * other setter here returns nothing.
     */
    public long setMilliseconds(long milliseconds) {
        return this.milliseconds = milliseconds;
    }public String getActivityKey() {
        return ActivityKey;
    }

    public void setActivityKey(String ActivityKey) {
        this.ActivityKey = ActivityKey;
    }

    public String getActivityProfileType() {
        return ActivityProfileType;
    }

    public void setActivityProfileType(String ActivityProfileType) {
        this.ActivityProfileType= ActivityProfileType;
    }
    public String getPresenterProfileType() {
        return PresenterProfileType;
    }

    public void setPresenterProfileType(String PresenterProfileType) {
        this.PresenterProfileType= PresenterProfileType;
    }
}
