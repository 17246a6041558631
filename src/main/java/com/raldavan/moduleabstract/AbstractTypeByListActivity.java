/*
 * Shows the abstracts of the current event grouped under category headers in a list, optionally
 * narrowed to one data filter key passed in the fragment arguments. onCreateView reads the
 * arguments and event key, applies theme colors, and hides the spinner, search and side index
 * panels. It then calls loadList, which builds section and item rows and hands them to
 * SessionByListAdapter. Tapping an item reads the abstract key that the adapter stored in a hidden
 * text view and pushes AbstractProfileActivity with it. onPause records the first visible list
 * position.
 */
package com.raldavan.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractTypeByListActivity extends BaseFragment {

    View abstractTypeByListActivityView;
    String headerLabel;
    /**
     * Current event key from ApplicationClass; it selects both the theme and the abstract data.
     */
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    private int SavePosition = 0;
    Theme thm = null;
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<>();
    Spinner sp_sortlbl = null;
    /**
     * Optional filter taken from the arguments; null means every abstract with a category is
     * listed.
     */
    String DataFilterKey = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {/***** Inflate TabForm Layout for all Fragment ****/
        abstractTypeByListActivityView = inflater.inflate(R.layout.abstract_type_by_list, null);

        // getArguments() must be non-null here, and its "Name" entry becomes the header text.
        headerLabel = getArguments().getString("Name");
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        mainFragmentActivity.setHeaderLabel(headerLabel);

        thm = Theme.getInstance(getActivity(), Eventkey);

        /*** Background Color ***/
        LinearLayout inner_content = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // Read before loadList runs below, because loadList filters on this field.
        DataFilterKey = getArguments().getString("DataFilterKey");

       /** hide spinner layout */
        LinearLayout ll_spinner = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.ll_spinner);
        ll_spinner.setVisibility(View.GONE);

         /** hide search functionality */
        LinearLayout SearchEditTextLinearlayout = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.SearchEditTextLinearlayout);
        SearchEditTextLinearlayout.setVisibility(View.GONE);

         /*** Code to load listview ***/
        final ListView lv = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
        // Runs only after Eventkey and DataFilterKey are set, since the singleton lookup uses the
        // event key and the row building uses the filter.
        loadList();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {/***set Item click listener for show Abstract detail view ****/
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Any exception in this handler is swallowed, so a failed lookup leaves the screen
                // unchanged.
                try {
                    // SessionByListAdapter fills this hidden view with the abstract's event
                    // abstract key, so the row layout and this lookup must keep using the same
                    // view id.
                    TextView AbstractKey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);/*** get AbstractKey from hidden key view ***/
                    Fragment Authorfragment = null;
                    Authorfragment = new AbstractProfileActivity();

                    Bundle extras = new Bundle();
                    extras.putString("AbstractKey", AbstractKey.getText().toString());
                    Authorfragment.setArguments(extras);

                    mainFragmentActivity.pushFragments(Authorfragment, true, true, false);
                } catch (Exception ex) {
                    /** Ignore Exception  ***/
                }
            }
        });

         /** hide sidel index layout **/
        LinearLayout sideIndex = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.sideIndex);
        sideIndex.setVisibility(View.GONE);

         /*event handler for cleat button*/
        ImageButton clearButtion = (ImageButton) abstractTypeByListActivityView.findViewById(R.id.clearButtion);
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchBox(v);
            }
        });

        return abstractTypeByListActivityView;

    }

    /**
     * Rebuilds the rows in two passes: first it collects the distinct category names of matching
     * abstracts, then for each category it adds a Section row followed by an Item row for each
     * matching abstract. Example with filter "A" and abstracts (Poster, key A), (Oral, key a),
     * (Oral, key B), assuming the names and keys pass NetworkCheck.nullCheck: the rows are Section
     * Oral, the (Oral, a) item, Section Poster, the (Poster, A) item. (Oral, B) is dropped. Any
     * exception is printed and swallowed.
     */
    public void loadList(){
        try{
            AbstractModuleSingleton AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
            ArrayList<AbstractsModelList.AbstractsList> arrayList = AbstractObject.getAbstractsModelList();

            // Item order inside each section follows this sort, because the row loop below walks
            // the sorted list.
            Collections.sort(arrayList);
            // The TreeSet drops duplicate names and orders sections by String natural order, which
            // is case-sensitive, so "poster" sorts after "Zoology".
            Set<String> UniqeTypes = new TreeSet<>();
            if (DataFilterKey != null && DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList AbsModel : arrayList)
                {
                    if(NetworkCheck.nullCheck(AbsModel.getDataFilterKey()) && AbsModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                        if (NetworkCheck.nullCheck(AbsModel.getAbstractCategotyName())) {
                            UniqeTypes.add(AbsModel.getAbstractCategotyName());
                        }
                    }
                }
            } else {/*** show all data if datafk ley is null **/
                for (AbstractsModelList.AbstractsList AbsModel : arrayList) {
                    if (NetworkCheck.nullCheck(AbsModel.getAbstractCategotyName())) {
                        UniqeTypes.add(AbsModel.getAbstractCategotyName());
                    }
                }
            }
            Iterator<String> iter = UniqeTypes.iterator();
            List<SessionByListAdapter.Row> rows = new ArrayList<>();
            while (iter.hasNext()) {
                String Type = iter.next();
                rows.add(new SessionByListAdapter.Section(Type));
                // This inner loop applies the same filter key as the header loop above. The cost is
                // categories times abstracts.
                for (AbstractsModelList.AbstractsList AbsModel : arrayList) {
                    // The category match is exact and case-sensitive, while the filter key match
                    // ignores case; a null filter accepts every abstract in the category.
                    if (Type.equals(AbsModel.getAbstractCategotyName()) && (DataFilterKey == null
                            || (NetworkCheck.nullCheck(AbsModel.getDataFilterKey()) && AbsModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey))))
                        rows.add(new SessionByListAdapter.Item(AbsModel));
                }
            }
            // setRows also loads the theme the adapter uses in getView, so it must run before the
            // list is drawn.
            adapter.setRows(rows,Eventkey);
            ListView lv = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
            lv.setAdapter(adapter);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * function to clear search box and hide the soft keyboard
     */
    public void clearSearchBox(View v) {
        EditText AttendeesSearch = (EditText) abstractTypeByListActivityView.findViewById(R.id.AttendeesSearch);
        AttendeesSearch.setText("");
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The search box's window token works even when no view has focus.
        inputManager.hideSoftInputFromWindow(AttendeesSearch
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns false for null, the literal text "null", or blank text; for example "  " gives false
     * and "x" gives true.
     */
    public boolean nullCheck(String listImagePath) {
        return listImagePath != null && !listImagePath.equals("null") && !listImagePath.trim().equals("");
    }

    @Override
    public void onPause() {
        super.onPause();

        //save current top posiotn listview item because onpause function loss current position
        ListView lv = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
        // The top visible row index is kept in SavePosition across the pause.
        SavePosition = lv.getFirstVisiblePosition();
        //end save current top posiotn listview item because onpause function loss current position
    }

}
