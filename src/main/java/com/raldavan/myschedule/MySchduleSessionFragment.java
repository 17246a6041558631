/*
 * Shows one tab of sessions in a list, scrolls it to the session that matches today and the
 * current hour, and wires the parent fragment's search box to the adapter's filter. Each list
 * row's calendar button leads to onCalendarButtonClicked, which checks the calendar permissions
 * (replaying the request from ActClass/isAdd after the grant) and then calls addToFavrite.
 * addToFavrite either flips the Activity_Is_Deleted_ flag of the session's Activity_Favorite row
 * or asks for a reminder length, which ReminderAfterAccept uses to create or remove the device
 * calendar event and the favorite row. After a change, the session's flag and the adapter are
 * updated, and the schedule is posted through syncSchedule when the client is registered and
 * online. db is opened in onCreateView and closed in onDetach, so every query here needs the view
 * to have been created.
 */
package com.raldavan.myschedule;

import android.Manifest;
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
 * Runs inside MainFragmentsContainerActivity and reads its static mActivity for clicked and return
 * positions. It needs a parent fragment whose view holds the ed_search field and the clearButtion
 * button.
 */
public class MySchduleSessionFragment extends Fragment {

    /**
     * Static, so it holds the RecyclerView of whichever instance last ran onCreateView, not
     * necessarily this one's.
     */
    public static RecyclerView recycler_view_sessions = null;
    /**
     * Holds mixed objects. Only ActivitiesClass elements are session rows; the resume and scroll
     * logic skips any other element type.
     */
    ArrayList<Object> SessionList = null;
    /**
     * EventKey is the second key, beside the activity key, in every Activity_Favorite query and
     * write in this class.
     */
    String EventKey = null, DataFilterKey = null;
    /**
     * Set in onCreateView when the application's flagUserComeFrom equals "MAP", and forwarded to
     * ActivityInfo when a row is opened.
     */
    boolean ComeFromMap = false;
    /**
     * Set by the reminder dialog just before ReminderAfterAccept runs. Zero means the event gets
     * no HAS_ALARM flag and no reminder row.
     */
    int MinutesReminder = 0;

    ApplicationResource AppResource = null;
    /**
     * The shared connection for all Activity_Favorite reads and writes. It is assigned in
     * onCreateView and closed in onDetach.
     */
    SQLiteDatabase db = null;
    /**
     * isAdd and ActClass keep the pending calendar request while the permission dialog is open, so
     * onRequestPermissionsResult can replay it.
     */
    boolean isAdd = false;
    ActivitiesClass ActClass = null;

