/*
 * Shows an event's schedule as up to four tabs: upcoming sessions, all sessions, agenda and the
 * user's saved schedule. Each tab gets a flat list of header strings and item objects, which is
 * handed to a child fragment. Settings come from schedulesetting.json, agendas from Info.json,
 * sessions from ActivityClassSingleton, and saved items from the Activity_Favorite and
 * Agenda_Favorite tables of a database opened in onCreateView and closed in onDetach. The date
 * strip, the filter dialog and the filter bar all write into filterSelectedItems, and each change
 * ends in loadTabByPosition, which rebuilds the list for CurrentTag and swaps the fragment through
 * updateTab. SessionDateSet, filled while sessions and agendas load, feeds the date strip and the
 * date filter, so setupTabs must run before the strip is built.
 */
package com.raldavan.myschedule;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventInfo;
import com.raldavan.models.MenusListCount;
import com.raldavan.models.ScaheduleSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Becomes the TabHost's change listener only once onActivityCreated registers it. Until then, tabs
 * added in setupTabs select themselves without reaching onTabChanged.
 */
public class MyScheduleTabListFragment extends BaseFragment implements TabHost.OnTabChangeListener {

    /**
     * TabHost from this fragment's layout; setupTabs adds the tabs, and setupTabSelector and
     * onDestroyView read its current index.
     */
    TabHost tabs = null;
    /**
     * Child fragment manager, so the list fragments swapped by updateTab belong to this fragment
     * rather than to the activity.
     */
    FragmentManager fm = null;
    /**
     * Index of the tab treated as current. It selects the tab in onActivityCreated and is passed
     * to the list fragments. getSessionsList builds the Upcoming-style list only when this is 0
     * and the settings show Upcoming.
     */
    int mCurrentTab = 1;
    Theme thm = null;
    /**
     * Set from the arguments in onCreate, then overwritten in onCreateView by the application's
     * current event key. That key also names the folder holding the JSON files and filters every
     * database query.
     */
    String EventKey;
    String MenuName;
    /**
     * Container of the selected-filter bar; setUpFilterbarWithItems sets its visibility.
     */
    LinearLayout ll_filtered_items;
    /**
     * When non-null, only sessions and agendas whose own DataFilterKey equals it, ignoring case,
     * are listed. It is also passed to the list fragments and to ListCountSingleton for the type
     * list. My Schedule does not apply it.
     */
    String DataFilterKey;
    MenuNameValueSingleton menuobject;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "EventKey";
    private static final String ARG_PARAM2 = "MenuName";
    private static final String ARG_PARAM3 = "DataFilterKey";
    private static final String ARG_PARAM4 = "ComeFromMap";
    private static final String ARG_PARAM5 = "mapCoordKey";

    /**
     * Read from the arguments. The map narrowing in getSessionsList tests the application's
     * flagUserComeFrom instead and compares room keys with mapCoordKey.
     */
    boolean ComeFromMap = false;
    /**
     * Coordinate key an activity's room must carry when the user came from the map. It is null
     * when newInstance ran without the MAP flag, because the argument is then never stored.
     */
    String mapCoordKey;
    /**
     * Activity model and settings for this event. It supplies the session list, single activities
     * for My Schedule, and the image and banner flags.
     */
    ActivityClassSingleton ActModel = null;

    /**
     * List handed to the Upcoming, Session and My Schedule fragments. String entries are headers
     * (a date or a time range), and each ActivitiesClass entry is a row under the latest header.
     * getSessionsList and getMyScheduleList each assign a new list here rather than refilling the
     * old one.
     */
    ArrayList<Object> SessionListObject = new ArrayList<Object>();
    /**
     * Same header-then-rows layout for the Agenda fragment. It holds time-range strings and
     * EventAgendaListModels.Agendas items, and getAgendasList clears and refills it.
     */
    ArrayList<Object> AgendaListObject = new ArrayList<Object>();
    EventDataBaseConnect connect = null;
    SQLiteDatabase db = null;
    /**
     * Agendas grouped by their exact date string, filled by getAgendas. The LinkedHashMap keeps
     * first-seen order, but getAgendasList sorts the keys before reading them.
     */
    HashMap<String, ArrayList<EventAgendaListModels.Agendas>> Uniquemap = new LinkedHashMap<String, ArrayList<EventAgendaListModels.Agendas>>();
    /**
     * Date strings shown in the date strip and matched by the DT filter. getSessionsList fills it
     * only while it is empty, from every listed activity date. getAgendas then adds agenda dates
     * not yet present and re-sorts it as plain strings.
     */
    ArrayList<String> SessionDateSet = new ArrayList<>();
    /**
     * Active filters, each a FilterType whose type is DT (the strip's day), TY (activity type) or
     * TR (track). getSessionsList and getAgendasList read it. The filter bar's adapter is given
     * this same list object, not a copy.
     */
    ArrayList<FilterType> filterSelectedItems = new ArrayList<>();

    /**
     * Tracks collected by prepareListData as sessions are built, one per name ignoring case. It
     * only grows, and showFilterDialog offers it as the track section.
     */
    ArrayList<ActivitiesModel.ActivitiesList.TrackList> tacklist = new ArrayList<>();
    /**
     * Tag of the tab whose list loadTabByPosition rebuilds. setupTabs and onTabChanged set it, and
     * its values match the tags given to newTab.
     */
    String CurrentTag = "Session";

    /**
     * Parsed schedulesetting.json; it stays null when the file is missing or unreadable.
     */
    ScaheduleSettings setting = null;
    /**
     * Whether a tap on the date strip changes the selected day. updateTab sets it false for
     * Upcoming and My Schedule when the Upcoming tab is shown, and true for the other tabs.
     */
    boolean isTabClick = false;

    /**
     * Root view inflated in onCreateView; the filter button, search box and filter bar are looked
     * up inside it.
     */
    View ScheduleView = null;
    LinearLayout sponsor_banner;
    TextView txt_date = null;
    /**
     * Horizontal layout manager of the date strip, kept so the strip can be scrolled and its
     * position saved in onDestroyView.
     */
    LinearLayoutManager layoutManager = null;
    /**
     * Last visible position of the date strip, saved in onDestroyView. When non-zero, the rebuilt
     * strip scrolls there instead of to the selected day.
     */
    int lastPos = 0;
    /**
     * Index into SessionDateSet of the selected day. 0 also means none chosen yet, which lets
     * setDateHeaderForCurrentDatePosition look for today's date.
     */
    int SelectedPos = 0;

    RecyclerView recycler_date = null;
    /**
     * DateAdapter calls this with the tapped index. While isTabClick is false, the tap changes
     * nothing and false goes back to the adapter. Otherwise the day becomes the DT filter, the
     * current tab reloads, and true is returned.
     */
    DateAdapter.OnDateSeleted onDateSelect = new DateAdapter.OnDateSeleted() {
        @Override
        public boolean onDateSelect(int pos) {
            if (isTabClick) {
                SelectedPos = pos;
                setDateHeaderbyPosition(pos);
            }
            return isTabClick;
        }
    };

    public MyScheduleTabListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param EventKey Parameter 1.
     * @param MenuName Parameter 2.
     * @return A new instance of fragment MyScheduleTabListFragment.
     */
    public static MyScheduleTabListFragment newInstance(String EventKey, String MenuName, String DataFilterKey, boolean ComeFromMap, String mapCoordKey) {
        // Stores the five values in the fragment's arguments, where onCreate reads them back, also
        // after the system recreates the fragment.
        MyScheduleTabListFragment fragment = new MyScheduleTabListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, EventKey);
        args.putString(ARG_PARAM2, MenuName);
        args.putString(ARG_PARAM3, DataFilterKey);
        args.putBoolean(ARG_PARAM4, ComeFromMap);
        // mapCoordKey is stored only while the application's flagUserComeFrom is "MAP"; otherwise
        // onCreate reads null for it. onDetach resets that flag to an empty string.
        if (ApplicationClass.getInstance().flagUserComeFrom.equals("MAP"))
            args.putString(ARG_PARAM5, mapCoordKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as after the empty constructor, the five fields keep their defaults:
        // null strings and ComeFromMap false.
        if (getArguments() != null) {
            EventKey = getArguments().getString(ARG_PARAM1);
            MenuName = getArguments().getString(ARG_PARAM2);
            DataFilterKey = getArguments().getString(ARG_PARAM3);
            mapCoordKey = getArguments().getString(ARG_PARAM5);
            ComeFromMap = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Replaces the EventKey read in onCreate with the application's current event key, so the
        // theme, menus, files and queries below all use that key.
        this.EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        ScheduleView = inflater.inflate(R.layout.fragment_my_schedule_tab_list, container, false);

        // The sponsor banner belongs to the hosting activity's layout, not this fragment's, so it
        // may be null. Its visibility is set below and restored to VISIBLE in onDestroyView.
        sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);
        ll_filtered_items = (LinearLayout) ScheduleView.findViewById(R.id.ll_filtered_items);
        tabs = ScheduleView.findViewById(R.id.tabs);
        // Must be the child manager: updateTab replaces fragments inside this fragment's tab
        // content views.
        fm = getChildFragmentManager();

        thm = Theme.getInstance(getActivity(), EventKey);
        LinearLayout ll_parent = (LinearLayout) ScheduleView.findViewById(R.id.ll_parent);
        ll_parent.setBackgroundColor(thm.getPageBackColor());

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // MenuName is likewise taken from the application, not from the arguments.
        MenuName = ApplicationClass.getInstance().getMenuName();
        mainFragmentActivity.setHeaderLabel(menuobject.getMenuName("Schedule", "Schedule"));

        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);

        // The banner stays hidden unless the activity settings exist and enable the rotating
        // sponsor banner.
        boolean DisplayRotatingSponsorBanner = false;
        if (ActModel != null && ActModel.getActivitySetting() != null)
            DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();

