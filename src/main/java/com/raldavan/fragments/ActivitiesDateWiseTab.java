/*
 * Shows one event's activities in a swipeable pager with one tab per date, where each page lists
 * time-slot header strings, each followed by the activities in that slot, plus search, a sort
 * popup, favorite icons and note icons. PrepareSessionData filters the activity singleton's list
 * by mode flag, data filter key, menu type, map selection or a happening-now window, then groups
 * it by date and by sorted time slot. loadBackgroundData or loadRefreshBackground turn that map
 * into the parallel TabName, DateList, ActList and ArrayListOfActivityDataList collections, and
 * loadPostExecuteData or loadRefreshPostExexcute bind the pager and rebuild the custom tabs. Each
 * page fragment reads its slice of ActList through a back-reference to this fragment and can
 * change this fragment's flag and trigger a refresh. When the ListCount argument exceeds 100,
 * loading runs on background tasks; otherwise it runs on the UI thread in onCreateView and again
 * in onActivityCreated.
 */
package com.raldavan.fragments;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.AllActivityCommonInterface;
import com.raldavan.raldavan2018.AllActivityCommonTask;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel.ActivitiesList;
import com.raldavan.models.ActivitiesModel.ActivitiesList.ActivityRooms;
import com.raldavan.models.NotesModel;
import com.raldavan.models.NotesModel.Notes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import utils.CountlyAnalyticsSingleton;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/*
 * View tab wise hourly activities/agenda list.
 */

public class ActivitiesDateWiseTab extends BaseFragment {
	/**
	 * Banner view found in the host activity rather than in this fragment's layout;
	 * loadBackgroundData shows or hides it from the activity setting, and onDestroyView makes it
	 * visible again when this screen goes away.
	 */
	LinearLayout sponsor_banner;
	private TabLayout tabLayout;

	/**
	 * Index into TabName, DateList and ArrayListOfActivityDataList of the highlighted tab; saved
	 * in onPause and reset to 0 by loadRefreshBackground when a rebuilt list has fewer dates.
	 */
	private int selectedTabPosition = 0;
	private String MenuName = null; // Same as Type Name , Its Session type e.g.
									// regular session etc..
	private String Eventkey = null;
	private String coordKey = null;
	int textlength = 0;
	/**
	 * Search results shared by all pages: each page's TextWatcher clears and refills it before
	 * building a new list adapter from it.
	 */
	private ArrayList<Object> arr_sort = new ArrayList<Object>();
	/**
	 * One list per date in tab order, so entry i belongs to TabName entry i and DateList entry i;
	 * the scroll-target scans read from it.
	 */
	private ArrayList<ArrayList<Object>> ArrayListOfActivityDataList = new ArrayList<ArrayList<Object>>();
	/**
	 * Formatted "EEEE, MMMM dd" labels in tab order; the same strings are the keys of ActList, so
	 * a page finds its rows with ActList.get(TabName.get(pos)).
	 */
	final ArrayList<String> TabName = new ArrayList<String>();
	/**
	 * Raw date keys from PrepareSessionData in tab order, reformatted on demand for tab text and
	 * the month-year header.
	 */
	final ArrayList<String> DateList = new ArrayList<String>();
	EventDataBaseConnect edbc1 = null;
	/**
	 * Open database read by SessionCustomAdapter for each activity row's favorite lookup;
	 * loadRefreshBackground opens it again before each rebuild.
	 */
	SQLiteDatabase db1 = null;
	/**
	 * Listing mode read by PrepareSessionData: "2" lists favorites, "1" and "4" list every shown
	 * activity (with "4" also applying the happening-now window), and any other value filters by
	 * MenuName.
	 */
	String flag = "0";
	/**
	 * Copy of the mode passed in the arguments, so picking a non-Favorites sort restores it after
	 * "2" was forced.
	 */
	String flagFavorite = "0";

	boolean first = false;

	/**
	 * Last PrepareSessionData result, mapping each raw date to its header-and-activity list in
	 * sorted date order.
	 */
	HashMap<String, ArrayList<Object>> AdapterHash = null;

	/**
	 * The same per-date lists as AdapterHash, keyed by the formatted tab label instead of the raw
	 * date.
	 */
	HashMap<String, ArrayList<Object>> ActList = new HashMap<String, ArrayList<Object>>();

	int SavePosiotion = 0;
	String DateFromCalenderActivity = null;
	boolean TypeFlag = false;
	boolean ComeFromOther = false;
	boolean ComeFromMap = false;
	File file = null;
	Bundle extras;
	GsonBuilder builder = null;
	Gson g = null;
	Theme thm = null;
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	ViewPager mViewPager = null;
	/**
	 * Row index each page scrolls to when its view is created; 0 leaves the list at the top, and
	 * the value is shared by every page.
	 */
	int positiontoscroll = 0;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	DisplayImageOptions options = null;
	ListCountSingleton TypeList = null;
	String MenuTypeName = "ActivityTypeList";
	MenuNameValueSingleton menuobject = null;
	int i = 0;
	/**
	 * Item count passed in the arguments; above 100 the data is built on background tasks instead
	 * of on the UI thread.
	 */
	int ListCount = 0;
	String ProgressLoadingMessage = null;
	/**
	 * Activity singleton holding the activity list and list settings; loadBackgroundData sets it,
	 * and PrepareSessionData, isSessionHappeningNow and the row adapter all read it, so
	 * loadBackgroundData must run before any of them.
	 */
	ActivityClassSingleton ActModel = null;
	/**
	 * Refresh task started after the background first load; onDetach cancels it.
	 */
	ResumeTask task = null;

	View sessionView = null;

	/**
	 * When non-null, PrepareSessionData keeps only activities whose own filter key equals this
	 * value, ignoring case.
	 */
	String DataFilterKey = null;
	/**
	 * Favorite activity keys read once in onCreateView; null when the query threw, and Favorites
	 * mode matches against this list.
	 */
	ArrayList<String> list = null;
	/**
	 * Current choice from the sort popup; because the instance is retained, a value such as
	 * "Favorites" outlives a recreated view and is checked again in onCreateView.
	 */
	String sortByValue = "Date & Time";

	/**
	 * Choices offered in the sort popup; entry 0 is the fallback the row click restores when no
	 * favorites exist.
	 */
	final ArrayList<String> categoryList = new ArrayList<String>();