    /**
     * The adapter calls these callbacks for row taps, long presses and calendar-button taps.
     */
    SessionListAdapter.OnListItemsClickedListener listItemsClickedListener = new SessionListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int pos, ActivitiesClass AC) {
            // The position is stored on the activity so that onResume, after returning from
            // ActivityInfo, can refresh just that row's schedule state.
            MainFragmentsContainerActivity.mActivity.setClickedPos(pos);
            Fragment fragment = new ActivityInfo();
            Bundle extras = new Bundle();
            extras.putString("ActivityKey", AC.getEAC_EventActivityKEY());
            extras.putBoolean("ComeFromMap", ComeFromMap);
            extras.putBoolean("isActivtyList", true);
            extras.putString("DataFilterKey", DataFilterKey);
            fragment.setArguments(extras);
            // Opens the session detail. The boolean flags are passed through to pushFragments
            // unchanged.
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
        }

        @Override
        public void onListLongPress(int pos, ActivitiesClass AC) {

        }

        // isAdd is handed to addToFavrite as flagDelete. True takes the toggle-existing-row path,
        // and false goes straight to the reminder dialog.
        @Override
        public void onCalendarButtonClicked(int pos, boolean isAdd, ActivitiesClass AC) {
            ActClass = AC;
            MySchduleSessionFragment.this.isAdd = isAdd;
            // Calendar permissions are checked at runtime only on API 23 and up. Older versions
            // grant them at install, so the action runs at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                    // Requesting through the fragment routes the answer to this fragment's
                    // onRequestPermissionsResult under request code 1.
                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);

                } else {
                    addToFavrite(isAdd, AC);
                }
            } else {
                addToFavrite(isAdd, AC);
            }
        }
    };

    /**
     * countlyAnalytics and menuobject are fetched in onCreateView. ReminderAfterAccept and
     * addToFavrite read them for analytics and for menu names in the toasts.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Read only to decide whether an empty list shows the no-results message; that happens only
     * when the value is 1.
     */
    int CurrentTab;

    public MySchduleSessionFragment() {
        // Required empty public constructor
    }

    /**
     * SessionList travels in the arguments as a Serializable, so its elements must be serializable
     * for the arguments to be saved with the fragment state.
     */
    public static MySchduleSessionFragment newInstance(String EventKey,
                                                       String DataFilterKey, ArrayList<Object> SessionList, int CurrentTab) {
        MySchduleSessionFragment fragment = new MySchduleSessionFragment();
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
            // A stale position beyond the list throws IndexOutOfBoundsException, which the outer
            // catch swallows, and the list is then left as it was.
            int itemPosition = MainFragmentsContainerActivity.mActivity.getClickedPos();
            if (SessionList.size() <= 0)
                return;
            // Rows that are not sessions have no favorite state to refresh.
            if (!(SessionList.get(itemPosition) instanceof ActivitiesClass)) {
                return;
            }
            try {
                // Looks up the favorite row for this activity within this event.
                // Activity_Is_Deleted_ "0" marks a row that is currently on the schedule.
                Cursor Check = db.query("Activity_Favorite", new String[]{
                                "Activity_Key", "Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{((ActivitiesClass) SessionList.get(itemPosition)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                // A missing row or a flag other than "0" both mean the session is not on the
                // schedule.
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
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            case 1: {

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(isAdd, ActClass);
                    } else {
                        // On denial the result goes to the base class and the pending request is
                        // dropped, so the user sees no change.
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }

                }
                // An empty grantResults array, which happens when the request is cancelled, also
                // ends here without action.
                return;
            }

        }
    }


    /**
     * Runs after a reminder choice. It sends an analytics event, picks the date string to store,
     * converts the session's UTC start and end to local calendar times, and then either inserts a
     * calendar event plus favorite row or deletes the linked event.
     */
    public void ReminderAfterAccept(ActivitiesClass AC) {
        try {
            String Countly_EAC_Date = "";
            // A date containing "-" is passed with the "-" sign and any other date with "+". The
            // result in MM/dd/yyyy is used only as an analytics field.
            if (AC.getEAC_Date().contains("-"))
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "MM/dd/yyyy");
            else
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "MM/dd/yyyy");
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),
                    getResources().getString(R.string.action_mark_fav),
                    AC.getEAC_ActivityName(),
                    AC.getEAC_EventActivityKEY(),
                    Countly_EAC_Date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If another favorite of the same event falls on the same calendar day, its stored
        // Activity_Date string is reused, so favorites of one day share one date string.
        String date_ = AC.getEAC_Date();
        try {
            // Both sides are reduced to this day-level format before comparison, so differing
            // times or offsets within the same day still match.
            SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

            // The local db declared here lives only inside this try block. The later
            // Activity_Favorite queries in this method use the fragment's db field.
            EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = connect.open();

            Cursor c = db.query("Activity_Favorite",
                    new String[]{"Activity_Date"},
                    "Event_Key = ?",
                    new String[]{EventKey}, null, null, null);
            // The loop below reads the current row before advancing, so the cursor has to start on
            // the first row.
            c.moveToFirst();

            // With no favorites for this event yet, the session's own date is stored as it is.
            if (c.getCount() <= 0)
                date_ = AC.getEAC_Date();
            else {
                String sign1 = "";
                if (date_.contains("-")) sign1 = "-";
                else if (date_.contains("+")) sign1 = "+";
                if (sign1.equals("-")) {
                    int idx1 = date_.indexOf("(");
                    if (idx1 == -1)
                        idx1 = date_.indexOf("(-");

                    int idx2 = date_.lastIndexOf("-");

                    // The text between "(" and the offset sign is read as epoch milliseconds. For
                    // a value like "(1500000000000+0000)", s becomes "1500000000000".
                    String s = date_.substring(idx1 + 1, idx2);
                    date_ = DateFormat.format(new java.util.Date(Long.valueOf(s)));
                } else if (sign1.equals("+")) {
                    int idx1 = date_.indexOf("(");
                    int idx2 = date_.indexOf("+");

                    String s = date_.substring(idx1 + 1, idx2);
                    date_ = DateFormat.format(new java.util.Date(Long.valueOf(s)));
                }

                boolean temp = false;
                // The first stored date whose day equals the session's day wins, and its raw
                // string replaces date_.
                for (int j = 0; j < c.getCount(); j++) {
                    String CalDate = c.getString(0);

                    String sign = "";
                    if (CalDate.contains("-")) sign = "-";
                    else if (CalDate.contains("+")) sign = "+";

                    if (sign.equals("-")) {
                        int idx1 = CalDate.indexOf("(");
                        if (idx1 == -1)
                            idx1 = CalDate.indexOf("(-");

                        int idx2 = CalDate.lastIndexOf("-");

                        long ll = Long.valueOf(CalDate.substring(idx1 + 1, idx2));
                        CalDate = DateFormat.format(new java.util.Date(ll));
                    } else if (sign.equals("+")) {
                        int idx1 = CalDate.indexOf("(");
                        int idx2 = CalDate.indexOf("+");

                        long ll = Long.valueOf(CalDate.substring(idx1 + 1, idx2));
                        CalDate = DateFormat.format(new java.util.Date(ll));
                    } else {
                        long ll = Long.valueOf(CalDate);
                        CalDate = DateFormat.format(new java.util.Date(ll));
                    }

                    if (date_.equals(CalDate)) {
                        date_ = c.getString(0);
                        temp = true;
                        break;
                    }

                    c.moveToNext();
                }

                // With no same-day match, the session's own date string is stored.
                if (!temp)
                    date_ = AC.getEAC_Date();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing above threw, this still holds whatever date_ had reached: either the
        // session's own date or an already reformatted day string.
        String ActivityDate_ = date_;

        try {
            // The UTC text is parsed as if it were local, and then the zone's raw offset is added.
            // Example: with a +5:30 zone and no DST, "… 10:00:00" parses to 10:00 local and
            // becomes 15:30, the local wall time of that UTC instant.
            Calendar cal = Calendar.getInstance();
            TimeZone tsz = cal.getTimeZone();
            int gmtOffset = tsz.getRawOffset();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(tsz);
            Date dd = df.parse(AC.getStartDateTimeUTC());

            Date dd1 = new Date(dd.getTime() + gmtOffset);

            cal.setTime(dd1);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // getRawOffset excludes daylight saving, so an hour is added back when the shifted
            // instant falls inside DST.
            if (tsz.inDaylightTime(dd1)) {
                hour += 1;
            }
            int min = cal.get(Calendar.MINUTE);

            Calendar beginTime = Calendar.getInstance();
            // Rebuilding from the fields gives a local instant whose wall-clock time equals the
            // converted start. That value goes into DTSTART.
            beginTime.set(year, month, day, hour, min);
            long startMillis = beginTime.getTimeInMillis();

            Calendar endTime = Calendar.getInstance();
            // The end time goes through the same UTC-to-local conversion and DST adjustment as the
            // start.
            Date ed = df.parse(AC.getEndDateTimeUTC());

            Calendar Endcal = Calendar.getInstance();

            Date ed1 = new Date(ed.getTime() + gmtOffset);

            Endcal.setTime(ed1);

            int Eyear = Endcal.get(Calendar.YEAR);
            int Emonth = Endcal.get(Calendar.MONTH);
            int Eday = Endcal.get(Calendar.DATE);
            int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
            if (tsz.inDaylightTime(ed1)) {
                Ehour += 1;
            }
            int Emin = Endcal.get(Calendar.MINUTE);

            endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
            long endMillis = endTime.getTimeInMillis();

            // Reads the calendar event id that the favorite row has stored, together with its
            // deleted flag.
            Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            c_ser.moveToFirst();

            String Event_Id1 = null;
            // An id is taken only from an existing, active row. A missing row or a deleted one
            // leaves Event_Id1 null.
            if (c_ser.getCount() > 0 && "0".equals(c_ser.getString(1))) {
                Event_Id1 = c_ser.getString(0);
            }
            // A null Activity_EventId, or a row marked deleted, means no calendar event is linked
            // yet, so one is inserted. A non-null id on an active row, including "0", leads to the
            // delete branch below.
            if (Event_Id1 == null) {
                /*<**************************************  InstallCalendar Event Insert  *********************************************>*/

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // This is the pre-Ice-Cream-Sandwich path. It writes the legacy provider's
                    // columns by name into calendar id 1, marked all-day.
                    ContentValues event = new ContentValues();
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

                    // The event zone is given as the display name of UTC.
                    event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
                    Uri eventsUri = Uri.parse(returnCalenderEventUri());
                    // The new event's id is the last path segment of the returned content URI, and
                    // it is stored in Activity_EventId.
                    Uri eventUri = getActivity().getContentResolver().insert(eventsUri, event);
                    Event_Id1 = eventUri.getLastPathSegment();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // This is the CalendarContract path on API 14 and up. The event goes into
                    // calendar id 1, and its description joins the name, the location and the name
                    // again.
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

                    // If insert returns null, uri.getLastPathSegment throws, and the outer empty
                    // catch ends the method without saving a favorite row.
                    Uri eventsUri = CalendarContract.Events.CONTENT_URI;
                    Uri uri = cr.insert(eventsUri, values);
                    Event_Id1 = uri.getLastPathSegment();
                }

                /*<**************************************  InstallCalendar TABLE Insert  *********************************************>*/

                if (Event_Id1 != null) {
                    // A reminder row is written only when the dialog chose a nonzero length. It is
                    // tied to the event id that was just inserted.
                    if (MinutesReminder != 0) {
                        ContentValues values;
                        Uri REMINDERS_URI;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // The legacy reminders URI is built by appending "reminders" to the
                            // events URI string.
                            REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                            values = new ContentValues();
                            values.put("event_id", Event_Id1);
                            values.put("method", 1);
                            values.put("minutes", MinutesReminder);
                            getActivity().getContentResolver().insert(REMINDERS_URI, values);
                        } else {
                            REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
                            values = new ContentValues();
                            values.put(CalendarContract.Reminders.EVENT_ID, Event_Id1);
                            // METHOD_ALERT shows the reminder as an on-device alert, lead by
                            // MinutesReminder minutes.
                            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            values.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            getActivity().getContentResolver().insert(REMINDERS_URI, values);
                        }
                    }


                    // Builds the complete favorite row. Optional session fields are left out when
                    // null, rather than being written as nulls.
                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
                    cv.put("Activity_Name", AC.getEAC_ActivityName().trim());
                    if (ActivityDate_ != null)
                        cv.put("Activity_Date", ActivityDate_);

                    if (AC.getELR_Name() != null)
                        cv.put("Location", AC.getELR_Name());
                    if (AC.getEAC_StartTime() != null)
                        cv.put("Activity_Stime", AC.getEAC_StartTime());
                    if (AC.getEAC_EndTime() != null)
                        cv.put("Activity_Etime", AC.getEAC_EndTime());
                    cv.put("Activity_EventId", Event_Id1);
                    cv.put("Event_Key", EventKey);
                    cv.put("Activity_imagepath", AC.getEAC_Imagepath());

                    // The list-image settings of the event's activity configuration are saved with
                    // the row as the strings "true" or "false".
                    ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                    cv.put("ImageFlag", ActModel.getActivitySetting().isSAC_DisplayListImage() + "");
                    cv.put("Default_ImageFlag", ActModel.getActivitySetting().isSAC_DisplayListDefaultImage() + "");
                    // Every write to Activity_Favorite in this class sets Activity_Sync_Flag to
                    // "1". "0" in Activity_Is_Deleted_ marks the row as on the schedule.
                    cv.put("Activity_Sync_Flag", "1");
                    cv.put("Activity_Is_Deleted_", "0");
                    try {
                        // "AF" marks a favorite added from this screen. addToFavrite refuses to
                        // remove rows marked "RF".
                        cv.put("Favorited_Type", "AF");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (AC.getPresenterlistString() != null)
                        cv.put("A_PresenterName", AC.getPresenterlistString());
                    else
                        cv.put("A_PresenterName", "");

                    try {
                        // Deleting any earlier row for this activity and event first keeps one row
                        // per pair, so the insert acts as a replace. A failure here is ignored.
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{
                                AC.getEAC_EventActivityKEY(), EventKey});
                    } catch (Exception e) {
                    }

                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. On failure
                    // no message appears and the list is not updated.
                    long countinsert = db.insert("Activity_Favorite", null, cv);
                    if (countinsert > 0) {
                        // The schedule is pushed only when the client is registered and a network
                        // connection is reported. Otherwise the change stays local.
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            syncSchedule(false, AC);
                        String messageshow = null;
                        messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().
                                getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        // The configurable message may contain {MENU_NAME}, which is replaced with
                        // the localized name of the My Schedule menu.
                        showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        AC.setAddedToMySchedule(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // An active row already has a calendar event id, so the event is removed. The
                // row's id is then reset to "0", which marks it as having no linked event.
                int i = 0;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                    // The stored id has to parse as a long. A non-numeric value throws, and the
                    // outer catch ends the method silently.
                    Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
                    i = getActivity().getContentResolver().delete(eventUri, null, null);
                } else {
                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
                    i = getActivity().getContentResolver().delete(deleteUri, null, null);
                }
                if (i > 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("Activity_EventId", "0");

                    long countinsert = db.update("Activity_Favorite",
                            cv,
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{AC.getEAC_EventActivityKEY(), EventKey});

                    // update returns the number of rows changed. Zero means the row disappeared
                    // between the query and this update.
                    if (countinsert > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            syncSchedule(false, AC);
                        String messageshow = null;
                        messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        AC.setAddedToMySchedule(true);
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    // When the provider deleted nothing, for example because the stored id is "0",
                    // the app still syncs and shows the same added message.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                        syncSchedule(false, AC);

                    String messageshow = null;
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
     * Posts the JSON built by prepareJsonSchedule to ApplicationClass.syncUrl on a background
     * task. A failure while building or starting the task is ignored.
     */
    private void syncSchedule(boolean isDeleted, ActivitiesClass activitiesClass) {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted, activitiesClass), false).execute(new String[]{ApplicationClass.syncUrl});
        } catch (Exception e) {
        }
    }

    /**
     * Builds {EventKey, UserProfileKey, Schedules:[...]} for the sync endpoint. Schedules normally
     * holds a single entry for this activity.
     */
    private String prepareJsonSchedule(boolean isDeleted, ActivitiesClass activitiesClass) {
        JSONObject jObjMain = new JSONObject();
        JSONArray jArray = new JSONArray();

        try {
            jObjMain.put("EventKey", EventKey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject jObj = new JSONObject();
            jObj.put("LocalKey", activitiesClass.getEAC_EventActivityKEY());

            String strDate = "";
            // The date's offset sign picks the helper call: "-", "+", or empty when there is none.
            // In each case the result is formatted as yyyy-MM-dd.
            if (activitiesClass.getEAC_Date().contains("-"))
                strDate = NetworkCheck.getDateStringInStringFormat("-", activitiesClass.getEAC_Date(), "yyyy-MM-dd");
            else if (activitiesClass.getEAC_Date().contains("+"))
                strDate = NetworkCheck.getDateStringInStringFormat("+", activitiesClass.getEAC_Date(), "yyyy-MM-dd");
            else
                strDate = NetworkCheck.getDateStringInStringFormat("", activitiesClass.getEAC_Date(), "yyyy-MM-dd");

            jObj.put("ScheduleDate", strDate);
            jObj.put("ScheduleEndTime", activitiesClass.getEAC_EndTime());

            try {
                jObj.put("ScheduleLocationDescription", activitiesClass.getELR_Name());
            } catch (Exception e) {
                jObj.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            jObj.put("ScheduleName", activitiesClass.getEAC_ActivityName());
            jObj.put("ScheduleStartTime", activitiesClass.getEAC_StartTime());
            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            // DeleteFlag is true only when called from the removal branch of addToFavrite.
            jObj.put("DeleteFlag", isDeleted);

            // When other schedules are waiting to sync, the array from
            // CommonMethodsForSyncSchedules replaces the one-item array, and jObj is not added to
            // it.
            if (CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), EventKey) > 0) {
                jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
            } else
                jArray.put(jObj);

            jObjMain.put("Schedules", jArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjMain.toString();
    }

    /**
     * Shows a long toast centered on the screen, used for every add and remove confirmation.
     */
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the legacy calendar events URI: the old authority up to API 7, and
     * com.android.calendar from API 8 to 13. It returns null on API 14 and up, where callers use
     * CalendarContract instead.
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
     * With flagDelete true, it removes the linked calendar event and flips the row's
     * Activity_Is_Deleted_ flag. With false, it only asks for a reminder and lets
     * ReminderAfterAccept create the entry.
     */
    private void addToFavrite(Boolean flagDelete, ActivitiesClass activitiesClass) {

        if (flagDelete == true) {
            // Reads the linked calendar event id and how the row was favorited, so removal can be
            // refused and the device event deleted.
            Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{
                            activitiesClass.getEAC_EventActivityKEY(), EventKey}, null, null, null);

            cursor.moveToFirst();
            try {
                // Calendar cleanup is skipped when no row exists or the row has no stored event
                // id.
                if (cursor.getCount() > 0 && cursor.getString(0) != null) {
                    // Rows marked "RF" cannot be removed here. The user gets an alert, and nothing
                    // is changed.
                    if (cursor.getString(1).equalsIgnoreCase("RF")) {
                        cursor.close();
                        NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                        // On older versions the placeholder id "0", written after an earlier
                        // removal, is not sent to the provider. The API 14+ branch deletes without
                        // this check.
                        if (!cursor.getString(0).equals("0")) {
                            getActivity().getContentResolver().delete(eventUri, null, null);
                        }
                    } else {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // del stays 0 when no row exists, because the update then matches nothing. In that
            // case no message or dialog appears.
            long del = 0;
            boolean isDeletedCurrentVal = false;
            try {
                Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{activitiesClass.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                c_ser.moveToFirst();
                // A missing row leaves isDeletedCurrentVal false, the same as an active row.
                if (c_ser.getCount() > 0) {
                    if (c_ser.getString(0).equalsIgnoreCase("0"))
                        isDeletedCurrentVal = false;
                    else
                        isDeletedCurrentVal = true;
                }
                c_ser.close();
            } catch (Exception e) {
            }


            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", activitiesClass.getEAC_EventActivityKEY());
                cv.put("Event_Key", EventKey);
                // Flips the flag: an active row ("0") becomes removed ("1"), and a removed row
                // becomes active again.
                if (isDeletedCurrentVal == false) {
                    cv.put("Activity_Is_Deleted_", "1");
                } else {
                    cv.put("Activity_Is_Deleted_", "0");
                }
                cv.put("Activity_Sync_Flag", "1");
                del = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{EventKey, activitiesClass.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (del > 0) {
                // The row was active and is now removed. The schedule is synced with DeleteFlag
                // true, and the list row shows as not added.
                if (isDeletedCurrentVal == false) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                        syncSchedule(true, activitiesClass);

                    String messageshow = null;
                    messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    activitiesClass.setAddedToMySchedule(false);
                    mAdapter.notifyDataSetChanged();
                } else {

                    // The row has just been reactivated. ReminderAfterAccept therefore sees an
                    // active row and inserts a new calendar event only if Activity_EventId is
                    // null; otherwise it takes its delete branch.
                    final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View titleView = inflater.inflate(R.layout.custom_title, null);
                    TextView tv = (TextView) titleView.findViewById(R.id.txtCustomTitle);
                    tv.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

                    builder.setCustomTitle(titleView);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                            // Dialog index maps to minutes: 0 to 10, 1 to 30, 2 to 60, 3 to 120,
                            // and 4 to 0, which means no reminder.
                            switch (item) {
                                case 0:
                                    MinutesReminder = 10;
                                    ReminderAfterAccept(activitiesClass);
                                    break;
                                case 1:
                                    MinutesReminder = 30;
                                    ReminderAfterAccept(activitiesClass);
                                    break;
                                case 2:
                                    MinutesReminder = 60;
                                    ReminderAfterAccept(activitiesClass);
                                    break;
                                case 3:
                                    MinutesReminder = 120;
                                    ReminderAfterAccept(activitiesClass);
                                    break;
                                case 4:
                                    MinutesReminder = 0;
                                    ReminderAfterAccept(activitiesClass);
                                    break;
                            }
                        }
                    });


                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
            // The early "RF" return closes the cursor itself, so this is reached only on the other
            // paths.
            cursor.close();
        } else {

            // Adding a new favorite always asks for the reminder first. Nothing is written until
            // the user picks an item, because the calendar work runs in ReminderAfterAccept.
            final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View titleView = inflater.inflate(R.layout.custom_title, null);
            TextView tv = (TextView) titleView.findViewById(R.id.txtCustomTitle);
            tv.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

            builder.setCustomTitle(titleView);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    // Uses the same index-to-minutes mapping as the dialog above.
                    switch (item) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(activitiesClass);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(activitiesClass);
                            break;
                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(activitiesClass);
                            break;
                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(activitiesClass);
                            break;
                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(activitiesClass);
                            break;
                    }
                }
            });


            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Created in onCreateView. onResume, ReminderAfterAccept and addToFavrite call
     * notifyDataSetChanged on it, so they depend on the view having been built.
     */
    SessionListAdapter mAdapter = null;
    /**
     * Opened in onCreateView alongside db, and closed with it in onDetach.
     */
    EventDataBaseConnect connect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Opens the database and builds the adapter, then picks the scroll position and connects
        // the parent fragment's search field and clear button.
        View SessionView = inflater.inflate(R.layout.fragment_my_schdule_session, container, false);

        AppResource = ApplicationResource.getInstance(getActivity());
        // The source flag is read once per view creation and is passed to ActivityInfo when a row
        // is opened.
        if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP"))
            ComeFromMap = true;
        else
            ComeFromMap = false;

        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);

        // The connection opened here is the fragment's db for all later favorite reads and writes,
        // until onDetach closes it.
        connect = new EventDataBaseConnect(getActivity());
        db = connect.open();
        recycler_view_sessions = (RecyclerView) SessionView.findViewById(R.id.recycler_view_sessions);
        mAdapter = new SessionListAdapter(getActivity(), EventKey, listItemsClickedListener, SessionList, SessionView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_sessions.setLayoutManager(mLayoutManager);
        recycler_view_sessions.setItemAnimator(new DefaultItemAnimator());
        recycler_view_sessions.setAdapter(mAdapter);

        // positiontoscroll becomes the first of today's sessions whose start hour equals the
        // current hour. DatePos becomes a session dated today. A value of 0 means nothing was
        // found.
        int positiontoscroll = 0;
        int DatePos = 0;
        CharSequence currDate = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());
        for (int ii = 0; ii < SessionList.size(); ii++) {
            try {
                if (SessionList.get(ii) instanceof ActivitiesClass) {
                    ActivitiesClass AC = (ActivitiesClass) SessionList.get(ii);
                    String dd = "";
                    if (AC.getEAC_Date().contains("-"))
                        dd = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    else
                        dd = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");

                    // Both dates use the "EEEE, MMMM dd yyyy" format, so the comparison matches by
                    // calendar day only.
                    if (currDate.toString().equalsIgnoreCase(dd)) {
                        if (DatePos == 0)
                            DatePos = ii;

                        // The start and end times are joined and split on spaces. Example: "09:30
                        // PM 10:45 PM" gives Hour = ["09:30","PM","10:45","PM"].
                        String tiles = AC.getEAC_StartTime() + " " + AC.getEAC_EndTime();
                        String[] Hour = tiles.split(" ");
                        // The regex strips leading zeros but keeps a lone "0". So "09" becomes 9,
                        // and with PM it becomes 21 for comparison with the 24-hour current hour.
                        int SH = Integer.parseInt(Hour[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                        int EH = Integer.parseInt(Hour[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                        // 12 PM stays 12, and every other PM hour gains 12. For example, 9 PM
                        // becomes 21.
                        if (Hour[1].equals("PM") && SH != 12)
                            SH += 12;
                        if (Hour.length == 4 && Hour[3].equals("PM") && EH != 12)
                            EH += 12;

                        if (getCurrentHour() == SH) {
                            positiontoscroll = ii;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Priority order: the position saved on the activity, then the session of the current
            // hour, then the first session of today. Otherwise the list stays at the top.
            if (MainFragmentsContainerActivity.mActivity.getReturnPos() > 0) {
                mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
            } else if (positiontoscroll > 0) {
                mLayoutManager.scrollToPositionWithOffset(positiontoscroll, 0);
            } else if (DatePos > 0)
                mLayoutManager.scrollToPositionWithOffset(DatePos, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The search field belongs to the parent fragment's view. Text already present is
        // reapplied, so a recreated tab keeps its filter.
        final EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
        if (!TextUtils.isEmpty(ed_search.getText().toString()))
            mAdapter.getFilter().filter(ed_search.getText().toString());

        TextView txt_noupcomming = (TextView) SessionView.findViewById(R.id.txt_noupcomming);
        // The no-results message is shown only on tab 1. Other tabs with an empty list show
        // nothing.
        if (SessionList.size() <= 0 && CurrentTab == 1) {
            txt_noupcomming.setVisibility(View.VISIBLE);
            txt_noupcomming.setText("Opps! No data is found based on keyword entered. Please check spelling or try different keyword.");
        } else
            txt_noupcomming.setVisibility(View.GONE);

        final ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs only on Done, Search or the enter code. Typing alone only toggles
                // the clear button.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus must return a view here, or the window-token call throws.
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }

                // Returning false lets the default editor action run after the filter is applied.
                return false;
            }
        });

        // All three callbacks hide the clear button while the field is empty. onTextChanged also
        // shows it again once there is text.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                // The filter is reset before the text is cleared, so the full list comes back even
                // though clearing the text does not trigger filtering.
                mAdapter.getFilter().filter("");
                ed_search.setText("");
            }
        });
        return SessionView;
    }

    /**
     * java.sql.Time.getHours gives the hour of the current time, 0 to 23, in the default time
     * zone. onCreateView compares it with the converted session start hours.
     */
    public int getCurrentHour() {
        return new Time(System.currentTimeMillis()).getHours();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            connect.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
