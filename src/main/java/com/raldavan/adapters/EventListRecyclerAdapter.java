/*
 * Feeds a sticky-header RecyclerView with events grouped under month-and-year headings.
 * setEventData takes a flat list in which each Long timestamp opens a heading and the EventClass
 * items after it belong to that heading, and rebuilds the sections that the SectioningAdapter
 * callbacks read. Item holders set the open, download, lock and progress views from each event's
 * flags and the current tab number, and report clicks to the listener. CustomFilter searches the
 * list kept in FilteredEventList and rebuilds a timestamp-plus-event list sorted for the tab. It
 * then publishes that list through setEventData with isModify set, so the searched list is not
 * replaced. ImageLoader is a separate thread-pool bitmap fetcher that posts its results to the UI
 * thread.
 */
package com.raldavan.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.RateTextCircularProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.zakariya.stickyheaders.SectioningAdapter;

import utils.NetworkCheck;

public class EventListRecyclerAdapter extends SectioningAdapter implements Filterable {

    /**
     * Locale used by capitalize when it uppercases the first character.
     */
    Locale locale = Locale.getDefault();
    Context context;
    /**
     * Holds the list last passed to setEventData while isModify was false. Every search runs
     * against this list, so a new query starts from it rather than from the previous result.
     */
    List<Object> FilteredEventList;
    /**
     * Null in the shown code, so getFilter builds a fresh CustomFilter on each call.
     */
    CustomFilter filter = null;
    List<EventClass> event = new ArrayList<>();
    /**
     * Rebuilt on every setEventData call; all count and bind callbacks index into it.
     */
    ArrayList<Section> sections = new ArrayList<>();
    /**
     * The latest list given to setEventData, filtered or not; getEventData returns it.
     */
    List<Object> objlist = new ArrayList<>();
    /**
     * Tab 2 sorts search results oldest first, tabs 2 and 3 show a redownload icon for downloaded
     * events, and tab 1 opens an event on click.
     */
    int tabNumber = 0;
    OnEventListItemsActionListener listener;
    /**
     * Once true, setEventData stops overwriting FilteredEventList. publishResults sets it, and
     * only setModify(false) clears it.
     */
    boolean isModify = false;
    static final boolean USE_DEBUG_APPEARANCE = false;

    public EventListRecyclerAdapter(Context ctx, OnEventListItemsActionListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    public List<Object> getEventData() {
        return objlist;
    }

    /**
     * One heading: alpha is its month-and-year title, and event holds the events in list order.
     */
    private class Section {
        String alpha;
        ArrayList<EventClass> event = new ArrayList<>();

        public Section() {
        }
    }

    public int getTabNumber() {
        return tabNumber;
    }

    public void setTabNumber(int tabNumber) {
        this.tabNumber = tabNumber;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    /**
     * Walks the list once and starts a new Section at each Long. For example, [ts1, e1, e2, ts2,
     * e3] gives two sections, [e1, e2] and [e3]. Events before the first Long belong to no section
     * and are not displayed. A Long with no events after it still yields an empty section with a
     * header. Objects of other types are ignored.
     */
    public void setEventData(List<Object> objlist1) {
        this.objlist = objlist1;
        if (!isModify) {
            this.FilteredEventList = objlist1;
        }

        // Built without an explicit locale, so month names and the time zone follow the device
        // defaults.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
        sections.clear();
        Section currentSection = null;
        for (Object evt : objlist1) {
            if (evt instanceof Long) {
                if (currentSection != null) {
                    sections.add(currentSection);
                }
                currentSection = new Section();
                currentSection.alpha = dateFormat.format(new Date((Long) evt));
            } else if (evt instanceof EventClass) {
                event.add((EventClass) evt);
                if (currentSection != null) {
                    currentSection.event.add((EventClass) evt);
                }
            }
        }

        // The loop only stores a section when the next Long arrives, so the last one has to be
        // added here.
        if (currentSection != null) {
            sections.add(currentSection);
        }
        // Makes the sectioning adapter query the section and item counts again and rebind.
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Assumes sectionIndex is within sections, as supplied by the adapter from
        // getNumberOfSections.
        return sections.get(sectionIndex).event.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section shows its month header, and no section has a footer.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eventlist_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eventlist_header, parent, false);

        return new HeaderViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {

        // Section and item indexes come from the counts reported above, so they map straight into
        // sections and event.
        final Section s = this.sections.get(sectionIndex);

        ItemViewHolder ivh = (ItemViewHolder) viewHolder;
        final EventClass eventtObj = s.event.get(itemIndex);
        eventtObj.setAdapterOfList(this);
        ivh.bindEventData(eventtObj);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        final Section s = this.sections.get(sectionIndex);

        HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        hvh.titleTextView.setText(s.alpha);
    }

    /**
     * Uppercases only the first character using the adapter locale. For example, "march" becomes
     * "March", and null or empty input gives "".
     */
    private String capitalize(String s) {
        return s != null && s.length() > 0 ? s.substring(0, 1).toUpperCase(locale) + s.substring(1) : "";
    }

    /**
     * Returns a string of the given number of spaces. Zero or a negative count gives "".
     */
    private String pad(int spaces) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < spaces; i++) {
            b.append(' ');
        }
        return b.toString();
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView titleTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }

