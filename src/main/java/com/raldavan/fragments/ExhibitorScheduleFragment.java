/*
 * Shows one exhibitor's appointment blocks and the user's saved sessions in two tabs, each a pager
 * with one page per date. Once onCreateView's loader delivers its result, getEventDate fills
 * ObjectList with one entry per day and AppointMAp with schedules keyed by milliseconds; favourite
 * sessions are merged in, the list is sorted and setUpTabs runs. Nested fragments keep a reference
 * to this fragment and share its list, map, pagers, pos and saved tab indices. Make Appointment
 * pages show one-day views of bookable blocks; My Calendar pages show hour rows whose sessions
 * open phone calendar dialogs.
 */
package com.raldavan.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.calendarview.DateTimeInterpreter;
import com.android.calendarview.WeekView;
import com.android.calendarview.WeekViewEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.AgendaInfoDateWiseList;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.CustomScheduleActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel.ActivitiesList;
import com.raldavan.models.AttendeesModel;
import com.raldavan.models.DateAndSessionList;
import com.raldavan.models.EventAgendaListModels.Agendas;
import com.raldavan.models.EventInfo;
import com.raldavan.models.ExhibitorSchedule;
import com.raldavan.models.ExhibitorSchedule.Schedule;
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
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Holds the state shared by the nested tab and page fragments. Those are static classes, so they
 * reach this state through the instance passed to their constructors, and they use ekey and thm
 * directly as static fields.
 */
public class ExhibitorScheduleFragment extends BaseFragment {

	/**
	 * Adapter for the "Make Appointment" pager. AppontmentFragment creates a new one each time it
	 * builds its view.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	/**
	 * Adapter for the "My Calendar" pager. CalendarFragment creates a new one each time it builds
	 * its view.
	 */
	SectionsPagerAdapterCalendar mSectionsPagerAdapterCalendar = null;
	/**
	 * Event key read from the application in onCreateView. It is static so the nested static
	 * fragments can use it in their database queries and bundles.
	 */
	static String ekey = null;
	ViewPager mViewPager = null;
	ViewPager mViewPagerCalendar = null;
	/**
	 * Theme for the current event, also static for the nested fragments. It is set in onCreateView
	 * before any tab or page is built.
	 */
	static Theme thm = null;
	View exhibitorschedule = null;
	/**
	 * One entry per date. After loading it is in ascending order of getDateSecond, and a page
	 * position in either pager is an index into this list.
	 */
	ArrayList<DateAndSessionList> ObjectList = new ArrayList<DateAndSessionList>();
	/**
	 * Index of the date page last chosen. It is handed to new tab fragments as "position" and
	 * clamped after loading so it stays inside ObjectList; it becomes -1 when the list is empty.
	 */
	int pos = 0;
	/**
	 * Schedules grouped by the millisecond value getLongDate parses from each one's date. Two
	 * schedules share a key only when those values are equal, so most lookups by day compare
	 * formatted days rather than keys.
	 */
	HashMap<Long, ArrayList<ExhibitorSchedule.Schedule>> AppointMAp = new HashMap<Long, ArrayList<ExhibitorSchedule.Schedule>>();
	/**
	 * The list onMonthChange fills and returns. Every MyTabFragment page uses this one list, and
	 * each call clears it first.
	 */
	List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
	String ExhibitorKey = null;
	String ExhibitorName = null;
	ApplicationResource AppResource = null;
	TabHost tHost = null;
	/**
	 * Tab index saved in onPause and reapplied at the end of setUpTabs.
	 */
	int selectedTab = 0;
	/**
	 * Pager pages saved in onPause. A value of -1 means nothing to restore, and each value is
	 * reset to -1 once its pager has used it.
	 */
	int selectedAppTab = -1;
	int selectedCalTab = -1;

