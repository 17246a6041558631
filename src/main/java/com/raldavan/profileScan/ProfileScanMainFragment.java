/*
 * Switches one screen between three panes, each a FrameLayout that gets a newly created child
 * fragment (ScannedProfileListFragment, ScanQRcodeFragment or DisplayMyQRcodeFragment) when its
 * button is tapped, while the other two panes are hidden. onCreateView inflates and wires the
 * layout once, caches it, applies theme colors, loads tab labels from scan.json in the event's
 * folder and opens the first pane. Each switch also marks its tab by showing one of
 * select1..select3 and coloring its label with the theme header color, the other two gray. The
 * scanner pane needs the camera permission, so it may open later from the permission callback. The
 * ScanQRcodeFragment.loadListPageListener methods let other code switch panes or force the view to
 * be rebuilt.
 */
package com.raldavan.profileScan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.ScanSetting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import utils.MenuNameValueSingleton;
import utils.Theme;

/**
 * MainFragmentsContainerActivity.ScanFragment is set to this instance on each onCreateView call,
 * so the activity holds a static reference to the latest one.
 */
public class ProfileScanMainFragment extends BaseFragment implements ScanQRcodeFragment.loadListPageListener {
    /**
     * Cached root view. While it is non-null, onCreateView returns it and skips all setup, so the
     * views, fm and thm keep the values from the first inflation. reloadScanMainLayout clears it.
     */
    View profileScanMainFragmentView;
    FrameLayout rlFragmentContainerForScan1;
    FrameLayout rlFragmentContainerForScan2;
    FrameLayout rlFragmentContainerForScan3;
    TextView select1;
    TextView select2;
    TextView select3;
    /**
     * Read from the application on inflation. It names the subfolder of the app files directory
     * that holds scan.json, and it selects the Theme and the menu names.
     */
    String EventKey = null;
    ApplicationResource AppRes = null;
    /**
     * Assigned only in onCreateView when the layout is inflated. Every pane switch uses it, so
     * onCreateView must have inflated the view before any switch runs.
     */
    FragmentManager fm = null;
    /**
     * Each switch begins a new transaction here and commits it at once, so no transaction stays
     * open between calls.
     */
    FragmentTransaction ft = null;
    Theme thm = null;
    TextView txt_display_scan_data_lable;
    TextView txt_scan_qr_code_lable;
    TextView txt_display_my_qr_lable;
    /**
     * Pane that onListLoad() reopens: 0 list, 1 scanner, 2 my QR code. The list and my-QR buttons
     * set 0 and 2. The scan button leaves it unchanged, so after scanning, onListLoad() returns to
     * whichever of those two was chosen last, or to 0 at start.
     */
    int TabPosition = 0;

    /**
     * Receives the answer to the camera request made in loadScanQR. On grant it opens the scanner
     * pane exactly as loadScanQR does. On denial it only passes the call to the superclass, and
     * the current pane stays. An empty grantResults, as when the request is interrupted, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // REQUEST_CAMERA_PERMISSION is the request code passed to requestPermissions in loadScanQR;
        // any other code is ignored here.
        switch (requestCode) {
            case MainFragmentsContainerActivity.REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0) {


                    if (grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                        ft = fm.beginTransaction();
                        Fragment fragOne = new ScanQRcodeFragment();
                        ft.replace(R.id.rlFragmentContainerForScan2, fragOne);
                        // Unlike commit, commitAllowingStateLoss does not throw when the host
                        // state has already been saved. In that case the pane change can be lost
                        // on restore.
                        ft.commitAllowingStateLoss();
                        rlFragmentContainerForScan1.setVisibility(View.GONE);
                        rlFragmentContainerForScan2.setVisibility(View.VISIBLE);
                        rlFragmentContainerForScan3.setVisibility(View.GONE);
                        select1.setVisibility(View.INVISIBLE);
                        select2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.INVISIBLE);
                        txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
                        txt_scan_qr_code_lable.setTextColor(thm.getHeaderBackColor());
                        txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
                    } else {
                        // Permission Denied
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
                break;

        }
    }

    /**
     * Reopens the pane recorded in TabPosition. Values other than 0, 1 and 2 do nothing.
     */
    @Override
    public void onListLoad() {
        switch (TabPosition) {
            case 0:
                loadListFragment(rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3,
                        select1, select2, select3, txt_display_scan_data_lable, txt_scan_qr_code_lable,
                        txt_display_my_qr_lable);
                break;
            case 1:
                loadScanQR();
                break;
            case 2:
                loadMyQR();
                break;
        }

    }

    /**
     * Uses the same numbering as TabPosition, but pos is not stored in TabPosition. Other values
     * are ignored.
     */
    @Override
    public void onListLoad(int pos) {
        switch (pos) {
            case 0:
                loadListFragment(rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3,
                        select1, select2, select3, txt_display_scan_data_lable, txt_scan_qr_code_lable,
                        txt_display_my_qr_lable);
                break;
            case 1:
                loadScanQR();
                break;
            case 2:
                loadMyQR();
                break;
        }

    }

