package com.raldavan.raldavan2018;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import java.io.ByteArrayOutputStream;

import utils.CropDialog;
import utils.FileUtils;
import utils.MessageCenterSettingClass;
import utils.Theme;
import utils.imageDecoderListener;

/**
 * The "MyProfile" menu screen: the signed-in member's profile for the current event (shown and
 * edited by MyProfileActivity, embedded here) with a Settings button that opens
 * MyProfileSettngsNew, where chat (when the message center shows on the profile) and the event's
 * notifications are switched on or off. The header shows the menu name given in "Name".
 */
public class MeModuleMyProfileNew extends BaseFragment {

    /**
     * The embedded profile is always kept under this one id in localActivityManager, so each
     * restart targets the same entry and never adds a second one.
     */
    private static final String PROFILE_ID = "myprofile";

    private LocalActivityManager localActivityManager = null;
    private FrameLayout profileContainer = null;
    private String ekey = null;
    private String menuName = "My Profile";
    /**
     * Null until a crop succeeds; after that every restart passes the last cropped picture to the
     * profile again.
     */
    private byte[] imag = null;
    private String path = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // Without a "Name" argument the header and the settings title use "My Profile".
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
        // A height of 0 with weight 1 lets the profile fill all the space left under the Settings
        // button.
        root.addView(profileContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // MyProfileActivity is an activity of its own; a LocalActivityManager that has been
        // through dispatchCreate runs it inside this fragment.
        localActivityManager = new LocalActivityManager(getActivity(), true);
        // The manager refuses new activities until its group has been created, so startProfile
        // must come after this.
        localActivityManager.dispatchCreate(savedInstanceState);
        startProfile();
        return root;
    }

    /** Starts MyProfileActivity in the container, or starts it again (it reloads the profile, with a new picture in imag and path). */
    private void startProfile() {
        Intent intent = new Intent(getActivity(), MyProfileActivity.class);
        intent.putExtra("ekey", ekey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("imag", imag);
        intent.putExtra("path", path);
        Window window = localActivityManager.startActivity(PROFILE_ID, intent);
        // A view can have only one parent. The old decor is cleared here and detached below,
        // otherwise addView would throw.
        profileContainer.removeAllViews();
        // With no window the container stays empty.
        if (window != null) {
            View decor = window.getDecorView();
            if (decor.getParent() instanceof ViewGroup) {
                ((ViewGroup) decor.getParent()).removeView(decor);
            }
            profileContainer.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The profile starts the camera (1111), the picker (2222) and the profile editor (3333) from
     * the container, which hands their results to this screen: a picture goes through the cropper,
     * an edit shows the profile again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker changes nothing. An edit (3333) reloads the profile
        // whatever its result code.
        if ((requestCode == 1111 || requestCode == 2222) && resultCode == Activity.RESULT_OK) {
            Uri imageUri = FileUtils.getPickImageResultUri(data);
            // Without a usable URI no cropper opens and the old picture stays.
            if (imageUri != null) {
                new CropDialog(getActivity(), imageUri, imageCroper).showCropper();
            }
        } else if (requestCode == 3333) {
            startProfile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The cropped picture, as a file (path) and as PNG bytes (imag), restarts the profile, which shows and uploads it. */
    private final imageDecoderListener imageCroper = new imageDecoderListener() {
        @Override
        public void makeByteArrayFromCropUri(Uri outputUri) {
            path = FileUtils.getPath(getActivity(), outputUri);
            // When the cropped file has no path, the profile is not restarted.
            if (path != null) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // PNG is lossless, so compress ignores the quality of 90.
                BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.PNG, 90, bao);
                imag = bao.toByteArray();
                startProfile();
            }
        }
    };

    /** Pushes the chat and notification switches; chat shows when the message center is on the profile. */
    void openSettings() {
        MessageCenterSettingClass messageSetting = MessageCenterSettingClass.getMessageSetting(getActivity(), ekey);
        MyProfileSettngsNew fragment = new MyProfileSettngsNew();
        Bundle extras = new Bundle();
        // For example "My Profile" becomes "My Profile Settings".
        extras.putString("MenuName", menuName + " Settings");
        // Chat stays hidden when the event has no message center setting.
        extras.putBoolean("displayChat", messageSetting != null && messageSetting.isDisplayOnProfile());
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is shared with other screens, so it is set again each time this one comes
        // back.
        mainFragmentActivity.setHeaderLabel(menuName);
        // The manager exists only once onCreateView has run. The embedded activity follows this
        // fragment's resume, pause and destroy.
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
