/*
 * Shows the user's favorited schedule for the current event as a RecyclerView list of date header
 * strings, each followed by its ActivitiesClass rows, and lets the user open, remove, re-add or
 * set a reminder for each entry. Agenda rows live in the Agenda_Favorite table and all other rows
 * in Activity_Favorite. A removal deletes the linked device calendar event and flips the row's
 * soft-delete flag. An add goes through a reminder chooser into ReminderAfterAccept, which writes
 * a new calendar event, an optional reminder and a fresh favorite row, and changes are posted to
 * the sync server at once when the client is registered and online. The field db is opened in
 * onCreateView and closed in onDetach; ActClass and isAdd carry a calendar action across a runtime
 * permission request, and MinutesReminder carries the chosen lead time into ReminderAfterAccept.
 */
package com.raldavan.myschedule;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.AgendaInfoDateWiseList;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.CustomScheduleActivity;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SyncSchedulesOnLogInAsyncTask;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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

public class MyScheduleFavoritedFragment extends Fragment {

    /**
     * Mixed list of date header strings, each followed by the ActivitiesClass rows of that day, as
     * getMyScheduleList builds it. Code that walks it tests instanceof ActivitiesClass to skip
     * headers, and the removals in this class keep a header only while at least one row still sits
     * under it. onCreate takes it from the arguments, and the adapter is given this same object.
     */
    ArrayList<Object> SessionList = null;
    /**
     * Read from the arguments in onCreate but overwritten in onCreateView with ApplicationClass's
     * current event key. The favorite queries of the toggles, the long press, onResume,
     * ReminderAfterAccept and getMyScheduleList all filter on it together with the row key.
     */
    String EventKey = null;
    /**
     * Only handed on to ActivityInfo when a plain row is opened.
     */
    String DataFilterKey = null;
    /**
     * Not assigned anywhere in this class, so it stays false; it is only passed to ActivityInfo as
     * ComeFromMap.
     */
    boolean ComeFromMap = false;
    /**
     * Reminder lead time in minutes, set by the reminder chooser just before ReminderAfterAccept
     * runs: 10, 30, 60 or 120, or 0 for no reminder. A value of 0 leaves out HAS_ALARM and skips
     * the Reminders insert, but the calendar event is still created.
     */
    int MinutesReminder = 0;
    /**
     * Source of configurable labels; every getValue call here passes a key and an English
     * fallback, and callers replace a {MENU_NAME} placeholder in the returned text.
     */
    ApplicationResource AppResource = null;
    /**
     * Helper and open database shared by the handlers. Both are opened in onCreateView and closed
     * in onDetach, so any path that uses db must run between those two callbacks. The agenda
     * toggle, hasFav and part of ReminderAfterAccept open their own connection instead.
     */
    EventDataBaseConnect connect;
    SQLiteDatabase db = null;
    /**
     * Callbacks the adapter fires for a row tap, a calendar button press and a long press; each
     * receives the row's list position and its ActivitiesClass.
     */
    UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener listItemsClickedListener = new UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int pos, ActivitiesClass AC) {
            // Saved on the container activity so that onResume can re-read the favorite state of
            // this one row when the user comes back from the screen opened below.
            MainFragmentsContainerActivity.mActivity.setClickedPos(pos);
            // The row type picks the screen: "CF" opens CustomScheduleActivity in edit mode for
            // the stored entry, "AG" opens AgendaInfoDateWiseList, and any other type opens
            // ActivityInfo. Each screen is pushed onto the container activity's fragment stack
            // with the same flags.
            if (AC.getType().equalsIgnoreCase("CF")) {
                Fragment fragment = new CustomScheduleActivity();
                Bundle extras = new Bundle();
                extras.putString("ekey", ApplicationClass.getInstance().getCurrentEventKey());
                extras.putString("ActivityFavKey", AC.getEAC_EventActivityKEY());
                // For rows that getMyScheduleList builds from Activity_Favorite, this flag holds
                // the Activity_EventId column, the id of the device calendar event tied to the
                // entry, which the editor receives as CalendarEventId.
                extras.putString("CalendarEventId", AC.getCalenderAddRemoveFlag());
                extras.putBoolean("isEdit", true);
                extras.putString("MenuName", menuobject.getMenuName("ActivityTypeList", "Sessions"));
                fragment.setArguments(extras);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            } else if (AC.getType().equalsIgnoreCase("AG")) {
                Fragment fragment = new AgendaInfoDateWiseList();
                Bundle extras = new Bundle();
                extras.putString("AgendakEY", AC.getEAC_EventActivityKEY());
                // menuobject is fetched again for the current event key before the agenda menu
                // label is read, so the label matches the event that is open now.
                menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
                extras.putString("Name", menuobject.getMenuName("AgendaList", "Agenda"));
                fragment.setArguments(extras);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            } else {
                Fragment fragment = new ActivityInfo();
                Bundle extras = new Bundle();
                extras.putString("ActivityKey", AC.getEAC_EventActivityKEY());
                extras.putBoolean("ComeFromMap", ComeFromMap);
                extras.putBoolean("isActivtyList", true);
                extras.putString("DataFilterKey", DataFilterKey);
                fragment.setArguments(extras);
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            }
        }

        @Override
        public void onCalendarButtonClicked(int pos, boolean isAdded, ActivitiesClass AC) {
            isAdd = isAdded;
            ActClass = AC;
            // From Android M on, calendar access is granted at run time, so both READ_CALENDAR and
            // WRITE_CALENDAR are checked and either missing one triggers a request. Below M they
            // are granted at install and the toggle runs at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                } else {
                    // Argument order selects the overload: (row, flag) toggles an Agenda_Favorite
                    // row and (flag, row) an Activity_Favorite row. The flag is isAdded, so true
                    // means the entry is currently in the schedule and the press removes it.
                    if (AC.getType().equalsIgnoreCase("AG")) {
                        addToFavrite(AC, isAdded);
                    } else {
                        addToFavrite(isAdded, AC);
                    }
                }
            } else {
                if (AC.getType().equalsIgnoreCase("AG")) {
                    addToFavrite(AC, isAdded);
                } else {
                    addToFavrite(isAdded, AC);
                }
            }
        }

        // A long press asks for confirmation and then removes the favorite: its calendar event is
        // deleted and its table row is soft-deleted. This matches the soft-delete flag used by the
        // toggle path.
        @Override
        public void onListLongPress(int pos, ActivitiesClass AC) {
            // Confirmation dialog built from the dialog_box layout. Its window background is made
            // transparent so the layout's own shape shows, and a failure there is only logged.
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
            okButton.requestFocus();
            Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
            cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
            // Title and message come from AppResource with fallbacks that already include the
            // favorites menu label. The replace calls fill any {MENU_NAME} placeholder in
            // configured text with that same label.
            String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites") + " Delete");
            title.setText(RemoveTitle.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
            String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from " + menuobject.getMenuName("MyBriefcase", "My Favorites") + "?");
            message.setText(RemoveMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                public void onClick(View v) {
                    try {
                        // Reads the calendar event id stored with this favorite in
                        // Activity_Favorite for the current event. A missing row leaves Event_Id1
                        // null, and the calendar step is skipped.
                        Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                        c_ser.moveToFirst();
                        String Event_Id1 = null;
                        if (c_ser.getCount() > 0) {
                            Event_Id1 = c_ser.getString(0);
                        }
                        if (Event_Id1 != null) {
                            // A stored id of "0" means no calendar event was linked, so nothing is
                            // deleted. Before ICE_CREAM_SANDWICH the events URI comes from
                            // returnCalenderEventUri; from then on
                            // CalendarContract.Events.CONTENT_URI is used, with the id appended in
                            // both cases.
                            if (!Event_Id1.equals("0")) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                                    Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
                                    getActivity().getContentResolver().delete(eventUri, null, null);
                                } else {

                                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
                                    int rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                                    Log.i("delete a event", "" + rows);
                                }

                            }
                        }
                        c_ser.close();
                        try {
                            // The favorite row is soft-deleted through the Activity_Is_Deleted_
                            // flag and marked for sync, so a later sync sends the removal.
                            ContentValues cvDel = new ContentValues();
                            cvDel.put("Activity_Is_Deleted_", "1");
                            cvDel.put("Activity_Sync_Flag", "1");
                            // update returns the number of rows changed, so the follow-up sync,
                            // the message and the list edit run only when a favorite row for this
                            // key existed.
                            long countinsert = db.update("Activity_Favorite", cvDel, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
                            if (countinsert > 0) {
                                // The removal is posted at once only when the client is registered
                                // and the network check passes; syncSchedule(true, ...) marks it
                                // as a delete.
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                                    syncSchedule(true, AC);
                                }
                                String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from " + menuobject.getMenuName("MyBriefcase", "My Favorites"));


                                showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
                                Log.i("delete a event", "" + countinsert);
                                try {
                                    // Finds the row's index by matching the activity key, ignoring
                                    // case; header strings never match but still advance pos. If
                                    // no row matches, pos ends at the list size and the removal
                                    // below throws; the catch logs it and the list stays
                                    // unchanged.
                                    int pos = 0;
                                    for (Object obj : SessionList) {
                                        if (obj instanceof ActivitiesClass) {
                                            if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                                break;
                                            }
                                        }
                                        pos++;
                                    }

                                    // Drops the row and also its header when it was the only row
                                    // under its date; an ActivitiesClass neighbour means the
                                    // header still has rows. Example: in [H1, A, H2, B], removing
                                    // B at pos 3 finds no next item and H2 before it, so index 3
                                    // and then 2 go, leaving [H1, A]. Removing A at pos 1 finds H2
                                    // after and H1 before, so index 1 and then 0 go, leaving [H2,
                                    // B].
                                    if ((SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass) || SessionList.get(pos - 1) instanceof ActivitiesClass) {
                                        SessionList.remove(pos);
                                    } else {
                                        SessionList.remove(pos);
                                        SessionList.remove(pos - 1);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // The dialog is shown only while the host activity is not finishing, because showing a
            // window for a closing activity can raise a window error.
            if (dialog != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        }
    };
    /**
     * Created in onCreateView over SessionList. Each handler that edits SessionList or a row's
     * added flag calls notifyDataSetChanged on it after its change.
     */
    UpcomingAndMyScheduleListAdapter mAdapter = null;

    /**
     * Builds the fragment with the list, the event key and the filter key in its arguments. The
     * list is stored as a Serializable, so its elements must be serializable when the bundle is
     * saved. The event key given here is replaced in onCreateView by the current event key.
     */
    public static MyScheduleFavoritedFragment newInstance(String EventKey, String DataFilterKey, ArrayList<Object> SessionList) {
        MyScheduleFavoritedFragment fragment = new MyScheduleFavoritedFragment();
        Bundle args = new Bundle();
        args.putSerializable("SessionList", SessionList);
        args.putString("EventKey", EventKey);
        args.putString("DataFilterKey", DataFilterKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The fragment must be created through newInstance, because onCreateView calls
            // SessionList.size() with no null check.
            SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
            EventKey = getArguments().getString("EventKey");
            DataFilterKey = getArguments().getString("DataFilterKey");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only the row at the position saved by the last tap is refreshed, since the screen
            // opened from it may have added or removed that favorite. A header at that position
            // ends the method, and a position past the list end throws and is logged by the outer
            // catch.
            int itemPosition = MainFragmentsContainerActivity.mActivity.getClickedPos();
            if (SessionList.size() > 0) {
                if (!(SessionList.get(itemPosition) instanceof ActivitiesClass)) {
                    return;
                }
                try {
                    // Agenda rows are stored in Agenda_Favorite, all other rows in Activity_Favorite.
                    Cursor Check;
                    if ("AG".equalsIgnoreCase(((ActivitiesClass) SessionList.get(itemPosition)).getType())) {
                        Check = db.query("Agenda_Favorite", new String[]{"Agenda_Key", "Agenda_Is_Deleted_"}, "Agenda_Key = ? and Event_Key = ?", new String[]{((ActivitiesClass) SessionList.get(itemPosition)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                    } else {
                        Check = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{((ActivitiesClass) SessionList.get(itemPosition)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                    }
                    if (Check.getCount() > 0) {
                        Check.moveToFirst();
                        // Column 1 is the soft-delete flag: "0" marks the row as still in the
                        // schedule, while any other value, or no row at all, marks it as not
                        // added.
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
                    try {
                        ((ActivitiesClass) SessionList.get(itemPosition)).setAddedToMySchedule(false);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 replays the calendar toggle saved in ActClass and isAdd, and code 2 runs
        // the manual sync. Both need grantResults[0] and grantResults[1], the READ and WRITE
        // results in the order they were requested, to be granted; otherwise only super runs. An
        // empty result array, as when the prompt is interrupted, falls from case 1 into case 2,
        // whose own length check also fails, so nothing runs.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (ActClass.getType().equalsIgnoreCase("AG")) {
                            addToFavrite(ActClass, isAdd);
                        } else {
                            addToFavrite(isAdd, ActClass);
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    return;
                }
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        SyncAllSchedulesManually();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    return;
                }
        }
    }

    /**
     * Toggles an agenda favorite in Agenda_Favorite on its own database connection, which is
     * closed at the end. With flagDelete true it deletes the linked calendar event, then flips the
     * soft-delete flag and reports the new state.
     */
    private void addToFavrite(ActivitiesClass AC, Boolean flagDelete) {
        SQLiteDatabase db = new EventDataBaseConnect(getActivity()).open();
        if (flagDelete) {

            // remove from cal
            Cursor cursor = db.query("Agenda_Favorite", new String[]{"Agenda_EventId"}, "Agenda_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                // An Agenda_EventId of "0" means no calendar event is linked. Before
                // ICE_CREAM_SANDWICH the URI is built from returnCalenderEventUri, and later
                // versions use CalendarContract. A failed delete on later versions is ignored, so
                // the flag update still runs.
                if (!cursor.getString(0).equals("0")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                        if (!cursor.getString(0).equals("0")) {
                            getActivity().getContentResolver().delete(eventUri, null, null);
                        }
                    } else {
                        try {
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // remove from my favs
            boolean isDeletedCurrentVal = false;
            // The current flag decides the direction: "0" (active) reads as false and any other
            // value as true. A missing row or a query error leaves false, so the update below
            // tries a removal.
            try {
                Cursor c_ser = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"}, "Agenda_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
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

            // Writes the opposite flag together with Agenda_Sync_Flag "1" for the next sync. The
            // key columns are set to the values they are matched on, so only the flags change. del
            // counts the updated rows and stays 0 when no row exists, which skips everything
            // after.
            long del = 0;
            try {
                ContentValues cv = new ContentValues();
                cv.put("Agenda_Key", AC.getEAC_EventActivityKEY());
                cv.put("Event_Key", EventKey);
                if (!isDeletedCurrentVal) {
                    cv.put("Agenda_Is_Deleted_", "1");
                } else {
                    cv.put("Agenda_Is_Deleted_", "0");
                }
                cv.put("Agenda_Sync_Flag", "1");
                del = db.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ", new String[]{EventKey, AC.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (del > 0) {
                // The row was active and is now removed: the delete is posted when the client is
                // registered and online, a removal message is shown, and the row leaves the list,
                // along with its header if it was alone.
                if (!isDeletedCurrentVal) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, AC);
                    }
                    String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

                    try {
                        int pos = 0;
                        for (Object obj : SessionList) {
                            if (obj instanceof ActivitiesClass) {
                                if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    break;
                                }
                            }
                            pos++;
                        }
                        if ((SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass) || SessionList.get(pos - 1) instanceof ActivitiesClass) {
                            SessionList.remove(pos);
                        } else {
                            SessionList.remove(pos);
                            SessionList.remove(pos - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    // The row was deleted and is now active again, so syncSchedule(false, ...)
                    // posts it as a live entry and an added message is shown.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, AC);
                    }
                    String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    try {
                        int pos = 0;
                        for (Object obj : SessionList) {
                            if (obj instanceof ActivitiesClass) {
                                if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    break;
                                }
                            }
                            pos++;
                        }
                        if ((SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass) || SessionList.get(pos - 1) instanceof ActivitiesClass) {
                            SessionList.remove(pos);
                        } else {
                            SessionList.remove(pos);
                            SessionList.remove(pos - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();

                }
            }
            cursor.close();
        }
        db.close();
    }

    /**
     * Adds an activity favorite with its device calendar event. It logs an analytics event,
     * settles the text to store as Activity_Date, converts the UTC start and end into event times,
     * replaces any old calendar event, adds an alert reminder when MinutesReminder is not 0, and
     * rewrites the Activity_Favorite row. Callers must set MinutesReminder first.
     */
    public void ReminderAfterAccept(ActivitiesClass AC) {
        try {
            String Countly_EAC_Date;
            // The analytics date is formatted as MM/dd/yyyy, and the date string's sign character
            // tells NetworkCheck how to read it. A failure here is only logged, and the add goes
            // on.
            if (AC.getEAC_Date().contains("-")) {
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "MM/dd/yyyy");
            } else {
                Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "MM/dd/yyyy");
            }
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), AC.getEAC_ActivityName(), AC.getEAC_EventActivityKEY(), Countly_EAC_Date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String date_ = AC.getEAC_Date();
        try {
            // Looks for a favorite of this event on the same calendar day, formatted as "MMMM dd,
            // yyyy" in US English, and reuses its stored Activity_Date text so that rows of one
            // day keep identical date strings. With no favorites, or no match, the activity's own
            // EAC_Date is stored.
            SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = connect.open();
            Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{EventKey}, null, null, null);
            c.moveToFirst();
            if (c.getCount() <= 0) {
                date_ = AC.getEAC_Date();
            } else {
                String sign1 = "";
                if (date_.contains("-")) {
                    sign1 = "-";
                } else if (date_.contains("+")) {
                    sign1 = "+";
                }

                // Epoch milliseconds sit between "(" and the sign: the "-" case cuts at the last
                // "-" and the "+" case at the first "+". Example: for "(1000+30)", idx1 is the "("
                // index and idx2 the "+" index, so s is "1000" and the day is that of new
                // Date(1000).
                if (sign1.equals("-")) {
                    int idx1 = date_.indexOf("(");
                    if (idx1 == -1) {
                        idx1 = date_.indexOf("(-");
                    }
                    int idx2 = date_.lastIndexOf("-");
                    String s = date_.substring(idx1 + 1, idx2);
                    date_ = DateFormat.format(new Date(Long.valueOf(s)));
                } else if (sign1.equals("+")) {
                    int idx1 = date_.indexOf("(");
                    int idx2 = date_.indexOf("+");
                    String s = date_.substring(idx1 + 1, idx2);
                    date_ = DateFormat.format(new Date(Long.valueOf(s)));
                }
            }

            boolean temp = false;
            // Walks every favorite row of the event. A stored date with a sign is cut the same
            // way, and one without a sign is read whole as milliseconds. The first row whose
            // formatted day equals the activity's day supplies the raw text, and temp records the
            // match.
            for (int j = 0; j < c.getCount(); j++) {
                String CalDate = c.getString(0);
                String sign = "";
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
                    long ll = Long.valueOf(CalDate.substring(idx1 + 1, idx2));
                    CalDate = DateFormat.format(new Date(ll));
                } else if (sign.equals("+")) {
                    int idx1 = CalDate.indexOf("(");
                    int idx2 = CalDate.indexOf("+");
                    long ll = Long.valueOf(CalDate.substring(idx1 + 1, idx2));
                    CalDate = DateFormat.format(new Date(ll));
                } else {
                    long ll = Long.valueOf(CalDate);
                    CalDate = DateFormat.format(new Date(ll));
                }

                if (date_.equals(CalDate)) {
                    date_ = c.getString(0);
                    temp = true;
                    break;
                } else {
                    c.moveToNext();
                }
            }
            if (!temp) {
                date_ = AC.getEAC_Date();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ActivityDate_ = date_;
        try {


            // Start and end are parsed from "yyyy-MM-dd HH:mm:ss" text in the device zone, and
            // their fields are copied onto a UTC calendar, so the wall time in the text is read as
            // UTC. Example: a start whose text holds 14:30 yields the millisecond value of 14:30
            // UTC on that day, whatever the device zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dd = df.parse(AC.getStartDateTimeUTC());
            Calendar cal = Calendar.getInstance();
            cal.setTime(dd);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            long startMillis = 0;
            Calendar beginTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            beginTime.set(year, month, day, hour, min);
            startMillis = beginTime.getTimeInMillis();


            long endMillis = 0;
            Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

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

            // Reads the event id of an existing favorite row through the shared db field; the db
            // opened above is local to the earlier try block and no longer in scope.
            Cursor c_ser = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            c_ser.moveToFirst();
            String Event_Id1 = null;
            int cal_id = 1;
            if (c_ser.getCount() > 0) {
                Event_Id1 = c_ser.getString(0);
            }
            // If a favorite row exists, its old calendar event is deleted first. A new calendar
            // event, reminder and favorite row are then created below.
            if (Event_Id1 != null) {
                int rows = 0;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                    Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
                    rows = getActivity().getContentResolver().delete(eventUri, null, null);
                } else {

                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
                    rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                }
                c_ser.close();
                Event_Id1 = null;
            }
            // Between ECLAIR_MR1 and ICE_CREAM_SANDWICH the event is inserted with raw column
            // names at the URI from returnCalenderEventUri; from ICE_CREAM_SANDWICH on,
            // CalendarContract.Events columns are used. Both target calendar id 1, use UTC's
            // display name as the zone, and set HAS_ALARM only when a reminder was chosen. The new
            // event id is the last path segment of the returned URI.
            if (Event_Id1 == null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ContentValues event = new ContentValues();

                    event.put("calendar_id", cal_id);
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
                    event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

                    Uri eventsUri = Uri.parse(returnCalenderEventUri());
                    Uri url = getActivity().getContentResolver().insert(eventsUri, event);

                    Event_Id1 = url.getLastPathSegment();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    final TimeZone tz = TimeZone.getTimeZone("UTC");
                    final ContentResolver cr = getActivity().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(Events.DTSTART, startMillis);
                    values.put(Events.DTEND, endMillis);
                    values.put(Events.TITLE, AC.getEAC_ActivityName().trim());
                    values.put(Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + AC.getELR_Name().trim() + " " + AC.getEAC_ActivityName().trim());
                    values.put(Events.CALENDAR_ID, cal_id);
                    values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());
                    if (MinutesReminder != 0) {
                        values.put(Events.HAS_ALARM, 1);
                    }
                    Uri eventsUri = CalendarContract.Events.CONTENT_URI;
                    Uri eventUri = cr.insert(eventsUri, values);
                    Event_Id1 = eventUri.getLastPathSegment();
                }
                if (Event_Id1 != null) {

                    // The reminder row links to the new event id with the alert method and
                    // MinutesReminder minutes; for 60, the alert fires one hour before dtstart.
                    if (MinutesReminder != 0) {
                        Uri REMINDERS_URI = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {
                            REMINDERS_URI = Reminders.CONTENT_URI;
                        }
                        ContentValues values = new ContentValues();
                        values.put(Reminders.EVENT_ID, Event_Id1);
                        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                        values.put(Reminders.MINUTES, MinutesReminder);
                        getActivity().getContentResolver().insert(REMINDERS_URI, values);
                    }
                    // The favorite row stores the chosen date text, the row's display fields, the
                    // new calendar event id, and the list-image settings as "true"/"false" text,
                    // which getMyScheduleList reads back with Boolean.parseBoolean. Sync flag "1"
                    // and deleted "0" mark it as an active entry waiting for sync, and type "AF"
                    // is one that getMyScheduleList keeps.
                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
                    cv.put("Activity_Name", AC.getEAC_ActivityName().trim());
                    if (ActivityDate_ != null) {
                        cv.put("Activity_Date", ActivityDate_);
                    }
                    if (AC.getELR_Name() != null)
                        cv.put("Location", AC.getELR_Name());
                    if (AC.getEAC_StartTime() != null)
                        cv.put("Activity_Stime", AC.getEAC_StartTime());
                    if (AC.getEAC_EndTime() != null)
                        cv.put("Activity_Etime", AC.getEAC_EndTime());
                    cv.put("Activity_EventId", Event_Id1);
                    cv.put("Event_Key", EventKey);
                    cv.put("Activity_imagepath", AC.getEAC_Imagepath());
                    ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                    cv.put("ImageFlag", ActModel.getActivitySetting().isSAC_DisplayListImage() + "");
                    cv.put("Default_ImageFlag", ActModel.getActivitySetting().isSAC_DisplayListDefaultImage() + "");

                    cv.put("Activity_Sync_Flag", "1");
                    cv.put("Activity_Is_Deleted_", "0");

                    try {
                        cv.put("Favorited_Type", "AF");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null presenter list is stored as an empty string.
                    if (AC.getPresenterlistString() != null)
                        cv.put("A_PresenterName", AC.getPresenterlistString());
                    else
                        cv.put("A_PresenterName", "");
                    try {
                        // Any old row for the same keys is deleted first, so the insert below
                        // leaves a single row; a failure of that delete is ignored.
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
                    } catch (Exception e) {
                    }
                    // insert returns the new row id, or -1 on failure. Only on success is the add
                    // posted, shown to the user, and the row flagged as added.
                    long countinsert = db.insert("Activity_Favorite", null, cv);
                    if (countinsert > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }
                        String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));

                        showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        AC.setAddedToMySchedule(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts one schedule change to ApplicationClass.syncUrl on a PostScheduleAsyncTask. A failure
     * while building or starting the task is ignored, and the sync flag the caller wrote stays on
     * the row.
     */
    private void syncSchedule(boolean isDeleted, ActivitiesClass AC) {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted, AC), false).execute(new String[]{ApplicationClass.syncUrl});
        } catch (Exception e) {
        }

    }

    /**
     * Builds the sync body {EventKey, UserProfileKey, Schedules}. The entry for AC carries its
     * key, its date as yyyy-MM-dd, its start and end times, location, name, schedule type and
     * DeleteFlag. When CommonMethodsForSyncSchedules reports pending rows for the event, its whole
     * array is sent instead and the entry for AC is left out. A JSONException stops the filling,
     * and the object built so far is returned.
     */
    private String prepareJsonSchedule(boolean isDeleted, ActivitiesClass AC) {
        JSONObject jObjMain = new JSONObject();
        JSONArray jArray = new JSONArray();
        try {
            jObjMain.put("EventKey", EventKey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject jObj = new JSONObject();
            jObj.put("LocalKey", AC.getEAC_EventActivityKEY());

            String strDate;
            // The date's sign character, or "" when it has none, tells NetworkCheck how to read
            // the string.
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
            jObj.put("DeleteFlag", isDeleted);
            if (CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), EventKey) > 0) {
                jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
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
     * Shows a long toast centred on the screen; the success messages pass a title and text joined
     * by a newline.
     */
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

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
     * Row and added state of the last calendar button press, kept so that
     * onRequestPermissionsResult can replay the toggle once calendar permissions are granted.
     */
    ActivitiesClass ActClass;
    boolean isAdd;

    /**
     * Toggles an activity favorite in Activity_Favorite using the shared db. With flagDelete true
     * it deletes the linked calendar event and flips the soft-delete flag. It then either removes
     * the row from the list or, when the row was deleted, asks for a reminder and rebuilds the row
     * through ReminderAfterAccept. With flagDelete false it only asks for a reminder, and nothing
     * is written until a choice is made.
     */
    private void addToFavrite(Boolean flagDelete, final ActivitiesClass AC) {
        if (flagDelete) {
            final Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Favorited_Type"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            cursor.moveToFirst();
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.getString(0) != null) {
                        // "RF" favorites cannot be removed from this screen: an alert is shown and
                        // the method returns before any change. A null Favorited_Type throws
                        // inside this try; the catch logs it, and the flag update below still
                        // runs.
                        if (cursor.getString(1).equalsIgnoreCase("RF")) {
                            cursor.close();
                            NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                            return;
                        }
                        // Before ICE_CREAM_SANDWICH the delete is skipped for id "0"; the later
                        // branch appends the id to CalendarContract.Events.CONTENT_URI.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                            if (!cursor.getString(0).equals("0")) {
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }
                        } else {
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Uses the same direction check as the agenda path: "0" reads as active, and no row or
            // an error leaves false.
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
            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
                cv.put("Event_Key", EventKey);
                if (!isDeletedCurrentVal) {
                    cv.put("Activity_Is_Deleted_", "1");
                } else {
                    cv.put("Activity_Is_Deleted_", "0");
                }
                cv.put("Activity_Sync_Flag", "1");
                del = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ", new String[]{EventKey, AC.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (del > 0) {
                if (!isDeletedCurrentVal) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, AC);
                    }
                    String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    // The row object is flagged as not added, then removed from the list, along
                    // with its header when it was alone under it.
                    AC.setAddedToMySchedule(false);
                    try {
                        int pos = 0;
                        for (Object obj : SessionList) {
                            if (obj instanceof ActivitiesClass) {
                                if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    break;
                                }
                            }
                            pos++;
                        }
                        if ((SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass) || SessionList.get(pos - 1) instanceof ActivitiesClass) {
                            SessionList.remove(pos);
                        } else {
                            SessionList.remove(pos);
                            SessionList.remove(pos - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The row was soft-deleted and is active again. The user picks a reminder, and
                    // ReminderAfterAccept then recreates the calendar event and rewrites the row.
                    CharSequence[] items = new CharSequence[5];

                    items[0] = ((CharSequence) ("10 Minutes"));
                    items[1] = ((CharSequence) ("30 minutes"));
                    items[2] = ((CharSequence) ("1 hour"));
                    items[3] = ((CharSequence) ("2 hours"));
                    items[4] = ((CharSequence) ("No Reminder"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View titleView = inflater.inflate(R.layout.custom_title, null);
                    TextView CustomTitle = (TextView) titleView.findViewById(R.id.txtCustomTitle);
                    CustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                    builder.setCustomTitle(titleView);
                    // The choice index maps to minutes: 0→10, 1→30, 2→60, 3→120, 4→0 (no
                    // reminder). Every choice calls ReminderAfterAccept, so the calendar event is
                    // created even without a reminder. Closing the dialog without a choice skips
                    // ReminderAfterAccept.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    MinutesReminder = 10;
                                    ReminderAfterAccept(AC);
                                    break;
                                case 1:
                                    MinutesReminder = 30;
                                    ReminderAfterAccept(AC);
                                    break;
                                case 2:
                                    MinutesReminder = 60;
                                    ReminderAfterAccept(AC);
                                    break;
                                case 3:
                                    MinutesReminder = 120;
                                    ReminderAfterAccept(AC);
                                    break;
                                case 4:
                                    MinutesReminder = 0;
                                    ReminderAfterAccept(AC);
                                    break;
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            cursor.close();
        } else {

            // A new favorite goes straight to the reminder chooser with the same index-to-minutes
            // mapping; the database is first written by ReminderAfterAccept.
            CharSequence[] items = new CharSequence[5];

            items[0] = ((CharSequence) ("10 Minutes"));
            items[1] = ((CharSequence) ("30 minutes"));
            items[2] = ((CharSequence) ("1 hour"));
            items[3] = ((CharSequence) ("2 hours"));
            items[4] = ((CharSequence) ("No Reminder"));


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View titleView = inflater.inflate(R.layout.custom_title, null);
            TextView CustomTitle = (TextView) titleView.findViewById(R.id.txtCustomTitle);
            CustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
            builder.setCustomTitle(titleView);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(AC);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(AC);
                            break;
                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(AC);
                            break;
                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(AC);
                            break;
                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(AC);
                            break;
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Theme of the current event, used for the bottom panel background and the sync dialog's
     * button colours.
     */
    Theme thm = null;

    /**
     * Builds the list screen. EventKey is set first because the singletons, the adapter and every
     * query depend on it, and db is opened before the adapter so its callbacks find it open. The
     * search box and clear button belong to the parent fragment's view, so this fragment must be
     * nested inside a parent that has them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        View ScheduleView = inflater.inflate(R.layout.fragment_my_schedule_favorited, container, false);
        final RecyclerView recycler_view_schedulesessions = (RecyclerView) ScheduleView.findViewById(R.id.recycler_view_schedulesessions);
        AppResource = ApplicationResource.getInstance(getActivity());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        connect = new EventDataBaseConnect(getActivity());
        db = connect.open();
        mAdapter = new UpcomingAndMyScheduleListAdapter(getActivity(), EventKey, listItemsClickedListener, SessionList, ScheduleView);
        // Text already in the parent's search box is applied to the new adapter, so the list
        // matches it from the start.
        EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
        if (!TextUtils.isEmpty(ed_search.getText().toString())) {
            mAdapter.getFilter().filter(ed_search.getText().toString());
        }
        TextView txt_noupcomming = (TextView) ScheduleView.findViewById(R.id.txt_noupcomming);
        // An empty list shows txt_noupcomming. When a search text or a My Schedule filter is
        // active, that text is replaced with a no-match message.
        if (SessionList.size() <= 0) {
            txt_noupcomming.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ed_search.getText().toString()) || MainFragmentsContainerActivity.mActivity.getMyScheduleFilterlistSize() > 0) {
                txt_noupcomming.setText("Opps! No data is found based on keyword entered. Please check spelling or try different keyword.");
            }

        } else {
            txt_noupcomming.setVisibility(View.GONE);
        }
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_schedulesessions.setLayoutManager(mLayoutManager);
        recycler_view_schedulesessions.setItemAnimator(new DefaultItemAnimator());
        recycler_view_schedulesessions.setAdapter(mAdapter);

        thm = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
        // One event key gets a watermark at 30% opacity. Before HONEYCOMB the background alpha is
        // set to 76 of 255, which is about 0.30.
        if (EventKey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)) {
            ImageView imageview_watermark = (ImageView) ScheduleView.findViewById(R.id.imageview_watermark);
            imageview_watermark.setVisibility(View.VISIBLE);
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                    imageview_watermark.getBackground().setAlpha(76);
                else
                    imageview_watermark.setAlpha(.30f);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Scroll target: DatePos is the first row dated today, and positiontoscroll is the first
        // row today whose start hour equals the current hour. Dates are compared as "EEEE, MMMM dd
        // yyyy" text, and a value of 0 stands for not found.
        CharSequence currDate = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());

        int positiontoscroll = 0;
        int DatePos = 0;


        for (int ii = 0; ii < SessionList.size(); ii++) {
            try {
                if (SessionList.get(ii) instanceof ActivitiesClass) {
                    ActivitiesClass AC = (ActivitiesClass) SessionList.get(ii);

                    String dd = "";
                    if (AC.getEAC_Date().contains("-")) {
                        dd = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    } else {
                        dd = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    }
                    if (!currDate.toString().equalsIgnoreCase(dd))
                        continue;
                    if (DatePos == 0) {
                        DatePos = ii;
                    }
                    int SH = 0;
                    int EH = 0;
                    // Start and end time are joined and split on spaces, so "09:30 PM" and "10:00
                    // PM" give the tokens 09:30, PM, 10:00, PM. The regex strips leading zeros but
                    // keeps one digit, so "09" gives 9 and "00" gives 0, and PM then makes SH 21.
                    String tiles = AC.getEAC_StartTime() + " " + AC.getEAC_EndTime();
                    String[] Hour = tiles.split(" ");
                    SH = Integer.parseInt(Hour[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                    EH = Integer.parseInt(Hour[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));


                    // 12 PM stays 12 and 12 AM becomes 0, so a midnight start reads as hour 0.
                    if (Hour[1].equals("PM") && SH != 12) {
                        SH = SH + 12;
                    } else if (Hour[1].equals("AM") && SH == 12) {
                        SH = 0;
                    }
                    if (Hour.length == 4) {
                        if (Hour[3].equals("PM") && EH != 12) {
                            EH = EH + 12;
                        }
                    }

                    if (getCurrentHour() == SH) {
                        positiontoscroll = ii;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Scroll priority is the position saved by the container activity for a return, then the
        // current-hour row, then the first row of today; otherwise the list stays at the top.
        try {
            if (MainFragmentsContainerActivity.mActivity.getReturnPos() > 0) {
                mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
            } else if (positiontoscroll > 0) {
                mLayoutManager.scrollToPositionWithOffset(positiontoscroll, 0);
            } else if (DatePos > 0) {
                mLayoutManager.scrollToPositionWithOffset(DatePos, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout rlbottomPannel = (LinearLayout) ScheduleView.findViewById(R.id.rlbottomPannel);
        // setBackground exists from the release after ICE_CREAM_SANDWICH_MR1, and older versions
        // use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            rlbottomPannel.setBackground(thm.getMenuImageColorWithRectangle());
        } else {
            rlbottomPannel.setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
        }
        RelativeLayout btn_exportPdfSchedule = (RelativeLayout) ScheduleView.findViewById(R.id.btn_exportPdfSchedule);
        RelativeLayout btn_SyncSchedule = (RelativeLayout) ScheduleView.findViewById(R.id.btn_SyncSchedule);
        RelativeLayout btn_customSchedule = (RelativeLayout) ScheduleView.findViewById(R.id.btn_customSchedule);
        try {
            TextView txtBtnDevider1 = (TextView) ScheduleView.findViewById(R.id.txtBtnDevider1);
            // The sync button and its divider show only for a registered client; a failure finding
            // them is ignored.
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                btn_SyncSchedule.setVisibility(View.VISIBLE);
                txtBtnDevider1.setVisibility(View.VISIBLE);
            } else {
                btn_SyncSchedule.setVisibility(View.GONE);
                txtBtnDevider1.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // Each button gets its own OnButtonClicked, which dispatches on the view id.
        btn_exportPdfSchedule.setOnClickListener(new OnButtonClicked());
        btn_SyncSchedule.setOnClickListener(new OnButtonClicked());
        btn_customSchedule.setOnClickListener(new OnButtonClicked());

        ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, search, or an action id equal to KEYCODE_ENTER hides the keyboard and
                // filters by the box text. Returning false lets the default editor handling
                // continue. Typing alone does not filter.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }
                return false;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The clear button is visible only while the box has text.
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                } else {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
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
                // Resets the filter and empties the box; the text watcher then hides this button.
                mAdapter.getFilter().filter("");
                ed_search.setText("");
            }
        });
        return ScheduleView;
    }

    /**
     * Returns the hour of day, 0 to 23, of the current time in the device zone, read through the
     * deprecated Time.getHours. It is compared with the 24-hour start hour computed in
     * onCreateView.
     */
    public int getCurrentHour() {
        Time today = new Time(System.currentTimeMillis());
        return today.getHours();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Closes the helper and database opened in onCreateView, logging any error. Handlers that use
     * db must not run after this.
     */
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

    /**
     * Analytics and menu-label singletons, set in onCreateView; menuobject supplies the menu names
     * shown in dialogs, toasts and fragment arguments.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;


    /**
     * Handles the three bottom-bar buttons by view id: a PDF export when hasFav finds a favorite,
     * a confirmed manual sync for a registered and online client, and a new custom schedule entry.
     */
    class OnButtonClicked implements View.OnClickListener {
        public OnButtonClicked() {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_exportPdfSchedule:
                    if (hasFav()) {
                        exportPDF();
                    } else {
                        showMessage(getActivity(), "Please add session first, then export a PDF.");
                    }
                    break;
                case R.id.btn_SyncSchedule:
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
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // After confirmation, the calendar permissions are checked as
                                    // for the toggle but under request code 2, so
                                    // onRequestPermissionsResult runs SyncAllSchedulesManually
                                    // once both are granted.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                                                Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);
                                        } else {
                                            SyncAllSchedulesManually();
                                        }
                                    } else {
                                        SyncAllSchedulesManually();
                                    }
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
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
                        } else {
                            showMessage(getActivity(), "No network available.");
                        }
                    } else {
                        showMessage(getActivity(), "Please Login first, then Sync.");
                    }
                    break;
                case R.id.btn_customSchedule:
                    Fragment fragment = new CustomScheduleActivity();
                    Bundle extras = new Bundle();
                    // An empty date string is passed for a new entry, and isEdit is not set,
                    // unlike the CF row tap.
                    extras.putString("MenuName", menuobject.getMenuName("ActivityTypeList", "Sessions"));
                    extras.putString("date", "");
                    fragment.setArguments(extras);
                    MainFragmentsContainerActivity.mActivity.pushFragments(fragment,
                            true, true, false);
                    break;
            }
        }
    }


    /**
     * When the event has pending local changes, they are posted through prepareSyncData. Otherwise
     * the server schedule is fetched from syncOnLogInUrl with EventKey and UserProfileKey query
     * parameters, for example "EventKey=K&UserProfileKey=P" appended to that base. Its callback
     * then reloads the list through getMyScheduleList. Errors are logged.
     */
    public void SyncAllSchedulesManually() {
        try {
            if (CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), ApplicationClass.getInstance().getCurrentEventKey()) > 0) {
                new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true).execute(new String[]{ApplicationClass.syncUrl});
            } else {

                String urlstr = ApplicationClass.syncOnLogInUrl + "EventKey=" + ApplicationClass.getInstance().getCurrentEventKey() + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                new SyncSchedulesOnLogInAsyncTask(getActivity(), true, new SyncSchedulesOnLogInAsyncTask.calenderResume() {
                    @Override
                    public void callCalenderOnResume() {
                        getMyScheduleList();
                    }
                }).execute(new String[]{urlstr});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds SessionList from the database. Active Activity_Favorite and Agenda_Favorite rows
     * are sorted by time and grouped under date headers. The list is refilled
     * in place: the adapter holds the same reference, so notifyDataSetChanged shows it.
     */
    private void getMyScheduleList() {

        // The list is cleared up front. A failure below is swallowed, so the list may end empty or
        // partly rebuilt, and the adapter is refreshed either way.
        SessionList.clear();
        ArrayList<ActivitiesClass> ActList = new ArrayList<ActivitiesClass>();
        try {

            // Columns by index: 0 name, 1 date, 2 start, 3 end, 4 location, 5 activity key, 6
            // calendar event id, 7 presenters, 8 image path, 9 and 10 image flags, 11 type. Only
            // active rows of the event are read.
            Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName", "Activity_imagepath", "ImageFlag", "Default_ImageFlag", "Favorited_Type"}, "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            if (c.getCount() > 0) {
                ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                c.moveToFirst();

                for (int i = 0; i < c.getCount(); i++) {

                    String Type = c.getString(11);
                    // A row saved before Favorited_Type existed has no type; it is an activity
                    // favorite. Only AF, PF and CF rows are kept.
                    if (Type == null)
                        Type = "AF";
                    if (Type.equals("AF") || Type.equals("PF") || Type.equals("CF")) {
                        ActivitiesModel.ActivitiesList AL = null;
                        // Non-CF rows take their current details from the activity model by key.
                        // CF rows, and rows for which the model returns null, are built from the
                        // stored columns.
                        if (!Type.equals("CF")) {
                            AL = ActModel.getActivityModel(c.getString(5));
                        }


                        ActivitiesClass Ac = new ActivitiesClass();
                        Ac.setType(Type);
                        if (AL != null) {
                            Ac.setEAC_ActivityName(AL.getEAC_ActivityName());
                            Ac.setEAC_Date(AL.getEAC_Date());
                            long l;
                            String strDateLong = null;
                            // Milliseconds are cut from "(" to the last sign, and text without a
                            // sign is parsed whole. Example: for "(1000+30)", idx2 lands on the
                            // "+", so l is 1000.
                            if (AL.getEAC_Date().contains("-")) {
                                int idx1 = AL.getEAC_Date().indexOf("(");
                                int idx2 = AL.getEAC_Date().lastIndexOf("-");
                                strDateLong = AL.getEAC_Date().substring(idx1 + 1, idx2);
                            } else if (AL.getEAC_Date().contains("+")) {
                                int idx1 = AL.getEAC_Date().indexOf("(");
                                int idx2 = AL.getEAC_Date().lastIndexOf("+");
                                strDateLong = AL.getEAC_Date().substring(idx1 + 1, idx2);
                            }
                            if (strDateLong == null) {
                                l = Long.valueOf(AL.getEAC_Date());
                            } else {
                                l = Long.valueOf(strDateLong);
                            }
                            Ac.setMilliseconds(l);
                            Ac.setEAC_StartTime(AL.getEAC_StartTime());
                            Ac.setEAC_EndTime(AL.getEAC_EndTime());
                            Ac.setELR_Name(AL.getELR_Name());
                            Ac.setEAC_EventActivityKEY(AL.getEAC_EventActivityKEY());
                            Ac.setCalenderAddRemoveFlag(c.getString(6));
                            String A_Presenter_Name = "";
                            if (c.getString(7) != null)
                                A_Presenter_Name = c.getString(7);
                            Ac.setEAC_Imagepath(c.getString(8));
                            Ac.setEndDateTimeUTC(AL.getEndDateTimeUTC());
                            Ac.setStartDateTimeUTC(AL.getStartDateTimeUTC());
                            Ac.setSAC_DisplayListImageFlag(Boolean.parseBoolean(c.getString(9)));
                            Ac.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(c.getString(10)));
                            Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
                            Ac.setAddedToMySchedule(true);
                        } else {
                            Ac.setEAC_StartTime(c.getString(2));
                            Ac.setEAC_EndTime(c.getString(3));
                            Ac.setEAC_ActivityName(c.getString(0));
                            Ac.setEAC_Date(c.getString(1));
                            Ac.setActivityLocation(c.getString(4));
                            Ac.setEAC_EventActivityKEY(c.getString(5));
                            long l;
                            String strDateLong = null;
                            if (c.getString(1).contains("-")) {
                                int idx1 = c.getString(1).indexOf("(");
                                int idx2 = c.getString(1).lastIndexOf("-");
                                strDateLong = c.getString(1).substring(idx1 + 1, idx2);
                            } else if (c.getString(1).contains("+")) {
                                int idx1 = c.getString(1).indexOf("(");
                                int idx2 = c.getString(1).lastIndexOf("+");
                                strDateLong = c.getString(1).substring(idx1 + 1, idx2);
                            }
                            if (strDateLong == null) {
                                l = Long.valueOf(c.getString(1));
                            } else {
                                l = Long.valueOf(strDateLong);
                            }

                            Ac.setMilliseconds(l);
                            Ac.setCalenderAddRemoveFlag(c.getString(6));
                            String A_Presenter_Name = "";
                            if (c.getString(7) != null)
                                A_Presenter_Name = c.getString(7);
                            Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
                            Ac.setAddedToMySchedule(true);
                        }
                        ActList.add(Ac);
                    }
                    c.moveToNext();
                }
            }
            c.close();

            // Only active agenda rows (Agenda_Is_Deleted_ "0") are loaded, as on the first load.
            // That flag is passed on as the calendar flag of the row.
            Cursor cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Key", "Agenda_Name", "Agenda_Time_Start", "Agenda_Time_End", "Event_Key"
                    , "Cal_Id", "Agenda_EventId", "Agenda_Date", "Agenda_Sync_Flag", "Agenda_Is_Deleted_"}, "Event_Key = ? AND Agenda_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {


                    ActivitiesClass Ac = new ActivitiesClass();
                    boolean isDate = true;

                    if (isDate) {
                        Ac.setType("AG");
                        Ac.setEAC_StartTime(cursor.getString(2));
                        Ac.setEAC_EndTime(cursor.getString(3));
                        Ac.setEAC_Date(cursor.getString(7));
                        Ac.setEAC_ActivityName(cursor.getString(1));
                        Ac.setActivityLocation("");
                        Ac.setEAC_EventActivityKEY(cursor.getString(0));
                        Ac.setCalenderAddRemoveFlag(cursor.getString(9));
                        long l;
                        String strDateLong = null;
                        if (cursor.getString(7).contains("-")) {
                            int idx1 = cursor.getString(7).indexOf("(");
                            int idx2 = cursor.getString(7).lastIndexOf("-");
                            strDateLong = cursor.getString(7).substring(idx1 + 1, idx2);
                        } else if (cursor.getString(7).contains("+")) {
                            int idx1 = cursor.getString(7).indexOf("(");
                            int idx2 = cursor.getString(7).lastIndexOf("+");
                            strDateLong = cursor.getString(7).substring(idx1 + 1, idx2);
                        }
                        if (strDateLong == null) {
                            l = Long.valueOf(cursor.getString(7));
                        } else {
                            l = Long.valueOf(strDateLong);
                        }

                        Ac.setMilliseconds(l);
                        String A_Presenter_Name = "";

                        Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
                        Ac.setAddedToMySchedule(true);
                        ActList.add(Ac);
                    }

                    cursor.moveToNext();
                }
            }
            cursor.close();



            // Sorting the List in newest to oldest based on date value

            Collections.sort(ActList, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(ActivitiesClass o2, ActivitiesClass o1) {
                    return Long.valueOf(o1.getMilliseconds()).compareTo(Long.valueOf(o2.getMilliseconds()));
                }
            });
            // The comparator names its arguments in swapped order, so it puts larger millisecond
            // values first; this reverse then leaves ActList earliest first. Example: 300, 100,
            // 200 sorts to 300, 200, 100 and reverses to 100, 200, 300.
            Collections.reverse(ActList);

            // A LinkedHashSet keeps the raw date strings in first-seen order, which is date order
            // here, with exact duplicates merged. The set is handed to
            // MyScheduleTabListFragment.sortTime, whose result replaces ActList.
            Set<String> SetOf_Date = new LinkedHashSet<>();
            for (int i = 0; i < ActList.size(); i++) {
                SetOf_Date.add(ActList.get(i).getEAC_Date());
            }
            ActList = new MyScheduleTabListFragment().sortTime(ActList, SetOf_Date);
            ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);
            ArrayList<String> SetOf_UniDate = new ArrayList<String>();

            // Raw strings can differ yet fall on the same day, for example two timestamps an hour
            // apart. Both format to the same "EEEE, MMMM dd, yyyy" text, so only the first raw
            // string per day is kept as that day's header.
            for (String ddate : SetOf_DateList) {
                boolean isAdded = false;
                String date = "";
                if (ddate.toString().contains("-")) {
                    date = NetworkCheck.getDateStringInStringFormat("-", ddate.toString(), "EEEE, MMMM dd, yyyy");
                } else if (ddate.toString().contains("+")) {
                    date = NetworkCheck.getDateStringInStringFormat("+", ddate.toString(), "EEEE, MMMM dd, yyyy");
                } else {
                    date = NetworkCheck.getDateStringInStringFormat("", ddate.toString(), "EEEE, MMMM dd, yyyy");
                }
                for (String sd : SetOf_UniDate) {
                    String date2 = "";
                    if (sd.toString().contains("-")) {
                        date2 = NetworkCheck.getDateStringInStringFormat("-", sd.toString(), "EEEE, MMMM dd, yyyy");
                    } else if (sd.toString().contains("+")) {
                        date2 = NetworkCheck.getDateStringInStringFormat("+", sd.toString(), "EEEE, MMMM dd, yyyy");
                    } else {
                        date2 = NetworkCheck.getDateStringInStringFormat("", sd.toString(), "EEEE, MMMM dd, yyyy");
                    }
                    if (date2.equalsIgnoreCase(date)) {
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    SetOf_UniDate.add(ddate);
                }
            }
            // For each kept day, the header string goes in first, then every row whose date
            // formats to the same day, in ActList order.
            for (String date : SetOf_UniDate) {
                SessionList.add(date);
                String d1 = "";
                if (date.toString().contains("-")) {
                    d1 = NetworkCheck.getDateStringInStringFormat("-", date.toString(), "EEEE, MMMM dd, yyyy");
                } else if (date.toString().contains("+")) {
                    d1 = NetworkCheck.getDateStringInStringFormat("+", date.toString(), "EEEE, MMMM dd, yyyy");
                } else {
                    d1 = NetworkCheck.getDateStringInStringFormat("", date.toString(), "EEEE, MMMM dd, yyyy");
                }
                for (ActivitiesClass Ac : ActList) {
                    String d2 = "";
                    if (Ac.getEAC_Date().toString().contains("-")) {
                        d2 = NetworkCheck.getDateStringInStringFormat("-", Ac.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    } else if (Ac.getEAC_Date().toString().contains("+")) {
                        d2 = NetworkCheck.getDateStringInStringFormat("+", Ac.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    } else {
                        d2 = NetworkCheck.getDateStringInStringFormat("", Ac.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    }
                    if (d2.equalsIgnoreCase(d1)) {
                        SessionList.add(Ac);
                    }
                }
            }


        } catch (Exception e) {
        }
        mAdapter.notifyDataSetChanged();
        // getView() is null when the fragment has no view, so the empty-state label is updated
        // only when a view exists.
        if (getView() != null) {
            getView().findViewById(R.id.txt_noupcomming).setVisibility(SessionList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Body for the manual sync: the current event key, the user profile key, and the schedule
     * array that CommonMethodsForSyncSchedules returns for the current event.
     */
    public String prepareSyncData() {

        JSONArray jArray = new JSONArray();
        JSONArray schedulArrayFromActivityFav = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());

        JSONObject jObjMain = new JSONObject();
        try {
            jObjMain.put("EventKey", ApplicationClass.getInstance().getCurrentEventKey());
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jObjMain.put("Schedules", schedulArrayFromActivityFav);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjMain.toString();

    }

    /**
     * A non-cancelable progress dialog covers the synchronous PDF build from SessionList, and
     * after it closes a send intent with the file attached is started. When no app can take the
     * intent, ActivityNotFoundException is caught and a short toast is shown.
     */
    public void exportPDF() {

        final ProgressDialog pb = new ProgressDialog(getActivity());
        pb.setCancelable(false);
        pb.setTitle("Generating report please wait...");
        pb.show();
        try {
            GeneratePdfReport gpr = new GeneratePdfReport(getActivity(), SessionList, ApplicationClass.getInstance().getCurrentEventKey());
            gpr.genPDF();
            pb.cancel();
            startActivity(getSendEmailIntent(getActivity(), "", "Planora", "See attached report", "schedule.pdf"));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getActivity(), "Gmail is not available on this device.", Toast.LENGTH_SHORT).show();
        }

    }

    public Intent getSendEmailIntent(Context context, String email, String subject, String body, String fileName) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        String[] recipients = new String[]{};

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + context.getPackageName() + ".provider/" + fileName));
        return emailIntent;
    }

    /**
     * Returns true when the current event has any active Activity_Favorite row; failing that, any
     * row typed "EA" or "CF" counts, whatever its deleted flag. Agenda_Favorite is not checked. It
     * uses its own connection, closed on both paths, and any error returns false.
     */
    public boolean hasFav() {
        EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db = edbc.open();
        boolean found;
        try {
            Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "0"}, null, null, null);
            c.moveToFirst();
            if (c.getCount() > 0) {
                found = true;
            } else {
                found = false;
            }
            c.close();
            if (!found) {
                Cursor c_exhib_app = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "EA"}, null, null, null);
                c_exhib_app.moveToFirst();
                if (c_exhib_app.getCount() > 0) {
                    found = true;
                } else {
                    found = false;
                }
                c_exhib_app.close();
            }
            if (!found) {
                Cursor curr_cust = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "CF"}, null, null, null);
                curr_cust.moveToFirst();
                if (curr_cust.getCount() > 0) {
                    found = true;
                } else {
                    found = false;
                }
                curr_cust.close();
            }
            db.close();
            edbc.close();
        } catch (Exception e) {
            db.close();
            edbc.close();
            found = false;
            e.printStackTrace();
        }

        return found;
    }


}
