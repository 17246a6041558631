/*
 * Shows the current event's saved schedule as one pager tab per day, each tab a column of hour
 * rows holding the favourited sessions, and lets the user add sessions to or remove them from the
 * phone calendar, open their detail screens, start a custom entry, export a PDF and sync.
 * loadOnResume fills the shared ObjectList: getEventDate adds session-less event days,
 * activityListOfObject and then agendaListOfObject add days with favourites, and the two are
 * merged, sorted and given to SectionsPagerAdapter. Each CalendarFragment calls back into its
 * owner. When calendar permissions are missing, a click parks its values in owner fields, and the
 * request code picks the method that finishes the work.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.ViewEditAppointmentFragment;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.DateAndSessionList;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventInfo;
import com.raldavan.models.FavActivities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.GeneratePdfReport;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment that hosts the day pager and the bottom panel. Its fields also carry calendar work from
 * a page click that has to wait for a permission grant, so the deferred handlers further down can
 * read it back.
 */
public class CalendarTabActivity extends BaseFragment 
{
	/**
	 * Theme for the current event, assigned in onCreateView. It is static so the nested static
	 * CalendarFragment can read colours and drawables from it directly.
	 */
	static Theme thm=null;
	/**
	 * Favourite key of the session being added to or removed from the phone calendar. It is set
	 * just before a permission request so the deferred handler knows which Activity_Favorite or
	 * Agenda_Favorite row to update.
	 */
	String activityKetTextViewValue;
	View calenderTabActivityView;
	/**
	 * Phone calendar event id waiting to be deleted. It is parsed from the favourite's stored
	 * event id before permissions are requested, and activityDelete, deleteAgendaFavorite and
	 * deleteActivityFavorite read it.
	 */
	long cursValue;
	/**
	 * Together with the next four fields, this holds the calendar entry built from a tapped
	 * session while permissions are requested: start and end in milliseconds, title, location and
	 * the start-end label. onProfileButtonClick and activityFaviorateTable insert them once access
	 * is granted.
	 */
	String tempActLocation;
	long tempEndMillis;
	String tempSessionName;
	String tempSessionStartMin;
	long tempStartMillis;

	/**
	 * Current event key read from the application object. Every query, file path and sync body on
	 * this screen is scoped by it.
	 */
	String ekey=null;
	/**
	 * Index of the selected day. It is seeded from the application's calenderReturnFlag, clamped
	 * to the list, set to today's tab when today is listed, and written back to calenderReturnFlag
	 * before a detail screen opens.
	 */
	int pos=0;
	/**
	 * Day entries the pager shows, ordered by timestamp after loadOnResume. An entry with a null
	 * session list is an empty event day whose date field already holds the display label. Entries
	 * with sessions keep the raw date string and are labelled through NetworkCheck.
	 */
	ArrayList<DateAndSessionList> ObjectList=new ArrayList<DateAndSessionList>();
	/**
	 * This fragment itself, kept so SectionsPagerAdapter can be built on its child fragment
	 * manager.
	 */
	Fragment fragments;
	/**
	 * Label source: each lookup passes a key and a default text.
	 */
	ApplicationResource AppRes=null;
	CountlyAnalyticsSingleton CA=null;
	LinearLayout rlbottomPannel;
	MenuNameValueSingleton menuobject=null;
	/**
	 * Last session view tapped in any CalendarFragment.
	 */
	View dView=null;
	DateAndSessionList CalList=null;
	
