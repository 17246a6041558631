/*
 * Sends a schedule JSON body to a URL by HTTP POST on a background thread, then copies the
 * server's reply into the local SQLite favourites tables. onPreExecute builds a progress dialog,
 * doInBackground posts the body and returns either the response text or a sentinel string, and
 * onPostExecute hands a real response to insertSyncedRecords, notifies the optional listener and
 * dismisses the dialog. insertSyncedRecords first deletes local schedules for the event whose keys
 * the server did not return, then updates or inserts each returned record according to its
 * schedule type. Custom schedules are also written to the device calendar. The db1 and edbc1
 * fields are shared: the update and insert helpers write through whatever db1 was last opened, so
 * they must run between that open and close.
 */
package com.raldavan.raldavan2018;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.util.Log;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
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

/**
 * The single String parameter, params[0], is the full endpoint URL. The result is the raw response
 * body, or "falseNoConnetion" when the request threw.
 */
public class PostScheduleAsyncTask extends AsyncTask<String, Integer , String>
{

    /**
     * Posted unchanged as the request body; the byte count of this string also fills the
     * Content-Length header.
     */
    String scheduleJsonString = null;
    /**
     * Used for the dialog, the string resources that name schedule types, the database helpers and
     * the calendar content resolver.
     */
    Context context= null;
    /**
     * Created in onPreExecute even when it is not shown, so onPostExecute checks isShowing before
     * dismissing it.
     */
    ProgressDialog pd = null;
    
    /**
     * Reassigned for every record in insertSyncedRecords and for every deletion in
     * deleteRecordsNotPresentInResponse; the update and insert helpers use it without opening it
     * themselves.
     */
    SQLiteDatabase db1 = null;
    EventDataBaseConnect edbc1 = null;

    /**
     * Only decides whether pd is shown, not whether it is created.
     */
    boolean displayPrograssDialog = false;
    
    /**
     * Stays null unless the four-argument constructor is used, and is called only after a
     * non-sentinel response has been processed.
     */
    onSyncFinisher syncListener = null;

    public PostScheduleAsyncTask(Context context, String scheduleJsonString, boolean displayPrograssDialog)
    {
        this.scheduleJsonString = scheduleJsonString;
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
    }
    
