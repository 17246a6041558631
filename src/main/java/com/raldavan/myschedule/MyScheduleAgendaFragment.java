/*
 * Shows one event's agenda rows in a RecyclerView and lets the user mark or unmark each row as a
 * favorite in the local SQLite table Agenda_Favorite. A calendar tap stores the row in fields,
 * checks calendar permissions, and then either toggles the row right away or waits for
 * onRequestPermissionsResult to replay the toggle. Each change is written to the database,
 * reflected on the row's model, shown in a toast, and posted to the server as JSON when the client
 * is registered and a network is available. onCreateView must run before any toggle, because it
 * sets the adapter, the resource lookup, the analytics object and the menu names that addToFavrite
 * uses. Search text comes from an EditText and a clear button that live in the parent fragment's
 * view.
 */
package com.raldavan.myschedule;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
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

import com.raldavan.raldavan2018.AgendaInfoDateWiseList;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventAgendaListModels;

import java.sql.Time;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class MyScheduleAgendaFragment extends Fragment {

    /**
     * Mixed list: only entries that are EventAgendaListModels.Agendas are handled, and other
     * entries are skipped by instanceof checks. Positions passed by the adapter index this list
     * directly.
     */
    ArrayList<Object> AgendaList = null;
    String EventKey = null;
    /**
     * Static, so every instance shares it and the most recently created view replaces it.
     */
    public static RecyclerView recycler_view_agendas = null;

    //creates listener for the list
    AgendaListAdapter.OnListItemsClickedListener listItemsClickedListener = new AgendaListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int pos, EventAgendaListModels.Agendas agenda) {
            // The position is stored on the activity so that onResume can refresh this row's
            // favorite flag when the user comes back from the detail screen.
            MainFragmentsContainerActivity.mActivity.setClickedPos(pos);

            Fragment fragment = new AgendaInfoDateWiseList();
            Bundle extras = new Bundle();

            MenuNameValueSingleton menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),EventKey);

            // The detail fragment reads the agenda key under the exact key "AgendakEY", and its
            // title falls back to "Agenda" when no menu name is configured.
            extras.putString("AgendakEY", agenda.getEAG_EventAgendaKEY());
            extras.putString("Name", menuobject.getMenuName("AgendaList", "Agenda"));

            fragment.setArguments(extras);

            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);

        }

        @Override
        public void onCalendarClicked(int position, EventAgendaListModels.Agendas agenda) {

            // A null agenda is ignored. Otherwise the position, agenda and current flag are kept
            // in fields so the permission callback can finish the same toggle later.
            if(agenda!=null) {
                isAdded = agenda.isAddedToMySchedule();
                pos = position;
                AG = agenda;
                // Both branches do the same work and differ only in the flag: an agenda already in
                // the schedule goes down the removal path (flagDelete true), and any other agenda
                // goes down the insert path.
                if (agenda.isAddedToMySchedule()) {

                    // From Android M on, both READ_CALENDAR and WRITE_CALENDAR must be granted. If
                    // either is missing, a request with code 1 is made and nothing changes until
                    // the result arrives. Older versions toggle at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.READ_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
                            addToFavrite(pos, AG, true);
                        } else {
                            // request permission
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else {
                        addToFavrite(pos, AG, true);
                    }
                }//true
                else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.READ_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
                            addToFavrite(pos, AG, false);
                        } else {
                            // request permission
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else {
                        addToFavrite(pos, AG, false);
                    }
                }
            }

        }
    };

    public MyScheduleAgendaFragment() {
        // Required empty public constructor
    }

    /**
     * The list is kept only in this field and not in the arguments bundle.
     */
    public MyScheduleAgendaFragment(ArrayList<Object> AgendaList) {
        this.AgendaList = AgendaList;
    }


    // creates the fragment for the given agenda list
    public static MyScheduleAgendaFragment newInstance(String EventKey, String DataFilterKey,ArrayList<Object> AgendaList) {
        // Builds the fragment around the given list through the list constructor.
        MyScheduleAgendaFragment fragment = new MyScheduleAgendaFragment(AgendaList);
        Bundle args = new Bundle();
        args.putString("EventKey", EventKey);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventKey read here is later replaced in onCreateView by the application's current event
        // key.
        if (getArguments() != null) {
            EventKey = getArguments().getString("EventKey");
        }
    }

    @Override
    public void onResume(){
        super.onResume();


        try {
            // Refreshes only the row the user last opened. Its flag is set to true when
            // Agenda_Favorite holds a row for this agenda and event with Agenda_Is_Deleted_ equal
            // to "0". When the value is anything else, or no row exists, the flag is set to false.
            // An out-of-range position or a null list ends in the outer catch without any change.
            final int itemPosition = MainFragmentsContainerActivity.mActivity.getClickedPos();
            if(AgendaList.size()<=0)
            {
                return;
            }
            else {
                // Non-agenda rows, such as entries of another type in the mixed list, have no
                // favorite state to refresh.
                if(!(AgendaList.get(itemPosition) instanceof EventAgendaListModels.Agendas))
                {
                    return;
                }
            }
            try {
                EventDataBaseConnect dc = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db = dc.open();
                Cursor Check = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"},
                        "Agenda_Key = ? and Event_Key = ?", new String[]{((EventAgendaListModels.Agendas) AgendaList.get(itemPosition)).getEAG_EventAgendaKEY(), EventKey},
                        null, null, null);
                if(Check.getCount() > 0)
                {
                    Check.moveToFirst();
                    if(Check.getString(0).equalsIgnoreCase("0"))
                    {
                        ((EventAgendaListModels.Agendas) AgendaList.get(itemPosition)).setAddedToMySchedule(true);
                    }
                    else
                    {
                        ((EventAgendaListModels.Agendas) AgendaList.get(itemPosition)).setAddedToMySchedule(false);
                    }
                }
                else
                {
                    ((EventAgendaListModels.Agendas) AgendaList.get(itemPosition)).setAddedToMySchedule(false);
                }
                Check.close();
                db.close();
                // The adapter is null when the view has not been created yet.
                if(mAdapter!=null) {
                    mAdapter.notifyDataSetChanged();
                }
            }catch (Exception e)
            {
                ((EventAgendaListModels.Agendas) AgendaList.get(itemPosition)).setAddedToMySchedule(false);
                if(mAdapter!=null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 1 is the only request made, from onCalendarClicked. Indices 0 and 1 match the
        // requested order, READ_CALENDAR then WRITE_CALENDAR. When both are granted, the toggle is
        // replayed with the saved pos, AG and isAdded. On denial nothing is toggled.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(pos,AG,isAdded);
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }

        }
    }
    /**
     * Pending toggle state written by onCalendarClicked and read by onRequestPermissionsResult.
     */
    EventAgendaListModels.Agendas AG;
    int pos;

    SQLiteDatabase db;

    /**
     * When flagDelete is true, an existing Agenda_Favorite row is flipped: any linked device
     * calendar event is deleted and Agenda_Is_Deleted_ is inverted. When it is false, a new row is
     * inserted with no linked calendar event. In both cases the sync and the toast only happen
     * after the write succeeds.
     */
    private void addToFavrite(final int posi, final EventAgendaListModels.Agendas AG, final Boolean flagDelete) {

        EventDataBaseConnect dc = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db = dc.open();

        if (flagDelete) {
            Cursor cursor = db.query("Agenda_Favorite",
                    new String[]{"Agenda_EventId"},
                    "Agenda_Key = ? and Event_Key = ?",
                    new String[]{AG.getEAG_EventAgendaKEY(),EventKey},
                    null, null, null);


            // The count test comes first in the condition below, so getString is only reached when
            // a row exists.
            cursor.moveToFirst();

            // Agenda_EventId holds the device calendar event id, and "0" means no calendar event
            // is linked. For example, an id of "57" deletes the events URI with "/57" appended.
            if (cursor.getCount()>0 && !cursor.getString(0).equals("0")) {
                // Before Ice Cream Sandwich the raw provider URI from returnCalenderEventUri is
                // used. Later versions use CalendarContract. Deletion failures there are swallowed
                // so the favorite change still goes ahead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                    Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
                            Long.parseLong(cursor.getString(0)));

                    if (!cursor.getString(0).equals("0") )
                        getActivity().getContentResolver().delete(eventUri, null, null);
                } else {
                    try {
                        Uri deleteUri = null;

                        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));

                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    } catch (Exception e) {
                    }
                }
            }

            // Stays false when no row exists or the query fails, and false leads to writing "1".
            boolean isDeletedCurrentVal = false;
            try {
                Cursor c_ser = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"},
                        "Agenda_Key = ? and Event_Key = ?",
                        new String[]{AG.getEAG_EventAgendaKEY(),EventKey},
                        null, null, null);
                c_ser.moveToFirst();
                if (c_ser.getCount() > 0) {
                    if (c_ser.getString(0).equalsIgnoreCase("0")) {
                        isDeletedCurrentVal = false;
                    } else {
                        isDeletedCurrentVal = true;
                    }
                }
                c_ser.close();
            }
            catch (Exception e) {

            }
            // Number of rows updated. 0 means no matching row, so there is no sync, no toast and
            // no flag change.
            long del = 0;

            try {
                ContentValues cv = new ContentValues();
                cv.put("Agenda_Key", AG.getEAG_EventAgendaKEY());
                cv.put("Event_Key", EventKey);
                // Inverts the stored state: "0" (added) becomes "1" (removed), and "1" becomes
                // "0".
                if (isDeletedCurrentVal == false) {
                    cv.put("Agenda_Is_Deleted_", "1");
                } else {
                    cv.put("Agenda_Is_Deleted_", "0");
                }

                // Every write in this method sets the sync flag to "1".
                cv.put("Agenda_Sync_Flag", "1");
                del = db.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ",
                        new String[]{EventKey, AG.getEAG_EventAgendaKEY()});

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            if (del > 0) {
                if (isDeletedCurrentVal == false) {
                    // The server is told only when the client is registered and a network is
                    // available. The delete flag is sent as the string "true" or "false".
                    if ((writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))) {
                        String isDeleted = "true";
                        syncSchedule(isDeleted, AG);
                    }
                    // The message comes from app resources with a local fallback, and any
                    // {MENU_NAME} placeholder is replaced with the schedule menu name, which
                    // defaults to "My Schedule".
                    String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    ((EventAgendaListModels.Agendas) AgendaList.get(posi)).setAddedToMySchedule(false);
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    if ((writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))) {
                        String isDeleted = "false";
                        syncSchedule(isDeleted, AG);
                    }
                    String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!") + "\n" +messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    ((EventAgendaListModels.Agendas) AgendaList.get(posi)).setAddedToMySchedule(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
            // This cursor belongs only to the removal branch, so it is closed here and not after
            // the if/else.
            cursor.close();
        }
        else {
            try {
                String Countly_EAC_Date = null;
                // The agenda date is reformatted to MM/dd/yyyy for analytics. The separator
                // argument is "-" when the date contains a dash and "+" otherwise. Analytics
                // failures are swallowed so the favorite is still saved.
                if (NetworkCheck.nullCheck(AG.getEAG_Date())) {
                    if (AG.getEAG_Date().contains("-")) {
                        Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", AG.getEAG_Date(), "MM/dd/yyyy");
                    } else {
                        Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", AG.getEAG_Date(), "MM/dd/yyyy");
                    }

                }
                countlyAnalytics.sendEventData(menuobject.getMenuName("AgendaList", "Agenda"),getResources().getString(R.string.action_mark_fav), AG.getEAG_Activity(), AG.getEAG_EventAgendaKEY(), Countly_EAC_Date);
            }
            catch (Exception e) {

            }
            ContentValues cv = new ContentValues();
            cv.put("Agenda_Key", AG.getEAG_EventAgendaKEY());
            cv.put("Event_Key", EventKey);

            cv.put("Agenda_Name", AG.getEAG_Activity());
            // Null date or time values are left out of the row instead of being written as nulls.
            if (AG.getEAG_Date() != null) {
                cv.put("Agenda_Date", AG.getEAG_Date());
            }
            if (AG.getEAG_StartTime() != null) {
                cv.put("Agenda_Time_Start", AG.getEAG_StartTime());
            }
            // "0" records that no device calendar event is linked yet, which the removal path
            // later checks.
            cv.put("Agenda_EventId", "0");
            if (AG.getEAG_EndTime() != null) {
                cv.put("Agenda_Time_End", AG.getEAG_EndTime());
            }
            cv.put("Agenda_Sync_Flag", "1");
            cv.put("Agenda_Is_Deleted_", "0");
            // SQLiteDatabase.insert returns -1 on failure, so the success steps below run only for
            // a real row id.
            long ide = db.insert("Agenda_Favorite", null, cv);

            if (ide > 0) {

                if ((writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))) {
                    String isDeleted = "false";
                    syncSchedule(isDeleted, AG);
                }

                String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                ((EventAgendaListModels.Agendas) AgendaList.get(posi)).setAddedToMySchedule(true);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Closes the database for both branches. The cursors in the insert branch are not opened
        // here.
        db.close();
    }



    /**
     * Used only below Ice Cream Sandwich. API 7 and lower use the old "calendar" authority, APIs 8
     * to 13 use "com.android.calendar", and any later version gets null.
     */
    public String returnCalenderEventUri()
    {
        String UriEvent=null;
        if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.ECLAIR_MR1)
            UriEvent="content://calendar/events";
        else if(Build.VERSION.SDK_INT> Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            UriEvent="content://com.android.calendar/events";
        return UriEvent;
    }

    /**
     * Long toast centred on screen.
     */
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c,msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds a payload of the form {"EventKey", "UserProfileKey", "Schedules":[...]} for the sync
     * call. The schedule's date is reformatted to yyyy-MM-dd, and the separator argument is "-",
     * "+" or "" depending on which one the stored date contains.
     */
    public String prepareJsonSchedule(String isDeleted, EventAgendaListModels.Agendas AG) {
        JSONObject jObjMain = new JSONObject();
        JSONArray jArray = new JSONArray();

        try {

            jObjMain.put("EventKey",EventKey);

            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));


            JSONObject jObj = new JSONObject();

            jObj.put("LocalKey", AG.getEAG_EventAgendaKEY());
            if (AG != null) {
                String strDate = "";
                if (AG.getEAG_Date().contains("-")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", AG.getEAG_Date(), "yyyy-MM-dd");
                } else if (AG.getEAG_Date().contains("+")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", AG.getEAG_Date(), "yyyy-MM-dd");
                } else {
                    strDate = NetworkCheck.getDateStringInStringFormat("", AG.getEAG_Date(), "yyyy-MM-dd");
                }
                jObj.put("ScheduleDate", strDate);
                jObj.put("ScheduleEndTime", AG.getEAG_EndTime());

                try {
                    jObj.put("ScheduleLocationDescription", "");
                } catch (Exception e) {
                    jObj.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }
                jObj.put("ScheduleName", AG.getEAG_Activity());
                jObj.put("ScheduleStartTime", AG.getEAG_StartTime());
            }
            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Agenda_Schedule));
            jObj.put("DeleteFlag", isDeleted);

            // When the helper reports schedules to sync for this event, its array is sent and the
            // single object built above is not added. Otherwise the array holds just this agenda.
            if (CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), EventKey) > 0) {
                jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
            } else {
                jArray.put(jObj);
            }
            jObjMain.put("Schedules", jArray);

        } catch (JSONException e) {
            // On a JSONException the fields already added are still returned as JSON.
            e.printStackTrace();
        }
        return jObjMain.toString();
    }

    /**
     * Posts the JSON in the background to ApplicationClass.syncUrl. Any failure to start the task
     * is swallowed.
     */
    public void syncSchedule(String isDeleted, EventAgendaListModels.Agendas AG) {
        try {

            new PostScheduleAsyncTask(getActivity(),
                    prepareJsonSchedule(isDeleted, AG),false)
                    .execute(ApplicationClass.syncUrl);

        } catch (Exception e) {
        }
    }

    /**
     * These fields are set in onCreateView and read by addToFavrite and onResume.
     */
    boolean isAdded=false;
    AgendaListAdapter mAdapter=null;
    ApplicationResource AppResource=null;
    CountlyAnalyticsSingleton countlyAnalytics=null;
    MenuNameValueSingleton menuobject=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The event key always comes from the application object here, whatever the arguments
        // held.
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        //Inflate the agenda list
        View AgendaView = inflater.inflate(R.layout.fragment_my_schedule_agenda, container, false);

        recycler_view_agendas=(RecyclerView)AgendaView.findViewById(R.id.recycler_view_agendas);

        mAdapter = new AgendaListAdapter(getActivity(),EventKey,listItemsClickedListener,AgendaList,AgendaView);
        //set the recycler view for agenda
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_agendas.setLayoutManager(mLayoutManager);
        recycler_view_agendas.setItemAnimator(new DefaultItemAnimator());
        recycler_view_agendas.setAdapter(mAdapter);


        //Initializing countly for analytics
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());


        AppResource=ApplicationResource.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),EventKey);


        //scroll to today's entry starting in the current hour, else to today's first entry
        CharSequence currDate = DateFormat.format("EEEE, MMMM dd yyyy",
                System.currentTimeMillis());
        int positiontoscroll = 0;
        // Index of today's first agenda row, used for scrolling when no row starts in the current
        // hour.
        int DatePos = 0;
        for (int ii = 0; ii < AgendaList.size(); ii++) {
            try {
                if((AgendaList.get(ii) instanceof EventAgendaListModels.Agendas)) {
                    EventAgendaListModels.Agendas AG = (EventAgendaListModels.Agendas) AgendaList.get(ii);

                    String date = "";
                    if (AG.getEAG_Date().contains("-")) {
                        date = NetworkCheck.getDateStringInStringFormat("-", AG.getEAG_Date(), "EEEE, MMMM dd yyyy");
                    } else {
                        date = NetworkCheck.getDateStringInStringFormat("+", AG.getEAG_Date(), "EEEE, MMMM dd yyyy");
                    }


                    if (currDate.toString().equalsIgnoreCase(date)) {
                        if (DatePos == 0) {
                            DatePos = ii;
                        }
                        // Start and end times are joined and split on spaces. For example, "09:30
                        // AM" and "01:15 PM" give ["09:30","AM","01:15","PM"]. The regex removes
                        // leading zeros but keeps a lone "0", so "09" becomes 9 and "00" becomes
                        // 0.
                        String tiles = AG.getEAG_StartTime() + " " + AG.getEAG_EndTime();
                        String[] Hour = tiles.split(" ");
                        int SH = Integer.parseInt(Hour[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                        int EH = Integer.parseInt(Hour[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));

                        // 12-hour to 24-hour conversion: PM adds 12 except at 12, so "01:15 PM"
                        // gives 13. The end time's AM/PM is only checked when four parts were
                        // found.
                        if (Hour[1].equals("PM") && SH != 12) {
                            SH += 12;
                        }
                        if (Hour.length == 4 && Hour[3].equals("PM") && EH != 12) {
                            EH += 12;
                        }

                        // The first of today's rows that starts in the current hour wins. A row
                        // whose date or time cannot be parsed is skipped by the catch.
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

        // Scroll priority: the position stored on the activity, then the current-hour row, then
        // today's first row. A value of 0 in each case means no scroll, so the list stays at the
        // top.
        try {
            if (MainFragmentsContainerActivity.mActivity.getAgendaclickedPos() > 0) {
                mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getAgendaclickedPos(), 0);
            } else if (positiontoscroll > 0) {
                mLayoutManager.scrollToPositionWithOffset(positiontoscroll, 0);
            } else if (DatePos > 0) {
                mLayoutManager.scrollToPositionWithOffset(DatePos, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final TextView txt_noupcomming = (TextView)AgendaView.findViewById(R.id.txt_noupcomming);

        // The search box and clear button belong to the parent fragment's view, so this fragment
        // must be nested in a parent whose view exists. Text already in the box is applied as a
        // filter again when the view is recreated.
        final EditText ed_search=(EditText)getParentFragment().getView().findViewById(R.id.ed_search);

        if(!TextUtils.isEmpty(ed_search.getText().toString())) {
            mAdapter.getFilter().filter(ed_search.getText().toString());
        }

        // Based on the unfiltered list, so the message appears only when there are no rows at all.
        if(AgendaList.size()<=0) {
            txt_noupcomming.setVisibility(View.VISIBLE);
            txt_noupcomming.setText("Opps! No data is found based on keyword entered. Please check spelling or try different keyword.");
        }
        else {
            txt_noupcomming.setVisibility(View.GONE);
        }



        final ImageButton clearButtion=(ImageButton)getParentFragment().getView().findViewById(R.id.clearButtion);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter key code is compared against actionId alongside Done and Search. Any
                // of them hides the keyboard and applies the filter. Returning false lets default
                // handling continue.
                if(actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == KeyEvent.KEYCODE_ENTER) {
                    // the user is done typing.
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }
                return false; // pass on to other listeners.
            }
        });

        // The watcher only shows or hides the clear button; filtering happens on an editor action
        // or when the box is cleared.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(ed_search.getText().toString().equals("")){
                    clearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                if(ed_search.getText().toString().equals("")){
                    clearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if(ed_search.getText().toString().equals("")){
                    clearButtion.setVisibility(View.GONE);
                }
                else {
                    clearButtion.setVisibility(View.VISIBLE);
                }

            }
        });


        // Resets the filter to show every row and then empties the box, which hides the button
        // through the watcher.
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getFilter().filter("");
                ed_search.setText("");
            }
        });

        return AgendaView;
    }

    /**
     * Hour of the current time, 0 to 23, in the device's default time zone, taken from
     * java.sql.Time.
     */
    public int getCurrentHour()
    {
        Time t1 = new Time(System.currentTimeMillis());
        return t1.getHours();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
