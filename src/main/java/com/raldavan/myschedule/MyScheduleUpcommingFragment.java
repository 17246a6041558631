/*
 * Shows one tab's list of sessions in a RecyclerView and lets the user toggle each session in and
 * out of a local "Activity_Favorite" table. Each toggle is mirrored as a device calendar event
 * with an optional reminder and, when the client is registered and online, posted to a sync URL. A
 * calendar-button tap passes a permission check and reaches addToFavrite, which either flips the
 * row's Activity_Is_Deleted_ flag or opens a reminder dialog whose answer is stored in
 * MinutesReminder before ReminderAfterAccept writes the event and the row. The fields ActClass and
 * isAdd carry the tapped item across the permission request, and db, opened in onCreateView and
 * closed in onDetach, serves the queries here. onCreateView also picks a starting scroll position
 * near the current hour and wires the parent fragment's search box to the adapter filter.
 */
package com.raldavan.myschedule;

import android.app.AlertDialog;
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

/**
 * Arguments must be set through newInstance before onCreate runs; SessionList mixes
 * ActivitiesClass entries with other objects, and this class reads only the ActivitiesClass
 * entries as sessions.
 */
public class MyScheduleUpcommingFragment extends Fragment {
	/**
	 * Static, so it points at the view created most recently by any instance.
	 */
	public static RecyclerView recycler_view_sessions = null;
	ArrayList<Object> SessionList = null;
	EventDataBaseConnect connect;
	String EventKey = null;
	String DataFilterKey = null;
	int CurrentTab;
	boolean ComeFromMap = false;
	/**
	 * Reminder lead time in minutes chosen in the dialog (10, 30, 60, 120 or 0); 0 means no alarm
	 * flag on the event and no reminder row.
	 */
	int MinutesReminder = 0;
	ApplicationResource AppResource = null;
	/**
	 * Connection from connect.open() in onCreateView; the queries in onResume, addToFavrite and
	 * the later part of ReminderAfterAccept run on it, so none of them can work before the view is
	 * created.
	 */
	SQLiteDatabase db = null;
	/**
	 * isAdd and ActClass hold the last calendar-button tap so onRequestPermissionsResult can
	 * replay it after the permission prompt returns.
	 */
	boolean isAdd = false;
	ActivitiesClass ActClass = null;

	UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener listItemsClickedListener = new UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener() {
		@Override
		public void onItemClicked(int pos, ActivitiesClass AC) {
			// The clicked position is stored in the host activity so onResume can refresh that one
			// row when the user comes back from the detail screen.
			MainFragmentsContainerActivity.mActivity.setClickedPos(pos);
			ActivityInfo fragmentDemo = new ActivityInfo();

			Bundle args = new Bundle();
			args.putString("ActivityKey", AC.getEAC_EventActivityKEY());
			args.putBoolean("ComeFromMap", ComeFromMap);
			args.putBoolean("isActivtyList", true);
			args.putString("DataFilterKey", DataFilterKey);
			fragmentDemo.setArguments(args);
			MainFragmentsContainerActivity.mActivity.pushFragments(fragmentDemo, true, true, false);

		}

		@Override
		public void onListLongPress(int pos, ActivitiesClass activitiesClass) {

		}

		@Override
		public void onCalendarButtonClicked(int pos, boolean isAdded, ActivitiesClass AC) {
			// Saved before the permission check because requestPermissions returns at once and the
			// answer arrives later in onRequestPermissionsResult, which reads these two fields.
			ActClass = AC;
			isAdd = isAdded;
			//checking runtime permissions are true android ≥ 6.0 api 23
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Both calendar permissions are needed because the flow inserts and deletes
				// events; below API 23 they are granted at install time, so the call goes straight
				// through.
				if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR)
						== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CALENDAR)
						== PackageManager.PERMISSION_GRANTED) {
					addToFavrite(isAdded, AC);
				} else {
					//ask the permissions from user
					requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR}, 1);
				}
			} else {
				addToFavrite(isAdded, AC);
			}
		}
	};
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	UpcomingAndMyScheduleListAdapter mAdapter = null;

	public MyScheduleUpcommingFragment() {
		// Required empty public constructor
	}

	/**
	 * The list is stored as a Serializable, so its elements must be serializable for the Bundle to
	 * be saved.
	 */
	public static MyScheduleUpcommingFragment newInstance(String EventKey, String DataFilterKey, ArrayList<Object> SessionList, int CurrentTab) {
		MyScheduleUpcommingFragment fragment = new MyScheduleUpcommingFragment();
		Bundle args = new Bundle();
		args.putSerializable("SessionList", SessionList);
		args.putString("EventKey", EventKey);
		args.putString("DataFilterKey", DataFilterKey);
		args.putInt("CurrentTab", CurrentTab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Refreshes only the row the user last opened, since its state may have changed on the
			// detail screen; a position past the end of the list throws into the outer catch and
			// leaves the list unchanged.
			int itemPosition = MainFragmentsContainerActivity.mActivity.getClickedPos();
			if (SessionList.size() <= 0)
				return;
			if (!(SessionList.get(itemPosition) instanceof ActivitiesClass))
				return;
			try {
				Cursor Check = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
						new String[]{((ActivitiesClass) SessionList.get(itemPosition)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
				// A matching row with Activity_Is_Deleted_ "0" means the item is in the schedule;
				// any other value, or no row, means it is not. Example: a row ("A1", "1") shows
				// the item as not added.
				if (Check.getCount() > 0) {
					Check.moveToFirst();
					if (Check.getString(1).equalsIgnoreCase("0")) {
						((ActivitiesClass) SessionList.get(itemPosition)).setAddedToMySchedule(true);
					} else {
						((ActivitiesClass) SessionList.get(itemPosition)).setAddedToMySchedule(false);
					}
				} else {
					((ActivitiesClass) SessionList.get(itemPosition)).setAddedToMySchedule(false);
				}
				Check.close();

				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				((ActivitiesClass) SessionList.get(itemPosition)).setAddedToMySchedule(false);
				// On any failure in the lookup the item is shown as not added.
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments every field keeps its default and SessionList stays null, while
		// onCreateView needs it non-null.
		if (getArguments() != null) {

			SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
			EventKey = getArguments().getString("EventKey");
			DataFilterKey = getArguments().getString("DataFilterKey");
			CurrentTab = getArguments().getInt("CurrentTab");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				// Replays the saved tap only when both results are granted; index 0 is
				// READ_CALENDAR and index 1 WRITE_CALENDAR, in the order of the request array.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						addToFavrite(isAdd, ActClass);
					} else {
						// On a denial nothing is written and the item keeps its current state.
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
		}
	}


	/**
	 * Called from the reminder dialogs after MinutesReminder is set. It logs an analytics event
	 * and works out the Activity_Date string to store. Then it either inserts a calendar event, an
	 * optional reminder and a fresh favorite row, or, when a live row already has an event id,
	 * deletes that calendar event and sets the stored id to "0". Each successful path ends with
	 * the "added" toast and the item marked as added.
	 */
	public void ReminderAfterAccept(ActivitiesClass AC) {
		try {
			String Countly_EAC_Date = "";
			// The sign in the date string tells NetworkCheck how to parse it; analytics failures
			// are caught here so they never stop the calendar work below.
			if (AC.getEAC_Date().contains("-")) {
				Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "MM/dd/yyyy");
			} else {
				Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "MM/dd/yyyy");
			}
			countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), AC.getEAC_ActivityName(), AC.getEAC_EventActivityKEY(), Countly_EAC_Date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long startMillis = 0;
		long endMillis = 0;

		// date_ starts as the session's raw date and can be replaced by a raw date string already
		// stored for this event on the same day, so rows added for one day share one stored
		// Activity_Date value.
		String date_ = AC.getEAC_Date();
		try {
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

			String sign = "";
			// This local connection hides the field db only inside this try block; the queries in
			// the next block use the field again.
			SQLiteDatabase db = new EventDataBaseConnect(getActivity()).open();

			Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Date"},
					"Event_Key = ?", new String[]{EventKey}, null, null, null);
			c.moveToFirst();
			// With no favorite rows for this event the raw date is kept, and the loop below does
			// not run.
			if (c.getCount() <= 0) {
				date_ =  AC.getEAC_Date();
			} else {

				if (date_.contains("-")) {
					sign = "-";
				} else if (date_.contains("+")) {
					sign = "+";
				}


				if (sign.equals("-")) {
					// The milliseconds are the text between "(" and the last "-". Example: a value
					// containing "(1500000000000-0400)" gives "1500000000000", which is formatted
					// as "MMMM dd, yyyy" in the device zone for comparison.
					int idx1 = date_.indexOf("(");
					if (idx1 == -1) {
						idx1 = date_.indexOf("(-");
					}
					int idx2 = date_.lastIndexOf("-");
					String s = date_.substring(idx1 + 1, idx2);
					date_ = DateFormat.format(new Date(Long.valueOf(s)));
				} else if (sign.equals("+")) {
					// Here the offset follows a "+", so the number ends at the first "+".
					int idx1 = date_.indexOf("(");
					int idx2 = date_.indexOf("+");
					String s = date_.substring(idx1 + 1, idx2);
					date_ = DateFormat.format(new Date(Long.valueOf(s)));
				}
			}
			boolean temp=false;
			long l;
			// Walks the stored dates in cursor order; c was moved to the first row above and each
			// pass advances it once at the end, so an early break leaves it on the matching row,
			// whose raw string is then reused.
			for (int j = 0; j <c.getCount() ; j++) {
				String CalDate = c.getString(0);
				sign = "";
				if (CalDate.contains("-")) {
					sign = "-";
				} else if (CalDate.contains("+")) {
					sign = "+";
				}
				if (sign.equals("-")) {

					int idx1 = CalDate.indexOf("(");
					if (idx1 == -1) {
						idx1 = CalDate.indexOf("(-");
					}
					int idx2 = CalDate.lastIndexOf("-");
					l = Long.valueOf(CalDate.substring(idx1 + 1, idx2));
					CalDate = DateFormat.format(new Date(l));
				} else if (sign.equals("+")) {
					int idx1 = CalDate.indexOf("(");
					int idx2 = CalDate.indexOf("+");
					l = Long.valueOf(CalDate.substring(idx1 + 1, idx2));
					CalDate = DateFormat.format(new Date(l));
				} else {
					// Stored values with neither sign are taken as plain millisecond numbers.
					l = Long.valueOf(CalDate);
					CalDate = DateFormat.format(new Date(l));
				}
				if (date_.equals(CalDate)) {
					date_ = c.getString(0);
					temp=true;
					break;
				}
				c.moveToNext();
			}

			// Without a match the session's own raw date is restored in place of the formatted
			// value, which was only used for comparison.
			if (!temp){
				date_=AC.getEAC_Date();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Final copy because ActivityDate_ is read in the separate try block below.
		final String ActivityDate_ = date_;

		try {
			// This format parses the "UTC" strings in UTC. Copying the device-zone fields into a
			// fresh Calendar keeps the same instant and only drops the seconds and milliseconds.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date dd = df.parse(AC.getStartDateTimeUTC());
			Calendar cal = Calendar.getInstance();
			cal.setTime(dd);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			Calendar beginTime = Calendar.getInstance();
			beginTime.set(year, month, day, hour, min);
			startMillis = beginTime.getTimeInMillis();

			// The end time goes through the same steps; a parse failure on either string jumps to
			// the last catch, so nothing is written.
			Calendar endTime = Calendar.getInstance();
			Date ed = df.parse(AC.getEndDateTimeUTC());
			Calendar Endcal = Calendar.getInstance();
			Endcal.setTime(ed);
			int Eyear = Endcal.get(Calendar.YEAR);
			int Emonth = Endcal.get(Calendar.MONTH);
			int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
			int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
			int Emin = Endcal.get(Calendar.MINUTE);
			endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
			endMillis = endTime.getTimeInMillis();

			// A non-null Activity_EventId on a row still in the schedule means a calendar event was
			// already recorded for this session. That sends the flow to the replace branch instead
			// of inserting a new event.
			Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
					new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
			// On an empty cursor moveToFirst simply returns false; the count check below guards
			// the reads.
			c_ser.moveToFirst();
			String Event_Id1 = null;
			Uri DeleteEventsUri;
			if (c_ser.getCount() > 0) {
				Event_Id1 = c_ser.getString(0);
				// A row flagged as removed counts as having no event id, so re-adding the session
				// creates a new calendar event.
				if (!"0".equals(c_ser.getString(1))) {
					Event_Id1 = null;
				}
			}
			if (Event_Id1 == null) {
				// API 8 to 13 use the older provider URI with raw column names; API 7 and below
				// match neither branch, so Event_Id1 stays null and nothing is written.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					ContentValues event = new ContentValues();
					// Calendar id 1 is written as is, and only this path marks the event as
					// all-day.
					event.put("calendar_id", 1);
					event.put("title", AC.getEAC_ActivityName().trim());
					event.put("description", AC.getEAC_ActivityName().trim());
					event.put("eventLocation", AC.getELR_Name());
					event.put("dtstart", startMillis);
					event.put("dtend", endMillis);
					event.put("allDay", 1);
					event.put("eventStatus", 1);
					event.put("visibility", 1);
					if (MinutesReminder != 0) {
						event.put("hasAlarm", 1);
					}
					// The time zone column gets the display name of UTC, as on the newer path.
					event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

					Uri eventsUri = Uri.parse(returnCalenderEventUri());
					// The new event's id is the last path segment of the row URI the insert
					// returns.
					Event_Id1 = getActivity().getContentResolver().insert(eventsUri, event).getLastPathSegment();
				} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

					TimeZone tz = TimeZone.getTimeZone("UTC");
					ContentResolver cr = getActivity().getContentResolver();
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Events.DTSTART, startMillis);
					values.put(CalendarContract.Events.DTEND, endMillis);
					values.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
					values.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + AC.getELR_Name().trim() + " " + AC.getEAC_ActivityName().trim());
					values.put(CalendarContract.Events.CALENDAR_ID, 1);
					values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
					if (MinutesReminder != 0) {
						values.put(CalendarContract.Events.HAS_ALARM, 1);
					}

					Uri eventsUri = CalendarContract.Events.CONTENT_URI;
					Event_Id1 = cr.insert(eventsUri, values).getLastPathSegment();
				}
				// Event_Id1 is null here only on API 7 and below, so the reminder and the row are
				// written only after an event insert.
				if (Event_Id1 != null) {
					Uri REMINDERS_URI;
					if (MinutesReminder != 0) {
						if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
						} else {
							REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
						}

						ContentValues values = new ContentValues();
						// The reminder row points at the new event id and uses method 1 with the
						// minute lead from the dialog, e.g. 30 for "30 minutes".
						values.put("event_id", Event_Id1);
						values.put("method", 1);
						values.put("minutes", MinutesReminder);

						getActivity().getContentResolver().insert(REMINDERS_URI, values);
					}
					// Builds a complete replacement row; optional columns are left out when their
					// source value is null.
					ContentValues cv = new ContentValues();
					cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
					cv.put("Activity_Name", AC.getEAC_ActivityName().trim());
					if (ActivityDate_ != null) {
						cv.put("Activity_Date", ActivityDate_);
					}
					if (AC.getELR_Name() != null) {
						cv.put("Location", AC.getELR_Name());
					}
					if (AC.getEAC_StartTime() != null) {
						cv.put("Activity_Stime", AC.getEAC_StartTime());
					}
					if (AC.getEAC_EndTime() != null) {
						cv.put("Activity_Etime", AC.getEAC_EndTime());
					}
					cv.put("Activity_EventId", Event_Id1);
					cv.put("Event_Key", EventKey);
					cv.put("Activity_imagepath", AC.getEAC_Imagepath());
					ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
					// The two settings are stored as the strings "true" or "false".
					cv.put("ImageFlag", ActModel.getActivitySetting().isSAC_DisplayListImage() + "");
					cv.put("Default_ImageFlag", ActModel.getActivitySetting().isSAC_DisplayListDefaultImage() + "");

					// Sync flag "1" and deleted flag "0" are the same values addToFavrite writes
					// for a changed row and a live row.
					cv.put("Activity_Sync_Flag", "1");
					cv.put("Activity_Is_Deleted_", "0");
					try {
						cv.put("Favorited_Type", "AF");
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (AC.getPresenterlistString() != null) {
						cv.put("A_PresenterName", AC.getPresenterlistString());
					} else {
						cv.put("A_PresenterName", "");
					}
					try {
						// Deleting first means the insert below leaves a single row for this
						// activity and event pair; a failed delete is ignored.
						db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
					} catch (Exception e) {
					}
					// insert returns the new row id, or -1 on failure, so the sync, the toast and
					// the check mark follow only a stored row.
					if (db.insert("Activity_Favorite", null, cv) > 0) {
						// The sync runs only when a client registration exists and the network
						// check passes; otherwise the change stays local with its sync flag set.
						if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
							syncSchedule(false, AC);
						}
						// The stored message may contain "{MENU_NAME}", which is replaced by the
						// configured name of the schedule menu; the fallback text already includes
						// that name.
						String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
						showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
						AC.setAddedToMySchedule(true);
						mAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// Reached when a live row already holds an event id, including the value "0" this
				// branch writes.
				int rows;
				String messageshow;
				// delete the existing calendar event
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					DeleteEventsUri = Uri.parse(returnCalenderEventUri());
					// The stored id goes through Long.parseLong, so a non-numeric id throws and
					// the last catch ends the call.
					Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
					rows = getActivity().getContentResolver().delete(eventUri, null, null);
				} else {
					Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
					rows = getActivity().getContentResolver().delete(deleteUri, null, null);
				}
				// rows counts deleted calendar events; it is zero when the stored id matches no
				// event.
				if (rows > 0) {

					ContentValues cv = new ContentValues();
					// Only the id is reset to "0" after the event is deleted; the row itself stays
					// live.
					cv.put("Activity_EventId", "0");

					long countinsert = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
					if (countinsert > 0) {
						if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
							syncSchedule(false, AC);
						}
						messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
						showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
						AC.setAddedToMySchedule(true);
						mAdapter.notifyDataSetChanged();
					}

				} else {
					// Even when no event was deleted the row is left unchanged and the same
					// "added" result is shown.
					if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
						syncSchedule(false, AC);
					}
					messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
					AC.setAddedToMySchedule(true);
					mAdapter.notifyDataSetChanged();
				}
				c_ser.close();
			}

		} catch (Exception e) {


		}
	}

	/**
	 * Runs in the background; the JSON is built on the calling thread first, and any exception
	 * while building it or starting the task is swallowed.
	 */
	private void syncSchedule(boolean isDeleted, ActivitiesClass AC) {
		try {
			new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted, AC), false).execute(ApplicationClass.syncUrl);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds an object with EventKey, UserProfileKey and a Schedules array. The one schedule built
	 * from AC is sent only when the helper reports no pending schedules; otherwise the helper's
	 * array takes its place. Example: with two pending rows for the event, those two are sent and
	 * the object for AC is not added.
	 */
	private String prepareJsonSchedule(boolean isDeleted, ActivitiesClass AC) {
		JSONObject jObjMain = new JSONObject();
		JSONObject jObj;
		String strDate = "";
		JSONArray jArray = new JSONArray();
		try {
			jObjMain.put("EventKey", EventKey);
			jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
			jObj = new JSONObject();
			jObj.put("LocalKey", AC.getEAC_EventActivityKEY());
			// The sign in the date picks the parse mode; a date with neither sign is passed with
			// an empty sign.
			if (AC.getEAC_Date().contains("-")) {
				strDate = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "yyyy-MM-dd");
			} else if (AC.getEAC_Date().contains("+")) {
				strDate = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "yyyy-MM-dd");
			} else {
				strDate = NetworkCheck.getDateStringInStringFormat("", AC.getEAC_Date(), "yyyy-MM-dd");
			}

			jObj.put("ScheduleDate", strDate);
			jObj.put("ScheduleEndTime", AC.getEAC_EndTime());
			try {
				jObj.put("ScheduleLocationDescription", AC.getELR_Name());
			} catch (Exception e) {
				jObj.put("ScheduleLocationDescription", "");
				e.printStackTrace();
			}
			jObj.put("ScheduleName", AC.getEAC_ActivityName());
			jObj.put("ScheduleStartTime", AC.getEAC_StartTime());
			jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
			// isDeleted is true only for removals in addToFavrite; ReminderAfterAccept always
			// passes false.
			jObj.put("DeleteFlag", isDeleted);
			if (CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), EventKey) > 0)
				jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
			else
				jArray.put(jObj);
			jObjMain.put("Schedules", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObjMain.toString();
	}


	/**
	 * Shows the text as a long toast in the centre of the screen.
	 */
	public void showMessage(Context c, String msg) {
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Picks the older provider URI by API level: 7 and below use the old authority, 8 to 13 the
	 * com.android.calendar one, and 14 and up get null because callers use CalendarContract there.
	 */
	public String returnCalenderEventUri() {
		String UriEvent = null;

		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			UriEvent = "content://calendar/events";
		} else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			UriEvent = "content://com.android.calendar/events";
		}
		return UriEvent;
	}

	/**
	 * flagDelete is the item's current "added" state from the adapter. true toggles the existing
	 * row's Activity_Is_Deleted_ (removing the item, or restoring it and then asking for a
	 * reminder). false goes straight to the reminder dialog and lets ReminderAfterAccept create
	 * the row.
	 */
	private void addToFavrite(Boolean flagDelete, ActivitiesClass AC) {

		if (flagDelete) {

			Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Favorited_Type"},
					"Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
			cursor.moveToFirst();
			try {
				// Whenever the row has an event id, the calendar event is deleted before the
				// deleted flag is checked; a read failure is printed and the toggle still goes
				// ahead.
				if (cursor.getCount() > 0 && cursor.getString(0) != null) {

					// Rows of type "RF" cannot be removed here: the user gets an alert and nothing
					// changes. "AF" is the type ReminderAfterAccept writes.
					if (cursor.getString(1).equalsIgnoreCase("RF")) {

						cursor.close();

						NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
						return;
					}
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
						Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
						// On the older path an id of "0" skips the delete call.
						if (!cursor.getString(0).equals("0"))
							getActivity().getContentResolver().delete(eventUri, null, null);
					} else {
						Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
						getActivity().getContentResolver().delete(deleteUri, null, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final ActivitiesClass AC_ = AC;
			// Stays false when there is no row; the update below then matches nothing, and the
			// method ends without a message.
			boolean isDeletedCurrentVal = false;
			try {
				Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
				c_ser.moveToFirst();

				if (c_ser.getCount() > 0) {
					if (c_ser.getString(0).equalsIgnoreCase("0")) {
						isDeletedCurrentVal = false;
					} else {
						isDeletedCurrentVal = true;
					}
				}
				c_ser.close();
			} catch (Exception e) {
			}

			long del = 0;
			ContentValues cv;
			try {
				cv = new ContentValues();
				cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
				cv.put("Event_Key", EventKey);
				boolean isDeleted = isDeletedCurrentVal;
				// Flips the flag: "0" becomes "1" (removal) and any other value becomes "0"
				// (restore). Example: a row at "1" is restored to "0" and the reminder dialog
				// opens.
				if (!isDeleted) {
					cv.put("Activity_Is_Deleted_", "1");

				} else {
					cv.put("Activity_Is_Deleted_", "0");
				}
				cv.put("Activity_Sync_Flag", "1");

				del = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ",
						new String[]{EventKey, AC.getEAC_EventActivityKEY()});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Nothing more happens when no row was updated, as for an item that has no favorite
			// row.
			if (del > 0) {
				// isDeletedCurrentVal holds the value from before the update, so false here means
				// the item was just removed.
				if (!isDeletedCurrentVal) {

					if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

						syncSchedule(true, AC);
					}

					String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
					AC.setAddedToMySchedule(false);
					mAdapter.notifyDataSetChanged();
				} else {

					// A restore asks for a reminder; ReminderAfterAccept then finds a live row
					// and, if it still holds an event id, takes its delete-and-reset branch
					// instead of inserting a new event.
					final CharSequence[] items =
							{
									"10 Minutes",
									"30 minutes",
									"1 hour",
									"2 hours",
									"No Reminder"
							};
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View titleView = inflater.inflate(R.layout.custom_title, null);
					TextView title_text = (TextView) titleView.findViewById(R.id.txtCustomTitle);
					title_text.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
					builder.setCustomTitle(titleView);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// The item index maps to minutes: 0→10, 1→30, 2→60, 3→120, 4→0 (no
							// reminder); each choice then calls ReminderAfterAccept with the
							// captured item.
							switch (item) {
								case 0:
									MinutesReminder = 10;
									ReminderAfterAccept(AC_);
									break;
								case 1:
									MinutesReminder = 30;
									ReminderAfterAccept(AC_);
									break;
								case 2:
									MinutesReminder = 60;
									ReminderAfterAccept(AC_);
									break;
								case 3:
									MinutesReminder = 120;
									ReminderAfterAccept(AC_);
									break;
								case 4:
									MinutesReminder = 0;
									ReminderAfterAccept(AC_);
									break;
							}
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
			// Closes the first cursor; the "RF" branch closes it before its early return.
			cursor.close();

		} else {
			// The same five choices and minute values as the restore dialog above.
			final CharSequence[] items =
					{
							"10 Minutes",
							"30 minutes",
							"1 hour",
							"2 hours",
							"No Reminder"
					};

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View titleView = inflater.inflate(R.layout.custom_title, null);
			TextView title_text = (TextView) titleView.findViewById(R.id.txtCustomTitle);
			title_text.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
			builder.setCustomTitle(titleView);
			// Final copy so the click listener can capture the item.
			final ActivitiesClass AC_ = AC;
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
						case 0:
							MinutesReminder = 10;
							ReminderAfterAccept(AC_);
							break;
						case 1:
							MinutesReminder = 30;
							ReminderAfterAccept(AC_);
							break;
						case 2:
							MinutesReminder = 60;
							ReminderAfterAccept(AC_);
							break;
						case 3:
							MinutesReminder = 120;
							ReminderAfterAccept(AC_);
							break;
						case 4:
							MinutesReminder = 0;
							ReminderAfterAccept(AC_);
							break;
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sets up what the other methods rely on: resources, analytics, menu names, the shared db,
		// and the adapter, which receives listItemsClickedListener.
		View SessionView = inflater.inflate(R.layout.fragment_my_schedule_upcomming, container, false);
		AppResource = ApplicationResource.getInstance(getActivity());
		// The flag is read on each view creation, and ComeFromMap is passed on to the detail
		// screen.
		if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
			ComeFromMap = true;
		} else {
			ComeFromMap = false;
		}
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
		connect = new EventDataBaseConnect(getActivity());
		db = connect.open();
		recycler_view_sessions = (RecyclerView) SessionView.findViewById(R.id.recycler_view_sessions);
		mAdapter = new UpcomingAndMyScheduleListAdapter(getActivity(), EventKey, listItemsClickedListener, SessionList, SessionView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recycler_view_sessions.setLayoutManager(mLayoutManager);
		recycler_view_sessions.setItemAnimator(new DefaultItemAnimator());
		recycler_view_sessions.setAdapter(mAdapter);
		// Today's date in the same pattern used for each session below, so the strings compare
		// directly, ignoring case.
		CharSequence currDate = android.text.format.DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());

		int positiontoscroll = 0;
		int DatePos = 0;
		for (int ii = 0; ii < SessionList.size(); ii++) {

			try {
				if (SessionList.get(ii) instanceof ActivitiesClass) {
					ActivitiesClass AC = (ActivitiesClass) SessionList.get(ii);
					String dd;
					if (AC.getEAC_Date().contains("-")) {
						dd = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
					} else {
						dd = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
					}
					if (currDate.toString().equalsIgnoreCase(dd)) {
						// DatePos keeps the first of today's items, and positiontoscroll the first
						// whose start hour equals the current hour.
						if (DatePos == 0) {
							DatePos = ii;
						}
						// Times are expected in "hh:mm AM" form; joined and split on spaces they
						// give start clock, start AM/PM, end clock and, if present, end AM/PM.
						// Example: "09:30 AM" and "01:15 PM" give SH 9 and EH 13.
						String tiles = AC.getEAC_StartTime() + " " + AC.getEAC_EndTime();
						String[] Hour = tiles.split(" ");
						// The regex strips leading zeros but keeps a lone "0", so "09" parses as 9
						// and "00" as 0.
						int SH = Integer.parseInt(Hour[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
						int EH = Integer.parseInt(Hour[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));

						// 12 PM stays 12; AM hours are not changed, so a 12 AM start gives SH 12.
						if (Hour[1].equals("PM") && SH != 12) {
							SH += 12;
						}
						if (Hour.length == 4 && Hour[3].equals("PM") && EH != 12) {
							EH += 12;
						}
						// getCurrentHour returns 0 to 23 in the device zone, matching SH in its
						// 24-hour form.
						if (getCurrentHour() == SH) {
							positiontoscroll = ii;
							break;
						}


					}
				}
			} catch (Exception e) {
				// A badly formatted entry is skipped and the scan goes on.
				e.printStackTrace();
			}
		}

		try {
			// A position saved by the host activity comes first, then the current-hour item, then
			// today's first item; position 0 needs no scroll and is never passed.
			if (MainFragmentsContainerActivity.mActivity.getReturnPos() > 0) {
				mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
			} else {
				if (positiontoscroll > 0) {
					mLayoutManager.scrollToPositionWithOffset(positiontoscroll, 0);
				} else if (DatePos > 0) {
					mLayoutManager.scrollToPositionWithOffset(DatePos, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The search box belongs to the parent fragment's view, so this fragment must be a child
		// whose parent view already exists.
		final EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
		// Re-applies any query already typed, because the new adapter starts unfiltered.
		if (!TextUtils.isEmpty(ed_search.getText().toString())) {
			mAdapter.getFilter().filter(ed_search.getText().toString());
		}
		TextView txt_noupcomming = (TextView) SessionView.findViewById(R.id.txt_noupcomming);
		// The empty-list text appears only on tab 0.
		if (SessionList.size() <= 0 && CurrentTab == 0) {
			txt_noupcomming.setVisibility(View.VISIBLE);
			txt_noupcomming.setText("There is nothing upcoming within 4 hours");

		} else {
			txt_noupcomming.setVisibility(View.GONE);
		}

		final ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
		ed_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// actionId is also compared with KeyEvent.KEYCODE_ENTER; returning false lets the
				// editor's default handling run after filtering.
				if (actionId == EditorInfo.IME_ACTION_DONE ||
						actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager inputManager =
							(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Needs a focused view in the activity to get the window token.
					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					mAdapter.getFilter().filter(ed_search.getText().toString());
				}
				return false;
			}
		});
		ed_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The clear button shows only while the box has text; all three callbacks hide it
				// for an empty box, and onTextChanged also shows it.
				if (ed_search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (ed_search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				} else {
					clearButtion.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (ed_search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				}
			}
		});

		clearButtion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter is reset here because the text watcher only toggles the button and
				// never filters.
				mAdapter.getFilter().filter("");
				ed_search.setText("");
			}
		});
		return SessionView;
	}

	@SuppressWarnings("deprecation")
	public int getCurrentHour() {
		// java.sql.Time extends java.util.Date, so getHours gives the hour from 0 to 23 in the
		// device's default zone.
		Time c = new Time(System.currentTimeMillis());

		return c.getHours();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Closes the connection opened in onCreateView; any failure, such as connect being null
		// when no view was created, is printed and ignored.
		try {
			connect.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
