/*
 * Typed access to a Parse "AbuseReport" record. The reported photo and activity are stored as
 * pointers to other Parse objects, and the reporting user as a ParseUser. The reason, deleted
 * flag, status and admin notes are stored as strings, with each column named by a Constants key.
 */
package com.raldavan.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * The annotation binds this subclass to the server class named AbuseReport, so saves and queries
 * of it use that class.
 */
@ParseClassName("AbuseReport")
public class AbuseReport extends ParseObject{
	
	public ParseObject getPhoto() {
        return getParseObject(Constants.PARSE_ABUSE_REPORT_PHOTO);
    }

    public void setPhoto(ParseObject Photo) {
    	put(Constants.PARSE_ABUSE_REPORT_PHOTO, Photo);
    }
    
    public ParseObject getActivity() {
        return getParseObject(Constants.PARSE_ABUSE_REPORT_ACTIVITY);
    }

    public void setActivity(ParseObject Activity) {
    	put(Constants.PARSE_ABUSE_REPORT_ACTIVITY, Activity);
    }
    
    public ParseUser getFromUser() {
        return getParseUser(Constants.PARSE_ABUSE_REPORT_FMUSER);
    }

    public void setFromUser(ParseUser fromUser) {
        put(Constants.PARSE_ABUSE_REPORT_FMUSER, fromUser);
    } 
    
    public String getReason() {
        return getString(Constants.PARSE_ABUSE_REPORT_REASON);
    }

    public void setReason(java.lang.String Reason) {
    	put(Constants.PARSE_ABUSE_REPORT_REASON, Reason);
    }
    
    /**
     * The deleted flag is a string value, not a boolean.
     */
    public String getIsDeleted() {
        return getString(Constants.PARSE_ABUSE_REPORT_ISDEL);
    }

    public void setIsDeleted(java.lang.String IsDeleted) {
    	put(Constants.PARSE_ABUSE_REPORT_ISDEL, IsDeleted);
    } 
    
    public String getStatus() {
        return getString(Constants.PARSE_ABUSE_REPORT_STATUS);
    }

    public void setStatus(java.lang.String Status) {
    	put(Constants.PARSE_ABUSE_REPORT_STATUS, Status);
    } 
    
    public String getAdminNotes() {
        return getString(Constants.PARSE_ABUSE_REPORT_ADMIN_NOTES);
    }

    public void setAdminNotes(java.lang.String AdminNotes) {
    	put(Constants.PARSE_ABUSE_REPORT_ADMIN_NOTES, AdminNotes);
    }
}
