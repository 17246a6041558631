/*
 * Binds a list of favorited agenda activities to list rows and lets the user open an activity,
 * remove it from favorites, or add it to or remove it from the device calendar. getView reuses
 * rows through a ViewHolder tag, fills in name, date, time and key, and sets up three handlers: a
 * tap opens AgendaInfoDateWiseList with the row's key and name, a long press opens the delete
 * dialog in deleteClickListener, and a tap on the calendar icon runs
 * addToCalenderActivityClickListener. The dialog paths look up the Agenda_Favorite row for the
 * activity key and ekey. Its Agenda_EventId holds either a calendar event id or "0" when the
 * activity is not on the calendar. Each handler updates the database row, the list item's flag and
 * the icon so the three stay in step; a deletion also removes the item and calls
 * notifyDataSetChanged.
 */
package com.raldavan.memodule;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.AgendaInfoDateWiseList;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The list passed in goes to ArrayAdapter and is also kept here, so removing an item from
 * AgendaFavriteObjectList1 changes what the adapter shows.
 */
public class BookmarkAgendaAdapter extends ArrayAdapter<ActivitiesClass>{
	private final Context context;
	Theme thm=null;
	ApplicationResource AppResource=null;

	/**
	 * Event key used with Agenda_Key to select Agenda_Favorite rows, and used to fetch the Theme
	 * and MenuNameValueSingleton instances.
	 */
	String ekey = null;
	/**
	 * Overwritten by every getView call. Each handler is given the row it needs when it is
	 * created, so later overwrites do not redirect it.
	 */
	View rowView = null;

	private ArrayList<ActivitiesClass> AgendaFavriteObjectList1=null;
    MenuNameValueSingleton menuobject=null;
	 