    @Override
    public Filter getFilter() {
        return filter == null ? new CustomFilter() : filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResult = new FilterResults();
            if (constraint != null && constraint.length() > 0) {

                constraint = constraint.toString().toUpperCase();
                ArrayList<Object> itemFilter = new ArrayList<>();
                ArrayList<EventClass> evtClass = new ArrayList<>();
                // Collects the distinct start times of the matches in ascending order.
                TreeSet<Long> dateSet = new TreeSet<>();

                for (Object itm : FilteredEventList) {
                    if (itm instanceof EventClass) {
                        EventClass event = (EventClass) itm;

                        if ((NetworkCheck.nullCheck(event.getCEV_LongName()) && event.getCEV_LongName().toUpperCase().contains(constraint.toString())) ||
                                (NetworkCheck.nullCheck(event.getELO_City()) && event.getELO_City().toUpperCase().contains(constraint.toString())) ||
                                (NetworkCheck.nullCheck(event.getELO_State()) && event.getELO_State().toUpperCase().contains(constraint.toString())) ||
                                (NetworkCheck.nullCheck(event.getELO_Country()) && event.getELO_Country().toUpperCase().contains(constraint.toString()))) {
                            evtClass.add(event);
                            dateSet.add(event.getStartDateMilliSecond());
                        }
                    }
                }

                Collections.sort(evtClass, new Comparator<EventClass>() {
                    @Override
                    public int compare(EventClass e1, EventClass e2) {
                        int result;

                        // Tab 2 sorts oldest first and the other tabs newest first. Equal start
                        // times fall back to the lowercase name, a missing name counting as empty.
                        if (getTabNumber() == 2) {
                            result = Long.valueOf(e1.getStartDateMilliSecond()).compareTo(Long.valueOf(e2.getStartDateMilliSecond()));
                        } else {
                            result = Long.valueOf(e2.getStartDateMilliSecond()).compareTo(Long.valueOf(e1.getStartDateMilliSecond()));
                        }
                        if (result == 0) {
                            String n1 = e1.getCEV_LongName() == null ? "" : e1.getCEV_LongName().toString().toLowerCase();
                            String n2 = e2.getCEV_LongName() == null ? "" : e2.getCEV_LongName().toString().toLowerCase();
                            result = n1.compareTo(n2);
                        }

                        return result;
                    }
                });
                // The TreeSet gives ascending times, which tab 2 keeps. Other tabs reverse them so
                // the headings follow the newest-first order of the comparator.
                ArrayList<Long> dateList = new ArrayList<>(dateSet);
                if (getTabNumber() != 2) {
                    Collections.reverse(dateList);
                }

                // A timestamp becomes a heading only if no earlier heading formats to the same
                // month text. For example, events starting on the 3rd and the 20th of one month
                // give one heading from the first time seen, and the second time's events are
                // appended after the first time's. setEventData then groups both under that one
                // heading.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
                ArrayList<Long> longDate = new ArrayList<>();
                for (Long evtDate : dateList) {
                    boolean isAdded = false;

                    for (long d : longDate) {
                        if (dateFormat.format(new Date(d)).equalsIgnoreCase(dateFormat.format(new Date(evtDate)))) {
                            isAdded = true;
                            break;
                        }
                    }
                    if (!isAdded) {
                        longDate.add(evtDate);
                        itemFilter.add(evtDate);
                    }
                    // Picks the events with exactly this start time. They keep the sorted order,
                    // so equal times stay in name order.
                    ArrayList<EventClass> TempList = new ArrayList<>();

                    for (EventClass ec : evtClass) {
                        if (ec.getStartDateMilliSecond() == evtDate) {
                            TempList.add(ec);
                        }
                    }
                    itemFilter.addAll(TempList);
                }

                // The result has the same shape setEventData expects: each Long heading followed
                // by its events.
                filterResult.count = itemFilter.size();
                filterResult.values = itemFilter;
            } else {
                // A null or empty query returns the full list unchanged.
                filterResult.count = FilteredEventList.size();
                filterResult.values = FilteredEventList;
            }
            return filterResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. isModify is set before setEventData so the full list in
            // FilteredEventList stays the base for later searches.
            objlist = (ArrayList<Object>) results.values;
            isModify = true;
            setEventData(objlist);
        }
    }

    /**
     * Looks up its views once per holder. The unread badge starts hidden and the progress text
     * visible.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        TextView txt_EventName, txt_date_location;
        Button btn_open;
        TextView UnreadCount_notify;
        ImageView img_event, img_event_lock, img_downloadEvent, img_arrow;
        RelativeLayout lay_downloading;
        RateTextCircularProgressBar mRateTextCircularProgressBar;
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txt_EventName = itemView.findViewById(R.id.txt_EventName);
            txt_date_location = itemView.findViewById(R.id.txt_date_location);
            UnreadCount_notify = itemView.findViewById(R.id.UnreadCount_notify);
            UnreadCount_notify.setVisibility(View.GONE);
            btn_open = itemView.findViewById(R.id.btn_open);
            img_event = itemView.findViewById(R.id.img_event);
            img_event_lock = itemView.findViewById(R.id.img_event_lock);
            img_arrow = itemView.findViewById(R.id.img_arrow);
            img_downloadEvent = itemView.findViewById(R.id.img_downloadEvent);
            mRateTextCircularProgressBar = itemView.findViewById(R.id.progressBar);
            mRateTextCircularProgressBar.setTextVisibility(View.VISIBLE);
            lay_downloading = itemView.findViewById(R.id.lay_downloading);
        }

        /**
         * Holders are recycled, so each branch below sets a view's state both ways instead of
         * relying on what the layout set earlier.
         */
        public void bindEventData(final EventClass eventClass) {

            if (eventClass.isCEV_RequireLoginFlag()) {
                img_event_lock.setVisibility(View.VISIBLE);
            } else {
                img_event_lock.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(eventClass.getCEV_LongName())) {
                txt_EventName.setText(eventClass.getCEV_LongName());
                txt_EventName.setVisibility(View.VISIBLE);
            } else {
                // This hides the name view. The branch above makes it visible again when a
                // recycled holder gets a named event.
                txt_EventName.setVisibility(View.GONE);
            }

            // A downloaded event on tab 2 or 3 shows the redownload icon instead of the open
            // button. On other tabs it shows the open button. An event that is not downloaded
            // shows the download icon.
            if (eventClass.isDownloadedEvent()) {
                if (getTabNumber() == 2 || getTabNumber() == 3) {
                    btn_open.setVisibility(View.GONE);
                    UnreadCount_notify.setVisibility(View.GONE);
                    img_downloadEvent.setVisibility(View.VISIBLE);
                    img_downloadEvent.setImageResource(R.drawable.grey_eventlist_redownload);
                } else {
                    if (eventClass.getNotificationCount() > 0) {
                        UnreadCount_notify.setVisibility(View.GONE);
                        UnreadCount_notify.setText("" + eventClass.getNotificationCount());
                    } else {
                        UnreadCount_notify.setVisibility(View.GONE);
                    }
                    btn_open.setVisibility(View.VISIBLE);
                    img_downloadEvent.setVisibility(View.GONE);
                }
            } else {
                UnreadCount_notify.setVisibility(View.GONE);
                img_downloadEvent.setVisibility(View.VISIBLE);
                img_downloadEvent.setImageResource(R.drawable.grey_event_eventdownload);
                btn_open.setVisibility(View.GONE);
            }

            // A field counts as missing when it is null, the literal text "null", or blank. A
            // comma is added after a part only when a later part is present. For example, city
            // "Lyon" with a blank state and country "France" gives "Lyon, France".
            String City = eventClass.getELO_City();
            String State = eventClass.getELO_State();
            String Country = eventClass.getELO_Country();
            if (City == null || City.equals("null") || City.trim().equals("")) {
                City = "";
            } else if (State != null && !State.equals("null") && !State.trim().equals("") || Country != null && !Country.equals("null") && !Country.trim().equals("")) {
                City = City + ", ";
            }

            if (State == null || State.equals("null") || State.trim().equals("")) {
                State = "";
            } else if (Country == null || Country.equals("null") || Country.trim().equals("")) {

            } else {
                State = State + ", ";
            }

            if (Country == null || Country.equals("null") || Country.trim().equals("")) {
                Country = "";
            }

            String location = City + State + Country;


            // Splits the date text on hyphens and rejoins the first two parts with spaced hyphens,
            // so "5-7" becomes "5 - 7". Any further parts are dropped. Text without a hyphen is
            // kept as is. Text of only "-" splits into nothing and leaves DateInfo empty.
            String DateInfo = "";
            if (!TextUtils.isEmpty(eventClass.getDateInfo())) {
                try {
                    String[] DateS = eventClass.getDateInfo().split("-");
                    if (DateS.length > 1) {
                        DateInfo = DateS[0] + " - " + DateS[1];
                    } else if (DateS.length == 1) {
                        DateInfo = eventClass.getDateInfo();
                    }
                } catch (Exception e) {

                }
            }

            // The location is shown only when date text exists. If there is no date, the view
            // is cleared.
            if (!TextUtils.isEmpty(DateInfo)) {
                txt_date_location.setText(DateInfo.trim());

                if (!TextUtils.isEmpty(location)) {
                    txt_date_location.append(" | " + location.trim());
                }
            } else {
                txt_date_location.setText("");
            }

            // Backslashes in the stored image path become forward slashes before it is appended to
            // ApplicationClass.EventsUrlImage, and Glide shows the placeholder while the image
            // loads. A missing path, or any exception here, shows the placeholder directly.
            try {
                if (NetworkCheck.nullCheck(eventClass.getCEV_Image())) {
                    img_event.setVisibility(View.VISIBLE);
                    String v = "\\";
                    String m = "/";
                    String Path = eventClass.getCEV_Image().replace(v, m);
                    Glide.with(context)
                            .load(ApplicationClass.EventsUrlImage + Path)
                            .placeholder(R.drawable.img_download_dummy)
                            .into(img_event);
                } else {
                    img_event.setVisibility(View.VISIBLE);
                    img_event.setImageResource(R.drawable.img_download_dummy);
                }
            } catch (Exception e) {
                img_event.setVisibility(View.VISIBLE);
                img_event.setImageResource(R.drawable.img_download_dummy);
                e.printStackTrace();
            }

            // While downloading, the row gets a half-transparent black overlay, the download icon
            // is hidden and the progress ring shows getProgress1. Otherwise the overlay is clear
            // and the ring is INVISIBLE, so it still keeps its layout space.
            if (eventClass.isProgressBarVisibility()) {
                lay_downloading.setBackgroundColor(Color.parseColor("#80000000"));
                img_downloadEvent.setVisibility(View.GONE);
                mRateTextCircularProgressBar.setVisibility(View.VISIBLE);
                mRateTextCircularProgressBar.setProgress(eventClass.getProgress1());
            } else {
                lay_downloading.setBackgroundColor(Color.parseColor("#00000000"));
                mRateTextCircularProgressBar.setVisibility(View.INVISIBLE);
            }
            // Listeners are replaced on every bind so they refer to the event now shown in this
            // recycled holder. A row click on tab 1 opens the event, and on any other tab it asks
            // for a download.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getTabNumber() == 1) {
                        listener.onOpenButtonClicked(eventClass, getTabNumber());
                    } else {
                        listener.onDownEventClicked(eventClass, getTabNumber(), itemView);
                    }
                }
            });
            // The open button only reacts on tab 1.
            btn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getTabNumber() == 1) {
                        listener.onOpenButtonClicked(eventClass, getTabNumber());
                    }
                }
            });

            img_downloadEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDownEventClicked(eventClass, getTabNumber(), itemView);
                }
            });
            // Returns true on every tab, so a long press never falls through to the click
            // listener, but the callback only fires on tab 1.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getTabNumber() == 1) {
                        listener.onItemLongClicked(eventClass, getTabNumber());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Each callback receives the event and the tab number current when the click occurred.
     */
    public interface OnEventListItemsActionListener {
        void onOpenButtonClicked(EventClass eventClass, int tabNumber);

        void onDownEventClicked(EventClass eventClass, int tabNumber, View v);

        void onItemLongClicked(EventClass eventClass, int tabNumber);
    }

    /**
     * Loads bitmaps on a fixed pool of five threads. displayImage queues a download of the URL,
     * stores the result on the event and shows it in the ImageView on the UI thread.
     */
    public class ImageLoader {
        ExecutorService executorService;
        EventClass currentEvent = null;
        public ImageLoader(Context context) {
            //Create a thread pool with 5 threads
            executorService = Executors.newFixedThreadPool(5);
        }

        public void displayImage(EventClass currentEvent, String profileImageUrl, ImageView iMAGE) {
            queuePhoto(currentEvent, profileImageUrl, iMAGE);
        }

        private void queuePhoto(EventClass currentEvent, String url, ImageView imageView) {
            PhotoToLoad p = new PhotoToLoad(currentEvent, url, imageView);
            executorService.submit(new PhotosLoader(p));
        }


        /**
         * Uses 30-second connect and read timeouts and follows redirects. Any failure prints the
         * trace and returns null.
         */
        private Bitmap getBitmap(String url) {
            // This is the method to download the bitmap from the URL

            Bitmap bitmap = null;
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bitmap;
        }

        //Task for the queue
        private class PhotoToLoad {
            EventClass event = null;
            public String url;
            public ImageView imageView;

            public PhotoToLoad(EventClass event, String u, ImageView i) {
                url = u;
                imageView = i;
                this.event = event;
            }
        }

        class PhotosLoader implements Runnable {
            PhotoToLoad photoToLoad;

            PhotosLoader(PhotoToLoad photoToLoad) {
                this.photoToLoad = photoToLoad;
            }

            @Override
            public void run() {
                // Runs on a pool thread. The bitmap is stored on the event even when it is null.
                // The ImageView's context must be an Activity, because the display step is posted
                // through runOnUiThread.
                Bitmap bmp = getBitmap(photoToLoad.url);
                photoToLoad.event.setEventBitmap(bmp); // Set saved bitmap in current event for all list
                BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
                Activity a = (Activity)photoToLoad.imageView.getContext();
                a.runOnUiThread(bd);
            }
        }
        //Used to display bitmap in the UI thread
        class BitmapDisplayer implements Runnable
        {
            Bitmap bitmap;
            PhotoToLoad photoToLoad;
            public BitmapDisplayer(Bitmap b, PhotoToLoad p){bitmap=b;photoToLoad=p;}
            @Override
            public void run()
            {
                // A failed download leaves the ImageView unchanged.
                if(bitmap!=null)
                    photoToLoad.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
