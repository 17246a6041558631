/*
 * Runs a schedule download off the main thread and merges it into the local favorites tables.
 * onPreExecute builds a progress dialog, doInBackground reads the URL given as the first parameter
 * into one string, and onPostExecute dismisses the dialog, passes that string to
 * insertSyncedRecords and then fires the optional calenderResume callback. insertSyncedRecords
 * first deletes local schedules that the response no longer lists, then updates or inserts each
 * record into Activity_Favorite or Agenda_Favorite depending on its ScheduleType. The shared db1
 * and edbc1 fields carry the connection opened in insertSyncedRecords into the four update and
 * insert helpers, which never open one themselves. Newly inserted custom schedules also get a
 * device calendar event, and its id is stored with the row.
 */
package com.raldavan.raldavan2018;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;

// Downloads the user's synced schedules from the server and stores them in the local database.
public  class SyncSchedulesOnLogInAsyncTask extends AsyncTask<String, Integer, String>{
	String scheduleJsonString=null; 
	Context context=null;
	ProgressDialog pd=null;
	/**
	 * db1 and edbc1 are reassigned by every open in insertSyncedRecords and
	 * deleteRecordsNotPresentInResponse, and the helper methods write through whatever db1 holds
	 * when they are called.
	 */
	SQLiteDatabase db1=null;
	EventDataBaseConnect edbc1=null; 
	/**
	 * When false, the dialog is still built in onPreExecute but is never shown.
	 */
	boolean displayPrograssDialog=false;
	/**
	 * Null when the two-argument constructor is used, and then no callback runs after a sync.
	 */
	calenderResume instance_calenderResume = null;
	
	 /**
	  * Called on the main thread from onPostExecute after any response other than the
	  * no-connection marker has been processed.
	  */
	 public static interface calenderResume{
		 public void  callCalenderOnResume();
	 }

	public SyncSchedulesOnLogInAsyncTask(Context context,boolean displayPrograssDialog)
	{
		this.scheduleJsonString=this.scheduleJsonString;
		this.context=context;
		this.displayPrograssDialog=displayPrograssDialog;

	}