    public PostScheduleAsyncTask(Context context, String scheduleJsonString, boolean displayPrograssDialog, onSyncFinisher syncListener)
    {
        this.scheduleJsonString = scheduleJsonString;
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
        this.syncListener = syncListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        // here we creating progress dialog box pd
        pd = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
        // Not cancelable, so the user cannot close the dialog while the sync is running.
        pd.setCancelable(false);

        pd.setMessage("Syncing schedule");
        if (displayPrograssDialog) {
            pd.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn =null;
        try
        {
            // Connection to the full URL string passed as params[0]
            URL url = new URL(params[0]);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // A chunk length of 0 lets HttpURLConnection pick its default chunk size.
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Length", "" + Integer.toString(scheduleJsonString.getBytes().length));
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setUseCaches(false);
            conn.connect();
            //Send request
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // The body is written as UTF-8 bytes, and the stream is closed before the response is
            // read.
            wr.write(scheduleJsonString.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            //Get Response
            InputStream is = conn.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer response = new StringBuffer();
            // Lines are joined without separators; this does not change how the JSON is parsed.
            while((line = rd.readLine()) != null)
            {
                response.append(line);
            }
            rd.close();

            // The response code is read only after the body has been consumed, and its value is
            // not used.
            conn.getResponseCode();

            return response.toString();



        }catch(Exception e)
        {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        }
        finally {
            // The finally block also runs after the successful return, so the connection is
            // released on both paths.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an exception; onPostExecute compares this exact text, ignoring case.
        return "falseNoConnetion";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        
        // Any other result, including an empty or non-JSON body, goes to insertSyncedRecords,
        // where the JSONException is caught and nothing is written.
        if (!result.equalsIgnoreCase("falseNoConnetion"))
        {
            //We will get the json array of schedules from json object to insert them into db to update in our db (sync flag is set to 1)
            insertSyncedRecords(result);
            // The listener fires after the records have been applied and before the dialog is
            // dismissed, even if parsing failed inside insertSyncedRecords.
            if (syncListener != null) {
                syncListener.onScyncFinished();
            }
            
            try
            {
            	// The null checks and the try guard the dismiss call, because the dialog's window
            	// may no longer be attached by the time this runs.
            	if (context != null && pd != null && pd.isShowing())
            		pd.dismiss();
            }catch (Exception e)
            {
            	e.printStackTrace();
            }
        }
        else
        {
        	try
            {
        		if (context != null && pd != null && pd.isShowing())
        			pd.dismiss();
            }catch (Exception e)
            {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Expects an object with Result.IsSuccess, EventKey, UserProfileKey and an optional Schedules
     * array. Any JSONException outside the per-record database block stops the rest of the sync.
     */
    public void insertSyncedRecords(String result)
    {
    	try
        {
            JSONObject jMainObj = new JSONObject(result);
            JSONObject jObjResult = jMainObj.getJSONObject("Result");
            // When IsSuccess is false, nothing is deleted or written.
            if (jObjResult.getBoolean("IsSuccess"))
            {
                String EventKeyFromResponse = jMainObj.getString("EventKey");
                // If UserProfileKey is missing, getString throws and the whole sync is skipped
                // before any deletion.
                jMainObj.getString("UserProfileKey");
                // Defaults to an empty array, so an absent or null Schedules value is handled the
                // same way as an empty list.
                JSONArray jArraySchedules = new JSONArray();
                //checking if Schedules cell has null value in json object
                if (NetworkCheck.nullCheckWithField(jMainObj,"Schedules")) {
                    try
                    {
                        jArraySchedules = jMainObj.getJSONArray("Schedules");
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
                //Delete all the schedules from local db which are not paresent in the response json object
                deleteRecordsNotPresentInResponse(EventKeyFromResponse,jArraySchedules);
                
                if (jArraySchedules.length() > 0)
                {
                    for (int i=0;i<jArraySchedules.length();i++)
                    {
                        // A non-object element throws JSONException, and the outer catch then
                        // abandons all remaining records.
                        JSONObject jObjRecord = jArraySchedules.getJSONObject(i);
                        // Absent or null fields stay as empty strings, so the helpers' null checks
                        // pass and empty text is stored in those columns.
                        String LocalKey = "";
                        String ScheduleDate = "";
                        String ScheduleEndTime = "";
                        String ScheduleLocationDescription = "";
                        String ScheduleName = "";
                        String ScheduleStartTime = "";
                        String ScheduleType = "";
                        int isDeleted = 0;

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"LocalKey"))
                        {
                            LocalKey = jObjRecord.getString("LocalKey");
                        }
                        
                        if (NetworkCheck.nullCheckWithField(jObjRecord,"ScheduleType"))
                        {
                            ScheduleType = jObjRecord.getString("ScheduleType");
                        }

                        // DeleteFlag is read without a presence check, so a record without it
                        // throws and stops the loop. The flag is stored as 1 when true and 0
                        // otherwise.
                        if (jObjRecord.getBoolean("DeleteFlag"))
                            isDeleted = 1;

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"Company"))
                        {
                            jObjRecord.getString("Company");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"Email"))
                        {
                            jObjRecord.getString("Email");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"FirstName"))
                        {
                            jObjRecord.getString("FirstName");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"LastName"))
                        {
                            jObjRecord.getString("LastName");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"Phone"))
                        {
                            jObjRecord.getString("Phone");
                        }

                        // The date is parsed as UTC midnight and stored as an epoch-millisecond
                        // string. For example, "01/02/2018" becomes "1514851200000". On
                        // ParseException the value stays 0, and "0" is stored.
                        if (NetworkCheck.nullCheckWithField(jObjRecord,"ScheduleDate"))
                        {
                            long milliseconds = 0;
                            try
                            {
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                String sDateStr = jObjRecord.getString("ScheduleDate");
                                milliseconds = sdf.parse(sDateStr).getTime();
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }

                            ScheduleDate = String.valueOf(milliseconds);
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"ScheduleEndTime"))
                        {
                            ScheduleEndTime = jObjRecord.getString("ScheduleEndTime");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"ScheduleLocationDescription"))
                        {
                            ScheduleLocationDescription = jObjRecord.getString("ScheduleLocationDescription");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"ScheduleName"))
                        {
                            ScheduleName = jObjRecord.getString("ScheduleName");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"ScheduleStartTime"))
                        {
                            ScheduleStartTime = jObjRecord.getString("ScheduleStartTime");
                        }

                        if (NetworkCheck.nullCheckWithField(jObjRecord,"Title"))
                        {
                        	jObjRecord.getString("Title");
                        }
                        
                        // A new connection is opened for each record and closed once the record is
                        // applied. The helpers below depend on db1 being open.
                        edbc1 = new EventDataBaseConnect(context);
                        db1 =	edbc1.open();
                        
                        //This MeetingCaddieSQLiteHelper variable will be used to check if record already exist in local db or not
                        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(context);
                        try
                        {
                            // Types are matched to string resources, ignoring case. Session,
                            // Exhibitor and Custom types go to Activity_Favorite, Agenda goes to
                            // Agenda_Favorite, and any other type is skipped without a write.
                            if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))
                                    || ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))
                                    || ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule)))
                            {
                               // A count above zero for this event key and local key selects an
                               // update; otherwise a new row is inserted.
                               if( msh.isRecordExistInACTIVITY_FAVOURITE_TABLE(context, EventKeyFromResponse, LocalKey) > 0)
                                    updateOther(LocalKey,EventKeyFromResponse,ScheduleName,ScheduleDate,ScheduleLocationDescription,ScheduleStartTime,ScheduleEndTime,isDeleted,ScheduleType);
                                else
                                    insertOther(LocalKey,EventKeyFromResponse,ScheduleName,ScheduleDate,ScheduleLocationDescription,ScheduleStartTime,ScheduleEndTime,isDeleted,ScheduleType);

                            }
                            else if(ScheduleType.equalsIgnoreCase(context.getString(R.string.Agenda_Schedule)))
                            {
                              // Agenda records already present only get their delete flag and sync
                              // flag refreshed.
                              if(  msh.isRecordExistInAgenda_FAVOURITE_TABLE(context, EventKeyFromResponse, LocalKey) > 0)
                                    updateAgendaSchedule(LocalKey, EventKeyFromResponse, isDeleted);
                                else
                                    insertAgendaSchedule(LocalKey, EventKeyFromResponse, ScheduleName, ScheduleDate, ScheduleStartTime, ScheduleEndTime, isDeleted);
                            }
                        }catch (Exception e)
                        {
                        	
                        }
                        // Closed after each record and reopened on the next pass. An exception
                        // thrown by the type check is swallowed above, so this close still runs.
                        db1.close();
                        edbc1.close();
                    }
                }
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the two keys to the values they already match, sets the sync flag to "0" and sets
     * the delete flag. Name, date and times are left unchanged.
     */
    public void updateAgendaSchedule(String AGENDA_FAVOURITE_KEY,String AGENDA_FAVOURITE_EVENT_KEY,int isDeleted) 
    {
    	try
    	{
	    	ContentValues cv = new ContentValues();
	        cv.put("Agenda_Key", AGENDA_FAVOURITE_KEY);
	        cv.put("Event_Key", AGENDA_FAVOURITE_EVENT_KEY);
	        cv.put("Agenda_Sync_Flag", "0");
	        cv.put("Agenda_Is_Deleted_", ""+isDeleted);
	        
	        // Matches on both the event key and the agenda key; db1 must be open.
	        db1.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ", new String[] { AGENDA_FAVOURITE_EVENT_KEY, AGENDA_FAVOURITE_KEY});
    	}catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Agenda rows get Agenda_EventId "0"; no calendar event is created for them.
     */
    public void insertAgendaSchedule(String AGENDA_FAVOURITE_KEY,String AGENDA_FAVOURITE_EVENT_KEY,String AGENDA_FAVOURITE_NAME,String AgendaDateString,String AgendaStartTime, String AgendaEndTime, int isDeleted) 
    {
    	try
    	{
	        ContentValues cv = new ContentValues();
	        cv.put("Agenda_Key",AGENDA_FAVOURITE_KEY);
	        cv.put("Event_Key",AGENDA_FAVOURITE_EVENT_KEY);
	        cv.put("Agenda_Name",  AGENDA_FAVOURITE_NAME);
	        if(AgendaDateString!=null)
	        cv.put("Agenda_Date",AgendaDateString);
	        if(AgendaStartTime!=null)
	        cv.put("Agenda_Time_Start", AgendaStartTime);
	        cv.put("Agenda_EventId", "" + 0);
	        if(AgendaEndTime!=null)
	        cv.put("Agenda_Time_End",AgendaEndTime);
	        cv.put("Agenda_Sync_Flag", "0");
	        cv.put("Agenda_Is_Deleted_", ""+isDeleted);
	        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, and
	        // that return value is ignored here.
	        db1.insert("Agenda_Favorite", null, cv);
	        
    	}catch (Exception e)
        {
    		e.printStackTrace();  
        }
       
    }
    
    /**
     * Refreshes every column that insertOther sets except Activity_EventId and A_PresenterName, so
     * a calendar event made at insert time is left untouched.
     */
    public void updateOther(String ACTIVITY_FAVOURITE_KEY,String ACTIVITY_FAVOURITE_EVENT_KEY,String ACTIVITY_FAVOURITE_NAME,String ACTIVITY_FAVOURITE_DATE,String ACTIVITY_FAVOURITE_LOCATION,String ACTIVITY_FAVOURITE_START_TIME,String ACTIVITY_FAVOURITE_END_TIME,int isDeleted,String ScheduleType)
    {
    	try
    	{
	        ContentValues cv = new ContentValues();
	        cv.put("Activity_Key", ACTIVITY_FAVOURITE_KEY);
	        cv.put("Event_Key", ACTIVITY_FAVOURITE_EVENT_KEY);
	        cv.put("Activity_Name",  ACTIVITY_FAVOURITE_NAME);
	        if(ACTIVITY_FAVOURITE_DATE!=null)
	        	cv.put("Activity_Date",ACTIVITY_FAVOURITE_DATE);
	        if(ACTIVITY_FAVOURITE_LOCATION!=null)
	        	cv.put("Location", ACTIVITY_FAVOURITE_LOCATION);
	        if(ACTIVITY_FAVOURITE_START_TIME!=null)
	        	cv.put("Activity_Stime",ACTIVITY_FAVOURITE_START_TIME);
	        if(ACTIVITY_FAVOURITE_END_TIME!=null)
	        	cv.put("Activity_Etime",ACTIVITY_FAVOURITE_END_TIME);
	        cv.put("Activity_Is_Deleted_", ""+isDeleted);
	        cv.put("Activity_Sync_Flag", "0");
	        try
            {
                // Maps schedule types to a code: Session becomes "AF", Exhibitor becomes "EA" and
                // Custom becomes "CF". The same mapping appears in insertOther.
                if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule)))
                {
                    cv.put("Favorited_Type", "AF");
                }
                else if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)))
                {
                    cv.put("Favorited_Type", "EA");
                }
                else if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule)))
                {
                    cv.put("Favorited_Type", "CF");
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
	        
	        // update returns the number of matched rows, which is only logged; 0 means no row had
	        // this event key and activity key.
	        long countinsert = db1.update("Activity_Favorite", cv,  "Event_Key = ? AND Activity_Key = ? ", new String[] { ACTIVITY_FAVOURITE_EVENT_KEY, ACTIVITY_FAVOURITE_KEY});
	        
	        Log.d("countinsert...",""+countinsert);
    	}catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Unlike updateOther, has no outer try; a failing resource lookup is caught inside, and the
     * row is still inserted.
     */
    public void insertOther(String ACTIVITY_FAVOURITE_KEY,String ACTIVITY_FAVOURITE_EVENT_KEY,String ACTIVITY_FAVOURITE_NAME,String ACTIVITY_FAVOURITE_DATE,String ACTIVITY_FAVOURITE_LOCATION,String ACTIVITY_FAVOURITE_START_TIME,String ACTIVITY_FAVOURITE_END_TIME,int isDeleted,String ScheduleType)
    {
    	ContentValues cv = new ContentValues();
        cv.put("Activity_Key", ACTIVITY_FAVOURITE_KEY);
        cv.put("Event_Key", ACTIVITY_FAVOURITE_EVENT_KEY);
        cv.put("Activity_Name",  ACTIVITY_FAVOURITE_NAME);
        if(ACTIVITY_FAVOURITE_DATE!=null)
        	cv.put("Activity_Date",ACTIVITY_FAVOURITE_DATE);
        if(ACTIVITY_FAVOURITE_LOCATION!=null)
        	cv.put("Location", ACTIVITY_FAVOURITE_LOCATION);
        if(ACTIVITY_FAVOURITE_START_TIME!=null)
        	cv.put("Activity_Stime",ACTIVITY_FAVOURITE_START_TIME);
        if(ACTIVITY_FAVOURITE_END_TIME!=null)
        	cv.put("Activity_Etime",ACTIVITY_FAVOURITE_END_TIME);
        cv.put("Activity_Sync_Flag", "0");
        cv.put("Activity_Is_Deleted_", ""+isDeleted);
        try
        {
            if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule)))
            {
                cv.put("Favorited_Type", "AF");
            }
            else if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)))
            {
                cv.put("Favorited_Type", "EA");
            }
            else if (ScheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule)))
            {
                cv.put("Favorited_Type", "CF");

                // ACTIVITY_FAVOURITE_DATE is the epoch-millisecond string produced in
                // insertSyncedRecords, and the times are expected in "hh:mm a" form.
                long startMillis =  getLongdate(ACTIVITY_FAVOURITE_DATE, ACTIVITY_FAVOURITE_START_TIME);
                long endMillis =  getLongdate(ACTIVITY_FAVOURITE_DATE, ACTIVITY_FAVOURITE_END_TIME);

                // Custom schedules are also added to the device calendar
                try {
                    // If either calendar branch throws, the empty catch below leaves
                    // Activity_EventId unset, but the favourite row is still inserted.
                    String Event_Id1 = null;
                    // ECLAIR_MR1 is API 7 and ICE_CREAM_SANDWICH is API 14, so this branch covers
                    // API 8 to 13 and uses raw column names with the legacy events URI. Below API
                    // 8, neither branch runs.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        ContentValues event = new ContentValues();
                        // Calendar id 1 is used in both branches.
                        event.put("calendar_id", 1);
                        event.put("title", ACTIVITY_FAVOURITE_NAME);
                        event.put("description", ACTIVITY_FAVOURITE_LOCATION);
                        event.put("dtstart",  startMillis);
                        event.put("dtend", endMillis);
                        event.put("allDay",1);
                        // status: 0~ tentative; 1~ confirmed; 2~ canceled
                        event.put("eventStatus", 1);
                        event.put("visibility", 1);
                        event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                        Uri eventsUri = Uri.parse(returnCalenderEventUri());

                        // The content resolver returns the URI of the new row; its last path
                        // segment is the event id that is stored with the favourite.
                        Uri url = context.getContentResolver().insert(eventsUri, event);
                        String id1 = url.getLastPathSegment();
                        Event_Id1 = id1;

                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");

                        ContentResolver cr = context.getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(Events.DTSTART, startMillis);
                        values1.put(Events.DTEND, endMillis);
                        values1.put(Events.TITLE, ACTIVITY_FAVOURITE_NAME);
                        values1.put(Events.DESCRIPTION, ACTIVITY_FAVOURITE_LOCATION);
                        values1.put(Events.CALENDAR_ID, 1);
                        values1.put(Events.EVENT_TIMEZONE, tz.getDisplayName());
                        Uri eventsUri = Events.CONTENT_URI;

                        Uri inserurl = cr.insert(eventsUri, values1);
                        String id1 = inserurl.getLastPathSegment();
                        Event_Id1 = id1;
                    }
                    // Event_Id1 is still null when no branch ran, which stores SQL NULL.
                    cv.put("Activity_EventId", Event_Id1);

                }catch(Exception e)
                {
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Always stored as an empty string for rows inserted by this sync.
        cv.put("A_PresenterName", "");
        db1.insert("Activity_Favorite", null, cv);
    }

    /**
     * Loads the local schedules for the event, each with a Type and a Key. Any local key with no
     * matching server LocalKey, compared ignoring case, is deleted: from Agenda_Favorite for the
     * Agenda type, and from Activity_Favorite for every other type.
     */
    public void deleteRecordsNotPresentInResponse(String EventKeyFromResponse, JSONArray jArraySchedules)
    {
        // If loading the local list throws, this stays empty and nothing is deleted.
        JSONArray jArray = new JSONArray();
        try
        {
            jArray = CommonMethodsForSyncSchedules.getAllSchedulesArray(context,EventKeyFromResponse);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        for (int i = 0; i<jArray.length();i++)
        {
            try
            {
                JSONObject jobjRec = jArray.getJSONObject(i);
                String type = jobjRec.getString("Type");
                String key = jobjRec.getString("Key");
                
                // Set to true as soon as a server record with the same key is found; only records
                // left false are deleted.
                boolean isRecordNotAvailable = false;
                for (int k=0;k<jArraySchedules.length();k++)
                {
                    JSONObject jobjRecFromServer = jArraySchedules.getJSONObject(k);
                    // A server record without LocalKey throws here, and the catch below skips this
                    // local record, so it is kept.
                    String keyFromServer = jobjRecFromServer.getString("LocalKey");
                    if (keyFromServer.toString().equalsIgnoreCase(key))
                    {
                        isRecordNotAvailable = true;
                        break;
                    }
                }
                if (!isRecordNotAvailable)
                {
                    if (type.equalsIgnoreCase(context.getResources().getString(R.string.Agenda_Schedule)))
                    {
                    	try
                        {
                    		// Opens its own connection for each deletion, replacing the shared
                    		// fields. This runs before insertSyncedRecords opens its first
                    		// per-record connection, so the two uses do not overlap.
                    		edbc1 = new EventDataBaseConnect(context);
                            db1 = edbc1.open();
                            int del1 =	db1.delete("Agenda_Favorite","Event_Key = ? AND Agenda_Key = ?", new String[]{ EventKeyFromResponse, key });
                            db1.close();
                            edbc1.close();
                            Log.d("del1..", ""+del1);
                            }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                    	try
                        {
                    		edbc1 = new EventDataBaseConnect(context);
                            db1 = edbc1.open();                        
                            int del1 =	db1.delete("Activity_Favorite","Event_Key = ? AND Activity_Key = ?", new String[]{ EventKeyFromResponse, key});
                            db1.close();
                            edbc1.close();                                               
                            Log.d("del1..", ""+del1);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (JSONException e)
            {

            }
        }

    }


    /**
     * Returns the legacy calendar events URI for the running API level: the "calendar" authority
     * below API 8, the "com.android.calendar" authority for API 8 to 13, and null from API 14 on.
     * It is called only from the API 8 to 13 branch.
     */
    public String returnCalenderEventUri()
    {
        String UriEvent =null;
        if( Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO) 
        {
        UriEvent = "content://calendar/events";
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
        UriEvent = "content://com.android.calendar/events";
        }
        return UriEvent;
    }

    /**
     * Turns an epoch-millisecond date string back into "MM/dd/yyyy" in UTC, appends the time and
     * parses both together in UTC. For example, "1514851200000" with "02:30 PM" becomes
     * "01/02/2018 02:30 PM", which is 1514903400000.
     */
    public long getLongdate(String dateStr,String time)
    {
        String dateString = null;
        try
        {
            SimpleDateFormat DateFormatForSync = new SimpleDateFormat("MM/dd/yyyy");
            DateFormatForSync.setTimeZone(TimeZone.getTimeZone("UTC"));
            long millisecond = Long.parseLong(dateStr);
            Date date = new Date(millisecond);
            // If dateStr is not a number, dateString stays null, the text becomes "null 02:30 PM"
            // and the parse below fails.
            dateString = DateFormatForSync.format(date);
        }catch (Exception e)
        {
        }
        String dateNew =  dateString+" "+time;
        long milliseconds = 0;
        try {

            // hh is the 12-hour field, so the AM/PM marker decides the half of the day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date mDate = sdf.parse(dateNew);
            milliseconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns 0 when the combined text does not parse, so the calendar event would start at
        // the epoch.
        return milliseconds;
    }

    /**
     * Package-private, so only classes in this package can implement it; the callback arrives on
     * the UI thread from onPostExecute.
     */
    interface onSyncFinisher {

        public abstract void onScyncFinished();

    }

}