        // Reads <files dir>/<EventKey>/schedulesetting.json. A missing file, bad JSON or an I/O
        // error is printed and leaves setting null. In that case setupTabs adds no tabs, because
        // each of its addTab calls checks setting first.
        File file = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/schedulesetting.json");
        try {
            if (file.exists()) {
                setting = new GsonBuilder().create().fromJson(new FileReader(file), ScaheduleSettings.class);
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        if (DisplayRotatingSponsorBanner && sponsor_banner != null) {
            sponsor_banner.setVisibility(View.VISIBLE);
        } else if (sponsor_banner != null) {
            sponsor_banner.setVisibility(View.GONE);

        }


        // The database stays open for the fragment's life. prepareListData,
        // getAddedScheduleAgendas and getMyScheduleList query it, and onDetach closes it.
        connect = new EventDataBaseConnect(getActivity());
        db = connect.open();

        // The filter bar is set up before the tabs. setupTabs must run before the date strip is
        // built, because its getSessionsList and getAgendasList calls fill SessionDateSet.
        setUpFilterbarWithItems();
        setupTabs();

        Button btn_filter = (Button) ScheduleView.findViewById(R.id.btn_filter);
        // Opening the dialog first empties the search box. It then resets the return, agenda and
        // clicked positions held by the activity to 0; onDestroyView stores list positions in the
        // first two.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText ed_serch = (EditText) ScheduleView.findViewById(R.id.ed_search);
                ed_serch.setText("");
                showFilterDialog();
                mainFragmentActivity.setReturnPos(0);
                mainFragmentActivity.setAgendaclickedPos(0);
                mainFragmentActivity.setClickedPos(0);
            }
        });

        // The strip and its layout manager must exist before setDateHeaderForCurrentDatePosition,
        // which gives the strip an adapter and scrolls it. updateTab, reached from there, also
        // reads recycler_date.
        txt_date = (TextView) ScheduleView.findViewById(R.id.txt_date);
        recycler_date = (RecyclerView) ScheduleView.findViewById(R.id.recycler_date);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_date.setLayoutManager(layoutManager);

        setDateHeaderForCurrentDatePosition();

        return ScheduleView;
    }

    /**
     * Builds the date strip from SessionDateSet with one entry marked selected, shows that day's
     * header and filter, and scrolls the strip. With SelectedPos 0 it first looks for today by
     * comparing each entry's EEEE, MMMM dd text with today's. For example, if the second of three
     * dates matches, SelectedPos becomes 1. The pattern has no year, so the first entry with
     * today's weekday, month and day wins. When none match, SelectedPos stays 0.
     */
    public void setDateHeaderForCurrentDatePosition() {
        ArrayList<DateHeader> header = new ArrayList<>();
        int cnt = 0;
        CharSequence CurrentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
        if (SelectedPos == 0) {
            for (String d : SessionDateSet) {
                String Sdate = null;
                // Each date text is passed with the sign it contains ('-' checked first), or with
                // an empty sign when it holds neither. The same choice is made wherever these
                // strings are formatted.
                if (d.contains("-")) {
                    Sdate = NetworkCheck.getDateStringInStringFormat("-", d, "EEEE, MMMM dd");
                } else if (d.contains("+")) {
                    Sdate = NetworkCheck.getDateStringInStringFormat("+", d, "EEEE, MMMM dd");
                } else {
                    Sdate = NetworkCheck.getDateStringInStringFormat("", d, "EEEE, MMMM dd");
                }
                if (Sdate.equals(CurrentDate)) {
                    SelectedPos = cnt;
                    break;
                }
                cnt++;
            }
        }


        // Only the entry at SelectedPos is flagged selected; a SelectedPos past the end flags
        // none.
        cnt = 0;
        for (String d : SessionDateSet) {
            if (cnt == SelectedPos)
                header.add(new DateHeader(d, true));
            else
                header.add(new DateHeader(d, false));
            cnt++;
        }

        // setDateHeaderbyPosition also reloads the current tab with the new DT filter, before the
        // strip's adapter is swapped in.
        setDateHeaderbyPosition(SelectedPos);
        DateAdapter adapter = new DateAdapter(getActivity(), header, onDateSelect);
        recycler_date.setAdapter(adapter);
        // lastPos is non-zero only after onDestroyView saved a scrolled strip, so a recreated view
        // returns to where the user left the strip rather than to the selected day.
        if (lastPos == 0)
            layoutManager.scrollToPositionWithOffset(SelectedPos, 0);
        else
            layoutManager.scrollToPositionWithOffset(lastPos, 0);
    }

    /**
     * Shows the month and year of SessionDateSet[pos] in txt_date, makes that date the DT filter,
     * and reloads the current tab. An index outside SessionDateSet, as when it is empty, throws at
     * the first get. The exception is printed, and the header, the filters and the tab all stay
     * unchanged.
     */
    public void setDateHeaderbyPosition(int pos) {
        try {
            if (SessionDateSet.get(pos).contains("-"))
                txt_date.setText(NetworkCheck.getDateStringInStringFormat("-", SessionDateSet.get(pos), "MMMM yyyy"));
            else if (SessionDateSet.get(pos).contains("+"))
                txt_date.setText(NetworkCheck.getDateStringInStringFormat("+", SessionDateSet.get(pos), "MMMM yyyy"));
            else
                txt_date.setText(NetworkCheck.getDateStringInStringFormat("", SessionDateSet.get(pos), "MMMM yyyy"));

            // DT entries are removed before the new one is appended, so filters of the other kinds
            // keep their places in the list.
            for (int i = 0; i < filterSelectedItems.size(); i++) {
                if (filterSelectedItems.get(i).getFiltertype().equalsIgnoreCase("DT"))
                    filterSelectedItems.remove(i);
            }
            // The new DT item has state false and an empty key. getSessionsList and getAgendasList
            // match it by its item text against each date string. Since the dialog lists only TY
            // and TR items, the dialog never shows it.
            FilterType type = new FilterType();
            type.setFilteritem(SessionDateSet.get(pos));
            type.setFiltertype("DT");
            type.setState(false);
            type.setFilterkey("");
            filterSelectedItems.add(type);
            // Reloads whichever tab CurrentTag names; for Session and Upcoming this rebuilds the
            // list under the new date.
            loadTabByPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter of the dialog's list. The toggle listener and the Clear button call
     * notifyDataSetChanged on it, and it is assigned before the dialog is shown.
     */
    FilterListAdapter adapter = null;

    /**
     * Opens a full-screen, non-cancelable dialog listing activity types and tracks as checkable
     * FilterType items under section header strings. Items already in filterSelectedItems start
     * checked. Apply replaces the selection with the checked items, Clear empties it at once, and
     * Close leaves it unchanged. Each of the three reloads the current tab.
     */
    private void showFilterDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        Window W = dialog.getWindow();
        W.setGravity(Gravity.FILL);
        W.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        // requestFeature must come before setContentView; Window rejects it once content has been
        // set.
        W.requestFeature(Window.FEATURE_NO_TITLE);
        W.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_filter);
        // Not cancelable, so the back key and outside taps do not dismiss it; only Apply and Close
        // do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RecyclerView recycler_filter = (RecyclerView) dialog.findViewById(R.id.recycler_filter);

        // Built fresh on each opening, so check marks toggled and then left without Apply are
        // discarded with this list.
        final ArrayList<Object> filterList = new ArrayList<>();
        try {
            // Type counts come from ListCountSingleton for this event and DataFilterKey, under the
            // ActivityTypeList key.
            ListCountSingleton TypeList = ListCountSingleton.getInstance(getActivity(), EventKey, "ActivityTypeList", DataFilterKey);
            ArrayList<MenusListCount.ListCount.MenuTypes> SesionTypes = TypeList.getMenuTypeList("ActivityTypeList");

            // The Type section appears only with two or more types, sorted by MenuTypes' own
            // ordering. Any exception skips the section, and the dialog still opens.
            if (SesionTypes != null && SesionTypes.size() > 1) {
                Collections.sort(SesionTypes);
                filterList.add("Type");
                for (MenusListCount.ListCount.MenuTypes MT : SesionTypes) {
                    FilterType type = new FilterType();
                    type.setFilteritem(MT.getDisplayName());
                    type.setFiltertype("TY");
                    type.setState(false);
                    type.setFilterkey(MT.getTypeKey());
                    filterList.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tracks appear only when the settings enable them and prepareListData has already
        // collected some into tacklist, which needs a session list to have been built.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayTrack()) {
            try {
                if (tacklist != null && tacklist.size() > 0) {

                    Collections.sort(tacklist);

                    // The section header is the settings' track label, trimmed, when
                    // NetworkCheck.nullCheck accepts it; otherwise it is the menu name stored for
                    // TrackList.
                    String tranckName = menuobject.getMenuName("TrackList", "Tracks");
                    if (NetworkCheck.nullCheck(setting.getSetting().getTrackLabel()))
                        tranckName = setting.getSetting().getTrackLabel().trim();

                    filterList.add(tranckName);
                    for (ActivitiesModel.ActivitiesList.TrackList TRK : tacklist) {
                        FilterType type = new FilterType();
                        type.setFilteritem(TRK.getName());
                        type.setFiltertype("TR");
                        type.setState(false);
                        type.setFilterkey(TRK.getTrackKEY());
                        filterList.add(type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_filter.setItemAnimator(new DefaultItemAnimator());
        recycler_filter.setLayoutManager(layoutManager);

        // Header strings are ignored, and a FilterType row flips its state. The change lives only
        // in filterList until Apply copies the checked items into filterSelectedItems.
        FilterListAdapter.OnTypeSeleted listener = new FilterListAdapter.OnTypeSeleted() {
            @Override
            public void onTypeSelect(int pos) {
                if (filterList.get(pos) instanceof FilterType) {
                    if (((FilterType) filterList.get(pos)).isState()) {
                        ((FilterType) filterList.get(pos)).setState(false);
                    } else {
                        ((FilterType) filterList.get(pos)).setState(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };

        // Pre-checks the dialog. For each active filter, the first dialog item with the same text,
        // ignoring case, takes that filter's state. Applied TY and TR filters carry state true, so
        // they show as checked.
        for (FilterType FT : filterSelectedItems) {
            for (Object FL : filterList) {
                if (FL instanceof FilterType) {
                    if (((FilterType) FL).getFilteritem().equalsIgnoreCase(FT.getFilteritem())) {
                        ((FilterType) FL).setState(FT.isState());
                        break;
                    }
                }
            }
        }

        adapter = new FilterListAdapter(getActivity(), filterList, listener);
        recycler_filter.setAdapter(adapter);

        Button btn_clear = (Button) dialog.findViewById(R.id.btn_clear);
        // Unchecks every row and empties the active filters. setDateHeaderbyPosition then restores
        // the DT filter for the selected day and reloads the tab. The dialog stays open, and the
        // activity's filter count is not updated here.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Object obj : filterList) {
                    if (obj instanceof FilterType) {
                        ((FilterType) obj).setState(false);
                    }
                }
                filterSelectedItems.clear();
                setDateHeaderbyPosition(SelectedPos);
                adapter.notifyDataSetChanged();
            }
        });

        // Reports the filter count to the activity when the dialog opens; the DT entry added by
        // the strip is part of that count.
        MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());

        Button btn_apply = (Button) dialog.findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first and then calling setDateHeaderbyPosition puts the selected day's
                // DT filter back before the checked TY and TR items are appended, so Apply keeps
                // the day selection. That call already reloads the tab once; the reload at the end
                // shows the new filters.
                filterSelectedItems.clear();
                setDateHeaderbyPosition(SelectedPos);
                for (Object obj : filterList) {

                    if (obj instanceof FilterType) {
                        if (((FilterType) obj).isState())
                            filterSelectedItems.add(((FilterType) obj));
                    }
                }
                // The count given to the activity includes the DT entry as well as the checked
                // types and tracks.
                MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
                setUpFilterbarWithItems();
                loadTabByPosition();
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // Close keeps filterSelectedItems as it was, but still rebuilds the filter bar and reloads
        // the tab.
        ImageView btn_close = (ImageView) dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpFilterbarWithItems();
                loadTabByPosition();
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // Shown only after every listener is attached, so the adapter field used by the toggle and
        // Clear handlers is already set.
        dialog.show();
    }

    SelectedFilterListHorizentalAdapter filterAdapter = null;

    /**
     * Rebuilds the horizontal bar of active filters on top of filterSelectedItems itself, so
     * removals made there show after notifyDataSetChanged. When the list is empty, no adapter is
     * built.
     */
    private void setUpFilterbarWithItems() {
        if (filterSelectedItems.size() > 0) {
            ll_filtered_items.setVisibility(View.GONE);

            // Removing a chip deletes the first active filter whose text equals the chip's,
            // ignoring case. It then refreshes the count, rebuilds the bar and reloads the tab.
            // TotalFilter is the same list as filterSelectedItems, not a copy.
            SelectedFilterListHorizentalAdapter.OnItemCleckedListener listener = new SelectedFilterListHorizentalAdapter.OnItemCleckedListener() {
                @Override
                public void onItemClicked(FilterType item) {
                    ArrayList<FilterType> TotalFilter = filterSelectedItems;
                    for (int i = 0; i < TotalFilter.size(); i++) {
                        if (TotalFilter.get(i).getFilteritem().equalsIgnoreCase(item.getFilteritem())) {
                            filterSelectedItems.remove(i);
                            break;
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                    MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
                    setUpFilterbarWithItems();
                    loadTabByPosition();
                }
            };

            // This recycler_filter is looked up in the fragment's own view, not in the dialog,
            // which uses the same id for its list.
            RecyclerView RecyFilter = (RecyclerView) ScheduleView.findViewById(R.id.recycler_filter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyFilter.setLayoutManager(layoutManager);
            filterAdapter = new SelectedFilterListHorizentalAdapter(getActivity(), filterSelectedItems, listener);
            RecyFilter.setAdapter(filterAdapter);
        } else {
            ll_filtered_items.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list for CurrentTag and swaps in the matching fragment. It first sets
     * mCurrentTab to the index that tab is expected to have. For Session that is 1 when Upcoming
     * is shown and 0 otherwise; for Schedules it is the saved lastCurrentpos, or 3. A tag outside
     * the four cases does nothing.
     */
    private void loadTabByPosition() {
        switch (CurrentTag) {
            case "Upcoming":
                mCurrentTab = 0;
                getSessionsList();
                // Both branches pass SessionListObject; an empty list yields an Upcoming fragment
                // with no rows.
                if (SessionListObject.size() > 0) {
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                } else {
                    SessionListObject.clear();
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
                break;
            case "Session":
                // mCurrentTab is set before getSessionsList, which reads it. The Upcoming-style
                // list needs isDisplayUpcoming as well as index 0, so the Session tab always gets
                // the date-and-time list.
                mCurrentTab = !setting.getSetting().isDisplayUpcoming() ? 0 : 1;
                getSessionsList();
                updateTab("Session", R.id.tab2, MySchduleSessionFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                break;
            case "Agenda":
                // The Agenda index is 2 when a session list exists or when it was already 2, else
                // 1; the agenda list itself does not read it.
                mCurrentTab = SessionListObject.size() > 0 || mCurrentTab == 2 ? 2 : 1;
                getAgendasList();
                updateTab("Agenda", R.id.tab3, MyScheduleAgendaFragment.newInstance(EventKey, DataFilterKey, AgendaListObject));
                break;
            case "Schedules":
                // lastCurrentpos holds the tab index saved in onDestroyView from the previous
                // view, if any.
                if (lastCurrentpos != 0)
                    mCurrentTab = lastCurrentpos;
                else
                    mCurrentTab = 3;
                getMyScheduleList();
                updateTab("Schedules", R.id.tab4, MyScheduleFavoritedFragment.newInstance(EventKey, DataFilterKey, SessionListObject));
                break;
        }
    }

    /**
     * Adds Act through prepareListData, and its date to setOf_Date, when it falls on today and is
     * either running now or starts within the next four hours (14400000 ms). Times come from the
     * activity's 24-hour start and end, parsed with pattern kk:mm onto one common day. Example: at
     * 10:30, a session starting 13:00 is 2.5 hours ahead and is added, one starting 14:30 is
     * exactly four hours ahead and is still added, and one starting 15:00 is not.
     */
    private void getHappeningNowSessions(Set<String> setOf_Date, Set<String> setOf_Date_time, ArrayList<ActivitiesClass> sessionsList, ActivitiesModel.ActivitiesList Act) {
        String Sdate;
        CharSequence CurrentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());

        // The current time is cut to hours and minutes, so the seconds drop out before the
        // comparison.
        CharSequence CurrentTime = DateFormat.format("kk:mm", System.currentTimeMillis());
        String[] times = ((String) CurrentTime).split(":");
        String CurrentStartTime = times[0] + ":" + times[1];

        // Only today's activities go further; the test compares weekday, month and day text,
        // without the year.
        if (Act.getEAC_Date().contains("-")) {
            Sdate = NetworkCheck.getDateStringInStringFormat("-", Act.getEAC_Date(), "EEEE, MMMM dd");
        } else {
            Sdate = NetworkCheck.getDateStringInStringFormat("+", Act.getEAC_Date(), "EEEE, MMMM dd");
        }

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
                int ExtraT = CT + 14400000;

                // Running now: it started at or before the current minute and ends at or after it.
                if (ST <= CT && CT <= ET) {
                    setOf_Date.add(Act.getEAC_Date());
                    prepareListData(setOf_Date, setOf_Date_time, sessionsList, Act);
                } else if (CT <= ST && ST <= ExtraT) {
                    setOf_Date.add(Act.getEAC_Date());
                    prepareListData(setOf_Date, setOf_Date_time, sessionsList, Act);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds AgendaListObject from the agendas in <files dir>/<EventKey>/Info.json. An agenda is
     * kept when it matches DataFilterKey (if set) and, when a DT filter exists, the filtered date;
     * TY and TR filters do not apply. Kept agendas are grouped by date through getAgendas, and
     * each date, in string order, adds one time-range header per distinct start and end text,
     * followed by its agendas with that text. No date headers are added. When the file cannot be
     * read, infos stays null and the list stays empty.
     */
    private void getAgendasList() {
        Uniquemap.clear();
        AgendaListObject.clear();

        File infofile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Info.json");

        //deserializing info json file
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        EventInfo infos = null;
        try {
            infos = g.fromJson(new FileReader(infofile), EventInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {

            // Tells whether the strip has set a day; without one, every agenda passing the
            // DataFilterKey test is kept.
            boolean idDateFilterAvailable = false;
            for (FilterType type : filterSelectedItems) {
                if (type.getFiltertype().equals("DT")) {
                    idDateFilterAvailable = true;
                    break;
                }
            }


            // With DataFilterKey set, an agenda must carry a DataFilterKey that passes
            // NetworkCheck.nullCheck and equals it, ignoring case.
            if (DataFilterKey != null) {
                if (idDateFilterAvailable) {
                    // Each DT filter adds the agendas whose date string equals its text, ignoring
                    // case.
                    for (FilterType FT : filterSelectedItems) {
                        if (FT.getFiltertype().equals("DT")) {
                            for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                                if (FT.getFilteritem().equalsIgnoreCase(A.getEAG_Date())) {
                                    if (NetworkCheck.nullCheck(A.getDataFilterKey())) {
                                        if (A.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                            getAgendas(A);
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
                                getAgendas(A);
                            }
                        }
                    }
                }
            } else {
                if (idDateFilterAvailable) {
                    for (FilterType FT : filterSelectedItems) {
                        if (FT.getFiltertype().equals("DT")) {
                            for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                                if (FT.getFilteritem().equalsIgnoreCase(A.getEAG_Date())) {
                                    getAgendas(A);
                                }
                            }
                        }
                    }
                } else {
                    for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
                        getAgendas(A);
                    }
                }
            }


            //sorting keys or agendatime and date
            ArrayList<String> dates = new ArrayList(Uniquemap.keySet());
            Collections.sort(dates);
            for (String d : dates) {

                ArrayList<EventAgendaListModels.Agendas> AL = Uniquemap.get(d);
                // addedTimes keeps each time text's first position within the date, so headers
                // follow the order in which agendas first show a time, not clock order. Example:
                // agendas at 10:00 AM - 11:00 AM, 9:00 AM - 10:00 AM and 10:00 AM - 11:00 AM give
                // the 10:00 header with the first and third agendas, then the 9:00 header with the
                // second.
                Set<String> addedTimes = new LinkedHashSet<>();
                for (EventAgendaListModels.Agendas A : AL) {
                    // A header is added once per distinct time text, followed by every agenda in
                    // that date sharing its time text.
                    String tm = A.getEAG_StartTime() + " - " + A.getEAG_EndTime();
                    if (!addedTimes.add(tm))
                        continue;
                    AgendaListObject.add(tm);
                    for (EventAgendaListModels.Agendas agendas : AL) {
                        String tmm = agendas.getEAG_StartTime() + " - " + agendas.getEAG_EndTime();
                        if (tmm.equalsIgnoreCase(tm))
                            AgendaListObject.add(agendas);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends A to its date's group in Uniquemap, after marking whether it is on the user's
     * schedule. It also adds the date to SessionDateSet when no entry there equals it, ignoring
     * case. A newly added date re-sorts SessionDateSet as plain strings.
     */
    private void getAgendas(EventAgendaListModels.Agendas A) {
        if (Uniquemap.containsKey(A.getEAG_Date())) {
            ArrayList<EventAgendaListModels.Agendas> Ag = Uniquemap.get(A.getEAG_Date());
            getAddedScheduleAgendas(A);
            Ag.add(A);
            Uniquemap.put(A.getEAG_Date(), Ag);
        } else {
            ArrayList<EventAgendaListModels.Agendas> Aglist = new ArrayList<>();
            getAddedScheduleAgendas(A);
            Aglist.add(A);
            Uniquemap.put(A.getEAG_Date(), Aglist);
        }

        boolean isAdded = false;
        for (String date : SessionDateSet) {
            if (A.getEAG_Date().equalsIgnoreCase(date)) {
                isAdded = true;
                break;
            }
        }

        if (!isAdded) {
            SessionDateSet.add(A.getEAG_Date());
            Collections.sort(SessionDateSet);
        }

    }

    /**
     * Sets A's added-to-schedule flag from Agenda_Favorite. The flag is true only when a row
     * exists for this agenda and event and that first row's Agenda_Is_Deleted_ is "0"; no row, or
     * any other value, gives false. Each branch closes the cursor.
     */
    private void getAddedScheduleAgendas(EventAgendaListModels.Agendas A) {
        Cursor Check = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"},
                "Agenda_Key = ? and Event_Key = ?", new String[]{A.getEAG_EventAgendaKEY(), EventKey},
                null, null, null);

        if (Check.getCount() > 0) {
            Check.moveToFirst();
            if (Check.getString(0).equalsIgnoreCase("0")) {
                A.setAddedToMySchedule(true);
                Check.close();
            } else {
                A.setAddedToMySchedule(false);
                Check.close();
            }
        } else {
            A.setAddedToMySchedule(false);
            Check.close();
        }
    }

    /**
     * For each Activity_Favorite row of type CF that is not deleted for this event, it compares
     * the row's date with every SessionDateSet entry as MMMM dd, yyyy text in the US locale. When
     * no entry shows the same day, it appends the row's raw date string. When anything was
     * appended, SessionDateSet is re-sorted by the millisecond number inside each string.
     */
    private void addCustDateForFilter() {

        boolean isdataSetChanged = false;

        Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Date"},
                "Event_Key = ? AND Activity_Is_Deleted_ = ? AND Favorited_Type = ?",
                new String[]{EventKey, "0", "CF"}, null, null, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                boolean isAdded = false;
                for (String date : SessionDateSet) {

                    SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

                    String CustDate = c.getString(0),
                            strDateLong = null,
                            sign = "";

                    // A date with '-' or '+' holds its milliseconds between '(' and the last sign;
                    // a date without either is read whole as milliseconds.
                    if (CustDate.contains("-")) {
                        sign = "-";
                    } else if (CustDate.contains("+")) {
                        sign = "+";
                    }

                    if (sign.equals("")) {
                        CustDate = DateFormat.format(new Date(Long.valueOf(CustDate)));
                    } else {
                        int idx1 = CustDate.indexOf("(");
                        int idx2 = CustDate.lastIndexOf(sign);
                        strDateLong = CustDate.substring(idx1 + 1, idx2);
                        CustDate = DateFormat.format(new Date(Long.valueOf(strDateLong)));
                    }


                    sign = "";
                    String Typedate = date;

                    if (Typedate.contains("-")) {
                        sign = "-";
                    } else if (Typedate.contains("+")) {
                        sign = "+";
                    }

                    if (sign.equals("")) {
                        Typedate = DateFormat.format(new Date(Long.valueOf(Typedate)));
                    } else {
                        int idx1 = Typedate.indexOf("(");
                        int idx2 = Typedate.lastIndexOf(sign);
                        strDateLong = Typedate.substring(idx1 + 1, idx2);
                        Typedate = DateFormat.format(new Date(Long.valueOf(strDateLong)));
                    }

                    // Days are compared as formatted text, so two strings with different numbers
                    // on the same day count as the same day.
                    if (Typedate.equalsIgnoreCase(CustDate)) {
                        isAdded = true;
                        break;
                    }
                }


                if (!isAdded) {
                    SessionDateSet.add(c.getString(0));
                    isdataSetChanged = true;
                }
                c.moveToNext();


            }
        }

        if (isdataSetChanged) {
            Collections.sort(SessionDateSet, new Comparator<String>() {
                @Override
                public int compare(String l1, String l2) {

                    return getDateInmiliSec(l1).compareTo(getDateInmiliSec(l2));
                }
            });
        }

    }

    /**
     * Returns the millisecond number inside a stored date string. With a '-' or '+', it is the
     * text after the first '(' up to the last such sign, so "(123-0500)" and "(123+0100)" both
     * give 123. Otherwise the whole string is parsed. Text that is not a number throws
     * NumberFormatException to the caller.
     */
    private Long getDateInmiliSec(String l1) {
        String strDateLong = null;
        if (l1.contains("-")) {
            int idx1 = l1.indexOf("(");
            int idx2 = l1.lastIndexOf("-");
            strDateLong = l1.substring(idx1 + 1, idx2);
        } else if (l1.contains("+")) {
            int idx1 = l1.indexOf("(");
            int idx2 = l1.lastIndexOf("+");
            strDateLong = l1.substring(idx1 + 1, idx2);
        }
        long l;
        if (strDateLong == null)
            l = Long.valueOf(l1);
        else
            l = Long.valueOf(strDateLong);
        return l;
    }

    /**
     * Rebuilds SessionListObject for My Schedule from both favorite tables: undeleted activity
     * favorites of type AF, PF, CF, RF or none, and undeleted agenda favorites, all marked as
     * added. Items are ordered by their millisecond date, grouped by exact date string and
     * time-sorted by sortTime. They are then listed under one header per calendar day; date
     * strings showing the same EEEE, MMMM dd, yyyy text share a header. Filters and DataFilterKey
     * are not applied. Any exception ends the build silently, keeping whatever entries were
     * already added.
     */
    private void getMyScheduleList() {
        SessionListObject = new ArrayList<>();
        SessionListObject.clear();
        ArrayList<ActivitiesClass> ActList = new ArrayList<>();

        try {
            Cursor c = db.query("Activity_Favorite",
                    new String[]{"Activity_Name", "Activity_Date",
                            "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName"
                            , "Activity_imagepath", "ImageFlag", "Default_ImageFlag", "Favorited_Type"}
                    , "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    // Rows of any other Favorited_Type are skipped.
                    if (c.getString(11) == null || c.getString(11).equals("AF") || c.getString(11).equals("PF") || c.getString(11).equals("CF") || c.getString(11).equals("RF")) {
                        ActivitiesModel.ActivitiesList AL = null;
                        // Custom (CF) rows never look up the activity model. Other types ask
                        // ActModel for the key and fall back to the row's own values when it
                        // returns null.
                        if (!"CF".equals(c.getString(11)))
                            AL = ActModel.getActivityModel(c.getString(5));

                        ActivitiesClass Ac = new ActivitiesClass();
                        // A row saved before Favorited_Type existed has no type; it is an
                        // activity favorite, and the list's click handlers need a type.
                        Ac.setType(c.getString(11) == null ? "AF" : c.getString(11));
                        // From the model come the name, date, times, room and key. The row still
                        // supplies the calendar flag, presenter, image path and image flags.
                        if (AL != null) {
                            Ac.setEAC_ActivityName(AL.getEAC_ActivityName());
                            Ac.setEAC_Date(AL.getEAC_Date());

                            // The sort key is the digits between '(' and the last '-' or '+', or
                            // the whole date when it holds neither, read as a long.
                            String strDateLong = null;
                            if (AL.getEAC_Date().contains("-")) {
                                int idx1 = AL.getEAC_Date().indexOf("(");
                                int idx2 = AL.getEAC_Date().lastIndexOf("-");
                                strDateLong = AL.getEAC_Date().substring(idx1 + 1, idx2);
                            } else if (AL.getEAC_Date().contains("+")) {
                                int idx1 = AL.getEAC_Date().indexOf("(");
                                int idx2 = AL.getEAC_Date().lastIndexOf("+");
                                strDateLong = AL.getEAC_Date().substring(idx1 + 1, idx2);
                            }
                            long l;
                            if (strDateLong == null)
                                l = Long.valueOf(AL.getEAC_Date());
                            else
                                l = Long.valueOf(strDateLong);
                            Ac.setMilliseconds(l);
                            Ac.setEAC_StartTime(AL.getEAC_StartTime());
                            Ac.setEAC_EndTime(AL.getEAC_EndTime());
                            Ac.setELR_Name(AL.getELR_Name());
                            Ac.setEAC_EventActivityKEY(AL.getEAC_EventActivityKEY());
                            Ac.setCalenderAddRemoveFlag(c.getString(6));

                            String A_Presenter_Name = "";

                            if (c.getString(7) != null) {
                                A_Presenter_Name = c.getString(7);
                            }
                            Ac.setEAC_Imagepath(c.getString(8));
                            Ac.setEndDateTimeUTC(AL.getEndDateTimeUTC());
                            Ac.setStartDateTimeUTC(AL.getStartDateTimeUTC());
                            // Boolean.parseBoolean gives true only for the text true in any letter
                            // case; null or any other text gives false.
                            Ac.setSAC_DisplayListImageFlag(Boolean.parseBoolean(c.getString(9)));
                            Ac.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(c.getString(10)));
                            Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
                            Ac.setAddedToMySchedule(true);

                        } else {
                            // Without a model, the row's own columns fill the item, and no image
                            // path or image flags are set on this path.
                            Ac.setEAC_StartTime(c.getString(2));
                            Ac.setEAC_EndTime(c.getString(3));
                            Ac.setEAC_ActivityName(c.getString(0));
                            Ac.setEAC_Date(c.getString(1));
                            Ac.setActivityLocation(c.getString(4));
                            Ac.setEAC_EventActivityKEY(c.getString(5));
                            Ac.setCalenderAddRemoveFlag(c.getString(6));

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
                            long l;
                            if (strDateLong == null)
                                l = Long.valueOf(c.getString(1));
                            else
                                l = Long.valueOf(strDateLong);
                            Ac.setMilliseconds(l);
                            Ac.setCalenderAddRemoveFlag(c.getString(6));

                            String A_Presenter_Name = "";

                            if (c.getString(7) != null) {
                                A_Presenter_Name = c.getString(7);
                            }
                            Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
                            Ac.setAddedToMySchedule(true);
                        }
                        ActList.add(Ac);
                    }
                    c.moveToNext();
                }
            }
            c.close();

            // Agenda favorites become items of type AG with an empty location and no presenter,
            // dated and keyed from their own columns.
            Cursor cursor = db.query("Agenda_Favorite",
                    new String[]{"Agenda_Key", "Agenda_Name",
                            "Agenda_Time_Start", "Agenda_Time_End", "Event_Key", "Cal_Id",
                            "Agenda_EventId", "Agenda_Date", "Agenda_Sync_Flag", "Agenda_Is_Deleted_"}
                    , "Event_Key = ? AND Agenda_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ActivitiesClass Ac = new ActivitiesClass();
                    Ac.setType("AG");
                    Ac.setEAC_Date(cursor.getString(7));
                    Ac.setEAC_StartTime(cursor.getString(2));
                    Ac.setEAC_EndTime(cursor.getString(3));
                    Ac.setEAC_ActivityName(cursor.getString(1));
                    Ac.setActivityLocation("");
                    Ac.setEAC_EventActivityKEY(cursor.getString(0));
                    Ac.setCalenderAddRemoveFlag(cursor.getString(9));

                    // Same millisecond extraction as for activities; a date that is not a number
                    // throws and ends the build.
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

                    long l;
                    if (strDateLong == null)
                        l = Long.valueOf(cursor.getString(7));
                    else
                        l = Long.valueOf(strDateLong);
                    Ac.setMilliseconds(l);

                    String A_Presenter_Name = "";
                    Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
                    Ac.setAddedToMySchedule(true);
                    ActList.add(Ac);
                    cursor.moveToNext();
                }
            }
            cursor.close();

            // The comparator names its parameters in reverse, so it orders by descending
            // milliseconds; the reverse that follows leaves the list ascending. Example: items at
            // 300, 100 and 200 ms sort to 300, 200, 100 and end as 100, 200, 300.
            Collections.sort(ActList, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(ActivitiesClass o2, ActivitiesClass o1) {
                    return Long.valueOf(o1.getMilliseconds()).compareTo(Long.valueOf(o2.getMilliseconds()));
                }
            });
            Collections.reverse(ActList);

            // Distinct raw date strings in that ascending order; sortTime processes the dates in
            // this order.
            Set<String> SetOf_Date = new LinkedHashSet<>();
            for (int i = 0; i < ActList.size(); i++) {
                SetOf_Date.add(ActList.get(i).getEAC_Date());
            }

            // sortTime returns the items date by date, each date's items ordered by start minute
            // and then by end minute.
            ActList = sortTime(ActList, SetOf_Date);

            ArrayList<String> SetOf_DateList = new ArrayList<>(SetOf_Date);
            ArrayList<String> SetOf_UniDate = new ArrayList<>();


            // Collapses date strings that show the same day text into one, keeping the first such
            // string as the header.
            for (String ddate : SetOf_DateList) {
                boolean isAdded = false;
                String date;
                if (ddate.toString().contains("-")) {
                    date = NetworkCheck.getDateStringInStringFormat("-", ddate.toString(), "EEEE, MMMM dd, yyyy");
                } else if (ddate.toString().contains("+")) {
                    date = NetworkCheck.getDateStringInStringFormat("+", ddate.toString(), "EEEE, MMMM dd, yyyy");
                } else {
                    date = NetworkCheck.getDateStringInStringFormat("", ddate.toString(), "EEEE, MMMM dd, yyyy");
                }

                for (String sd : SetOf_UniDate) {
                    String date2;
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

            // Each unique day adds its raw date string as a header. Then comes every item, in
            // sortTime order, whose date shows the same day text, so items stored under differing
            // strings of one day share a header.
            for (String date : SetOf_UniDate) {

                SessionListObject.add(date);

                String d1;
                if (date.toString().contains("-"))
                    d1 = NetworkCheck.getDateStringInStringFormat("-", date.toString(), "EEEE, MMMM dd, yyyy");
                else if (date.toString().contains("+"))
                    d1 = NetworkCheck.getDateStringInStringFormat("+", date.toString(), "EEEE, MMMM dd, yyyy");
                else
                    d1 = NetworkCheck.getDateStringInStringFormat("", date.toString(), "EEEE, MMMM dd, yyyy");

                for (ActivitiesClass Ac : ActList) {
                    String d2;
                    if (Ac.getEAC_Date().toString().contains("-"))
                        d2 = NetworkCheck.getDateStringInStringFormat("-", Ac.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    else if (Ac.getEAC_Date().toString().contains("+"))
                        d2 = NetworkCheck.getDateStringInStringFormat("+", Ac.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    else
                        d2 = NetworkCheck.getDateStringInStringFormat("", Ac.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");

                    if (d2.equalsIgnoreCase(d1))
                        SessionListObject.add(Ac);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reorders items date by date, in setOf_Date order. Each item's start and end text, joined by
     * a space, is turned into minutes after midnight. Items are sorted by start, and items sharing
     * a start are then ordered by end. Example: 9:00 AM–11:00 AM, 9:00 AM–10:00 AM and 10:00
     * AM–10:30 AM give starts 540, 540, 600 and come out as 9–10, 9–11, 10–10:30. Items whose date
     * equals no entry of setOf_Date are not returned.
     */
    public ArrayList<ActivitiesClass> sortTime(ArrayList<ActivitiesClass> activityFavriteObjectList2, Set<String> setOf_Date) {
        ArrayList<String> dateList = new ArrayList<>(setOf_Date);
        ArrayList<ActivitiesClass> sortedTImeArray = new ArrayList<ActivitiesClass>();

        for (int j = 0; j < dateList.size(); j++) {
            String date = dateList.get(j);
            ArrayList<ListValue> list2 = new ArrayList<ListValue>();
            for (int i = 0; i < activityFavriteObjectList2.size(); i++) {

                // Dates are matched ignoring case, against the raw date strings from the caller's
                // set.
                if (activityFavriteObjectList2.get(i).getEAC_Date().equalsIgnoreCase(date)) {
                    String Time = activityFavriteObjectList2.get(i).getEAC_StartTime() + " " + activityFavriteObjectList2.get(i).getEAC_EndTime();

                    int th1 = 0;
                    int tm1 = 0;
                    try {
                        // A start that does not parse leaves hour 0 and minute 0 instead of
                        // failing.
                        th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
                        System.out.println("th1.............." + th1);
                    } catch (Exception e) {
                    }
                    try {
                        tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
                    } catch (Exception e) {
                    }
                    System.out.println("tm1.............." + tm1);
                    // The second token is the start's AM/PM marker. A string with no space makes
                    // this index throw, and the exception reaches getMyScheduleList's catch.
                    String ampm1 = Time.split(" ")[1];
                    System.out.println("ampm1.............." + ampm1);
                    // 12-hour to 24-hour: PM adds 12 except at 12, and 12 AM becomes 0. So 12:30
                    // AM is 30 minutes and 12:30 PM is 750.
                    if (ampm1.toLowerCase().contains("pm")) {
                        if (th1 == 12) {

                        } else
                            th1 = th1 + 12;
                    } else if (ampm1.toLowerCase().contains("am") && th1 == 12) {
                        th1 = 0;
                    }
                    int timeFrom = th1 * 60 + tm1;
                    System.out.println("timeFrom................" + timeFrom);
                    int th2 = 0;
                    try {
                        // The end is read only when there are at least three tokens; with no end,
                        // the item's end minute is 0.
                        if (Time.split(" ").length >= 3) {
                            th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);
                        }
                    } catch (Exception e) {
                        Log.i("Rxception", e.getMessage());
                    }
                    System.out.println("th2.............." + th2);
                    int tm2 = 0;
                    try {
                        tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
                    } catch (Exception e) {

                    }
                    System.out.println("tm2.............." + tm2);
                    String ampm2 = null;
                    try {
                        ampm2 = Time.split(" ")[3];
                    } catch (Exception e) {
                    }
                    System.out.println("ampm2.............." + ampm2);
                    if (ampm2 != null) {
                        if (ampm2.toLowerCase().contains("pm")) {
                            if (th2 == 12) {

                            } else
                                th2 = th2 + 12;
                        } else if (ampm2.toLowerCase().contains("am") && th2 == 12) {
                            th2 = 0;
                        }
                    }
                    int timeTo = th2 * 60 + tm2;
                    System.out.println("timeTo................" + timeTo);
                    ListValue lval = new ListValue();
                    lval.fromTime = timeFrom;
                    lval.originalTime = Time;
                    lval.toTime = timeTo;
                    lval.flag = 1;
                    lval.Act = activityFavriteObjectList2.get(i);
                    list2.add(lval);
                }
            }
            // Every flag is 1 here, so ListValue.compareTo orders by start minute.
            // Collections.sort is stable, so equal starts keep their input order.
            Collections.sort(list2);

            ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
            ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
            // chkArrayList holds start minutes already emitted. The first item with a given start
            // emits every item sharing it, and later items with that start are skipped because
            // avoidRepeat returns false for them.
            for (int i = 0; i < list2.size(); i++) {
                boolean result = false;
                if (chkArrayList.size() > 0) {
                    result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
                }
                if (chkArrayList.size() == 0 || result) {
                    int count = 0;
                    ArrayList<ListValue> toComp = new ArrayList<ListValue>();
                    for (int j1 = 0; j1 < list2.size(); j1++) {
                        System.out.println("time from..after.." + list2.get(i).originalTime);
                        // Items sharing the start are flagged 2, so compareTo orders toComp by end
                        // minute. The flag is changed on the objects in list2 themselves.
                        if ((i != j1) && (list2.get(i).fromTime == list2.get(j1).fromTime)) {
                            ListValue l = new ListValue();
                            l = list2.get(j1);
                            l.flag = 2;
                            toComp.add(l);
                            count++;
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

                    // A start shared by no other item emits just this item.
                    if (count == 0) {
                        finalBack.add(list2.get(i));
                        chkArrayList.add(list2.get(i).fromTime);
                    } else {

                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else before...." + toComp.get(m).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                        // The group is emitted in the order of the last sort, by end minute.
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

            for (int i = 0; i < finalBack.size(); i++) {

                System.out.println("time from...." + finalBack.get(i).fromTime);

                sortedTImeArray.add(finalBack.get(i).Act);
            }
        }
        return sortedTImeArray;

    }

    /**
     * Returns true when a is not yet in selectedVal, meaning that start minute has not been
     * emitted. It scans the whole list, so each call grows with the number of starts seen.
     */
    public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {
        for (int k = 0; k < selectedVal.size(); k++) {
            if (a == (selectedVal.get(k))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sort record for one time range: start and end as minutes after midnight, the source text,
     * the item it came from, and a flag that picks the key. compareTo reads the flag of the object
     * it is compared with: 1 compares start minutes, any other value compares end minutes. The
     * result is a plain int difference of minute counts.
     */
    public class ListValue implements Comparable<ListValue> {
        @Override
        public int compareTo(ListValue lval) {
            if (lval.flag == 1) {
                return this.fromTime - lval.fromTime;
            } else if (lval.flag != 1) {
                return this.toTime - lval.toTime;
            }
            return 0;
        }

        int fromTime, toTime;
        String originalTime;
        int flag;
        ActivitiesClass Act;
    }

    /**
     * Rebuilds SessionListObject from the activity model for the Upcoming or Session tab. An
     * activity must be shown in the list, match the map coordinate when the user came from the
     * map, and match DataFilterKey when it is set. In Upcoming mode (Upcoming shown and
     * mCurrentTab 0), getHappeningNowSessions picks activities. Otherwise they must pass every
     * active DT, TY and TR filter. Upcoming mode lists each date as a header followed by its
     * sessions in time order; the other mode lists one time-range header per distinct time on each
     * date, followed by the sessions with that time.
     */
    private void getSessionsList() {
        SessionListObject = new ArrayList<>();

        ArrayList<ActivitiesModel.ActivitiesList> ActList = ActModel.getActivities();

        try {
            // Coming from the map narrows the list to shown activities whose room, or whose own
            // coordinate key when they have no rooms, equals mapCoordKey. An exception during the
            // scan leaves ActList as every activity.
            if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
                ArrayList<ActivitiesModel.ActivitiesList> AL = new ArrayList<>();
                for (ActivitiesModel.ActivitiesList Act : ActModel.getActivities()) {
                    if (Act.isShowInList()) {
                        if (Act.getRoomList() != null) {
                            for (ActivitiesModel.ActivitiesList.ActivityRooms room : Act.getRoomList()) {
                                if (room.getImageMapCoordinateKEY().equals(mapCoordKey)) {
                                    AL.add(Act);
                                    break;
                                }
                            }
                        } else {
                            if (Act.getELR_ImageMapCoordinateKEY().equals(mapCoordKey)) {
                                AL.add(Act);
                            }
                        }
                    }
                }
                ActList = AL;
            }
        } catch (Exception e) {
        }

        Set<String> SetOf_Date = new LinkedHashSet<>();
        Set<String> SetOf_AllDates = new LinkedHashSet<>();
        Set<String> SetOf_Date_time = new LinkedHashSet<>();
        ArrayList<ActivitiesClass> SessionsList = new ArrayList<>();

        ArrayList<FilterType> TypeDT = new ArrayList<>();
        ArrayList<FilterType> TypeTY = new ArrayList<>();
        ArrayList<FilterType> TypeTR = new ArrayList<>();

        // Filters are split by kind only once SessionDateSet has dates; while it is empty, every
        // filter is ignored.
        if (SessionDateSet.size() > 0) {
            for (FilterType types : filterSelectedItems) {
                switch (types.getFiltertype()) {
                    case "DT":
                        TypeDT.add(types);
                        break;
                    case "TY":
                        TypeTY.add(types);
                        break;
                    case "TR":
                        TypeTR.add(types);
                        break;
                }
            }
        }

        // With DataFilterKey set, only activities of that data filter are listed, on every tab.
        if (DataFilterKey != null) {
            if (ActList != null) {
                for (ActivitiesModel.ActivitiesList Act : ActList) {
                    if (Act.isShowInList()) {

                        // A filter kind with no entries passes everything. With entries, the
                        // activity must match at least one of them, and the three kinds are
                        // combined with AND. Example: with DT for one day and TY for Keynote and
                        // Workshop, a Workshop on that day passes, and a Keynote on another day
                        // does not.
                        boolean isDate = true;
                        if (TypeDT.size() > 0) {
                            isDate = false;
                            loop:
                            for (FilterType types : TypeDT) {
                                if (types.getFilteritem().equalsIgnoreCase(Act.getEAC_Date())) {
                                    isDate = true;
                                    break loop;
                                }
                            }
                        }

                        boolean isType = true;
                        if (TypeTY.size() > 0) {
                            isType = false;
                            loop:
                            for (FilterType types : TypeTY) {
                                if (types.getFilteritem().equalsIgnoreCase(Act.getECT_ActivityTypeName())) {
                                    isType = true;
                                    break loop;
                                }
                            }
                        }

                        // A TR filter needs both the track name and the key to match one of the
                        // activity's tracks, ignoring case; an activity with no tracks fails every
                        // TR filter.
                        boolean isTrack = true;
                        if (TypeTR.size() > 0) {
                            isTrack = false;
                            loop:
                            for (FilterType types : TypeTR) {
                                if (Act.getTrackList() != null && Act.getTrackList().size() > 0) {
                                    for (ActivitiesModel.ActivitiesList.TrackList tr : Act.getTrackList()) {
                                        if (types.getFilteritem().equalsIgnoreCase(tr.getName()) && types.getFilterkey().equalsIgnoreCase(tr.getTrackKEY())) {
                                            isTrack = true;
                                            break loop;
                                        }
                                    }
                                } else {
                                    isTrack = false;
                                }
                            }
                        }


                        // In this branch, an activity without a matching DataFilterKey adds
                        // nothing, not even its date to SetOf_AllDates.
                        if (NetworkCheck.nullCheck(Act.getDataFilterKey())) {
                            if (Act.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                SetOf_AllDates.add(Act.getEAC_Date());
                                // Upcoming mode ignores the filter results computed above.
                                if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                                    getHappeningNowSessions(SetOf_Date, SetOf_Date_time, SessionsList, Act);
                                } else {
                                    if (isDate && isType && isTrack) {
                                        SetOf_Date.add(Act.getEAC_Date());
                                        prepareListData(SetOf_Date, SetOf_Date_time, SessionsList, Act);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {

            if (ActList != null) {
                for (ActivitiesModel.ActivitiesList Act : ActList) {
                    if (Act.isShowInList()) {

                        boolean isDate = true;
                        if (TypeDT.size() > 0) {
                            isDate = false;
                            loop:
                            for (FilterType types : TypeDT) {
                                if (types.getFilteritem().equalsIgnoreCase(Act.getEAC_Date())) {
                                    isDate = true;
                                    break loop;
                                }
                            }
                        }

                        boolean isType = true;
                        if (TypeTY.size() > 0) {
                            isType = false;
                            loop:
                            for (FilterType types : TypeTY) {
                                if (types.getFilteritem().equalsIgnoreCase(Act.getECT_ActivityTypeName())) {
                                    isType = true;
                                    break loop;
                                }
                            }
                        }

                        boolean isTrack = true;
                        if (TypeTR.size() > 0) {
                            isTrack = false;
                            loop:
                            for (FilterType types : TypeTR) {
                                if (Act.getTrackList() != null && Act.getTrackList().size() > 0) {
                                    for (ActivitiesModel.ActivitiesList.TrackList tr : Act.getTrackList()) {
                                        if (types.getFilteritem().equalsIgnoreCase(tr.getName()) && types.getFilterkey().equalsIgnoreCase(tr.getTrackKEY())) {
                                            isTrack = true;
                                            break loop;
                                        }
                                    }
                                } else {
                                    isTrack = false;
                                }
                            }
                        }

                        // Every listed activity's date goes into SetOf_AllDates even when the
                        // filters exclude the activity, so a SessionDateSet built from it covers
                        // every day, not only the filtered ones.
                        SetOf_AllDates.add(Act.getEAC_Date());
                        if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                            getHappeningNowSessions(SetOf_Date, SetOf_Date_time, SessionsList, Act);
                        } else {
                            if (isDate && isType && isTrack) {
                                SetOf_Date.add(Act.getEAC_Date());
                                prepareListData(SetOf_Date, SetOf_Date_time, SessionsList, Act);
                            }
                        }
                    }
                }
            }
        }

        //getting all distenct date and sorting them
        LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();
        // Entries of SetOf_Date_time have the form start=end=date, as added by prepareListData.
        ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(SetOf_Date_time);
        ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);
        // Dates are sorted as strings, which sets the order of the date groups.
        Collections.sort(SetOf_DateList);

        // Only a build that finds SessionDateSet empty sets it. Later builds leave the strip's
        // days alone, so filtering never shrinks the strip.
        if (SessionDateSet.size() == 0) {
            ArrayList<String> AllSessionDate = new ArrayList<String>(SetOf_AllDates);
            Collections.sort(AllSessionDate);
            SessionDateSet = AllSessionDate;
        }

        //sorting activity time with the distenct date
        Collections.sort(SessionsList);

        // For each date, every time triple containing that date text has its start and end joined
        // by a space, so 9:00 AM=10:00 AM=D gives 9:00 AM 10:00 AM. sortTime then orders these by
        // start and end minute.
        for (String value : SetOf_DateList) {
            ArrayList<String> Times = new ArrayList<String>();
            for (String date : SetOf_Date_time_List) {
                if (date.contains(value.toString())) {
                    String[] str = date.split("=");
                    Times.add(str[0].trim() + " " + str[1].trim());
                }
            }
            ArrayList<String> Times2 = sortTime(Times);


            Hash_dates_Times.put(value, Times2);

        }

        // Upcoming mode: the date string is the header and sessions follow, time by time. A
        // session matches when its start, a space and its end equal the time text and its date is
        // equal.
        if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
            for (String hashkey : Hash_dates_Times.keySet()) {
                ArrayList<String> TempList = new ArrayList();
                TempList = Hash_dates_Times.get(hashkey);
                SessionListObject.add(hashkey);
                for (String Times : TempList) {
                    for (ActivitiesClass Ac : SessionsList) {
                        String Start_End_Time = Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime();
                        if (Start_End_Time.equals(Times) && (Ac.getEAC_Date().equals(hashkey))) {
                            SessionListObject.add(Ac);
                        }
                    }
                }
            }
        } else {

            for (String hashkey : Hash_dates_Times.keySet()) {
                ArrayList<String> TempList = new ArrayList();
                TempList = Hash_dates_Times.get(hashkey);

                // Session mode turns each time text into a header with a dash. Four tokens give
                // 9:00 AM - 10:00 AM, three give 9:00 AM - 10:00, two keep 9:00 AM, and one keeps
                // that token. A text starting with a space, from an empty start, is kept as it is.
                for (String Times : TempList) {
                    String[] dateStr = Times.split(" ");
                    String tt = "";
                    if (dateStr[0].equals(""))
                        tt = Times;
                    else if (dateStr.length == 1)
                        tt = dateStr[0];
                    else if (dateStr.length == 2) {
                        tt = dateStr[0] + " " + dateStr[1];
                    } else if (dateStr.length == 3) {
                        tt = dateStr[0] + " " + dateStr[1] + " - " + dateStr[2];
                    } else {
                        tt = dateStr[0] + " " + dateStr[1] + " - " + dateStr[2] + " " + dateStr[3];
                    }
                    // The header is added even when no session matches the time text exactly, in
                    // which case it has no rows under it.
                    SessionListObject.add(tt);
                    for (ActivitiesClass Ac : SessionsList) {
                        String Start_End_Time = Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime();
                        if (Start_End_Time.equals(Times) && (Ac.getEAC_Date().equals(hashkey))) {
                            SessionListObject.add(Ac);
                        }
                    }
                }
            }
        }
    }


    /**
     * Converts one activity into an ActivitiesClass row and appends it to sessionsList. It also
     * records the activity's start=end=date triple in setOf_Date_time and its tracks in tacklist.
     * The row's favorite flag comes from Activity_Favorite: true only when a row exists for this
     * activity and event and its Activity_Is_Deleted_ is "0". A query error also gives false.
     */
    private void prepareListData(Set<String> setOf_Date, Set<String> setOf_Date_time, ArrayList<ActivitiesClass> sessionsList, ActivitiesModel.ActivitiesList Act) {

        ActivitiesClass Ac = new ActivitiesClass();
        Ac.setEAC_ActivityName(Act.getEAC_ActivityName());
        try {
            // Room names accepted by NetworkCheck.nullCheck are joined with ", ", so rooms A and B
            // give "A, B". Without a room list, the activity's own room name is used, or an empty
            // string.
            if (Act.getRoomList() != null) {
                String boothname = "";
                for (ActivitiesModel.ActivitiesList.ActivityRooms room : Act.getRoomList()) {
                    if (NetworkCheck.nullCheck(room.getName())) {
                        if (boothname.length() > 0) {
                            boothname = boothname + ", " + room.getName();
                        } else {
                            boothname = boothname + room.getName();
                        }
                    }
                }
                Ac.setELR_Name(boothname);
            } else {
                if (NetworkCheck.nullCheck(Act.getELR_Name()))
                    Ac.setELR_Name(Act.getELR_Name());
                else
                    Ac.setELR_Name("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NetworkCheck.nullCheck(Act.getEPR_FirstName())) {
            Ac.setPresenterlistString(Act.getEPR_FirstName());
        } else {
            Ac.setPresenterlistString("");
        }
        // UTC start and end become empty strings when NetworkCheck.nullCheck rejects them, so
        // later readers get a string, not the rejected value.
        if (NetworkCheck.nullCheck(Act.getStartDateTimeUTC()))
            Ac.setStartDateTimeUTC(Act.getStartDateTimeUTC());
        else Ac.setStartDateTimeUTC("");
        if (NetworkCheck.nullCheck(Act.getEndDateTimeUTC()))
            Ac.setEndDateTimeUTC(Act.getEndDateTimeUTC());
        else Ac.setEndDateTimeUTC("");

        try {
            Cursor Check = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{Act.getEAC_EventActivityKEY(), EventKey},
                    null, null, null);

            if (Check.getCount() > 0) {
                Check.moveToFirst();
                if (Check.getString(1).equalsIgnoreCase("0")) {
                    Ac.setAddedToMySchedule(true);
                } else {
                    Ac.setAddedToMySchedule(false);
                }
            } else {
                Ac.setAddedToMySchedule(false);
            }
            Check.close();
        } catch (Exception e) {
            Ac.setAddedToMySchedule(false);
        }

        Ac.setEAC_Date(Act.getEAC_Date());
        Ac.setEAC_EventActivityKEY(Act.getEAC_EventActivityKEY());
        Ac.setEAC_EndTime(Act.getEAC_EndTime());
        Ac.setEAC_StartTime(Act.getEAC_StartTime());
        Ac.setKeyWords(Act.getKeywords());

        // Image flags are copied only when activity settings exist; otherwise the row keeps its
        // defaults.
        if (ActModel.getActivitySetting() != null) {
            Ac.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
            Ac.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
        }

        Ac.setEAC_Imagepath(Act.getEAC_Image());
        // getSessionsList later groups and sorts by this triple. Since it is a set, there is one
        // entry per distinct start, end and date.
        setOf_Date_time.add(Act.getEAC_StartTime() + "=" + Act.getEAC_EndTime() + "=" + Act.getEAC_Date());

        if (Act.getTrackList() != null) {
            int k = 0;
            // A track is added only when no track with the same name is already in tacklist. A
            // name match skips only that track, so later tracks of this activity are still
            // checked.
            loop:
            for (ActivitiesModel.ActivitiesList.TrackList tr : Act.getTrackList()) {
                for (ActivitiesModel.ActivitiesList.TrackList t : tacklist) {
                    if (t.getName().equalsIgnoreCase(tr.getName())) {
                        continue loop;
                    }
                }
                if (k == 0)
                    tacklist.add(tr);
            }

            // Two or more tracks mark the row multitrack, exactly one gives it that track's color
            // code, and none leaves both unset.
            if (Act.getTrackList().size() > 1)
                Ac.setMultitrack(true);
            else if (Act.getTrackList().size() > 0)
                Ac.setColorCode(Act.getTrackList().get(0).getColorCode());
        }
        sessionsList.add(Ac);
    }


    /**
     * Orders time-range texts of the form start AM/PM end AM/PM, as built in getSessionsList, by
     * start minute and then by end minute, and returns the texts in that order. Grouping works as
     * in the ActivitiesClass overload: each start minute is emitted once, with every text sharing
     * it. Any exception, such as a text with no space, is printed and an empty list is returned,
     * so that date shows no sessions.
     */
    public ArrayList<String> sortTime(ArrayList<String> list) {
        try {
            ArrayList<ListValue> list2 = new ArrayList<ListValue>();
            for (int i = 0; i < list.size(); i++) {
                //.........................1st time calculation........

                int th1 = 0;
                int tm1 = 0;

                try {
                    th1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[0]);
                    System.out.println("th1.............." + th1);
                } catch (Exception e) {
                }
                try {
                    tm1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[1]);
                } catch (Exception e) {
                }
                System.out.println("tm1.............." + tm1);
                String ampm1 = list.get(i).split(" ")[1];
                System.out.println("ampm1.............." + ampm1);
                // PM adds 12 unless the hour is 12. So 1:30 PM becomes 810 minutes and 12:15 PM
                // stays 735.
                if (ampm1.toLowerCase().contains("pm")) {
                    if (th1 == 12) {

                    } else
                        th1 = th1 + 12;
                }
                // Example: 9:00 AM 10:00 AM gives 540 here and 600 for the end.
                int timeFrom = th1 * 60 + tm1;
                System.out.println("timeFrom................" + timeFrom);

                //.........................2nd time calculation........

                int th2 = 0;
                try {
                    // The end hour is read only when the string has an end time; else th2 stays 0.
                    if (list.get(i).split(" ").length >= 3) {
                        th2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[0]);
                    }
                } catch (Exception e) {
                    Log.i("Rxception", e.getMessage());
                }
                System.out.println("th2.............." + th2);
                int tm2 = 0;
                try {
                    tm2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[1]);
                } catch (Exception e) {

                }
                System.out.println("tm2.............." + tm2);
                String ampm2 = null;
                try {
                    ampm2 = list.get(i).split(" ")[3];
                } catch (Exception e) {
                }
                System.out.println("ampm2.............." + ampm2);
                if (ampm2 != null) {
                    if (ampm2.toLowerCase().contains("pm")) {
                        if (th2 == 12) {

                        } else
                            th2 = th2 + 12;
                    }
                }
                int timeTo = th2 * 60 + tm2;
                System.out.println("timeTo................" + timeTo);
                ListValue lval = new ListValue();
                lval.fromTime = timeFrom;
                lval.originalTime = list.get(i);
                lval.toTime = timeTo;
                lval.flag = 1;
                list2.add(lval);
            }
            // All flags are 1, so this sorts by start minute and keeps the input order for equal
            // starts.
            Collections.sort(list2);

            ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
            ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
            // Same emit-once-per-start grouping as the other overload; each group ends ordered by
            // end minute.
            for (int i = 0; i < list2.size(); i++) {
                boolean result = false;
                if (chkArrayList.size() > 0) {
                    result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
                }
                if (chkArrayList.size() == 0 || result) {
                    int count = 0;
                    ArrayList<ListValue> toComp = new ArrayList<ListValue>();
                    for (int j = 0; j < list2.size(); j++) {
                        System.out.println("time from..after.." + list2.get(i).originalTime);
                        if ((i != j) && (list2.get(i).fromTime == list2.get(j).fromTime)) {
                            ListValue l = new ListValue();
                            l = list2.get(j);
                            l.flag = 2;
                            toComp.add(l);
                            count++;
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

                    if (count == 0) {
                        finalBack.add(list2.get(i));
                        chkArrayList.add(list2.get(i).fromTime);
                    } else {

                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else before...." + toComp.get(m).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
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

            // The texts are returned unchanged; only their order comes from the minutes.
            ArrayList<String> sortedTImeArray = new ArrayList<String>();
            for (int i = 0; i < finalBack.size(); i++) {

                System.out.println("time from...." + finalBack.get(i).fromTime);

                sortedTImeArray.add(finalBack.get(i).originalTime);
            }
            return sortedTImeArray;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<String>();
    }

    /**
     * Adds the enabled tabs in the fixed order Upcoming, Session, Agenda, My Schedule, and picks
     * the starting tab and lists. On a first view (lastCurrentpos 0) with upcoming sessions, it
     * starts on Upcoming. Otherwise, when sessions are shown, mCurrentTab becomes the Session
     * index or the saved lastCurrentpos. Agenda is added only when Info.json has agendas, and it
     * becomes CurrentTag when no Session tab is added. These list builds also fill SessionDateSet.
     */
    private void setupTabs() {
        tabs.setup();
        mCurrentTab = 0;

        // With mCurrentTab 0 and Upcoming shown, this builds the Upcoming-mode list, whose size
        // decides whether to start there.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayUpcoming() && ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
            getSessionsList();
        }

        if (lastCurrentpos == 0 && SessionListObject.size() > 0) {
            mCurrentTab = 0;
            CurrentTag = "Upcoming";
        } else if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity() && ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
            // Session is index 1 behind Upcoming, or 0 without it; a saved index from an earlier
            // view overrides both. CurrentTag keeps its Session default here.
            mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;
            if (lastCurrentpos != 0)
                mCurrentTab = lastCurrentpos;
            getSessionsList();
        }

        boolean isSessionVisible = false;
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayUpcoming())
            tabs.addTab(newTab("Upcoming", NetworkCheck.nullCheck(setting.getSetting().getUpcomingLabel()) ? setting.getSetting().getUpcomingLabel() : "Upcoming", R.id.tab1));

        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity() && ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
            isSessionVisible = true;
            tabs.addTab(newTab("Session", NetworkCheck.nullCheck(setting.getSetting().getActivityLabel()) ? setting.getSetting().getActivityLabel() : "All Sessions", R.id.tab2));
        }

        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayAgenda()) {

            // Info.json is read here only to decide whether the Agenda tab has content;
            // getAgendasList reads it again.
            File infofile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Info.json");

            //deserializing info json file
            GsonBuilder builder = new GsonBuilder();
            Gson g = builder.create();
            EventInfo infos = null;
            try {
                infos = g.fromJson(new FileReader(infofile), EventInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


            // getAgendasList runs now so that agenda dates join SessionDateSet before the date
            // strip is built, even if the Agenda tab is never opened.
            if (infos != null && infos.getAgendaListObject().getAG() != null && infos.getAgendaListObject().getAG().size() > 0) {
                getAgendasList();
                if (!isSessionVisible)
                    CurrentTag = "Agenda";
                tabs.addTab(newTab("Agenda", NetworkCheck.nullCheck(setting.getSetting().getAgendaLabel()) ? setting.getSetting().getAgendaLabel() : "At a Glance", R.id.tab3));
            }
        }
        // My Schedule is added whenever the settings enable it, whether or not anything is saved.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayMySchedule())
            tabs.addTab(newTab("Schedules", NetworkCheck.nullCheck(setting.getSetting().getMyScheduleLabel()) ? setting.getSetting().getMyScheduleLabel() : "My Schedule", R.id.tab4));

    }

    /**
     * Creates a TabSpec whose tag is the key used by onTabChanged and loadTabByPosition. Its
     * indicator is a custom view with labelId as text, and its content is an existing view id in
     * the layout.
     */
    private TabHost.TabSpec newTab(String tag, String labelId, int tabContentId) {
        TabHost.TabSpec tabSpec = tabs.newTabSpec(tag);
        tabSpec.setIndicator(makeTabIndicator(labelId));
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    /**
     * Inflates the tab's label view with no parent and styles it as inactive; setupTabSelector
     * later styles the current tab as active.
     */
    private View makeTabIndicator(String text) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);
        TextView tv = view.findViewById(R.id.tabsText);
        tv.setTextSize(12f);
        tv.setText(text);
        setUpInActivetab(tv, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Closes the connection opened in onCreateView. Clearing flagUserComeFrom makes the next
     * newInstance store no map key unless the flag is set again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        connect.close();
        db.close();
        ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
    }


    /**
     * Runs after onCreateView, so the tabs, setting and lists exist. setRetainInstance(true) keeps
     * this instance across configuration changes, together with lastCurrentpos, lastPos and the
     * filters. The listener is registered only now, after setupTabs, so adding tabs did not call
     * onTabChanged.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        try {
            tabs.setOnTabChangedListener(this);
            // TabHost calls the listener only when the index changes. Index 0 is already current
            // after the first addTab, so selecting it brings no callback, and the Upcoming
            // fragment is replaced directly below.
            tabs.setCurrentTab(mCurrentTab);
            if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                if (recycler_date != null) {
                    // With Upcoming shown, this always sets isTabClick false, locking the date
                    // strip on the Upcoming tab.
                    if (setting.getSetting().isDisplayUpcoming())
                        isTabClick = false;
                    else
                        isTabClick = true;
                    recycler_date.setClickable(false);
                    recycler_date.setEnabled(false);
                }
                if (SessionListObject.size() > 0) {
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                } else {
                    SessionListObject.clear();
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
            } else {
                // Any other starting tab unlocks the date strip.
                if (recycler_date != null) {
                    isTabClick = true;
                    recycler_date.setClickable(true);
                    recycler_date.setEnabled(true);
                }
            }
            setupTabSelector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles the tabs, records the new tag, rebuilds that tab's list and swaps its fragment,
     * resetting positions held by the activity along the way. Upcoming with sessions also resets
     * SelectedPos to 0, so the strip selects today's date again.
     */
    @Override
    public void onTabChanged(String tabId) {
        setupTabSelector();
        mainFragmentActivity.setClickedPos(0);
        CurrentTag = tabId;
        switch (tabId) {
            case "Upcoming":
                mainFragmentActivity.setAgendaclickedPos(0);
                mainFragmentActivity.setReturnPos(0);
                mCurrentTab = 0;
                getSessionsList();
                if (SessionListObject.size() > 0) {
                    SelectedPos = 0;
                    setDateHeaderForCurrentDatePosition();
                    updateTab(tabId, R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                } else {
                    SessionListObject.clear();
                    updateTab(tabId, R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
                break;
            case "Session":
                mainFragmentActivity.setAgendaclickedPos(0);
                // Same index rule as loadTabByPosition, so the Session tab never builds the
                // Upcoming-mode list.
                mCurrentTab = !setting.getSetting().isDisplayUpcoming() ? 0 : 1;
                getSessionsList();
                updateTab(tabId, R.id.tab2, MySchduleSessionFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                break;
            case "Agenda":
                mCurrentTab = SessionListObject.size() > 0 ? 2 : 1;
                mainFragmentActivity.setReturnPos(0);
                getAgendasList();
                updateTab(tabId, R.id.tab3, MyScheduleAgendaFragment.newInstance(EventKey, DataFilterKey, AgendaListObject));
                break;
            case "Schedules":
                mainFragmentActivity.setReturnPos(0);
                mainFragmentActivity.setAgendaclickedPos(0);
                if (lastCurrentpos != 0)
                    mCurrentTab = lastCurrentpos;
                else
                    mCurrentTab = 3;

                getMyScheduleList();
                updateTab(tabId, R.id.tab4, MyScheduleFavoritedFragment.newInstance(EventKey, DataFilterKey, SessionListObject));
                break;
        }
    }

    /**
     * Tab index saved in onDestroyView. 0 means no view was destroyed yet, or the user was on the
     * first tab; setupTabs and the Schedules case treat it as unset.
     */
    int lastCurrentpos = 0;

    /**
     * Saves what a recreated view needs: the current tab index, the last visible rows of the
     * agenda and session lists (handed to the activity), and the date strip's position. The list
     * fragments' static RecyclerViews are checked for null before use. The sponsor banner is made
     * visible again for the screen that follows.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.tabs != null)
            lastCurrentpos = tabs.getCurrentTab();

        try {
            if (MyScheduleAgendaFragment.recycler_view_agendas != null) {
                MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(((LinearLayoutManager) MyScheduleAgendaFragment.recycler_view_agendas.getLayoutManager()).findLastVisibleItemPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sponsor_banner != null) {
            sponsor_banner.setVisibility(View.VISIBLE);
        }

        if (MySchduleSessionFragment.recycler_view_sessions != null) {
            MainFragmentsContainerActivity.mActivity.setReturnPos(((LinearLayoutManager) MySchduleSessionFragment.recycler_view_sessions.getLayoutManager()).findLastVisibleItemPosition());
        }
        if (layoutManager != null)
            lastPos = layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Styles every tab as inactive, then the current one as active. An error, such as a missing
     * tab view, is printed and can leave the styling partly applied.
     */
    private void setupTabSelector() {
        try {
            for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
                setUpInActivetab((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText), tabs.getTabWidget().getChildTabViewAt(i));
            }
            setUpActivetab((TextView) tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()).findViewById(R.id.tabsText), tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * White text on a #bbbbbb rectangle. setBackground is used from API 16 and
     * setBackgroundDrawable below it.
     */
    public void setUpActivetab(TextView text, View view) {
        text.setTextColor(Color.parseColor("#ffffff"));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackground(getActiveTabRectangle());
        } else {
            view.setBackgroundDrawable(getActiveTabRectangle());
        }
    }

    /**
     * Grey #919191 text on a white rectangle, with the same API split.
     */
    public void setUpInActivetab(TextView text, View view) {
        text.setTextColor(Color.parseColor("#919191"));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackground(getInActiveTabRectangle());
        } else {
            view.setBackgroundDrawable(getInActiveTabRectangle());
        }
    }


    /**
     * Sets whether the date strip reacts before swapping the fragment. Upcoming and My Schedule
     * disable it, with isTabClick false when Upcoming is shown; other tabs enable it. The fragment
     * replaces whatever is in placeholder, under tabId as its tag.
     */
    private void updateTab(String tabId, int placeholder, Fragment frag) {

        if (tabId.equalsIgnoreCase("Upcoming") || tabId.equalsIgnoreCase("Schedules")) {
            if (recycler_date != null) {
                if (setting.getSetting().isDisplayUpcoming())
                    isTabClick = false;
                else
                    isTabClick = true;

                recycler_date.setClickable(false);
                recycler_date.setEnabled(false);
            }
        } else {
            if (recycler_date != null) {
                isTabClick = true;
                recycler_date.setClickable(true);
                recycler_date.setEnabled(true);
            }

        }
        // commitAllowingStateLoss does not throw when called after the state is saved, but such a
        // change can be lost when the state is restored.
        fm.beginTransaction().replace(placeholder, frag, tabId).commitAllowingStateLoss();
    }

    /**
     * Two equal stops make a flat white rectangle; a colour parse failure returns null.
     */
    public GradientDrawable getInActiveTabRectangle() {
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{
                            Color.parseColor("#ffffff")
                            , Color.parseColor("#ffffff")}
            );

            drawable.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Flat #bbbbbb rectangle used behind the selected tab's label.
     */
    public GradientDrawable getActiveTabRectangle() {
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{
                            Color.parseColor("#bbbbbb")
                            , Color.parseColor("#bbbbbb")}
            );

            drawable.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }

}
