/*
 * Shows one event's information page, built in onCreateView from Info.json in the per-event folder
 * under the app files directory, with questions.json deciding whether the question-and-answer
 * entry is shown. Fields filled there, such as the phone number, e-mail, web URL, location text
 * and parsed EventInfo, are read later by click handlers, so those handlers only behave as
 * described after onCreateView has run. The page can add the event to the device calendar or
 * remove it, and it keeps the calendar row id in the local Event table so the state survives
 * restarts. Actions that need runtime permissions on Android 6.0 and later request them with codes
 * 1 to 5, and onRequestPermissionsResult resumes the same action once they are granted. The six
 * WebViews that render HTML content are kept in fields so that onPause and onResume can pause and
 * resume them.
 */
package com.raldavan.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.asaquestionmodule.QuestionAnswerFragment;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MapWebview;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventAdditionalInfoList;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.EventInfo;
import com.raldavan.models.QuestionsSettingClass;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The lint suppression covers the setJavaScriptEnabled(true) calls made on every WebView that
 * onCreateView creates for the summary, details, notes and additional info sections.
 */
@SuppressLint("SetJavaScriptEnabled")
public class EventInfoActivity extends BaseFragment {
    /**
     * ekey is the current event key taken from the application object. It names the per-event
     * folder under the files directory and selects the Event table row by CEV_ClientEventKEY.
     * onCreateView turns PhoneNumber into "" when it is null, blank or the literal text "null",
     * and the call and SMS helpers rely on that.
     */
    private String ekey = null, PhoneNumber = null, ELO_Email = null, WebUrl = null;
    String Event_long_Name = null;
    /**
     * Starts as a fixed label and is replaced by the event long name in onCreateView, just after
     * the header text view gets the same name.
     */
    String Name_for_google_analytics = "Event Info";
    ApplicationResource AppRes;

    /**
     * Holds the last result of GetAddress. That method writes this field and also returns it, so
     * the two always agree after a call.
     */
    String CurrentAddress = "";
    String Event_CEV_Image_path = null;
    /**
     * Built from the non-empty location parts in onCreateView as plain text separated by spaces
     * and commas, and handed to the map fragment as its destination by getDirection. The builder
     * is only appended to here and never reset.
     */
    StringBuilder DestinationAddress = new StringBuilder();
    Theme thm;
    /**
     * Copied from the event settings. Even when some address part has a value, the location block
     * stays hidden unless this is true.
     */
    boolean SEV_DisplayLocation = false;


    /**
     * Hides the soft keyboard each time the page returns and resumes the WebViews that onPause
     * paused. resumeWebview skips any WebView field that is still null.
     */
    @Override
    public void onResume() {
        super.onResume();
        try
        {
            // getActivity() or its window can be unavailable while the fragment is detaching. The
            // catch keeps that case from stopping resumeWebview from running.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch(Exception e){e.printStackTrace();}
        resumeWebview();
    }

    /**
     * Looks up the street address for the given coordinates.
     */
    public String GetAddress(String latitude, String longitude) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        if (geocoder == null) {
            geocoder = new Geocoder(getContext(), Locale.getDefault());
        }
        try {
            List<Address> addresses = geocoder
                    .getFromLocation(Double.parseDouble(latitude),
                            Double.parseDouble(longitude), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(
                            returnedAddress.getAddressLine(i)).append("\n");
                }
                // The joined address lines end with a newline after each line. The result is
                // cached in the field and also returned to the caller.
                CurrentAddress = strReturnedAddress.toString();
            } else {
                CurrentAddress = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            CurrentAddress = "";
        }
        return CurrentAddress;
    }

