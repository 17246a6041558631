/*
 * Builds and shows one event's exhibitor list from the Exhibitors.json file stored under the event
 * key in the app's files directory, choosing rows by the flag argument: "0" keeps rows whose type,
 * category or partner level matches the menu name and type key, "1" keeps every row, and "2" keeps
 * only keys found in the Exbitors_Favorite SQLite table. Each kept row is annotated with visited
 * state, a notes flag from ExhibitorsNotes.json, favorite state and a joined booth name. Rows are
 * then split into featured and non-featured groups, each sorted and headed by a marker row that
 * ExhibiterListAdapter draws as a section title. onCreateView builds the list directly or, above
 * 100 items, through ExhibitorListLoader; tapping a row records its position and opens
 * ExhibitorInfo, and the next onResume re-annotates just that row. The fields exhibits, flag,
 * list, exb and isVisitAvailable are shared by the loaders, the adapter, the search watcher and
 * the sort popup, which switches flag to "2" for Favorites.
 */
package com.raldavan.raldavan2018;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.NotesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Calls setRetainInstance(true) in onActivityCreated, so these fields, including the inflated root
 * view, outlive a view teardown and are reused by the next onCreateView.
 */
public class ExhibitorsListDetails extends BaseFragment {

    /**
     * Options shown in the sort popup; onCreateView clears and refills it, and a tapped option is
     * looked up here by position.
     */
    final ArrayList<String> categoryList = new ArrayList<String>();
    Bundle extras;
    /**
     * The list the screen shows, in display order: an optional "F" marker, sorted featured rows,
     * an optional "NF" marker, then sorted non-featured rows. Filled by exhibitorListItems and
     * getExhibitorListData, edited in place by onResume, and passed to each new adapter and search
     * watcher.
     */
    ArrayList<ExhibitorsModel.ExhibitorsList> exhibits = null;
    Theme thm = null;
    GsonBuilder gsonBuilder = null;
    Gson gson = null;
    ExhibitorsModel exb = null;
    /**
     * Menu type name handed to ListCountSingleton.getInstance together with the event key and data
     * filter key.
     */
    String MenuTypeName = "ExhibitorTypeList";
    ProgressDialog pd = null;
    ListCountSingleton TypeList = null;
    /**
     * Only created when ListCount is above 100; onResume skips its one-row refresh while this task
     * exists and has not reached FINISHED.
     */
    ExhibitorListLoader exhibitorLoaderTask = null;
    /**
     * Row count passed in the arguments; it only chooses between building the list on the calling
     * thread and building it in ExhibitorListLoader.
     */
    int ListCount = 0;
    int FavListSize = 0;
    /**
     * Favorite exhibitor keys from getExhibitorFavoritekeyList, or null when that query fails.
     * exhibitorListItems sets it to null unless flag is "2", so createListData only sees keys in
     * favorites mode.
     */
    ArrayList<String> list = null;
    /**
     * Set to true by exhibitorListItems when the settings' DisplayVisitedButton is null or "true";
     * nowhere in this class is it set back to false. While true, rows read their visited state and
     * the adapter may show the visit icon.
     */
    boolean isVisitAvailable = false;
    boolean ComeFromOther = false;
    /**
     * Key of the last tapped row, read from the hidden key TextView of that row. It stays null
     * until the first tap, and onResume uses that to skip its refresh.
     */
    String ExhibitorKey = null;
    /**
     * Index into exhibits of the last tapped row, found by key in onItemClick and used by onResume
     * to replace or remove that one row.
     */
    int clickeditemPosition = 0;
    RelativeLayout filterTextRelativelayout;
    ExhibiterListAdapter exbAdp = null;
    MenuNameValueSingleton menuobject = null;
    View exhibitorsListDetailView = null;
    /**
     * Optional filter from the arguments; when set, exhibitorListItems keeps only rows whose
     * DataFilterKey equals it, ignoring case.
     */
    String DataFilterKey = null;
    /**
     * Popup option currently chosen. SpinnerAdapter colors the matching entry, and
     * getExhibitorFavoritekeyList filters by exhibitor type when this equals "Favorites".
     */
    String sortByValue = "";
    String Category = "";
    /**
     * Copy of the original flag argument. The popup restores flag from it when a non-Favorites
     * option is picked, and it steers how getExhibitorFavoritekeyList filters keys.
     */
    String flagFav = "0";
    private String ekey = null;
    private String MenuName = null;
    private String sortBy = null;
    /**
     * Row-selection mode used by createListData and onResume: "0" by menu name, "1" every row, "2"
     * favorites only. It starts as the argument value and the popup can switch it to "2".
     */
    private String flag = "0";
    private String typeKey = null;
    /**
     * First visible list position saved in onPause and restored with setSelectionFromTop after
     * resume or a background load.
     */
    private int SavePosition = 0;
    /**
     * Map coordinate key from the arguments; when present, exhibitorListItems narrows the list to
     * exhibitors at that map spot.
     */
    private String coordKey = null;

    public ExhibitorsListDetails() {
        super();
    }

