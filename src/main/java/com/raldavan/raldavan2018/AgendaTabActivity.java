/*
 * Shows one event's agenda as a row of date tabs over swipeable pages, where each page lists that
 * day's items with search, a sort/favorites popup and tap-through to a detail screen. onCreateView
 * opens the database, loads favorites, then calls prepareAgendaData, which reads the event's
 * Info.json and groups agenda items by date into Uniquemap, dates, DateList and TabName. It then
 * picks today's tab and the row for the current hour, installs SectionsPagerAdapter and calls
 * afterSetAdapter to style the tabs. Page fragments read and change shared state on the parent
 * instance (Uniquemap, dates, FlagFavorite, list, sortByValue, positiontoscroll). Any rebuild must
 * clear TabName, run prepareAgendaData, set the adapter and only then call afterSetAdapter.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventInfo;
import com.raldavan.models.NotesModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Uses mainFragmentActivity, inherited from BaseFragment, to set the header label and to push the
 * detail fragment when a row is tapped.
 */
public class AgendaTabActivity extends BaseFragment {

    /**
     * Key of the current event, taken from ApplicationClass in onCreateView; it names the event's
     * folder under the app files directory and filters every database query.
     */
    private String Eventkey = null;

    //////////Andorid Variables Declaration///////////
    View agendaTabActivityView;
    Fragment fragment;
    String headerLabel;

    /**
     * Page to show: set to today's tab in onCreateView, saved from the pager in onPause, forced to
     * 0 when there is only one tab, and reapplied by loadSortListData.
     */
    private int selectedTabPosition=0;
    /**
     * Tab titles in the same order as dates and DateList, so index i in all three refers to the
     * same day; its size is the pager's page count.
     */
    private ArrayList<String> TabName = null ;
    /**
     * Heading texts that AgendaAdapter puts on the summary, detail-info and notes headings of each
     * row.
     */
    private String SAG_DetailInfoLabel= null,SAG_SummaryLabel= null,SAG_NotesLabel= null;
    String Name = null;
/////////////////////////// Data Base Variables ///////////////////////////////////

    EventDataBaseConnect edbc1 = null;
    /**
     * Opened from edbc1 in onCreateView; getAgendaFavoriteKeylist and AgendaAdapter.getView query
     * it for favorite state.
     */
    SQLiteDatabase db1 = null ;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    /**
     * Row index each page list scrolls to on creation; set from the current-hour match in
     * onCreateView and from the first visible row just before opening a detail screen.
     */
    int positiontoscroll = 0;
    Theme thm = null;
    ViewPager mViewPager = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Read from the fragment arguments; when non-null, prepareAgendaData keeps only items whose
     * data filter key matches it, ignoring case.
     */
    String DataFilterKey = null;
    /**
     * Maps each raw agenda date string to the items on that date; pages find their list through
     * Uniquemap.get(dates.get(pos)).
     */
    HashMap<String , ArrayList<EventAgendaListModels.Agendas>> Uniquemap = new LinkedHashMap<String, ArrayList<EventAgendaListModels.Agendas>>();
    /**
     * Raw date strings in sorted order, parallel to TabName; used to build the month header and
     * the two-line tab labels.
     */
    final ArrayList<String> DateList = new ArrayList<String>();

