/*
 * Shows a list of activities, each followed by its abstracts, and lets the user narrow it by
 * typing in a search box. On creation it reads the header name and an optional data filter key
 * from the arguments. It then hands loading to LoadAbstractAsyncTask: the load callback passes the
 * event's activities to loadList, which sorts them and builds Section and Item rows for the
 * adapter. The post-execute callback attaches the adapter and wires search and item clicks. Each
 * search change builds filtered copies of the activities and sends them back through loadList, so
 * rows are only ever built there. Tapping an item opens AbstractProfileActivity with the abstract
 * key read from the row view.
 */
package com.raldavan.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.ActivitiesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractSessionByListActivity extends BaseFragment {

    /**
     * Root view inflated in onCreateView; every view lookup in this class goes through it, so
     * these methods only work once onCreateView has run.
     */
    View abstractSessionByListActivityView;
    private int sideIndexHeight;
    private GestureDetector mGestureDetector;
    /**
     * Static, so the running side-index point is shared by every instance of this fragment and
     * outlives each one; onScroll adds to it and displayListItem reads the Y value.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    String headerLabel;
    /**
     * Current event key from the application; it selects the theme, the singletons that hold the
     * event's data and the adapter's theme.
     */
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<>();
    private int SavePosition = 0;
    Theme thm = null;
    private int indexListSize;
    /**
     * displayListItem maps a side-index slot to an entry here, then through sections to a list
     * position; both are cleared in onCreateView and at the start of every loadList.
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>();
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * Shared by the first load and every search; each loadList replaces its rows through setRows.
     */
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;
    ActivityClassSingleton ActModel = null;
    /**
     * Replaced by a fresh list on each loadList and handed to the adapter, so the adapter always
     * holds the latest build.
     */
    List<SessionByListAdapter.Row> rows = new ArrayList<SessionByListAdapter.Row>();
    /**
     * Read from the arguments; when it is absent the field stays null and loadList lists every
     * abstract unfiltered.
     */
    String DataFilterKey = null;

    /**
     * Scrolls the list to the section under the side-index point. The strip height is split evenly
     * into indexListSize slots and sideIndexY picks one: a 400-pixel strip with 20 slots gives 20
     * pixels per slot, so a sideIndexY of 130 selects slot 6.
     */
    public void displayListItem() {

        LinearLayout sideIndex = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.sideIndex);
        sideIndexHeight = sideIndex.getHeight();

        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
        // A slot beyond the last alphabet entry is ignored, so a point below the last label does
        // nothing.
        if (itemPosition < alphabet.size()) {
            Object[] indexItem = alphabet.get(itemPosition);
            // sections maps the slot's label to the list position of that label's first row.
            int subitemPosition = sections.get(indexItem[0]);
            ListView lv = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
            lv.setSelection(subitemPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        abstractSessionByListActivityView = inflater.inflate(R.layout.abstract_type_by_list, null);

        // Root touches go to the gesture detector; any exception is swallowed and the touch is
        // reported as not consumed.
        abstractSessionByListActivityView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean onTouchEvent = false;
                try {
                    onTouchEvent = mGestureDetector.onTouchEvent(event);
                } catch (Exception e) {

                }
                return onTouchEvent;

            }
        });

        // The fragment must be created with an argument bundle, otherwise getArguments returns
        // null and this line throws.
        headerLabel = getArguments().getString("Name");
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        DataFilterKey = getArguments().getString("DataFilterKey");

        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(), Eventkey);

        LinearLayout inner_content = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        LinearLayout ll_spinner = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.ll_spinner);
        // The sort spinner row is hidden, so no sort choice is offered here.
        ll_spinner.setVisibility(View.GONE);


        // Cleared before the load so a recreated view does not keep index entries from an earlier
        // one.
        alphabet.clear();
        sections.clear();
        mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());

        new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {

            @Override
            public void loadAuthorProfile() {

            }

            @Override
            public void loadDoInBackground() {
                ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                // Rows are built only when the event has at least one activity; otherwise the
                // adapter is attached with no rows.
                if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                    loadList(ActModel.getActivities());
                }
            }

            @Override
            public void loadOnPostExecute() {

                // The adapter is attached only in the post-execute step, so the list stays empty
                // until loading finishes.
                ListView lv = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
                lv.setAdapter(adapter);
                final EditText Search = (EditText)abstractSessionByListActivityView.findViewById(R.id.AttendeesSearch);

                // Both a click and a touch install the search watcher, and both need the
                // activities loaded; with none, typing changes nothing.
                Search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                            setSearchForList(Search, ActModel.getActivities());
                        }

                    }
                });

                Search.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                            setSearchForList(Search, ActModel.getActivities());
                        }

                        // Returning false leaves the touch to the EditText, so focus and cursor
                        // placement still work.
                        return false;
                    }
                });

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // The key comes from a hidden text view the adapter fills in each item
                        // row; any failure, such as a row without that view, is caught and the tap
                        // ignored.
                        try {
                            TextView AbstractKey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
                            Fragment fragment = new AbstractProfileActivity();
                            Bundle em = new Bundle();
                            em.putString("AbstractKey", AbstractKey.getText().toString());
                            fragment.setArguments(em);
                            mainFragmentActivity.pushFragments(fragment, true, true,false);
                        } catch (Exception e) {

                        }
                    }
                });

            }
        }).execute();

        LinearLayout sideIndex = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.sideIndex);
        // The side-index strip is hidden, though root touches still reach the gesture detector.
        sideIndex.setVisibility(View.GONE);

        ImageButton clearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
        // Empties the search box and hides the keyboard.
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox(v);
            }
        });

        return abstractSessionByListActivityView;

    }

    /**
     * Sorts the given list in place by the activities' natural order, so the caller's list is
     * reordered, then adds a Section for each activity that is shown and has abstracts, followed
     * by Item rows.
     */
    public void loadList(ArrayList<ActivitiesModel.ActivitiesList> arrayList) {

        alphabet.clear();
        sections.clear();
        Collections.sort(arrayList);
        try {
            // With a filter key, an abstract of an activity is kept only if the module-wide
            // abstract list has an entry with the same event abstract key whose data filter key
            // matches, both compared ignoring case. For example, with key "poster" and module
            // entries A1 tagged "Poster" and A2 tagged "Oral", an activity holding A1 and A2 lists
            // only A1.
            if (DataFilterKey != null) {
                AbstractModuleSingleton AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
                rows = new ArrayList<SessionByListAdapter.Row>();
                for (ActivitiesModel.ActivitiesList Al : arrayList) {
                    if (Al.isShowInList() && Al.getAbstraList() != null && Al.getAbstraList().size() > 0) {
                        // A header for the activity, then each of its abstracts that the module
                        // lists with this data filter key.
                        rows.add(new SessionByListAdapter.Section(Al.getEAC_ActivityName()));
                        // Counts the Item rows added for the current activity.
                        int k= 0;
                        // The outer loop runs over the module list, so kept abstracts follow the
                        // module list's order, and an abstract is added once per matching module
                        // entry.
                        for (AbstractsModelList.AbstractsList al : AbstractObject.getAbstractsModelList()) {
                            if (NetworkCheck.nullCheck(al.getDataFilterKey()) && al.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                for (AbstractsModelList.AbstractsList Abs : Al.getAbstraList()) {
                                    if (Abs.getEventAbstractKEY().equalsIgnoreCase(al.getEventAbstractKEY())) {
                                        rows.add(new SessionByListAdapter.Item(Abs));
                                        k++;
                                    }
                                }
                            }
                        }
                        // drop the section header when no abstract matched it
                        if (k==0 && rows.size()>0) {
                            // With k at zero nothing was added after this activity's header, so
                            // the last row is that header.
                            rows.remove(rows.size()-1);
                        }
                    }
                }
            } else {
                // Without a filter key every abstract of each shown activity is listed, in the
                // activity's own order.
                rows = new ArrayList<SessionByListAdapter.Row>();
                for (ActivitiesModel.ActivitiesList Al : arrayList) {
                    if (Al.isShowInList() && Al.getAbstraList() != null && Al.getAbstraList().size() > 0) {
                        rows.add(new SessionByListAdapter.Section(Al.getEAC_ActivityName()));
                        for (AbstractsModelList.AbstractsList Abs : Al.getAbstraList()) {
                            rows.add(new SessionByListAdapter.Item(Abs));
                        }
                    }
                }
            }
            adapter.setRows(rows, Eventkey);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a TextWatcher that filters on every text change. An activity whose name contains the
     * text, ignoring case, is kept whole. Otherwise a trimmed copy is kept if any abstract's
     * title, abstract code or program code contains the text. With "bio", "Biology Session" is
     * kept whole, while "Chemistry" holding "Biofuels" and "Catalysts" becomes a copy holding only
     * "Biofuels". Empty text matches every name that passes nullCheck, so the full list returns.
     */
    protected void setSearchForList(final EditText search, final ArrayList<ActivitiesModel.ActivitiesList> activities) {

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ImageButton ClearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);

                if (search.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);

                ArrayList<ActivitiesModel.ActivitiesList> SearchResult = new ArrayList<ActivitiesModel.ActivitiesList>();

                SearchResult.clear();

                // Activities with no abstract list are left out of the results entirely.
                for (ActivitiesModel.ActivitiesList Al : activities) {
                    if (Al.getAbstraList() != null) {
                        if (NetworkCheck.nullCheck(Al.getEAC_ActivityName()) && (Al.getEAC_ActivityName().toLowerCase().startsWith(s.toString().toLowerCase())
                                || Al.getEAC_ActivityName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) {
                            SearchResult.add(Al);
                        } else {
                            ArrayList<AbstractsModelList.AbstractsList> AbstractResult = new ArrayList<AbstractsModelList.AbstractsList>();

                            AbstractResult.clear();

                            for (AbstractsModelList.AbstractsList abstractItem : Al.getAbstraList()) {
                                if ((NetworkCheck.nullCheck(abstractItem.getAbstractTitle()) && (abstractItem.getAbstractTitle().toLowerCase().startsWith(s.toString().toLowerCase()) || (abstractItem.getAbstractTitle().toLowerCase().contains(s.toString().toLowerCase())))) ||
                                        (NetworkCheck.nullCheck(abstractItem.getAbstractCode()) && (abstractItem.getAbstractCode().toLowerCase().startsWith(s.toString().toLowerCase()) || (abstractItem.getAbstractCode().toLowerCase().contains(s.toString().toLowerCase())))) ||
                                        (NetworkCheck.nullCheck(abstractItem.getProgramCode()) && (abstractItem.getProgramCode().toLowerCase().startsWith(s.toString().toLowerCase()) || (abstractItem.getProgramCode().toLowerCase().contains(s.toString().toLowerCase()))))) {
                                    AbstractResult.add(abstractItem);

                                }
                            }

                            if (AbstractResult != null && AbstractResult.size() > 0) {
                                // Lists a copy of the activity that holds just the matching
                                // abstracts; the shared activity keeps its whole list for later
                                // searches and views.
                                ActivitiesModel.ActivitiesList match = new ActivitiesModel().new ActivitiesList();
                                match.setEAC_ActivityName(Al.getEAC_ActivityName());
                                match.setShowInList(Al.isShowInList());
                                match.setAbstraList(AbstractResult);
                                SearchResult.add(match);

                            }
                        }
                    }

                }
                // loadList sorts the results and rebuilds the rows; setting the adapter again
                // makes the list redraw from them.
                loadList(SearchResult);
                ListView lv = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
                lv.setAdapter(adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ImageButton ClearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (search.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            // Runs after onTextChanged has shown the button, so for empty text the button's
            // visibility is settled here.
            @Override
            public void afterTextChanged(Editable s) {
                ImageButton ClearButtion = (ImageButton) abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (search.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Setting empty text fires any attached search watchers, which reload the full list and hide
     * the clear button. The keyboard is then hidden only if some view has focus.
     */
    public void clearSearchBox(View v) {
        final EditText Search = (EditText) abstractSessionByListActivityView.findViewById(R.id.AttendeesSearch);
        Search.setText("");

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            inputManager.hideSoftInputFromWindow(focused
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True only for text that is non-null, not the literal "null" and not blank after trimming: "
     * " and "null" give false, while "Null" gives true because equals is case-sensitive.
     */
    public boolean nullCheck(String listImagePath) {
        return listImagePath != null && !listImagePath.equals("null") && !listImagePath.trim().equals("");

    }

    @Override
    public void onPause() {
        super.onPause();
        ListView lv = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
        // Keeps the index of the first visible row when the fragment pauses.
        SavePosition = lv.getFirstVisiblePosition();
    }

    /**
     * Adds each scroll step to the static side-index point. GestureDetector reports distance as
     * the previous position minus the current one, so subtracting moves the point with the finger.
     * A jump is made only while both coordinates are non-negative.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            // The base implementation returns false, so the scroll is reported as not consumed.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

}
