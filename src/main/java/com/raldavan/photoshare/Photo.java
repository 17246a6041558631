/*
 * Gives typed access to the Parse Photo class. Each getter and setter maps one property to a
 * column key from Constants, reading with getString, getParseFile or getParseUser and writing with
 * put. Setters only change the local object, so the values reach the backend only after a caller
 * saves it.
 */
package com.raldavan.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("Photo")
public class Photo  extends ParseObject
{
	/**
	 * Parse creates instances of a registered subclass through this no-argument constructor.
	 */
	public Photo()
    {
        super();
    }

	public ParseUser getPhotoUser() 
	{
    	return getParseUser(Constants.PARSE_PHOTO_USER);
    }

    public void setPhotoUser(ParseUser user)
    {
        put(Constants.PARSE_PHOTO_USER, user);
    }
    
    public ParseFile getPhotoImage()
    {
        return getParseFile(Constants.PARSE_PHOTO_IMAGE);
    }
 
    public void setPhotoImage(ParseFile file)
    {
    	put(Constants.PARSE_PHOTO_IMAGE, file);
    }
    public ParseFile getPhotoThumbnail()
    {
        return getParseFile(Constants.PARSE_PHOTO_THUMB);
    }
 
    public void setPhotoThumbnail(ParseFile file)
    {
    	put(Constants.PARSE_PHOTO_THUMB, file);
    }

    public String getClientKey() {
		return getString(Constants.PARSE_PHOTO_CLIKEY);
	}

    public void setClientKey(String clientKey) {
        put(Constants.PARSE_PHOTO_CLIKEY, clientKey);
    }


    public String getEventKey() {
        return getString(Constants.PARSE_PHOTO_EVTKEY);
    }
    public void setEventKey(String eventKey) {
        put(Constants.PARSE_PHOTO_EVTKEY, eventKey);
    }


    /**
     * The flag is stored and returned as a String, so callers compare text values instead of
     * testing a boolean.
     */
    public String getIsDeleted() {
        return getString(Constants.PARSE_PHOTO_COL_ISDEL);
    }
    public void setIsDeleted(String IsDeleted) {
        put(Constants.PARSE_PHOTO_COL_ISDEL, IsDeleted);
    }


	public void setContent(String content) {
		put(Constants.PARSE_PHOTO_CONTENT, content);
	}
 
	public String getContent() {
        return getString(Constants.PARSE_PHOTO_CONTENT);

	}

}
