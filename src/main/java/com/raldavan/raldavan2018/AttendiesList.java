/*
 * Shows the current event's attendees in a sectioned list, with a side index for jumping to a
 * section, a sort/filter popup, a search box and per-row flags for notes and favorites. loadList
 * sorts the attendee models and fills three linked structures: rows for the adapter, alphabet for
 * the side index and sections mapping each label to its header row. It also reads the notes flag
 * from AttendeeNotes.json in the event's files folder and the favorite flag from the
 * Attendees_Contact table. updateList draws the side index from alphabet, and displayListItem
 * turns a touch height on it into a list jump. When the menu count is above 100 the list is built
 * in LoadAttendeesListTask behind a progress dialog, otherwise on the UI thread. onPause saves the
 * scroll position and onResume restores it after refreshing the attendee that was last opened.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.AttendeesModel;
import com.raldavan.models.NotesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

public class AttendiesList extends BaseFragment {
    /**
     * Static, so every instance of this fragment shares the last side-index touch point. The touch
     * listener in updateList sets both values, and SideIndexGestureListener moves them by each
     * scroll step.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    /**
     * Height of the side index in pixels, read again on every touch. Together with indexListSize
     * it gives the pixels per index entry in displayListItem.
     */
    private int sideIndexHeight;
    private int indexListSize;
    /**
     * Created only on the indexed path. The root view's touch listener catches the exception
     * thrown while it is still null and returns false.
     */
    private GestureDetector mGestureDetector;
    View attendiesListView;
    String headerLabel;
    /**
     * Read from the application object on every onCreateView. It names the per-event notes folder
     * and filters each Attendees_Contact query.
     */
    private String Eventkey = null;
    int textlength = 0;
    /**
     * Upper-cased first characters of trimmed last names for the flat (non-indexed) list. The
     * LinkedHashSet drops duplicates, and a sorted copy fixes the header order.
     */
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    /**
     * First visible list position, saved in onPause and passed to setSelectionFromTop in onResume.
     */
    private int SavePosition = 0;
    Theme thm = null;
    /**
     * Category shown as selected in the sort popup. It normally equals Category, but is put back
     * to its previous value when "My Favorites" has no data.
     */
    String sortByValue = "";
    /**
     * Each entry is {label, index of the section's header row, index of its last row}, added in
     * row order, and read by position from both updateList and displayListItem.
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>(); //this will store the data....
    /**
     * Maps each section label to the rows index of its Section header row, which lv.setSelection
     * jumps to.
     */
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();//this will store the items and their positions

    /**
     * A single adapter instance; loadList hands it a new row list through setRows rather than
     * replacing the adapter.
     */
    AttendeesListAdapter adapter = new AttendeesListAdapter();

    /**
     * Chooses the indexed path (AttendeesListAdapter with side index) over the flat path
     * (SessionCustomAdapter over list with letter-string headers).
     */
    boolean isIndexList = true;

    /**
     * Background loader used when the attendee count is above 100. It is cancelled and nulled in
     * onDestroyView.
     */
    LoadAttendeesListTask attendeesLoaderTask = null;
    /**
     * Set when the view is destroyed before the loader finished. The next onCreateView, which
     * reuses the retained view, then starts a new loader.
     */
    boolean reloadAttendeesList = false;
    ProgressDialog pd = null;

    /**
     * Key passed to ListCountSingleton. Its count picks the synchronous or the background build.
     */
    String MenuTypeName = "EventRegistrantList";
    ListCountSingleton TypeCount = null;
    /**
     * Flat list mixing String header letters and attendee models for SessionCustomAdapter. Entries
     * are only ever appended here.
     */
    ArrayList<Object> list = new ArrayList();
    /**
     * Current sort/filter label, one of the seven popup entries. It decides the comparator and
     * section labels in loadList, whether the side index shows, and which list onResume rebuilds.
     */
    String Category = "";

    /**
     * Per-event object holder, assigned in createList. Every other use of the attendee list and
     * settings depends on createList having run first.
     */
    SingletonObjects obj = null;
    /**
     * Registration key of the row tapped last, read from the row's hidden key TextView. onResume
     * refreshes only that attendee.
     */
    String AttendeesKey = null;
    /**
     * Section and Item rows in display order. loadList rebuilds it, and onResume swaps one Item in
     * place.
     */
    List<AttendeesListAdapter.Row> rows = new ArrayList<AttendeesListAdapter.Row>();
    RelativeLayout filterTextRelativelayout = null;
    /**
     * Gate for the indexed search watcher. beforeTextChanged and afterTextChanged set it true only
     * when the box is non-empty. onTextChanged filters only while it is true and then sets it
     * false, so a change filters only when the text before it was non-empty.
     */
    boolean Togg = true;

    /**
     * Retaining the instance keeps attendiesListView and the row data across configuration
     * changes, which is why onCreateView can return the existing view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * After detaching, clears the support Fragment's private child-manager field through
     * reflection. A missing field or refused access becomes a RuntimeException.
     */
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after an attendee row has been opened. The branches below refresh the data
        // that the detail screen may have changed.
        if (AttendeesKey != null) {
            ArrayList<String> keyList = getAttendeeFriendsKeys();
            if (keyList != null && keyList.size() > 0) {
                // With favorites present and a category other than "My Favorites", only the one
                // opened row is refreshed in place instead of rebuilding the whole list.
                if (!Category.equals("My Favorites")) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson g = builder.create();
                    EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc.open();
                    int i = 0;
                    // i tracks the position of r in rows, so the refreshed row can be removed and
                    // put back at that same index.
                    for (AttendeesListAdapter.Row r : rows) {
                        if (r instanceof AttendeesListAdapter.Item) {
                            AttendeesListAdapter.Item it = (AttendeesListAdapter.Item) r;
                            AttendeesModel.AttendeeiesInfoModel am = it.am;
                            if (am.getERE_EventRegistrationKey().equals(AttendeesKey)) {
                                try {
                                    // Attendee Notes
                                    String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
                                    // Same notes file as loadList:
                                    // <filesDir>/<Eventkey>/AttendeeNotes.json. A missing or
                                    // unparseable file leaves NotModel null, and the flag becomes
                                    // false.
                                    File f = new File(path, "AttendeeNotes.json");
                                    NotesModel NotModel = null;
                                    if (f.exists()) {
                                        try {
                                            NotModel = g.fromJson(new FileReader(f), NotesModel.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } catch (JsonIOException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (NotModel != null) {
                                        try {
                                            // The first note matching both this attendee and this
                                            // event decides the flag: true when the note has text
                                            // after trimming, false when it is blank. Each
                                            // non-matching note sets false, so no match leaves it
                                            // false, and any exception (for example a null key)
                                            // also gives false.
                                            for (NotesModel.Notes n : NotModel.notes) {
                                                if (n.getProfileKey().equals(am.getERE_EventRegistrationKey()) && n.getEventKey().equals(Eventkey)) {
                                                    if (n.getNote().trim().length() > 0) {
                                                        am.setAttNotesAdded(true);
                                                        break;
                                                    } else {
                                                        am.setAttNotesAdded(false);
                                                        break;
                                                    }
                                                }
                                                am.setAttNotesAdded(false);
                                            }
                                        } catch (Exception e) {
                                            am.setAttNotesAdded(false);
                                        }
                                    } else {
                                        am.setAttNotesAdded(false);
                                    }
                                } catch (Exception e) {
                                    am.setAttNotesAdded(false);
                                }
                                // Favorite
                                Cursor c_ser = null;
                                boolean b = false;
                                try {
                                    // is_Favorited is read as text. Boolean.parseBoolean gives
                                    // true only for "true" in any letter case, so a missing row or
                                    // any other value means not favorited.
                                    c_ser = db1.query("Attendees_Contact", new String[]{"is_Favorited"},
                                            "Attendee_Key = ? and Event_Key = ?", new String[]{am.getERE_EventRegistrationKey(),
                                                    Eventkey}, null, null, null);
                                    c_ser.moveToFirst();
                                    if (c_ser.getCount() > 0) {
                                        b = Boolean.parseBoolean(c_ser.getString(0));
                                    }
                                    if (b) {
                                        am.setAttFavorited(true);
                                    } else
                                        am.setAttFavorited(false);
                                } catch (Exception e) {
                                    am.setAttFavorited(false);
                                } finally {
                                    if (c_ser != null) {
                                        c_ser.close();
                                    }
                                }
                                // Inside this branch Category is never "My Favorites", so the
                                // condition below always holds and the row goes back at index i.
                                // The remove/add plus notifyDataSetChanged redraws it with the new
                                // flags.
                                rows.remove(i);
                                if (!Category.equals("My Favorites") || b)
                                    rows.add(i, r);
                                adapter.notifyDataSetChanged();
                                // Stops at the first row with the key, so only one row is
                                // refreshed even if the key appeared twice.
                                break;
                            }
                        }
                        i++;
                    }
                    try {
                        db1.close();
                        edbc.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Favorites view: the list is rebuilt from the current favorite keys, so an
                    // attendee unfavorited on the detail screen drops out. obj.getAttendee
                    // resolves each key to its model.
                    ArrayList<AttendeesModel.AttendeeiesInfoModel> AttendeeFriendsList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
                    for (String key : keyList) {

                        AttendeesModel.AttendeeiesInfoModel obj1 = obj.getAttendee(key);
                        AttendeeFriendsList.add(obj1);
                    }
                    loadList(AttendeeFriendsList, Category);
                    updateList();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // With no favorites left the list falls back to every attendee. The favorites
                // view falls back to last name, other sorts keep their order.
                if (Category.equals("My Favorites"))
                    Category = "Last Name";
                // Rebuilds from the full attendee list in the possibly changed Category, then
                // redraws the side index.
                loadList(obj.getAttList(), Category);
                updateList();
                adapter.notifyDataSetChanged();
            }
        }
        // Runs on every resume, including the first, when SavePosition is still 0.
        ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
        lv.setSelectionFromTop(SavePosition, 0);
    }

    /**
     * The root view is retained across onCreateView calls, so it has to be taken out of its old
     * parent here. A view with a parent cannot be added to a new container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (attendiesListView.getParent() != null)
            ((ViewGroup) attendiesListView.getParent()).removeView(attendiesListView);

        // Cancels a running loader. If it had not finished, reloadAttendeesList makes the next
        // onCreateView start it again.
        if (attendeesLoaderTask != null) {
            if (attendeesLoaderTask.getStatus() != AsyncTask.Status.FINISHED)
                reloadAttendeesList = true;
            attendeesLoaderTask.cancel(true);
            attendeesLoaderTask = null;
        }
        // Dismisses the loader's dialog, since the cancelled task may not reach onPostExecute to
        // do it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Maps sideIndexY to an alphabet entry and scrolls to its header row. Example: a 400 px index
     * with 10 entries gives 40 px per entry, so Y = 130 gives entry 3, and sections supplies that
     * label's header row for setSelection.
     */
    public void displayListItem() {

        //the LinearLayout used for the side index
        LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);

        // Read here as well as in updateList, so a height that changed after layout is still used.
        sideIndexHeight = sideIndex.getHeight();

        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        //get the item (we can do it since we know item index)
        if (itemPosition >= 0 && itemPosition < alphabet.size()) {
            // With no entries the division gives Infinity or NaN. Both cast to entry 0, which
            // fails the size check above, so nothing scrolls.
            Object[] indexItem = alphabet.get(itemPosition);
            // sections is keyed by the section label, so this returns the index of the Section
            // header row, not of the first attendee.
            int subitemPosition = sections.get(indexItem[0]);

            ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
            lv.setSelection(subitemPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read on every call, before anything that builds file paths or queries by event.
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();


        NetworkCheck.checkNetworkConnection(getActivity());

        // Everything below runs only for the first inflation; later calls return the retained view,
        // restarting a large-list load that was interrupted.
        if (attendiesListView == null) {
            // Inflated without a parent. The returned view is attached by the fragment framework
            // and detached again in onDestroyView.
            attendiesListView = inflater.inflate(R.layout.attendies_list, null);
            // Forwards touches on the root view to the side-index gesture detector.
            attendiesListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        return mGestureDetector.onTouchEvent(event);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });

            ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
            ClearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox();
                }
            });
            // Header title comes from the "Name" argument, read only on first creation and
            // reapplied on every onCreateView.
            headerLabel = getArguments().getString("Name");
            thm = Theme.getInstance(getActivity(), Eventkey);
            TypeCount = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, null);

            LinearLayout inner_content = (LinearLayout) attendiesListView.findViewById(R.id.inner_content);
            inner_content.setBackgroundColor(thm.getPageBackColor());

            // The order of this list is the order of the popup rows, and the clicked position
            // indexes straight back into it.
            final ArrayList<String> categoryList = new ArrayList<String>();
            categoryList.add("Last Name");
            categoryList.add("First Name");
            categoryList.add("Organization");
            categoryList.add("State");
            categoryList.add("Country");
            categoryList.add("My Favorites");
            categoryList.add("Clear Filter");
            // Both the highlighted popup entry and the active sort start as "Last Name".
            sortByValue = categoryList.get(0).toString();
            Category = categoryList.get(0).toString();
            // Shared by every popup that is opened, so its getView highlights whatever sortByValue
            // is at that moment.
            final SpinnerAdapter adp = new SpinnerAdapter(getActivity(),
                    R.layout.att_sortby_catagory_items, categoryList);
            filterTextRelativelayout = (RelativeLayout) attendiesListView
                    .findViewById(R.id.filterTextRelativelayout);
            filterTextRelativelayout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Each tap on the filter bar builds a fresh dialog with no title and a
                            // transparent window background.
                            final Dialog dialog = new Dialog(
                                    getActivity(),
                                    R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // set the custom dialog components - text, image and button
                            dialog.setContentView(R.layout.custom_sort_popup);
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                            ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                            ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
                            TextView view = (TextView) dialog.findViewById(R.id.txtNoData);
                            dialog.setCancelable(true);
                            dialog.show();
                            ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Reusing adp keeps the highlighted entry in step with sortByValue.
                            lvAct.setAdapter(adp);
                            lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int arg2, long arg3) {

                                    // The previous selection is kept so it can be restored when
                                    // "My Favorites" turns out to be empty.
                                    try {
                                        String tempSortByValue = sortByValue;
                                        sortByValue = categoryList.get(arg2)
                                                .toString();
                                        Category = categoryList.get(arg2).toString();
                                        alphabet.clear();
                                        sections.clear();

                                        // Favorites are built from the keys marked favorite in the
                                        // database, each resolved to its attendee model.
                                        if (Category.equals("My Favorites")) {
                                            ArrayList<AttendeesModel.AttendeeiesInfoModel> AttendeeFriendsList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
                                            ArrayList<String> keyList = getAttendeeFriendsKeys();
                                            if (keyList != null && keyList.size() > 0) {
                                                for (String key : keyList) {
                                                    AttendeesModel.AttendeeiesInfoModel obj1 = obj.getAttendee(key);
                                                    AttendeeFriendsList.add(obj1);
                                                }
                                                loadList(AttendeeFriendsList, Category);
                                            } else {
                                                // In the empty-favorites case loadList is not
                                                // called, so rows keep the previous list while
                                                // alphabet and sections stay cleared and Category
                                                // stays "My Favorites".
                                                sortByValue = tempSortByValue;
                                                showMessage(getActivity(), "Alert\nNo data available");
                                            }
                                        } else
                                            loadList(obj.getAttList(), Category);

                                        ListView lv = (ListView) attendiesListView
                                                .findViewById(R.id.Attendieslist);
                                        lv.setAdapter(adapter);
                                        LinearLayout sideIndex = (LinearLayout) attendiesListView
                                                .findViewById(R.id.sideIndex);
                                        // State and Country sections use the whole upper-cased
                                        // value as the label (see loadList). For these the side
                                        // index is hidden and not rebuilt.
                                        if (Category.equals("State") || Category.equals("Country")) {
                                            sideIndex.setVisibility(View.GONE);
                                        } else {
                                            updateList();
                                            sideIndex.setVisibility(View.VISIBLE);

                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Closes the popup whether the reload worked or threw.
                                    dialog.dismiss();

                                }
                            });

                        }
                    });

            // Indexed path: the index data starts empty and the gesture detector for side-index
            // drags is created. The flat path hides the side index instead.
            if (isIndexList) {
                alphabet.clear();
                sections.clear();
                mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());

            } else {
                LinearLayout sideIndex = (LinearLayout) attendiesListView
                        .findViewById(R.id.sideIndex);
                sideIndex.setVisibility(View.GONE);
            }
            // Above 100 entries the sort, flag lookups and row building run in
            // LoadAttendeesListTask. Otherwise they run right here on the UI thread.
            if (TypeCount.getCount(MenuTypeName) > 100) {
                attendeesLoaderTask = new LoadAttendeesListTask();
                attendeesLoaderTask.execute();
            } else {
                // createList must run before loadList, because it assigns obj, which loadList's
                // argument comes from.
                createList();
                if (isIndexList) {
                    loadList(obj.getAttList(), sortByValue);
                    ListView lv = (ListView) attendiesListView
                            .findViewById(R.id.Attendieslist);
                    lv.setAdapter(adapter);
                    updateList();
                } else {
                    ListView lv = (ListView) attendiesListView
                            .findViewById(R.id.Attendieslist);
                    // Flat list example: last names Baker, adams and Brown give the letters {B,
                    // A}, sorted to [A, B]. list then becomes ["A", adams, "B", Baker, Brown],
                    // keeping the order of obj.getAttList() within each letter.
                    for (AttendeesModel.AttendeeiesInfoModel attendee : obj.getAttList()) {
                        if (NetworkCheck.nullCheck(attendee.getERE_LastName()))
                            Set_of_Single_Char.add(String.valueOf(attendee.getERE_LastName().trim().charAt(0)).toUpperCase());
                    }

                    ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(Set_of_Single_Char);
                    Collections.sort(SetOf_Date_time_List);
                    LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
                    sideIndex.setVisibility(View.GONE);
                    for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
                        ArrayList<Object> TempObject = new ArrayList<Object>();
                        for (AttendeesModel.AttendeeiesInfoModel Att : obj.getAttList()) {
                            if (Att.getERE_LastName().toUpperCase().startsWith(SetOf_Date_time_List.get(k))) {
                                TempObject.add(Att);
                            }
                        }
                        list.add(SetOf_Date_time_List.get(k).toUpperCase());
                        list.addAll(TempObject);
                    }
                    // The flat path renders list through SessionCustomAdapter, where String
                    // entries become header rows.
                    setAttendeesAdapter(lv, list);

                }
            }

        } else if (reloadAttendeesList) {
            reloadAttendeesList = false;
            attendeesLoaderTask = new LoadAttendeesListTask();
            attendeesLoaderTask.execute();
        }
        // The header label is set on every creation, including when the retained view is reused.
        mainFragmentActivity.setHeaderLabel(headerLabel);
        return attendiesListView;
    }

    /**
     * Sorts arrayList in place (the caller's list, often obj.getAttList()), then fills rows,
     * alphabet and sections together and hands rows to the adapter. catagory must be one of the
     * seven popup labels. Also sets each model's notes and favorite flags. Runs on a background
     * thread when called from LoadAttendeesListTask.
     */
    public void loadList(ArrayList<AttendeesModel.AttendeeiesInfoModel> arrayList, String catagory) {

        Object[] tmpIndexItem = null;
        alphabet.clear();
        sections.clear();
        rows.clear();
        // Natural order first. Collections.sort is stable, so the category sort below keeps this
        // order among attendees with equal keys.
        Collections.sort(arrayList);
        NotesModel NotModel = null;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        // One database connection serves every favorite lookup in the loop. It is closed after the
        // loop completes.
        EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db1 = edbc.open();

        // Attendee notes
        try {
            // The notes file is parsed once per call. A parse or read error leaves NotModel null,
            // which later marks every attendee as having no notes.
            String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
            File f = new File(path, "AttendeeNotes.json");
            if (f.exists()) {
                try {
                    NotModel = g.fromJson(new FileReader(f), NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        switch (catagory) {
            case "Last Name":
                // In each comparator below a null field counts as "" and values are compared in
                // lower case. Example: "smith", "Adams" and null sort as null, "Adams", "smith",
                // so empty values come first.
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (a1.getERE_LastName() != null) {
                                        valA = a1.getERE_LastName().toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (a2.getERE_LastName() != null) {
                                        valB = a2.getERE_LastName().toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
            case "First Name":
                // The First Name comparator uses TextUtils.isEmpty, so both null and "" map to "".
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (!TextUtils.isEmpty(a1.getFirstName())) {
                                        valA = a1.getFirstName().toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (!TextUtils.isEmpty(a2.getFirstName())) {
                                        valB = a2.getFirstName().toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
            case "Organization":
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (a1.getERE_CompanyName() != null) {
                                        valA = a1.getERE_CompanyName()
                                                .toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (a2.getERE_CompanyName() != null) {
                                        valB = a2.getERE_CompanyName()
                                                .toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
            case "State":
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (a1.getERE_State() != null) {
                                        valA = a1.getERE_State().toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (a2.getERE_State() != null) {
                                        valB = a2.getERE_State().toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
            case "Country":
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (a1.getERE_Country() != null) {
                                        valA = a1.getERE_Country()
                                                .toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (a2.getERE_Country() != null) {
                                        valB = a2.getERE_Country()
                                                .toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
            case "My Favorites":
                // "My Favorites" and "Clear Filter" both sort by last name, like "Last Name". The
                // favorites list only differs in which attendees the caller passes in.
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (a1.getERE_LastName() != null) {
                                        valA = a1.getERE_LastName()
                                                .toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (a2.getERE_LastName() != null) {
                                        valB = a2.getERE_LastName()
                                                .toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
            case "Clear Filter":
                Collections.sort(arrayList,
                        new Comparator<AttendeesModel.AttendeeiesInfoModel>() {

                            @Override
                            public int compare(
                                    AttendeesModel.AttendeeiesInfoModel a1,
                                    AttendeesModel.AttendeeiesInfoModel a2) {
                                String valA = new String();
                                String valB = new String();
                                try {
                                    if (a1.getERE_LastName() != null) {
                                        valA = a1.getERE_LastName().toLowerCase();
                                    } else {
                                        valA = "";
                                    }
                                    if (a2.getERE_LastName() != null) {
                                        valB = a2.getERE_LastName().toLowerCase();
                                    } else {
                                        valB = "";
                                    }
                                } catch (Exception e) {
                                }
                                return valA.compareTo(valB);
                            }
                        });
                break;
        }
        // start is the rows index of the current section's Section header row. previousLetter is
        // the label of the section being filled, null before the first attendee.
        int start = 0;
        String previousLetter = null;
        try {
            Pattern numberPattern = Pattern.compile("[0-9]");

            // Worked trace for Adams, Allen, Baker: Section "A" goes to row 0 (sections A→0),
            // Adams to 1, Allen to 2. At Baker, end = 2, alphabet gets {A,0,2}, start = 3, Section
            // "B" goes to 3 (sections B→3) and Baker to 4. After the loop alphabet gets {B,3,4}.
            for (AttendeesModel.AttendeeiesInfoModel am : arrayList) {
                String firstLetter = null;
                switch (catagory) {
                    case "My Favorites":
                    case "Clear Filter":
                    case "Last Name":
                        // A null or empty last name goes into the shared empty key "".
                        if (!TextUtils.isEmpty(am.getERE_LastName())) {
                            firstLetter = am.getERE_LastName().toUpperCase().substring(0, 1);
                        } else {
                            firstLetter = "";
                        }
                        break;
                    case "First Name":
                        if (!TextUtils.isEmpty(am.getFirstName())) {
                            firstLetter = am.getFirstName().toUpperCase().substring(0, 1);
                        } else {
                            firstLetter = "";
                        }
                        break;
                    case "Organization":
                        if (!TextUtils.isEmpty(am.getERE_CompanyName())) {
                            firstLetter = am.getERE_CompanyName().toUpperCase().substring(0, 1);
                        } else {
                            firstLetter = "";
                        }
                        break;
                    // State and Country labels are the whole upper-cased value, so "Texas" and
                    // "texas" share the section "TEXAS". The lower-case sort puts them next to
                    // each other.
                    case "State":
                        if (!TextUtils.isEmpty(am.getERE_State())) {
                            firstLetter = am.getERE_State().toUpperCase();
                        } else {
                            firstLetter = "";
                        }
                        break;
                    case "Country":
                        if (!TextUtils.isEmpty(am.getERE_Country())) {
                            firstLetter = am.getERE_Country().toUpperCase();
                        } else {
                            firstLetter = "";
                        }
                        break;
                }
                // A label change closes the previous section. Its last row is the most recently
                // added Item, and the new header will land at end + 1.
                if (previousLetter != null && !firstLetter.equals(previousLetter)) {
                    int end = rows.size() - 1;
                    tmpIndexItem = new Object[3];
                    // The label is already upper case from the switch. Locale.UK fixes the case
                    // mapping regardless of device locale.
                    tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
                    tmpIndexItem[1] = start;
                    tmpIndexItem[2] = end;
                    alphabet.add(tmpIndexItem);
                    start = end + 1;
                }

                // A new header row is added only when the label changes, which works because the
                // sort above keeps equal labels together.
                if (!firstLetter.equals(previousLetter)) {
                    rows.add(new AttendeesListAdapter.Section(firstLetter));
                    sections.put(firstLetter, start);
                }

                // Same rule as in onResume: the first note matching this attendee and event
                // decides the flag, and no match, or any exception, gives false.
                if (NotModel != null) {
                    try {
                        for (NotesModel.Notes n : NotModel.notes) {
                            if (n.getProfileKey().equals(am.getERE_EventRegistrationKey()) && n.getEventKey().equals(Eventkey)) {
                                if (n.getNote().trim().length() > 0) {
                                    am.setAttNotesAdded(true);
                                    break;
                                } else {
                                    am.setAttNotesAdded(false);
                                    break;
                                }
                            }
                            am.setAttNotesAdded(false);
                        }
                    } catch (Exception e) {
                        am.setAttNotesAdded(false);
                    }
                } else {
                    am.setAttNotesAdded(false);
                }
                // Only the exact "true" text (any letter case) in is_Favorited marks a favorite. A
                // missing row or a failed query gives false, and the cursor is always closed.
                Cursor c_ser = null;
                boolean b1 = false;
                try {
                    c_ser = db1.query("Attendees_Contact", new String[]{"is_Favorited"},
                            "Attendee_Key = ? and Event_Key = ?", new String[]{am.getERE_EventRegistrationKey(),
                                    Eventkey}, null, null, null);
                    c_ser.moveToFirst();
                    if (c_ser.getCount() > 0) {
                        b1 = Boolean.parseBoolean(c_ser.getString(0));
                    }
                    if (b1) {
                        am.setAttFavorited(true);
                    } else
                        am.setAttFavorited(false);
                } catch (Exception e) {
                    am.setAttFavorited(false);
                } finally {
                    if (c_ser != null) {
                        c_ser.close();
                    }
                }
                // The attendee's Item row follows its section header, or follows the previous Item
                // of the same section.
                rows.add(new AttendeesListAdapter.Item(am));
                previousLetter = firstLetter;
            }
            // Closes the last section. With an empty input list previousLetter stays null, so
            // alphabet and rows both stay empty.
            if (previousLetter != null) {
                tmpIndexItem = new Object[3];
                tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
                tmpIndexItem[1] = start;
                tmpIndexItem[2] = rows.size() - 1;
                alphabet.add(tmpIndexItem);
            }

            db1.close();
            edbc.close();
            // imageLoader and COLORS are handed to the adapter with the rows. This happens only
            // when the whole loop finished without an exception.
            adapter.setRows(getActivity(), rows, Eventkey, imageLoader, COLORS);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the side index labels from alphabet and installs the touch handler. It must run
     * after loadList, since it only reads alphabet.
     */
    public void updateList() {

        //the LinearLayout used for the side index
        LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
        if (Category.equals("State") || Category.equals("Country")) {
            sideIndex.setVisibility(View.GONE);
        } else {
            sideIndex.setVisibility(View.VISIBLE);
        }

        //remove all previous items
        sideIndex.removeAllViews();

        // The number of alphabet entries is kept here for displayListItem's pixels-per-entry
        // division. An empty alphabet leaves the index cleared and without a new touch listener.
        indexListSize = alphabet.size();
        if (indexListSize < 1) return;

        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

        int tmpIndexListSize = indexListSize;
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }

        // A step of 1 means every alphabet entry gets its own label view.
        double delta = 1;

        String tmpLetter;
        double i = 1;
        while (i <= indexListSize) {
            tmpLetter = alphabet.get((int) i - 1)[0].toString();//-1 is used for the case where i=indexListSize since we want to use delta afterwards but we dont want to go out of boundary
            TextView tmpTV = new TextView(getActivity());
            tmpTV.setTextColor(thm.getHeaderBackColor());
            // The section for empty field values has the label "". Its view is added but hidden,
            // so it takes no space in the index.
            if (tmpLetter.equals("")) {
                tmpTV.setVisibility(View.GONE);
            } else {
                tmpTV.setVisibility(View.VISIBLE);
            }
            tmpTV.setText(tmpLetter);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            tmpTV.setLayoutParams(params);
            sideIndex.addView(tmpTV);
            i = i + delta;
        }
        // getHeight reports the last completed layout, so right after adding views it may still be
        // the old height. displayListItem reads it again on every touch.
        sideIndexHeight = sideIndex.getHeight();

        // A touch records the point and jumps right away. Returning false leaves the event
        // unconsumed here.
        sideIndex.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                sideIndexX = event.getX();
                sideIndexY = event.getY();
                displayListItem();
                return false;
            }
        });

    }

    /*****private class for creating  listView Header and its items****/
    private class SessionCustomAdapter extends ArrayAdapter<Object> {

        /**
         * Each entry is either a String header label or an attendee model.
         */
        ArrayList<Object> objects = null;
        Context context = null;

        public SessionCustomAdapter(Context context, ArrayList<Object> objects) {
            super(context, R.layout.attendiee_header, objects);
            this.objects = objects;
            this.context = context;
        }

        /**
         * Header strings are disabled, so they cannot be tapped or selected. Every other entry is
         * enabled.
         */
        @Override
        public boolean isEnabled(int position) {
            boolean disable = true;
            if (objects.get(position) instanceof String) {
                disable = false;
            }
            return disable;
        }

        /**
         * Inflates a fresh view on every call instead of reusing convertView, picking the header
         * or the attendee layout from the entry's type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();

            String Title = "";
            String CName = "";
            StringBuilder Name = new StringBuilder();


            // Header row: a themed rounded gradient badge with the letter in the page foreground
            // colour.
            if (objects.get(position) instanceof String) {
                convertView = inflater.inflate(R.layout.attendiee_header, parent, false);
                ImageView IMG_HEADER_IMAGE = (ImageView) convertView.findViewById(R.id.imgPresenter);
                // View.setBackground exists only from API 16. Older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    IMG_HEADER_IMAGE.setBackground(thm.getGradientColorWithRound());
                } else {
                    IMG_HEADER_IMAGE.setBackgroundDrawable(thm.getGradientColorWithRound());
                }


                TextView SingleChar = (TextView) convertView.findViewById(R.id.header_activities_menu_details);
                SingleChar.setTextColor(thm.getPageForeColor());
                SingleChar.setText((String) objects.get(position));

            } else if (objects.get(position) instanceof Object) {

                // Any non-String entry reaches this branch and is cast to the attendee model.
                final AttendeesModel.AttendeeiesInfoModel Ac = (AttendeesModel.AttendeeiesInfoModel) objects.get(position);

                convertView = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);

                TextView AtteenseesFName = (TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
                AtteenseesFName.setTextColor(thm.getItemHeaderForeColor());

                TextView AttendeesTitle = (TextView) convertView.findViewById(R.id.Attendees_Title_Company_name);
                TextView AttendeesComp = (TextView) convertView.findViewById(R.id.Attendees_Company_name);
                TextView AttendeesKey = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);

                LinearLayout imagelayout = (LinearLayout) convertView.findViewById(R.id.imageborder);
                ImageView AttendeesImage = (ImageView) convertView.findViewById(R.id.Attendees_image);

                Title = Ac.getERE_Title();
                CName = Ac.getERE_CompanyName();
                // The display name joins prefix, first, middle, last and suffix with single
                // spaces, skipping parts that NetworkCheck.nullCheck rejects. Example: prefix
                // "Dr", first "Ann", last "Lee" gives "Dr Ann Lee".
                Name = new StringBuilder();
                if (NetworkCheck.nullCheck(Ac.getERE_Prefix())) {
                    Name = Name.append(Ac.getERE_Prefix());

                }
                if (NetworkCheck.nullCheck(Ac.getFirstName())) {
                    if (Name.length() > 0) {
                        Name = Name.append(" " + Ac.getFirstName());
                    } else {
                        Name = Name.append(Ac.getFirstName());
                    }
                }

                if (NetworkCheck.nullCheck(Ac.getERE_MiddleName())) {
                    if (Name.length() > 0) {
                        Name = Name.append(" " + Ac.getERE_MiddleName());

                    } else {
                        Name = Name.append(Ac.getERE_MiddleName());
                    }
                }
                if (NetworkCheck.nullCheck(Ac.getERE_LastName())) {
                    if (Name.length() > 0) {
                        Name = Name.append(" " + Ac.getERE_LastName());

                    } else {
                        Name = Name.append(Ac.getERE_LastName());
                    }
                }
                if (NetworkCheck.nullCheck(Ac.getERE_Suffix())) {
                    if (Name.length() > 0) {
                        Name = Name.append(" " + Ac.getERE_Suffix());
                    } else {
                        Name = Name.append(Ac.getERE_Suffix());
                    }
                }
                AtteenseesFName.setVisibility(View.VISIBLE);
                AtteenseesFName.setText(Name);

                // Title and company are made visible only when they have content. Otherwise they
                // keep the visibility set in the layout.
                if (NetworkCheck.nullCheck(Title)) {
                    AttendeesTitle.setVisibility(View.VISIBLE);
                    AttendeesTitle.setText(Ac.getERE_Title());
                }
                if (NetworkCheck.nullCheck(CName)) {
                    AttendeesComp.setVisibility(View.VISIBLE);
                    AttendeesComp.setText(Ac.getERE_CompanyName());
                }
                // Images are shown only when the event settings say "true" for list images.
                // Without settings the image area keeps its layout visibility.
                if (obj.getSettings() != null && obj.getSettings().getSRE_DisplayListImage().equals("true")) {

                    try {
                        String ListImagePath = Ac.getERE_ProfileImage();
                        // Empty or failed image URIs fall back to the dummy person drawable.
                        // RGB_565 stores two bytes per pixel instead of four.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageForEmptyUri(R.drawable.dummyperson)
                                .showImageOnFail(R.drawable.dummyperson)
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        if (NetworkCheck.nullCheck(ListImagePath)) {
                            imagelayout.setVisibility(View.VISIBLE);

                            String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                            String vv = "\\";
                            String m = "/";
                            ListImagePath = ListImagePath.replace(vv, m);

                            imageLoader.displayImage("file://" + Fpath + "/" + ListImagePath, AttendeesImage, options);
                        } else {
                            // With no profile image, a second setting chooses between the
                            // placeholder image and hiding the image area.
                            if (obj.getSettings() != null && obj.getSettings().getSRE_DisplayListDefaultImage().equals("true")) {
                                imagelayout.setVisibility(View.VISIBLE);
                                AttendeesImage.setImageResource(R.drawable.dummyperson);
                            } else {
                                imagelayout.setVisibility(View.GONE);
                            }
                        }


                    } catch (Exception e) {
                        imagelayout.setVisibility(View.GONE);
                    }

                }
                // The hidden key text is what the item click listener in createList reads to know
                // which attendee was tapped.
                AttendeesKey.setText(Ac.getERE_EventRegistrationKey());
            }
            return convertView;
        }

    }

    /*****Async task class for Creating adapter for Attendees****/
    public class LoadAttendeesListTask extends AsyncTask<Void, Void, Void> {


        /**
         * createList and loadList run off the UI thread here. They sort the shared list, query the
         * database and parse the notes file before any view is given the adapter.
         */
        @Override
        protected Void doInBackground(Void... params) {
            createList();
            loadList(obj.getAttList(), Category);
            return null;
        }

        /**
         * The dialog is not cancelable, so the user waits for the load. onDestroyView dismisses it
         * if the fragment goes away first.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.show();
        }

        /**
         * Back on the UI thread: dismisses the dialog, then attaches the adapter and draws the
         * side index. The flat path builds list instead.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (isIndexList) {
                ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
                lv.setAdapter(adapter);
                updateList();
            } else {
                ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
                for (AttendeesModel.AttendeeiesInfoModel attendee : obj.getAttList()) {
                    if (NetworkCheck.nullCheck(attendee.getERE_LastName()))
                        Set_of_Single_Char.add(String.valueOf(attendee.getERE_LastName().trim().charAt(0)).toUpperCase());
                }

                ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(Set_of_Single_Char);
                Collections.sort(SetOf_Date_time_List);
                LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
                sideIndex.setVisibility(View.GONE);
                for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
                    ArrayList<Object> TempObject = new ArrayList<Object>();
                    for (AttendeesModel.AttendeeiesInfoModel Att : obj.getAttList()) {
                        if (Att.getERE_LastName().toUpperCase().startsWith(SetOf_Date_time_List.get(k))) {
                            TempObject.add(Att);
                        }
                    }
                    list.add(SetOf_Date_time_List.get(k).toUpperCase());
                    list.addAll(TempObject);
                }
                setAttendeesAdapter(lv, list);

            }
            // createList attaches the search listener only for 100 entries or fewer, so for larger
            // lists it is attached here after loading.
            if (isIndexList) {
                EditText AttendeesSearchADetails
                        = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                // Each touch on the search box registers the indexed search watcher over the full
                // attendee list.
                AttendeesSearchADetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        setSearchForAttendees(obj.getAttList());
                        return false;
                    }
                });
            } else
                setSearchForAttendeesNormal(list);

        }

    }

    /**
     * Loads the event's object holder into obj, sorts its attendee list in natural order and sets
     * up the search box and the row click that opens attendee details. Any exception, including a
     * null obj, is swallowed, leaving the listeners unset.
     */
    private void createList() {


        obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
        try {
            if (obj.getAttList() != null) {
                final ListView lv = (ListView) attendiesListView
                        .findViewById(R.id.Attendieslist);
                // Sorting in place changes the list that obj holds, so later reads of
                // obj.getAttList() see this order.
                Collections.sort(obj.getAttList());
/*************for searching*************/
                if (isIndexList) {
                    // The background path installs this same listener in onPostExecute, so the two
                    // paths never both set it.
                    if (TypeCount.getCount(MenuTypeName) <= 100) {
                        EditText AttendeesSearchADetails
                                = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                        AttendeesSearchADetails.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                setSearchForAttendees(obj.getAttList());
                                return false;
                            }
                        });
                    }
                } else
                    setSearchForAttendeesNormal(list);


            /*when some one selects an attendee this opens the AttendeesInfo page*/
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // Opens AttendeesInfo for the tapped attendee, passing its key and a colour. A
                    // parse or view error is printed and nothing opens.
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        try {
                            arg1.setPressed(true);
                            TextView AttendeesKeytext = (TextView) arg1.findViewById(R.id.AttendiesrKeyTextView);
                            // Saved so that onResume can refresh this attendee after the detail
                            // screen returns.
                            AttendeesKey = (String) AttendeesKeytext.getText();

                            Fragment fragment = new AttendeesInfo();
                            Bundle extras = new Bundle();
                            ArrayList<String> keyList = getAttendeeFriendsKeys();
                            // When no favorites remain, the category switches to "Last Name"
                            // before leaving, so the list rebuilt in onResume is not an empty
                            // favorites view.
                            if (keyList != null &&
                                    keyList.size() == 0
                                    && Category.equals("My Favorites")) {
                                Category = "Last Name";
                            }
                            // The row's int_color text holds a colour as a decimal int. Empty text
                            // falls back to the event_color_01 resource, and non-numeric text
                            // throws into the catch below, so nothing opens.
                            TextView int_color = (TextView) arg1.findViewById(R.id.int_color);
                            if (TextUtils.isEmpty(int_color.getText().toString()))
                                extras.putInt("COLOR", getActivity().getResources().getColor(R.color.event_color_01));
                            else
                                extras.putInt("COLOR", Integer.parseInt(int_color.getText().toString()));
                            extras.putString("attendeesKey", AttendeesKey);
                            fragment.setArguments(extras);
                            // The new fragment is pushed through the main activity's fragment
                            // stack.
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /*** text search over the plain sectioned list ***/

    protected void setSearchForAttendeesNormal(final ArrayList<Object> list) {

        // Flat-list search: each change in the box lists every attendee with the typed text
        // anywhere in first name, last name, title, company or keywords, compared in lower case.
        final ListView lv
                = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
        EditText AttendeesSearchADetails
                = (EditText) attendiesListView.findViewById(R.id.ed_Search);
        AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
                // An empty box shows the full list and hides the clear button. Execution still
                // continues to the filter below.
                if (AttendeesEditText.getText().toString().equals("")) {
                    setAttendeesAdapter(lv, list);
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Object> AttendeesSearchResult = new ArrayList<Object>();
                AttendeesSearchResult.clear();
                // Header strings are skipped, so search results have no section headers.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof String) {

                    } else if (list.get(i) instanceof Object) {
                        AttendeesModel.AttendeeiesInfoModel Ac = (AttendeesModel.AttendeeiesInfoModel) list.get(i);
                        if ((NetworkCheck.nullCheck(Ac.getFirstName()) && (Ac.getFirstName().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac.getFirstName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) ||
                                (NetworkCheck.nullCheck(Ac.getERE_LastName()) && (Ac.getERE_LastName().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac.getERE_LastName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) ||
                                (NetworkCheck.nullCheck(Ac.getERE_Title()) && (Ac.getERE_Title().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac.getERE_Title().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) ||
                                (NetworkCheck.nullCheck(Ac.getERE_CompanyName()) && (Ac.getERE_CompanyName().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac.getERE_CompanyName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) ||
                                (NetworkCheck.nullCheck(Ac.getKeywords()) && (Ac.getKeywords().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac.getKeywords().toLowerCase().contains(s.toString().toLowerCase())))) {
                            AttendeesSearchResult.add(Ac);
                        }
                    }
                }
                // A new SessionCustomAdapter over the results replaces the list's adapter on every
                // change.
                ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
                SessionCustomAdapter adp = new SessionCustomAdapter(getActivity(), AttendeesSearchResult);
                lv.setAdapter(adp);
            }

            // Both edge callbacks restore the full flat list and hide the clear button whenever
            // the box is empty.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
                if (AttendeesEditText.getText().toString().equals("")) {
                    setAttendeesAdapter(lv, list);
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
                EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
                if (AttendeesEditText.getText().toString().equals("")) {
                    setAttendeesAdapter(lv, list);
                    ClearButtion.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Wraps the given mixed header/attendee list in a new SessionCustomAdapter and sets it on lv.
     */
    private void setAttendeesAdapter(ListView lv, ArrayList<Object> list) {
        SessionCustomAdapter adp = new SessionCustomAdapter(getActivity(), list);
        lv.setAdapter(adp);
    }

    /*when user enters text this searches the Attendees List and reloads the indexed list**/
    private void setSearchForAttendees(final ArrayList<AttendeesModel.AttendeeiesInfoModel> arrayList) {
        // Indexed search: filtered results go back through loadList, so sections, side index and
        // flags follow the current Category.
        EditText AttendeesSearchADetails
                = (EditText) attendiesListView.findViewById(R.id.ed_Search);
        AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when the Togg gate is open (text before this change was non-empty),
                // then closes it again.
                if (Togg) {
                    EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                    ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
                    if (AttendeesEditText.getText().toString().equals("")) {
                        ClearButtion.setVisibility(View.GONE);
                    }
                    ClearButtion.setVisibility(View.VISIBLE);
                    ArrayList<AttendeesModel.AttendeeiesInfoModel> AttendeesSearchResult = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
                    AttendeesSearchResult.clear();
                    // First name, last name, title and company must start with the typed text,
                    // ignoring case. Keywords may contain it anywhere. Example: "jo" matches first
                    // name "John" but not "Major". The length check keeps subSequence within
                    // range.
                    int textLength = s.length();
                    if (textLength > 0) {

                        for (AttendeesModel.AttendeeiesInfoModel Ac : arrayList) {
                            if ((!TextUtils.isEmpty(Ac.getFirstName()) && textLength <= Ac.getFirstName().length() && s.toString().equalsIgnoreCase((String) Ac.getFirstName().subSequence(0, textLength))) ||
                                    (!TextUtils.isEmpty(Ac.getERE_LastName()) && textLength <= Ac.getERE_LastName().length() && s.toString().equalsIgnoreCase((String) Ac.getERE_LastName().subSequence(0, textLength))) ||
                                    (!TextUtils.isEmpty(Ac.getERE_Title()) && textLength <= Ac.getERE_Title().length() && s.toString().equalsIgnoreCase((String) Ac.getERE_Title().subSequence(0, textLength))) ||
                                    (!TextUtils.isEmpty(Ac.getERE_CompanyName()) && textLength <= Ac.getERE_CompanyName().length() && s.toString().equalsIgnoreCase((String) Ac.getERE_CompanyName().subSequence(0, textLength))) ||
                                    (NetworkCheck.nullCheck(Ac.getKeywords()) && (Ac.getKeywords().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac.getKeywords().toLowerCase().contains(s.toString().toLowerCase())))) {
                                AttendeesSearchResult.add(Ac);
                            }
                        }
                    }
                    // An empty box reloads the full attendee list in the current Category.
                    if (textLength > 0) {
                        loadList(AttendeesSearchResult, Category);
                    } else {
                        loadList(obj.getAttList(), Category);
                    }
                    ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
                    lv.setAdapter(adapter);
                    updateList();
                    // Closes the gate. The next beforeTextChanged or afterTextChanged reopens it
                    // if the box has text.
                    Togg = false;
                }
            }

            // Togg follows whether the box held text before the change.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
                if (AttendeesEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                    Togg = false;
                } else
                    Togg = true;
            }

            // Togg follows whether the box holds text after the change, ready for the next edit.
            public void afterTextChanged(Editable s) {

                EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
                if (AttendeesEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                    Togg = false;
                } else
                    Togg = true;
            }

        });
    }

    /*used to clear search box****/
    public void clearSearchBox() {
        // Clearing fires the text watchers. With text present, beforeTextChanged reopens the gate,
        // so the indexed watcher reloads the full list for the now-empty box.
        Togg = false;
        EditText AttendeesEditText
                = (EditText) attendiesListView.findViewById(R.id.ed_Search);
        AttendeesEditText.setText("");
        // The keyboard is hidden from whichever view has focus, if any. Called from the clear
        // button and from onPause.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*** Nullcheck that help to check is string has some content or not**/
    public boolean nullCheck(String listImagePath) {
        boolean flag = false;
        // Returns true only for non-null text that is not the literal "null" and not blank.
        // Example: " " and "null" give false, "x" gives true, and "NULL" gives true because the
        // check is case-sensitive.
        if (listImagePath != null && !listImagePath.equals("null") && !listImagePath.trim().equals("")) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
        // The position is saved before the search box is cleared, and onResume restores it.
        SavePosition = lv.getFirstVisiblePosition();
        // Leaving the screen always empties the search box, so the list returns unfiltered.
        clearSearchBox();
    }
    /*****used for Attendee friends keys stored in db ****/
    public ArrayList<String> getAttendeeFriendsKeys() {
        // Returns the keys of every attendee of this event marked favorite, in cursor order. The
        // result may be empty but is not null. A connection is opened and closed on each call.
        ArrayList<String> temp = new ArrayList<String>();
        EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db1 = edbc.open();
        Cursor c_ser = db1.query("Attendees_Contact", new String[]{"is_Favorited", "Attendee_Key"},
                "Event_Key = ?", new String[]{Eventkey}, null, null, null);
        // moveToFirst on an empty cursor is harmless, because the loop then runs zero times.
        c_ser.moveToFirst();
        for (int i = 0; i < c_ser.getCount(); i++) {
            // Only the exact "true" text, ignoring case, counts as a favorite.
            if (Boolean.parseBoolean(c_ser.getString(0))) {
                temp.add(c_ser.getString(1).toString());
            }
            c_ser.moveToNext();
        }
        c_ser.close();
        db1.close();
        edbc.close();
        return temp;
    }

    /*class used for creating custom adapter for sorting listItems****/
    class SpinnerAdapter extends ArrayAdapter<String> {

        /**
         * The category labels, kept to compare each row with sortByValue.
         */
        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource,
                              List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        /**
         * Drop-down rows use getCustomView's colours as they are: black for the selected category,
         * grey otherwise.
         */
        @Override
        public View getDropDownView(int position, View v, ViewGroup parent) {
            return getCustomView(position, v, parent);
        }

        /**
         * The popup list calls getView, so these colours replace the ones set in getCustomView:
         * dark grey for the selected category, light grey otherwise.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View vi = getCustomView(position, v, parent);
            TextView txt_category = (TextView) vi
                    .findViewById(R.id.txt_category);
            if (sortByValue.equals(objects.get(position))) {
                txt_category.setTextColor(Color.parseColor("#333333"));
            } else {
                txt_category.setTextColor(Color.parseColor("#999999"));
            }
            return vi;
        }

        /**
         * Reuses a recycled row when given one. The ViewHolder in its tag skips the findViewById
         * lookup.
         */
        public View getCustomView(int position, View v, ViewGroup parent) {
            View row = v;
            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder;
            if (v == null) {
                row = inflater.inflate(R.layout.att_sortby_catagory_items,
                        parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) row
                        .findViewById(R.id.txt_category);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#888888"));
            }
            holder.txt_category.setText(objects.get(position));

            return row;
        }


        /**
         * Cached reference to the row's label, stored in the row's tag.
         */
        class ViewHolder {

            TextView txt_category;
        }
    }
    /*used for just geting result when user swipe on sort side index*/

    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * distanceY is the previous point minus the current one, so subtracting it moves the
         * stored point with the finger. Example: Y = 100 and a 15 px drag down gives distanceY =
         * -15, so Y becomes 115.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            // The list jumps only while the tracked point stays at or right of and below the
            // index's top-left corner.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
