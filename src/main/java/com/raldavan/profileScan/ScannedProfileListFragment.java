/*
 * Builds a tabbed screen of what the signed-in user has scanned or checked into for the current
 * event: attendee profiles from the local profile_scan table, sessions from CheckedIn.json and
 * exhibitors from ExhibitorScan.json matched against Exhibitors.json. onCreateView fills the
 * shared fields ActList and ExhibitorList, picks which tabs to add from which data sets are
 * non-empty and which menus exist, then selects and styles a starting tab. The tab-change listener
 * swaps one of three nested child fragments into a single content container. Those child fragments
 * read the parent's fields (EventKey, thm, ActList, ExhibitorList) through a back reference, so
 * onCreateView must have filled them first. When no tab is added, an empty-state message is shown
 * and the user's own profile may be downloaded to draw a scannable QR code.
 */
package com.raldavan.profileScan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.GetAttendeetask;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AttendeeOnlineProfile;
import com.raldavan.raldavan2018.AttendeesInfo;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.ExhibitorInfo;
import com.raldavan.raldavan2018.Exhibitors;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.memodule.QRCodeEncoder;
import com.raldavan.models.ActivitiesModel.ActivitiesList;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.ExhibitorsModel.ExhibitorsList;
import com.raldavan.models.NotesModel;
import com.raldavan.models.NotesModel.Notes;
import com.raldavan.models.ScanSetting;
import com.raldavan.models.SingleAttendeeModel;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Hosts the TabHost and owns the data that the nested list fragments display. Every field the
 * children read is set in onCreateView before the first tab is added, and adding the first tab is
 * what creates the first child fragment.
 */
public class ScannedProfileListFragment extends BaseFragment {

    /**
     * Root view of the attendee list. AttendeeListFragment inflates it and stores it here so the
     * adapter's delete handler can reach its floating button. It stays null until the attendee tab
     * has been built once, which is why the session and exhibitor fragments test it before hiding
     * it.
     */
    View scannedProfileListFragmentView;

