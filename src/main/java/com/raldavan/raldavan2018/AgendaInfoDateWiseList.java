/*
 * Shows the details of one agenda entry of the current event and the activities linked to it,
 * reading Info.json and Activities.json from the event's folder under the app's files directory.
 * onCreateView fills the header and date, description and summary blocks. It then asks
 * PrepareSessionData for a date-keyed list, which sortTime orders, and renders date headers,
 * time-range labels and tappable activity rows. The calendar icon adds or toggles a row in the
 * local Agenda_Favorite table through addToFavrite, and syncSchedule posts the change as JSON. The
 * database handle and the agenda fields set in onCreateView are shared with every click handler
 * and status check, so those only work after the view is created.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.NoteAddEditFragment;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventAgendaListModels.Agendas;
import com.raldavan.models.EventInfo;
import com.raldavan.models.NotesModel;
import com.raldavan.models.NotesModel.Notes;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonMethodsForSyncSchedules;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class AgendaInfoDateWiseList extends BaseFragment {
    View agendaInfoDateWiseListView;
    int textlength = 0;
    /**
     * Eventkey comes from the application's current event and AgendakEY from the fragment
     * arguments. Together they select the Agenda_Favorite row in every query and the matching note
     * in AgendaNotes.json.
     */
    String Eventkey = null, AgendakEY = null;
    EventDataBaseConnect edbc1 = null;
    final ArrayList<String> TabName = new ArrayList<String>();
    /**
     * Opened once in onCreateView and kept for the click handlers, the permission callback and the
     * schedule status checks, which all query or write Agenda_Favorite through it.
     */
    SQLiteDatabase db1 = null;
    ApplicationResource AppResource = null;
    /**
     * The date and time strings are copied raw from the matched agenda and written into a new
     * favorite row. They stay null when no agenda matches, and the insert then leaves those
     * columns out. HeaderTitle is also passed to the note editor as PROFILE_TYPE.
     */
    String AgendaDateString = null, AgendaStartTime = null, AgendaEndTime = null, HeaderTitle = null;
    Theme thm = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    /**
     * Countly_EAC_Date is the agenda date formatted as MM/dd/yyyy with the raw start time
     * appended. SubjectName is the displayed agenda title. Both are sent with the view and
     * mark-favourite analytics events.
     */
    String Countly_EAC_Date = null, SubjectName = null;
    DisplayImageOptions options = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Set to the matched agenda so prepareJsonSchedule can read its date, times and name. While it
     * is null the posted schedule object carries only LocalKey, ScheduleType and DeleteFlag.
     */
    Agendas currentAgenda = null;
    /**
     * The tapped calendar view and whether a favorite row already existed are kept here. When
     * calendar permission has to be requested first, onRequestPermissionsResult can then replay
     * the same addToFavrite call after the grant.
     */
    View agview = null;
    boolean isAdded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** Will Inflate the Required Layout **/
        agendaInfoDateWiseListView = inflater.inflate(R.layout.agenda_info_datewise_itemlist_layout, null);
        AppResource = ApplicationResource.getInstance(getActivity());
        /** Will Open The Data Base **/
        edbc1 = new EventDataBaseConnect(getActivity());
        // db1 must be opened before checkActivityAddToSchudule runs further down and before any
        // click handler fires, since all of them use it directly.
        db1 = edbc1.open();
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The fragment must be created with arguments holding "AgendakEY". Without arguments
        // getArguments() returns null and view creation fails here.
        AgendakEY = getArguments().getString("AgendakEY");
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        thm = Theme.getInstance(getActivity(), Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
        // Shared by every activity thumbnail. Empty or failing URIs show the "no image" drawable,
        // images are cached in memory and on disk, EXIF orientation is applied, and RGB_565 uses
        // two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        LinearLayout inner_content = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // File(parent, child) joins the two parts into <filesDir>/<Eventkey>/Info.json, and
        // java.io.File collapses the doubled slashes.
        File infofile = new File(getActivity().getFilesDir().toString() + "/",
                "/" + Eventkey + "/Info.json"); // getting the reference of the file
        Gson g = new GsonBuilder().create();
        EventInfo infos = null;
        // Parse and missing-file errors are only printed. infos then stays null, the whole header
        // block is skipped and the text views keep their layout defaults, while the activity list
        // below is still built.
        try {
            infos = g.fromJson(new FileReader(infofile), EventInfo.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        LinearLayout layout = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.ll_fav_note);

        if (infos != null) {
            EventAgendaListModels EventAgenda = infos.getAgendaListObject();
            if (EventAgenda != null) {
                try {
                    HeaderTitle = EventAgenda.getSetting().getSAG_ListPageHeading();
                    mainFragmentActivity.setHeaderLabel(HeaderTitle);
                    // A linear scan compares keys case-insensitively and stops at the first match,
                    // so later entries with the same key are ignored.
                    Iterator<Agendas> it = EventAgenda.getAG().iterator();
                    while (it.hasNext()) {
                        Agendas A = it.next();
                        if (A.getEAG_EventAgendaKEY().equalsIgnoreCase(AgendakEY)) {
                            currentAgenda = A;


                            TextView Agenda_Name = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                            Agenda_Name.setTextColor(thm.getItemHeaderForeColor());
                            Agenda_Name.setVisibility(View.VISIBLE);
                            // When the activity name is empty the layout's own text is kept, and
                            // that text is what SubjectName and the note editor receive.
                            if (NetworkCheck.nullCheck(A.getEAG_Activity())) {
                                Agenda_Name.setVisibility(View.VISIBLE);
                                Agenda_Name.setText(A.getEAG_Activity());
                            }
                            SubjectName = Agenda_Name.getText().toString();
                            if (NetworkCheck.nullCheck(A.getEAG_StartTime()) && NetworkCheck.nullCheck(A.getEAG_EndTime())) {
                                TextView Agenda_Time = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Time);
                                Agenda_Time.setVisibility(View.VISIBLE);
                                Agenda_Time.setText(A.getEAG_StartTime() + " - " + A.getEAG_EndTime());
                            }
                            if (NetworkCheck.nullCheck(A.getEAG_Date())) {
                                TextView Agenda_Date = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Date);
                                Agenda_Date.setVisibility(View.VISIBLE);
                                String Sdate;
                                // A date containing "-" is parsed with "-" as its separator, and
                                // any other date with "+". The same date is formatted twice, once
                                // as a long weekday form for display and once as MM/dd/yyyy for
                                // analytics.
                                if (A.getEAG_Date().contains("-")) {
                                    Sdate = NetworkCheck.getDateStringInStringFormat("-", A.getEAG_Date(), "EEEE, MMMM  dd");
                                    Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", A.getEAG_Date(), "MM/dd/yyyy");
                                } else {
                                    Sdate = NetworkCheck.getDateStringInStringFormat("+", A.getEAG_Date(), "EEEE, MMMM  dd");
                                    Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", A.getEAG_Date(), "MM/dd/yyyy");
                                }
                                Agenda_Date.setText(Sdate);
                            }
                            // The description block appears only for a non-empty description. Its
                            // header label becomes visible only when the configured label text is
                            // non-empty, although the text is assigned in both cases.
                            if (NetworkCheck.nullCheck(A.getEAG_Description()) && NetworkCheck.nullCheck(A.getEAG_Description())) {
                                LinearLayout ll_description_layout = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.ll_description_layout);
                                ll_description_layout.setVisibility(View.VISIBLE);
                                TextView DescriptionHeader = (TextView) agendaInfoDateWiseListView.findViewById(R.id.agenda_DescriptionHeader);
                                if (NetworkCheck.nullCheck(EventAgenda.getSetting().getSAG_DescriptionLabel())) {
                                    DescriptionHeader.setVisibility(View.VISIBLE);
                                }
                                TextView DescriptionText = (TextView) agendaInfoDateWiseListView.findViewById(R.id.agenda_Description);
                                DescriptionHeader.setTextColor(thm.getPageForeColor());
                                DescriptionHeader.setText(EventAgenda.getSetting().getSAG_DescriptionLabel());
                                DescriptionText.setText(A.getEAG_Description());
                            }
                            // The summary block follows the same rule as the description: shown
                            // only for a non-empty summary, with its label made visible only when
                            // the configured summary label is non-empty.
                            if (NetworkCheck.nullCheck(A.getEAG_Summary()) && NetworkCheck.nullCheck(A.getEAG_Summary())) {
                                LinearLayout ll_summery_layout = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.ll_summery_layout);
                                ll_summery_layout.setVisibility(View.VISIBLE);
                                TextView agenda_SummeryHeader = (TextView) agendaInfoDateWiseListView.findViewById(R.id.agenda_SummeryHeader);
                                if (NetworkCheck.nullCheck(EventAgenda.getSetting().getSAG_SummaryLabel())) {
                                    agenda_SummeryHeader.setVisibility(View.VISIBLE);
                                }
                                TextView agenda_Summery = (TextView) agendaInfoDateWiseListView.findViewById(R.id.agenda_Summery);
                                agenda_SummeryHeader.setTextColor(thm.getPageForeColor());
                                agenda_SummeryHeader.setText(EventAgenda.getSetting().getSAG_SummaryLabel());
                                agenda_Summery.setText(A.getEAG_Summary());
                            }

                            AgendaDateString = A.getEAG_Date();
                            AgendaStartTime = A.getEAG_StartTime();
                            AgendaEndTime = A.getEAG_EndTime();
                            // With a start time, the analytics value becomes the formatted date, a
                            // space, then the raw start time, so events on the same day can be
                            // told apart.
                            if (NetworkCheck.nullCheck(AgendaStartTime)) {
                                Countly_EAC_Date = Countly_EAC_Date + " " + AgendaStartTime;
                            }
                            // Analytics failures are swallowed so the screen still builds when the
                            // menu name or analytics service is unavailable.
                            try {
                                countlyAnalytics.sendEventData(menuobject.getMenuName("AgendaList", "Agenda"), getResources().getString(R.string.action_prof_view), SubjectName, AgendakEY, Countly_EAC_Date);
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.i("------------------->", e.getMessage() + "");
                }

            }

        }
        LinearLayout ll_presenter_Activities_layout = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.agenda_ll_activities_layout);
        // Keys are agenda-linked activity dates in ascending string order. Each value is a flat
        // list of time-range strings, each followed by the activities in that slot. An empty map
        // leaves the activities container hidden.
        HashMap<String, ArrayList<Object>> AdapterHash = PrepareSessionData(AgendakEY);
        for (String hashkey : AdapterHash.keySet()) {
            ll_presenter_Activities_layout.setVisibility(View.VISIBLE);
            String Sdate;
            if (hashkey.contains("-")) {
                Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey, "EEEE, MMMM  dd");
            } else {
                Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey, "EEEE, MMMM  dd");
            }


            LayoutInflater DateHeaderinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The date header reuses the activity row layout with the activity icon hidden and
            // only its date strip shown.
            View Prsenter_Activity_List_DateHeader = DateHeaderinflater.inflate(R.layout.track_activity_list_items, null);
            ImageView imageView1 = (ImageView) Prsenter_Activity_List_DateHeader.findViewById(R.id.imageView1);
            imageView1.setVisibility(View.GONE);
            RelativeLayout common_date_rl = (RelativeLayout) Prsenter_Activity_List_DateHeader.findViewById(R.id.commom_date_ll);
            common_date_rl.setBackgroundColor(thm.getPageBackColor());
            common_date_rl.setVisibility(View.VISIBLE);
            TextView DateHeader = (TextView) Prsenter_Activity_List_DateHeader.findViewById(R.id.common_date);
            DateHeader.setTextColor(thm.getPageForeColor());
            DateHeader.setVisibility(View.VISIBLE);
            DateHeader.setText(Sdate);
            ll_presenter_Activities_layout.addView(Prsenter_Activity_List_DateHeader);

            // Each list element is either a time-range String, rendered as a grey label row, or an
            // ActivitiesClass, rendered as a tappable row. Elements of any other type are skipped.
            for (int ctr = 0; ctr < AdapterHash.get(hashkey).size(); ctr++) {

                ActivitiesClass Ac = new ActivitiesClass();

                if (AdapterHash.get(hashkey).get(ctr) instanceof String) {
                    View row = inflater.inflate(R.layout.activity_list_datewise_header_with_time, null);

                    TextView label = (TextView) row.findViewById(R.id.header_activities_menu_details);
                    label.setTextColor(ContextCompat.getColor(getActivity(), R.color.GRAY_24));

                    ImageView image_date = (ImageView) row.findViewById(R.id.imageView1);
                    image_date.setVisibility(View.GONE);
                    // The range is split on spaces and re-joined with a dash after the second
                    // token. "9:00 AM 10:30 AM" gives four tokens and shows as "9:00 AM - 10:30
                    // AM". A single-token string is shown as is, and tokens beyond the fourth are
                    // dropped.
                    String[] dateStr = AdapterHash.get(hashkey).get(ctr).toString().split(" ");
                    if (dateStr.length == 1) {
                        label.setText(dateStr[0]);
                    } else if (dateStr.length == 2) {
                        label.setText(dateStr[0] + " " + dateStr[1]);
                    } else if (dateStr.length == 3) {
                        label.setText(dateStr[0] + " " + dateStr[1] + " - " + dateStr[2]);
                    } else {
                        label.setText(dateStr[0] + " " + dateStr[1] + " - " + dateStr[2] + " " + dateStr[3]);
                    }

                    // Padding values are raw pixels, not density-independent units.
                    row.setPadding(0, 8, 0, 8);
                    row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ll_presenter_Activities_layout.addView(row);
                } else if (AdapterHash.get(hashkey).get(ctr) instanceof ActivitiesClass) {
                    Ac = (ActivitiesClass) AdapterHash.get(hashkey).get(ctr);
                    String Activity_Paramenter_key = Ac.getEAC_EventActivityKEY();

                    View Prsenter_Activity_List_Item = inflater.inflate(R.layout.track_activity_list_items, null);
                    // The tag only numbers the row within its date. The click listener reads the
                    // activity key from the hidden key TextView, not from this tag.
                    Prsenter_Activity_List_Item.setTag("activity" + ctr);
                    Prsenter_Activity_List_Item.setOnClickListener(PresenterActivityListClickListener);
                    TextView ActivityName = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activitytitle);
                    ActivityName.setTextColor(thm.getItemHeaderForeColor());
                    TextView activity_presenter = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activity_presenter);
                    TextView ActivityLocation = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activity_location);
                    TextView Activity_Key_parameter = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.presenter_activity_list_activity_key);
                    ImageView imageView111 = (ImageView) Prsenter_Activity_List_Item.findViewById(R.id.imageView1);


                    if (NetworkCheck.nullCheck(Ac.getEAC_ActivityName())) {
                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                        activity_details_layout.setVisibility(View.VISIBLE);
                        ActivityName.setVisibility(View.VISIBLE);
                        ActivityName.setText(Ac.getEAC_ActivityName());
                        imageView111.setVisibility(View.VISIBLE);
                    }
                    // PrepareSessionData fills the presenter string from the activity's presenter
                    // first name. It is trimmed before display.
                    if (NetworkCheck.nullCheck(Ac.getPresenterlistString())) {
                        activity_presenter.setVisibility(View.VISIBLE);
                        activity_presenter.setText(Ac.getPresenterlistString().trim());
                    }
                    // The leading icon ends up visible whether or not a location is present. Only
                    // the location text and the info block depend on the location name.
                    if (NetworkCheck.nullCheck(Ac.getELR_Name())) {
                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                        activity_details_layout.setVisibility(View.VISIBLE);
                        ActivityLocation.setVisibility(View.VISIBLE);
                        ActivityLocation.setText(Ac.getELR_Name());
                        imageView111.setVisibility(View.VISIBLE);
                    } else {
                        imageView111.setVisibility(View.VISIBLE);
                    }


                    // image
                    LinearLayout activityimageLayout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activityimageLayout);
                    ImageView ImgActivityImage = (ImageView) Prsenter_Activity_List_Item.findViewById(R.id.activity_image);
                    try {
                        if (Ac.getSAC_DisplayListImageFlag()) {

                            if (NetworkCheck.nullCheck(Ac.getEAC_Imagepath())) {
                                activityimageLayout.setVisibility(View.VISIBLE);
                                String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                                String vv = "\\";
                                String m = "/";
                                String Path = Ac.getEAC_Imagepath();
                                Path = Path.replace(vv, m);
                                imageLoader.displayImage("file://" + Fpath + "/" + Path, ImgActivityImage, options);
                            } else {
                                if (Ac.getSAC_DisplayListDefaultImage())
                                    activityimageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception c) {
                        activityimageLayout.setVisibility(View.GONE);
                    }

                    // When both the name and presenter views are still GONE, the name view gets a
                    // 50-pixel minimum height, vertical centring and side padding. When only the
                    // presenter is GONE and a location shows, the info block itself is centred
                    // instead, keeping short rows at a consistent height.
                    if (ActivityName.getVisibility() == View.GONE && activity_presenter.getVisibility() == View.GONE) {
                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                        activity_details_layout.setVisibility(View.VISIBLE);
                        ActivityName.setMinimumHeight(50);
                        ActivityName.setGravity(Gravity.CENTER_VERTICAL);
                        ActivityName.setPadding(5, 0, 20, 0);

                    } else if (activity_presenter.getVisibility() == View.GONE && ActivityLocation.getVisibility() == View.VISIBLE) {
                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                        activity_details_layout.setMinimumHeight(50);
                        activity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
                        activity_details_layout.setPadding(5, 0, 20, 0);
                        activity_details_layout.setVisibility(View.VISIBLE);

                    }


                    // The activity key is stored in a hidden TextView of the row so
                    // PresenterActivityListClickListener can read it back from the clicked view.
                    Activity_Key_parameter.setText(Activity_Paramenter_key);
                    ll_presenter_Activities_layout.addView(Prsenter_Activity_List_Item);
                }
            }
        }
        // Sets the initial calendar icon from Agenda_Favorite. Any query failure is ignored and
        // the icon keeps its layout image.
        try {
            checkActivityAddToSchudule();
        } catch (Exception e) {

        }
        ImageView noteImage = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.noteTrack);
        // for displaying agenda notes

        String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
        // The notes file sits beside Info.json in the event folder and is the same "AgendaNotes"
        // file that the note editor is told to use below.
        File f = new File(path, "AgendaNotes.json");
        if (f.exists()) {
            NotesModel NotModel = null;
            try {
                NotModel = g.fromJson(new FileReader(f),
                        NotesModel.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

            // A parse failure leaves NotModel null, and the resulting exception is caught and
            // logged, so the icon keeps its layout default.
            try {
                Iterator<Notes> it = NotModel.notes.iterator();
                while (it.hasNext()) {
                    Notes n = it.next();
                    if (n.getProfileKey().equals(AgendakEY) && n.getEventKey().equals(Eventkey)) {

                        // The first note matching both this agenda and this event decides the
                        // icon: blue when the note has non-blank text, grey otherwise. With no
                        // matching note the icon is left unchanged.
                        if (n.getNote().trim().length() > 0) {
                            noteImage.setImageResource(R.drawable.blue_notes_added);
                        } else {
                            noteImage.setImageResource(R.drawable.grey_notes);
                        }
                        break;
                    }

                }
            } catch (Exception e) {
                Log.i("", "" + e.getMessage());
            }

        } else {
            noteImage.setImageResource(R.drawable.grey_notes);
        }

        LinearLayout layout_notes = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.layout_notes);
        // Opens the note editor keyed by this agenda and event. The subject and date come from the
        // displayed text views, and INDICATOR "ag" with FILE_NAME "AgendaNotes" ties the note to
        // this screen's notes file.
        layout_notes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView Agenda_Name = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                TextView Agenda_Date = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Date);
                TextView view = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Title);
                Bundle extra = new Bundle();
                extra.putString("PROFILE_KEY", AgendakEY);
                extra.putString("EVENT_KEY", Eventkey);
                extra.putString("PROFILE_TYPE", HeaderTitle);
                extra.putString("FILE_NAME", "AgendaNotes");
                extra.putString("SUBJECT_NAME", Agenda_Name.getText().toString());
                extra.putString("ACTIVITY_FORMATED_DATE", Agenda_Date.getText().toString());
                extra.putString("ACTIVITY_START_TIME_END_TIME", "");
                extra.putString("EMAIL", "");
                extra.putString("PHONE", "");
                extra.putString("INDICATOR", "ag");

                Fragment naef = new NoteAddEditFragment();
                naef.setArguments(extra);
                mainFragmentActivity.pushFragments(naef, true, true, true);
            }
        });
        final ImageView view = (ImageView) agendaInfoDateWiseListView
                .findViewById(R.id.addto_schedule_Image);
        LinearLayout layout_cal = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.layout_cal);
        layout_cal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // An existing row, deleted or not, sends addToFavrite down the toggle path (true).
                // No row sends it down the insert path (false). Both branches store agview and
                // isAdded before any permission request, and request code 1 matches
                // onRequestPermissionsResult.
                Cursor c_ser = db1.query("Agenda_Favorite", null, "Agenda_Key = ? and Event_Key = ?", new String[]{AgendakEY, Eventkey}, null, null, null);
                if (c_ser.getCount() > 0) {
                    c_ser.close();
                    agview = v;
                    isAdded = true;
                    // From Android M, both calendar permissions must be granted at run time before
                    // addToFavrite may touch the device calendar. Older versions call it directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(v, true);
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CALENDAR,
                                            Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else {
                        addToFavrite(v, true);
                    }
                } else {
                    agview = v;
                    isAdded = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(v, false);
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CALENDAR,
                                            Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else {
                        addToFavrite(v, false);
                    }
                }
                c_ser.close();
            }
        });

        final ImageView addto_checkin_Image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_checkin_Image);
        // The check-in icon and its spacer appear only when activity feeds are enabled. The
        // listener below is attached either way, but a hidden icon cannot be tapped.
        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
            View sp_3 = agendaInfoDateWiseListView.findViewById(R.id.sp_3);
            sp_3.setVisibility(View.VISIBLE);
            addto_checkin_Image.setVisibility(View.VISIBLE);
        }

        addto_checkin_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A user who is not signed in is sent to the sign-in screen with request code
                    // 42. A signed-in user checks in only when a network connection is available,
                    // and otherwise the tap does nothing. All failures are swallowed.
                    if (ParseUser.getCurrentUser() != null) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {
                            TextView Agenda_Name = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                            ActivityFeeds fd1 = new ActivityFeeds();
                            fd1.checkInStatus(addto_checkin_Image, AgendakEY, Constants.TYPE_PARSE_CHECKIN_AGENDA, Agenda_Name.getText().toString(), Eventkey, false, "");
                        }
                    } else {
                        Intent ii = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        ii.putExtra("dialogtype", "Signin");
                        ii.putExtra("from", "checkin");
                        ii.putExtra("reqestCode", 42);
                        startActivityForResult(ii, 42);
                    }
                } catch (Exception e) {
                }

            }
        });


        // Activity feed
        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
            try {
                TextView Agenda_Name = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                ActivityFeeds fd1 = new ActivityFeeds();
                fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_AGENDA, Agenda_Name.getText().toString(), ApplicationClass.ClientKey, Eventkey, AgendakEY, false, "");
            } catch (Exception e) {
            }
        }
        return agendaInfoDateWiseListView;
    }


    /**
     * Only request code 1, the calendar request, is handled. Grant results follow the requested
     * order, READ then WRITE, and both must be granted to replay the stored addToFavrite call. A
     * denial goes to the superclass, and an empty result (a cancelled request) does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(agview, isAdded);
                        return;
                    }
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            break;
        }
    }

    /**
     * Opens the activity detail screen for a tapped row, using the key stored in the row's hidden
     * key TextView as "ActivityKey".
     */
    View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView Activity_Key_parameter = (TextView) v.findViewById(R.id.presenter_activity_list_activity_key);
            Fragment fragment = new ActivityInfo();
            Bundle extras = new Bundle();
            extras.putString("ActivityKey", Activity_Key_parameter.getText().toString());
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);

        }
    };

    /**
     * Reads the soft-delete flag of the existing favorite row: "0" means the agenda is on the
     * schedule (blue icon), any other value means removed (grey). With no row, or on any
     * exception, the icon is left unchanged.
     */
    private void checkActivityAddToScheduleNew() {

        try {
            Cursor c_ser = db1.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"},
                    "Agenda_Key = ? and Event_Key = ?", new String[]{AgendakEY, Eventkey},
                    null, null, null);
            ImageView addto_schedule_Image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
            if (c_ser.getCount() > 0) {
                c_ser.moveToFirst();
                if (c_ser.getString(0).equalsIgnoreCase("0")) {
                    addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
                } else {
                    addto_schedule_Image.setImageResource(R.drawable.grey_calendar);
                }
            }
            c_ser.close();
        } catch (Exception e) {
        }

    }

    /**
     * A matching row defers to checkActivityAddToScheduleNew to read its delete flag. No row means
     * never added, shown as grey. Query exceptions propagate to the caller, which ignores them.
     */
    private void checkActivityAddToSchudule() {
        Cursor c_ser = db1.query("Agenda_Favorite", new String[]{"Agenda_Key"},
                "Agenda_Key = ? and Event_Key = ?",
                new String[]{AgendakEY, Eventkey}, null, null, null);
        ImageView addto_schedule_Image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
        if (c_ser.getCount() > 0) {

            checkActivityAddToScheduleNew();
        } else {
            addto_schedule_Image.setImageResource(R.drawable.grey_calendar);
        }
        c_ser.close();

    }

    /**
     * flagDelete true means a favorite row already exists and its soft-delete flag is flipped.
     * false means a new active row is inserted. Each successful write updates the calendar icon,
     * shows a message and may trigger a sync.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addToFavrite(View v, Boolean flagDelete) {
        // The favourite feed entry is posted only for a brand-new favourite, with feeds enabled
        // and a network connection. Toggling an existing row never posts one.
        if (!flagDelete && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
            try {
                TextView Agenda_Name = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                ActivityFeeds fd1 = new ActivityFeeds();
                fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_AGENDA, Agenda_Name.getText().toString(), ApplicationClass.ClientKey, Eventkey, AgendakEY, false, "");
            } catch (Exception e) {
            }
        }
        if (flagDelete) {


            // Agenda_EventId holds a device calendar event id, with "0" meaning no event was
            // created. A non-zero id is parsed as a long and deleted through the legacy provider
            // URI below Ice Cream Sandwich, or through CalendarContract.Events from it onward.
            Cursor cursor = db1.query("Agenda_Favorite", new String[]{"Agenda_EventId"},
                    "Agenda_Key = ? and Event_Key = ?", new String[]{AgendakEY, Eventkey},
                    null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                if (!cursor.getString(0).equals("0")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
                                Long.parseLong(cursor.getString(0)));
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

            // If this read fails the value stays false, so the row is treated as currently active
            // and the update below marks it deleted.
            boolean isDeletedCurrentVal = false;
            try {
                Cursor c_ser = db1.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"},
                        "Agenda_Key = ? and Event_Key = ?", new String[]{AgendakEY, Eventkey},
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
            } catch (Exception e) {
            }
            // The update flips Agenda_Is_Deleted_ and sets Agenda_Sync_Flag to "1" to mark the row
            // as pending upload. del holds the number of rows changed, and zero leaves the icon
            // and messages untouched.
            long del = 0;
            try {
                ContentValues cv = new ContentValues();
                cv.put("Agenda_Key", AgendakEY);
                cv.put("Event_Key", Eventkey);
                if (!isDeletedCurrentVal) {
                    cv.put("Agenda_Is_Deleted_", "1");
                } else {
                    cv.put("Agenda_Is_Deleted_", "0");
                }

                cv.put("Agenda_Sync_Flag", "1");
                del = db1.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ", new String[]{Eventkey, AgendakEY});
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (del > 0) {
                // The row was active and is now removed. A registered client on Wi-Fi posts
                // DeleteFlag "true", then the removal message is shown and the icon turns grey.
                // The text comes from the resource key with a built-in fallback, with {MENU_NAME}
                // replaced by the schedule menu's name.
                if (!isDeletedCurrentVal) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            String isDeleted = "true";
                            syncSchedule(isDeleted);
                        }
                    }
                    String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n"+messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));


                    ImageView addto_schedule_Image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
                    addto_schedule_Image.setImageResource(R.drawable.grey_calendar);
                } else {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            String isDeleted = "false";
                            syncSchedule(isDeleted);
                        }
                    }
                    String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n"+messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

                    ImageView addto_schedule_Image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
                    addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
                }
            }
            cursor.close();

        } else {
            try {
                countlyAnalytics.sendEventData(menuobject.getMenuName("AgendaList", "Agenda"), getResources().getString(R.string.action_mark_fav), SubjectName, AgendakEY, Countly_EAC_Date);
            } catch (Exception e) {
            }
            // New rows start active with sync flag "1" and Agenda_EventId "0", meaning no device
            // calendar event. Null date or time fields are omitted from the insert.
            long ins = 0;
            ContentValues cv = new ContentValues();
            TextView Agenda_Name = (TextView) agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);

            cv.put("Agenda_Key", AgendakEY);
            cv.put("Event_Key", Eventkey);
            cv.put("Agenda_Name", Agenda_Name.getText().toString());
            if (AgendaDateString != null) {
                cv.put("Agenda_Date", AgendaDateString);
            }
            if (AgendaStartTime != null) {
                cv.put("Agenda_Time_Start", AgendaStartTime);
            }
            cv.put("Agenda_EventId", "0");
            if (AgendaEndTime != null) {
                cv.put("Agenda_Time_End", AgendaEndTime);
            }
            cv.put("Agenda_Sync_Flag", "1");
            cv.put("Agenda_Is_Deleted_", "0");
            ins = db1.insert("Agenda_Favorite", null, cv);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, in which case no
            // sync, message or icon change happens.
            if (ins > 0) {
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        String isDeleted = "false";
                        syncSchedule(isDeleted);
                    }
                }
                String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n"+messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                ImageView addto_schedule_Image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
                addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
            }
        }
    }

    /**
     * Builds {"EventKey", "UserProfileKey", "Schedules":[...]} for the sync endpoint. The single
     * schedule object uses the agenda key as LocalKey, and DeleteFlag is the string "true" or
     * "false".
     */
    public String prepareJsonSchedule(String isDeleted) {
        JSONObject jObjMain = new JSONObject();
        JSONArray jArray = new JSONArray();

        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject jObj = new JSONObject();
            jObj.put("LocalKey", AgendakEY);

            if (currentAgenda != null) {
                String strDate;
                // The agenda date is normalised to yyyy-MM-dd. The separator passed is "-" or "+"
                // when the date contains one, and "" otherwise.
                if (currentAgenda.getEAG_Date().contains("-")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", currentAgenda.getEAG_Date(), "yyyy-MM-dd");
                } else if (currentAgenda.getEAG_Date().contains("+")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", currentAgenda.getEAG_Date(), "yyyy-MM-dd");
                } else {
                    strDate = NetworkCheck.getDateStringInStringFormat("", currentAgenda.getEAG_Date(), "yyyy-MM-dd");
                }


                jObj.put("ScheduleDate", strDate);
                jObj.put("ScheduleEndTime", currentAgenda.getEAG_EndTime());
                try {
                    jObj.put("ScheduleLocationDescription", "");
                } catch (Exception e) {
                    jObj.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }
                jObj.put("ScheduleName", currentAgenda.getEAG_Activity());
                jObj.put("ScheduleStartTime", currentAgenda.getEAG_StartTime());
            }


            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Agenda_Schedule));
            jObj.put("DeleteFlag", isDeleted);

            // When the event has pending schedules to sync, the array returned for them is posted
            // instead of the single object built above, which is then left out.
            if (CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(), Eventkey) > 0) {
                jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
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
     * Posts the schedule JSON to ApplicationClass.syncUrl on a background task. In this class it
     * is only called for registered clients on Wi-Fi, and any exception is swallowed.
     */
    public void syncSchedule(String isDeleted) {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted), false).execute(ApplicationClass.syncUrl);

        } catch (Exception e) {

        }
    }

    /**
     * fromTime and toTime are minutes since midnight, and originalTime is the range string they
     * were parsed from. flag picks the sort key: 1 compares start times and any other value
     * compares end times.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime;
        String originalTime;
        int toTime;
        int flag;

        /**
         * The sort key comes from the argument's flag, not this object's. With b at flag 2, a
         * (from 540, to 600) compared to b (from 540, to 570) returns 600 - 570 = 30, so a sorts
         * after b.
         */
        @Override
        public int compareTo(ListValue lval) {
            int j = 0;
            System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..." + lval.flag);

            if (lval.flag == 1) {
                j = this.fromTime - lval.fromTime;
            } else if (lval.flag != 1) {
                System.out.println("toTime compared .....at listvalue...." + lval.originalTime);
                j = this.toTime - lval.toTime;
            } else {
                System.out.println("no data to sort...........");
            }

            return j;
        }
    }

    /**
     * Returns a date-keyed map of the activities linked to the given agenda. Each value holds the
     * slot strings of that date in time order, each followed by the activities in that slot. An
     * unreadable Activities.json or any other failure yields whatever was built so far, often an
     * empty map.
     */
    private HashMap<String, ArrayList<Object>> PrepareSessionData(String AgendakEY) {
        ArrayList<ActivitiesClass> ObjectList = new ArrayList<ActivitiesClass>();

        ActivitiesModel ActModel = null;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        File file = new File(
                getActivity().getFilesDir().toString() + "/",
                "/" + Eventkey + "/Activities.json"); // getting the reference of the file

        try {
            ActModel = g.fromJson(new FileReader(file),
                    ActivitiesModel.class);

        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        Set<String> SetOf_Date = new LinkedHashSet<String>();
        LinkedHashMap<String, ArrayList<Object>> HashForAdapter = new LinkedHashMap<String, ArrayList<Object>>();
        Set<String> SetOf_Date_time = new LinkedHashSet<String>();

        try {
            // Only activities flagged to show in lists are scanned. A null model throws here, and
            // the exception is caught at the end of the method.
            for (ActivitiesModel.ActivitiesList Act : ActModel.getActivities()) {

                if (Act.isShowInList()) {

                    ActivitiesClass Ac = new ActivitiesClass();
                    if (Act.getAgList() != null) {
                        if (Act.getAgList().size() > 0) {
                            for (ActivitiesModel.ActivitiesList.AgendaList al : Act.getAgList()) {
                                if (al.getAgendaKEY().equals(AgendakEY)) {
                                    // The data copied into Ac comes from the activity named by the
                                    // link's activity key, matched case-insensitively, not from
                                    // the scanned activity itself. The image flags come from the
                                    // model-wide activity setting.
                                    for (ActivitiesModel.ActivitiesList A : ActModel.getActivities()) {
                                        if (A.getEAC_EventActivityKEY().equalsIgnoreCase(al.getActivityKEY())
                                                ) {
                                            Ac.setEAC_ActivityName(A.getEAC_ActivityName());
                                            if (NetworkCheck.nullCheck(A.getELR_Name())) {
                                                Ac.setELR_Name(A.getELR_Name());
                                            } else {
                                                Ac.setELR_Name("");
                                            }
                                            Ac.setEAC_Date(A.getEAC_Date());
                                            Ac.setEAC_EventActivityKEY(A.getEAC_EventActivityKEY());
                                            Ac.setEAC_EndTime(A.getEAC_EndTime());
                                            Ac.setEAC_StartTime(A.getEAC_StartTime());

                                            Ac.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
                                            Ac.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
                                            Ac.setEAC_Imagepath(A.getEAC_Thumbnail());


                                            // Each slot is recorded as "start=end=date", for
                                            // example "9:00 AM=10:30 AM=<date>". The sets drop
                                            // duplicate dates and slots while keeping first-seen
                                            // order.
                                            SetOf_Date.add(A.getEAC_Date());
                                            SetOf_Date_time.add(A.getEAC_StartTime() + "=" + A.getEAC_EndTime() + "=" + A.getEAC_Date());
                                            Ac.setPresenterlistString(A.getEPR_FirstName());
                                            ObjectList.add(Ac);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();
            ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(SetOf_Date_time);

            // TreeSet puts the dates in natural String order, which is the key order of the
            // returned map.
            Set sortedset = new TreeSet(SetOf_Date);

            // Collections.sort requires ActivitiesClass to be Comparable. That ordering decides
            // the order of activities within each time slot below.
            Collections.sort(ObjectList);


            Iterator itr = sortedset.iterator();

            while (itr.hasNext()) {
                java.util.ArrayList<String> Times = new java.util.ArrayList<String>();
                String value = itr.next().toString();

                // Slots are matched to a date by substring containment on the whole entry. Start
                // and end are re-joined with a space, as in "9:00 AM 10:30 AM", which is the
                // format sortTime parses.
                for (String date : SetOf_Date_time_List) {
                    if (date.contains(value.toString())) {
                        String[] str = date.split("=");
                        Times.add(str[0] + " " + str[1]);
                    }
                }
                Hash_dates_Times.put(value, sortTime(Times));
            }

            // Each slot string is added, followed by every activity whose start and end joined by
            // a space equal that slot exactly and whose date equals the key. A slot with no
            // matching activity is still emitted as a header.
            for (String hashkey : Hash_dates_Times.keySet()) {
                ArrayList<String> Sessions_Times = new ArrayList<String>();
                ArrayList<Object> TempObject = new ArrayList<Object>();

                for (String Times : Hash_dates_Times.get(hashkey)) {
                    TempObject.add(Times);
                    for (ActivitiesClass Ac : ObjectList) {
                        String Start_End_Time = Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime();
                        if (Start_End_Time.equals(Times) && Ac.getEAC_Date().equals(hashkey)) {
                            TempObject.add(Ac);
                        }
                    }
                }
                HashForAdapter.put(hashkey, TempObject);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return HashForAdapter;
    }


    // Orders time ranges by start time; ranges sharing a start time are ordered by end time
    public ArrayList<String> sortTime(ArrayList<String> list) {
        // Each entry is expected as "h:mm AM h:mm PM" or shorter. The start hour and minute are
        // parsed from token 0, and a "pm" marker in token 1 adds 12 except at hour 12. A
        // non-numeric time throws, and PrepareSessionData catches it.
        ArrayList<ListValue> list2 = new ArrayList<ListValue>();


        int timeFrom;
        int th1;
        int tm1;
        int timeTo;
        int th2;
        int tm2;

        for (int i = 0; i < list.size(); i++) {
            th1 = Integer.parseInt((list.get(i).split(" ")[0]).split(":")[0]);
            System.out.println("th1.............." + th1);
            tm1 = Integer.parseInt((list.get(i).split(" ")[0]).split(":")[1]);
            System.out.println("tm1.............." + tm1);
            String ampm1 = list.get(i).split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
                th1 = th1 + 12;
            }
            // Worked example for "1:15 PM 2:45 PM": 1 + 12 = 13, so 13 * 60 + 15 = 795 and
            // fromTime is 795. "12:30 PM" keeps hour 12 and gives 750.
            timeFrom = (th1 * 60) + tm1;
            System.out.println("timeFrom................" + timeFrom);

            // The end hour defaults to 0 when the string has no end time, so such an entry sorts
            // as the earliest.
            th2 = 00;
            try {
                if((list.get(i).split(" ")).length>=3) {
                    th2 = Integer.parseInt((list.get(i).split(" ")[2]).split(":")[0]);
                }
            } catch (Exception ex) {
                Log.i("Rxception", ex.getMessage());
            }
            System.out.println("th2.............." + th2);
            // With three or more tokens the end minute comes from token 2. Otherwise the start
            // token's minutes are reused, so "9:30 AM" gets end minute 30.
            tm2 = Integer.parseInt((list.get(i).split(" ")[(list.get(i).split(" ")).length>=3 ? 2 : 0]).split(":")[1]);
            System.out.println("tm2.............." + tm2);

            String ampm2 = null;
            // A missing fourth token leaves ampm2 null and the end hour unshifted. For "1:15 PM
            // 2:45 PM", 2 + 12 = 14, so 14 * 60 + 45 = 885 and toTime is 885.
            try {
                ampm2 = list.get(i).split(" ")[3];
            } catch (Exception e) {
            }
            System.out.println("ampm2.............." + ampm2);

            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm") && th2 != 12) {
                    th2 = th2 + 12;
                }
            }
            timeTo = (th2 * 60) + tm2;
            System.out.println("timeTo................" + timeTo);

            ListValue lval = new ListValue();
            lval.fromTime = timeFrom;
            lval.originalTime = list.get(i);
            lval.toTime = timeTo;
            lval.flag = 1;
            list2.add(lval);
        }

        // Every entry still has flag 1 here, so this sort orders by start minute.
        Collections.sort(list2);


        ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
        ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
        boolean result = false;
        // Each start minute is handled once. chkArrayList records the minutes already emitted, and
        // later entries with a recorded minute are skipped because their whole group was added
        // earlier.
        for (int i = 0; i < list2.size(); i++) {
            result = false;
            if (chkArrayList.size() > 0) {
                result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
            }

            if (chkArrayList.size() == 0 || result) {
                ArrayList<ListValue> toComp = new ArrayList<ListValue>();
                int count = 0;

                for (int j = 0; j < list2.size(); j++) {
                    System.out.println("time from..after.." + list2.get(i).originalTime);
                    if (i != j) {
                        // Entries sharing the i-th start minute are gathered. Their flag is
                        // switched to 2 on the shared objects in list2, which makes later
                        // comparisons use end times.
                        if (list2.get(i).fromTime == list2.get(j).fromTime) {

                            ListValue l = new ListValue();
                            l = list2.get(j);
                            l.flag = 2;
                            toComp.add(l);
                            count++;
                        }
                    }
                }
                if (count > 0) {
                    ListValue l = new ListValue();
                    l = list2.get(i);
                    l.flag = 2;
                    toComp.add(l);
                    chkArrayList.add(l.fromTime);
                    System.out.println("count > 0........" + l.originalTime);
                }


                // A lone start minute is emitted directly. A group is sorted by end minute (flag
                // 2), reversed and sorted again. The result is ascending by end time, and because
                // the sort is stable, entries with equal end times come out in the reverse of
                // their first sorted order.
                if (count == 0) {
                    finalBack.add(list2.get(i));
                    chkArrayList.add(list2.get(i).fromTime);
                } else {

                    for (int m = 0; m < toComp.size(); m++) {
                        System.out.println("time from else before...." + toComp.get(m).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                    ArrayList<ListValue> toComp2 = new ArrayList<ListValue>();
                    Collections.sort(toComp);
                    Collections.reverse(toComp);
                    for (int m = 0; m < toComp.size(); m++) {
                        System.out.println("time from else middle...." + toComp.get(m).originalTime);
                    }
                    Collections.sort(toComp);
                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                    finalBack.addAll(toComp);
                    for (int m = 0; m < toComp.size(); m++) {
                        System.out.println("time from else after...." + toComp.get(m).originalTime);
                    }
                }
            }
        }
        // The original range strings are returned in the computed order, so callers still match
        // them by exact text.
        ArrayList<String> sortedTImeArray = new ArrayList<String>();
        for (int m = 0; m < finalBack.size(); m++) {
            System.out.println("time from...." + finalBack.get(m).fromTime);
            sortedTImeArray.add(finalBack.get(m).originalTime);

        }

        return sortedTImeArray;
    }

    /**
     * Returns true when a is not in the list and false as soon as it is found. For example, 540
     * against [480, 540] gives false.
     */
    public boolean avoidRepeat(int a, java.util.ArrayList<Integer> selectedVal) {
        boolean z = true;
        for (int k = 0; k < selectedVal.size(); k++) {
            if (a == selectedVal.get(k)) {
                z = false;
                break;
            }
        }
        return z;
    }

    /**
     * API 7 and below use the legacy "calendar" authority, API 8 to 13 use "com.android.calendar",
     * and API 14 and above get null because CalendarContract is used there instead.
     */
    public String returnCalenderUri() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        String Uris = null;
        if (currentapiVersion <= 7) {
            Uris = "content://calendar/calendars";
        } else if (currentapiVersion > 7 && currentapiVersion < 14) {
            Uris = "content://com.android.calendar/calendars";
        }
        return Uris;
    }

    /**
     * Same version split for the events table. In this class it is only called from the branch for
     * API below 14, where it never returns null.
     */
    public String returnCalenderEventUri() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        String UriEvent = null;
        if (currentapiVersion <= 7) {
            UriEvent = "content://calendar/events";
        } else if (currentapiVersion > 7 && currentapiVersion < 14) {
            UriEvent = "content://com.android.calendar/events";
        }
        return UriEvent;
    }

}
