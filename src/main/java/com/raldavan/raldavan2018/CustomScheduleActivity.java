/*
 * Runs a form screen that creates or edits one custom schedule item (name, description, date,
 * start and end time), writes it to the device calendar, and records it in the local
 * Activity_Favorite table with Favorited_Type "CF". onCreateView fills the form, either with
 * defaults or, in edit mode, from the saved row. The date and time picker fragments write their
 * results back into this fragment's shared fields (long_date, the time texts, type). Add follows a
 * fixed chain: validation, then the calendar permission check, then the reminder dialog in
 * addNewCalendarEvent, then ReminderAfterAccept. ReminderAfterAccept does the calendar and
 * database writes, and optionally a server sync, before the screen is popped.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;
import utils.Theme;

public class CustomScheduleActivity extends BaseFragment {
	
	/**
	 * Start and end time fields. Other methods parse their text as "h:mm AM/PM", or as "H:mm " in
	 * 24-hour mode, so the text must keep that shape.
	 */
	EditText ed_start_time;
	EditText ed_end_time;
	/**
	 * Picker state. The click handlers reload year, month and day from a Calendar (zero-based
	 * month) before opening a picker. After showDate, month holds the one-based value until the
	 * next click.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private Calendar calendar;
	/**
	 * Chosen day as epoch milliseconds, read in UTC to get the calendar day. It comes from now,
	 * from the "date" argument, from the saved row, or from showDate.
	 */
	long long_date;
	/**
	 * Start and end in milliseconds. setUpStartEndTimeinMillies recomputes both from the text
	 * fields before they are compared on Add.
	 */
	long long_start_time;
	long long_end_time;
	Theme thm=null;
	String ekey = null;
	/**
	 * Key of this item's row in Activity_Favorite. It may be null or empty in edit mode, and
	 * ReminderAfterAccept then looks the key up or creates one.
	 */
	String ActivityFavKey = null;
	boolean isEdit = false;
	/**
	 * Device calendar event id kept as text. It is parsed with Long.parseLong for the content URI,
	 * so it must hold a plain number.
	 */
	String CalendarEventId=null;
	/**
	 * Reminder lead time in minutes, set by the dialog. Zero means no hasAlarm flag and no
	 * reminder row.
	 */
	int MinutesReminder=0;
	/**
	 * Root view of the form. The picker fragments use it to find the fields they update.
	 */
	View customScheduleActivityView=null;
	String headerLabel=null;
	
	/**
	 * Any exception is caught and printed, including the case where no view has focus, so that
	 * getCurrentFocus returns null.
	 */
	public void hideKeybord(){
		try{
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); 
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments bundle must be present. MenuName, CalendarEventId, ActivityFavKey, isEdit
		// and date are all read from it without a null check on the bundle.
		customScheduleActivityView = inflater.inflate(
				R.layout.layout_customschedule_activity, null);
		Bundle  Extra=getArguments();
		headerLabel=getArguments().getString("MenuName");
		ekey= ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		CalendarEventId=Extra.getString("CalendarEventId");
		ActivityFavKey=Extra.getString("ActivityFavKey");
		isEdit = Extra.getBoolean("isEdit");
		thm=Theme.getInstance(getActivity(),ekey);
		LinearLayout  inner_content= (LinearLayout) customScheduleActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		EditText ed_date;
		mainFragmentActivity.setHeaderLabel("New Item");
		ed_date = (EditText)customScheduleActivityView.findViewById(R.id.ed_date);
		// Defaults come from the current moment. long_date is today until an argument, the saved
		// row or the date picker replaces it.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH); 
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		long_date=calendar.getTimeInMillis();
		// The date argument must parse as a whole long. Any sign found in it is handed to the
		// formatter together with the raw text.
		String date=Extra.getString("date");
		if (!TextUtils.isEmpty(date)){
			String sign="";
			if (date.contains("-")) {
				sign = "-";
			} else if (date.contains("+")) {
				sign = "+";
			}   
			long_date=Long.parseLong(date);
			ed_date.setText(NetworkCheck.getDateStringInStringFormat(sign, date, "MMMM dd, yyyy"));
		}
		ed_end_time = (EditText)customScheduleActivityView.findViewById(R.id.ed_end_time);
		long_start_time=calendar.getTimeInMillis();
		ed_start_time = (EditText)customScheduleActivityView.findViewById(R.id.ed_start_time);
		// Both times show "12:00 AM" while the millisecond fields hold the current moment. The Add
		// path rebuilds the milliseconds from this text before comparing them.
		ed_start_time.setText("12:00 AM");
		ed_end_time.setText("12:00 AM");
		long_end_time=calendar.getTimeInMillis();
		ed_date.setOnClickListener(new OnCustomScheduleButtonClicked());
		ed_start_time.setOnClickListener(new OnCustomScheduleButtonClicked());
		ed_end_time.setOnClickListener(new OnCustomScheduleButtonClicked());
		TextView txt_name = (TextView)customScheduleActivityView.findViewById(R.id.txt_name);
		txt_name.setTextColor(thm.getPageForeColor());
		TextView txt_description = (TextView)customScheduleActivityView.findViewById(R.id.txt_description);
		txt_description.setTextColor(thm.getPageForeColor());
		TextView txt_date = (TextView)customScheduleActivityView.findViewById(R.id.txt_date);
		txt_date.setTextColor(thm.getPageForeColor());
		TextView txt_start_time = (TextView)customScheduleActivityView.findViewById(R.id.txt_start_time);
		txt_start_time.setTextColor(thm.getPageForeColor());
		TextView txt_end_time = (TextView)customScheduleActivityView.findViewById(R.id.txt_end_time);
		txt_end_time.setTextColor(thm.getPageForeColor());
		
		Button btn_add= (Button) customScheduleActivityView.findViewById(R.id.btn_Add);
		btn_add.setTextColor(thm.getHeaderForeColor());
		// setBackground exists only from API 16, so older devices take the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			btn_add.setBackground(thm.getGradientColorWithRound());
		}else{
			btn_add.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		btn_add.setOnClickListener(new OnCustomScheduleButtonClicked());

		
		Button btn_Cancel= (Button) customScheduleActivityView.findViewById(R.id.btn_Cancel);
		btn_Cancel.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			btn_Cancel.setBackground(thm.getGradientColorWithRound());
		}else{
			btn_Cancel.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		
		
			EditText ed_name = (EditText)customScheduleActivityView.findViewById(R.id.ed_name);
			EditText ed_description = (EditText)customScheduleActivityView.findViewById(R.id.ed_description);
			// Edit mode loads the saved row. The query includes Activity_Key only when a key was
			// passed; otherwise it matches on the calendar event id alone.
			if (isEdit && CalendarEventId!=null) {
				EventDataBaseConnect edbc= new EventDataBaseConnect(getActivity());
				SQLiteDatabase  db= edbc.open();
				try {
					Cursor c;
					if (ActivityFavKey != null && ActivityFavKey.length() > 0) {
						String[] selectArg={"Activity_Name","Activity_Date","Location","Activity_Stime","Activity_Etime"};
						String whereClause="Event_Key = ? and Activity_Key = ? and Favorited_Type = ? and Activity_EventId = ? ";
						String[] whereArgs={ekey, ActivityFavKey, "CF", CalendarEventId};
						String TableName="Activity_Favorite";
						c=db.query(TableName, selectArg, whereClause, whereArgs, null, null, null);
					}else{
						String[] selectArg={"Activity_Name","Activity_Date","Location","Activity_Stime","Activity_Etime"};
						String whereClause="Event_Key = ? and Favorited_Type = ? and Activity_EventId = ? ";
						String[] whereArgs={ekey, "CF", CalendarEventId};
						String TableName="Activity_Favorite";
						c=db.query(TableName, selectArg, whereClause, whereArgs, null, null, null);
					}
            // Columns are read by position: 0 name, 1 date, 2 Location (shown in the description
            // field), 3 start text, 4 end text. An empty cursor skips the fill. Any parse failure
            // is caught below, and the form keeps its defaults.
            c.moveToFirst();
				if (c.getCount() > 0) {
					ed_name.setText(c.getString(0));
					ed_description.setText(c.getString(2));
					SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
					DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					String DateString;
					String sign="";
					int idx1=0;
					int idx2=0;
					// Stored dates may carry an offset suffix; only the millisecond part is used
					if (c.getString(1).contains("-")) {
						sign = "-";
					} else if (c.getString(1).contains("+")) {
						sign = "+";
					}   
					// For "-", the number lies between "(" and the last "-". For example,
					// "(1514764800000-0500)" gives idx1 0 and idx2 14, so substring(1, 14) yields
					// the 13-digit millisecond value. With no "(", idx1 stays -1 and the substring
					// starts at 0.
					if (sign.equals("-")) {
						idx1=(c.getString(1).indexOf("("));
						if (idx1==-1){
							idx1=(c.getString(1).indexOf("(-"));
							}
						idx2=(c.getString(1).lastIndexOf("-"));
						long_date=Long.valueOf(c.getString(1).substring(idx1+1, idx2));
						DateString=DateFormat.format(Long.valueOf(long_date));
					}        
					else if (sign.equals("+")) {
						// For "+", the number lies between "(" and the first "+", in the same way
						// as the "-" case.
						idx1=(c.getString(1).indexOf("("));
						idx2=(c.getString(1).indexOf("+"));
						long_date=Long.valueOf(c.getString(1).substring(idx1+1, idx2));
						DateString=DateFormat.format(Long.valueOf(long_date));
					}       
					else { 
						long_date=Long.valueOf(c.getString(1));
						DateString=DateFormat.format(Long.valueOf(long_date));        
						}
					if (DateString!=null) {
					ed_date.setText(DateString);
					}
					ed_start_time.setText(c.getString(3));
					ed_end_time.setText(c.getString(4));
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			btn_Cancel.setOnClickListener(new OnCustomScheduleButtonClicked());
				
		return customScheduleActivityView;
	}
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Request code 1 comes from the Add button. Results are in the order READ_CALENDAR,
		// WRITE_CALENDAR, so both must be granted before the reminder dialog opens.
		switch (requestCode) {
		case 1: {
			if(grantResults.length > 0) {

					if(grantResults[0]== PackageManager.PERMISSION_GRANTED &&
							grantResults[1]== PackageManager.PERMISSION_GRANTED){
						addNewCalendarEvent();
					}
					else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
			}
			return;
		}
		
		}
	}
	/**
	 * Leaves the form. Cancel and each finished save path end here, directly or through the sync
	 * callback.
	 */
	private void loadBackstackView() {
		mainFragmentActivity.popFragments();
		} 
	
	/**
	 * Takes the calendar day of long_date in UTC, then builds start and end in the device's
	 * default zone from the time texts. For example, "12:30 AM" gives hour 12, which the AM rule
	 * turns into 0, so the start is 00:30 on that day.
	 */
	public void setUpStartEndTimeinMillies(){
		Date dd=new Date(long_date);
		Calendar cal =Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(dd);
		int year=cal.get(Calendar.YEAR);
		int month=cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.set leaves seconds and milliseconds from the moment of the call. The end
		// Calendar is taken later, so equal displayed times never make the start exceed the end.
		Calendar beginTime = Calendar.getInstance();
	    String Time = (ed_start_time.getText().toString()+" - "+ ed_end_time.getText().toString());
	    String[] DatePart = Time.split(" - ");
	    String[] TimeStart=DatePart[0].split(":");
	    String[] TimeEnd=DatePart[1].split(":");
	    Integer hour=Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));
	    if (DatePart[0].contains("PM")&& hour!=12) {
			hour=hour+12;
		} else if (DatePart[0].contains("AM")&& hour==12) {
			hour=0;
		}
	    // The regex strips leading zeros but keeps a last digit, so "05" becomes "5" and "00"
	    // becomes "0".
	    Integer min=Integer.parseInt(TimeStart[1].substring(0,2).replaceFirst("^0+(?!$)", ""));
		beginTime.set(year, month, day, hour, min);
		long_start_time=beginTime.getTimeInMillis();
		
		Calendar endTime = Calendar.getInstance();
	    int Ehour=Integer.parseInt(TimeEnd[0].replaceFirst("^0", ""));
	    // Only one leading zero is removed here. "00" becomes "0" and "07" becomes "7", and both
	    // parse correctly.
	    int Emin=Integer.parseInt(TimeEnd[1].substring(0,2).replaceFirst("^0", ""));
	    if (DatePart[1].contains("PM")&& Ehour!=12){
			Ehour=Ehour+12;
		} else if (DatePart[1].contains("AM")&& Ehour==12) {
			Ehour=0;
		}
		endTime.set(year, month, day, Ehour, Emin);
		long_end_time=endTime.getTimeInMillis();
	}  
	/**
	 * Performs the save once a reminder choice is made. It aligns the date with existing rows,
	 * builds start and end milliseconds, then either updates (edit mode) or inserts the calendar
	 * event and the local row, and finally syncs or pops back. Any exception escaping the inner
	 * blocks is caught at the end, and the screen stays open.
	 */
	public void ReminderAfterAccept(){
		
		try{
			EventDataBaseConnect edbc= new EventDataBaseConnect(getActivity());
			SQLiteDatabase  db=edbc.open();

		       // CalDate is the day as "MMMM dd, yyyy" in UTC, used for matching. dateForSyncValue
		       // is "yyyy-MM-dd" in UTC, sent to the server. date starts as the raw millisecond
		       // string that gets stored.
		       SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
			   SimpleDateFormat DateFormatForSync = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		       DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
               String CalDate=DateFormat.format(new Date(long_date));
            
    		   String dateForSyncValue ="";
    		   String date=String.valueOf(long_date);
    		   
               DateFormatForSync.setTimeZone(TimeZone.getTimeZone("UTC"));
    		   dateForSyncValue = DateFormatForSync.format(new Date(long_date));
		   
		  // Reuse the stored date value of an existing entry on the same day
		  String TableName="Activity_Favorite";
		  String[] selectArg={"Activity_Date","Favorited_Type"};
		  String whereClause="Event_Key = ? AND Activity_Is_Deleted_ = ?  ";
		  String[] whereArgs={ekey,"0"};
		  // All non-deleted rows of the event are scanned, of any Favorited_Type. The first row
		  // whose stored date formats to the same UTC day wins. Its raw stored string and its
		  // milliseconds replace date and long_date. A stored value that fails to parse throws,
		  // and the outer catch ends the save.
		  Cursor c=db.query(TableName, selectArg,whereClause,whereArgs,null, null, null);
		  c.moveToFirst();
		   for (int j = 0; j < c.getCount(); j++) {
         		String CalDate1=c.getString(0);
               String sign="";
               int idx1=0;
               int idx2=0;
               long ll;
               if (CalDate1.contains("-")) {
                   sign = "-";
               } else if (CalDate1.contains("+")) {
                   sign = "+";
               }
               if (sign.equals("-")) {
                   idx1=(CalDate1.indexOf("("));
                   if (idx1==-1){
                       idx1=(CalDate1.indexOf("(-"));
                       }
                   idx2=(CalDate1.lastIndexOf("-"));
                   ll=Long.valueOf(CalDate1.substring(idx1+1, idx2));
                   CalDate1=DateFormat.format(new Date(ll));
               }        
               else if (sign.equals("+")) {
                   idx1=(CalDate1.indexOf("("));
                   idx2=(CalDate1.indexOf("+"));
                   ll=Long.valueOf(CalDate1.substring(idx1+1, idx2));
                   CalDate1=DateFormat.format(new Date(ll));
               }       
               else { 
                   ll=Long.valueOf(CalDate1);
                   CalDate1=DateFormat.format(new Date(ll));        
                   }
               if (CalDate.equals(CalDate1)) {
            	   long_date=Long.valueOf(ll);
            	   date=c.getString(0);
					 break;
               }
               c.moveToNext();
		   }
		   
		   
	// The day is re-derived here because long_date may have just been replaced by a matching row's
	// value.
	Date dd=new Date(long_date);
	Calendar cal =Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	cal.setTime(dd);
	int year=cal.get(Calendar.YEAR);
	int month=cal.get(Calendar.MONTH);
	int day = cal.get(Calendar.DAY_OF_MONTH);
	Calendar beginTime = Calendar.getInstance();
    String Time = (ed_start_time.getText().toString()+" - "+ ed_end_time.getText().toString());
    String[] DatePart = Time.split(" - ");
    String[] TimeStart=DatePart[0].split(":");
    String[] TimeEnd=DatePart[1].split(":");
    // Parses text like "9:05 PM": the hour is the part before ":" and the minutes are the first
    // two characters after it. "12 AM" becomes 0 (midnight) and PM hours other than 12 get 12
    // added. Text with no ":" throws and the outer catch ends the save silently.
    Integer hour=Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));
    if (DatePart[0].contains("PM")&& hour!=12) {
		hour=hour+12;
	} else if (DatePart[0].contains("AM")&& hour==12) {
		hour=0;
	}
    Integer min=Integer.parseInt(TimeStart[1].substring(0,2).replaceFirst("^0+(?!$)", ""));
	beginTime.set(year, month, day, hour, min);
	// startMillis and endMillis are local. They go to the calendar provider, and the fields
	// long_start_time and long_end_time are left as they were.
	long startMillis=beginTime.getTimeInMillis();
	
	Calendar endTime = Calendar.getInstance();
    int Ehour=Integer.parseInt(TimeEnd[0].replaceFirst("^0", ""));
    int Emin=Integer.parseInt(TimeEnd[1].substring(0,2).replaceFirst("^0", ""));
    if (DatePart[1].contains("PM")&& Ehour!=12){
		Ehour=Ehour+12;
	} else if (DatePart[1].contains("AM")&& Ehour==12) {
		Ehour=0;
	}
	endTime.set(year, month, day, Ehour, Emin);
	long endMillis=endTime.getTimeInMillis();
	
	EditText ed_name = (EditText)customScheduleActivityView.findViewById(R.id.ed_name);
	EditText ed_description = (EditText)customScheduleActivityView.findViewById(R.id.ed_description);
		
			// Edit mode. Below API 14, the legacy events URI is updated by raw column names. From
			// API 14, the CalendarContract event URI is used. Both target calendar id 1, and
			// uresult holds the number of provider rows changed.
			if (isEdit && CalendarEventId!=null) {
				int uresult=0;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					ContentValues event = new ContentValues();
					event.put("calendar_id", 1);
					event.put("title", ed_name.getText().toString());
					event.put("description", ed_description.getText().toString());
					event.put("dtstart", startMillis);
					event.put("dtend", endMillis);
					event.put("allDay", 1);
					event.put("eventStatus", 1);
					event.put("visibility", 1);
					if (MinutesReminder!=0) {
						event.put("hasAlarm", 1); 
					}
					event.put("eventTimezone",TimeZone.getTimeZone("UTC").getDisplayName());
					Uri eventsUri = Uri.parse(returnCalenderEventUri());
					Uri eventUri = ContentUris.withAppendedId(eventsUri,Long.parseLong(CalendarEventId));
					uresult=getActivity().getContentResolver().update(eventUri, event, null, null);
					
				}else{
					Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(CalendarEventId));
					TimeZone tz = TimeZone.getTimeZone("UTC");
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Events.DTSTART, startMillis); 
					values.put(CalendarContract.Events.DTEND, endMillis); 
					values.put(CalendarContract.Events.TITLE,ed_name.getText().toString()); 
					values.put(CalendarContract.Events.DESCRIPTION, ed_description.getText().toString()); 
					values.put(CalendarContract.Events.CALENDAR_ID, 1);
					values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
					if (MinutesReminder!=0) {
						values.put(CalendarContract.Events.HAS_ALARM, 1); 	
					}         
					uresult=getActivity().getContentResolver().update(eventUri, values, null, null);
				}
				// The reminder row is inserted whenever a reminder was chosen, independent of
				// uresult. Method 1 is the alert method in the Reminders table.
				if (MinutesReminder!=0) {
					Uri REMINDERS_URI  ;
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1  && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
						REMINDERS_URI  = Uri.parse(returnCalenderEventUri()+"reminders");
					} else {
						REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
					}
					    
			        ContentValues values = new ContentValues();
			        values.put("event_id", CalendarEventId);
			        values.put("method", 1);
			        values.put("minutes", MinutesReminder);
			        getActivity().getContentResolver().insert(REMINDERS_URI, values);
			        } 
				// ActivityFavKey is re-read from the table, by the calendar event id when the screen
				// was opened without a key (as from the exhibitor schedule); if the row is missing
				// and the key is null, a fresh UUID is used, and the update below then matches no row.
				if (uresult > 0) {
					try {
						String TableName_ser="Activity_Favorite";
						String[] selectArg_ser={"Activity_Key"};
						String whereClause_ser="Favorited_Type = ? and Event_Key = ? and " + (TextUtils.isEmpty(ActivityFavKey) ? "Activity_EventId = ?" : "Activity_Key = ?");
						String[] whereArgs_ser={"CF", ekey, TextUtils.isEmpty(ActivityFavKey) ? CalendarEventId : ActivityFavKey};
						Cursor c_ser=db.query(TableName_ser, selectArg_ser, whereClause_ser, whereArgs_ser, null, null, null);
						c_ser.moveToFirst();
						if (c_ser.getCount() > 0) {
						ActivityFavKey=c_ser.getString(0);
						}
						try {
							String uuid = UUID.randomUUID().toString();
							if (ActivityFavKey == null) {
								ActivityFavKey = uuid;	
								}
						} catch (Exception e) {
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				// Every save rewrites the full row: name, the aligned date string, Location from
				// the description field, the time texts, and the flags Is_Deleted_ "0" and
				// Sync_Flag "1".
				ContentValues cv =new ContentValues();
				cv.put("Activity_Key", ActivityFavKey);
				cv.put("Activity_EventId", CalendarEventId);
				cv.put("Activity_Name", ed_name.getText().toString());
				if (date!=null) {
				cv.put("Activity_Date", String.valueOf(date));
				}
				if (ed_description.getText().toString()!=null){
				cv.put("Location", ed_description.getText().toString());
				}
				if (String.valueOf(ed_start_time.getText().toString())!=null) {
				cv.put("Activity_Stime", String.valueOf(ed_start_time.getText().toString()));
				}
				if (String.valueOf(ed_end_time.getText().toString())!=null) {
				cv.put("Activity_Etime", String.valueOf(ed_end_time.getText().toString()));
				}
				cv.put("Event_Key", ekey);
				cv.put("Activity_Is_Deleted_", "0");
				cv.put("Activity_Sync_Flag", "1");
				try {
					cv.put("Favorited_Type", "CF");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String TableName1="Activity_Favorite";
				String whereClause1="Event_Key = ? and Activity_Key = ? and Favorited_Type = ? ";
				String[] whereArgs1 = { ekey, ActivityFavKey, "CF" };
				// The row is matched on event key, activity key and type "CF", so a key that
				// matches no row changes nothing and skips the sync.
				long countinsert = db.update(TableName1, cv, whereClause1, whereArgs1);
				
				// A registered client with a network connection syncs first and is popped by the
				// sync callback. Otherwise the screen pops at once. A zero count leaves the form
				// open.
				if (countinsert > 0) {
					if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
						if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) ) {
							syncSchedule(ActivityFavKey, ed_description.getText().toString(), dateForSyncValue, String.valueOf(ed_start_time.getText().toString()), String.valueOf(ed_end_time.getText().toString()), ed_name.getText().toString());
						} else {
						  loadBackstackView();
						}
					} else {
						loadBackstackView();
					}
				}
				}
				db.close();
				edbc.close();
			}else{
				// New item. Between API 6 and 13, the event is inserted through the legacy URI and
				// gets no reminder row. From API 14, CalendarContract is used. At API 7 or below,
				// neither branch runs and Event_Id stays null.
				String Event_Id=null;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					ContentValues event = new ContentValues();
					event.put("calendar_id", 1);
					event.put("title", ed_name.getText().toString());
					event.put("description", ed_description.getText().toString());
					event.put("dtstart", startMillis);
					event.put("dtend", endMillis);
					event.put("allDay", 1);
					event.put("eventStatus", 1);
					event.put("visibility", 1);
					if(MinutesReminder!=0){
						event.put("hasAlarm", 1);
					}
					event.put("eventTimezone",TimeZone.getTimeZone("UTC").getDisplayName());
					Uri eventsUri = Uri.parse(returnCalenderEventUri());
					Uri uri=getActivity().getContentResolver().insert(eventsUri, event);
					// The new event id is the last segment of the returned URI. A null URI leaves
					// Event_Id null.
					Event_Id=uri!=null ? uri.getLastPathSegment() : null;
					}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					TimeZone tz = TimeZone.getTimeZone("UTC");
					ContentResolver cr = getActivity().getContentResolver();
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Events.DTSTART, startMillis); 
					values.put(CalendarContract.Events.DTEND, endMillis); 
					values.put(CalendarContract.Events.TITLE,ed_name.getText().toString()); 
					values.put(CalendarContract.Events.DESCRIPTION, ed_description.getText().toString()); 
					values.put(CalendarContract.Events.CALENDAR_ID, 1);
					values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
					if (MinutesReminder!=0) {
						values.put(CalendarContract.Events.HAS_ALARM, 1); 	
					}         
					Uri eventsUri = CalendarContract.Events.CONTENT_URI;
					Uri uri =cr.insert(eventsUri, values);
					Event_Id=uri!=null ? uri.getLastPathSegment() : null;
					if (Event_Id!=null) {
						if (MinutesReminder!=0) {
							Uri REMINDERS_URI  ;
							// Inside this branch the SDK is at least 14, so the CalendarContract
							// Reminders URI is the one taken.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1  && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
								REMINDERS_URI  = Uri.parse(returnCalenderEventUri()+"reminders");
							} else {
								REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
							}
							ContentValues cv = new ContentValues();
							cv.put("event_id", Event_Id);
							cv.put("method", 1);
							cv.put("minutes", MinutesReminder);
							getActivity().getContentResolver().insert(REMINDERS_URI, cv);
							} 
						}
					}
				// Each new item gets a fresh random key, which links the local row to the sync
				// payload. The local row is inserted even when the calendar insert gave no id.
				String uuid = null;
				try {
				uuid = UUID.randomUUID().toString();
				} catch (Exception e) {
				}
				try  
				{ 
					ContentValues cv =new ContentValues();
					cv.put("Activity_Key", uuid);
					cv.put("Activity_Name", ed_name.getText().toString());
					if (date!=null){
					cv.put("Activity_Date", String.valueOf(date));
					}
					if (ed_description.getText().toString()!=null) {
					cv.put("Location", ed_description.getText().toString());
					}
					if (String.valueOf(ed_start_time.getText().toString())!=null) {
					cv.put("Activity_Stime", String.valueOf(ed_start_time.getText().toString()));
					}
					if (String.valueOf(ed_end_time.getText().toString())!=null) {
					cv.put("Activity_Etime", String.valueOf(ed_end_time.getText().toString()));
					}
					cv.put("Activity_EventId", Event_Id);
					cv.put("Event_Key", ekey);
					cv.put("Favorited_Type", "CF");
					cv.put("Activity_Sync_Flag", "1");
					cv.put("Activity_Is_Deleted_", "0");
					// SQLiteDatabase.insert returns the new row id, or -1 on failure. The success
					// message and the sync happen only for a positive id.
					long countinsert = db.insert("Activity_Favorite",null, cv);
					if (countinsert > 0) {
						showMessage("Event is Added to Phone Calendar");
						if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
							if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
								syncSchedule(uuid, ed_description.getText().toString(), dateForSyncValue, String.valueOf(ed_start_time.getText().toString()), String.valueOf(ed_end_time.getText().toString()), ed_name.getText().toString());
							} else {
								loadBackstackView();
							}
						} else {
							loadBackstackView();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				db.close();
				edbc.close();
			}
			} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * The list index decides the reminder: 0 to 3 give 10, 30, 60 or 120 minutes, and 4 gives
	 * none. Every choice then runs ReminderAfterAccept. Dismissing the dialog without a choice
	 * saves nothing.
	 */
	public void addNewCalendarEvent() {
		CharSequence[] items = {"10 Minutes","30 minutes","1 hour","2 hours","No Reminder"};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("Adding this to your calendar, would you like a reminder?");
		builder.setItems(items, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
					case 0:
						MinutesReminder=10;
						ReminderAfterAccept();
						break;

					case 1:
						MinutesReminder=30;
						ReminderAfterAccept();
						break;

					case 2:
						MinutesReminder=60;
						ReminderAfterAccept();
						break;

					case 3:
						MinutesReminder=120;
						ReminderAfterAccept();
						break;

					case 4:
						MinutesReminder=0;
						ReminderAfterAccept();
						break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Gives the legacy events URI for API 7 and below, and the com.android.calendar one for API 8
	 * to 13. For API 14 and up it returns null, and the callers use it only below API 14.
	 */
	public String returnCalenderEventUri() {
		String UriEvent = null;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			UriEvent = "content://calendar/events";
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			UriEvent = "content://com.android.calendar/events";
		}
		return UriEvent;
	}
	
	/**
	 * One listener class serves all five views, switching on the clicked view's id. A separate
	 * instance is attached to each view.
	 */
	public class OnCustomScheduleButtonClicked implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ed_date:
				hideKeybord();
				// The date picker opens on the current long_date, read in the device zone. setDate
				// then shows the fragment, which reads year, month and day.
				calendar = Calendar.getInstance();
				calendar.setTime(new Date(long_date));
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH); 
				day = calendar.get(Calendar.DAY_OF_MONTH);
				setDate();
				break;
			// type is set after show(). This works because show commits the fragment transaction
			// asynchronously, so onCreateDialog runs later and sees the new value. The day is
			// reset to today, and it is used only by onTimeSet.
			case R.id.ed_start_time:
				hideKeybord();
				calendar = Calendar.getInstance();
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH); 
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				DialogFragment picker = new TimePickerFragment(CustomScheduleActivity.this);
				picker.show(getFragmentManager(), "timePicker");
				type = 1;
				break;
			case R.id.ed_end_time:
				hideKeybord();
				calendar = Calendar.getInstance();
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH); 
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				DialogFragment fragment = new TimePickerFragment(CustomScheduleActivity.this);
				fragment.show(getFragmentManager(), "timePicker");
				type =2;
				break;
			// The time texts are converted to milliseconds first. Then the fields are checked in
			// order (subject, description, date, start, end), and only the first empty one is
			// reported.
			case R.id.btn_Add:
				setUpStartEndTimeinMillies();
				EditText ed_name = (EditText)customScheduleActivityView.findViewById(R.id.ed_name);
				EditText ed_description = (EditText)customScheduleActivityView.findViewById(R.id.ed_description);
				EditText ed_date = (EditText)customScheduleActivityView.findViewById(R.id.ed_date);
				if (ed_name.getText().toString().isEmpty()) {
					showMessage("Please enter subject.");
				} else if (ed_description.getText().toString().isEmpty()) {
					showMessage("Please enter description.");
				} else if (ed_date.getText().toString().isEmpty()) {
					showMessage("Please enter date.");
				} else if (ed_start_time.getText().toString().isEmpty()) {
					showMessage("Please enter start date.");
				} else if (ed_end_time.getText().toString().isEmpty()) {
					showMessage("Please enter end date.");
				} else{
					// Equal start and end times pass. Only a start strictly after the end is
					// rejected.
					if (long_start_time > long_end_time) {
						showMessage("Event start time should not be greater than end time");
					} else {
						// From API 23, both calendar permissions are needed at run time. A missing
						// one triggers request code 1, and the dialog opens from
						// onRequestPermissionsResult.
						if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
							if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
									== PackageManager.PERMISSION_GRANTED )  &&  (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {

								
								addNewCalendarEvent();
								 		
							} else {
								requestPermissions( new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
							}
						} else {
							
							addNewCalendarEvent();
							
						}
						
					}
				}
				break;
			case R.id.btn_Cancel:
				loadBackstackView();
				break;
				
			default:
				break;
			}
		}
	}
	public void setDate() {
		@SuppressLint("ValidFragment") 
		DialogFragment picker = new DatePickerFragment(CustomScheduleActivity.this);
		picker.show(getFragmentManager(), "datePicker");
	}
	
	/**
	 * Formats a 24-hour time as display text. In 12-hour mode, 21:05 gives "9:05 PM", 0:30 gives
	 * "12:30 AM" and 12:00 gives "12:00 PM". In 24-hour mode, the suffix is empty, so 21:05 gives
	 * "21:05 " with a trailing space.
	 */
	private void updateTime(int hours, int mins, EditText timetext) {
	     String timeSet = "";
	     if (!DateFormat.is24HourFormat(getActivity())) {
			if (hours > 12)  {
				hours -= 12;
				timeSet = "PM";
			} else if (hours == 0) {
				hours += 12;
				timeSet = "AM";
			} else if (hours == 12) { 
				timeSet = "PM";
			} else {
				timeSet = "AM";
			}
		}
		String minutes = "";
		if (mins < 10) {
			minutes = "0" + mins;
		} else {
			minutes = String.valueOf(mins);
		}
		String aTime = hours + ":" + minutes+" "+timeSet;
		timetext.setText(aTime);
	}
	
	/**
	 * cmonth is one-based (the caller adds 1), and set takes month-1. long_date becomes that day
	 * at 00:00 UTC, with seconds and milliseconds from the current time. The field month keeps the
	 * one-based value.
	 */
	private void showDate(int cyear, int cmonth, int cday, EditText ed_date) {
		year = cyear;
		month = cmonth;
		day = cday;
		Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		date.set(year, month-1, day,0,0);
		long_date=date.getTimeInMillis();
		try {
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
			DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String DateString = DateFormat.format(new Date(long_date));
			ed_date.setText(DateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Tells the time picker which field it edits: 1 for start, 2 for end. TimePickerFragment reads
	 * and restores it.
	 */
	int type = 1; 
	/**
	 * The fragment reaches this screen as its target fragment, so after a configuration change it
	 * is re-created with the re-created screen. The target's request code carries type across.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
		CustomScheduleActivity instance;
		/**
		 * The no-argument constructor is used when the framework re-creates the dialog. instance
		 * is then recovered from the target fragment in onCreateDialog.
		 */
		public TimePickerFragment() {
		}
		public TimePickerFragment(CustomScheduleActivity instance) {
			this.instance = instance;
			setTargetFragment(instance, 0);
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// On first creation, type is stored as the target request code. On re-creation, it is
			// read back from that code.
			instance = (CustomScheduleActivity) getTargetFragment();
			if (savedInstanceState == null) {
				setTargetFragment(instance, instance.type);
			} else {
				instance.type = getTargetRequestCode();
			}
			int hrs = 0;
			int min = 0;
			if(instance.type == 1) {
				// The displayed text is split on the space and on ":". For example, "9:05 PM"
				// gives ST {"9:05", "PM"} and TimeP {"9", "05"}, so the picker opens at 21:05.
				String[] ST = instance.ed_start_time.getText().toString().split(" ");
				String[] TimeP=ST[0].split(":");
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR, Integer.parseInt(TimeP[0]));
				c.set(Calendar.MINUTE, Integer.parseInt(TimeP[1]));
				hrs = Integer.parseInt(TimeP[0]);
				// Converts the displayed 12-hour text to 24-hour for the picker: 12 AM goes to 24
				// and wraps back to 0, 12 PM stays 12, and 1-11 PM add 12. In 24-hour mode there
				// is no ST[1], and the caught exception leaves the hour unchanged.
				try { if (hrs == 12 && ST[1].equalsIgnoreCase("AM") || hrs != 12 && ST[1].equalsIgnoreCase("PM")  ) {
					hrs +=12;
					if (hrs==24) {
						hrs=0;
					}
		    	}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
				min = Integer.parseInt(TimeP[1]);
			} else
			if(instance.type == 2) {
				String[] ET = instance.ed_end_time.getText().toString().split(" ");
				String[] TimeEP=ET[0].split(":");
			   	Calendar ec = Calendar.getInstance();
				ec.set(Calendar.HOUR, Integer.parseInt(TimeEP[0]));
				ec.set(Calendar.MINUTE, Integer.parseInt(TimeEP[1]));
				hrs = Integer.parseInt(TimeEP[0]);
				try { if (hrs == 12 && ET[1].equalsIgnoreCase("AM") || hrs != 12 && ET[1].equalsIgnoreCase("PM")) {
					hrs +=12;
					if (hrs==24) {
						hrs=0;
					}
		    	}
				}catch (Exception e) {
					e.printStackTrace();
				}	
				min = Integer.parseInt(TimeEP[1]);
			}
			// The dialog's 12- or 24-hour mode follows the device setting, matching the format
			// updateTime writes.
			return new TimePickerDialog(getActivity(), this, hrs, min, DateFormat.is24HourFormat(getActivity()));
		}
		 
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			// The chosen time updates hour and minute and the matching millisecond field on the
			// day held in year, month and day, then rewrites the field's text through updateTime.
			if(instance.type == 1) {
				instance.hour=selectedHour;
				instance.minute =selectedMinute;
					Calendar beginTime = Calendar.getInstance();
					beginTime.set(instance.year, instance.month,instance.day,instance.hour,instance.minute);
					instance.long_start_time=beginTime.getTimeInMillis();
					EditText ed_start_time = (EditText)instance.customScheduleActivityView.findViewById(R.id.ed_start_time);
					instance.updateTime(instance.hour,instance.minute,ed_start_time);
			} else
			if(instance.type == 2) {
				instance.hour=selectedHour;
				instance.minute =selectedMinute;
					Calendar EndTime = Calendar.getInstance();
					EndTime.set(instance.year,instance.month,instance.day,instance.hour,instance.minute);
					instance.long_end_time=EndTime.getTimeInMillis();
					EditText ed_end_time = (EditText)instance.customScheduleActivityView.findViewById(R.id.ed_end_time);
					instance.updateTime(instance.hour,instance.minute, ed_end_time);
			}
		}
	}
	
	/**
	 * Date dialog that reaches this screen through its target fragment. It opens on the screen's
	 * year, month and day, and hands the chosen date to showDate.
	 */
	@SuppressLint("ValidFragment") public static class DatePickerFragment extends DialogFragment implements
	DatePickerDialog.OnDateSetListener  {
		
		CustomScheduleActivity instance;
		public DatePickerFragment() {
		}
		public DatePickerFragment(CustomScheduleActivity instance) {
			this.instance = instance;
			setTargetFragment(instance, 0);
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			instance = (CustomScheduleActivity) getTargetFragment();
			// month here is zero-based, as the ed_date click handler reloads it from a Calendar
			// just before showing the picker.
			return new DatePickerDialog(getActivity(), this, instance.year, instance.month, instance.day);
		}
		
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			EditText ed_date;
			ed_date = (EditText)instance.customScheduleActivityView.findViewById(R.id.ed_date);
			// arg2 is the picker's zero-based month. Adding 1 matches showDate, which subtracts 1
			// again.
			instance.showDate(arg1, arg2+1, arg3, ed_date);
		}

	}
	
	
	
	/**
	 * Builds the upload body: EventKey, UserProfileKey and a Schedules array. When
	 * countSchedulesToSync reports pending schedules, the array comes from getSchedulesArray, and
	 * this item's object is not added. A JSONException is printed and the partial object is still
	 * returned.
	 */
	public String prepareJsonSchedule(String primaryKey, String location, String dateForSync, String startTime, String endTime, String name) {
		JSONObject jObjMain = new JSONObject();
		JSONObject jObj;
		JSONArray jArray = new JSONArray();
		try {
			jObjMain.put("EventKey", ekey);
			jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
				jObj = new JSONObject();
				jObj.put("LocalKey", primaryKey);
				jObj.put("ScheduleDate", dateForSync);
				if (String.valueOf(endTime)!=null) {
				jObj.put("ScheduleEndTime", endTime);
				}
				if (String.valueOf(startTime)!=null) {
				jObj.put("ScheduleStartTime", startTime);
				}
				jObj.put("ScheduleLocationDescription", location);
				jObj.put("ScheduleName", name);
				jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Custom_Schedule));
				jObj.put("DeleteFlag", "false");
				int count = CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), ekey);
				if ( count > 0 ) {
					jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey);
				} else {
					jArray.put(jObj);
				}
				jObjMain.put("Schedules", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObjMain.toString();
	}
	
	/**
	 * Posts the JSON to ApplicationClass.syncUrl through PostScheduleAsyncTask. The screen pops
	 * when the task reports completion. An exception while creating or starting the task is
	 * swallowed, and the form stays open.
	 */
	public void syncSchedule(String primaryKey, String location, String dateForSync, String startTime, String endTime, String name) {
		try {
			PostScheduleAsyncTask postScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(primaryKey, location, dateForSync, startTime, endTime, name), false, new PostScheduleAsyncTask.onSyncFinisher() {
				
				@Override
				public void onScyncFinished() {
					loadBackstackView();
				}
			});
			postScheduleAsyncTask.execute(ApplicationClass.syncUrl);
		} catch (Exception e) {
			
		}
	}
}
