/*
 * Shows a fragment whose ViewPager has one tab per abstract date; each tab lists that date's
 * abstracts, offers a search box and opens an abstract's profile on tap. onCreateView starts
 * LoadAbstractAsyncTask. Its background step runs prepareAbstractData, which groups the event's
 * abstracts by date, keeping only those matching the DataFilterKey argument when one is given. For
 * each date, createAbstractListByDate appends a time-ordered list to AbstratList and a formatted
 * title to TabName, so index n of both lists describes tab n. The post-execute step styles the tab
 * strip and installs SectionsPagerAdapter, whose pages read those two lists by position. sortTime,
 * avoidRepeat and ListValue order the time strings, and onPause keeps the current tab for the next
 * adapter setup.
 */
package com.raldavan.moduleabstract;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Shows the abstracts grouped into one tab per date.
 */
public class AbstractDateByTabActivity extends BaseFragment {
    /**
     * Event key from ApplicationClass, set in onCreateView and used to fetch both the abstract
     * data and the theme.
     */
    private String Eventkey = null;
    /**
     * Distinct raw date strings. Being a TreeSet, it iterates in string order, and that order
     * fixes the tab order. As a field, it keeps its entries across calls of prepareAbstractData.
     */
    private Set<String> UniqeAgendaDates = new TreeSet<String>();

    /**
     * Tab index stored by onPause and reselected when the adapter is installed after loading.
     */
    private int selectedTabPosition = 0;

    /**
     * Tab titles, parallel to AbstratList: createAbstractListByDate adds to both in one call, so
     * title n belongs to list n. Recreated in each onCreateView.
     */
    private ArrayList<String> TabName = null;
    /**
     * Per-date abstract lists in tab order; each page and its search filter index this by the
     * page's pos.
     */
    ArrayList<ArrayList<AbstractsModelList.AbstractsList>> AbstratList = new ArrayList<ArrayList<AbstractsModelList.AbstractsList>>();
    SectionsPagerAdapter mSectionsPagerAdapter = null;

    /**
     * A page scrolls its list to this row only when the value is non-zero.
     */
    int positiontoscroll = 0;
    Theme thm = null;