	public static Intent getSendEmailIntent(Context context, String email, String subject, String body, String fileName) {
		  final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		  emailIntent.setType("plain/text");
		  emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {  });
		  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		  final Uri uri = Uri.parse("content://" + context.getPackageName() + ".provider" + '/' + fileName);
		  emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		  return emailIntent;
		}
	/**
	 * Connection helper shared by the session dialogs and the deferred permission handlers. Each
	 * of them opens it before updating and closes it afterwards.
	 */
	EventDataBaseConnect edbc1;
	
	/**
	 * Row id of the phone calendar event most recently inserted, taken from the last path segment
	 * of the returned URI. When it is null, no favourite row is updated.
	 */
	String EventId=null;
	String activityKey=null;
	int i=0;
	/**
	 * Recreated on every loadOnResume so the pager builds its pages again from the new ObjectList.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter=null;
	ViewPager mViewPager=null;
	/**
	 * Pager index saved in onPause. loadOnResume goes back to it when today is not among the
	 * listed days.
	 */
	int selectedTab=0;
	/**
	 * Index of the last session laid out by a CalendarFragment.
	 */
	int listIndicator=0;
	@Override
	public void onPause() {
		super.onPause();
		// Saves the visible tab so a later rebuild of the pager can return to it.
		selectedTab=mViewPager.getCurrentItem();
	}
	@Override
	public void onDetach() {
	    super.onDetach();
	    // After detaching, clears the support Fragment's private mChildFragmentManager by
	    // reflection. The next attach then creates a fresh child manager, and the pager's
	    // CalendarFragment pages live there, instead of keeping the manager bound to the old host.
	    // If the Fragment class in use has no such field, the failure is rethrown as a
	    // RuntimeException.
	    try
	    {
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    }
	    catch (NoSuchFieldException e)
	    {
	        throw new RuntimeException(e);
	    }
	    catch (IllegalAccessException e)
	    {
	        throw new RuntimeException(e);
	    }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Sends a permission result to the deferred action for its request code. Code 1 syncs all
		// schedules, 2 inserts the pending agenda event, 3 inserts the pending activity event, 4
		// removes an agenda event and 5 removes a CF event. Only grantResults[0] is checked; the
		// calendar methods for codes 2 to 5 check both permissions again before using the
		// provider. Code 1 comes from this fragment's sync button. Codes 2 to 6 are requested by
		// CalendarFragment, which has its own switch that includes 6. A denial goes to the
		// superclass, and an empty result does nothing.
		switch (requestCode) {

			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						SyncAllSchedulesManually();


					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;

			}

			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						onProfileButtonClick();


					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;

			}


			case 3: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						activityFaviorateTable();


					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;

			}

			case 4: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						deleteAgendaFavorite();


					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;

			}

			case 5: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						deleteActivityFavorite();


					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;

			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try{
		// Repeats the registration check from onCreateView on every resume, so the sync button and
		// its divider follow the current registration state. Any exception, such as a missing
		// view, is ignored.
		RelativeLayout btn_SyncSchedule=(RelativeLayout)calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);
			TextView txtBtnDevider1=(TextView)calenderTabActivityView.findViewById(R.id.txtBtnDevider1);
		if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
			{
				btn_SyncSchedule.setVisibility(View.VISIBLE);
				txtBtnDevider1.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_SyncSchedule.setVisibility(View.GONE);
				txtBtnDevider1.setVisibility(View.GONE);
			}

			}
			catch(Exception e){}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved pages are not restored here; they are bound to this fragment and the adapter
		// rebuilds them through getItem.
		super.onCreate(null);
	}

	private String ActivityName=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) 
	{
		fragments=this;
		// The layout, database helper, event key, theme and menu singletons are set up before any
		// view is styled, because thm and ekey are used by the code below and by loadOnResume at
		// the end.
		calenderTabActivityView = inflater.inflate(R.layout.calendar_tabs, null);
		edbc1=new   EventDataBaseConnect(getActivity());
		AppRes=ApplicationResource.getInstance(getActivity());
		ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// MenuName from the arguments becomes the header label and is later passed on to
		// CustomScheduleActivity. getArguments() must not be null here.
		ActivityName=getArguments().getString("MenuName");
		CA=CountlyAnalyticsSingleton.getInstance(getActivity());
		thm=Theme.getInstance(getActivity(), ekey);
		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		
		LinearLayout inner_content=(LinearLayout) calenderTabActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		rlbottomPannel=(LinearLayout)calenderTabActivityView.findViewById(R.id.rlbottomPannel);
		// setBackground exists from API 16. Older releases use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			rlbottomPannel.setBackground(thm.getMenuImageColorWithRectangle());
		} else {
			rlbottomPannel.setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
		}

		RelativeLayout btn_customSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_customSchedule);

		RelativeLayout btn_SyncSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_SyncSchedule);

		try{
			TextView txtBtnDevider1=(TextView)calenderTabActivityView.findViewById(R.id.txtBtnDevider1);
			// The sync button and its divider appear only for a registered client.
			if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
				btn_SyncSchedule.setVisibility(View.VISIBLE);
				txtBtnDevider1.setVisibility(View.VISIBLE);
			} else {
				btn_SyncSchedule.setVisibility(View.GONE);
				txtBtnDevider1.setVisibility(View.GONE);
			}
		}
		catch(Exception e){}
		// One listener type serves all three panel buttons and switches on the view id.
		btn_customSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());
		btn_SyncSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());

		RelativeLayout btn_exportPdfSchedule = (RelativeLayout) calenderTabActivityView.findViewById(R.id.btn_exportPdfSchedule);
		btn_exportPdfSchedule.setOnClickListener(new OnCustomScheduleButtonClicked());
		// Only for the event whose key equals ApplicationClass.ASSHEventKey, a watermark is shown
		// at about 30% opacity. Below API 11 the background alpha is set to 76 of 255 (76 / 255 ≈
		// 0.30). From API 11 the view alpha is set to 0.3.
		if(this.ekey.equalsIgnoreCase(ApplicationClass.ASSHEventKey))
		{
			ImageView imageview_watermark=(ImageView)calenderTabActivityView.findViewById(R.id.imageview_watermark);
			imageview_watermark.setVisibility(View.VISIBLE);
			try
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				   imageview_watermark.getBackground().setAlpha(76);
				else
					imageview_watermark.setAlpha((float) 0.3);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(ActivityName!=null){
			mainFragmentActivity.setHeaderLabel(ActivityName);
		}
		mViewPager=(ViewPager)calenderTabActivityView.findViewById(R.id.pager);
		// ViewPager raises any limit below 1 to 1, so the neighbouring day pages are still kept
		// alive.
		mViewPager.setOffscreenPageLimit(0);
        // Marking the tab strip's layout params as decor makes the pager lay it out as a fixed
        // header and not as a page. The strip shows the titles from getPageTitle in the header
        // colour, with the side titles at half opacity.
        PagerTabStrip strip=(PagerTabStrip) calenderTabActivityView.findViewById(R.id.pager_title_strip);
        ((ViewPager.LayoutParams)strip.getLayoutParams()).isDecor = true;
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(thm.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(0.5f);
		strip.setTextSpacing(20);
		strip.setTextColor(thm.getHeaderBackColor());
		strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		// Switching day tabs clears the search box. If the layout has no such box, the exception
		// is ignored.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				try
				 { 
				((EditText)calenderTabActivityView.findViewById(R.id.searchbox)).setText("");
				 }
				 catch (Exception e) {
				} 
			}
		});
		
		// Builds the day list and installs the pager adapter. It must run after mViewPager and the
		// theme are set, because it calls setAdapter on the pager.
		loadOnResume();
	return calenderTabActivityView;

		
	}
	/**
	 * Shows a blocking progress dialog, has GeneratePdfReport produce the report from the current
	 * ObjectList for this event, then offers schedule.pdf through getSendEmailIntent. The dialog
	 * is cancelled before the share activity starts. ActivityNotFoundException is the only
	 * exception handled here; it shows a toast when no app accepts the intent.
	 */
	public void exportPDF(){
		final ProgressDialog pb=new ProgressDialog(getActivity());
		pb.setCancelable(false);
		pb.setTitle("Generating report please wait...");
		pb.show();
		try{
	    	GeneratePdfReport gpr=new  GeneratePdfReport(getActivity(), ObjectList);
	    	gpr.genPDF(ekey);
	    	pb.cancel();
	    	startActivity(getSendEmailIntent(getActivity(), "","Eventpedia","See attached report", "schedule.pdf"));
				  }
	    catch (ActivityNotFoundException anfe){
	    	Toast.makeText(getActivity(), "Gmail is not available on this device.",Toast.LENGTH_SHORT).show();
	    }
	}
	/**
	 * Returns true as soon as one of four queries finds a row for this event, in this order: a
	 * non-deleted Activity_Favorite row, an Activity_Favorite row of type EA, one of type CF, then
	 * any Agenda_Favorite row. Once chk is true, the later queries are skipped. Any exception
	 * closes the database and yields false, so the export is refused.
	 */
	public boolean hasFav()
	{
		EventDataBaseConnect edbc=new  EventDataBaseConnect(getActivity());
		SQLiteDatabase db=edbc.open();
		boolean chk=false;
		try
		{
			Cursor c=db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND "+"Activity_Is_Deleted_ = ? ", new String[]{ekey,"0"},null, null, null);
			c.moveToFirst();
			int cnt=c.getCount();
			if(cnt>0)
				chk=true;
			c.close();
			
			if(chk==false)
			{
				Cursor c_exhib_app=db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and "+"Favorited_Type = ? ", new String[]{ekey,"EA"},null, null, null);
				c_exhib_app.moveToFirst();
				int cnt_exhib_app=c_exhib_app.getCount();
				if(cnt_exhib_app>0)
					chk=true;
				c_exhib_app.close();
			}
			if(chk==false)
			{
				Cursor curr_cust=db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and "+"Favorited_Type = ? ", new String[]{ekey,"CF"},null, null, null);
				curr_cust.moveToFirst();
				int aa=curr_cust.getCount();
				if(aa>0)
					chk=true;
				curr_cust.close();
				
			}
			if(chk==false)
			{
  		       Cursor c_agenda_fav= db.query("Agenda_Favorite", new String[]{"Agenda_Date"}, "Event_Key = ?", new String[]{ekey},null, null, null);
  		       c_agenda_fav.moveToFirst();
  		       int cnt1=c_agenda_fav.getCount();
  		       if(cnt1>0)
  		    	   chk=true;
  		       c_agenda_fav.close();
			}
			db.close();
			edbc.close();
		}
		catch (Exception e) {
			db.close();
			edbc.close();
			e.printStackTrace();
			chk=false;
		}
	return chk;
	}
	/**
	 * Adds one session-less entry per display day to ObjectList. The raw dates come from the
	 * activity model, from non-deleted CF and EA favourites and from the agenda list in Info.json.
	 * Each raw date is formatted as 'EEEE, MMMM dd' and used as a map key, so raw strings on the
	 * same day collapse to the last one seen. An exception during the database or file reads is
	 * printed, and whatever was gathered before it still becomes entries.
	 */
	public void getEventDate()
	{
		try
		{
		   HashMap<String,String> valueSet=new HashMap<String,String>();
		   ActivityClassSingleton ActModel=ActivityClassSingleton.getAct_instance(getActivity(), ekey);
		   // This local SimpleDateFormat named DateFormat hides android.text.format.DateFormat
		   // inside this method. It is pinned to UTC, so a timestamp gives the same day label on
		   // every device.
		   SimpleDateFormat DateFormat=new SimpleDateFormat("EEEE, MMMM dd",Locale.US);
		   DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		    Set<String> SetOf_Date= new LinkedHashSet<String>();
		    
		    if(ActModel!=null && ActModel.getActivities()!=null)
				{
					for(ActivitiesModel.ActivitiesList al : ActModel.getActivities())
					{
						if(NetworkCheck.nullCheck(al.getEAC_Date()))
						{
							String NewCalDate=al.getEAC_Date();
							// Raw dates come in three shapes. In '/Date(1520640000000-0500)/' the
							// digits run from '(' to the last '-', giving 1520640000000. In
							// '/Date(1520640000000+0000)/' they run from '(' to the first '+'. A
							// plain '1520640000000' has no sign and is parsed whole. The offset
							// after the sign is not used; only the milliseconds are formatted.
							String signn = "";
					        if (NewCalDate.contains("-"))
					        	signn = "-";
					        else if (NewCalDate.contains("+"))
					        	signn = "+";
					        if (signn.equals("-"))
							{
								// When there is no '(', the fallback search for '(-' also fails.
								// idx1 stays -1 and the digits are taken from the start of the
								// string, so '1520640000000-0500' still yields 1520640000000.
								int idx1 = NewCalDate.indexOf("(");
								if (idx1 == -1)
									idx1 = NewCalDate.indexOf("(-");
			
								int idx2 = NewCalDate.lastIndexOf("-");
								String s=NewCalDate.substring(idx1 + 1, idx2);
								NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
			
							} 
							else if (signn.equals("+"))
							{
								int idx1 = NewCalDate.indexOf("(");
								int idx2 = NewCalDate.indexOf("+");
								String s=NewCalDate.substring(idx1 + 1, idx2);
								NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
			
							}
							else
								NewCalDate=  DateFormat.format(new Date(Long.valueOf(NewCalDate)));

							// A later raw date for the same UTC day overwrites the earlier one
							// here, which is what leaves a single entry per day.
							valueSet.put(NewCalDate, al.getEAC_Date());
							SetOf_Date.add(al.getEAC_Date());
						}
						
					}
			
				}
			// CF and EA favourites carry their own dates in Activity_Favorite rather than in the
			// activity model, so those dates are read here.
			EventDataBaseConnect edbc=new  EventDataBaseConnect(getActivity());
			SQLiteDatabase db=edbc.open();
			try
			{
							Cursor c=db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and "+"Favorited_Type = ? and "+"Activity_Is_Deleted_ = ? ", new String[]{ekey,"CF","0"},null, null, null);
							c.moveToFirst();
							for(int j=0;j<c.getCount();j++)
							{
								String NewCalDate=c.getString(0);
								String signn = "";
						        if (NewCalDate.contains("-"))
						        	signn = "-";
						        else if (NewCalDate.contains("+"))
						        	signn = "+";
						        if (signn.equals("-"))
								{
									int idx1 = NewCalDate.indexOf("(");
									if (idx1 == -1)
										idx1 = NewCalDate.indexOf("(-");
				
									int idx2 = NewCalDate.lastIndexOf("-");
									String s=NewCalDate.substring(idx1 + 1, idx2);
									NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
				
								} 
								else if (signn.equals("+"))
								{
									int idx1 = NewCalDate.indexOf("(");
									int idx2 = NewCalDate.indexOf("+");
									String s=NewCalDate.substring(idx1 + 1, idx2);
									NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
				
								}
								else
									NewCalDate=  DateFormat.format(new Date(Long.valueOf(NewCalDate)));
								
								valueSet.put(NewCalDate, c.getString(0));
								SetOf_Date.add(c.getString(0));
								c.moveToNext();
								
							}
							c.close();
							/* Get records with requested date and EA*/
							Cursor c_exhib_app=db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and "+"Favorited_Type = ? and "+"Activity_Is_Deleted_ = ? ", new String[]{ekey,"EA","0"},null, null, null);
							c_exhib_app.moveToFirst();
							for(int j=0;j<c_exhib_app.getCount();j++)
							{
								String NewCalDate=c_exhib_app.getString(0);
								String signn = "";
						        if (NewCalDate.contains("-"))
						        	signn = "-";
						        else if (NewCalDate.contains("+"))
						        	signn = "+";
						        if (signn.equals("-"))
								{
									int idx1 = NewCalDate.indexOf("(");
									if (idx1 == -1)
										idx1 = NewCalDate.indexOf("(-");
				
									int idx2 = NewCalDate.lastIndexOf("-");
									String s=NewCalDate.substring(idx1 + 1, idx2);
									NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
				
								} 
								else if (signn.equals("+"))
								{
									int idx1 = NewCalDate.indexOf("(");
									int idx2 = NewCalDate.indexOf("+");
									String s=NewCalDate.substring(idx1 + 1, idx2);
									NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
				
								}
								else
									NewCalDate=  DateFormat.format(new Date(Long.valueOf(NewCalDate)));
								
								valueSet.put(NewCalDate, c_exhib_app.getString(0));
								SetOf_Date.add(c_exhib_app.getString(0));
								c_exhib_app.moveToNext();
								
							}
							c_exhib_app.close();
							// Agenda dates come from the event's Info.json, found in the app's
							// files directory under the event key. If the file is missing or
							// unreadable, infos stays null and the loop below throws. The catch
							// then closes the database and ends this block.
							File infofile=new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Info.json");
						    Gson g = new GsonBuilder().create();
						    EventInfo infos=null;
						    try {
						    	infos= g.fromJson(new FileReader(infofile),EventInfo.class);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						    
						    for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()){
						    String NewCalDate=A.getEAG_Date();
							String signn = "";
					        if (NewCalDate.contains("-"))
					        	signn = "-";
					        else if (NewCalDate.contains("+"))
					        	signn = "+";
					        if (signn.equals("-"))
							{
								int idx1 = NewCalDate.indexOf("(");
								if (idx1 == -1)
									idx1 = NewCalDate.indexOf("(-");
			
								int idx2 = NewCalDate.lastIndexOf("-");
								String s=NewCalDate.substring(idx1 + 1, idx2);
								NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
			
							} 
							else if (signn.equals("+"))
							{
								int idx1 = NewCalDate.indexOf("(");
								int idx2 = NewCalDate.indexOf("+");
								String s=NewCalDate.substring(idx1 + 1, idx2);
								NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
			
							}
							else
								NewCalDate=  DateFormat.format(new Date(Long.valueOf(NewCalDate)));

							valueSet.put(NewCalDate, A.getEAG_Date());
							SetOf_Date.add(A.getEAG_Date());
							
						    }
						    db.close();
						    edbc.close();
			}
			catch (Exception e) {
				db.close();
				edbc.close();
				e.printStackTrace();
			}
		// Only the raw values remain, one per day. Each is parsed again for its timestamp and
		// stored with its UTC label and a null session list, which marks it as an event day
		// without favourites.
		ArrayList<String>  Sort_Keys=new ArrayList<String>(valueSet.values());
		for(String startDate:Sort_Keys)
		{
			String sign = "";
	        if (startDate.contains("-"))
	        	sign = "-";
	        else if (startDate.contains("+"))
	        	sign = "+";
	        if (sign.equals("-"))
			{
				int idx1 = startDate.indexOf("(");
				if (idx1 == -1)
					idx1 = startDate.indexOf("(-");

				int idx2 = startDate.lastIndexOf("-");
				Long newLong = Long.valueOf(startDate.substring(idx1 + 1, idx2));
				 startDate = DateFormat.format(new Date(newLong));
				ObjectList.add(new DateAndSessionList(startDate, null, newLong));
		

			} 
			else if (sign.equals("+"))
			{
				int idx1 = startDate.indexOf("(");
				int idx2 = startDate.indexOf("+");
				Long newLong = Long.valueOf(startDate.substring(idx1 + 1, idx2));
				startDate = DateFormat.format(new Date(newLong));
				ObjectList.add(new DateAndSessionList(startDate, null, newLong));
		

			}
			else
			{
				long l=Long.valueOf(startDate);
				startDate = DateFormat.format(new Date(l));
				ObjectList.add(new DateAndSessionList(startDate, null, l));
		
			}
             
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds ObjectList from scratch. The event days from getEventDate are set aside, the
	 * favourite days are collected in a fresh list, and each event day is replaced by the first
	 * favourite day with the same label. A favourite day whose label matches no event day is not
	 * carried over. The result is sorted by timestamp and a new adapter is installed, opening
	 * today's tab when it is listed and otherwise the tab saved in selectedTab.
	 */
	public void loadOnResume()
	{
		ObjectList.clear();
		// pos starts from the index that a detail screen stored before it opened; onDestroy resets
		// that value to 0.
		pos=((ApplicationClass)getActivity().getApplication()).calenderReturnFlag;
		getEventDate();
		ArrayList<DateAndSessionList> ObjectListF=new ArrayList<DateAndSessionList>();
		// ObjectList1 keeps the event days while ObjectList is replaced with a new list.
		// activityListOfObject and agendaListOfObject append to ObjectList, and agendaListOfObject
		// searches it for days that are already present.
		ArrayList<DateAndSessionList> ObjectList1=ObjectList;
		ObjectList=new ArrayList<DateAndSessionList>();
		// activityListOfObject must run first, because agendaListOfObject merges agenda days into
		// the activity days that are already in ObjectList.
		activityListOfObject();
		agendaListOfObject();
		// Replace empty event dates with the favourite lists that fall on the same day
		for(DateAndSessionList cl:ObjectList1)
		{
			String Ed=cl.getDate();
			boolean cnt=false;
			for(DateAndSessionList cl1:ObjectList)
			{
				String Ad=cl1.getDate();
				String sign = "";
		        if (Ad.contains("-"))
		        	sign = "-";
		        else if (Ad.contains("+"))
		        	sign = "+";
		         // A favourite entry keeps its raw date, so it is turned into the same 'EEEE, MMMM
		         // dd' label before the case-insensitive comparison with the event day's label.
		         String CAD=NetworkCheck.getDateStringInStringFormat(sign,Ad, "EEEE, MMMM dd");
				if(CAD.equalsIgnoreCase(Ed))
				{
					ObjectListF.add(cl1);
					cnt=true;
					break;
				}
			}
			if(cnt==false)
				ObjectListF.add(cl);
		}
		ObjectList=new ArrayList<DateAndSessionList>();
		ObjectList=ObjectListF;
		// Clamps pos to the last index. With an empty list it becomes -1.
		if(ObjectList.size()<=pos)
			pos=ObjectList.size()-1;
		// The comparator's parameters are swapped, so the sort is descending by timestamp, and the
		// reverse below makes it ascending. For timestamps 300, 100 and 200 the sort gives 300,
		// 200, 100 and the reverse gives 100, 200, 300.
		Collections.sort(ObjectList, new Comparator<DateAndSessionList>() {
			 
            @Override
            public int compare(DateAndSessionList o2, DateAndSessionList o1) {
            	
               return ((Long)o1.getDateSecond()).compareTo(o2.getDateSecond());
            }
        });
		boolean currentDate=false;
		Collections.reverse(ObjectList);
	  if(ObjectList.size()>0)
	  {
		// Today's label is built with android.text.format.DateFormat in the device's zone and
		// compared with each tab's label. Event-day labels were built in UTC by getEventDate.
		CharSequence s  = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
		for(int count=0;count<ObjectList.size();count++)
		{
			String sign = "";
			if (ObjectList.get(count).getDate().contains("-"))
				sign = "-";
			else if (ObjectList.get(count).getDate().contains("+"))
				sign = "+";
			String currentDateCal=null;
			// An entry with sessions holds a raw date that still needs formatting; a session-less
			// entry already holds its label.
			if(ObjectList.get(count).getListOfSession()!=null)
				currentDateCal=NetworkCheck.getDateStringInStringFormat(sign,ObjectList.get(count).getDate(), "EEEE, MMMM dd");
			else
				currentDateCal=ObjectList.get(count).getDate();
			if (s.toString().equalsIgnoreCase(currentDateCal))
			{
				// A new adapter is installed because the pager keeps its own page count and pages.
				// setCurrentItem then opens today's tab.
				mSectionsPagerAdapter=new SectionsPagerAdapter(fragments);
	    		mViewPager.setAdapter(mSectionsPagerAdapter);
	    		mViewPager.setCurrentItem(count);
	    		pos=count;
	    		currentDate=true;
				break;
			}
		}

		// When today is not listed, the tab last seen in onPause is restored, and the pager clamps
		// an index past the end to the last page. With an empty list no adapter is installed.
		if(currentDate!=true && ObjectList.size()>0)
		{
			mSectionsPagerAdapter=new SectionsPagerAdapter(fragments);
    		mViewPager.setAdapter(mSectionsPagerAdapter);
    		
    		mViewPager.setCurrentItem(selectedTab);
		}
	 }
	}

     /**
      * Converts density-independent pixels to pixels using the display metrics. At density 2.0, 75
      * dp gives 150 px.
      */
     public int dpToPx(float valueInDp) {
		    DisplayMetrics metrics = getResources().getDisplayMetrics();
		    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
		}
	/**
	 * Chooses the events-table URI for releases before CalendarContract: the old authority up to
	 * API 7 and com.android.calendar from API 8 to 13. From API 14 on it returns null, and the
	 * callers use CalendarContract.Events.CONTENT_URI there.
	 */
	public String returnCalenderEventUri()
	{
		String UriEvent=null;
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.ECLAIR_MR1)
			UriEvent="content://calendar/events";
		else if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			UriEvent="content://com.android.calendar/events";
		return UriEvent;
	}
	/**
	 * Turns the Agenda_Favorite rows for this event and raw date into ActivitiesClass items of
	 * type 'AGE'. Name, date, times and UTC start and end come from the matching agenda in infos,
	 * and location is left empty. Rows whose key is not in infos are skipped, which means all rows
	 * when infos is null.
	 */
	public ArrayList<ActivitiesClass> getAgendaListByDate(String DateStr,EventInfo infos)
	{
		EventDataBaseConnect edbc=new  EventDataBaseConnect(getActivity());
		SQLiteDatabase db=edbc.open();
		Cursor c=db.query("Agenda_Favorite", new String[]{"Agenda_Name","Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ? and "+"Agenda_Date = ? ", new String[]{ekey,DateStr},null, null, null);
		c.moveToFirst();
		ArrayList<ActivitiesClass> ActivityList=new ArrayList<ActivitiesClass>();
		for(int i=0;i<c.getCount();i++)
		{
			ActivitiesClass Ac=new ActivitiesClass();
			// Column 4 of the projection is Agenda_Key, the key used to look up the agenda and
			// stored on the item.
			EventAgendaListModels.Agendas AG=getAgendaObject(infos, c.getString(4));
			if(AG==null)
			{
				c.moveToNext();
				continue;
			}
			Ac.setEAC_ActivityName(AG.getEAG_Activity());
			Ac.setEAC_Date(AG.getEAG_Date());
			Ac.setEAC_StartTime(AG.getEAG_StartTime());
			Ac.setEAC_EndTime(AG.getEAG_EndTime());
			Ac.setEndDateTimeUTC(AG.getEndDateTimeUTC());
			Ac.setStartDateTimeUTC(AG.getStartDateTimeUTC());
			Ac.setActivityLocation("");
			Ac.setEAC_EventActivityKEY(c.getString(4));
			Ac.setType("AGE");
			ActivityList.add(Ac);
			c.moveToNext();
		}
		c.close();
		edbc.close();
		return ActivityList;
	}
	/**
	 * Searches the agenda list linearly for a case-insensitive key match. It returns null when
	 * infos is null, the list is empty, nothing matches, or reading the list throws.
	 */
	public EventAgendaListModels.Agendas getAgendaObject(EventInfo infos,String AgendaKey)
	{
		try
		{
			if(infos!=null && infos.getAgendaListObject().getAG().size()>0)
			{
				for(EventAgendaListModels.Agendas agendas : infos.getAgendaListObject().getAG())
				{
					if(agendas.getEAG_EventAgendaKEY().equalsIgnoreCase(AgendaKey))
						return agendas;
				}
			}
			return null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads the non-deleted Activity_Favorite rows for this event and raw date into
	 * ActivitiesClass items that keep the stored favourite type. Columns follow the projection: 0
	 * name, 1 date, 2 start, 3 end, 4 location, 5 key, 8 type.
	 */
	public ArrayList<ActivitiesClass> getActivityListByDate(String DateStr)
	{
		ActivityClassSingleton ActModel=ActivityClassSingleton.getAct_instance(getActivity(), ekey);
		EventDataBaseConnect edbc=new  EventDataBaseConnect(getActivity());
		SQLiteDatabase db=edbc.open();
		Cursor c=db.query("Activity_Favorite", new String[]{"Activity_Name","Activity_Date","Activity_Stime","Activity_Etime","Location","Activity_Key","Activity_EventId","A_PresenterName","Favorited_Type"}, "Event_Key = ? and "+"Activity_Date = ? and "+"Activity_Is_Deleted_ = ? ", new String[]{ekey,DateStr,"0"},null, null, null);
		c.moveToFirst();
		ArrayList<ActivitiesClass> ActivityList=new ArrayList<ActivitiesClass>();
		for(int i=0;i<c.getCount();i++)
		{
			ActivitiesClass Ac=new ActivitiesClass();
			String Type=c.getString(8);
			Ac.setEAC_StartTime(c.getString(2));
			Ac.setEAC_EndTime(c.getString(3));
			Ac.setEAC_ActivityName(c.getString(0));
			Ac.setEAC_Date(c.getString(1));
			Ac.setActivityLocation(c.getString(4));
			Ac.setEAC_EventActivityKEY(c.getString(5));
			// Session favorites take their times and name from the activity model
			if(Type==null || Type.equals("AF") || Type.equals("PF") || Type.equals("RF"))
			{
				// For these types, name, date, times and UTC start and end come from the activity
				// model, looked up by the key in column 5, and replace the row's copies. Other
				// types such as CF and EA keep the row's values and get no UTC times here.
				ActivitiesModel.ActivitiesList AL=ActModel.getActivityModel(c.getString(5));
				Ac.setEndDateTimeUTC(AL.getEndDateTimeUTC());
				Ac.setStartDateTimeUTC(AL.getStartDateTimeUTC());
				Ac.setEAC_StartTime(AL.getEAC_StartTime());
				Ac.setEAC_EndTime(AL.getEAC_EndTime());
				Ac.setEAC_ActivityName(AL.getEAC_ActivityName());
				Ac.setEAC_Date(AL.getEAC_Date());
			}
			Ac.setType(c.getString(8));
			ActivityList.add(Ac);
			c.moveToNext();
		}
		c.close();
		edbc.close();
		return ActivityList;
	}
	/**
	 * Appends one entry per distinct Activity_Date among this event's non-deleted
	 * Activity_Favorite rows, each holding FavActivities with 24-hour start and end. The dates are
	 * collected in a HashSet, so days are added in no fixed order; loadOnResume sorts them
	 * afterwards. An exception is printed and stops the method, leaving the days already added.
	 */
	public void activityListOfObject()
	{
		Set<String> s=new HashSet<String>();
		try
		{
			EventDataBaseConnect edbc=new  EventDataBaseConnect(getActivity());
			SQLiteDatabase db=edbc.open();
			Cursor c=db.query("Activity_Favorite", new String[]{"Activity_Name","Activity_Date","Activity_Stime","Activity_Etime","Location","Activity_Key","Activity_EventId","A_PresenterName"}, "Event_Key = ? And "+"Activity_Is_Deleted_ = ? ", new String[]{ekey,"0"},null, null, null);
			if(c.getCount()>0)
			{
				c.moveToFirst();
				for(int k=0;k<c.getCount();k++)
				{
					s.add(c.getString(1));
					c.moveToNext();
				}
				Iterator<String> iter=s.iterator();
				while(iter.hasNext())
				{
					String Datestr=iter.next();
					ArrayList<ActivitiesClass> ActivityList=getActivityListByDate(Datestr);
					ArrayList<FavActivities> listOfObject=new ArrayList<FavActivities>();
					for(int x=0;x<ActivityList.size();x++)
					{
						// The day key becomes the date of the item just read, which for
						// model-backed types is the model's date. After the loop it holds the last
						// item's date, or the set's value when the day has no items.
						Datestr=ActivityList.get(x).getEAC_Date();
						int starthour=0;
						int startMin=0;
						if(NetworkCheck.nullCheck(ActivityList.get(x).getEAC_StartTime()))
						{
							// Converts "hh:mm AM/PM" to 24-hour numbers. For example, "09:30 PM"
							// gives 9 + 12 = 21 and minute 30, "12:15 PM" stays 12 and "12:15 AM"
							// gives 0.
							String[] startTime=ActivityList.get(x).getEAC_StartTime().split(":");
							starthour=Integer.parseInt(startTime[0].replaceFirst("^0", ""));
							if(startTime[1].contains("PM") && starthour<12)
								starthour+=12;
							else if(startTime[1].contains("AM") && starthour==12)
								starthour=0;
							startMin=Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
						}
						// The end time is converted the same way as the start. A missing start or
						// end stays at hour 0, minute 0.
						int endhour=0;
						int endMin=0;
						if(NetworkCheck.nullCheck(ActivityList.get(x).getEAC_EndTime()))
						{
							String[] endTime=ActivityList.get(x).getEAC_EndTime().split(":");
							endhour=Integer.parseInt(endTime[0].replaceFirst("^0", ""));
							if(endTime[1].contains("PM") && endhour<12)
								endhour+=12;
							else if(endTime[1].contains("AM") && endhour==12)
								endhour=0;
							endMin=Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0", ""));
						}
						listOfObject.add(new FavActivities(starthour, endhour, startMin, endMin, ActivityList.get(x).getEAC_ActivityName(), ActivityList.get(x).getActivityLocation(), ActivityList.get(x).getEAC_StartTime(), ActivityList.get(x).getEAC_EndTime(), ActivityList.get(x).getEAC_EventActivityKEY(), ActivityList.get(x).getType(), ActivityList.get(x).getStartDateTimeUTC(), ActivityList.get(x).getEndDateTimeUTC()));
					}
					// The entry keeps the raw date string and a timestamp parsed from it. A plain
					// number is used whole; otherwise the digits between '(' and the last sign
					// character are used, so '/Date(1520640000000+0000)/' gives 1520640000000.
					String sign = "";
			        if (Datestr.contains("-"))
			        	sign = "-";
			        else if (Datestr.contains("+"))
			        	sign = "+";
					if(sign.equals(""))
					{
						long l=Long.valueOf(Datestr);
						ObjectList.add(new DateAndSessionList(Datestr, listOfObject, l));
						continue;
					}
					int idx1 = Datestr.indexOf("(");
					int idx2 = Datestr.lastIndexOf(sign);
					long l=Long.valueOf(Datestr.substring(idx1 + 1, idx2));
					ObjectList.add(new DateAndSessionList(Datestr, listOfObject, l));
				}
			}
			c.close();
			edbc.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Lets an agenda favourite join a day that is already in ObjectList. Its raw date is formatted
	 * as 'MMMM dd, yyyy' in the device zone and compared with each listed entry's timestamp
	 * formatted the same way. On a match the listed timestamp comes back as a plain number string,
	 * which the caller recognises because it has no sign; otherwise the raw date comes back
	 * unchanged. For example, if '/Date(1520650000000+0000)/' falls on the same local day as a
	 * listed entry with 1520640000000, the result is '1520640000000'.
	 */
	public String getAgendaLongDate(String JsonDate)
	{
		String sign = "";
		String date=JsonDate;
        if (JsonDate.contains("-"))
        	sign = "-";
        else if (JsonDate.contains("+"))
        	sign = "+";
		SimpleDateFormat DateFormat=new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
		String s;
		if(sign.equals(""))
		{
			long ll=Long.valueOf(JsonDate);
			s=DateFormat.format(new Date(ll));
		}
		else
		{
			int idx1 = JsonDate.indexOf("(");
			int idx2 = JsonDate.lastIndexOf(sign);
			String strDateLong=JsonDate.substring(idx1 + 1, idx2);
			long ll=Long.valueOf(strDateLong);
			s=DateFormat.format(new Date(ll));
		}
		// Reuse the timestamp of an already listed day with the same calendar date
		for(DateAndSessionList ds:ObjectList)
		{
			String OldDate=DateFormat.format(new Date(ds.getDateSecond()));
			if(OldDate.equalsIgnoreCase(s))
			{
				date=""+ds.getDateSecond();
				break;
			}
		}
		return date;
	}
	/**
	 * Adds this event's agenda favourites, grouped by raw date, to ObjectList after
	 * activityListOfObject has run. Each agenda is looked up in Info.json, and getAgendaLongDate
	 * maps its date onto an existing day's timestamp when one falls on the same local day. Such an
	 * agenda is appended to that day's session list, and the entry added for the group shares that
	 * same list object. If Info.json cannot be read, no sessions are built, but each date still
	 * gets an entry with an empty list.
	 */
	public void agendaListOfObject()
	{
		Set<String> s=new HashSet<String>();
		try
		{
			EventDataBaseConnect edbc=new  EventDataBaseConnect(getActivity());
			SQLiteDatabase db=edbc.open();
			Cursor c=db.query("Agenda_Favorite", new String[]{"Agenda_Name","Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"}, "Event_Key = ? And "+"Agenda_Is_Deleted_ = ?", new String[]{ekey,"0"},null, null, null);
			if(c.getCount()>0)
			{
				File infofile=new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Info.json");
			    Gson g = new GsonBuilder().create();
			    EventInfo infos=null;
			    try {
			    	infos= g.fromJson(new FileReader(infofile),EventInfo.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				c.moveToFirst();
				for(int k=0;k<c.getCount();k++)
				{
					s.add(c.getString(1));
					c.moveToNext();
				}
				Iterator<String> iter=s.iterator();
				while(iter.hasNext())
				{
					String Datestr=iter.next();
					ArrayList<ActivitiesClass> ActivityList=getAgendaListByDate(Datestr, infos);
					ArrayList<FavActivities> listOfObject=new ArrayList<FavActivities>();
					for(int x=0;x<ActivityList.size();x++)
					{
						Datestr=ActivityList.get(x).getEAC_Date();
						// After this call Datestr is either an existing day's plain timestamp or
						// the agenda's own raw date.
						Datestr=getAgendaLongDate(Datestr);
						String sign = "";
				        if (Datestr.contains("-"))
				        	sign = "-";
				        else if (Datestr.contains("+"))
				        	sign = "+";
						int starthour=0;
						int startMin=0;
						// Only the PM adjustment is applied to agenda times and an AM hour is kept
						// as parsed, so '12:15 AM' gives hour 12 and minute 15, while '02:05 PM'
						// gives 14 and 5.
						if(NetworkCheck.nullCheck(ActivityList.get(x).getEAC_StartTime()))
						{
							String[] startTime=ActivityList.get(x).getEAC_StartTime().split(":");
							starthour=Integer.parseInt(startTime[0].replaceFirst("^0", ""));
							if(startTime[1].contains("PM") && starthour<12)
								starthour+=12;
							startMin=Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
						}
						int endhour=0;
						int endMin=0;
						if(NetworkCheck.nullCheck(ActivityList.get(x).getEAC_EndTime()))
						{
							String[] endTime=ActivityList.get(x).getEAC_EndTime().split(":");
							endhour=Integer.parseInt(endTime[0].replaceFirst("^0", ""));
							if(endTime[1].contains("PM") && endhour<12)
								endhour+=12;
							endMin=Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0", ""));
						}
						// A Datestr without a sign is an existing day's timestamp. The loop finds
						// that entry by equal timestamp and appends the agenda to its session
						// list.
						if(sign.equals(""))
						{
							long l=Long.valueOf(Datestr);
							int i=0;
							int chk=0;
							for(DateAndSessionList list:ObjectList)
							{
								if(list.getDateSecond()==l)
								{
									chk=1;
									// listOfObject now points at the existing entry's list, so the
									// later agendas of this group are appended to that same list.
									listOfObject=ObjectList.get(i).getListOfSession();
									listOfObject.add(new FavActivities(starthour, endhour, startMin, endMin, ActivityList.get(x).getEAC_ActivityName(), ActivityList.get(x).getActivityLocation(), ActivityList.get(x).getEAC_StartTime(), ActivityList.get(x).getEAC_EndTime(), ActivityList.get(x).getEAC_EventActivityKEY(), ActivityList.get(x).getType(), ActivityList.get(x).getStartDateTimeUTC(), ActivityList.get(x).getEndDateTimeUTC()));
									break;
								}
								i++;
							}
							if(chk==0)
								listOfObject.add(new FavActivities(starthour, endhour, startMin, endMin, ActivityList.get(x).getEAC_ActivityName(), ActivityList.get(x).getActivityLocation(), ActivityList.get(x).getEAC_StartTime(), ActivityList.get(x).getEAC_EndTime(), ActivityList.get(x).getEAC_EventActivityKEY(), ActivityList.get(x).getType(), ActivityList.get(x).getStartDateTimeUTC(), ActivityList.get(x).getEndDateTimeUTC()));
						}
						else
						{
							// A raw date is parsed for its timestamp and searched the same way, in
							// case an entry with exactly that timestamp is already listed.
							int idx1 = Datestr.indexOf("(");
							int idx2 = Datestr.lastIndexOf(sign);
							long l=Long.valueOf(Datestr.substring(idx1 + 1, idx2));
							int i=0;
							int chk=0;
							for(DateAndSessionList list:ObjectList)
							{
								if(list.getDateSecond()==l)
								{
									chk=1;
									listOfObject=ObjectList.get(i).getListOfSession();
									listOfObject.add(new FavActivities(starthour, endhour, startMin, endMin, ActivityList.get(x).getEAC_ActivityName(), ActivityList.get(x).getActivityLocation(), ActivityList.get(x).getEAC_StartTime(), ActivityList.get(x).getEAC_EndTime(), ActivityList.get(x).getEAC_EventActivityKEY(), ActivityList.get(x).getType(), ActivityList.get(x).getStartDateTimeUTC(), ActivityList.get(x).getEndDateTimeUTC()));
									break;
								}
								i++;
							}
							if(chk==0)
								listOfObject.add(new FavActivities(starthour, endhour, startMin, endMin, ActivityList.get(x).getEAC_ActivityName(), ActivityList.get(x).getActivityLocation(), ActivityList.get(x).getEAC_StartTime(), ActivityList.get(x).getEAC_EndTime(), ActivityList.get(x).getEAC_EventActivityKEY(), ActivityList.get(x).getType(), ActivityList.get(x).getStartDateTimeUTC(), ActivityList.get(x).getEndDateTimeUTC()));
						}
					}
					// The group's entry uses the last Datestr seen. When its agendas joined an
					// existing day, it carries that day's timestamp and shares that day's list.
					String sign = "";
			        if (Datestr.contains("-"))
			        	sign = "-";
			        else if (Datestr.contains("+"))
			        	sign = "+";
					if(sign.equals(""))
					{
						long l=Long.valueOf(Datestr);
						ObjectList.add(new DateAndSessionList(Datestr, listOfObject, l));
						continue;
					}
					int idx1 = Datestr.indexOf("(");
					int idx2 = Datestr.lastIndexOf(sign);
					long l=Long.valueOf(Datestr.substring(idx1 + 1, idx2));
					ObjectList.add(new DateAndSessionList(Datestr, listOfObject, l));
				}
			}
			c.close();
			edbc.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Supplies one CalendarFragment per ObjectList entry through the host's child fragment
	 * manager. saveState returns null, so no page state is kept across a rebuild. getCount and
	 * getItem read the outer ObjectList field when called, which is why loadOnResume installs a
	 * new adapter after replacing the list.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter 
	{ 
		
		public SectionsPagerAdapter(Fragment fm) {
			super(fm.getChildFragmentManager());
		}
		@Override
		public Parcelable saveState() {
		    return null;
		}
		@Override
		public Fragment getItem(int position) 
		{
			return new CalendarFragment(ObjectList.get(position),CalendarTabActivity.this);
		}
		@Override
		public int getCount() {
			
			return ObjectList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) 
		{
			  String sign="";
				if (ObjectList.get(position).getDate().contains("-")) 
					sign="-";
				else if (ObjectList.get(position).getDate().contains("+")) 
					sign="+";
			// A tab with sessions holds a raw date and is formatted here; a session-less event day
			// already holds its label.
			return ObjectList.get(position).getListOfSession()!=null ? NetworkCheck.getDateStringInStringFormat(sign,ObjectList.get(position).getDate(), "EEEE, MMMM dd") : ObjectList.get(position).getDate();
		}
	}
	/**
	 * One day page: a column of 25 hour rows with the day's sessions placed in the row of their
	 * start hour, each session opening a dialog or a screen according to its favourite type. It
	 * keeps the owning CalendarTabActivity for the database helper, labels, navigation and the
	 * fields that the deferred permission handlers read.
	 */
	public static class CalendarFragment extends Fragment
	{
		DateAndSessionList CalList=null;
		View rootView = null;
		CalendarTabActivity instance=null;
		
		public CalendarFragment(DateAndSessionList CalList,CalendarTabActivity instance) 
	    {
			this.CalList=CalList;
			this.instance=instance;
	    }
		@Override
		public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
			// Results of requests made from this page arrive here and are forwarded to the owner's
			// matching method. Code 6, used when removing the phone calendar event of an activity
			// favourite, runs activityDelete. As in the owner, only the first result decides, and
			// a denial goes to the superclass.
			switch (requestCode) {

				case 1: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							instance.SyncAllSchedulesManually();


						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
					break;

				}

				case 2: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							instance.onProfileButtonClick();


						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
					break;

				}


				case 3: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							instance.activityFaviorateTable();


						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
					break;

				}

				case 4: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							instance.deleteAgendaFavorite();


						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
					break;

				}

				case 5: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							instance.deleteActivityFavorite();


						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
					break;

				}


				case 6:
				{
					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							instance.activityDelete();


						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
					break;
				}

			}
		}
		@Override
		public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			rootView = inflater.inflate(R.layout.calendar_tab_list_items, container, false);
			LinearLayout mainLinearLayout=(LinearLayout)rootView.findViewById(R.id.calenderMainLayout);
				mainLinearLayout.removeAllViews();
				    // Builds rows 0 to 24, where the row index equals the hour, so a session
				    // starting at hour h goes into child h. Row 0 reads '12 AM', 1 to 11 read 'h
				    // AM', 12 reads 'Noon', 13 to 23 read 'h-12 PM' (15 gives '3 PM'), and row 24
				    // is a closing '12 PM' label with its session area hidden.
				    for(int ii=0;ii<25;ii++)
				    {				    
				    
			        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        final  View StartTime = li.inflate(R.layout.my_calender_time_frame, null);
			        TextView StartTimeTextView=(TextView)StartTime.findViewById(R.id.startTime);
			        LinearLayout ll_for_add_session = (LinearLayout) StartTime.findViewById(R.id.ll_for_add_session);

					if (ii < 12) {
						if (ii == 0) {
							StartTimeTextView.setText("12 AM");
							StartTimeTextView.setTag("0");
							ll_for_add_session.setTag("0");
						} else {
							if (ii < 10)
							{
								StartTimeTextView.setText(ii + " AM");
							}
							else
							{
								StartTimeTextView.setText(ii + " AM");
							}
							StartTimeTextView.setTag(ii + "");
							ll_for_add_session.setTag(ii + "");
						}
					} else if (ii == 24) {
						StartTimeTextView.setText("12 PM");
						StartTimeTextView.setGravity(Gravity.TOP);
						StartTimeTextView.setTag(ii + "");
						ll_for_add_session.setVisibility(View.GONE);
					} else if (ii > 12) {
						StartTimeTextView.setText((ii - 12) + " PM");
						StartTimeTextView.setTag(ii + "");
						ll_for_add_session.setTag(ii + "");
					} else if (ii == 12) {
						StartTimeTextView.setText("Noon");
						StartTimeTextView.setTag(ii + "");
						ll_for_add_session.setTag(ii + "");
					}
					mainLinearLayout.addView(StartTime);
					}

					// hours records the start hour of the first session in list order, and that
					// hour decides where the page scrolls.
					int hours=0;
					if(CalList.getListOfSession()!=null)
					for(int ListCounter=0;ListCounter<CalList.getListOfSession().size();ListCounter++)
					{

						instance.listIndicator =ListCounter;
						final int counterpos=ListCounter;
						int	StartHour=CalList.getListOfSession().get(ListCounter).getStH();
						if(ListCounter==0)
							hours=StartHour;
						final TextView ActivityKeyTextView;
					    // The upstream conversion of 'hh:mm AM/PM' strings gives hours 0 to 23, so
					    // each start hour maps to a row that has a session area.
					    View ViewObject=mainLinearLayout.getChildAt(StartHour);
					    LinearLayout ll_for_add_session = (LinearLayout) ViewObject.findViewById(R.id.ll_for_add_session);
					    LayoutInflater lf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			            View SessionItem = lf.inflate(R.layout.calender_session, null);
						// The favourite type chooses both the styling and the click behaviour: CF,
						// EA, AGE and all other types each have a branch. For styling, AGE and the
						// last branch look the same, and a null type falls to the last branch.
						final String Type=CalList.getListOfSession().get(ListCounter).getType();
			            if(Type!=null && Type.equals("CF")){
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								SessionItem.setBackground(thm.getGradientCustomScheduleColorWithRound());
							} else {
								SessionItem.setBackgroundDrawable(thm.getGradientCustomScheduleColorWithRound());
							}
						}
						else if(Type!=null && Type.equals("EA")){
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								SessionItem.setBackground(thm.getGradientExhibitorAppointmentColorWithRound());
							} else {
								SessionItem.setBackgroundDrawable(thm.getGradientExhibitorAppointmentColorWithRound());
							}
						}else if(Type!=null && Type.equals("AGE")){
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								SessionItem.setBackground(thm.getGradientColorWithRound());
							} else {
								SessionItem.setBackgroundDrawable(thm.getGradientColorWithRound());
							}
						}else{
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								SessionItem.setBackground(thm.getGradientColorWithRound());
							} else {
								SessionItem.setBackgroundDrawable(thm.getGradientColorWithRound());
							}
						}
			         	ActivityKeyTextView=(TextView)SessionItem.findViewById(R.id.activityKeyTextView);
			         	// This TextView carries the favourite key to the click handler, which
			         	// reads it back for queries and navigation.
			         	ActivityKeyTextView.setText(CalList.getListOfSession().get(ListCounter).getEventActivityKey());
			            TextView SessionStartTime=(TextView)SessionItem.findViewById(R.id.start_minute);
			            TextView SessionName=(TextView)SessionItem.findViewById(R.id.session);
			            TextView Actlocation=(TextView)SessionItem.findViewById(R.id.location);
			            TextView SessionEndTime=(TextView)SessionItem.findViewById(R.id.end_time);
						if(Type!=null && Type.equals("CF"))
						{
							SessionStartTime.setTextColor(thm.getItemHeaderForeColor());
							SessionName.setTextColor(thm.getItemHeaderForeColor());
							Actlocation.setTextColor(thm.getItemHeaderForeColor());
							SessionEndTime.setTextColor(thm.getItemHeaderForeColor());
						}else if(Type!=null && Type.equals("EA"))
						{
							SessionStartTime.setTextColor(thm.getHeaderBackColor());
							SessionName.setTextColor(thm.getHeaderBackColor());
							Actlocation.setTextColor(thm.getHeaderBackColor());
							SessionEndTime.setTextColor(thm.getHeaderBackColor());
						}
						else if(Type!=null && Type.equals("AGE"))
						{
							SessionStartTime.setTextColor(thm.getHeaderForeColor());
							SessionName.setTextColor(thm.getHeaderForeColor());
							Actlocation.setTextColor(thm.getHeaderForeColor());
							SessionEndTime.setTextColor(thm.getHeaderForeColor());
						}
						else
						{
							SessionStartTime.setTextColor(thm.getHeaderForeColor());
							SessionName.setTextColor(thm.getHeaderForeColor());
							Actlocation.setTextColor(thm.getHeaderForeColor());
							SessionEndTime.setTextColor(thm.getHeaderForeColor());
						}
			            // The visible time label is the original start and end strings joined by
			            // '-', such as '09:30 AM-10:30 AM'. The separate end-time view is hidden.
			            SessionStartTime.setText(CalList.getListOfSession().get(ListCounter).getOriStartTime()+"-"+CalList.getListOfSession().get(ListCounter).getOriEndTime());
			            SessionName.setText(CalList.getListOfSession().get(ListCounter).getSessionName());
			            Actlocation.setText(CalList.getListOfSession().get(ListCounter).getActivityLocation());
						SessionEndTime.setVisibility(View.GONE);
			            // Width 0 with weight 0.1 makes all sessions in the same hour row share
			            // its width equally. The margins are set on the same params object the
			            // view already holds.
			            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT, (float).1);
			            SessionItem.setLayoutParams(param);
			            param.setMargins(0, 2, 1, 0);

						SessionItem.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(final View v) {
								  
								instance.dView=v;
								
							// The CF dialog offers Go To Profile, which opens
							// CustomScheduleActivity in edit mode, and Delete, which appears only
							// when the stored Activity_EventId is not '0', that is, when a phone
							// calendar event id was saved for the entry. If no row matches,
							// Event_Id stays null, the equals check throws into the catch below
							// and no dialog is shown.
							if(Type.equals("CF")){
						    try
						     {
								final TextView SessionStartTime=(TextView)v.findViewById(R.id.start_minute);
					            final TextView SessionName=(TextView)v.findViewById(R.id.session);
					            final TextView ActLocation=(TextView)v.findViewById(R.id.location);
						         final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
								  final SQLiteDatabase db1 = instance.edbc1.open();
									 
									 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									 try
									 {
										 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									 }
									 catch (Exception e) {
										 e.printStackTrace();
									}
									 dialog.setContentView(R.layout.dialog_box_all_buttons);
									 dialog.setCancelable(true);
									  // The cursor stays open for the dialog's lifetime because
									  // both button handlers read the event id from it at click
									  // time. Only the Delete handler closes it.
									  final Cursor c_ser = db1.query("Activity_Favorite", new String[]{"Activity_EventId"}," Activity_Key = ? and "+"Favorited_Type = ? and "+"Event_Key = ? ", new String[]{ActivityKeyTextView.getText().toString(),"CF",instance.ekey}, null, null, null);
										 c_ser.moveToFirst();
										 int cnt= c_ser.getCount();
										 String Event_Id=null;
										 if(cnt>0)
										 {
											 Event_Id=c_ser.getString(0);
										 }
									  Button dialog_profile = (Button) dialog.findViewById(R.id.dialog_profile);
									  dialog_profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel","Go To Profile"));
									  dialog_profile.setTextColor(thm.getHeaderBackColor());
									  dialog_profile.setVisibility(View.VISIBLE);
									  Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
									  if(!Event_Id.equals("0"))
									  {
										  dialog_ok.setText("Delete");
										  dialog_ok.setVisibility(View.VISIBLE);
									  }
									  Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
									  cancelButton.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel","Cancel"));
									  cancelButton.setVisibility(View.VISIBLE);
									  dialog_ok.setTextColor(thm.getHeaderBackColor());
									  cancelButton.setTextColor(thm.getHeaderBackColor());
									  TextView title = (TextView) dialog.findViewById(R.id.title);
									  TextView message = (TextView) dialog.findViewById(R.id.message);
									  title.setText(SessionStartTime.getText().toString());
									  message.append(SessionName.getText().toString());
									  message.append("\n");
									  message.append(ActLocation.getText().toString());
									  final String Event_Id1=Event_Id;
									  dialog_profile.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													Fragment fragment=new CustomScheduleActivity();
										    		Bundle extras=new Bundle();
										    		extras.putString("ekey", instance.ekey);
										    		extras.putString("ActivityFavKey", ActivityKeyTextView.getText().toString());
										    		extras.putString("CalendarEventId", c_ser.getString(0));
										    		extras.putBoolean("isEdit", true);
													extras.putString("MenuName", instance.ActivityName);
										    		fragment.setArguments(extras);
													 instance.mainFragmentActivity.pushFragments(fragment, true, true,false);
													if (dialog != null) {
														dialog.dismiss();
													}    		
												}
											});
									  // Removes the phone calendar event, then marks the CF row
									  // deleted. Below API 14 the event is deleted through the old
									  // events URI; from API 14 through CalendarContract, and on
									  // API 23 and up only with both calendar permissions. Without
									  // them, the id goes into cursValue and request code 5 hands
									  // the work to deleteActivityFavorite, so rows stays 0 here
									  // and the row is not changed.
									  dialog_ok.setOnClickListener(new OnClickListener() {
										  
										  @Override
										  public void onClick(View v) {
											  if (!Event_Id1.equals("0")) 
											  {
												  int rows=0;
												  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
												  {
													  // Releases below API 14 have no runtime permissions,
													  // so the old-URI deletion runs without a permission
													  // check.
													  Uri DeleteEventsUri = Uri.parse(instance.returnCalenderEventUri());
													  Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
													  rows = getActivity().getContentResolver().delete(eventUri, null, null);
												  } 
												  else 
												  {
													  instance.activityKetTextViewValue = ActivityKeyTextView.getText().toString();
													  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
														  if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																  && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
															  Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
															  rows = getActivity().getContentResolver().delete(deleteUri, null, null);
														  } else {
															  instance.cursValue = Long.parseLong(c_ser.getString(0));
															  CalendarFragment.this.requestPermissions(
																	  new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
																	  , 5);
														  }
													  }
													  else
													  {
														  Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
														  rows = getActivity().getContentResolver().delete(deleteUri, null, null);

													  }
												   }
												  if (rows > 0) 
												  {   
		  
														 try
														 {
														  Cursor c_ser1 = db1.query("Activity_Favorite", new String[]{"Activity_Key","Activity_Date","Activity_Stime","Activity_Etime"}," Activity_Key = ? and "+"Favorited_Type = ? and "+"Event_Key = ? ", new String[]{ActivityKeyTextView.getText().toString(),"CF",instance.ekey}, null, null, null);
														  c_ser1.moveToFirst();
														  if(c_ser1.getCount()>0)
														  {
														     SimpleDateFormat DateFormatForSync = new SimpleDateFormat("yyyy-MM-dd");
														     String a_Key=c_ser1.getString(0);
														     String ActivityFavDate=c_ser1.getString(1);
														     String startDate=c_ser1.getString(2);
														     String endTime=c_ser1.getString(3);
														     
														 	 String sign = "";
														     if (ActivityFavDate.contains("-"))
														     	sign = "-";
														     else if (ActivityFavDate.contains("+"))
														     	sign = "+";
														     String activityDate = null;
														  	if (sign.equals("-")) {
																int idx1 = ActivityFavDate.indexOf("(");

																if (idx1 == -1)
																	idx1 = ActivityFavDate.indexOf("(-");

																int idx2 = ActivityFavDate.lastIndexOf("-");
																String s = ActivityFavDate.substring(idx1 + 1, idx2);
																activityDate = DateFormatForSync.format(new Date(Long.valueOf(s)));
															}
															else if (sign.equals("+")) {
																int idx1 = ActivityFavDate.indexOf("(");
																int idx2 = ActivityFavDate.indexOf("+");
																String s = ActivityFavDate.substring(idx1 + 1, idx2);
																activityDate = DateFormatForSync.format(new Date(Long.valueOf(s)));
															} else {
																activityDate = DateFormatForSync.format(new Date(Long.valueOf(ActivityFavDate)));
															}
														     
														  }
												        }
												         catch (Exception e) {
														}
														 // The CF row is kept, marked deleted and flagged for
														 // sync. activityListOfObject and
														 // getActivityListByDate filter on
														 // Activity_Is_Deleted_ = 0, so the reload drops the
														 // entry from the grid.
														 ContentValues cv = new ContentValues();
											 			 cv.put("Activity_Is_Deleted_", "1");
													     cv.put("Activity_Sync_Flag", "1");
											 			 long countinsert = db1.update("Activity_Favorite", cv, "Activity_Key = ? and "+"Favorited_Type = ? and "+"Event_Key = ? ", new String[] { ActivityKeyTextView.getText().toString(),"CF",instance.ekey });
											 			
											 			if (countinsert > 0) {
											 				instance.showMessage(getActivity(),instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!") + "\n" + instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));
											 			    instance.loadOnResume();
											 			}
												  }
												  

												 // The shared cursor and helper are closed even when
												 // nothing was deleted.
												 c_ser.close();
												 instance.edbc1.close(); 
											     if (dialog != null) {
													dialog.dismiss();
												}
											  }
										  }
									  });
									  cancelButton
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														if (dialog != null) {
															dialog.dismiss();
														}
													}
												});
									  if (dialog != null && !getActivity().isFinishing()) {
											dialog.show();
				                          }
									}catch (NumberFormatException e) {
												e.printStackTrace();
											 } 
											 catch (SQLException e) {
												e.printStackTrace();
											 }
											 catch (Exception e) {
												e.printStackTrace();
											 }
								
							}
							else if(Type.equals("EA"))
							{
							    // EA sessions open ViewEditAppointmentFragment in edit mode, keyed
							    // only by the favourite key; all other arguments are passed empty.
							    ViewEditAppointmentFragment rfragment = new ViewEditAppointmentFragment();
                                Bundle args1 = new Bundle();
                                args1.putBoolean("isEdit", true);
                                args1.putString("PrimaryKey",  ActivityKeyTextView.getText().toString());
                                args1.putString("exhibitorKey", "");
                                args1.putString("ExhibitorName", "");
                                args1.putString("Date", "");
                                args1.putString("StartTime", "");
                                args1.putString("EndTime", "");
                                args1.putString("HeaderKey",  "");
                                args1.putString("LongDate", "");
                                rfragment.setArguments(args1);
                               instance.mainFragmentActivity.pushFragments(rfragment, true, true,false);
								
							}
							else if(Type.equals("AGE"))
							{
							try
						     {
								final TextView SessionStartTime=(TextView)v.findViewById(R.id.start_minute);
					            final TextView SessionName=(TextView)v.findViewById(R.id.session);
					            final TextView ActLocation=(TextView)v.findViewById(R.id.location);
						         final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
						        // Turns the session's UTC start string into local wall-clock
						        // fields. The string is parsed as if it were local time, the
						        // zone's raw offset is added, and the hour gets one more while
						        // daylight time is in effect. For raw offset -5 h on a summer day,
						        // a start of 14:00:00 parses as 14:00 local, becomes 09:00, and
						        // the daylight step makes 10:00, the local time of 14:00 UTC at -4
						        // h.
						        Calendar cal = Calendar.getInstance();
								
								TimeZone tsz = cal.getTimeZone();
								int gmtOffset = tsz.getRawOffset();
								int year = 0;
								int month = 0;
								int day = 0;
								int hour = 0;
								int min = 0;
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								df.setTimeZone(tsz);
								
									Date dd = df.parse(CalList.getListOfSession().get(counterpos).getUTC_StartDateTime());
									Date dd1=new Date(dd.getTime()+gmtOffset);
									cal.setTime(dd1);
									 year = cal.get(Calendar.YEAR);
									 month = cal.get(Calendar.MONTH);
									 day = cal.get(Calendar.DAY_OF_MONTH);
									 hour = cal.get(Calendar.HOUR_OF_DAY);
									// one hour more while daylight saving time is in effect
									if (tsz.inDaylightTime(dd1))
									{hour=1+hour;}	
									min = cal.get(Calendar.MINUTE);
								
								// The fields are written into a fresh Calendar in the device zone
								// to get the start in milliseconds. The end below is derived the
								// same way.
								Calendar beginTime = Calendar.getInstance();
								beginTime.set(year, month, day, hour, min);
								final long startMillis = beginTime.getTimeInMillis();
								Calendar endTime = Calendar.getInstance();
								Date ed = df.parse(CalList.getListOfSession().get(counterpos).getUTC_EndDateTime());
								Calendar Endcal = Calendar.getInstance();
								Date ed1=new Date(ed.getTime()+gmtOffset);
								Endcal.setTime(ed1);
								 int Eyear = Endcal.get(Calendar.YEAR);
								 int Emonth = Endcal.get(Calendar.MONTH);
								 int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
								 int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
								if (tsz.inDaylightTime(ed1))
								{Ehour=1+Ehour;}
								
								 int Emin = Endcal.get(Calendar.MINUTE);
								endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
								final long endMillis = endTime.getTimeInMillis();
								// The shared helper is opened here and closed by the Remove path
								// or after a successful Add update.
								final SQLiteDatabase db1 = instance.edbc1.open();
									 
									 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									 
									 try
									 {
										 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									 }
									 catch (Exception e) {
										 e.printStackTrace();
									}
									 dialog.setContentView(R.layout.dialog_box_all_buttons);
									 dialog.setCancelable(true);
									  // An Agenda_EventId of '0' means no phone calendar event is
									  // linked, so the first button offers Add; any other value
									  // offers Remove. The cursor stays open because the Remove
									  // path reads the id from it at click time.
									  final Cursor c_ser = db1.query("Agenda_Favorite", new String[]{"Agenda_EventId"},"Event_Key = ? and "+"Agenda_Key = ? ", new String[]{instance.ekey,ActivityKeyTextView.getText().toString()}, null, null, null);
										 c_ser.moveToFirst();
										 int cnt= c_ser.getCount();
										 String Event_Id=null;
										 if(cnt>0)
										 {
											 Event_Id=c_ser.getString(0);
										 }
									 Button dialog_profile = (Button) dialog.findViewById(R.id.dialog_profile);
									  if(!Event_Id.equals("0"))
									  {
										  dialog_profile.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel","Remove from Phone Calendar"));
										  dialog_profile.setVisibility(View.VISIBLE);
									  }
									  else
									  {
										  dialog_profile.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel","Add to Phone Calendar"));
										  dialog_profile.setVisibility(View.VISIBLE);
									  }
									  Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
									  okButton.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel","Go To Profile"));
									  okButton.requestFocus();
									  Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
									  cancelButton.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel","Cancel"));
									  cancelButton.setVisibility(View.VISIBLE);
									  TextView title = (TextView) dialog.findViewById(R.id.title);
									  TextView message = (TextView) dialog.findViewById(R.id.message);
									  title.setText(SessionStartTime.getText().toString());
									  message.append(SessionName.getText().toString());
									  message.append("\n");
									  message.append(ActLocation.getText().toString());
									  final String Event_Id1=Event_Id;
									  // Remove deletes the linked event and resets Agenda_EventId
									  // to '0'. On API 23 and up without permission, it stores the
									  // id and requests code 4, which deleteAgendaFavorite
									  // handles. Add inserts a new event and saves its id on the
									  // favourite.
									  dialog_profile.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
												  if (!Event_Id1.equals("0")) {
													  int rows = 0;
													  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
														  Uri DeleteEventsUri = Uri.parse(instance.returnCalenderEventUri());
														  Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
														  rows = getActivity().getContentResolver().delete(eventUri, null, null);
													  } else {
														  instance.activityKetTextViewValue = ActivityKeyTextView.getText().toString();
														  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
															  if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																	  && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
																  Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
																  rows = getActivity().getContentResolver().delete(deleteUri, null, null);
															  } else {
																  instance.cursValue = Long.parseLong(c_ser.getString(0));
																  CalendarFragment.this.requestPermissions(
																		  new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
																		  , 4);
															  }
														  }
														  else
														  {
															  Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
															  rows = getActivity().getContentResolver().delete(deleteUri, null, null);

														  }
													  }
													  if (rows > 0) {
														  ContentValues cv = new ContentValues();
														  cv.put("Agenda_EventId", "0");
														  long countinsert = db1.update("Agenda_Favorite", cv, "Agenda_Key = ? and " + "Event_Key = ?", new String[]{ActivityKeyTextView.getText().toString(), instance.ekey});

														  if (countinsert > 0) {
															  instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle", "Removed!") + "\n" + instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));

														  }
													  }


													  c_ser.close();
													  instance.edbc1.close();
													  if (dialog != null) {
														  dialog.dismiss();
													  }
												  } else {
													  // EventId is cleared first, so an id left from an
													  // earlier insert is not saved against this agenda
													  // when the insert is deferred or returns nothing. On
													  // API 7 and below neither branch inserts, and
													  // nothing is saved.
													  instance.EventId =null;
													  // From API 8 to 13 the event goes in through the old
													  // events URI as an all-day event with an alarm, in
													  // calendar id 1.
													  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
														  ContentValues event = new ContentValues();
														  event.put("calendar_id", 1);
														  event.put("title", SessionName.getText().toString());
														  event.put("description", SessionName.getText().toString());
														  event.put("eventLocation", ActLocation.getText().toString());
														  event.put("dtstart", startMillis);
														  event.put("dtend", endMillis);
														  event.put("allDay", 1);
														  event.put("eventStatus", 1);
														  event.put("visibility", 1);
														  event.put("hasAlarm", 1);
														  // eventTimezone is the display name of the UTC zone,
														  // while dtstart and dtend are the absolute
														  // milliseconds computed above.
														  event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
														  Uri eventsUri = Uri.parse(instance.returnCalenderEventUri());
														  Uri url = getActivity().getContentResolver().insert(eventsUri, event);
														  instance.EventId = url != null ? url.getLastPathSegment() : null;


													  } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
														  // From API 14 the event goes into calendar id 1
														  // through CalendarContract, with the start-end
														  // label, location and name as its description. On
														  // API 23 and up without both permissions, the values
														  // are parked in the owner's temp fields and request
														  // code 2 lets onProfileButtonClick insert them
														  // later; EventId then stays null here.
														  instance.activityKey = ActivityKeyTextView.getText().toString();
														  instance.activityKetTextViewValue = ActivityKeyTextView.getText().toString();
														  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
															  if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																	  && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
																  TimeZone tz = TimeZone.getTimeZone("UTC");
																  ContentResolver cr = getActivity().getContentResolver();
																  ContentValues values = new ContentValues();
																  values.put("dtstart", startMillis);
																  values.put("dtend", endMillis);
																  values.put("title", SessionName.getText().toString());
																  values.put("description", SessionStartTime.getText().toString() + " " + ActLocation.getText().toString() + " " + SessionName.getText().toString());
																  values.put("calendar_id", 1);
																  values.put("eventTimezone", tz.getDisplayName());
																  Uri eventsUri = CalendarContract.Events.CONTENT_URI;
																  Uri inserurl = cr.insert(eventsUri, values);
																  instance.EventId = inserurl != null ? inserurl.getLastPathSegment() : null;
															  } else {

																  instance.tempStartMillis = startMillis;
																  instance.tempEndMillis = endMillis;
																  instance.tempSessionName = SessionName.getText().toString();
																  instance.tempActLocation = ActLocation.getText().toString();
																  instance.tempSessionStartMin = SessionStartTime.getText().toString();
																  CalendarFragment.this.requestPermissions(
																		  new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
																		  , 2);
															  }

														  } else {
															  final TimeZone tz = TimeZone.getTimeZone("UTC");
															  final ContentResolver cr = getActivity().getContentResolver();
															  ContentValues values = new ContentValues();
															  values.put("dtstart", startMillis);
															  values.put("dtend", endMillis);
															  values.put("title", SessionName.getText().toString());
															  values.put("description", SessionStartTime.getText().toString() + " " + ActLocation.getText().toString() + " " + SessionName.getText().toString());
															  values.put("calendar_id", 1);
															  values.put("eventTimezone", tz.getDisplayName());
															  Uri eventsUri = CalendarContract.Events.CONTENT_URI;
															  Uri inserurl = cr.insert(eventsUri, values);
															  instance.EventId = inserurl != null ? inserurl.getLastPathSegment() : null;
														  }
													  }

													  // The new id is saved only when an insert returned
													  // one. The update matches on Agenda_Key alone.
													  if (instance.EventId != null) {
														  ContentValues cv = new ContentValues();
														  cv.put("Agenda_EventId", instance.EventId);
														  final SQLiteDatabase db11 = instance.edbc1.open();
														  long countinsert = db11.update("Agenda_Favorite", cv, "Agenda_Key = ?", new String[]{ActivityKeyTextView.getText().toString()});
														  if (countinsert > 0) {
															  instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddTitle", "Added!") + "\n" + instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to Phone Calendar"));
														  }
														  db11.close();
														  instance.edbc1.close();
													  }
													  if (dialog != null) {
														  dialog.dismiss();
													  }
												  }
											  }
											});
									  // Go To Profile records the current tab index in
									  // calenderReturnFlag, which the next loadOnResume reads into
									  // pos, and opens AgendaInfoDateWiseList for this agenda key.
									  okButton.setOnClickListener(new OnClickListener() {

										  @Override
										  public void onClick(View v) {
											  ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;
											  String calendarActivityKey = ActivityKeyTextView.getText().toString();
											  Fragment fragment1 = new AgendaInfoDateWiseList();
											  Bundle extras = new Bundle();
											  extras.putString("AgendakEY", calendarActivityKey.toString());
											  extras.putString("Name", "Agenda");
											  fragment1.setArguments(extras);
											  instance.mainFragmentActivity.pushFragments(fragment1, true, true, false);
											  if (dialog != null) {
												  dialog.dismiss();
											  }
										  }
										});
									  cancelButton
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														if (dialog != null) {
															dialog.dismiss();
														}
													}
												});
									  if (dialog != null && !getActivity().isFinishing()) {
											dialog.show();
				                          }
									}catch (NumberFormatException e) {
												e.printStackTrace();
											 } 
											 catch (SQLException e) {
												e.printStackTrace();
											 }
											 catch (Exception e) {
												e.printStackTrace();
											 }
							}
							else
							{
							try
						     {
								// All other favourite types follow the same add/remove pattern
								// against Activity_Favorite. Deferred removal uses request code 6
								// (activityDelete), deferred insert uses code 3
								// (activityFaviorateTable), and Go To Profile opens ActivityInfo.
								final TextView SessionStartTime=(TextView)v.findViewById(R.id.start_minute);
					            final TextView SessionName=(TextView)v.findViewById(R.id.session);
					            final TextView ActLocation=(TextView)v.findViewById(R.id.location);
						         final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
						        Calendar cal = Calendar.getInstance();
								
								TimeZone tsz = cal.getTimeZone();
								int gmtOffset = tsz.getRawOffset();
								int year = 0;
								int month = 0;
								int day = 0;
								int hour = 0;
								int min = 0;
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								df.setTimeZone(tsz);
								
									Date dd = df.parse(CalList.getListOfSession().get(counterpos).getUTC_StartDateTime());
									Date dd1=new Date(dd.getTime()+gmtOffset);
									cal.setTime(dd1);
									 year = cal.get(Calendar.YEAR);
									 month = cal.get(Calendar.MONTH);
									 day = cal.get(Calendar.DAY_OF_MONTH);
									 hour = cal.get(Calendar.HOUR_OF_DAY);
									// one hour more while daylight saving time is in effect
									if (tsz.inDaylightTime(dd1))
									{hour=1+hour;}	
									min = cal.get(Calendar.MINUTE);
								
								Calendar beginTime = Calendar.getInstance();
								beginTime.set(year, month, day, hour, min);
								final long startMillis = beginTime.getTimeInMillis();
								Calendar endTime = Calendar.getInstance();
								Date ed = df.parse(CalList.getListOfSession().get(counterpos).getUTC_EndDateTime());
								Calendar Endcal = Calendar.getInstance();
								Date ed1=new Date(ed.getTime()+gmtOffset);
								Endcal.setTime(ed1);
								 int Eyear = Endcal.get(Calendar.YEAR);
								 int Emonth = Endcal.get(Calendar.MONTH);
								 int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
								 int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
								if (tsz.inDaylightTime(ed1))
								{Ehour=1+Ehour;}
								
								 int Emin = Endcal.get(Calendar.MINUTE);
								endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
								final long endMillis = endTime.getTimeInMillis();
								final SQLiteDatabase db1 = instance.edbc1.open();
									 
									 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									 
									 try
									 {
										 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									 }
									 catch (Exception e) {
										 e.printStackTrace();
									}
									 dialog.setContentView(R.layout.dialog_box_all_buttons);
									 dialog.setCancelable(true);
									  // Unlike the CF lookup, this query does not filter by
									  // favourite type. The first matching row's Activity_EventId
									  // decides between Add and Remove.
									  final Cursor c_ser = db1.query("Activity_Favorite", new String[]{"Activity_EventId"},"Activity_Key = ? and "+"Event_Key = ?", new String[]{ActivityKeyTextView.getText().toString(),instance.ekey}, null, null, null);
										 c_ser.moveToFirst();
										 int cnt= c_ser.getCount();
										 String Event_Id=null;
										 if(cnt>0)
										 {
											 Event_Id=c_ser.getString(0);
										 }
									 Button dialog_profile = (Button) dialog.findViewById(R.id.dialog_profile);
									  if(!Event_Id.equals("0"))
									  {
										  dialog_profile.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel","Remove from Phone Calendar"));
										  dialog_profile.setVisibility(View.VISIBLE);
									  }
									  else
									  {
										  dialog_profile.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel","Add to Phone Calendar"));
										  dialog_profile.setVisibility(View.VISIBLE);
									  }
									  Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
									  okButton.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel","Go To Profile"));
									  okButton.requestFocus();
									  Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
									  cancelButton.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel","Cancel"));
									  cancelButton.setVisibility(View.VISIBLE);
									  TextView title = (TextView) dialog.findViewById(R.id.title);
									  TextView message = (TextView) dialog.findViewById(R.id.message);
									  title.setText(SessionStartTime.getText().toString());
									  message.append(SessionName.getText().toString());
									  message.append("\n");
									  message.append(ActLocation.getText().toString());
									  final String Event_Id1=Event_Id;
									  dialog_profile.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
												  if (!Event_Id1.equals("0")) {
													  int rows = 0;
													  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
														  Uri DeleteEventsUri = Uri.parse(instance.returnCalenderEventUri());
														  Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
														  rows = getActivity().getContentResolver().delete(eventUri, null, null);
													  } else {
														  instance.activityKetTextViewValue = ActivityKeyTextView.getText().toString();
														  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
															  if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																	  && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
																  Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
																  rows = getActivity().getContentResolver().delete(deleteUri, null, null);
															  } else {
																  instance.cursValue = Long.parseLong(c_ser.getString(0));
																  CalendarFragment.this.requestPermissions(
																		  new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
																		  , 6);
															  }
														  }
														  else
														  {
															  Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
															  rows = getActivity().getContentResolver().delete(deleteUri, null, null);

														  }
													  }
													  if (rows > 0) {
														  ContentValues cv = new ContentValues();
														  cv.put("Activity_EventId", "0");
														  long countinsert = db1.update("Activity_Favorite", cv, "Activity_Key = ? and " + "Event_Key = ?", new String[]{ActivityKeyTextView.getText().toString(), instance.ekey});

														  if (countinsert > 0) {
															  instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle", "Removed!") + "\n" + instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));

														  }
													  }


													  c_ser.close();
													  instance.edbc1.close();
													  if (dialog != null) {
														  dialog.dismiss();
													  }
												  } else {
													  instance.EventId = null;
													  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
														  ContentValues event = new ContentValues();
														  event.put("calendar_id", 1);
														  event.put("title", SessionName.getText().toString());
														  event.put("description", SessionName.getText().toString());
														  event.put("eventLocation", ActLocation.getText().toString());
														  event.put("dtstart", startMillis);
														  event.put("dtend", endMillis);
														  event.put("allDay", 1);
														  event.put("eventStatus", 1);
														  event.put("visibility", 1);
														  event.put("hasAlarm", 1);
														  event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
														  Uri eventsUri = Uri.parse(instance.returnCalenderEventUri());
														  Uri url = getActivity().getContentResolver().insert(eventsUri, event);
														  instance.EventId = url != null ? url.getLastPathSegment() : null;


													  } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

														  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
															  if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
																	  && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
																  TimeZone tz = TimeZone.getTimeZone("UTC");
																  ContentResolver cr = getActivity().getContentResolver();
																  ContentValues values = new ContentValues();
																  values.put("dtstart", startMillis);
																  values.put("dtend", endMillis);
																  values.put("title", SessionName.getText().toString());
																  values.put("description", SessionStartTime.getText().toString() + " " + ActLocation.getText().toString() + " " + SessionName.getText().toString());
																  values.put("calendar_id", 1);
																  values.put("eventTimezone", tz.getDisplayName());
																  Uri eventsUri = CalendarContract.Events.CONTENT_URI;
																  Uri inserurl = cr.insert(eventsUri, values);
																  instance.EventId = inserurl != null ? inserurl.getLastPathSegment() : null;
															  } else {
																  // The dialog is closed before the permission prompt.
																  // The owner's temp fields and
																  // activityKetTextViewValue carry the entry to
																  // activityFaviorateTable.
																  dialog.dismiss();
																  instance.tempStartMillis = startMillis;
																  instance.tempEndMillis = endMillis;
																  instance.tempSessionName = SessionName.getText().toString();
																  instance.tempActLocation = ActLocation.getText().toString();
																  instance.tempSessionStartMin = SessionStartTime.getText().toString();
																  instance.activityKetTextViewValue = ActivityKeyTextView.getText().toString();
																  CalendarFragment.this.requestPermissions(
																		  new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
																		  , 3);
															  }

														  } else {
															  TimeZone tz = TimeZone.getTimeZone("UTC");
															  ContentResolver cr = getActivity().getContentResolver();
															  ContentValues values = new ContentValues();
															  values.put("dtstart", startMillis);
															  values.put("dtend", endMillis);
															  values.put("title", SessionName.getText().toString());
															  values.put("description", SessionStartTime.getText().toString() + " " + ActLocation.getText().toString() + " " + SessionName.getText().toString());
															  values.put("calendar_id", 1);
															  values.put("eventTimezone", tz.getDisplayName());
															  Uri eventsUri = CalendarContract.Events.CONTENT_URI;
															  Uri inserurl = cr.insert(eventsUri, values);
															  instance.EventId = inserurl != null ? inserurl.getLastPathSegment() : null;
														  }
													  }

													  if (instance.EventId != null) {
														  ContentValues cv = new ContentValues();
														  cv.put("Activity_EventId", instance.EventId);
														  final SQLiteDatabase db11 = instance.edbc1.open();
														  // As for agendas, the id is written to every
														  // Activity_Favorite row with this key, whatever the
														  // event key.
														  long countinsert = db11.update("Activity_Favorite", cv, "Activity_Key = ?", new String[]{ActivityKeyTextView.getText().toString()});
														  if (countinsert > 0) {
															  instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddTitle", "Added!") + "\n" + instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to Phone Calendar"));
														  }
														  db11.close();
														  instance.edbc1.close();
													  }
													  if (dialog != null) {
														  dialog.dismiss();
													  }
												  }
											  }
											});
									  okButton.setOnClickListener(new OnClickListener() {
										  
										  @Override
										  public void onClick(View v) {
											  		((ApplicationClass)getActivity().getApplication()).calenderReturnFlag=instance.pos;
												  // Stores the tab index for the next loadOnResume and
												  // opens ActivityInfo flagged as called from the
												  // calendar.
												  String calendarActivityKey=ActivityKeyTextView.getText().toString();
													Fragment fragment =new ActivityInfo();
													Bundle extras=new Bundle();
													extras.putString("ActivityKey", calendarActivityKey);
													extras.putBoolean("callfromCalender", true);
												    fragment.setArguments(extras);
													instance.mainFragmentActivity.pushFragments(fragment, true,true,false);
											  if (dialog != null) {
													dialog.dismiss();
											  }
										  }
									  });
										cancelButton
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														if (dialog != null) {
															dialog.dismiss();
														}
													}
												});
										if (dialog != null && !getActivity().isFinishing()) {
												dialog.show();
				                          }
									}catch (NumberFormatException e) {
												e.printStackTrace();
											 } 
											 catch (SQLException e) {
												e.printStackTrace();
											 }
											 catch (Exception e) {
												e.printStackTrace();
											 }
							 }
							}
						
						});
							// Sessions in the same hour are added side by side in that row's
							// container.
							ll_for_add_session.addView(SessionItem); 
					}
					// Scrolls the page to the first session's hour. Hour 0 stays at the top;
					// otherwise the target is (hours - 1) rows of 75 dp, posted to the main
					// thread's queue rather than run during onCreateView. For hours 9 at density
					// 2.0 that is 8 × 150 = 1200 px, which leaves the previous hour visible above.
					// With no sessions, hours stays 0.
					for(int ii=0;ii<25;ii++)
				    {
						if(hours==ii)
						{
							 final ScrollView scrollView1=(ScrollView)rootView.findViewById(R.id.scrollView1);
							 if(ii==0)
							 {scrollView1.smoothScrollTo(0, ii*50);}
							 else
							 {
								final int a=((ii-1)*(instance.dpToPx((float) 75))); 
								 Handler handler = new Handler();
                                 handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    scrollView1.smoothScrollTo(0, a);
                                    }
                                });
						     }
						     break;
					    }
				    }
						   
	    return rootView;
	}
}
	@Override
	public void onDestroy() {
		// Resets the saved tab index, so the next build of this screen starts pos from 0.
		super.onDestroy();
		((ApplicationClass)getActivity().getApplication()).calenderReturnFlag=0;
	}
	@Override
	public void showMessage(Context c,String msg){
		Toast toast = Toast.makeText(c,msg, Toast.LENGTH_LONG);
	 	 toast.setGravity(Gravity.CENTER, 0, 0);
	 	 toast.show();
	}
