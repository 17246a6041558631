/*
 * Typed getters and setters over a Parse "Activity" record describing one user action: its type
 * and content, the users it is from and to, a posted photo pointer, an image path, and the
 * profile, client and event keys. It also holds a device description and a string deleted flag.
 * ActivityFeeds fills one of these in and saves it; each column name comes from Constants.
 */
package com.raldavan.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * This class is for User's Activity
 * 
 */
@ParseClassName("Activity")
public class Activities extends ParseObject
{
    public String getDeviceInfo()
    {
        return getString(Constants.PARSE_ACTIVITY_COL_DEVICE);
    }

    public void setDeviceInfo(String deviceinfo)
    {
    	put(Constants.PARSE_ACTIVITY_COL_DEVICE, deviceinfo);
    }

    public String getActivityImagePath()
    {
        return getString(Constants.PARSE_ACTIVITY_COL_ACTIVITY_IMAGE);
    }

    public void setActivityImagePath(String activityImagePath)
    {
    	put(Constants.PARSE_ACTIVITY_COL_ACTIVITY_IMAGE, activityImagePath);
    }

    public String getProfileKey()
    {
        return getString(Constants.PARSE_PROFILE_KEY);
    }

    public void setProfileKey(String profileKey) {
        put(Constants.PARSE_PROFILE_KEY, profileKey);
    }

    /**
     * Returns a ParseUser pointer, which may not be fetched yet; ActivityFeeds can leave this
     * unset when no user is signed in.
     */
    public ParseUser getFromUser()
    {
        return getParseUser(Constants.PARSE_ACTIVITY_FMUSER);
    }

    public void setFromUser(ParseUser fromUser) {
        put(Constants.PARSE_ACTIVITY_FMUSER, fromUser);
    }
    public ParseUser getToUser()
    {
        return getParseUser(Constants.PARSE_ACTIVITY_TOUSER);
    }

    public void setToUser(ParseUser toUser) {
        put(Constants.PARSE_ACTIVITY_TOUSER, toUser);
    }

    public String getType()
    {
        return getString(Constants.PARSE_ACTIVITY_COL_TYPE);
    }

    public void setType(String type)
    {
    	put(Constants.PARSE_ACTIVITY_COL_TYPE, type);
    }


    public String getContent()
    {
        return getString(Constants.PARSE_ACTIVITY_CONTENT);
    }

    public void setContent(String keyContent)
    {
    	put(Constants.PARSE_ACTIVITY_CONTENT, keyContent);
    }

    public ParseObject getPostedPhoto() {
        return getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO);
    }

    public void setPostedPhoto(ParseObject postedPhoto) {
        put(Constants.PARSE_ACTIVITY_COL_PHOTO, postedPhoto);
    }

    public String getClientKey() {
        return getString(Constants.PARSE_ACTIVITY_CLIKEY);
    }

    public void setClientKey(String clientKey) {
        put(Constants.PARSE_ACTIVITY_CLIKEY, clientKey);
    }

    public String getEventKey() {
        return getString(Constants.PARSE_ACTIVITY_EVTKEY);
    }

    public void setEventKey(String eventKey) {
        put(Constants.PARSE_ACTIVITY_EVTKEY, eventKey);
    }

    public String getIsDeleted() {
        return getString(Constants.PARSE_ACTIVITY_COL_ISDEL);
    }

    /**
     * ActivityFeeds writes "1" for deleted and "0" otherwise.
     */
    public void setIsDeleted(java.lang.String isDeleted) {
        put(Constants.PARSE_ACTIVITY_COL_ISDEL, isDeleted);
    }
}