	 /**
	  * context must be an Activity, because the dialog code casts it to check isFinishing before
	  * calling show.
	  */
	 public BookmarkAgendaAdapter(Context context, ArrayList<ActivitiesClass> AgendaFavriteObjectListTemp,  String ekey){
		 super(context, R.layout.me_bookmark_agenda_listitem, AgendaFavriteObjectListTemp);
		 this.context = context;
		 this.AgendaFavriteObjectList1=AgendaFavriteObjectListTemp;
		 this.ekey= ekey;
		 thm=Theme.getInstance(context,ekey);
		 menuobject=MenuNameValueSingleton.getMenu_instance(context, ekey);
		 AppResource=	ApplicationResource.getInstance(context);
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		rowView = v;
		 ViewHolder holder = null;
		 if (rowView != null)
         {
                 // A recycled view is reused only if its tag is a ViewHolder. Otherwise it is
                 // dropped and a fresh row is inflated below, so holder is set before any field is
                 // bound.
                 Object tempHolder = rowView.getTag();
                 if (tempHolder instanceof  ViewHolder)
                 {
                     holder = (ViewHolder) tempHolder;
                 } else
                 {
                     rowView = null;
                 }
         }

         if (null == rowView)
         {
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // attachToRoot is false because the ListView adds the returned row itself.
		 rowView = inflater.inflate(R.layout.me_bookmark_agenda_listitem, parent, false);
         holder = new ViewHolder();
		 holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
		 // The header colour is applied only when a row is inflated; recycled rows keep the colour
		 // they already have.
		 holder.ActivtySchduleName.setTextColor(thm.getItemHeaderForeColor());
		 holder.ActivityDate = (TextView) rowView.findViewById(R.id.activity_date);
		 holder.ActivtiyTime = (TextView) rowView.findViewById(R.id.activity_Time);
		 holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
		 holder.image=(ImageView)rowView.findViewById(R.id.myschdule_image);
		 holder.jsondate=(TextView)rowView.findViewById(R.id.activity_json_date);
         rowView.setTag(holder);
         }
		 
		 // A flag of "0" means the activity is not on the phone calendar. Any other value, such as
		 // the event id stored after adding, shows the blue icon. Both branches set the image
		 // because a recycled row keeps its previous one.
		 if(AgendaFavriteObjectList1.get(position).getCalenderAddRemoveFlag().equals("0"))
			{
				holder.image.setImageResource(R.drawable.grey_calendar);
			}
		 else
		 {
			 holder.image.setImageResource(R.drawable.blue_calendar_added);
		 }
		
		// A new listener is made on every bind, capturing the current position and row, so a
		// recycled icon acts on the item it now shows.
		holder.image.setOnClickListener(new addToCalenderActivityClickListener(position, rowView));
		 
		 
		 String scName = AgendaFavriteObjectList1.get(position).getEAC_ActivityName();
		 // A name that is the literal text "null" or is blank hides the name view.
		 if(!scName.equals("null") && !scName.trim().equals("") && scName!=null){
			 holder.ActivtySchduleName.setVisibility(View.VISIBLE);
			 holder.ActivtySchduleName.setText(AgendaFavriteObjectList1.get(position).getEAC_ActivityName());
		 }
		 else
		 {
			 // The text is cleared as well as hidden because the tap handler reads this view's
			 // text as the name it passes on. Without this, a recycled row would send the previous
			 // item's name.
			 holder.ActivtySchduleName.setText("");
			 holder.ActivtySchduleName.setVisibility(View.GONE);
		 }
		 
		 // The raw date string is kept in its own view next to the formatted one.
		 holder.jsondate.setText(AgendaFavriteObjectList1.get(position).getEAC_Date());
		 String strDate="";
		 // The separator passed to the formatter is "-" when the raw date contains a dash and "+"
		 // otherwise. The pattern "MMMM dd, yyyy" asks for output such as "March 05, 2018".
		 if(AgendaFavriteObjectList1.get(position).getEAC_Date().contains("-"))
	     {
			 strDate =  NetworkCheck.getDateStringInStringFormat("-",AgendaFavriteObjectList1.get(position).getEAC_Date(),"MMMM dd, yyyy");
	     }
		 else
		 {
			 strDate =  NetworkCheck.getDateStringInStringFormat("+",AgendaFavriteObjectList1.get(position).getEAC_Date(),"MMMM dd, yyyy");
		 }
		 holder.ActivityDate.setText(strDate);
		 if(strDate!=null){
			 holder.ActivityDate.setVisibility(View.VISIBLE);
			 holder.ActivityDate.setText(strDate);
		 }
		 
		 String ActTime = "";
		  // Start and end are always joined with " - ". For example, "09:00" and "10:00" give
		  // "09:00 - 10:00". The calendar listener later splits this text on "-".
		  ActTime = AgendaFavriteObjectList1.get(position).getEAC_StartTime()+ " - "+AgendaFavriteObjectList1.get(position).getEAC_EndTime();
		  
		  if(!ActTime.equals("null") && !ActTime.trim().equals("") && ActTime!=null){
			  holder.ActivtiyTime.setVisibility(View.VISIBLE);
			  holder.ActivtiyTime.setText(ActTime);
		  }

		 // The click, delete and calendar handlers read the key from this view rather than from
		 // the list.
		 holder.Activtykey.setText(AgendaFavriteObjectList1.get(position).getEAC_EventActivityKEY());
		 
	      // A long press opens the delete confirmation for this row's position.
	      rowView.setOnLongClickListener(new View.OnLongClickListener() {  	 
	    	        @Override
	    	        public boolean onLongClick(View v) {
	    	        deleteClickListener(v, position);
	    	    	// Returning true consumes the long press so the normal click does not also fire.
	    	    	return true;
	    	        }
	    	    });
	      
	      // The key and name come from the views of the tapped row, so they match what getView
	      // last bound to it.
	      rowView.setOnClickListener(new View.OnClickListener() {
	    	  @Override
	  		public void onClick(View v1) {
	    		   
	    		   TextView AgendaKeyTexview = (TextView) v1.findViewById(R.id.Activity_Key);
	    		   
	    		   TextView ActivityNameTexview = (TextView) v1.findViewById(R.id.my_schdule_activity_name);
	    		   
	    		   String AgendaKey_Id = AgendaKeyTexview.getText().toString();
	    		   
	    		   String AgendaName = ActivityNameTexview.getText().toString();
	    		   
		    		Fragment fragment = new AgendaInfoDateWiseList();

					Bundle extras=new Bundle();
					// Whoever reads these arguments must use these exact keys, including the mixed
					// case of "AgendakEY".
					extras.putString("AgendakEY", AgendaKey_Id);
					extras.putString("Name", AgendaName);
					fragment.setArguments(extras);

					// The fragment is pushed through the static activity reference, which must
					// already be set when a row is tapped.
					MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true,false);
		    		
	  		}
	    	  
	      });
	      return rowView;
	} 
	
	/**
	 * Builds and shows a confirmation dialog. On OK it deletes any phone calendar event linked to
	 * the favorite, deletes the Agenda_Favorite row, and, if a row was deleted, removes the item
	 * at position and refreshes the list. rowView is the row that was long-pressed, and the key is
	 * read from it.
	 */
	public void deleteClickListener(final View rowView, final int position){
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom); 
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	try
    	{
    		// A transparent window background lets the dialog_box layout draw its own shape. A
    		// failure here is only logged, and the dialog is still built.
    		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	dialog.setContentView(R.layout.dialog_box);
    	dialog.setCancelable(true);
    
    	 final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
     	okButton.requestFocus();
     	
     	final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

    	 final TextView title = (TextView) dialog.findViewById(R.id.title);
    	 final TextView message = (TextView)dialog.findViewById(R.id.message);
    	 
    	 okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel","Delete"));
 	 	 cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel","Cancel"));
 	 	 
 	 	 // The title falls back to the menu name plus " Delete", for example "My Favorites
 	 	 // Delete". Any {MENU_NAME} placeholder in a configured value is then replaced with the
 	 	 // menu name.
 	 	 String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle",menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete");
		 title.setText(RemoveTitle.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));
		 
		 String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from "+menuobject.getMenuName("MyBriefcase", "My Favorites")+"?");
		 message.setText(RemoveMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));


	     okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@TargetApi(14)
			public void onClick(View v) {
		  	try
		  	{
	  			 TextView key      = (TextView) rowView.findViewById(R.id.Activity_Key);
	  			 
	  			 EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
	  			 SQLiteDatabase db1 = edbc1.open();
	  			 // Looks up the stored calendar event id for this activity key and event key. Only
	  			 // the first matching row is read.
	  			 Cursor c_ser = db1.query("Agenda_Favorite",new String[]{"Agenda_EventId"},"Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(), ekey}, null, null, null);
	  			 c_ser.moveToFirst();
	  			 String Event_Id= null;
	  			 if(c_ser.getCount()>0){
	  				Event_Id= c_ser.getString(0);
	  			 }
	  			 
	  		// "0" means no calendar event is linked. Any other id is deleted from the calendar
	  		// provider first, so the phone calendar does not keep an event for a favorite that no
	  		// longer exists.
	  		if(!Event_Id.equals("0")){
					// Below API 14 the id is appended to the older URI from
					// returnCalenderEventUri; from API 14 it is appended to
					// CalendarContract.Events.CONTENT_URI. For example, id 42 gives
					// ".../events/42".
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					 {
						 Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
						 Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
						 context.getContentResolver().delete(eventUri , null, null);
					 }
					 else
					 {
						 Uri deleteUri = null;
						 deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
						 int rows = context.getContentResolver().delete(deleteUri, null, null);
						 Log.i("delete a event" , ""+rows);
					 }
	  			 }
	  		c_ser.close();	 
	  		 
	  		  try{
	  			 // The favorite row is deleted by key and event key. Only a count above zero
	  			 // triggers the toast, the list removal and the refresh.
	  			 long countinsert = db1.delete("Agenda_Favorite", "Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(), ekey});
	  			 if (countinsert > 0)
	  			 {
	  		    	String messageshow="";
				   	   messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage","This has been removed from "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
		  			 showMessage(context,AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));
	  				 Log.i("delete a event",""+countinsert);
	  				 // The item is removed by the position captured at bind time, from the same
	  				 // list the adapter displays.
	  				 AgendaFavriteObjectList1.remove(position);
	  		         notifyDataSetChanged();
	  			 }
	  			 }
	  			 catch(Exception e){

		  			 }
	  			 // The database is closed and the dialog dismissed whether or not a row was
	  			 // deleted.
	  			 edbc1.close();
		  			 if(dialog!=null){
		  				 dialog.dismiss();
		  		 }
		  		}
		  	    catch (Exception e) {
		  }
			}

	     });
	     
	     cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog!=null){
	      				dialog.dismiss();
	      			}
				}
	    });
	     
		// Showing a dialog on a finishing Activity can fail with a bad window token, so it is
		// shown only while the Activity is alive.
		if(dialog!=null && !((Activity) context).isFinishing()){
			dialog.show();
	    }
	}
	
	/**
	 * Shows a long toast centred on the screen. Callers pass a title and a message joined by a
	 * newline.
	 */
	public void showMessage(Context c, String msg) {      

		Toast toast= Toast.makeText(c, msg, Toast.LENGTH_LONG);  

		toast.setGravity(Gravity.CENTER, 0 , 0);

		toast.show(); 

		}
	
	public String returnCalenderEventUri(){
		 String UriEvent = null;
		  if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			  UriEvent = "content://calendar/events";
		  } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			  UriEvent = "content://com.android.calendar/events";
		  }
		return UriEvent;
	  }
	 
	 /**
	  * Handles taps on a row's calendar icon. If the favorite has no linked event it offers to add
	  * one; otherwise it offers to remove the linked event. Position and row are fixed when the
	  * listener is created in getView.
	  */
	 class addToCalenderActivityClickListener implements View.OnClickListener {
		  private View view =null;

		  int Activityposition;

		  public addToCalenderActivityClickListener(int pos, View rowView){
			  Activityposition = pos; 
			  this.view=rowView;
		  }

		  @Override
		  public void onClick(final View v) {
			  try{
				  final EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);

				  TextView view = (TextView) this.view.findViewById(R.id.activity_json_date);
				  final TextView ActivityTime = (TextView) this.view.findViewById(R.id.activity_Time);
				  final TextView Location = (TextView) this.view.findViewById(R.id.myschdule_activity_Location);
				  final TextView ActivityName = (TextView) this.view.findViewById(R.id.my_schdule_activity_name);
				  final TextView key      = (TextView) this.view.findViewById(R.id.Activity_Key);
								
				  String [] Timetemp= ActivityTime.getText().toString().split("-");   
				  if(Timetemp.length>0){

					  Calendar cal = Calendar.getInstance();
				        TimeZone tsz = cal.getTimeZone();
				        // getRawOffset is the zone's standard offset and leaves out daylight
				        // saving time.
				        int gmtOffset = tsz.getRawOffset();

				        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				        df.setTimeZone(tsz);
						  // The stored start time is parsed as "yyyy-MM-dd HH:mm:ss" in the device
						  // zone and then shifted by the raw offset. For example, in a UTC+5:30
						  // zone "2018-03-05 09:00:00" becomes 14:30 local on the same day.
						  Date dd = df.parse(AgendaFavriteObjectList1.get(Activityposition).getStartDateTimeUTC());                                   
						  Date dd1 = new Date(dd.getTime() + gmtOffset);
				        cal.setTime(dd1);
				        int year = cal.get(Calendar.YEAR);
				        int month = cal.get(Calendar.MONTH);
				        int day = cal.get(Calendar.DAY_OF_MONTH);
				        
				        int hour = cal.get(Calendar.HOUR_OF_DAY);
				        // Because the raw offset leaves out daylight saving time, one hour is
				        // added to the hour when the shifted time falls in daylight time.
				        if(tsz.inDaylightTime(dd1)){
				        	hour=hour+1;
				        }
				        int min = cal.get(Calendar.MINUTE);
				        
				        Calendar beginTime = Calendar.getInstance();
				        // The start is rebuilt from these fields in the device zone, and its
				        // milliseconds become the event's DTSTART.
				        beginTime.set(year, month, day, hour, min); //year, month, date, hour, min
				        final long startMillis = beginTime.getTimeInMillis();

				        Calendar endTime = Calendar.getInstance();
						  // The end time goes through the same parse, shift and daylight time
						  // steps as the start.
						  Date ed = df.parse(AgendaFavriteObjectList1.get(Activityposition).getEndDateTimeUTC());
						  Calendar Endcal = Calendar.getInstance();
						  Date ed1 = new Date(ed.getTime() + gmtOffset);
						  Endcal.setTime(ed1);
				        
				        int Eyear = Endcal.get(Calendar.YEAR);
				        int Emonth = Endcal.get(Calendar.MONTH);
				        int Eday = Endcal.get(Calendar.DAY_OF_MONTH);

				        int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
				        if(tsz.inDaylightTime(ed1)){
				        	Ehour=Ehour+1;
				        }
				        
				        int Emin = Endcal.get(Calendar.MINUTE);
				        endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
				        final long endMillis = endTime.getTimeInMillis();

					 final SQLiteDatabase db1 = edbc1.open();
					  // Reads the stored event id for this activity key and event key. Its value
					  // chooses between the remove dialog and the add dialog below.
					  final Cursor c_ser = db1.query("Agenda_Favorite",new String[]{"Agenda_EventId"},"Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(), ekey}, null, null, null);
					  c_ser.moveToFirst();
					  String Event_Id= null;
					  if(c_ser.getCount()>0){
		  				Event_Id= c_ser.getString(0);
		  			 }
					  
					  if(!Event_Id.equals("0")){
				    		// The remove dialog. The cursor from the lookup stays open so that the
				    		// OK handler can read the event id from it again.
				    		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom); 
				        	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				        	try
				        	{
				        		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				        	}
				        	catch(Exception e)
				        	{
				        		e.printStackTrace();
				        	}

				        	dialog.setContentView(R.layout.dialog_box);
				        	dialog.setCancelable(true);

				        	 final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
				         	final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

				        	 final TextView title = (TextView) dialog.findViewById(R.id.title);
				        	 final TextView message = (TextView)dialog.findViewById(R.id.message);
				        	 
				        	 okButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel","Ok"));
				     	 	 cancelButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel","Cancel"));
				     	 	 title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle","Remove from Phone Calendar"));
				     		 message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage","Do you want to remove this from your phone calendar?"));


				     	    okButton.setOnClickListener(new View.OnClickListener() {
	                      @Override
	                      @TargetApi(14)
							public void onClick(View v1) {
				  					 
				  			
				  				int rows = 0;
								 // Deletes the linked event through the API-dependent URI, the
								 // same way deleteClickListener does.
								 if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
								 {
									 Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
									 Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
									 rows = context.getContentResolver().delete(eventUri , null, null);
								 }
								 else
								 {
									 Uri deleteUri = null;
									 deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
									 rows = context.getContentResolver().delete(deleteUri, null, null);
								 }
				    			 // The favorite is updated only when the provider reports a
				    			 // deleted row. Agenda_EventId is reset to "0", the item's flag is
				    			 // cleared, and the tapped icon v turns grey so getView and the
				    			 // database agree.
				    			 if(rows > 0){
				    				 
				    				 ContentValues cv = new ContentValues();
				    				 cv.put("Agenda_EventId", "0");
				    				 if(db1.update("Agenda_Favorite", cv,"Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(), ekey})>0){
						  				AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
				    					((ImageView)v).setImageResource(R.drawable.grey_calendar);
				 	    				showMessage(context,AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!")+"\n"+AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage","Removed from phone calendar"));
				    				 }
				    				      
				    			 }
				    			 // The cursor and the database are closed here, after the id has
				    			 // been read a second time.
				    			 c_ser.close();
				    			 edbc1.close();
				    			  
				    			 if(dialog!=null){
				    				 dialog.dismiss();
				    			 }
				  			}
                        });
				      	    
				     		cancelButton.setOnClickListener(new View.OnClickListener() {
				     			@Override
				     			public void onClick(View v) {
				     				if(dialog!=null){
				          				dialog.dismiss();
				          			}
				     			}
						    });
				     		
						if(dialog!=null && !((Activity) context).isFinishing()){
							dialog.show();
					    }
				      	
					  }
					  else{

			        	// The add dialog, shown when the stored id is "0".
			        	final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom); 
			        	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			        	try
			        	{
			        		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			        	}
			        	catch(Exception e)
			        	{
			        		e.printStackTrace();
			        	}

			        	dialog.setContentView(R.layout.dialog_box);
			        	dialog.setCancelable(true);

			        	 final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			        	okButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel","Ok"));
			         	final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			     	 	cancelButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel","Cancel"));

			        	 final TextView title = (TextView) dialog.findViewById(R.id.title);
			        	 final TextView message = (TextView)dialog.findViewById(R.id.message);
			        	 
			     	 	 title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle","Add to Phone Calendar"));
			     		 message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage","Do you want to add this to your phone calendar?"));

					    okButton.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    @TargetApi(14)
						public void onClick(View v1) {

					    	String EventId=null;
					  	  // API 8 through 13 writes raw column names to the older events URI. The
					  	  // event goes into calendar id 1 with the activity name as both title and
					  	  // description, all-day, alarm and status flags set, and the UTC zone's
					  	  // display name.
					  	  if(Build.VERSION.SDK_INT >Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
								ContentValues event = new ContentValues();
							    event.put("calendar_id", 1);
							    event.put("title", ActivityName.getText().toString());
							    event.put("description", ActivityName.getText().toString());
							    event.put("eventLocation", Location.getText().toString());
							    event.put(Events.DTSTART, startMillis);
							    event.put(Events.DTEND, endMillis);
							    event.put(Events.ALL_DAY, 1);
							    event.put(Events.STATUS, 1);
							    event.put("visibility", 1);
							    event.put(Events.HAS_ALARM, 1);
							    event.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName()); 

							    Uri eventsUri = Uri.parse(returnCalenderEventUri());
								 Uri url = context.getContentResolver().insert(eventsUri, event);
								 // The new event id is the last path segment of the returned URI,
								 // for example "42" from ".../events/42".
								 if (url != null) EventId = url.getLastPathSegment();
							  }else if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
									TimeZone tz = TimeZone.getTimeZone("UTC");
									ContentResolver cr = context.getContentResolver();
									ContentValues values = new ContentValues();
									values.put(Events.DTSTART, startMillis);
									values.put(Events.DTEND, endMillis);  
									values.put(Events.TITLE, ActivityName.getText().toString());
									// The description joins time, location and name with spaces,
									// for example "09:00 - 10:00 Hall A Keynote".
									values.put(Events.DESCRIPTION, ActivityTime.getText().toString() + " " +Location.getText().toString()+" "+ActivityName.getText().toString());
									values.put(Events.CALENDAR_ID, 1);
									values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());

									Uri inserurl = cr.insert(Events.CONTENT_URI, values);
									if (inserurl != null) EventId = inserurl.getLastPathSegment();
								}
					    	
							 // When the insert returns no URI, nothing is stored and the dialog
							 // simply closes.
							 if(EventId != null){
								 ContentValues cv = new ContentValues();
								 cv.put("Agenda_EventId", EventId);
								 SQLiteDatabase db1 = edbc1.open();
								 
								 // This update matches on Agenda_Key alone, so every favorite row
								 // with this key receives the new event id.
								 if(db1.update("Agenda_Favorite", cv, "Agenda_Key = ?",new String[]{key.getText().toString()})>0){
								
									((ImageView)v).setImageResource(R.drawable.blue_calendar_added);
									showMessage(context,AppResource.getValue("FAVORITE.PhoneCalendarAddTitle","Added!")+"\n"+AppResource.getValue("FAVORITE.PhoneCalendarAddMessage","Added to phone calendar"));
								 
										// Storing the event id as the flag makes getView show the
										// blue icon when the row is bound again.
										AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventId);
								}
					         
					         db1.close();
					         edbc1.close();
						}
							 // The dialog is dismissed whether or not the insert and update
							 // succeeded.
							 if(dialog!=null){
								 dialog.dismiss();
							 }
					    }
                      });
			     
			     		cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(dialog!=null){
	              				dialog.dismiss();
	              			}
						   }
					    });
						 
				     		if(dialog!=null && !((Activity) context).isFinishing()){
								dialog.show();
						    }
					  }
				  }
			  }
			  catch (Exception e) {
			  }

		  }
	 }

	 /**
	  * Holds a row's child views so that recycled rows skip findViewById. It is stored as the
	  * row's tag, and getView checks for it before reusing a view.
	  */
	 static class ViewHolder {
	    	
		 TextView ActivtySchduleName;
		 TextView ActivityDate;
		 TextView ActivtiyTime;
		 TextView Activtykey;
		 TextView jsondate;
		 ImageView image;
	    	
	 }
}