/**
 * Builds the body for posting one custom schedule: the event key, the member profile key from the
 * registration preferences, and a Schedules array with a single entry. Start and end times are
 * left out when null, ScheduleType comes from the Custom_Schedule string resource, and DeleteFlag
 * is the literal 'false'. A JSONException is printed and the object built so far is returned.
 */
public String prepareJsonSchedule(String primaryKey ,String location,String dateForSync ,String startTime ,String endTime, String name,String isDeleted) {        
  	   JSONObject jObjMain = new JSONObject();
              JSONArray jArray = new JSONArray();
                try {
                     jObjMain.put("EventKey",ekey);
                     jObjMain.put("UserProfileKey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                                            
                                        JSONObject jObj = new JSONObject();
                                        jObj.put("LocalKey",primaryKey);
                                        jObj.put("ScheduleDate" ,dateForSync);
                                        if(startTime !=null)
                                        jObj.put("ScheduleStartTime",startTime);
                                        if(endTime !=null)
                                        jObj.put("ScheduleEndTime",endTime);
                                        jObj.put("ScheduleLocationDescription",location);
                                        jObj.put("ScheduleName",name);
                                        jObj.put("ScheduleType",getActivity().getResources().getString(R.string.Custom_Schedule));
                                        jObj.put("DeleteFlag", "false");
                                        jArray.put(jObj);
                                        jObjMain.put("Schedules",jArray);
                                 
                } catch (JSONException e) {
                        e.printStackTrace();
                }
                    
           return jObjMain.toString();
  }
/**
 * Posts that single-schedule JSON to ApplicationClass.syncUrl on a background task, with the
 * task's last flag false. Any failure while starting the task is ignored.
 */
public void syncSchedule(String primaryKey ,String location,String dateForSync ,String startTime ,String endTime, String name,String isDeleted){
  	try{
  		PostScheduleAsyncTask postSchedule =  new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(primaryKey,location, dateForSync , startTime , endTime,  name, isDeleted), false);
  		postSchedule.execute(new String[] { ApplicationClass.syncUrl });
  	} catch (Exception e) {}
}
/**
 * When local schedules are waiting to be synced, posts them all from prepareSyncData with the flag
 * true. Otherwise it calls syncOnLogInUrl with the event and profile keys and reloads the day list
 * through loadOnResume when the task reports back through callCalenderOnResume.
 */
