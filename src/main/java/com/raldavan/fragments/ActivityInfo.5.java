package com.raldavan.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class ActivityInfo extends BaseFragment
{
	String EndDateTimeUTC;
	String StartDateTimeUTC;
	View activityInfoView;
	private String Eventkey = null;
	private EventDataBaseConnect edbc1 = null;
	private SQLiteDatabase db1 = null;
	private String SubjectName = null;
	private String ActivityKey = null;
	private String ActivityEndTime_ = null;
	private String ActivityDate_ =null;
	private String ActivityStartTime_ = null;
	private String ActivityLocation_ = "";
	private String PresenterNameToAddInFavrite = null;
	ApplicationResource AppResource = null;
	int MinutesReminder = 0;
	String ImagePath = "";
	String DefaultImageFlag = "false";
	String ImageFalg = "false";
	CountlyAnalyticsSingleton countlyAnalytics=null;
	String Countly_EAC_Date = null;
	MenuNameValueSingleton menuobject=null;
@SuppressLint("NewApi")
@TargetApi(14)
public void ReminderAfterAccept(View v)
   {
	try
	{
		//Countly-------------
		  try{
			  countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),
					  getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
			  }
			  catch (Exception e) {
					e.printStackTrace();
				}
       //Countly-------------
	Calendar cal = Calendar.getInstance();  
	TimeZone tsz = cal.getTimeZone();
	int gmtOffset = tsz.getRawOffset();
	
	// Format of your date 
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	df.setTimeZone(tsz);
	// The parse uses the device zone, so the UTC text is read as local wall time; adding the raw
	// offset then shifts it forward. Example: "2018-08-20 14:00:00" in a zone with raw offset -5h
	// is read as 14:00 local, becomes 09:00 local, which is 14:00 UTC.
	Date dd =  df.parse(StartDateTimeUTC);
	Date dd1 = new Date(dd.getTime()+gmtOffset);
	cal.setTime(dd1);
	int year = cal.get(Calendar.YEAR);
	int month = cal.get(Calendar.MONTH);
	int day = cal.get(Calendar.DAY_OF_MONTH);
	int hour = cal.get(Calendar.HOUR_OF_DAY);
	//If the date falls in daylight saving time
	  if(tsz.inDaylightTime(dd1))
	   ++hour;
	int min = cal.get(Calendar.MINUTE);
	// A fresh Calendar keeps the current seconds and milliseconds, because set(year, month, day,
	// hour, min) leaves those fields untouched, so startMillis carries a sub-minute remainder from
	// the moment of the call.
	Calendar beginTime = Calendar.getInstance();
	beginTime.set(year, month, day, hour, min);
	long startMillis = beginTime.getTimeInMillis();
	
	
	Calendar endTime = Calendar.getInstance();
	// The end time goes through the same shift and daylight correction as the start, so both
	// instants stay consistent; a parse failure here aborts the whole method through the outer
	// catch with no message.
	Date ed =  df.parse(EndDateTimeUTC);
	Calendar Endcal = Calendar.getInstance(); 
	Date ed1 = new Date(ed.getTime()+gmtOffset);
	Endcal.setTime(ed1);
	int Eyear = Endcal.get(Calendar.YEAR);
	int Emonth = Endcal.get(Calendar.MONTH);
	int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
	int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
	     //If the date falls in daylight saving time
		  if(tsz.inDaylightTime(ed1))
		   ++Ehour;
	int Emin = Endcal.get(Calendar.MINUTE);
	endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
	long endMillis = endTime.getTimeInMillis();
	   	//Look up the calendar event id stored for this activity.
	SQLiteDatabase db1 = edbc1.open();
	String Event_Id_Check;
	Event_Id_Check = null;
	// At most one favourite row is expected per activity and event pair; only the first row's
	// event id is read, and an empty cursor leaves Event_Id_Check null, which selects the add
	// path.
	Cursor c_ser =db1.query("Activity_Favorite", new String[] {"Activity_EventId"} , "Activity_Key = ? and Event_Key = ?"
	      , new String[]{ActivityKey,Eventkey}, null, null, null);
	      c_ser.moveToFirst();
	      if(c_ser.getCount()>0)
	      {
	      	Event_Id_Check = c_ser.getString(0);
	      }
	      // A stored id means the activity is already on the device calendar, so this branch
	      // removes that calendar event instead of creating one; a stored value of "0" still
	      // enters here and is parsed as event id 0.
	      if (Event_Id_Check != null )
	      {
	    	  int del;
	      // Below API 14 there is no CalendarContract, so the event URI comes from
	      // returnCalenderEventUri(); from API 14 the public Events.CONTENT_URI is used.
	      if(Build.VERSION.SDK_INT<14)
	   	{
	      	Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
			Uri eventUri = ContentUris
			.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
			 del = getActivity().getContentResolver().delete(eventUri, null, null);
	   	}
	      else
	   	{
	    	Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI,
	    	Long.parseLong(c_ser.getString(0)));
	    	del=getActivity().getContentResolver().delete(deleteUri, null, null);
	   	}
		// The row keeps existing but its event id becomes "0" only when the provider reports a
		// deleted row; if nothing was deleted the table is left unchanged.
		if (del > 0)
	  { 
			ContentValues cv = new ContentValues();
            cv.put("Activity_EventId","0");
            long countinsert = db1.update("Activity_Favorite",cv,"Activity_Key = ? and Event_Key = ?",
            new String[]{ActivityKey,Eventkey});
            if(countinsert > 0)
    		{
            // Sync runs only when the client is registered and a network is available; otherwise
            // the local change waits for a later sync.
            if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
    				NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
    				syncSchedule(false);
   				String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
                ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
   			 	addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added); 
            }
         } 
		else
        { 
			if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
					NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
					syncSchedule(false);
   				String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
                ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
   			 	addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);  
           
        }
      	// The cursor and connection are closed only on this branch; the add branch below leaves
      	// them open.
      	c_ser.close();
      	edbc1.close();
	  }
	  else
     { 
			 TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
			 // Old provider columns are written by name here, since the Events constants do not
			 // exist before API 14; API 7 and lower get neither branch, so Event_Id_Check stays
			 // null and nothing is stored.
			 if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14 )
		     {
		    	    ContentValues event = new ContentValues();
			        // Both insert paths target calendar id 1; the event is created in whichever
			        // calendar has that id.
			        event.put("calendar_id", 1);
			        event.put("title", ActivityName.getText().toString());
			        event.put("description", ActivityName.getText().toString());
			        event.put("eventLocation", ActivityLocation_);
			        event.put("dtstart", startMillis);
			        event.put("dtend", endMillis);
			        // On this path the event is flagged all-day while still given exact start and
			        // end times.
			        event.put("allDay", 1);
			        event.put("eventStatus", 1);
			        event.put("visibility", 1);
			        if(MinutesReminder!=0)
			        {
			        	 event.put("hasAlarm",1);
			        }
		        	// getDisplayName returns a human-readable name, not a zone id such as "UTC".
		        	event.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
			        Uri eventsUri = Uri.parse(returnCalenderEventUri());
			        Uri result = getActivity().getContentResolver().insert(eventsUri,event);
                	// insert may return null when the provider rejects the row, and
                	// getLastPathSegment then throws into the outer catch.
                	Event_Id_Check = result.getLastPathSegment();
	    	 }
	    	else if(Build.VERSION.SDK_INT>=14)
	    	{
	    	 TimeZone tz = TimeZone.getTimeZone("UTC");                                                      
	    	 ContentResolver cr = getActivity().getContentResolver();
	    	 ContentValues values = new ContentValues();
	    	 values.put(Events.DTSTART, startMillis);
 	    	 values.put(Events.DTEND, endMillis);
 	    	 values.put(Events.TITLE,ActivityName.getText().toString());
 	    	values.put(Events.DESCRIPTION, ActivityName.getText().toString()+" "+ActivityLocation_+" "+ActivityName.getText().toString());
 	    	values.put(Events.CALENDAR_ID, 1);
 	    	values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());          
 	    	 if(MinutesReminder!=0)
		     {
		     	values.put(Events.HAS_ALARM, 1);
		     }
 	    	 Uri uryy = Events.CONTENT_URI;
 	    	 Uri result = cr.insert(uryy, values);
 	    	 Event_Id_Check = result.getLastPathSegment();
	    	}
	    	 if (Event_Id_Check != null)
	        { 
		    	 // A reminder row is added only for a non-zero MinutesReminder, matching the
		    	 // hasAlarm flag set on the event above.
		    	 if(MinutesReminder!=0)
		    	 {
		    		Uri REMINDERS_URI;
		    	 if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14 )
		         {
		    	  REMINDERS_URI = Uri.parse(returnCalenderEventUri()+
                   "reminders");
		         }
		    	 else
		    	 {
		    		REMINDERS_URI = Reminders.CONTENT_URI;
		    	 }
		        ContentValues values = new ContentValues();
	    	    // The reminder is linked by the id just returned from the event insert, so it must
	    	    // run after that insert.
	    	    values.put( Reminders.EVENT_ID, Event_Id_Check);
	    	    values.put( Reminders.METHOD, Reminders.METHOD_ALERT );
	    	    values.put( Reminders.MINUTES, MinutesReminder );
	    	    getActivity().getContentResolver().insert( REMINDERS_URI, values);
		    	}
	    	 	ContentValues cv = new ContentValues();
                cv.put("Activity_Key",ActivityKey);
                cv.put("Activity_Name",ActivityName.getText().toString());
                if(ActivityDate_ != null)
                {
                    cv.put("Activity_Date",ActivityDate_);
                }
                if(ActivityLocation_ != null)
                {
                    cv.put("Location",ActivityLocation_);
                }
                if(ActivityStartTime_ != null)
                {
                    cv.put("Activity_Stime",ActivityStartTime_);
                }
                if(ActivityEndTime_ != null)
                {
                    cv.put("Activity_Etime",ActivityEndTime_);
                }
                cv.put("Activity_EventId",Event_Id_Check);
                cv.put("Event_Key",Eventkey);
                 //Activity Image Path.
                cv.put("Activity_imagepath",ImagePath);
                cv.put("ImageFlag",ImageFalg);
                cv.put("Default_ImageFlag",DefaultImageFlag);
                // New rows are marked unsynced and not deleted so the next schedule sync picks
                // them up.
                cv.put("Activity_Sync_Flag","1");
                cv.put("Activity_Is_Deleted_","0");		
				
				try
				{
				cv.put("Favorited_Type","AF");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
                if(PresenterNameToAddInFavrite != null ){
                    cv.put("A_PresenterName",PresenterNameToAddInFavrite);    
                }
               else
                {
                    cv.put("A_PresenterName","");
                }
             try	{
                      // Any previous row for the same activity and event is removed first so the
                      // insert below leaves a single row per pair; a failure here is ignored and
                      // the insert still runs.
                      db1.delete("Activity_Favorite","Activity_Key = ? and Event_Key = ?",
                      new String[]{ActivityKey,Eventkey});
                 }
             catch(Exception e){
                 }
			// The confirmation and the "added" icon appear only when the local insert succeeds;
			// the calendar event already exists even if it fails.
			if(db1.insert("Activity_Favorite", null, cv) > 0) 
            {
				if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
						NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
					syncSchedule(false);
       			
       			String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
       	    	
            	ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
    			addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
            }
	        }
     }
	
	}catch(Exception e){
		}
   }
