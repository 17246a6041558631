/*
 * Shows one event's exhibitor groupings as a tappable list under up to three tabs: Type, Category
 * and Industry Partner Level. onCreateView first parses the event's Exhibitors.json into exb,
 * which supplies tab labels, and fetches the three row lists from
 * ExhibitorTypeCategoryIndustrialParameterCount. loadLists then reshapes each list: it drops
 * favourite-flagged rows, appends one favourites row, prepends an "All" row and decides which tabs
 * show. The active tab, held in sortBy, picks which list loadListBySortOrder copies into
 * ExhibitersNamevalues and binds. Tapping a row pushes ExhibitorsListDetails. onResume rebuilds
 * the favourites row and closes the screen when one row or none is left.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.MenuTypes;
import com.raldavan.schdule.ModuleVisitManagementClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import utils.ExhibitorTypeCategoryIndustrialParameterCount;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class ExhibitorsTypeActivity extends BaseFragment {
    View exhibitorsTypeActivityView;
    TextView txtType, txtCategory, txtIPL;
    /**
     * Set to false by checkTabAvailability when fewer than two tabs have rows. Nothing sets it
     * back to true. While it is false, the "All" rows and MenuNameAll use MenuName instead of a
     * tab label.
     */
    boolean isTabHeaderAvailable = true;
    /**
     * Holds "TYPE", "CATEGORY", "INDUSTRIAL_PARAMETER_LEVEL" or null. It comes from the SORT_BY
     * argument or from the first visible tab, and is passed on to the detail screen.
     */
    private String sortBy = null;
    private String mCurrentTabStr = "";
    private String ekey = null;
    private String MenuName = null;
    /**
     * Rows currently on screen. Each adapter is built on this same list object, so changing it in
     * place and calling notifyDataSetChanged updates the list view.
     */
    ArrayList<MenuTypes> ExhibitersNamevalues = null;
    ArrayList<MenuTypes> ExhibitersNamevaluesForType = null;
    ArrayList<MenuTypes> ExhibitersNamevaluesForCategory = null;
    ArrayList<MenuTypes> ExhibitersNamevaluesForIPL = null;
    boolean isFirstTime = true;
    /**
     * Label of the active tab. Both getView and the item click handler recognise the "All" row by
     * comparing its text with "All " + MenuNameAll, so this must match the label that loadLists
     * gave that row.
     */
    private String MenuNameAll = null;
    private SetUpExhibitorListAdapter adapter = null;
    Theme thm = null;
    ExhibitorTypeCategoryIndustrialParameterCount typeListData = null;
    String MenuTypeName = "ExhibitorTypeList";
    MenuNameValueSingleton menuobject = null;
    String DataFilterKey = null;
    /**
     * Stays null when the file is absent or fails to parse. The label lookups in this class all go
     * through exb.getSettings().
     */
    ExhibitorsModel exb = null;
    Gson gson = null;
    GsonBuilder build = null;
    /**
     * Reads <filesDir>/<ekey>/Exhibitors.json with Gson; for ekey "E1" the path is
     * <filesDir>/E1/Exhibitors.json. Both gson and ekey must already be set, which is why
     * onCreateView assigns them just before calling this.
     */
    public void initExbitor() {
        File Exhibitorfile = new File(this.getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
        try {
            // The existence check covers the normal missing-file case. Syntax, I/O and not-found
            // errors are only printed, and they leave exb as it was.
            if (Exhibitorfile.exists()) {
                exb = gson.fromJson(new FileReader(Exhibitorfile), ExhibitorsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a tab only when its list has rows, using the settings label if it passes
     * NetworkCheck.nullCheck and a fixed English label otherwise. It counts the visible tabs to
     * decide whether the whole tab strip is shown.
     */
    private void checkTabAvailability()
    {
        ArrayList<MenuTypes> list = new ArrayList<>();
        int count = 0;
        // loadLists appends the favourites row only to lists that already have rows, so that row
        // never makes an otherwise empty tab appear here.
        if(ExhibitersNamevaluesForType.size()>0)
        {
            txtType.setVisibility(View.VISIBLE);
            if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel())){
                txtType.setText(exb.getSettings().getExhibitorTypeLabel());
            }else{
                txtType.setText("Type");
            }
            count++;
        }else{
            txtType.setVisibility(View.GONE);
        }
        if(ExhibitersNamevaluesForCategory.size()>0)
        {
            txtCategory.setVisibility(View.VISIBLE);
            if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())){
                txtCategory.setText(exb.getSettings().getExhibitorCategoryLabel());
            }else{
                txtCategory.setText("Category");
            }
            count++;
        }else{
            txtCategory.setVisibility(View.GONE);
        }
        if(ExhibitersNamevaluesForIPL.size()>0)
        {
            txtIPL.setVisibility(View.VISIBLE);
            if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                txtIPL.setText(exb.getSettings().getExhibitorIndustryPartnerLevelLabel());
            }else{
                txtIPL.setText("Industry Partner Level");
            }
            count++;
        }else{
            txtIPL.setVisibility(View.GONE);
        }
        LinearLayout llTabContainer = (LinearLayout)exhibitorsTypeActivityView.findViewById(R.id.llTabContainer);
        // For example, Type and Industry Partner Level have rows and Category has none: count is 2
        // and the strip shows. If only Type has rows, count is 1, the strip is hidden and
        // isTabHeaderAvailable becomes false.
        if(count>1)
        {
            llTabContainer.setVisibility(View.VISIBLE);
        }else{
            llTabContainer.setVisibility(View.GONE);
            isTabHeaderAvailable = false;
        }
    }
    /**
     * Builds the screen in a fixed order. Gson and ekey come first for initExbitor, then the theme
     * and arguments, then the row data. The tab views are found before loadLists, which writes to
     * them. Next the default tab is chosen, its list is bound, and finally the tab click handlers
     * are attached.
     */
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        exhibitorsTypeActivityView = inflater.inflate(R.layout.exhibitor_type_activity, null);
        // Gson must exist before initExbitor on the next lines, because that method calls
        // gson.fromJson.
        build=new GsonBuilder();
        gson=build.create();
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        initExbitor();
        thm = Theme.getInstance(getActivity(), ekey);
        DataFilterKey = getArguments().getString("DataFilterKey");
        if (getArguments() != null && getArguments().containsKey("SORT_BY")) {
            sortBy = getArguments().getString("SORT_BY");
        }
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        MenuName = ApplicationClass.getInstance().getMenuName();
        mainFragmentActivity.setHeaderLabel(MenuName);
        LinearLayout inner_content = (LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        // Clears the shared static instance field before getInstance is called with this screen's
        // event key, menu type and data filter.
        ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
        typeListData = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(getActivity(), ekey, MenuTypeName, DataFilterKey);
        // These three views must be assigned before loadLists runs, because checkTabAvailability
        // inside it sets their visibility and text.
        txtType = (TextView) exhibitorsTypeActivityView.findViewById(R.id.tabType);
        txtCategory = (TextView) exhibitorsTypeActivityView.findViewById(R.id.tabCategory);
        txtIPL = (TextView) exhibitorsTypeActivityView.findViewById(R.id.tabIPL);
        loadLists();
        // With no SORT_BY argument, the default tab is the first visible one in the order Type,
        // Category, Industry Partner Level. For example, if only Category and Industry Partner
        // Level have rows, sortBy becomes "CATEGORY" and MenuNameAll becomes the category label.
        if (isFirstTime && sortBy == null) {
            if(txtType.getVisibility() == View.VISIBLE)
            {
                sortBy = "TYPE";
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel())){
                    MenuNameAll = exb.getSettings().getExhibitorTypeLabel();
                }else{
                    MenuNameAll = "Type";
                }
            }else if(txtCategory.getVisibility() == View.VISIBLE)
            {
                sortBy = "CATEGORY";
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())){
                    MenuNameAll = exb.getSettings().getExhibitorCategoryLabel();
                }else{
                    MenuNameAll = "Category";
                }

            }
            else if(txtIPL.getVisibility() == View.VISIBLE)
            {
                sortBy = "INDUSTRIAL_PARAMETER_LEVEL";
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                    MenuNameAll = exb.getSettings().getExhibitorIndustryPartnerLevelLabel();
                }else{
                    MenuNameAll = "Industry Partner Level";
                }
            }
            isFirstTime = false;
        }
        // Created empty here; loadListBySortOrder clears and fills it, and the adapter is then
        // built on it.
        ExhibitersNamevalues = new ArrayList<MenuTypes>();
        // sortBy is still null here if no tab is visible and no SORT_BY was passed, since none of
        // the branches above assigns it. The empty list is then bound.
        if (sortBy == null) {
            loadListBySortOrder(ExhibitersNamevaluesForType);
        } else if (sortBy.equalsIgnoreCase("TYPE")) {
            if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel())){
                MenuNameAll = exb.getSettings().getExhibitorTypeLabel();
            }else{
                MenuNameAll = "Type";
            }
            // When the strip is hidden, loadLists named the "All" row "All " + MenuName. For
            // example, with MenuName "Exhibitors" the row reads "All Exhibitors", so MenuNameAll
            // must become "Exhibitors" for the text comparison to find it.
            if(!isTabHeaderAvailable)
            {
                MenuNameAll = MenuName;
            }
            setupTabOnClick(txtType);
            loadListBySortOrder(ExhibitersNamevaluesForType);
        } else if (sortBy.equalsIgnoreCase("CATEGORY")) {
            if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())){
                MenuNameAll = exb.getSettings().getExhibitorCategoryLabel();
            }else{
                MenuNameAll = "Category";
            }
            if(!isTabHeaderAvailable)
            {
                MenuNameAll = MenuName;
            }
            setupTabOnClick(txtCategory);
            loadListBySortOrder(ExhibitersNamevaluesForCategory);
        } else if (sortBy.equalsIgnoreCase("INDUSTRIAL_PARAMETER_LEVEL")) {
            if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                MenuNameAll = exb.getSettings().getExhibitorIndustryPartnerLevelLabel();
            }else{
                MenuNameAll = "Industry Partner Level";
            }
            if(!isTabHeaderAvailable)
            {
                MenuNameAll = MenuName;
            }
            setupTabOnClick(txtIPL);
            loadListBySortOrder(ExhibitersNamevaluesForIPL);
        }
        // Each tab click sets sortBy and MenuNameAll for that tab and rebinds its list. Rebinding
        // creates a new adapter, so getView's "All"-row check uses the updated MenuNameAll.
        txtType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortBy = "TYPE";
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel())){
                    MenuNameAll = exb.getSettings().getExhibitorTypeLabel();
                }else{
                    MenuNameAll = "Type";
                }
                loadListBySortOrder(ExhibitersNamevaluesForType);
                setupTabOnClick((TextView) view);
            }
        });
        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortBy = "CATEGORY";
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())){
                    MenuNameAll = exb.getSettings().getExhibitorCategoryLabel();
                }else{
                    MenuNameAll = "Category";
                }
                loadListBySortOrder(ExhibitersNamevaluesForCategory);
                setupTabOnClick((TextView) view);
            }
        });
        txtIPL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortBy = "INDUSTRIAL_PARAMETER_LEVEL";
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                    MenuNameAll = exb.getSettings().getExhibitorIndustryPartnerLevelLabel();
                }else{
                    MenuNameAll = "Industry Partner Level";
                }
                loadListBySortOrder(ExhibitersNamevaluesForIPL);
                setupTabOnClick((TextView) view);
            }
        });
        return exhibitorsTypeActivityView;
    }
    /**
     * Builds the three tab lists in a fixed sequence. It fetches the lists, removes
     * favourite-flagged rows and appends a favourites row when the count is positive. Then
     * checkTabAvailability runs, and finally each list gets an "All" row at index 0. The "All"
     * labels depend on isTabHeaderAvailable, so checkTabAvailability has to run before they are
     * built.
     */
    public void loadLists() {
        ExhibitersNamevaluesForType = new ArrayList<>();
        ExhibitersNamevaluesForCategory = new ArrayList<>();
        ExhibitersNamevaluesForIPL = new ArrayList<>();
        ExhibitersNamevaluesForType = typeListData.getList("TYPE");
        ExhibitersNamevaluesForCategory = typeListData.getList("CATEGORY");
        ExhibitersNamevaluesForIPL = typeListData.getList("INDUSTRIAL_PARAMETER_LEVEL");
        MenuTypes favmt;
        int ExhibitorCountinFavorite;
        ModuleVisitManagementClass ExhibitorManagement=new ModuleVisitManagementClass(getActivity());
        // With a DataFilterKey the favourites count is limited to that filter under
        // "ExhibitorTypeList"; otherwise it covers every favourite for the event.
        if (NetworkCheck.nullCheck(DataFilterKey)) {
            ExhibitorCountinFavorite = ExhibitorManagement.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", DataFilterKey, "ExhibitorTypeList");
        } else {
            ExhibitorCountinFavorite = ExhibitorManagement.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");
        }
        // Rows that getList returns with the favourite flag set are taken out, so the favourites
        // row added below is built from the count just queried.
        ArrayList<MenuTypes> tempList = new ArrayList<MenuTypes>(ExhibitersNamevaluesForType);
        int i;
        for (i = 0; i < ExhibitersNamevaluesForType.size(); i++) {
            if (ExhibitersNamevaluesForType.get(i).isFavflag()) {
                tempList.remove(i);
            }
        }
        ExhibitersNamevaluesForType.clear();
        ExhibitersNamevaluesForType.addAll(tempList);
        ArrayList<MenuTypes> tempCatList = new ArrayList<MenuTypes>(ExhibitersNamevaluesForCategory);
        for (i = 0; i < ExhibitersNamevaluesForCategory.size(); i++) {
            if (ExhibitersNamevaluesForCategory.get(i).isFavflag()) {
                tempCatList.remove(i);
            }
        }
        ExhibitersNamevaluesForCategory.clear();
        ExhibitersNamevaluesForCategory.addAll(tempCatList);
        ArrayList<MenuTypes> tempIplList = new ArrayList<MenuTypes>(ExhibitersNamevaluesForIPL);
        for (i = 0; i < ExhibitersNamevaluesForIPL.size(); i++) {
            if (ExhibitersNamevaluesForIPL.get(i).isFavflag()) {
                tempIplList.remove(i);
            }
        }
        ExhibitersNamevaluesForIPL.clear();
        ExhibitersNamevaluesForIPL.addAll(tempIplList);
        // One shared favourites row is created, labelled MenuName and carrying the count. It is
        // appended to the end of each non-empty list.
        if (ExhibitorCountinFavorite > 0) {
            favmt = new MenuTypes();
            favmt.setFavDisplayName(MenuName);
            favmt.setFavSortOrder(0);
            favmt.setFavcount(ExhibitorCountinFavorite);
            favmt.setFavflag(true);
            if (ExhibitersNamevaluesForType.size() > 0) {
                ExhibitersNamevaluesForType.add(favmt);
            }
            if (ExhibitersNamevaluesForCategory.size() > 0) {
                ExhibitersNamevaluesForCategory.add(favmt);
            }
            if (ExhibitersNamevaluesForIPL.size() > 0) {
                ExhibitersNamevaluesForIPL.add(favmt);
            }
        }
        checkTabAvailability();
        MenuTypes mt;
        // A single-row list, such as one holding only the favourites row, is replaced by one "All"
        // row carrying the total exhibitor count. For example, [favourites(2)] becomes [All
        // Type(total)].
        if (ExhibitersNamevaluesForType.size() == 1) {
            ExhibitersNamevaluesForType.clear();
            mt = new MenuTypes();
            if(isTabHeaderAvailable){
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel())){
                    mt.setFavDisplayName("All " + exb.getSettings().getExhibitorTypeLabel());
                }else{
                    mt.setFavDisplayName("All Type");
                }

            }else{
                mt.setFavDisplayName("All " + MenuName);
            }
            mt.setFavSortOrder(0);
            mt.setFavcount(typeListData.getAllExhibitorCount());
            mt.setFavflag(false);
            ExhibitersNamevaluesForType.add(0, mt);
        } else if (ExhibitersNamevaluesForType.size() > 0 && ExhibitersNamevaluesForType.get(0).getTypeName()!=null && !ExhibitersNamevaluesForType.get(0).getTypeName().contains("All")) {
            mt = new MenuTypes();
            if(isTabHeaderAvailable){
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorTypeLabel())){
                    mt.setFavDisplayName("All " + exb.getSettings().getExhibitorTypeLabel());
                }else{
                    mt.setFavDisplayName("All Type");
                }

            }else{
                mt.setFavDisplayName("All " + MenuName);
            }
            mt.setFavSortOrder(0);
            mt.setFavcount(typeListData.getAllExhibitorCount());
            mt.setFavflag(false);
            ExhibitersNamevaluesForType.add(0, mt);
        }
        MenuTypes mt1;
        // Same rule as the Type list above, using the category label.
        if (ExhibitersNamevaluesForCategory.size() == 1) {
            ExhibitersNamevaluesForCategory.clear();
            mt1 = new MenuTypes();
            if(isTabHeaderAvailable){
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())){
                    mt1.setFavDisplayName("All " + exb.getSettings().getExhibitorCategoryLabel());
                }else{
                    mt1.setFavDisplayName("All Category");
                }

            }else{
                mt1.setFavDisplayName("All " + MenuName);
            }
            mt1.setFavSortOrder(0);
            mt1.setFavcount(typeListData.getAllExhibitorCount());
            mt1.setFavflag(false);
            ExhibitersNamevaluesForCategory.add(0, mt1);
        } else if (ExhibitersNamevaluesForCategory.size() > 0 && ExhibitersNamevaluesForCategory.get(0).getTypeName()!=null && !ExhibitersNamevaluesForCategory.get(0).getTypeName().contains("All")) {
            mt1 = new MenuTypes();
            if(isTabHeaderAvailable){
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())){
                    mt1.setFavDisplayName("All " + exb.getSettings().getExhibitorCategoryLabel());
                }else{
                    mt1.setFavDisplayName("All Category");
                }

            }else{
                mt1.setFavDisplayName("All " + MenuName);
            }
            mt1.setFavSortOrder(0);
            mt1.setFavcount(typeListData.getAllExhibitorCount());
            mt1.setFavflag(false);
            ExhibitersNamevaluesForCategory.add(0, mt1);
        }
        MenuTypes mt2;
        // Same rule again for Industry Partner Level, using that level's label.
        if (ExhibitersNamevaluesForIPL.size() == 1) {
            ExhibitersNamevaluesForIPL.clear();
            mt1 = new MenuTypes();
            if(isTabHeaderAvailable){
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                    mt1.setFavDisplayName("All " + exb.getSettings().getExhibitorIndustryPartnerLevelLabel());
                }else{
                    mt1.setFavDisplayName("All Industry Partner Level");
                }

            }else{
                mt1.setFavDisplayName("All " + MenuName);
            }
            mt1.setFavSortOrder(0);
            mt1.setFavcount(typeListData.getAllExhibitorCount());
            mt1.setFavflag(false);
            ExhibitersNamevaluesForIPL.add(0, mt1);
        } else if (ExhibitersNamevaluesForIPL.size() > 0 && ExhibitersNamevaluesForIPL.get(0).getTypeName()!=null && !ExhibitersNamevaluesForIPL.get(0).getTypeName().contains("All")) {
            mt2 = new MenuTypes();
            if(isTabHeaderAvailable){
                if(NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                    mt2.setFavDisplayName("All " + exb.getSettings().getExhibitorIndustryPartnerLevelLabel());
                }else{
                    mt2.setFavDisplayName("All Industry Partner Level");
                }

            }else{
                mt2.setFavDisplayName("All " + MenuName);
            }
            mt2.setFavSortOrder(0);
            mt2.setFavcount(typeListData.getAllExhibitorCount());
            mt2.setFavflag(false);
            ExhibitersNamevaluesForIPL.add(0, mt2);
        }

    }
    /**
     * Copies the rows into ExhibitersNamevalues, which the click handler and onResume use, and
     * binds a new adapter to that copy, so the shown rows are the ones they use.
     */
    public void loadListBySortOrder(ArrayList<MenuTypes> namevalues) {
        ListView lv = (ListView) exhibitorsTypeActivityView.findViewById(R.id.listView1);
        ExhibitersNamevalues.clear();
        ExhibitersNamevalues.addAll(namevalues);
        final LinearLayout exhibitorsearchlayout = (LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.SearchEditTextLinearlayout);
        // Any change in scroll state hides the search field layout.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                exhibitorsearchlayout.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Each call builds a new adapter on ExhibitersNamevalues, so the list view always shows
        // the list's current contents.
        adapter = new SetUpExhibitorListAdapter(this.getActivity(), ExhibitersNamevalues);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(ExhibiterItemListClickListener);
    }
    /**
     * Opens the detail list for a tapped row. The name and count are read back from the row's own
     * text views, and position indexes into ExhibitersNamevalues, which is the adapter's list.
     */
    AdapterView.OnItemClickListener ExhibiterItemListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setPressed(true);
            view.getResources().getDrawable(R.drawable.list_selected);
            TextView tv = (TextView) view.findViewById(R.id.name);
            // The field MenuName is overwritten with the tapped row's text. onResume later uses
            // MenuName as the label of the rebuilt favourites row.
            MenuName = tv.getText().toString();
            TextView ExhibiterCount = (TextView) view.findViewById(R.id.ActivityTypeCount);
            Bundle extras = new Bundle();
            // This reverses getView, which shows "Other Exhibitors" as "No Type", so the detail
            // screen receives the stored name.
            if (MenuName.equalsIgnoreCase("No Type"))
                extras.putString("Name", "Other Exhibitors");
            else
                extras.putString("Name", MenuName);
            // The "All" row is matched by text. Favourites rows are matched by their flag, and
            // every other row is a single group that the detail screen selects by TypeKey.
            if (MenuName.equals("All " + MenuNameAll)) {
                extras.putString("flag", "1");//All Exhibitors
            } else if (ExhibitersNamevalues.get(position).isFavflag()) {
                extras.putString("flag", "2");//Favorites Exhibitors
            } else {
                extras.putString("flag", "0");//Others Sort Exhibitors
            }
            extras.putString("TypeKey", ExhibitersNamevalues.get(position).getTypeKey());
            extras.putString("DataFilterKey", DataFilterKey);
            extras.putString("SORT_BY", sortBy);
            // getView always writes the count as "" + an int, so the text parses as a number.
            extras.putInt("ListCount", Integer.parseInt(ExhibiterCount.getText().toString()));
            Fragment fragment = new ExhibitorsListDetails();
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        }
    };
    /**
     * The adapter renders two kinds of row. Favourites and "All" rows show FavDisplayName and
     * Favcount. Group rows show TypeName and TypeCount.
     */
    public class SetUpExhibitorListAdapter extends ArrayAdapter<MenuTypes> {
        private Context context = null;
        private ArrayList<MenuTypes> exhibitersNamevalues;

        public SetUpExhibitorListAdapter(Context context, ArrayList<MenuTypes> namevalues) {
            super(context, R.layout.text_arrow_commonlist_layout, namevalues);
            this.exhibitersNamevalues = namevalues;
            this.context = context;
        }

        /**
         * Uses the ViewHolder pattern. Views and theme colours are looked up once, when a row is
         * inflated, and a recycled row gets its holder back from the tag.
         */
        @Override
        public View getView(int position, View convertRow, ViewGroup parent) {
            ViewHolder holder = null;
            View v = convertRow;
            if (v == null) {
                holder = new ViewHolder();
                LayoutInflater exhibitersType = getActivity().getLayoutInflater();
                v = exhibitersType.inflate(R.layout.text_arrow_commonlist_layout, null);
                holder.Name = (TextView) v.findViewById(R.id.name);
                holder.Name.setTextColor(thm.getItemHeaderForeColor());
                holder.req = (ImageView) v.findViewById(R.id.req);
                holder.req.setImageResource(R.drawable.blue_favorited);
                holder.ExhibiterCount = (TextView) v.findViewById(R.id.ActivityTypeCount);
                holder.ExhibiterCount.setTextColor(thm.getItemHeaderForeColor());
                v.setTag(holder);
            }
            else {
                holder = (ViewHolder) v.getTag();
            }
            // Visibility is set on every bind because a recycled row may have been a favourites
            // row, where the star was visible.
            holder.req.setVisibility(exhibitersNamevalues.get(position).isFavflag() ? View.VISIBLE : View.GONE);
            // The "All" row has no favourite flag, so it is recognised only by its display text
            // equalling "All " + MenuNameAll.
            if (exhibitersNamevalues.get(position).isFavflag() || (NetworkCheck.nullCheck(exhibitersNamevalues.get(position).getFavDisplayName()) && exhibitersNamevalues.get(position).getFavDisplayName().equals("All " + MenuNameAll))) {
                holder.Name.setText(exhibitersNamevalues.get(position).getFavDisplayName());
                holder.ExhibiterCount.setVisibility(View.VISIBLE);
                holder.ExhibiterCount.setText("" + exhibitersNamevalues.get(position).getFavcount());
            } else {
                // The stored name "Other Exhibitors" is shown as "No Type"; the click handler maps
                // it back.
                if(exhibitersNamevalues.get(position).getTypeName().equalsIgnoreCase("Other Exhibitors"))
                {
                    holder.Name.setText("No Type");
                }else{
                    holder.Name.setText(exhibitersNamevalues.get(position).getTypeName());
                }
                holder.ExhibiterCount.setVisibility(View.VISIBLE);
                holder.ExhibiterCount.setText("" + exhibitersNamevalues.get(position).getTypeCount());
            }
            return v;
        }

        public class ViewHolder {
            TextView Name;
            TextView ExhibiterCount;
            ImageView req;
        }
    }
    /**
     * First resets all three tabs to the inactive look, then gives the chosen tab white text on a
     * solid grey fill, so exactly one tab looks active.
     */
    public void setupTabOnClick(TextView text){
        setUpInActivetab();
        text.setTextColor(Color.parseColor("#ffffff"));
        // setBackground exists from API 16 (Jelly Bean); older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            text.setBackground(getActiveTabRectangle());
        } else {
            text.setBackgroundDrawable(getActiveTabRectangle());
        }
    }
    public void setUpInActivetab(){
        txtType.setTextColor(Color.parseColor("#919191"));
        txtCategory.setTextColor(Color.parseColor("#919191"));
        txtIPL.setTextColor(Color.parseColor("#919191"));
        // Each tab gets a drawable from its own getInActiveTabRectangle call, so no drawable
        // instance is shared between views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            txtType.setBackground(getInActiveTabRectangle());
            txtCategory.setBackground(getInActiveTabRectangle());
            txtIPL.setBackground(getInActiveTabRectangle());
        } else {
            txtType.setBackgroundDrawable(getInActiveTabRectangle());
            txtCategory.setBackgroundDrawable(getInActiveTabRectangle());
            txtIPL.setBackgroundDrawable(getInActiveTabRectangle());
        }
    }
    /**
     * Builds a white rectangle with a 2-pixel grey border. The gradient uses two equal colours, so
     * the fill is flat. It returns null if construction throws.
     */
    public GradientDrawable getInActiveTabRectangle() {
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            drawable.setStroke(2, Color.parseColor("#bbbbbb"));
            drawable.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }
    /**
     * Builds a flat grey rectangle with no border, used as the active tab background. It returns
     * null if construction throws.
     */
    public GradientDrawable getActiveTabRectangle() {
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#bbbbbb"), Color.parseColor("#bbbbbb")});
            drawable.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }
    /**
     * Runs on every return to this screen, because favourites may have changed on the detail
     * screen. It recounts favourites, removes any favourites row from the shown list and appends a
     * fresh one when the count is positive. It also clears and hides the search box. The adapter
     * shares ExhibitersNamevalues, so notifyDataSetChanged is enough to redraw.
     */
    @Override
    public void onResume() {
        super.onResume();
        int ExhibitorCountinFavorite;
        ModuleVisitManagementClass ExhibitorManagement=new ModuleVisitManagementClass(getActivity());
        if (NetworkCheck.nullCheck(DataFilterKey)) {
            ExhibitorCountinFavorite = ExhibitorManagement.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", DataFilterKey, "ExhibitorTypeList");
        } else {
            ExhibitorCountinFavorite = ExhibitorManagement.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");
        }
        if (ExhibitorCountinFavorite > 0) {
            removeItem();
            MenuTypes fmt = new MenuTypes();
            fmt.setFavDisplayName(MenuName);
            fmt.setFavSortOrder(0);
            fmt.setFavcount(ExhibitorCountinFavorite);
            fmt.setFavflag(true);
            ExhibitersNamevalues.add(fmt);
            adapter.notifyDataSetChanged();
        } else {
            removeItem();
            adapter.notifyDataSetChanged();
        }
        EditText ed = (EditText) exhibitorsTypeActivityView.findViewById(R.id.ExhibitorSearch);
        ed.setText("");
        LinearLayout ll = (LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.SearchEditTextLinearlayout);
        ll.setVisibility(View.GONE);
        // For example, if only the "All" row remains after the favourites row is removed, size is
        // 1 and the screen pops back to the previous fragment.
        if (ExhibitersNamevalues.size() <= 1)
            mainFragmentActivity.popFragments();
    }
    /**
     * Copies the list, removes favourite-flagged rows from the copy by object, then refills the
     * original. Modifying the copy avoids changing the list while iterating over it. Refilling in
     * place keeps the object the adapter holds.
     */
    public void removeItem() {
        int i = 0;

        ArrayList<MenuTypes> tempList = new ArrayList<MenuTypes>(ExhibitersNamevalues);

        for (MenuTypes item : ExhibitersNamevalues) {
            if (item.isFavflag()) {
                tempList.remove(item);
            }
            i++;
        }
        ExhibitersNamevalues.clear();
        ExhibitersNamevalues.addAll(tempList);

    }
    /**
     * Empties the search field and hides the soft keyboard, using the window token of the
     * activity's currently focused view.
     */
    public void clearSearchBox(View v) {
        EditText ed = (EditText) exhibitorsTypeActivityView.findViewById(R.id.ExhibitorSearch);
        ed.setText("");
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