public void SyncAllSchedulesManually(){
	try{
              if(CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), ekey)>0){   		    	  
		   		     PostScheduleAsyncTask postSchedule = new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true);
					 postSchedule.execute(new String[] { ApplicationClass.syncUrl });
				 }
             else{
            	// For event key E and profile key P the request URL is syncOnLogInUrl followed by
            	// 'EventKey=E&UserProfileKey=P'.
            	String urlstr=ApplicationClass.syncOnLogInUrl+"EventKey="
					  +ekey+"&"+
					  "UserProfileKey="+
		   	          writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
               SyncSchedulesOnLogInAsyncTask syncSchedulesOnLogInAsyncTask= new SyncSchedulesOnLogInAsyncTask(getActivity(), true, new SyncSchedulesOnLogInAsyncTask.calenderResume() {

				   @Override
				   public void callCalenderOnResume() {
					   loadOnResume();
				   }
			   });

           	   syncSchedulesOnLogInAsyncTask.execute(new String[] { urlstr });

             }
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Wraps the pending schedules from CommonMethodsForSyncSchedules, together with the event and
 * profile keys, into the JSON object that SyncAllSchedulesManually posts.
 */
public String prepareSyncData(){
    JSONArray schedulArrayFromEventAgendaFav = new JSONArray();
    JSONArray schedulArrayFromActivityFav= CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey);
    JSONObject jObjMain = new JSONObject();
    try {
            jObjMain.put("EventKey",ekey);
            jObjMain.put("UserProfileKey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jObjMain.put("Schedules",schedulArrayFromActivityFav);
    } catch (JSONException e) {
            e.printStackTrace();
    }
    
return jObjMain.toString();
}

