/*
 * Builds the detail screen for one event track: it reads the track's texts and display settings
 * from the event's Tracks.json, shows each section that has content, and lists the track's
 * activities grouped by date and then by time range. onCreateView drives the work. It loads the
 * settings and calls PrepareSessionData, which sets the shared ActModel field and returns an
 * ordered map from date to a mix of time-range strings and activities. It then renders that map
 * into rows. sortTime and its ListValue helper order each date's time ranges, and tapping an
 * activity row opens ActivityInfo with the key stored in that row.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.TracksListCategoryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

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

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

/**
 * mainFragmentActivity and imageLoader are used below but not declared in this class, so they are
 * inherited through BaseFragment.
 */
public class TrackDateWiseWithActivityListInfo extends BaseFragment {

    /**
     * Current event key from ApplicationClass; it names the per-event folder that holds
     * Tracks.json and selects the Theme and the activity singleton, so it must be read before any
     * of those.
     */
    private String Eventkey = null;
    /**
     * The "ETKEY" fragment argument; the special value "allKey" makes PrepareSessionData list
     * every activity marked for the list instead of one track's activities.
     */
    private String EventTracksKey = null;
    /**
     * Root view inflated in onCreateView; clearSearchBox looks up its views here, so it only works
     * after the view has been created.
     */
    View trackDateWiseActivityListView;
    int textlength = 0;
    final ArrayList<String> TabName = new ArrayList<String>();
    /**
     * Database helper and connection, opened again each time onCreateView runs.
     */
    EventDataBaseConnect edbc1 = null;
    SQLiteDatabase db1 = null;
    boolean first = false;
    boolean flagNote = true;
    int SavePosiotion = 0;
    /**
     * Taken from the track settings; it gates both the activities section header and the rendering
     * of every date and activity row.
     */
    boolean DisplayActivityListFlag =false;
    int SavePosition =0;


    /**
     * Empties the search box inside the fragment's view and then hides the soft keyboard for the
     * window that currently has focus.
     */
    public void clearSearchBox(View v) {
        EditText searchbox = (EditText) trackDateWiseActivityListView.findViewById(R.id.searchbox);
        searchbox.setText("");
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() must return a view here, because its window token is read directly.
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Event theme that supplies every background and text colour used in this screen.
     */
    Theme thm =null;
    /**
     * Image options for activity thumbnails: a missing or failed image shows noimageavailable, and
     * RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
     */
    DisplayImageOptions options = null;
    /**
     * Count taken from the matched track entry; the activities container is made visible only when
     * this is above zero and DisplayActivityListFlag is set.
     */
    int TrackCount =0;


    /**
     * Activity data singleton; it is set inside PrepareSessionData and read later by the image
     * block of each activity row.
     */
    ActivityClassSingleton ActModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's returned view is attached by the fragment
        // machinery, not by this call.
        trackDateWiseActivityListView = inflater.inflate(R.layout.trackdatewisewith_activity_list_layout, container, false);
        edbc1 = new EventDataBaseConnect(getActivity());
        db1 = edbc1.open();

        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        thm = Theme.getInstance(getActivity(), Eventkey);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)    //Set empty images here
                .showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        LinearLayout inner_content =(LinearLayout)trackDateWiseActivityListView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // getArguments() must be non-null with an "ETKEY" entry; without arguments this line
        // throws before any view is filled.
        EventTracksKey = getArguments().getString("ETKEY");

        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();

        TracksListCategoryModel track = null;
        // Resolves to <filesDir>/<Eventkey>/Tracks.json, so each event keeps its own track file.
        File file = new File(getActivity().getFilesDir().toString() , "/"+ Eventkey + "/Tracks.json");