    /**
     * Drops the cached view so that the next onCreateView inflates the layout again and rereads
     * the event key, theme and scan.json. The view on screen is untouched until then.
     */
    @Override
    public void reloadScanMainLayout() {

        profileScanMainFragmentView = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs before the cache check, so it happens on every call, including when the old
        // view is reused.
        MainFragmentsContainerActivity.ScanFragment = ProfileScanMainFragment.this;


        // The header is set up to three times in this method. The call near the end, using
        // MenuNameValueSingleton, runs last and is the one that stays.
        mainFragmentActivity.setHeaderLabel(((ApplicationClass) getActivity().getApplication()).getMenuName());


        if (profileScanMainFragmentView == null) {
            Log.i("The View is ", "null");
            profileScanMainFragmentView = inflater.inflate(R.layout.profile_scan_main_fragment_view, container, false);
            AppRes = ApplicationResource.getInstance(getActivity());
            EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            thm = Theme.getInstance(getActivity(), EventKey);
            try {
                // getArguments() is null when the fragment was created without arguments. The
                // resulting exception, like any other here, is swallowed, and the header keeps the
                // label set above.
                MainFragmentsContainerActivity.mActivity.setHeaderLabel(getArguments().getString("MenuName"));
            } catch (Exception e) {

            }


            RelativeLayout btn_display_my_qr = (RelativeLayout) profileScanMainFragmentView.findViewById(R.id.btn_display_my_qr);
            RelativeLayout btn_display_scan_data = (RelativeLayout) profileScanMainFragmentView.findViewById(R.id.btn_display_scan_data);
            RelativeLayout btn_scan_qr_code = (RelativeLayout) profileScanMainFragmentView.findViewById(R.id.btn_scan_qr_code);
            rlFragmentContainerForScan1 = (FrameLayout) profileScanMainFragmentView.findViewById(R.id.rlFragmentContainerForScan1);
            rlFragmentContainerForScan2 = (FrameLayout) profileScanMainFragmentView.findViewById(R.id.rlFragmentContainerForScan2);
            rlFragmentContainerForScan3 = (FrameLayout) profileScanMainFragmentView.findViewById(R.id.rlFragmentContainerForScan3);

            rlFragmentContainerForScan1.setBackgroundColor(thm.getPageBackColor());
            rlFragmentContainerForScan2.setBackgroundColor(thm.getPageBackColor());
            rlFragmentContainerForScan3.setBackgroundColor(thm.getPageBackColor());

            select1 = (TextView) profileScanMainFragmentView.findViewById(R.id.select1);
            select1.setBackgroundColor(thm.getHeaderBackColor());
            select2 = (TextView) profileScanMainFragmentView.findViewById(R.id.select2);
            select2.setBackgroundColor(thm.getHeaderBackColor());
            select3 = (TextView) profileScanMainFragmentView.findViewById(R.id.select3);
            select3.setBackgroundColor(thm.getHeaderBackColor());


            txt_display_scan_data_lable = (TextView) profileScanMainFragmentView.findViewById(R.id.txt_display_scan_data_lable);
            txt_scan_qr_code_lable = (TextView) profileScanMainFragmentView.findViewById(R.id.txt_scan_qr_code_lable);
            txt_display_my_qr_lable = (TextView) profileScanMainFragmentView.findViewById(R.id.txt_display_my_qr_lable);

            // The starting state marks the list tab, matching what loadListFragment sets.
            txt_display_scan_data_lable.setTextColor(thm.getHeaderBackColor());
            txt_scan_qr_code_lable.setTextColor(Color.parseColor("#c0c0c0"));
            txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));

            // For example, with EventKey "E1" this reads <filesDir>/E1/scan.json.
            String lit_filepath = getActivity().getFilesDir().toString() + "/" + EventKey;
            File f = new File(lit_filepath, "scan.json");

            ScanSetting scan = null;

            Gson gson = new GsonBuilder().create();

            // A missing file only prints a stack trace. scan stays null and the three labels keep
            // the texts from the layout.
            try {
                scan = gson.fromJson(new FileReader(f), ScanSetting.class);

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            }

            // Both checks are needed: fromJson can return null, for example for an empty file, and
            // the parsed object may lack its nested setting.
            if (scan != null && scan.getScanSetting() != null) {

                txt_display_scan_data_lable.setText(scan.getScanSetting().getListLabel());
                txt_scan_qr_code_lable.setText(scan.getScanSetting().getScanLabel());
                txt_display_my_qr_lable.setText(scan.getScanSetting().getMyQRCodeLabel());
            }


            fm = getFragmentManager();
            ft = fm.beginTransaction();
            // Opens the list pane directly instead of calling loadListFragment. The result is the
            // same, because the label colors were already set above.
            Fragment frag = new ScannedProfileListFragment();
            ft.replace(R.id.rlFragmentContainerForScan1, frag);
            ft.commit();
            // Hidden panes are GONE and take no space. Unselected indicators are INVISIBLE, so the
            // tab bar keeps its layout.
            rlFragmentContainerForScan1.setVisibility(View.VISIBLE);
            rlFragmentContainerForScan2.setVisibility(View.GONE);
            rlFragmentContainerForScan3.setVisibility(View.GONE);
            select1.setVisibility(View.VISIBLE);
            select2.setVisibility(View.INVISIBLE);
            select3.setVisibility(View.INVISIBLE);