	@Override
	public void onDetach() {
		// Stops the pending refresh so its post-execute step cannot touch views after the fragment
		// is detached.
		super.onDetach();
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		// Drops the static ListCountSingleton reference so the next getInstance call sees none.
		if (ListCountSingleton._instance != null)
			ListCountSingleton._instance = null;
		try {
			// Sets the support Fragment's private child manager field to null by reflection, so a
			// later getChildFragmentManager call on this retained instance starts from no child
			// manager; a failure such as a missing field is only logged.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used to hide keybord when taped outside in layout
	 * 
	 * @param view
	 *            , layout view
	 */

	private void onTapOutsideBehaviour(View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		try {
			// EditText views are skipped so touching the search field itself does not hide the
			// keyboard it needs.
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						hideKeybord();
						// Returning false leaves the touch unconsumed, so the view still handles
						// it normally after the keyboard is hidden.
						return false;
					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the soft keyboard.
	 */
	public void hideKeybord() {
		// Any failure is swallowed, for example the NullPointerException when no view has focus
		// and getCurrentFocus returns null.
		try {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getActivity()
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Remembers the visible page so a later rebuild can return to it.
		selectedTabPosition = mViewPager.getCurrentItem();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes a GONE set by loadBackgroundData, since the banner belongs to the host activity
		// and other screens show it.
		if (sponsor_banner != null) {
			sponsor_banner.setVisibility(View.VISIBLE);
		}
	}

	// ////////////////////////////////////////Create
	// View//////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		sessionView = inflater
				.inflate(R.layout.layout_datetabs, container, false);
		super.onCreate(savedInstanceState);
		// Looked up in the activity's view tree because the banner lives outside this fragment's
		// layout.
		sponsor_banner = (LinearLayout) getActivity().findViewById(
				R.id.sponsor_banner);
		edbc1 = new EventDataBaseConnect(getActivity());
		db1 = edbc1.open();
		// Arguments are required: every read below dereferences the bundle without a null check.
		extras = getArguments();
		ComeFromMap = extras.getBoolean("ComeFromMap");
		TypeFlag = extras.getBoolean("TypeFlag");
		ComeFromOther = extras.getBoolean("ComeFromOther");
		flag = extras.getString("flag");
		// Saved before any change so the Favorites filter can be turned off later by copying it
		// back into flag.
		flagFavorite = flag;

		DataFilterKey = extras.getString("DataFilterKey");

		DateFromCalenderActivity = extras.getString("calenderDate");

		// Event key of the current event; it scopes the database queries, notes file and
		// singletons below.
		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey(); // Current
										// Live
										// Eventkey

		list = getActivityFavoritekeyList();
		// With a retained instance, sortByValue can still be "Favorites" from an earlier pick; the
		// favorites mode is then reapplied only if at least one favorite key exists.
		if (sortByValue != null && sortByValue.equals("Favorites")
				&& list != null && list.size() > 0) {
			flag = "2";
		}

		// Rebuilt on every view creation so the popup does not gather duplicate entries.
		categoryList.clear();
		categoryList.add("Date & Time");
		categoryList.add("Favorites");

		if (categoryList.size() > 2) {

			categoryList.add("Clear Filter");

		}

		MenuName = ((ApplicationClass) getActivity().getApplication())
				.getHeaderLabelName();

		mainFragmentActivity.setHeaderLabel(MenuName);

		countlyAnalytics = CountlyAnalyticsSingleton
				.getInstance(getActivity());

		builder = new GsonBuilder();
		g = builder.create();
		thm = Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				Eventkey);
		// ListCountSingleton is keyed by event, the "ActivityTypeList" name and the data filter
		// key.
		TypeList = ListCountSingleton.getInstance(getActivity(),
				Eventkey, MenuTypeName, DataFilterKey);
		ListCount = extras.getInt("ListCount");

		// Image options for row thumbnails: a placeholder for empty or failed URIs, memory and
		// disk caching, EXIF orientation, and the smaller RGB_565 bitmap format.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
				.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		LinearLayout inner_content = (LinearLayout) sessionView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// Clears tab data kept by the retained instance so a recreated view does not add a second
		// copy of every date.
		ActList.clear();
		TabName.clear();
		DateList.clear();
		
		/* Large lists are loaded in the background behind a loading screen */
				try{
					  // Above 100 items the build runs in AllActivityCommonTask behind a loading
					  // message; its post-execute step binds the pager and then starts ResumeTask,
					  // which rebuilds with map filtering enabled and rebinds.
					  if( ListCount>100){
				
							 ProgressLoadingMessage = "Loading...";
							 new AllActivityCommonTask(getActivity(),ProgressLoadingMessage,new AllActivityCommonInterface() {
								
								@Override
								public void loadDoInBackground() {
									loadBackgroundData();
									
								}
								
								@Override
								public void loadOnPostExecute() {
									loadPostExecuteData();
									task = new ResumeTask();
									task.execute();
								}
							}).execute();				  
					
						}else{
							// Small lists are built and bound here on the UI thread;
							// onActivityCreated then runs the refresh pair once more.
							loadBackgroundData();
							loadPostExecuteData();
						   }
				}catch(Exception e){
					 // A failure while building leaves the view returned with no pager adapter
					 // bound.
					 ProgressLoadingMessage = "Loading...";					
					e.printStackTrace();
				}
		
		return sessionView;
	}

	/**
	 * Fills the tab collections from a PrepareSessionData pass with map filtering off, and shows
	 * or hides the sponsor banner per the activity setting.
	 */
	private void loadBackgroundData(){
		ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey); 
		boolean DisplayRotatingSponsorBanner = false;
		// With no activity setting the flag stays false and the banner is hidden.
		if(ActModel.getActivitySetting() != null){
			DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
		}
		if(DisplayRotatingSponsorBanner){
		    if (sponsor_banner != null) {
				sponsor_banner.setVisibility(View.VISIBLE);	
		    }
		}else{
			 if (sponsor_banner != null) {
					sponsor_banner.setVisibility(View.GONE);
					
			}
		}
		
		 // Check value 0 skips the map-coordinate filtering that the refresh pass applies.
		 AdapterHash = PrepareSessionData(MenuName, 0);
		// AdapterHash is a LinkedHashMap filled in sorted date order, so tabs appear in that order
		// and the four collections stay index-aligned.
		for (String hashkey : AdapterHash.keySet()) {
			ArrayListOfActivityDataList.add(AdapterHash.get(hashkey));

			String Sdate = "";
			// A key containing "-" is formatted with the "-" separator argument, any other key
			// with "+".
			if (hashkey.contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey,
						"EEEE, MMMM dd");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey,
						"EEEE, MMMM dd");
			}
			ActList.put(Sdate, AdapterHash.get(hashkey));
			TabName.add(Sdate);
			DateList.add(hashkey);
		}

	}
	
	/**
	 * Binds the pager and tabs, then picks the starting tab and scroll row: today's tab with the
	 * row for the current hour, or the date and start hour passed from a calendar screen.
	 */
	private void loadPostExecuteData(){
		// The child fragment manager is used because the pages are nested inside this fragment.
		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getChildFragmentManager());

		mViewPager = (ViewPager) sessionView.findViewById(R.id.pager);
		onTapOutsideBehaviour(mViewPager);
		tabLayout = (TabLayout) sessionView.findViewById(R.id.tabs);
		tabLayout.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
		tabLayout.setTabTextColors(Color.parseColor("#808080"),
				thm.getHeaderBackColor());
		// Indicator height in pixels in the header color, with unselected tab text in grey.
		tabLayout.setSelectedTabIndicatorHeight(12);
		mViewPager.setOnPageChangeListener(pageListener);
		
		/*
		 * Logic to call page listener on swipe beside calculate the offset
		 * position based on system date
		 */

		CharSequence s = DateFormat.format("EEEE, MMMM dd",
				System.currentTimeMillis());

