package com.raldavan.raldavan2018;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldavan.fragments.MyProfileSettngsNew;
import com.raldavan.memodule.MyProfileActivity;

import utils.MessageCenterSettingClass;
import utils.Theme;

/**
 * The "MyProfile" menu screen: the signed-in member's profile for the current event (shown and
 * edited by MyProfileActivity, embedded here) with a Settings button that opens
 * MyProfileSettngsNew, where chat (when the message center shows on the profile) and the event's
 * notifications are switched on or off. The header shows the menu name given in "Name".
 */
public class MeModuleMyProfileNew extends BaseFragment {

    private static final String PROFILE_ID = "myprofile";

    private LocalActivityManager localActivityManager = null;
    private FrameLayout profileContainer = null;
    private String ekey = null;
    private String menuName = "My Profile";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        if (getArguments() != null && getArguments().getString("Name") != null) {
            menuName = getArguments().getString("Name");
        }
        mainFragmentActivity.setHeaderLabel(menuName);
        Theme thm = Theme.getInstance(getActivity(), ekey);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(thm.getPageBackColor());

        Button settings = new Button(getActivity());
        settings.setText("Settings");
        settings.setTextColor(thm.getHeaderForeColor());
        settings.setBackgroundColor(thm.getHeaderBackColor());
        LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settingsParams.gravity = Gravity.END;
        root.addView(settings, settingsParams);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        profileContainer = new FrameLayout(getActivity());
        root.addView(profileContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // MyProfileActivity is an activity of its own; a LocalActivityManager that has been
        // through dispatchCreate runs it inside this fragment.
        localActivityManager = new LocalActivityManager(getActivity(), true);
        localActivityManager.dispatchCreate(savedInstanceState);
        Intent intent = new Intent(getActivity(), MyProfileActivity.class);
        intent.putExtra("ekey", ekey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Window window = localActivityManager.startActivity(PROFILE_ID, intent);
        if (window != null) {
            View decor = window.getDecorView();
            if (decor.getParent() instanceof ViewGroup) {
                ((ViewGroup) decor.getParent()).removeView(decor);
            }
            profileContainer.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    /** Pushes the chat and notification switches; chat shows when the message center is on the profile. */
    void openSettings() {
        MessageCenterSettingClass messageSetting = MessageCenterSettingClass.getMessageSetting(getActivity(), ekey);
        MyProfileSettngsNew fragment = new MyProfileSettngsNew();
        Bundle extras = new Bundle();
        extras.putString("MenuName", menuName + " Settings");
        extras.putBoolean("displayChat", messageSetting != null && messageSetting.isDisplayOnProfile());
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainFragmentActivity.setHeaderLabel(menuName);
        if (localActivityManager != null)
            localActivityManager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (localActivityManager != null)
            localActivityManager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localActivityManager != null)
            localActivityManager.dispatchDestroy(getActivity().isFinishing());
    }
}
