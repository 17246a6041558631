/*
 * A fragment that reads the current event's Documents.json from app-private storage, groups its
 * documents into tabs by type name, and shows each group as a page of a ViewPager with a tab
 * strip. loadUiWithData fills DocumentMainList, the state shared by everything else:
 * SectionsPagerAdapter takes its page count and titles from it, and each DocumentCenterFragment
 * reads its own group by index through its parent. Tapping a row checks storage permissions on API
 * 23 and later. If the network checks pass, it then starts an authenticated download and binds the
 * row's open button to the local file. Typing in a page's search box rebuilds that page's list
 * from matching names, and onDetach cancels the shared download task.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.DocumentListModel;
import com.raldavan.models.EventDocumentList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class DocumentCenterTabActivity extends BaseFragment{

    /**
     * Root view inflated in onCreateView; the page-change listener later searches it for a search
     * box.
     */
    View documentCenterTabActivityView;
    /**
     * Static so the static nested DocumentCenterFragment can read localized alert texts from it in
     * onDocumentClicked.
     */
    static ApplicationResource AppResource = null;
    /**
     * Event key; it names the folder under the app files directory that holds Documents.json, and
     * it selects the Theme and menu instances.
     */
    private String ekey = null;
    String TypeName = null;
    /**
     * One entry per tab: its type is the tab title and its document object list holds that type's
     * documents. The adapter and every page fragment index into this list by page position, so its
     * order must match the pager's pages.
     */
    ArrayList<EventDocumentList> DocumentMainList = new ArrayList<>();
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    ViewPager mViewPager = null;
    Fragment fragment;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    int i = 0;
    /**
     * Static so the row adapter, nested inside the static page fragment, can read row colors.
     */
    static Theme thm = null;
    String headerLabel;

    /**
     * Hides the keyboard on any touch of a non-EditText view. Returning false leaves the touch
     * unconsumed, so the view still handles it, for example pager swipes.
     */
    private void onTapOutsideBehaviour(View view) {
        try {
            if (!(view instanceof EditText)) {

                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing has focus, getCurrentFocus returns null; the exception is caught and printed,
     * so the call does nothing.
     */
    public void hideKeybord() {
        InputMethodManager inputMethodManager = null;
        try {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: ekey must be read before Theme, menu and loadUiWithData, because the
     * JSON path depends on it. loadUiWithData must also run before the adapter is created, because
     * the adapter's page count comes from DocumentMainList.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        documentCenterTabActivityView = inflater.inflate(R.layout.documentcenter_tabs, null);
        fragment=this;
        AppResource = ApplicationResource.getInstance(getActivity());
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // Requires a "Name" argument; if the fragment has no arguments bundle, this line throws.
        headerLabel = (getArguments().getString("Name"));
        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(), ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        LinearLayout inner_content= (LinearLayout)documentCenterTabActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        loadUiWithData();
        mViewPager = (ViewPager) documentCenterTabActivityView.findViewById(R.id.pager);
        onTapOutsideBehaviour(mViewPager);
        PagerTabStrip strip = (PagerTabStrip) documentCenterTabActivityView.findViewById(R.id.pager_title_strip);
        ((ViewPager.LayoutParams) strip.getLayoutParams()).isDecor = true;
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(thm.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(.5f);
        strip.setTextSpacing(20);
        strip.setTextColor(thm.getHeaderBackColor());
        strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On each page switch this clears the first ed_Search found under the root view and
            // hides the keyboard. Clearing fires that page's TextWatcher, which resets its list to
            // all named items. Any failure is silently ignored.
            @Override
            public void onPageSelected(int position) {
                try {
                    ((EditText) documentCenterTabActivityView.findViewById(R.id.ed_Search)).setText("");
                    hideKeybord();
                } catch (Exception e) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set only when at least one tab exists; with no documents the pager has no
        // adapter and shows nothing.
        if (DocumentMainList.size() >= 1) {
            // Passing this fragment makes its child fragment manager own the pages.
            mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
            mViewPager.setAdapter(mSectionsPagerAdapter);
        }

        return documentCenterTabActivityView;
    }
    /**
     * A missing file, or a JSON syntax or IO error, leaves infos null and DocumentMainList empty.
     * For grouping, the LinkedHashSet keeps each type name once, in first-seen order. For example,
     * types A, B, A give tabs A then B, and tab A holds documents 1 and 3 in list order.
     */
    private void loadUiWithData() {
        DocumentMainList.clear();
        // Resolves to <files dir>/<ekey>/Documents.json; File treats the child string as relative
        // to the parent.
        File docfile = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Documents.json");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        DocumentListModel infos = null;
        try {
            if (docfile.exists()) {
                infos = gson.fromJson(new FileReader(docfile), DocumentListModel.class);
            }
        }catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        Set<String> TabDisplayNameSet = new LinkedHashSet<>();
        ArrayList<EventDocumentList> DocList = null;
        try {
            if (infos != null && infos.getDocList() != null) {
                // Grouping works on the list returned by NetworkCheck.getCategorywiseDocList, not
                // on the raw parsed list.
                DocList = NetworkCheck.getCategorywiseDocList(getActivity(), infos.getDocList());
                for (EventDocumentList DL : DocList) {
                    // A document whose type name fails nullCheck creates no tab, and so it appears
                    // on no page.
                    if (NetworkCheck.nullCheck(DL.getTypeName()))
                        TabDisplayNameSet.add(DL.getTypeName());
                }
            }

            Iterator<String> iter = TabDisplayNameSet.iterator();
            if (DocList != null) {
                while (iter.hasNext()) {
                    String DocType = iter.next();
                    EventDocumentList d = new EventDocumentList();

                    d.setType(DocType);
                    ArrayList<EventDocumentList> DocumenObjectTemptList = new ArrayList<EventDocumentList>();
                    for (EventDocumentList DL : DocList) {
                        // equals is called on the non-null set entry, so a document with a null
                        // type name never matches.
                        if (DocType.equals(DL.getTypeName())) {
                            DocumenObjectTemptList.add(DL);
                        }
                    }
                    d.setDocumentObjectList(DocumenObjectTemptList);
                    DocumentMainList.add(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * After detaching, sets the support Fragment's private mChildFragmentManager field to null by
     * reflection. If that field is missing under this name, the reflection error is rethrown as a
     * RuntimeException. Any running shared document task is then cancelled and cleared, so later
     * checks find no task.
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
        if(ApplicationSettingClass.doctask!=null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask=null;
        }
    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand through getItem, one for each
     * DocumentMainList entry.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment fm) {
            super(fm.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Hands over the outer fragment directly. A fragment recreated by the system uses the
            // no-arg constructor instead, and then finds its parent in onCreateView.
            return new DocumentCenterFragment(position,DocumentCenterTabActivity.this);
        }

        /**
         * Returning null means the adapter saves no page states with the pager; each page keeps
         * its own index through onSaveInstanceState.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            return DocumentMainList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab title is the group's type name.
            return DocumentMainList.get(position).getType();
        }




    }

    /**
     * Static nested class, so the fragment manager can recreate it through the public no-arg
     * constructor; pos selects its group in the parent's DocumentMainList.
     */
    public static class DocumentCenterFragment extends Fragment {
        /**
         * Bundle key under which pos is saved and restored.
         */
        String Key = "0";
        View docView =null;
        int pos;
        DocumentCenterTabActivity instance;
        /**
         * Used on recreation; instance then stays null until onCreateView, and pos comes from the
         * saved state.
         */
        public DocumentCenterFragment() {
        }
        public DocumentCenterFragment(int position,DocumentCenterTabActivity instance) {
            this.pos = position;
            this.instance=instance;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null)
                pos = savedInstanceState.getInt(Key);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, pos);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Fallback for fragments recreated through the no-arg constructor, which sets no
            // instance.
            if (instance == null)
                instance = (DocumentCenterTabActivity) getParentFragment();
            View rootView = inflater.inflate(R.layout.layout_document_tabs, container, false);
            ListView favListView = (ListView) rootView.findViewById(R.id.favListView);
            // The adapter wraps the group's own list, so the search watcher can build filtered
            // lists from it without changing it.
            DocumentCustomAdapter adapter = new DocumentCustomAdapter(getActivity(), instance.DocumentMainList.get(pos).getDocumentObjectList());
            favListView.setAdapter(adapter);
            ImageButton clearButtion=(ImageButton) rootView.findViewById(R.id.clearButtion);
            final EditText Search = (EditText) rootView.findViewById(R.id.ed_Search);
            Search.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Search.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
                }
            });

            // Stores the tapped row in docView, because onDocumentClicked reads the path and
            // buttons from it. This also applies after a permission dialog, when the click has
            // already returned. On API 23 and later both storage permissions are required;
            // otherwise they are requested with request code 1.
            favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    v.setPressed(true);
                    docView=v;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Marshmallow+
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                            onDocumentClicked();
                        } else {
                            requestPermissions(new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                    } else {
                        // Pre-Marshmallow
                        onDocumentClicked();
                    }

                }
            });
            addSearchTOEditTextActivity(Search, favListView,clearButtion);
            return rootView;
        }
        /**
         * Handles only request code 1 and continues with the row saved in docView only when both
         * permissions were granted. An empty result array, as with a cancelled request, does
         * nothing.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String permissions[], int[] grantResults) {
            switch (requestCode) {
                case 1: {
                    if (grantResults.length > 0) {
                        if (grantResults[0]
                                == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                           // Permission Granted
                            onDocumentClicked();
                        } else {
                            // Permission Denied
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Long toast centred on screen.
         */
        public void showMessage(Context c, String msg) {
            Toast toast = Toast.makeText(c, msg,Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
        /**
         * Reads the relative path from the row's edo_path view. For "docs/a.pdf" the local file is
         * <external storage>/docs/a.pdf and the remote URL is EventsUrlImage + "docs/a.pdf". Both
         * network checks must be true. The URL is then stored on the container activity, the
         * download starts into the row, and the open button opens the local file. Otherwise a
         * localized alert (defaults "Alert" and the no-network text) is toasted, and the button
         * and progress bar are hidden.
         */
        public  void onDocumentClicked(){
            String doc_path = ((TextView) docView.findViewById(R.id.edo_path)).getText().toString();
            final File file = new File(Environment.getExternalStorageDirectory() + "/" + doc_path);
            if (NetworkCheck.checkNetworkConnection(getActivity()) &&   NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                String documentpath = ApplicationClass.EventsUrlImage + doc_path;
                MainFragmentsContainerActivity.mActivity.setDocumentpath(documentpath);
                NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView, documentpath);
                docView.findViewById(R.id.doc_pdf_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            NetworkCheck.openFile(getActivity() , file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else {
                showMessage(getActivity(),AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
                docView.findViewById(R.id.doc_pdf_btn).setVisibility(View.GONE);
                docView.findViewById(R.id.doc_pdf_progressbar).setVisibility(View.GONE);
            }
        }


        /**
         * On each text change, rebuilds this page's list from its group. An item matches when its
         * parent name or EDO name, each checked only if it passes nullCheck, contains the text
         * case-insensitively. For example, "rep" matches "Annual Report". Empty text matches every
         * item with a non-null name.
         */
        private void addSearchTOEditTextActivity(EditText searchActivity, final ListView list_of_Fav_Activity,final ImageButton clearButtion) {
            searchActivity.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.toString().equals("")){
                        clearButtion.setVisibility(View.GONE);

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if(s.toString().equals("")){
                        clearButtion.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onTextChanged(final CharSequence s, int start,
                                          int before, int count) {

                    if(s.toString().equals("")){
                        clearButtion.setVisibility(View.GONE);

                    }
                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<EventDocumentList> DocumentListSearch = new ArrayList<EventDocumentList>();
                    DocumentListSearch.clear();
                    for (int i = 0; i < instance.DocumentMainList.get(pos).getDocumentObjectList().size(); i++ ) {

                        if ((NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName())) && (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName())) && (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName().toLowerCase().contains(s.toString().toLowerCase()))
                                ||(NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name())) && (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name().toLowerCase().contains(s.toString().toLowerCase()))
                                || (NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name())) && (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name().toLowerCase().contains(s.toString().toLowerCase()))) {
                            DocumentListSearch.add(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i));
                        }


                    }
                    // A new adapter is set for every change; the group's list itself is never
                    // modified, so clearing the box brings back its items.
                    DocumentCustomAdapter adapter = new DocumentCustomAdapter(getActivity(), DocumentListSearch);
                    list_of_Fav_Activity.setAdapter(adapter);
                }

            });

        }
        /**
         * Binds each EventDocumentList to a document_custom_layout row and offers to open
         * documents already present on external storage.
         */
        class DocumentCustomAdapter extends ArrayAdapter<EventDocumentList> {

            private ArrayList<EventDocumentList> DocumentObjectList = null;
            private final Context context;

            public DocumentCustomAdapter(Context context, ArrayList<EventDocumentList> DocumentObjectList) {
                super(context, R.layout.document_custom_layout, DocumentObjectList);
                this.context = context;
                this.DocumentObjectList = DocumentObjectList;
            }

            @Override
            public View getView(final int position, View rowView, ViewGroup parent) {


                // ViewHolder will buffer the assess to the individual fields of the row
                // layout

                ViewHolder holder;
                // Reuses the cached holder only when a recycled row carries a ViewHolder tag;
                // otherwise it inflates a new row and looks up its views.
                if (rowView != null && rowView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) rowView.getTag();

                } else {
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.document_custom_layout, parent, false);
                    // Cache the views
                    holder = new ViewHolder();
                    holder.ParentName = (TextView) rowView.findViewById(R.id.doc_name_textview);
                    holder.EDO_Name = (TextView) rowView.findViewById(R.id.doc_mime_type_textview);
                    holder.ParentName.setTextColor(thm.getItemHeaderForeColor());
                    holder.EDO_Size = (TextView) rowView.findViewById(R.id.doc_type_textview);
                    holder.EDO_Path = (TextView) rowView.findViewById(R.id.edo_path);
                    holder.progressbar = (ProgressBar) rowView.findViewById(R.id.progressbar);
                    holder.open_pdf = (Button) rowView.findViewById(R.id.doc_pdf_btn);
                    holder.imageView1 = (ImageView) rowView.findViewById(R.id.imageView1);
                    holder.access_code = (TextView) rowView.findViewById(R.id.access_code);
                    holder.isAuth = (TextView) rowView.findViewById(R.id.isAuth);
                    holder.auth_lock = (ImageView) rowView.findViewById(R.id.auth_lock);

                }
                // Each text field is set only when its value passes nullCheck; otherwise the row
                // keeps whatever its layout or earlier binding left there.
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getParentName())) {
                    holder.ParentName.setVisibility(View.VISIBLE);
                    holder.ParentName.setText(DocumentObjectList.get(position).getParentName().trim());
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getAccessCode())) {
                    holder.access_code.setText(DocumentObjectList.get(position).getAccessCode());
                }
                // Stores the flag as the text "true" or "false" in the isAuth view, and shows the
                // lock icon only when authentication is required.
                holder.isAuth.setText("" + DocumentObjectList.get(position).isIsAuthenticationRequired());
                if (DocumentObjectList.get(position).isIsAuthenticationRequired()) {
                    holder.auth_lock.setVisibility(View.VISIBLE);
                } else holder.auth_lock.setVisibility(View.GONE);

                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Name())) {
                    holder.EDO_Name.setVisibility(View.VISIBLE);
                    holder.EDO_Name.setText(DocumentObjectList.get(position).getEDO_Name().trim());
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Size())) {
                    holder.EDO_Size.setVisibility(View.VISIBLE);
                    holder.EDO_Size.setText(DocumentObjectList.get(position).getEDO_Size().trim());
                }

                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Path())) {
                    holder.EDO_Path.setText(DocumentObjectList.get(position).getEDO_Path());
                }
                // The local copy lives at the same relative path under external storage. When it
                // exists, the image is hidden, the open button is shown, and both the row and the
                // button open the file. A row with its own click listener consumes the click, so
                // the list's item click, and with it the permission check and download, no longer
                // fire for that row.
                final File file = new File(Environment.getExternalStorageDirectory() + "/" + DocumentObjectList.get(position).getEDO_Path());
                if (file.exists()) {
                    holder.imageView1.setVisibility(View.GONE);
                    holder.open_pdf.setVisibility(View.VISIBLE);
                    View.OnClickListener openListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                NetworkCheck.openFile(getActivity(), file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    rowView.setOnClickListener(openListener);
                    holder.open_pdf.setOnClickListener(openListener);

                }

                return rowView;
            }

            /**
             * Caches the row's child views so a recycled row needs no new findViewById lookups.
             */
            class ViewHolder {
                TextView EDO_Name;
                TextView EDO_Size;
                TextView EDO_Path;
                TextView ParentName;
                Button open_pdf;
                ProgressBar progressbar;
                ImageView imageView1;
                TextView access_code;
                TextView isAuth;
                ImageView auth_lock;
            }
        }
    }


}