/**
 * Deferred insert for request code 2. It builds the calendar event from the temp fields set by an
 * AGE session click, inserts it into calendar id 1 when both permissions are now granted, and
 * stores the returned id in Agenda_EventId for the key in activityKetTextViewValue. If permissions
 * are still missing, EventId keeps the null set before the request and nothing is saved. A null
 * URI from the insert throws and is printed.
 */
public void onProfileButtonClick() {

	try
	{       
		
			TimeZone tz = TimeZone.getTimeZone("UTC");
		    
			ContentResolver cr = getActivity().getContentResolver();
			
			ContentValues values = new ContentValues();

			values.put(CalendarContract.Events.DTSTART, tempStartMillis);

			values.put(CalendarContract.Events.DTEND, tempEndMillis);

			values.put(CalendarContract.Events.TITLE,tempSessionName);

			values.put(CalendarContract.Events.DESCRIPTION,tempSessionStartMin + " "+  tempActLocation+" "+tempSessionName);

			values.put(CalendarContract.Events.CALENDAR_ID, 1);

			values.put(CalendarContract.Events.EVENT_TIMEZONE,tz.getDisplayName());

			Uri eventsUri = CalendarContract.Events.CONTENT_URI;

			// Both permissions are checked again here because the grant was judged from the first
			// result alone.
			if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
				Uri inserurl = cr.insert(eventsUri, values);

				EventId = inserurl.getLastPathSegment();
			}


			if (EventId != null) {

				ContentValues cv = new ContentValues();

				cv.put("Agenda_EventId", EventId);

				SQLiteDatabase db1 = edbc1.open();

				long countinsert = db1.update("Agenda_Favorite", cv,"Agenda_Key = ?",new String[] { activityKetTextViewValue });
				
				if (countinsert > 0) {
					showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarAddTitle","Added!") + "\n" + AppRes.getValue("FAVORITE.PhoneCalendarAddMessage","Added to Phone Calendar"));
	                 			}
				db1.close();

				edbc1.close();

			}
			
     }

	catch (Exception e) {

		e.printStackTrace();

	}

}
/**
 * Deferred insert for request code 3, the activity counterpart of onProfileButtonClick. The event
 * built from the temp fields is inserted and its id saved in Activity_EventId for the key in
 * activityKetTextViewValue.
 */
