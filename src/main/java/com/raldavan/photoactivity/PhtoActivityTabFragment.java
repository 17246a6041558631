/*
 * Builds a three-tab photo-sharing screen (Feeds, Post, Me) whose tab content fragments are
 * swapped into frames through this fragment's child FragmentManager. Static fields hold the state
 * that the nested fragments share: the tab host, theme, event key, the feed list with its date
 * headers, the bytes of a pending post and the running feed loader. doBack resets that state when
 * the screen is left. Feed and profile pages load ten photos at a time from Parse on a background
 * task, count comments and likes for each photo, and group the photos under date header strings in
 * one mixed list for MyRecyclerViewAdapter. The Post tab creates or edits a Photo plus an upload
 * Activities record, the comment screen handles comments, likes, deletes and abuse reports, and
 * SaveImageTask writes chosen images to the shared Pictures folder.
 */
package com.raldavan.photoactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.photogallery.ImageGallery;
import com.raldavan.photoshare.AbuseReport;
import com.raldavan.photoshare.Activities;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.ImageParse;
import com.raldavan.photoshare.Photo;
import com.parse.CountCallback;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQuery.CachePolicy;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.popup.dialog.ActionItem;
import com.popup.dialog.PhotoSharingQuickAction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

import utils.CropDialog;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;
import utils.imageDecoderListener;

/**
 * Implements OnTabChangeListener so that every tab switch passes through onTabChanged, and
 * OnBackPressedListener so the container activity can hand back presses to doBack. Most fields are
 * static so that the static nested fragment classes can reach them without a reference to this
 * instance. They keep their values between instances until doBack clears them.
 */
public class PhtoActivityTabFragment extends Fragment implements TabHost.OnTabChangeListener, MainFragmentsContainerActivity.OnBackPressedListener {
    /**
     * The TabHost built in onCreateView. Its current tab index (0 Feeds, 1 Post, 2 Me) is read by
     * the nested fragments to choose which frame id to replace.
     */
    static TabHost tabs = null;
    static Theme thm = null;
    /**
     * Adapter position of the photo that was last opened from a list. It is written on item clicks
     * and reset to 0 by doBack.
     */
    static int clickedposition = 0;
    /**
     * When true, the next Loadertask starts from an empty list and installs a new adapter. A
     * successful post or a photo delete sets it, and Loadertask.onPostExecute clears it.
     */
    static boolean isRefreshed = false;
    /**
     * The child FragmentManager of this fragment. Every nested screen (feed, comments, profile,
     * edit) is committed through it, so its back stack is the one that doBack counts and pops.
     */
    static FragmentManager fm = null;
    /**
     * String lookup used for the no-network messages. It is set in onCreateView and nulled by
     * doBack.
     */
    static ApplicationResource AppRes;
    /**
     * Index of the tab whose content was last placed. It is updated by doTabChanged and by the
     * post flow, and onTabChanged checks it for 1 to decide whether a draft post has to be
     * confirmed before the tab is left.
     */
    public static int mCurrentTab = 0;
    /**
     * Upload-date labels seen so far across all loaded pages, kept in the order they were first
     * added. Loadertask walks it to group each new page by date.
     */
    static Set<String> SetOf_Date = new LinkedHashSet<>();
    /**
     * The feed's display list: String date headers interleaved with ImageParse photos. The adapter
     * and the like handlers index it by adapter position, so both must see the same list object.
     */
    static ArrayList<Object> list = new ArrayList<>();
    /**
     * Every ImageParse loaded into the feed so far. Its size is the skip offset for the next page
     * query.
     */
    static ArrayList<ImageParse> ImageList = new ArrayList<>();
    /**
     * The feed loader. The scroll and refresh paths replace it only once its status is FINISHED,
     * so a load that is still running is never doubled.
     */
    static FeedsFragments.Loadertask loadTask = null;
    /**
     * The feed adapter. PhotoUploadFragment and FeedsFragments both assign it, and the like
     * handlers notify whichever adapter was assigned last.
     */
    static MyRecyclerViewAdapter mAdapter = null;
    /**
     * The RecyclerView whose adapter Loadertask swaps after a refresh. Whichever fragment created
     * its view last owns it.
     */
    static RecyclerView recyclerView = null;
    /**
     * Click listener handed to every feed adapter. onPostExecute reuses it when it rebuilds the
     * adapter.
     */
    static OnItemClickListener onItemListener = null;
    /**
     * Progress bar that Loadertask shows while a page loads without a swipe refresh.
     */
    static ProgressBar pb = null;
    /**
     * The swipe layout of the feed. Loadertask checks its refreshing state to decide between a
     * reset and an append.
     */
    static SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Text box of the Post tab. onTabChanged reads it to detect a draft, so it must already be
     * bound whenever mCurrentTab is 1.
     */
    static EditText txtCommentBox;
    /**
     * PNG bytes of the full picture chosen for a post. Together with thumbnailArray it marks
     * whether a picture is attached, and null means there is none.
     */
    static byte[] imag = null;
    /**
     * PNG bytes of the picture scaled to fit within 200 by 200 pixels. It is saved as the Photo's
     * thumbnail file.
     */
    static byte[] thumbnailArray = null;
    /**
     * Preview of the picked picture in the Post tab. The crop callback and the post callbacks both
     * write to it.
     */
    static ImageView uploaded_image_view = null;
    /**
     * Container of the preview. It is shown when a picture is attached and hidden when the picture
     * is removed.
     */
    static RelativeLayout llPostImageLayout = null;
    /**
     * Key of the current event, read from ApplicationClass in onCreateView. Every query filters on
     * it and every saved object is stamped with it.
     */
    static String Eventkey;
    /**
     * Request code for the camera intent. The same value is checked in onActivityResult.
     */
    static final int CAMERA_PIC_REQUEST = 2;
    /**
     * Set when a scroll reaches the end of the feed and cleared when the page arrives, so further
     * scroll events cannot start another load.
     */
    private static boolean isLoading;
    /**
     * Read from the "from_my_profile" argument. It decides whether the screen opens on the Me tab
     * or the Feeds tab.
     */
    boolean isFromMyProfile = false;
    /**
     * Root view inflated from layout_tab_frame, which holds the TabHost.
     */
    View tabview = null;
    /**
     * The Cancel button of the discard dialog moves the tab back to Post, and that move fires
     * onTabChanged again. This counter lets that echo pass without a second dialog.
     */
    int skipTabChangeCount = 0;

    /**
     * Request code for the file chooser. onActivityResult routes it to the crop step.
     */
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Images waiting to be saved while a storage permission request is pending. The permission
     * callbacks with code 1 pass them to showAlertDialog.
     */
    static ArrayList<ImageGallery> pendingSaveImageList = null;


    /**
     * An empty public constructor is needed so the framework can create the fragment. Arguments
     * come from the caller's Bundle.
     */
    public PhtoActivityTabFragment() {
        // Required empty public constructor
    }