    /**
     * Returns the calendar events content URI used before API 14, or null otherwise.
     */
    public String returnCalenderEventUri() {
        String UriEvent = null;

        // API 7 and below use the bare calendar authority. API 8 to 13 use the
        // com.android.calendar authority. API 14 and later match neither branch, so UriEvent stays
        // null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            UriEvent = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            UriEvent = "content://com.android.calendar/events";
        }
        return UriEvent;
    }

    /**
     * Event_ELO_Name starts as the raw location name. onCreateView later changes it to the name
     * followed by "<br>", or to "". The same changed value is what the calendar insert writes as
     * the event location.
     */
    String Event_ELO_Name = null, Start_date = null, End_date = null;
    /**
     * The meaning is set by the code, not by the name. true means no calendar row id is stored, so
     * the dialog offers to add the event. false means an id is stored, the blue icon is shown, and
     * the dialog offers to remove it.
     */
    boolean isAddedToCalendar = false;
    /**
     * The device calendar's event row id as a string. onCreateView reads it from the
     * is_added_toCal column, and a successful insert takes it from the last path segment of the
     * returned URI.
     */
    String Event_Id1 = null;
    ImageView btn_add_to_cal = null;

    /**
     * Shows a Yes/No dialog. Yes removes the calendar row when an id is known and
     * isAddedToCalendar is false, and adds a new row in every other case. It reads and writes the
     * calendar provider, so on Android 6.0 and later the callers reach it only after READ_CALENDAR
     * and WRITE_CALENDAR are granted (request code 3).
     */
    @SuppressLint("NewApi")
    private void addORRemoveEventFromCalendar() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setText("Yes");
        dialog_ok.setVisibility(Button.VISIBLE);
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setText("No");
        cancelButton.setVisibility(Button.VISIBLE);
        dialog_ok.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        TextView tv = (TextView)dialog.findViewById(android.support.design.R.id.title);
        tv.setText(" Calendar ");
        TextView message_dialog = (TextView) dialog.findViewById(R.id.message);
        // The nested conditional reduces to one choice: the add question when isAddedToCalendar is
        // true, the remove question otherwise.
        message_dialog
                .setText(isAddedToCalendar ? isAddedToCalendar ? "Do you want to add this event to your device calendar?" : "Do you want to remove this event from your device calendar?"
                        : "Do you want to remove this event from your device calendar?");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                EventDataBaseConnect edbc = new EventDataBaseConnect(
                        getActivity());
                SQLiteDatabase db = edbc.open();
                // Removal needs both a stored id and the "added" state. Long.parseLong on the
                // stored id assumes it is numeric, which holds for ids taken from an insert URI.
                if (Event_Id1 != null && !isAddedToCalendar) {
                    // create uri which contain event id
                    int rows;
                    // Before API 14 the delete URI comes from returnCalenderEventUri. Later
                    // versions use the CalendarContract content URI. In both cases the numeric id
                    // is appended as the last path segment.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(
                                DeleteEventsUri, Long.parseLong(Event_Id1));
                        rows = getActivity().getContentResolver().delete(
                                eventUri, null, null);
                    } else {
                        Uri deleteUri = ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI,
                                Long.parseLong(Event_Id1));
                        rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    }

                    // The local record changes only when the provider reports at least one deleted
                    // row. Writing "0" makes onCreateView treat the event as not added on the next
                    // visit.
                    if (rows > 0) {
// clear stored event id in database
                        ContentValues cv = new ContentValues();
                        cv.put("is_added_toCal", "0");
                        long countinsert = db.update(
                                "Event", cv,
                                "CEV_ClientEventKEY = ?", new String[]{ekey});
                        // The icon and flag change only if an Event row matched ekey. With no
                        // matching row, the calendar entry is gone but the screen still shows the
                        // added state.
                        if (countinsert > 0) {
                            isAddedToCalendar = true;
                            btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
                        }
                    }
                    db.close();
                    edbc.close();
                } else {

                    try {

                        // The UTC start string is parsed as if it were local time, and then the
                        // zone's raw offset is added. For example, in a zone with a raw offset of
                        // +2:00, 09:00:00 becomes 11:00. If that instant falls in daylight time,
                        // the hour is raised once more, giving 12:00.
                        Calendar cal = Calendar.getInstance();
                        TimeZone tsz = cal.getTimeZone();
                        int gmtOffset = tsz.getRawOffset();

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        df.setTimeZone(tsz);


                        // infos must be non-null, and both date strings must match yyyy-MM-dd
                        // HH:mm:ss. A ParseException or a NullPointerException goes to the empty
                        // catch below, so the dialog just closes and nothing is added.
                        Date dd = df.parse(infos.getStartDateTimeUTC());
                        Date dd1 = new Date(dd.getTime() + gmtOffset);
                        cal.setTime(dd1);

                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DAY_OF_MONTH);

                        int hour = cal.get(Calendar.HOUR_OF_DAY);

                        if (tsz.inDaylightTime(dd1)) {
                            hour = hour + 1;
                        }
                        int min = cal.get(Calendar.MINUTE);

                        // The shifted start fields are copied into a fresh Calendar in the device
                        // zone, and startMillis is read from that Calendar. The end time is
                        // computed the same way just below.
                        Calendar beginTime = Calendar.getInstance();
                        beginTime.set(year, month, day, hour, min);

                        long startMillis = beginTime.getTimeInMillis();

                        Calendar endTime = Calendar.getInstance();

                        // The end time goes through the same offset and daylight-hour steps as the
                        // start, so both ends of the event are shifted consistently.
                        Date ed = df.parse(infos.getEndDateTimeUTC());
                        Calendar Endcal = Calendar.getInstance();
                        Date ed1 = new Date(ed.getTime() + gmtOffset);

                        Endcal.setTime(ed1);

                        int Eyear = Endcal.get(Calendar.YEAR);
                        int Emonth = Endcal.get(Calendar.MONTH);
                        int Eday = Endcal.get(Calendar.DAY_OF_MONTH);

                        int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
                        if (tsz.inDaylightTime(ed1)) {
                            Ehour = Ehour + 1;
                        }

                        int Emin = Endcal.get(Calendar.MINUTE);

                        endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
                        long endMillis = endTime.getTimeInMillis();

                        // On API 8 to 13 the row is inserted with raw column names into calendar 1
                        // as an all-day event. The new id is read from the returned URI into
                        // Event_Id1.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            ContentValues event = new ContentValues();
                            event.put("calendar_id", 1);
                            event.put("title", Event_long_Name);
                            event.put("description", Event_long_Name);
                            event.put("eventLocation", Event_ELO_Name);
                            event.put("dtstart", startMillis);
                            event.put("dtend", endMillis);
                            event.put("allDay", 1);
                            event.put("eventStatus", 1);
                            event.put("visibility", 1);
                            event.put("eventTimezone", TimeZone.getTimeZone("UTC")
                                    .getDisplayName());
                            Uri eventsUri = Uri.parse(returnCalenderEventUri());
                            Uri url = getActivity().getContentResolver().insert(eventsUri, event);
                            Event_Id1 = url.getLastPathSegment();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                            // On API 14 and later the row always goes into calendar id 1. Its time
                            // zone is the display name of UTC, and its description joins the long
                            // name, the location and the long name again.
                            TimeZone tz = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, startMillis);
                            values.put(CalendarContract.Events.DTEND, endMillis);
                            values.put(CalendarContract.Events.TITLE, Event_long_Name);
                            values.put(CalendarContract.Events.DESCRIPTION, Event_long_Name + " " + Event_ELO_Name + " " + Event_long_Name);
                            values.put(CalendarContract.Events.EVENT_LOCATION, Event_ELO_Name);
                            values.put(CalendarContract.Events.CALENDAR_ID, 1);
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
                            Uri eventsUri = CalendarContract.Events.CONTENT_URI;
                            Uri inserurl = cr.insert(eventsUri, values);
                            Event_Id1 = inserurl.getLastPathSegment();
                            // The returned id is stored in is_added_toCal so the added state
                            // survives restarts. The icon, flag and confirmation toast change only
                            // when the Event row update succeeds.
                            if (Event_Id1 != null) {
// insert event id into database
                                ContentValues cv = new ContentValues();
                                cv.put("is_added_toCal", Event_Id1);
                                long countinsert = db.update("Event", cv, "CEV_ClientEventKEY = ?", new String[]{ekey});
                                if (countinsert > 0) {
                                    isAddedToCalendar = false;
                                    btn_add_to_cal.setImageResource(R.drawable.blue_calendar_added);
                                    showMessage("Added to phone calendar");
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs after either branch, so the database is closed and the dialog dismissed
                // whether the operation succeeded, failed or was skipped.
                db.close();
                edbc.close();
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        // Showing a dialog on a finishing activity would fail because its window is going away, so
        // the dialog is shown only while the activity is still active.
        if (dialog != null && !getActivity().isFinishing())
            dialog.show();
    }

    /**
     * Opens the question-and-answer fragment at event level. An empty UserProfileKey is used for
     * moderator and anonymous access. A missing access code becomes "", and
     * ApprovalRequiredForQuestionDisplay comes from questions.json as read in onCreateView.
     */
    private void loadQAFragment(String UserProfileKey) {
        Fragment fragment = new QuestionAnswerFragment();
        Bundle extras = new Bundle();
        extras.putString("UserProfileKey", UserProfileKey);
        extras.putString("ActivityKey", "");
        extras.putString("QuestionAccessCode", infos != null && infos.getQuestionAccessCode() != null ? infos.getQuestionAccessCode() : "");
        extras.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        extras.putBoolean("ISEventLevel", true);
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Only request code 420 is handled. That is the sign-in activity started from
     * showLoginOptions. Questions open only when the result intent carries result=true, using the
     * member profile key saved by the sign-in flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 420:
                if (data != null) {
                    boolean resultfromsigin = data.getBooleanExtra("result", false);
                    if (resultfromsigin)
                        loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when ModeratorLogin.json in this event's folder has a "Keys" array that
     * contains the current ekey. A missing file, empty content or malformed JSON all give false,
     * with the JSONException printed.
     */
    private boolean isModeratorLoggedIn() {
        String path = getActivity().getFilesDir() + "/" + ekey;
        File f = new File(path, "ModeratorLogin.json");
        boolean isModeratorLogedIn = false;
        if (f.exists()) {
            StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ModeratorLogin");
            if (null != Actloginkeys && Actloginkeys.length() > 0) {
                try {
                    JSONObject jobj = new JSONObject(Actloginkeys.toString());
                    JSONArray jrray = jobj.getJSONArray("Keys");
                    ArrayList<String> al = new ArrayList<String>();
                    // The check runs after each key is added, so the method returns as soon as the
                    // matching key appears instead of reading the rest of the array.
                    for (int j = 0; j < jrray.length(); j++) {
                        al.add(jrray.get(j).toString());
                        if (al.contains(ekey))
                            return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isModeratorLogedIn;
    }

    /**
     * Shown when questions need authentication and the user is neither a registered member nor a
     * saved moderator. Item 0 starts sign-in with code 420, which is handled in onActivityResult.
     * Item 1 asks for the moderator access code.
     */
    private void showLoginOptions() {
        final CharSequence[] items = {"Sign in as Attendee", "Sign in as Moderator"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent ii = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        ii.putExtra("dialogtype", "Signin");
                        ii.putExtra("from", "");
                        ii.putExtra("reqestCode", 420);
                        ii.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(ii, 420);
                        break;
                    case 1:
                        authenticateModerator(getActivity(), infos != null && infos.getQuestionAccessCode() != null ? infos.getQuestionAccessCode() : "");
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * The error dialog shown after a wrong moderator code. "Try again" closes only this dialog and
     * leaves the access-code dialog open for another entry. Cancel closes both. The title text is
     * set but its view is hidden.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Try again");
        okButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setVisibility(Button.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());
        TextView mTitle = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.message);
        mTitle.setVisibility(View.GONE);
        mTitle.setText("Error");
        mMessage.setText("Invalid access code entered. Please try again.");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Accessdialog != null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a full-screen access-code dialog. The context must be an Activity because of the cast
     * at the end, and the callers pass getActivity(). Any exception while building the dialog is
     * caught and ignored, so in that case nothing appears.
     */
    public void authenticateModerator(final Context c, final String givenCode) {
        try {
            final Dialog Accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
            okButton.requestFocus();
            ImageView cancelButton = (ImageView) Accessdialog.findViewById(R.id.cancel);
            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    String code = meaasge.getText().toString().trim();
                    // The typed code is trimmed and compared without regard to case. For example,
                    // " abc12 " matches a given code of "ABC12". A match dismisses the dialog and
                    // records moderator access. A mismatch clears the field and shows the retry
                    // dialog.
                    if (code.equalsIgnoreCase(givenCode)) {
                        if (Accessdialog != null) {
                            Accessdialog.dismiss();
                            String path = getActivity().getFilesDir() + "/" + ekey;
                            File f = new File(path, "ModeratorLogin.json");
                            JSONObject jobj = new JSONObject();
                            JSONArray jrray = new JSONArray();
                            // An existing file is read first so that keys already in it are kept.
                            // If its JSON cannot be parsed, the empty object and array created
                            // above are used instead, and the rewrite drops the old content.
                            if (f.exists()) {
                                StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ModeratorLogin");
                                if (null != Actloginkeys && Actloginkeys.length() > 0) {
                                    try {
                                        jobj = new JSONObject(Actloginkeys.toString());
                                        jrray = jobj.getJSONArray("Keys");
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                            try {
                                ArrayList<String> al = new ArrayList<String>();
                                // index equals the current length, so put(index, ekey) appends at
                                // the end. The contains check keeps the key from being added twice
                                // when moderator access is granted again.
                                int index = jrray.length();
                                for (int j = 0; j < jrray.length(); j++) {
                                    al.add(jrray.get(j).toString());
                                }
                                if (!al.contains(ekey)) {
                                    jrray.put(index, ekey);
                                }
                                jobj.put("Keys", jrray);
                                String json = jobj.toString();
                                // Opening the stream with append=false replaces the whole file
                                // with the updated JSON object. Any write error is printed, and
                                // the question-and-answer fragment still opens.
                                FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
                                fos_event_menu_json.write(json.getBytes());
                                fos_event_menu_json.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadQAFragment("");
                        }
                    } else {
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if (Accessdialog != null)
                        Accessdialog.dismiss();
                }
            });
            if (Accessdialog != null && !((Activity) c).isFinishing())
                Accessdialog.show();
        } catch (Exception e2) {
        }
    }

    /**
     * Parsed by Gson from Info.json in onCreateView. It stays null when the file is missing or its
     * JSON is invalid, because those exceptions are only printed.
     */
    EventInfo infos = null;
    /**
     * Read from the question settings in questions.json and passed unchanged to the
     * question-and-answer fragment by loadQAFragment.
     */
    boolean ApprovalRequiredForQuestionDisplay = false;

    /**
     * Builds the whole page in one pass. It loads Info.json and questions.json, reads the calendar
     * state from SQLite, and fills the contact buttons, image, dates, location, HTML sections,
     * planner, documents, additional info and directions button. Several click handlers created
     * here depend on the fields this method sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        eventinfoView = inflater.inflate(R.layout.eventinfoactivity, null);
        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());

        Bundle extras = getArguments();
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), ekey);
        LinearLayout inner_content = (LinearLayout) eventinfoView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        TextView eventBasicinfo = (TextView) eventinfoView.findViewById(R.id.event_basic_info);
        eventBasicinfo.setTextColor(thm.getItemHeaderForeColor());

        String Event_date_Info = null, Event_ELO_Add_Line1 = null, Event_ELO_Add_Line2 = null, Event_ELO_City = null,
                Event_ELO_State = null, Event_ELO_Country = null, Bref_CEV_Description = null, SEV_DisplayAdditionalInfo = null,
                SEV_AdditionalInfoLabel = null, SEV_DisplayPlanner = null, SEV_PlannerLabel = null, SEV_DisplayProfileImage = null, ELO_PostalCode = null,
                SEV_SummaryLabel = null, CEV_Summary = null, SEV_DetailInfoLabel = null, CEV_DetailInfo = null, SEV_NotesLabel = null, CEV_Notes = null;
        // The fragment must be created with arguments that include "MenuName", because
        // getArguments() is used without a null check. The header label may be replaced later by
        // the profile page heading from settings.
        String Name = extras.getString("MenuName");
        mainFragmentActivity.setHeaderLabel(Name);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The file lives at <files dir>/<ekey>/Info.json, and the document folder for
        // questions.json and ModeratorLogin.json follows the same layout.
        File infofile = new File(
                getActivity().getApplicationContext().getFilesDir().toString(),
                "/" + ekey + "/Info.json");
        Gson g = new GsonBuilder().create();
        try {
            infos = g.fromJson(
                    new FileReader(infofile), EventInfo.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }


        // The question-and-answer row starts hidden. It becomes visible only when questions.json
        // exists, parses, and has the event question feature switched on.
        final LinearLayout layout_qa = (LinearLayout) eventinfoView.findViewById(R.id.layout_qa);
        layout_qa.setVisibility(View.GONE);
        String QApath = getActivity().getFilesDir().toString() + "/" + ekey;
        final File QAFile = new File(QApath, "questions.json");
        if (QAFile.exists()) {
            QuestionsSettingClass QASetting = null;
            try {
                QASetting = g.fromJson(new FileReader(QAFile), QuestionsSettingClass.class);
                if (null != QASetting && null != QASetting.getQuestionSetting() && QASetting.getQuestionSetting().isEventQuestionFeatureOn()) {
                    layout_qa.setVisibility(View.VISIBLE);
                    ApprovalRequiredForQuestionDisplay = QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                    final QuestionsSettingClass finalQASetting = QASetting;
                    layout_qa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click needs a network connection. If authentication is required,
                            // a registered member opens questions with their profile key, a stored
                            // moderator opens them with an empty key, and anyone else gets the
                            // login options. Without the authentication requirement, questions
                            // open with an empty key.
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                if (finalQASetting.getQuestionSetting().isAuthenticationRequired()) {
                                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                                        loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                                    else {
                                        if (isModeratorLoggedIn())
                                            loadQAFragment("");
                                        else showLoginOptions();
                                    }
                                } else {
                                    loadQAFragment("");
                                }
                            } else {
                                showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                            }
                        }
                    });
                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        // The calendar state comes from the is_added_toCal column of this event's row. A null
        // value or "0" means not added (grey icon, isAddedToCalendar true). Any other value is the
        // stored calendar id (blue icon, false). When no row exists, the event is treated as not
        // added.
        btn_add_to_cal = (ImageView) eventinfoView
                .findViewById(R.id.btn_add_to_cal);
        LinearLayout layout_cal = (LinearLayout) eventinfoView.findViewById(R.id.layout_cal);
        layout_cal.setOnClickListener(new OnButtonClickListener());
        EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db = edbc.open();
        String[] Col = {"is_added_toCal"};
        Cursor cursor = db.query("Event", Col,
                "CEV_ClientEventKEY = ?", new String[]{ekey}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() >= 1) {
            Event_Id1 = cursor.getString(0);
            if (Event_Id1 != null && !Event_Id1.equals("0")) {
                btn_add_to_cal.setImageResource(R.drawable.blue_calendar_added);
                isAddedToCalendar = false;
            } else {
                btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
                isAddedToCalendar = true;
            }
        } else {
            btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
            isAddedToCalendar = true;
        }
        db.close();
        edbc.close();

        // Records whether the event has a settings object. The image section uses it to decide
        // whether the default profile image setting can be consulted.
        boolean isSettingAvailable = false;

        // Everything up to the matching catch depends on infos. If infos is null or any step
        // throws, the rest of this block is skipped: contact rows, image and address formatting
        // keep their layout defaults, and the exception is printed.
        try {
            Event_long_Name = infos.getCEV_LongName();
            Event_date_Info = infos.getDateInfo();
            Event_ELO_Name = infos.getELO_Name();
            Event_ELO_Add_Line1 = infos.getELO_AddressLine1();
            Event_ELO_Add_Line2 = infos.getELO_AddressLine2();
            Event_ELO_City = infos.getELO_City();
            Event_ELO_State = infos.getELO_State();
            Event_ELO_Country = infos.getELO_Country();
            Bref_CEV_Description = infos.getCEV_Description();
            CEV_Summary = infos.getCEV_Summary();
            CEV_DetailInfo = infos.getCEV_DetailInfo();
            CEV_Notes = infos.getCEV_Notes();
            ELO_PostalCode = infos.getELO_PostalCode();
            PhoneNumber = infos.getELO_Phone();
            ELO_Email = infos.getELO_Email();
            WebUrl = infos.getCEV_URL();
            Start_date = infos.getCEV_StartDate();
            End_date = infos.getCEV_Enddate();
            EventInfo.EventInfoSetting Settings = infos.getSettings();
            if (Settings != null) {
                // Throughout this class, a true result from NetworkCheck.nullCheck is treated as
                // "value present", and a false result as missing.
                if (NetworkCheck.nullCheck(Settings.getSEV_ProfilePageHeading().trim()))
                    mainFragmentActivity.setHeaderLabel(Settings.getSEV_ProfilePageHeading().trim());
                isSettingAvailable = true;
                SEV_DisplayAdditionalInfo = Settings.getSEV_DisplayAdditionalInfo();
                SEV_AdditionalInfoLabel = Settings.getSEV_AdditionalInfoLabel();
                SEV_DetailInfoLabel = Settings.getSEV_DetailInfoLabel();
                SEV_DisplayPlanner = Settings.getSEV_DisplayPlanner();
                SEV_PlannerLabel = Settings.getSEV_PlannerLabel();
                SEV_DisplayProfileImage = Settings.getSEV_DisplayProfileImage();
                SEV_SummaryLabel = Settings.getSEV_SummaryLabel();
                SEV_NotesLabel = Settings.getSEV_NotesLabel();
                SEV_DisplayLocation=Settings.isSEV_DisplayLocation();
            }


            ImageButton web = (ImageButton) eventinfoView.findViewById(R.id.Web);
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webButtonEvent();
                }
            });
            // Each contact icon is decoded from resources and scaled by NetworkCheck.getBitmap for
            // the current display metrics before being set on its button.
            Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_web);
            Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
            web.setImageDrawable(wd);

            ImageButton mail = (ImageButton) eventinfoView.findViewById(R.id.mail);
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mailButtonEvent();
                }
            });
            Bitmap mailicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_mail);
            Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
            mail.setImageDrawable(md);

            ImageButton tel = (ImageButton) eventinfoView.findViewById(R.id.tel);
            tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telButtonEvent();
                }
            });
            Bitmap telicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_phone);
            Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
            tel.setImageDrawable(td);

            boolean isShowTelSocial = false;
            boolean isShowMailSocial = false;
            boolean isShowWebSocial = false;

            // Each contact row is shown only when its value is present. The separator views
            // sp1/spp1 appear before the mail row only when the phone row is shown. sp2/spp2
            // appear before the web row when either earlier row is shown.
            if (NetworkCheck.nullCheck(PhoneNumber)) {
                RelativeLayout rel_tel = (RelativeLayout) eventinfoView.findViewById(R.id.rel_tel);
                rel_tel.setVisibility(View.VISIBLE);
                isShowTelSocial = true;
                TextView txt_tel = (TextView) eventinfoView.findViewById(R.id.txt_tel);
                txt_tel.setText(PhoneNumber);
                tel.setClickable(true);
                tel.setEnabled(true);
            }

            if (NetworkCheck.nullCheck(ELO_Email)) {
                if (isShowTelSocial) {
                    TextView sp1 = (TextView) eventinfoView.findViewById(R.id.sp1);
                    TextView spp1 = (TextView) eventinfoView.findViewById(R.id.spp1);
                    sp1.setVisibility(View.VISIBLE);
                    spp1.setVisibility(View.VISIBLE);
                }
                RelativeLayout rel_mail = (RelativeLayout) eventinfoView.findViewById(R.id.rel_mail);
                rel_mail.setVisibility(View.VISIBLE);
                isShowMailSocial = true;
                TextView txt_mail = (TextView) eventinfoView.findViewById(R.id.txt_mail);
                txt_mail.setText(ELO_Email);
                mail.setClickable(true);
                mail.setEnabled(true);
            }

            if (NetworkCheck.nullCheck(WebUrl)) {
                if (isShowMailSocial || isShowTelSocial) {
                    TextView sp2 = (TextView) eventinfoView.findViewById(R.id.sp2);
                    TextView spp2 = (TextView) eventinfoView.findViewById(R.id.spp2);
                    sp2.setVisibility(View.VISIBLE);
                    spp2.setVisibility(View.VISIBLE);
                }
                RelativeLayout rel_web = (RelativeLayout) eventinfoView.findViewById(R.id.rel_web);
                rel_web.setVisibility(View.VISIBLE);
                isShowWebSocial = true;
                TextView txt_web = (TextView) eventinfoView.findViewById(R.id.txt_web);
                txt_web.setText(WebUrl);
                web.setClickable(true);
                web.setEnabled(true);
            }
            // Going through each combination, every visible contact button gets the themed
            // gradient background, and some hidden ones get it too. setBackground exists only from
            // API 16, so older versions use setBackgroundDrawable.
            if (isShowTelSocial && !isShowMailSocial && !isShowWebSocial) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    tel.setBackground(thm.getGradientColorCallMailWeb());
                } else tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

            } else if ((isShowTelSocial && isShowMailSocial) || (isShowWebSocial)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    tel.setBackground(thm.getGradientColorCallMailWeb());
                } else tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }

            if (isShowMailSocial && !isShowTelSocial && !isShowWebSocial) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mail.setBackground(thm.getGradientColorCallMailWeb());
                } else mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            } else if (isShowMailSocial && !isShowTelSocial && isShowWebSocial) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mail.setBackground(thm.getGradientColorCallMailWeb());
                } else mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            } else if (isShowMailSocial && isShowTelSocial && !isShowWebSocial) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mail.setBackground(thm.getGradientColorCallMailWeb());
                } else mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            } else if (isShowMailSocial && isShowTelSocial && isShowWebSocial) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mail.setBackground(thm.getGradientColorCallMailWeb());
                } else mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }

            if (isShowWebSocial && !isShowMailSocial && !isShowTelSocial) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    web.setBackground(thm.getGradientColorCallMailWeb());
                } else web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            } else if ((isShowWebSocial && isShowMailSocial) || (isShowTelSocial)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    web.setBackground(thm.getGradientColorCallMailWeb());
                } else web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
            // The bottom bar holding the three buttons becomes visible when at least one contact
            // value is present.
            if (isShowTelSocial || isShowMailSocial || isShowWebSocial) {
                LinearLayout ll_bottom_button_layout = (LinearLayout) eventinfoView.findViewById(R.id.ll_bottom_button_layout);
                ll_bottom_button_layout.setVisibility(View.VISIBLE);
            }


            /** Load Image **/
            final ImageView EventImageView = (ImageView) eventinfoView.findViewById(R.id.event_image);
            final LinearLayout imageborderlayout = (LinearLayout) eventinfoView.findViewById(R.id.imageborderlayout);

            try {
                // The event image is shown only when the profile image setting is the string
                // "true". If that setting is null, equals throws, and the catch hides the image
                // and its border.
                if (SEV_DisplayProfileImage.equals("true")) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable)
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();

                    Event_CEV_Image_path = infos.getCEV_Image();

                    if (NetworkCheck.nullCheck(Event_CEV_Image_path)) {
                        String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                        String backslash = "\\";
                        String slash = "/";
                        String path = Event_CEV_Image_path;
                        path = path.replace(backslash, slash);
                        imageborderlayout.setVisibility(View.VISIBLE);
                        imageLoader.displayImage("file://" + Fpath + "/" + path, EventImageView, options);
                    } else if (isSettingAvailable && infos.getSettings().getSEV_DisplayProfileDefaultImage().equals("true")) {
                        imageborderlayout.setVisibility(View.VISIBLE);
                    } else {
                        imageborderlayout.setVisibility(View.GONE);
                        EventImageView.setVisibility(View.GONE);
                    }
                } else {
                    imageborderlayout.setVisibility(View.GONE);
                    EventImageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                imageborderlayout.setVisibility(View.GONE);
                EventImageView.setVisibility(View.GONE);
            }


            try {
                // Each address part counts as present when it is non-null, non-blank and not the
                // literal "null". A present part gets an HTML separator for display and is also
                // added as plain text to DestinationAddress. An absent part becomes "" so the
                // concatenation below never shows "null".
                if (Event_ELO_Name != null && !Event_ELO_Name.equals("null")
                        && !Event_ELO_Name.trim().equals("")) {
                    Event_ELO_Name = Event_ELO_Name + "<br>";
                } else {
                    Event_ELO_Name = "";
                }
                if (Event_ELO_Add_Line1 != null
                        && !Event_ELO_Add_Line1.equals("null")
                        && !Event_ELO_Add_Line1.trim().equals("")) {
                    DestinationAddress.append(Event_ELO_Add_Line1 + " ");
                    Event_ELO_Add_Line1 = Event_ELO_Add_Line1 + "<br>";
                } else {
                    Event_ELO_Add_Line1 = "";
                }
                if (Event_ELO_Add_Line2 != null
                        && !Event_ELO_Add_Line2.equals("null")
                        && !Event_ELO_Add_Line2.trim().equals("")) {
                    DestinationAddress.append(Event_ELO_Add_Line2 + " ");
                    Event_ELO_Add_Line2 = Event_ELO_Add_Line2 + "<br>";
                } else {
                    Event_ELO_Add_Line2 = "";
                }
                if (Event_ELO_City != null && !Event_ELO_City.equals("null")
                        && !Event_ELO_City.trim().equals("")) {
                    // The separators differ between the two uses. With city C and state S, the
                    // display text gets "C, S " while DestinationAddress gets "C,  S , ".
                    Event_ELO_City = Event_ELO_City + ", ";
                    DestinationAddress.append(Event_ELO_City + " ");

                } else {
                    Event_ELO_City = "";
                }
                if (Event_ELO_State != null && !Event_ELO_State.equals("null")
                        && !Event_ELO_State.trim().equals("")) {
                    Event_ELO_State = Event_ELO_State + " ";
                    DestinationAddress.append(Event_ELO_State + ", ");
                } else {
                    Event_ELO_State = "";
                }
                // Country and postal code use nullCheck instead of the explicit checks above. The
                // postal code is added to the display text with no trailing space and to
                // DestinationAddress unchanged.
                if (!NetworkCheck.nullCheck(Event_ELO_Country)) {
                    Event_ELO_Country = "";
                } else {
                    Event_ELO_Country = Event_ELO_Country + " ";
                    DestinationAddress.append(Event_ELO_Country);
                }
                if (!NetworkCheck.nullCheck(ELO_PostalCode)) {
                    ELO_PostalCode = "";
                } else {
                    DestinationAddress.append(ELO_PostalCode);
                }
                // Normalising PhoneNumber to "" lets sendSMS and placeCall detect a missing number
                // by comparing with the empty string.
                if (PhoneNumber == null || PhoneNumber.equals("null")
                        || PhoneNumber.trim().equals("")) {
                    PhoneNumber = "";
                }

            } catch (Exception d) {
                System.out.println("address values............." + d);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        TextView Basicinfo = (TextView) eventinfoView
                .findViewById(R.id.basic_info);
        TextView dateinfo = (TextView) eventinfoView.findViewById(R.id.date_info);

        LinearLayout ll_basicdate = (LinearLayout) eventinfoView.findViewById(R.id.ll_basic_date);
        RelativeLayout tabledate = (RelativeLayout) eventinfoView.findViewById(R.id.ll_dates);
        RelativeLayout tablebasic = (RelativeLayout) eventinfoView.findViewById(R.id.ll_location);
        View vb = eventinfoView.findViewById(R.id.dateV);
        eventBasicinfo.setText(Event_long_Name);
        Name_for_google_analytics = Event_long_Name;
        // Each hyphen in the date text is widened to " - " before the text is parsed as HTML. For
        // example, 10-12 becomes 10 - 12.
        if (NetworkCheck.nullCheck(Event_date_Info)) {
            ll_basicdate.setVisibility(View.VISIBLE);
            tabledate.setVisibility(View.VISIBLE);
            dateinfo.setText(Html
                    .fromHtml(Event_date_Info.replace("-", " - ")));
        }
        if (SEV_DisplayLocation && (NetworkCheck.nullCheck(Event_ELO_Name)
                || NetworkCheck.nullCheck(Event_ELO_Add_Line1)
                || NetworkCheck.nullCheck(Event_ELO_Add_Line2)
                || NetworkCheck.nullCheck(Event_ELO_City)
                || NetworkCheck.nullCheck(Event_ELO_State)
                || NetworkCheck.nullCheck(Event_ELO_Country)
                || NetworkCheck.nullCheck(ELO_PostalCode))) {
            ll_basicdate.setVisibility(View.VISIBLE);
            tablebasic.setVisibility(View.VISIBLE);
            vb.setVisibility(View.VISIBLE);
            Basicinfo.setText(Html.fromHtml(Event_ELO_Name + " "
                    + Event_ELO_Add_Line1 + Event_ELO_Add_Line2 + Event_ELO_City
                    + Event_ELO_State + Event_ELO_Country
                    + ELO_PostalCode));
            Basicinfo.setVisibility(View.VISIBLE);
        }

        TextView bref_data_textview = (TextView) eventinfoView.findViewById(R.id.brief_data_textview);

        if (NetworkCheck.nullCheck(Bref_CEV_Description)) {
            bref_data_textview.setVisibility(View.VISIBLE);
            bref_data_textview.setText(Bref_CEV_Description);
        } else {
            bref_data_textview.setVisibility(View.GONE);
        }

        LinearLayout ll_Summery = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_description_cev_html_layout);
        TextView description_heading_txt = (TextView) eventinfoView
                .findViewById(R.id.description_heading_txt);
        description_heading_txt.setTextColor(thm.getPageForeColor());
        // Each HTML section is rendered in a WebView with JavaScript enabled. The HTML is wrapped
        // by CustomFont before loadDataWithBaseURL is called with an empty base URL. The WebView
        // is kept in a field so pause and resume can reach it.
        cev_html_txt = (WebView) eventinfoView.findViewById(R.id.cev_html_txt);
        WebSettings webSettings_cev_html = cev_html_txt.getSettings();
        webSettings_cev_html.setJavaScriptEnabled(true);

        if (NetworkCheck.nullCheck(CEV_Summary)) {
            ll_Summery.setVisibility(View.VISIBLE);
            description_heading_txt.setVisibility(View.VISIBLE);
            cev_html_txt.setVisibility(View.VISIBLE);
            description_heading_txt.setText(SEV_SummaryLabel);
            cev_html_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_Summary), "text/html", "UTF-8", "null");
        } else {
            ll_Summery.setVisibility(View.GONE);
            description_heading_txt.setVisibility(View.GONE);
            cev_html_txt.setVisibility(View.GONE);
        }
        LinearLayout ll_details = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_invitation_layout);
        TextView invitation_heading_txt = (TextView) eventinfoView
                .findViewById(R.id.invitation_heading_txt);
        invitation_heading_txt.setTextColor(thm.getPageForeColor());
        invitation_txt = (WebView) eventinfoView
                .findViewById(R.id.invitation_txt);
        WebSettings webSettings_invitation = invitation_txt.getSettings();
        webSettings_invitation.setJavaScriptEnabled(true);

        // The condition is reversed compared with the summary and notes sections, but the effect
        // is the same: the details section is shown only when CEV_DetailInfo has a value.
        if (!NetworkCheck.nullCheck(CEV_DetailInfo)) {
            ll_details.setVisibility(View.GONE);
            invitation_heading_txt.setVisibility(View.GONE);
            invitation_txt.setVisibility(View.GONE);
        } else {
            ll_details.setVisibility(View.VISIBLE);
            invitation_heading_txt.setVisibility(View.VISIBLE);
            invitation_txt.setVisibility(View.VISIBLE);
            invitation_heading_txt.setText(SEV_DetailInfoLabel);
            invitation_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_DetailInfo), "text/html", "UTF-8", "null");
        }
        LinearLayout ll_note = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_label_layout);
        TextView label_heading_txt = (TextView) eventinfoView
                .findViewById(R.id.label_heading_txt);
        label_heading_txt.setTextColor(thm.getPageForeColor());
        label_txt = (WebView) eventinfoView.findViewById(R.id.label_txt);
        WebSettings webSettings_label = label_txt.getSettings();
        webSettings_label.setJavaScriptEnabled(true);

        if (NetworkCheck.nullCheck(CEV_Notes)) {
            ll_note.setVisibility(View.VISIBLE);
            label_heading_txt.setVisibility(View.VISIBLE);
            label_txt.setVisibility(View.VISIBLE);
            label_heading_txt.setText(SEV_NotesLabel);
            label_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_Notes), "text/html", "UTF-8", "null");
        }
        LinearLayout ll_planner = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_organizeby_layout);

        TextView organiseby_data_textview = (TextView) eventinfoView
                .findViewById(R.id.organizeby_data_textview);
        TextView organizeby_textview = (TextView) eventinfoView
                .findViewById(R.id.organizeby_textview);
        organizeby_textview.setTextColor(thm.getPageForeColor());
        TextView organizeby_contact_name_txt = (TextView) eventinfoView
                .findViewById(R.id.organizeby_contact_name_txt);
        TextView organizeby_email_txt = (TextView) eventinfoView
                .findViewById(R.id.organizeby_email_txt);

        // The planner block appears when a planner object exists, the planner setting is exactly
        // "true", and at least one of name, contact name or e-mail is present. Within the block,
        // each present field is shown separately.
        EventInfo.EventPlanner Ep = infos.getEventPlanner();
        if (Ep != null && ("true".equals(SEV_DisplayPlanner))
                && (NetworkCheck.nullCheck(Ep.getEPL_Name())
                || NetworkCheck.nullCheck(Ep.getEPL_ContactName())
                || NetworkCheck.nullCheck(Ep.getEPL_Email()))) {
            ll_planner.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(SEV_PlannerLabel)) {
                organizeby_textview.setVisibility(View.VISIBLE);
                organizeby_textview.setText(SEV_PlannerLabel);
            }
            if (NetworkCheck.nullCheck(Ep.getEPL_Name())) {
                organiseby_data_textview.setVisibility(View.VISIBLE);
                organiseby_data_textview.setText(Ep.getEPL_Name());
            }
            if (NetworkCheck.nullCheck(Ep.getEPL_ContactName())) {
                organizeby_contact_name_txt.setVisibility(View.VISIBLE);
                organizeby_contact_name_txt.setText(Ep.getEPL_ContactName());
            }
            if (NetworkCheck.nullCheck(Ep.getEPL_Email())) {
                organizeby_email_txt.setVisibility(View.VISIBLE);
                organizeby_email_txt.setText(Ep.getEPL_Email());
            }
        }
        LinearLayout ll_Document_layout = (LinearLayout) eventinfoView.findViewById(R.id.Event_Info_ll_document_list_layout);
        RelativeLayout Event_Info_document_list_header_textview_rl = (RelativeLayout) eventinfoView.
                findViewById(R.id.Event_Info_document_list_header_textview_rl);
        TextView docHeaderBoarderUp = (TextView) eventinfoView.findViewById(R.id.docHeaderBoarderUp);
        TextView docHeaderBoarderDwn = (TextView) eventinfoView.findViewById(R.id.docHeaderBoarderDwn);
        docHeaderBoarderUp.setBackgroundColor(thm.getHeaderBackColor());
        docHeaderBoarderDwn.setBackgroundColor(thm.getHeaderBackColor());
        try {
            // The document list is built only when settings exist and the document display setting
            // is "true". A null setting value throws here, and the catch leaves the section as the
            // layout set it.
            if (infos.getSettings() != null && infos.getSettings().getSEV_DisplayDocument().equals("true")) {
                ll_Document_layout.setVisibility(View.VISIBLE);
                TextView Activity_info_Doc_Header = (TextView) eventinfoView.findViewById(R.id.Event_Info_document_list_header_textview);
                Activity_info_Doc_Header.setTextColor(thm.getPageForeColor());
                if (infos.getSettings() != null && NetworkCheck.nullCheck(infos.getSettings().getSEV_DocumentLabel())) {
                    Activity_info_Doc_Header.setVisibility(View.VISIBLE);
                    Event_Info_document_list_header_textview_rl.setVisibility(View.VISIBLE);
                    Activity_info_Doc_Header.setText(infos.getSettings().getSEV_DocumentLabel());
                }
                // NetworkCheck.getCategorywiseDocList turns the event's document list into the
                // rows to show. An empty or null result hides the section.
                ArrayList<EventDocumentList> DocList = NetworkCheck.getCategorywiseDocList(getActivity(), infos.getDocList());

                if (DocList == null || DocList.size() == 0)
                    ll_Document_layout.setVisibility(View.GONE);


                if (DocList != null)
                    for (final EventDocumentList doc : DocList) {
                        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View Document = inflater1.inflate(R.layout.document_custom_layout, null);
                        TextView Edo_Name = (TextView) Document.findViewById(R.id.doc_name_textview);
                        TextView Edo_size_type = (TextView) Document.findViewById(R.id.doc_type_textview);
                        TextView Edo_MimeType = (TextView) Document.findViewById(R.id.doc_mime_type_textview);
                        TextView access_code = (TextView) Document.findViewById(R.id.access_code);
                        TextView isAuth = (TextView) Document.findViewById(R.id.isAuth);
                        if (NetworkCheck.nullCheck(doc.getAccessCode())) {
                            access_code.setText(doc.getAccessCode());
                        }

                        // The access code, authentication flag and document path are stored in
                        // views of each row. onDocumentClicked later reads the path back from
                        // whichever row was clicked.
                        isAuth.setText(doc.isIsAuthenticationRequired() + "");
                        // These fields are overwritten for every row, so after the loop they point
                        // at the last row's views. onDocumentClicked looks them up again from the
                        // clicked row before using them.
                        auth_lock = (ImageView) Document.findViewById(R.id.auth_lock);
                        if (doc.isIsAuthenticationRequired())
                            auth_lock.setVisibility(View.VISIBLE);
                        else auth_lock.setVisibility(View.GONE);
                        edo_path = (TextView) Document.findViewById(R.id.edo_path);
                        TextView view = (TextView) Document.findViewById(R.id.doc_key_textview);
                        progressBar = (ProgressBar) Document.findViewById(R.id.doc_pdf_progressbar);
                        imageView1 = (ImageView) Document.findViewById(R.id.imageView1);
                        open_pdf = (Button) Document.findViewById(R.id.doc_pdf_btn);
                        // Documents are expected at the external storage root plus EDO_Path. When
                        // the file is already there, the open button is shown and the lock is
                        // hidden. The listener captures the local docFile, so later changes to the
                        // shared file field do not affect it.
                        String Path = Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path();
                        file = new File(Path);
                        if (file.exists()) {
                            imageView1.setVisibility(View.GONE);
                            open_pdf.setVisibility(View.VISIBLE);
                            auth_lock.setVisibility(View.GONE);
                            final File docFile = file;
                            open_pdf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View b) {
                                    try {
                                        NetworkCheck.openFile(getActivity(), docFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // A row click recomputes the path into the shared file field and remembers
                        // the row in docview. The permission result for code 4 uses both of them
                        // once storage access is granted.
                        Document.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String Path = Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path();
                                file = new File(Path);
                                docview = v;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        onDocumentClicked(v);
                                    } else {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                                    }

                                } else onDocumentClicked(v);

                            }
                        });

                        if (NetworkCheck.nullCheck(doc.getEDO_Name())) {
                            Edo_Name.setVisibility(View.VISIBLE);
                            Edo_Name.setText(doc.getEDO_Name());
                        }
                        if (NetworkCheck.nullCheck(doc.getEDO_Size())) {
                            Edo_size_type.setVisibility(View.VISIBLE);
                            Edo_size_type.setText(doc.getEDO_Size());
                        }
                        // The MIME type text is set, but the view is kept hidden even when a value
                        // is present.
                        if (NetworkCheck.nullCheck(doc.getLDT_MIMEType())) {
                            Edo_MimeType.setVisibility(View.GONE);
                            Edo_MimeType.setText(doc.getLDT_MIMEType());
                        }
                        edo_path.setText(doc.getEDO_Path());
                        ll_Document_layout.addView(Document);
                    }
            } else {
                ll_Document_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout ll_additionalinfo_layout = (LinearLayout) eventinfoView
                .findViewById(R.id.ll_additionalinfo_layout);


        TextView additional_info_textview = (TextView) eventinfoView
                .findViewById(R.id.additional_info_textview);
        additional_info_textview.setTextColor(thm.getPageForeColor());
        RelativeLayout additional_info_textview_rl = (RelativeLayout) eventinfoView
                .findViewById(R.id.additional_info_textview_rl);
        TextView adInfoHeaderBorderUp = (TextView) eventinfoView.findViewById(R.id.adInfoHeaderBorderUp);
        TextView adInfoHeaderBorderDown = (TextView) eventinfoView.findViewById(R.id.adInfoHeaderBorderDown);
        adInfoHeaderBorderUp.setBackgroundColor(thm.getHeaderBackColor());
        adInfoHeaderBorderDown.setBackgroundColor(thm.getHeaderBackColor());
        TextView spacerofadd_info = (TextView) eventinfoView.findViewById(R.id.spacerofadd_info);
        // Additional info is built only when the list exists and the setting is exactly "true".
        // The container and spacer become visible once any item has a heading, description,
        // summary, detail info or notes.
        if ((infos.getAdditionalInfoList() != null) && "true".equals(SEV_DisplayAdditionalInfo)) {
            if (NetworkCheck.nullCheck(SEV_AdditionalInfoLabel)) {
                additional_info_textview.setVisibility(View.VISIBLE);
                additional_info_textview_rl
                        .setVisibility(View.VISIBLE);
                additional_info_textview.setText(SEV_AdditionalInfoLabel);
            }

            for (EventAdditionalInfoList addinfo : infos
                    .getAdditionalInfoList()) {
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View Additional_Info_View = inflater1.inflate(R.layout.event_additional_info_custom_layout, null);
                TextView Additional_Info_Heading_Textview = (TextView) Additional_Info_View.findViewById(R.id.add_info_Heading);
                Additional_Info_Heading_Textview.setTextColor(thm.getItemHeaderForeColor());
                TextView Additional_Info_ShortInfo_Textview = (TextView) Additional_Info_View.findViewById(R.id.add_info_shortinfo);
                // These three WebView fields are replaced for each item, so after the loop only
                // the last item's WebViews are paused and resumed by pauseWebview and
                // resumeWebview.
                Additional_Info_Summery_Textview = (WebView) Additional_Info_View.findViewById(R.id.add_info_Summery);
                WebSettings webSettings_Additional_Info_Summery = Additional_Info_Summery_Textview.getSettings();
                webSettings_Additional_Info_Summery.setJavaScriptEnabled(true);

                Additional_Info_DetailInfo_Textview = (WebView) Additional_Info_View.findViewById(R.id.add_info_DetailInfo);
                WebSettings webSettings_Additional_Info_DetailInfo = Additional_Info_DetailInfo_Textview.getSettings();
                webSettings_Additional_Info_DetailInfo.setJavaScriptEnabled(true);

                Additional_Info_Notes_Textview = (WebView) Additional_Info_View.findViewById(R.id.add_info_Notes);
                WebSettings webSettings_Additional_Info_Notes = Additional_Info_Notes_Textview.getSettings();
                webSettings_Additional_Info_Notes.setJavaScriptEnabled(true);
                String heading = addinfo.getHeading();
                String desc = addinfo.getDescription();
                String summery = addinfo.getSummary();
                String detailinfo = addinfo.getDetailInfo();
                String notes = addinfo.getNotes();

                if (NetworkCheck.nullCheck(heading) || NetworkCheck.nullCheck(desc) || NetworkCheck.nullCheck(summery)
                        || NetworkCheck.nullCheck(detailinfo) || NetworkCheck.nullCheck(notes)) {
                    ll_additionalinfo_layout.setVisibility(View.VISIBLE);
                    spacerofadd_info.setVisibility(View.VISIBLE);
                }
                if (NetworkCheck.nullCheck(heading)) {
                    Additional_Info_Heading_Textview.setVisibility(View.VISIBLE);
                    Additional_Info_Heading_Textview.setText(heading);
                }
                if (NetworkCheck.nullCheck(desc)) {
                    Additional_Info_ShortInfo_Textview.setVisibility(View.VISIBLE);
                    Additional_Info_ShortInfo_Textview.setText(desc);
                }
                if (NetworkCheck.nullCheck(summery)) {
                    Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
                    Additional_Info_Summery_Textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(summery), "text/html", "UTF-8", "");
                }
                if (NetworkCheck.nullCheck(detailinfo)) {
                    Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
                    Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(detailinfo), "text/html", "UTF-8", "");
                }
                if (NetworkCheck.nullCheck(notes)) {
                    Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
                    Additional_Info_Notes_Textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(notes), "text/html", "UTF-8", "");
                }
                // Every item's view is added to the container, including one whose fields are all
                // empty. Such an item has all of its text views left in their layout state.
                ll_additionalinfo_layout.addView(Additional_Info_View);
            }
        } else {
            additional_info_textview.setVisibility(View.GONE);
            ll_additionalinfo_layout.setVisibility(View.GONE);
            spacerofadd_info.setVisibility(View.GONE);
        }

        Button txt_get_direction = (Button) eventinfoView.findViewById(R.id.txt_get_direction);
        // The directions button becomes visible only when the driving direction setting is "true".
        // The custom label is applied only when present. Text colour and the rounded gradient
        // background are set in every case.
        if (infos.getSettings() != null && NetworkCheck.nullCheck(infos.getSettings().getSEV_DisplayDrivingDirection()))
            try {
                if (infos.getSettings().getSEV_DisplayDrivingDirection().equals("true")) {
                    txt_get_direction.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(infos.getSettings().getSEV_DrivingDirectionLabel()))
                        txt_get_direction.setText(infos.getSettings().getSEV_DrivingDirectionLabel());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        txt_get_direction.setTextColor(thm.getHeaderForeColor());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            txt_get_direction.setBackground(thm.getGradientColorWithRound());
        } else txt_get_direction.setBackgroundDrawable(thm.getGradientColorWithRound());

        // On Android 6.0 and later both coarse and fine location must be granted before directions
        // are fetched. Otherwise they are requested with code 5, and the result handler calls
        // getDirection again.
        txt_get_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        getDirection();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 5);
                    }

                } else getDirection();
            }
        });
        return eventinfoView;
    }

    /**
     * Needs a network connection and an enabled network location provider. When the provider is
     * off, a dialog whose only button opens the location settings screen is shown instead.
     * Otherwise it waits for one network location fix before opening the map.
     */
    private void getDirection() {
        final boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        if (!networkAvailable) {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        } else {
            final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);
                Button okButton = (Button) dialog
                        .findViewById(R.id.dialog_ok);
                okButton.requestFocus();
                Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                // The cancel button is hidden, so the dialog can be left only with OK, which opens
                // settings, or by back or outside touch, since it is cancelable.
                cancelButton.setVisibility(View.GONE);
                okButton.setText("Ok");
                cancelButton.setText("Cancel");
                okButton.setTextColor(thm.getHeaderBackColor());
                cancelButton.setTextColor(thm.getHeaderBackColor());
                TextView mTitle = (TextView) dialog.findViewById(android.support.design.R.id.title);
                TextView mMessage = (TextView) dialog
                        .findViewById(R.id.message);
                mMessage.setText("Please enable wireless and location network settings");
                mTitle.setText("Wireless and location network settings is not active");
                mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

                pd.setMessage("Please wait...");
                pd.show();
                // The first fix is turned into latitude and longitude strings and passed with the
                // destination text to the map fragment. The progress dialog is dismissed and
                // updates are removed before the push, so later fixes do not open a second map.
                LocationListener locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {

                            String lat = Double.toString(location.getLatitude());
                            String lon = Double.toString(location.getLongitude());

                            Fragment fragment = new MapWebview();
                            Bundle extras = new Bundle();
                            extras.putString("currentAddress", "");
                            extras.putString("LAT", lat);
                            extras.putString("LON", lon);
                            extras.putString("DestinationAddress", DestinationAddress.toString());
                            extras.putString("getDiection", "Directions");
                            extras.putInt("routeOrSingleLocation", 11);
                            fragment.setArguments(extras);
                            if (pd != null)
                                pd.dismiss();
                            locationManager.removeUpdates(this);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        } catch (Exception e) {
                            if (pd != null)
                                pd.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // A minimum time and distance of 0 ask for updates as often as the provider gives
                // them. Only the first one is used, because the listener unregisters itself.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        }
    }

    /**
     * Views of a document row, shared by all rows. onCreateView and onDocumentClicked reassign
     * them from the row being worked on.
     */
    TextView edo_path;
    ProgressBar progressBar;
    ImageView auth_lock;
    ImageView imageView1;
    Button open_pdf;

    /**
     * eventinfoView is the inflated page root returned by onCreateView. docview is the last
     * clicked document row, kept for the storage permission result.
     */
    View eventinfoView = null, docview;

    /**
     * Depends on the file field set by the row click listener just before the call. An existing
     * file is opened through NetworkCheck.openFile. Otherwise, with both connectivity checks
     * passing, the file is downloaded from ApplicationClass.EventsUrlImage plus the row's stored
     * path. With neither, a no-network message is shown.
     */
    public void onDocumentClicked(View v) {
        edo_path = (TextView) v.findViewById(R.id.edo_path);
        progressBar = (ProgressBar) v.findViewById(R.id.doc_pdf_progressbar);
        auth_lock = (ImageView) v.findViewById(R.id.auth_lock);
        imageView1 = (ImageView) v.findViewById(R.id.imageView1);
        open_pdf = (Button) v.findViewById(R.id.doc_pdf_btn);
        if (file.exists()) {
            imageView1.setVisibility(View.GONE);
            auth_lock.setVisibility(View.GONE);
            open_pdf.setVisibility(View.VISIBLE);
            try {
                NetworkCheck.openFile(getActivity(), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (NetworkCheck.checkNetworkConnection(getActivity())
                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
            if (!file.exists()) {
                String Path = ApplicationClass.EventsUrlImage + edo_path.getText().toString();
                // The full download URL is kept in documentpath, and the row view is passed along
                // so the download helper can update that row's views.
                documentpath = Path;
                NetworkCheck.downloadDpcumentsWithAuth(getActivity(), v, Path);
            }
        } else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
            open_pdf.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    String documentpath = null;
    File file = null;

    /**
     * Each request code resumes the action that asked for it: 1 places the call, 2 opens SMS, 3
     * opens the calendar dialog, 4 opens the remembered document row, and 5 fetches directions. An
     * empty grant array, which is what a cancelled request gives, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        placeCall();

                    } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sendSMS();

                    } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }

            case 3: {
                if (grantResults.length > 0) {
                    // Codes 3, 4 and 5 ask for two permissions in one request, so both results
                    // must be granted. A partial grant is passed to the superclass instead.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addORRemoveEventFromCalendar();

                    } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }

            case 4: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        onDocumentClicked(docview);
                    } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }
            case 5: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        getDirection();
                    } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }
        }
    }

    /**
     * A document task that may still be running is kept in the shared static
     * ApplicationSettingClass.doctask. It is cancelled with the interrupt flag and cleared, so it
     * does not continue after this page is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ApplicationSettingClass.doctask != null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }

    /**
     * Sets the event image from the app files directory on the given image view,
     * falling back to a placeholder image.
     */
    private void setImageToEvent(String Image_path, ImageView imageview) {
        Bitmap resizeImage = null;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (Image_path != null && !Image_path.equals("") && !Image_path.equals("null")) {
            try {
                File Event_IamgeFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", Image_path));
                Bitmap Event_IamgeFile_Bitmap = BitmapFactory.decodeFile(Event_IamgeFile.getAbsolutePath());
                if (Event_IamgeFile_Bitmap != null) {
                    resizeImage = NetworkCheck.getImageBitmap(
                            Event_IamgeFile_Bitmap, metrics);
                    imageview.setImageBitmap(resizeImage);
                } else {
                    BitmapDrawable drawable = (BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
                        imageview.setImageBitmap(resizeImage);
                    }
                }
            } catch (Exception e) {
                {
                    BitmapDrawable drawable = (BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
                        imageview.setImageBitmap(resizeImage);
                    }
                }
            }
        } else {
            BitmapDrawable drawable = (BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
                imageview.setImageBitmap(resizeImage);
            }
        }
    }

    /**
     * Shows the call / text options for the location phone number.
     */
    public void telButtonEvent() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_call_item);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
        dialog.setCancelable(true);
        dialog.show();
        final ArrayList<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Text");
        categoryList.add("Cancel");
        SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
        lvAct.setAdapter(adp);
        lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    sortByValue = categoryList.get(position).toString();

                    if (sortByValue.equals("Cancel"))
                        dialog.dismiss();
                    else if (sortByValue.equals("Call")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                placeCall();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);

                            }

                        } else placeCall();

                    } else if (sortByValue.equals("Text")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                                sendSMS();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 2);

                            }

                        } else sendSMS();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after any choice, including after a permission request
                // has started, so the permission result handler continues the action without it.
                dialog.dismiss();
            }
        });
    }

    /**
     * Relies on onCreateView having turned a missing number into "". A null PhoneNumber would
     * throw at the first equals. The number is placed in an smsto: URI for ACTION_VIEW, and any
     * failure to start an activity shows a short message.
     */
    private void sendSMS() {
        if (!PhoneNumber.equals("") && !PhoneNumber.equals(null)) {
            try {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("smsto:" + PhoneNumber));
                startActivity(smsIntent);

            } catch (Exception e) {
                showMessage("Unable to send sms.");
            }
        } else {
            showMessage("Check Phone Number.");
        }
    }

    /**
     * A new call-state listener is registered on each call before ACTION_CALL is started.
     * ACTION_CALL dials directly and needs the CALL_PHONE permission. An empty number shows a
     * message instead.
     */
    private void placeCall() {
        PhoneCallListener phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = ((TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        if (!PhoneNumber.equals("") && !PhoneNumber.equals(null)) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + PhoneNumber));
                startActivity(callIntent);

            } catch (Exception e) {
                showMessage("Unable to call.");
            }
        } else {
            showMessage("Check Phone Number.");
        }
    }

    /**
     * Tracks only whether a call went off-hook, and clears the flag once the phone returns to
     * idle. Nothing else in this class reads the flag.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // phone going off-hook
                isPhoneCalling = true;
            }

            if (state == TelephonyManager.CALL_STATE_IDLE) {
                // phone is hanging up
                if (isPhoneCalling) {
                    isPhoneCalling = false;

                }

            }

        }
    }

    /**
     * Opens a mail chooser addressed to the location e-mail.
     */
    public void mailButtonEvent() {
        if (ELO_Email.equals("null") || ELO_Email.equals("")) {
            showMessage("Invalid email id.");
        } else {
            try {
                Intent gmail = new Intent(Intent.ACTION_SEND);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{ELO_Email});
                startActivity(Intent.createChooser(emailIntent, ""));
            } catch (Exception e) {
                showMessage("Error in sending mail.");
            }
        }
    }

    /**
     * Opens the event website in a web view.
     */
    public void webButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            if (NetworkCheck.nullCheck(WebUrl)) {
                Fragment fragment = new WebViewActivity();
                Bundle extras = new Bundle();
                extras.putString("url", WebUrl);
                extras.putString("EventWeb", "1");
                extras.putString("Name", "Website");
                fragment.setArguments(extras);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        } else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * These fields let pauseWebview and resumeWebview reach the WebViews. The three additional
     * info fields refer to the last item's WebViews and stay null when no item was built.
     */
    WebView cev_html_txt = null;
    WebView invitation_txt = null;
    WebView label_txt = null;
    WebView Additional_Info_Summery_Textview = null;
    WebView Additional_Info_DetailInfo_Textview = null;
    WebView Additional_Info_Notes_Textview = null;


    /**
     * Each WebView is paused only if it was created, which depends on which sections onCreateView
     * built.
     */
    public void pauseWebview() {
        if (cev_html_txt != null)
            cev_html_txt.onPause();
        if (invitation_txt != null)
            invitation_txt.onPause();
        if (label_txt != null)
            label_txt.onPause();
        if (Additional_Info_Summery_Textview != null)
            Additional_Info_Summery_Textview.onPause();
        if (Additional_Info_DetailInfo_Textview != null)
            Additional_Info_DetailInfo_Textview.onPause();
        if (Additional_Info_Notes_Textview != null)
            Additional_Info_Notes_Textview.onPause();
    }

    public void resumeWebview() {
        if (cev_html_txt != null)
            cev_html_txt.onResume();
        if (invitation_txt != null)
            invitation_txt.onResume();
        if (label_txt != null)
            label_txt.onResume();
        if (Additional_Info_Summery_Textview != null)
            Additional_Info_Summery_Textview.onResume();
        if (Additional_Info_DetailInfo_Textview != null)
            Additional_Info_DetailInfo_Textview.onResume();
        if (Additional_Info_Notes_Textview != null)
            Additional_Info_Notes_Textview.onResume();
    }

    /**
     * The WebViews are paused before the superclass pause runs, mirroring onResume, which resumes
     * them after the superclass call.
     */
    @Override
    public void onPause() {
        pauseWebview();
        super.onPause();

    }

    /**
     * Handles only the calendar row click. On Android 6.0 and later both calendar permissions must
     * be granted, otherwise they are requested with code 3 and the dialog opens from the
     * permission result.
     */
    class OnButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_cal:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            addORRemoveEventFromCalendar();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);
                        }

                    } else addORRemoveEventFromCalendar();

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The label chosen last in the call/text dialog. It starts as "Call", so Call is highlighted
     * the first time the dialog opens.
     */
    String sortByValue = "Call";

    /**
     * Adapter for the call/text dialog list. It reuses row views through a ViewHolder stored in
     * the view tag, and colours the entry matching sortByValue differently from the others.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {

        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;

        }

        @Override
        public View getDropDownView(int position, View parentView, ViewGroup parent) {

            return getCustomView(position, parentView, parent);

        }

        /**
         * getView first lets getCustomView choose a colour, then overrides it, so the closed view
         * always shows the second colour. The drop-down view keeps the highlight.
         */
        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            View vi = getCustomView(position, parentView, parent);
            TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
            txt_category.setTextColor(Color.parseColor("#999999"));
            return vi;

        }

        public View getCustomView(int position, View v, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row;
            ViewHolder holder;
            // A new row is inflated only when no view is offered for reuse. A reused row already
            // carries its holder in the tag from when it was first inflated.
            if (v == null) {
                row = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);

                holder = new ViewHolder();

                holder.txt_category = (TextView) row.findViewById(R.id.txt_category);
                row.setTag(holder);
            } else {
                row = v;
                holder = (ViewHolder) row.getTag();
            }

            // The entry equal to sortByValue gets the first colour and every other entry the
            // second. For example, after choosing Text, Text is coloured differently and Call is
            // not.
            if (sortByValue.equals(objects.get(position)))
                holder.txt_category.setTextColor(Color.parseColor("#333333"));
            else holder.txt_category.setTextColor(Color.parseColor("#999999"));

            holder.txt_category.setText(objects.get(position));


            return row;
        }

        class ViewHolder {
            TextView txt_category;

        }

    }
}