public void activityFaviorateTable() {

	try
	{       

			TimeZone tz = TimeZone.getTimeZone("UTC");
		    
			ContentResolver cr = getActivity().getContentResolver();
			
			ContentValues values = new ContentValues();

			values.put(CalendarContract.Events.DTSTART, tempStartMillis);

			values.put(CalendarContract.Events.DTEND, tempEndMillis);

			values.put(CalendarContract.Events.TITLE,tempSessionName);

			values.put(CalendarContract.Events.DESCRIPTION,tempSessionStartMin + " "+  tempActLocation+" "+tempSessionName);

			values.put(CalendarContract.Events.CALENDAR_ID, 1);

			values.put(CalendarContract.Events.EVENT_TIMEZONE,tz.getDisplayName());

			Uri eventsUri = CalendarContract.Events.CONTENT_URI;

			if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
				Uri inserurl = cr.insert(eventsUri, values);

				EventId = inserurl.getLastPathSegment();
			}


			if (EventId != null) {

				ContentValues cv = new ContentValues();

				cv.put("Activity_EventId", EventId);

				SQLiteDatabase db1 = edbc1.open();

				long countinsert = db1.update("Activity_Favorite", cv,"Activity_Key = ?",new String[] { activityKetTextViewValue });
				
				if (countinsert > 0) {
					showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarAddTitle","Added!") + "\n" + AppRes.getValue("FAVORITE.PhoneCalendarAddMessage","Added to Phone Calendar"));
	                 			}
				db1.close();

				edbc1.close();

			}
			
     }

	catch (Exception e) {

		e.printStackTrace();

	}

}
/**
 * Deferred removal for request code 6. It deletes the event whose id was stored in cursValue and,
 * if a row went away, resets Activity_EventId to '0' for this key and event. Without permission
 * nothing is deleted and the favourite row stays as it was.
 */