    View abstractDateByTabActivityView;
    ViewPager mViewPager = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    Fragment fragment;
    int i = 0;
    String headerLabel;
    String DataFilterKey = null;
    /**
     * Makes touches on a non-EditText view hide the soft keyboard. Returning false leaves the
     * touch unconsumed, so the view, here the ViewPager, still handles swipes.
     */
    private void onTapOutsideBehaviour(View view) {
        try{
            if(!(view instanceof EditText)){
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }

                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the support Fragment's private child-manager field by reflection, so the next
     * getChildFragmentManager call, as in SectionsPagerAdapter, builds a new manager instead of
     * reusing the detached one. If the field is absent under that name, detaching throws a
     * RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try{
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
     * Hides the keyboard for the focused view. With nothing focused, getCurrentFocus returns null;
     * the resulting exception is caught and printed.
     */
    public void hideKeybord(){
        try{
            InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved pages are not restored here; they are bound to this fragment and the adapter
        // rebuilds them through getItem.
        super.onCreate(null);
    }

    /**
     * Reads the event key and the "Name" and "DataFilterKey" arguments, styles the page, then
     * returns the view at once while the abstracts load; the pager is only wired after loading
     * ends.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        abstractDateByTabActivityView= inflater.inflate(R.layout.activitytabs,
                null);
        fragment=this;
        Eventkey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());

        headerLabel = getArguments().getString("Name");
        DataFilterKey = getArguments().getString("DataFilterKey");

        thm = Theme.getInstance(getActivity(), Eventkey);
        LinearLayout inner_content = (LinearLayout)abstractDateByTabActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        mainFragmentActivity.setHeaderLabel(headerLabel);

        // Reset before the background load fills it, since getCount and getPageTitle read it.
        TabName = new ArrayList<String>();
        // The background callback builds the lists; the post-execute callback, run after it, is
        // the only place the pager gets its adapter.
        new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {
            @Override
            public void loadOnPostExecute(){
                mViewPager = (ViewPager)abstractDateByTabActivityView.findViewById(R.id.pager);

                onTapOutsideBehaviour(mViewPager);

                PagerTabStrip strip = (PagerTabStrip) abstractDateByTabActivityView.findViewById(R.id.pager_title_strip);
                strip.setDrawFullUnderline(false);
                strip.setTabIndicatorColor(thm.getHeaderBackColor());
                strip.setBackgroundColor(Color.WHITE);
                strip.setNonPrimaryAlpha(.5f);
                strip.setTextSpacing(20);
                strip.setTextColor(thm.getHeaderBackColor());
                strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        // On a tab change, clears the first search box found in this fragment's
                        // view and relayouts the first list found. Any failure, such as a missing
                        // view, is silently ignored.
                        try {
                            EditText Search = (EditText) abstractDateByTabActivityView.findViewById(R.id.searchbox);
                            Search.setText("");
                            ListView favListView = (ListView)abstractDateByTabActivityView.findViewById(R.id.favListView);
                            favListView.requestLayout();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
                // With no dates, no adapter is set and the pager stays empty; otherwise the tab
                // remembered by onPause is reselected.
                if (TabName.size() >=1) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mViewPager.setCurrentItem(selectedTabPosition);
                }
            }

            @Override
            public void loadAuthorProfile() {

            }
            @Override
            public void loadDoInBackground() {
                prepareAbstractData();
            }
        }).execute();
        return abstractDateByTabActivityView;
    }

    /**
     * Remembers the visible tab so the next adapter setup can restore it.
     */
    public void onPause() {
        super.onPause();
        if (mViewPager != null) {
            selectedTabPosition = mViewPager.getCurrentItem();
        }
    }

    /**
     * Groups the abstracts by date and builds one list and tab title per date.
     */
    private void prepareAbstractData() {

        // Data comes from AbstractModuleSingleton for this activity and event; a null result
        // builds no tabs.
        AbstractModuleSingleton AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        try {
            // With a filter key, only abstracts whose key matches it, ignoring case, count. The
            // same test is used when collecting dates and when filling each date's list, so every
            // collected date gets at least its own abstracts.
            if(DataFilterKey != null) {
                if (AbstractObject != null) {
                    for (AbstractsModelList.AbstractsList AbsModel : AbstractObject.getAbstractsModelList()) {
                        if (NetworkCheck.nullCheck(AbsModel.getDataFilterKey()) && AbsModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            if (NetworkCheck.nullCheck(AbsModel.getDate())) {
                                UniqeAgendaDates.add(AbsModel.getDate());
                            }
                        }
                    }

                    // For each date in sorted order, gathers every matching abstract with exactly
                    // that date string and passes the list to createAbstractListByDate, which adds
                    // the tab.
                    Iterator iter = UniqeAgendaDates.iterator();
                    while (iter.hasNext()) {
                        String AbstractDate = (String) iter.next();
                        ArrayList<AbstractsModelList.AbstractsList> AbsList = new ArrayList<AbstractsModelList.AbstractsList>();

                        for (AbstractsModelList.AbstractsList AbsModel : AbstractObject.getAbstractsModelList()) {
                            if (NetworkCheck.nullCheck(AbsModel.getDataFilterKey()) && AbsModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                if (AbstractDate.equals(AbsModel.getDate())) {
                                    AbsList.add(AbsModel);
                                }
                            }
                        }
                        createAbstractListByDate(AbstractDate, AbsList);
                    }
                }
            }else{
                // Without a filter key, every abstract whose date passes NetworkCheck.nullCheck
                // contributes a date and is listed under it.
                if (AbstractObject != null) {
                    for (AbstractsModelList.AbstractsList AbsModel : AbstractObject.getAbstractsModelList()) {
                        if (NetworkCheck.nullCheck(AbsModel.getDate())) {
                            UniqeAgendaDates.add(AbsModel.getDate());
                        }
                    }

                    Iterator iter = UniqeAgendaDates.iterator();
                    while (iter.hasNext()) {
                        String AbstractDate = (String) iter.next();
                        ArrayList<AbstractsModelList.AbstractsList> AbsList = new ArrayList<AbstractsModelList.AbstractsList>();

                        for (AbstractsModelList.AbstractsList AbsModel : AbstractObject.getAbstractsModelList()) {
                            if (AbstractDate.equals(AbsModel.getDate())) {
                                AbsList.add(AbsModel);
                            }
                        }

                        createAbstractListByDate(AbstractDate, AbsList);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example from sortTime or from parsing a date, stops the remaining
            // dates; tabs already built are kept.
            e.printStackTrace();
        }

    }

    /**
     * Orders one date's abstracts and appends them with the tab title. Abstracts with neither a
     * start nor an end time come first, in the order Collections.sort leaves them by
     * AbstractsList's own ordering. The rest follow in the order sortTime gives their "start end"
     * strings.
     */
    private void createAbstractListByDate(String AbstractDate, ArrayList<AbstractsModelList.AbstractsList> AbsList) {

        Collections.sort(AbsList);
        ArrayList<String> Times = new ArrayList<String>();
        ArrayList<AbstractsModelList.AbstractsList> SortedAbsList = new ArrayList<AbstractsModelList.AbstractsList>();
        for (AbstractsModelList.AbstractsList al : AbsList) {
            if (TextUtils.isEmpty(al.getStartTime()) && TextUtils.isEmpty(al.getEndTime())) {
                SortedAbsList.add(al);
            } else {
                Times.add(al.getStartTime() + " " + al.getEndTime());
            }
        }
        ArrayList<String> Times2 = sortTime(Times);
        // Skips a time string already handled, ignoring case, so abstracts sharing the same times
        // are added once rather than once per copy in Times2. Example: two abstracts at "9:00 AM
        // 10:00 AM" put that string in Times2 twice; the first pass adds both abstracts and the
        // second copy is skipped.
        Set<String> matchedTimes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (String startEndTime : Times2) {
            if (!matchedTimes.add(startEndTime)) {
                continue;
            }
            for (AbstractsModelList.AbstractsList al : AbsList) {
                String t = al.getStartTime() + " " + al.getEndTime();
                if (t.equalsIgnoreCase(startEndTime)) {
                    SortedAbsList.add(al);
                }
            }
        }
        AbstratList.add(SortedAbsList);
        int dtIdx2;
        int dtIdx1;

        // dtIdx1 locates the "(" that precedes the millisecond digits.
        if (AbstractDate.indexOf("(-") == -1) {
            dtIdx1 = AbstractDate.indexOf("(");
        } else {
            dtIdx1 = AbstractDate.indexOf("(-");
            dtIdx1++;
        }

        if (AbstractDate.indexOf("(-") == -1) {
            dtIdx1 = AbstractDate.indexOf("(");
        } else {
            dtIdx1 = AbstractDate.indexOf("(-");
            dtIdx1++;
            AbstractDate = AbstractDate.substring(dtIdx1 + 1);
        }

        String Sdate;
        String Date_of_head;

        // The date holds milliseconds between "(" and the offset sign; format it as the tab title.
        if (AbstractDate.contains("-")) {
            // A "-", normally the offset sign, ends the digits; otherwise the "+" does. Example:
            // in "/Date(123+0000)/" the "(" is at 5 and the "+" at 9, so substring(6, 9) gives
            // "123".
            dtIdx2 = AbstractDate.lastIndexOf("-");
            Date_of_head = AbstractDate.substring(dtIdx1 + 1, dtIdx2);
            // Text other than digits throws NumberFormatException here; the caller's catch then
            // stops further dates.
            long millisecond = Long.valueOf(Date_of_head);
            // Formats in UTC with US names as weekday, month name and two-digit day, so the title
            // does not shift with the device's time zone.
            SimpleDateFormat DateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Sdate = DateFormat.format(new Date(millisecond));
        } else {
            dtIdx2 = AbstractDate.lastIndexOf("+");

            Date_of_head = AbstractDate.substring(dtIdx1 + 1, dtIdx2);

            long millisecond = Long.valueOf(Date_of_head);
            SimpleDateFormat DateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Sdate = DateFormat.format(new Date(millisecond));
        }
        // Added after this date's list, keeping TabName and AbstratList index-aligned.
        TabName.add(Sdate);

    }

    /**
     * Orders "start end" time strings by start time; entries sharing a start time are kept together.
     */
    public ArrayList<String> sortTime(ArrayList<String> list) {
        // Each string is parsed into start and end minutes after midnight and wrapped in a
        // ListValue with flag 1; the values are then sorted by start and grouped.
        ArrayList<ListValue> list2 = new ArrayList<ListValue>();

        for (int i = 0; i < list.size(); i++) {
            int th1 = 0, tm1 = 0, th2 = 0, tm2 = 0;

            try {
                // Hour and minute of the first token; a part that fails to parse falls back to 0.
                th1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e) {
                th1 = 0;
            }

            try {
                tm1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception e) {
                tm1 = 0;
            }
            System.out.println("tm1.............." + tm1);
            // The second token is the start's AM/PM marker. A string with a single token, such as
            // "9:30 " once split, throws here, and sortTime does not catch it.
            String ampm1 = list.get(i).split(" ")[1];
            System.out.println("ampm1.............." + ampm1);

            // PM adds 12 hours except for 12 PM. Example: "1:30 PM 2:00 PM" gives th1 13, so
            // timeFrom is 13*60+30 = 810.
            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 == 12) {
                    th1 = th1;
                } else {
                    th1 = th1 + 12;
                }
            }

            int timeFrom = th1 * 60 + tm1;
            System.out.println("timeFrom................" + timeFrom);

            // The third token is the end time. When it is missing, th2 stays 0 and tm2's parse
            // fails to 0, so timeTo is 0.
            try {
                if (list.get(i).split(" ").length >= 3)
                    th2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[0]);
            } catch (Exception e) {
                Log.i("Rxception", e.getMessage());
            }

            System.out.println("th2.............." + th2);

            try {
                tm2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[1]);
            } catch (Exception e) {
                tm2 = 0;
            }

            System.out.println("tm2.............." + tm2);
            String ampm2 = null;
            try {
                ampm2 = list.get(i).split(" ")[3];
            } catch (Exception e) {
                ampm2 = null;
            }

            System.out.println("ampm2.............." + ampm2);

            // The fourth token is the end's marker, using the same PM rule as the start.
            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 == 12) {
                        th2 = th2;
                    } else {
                        th2 = th2 + 12;
                    }
                }
            }

            int timeTo = th2 * 60 + tm2;
            System.out.println("timeTo................" + timeTo);

            ListValue lval = new ListValue();
            lval.fromTime = timeFrom;
            lval.originalTime = list.get(i);
            lval.toTime = timeTo;
            // Flag 1 makes compareTo compare start minutes, so the sort below orders by fromTime.
            lval.flag = 1;
            list2.add(lval);
        }
        Collections.sort(list2);

        ArrayList<ListValue> finalBack = new ArrayList<ListValue>();

        // Start minutes already emitted. A later entry with an emitted start is skipped, because
        // its whole group was added with the first entry that had that start.
        ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
        for (int i = 0; i < list2.size(); i++) {
            boolean result = false;

            if (chkArrayList.size() > 0)
                result = avoidRepeat(list2.get(i).fromTime, chkArrayList);

            if (chkArrayList.size() == 0 || result) {

                int count = 0;
                ArrayList<ListValue> toComp = new ArrayList<ListValue>();
                // Collects every other entry with the same start. Setting flag 2 on them, and
                // below on the current entry, switches their comparisons to end minutes.
                for (int j = 0; j < list2.size(); j++) {
                    System.out.println("time from..after.." + list2.get(i).originalTime);
                    if (i != j) {
                        if (list2.get(i).fromTime == list2.get(j).fromTime) {
                            ListValue l = new ListValue();

                            l = list2.get(j);
                            l.flag = 2;
                            toComp.add(l);

                            count = count + 1;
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

                // A start time no other entry shares passes through alone.
                if (count == 0) {
                    finalBack.add(list2.get(i));
                    chkArrayList.add(list2.get(i).fromTime);
                } else {

                    for (int m = 0; m < toComp.size(); m++) {
                        System.out.println("time from else before...." + toComp.get(m).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                    // All grouped entries now carry flag 2, so these sorts order by end minutes.
                    // Because the sort is stable, ties keep the reversed construction order.
                    // Example: two entries starting at 540 and ending at 660 and 600 come out as
                    // the 600 entry, then the 660 entry.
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

        // Only the source strings are returned. Full example: "1:00 PM 2:00 PM", "9:00 AM 11:00
        // AM", "9:00 AM 10:00 AM" come back as "9:00 AM 10:00 AM", "9:00 AM 11:00 AM", "1:00 PM
        // 2:00 PM".
        ArrayList<String> sortedTImeArray = new ArrayList<String>();
        for (int i = 0; i < finalBack.size(); i++) {
            System.out.println("time from...." + finalBack.get(i).fromTime);
            sortedTImeArray.add(finalBack.get(i).originalTime);
        }

        return sortedTImeArray;
    }

    /**
     * Returns true when a is not in selectedVal, found by a linear scan; an empty list gives true.
     */
    public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {

        boolean isNew = true;
        for (int k = 0; k < selectedVal.size(); k++) {
            if (a == selectedVal.get(k)) {
                isNew = false;
                break;
            }
        }

        return isNew;

    }

    /**
     * Pages are held by the outer fragment's child fragment manager, so they are nested inside it.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(Fragment fm) {
            super(fm.getChildFragmentManager());
        }

        /**
         * Returning null means the adapter saves no page states or fragment references.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Builds a fresh page for each position the pager requests; the position selects the list
         * in AbstratList.
         */
        @Override
        public Fragment getItem(int position) {
            return new MeBookmarkPage(AbstractDateByTabActivity.this, position);
        }

        @Override
        public int getCount() {
            // Page count and titles both follow TabName.
            return TabName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabName.get(position);
        }
    }

    /**
     * The page as the fragment manager lets it be added (a public static member class; it refuses
     * an inner one), bound to this fragment like MeBookmarkActivityFragment. Having no no-argument
     * constructor, it can't be re-created from saved state, which is why onCreate restores none.
     */
    public static class MeBookmarkPage extends MeBookmarkActivityFragment {
        public MeBookmarkPage(AbstractDateByTabActivity outer, int position) {
            // outer.super(...) is a qualified superclass constructor call: it makes outer the
            // enclosing instance of the inherited inner class, so pos indexes outer's lists.
            outer.super(position);
        }
    }

    /**
     * Inner, non-static page fragment that reads the outer fragment's lists by pos. pos is also
     * written to the saved state, though no page is re-created from it (see onCreate).
     */
    public class MeBookmarkActivityFragment extends Fragment {
        /**
         * Bundle key under which pos is saved.
         */
        String Key="0";
        int pos;

        public MeBookmarkActivityFragment(int position) {
            pos = position;
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A saved pos, when present, replaces the constructor's value.
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
        }
        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, pos);
        }
        /**
         * Shows list pos of AbstratList, then wires the clear button, row taps and the search box.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.abstract_activity_list, container, false);
            final ListView favListView = (ListView)rootView.findViewById(R.id.favListView);
            favListView.setAdapter(new AbstractListAdapter(getActivity(), AbstratList.get(pos)));
            if (positiontoscroll != 0) {
                favListView.setSelectionFromTop(positiontoscroll, 0);
            }
            final ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
            final EditText Search = (EditText) rootView.findViewById(R.id.searchbox);

            // Each page starts with an empty search box.
            Search.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text runs any attached search watcher with an empty query; the
                    // keyboard is then hidden.
                    Search.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);

                }
            });

            // Opens the profile of the tapped abstract
            favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v,
                                        int arg2, long arg3) {

                    // Reads the abstract's key from the hidden key TextView that the adapter fills
                    // in every row, and passes it as the "AbstractKey" argument. Errors, such as a
                    // row without that view, are swallowed.
                    try {
                            TextView AbstractKey = (TextView) v
                                    .findViewById(R.id.AttendiesrKeyTextView);
                            Fragment fragment = new AbstractProfileActivity();
                            Bundle extras = new Bundle();
                            extras.putString("AbstractKey",
                                    AbstractKey.getText().toString());
                            fragment.setArguments(extras);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);

                    } catch (Exception e) {
                    }
                }
            });

            // Both click and touch on the search box attach the filtering watcher. The touch
            // listener returns false, so the box still takes focus and shows the keyboard.
            Search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSearchTOEditTextActivity(Search, favListView, clearButtion);

                }
            });
            Search.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    addSearchTOEditTextActivity(Search, favListView, clearButtion);
                    return false;
                }
            });
            return rootView;
        }
        /**
         * Shows a short toast centred on screen.
         */
        public void showMessage(Context c, String msg) {
            Toast toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        /**
         * Attaches a watcher that filters this page's list as the query changes.
         */
        private void addSearchTOEditTextActivity(EditText searchActivity, final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
            searchActivity.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                    clearButtion.setVisibility(View.VISIBLE);
                    ArrayList<AbstractsModelList.AbstractsList> SearchResult = new ArrayList<AbstractsModelList.AbstractsList>();
                    SearchResult.clear();
                    // Matching is a case-insensitive substring search over the title, abstract
                    // code and program code, each checked only if it passes
                    // NetworkCheck.nullCheck; startsWith is covered by contains. Example: the
                    // query "AB" matches the title "Lab notes". Every change filters the full list
                    // pos, not the previous result, so deleting characters widens the matches
                    // again.
                    for (int i = 0; i < AbstratList.get(pos).size(); i++) {
                        if ((NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getAbstractTitle()) && (
                                (AbstratList.get(pos).get(i).getAbstractTitle().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                                        AbstratList.get(pos).get(i).getAbstractTitle().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))))
                                || (NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getAbstractCode()) && (
                                (AbstratList.get(pos).get(i).getAbstractCode().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                                        AbstratList.get(pos).get(i).getAbstractCode().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))))
                                || (NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getProgramCode()) && (
                                (AbstratList.get(pos).get(i).getProgramCode().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                                        AbstratList.get(pos).get(i).getProgramCode().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))))) {
                            SearchResult.add(AbstratList.get(pos).get(i));
                        }
                    }

                    // A new adapter is set on every change. Row taps still work because the click
                    // handler reads the key from the row view, not from a list index.
                    list_of_Fav_Activity.setAdapter(new AbstractListAdapter(getActivity(), SearchResult));
                }
            });

        }
    }

    /**
     * Binds abstracts to abstract_list_items rows, reusing a recycled row when one is given.
     */
    private class AbstractListAdapter extends ArrayAdapter<AbstractsModelList.AbstractsList> {
        private final Context context;
        private final ArrayList<AbstractsModelList.AbstractsList> arrayList;

        public AbstractListAdapter(Context context, ArrayList<AbstractsModelList.AbstractsList> arrayList) {
            super(context, R.layout.abstract_list_items, arrayList);
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            View v = rowView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.abstract_list_items, parent, false);
            }

            AbstractsModelList.AbstractsList am = arrayList.get(position);
            TextView AbstractTitle = (TextView) v.findViewById(R.id.Attendees_First_last_Name);
            AbstractTitle.setTextColor(thm.getItemHeaderForeColor());
            // Title, abstract code and program code are each hidden when empty, so a recycled row
            // never shows a previous item's text.
            if(!TextUtils.isEmpty(am.getAbstractTitle()))
            {
                AbstractTitle.setVisibility(View.VISIBLE);
                AbstractTitle.setText(am.getAbstractTitle());
            }
            else
            {
                AbstractTitle.setVisibility(View.GONE);
            }

            TextView AbstractCode = (TextView) v.findViewById(R.id.Attendees_Title_Company_name);

            if(!TextUtils.isEmpty(am.getAbstractCode()))
            {
                AbstractCode.setVisibility(View.VISIBLE);
                AbstractCode.setText(am.getAbstractCode());
            }
            else
            {
                AbstractCode.setVisibility(View.GONE);
            }
            TextView ProgramCode = (TextView) v.findViewById(R.id.Attendees_Company_name);
            if(!TextUtils.isEmpty(am.getProgramCode()))
            {
                ProgramCode.setVisibility(View.VISIBLE);
                ProgramCode.setText(am.getProgramCode());
            }
            else
            {
                ProgramCode.setVisibility(View.GONE);
            }
            // The key sits in a view that is always hidden; the row-click handler reads it back
            // from there.
            TextView AbstractKey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
            AbstractKey.setText(am.getEventAbstractKEY());
            AbstractKey.setVisibility(View.GONE);
            return v;
        }

    }

    /**
     * One parsed time string: start and end in minutes after midnight, the source string, and a
     * flag that picks the sort key.
     */
    public class ListValue implements Comparable<ListValue> {

        int fromTime;
        int toTime;
        String originalTime;
        int flag;

        @Override
        public int compareTo(ListValue arg0) {
            // The argument's flag, not this object's, picks the field: flag 1 compares start
            // minutes, any other value end minutes. sortTime sorts only lists whose entries all
            // carry the same flag.
            if (arg0.flag == 1)
                return fromTime - arg0.fromTime;
            else if (arg0.flag != 1)
                return toTime - arg0.toTime;
            else
                return 0;
        }

    }
}
