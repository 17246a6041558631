/*
 * Feeds a RecyclerView from a mixed list in which String entries are date headers and
 * ActivitiesClass entries are session rows, and adds keyword search over it. The constructor keeps
 * the caller's list both as the shown list and as the search source. onCreateViewHolder picks a
 * row layout from the host screen and event key, and the holder binds each position either as a
 * header or as a session row whose taps go to the caller's listener. The filter rebuilds a
 * date-grouped list from the source off the UI thread. publishResults then swaps that list in and
 * shows or hides an empty-result message.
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
import com.raldavan.raldavan2018.ApplicationClass;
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

public class UpcomingAndMyScheduleListAdapter extends RecyclerView.Adapter<UpcomingAndMyScheduleListAdapter.SessionListViewHolder> implements Filterable {
    /**
     * SessionList is what the adapter shows and is replaced on each filter publish.
     * FilterSessionList is the full source every search reads from. Both start as the same list
     * reference, and this class never changes FilterSessionList, so an empty search can restore
     * it.
     */
    ArrayList<Object> SessionList, FilterSessionList;
    OnListItemsClickedListener listener;
    Context context;
    /**
     * Opened in the constructor and held for the adapter's lifetime.
     */
    SQLiteDatabase db = null;
    String EventKey = null;
    Theme thm;
    /**
     * Host screen view; onCreateViewHolder and publishResults look up txt_isFav and
     * txt_noupcomming in it rather than in the rows.
     */
    View SessionView;
    /**
     * Created on first getFilter call and reused after that, so every search goes through one
     * CustFilter.
     */
    CustFilter filter;


    public UpcomingAndMyScheduleListAdapter(Context context, String EventKey,
                                            OnListItemsClickedListener listener, ArrayList<Object> sessionList, View SessionView) {
        this.context = context;
        this.listener = listener;
        this.SessionList = sessionList;
        this.FilterSessionList = sessionList;
        this.EventKey = EventKey;
        thm = Theme.getInstance(context, EventKey);
        this.SessionView = SessionView;
        // Opens the event database as soon as the adapter is built.
        EventDataBaseConnect CNLK = new EventDataBaseConnect(this.context);
        db = CNLK.open();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return SessionList.size();
    }

    @Override
    public SessionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView txt_isFav = null;
        txt_isFav = (TextView) SessionView.findViewById(R.id.txt_isFav);//the favourites layout is used only when the screen has txt_isFav
        View sessionView;
        // The favourites row layout is used only when both checks hold: the host view contains
        // txt_isFav, and the event key matches ApplicationClass.ASSHEventKey ignoring case.
        // Otherwise the plain list-item layout is used.
        if (txt_isFav != null && EventKey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)) {
            sessionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mysch_fav_items, parent, false);
        } else {
            sessionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
        }
        return new SessionListViewHolder(sessionView);
    }

    @Override
    public void onBindViewHolder(SessionListViewHolder holder, int position) {
        // Passes the item as well as the position, so the click listeners set in bindSessionView
        // capture the object bound at this time.
        holder.bindSessionView(position, SessionList.get(position));
    }

    // --------------- RecyclerView ViewHolder --------------------------------//
    public class SessionListViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Date, SessionName, Roomname, times, presentername;
        ImageView img_calendar, img_image;
        RelativeLayout rel_item;
        View sessionView;
        LinearLayout ll_image, ll_cal;

        /**
         * Looks up every child view once per holder. The header colour comes from the theme here
         * rather than on each bind, so it stays fixed while the holder is recycled.
         */
        public SessionListViewHolder(View sessionView) {
            super(sessionView);
            this.sessionView = sessionView;
            this.txt_Date = (TextView) sessionView.findViewById(R.id.txt_date);
            this.SessionName = (TextView) sessionView.findViewById(R.id.txt_line_1);
            this.SessionName.setTextColor(thm.getItemHeaderForeColor());
            this.Roomname = (TextView) sessionView.findViewById(R.id.txt_line_2);
            this.times = (TextView) sessionView.findViewById(R.id.txt_line_3);
            this.presentername = (TextView) sessionView.findViewById(R.id.txt_line_4);
            this.img_calendar = (ImageView) sessionView.findViewById(R.id.img_calendar);
            rel_item = (RelativeLayout) sessionView.findViewById(R.id.rel_item);
            ll_image = (LinearLayout) sessionView.findViewById(R.id.ll_image);
            ll_cal = (LinearLayout) sessionView.findViewById(R.id.ll_cal);
            img_image = (ImageView) sessionView.findViewById(R.id.img_image);
        }

        /**
         * Handles each row type by toggling the visibility of both the header text and the session
         * block. A recycled holder would otherwise keep showing the other type's views. Items that
         * are neither String nor ActivitiesClass leave the views as they were.
         */
        public void bindSessionView(final int pos, final Object AC) {
            if (SessionList.get(pos) instanceof String) {
                rel_item.setVisibility(View.GONE);
                txt_Date.setVisibility(View.VISIBLE);
                String date;
                // Picks the separator character that the stored date string contains ('-', else
                // '+', else none) and passes it with a pattern of full weekday, month name,
                // two-digit day and year.
                if (SessionList.get(pos).toString().contains("-")) {
                    date = NetworkCheck.getDateStringInStringFormat("-", SessionList.get(pos).toString(), "EEEE, MMMM dd, yyyy");
                } else if (SessionList.get(pos).toString().contains("+")) {
                    date = NetworkCheck.getDateStringInStringFormat("+", SessionList.get(pos).toString(), "EEEE, MMMM dd, yyyy");
                } else {
                    date = NetworkCheck.getDateStringInStringFormat("", SessionList.get(pos).toString(), "EEEE, MMMM dd, yyyy");
                }
                txt_Date.setText(date);
                txt_Date.setBackgroundColor(thm.getPageBackColor());
            } else if (SessionList.get(pos) instanceof ActivitiesClass) {
                rel_item.setVisibility(View.VISIBLE);
                txt_Date.setVisibility(View.GONE);
                SessionName.setText(((ActivitiesClass) SessionList.get(pos)).getEAC_ActivityName().trim());
                if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getELR_Name())) {
                    Roomname.setText(((ActivitiesClass) SessionList.get(pos)).getELR_Name().trim());
                    Roomname.setVisibility(View.VISIBLE);
                } else {
                    Roomname.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString())) {
                    presentername.setText(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString().trim());
                    presentername.setVisibility(View.VISIBLE);
                } else {
                    presentername.setVisibility(View.GONE);
                }
                // Hidden first and shown again only when a start time exists. For start "9:00 AM"
                // and end "10:00 AM" the text reads "9:00 AM to 10:00 AM"; with no end only "9:00
                // AM" shows.
                times.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getEAC_StartTime())) {
                    times.setText(((ActivitiesClass) SessionList.get(pos)).getEAC_StartTime().trim());
                    times.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getEAC_EndTime())) {
                        times.append(" to ");
                        times.append(((ActivitiesClass) SessionList.get(pos)).getEAC_EndTime().trim());
                    }
                } else {
                    times.setVisibility(View.GONE);
                }
                // The calendar icon reflects the item's current schedule flag on every bind.
                if (((ActivitiesClass) SessionList.get(pos)).isAddedToMySchedule()) {
                    img_calendar.setImageResource(R.drawable.blue_calendar_added);
                } else {
                    img_calendar.setImageResource(R.drawable.grey_calendar);
                }

                try{
                    // Clears both the image and the background first, because a loaded file is set
                    // as the background while the placeholder is set as the image. Without this, a
                    // recycled row could show the previous session's picture.
                    img_image.setImageDrawable(null);
                    img_image.setBackgroundDrawable(null);
                    if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListImageFlag()
                            && ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath() != null
                            && !((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath().isEmpty()) {
                        // Reading metrics casts context to Activity, so the adapter needs an
                        // Activity context for images. Any exception here, including a failed
                        // cast, lands in the catch, which hides the image area.
                        DisplayMetrics metricss = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metricss);
                        ll_image.setVisibility(View.VISIBLE);
                        // The stored path is converted with a backslash argument and resolved
                        // under the app's internal files directory. If the file is missing,
                        // ll_image is still visible but left empty.
                        File f = new File(context.getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath()));
                        if (f.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                            if (bitmap != null) {
                                Bitmap resizedImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metricss);
                                Drawable d = new BitmapDrawable(context.getResources(), resizedImage);
                                img_image.setBackgroundDrawable(d);
                            } else {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable);
                                bitmap = bitmapDrawable.getBitmap();
                                if (bitmap != null) {
                                    Bitmap resizedImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metricss);
                                    img_image.setImageBitmap(resizedImage);
                                }
                            }
                        }
                    } else if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListDefaultImage()) {
                        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable);
                        Bitmap bitmap = bd.getBitmap();
                        if (bitmap != null) {

                            DisplayMetrics metrics = new DisplayMetrics();
                            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            Bitmap resizedImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
                            img_image.setImageBitmap(resizedImage);
                        }
                        ll_image.setVisibility(View.VISIBLE);
                    } else {
                        ll_image.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    ll_image.setVisibility(View.GONE);
                }
                // pos and AC are captured at bind time, so the click reports the position and item
                // as of the last bind.
                sessionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(pos, ((ActivitiesClass) AC));
                    }
                });
                sessionView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // handling continues.
                        return false;
                    }
                });

                ll_cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the schedule flag as read at click time, together with the item.
                        // Only a taken ll_cal region triggers this, not the whole row.
                        listener.onCalendarButtonClicked(pos, ((ActivitiesClass) AC).isAddedToMySchedule(), ((ActivitiesClass) AC));
                    }
                });

            }

        }
    } /** the interface to attach the list listener from the caller activity. **/
    public interface OnListItemsClickedListener {
        void onItemClicked(int pos, ActivitiesClass ac);

        void onListLongPress(int pos, ActivitiesClass ac);

        void onCalendarButtonClicked(int pos, boolean isAddedToMySchedule, ActivitiesClass ac);
    }

    /**
     * Search runs over FilterSessionList and ignores SessionList, so each new keyword searches the
     * full set rather than the last result.
     */
    class CustFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResult = new FilterResults();
            // A null or empty constraint skips to the else branch and returns the full source list
            // unchanged.
            if (constraint != null && constraint.length() > 0) {

                // Both sides of each comparison are upper-cased, so matching ignores case. For
                // example, "keynote" matches an activity named "Opening Keynote".
                constraint = constraint.toString().toUpperCase();
                ArrayList<Object> itemFilter = new ArrayList<Object>();
                ArrayList<ActivitiesClass> itemFilterActivitiesClass = new ArrayList<ActivitiesClass>();
                Set<String> SetOf_Date = new LinkedHashSet<String>();
                Set<String> SetOf_Date_time = new LinkedHashSet<String>();

                for (Object itm : FilterSessionList) {
                    if (itm instanceof ActivitiesClass) {
                        // An activity matches when any of name, room, keywords, start time or end
                        // time contains the keyword. The name is read without a null check, so
                        // each ActivitiesClass in the source needs a non-null name; the other
                        // fields may be null.
                        if (((ActivitiesClass) itm).getEAC_ActivityName().toUpperCase().contains(constraint.toString()) ||
                                ((ActivitiesClass) itm).getELR_Name() != null && ((ActivitiesClass) itm).getELR_Name().toUpperCase().contains(constraint.toString()) ||
                                ((ActivitiesClass) itm).getKeyWords() != null && ((ActivitiesClass) itm).getKeyWords().toUpperCase().contains(constraint.toString()) ||
                                ((ActivitiesClass) itm).getEAC_StartTime() != null && ((ActivitiesClass) itm).getEAC_StartTime().toUpperCase().contains(constraint.toString()) ||
                                ((ActivitiesClass) itm).getEAC_EndTime() != null && ((ActivitiesClass) itm).getEAC_EndTime().toUpperCase().contains(constraint.toString())) {

                            // The LinkedHashSets drop repeats, so a date or a start/end/date
                            // combination appears once however many sessions share it. Start S,
                            // end E and date D give the key "S=E=D".
                            SetOf_Date.add(((ActivitiesClass) itm).getEAC_Date());
                            SetOf_Date_time.add(((ActivitiesClass) itm).getEAC_StartTime() + "=" + ((ActivitiesClass) itm).getEAC_EndTime() +"=" + ((ActivitiesClass) itm).getEAC_Date());
                            itemFilterActivitiesClass.add(((ActivitiesClass) itm));
                        }
                    }
                }
                LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();
                ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(SetOf_Date_time);
                ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);
                // Dates are sorted as plain strings. activities are sorted by ActivitiesClass's
                // own natural ordering, which it must provide.
                Collections.sort(SetOf_DateList);
                Collections.sort(itemFilterActivitiesClass);
                for (String value : SetOf_DateList) {
                    ArrayList<String> Times = new ArrayList<String>();
                    for (String date : SetOf_Date_time_List) {
                        // Uses a substring test, so any key whose text contains the date string is
                        // grouped under it. The split then turns "S=E=D" into the label "S E".
                        if (date.contains(value.toString())) {
                            String[] str = date.split("=");
                            Times.add(str[0] + " " + str[1]);
                        }
                    }
                    // Each date's slot labels go through sortTime on a new
                    // MyScheduleTabListFragment, and the returned list is stored in order under
                    // its date.
                    ArrayList<String> Times2 = new MyScheduleTabListFragment().sortTime(Times);
                    Hash_dates_Times.put(value, Times2);
                }


                // Output order is date header key, then for each time slot every matching activity
                // on that date. Each date key is added as a String date header; the slot labels
                // are not added, as the unfiltered list has none and every String is bound as a
                // date header.
                for (String hashkey : Hash_dates_Times.keySet()) {
                    itemFilter.add(hashkey);
                    ArrayList<String> value = new ArrayList<String>();
                    ArrayList<String> TempList = Hash_dates_Times.get(hashkey);
                    for (String Times : TempList) {
                        for (ActivitiesClass Ac : itemFilterActivitiesClass) {
                            String Start_End_Time = Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime();
                            // Compares against the unformatted label Times, so the raw "start
                            // end" text must match exactly.
                            if (Start_End_Time.equals(Times) && Ac.getEAC_Date().equals(hashkey)) {
                                itemFilter.add(Ac);
                            }
                        }
                    }
                }


                // The result is a new list, so the source stays untouched. A keyword with no
                // matches yields count 0 and an empty list, not null.
                filterResult.count = itemFilter.size();
                filterResult.values = itemFilter;
            } else {
                filterResult.count = FilterSessionList.size();
                filterResult.values = FilterSessionList;
            }
            return filterResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filter output. getItemCount and binding then follow
            // the filtered entries until the next search.
            SessionList = (ArrayList<Object>) results.values;
            // The host view must contain txt_noupcomming; its message shows only when the
            // published list is empty.
            TextView txt_noupcomming = (TextView) SessionView.findViewById(R.id.txt_noupcomming);
            if (SessionList.size() > 0) {
                txt_noupcomming.setVisibility(View.GONE);
            } else {
                txt_noupcomming.setVisibility(View.VISIBLE);
                txt_noupcomming.setText("Opps! No data is found based on keyword entered. Please check spelling or try different keyword.");
            }
            // Rebinds every row, because headers and sessions may have moved between positions.
            notifyDataSetChanged();
        }
    }
}