    /**
     * Sorted copy of Uniquemap's keys, rebuilt by each prepareAgendaData run.
     */
    ArrayList<String> dates = null;
    /**
     * Option last chosen in the sort popup; SpinnerAdapter draws the matching entry darker.
     */
    String sortByValue = "Date & Time";
    final ArrayList<String> categoryList = new ArrayList<String>();
    /**
     * Agenda keys marked favorite for this event, loaded once in onCreateView and checked before
     * any switch to favorites mode.
     */
    ArrayList<String>list = null;
    /**
     * "2" makes prepareAgendaData keep only favorites; "0" keeps everything.
     */
    String FlagFavorite = "0";
    TabLayout tabLayout=null;

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only non-EditText views get the listener, so tapping them hides the keyboard. Returning
     * false leaves the touch unconsumed, so the view (here the pager) still handles the swipe or
     * tap.
     */
    private void onTapOutsideBehaviour(View view) {
        try{
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeybord();
                    return false;
                }

            });
        }}catch (Exception e){
            e.printStackTrace();
        }
    }

    // hide keyboard location code
    public void hideKeybord() {
        // When nothing has focus, getCurrentFocus returns null; the resulting exception is caught
        // and printed rather than crashing.
        try{
        // Hide the virtual keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), 0);}catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the agenda keys of this event's favorites whose deleted flag is "0", in cursor
     * order; an event with no favorites yields an empty list, not null.
     */
    public ArrayList<String> getAgendaFavoriteKeylist(){
        ArrayList<String> KeyList = new ArrayList<String>();
        Cursor Check = db1.query("Agenda_Favorite",
                new String[] { "Agenda_Key" },
                "Event_Key = ?  AND Agenda_Is_Deleted_ = ?",
                new String[] { Eventkey,"0" },
                null, null,null);

        while(Check.moveToNext()){
            KeyList.add(Check.getString(0).toString());
        }

        return KeyList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the framework attaches the returned view to the container
        // itself.
        agendaTabActivityView = inflater.inflate(R.layout.layout_datetabs,null);
        edbc1 = new EventDataBaseConnect(getActivity());
        db1 = edbc1.open();
        fragment = this;
        Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        Name = ApplicationClass.getInstance().getMenuName();
        DataFilterKey= getArguments().getString("DataFilterKey");
        thm = Theme.getInstance(getActivity(),Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),Eventkey );

        LinearLayout inner_content = (LinearLayout)agendaTabActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // The options are rebuilt on every view creation so that returning to this fragment does
        // not add "Date & Time" and "Favorites" twice.
        categoryList.clear();
        categoryList.add("Date & Time");
        categoryList.add("Favorites");
        // With no favorites, favorites mode is turned off before prepareAgendaData runs; a
        // non-empty list keeps whatever FlagFavorite was set by an earlier popup choice or row
        // tap.
        list = getAgendaFavoriteKeylist();
        if (list != null) {
            if (list.size() == 0) {
                FlagFavorite = "0";
            }
        }

        if (categoryList.size() > 2) {
            categoryList.add("Clear Filter");
        }

        headerLabel = Name ;
        mainFragmentActivity.setHeaderLabel(headerLabel);

        // Must be a fresh list before prepareAgendaData, which appends to TabName without clearing
        // it.
        TabName = new ArrayList<String>();
        prepareAgendaData();
        mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
        mViewPager = (ViewPager)agendaTabActivityView.findViewById(R.id.pager);
        // Touches on the pager hide the soft keyboard opened by a page's search box.
        onTapOutsideBehaviour(mViewPager);

        tabLayout = (TabLayout) agendaTabActivityView.findViewById(R.id.tabs);
        tabLayout.removeAllTabs();
        tabLayout.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
        // Unselected tab text is gray 0xFF888888 and selected text uses the theme header color;
        // onPageSelected and afterSetAdapter repaint the custom tab views with the same pair.
        tabLayout.setTabTextColors(0xFF888888,thm.getHeaderBackColor());
        tabLayout.setSelectedTabIndicatorHeight(12);

        final TextView txt_date = (TextView) agendaTabActivityView.findViewById(R.id.txt_date);

        // Keeps the custom tab views and the month header in step with swipes and tab taps.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {

                // Resets every tab to gray, normal weight first, so only the newly selected tab
                // ends up highlighted.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {

                    TabLayout.Tab tab1 = tabLayout.getTabAt(i);
                    TextView txt1 = (TextView) tab1.getCustomView().findViewById(R.id.txt1);
                    txt1.setTextColor(0xFF888888);
                    TextView txt2 = (TextView) tab1.getCustomView().findViewById(R.id.txt2);
                    txt2.setTextColor(0xFF888888);
                    txt2.setTypeface(null, Typeface.NORMAL);

                }

                TextView txt1 = (TextView) tabLayout.getTabAt(arg0).getCustomView().findViewById(R.id.txt1);
                txt1.setTextColor(thm.getHeaderBackColor());
                TextView txt2 = (TextView) tabLayout.getTabAt(arg0).getCustomView().findViewById(R.id.txt2);
                txt2.setTextColor(thm.getHeaderBackColor());
                txt2.setTypeface(null, Typeface.BOLD);


                // The separator passed to the date helper depends on whether the raw date string
                // contains a '-'; the result is formatted as month and year for the header above
                // the tabs.
                String Sdate;
                if(DateList.get(arg0).contains("-")) {
                    Sdate = NetworkCheck.getDateStringInStringFormat("-", DateList.get(arg0), "MMMM yyyy");
                }else{
                    Sdate = NetworkCheck.getDateStringInStringFormat("+", DateList.get(arg0), "MMMM yyyy");
                }
                txt_date.setText(Sdate);

                // Looks up the first search box and list found in this fragment's view tree,
                // clears the search and hides the keyboard; any failure here is ignored so it
                // cannot break the page change.
                try {
                    EditText Search = (EditText) agendaTabActivityView.findViewById(R.id.ed_Search);
                    Search.setText("");
                    ListView favListView =(ListView)agendaTabActivityView.findViewById(R.id.favListView);
                    favListView.requestLayout();
                    hideKeybord();
                }catch(Exception e){}
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Uses the same "EEEE, MMMM dd" pattern as the tab titles, so an exact string match finds
        // today's tab; with no match, selectedTabPosition keeps its earlier value.
        CharSequence  s  = DateFormat.format("EEEE, MMMM dd",System.currentTimeMillis());

        // select today's tab and scroll to the agenda item running at the current hour
        int ii=0;
        for(String st: TabName){
            if(s.toString().equals(st)){
                selectedTabPosition=ii;

                // Today's items; the loop stops at the first one whose hour range contains the
                // current hour.
                int size = Uniquemap.get(dates.get(selectedTabPosition)).size();

                for(int i = 0 ; i < size ; i++ ) {
                    // A null combined time fails this test and the row is skipped.
                    if (Uniquemap.get(dates.get(selectedTabPosition)).get(i).getAgendaCombinedTime() instanceof String) {
                        try {
                            // Splits a time such as "02:00 PM - 04:00 PM" into tokens:
                            // [0]="02:00", [1]="PM", [3]="04:00", [4]="PM". A row with fewer than
                            // four tokens throws, is printed, and the loop moves on to the next
                            // row.
                            String[] Hour = Uniquemap.get(dates.get(selectedTabPosition)).get(i).getAgendaCombinedTime().split(" ");
                            // The regex strips leading zeros but keeps a lone "0", so "02" becomes
                            // 2 and "00" becomes 0.
                            int SH = Integer.parseInt(Hour[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                            int EH = Integer.parseInt(Hour[3].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));

                            // Converts a PM start to 24-hour form except for 12 PM, e.g. 2 PM
                            // becomes 14 while 12 PM stays 12.
                            if (Hour[1].equals("PM")) {
                                if (SH != 12) {
                                    SH = SH + 12;
                                }
                            }

                            // Only a five-token time carries an end AM/PM marker; e.g. "02:00 PM -
                            // 04:00 PM" gives SH=14, EH=16, so at 15:xx this row becomes
                            // positiontoscroll.
                            if(Hour.length == 5) {
                                if (Hour[4].equals("PM")) {
                                    if (EH != 12) {
                                        EH = EH + 12;
                                    }
                                }

                                if (getCurrentHour() <= EH && getCurrentHour() >= SH) {
                                    positiontoscroll = i;
                                    break;
                                }
                            }else{
                                if (getCurrentHour() <= EH && getCurrentHour() >= SH) {
                                    positiontoscroll = i;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            ii++;
        }
        // The adapter is installed only when at least one date exists; afterSetAdapter reads
        // DateList at the selected index and needs a non-empty list.
        if (TabName.size() >= 1) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            afterSetAdapter();
            mViewPager.setCurrentItem(selectedTabPosition);
        }

        return agendaTabActivityView;
    }

    /**
     * Must run after the adapter is set: setupWithViewPager rebuilds the tabs from the adapter's
     * page titles, and this method then replaces each tab's content with a custom two-line view.
     */
    private void afterSetAdapter() {
        int cnt = TabName.size();
        try {
            // A single tab is centered, and selectedTabPosition is reset to 0 so setCurrentItem
            // cannot point past the only page.
            if (cnt == 1) {
                selectedTabPosition = 0;
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            } else {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Up to seven tabs share the width; more than seven tabs become a scrollable strip.
        if (cnt > 7) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        tabLayout.setupWithViewPager(mViewPager);

        DisplayMetrics display = getActivity().getResources().getDisplayMetrics();
        int width = display.widthPixels;
        float density = getActivity().getResources().getDisplayMetrics().density;
        // Multiplying by density and dividing again cancels out, leaving width/16 with integer
        // division; e.g. 1080 px gives 67 px per tab view, allowing for float rounding.
        float val = (width / 16) * density;
        float dp = val / density;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = mSectionsPagerAdapter.getTabView(i);
            view.setLayoutParams(new LinearLayout.LayoutParams((int) dp, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setCustomView(view);
        }

        // The initial page is highlighted here; onPageSelected takes over for later changes,
        // including a setCurrentItem that moves to another page.
        TextView txt1 = (TextView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.txt1);
        txt1.setTextColor(thm.getHeaderBackColor());
        TextView txt2 = (TextView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.txt2);
        txt2.setTextColor(thm.getHeaderBackColor());
        txt2.setTypeface(null, Typeface.BOLD);

        final TextView txt_date = (TextView) agendaTabActivityView.findViewById(R.id.txt_date);
        String Sdate;
        if(DateList.get(tabLayout.getSelectedTabPosition()).contains("-")) {
            Sdate = NetworkCheck.getDateStringInStringFormat("-", DateList.get(tabLayout.getSelectedTabPosition()), "MMMM yyyy");
        }else{
            Sdate = NetworkCheck.getDateStringInStringFormat("+", DateList.get(tabLayout.getSelectedTabPosition()), "MMMM yyyy");
        }
        txt_date.setText(Sdate);
    }

    /**
     * Remembers the visible page so a later rebuild through loadSortListData opens the same date.
     */
    @Override
    public void onPause(){
        super.onPause();
        selectedTabPosition = mViewPager.getCurrentItem();
    }

    //get current hour method
    public int getCurrentHour(){
        Time now = new Time(System.currentTimeMillis());
        return now.getHours();
    }

    /**
     * Rebuilds Uniquemap, dates, DateList and TabName from the event's Info.json, applying the
     * data-filter key and, when FlagFavorite is "2", the favorites list. Callers must clear
     * TabName first. If reading or parsing fails, infos stays null, the first loop throws, the
     * outer catch swallows it, and no dates are produced.
     */
    private void prepareAgendaData(){
        Uniquemap.clear();
        DateList.clear();

        // The file lives at <files dir>/<Eventkey>/Info.json.
        File infofile =new File(getActivity().getApplicationContext().getFilesDir().toString(), "/"+Eventkey+"/Info.json");
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        EventInfo infos = null ;
        try {
            infos = g.fromJson(new FileReader(infofile), EventInfo.class);
        }
        catch (JsonSyntaxException e1)
        {
            e1.printStackTrace();
        }
        catch (JsonIOException e1)
        {
            e1.printStackTrace();
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        }

        // Uniquemap was cleared at the top, so size is 0 here, isHappeningAvailable stays false
        // and the grouping branches below run for every qualifying item.
        boolean isHappeningAvailable = false;
        int size = Uniquemap.size();

        try {
            if(size > 0){
                isHappeningAvailable = true;
            }

            // Four cases: with or without the data-filter key, each either limited to favorite
            // keys (FlagFavorite "2") or not. Favorites mode with an empty list adds nothing, so
            // no tabs are built.
            if (DataFilterKey != null) {

                if (FlagFavorite.equals("2")) {
                    if (list != null && list.size() > 0) {
                        for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                            if(list.contains(A.getEAG_EventAgendaKEY())) {
                                if (NetworkCheck.nullCheck(A.getDataFilterKey())) {
                                    if (A.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                        if (isHappeningAvailable) {
                                        } else {
                                            // Appends the item to its date's list, or starts a new
                                            // list the first time that date is seen; items keep
                                            // their order from the file within each date.
                                            if (Uniquemap.containsKey(A.getEAG_Date())) {
                                                ArrayList<EventAgendaListModels.Agendas> Ag = Uniquemap.get(A.getEAG_Date());
                                                Ag.add(A);
                                                Uniquemap.put(A.getEAG_Date(), Ag);
                                            } else {
                                                ArrayList<EventAgendaListModels.Agendas> Aglist = new ArrayList<EventAgendaListModels.Agendas>();
                                                Aglist.add(A);
                                                Uniquemap.put(A.getEAG_Date(), Aglist);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                        if (NetworkCheck.nullCheck(A.getDataFilterKey())) {
                            if (A.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                if (isHappeningAvailable) {
                                } else {
                                    if (Uniquemap.containsKey(A.getEAG_Date())) {
                                        ArrayList<EventAgendaListModels.Agendas> Ag = Uniquemap.get(A.getEAG_Date());
                                        Ag.add(A);
                                        Uniquemap.put(A.getEAG_Date(), Ag);
                                    } else {
                                        ArrayList<EventAgendaListModels.Agendas> Aglist = new ArrayList<EventAgendaListModels.Agendas>();
                                        Aglist.add(A);
                                        Uniquemap.put(A.getEAG_Date(), Aglist);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (FlagFavorite.equals("2")) {
                    if (list != null && list.size() > 0) {
                        for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                            if(list.contains(A.getEAG_EventAgendaKEY())) {
                                if (isHappeningAvailable) {
                                } else {
                                    if (Uniquemap.containsKey(A.getEAG_Date())) {
                                        ArrayList<EventAgendaListModels.Agendas> Ag = Uniquemap.get(A.getEAG_Date());
                                        Ag.add(A);
                                        Uniquemap.put(A.getEAG_Date(), Ag);
                                    } else {
                                        ArrayList<EventAgendaListModels.Agendas> Aglist = new ArrayList<EventAgendaListModels.Agendas>();
                                        Aglist.add(A);
                                        Uniquemap.put(A.getEAG_Date(), Aglist);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                        if (isHappeningAvailable) {
                        } else {
                            if (Uniquemap.containsKey(A.getEAG_Date())) {
                                ArrayList<EventAgendaListModels.Agendas> Ag = Uniquemap.get(A.getEAG_Date());
                                Ag.add(A);
                                Uniquemap.put(A.getEAG_Date(), Ag);
                            } else {
                                ArrayList<EventAgendaListModels.Agendas> Aglist = new ArrayList<EventAgendaListModels.Agendas>();
                                Aglist.add(A);
                                Uniquemap.put(A.getEAG_Date(), Aglist);
                            }
                        }
                    }
                }
            }

            // The keys are sorted as plain strings, so tabs run in chronological order only when
            // the stored date strings sort that way.
            dates = new ArrayList<String>(Uniquemap.keySet());

            Collections.sort(dates);
            // Each date appends one formatted title to TabName and its raw string to DateList,
            // keeping both parallel to dates.
            for(String d : dates) {
                String Sdate;

                if (d.contains("-")) {
                    Sdate = NetworkCheck.getDateStringInStringFormat("-", d, "EEEE, MMMM dd");
                } else {
                    Sdate = NetworkCheck.getDateStringInStringFormat("+", d, "EEEE, MMMM dd");
                }
                TabName.add(Sdate);
                DateList.add(d);

            }
        }catch(Exception e){
        }
    }

    /**
     * Renders one agenda row per item, reusing convertView when given. Each row adds a favorite
     * icon from the database and a note icon from AgendaNotes.json, both looked up again every
     * time the row is bound.
     */
    private class AgendaAdapter extends ArrayAdapter<EventAgendaListModels.Agendas>{

        private final Context context;
        private final ArrayList<EventAgendaListModels.Agendas> AgendaList;
        AgendaTabActivity instance;

        public AgendaAdapter(Context context, ArrayList<EventAgendaListModels.Agendas> Agendalist , AgendaTabActivity instance) {
            super(context,R.layout.agenda_item_new, Agendalist);
            this.context = context;
            this.AgendaList = Agendalist;
            this.instance = instance;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View rowView=null;
                if(convertView==null)
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView  = inflater.inflate(R.layout.agenda_item_new, parent, false);
                }
                else
                {
                    rowView = convertView;
                }

                TextView AgendaTime = (TextView)rowView.findViewById(R.id.Agenda_Activity_Time);
                AgendaTime.setTextColor(thm.getItemHeaderForeColor());

                TextView AgendaActivityName = (TextView)rowView.findViewById(R.id.Agenda_Activity_Name);
                TextView AgendakEY = (TextView) rowView.findViewById(R.id.AgendaKey);
                TextView AgendaActivityDescription = (TextView)rowView.findViewById(R.id.Agenda_Activity_Description);

                TextView AgendaActivityHeadingSummary = (TextView)rowView.findViewById(R.id.Agenda_Activity_Heading_Summary);
                TextView AgendaActivitySummary = (TextView)rowView.findViewById(R.id.Agenda_Activity_Summary);

                TextView AgendaActivityHeadingDetailInfo = (TextView)rowView.findViewById(R.id.Agenda_Activity_Heading_DetailInfo);
                TextView AgendaActivityDetailInfo = (TextView)rowView.findViewById(R.id.Agenda_Activity_DetailInfo);

                TextView AgendaActivityHeadingNotes = (TextView)rowView.findViewById(R.id.Agenda_Activity_Heading_Notes);
                TextView AgendaActivityNotes = (TextView)rowView.findViewById(R.id.Agenda_Activity_Notes);

                // Both times empty hides the time line; otherwise it shows "start - end", or only
                // the start when the end fails NetworkCheck.nullCheck.
                if (AgendaList.get(position).getEAG_StartTime().equals("") && AgendaList.get(position).getEAG_EndTime().equals("")) {
                    AgendaTime.setVisibility(View.GONE);
                } else {
                    if(NetworkCheck.nullCheck(AgendaList.get(position).getEAG_EndTime())){
                            AgendaTime.setText(AgendaList.get(position).getEAG_StartTime() +" - "+ AgendaList.get(position).getEAG_EndTime());
                    }else{
                        AgendaTime.setText(AgendaList.get(position).getEAG_StartTime());
                    }
                }

                ImageView add_schdule_image = (ImageView) rowView.findViewById(R.id.activity_menu_details_image);
                // The favorite icon shows only when this agenda key has a row for the event whose
                // deleted flag is "0"; no row or any other flag hides it. Each branch closes the
                // cursor.
                Cursor Check = db1.query("Agenda_Favorite",
                        new String[]{"Agenda_Is_Deleted_"},
                        "Agenda_Key = ? and Event_Key = ?",
                        new String[]{AgendaList.get(position).getEAG_EventAgendaKEY(), Eventkey},
                        null, null, null);

                if (Check.getCount() > 0) {
                    Check.moveToFirst();
                    if (Check.getString(0).equalsIgnoreCase("0")) {
                        add_schdule_image.setVisibility(View.VISIBLE);
                        Check.close();
                    } else {
                        add_schdule_image.setVisibility(View.GONE);
                        Check.close();
                    }
                } else {
                    add_schdule_image.setVisibility(View.GONE);
                    Check.close();
                }

                ImageView noteTrack = (ImageView) rowView.findViewById(R.id.noteTrack);

                // Hidden by default, so a recycled row never keeps the previous item's note icon
                // unless a non-blank note is found below.
                noteTrack.setVisibility(View.GONE);

                // Notes live at <files dir>/<Eventkey>/AgendaNotes.json; the reader is closed in
                // finally whether or not parsing succeeds.
                String path = getActivity().getFilesDir().toString()+"/"+Eventkey;
                File f = new File(path, "AgendaNotes.json");
                if (f.exists()) {
                    Gson g = new GsonBuilder().create();
                    NotesModel NotModel = null;
                    FileReader notesReader = null;
                    try {
                        notesReader = new FileReader(f);
                        NotModel = g.fromJson(notesReader, NotesModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (notesReader != null) {
                            try {
                                notesReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {

                        // The first note whose profile key equals this agenda key and whose event
                        // key matches decides the icon: shown for non-blank text, hidden
                        // otherwise. A failed parse leaves NotModel null, the loop throws, and the
                        // catch hides the icon.
                        for (NotesModel.Notes n : NotModel.notes) {
                            if (n.getProfileKey().equals(AgendaList.get(position).getEAG_EventAgendaKEY()) && n.getEventKey().equals(Eventkey)) {
                                if (n.getNote().trim().length() > 0) {
                                    noteTrack.setVisibility(View.VISIBLE);
                                    break;
                                }else{
                                    noteTrack.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }

                    }
                    catch (Exception e) {
                        noteTrack.setVisibility(View.GONE);
                    }
                }
                else{
                    noteTrack.setVisibility(View.GONE);
                }

                AgendaActivityName.setText(AgendaList.get(position).getEAG_Activity());

                if(NetworkCheck.nullCheck(AgendaList.get(position).getEAG_Description())){
                    AgendaActivityDescription.setText(AgendaList.get(position).getEAG_Description());
                    AgendaActivityDescription.setVisibility(View.VISIBLE);
                }
                else{
                    AgendaActivityDescription.setVisibility(View.GONE);
                }

                // The summary heading is filled in but kept GONE, so only the summary text itself
                // appears; the detail-info and notes blocks below do the same.
                if(NetworkCheck.nullCheck(AgendaList.get(position).getEAG_Summary())){
                    AgendaActivityHeadingSummary.setText(SAG_SummaryLabel);
                    AgendaActivityHeadingSummary.setVisibility(View.GONE);
                    AgendaActivityHeadingSummary.append(":");
                    AgendaActivitySummary.setText(AgendaList.get(position).getEAG_Summary());
                    AgendaActivitySummary.setVisibility(View.VISIBLE);
                }
                else{
                    AgendaActivitySummary.setVisibility(View.GONE);
                    AgendaActivityHeadingSummary.setVisibility(View.GONE);
                }

                if(NetworkCheck.nullCheck(AgendaList.get(position).getEAG_DetailInfo())){
                    AgendaActivityHeadingDetailInfo.setText(SAG_DetailInfoLabel);
                    AgendaActivityHeadingDetailInfo.setVisibility(View.GONE);
                    AgendaActivityHeadingDetailInfo.append(":");

                    AgendaActivityDetailInfo.setText(AgendaList.get(position).getEAG_DetailInfo());
                    AgendaActivityDetailInfo.setVisibility(View.VISIBLE);
                }
                else{
                    AgendaActivityHeadingDetailInfo.setVisibility(View.GONE);
                    AgendaActivityDetailInfo.setVisibility(View.GONE);
                }

                if(NetworkCheck.nullCheck(AgendaList.get(position).getEAG_Notes())){
                    AgendaActivityHeadingNotes.setText(SAG_NotesLabel);
                    AgendaActivityHeadingNotes.setVisibility(View.GONE);
                    AgendaActivityHeadingNotes.append(":");
                    AgendaActivityNotes.setText(AgendaList.get(position).getEAG_Notes());
                    AgendaActivityNotes.setVisibility(View.VISIBLE);
                }
                else{
                    AgendaActivityHeadingNotes.setVisibility(View.GONE);
                    AgendaActivityNotes.setVisibility(View.GONE);
                }

                // Stores the agenda key in the row so favListView's click handler can read it back
                // and pass it to the detail screen.
                AgendakEY.setText(AgendaList.get(position).getEAG_EventAgendaKEY());
                return rowView;
        }
    }

    /**
     * One pager page: the list of agendas for dates.get(pos), with search, a sort popup and
     * tap-through to details. It reaches all shared data through the parent AgendaTabActivity.
     */
    public static class MeBookmarkActivityFragment extends Fragment    {
        View v;
        ListView favListView;

        int pos;
        RelativeLayout filterTextRelativelayout;
        String Key="0";
        AgendaTabActivity instance;

        /**
         * Used when the framework recreates the fragment; instance is then taken from
         * getParentFragment and pos from saved state in onCreateView.
         */
        public MeBookmarkActivityFragment() {
        }

        public MeBookmarkActivityFragment(int position , AgendaTabActivity instance) {
            this.pos=position;
            this.instance = instance;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState)
        {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null)
            {
                // Restore Instance State here
                pos=savedInstanceState.getInt(Key);
            }
        }


        @Override
        public void onSaveInstanceState(Bundle outState)
        {
            super.onSaveInstanceState(outState);
            outState.putInt(Key,pos);
        }

        /**
         * Rebuilds data and pages after a sort choice: prepareAgendaData refills the maps, then a
         * new adapter, the tab styling and the saved page are applied in the same order as in
         * onCreateView. Callers clear Uniquemap and TabName before calling.
         */
        public void loadSortListData(){
            instance.prepareAgendaData();
            if (instance.TabName.size() >= 1) {
                instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(instance);
                instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
                instance.afterSetAdapter();
                instance.mViewPager.setCurrentItem(instance.selectedTabPosition);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
                if (instance == null) {
                    instance = (AgendaTabActivity) getParentFragment();
                    if (savedInstanceState != null) {
                        pos = savedInstanceState.getInt(Key);
                    }
                }
                v = inflater.inflate(R.layout.activity_list_item,
                        container, false);

                favListView =(ListView)v.findViewById(R.id.favListView);

                // The adapter shows the parent's list for this date; a non-zero positiontoscroll
                // is applied to every page created, not only today's.
                favListView.setAdapter( (instance.new AgendaAdapter(getActivity(), instance.Uniquemap.get(instance.dates.get(pos)), instance)));
                if(instance.positiontoscroll != 0){
                    favListView.setSelectionFromTop(instance.positiontoscroll, 0);
                }
                // sort by list adapter for the filter popup
                final SpinnerAdapter adp = new SpinnerAdapter(getActivity(),R.layout.att_sortby_catagory_items,instance.categoryList);
                filterTextRelativelayout = (RelativeLayout) v.findViewById(R.id.filterTextRelativelayout);

                 // Opens the sort popup: a titleless dialog with a transparent background and the
                 // keyboard kept hidden, closed by its close icon or by picking an option.
                 filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                         try {

                             dialog.getWindow().setBackgroundDrawableResource(
                                     android.R.color.transparent);
                         }
                         catch (Exception e1) {
                             e1.printStackTrace();
                         }
                         dialog.setContentView(R.layout.custom_sort_popup);
                         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                         ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                         ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);

                         dialog.setCancelable(true);
                         dialog.show();
                         ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog.dismiss();
                             }
                         });

                         lvAct.setAdapter(adp);
                         lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                             @Override
                             public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                 try{
                                     // "Favorites" with a non-empty list switches to favorites
                                     // mode and rebuilds; with no favorites it shows a toast and
                                     // leaves the pages as they are. Any other option returns to
                                     // showing all items and rebuilds. The dialog is dismissed in
                                     // every case.
                                     instance.sortByValue = instance.categoryList.get(arg2).toString();
                                     if (instance.sortByValue != null && instance.sortByValue.equals("Favorites")) {
                                         if (instance.list != null && instance.list.size() > 0) {
                                             instance.FlagFavorite = "2";
                                             instance.Uniquemap.clear();
                                             instance.TabName.clear();
                                             loadSortListData();
                                         } else {
                                             instance.FlagFavorite = "0";
                                             showMessage(getActivity(), "Alert\nNo data available");
                                         }
                                     } else {
                                         instance.Uniquemap.clear();
                                         instance.TabName.clear();
                                         instance.FlagFavorite = "0";
                                         loadSortListData();
                                     }
                                 }catch(Exception e){
                                     e.printStackTrace();
                                 }
                                 dialog.dismiss();
                             }

                         });
                     }
                 });


                final ImageButton clearButtion = (ImageButton) v.findViewById(R.id.clearButtion);
                final EditText Search = (EditText) v.findViewById(R.id.ed_Search);

                // Clearing fires onTextChanged with an empty query, which rebinds the full list
                // for this page and settles the clear button as hidden.
                Search.setText("");

                // list values filter using edittext
                // clear edit text
                clearButtion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text triggers the search watcher, which restores the
                        // unfiltered list; the keyboard is then hidden.
                        Search.setText("");
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
                    }
                });
                favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // The key comes from the row's AgendaKey view filled in by AgendaAdapter.
                        TextView AgendakEY = (TextView) arg1.findViewById(R.id.AgendaKey);
                        // Saves the scroll position so the page reopens at the same row when
                        // returning from details.
                        instance.positiontoscroll = favListView.getFirstVisiblePosition();
                        Fragment fragment = new AgendaInfoDateWiseList();
                        Bundle extras = new Bundle();
                        extras.putString("AgendakEY", AgendakEY.getText().toString());
                        extras.putString("Name", instance.headerLabel);
                        // Keeps favorites mode only while "Favorites" is selected and favorites
                        // exist; otherwise it resets to all items and the first option, so the
                        // next view rebuild uses a filter that can produce data.
                        instance.FlagFavorite = "0";
                        if (instance.sortByValue != null) {
                            if (instance.sortByValue.equals("Favorites")) {
                                instance.FlagFavorite = "2";
                                if (instance.list == null || instance.list.size() <= 0) {
                                    instance.FlagFavorite = "0";
                                    instance.sortByValue = instance.categoryList.get(0);
                                }
                            }
                        }
                        fragment.setArguments(extras);
                        // Passes the agenda key and header name to the detail fragment.
                        instance.mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                });

                // call list add to edit text listener
                addSearchTOEditTextActivity(Search, favListView, clearButtion);
            return v;
        }

        /**
         * Short toast centered on screen.
         */
        public void showMessage(Context c, String msg){
            Toast toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        /*method for invoke list vales searching on edit text implementation.*/
        private void addSearchTOEditTextActivity(EditText searchActivity,final ListView list_of_Fav_Activity,final ImageButton clearButtion){
            // Android calls beforeTextChanged, onTextChanged and then afterTextChanged on each
            // edit, so for an empty query onTextChanged leaves the clear button visible and
            // afterTextChanged hides it again; any non-empty query leaves it visible.
            searchActivity.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(s.toString().equals("")){
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after)
                {
                    if(s.toString().equals(""))
                    {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count)
                {
                    if(s.toString().equals(""))
                    {
                        clearButtion.setVisibility(View.GONE);
                    }
                    clearButtion.setVisibility(View.VISIBLE);
                    // Rebuilds the page list on each keystroke, keeping items whose activity name
                    // or combined time contains the query, ignoring case; e.g. "keynote" matches
                    // "Opening Keynote" and "pm" matches "02:00 PM - 04:00 PM". An empty query
                    // keeps every item with a non-null name or time.
                    ArrayList<EventAgendaListModels.Agendas> AgendaListSearch = new ArrayList<EventAgendaListModels.Agendas>();
                    AgendaListSearch.clear();
                    for(int i = 0 ; i< instance.Uniquemap.get(instance.dates.get(pos)).size(); i++){
                        if(NetworkCheck.nullCheck(instance.Uniquemap.get(instance.dates.get(pos)).get(i).getEAG_Activity()) && (instance.Uniquemap.get(instance.dates.get(pos)).get(i).getEAG_Activity().toLowerCase().startsWith(s.toString().toLowerCase()) || instance.Uniquemap.get(instance.dates.get(pos)).get(i).getEAG_Activity()
                                .toLowerCase().contains(s.toString().toLowerCase()))
                                || NetworkCheck.nullCheck(instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaCombinedTime()) && instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaCombinedTime()
                                .toLowerCase().contains(s.toString().toLowerCase())){
                            AgendaListSearch.add(instance.Uniquemap.get(instance.dates.get(pos)).get(i));
                        }
                    }

                    // A new adapter over the filtered copy; the parent's Uniquemap lists are left
                    // unchanged.
                    list_of_Fav_Activity.setAdapter((instance.new AgendaAdapter(getActivity(), AgendaListSearch, instance)));

                }
            });
        }

        //spinner class for sort list
        class SpinnerAdapter extends ArrayAdapter<String>{

            List<String> objects = null;
            class ViewHolder{
                TextView  txt_category;
            }
            public SpinnerAdapter(Context context, int resource, List<String> objects) {
                super(context, resource, objects);
                this.objects = objects;
            }
            @Override
            public View getDropDownView(int position, View v, ViewGroup parent) {
                return getCustomView(position, v, parent);
            }
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                View vi = getCustomView(position,v,parent);
                TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
                if(instance.sortByValue.equals(objects.get(position))){
                    txt_category.setTextColor(Color.parseColor("#333333"));
                }else{
                    txt_category.setTextColor(Color.parseColor("#999999"));
                }

                return vi;
            }
            /**
             * Inflates a row only when v is null and keeps its text view in a ViewHolder tag, so
             * recycled rows skip findViewById.
             */
            public View getCustomView(final int position, View v, ViewGroup parent) {


                LayoutInflater inflater = getActivity().getLayoutInflater();

                ViewHolder holder = null;
                if (v == null) {

                    v = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                    holder = new ViewHolder();

                    holder.txt_category = (TextView)v.findViewById(R.id.txt_category);

                    v.setTag(holder);

                }
                else
                {
                    holder = (ViewHolder) v.getTag();
                }
                if(instance.sortByValue.equals(objects.get(position))){
                    holder.txt_category.setTextColor(Color.parseColor("#333333"));
                }else{
                    holder.txt_category.setTextColor(Color.parseColor("#999999"));
                }
                holder.txt_category.setText(objects.get(position));

                return v;
            }
        }
    }

    /**
     * Creates one MeBookmarkActivityFragment per date through the child fragment manager, so the
     * pages are nested under this fragment; the page count follows TabName.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment f) {
            super(f.getChildFragmentManager());
        }

        /**
         * Returning null saves no page states for restoreState, so pages are created afresh
         * through getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // one agenda list page per date tab
            return new MeBookmarkActivityFragment(position, AgendaTabActivity.this);
        }

        @Override
        public int getCount() {
            return TabName.size();
        }

        /**
         * Builds a two-line tab label by formatting the date as "EEE dd" and splitting at the
         * first space: the day name goes to txt1 and the day number to txt2.
         */
        public View getTabView(final int pos) {
            String Sdate;
            if(DateList.get(pos).contains("-")) {
                Sdate = NetworkCheck.getDateStringInStringFormat("-", DateList.get(pos), "EEE dd");
            }else{
                Sdate = NetworkCheck.getDateStringInStringFormat("+", DateList.get(pos), "EEE dd");
            }
            View tab= LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);

            TextView txt1 = (TextView) tab.findViewById(R.id.txt1);
            TextView txt2 = (TextView) tab.findViewById(R.id.txt2);
            txt1.setText(Sdate.substring(0,Sdate.indexOf(" ")));
            txt2.setText(Sdate.substring(Sdate.indexOf(" ") + 1));
            return tab;
        }

        /**
         * Full titles from TabName; setupWithViewPager uses them to create the tabs before
         * afterSetAdapter swaps in the custom views.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return  TabName.get(position);
        }
    }
}