    /**
     * Registers this fragment with the container activity so that back presses are routed to
     * doBack while the screen is shown.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainFragmentsContainerActivity) getActivity()).setOnBackPressedListener(PhtoActivityTabFragment.this);

    }

    /**
     * Back handling in two levels. If the child back stack holds at most one entry, that entry is
     * the current tab's root content, so the whole screen is closed: tabs and lists are cleared,
     * the loader is cancelled, the static views are released, the back listener is removed and the
     * container pops its fragments. Otherwise only the top inner screen, for example comments
     * opened from the feed, is popped.
     */
    @Override
    public void doBack() {
        // Each Tab fragment pushes its content with addToBackStack, so a single entry means the
        // user is on a tab's root screen.
        if (fm.getBackStackEntryCount() <= 1) {
            tabs.clearAllTabs();
            SetOf_Date.clear();
            isRefreshed = false;
            list.clear();
            ImageList.clear();
            // The loader is cancelled before it is dropped, so that a page arriving late cannot
            // write into the lists that were just cleared.
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }
            // The static view references are set to null so they do not keep the closed layout in
            // memory, and so a new instance binds fresh views.
            txtCommentBox = null;
            imag = null;
            thumbnailArray = null;
            uploaded_image_view = null;
            llPostImageLayout = null;
            onItemListener = null;
            recyclerView = null;
            AppRes = null;
            clickedposition = 0;
            mCurrentTab = 0;
            ((MainFragmentsContainerActivity) getActivity()).setOnBackPressedListener(null);
            // Runs after the listener is removed, so the pop does not call back into this
            // fragment.
            MainFragmentsContainerActivity.mActivity.popFragments();
        } else {
            // Removes only the top inner screen. The tab itself and its feed state stay as they
            // are.
            fm.popBackStack();
        }
    }

    /**
     * The caller must attach a Bundle with "MenuName" and, optionally, "from_my_profile", because
     * onCreateView reads getArguments() without a null check.
     */
    public static PhtoActivityTabFragment newInstance() {
        return new PhtoActivityTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are not read here. onCreateView reads them.
        if (getArguments() != null) {

        }
    }

    /**
     * Builds the tab frame. It sets the header label from the arguments, loads the theme for the
     * current event, takes the child FragmentManager and adds the three tabs. The listener and the
     * first content are wired later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The event key is read before anything else because the theme lookup below and every
        // later query depend on it.
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();

        // Inflated without a parent, so the layout params of the root are not taken from a
        // container.
        tabview = inflater.inflate(R.layout.layout_tab_frame, null);
        // Software layer type for the whole frame.
        tabview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        // Used later for the no-network text in the comment screen.
        AppRes = ApplicationResource.getInstance(getActivity());
        // Sets the container's header text from the "MenuName" argument.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getArguments().getString("MenuName"));
        // Defaults to false, in which case the screen opens on Feeds.
        isFromMyProfile = getArguments().getBoolean("from_my_profile", false);
        // Theme is fetched per event key and supplies every colour and background used below and
        // in the nested fragments.
        thm = Theme.getInstance(getActivity(), Eventkey);
        LinearLayout ll_parent = (LinearLayout) tabview.findViewById(R.id.ll_parent);
        ll_parent.setBackgroundColor(thm.getPageBackColor());

        // Must be looked up before setupTabs, which adds the tabs to it.
        tabs = (TabHost) tabview.findViewById(R.id.tabs);

        // Every nested transaction uses this child manager, so the inner screens live inside this
        // fragment's view.
        fm = getChildFragmentManager();
        // Adds the three tabs. No listener is attached yet, so adding them places no content.
        setupTabs();

        return tabview;
    }

    /**
     * TabHost.setup() is required before addTab when the host is found by id rather than provided
     * by a TabActivity. The tags Feeds, Post and Me must match the switch in doTabChanged, and
     * tab1 to tab3 are the frames that updateTab fills.
     */
    private void setupTabs() {
        tabs.setup();
        // Tab index 0, whose content frame is tab1.
        tabs.addTab(newTab("Feeds", "Feeds", R.id.tab1, getResources().getDrawable(R.drawable.ps_galleryup)));
        // Tab index 1, the post composer, whose content frame is tab2.
        tabs.addTab(newTab("Post", "Post", R.id.tab2, getResources().getDrawable(R.drawable.ps_post_tab)));
        // Tab index 2, the profile, whose content frame is tab3.
        tabs.addTab(newTab("Me", "Me", R.id.tab3, getResources().getDrawable(R.drawable.ps_meup)));
    }

    /**
     * Builds a custom indicator view with a label, an icon and a selector strip. The strip starts
     * invisible, and setUpTabSelector shows it for the selected tab. If a view lookup fails, the
     * error is only logged and the indicator is still returned.
     */
    private View makeTabIndicator(String text, Drawable img) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.me_module_tab_items, null);

        try {
            TextView tv = (TextView) view.findViewById(R.id.tabsText);
            tv.setTextColor(thm.getHeaderForeColor());
            TextView selector = (TextView) view.findViewById(R.id.selector);
            // Hidden at first, and coloured now so that only its visibility changes on selection.
            selector.setVisibility(View.INVISIBLE);
            selector.setBackgroundColor(thm.getHeaderForeColor());
            // The icon is set only when the layout has a view with that id.
            ImageView image = (ImageView) view.findViewById(android.support.design.R.id.image);
            if (image != null)
                image.setImageDrawable(img);
            tv.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setBackground is only available above API 15, so older devices take the deprecated
        // setBackgroundDrawable path with the same drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackground(null);
            view.setBackground(thm.getGradientColorWith50Transferency());
        } else {
            view.setBackgroundDrawable(thm.getGradientColorWith50Transferency());
        }

        return view;
    }

    /**
     * Joins a tag, a custom indicator and a content frame id into one TabSpec. The tag is the
     * tabId that onTabChanged later receives.
     */
    private TabHost.TabSpec newTab(String tag, String labelId, int tabContentId, Drawable d) {
        TabHost.TabSpec tabSpec = tabs.newTabSpec(tag);
        tabSpec.setIndicator(makeTabIndicator(labelId, d));
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    /**
     * Leaving the Post tab (mCurrentTab 1) while it holds text or a picked picture opens
     * discardPhotoDialog, and the switch waits for the user's choice. Any other change goes
     * straight to doTabChanged. If the user cancels, the dialog moves the tab back to Post, which
     * runs this method again with skipTabChangeCount at 1. That second call shows no dialog and
     * resets the counter to 0.
     */
    @Override
    public void onTabChanged(final String tabId) {
        // Text made only of spaces does not count as a draft because of the trim, but either byte
        // array alone does count.
        if (mCurrentTab == 1 && (!TextUtils.isEmpty(txtCommentBox.getText().toString().trim()) || imag != null || thumbnailArray != null)) {
            // Clears focus so that the text box does not keep the keyboard up while the dialog is
            // shown.
            tabs.clearFocus();
            if (skipTabChangeCount == 0) {
                discardPhotoDialog(tabId);
            }
            // Resets the counter so that the next real attempt to leave Post asks again.
            if (skipTabChangeCount > 0)
                skipTabChangeCount = 0;
        } else {
            doTabChanged(tabId);
        }
    }

    /**
     * Performs a tab switch. It restyles the indicators, clears the whole child back stack so
     * inner screens from the previous tab are gone, and then places a fresh root fragment in the
     * tab's frame. For example, choosing "Me" replaces tab3 with a new Tab3Fragment and sets
     * mCurrentTab to 2.
     */
    private void doTabChanged(String tabId) {
        // Any switch ends a pending cancel echo.
        skipTabChangeCount = 0;
        // The TabHost has already changed its current tab before it calls the listener, so the
        // indicator for the new tab is the one highlighted.
        setUpTabSelector();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the immediate variant
        // finishes before the replace below is committed.
        if (fm.getBackStackEntryCount() > 0)
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switch (tabId) {
            case "Feeds":
                // Each visit builds a new Tab1Fragment. The feed data itself lives in the static
                // lists, so it survives the switch.
                updateTab(tabId, R.id.tab1, Tab1Fragment.newInstance());
                mCurrentTab = 0;
                break;
            case "Post":
                // A new Tab2Fragment starts a new post, because it creates PhotoUploadFragment
                // with a null item.
                updateTab(tabId, R.id.tab2, Tab2Fragment.newInstance());
                mCurrentTab = 1;
                break;
            case "Me":
                // Tab3Fragment shows the logged-in user's profile.
                updateTab(tabId, R.id.tab3, Tab3Fragment.newInstance());
                mCurrentTab = 2;
                break;

        }

    }

    /**
     * Asks whether to drop the draft post. Discard empties the preview, both byte arrays and the
     * text, then performs the switch to tabId that was held back. Cancel keeps the draft and
     * returns to the Post tab through the skip counter.
     */
    public void discardPhotoDialog(final String tabId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setTextColor(thm.getHeaderBackColor());
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        okButton.setText("Discard");
        cancelButton.setText("Cancel");
        String Title = "Event Feed";

        String Message = "Do you want to discard the post?";
        title.setText(Title);
        message.setText(Message);
        // The fields are cleared before doTabChanged, so the tab that opens next finds no draft.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    uploaded_image_view.setImageBitmap(null);
                    imag = null;
                    thumbnailArray = null;
                    txtCommentBox.setText("");
                    // The switch is performed here because onTabChanged returned without changing
                    // the content.
                    doTabChanged(tabId);
                    dialog.dismiss();
                }
            }
        });
        // The TabHost has already moved to the new tab at this point, so Cancel has to move it
        // back explicitly.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                // The counter is raised before setCurrentTab, because setCurrentTab calls
                // onTabChanged synchronously and that call must already see the counter.
                skipTabChangeCount++;
                // mCurrentTab is still 1 here, so this returns to Post, and the echoed
                // onTabChanged only resets the counter.
                tabs.setCurrentTab(mCurrentTab);
            }
        });
        // Showing a dialog for an activity that is finishing can fail, so the dialog is shown only
        // while the activity is alive.
        if (dialog != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Restyles every indicator: each tab gets the faded gradient and a hidden selector, then the
     * current tab gets a visible selector and the menu rectangle. If restyling one child fails,
     * the method returns at once, and the current tab is then left unhighlighted.
     */
    private void setUpTabSelector() {

        try {
            // Goes through every child of the tab widget, which holds the three indicators from
            // makeTabIndicator.
            for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
                try {
                    // Only children that are LinearLayout instances are restyled.
                    if (tabs.getTabWidget().getChildAt(i) instanceof LinearLayout) {
                        ((TextView) tabs.getTabWidget().getChildAt(i).findViewById(R.id.selector)).setVisibility(View.INVISIBLE);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tabs.getTabWidget().getChildTabViewAt(i).setBackground(null);
                            tabs.getTabWidget().getChildTabViewAt(i).setBackground(
                                    thm.getGradientColorWith50Transferency());
                        } else {
                            tabs.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(
                                    thm.getGradientColorWith50Transferency());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            }
            ((TextView) tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(R.id.selector)).setVisibility(View.VISIBLE);
            // Restyles the selected indicator last, so its look overrides the reset applied in the
            // loop.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()).setBackground(null);
                tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()).setBackground(
                        thm.getMenuImageColorWithRectangle());
            } else {
                tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()).setBackgroundDrawable(
                        thm.getMenuImageColorWithRectangle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the tab listener and places the first content. setRetainInstance(true) keeps this
     * instance across configuration changes. TabHost does not notify its listener when the
     * requested index is already current, so the first tab's content is placed explicitly with
     * updateTab and highlighted by hand.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained across configuration changes, which is why onDetach clears the
        // child manager field by reflection.
        setRetainInstance(true);
        // The listener is attached only after the tabs exist, so adding the tabs in setupTabs
        // placed no content.
        tabs.setOnTabChangedListener(this);

        // Opening from the profile goes to Me. The setCurrentTab(2) call also notifies the
        // listener, and updateTab then places Tab3Fragment once more.
        if (isFromMyProfile) {
            tabs.setCurrentTab(2);
            updateTab("Me", R.id.tab3, Tab3Fragment.newInstance());
            TextView tabsText = (TextView) tabs.getTabWidget().getChildAt(2).findViewById(R.id.selector);
            tabsText.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                tabs.getTabWidget().getChildTabViewAt(2).setBackground(thm.getMenuImageColorWithRectangle());
            } else {
                tabs.getTabWidget().getChildTabViewAt(2).setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
            }
        } else {
            // Otherwise the Feeds content is placed and indicator 0 is highlighted, whatever value
            // mCurrentTab holds.
            tabs.setCurrentTab(mCurrentTab);
            updateTab("Feeds", R.id.tab1, Tab1Fragment.newInstance());
            TextView tabsText = (TextView) tabs.getTabWidget().getChildAt(0).findViewById(R.id.selector);
            tabsText.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                tabs.getTabWidget().getChildTabViewAt(0).setBackground(thm.getMenuImageColorWithRectangle());
            } else {
                tabs.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
            }
        }
    }

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null by reflection. If
     * this retained instance is attached again, a new child manager is then created rather than
     * the one tied to the detached activity. If the field cannot be found or set, the exception is
     * only logged.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // The field is looked up on the support Fragment class itself because it is declared
            // there.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content of a tab frame and tags the fragment with the tab id.
     * commitAllowingStateLoss lets the transaction run even after the activity has saved its
     * state, accepting that the change may be lost on restore.
     */
    private void updateTab(String tabId, int placeholder, Fragment frag) {
        fm.beginTransaction().replace(placeholder, frag, tabId).commitAllowingStateLoss();
    }

    /**
     * A shell fragment for the Feeds tab. Its layout holds the frame tf, into which it pushes
     * FeedsFragments with addToBackStack. That entry is the single root entry that doBack treats
     * as "on the tab's first screen".
     */
    public static class Tab1Fragment extends Fragment {

        public static Tab1Fragment newInstance() {
            return new Tab1Fragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View TAB1 = inflater.inflate(R.layout.fragment_tab1, container, false);
            // The transaction is committed before the inflated view is attached, but commit() runs
            // later, so the tf frame exists by the time FeedsFragments is added.
            fm.beginTransaction().replace(R.id.tf, FeedsFragments.newInstance(), "Feed11").addToBackStack(null).commit();
            return TAB1;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {

            super.onDetach();
        }
    }

    /**
     * A shell fragment for the Post tab. It pushes a PhotoUploadFragment with a null item into its
     * tfphotouploads frame, which puts the composer in new-post mode.
     */
    public static class Tab2Fragment extends Fragment {
        public static Tab2Fragment newInstance() {
            return new Tab2Fragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View TAB2 = inflater.inflate(R.layout.fragment_tab2, container, false);
            // Adding it to the back stack makes it the root entry that doBack counts.
            fm.beginTransaction().replace(R.id.tfphotouploads, PhotoUploadFragment.newInstance(null), "Feed111").addToBackStack(null).commit();
            return TAB2;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {

            super.onDetach();
        }
    }

    /**
     * A shell fragment for the Me tab. It pushes a UserFragment with no ImageParse into tfuser, so
     * the profile shown is the logged-in user's.
     */
    public static class Tab3Fragment extends Fragment {

        public static Tab3Fragment newInstance() {
            return new Tab3Fragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The transaction is queued before the layout with tfuser is inflated and returned. It
            // runs only after that view is attached.
            fm.beginTransaction().replace(R.id.tfuser, UserFragment.newInstance(), "Me3").addToBackStack(null).commit();
            return inflater.inflate(R.layout.fragment_tab3, container, false);
        }

        @Override
        public void onAttach(Context context) {

            super.onAttach(context);

        }

        @Override
        public void onDetach() {
            super.onDetach();
        }
    }

    /**
     * The post composer. With a null item it creates a new Photo, and with an item it edits that
     * photo. A picture goes from the camera or a file picker through CropDialog into imageCroper,
     * which fills the static byte arrays. Post then saves the Photo and, once that save succeeds,
     * an upload Activities record, and navigates back.
     */
    public static class PhotoUploadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * User whose avatar is shown in the composer header: the logged-in user, or the user from
         * imageParse when one is set.
         */
        ParseUser currentuser;
        /**
         * Optional photo context. getImageParse() replaces the avatar user with this photo's user
         * when it is set.
         */
        ImageParse imageParse = null;

        public ImageParse getImageParse() {
            return imageParse;
        }

        public void setImageParse(ImageParse imageParse) {
            this.imageParse = imageParse;
        }

        /**
         * Restarts the shared feed loader only when the previous one has FINISHED. A running load
         * is left alone. Loadertask is an inner class of FeedsFragments, so a new FeedsFragments
         * instance is created just to own the task. The task then works on the static list and
         * adapter.
         */
        @Override
        public void onRefresh() {
            if (loadTask != null
                    && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
                loadTask = new FeedsFragments().new Loadertask();
                loadTask.execute();
            }
        }

        /**
         * An empty constructor for the framework.
         */
        public PhotoUploadFragment() {
        }

        /**
         * The photo being edited, or null for a new post. It decides which branch the Post button
         * takes.
         */
        ImageParse item;

        /**
         * The item reaches the fragment through its constructor, not through arguments.
         */
        public static PhotoUploadFragment newInstance(ImageParse item) {
            return new PhotoUploadFragment(item);
        }

        public PhotoUploadFragment(ImageParse item) {
            this.item = item;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Paging counters read by the scroll listener in onCreateView.
         */
        private int lastVisibleItem, totalItemCount;
        /**
         * How many items before the end a scroll has to reach before the next page is requested.
         */
        private int visibleThreshold = 1;

        /**
         * Handles the three buttons of the composer: add a picture, cancel, and post.
         */
        View.OnClickListener buttonClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // Opens the camera/gallery chooser dialog.
                    case R.id.llAddPhoto:
                        showDialogs();
                        break;
                    // Cancel drops the picture bytes but leaves the text, so a cancel from a new
                    // post with text still in the box triggers the discard dialog when the tab
                    // changes.
                    case R.id.llCancelPhoto:

                        imag = null;
                        thumbnailArray = null;
                        // In edit mode the tab index does not change, so the feed root is placed
                        // directly in tab1 and mCurrentTab is set by hand.
                        if (item != null) {
                            fm.beginTransaction().replace(R.id.tab1, Tab1Fragment.newInstance(), "Feeds").commitAllowingStateLoss();
                            mCurrentTab = 0;
                        } else {
                            // In new-post mode, switching to tab 0 goes through onTabChanged and
                            // doTabChanged.
                            tabs.setCurrentTab(0);
                        }
                        break;
                    case R.id.llPostPhoto:
                        // Posting needs non-blank text or either byte array. Otherwise the click
                        // does nothing.
                        if (!TextUtils.isEmpty(txtCommentBox.getText().toString().trim()) || imag != null || thumbnailArray != null) {

                            // The progress dialog is closed in every callback path of the save
                            // chain, on success and on failure.
                            final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                            pd.setMessage("Uploading post please wait.");
                            pd.show();
                            // The text is captured now because the box is cleared at the end of
                            // this click, before the save callbacks run.
                            final String postContent = txtCommentBox.getText().toString();
                            // Edit mode updates the existing Photo object taken from the item
                            // instead of creating a new one.
                            if (item != null) {
                                final Photo Ph = (Photo) item.getPhoto();
                                // A new picture is attached only when both the full image and the
                                // thumbnail bytes exist. Each file's upload is started in the
                                // background before the Photo is saved.
                                if (imag != null && thumbnailArray != null) {
                                    ParseFile fi = new ParseFile("file.png", imag);
                                    fi.saveInBackground();
                                    ParseFile fithumb = new ParseFile("file.png", thumbnailArray);
                                    fithumb.saveInBackground();
                                    Ph.setPhotoThumbnail(fithumb);
                                    Ph.setPhotoImage(fi);

                                } else {
                                    if (Ph.getPhotoImage() != null)
                                        Ph.remove(Constants.PARSE_PHOTO_IMAGE);
                                    if (Ph.getPhotoThumbnail() != null)
                                        Ph.remove(Constants.PARSE_PHOTO_THUMB);
                                }
                                // The content is read from the box again here, which at this point
                                // still holds the same text as postContent.
                                Ph.setContent(txtCommentBox.getText().toString());
                                // Save chain: first the Photo, then an upload Activities record
                                // from the user to the same user that points at it. Only when both
                                // saves succeed is the composer reset and the user moved on. A
                                // failure in either step only closes the progress dialog.
                                Ph.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(com.parse.ParseException e) {
                                        if (e == null) {
                                            // The activity record uses postContent, because the
                                            // text box was cleared when the click finished.
                                            final Activities Activity = new Activities();
                                            Activity.setFromUser(ParseUser.getCurrentUser());
                                            Activity.setToUser(ParseUser.getCurrentUser());
                                            Activity.setType(Constants.PARSE_ACTIVITY_TYPE_UPLOAD);
                                            Activity.setContent(postContent);
                                            Activity.setPostedPhoto(Ph);
                                            Activity.setClientKey(ApplicationClass.ClientKey);
                                            Activity.setEventKey(Eventkey);
                                            // "0" is the not-deleted flag that every feed and
                                            // comment query filters on.
                                            Activity.setIsDeleted("0");
                                            Activity.saveInBackground(new SaveCallback() {

                                                @Override
                                                public void done(com.parse.ParseException e) {
                                                    if (e == null) {
                                                        // The UI is reset only after both saves have
                                                        // succeeded.
                                                        txtCommentBox.setText("");
                                                        uploaded_image_view.setImageBitmap(null);
                                                        imag = null;
                                                        thumbnailArray = null;
                                                        if (pd != null)
                                                            pd.dismiss();
                                                        // After an edit, the whole child back stack is
                                                        // cleared before the tab's root content is placed
                                                        // again.
                                                        if (fm.getBackStackEntryCount() > 0)
                                                            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                        // Tab index 2 returns to the profile root, and any
                                                        // other index returns to the feed root. mCurrentTab
                                                        // is set by hand because no tab change event fires.
                                                        if (tabs.getCurrentTab() != 0 && tabs.getCurrentTab() != 1) {
                                                            fm.beginTransaction().replace(R.id.tab3, Tab3Fragment.newInstance(), "Me").commitAllowingStateLoss();
                                                            mCurrentTab = 2;
                                                        } else {
                                                            fm.beginTransaction().replace(R.id.tab1, Tab1Fragment.newInstance(), "Feeds").commitAllowingStateLoss();
                                                            mCurrentTab = 0;
                                                        }
                                                        // Makes the next Loadertask reload the feed from the
                                                        // start, so the edited photo is shown with its new
                                                        // content.
                                                        isRefreshed = true;
                                                        // Hiding the keyboard can fail once the fragment has
                                                        // left its activity, so that failure is only logged.
                                                        try {
                                                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                                            mgr.hideSoftInputFromWindow(txtCommentBox.getWindowToken(), 0);
                                                        } catch (Exception e2) {
                                                            e2.printStackTrace();
                                                        }
                                                    } else {
                                                        if (pd != null) {
                                                            pd.dismiss();
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            if (pd != null) {
                                                pd.dismiss();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // New post: a fresh Photo owned by the logged-in user and stamped
                                // with the client and event keys.
                                final Photo Ph = new Photo();
                                // As in edit mode, a picture is attached only when both arrays
                                // exist. A post with text only has no image file.
                                if (imag != null && thumbnailArray != null) {
                                    ParseFile fi = new ParseFile("file.png", imag);
                                    fi.saveInBackground();
                                    ParseFile fithumb = new ParseFile("file.png", thumbnailArray);
                                    fithumb.saveInBackground();
                                    Ph.setPhotoThumbnail(fithumb);
                                    Ph.setPhotoImage(fi);

                                }
                                // The owner is the logged-in user. Feed queries include this
                                // pointer, and queries that look for it do not find photos without
                                // it.
                                Ph.setPhotoUser(ParseUser.getCurrentUser());
                                Ph.setClientKey(ApplicationClass.ClientKey);
                                Ph.setEventKey(Eventkey);
                                // Marked as not deleted so that the feed query, which filters on
                                // "0", finds it.
                                Ph.setIsDeleted("0");
                                Ph.setContent(txtCommentBox.getText().toString());

                                // Same two-step save as in edit mode.
                                Ph.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(com.parse.ParseException e) {
                                        if (e == null) {
                                            final Activities Activity = new Activities();
                                            Activity.setFromUser(ParseUser.getCurrentUser());
                                            Activity.setToUser(ParseUser.getCurrentUser());
                                            Activity.setType(Constants.PARSE_ACTIVITY_TYPE_UPLOAD);
                                            Activity.setContent(postContent);
                                            Activity.setPostedPhoto(Ph);
                                            Activity.setClientKey(ApplicationClass.ClientKey);
                                            Activity.setEventKey(Eventkey);
                                            Activity.setIsDeleted("0");
                                            Activity.saveInBackground(new SaveCallback() {

                                                @Override
                                                public void done(com.parse.ParseException e) {
                                                    if (e == null) {
                                                        txtCommentBox.setText("");
                                                        uploaded_image_view.setImageBitmap(null);
                                                        imag = null;
                                                        thumbnailArray = null;
                                                        if (pd != null)
                                                            pd.dismiss();
                                                        // The navigation goes through setCurrentTab. Because
                                                        // the draft was cleared when Post was tapped,
                                                        // onTabChanged finds no draft and switches without
                                                        // asking.
                                                        if (tabs.getCurrentTab() != 0 && tabs.getCurrentTab() != 1)
                                                            tabs.setCurrentTab(2);
                                                        else {
                                                            tabs.setCurrentTab(0);
                                                        }
                                                        // The next feed load starts from scratch so that the
                                                        // new photo appears at the top.
                                                        isRefreshed = true;
                                                        try {
                                                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                                            mgr.hideSoftInputFromWindow(txtCommentBox.getWindowToken(), 0);
                                                        } catch (Exception e2) {
                                                            e2.printStackTrace();
                                                        }
                                                    } else {
                                                        if (pd != null) {
                                                            pd.dismiss();
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            if (pd != null) {
                                                pd.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                            // These fields are cleared at once, before the save callbacks run. The
                            // callbacks store the content captured in postContent.
                            txtCommentBox.setText("");
                            // Only after this is mCurrentTab 1 with an empty draft, so leaving the
                            // tab no longer asks for confirmation.
                            imag = null;
                            thumbnailArray = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Both the file chooser and the camera lead to the same step: the result URI is resolved
         * by FileUtils and opened in CropDialog, which reports back through imageCroper. Only
         * RESULT_OK is handled, and any exception in resolving or cropping is ignored, leaving the
         * draft unchanged.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                // Request code 0 comes from selectPhoto.
                case FILE_SELECT_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // A null URI ends the flow without a message.
                            Uri imageUri = FileUtils.getPickImageResultUri(data);
                            if (imageUri != null) {
                                new CropDialog(getActivity(), imageUri, imageCroper).showCropper();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                // Request code 2 comes from startCamera.
                case CAMERA_PIC_REQUEST:
                    if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
                        try {
                            Uri imageUri = FileUtils.getPickImageResultUri(data);
                            if (imageUri != null) {
                                CropDialog cd = new CropDialog(getActivity(), imageUri, imageCroper);
                                cd.showCropper();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Receives the cropped picture. It resolves the URI to a file path, decodes it, stores a
         * scaled PNG as the thumbnail and the full bitmap as PNG bytes, and shows the full picture
         * in the preview.
         */
        imageDecoderListener imageCroper = new imageDecoderListener() {

            @Override
            public void makeByteArrayFromCropUri(Uri OutputUri) {
                // From KitKat on, picker results can be document URIs, so path resolution is left
                // to FileUtils. Older devices use the local getPath.
                boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
                String path = null;
                if (isKitKat)
                    path = FileUtils.getPath(getActivity(), OutputUri);
                else
                    path = getPath(getActivity(), OutputUri);
                // Without a path, no bytes are set and the draft keeps any earlier picture.
                if (path != null) {
                    // decodeFile returns null for a file it cannot decode; such a file is
                    // ignored.
                    Bitmap btm = BitmapFactory.decodeFile(path);
                    if (btm == null)
                        return;
                    // Scaling keeps the aspect ratio so that the larger side becomes 200 pixels.
                    int bitmapWidth = btm.getWidth();
                    int bitmapHeight = btm.getHeight();

                    // The smaller of the two ratios wins, so the bitmap fits inside 200 by 200.
                    // For example, 800 by 600 gives min(0.25, 0.333) = 0.25 and a 200 by 150
                    // thumbnail. A 100 by 50 image gives a scale of 2 and is enlarged to 200 by
                    // 100.
                    float scale = Math.min(200f / bitmapWidth, 200f / bitmapHeight);
                    int scaledWidth = (int) (bitmapWidth * scale);
                    int scaledHeight = (int) (bitmapHeight * scale);
                    // Passing true makes the scaling filter the bitmap, which looks smoother than
                    // nearest-neighbour scaling.
                    Bitmap decoded = Bitmap.createScaledBitmap(btm, scaledWidth, scaledHeight, true);

                    // The scaled bitmap is also kept in a field of this fragment.
                    currentUploadedBitmap = decoded;
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 90 has no effect on the bytes written.
                    decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);
                    thumbnailArray = bao.toByteArray();

                    // The preview shows the full bitmap, not the thumbnail.
                    if (uploaded_image_view != null) {
                        llPostImageLayout.setVisibility(View.VISIBLE);
                        uploaded_image_view.setVisibility(View.VISIBLE);
                        uploaded_image_view.setImageBitmap(btm);
                    } else {
                        llPostImageLayout.setVisibility(View.GONE);
                    }

                    ByteArrayOutputStream bao1 = new ByteArrayOutputStream();
                    btm.compress(Bitmap.CompressFormat.PNG, 90, bao1);
                    // The full image is encoded after the thumbnail, and both arrays hold PNG data
                    // even though the files are named file.png regardless of source.
                    imag = bao1.toByteArray();
                } else {
                    // A URI from that storage provider that cannot be resolved to a path gets a
                    // message. Any other URI that cannot be resolved is dropped silently.
                    if (OutputUri.toString().contains("com.google.android.apps.docs.storage")) {
                        Toast toast = Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }
            }
        };

        /**
         * The scaled thumbnail of the last cropped picture.
         */
        Bitmap currentUploadedBitmap = null;

        /**
         * Resolves a URI to a file path on pre-KitKat devices. A content URI is looked up through
         * the MediaStore DATA column, a file URI returns its own path, and any other scheme, an
         * empty cursor or a failed query returns null.
         */
        public String getPath(Context context, Uri uri) {

            if ("content".equalsIgnoreCase(uri.getScheme())) {
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    // getColumnIndexOrThrow throws when the column is missing, and the empty catch
                    // then turns that into a null result.
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index);
                    }
                } catch (Exception e) {
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // A file URI already carries the path, so no query is needed.
                return uri.getPath();
            }

            return null;
        }

        /**
         * The composer view, built once and reused by later onCreateView calls, for example when
         * returning from the comment screen.
         */
        View TAB2 = null;

        /**
         * Completes an action that was waiting for a runtime permission. Code 1 is the camera
         * request and code 2 the storage read request, both made in showDialogs. A grant continues
         * with the action, and a denial or an empty result array does nothing more.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            startCamera();
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                case 2:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            selectPhoto();
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Launches the camera. Any earlier pickImageResult.jpeg in the external cache is deleted
         * first, so that an old capture cannot be returned as the new one. When FileUtils supplies
         * an output URI, the camera is told to write there. The result comes back to
         * onActivityResult with CAMERA_PIC_REQUEST.
         */
        public void startCamera() {

            File f = new File(getActivity().getExternalCacheDir().getPath(), "pickImageResult.jpeg");
            // The delete result is not checked. A file that cannot be deleted stays in place.
            if (f.exists()) f.delete();

            Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an output URI the intent carries no EXTRA_OUTPUT.
            if (outputFileUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
        }

        public void selectPhoto() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            // CATEGORY_OPENABLE asks for content that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // If no app can handle the intent, ActivityNotFoundException is caught and nothing
                // happens.
                startActivityForResult(Intent.createChooser(intent, "Select a File"), FILE_SELECT_CODE);
            } catch (ActivityNotFoundException ex) {
            }
        }

        /**
         * A three-choice dialog: take a photo, pick a file, or cancel. On Android M and later each
         * choice first checks its runtime permission and, if it is missing, requests it with code
         * 1 (camera) or 2 (read storage), and onRequestPermissionsResult then continues the
         * action. Older versions grant permissions at install, so they go straight on.
         */
        public void showDialogs() {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            dialog.setContentView(R.layout.ps_photoupload_dialog);
            // Not cancelable, so the dialog closes only through one of its three buttons.
            dialog.setCancelable(false);

            dialog.getWindow().setGravity(Gravity.CENTER);

            // Spans the full width and wraps its height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);
            TextView selectph = (TextView) dialog.findViewById(R.id.selectph);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            takephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            if (dialog != null) dialog.dismiss();
                            startCamera();
                        } else {
                            if (dialog != null) dialog.dismiss();
                            // The dialog is dismissed before the request, so the permission prompt
                            // is not shown over it.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    } else {
                        if (dialog != null) dialog.dismiss();
                        startCamera();
                    }
                }
            });
            selectph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            if (dialog != null) dialog.dismiss();
                            selectPhoto();
                        } else {
                            if (dialog != null) dialog.dismiss();
                            // Code 2 tells onRequestPermissionsResult to continue with
                            // selectPhoto.
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        if (dialog != null) dialog.dismiss();
                        selectPhoto();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                }
            });
            // The dialog is not shown if the activity is finishing.
            if (dialog != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        }

        /**
         * Builds the composer the first time and caches it in TAB2. It binds the static text box,
         * preview and list so that onTabChanged and the discard dialog can reach them, loads the
         * avatar, wires the buttons, and in edit mode fills in the item's text and picture. On
         * every call, including reuse, it focuses the text box and asks for the keyboard.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // On reuse the cached view keeps its text and bindings, and the static fields still
            // point at its widgets.
            if (TAB2 == null) {
                try {
                    TAB2 = inflater.inflate(R.layout.ps_fragment_photo_uploads, container, false);
                    // Software layer type for the composer view.
                    TAB2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    txtCommentBox = (EditText) TAB2.findViewById(R.id.txtCommentBox);
                    txtCommentBox.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(getView(), InputMethodManager.SHOW_IMPLICIT);
                    // This assignment replaces the static recyclerView used by the feed with this
                    // composer's list, which is hidden further down.
                    recyclerView = (RecyclerView) TAB2.findViewById(R.id.recycler_view_feeds);
                    final ImageView profileImage = (ImageView) TAB2.findViewById(R.id.imgProfileImage);
                    currentuser = ParseUser.getCurrentUser();
                    // getImageParse() stays null unless a caller sets it, so the avatar is
                    // normally the logged-in user's.
                    if (getImageParse() != null && getImageParse().getParseUser() != null) {
                        currentuser = getImageParse().getParseUser();
                    }
                    try {
                        // Loads the avatar at 80 by 80 and draws it as a circle. A user without a
                        // thumbnail file throws before the load starts, the exception is ignored,
                        // and the view keeps whatever it showed.
                        Glide.with(this).load(currentuser.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl()).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.rounded_defaultperson)
                                .placeholder(R.drawable.rounded_defaultperson).centerCrop().override(80, 80).into(new BitmapImageViewTarget(profileImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                profileImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } catch (Exception e1) {
                    }
                    // Click listener for the composer's own list. It shares its behaviour with the
                    // feed's listener but opens screens in the tfphotouploads frame.
                    onItemListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(ImageParse item, int position) {
                            // The position is recorded before the comment screen opens.
                            clickedposition = position;
                            fm.beginTransaction().replace(R.id.tfphotouploads, PhotoCommentListFragment.newInstance(item), "Comment").addToBackStack(null).commit();

                        }

                        @Override
                        public void onItemLongClick(ImageParse item) {
                            // A long press offers to save the one picture straight away, without
                            // the storage permission check used in the feed.
                            ArrayList<ImageGallery> saveImageArrayList = new ArrayList<>();
                            ImageGallery ig = new ImageGallery();
                            ig.setImageUrl(item.getImageUrl());
                            saveImageArrayList.add(ig);
                            showAlertDialog(saveImageArrayList, getActivity());
                        }

                        @Override
                        public void onItemViewClick(ImageParse item) {
                            // Opens that photo's author in a profile screen on top of the
                            // composer.
                            UserFragment UserFrag = UserFragment.newInstance();
                            UserFrag.setImageParse(item);
                            fm.beginTransaction().replace(R.id.tfphotouploads, UserFrag, "Me3").addToBackStack(null).commit();

                        }

                        // Toggles the logged-in user's like on a photo. A network-only query looks
                        // for this user's likes on the photo. If none is found, a like is counted
                        // locally and saved. If one is found, the count is lowered and the first
                        // match is deleted. Without a logged-in user nothing happens.
                        @Override
                        public void onLikeButtonClick(final ImageParse Ip, final int position) {
                            ParseUser currentUser = ParseUser.getCurrentUser();
                            try {
                                if (currentUser != null) {
                                    ParseQuery<Activities> query = new ParseQuery<>(
                                            Constants.PARSE_ACTIVITY);
                                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ip.getPhoto());
                                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                                            Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                    // NETWORK_ONLY avoids a cached answer that could still show a
                                    // like that has already been removed.
                                    query.setCachePolicy(CachePolicy.NETWORK_ONLY);
                                    query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());

                                    query.findInBackground(new FindCallback<Activities>() {

                                        @Override
                                        public void done(List<Activities> objects, com.parse.ParseException e) {
                                            // If the query fails, the like state on screen stays
                                            // unchanged.
                                            if (e != null) {
                                                e.printStackTrace();
                                                return;
                                            }
                                            try {
                                                final Activities Activity = new Activities();

                                                // The find runs in the background (NETWORK_ONLY); its
                                                // answer comes back here on the UI thread.
                                                int Count = objects.size();
                                                // No like by this user yet: the display row at the
                                                // given position is marked liked and its count
                                                // raised by one, for example "3" to "4", before the
                                                // server save finishes.
                                                if (Count < 1) {
                                                    // An empty count string skips the local update, but
                                                    // the like is still saved.
                                                    if (!TextUtils.isEmpty(Ip.getPhotoLikeCount())) {
                                                        ((ImageParse) list.get(position)).setLikeBtnDisplayCount(1);
                                                        ((ImageParse) list.get(position)).setPhotoLikeCount("" + (Integer.parseInt(Ip.getPhotoLikeCount()) + 1));
                                                        mAdapter.notifyDataSetChanged();
                                                    }

                                                    Activity.setFromUser(ParseUser.getCurrentUser());
                                                    Activity.setToUser(Ip.getParseUser());
                                                    Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                                    Activity.setContent("");
                                                    Activity.setClientKey(ApplicationClass.ClientKey);
                                                    Activity.setEventKey(Eventkey);
                                                    Activity.setIsDeleted("0");
                                                    Activity.setPostedPhoto(Ip.getPhoto());
                                                    // The save result is ignored, so a failed save
                                                    // leaves the raised count on screen until the next
                                                    // reload.
                                                    Activity.saveInBackground(new SaveCallback() {

                                                        @Override
                                                        public void done(com.parse.ParseException arg0) {
                                                        }
                                                    });
                                                } else {
                                                    // Unlike deletes the first like by this user that the
                                                    // find returned.
                                                    Ip.setPhotoLikeCount("" + (Integer.parseInt(Ip.getPhotoLikeCount()) - 1));
                                                    ((ImageParse) list.get(position)).setLikeBtnDisplayCount(0);
                                                    // The adapter is redrawn before the delete is
                                                    // confirmed.
                                                    mAdapter.notifyDataSetChanged();
                                                    objects.get(0).deleteInBackground(new DeleteCallback() {

                                                        @Override
                                                        public void done(com.parse.ParseException arg0) {
                                                        }
                                                    });
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Replaces the static mAdapter with one over the feed list that uses this
                    // listener.
                    mAdapter = new MyRecyclerViewAdapter(list, getActivity(), onItemListener);
                    pb = (ProgressBar) TAB2.findViewById(R.id.pb);
                    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    // The list is hidden in the composer, and no layout manager or adapter is set
                    // on it here.
                    recyclerView.setVisibility(View.GONE);
                    uploaded_image_view = (ImageView) TAB2.findViewById(R.id.uploaded_image_view);
                    llPostImageLayout = (RelativeLayout) TAB2.findViewById(R.id.llPostImageLayout);
                    // The preview area starts hidden and is shown by the crop callback or by the
                    // edit prefill.
                    llPostImageLayout.setVisibility(View.GONE);
                    ImageView imgCancelImage = (ImageView) TAB2.findViewById(R.id.imgCancelImage);
                    // Removes only the picture. The text stays, so the draft may still need
                    // confirmation when the tab is left.
                    imgCancelImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            uploaded_image_view.setImageBitmap(null);
                            llPostImageLayout.setVisibility(View.GONE);
                            imag = null;
                            thumbnailArray = null;
                        }
                    });

                    // Pagination: a new feed page is requested when the item count is below the
                    // last visible position plus visibleThreshold and no load is flagged. The
                    // loader is replaced only if the previous one has FINISHED.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = mLayoutManager.getItemCount();
                            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            if (!isLoading && totalItemCount < (lastVisibleItem + visibleThreshold)) {
                                if (mLayoutManager != null && loadTask != null
                                        && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                                    loadTask.cancel(true);
                                    loadTask = null;
                                    loadTask = new FeedsFragments().new Loadertask();
                                    loadTask.execute();
                                }
                                // The flag is set even when no new task started, and only the end
                                // of a Loadertask clears it.
                                isLoading = true;
                            }
                        }
                    });

                    LinearLayout llAddPhoto = (LinearLayout) TAB2.findViewById(R.id.llAddPhoto);
                    LinearLayout llCancelPhoto = (LinearLayout) TAB2.findViewById(R.id.llCancelPhoto);
                    LinearLayout llPostPhoto = (LinearLayout) TAB2.findViewById(R.id.llPostPhoto);
                    llAddPhoto.setOnClickListener(buttonClick);
                    llCancelPhoto.setOnClickListener(buttonClick);
                    llPostPhoto.setOnClickListener(buttonClick);
                    // Edit mode fills in the existing text, with the cursor placed at its end.
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getComment())) {
                            txtCommentBox.setText(item.getComment());
                            txtCommentBox.setSelection(txtCommentBox.getText().toString().length());
                        }
                        // When the item has an image URL, the preview is shown and the picture is
                        // fetched again.
                        if (item.getImageUrl() != null) {
                            llPostImageLayout.setVisibility(View.VISIBLE);
                            try {
                                // The downloaded bitmap is shown and encoded once as PNG into both
                                // arrays, so saving an edit without picking a new picture
                                // re-uploads the same bytes as image and thumbnail.
                                Glide.with(this).load(item.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(uploaded_image_view) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        uploaded_image_view.setImageBitmap(resource);
                                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                                        resource.compress(Bitmap.CompressFormat.PNG, 90, bao);
                                        thumbnailArray = bao.toByteArray();
                                        imag = bao.toByteArray();
                                    }
                                });
                            } catch (Exception e4) {
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Runs on every creation, including reuse of the cached view, so returning to the
            // composer refocuses the box.
            txtCommentBox.requestFocus();
            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imgr.showSoftInput(getView(), InputMethodManager.SHOW_IMPLICIT);
            return TAB2;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }
    }


    /**
     * The feed page. It creates its view once (TAB1), binds the static recyclerView, progress bar
     * and swipe layout, wires the listener and paging, and starts the first Loadertask. Later
     * calls reuse the view and only redraw the adapter.
     */
    public static class FeedsFragments extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Swipe refresh. Loadertask.onPreExecute sees the refreshing state and clears the lists.
         * If a load is already running, no new task starts, and the spinner stops when that
         * running load finishes.
         */
        @Override
        public void onRefresh() {
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
                loadTask = new Loadertask();
                loadTask.execute();
            }
        }

        /**
         * The cached feed view, built on the first onCreateView of this instance.
         */
        View TAB1;
        /**
         * Paging counters for the scroll listener.
         */
        private int lastVisibleItem, totalItemCount;
        /**
         * Distance from the end at which a next page is requested.
         */
        private int visibleThreshold = 1;

        public static FeedsFragments newInstance() {
            return new FeedsFragments();

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Continues a save that was waiting for the storage write permission. Code 1 is the
         * request made by onItemLongClick, and pendingSaveImageList holds the images chosen at
         * that time.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showAlertDialog(pendingSaveImageList, getActivity());
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The setup runs once per instance. A new FeedsFragments, for example after switching
            // tabs, builds a new view but reuses the static lists.
            if (TAB1 == null) {
                TAB1 = inflater.inflate(R.layout.ps_layout_feed_list, container, false);
                RelativeLayout rl1 = (RelativeLayout) TAB1.findViewById(R.id.t1);
                rl1.setBackgroundColor(thm.getPageBackColor());
                // The static progress bar is rebound to this view, so Loadertask shows progress
                // here.
                pb = (ProgressBar) TAB1.findViewById(R.id.pb);

                recyclerView = (RecyclerView) TAB1.findViewById(R.id.recycler_view);

                // Feed list listener. Clicks open inner screens in the tf frame and are added to
                // the back stack, so back returns to the feed.
                onItemListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(final ImageParse item, int position) {
                        clickedposition = position;
                        // Opens the comment screen for the photo that was clicked.
                        fm.beginTransaction().replace(R.id.tf, PhotoCommentListFragment.newInstance(item), "Comment").addToBackStack(null).commit();
                    }

                    @Override
                    public void onItemLongClick(ImageParse item) {
                        ArrayList<ImageGallery> saveImageArrayList = new ArrayList<>();
                        ImageGallery ig = new ImageGallery();
                        ig.setImageUrl(item.getImageUrl());
                        saveImageArrayList.add(ig);
                        // The list is copied into pendingSaveImageList before the permission
                        // check, so the permission callback can find it once the user has
                        // answered.
                        pendingSaveImageList = new ArrayList<>(saveImageArrayList);
                        // On Android M and later, writing to shared storage needs a runtime grant.
                        // Without one, code 1 routes the answer to onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                showAlertDialog(saveImageArrayList, getActivity());
                            } else {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        } else {
                            showAlertDialog(saveImageArrayList, getActivity());
                        }
                    }

                    @Override
                    public void onItemViewClick(ImageParse item) {
                        UserFragment UserFrag = UserFragment.newInstance();
                        UserFrag.setImageParse(item);
                        // Opens the author's profile. UserFragment uses the item's user because
                        // setImageParse is called first.
                        fm.beginTransaction().replace(R.id.tf, UserFrag, "Me3").addToBackStack(null).commit();
                    }

                    // Same like toggle as in the composer. The local change is made on the static
                    // list row at position, before the server save or delete finishes.
                    @Override
                    public void onLikeButtonClick(final ImageParse Ip, final int position) {
                        ParseUser currentUser = ParseUser.getCurrentUser();
                        try {
                            if (currentUser != null) {
                                final ParseQuery<Activities> query = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ip.getPhoto());
                                query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                query.setCachePolicy(CachePolicy.NETWORK_ONLY);
                                query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());

                                query.findInBackground(new FindCallback<Activities>() {

                                    @Override
                                    public void done(List<Activities> objects, com.parse.ParseException e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        try {
                                            final Activities Activity = new Activities();

                                            // The number of likes by this user on the photo. One
                                            // or more means the button currently reads as liked.
                                            int Count = objects.size();
                                            // Not liked yet, for example count "0": the row
                                            // becomes "1" with the liked flag, and a new like
                                            // record is saved.
                                            if (Count < 1) {
                                                if (!TextUtils.isEmpty(Ip.getPhotoLikeCount())) {
                                                    ((ImageParse) list.get(position)).setLikeBtnDisplayCount(1);
                                                    ((ImageParse) list.get(position)).setPhotoLikeCount("" + (Integer.parseInt(Ip.getPhotoLikeCount()) + 1));
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                                Activity.setFromUser(ParseUser.getCurrentUser());
                                                Activity.setToUser(Ip.getParseUser());
                                                Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                                Activity.setContent("");
                                                Activity.setClientKey(ApplicationClass.ClientKey);
                                                Activity.setEventKey(Eventkey);
                                                Activity.setIsDeleted("0");
                                                Activity.setPostedPhoto(Ip.getPhoto());
                                                Activity.saveInBackground(new SaveCallback() {

                                                    @Override
                                                    public void done(com.parse.ParseException arg0) {
                                                    }
                                                });
                                            } else {
                                                // Unlike: the ImageParse passed in is lowered by one
                                                // and the row's liked flag set to 0.
                                                Ip.setPhotoLikeCount("" + (Integer.parseInt(Ip.getPhotoLikeCount()) - 1));
                                                ((ImageParse) list.get(position)).setLikeBtnDisplayCount(0);
                                                mAdapter.notifyDataSetChanged();
                                                objects.get(0).deleteInBackground(new DeleteCallback() {

                                                    @Override
                                                    public void done(com.parse.ParseException arg0) {
                                                    }
                                                });
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The adapter holds the static list object. Loadertask replaces list only on a
                // reset and builds a new adapter when isRefreshed is set.
                mAdapter = new MyRecyclerViewAdapter(list, getActivity(), onItemListener);

                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                // A vertical list that the scroll listener measures for paging.
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);

                // Pagination works as in the composer: the item count is compared with the last
                // visible position plus visibleThreshold, isLoading blocks repeated triggers, and
                // a new loader starts only after the old one has FINISHED.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = mLayoutManager.getItemCount();
                        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        if (!isLoading && totalItemCount < (lastVisibleItem + visibleThreshold)) {
                            if (mLayoutManager != null && loadTask != null
                                    && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                                loadTask.cancel(true);
                                loadTask = null;
                                loadTask = new Loadertask();
                                loadTask.execute();
                            }
                            isLoading = true;
                        }
                    }
                });

                // Bound to the static field because Loadertask checks and stops its refreshing
                // state.
                swipeRefreshLayout = (SwipeRefreshLayout) TAB1.findViewById(R.id.swipe_refresh_layout);
                swipeRefreshLayout.setOnRefreshListener(FeedsFragments.this);
                // Any loader still running is cancelled so that two loads cannot append to the
                // same list.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask = null;
                }
                // The first load on a new view. If ImageList already holds photos from an earlier
                // visit, the query skips them, and this page is appended after the retained items.
                // For example, after 10 photos the skip is 10.
                loadTask = new Loadertask();
                loadTask.execute();
            }
            // On reuse the adapter is redrawn so that rows changed elsewhere, such as like counts,
            // show their current state.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            return TAB1;
        }

        /**
         * Loads one feed page. doInBackground queries Parse and groups the page into pageList
         * without touching the shared list, and onPostExecute appends pageList to list on the UI
         * thread. The class is an inner class, so getActivity() in onPostExecute belongs to the
         * enclosing FeedsFragments instance.
         */
        public class Loadertask extends AsyncTask<Void, Void, Void> {
            /**
             * The grouped items of this page only: date headers that list does not yet contain,
             * followed by their photos.
             */
            private final ArrayList<Object> pageList = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is shown only when no swipe spinner is already showing
                // progress.
                if (!swipeRefreshLayout.isRefreshing()) {
                    pb.setVisibility(View.VISIBLE);
                }
                // A swipe refresh or isRefreshed starts over. ImageList is emptied so that the
                // skip becomes 0, the date set is cleared, and list is replaced with a new object
                // rather than cleared.
                if (swipeRefreshLayout.isRefreshing() || isRefreshed) {
                    if (ImageList != null)
                        ImageList.clear();
                    if (SetOf_Date != null)
                        SetOf_Date.clear();
                    list = new ArrayList<>();
                }
            }

            /**
             * Runs on the UI thread. The page is appended, the adapter is rebuilt after a reset or
             * redrawn otherwise, and the progress indicators and both flags are cleared so that
             * paging can trigger again.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Appending happens here rather than in the background so that the adapter's list
                // changes only on the UI thread.
                list.addAll(pageList);
                // After a reset, list is a new object, so a new adapter over it is installed.
                if (isRefreshed) {
                    mAdapter = new MyRecyclerViewAdapter(list, getActivity(), onItemListener);
                    recyclerView.setAdapter(mAdapter);
                } else if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                pb.setVisibility(View.GONE);
                isLoading = false;
                // isRefreshed is cleared only after the reset page has arrived, so a later scroll
                // appends instead of resetting again.
                isRefreshed = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            /**
             * The task carries no input or result. It works through the outer lists and its own
             * pageList.
             */
            @Override
            protected Void doInBackground(Void... params) {
                makePhotosList();
                return null;
            }

            /**
             * Queries up to 10 photos of the current event, newest first, that are not deleted and
             * have a user, skipping those already in ImageList. For each photo it builds an
             * ImageParse with user info, a relative time, the date label, image URLs and three
             * counts, then groups the page by date into pageList. Any exception ends the page and
             * leaves what was built so far.
             */
            private void makePhotosList() {
                ArrayList<ImageParse> pageImageList = new ArrayList<>();
                ParseQuery<Photo> query = new ParseQuery<>(Constants.PARSE_PHOTO);
                if (query != null) {
                    // NETWORK_ELSE_CACHE uses the cached result only when the network request
                    // fails.
                    query.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                    query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
                    if (ImageList != null && ImageList.size() >= 1) {
                        // Offset paging: after 20 photos the query skips 20 and returns the 21st
                        // to 30th newest.
                        query.setSkip(ImageList.size());
                    }
                    query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
                    query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
                    // include fetches the user object along with each photo, so its names and
                    // thumbnail can be read without another request.
                    query.include(Constants.PARSE_PHOTO_USER);
                    query.setLimit(10);
                    boolean fromProfile = true;
                    if (fromProfile) {
                        // Photos without a user pointer are left out of the feed.
                        query.whereExists(Constants.PARSE_PHOTO_USER);
                    } else {
                        query.whereEqualTo(Constants.PARSE_PHOTO_USER, ParseUser.getCurrentUser());
                    }
                    try {
                        // A synchronous find, allowed here because this runs on the background
                        // thread.
                        List<Photo> ob = query.find();

                        if (ob == null) {
                            return;
                        } else if (ob.size() == 0) {
                        }
                        for (Photo Ph : ob) {
                            ParseUser pu = Ph.getPhotoUser();
                            ImageParse map = new ImageParse();

                            // Without a user, the row has no name or avatar but still shows the
                            // photo.
                            if (pu != null) {
                                map.setParseUser(pu);

                                String fname = pu
                                        .getString(Constants.PARSE_USER_FNAME);
                                String lname = pu
                                        .getString(Constants.PARSE_USER_LNAME);

                                // The name is the first and last name joined by a space.
                                map.setUserInfo(fname + " " + lname);
                                try {
                                    map.setUserthumbnailUrl(pu.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
                                } catch (Exception e) {
                                }
                            }
                            map.setPhotoId(Ph.getObjectId());
                            map.setPhoto(Ph);
                            map.setComment(Ph.getContent());
                            // The relative time label is computed once, at load time, and does not
                            // update afterwards.
                            Date OldDate = Ph.getCreatedAt();
                            Date date = new Date(System.currentTimeMillis());
                            try {
                                map.setImageInfo
                                        (PhtoActivityTabFragment.getTimeDiff(date, OldDate).toString());
                            } catch (ParseException e1) {
                            }
                            // Label with the full month name, a two-digit day and a four-digit
                            // year in the device's default time zone. Photos with the same label
                            // are grouped under one header.
                            SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                            DateFormat.setTimeZone(TimeZone.getDefault());
                            String date1 = DateFormat.format(OldDate.getTime());
                            map.setPhotoUploadedDate(date1);
                            // The date set keeps the order in which dates were first seen, and
                            // with newest-first results that order is newest date first.
                            SetOf_Date.add(date1);
                            // A photo without an image file throws here. The exception is ignored
                            // and the URL stays unset.
                            try {
                                map.setImageUrl(Ph.getPhotoImage().getUrl());
                            } catch (Exception e) {
                            }
                            try {
                                map.setThumbnailImageUrl(Ph.getPhotoThumbnail().getUrl());
                            } catch (Exception e) {
                            }
                            // Comment count: comment activities on this photo in this event that
                            // are not deleted. The number is the size of the fetched result list.
                            try {
                                ParseQuery<Activities> queryCount = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL, "0");
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_COMMENT);
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
                                queryCount.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                                if (queryCount != null) {
                                    map.setPhotoCommentCount("" + queryCount.find().size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Like count: like activities on this photo in this event. There is no
                            // deletion filter, because unliking deletes the record.
                            try {
                                ParseQuery<Activities> queryCountLike = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
                                queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
                                queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                queryCountLike.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                                if (queryCountLike != null) {
                                    map.setPhotoLikeCount("" + queryCountLike.find().size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Likes by the logged-in user on this photo. A non-zero result makes
                            // the row start as liked.
                            try {
                                ParseQuery<Activities> BtnDisplayCountquery = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
                                BtnDisplayCountquery.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
                                if (BtnDisplayCountquery != null) {
                                    map.setLikeBtnDisplayCount(BtnDisplayCountquery.find().size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // ImageList grows by the page size, which moves the next skip forward.
                            ImageList.add(map);
                            pageImageList.add(map);
                        }
                        // SetOf_Date keeps insertion order across pages. Only this page's photos
                        // (pageImageList) are grouped under each date, and a date header is added to
                        // list only the first time that date is seen. Items from a date already
                        // present are appended after everything loaded so far.
                        ArrayList<String> SetOf_DateList = new ArrayList<>(SetOf_Date);
                        // Goes through every date seen so far, including dates from earlier pages,
                        // so that this page's photos are placed in date order.
                        for (int i = 0; i < SetOf_DateList.size(); i++) {
                            ArrayList<Object> TempObject = new ArrayList<>();
                            String ddate = SetOf_DateList.get(i);
                            for (int cc = 0; cc < pageImageList.size(); cc++) {
                                ImageParse ip = pageImageList.get(cc);
                                // Matches the page's photos to their date by comparing the label
                                // strings.
                                if (ddate.equals(ip.getPhotoUploadedDate())) {
                                    TempObject.add(ip);
                                }
                            }
                            if (TempObject.size() > 0) {
                                // For example, if the page holds dates A and B and list already
                                // has the header A, the A photos are appended without a header,
                                // while B gets its header and then its photos.
                                if (list.contains(ddate))
                                    pageList.addAll(TempObject);
                                else {
                                    pageList.add(ddate);
                                    pageList.addAll(TempObject);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }
    }

    /**
     * Turns the gap between two dates into a label in the largest non-zero unit: days, then hours,
     * then minutes, then seconds. For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1
     * second, and returns "1 days ago". The unit word is always plural. A date in the future gives
     * a negative difference, which ends in the seconds branch with a zero or negative number.
     */
    public static String getTimeDiff(Date curDate, Date oldDate) throws ParseException {
        long oldMillis = oldDate.getTime();

        long curMillis = curDate.getTime();
        // Milliseconds from oldDate to curDate.
        long difference = curMillis - oldMillis;

        // Whole days by integer division. Any remainder is carried into the hours.
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        // The subtracted product is computed in int and wraps at 25 days and more. Since days is
        // positive whenever that happens, the days branch is chosen and the hours are never shown.
        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
        // Minutes are what remains after whole days and hours.
        int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
        // Seconds within the current minute, from 0 to 59 for a positive difference.
        int diffSeconds = (int) (difference / 1000 % 60);

        CharSequence text;
        // The largest non-zero unit wins. For example, 2 hours and 59 minutes gives "2 hours ago".
        if (days > 0) {
            text = days + " days ago";
        } else if (hours > 0) {
            text = hours + " hours ago";
        } else if (min > 0) {
            text = min + " minutes ago";
        } else {
            // Used when less than a minute has passed, which includes "0 seconds ago".
            text = diffSeconds + " seconds ago";
        }
        return text.toString();
    }

    /**
     * Asks whether to save images to the device, and on Yes runs SaveImageTask with the given list
     * and context. It reads the static theme, so it must be called after onCreateView has loaded
     * thm. The permission checks are made by the callers.
     */
    public static void showAlertDialog(final ArrayList<ImageGallery> imageList, final Context context) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        // Focus starts on Yes.
        okButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setText("Yes");
        cancelButton.setText("No");
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setVisibility(View.VISIBLE);
        message.setText("Do you want to save image on the device?");
        title.setText(" Alert ");
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task shows its own progress dialog, so this dialog is closed right after the
                // task starts.
                new SaveImageTask(imageList, context).execute();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * A single photo with its comments. It lists the comments through CommentListAdapter, posts
     * new comments, and through CommentListener handles deleting, editing and liking the photo,
     * plus editing, deleting and reporting comments. Every change to the comments reloads them
     * with DisplayCommentAsyncTask.
     */
    public static class PhotoCommentListFragment extends Fragment {
        /**
         * Comment list view of this screen. It is separate from the static feed list.
         */
        RecyclerView recyclerView;
        /**
         * Comments of the photo, shared with the adapter. It is cleared each time the view is
         * created and filled by DisplayCommentAsyncTask.
         */
        ArrayList<CommentList> commentList = new ArrayList<>();
        /**
         * The current comment loader. It is cancelled and replaced before each reload.
         */
        DisplayCommentAsyncTask commentTask = null;
        /**
         * Adapter that shows the photo item and the comments, with actions routed to
         * CommentListener.
         */
        CommentListAdapter CommentAdapter;
        /**
         * The photo this screen shows. It is passed in by the constructor, and its counts and like
         * state are changed in place by the handlers.
         */
        ImageParse item;
        /**
         * Progress bar shown while comments are loading.
         */
        ProgressBar pb;
        /**
         * Layout manager of the comment list, created in onCreateView.
         */
        LinearLayoutManager mLayoutManager = null;

        /**
         * An empty constructor for the framework.
         */
        public PhotoCommentListFragment() {
        }

        /**
         * Sets the photo shown by this screen.
         */
        public PhotoCommentListFragment(ImageParse item) {
            this.item = item;
        }

        /**
         * Callers pass the ImageParse from the list row, so changes to its counts are visible in
         * that list too.
         */
        public static PhotoCommentListFragment newInstance(ImageParse item) {
            return new PhotoCommentListFragment(item);
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Callbacks from CommentListAdapter for the photo and for each comment row.
         */
        CommentListAdapter.commentViewListener CommentListener = new CommentListAdapter.commentViewListener() {

            // Deleting a photo is a soft delete. After confirmation, the Photo's deleted flag is
            // set to "1" and the object saved, so that the feed and profile queries, which require
            // "0", no longer return it. On success the photo is also removed from the static feed
            // list and the screen is closed.
            @Override
            public void onDeleteButtonClick() {
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                okButton.setTextColor(thm.getHeaderBackColor());
                Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancelButton.setTextColor(thm.getHeaderBackColor());
                TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                okButton.setText("Yes");
                cancelButton.setText("No");
                String Title = "Delete photo";
                String Message = "Do you want to delete this photo?";
                title.setText(Title);
                message.setText(Message);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog covers the time until the save callback.
                        final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                        pd.setMessage("Deleting photo please wait..");
                        pd.show();
                        try {
                            // The Photo is saved again with all its fields set: its own files, the
                            // logged-in user as owner, the client and event keys, and its content,
                            // with null content stored as an empty string.
                            final Photo Ph = (Photo) item.getPhoto();
                            // The files are read back from the object and set again only when
                            // present.
                            if (item.getPhoto().getParseFile(Constants.PARSE_PHOTO_IMAGE) != null)
                                Ph.setPhotoImage(item.getPhoto().getParseFile(Constants.PARSE_PHOTO_IMAGE));
                            if (item.getPhoto().getParseFile(Constants.PARSE_PHOTO_THUMB) != null)
                                Ph.setPhotoThumbnail(item.getPhoto().getParseFile(Constants.PARSE_PHOTO_THUMB));
                            // The owner is set to the logged-in user.
                            Ph.setPhotoUser(ParseUser.getCurrentUser());
                            Ph.setClientKey(ApplicationClass.ClientKey);
                            Ph.setEventKey(Eventkey);
                            // "1" is the value that every query treats as deleted.
                            Ph.setIsDeleted("1");
                            Ph.setContent(item.getComment() == null ? "" : item.getComment());
                            // On success the local list is updated, isRefreshed is set and the
                            // comment screen is popped. On failure only the progress dialog
                            // closes.
                            Ph.saveInBackground(new SaveCallback() {

                                @Override
                                public void done(com.parse.ParseException ex) {
                                    if (ex == null) {
                                        try {
                                            // The photo at its index in list is dropped alone when a
                                            // neighbour is another photo, so its date header still
                                            // labels something; otherwise the header just above it
                                            // is removed too. Photo first,
                                            // then header, because removing the header first would
                                            // shift the photo down one slot.
                                            int pos = list.indexOf(item);
                                            // A photo that is not found in list, for example one
                                            // opened from a profile list, needs no local removal.
                                            if (pos >= 0) {
                                                if (((list.size()) > (pos + 1) && (list.get(pos + 1) instanceof ImageParse)) || (list.get(pos - 1) instanceof ImageParse)) {
                                                    list.remove(pos);
                                                } else {
                                                    // remove the photo first, then its date header above it
                                                    list.remove(pos);
                                                    list.remove(pos - 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The next feed load starts from scratch, matching the
                                        // server without the deleted photo.
                                        isRefreshed = true;
                                        // Returns to the screen the comments were opened from.
                                        fm.popBackStack();
                                    }
                                    if (pd != null)
                                        pd.dismiss();
                                }
                            });
                        } catch (Exception e2) {
                            if (pd != null)
                                pd.dismiss();
                        }

                        // The progress dialog and the confirmation are closed as soon as the save
                        // has started.
                        if (pd != null)
                            pd.dismiss();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                if (dialog != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }

            // Opens the composer in edit mode for this photo, in the frame of the current tab: tf
            // on the Feeds tab, tfuser on the others.
            @Override
            public void onUpdateButtonClick() {
                if (tabs.getCurrentTab() == 0)
                    fm.beginTransaction().replace(R.id.tf, PhotoUploadFragment.newInstance(item), "Feed111").addToBackStack(null).commit();
                else
                    fm.beginTransaction().replace(R.id.tfuser, PhotoUploadFragment.newInstance(item), "Feed111").addToBackStack(null).commit();

            }

            // Likes or unlikes the photo from the comment screen. It queries this user's likes on
            // the network only, then changes the count and flag on item and redraws CommentAdapter
            // before the server save or delete finishes.
            @Override
            public void onLikeButtonClick() {
                ParseUser currentUser = ParseUser.getCurrentUser();
                try {
                    if (currentUser != null) {

                        final ParseQuery<Activities> query = new ParseQuery<>(
                                Constants.PARSE_ACTIVITY);
                        query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, item.getPhoto());
                        query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                                Constants.PARSE_ACTIVITY_TYPE_LIKE);
                        // The cache is skipped so that a just-removed like is not reported as
                        // still present.
                        query.setCachePolicy(CachePolicy.NETWORK_ONLY);
                        query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());

                        query.findInBackground(new FindCallback<Activities>() {

                            @Override
                            public void done(List<Activities> objects, com.parse.ParseException e) {
                                if (e != null) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    final Activities Activity = new Activities();

                                    int Count = objects.size();
                                    // The like is toggled on the opened item, which is the row of the
                                    // list it was opened from, so the two stay in step.
                                    if (Count < 1) {
                                        // For example "5" becomes "6". A count that is not a
                                        // number throws, and the catch below only logs it.
                                        item.setPhotoLikeCount("" + (Integer.parseInt(item.getPhotoLikeCount()) + 1));
                                        item.setLikeBtnDisplayCount(1);
                                        // Redraws the header row with the new count before the
                                        // save has finished.
                                        CommentAdapter.notifyDataSetChanged();
                                        Activity.setFromUser(ParseUser.getCurrentUser());
                                        Activity.setToUser(item.getParseUser());
                                        Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                        Activity.setContent("");
                                        Activity.setClientKey(ApplicationClass.ClientKey);
                                        Activity.setEventKey(Eventkey);
                                        Activity.setIsDeleted("0");
                                        Activity.setPostedPhoto(item.getPhoto());
                                        // The save result is ignored, so the local count stays
                                        // raised even if the save fails.
                                        Activity.saveInBackground(new SaveCallback() {

                                            @Override
                                            public void done(com.parse.ParseException e) {
                                            }
                                        });
                                    } else {
                                        // Unlike: the count goes down by one and the first
                                        // matching like record is deleted.
                                        item.setPhotoLikeCount("" + (Integer.parseInt(item.getPhotoLikeCount()) - 1));
                                        item.setLikeBtnDisplayCount(0);
                                        CommentAdapter.notifyDataSetChanged();
                                        objects.get(0).deleteInBackground(new DeleteCallback() {

                                            @Override
                                            public void done(com.parse.ParseException arg0) {
                                            }
                                        });
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reports the photo itself. The wrapper has no comment object, so abuseReports links
            // only the photo.
            @Override
            public void onAbuseReportButtonClick() {
                try {
                    CommentList cl = new CommentList();
                    cl.setCommentObject(null);
                    cl.setPhotoObj(item.getPhoto());
                    // "Photo" fills the dialog title, which becomes "Report Photo".
                    abuseReports(cl, "Photo");
                } catch (Exception e) {
                }
            }

            // User clicks in the comment screen do nothing.
            @Override
            public void onUserViewClick() {


            }

            // Opens an action menu for a comment row. The comment's author gets Edit, Delete and
            // Cancel, and anyone else gets Abuse and Cancel. Without a logged-in user, no items
            // are added before the menu is shown.
            @Override
            public void onLongPress(final int position, View v) {
                // The position is copied into a final local for the click callback.
                final int p = position;
                // Negative positions, such as a missing adapter position, open no menu.
                if (p >= 0) {
                    final PhotoSharingQuickAction quickAction = new PhotoSharingQuickAction(getActivity(), PhotoSharingQuickAction.HORIZONTAL);
                    quickAction.setOnDismissListener(new PhotoSharingQuickAction.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    quickAction.setOnActionItemClickListener(new PhotoSharingQuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(PhotoSharingQuickAction source, int pos,
                                                int actionId) {
                            // action ids: 1 edit, 2 delete, 3 cancel, 4 abuse
                            switch (actionId) {
                                case 1:
                                    quickAction.dismiss();
                                    updateComments(commentList.get(p), p);
                                    break;
                                case 2:
                                    quickAction.dismiss();
                                    deleteComments(commentList.get(p), p);
                                    break;
                                case 3:
                                    quickAction.dismiss();
                                    break;
                                case 4:
                                    quickAction.dismiss();
                                    abuseReports(commentList.get(p), "Comment");
                                    break;
                                default:
                                    quickAction.dismiss();
                                    break;
                            }
                        }
                    });
                    // The author's id comes from the comment's from-user pointer, so a comment
                    // without that pointer throws here.
                    String Userid = commentList
                            .get(p)
                            .getCommentObject()
                            .getParseUser(Constants.PARSE_ACTIVITY_FMUSER)
                            .getObjectId();

                    if (ParseUser.getCurrentUser() != null) {
                        // Ownership is decided by comparing object ids.
                        if (Userid.equals(ParseUser.getCurrentUser().getObjectId())) {
                            ActionItem editItem = new ActionItem(1, "Edit");
                            ActionItem deleteItem = new ActionItem(2, "Delete");

                            ActionItem cancelItem = new ActionItem(3, "Cancel");
                            // Sticky is set on the first item of each menu.
                            editItem.setSticky(true);
                            quickAction.addActionItem(editItem);
                            quickAction.addActionItem(deleteItem);
                            quickAction.addActionItem(cancelItem);
                        } else {
                            ActionItem abuseItem = new ActionItem(4, "Abuse");
                            ActionItem cancelItem = new ActionItem(3, "Cancel");
                            abuseItem.setSticky(true);
                            quickAction.addActionItem(abuseItem);
                            quickAction.addActionItem(cancelItem);
                        }
                    }
                    // The menu is anchored to the long-pressed view.
                    quickAction.show(v);
                }
            }

            // A long press on the photo offers to save it. No storage permission check is made
            // here.
            @Override
            public void onPhotoLongPress(int position) {
                try {
                    ArrayList<ImageGallery> saveImageArrayList = new ArrayList<>();
                    ImageGallery ig = new ImageGallery();
                    ig.setImageUrl(item.getImageUrl());
                    saveImageArrayList.add(ig);
                    showAlertDialog(saveImageArrayList, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Shows a report dialog that requires a description. On Report with text, it saves an
         * AbuseReport with the reporter, the reason, the photo and, for a comment, its activity.
         * After a successful save it posts a JSON notification to the events service. An empty
         * description gets a message and keeps the dialog open.
         */
        private void abuseReports(final CommentList Comment, String TitleText) {
            try {
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Reuses the comment edit layout, with its button relabelled Report.
                dialog.setContentView(R.layout.ps_comment_edit_dialogbox);
                dialog.setCancelable(true);
                Button update = (Button) dialog.findViewById(R.id.update);
                update.requestFocus();
                update.setTextColor(thm.getHeaderBackColor());
                update.setText("Report");
                Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
                cancelButton.setText("Cancel");
                cancelButton.setTextColor(thm.getHeaderBackColor());
                TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                final EditText message = (EditText) dialog.findViewById(R.id.message);
                // The hint asks for a description, and multi-line text is allowed.
                message.setHint("Description..");
                message.setSingleLine(false);
                title.setText("Report " + TitleText);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
                        // The only check is for an empty description. Text made of spaces passes.
                        if (!TextUtils.isEmpty(message.getText().toString())) {
                            try {
                                final AbuseReport abuserRep = new AbuseReport();
                                abuserRep.setFromUser(ParseUser.getCurrentUser());
                                abuserRep.setReason(message.getText().toString());
                                // The photo is always linked. The comment activity is linked only
                                // when reporting a comment.
                                abuserRep.setPhoto(Comment.getPhotoObj());
                                abuserRep.setIsDeleted("0");
                                // Status and admin notes start empty.
                                abuserRep.setStatus("");
                                abuserRep.setAdminNotes("");
                                if (Comment.getCommentObject() != null) {
                                    abuserRep.setActivity(Comment.getCommentObject());
                                }
                                // The notification is sent only after the report has a server
                                // object id.
                                abuserRep.saveInBackground(new SaveCallback() {

                                    @Override
                                    public void done(com.parse.ParseException e) {
                                        if (e == null) {

                                            String AbuseReportObjectID = abuserRep.getObjectId();
                                            String Notes = message.getText().toString();
                                            // Reporter name: the first and last name joined and
                                            // trimmed. If the result is empty, the display name is
                                            // used.
                                            String ReportingUser = (ParseUser.getCurrentUser().getString(Constants.PARSE_USER_FNAME) + " " + ParseUser.getCurrentUser().getString(Constants.PARSE_USER_LNAME)).trim();
                                            if (TextUtils.isEmpty(ReportingUser)) {
                                                ReportingUser = ParseUser.getCurrentUser().getString(Constants.PARSE_USER_DISPNAME);
                                            }
                                            JSONObject AbsReportObject = new JSONObject();
                                            try {
                                                AbsReportObject.put("AbuseReportObjectID", AbuseReportObjectID);
                                                // Both AbuseReportObjectID and PhotoID carry the id
                                                // of the report object.
                                                AbsReportObject.put("PhotoID", AbuseReportObjectID);
                                                AbsReportObject.put("ReportingUser", ReportingUser);
                                                // The event key is sent in lower case.
                                                AbsReportObject.put("EventKEY", Eventkey.toLowerCase());
                                                AbsReportObject.put("Notes", Notes);
                                            } catch (Exception e3) {
                                            }
                                            try {
                                                AbuseReportTaskTask task = new AbuseReportTaskTask(getActivity(), AbsReportObject);
                                                // The endpoint is built by appending a fixed path to
                                                // ApplicationClass.EventsUrl.
                                                task.execute(new String[]{ApplicationClass.EventsUrl + "Event/AbuseNotification/Send"});
                                            } catch (Exception e3) {
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e2) {
                            }
                            // The dialog closes as soon as the save starts, without waiting for
                            // its result.
                            if (dialog != null) dialog.dismiss();
                        } else {

                            showMessage(
                                    "Alert\n"
                                            + "Enter short notes about abuse."
                            );
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                // The dialog is shown after both buttons have been wired.
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Deletes a comment record on the server. When the callback runs, the entry at pos is
         * removed from commentList whether or not the delete succeeded, and a reload of the
         * comments for the same photo is started.
         */
        private void deleteComments(final CommentList Comment, final int pos) {
            try {
                Comment.getCommentObject().deleteInBackground(new DeleteCallback() {
                    @Override
                    public void done(com.parse.ParseException arg0) {
                        commentList.remove(pos);
                        // A loader that is still running is cancelled so that the reload is not
                        // doubled.
                        if (commentTask != null) {
                            commentTask.cancel(true);
                            commentTask = null;
                        }
                        if (commentTask == null) {
                            // The photo pointer is taken from the deleted comment, so the reload
                            // covers the same photo.
                            commentTask = new DisplayCommentAsyncTask(Comment.getCommentObject().getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO));
                            commentTask.execute();
                        }
                    }
                });
            } catch (Exception e2) {
            }
        }

        /**
         * Edits a comment in place. The existing Activities object gets the new text and its other
         * fields written again, with the event key in lower case. On success the local entry's
         * text and time label are updated, and the comments are reloaded when the network is
         * available.
         */
        private void updateComments(final CommentList Comment, final int pos) {
            try {
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                dialog.setContentView(R.layout.ps_comment_edit_dialogbox);
                dialog.setCancelable(true);
                Button update = (Button) dialog.findViewById(R.id.update);
                update.setTextColor(thm.getHeaderBackColor());
                update.requestFocus();
                update.setText("Update");
                Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
                cancelButton.setText("Cancel");
                cancelButton.setTextColor(thm.getHeaderBackColor());
                TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                final EditText message = (EditText) dialog.findViewById(R.id.message);
                message.setSingleLine(false);
                // The box starts with the current text and the cursor at its end.
                message.setText(Comment.getComment());
                message.setSelection(message.getText().length());
                title.setText("Edit Comment");
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);

                        try {
                            // The existing record is changed and saved, so its object id and
                            // creation time stay the same.
                            final Activities Activity = (Activities) Comment.getCommentObject();
                            Activity.setFromUser(ParseUser.getCurrentUser());
                            // The recipient and the photo pointer are copied from the record
                            // itself.
                            Activity.setToUser(Comment.getCommentObject().getParseUser(Constants.PARSE_ACTIVITY_TOUSER));
                            Activity.setType(Constants.PARSE_ACTIVITY_TYPE_COMMENT);
                            Activity.setContent(message.getText().toString());
                            Activity.setClientKey(ApplicationClass.ClientKey);
                            // The event key is stored in lower case on edit, while new comments
                            // store it as given.
                            Activity.setEventKey(Eventkey.toLowerCase());
                            Activity.setPostedPhoto(Comment.getCommentObject().getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO));
                            Activity.setIsDeleted("0");
                            Activity.saveInBackground(new SaveCallback() {

                                @Override
                                public void done(com.parse.ParseException e) {
                                    if (e == null) {
                                        // The edited text is shown at once, before the reload.
                                        commentList.get(pos).setComment(message.getText().toString());
                                        Date OldDate = Comment.getCommentObject().getCreatedAt();
                                        Date CurrDate = new Date(System.currentTimeMillis());
                                        try {
                                            // The time label still counts from the original
                                            // creation time, not from the edit.
                                            commentList.get(pos).setCreatedAT(PhtoActivityTabFragment.getTimeDiff(CurrDate, OldDate).toString());
                                        } catch (ParseException e3) {
                                        }
                                        // The reload needs the network. Offline, a message is
                                        // shown and the local edit stays.
                                        if (!NetworkCheck.checkNetworkConnection(getActivity()))
                                            showMessage(
                                                    AppRes.getValue(
                                                            "APP.NoNetworkTitle",
                                                            "Alert")
                                                            + "\n"
                                                            + AppRes.getValue(
                                                            "APP.NoNetworkMessage",
                                                            "No network avalible"));
                                        else {
                                            if (commentTask != null) {
                                                commentTask.cancel(true);
                                                commentTask = null;
                                            }
                                            if (commentTask == null) {
                                                commentTask = new DisplayCommentAsyncTask(Comment.getCommentObject().getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO));
                                                commentTask.execute();
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e2) {
                        }
                        // The dialog closes as soon as the save has started.
                        if (dialog != null) dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the screen. It clears commentList, creates the adapter with the photo's owner (or
         * the logged-in user when the photo has none), starts the first comment load and wires the
         * post button. Each call starts over from an empty comment list.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater
                    .inflate(R.layout.ps_comment_list_with_header, container, false);

            recyclerView = (RecyclerView) view.findViewById(R.id.commentList);
            pb = (ProgressBar) view.findViewById(R.id.pb);
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Clearing first makes the loader's skip start at 0.
            commentList.clear();
            // The owner argument falls back to the logged-in user when the photo has no user.
            CommentAdapter = new CommentListAdapter(getActivity(), commentList, item.getParseUser() != null ? item.getParseUser() : ParseUser.getCurrentUser(), item, CommentListener);
            recyclerView.setAdapter(CommentAdapter);
            // The first load runs without a skip, since the list is empty.
            commentTask = new DisplayCommentAsyncTask(item.getPhoto());
            commentTask.execute();
            final EditText comment_text = (EditText) view.findViewById(R.id.comment_text);
            Button post_comment = (Button) view.findViewById(R.id.post_comment);
            post_comment.setBackgroundColor(thm.getHeaderBackColor());
            post_comment.setTextColor(thm.getHeaderForeColor());

            // Posting a comment: non-empty text is saved as a comment Activities record addressed
            // to the photo's owner. After the save the list is reloaded and the box cleared. Empty
            // text gets a message instead.
            post_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden using the window of the view that currently has
                    // focus.
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The only check is for an empty box. Text made only of spaces is posted.
                    if (!TextUtils.isEmpty(comment_text.getText().toString())) {
                        try {
                            String coment = comment_text.getText().toString();

                            // The record is not deleted and is stamped with the event key, so the
                            // comment and count queries find it.
                            final Activities Activity = new Activities();

                            Activity.setFromUser(ParseUser.getCurrentUser());
                            Activity.setToUser(item.getParseUser());
                            Activity.setType(Constants.PARSE_ACTIVITY_TYPE_COMMENT);
                            Activity.setContent(coment);
                            Activity.setClientKey(ApplicationClass.ClientKey);
                            Activity.setEventKey(Eventkey);
                            Activity.setPostedPhoto(item.getPhoto());
                            Activity.setIsDeleted("0");

                            // After a successful save the comments are reloaded. Offline, only the
                            // no-network message is shown and the text stays in the box.
                            Activity.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(com.parse.ParseException e) {
                                    if (e == null) {
                                        if (!NetworkCheck
                                                .checkNetworkConnection(getActivity()))
                                            showMessage(
                                                    AppRes.getValue(
                                                            "APP.NoNetworkTitle",
                                                            "Alert")
                                                            + "\n"
                                                            + AppRes.getValue(
                                                            "APP.NoNetworkMessage",
                                                            "No network avalible"));
                                        else {
                                            if (commentTask != null) {
                                                commentTask.cancel(true);
                                                commentTask = null;
                                            }
                                            if (commentTask == null) {
                                                commentTask = new DisplayCommentAsyncTask(item.getPhoto());
                                                commentTask.execute();
                                            }
                                            // The box is cleared only after a successful save with
                                            // the network available.
                                            comment_text.setText("");
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        showMessage("Please write a comment");
                    }
                }
            });
            return view;
        }

        /**
         * A long toast centred on the screen, used for validation and network messages.
         */
        void showMessage(String msg) {
            Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        /**
         * Loads the comments of one photo. doInBackground runs a query for comment records that
         * are not deleted, oldest first, with their authors included, and adds an entry to
         * commentList for each one that has an author. onPostExecute redraws the list, stores the
         * count on the item and scrolls down.
         */
        private class DisplayCommentAsyncTask extends AsyncTask<Void, Void, Void> {

            /**
             * The photo pointer to query comments for.
             */
            public DisplayCommentAsyncTask(ParseObject PhotoObject) {
                this.PhotoObject = PhotoObject;
            }

            /**
             * Set by the constructor, and used as the only photo filter of the query.
             */
            ParseObject PhotoObject = null;

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The progress bar is checked for null before use.
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                try {
                    CommentAdapter.notifyDataSetChanged();
                    // The count stored on the item is one less than the list size. For example, 5
                    // entries store "4".
                    item.setPhotoCommentCount("" + (commentList.size() - 1));
                    // Scrolls toward the end so that the newest comments are visible.
                    recyclerView.smoothScrollToPosition(commentList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown while the query runs.
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ParseQuery<Activities> query = new ParseQuery<>(
                            Constants.PARSE_ACTIVITY);
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, PhotoObject);
                    // Oldest first, so new comments come last, next to the input box.
                    query.orderByAscending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL, "0");
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                            Constants.PARSE_ACTIVITY_TYPE_COMMENT);
                    // The cache is used only if the network request fails.
                    query.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                    // The author object is fetched along with each comment, so names and
                    // thumbnails can be read directly.
                    query.include(Constants.PARSE_ACTIVITY_FMUSER);
                    // With more than one entry held, the query skips size − 1 results and appends
                    // what it returns. For example, 4 entries give a skip of 3.
                    if (commentList.size() > 1) {
                        query.setSkip(commentList.size() - 1);
                    }
                    // A synchronous find on the background thread. Any failure leaves commentList
                    // as it was.
                    List<Activities> po = query.find();
                    for (Activities ActivityInfo : po) {
                        ParseUser pu = ActivityInfo
                                .getFromUser();
                        // Comments whose author cannot be read are left out.
                        if (pu != null) {
                            CommentList p = new CommentList();
                            String cmt = ActivityInfo.getContent();
                            Date OldDate = ActivityInfo.getCreatedAt();
                            Date CurrDate = new Date(System.currentTimeMillis());
                            try {
                                p.setCreatedAT(PhtoActivityTabFragment
                                        .getTimeDiff(CurrDate, OldDate)
                                        .toString());
                            } catch (ParseException e) {
                            }
                            // The photo pointer is kept so that abuse reports on this comment can
                            // link the photo.
                            p.setPhotoObj(ActivityInfo.getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO));
                            p.setComment(cmt);
                            // The row shows the author's display name.
                            String dispName = pu.getString(Constants.PARSE_USER_DISPNAME);
                            p.setUser(dispName);
                            try {
                                p.setUserThumbnailUrl(pu.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
                            } catch (Exception e) {
                            }
                            // The record itself is kept so that edit, delete and report can act on
                            // it.
                            p.setCommentObject(ActivityInfo);
                            commentList.add(p);
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }
        }

        /**
         * Posts the abuse notification JSON to the URL given as the first parameter, with a
         * progress dialog that cannot be cancelled. The response lines are joined with carriage
         * returns. Any failure returns an empty string.
         */
        class AbuseReportTaskTask extends AsyncTask<String, Void, String> {
            /**
             * Context for the progress dialog.
             */
            Context context = null;
            /**
             * The JSON body to send.
             */
            JSONObject AbuseReportObject = null;
            /**
             * Progress dialog, created in onPreExecute and closed in onPostExecute.
             */
            ProgressDialog pd = null;

            public AbuseReportTaskTask(Context context, JSONObject AbuseReportObject) {
                this.AbuseReportObject = AbuseReportObject;
                this.context = context;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Built here rather than in the constructor, and shown while the request runs.
                pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                // Cannot be dismissed by the user, so it stays until onPostExecute closes it.
                pd.setCancelable(false);
                pd.setMessage("Please wait...");
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                HttpURLConnection conn = null;
                try {
                    // params[0] is the full endpoint URL built by abuseReports.
                    URL url = new URL(params[0]);
                    conn = (HttpURLConnection) url.openConnection();
                    // setDoOutput(true) permits a request body. The method is POST.
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // A chunk length of 0 selects the default chunk size, so the body is streamed
                    // in chunks.
                    conn.setChunkedStreamingMode(0);
                    // The server receives the body as JSON.
                    conn.setRequestProperty("Content-Type", "application/json");
                    // The length counts the bytes of the default charset (UTF-8), the encoding the
                    // body is written in. Chunked mode is set as well.
                    conn.setRequestProperty("Content-Length", "" + Integer.toString(AbuseReportObject.toString().getBytes().length));
                    conn.setRequestProperty("Content-Language", "en-US");
                    conn.setUseCaches(false);
                    // connect is called before the output stream is opened.
                    conn.connect();
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    // The body is written as UTF-8 bytes of the JSON text.
                    wr.write(AbuseReportObject.toString().getBytes("UTF-8"));
                    wr.flush();
                    wr.close();
                    // Reading the input stream waits for the server's response.
                    InputStream is = conn.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuffer response = new StringBuffer();
                    // Lines are read until the end of the stream.
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                        // Each line ends with a carriage return, so the response keeps its line
                        // boundaries.
                        response.append('\r');
                    }
                    rd.close();
                    return response.toString();
                } catch (Exception e) {
                    if (conn != null)
                        conn.disconnect();
                    // Any failure, including an HTTP error status, gives an empty result.
                    return "";
                } finally {
                    // The connection is closed on every path.
                    if (conn != null)
                        conn.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The raw response is written to the info log.
                Log.i("=======", result);
                // The progress dialog is closed before the response is parsed.
                if (context != null && pd != null)
                    pd.dismiss();
                try {
                    // An empty or non-JSON result throws here, and the exception is ignored.
                    JSONObject resp = new JSONObject(result);
                    boolean IsSuccess = resp.getBoolean("IsSuccess");
                    String Status = resp.getString("Status");
                    if (Status.equals("SUCCESS")) {
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A user's profile: the logged-in user, or the user of the ImageParse that was set. It shows
     * counts, a Follow button and three sub-lists: uploads, paged ten at a time into Feedlist with
     * date headers by UserFeedtask, and followers and following, paged five at a time into
     * UsetList by createUsersList. Its lists are per instance, unlike the static feed state.
     */
    public static class UserFragment extends Fragment {
        /**
         * Adapter for the follower and following lists, replaced each time one of those sub-tabs
         * is chosen.
         */
        UserListAdapter ListAdapter;
        /**
         * Progress bar shared by the upload and user list loads.
         */
        ProgressBar pb;
        /**
         * The upload page loader. A new one starts only after the previous one has FINISHED.
         */
        UserFeedtask userFeedtask;
        /**
         * Adapter over Feedlist for the uploads list.
         */
        MyRecyclerViewAdapter UserAdapter;
        /**
         * User whose profile is shown, chosen in onCreateView.
         */
        ParseUser currentuser;
        /**
         * Blocks paging of uploads while a page is loading.
         */
        private boolean isLoading;

        /**
         * Date labels of this profile's uploads, in first-seen order.
         */
        Set<String> SetOfDate = new LinkedHashSet<>();
        /**
         * Uploads with date headers, the list shown by UserAdapter.
         */
        ArrayList<Object> Feedlist = new ArrayList<>();
        /**
         * ImageListtemp holds every upload loaded, and its size is the next skip. UsetList holds
         * the rows of the follower or following list.
         */
        ArrayList<ImageParse> ImageListtemp = new ArrayList<>(), UsetList = new ArrayList<>();

        /**
         * The profile user is chosen by calling setImageParse before the fragment is created.
         */
        public static UserFragment newInstance() {
            return new UserFragment();
        }

        /**
         * Optional photo whose user becomes the profile user. When it is null, the logged-in user
         * is shown.
         */
        ImageParse imageParse = null;

        /**
         * Getter read by onCreateView to choose currentuser.
         */
        public ImageParse getImageParse() {
            return imageParse;
        }

        /**
         * Must be called before the view is created to take effect.
         */
        public void setImageParse(ImageParse imageParse) {
            this.imageParse = imageParse;
        }

        /**
         * Continues a save that was waiting for the storage write permission, using the images
         * stored before the request was made.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showAlertDialog(pendingSaveImageList, getActivity());
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Builds the profile view on every call. It loads the avatar and name, starts three count
         * queries and the follow check, wires the upload list with paging, and starts the first
         * upload load. Follower and following lists are loaded only when their buttons are
         * pressed.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent.
            View userView = inflater.inflate(R.layout.ps_user_fragment_layout, null);
            userView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            final ImageView user_image = (ImageView) userView.findViewById(R.id.user_image);
            // The logged-in user is replaced by the photo's user when an ImageParse with a user
            // was set.
            currentuser = ParseUser.getCurrentUser();
            if (getImageParse() != null && getImageParse().getParseUser() != null) {
                currentuser = getImageParse().getParseUser();
            }
            try {
                // Round 80 by 80 avatar. A missing thumbnail file throws before the load starts,
                // and the exception is ignored.
                Glide.with(this).load(currentuser.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.rounded_defaultperson)
                        .placeholder(R.drawable.rounded_defaultperson).centerCrop().override(80, 80).into(new BitmapImageViewTarget(user_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_image.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } catch (Exception e3) {
            }

            // The name is the first and last name joined by a space.
            String fname = currentuser.getString(Constants.PARSE_USER_FNAME);
            String lname = currentuser.getString(Constants.PARSE_USER_LNAME);
            TextView text_UserName = (TextView) userView.findViewById(R.id.text_UserName);
            text_UserName.setTextColor(thm.getItemHeaderForeColor());
            text_UserName.setText(fname + " " + lname);

            final TextView text_photos_cnt = (TextView) userView.findViewById(R.id.text_photos_cnt);
            text_photos_cnt.setTextColor(thm.getHeaderBackColor());

            LinearLayout arrr = (LinearLayout) userView.findViewById(R.id.arrr);
            LinearLayout ll_tabs_btns = (LinearLayout) userView.findViewById(R.id.ll_tabs_btns);
            // The header area and the sub-tab buttons are shown only on the Me tab for the user's
            // own profile, that is, when no ImageParse was set.
            if (tabs.getCurrentTab() == 2 && getImageParse() == null)
            {
                arrr.setVisibility(View.VISIBLE);
                ll_tabs_btns.setVisibility(View.VISIBLE);
            } else {
                arrr.setVisibility(View.GONE);
                ll_tabs_btns.setVisibility(View.GONE);
            }

            // Photo count: photos of this user in this event that are not deleted, counted on the
            // server.
            ParseQuery<Photo> query = new ParseQuery<>(Constants.PARSE_PHOTO);
            query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
            query.setCachePolicy(CachePolicy.NETWORK_ONLY);
            query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
            query.whereEqualTo(Constants.PARSE_PHOTO_USER, currentuser);
            if (query != null) {
                // The count callback writes the value passed to it without checking the exception
                // argument.
                query.countInBackground(new CountCallback() {

                    @Override
                    public void done(int PhotoCount, com.parse.ParseException arg1) {

                        text_photos_cnt.setText(String.valueOf(PhotoCount));
                    }
                });
            }
            final TextView text_follower_cnt = (TextView) userView.findViewById(R.id.text_follower_cnt);
            text_follower_cnt.setTextColor(thm.getHeaderBackColor());

            // Followers: follow records addressed to this user. This count has no event key
            // filter.
            final ParseQuery<Activities> FollowerCount = new ParseQuery<>(Constants.PARSE_ACTIVITY);
            FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, currentuser);
            FollowerCount.setCachePolicy(CachePolicy.NETWORK_ONLY);
            FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
            if (FollowerCount != null) {
                FollowerCount.countInBackground(new CountCallback() {

                    @Override
                    public void done(int FollowerCount, com.parse.ParseException arg1) {
                        text_follower_cnt.setText("" + FollowerCount);
                    }
                });
            }
            final TextView text_following_cnt = (TextView) userView.findViewById(R.id.text_following_cnt);
            text_following_cnt.setTextColor(thm.getHeaderBackColor());

            // Following: follow records made by this user, again without an event key filter.
            final ParseQuery<Activities> FollowingCount = new ParseQuery<>(Constants.PARSE_ACTIVITY);
            FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, currentuser);
            FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
            FollowingCount.setCachePolicy(CachePolicy.NETWORK_ONLY);
            if (FollowingCount != null) {
                FollowingCount.countInBackground(new CountCallback() {
                    @Override
                    public void done(int FollowingCount, com.parse.ParseException arg1) {
                        text_following_cnt.setText("" + FollowingCount);
                    }
                });
            }

            final Button follow = (Button) userView.findViewById(R.id.follow);
            try {
                // The button is hidden on the user's own profile. If there is no logged-in user,
                // the call throws, the catch at the end ignores it, and the button keeps its
                // layout visibility.
                if (ParseUser.getCurrentUser().getObjectId().equals(currentuser.getObjectId())) {
                    follow.setVisibility(View.GONE);
                } else {
                    follow.setVisibility(View.VISIBLE);
                    // Checks whether the logged-in user already follows this user, to set the
                    // button text. The same query is used again to find the record to delete on
                    // unfollow.
                    final ParseQuery<Activities> FollowChkquery = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                    FollowChkquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
                    FollowChkquery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
                    FollowChkquery.setCachePolicy(CachePolicy.NETWORK_ONLY);
                    FollowChkquery.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, currentuser);
                    FollowChkquery.findInBackground(new FindCallback<Activities>() {

                        @Override
                        public void done(List<Activities> list, com.parse.ParseException e) {
                            // list is null when the query fails; the button then shows Follow.
                            if (list != null && list.size() >= 1)
                                follow.setText("UnFollow");
                            else
                                follow.setText("Follow");

                        }
                    });
                    // Toggles following by the button's current text. Follow saves a follow record
                    // and UnFollow finds and deletes the first existing one. Both calls run
                    // synchronously inside the click handler. The text changes before the server
                    // call, and afterwards both counts are queried again.
                    follow.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (follow.getText().toString().equalsIgnoreCase("Follow")) {
                                try {
                                    // The text changes before the save. If the save fails, the
                                    // exception is logged and the button still reads UnFollow.
                                    follow.setText("UnFollow");
                                    final Activities Activity = new Activities();
                                    Activity.setFromUser(ParseUser.getCurrentUser());
                                    Activity.setToUser(currentuser);
                                    // The type is written here as the literal "userFollow".
                                    Activity.setType("userFollow");
                                    Activity.setClientKey(ApplicationClass.ClientKey);
                                    Activity.setEventKey(Eventkey);
                                    Activity.setIsDeleted("0");
                                    // save() blocks until the server answers.
                                    Activity.save();

                                } catch (com.parse.ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (follow.getText().toString().equalsIgnoreCase("UnFollow")) {

                                try {
                                    follow.setText("Follow");
                                    // Deletes the first follow record that the check query finds.
                                    // If none exists, get(0) throws an index error, which the
                                    // outer catch absorbs.
                                    FollowChkquery.find().get(0).delete();
                                } catch (com.parse.ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both counts are queried again after the change, so that the numbers
                            // shown follow the new state.
                            final ParseQuery<Activities> FollowerCount = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                            FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, currentuser);
                            FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                                    Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
                            FollowerCount.setCachePolicy(CachePolicy.NETWORK_ONLY);
                            if (FollowerCount != null) {
                                FollowerCount.countInBackground(new CountCallback() {

                                    @Override
                                    public void done(int FollowerCount, com.parse.ParseException arg1) {
                                        text_follower_cnt.setText("" + FollowerCount);
                                    }
                                });
                            }

                            final ParseQuery<Activities> FollowingCount = new ParseQuery<>(
                                    Constants.PARSE_ACTIVITY);
                            FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, currentuser);
                            FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                                    Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
                            FollowingCount.setCachePolicy(CachePolicy.NETWORK_ONLY);
                            if (FollowingCount != null) {
                                FollowingCount.countInBackground(new CountCallback() {

                                    @Override
                                    public void done(int FollowingCount, com.parse.ParseException arg1) {
                                        text_following_cnt.setText("" + FollowingCount);
                                    }
                                });
                            }
                        }
                    });
                }
            } catch (Exception e3) {
            }
            // Three sub-tabs over one area: uploads, followers and following. Each button shows
            // its own list, hides the other two, moves the selector mark and recolours the labels.
            final Button but_uploads = (Button) userView.findViewById(R.id.but_uploads);
            final Button but_followers = (Button) userView.findViewById(R.id.but_followers);
            final Button but_following = (Button) userView.findViewById(R.id.but_following);

            // Selector marks under the three sub-tab buttons. Only the mark of the active sub-tab
            // is visible.
            final ImageButton select1 = (ImageButton) userView.findViewById(R.id.select1);
            final ImageButton select2 = (ImageButton) userView.findViewById(R.id.select2);
            final ImageButton select3 = (ImageButton) userView.findViewById(R.id.select3);
            // Uploads is the active sub-tab at first.
            select1.setVisibility(View.VISIBLE);
            select2.setVisibility(View.INVISIBLE);
            select3.setVisibility(View.INVISIBLE);

            but_uploads.setTextColor(getResources().getColor(R.color.ps_tab_active_text));
            but_followers.setTextColor(getResources().getColor(
                    R.color.ps_tab_inactive_text));
            but_following.setTextColor(getResources().getColor(
                    R.color.ps_tab_inactive_text));

            // The progress bar is bound before the first load starts.
            pb = (ProgressBar) userView.findViewById(R.id.pb);

            // Listener for the uploads list. Clicks open comments in the frame of the current tab,
            // and likes change Feedlist rows and UserAdapter.
            OnItemClickListener onItemListener = new OnItemClickListener() {

                @Override
                public void onItemClick(ImageParse item, int position) {
                    try {
                        clickedposition = position;
                        // Tab 0 uses the feed frame tf. The Me tab and the other tabs use tfuser.
                        if (tabs.getCurrentTab() == 0)
                            fm.beginTransaction().replace(R.id.tf, PhotoCommentListFragment.newInstance(item), "Comment").addToBackStack(null).commit();
                        else
                            fm.beginTransaction().replace(R.id.tfuser, PhotoCommentListFragment.newInstance(item), "Comment").addToBackStack(null).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Clicking the author on the profile's own list does nothing.
                @Override
                public void onItemViewClick(ImageParse item) {

                }

                // Saving a picture stores the list in pendingSaveImageList first, then asks for
                // the storage permission on Android M and later if it is missing.
                @Override
                public void onItemLongClick(ImageParse item) {
                    ArrayList<ImageGallery> saveImageArrayList = new ArrayList<>();
                    ImageGallery ig = new ImageGallery();
                    ig.setImageUrl(item.getImageUrl());
                    saveImageArrayList.add(ig);
                    pendingSaveImageList = null;
                    // A copy is kept so that onRequestPermissionsResult with code 1 can continue
                    // the save.
                    pendingSaveImageList = new ArrayList<>(saveImageArrayList);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            showAlertDialog(saveImageArrayList, getActivity());
                        } else {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        showAlertDialog(saveImageArrayList, getActivity());
                    }
                }

                @Override
                public void onLikeButtonClick(final ImageParse Ip, final int position) {

                    ParseUser currentUser = ParseUser.getCurrentUser();
                    try {
                        if (currentUser != null) {
                            ParseQuery<Activities> query = new ParseQuery<>(
                                    Constants.PARSE_ACTIVITY);
                            query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ip.getPhoto());
                            query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                                    Constants.PARSE_ACTIVITY_TYPE_LIKE);
                            query.setCachePolicy(CachePolicy.NETWORK_ONLY);
                            query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());

                            query.findInBackground(new FindCallback<Activities>() {

                                @Override
                                public void done(List<Activities> objects, com.parse.ParseException e) {
                                    if (e != null) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    try {
                                        final Activities Activity = new Activities();

                                        int Count = objects.size();
                                        // An existing like by this user means unlike: the count
                                        // goes down, the row's flag is cleared and the first like
                                        // found is deleted. For example "3" becomes "2".
                                        if (Count >= 1) {
                                            Ip.setPhotoLikeCount("" + (Integer.parseInt(Ip.getPhotoLikeCount()) - 1));
                                            ((ImageParse) Feedlist.get(position)).setLikeBtnDisplayCount(0);
                                            UserAdapter.notifyDataSetChanged();
                                            objects.get(0).deleteInBackground(new DeleteCallback() {
                                                @Override
                                                public void done(com.parse.ParseException arg0) {
                                                }
                                            });
                                        } else {
                                            // An empty count string skips the local update, but
                                            // the like is still saved.
                                            if (!TextUtils.isEmpty(Ip.getPhotoLikeCount())) {
                                                ((ImageParse) Feedlist.get(position)).setLikeBtnDisplayCount(1);
                                                ((ImageParse) Feedlist.get(position)).setPhotoLikeCount("" + (Integer.parseInt(Ip.getPhotoLikeCount()) + 1));
                                                UserAdapter.notifyDataSetChanged();
                                            }
                                            Activity.setFromUser(ParseUser.getCurrentUser());
                                            Activity.setToUser(Ip.getParseUser());
                                            Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                            Activity.setContent("");
                                            Activity.setClientKey(ApplicationClass.ClientKey);
                                            Activity.setEventKey(Eventkey);
                                            Activity.setIsDeleted("0");
                                            Activity.setPostedPhoto(Ip.getPhoto());
                                            Activity.saveInBackground(new SaveCallback() {

                                                @Override
                                                public void done(com.parse.ParseException e) {

                                                }
                                            });
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The adapter holds Feedlist, which UserFeedtask fills.
            UserAdapter = new MyRecyclerViewAdapter(Feedlist, getActivity(), onItemListener);
            final RecyclerView recyclerView = (RecyclerView) userView.findViewById(R.id.recycler_view_feeds);
            final RecyclerView recycler_view_followers = (RecyclerView) userView.findViewById(R.id.recycler_view_followers);
            final RecyclerView recycler_view_following = (RecyclerView) userView.findViewById(R.id.recycler_view_following);

            // Layout manager shared by the uploads list and its paging listener.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(UserAdapter);

            // Pagination of uploads works like the feed: the item count is compared with the last
            // visible position plus visibleThreshold, isLoading blocks repeated triggers, and the
            // task is replaced only after it has FINISHED.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = mLayoutManager.getItemCount();
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount < (lastVisibleItem + visibleThreshold)) {
                        if (mLayoutManager != null && userFeedtask != null
                                && userFeedtask.getStatus() == AsyncTask.Status.FINISHED) {
                            userFeedtask.cancel(true);
                            userFeedtask = null;
                            userFeedtask = new UserFeedtask(currentuser);
                            userFeedtask.execute();
                        }
                        // The flag is set even if no task started, and the end of a UserFeedtask
                        // clears it.
                        isLoading = true;
                    }

                }
            });
            // A task still running from before is cancelled before the first load on this view.
            if (userFeedtask != null) {
                userFeedtask.cancel(true);
                userFeedtask = null;
            }
            // The task is bound to the profile user chosen above.
            userFeedtask = new UserFeedtask(currentuser);
            userFeedtask.execute();
            // Shows the uploads list again. The data is kept, so only visibility and colours
            // change.
            but_uploads.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    select1.setVisibility(View.VISIBLE);
                    select2.setVisibility(View.INVISIBLE);
                    select3.setVisibility(View.INVISIBLE);

                    but_uploads.setTextColor(getResources().getColor(
                            R.color.ps_tab_active_text));
                    but_followers.setTextColor(getResources().getColor(
                            R.color.ps_tab_inactive_text));
                    but_following.setTextColor(getResources().getColor(
                            R.color.ps_tab_inactive_text));

                    recyclerView.setVisibility(View.VISIBLE);
                    recycler_view_followers.setVisibility(View.GONE);
                    recycler_view_following.setVisibility(View.GONE);
                    UserAdapter.notifyDataSetChanged();
                }
            });
            // Shows the followers of the logged-in user. Each tap builds a new adapter over
            // UsetList, clears the list, loads the first 5 and replaces the scroll listeners.
            but_followers.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    select1.setVisibility(View.INVISIBLE);
                    select2.setVisibility(View.VISIBLE);
                    select3.setVisibility(View.INVISIBLE);
                    but_uploads.setTextColor(getResources().getColor(
                            R.color.ps_tab_inactive_text));
                    but_followers.setTextColor(getResources().getColor(
                            R.color.ps_tab_active_text));
                    but_following.setTextColor(getResources().getColor(
                            R.color.ps_tab_inactive_text));

                    recyclerView.setVisibility(View.GONE);
                    recycler_view_followers.setVisibility(View.VISIBLE);
                    recycler_view_following.setVisibility(View.GONE);
                    // The adapter is created over the list object that createUsersList fills.
                    ListAdapter = new UserListAdapter(getActivity(), UsetList, listener);

                    final LinearLayoutManager recycler_view_followersmLayoutManager = new LinearLayoutManager(getActivity());

                    recycler_view_followers.setLayoutManager(recycler_view_followersmLayoutManager);
                    recycler_view_followers.setItemAnimator(new DefaultItemAnimator());
                    recycler_view_followers.setAdapter(ListAdapter);
                    // Clearing makes the next query start at skip 0.
                    UsetList.clear();
                    // Loads the first page of up to 5 followers.
                    createUsersList("Follower");
                    // Old scroll listeners are removed so that repeated taps do not stack several
                    // of them.
                    recycler_view_followers.clearOnScrollListeners();
                    // Paging at the end of the list. With 5 rows and row 4 visible, 5 <= 4 + 1
                    // holds, so the next 5 are loaded with skip 5.
                    recycler_view_followers.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = recycler_view_followersmLayoutManager
                                    .getItemCount();
                            lastVisibleItem = recycler_view_followersmLayoutManager
                                    .findLastVisibleItemPosition();
                            // Like the photo feed, a loading flag keeps a scroll near the end from
                            // starting another fetch of 5 while one is running.
                            if (!isLoadingUsers && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (recycler_view_followersmLayoutManager != null) {
                                    createUsersList("Follower");
                                }
                            }
                        }
                    });

                }
            });
            // Shows the users the logged-in user follows, with the same adapter, clearing and
            // paging steps as the followers list.
            but_following.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    select1.setVisibility(View.INVISIBLE);
                    select2.setVisibility(View.INVISIBLE);
                    select3.setVisibility(View.VISIBLE);
                    but_uploads.setTextColor(getResources().getColor(
                            R.color.ps_tab_inactive_text));
                    but_followers.setTextColor(getResources().getColor(
                            R.color.ps_tab_inactive_text));
                    but_following.setTextColor(getResources().getColor(
                            R.color.ps_tab_active_text));

                    recyclerView.setVisibility(View.GONE);
                    recycler_view_followers.setVisibility(View.GONE);
                    recycler_view_following.setVisibility(View.VISIBLE);

                    // The same row list and click listener serve both user lists, so choosing one
                    // empties the other's data.
                    ListAdapter = new UserListAdapter(getActivity(), UsetList, listener);

                    final LinearLayoutManager recycler_view_followingLayoutManager = new LinearLayoutManager(getActivity());

                    recycler_view_following
                            .setLayoutManager(recycler_view_followingLayoutManager);
                    recycler_view_following.setItemAnimator(new DefaultItemAnimator());
                    // Cleared before the adapter is attached and the first page is requested.
                    UsetList.clear();
                    recycler_view_following.setAdapter(ListAdapter);
                    // Loads the first page of up to 5 followed users.
                    createUsersList("Following");
                    // Any scroll listener from an earlier tap is removed first.
                    recycler_view_following.clearOnScrollListeners();
                    recycler_view_following.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = recycler_view_followingLayoutManager
                                    .getItemCount();
                            lastVisibleItem = recycler_view_followingLayoutManager
                                    .findLastVisibleItemPosition();
                            // The paging condition is the same as in the followers list.
                            if (!isLoadingUsers && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (recycler_view_followingLayoutManager != null) {
                                    createUsersList("Following");
                                }
                            }
                        }
                    });
                }
            });
            // The profile view is returned with the upload load already started.
            return userView;
        }

        /**
         * Clicking a follower or followed user opens that user's profile in tfuser. Feedlist is
         * cleared first, so returning here shows an empty uploads list until more uploads load.
         */
        UserListAdapter.userViewClickListener listener = new UserListAdapter.userViewClickListener() {

            @Override
            public void onViewClicked(ImageParse ip) {
                // Only Feedlist is cleared. ImageListtemp keeps its size, so a later load skips
                // what was loaded before.
                Feedlist.clear();
                UserFragment UserFrag = UserFragment.newInstance();
                UserFrag.setImageParse(ip);
                // The new profile is pushed onto the back stack, so back returns to this profile.
                fm.beginTransaction().replace(R.id.tfuser, UserFrag, "Me3").addToBackStack(null).commit();

            }
        };

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {

            super.onDetach();
        }

        /**
         * Loads one page of a user's uploads. doInBackground queries up to 10 photos of that user
         * in this event that are not deleted, newest first, skipping those already in
         * ImageListtemp. It builds rows with counts and groups them by date, appending straight to
         * Feedlist. onPostExecute redraws the adapter and clears the loading flag.
         */
        class UserFeedtask extends AsyncTask<Void, Void, Void> {

            /**
             * The profile user, whose name and avatar every row of the page uses.
             */
            ParseUser user;

            /**
             * Takes the user whose uploads are loaded.
             */
            UserFeedtask(ParseUser user) {
                this.user = user;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar shows while a page loads.
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter is redrawn after Feedlist has been extended in the background.
                UserAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
                // Clearing the flag lets the next scroll near the end request another page.
                isLoading = false;
            }

            @Override
            protected Void doInBackground(Void... params) {
                makePhotosList();
                return null;
            }

            /**
             * Builds one page of the user's uploads. It follows the feed's makePhotosList, but
             * filters by user and writes the grouped page directly into Feedlist.
             */
            private void makePhotosList() {
                ArrayList<ImageParse> pageImageList = new ArrayList<>();
                ParseQuery<Photo> query = new ParseQuery<>(Constants.PARSE_PHOTO);
                if (query != null) {
                    query.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                    query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
                    // Offset paging on ImageListtemp. For example, after 10 uploads the skip is
                    // 10.
                    if (ImageListtemp.size() >= 1) {
                        query.setSkip(ImageListtemp.size());
                    }
                    query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
                    query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
                    query.include(Constants.PARSE_PHOTO_USER);
                    query.setLimit(10);
                    // Only photos whose user pointer equals this user are returned.
                    query.whereEqualTo(Constants.PARSE_PHOTO_USER, user);
                    try {
                        // A synchronous find, run on the background thread.
                        List<Photo> ob = query.find();

                        if (ob == null) {
                            return;
                        } else if (ob.size() == 0) {
                        }
                        for (Photo Ph : ob) {
                            ImageParse map = new ImageParse();
                            // Rows take the name and avatar from the task's user rather than from
                            // the photo's pointer, since the query already filtered by that user.
                            if (Ph.getPhotoUser() != null) {
                                map.setParseUser(user);
                                String fname = user.getString(Constants.PARSE_USER_FNAME);
                                String lname = user.getString(Constants.PARSE_USER_LNAME);
                                map.setUserInfo(fname + " " + lname);
                                try {
                                    map.setUserthumbnailUrl(user.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
                                } catch (Exception e) {
                                }
                            }
                            map.setPhotoId(Ph.getObjectId());
                            map.setPhoto(Ph);
                            map.setComment(Ph.getContent());
                            Date OldDate = Ph.getCreatedAt();
                            Date date = new Date(System.currentTimeMillis());
                            try {
                                map.setImageInfo(PhtoActivityTabFragment.getTimeDiff(date, OldDate).toString());
                            } catch (ParseException e1) {
                            }
                            SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                            DateFormat.setTimeZone(TimeZone.getDefault());
                            String date1 = DateFormat.format(OldDate.getTime());
                            map.setPhotoUploadedDate(date1);
                            // The date is added to this fragment's own set, not to the static feed
                            // set.
                            SetOfDate.add(date1);
                            try {
                                map.setImageUrl(Ph.getPhotoImage().getUrl());
                            } catch (Exception e) {
                            }
                            try {
                                map.setThumbnailImageUrl(Ph.getPhotoThumbnail().getUrl());
                            } catch (Exception e) {
                            }
                            // Comment count, not deleted and in this event, taken from the size of
                            // the fetched list.
                            try {
                                ParseQuery<Activities> queryCount = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL, "0");
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_COMMENT);
                                queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
                                queryCount.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                                if (queryCount != null) {
                                    map.setPhotoCommentCount("" + queryCount.find().size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ParseQuery<Activities> queryCountLike = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
                                queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
                                queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                queryCountLike.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                                if (queryCountLike != null) {
                                    map.setPhotoLikeCount("" + queryCountLike.find().size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ParseQuery<Activities> BtnDisplayCountquery = new ParseQuery<>(Constants.PARSE_ACTIVITY);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_LIKE);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
                                BtnDisplayCountquery.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
                                BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
                                if (BtnDisplayCountquery != null) {
                                    map.setLikeBtnDisplayCount(BtnDisplayCountquery.find().size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // ImageListtemp grows by the page size, which moves the next skip
                            // forward.
                            ImageListtemp.add(map);
                            pageImageList.add(map);
                        }
                        // Every date seen so far is walked, so the page is placed in date order.
                        ArrayList<String> SetOf_DateList = new ArrayList<>(SetOfDate);
                        for (int i = 0; i < SetOf_DateList.size(); i++) {
                            ArrayList<Object> TempObject = new ArrayList<>();
                            String ddate = SetOf_DateList.get(i);
                            for (int cc = 0; cc < pageImageList.size(); cc++) {
                                ImageParse ip = pageImageList.get(cc);
                                if (ddate.equals(ip.getPhotoUploadedDate())) {
                                    TempObject.add(ip);
                                }
                            }
                            if (TempObject.size() > 0) {
                                // A header is added only for a date not yet present in Feedlist.
                                // Photos of a date already present are appended after everything
                                // loaded so far.
                                if (Feedlist.contains(ddate))
                                    Feedlist.addAll(TempObject);
                                else {
                                    Feedlist.add(ddate);
                                    Feedlist.addAll(TempObject);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Paging counters shared by the uploads listener and the user list listeners.
         */
        private int lastVisibleItem, totalItemCount;
        /**
         * Distance from the end at which the next page is requested.
         */
        private int visibleThreshold = 1;
        /**
         * Set while a follower or following page is loading, and cleared in its callback.
         */
        private boolean isLoadingUsers;

        /**
         * Requests a page of up to 5 follow records of the logged-in user, not of currentuser.
         * "Follower" matches records addressed to that user and keeps their from-user. "Following"
         * matches records made by that user and keeps their to-user. Rows are appended to UsetList
         * in the callback, and the adapter is redrawn.
         */
        private void createUsersList(final String Tag) {
            ParseQuery<Activities> FollowerFollowing = new ParseQuery<>(Constants.PARSE_ACTIVITY);
            // Offset paging: with 5 rows already shown the skip is 5.
            if (UsetList.size() > 0) {
                FollowerFollowing.setSkip(UsetList.size());
            }
            if (pb != null) pb.setVisibility(View.VISIBLE);
            // Set before the request so that scroll events cannot start a second one meanwhile.
            isLoadingUsers = true;
            // Any other tag adds no user filter and keeps no user from the results.
            if (Tag.equals("Follower"))
                FollowerFollowing.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, ParseUser.getCurrentUser());
            else if (Tag.equals("Following"))
                FollowerFollowing.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
            // Five rows per page.
            FollowerFollowing.setLimit(5);
            // Both user pointers are fetched with the record, so names and thumbnails can be read
            // directly.
            FollowerFollowing.include(Constants.PARSE_ACTIVITY_FMUSER);
            FollowerFollowing.include(Constants.PARSE_ACTIVITY_TOUSER);
            FollowerFollowing.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
            // Network only, so the list reflects follow changes just made.
            FollowerFollowing.setCachePolicy(CachePolicy.NETWORK_ONLY);
            try {
                // The callback runs after the request. A failed query gives a null list, and the
                // loading flag is still cleared.
                FollowerFollowing.findInBackground(new FindCallback<Activities>() {
                    @Override
                    public void done(List<Activities> LA, com.parse.ParseException e) {
                        if (LA != null) {
                            for (Activities act : LA) {
                                ParseUser usr = null;
                                // The user taken from a record depends on the direction of the
                                // list.
                                if (Tag.equals("Follower")) {
                                    usr = act.getFromUser();
                                } else if (Tag.equals("Following")) {
                                    usr = act.getToUser();
                                }

                                // Records with a missing user pointer are skipped.
                                if (usr != null) {
                                    ImageParse map = new ImageParse();
                                    // The display name is read without a null check. A user
                                    // without one throws at the comparison below.
                                    String dispName = usr.getString(Constants.PARSE_USER_DISPNAME);
                                    String fname = usr.getString(Constants.PARSE_USER_FNAME);
                                    String lname = usr.getString(Constants.PARSE_USER_LNAME);
                                    map.setUserInfo(fname + " " + lname);
                                    String name = fname + " " + lname;
                                    // The display name is stored blank when it only repeats the
                                    // full name, ignoring case. For example, display name "ann
                                    // lee" with first and last names "Ann" and "Lee" gives "".
                                    if (dispName.equalsIgnoreCase(name)) {
                                        map.setDisplayName("");
                                    } else {
                                        map.setDisplayName(dispName);
                                    }
                                    map.setParseUser(usr);
                                    try {
                                        map.setUserthumbnailUrl(usr.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
                                    } catch (Exception e1) {
                                    }
                                    // In these rows photoId holds the user's object id.
                                    map.setPhotoId(usr.getObjectId());
                                    // Rows are appended, so paging extends the list.
                                    UsetList.add(map);
                                }
                            }
                        }
                        // Cleared before the redraw, so the next scroll can load again.
                        isLoadingUsers = false;
                        // Redraws the adapter that was created for the sub-tab now shown.
                        ListAdapter.notifyDataSetChanged();
                        if (pb != null) pb.setVisibility(View.GONE);
                    }
                });
                // The bar is hidden as soon as the request has been sent, and again in the
                // callback.
                if (pb != null) pb.setVisibility(View.GONE);
            } catch (Exception e3) {
            }
        }
    }

    /**
     * Saves each image of a list to the shared Pictures/PhotoGallery folder. For each URL the
     * image is downloaded, decoded, and written as JPEG at quality 90 under a name made from the
     * end of the URL, replacing any file of that name. When done, a toast is shown and the media
     * scanner is asked to index the folder.
     */
    public static class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Images whose URLs are downloaded in order.
         */
        ArrayList<ImageGallery> imageList = null;
        /**
         * Context for the dialog, the toast and the media scan.
         */
        Context context;
        /**
         * Progress dialog shown while the task runs.
         */
        ProgressDialog pd = null;

        /**
         * The progress dialog is created here with the given context and shown in onPreExecute.
         */
        public SaveImageTask(ArrayList<ImageGallery> imageList, Context context) {
            this.imageList = imageList;
            this.context = context;
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Saving Image...");

        }

        /**
         * Shows the progress dialog before the downloads begin.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown for the whole run of the task.
            if (pd != null)
                pd.show();
        }

        /**
         * Runs after every image has been tried. It closes the progress dialog, shows the saved
         * message, and makes the folder visible to gallery apps.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog closes before the toast.
            if (pd != null)
                pd.dismiss();
            try {
                // The toast appears whenever doInBackground returns.
                Toast toast = Toast.makeText(context, "Image saved successfully!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                try {
                    // From KitKat on, each file in the folder is scanned one by one. Older
                    // versions broadcast MEDIA_MOUNTED for the whole external storage instead.
                    final boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
                    if (isKitKat) {
                        // The same folder path that doInBackground writes to.
                        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery");
                        // listFiles returns null if the folder cannot be read, and the catch
                        // around the loop then only logs the error.
                        File[] files = myDir.listFiles();
                        // Every file in the folder is scanned, including images saved by earlier
                        // runs.
                        for (final File inFile : files) {
                            if (inFile.isFile()) {
                                final String fName = inFile.getName();
                                Log.d("MyTag", "Scanning >> " + inFile.getName());
                                // Scans one path with no MIME type given. The callback only logs
                                // the path and URI.
                                MediaScannerConnection.scanFile(context,
                                        new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery/" + fName}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                                Log.i("ExternalStorage", "-> uri=" + uri);
                                            }
                                        });
                            }
                        }
                    } else {
                        // The broadcast asks the system to rescan external storage on older
                        // versions.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloads and writes each image. An error for one image is logged and that image is
         * skipped, while the rest are still tried. An error outside the per-step handlers ends the
         * loop silently.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Bitmap image;
                URL url;
                String ImageURL;
                String FileName;
                // Images are processed one at a time, in list order.
                for (ImageGallery g : imageList) {
                    ImageURL = g.getImageUrl();
                    // The name starts at the last '/', so it keeps the slash. For example, a URL
                    // ending in "/x.png" gives "/x.png", and the file is written as x.png.jpg
                    // inside myDir.
                    FileName = ImageURL.substring(ImageURL.lastIndexOf('/'));
                    url = null;
                    image = null;
                    try {
                        // A malformed URL is logged and url stays null.
                        url = new URL(ImageURL);
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // Downloads and decodes the image. An IO error is logged and image stays
                        // null.
                        image = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // The public Pictures folder with a PhotoGallery subfolder.
                    File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery");
                    // Creates the folder if needed. The result is not checked.
                    myDir.mkdirs();
                    // ".jpg" is appended to whatever name the URL ended with.
                    String fname = FileName + ".jpg";
                    // Resolved inside myDir, so the leading slash of FileName does not point at
                    // the root.
                    File file = new File(myDir, fname);
                    // A file of the same name is replaced, so saving the same image twice leaves
                    // one copy.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // Written as JPEG at quality 90 whatever the source format was. A null
                        // image throws here, the catch logs it, and the next image is tried.
                        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }
}