public void activityDelete() {

	int rows = 0;

	try {

		if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
			Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursValue);

			rows = getActivity().getContentResolver().delete(deleteUri, null, null);
		}

	// The database is opened even when nothing was deleted. The helper is closed on the normal
	// path.
	SQLiteDatabase db1 = edbc1.open();

	if (rows > 0) {

		ContentValues cv = new ContentValues();

		cv.put("Activity_EventId", "0");

		long countinsert = db1.update("Activity_Favorite", cv,"Activity_Key = ? and "+"Event_Key = ?",new String[] { activityKetTextViewValue, ekey });

		if (countinsert > 0) {
		
showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!") + "\n" + AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));    						
        }
		
	}

edbc1.close();
}
catch (Exception e) {

	e.printStackTrace();

}

}
//for agenda favorite code-----------------

public void deleteAgendaFavorite() {
	  
	

	// Deferred removal for request code 4, the agenda counterpart of activityDelete: on success
	// Agenda_EventId goes back to '0'. The helper is closed after the try, so it is closed after
	// an exception too.
	int rows=0;
	
	try
	{   
		if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
			Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursValue);

			rows = getActivity().getContentResolver().delete(deleteUri, null, null);
		}


		SQLiteDatabase db1 = edbc1.open();

		if (rows > 0) {

			ContentValues cv = new ContentValues();

			cv.put("Agenda_EventId", "0");

			long countinsert = db1.update("Agenda_Favorite", cv, "Agenda_Key = ? and " + "Event_Key = ?", new String[]{activityKetTextViewValue, ekey});

			if (countinsert > 0) {
				showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle", "Removed!") + "\n" + AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));
			}
		}
		
	 }
	
	catch (Exception e) {
		
		e.printStackTrace();
		
	}
    edbc1.close();
}