    public SyncSchedulesOnLogInAsyncTask(Context context,boolean displayPrograssDialog,calenderResume instance_resume)
    {
        this.scheduleJsonString=this.scheduleJsonString;
        this.context=context;
        this.displayPrograssDialog=displayPrograssDialog;
        this.instance_calenderResume = instance_resume;

    }


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		
		// The dialog is always created so that onPostExecute can check and dismiss it whichever
		// way the task ends, and setCancelable(false) stops the user from closing it during the
		// download.
		pd = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
	    pd.setCancelable(false);
	    pd.setMessage("Syncing schedule");
	    
	    
	    if(displayPrograssDialog==true)
	    {
	    	pd.show();
	    }
	
	}
		
	@Override
	protected String doInBackground(String...params) 
	{
		HttpURLConnection urlConnection = null;
		StringBuilder result = new StringBuilder();
		try {
			// params[0] must be the full request URL; an empty params array throws here and yields
			// the no-connection marker.
			URL url = new URL(params[0]);
			urlConnection = (HttpURLConnection) url.openConnection();
		
			
			// getInputStream performs the request; for an error status HttpURLConnection throws an
			// IOException here, which also ends in the marker.
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			urlConnection.getResponseCode();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			// Lines are appended without separators, so the result is the body with its line
			// breaks removed.
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			return result.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, from a bad URL to a read error, returns this fixed marker string rather
			// than null, and onPostExecute compares against it.
			return "falseNoConnetion";
		}
		finally {
		
		
			// Runs on both the success and the failure path, so the connection is released after
			// the body has been read or the read has failed.
			if(urlConnection!=null)
				urlConnection.disconnect();
		}
	
	
	}
	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
	
		// Everything except the marker, including an empty body or non-JSON text, goes to
		// insertSyncedRecords, where a JSONException on parsing leaves the database unchanged.
		if(!result.equalsIgnoreCase("falseNoConnetion"))
		{
			

			if(context !=null)
			{
				if(pd!=null)
				{	if(pd.isShowing())
					{
						pd.dismiss();
					}
				}
			}
			
			
			insertSyncedRecords(result);
			
			// The callback runs after the merge even if parsing failed inside insertSyncedRecords,
			// because that method swallows its JSON errors; only the no-connection path skips it.
			if(instance_calenderResume!= null)
			{
				instance_calenderResume.callCalenderOnResume();
			}
			
			
		}
		else
		{
			
			// On the failure path the dialog is dismissed, but nothing is written and no callback
			// runs.
			if(context !=null)
			{
				if(pd!=null)
				{	if(pd.isShowing())
					{
						pd.dismiss();
					}
				}
			}
		}
	}
	
	// Stores the schedules downloaded from the server in the mobile DB.
	public void insertSyncedRecords(String result)
	{	
		try
		{
			JSONObject jMainObj=new JSONObject(result);
			
			// A missing Result object or IsSuccess field throws JSONException, which is caught at
			// the end, so nothing is deleted or written.
			JSONObject jObjResult=jMainObj.getJSONObject("Result");
			
			if(jObjResult.getBoolean("IsSuccess"))
			{
				// EventKey scopes every delete, lookup, update and insert below, and a missing key
				// throws before any change is made.
				String EventKeyFromResponse=jMainObj.getString("EventKey");
				
				jMainObj.getString("UserProfileKey");
				
				// Defaults to an empty array when Schedules is absent or unreadable; the delete
				// step then finds no keys to keep and removes every local schedule that
				// getAllSchedulesArray returns for the event.
				JSONArray jArraySchedules=new JSONArray();
				
				
				if(NetworkCheck.nullCheckWithField(jMainObj, "Schedules"))
				{
					try
					{
						jArraySchedules=jMainObj.getJSONArray("Schedules");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				// Deleting runs before the upsert loop, so records the server still lists survive
				// and are then refreshed below.
				deleteRecordsNotPresentInResponse(EventKeyFromResponse,jArraySchedules);


					
				
				if(jArraySchedules.length()>0)
				{
					for(int i=0;i<jArraySchedules.length();i++)
					{
						JSONObject jObjRecord=jArraySchedules.getJSONObject(i);
						
						String LocalKey="";
						String ScheduleDate="";
						String ScheduleEndTime="";
						String ScheduleLocationDescription="";
						String ScheduleName="";
						String ScheduleStartTime="";
						
						String ScheduleType="";
						
						// Fields that fail nullCheckWithField stay empty strings rather than null,
						// so the helpers' null checks let them through and they are stored as
						// empty text.
						if(NetworkCheck.nullCheckWithField(jObjRecord, "LocalKey"))
							LocalKey=jObjRecord.getString("LocalKey");
						
						if(NetworkCheck.nullCheckWithField(jObjRecord, "ScheduleType"))
							ScheduleType=jObjRecord.getString("ScheduleType");
						
						int isDeleted=0;
						
						// DeleteFlag is read without a guard; if it is missing or not a boolean,
						// getBoolean throws and the outer catch stops processing this record and
						// all later ones.
						if(jObjRecord.getBoolean("DeleteFlag"))
							isDeleted=1;
					
						if(NetworkCheck.nullCheckWithField(jObjRecord, "Company"))
							{
								jObjRecord.getString("Company");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "Email"))
							{
								jObjRecord.getString("Email");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "FirstName"))
							{
								jObjRecord.getString("FirstName");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "LastName"))
							{
								jObjRecord.getString("LastName");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "Phone"))
							{
								jObjRecord.getString("Phone");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "ScheduleDate"))
						{
							// The date is stored as UTC milliseconds.
							long milliseconds=0;
							try
							{
								SimpleDateFormat sdf;
						 			// For "03/15/2018" the UTC parse gives midnight,
						 			// 1521072000000, which is stored as that decimal string; an
						 			// unparseable date stores "0".
						 			sdf = new SimpleDateFormat("MM/dd/yyyy");
							
						 			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						 			String sDateStr =jObjRecord.getString("ScheduleDate");
							

							           Date d = sdf.parse(sDateStr);
							           milliseconds = d.getTime();
							        	}
							catch(ParseException ex)
							{
								milliseconds =0;
								ex.printStackTrace();
							}
							ScheduleDate= String.valueOf(milliseconds);
						}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "ScheduleEndTime"))
							{
								ScheduleEndTime=jObjRecord.getString("ScheduleEndTime");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "ScheduleLocationDescription"))
							{
								ScheduleLocationDescription=jObjRecord.getString("ScheduleLocationDescription");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "ScheduleName"))
							{
								ScheduleName=jObjRecord.getString("ScheduleName");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "ScheduleStartTime"))
							{
								ScheduleStartTime=jObjRecord.getString("ScheduleStartTime");
							}
						if(NetworkCheck.nullCheckWithField(jObjRecord, "Title"))
							{
								jObjRecord.getString("Title");
							}
	
						// The update and insert helpers write through db1, so db1 must be opened
						// before they are called. A fresh connection is opened for each record and closed after it.
						edbc1=new EventDataBaseConnect(context);
						db1=edbc1.open();
						
						// msh only answers the existence checks, and all writes go through db1.
						MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(context);
						
						
							try
							{
								
								
								// The four activity-style types share Activity_Favorite and the
								// agenda type uses Agenda_Favorite; a ScheduleType matching none
								// of them, including an empty one, is skipped but still opens and
								// closes a connection.
								if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))||ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))||ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))||ScheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule)))
								 {
									
									// A positive count means a row already exists for this event
									// and key, so it is updated in place; zero leads to an insert.
									int number_Records_Update = msh.isRecordExistInACTIVITY_FAVOURITE_TABLE(context,EventKeyFromResponse, LocalKey);
									
										
										if(number_Records_Update >0)
										{
										
											updateOther(LocalKey, EventKeyFromResponse, ScheduleName, ScheduleDate, ScheduleLocationDescription, ScheduleStartTime, ScheduleEndTime,isDeleted,ScheduleType);
										}
										else
										{
											insertOther(LocalKey, EventKeyFromResponse, ScheduleName, ScheduleDate, ScheduleLocationDescription, ScheduleStartTime, ScheduleEndTime,isDeleted,ScheduleType);
										}
								 }
								
								else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Agenda_Schedule)))
								{
									int number_Records_Update = msh.isRecordExistInAgenda_FAVOURITE_TABLE(context,EventKeyFromResponse, LocalKey);
									
										if(number_Records_Update >0)
										{
											// Only the keys, sync flag and delete flag are passed,
											// so the stored name, date and times of an existing
											// agenda row keep their values.
											updateAgendaSchedule(LocalKey,EventKeyFromResponse,isDeleted);
										}
										else
										{
											insertAgendaSchedule(LocalKey, EventKeyFromResponse, ScheduleName,ScheduleDate, ScheduleStartTime, ScheduleEndTime,isDeleted);
										}
									}
								
							
							}
							catch(Exception e)
							{
								
							}
							// Reached whether or not the write threw, because the catch above is
							// empty, and it closes this record's connection before the next
							// iteration.
							db1.close();
							edbc1.close();
					}
					
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	// Removes local schedules whose key is not in the server response.
	public void deleteRecordsNotPresentInResponse(String EventKeyFromResponse,JSONArray jArraySchedules)
	{
		JSONArray jArray = new JSONArray();
		try
		{
			// If the lookup throws, jArray stays empty and nothing is deleted.
			jArray = CommonMethodsForSyncSchedules.getAllSchedulesArray(context,EventKeyFromResponse);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if(jArray.length()>0)
		{
			for(int i=0;i<jArray.length();i++)
			{
				JSONObject jobjRec;
				
				
				try
				{
					jobjRec = jArray.getJSONObject(i);
					String type = jobjRec.getString("Type");
					String key = jobjRec.getString("Key");
					
					boolean isRecordNotAvailable = false;
					
					// isRecordNotAvailable turns true when the local key equals some LocalKey in
					// the response, ignoring case, and only rows that end with it false are
					// deleted; a response record without LocalKey makes getString throw, so the
					// catch below skips this local row.
					for(int k=0;k<jArraySchedules.length();k++)
					{
						if(jArraySchedules.getJSONObject(k).getString("LocalKey").toString().equalsIgnoreCase(key))
						{
							isRecordNotAvailable = true;
							break;
						}
					}
					
					
					if(!isRecordNotAvailable)
					{
						// The local record's Type picks the table: the agenda type deletes from
						// Agenda_Favorite and any other type from Activity_Favorite.
						if(type.equalsIgnoreCase(context.getResources().getString(R.string.Agenda_Schedule )))
						{
							try
							{
								edbc1 =new EventDataBaseConnect(context);
								db1=edbc1.open();
								
								// Each deletion opens and closes its own connection and logs the
								// number of rows removed.
								int del1 = db1.delete("Agenda_Favorite","Event_Key = ? AND Agenda_Key = ?", new String[]{EventKeyFromResponse,key});
																
								db1.close();									
								edbc1.close();
								Log.d("del1..", ""+del1);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							try
							{
								edbc1 =new EventDataBaseConnect(context);
								db1=edbc1.open();
								int del1 = db1.delete("Activity_Favorite","Event_Key = ? AND Activity_Key = ?", new String[]{EventKeyFromResponse,key});
								
								db1.close();
								edbc1.close();
								Log.d("del1..", ""+del1);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				catch(JSONException e)
				{

				}
			}
		}

	}
	
	/**
	 * Writes through db1, which the caller must already have opened; the key columns are rewritten
	 * with the same values used in the WHERE clause.
	 */
	public void updateAgendaSchedule(String AGENDA_FAVOURITE_KEY,String AGENDA_FAVOURITE_EVENT_KEY,int isDeleted)
	{
		try
		{	
			long l=0;
			ContentValues cv = new ContentValues();
			cv.put("Agenda_Key", AGENDA_FAVOURITE_KEY);
			cv.put("Event_Key", AGENDA_FAVOURITE_EVENT_KEY);
			// Rows written from the server get sync flag "0" on both the update and the insert
			// path.
			cv.put("Agenda_Sync_Flag", "0");
			cv.put("Agenda_Is_Deleted_", isDeleted+"");
			
			l= db1.update("Agenda_Favorite",cv, "Event_Key = ? AND Agenda_Key = ? ",new String[]{AGENDA_FAVOURITE_EVENT_KEY,AGENDA_FAVOURITE_KEY});
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Inserts a new agenda row through the already open db1; a null date or time leaves that
	 * column unset, and Agenda_EventId is fixed at "0".
	 */
	public void insertAgendaSchedule(String AGENDA_FAVOURITE_KEY,String AGENDA_FAVOURITE_EVENT_KEY,String AGENDA_FAVOURITE_NAME,String AgendaDateString,String AgendaStartTime,String AgendaEndTime,int isDeleted)
	{
		try
		{	
			long l=0;
			ContentValues cv = new ContentValues();
			cv.put("Agenda_Key", AGENDA_FAVOURITE_KEY);
			cv.put("Event_Key", AGENDA_FAVOURITE_EVENT_KEY);
			cv.put("Agenda_Name", AGENDA_FAVOURITE_NAME);
			if (AgendaDateString != null)
			{
				cv.put("Agenda_Date", AgendaDateString);
			}
			if (AgendaStartTime != null)
			{
				cv.put("Agenda_Time_Start", AgendaStartTime);
			}
			cv.put("Agenda_EventId", "0");
			if (AgendaEndTime != null)
			{
				cv.put("Agenda_Time_End", AgendaEndTime);
			}
			cv.put("Agenda_Sync_Flag", "0");
			
			cv.put("Agenda_Is_Deleted_", isDeleted+"");
			
			l= db1.insert("Agenda_Favorite",null, cv);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Refreshes an existing Activity_Favorite row through the open db1; unlike insertOther, it
	 * leaves Activity_EventId and A_PresenterName untouched and adds no calendar event.
	 */
	public void updateOther(String ACTIVITY_FAVOURITE_KEY,String ACTIVITY_FAVOURITE_EVENT_KEY,String ACTIVITY_FAVOURITE_NAME,String ACTIVITY_FAVOURITE_DATE,String ACTIVITY_FAVOURITE_LOCATION,String ACTIVITY_FAVOURITE_START_TIME,String ACTIVITY_FAVOURITE_END_TIME,int isDeleted,String ScheduleType)
	{
		try
		{	
			ContentValues cv = new ContentValues();
			cv.put("Activity_Key", ACTIVITY_FAVOURITE_KEY);
			cv.put("Event_Key", ACTIVITY_FAVOURITE_EVENT_KEY);
			cv.put("Activity_Name", ACTIVITY_FAVOURITE_NAME);
			if (ACTIVITY_FAVOURITE_DATE != null)
			{
				cv.put("Activity_Date", ACTIVITY_FAVOURITE_DATE);
			}
			if (ACTIVITY_FAVOURITE_LOCATION != null)
			{
				cv.put("Location", ACTIVITY_FAVOURITE_LOCATION);
			}
			if (ACTIVITY_FAVOURITE_START_TIME != null)
			{
				cv.put("Activity_Stime", ACTIVITY_FAVOURITE_START_TIME);
			}
			if (ACTIVITY_FAVOURITE_END_TIME != null)
			{
				cv.put("Activity_Etime", ACTIVITY_FAVOURITE_END_TIME);
			}
			
			cv.put("Activity_Is_Deleted_", isDeleted+"");
			
			cv.put("Activity_Sync_Flag", "0");
			
			// Favorited_Type is chosen from ScheduleType, and a type matching none of the four
			// leaves the column as it was.
			try
			{
				if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule)))
				{
					cv.put("Favorited_Type", "AF");
				}
				
				else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule)))
				{
					cv.put("Favorited_Type", "RF");
				}
				
				else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)))
				{
					cv.put("Favorited_Type", "EA");
				}
				
				else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule)))
				{
					cv.put("Favorited_Type", "CF");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// Logs the number of rows the update matched, which is 0 when no row has this event
			// and key.
			long countinsert=db1.update("Activity_Favorite",cv, "Event_Key = ? AND Activity_Key = ? ",new String[]{ACTIVITY_FAVOURITE_EVENT_KEY,ACTIVITY_FAVOURITE_KEY});
			
			Log.d("countinsert...", ""+countinsert);
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Activity_EventId starts as "0" and is replaced only for custom schedules, by the calendar
	 * branch below.
	 */
	public void insertOther(String ACTIVITY_FAVOURITE_KEY,String ACTIVITY_FAVOURITE_EVENT_KEY,String ACTIVITY_FAVOURITE_NAME,String ACTIVITY_FAVOURITE_DATE,String ACTIVITY_FAVOURITE_LOCATION,String ACTIVITY_FAVOURITE_START_TIME,String ACTIVITY_FAVOURITE_END_TIME,int isDeleted,String ScheduleType)
	{
		ContentValues cv = new ContentValues();
		cv.put("Activity_Key", ACTIVITY_FAVOURITE_KEY);
		cv.put("Event_Key", ACTIVITY_FAVOURITE_EVENT_KEY);
		cv.put("Activity_Name", ACTIVITY_FAVOURITE_NAME);
		if (ACTIVITY_FAVOURITE_DATE != null)
		{
			cv.put("Activity_Date", ACTIVITY_FAVOURITE_DATE);
		}
		if (ACTIVITY_FAVOURITE_LOCATION != null)
		{
			cv.put("Location", ACTIVITY_FAVOURITE_LOCATION);
		}
		if (ACTIVITY_FAVOURITE_START_TIME != null)
		{
			cv.put("Activity_Stime", ACTIVITY_FAVOURITE_START_TIME);
		}
		if (ACTIVITY_FAVOURITE_END_TIME != null)
		{
			cv.put("Activity_Etime", ACTIVITY_FAVOURITE_END_TIME);
		}
		cv.put("Activity_EventId", "0");
		
		cv.put("Activity_Sync_Flag", "0");
		cv.put("Activity_Is_Deleted_", isDeleted+"");
		
		try
		{
			if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule)))
			{
				cv.put("Favorited_Type", "AF");
			}
			
			else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule)))
			{
				cv.put("Favorited_Type", "RF");
			}
			
			else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)))
			{
				cv.put("Favorited_Type", "EA");
			}
			
			else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule)))
			{
				cv.put("Favorited_Type", "CF");
				
				// Custom schedules are also added to the device calendar.
				long milliseconds_local = 0;
				long milliseconds_local1 = 0;
				// With date "1521072000000" and times "02:30 PM" and "03:00 PM", the event runs
				// from 1521124200000 to 1521126000000.
				milliseconds_local = getLongdate(ACTIVITY_FAVOURITE_DATE, ACTIVITY_FAVOURITE_START_TIME);
				milliseconds_local1 = getLongdate(ACTIVITY_FAVOURITE_DATE, ACTIVITY_FAVOURITE_END_TIME);
				
				
				String Event_Id = null, title_n = ACTIVITY_FAVOURITE_NAME, location = ACTIVITY_FAVOURITE_LOCATION;
				
				try
				{
				// API levels 8 through 13 insert through the raw calendar provider URI with
				// literal column names, 14 and later use CalendarContract, and 7 and below insert
				// nothing, which leaves Event_Id null.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					
					    ContentValues event = new ContentValues();
					    event.put("calendar_id", 1); 
					    event.put("title",title_n); 
					    event.put("description", location); 
					    event.put("dtstart", milliseconds_local); 
					    event.put("dtend", milliseconds_local1);
					    event.put("allDay", 1); 
					    event.put("eventStatus",1); // tentative (0), confirmed (1) or canceled (2)
					    event.put("visibility", 1); // default (0), confidential (1), private (2), or public (3)
					    event.put("eventTimezone",TimeZone.getTimeZone("UTC").getDisplayName()); 
					   
						 // Within this SDK range returnCalenderEventUri always takes its second
						 // case and returns the com.android.calendar events URI.
						 Uri eventsUri = Uri.parse(returnCalenderEventUri());
					    Uri url = context.getContentResolver().insert(eventsUri, event);
					    
					    // A null insert result makes getLastPathSegment throw; the empty catch
					    // then skips the put below, so Activity_EventId keeps "0".
					    Event_Id = url.getLastPathSegment();
				}
				else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					TimeZone tz=TimeZone.getTimeZone("UTC"); 
					
					ContentResolver cr = context.getContentResolver();
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Events.DTSTART,milliseconds_local); 
					values.put(CalendarContract.Events.DTEND,milliseconds_local1);
					values.put(CalendarContract.Events.TITLE,title_n);
					values.put(CalendarContract.Events.DESCRIPTION,location);
			        values.put(CalendarContract.Events.CALENDAR_ID, 1);
			        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
			        Uri eventsUri;
					eventsUri = CalendarContract.Events.CONTENT_URI;
			        Uri  inserurl = cr.insert(eventsUri, values);
			        Event_Id = inserurl.getLastPathSegment();
			        
				}
				
				// On API 7 and below this stores null, replacing the earlier "0".
				cv.put("Activity_EventId", Event_Id);
				}
				catch(Exception e)
				{}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		
		// A_PresenterName is set to an empty string only on insert.
		cv.put("A_PresenterName", "");
		
		// insert returns the new row id, or -1 on failure, and the value is only logged.
		long countinsert=db1.insert("Activity_Favorite",null, cv);
		Log.d("countinsert...", ""+countinsert);
	}
	/**
	 * Returns null for API 14 and later, where insertOther uses CalendarContract instead, and
	 * insertOther never reaches the first case.
	 */
	public String returnCalenderEventUri()
	{
		String UriEvent = null;
		
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
		{
			UriEvent = "content://calendar/events";
		}
		else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			UriEvent = "content://com.android.calendar/events";
		}
		return UriEvent;
	}
	
	 // Combines a date in UTC milliseconds with a time string into UTC milliseconds.
	 public long getLongdate(String dateStr,String time)
	 {
		 long milliseconds = 0;
		 
		 String dateOnly = null;
		 try
		 {
			 SimpleDateFormat DateFormatForSync = new SimpleDateFormat("MM/dd/yyyy");

			 DateFormatForSync.setTimeZone(TimeZone.getTimeZone("UTC"));
			 // dateStr must be the decimal millisecond string stored by insertSyncedRecords;
			 // formatting it in UTC turns a UTC-midnight value back into the same MM/dd/yyyy day.
			 long millisecond = Long.parseLong(dateStr);
			 Date date = new Date(millisecond);
			 // A non-numeric date string leaves dateOnly null. The combined text then starts with
			 // "null", the parse below fails, and the method returns 0.
			 dateOnly = DateFormatForSync.format(date);
		 }
		 catch(Exception e)
		 {

		 }
		 String dateNew = dateOnly+" "+time;


	        try{
			 
	        	SimpleDateFormat sdf;
			   	 // The hour is read by hh, so the AM/PM marker decides the half of the day.
			   	 sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
			   
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	           // With dateStr "1521072000000" and time "02:30 PM", dateNew is "03/15/2018 02:30
	           // PM", which gives 1521124200000; an empty time leaves a trailing space, so the
	           // parse fails and 0 is returned.
	           Date d = sdf.parse(dateNew);
	           milliseconds = d.getTime();
	       
	        }
		catch(ParseException ex)
		{
			milliseconds =0;
			ex.printStackTrace();
		}
		return milliseconds;
	 }


	}
