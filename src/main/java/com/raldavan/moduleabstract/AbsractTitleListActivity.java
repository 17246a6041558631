/*
 * Shows the event's abstracts as a title-sorted list split into letter sections, with a side
 * letter index for jumping and a search box that narrows the list. onCreateView reads the
 * arguments and theme, then hands LoadAbstractAsyncTask a callback. Its loadDoInBackground calls
 * createList, which sorts the shared model list and wires listeners, and then loadList, which
 * builds rows, alphabet and sections. Its loadOnPostExecute gives rows to the adapter and calls
 * updateList to draw the index. A touch or drag on the index sets sideIndexY, and displayListItem
 * turns that into a section's row position. Each search-box change reruns loadList on the matches
 * and redraws both list and index.
 */
package com.raldavan.moduleabstract;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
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

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import utils.NetworkCheck;
import utils.Theme;

public class AbsractTitleListActivity extends BaseFragment {

    /**
     * Static, so the last index touch position is shared by every instance of this fragment;
     * onScroll moves it relative to its previous value.
     */
    private static float sideIndexX;
    View abstractTitleListActivityView;
    String headerLabel;

    private static float sideIndexY;
    /**
     * Count of alphabet entries, set by updateList; displayListItem divides the index height by
     * it.
     */
    private int indexListSize;
    private int sideIndexHeight;
    private GestureDetector mGestureDetector;
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    private int SavePosition = 0;
    Theme thm = null;
    /**
     * One entry per letter group in row order, each {letter, row of its header, row of its last
     * item}; rebuilt by every loadList call.
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps each group letter to the row position of its header, which is the value displayListItem
     * scrolls the list to.
     */
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();
    AbstractTitleListAdapter adapter = new AbstractTitleListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;
    AbstractModuleSingleton AbstractObject = null;
    /**
     * loadList replaces this list rather than clearing it, so the adapter must be given rows again
     * after every loadList call.
     */
    List<AbstractTitleListAdapter.Row> rows = new ArrayList<AbstractTitleListAdapter.Row>();
    /**
     * When set, only abstracts whose own filter key matches it, ignoring case, are listed, both at
     * load and in search results.
     */
    String DataFilterKey = null;