		// Looks for a tab whose label equals today's date in the same "EEEE, MMMM dd" format; when
		// neither today nor a calendar date matches, the adapter is bound only later by
		// loadRefreshPostExexcute.
		for (int count = 0; count < TabName.size(); count++) {

			if (s.toString().equals(TabName.get(count))) {

				// afterSetAdapter highlights whatever selectedTabPosition holds now, which is
				// still the earlier value; the bind after the scan repeats it with today's index.
				if (TabName.size() > 0) {
					mViewPager.setAdapter(mSectionsPagerAdapter);
					afterSetAdapter();
				}
				selectedTabPosition = count;
				
				positiontoscroll = 0;
				// Scans today's rows for a header whose start hour equals the current hour;
				// activity rows are skipped by the instanceof test.
				for (int ii = 0; ii < ArrayListOfActivityDataList.get(
						selectedTabPosition).size(); ii++) {

					try {

						if (ArrayListOfActivityDataList.get(selectedTabPosition)
								.get(ii) instanceof java.lang.String) {

							// Headers are read as start clock, start meridiem, end clock, end
							// meridiem; "02:30 PM 04:00 PM" splits into "02:30", "PM", "04:00",
							// "PM".
							String[] Hour = ((String) ArrayListOfActivityDataList
									.get(selectedTabPosition).get(ii))
									.split(" ");
							String[] starttime = Hour[0].split(":");
							String[] endtime = Hour[2].split(":");
							// The regex strips leading zeros but keeps a lone digit, so "02"
							// becomes "2" and "00" becomes "0" before parsing.
							int SH = Integer.parseInt(starttime[0].toString()
									.replaceFirst("^0+(?!$)", ""));
							int EH = Integer.parseInt(endtime[0].toString()
									.replaceFirst("^0+(?!$)", ""));
							
							// Converts to a 24-hour value with 12 PM left at 12, so "02:30 PM"
							// gives 14, which matches when getCurrentHour returns 14.
							if (Hour[1].equals("PM")) {
								if (SH != 12)
									SH = SH + 12;
							}
							// Added to handle 2nd time AM and PM
							if (Hour.length == 4) {
								if (Hour[3].equals("PM"))
									if (EH != 12)
										EH = EH + 12;
							}
							
							// The first header whose start hour equals the current hour wins, and
							// its row index becomes the scroll target; a header that fails to
							// parse is logged and skipped.
							if (getCurrentHour() == SH) {

								positiontoscroll = ii;
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Binding after the scan lets pages created now read the final positiontoscroll
				// and selectedTabPosition.
				if (TabName.size() >= 1) {
					mViewPager.setAdapter(mSectionsPagerAdapter);
					afterSetAdapter();
				}
				break;
			}
		}

		/*
		 * Calculate and set selected position based on Date from
		 * activity show in another tab
		 */

		if (TabName.size() >= 1 && !DateFromCalenderActivity.equals("")) {

			// The start hour argument goes through Integer.parseInt, so it must be present as
			// integer text whenever a calendar date is passed.
			String startHrtemp = extras.getString("startHour");
			int startHour = Integer.parseInt(startHrtemp);
			for (int count = 0; count < TabName.size(); count++) {

				// The calendar date is matched by string equality with the tab labels, so it must
				// already be in the "EEEE, MMMM dd" form.
				if (DateFromCalenderActivity.equals(TabName.get(count))) {
					selectedTabPosition = count;
					positiontoscroll = 0;

					for (int ii = 0; ii < ArrayListOfActivityDataList.get(
							selectedTabPosition).size(); ii++) {

						if (ArrayListOfActivityDataList.get(selectedTabPosition)
								.get(ii) instanceof java.lang.String) {

							String[] Hour = ((String) ArrayListOfActivityDataList
									.get(selectedTabPosition).get(ii))
									.split(" ");

							// Start hour with leading zeros removed; the end hour is read only
							// when the header has a third token.
							int SH = Integer.parseInt(Hour[0].split(":")[0]
									.toString().replaceFirst("^0+(?!$)", ""));
							int EH = 0;
							if (Hour.length > 2) {
								EH = Integer.parseInt(Hour[2].split(":")[0]
										.toString().replaceFirst("^0+(?!$)", ""));
							}
							// PM adds 12 to the start hour here with no exception for 12, so a
							// "12:00 PM" header yields 24 in this scan.
							if (Hour[1].equals("PM"))
								SH = SH + 12;

							// Added to handle 2nd time AM and PM
							if (Hour.length == 4) {
							    if (Hour[3].equals("PM"))
								    EH = EH + 12;
							}
							
							// The first header whose start hour equals the passed hour becomes the
							// scroll target.
							if (startHour == SH) {

								positiontoscroll = ii;
								break;
							}
						}
					}

					// Binds after the scan so the chosen tab and row are in place when the pages
					// build their lists.
					if (TabName.size() > 0) {
						mViewPager.setAdapter(mSectionsPagerAdapter);
						afterSetAdapter();
					}
					break;
				}
			}
		}
    }
	
	/**
	 * Rebuilds the tab strip for the current adapter: layout mode by tab count, one custom
	 * two-line view per tab, highlight of selectedTabPosition, and the month-year header above the
	 * pager.
	 */
	private void afterSetAdapter() {
		
		int cnt = TabName.size();
		
		try {
			// A single tab is centered; two or more fill the strip.
			if (cnt == 1) {
				tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
			} else {
				tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// More than 7 dates switch to a scrollable strip; 7 or fewer share the width.
		if (cnt > 7)
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		else
			tabLayout.setTabMode(TabLayout.MODE_FIXED);

		// setupWithViewPager recreates the tabs from the adapter, so the custom views must be
		// attached after this call.
		tabLayout.setupWithViewPager(mViewPager);
		DisplayMetrics display = getActivity().getResources()
				.getDisplayMetrics();
		int width = display.widthPixels;
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		// Multiplying by density and then dividing by it cancels out, so each tab gets widthPixels
		// / 16 pixels by integer division; a 1080-pixel screen gives 67.
		final float val = (float) (width / 16) * scale;
		float dp = val / scale;
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);

			// Replaces the plain title with a weekday/day view built by the adapter for the same
			// index.
			View view = mSectionsPagerAdapter.getTabView(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) dp, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			tab.setCustomView(view);

		}

		// The selected tab gets a white background, header-colored text and a bold day number;
		// selectedTabPosition must be a valid tab index here.
		tabLayout.getTabAt(selectedTabPosition).getCustomView()
				.setBackgroundColor(Color.parseColor("#FFFFFF"));
		TextView txt1 = (TextView) tabLayout.getTabAt(selectedTabPosition)
				.getCustomView().findViewById(R.id.txt1);
		txt1.setTextColor(thm.getHeaderBackColor());
		TextView txt2 = (TextView) tabLayout.getTabAt(selectedTabPosition)
				.getCustomView().findViewById(R.id.txt2);
		txt2.setTextColor(thm.getHeaderBackColor());
		txt2.setTypeface(null, Typeface.BOLD);

		TextView txt_date = (TextView) sessionView.findViewById(R.id.txt_date);
		String Sdate = "";
		// The header shows "MMMM yyyy" of the selected raw date, picking the separator argument by
		// whether the key contains "-".
		if (DateList.get(selectedTabPosition).contains("-")) {
			Sdate = NetworkCheck.getDateStringInStringFormat("-",
					DateList.get(selectedTabPosition), "MMMM yyyy");
		} else {
			Sdate = NetworkCheck.getDateStringInStringFormat("+",
					DateList.get(selectedTabPosition), "MMMM yyyy");
		}
		txt_date.setText(Sdate);
	}

	/**
	 * Return the currently present hour
	 * 
	 * @return hours
	 */
	public int getCurrentHour() {

		// java.sql.Time inherits Date's deprecated getHours, which returns the local hour 0-23 of
		// the current instant.
		Time todayTime = new Time(System.currentTimeMillis());
		return todayTime.getHours();
	}

	/**
	 * UI half of a refresh: rebinds the adapter, rebuilds the tabs and returns to
	 * selectedTabPosition; an empty TabName leaves the pager untouched and errors are only logged.
	 */
	private void loadRefreshPostExexcute() {
		try {
			if (TabName.size() > 0) {
				mViewPager.setAdapter(mSectionsPagerAdapter);
				afterSetAdapter();
				mViewPager.setCurrentItem(selectedTabPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Data half of a refresh: rebuilds every tab collection with map filtering enabled and keeps
	 * selectedTabPosition inside the new tab count; it touches no views, so ResumeTask can run it
	 * off the UI thread.
	 */
	private void loadRefreshBackground() {
		// Reopens the row adapter's database before the lists that use it are rebuilt.
		db1 = edbc1.open();

		// Check value 1 lets PrepareSessionData apply a pending map selection.
		AdapterHash = PrepareSessionData(MenuName, 1);
		// All four collections are cleared together so their indexes stay aligned with the new
		// AdapterHash order.
		ActList.clear();
		TabName.clear();
		DateList.clear();
		ArrayListOfActivityDataList.clear();
		for (String hashkey : AdapterHash.keySet()) {
			ArrayListOfActivityDataList.add(AdapterHash.get(hashkey));

			String Sdate = "";
			if (hashkey.contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey,
						"EEEE, MMMM dd");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey,
						"EEEE, MMMM dd");
			}
			ActList.put(Sdate, AdapterHash.get(hashkey));
			TabName.add(Sdate);
			DateList.add(hashkey);
		}
		try {

			// When the rebuilt list has fewer dates than the saved index, falls back to the first
			// tab; for example, index 3 with 2 dates becomes 0.
			if (TabName.size() <= selectedTabPosition) {
				selectedTabPosition = 0;
			}

		} catch (Exception e) {
		}

	}

	// ////////////////////////////////////onActivityCreated (Synchronise Data
	// In background)////////////////////////

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Retaining the instance keeps every field, including the sort choice and mode flag,
		// across activity recreation.
		setRetainInstance(true);
		// More than 100 items refresh off the UI thread once the initial load has finished.
		// loadRefreshBackground fills the shared lists there, so they must not be read before
		// onPostExecute.
		if (ListCount <= 100) {
			loadRefreshBackground();
			loadRefreshPostExexcute();
		}

	}

	// /////////////////////////////// Get days Pager
	// /////////////////////////////////////////////

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Supplies one list page per date, sized by TabName, and builds the custom tab view for
		 * each date.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returning null stores no page state, so restored pages are built again from current
		 * data.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		/**
		 * Each page gets its date index and a direct reference to this fragment; on failure the
		 * error is logged and null is returned.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			try {
				fragment = new MeBookmarkActivityFragment(position,
						ActivitiesDateWiseTab.this);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return fragment;
		}

		/**
		 * Formats the raw date as "EEE dd" and splits it at the first space into weekday and
		 * day-of-month lines, for example "Mon 05" into "Mon" and "05"; the formatted text must
		 * contain a space.
		 */
		public View getTabView(int pos) {
			String Sdate = "";
			if (DateList.get(pos).contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-",
						DateList.get(pos), "EEE dd");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+",
						DateList.get(pos), "EEE dd");
			}
			View tab = LayoutInflater.from(getActivity()).inflate(
					R.layout.custom_tab, null);
			TextView txt1 = (TextView) tab.findViewById(R.id.txt1);
			TextView txt2 = (TextView) tab.findViewById(R.id.txt2);

			txt1.setText(Sdate.substring(0, Sdate.indexOf(" ")));

			txt2.setText(Sdate.substring(Sdate.indexOf(" ") + 1));

			return tab;
		}

		/**
		 * Page count follows TabName, so the pager must be rebound after TabName changes.
		 */
		@Override
		public int getCount() {

			return TabName.size();
		}

		/**
		 * Full "EEEE, MMMM dd" label; the custom views placed by afterSetAdapter cover it.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return TabName.get(position);
		}
	}

	// ///////////////////////Page Change
	// Listener//////////////////////////////////////////

	OnPageChangeListener pageListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Logs every scroll callback with position, offset fraction and pixel offset.
			Log.i("Values======", "1st " + arg0 + "2nd " + arg1 + "3rd  "
					+ arg2);
		}

		// Moves the highlight to the newly selected tab, updates the month-year header and resets
		// the search box and keyboard.
		@Override
		public void onPageSelected(int position) {
			TextView txt_date = (TextView) sessionView
					.findViewById(R.id.txt_date);
			// Sets every tab's text back to grey with a normal day number; backgrounds are not
			// reset in this loop, only the selected tab's is set to white.
			for (int i = 0; i < tabLayout.getTabCount(); i++) {

				TabLayout.Tab tab1 = tabLayout.getTabAt(i);
				TextView txt1 = (TextView) tab1.getCustomView().findViewById(
						R.id.txt1);

				txt1.setTextColor(Color.parseColor("#808080"));
				TextView txt2 = (TextView) tab1.getCustomView().findViewById(
						R.id.txt2);
				txt2.setTextColor(Color.parseColor("#808080"));
				txt2.setTypeface(null, Typeface.NORMAL);
				tabLayout.getTabAt(position).getCustomView()
						.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}

			// Applies the same header-color and bold styling that afterSetAdapter gives the first
			// selected tab.
			TextView txt1 = (TextView) tabLayout.getTabAt(position)
					.getCustomView().findViewById(R.id.txt1);
			txt1.setTextColor(thm.getHeaderBackColor());
			TextView txt2 = (TextView) tabLayout.getTabAt(position)
					.getCustomView().findViewById(R.id.txt2);
			txt2.setTextColor(thm.getHeaderBackColor());
			txt2.setTypeface(null, Typeface.BOLD);
			String Sdate = "";
			// Month-year text for the new page, using the same separator choice as elsewhere.
			if (DateList.get(position).contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-",
						DateList.get(position), "MMMM yyyy");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+",
						DateList.get(position), "MMMM yyyy");
			}
			txt_date.setText(Sdate);
			try{
				
				// Failures here, such as no search field being attached yet, are ignored.
				EditText Search = (EditText) sessionView
						.findViewById(R.id.ed_Search);
				Search.setText("");
				ListView favListView = (ListView) sessionView
						.findViewById(R.id.favListView);
				favListView.requestLayout();
				hideKeybord();
				
			}catch(Exception e){}
		}
	};

	// ///////////////////////////////// Get list of data Fragment
	// ////////////////////////////////////////////

	public static class MeBookmarkActivityFragment extends Fragment {

		ArrayList<Object> activityObjectList = null;
		/**
		 * Parent fragment whose lists, flags and refresh methods this page uses; set by the
		 * two-argument constructor or taken from getParentFragment.
		 */
		ActivitiesDateWiseTab instance;
		/**
		 * Date index of this page; -1 until set by the constructor or restored state.
		 */
		private int pos = -1;
		/**
		 * Bundle key under which pos is saved.
		 */
		private String Key = "0";

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// pos is restored from saved state; otherwise it comes from the constructor. instance
			// is not saved; a recreated page takes it from the parent fragment.
			if (savedInstanceState != null) {
				pos = savedInstanceState.getInt(Key);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Saves the page index so a recreated page can find its date.
			outState.putInt(Key, pos);
		}

		/**
		 * Clickable bar that opens the sort popup.
		 */
		RelativeLayout filterTextRelativelayout;

		/**
		 * Builds one date's list page: sort popup, list bound to the parent's rows for this date,
		 * optional scroll, and the search box wiring.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = null;
			// A page recreated by the framework through the no-argument constructor has no parent
			// reference, so it is taken from the parent fragment here.
			if (instance == null) {
				instance = (ActivitiesDateWiseTab) getParentFragment();
			}
			if (savedInstanceState != null) {
				pos = savedInstanceState.getInt(Key);
			}
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.activity_list_item,
						container, false);
			}

			final ListView favListView = (ListView) rootView
					.findViewById(R.id.favListView);

			// Popup list adapter over the parent's category list, styled by the parent's current
			// sortByValue.
			final SpinnerAdapter adp = new SpinnerAdapter(getActivity(),
					R.layout.att_sortby_catagory_items,
					instance.categoryList);
			filterTextRelativelayout = (RelativeLayout) rootView
					.findViewById(R.id.filterTextRelativelayout);

			// Opens a transparent, title-less dialog listing the sort choices; picking one
			// rebuilds the parent's data and rebinds the pager.
			filterTextRelativelayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog dialog = new Dialog(getActivity(),
							R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					dialog.setContentView(R.layout.custom_sort_popup);
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					final ImageView ivCloseActionPopup = (ImageView) dialog
							.findViewById(R.id.ivCloseActionPopup);
					final ListView lvAct = (ListView) dialog
							.findViewById(R.id.lvActionPopup);
					TextView view = (TextView) dialog
							.findViewById(R.id.txtNoData);
					dialog.setCancelable(true);
					dialog.show();

					ivCloseActionPopup.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});

					lvAct.setAdapter(adp);
					lvAct.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View itemView, int position, long id) {
							try {
								
								// sortByValue is set before the branch, so it holds "Favorites"
								// even when the toast path runs with no favorites.
								instance.sortByValue = instance.categoryList
										.get(position).toString();
								if (instance.sortByValue.equals("Favorites")) {

									if (instance.list != null
											&& instance.list.size() > 0) {
										// Mode "2" makes PrepareSessionData keep only favorite
										// keys; both refresh halves run synchronously on the UI
										// thread.
										instance.flag = "2";
										instance.loadRefreshBackground();
										instance.loadRefreshPostExexcute();
									} else {
										showMessage(getActivity(),
												"Alert\nNo data available");
									}

								}

								else {
									// Any other choice restores the mode passed in the arguments,
									// for example "1" after Favorites had forced "2".
									instance.flag = instance.flagFavorite;
									instance.loadRefreshBackground();
									instance.loadRefreshPostExexcute();
									
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The dialog closes after every pick, including a failed refresh.
							dialog.dismiss();
						}

					});

				}
			});

			// Binds this page to its own date's rows via the parent's tab label at pos, so pos
			// must be a valid tab index.
			favListView
					.setAdapter(instance.new SessionCustomAdapter(
							getActivity(),
							instance.ActList
									.get(instance.TabName.get(pos))));
			// Scrolls to the parent's computed row when one was found; the same index applies to
			// every page created while it is set.
			if (instance.positiontoscroll > 0) {
				favListView.setSelectionFromTop(instance.positiontoscroll, 0);
			}

			final ImageButton clearButtion = (ImageButton) rootView
					.findViewById(R.id.clearButtion);
			final EditText Search = (EditText) rootView
					.findViewById(R.id.ed_Search);
			// Starts each page with an empty search so the full list shows.
			Search.setText("");
			// Clearing the text also hides the keyboard for the search field.
			clearButtion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Search.setText("");
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
				}
			});

			// Both click and touch attach the search watcher, so either way of entering the field
			// enables filtering.
			Search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					addSearchTOEditTextActivity(Search, favListView,
							clearButtion);

				}
			});
			Search.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					addSearchTOEditTextActivity(Search, favListView,
							clearButtion);

					return false;
				}
			});

			return rootView;
		}

		/**
		 * Used by the framework when recreating the page; pos and instance are filled later from
		 * saved state and the parent fragment.
		 */
		public MeBookmarkActivityFragment() {
		}

		/**
		 * Normal path from the pager adapter, giving the date index and the parent reference
		 * directly.
		 */
		public MeBookmarkActivityFragment(final int position,
				ActivitiesDateWiseTab instance) {

			this.pos = position;
			this.instance = instance;
		}

		/**
		 * Shows a short toast in the middle of the screen.
		 */
		public void showMessage(Context c, String msg) {
			Toast toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		/**
		 * Lists the sort choices and dims every entry except the current sortByValue.
		 */
		class SpinnerAdapter extends ArrayAdapter<String> {
			List<String> objects = null;

			class ViewHolder {
				TextView txt_category;
			}

			public SpinnerAdapter(Context context, int resource,
					List<String> objects) {
				super(context, resource, objects);
				this.objects = objects;
			}

			/**
			 * Dropdown rows use the same view and coloring as normal rows.
			 */
			@Override
			public View getDropDownView(int position, View v, ViewGroup parent) {
				return getCustomView(position, v, parent);
			}

			@Override
			public View getView(int position, View v, ViewGroup parent) {
				View vi = getCustomView(position, v, parent);
				TextView txt_category = (TextView) vi
						.findViewById(R.id.txt_category);
				if (instance.sortByValue.equals(objects.get(position))) {
					txt_category.setTextColor(Color.parseColor("#333333"));
				} else {
					txt_category.setTextColor(Color.parseColor("#999999"));
				}
				return vi;
			}

			/**
			 * Reuses a recycled row through its ViewHolder tag, then sets the text and color; the
			 * current choice is dark grey and the others light grey.
			 */
			public View getCustomView(int position, View v, ViewGroup parent) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				ViewHolder holder;
				if (v == null) {
					v = inflater.inflate(R.layout.att_sortby_catagory_items,
							parent, false);
					holder = new ViewHolder();
					holder.txt_category = (TextView) v
							.findViewById(R.id.txt_category);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				if (instance.sortByValue.equals(objects.get(position))) {
					holder.txt_category.setTextColor(Color.parseColor("#333333"));
				} else {
					holder.txt_category.setTextColor(Color.parseColor("#999999"));
				}
				holder.txt_category.setText(objects.get(position));
				return v;
			}
		}

		/**
		 * Adds a watcher that rebuilds this page's list from the parent's rows on each edit,
		 * keeping headers that match together with their activities, and activities that match
		 * alone.
		 */
		private void addSearchTOEditTextActivity(final EditText searchActivity,
				final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
			searchActivity.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (searchActivity.getText().toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
					clearButtion.setVisibility(View.VISIBLE);
					// Query length is stored on the parent and drives both the empty-query and
					// length-guard checks below.
					instance.textlength = s.length();
					instance.arr_sort.clear();
					// Walks this page's date list, where header strings and ActivitiesClass rows
					// are interleaved.
					for (int j = 0; j < instance.ActList.get(
							instance.TabName.get(pos)).size(); j++) {
						String SearchString = null;
						// A header is searched by its own time text; an activity by its name,
						// presenters, location and keywords joined with spaces.
						if (instance.ActList.get(instance.TabName.get(pos))
								.get(j) instanceof java.lang.String) {
							SearchString = (String) instance.ActList.get(
									instance.TabName.get(pos)).get(j);
						} else {
							ActivitiesClass Ac = (ActivitiesClass) instance.ActList
									.get(instance.TabName.get(pos)).get(j);

							if (Ac.getEAC_ActivityName() != null) {
								SearchString = Ac.getEAC_ActivityName();
							}
							if (Ac.getPresenterlistString() != null) {
								SearchString = SearchString + " "
										+ Ac.getPresenterlistString();
							}
							if (Ac.getELR_Name() != null) {
								SearchString = SearchString + " "
										+ Ac.getELR_Name();
							}
							if (Ac.getKeyWords() != null) {
								SearchString = SearchString + " "
										+ Ac.getKeyWords();
							}
						}

						// An empty query copies every row, restoring the full list.
						if (instance.textlength == 0) {

							instance.arr_sort.add(instance.ActList.get(
									instance.TabName.get(pos)).get(j));

						}

						// A query longer than the searched text cannot match and is skipped.
						if (instance.textlength <= SearchString.length()
								&& instance.textlength != 0) {

							// Matches by a case-insensitive prefix or a case-insensitive
							// substring; for example "key" matches an activity named "Keynote".
							if (s.toString()
									.equalsIgnoreCase(
											(String) SearchString.subSequence(0,
													instance.textlength))
									|| SearchString
											.toLowerCase()
											.contains(
													s.toString().toLowerCase())) {
								// A matching header brings along the activity rows that follow it.
								if (instance.ActList
										.get(instance.TabName.get(pos)).get(j) instanceof java.lang.String) {
									instance.arr_sort.add(instance.ActList
											.get(instance.TabName.get(pos))
											.get(j));

									// Add the activities listed under the matching time header
									int k = j + 1;
									// Stops at the next header or at the end of the list.
									while (k < instance.ActList.get(
											instance.TabName.get(pos)).size()
											&& instance.ActList.get(
													instance.TabName.get(pos))
													.get(k) instanceof ActivitiesClass) {

										instance.arr_sort.add(instance.ActList
												.get(instance.TabName.get(pos))
												.get(k));

										k++;
									}

								} else {
									// A matching activity is added alone, without its header.
									instance.arr_sort.add(instance.ActList
											.get(instance.TabName.get(pos))
											.get(j));
								}
							}
						}
					}
					// A new adapter is bound to the shared result list after every edit.
					list_of_Fav_Activity.setAdapter(instance.new SessionCustomAdapter(
							getActivity(), instance.arr_sort));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// Hides the clear button when the field was empty before the edit.
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Hides the clear button when the edit leaves the field empty.
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}

				}
			});
		}

	}

	// ///////////////////////////////////// ListView Adapter
	// ////////////////////////////////////////

	private class SessionCustomAdapter extends ArrayAdapter<Object> {

		ArrayList<Object> objects = null;
		Context context = null;
		private LayoutInflater inflater = null;

		/**
		 * Row adapter for one date's mixed list: String items become time-slot headers,
		 * ActivitiesClass items become activity rows.
		 */
		public SessionCustomAdapter(Context c,
				ArrayList<Object> activityObjectList) {
			super(c, R.layout.activity_list_datewise_header_with_time,
					activityObjectList);
			this.objects = activityObjectList;
			this.context = c;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Inflates a new row for every position without reusing the recycled view, because the two
		 * row types use different layouts; any exception returns the row as built so far.
		 */
		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			try {
				if (objects.get(position) instanceof java.lang.String) {
					row = inflater.inflate(
							R.layout.activity_list_datewise_header_with_time,
							parent, false);
					TextView label = (TextView) row
							.findViewById(R.id.header_activities_menu_details);
					label.setTextColor(thm.getPageForeColor());
					ImageView imageView1 = (ImageView) row
							.findViewById(R.id.imageView1);
					imageView1.setVisibility(View.VISIBLE);
					
					// Splits the slot string on spaces to insert a dash between start and end.
					String[] dateStr = ((String) objects.get(position))
							.toString().split(" ");
					
					// An empty first token shows the raw string unchanged.
					if (dateStr[0].equals("")) {
						label.setText(objects.get(position).toString());

					} else if (dateStr.length == 1) {
						label.setText(dateStr[0]);

					} else if (dateStr.length == 2) {
						label.setText(dateStr[0] + " " + dateStr[1]);

					} else if (dateStr.length == 3) {
						// With 4 parts, "9:00 AM 10:00 AM" is shown as "9:00 AM - 10:00 AM"; 3
						// parts put the dash before the third.
						label.setText(dateStr[0] + " " + dateStr[1] + " - "
								+ dateStr[2]);

					} else {
						label.setText(dateStr[0] + " " + dateStr[1] + " - "
								+ dateStr[2] + " " + dateStr[3]);

					}

				} else {
					final ActivitiesClass Ac = (ActivitiesClass) objects
							.get(position);
					row = inflater.inflate(
							R.layout.activities_menu_header_below_details,
							parent, false);
					ImageView add_schdule_image = (ImageView) row
							.findViewById(R.id.activity_menu_details_image);

					// Checks the favorites table for this activity and event; a row whose deleted
					// marker is "0" shows the calendar-added icon, and anything else hides it.
					Cursor Check = db1
							.query("Activity_Favorite", new String[] {
									"Activity_Key", "Activity_Is_Deleted_" },
									"Activity_Key = ? and Event_Key = ?",
									new String[] { Ac.getEAC_EventActivityKEY(),
											Eventkey }, null, null, null);

					if (Check.getCount() > 0) {
						Check.moveToFirst();
						if (Check.getString(1).equalsIgnoreCase("0")) {
							add_schdule_image
									.setImageResource(R.drawable.blue_calendar_added);
							add_schdule_image.setVisibility(View.VISIBLE);
						} else {
							add_schdule_image.setVisibility(View.GONE);
						}
					} else {
						add_schdule_image.setVisibility(View.GONE);
					}
					Check.close();

					TextView TxtEAC_ActivityName = (TextView) row
							.findViewById(R.id.txtEAC_ActivityName);
					TxtEAC_ActivityName.setTextColor(thm
							.getItemHeaderForeColor());
					TextView TxtPresentersEPR_FirstName = (TextView) row
							.findViewById(R.id.txtEPR_FirstName);
					TextView TxtLocationELR_Name = (TextView) row
							.findViewById(R.id.txtLocationELR_Name);
					TextView ActivityKey = (TextView) row
							.findViewById(R.id.Activity_Key);
					ImageView ImgActivityImage = (ImageView) row
							.findViewById(R.id.activity_image);

					TxtEAC_ActivityName.setText(Ac.getEAC_ActivityName());

					// Presenter and location lines are hidden when empty or the literal text
					// "null".
					if (Ac.getPresenterlistString().equals(null)
							|| Ac.getPresenterlistString().equals("")
							|| Ac.getPresenterlistString().equals("null")) {
						TxtPresentersEPR_FirstName.setVisibility(View.GONE);
						TxtPresentersEPR_FirstName.setText("");
					} else {
						TxtPresentersEPR_FirstName.setVisibility(View.VISIBLE);
						TxtPresentersEPR_FirstName.setText(Ac
								.getPresenterlistString());
					}

					if (Ac.getELR_Name().equals(null)
							|| Ac.getELR_Name().equals("")
							|| Ac.getELR_Name().equals("null")) {
						TxtLocationELR_Name.setVisibility(View.GONE);
						TxtLocationELR_Name.setText("");
					} else {
						TxtLocationELR_Name.setVisibility(View.VISIBLE);
						TxtLocationELR_Name.setText(Ac.getELR_Name());
					}

					LinearLayout activityimageLayout = (LinearLayout) row
							.findViewById(R.id.activityimageLayout);
					try {

						// Local image files live under the app's files directory.
						String Fpath = context.getApplicationContext()
								.getFilesDir().toString();

						// The list image shows only when the setting allows it and the activity
						// has a non-empty path; otherwise the default image shows if that setting
						// is on, or the image area is hidden.
						if (ActModel.getActivitySetting().isSAC_DisplayListImage()
								&& Ac.getEAC_Imagepath() != null
								&& !Ac.getEAC_Imagepath().isEmpty()) {

							String vv = "\\";
							String m = "/";
							String path = Ac.getEAC_Imagepath();
							path = path.replace(vv, m);

							activityimageLayout.setVisibility(View.VISIBLE);

							imageLoader.displayImage("file://" + Fpath + "/"
									+ path, ImgActivityImage, options);

						} else if (ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()) {
							ImgActivityImage
									.setImageResource(R.drawable.noimageavailable);
							activityimageLayout.setVisibility(View.VISIBLE);

						} else {
							activityimageLayout.setVisibility(View.GONE);

						}

					} catch (Exception e) {
						// Any failure, such as a missing activity setting, hides the image area.
						activityimageLayout.setVisibility(View.GONE);
					}

					// With both detail lines hidden, the name gets a 50-pixel minimum height and
					// vertical centering; with only the presenter hidden, the details block gets
					// the same treatment.
					if (TxtPresentersEPR_FirstName.getVisibility() == View.GONE
							&& TxtLocationELR_Name.getVisibility() == View.GONE) {
						TxtEAC_ActivityName.setMinimumHeight(50);
						TxtEAC_ActivityName.setGravity(Gravity.CENTER_VERTICAL);

						TxtEAC_ActivityName.setPadding(5, 0, 9, 0);
					} else if (TxtPresentersEPR_FirstName.getVisibility() == View.GONE
							&& TxtLocationELR_Name.getVisibility() == View.VISIBLE) {
						RelativeLayout activity_details_layout = (RelativeLayout) row
								.findViewById(R.id.activity_details_layout);
						activity_details_layout.setMinimumHeight(50);
						activity_details_layout
								.setGravity(Gravity.CENTER_VERTICAL);
						activity_details_layout.setPadding(5, 0, 9, 0);
					}

					// Stores the activity key in the row's key text view.
					ActivityKey.setText(Ac.getEAC_EventActivityKEY());

					ImageView noteTrack = (ImageView) row
							.findViewById(R.id.noteTrack);
					// The note icon follows the flag set from the notes file by
					// getActivitiesListData.
					if (Ac.isNoteAdded()) {
						noteTrack.setVisibility(View.VISIBLE);
					} else {
						noteTrack.setVisibility(View.GONE);
					}

					// Clickable - on itemclick for the corresponding row
					row.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the activity detail screen with the activity key, map origin,
							// current mode and data filter key.
							Fragment fragment = new ActivityInfo();
							Bundle extras = new Bundle();
							extras.putString("ActivityKey",
									Ac.getEAC_EventActivityKEY());
							extras.putBoolean("ComeFromMap", ComeFromMap);
							// In Favorites mode with no favorite keys left, the sort choice falls
							// back to the first category.
							if (sortByValue != null
									&& sortByValue.equals("Favorites")) {
								extras.putString("flag", flag);
								if (list == null || list.size() <= 0) {
									sortByValue = categoryList.get(0);
								}
							} else {
								extras.putString("flag", flag);
							}
							extras.putBoolean("isActivtyList", true);
							extras.putString("DataFilterKey", DataFilterKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true,
									true, false);
						}
					});
				}
			} catch (Exception e) {
			}

			return row;
		}

	}

	/**
	 * Sort key for a time-slot string; flag picks the field compared: 1 compares start minutes,
	 * any other value compares end minutes.
	 */
	public class ListValue implements Comparable<ListValue> {

		int fromTime;
		int toTime;
		String originalTime;
		int flag;

		/**
		 * The flag of the argument, not of this object, selects the field; subtraction is safe
		 * because minute values stay far below overflow.
		 */
		@Override
		public int compareTo(ListValue lval) {
			if (lval.flag == 1) {
				return this.fromTime - lval.fromTime;
			} else if (lval.flag != 1) {
				return this.toTime - lval.toTime;
			} else {
				return 0;
			}

		}

	}

	/**
	 * This Method used to sort List based on the corresponding time.
	 * 
	 * @param list
	 *            string array
	 * 
	 * @return revised list based on Time version
	 */
	public ArrayList<String> sortTime(ArrayList<String> list) {
		// Orders "h:mm AM h:mm PM" slot strings by start time, breaking ties by end time, and
		// returns the original strings in that order.
		ArrayList<ListValue> list2 = new ArrayList<ListValue>();
		for (int i = 0; i < list.size(); i++) {
			int th1;
			try {
				// Start hour from the first token; an unparseable value counts as 0.
				th1 = Integer.parseInt((list.get(i).split(" ")[0].split(":"))[0]);
				System.out.println("th1.............." + th1);
			} catch (Exception e) {
				th1 = 0;
			}
			int tm1 = 0;
			try {
				tm1 = Integer.parseInt((list.get(i).split(" ")[0].split(":"))[1]);
			} catch (Exception e) {
				
			}
			System.out.println("tm1.............." + tm1);
			// Every entry needs a second token; a missing one throws out of this method.
			String ampm1 = list.get(i).split(" ")[1];
			System.out.println("ampm1.............." + ampm1);
			// PM adds 12 unless the hour is 12, so 2 PM becomes 14 and 12 PM stays 12.
			if (ampm1.toLowerCase().contains("pm")) {
				if (th1 != 12)
					th1 = th1 + 12;
			}
			// Minutes since midnight; "2:30 PM" gives 14 * 60 + 30 = 870.
			int timeFrom = th1 * 60 + tm1;
			System.out.println("timeFrom................" + timeFrom);
			
			int th2 = 0;
			try {
				// The end hour is read only when the slot has an end time; else th2 stays 0.
				if (list.get(i).split(" ").length >= 3) {
					th2 = Integer
							.parseInt((list.get(i).split(" ")[2].split(":"))[0]);
				}
			} catch (Exception e) {

				Log.i("Rxception", e.getMessage());
			}
			System.out.println("th2.............." + th2);
			int tm2 = 0;
			try {
				tm2 = Integer.parseInt((list.get(i).split(" ")[2].split(":"))[1]);
			} catch (Exception e) {
				
			}
			System.out.println("tm2.............." + tm2);
			// A missing end meridiem leaves this null, and then no PM shift is applied to the end
			// hour.
			String ampm2 = null;
			try {
				ampm2 = list.get(i).split(" ")[3];
			} catch (Exception e) {
				
			}
			System.out.println("ampm2.............." + ampm2);
			if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
				if (th2 != 12)
					th2 = th2 + 12;
			}
			// End minutes; a slot with no end time gets 0.
			int timeTo = th2 * 60 + tm2;
			System.out.println("timeTo................" + timeTo);

			ListValue lval = new ListValue();
			lval.fromTime = timeFrom;
			lval.originalTime = list.get(i);
			lval.toTime = timeTo;
			// Flag 1 makes the first sort compare start minutes.
			lval.flag = 1;
			list2.add(lval);
		}
		// Sorts every slot by start time.
		Collections.sort(list2);
		ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
		ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
		// Walks the start-sorted slots once per distinct start time; later slots with an already
		// handled start are skipped.
		for (int i = 0; i < list2.size(); i++) {
			boolean result = false;
			// avoidRepeat returns true when this start time has not been handled yet.
			if (chkArrayList.size() > 0) {
				result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
			}
			if (chkArrayList.size() == 0 || result) {

				int count = 0;
				ArrayList<ListValue> toComp = new ArrayList<ListValue>();
				for (int j = 0; j < list2.size(); j++) {
					System.out.println("time from..after.."
							+ list2.get(i).originalTime);
					// Gathers every other slot with the same start, switching their flag to 2 so
					// they compare by end time.
					if (i != j && list2.get(i).fromTime == list2.get(j).fromTime) {
						ListValue l = new ListValue();
						l = list2.get(j);
						l.flag = 2;
						toComp.add(l);
						count++;
					}

				}
				// A slot with duplicates joins its own group and marks the start time as handled.
				if (count > 0) {
					ListValue l = new ListValue();
					l = list2.get(i);
					l.flag = 2;
					toComp.add(l);
					chkArrayList.add(l.fromTime);
					System.out.println("count > 0........" + l.originalTime);

				}
				// A unique start time is emitted as is.
				if (count == 0) {
					finalBack.add(list2.get(i));
					chkArrayList.add(list2.get(i).fromTime);
				} else {
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else before...."
								+ toComp.get(m).originalTime);
					}
					System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
							+ toComp.size());
					// The final sort leaves the group in ascending end time; for "9:00 AM 10:30
					// AM" and "9:00 AM 9:45 AM", both starting at 540, the 585-minute end comes
					// first.
					Collections.sort(toComp);
					Collections.reverse(toComp);
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else middle...."
								+ toComp.get(m).originalTime);
					}
					Collections.sort(toComp);
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
							+ toComp.size());
					finalBack.addAll(toComp);
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else after...."
								+ toComp.get(m).originalTime);
					}

				}

			}
		}
		// Returns the original strings in the computed order.
		ArrayList<String> sortedTImeArray = new ArrayList<String>();
		for (int i = 0; i < finalBack.size(); i++) {
			System.out.println("time from...."+finalBack.get(i).fromTime);
			sortedTImeArray.add(finalBack.get(i).originalTime);
		}
		return sortedTImeArray;
	}

	/**
	 * Returns true when the value is absent from the list, and false as soon as a match is found.
	 */
	public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {
		boolean isNew = false;
		for (int k = 0; k < selectedVal.size(); k++) {

			if (a == selectedVal.get(k)) {
				isNew = false;
				return isNew;
			}
		}
		isNew = true;
		return isNew;
	}

	/**
	 * Returns true when at least one of today's activities is running now or starts within the
	 * next 30 minutes.
	 */
	public boolean isSessionHappeningNow() {
		String CurrentDate = "";
		String CurrentTime = "";
		String CurrentStartTime = "";

		CurrentDate = (String) DateFormat.format("EEEE, MMMM dd",
				System.currentTimeMillis());
		CurrentTime = (String) DateFormat.format("kk:mm",
				System.currentTimeMillis());

		String[] times = CurrentTime.split(":");
		CurrentStartTime = times[0] + ":" + times[1];

		Set<String> SetOf_Date_time = new LinkedHashSet<String>();
		if (ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
			for (ActivitiesList Act : ActModel.getActivities()) {
				String Sdate = "";
				if (Act.getEAC_Date().contains("-")) {
					Sdate = NetworkCheck.getDateStringInStringFormat("-",
							Act.getEAC_Date(), "EEEE, MMMM dd");
				} else {
					Sdate = NetworkCheck.getDateStringInStringFormat("+",
							Act.getEAC_Date(), "EEEE, MMMM dd");
				}

				// Only activities whose formatted date equals today's label are checked.
				if (Sdate.equals(CurrentDate)) {
					try {
						String StartTime24hrs = Act.getEAC_StartTime24H();

						String EndTime24hrs = Act.getEAC_EndTime24H();

						// Current, start and end times are parsed with the same 24-hour pattern,
						// so all three fall on the same base day and compare as plain
						// milliseconds.
						SimpleDateFormat df = new SimpleDateFormat("kk:mm");

						Date currdate = df.parse(CurrentStartTime);

						Date starttime = df.parse(StartTime24hrs);
						Date Endtime = df.parse(EndTime24hrs);

						// Millisecond values within a single day fit in an int, so the casts keep
						// the values.
						int CT = (int) currdate.getTime();
						int ST = (int) starttime.getTime();
						int ET = (int) Endtime.getTime();

						// 1,800,000 ms is 30 minutes; at 14:10, a session starting at 14:30 falls
						// inside the window.
						int ExtraT = CT + 1800000;

						// Counts a session in progress (start at or before now, end at or after
						// now) or one starting between now and 30 minutes ahead.
						if (ST <= CT && CT <= ET) {
							SetOf_Date_time.add(Act.getEAC_StartTime() + "="
									+ Act.getEAC_EndTime() + "="
									+ Act.getEAC_Date());
						} else if (CT <= ST && ST <= ExtraT) {
							SetOf_Date_time.add(Act.getEAC_StartTime() + "="
									+ Act.getEAC_EndTime() + "="
									+ Act.getEAC_Date());
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Only whether any session matched is returned; the collected strings are not used
		// otherwise.
		return SetOf_Date_time.size() > 0;

	}

	/**
	 * This Method used to arrange Activity Favorite DataBase Key List
	 * 
	 * @return KeyList , Favorites key list items
	 */
	private ArrayList<String> getActivityFavoritekeyList() {

		// Reads the non-deleted favorite keys for this event through a separate connection; any
		// exception returns null instead of a partial list.
		ArrayList<String> KeyList = new ArrayList<String>();

		try {
			EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db = connect.open();
			// Columns are key, favorite type and activity date, filtered by event and a deleted
			// marker of "0".
			Cursor countCursor = db.query("Activity_Favorite", new String[] {"Activity_Key", "Favorited_Type", "Activity_Date" }, "Event_Key = ? AND Activity_Is_Deleted_ = ?", new String[] { Eventkey,"0" }, null, null,null);
			while (countCursor.moveToNext()) {

				// Rows of type "CF" or "EA" are skipped.
				if (countCursor.getString(1).equals("CF")|| countCursor.getString(1).equals("EA")) {
				} else {
					// In mode "4" only favorites dated today are kept; the stored date is
					// formatted with the "-" separator argument.
					if (flag.equals("4") || flagFavorite.equals("4")) {
						String date = NetworkCheck.getDateStringInStringFormat("-", countCursor.getString(2),"EEEE, MMMM dd");
						CharSequence CurrentDate = DateFormat.format("EEEE, MMMM dd",System.currentTimeMillis());
						if (CurrentDate.toString().equals(date)) {
							KeyList.add(countCursor.getString(0).toString());
						}

					} else {
						KeyList.add(countCursor.getString(0).toString());
					}
				}
			}
			db.close();
			connect.close();
		} catch (Exception e) {
			KeyList = null;
		}
		return KeyList;
	}

	class ResumeTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs the refresh pair: the data rebuild in the background and the pager rebind on the UI
		 * thread afterwards.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			loadRefreshPostExexcute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadRefreshBackground();
			return null;
		}

	}

	/**
	 * This Method used to create Activity Child Data List
	 * 
	 * @param MenuName
	 *            , String
	 * @return HashMap<String, ArrayList<Object>> , Date & its corresponding hourly child activities details list
	 */
	private HashMap<String, ArrayList<Object>> PrepareSessionData(
			String MenuName, int check) {

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		// Activity rows collected for all dates, sorted later and matched to slot headers.
		ArrayList<ActivitiesClass> ObjectList = new ArrayList<ActivitiesClass>();
		Set<String> SetOf_Date_time_List;
		ArrayList<String> SetOf_DateList;
		// Distinct raw dates of the collected activities, in insertion order until sorted.
		Set<String> SetOf_Date = new LinkedHashSet<String>();

		LinkedHashMap<String, ArrayList<String>> Hash_dates_Times;
		// LinkedHashMap so the returned dates keep their sorted order for the tabs.
		HashMap<String, ArrayList<Object>> HashForAdapter = new LinkedHashMap<String, ArrayList<Object>>();
		// Distinct "start=end=date" strings, one per time slot per date.
		Set<String> SetOf_Date_time = new LinkedHashSet<String>();
		try {
			// Local list shadowing the field, so a map selection narrows only this pass.
			ArrayList<ActivitiesList> ActList = ActModel.getActivities();

			if (ActList != null) {

				/*
				 * Start Loading Selection Map Data & this coord key values from MAP
				 * click
				 */
				try {
					// On a refresh pass after arriving from the map, keeps only activities in a
					// room with the passed coordinate key, or, for activities without rooms, whose
					// own coordinate key matches; the origin marker is then cleared so the filter
					// applies once.
					if (check == 1 && ((ApplicationClass) getActivity()
							.getApplication()).flagUserComeFrom
							.equals("MAP")) {
						coordKey = extras.getString("mapCoordKey"); // from Maps
						ArrayList<ActivitiesList> AL = new ArrayList<ActivitiesList>();
						for (ActivitiesList Act : ActModel.getActivities()) {
							if (Act.getRoomList() != null) {
								for (ActivitiesList.ActivityRooms room : Act
										.getRoomList()) {
									if (room.getImageMapCoordinateKEY().equals(
											coordKey)) {
										AL.add(Act);
										break;
									}
								}
							} else if (Act.getELR_ImageMapCoordinateKEY()
									.equals(coordKey)) {
								AL.add(Act);
							}
						}
						ActList = new ArrayList<ActivitiesList>();
						ActList = AL;
						((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
					}
				} catch (Exception e) {
				}
				/* End Loading Selection Map Data & this coord key values from MAP click */

				File f = new File(getActivity().getFilesDir().toString() + "/"
						+ Eventkey, "ActivityNotes.json");
				// Notes are read from the event's ActivityNotes.json when present; a parse or read
				// failure leaves the model null and no note icons show.
				NotesModel NotModel = null;
				if (f.exists()) {
					try {
						NotModel = g.fromJson(new FileReader(f),
								NotesModel.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				// The happening-now window applies only in mode "4"; when no session is current or
				// starting soon, this stays false and the full list is shown.
				boolean isHappeneningNow = false;

				if (flag.equals("4") || flagFavorite.equals("4")) {
					isHappeneningNow = isSessionHappeningNow();
				}

				/*
				 * Logic have Between of Happening now and normal mode for flag =2 (Filter
				 * By Favorites)
				 */

				if (DataFilterKey != null) {
					// With a data filter key, only activities marked for listing whose filter key
					// matches, ignoring case, are considered.
					for (ActivitiesList Act : ActList) {

						if (Act.isShowInList()
								&& NetworkCheck.nullCheck(Act
										.getDataFilterKey())
								&& Act.getDataFilterKey().equalsIgnoreCase(
										DataFilterKey)) {
							ActivitiesClass Ac = new ActivitiesClass();

							// Favorites mode keeps an activity whose key appears in the favorite
							// key list.
							if (flag.equals("2")) {
								// Favorites
								try {
									String ActivityKey = Act
											.getEAC_EventActivityKEY();

									if (list.size() > 0
											&& NetworkCheck.nullCheck(ActivityKey)) {

										for (int j = 0; j < list.size(); j++) {

											if (list.get(j).equals(ActivityKey)) {

												if (isHappeneningNow) {
													getHappeneningNow(
															ObjectList,
															SetOf_Date,
															SetOf_Date_time,
															NotModel, Act, Ac);

												} else {
													getActivitiesListData(
															ObjectList,
															SetOf_Date,
															SetOf_Date_time,
															NotModel, Act, Ac);

												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (flag.equals("1")) {
								// Bookmark
								try {
									// Modes "1" and "4" keep every listed activity, subject to the
									// happening-now window when it is active.
									if (isHappeneningNow) {
										getHappeneningNow(ObjectList, SetOf_Date,
												SetOf_Date_time, NotModel, Act,
												Ac);

									} else {
										getActivitiesListData(ObjectList,
												SetOf_Date, SetOf_Date_time,

												NotModel, Act, Ac);

									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (flag.equals("4")) {
								try {
									if (isHappeneningNow) {
										getHappeneningNow(ObjectList, SetOf_Date,
												SetOf_Date_time, NotModel, Act,
												Ac);

									} else {
										getActivitiesListData(ObjectList,
												SetOf_Date, SetOf_Date_time,

												NotModel, Act, Ac);

									}
								} catch (Exception e) {
								}

								// Activity wise
							} else if (Act.getECT_ActivityTypeName()
									.equalsIgnoreCase(MenuName)) {

								// Otherwise the activity's type name must equal MenuName, ignoring
								// case.
								try {
									if (isHappeneningNow) {
										getHappeneningNow(ObjectList, SetOf_Date,
												SetOf_Date_time, NotModel, Act,
												Ac);

									} else {
										getActivitiesListData(ObjectList,
												SetOf_Date, SetOf_Date_time,
												NotModel, Act, Ac);

									}
								} catch (Exception e) {
								}
							} else if (MenuName
									.equalsIgnoreCase("No Type")
									&& Act.getECT_DisplayName().trim().length() == 0) {

								// The "No Type" menu collects activities whose type display name
								// is blank.
								if (isHappeneningNow) {
									getHappeneningNow(ObjectList, SetOf_Date,
											SetOf_Date_time, NotModel, Act, Ac);

								} else {
									getActivitiesListData(ObjectList, SetOf_Date,
											SetOf_Date_time, NotModel, Act, Ac);

								}
							}
						}

					}

				} else {
					// Without a data filter key, the same mode rules apply to every activity
					// marked for listing.
					for (ActivitiesList Act : ActList) {

						if (Act.isShowInList()) {
							ActivitiesClass Ac = new ActivitiesClass();

							if (flag.equals("2")) {
								// Favorites

								try {
									String ActivityKey = Act
											.getEAC_EventActivityKEY();

									if (list.size() > 0
											&& NetworkCheck.nullCheck(ActivityKey)) {

										for (int j = 0; j < list.size(); j++) {

											if (list.get(j).equals(ActivityKey)) {
												if (isHappeneningNow) {
													getHappeneningNow(
															ObjectList,
															SetOf_Date,
															SetOf_Date_time,
															NotModel, Act, Ac);

												} else {
													getActivitiesListData(
															ObjectList,
															SetOf_Date,
															SetOf_Date_time,
															NotModel, Act, Ac);

												}
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (flag.equals("1")) {
								// Bookmark
								try {

									if (isHappeneningNow) {
										getHappeneningNow(ObjectList, SetOf_Date,
												SetOf_Date_time, NotModel, Act,
												Ac);

									} else {
										getActivitiesListData(ObjectList,
												SetOf_Date, SetOf_Date_time,
												NotModel, Act, Ac);

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (flag.equals("4")) {
								try {

									if (isHappeneningNow) {
										getHappeneningNow(ObjectList, SetOf_Date,
												SetOf_Date_time, NotModel, Act,
												Ac);

									} else {
										getActivitiesListData(ObjectList,
												SetOf_Date, SetOf_Date_time,
												NotModel, Act, Ac);

									}
								} catch (Exception e) {
								}

							} else if (Act.getECT_ActivityTypeName()
									.equalsIgnoreCase(MenuName)) {

								try {
									if (isHappeneningNow) {
										getHappeneningNow(ObjectList, SetOf_Date,
												SetOf_Date_time, NotModel, Act,
												Ac);

									} else {
										getActivitiesListData(ObjectList,
												SetOf_Date, SetOf_Date_time,
												NotModel, Act, Ac);

									}
								} catch (Exception e) {
								}
							} else if (MenuName
									.equalsIgnoreCase("No Type")
									&& Act.getECT_DisplayName().trim().length() == 0) {

								if (isHappeneningNow) {

									getHappeneningNow(ObjectList, SetOf_Date,
											SetOf_Date_time, NotModel, Act, Ac);


								} else {
									getActivitiesListData(ObjectList, SetOf_Date,
											SetOf_Date_time, NotModel, Act, Ac);


								}
							}
						}
					}
				}

				// Maps each raw date to its sorted slot strings.
				Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();

				SetOf_Date_time_List = SetOf_Date_time;

				// Dates are sorted as strings, so tab order follows the text order of the raw date
				// values.
				SetOf_DateList = new ArrayList<String>(SetOf_Date);

				Collections.sort(SetOf_DateList);

				// Uses ActivitiesClass's own ordering, which sets the order of activities within a
				// slot.
				Collections.sort(ObjectList);
				
				// Collect the sorted time slots for each date
				for (String value : SetOf_DateList) {
					// Slots whose key string contains this date text belong to this date.
					ArrayList<String> Times = new ArrayList<String>();

					for (String date : SetOf_Date_time_List) {
						if (date.contains(value.toString())) {
							String str[] = (date.split("="));

							// A key "9:00 AM=10:00 AM=D" becomes the header "9:00 AM 10:00 AM".
							Times.add((str[0] + " " + str[1]));
						}
					}

					ArrayList<String> Times2 = sortTime(Times);

					Hash_dates_Times.put(value, Times2);
				}

				// Each time slot header is followed by its activities
				for (String hashkey : Hash_dates_Times.keySet()) {

					// Rows for one date: each slot header followed by its activities.
					ArrayList<Object> TempObject = new ArrayList<Object>();
					String Start_End_Time = "";

					for (String Times : Hash_dates_Times.get(hashkey)) {

						TempObject.add(Times);
						for (ActivitiesClass Ac : ObjectList) {
							Start_End_Time = Ac.getEAC_StartTime() + " "
									+ Ac.getEAC_EndTime();

							// An activity belongs under a header when its "start end" text and raw
							// date both match.
							if (Start_End_Time.equals(Times)) {

								if (Ac.getEAC_Date().equals(hashkey)) {

									TempObject.add(Ac);
								}

							}
						}

					}
					// Stored under the raw date, in sorted date order.
					HashForAdapter.put(hashkey, TempObject);
				}

			}

		} catch (Exception e) {
			// Any failure is logged and the dates built so far are returned, possibly none.
			e.printStackTrace();

		}

		return HashForAdapter;

	}

	/**
	 * Adds the activity through getActivitiesListData only when it is today and either in progress
	 * or starting within 30 minutes, using the same test as isSessionHappeningNow.
	 */
	private void getHappeneningNow(ArrayList<ActivitiesClass> objectList,
			Set<String> setOf_Date, Set<String> setOf_Date_time,
			NotesModel notModel, ActivitiesList Act, ActivitiesClass ac) {
		String CurrentDate = "";
		String CurrentTime = "";
		String CurrentStartTime = "";

		CurrentDate = (String) DateFormat.format("EEEE, MMMM dd",
				System.currentTimeMillis());
		CurrentTime = (String) DateFormat.format("kk:mm",
				System.currentTimeMillis());

		String[] times = CurrentTime.split(":");
		CurrentStartTime = times[0] + ":" + times[1];

		String Sdate = "";
		if (Act.getEAC_Date().contains("-")) {
			Sdate = NetworkCheck.getDateStringInStringFormat("-",
					Act.getEAC_Date(), "EEEE, MMMM dd");
		} else {
			Sdate = NetworkCheck.getDateStringInStringFormat("+",
					Act.getEAC_Date(), "EEEE, MMMM dd");
		}
		// Activities on other days are never added while the window is active.
		if (Sdate.equals(CurrentDate)) {

			try {

				String StartTime24hrs = Act.getEAC_StartTime24H();

				String EndTime24hrs = Act.getEAC_EndTime24H();

				SimpleDateFormat df = new SimpleDateFormat("kk:mm");

				Date currdate = df.parse(CurrentStartTime);

				Date starttime = df.parse(StartTime24hrs);
				Date Endtime = df.parse(EndTime24hrs);

				int CT = (int) currdate.getTime();
				int ST = (int) starttime.getTime();
				int ET = (int) Endtime.getTime();

				int ExtraT = CT + 1800000;

				// In-progress or starting soon; a time that fails to parse leaves the activity
				// out.
				if (ST <= CT && CT <= ET) {
					getActivitiesListData(objectList, setOf_Date,
							setOf_Date_time, notModel, Act, ac);
				} else if (CT <= ST && ST <= ExtraT) {
					getActivitiesListData(objectList, setOf_Date,
							setOf_Date_time, notModel, Act, ac);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Copies the display fields from the source activity into the row object, records its date and
	 * slot key, sets the track and note markers, and appends it to ObjectList.
	 */
	private void getActivitiesListData(ArrayList<ActivitiesClass> ObjectList,
			Set<String> SetOf_Date, Set<String> SetOf_Date_time,
			NotesModel NotModel, ActivitiesList Act, ActivitiesClass Ac) {
		Ac.setEAC_ActivityName(Act.getEAC_ActivityName());

		try {
			// Room names that pass the null check are joined with ", ", so rooms "Hall A" and
			// "Hall B" give "Hall A, Hall B"; without rooms the single location name or "" is
			// used.
			if (Act.getRoomList() != null) {
				String boothname = "";

				for (ActivityRooms room : Act.getRoomList()) {

					if (NetworkCheck.nullCheck(room.getName())) {
						if (boothname.length() > 0) {
							boothname = boothname + ", " + room.getName();
						} else {
							boothname = boothname + room.getName();
						}
					}
				}

				Ac.setELR_Name(boothname);
			} else if (NetworkCheck.nullCheck(Act.getELR_Name())) {
				Ac.setELR_Name(Act.getELR_Name());
			} else {
				Ac.setELR_Name("");
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

		// Presenter text is the first name field, or "" when it fails the null check.
		if (NetworkCheck.nullCheck(Act.getEPR_FirstName())) {
			Ac.setPresenterlistString(Act.getEPR_FirstName());
		} else {
			Ac.setPresenterlistString("");
		}

		Ac.setEAC_Date(Act.getEAC_Date());
		Ac.setEAC_EventActivityKEY(Act.getEAC_EventActivityKEY());
		Ac.setEAC_EndTime(Act.getEAC_EndTime());
		Ac.setEAC_StartTime(Act.getEAC_StartTime());
		Ac.setKeyWords(Act.getKeywords());

		// Image display flags are copied only when a setting exists.
		if (ActModel.getActivitySetting() != null) {
			Ac.setSAC_DisplayListImageFlag(ActModel.getActivitySetting()
					.isSAC_DisplayListImage());
			Ac.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting()
					.isSAC_DisplayListDefaultImage());
		}

		Ac.setEAC_Imagepath(Act.getEAC_Image());

		// Sets remove duplicates, so activities sharing a date and slot add one date and one slot
		// key.
		SetOf_Date.add(Act.getEAC_Date());
		SetOf_Date_time.add(Act.getEAC_StartTime() + "="
				+ Act.getEAC_EndTime() + "=" + Act.getEAC_Date());

		// More than one track marks the row multitrack; exactly one passes on that track's color
		// code.
		if (Act.getTrackList() != null) {

			if (Act.getTrackList().size() > 1) {
				Ac.setMultitrack(true);
			} else if (Act.getTrackList().size() > 0) {
				Ac.setColorCode(Act.getTrackList().get(0)
						.getColorCode());
			}
		}

		boolean loop = true;

		// The first note matching this activity and event decides the flag: non-blank text sets
		// it, blank text clears it, and the loop stops there.
		if (NotModel != null) {
			try {
				Iterator<Notes> itr = NotModel.notes
						.iterator();

				while (itr.hasNext() && loop) {
					Notes n = itr.next();
					if (n.getProfileKey().equals(
							Act.getEAC_EventActivityKEY())
							&& n.getEventKey().equals(Eventkey)) {
						if (n.getNote().trim().length() > 0)
							Ac.setNoteAdded(true);
						else
							Ac.setNoteAdded(false);
						loop = false;
					}
				}
			} catch (Exception e) {
				Ac.setNoteAdded(false);

				Log.i("", e.getMessage());
			}
		}
		// Added after all fields are set, whether or not a note matched.
		ObjectList.add(Ac);
	}
}
