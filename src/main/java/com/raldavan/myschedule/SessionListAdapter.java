/*
 * Displays a RecyclerView list that mixes String header rows with ActivitiesClass session rows.
 * Session rows show the room, the presenters, a calendar icon and an optional thumbnail, and their
 * clicks go to OnListItemsClickedListener. The list on screen is SessionList, and
 * FilterSessionList keeps the list given to the constructor. CustFilter builds a new list from
 * FilterSessionList by matching a keyword against several session fields and grouping the matches
 * under per-date time-slot headers. publishResults then swaps that list into SessionList and shows
 * or hides a no-results message in the host view.
 */
package com.raldavan.myschedule;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import utils.NetworkCheck;
import utils.Theme;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.SessionListViewHolder> implements Filterable {
    /**
     * Opened in the constructor through EventDataBaseConnect.
     */
    SQLiteDatabase db = null;
    String EventKey = null;
    Context context;
    Theme thm;
    OnListItemsClickedListener listener;
    /**
     * The list currently displayed; getItemCount and binding read it, and publishResults replaces
     * it.
     */
    ArrayList<Object> SessionList;
    /**
     * The unfiltered source; every filter pass starts from it, so a new keyword searches the full
     * list rather than the previous result.
     */
    ArrayList<Object> FilterSessionList;
    CustFilter filter;
    /**
     * Host view that publishResults searches for the txt_noupcomming message view.
     */
    View SessionView;

    public SessionListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> SessionList, View sessionView) {
        this.context = context;
        this.listener = listener;
        this.SessionList = SessionList;
        // Both fields start as the same list object, so the two stay identical until the filter
        // replaces SessionList.
        this.FilterSessionList = SessionList;
        this.EventKey = EventKey;
        // Per-event theme supplying the header text color and the header row background.
        this.thm = Theme.getInstance(context, EventKey);
        this.SessionView = sessionView;
        EventDataBaseConnect connect = new EventDataBaseConnect(context);
        db = connect.open();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (filter == null) {
            filter = new CustFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts header rows as well as sessions, and follows the filtered list after a search.
        return SessionList.size();
    }

    @Override
    public SessionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
        return new SessionListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SessionListAdapter.SessionListViewHolder holder, int position) {
        holder.bindSessionView(position, SessionList.get(position));
    }

    /**
     * Callbacks for a row tap, the calendar button and a long press, each given the row position
     * and its session.
     */
    public interface OnListItemsClickedListener {
        void onItemClicked(int position, ActivitiesClass itemtag);

        void onCalendarButtonClicked(int position, boolean isAdded, ActivitiesClass ac);

        void onListLongPress(int position, ActivitiesClass ac);
    }

    public class SessionListViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Date, SessionName, Roomname, times, presentername;
        ImageView img_calendar, img_image;
        View sessionView;
        RelativeLayout rel_item;
        LinearLayout ll_image, ll_cal;

        public SessionListViewHolder(View sessionView) {
            super(sessionView);
            this.sessionView = sessionView;
            txt_Date = sessionView.findViewById(R.id.txt_date);
            SessionName = sessionView.findViewById(R.id.txt_line_1);
            // Color is applied once per holder at creation, not on each bind.
            SessionName.setTextColor(thm.getItemHeaderForeColor());
            Roomname = sessionView.findViewById(R.id.txt_line_2);
            times = sessionView.findViewById(R.id.txt_line_3);
            presentername = sessionView.findViewById(R.id.txt_line_4);
            img_calendar = sessionView.findViewById(R.id.img_calendar);
            rel_item = sessionView.findViewById(R.id.rel_item);
            ll_image = sessionView.findViewById(R.id.ll_image);
            ll_cal = sessionView.findViewById(R.id.ll_cal);
            img_image = sessionView.findViewById(R.id.img_image);
        }

        /**
         * pos and AC are captured by the click listeners below, so the position reported is the
         * index in SessionList at bind time, which after filtering is an index in the filtered
         * list.
         */
        public void bindSessionView(int pos, final Object AC) {
            // String entries are date/time header rows, ActivitiesClass entries are sessions
            if (SessionList.get(pos) instanceof String) {
                // Both branches set the visibility of rel_item and txt_Date because a recycled
                // holder may have last shown the other row type.
                rel_item.setVisibility(View.GONE);
                txt_Date.setVisibility(View.VISIBLE);
                txt_Date.setText(SessionList.get(pos).toString());
                txt_Date.setBackgroundColor(thm.getPageBackColor());
            } else if (SessionList.get(pos) instanceof ActivitiesClass) {
                // Session branch: the room and presenter lines are hidden when their text is
                // empty, so row height follows the available data.
                rel_item.setVisibility(View.VISIBLE);
                txt_Date.setVisibility(View.GONE);
                SessionName.setText((((ActivitiesClass) SessionList.get(pos)).getEAC_ActivityName().trim()));
                if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getELR_Name())) {
                    Roomname.setText((((ActivitiesClass) SessionList.get(pos)).getELR_Name().trim()));
                    Roomname.setVisibility(View.VISIBLE);
                } else
                    Roomname.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString())) {
                    presentername.setText((((ActivitiesClass) SessionList.get(pos)).getPresenterlistString().trim()));
                    presentername.setVisibility(View.VISIBLE);
                } else
                    presentername.setVisibility(View.GONE);
                // The time line is hidden on every session row; times appear only in the header
                // rows built by the filter.
                times.setVisibility(View.GONE);
                if (((ActivitiesClass) SessionList.get(pos)).isAddedToMySchedule())
                    img_calendar.setImageResource(R.drawable.blue_calendar_added);
                else
                    img_calendar.setImageResource(R.drawable.grey_calendar);
                try {
                    // The image area is filled from a file only when the display flag is set and
                    // the image path is non-empty.
                    if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListImageFlag() && ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath() != null && !((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath().isEmpty()) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        ll_image.setVisibility(View.VISIBLE);

                        // Backslashes in the stored path are converted through
                        // buildImagePathforSlash, and the result is resolved under the app's
                        // internal files directory.
                        File f = new File(context.getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath()));
                        if (f.exists()) {
                            Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                            if (iconBitmap != null) {
                                // Scaled against the display metrics read above before it is
                                // wrapped as a drawable.
                                Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(iconBitmap, metrics);
                                Drawable d = new BitmapDrawable(context.getResources(), resizeImage);
                                // The decoded image goes to the background, while the fallback
                                // below uses setImageBitmap, so a fallback left on a recycled view
                                // is cleared here.
                                img_image.setBackgroundDrawable(d);
                                img_image.setImageDrawable(null);

                            } else {
                                // The file exists but could not be decoded, so the bundled
                                // placeholder is scaled and shown in its place.
                                BitmapDrawable drawable = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable));
                                Bitmap bitmap = drawable.getBitmap();
                                if (bitmap != null) {
                                    Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
                                    img_image.setImageBitmap(resizeImage);
                                }
                            }
                        }
                    } else if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListDefaultImage()) {
                        // No usable image path, but the flag asks for the default image: the
                        // placeholder is shown instead of hiding the area.
                        BitmapDrawable drawable = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable));
                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
                            img_image.setImageBitmap(resizeImage);
                        }
                        ll_image.setVisibility(View.VISIBLE);
                    } else {
                        // Neither flag is set, so the image column is removed from the row.
                        ll_image.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while loading, such as a context that is not an Activity when it
                    // is cast, hides the image area instead of breaking the bind.
                    ll_image.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind so a recycled view reports its current
                // item, not the one it showed before.
                sessionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClicked(pos, (ActivitiesClass) AC);
                    }
                });

                // Returning false leaves the long press unconsumed, and this handler does not call
                // the listener.
                sessionView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });

                ll_cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the session's current isAddedToMySchedule state so the listener
                        // can decide whether to add or remove it.
                        listener.onCalendarButtonClicked(pos, ((ActivitiesClass) AC).isAddedToMySchedule(), (ActivitiesClass) AC);
                    }

                });
            }
        }
    }

    class CustFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResult = new FilterResults();
            // A null or empty keyword skips to the else branch and restores the full list.
            if (constraint != null && constraint.length() > 0) {
                // The keyword and each field compared against it are uppercased, so matching
                // ignores case.
                constraint = constraint.toString().toUpperCase();
                ArrayList<Object> itemFilter = new ArrayList<Object>();
                ArrayList<ActivitiesClass> itemFilterActivitiesClass = new ArrayList<ActivitiesClass>();
                Set<String> SetOf_Date = new LinkedHashSet<String>();
                Set<String> SetOf_Date_time = new LinkedHashSet<String>();
                // String header rows in the source are skipped here; headers are rebuilt from the
                // matching sessions further down.
                for (Object itm : FilterSessionList) {
                    if (itm instanceof ActivitiesClass) {
                        // A session matches when the keyword appears in its activity name, room,
                        // keywords, start time or end time.
                        if (((ActivitiesClass) itm).getEAC_ActivityName().toUpperCase().contains(constraint.toString())
                                || (((ActivitiesClass) itm).getELR_Name() != null && ((ActivitiesClass) itm).getELR_Name().toUpperCase().contains(constraint.toString()))
                                || (((ActivitiesClass) itm).getKeyWords() != null && ((ActivitiesClass) itm).getKeyWords().toUpperCase().contains(constraint.toString()))
                                || (((ActivitiesClass) itm).getEAC_StartTime() != null && ((ActivitiesClass) itm).getEAC_StartTime().toUpperCase().contains(constraint.toString()))
                                || (((ActivitiesClass) itm).getEAC_EndTime() != null && ((ActivitiesClass) itm).getEAC_EndTime().toUpperCase().contains(constraint.toString()))
                        ) {
                            // The insertion-ordered sets drop duplicates, giving one entry per
                            // date and one per start/end/date slot.
                            SetOf_Date.add(((ActivitiesClass) itm).getEAC_Date());
                            // Slot key format is start=end=date; for example start "9:00 AM", end
                            // "10:00 AM" and date "D" give "9:00 AM=10:00 AM=D".
                            SetOf_Date_time.add(((ActivitiesClass) itm).getEAC_StartTime() + "=" + ((ActivitiesClass) itm).getEAC_EndTime() + "=" + ((ActivitiesClass) itm).getEAC_Date());
                            itemFilterActivitiesClass.add((ActivitiesClass) itm);
                        }
                    }
                }

                LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();

                ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(SetOf_Date_time);
                ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);
                // Dates are sorted as plain strings, so the header order follows the lexical order
                // of the stored date text.
                Collections.sort(SetOf_DateList);

                // Uses ActivitiesClass's natural ordering, which sets the order of sessions inside
                // each time slot.
                Collections.sort(itemFilterActivitiesClass);

                // For each date, collect the sorted "start end" time slots of the matching sessions
                for (String value : SetOf_DateList) {
                    ArrayList<String> Times = new ArrayList<String>();

                    for (String date : SetOf_Date_time_List) {
                        // A slot key is taken for this date when the date text appears anywhere in
                        // the key, not only in its third part.
                        if (date.contains(value.toString())) {
                            String[] str = date.split("=");

                            // Splitting the example "9:00 AM=10:00 AM=D" on "=" yields "9:00 AM
                            // 10:00 AM", which is the exact string later compared with each
                            // session's start and end.
                            Times.add(str[0] + " " + str[1]);
                        }
                    }
                    // A fresh fragment instance is created only to call its sortTime ordering on
                    // this date's slots.
                    MyScheduleTabListFragment msc = new MyScheduleTabListFragment();
                    ArrayList<String> Times2 = msc.sortTime(Times);
                    // The LinkedHashMap keeps the sorted date order for the output loop below.
                    Hash_dates_Times.put(value, Times2);
                }
                // Build the list as a time header row followed by the sessions in that slot
                for (String hashkey : Hash_dates_Times.keySet()) {
                    ArrayList<String> TempList = new ArrayList<String>();
                    TempList = Hash_dates_Times.get(hashkey);
                    for (String Times : TempList) {

                        // The slot is split on spaces to insert a dash between start and end:
                        // "9:00 AM 10:00 AM" has four parts and becomes "9:00 AM - 10:00 AM", and
                        // "9:00 AM 10:00" has three and becomes "9:00 AM - 10:00".
                        String[] dateStr = Times.split(" ");
                        String tt;
                        // A slot beginning with a space, which happens when the start time is
                        // empty, splits with an empty first part and is used unchanged as the
                        // header.
                        if (dateStr[0].equals(""))
                            tt = Times;
                        else if (dateStr.length == 1)
                            tt = dateStr[0];
                        else if (dateStr.length == 2)
                            tt = dateStr[0] + " " + dateStr[1];
                        else if (dateStr.length == 3)
                            tt = dateStr[0] + " " + dateStr[1] + " - " + dateStr[2];
                        else
                            tt = dateStr[0] + " " + dateStr[1] + " - " + dateStr[2] + " " + dateStr[3];

                        // The header string is added before its sessions, and bindSessionView
                        // renders each String as a header row.
                        itemFilter.add(tt);
                        for (ActivitiesClass Ac : itemFilterActivitiesClass) {
                            String Start_End_Time = Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime();
                            // A session goes under this header only when its start and end joined
                            // by a space equal the slot exactly and its date equals this key.
                            if (Start_End_Time.equals(Times) && Ac.getEAC_Date().equals(hashkey)) {
                                itemFilter.add(Ac);
                            }
                        }
                    }
                }
                filterResult.count = itemFilter.size();
                filterResult.values = itemFilter;
            } else {

                // Hands back the source list object itself, so SessionList and FilterSessionList
                // become the same object again.
                filterResult.count = FilterSessionList.size();
                filterResult.values = FilterSessionList;
            }
            return filterResult;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list changes; FilterSessionList stays as the source for the next
            // search.
            SessionList = (ArrayList<Object>) results.values;
            TextView txt_noupcomming = SessionView.findViewById(R.id.txt_noupcomming);
            // An empty result, including an empty source list when the keyword is blank, shows the
            // no-results message in the host view.
            if (SessionList.size() <= 0) {
                txt_noupcomming.setVisibility(View.VISIBLE);
                txt_noupcomming.setText("Opps! No data is found based on keyword entered. Please check spelling or try different keyword.");
            } else
                txt_noupcomming.setVisibility(View.GONE);

            // Full refresh, since the result may differ from the previous list in length and in
            // which rows are headers.
            notifyDataSetChanged();
        }
    }
}