        try {
            // When the file is absent, track stays null: the settings block is skipped, the track
            // loop throws and is caught below, and every text stays null, so all optional sections
            // remain hidden.
            if(file.exists())
                track= g.fromJson(new FileReader(file), TracksListCategoryModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String SPR_ActivityHeading = null ,ETR_DescriptionLabel =null , ETR_SummeryLabel =null, ETR_DetailInfoLabel =null
                , SPR_NoteHeading =null , TitleStr=null, ETR_Name =null, ETR_Code = null, ETR_Note = null , ETR_DescriptionStr = null;

        String  ETR_SummeryText = null , ETR_DetailInfoText = null;

        try {
            // Settings are optional; without them the labels, page title and list flag keep their
            // null or false defaults.
            if (track != null && track.getTrackSettings() != null ) {
                SPR_ActivityHeading = track.getTrackSettings().getSTR_ActivityLabel();
                ETR_DescriptionLabel = track.getTrackSettings().getSTR_DesciptionLabel();
                ETR_SummeryLabel = track.getTrackSettings().getSTR_SummaryLabel();
                ETR_DetailInfoLabel = track.getTrackSettings().getSTR_DetailInfoLabel();
                SPR_NoteHeading=track.getTrackSettings().getSTR_NotesLabel();
                TitleStr = track.getTrackSettings().getSTR_ProfilePageHeading();
                DisplayActivityListFlag = track.getTrackSettings().isSTR_DisplayActivityList();
            }
            // Only the first matching track is used; if none matches, every text stays null and
            // TrackCount stays 0.
            for(TracksListCategoryModel.TrackList t : track.getTracklist()){
                // Track keys are matched ignoring case, while PrepareSessionData matches them
                // case-sensitively.
                if(t.getETR_EventTrackKEY().equalsIgnoreCase(EventTracksKey)){
                    ETR_Name = t.getETR_Name();
                    ETR_Code = t.getETR_Code();
                    ETR_Note =  t.getETR_Notes();
                    ETR_DescriptionStr =  t.getETR_Description();
                    ETR_SummeryText = t.getETR_Summary();
                    ETR_DetailInfoText =t.getETR_DetailInfo();
                    TrackCount = t.getTrackCount();
                    break;
                }
            }
        } catch (Exception e) {
            // This catch absorbs the null-pointer cases from a missing track, a missing track list
            // or a null track key, so the screen still renders with empty sections.
            Log.e("Json object is null", "......." + e);
        }

        // TitleStr is null when no track settings were read.
        mainFragmentActivity.setHeaderLabel(TitleStr);

        TextView txtName = (TextView) trackDateWiseActivityListView.findViewById(R.id.txtETR_Name);
        txtName.setTextColor(thm.getItemHeaderForeColor());

        TextView txtCode = (TextView) trackDateWiseActivityListView.findViewById(R.id.txtCode);

        // Name and code are made visible only when NetworkCheck.nullCheck accepts the value;
        // otherwise the views keep their layout state.
        if (NetworkCheck.nullCheck(ETR_Name )) {
            txtName.setVisibility(View.VISIBLE);
            txtName.setText(ETR_Name);
        }

        if (NetworkCheck.nullCheck(ETR_Code)) {
            txtCode.setVisibility(View.VISIBLE);
            txtCode.setText(ETR_Code);
        }


        LinearLayout DescriptionLayout = (LinearLayout)trackDateWiseActivityListView.findViewById(R.id.ll_Description);
        TextView DescriptionHeaderText = (TextView) trackDateWiseActivityListView.findViewById(R.id.Description_Header);
        DescriptionHeaderText.setTextColor(thm.getPageForeColor());
        TextView DescriptionText = (TextView) trackDateWiseActivityListView.findViewById(R.id.Description_text);

        // The section appears when its text passes the check, and its header appears only when the
        // label passes too, so a section can show without a heading.
        if(NetworkCheck.nullCheck(ETR_DescriptionStr)){
            DescriptionLayout.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(ETR_DescriptionLabel)) {
                DescriptionHeaderText.setVisibility(View.VISIBLE);
                DescriptionHeaderText.setText(ETR_DescriptionLabel);
            }
            DescriptionText.setVisibility(View.VISIBLE);
            DescriptionText.setText(ETR_DescriptionStr);
        }


        LinearLayout SummeryLayout = (LinearLayout)trackDateWiseActivityListView.findViewById(R.id.ll_Summary);
        TextView SummeryHeaderText = (TextView) trackDateWiseActivityListView.findViewById(R.id.summary_Header);
        SummeryHeaderText.setTextColor(thm.getPageForeColor());

        WebView SummeryText = (WebView) trackDateWiseActivityListView.findViewById(R.id.Summary_text);

        // Summary, detail info and notes are HTML, so they go to WebViews after CustomFont wraps
        // them with the regular web font.
        if(NetworkCheck.nullCheck(ETR_SummeryText)){
            SummeryLayout.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(ETR_SummeryLabel)) {
                SummeryHeaderText.setVisibility(View.VISIBLE);
                SummeryHeaderText.setText(ETR_SummeryLabel);
            }
            SummeryText.setVisibility(View.VISIBLE);
            // Empty base URL, HTML mime type, UTF-8 encoding, and the literal string "null" as the
            // history URL.
            SummeryText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(ETR_SummeryText), "text/html", "UTF-8", "null");
        }

        LinearLayout DetailInfoLayout = (LinearLayout)trackDateWiseActivityListView.findViewById(R.id.ll_Detail_Info);
        TextView DetailInfoHeaderText = (TextView) trackDateWiseActivityListView.findViewById(R.id.Detail_Info_Header);
        DetailInfoHeaderText.setTextColor(thm.getPageForeColor());

        WebView DetailInfoText = (WebView) trackDateWiseActivityListView.findViewById(R.id.Detail_Info_text);

        if(NetworkCheck.nullCheck(ETR_DetailInfoText)){
            DetailInfoLayout.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(ETR_DetailInfoLabel)) {
                DetailInfoHeaderText.setVisibility(View.VISIBLE);
                DetailInfoHeaderText.setText(ETR_DetailInfoLabel);
            }
            DetailInfoText.setVisibility(View.VISIBLE);
            DetailInfoText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(ETR_DetailInfoText), "text/html", "UTF-8", "null");
        }


        LinearLayout NotesLayout = (LinearLayout)trackDateWiseActivityListView.findViewById(R.id.ll_Notes);
        TextView NotesHeaderText = (TextView) trackDateWiseActivityListView.findViewById(R.id.Notes_Header);
        NotesHeaderText.setTextColor(thm.getPageForeColor());
        WebView NotesText = (WebView) trackDateWiseActivityListView.findViewById(R.id.Notes_text);

        // Notes take their heading from SPR_NoteHeading in the settings, not from the track entry.
        if(NetworkCheck.nullCheck(ETR_Note)){
            NotesLayout.setVisibility(View.VISIBLE);
            if (NetworkCheck.nullCheck(SPR_NoteHeading)) {
                NotesHeaderText.setVisibility(View.VISIBLE);
                NotesHeaderText.setText(SPR_NoteHeading);
            }
            NotesText.setVisibility(View.VISIBLE);
            NotesText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(ETR_Note), "text/html", "UTF-8", "null");
        }

        LinearLayout ll_presenter_Activities_layout = (LinearLayout) trackDateWiseActivityListView.findViewById(R.id.track_ll_activities_layout);

        // Both the settings flag and a positive track count are needed before the container and
        // its header are shown.
        if(DisplayActivityListFlag && TrackCount >0) {

            TextView Activities_Header = (TextView) trackDateWiseActivityListView.findViewById(R.id.presenter_activities_header_textview);

            ll_presenter_Activities_layout.setVisibility(View.VISIBLE);

            // The header row and its text appear only when the settings give an activity heading.
            RelativeLayout ll_activity_header = (RelativeLayout) trackDateWiseActivityListView.findViewById(R.id.ll_activity_header);
            if(NetworkCheck.nullCheck(SPR_ActivityHeading)) {
                Activities_Header.setVisibility(View.VISIBLE);
                ll_activity_header.setVisibility(View.VISIBLE);
                Activities_Header.setTextColor(thm.getPageForeColor());
                Activities_Header.setText(SPR_ActivityHeading);
            }

        }


        // PrepareSessionData also assigns ActModel, which the image block in the loop below
        // reads.
        HashMap<String, ArrayList<Object>> AdapterHash = PrepareSessionData(EventTracksKey);
        // The map is a LinkedHashMap, so dates come out in the order PrepareSessionData inserted
        // them, which is the sorted date order.
        for (String hashkey : AdapterHash.keySet()) {
            String Sdate;
            // The separator handed to the date formatter depends on whether the key contains a
            // dash.
            if (hashkey.contains("-")) {
                Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey, "EEEE, MMMM  dd");
            } else {
                Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey, "EEEE, MMMM  dd");
            }

            // When the flag is false, the loop still walks the map but adds no views.
            if (DisplayActivityListFlag) {
                LayoutInflater DateHeaderinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The activity row layout is reused as a date header: its activity icon is hidden
                // and its date strip is shown with the formatted date.
                View Prsenter_Activity_List_DateHeader = DateHeaderinflater.inflate(R.layout.track_activity_list_items, null);

                ImageView imageView1 = (ImageView)Prsenter_Activity_List_DateHeader.findViewById(R.id.imageView1);
                imageView1.setVisibility(View.GONE);

                RelativeLayout common_date_rl = (RelativeLayout) Prsenter_Activity_List_DateHeader.findViewById(R.id.commom_date_ll);
                common_date_rl.setBackgroundColor(thm.getPageBackColor());
                common_date_rl.setVisibility(View.VISIBLE);


                ImageView imageView11 = (ImageView)Prsenter_Activity_List_DateHeader.findViewById(R.id.imageView11);
                imageView11.setVisibility(View.VISIBLE);

                TextView DateHeader = (TextView) Prsenter_Activity_List_DateHeader.findViewById(R.id.common_date);
                DateHeader.setTextColor(thm.getPageForeColor());
                DateHeader.setVisibility(View.VISIBLE);
                DateHeader.setText(Sdate);

                ll_presenter_Activities_layout.addView(Prsenter_Activity_List_DateHeader);

                // Each date's list holds a time-range header string, then the activities of that
                // range, then the next header, and so on.
                for (int ctr = 0; ctr < AdapterHash.get(hashkey).size(); ctr++) {
                    // String entries are time-range headers and ActivitiesList entries are the
                    // activities under them, following the order built in PrepareSessionData.
                    if (AdapterHash.get(hashkey).get(ctr) instanceof String) {

                        View row = inflater.inflate(R.layout.activity_list_datewise_header_with_time, null);
                        TextView label = (TextView) row.findViewById(R.id.header_activities_menu_details);

                        label.setTextColor(R.color.GRAY_24);

                        ImageView image_date = (ImageView)row.findViewById(R.id.imageView1);
                        image_date.setVisibility(View.GONE);

                        // A time string splits on spaces. For example, "9:00 AM 10:30 AM" gives
                        // four parts and shows as "9:00 AM - 10:30 AM", while a lone "9:00 AM"
                        // gives two parts and shows unchanged.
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

                        // Padding values are raw pixels, not density-scaled.
                        row.setPadding(0, 8, 0, 8);
                        row.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        ll_presenter_Activities_layout.addView(row);

                    } else if (AdapterHash.get(hashkey).get(ctr) instanceof ActivitiesModel.ActivitiesList) {
                        try {
                            ActivitiesModel.ActivitiesList Ac = (ActivitiesModel.ActivitiesList) AdapterHash.get(hashkey).get(ctr);
                            String Activity_Paramenter_key = Ac.getEAC_EventActivityKEY();

                            View Prsenter_Activity_List_Item = inflater.inflate(R.layout.track_activity_list_items, null);
                            // ctr counts header strings too, so tags skip numbers. For example, a
                            // day listed as [header, A, B, header, C] tags its rows activity1,
                            // activity2 and activity4.
                            Prsenter_Activity_List_Item.setTag("activity" + ctr);

                            // One shared listener serves every row; it tells rows apart by the
                            // hidden key text, not by the tag.
                            Prsenter_Activity_List_Item.setOnClickListener(PresenterActivityListClickListener);

                            TextView ActivityName = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activitytitle);
                            ActivityName.setTextColor(thm.getItemHeaderForeColor());

                            TextView activity_presenter = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activity_presenter);
                            TextView ActivityLocation = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activity_location);
                            TextView Activity_Key_parameter = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.presenter_activity_list_activity_key);
                            ImageView imageView111 = (ImageView)Prsenter_Activity_List_Item.findViewById(R.id.imageView1);


                            // Name and location each make the details block visible; the presenter
                            // line only shows its own text view.
                            if(NetworkCheck.nullCheck(Ac.getEAC_ActivityName())) {
                                LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                                activity_details_layout.setVisibility(View.VISIBLE);
                                ActivityName.setVisibility(View.VISIBLE);
                                ActivityName.setText(Ac.getEAC_ActivityName());
                                imageView111.setVisibility(View.VISIBLE);
                            }

                            if(NetworkCheck.nullCheck(Ac.getEPR_FirstName())) {
                                activity_presenter.setVisibility(View.VISIBLE);
                                activity_presenter.setText(Ac.getEPR_FirstName().trim());
                            }

                           // The icon's final state follows the location alone: with a name but no
                           // location, the icon set visible above is hidden again here.
                           if (NetworkCheck.nullCheck(Ac.getELR_Name())) {
								LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
								activity_details_layout.setVisibility(View.VISIBLE);
                                ActivityLocation.setVisibility(View.VISIBLE);
                                ActivityLocation.setText(Ac.getELR_Name());
                                imageView111.setVisibility(View.VISIBLE);
                            }else{
                                imageView111.setVisibility(View.GONE);
                            }


                            LinearLayout activityimageLayout= (LinearLayout)Prsenter_Activity_List_Item.findViewById(R.id.activityimageLayout);
                            ImageView ImgActivityImage =(ImageView)Prsenter_Activity_List_Item.findViewById(R.id.activity_image);
                            try {
                                // If ActModel or its settings are null, the exception lands in the
                                // catch below and the image area is hidden.
                                if(ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayListImage()) {
                                    if(NetworkCheck.nullCheck(Ac.getEAC_Image())) {
                                        activityimageLayout.setVisibility(View.VISIBLE);
                                        String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                                        String vv = "\\";
                                        String m = "/";
                                        String Path = Ac.getEAC_Image();
                                        Path = Path.replace(vv, m);
                                        imageLoader.displayImage("file://" + Fpath + "/" + Path,ImgActivityImage, options);
                                    } else if(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage())
                                    {
                                        // With no image of its own, the area is shown only if the
                                        // settings ask for a default image; nothing is loaded into
                                        // the image view in that case.
                                        activityimageLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            catch (Exception e){
                                // hide the image area when the image settings or path can't be used
                                activityimageLayout.setVisibility(View.GONE);
                            }

                            // These checks read back the visibilities set above, so a view counts
                            // as GONE only when its layout default is GONE and no value made it
                            // visible.
                            if(ActivityName.getVisibility()==View.GONE && activity_presenter.getVisibility()==View.GONE)
                            {
                                LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                                activity_details_layout.setVisibility(View.VISIBLE);

                                // With neither a name nor a presenter, the name line gets a
                                // 50-pixel minimum height and vertical centring so the row keeps a
                                // usable height.
                                ActivityName.setMinimumHeight(50);
                                ActivityName.setGravity(Gravity.CENTER_VERTICAL);
                                ActivityName.setPadding(5, 0, 20, 0);
                            }
                             else if (activity_presenter.getVisibility()==View.GONE && ActivityLocation.getVisibility()==View.VISIBLE)
                            {
                                LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
                                activity_details_layout.setMinimumHeight(50);
                                activity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
                                activity_details_layout.setPadding(5, 0, 20, 0);
                                activity_details_layout.setVisibility(View.VISIBLE);
                            }


                            // The hidden text view carries the activity key that the click
                            // listener reads back.
                            Activity_Key_parameter.setText(Activity_Paramenter_key);
                            ll_presenter_Activities_layout.addView(Prsenter_Activity_List_Item);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }



            return trackDateWiseActivityListView;
    }

    /**
     * Opens ActivityInfo for the tapped row, passing its key under "ActivityKey".
     */
    View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // v is the tapped row itself, so the lookup finds that row's own hidden key view.
            TextView Activity_Key_parameter = (TextView) v.findViewById(R.id.presenter_activity_list_activity_key);

            Fragment fragment = new ActivityInfo();
            Bundle extras = new Bundle();

            extras.putString("ActivityKey", Activity_Key_parameter.getText().toString());

            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        }
    };

    /**
     * Chooses the calendars content URI by API level. Up to API 7 (ECLAIR_MR1) it returns the
     * legacy "calendar" authority; from 8 to 13 it returns "com.android.calendar"; from 14
     * (ICE_CREAM_SANDWICH) on it returns null, so callers must handle null.
     */
    public String returnCalenderUri() {
        String Uris = null;

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            Uris = "content://calendar/calendars";
        } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Uris = "content://com.android.calendar/calendars";
        }
        return Uris;
    }

    /**
     * Same version split as returnCalenderUri, but for the events table, and likewise null from
     * API 14 on.
     */
    public String returnCalenderEventUri() {
        String UriEvent = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            UriEvent = "content://calendar/events";
        } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            UriEvent = "content://com.android.calendar/events";
        }
        return UriEvent;
    }


    /**
     * Returns false if a already occurs in selectedVal, true otherwise; an empty list gives true.
     * For example, a=540 with [480, 540] gives false.
     */
    public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {
        boolean z = true;
        for (int k = 0; k < selectedVal.size(); k++) {
            // selectedVal.get(k) is unboxed because a is an int, so values are compared rather
            // than Integer objects.
            if (a == selectedVal.get(k)) {
                z = false;
                break;
            }
        }
        return z;
    }

    /**
     * One parsed time range: start and end in minutes after midnight, the text it came from, and a
     * flag that chooses the sort key.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime;
        int toTime;
        String originalTime;
        int flag;

        /**
         * The sort key depends on the argument's flag, not this object's: flag 1 compares start
         * minutes, any other value compares end minutes.
         */
        public int compareTo(ListValue lval) {
            int i = 0;
            System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..." + lval.flag);
            if (lval.flag == 1) {
                // Minute values stay within a few thousand, so the subtraction cannot overflow.
                i = this.fromTime - lval.fromTime;
            } else if (lval.flag != 1) {
                System.out.println("toTime compared .....at listvalue...." + lval.originalTime);
                i = this.toTime - lval.toTime;
            } else {
                System.out.println("no data to sort...........");
                i = 0;
            }
            return i;
        }
    }

    /**
     * Orders "h:mm AM h:mm PM" strings by start time, and by end time among entries that share a
     * start. A first token without a colon or digits, or a missing meridiem token, throws here;
     * PrepareSessionData catches that.
     */
    public ArrayList<String> sortTime(ArrayList<String> list) {
        ArrayList<ListValue> list2 = new ArrayList<ListValue>();

        for (int i = 0; i < list.size(); i++) {
            int th1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[0]);
            System.out.println("th1.............." + th1);
            int tm1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[1]);
            System.out.println("tm1.............." + tm1);
            String ampm1 = list.get(i).split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            // Converts to 24-hour time. For example, "2:30 PM" becomes 14*60+30=870, and "12:15
            // PM" stays at hour 12, giving 735.
            if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
                th1 += 12;
            }
            int timeFrom = th1 * 60 + tm1;
            System.out.println("timeFrom................" + timeFrom);
            int th2 = 0;
            try {
                // With fewer than three tokens there is no end time and the end hour is 0.
                if (list.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[0]);
                } else {
                    th2 = 0;
                }
            } catch(Exception e) {
                Log.i("Rxception",e.getMessage());
            }
            System.out.println("th2.............." + th2);
            // The end minutes are read from the end time field, or from the first time field when there is no end time.
            int tm2 = Integer.parseInt(list.get(i).split(" ")[list.get(i).split(" ").length >= 3 ? 2 : 0].split(":")[1]);
            System.out.println("tm2.............." + tm2);
            String ampm2 = null;
            try {
                // A missing fourth token leaves ampm2 null, so the end hour is taken as written.
                ampm2 = list.get(i).split(" ")[3];
            } catch (Exception e) {
                ampm2 = null;
            }
            System.out.println("ampm2.............." + ampm2);
                if (ampm2 != null) {
                    if (ampm2.toLowerCase().contains("pm") && th2 != 12) {
                        th2 += 12;
                    }
                }
            // For "9:00 AM 10:30 AM" this gives from=540 and to=630; for a lone "9:15 AM" it gives
            // to=0*60+15=15.
            int timeTo = th2 * 60 + tm2;
            System.out.println("timeTo................" + timeTo);
            ListValue lval = new ListValue();
            lval.fromTime = timeFrom;
            lval.originalTime = list.get(i);
            lval.toTime = timeTo;
            // Flag 1 makes the first sort compare start times.
            lval.flag = 1;
            list2.add(lval);
        }
        // Collections.sort is stable, so entries with equal starts keep their input order here.
        Collections.sort(list2);
        // entries sharing a start time are grouped and ordered by end time
        ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
        ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
        // Walks the start-sorted list, handling each start time once; chkArrayList records the
        // starts already emitted.
        for (int i = 0; i < list2.size(); i++) {
            boolean result = false;
            if (chkArrayList.size() > 0) {
                result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
            }
            // The first entry is always processed; later ones only when their start is not yet in
            // chkArrayList.
            if (chkArrayList.size() == 0 || result) {
                int count = 0;
                ArrayList<ListValue> toComp = new ArrayList<ListValue>();
                for (int j = 0; j < list2.size(); j++) {
                    System.out.println("time from..after.." + list2.get(i).originalTime);
                    // Collects every other entry with the same start and switches it to flag 2, so
                    // the group sorts by end time.
                    if (i != j && list2.get(i).fromTime == list2.get(j).fromTime) {
                        ListValue lv = new ListValue();
                        lv = list2.get(j);
                        lv.flag = 2;
                        toComp.add(lv);
                        count++;
                    }
                }
                // The current entry joins its own group last and its start is recorded, so the
                // later members of the group are skipped.
                if (count > 0) {
                    ListValue lv = new ListValue();
                    lv = list2.get(i);
                    lv.flag = 2;
                    toComp.add(lv);
                    chkArrayList.add(lv.fromTime);
                    System.out.println("count > 0........" + lv.originalTime);
                }
                // A start time shared by no other entry is emitted on its own.
                if (count == 0) {
                    finalBack.add(list2.get(i));
                    chkArrayList.add(list2.get(i).fromTime);
                } else {
                    for (int m = 0; m < toComp.size(); m++) {
                        System.out.println("time from else before...." + toComp.get(m).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                    ArrayList<Integer> flags = new ArrayList<Integer>();
                    // After sort, reverse and sort again, the group ends up in ascending end-time
                    // order. For example, 9:00–10:30 and 9:00–9:45 come out as 9:45 first, then
                    // 10:30.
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
        // Only the original strings are returned, now in their final order.
        ArrayList<String> sortedTImeArray = new ArrayList<String>();
        for (int i = 0; i < finalBack.size(); i++) {
            System.out.println("time from...." + finalBack.get(i).fromTime);
            sortedTImeArray.add(finalBack.get(i).originalTime);
        }
        return sortedTImeArray;
    }


    /**
     * Builds an ordered map from date string to a list of time-range header strings, each followed
     * by the activities with exactly that start, end and date. ETK selects one track, or every
     * listed activity when it is "allKey".
     */
    private HashMap<String, ArrayList<Object>> PrepareSessionData(String ETK) {
        ArrayList<ActivitiesModel.ActivitiesList> ObjectList = new ArrayList<ActivitiesModel.ActivitiesList>();
        // Assigns the shared ActModel field that onCreateView later reads for image settings.
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
        Set<String> SetOf_Date = new LinkedHashSet<String>();
        LinkedHashMap<String,ArrayList<Object>> HashForAdapter = new LinkedHashMap<String,ArrayList<Object>>();
        // Start, end and date are joined with "="; the set keeps each combination once, so a time
        // header appears once even when several activities share it.
        Set<String> SetOf_Date_time = new LinkedHashSet<String>();

        try {
            if (ActModel != null && ActModel.getActivities() != null) {

                for (ActivitiesModel.ActivitiesList AL : ActModel.getActivities()) {
                    // Only activities marked for the list are considered, in both the "allKey"
                    // case and the track case.
                    if (AL.isShowInList()) {

                        if (ETK.equals("allKey")) {
                            SetOf_Date.add(AL.getEAC_Date());
                            SetOf_Date_time.add(AL.getEAC_StartTime() + "=" + AL.getEAC_EndTime() + "=" + AL.getEAC_Date());
                            ObjectList.add(AL);
                        } else if(AL.getTrackList()!=null && AL.getTrackList().size()>0){
                            for (ActivitiesModel.ActivitiesList.TrackList tr : AL.getTrackList()) {
                                // break each leaves this labelled if, ending the search for one
                                // track entry only; each matching entry adds one activity, the
                                // first whose key equals the entry's activity key.
                                each:
                                if (tr.getTrackKEY().equals(ETK)) {
                                    String ActiKey = tr.getActivityKEY();
                                    for (ActivitiesModel.ActivitiesList ALL : ActModel.getActivities()) {
                                        if (ALL.getEAC_EventActivityKEY().equals(ActiKey)) {
                                            SetOf_Date.add(ALL.getEAC_Date());
                                            SetOf_Date_time.add(ALL.getEAC_StartTime() + "=" + ALL.getEAC_EndTime() + "=" + ALL.getEAC_Date());
                                            ObjectList.add(ALL);
                                            break each;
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
            // Uses the activities' own natural ordering, which sets the order of activities under
            // the same header.
            Collections.sort(ObjectList);

            // The TreeSet orders the dates by string comparison, which is chronological only when
            // the date format sorts that way.
            Iterator itr = new TreeSet(SetOf_Date).iterator();
            while (itr.hasNext()) {
                ArrayList<String> Times = new ArrayList<String>();
                Object value = itr.next();
                for (String date : SetOf_Date_time_List) {
                    // Matching is by substring, so any date-time string whose text contains this
                    // date joins its times.
                    if (date.contains(value.toString())) {
                        String[] str = date.split("=");
                        // The "=" fields become "start end", the form sortTime parses and
                        // onCreateView splits on spaces.
                        Times.add(str[0] + " " + str[1]);
                    }
                }
                Hash_dates_Times.put(value.toString(), sortTime(Times));
            }


            for (String hashkey : Hash_dates_Times.keySet()) {
                ArrayList<ActivitiesModel.ActivitiesList> TempObject = new ArrayList<ActivitiesModel.ActivitiesList>();
                ArrayList<Object> TempObject1 = new ArrayList<Object>();

                for (String Times : Hash_dates_Times.get(hashkey)) {
                    TempObject1.add(Times);
                    for (ActivitiesModel.ActivitiesList Ac : ObjectList) {

                        // An activity is placed under a header only when its "start end" text
                        // matches exactly and its date equals the key.
                        if ((Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime()).equals(Times) && Ac.getEAC_Date().equals(hashkey))
                            TempObject1.add(Ac);

                    }
                }

                // Dates are added in TreeSet order, and the LinkedHashMap keeps that order for
                // onCreateView.
                HashForAdapter.put(hashkey, TempObject1);
            }
        } catch (Exception e) {
            // On any failure the map built so far is returned, which can be empty or partial.
            e.printStackTrace();

        }

        return HashForAdapter;
    }
}
