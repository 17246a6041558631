/*
 * Books an appointment slot with an exhibitor, or in edit mode shows a booked appointment
 * read-only from the local Activity_Favorite table. When booking, the send button checks four form
 * fields and gets calendar permission on API 23 and later. It then posts a JSON body on a
 * background task; a SUCCESS reply opens a reminder picker. The chosen reminder is stored in
 * MinutesReminder before addToPhoneCalendarANDDB reads it to insert the phone calendar event, its
 * reminder and the local row, and may also post a schedule sync. ekey, LongDate and ExhibitorName
 * are set once in onCreateView and read by every later step.
 */
package com.raldavan.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment behind both the booking form and the read-only appointment view; the isEdit argument
 * chooses which one onCreateView builds.
 */
@SuppressLint("NewApi") public class ViewEditAppointmentFragment extends BaseFragment{
	
	View view=null;
	/**
	 * Exhibitor label from the arguments; it is also used as the calendar event title and the
	 * stored Activity_Name.
	 */
	String ExhibitorName=null;
	
	EditText ed_date,ed_stime,ed_etime,ed_firstname,ed_lastname,ed_email;
	EditText ed_phone,ed_title,ed_comp,ed_notes;
	
	/**
	 * Current event key from the application; it scopes the local query, the posted schedule and
	 * the stored row.
	 */
	String ekey;
	/**
	 * Minutes chosen in the reminder dialog; 0 means no alarm flag and no reminder row.
	 */
	int MinutesReminder=0;
	Theme thm=null;
	/**
	 * Raw date string from the arguments, holding epoch milliseconds between '(' and a '+' or '-'
	 * offset; it is parsed for the calendar date and stored as-is in Activity_Date.
	 */
	String LongDate=null;
	 String CalendarEventId=null;
	 boolean isEdit=false;
	 /**
	  * Activity_Key of the appointment shown in edit mode, taken from the arguments.
	  */
	 String PrimaryKey=null;
	 
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.layout_viewedit_appointment, null);
		ExhibitorName=getArguments().getString("ExhibitorName");
		isEdit=getArguments().getBoolean("isEdit");
		mainFragmentActivity.setHeaderLabel("Schedule Appointment");
		// Must run before Theme.getInstance, which takes the event key.
		ekey=((ApplicationClass)this.getActivity().getApplication()).getCurrentEventKey();
		thm=Theme.getInstance(getActivity(), ekey);
		LongDate=getArguments().getString("LongDate");
		final Button btn_send=(Button)view.findViewById(R.id.btn_send);
		LinearLayout inner_content=(LinearLayout)view.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		
		TextView txt_date=(TextView)view.findViewById(R.id.txt_date);
		txt_date.setTextColor(thm.getPageForeColor());
		
		TextView sep=(TextView)view.findViewById(R.id.sep);
		sep.setBackgroundColor(thm.getPageForeColor());
		
		TextView txt_stime=(TextView)view.findViewById(R.id.txt_stime);
		txt_stime.setTextColor(thm.getPageForeColor());
		
		TextView txt_etime=(TextView)view.findViewById(R.id.txt_etime);
		txt_etime.setTextColor(thm.getPageForeColor());
		
		TextView txt_firstname=(TextView)view.findViewById(R.id.txt_firstname);
		txt_firstname.setTextColor(thm.getPageForeColor());
		
		TextView txt_lastname=(TextView)view.findViewById(R.id.txt_lastname);
		txt_lastname.setTextColor(thm.getPageForeColor());
		
		TextView txt_email=(TextView)view.findViewById(R.id.email);
		txt_email.setTextColor(thm.getPageForeColor());
		
		TextView txt_phone=(TextView)view.findViewById(R.id.phone);
		txt_phone.setTextColor(thm.getPageForeColor());
		
		TextView txt_title=(TextView)view.findViewById(R.id.txt_title);
		txt_title.setTextColor(thm.getPageForeColor());
		
		TextView txt_comp=(TextView)view.findViewById(R.id.txt_comp);
		txt_comp.setTextColor(thm.getPageForeColor());
		
		TextView txt_note=(TextView)view.findViewById(R.id.txt_note);
		txt_note.setTextColor(thm.getPageForeColor());
		
		// Edit mode has no send action, so the button is hidden there and its click listener is
		// never set.
		if(isEdit)
		{
			btn_send.setVisibility(View.GONE);
		}
		else
		{
			btn_send.setVisibility(View.VISIBLE);
		}
		btn_send.setTextColor(thm.getHeaderForeColor());
		// ICE_CREAM_SANDWICH_MR1 is API 15, so setBackground is used from API 16 and
		// setBackgroundDrawable below that.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			btn_send.setBackground(thm.getGradientColorWithRoundForBtn());
		}
		else
		{
			btn_send.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
		}
		
		TextView txt_exhibitorname =(TextView)view.findViewById(R.id.txt_exhibitorname);
		txt_exhibitorname.setTextColor(thm.getPageForeColor());
		// In edit mode this label is cleared and refilled from the stored row further down.
		if(!TextUtils.isEmpty(this.ExhibitorName))
		{
			txt_exhibitorname.setText("Exhibitor : "+this.ExhibitorName);
		}
		
		ed_date=(EditText)view.findViewById(R.id.ed_date);
		ed_stime=(EditText)view.findViewById(R.id.ed_stime);
		ed_etime=(EditText)view.findViewById(R.id.ed_etime);
		ed_firstname=(EditText)view.findViewById(R.id.ed_firstname);
		ed_lastname=(EditText)view.findViewById(R.id.ed_lastname);
		ed_email=(EditText)view.findViewById(R.id.ed_email);
		ed_phone=(EditText)view.findViewById(R.id.ed_phone);
		ed_title=(EditText)view.findViewById(R.id.ed_title);
		ed_comp=(EditText)view.findViewById(R.id.ed_comp);
		ed_notes=(EditText)view.findViewById(R.id.ed_notes);
		// Contact and notes fields are disabled so the stored appointment cannot be edited; date
		// and time fields are only filled.
		if(isEdit)
		{
			mainFragmentActivity.setHeaderLabel("Appointment");
			
			ed_firstname.setEnabled(false);
			ed_firstname.setClickable(false);
			
			ed_lastname.setEnabled(false);
			ed_lastname.setClickable(false);
			
			ed_email.setEnabled(false);
			ed_email.setClickable(false);
			
			ed_phone.setEnabled(false);
			ed_phone.setClickable(false);
			
			ed_title.setEnabled(false);
			ed_title.setClickable(false);
			
			ed_comp.setEnabled(false);
			ed_comp.setClickable(false);
			
			ed_notes.setEnabled(false);
			ed_notes.setClickable(false);
			PrimaryKey=getArguments().getString("PrimaryKey");
			
			EventDataBaseConnect edbc1=new EventDataBaseConnect(getActivity());
			SQLiteDatabase db1=edbc1.open();
			
			// Selects the one exhibitor-appointment row ("EA") for this event and key that is not
			// deleted; addToPhoneCalendarANDDB writes these same filter values.
			Cursor c_ser=db1.query("Activity_Favorite", new String[] {"Activity_Date","Activity_Stime","Activity_Etime","EA_Fname","EA_Lname","EA_Email","EA_Phone","EA_Title","EA_Company","Location","Activity_Name" }, "Favorited_Type = ? and Event_Key = ? and Activity_Key = ? and Activity_Is_Deleted_ = ?", new String[] { "EA", ekey,PrimaryKey,"0" }, null, null, null);
			
			// moveToFirst comes before the count check; with no matching row every field stays
			// empty.
			c_ser.moveToFirst();
			if(c_ser.getCount()>0)
			{
				// The sign found in the stored date string tells getDateStringInStringFormat where
				// the milliseconds end; with neither sign it gets "".
				String sign = "";
				if (c_ser.getString(0).contains("-")) {
					sign = "-";
				} else if (c_ser.getString(0).contains("+")) {
					sign = "+";
				}
				String Date=	NetworkCheck.getDateStringInStringFormat(sign,c_ser.getString(0), "EEEE, MMMM d");
				ed_date.setText(Date);
				ed_stime.setText(c_ser.getString(1));
				ed_etime.setText(c_ser.getString(2));
				ed_firstname.setText(c_ser.getString(3));
				ed_lastname.setText(c_ser.getString(4));
				ed_email.setText(c_ser.getString(5));
				ed_phone.setText(c_ser.getString(6));
				ed_title.setText(c_ser.getString(7));
				ed_comp.setText(c_ser.getString(8));
				// Column 9 is Location, which addToPhoneCalendarANDDB fills from the notes field,
				// so the notes box shows it back.
				ed_notes.setText(c_ser.getString(9));
				txt_exhibitorname.setText("");
				if(!TextUtils.isEmpty(c_ser.getString(10)))
				{
					txt_exhibitorname.setText("Exhibitor :- "+c_ser.getString(10));
				}
				
			}
		}
		else
		{
			// Booking mode: date and times come from the arguments only when present, so empty
			// arguments leave the layout's text.
			if(!TextUtils.isEmpty(getArguments().getString("Date")))
			{
				ed_date.setText(getArguments().getString("Date"));
			}
			if(!TextUtils.isEmpty(getArguments().getString("StartTime")))
			{
				ed_stime.setText(getArguments().getString("StartTime"));
			}
			
			if(!TextUtils.isEmpty(getArguments().getString("EndTime")))
			{
				ed_etime.setText(getArguments().getString("EndTime"));
			}
			// Contact fields are pre-filled from the saved client only when the client is
			// registered, and each field only when NetworkCheck.nullCheck accepts its value.
			if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
			{
				Client cli=writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
				if(cli!=null)
				{
					if(NetworkCheck.nullCheck(cli.getFirstname()))
					{
						ed_firstname.setText(cli.getFirstname());
					}
					if(NetworkCheck.nullCheck(cli.getLastname()))
					{
						ed_lastname.setText(cli.getLastname());
					}
					if(NetworkCheck.nullCheck(cli.getSenderEmail()))
					{
						ed_email.setText(cli.getSenderEmail());
					}
					if(NetworkCheck.nullCheck(cli.getSenderPhone()))
					{
						ed_phone.setText(cli.getSenderPhone());
					}
					if(NetworkCheck.nullCheck(cli.getTitle()))
					{
						ed_title.setText(cli.getTitle());
					}
					if(NetworkCheck.nullCheck(cli.getSenderCompany()))
					{
						ed_comp.setText(cli.getSenderCompany());
					}
				}
			}
			btn_send.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Checks first name, last name, email and phone in that order and shows only
					// the first missing one; title, company and notes may be empty.
					if(TextUtils.isEmpty(ed_firstname.getText().toString()))
					{
						showMessage("Please enter First Name.");
					}
					else if(TextUtils.isEmpty(ed_lastname.getText().toString()))
					{
						showMessage("Please enter Last Name.");
					}
					else if(TextUtils.isEmpty(ed_email.getText().toString()))
					{
						showMessage("Please enter Email.");
					}
					else if(TextUtils.isEmpty(ed_phone.getText().toString()))
					{
						showMessage("Please enter Phone.");
					}
					else 
					{
						// From API 23 both calendar permissions must be granted at runtime before
						// posting. Otherwise they are requested with code 1, and
						// onRequestPermissionsResult resumes the flow. Older APIs post at once.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
							if(ContextCompat.checkSelfPermission(getActivity(),
									Manifest.permission.READ_CALENDAR)== PackageManager.PERMISSION_GRANTED && 
									ContextCompat.checkSelfPermission(getActivity(),
											Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
							{
								postDataAfterReminder();
							}
							else
							{
								requestPermissions(new String[] {
										Manifest.permission.READ_CALENDAR,
										Manifest.permission.WRITE_CALENDAR}, 1);
							}
						}
						else
						{
							postDataAfterReminder();
						}
					}
				}
			});
		}
		
		return view;
	}
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) 
		{
		case 1: 
				// An empty result array, as when the prompt is interrupted, does nothing, so the
				// user must press send again.
				if (grantResults.length > 0) 
				{
					
					// Index 0 is READ_CALENDAR and index 1 is WRITE_CALENDAR, in the order they
					// were requested.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED)
					{
						postDataAfterReminder();
					}
					else
					{
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				} 
				break;
		}
	}
	/**
	 * Builds the booking request from the form and posts it to the ScheduleAppointment endpoint on
	 * SendScheduleAsyncTask. The calendar and database work happens only after the server answers
	 * SUCCESS.
	 */
	public void postDataAfterReminder()
	{
		Client cli=writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
		String Description="";
		String FirstName=ed_firstname.getText().toString();
		String LastName=ed_lastname.getText().toString();
		String Employer=ed_comp.getText().toString();
		String Title=ed_title.getText().toString();
		String Email=ed_email.getText().toString();
		String Phone=ed_phone.getText().toString();
		String Notes=ed_notes.getText().toString();
		// User and UserProfileKEY fall back to "" when the saved client or its profile key is
		// missing or empty, so both keys are always present in the body.
		String User="";
		if(cli!=null)
		{
			if(TextUtils.isEmpty(cli.getUsername()))
			{User="";}
			else
			{	User=cli.getUsername();}
			
		}
		String UserProfileKEY;
		if(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)))
		{
			UserProfileKEY="";
		}
		else
		{
			UserProfileKEY=writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		}
		
		JSONObject ScheduleObject=new JSONObject();
						
		try {
			ScheduleObject.put("EventKey", this.ekey);
			// HeaderKey comes from the fragment arguments and names the appointment slot being
			// booked.
			ScheduleObject.put("ExhibitorAppointmentHeaderKey", this.getArguments().getString("HeaderKey"));
			ScheduleObject.put("Description", Description);
			ScheduleObject.put("Notes", Notes);
			ScheduleObject.put("UserProfileKEY", UserProfileKEY);
			ScheduleObject.put("FirstName", FirstName);
			ScheduleObject.put("LastName", LastName);
			ScheduleObject.put("Title", Title);
			ScheduleObject.put("Employer", Employer);
			ScheduleObject.put("Phone", Phone);
			ScheduleObject.put("Email",Email);
			ScheduleObject.put("User", User);
		} catch (JSONException e) {
				}
				
				// The post goes out if either network check passes. With no network nothing is
				// sent and no message is shown.
				boolean networkAvailable=NetworkCheck.checkNetworkConnection(getActivity());
				boolean networkAvailableWithWifi=NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
				if(networkAvailable||networkAvailableWithWifi)
				{
					try
					{
						SendScheduleAsyncTask task=new SendScheduleAsyncTask(getActivity(), ScheduleObject);
						task.execute(ApplicationClass.EventsUrl+"event/Exhibitor/ScheduleAppointment");
					}
					catch(Exception e)
					{
						
					}
				}
	}
	
	/**
	 * Posts the booking JSON in the background and, on the main thread, turns the server's Status
	 * field into either the calendar step or a message.
	 */
	class SendScheduleAsyncTask extends AsyncTask<String, Void, String>
	{
		Context context=null;
		JSONObject ScheduleElements=null;
		ProgressDialog pd=null;
		public SendScheduleAsyncTask(Context context,JSONObject ScheduleElements)
		{
			this.ScheduleElements=ScheduleElements;
			this.context=context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pd=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}
		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
	        try {
	            URL url = new URL(params[0]);
	            conn = (HttpURLConnection) url.openConnection();
	            conn.setDoOutput(true);
	            conn.setRequestMethod("POST");
	            conn.setChunkedStreamingMode(0);
	            conn.setRequestProperty("Content-Type", "application/json");
	            // The declared length counts the bytes of the UTF-8 encoded body that is written
	            // below; chunked streaming is also set.
	            conn.setRequestProperty("Content-Length", "" + Integer.toString(ScheduleElements.toString().getBytes("UTF-8").length));
	            conn.setRequestProperty("Content-Language", "en-US");
	            conn.setUseCaches(false);
	            conn.connect();

	            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
	            wr.write(ScheduleElements.toString().getBytes("UTF-8"));
	            wr.flush();
	            wr.close();
	            
	            InputStream is = conn.getInputStream();
	            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	            String line;
	            StringBuffer response = new StringBuffer();
	            // Each line is followed by '\r', so a one-line reply "{...}" becomes "{...}\r".
	            // The JSON parser skips that trailing whitespace.
	            while ((line = rd.readLine()) != null) {
	                response.append(line);
	                response.append('\r');
	            }
	            rd.close();
	            return response.toString();
	           
	        } catch (Exception e) {
	        	 if (conn != null) {
		                conn.disconnect();
		            }
	        	return "";
	     
	        }
	        
	        finally {
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(context!=null&&pd!=null)
			{
				pd.dismiss();
			}
			try {
				JSONObject ResObj=new JSONObject(result);
				// SUCCESS must carry the server's PrimaryKey, which becomes the Activity_Key of
				// the local row. BOOKED asks for another slot, and every other status shows the
				// same retry message.
				if(ResObj.getString("Status").equalsIgnoreCase("SUCCESS"))
				{
					addNewCalendarEvent(ResObj.getString("PrimaryKey"));
					
				}
				else if(ResObj.getString("Status").equalsIgnoreCase("BOOKED"))
				{
					showMessage("Oops, Too late!\nAll slots are booked. Please select some other slot.");
				}
				else if(ResObj.getString("Status").equalsIgnoreCase("HEADER_NOT_FOUND"))
				{
					showMessage("Something went wrong\nPlease try again.");
				}
				else if(ResObj.getString("Status").equalsIgnoreCase("ERROR"))
				{
					showMessage("Something went wrong\nPlease try again.");
				}
				else
				{
					showMessage("Something went wrong\nPlease try again.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}

	/**
	 * Asks how long before the appointment to remind, then hands the server key on to
	 * addToPhoneCalendarANDDB. Dismissing the dialog without a choice adds nothing.
	 */
	public void addNewCalendarEvent(final String PrimaryKey)
	{
		final CharSequence[] items = {"10 Minutes","30 minutes", "1 hour", "2 hours", "No Reminder"};
	    
	   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
	    builder.setTitle("Adding this to your calendar, would you like a reminder?");
	    builder.setItems(items, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
	            // List index maps to minutes: 0→10, 1→30, 2→60, 3→120, 4→0 (no reminder). The
	            // field is set before the call because addToPhoneCalendarANDDB reads it.
	            switch (item) {
				case 0:
					MinutesReminder=10;		
					addToPhoneCalendarANDDB(PrimaryKey);					
					break;
				case 1:
					MinutesReminder=30;					
					addToPhoneCalendarANDDB(PrimaryKey);	
					break;
				case 2:
					MinutesReminder=60;
					addToPhoneCalendarANDDB(PrimaryKey);
					break;
				
				case 3:
					MinutesReminder=120;					
					addToPhoneCalendarANDDB(PrimaryKey);
					break;


				case 4:
					MinutesReminder=0;		
					addToPhoneCalendarANDDB(PrimaryKey);
					break;
				default:
					break;
				}
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
	   
	}

	/**
	 * Turns LongDate plus the start and end time fields into calendar start and end milliseconds,
	 * then inserts the calendar event. On API 14 and later it also inserts the optional reminder
	 * and the local Activity_Favorite row, then syncs and closes the screen. Any parse or insert
	 * failure lands in the outer catch and shows the retry message.
	 */
	public void addToPhoneCalendarANDDB(String PrimaryKey)
	{
		EventDataBaseConnect edbc;
		SQLiteDatabase db;
		try
		{
			edbc=new EventDataBaseConnect(getActivity());
			db=edbc.open();
			
			// Take the milliseconds between '(' and the offset sign
			Date dd;
			// Only the first '-' or '+' counts, so a wrapper like "/Date(1520000000000-0500)/"
			// yields the milliseconds; a negative epoch value or a string with neither '(' nor a
			// sign makes substring or Long.valueOf throw, which the outer catch reports, so no
			// calendar or database entry is written.
			if(LongDate.contains("-"))
			{
				int idx1=LongDate.toString().indexOf("(");
				int idx2=LongDate.toString().indexOf("-");
				long l=Long.valueOf(LongDate.toString().substring(idx1+1, idx2));		
				dd = new Date(l);
			}
			else
			{
				int idx1=LongDate.toString().indexOf("(");
				int idx2=LongDate.toString().indexOf("+");
				long l=Long.valueOf(LongDate.toString().substring(idx1+1, idx2));		
				dd = new Date(l);
			}
			// Year, month and day are read in UTC from the parsed instant. The hour and minute are
			// then set on calendars in the device's default zone.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(dd);
			int year=cal.get(Calendar.YEAR);
			int month=cal.get(Calendar.MONTH);
			int day=cal.get(Calendar.DAY_OF_MONTH);
			
			Calendar beginTime = Calendar.getInstance();
			// Joining with " - " and splitting again puts the start text in DatePart[0] and the
			// end text in DatePart[1]. Each is expected as "hh:mm AM" or "hh:mm PM".
			String DatePart[]=(ed_stime.getText().toString()+" - "+ed_etime.getText().toString()).split(" - ");
			String TimeStart[]=DatePart[0].split(":");
			String TimeEnd[]=DatePart[1].split(":");
			
			// Example "02:30 PM": TimeStart is ["02","30 PM"], the hour "02" becomes 2 and then 14
			// because of PM. The minute takes the first two characters of "30 PM", giving 30.
			int hour = Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));
			if(DatePart[0].contains("PM"))
			{
				if(hour!=12)
				{ hour=hour+12; }
			}
			// The pattern strips leading zeros but keeps the final digit, so "05" gives 5 and "00"
			// gives 0.
			int min = Integer.parseInt(TimeStart[1].substring(0, 2).replaceFirst("^0+(?!$)", ""));
			beginTime.set(year, month,day, hour,min);
			long startMillis = beginTime.getTimeInMillis();
			
			Calendar endTime = Calendar.getInstance();
			int Ehour = Integer.parseInt(TimeEnd[0].replaceFirst("^0", ""));
			// Only one leading zero is removed here; "00" becomes "0" and "07" becomes "7", both
			// parsing correctly.
			int Emin = Integer.parseInt(TimeEnd[1].substring(0, 2).replaceFirst("^0", ""));
			if(DatePart[1].contains("PM"))
			{
				if(Ehour!=12)
				{
					Ehour=Ehour+12;
				}
			}
			endTime.set(year, month,
					day, Ehour,Emin);
			long endMillis = endTime.getTimeInMillis();
			
			// ECLAIR_MR1 is API 7 and ICE_CREAM_SANDWICH is API 14, so this branch covers APIs 8
			// to 13 and uses raw column names on the pre-CalendarContract provider URI.
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				 ContentValues event = new ContentValues();
				 
				 // Both branches write to calendar id 1.
				 event.put("calendar_id", 1);
				 event.put("title", ExhibitorName);
				 event.put("description",ed_notes.getText().toString());
		        
		        event.put("dtstart", startMillis);
		        event.put("dtend", endMillis);
		        event.put("allDay", 1);
				
				 event.put("eventStatus", 1);
				 event.put("visibility", 1);
				 
				 // The alarm flag is set only when a reminder was chosen, matching the reminder
				 // insert done on newer APIs.
				 if(MinutesReminder!=0)
				 	{event.put("hasAlarm", 1);} 
				 
				 event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
				 Uri eventsUri=Uri.parse(returnCalenderEventUri());
				 Uri url = null;
				 url = getActivity().getContentResolver().insert(eventsUri, event);
				 String Event_Id1=url.getLastPathSegment();
		        
			}
			
			
		else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			TimeZone tz = TimeZone.getTimeZone("UTC");
	        ContentResolver cr = getActivity().getContentResolver();
	        ContentValues values = new ContentValues();
	        values.put(CalendarContract.Events.DTSTART, startMillis);
	        values.put(CalendarContract.Events.DTEND, endMillis);
	        values.put(CalendarContract.Events.TITLE, ExhibitorName);
	        values.put(CalendarContract.Events.DESCRIPTION, ed_notes.getText().toString());
	        values.put(CalendarContract.Events.CALENDAR_ID, 1);
	        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
	        
	        if(MinutesReminder!=0)
	        	{ values.put(CalendarContract.Events.HAS_ALARM, 1); }
	              
	        Uri eventsUri = CalendarContract.Events.CONTENT_URI;
	        // The last path segment of the inserted event's URI is its event id. It links the
	        // reminder row and is stored in Activity_EventId.
	        String Event_Id1=cr.insert(eventsUri, values).getLastPathSegment();
	        
	        if(Event_Id1!=null)
	        {
	        	// A reminder row is added only for a non-zero choice, using METHOD 1 and
	        	// MinutesReminder minutes.
	        	if(MinutesReminder!=0)
	        	{
	        		Uri REMINDERS_URI;
		        	if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		        	{
		        		REMINDERS_URI=Uri.parse(returnCalenderEventUri()+"reminders");
		        	}
		        	else{
		        		REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
		        	}
	        		 
	        		 ContentValues cv = new ContentValues();
	        		 cv.put( CalendarContract.Reminders.EVENT_ID,Event_Id1);
	        		 cv.put( CalendarContract.Reminders.METHOD, 1);
	        		 cv.put(  CalendarContract.Reminders.MINUTES, MinutesReminder);
	        		 cr=getActivity().getContentResolver();
	        		 cr.insert(REMINDERS_URI,cv);
	        		
	        	}
		        
		        try
		        {
		        	ContentValues cv = new ContentValues();
			    	
		        	 cv.put("Activity_Name", ExhibitorName);
			         if(LongDate!=null){ cv.put("Activity_Date", LongDate); }
			         // The notes text is saved in the Location column; edit mode reads that column
			         // back into the notes field.
			         if(ed_notes.getText().toString()!=null){ cv.put("Location", ed_notes.getText().toString()); }
			         if(String.valueOf(ed_stime.getText().toString())!=null){cv.put("Activity_Stime", String.valueOf(ed_stime.getText().toString()));}
			         if(String.valueOf(ed_etime.getText().toString())!=null){cv.put("Activity_Etime", String.valueOf(ed_etime.getText().toString()));}
			         
			         cv.put("Activity_EventId", Event_Id1);
			         cv.put("Event_Key", ekey);
			        

			         cv.put("EA_Fname",ed_firstname.getText().toString());
			         cv.put("EA_Lname",ed_lastname.getText().toString());
			         cv.put("EA_Email",ed_email.getText().toString());
			         cv.put("EA_Phone",ed_phone.getText().toString());
			         cv.put("EA_Title",ed_title.getText().toString());
			         cv.put("EA_Company",ed_comp.getText().toString());
				        
			         // Activity_Key is the server's PrimaryKey. Together with Favorited_Type "EA",
			         // Event_Key and Activity_Is_Deleted_ "0", this is what the edit-mode query
			         // matches.
			         cv.put("Activity_Key", PrimaryKey);
			         cv.put("Activity_Sync_Flag","1");
			         cv.put("Activity_Is_Deleted_", "0");
			         try{
			        	 cv.put("Favorited_Type", "EA");
			         }
			         catch(Exception e)
			         {
			        	 e.printStackTrace();
			         }
			         
			         // Everything after the insert (sync, confirmation and leaving the screen)
			         // happens only when insert returns a row id above 0. Otherwise the screen
			         // stays open with no message.
			         if(db.insert("Activity_Favorite", null, cv)>0)
			         {	
			        	 String strDate="";
			        	 if(LongDate!=null)
			        	 {
			        		 // The date is reformatted as yyyy-MM-dd for the sync body, passing
			        		 // whichever offset sign LongDate contains, or "" when it has neither.
			        		 if (LongDate.contains("-")) 
			        		 {
			        			 strDate = NetworkCheck.getDateStringInStringFormat("-", LongDate, "yyyy-MM-dd");
			 				}
			        		 else if (LongDate.contains("+"))
			        		 {
			 					strDate = NetworkCheck.getDateStringInStringFormat("+", LongDate, "yyyy-MM-dd");
			 				} 
			        		 else
			        		 {
			 					strDate = NetworkCheck.getDateStringInStringFormat("", LongDate, "yyyy-MM-dd");
			 				}
			        	 }
			        		
			        	 // The schedule is synced only for a registered client and only when
			        	 // checkNetworkConnectionWithWifi passes. The local row and calendar event
			        	 // stay either way.
			        	 if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
			        	 {
			        		 if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
			        		 {
			        			 syncSchedule(PrimaryKey,ed_notes.getText().toString(),strDate);
			        		 }
			        	 }
			        		showMessage("Event is Added to Phone Calendar");
					        // Removes this fragment after a successful save.
					        mainFragmentActivity.popFragments();
						
					        
			         }
			         
			         db.close();
						edbc.close();
			         
		        }
		        catch (Exception e) {
					// A failure while building or inserting the row only closes the database here,
					// so the outer catch's message is not shown.
					db.close();
					edbc.close();
				}
		        	        
	        }
	        
		}
		
	}
		catch (Exception e) {
			e.printStackTrace();
			showMessage("Something went wrong\nPlease try again.");
		}
}

	/**
	 * Returns the legacy calendar events URI for the API level: one form up to API 7 and another
	 * for APIs 8 to 13. From API 14 it returns null, where CalendarContract URIs are used instead.
	 */
	public String returnCalenderEventUri()
	{
		String UriEvent=null;
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.ECLAIR_MR1)
		{
			UriEvent="content://calendar/events";
		}
		else if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			UriEvent="content://com.android.calendar/events";
		}
		
		return UriEvent;
	}
	
	/**
	 * Builds the sync body for PostScheduleAsyncTask: the event key, the member profile key and a
	 * Schedules array. On a JSONException it prints the error and returns whatever was added so
	 * far.
	 */
	public String prepareJsonSchedule(String primaryKey,String location,String dateForSync)
	{
		JSONObject jObjMain=new JSONObject();
		JSONArray jArray=new JSONArray();
		try 
		{
			jObjMain.put("EventKey", ekey);
			jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
		
			JSONObject jObj=new JSONObject();
			// LocalKey carries the server PrimaryKey that was also stored as Activity_Key.
			jObj.put("LocalKey", primaryKey);
			jObj.put("ScheduleDate", dateForSync);
			if(String.valueOf(ed_stime.getText().toString())!=null){jObj.put("ScheduleStartTime", ed_stime.getText().toString());}
			if(String.valueOf(ed_etime.getText().toString())!=null){jObj.put("ScheduleEndTime", ed_etime.getText().toString());}
			jObj.put("ScheduleLocationDescription", location);
			jObj.put("ScheduleName", ExhibitorName);
			jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Exhibitor_Schedule));
			jObj.put("DeleteFlag", "false");
			
			// When CommonMethodsForSyncSchedules counts pending schedules for this event, the
			// array comes wholly from getSchedulesArray and jObj is not added. The new appointment
			// is sent on its own only when the count is zero.
			if(CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), ekey) >0)
			{
				jArray=CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey);
			}
			else
			{
				jArray.put(jObj);			
			}
			jObjMain.put("Schedules", jArray);
			
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jObjMain.toString();
	}
	
	/**
	 * Posts the prepared schedule JSON to the sync URL on PostScheduleAsyncTask with false as its
	 * third argument. Any exception while creating or starting it is ignored.
	 */
	public void syncSchedule(String primaryKey,String location,String dateForSync)
	{
		try
		{
			new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(primaryKey,location,dateForSync),false).execute(ApplicationClass.syncUrl);
		}
		catch(Exception e)
		{
			
		}
	}
}