    /**
     * After detaching, sets the support Fragment's private mChildFragmentManager field to null
     * through reflection. Any failure, such as the field not existing, is printed and ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the one row the user opened in ExhibitorInfo, since its favorite, notes or visited
     * state may have changed there. It then rebuilds the adapter and restores the saved scroll
     * position.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            EditText text = (EditText) exhibitorsListDetailView
                    .findViewById(R.id.ed_Search);

            // Emptying the search box fires every TextWatcher that setExhibitorToSearch has
            // registered, so the list is re-filtered with an empty query before the refresh below
            // replaces the adapter.
            try {
                text.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }


            ListView ExhibitorListView = (ListView) exhibitorsListDetailView
                    .findViewById(R.id.exhibiterlist);
            // ExhibitorKey is null until a row has been tapped, so a first resume skips the
            // refresh. The refresh also waits until a background load has finished.
            if (ExhibitorKey != null && (exhibitorLoaderTask == null
                    || exhibitorLoaderTask.getStatus() == AsyncTask.Status.FINISHED)) {
                // If onItemClick found no matching key, clickeditemPosition equals
                // exhibits.size(), so get throws here. The outer catch then skips both the refresh
                // and the scroll restore.
                ExhibitorsModel.ExhibitorsList el = exhibits.get(clickeditemPosition);
                if (list != null) {
                    list.clear();
                }
                // Re-reads favorites to update FavListSize, then keeps the key list only in
                // favorites mode, as exhibitorListItems does.
                list = getExhibitorFavoritekeyList();
                if (list != null) {
                    FavListSize = list.size();
                }
                if (flag.equals("2")) {
                    list = getExhibitorFavoritekeyList();
                } else {
                    list = null;
                }
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(
                        getActivity());
                SQLiteDatabase db1 = edbc1.open();
                NotesModel NotModel = null;
                try {
                    // Notes live in <files>/<event key>/ExhibitorsNotes.json. A missing or
                    // unparsable file leaves NotModel null, so the notes flag stays false after
                    // the reset below.
                    String path = getActivity().getFilesDir().toString() + "/" + ekey;
                    File f = new File(path, "ExhibitorsNotes.json");
                    if (f.exists()) {
                        try {
                            NotModel = gson.fromJson(new FileReader(f),
                                    NotesModel.class);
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
                try {
                    String Exhibitern = el.getEET_DisplayName().trim();
                    String ExKey = el.getEEX_EventExhibitorKEY();
                    // The notes flag is cleared before rechecking, so a note emptied or deleted in
                    // the detail screen hides the notes icon.
                    el.setNotesAvalible(false);

                    // In favorites mode a row still in the favorites table is re-annotated in
                    // place. A row no longer there (the `else` at the end) is removed from the
                    // list.
                    if (flag.equals("2")) {
                        try {
                            if (list != null) {
                                if (NetworkCheck.nullCheck(ExKey)) {
                                    if (list.contains(ExKey)) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (list.get(j).equals(ExKey)) {


                                                if (isVisitAvailable) {
                                                    el.setVisited(getVisitedFlag(el
                                                            .getEEX_EventExhibitorKEY()));
                                                }

                                                if (NotModel != null) {
                                                    try {
                                                        // The first note whose profile key is this
                                                        // exhibitor's key and whose event key is the current
                                                        // event decides the flag. A note that is empty after
                                                        // trimming counts as no note.
                                                        for (NotesModel.Notes n : NotModel.notes) {
                                                            String ProKey = n.getProfileKey();
                                                            String EvenKey = n.getEventKey();
                                                            if (ProKey.equals(el
                                                                    .getEEX_EventExhibitorKEY())
                                                                    && EvenKey
                                                                    .equals(ekey)) {
                                                                if (n.getNote().trim().length() > 0) {
                                                                    el.setNotesAvalible(true);
                                                                } else {
                                                                    el.setNotesAvalible(false);
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Log.i("", e.getMessage());
                                                    }
                                                }
                                                // get Favorite list
                                                Cursor Check = db1
                                                        .query("Exbitors_Favorite",
                                                                new String[]{
                                                                        "Exbitors_Key"},
                                                                "Exbitors_Key = ? and Event_Key = ?",
                                                                new String[]{el.getEEX_EventExhibitorKEY(), ekey},
                                                                null, null, null);
                                                // Any matching row in Exbitors_Favorite for this
                                                // exhibitor and event marks the row as a favorite;
                                                // the cursor is closed right after counting.
                                                if (Check.getCount() > 0) {
                                                    el.setFavAdded(true);
                                                } else {
                                                    el.setFavAdded(false);
                                                }
                                                Check.close();

                                                try {
                                                    // Joins the display IDs of all booths with ", ",
                                                    // skipping IDs that fail NetworkCheck.nullCheck. For
                                                    // example, booths "A1" and "B2" give "A1, B2".
                                                    // Without a booth list, the single EBO_BoothID is
                                                    // used when present.
                                                    if (el.getBooths() != null) {
                                                        String boothname = "";
                                                        for (ExhibitorsModel.ExhibitorBooths booth : el.getBooths()) {
                                                            if (NetworkCheck.nullCheck(booth.getBoothDisplayID())) {
                                                                if (boothname.length() > 0) {
                                                                    boothname = boothname + ", " + booth.getBoothDisplayID();
                                                                } else {
                                                                    boothname = boothname + booth.getBoothDisplayID();
                                                                }
                                                            }
                                                        }
                                                        el.setBoothName(boothname);
                                                    } else {
                                                        if (NetworkCheck.nullCheck(el.getEBO_BoothID())) {
                                                            el.setBoothName(el.getEBO_BoothID());
                                                        }
                                                    }
                                                } catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                // Replacing the row at the same index keeps the
                                                // section order and marker rows where they are.
                                                exhibits.remove(clickeditemPosition);
                                                exhibits.add(clickeditemPosition, el);
                                                break;
                                            }
                                        }
                                    } else {
                                        // The exhibitor was removed from favorites while its
                                        // detail screen was open, so it leaves the favorites view.
                                        exhibits.remove(clickeditemPosition);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if (flag.equals("1")) {

                        // Mode "1" refreshes the tapped row unconditionally, with the same booth,
                        // notes and favorite steps as the other modes.
                        if (isVisitAvailable) {
                            el.setVisited(getVisitedFlag(el
                                    .getEEX_EventExhibitorKEY()));
                        }
                        try {
                            if (el.getBooths() != null) {
                                String boothname = "";
                                for (ExhibitorsModel.ExhibitorBooths booth : el.getBooths()) {
                                    if (NetworkCheck.nullCheck(booth.getBoothDisplayID())) {
                                        if (boothname.length() > 0) {
                                            boothname = boothname + ", " + booth.getBoothDisplayID();
                                        } else {
                                            boothname = boothname + booth.getBoothDisplayID();
                                        }
                                    }
                                }
                                el.setBoothName(boothname);
                            } else {
                                if (NetworkCheck.nullCheck(el.getEBO_BoothID())) {
                                    el.setBoothName(el.getEBO_BoothID());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if (NotModel != null) {
                            try {
                                for (NotesModel.Notes n : NotModel.notes) {
                                    String ProKey = n.getProfileKey();
                                    String EvenKey = n.getEventKey();
                                    if (ProKey
                                            .equals(el.getEEX_EventExhibitorKEY())
                                            && EvenKey
                                            .equals(ekey)) {
                                        if (n.getNote().trim().length() > 0) {
                                            el.setNotesAvalible(true);
                                        } else {
                                            el.setNotesAvalible(false);
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Log.i("", e.getMessage());
                            }
                        }

                        // get Favorite list
                        Cursor Check = db1
                                .query("Exbitors_Favorite",
                                        new String[]{"Exbitors_Key"},
                                        "Exbitors_Key = ? and Event_Key = ?",
                                        new String[]{el.getEEX_EventExhibitorKEY(), ekey},
                                        null, null, null);
                        if (Check.getCount() > 0) {
                            el.setFavAdded(true);
                        } else {
                            el.setFavAdded(false);

                        }
                        Check.close();
                        exhibits.remove(clickeditemPosition);
                        exhibits.add(clickeditemPosition, el);

                    } else if (flag.equals("0")) {
                        // Mode "0" refreshes the row only when its EET_DisplayName exactly equals
                        // MenuName, case included; otherwise the row is left as it was.
                        if (Exhibitern.equals(MenuName)) {

                            if (isVisitAvailable) {
                                el.setVisited(getVisitedFlag(el
                                        .getEEX_EventExhibitorKEY()));
                            }

                            try {
                                if (el.getBooths() != null) {
                                    String boothname = "";
                                    for (ExhibitorsModel.ExhibitorBooths booth : el.getBooths()) {
                                        if (NetworkCheck.nullCheck(booth.getBoothDisplayID())) {
                                            if (boothname.length() > 0) {
                                                boothname = boothname + ", " + booth.getBoothDisplayID();
                                            } else {
                                                boothname = boothname + booth.getBoothDisplayID();
                                            }
                                        }
                                    }
                                    el.setBoothName(boothname);
                                } else {
                                    if (NetworkCheck.nullCheck(el.getEBO_BoothID())) {
                                        el.setBoothName(el.getEBO_BoothID());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            if (NotModel != null) {
                                try {
                                    for (NotesModel.Notes n : NotModel.notes) {
                                        String ProKey = n.getProfileKey();
                                        String EvenKey = n.getEventKey();
                                        if (ProKey
                                                .equals(el.getEEX_EventExhibitorKEY())
                                                && EvenKey
                                                .equals(ekey)) {
                                            if (n.getNote().trim().length() > 0) {
                                                el.setNotesAvalible(true);
                                            } else {
                                                el.setNotesAvalible(false);
                                            }
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.i("", e.getMessage());
                                }
                            }

                            // get Favorite list
                            Cursor Check = db1
                                    .query("Exbitors_Favorite",
                                            new String[]{"Exbitors_Key"},
                                            "Exbitors_Key = ? and Event_Key = ?",
                                            new String[]{el.getEEX_EventExhibitorKEY(), ekey},
                                            null, null, null);
                            if (Check.getCount() > 0) {
                                el.setFavAdded(true);
                            } else {
                                el.setFavAdded(false);
                            }
                            Check.close();
                            exhibits.remove(clickeditemPosition);
                            exhibits.add(clickeditemPosition, el);
                        }
                    }
                    // The same connection is closed on both the normal and the exception path, so
                    // the per-row queries above share one open database.
                    db1.close();
                    if (edbc1 != null) {
                        edbc1.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    db1.close();
                    if (edbc1 != null) {
                        edbc1.close();
                    }
                }
                // Only rebuilds when an adapter already exists; before the first adapter is set,
                // the scroll restore below is the only effect.
                if (exbAdp != null) {
                    // After a favorite is removed, a section can be left with only its marker. If
                    // the row at index 1 is a marker, the first marker has no rows: [F, NF, x]
                    // becomes [NF, x]. Otherwise a marker in the last place is dropped: [F, a, NF]
                    // becomes [F, a], and [F] becomes []. At most one marker row is removed per
                    // call.
                    if (flag.equals("2")) {
                        int k = 0;
                        int pos = -1;
                        for (ExhibitorsModel.ExhibitorsList exl : exhibits) {
                            if (NetworkCheck.nullCheck(exl.getFeaturedname())) {
                                if (exl.getFeaturedname().equalsIgnoreCase("F") ||
                                        exl.getFeaturedname().equalsIgnoreCase("NF")) {
                                    if (k == 1) {
                                        pos = 0;
                                        break;
                                    }
                                }
                            }
                            k++;
                        }
                        if (pos != 0) {
                            if (exhibits.size() > 0) {
                                if (NetworkCheck.nullCheck(exhibits.get(exhibits.size() - 1).getFeaturedname())) {
                                    if (exhibits.get(exhibits.size() - 1).getFeaturedname().equalsIgnoreCase("F") ||
                                            exhibits.get(exhibits.size() - 1).getFeaturedname().equalsIgnoreCase("NF")) {
                                        pos = exhibits.size() - 1;
                                    }
                                }
                            }
                        }

                        if (pos != -1) {
                            exhibits.remove(pos);
                        }
                    }
                    // A new adapter over the edited list; setExhibitorToSearch then registers a
                    // watcher that searches this list.
                    exbAdp = new ExhibiterListAdapter(
                            getActivity(),
                            exhibits);
                    ExhibitorListView.setAdapter(exbAdp);
                    try {
                        setExhibitorToSearch(exhibits);
                    } catch (Exception ex) {
                    }
                }
            }
            // SavePosition was taken in onPause, so the list returns to where the user left it.
            ExhibitorListView.setSelectionFromTop(SavePosition, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes; that is why onCreateView can
        // find exhibitorsListDetailView already inflated.
        setRetainInstance(true);

    }

    /**
     * The retained root view may still be attached to the old container. Removing it here lets
     * onCreateView return the same view again; without this, adding a view that already has a
     * parent throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (exhibitorsListDetailView.getParent() != null) {
            ((ViewGroup) exhibitorsListDetailView.getParent())
                    .removeView(exhibitorsListDetailView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated only once per fragment instance, and later calls reuse the same
        // view tree and its listeners.
        if (exhibitorsListDetailView == null) {
            exhibitorsListDetailView = inflater.inflate(
                    R.layout.exhibiter_list_details, null);
        }

        ekey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();

        extras = getArguments();
        // The arguments must hold "Name"; a missing value makes trim throw. TypeKey, flag, SORT_BY
        // and DataFilterKey may be null here, though mode "0" later calls methods on sortBy.
        MenuName = extras.getString("Name").trim();
        typeKey = extras.getString("TypeKey");
        flag = extras.getString("flag");

        sortBy = extras.getString("SORT_BY");
        // flagFav keeps the original mode so that choosing a non-Favorites option in the popup can
        // undo the switch to "2".
        flagFav = flag;
        DataFilterKey = extras.getString("DataFilterKey");

        // The "Other Exhibitors" menu is titled "No Type"; any other menu name is shown as is.
        if (MenuName.equalsIgnoreCase("Other Exhibitors")) {
            mainFragmentActivity.setHeaderLabel("No Type");
        } else {
            mainFragmentActivity.setHeaderLabel(MenuName);
        }

        thm = Theme.getInstance(getActivity(), ekey);
        // This singleton's static _instance is cleared in onDestroy, so the next screen gets a new
        // instance.
        TypeList = ListCountSingleton.getInstance(getActivity(), ekey,
                MenuTypeName, DataFilterKey);

        ListCount = extras.getInt("ListCount");
        ComeFromOther = extras.getBoolean("ComeFromOther");

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

        ImageButton ClearButtion = (ImageButton) exhibitorsListDetailView
                .findViewById(R.id.clearButtion);
        ClearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox();
            }
        });
        // gson must exist before exhibitorListItems or onResume parse JSON; both use this field.
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        LinearLayout inner_content = (LinearLayout) exhibitorsListDetailView
                .findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        // A fresh list each time the view is created, so rows from an earlier pass are not carried
        // into the reused view.
        exhibits = new ArrayList<ExhibitorsModel.ExhibitorsList>();
        if (list != null) {
            list.clear();
        }
        // Favorite keys are read before building because exhibitorListItems reads list in mode "2"
        // and clears it otherwise.
        list = getExhibitorFavoritekeyList();
        if (list != null) {
            FavListSize = list.size();
        }
        ListView ExhibitorListView = (ListView) exhibitorsListDetailView
                .findViewById(R.id.exhibiterlist);
        // With ListCount 150 the list is built by ExhibitorListLoader behind a progress dialog.
        // With 100 or fewer it is built here before the view is returned.
        if (ListCount > 100) {
            exhibitorLoaderTask = new ExhibitorListLoader();
            exhibitorLoaderTask.execute();
        } else {
            exhibitorListItems();
            exbAdp = new ExhibiterListAdapter(
                    getActivity(),
                    exhibits);
            ExhibitorListView.setAdapter(exbAdp);
            try {
                setExhibitorToSearch(exhibits);
            } catch (Exception ex) {

            }
        }

        ExhibitorListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {


                        // Finds the tapped row's index by comparing the hidden key text with each
                        // row's key, ignoring case; rows with an empty key only advance the
                        // counter. If nothing matches, pos ends equal to exhibits.size().
                        try {
                            view.setPressed(true);
                            TextView ExhibiterKeytext = (TextView) view
                                    .findViewById(R.id.ExhibiterKeyTextView);
                            ExhibitorKey = (String) ExhibiterKeytext
                                    .getText();
                            if (NetworkCheck.nullCheck(ExhibitorKey)) {
                                int pos = 0;
                                for (ExhibitorsModel.ExhibitorsList el : exhibits) {
                                    if (!TextUtils.isEmpty(el.getEEX_EventExhibitorKEY())) {
                                        if (el.getEEX_EventExhibitorKEY().equalsIgnoreCase(ExhibitorKey)) {
                                            break;
                                        }
                                    }
                                    pos++;
                                }

                                // Stored so that onResume can refresh this row after ExhibitorInfo
                                // returns.
                                clickeditemPosition = pos;
                                // ExhibitorInfo receives the current mode, menu name, filter and
                                // sort settings along with the exhibitor key.
                                Bundle extras = new Bundle();
                                extras.putString("FromMenu", MenuName);
                                extras.putString("flag", flag);
                                extras.putString("ExhibitorKey", ExhibitorKey);
                                extras.putBoolean("ExhibitorFlag", true);
                                extras.putString("DataFilterKey", DataFilterKey);
                                extras.putString("SORT_BY", sortBy);
                                Fragment fragment = new ExhibitorInfo();
                                fragment.setArguments(extras);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            }


                        } catch (Exception ex) {
                        }


                    }
                });
        // Applies the saved scroll position to whatever adapter is set at this point.
        ExhibitorListView.setSelectionFromTop(SavePosition, 0);

        categoryList.clear();
        // The two popup options; sortByValue starts as the first, so "Exhibitor Name" shows as
        // selected.
        categoryList.add("Exhibitor Name");
        categoryList.add("Favorites");

        if (categoryList.size() > 2) {
            categoryList.add("Clear Filter");
        }
        sortByValue = categoryList.get(0).toString();
        final SpinnerAdapter adp = new SpinnerAdapter(
                getActivity(),
                R.layout.att_sortby_catagory_items, categoryList);

        filterTextRelativelayout = (RelativeLayout) exhibitorsListDetailView
                .findViewById(R.id.filterTextRelativelayout);
        // Tapping the filter bar opens a dialog listing the sort options; picking one rebuilds
        // exhibits with the matching mode.
        filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.custom_sort_popup);
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                ImageView ivCloseActionPopup = (ImageView) dialog
                        .findViewById(R.id.ivCloseActionPopup);
                ListView lvAct = (ListView) dialog
                        .findViewById(R.id.lvActionPopup);
                TextView view = (TextView) dialog.findViewById(R.id.txtNoData);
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
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        ListView ExhibitorListView = (ListView) exhibitorsListDetailView
                                .findViewById(R.id.exhibiterlist);


                        try {
                            sortByValue = categoryList.get(position).toString();
                            Category = categoryList
                                    .get(position).toString();
                            sortByValue = sortByValue;
                            // The key list is re-read after sortByValue is updated, because
                            // getExhibitorFavoritekeyList filters by type only when sortByValue is
                            // "Favorites".
                            list = getExhibitorFavoritekeyList();
                            if (Category.equals("Favorites")) {
                                // With no favorite keys the current list is left unchanged: a
                                // toast is shown, the dialog is closed, and the method returns
                                // early.
                                if (list != null && list.size() > 0) {
                                    exhibits.clear();
                                    // Mode "2" makes exhibitorListItems keep the key list and
                                    // createListData include only rows whose key is in it.
                                    flag = "2";
                                    exhibitorListItems();
                                    exbAdp = new ExhibiterListAdapter(
                                            getActivity(),
                                            exhibits);
                                    ExhibitorListView.setAdapter(exbAdp);
                                } else {
                                    showMessage(getActivity(),
                                            "Alert" + "\n" + "No data available");
                                    dialog.dismiss();
                                    return;
                                }
                            } else {
                                exhibits.clear();
                                // Any other option restores the mode the screen was opened with
                                // and rebuilds the full list.
                                flag = flagFav;
                                exhibitorListItems();
                                exbAdp = new ExhibiterListAdapter(
                                        getActivity(),
                                        exhibits);
                                ExhibitorListView.setAdapter(exbAdp);
                            }
                            try {
                                setExhibitorToSearch(exhibits);
                            } catch (Exception ex) {

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        dialog.dismiss();
                    }
                });
            }
        });
        return exhibitorsListDetailView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a background load that is still running, so it cannot bind a list to a destroyed
        // fragment.
        if (exhibitorLoaderTask != null) {
            exhibitorLoaderTask.cancel(true);
            exhibitorLoaderTask = null;
        }
        // Drops the shared ListCountSingleton so the next getInstance call starts over.
        ListCountSingleton._instance = null;
    }


    /**
     * Rebuilds exhibits from Exhibitors.json and appends the non-featured group. It runs on the UI
     * thread or, through ExhibitorListLoader, off it. If the file is missing or unparsable, exb
     * keeps its earlier value; if that is null, nothing is added.
     */
    private void exhibitorListItems() {

        ArrayList<ExhibitorsModel.ExhibitorsList> NonFeaturedExblist = new ArrayList<ExhibitorsModel.ExhibitorsList>();
        File Exhibitorfile = new File(getActivity().getApplicationContext().getFilesDir().toString(),
                "/" + ekey + "/" + "Exhibitors.json");
        try {
            if (Exhibitorfile.exists()) {
                exb = gson.fromJson(new FileReader(Exhibitorfile),
                        ExhibitorsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Outside favorites mode, list is cleared so createListData ignores favorite keys.
        if (!flag.equals("2")) {
            list = null;
        }

        if (exb == null) {
            return;
        }
        ArrayList<ExhibitorsModel.ExhibitorsList> EXb_List = exb.getExbList();

        try {
            // When a map coordinate key was passed and the app records that the user came from
            // EXHIBITOR_INFO, only exhibitors located there are kept. An exhibitor matches when
            // any of its booths has that coordinate key or, without booths, its own coordinate key
            // equals it. If any step throws, EXb_List keeps the full list.
            coordKey = extras.getString("mapCoordKey");
            if (!TextUtils.isEmpty(coordKey)) {
                if ((((ApplicationClass) getActivity().getApplication()).flagUserComeFrom)
                        .equals("EXHIBITOR_INFO")) {
                    ArrayList<ExhibitorsModel.ExhibitorsList> EX = new ArrayList<ExhibitorsModel.ExhibitorsList>();
                    for (ExhibitorsModel.ExhibitorsList Ext : exb.getExbList()) {

                        if (Ext.getBooths() != null) {
                            for (ExhibitorsModel.ExhibitorBooths booths : Ext.getBooths()) {
                                if (booths.getImageMapCoordinateKEY().equals(
                                        coordKey)) {
                                    EX.add(Ext);
                                    break;
                                }
                            }
                        } else {
                            if (Ext.getIMC_ImageMapCoordinateKEY().equals(
                                    coordKey)) {
                                EX.add(Ext);
                            }
                        }
                    }
                    EXb_List = new ArrayList<ExhibitorsModel.ExhibitorsList>();
                    EXb_List = EX;
                }
            }
        } catch (Exception e) {
        }


        // One database connection is opened for the whole build and passed to every createListData
        // call, then closed on both paths below.
        EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db1 = edbc1.open();
        NotesModel NotModel = null;
        try {
            String path = getActivity().getFilesDir().toString() + "/" + ekey;
            File f = new File(path, "ExhibitorsNotes.json");
            if (f.exists()) {
                try {
                    NotModel = gson.fromJson(new FileReader(f),
                            NotesModel.class);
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
        try {
            // A missing DisplayVisitedButton setting counts as enabled.
            if (exb.getSettings().getDisplayVisitedButton() == null
                    || exb.getSettings().getDisplayVisitedButton().equals("true")) {
                isVisitAvailable = true;
            }


            // With a data filter key, rows without a DataFilterKey or with a different one
            // (ignoring case) are skipped before mode selection.
            if (DataFilterKey != null) {

                for (ExhibitorsModel.ExhibitorsList el : EXb_List) {
                    if (NetworkCheck.nullCheck(el.getDataFilterKey())) {
                        if (el.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            createListData(NonFeaturedExblist, db1, NotModel, el);
                        }
                    }
                }

            } else {
                for (ExhibitorsModel.ExhibitorsList el : EXb_List) {
                    createListData(NonFeaturedExblist, db1, NotModel, el);
                }
            }

            db1.close();
            if (edbc1 != null) {
                edbc1.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            db1.close();
            if (edbc1 != null) {
                edbc1.close();
            }
        }


        // Each group is sorted by ExhibitorsList's natural order and given a marker at the front.
        // For example, featured [B, A] and non-featured [C] give [F, A, B, NF, C]. An empty group
        // gets no marker.
        try {
            Collections.sort(exhibits);
            if (exhibits.size() > 0) {
                // A marker row has isFeatured true and featuredname "F" or "NF"; the adapter shows
                // its header text instead of a list item. isIsFeatured is a separate flag that
                // marks real featured exhibitors.
                ExhibitorsModel.ExhibitorsList ex = new ExhibitorsModel().new ExhibitorsList();
                ex.setFeatured(true);
                ex.setFeaturedname("F");
                exhibits.add(0, ex);
            }


            Collections.sort(NonFeaturedExblist);
            if (NonFeaturedExblist.size() > 0) {
                ExhibitorsModel.ExhibitorsList ex = new ExhibitorsModel().new ExhibitorsList();
                ex.setFeatured(true);
                ex.setFeaturedname("NF");
                NonFeaturedExblist.add(0, ex);
            }
            exhibits.addAll(NonFeaturedExblist);
        } catch (Exception e) {
        }


    }

    /**
     * Decides, by mode, whether one exhibitor joins the list; every accepted row goes through
     * getExhibitorListData.
     */
    private void createListData(ArrayList<ExhibitorsModel.ExhibitorsList> NonFeaturedExblist, SQLiteDatabase db1, NotesModel NotModel, ExhibitorsModel.ExhibitorsList el) {
        String Exhibitern;
        String ExKey = el.getEEX_EventExhibitorKEY();
        String MenuKey = "";
        // Any flag other than "0", "1" or "2" adds nothing. A null flag makes the switch throw
        // NullPointerException, which exhibitorListItems catches.
        switch (flag) {
            case "2":
                try {
                    // Favorites mode accepts a row only if its key equals one of the favorite
                    // keys.
                    if (list != null && list.size() > 0) {

                        if (NetworkCheck.nullCheck(ExKey)) {
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).equals(ExKey)) {

                                    getExhibitorListData(NonFeaturedExblist, db1, NotModel, el);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "1":
                getExhibitorListData(NonFeaturedExblist, db1, NotModel, el);
                break;
            case "0":
                Exhibitern = "";
                MenuKey = "";
                // sortBy picks which name and key pair to match: type, category or industry
                // partner level. With any other value both stay empty.
                if (sortBy.equalsIgnoreCase("TYPE")) {
                    if (NetworkCheck.nullCheck(el.getEET_ExhibitorTypeName()))
                        Exhibitern = el.getEET_ExhibitorTypeName().trim();
                    if (NetworkCheck.nullCheck(el.getEET_ExhibitorTypeKEY()))
                        MenuKey = el.getEET_ExhibitorTypeKEY();
                } else if (sortBy.equalsIgnoreCase("CATEGORY")) {
                    if (NetworkCheck.nullCheck(el.getExhibitorCategoryDisplayName()))
                        Exhibitern = el.getExhibitorCategoryDisplayName().trim();
                    if (NetworkCheck.nullCheck(el.getExhibitorCategoryKey()))
                        MenuKey = el.getExhibitorCategoryKey();
                } else if (sortBy.equalsIgnoreCase("INDUSTRIAL_PARAMETER_LEVEL")) {
                    if (NetworkCheck.nullCheck(el.getExhibitorIndustryPartnerDisplayName()))
                        Exhibitern = el.getExhibitorIndustryPartnerDisplayName().trim();
                    if (NetworkCheck.nullCheck(el.getExhibitorIndustryPartnerLevelKey()))
                        MenuKey = el.getExhibitorIndustryPartnerLevelKey();
                }

                // Matching ignores case. With MenuName "Food" and typeKey "K1", a row named "food"
                // with key "k1" is accepted. A row named "Food" with an empty key is also
                // accepted, and a row named "Food" with key "K2" is not.
                if (Exhibitern.equalsIgnoreCase(MenuName) &&
                        MenuKey.equalsIgnoreCase(typeKey)) {
                    getExhibitorListData(NonFeaturedExblist, db1, NotModel, el);
                } else {
                    if (Exhibitern.equalsIgnoreCase(MenuName)) {
                        if(MenuKey.trim().length()==0){
                            getExhibitorListData(NonFeaturedExblist, db1, NotModel, el);
                        }
                    }
                }

                break;

        }

    }

    /**
     * Annotates one accepted row with visited, notes, favorite and booth name using the shared
     * connection and notes, then files it by isIsFeatured.
     */
    private void getExhibitorListData(ArrayList<ExhibitorsModel.ExhibitorsList> NonFeaturedExblist, SQLiteDatabase db1, NotesModel NotModel, ExhibitorsModel.ExhibitorsList el) {
        if (isVisitAvailable) {
            el.setVisited(getVisitedFlag(el.getEEX_EventExhibitorKEY()));
        }
        // Same rule as in onResume: the first note for this exhibitor and event decides, and a
        // note that is blank after trimming means no note.
        if (NotModel != null) {
            try {
                for (NotesModel.Notes n : NotModel.notes) {
                    String ProKey = n.getProfileKey();
                    String EvenKey = n.getEventKey();
                    if (ProKey.equals(el.getEEX_EventExhibitorKEY())
                            && EvenKey.equals(ekey)) {
                        if (n.getNote().trim().length() > 0) {
                            el.setNotesAvalible(true);
                        } else {
                            el.setNotesAvalible(false);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
        }

        // get Favorite list
        Cursor Check = db1.query("Exbitors_Favorite",
                new String[]{"Exbitors_Key"},
                "Exbitors_Key = ? and Event_Key = ?",
                new String[]{el.getEEX_EventExhibitorKEY(), ekey}, null,
                null, null);
        if (Check.getCount() > 0) {
            el.setFavAdded(true);
        } else {
            el.setFavAdded(false);

        }
        Check.close();

        try {
            if (el.getBooths() != null) {
                String boothname = "";
                for (ExhibitorsModel.ExhibitorBooths booth : el.getBooths()) {
                    if (NetworkCheck.nullCheck(booth.getBoothDisplayID())) {
                        if (boothname.length() > 0) {
                            boothname = boothname + ", " + booth.getBoothDisplayID();
                        } else {
                            boothname = boothname + booth.getBoothDisplayID();
                        }
                    }
                }
                el.setBoothName(boothname);
            } else {
                if (NetworkCheck.nullCheck(el.getEBO_BoothID())) {
                    el.setBoothName(el.getEBO_BoothID());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Featured rows go straight into the field exhibits; the others go into the caller's list,
        // which exhibitorListItems appends after sorting.
        if (el.isIsFeatured()) {
            exhibits.add(el);
        } else {
            NonFeaturedExblist.add(el);
        }

    }

    /**
     * Opens its own database connection for each call and reports whether User_Visited has any row
     * whose Key equals the given exhibitor key. Any exception yields false. The local flag here
     * has nothing to do with the mode field of the same name.
     */
    public boolean getVisitedFlag(String ExhibitorKey) {
        boolean flag = false;
        try {
            EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = connect.open();
            Cursor VisitCursor = db.query("User_Visited", null,
                    "Key = ?",
                    new String[]{ExhibitorKey}, null, null, null);
            int c = VisitCursor.getCount();
            if (c > 0) {
                flag = true;
            } else {
                flag = false;
            }
            db.close();
            connect.close();
        } catch (Exception e) {
            flag = false;
        }

        return flag;

    }

    /**
     * Returns the favorite exhibitor keys stored for the current event, or null if anything fails.
     * For example, a null Exhibitor_type in a row being read makes toString throw, and the whole
     * result becomes null.
     */
    private ArrayList<String> getExhibitorFavoritekeyList() {
        ArrayList<String> KeyList = new ArrayList<String>();
        try {
            EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = connect.open();

            Cursor countCursor = db.query(
                    "Exbitors_Favorite",
                    new String[]{"Exbitors_Key", "Exhibitor_type"}, "Event_Key = ?",
                    new String[]{ekey}, null, null, null);

            while (countCursor.moveToNext()) {
                // Keys are filtered by type only when flagFav is not "1", MenuName is not empty,
                // sortByValue is "Favorites" and flagFav is not "2". Then only rows whose
                // Exhibitor_type equals MenuName, ignoring case, are kept. Example: MenuName
                // "Gold" with rows (k1, "gold") and (k2, "Silver") gives [k1]. Every other case
                // returns all keys for the event.
                if(!flagFav.equals("1"))
                {
                    if(!TextUtils.isEmpty(MenuName)) {
                        if (sortByValue.equals("Favorites")) {
                            if (flagFav.equals("2")) {
                                KeyList.add(countCursor.getString(0).toString());
                            } else {
                                String Type = countCursor.getString(1).toString();
                                if (MenuName.equalsIgnoreCase(Type)) {
                                    KeyList.add(countCursor.getString(0).toString());

                                }
                            }
                        }else {
                            KeyList.add(countCursor.getString(0).toString());
                        }
                    }else {
                        KeyList.add(countCursor.getString(0).toString());
                    }

                }else {
                    KeyList.add(countCursor.getString(0).toString());
                }
            }
            db.close();
            connect.close();
            countCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            KeyList = null;
        }
        return KeyList;

    }

    /**
     * Empties the search field, which re-runs the registered search watchers, and hides the
     * keyboard. With nothing focused, getCurrentFocus returns null and the exception is printed.
     */
    public void clearSearchBox() {
        // call this to re-search
        try {
            EditText ExhibitorEditText = (EditText) exhibitorsListDetailView
                    .findViewById(R.id.ed_Search);
            ExhibitorEditText.setText("");
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers a TextWatcher on the search field that filters the given list on each edit. Each
     * call adds another watcher and earlier ones stay registered, so one edit runs all of them,
     * and each sets its own adapter.
     */
    private void setExhibitorToSearch(
            final ArrayList<ExhibitorsModel.ExhibitorsList> exhibitsToSearch) {

        EditText exhibiterSearchADetails = (EditText) exhibitorsListDetailView
                .findViewById(R.id.ed_Search);

        exhibiterSearchADetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                EditText ExhibitorEditText = (EditText) exhibitorsListDetailView
                        .findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) exhibitorsListDetailView
                        .findViewById(R.id.clearButtion);

                // An empty field ends with the clear button hidden, since afterTextChanged hides
                // it again after this method shows it.
                if (ExhibitorEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<ExhibitorsModel.ExhibitorsList> exhibitorMenuDisplayName = new ArrayList<ExhibitorsModel.ExhibitorsList>();
                ArrayList<ExhibitorsModel.ExhibitorsList> NonFeaturedExblist = new ArrayList<ExhibitorsModel.ExhibitorsList>();
                NonFeaturedExblist.clear();
                exhibitorMenuDisplayName.clear();
                // A row matches when its display name, booth name or keywords, lowercased, start
                // with or contain the lowercased query; fields failing NetworkCheck.nullCheck are
                // not tested. For example, the query "ab" matches the display name "Lab Tools".
                for (int i = 0; i < exhibitsToSearch.size(); i++) {

                    if (NetworkCheck.nullCheck(exhibitsToSearch.get(i).getEEX_DisplayName())
                            && (exhibitsToSearch
                            .get(i)
                            .getEEX_DisplayName()
                            .toLowerCase()
                            .startsWith(s.toString().toLowerCase()) || exhibitsToSearch
                            .get(i).getEEX_DisplayName().toLowerCase()
                            .contains(s.toString().toLowerCase().toLowerCase()))

                            || NetworkCheck.nullCheck(exhibitsToSearch.get(i).getBoothName()) &&
                            (exhibitsToSearch
                                    .get(i)
                                    .getBoothName()
                                    .toLowerCase()
                                    .startsWith(s.toString().toLowerCase()) || exhibitsToSearch
                                    .get(i).getBoothName().toLowerCase()
                                    .contains(s.toString().toLowerCase().toLowerCase()))

                            ||
                            NetworkCheck.nullCheck(exhibitsToSearch.get(i).getKeywords()) &&
                                    (exhibitsToSearch
                                            .get(i)
                                            .getKeywords()
                                            .toLowerCase()
                                            .startsWith(s.toString().toLowerCase())
                                            ||
                                            exhibitsToSearch
                                                    .get(i)
                                                    .getKeywords()
                                                    .toLowerCase()
                                                    .contains(s.toString().toLowerCase().toLowerCase())
                                    )
                            ) {


                        // Matches are split and rebuilt exactly as in exhibitorListItems: sorted
                        // groups, each led by its marker row, with featured first.
                        if (exhibitsToSearch.get(i).isIsFeatured()) {
                            exhibitorMenuDisplayName.add(exhibitsToSearch.get(i));
                        } else {
                            NonFeaturedExblist.add(exhibitsToSearch.get(i));
                        }


                    }
                }


                Collections.sort(exhibitorMenuDisplayName);

                if (exhibitorMenuDisplayName.size() > 0) {
                    ExhibitorsModel.ExhibitorsList ex = new ExhibitorsModel().new ExhibitorsList();
                    ex.setFeatured(true);
                    ex.setFeaturedname("F");
                    exhibitorMenuDisplayName.add(0, ex);
                }


                Collections.sort(NonFeaturedExblist);
                if (NonFeaturedExblist.size() > 0) {
                    ExhibitorsModel.ExhibitorsList ex = new ExhibitorsModel().new ExhibitorsList();
                    ex.setFeatured(true);
                    ex.setFeaturedname("NF");
                    NonFeaturedExblist.add(0, ex);
                }


                exhibitorMenuDisplayName.addAll(NonFeaturedExblist);


                ListView lv = (ListView) exhibitorsListDetailView
                        .findViewById(R.id.exhibiterlist);
                // The filtered list gets a new adapter and exbAdp now refers to it, while exhibits
                // itself stays unfiltered.
                exbAdp = new ExhibiterListAdapter(
                        getActivity(),
                        exhibitorMenuDisplayName);
                lv.setAdapter(exbAdp);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


                EditText ExhibitorEditText = (EditText) exhibitorsListDetailView
                        .findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) exhibitorsListDetailView
                        .findViewById(R.id.clearButtion);

                if (ExhibitorEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText ExhibitorEditText = (EditText) exhibitorsListDetailView
                        .findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) exhibitorsListDetailView
                        .findViewById(R.id.clearButtion);

                if (ExhibitorEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Saves the first visible row so that onResume and the loader can scroll back to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        ListView lv = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);

        SavePosition = lv.getFirstVisiblePosition();
    }

    /**
     * Returns the rows of exhibits whose key is among the current favorite keys, in list order. If
     * list is null, clear throws at once and an empty list is returned.
     */
    public ArrayList<ExhibitorsModel.ExhibitorsList> getFavExhibitor() {
        ArrayList<ExhibitorsModel.ExhibitorsList> favList = new ArrayList<ExhibitorsModel.ExhibitorsList>();
        try {
            list.clear();
            list = getExhibitorFavoritekeyList();

            for (ExhibitorsModel.ExhibitorsList E : exhibits) {
                String ExhibitorKey = E.getEEX_EventExhibitorKEY();
                if (list != null && list.size() > 0) {
                    if (NetworkCheck.nullCheck(ExhibitorKey)) {
                        if (list.contains(ExhibitorKey)) {
                            for (String key : list) {
                                if (key.equals(ExhibitorKey)) {
                                    favList.add(E);
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return favList;
    }

    @Override
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Adapter for the sort popup; the entry equal to sortByValue gets the first text color and the
     * others the second.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        List<String> objects = null;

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
            View vi = getCustomView(position, v, parent);
            TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
            if (sortByValue.equals(objects.get(position))) {
                txt_category.setTextColor(Color.parseColor("#333333"));
            } else {
                txt_category.setTextColor(Color.parseColor("#999999"));
            }
            return vi;
        }

        /**
         * Reuses the recycled row through its ViewHolder tag, inflating only when no view is
         * passed in, then sets text and color for this position.
         */
        public View getCustomView(int position, View v, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.att_sortby_catagory_items, parent,
                        false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) v.findViewById(R.id.txt_category);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#999999"));
            }

            holder.txt_category.setText(objects.get(position));
            return v;
        }

        class ViewHolder {
            TextView txt_category;
        }
    }

    /**
     * Draws exhibitor rows and the "F"/"NF" marker rows, which become section headers, using the
     * theme, the settings in exb and the per-row flags set while building the list.
     */
    public class ExhibiterListAdapter extends
            ArrayAdapter<ExhibitorsModel.ExhibitorsList> {
        private Context context;
        private ArrayList<ExhibitorsModel.ExhibitorsList> exhib;
        private DisplayImageOptions options;

        public ExhibiterListAdapter(Context context,
                                    ArrayList<ExhibitorsModel.ExhibitorsList> exhib) {
            super(context, R.layout.exbiter_custom_item_list, exhib);
            this.context = context;
            this.exhib = exhib;
            // Images missing a URI or failing to load show the no-image drawable; loaded images
            // are cached in memory and on disk and decoded as RGB_565.
            this.options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.noimageavailable)
                    .showImageOnFail(R.drawable.noimageavailable)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;
            ViewHolder holder;
            // Theme colors are applied only when a row is first inflated; recycled rows keep them
            // through the holder.
            if (v == null) {

                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.exbiter_custom_item_list, null);

                holder = new ViewHolder();
                holder.ExbiterName = (TextView) v.findViewById(R.id.Exhibiter_name);
                holder.ExbiterName.setTextColor(thm.getItemHeaderForeColor());
                holder.Exhibiter_Boothdetails = (TextView) v
                        .findViewById(R.id.Booth);
                holder.Imagepath = (ImageView) v.findViewById(R.id.exhibiter_image);
                holder.ExhibiterKey = (TextView) v
                        .findViewById(R.id.ExhibiterKeyTextView);
                holder.add_favrite_image = (ImageView) v
                        .findViewById(R.id.addfavrite);
                holder.exhibiterimageLayout = (LinearLayout) v.findViewById(R.id.exhibiterimageLayout);
                holder.noteTrack = (ImageView) v.findViewById(R.id.noteTrack);
                holder.addvisit = (ImageView) v.findViewById(R.id.addvisit);
                holder.img_isfeatered = (ImageView) v.findViewById(R.id.img_isfeatered);
                holder.list_item = (RelativeLayout) v.findViewById(R.id.list_item);
                holder.txt_header = (TextView) v.findViewById(R.id.txt_header);

                holder.txt_header.setTextColor(thm.getPageForeColor());
                holder.txt_header.setBackgroundColor(thm.getPageBackColor());
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The name is set only when it is neither null nor the literal text "null".
            if (!(exhib.get(position).getEEX_DisplayName() == null)) {
                if (!exhib.get(position).getEEX_DisplayName().equals("null")) {
                    holder.ExbiterName.setVisibility(View.VISIBLE);
                    holder.ExbiterName.setText(exhib.get(position).getEEX_DisplayName());
                }
            }

            // The visit icon shows only when the visited feature is on and this exhibitor has a
            // User_Visited row.
            if (isVisitAvailable) {
                holder.addvisit.setVisibility(View.VISIBLE);
                if (exhib.get(position).isVisited()) {
                    holder.addvisit.setVisibility(View.VISIBLE);
                } else {
                    holder.addvisit.setVisibility(View.GONE);
                }
            } else {
                holder.addvisit.setVisibility(View.GONE);
            }

            // With a booth name and booth display enabled, a configured label is prefixed. For
            // example, label "Stand" and booth "A1, B2" show "Stand: A1, B2"; without a label,
            // only the booth name is shown.
            if (!(exhib.get(position).getBoothName() == null) && !TextUtils.isEmpty(exhib.get(position).getBoothName())) {
                if(exb.getSettings()!=null) {
                    if (exb.getSettings().isSEX_DisplayBooth()) {
                        if (NetworkCheck.nullCheck(exb.getSettings()
                                .getSEX_BoothLabel())) {
                            holder.Exhibiter_Boothdetails
                                    .setVisibility(View.VISIBLE);
                            holder.Exhibiter_Boothdetails
                                    .setText(exb.getSettings()
                                            .getSEX_BoothLabel()
                                            + ": "
                                            + exhib.get(position)
                                            .getBoothName());
                        } else {
                            holder.Exhibiter_Boothdetails
                                    .setVisibility(View.VISIBLE);
                            holder.Exhibiter_Boothdetails
                                    .setText(exhib.get(position).getBoothName());
                        }
                    }
                }
            } else {
                holder.Exhibiter_Boothdetails.setVisibility(View.GONE);
            }

            // onItemClick reads this hidden text to know which exhibitor was tapped.
            holder.ExhibiterKey.setText(exhib.get(position)
                    .getEEX_EventExhibitorKEY());
            if (exhib.get(position).isFavAdded()) {

                holder.add_favrite_image.setVisibility(View.VISIBLE);
            } else {
                holder.add_favrite_image.setVisibility(View.GONE);
            }


            try {
                String Fpath = getActivity().getApplicationContext()
                        .getFilesDir().toString();

                if (exb.getSettings().isSEX_DisplayListImage()) {
                    if (exhib.get(position).getEEX_Image() != null && !exhib.get(position).getEEX_Image().isEmpty()) {

                        String backslash = "\\";
                        String slash = "/";
                        String path = exhib.get(position).getEEX_Image();
                        path = path.replace(backslash, slash);
                        holder.exhibiterimageLayout.setVisibility(View.VISIBLE);
                        imageLoader.displayImage("file://" + Fpath + "/"  + path,
                                holder.Imagepath, options);
                    }else {
                        if(exb.getSettings().isSEX_DisplayListDefaultImage()){
                            holder.Imagepath.setImageResource(R.drawable.noimageavailable);
                            holder.exhibiterimageLayout.setVisibility(View.VISIBLE);
                        }else {
                            holder.exhibiterimageLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if(exb.getSettings().isSEX_DisplayListDefaultImage()){
                        holder.Imagepath.setImageResource(R.drawable.noimageavailable);
                        holder.exhibiterimageLayout.setVisibility(View.VISIBLE);
                    }else {
                        holder.exhibiterimageLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                holder.exhibiterimageLayout.setVisibility(View.GONE);
            }


            holder.noteTrack.setVisibility(exhib.get(position).isNotesAvalible() ? View.VISIBLE : View.GONE);
            // An "F" marker titles the featured section as "Featured " plus the menu name. For
            // menus starting with "All", it uses the name menuobject returns for
            // "ExhibitorTypeList", passing "Exhibitors" as the second argument. An "NF" marker
            // shows the menu name.
            if (exhib.get(position).isFeatured() && exhib.get(position).getFeaturedname().equals("F")) {
                holder.list_item.setVisibility(View.GONE);
                holder.txt_header.setVisibility(View.VISIBLE);
                if(MenuName.startsWith("All")){
                    holder.txt_header.setText("Featured " + menuobject.getMenuName("ExhibitorTypeList","Exhibitors"));
                }else {
                    holder.txt_header.setText("Featured " + MenuName);
                }
            } else if (exhib.get(position).isFeatured() && exhib.get(position).getFeaturedname().equals("NF")) {
                holder.list_item.setVisibility(View.GONE);
                holder.txt_header.setVisibility(View.VISIBLE);
                holder.txt_header.setText(MenuName);
            } else {
                holder.list_item.setVisibility(View.VISIBLE);
                holder.txt_header.setVisibility(View.GONE);
            }
            // The featured badge follows isIsFeatured; INVISIBLE keeps its space so rows stay
            // aligned.
            if (exhib.get(position).isIsFeatured()) {
                holder.img_isfeatered.setVisibility(View.VISIBLE);
            } else {
                holder.img_isfeatered.setVisibility(View.INVISIBLE);
            }

            return v;
        }

        /**
         * Toggles one exhibitor in Exbitors_Favorite for the current event. An existing row is
         * deleted and the clicked icon hidden; otherwise a row is inserted with the key, the name
         * text from the fragment's exhibitor_ex_name view, the image path and the event key.
         */
        class addToExhibitorFavriteClickListener implements View.OnClickListener {
            int Exbitorposition;
            private View view = null;

            public addToExhibitorFavriteClickListener(int pos,
                                                      View rowView) {
                Exbitorposition = pos;
                view = rowView;
            }

            @Override
            public void onClick(View v) {

                TextView ExhibitorKey = (TextView) view
                        .findViewById(R.id.ExhibiterKeyTextView);
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db1 = edbc1.open();

                // Firstly check the data is exist or not...
                Cursor c_ser = db1.query("Exbitors_Favorite",
                        new String[]{"Exbitors_Key"
                        }, "Exbitors_Key = ? and Event_Key = ?",
                        new String[]{ExhibitorKey.getText().toString(), ekey}, null, null,
                        null);
                if (c_ser.getCount() > 0) {
                    c_ser.close();
                    int del = db1.delete("Exbitors_Favorite",
                            "Exbitors_Key = ? and Event_Key = ?",
                            new String[]{ExhibitorKey.getText()
                                    .toString(), ekey});
                    if (del > 0) {

                        showMessage(getActivity(), "Removed from favorite.");
                        v.setVisibility(View.GONE);

                    }
                } else {
                    TextView Exhibitor_Name = (TextView) exhibitorsListDetailView.findViewById(R.id.exhibitor_ex_name);

                    ContentValues cv = new ContentValues();
                    cv.put("Exbitors_Key", ExhibitorKey
                            .getText().toString());
                    cv.put("Exbitors_Name", Exhibitor_Name
                            .getText().toString());
                    cv.put("Exbitors_ImagePath", exhib
                            .get(Exbitorposition).getEEX_Image());
                    cv.put("Event_Key", ekey);
                    long num = db1.insert(
                            "Exbitors_Favorite", null, cv);
                    if (num > 0) {
                        showMessage(getActivity(), "Added to favorite.");
                    }
                }
                edbc1.close();
            }
        }

        public class ViewHolder {
            TextView ExbiterName;
            TextView Exhibiter_Boothdetails;
            ImageView Imagepath;
            TextView ExhibiterKey;
            ImageView add_favrite_image;
            LinearLayout exhibiterimageLayout;
            ImageView noteTrack;
            ImageView addvisit;
            ImageView img_isfeatered;
            RelativeLayout list_item;
            TextView txt_header;
        }
    }

    /**
     * Builds the list off the UI thread for large events. The progress dialog is shown before the
     * work starts; when it ends, the dialog is dismissed, the adapter and search are bound, and
     * the saved scroll position is restored. onResume checks this task's status before refreshing.
     */
    public class ExhibitorListLoader extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // Runs exhibitorListItems on the background thread, filling exhibits before
            // onPostExecute reads it on the UI thread.
            exhibitorListItems();
            return null;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it still exists and is showing.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            ListView ExhibitorListView = (ListView) exhibitorsListDetailView
                    .findViewById(R.id.exhibiterlist);

            exbAdp = new ExhibiterListAdapter(
                    getActivity(),
                    exhibits);
            ExhibitorListView.setAdapter(exbAdp);
            ExhibitorListView.setSelectionFromTop(SavePosition, 0);
            try {
                setExhibitorToSearch(exhibits);
            } catch (Exception ex) {

            }
        }
    }

}
