/*
 * Builds and shows a scrolling list of presenters for the current event, read from Presenters.json
 * in the app's files directory under the event key. Each presenter gets a notes flag from
 * PresentersNotes.json and a favorite flag from the Presenter_Favorite table. The mode in the flag
 * argument decides who is listed: "0" keeps one presenter type, "1" keeps everyone and "2" keeps
 * favorites only. preparePresenterList fills PresenterObjectList with a featured group and then a
 * non-featured group, each sorted and headed by a marker entry, and that list backs the adapter. A
 * search box rebuilds the adapter from matching entries, and a sort popup switches between the
 * full list and favorites. After returning from a presenter's detail screen, onResume refreshes
 * just the clicked entry.
 */
package com.raldavan.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.PresenterCustomAdapterOuter;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.NotesModel;
import com.raldavan.models.PresentersListModel;
import com.raldavan.models.PresentersModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class PresenterList extends BaseFragment {
    String headerLabel;
    /**
     * Key of the current event, taken from the application object; it names the per-event files
     * directory and filters every database query.
     */
    private String Eventkey = null;
    /**
     * Presenter type from the "Name" argument. It is shown as the header, and flag "0" matches it
     * case-insensitively against each presenter's type name.
     */
    private String PresenterType = null;
    /**
     * List mode: "0" one presenter type, "1" everyone, "2" favorites only. The sort popup switches
     * it to "2" and back to flagFav.
     */
    private String flag = "0";
    /**
     * First visible row saved in onPause, restored in onResume and after the background load so
     * the list keeps its scroll position.
     */
    private int SavePosition = 0;
    Theme thm = null;
    /**
     * Backing list for the adapter once preparePresenterList has run: featured marker, sorted
     * featured presenters, then non-featured marker and sorted non-featured presenters.
     */
    ArrayList<PresentersListModel> PresenterObjectList = new ArrayList<PresentersListModel>();
    /**
     * Staging list for non-featured presenters; preparePresenterList appends it to
     * PresenterObjectList, so it must be cleared before each rebuild.
     */
    ArrayList<PresentersListModel> NonFeaturedPresenterObjectList = new ArrayList<PresentersListModel>();
    /**
     * Parsed Presenters.json; its setting object is handed to every adapter created here.
     */
    PresentersModel PreModel = new PresentersModel();
    GsonBuilder builder = null;
    Gson g = null;
    boolean isIndexList = false;
    View presenterListView;
    ListCountSingleton TypeList = null;
    String MenuTypeName = "PresenterTypeList";
    /**
     * Progress dialog owned by PresenterLoadAsyncTask, shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    ProgressDialog pd = null;
    PresenterLoadAsyncTask prsenterLoaderTask = null;
    /**
     * Presenter count passed in the arguments; above 100 the list is built on a background task
     * instead of inline.
     */
    int ListCount = 0;
    PresenterCustomAdapterOuter PresenterListViewAdapter = null;
    String DataFilterKey = null;
    /**
     * Null until a row is clicked, so onResume only refreshes an entry after the user has opened a
     * presenter.
     */
    String PresenterKey = null;
    /**
     * Index in PresenterObjectList of the presenter last opened, markers included; onResume
     * replaces or removes the entry at this index.
     */
    int clickeditemPosition = 0;
    /**
     * Label of the current sort choice; SpinnerAdapter compares each row against it to pick the
     * highlighted text color.
     */
    String sortByValue = "";
    String Category = "";
    NotesModel NotModel = null;
    /**
     * Database handles opened in onResume and reused by getFavPresenter; getFavPresenter skips the
     * favorite lookup when either is null.
     */
    SQLiteDatabase db1 = null;
    EventDataBaseConnect edbc1 = null;
    /**
     * Favorite presenter keys for this event; null when the database read failed, empty when there
     * are no favorites.
     */
    ArrayList<String> list = null;
    /**
     * Mode from the arguments, kept so that choosing a non-favorites sort option can restore it
     * after flag was set to "2".
     */
    String flagFav = "0";
    RelativeLayout filterTextRelativelayout;
    int FavListSize = 0;

    /**
     * Retaining the instance keeps presenterListView and the built lists across configuration
     * changes, so onCreateView can hand back the same view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * The retained view is detached from its old parent here, because a view that still has a
     * parent cannot be added to a new container when onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenterListView.getParent() != null) {
            ((ViewGroup) presenterListView.getParent()).removeView(presenterListView);
        }
    }

    /**
     * Inflates the layout and wires up all listeners only the first time; later calls return the
     * same view and just reset the header label. The list is built inline, or on
     * PresenterLoadAsyncTask when ListCount exceeds 100, after the favorite keys are loaded,
     * because flag "2" filtering reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * PresenterList
         * !Build the view only once and reuse it afterwards
         */
        if (presenterListView == null) {

            presenterListView = inflater.inflate(R.layout.presenter_list, null);

            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            PresenterType = this.getArguments().getString("Name");
            flag = this.getArguments().getString("flag");
            // The starting mode is remembered so the sort popup can return to it from the
            // favorites view.
            flagFav = flag;
            DataFilterKey = this.getArguments().getString("DataFilterKey");
            mainFragmentActivity.setHeaderLabel(PresenterType);
           /*
            * PresenterList
            * !Get theme from Theme
            */
            thm = Theme.getInstance(getActivity(), Eventkey);
            TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, DataFilterKey);
            ListCount = this.getArguments().getInt("ListCount");
            builder = new GsonBuilder();
            g = builder.create();
            LinearLayout inner_content = (LinearLayout) presenterListView.findViewById(R.id.inner_content);
           /*
            * PresenterList
            * !get page background color from theme
            */
            inner_content.setBackgroundColor(thm.getPageBackColor());
           /*
            * PresenterList
            * !Get clearButtion from layout
            */
            ImageButton clearButtion = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
           /*
            * PresenterList
            * !call for ClearSearchBox 
            */
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox();
                }
            });
           /*
            * PresenterList
            * !Get listview from layout
            */
            ListView PresenterListView = (ListView) presenterListView.findViewById(R.id.listView1);
            // A fresh list is used because preparePresenterList appends to PresenterObjectList
            // rather than replacing it.
            PresenterObjectList = new ArrayList<PresentersListModel>();
            if (list != null) {
                list.clear();
            }
           /*
            * PresenterList
            * !create list of favorite presenter keys
            */
            list = getPresenterFavoritekeyList();
            if (list != null) {
                FavListSize = list.size();
            }
           /*
            * PresenterList
            * !Get sideIndex from layout
            */
            LinearLayout sideIndexLayout = (LinearLayout) presenterListView.findViewById(R.id.sideIndex);
            sideIndexLayout.setVisibility(View.GONE);

            // Large lists are built off the main thread behind a progress dialog, and the adapter
            // and search hook are attached in onPostExecute. Smaller lists are built and attached
            // right away.
            if (ListCount > 100) {
                prsenterLoaderTask = new PresenterLoadAsyncTask();
                prsenterLoaderTask.execute();
            } else {
                preparePresenterList();
                // PreModel is set by preparePresenterList. If Presenters.json is missing or
                // malformed, it stays empty and the list shows no presenters.
                PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                PresenterListView.setAdapter(PresenterListViewAdapter);
                addSearchTOEditText(PresenterObjectList);
            }

            final ArrayList<String> categoryList = new ArrayList<String>();
            categoryList.add("Last Name");
            categoryList.add("Favorites");

            if (categoryList.size() > 2) {
                categoryList.add("Clear Filter");
            }
            // The popup starts with "Last Name" highlighted.
            sortByValue = categoryList.get(0).toString();
            final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
            filterTextRelativelayout = (RelativeLayout) presenterListView.findViewById(R.id.filterTextRelativelayout);

            // Opens a popup listing the sort choices. Picking one rebuilds PresenterObjectList
            // from Presenters.json in the chosen mode and attaches a new adapter and search
            // watcher.
            filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try{
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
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

                    lvAct.setAdapter(adp);

                    lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ListView PresenterListView = (ListView) presenterListView.findViewById(R.id.listView1);
                            try {

                            // Both fields take the picked label; Category decides the branch below
                            // and sortByValue drives the highlight in SpinnerAdapter.
                            sortByValue = categoryList.get(position).toString();
                            Category = categoryList.get(position).toString();
                            String tempSortByValue=sortByValue;
                            if (Category.equals("Favorites")) {

                                // Favorites view is offered only when at least one favorite key
                                // exists; otherwise a toast is shown and the current list stays.
                                if (list != null && list.size() > 0) {
                                    // Both lists are cleared before rebuilding, because
                                    // preparePresenterList appends to them and would otherwise
                                    // duplicate every presenter.
                                    PresenterObjectList.clear();
                                    NonFeaturedPresenterObjectList.clear();
                                    flag="2";
                                    preparePresenterList();
                                    PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                                    PresenterListView.setAdapter(PresenterListViewAdapter);
                                    addSearchTOEditText(PresenterObjectList);
                                } else {
                                    sortByValue=tempSortByValue;
                                    showMessage(getActivity(), "Alert\nNo data available");
                                }
                            }
                            else {
                                PresenterObjectList.clear();
                                NonFeaturedPresenterObjectList.clear();
                                // Leaving favorites restores the mode the fragment was opened
                                // with, so "Last Name" shows either the type-filtered or the full
                                // list again.
                                flag=flagFav;
                                preparePresenterList();
                                PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                                PresenterListView.setAdapter(PresenterListViewAdapter);
                                addSearchTOEditText(PresenterObjectList);
                            }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });



            // Opens PresenterInfo for the tapped row and records its index so onResume can refresh
            // that entry on return.
            PresenterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 /*
                  * PresenterList
                  * !Open the details of the clicked presenter
                  */
                    try {
                        view.setPressed(true);
                        // The presenter key is read from the row's own PresenterKeyTextView rather
                        // than from the position, so taps still resolve correctly while the
                        // adapter shows a filtered search list.
                        TextView PresenterKeyTextView = (TextView) view.findViewById(R.id.PresenterKeyTextView);
                        PresenterKey = PresenterKeyTextView.getText().toString();
                        if (NetworkCheck.nullCheck(PresenterKey)) {
                            Fragment fragment = new PresenterInfo();
                            int pos = 0;

                            // The index is looked up in PresenterObjectList, markers counted. For
                            // [F marker, A, B], tapping B gives index 2. If no key matches,
                            // clickeditemPosition keeps its previous value.
                            for (PresentersListModel p : PresenterObjectList) {
                                String PKey = p.getEPR_PresenterKEY();
                                if (!TextUtils.isEmpty(PKey)) {
                                    if (PKey.equals(PresenterKey)) {
                                        clickeditemPosition = pos;
                                        break;
                                    }
                                }
                                pos++;
                            }
                            // The mode, data filter and key are passed on so the detail screen can
                            // work within the same presenter set.
                            Bundle extras = new Bundle();
                            extras.putString("flag", flag);
                            extras.putString("DataFilterKey", DataFilterKey);
                            extras.putBoolean("isPresenter", true);
                            extras.putString("PresenterKey", PresenterKey);
                            fragment.setArguments(extras);
               /*
                * PresenterList
                * !call pushFragments on mainFragmentActivity
                */
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
        if (!TextUtils.isEmpty(PresenterType)) {
            mainFragmentActivity.setHeaderLabel(PresenterType);
        }

        return presenterListView;
    }


    /**
     * After returning from a presenter's detail screen, re-reads that presenter's notes and
     * favorite state and puts the updated entry back at clickeditemPosition. In mode "2", a
     * presenter that is no longer a favorite is removed. It then clears the search box and
     * restores the scroll position.
     */
    @Override
    public void onResume() {
        super.onResume();
        ListView PresenterListView = (ListView) presenterListView.findViewById(R.id.listView1);
        // The bound check guards against an index left over from a longer list, for example after
        // a favorite was removed.
        if (PresenterKey != null && clickeditemPosition < PresenterObjectList.size()) {
            try {
          /*
           * PresenterList
           * !Open the event database
           */
                edbc1 = new EventDataBaseConnect(getActivity());
                db1 = edbc1.open();
            } catch (Exception e) {
            }

            // The entry is updated in place. The remove and add below keep it at the same index.
            PresentersListModel P = PresenterObjectList.get(clickeditemPosition);
          /*
           * PresenterList
           * !Read the presenter notes file
           */
            String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
            File nf = new File(path, "PresentersNotes.json");
            NotModel = null;
            try {
                NotModel = g.fromJson(new FileReader(nf), NotesModel.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            if (list != null) {
                list.clear();
            }
          /*
           * PresenterList
           * !create list of favorite presenter keys
           */
            list = getPresenterFavoritekeyList();
            if (list != null) {
                FavListSize = list.size();
            }
            // Modes "1" and "0" always keep the entry and only refresh its notes and favorite
            // flags.
            if (flag.equals("1")) {
                loadOnResumeForSinglePresenter(db1, edbc1, P, NotModel);
                PresenterObjectList.remove(clickeditemPosition);
                PresenterObjectList.add(clickeditemPosition, P);
            } else if (flag.equals("0")) {
                loadOnResumeForSinglePresenter(db1, edbc1, P, NotModel);
                PresenterObjectList.remove(clickeditemPosition);
                PresenterObjectList.add(clickeditemPosition, P);

            } else if (flag.equals("2")) {
                // In favorites mode, a presenter still in the list is refreshed, and one no longer
                // there is removed from the list. With no favorites at all, the entry is left
                // untouched.
                try {
                    String PresenterKey = P.getEPR_PresenterKEY();
                    if (list.size() > 0 && NetworkCheck.nullCheck(PresenterKey)) {
                        if (list.contains(PresenterKey)) {
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).equals(PresenterKey)) {
                                    loadOnResumeForSinglePresenter(db1, edbc1, P, NotModel);
                                    PresenterObjectList.remove(clickeditemPosition);
                                    PresenterObjectList.add(clickeditemPosition, P);
                                    break;
                                }
                            }
                        } else {
                            PresenterObjectList.remove(clickeditemPosition);
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Both handles are closed here, but the fields keep their references, which
            // getFavPresenter later reuses.
            if (db1 != null) {
                db1.close();
            }
            if (edbc1 != null) {
                edbc1.close();
            }
          /*
           * PresenterList
           * !Notify DataSetChanged 
           */
            if (PresenterListViewAdapter != null) {
                // The adapter is told about the changed entry; invalidateViews forces visible rows
                // to redraw at once.
                PresenterListViewAdapter.notifyDataSetChanged();
                PresenterListView.invalidateViews();
            }
        }
        // Setting the text to empty fires the search watcher, which rebuilds the adapter from
        // PresenterObjectList. That picks up the refreshed entry and drops any earlier search
        // filter.
        EditText SearchPresenterName = (EditText) getActivity().findViewById(R.id.ed_Search);
        SearchPresenterName.setText("");
        PresenterListView.setSelectionFromTop(SavePosition, 0);

    }

    /**
     * Uses reflection to set the support Fragment's private mChildFragmentManager field to null
     * after detaching. If the field is not found, the exception is printed and detaching carries
     * on.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the presenter's notes flag from the first note whose profile key and event key both
     * match. A note of only spaces trims to length 0 and counts as no notes. If notes are missing
     * or throw, the flag is false; if no note matches, it is left as it was. The favorite flag is
     * then set from a Presenter_Favorite lookup when both database handles are present.
     */
    private void loadOnResumeForSinglePresenter(SQLiteDatabase db1, EventDataBaseConnect edbc1, PresentersListModel P, NotesModel NotModel) {
        if (NotModel != null) {
            try {
                for (NotesModel.Notes n : NotModel.notes) {
                    if (n.getProfileKey().equals(P.getEPR_PresenterKEY()) && n.getEventKey().equals(Eventkey)) {
                        if (n.getNote().trim().length() > 0) {
                            P.setPresenterNotesAvalible(true);
                        } else {
                            P.setPresenterNotesAvalible(false);
                        }
                        // Only the first matching note decides the flag.
                        break;
                    }
                }
            } catch (Exception e) {
                P.setPresenterNotesAvalible(false);
                Log.i("", e.getMessage());
            }
        } else {
            P.setPresenterNotesAvalible(false);
        }

        if (edbc1 != null && db1 != null) {
            try {
         /*
          * PresenterList
          * !check whether the presenter is a favorite
          */
                String cond = "Presenter_Key = ? and Event_Key = ?";
                String[] args = {P.getEPR_PresenterKEY(), Eventkey};
                // Any row for this presenter and event marks it a favorite; a failed query leaves
                // the flag unchanged.
                Cursor Check = db1.query("Presenter_Favorite", new String[]{"Presenter_Key"}, cond, args, null, null, null);
                if (Check.getCount() > 0) {
                    P.setFav(true);
                } else {
                    P.setFav(false);
                }
                Check.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Empties the search box and hides the keyboard. Emptying the text also fires the search
     * watcher, which rebuilds the adapter from the full list.
     */
    public void clearSearchBox() {
        EditText PresenterEditText = (EditText) presenterListView.findViewById(R.id.ed_Search);
        PresenterEditText.setText("");
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The search box's window token works even when no view has focus.
        inputManager.hideSoftInputFromWindow(PresenterEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reads the presenter keys stored as favorites for the current event. It returns an empty list
     * when there are none, and null when opening or querying the database throws, which is why
     * every caller checks for null.
     */
    private ArrayList<String> getPresenterFavoritekeyList() {
        ArrayList<String> KeyList = new ArrayList<String>();
        try {
         /*
          * PresenterList
          * !get favorites from the event database
          */
            EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());

            SQLiteDatabase db = connect.open();
            // Only the key column is read; duplicate rows would give duplicate keys, which callers
            // tolerate because they test membership.
            Cursor countCursor = db.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
            while (countCursor.moveToNext()) {
                KeyList.add(countCursor.getString(0).toString());
            }
            db.close();
            connect.close();
        } catch (Exception e) {
            KeyList = null;
        }
        return KeyList;
    }

    /**
     * Parses Presenters.json and appends the presenters that fit the current mode and
     * DataFilterKey to the two lists. Each one gets its notes and favorite flags on the way, then
     * each group is sorted and headed by a marker, with non-featured after featured. Two featured
     * and one non-featured presenter give five entries: featured marker, two featured,
     * non-featured marker, one non-featured. It runs on the background task for large lists.
     */
    private void preparePresenterList() {
        // The path is the app files directory, then the event key folder, then Presenters.json.
        File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Presenters.json");
        try {
        /*
         * PresenterList
         * !read the presenters file
         */
            PreModel = g.fromJson(new FileReader(file), PresentersModel.class);
            // For the "No Type" label, the real type name is taken from the first presenter whose
            // display name is blank, so mode "0" filtering compares against that type name.
            if (PresenterType.equalsIgnoreCase("No Type")) {
                for (PresentersListModel P : PreModel.getAP()) {
                    if (P.getEPT_DisplayName().trim().length() == 0) {
                        PresenterType = P.getEPT_PresenterTypeName();
                        break;
                    }
                }

            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        SQLiteDatabase db1 = null;
        EventDataBaseConnect edbc1 = null;
        // The database is opened separately from the file read so that a failed open leaves db1
        // null. The favorite lookup is then skipped and presenters are still listed.
        try {
            edbc1 = new EventDataBaseConnect(getActivity());
        } catch (Exception e1) {
        }
        try {
            db1 = edbc1.open();
        } catch (Exception e1) {
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
            File nf = new File(path, "PresentersNotes.json");
            NotModel = null;
            try {
                NotModel = g.fromJson(new FileReader(nf), NotesModel.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // When a data filter key was passed, only presenters whose own filter key matches it
            // case-insensitively are considered; otherwise every presenter in the file is.
            if (DataFilterKey != null) {
                if (PreModel.getAP() != null) {
                    for (PresentersListModel P : PreModel.getAP()) {
                        if (NetworkCheck.nullCheck(P.getDataFilterKey()) && P.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            createPresenterList(db1, edbc1, NotModel, list, P);
                        }
                    }
                }
            } else {
                if (PreModel.getAP() != null) {
                    for (PresentersListModel P : PreModel.getAP()) {
                        createPresenterList(db1, edbc1, NotModel, list, P);
                    }
                }

            }

            if (edbc1 != null) {
                edbc1.close();
            }

            // The sort order comes from the natural ordering of PresentersListModel. The marker is
            // inserted after sorting so it stays first in its group.
            Collections.sort(PresenterObjectList);
            // A group with no presenters gets no marker, so an empty result adds nothing to the
            // list.
            if (PresenterObjectList.size() > 0) {
                PresentersListModel Pl = new PresentersListModel();
                Pl.setPresenterfeatured(true);
                Pl.setFeatureName("F");
                PresenterObjectList.add(0, Pl);
            }
            Collections.sort(NonFeaturedPresenterObjectList);
            if (NonFeaturedPresenterObjectList.size() > 0) {
                PresentersListModel Pl = new PresentersListModel();
                Pl.setPresenterfeatured(true);
                Pl.setFeatureName("NF");
                NonFeaturedPresenterObjectList.add(0, Pl);
            }


            // Non-featured presenters go after all featured ones in the single list the adapter
            // shows.
            PresenterObjectList.addAll(NonFeaturedPresenterObjectList);

        } catch (Exception e) {
            if (edbc1 != null) {
                edbc1.close();
            }
        }

    }

    /**
     * Decides from the mode whether this presenter belongs in the list. Mode "1" takes everyone,
     * "0" takes those whose type name equals PresenterType ignoring case, and "2" takes those
     * whose key is in the favorites list. Any other flag value adds nothing.
     */
    private void createPresenterList(SQLiteDatabase db1, EventDataBaseConnect edbc1, NotesModel NotModel, ArrayList<String> list, PresentersListModel P) {
        if (flag.equals("1")) {
           /*
            * PresenterList
            * !get Presenter List Data
            */
            getPresenterListData(db1, edbc1, NotModel, P);
        } else if (flag.equals("0")) {
            if (P.getEPT_PresenterTypeName().equalsIgnoreCase(PresenterType)) {
          /*
           * PresenterList
           * !get Presenter List Data
           */
                getPresenterListData(db1, edbc1, NotModel, P);
            }
        } else if (flag.equals("2")) {
            try {
          /*
           * PresenterList
           * !get presenterkey from PresentersListModel
           */
                String PresenterKey = P.getEPR_PresenterKEY();
                // When the favorites list is null, the exception is caught and the presenter is
                // skipped.
                if (list.size() > 0 && NetworkCheck.nullCheck(PresenterKey)) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(PresenterKey)) {
                          /*
                           * PresenterList
                           * !get Presenter List Data
                           */
                            getPresenterListData(db1, edbc1, NotModel, P);
                            break;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Refreshes the presenter's notes and favorite flags, then files it into the featured or
     * non-featured staging list by its featured flag.
     */
    private void getPresenterListData(SQLiteDatabase db1, EventDataBaseConnect edbc1, NotesModel NotModel, PresentersListModel P) {
        loadOnResumeForSinglePresenter(db1, edbc1, P, NotModel);
        if (!P.isFeatured()) {
            NonFeaturedPresenterObjectList.add(P);
        } else {
            PresenterObjectList.add(P);
        }
    }

    /**
     * Adds a watcher that rebuilds the adapter on every keystroke. Each call adds another watcher
     * to the same box, and each one filters the list reference it was given.
     */
    private void addSearchTOEditText(final ArrayList<PresentersListModel> presenterObjectList2) {
        final EditText SearchPresenterName = (EditText) presenterListView.findViewById(R.id.ed_Search);
        // Only onTextChanged filters; the other two callbacks just hide the clear button when the
        // box is empty.
        SearchPresenterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                EditText PresenterEditText = (EditText) presenterListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
                if (PresenterEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText PresenterEditText = (EditText) presenterListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
                if (PresenterEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                {
                    ClearButtion.setVisibility(View.VISIBLE);
                    ArrayList<PresentersListModel> PresenterSearchObjectList = new ArrayList<PresentersListModel>();
                    PresenterSearchObjectList.clear();
                    ArrayList<PresentersListModel> NonFeaturedPrelist = new ArrayList<PresentersListModel>();
                    NonFeaturedPrelist.clear();
                    // A marker entry left over from preparePresenterList is treated like any other
                    // entry and must pass the same field checks to survive.
                    for (int i = 0; i < presenterObjectList2.size(); i++) {
                        // An entry matches when its "first last" name, employer, title or keywords
                        // contain the query, ignoring case, since any prefix is also a substring.
                        // Typing "ann" matches "Joanne Smith" through "joanne smith". An empty
                        // query matches every entry whose checked field passes.
                        if (
                                NetworkCheck.nullCheck(presenterObjectList2.get(i).getEPR_FirstName()) && (((presenterObjectList2.get(i).getEPR_FirstName().toLowerCase() + " " + presenterObjectList2.get(i).getEPR_LastName().toLowerCase()).startsWith(s.toString())) || (presenterObjectList2.get(i).getEPR_FirstName().toLowerCase() + " " + presenterObjectList2.get(i).getEPR_LastName().toLowerCase()).contains(s.toString().toLowerCase()))
                                        || NetworkCheck.nullCheck(presenterObjectList2.get(i).getEPR_Employer()) && ((presenterObjectList2.get(i).getEPR_Employer().toLowerCase().startsWith(s.toString().toLowerCase())) || (presenterObjectList2.get(i).getEPR_Employer().toLowerCase().contains(s.toString().toLowerCase())))
                                        || NetworkCheck.nullCheck(presenterObjectList2.get(i).getEPR_Title()) && ((presenterObjectList2.get(i).getEPR_Title().toLowerCase().startsWith(s.toString().toLowerCase())) || (presenterObjectList2.get(i).getEPR_Title().toLowerCase().contains(s.toString().toLowerCase())))
                                        || NetworkCheck.nullCheck(presenterObjectList2.get(i).getKeywords()) && ((presenterObjectList2.get(i).getKeywords().toLowerCase().startsWith(s.toString().toLowerCase())) || (presenterObjectList2.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())))
                                ) {
                            // Matches are regrouped into featured and non-featured, then sorted
                            // and given markers the same way preparePresenterList does.
                            if (presenterObjectList2.get(i).isFeatured()) {
                                PresenterSearchObjectList.add(presenterObjectList2.get(i));
                            } else {
                                NonFeaturedPrelist.add(presenterObjectList2.get(i));
                            }
                        }
                    }
                    Collections.sort(PresenterSearchObjectList);
                    if (PresenterSearchObjectList.size() > 0) {
                        PresentersListModel Pl = new PresentersListModel();
                        Pl.setPresenterfeatured(true);
                        Pl.setFeatureName("F");
                        PresenterSearchObjectList.add(0, Pl);
                    }
                    Collections.sort(NonFeaturedPrelist);

                    if (NonFeaturedPrelist.size() > 0) {
                        PresentersListModel Pl = new PresentersListModel();
                        Pl.setPresenterfeatured(true);
                        Pl.setFeatureName("NF");
                        NonFeaturedPrelist.add(0, Pl);
                    }
                    // Non-featured matches follow featured ones; with no matches, the new adapter
                    // gets an empty list.
                    PresenterSearchObjectList.addAll(NonFeaturedPrelist);
                    ListView PresenterListView = (ListView) presenterListView.findViewById(R.id.listView1);
                    // A new adapter is bound to the search result, while PresenterObjectList
                    // itself stays intact for the next query.
                    PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterSearchObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                    PresenterListView.setAdapter(PresenterListViewAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText PresenterEditText = (EditText) presenterListView.findViewById(R.id.ed_Search);
                ImageButton ClearButtion = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
                if (PresenterEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Saves the first visible row so the scroll position can be restored in onResume or after a
     * background load.
     */
    @Override
    public void onPause() {
        super.onPause();
        ListView lv = (ListView) presenterListView.findViewById(R.id.listView1);
        SavePosition = lv.getFirstVisiblePosition();
    }


    /**
     * Collects the entries of PresenterObjectList whose keys are in the favorites list, refreshing
     * each one's flags first. It returns an empty list when favorites are null or empty.
     */
    public ArrayList<PresentersListModel> getFavPresenter() {
        ArrayList<PresentersListModel> favList = new ArrayList<>();
        try {
            for (PresentersListModel P : PresenterObjectList) {
                String PresenterKey = P.getEPR_PresenterKEY();
                if (list != null)
                {
                    if (list.size() > 0 && NetworkCheck.nullCheck(PresenterKey)) {
                        if (list.contains(PresenterKey)) {
                            for (String key : list) {
                                if (key.equals(PresenterKey)) {
                                    // The refresh uses the database fields last set in onResume;
                                    // with either field null, only the notes flag is updated.
                                    loadOnResumeForSinglePresenter(db1, edbc1, P, NotModel);
                                    favList.add(P);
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

    /**
     * Shows the message as a long toast centered on the screen.
     */
    @Override
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Adapter for the sort choices in the popup; the row matching sortByValue is drawn darker than
     * the others.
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


        /**
         * getCustomView already picks a color, but getView sets its own pair afterwards, so rows
         * shown through getView end up in these two grays.
         */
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
         * Reuses a recycled row when given one. The ViewHolder kept in the row's tag saves looking
         * up the text view again, and color and text are reset every time because a recycled row
         * keeps its old values.
         */
        public View getCustomView(int position, View v, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) v.findViewById(R.id.txt_category);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#888888"));
            }
            holder.txt_category.setText(objects.get(position));
            return v;
        }

        /**
         * Holds the category text view of one row, stored as that row's tag.
         */
        class ViewHolder {

            TextView txt_category;
        }
    }

    /**
     * Builds the presenter list off the main thread for large lists, behind a progress dialog. The
     * adapter, search watcher and scroll position are applied only in onPostExecute, on the main
     * thread, after PresenterObjectList is complete.
     */
    public class PresenterLoadAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
     
            // This fills PresenterObjectList, which onPostExecute then binds.
            preparePresenterList();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ListView PresenterListView = (ListView) presenterListView.findViewById(R.id.listView1);
            // The search watcher is attached only now, so it filters the finished list.
            addSearchTOEditText(PresenterObjectList);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            LinearLayout sideIndexLayout = (LinearLayout) presenterListView.findViewById(R.id.sideIndex);
            sideIndexLayout.setVisibility(View.GONE);
            PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
            PresenterListView.setAdapter(PresenterListViewAdapter);
            // Restores the scroll position saved in onPause, since the new adapter would otherwise
            // start at the top.
            PresenterListView.setSelectionFromTop(SavePosition, 0);
        }
    }
}