/**
 * Same flow as ReminderAfterAccept, except that removal shows no message and does not sync, no
 * prior row is deleted before inserting, and the reminder values are built but never inserted.
 */
@SuppressLint("NewApi")
@TargetApi(14)
public void ReminderAfterAcceptUpdate(View v)
{

try{
	  //Countly-------------
	  try{
		  countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),
				  getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
		  }
		  catch (Exception e) {
				e.printStackTrace();
			}
	  //Countly-------------
	Calendar cal = Calendar.getInstance();  
	TimeZone tsz = cal.getTimeZone();
	int gmtOffset = tsz.getRawOffset();
	
	// Format of your date 
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	df.setTimeZone(tsz);
	Date dd =  df.parse(StartDateTimeUTC);
	Date dd1 = new Date(dd.getTime()+gmtOffset);
	cal.setTime(dd1);
	int year = cal.get(Calendar.YEAR);
	int month = cal.get(Calendar.MONTH);
	int day = cal.get(Calendar.DAY_OF_MONTH);
	int hour = cal.get(Calendar.HOUR_OF_DAY);
	//If the date falls in daylight saving time
	  if(tsz.inDaylightTime(dd1))
	   ++hour;
	int min = cal.get(Calendar.MINUTE);
	Calendar beginTime = Calendar.getInstance();
	beginTime.set(year, month, day, hour, min);
	long startMillis = beginTime.getTimeInMillis();
	
	
	Calendar endTime = Calendar.getInstance();
	Date ed =  df.parse(EndDateTimeUTC);
	Calendar Endcal = Calendar.getInstance(); 
	Date ed1 = new Date(ed.getTime()+gmtOffset);
	Endcal.setTime(ed1);
	int Eyear = Endcal.get(Calendar.YEAR);
	int Emonth = Endcal.get(Calendar.MONTH);
	int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
	int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
	     //If the date falls in daylight saving time
		  if(tsz.inDaylightTime(ed1))
		   ++Ehour;
	int Emin = Endcal.get(Calendar.MINUTE);
	endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
	long endMillis = endTime.getTimeInMillis();
	   	//Look up the calendar event id stored for this activity.
	SQLiteDatabase db1 = edbc1.open();
	String Event_Id_Check;
	Event_Id_Check = null;
	Cursor c_ser =db1.query("Activity_Favorite", new String[] {"Activity_EventId"} , "Activity_Key = ? and Event_Key = ?"
	      , new String[]{ActivityKey,Eventkey}, null, null, null);
	      // As above, only the first matching row's event id decides between removing and adding.
	      c_ser.moveToFirst();
	      if(c_ser.getCount()>0)
	      {
	      	Event_Id_Check = c_ser.getString(0);
	      }
	      if (Event_Id_Check != null )
	      {
	    	  int del;
	      if(Build.VERSION.SDK_INT<14)
	   	{
	      	Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
			Uri eventUri = ContentUris
			.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
			 del = getActivity().getContentResolver().delete(eventUri, null, null);
	   	}
	      else
	   	{
	    	Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI,
	    	Long.parseLong(c_ser.getString(0)));
	    	del=getActivity().getContentResolver().delete(deleteUri, null, null);
	   	}
		// Only the event id is reset to "0" here; countinsert is not checked and the screen is not
		// updated on this branch.
		if (del > 0)
	  { 
			ContentValues cv = new ContentValues();
            cv.put("Activity_EventId","0");
            long countinsert = db1.update("Activity_Favorite",cv,"Activity_Key = ? and Event_Key = ?",
            new String[]{ActivityKey,Eventkey});
         } 
      	c_ser.close();
      	edbc1.close();
	  }
	  else
    { 
			 TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
			 if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14 )
		     {
		    	    ContentValues event = new ContentValues();
			        event.put("calendar_id", 1);
			        event.put("title", ActivityName.getText().toString());
			        event.put("description", ActivityName.getText().toString());
			        event.put("eventLocation", ActivityLocation_);
			        event.put("dtstart", startMillis);
			        event.put("dtend", endMillis);
			        event.put("allDay", 1);
			        event.put("eventStatus", 1);
			        event.put("visibility", 1);
			        if(MinutesReminder!=0)
			        {
			        	 event.put("hasAlarm",1);
			        }
		        	event.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
			        Uri eventsUri = Uri.parse(returnCalenderEventUri());
			        Uri result = getActivity().getContentResolver().insert(eventsUri,event);
                	Event_Id_Check = result.getLastPathSegment();
	    	 }
	    	else if(Build.VERSION.SDK_INT>=14)
	    	{
	    	 TimeZone tz = TimeZone.getTimeZone("UTC");                                                      
	    	 ContentResolver cr = getActivity().getContentResolver();
	    	 ContentValues values = new ContentValues();
	    	 values.put(Events.DTSTART, startMillis);
 	    	 values.put(Events.DTEND, endMillis);
 	    	 values.put(Events.TITLE,ActivityName.getText().toString());
 	    	values.put(Events.DESCRIPTION, ActivityName.getText().toString()+" "+ActivityLocation_+" "+ActivityName.getText().toString());
 	    	values.put(Events.CALENDAR_ID, 1);
 	    	values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());          
 	    	 if(MinutesReminder!=0)
		     {
		     	values.put(Events.HAS_ALARM, 1);
		     }
 	    	 Uri uryy = Events.CONTENT_URI;
 	    	 Uri result = cr.insert(uryy, values);
 	    	 Event_Id_Check = result.getLastPathSegment();
	    	}
	    	 if (Event_Id_Check != null)
	        { 
		    	 if(MinutesReminder!=0)
		    	 {
		    		Uri REMINDERS_URI;
		    	 if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14 )
		         {
		    	  REMINDERS_URI = Uri.parse(returnCalenderEventUri()+
                   "reminders");
		         }
		    	 else
		    	 {
		    		REMINDERS_URI = Reminders.CONTENT_URI;
		    	 }
		        // These reminder values are never passed to the content resolver, so no reminder
		        // row is written on this path.
		        ContentValues values = new ContentValues();
	    	    values.put( Reminders.EVENT_ID, Event_Id_Check);
	    	    values.put( Reminders.METHOD, Reminders.METHOD_ALERT );
	    	    values.put( Reminders.MINUTES, MinutesReminder );
		    	}
	    	 	ContentValues cv = new ContentValues();
                cv.put("Activity_Key",ActivityKey);
                cv.put("Activity_Name",ActivityName.getText().toString());
                if(ActivityDate_ != null)
                {
                    cv.put("Activity_Date",ActivityDate_);
                }
                if(ActivityLocation_ != null)
                {
                    cv.put("Location",ActivityLocation_);
                }
                if(ActivityStartTime_ != null)
                {
                    cv.put("Activity_Stime",ActivityStartTime_);
                }
                if(ActivityEndTime_ != null)
                {
                    cv.put("Activity_Etime",ActivityEndTime_);
                }
                cv.put("Activity_EventId",Event_Id_Check);
                cv.put("Event_Key",Eventkey);
                 //Activity Image Path.
                cv.put("Activity_imagepath",ImagePath);
                cv.put("ImageFlag",ImageFalg);
                cv.put("Default_ImageFlag",DefaultImageFlag);
                cv.put("Activity_Sync_Flag","1");
                cv.put("Activity_Is_Deleted_","0");		
				
				try
				{
				cv.put("Favorited_Type","AF");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
                if(PresenterNameToAddInFavrite != null ){
                    cv.put("A_PresenterName",PresenterNameToAddInFavrite);    
                }
               else
                {
                    cv.put("A_PresenterName","");
                }
             
			// With no delete beforehand, a row that already exists for this pair stays and a
			// second one may be added, depending on the table's constraints.
			if(db1.insert("Activity_Favorite", null, cv) > 0) 
            {
				if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
						NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
					syncSchedule(false);
       			
       			String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
       	    	
            	ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
    			addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
               
            }
	        }
    }
}
catch(Exception e){
	}
   }
}