	@Override
	public void onPause() {
		super.onPause();
		// The three reads run in order. If My Calendar was never opened, mViewPagerCalendar is
		// still null, but the exception comes only after selectedTab and selectedAppTab are saved,
		// so only selectedCalTab keeps its old value.
		try {
			selectedTab = tHost.getCurrentTab();
			selectedAppTab = mViewPager.getCurrentItem();
			selectedCalTab = mViewPagerCalendar.getCurrentItem();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the Fragment base class's private mChildFragmentManager field to null through
			// reflection. If the field is not found under that name or cannot be written, the
			// RuntimeException thrown below propagates out of onDetach.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		// Empties the shared map and event list. The next loader callback refills the map, and
		// onMonthChange refills the list.
		if (AppointMAp != null)
			AppointMAp.clear();

		if (events != null)
			events.clear();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved tabs and pages are not restored here; they are bound to this fragment, which
		// builds them again.
		super.onCreate(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(null);
		exhibitorschedule = inflater.inflate(
				R.layout.layout_exhibitor_schedule, null);
		// The event key and theme are static and shared with the nested fragments, so they must be
		// set here before setUpTabs creates any of them.
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);

		// Both values come from the caller's bundle. With no arguments, getArguments returns null
		// and this line throws.
		ExhibitorKey = getArguments().getString("exhibitorKey");
		ExhibitorName = getArguments().getString("Title");
		mainFragmentActivity.setHeaderLabel(ExhibitorName);
		AppResource = ApplicationResource.getInstance(getActivity());

		// setup() must run before tabs can be added to a TabHost found by id. clearAllTabs starts
		// setUpTabs from no tabs.
		tHost = (TabHost) exhibitorschedule.findViewById(android.R.id.tabhost);
		tHost.setup();
		tHost.clearAllTabs();

		// The loader gets the schedules URL and a callback. Only the ExhibitorSchedule overload
		// does any work, so the tabs appear only after a result is delivered.
		new ExhibitorScheduleLoaderTask(getActivity(),
				new PostExecuteDataHandler() {
					// Empty; the callback interface also declares this overload for attendees.
					public void onResultData(AttendeesModel attendeesModel) {
					}

					@Override
					public void onResultData(ExhibitorSchedule result) {
						// Both collections are cleared because getEventDate only appends to them,
						// and this callback can run again on a later view creation.
						ObjectList.clear();
						AppointMAp.clear();
						getEventDate(result);
						ArrayList<DateAndSessionList> ObjectListF = new ArrayList<DateAndSessionList>();
						ObjectListF = new ArrayList<DateAndSessionList>();
						// The day entries from getEventDate have no session lists. They are set
						// aside in ObjectList1 while ObjectList is replaced by a fresh list, which
						// activityListOfObject and agendaListOfObject fill with entries that carry
						// sessions.
						ArrayList<DateAndSessionList> ObjectList1 = ObjectList;
						ObjectList = new ArrayList<DateAndSessionList>();
						activityListOfObject();
						agendaListOfObject();

						// prefer the favourites' entry for a date that also has appointments
						for (DateAndSessionList cl : ObjectList1) {
							boolean chk = false;

							String Ed = cl.getDate();
							for (DateAndSessionList cl1 : ObjectList) {
								String Ad = cl1.getDate();
								String sign = "";
								// The sign tells NetworkCheck.getDateStringInStringFormat how to
								// read the favourite's date string. The result is compared,
								// ignoring case, with the day text getEventDate wrote in the same
								// "EEEE, MMMM dd" pattern.
								if (Ad.contains("-")) {
									sign = "-";
								} else if (Ad.contains("+")) {
									sign = "+";
								}

								Ad = NetworkCheck.getDateStringInStringFormat(
										sign, Ad, "EEEE, MMMM dd");

								if (Ad.equalsIgnoreCase(Ed)) {
									chk = true;
									ObjectListF.add(cl1);
									break;
								}
							}
							if (!chk)
								ObjectListF.add(cl);
						}

						ObjectList = new ArrayList<DateAndSessionList>();

						ObjectList = ObjectListF;

						// Keeps pos a valid index after the list shrinks. With an empty list it
						// becomes -1.
						if (ObjectList.size() <= pos) {
							pos = ObjectList.size() - 1;
						}

						// The comparator compares rhs against lhs, which sorts in descending
						// order, and the reverse then makes the list ascending. For values 300,
						// 100, 200 the sort gives 300, 200, 100 and the reverse gives 100, 200,
						// 300.
						Collections.sort(ObjectList,
								new Comparator<DateAndSessionList>() {

									@Override
									public int compare(
											DateAndSessionList lhs,
											DateAndSessionList rhs) {

										Long t1 = rhs.getDateSecond();
										Long t2 = lhs.getDateSecond();
										return Long.valueOf(t1).compareTo(
												Long.valueOf(t2));
									}

								});

						Collections.reverse(ObjectList);

						// Tabs are built only now because the tab fragments read ObjectList and
						// AppointMAp when they create their pages.
						setUpTabs();
					}

				}).execute(
				ApplicationClass.EventsUrl + "/Event/Exhibitor/Schedules?"
						+ "EventKey=" + ekey
						+ "&ExhibitorKey=" + ExhibitorKey);

		// The view is returned at once with empty tabs; the loader callback fills them later.
		return exhibitorschedule;
	}

	public void setUpTabs() {
		// Runs on every tab change. Because it is registered before the tabs are added, it also
		// runs when the first addTab makes the first tab current.
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Resets every tab by hiding its underline and giving its label the header colour.
				// The selected tab's underline is shown again below, and that is the only visual
				// difference between the tabs.
				for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
					TextView tabsText = (TextView) tHost.getTabWidget()
							.getChildTabViewAt(i).findViewById(R.id.selector);
					tabsText.setBackgroundColor(thm.getHeaderBackColor());
					TextView tv = (TextView) tHost.getTabWidget()
							.getChildTabViewAt(i).findViewById(R.id.tabsText);
					tv.setTextColor(thm.getHeaderBackColor());
					tabsText.setVisibility(View.INVISIBLE);
				}
				// Each tab's content fragment is found by a tag equal to the tab id. Both are
				// detached first so the container holds only the selected one. A detached fragment
				// stays with the manager and is reattached later instead of being rebuilt.
				FragmentManager fm = getChildFragmentManager();
				AppontmentFragment MakeAppointment = (AppontmentFragment) fm
						.findFragmentByTag("Make Appointment");
				CalendarFragment MyCalendar = (CalendarFragment) fm
						.findFragmentByTag("My Calendar");

				// attach/detach 'make appointment' and 'my calendar' fragments
				// in realtabcontent
				FragmentTransaction ft = fm.beginTransaction();
				if (MakeAppointment != null)
					ft.detach(MakeAppointment);
				if (MyCalendar != null)
					ft.detach(MyCalendar);

				// Any tab id other than "Make Appointment" selects the calendar branch.
				if (tabId.equalsIgnoreCase("Make Appointment")) {
					TextView tabsText = (TextView) tHost.getTabWidget()
							.getChildTabViewAt(tHost.getCurrentTab())
							.findViewById(R.id.selector);
					tabsText.setBackgroundColor(thm.getHeaderBackColor());
					tabsText.setVisibility(View.VISIBLE);
					TextView tv = (TextView) tHost.getTabWidget()
							.getChildTabViewAt(tHost.getCurrentTab())
							.findViewById(R.id.tabsText);
					tv.setTextColor(thm.getHeaderBackColor());

					// attach 'Make Appointment' here
					if (MakeAppointment == null) {
						// A new content fragment receives this fragment as its shared-state
						// holder, and the current date index pos as "position".
						Fragment fa = new AppontmentFragment(ExhibitorScheduleFragment.this);
						Bundle b = new Bundle();
						b.putInt("position",
								ExhibitorScheduleFragment.this.pos);
						fa.setArguments(b);
						ft.add(R.id.realtabcontent, fa, "Make Appointment");
					} else {
						ft.attach(MakeAppointment);
					}
				} else {
					TextView tabsText = (TextView) tHost.getTabWidget()
							.getChildTabViewAt(tHost.getCurrentTab())
							.findViewById(R.id.selector);
					tabsText.setBackgroundColor(thm.getHeaderBackColor());
					tabsText.setVisibility(View.VISIBLE);
					TextView tv = (TextView) tHost.getTabWidget()
							.getChildTabViewAt(tHost.getCurrentTab())
							.findViewById(R.id.tabsText);
					tv.setTextColor(thm.getHeaderBackColor());

					// attach 'My Calendar' here

					if (MyCalendar == null) {
						Fragment fa = new CalendarFragment(ExhibitorScheduleFragment.this);
						Bundle b = new Bundle();
						b.putInt("position",
								ExhibitorScheduleFragment.this.pos);
						fa.setArguments(b);

						ft.add(R.id.realtabcontent, fa, "My Calendar");
					} else {
						ft.attach(MyCalendar);
					}

				}
				// All the detach, attach and add steps take effect together in this one commit.
				ft.commit();
			}
		};
		tHost.setOnTabChangedListener(tabChangeListener);
		// Tab for Make Appointment
		TabHost.TabSpec appointmentTabSpec = tHost
				.newTabSpec("Make Appointment");
		View appointmentTab = makeTabIndicator("Make Appointment");
		// The separator is shown only on the first tab, as a line between the two indicators.
		TextView sep = (TextView) appointmentTab.findViewById(R.id.sep);
		sep.setBackgroundColor(thm.getHeaderBackColor());
		sep.setVisibility(View.VISIBLE);
		appointmentTabSpec.setIndicator(appointmentTab);
		// The tab content is an empty view. The visible content is the child fragment that the
		// listener places in realtabcontent.
		appointmentTabSpec.setContent(new DummyTabContent(getActivity()));
		tHost.addTab(appointmentTabSpec);

		// Tab for My Calendar
		TabHost.TabSpec calendarTabSpec = tHost.newTabSpec("My Calendar");
		View calendarTab = makeTabIndicator("My Calendar");
		TextView sep1 = (TextView) calendarTab.findViewById(R.id.sep);
		sep1.setVisibility(View.GONE);
		calendarTabSpec.setIndicator(calendarTab);
		calendarTabSpec.setContent(new DummyTabContent(getActivity()));
		tHost.addTab(calendarTabSpec);

		// Reapplies the tab saved in onPause. When it is 0, the first tab is already current and
		// the listener does not run again.
		tHost.setCurrentTab(selectedTab);

	}

	/**
	 * Content of the "My Calendar" tab: a pager of MyCalendarFragment pages, one per ObjectList
	 * entry. It stores the pager and its adapter in the shared instance.
	 */
	public static class CalendarFragment extends Fragment {

		DateAndSessionList dateAndSessionList = null;
		int position = 0;
		String Key = "=";
		ExhibitorScheduleFragment instance;

		public CalendarFragment(ExhibitorScheduleFragment instance) {
			this.instance = instance;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (savedInstanceState != null) {
				position = savedInstanceState.getInt(Key);
			}

		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(Key, position);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.layout_appintment, null);
			// The pager is stored in the shared instance so onPause can read its current page.
			instance.mViewPagerCalendar = (ViewPager) view
					.findViewById(R.id.pager);
			instance.mViewPagerCalendar.setOffscreenPageLimit(0);
			PagerTabStrip appointmenttab = (PagerTabStrip) view
					.findViewById(R.id.pager_title_strip);
			((ViewPager.LayoutParams) appointmenttab.getLayoutParams()).isDecor = true;
			appointmenttab.setDrawFullUnderline(false);
			appointmenttab.setTabIndicatorColor(thm.getHeaderBackColor());
			appointmenttab.setBackgroundColor(Color.WHITE);
			appointmenttab.setNonPrimaryAlpha(.5f);
			appointmenttab.setTextSpacing(20);
			appointmenttab.setTextColor(thm.getHeaderBackColor());
			appointmenttab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// The tap hint is hidden here; only the appointment tab shows it.
			TextView ToastForDoubleTap = (TextView) view.findViewById(R.id.ToastForDoubleTap);
			ToastForDoubleTap.setVisibility(View.GONE);

			boolean currentDate = false;
			// With no dates, the pager gets no adapter and the page area stays empty.
			if (instance.ObjectList.size() > 0) {
				CharSequence s = DateFormat.format("EEEE, MMMM dd",
						System.currentTimeMillis());
				Date date1 = new Date(System.currentTimeMillis());// now date

				// Scans the dates in ascending order and opens the first one that is today or
				// later and has schedules stored under exactly its millisecond key in AppointMAp.
				// pos is updated to that page so new fragments start there too.
				for (int count = 0; count < instance.ObjectList.size(); count++) {
					Date date2 = new Date(
							instance.ObjectList.get(count).getDateSecond());
					if (date1 != null && date2 != null) {
						int retVal = date2.compareTo(date1);

						String Newdate = (String) DateFormat.format(
								"EEEE, MMMM dd", instance.ObjectList
										.get(count).getDateSecond()
								);
						// Today is matched by its formatted day first. A date's millisecond value
						// can be earlier than the current time on the same day, which would make
						// retVal negative and skip today.
						if (Newdate.equalsIgnoreCase(s.toString())) // date2 is
						// current
						// date
						{
							ArrayList<Schedule> sch = instance.AppointMAp
									.get(instance.ObjectList.get(count)
											.getDateSecond()
									);

							if (sch != null && sch.size() > 0) {
								instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(
										getChildFragmentManager());

								instance.mViewPagerCalendar
										.setAdapter(instance.mSectionsPagerAdapterCalendar);
								instance.mViewPagerCalendar.setCurrentItem(count);
								instance.pos = count;
								currentDate = true;
								break;
							}

						} else if (retVal >= 0) // date2 is in future
						{
							// retVal >= 0 means the date is not before now. Such a date is chosen
							// only if it has schedules; otherwise the scan moves on to the next
							// one.
							ArrayList<Schedule> sch = instance.AppointMAp
									.get(instance.ObjectList.get(count)
											.getDateSecond()
									);
							if (sch != null && sch.size() > 0) {
								instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(
										getChildFragmentManager());

								instance.mViewPagerCalendar
										.setAdapter(instance.mSectionsPagerAdapterCalendar);
								instance.mViewPagerCalendar.setCurrentItem(count);
								instance.pos = count;
								currentDate = true;
								break;
							}

						}
					}
				}

				if (!currentDate && instance.ObjectList.size() > 0) {
					// No current or upcoming date with appointments: restore the saved page.
					instance.mSectionsPagerAdapterCalendar = instance.new SectionsPagerAdapterCalendar(
							getChildFragmentManager());

					instance.mViewPagerCalendar
							.setAdapter(instance.mSectionsPagerAdapterCalendar);
					instance.mViewPagerCalendar
							.setCurrentItem(instance.mViewPagerCalendar
									.getCurrentItem());
					// ViewPager raises a negative selectedCalTab to the first page. Reading the
					// current item back then stores a real index, so the block below applies it
					// and resets the field to -1.
					instance.mViewPagerCalendar.setCurrentItem(instance.selectedCalTab);
					instance.selectedCalTab = instance.mViewPagerCalendar.getCurrentItem();
				}

				// A page saved by onPause takes precedence over the page the scan chose, and it is
				// used only once.
				if (instance.selectedCalTab != -1) {
					instance.mViewPagerCalendar
							.setCurrentItem(instance.selectedCalTab);
					instance.selectedCalTab = -1;
				}
				return view;
			} else {
				return view;
			}

		}
	}

	/**
	 * Content of the "Make Appointment" tab: a pager of MyTabFragment day views, one per
	 * ObjectList entry, shown with a hint that the blocks can be tapped.
	 */
	public static class AppontmentFragment extends Fragment {
		DateAndSessionList dateAndSessionList = null;
		int position = 0;
		String Key = "=";
		ExhibitorScheduleFragment instance;

		public AppontmentFragment(ExhibitorScheduleFragment instance) {
			this.instance = instance;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (savedInstanceState != null) {
				position = savedInstanceState.getInt(Key);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(Key, position);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.layout_appintment, null);
			instance.mViewPager = (ViewPager) view.findViewById(R.id.pager);
			PagerTabStrip appointmenttab = (PagerTabStrip) view
					.findViewById(R.id.pager_title_strip);
			((ViewPager.LayoutParams) appointmenttab.getLayoutParams()).isDecor = true;
			appointmenttab.setDrawFullUnderline(false);
			appointmenttab
					.setTabIndicatorColor(thm.getHeaderBackColor());
			appointmenttab.setBackgroundColor(Color.WHITE);
			appointmenttab.setNonPrimaryAlpha(.5f);
			appointmenttab.setTextSpacing(20);
			appointmenttab.setTextColor(thm.getHeaderBackColor());
			appointmenttab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			TextView ToastForDoubleTap = (TextView) view.findViewById(R.id.ToastForDoubleTap);
			ToastForDoubleTap.setText("Click on the blocks to schedule an appointment");
			ToastForDoubleTap.setVisibility(View.VISIBLE);


			boolean currentDate = false;
			// Being offline only shows a message. The pages are still built from the schedules
			// already loaded.
			boolean networkAvailable = NetworkCheck
					.checkNetworkConnection(getActivity()
							.getApplicationContext());
			if (!networkAvailable) {
				instance.showMessage(instance.AppResource.getValue("APP.NoNetworkTitle",
						"Alert")
						+ "\n"
						+ instance.AppResource.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}
			// Pages are built only when there are dates and at least one schedule; otherwise the
			// pager gets no adapter.
			if (instance.ObjectList.size() > 0 && instance.AppointMAp.size() > 0) {

				CharSequence s = DateFormat.format("EEEE, MMMM dd",
						System.currentTimeMillis());
				Date date1 = new Date(System.currentTimeMillis());// now date

				for (int count = 0; count < instance.ObjectList.size(); count++) {
					Date date2 = new Date(
							instance.ObjectList.get(count).getDateSecond());
					ArrayList<Schedule> sch = null;
					if (date1 != null && date2 != null) {
						int retVal = date2.compareTo(date1);

						String Newdate = (String) DateFormat.format(
								"EEEE, MMMM dd", instance.ObjectList
										.get(count).getDateSecond()
								);
						if (Newdate.equalsIgnoreCase(s.toString())) // date2 is
						// current
						// date
						{
							// Schedules are found by comparing formatted days rather than exact
							// keys, because the date entry and the schedules can carry different
							// millisecond values for the same day. When several keys share the
							// day, the HashMap's key order decides which list is checked.
							for (Long ll : new ArrayList<Long>(
									instance.AppointMAp.keySet())) {
								if (Newdate
										.equalsIgnoreCase(
												DateFormat.format(
														"EEEE, MMMM dd",
														ll.longValue())
														.toString())) {
									sch = instance.AppointMAp.get(ll);
									break;
								}
							}

							if (sch != null && sch.size() > 0) {
								instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(
										getChildFragmentManager());

								instance.mViewPager
										.setAdapter(instance.mSectionsPagerAdapter);
								instance.mViewPager.setCurrentItem(count);
								instance.pos = count;
								currentDate = true;
								break;
							}

						} else if (retVal >= 0) // date2 is in future
						{
							for (Long ll : new ArrayList<Long>(
									instance.AppointMAp.keySet())) {
								if (Newdate
										.equalsIgnoreCase(
												DateFormat.format(
														"EEEE, MMMM dd",
														ll.longValue())
														.toString())) {
									sch = instance.AppointMAp.get(ll);
									break;
								}
							}
							if (sch != null && sch.size() > 0) {
								instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(
										getChildFragmentManager());

								instance.mViewPager
										.setAdapter(instance.mSectionsPagerAdapter);
								instance.mViewPager.setCurrentItem(count);
								instance.pos = count;
								currentDate = true;
								break;
							}

						}
					}
				}

				if (!currentDate && instance.ObjectList.size() > 0) {
					// No current or upcoming date with appointments: keep the pager's current page.

					instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(
							getChildFragmentManager());

					instance.mViewPager
							.setAdapter(instance.mSectionsPagerAdapter);

					// Any page saved by onPause is replaced here by the pager's current page after
					// setAdapter. The block below then applies it and clears the field.
					instance.selectedAppTab = instance.mViewPager.getCurrentItem();
				}

				// Reapplies a saved page once, then marks it as used with -1.
				if (instance.selectedAppTab != -1) {
					instance.mViewPager.setCurrentItem(instance.selectedAppTab);
					instance.selectedAppTab = -1;
				}

				return view;
			} else {
				return view;
			}

		}

	}

	/**
	 * One page of the appointment pager: a one-day WeekView of the AppointMAp schedules whose
	 * formatted day matches this page's date, coloured by whether slots are free. Tapping a block
	 * that still has slots opens the appointment editor.
	 */
	public static class MyTabFragment extends Fragment implements
			WeekView.MonthChangeListener, WeekView.EventClickListener {

		/**
		 * Ten theme colours, handed out in turn to blocks that still have free slots.
		 */
		int[] COLORS;

		private WeekView mWeekView;

		DateAndSessionList dateAndSessionList = null;

		int position = 0;

		String Key = "=";

		View v = null;
		ExhibitorScheduleFragment instance;

		public MyTabFragment(ExhibitorScheduleFragment instance) {
			this.instance = instance;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (savedInstanceState != null) {
				position = savedInstanceState.getInt(Key);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(Key, position);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			v = inflater.inflate(
					R.layout.layout_exhibitorschedule_innertabs, null);
			position = getArguments().getInt("position");

			mWeekView = (WeekView) v.findViewById(R.id.weekView);
			position = getArguments().getInt("position");
			// position indexes the shared ObjectList. The page is built after the list is loaded,
			// and an index beyond the list throws here.
			dateAndSessionList = instance.ObjectList.get(position);

			// Open the appointment screen when an event is clicked.
			mWeekView.setOnEventClickListener(this);

			// Set up colors for events.
			COLORS = new int[] { getResources().getColor(R.color.event_color_01),
					getResources().getColor(R.color.event_color_02),
					getResources().getColor(R.color.event_color_03),
					getResources().getColor(R.color.event_color_04),
					getResources().getColor(R.color.event_color_05),
					getResources().getColor(R.color.event_color_06),
					getResources().getColor(R.color.event_color_07),
					getResources().getColor(R.color.event_color_08),
					getResources().getColor(R.color.event_color_09),
					getResources().getColor(R.color.event_color_10) };

			// Picks this page's schedules by comparing formatted days. If no key matches, sch
			// stays an empty list and no scroll hour is set.
			ArrayList<Long> valyeset = new ArrayList<Long>(
					instance.AppointMAp.keySet());
			CharSequence Newdate = DateFormat.format("EEEE, MMMM dd",
					dateAndSessionList.getDateSecond());
			ArrayList<Schedule> sch = new ArrayList<Schedule>();
			for (Long ll : valyeset) {
				CharSequence AppDate = DateFormat.format("EEEE, MMMM dd",
						ll.longValue());
				if (Newdate.toString().equalsIgnoreCase(AppDate.toString())) {
					sch = instance.AppointMAp.get(ll);
					break;
				}
			}

			// scroll to the hour of the first appointment
			if (sch != null && sch.size() > 0) {
				// Times are read as "h:mm AM" text: the part before the space gives the hour, and
				// the part after it gives AM or PM. "2:30 PM" gives hour 2, raised to 14, while
				// "12:15 PM" stays 12.
				String[] STArray = sch.get(0).getStartTime().split(" ");
				int SH = Integer.parseInt(STArray[0].split(":")[0]);
				if (STArray[1].equalsIgnoreCase("PM") && SH != 12)// 12:00 pm
				{
					SH = SH + 12;
				}
				mWeekView.setmScrollToHour(SH);
			}

			// Set up a date time interpreter for the day and hour labels.
			mWeekView.setMonthChangeListener(this);
			// false selects the full weekday name in the day header.
			setupDateTimeInterpreter(false);

			// Shows one visible day, since each page stands for a single date.
			mWeekView.setNumberOfVisibleDays(1);

			// Lets change some dimensions to best fit the view.
			mWeekView.setColumnGap((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
							.getDisplayMetrics()));
			mWeekView.setTextSize((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 14, getResources()
							.getDisplayMetrics()));
			mWeekView.setEventTextSize((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 16, getResources()
							.getDisplayMetrics()));
			return v;
		}

		/**
		 * Set up a date time interpreter which will show short date values when
		 * in week view and long date values otherwise.
		 * 
		 * @param shortDate
		 *            True if the date values should be short.
		 */
		private void setupDateTimeInterpreter(final boolean shortDate) {
			// The interpreter supplies the text of the day header and of the hour labels down the
			// side.
			mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
				@Override
				public String interpretDate(Calendar date) {
					// The header is the upper-cased weekday name followed by a space and the
					// unpadded month and day numbers.
					SimpleDateFormat weekdayNameFormat = new SimpleDateFormat(
							"EEE", Locale.getDefault());
					String weekday = weekdayNameFormat.format(date.getTime());
					SimpleDateFormat format = new SimpleDateFormat(" M/d",
							Locale.getDefault());

					// Short dates keep only the first letter of the week day name.
					if (shortDate)
						weekday = String.valueOf(weekday.charAt(0));
					return weekday.toUpperCase() + format.format(date.getTime());
				}

				@Override
				public String interpretTime(int hour, int min) {
					String hrs;
					// Minutes are ignored. Hour 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM"
					// and 15 gives "3 PM".
					if (hour > 11) {
						if (hour == 12)
							hrs = "12 PM";
						else
							hrs = (hour - 12) + " PM";
					} else if (hour == 0) {
						hrs = "12 AM";
					} else {
						hrs = hour + " AM";
					}
					return hrs;
				}
			});
		}

		@Override
		public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {

			// Populate the week view with the appointments of this date.
			if (instance.events != null) {
				// The returned list is the shared events list. Each call clears what any page put
				// there and refills it with this page's day, whatever year and month are
				// requested.
				instance.events.clear();
			}

			try {

				ArrayList<Long> valyeset = new ArrayList<Long>(
						instance.AppointMAp.keySet());
				CharSequence Newdate = DateFormat.format("EEEE, MMMM dd",
						dateAndSessionList.getDateSecond());
				ArrayList<Schedule> sch = new ArrayList<Schedule>();
				for (Long ll : valyeset) {
					CharSequence AppDate = DateFormat.format("EEEE, MMMM dd",
							ll.longValue());
					if (Newdate.toString().equalsIgnoreCase(AppDate.toString())) {
						sch = instance.AppointMAp.get(ll);
						break;
					}
				}

				if (sch != null) {
					// k numbers the events from 1 in schedule order, and index walks the colour
					// array.
					int k = 1;
					int index = 0;
					for (Schedule s : sch) {
						// getLongDate gives the schedule's day. Only the date part of it is kept,
						// because the hour and minute are replaced below.
						long l = instance.getLongDate(s);
						String ST = s.getStartTime();
						String[] STArray = ST.split(" ");
						String[] STimePart = STArray[0].split(":");
						String ST_AM_PM = STArray[1];
						int SH = Integer.parseInt(STimePart[0]);

						try {
							// Converts the hour to 24-hour time: "1:05 PM" gives 13, "12:30 AM"
							// gives 0, and "12:10 PM" stays 12.
							if (ST_AM_PM.equalsIgnoreCase("PM")) {
								if (SH != 12)// 12:00 pm
								{
									SH = SH + 12;
								}
								if(SH==24)
								{
									SH=0;
								}
							} else {
								if (ST_AM_PM.equalsIgnoreCase("AM") && SH == 12) {
									SH = 0;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The end time goes through the same split into EH and its minutes.
						String ET = s.getEndTime();
						String[] ETArray = ET.split(" ");
						String[] ETimePart = ETArray[0].split(":");
						String ET_AM_PM = ETArray[1];
						int EH = Integer.parseInt(ETimePart[0]);

						try {
							if (ET_AM_PM.equalsIgnoreCase("PM")) {
								if (EH != 12)// 12:00 pm
								{
									EH = EH + 12;
								}
								if(EH==24)
								{
									EH=0;
								}
							} else {
								if (ET_AM_PM.equalsIgnoreCase("AM") && SH == 12) {
									EH = 0;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Calendar.getInstance uses the device time zone, so the day comes from
						// the schedule's milliseconds in that zone before the hour and minute are
						// set.
						Calendar startTime = Calendar.getInstance();
						startTime.setTimeInMillis(l);
						startTime.set(Calendar.HOUR_OF_DAY, SH);
						startTime.set(Calendar.MINUTE,
								Integer.parseInt(STimePart[1]));

						// The end is a clone of the start, so both share a day. An end hour
						// earlier than the start is left as it is.
						Calendar endTime = (Calendar) startTime.clone();
						endTime.set(Calendar.HOUR_OF_DAY, EH);
						endTime.set(Calendar.MINUTE,
								Integer.parseInt(ETimePart[1]));

						// The slot count is the second argument, and onEventClick compares
						// getName() with "0", the same value that turns a block grey below. The
						// header key, the original times and the raw date travel with the event
						// for the editor.
						WeekViewEvent event = new WeekViewEvent(k, s
								.getNoOfSlots(), startTime, endTime, s.getFormattedDate(), s.getExhibitorAppointmentHeaderKey(), s.getStartTime(), s.getEndTime(), s.getDate());

						// The colour index wraps and advances only for free blocks. With ten
						// colours, the eleventh free block reuses the first colour.
						if (index >= COLORS.length) {
							index = 0;
						}

						// blocks without free slots are grey
						if (!s.getNoOfSlots().equals("0")) {
							event.setColor(COLORS[index]);

							index++;
						} else
							event.setColor(Color.GRAY);

						instance.events.add(event);
						k++;

					}

				}
			} catch (Exception e) {
				// A parse failure ends the loop; the events added before it are still returned.
				e.printStackTrace();
			}
			return instance.events;
		}

		/**
		 * Opens the appointment screen for a clicked block that still has
		 * free slots.
		 */
		@Override
		public void onEventClick(WeekViewEvent event, RectF eventRect) {

			if(!event.getName().equals("0")){
				Fragment fragment = new ViewEditAppointmentFragment();
				// The bundle marks a new appointment with isEdit false and an empty PrimaryKey,
				// unlike the calendar's edit path. It carries the block's date, its formatted
				// times, the header key and the raw date.
				Bundle extras = new Bundle();
				extras.putString("exhibitorKey", instance.ExhibitorKey);
				extras.putString("ExhibitorName", instance.ExhibitorName);
				extras.putString("Date", event.getDate());
				extras.putString("StartTime", event.getFormatedStartTime());
				extras.putString("EndTime", event.getFormatedEndTime());
				extras.putString("HeaderKey", event.getExhibitorAppointmentHeaderKey());
				extras.putString("LongDate", event.getLongdate());
				extras.putBoolean("isEdit", false);
				extras.putString("PrimaryKey", "");

				fragment.setArguments(extras);
				instance.mainFragmentActivity.pushFragments(fragment, true, true,false);
			}

		}
	}

	/**
	 * Content factory for tabs whose real content is a child fragment; each call returns a new
	 * empty view.
	 */
	public class DummyTabContent implements TabHost.TabContentFactory {
		private Context mContext;

		public DummyTabContent(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			return new View(mContext);
		}

	}

	/**
	 * Adapter of the appointment pager, with one MyTabFragment per ObjectList entry.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {

			// Each page gets a new fragment whose "position" argument indexes ObjectList.
			Fragment fragment = null;
			try {
				fragment = new MyTabFragment(ExhibitorScheduleFragment.this);

				Bundle bnd = new Bundle();
				bnd.putInt("position", position);
				fragment.setArguments(bnd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getCount() {

			// The count follows ObjectList, which the loader callback replaces before this adapter
			// is created.
			return ObjectList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Entries built from favourites carry a session list, and their date string is
			// reformatted by NetworkCheck using its sign. Entries from getEventDate have no list
			// and already hold day text in the "EEEE, MMMM dd" pattern, so that text is shown as
			// it is.
			String sign = "";
			if (ObjectList.get(position).getDate().contains("-"))
				sign = "-";
			else if (ObjectList.get(position).getDate().contains("+"))
				sign = "+";

			CharSequence s = "Date";
			if (ObjectList.get(position).getListOfSession() != null)// Activity
			{
				s = NetworkCheck.getDateStringInStringFormat(sign,
						ObjectList.get(position).getDate(),
						"EEEE, MMMM dd");

			} else// Agenda

			{
				s = ObjectList.get(position).getDate();

			}
			return s;
		}

	}

	/**
	 * Adapter of the calendar pager, with one MyCalendarFragment per ObjectList entry; page titles
	 * are computed as in SectionsPagerAdapter.
	 */
	public class SectionsPagerAdapterCalendar extends FragmentStatePagerAdapter {

		public SectionsPagerAdapterCalendar(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			try {
				fragment = new MyCalendarFragment(ExhibitorScheduleFragment.this);
				Bundle bnd = new Bundle();
				bnd.putInt("position", position);
				fragment.setArguments(bnd);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return ObjectList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String sign = "";
			if (ObjectList.get(position).getDate().contains("-"))
				sign = "-";
			else if (ObjectList.get(position).getDate().contains("+"))
				sign = "+";

			CharSequence s = "Date";
			if (ObjectList.get(position).getListOfSession() != null)// Activity
			{
				s = NetworkCheck.getDateStringInStringFormat(sign,
						ObjectList.get(position).getDate(),
						"EEEE, MMMM dd");

			} else// Agenda

			{
				s = ObjectList.get(position).getDate();

			}
			return s;
		}

	}

	/**
	 * Collects date strings from the event's activities, the loaded schedules, the custom
	 * favourites of type "CF" and the agendas in Info.json, and keeps one per UTC day. Each day
	 * becomes an ObjectList entry with its day text, no session list and its milliseconds.
	 * Schedules are also stamped with setDateSecond and grouped in AppointMAp.
	 */
	public void getEventDate(ExhibitorSchedule result) {
		try {
			// Keyed by day text, so a later date string on a day already seen replaces the earlier
			// one; only one raw string per day survives.
			HashMap<String, String> valueSet = new HashMap<String, String>();


			ActivityClassSingleton ActModel = ActivityClassSingleton
					.getAct_instance(getActivity(), ekey);

			// This local, named DateFormat, hides the imported Android DateFormat inside the
			// method. The fixed locale and UTC make the day key the same on every device, so two
			// values on the same UTC day map to one key even if their milliseconds differ.
			SimpleDateFormat DateFormat = new SimpleDateFormat(
					"EEEE, MMMM dd", Locale.US);
			DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

			Set<String> SetOf_Date = new LinkedHashSet<String>();


			if (ActModel != null && ActModel.getActivities() != null)
				for (ActivitiesList al : ActModel.getActivities()) {
					if (NetworkCheck.nullCheck(al.getEAC_Date())) {
						String NewCalDate = al.getEAC_Date();

						String signn = "";
						if (NewCalDate.contains("-"))
							signn = "-";
						else if (NewCalDate.contains("+"))
							signn = "+";

						// Date strings are read by their sign. With "-", the digits between "("
						// and the last "-" are the milliseconds, so "(1500-0500)" gives 1500. With
						// "+", the digits run from "(" to the first "+", so "(1500+0100)" also
						// gives 1500. With neither, the whole string is the number.
						if (signn.equals("-")) {
							int idx1 = NewCalDate.indexOf("(");
							if (idx1 == -1)
								idx1 = NewCalDate.indexOf("(-");

							int idx2 = NewCalDate.lastIndexOf("-");
							String s = NewCalDate.substring(idx1 + 1, idx2);
							long l = Long.valueOf(s);
							NewCalDate = DateFormat.format(new Date(l));
						} else if (signn.equals("+")) {
							int idx1 = NewCalDate.indexOf("(");
							int idx2 = NewCalDate.indexOf("+");
							String s = NewCalDate.substring(idx1 + 1, idx2);
							long l = Long.valueOf(s);
							NewCalDate = DateFormat.format(new Date(l));
						} else {
							NewCalDate = DateFormat.format(new Date(Long
									.valueOf(NewCalDate).longValue()));
						}

						valueSet.put(NewCalDate, al.getEAC_Date());
						SetOf_Date.add(al.getEAC_Date());

					}
				}

			if (result != null && result.getSchedules() != null)// add
			// appointment
			// dates
			{
				// Schedule dates go through the same parsing, and each schedule is also filed
				// under its exact milliseconds.
				for (Schedule s : result.getSchedules()) {
					if (NetworkCheck.nullCheck(s.getDate())) {
						String NewCalDate = s.getDate();
						String signn = "";
						if (NewCalDate.contains("-"))
							signn = "-";
						else if (NewCalDate.contains("+"))
							signn = "+";

						if (signn.equals("-")) {
							int idx1 = NewCalDate.indexOf("(");
							if (idx1 == -1)
								idx1 = NewCalDate.indexOf("(-");
							int idx2 = NewCalDate.lastIndexOf("-");
							String date = NewCalDate.substring(idx1 + 1, idx2);

							long l = Long.valueOf(date);
							NewCalDate = DateFormat.format(new Date(l));
						} else if (signn.equals("+")) {
							int idx1 = NewCalDate.indexOf("(");
							int idx2 = NewCalDate.indexOf("+");
							String date = NewCalDate.substring(idx1 + 1, idx2);
							long l = Long.valueOf(date);
							NewCalDate = DateFormat.format(new Date(l));
						} else {
							NewCalDate = DateFormat.format(new Date(Long
									.valueOf(NewCalDate).longValue()));
						}

						valueSet.put(NewCalDate, s.getDate());
						SetOf_Date.add(s.getDate());
						// getLongDate parses the same digits as above, so the map key equals the
						// value just formatted; setDateSecond stores it on the schedule too.
						long l = getLongDate(s);
						s.setDateSecond(l);
						// add to AppointMAp
						if (AppointMAp.containsKey(l)) {
							ArrayList<Schedule> sch = new ArrayList<ExhibitorSchedule.Schedule>();
							sch = AppointMAp.get(l);
							sch.add(s);
							AppointMAp.put(l, sch);
						} else {
							ArrayList<Schedule> sch = new ArrayList<ExhibitorSchedule.Schedule>();
							sch.add(s);
							AppointMAp.put(l, sch);
						}
					}
				}
			}

			// add custom schedule date

			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());

			SQLiteDatabase db = edbc.open();
			try {

				// Only the custom favourites of this event are read here. All favourites, these
				// included, supply their sessions later through activityListOfObject.
				Cursor c = db.query("Activity_Favorite",
						new String[] { "Activity_Date" }, "Event_Key = ? and "
								+ "Favorited_Type = ? ", new String[] { ekey,
								"CF" }, null, null, null);

				// The cursor moves to the first row and then forward once per row, so an empty
				// result skips the loop.
				c.moveToFirst();
				for (int j = 0; j < c.getCount(); j++) {
					String NewCalDate = c
							.getString(0);
					String signn = "";
					if (NewCalDate.contains("-"))
						signn = "-";
					else if (NewCalDate.contains("+"))
						signn = "+";

					if (signn.equals("-")) {
						int idx1 = NewCalDate.indexOf("(");
						if (idx1 == -1)
							idx1 = NewCalDate.indexOf("(-");
						int idx2 = NewCalDate.lastIndexOf("-");
						String s = NewCalDate.substring(idx1 + 1, idx2);
						long l = Long.valueOf(s);

						NewCalDate = DateFormat.format(new Date(l));
					} else if (signn.equals("+")) {
						int idx1 = NewCalDate.indexOf("(");
						int idx2 = NewCalDate.indexOf("+");
						String s = NewCalDate.substring(idx1 + 1, idx2);
						long l = Long.valueOf(s);

						NewCalDate = DateFormat.format(new Date(l));
					} else {
						NewCalDate = DateFormat.format(new Date(Long.valueOf(
								NewCalDate).longValue()));
					}

					valueSet.put(NewCalDate, c
							.getString(0));
					SetOf_Date
							.add(c.getString(0));
					c.moveToNext();
				}


				// Info.json sits in a folder named by the event key under the app's files
				// directory. If it cannot be read, infos stays null and the loop below throws. The
				// catch then closes the database, so agenda dates are missing but the dates
				// gathered earlier are kept.
				File infofile = new File(getActivity().getApplicationContext()
						.getFilesDir().toString(), "/" + ekey + "/Info.json");
				Gson g = new GsonBuilder().create();
				EventInfo infos = null;
				try {
					infos = g.fromJson(new FileReader(infofile),
							EventInfo.class);
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonIOException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}


				for (Agendas A : infos.getAgendaListObject().getAG()) {

					String NewCalDate = A.getEAG_Date();

					String signn = "";
					if (NewCalDate.contains("-"))
						signn = "-";
					else if (NewCalDate.contains("+"))
						signn = "+";

					if (signn.equals("-")) {
						int idx1 = NewCalDate.indexOf("(");
						if (idx1 == -1)
							idx1 = NewCalDate.indexOf("(-");
						int idx2 = NewCalDate.lastIndexOf("-");
						String s = NewCalDate.substring(idx1 + 1, idx2);
						long l = Long.valueOf(s);
						NewCalDate = DateFormat.format(new Date(l));
					} else if (signn.equals("+")) {
						int idx1 = NewCalDate.indexOf("(");
						int idx2 = NewCalDate.indexOf("+");
						String s = NewCalDate.substring(idx1 + 1, idx2);
						long l = Long.valueOf(s);
						NewCalDate = DateFormat.format(new Date(l));
					} else {
						NewCalDate = DateFormat.format(new Date(Long.valueOf(
								NewCalDate).longValue()));
					}

					valueSet.put(NewCalDate, A.getEAG_Date()
					);
					SetOf_Date.add(A.getEAG_Date());
				}

				// The database is closed on both the normal path and the failing path.
				db.close();
				edbc.close();
			} catch (Exception e) {
				db.close();
				edbc.close();
				e.printStackTrace();
			}

			// HashMap values come out in no set order; the caller sorts the list afterwards.
			ArrayList<String> DatesList = new ArrayList<String>(
					valueSet.values());
			// Each surviving raw string is parsed again. Its entry gets the UTC day text, a null
			// session list and the milliseconds.
			for (String startDate : DatesList) {
				String sign = "";
				if (startDate.contains("-"))
					sign = "-";
				else if (startDate.contains("+"))
					sign = "+";

				if (sign.equals("-")) {
					int idx1 = startDate.indexOf("(");
					if (idx1 == -1)
						idx1 = startDate.indexOf("(-");
					int idx2 = startDate.lastIndexOf("-");
					String date = startDate.substring(idx1 + 1, idx2);

					long ll = Long.valueOf(date);
					startDate = DateFormat.format(new Date(ll));
					ObjectList.add(new DateAndSessionList(startDate, null, ll));
				} else if (sign.equals("+")) {
					int idx1 = startDate.indexOf("(");
					int idx2 = startDate.indexOf("+");
					String date = startDate.substring(idx1 + 1, idx2);
					long ll = Long.valueOf(date);
					startDate = DateFormat.format(new Date(ll));
					ObjectList.add(new DateAndSessionList(startDate, null, ll));
				} else {
					long ll = Long.valueOf(startDate).longValue();
					startDate = DateFormat.format(new Date(ll));
					ObjectList.add(new DateAndSessionList(startDate, null, ll));
				}
			}
		} catch (Exception e) {
			// Any failure is logged and leaves ObjectList with the entries added so far.
			e.printStackTrace();
		}
	}

	/**
	 * Returns, as text, the milliseconds of the first ObjectList entry on the same day as
	 * JsonDate, comparing "MMMM dd, yyyy" text in the device time zone. With no such entry it
	 * returns JsonDate unchanged. For "(5000+0000)" and an entry holding 3000 on the same day, it
	 * returns "3000".
	 */
	public String getAgendaLongDate(String JsonDate) {
		String sign = "";

		String date = JsonDate;
		if (JsonDate.contains("-"))
			sign = "-";
		else if (JsonDate.contains("+"))
			sign = "+";

		// This local, named DateFormat, hides the imported Android DateFormat, and it uses the
		// device time zone, unlike the UTC formatter in getEventDate.
		SimpleDateFormat DateFormat = new SimpleDateFormat(
				"MMMM dd, yyyy", Locale.US);
		String s = "";
		// A string with no sign is itself a millisecond number.
		if (sign.equals("")) {
			long ll = Long.valueOf(JsonDate).longValue();
			s = DateFormat.format(new Date(ll));
		} else {
			int idx1 = JsonDate.indexOf("(");
			// For either sign, the digits end at the last occurrence of that sign.
			int idx2 = JsonDate.lastIndexOf(sign);
			String strDateLong = JsonDate
					.substring(idx1 + 1, idx2);
			long ll = Long.valueOf(strDateLong).longValue();
			s = DateFormat.format(new Date(ll));
		}

		// reuse the milliseconds of an already listed entry on the same day
		for (DateAndSessionList ds : ObjectList) {
			String OldDate = DateFormat
					.format(new Date(ds.getDateSecond()));
			if (OldDate.equalsIgnoreCase(s)) {
				date = ds.getDateSecond() + "";
				break;
			}
		}

		return date;

	}

	/**
	 * Builds one ObjectList entry per distinct date stored in Activity_Favorite for this event.
	 * Each entry holds FavActivities built from getActivityListByDate for that date.
	 */
	public void activityListOfObject() {
		// The HashSet drops repeated dates, so favourites on the same stored date become one
		// entry; the iteration order is not defined.
		Set<String> s = new HashSet<String>();

		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Activity_Favorite", new String[] {
					"Activity_Name", "Activity_Date", "Activity_Stime",
					"Activity_Etime", "Location", "Activity_Key",
					"Activity_EventId", "A_PresenterName" }, "Event_Key = ?",
					new String[] { ekey }, null, null, null);

			if (c.getCount() > 0) {
				c.moveToFirst();

				for (int k = 0; k < c.getCount(); k++) {
					String Date = c
							.getString(1);

					s.add(Date);
					c.moveToNext();
				}

				Iterator<String> iter = s.iterator();
				while (iter.hasNext()) {
					String Datestr = iter.next();
					// The stored date string is the lookup value, so it must equal Activity_Date
					// exactly.
					ArrayList<ActivitiesClass> ActivityList = getActivityListByDate(Datestr);
					ArrayList<FavActivities> listOfObject = new ArrayList<FavActivities>();

					for (int x = 0; x < ActivityList.size(); x++) {

						// Datestr is replaced by each activity's date passed through
						// getAgendaLongDate, so after the loop it holds the last activity's value.
						// With no activities it stays the stored date.
						Datestr = ActivityList.get(x).getEAC_Date();
						Datestr = getAgendaLongDate(Datestr
								);

						String[] startTime = null;
						String[] endTime = null;

						int starthour = 0;
						int startMin = 0;

						if (NetworkCheck.nullCheck(ActivityList.get(x)
								.getEAC_StartTime())) {

							startTime = ActivityList.get(x).getEAC_StartTime()
									.split(":");
							// A time such as "09:30 PM" splits on ":" into "09" and "30 PM". The
							// leading zero is stripped, the hour becomes 21 because of PM, and the
							// minutes are the part before the space, 30.
							starthour = Integer.parseInt(startTime[0]
									.replaceFirst("^0", ""));

							// An AM hour of 12 becomes 0, so "12:00 AM" gives 0.
							if (startTime[1].contains("PM") && starthour < 12) {
								starthour = starthour + 12;
							} else if (startTime[1].contains("AM") && starthour == 12) {
								starthour = 0;
							}
							startMin = Integer.parseInt(startTime[1].split(" ")[0]
									.replaceFirst("^0", ""));
						}

						int endhour = 0;
						int endMin = 0;

						if (NetworkCheck.nullCheck(ActivityList.get(x)
								.getEAC_EndTime())) {
							endTime = ActivityList.get(x).getEAC_EndTime()
									.split(":");

							endhour = Integer.parseInt(endTime[0].replaceFirst(
									"^0", ""));

							if (endTime[1].contains("PM") && endhour < 12) {
								endhour = endhour + 12;
							} else if (endTime[1].contains("AM") && endhour == 12) {
								endhour = 0;
							}

							endMin = Integer.parseInt(endTime[1].split(" ")[0].replaceFirst(
									"^0", ""));
						}

						listOfObject.add(new FavActivities(starthour, endhour,
								startMin, endMin, ActivityList.get(x)
								.getEAC_ActivityName(), ActivityList.get(x)
								.getActivityLocation(), ActivityList.get(x)
								.getEAC_StartTime(), ActivityList.get(x)
								.getEAC_EndTime(), ActivityList.get(x)
								.getEAC_EventActivityKEY(), ActivityList.get(x)
								.getType(), ActivityList.get(x)
								.getStartDateTimeUTC(), ActivityList.get(x)
								.getEndDateTimeUTC()
						));

					}

					// A Datestr without sign, as getAgendaLongDate returns on a match, is a plain
					// millisecond number used as both the text and the value. Otherwise the digits
					// between "(" and the last sign give the value.
					String sign = "";
					if (Datestr.contains("-"))
						sign = "-";
					else if (Datestr.contains("+"))
						sign = "+";

					if (sign.equals("")) {
						Long l = Long.valueOf(Datestr).longValue();

						ObjectList.add(new DateAndSessionList(Datestr,
								listOfObject, l));
					} else {
						int idx1 = Datestr.indexOf("(");
						int idx2 = Datestr.lastIndexOf(sign);
						Long l = Long.valueOf(Datestr.substring(idx1 + 1, idx2))
								.longValue();
						ObjectList.add(new DateAndSessionList(Datestr,
								listOfObject, l));
					}

				}

			}
			c.close();
			edbc.close();
		} catch (Exception e) {
			// A failure is logged and stops the remaining dates; entries already added stay in
			// ObjectList.
			e.printStackTrace();
		}

	}

	/**
	 * Linear search by agenda key, ignoring case. It returns null when infos is null, the list is
	 * empty or no key matches; any exception, such as a missing list, is logged and null is
	 * returned.
	 */
	public Agendas getAgendaObject(EventInfo infos, String AgendaKey) {
		try {
			if (infos == null || infos.getAgendaListObject().getAG().size() <= 0)
				return null;

			for (Agendas agendas : infos.getAgendaListObject().getAG()) {
				if (agendas.getEAG_EventAgendaKEY().equalsIgnoreCase(AgendaKey)) {
					return agendas;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Adds agenda favourites to ObjectList. For each distinct Agenda_Date of this event, the
	 * matching agendas from Info.json become FavActivities.
	 */
	public void agendaListOfObject() {

		Set<String> s = new HashSet<String>();

		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Agenda_Favorite", new String[] { "Agenda_Name",
					"Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End",
					"Agenda_Key", "Agenda_EventId" }, "Event_Key = ?",
					new String[] { ekey }, null, null, null);

			if (c.getCount() > 0) {

				// Info.json is read only when favourites exist. If it fails to load, infos is
				// null, getAgendaObject returns null for every key, and each date gets an entry
				// with an empty session list.
				File infofile = new File(getActivity().getApplicationContext()
						.getFilesDir().toString(), "/" + ekey + "/Info.json");
				Gson g = new GsonBuilder().create();
				EventInfo infos = null;
				try {
					infos = g.fromJson(new FileReader(infofile),
							EventInfo.class);
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonIOException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}

				c.moveToFirst();

				for (int k = 0; k < c.getCount(); k++) {
					String NDate = c
							.getString(1);

					s.add(NDate);
					c.moveToNext();
				}

				Iterator<String> iter = s.iterator();
				while (iter.hasNext()) {
					String Datestr = iter.next();

					ArrayList<ActivitiesClass> ActivityList = getAgendaListByDate(
							Datestr, infos);
					ArrayList<FavActivities> listOfObject = new ArrayList<FavActivities>();

					for (int x = 0; x < ActivityList.size(); x++) {
						// Datestr becomes the agenda's own date from Info.json rather than the
						// stored one, and it is not passed through getAgendaLongDate.
						Datestr = ActivityList.get(x).getEAC_Date();

						String[] startTime = null;
						String[] endTime = null;

						int starthour = 0;
						int startMin = 0;

						if (NetworkCheck.nullCheck(ActivityList.get(x)
								.getEAC_StartTime())) {

							startTime = ActivityList.get(x).getEAC_StartTime()
									.split(":");
							// The same parsing as for activities: "3:45 PM" gives hour 15 and
							// minute 45.
							starthour = Integer.parseInt(startTime[0]
									.replaceFirst("^0", ""));

							if (startTime[1].contains("PM") && starthour < 12) {
								starthour = starthour + 12;
							}
							startMin = Integer.parseInt(startTime[1].split(" ")[0]
									.replaceFirst("^0", ""));
						}

						int endhour = 0;
						int endMin = 0;

						if (NetworkCheck.nullCheck(ActivityList.get(x)
								.getEAC_EndTime())) {
							endTime = ActivityList.get(x).getEAC_EndTime()
									.split(":");

							endhour = Integer.parseInt(endTime[0].replaceFirst(
									"^0", ""));

							if (endTime[1].contains("PM") && endhour < 12) {
								endhour = endhour + 12;
							}

							endMin = Integer.parseInt(endTime[1].split(" ")[0].replaceFirst(
									"^0", ""));
						}

						String sign = "";
						if (Datestr.contains("-"))
							sign = "-";
						else if (Datestr.contains("+"))
							sign = "+";

						// append to the session list of an existing entry for the same day
						if (sign.equals("")) {
							Long l = Long.valueOf(Datestr).longValue();
							int i = 0;
							boolean chk = false;
							for (DateAndSessionList list : ObjectList) {
								if (list.getDateSecond() == l) {
									chk = true;
									// On a match, listOfObject is rebound to that entry's own
									// list. This item, and any later unmatched item of the same
									// date, go into it, and the entry appended after the loop
									// refers to that same list.
									listOfObject = ObjectList.get(i)
											.getListOfSession();

									listOfObject
											.add(new FavActivities(
													starthour,
													endhour,
													startMin,
													endMin,
													ActivityList.get(x)
															.getEAC_ActivityName(),
													ActivityList.get(x)
															.getActivityLocation(),
													ActivityList.get(x)
															.getEAC_StartTime(),
													ActivityList.get(x)
															.getEAC_EndTime(),
													ActivityList.get(x)
															.getEAC_EventActivityKEY(),
													ActivityList.get(x)
															.getType(),
													ActivityList.get(x)
															.getStartDateTimeUTC(),
													ActivityList.get(x)
															.getEndDateTimeUTC()));
									break;
								}
								i++;
							}
							// Without a match, the item goes into the list built for this date.
							if (!chk)
								listOfObject.add(new FavActivities(starthour,
										endhour, startMin, endMin, ActivityList
										.get(x).getEAC_ActivityName(),
										ActivityList.get(x)
												.getActivityLocation(),
										ActivityList.get(x)
												.getEAC_StartTime(),
										ActivityList.get(x)
												.getEAC_EndTime(),
										ActivityList.get(x)
												.getEAC_EventActivityKEY(),
										ActivityList.get(x).getType(),
										ActivityList.get(x)
												.getStartDateTimeUTC(),
										ActivityList.get(x)
												.getEndDateTimeUTC()));
						}

						else {
							int idx1 = Datestr.indexOf("(");
							int idx2 = Datestr.lastIndexOf(sign);
							Long l = Long
									.valueOf(Datestr.substring(idx1 + 1, idx2))
									.longValue();
							int i = 0;
							boolean chk = false;
							for (DateAndSessionList list : ObjectList) {
								if (list.getDateSecond() == l) {

									chk = true;
									listOfObject = ObjectList.get(i)
											.getListOfSession();

									listOfObject
											.add(new FavActivities(
													starthour,
													endhour,
													startMin,
													endMin,
													ActivityList.get(x)
															.getEAC_ActivityName(),
													ActivityList.get(x)
															.getActivityLocation(),
													ActivityList.get(x)
															.getEAC_StartTime(),
													ActivityList.get(x)
															.getEAC_EndTime(),
													ActivityList.get(x)
															.getEAC_EventActivityKEY(),
													ActivityList.get(x)
															.getType(),
													ActivityList.get(x)
															.getStartDateTimeUTC(),
													ActivityList.get(x)
															.getEndDateTimeUTC()));

									break;
								}
								i++;
							}

							if (!chk)
								listOfObject.add(new FavActivities(starthour,
										endhour, startMin, endMin, ActivityList
										.get(x).getEAC_ActivityName(),
										ActivityList.get(x)
												.getActivityLocation(),
										ActivityList.get(x)
												.getEAC_StartTime(),
										ActivityList.get(x)
												.getEAC_EndTime(),
										ActivityList.get(x)
												.getEAC_EventActivityKEY(),
										ActivityList.get(x).getType(),
										ActivityList.get(x)
												.getStartDateTimeUTC(),
										ActivityList.get(x)
												.getEndDateTimeUTC()));
						}

					}

					// After the loop, an entry is appended for the date, using the last agenda's
					// date string and its value.
					String sign = "";
					if (Datestr.contains("-"))
						sign = "-";
					else if (Datestr.contains("+"))
						sign = "+";

					if (sign.equals("")) {
						Long l = Long.valueOf(Datestr).longValue();
						ObjectList.add(new DateAndSessionList(Datestr,
								listOfObject, l));
					} else {
						int idx1 = Datestr.indexOf("(");
						int idx2 = Datestr.lastIndexOf(sign);
						Long l = Long.valueOf(Datestr.substring(idx1 + 1, idx2))
								.longValue();
						ObjectList.add(new DateAndSessionList(Datestr,
								listOfObject, l));
					}

				}

			}
			c.close();
			edbc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the agenda favourites of this event stored under exactly DateStr. Each one is filled
	 * from its Info.json agenda, with the favourite's name, a blank location and type "AGE".
	 */
	public ArrayList<ActivitiesClass> getAgendaListByDate(String DateStr,
			EventInfo infos) {
		ArrayList<ActivitiesClass> ActivityList = null;

		EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
		SQLiteDatabase db = edbc.open();

		Cursor c = db.query("Agenda_Favorite", new String[] { "Agenda_Name",
				"Agenda_Date", "Agenda_Time_Start", "Agenda_Time_End",
				"Agenda_Key", "Agenda_EventId" }, "Event_Key = ? and "
				+ "Agenda_Date = ? ", new String[] { ekey, DateStr }, null,
				null, null);
		c.moveToFirst();

		ActivityList = new ArrayList<ActivitiesClass>();
		int i = 0;
		// The loop counts rows instead of testing moveToNext, so every path through the body must
		// advance the cursor and i together.
		while (i < c.getCount()) {
			ActivitiesClass Ac = new ActivitiesClass();

			// getAgendaObject returns null for an unknown key; that favourite is skipped.
			Agendas AG = getAgendaObject(infos, c.getString(4));
			if (AG == null) {
				c.moveToNext();
				i++;
				continue;
			}

			Ac.setEAC_ActivityName(c.getString(0));

			Ac.setEAC_Date(AG.getEAG_Date());
			Ac.setEAC_StartTime(AG.getEAG_StartTime());
			Ac.setEAC_EndTime(AG.getEAG_EndTime());

			Ac.setEndDateTimeUTC(AG.getEndDateTimeUTC());
			Ac.setStartDateTimeUTC(AG.getStartDateTimeUTC());

			Ac.setActivityLocation("");
			Ac.setEAC_EventActivityKEY(c.getString(4));
			// The "AGE" type decides the colours and the click action in MyCalendarFragment.
			Ac.setType("AGE");
			ActivityList.add(Ac);
			c.moveToNext();
			i++;
		}
		c.close();
		edbc.close();
		return ActivityList;
	}

	/**
	 * Returns the activity favourites of this event stored under exactly DateStr. Times, name and
	 * date are first taken from the row.
	 */
	public ArrayList<ActivitiesClass> getActivityListByDate(String DateStr) {
		ArrayList<ActivitiesClass> ActivityList = null;

		ActivityClassSingleton ActModel = ActivityClassSingleton
				.getAct_instance(getActivity(), ekey);

		EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
		SQLiteDatabase db = edbc.open();
		Cursor c = db.query("Activity_Favorite", new String[] { "Activity_Name",
				"Activity_Date", "Activity_Stime", "Activity_Etime",
				"Location", "Activity_Key", "Activity_EventId",
				"A_PresenterName", "Favorited_Type" }, "Event_Key = ? and "
				+ "Activity_Date = ? ", new String[] { ekey, DateStr }, null,
				null, null);
		c.moveToFirst();


		ActivityList = new ArrayList<ActivitiesClass>();
		int i = 0;
		while (i < c.getCount()) {
			ActivitiesClass Ac = new ActivitiesClass();
			String Type = c.getString(8);
			Ac.setEAC_StartTime(c.getString(2));
			Ac.setEAC_EndTime(c.getString(3));
			Ac.setEAC_ActivityName(c.getString(0));
			Ac.setEAC_Date(c.getString(1));

			// favourites of event activities take their details from the activity model
			if (Type == null || Type.equals("AF") || Type.equals("PF")
					|| Type.equals("RF")) {

				// For these types, the activity model's values replace the row's. If ActModel is
				// null or has no activity for the key, the exception reaches the caller's catch,
				// and no further dates are built.
				ActivitiesList AL = ActModel.getActivityModel(c.getString(5));

				Ac.setEndDateTimeUTC(AL.getEndDateTimeUTC());
				Ac.setStartDateTimeUTC(AL.getStartDateTimeUTC());

				Ac.setEAC_StartTime(AL.getEAC_StartTime());
				Ac.setEAC_EndTime(AL.getEAC_EndTime());
				Ac.setEAC_ActivityName(AL.getEAC_ActivityName());
				Ac.setEAC_Date(AL.getEAC_Date());
			}

			Ac.setActivityLocation(c.getString(4));
			Ac.setEAC_EventActivityKEY(c.getString(5));
			// The raw type is kept, so a null type reaches MyCalendarFragment as null and takes
			// its default colours and click path.
			Ac.setType(c.getString(8));
			ActivityList.add(Ac);
			c.moveToNext();
			i++;
		}
		c.close();
		edbc.close();

		return ActivityList;
	}

	/**
	 * Builds a tab label: text in the header colour, and an underline that stays hidden until the
	 * tab is selected.
	 */
	private View makeTabIndicator(String text) {

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_happening_nowtabs, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setTextColor(thm.getHeaderBackColor());
		TextView Selector = (TextView) view.findViewById(R.id.selector);
		Selector.setBackgroundColor(thm.getHeaderBackColor());
		Selector.setVisibility(View.INVISIBLE);
		tv.setText(text);
		return view;
	}

	/**
	 * Parses the milliseconds from a schedule's date string. With "-" it takes the digits between
	 * "(" and the last "-"; otherwise it takes the digits between "(" and the first "+".
	 * "(2000-0500)" gives 2000.
	 */
	public long getLongDate(ExhibitorSchedule.Schedule s) {
		String sign = "+";
		if (s.getDate().contains("-")) {
			sign = "-";
		} else if (s.getDate().contains("+")) {
			sign = "+";
		}
		long l;
		if (sign.equals("-")) {
			int idx1 = s.getDate().indexOf("(");
			if (idx1 == -1) {
				idx1 = s.getDate().indexOf("(-");
			}
			int idx2 = s.getDate().lastIndexOf("-");
			String sd = s.getDate().substring(idx1 + 1, idx2);
			l = Long.valueOf(sd);
		} else if (sign.equals("+")) {
			int idx1 = s.getDate().indexOf("(");
			int idx2 = s.getDate().indexOf("+");
			String sd = s.getDate().substring(idx1 + 1, idx2);
			l = Long.valueOf(sd);
		} else {
			l = Long.valueOf(s.getDate());
		}
		return l;
	}

	/**
	 * One page of the calendar pager: 25 hour rows for a date, with the date's sessions placed in
	 * the row of their start hour. Each session opens a dialog or screen chosen by its type.
	 */
	public static class MyCalendarFragment extends Fragment {
		DateAndSessionList CalList = null;
		int position = 0;
		View rootView = null;
		/**
		 * The session view last tapped. The calendar methods read its text fields, including after
		 * a permission request returns.
		 */
		View clickedView = null;
		/**
		 * Phone calendar event id of the tapped session, "0" when there is none. It is copied from
		 * the cursor before the dialog closes so permission callbacks can still use it.
		 */
		String EventId = "";
		/**
		 * Start and end milliseconds computed at tap time, used when adding to the phone calendar.
		 */
		long startMils = 0;
		long endMils = 0;
		ExhibitorScheduleFragment instance;

		public MyCalendarFragment(ExhibitorScheduleFragment instance) {
			this.instance = instance;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.calendar_tab_list_items,
					container, false);

			Bundle b = getArguments();
			position = b.getInt("position");
			// position indexes the shared ObjectList, which must already be loaded.
			CalList = instance.ObjectList.get(position);

			LinearLayout mainLinearLayout = (LinearLayout) rootView
					.findViewById(R.id.calenderMainLayout);
			// Starts from an empty layout so that, below, each child's index equals its hour.
			mainLinearLayout.removeAllViews();

			// adding 24 hours in AM,PM format
			for (int ii = 0; ii < 25; ii++) {
				LayoutInflater li = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View StartTime = li
						.inflate(R.layout.my_calender_time_frame, null);
				TextView StartTimeTextView = (TextView) StartTime
						.findViewById(R.id.startTime);

				LinearLayout ll_for_add_session = (LinearLayout) StartTime
						.findViewById(R.id.ll_for_add_session);

				if (ii < 12) {
					if (ii == 0) {
						StartTimeTextView.setText("12 AM");
						StartTimeTextView.setTag("0");
						ll_for_add_session.setTag("0");
					}

					else {
						if (ii < 10) {
							StartTimeTextView.setText(ii + " AM");
						} else {
							StartTimeTextView.setText(ii + " AM");
						}
						StartTimeTextView.setTag(ii + "");
						ll_for_add_session.setTag(ii + "");
					}
				} else if (ii == 24) {
					StartTimeTextView.setText("12 PM");
					StartTimeTextView.setGravity(Gravity.TOP);
					StartTimeTextView.setTag("" + ii);
					ll_for_add_session.setVisibility(View.GONE);

				}

				else if (ii > 12) {
					StartTimeTextView.setText(ii - 12 + " PM");
					StartTimeTextView.setTag(ii + "");
					ll_for_add_session.setTag(ii + "");
				} else if (ii == 12) {
					StartTimeTextView.setText("Noon");
					StartTimeTextView.setTag(ii + "");
					ll_for_add_session.setTag(ii + "");
				}

				mainLinearLayout.addView(StartTime);

			}

			// adding sessions to their specified time slots
			int hours = 0;

			// Day entries from getEventDate have no session list, so their pages show only the
			// empty hour grid.
			if (CalList.getListOfSession() != null) {
				for (int ListCounter = 0; ListCounter < CalList
						.getListOfSession().size(); ListCounter++) {
					int StartHour = CalList.getListOfSession()
							.get(ListCounter).getStH();

					// hours is the start hour of the first session in list order, which is not
					// necessarily the earliest, and it sets the scroll position below.
					if (ListCounter == 0)
						hours = StartHour;

					// The hour is used directly as a child index, relying on the rows added above;
					// a session starting at hour 9 goes into the "9 AM" row.
					final View ViewObject = mainLinearLayout
							.getChildAt(StartHour);
					final LinearLayout ll_for_add_session = (LinearLayout) ViewObject
							.findViewById(R.id.ll_for_add_session);
					final int counterpos = ListCounter;

					LayoutInflater lf = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View SessionItem = lf.inflate(
							R.layout.calender_session, null);

					final String Type = CalList.getListOfSession()
							.get(ListCounter).getType();

					// Backgrounds follow the type: "CF" gets the custom colour, "EA" the exhibitor
					// appointment colour, and "AGE" or anything else the general colour.
					// setBackground exists from API 16, one level above ICE_CREAM_SANDWICH_MR1;
					// older devices use setBackgroundDrawable.
					if (Type != null && Type.equals("CF")) {

						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							SessionItem
									.setBackground(thm
											.getGradientCustomScheduleColorWithRound());
						} else {
							SessionItem
									.setBackgroundDrawable(thm
											.getGradientCustomScheduleColorWithRound());
						}

					} else if (Type != null && Type.equals("EA")) {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							SessionItem
									.setBackground(thm
											.getGradientExhibitorAppointmentColorWithRound());
						} else {
							SessionItem
									.setBackgroundDrawable(thm
											.getGradientExhibitorAppointmentColorWithRound());
						}
					}

					else if (Type != null && Type.equals("AGE")) {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							SessionItem
									.setBackground(thm
											.getGradientColorWithRound());
						} else {
							SessionItem
									.setBackgroundDrawable(thm
											.getGradientColorWithRound());
						}
					} else {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							SessionItem.setBackground(thm.getGradientColorWithRound());
						} else {
							SessionItem.setBackgroundDrawable(thm.getGradientColorWithRound());
						}
					}

					// The key is kept in the item view so the click handlers and calendar methods
					// can read it back from clickedView.
					final TextView ActivityKeyTextView = (TextView) SessionItem
							.findViewById(R.id.activityKeyTextView);
					ActivityKeyTextView.setText(CalList.getListOfSession()
							.get(ListCounter).getEventActivityKey());

					TextView SessionStartMin = (TextView) SessionItem
							.findViewById(R.id.start_minute);
					TextView SessionName = (TextView) SessionItem
							.findViewById(R.id.session);
					TextView Actlocation = (TextView) SessionItem
							.findViewById(R.id.location);
					TextView SessionEndTime = (TextView) SessionItem
							.findViewById(R.id.end_time);

					// Text colours follow the same type rules as the backgrounds.
					if(Type != null && Type.equals("CF")){
						SessionStartMin.setTextColor(thm.getItemHeaderForeColor());
						SessionName.setTextColor(thm.getItemHeaderForeColor());
						Actlocation.setTextColor(thm.getItemHeaderForeColor());
						SessionEndTime.setTextColor(thm.getItemHeaderForeColor());
					}else if(Type != null && Type.equals("EA")){
						SessionStartMin.setTextColor(thm.getHeaderBackColor());
						SessionName.setTextColor(thm.getHeaderBackColor());
						Actlocation.setTextColor(thm.getHeaderBackColor());
						SessionEndTime.setTextColor(thm.getHeaderBackColor());
					}else if(Type != null && Type.equals("AGE")){
						SessionStartMin.setTextColor(thm.getHeaderForeColor());
						SessionName.setTextColor(thm.getHeaderForeColor());
						Actlocation.setTextColor(thm.getHeaderForeColor());
						SessionEndTime.setTextColor(thm.getHeaderForeColor());
					}else{
						SessionStartMin.setTextColor(thm.getHeaderForeColor());
						SessionName.setTextColor(thm.getHeaderForeColor());
						Actlocation.setTextColor(thm.getHeaderForeColor());
						SessionEndTime.setTextColor(thm.getHeaderForeColor());
					}

					// Shows the original start and end text as "start-end"; the separate end field
					// is hidden.
					SessionStartMin.setText(CalList.getListOfSession()
							.get(ListCounter).getOriStartTime()
							+ "-"
							+ CalList.getListOfSession().get(ListCounter)
							.getOriEndTime());
					SessionName.setText(CalList.getListOfSession().get(
							ListCounter).getSessionName());
					Actlocation.setText(CalList.getListOfSession().get(
							ListCounter).getActivityLocation());
					SessionEndTime.setVisibility(View.GONE);

					// Zero width with weight .1 lets the items in one hour row share its width.
					// The margin is set on the same params object after it is attached, and it
					// applies at the next layout.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, .1f);
					SessionItem.setLayoutParams(param);

					param.setMargins(0, 2, 1, 0);

					SessionItem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Stored before branching, so the methods called later, including
							// after a permission prompt, know which item was tapped.
							clickedView = v;
							// "CF" opens a delete dialog, "EA" opens the appointment editor, and
							// "AGE" and every other type open a dialog that adds to or removes
							// from the phone calendar.
							if (Type.equals("CF")) {
								try {

									EventDataBaseConnect edbc = new EventDataBaseConnect(
											getActivity());

									TextView SessionStartMin = (TextView) v
											.findViewById(R.id.start_minute);
									TextView SessionName = (TextView) v
											.findViewById(R.id.session);
									TextView ActLocation = (TextView) v
											.findViewById(R.id.location);

									final Dialog dialog = new Dialog(getActivity(),
											R.style.ThemeDialogCustom);
									SQLiteDatabase db = edbc.open();

									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try {
										dialog.getWindow().setBackgroundDrawableResource(
												android.R.color.transparent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);

									// The custom favourite is found by type, event key, and the
									// name and location shown on the tapped item. The cursor stays
									// open for the button handlers.
									final Cursor c_ser = db
											.query("Activity_Favorite",
													new String[] { "Activity_EventId" },
													"Favorited_Type = ?"
													+ " and "
													+ "Event_Key = ?"
													+ " and "
													+ "Activity_Name = ?"
													+ " and "
													+ "Location = ?",
													new String[] {"CF",
															ekey,
															SessionName
																	.getText()
																	.toString(),
															ActLocation
																	.getText()
																	.toString() },
													null, null, null);
									c_ser.moveToFirst();

									String Event_Id = null;
									if (c_ser.getCount() > 0) {
										Event_Id = c_ser.getString(0);
									}

									Button dialog_profile = (Button) dialog
											.findViewById(R.id.dialog_profile);

									dialog_profile.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel",
											"Go To Profile"));

									dialog_profile
											.setTextColor(thm.getHeaderBackColor());
									dialog_profile.setVisibility(View.VISIBLE);

									Button dialog_ok = (Button) dialog
											.findViewById(R.id.dialog_ok);
									final String Event_Id1 = Event_Id;
									// If no row matched, Event_Id is null and this call throws;
									// the catch below logs it and no dialog appears. Delete is
									// shown only when the phone calendar id is not "0".
									if (!Event_Id.equals("0")) {
										dialog_ok.setText("Delete");
										dialog_ok.setVisibility(View.VISIBLE);

									}

									Button cancelButton = (Button) dialog
											.findViewById(R.id.dialog_cancel);

									cancelButton.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel",
											"Cancel"));
									cancelButton.setVisibility(View.VISIBLE);
									dialog_ok.setTextColor(thm
											.getHeaderBackColor());
									cancelButton
											.setTextColor(thm.getHeaderBackColor());

									TextView title = (TextView) dialog
											.findViewById(android.support.design.R.id.title);

									TextView message = (TextView) dialog
											.findViewById(R.id.message);

									title.setText(SessionStartMin.getText()
											.toString());
									message.append(SessionName.getText()
											.toString());
									message.append("\n");
									message.append(ActLocation.getText()
											.toString());

									dialog_profile
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v1) {

													// "Go To Profile" opens the custom schedule editor
													// in edit mode with the row's phone calendar id.
													Fragment fragment = new CustomScheduleActivity();
													Bundle extras = new Bundle();
													extras.putString("ekey", ekey);
													extras.putString(
															"CalendarEventId",
															c_ser.getString(0));
													extras.putBoolean("isEdit",
															true);
													extras.putString(
															"MenuName",
															"");
													fragment.setArguments(extras);
													instance.mainFragmentActivity
															.pushFragments(
																	fragment,
																	true,
																	true,false);

													if (dialog != null) {
														dialog.dismiss();
													}
												}
											});

									dialog_ok
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v1) {
													if (!Event_Id1
															.equals("0"))// deleting
													// the
													// event
													{

														// EventId is copied before the cursor is closed
														// below, so onCustonScheduleOkClicked still has it
														// when it runs later from
														// onRequestPermissionsResult.
														EventId = c_ser
																.getString(0);
														// From API 23, both calendar permissions are checked
														// at run time. If either is missing, they are
														// requested with code 1 and the deletion waits for
														// onRequestPermissionsResult.
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
															int hasReadCalendarPermission = ContextCompat.checkSelfPermission(getActivity(),
																	Manifest.permission.READ_CALENDAR);
															int hasWriteCalendarPermission = ContextCompat.checkSelfPermission(getActivity(),
																	Manifest.permission.WRITE_CALENDAR);

															if (hasReadCalendarPermission == PackageManager.PERMISSION_GRANTED && hasWriteCalendarPermission == PackageManager.PERMISSION_GRANTED) {
																onCustonScheduleOkClicked();
															}
															else {
																requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
																		1);
															}

														} else {
															onCustonScheduleOkClicked();
														}

														// The cursor, the connection and the dialog are
														// closed right away, whether the deletion ran or is
														// waiting on the permission prompt.
														c_ser.close();
														edbc.close();
														if (dialog != null) {
															dialog.dismiss();
														}
													}

												}
											});
									cancelButton
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v1) {
													if (dialog != null) {
														dialog.dismiss();
													}
												}
											});

									// The dialog is shown only while the activity is not
									// finishing.
									if (dialog != null && !getActivity().isFinishing())
										dialog.show();

								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (Type.equals("EA")) {
								// Appointments open the editor in edit mode. PrimaryKey is the key
								// stored in the item, and the date and time fields are left empty.
								Fragment fragment = new ViewEditAppointmentFragment();
								Bundle extras = new Bundle();
								extras.putBoolean("isEdit", true);
								extras.putString("PrimaryKey",
										ActivityKeyTextView.getText()
												.toString());
								extras.putString("exhibitorKey", instance.ExhibitorKey);
								extras.putString("ExhibitorName", instance.ExhibitorName);
								extras.putString("Date", "");
								extras.putString("StartTime", "");
								extras.putString("EndTime", "");
								extras.putString("HeaderKey", "");
								extras.putString("LongDate", "");
								fragment.setArguments(extras);
								instance.mainFragmentActivity
										.pushFragments(fragment, true, true,false);

							} else if (Type.equals("AGE")) {

								try {
									final EventDataBaseConnect edbc = new EventDataBaseConnect(
											getActivity());
									TextView SessionStartMin = (TextView) v
											.findViewById(R.id.start_minute);
									TextView SessionName = (TextView) v
											.findViewById(R.id.session);
									TextView ActLocation = (TextView) v
											.findViewById(R.id.location);

									final Dialog dialog = new Dialog(getActivity(),
											R.style.ThemeDialogCustom);

									// The start comes from the session's UTC text: it is parsed in
									// the device zone, the zone's raw offset is added, and one
									// more hour is added in daylight time. With an offset of one
									// hour, "09:00:00" is read back as hour 10, or 11 in daylight
									// time.
									Calendar cal = Calendar.getInstance();
									TimeZone tsz = cal.getTimeZone();
									int gmtOffset = tsz.getRawOffset();

									SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									df.setTimeZone(tsz);
									Date dd = df
											.parse(CalList.getListOfSession().get(counterpos).getUTC_StartDateTime());

									Date dd1 = new Date(dd.getTime() + gmtOffset);

									cal.setTime(dd1);

									int year = cal.get(Calendar.YEAR);
									int month = cal.get(Calendar.MONTH);
									int day = cal.get(Calendar.DATE);
									int hour = cal.get(Calendar.HOUR_OF_DAY);

									if (tsz.inDaylightTime(dd1)) {
										hour = hour + 1;
									}

									int min = cal.get(Calendar.MINUTE);

									Calendar beginTime = Calendar.getInstance();
									// set() with these fields builds the start in the device zone;
									// the result is kept in startMils for the add path.
									beginTime.set(year, month, day, hour, min);

									long startMillis = beginTime
											.getTimeInMillis();

									// End time

									Calendar endTime = Calendar.getInstance();

									// The end goes through the same steps and ends up in endMils.
									Date ed = df
											.parse(CalList.getListOfSession().get(counterpos).getUTC_EndDateTime());

									Calendar Endcal = Calendar.getInstance();
									Date ed1 = new Date(ed.getTime() + gmtOffset);
									Endcal.setTime(ed1);

									int Eyear = Endcal.get(Calendar.YEAR);
									int Emonth = Endcal.get(Calendar.MONTH);
									int Eday = Endcal.get(Calendar.DATE);
									int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);

									if (tsz.inDaylightTime(ed1)) {
										Ehour = Ehour + 1;
									}

									int Emin = Endcal.get(Calendar.MINUTE);

									endTime.set(Eyear, Emonth, Eday, Ehour,
											Emin);

									long endMillis = endTime
											.getTimeInMillis();

									startMils = startMillis;
									endMils = endMillis;

									SQLiteDatabase db = edbc.open();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									try {
										dialog.getWindow().setBackgroundDrawableResource(
												android.R.color.transparent);
									}
									catch (Exception e) {
										e.printStackTrace();
									}
									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);

									// The agenda favourite is found by the event key and the key
									// stored in the item. The cursor stays open for the button
									// handlers.
									final Cursor c_ser = db
											.query("Agenda_Favorite",
													new String[] { "Agenda_EventId" },
													"Event_Key = ?"
													+ " and "
													+ "Agenda_Key = ? ",
													new String[] {
															ekey,
															ActivityKeyTextView
																	.getText()
																	.toString() },
													null, null, null);

									c_ser.moveToFirst();

									String Event_Id = null;

									if (c_ser.getCount() > 0) {
										Event_Id = c_ser.getString(0);
									}

									Button profileButton = (Button) dialog
											.findViewById(R.id.dialog_profile);

									// An id other than "0" means the agenda is already on the
									// phone calendar, so the first button offers removal; "0"
									// offers adding. A null id throws here, and the catch shows no
									// dialog.
									if (!Event_Id.equals("0")) {

										profileButton
												.setText(instance.AppResource
														.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel",
																"Remove from Phone Calendar"));
										profileButton.setVisibility(View.VISIBLE);
									} else {
										profileButton
												.setText(instance.AppResource
														.getValue("CALENDAR.AddToPhoneCalendarButtonLabel",
																"Add to Phone Calendar"));
										profileButton.setVisibility(View.VISIBLE);
									}

									Button okButton = (Button) dialog
											.findViewById(R.id.dialog_ok);
									okButton.setText(instance.AppResource.getValue(
											"CALENDAR.GoToProfileButtonLabel",
											"Go To Profile"));
									// The OK button in this dialog opens the agenda's profile; it
									// is not a confirmation.
									okButton.requestFocus();

									Button cancelButton = (Button) dialog
											.findViewById(R.id.dialog_cancel);
									cancelButton
											.setText(instance.AppResource.getValue(
													"CALENDAR.CancelButtonLabel",
													"Cancel"));
									cancelButton.setVisibility(View.VISIBLE);

									TextView title = (TextView) dialog
											.findViewById(android.support.design.R.id.title);

									TextView message = (TextView) dialog
											.findViewById(R.id.message);

									title.setText(SessionStartMin.getText()
											.toString());

									message.append(SessionName.getText()
											.toString());
									message.append("\n");
									message.append(ActLocation.getText()
											.toString());

									profileButton
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v1) {
													// EventId is copied before the cursor closes.
													// Permission code 2 routes the later result to
													// onCalendarAgendaClicked.
													EventId = c_ser.getString(0);
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
														int hasReadCalendarPermission = ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.READ_CALENDAR);
														int hasWriteCalendarPermission = ContextCompat.checkSelfPermission(getActivity(),
																Manifest.permission.WRITE_CALENDAR);

														if (hasReadCalendarPermission == PackageManager.PERMISSION_GRANTED && hasWriteCalendarPermission == PackageManager.PERMISSION_GRANTED) {
															onCalendarAgendaClicked();
														} else {
															requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
																	2);
														}

													} else {
														onCalendarAgendaClicked();
													}
													c_ser.close();
													edbc.close();
													if (dialog != null) {
														dialog.dismiss();
													}
												}
											});

									okButton.setOnClickListener(new View.OnClickListener()
									{
										@Override
										public void onClick(View v1) {

											String calendarActivityKey = ActivityKeyTextView
													.getText().toString();

											// Opens the agenda details screen with the stored key.
											Fragment fragment = new AgendaInfoDateWiseList();
											Bundle extras = new Bundle();

											extras.putString("AgendakEY",
													calendarActivityKey.toString());
											extras.putString("Name", "Agenda");

											fragment.setArguments(extras);

											instance.mainFragmentActivity
													.pushFragments(fragment, true,
															true,false);

											if (dialog != null) {
												dialog.dismiss();
											}

										}
									});

									cancelButton
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v1) {
													if (dialog != null) {
														dialog.dismiss();
													}
												}
											});

									if (dialog != null && !getActivity().isFinishing())
										dialog.show();

								} catch (NumberFormatException e) {
									e.printStackTrace();

								} catch (SQLException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// Activities and any other type follow the same steps as agendas,
								// but against Activity_Favorite and with permission code 3.
								try {

									final EventDataBaseConnect edbc = new EventDataBaseConnect(
											getActivity());

									TextView SessionStartMin = (TextView) v
											.findViewById(R.id.start_minute);
									TextView SessionName = (TextView) v
											.findViewById(R.id.session);
									TextView ActLocation = (TextView) v
											.findViewById(R.id.location);

									final Dialog dialog = new Dialog(getActivity(),
											R.style.ThemeDialogCustom);

									Calendar cal = Calendar.getInstance();
									TimeZone tsz = cal.getTimeZone();
									int gmtOffset = tsz.getRawOffset();

									SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									df.setTimeZone(tsz);
									Date dd = df.parse(CalList.getListOfSession().get(counterpos).getUTC_StartDateTime());

									Date dd1 = new Date(dd.getTime() + gmtOffset);

									cal.setTime(dd1);

									int year = cal.get(Calendar.YEAR);
									int month = cal.get(Calendar.MONTH);
									int day = cal.get(Calendar.DATE);
									int hour = cal.get(Calendar.HOUR_OF_DAY);

									if (tsz.inDaylightTime(dd1)) {
										hour = hour + 1;
									}

									int min = cal.get(Calendar.MINUTE);

									Calendar beginTime = Calendar.getInstance();
									beginTime.set(year, month, day, hour, min);

									long startMillis = beginTime
											.getTimeInMillis();

									// End time

									Calendar endTime = Calendar.getInstance();

									Date ed = df.parse(CalList.getListOfSession().get(counterpos).getUTC_EndDateTime());

									Calendar Endcal = Calendar.getInstance();
									Date ed1 = new Date(ed.getTime() + gmtOffset);
									Endcal.setTime(ed1);

									int Eyear = Endcal.get(Calendar.YEAR);
									int Emonth = Endcal.get(Calendar.MONTH);
									int Eday = Endcal.get(Calendar.DATE);
									int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);

									if (tsz.inDaylightTime(ed1)) {
										Ehour = Ehour + 1;
									}

									int Emin = Endcal.get(Calendar.MINUTE);

									endTime.set(Eyear, Emonth, Eday, Ehour,
											Emin);

									long endMillis = endTime.getTimeInMillis();

									startMils = startMillis;
									endMils = endMillis;

									SQLiteDatabase db = edbc.open();
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

									try {
										dialog.getWindow().setBackgroundDrawableResource(
												android.R.color.transparent);
									} catch (Exception e) {
										e.printStackTrace();
									}

									dialog.setContentView(R.layout.dialog_box_all_buttons);
									dialog.setCancelable(true);

									// The activity favourite is found by activity key and event
									// key.
									final Cursor c_ser = db.query("Activity_Favorite",
											new String[] { "Activity_EventId" },
											"Activity_Key = ?"
											+ " and "
											+ "Event_Key = ?",
											new String[] {
													ActivityKeyTextView
															.getText()
															.toString(),
													ekey }, null, null, null);

									c_ser.moveToFirst();

									String Event_Id = null;
									if (c_ser.getCount() > 0) {
										Event_Id = c_ser.getString(0);

									}

									Button profileButton = (Button) dialog
											.findViewById(R.id.dialog_profile);

									if (!Event_Id.equals("0")) {

										profileButton
												.setText(instance.AppResource
														.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel",
																"Remove from Phone Calendar"));
										profileButton.setVisibility(View.VISIBLE);
									} else {
										profileButton
												.setText(instance.AppResource
														.getValue("CALENDAR.AddToPhoneCalendarButtonLabel",
																"Add to Phone Calendar"));
										profileButton.setVisibility(View.VISIBLE);
									}

									Button okButton = (Button) dialog
											.findViewById(R.id.dialog_ok);
									okButton.setText(instance.AppResource.getValue("CALENDAR.GoToProfileButtonLabel",
											"Go To Profile"));
									okButton.requestFocus();

									Button cancelButton = (Button) dialog
											.findViewById(R.id.dialog_cancel);
									cancelButton
											.setText(instance.AppResource.getValue("CALENDAR.CancelButtonLabel",
													"Cancel"));
									cancelButton.setVisibility(View.VISIBLE);

									TextView title = (TextView) dialog
											.findViewById(android.support.design.R.id.title);

									TextView message = (TextView) dialog
											.findViewById(R.id.message);

									title.setText(SessionStartMin.getText().toString());

									message.append(SessionName.getText().toString());
									message.append("\n");
									message.append(ActLocation.getText().toString());

									profileButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v1) {
											// EventId is copied before the dialog closes;
											// permission code 3 routes the later result to
											// onSessionCalendarClicked.
											EventId = c_ser.getString(0);
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
												int hasReadCalendarPermission = ContextCompat.checkSelfPermission(getActivity(),
														Manifest.permission.READ_CALENDAR);
												int hasWriteCalendarPermission = ContextCompat.checkSelfPermission(getActivity(),
												Manifest.permission.WRITE_CALENDAR);

												if (hasReadCalendarPermission == PackageManager.PERMISSION_GRANTED && hasWriteCalendarPermission == PackageManager.PERMISSION_GRANTED) {
													onSessionCalendarClicked();
												}
												else {
													requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
														3);
												}

											} else {
												onSessionCalendarClicked();
											}
											db.close();
											edbc.close();
											if (dialog != null) {
												dialog.dismiss();
											}

										}
									});

									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v1) {

											String calendarActivityKey = ActivityKeyTextView
													.getText().toString();

											// Opens the activity screen, flagged as opened from
											// the calendar.
											Fragment fragment = new ActivityInfo();
											Bundle extras = new Bundle();

											extras.putString("ActivityKey",
													calendarActivityKey);
											extras.putBoolean("callfromCalender", true);

											fragment.setArguments(extras);

											instance.mainFragmentActivity
													.pushFragments(fragment, true,
															true,false);

											if (dialog != null) {
												dialog.dismiss();
											}

										}
									});

									cancelButton
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v1) {
													if (dialog != null) {
														dialog.dismiss();
													}
												}
											});

									if (dialog != null && !getActivity().isFinishing())
										dialog.show();

								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}

					});

					ll_for_add_session.addView(SessionItem);

				}
			}

			final ScrollView scrollView1 = (ScrollView) rootView
					.findViewById(R.id.scrollView1);

			// scroll to the hour of the first session
			for (int ii = 0; ii < 25; ii++) {

				// Hour 0 scrolls to the top. Any other hour scrolls to (hours - 1) × 75dp, one row
				// above it, so hour 9 at density 2 gives 8 × 150 = 1200 pixels. Posting to a
				// Handler defers the scroll until after onCreateView returns.
				if (hours == ii) {
					if (ii == 0)
						scrollView1.smoothScrollTo(0, ii * 50);
					else {
						final int a = (ii - 1) * dpToPx(75);
						Handler mHandler = new Handler();
						mHandler.post(new Runnable() {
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

		/**
		 * Toggles the tapped activity on the phone calendar. With a stored id, it deletes that
		 * event and resets Activity_EventId to "0" for the key and event; otherwise it inserts an
		 * event from the session's name, location, startMils and endMils, and stores the new id.
		 */
		void onSessionCalendarClicked() {

			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());

			SQLiteDatabase db = edbc.open();
			try {

				TextView SessionStartMin = (TextView) clickedView
						.findViewById(R.id.start_minute);
				TextView SessionName = (TextView) clickedView
						.findViewById(R.id.session);
				TextView ActLocation = (TextView) clickedView
						.findViewById(R.id.location);

				final TextView ActivityKeyTextView = (TextView) clickedView
						.findViewById(R.id.activityKeyTextView);

				if (!EventId.equals("0"))// deleting the event
				{
					// code to delete
					try {
						int rows;
						// Before API 14, the delete uses the provider URI from
						// returnCalenderEventUri; from API 14 it uses CalendarContract.Events. The
						// id is appended either way.
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
							Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(EventId));
							rows = getActivity().getContentResolver().delete(eventUri, null, null);
						}
						else
						{
							Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
							rows = getActivity().getContentResolver().delete(deleteUri, null, null);

						}


						// The favourite is updated only when the provider reports a deleted row,
						// and the message appears only when the update changed a row.
						if (rows > 0) {

							ContentValues cv = new ContentValues();
							cv.put("Activity_EventId", "0");

							if (db.update("Activity_Favorite", cv,
									"Activity_Key = ? and "
											+ "Event_Key = ?",
									new String[] {
											ActivityKeyTextView
													.getText()
													.toString(), ekey }) > 0) {
								instance.showMessage(getActivity(), instance.AppResource
										.getValue("FAVORITE.PhoneCalendarRemovedTitle",
												"Removed!")
										+ "\n"
										+ instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage",
										"Removed from Phone Calendar"));
							}

						}

					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				} else {
					// code to Add
					String event_Id = null;
					try {

						// API 8 to 13 insert through the older URI with plain column names, and
						// API 14 and later through CalendarContract. Both target calendar id 1
						// with the UTC zone's display name.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							ContentValues event = new ContentValues();
							event.put("calendar_id", 1);
							event.put("title", SessionName.getText().toString());
							event.put("description", SessionName.getText().toString());
							event.put("eventLocation", ActLocation.getText().toString());
							event.put("dtstart", startMils);
							event.put("dtend", endMils);
							event.put("allDay", 1);// 0 for false, 1 for true
							event.put("eventStatus", 1);
							event.put("visibility", 1);
							event.put("hasAlarm", 1);
							event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
							Uri eventsUri = Uri.parse(returnCalenderEventUri());
							Uri url = getActivity().getContentResolver().insert(eventsUri, event);

							// The inserted row's URI ends with the new event id. A null URI throws
							// here, the exception is caught below, and nothing is stored.
							event_Id = url.getLastPathSegment();
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

							TimeZone tz = TimeZone.getTimeZone("UTC");

							ContentResolver cr = getActivity().getContentResolver();
							ContentValues values = new ContentValues();
							values.put(CalendarContract.Events.DTSTART, startMils);
							values.put(CalendarContract.Events.DTEND, endMils);
							values.put(CalendarContract.Events.TITLE,
									SessionName.getText().toString());
							values.put(CalendarContract.Events.DESCRIPTION,
									SessionStartMin.getText().toString() + " "
											+ ActLocation.getText().toString() + " "
											+ SessionName.getText().toString());
							values.put(CalendarContract.Events.CALENDAR_ID, 1);
							values.put(
									CalendarContract.Events.EVENT_TIMEZONE,
									tz.getDisplayName());
							Uri eventsUri = CalendarContract.Events.CONTENT_URI;
							Uri inserurl = cr.insert(eventsUri, values);
							event_Id = inserurl.getLastPathSegment();
						}

						if (event_Id != null) {

							ContentValues cv = new ContentValues();
							cv.put("Activity_EventId", event_Id);

							// The update matches on the activity key alone, so every row with that
							// key gets the new id.
							if (db.update("Activity_Favorite", cv,
									"Activity_Key = ?",
									new String[] { ActivityKeyTextView
											.getText()
											.toString() }) > 0) {

								instance.showMessage(getActivity(), instance.AppResource
										.getValue("FAVORITE.PhoneCalendarAddTitle",
												"Added!")
										+ "\n"
										+ instance.AppResource.getValue("FAVORITE.PhoneCalendarAddMessage",
										"Added to Phone Calendar"));
							}

						}

					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				}
				db.close();

			} catch (Exception e) {

				db.close();

				e.printStackTrace();
			}
		}

		/**
		 * The same toggle as onSessionCalendarClicked, applied to an agenda: it writes
		 * Agenda_EventId in Agenda_Favorite.
		 */
		private void onCalendarAgendaClicked() {

			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());

			SQLiteDatabase db = edbc.open();
			try {
				if (!EventId.equals("0"))// deleting the event
				{
					final TextView ActivityKeyTextView = (TextView) clickedView
							.findViewById(R.id.activityKeyTextView);

					int rows;
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
						Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(EventId));
						rows = getActivity().getContentResolver().delete(eventUri, null, null);
					}
					else
					{
						Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(EventId));
						rows = getActivity().getContentResolver().delete(deleteUri, null, null);
					}
					if (rows > 0) {
						ContentValues cv = new ContentValues();
						cv.put("Agenda_EventId", "0");

						if (db.update("Agenda_Favorite", cv,
								"Agenda_Key = ? and "
										+ "Event_Key = ?",
								new String[] { ActivityKeyTextView
										.getText()
										.toString(), ekey }) > 0) {
							instance.showMessage(getActivity(), instance.AppResource
									.getValue("FAVORITE.PhoneCalendarRemovedTitle",
											"Removed!")
									+ "\n"
									+ instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage",
									"Removed from Phone Calendar"));
						}
					}


				} else {

					TextView SessionName = (TextView) clickedView
							.findViewById(R.id.session);
					TextView ActLocation = (TextView) clickedView
							.findViewById(R.id.location);
					TextView SessionStartMin = (TextView) clickedView
							.findViewById(R.id.start_minute);

					final TextView ActivityKeyTextView = (TextView) clickedView
							.findViewById(R.id.activityKeyTextView);

					try {
						String event_Id = null;

						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							ContentValues event = new ContentValues();
							event.put("calendar_id", 1);
							event.put("title", SessionName.getText().toString());
							event.put("description", SessionName.getText().toString());
							event.put("eventLocation", ActLocation.getText().toString());
							event.put("dtstart", startMils);
							event.put("dtend", endMils);
							event.put("allDay", 1); // 0 for false, 1 for true
							event.put("eventStatus", 1);
							event.put("visibility", 1);
							event.put("hasAlarm", 1);
							event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
							Uri eventsUri = Uri.parse(returnCalenderEventUri());
							Uri url = getActivity().getContentResolver().insert(eventsUri, event);
							event_Id = url.getLastPathSegment();

						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							TimeZone tz = TimeZone.getTimeZone("UTC");

							ContentResolver cr = getActivity().getContentResolver();
							ContentValues values = new ContentValues();
							values.put(CalendarContract.Events.DTSTART, startMils);
							values.put(CalendarContract.Events.DTEND, endMils);
							values.put(CalendarContract.Events.TITLE,
									SessionName.getText().toString());
							values.put(CalendarContract.Events.DESCRIPTION,
									SessionStartMin.getText().toString()
											+ " "
											+ ActLocation.getText().toString()
											+ " "
											+ SessionName.getText().toString());
							values.put(CalendarContract.Events.CALENDAR_ID, 1);
							values.put(
									CalendarContract.Events.EVENT_TIMEZONE,
									tz.getDisplayName());

							Uri eventsUri = CalendarContract.Events.CONTENT_URI;

							Uri inserurl = cr.insert(eventsUri, values);


							event_Id = inserurl.getLastPathSegment();
						}


						if (event_Id != null) {
							ContentValues cv = new ContentValues();
							cv.put("Agenda_EventId", event_Id);

							// As for activities, the new id is stored by agenda key alone.
							if (db.update(
									"Agenda_Favorite",
									cv,
									"Agenda_Key = ?",
									new String[] { ActivityKeyTextView
											.getText()
											.toString() }) > 0) {
								instance.showMessage(getActivity(), instance.AppResource
										.getValue("FAVORITE.PhoneCalendarAddTitle",
												"Added!")
										+ "\n"
										+ instance.AppResource.getValue("FAVORITE.PhoneCalendarAddMessage",
										"Added to Phone Calendar"));

							}
						}

					} catch (NullPointerException e) {
						e.printStackTrace();
					}


				}
				db.close();

			} catch (Exception e) {

				db.close();

				e.printStackTrace();
			}

		}

		@Override
		public void onRequestPermissionsResult(int requestCode,
											   String permissions[], int[] grantResults) {
			// Request codes 1, 2 and 3 resume the custom-entry deletion, the agenda toggle and the
			// activity toggle. Each needs both results to be 0, which is PERMISSION_GRANTED. An
			// empty result array, as when the prompt is cancelled, does nothing.
			switch (requestCode) {
				case 1: {
					if (grantResults.length > 0) {

						if (grantResults[0] == 0 && grantResults[1] == 0) {
							onCustonScheduleOkClicked();

						} else {
							super.onRequestPermissionsResult(requestCode,
									permissions, grantResults);

						}
					}
					return;
				}
				case 2: {
					if (grantResults.length > 0) {

						if (grantResults[0] == 0 && grantResults[1] == 0) {
							onCalendarAgendaClicked();

						} else {
							super.onRequestPermissionsResult(requestCode,
									permissions, grantResults);

						}
					}
					return;
				}
				case 3: {
					if (grantResults.length > 0) {

						if (grantResults[0] == 0 && grantResults[1] == 0) {
							onSessionCalendarClicked();

						} else {
							super.onRequestPermissionsResult(requestCode,
									permissions, grantResults);

						}
					}
					return;
				}

			}
		}


		/**
		 * Deletes phone calendar event EventId. Only if a row was removed is the custom favourite
		 * deleted, matched by type "CF", event key, and the name and location shown on
		 * clickedView; a message is then shown.
		 */
		private void onCustonScheduleOkClicked() {

			try {
				final EventDataBaseConnect edbc = new EventDataBaseConnect(
						getActivity());

				SQLiteDatabase db = edbc.open();
				TextView SessionName = (TextView) clickedView
						.findViewById(R.id.session);
				TextView ActLocation = (TextView) clickedView
						.findViewById(R.id.location);

				int rows;
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Uri	DeleteEventsUri = Uri
							.parse(returnCalenderEventUri());
					Uri eventUri = ContentUris.withAppendedId(
							DeleteEventsUri, Long.parseLong(EventId));
					rows = getActivity().getContentResolver().delete(eventUri,
							null, null);

				}
				else {
					Uri deleteUri1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(EventId));
					rows = getActivity().getContentResolver().delete(deleteUri1,
						null, null);
				}
				if (rows > 0)// Removed from phone cal
				{
					if (db.delete(
							"Activity_Favorite",
							"Favorited_Type = ?" + " and "
									+ "Event_Key = ?" + " and "
									+ "Activity_Name = ?" + " and "
									+ "Location = ?",
							new String[] {"CF", ekey,
									SessionName.getText()
											.toString(),
									ActLocation.getText()
											.toString() }) > 0) {
						instance.showMessage(getActivity(), instance.AppResource
								.getValue("FAVORITE.PhoneCalendarRemovedTitle",
										"Removed!")
								+ "\n"
								+ instance.AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage",
								"Removed from Phone Calendar"));

					}

				}
				db.close();
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Converts dp to pixels with the display metrics; 75dp at density 2 is 150 pixels.
		 */
		public int dpToPx(float valueInDp) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					valueInDp, metrics);
		}
		/**
		 * API 7 and below use the "calendar" authority, and API 8 to 13 use
		 * "com.android.calendar". From API 14 it returns null; callers use it only below API 14.
		 */
		public String returnCalenderEventUri() {
			String UriEvent = null;
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
				UriEvent = "content://calendar/events";
			} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				UriEvent = "content://com.android.calendar/events";
			}
			return UriEvent;
		}
	}
}