    /**
     * The touched y is mapped over the full alphabet spread evenly across the index height, not
     * over the labels updateList actually drew. Example: height 520 and 26 entries give 20 px
     * each, so y = 130 selects entry 6 and the list scrolls to that letter's header row.
     */
    public void displayListItem() {
        // compute number of pixels for every side index item
        LinearLayout sideIndex = (LinearLayout) abstractTitleListActivityView.findViewById(R.id.sideIndex);
        sideIndexHeight = sideIndex.getHeight();
        // With an empty alphabet the range check below rejects whatever position this division
        // produces.
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belonging to the
        // touched y position
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
        // A touch past either end of the index gives no item and is ignored.
        if (itemPosition >= 0 && itemPosition < alphabet.size()) {
            Object[] indexItem = alphabet.get(itemPosition);
            int subitemPosition = sections.get(indexItem[0]);

            ListView lv = (ListView) abstractTitleListActivityView.findViewById(R.id.Attendieslist);
            lv.setSelection(subitemPosition);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        abstractTitleListActivityView = inflater.inflate(
                R.layout.abstract_type_by_list, null);

        // Touches that reach the root view are fed to the gesture detector so a drag keeps
        // updating the index position; any exception returns false, leaving the event unconsumed.
        abstractTitleListActivityView
                .setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            // pass the events to the gesture detector true -
                            // consumed, false - not
                            return mGestureDetector.onTouchEvent(event);
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
        // A missing DataFilterKey argument leaves the filter null, which lists every abstract.
        headerLabel = getArguments().getString("Name");
        DataFilterKey = getArguments().getString("DataFilterKey");
        Eventkey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();
        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(), Eventkey);
        AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        LinearLayout inner_content = (LinearLayout) abstractTitleListActivityView
                .findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        LinearLayout ll_spinner = (LinearLayout) abstractTitleListActivityView
                .findViewById(R.id.ll_spinner);
        ll_spinner.setVisibility(View.GONE);
        // loadList clears these again, so a reload never keeps stale letters.
        alphabet.clear();
        sections.clear();
        mGestureDetector = new GestureDetector(getActivity(),
                new SideIndexGestureListener());

        // createList must run before loadList, because grouping relies on the model list being
        // sorted: only then does each letter form one run with one header.
        new LoadAbstractAsyncTask(getActivity(),
                new AuthorLoaderInterface() {

                    @Override
                    public void loadDoInBackground() {
                        createList();
                        loadList(AbstractObject.getAbstractsModelList());
                    }

                    @Override
                    public void loadAuthorProfile() {

                    }

                    @Override
                    public void loadOnPostExecute() {
                        // This must follow loadList, since that call swapped in a new rows list.
                        adapter.setRows(rows, Eventkey);
                        ListView lv = (ListView) abstractTitleListActivityView
                                .findViewById(R.id.Attendieslist);
                        lv.setAdapter(adapter);
                        updateList();
                    }

                }).execute();

        ImageButton clearButtion = (ImageButton) abstractTitleListActivityView
                .findViewById(R.id.clearButtion);
        // Emptying the box fires any registered text watcher, which reloads the unfiltered list.
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox(v);
            }
        });

        return abstractTitleListActivityView;
    }

    /**
     * Rebuilds rows, alphabet and sections from the given list, grouping by the upper-cased first
     * character of each title. An exception, such as from an empty title, is printed and stops the
     * build, leaving the rows added so far and no closing alphabet entry.
     */
    public void loadList(ArrayList<AbstractsModelList.AbstractsList> Abstractslist) {
        alphabet.clear();
        sections.clear();
        try {
            rows = new ArrayList<AbstractTitleListAdapter.Row>();
            int start = 0;
            String previousLetter = null;
            // Applied only to the one-character first letter, so any title starting with a digit
            // falls into the "#" group.
            Pattern numberPattern = Pattern.compile("[0-9]");
            Object[] tmpIndexItem = null;

            // The two branches build the groups the same way; this one skips entries whose key
            // fails NetworkCheck.nullCheck or differs from DataFilterKey.
            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList Al : Abstractslist) {

                    if (NetworkCheck.nullCheck(Al.getDataFilterKey())
                            && Al.getDataFilterKey().equalsIgnoreCase(
                                    DataFilterKey)) {

                        String firstLetter = Al.getAbstractTitle()
                                .toUpperCase().substring(0, 1);

                        // Group numbers together in the scroller
                        if (numberPattern.matcher(firstLetter).matches()) {
                            firstLetter = "#";
                        }

                        // If we've changed to a new letter, add the previous
                        // letter to the alphabet scroller
                        if (previousLetter != null
                                && !firstLetter.equals(previousLetter)) {
                            // Headers and items were appended as read, so the last row so far is
                            // the previous group's last item.
                            int end = rows.size() - 1;
                            tmpIndexItem = new Object[3];
                            tmpIndexItem[0] = previousLetter
                                    .toUpperCase(Locale.UK);
                            tmpIndexItem[1] = start;
                            tmpIndexItem[2] = end;
                            alphabet.add(tmpIndexItem);

                            // The next row appended will be the new group's header, so its
                            // position is start.
                            start = end + 1;
                        }

                        // Check if we need to add a header row
                        if (!firstLetter.equals(previousLetter)) {
                            // A letter that reappears after a different one gets a second header,
                            // and its sections entry is overwritten by the later start.
                            rows.add(new AbstractTitleListAdapter.Section(
                                    firstLetter));
                            // Example: titles Apple, Axis, Bee give rows 0 header A, 1 Apple, 2
                            // Axis, 3 header B, 4 Bee; sections maps A to 0 and B to 3, and
                            // alphabet gets {A,0,2} then {B,3,4}.
                            sections.put(firstLetter, start);
                        }

                        // Add the Al to the list
                        rows.add(new AbstractTitleListAdapter.Item(Al));
                        previousLetter = firstLetter;

                    }
                }
            } else {
                // Unfiltered branch: every entry of the given list is grouped.
                for (AbstractsModelList.AbstractsList Al : Abstractslist) {
                    String firstLetter = Al.getAbstractTitle().toUpperCase()
                            .substring(0, 1);

                    // Group numbers together in the scroller
                    if (numberPattern.matcher(firstLetter).matches()) {
                        firstLetter = "#";
                    }

                    // If we've changed to a new letter, add the previous
                    // letter to the alphabet scroller
                    if (previousLetter != null
                            && !firstLetter.equals(previousLetter)) {
                        int end = rows.size() - 1;
                        tmpIndexItem = new Object[3];
                        tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
                        tmpIndexItem[1] = start;
                        tmpIndexItem[2] = end;
                        alphabet.add(tmpIndexItem);

                        start = end + 1;
                    }

                    // Check if we need to add a header row
                    if (!firstLetter.equals(previousLetter)) {
                        rows.add(new AbstractTitleListAdapter.Section(
                                firstLetter));
                        sections.put(firstLetter, start);
                    }

                    // Add the Al to the list
                    rows.add(new AbstractTitleListAdapter.Item(Al));
                    previousLetter = firstLetter;
                }
            }

            // The last group is never closed inside the loop because no later letter change
            // occurs; with no entries this is skipped and alphabet stays empty.
            if (previousLetter != null) {
                // Save the last letter
                tmpIndexItem = new Object[3];
                tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
                tmpIndexItem[1] = start;
                tmpIndexItem[2] = rows.size() - 1;
                alphabet.add(tmpIndexItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the side index from alphabet, thinning labels when the view is too short to give
     * each about 20 px, and attaches the touch listener only when there is at least one entry.
     */
    public void updateList() {
        LinearLayout sideIndex = (LinearLayout) abstractTitleListActivityView
                .findViewById(R.id.sideIndex);
        sideIndex.removeAllViews();
        indexListSize = alphabet.size();

        if (indexListSize >= 1) {
            int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
            int tmpIndexListSize = indexListSize;
            // Halving continues until the label count fits. Example: 26 entries and a height of
            // 100 give a limit of 5, so 26 becomes 13, 6, 3, and delta is 26 / 3 = 8 by integer
            // division, drawing entries 1, 9, 17 and 25. Before layout the height is 0, the count
            // halves to 0 and delta falls back to 1, drawing every entry.
            while (tmpIndexListSize > indexMaxSize) {
                tmpIndexListSize = tmpIndexListSize / 2;
            }
            double delta;
            if (tmpIndexListSize > 0) {
                delta = indexListSize / tmpIndexListSize;
            } else {
                delta = 1;
            }

            TextView tmpTV = null;
            // i counts from 1, so the entry index is i - 1; fractional steps cannot occur since
            // delta holds an integer quotient.
            for (double i = 1; i <= indexListSize; i = i + delta) {

                String tmpLetter = alphabet.get((int) i - 1)[0].toString();
                tmpTV = new TextView(getActivity());
                tmpTV.setTextColor(thm.getHeaderBackColor());
                // A label with empty text stays in the layout as GONE rather than being skipped.
                if (tmpLetter.equals("")) {
                    tmpTV.setVisibility(View.GONE);
                } else {
                    tmpTV.setVisibility(View.VISIBLE);
                }
                tmpTV.setText(tmpLetter);
                tmpTV.setGravity(Gravity.CENTER);
                tmpTV.setTextSize(12);
                // Equal weight 1.0 spreads the labels evenly down the index height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                tmpTV.setLayoutParams(params);
                sideIndex.addView(tmpTV);
            }

            sideIndexHeight = sideIndex.getHeight();

            // Each touch stores the absolute position and jumps straight to it. Returning false
            // leaves the event unconsumed for the views beneath.
            sideIndex.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // now you know coordinates of touch
                    sideIndexX = event.getX();
                    sideIndexY = event.getY();
                    // and can display a proper item in the list
                    displayListItem();
                    return false;
                }
            });
        }
    }

    /**
     * Sorts the model list in place, which loadList and search depend on, then wires the search
     * box and item taps. Nothing is wired when the model list is null, and any exception is
     * swallowed.
     */
    private void createList() {
        try {
            if (AbstractObject.getAbstractsModelList() != null) {
                final ListView lv = (ListView) abstractTitleListActivityView
                        .findViewById(R.id.Attendieslist);
                Collections.sort(AbstractObject
                        .getAbstractsModelList());
                EditText AttendeesSearchADetails = (EditText) abstractTitleListActivityView
                        .findViewById(R.id.AttendeesSearch);

                // Both click and touch on the box call setSearchForAttendees, which registers a
                // text watcher over the full sorted list.
                AttendeesSearchADetails
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                setSearchForAttendees(AbstractObject
                                        .getAbstractsModelList());

                            }
                        });
                AttendeesSearchADetails
                        .setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                setSearchForAttendees(AbstractObject
                                        .getAbstractsModelList());
                                return false;
                            }
                        });

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v,
                            int arg2, long arg3) {
                        try {
                            // The abstract key is read from the tapped row's view. Any exception,
                            // such as a row lacking that view, is ignored and nothing opens.
                            TextView AbstractKey = (TextView) v
                                    .findViewById(R.id.AttendiesrKeyTextView);
                            final Fragment fragment = new AbstractProfileActivity();
                            final Bundle extras = new Bundle();
                            extras.putString("AbstractKey", AbstractKey
                                    .getText().toString());
                            fragment.setArguments(extras);
                            mainFragmentActivity.pushFragments(fragment, true,
                                    true, false);

                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers a watcher that, on each text change, filters the given list and rebuilds the list
     * and index from the matches.
     */
    private void setSearchForAttendees(final ArrayList<AbstractsModelList.AbstractsList> arrayList) {
        EditText AttendeesSearchADetails = (EditText) abstractTitleListActivityView
                .findViewById(R.id.AttendeesSearch);
        AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                EditText AttendeesEditText = (EditText) abstractTitleListActivityView
                        .findViewById(R.id.AttendeesSearch);
                ImageButton ClearButtion = (ImageButton) abstractTitleListActivityView
                        .findViewById(R.id.clearButtion);

                // Whatever this check does, the next line always shows the button;
                // afterTextChanged runs later and hides it again when the box is empty.
                if (AttendeesEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);

                ArrayList<AbstractsModelList.AbstractsList> SearchResult = new ArrayList<AbstractsModelList.AbstractsList>();
                SearchResult.clear();
                // An empty query is contained in every string, so it matches every entry with a
                // title or code that passes the null check.
                String search = s.toString().toLowerCase();
                for (AbstractsModelList.AbstractsList abs : arrayList) {
                    // An entry matches when its title, abstract code or program code contains the
                    // query, ignoring case; the startsWith tests add no matches beyond contains.
                    if ((NetworkCheck.nullCheck(abs.getAbstractTitle()) && (abs
                            .getAbstractTitle().toLowerCase()
                            .startsWith(search) || abs.getAbstractTitle()
                            .toLowerCase().contains(search)))
                            || (NetworkCheck.nullCheck(abs.getAbstractCode()) && (abs
                                    .getAbstractCode().toLowerCase()
                                    .startsWith(search) || abs
                                    .getAbstractCode().toLowerCase()
                                    .contains(search)))
                            || (NetworkCheck.nullCheck(abs.getProgramCode()) && (abs
                                    .getProgramCode().toLowerCase()
                                    .startsWith(search) || abs.getProgramCode()
                                    .toLowerCase().contains(search)))) {
                        SearchResult.add(abs);
                    }
                }
                // The matches keep the sorted order of the source list, and loadList still applies
                // DataFilterKey, so results stay within the filtered set.
                loadList(SearchResult);
                // Same steps as loadOnPostExecute, needed because loadList replaced rows.
                adapter.setRows(rows, Eventkey);
                ListView lv = (ListView) abstractTitleListActivityView
                        .findViewById(R.id.Attendieslist);
                lv.setAdapter(adapter);
                updateList();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                EditText AttendeesEditText = (EditText) abstractTitleListActivityView
                        .findViewById(R.id.AttendeesSearch);
                ImageButton ClearButtion = (ImageButton) abstractTitleListActivityView
                        .findViewById(R.id.clearButtion);

                if (AttendeesEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText AttendeesEditText = (EditText) abstractTitleListActivityView
                        .findViewById(R.id.AttendeesSearch);
                ImageButton ClearButtion = (ImageButton) abstractTitleListActivityView
                        .findViewById(R.id.clearButtion);

                if (AttendeesEditText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Turns drags into index selections by moving the stored touch position along with the finger.
     */
    class SideIndexGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {

            // Scroll distances are previous minus current position, so subtracting follows the
            // finger. Example: y 100 and a 15 px downward move give distanceY -15, so y becomes
            // 115.
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            // A position dragged above or left of the origin is not mapped to an item.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Empties the search box, which through any registered watcher reloads the full list and hides
     * the clear button, then closes the soft keyboard.
     */
    public void clearSearchBox(View v) {
        EditText AttendeesEditText = (EditText) abstractTitleListActivityView
                .findViewById(R.id.AttendeesSearch);
        AttendeesEditText.setText("");
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // The search box's window token works even when no view has focus.
        inputManager.hideSoftInputFromWindow(AttendeesEditText
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * True only for a non-null string that is not the literal text "null" and not blank after
     * trimming.
     */
    public boolean nullCheck(String listImagePath) {
        boolean flag = false;
        if (listImagePath != null && !listImagePath.equals("null")
                && !listImagePath.trim().equals("")) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();

        ListView lv = (ListView) abstractTitleListActivityView
                .findViewById(R.id.Attendieslist);
        // Records the first visible row so the scroll position is kept in SavePosition.
        SavePosition = lv.getFirstVisiblePosition();
    }

}