    /**
     * Key of the current event, taken from the application object. It filters the profile_scan
     * rows, names the per-event folder under the files directory and selects the theme and menu
     * instances.
     */
    String EventKey = null;
    ApplicationResource AppRes = null;
    /**
     * Theme for the current event. It supplies the rounded tab backgrounds and the colours that
     * the nested fragments and adapters apply to their rows.
     */
    Theme thm = null;
    View root;
    /**
     * Empty-state message, built only when no tab has been added.
     */
    String lable = "";
    /**
     * Tab strip whose tab ids are menu display names. The content of each tab is an empty view,
     * and the visible list is a child fragment placed in R.id.realtabcontent.
     */
    TabHost tHost;
    /**
     * Source of the display names used at once as tab ids, tab labels and child fragment tags. The
     * listener can find a fragment only because all three come from the same getMenuName call with
     * the same key and default.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * Checked-in session activities. onCreateView fills this list, orders it by date and then
     * start time, and ActivityListAdapter reads it live on every call.
     */
    ArrayList<ActivitiesList> ActList = new ArrayList<ActivitiesList>();
    /**
     * Scanned exhibitors. Each one is built from an exhibitor key listed for the user in
     * ExhibitorScan.json and copied from the matching entry of Exhibitors.json.
     */
    ArrayList<Exhibitors> ExhibitorList = new ArrayList<Exhibitors>();
    TextView txt_nodata = null;

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the child fragment manager so a stale one is not reused after re-attach
        try {
            // The support Fragment's private field is reached by name through reflection. If the
            // library in use does not declare it, the NoSuchFieldException is wrapped in a
            // RuntimeException and the detach crashes, so this step depends on that library's
            // internals.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The root layout holds both the TabHost and the empty-state views. Only one of the two is
        // filled in, depending on whether any tab is added further down.
        root = inflater.inflate(R.layout.layout_scanned_tabs, container, false);

        txt_nodata = (TextView) root.findViewById(R.id.txt_nodata);
        AppRes = ApplicationResource.getInstance(getActivity());
        EventKey = ((ApplicationClass) this.getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), EventKey);
        tHost = (TabHost) root.findViewById(android.R.id.tabhost);
        // setup() is required because this TabHost comes from a layout rather than a TabActivity.
        // It must run before any tab is added. clearAllTabs then resets the tab strip, so a
        // rebuilt view does not keep tabs from an earlier pass.
        tHost.setup();
        tHost.clearAllTabs();
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // The listener runs on every tab switch. It first repaints all tabs as inactive, then
        // paints the current tab as active, then detaches all three child fragments and attaches
        // or adds only the one that matches tabId. It is registered before any tab exists, so the
        // first addTab, which makes tab 0 current, already runs it once.
        OnTabChangeListener tabChangeListener = new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The first tab gets the left-rounded inactive background and every later tab gets
                // the right-rounded one. With three tabs, the middle tab therefore uses the
                // right-rounded shape as well.
                for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {

                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                    tv.setTextColor(Color.parseColor("#919191"));
                    if (i == 0) {
                        // setBackground exists only above API 15 (ICE_CREAM_SANDWICH_MR1). Older
                        // releases need the deprecated setBackgroundDrawable, so each background
                        // change is written twice.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithLeftRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithLeftRound());
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithRightRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithRightRound());
                        }
                    }

                }

                TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
                tv.setTextColor(Color.parseColor("#ffffff"));

                // A lone tab gets the fully rounded active background instead of the left or right
                // shape chosen by its position.
                if (tHost.getTabWidget().getTabCount() == 1) {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackground(thm.getActiveTabWithRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getActiveTabWithRound());
                    }
                } else {
                    if (tHost.getCurrentTab() == 0) {
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackground(thm.getActiveTabWithLeftRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackgroundDrawable(thm.getActiveTabWithLeftRound());
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackground(thm.getActiveTabWithRightRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackgroundDrawable(thm.getActiveTabWithRightRound());
                        }
                    }
                }
                // The child fragments are found by the same menu names used as tab ids. Detaching
                // all three keeps each instance and its view state in the manager while leaving
                // only one attached to R.id.realtabcontent after the commit, so going back to a
                // tab reattaches it rather than rebuilding it.
                FragmentManager fm = getChildFragmentManager();
                AttendeeListFragment AttendeeFragment = (AttendeeListFragment) fm.findFragmentByTag(menuobject.getMenuName("EventRegistrantList", "Attendees"));
                ActivityListFragment SessionFragment = (ActivityListFragment) fm.findFragmentByTag(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                ExhibitorListFragment ExhibitorFragment = (ExhibitorListFragment) fm.findFragmentByTag(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
                FragmentTransaction ft = fm.beginTransaction();
                if (AttendeeFragment != null) {
                    ft.detach(AttendeeFragment);
                }
                if (SessionFragment != null) {
                    ft.detach(SessionFragment);
                }
                if (ExhibitorFragment != null) {
                    ft.detach(ExhibitorFragment);
                }
                // tabId is compared to the menu names without regard to case. Any tab that is
                // neither the attendee tab nor the exhibitor tab falls through to the session
                // branch.
                if (tabId.equalsIgnoreCase(menuobject.getMenuName("EventRegistrantList", "Attendees"))) {

                    if (AttendeeFragment == null) {
                        // A new child gets this fragment through its constructor. If the framework
                        // later recreates it with the no-argument constructor, it recovers the
                        // parent through getParentFragment instead.
                        ft.add(R.id.realtabcontent, new AttendeeListFragment(ScannedProfileListFragment.this), menuobject.getMenuName("EventRegistrantList", "Attendees"));
                    } else {
                        ft.attach(AttendeeFragment);
                    }

                } else if (tabId.equalsIgnoreCase(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"))) {
                    if (ExhibitorFragment == null) {
                        ft.add(R.id.realtabcontent, new ExhibitorListFragment(ScannedProfileListFragment.this), menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
                    } else {
                        ft.attach(ExhibitorFragment);
                    }
                } else {
                    if (SessionFragment == null) {
                        ft.add(R.id.realtabcontent, new ActivityListFragment(ScannedProfileListFragment.this), menuobject.getMenuName("ActivityTypeList", "Sessions"));
                    } else {
                        ft.attach(SessionFragment);
                    }
                }
                // The transaction is committed only while the host activity is not finishing.
                // Otherwise the detaches and attaches built above are discarded.
                if (!getActivity().isFinishing()) {
                    ft.commit();
                }

            }
        };
        tHost.setOnTabChangedListener(tabChangeListener);
        // The three flags record which data sets are non-empty, and they alone decide which branch
        // of the tab selection below runs.
        boolean isAttendeesData = false, isSessionsData = false, isExhibitorCheckedIn = false;
        /* Read Scanned Attendees profiles*/
        EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db = ecb.open();
        // Only the presence of rows for this event matters here. AttendeeListFragment queries the
        // same table again to read the rows themselves.
        Cursor Curr_Select = db.query("profile_scan", null, "ps_event_key=?", new String[]{EventKey}, null, null, null);
        Curr_Select.moveToFirst();
        if (Curr_Select.getCount() > 0) {
            isAttendeesData = true;
            Curr_Select.close();
            db.close();
            ecb.close();
        }
        /* Read code for checked in Sessions based on form data JSON*/
        String path = ApplicationClass.getInstance().getFilesDir() + "/" + EventKey;
        File f = new File(path, "CheckedIn.json");
        if (f.exists()) {
            ActList.clear();
            JSONObject jobj = null;
            JSONArray jrray = new JSONArray();
            // The file holds a JSON object keyed by member profile keys. The array under the
            // current user's key lists activity keys, and each key is resolved through
            // ActivityClassSingleton. Keys with no known activity are dropped, so an array of two
            // keys where only one resolves leaves ActList with one entry.
            StringBuilder CheckedInJson = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "CheckedIn");
            if (CheckedInJson != null) {
                try {
                    jobj = new JSONObject(CheckedInJson.toString());
                    // getJSONArray throws JSONException when the user's key is absent. The catch
                    // below then leaves ActList empty and isSessionsData false.
                    jrray = jobj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    ActivityClassSingleton ActModel = null;
                    // The activity singleton is fetched only when there is at least one key to
                    // resolve.
                    if (jrray.length() > 0) {
                        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                    }
                    for (int i = 0; i < jrray.length(); i++) {
                        String ActivityKey = jrray.get(i).toString();
                        if (ActModel != null) {
                            ActivitiesList Act = ActModel.getActivityModel(ActivityKey);
                            if (Act != null) {
                                ActList.add(Act);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Three passes fix the date order. The natural sort runs first, then a stable sort by
            // date in descending order (the comparator compares l2 to l1), then a reverse. For
            // example, dates 300, 100, 200 become 300, 200, 100 and then 100, 200, 300. sortTime
            // then reorders the sessions inside each date.
            if (ActList.size() > 0) {
                Collections.sort(ActList);
                Collections.sort(ActList, new Comparator<ActivitiesList>() {
                    @Override
                    public int compare(ActivitiesList o1, ActivitiesList o2) {
                        long l1, l2;
                        l1 = getLongDateValue(o1.getEAC_Date());
                        l2 = getLongDateValue(o2.getEAC_Date());
                        return Long.valueOf(l2).compareTo(l1);
                    }
                });
                Collections.reverse(ActList);
                // LinkedHashSet keeps the first-seen order of distinct dates. Because ActList is
                // already in ascending date order, sortTime visits each date once, from earliest
                // to latest.
                Set<String> SetOf_Date = new LinkedHashSet<String>();
                for (int i = 0; i < ActList.size(); i++) {
                    SetOf_Date.add(ActList.get(i).getEAC_Date());
                }
                // ActList is replaced by the new list that sortTime returns, which holds the same
                // activities grouped by date in start-time order.
                ActList = sortTime(ActList, SetOf_Date);
                isSessionsData = true;
            }
        }
        /* Execution code for check The Exhibitor is Scanned or Not based on form data JSON*/
        f = new File(path, "ExhibitorScan.json");
        if (f.exists()) {
            JSONObject jobj = null;
            JSONArray jrray = new JSONArray();
            StringBuilder scannedJson = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "ExhibitorScan");
            if (scannedJson != null) {
                try {
                    jobj = new JSONObject(scannedJson.toString());
                    jrray = jobj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    if (jrray.length() > 0) {
                        // The exhibitor catalog is parsed with Gson only when the user has scanned
                        // keys. A missing or unreadable catalog leaves exb null, so no exhibitors
                        // are added and isExhibitorCheckedIn stays false.
                        File Ebnfile = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/Exhibitors.json");
                        ExhibitorsModel exb = null;
                        Gson g = null;
                        try {
                            if (Ebnfile.exists()) {
                                g = new GsonBuilder().create();
                                exb = g.fromJson(new FileReader(Ebnfile),
                                        ExhibitorsModel.class);
                            }
                        } catch (JsonSyntaxException e) {

                            e.printStackTrace();
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (exb != null) {
                            for (int i = 0; i < jrray.length(); i++) {
                                String exhibitorkey = jrray.get(i).toString();
                                for (ExhibitorsList el : exb.getExbList()) {
                                    if (el.getEEX_EventExhibitorKEY().equals(exhibitorkey)) {
                                        Exhibitors exhibitorObj = new Exhibitors();
                                        exhibitorObj.setEEX_DisplayName(el.getEEX_DisplayName());
                                        exhibitorObj.setEEX_Description(el.getEEX_Description());
                                        // Category and products are left empty because the scanned
                                        // list shows only name, booth and key.
                                        exhibitorObj.setEEX_Catagory("");
                                        exhibitorObj.setEEX_Products("");
                                        exhibitorObj.setEEX_Image(el.getEEX_Image());
                                        exhibitorObj.setEEX_Email(el.getEEX_Email());
                                        exhibitorObj.setEEX_Phone(el.getEEX_Phone());
                                        // The exhibitor's own key is stored in the type-key field.
                                        // ExhibitorAdapter reads it back from there and passes it
                                        // to ExhibitorInfo as ExhibitorKey.
                                        exhibitorObj.setEET_ExhibitorTypeKEY(el.getEEX_EventExhibitorKEY());
                                        // The two display-image booleans are stored as text, so
                                        // the values become "true" or "false".
                                        exhibitorObj.setImageFlag(exb.getSettings().isSEX_DisplayListImage() + "");
                                        exhibitorObj.setImageDefFlag(exb.getSettings().isSEX_DisplayListDefaultImage() + "");
                                        exhibitorObj.setBoothId(el.getEBO_BoothID());
                                        ExhibitorList.add(exhibitorObj);
                                        break;
                                    }
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorting uses the natural order of Exhibitors. ExhibitorListFragment sorts the same list
        // again before showing it.
        if (ExhibitorList.size() > 0) {
            Collections.sort(ExhibitorList);
            isExhibitorCheckedIn = true;
        }

        // Tabs are always added in attendee, session, exhibitor order. Whichever data set is found
        // first by this chain sets the scan-menu code, but only when no code is stored yet. In
        // each branch a tab without data is still added if its menu is available. When none of the
        // three has data, no tab is added and the empty state below is used.
        if (isAttendeesData && isSessionsData && isExhibitorCheckedIn) {
            // check menu from where its opens and set from menu key if its null
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu())) {mainFragmentActivity.setFromscanMenu("A");}
            addAttedeeTab();
            addSeesionTab();
            addExhibitorTab();
        } else if (isAttendeesData) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu())) {mainFragmentActivity.setFromscanMenu("A");}
            addAttedeeTab();
            if (!isSessionsData && (menuobject.isMenuAvailable("ActivityTypeList") || menuobject.isMenuAvailable("Schedule"))) {
                addSeesionTab();
            } else if (isSessionsData) {
                addSeesionTab();
            }
            if (!isExhibitorCheckedIn && menuobject.isMenuAvailable("ExhibitorTypeList")) {
                addExhibitorTab();
            } else if (isExhibitorCheckedIn) {
                addExhibitorTab();
            }
        } else if (isSessionsData) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu())) {mainFragmentActivity.setFromscanMenu("S");}
            if (!isAttendeesData && menuobject.isMenuAvailable("EventRegistrantList")) {
                addAttedeeTab();
            } else if (isAttendeesData) {
                addAttedeeTab();
            }
            addSeesionTab();
            if (!isExhibitorCheckedIn && menuobject.isMenuAvailable("ExhibitorTypeList")) {
                addExhibitorTab();
            } else if (isExhibitorCheckedIn) {
                addExhibitorTab();
            }
        } else if (isExhibitorCheckedIn) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu())) {mainFragmentActivity.setFromscanMenu("E");}
            if (!isAttendeesData && menuobject.isMenuAvailable("EventRegistrantList")) {
                addAttedeeTab();
            } else if (isAttendeesData) {
                addAttedeeTab();
            }
            if (!isSessionsData && (menuobject.isMenuAvailable("ActivityTypeList") || menuobject.isMenuAvailable("Schedule"))) {
                addSeesionTab();
            } else if (isSessionsData) {
                addSeesionTab();
            }
            addExhibitorTab();
        }
        // Check Current sanner on From scanning menu and from where this scanning menu clicked
        if (!TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu())) {
            switch (mainFragmentActivity.getFromscanMenu()) {
                case "A":
                    mainFragmentActivity.setCurrentHappeningtab(0);
                    break;
                case "S":
                    if (tHost.getTabWidget().getTabCount() == 1) {
                        mainFragmentActivity.setCurrentHappeningtab(0);
                    } else {
                        mainFragmentActivity.setCurrentHappeningtab(1);
                    }
                    break;
                case "E":
                    if (tHost.getTabWidget().getTabCount() == 1) {
                        mainFragmentActivity.setCurrentHappeningtab(0);
                    } else if (tHost.getTabWidget().getTabCount() == 2) {
                        mainFragmentActivity.setCurrentHappeningtab(1);
                    } else {
                        mainFragmentActivity.setCurrentHappeningtab(2);
                    }
                    break;
            }
        }
        // This repeats the listener's styling for the starting tab, because setCurrentTab does not
        // run the listener when the chosen tab is already current. The whole block sits in a
        // catch, so any failure leaves the tabs with whatever styling they already have.
        try {
            if (tHost.getTabWidget().getTabCount() > 0) {
                for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                    tv.setTextColor(Color.parseColor("#919191"));
                    if (i == 0) {
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithLeftRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithLeftRound());
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithRightRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithRightRound());
                        }
                    }

                }
                // The index chosen above becomes the current tab. If it differs from tab 0, the
                // listener runs and attaches the matching child fragment.
                tHost.setCurrentTab(mainFragmentActivity.getCurrentHappeningtab());
                TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).findViewById(R.id.tabsText);
                tv.setTextColor(Color.parseColor("#ffffff"));
                if (mainFragmentActivity.getCurrentHappeningtab() == 0) {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackground(thm.getActiveTabWithLeftRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackgroundDrawable(thm.getActiveTabWithLeftRound());
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackground(thm.getActiveTabWithRightRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackgroundDrawable(thm.getActiveTabWithRightRound());
                    }
                }

                // As in the listener, a single tab overrides the positional shape with the fully
                // rounded active background.
                if (tHost.getTabWidget().getTabCount() == 1) {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackground(thm.getActiveTabWithRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getActiveTabWithRound());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no tabs, the message and QR area are shown instead. The label for the scan icon
        // comes from scan.json. If that file is missing, the label stays empty and the message is
        // built with a blank name.
        if (tHost.getTabWidget().getTabCount() <= 0) {
            try {
                Log.i("The View is ", "null OR Not " + MainFragmentsContainerActivity.ScanFragment);
                {
                    ScanSetting Setting = null;
                    String path1 = getActivity().getFilesDir().toString() + "/" + EventKey;
                    File f1 = new File(path1, "scan.json");
                    Gson g = new GsonBuilder().create();
                    String txt_scan_qr_code_lable = "";
                    try {
                        Setting = g.fromJson(new FileReader(f1),
                                ScanSetting.class);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (Setting != null && Setting.getScanSetting() != null) {
                        txt_scan_qr_code_lable = Setting.getScanSetting().getScanLabel();
                    }
                    // This local menu instance shadows the field but is fetched with the same
                    // activity and event key.
                    MenuNameValueSingleton menuobject = MenuNameValueSingleton
                            .getMenu_instance(getActivity(), EventKey);
                    final String MenuName = menuobject.getMenuName("EventRegistrantList", "attendees");
                    lable = "You have no " + MenuName
                            + " or "
                            + menuobject.getMenuName("ActivityTypeList",
                            "Sessions")
                            + " scanned. Please use the "
                            + txt_scan_qr_code_lable + " icon below to start scanning.";

                    txt_nodata.setText(lable);
                    txt_nodata.setVisibility(TextView.VISIBLE);
                    txt_nodata.setTextColor(thm.getPageForeColor());
                    final LinearLayout layout_qr = (LinearLayout) root.findViewById(R.id.layout_qr);
                    LinearLayout rel_nodata = (LinearLayout) root.findViewById(R.id.rel_nodata);
                    rel_nodata.setVisibility(View.VISIBLE);
                    TextView txt_lbl = (TextView) root.findViewById(R.id.txt_lbl);
                    txt_lbl.setTextColor(thm.getPageForeColor());
                    layout_qr.setVisibility(LinearLayout.VISIBLE);
                    final ImageView image_qrcode = (ImageView) root.findViewById(R.id.image_qrcode);
                    // The user's profile is downloaded only when the stored member profile key
                    // passes NetworkCheck.nullCheck. Without one, the QR image stays empty.
                    if (NetworkCheck.nullCheck(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                        new JsonSettingsAndProfileDownloadTask(image_qrcode).execute();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return root;
    }

    /**
     * Parses the first element of the response's Profiles array into name, contact and job fields.
     * Optional fields are read only when NetworkCheck.nullCheckWithField accepts them. The QR
     * payload format comes from the scan type in scan.json, and the QR bitmap is drawn into
     * myImage. Any parse exception is caught after the fields filled so far, so a failure part way
     * leaves the later fields empty.
     */
    private void setUserInfo(String result, ImageView myImage) {
        String UserProfileID = "", firstname = "", lastname = "", user_title = "", user_employer = "", email = "", phone = "";
        JSONObject Profile = null;
        JSONArray jay = null;
        try {
            JSONObject json = new JSONObject(result);
            jay = json.getJSONArray("Profiles");
            Profile = jay.getJSONObject(0);
            if (NetworkCheck.nullCheckWithField(Profile, "Email")) {
                email = Profile.getString("Email");
            }

            if (NetworkCheck.nullCheckWithField(Profile, "Phone")) {
                phone = Profile.getString("Phone");
            }

            // A first name equal to the literal "FirstName" is treated as a placeholder and
            // discarded. getString throws when the key is absent, which jumps to the catch and
            // skips the last name, title, employer and profile ID.
            firstname = "";
            if (Profile.getString("FirstName") != null
                    && !Profile.getString("FirstName").equals("")
                    && !Profile.getString("FirstName").equals("FirstName")) {
                firstname = Profile.getString("FirstName");
            } else {
                firstname = "";
            }
            // Only the first character is upper-cased, so "mary ann" becomes "Mary ann".
            if (firstname.length() > 0) {
                firstname = firstname.substring(0, 1).toUpperCase()
                        + firstname.substring(1);
            }

            lastname = "";
            if (Profile.getString("LastName") != null
                    && !Profile.getString("LastName").equals("")
                    && !Profile.getString("LastName").equals("LastName")) {
                lastname = Profile.getString("LastName");
            } else {
                lastname = "";

            }
            if (lastname.length() > 0) {
                lastname = lastname.substring(0, 1).toUpperCase()
                        + lastname.substring(1);
            }


            if (NetworkCheck.nullCheckWithField(Profile, "Title")) {
                user_title = Profile.getString("Title");
            }
            if (NetworkCheck.nullCheckWithField(Profile, "Employer")) {
                user_employer = Profile.getString("Employer");
            }


            UserProfileID = "";
            UserProfileID = Profile.getString("UserProfileID");

        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = getActivity().getFilesDir().toString() + "/"
                + EventKey;
        File f = new File(path, "scan.json");
        Gson g = new GsonBuilder().create();
        ScanSetting Setting = null;
        try {
            Setting = g.fromJson(new FileReader(f),
                    ScanSetting.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String qrInputText = null;
        // The first scan type produces the comma-joined line. For example, UserProfileID 42 with
        // title Manager and every other field empty gives "42,,,,,Manager,". The field order is
        // ID, first, last, email, phone, title, employer.
        if (Setting != null && Setting.getScanSetting() != null &&
                Setting.getScanSetting().getAttendeeScanType() != null &&
                Setting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia")) {
            qrInputText = UserProfileID + "," + firstname + "," + lastname
                    + "," + email + "," + phone + ","
                    + user_title + "," + user_employer;
        } else if (Setting != null && Setting.getScanSetting() != null &&
                Setting.getScanSetting().getAttendeeScanType() != null) {
            // The vCardV3.0 type builds a vCard with ez-vcard and writes it as version 3.0 text,
            // which becomes the QR payload.
            if (Setting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0")) {
                VCard vcard = new VCard();
                StructuredName n = new StructuredName();
                n.setFamily(lastname);
                n.setGiven(firstname);
                vcard.setStructuredName(n);
                vcard.setOrganization(user_employer);
                vcard.addEmail(email);
                vcard.addTitle(user_title);
                vcard.addTelephoneNumber(phone);
                qrInputText = Ezvcard.write(vcard).version(VCardVersion.V3_0).go();
            } else if (Profile != null && Setting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID")) {
                try {
                    JSONArray EventUserProfilesArray = Profile.getJSONArray("EventUserProfiles");
                    for (int i = 0; i < EventUserProfilesArray.length(); i++) {
                        if (EventUserProfilesArray.getJSONObject(i).getString("EventKey").equalsIgnoreCase(EventKey)) {
                            qrInputText = EventUserProfilesArray.getJSONObject(i).getString("BadgeName");
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //////////// Generate QR Code /////////////
        if (NetworkCheck.nullCheck(qrInputText)) {

            Display display = ((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            int width, height;
            // Display.getSize fills the Point on newer releases. The deprecated getWidth and
            // getHeight serve older releases and the case where getSize throws.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    display.getSize(point);
                    width = point.x;
                    height = point.y;
                } catch (Exception e) {
                    width = display.getWidth();
                    height = display.getHeight();
                }
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }
            // The QR code is a square three quarters of the shorter screen side. For example, 1080
            // by 1920 gives 1080 * 3 / 4 = 810 pixels. The multiply comes before the integer
            // divide so no precision is lost.
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 3 / 4;
            QRCodeEncoder encoder = new QRCodeEncoder(qrInputText, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
            try {
                Bitmap bitmap = encoder.encodeAsBitmap();
                myImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the user's own profile for the empty-state QR code. onPreExecute shows a progress
     * dialog on the UI thread, doInBackground performs the request off it, and onPostExecute
     * closes the dialog and hands the body to setUserInfo.
     */
    public class JsonSettingsAndProfileDownloadTask extends
            AsyncTask<String, Void, String> {
        ImageView image_qrcode;
        String Type = null;
        ProgressDialog pd = null;

        public JsonSettingsAndProfileDownloadTask(ImageView image_qrcode) {
            this.image_qrcode = image_qrcode;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait..");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonRespStringResult = null;
            try {
                // The request carries the client key in lower case and the stored member profile
                // key as query parameters on the events base URL.
                URL u = new URL(ApplicationClass.EventsUrl + "event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase()
                        + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                c.connect();
                StringBuilder sb = new StringBuilder();
                // Only a 200 or 201 response body is read. Any other status, and any exception
                // (which is discarded), returns null, so onPostExecute skips the QR code.
                int status = c.getResponseCode();
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(
                                c.getInputStream()));
                        String line;
                        // readLine drops line breaks, so the body is joined into one line. This
                        // does not affect JSON parsing.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        jsonRespStringResult = sb.toString();
                        break;
                }
            } catch (Exception e) {
            }


            return jsonRespStringResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd.isShowing()) {
                pd.dismiss();
            }

            // setUserInfo uses getActivity for files and the display. Skipping it when the
            // fragment is no longer attached avoids working against a null activity after a slow
            // download.
            if (result != null && getActivity() != null) {

                setUserInfo(result, image_qrcode);


            }
        }
    }

    /**
     * The tab id and the label both come from the Sessions menu name, matching the tag the
     * listener uses for ActivityListFragment. The content is an empty view because the real list
     * is a child fragment.
     */
    private void addSeesionTab() {
        final TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("ActivityTypeList", "Sessions"));
        final View Agendatab = makeTabIndicator(menuobject.getMenuName("ActivityTypeList", "Sessions"));
        tabSpec.setIndicator(Agendatab);
        tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
        tHost.addTab(tabSpec);
    }

    private void addExhibitorTab() {
        final TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
        final View Exhibitorstab = makeTabIndicator(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
        tabSpec.setIndicator(Exhibitorstab);
        tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
        tHost.addTab(tabSpec);
    }

    private void addAttedeeTab() {
        final TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("EventRegistrantList", "Attendees"));
        final View Attendeestab = makeTabIndicator(menuobject.getMenuName("EventRegistrantList", "Attendees"));
        tabSpec.setIndicator(Attendeestab);
        tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
        tHost.addTab(tabSpec);
    }

    /**
     * Returns true when value is absent from selectedVal, by a linear scan that stops at the first
     * hit. For example, 540 against [480, 540] returns false.
     */
    public boolean avoidRepeat(int value, ArrayList<Integer> selectedVal) {
        boolean value1 = true;
        for (int k = 0; k < selectedVal.size(); k++) {
            if (value == selectedVal.get(k)) {
                value1 = false;
                break;
            }

        }
        return value1;
    }

    /**
     * For each date in setOf_Date order, collects that date's activities, turns the start and end
     * times into minutes since midnight, sorts them by start time and groups sessions that share a
     * start time. The result is the activities of each date in that order, with the dates
     * concatenated.
     */
    public ArrayList<ActivitiesList> sortTime(ArrayList<ActivitiesList> activityList, Set<String> setOf_Date) {
        ArrayList<String> dateList = new ArrayList<String>(setOf_Date);
        ArrayList<ListValue> list2 = null;
        ArrayList<ActivitiesList> sortedTImeArray = new ArrayList<ActivitiesList>();
        int i = 0;
        int th1 = 0, tm1 = 0, th2 = 0, tm2 = 0, timeFrom, timeTo, flag;
        for (int j = 0; j < dateList.size(); j++) {
            String date = dateList.get(j);
            list2 = new ArrayList<ListValue>();
            for (i = 0; i < activityList.size(); i++) {
                if (activityList.get(i).getEAC_Date().equalsIgnoreCase(date)) {
                    // Start and end are joined with a space, so the tokens are expected to be
                    // start h:mm, start am/pm, end h:mm and end am/pm. For example, "1:15 PM 2:00
                    // PM" gives timeFrom 13 * 60 + 15 = 795 and timeTo 14 * 60 = 840.
                    String Time = activityList.get(i).getEAC_StartTime() + " " + activityList.get(i).getEAC_EndTime();
                    try {
                        th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
                        System.out.println("th1.............." + th1);
                    } catch (Exception e) {
                        // Any hour or minute that fails to parse counts as 0, which moves that
                        // session towards the start of its day.
                        th1 = 0;
                    }
                    try {
                        tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
                    } catch (Exception e) {
                        tm1 = 0;
                    }
                    System.out.println("tm1.............." + tm1);
                    String ampm1 = Time.split(" ")[1];
                    System.out.println("ampm1.............." + ampm1);
                    // PM adds 12 hours unless the hour is already 12, so "12:30 PM" stays at 750
                    // minutes.
                    if (ampm1.toLowerCase().contains("pm")) {
                        if (th1 != 12) {
                            th1 = th1 + 12;
                        }
                    }
                    timeFrom = th1 * 60 + tm1;
                    System.out.println("timeFrom................" + timeFrom);
                    th2 = 0;
                    try {
                        if (Time.split(" ").length >= 3) {
                            th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);
                        }
                    } catch (Exception e) {
                        Log.i("Rxception", e.getMessage());
                    }
                    System.out.println("th2.............." + th2);
                    try {
                        tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
                    } catch (Exception e) {
                        tm2 = 0;
                    }
                    System.out.println("tm2.............." + tm2);
                    String ampm2 = null;
                    try {
                        ampm2 = Time.split(" ")[3];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("ampm2.............." + ampm2);
                    if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
                        if (th2 != 12) {
                            th2 = th2 + 12;
                        }
                    }
                    timeTo = (th2 * 60) + tm2;
                    System.out.println("timeTo................" + timeTo);
                    ListValue lval = new ListValue();
                    lval.fromTime = timeFrom;
                    lval.originalTime = Time;
                    lval.toTime = timeTo;
                    // Flag 1 marks a plain entry. ListValue.compareTo orders by start time when
                    // the other entry's flag is 1, so the first sort orders the date's sessions by
                    // start time.
                    flag = 1;
                    lval.flag = flag;
                    lval.Act = ActList.get(i);
                    list2.add(lval);
                }
            }

            Collections.sort(list2);
            ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
            ArrayList<Integer> chkArrayList = new ArrayList<Integer>();

            // Each start time is handled once, and chkArrayList remembers the ones already
            // handled. Every other entry with the same start time is flagged 2 and grouped with
            // the current one. A session whose start time is unique is appended as it is.
            for (i = 0; i < list2.size(); i++) {
                boolean result = false;
                if (chkArrayList.size() > 0) {
                    result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
                }
                if (chkArrayList.size() == 0 || (result)) {
                    int count = 0;
                    ArrayList<ListValue> toComp = new ArrayList<ListValue>();
                    for (int j1 = 0; j1 < list2.size(); j1++) {
                        System.out.println("time from..after.." + list2.get(i).originalTime);
                        if (i != j1) {
                            if (list2.get(i).fromTime == list2.get(j1).fromTime) {

                                // The new ListValue is immediately replaced by the list element,
                                // so setting the flag changes the entry inside list2 itself.
                                ListValue l = new ListValue();
                                l = list2.get(j1);
                                flag = 2;
                                l.flag = flag;
                                toComp.add(l);
                                count = count + 1;
                            }
                        }
                    }
                    if (count > 0) {
                        ListValue l = new ListValue();
                        l = list2.get(i);
                        flag = 2;
                        l.flag = flag;
                        toComp.add(l);
                        chkArrayList.add(l.fromTime);
                        System.out.println("count > 0........" + l.originalTime);
                    }
                    if (count == 0) {
                        finalBack.add(list2.get(i));
                        chkArrayList.add(list2.get(i).fromTime);
                    } else {
                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else before...."
                                    + toComp.get(m).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                        // With every grouped entry flagged 2, the comparisons use the end time.
                        // Sort, reverse and sort leave the group in ascending end order. For
                        // example, three sessions starting at 540 that end at 660, 570 and 600
                        // come out as 570, 600, 660.
                        Collections.sort(toComp);
                        Collections.reverse(toComp);
                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else middle...."
                                    + toComp.get(m).originalTime);
                        }

                        Collections.sort(toComp);

                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                        finalBack.addAll(toComp);
                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else after...."
                                    + toComp.get(m).originalTime);
                        }
                    }
                }
            }
            // Only the wrapped activities are kept. The computed minutes exist only to fix the
            // order.
            for (i = 0; i < finalBack.size(); i++) {
                System.out.println("time from...." + finalBack.get(i).fromTime);
                sortedTImeArray.add(finalBack.get(i).Act);
            }
        }
        return sortedTImeArray;
    }

    /**
     * Holds one session during sorting: start and end in minutes since midnight, the raw time
     * string (used only in log output), the grouping flag and the activity itself.
     */
    public class ListValue implements Comparable<ListValue> {

        int fromTime, toTime, flag;
        String originalTime;
        ActivitiesList Act;

        /**
         * The comparison depends on the argument's flag, not this entry's. With flag 1 it returns
         * the start difference (540 against 600 gives -60). With any other flag it returns the end
         * difference.
         */
        @Override
        public int compareTo(ListValue lval) {
            if (lval.flag == 1) {
                return this.fromTime - lval.fromTime;

            } else if (lval.flag == 1) {
                return 0;
            } else {
                return this.toTime - lval.toTime;
            }
        }
    }

    /**
     * Pulls the millisecond count out of a date string wrapped in parentheses with a signed zone
     * offset. The text between the first "(" and the last "-" or "+" is parsed, so
     * "/Date(1500000000000+0000)/" gives 1500000000000. With no sign present, the whole string
     * must be a plain number, or Long.valueOf throws NumberFormatException.
     */
    public long getLongDateValue(String DateString) {

        String strDateLong = null;
        long l1 = 0;
        if (DateString.contains("-")) {
            // When there is no "(", indexOf returns -1 and the substring starts at index 0.
            int idx1 = DateString.indexOf("(");
            int idx2 = DateString.lastIndexOf("-");
            strDateLong = DateString.substring(idx1 + 1, idx2);

        } else if (DateString.contains("+")) {
            int idx1 = DateString.indexOf("(");
            int idx2 = DateString.lastIndexOf("+");
            strDateLong = DateString.substring(idx1 + 1, idx2);

        }
        if (strDateLong == null) {
            l1 = Long.valueOf(DateString);
        } else {
            l1 = Long.valueOf(strDateLong);
        }
        return l1;
    }

    /**
     * Each tab's label view has its text in tabsText. The listener and onCreateView look that id
     * up again to change its colour.
     */
    private View makeTabIndicator(String text) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);
        final TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }

    public Intent getSendEmailIntent(String email, String subject, String body, String fileName, String AUTHORITY) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                Uri.parse("content://" + AUTHORITY + ".provider/" + fileName));
        return emailIntent;
    }

    /**
     * Lists scanned attendee profiles. A long press offers deletion from the database and the
     * list, and a tap opens the attendee's profile. sortedlist is the same list object the owning
     * fragment passes to CSV export, so a deletion here also changes what the export button
     * writes.
     */
    public class DiscussArrayAdapter extends BaseAdapter {
        Context context;
        ArrayList<ScanProfileInfoModel> sortedlist;

        public DiscussArrayAdapter(Context context, ArrayList<ScanProfileInfoModel> sortedlist) {
            this.context = context;
            this.sortedlist = sortedlist;

        }


        @Override
        public int getCount() {
            return sortedlist.size();
        }

        @Override
        public ScanProfileInfoModel getItem(int position) {
            return sortedlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView txtpsName;
            TextView txtpsTitle;
            TextView txtpsaddress;
            TextView txtpsEmployer;
        }


        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused through a ViewHolder tag. Only the header colour
            // is applied at inflation time.
            if (v == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                v
                        = inflater.inflate(
                        R.layout.ps_list_item, parent, false);
                holder = new ViewHolder();
                holder.txtpsName = (TextView) v.findViewById(R.id.txtpsName);
                holder.txtpsName.setTextColor(thm.getItemHeaderForeColor());
                holder.txtpsTitle = (TextView) v.findViewById(R.id.txtpsTitle);
                holder.txtpsEmployer = (TextView) v.findViewById(R.id.txtpsEmployer);
                holder.txtpsaddress = (TextView) v.findViewById(R.id.txtpsaddress);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.txtpsName.setText(sortedlist.get(position).getFirstname() + " " + sortedlist.get(position).getLastname());
            // Optional lines are hidden when empty and shown again when filled, so a recycled row
            // never keeps the previous profile's title, employer or address.
            if (!TextUtils.isEmpty(sortedlist.get(position).getUser_title())) {
                holder.txtpsTitle.setVisibility(View.VISIBLE);
                holder.txtpsTitle.setText(sortedlist.get(position).getUser_title());
            } else {
                holder.txtpsTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sortedlist.get(position).getUser_employer())) {
                holder.txtpsEmployer.setVisibility(View.VISIBLE);
                holder.txtpsEmployer.setText(sortedlist.get(position).getUser_employer());
            } else {
                holder.txtpsEmployer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sortedlist.get(position).getAddress())) {
                holder.txtpsaddress.setVisibility(View.VISIBLE);
                holder.txtpsaddress.setText(sortedlist.get(position).getAddress());
            } else {
                holder.txtpsaddress.setVisibility(View.GONE);
            }

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog's message reads the label from ScanFragment's own view, so that
                    // fragment must have a created view when a row is long-pressed.
                    final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    okButton.requestFocus();
                    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    TextView title = (android.widget.TextView) dialog.findViewById(R.id.title);
                    TextView message = (android.widget.TextView) dialog.findViewById(R.id.message);
                    okButton.setText("Delete");
                    cancelButton.setText("Cancel");
                    title.setText("Alert");
                    TextView txt_display_scan_data_lable = (TextView) MainFragmentsContainerActivity.ScanFragment.getView().findViewById(R.id.txt_display_scan_data_lable);
                    message.setText("Do you want to remove this from " + txt_display_scan_data_lable.getText().toString() + "?");
                    // On confirm, delete the scanned profile and refresh the list
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows with a profile key are deleted by that key and event. Rows
                            // without one are matched by first name, last name, email and event,
                            // which removes every row sharing those values. A query runs first so
                            // the delete runs only when a match exists.
                            try {
                                EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                SQLiteDatabase db = ecb.open();
                                if (TextUtils.isEmpty(sortedlist.get(position).getUserProfilekey())) {
                                    Cursor Curr_Select = db.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(), EventKey}, null, null, null);
                                    Curr_Select.moveToFirst();
                                    if (Curr_Select.getCount() > 0) {
                                        db.delete("profile_scan", "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(), EventKey});
                                    }
                                } else {
                                    Cursor Curr_Select = db.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?", new String[]{sortedlist.get(position).getUserProfilekey(), EventKey}, null, null, null);
                                    Curr_Select.moveToFirst();
                                    if (Curr_Select.getCount() > 0) {
                                        db.delete("profile_scan", "ps_user_profile_key=?and ps_event_key=?", new String[]{sortedlist.get(position).getUserProfilekey(), EventKey});
                                    }
                                }
                                db.close();
                                ecb.close();
                                // The removal goes by object identity, because
                                // ScanProfileInfoModel does not override equals. If the list
                                // becomes empty, the export button is hidden and ScanFragment is
                                // told through onListLoad(0).
                                sortedlist.remove(sortedlist.get(position));
                                if (sortedlist.size() == 0) {
                                    FloatingActionButton fab = (FloatingActionButton) scannedProfileListFragmentView.findViewById(R.id.fab);
                                    fab.setVisibility(View.GONE);
                                    ((ScanQRcodeFragment.loadListPageListener) MainFragmentsContainerActivity.ScanFragment).onListLoad(0);
                                }
                                notifyDataSetChanged();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The dialog is closed whether or not the delete succeeded, because an
                            // SQLException is only logged.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // if decline button is clicked, close the custom dialog
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close dialog
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // The dialog is shown only while the host activity is not finishing. The cast
                    // requires the adapter's context to be an Activity, which holds because
                    // AttendeeListFragment passes getActivity().
                    if (dialog != null && !((Activity) context).isFinishing()) {
                        dialog.show();

                    }
                    return true;
                }
            });

            // With an event registration key, the online profile opens when there is a connection
            // and the offline one when there is not, both receiving attendeesKey. Without a key,
            // the attendee is looked up online by name and email. With no connection, only a
            // message is shown.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment;
                        if (NetworkCheck.nullCheck(sortedlist.get(position).getUserEventRegistrationkey())) {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                fragment = new AttendeeOnlineProfile();

                            } else {
                                fragment = new AttendeesInfo();
                            }
                            Bundle extras = new Bundle();
                            extras.putString("attendeesKey", sortedlist.get(position).getUserEventRegistrationkey());
                            fragment.setArguments(extras);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        } else {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                new GetAttendeetask(getActivity(), new ScanQRcodeFragment.getLeadsListener() {
                                    @Override
                                    public void getLeadsModel(String result) {
                                        // Only the first returned attendee is used. The stored
                                        // row, matched by the names and email shown, gets the
                                        // returned keys and a fresh timestamp. Because the list
                                        // sorts newest first, the updated row moves to the top the
                                        // next time the list loads.
                                        final Gson g = new GsonBuilder().create();
                                        SingleAttendeeModel model = g.fromJson(result, SingleAttendeeModel.class);
                                        if (model != null && model.getAttendee() != null && model.getAttendee().size() > 0) {
                                            EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                            SQLiteDatabase db = ecb.open();
                                            ContentValues cv;
                                            cv = new ContentValues();
                                            cv.put("ps_user_profile_id", "");
                                            cv.put("ps_user_profile_key", model.getAttendee().get(0).getUserProfileKey() != null ? model.getAttendee().get(0).getUserProfileKey() : "");
                                            cv.put("ps_user_event_reg_key", model.getAttendee().get(0).getEventUserProfileKey() != null ? model.getAttendee().get(0).getEventUserProfileKey() : "");
                                            cv.put("ps_event_key", EventKey);
                                            cv.put("ps_first_name", model.getAttendee().get(0).getFirstName());
                                            cv.put("ps_last_name", model.getAttendee().get(0).getLastName());
                                            cv.put("ps_title", model.getAttendee().get(0).getTitle());
                                            cv.put("ps_email", model.getAttendee().get(0).getEmail());
                                            cv.put("ps_phone", model.getAttendee().get(0).getPhone());
                                            cv.put("ps_employer", model.getAttendee().get(0).getEmployer());
                                            cv.put("ps_date_time", System.currentTimeMillis() + "");
                                            cv.put("ps_is_deleted", "0");
                                            db.update("profile_scan", cv, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(), EventKey});
                                            db.close();
                                            ecb.close();
                                            // The profile opens only when the lookup returned an
                                            // event registration key. Otherwise the same
                                            // not-in-list message is shown as for an empty result.
                                            if (NetworkCheck.nullCheck(model.getAttendee().get(0).getEventUserProfileKey())) {
                                                Fragment fragment;
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    fragment = new AttendeeOnlineProfile();

                                                } else {
                                                    fragment = new AttendeesInfo();
                                                }
                                                Bundle extras = new Bundle();
                                                extras.putString("attendeesKey", model.getAttendee().get(0).getEventUserProfileKey());
                                                fragment.setArguments(extras);
                                                mainFragmentActivity.pushFragments(fragment, true, true, false);

                                            } else {
                                                showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                                            }
                                        } else {
                                            showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                                        }
                                    }
                                }).execute(ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey + "&FirstName=" + sortedlist.get(position).getFirstname().replace(" ", "%20") + "&LastName=" + sortedlist.get(position).getLastname().replace(" ", "%20") + "&Email=" +
                                        sortedlist.get(position).getEmail());
                            } else {
                                showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return v;
        }

    }

    /**
     * A static nested fragment, so the fragment manager can recreate it with its no-argument
     * constructor. It rebuilds the attendee list from profile_scan each time its view is created,
     * attaches notes from AttendeeNotes.json, and offers a CSV export button when there are rows.
     */
    public static class AttendeeListFragment extends Fragment {

        ScannedProfileListFragment instance;

        public AttendeeListFragment() {
        }

        public AttendeeListFragment(ScannedProfileListFragment scannedProfileListFragment) {
            instance = scannedProfileListFragment;

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // After recreation no parent was passed in, so the parent is recovered from
            // getParentFragment. This works because the parent's child fragment manager is what
            // added this fragment.
            if (instance == null) {
                instance = (ScannedProfileListFragment) getParentFragment();
            }
            // The view is stored on the parent rather than kept locally, so the adapter's delete
            // handler and the sibling tabs can reach it.
            instance.scannedProfileListFragmentView = inflater.inflate(R.layout.scanned_profile_list_fragment_view, container, false);
            instance.scannedProfileListFragmentView.setVisibility(View.VISIBLE);
            String path = getActivity().getFilesDir().toString() + "/"
                    + instance.EventKey;
            // Notes are parsed before the rows are read because setNoteData looks them up while
            // each row model is built. A missing or unreadable file leaves NotModel null and every
            // note empty.
            File f = new File(path, "AttendeeNotes.json");

            final TextView txt_nodata = (TextView) instance.scannedProfileListFragmentView.findViewById(R.id.txt_nodata);
            GsonBuilder gb = new GsonBuilder();
            Gson g = gb.create();
            if (f.exists()) {
                try {

                    NotModel = g.fromJson(new FileReader(f),
                            NotesModel.class);

                } catch (JsonSyntaxException e) {

                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = ecb.open();
            Cursor Curr_Select = db.query("profile_scan", null, "ps_event_key=?", new String[]{instance.EventKey}, null, null, null);
            Curr_Select.moveToFirst();
            ArrayList<ScanProfileInfoModel> sortedlist = new ArrayList<ScanProfileInfoModel>();
            if (Curr_Select.getCount() > 0) {
                // With a null projection, the columns arrive in table order and are read by index:
                // 0 ID, 1 profile key, 2 registration key, 4 and 5 names, 6 title, 7 email, 8
                // phone, 9 employer, 10 timestamp and 12 address. Column 10 must hold digits, or
                // Long.parseLong throws out of onCreateView.
                for (int i = 0; i < Curr_Select.getCount(); i++) {
                    ScanProfileInfoModel model = instance.new ScanProfileInfoModel();
                    model.setUserProfileID(Curr_Select.getString(0));
                    model.setUserProfilekey(Curr_Select.getString(1));
                    model.setUserEventRegistrationkey(Curr_Select.getString(2));
                    model.setFirstname(Curr_Select.getString(4));
                    model.setLastname(Curr_Select.getString(5));
                    model.setUser_title(Curr_Select.getString(6));
                    model.setEmail(Curr_Select.getString(7));
                    model.setPhone(Curr_Select.getString(8));
                    model.setUser_employer(Curr_Select.getString(9));
                    model.setDateTime(Long.parseLong(Curr_Select.getString(10)));
                    model.setAddress(Curr_Select.getString(12));
                    // Notes are matched on the event registration key from column 2 together with
                    // the current event key.
                    model.setNotes(setNoteData(Curr_Select.getString(2)));
                    sortedlist.add(model);
                    Curr_Select.moveToNext();
                }
            }
            db.close();
            ecb.close();
            if (sortedlist.size() == 0) {
                txt_nodata.setText("No data to display");
                txt_nodata.setVisibility(TextView.VISIBLE);
            } else {
                FloatingActionButton fab = (FloatingActionButton) instance.scannedProfileListFragmentView.findViewById(R.id.fab);
                fab.setVisibility(View.VISIBLE);
                txt_nodata.setVisibility(TextView.GONE);
                fab.setBackgroundTintList(ColorStateList.valueOf(instance.thm.getHeaderBackColor()));

                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The export writes the current list through GenerateCsvReport and
                            // then offers it through a send intent naming Attendee.csv. When no
                            // app can handle the intent, a toast is shown instead.
                            GenerateCsvReport gc = new GenerateCsvReport(getActivity());
                            gc.genCSV(sortedlist);
                            String AUTHORITY = getActivity().getPackageName();
                            startActivity(instance.getSendEmailIntent("", "Scanned Data", "", "Attendee.csv", AUTHORITY));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(),
                                    "No app available on this device to share this file.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // Sorting puts the newest scans first, using ScanProfileInfoModel.compareTo.
            Collections.sort(sortedlist);
            ListView lvScannedProfile = (ListView) instance.scannedProfileListFragmentView.findViewById(R.id.lvScannedProfile);
            DiscussArrayAdapter adp = instance.new DiscussArrayAdapter(getActivity(), sortedlist);
            lvScannedProfile.setAdapter(adp);
            return instance.scannedProfileListFragmentView;
        }

        /**
         * Filled in onCreateView from AttendeeNotes.json and read by setNoteData. It stays null
         * when the file is missing or cannot be parsed.
         */
        NotesModel NotModel = null;

        /**
         * Returns the trimmed note of the first note whose profile key and event key match. A
         * match with a blank note returns "" and stops the search. With no notes loaded, the
         * result is "".
         */
        private String setNoteData(String ERE_EventRegistration) {
            if (NotModel != null) {
                for (Notes n : NotModel.notes) {
                    if (n.getProfileKey().equals(ERE_EventRegistration) && n.getEventKey().equals(instance.EventKey)) {
                        if (n.getNote().trim().length() > 0) {
                            return n.getNote().trim();
                        }
                        break;
                    }
                }
            }
            return "";
        }

    }

    /**
     * Holds one scanned profile row. Every text field except Address starts as an empty string,
     * and Address starts null.
     */
    public class ScanProfileInfoModel implements Comparable<ScanProfileInfoModel> {
        String UserProfileID = "", UserProfilekey = "", Address = null, UserEventRegistrationkey = "", firstname = "", lastname = "", user_title = "", user_employer = "", email = "", phone = "", notes = "";
        long DateTime = 0;


        /**
         * The comparison runs other-to-this, so larger timestamps sort first. For example, 2000
         * comes before 1000.
         */
        @Override
        public int compareTo(ScanProfileInfoModel another) {
            return Long.valueOf(another.getDateTime()).compareTo(getDateTime());
        }


        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUserEventRegistrationkey() {
            return UserEventRegistrationkey;
        }

        public void setUserEventRegistrationkey(String userEventRegistrationkey) {
            UserEventRegistrationkey = userEventRegistrationkey;
        }

        public String getUserProfilekey() {
            return UserProfilekey;
        }

        public void setUserProfilekey(String userProfilekey) {
            UserProfilekey = userProfilekey;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public long getDateTime() {
            return DateTime;
        }

        public void setDateTime(long dateTime) {
            DateTime = dateTime;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        String getUserProfileID() {
            return UserProfileID;
        }

        void setUserProfileID(String userProfileID) {
            UserProfileID = userProfileID;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getUser_title() {
            return user_title;
        }

        public void setUser_title(String user_title) {
            this.user_title = user_title;
        }

        public String getUser_employer() {
            return user_employer;
        }

        public void setUser_employer(String user_employer) {
            this.user_employer = user_employer;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Shows the checked-in sessions held in the parent's ActList. The adapter reads the list on
     * every call, so it shows the date-and-time order built in onCreateView.
     */
    public static class ActivityListFragment extends Fragment {
        ScannedProfileListFragment instance;

        public ActivityListFragment() {
        }

        public ActivityListFragment(ScannedProfileListFragment scannedProfileListFragment) {
            instance = scannedProfileListFragment;

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (instance == null) {
                instance = (ScannedProfileListFragment) getParentFragment();
            }
            View SessionView = inflater.inflate(R.layout.scanned_session_list, container, false);
            // The attendee list view is hidden only if the attendee tab has created it at some
            // point.
            if (instance.scannedProfileListFragmentView != null)
                instance.scannedProfileListFragmentView.setVisibility(View.GONE);
            ListView list_sessions = (ListView) SessionView.findViewById(R.id.list_sessions);
            list_sessions.setAdapter(new ActivityListAdapter());
            TextView txt_nodata = (TextView) SessionView.findViewById(R.id.txt_nodata);
            if (instance.ActList.size() == 0) {
                txt_nodata.setText("No data to display");
                txt_nodata.setVisibility(TextView.VISIBLE);
            } else {
                txt_nodata.setVisibility(TextView.GONE);
            }
            return SessionView;
        }

        public class ActivityListAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return instance.ActList.size();
            }

            @Override
            public Object getItem(int position) {
                return instance.ActList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            class ViewHolder {
                TextView ActivtySchduleName;
                TextView ActivityLocation;
                TextView ActivityDate;
                TextView ActivtiyTime;
                TextView Activtykey;
                TextView jsondate;
                TextView Activity_Presenter;

            }

            @Override
            public View getView(int position, View v, ViewGroup parent) {
                View rowView = v;
                ViewHolder holder;
                // reuse views
                if (rowView == null
                        || !(rowView.getTag() instanceof ViewHolder)) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.layout_activity_items, parent, false);

                    // configure view holder
                    holder = new ViewHolder();
                    holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
                    holder.ActivtySchduleName.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.ActivityLocation = (TextView) rowView.findViewById(R.id.myschdule_activity_Location);
                    holder.ActivityDate = (TextView) rowView.findViewById(R.id.activity_date);
                    holder.ActivtiyTime = (TextView) rowView.findViewById(R.id.activity_Time);
                    holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
                    holder.jsondate = (TextView) rowView.findViewById(R.id.activity_json_date);
                    holder.Activity_Presenter = (TextView) rowView.findViewById(R.id.myschdule_activity_presenter);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) rowView.getTag();
                }
                String strDate;
                String scName = instance.ActList.get(position).getEAC_ActivityName();
                String location = instance.ActList.get(position).getELR_Name();

                // The name is shown only when it is neither null, the literal text "null", nor
                // blank.
                if ((scName != null)
                        && (!scName.equals("null"))
                        && (!scName.trim().equals(""))) {

                    holder.ActivtySchduleName.setVisibility(View.VISIBLE);
                    holder.ActivtySchduleName.setText(scName);

                }
                if (((location != null) && (!location.equals("null")) && (!location
                        .trim().equals("")))) {
                    holder.ActivityLocation.setVisibility(View.GONE);
                    holder.ActivityLocation.setText("Location: " + location);

                }
                holder.jsondate.setText(instance.ActList.get(position).getEAC_Date());
                // The sign in the stored date decides which separator NetworkCheck uses when
                // reformatting it with the month-name pattern. The raw value also goes into a
                // hidden field.
                if (instance.ActList.get(position).getEAC_Date().contains("-")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", instance.ActList.get(position).getEAC_Date(), "MMMM dd, yyyy");
                } else {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", instance.ActList.get(position).getEAC_Date(), "MMMM dd, yyyy");
                }
                holder.ActivityDate.setText(strDate);
                if (strDate != null) {
                    holder.ActivityDate.setVisibility(View.VISIBLE);
                    holder.ActivityDate.setText(strDate);
                }

                String ActTime = instance.ActList.get(position).getEAC_StartTime() + " - " + instance.ActList.get(position).getEAC_EndTime();
                if ((ActTime != null) && (!ActTime.equals("null"))
                        && (!ActTime.trim().equals(""))) {
                    holder.ActivtiyTime.setVisibility(View.VISIBLE);
                    holder.ActivtiyTime.setText(ActTime);

                }
                // The activity key goes into a hidden TextView. The click handler reads it from
                // the clicked row, so the key travels with the row even after recycling.
                holder.Activtykey.setText(instance.ActList.get(position).getEAC_EventActivityKEY());
                if (NetworkCheck.nullCheck(instance.ActList.get(position).getEPR_FirstName())) {
                    holder.Activity_Presenter.setVisibility(View.VISIBLE);
                    holder.Activity_Presenter.setText(instance.ActList.get(position).getEPR_FirstName());

                }


                rowView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        TextView ActivityKeyTexview = (TextView) v
                                .findViewById(R.id.Activity_Key);
                        String Activity_Id = ActivityKeyTexview.getText()
                                .toString();

                        Fragment fragment = new ActivityInfo();
                        Bundle extras = new Bundle();
                        extras.putString("ActivityKey", Activity_Id);
                        fragment.setArguments(extras);
                        // The detail screen is pushed through the activity's static reference
                        // instead of this fragment's host.
                        MainFragmentsContainerActivity.mActivity.pushFragments(
                                fragment, true, true, false);
                    }
                });

                return rowView;
            }
        }

    }

    /**
     * Shows the parent's ExhibitorList, reusing the session list layout and its list_sessions and
     * txt_nodata ids. The list is sorted again here before the adapter is created.
     */
    public static class ExhibitorListFragment extends Fragment {
        ScannedProfileListFragment instance;

        public ExhibitorListFragment() {
        }

        public ExhibitorListFragment(ScannedProfileListFragment scannedProfileListFragment) {
            instance = scannedProfileListFragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (instance == null) {
                instance = (ScannedProfileListFragment) getParentFragment();
            }
            View ExhitorView = inflater.inflate(R.layout.scanned_session_list, container, false);
            if (instance.scannedProfileListFragmentView != null)
                instance.scannedProfileListFragmentView.setVisibility(View.GONE);
            ListView list_exhibitor = (ListView) ExhitorView.findViewById(R.id.list_sessions);
            TextView txt_nodata = (TextView) ExhitorView.findViewById(R.id.txt_nodata);
            Collections.sort(instance.ExhibitorList);
            list_exhibitor.setAdapter(new ExhibitorAdapter(instance.ExhibitorList));
            if (instance.ExhibitorList.size() == 0) {
                txt_nodata.setText("No data to display");
                txt_nodata.setVisibility(TextView.VISIBLE);
            } else {
                txt_nodata.setVisibility(TextView.GONE);
            }

            return ExhitorView;
        }

        /**
         * Keeps the list reference it is given, so it shows the parent's ExhibitorList directly.
         */
        class ExhibitorAdapter extends BaseAdapter {

            ArrayList<Exhibitors> ExhibitorList = null;

            public ExhibitorAdapter(ArrayList<Exhibitors> ExhibitorList) {
                this.ExhibitorList = ExhibitorList;
            }

            @Override
            public int getCount() {

                return ExhibitorList.size();
            }

            @Override
            public Object getItem(int position) {

                return ExhibitorList.get(position);
            }

            @Override
            public long getItemId(int position) {

                return position;
            }

            class ViewHolder {
                TextView ExhibitorName;

                TextView Booth;
                ImageView ExhibitorImage;
                ImageView add_contacts;
                TextView ExhibitorKey;

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = convertView;
                ViewHolder holder;
                // reuse views
                if (view == null) {
                    // configure view holder
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(
                            R.layout.me_bookmark_exhibitor_listitem, parent, false);
                    holder = new ViewHolder();
                    holder.ExhibitorName = (TextView) view
                            .findViewById(R.id.Exhibiter_name);
                    holder.ExhibitorName.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.Booth = (TextView) view
                            .findViewById(R.id.Booth);
                    holder.ExhibitorImage = (ImageView) view.findViewById(R.id.exhibiter_image);

                    holder.ExhibitorKey = (TextView) view
                            .findViewById(R.id.ExhibiterKeyTextView);
                    holder.add_contacts = (ImageView) view.findViewById(R.id.addContacts);
                    // The add-to-contacts icon in the shared row layout is hidden for scanned
                    // exhibitors.
                    holder.add_contacts.setVisibility(View.GONE);

                    view.setTag(holder);
                } else {

                    holder = (ViewHolder) view.getTag();
                }

                holder.ExhibitorName.setText(ExhibitorList.get(position).getEEX_DisplayName());
                // The booth line is made visible only when the booth ID passes
                // NetworkCheck.nullCheck.
                if (NetworkCheck.nullCheck(ExhibitorList.get(position).getBoothId())) {
                    holder.Booth.setVisibility(View.VISIBLE);
                    holder.Booth.setText(ExhibitorList.get(position).getBoothId());
                }
                // The hidden key field holds the exhibitor key that onCreateView stored in the
                // type-key field. The click handler reads it back from the row to open
                // ExhibitorInfo.
                holder.ExhibitorKey.setText(ExhibitorList.get(position)
                        .getEET_ExhibitorTypeKEY());


                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        TextView ExhibitorsKeyTexview = (TextView) v
                                .findViewById(R.id.ExhibiterKeyTextView);
                        String Exhibitor_Key = ExhibitorsKeyTexview.getText()
                                .toString();

                        Fragment fragment = new ExhibitorInfo();

                        Bundle extras = new Bundle();
                        extras.putString("ExhibitorKey", Exhibitor_Key);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(
                                fragment, true, true, false);
                    }
                });

                return view;
            }
        }
    }

    /**
     * Gives every tab an empty View as its content, because the visible list for each tab is a
     * child fragment the listener places in R.id.realtabcontent.
     */
    public class DummyTabContent implements TabHost.TabContentFactory {

        private Context mContext;

        public DummyTabContent(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            return new View(mContext);
        }

    }

}