// Custom Schedule favorite code---------
 
 public void deleteActivityFavorite() {
	  
	try
	{   
		// Deferred removal for request code 5, used by CF entries. It deletes the calendar event
		// in cursValue and, only if that removed a row, marks the CF favourite deleted and flagged
		// for sync, shows the message and reloads the day list.
		int rows=0;
		if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
			Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursValue);

			rows = getActivity().getContentResolver().delete(deleteUri, null, null);
		}

			if(rows>0)
			{
			
			SQLiteDatabase db1 = edbc1.open();
			try
				 {
				  Cursor c_ser = db1.query("Activity_Favorite", new String[]{"Activity_Key","Activity_Date","Activity_Stime","Activity_Etime"},"Activity_Key = ? and "+"Favorited_Type = ? and "+"Event_Key = ? ", new String[]{activityKetTextViewValue,"CF",ekey}, null, null, null);
				  c_ser.moveToFirst();
				 
				  if(c_ser.getCount()>0)
				  {	
				     SimpleDateFormat DateFormatForSync = new SimpleDateFormat("yyyy-MM-dd");

				     String a_Key=c_ser.getString(0);
				     String ActivityFavDate=c_ser.getString(1);
				     String startDate=c_ser.getString(2);
				     String endTime=c_ser.getString(3);
				     
					 String sign = "";
				     if (ActivityFavDate.contains("-"))
				     	sign = "-";
				     else if (ActivityFavDate.contains("+"))
				     	sign = "+";
				     String activityDate = null;
				  	if (sign.equals("-")) {
						int idx1 = ActivityFavDate.indexOf("(");

						if (idx1 == -1)
							idx1 = ActivityFavDate.indexOf("(-");

						int idx2 = ActivityFavDate.lastIndexOf("-");
						String s = ActivityFavDate.substring(idx1 + 1, idx2);
						activityDate = DateFormatForSync.format(new Date(Long.valueOf(s)));
					}
					else if (sign.equals("+")) {
						int idx1 = ActivityFavDate.indexOf("(");
						int idx2 = ActivityFavDate.indexOf("+");
						String s = ActivityFavDate.substring(idx1 + 1, idx2);
						activityDate = DateFormatForSync.format(new Date(Long.valueOf(s)));
					} else {
						activityDate = DateFormatForSync.format(new Date(Long.valueOf(ActivityFavDate)));
					}

				  }
		          }
		         catch (Exception e) {
				}
				 ContentValues cv = new ContentValues();
	 			 cv.put("Activity_Is_Deleted_", "1");
			     cv.put("Activity_Sync_Flag", "1");
	 			 long countinsert = db1.update("Activity_Favorite", cv, "Activity_Key = ? and "+"Favorited_Type = ? and "+"Event_Key = ? ", new String[] { activityKetTextViewValue,"CF",ekey });
	 			if (countinsert > 0) {
	 				showMessage(getActivity(),AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!") + "\n" + AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));
	    			   // The reload rebuilds the tabs without the removed entry.
	    			   loadOnResume();
				}
	      
			}
		
	}
	catch (Exception e) {
		e.printStackTrace();
	}
  

}
/**
 * Click handler shared by the three bottom-panel buttons; it dispatches on the view id.
 */
public class OnCustomScheduleButtonClicked implements OnClickListener
{
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_customSchedule:
			// Opens CustomScheduleActivity for a new entry. The current tab's timestamp is passed
			// as 'date' only when the pager index lies inside ObjectList, so with no tabs the
			// screen opens without a date.
			Fragment fragment = new CustomScheduleActivity();
			Bundle extras = new Bundle();
			extras.putString("MenuName", ActivityName);
            if(mViewPager.getCurrentItem()<ObjectList.size())
            extras.putString("date",String.valueOf(ObjectList.get(mViewPager.getCurrentItem()).getDateSecond()));
            fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, true,false);
			break;

		case R.id.btn_exportPdfSchedule:
			// Exporting needs at least one favourite of any kind, which hasFav checks.
			boolean dates=hasFav();
			if(dates){
			exportPDF();
			}
			else
			{
				showMessage("Please add session first, then export a PDF.");
			}
				break;

			case R.id.btn_SyncSchedule:
				// Syncing requires a registered client and a network connection, and the user
				// confirms in a Yes/No dialog first.
				if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
					if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
					final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);
					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.setText("Yes");
					okButton.requestFocus();
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancelButton.setText("No");


					okButton.setTextColor(thm.getHeaderBackColor());
					cancelButton.setTextColor(thm.getHeaderBackColor());
					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText("Alert");
					message.setText("This will sync your schedule added from different devices. Do you want to sync?");
					okButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// On API 23 and up the sync runs only with both calendar permissions.
							// Otherwise request code 1 is issued on this fragment, and
							// onRequestPermissionsResult runs the sync once the first permission
							// is granted.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
										&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
									dialog.dismiss();
									SyncAllSchedulesManually();
								} else {
									dialog.dismiss();
									CalendarTabActivity.this.requestPermissions(
											new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
											, 1);
								}

							} else {
								dialog.dismiss();

								SyncAllSchedulesManually();
							}

						}
					});
					cancelButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
					// The dialog is shown only while the hosting activity is not finishing.
					if (dialog != null && !getActivity().isFinishing()) {
						dialog.show();
					}
					}
					else
					{
						showMessage("No network available.");
					}
				}
                 else
				{
					showMessage("Please Login first, then Sync.");
				}
			 break;
			default:
			break;
	}
}
}
}