            btn_display_my_qr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TabPosition = 2;
                    loadMyQR();

                }
            });

            btn_display_scan_data.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TabPosition = 0;
                    loadListFragment(rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3,
                            select1, select2, select3,
                            txt_display_scan_data_lable, txt_scan_qr_code_lable, txt_display_my_qr_lable);
                }
            });


            // This button does not change TabPosition. Scanning is the only pane switch that is
            // not recorded.
            btn_scan_qr_code.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadScanQR();

                }
            });

        } else
            Log.i("The View is ", "not null");

        // Runs on every call, cached view or not, so the header is refreshed even when the old
        // view is returned.
        MenuNameValueSingleton menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(menuobject.getMenuName("Scan","Scan"));


        return profileScanMainFragmentView;
    }

    /**
     * Opens the scanner pane only when the camera permission is granted. From API 23 (M) the
     * permission is checked at run time. If it is missing, the pane is not switched here: the
     * permission is requested, and onRequestPermissionsResult finishes the switch on grant. Below
     * M, permissions are granted at install time, so the switch happens at once.
     */
    private void loadScanQR() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                ft = fm.beginTransaction();
                Fragment fragOne = new ScanQRcodeFragment();
                ft.replace(R.id.rlFragmentContainerForScan2, fragOne);
                ft.commitAllowingStateLoss();
                rlFragmentContainerForScan1.setVisibility(View.GONE);
                rlFragmentContainerForScan2.setVisibility(View.VISIBLE);
                rlFragmentContainerForScan3.setVisibility(View.GONE);
                select1.setVisibility(View.INVISIBLE);
                select2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.INVISIBLE);
                txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
                txt_scan_qr_code_lable.setTextColor(thm.getHeaderBackColor());
                txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
            } else
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MainFragmentsContainerActivity.REQUEST_CAMERA_PERMISSION);
        } else {
            ft = fm.beginTransaction();
            Fragment fragOne = new ScanQRcodeFragment();
            ft.replace(R.id.rlFragmentContainerForScan2, fragOne);
            ft.commitAllowingStateLoss();
            rlFragmentContainerForScan1.setVisibility(View.GONE);
            rlFragmentContainerForScan2.setVisibility(View.VISIBLE);
            rlFragmentContainerForScan3.setVisibility(View.GONE);
            select1.setVisibility(View.INVISIBLE);
            select2.setVisibility(View.VISIBLE);
            select3.setVisibility(View.INVISIBLE);
            txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
            txt_scan_qr_code_lable.setTextColor(thm.getHeaderBackColor());
            txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
        }
    }


    /**
     * Creates a new DisplayMyQRcodeFragment each time and replaces whatever the third pane held.
     * The hidden panes keep their fragments. It uses commit, which throws if called after the host
     * state was saved. TabPosition is set by the caller, not here.
     */
    private void loadMyQR() {
        ft = fm.beginTransaction();
        Fragment frag = new DisplayMyQRcodeFragment();
        ft.replace(R.id.rlFragmentContainerForScan3, frag);
        ft.commit();
        rlFragmentContainerForScan1.setVisibility(View.GONE);
        rlFragmentContainerForScan2.setVisibility(View.GONE);
        rlFragmentContainerForScan3.setVisibility(View.VISIBLE);
        select1.setVisibility(View.INVISIBLE);
        select2.setVisibility(View.INVISIBLE);
        select3.setVisibility(View.VISIBLE);

        txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
        txt_scan_qr_code_lable.setTextColor(Color.parseColor("#c0c0c0"));
        txt_display_my_qr_lable.setTextColor(thm.getHeaderBackColor());


    }

    /**
     * The parameters shadow the fields with the same names, and every caller here passes those
     * fields, so this method acts on this fragment's own views. It still reads fm and thm from
     * fields, so the view must already be inflated. It does not set TabPosition.
     */
    public void loadListFragment(FrameLayout rlFragmentContainerForScan1, FrameLayout rlFragmentContainerForScan2, FrameLayout rlFragmentContainerForScan3, TextView select1, TextView select2, TextView select3,
                                 TextView txt_display_scan_data_lable, TextView txt_scan_qr_code_lable, TextView txt_display_my_qr_lable) {
        ft = fm.beginTransaction();
        Fragment frag = new ScannedProfileListFragment();
        ft.replace(R.id.rlFragmentContainerForScan1, frag);
        ft.commit();
        rlFragmentContainerForScan1.setVisibility(View.VISIBLE);
        rlFragmentContainerForScan2.setVisibility(View.GONE);
        rlFragmentContainerForScan3.setVisibility(View.GONE);
        select1.setVisibility(View.VISIBLE);
        select2.setVisibility(View.INVISIBLE);
        select3.setVisibility(View.INVISIBLE);
        txt_display_scan_data_lable.setTextColor(thm.getHeaderBackColor());
        txt_scan_qr_code_lable.setTextColor(Color.parseColor("#c0c0c0"));
        txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
    }
}
