/*
 * Builds an Activities record from caller data plus a device description. It then queries the
 * feed-type table, saving the record in the background only when the first matching row has its
 * tracking flag set to 1. addActivityFeeds matches the type and event key and prefixes the image
 * path with the events image base URL. addActivityFeedsImplicitly matches the type only, takes the
 * signed-in user itself and stores the path as given. checkInStatus forwards to addActivityFeeds
 * only when a user is signed in.
 */
package com.raldavan.photoshare;

import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

/**
 * This class is for User's Activity Feeds
 * 
 */
public class ActivityFeeds 
{

	public void checkInStatus(ImageView vv,String ProfileKey,String type,String content,String EventKey,boolean onlycheck,String ImagePath){
		if(ParseUser.getCurrentUser() != null){
			// Uses the signed-in user and the app-wide client key, and always marks the record as
			// not deleted.
			addActivityFeeds(ParseUser.getCurrentUser(), type, content, ApplicationClass.ClientKey, EventKey, ProfileKey, false, ImagePath);
		}
	}

	public void addActivityFeeds(ParseUser u, String type, String content, String ProfileClientKey,String ProfileEventKey,String ProfileKey,boolean isdeleted,String ImagePath)
	{
		final Activities Activity = new Activities();
		Activity.setFromUser(u == null ? null : u);
		Activity.setType(type);
		Activity.setContent(content);
		Activity.setClientKey(ProfileClientKey);
		Activity.setEventKey(ProfileEventKey);
		Activity.setProfileKey(ProfileKey);
		Activity.setIsDeleted(isdeleted == false ? "0" : "1");
		// Stored as the events image base URL followed by ImagePath, so callers pass a path
		// relative to that base.
		Activity.setActivityImagePath(ApplicationClass.EventsUrlImage+ImagePath);
		
		// The device text takes the form VERSION.RELEASE {release} BRAND {brand} and is also
		// written to the debug log.
		StringBuffer buf = new StringBuffer();
        buf.append("VERSION.RELEASE {" + Build.VERSION.RELEASE + "}");
        buf.append(" BRAND {" + Build.BRAND + "}");
        Log.d("build", buf.toString());
        
        Activity.setDeviceInfo(buf.toString());
		
		// The record is not saved yet; whether it is saved depends on the feed-type rows matching
		// this label and event key.
		ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL, type);
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_EVENTKEY, ProfileEventKey);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> feedTypes, ParseException e) {
				if (feedTypes != null && feedTypes.size() > 0) {
					try{
						// Only the first matching row decides. A tracking value of 1 saves the
						// record; any other value, or no rows at all, drops it. The save callback
						// takes no action on the result.
						if(feedTypes.get(0).getInt(Constants.PARSE_ACTIVITY_FEEDS_TACKING_ENABLE)==1){
							Activity.saveInBackground(new SaveCallback() {
											@Override
											public void done(ParseException e) {
											}
							});
						}
					}catch(Exception ex){
						Log.i("ex", e.getMessage());
					}
				}
		  }
		});
	} 
	
	
	public void addActivityFeedsImplicitly(String ProfileType, String ProfileContent, String ProfileClientKey,String ProfileEventKey,String ProfileKey,boolean isdeleted,String ImagePath)
	{
		final Activities Activity = new Activities();
		// If reading the current user throws, the from-user is set to null; with no signed-in user
		// the field is left unset.
		if(ParseUser.getCurrentUser() != null){
			try{
				Activity.setFromUser(ParseUser.getCurrentUser());
			}catch(Exception e1){
				Activity.setFromUser(null);
			}
		}
		Activity.setType(ProfileType);
		Activity.setContent(ProfileContent);
		Activity.setClientKey(ProfileClientKey);
		Activity.setEventKey(ProfileEventKey);
		Activity.setProfileKey(ProfileKey);
		Activity.setIsDeleted(isdeleted == false ? "0" : "1");
		// A null path is stored as an empty string, and no base URL is added here.
		Activity.setActivityImagePath(ImagePath == null ? "" : ImagePath);
		
		StringBuffer buf = new StringBuffer();
        buf.append("VERSION.RELEASE {" + Build.VERSION.RELEASE + "}");
        buf.append(" BRAND {" + Build.BRAND + "}");
        Log.d("build", buf.toString());
        
        Activity.setDeviceInfo(buf.toString());

		ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
		// Only the activity label filters this query, so the first row of that type, whatever its
		// event, decides whether the record is saved.
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL, ProfileType);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> feedTypes, ParseException e) {
				if (feedTypes != null && feedTypes.size() > 0) {
					try{
						if(feedTypes.get(0).getInt(Constants.PARSE_ACTIVITY_FEEDS_TACKING_ENABLE)==1){
							Activity.saveInBackground(new SaveCallback() {
											@Override
											public void done(ParseException e) {

											}
							});
						}
					}catch(Exception ex){
						Log.i("ex", e.getMessage());
					}
				}
		  }
		});
	}
}
