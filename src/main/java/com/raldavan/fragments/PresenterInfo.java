/*
 * Shows one presenter's profile page for the current event and lets the user act on it.
 * onCreateView reads the event key from the application and the presenter key, filter key and flag
 * from the arguments, creates the Gson instance, then calls loadUiWithData. loadUiWithData parses
 * Presenters.json from the event folder, fills every section from the first presenter whose key
 * matches, and stores the phone, email, website, social URLs, name and image path in fields. The
 * note, favorite, check-in, social, call, mail and web handlers wired afterwards read those
 * fields. Favorites live in the Presenter_Favorite table keyed by presenter and event, and ratings
 * are restored from RatePresenter.json and posted through RatePostAsyncTask.
 */
package com.raldavan.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventAdditionalInfoList;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.NotesModel;
import com.raldavan.models.PresenterActivitiesModel;
import com.raldavan.models.PresentersListModel;
import com.raldavan.models.PresentersModel;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Holds the presenter's contact data, image flags and rating state in fields shared by
 * loadUiWithData, the click listeners, the permission callback and backToBackScreen. Most of these
 * fields are empty until loadUiWithData has run inside onCreateView, so any new handler that reads
 * them must be wired after that call.
 */
public class PresenterInfo extends BaseFragment {
    /**
     * Root of the inflated presenter_info layout. Every view lookup in loadUiWithData,
     * addToFavrite, checkAddToSchdule and the listeners goes through it, so it must be assigned
     * before loadUiWithData runs.
     */
    View presenterInfoView;
    /**
     * Current event key taken from ApplicationClass. It names the per-event folder under the app
     * files dir that holds Presenters.json, PresentersNotes.json and RatePresenter.json, and it
     * scopes every Presenter_Favorite query, insert and delete.
     */
    private String Eventkey = null;
    /**
     * Filled by loadUiWithData from the matching presenter. The four social URLs are set only when
     * the social section is built, Epr_web, phone and email are set for any match, and SubjectName
     * only when the composed name is non-empty. PresenterKey comes from the arguments. Listeners
     * read these at click time, so a field left null reaches the target fragment or intent as
     * null.
     */
    private String GooglePlusUrl = null, LinkedInUrl = null, TwitterUrl = null, facebookUrl = null, Epr_web = null,
            SubjectName = null, PresenterPhoneNumber = null, PresenterEmail = null, PresenterKey = null;

    /**
     * Raw image path from the presenter record, kept with its original separators. It is set only
     * when profile images are enabled and the path is non-blank, then passed to the feed calls and
     * stored with a favorite row.
     */
    private String ImagePathOfPresenterForAddToSchdule = null;
    /**
     * Text copies of the setting's display-profile-image flag, produced by concatenating the
     * boolean with an empty string, so they hold "true" or "false". They keep "false" when the
     * model has no setting and are written into the favorite row as text.
     */
    private String PImageFlag = "false";
    private String PDefaultImageFlag = "false";
    /**
     * Title shown in the header. It starts as the Presenterinfo_title string and is replaced by
     * the setting's profile page heading when one exists. It is also sent as PROFILE_TYPE to the
     * note editor and as Name to the type list page.
     */
    String headerLabel;
    /**
     * Receives the trimmed display name once loadUiWithData has composed it from the name parts.
     */
    String Name_for_google_analytics = "Presenter Info";
    ApplicationResource AppResource = null;
    boolean isPresenter = false;
    /**
     * Argument value from the caller; backToBackScreen consults the favorite list only when it
     * equals "2".
     */
    String flag = null;
    Theme thm = null;
    GsonBuilder builder = null;
    Gson g = null;
    /**
     * Analytics singleton fetched in onCreateView; each send below is wrapped in a try so an
     * analytics failure never stops the page.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;
    /**
     * Supplies menu display names with defaults such as "Speakers" and "My Favorites", used in
     * analytics events and in the favorite add and remove messages.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * Menu type whose list size backToBackScreen uses to decide whether a type list page exists to
     * return to.
     */
    String MenuTypeName = "PresenterTypeList";
    /**
     * Optional filter from the arguments. When non-blank, getPresenterFavoritekeyList counts only
     * favorites whose presenter carries the same data filter key, compared without regard to case.
     */
    String DataFilterKey = null;
    /**
     * Parsed Presenters.json. It stays null when the file is absent or cannot be parsed, and then
     * the first access in loadUiWithData throws into its outer catch, leaving the page unfilled.
     */
    PresentersModel PreModel = null;
    /**
     * Document item last tapped. It is kept so that the request-code-4 permission callback can
     * open or download the same document after the user grants storage access.
     */
    View docView = null;
    /**
     * Last option chosen in the phone dialog, one of "Call", "Text" or "Cancel". It starts as
     * "Call" and is overwritten on every tap in the dialog list.
     */
    String sortByValue = "Call";

    /**
     * Rating last restored from RatePresenter.json or last posted. A new user rating equal to it
     * is turned into 0, so tapping the current rating clears it.
     */
    float PreviousRating = 0;
    /**
     * Set when a positive saved rating is restored and after every post. The touch listener uses
     * it to clear the bar once when the user touches it while it still shows that rating.
     */
    boolean isChanged = false;

    /**
     * Applies the always-hidden soft input mode to the hosting activity's window on every resume,
     * so the keyboard stays closed when the page returns to the foreground. Any failure, for
     * example with no window yet, is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // keep the soft keyboard hidden
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // opens the tapped activity of the presenter
    View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView Activity_Key_parameter = (TextView) v
                    .findViewById(R.id.presenter_activity_list_activity_key);
            String activityKey = Activity_Key_parameter.getText().toString();
            // ActivityInfo is pushed with the tapped key plus fixed values for ComeFromMap,
            // isActivtyList and flag, and is added to the fragment stack through the hosting
            // activity.
            Fragment fragment = new ActivityInfo();
            Bundle extras = new Bundle();
            extras.putString("ActivityKey", activityKey);
            extras.putBoolean("ComeFromMap", false);
            extras.putBoolean("isActivtyList", false);
            extras.putString("flag", "");
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        }
    };
    /**
     * Attached to each additional-info row in loadUiWithData; tapping a row runs this handler.
     */
    View.OnClickListener PresenterAdditionalInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Builds the page in a fixed order: inflate, read application and argument state, set header
     * and theme, create Gson, run loadUiWithData, then wire the notes, favorite, check-in, social
     * and contact handlers. The handlers read fields that loadUiWithData fills, and the visit feed
     * reads the name it writes into the view, so loadUiWithData must stay ahead of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the root element of
        // presenter_info are not applied against any container.
        presenterInfoView = inflater.inflate(R.layout.presenter_info, null);
        AppResource = ApplicationResource.getInstance(getActivity()
                .getApplicationContext());

        // The event key comes from the application object, not from the arguments; all local files
        // and database rows used by this page are scoped by it.
        Eventkey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();

        // getArguments() must be non-null: the caller is expected to supply DataFilterKey,
        // isPresenter, PresenterKey and flag. A missing string key comes back as null, and a
        // missing boolean as false.
        DataFilterKey = getArguments().getString("DataFilterKey");
        isPresenter = getArguments().getBoolean("isPresenter");
        PresenterKey = getArguments().getString("PresenterKey");
        flag = getArguments().getString("flag");
        countlyAnalytics = CountlyAnalyticsSingleton
                .getInstance(getActivity());

        // Default title, set now so the header is never empty; loadUiWithData may replace it with
        // the configured profile page heading.
        headerLabel = getResources().getString(
                R.string.Presenterinfo_title);
        mainFragmentActivity.setHeaderLabel(headerLabel);

        // Theme and menu names are per-event singletons; the theme colors both the static views
        // here and the rows built later in loadUiWithData.
        thm = Theme.getInstance(getActivity(), Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
                Eventkey);

        LinearLayout inner_content = (LinearLayout) presenterInfoView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        TextView Presenter_Name = (TextView) presenterInfoView.findViewById(R.id.presenter_name);
        Presenter_Name.setTextColor(thm.getItemHeaderForeColor());

        LinearLayout layout = (LinearLayout) presenterInfoView.findViewById(R.id.ll_fav_note);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        }

        // The Gson instance must exist before loadUiWithData, which parses Presenters.json with
        // it, and before the notes block below, which parses PresentersNotes.json.
        builder = new GsonBuilder();
        g = builder.create();

        // Fills the page and the contact fields from the presenter record; every handler and the
        // visit feed below rely on the values it sets.
        loadUiWithData();
        /*************** Notes start here ********************/
        ImageView noteImage = (ImageView) presenterInfoView
                .findViewById(R.id.noteTrack);
        // Grey is the default icon; it turns blue only when a non-blank note for this presenter in
        // this event is found below.
        noteImage.setImageResource(R.drawable.grey_notes);

        // Notes for all presenters of the event share one file, PresentersNotes.json, inside the
        // event folder.
        String path = getActivity().getFilesDir().toString() + "/"
                + Eventkey;
        File f = new File(path, "PresentersNotes.json");

        // check notes is already marks as avalible
        if (f.exists()) {
            // Stays null when parsing fails or the file disappears, which falls through to the
            // grey icon in the else branch.
            NotesModel NotModel = null;
            try {
                NotModel = g.fromJson(new FileReader(f), NotesModel.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }


            try {

                // change notes for add to edit
                if (NotModel != null) {
                    // Scans the shared note list for the entry of this presenter in this event;
                    // the first entry whose profile key and event key both match decides the icon
                    // and ends the loop.
                    for (NotesModel.Notes n : NotModel.notes) {
                        if (n.getProfileKey().equals(PresenterKey)
                                && n.getEventKey().equals(Eventkey)) {
                            // A note made only of whitespace counts as empty and leaves the icon
                            // grey.
                            if (n.getNote().trim().length() > 0) {

                                noteImage
                                        .setImageResource(R.drawable.blue_notes_added);

                            } else {

                                noteImage.setImageResource(R.drawable.grey_notes);

                            }
                            break;
                        }
                    }

                } else {
                    noteImage.setImageResource(R.drawable.grey_notes);
                }
            }
            catch (Exception e) {
                Log.i("", e.getMessage());
            }
        } else {

            // notes marks grey
            noteImage.setImageResource(R.drawable.grey_notes);
        }

        // notes add action handle here
        LinearLayout layout_notes = (LinearLayout) presenterInfoView
                .findViewById(R.id.layout_notes);
        // Opens NoteAddEditFragment with what it needs to show and save a note for this presenter:
        // both keys, the header as profile type, the shared file name PresentersNotes, the display
        // name and the contact details. Epr_web travels under ACTIVITY_START_TIME_END_TIME and
        // INDICATOR is "P". The values are read at click time, so they reflect what loadUiWithData
        // stored.
        layout_notes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle extra = new Bundle();
                extra.putString("PROFILE_KEY", PresenterKey);
                extra.putString("EVENT_KEY", Eventkey);
                extra.putString("PROFILE_TYPE", headerLabel);
                extra.putString("FILE_NAME", "PresentersNotes");
                extra.putString("SUBJECT_NAME", SubjectName);
                extra.putString("ACTIVITY_FORMATED_DATE", "");
                extra.putString("ACTIVITY_START_TIME_END_TIME", Epr_web);
                extra.putString("EMAIL", PresenterEmail);
                extra.putString("PHONE", PresenterPhoneNumber);
                extra.putString("INDICATOR", "P");

                Fragment naef = new NoteAddEditFragment();
                naef.setArguments(extra);

                mainFragmentActivity.pushFragments(naef, true, true, true);

            }
        });
		/*************** Notes ends here ********************/

		/*************** Favorite start here ********************/
        TextView view = (TextView) presenterInfoView
                .findViewById(R.id.txt_fav);
        final LinearLayout layout_fav = (LinearLayout) presenterInfoView
                .findViewById(R.id.layout_fav);
        // add to fvt ImageButton
        layout_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the event database on each click to see whether this presenter is already
                // a favorite for this event. The result makes the tap a toggle: any matching row
                // means remove, none means add.
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(
                        getActivity());
                SQLiteDatabase db1 = edbc1.open();

                // chking FVT for given id and event key
                Cursor c_ser = db1.query("Presenter_Favorite",
                        new String[]{"Presenter_Key"},
                        "Presenter_Key = ? and Event_Key = ?",
                        new String[]{PresenterKey, Eventkey}, null, null,
                        null);

                // Any positive count means the favorite exists; addToFavrite then deletes every
                // matching row at once.
                if (c_ser.getCount() > 0) {

                    addToFavrite(v, true);

                } else {
                    addToFavrite(v, false);
                }

                // The cursor and this connection are closed after addToFavrite returns;
                // addToFavrite opens its own connection for the change.
                c_ser.close();
                edbc1.close();
            }

        });

        // for feeds
        ImageView addto_checkin_Image = (ImageView) presenterInfoView
                .findViewById(R.id.addto_checkin_Image);
        // The check-in button is made visible only when the activity-feed preference is on;
        // otherwise it keeps the visibility set in the layout.
        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {

            addto_checkin_Image.setVisibility(View.VISIBLE);
        }

        // Checks in only for a signed-in Parse user and only when either network test passes; with
        // no network the tap does nothing. A signed-out user is sent to the sign-in screen
        // instead. Any exception in the handler is swallowed.
        addto_checkin_Image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (ParseUser.getCurrentUser() != null) {

                        if (NetworkCheck
                                .checkNetworkConnectionWithWifi(getActivity())
                                || NetworkCheck
                                .checkNetworkConnection(getActivity())) {
                            // The name is read from the view at click time, after loadUiWithData
                            // composed it from the name parts.
                            TextView Presenter_Name = (TextView) presenterInfoView
                                    .findViewById(R.id.presenter_name);

                            // checkInStatus receives the check-in image itself, the presenter key,
                            // the presenter check-in type, the displayed name, the event key,
                            // false and the raw image path.
                            ActivityFeeds fd1 = new ActivityFeeds();
                            fd1.checkInStatus(addto_checkin_Image,
                                    PresenterKey,
                                    Constants.TYPE_PARSE_CHECKIN_PRESENTER,
                                    Presenter_Name.getText()
                                            .toString(), Eventkey, false, ImagePathOfPresenterForAddToSchdule);
                        }
                    } else {

                        // The extras select the Signin dialog type and mark the origin as checkin;
                        // the same value 42 goes both into the reqestCode extra and into the
                        // request code of startActivityForResult.
                        Intent ii = new Intent(
                                getActivity(),
                                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);

                        ii.putExtra("dialogtype", "Signin");

                        ii.putExtra("from", "checkin");
                        ii.putExtra("reqestCode", 42);

                        startActivityForResult(ii, 42);

                    }
                } catch (Exception e) {
                }

            }
        });
        /******************** feed Visit *****************************/

        // over here impilictly insert into visit feed

        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
            // A visit entry is posted on every creation of this view while feeds are enabled, read
            // from the name loadUiWithData wrote. When no presenter matched, that name is empty.
            // Failures are swallowed so the page still shows.
            try {
                ActivityFeeds fd1 = new ActivityFeeds();

                fd1.addActivityFeedsImplicitly(
                        Constants.TYPE_PARSE_VISIT_PRESENTER, Presenter_Name
                                .getText().toString(),
                        ApplicationClass.ClientKey, Eventkey, PresenterKey,
                        false, ImagePathOfPresenterForAddToSchdule);

            } catch (Exception e) {

            }
        }
        /*************** social Adoption start here ********************/

        ImageButton presenterFaceBook = (ImageButton) presenterInfoView
                .findViewById(R.id.presenter_facebook);
        ImageButton presenterTwitter = (ImageButton) presenterInfoView
                .findViewById(R.id.presenter_twitter);
        ImageButton presenterGooglePlus = (ImageButton) presenterInfoView
                .findViewById(R.id.presenter_googleplus);
        ImageButton presenterLinkedin = (ImageButton) presenterInfoView
                .findViewById(R.id.presenter_linkedin);
        final ImageButton tel = (ImageButton) presenterInfoView.findViewById(R.id.tel);
        final ImageButton mail = (ImageButton) presenterInfoView.findViewById(R.id.mail);
        final ImageButton Web = (ImageButton) presenterInfoView.findViewById(R.id.Web);

        // All four social handlers follow one pattern: with network, push WebViewActivity with the
        // stored URL, the marker EventWeb set to presenInfo and a display name; without, show the
        // no-network title and message from AppResource joined by a newline. Only
        // checkNetworkConnection is tested here, not the Wi-Fi variant.
        presenterFaceBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkCheck.checkNetworkConnection(getActivity())) {


                    Fragment fragment = new WebViewActivity();
                    Bundle extras = new Bundle();
                    // facebookUrl is assigned only when the social section was built, and
                    // loadUiWithData disables this button when the URL is blank.
                    extras.putString("url", facebookUrl);
                    extras.putString("EventWeb", "presenInfo");
                    extras.putString("Name", "Facebook");
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                } else {
                    // ALERT
                    showMessage(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource
                            .getValue("APP.NoNetworkMessage",
                                    "No network avalible"));
                }
            }
        });
        // Same flow as the Facebook handler, using TwitterUrl and the display name Twitter.
        presenterTwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    Fragment fragment = new WebViewActivity();
                    Bundle extras = new Bundle();
                    extras.putString("url", TwitterUrl);
                    extras.putString("EventWeb", "presenInfo");
                    extras.putString("Name", "Twitter");
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                } else {
                    // ALERT
                    showMessage(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource
                            .getValue("APP.NoNetworkMessage",
                                    "No network avalible"));
                }

            }

        });
        // Same flow as the Facebook handler, using GooglePlusUrl and the display name GooglePlus.
        presenterGooglePlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    Fragment fragment = new WebViewActivity();
                    Bundle extras = new Bundle();
                    extras.putString("url", GooglePlusUrl);
                    extras.putString("EventWeb", "presenInfo");
                    extras.putString("Name", "GooglePlus");
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                } else {
                    // ALERT
                    showMessage(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource
                            .getValue("APP.NoNetworkMessage",
                                    "No network avalible"));
                }

            }
        });
        // Same flow as the Facebook handler, using LinkedInUrl and the display name LinkedIn.
        presenterLinkedin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    Fragment fragment = new WebViewActivity();
                    Bundle extras = new Bundle();
                    extras.putString("url", LinkedInUrl);
                    extras.putString("EventWeb", "presenInfo");
                    extras.putString("Name", "LinkedIn");
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                } else {
                    // ALERT
                    showMessage(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource
                            .getValue("APP.NoNetworkMessage",
                                    "No network avalible"));
                }

            }
        });
        // Opens a borderless dialog listing Call, Text and Cancel instead of dialing directly; the
        // chosen entry decides which permission is checked.
        tel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // NEED TO SET BACK GROUND TRANSPARENT
                try {
                    // The transparent window background lets the dialog layout's own drawable
                    // show; a failure here is only printed and the dialog still opens.
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.layout_call_item);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // The dialog is shown before its list is filled; the adapter set just below
                // populates the visible list.
                final ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
                dialog.setCancelable(true);

                dialog.show();

                // The list order fixes the positions passed to onItemClick: 0 is Call, 1 is Text
                // and 2 is Cancel. The chosen label is looked up by that position.
                final ArrayList<String> categoryList = new ArrayList<String>();
                categoryList.add("Call");
                categoryList.add("Text");
                categoryList.add("Cancel");

                SpinnerAdapter adp = new SpinnerAdapter(
                        getActivity(),
                        R.layout.att_sortby_catagory_items,
                        categoryList);

                lvAct.setAdapter(adp);

                // The chosen label is stored in sortByValue and compared as a string, so renaming
                // an entry in categoryList requires the same change in these comparisons.
                lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {

                        try {

                            sortByValue = categoryList.get(arg2).toString();
                            //setting the sortby name value

                            if (sortByValue.equals("Cancel")) {
                                dialog.dismiss();
                            } else if (sortByValue.equals("Call")) {
                                // From VERSION_CODES.M on, CALL_PHONE is a runtime permission.
                                // Without it the request uses code 1, and
                                // onRequestPermissionsResult calls placeCall once it is granted.
                                // Earlier versions dial directly.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.CALL_PHONE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        placeCall();
                                    } else {

                                        requestPermissions(
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                1);
                                    }
                                } else {
                                    placeCall();
                                }
                            } else if (sortByValue.equals("Text")) {
                                if (!PresenterPhoneNumber.equals("") && !PresenterPhoneNumber.equals(null)) {
                                    // Text needs a non-empty number before any permission prompt;
                                    // SEND_SMS is checked from VERSION_CODES.M on and requested
                                    // with code 2, which onRequestPermissionsResult maps to
                                    // sendSMS.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                Manifest.permission.SEND_SMS)
                                                == PackageManager.PERMISSION_GRANTED) {

                                            sendSMS();

                                        } else {

                                            requestPermissions(
                                                    new String[]{Manifest.permission.SEND_SMS},
                                                    2);
                                        }
                                    } else {
                                        sendSMS();
                                    }
                                }else {
                                    // With an empty number a message is shown instead of opening
                                    // the messaging app.
                                    showMessage("Check Phone Number.");
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from any branch are printed, and the dialog is dismissed
                            // after every choice, including Cancel, which already dismissed it.
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        // Builds an ACTION_SEND intent with type plain/text and the presenter address in
        // EXTRA_EMAIL, then shows the system chooser with an empty title. Any exception is
        // swallowed, so a failure leaves the page without a message.
        mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    Intent gmail_Intent = new Intent(Intent.ACTION_SEND);
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{PresenterEmail});
                    getActivity()
                            .startActivity(
                                    Intent.createChooser(emailIntent, ""));

                } catch (Exception e) {
                }
            }
        });
        // Same network-gated flow as the social buttons, opening Epr_web with the display name
        // Website.
        Web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkCheck.checkNetworkConnection(getActivity())) {

                    Fragment fragment = new WebViewActivity();
                    Bundle extras = new Bundle();
                    extras.putString("url", Epr_web);
                    extras.putString("EventWeb", "presenInfo");
                    extras.putString("Name", "Website");
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                } else {
                    // ALERT
                    showMessage(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource
                            .getValue("APP.NoNetworkMessage",
                                    "No network avalible"));
                }

            }
        });

        return presenterInfoView;
    }

    /**
     * ACTION_VIEW with an smsto: URI opens a messaging app addressed to the number; nothing is
     * sent by this code. A missing handler or any other failure shows "Unable to send sms.".
     */
    private void sendSMS() {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            // Example: the number 5551234 becomes the URI smsto:5551234.
            smsIntent.setData(Uri.parse("smsto:"+PresenterPhoneNumber));
            startActivity(smsIntent);
        } catch (Exception e) {
            showMessage("Unable to send sms.");
        }
    }

    /**
     * Resumes the action that needed the permission: code 1 places the call, 2 opens the SMS
     * composer and 4 opens or downloads the document saved in docView. An empty grantResults,
     * which the platform delivers when the request is interrupted, does nothing; a denial is
     * passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        placeCall();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
                break;
            }

            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sendSMS();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
                break;

            case 4:
                if (grantResults.length > 0) {
                    // Code 4 was requested with read and then write storage, so index 0 holds read
                    // and index 1 write; both must be granted to continue.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // docView was saved by the item click before the request, so the same
                        // document continues once access is granted.
                        onDocClcked(docView);
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
                break;

            default: {
            }
        }
    }

    /**
     * Tracks whether a call went off hook: an OFFHOOK state sets the flag and a later IDLE state
     * clears it. The flag is private and only read inside this listener.
     */
    private class PhoneCallListener extends PhoneStateListener {
        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // phone is off hook
                isPhoneCalling = true;
            }
            if (state == TelephonyManager.CALL_STATE_IDLE && isPhoneCalling) {
                // phone is hang up
                isPhoneCalling = false;
            }
        }
    }

    /**
     * Registers a fresh PhoneCallListener for call-state changes, then starts ACTION_CALL for the
     * stored number, which dials without a confirmation screen and needs CALL_PHONE. The tel
     * dialog checks that permission from VERSION_CODES.M on before calling here. Any exception
     * while starting the call shows "Unable to call.".
     */
    private void placeCall() {

        PhoneCallListener phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Registered before dialing so the OFFHOOK transition of this call reaches the listener.
        telephonyManager.listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        if (!PresenterPhoneNumber.equals("") && !PresenterPhoneNumber.equals(null)) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // Example: the number 5551234 becomes the URI tel:5551234.
                callIntent.setData(Uri.parse("tel:" + PresenterPhoneNumber));
                startActivity(callIntent);
            }catch (Exception e){
                showMessage("Unable to call.");
            }
        }else {
            showMessage("Check Phone Number.");
        }
    }

    /**
     * Adds the presenter to the favorites or removes it from them.
     *
     * @param v
     * @param flagDelete true to remove the favorite
     */
    private void addToFavrite(View v, Boolean flagDelete) {

        // The feed entry is posted only on add, only with feeds enabled and either network test
        // passing, and before the database insert, so a failing insert still leaves the feed entry
        // in place.
        if (!flagDelete) {

            // call service also check network is avalible or not
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                if (NetworkCheck
                        .checkNetworkConnectionWithWifi(getActivity())
                        || NetworkCheck.checkNetworkConnection(getActivity())) {
                    TextView Presenter_Name = (TextView) presenterInfoView
                            .findViewById(R.id.presenter_name);

                    try {
                        ActivityFeeds fd1 = new ActivityFeeds();
                        fd1.addActivityFeedsImplicitly(
                                Constants.TYPE_PARSE_FAV_PRESENTER,
                                Presenter_Name.getText().toString(),
                                ApplicationClass.ClientKey, Eventkey,
                                PresenterKey, false, ImagePathOfPresenterForAddToSchdule);

                    } catch (Exception e) {

                    }
                }
            }

        }

        EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db1 = edbc1.open();

        // delete given 'id'
        if (flagDelete) {
            // delete returns the number of rows removed; zero means nothing matched, and then the
            // page shows no message and keeps its icon.
            if (db1.delete(
                    "Presenter_Favorite",
                    "Presenter_Key = ? and Event_Key = ?",
                    new String[]{PresenterKey, Eventkey}) > 0) {
                // Display alert box
                String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                        // The AppResource text may carry a {MENU_NAME} placeholder, which is
                        // replaced with the briefcase menu name; the fallback text already ends
                        // with that name. Title and message are joined with a newline into one
                        // showMessage call.
                        showMessage(
                        getActivity(),
                        AppResource.getValue(
                                "APP.FavoriteRemoveSuccessTitle", "Removed")
                                + "\n"
                                + messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));

                ImageView addto_schedule_Image = (ImageView) presenterInfoView
                        .findViewById(R.id.addto_schedule_Image);
                addto_schedule_Image.setImageResource(R.drawable.grey_favorite);

            }

        } else {

            try {
                // The analytics event for marking a favorite is sent before the insert, so it goes
                // out even if the insert fails; errors are ignored.
                countlyAnalytics.sendEventData(
                        menuobject.getMenuName("PresenterTypeList",
                                "Speakers"),
                        getResources().getString(R.string.action_mark_fav),
                        SubjectName, PresenterKey, null);

            } catch (Exception e) {
            }
            // Name, employer and title are read from the displayed views, so the row stores the
            // composed and trimmed text the page shows rather than the raw model fields.
            TextView Presenter_Name = (TextView) presenterInfoView
                    .findViewById(R.id.presenter_name);
            TextView Presenter_Employer = (TextView) presenterInfoView
                    .findViewById(R.id.presenter_employer);
            TextView Presenter_Epr_title = (TextView) presenterInfoView
                    .findViewById(R.id.presenter_title);

            // insert data
            ContentValues cv = new ContentValues();
            cv.put("Presenter_Key", PresenterKey);
            cv.put("Presenter_Name", Presenter_Name.getText().toString());
            cv.put("Presenter_Employer", Presenter_Employer.getText()
                    .toString());
            cv.put("Presenter_Title", Presenter_Epr_title.getText()
                    .toString());
            cv.put("Presenter_Title", Presenter_Epr_title.getText()
                    .toString());
            // The image flags are stored as the text "true" or "false", as copied from the
            // settings in loadUiWithData.
            cv.put("ImageFlag", PImageFlag);
            cv.put("Default_ImageFlag", PDefaultImageFlag);
            // The image path column is left out of the row when no profile image path was
            // recorded.
            if (ImagePathOfPresenterForAddToSchdule != null) {
                cv.put("Presenter_ImagePath", ImagePathOfPresenterForAddToSchdule);
            }
            cv.put("Event_Key", Eventkey);
            cv.put("Presenter_Email", PresenterEmail);
            cv.put("Presenter_Phone", PresenterPhoneNumber);
            // ContactId is always 0 for rows written here.
            cv.put("ContactId", 0);
            // insert returns the new row id or -1 on error, so only a positive id counts as
            // success and turns the icon blue.
            if (db1.insert("Presenter_Favorite", null, cv) > 0) {
                // Display alert box

                String messageshow = AppResource.getValue(
                        "APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                        showMessage(
                        getActivity(),
                        AppResource.getValue("APP.FavoriteAddSuccessTitle",
                                "Added!")
                                + "\n"
                                + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

                ImageView addto_schedule_Image = (ImageView) presenterInfoView
                        .findViewById(R.id.addto_schedule_Image);
                addto_schedule_Image.setImageResource(R.drawable.blue_favorited);
            }


        }
        edbc1.close();
    }

    // for sepkers key values
    private ArrayList<String> getPresenterFavoritekeyList() {

        // Collects favorite presenter keys for this event. Without a filter every row's key is
        // taken; with DataFilterKey set, a key is kept only if PreModel lists that presenter with
        // the same filter key. Any exception, including a null PreModel on the filtered path,
        // returns null instead of a list. backToBackScreen only tests whether the returned list is
        // empty.
        ArrayList<String> KeyList = new ArrayList<String>();
        try {
            EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = connect.open();
            Cursor countCursor = db
                    .query("Presenter_Favorite",
                            new String[]{"Presenter_Key"},
                            "Event_Key = ?", new String[]{Eventkey},
                            null, null, null);

            if (NetworkCheck.nullCheck(DataFilterKey)) {
                // only favorites matching the data filter
                while (countCursor.moveToNext()) {
                    for (int i = 0; i < countCursor.getCount(); i++) {
                        String PresenterKey = countCursor
                                .getString(0);
                        // Presenter keys are matched case-insensitively against the model; a
                        // favorite whose presenter is absent from Presenters.json is never counted
                        // on this path.
                        for (PresentersListModel P : PreModel
                                .getAP()) {
                            if (P.getEPR_PresenterKEY()
                                    .equalsIgnoreCase(
                                            PresenterKey)) {
                                if (DataFilterKey
                                        .equalsIgnoreCase(
                                                P.getDataFilterKey())) {
                                    KeyList.add(countCursor
                                            .getString(0).toString());
                                    break;
                                }
                            }
                        }
                    }
                }

            } else {
                // no filter: all favorites of the event
                while (countCursor.moveToNext()) {

                    KeyList.add(countCursor.getString(0).toString());
                }
            }
            db.close();
            connect.close();
        } catch (Exception e) {
            // null, not an empty list, signals a failure; backToBackScreen treats only an empty
            // list as no favorites left and pops the page otherwise.
            KeyList = null;

        }

        return KeyList;
    }

    /**
     * create dialog for the no network alert
     */
    void showAlert() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // NEED TO SET BACK GROUND TRANSPARENT
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        // set ok button title
        final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();
        final Button cancelButton = (Button) dialog
                .findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setVisibility(View.GONE);
        cancelButton.setText("No");
        cancelButton.setTextColor(thm.getHeaderBackColor());
        final TextView title = (TextView) dialog
                .findViewById(android.support.design.R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText(AppResource.getValue("APP.NoNetworkTitle", "Alert"));
        message.setText(AppResource.getValue("APP.NoNetworkMessage",
                "No network avalible"));
        // if button is clicked, close the custom dialog
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads Presenters.json for the event, finds the presenter whose key equals PresenterKey and
     * fills every section from it in order: header, contact fields, featured icon, rating, name,
     * title, employer, description, image, summary, details, notes, social links, the call, mail
     * and web row, activities by date, documents, additional info, then the favorite icon. Most
     * sections sit in their own try, so one failing section does not hide the rest, while a
     * failure outside them stops the fill silently.
     */
    private void loadUiWithData() {
        // The path is the app files dir plus /<event key>/Presenters.json; when the file is
        // missing PreModel keeps its previous value, null on a fresh fragment.
        File file = new File(getActivity().getApplicationContext()
                .getFilesDir().toString(), "/" + Eventkey
                + "/Presenters.json");
        try {
            if (file.exists()) {
                PreModel = g
                        .fromJson(new FileReader(file),
                                PresentersModel.class);
            }
        } catch (JsonSyntaxException e2) {
            e2.printStackTrace();
        } catch (JsonIOException e2) {
            e2.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            // A configured profile page heading replaces the default title and is pushed to the
            // header again.
            if (PreModel.getSetting() != null) {
                if (NetworkCheck.nullCheck(PreModel.getSetting().getSPR_ProfilePageHeading())) {
                    headerLabel = PreModel.getSetting().getSPR_ProfilePageHeading();
                    mainFragmentActivity.setHeaderLabel(headerLabel);
                }
            }
            // This if has no braces: the for loop below is its only statement, and that loop holds
            // all of the remaining page filling.
            if (PreModel.getAP() != null)

                for (PresentersListModel P : PreModel.getAP()) {
                    // Exact, case-sensitive key match, unlike getPresenterFavoritekeyList, which
                    // ignores case.
                    if (P.getEPR_PresenterKEY().equals(PresenterKey)) {
                        //save email and contact number

                        PresenterEmail = P.getEPR_Email();
                        PresenterPhoneNumber = P.getEPR_Phone();
                        TextView Presenter_Name = (TextView) presenterInfoView
                                .findViewById(R.id.presenter_name);

                        // featured icon
                        ImageView img_isfeatered = (ImageView) presenterInfoView
                                .findViewById(R.id.img_isfeatered);
                        // Featured presenters show the badge; others get INVISIBLE rather than
                        // GONE, so the badge keeps its space and the layout does not shift.
                        if (P.isFeatured()) {
                            img_isfeatered.setVisibility(View.VISIBLE);
                        } else {
                            img_isfeatered.setVisibility(View.INVISIBLE);
                        }

                        // rating bar part
                        RatingBar ratingBar = (RatingBar) presenterInfoView
                                .findViewById(R.id.ratingBar);

                        // The rating bar appears only when both the presenter and the global
                        // setting allow ratings; otherwise it is GONE, though the listeners below
                        // are still attached.
                        if (P.isShowRating() && PreModel.getSetting() != null
                                && PreModel.getSetting().isShowRating()) {
                            ratingBar.setVisibility(View.VISIBLE);
                            // read the saved rating from the local json file

                            File file1 = new File(
                                    getActivity().getFilesDir() + "/"
                                            + Eventkey, "RatePresenter.json");
                            // Saved ratings live in RatePresenter.json as an object whose Rate
                            // array holds small objects keyed by presenter key, each value read as
                            // a string and parsed as a float, for example
                            // {"Rate":[{"<key>":"4"}]}.
                            try {
                                if (file1.exists()) {
                                    // getStringFromJsonFile reads the same file by event key and
                                    // base name; null or empty content leaves the bar at its
                                    // default.
                                    StringBuilder ActRate = NetworkCheck
                                            .getStringFromJsonFile(getActivity(),
                                                    Eventkey, "RatePresenter");
                                    if (ActRate != null && ActRate.length() > 0) {
                                        try {
                                            JSONObject jobj = new JSONObject(
                                                    ActRate.toString());
                                            JSONArray jrray = jobj
                                                    .getJSONArray("Rate");
                                            for (int ind = 0; ind < jrray
                                                    .length(); ind++) {
                                                JSONObject obj = jrray
                                                        .getJSONObject(ind);
                                                // isNull is true for a missing key as well as an
                                                // explicit JSON null, so objects for other
                                                // presenters are skipped and the first object
                                                // holding this key wins.
                                                if (!obj.isNull(PresenterKey)) {
                                                    PreviousRating = Float.parseFloat(obj
                                                            .getString(PresenterKey));

                                                    // Only a positive saved rating arms the
                                                    // touch-to-clear behavior.
                                                    if (PreviousRating > 0) {

                                                        isChanged = true;
                                                    }

                                                    // A rating set from code reaches the change listener
                                                    // with fromUser false, so restoring it here does not
                                                    // post anything.
                                                    ratingBar.setRating(Float
                                                            .parseFloat(obj
                                                                    .getString(PresenterKey)));
                                                    break;
                                                }
                                            }
                                        } catch (JSONException e2) {
                                            e2.printStackTrace();
                                        }

                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            ratingBar.setVisibility(View.GONE);
                        }

                        // Runs on every touch event before the bar handles it. While the bar still
                        // shows PreviousRating with isChanged set, the first touch clears it to 0
                        // and disarms isChanged. Example: saved 3, user taps the third star: this
                        // clears the bar, the bar then reports 3, which equals PreviousRating, so
                        // onRatingChanged turns it into 0 and posts 0. Returning false lets the
                        // bar process the touch normally.
                        ratingBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                if (isChanged && PreviousRating == ratingBar.getRating()) {
                                    isChanged = false;
                                    ratingBar.setRating(0);
                                }
                                return false;
                            }
                        });

                        ratingBar
                                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar,
                                                                float rating, boolean fromUser) {
                                        // post the rating when the user changed it
                                        if (fromUser) {
                                            // Both network tests are taken once per change; the
                                            // rating is posted only when both pass, and each
                                            // failing case shows the alert and restores the saved
                                            // value.
                                            boolean networkAvailable = NetworkCheck
                                                    .checkNetworkConnection(getActivity());
                                            boolean networkAvailableWithWifi = NetworkCheck
                                                    .checkNetworkConnectionWithWifi(getActivity());

                                            if (!networkAvailable) {
                                                // no network: restore the saved rating
                                                showAlert();
                                                // RateValue starts at 0 and is overwritten only by a
                                                // saved entry for this presenter, so without one the
                                                // bar is reset to 0 and the user's tap is discarded.
                                                float RateValue = 0;
                                                File f = new File(
                                                        getActivity()
                                                                .getFilesDir()
                                                                + "/" + Eventkey,
                                                        "RatePresenter.json");
                                                try {
                                                    if (f.exists()) {
                                                        StringBuilder ActRate = NetworkCheck
                                                                .getStringFromJsonFile(
                                                                        getActivity(),
                                                                        Eventkey,
                                                                        "RatePresenter");
                                                        if (ActRate != null
                                                                && ActRate
                                                                .length() > 0) {

                                                            try {
                                                                JSONObject jobj = new JSONObject(
                                                                        ActRate.toString());
                                                                JSONArray jrray = jobj
                                                                        .getJSONArray("Rate");
                                                                for (int ind = 0; ind < jrray
                                                                        .length(); ind++) {
                                                                    JSONObject obj = jrray
                                                                            .getJSONObject(ind);
                                                                    if (!obj.isNull(PresenterKey)) {
                                                                        RateValue = Float.parseFloat(obj.getString(PresenterKey));
                                                                        ratingBar
                                                                                .setRating(RateValue);
                                                                        break;
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Applied once more after the lookup so the no-entry
                                                // and error cases also reset the bar.
                                                ratingBar.setRating(RateValue);
                                            } else if (!networkAvailableWithWifi) {
                                                // alert
                                                showAlert();
                                                // Same restore as the branch above, taken when the
                                                // first network test passes but the Wi-Fi test
                                                // fails.
                                                float RateValue = 0;
                                                File file = new File(
                                                        getActivity()
                                                                .getFilesDir()
                                                                + "/" + Eventkey,
                                                        "RatePresenter.json");
                                                try {
                                                    if (file.exists()) {
                                                        StringBuilder ActRate = NetworkCheck
                                                                .getStringFromJsonFile(
                                                                        getActivity(),
                                                                        Eventkey,
                                                                        "RatePresenter");
                                                        if (ActRate != null
                                                                && ActRate
                                                                .length() > 0) {

                                                            try {
                                                                JSONObject jobj = new JSONObject(
                                                                        ActRate.toString());
                                                                JSONArray jrray = jobj
                                                                        .getJSONArray("Rate");
                                                                for (int ind = 0; ind < jrray
                                                                        .length(); ind++) {
                                                                    JSONObject obj = jrray
                                                                            .getJSONObject(ind);
                                                                    if (!obj.isNull(PresenterKey)) {
                                                                        RateValue = Float.parseFloat(obj.getString(PresenterKey));
                                                                        ratingBar.setRating(RateValue);
                                                                        break;
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ratingBar.setRating(RateValue);
                                            } else {
                                                // network ok: post the rating
                                                if (rating == PreviousRating) {
                                                    // Tapping the current rating again clears it: the
                                                    // value posted becomes 0 and the bar is set to
                                                    // match.
                                                    rating = 0;
                                                    ratingBar.setRating(rating);
                                                } else {
                                                    // A user change that lands on 0 while it differs
                                                    // from PreviousRating is raised to 1, so 0 is only
                                                    // posted through the repeat-tap path above. Example:
                                                    // previous 3, user slides to 0, 1 is posted;
                                                    // previous 0 and the bar reports 0, the first branch
                                                    // keeps 0.
                                                    if (rating == 0) {
                                                        rating = 1;
                                                        ratingBar.setRating(rating);
                                                    }
                                                }

                                                // Remembers what is posted so the next identical tap
                                                // clears it; isChanged re-arms the touch listener.
                                                PreviousRating = rating;
                                                isChanged = true;
                                                try {
                                                    // Request body shape:
                                                    // {"Ratings":[{"EntityKey","UserProfileKey","DeviceID","Rating"}],"EventKey"},
                                                    // with the rating written by String.valueOf, so a
                                                    // rating of 4 is sent as "4.0".
                                                    JSONObject jobj = new JSONObject();
                                                    JSONArray jarray = new JSONArray();
                                                    JSONObject cobj = new JSONObject();
                                                    cobj.put("EntityKey",
                                                            PresenterKey);
                                                    // The member profile key is looked up through
                                                    // writeRegistrationData; an empty or missing one is
                                                    // sent as an empty string.
                                                    cobj.put(
                                                            "UserProfileKey",
                                                            TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

                                                    // Settings.Secure.ANDROID_ID is added so the request
                                                    // also identifies the device.
                                                    String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                                                    cobj.put("DeviceID", deviceId);
                                                    cobj.put("Rating",
                                                            String.valueOf(rating));
                                                    jarray.put(cobj);
                                                    jobj.put("Ratings", jarray);
                                                    jobj.put("EventKey", Eventkey);

                                                    // The endpoint is EventsUrl followed by
                                                    // Event/Presenter/Rate. RatePostAsyncTask receives
                                                    // the event key, the entity type Presenter, the URL,
                                                    // the body, the presenter key and the rating string;
                                                    // RatePresenter.json is not written by this class.
                                                    String Url = ApplicationClass.EventsUrl
                                                            + "Event/Presenter/Rate";

                                                    // post json to server
                                                    new RatePostAsyncTask(
                                                            getActivity(),
                                                            Eventkey,
                                                            "Presenter", Url,
                                                            jobj.toString(),
                                                            PresenterKey, String
                                                            .valueOf(rating))
                                                            .execute();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                });

                        // Each present part is appended with a trailing space onto the view's
                        // existing text, so this relies on a freshly inflated view. Example:
                        // prefix "Dr", first name "A", last name "B" give "Dr A B ", trimmed to
                        // "Dr A B" for SubjectName.
                        if (NetworkCheck.nullCheck(P.getEPR_Prefix())) {
                            Presenter_Name.append(P.getEPR_Prefix() + " ");
                        }

                        if (NetworkCheck.nullCheck(P.getEPR_FirstName())) {
                            Presenter_Name.append(P.getEPR_FirstName() + " ");
                        }

                        if (NetworkCheck.nullCheck(P.getEPR_MiddleName())) {
                            Presenter_Name.append(P.getEPR_MiddleName() + " ");
                        }

                        if (NetworkCheck.nullCheck(P.getEPR_LastName())) {
                            Presenter_Name.append(P.getEPR_LastName() + " ");
                        }

                        if (NetworkCheck.nullCheck(P.getEPR_Suffix())) {
                            Presenter_Name.append(P.getEPR_Suffix() + " ");
                        }
                        // When no part is present the view is hidden and SubjectName stays null,
                        // and that null then flows into the notes editor, analytics and the
                        // favorite message path.
                        if (Presenter_Name.getText().length() > 0) {
                            Presenter_Name.setVisibility(View.VISIBLE);
                            Name_for_google_analytics = Presenter_Name
                                    .getText().toString().trim();
                            SubjectName = Presenter_Name.getText()
                                    .toString().trim();
                        } else {
                            Presenter_Name.setVisibility(View.GONE);
                        }
                        TextView Presenter_Epr_title = (TextView) presenterInfoView
                                .findViewById(R.id.presenter_title);
                        // Title and employer are shown, trimmed, only when set; otherwise they
                        // keep the visibility from the layout.
                        if (NetworkCheck.nullCheck(P.getEPR_Title())) {

                            Presenter_Epr_title.setText(P.getEPR_Title().trim());
                            Presenter_Epr_title.setVisibility(View.VISIBLE);
                        }
                        TextView Presenter_Employer = (TextView) presenterInfoView
                                .findViewById(R.id.presenter_employer);
                        if (NetworkCheck.nullCheck(P.getEPR_Employer())) {
                            Presenter_Employer.setVisibility(View.VISIBLE);
                            Presenter_Employer.setText(P.getEPR_Employer().trim());
                        }
                        LinearLayout layout_desc = (LinearLayout) presenterInfoView
                                .findViewById(R.id.ll_description_layout);
                        TextView presenter_Description_Header = (TextView) presenterInfoView
                                .findViewById(R.id.description_heading_txt);
                        presenter_Description_Header.setTextColor(thm
                                .getPageForeColor());
                        TextView presenter_EPR_Description = (TextView) presenterInfoView
                                .findViewById(R.id.presenter_EPR_Description);
                        // The description block, and its heading when a description label is
                        // configured, show only for a non-blank description; otherwise they keep
                        // the layout's visibility.
                        if (NetworkCheck.nullCheck(P.getEPR_Description())) {
                            layout_desc.setVisibility(View.VISIBLE);
                            if (PreModel.getSetting() != null) {
                                if (NetworkCheck.nullCheck(PreModel
                                        .getSetting()
                                        .getSPR_DescriptionLabel())) {
                                    presenter_Description_Header
                                            .setVisibility(View.VISIBLE);
                                    presenter_Description_Header
                                            .setText(PreModel.getSetting().getSPR_DescriptionLabel());
                                }
                            }
                            presenter_EPR_Description.setVisibility(View.VISIBLE);
                            presenter_EPR_Description.setText(P.getEPR_Description());
                        }

                        /************** Presenter Image Code Here ************************/

                        // Local & defalult image

                        if (PreModel.getSetting() != null) {
                            // Copied as text for the favorite row before the image block, so the
                            // stored flags and the displayed image follow the same setting.
                            PImageFlag = PreModel.getSetting()
                                    .isSPR_DisplayProfileImage() + "";
                            PDefaultImageFlag = PreModel.getSetting()
                                    .isSPR_DisplayProfileDefaultImage() + "";

                        }

                        ImageView Presenterimageview = (ImageView) presenterInfoView
                                .findViewById(R.id.presenter_image);
                        Presenterimageview.setBackgroundColor(Color.WHITE);


                        // image path
                        LinearLayout imageborder = (LinearLayout) presenterInfoView
                                .findViewById(R.id.imageborder);
                        try {
                            if (PreModel.getSetting() != null) {
                                // Nothing in this block runs when the setting is missing or
                                // profile images are off, so the image views then keep the
                                // layout's visibility.
                                if (PreModel.getSetting()
                                        .isSPR_DisplayProfileImage()) {
                                    String Path = P.getEPR_Image();

                                    // The literal text "null" is treated the same as a missing or
                                    // empty path.
                                    if (Path != null
                                            && !Path.equals("null")
                                            && !Path.equals("")) {
                                        imageborder
                                                .setVisibility(View.VISIBLE);
                                        // Stored before separator conversion, so favorites and
                                        // feed entries get the path exactly as it appears in the
                                        // model.
                                        ImagePathOfPresenterForAddToSchdule=Path;
                                        String Fpath = getActivity()
                                                .getApplicationContext()
                                                .getFilesDir().toString();
                                        String vv = "\\";
                                        String m = "/";

                                        // Backslashes in the stored path become forward slashes,
                                        // then the file is decoded relative to the files dir.
                                        // Example: images\p1.png becomes <files
                                        // dir>/images/p1.png.
                                        Path = Path.replace(vv, m);
                                        Bitmap b = BitmapFactory
                                                .decodeFile(Fpath
                                                        + "/" + Path);
                                        // The decoded bitmap goes through getCircularBitmap with
                                        // the image view and 120 before it is displayed.
                                        b = getCircularBitmap(b,
                                                Presenterimageview, 120);

                                        Presenterimageview.setImageBitmap(b);

                                    } else if (PreModel.getSetting()
                                            .isSPR_DisplayProfileDefaultImage()) {
                                        // No own image but default images enabled: the bundled
                                        // default_persion drawable gets the same circular
                                        // treatment.
                                        imageborder
                                                .setVisibility(View.VISIBLE);

                                        Bitmap b = BitmapFactory
                                                .decodeResource(
                                                        getResources(),
                                                        R.drawable.default_persion);

                                        b = getCircularBitmap(b,
                                                Presenterimageview, 120);
                                        Presenterimageview.setImageBitmap(b);

                                    } else {
                                        // Neither an own image nor a default image is allowed, so
                                        // the border and the image are both removed.
                                        imageborder.setVisibility(View.GONE);
                                        Presenterimageview.setVisibility(View.GONE);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            // Any decode or processing error hides the image instead of stopping
                            // the rest of the page.
                            imageborder.setVisibility(View.GONE);
                            Presenterimageview.setVisibility(View.GONE);
                        }

                        try {
                            // A profile-view analytics event is sent each time the page is filled,
                            // with the menu name (default Speakers), the prof-view action string,
                            // the display name and the presenter key.
                            countlyAnalytics
                                    .sendEventData(
                                            menuobject
                                                    .getMenuName(
                                                            "PresenterTypeList",
                                                            "Speakers"),
                                            getResources()
                                                    .getString(
                                                            R.string.action_prof_view),
                                            SubjectName,
                                            PresenterKey, null);
                        } catch (Exception e) {
                        }


                        try {
                            LinearLayout ll_summary_layout = (LinearLayout) presenterInfoView
                                    .findViewById(R.id.ll_summary_layout);

                            TextView presenter_summary_header = (TextView) presenterInfoView
                                    .findViewById(R.id.presenter_summary_header_textview);
                            presenter_summary_header.setTextColor(thm
                                    .getPageForeColor());
                            // Summary, detail info and notes are HTML shown in WebViews after
                            // CustomFont wraps them with the regular webview typeface; each
                            // heading appears only when its label is configured in the settings.
                            if (NetworkCheck.nullCheck(P.getEPR_Summary())) {

                                ll_summary_layout.setVisibility(View.VISIBLE);
                                if (PreModel.getSetting() != null) {
                                    if (NetworkCheck.nullCheck(PreModel
                                            .getSetting()
                                            .getSPR_SummaryLabel())) {
                                        presenter_summary_header
                                                .setVisibility(View.VISIBLE);
                                        presenter_summary_header.setText(PreModel
                                                .getSetting().getSPR_SummaryLabel());
                                    }
                                }
                                WebView EPR_Credential_and_EPR_SummaryWebView = (WebView) presenterInfoView
                                        .findViewById(R.id.EPR_Summary_Webview);
                                EPR_Credential_and_EPR_SummaryWebView
                                        .setVisibility(View.VISIBLE);

                                // loadDataWithBaseURL takes an empty base URL, the wrapped HTML,
                                // text/html and UTF-8; the last argument is the history URL,
                                // passed as the text "null".
                                EPR_Credential_and_EPR_SummaryWebView
                                        .loadDataWithBaseURL(
                                                "",
                                                CustomFont.getTypeFaceForWebviewRegular(P
                                                        .getEPR_Summary()),
                                                "text/html", "UTF-8", "null");

                            } else {
                                // Without a summary both the section and its heading are hidden.
                                ll_summary_layout.setVisibility(View.GONE);
                                presenter_summary_header
                                        .setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                        }

                        // Detail info

                        try {
                            LinearLayout ll_detail_layout = (LinearLayout) presenterInfoView
                                    .findViewById(R.id.ll_detail_layout);
                            TextView presenter_detail_header_textview = (TextView) presenterInfoView
                                    .findViewById(R.id.presenter_detail_header_textview);
                            presenter_detail_header_textview.setTextColor(thm
                                    .getPageForeColor());
                            WebView EPR_DetailInfo_WebView = (WebView) presenterInfoView
                                    .findViewById(R.id.EPR_DetailInfo_WebView);
                            // Detail info follows the same show-or-hide rule as the summary; here
                            // the WebView is also hidden explicitly.
                            if (NetworkCheck.nullCheck(P
                                    .getEPR_DetailInfo())) {

                                ll_detail_layout.setVisibility(View.VISIBLE);
                                if (PreModel.getSetting() != null) {
                                    if (NetworkCheck.nullCheck(PreModel
                                            .getSetting()
                                            .getSPR_DetailInfoLabel())) {
                                        presenter_detail_header_textview
                                                .setVisibility(View.VISIBLE);
                                        presenter_detail_header_textview
                                                .setText(PreModel
                                                        .getSetting()
                                                        .getSPR_DetailInfoLabel());
                                    }
                                }
                                EPR_DetailInfo_WebView
                                        .setVisibility(View.VISIBLE);
                                EPR_DetailInfo_WebView
                                        .loadDataWithBaseURL(
                                                "",
                                                CustomFont.getTypeFaceForWebviewRegular(P
                                                        .getEPR_DetailInfo()),
                                                "text/html", "UTF-8", "null");
                            } else {
                                ll_detail_layout.setVisibility(View.GONE);
                                presenter_detail_header_textview
                                        .setVisibility(View.GONE);
                                EPR_DetailInfo_WebView
                                        .setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                        }

                        // Notes
                        try {
                            LinearLayout ll_notes_layout = (LinearLayout) presenterInfoView
                                    .findViewById(R.id.ll_notes_layout);

                            TextView presenter_notes_header_textview = (TextView) presenterInfoView
                                    .findViewById(R.id.presenter_notes_header_textview);
                            presenter_notes_header_textview.setTextColor(thm
                                    .getPageForeColor());
                            WebView presenter_notes_data_textview = (WebView) presenterInfoView
                                    .findViewById(R.id.presenter_notes_data_textview);
                            // These are the presenter notes from the model, separate from the
                            // user's own notes handled by NoteAddEditFragment.
                            if (NetworkCheck.nullCheck(P.getEPR_Notes()
                            )) {
                                ll_notes_layout.setVisibility(View.VISIBLE);

                                presenter_notes_data_textview
                                        .setVisibility(View.VISIBLE);
                                if (PreModel.getSetting() != null) {
                                    if (NetworkCheck.nullCheck(PreModel
                                            .getSetting()
                                            .getSPR_NotesLabel())) {
                                        presenter_notes_header_textview
                                                .setVisibility(View.VISIBLE);
                                        presenter_notes_header_textview
                                                .setText(PreModel
                                                        .getSetting()
                                                        .getSPR_NotesLabel());
                                    }
                                }
                                presenter_notes_data_textview
                                        .loadDataWithBaseURL(
                                                "",
                                                CustomFont.getTypeFaceForWebviewRegular(P
                                                        .getEPR_Notes()),
                                                "text/html",
                                                "UTF-8", "null");
                            } else {
                                ll_notes_layout.setVisibility(View.GONE);
                                presenter_notes_header_textview
                                        .setVisibility(View.GONE);
                                presenter_notes_data_textview
                                        .setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                        // Display metrics feed NetworkCheck.getBitmap, which produces each social
                        // and contact icon below.
                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay()
                                .getMetrics(metrics);
                        // follow me
                        try {
                            // The follow-me section needs the social setting and at least one of
                            // the four URLs; only then are the URL fields assigned, so with the
                            // section off the social handlers hold null.
                            if (PreModel.getSetting() != null) {
                                if (PreModel.getSetting()
                                        .isSPR_DisplaySocialInfo()) {
                                    // check face book or twitter or gplus
                                    // or linked added
                                    if (NetworkCheck.nullCheck(P
                                            .getPSI_FacebookPageURL())
                                            || NetworkCheck.nullCheck(P
                                            .getPSI_GooglePlusPageURL())
                                            || NetworkCheck.nullCheck(P
                                            .getPSI_LinkedInPageURL())
                                            || NetworkCheck.nullCheck(P
                                            .getPSI_TwitterPageURL())) {
                                        LinearLayout follow_me_layout = (LinearLayout) presenterInfoView
                                                .findViewById(R.id.ll_Follow_me_layout);
                                        TextView presenter_follow_me_header_textview = (TextView) presenterInfoView
                                                .findViewById(R.id.presenter_follow_me_header_textview);
                                        presenter_follow_me_header_textview
                                                .setTextColor(thm
                                                        .getPageForeColor());
                                        facebookUrl = P
                                                .getPSI_FacebookPageURL();
                                        GooglePlusUrl = P
                                                .getPSI_GooglePlusPageURL();
                                        LinkedInUrl = P
                                                .getPSI_LinkedInPageURL();
                                        TwitterUrl = P.getPSI_TwitterPageURL();
                                        follow_me_layout
                                                .setVisibility(View.VISIBLE);
                                        if (NetworkCheck
                                                .nullCheck(PreModel
                                                        .getSetting()
                                                        .getSPR_SocialInfoLabel())) {
                                            presenter_follow_me_header_textview
                                                    .setVisibility(View.VISIBLE);
                                            presenter_follow_me_header_textview
                                                    .setText(PreModel
                                                            .getSetting()
                                                            .getSPR_SocialInfoLabel());
                                        }
                                        ImageButton facebook = (ImageButton) presenterInfoView
                                                .findViewById(R.id.presenter_facebook);
                                        Bitmap facebookicon = BitmapFactory
                                                .decodeResource(
                                                        getActivity()
                                                                .getApplicationContext()
                                                                .getResources(),
                                                        R.drawable.social_facebook);
                                        facebookicon = NetworkCheck.getBitmap(
                                                facebookicon, metrics);
                                        Drawable fd = new BitmapDrawable(
                                                getResources(), facebookicon);
                                        facebook.setImageDrawable(fd);
                                        // Each social button is enabled, and given its active
                                        // background, only when its own URL is present; the others
                                        // show their icons disabled.
                                        if (NetworkCheck.nullCheck(facebookUrl)) {
                                            facebook.setClickable(true);
                                            facebook.setEnabled(true);
                                            facebook.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
                                        } else {
                                            facebook.setClickable(false);
                                            facebook.setEnabled(false);
                                        }
                                        ImageButton googleplus = (ImageButton) presenterInfoView
                                                .findViewById(R.id.presenter_googleplus);
                                        Bitmap googleplusicon = BitmapFactory
                                                .decodeResource(
                                                        getActivity()
                                                                .getApplicationContext()
                                                                .getResources(),
                                                        R.drawable.social_gplus);
                                        googleplusicon = NetworkCheck
                                                .getBitmap(googleplusicon,
                                                        metrics);
                                        Drawable gd = new BitmapDrawable(
                                                getResources(), googleplusicon);
                                        googleplus.setImageDrawable(gd);
                                        if (NetworkCheck
                                                .nullCheck(GooglePlusUrl)) {
                                            googleplus.setClickable(true);
                                            googleplus.setEnabled(true);
                                            googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
                                        } else {
                                            googleplus.setClickable(false);
                                            googleplus.setEnabled(false);

                                        }
                                        ImageButton Linkedin = (ImageButton) presenterInfoView
                                                .findViewById(R.id.presenter_linkedin);
                                        Bitmap Linkedinicon = BitmapFactory
                                                .decodeResource(
                                                        getActivity()
                                                                .getApplicationContext()
                                                                .getResources(),
                                                        R.drawable.social_linkedin);
                                        Linkedinicon = NetworkCheck.getBitmap(
                                                Linkedinicon, metrics);
                                        Drawable ld = new BitmapDrawable(
                                                getResources(), Linkedinicon);
                                        Linkedin.setImageDrawable(ld);
                                        if (NetworkCheck.nullCheck(LinkedInUrl)) {
                                            Linkedin.setClickable(true);
                                            Linkedin.setEnabled(true);
                                            Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
                                        } else {
                                            Linkedin.setClickable(false);
                                            Linkedin.setEnabled(false);

                                        }

                                        ImageButton Twitter = (ImageButton) presenterInfoView
                                                .findViewById(R.id.presenter_twitter);
                                        Bitmap Twittericon = BitmapFactory
                                                .decodeResource(
                                                        getActivity()
                                                                .getApplicationContext()
                                                                .getResources(),
                                                        R.drawable.social_twitter);
                                        Twittericon = NetworkCheck.getBitmap(
                                                Twittericon, metrics);
                                        Drawable td = new BitmapDrawable(
                                                getResources(), Twittericon);
                                        Twitter.setImageDrawable(td);
                                        if (NetworkCheck.nullCheck(TwitterUrl)) {

                                            Twitter.setClickable(true);
                                            Twitter.setEnabled(true);
                                            Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
                                        } else {
                                            Twitter.setClickable(false);
                                            Twitter.setEnabled(false);

                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Website, mail and phone icons are set on every fill; their buttons are
                        // enabled below only when the matching value exists.
                        ImageButton web = (ImageButton) presenterInfoView
                                .findViewById(R.id.Web);
                        Bitmap icon = BitmapFactory
                                .decodeResource(
                                        getActivity()
                                                .getApplicationContext()
                                                .getResources(),
                                        R.drawable.grey_web);
                        icon = NetworkCheck.getBitmap(icon, metrics);
                        Drawable wd = new BitmapDrawable(
                                getResources(), icon);
                        web.setImageDrawable(wd);
                        ImageButton mail = (ImageButton) presenterInfoView
                                .findViewById(R.id.mail);
                        Bitmap mailicon = BitmapFactory
                                .decodeResource(
                                        getActivity()
                                                .getApplicationContext()
                                                .getResources(),
                                        R.drawable.grey_mail);
                        mailicon = NetworkCheck.getBitmap(mailicon, metrics);
                        Drawable md = new BitmapDrawable(
                                getResources(), mailicon);
                        mail.setImageDrawable(md);

                        ImageButton tel = (ImageButton) presenterInfoView
                                .findViewById(R.id.tel);
                        Bitmap telicon = BitmapFactory
                                .decodeResource(
                                        getActivity()
                                                .getApplicationContext()
                                                .getResources(),
                                        R.drawable.grey_phone);
                        telicon = NetworkCheck.getBitmap(telicon, metrics);
                        Drawable td = new BitmapDrawable(
                                getResources(), telicon);
                        tel.setImageDrawable(td);

                        // 3 ROWS
                        boolean isShowTelSocial = false, isShowMailSocial = false, isShowWebSocial = false;
                        // Epr_web is assigned here; the web button handler and the notes editor
                        // read it at click time.
                        Epr_web = P.getEPR_WebSite();
                        // Each row shows its text and enables its button only when the value is
                        // non-blank; the booleans record which rows are visible for the separators
                        // and backgrounds below.
                        if (NetworkCheck.nullCheck(PresenterPhoneNumber)) {
                            RelativeLayout rel_tel = (RelativeLayout) presenterInfoView
                                    .findViewById(R.id.rel_tel);
                            rel_tel.setVisibility(View.VISIBLE);
                            isShowTelSocial = true;
                            TextView txt_tel = (TextView) presenterInfoView
                                    .findViewById(R.id.txt_tel);
                            txt_tel.setText(PresenterPhoneNumber);
                            tel.setClickable(true);
                            tel.setEnabled(true);
                        }
                        if (NetworkCheck.nullCheck(PresenterEmail)) {
                            // The first separator pair sits before the mail row and appears only
                            // when the phone row is visible too.
                            if (isShowTelSocial) {
                                TextView sp1 = (TextView) presenterInfoView
                                        .findViewById(R.id.sp1);
                                TextView spp1 = (TextView) presenterInfoView
                                        .findViewById(R.id.spp1);
                                sp1.setVisibility(View.VISIBLE);
                                spp1.setVisibility(View.VISIBLE);
                            }
                            RelativeLayout rel_mail = (RelativeLayout) presenterInfoView
                                    .findViewById(R.id.rel_mail);
                            rel_mail.setVisibility(View.VISIBLE);
                            isShowMailSocial = true;
                            TextView txt_mail = (TextView) presenterInfoView
                                    .findViewById(R.id.txt_mail);
                            txt_mail.setText(PresenterEmail);
                            mail.setClickable(true);
                            mail.setEnabled(true);
                        }
                        if (NetworkCheck.nullCheck(Epr_web)) {
                            // The second separator pair sits before the website row and appears
                            // when either row before it is visible.
                            if (isShowMailSocial || isShowTelSocial) {
                                TextView sp2 = (TextView) presenterInfoView
                                        .findViewById(R.id.sp2);
                                TextView spp2 = (TextView) presenterInfoView
                                        .findViewById(R.id.spp2);
                                sp2.setVisibility(View.VISIBLE);
                                spp2.setVisibility(View.VISIBLE);

                            }
                            RelativeLayout rel_web = (RelativeLayout) presenterInfoView
                                    .findViewById(R.id.rel_web);
                            rel_web.setVisibility(View.VISIBLE);
                            isShowWebSocial = true;
                            TextView txt_web = (TextView) presenterInfoView
                                    .findViewById(R.id.txt_web);
                            txt_web.setText(Epr_web);
                            web.setClickable(true);
                            web.setEnabled(true);
                        }

                        // Traced over all eight combinations: the phone button gets the theme
                        // gradient when the phone row or the website row is shown; the mail button
                        // gets it whenever the mail row is shown; the web button gets it when the
                        // website row or the phone row is shown.
                        if (isShowTelSocial && !isShowMailSocial
                                && !isShowWebSocial) {
                            // setBackground exists from API 16, just above ICE_CREAM_SANDWICH_MR1;
                            // older versions use the deprecated setBackgroundDrawable.
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                tel.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                            }
                        } else if ((isShowTelSocial && isShowMailSocial)
                                || isShowWebSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                tel.setBackground(thm.getGradientColorCallMailWeb());
                            } else {
                                tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                            }
                        }
                        if (isShowMailSocial && !isShowTelSocial
                                && !isShowWebSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                mail.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                mail.setBackgroundDrawable(thm
                                        .getGradientColorCallMailWeb());
                            }
                        } else if (isShowMailSocial && !isShowTelSocial
                                && isShowWebSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                mail.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                mail.setBackgroundDrawable(thm
                                        .getGradientColorCallMailWeb());
                            }
                        } else if (isShowMailSocial && isShowTelSocial
                                && !isShowWebSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                mail.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                mail.setBackgroundDrawable(thm
                                        .getGradientColorCallMailWeb());
                            }
                        } else if (isShowMailSocial && isShowTelSocial
                                && isShowWebSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                mail.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                mail.setBackgroundDrawable(thm
                                        .getGradientColorCallMailWeb());
                            }
                        }

                        if (isShowWebSocial && !isShowMailSocial
                                && !isShowTelSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                web.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                web.setBackgroundDrawable(thm
                                        .getGradientColorCallMailWeb());
                            }
                        } else if ((isShowWebSocial && isShowMailSocial)
                                || isShowTelSocial) {
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                web.setBackground(thm
                                        .getGradientColorCallMailWeb());
                            } else {
                                web.setBackgroundDrawable(thm
                                        .getGradientColorCallMailWeb());
                            }
                        }
                        // The bottom bar appears when at least one of the three rows is visible.
                        if (isShowTelSocial || isShowMailSocial
                                || isShowWebSocial) {
                            LinearLayout ll_bottom_button_layout = (LinearLayout) presenterInfoView
                                    .findViewById(R.id.ll_bottom_button_layout);
                            ll_bottom_button_layout.setVisibility(View.VISIBLE);
                        }

                        /*
                         * All Activity related data
						 */
                        try {
                            // Activities appear only with the display-activity setting and a
                            // non-empty list, grouped under one header per distinct date, oldest
                            // first.
                            if (PreModel.getSetting() != null) {
                                if (PreModel.getSetting()
                                        .isSPR_DisplayActivity()) {
                                    // getPresenterActivities() must be non-null here; a null
                                    // container throws and the surrounding catch skips the whole
                                    // section.
                                    if (P.getPresenterActivities().getActList() != null
                                            && P.getPresenterActivities()
                                            .getActList().size() != 0) {
                                        boolean isDisplayListImage = false, isDisplayDefaultListImage = false;
                                        // List image settings come from the event's activity
                                        // singleton; both stay false when it or its setting is
                                        // missing, which leaves only the hide branch for row
                                        // images.
                                        ActivityClassSingleton ActModel = ActivityClassSingleton
                                                .getAct_instance(
                                                        getActivity(), Eventkey);
                                        if (ActModel != null
                                                && ActModel.getActivitySetting() != null) {
                                            isDisplayListImage = ActModel
                                                    .getActivitySetting()
                                                    .isSAC_DisplayListImage();
                                            isDisplayDefaultListImage = ActModel
                                                    .getActivitySetting()
                                                    .isSAC_DisplayListDefaultImage();
                                        }

                                        // Loader options: the noimageavailable placeholder for
                                        // empty URIs and failures, memory and disc caching, EXIF
                                        // orientation, and RGB_565, which uses 2 bytes per pixel
                                        // instead of 4 for ARGB_8888.
                                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                .showImageForEmptyUri(
                                                        R.drawable.noimageavailable)
                                                .showImageOnFail(
                                                        R.drawable.noimageavailable)
                                                .cacheInMemory(true)
                                                .cacheOnDisc(true)
                                                .considerExifParams(true)
                                                .bitmapConfig(
                                                        Bitmap.Config.RGB_565)
                                                .build();

                                        LinearLayout ll_presenter_Activities_layout = (LinearLayout) presenterInfoView
                                                .findViewById(R.id.presenter_ll_activities_layout);
                                        TextView Activities_Header = (TextView) presenterInfoView
                                                .findViewById(R.id.presenter_activities_header_textview);
                                        ll_presenter_Activities_layout
                                                .setVisibility(View.VISIBLE);
                                        Activities_Header.setTextColor(thm
                                                .getPageForeColor());
                                        RelativeLayout layout = (RelativeLayout) presenterInfoView
                                                .findViewById(R.id.ll_activity_header);
                                        if (NetworkCheck.nullCheck(PreModel
                                                .getSetting()
                                                .getSPR_ActivityLabel())) {
                                            Activities_Header
                                                    .setVisibility(View.VISIBLE);
                                            Activities_Header.setText(PreModel
                                                    .getSetting()
                                                    .getSPR_ActivityLabel());
                                        }

                                        // The TreeSet removes duplicate dates; because it orders
                                        // strings rather than numbers, the values are parsed into
                                        // longs and sorted again below.
                                        Set<String> Acticities_Unique_Date = new TreeSet<String>();
                                        ArrayList<Long> longActivityDate = new ArrayList<Long>();


                                        // fetch all dates
                                        for (PresenterActivitiesModel.Activities activities : P
                                                .getPresenterActivities()
                                                .getActList()) {

                                            // The date value is the number between the first "("
                                            // and the first "-", or the first "+" when there is no
                                            // "-". Example: text containing (1500000000000+0000)
                                            // yields 1500000000000, used below as epoch
                                            // milliseconds.
                                            String activityDate = activities
                                                    .getEAC_Date();

                                            if (activityDate.contains("-")) {
                                                int dtIdx11 = activityDate
                                                        .indexOf("(");
                                                int dtIdx22 = activityDate
                                                        .indexOf("-");

                                                Acticities_Unique_Date
                                                        .add(String.valueOf(Long
                                                                .valueOf(activityDate
                                                                        .substring(
                                                                                dtIdx11 + 1,
                                                                                dtIdx22))));
                                            } else {
                                                int dtIdx11 = activityDate
                                                        .indexOf("(");
                                                int dtIdx22 = activityDate
                                                        .indexOf("+");
                                                Acticities_Unique_Date
                                                        .add(String.valueOf(Long
                                                                .valueOf(activityDate
                                                                        .substring(
                                                                                dtIdx11 + 1,
                                                                                dtIdx22))));
                                            }
                                        }
                                        Iterator<String> itr = Acticities_Unique_Date
                                                .iterator();
                                        while (itr.hasNext()) {
                                            longActivityDate.add(Long.parseLong(itr
                                                    .next()));
                                        }

                                        // Numeric sort is needed because string order would place
                                        // 900 after 1000.
                                        Collections.sort(longActivityDate);

                                        // GET ACTIVITY LIST
                                        for (int i = 0; i < longActivityDate.size(); i++) {
                                            // For each date a list item layout is reused as a
                                            // header: its icon is hidden and only the date strip
                                            // is shown, colored from the theme.
                                            LayoutInflater DateHeaderinflater = (LayoutInflater) getActivity()
                                                    .getSystemService(
                                                            Context.LAYOUT_INFLATER_SERVICE);

                                            // Inflate custom content header
                                            View Prsenter_Activity_List_DateHeader = DateHeaderinflater
                                                    .inflate(
                                                            R.layout.presenter_info_activity_list_custom_layout,
                                                            null);

                                            ImageView imageView1 = (ImageView) Prsenter_Activity_List_DateHeader
                                                    .findViewById(R.id.imageView1);
                                            imageView1
                                                    .setVisibility(View.GONE);
                                            RelativeLayout common_date_rl = (RelativeLayout) Prsenter_Activity_List_DateHeader
                                                    .findViewById(R.id.commom_date_ll);
                                            common_date_rl
                                                    .setBackgroundColor(thm
                                                            .getPageBackColor());
                                            common_date_rl
                                                    .setVisibility(View.VISIBLE);
                                            ImageView view = (ImageView) Prsenter_Activity_List_DateHeader
                                                    .findViewById(R.id.imageView11);
                                            TextView DateHeader = (TextView) Prsenter_Activity_List_DateHeader
                                                    .findViewById(R.id.common_date);
                                            DateHeader.setTextColor(thm
                                                    .getPageForeColor());
                                            DateHeader
                                                    .setVisibility(View.VISIBLE);
                                            SimpleDateFormat HeaderDateFormat = new SimpleDateFormat(
                                                    "MMMM dd, yyyy", Locale.US);
                                            // Formatting in UTC with US month names keeps each
                                            // header on the calendar day of the stored millisecond
                                            // value, independent of the device time zone and
                                            // locale.
                                            HeaderDateFormat
                                                    .setTimeZone(TimeZone
                                                            .getTimeZone("UTC"));
                                            String HeaderDate = HeaderDateFormat
                                                    .format(new Date(
                                                            longActivityDate
                                                                    .get(i)));
                                            DateHeader.setText(HeaderDate);
                                            ll_presenter_Activities_layout
                                                    .addView(Prsenter_Activity_List_DateHeader);

                                            // getting Activity starts here
                                            int ctr = 0;
                                            // Each date rescans the whole activity list: an
                                            // activity belongs under this header when its raw date
                                            // text contains the millisecond digits, so every row
                                            // is produced once per matching date.
                                            for (PresenterActivitiesModel.Activities AObj : P
                                                    .getPresenterActivities()
                                                    .getActList()) {
                                                if (AObj.getEAC_Date().contains(
                                                        String.valueOf(longActivityDate
                                                                .get(i)))) {

                                                    String Activity_Paramenter_key = AObj
                                                            .getEAC_EventActivityKEY();
                                                    LayoutInflater inflater = (LayoutInflater) getActivity()
                                                            .getSystemService(
                                                                    Context.LAYOUT_INFLATER_SERVICE);

                                                    // Inflate custom content
                                                    View Prsenter_Activity_List_Item = inflater
                                                            .inflate(
                                                                    R.layout.presenter_info_activity_list_custom_layout,
                                                                    null);
                                                    // Tags run activity0, activity1 and so on,
                                                    // restarting at 0 under each date header.
                                                    Prsenter_Activity_List_Item
                                                            .setTag("activity"
                                                                    + ctr++);

                                                    // Rows share PresenterActivityListClickListener,
                                                    // which reads the key written into the hidden view
                                                    // at the end of this block.
                                                    Prsenter_Activity_List_Item
                                                            .setOnClickListener(PresenterActivityListClickListener);
                                                    TextView ActivityName = (TextView) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.activitytitle);
                                                    ActivityName.setTextColor(thm
                                                            .getItemHeaderForeColor());
                                                    TextView activity_time = (TextView) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.activity_time);
                                                    TextView ActivityLocation = (TextView) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.activity_location);
                                                    TextView Activity_Key_parameter = (TextView) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.presenter_activity_list_activity_key);
                                                    ImageView imageView111 = (ImageView) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.imageView1);

                                                    // Name, start time, end time and location each
                                                    // reveal the details area and the marker image when
                                                    // present.
                                                    if (NetworkCheck
                                                            .nullCheck(AObj
                                                                    .getEAC_ActivityName())) {
                                                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item
                                                                .findViewById(R.id.activity_info);
                                                        activity_details_layout
                                                                .setVisibility(View.VISIBLE);
                                                        ActivityName
                                                                .setVisibility(View.VISIBLE);
                                                        ActivityName.setText(AObj
                                                                .getEAC_ActivityName());
                                                        imageView111
                                                                .setVisibility(View.VISIBLE);
                                                    }
                                                    String Activity_StartTime = "";
                                                    if (NetworkCheck
                                                            .nullCheck(AObj
                                                                    .getEAC_StartTime())) {
                                                        activity_time
                                                                .setVisibility(View.VISIBLE);
                                                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item
                                                                .findViewById(R.id.activity_info);
                                                        activity_details_layout
                                                                .setVisibility(View.VISIBLE);
                                                        Activity_StartTime = AObj
                                                                .getEAC_StartTime();
                                                        imageView111
                                                                .setVisibility(View.VISIBLE);
                                                    }

                                                    String Activity_EndTime = "";
                                                    if (NetworkCheck
                                                            .nullCheck(AObj
                                                                    .getEAC_EndTime())) {
                                                        activity_time
                                                                .setVisibility(View.VISIBLE);
                                                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item
                                                                .findViewById(R.id.activity_info);
                                                        activity_details_layout
                                                                .setVisibility(View.VISIBLE);
                                                        Activity_EndTime = AObj
                                                                .getEAC_EndTime();
                                                        imageView111
                                                                .setVisibility(View.VISIBLE);
                                                    }
                                                    // Times are joined as start, space, dash, space,
                                                    // end; with one side missing that side is empty, for
                                                    // example "09:00 - ".
                                                    activity_time.setText(Activity_StartTime
                                                            + " "
                                                            + "-" + " " + Activity_EndTime);

                                                    LinearLayout activityimageLayout = (LinearLayout) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.activityimageLayout);
                                                    activityimageLayout
                                                            .setVisibility(View.GONE);
                                                    ImageView activity_image = (ImageView) Prsenter_Activity_List_Item
                                                            .findViewById(R.id.activity_image);


                                                    try {
                                                        String Fpath = getActivity()
                                                                .getApplicationContext()
                                                                .getFilesDir()
                                                                .toString();
                                                        if (isDisplayListImage
                                                                && AObj.getEAC_Image() != null
                                                                && !AObj.getEAC_Image()
                                                                .isEmpty()) {
                                                            String vv = "\\";
                                                            String m = "/";
                                                            String path = AObj
                                                                    .getEAC_Image();
                                                            path = path.replace(vv,
                                                                    m);
                                                            activityimageLayout
                                                                    .setVisibility(View.VISIBLE);
                                                            imageLoader.displayImage(
                                                                    "file://"
                                                                            + Fpath
                                                                            + "/"
                                                                            + path,
                                                                    activity_image,
                                                                    options);

                                                        } else if (isDisplayDefaultListImage) {
                                                            // With only default images allowed, the placeholder
                                                            // is shown directly without a load.
                                                            activity_image
                                                                    .setImageResource(R.drawable.noimageavailable);
                                                            // set
                                                            // visibility
                                                            // true
                                                            activityimageLayout
                                                                    .setVisibility(View.VISIBLE);
                                                        } else {
                                                            activityimageLayout
                                                                    .setVisibility(View.GONE);
                                                        }
                                                    } catch (Exception e) {
                                                        activityimageLayout
                                                                .setVisibility(View.GONE);
                                                    }

                                                    // The marker image is made visible in both branches,
                                                    // so it shows on every activity row.
                                                    if (NetworkCheck
                                                            .nullCheck(AObj
                                                                    .getELR_Name())) {
                                                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item
                                                                .findViewById(R.id.activity_info);
                                                        activity_details_layout
                                                                .setVisibility(View.VISIBLE);
                                                        ActivityLocation
                                                                .setVisibility(View.VISIBLE);
                                                        ActivityLocation.setText(AObj
                                                                .getELR_Name());
                                                        imageView111
                                                                .setVisibility(View.VISIBLE);
                                                    } else {
                                                        imageView111
                                                                .setVisibility(View.VISIBLE);
                                                    }
                                                    // With neither name nor time shown, the name view
                                                    // gets a minimum height of 50 and is centered
                                                    // vertically; with no time but a location, the
                                                    // details block gets that treatment. These heights
                                                    // and paddings are pixels, not dp.
                                                    if (ActivityName
                                                            .getVisibility() == View.GONE
                                                            && activity_time
                                                            .getVisibility() == View.GONE) {
                                                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item
                                                                .findViewById(R.id.activity_info);
                                                        activity_details_layout
                                                                .setVisibility(View.VISIBLE);
                                                        ActivityName
                                                                .setMinimumHeight(50);
                                                        ActivityName.setGravity(Gravity.CENTER_VERTICAL);
                                                        ActivityName
                                                                .setPadding(5, 0, 20,
                                                                        0);
                                                    } else if (activity_time
                                                            .getVisibility() == View.GONE
                                                            && ActivityLocation
                                                            .getVisibility() == View.VISIBLE) {
                                                        LinearLayout activity_details_layout = (LinearLayout) Prsenter_Activity_List_Item
                                                                .findViewById(R.id.activity_info);
                                                        activity_details_layout
                                                                .setMinimumHeight(50);
                                                        activity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
                                                        activity_details_layout
                                                                .setPadding(5, 0, 20,
                                                                        0);
                                                        activity_details_layout
                                                                .setVisibility(View.VISIBLE);
                                                    }

                                                    // Hidden key read back by
                                                    // PresenterActivityListClickListener when the row is
                                                    // tapped.
                                                    Activity_Key_parameter
                                                            .setText(Activity_Paramenter_key);

                                                    ll_presenter_Activities_layout
                                                            .addView(Prsenter_Activity_List_Item);
                                                } // end of if date compair
                                            } // end of inner for loop
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {

                            // Documents show when enabled in settings and the list from
                            // getCategorywiseDocList is non-empty; the container, header and
                            // heading are made visible only when a document label is configured.
                            if (PreModel.getSetting() != null) {
                                if (PreModel.getSetting()
                                        .isSPR_DisplayDocument()) {

                                    ArrayList<EventDocumentList> DocList = NetworkCheck.getCategorywiseDocList(getActivity(), P.getDocList());

                                    if (DocList != null && DocList.size() != 0) {
                                        LinearLayout presenter_ll_document_list_layout = (LinearLayout) presenterInfoView
                                                .findViewById(R.id.presenter_ll_document_list_layout);
                                        RelativeLayout rl_of_doc_header = (RelativeLayout) presenterInfoView
                                                .findViewById(R.id.rl_of_doc_header);
                                        TextView presenter_document_list_header_textview = (TextView) presenterInfoView
                                                .findViewById(R.id.presenter_document_list_header_textview);
                                        presenter_document_list_header_textview
                                                .setTextColor(thm.getPageForeColor());
                                        if (NetworkCheck.nullCheck(PreModel
                                                .getSetting().getSPR_DocumentLabel())) {
                                            presenter_document_list_header_textview
                                                    .setText(PreModel
                                                            .getSetting()
                                                            .getSPR_DocumentLabel());
                                            presenter_ll_document_list_layout
                                                    .setVisibility(View.VISIBLE);
                                            presenter_document_list_header_textview
                                                    .setVisibility(View.VISIBLE);
                                            rl_of_doc_header
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        // Each item keeps its access code, authentication flag and
                                        // path in text views on the item view, which onDocClcked
                                        // and the download helper receive when the item is tapped.
                                        for (EventDocumentList DL : DocList) {
                                            LayoutInflater documentInflater = (LayoutInflater) getActivity()
                                                    .getSystemService(
                                                            Context.LAYOUT_INFLATER_SERVICE);

                                            View Prsenter_Activity_document_item = documentInflater
                                                    .inflate(
                                                            R.layout.document_custom_layout,
                                                            null);
                                            TextView doc_name_textview = (TextView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.doc_name_textview);
                                            TextView Doc_type_textview = (TextView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.doc_type_textview);

                                            TextView access_code = (TextView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.access_code);
                                            TextView isAuth = (TextView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.isAuth);

                                            // The access code is copied only when set; the
                                            // authentication flag is always written, as the text
                                            // "true" or "false", and also drives the lock icon.
                                            if (NetworkCheck.nullCheck(DL.getAccessCode())) {
                                                // access code
                                                access_code.setText(DL.getAccessCode());
                                            }
                                            // keep the authentication flag on the item
                                            isAuth.setText(DL.isIsAuthenticationRequired() + "");
                                            ImageView auth_lock = (ImageView) Prsenter_Activity_document_item.findViewById(R.id.auth_lock);
                                            if (DL.isIsAuthenticationRequired()) {
                                                auth_lock.setVisibility(View.VISIBLE);
                                            } else {
                                                auth_lock.setVisibility(View.GONE);
                                            }

                                            TextView view = (TextView) Prsenter_Activity_document_item.findViewById(R.id.doc_key_textview);
                                            TextView doc_mime_type_textview = (TextView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.doc_mime_type_textview);
                                            TextView edo_path = (TextView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.edo_path);
                                            ProgressBar bar = (ProgressBar) Prsenter_Activity_document_item
                                                    .findViewById(R.id.doc_pdf_progressbar);

                                            ImageView imageView1 = (ImageView) Prsenter_Activity_document_item
                                                    .findViewById(R.id.imageView1);
                                            Button open_pdf = (Button) Prsenter_Activity_document_item
                                                    .findViewById(R.id.doc_pdf_btn);

                                            // Documents are looked up under external storage at
                                            // the relative path EDO_Path; an already downloaded
                                            // file gets a visible open button that opens it
                                            // directly.
                                            final File Docfile = new File(Environment
                                                    .getExternalStorageDirectory()
                                                    + "/" + DL.getEDO_Path());
                                            if (Docfile.exists()) {
                                                imageView1
                                                        .setVisibility(View.GONE);
                                                open_pdf.setVisibility(View.VISIBLE);
                                                open_pdf.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View b) {
                                                        try {
                                                            NetworkCheck.openFile(getActivity(), Docfile);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }

                                          // Tapping the item saves it in docView; from
                                          // VERSION_CODES.M on, both storage permissions must be
                                          // granted before onDocClcked runs, otherwise request
                                          // code 4 resumes the action through
                                          // onRequestPermissionsResult.
                                          Prsenter_Activity_document_item.setOnClickListener(new View.OnClickListener() {

                                              @Override
                                              public void onClick(View v) {
                                                  docView =    v;
                                                  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                                      if (ContextCompat.checkSelfPermission(getActivity(),
                                                              Manifest.permission.READ_EXTERNAL_STORAGE)
                                                              == PackageManager.PERMISSION_GRANTED
                                                              && ContextCompat.checkSelfPermission(getActivity(),
                                                              Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                              == PackageManager.PERMISSION_GRANTED) {

                                                          onDocClcked(v);

                                                      } else {

                                                          requestPermissions(
                                                                  new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                          Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                  4);
                                                      }
                                                  }else {
                                                      onDocClcked(v);
                                                  }
                                              }
                                          });

                                            if (NetworkCheck.nullCheck(DL
                                                    .getEDO_Name())) {
                                                doc_name_textview
                                                        .setVisibility(View.VISIBLE);
                                                doc_name_textview
                                                        .setText(DL.getEDO_Name());
                                            } else {
                                                doc_name_textview
                                                        .setVisibility(View.GONE);
                                            }
                                            // The type view ends up showing the size: the type
                                            // name written here stays hidden and is overwritten
                                            // when a size exists, and the view is visible only
                                            // with a size.
                                            if (NetworkCheck.nullCheck(DL
                                                    .getLDT_DocumentTypeName())) {
                                                Doc_type_textview
                                                        .setVisibility(View.GONE);
                                                Doc_type_textview
                                                        .setText(DL.getLDT_DocumentTypeName());
                                            } else {
                                                Doc_type_textview
                                                        .setVisibility(View.GONE);
                                            }
                                            if (NetworkCheck.nullCheck(DL
                                                    .getEDO_Size())) {

                                                Doc_type_textview
                                                        .setText(DL.getEDO_Size());
                                                Doc_type_textview
                                                        .setVisibility(View.VISIBLE);
                                            } else {
                                                Doc_type_textview
                                                        .setVisibility(View.GONE);
                                            }

                                            if (NetworkCheck.nullCheck(DL
                                                    .getLDT_MIMEType())) {
                                                // The mime type view is hidden whichever branch
                                                // runs.
                                                doc_mime_type_textview
                                                        .setVisibility(View.GONE);
                                            } else {
                                                doc_mime_type_textview
                                                        .setVisibility(View.GONE);
                                                doc_mime_type_textview
                                                        .setText(DL.getLDT_MIMEType());
                                            }
                                            // The path is what onDocClcked uses to rebuild both
                                            // the local file location and the download URL.
                                            edo_path.setText(DL.getEDO_Path());
                                            presenter_ll_document_list_layout
                                                    .addView(Prsenter_Activity_document_item);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e3) {
                        }

                        // Shown with the additional-info setting and a non-empty list; each row
                        // reveals only its non-blank fields, and its key is stored in a hidden
                        // view.
                        try {
                            if (PreModel.getSetting() != null) {
                                if (PreModel.getSetting()
                                        .isSPR_DisplayAdditionalInfo()) {
                                    if (P.getPresenterAdditionalInfoList() != null
                                            && P.getPresenterAdditionalInfoList()
                                            .size() != 0) {

                                        LinearLayout ll_presenter_Additional_Info_layout = (LinearLayout) presenterInfoView
                                                .findViewById(R.id.presenter_ll_additional_info_layout);
                                        TextView Presenter_Header = (TextView) presenterInfoView
                                                .findViewById(R.id.presenter_additional_header_textview);
                                        RelativeLayout ll_add_info_header = (RelativeLayout) presenterInfoView
                                                .findViewById(R.id.ll_add_info_header);
                                        ll_presenter_Additional_Info_layout
                                                .setVisibility(View.VISIBLE);
                                        if (NetworkCheck.nullCheck(PreModel
                                                .getSetting()
                                                .getSPR_AdditionalInfoLabel())) {
                                            Presenter_Header.setText(PreModel
                                                    .getSetting()
                                                    .getSPR_AdditionalInfoLabel());
                                            Presenter_Header
                                                    .setVisibility(View.VISIBLE);
                                            Presenter_Header.setTextColor(thm
                                                    .getPageForeColor());
                                            ll_add_info_header
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        for (EventAdditionalInfoList AL : P
                                                .getPresenterAdditionalInfoList()) {
                                            LayoutInflater AdditionalInfoinflater = (LayoutInflater) getActivity()
                                                    .getSystemService(
                                                            Context.LAYOUT_INFLATER_SERVICE);

                                            // Inflate custom content
                                            View Prsenter_Activity_Additional_info_item = AdditionalInfoinflater
                                                    .inflate(
                                                            R.layout.presenter_info_activity_additional_info_custom_layout,
                                                            null);

                                            Prsenter_Activity_Additional_info_item
                                                    .setOnClickListener(PresenterAdditionalInfoClickListener);
                                            TextView AdditionalHeadingText = (TextView) Prsenter_Activity_Additional_info_item
                                                    .findViewById(R.id.additional_Heading);
                                            AdditionalHeadingText.setTextColor(thm
                                                    .getItemHeaderForeColor());
                                            TextView additional_description = (TextView) Prsenter_Activity_Additional_info_item
                                                    .findViewById(R.id.additional_description);
                                            TextView additional_summary = (TextView) Prsenter_Activity_Additional_info_item
                                                    .findViewById(R.id.additional_summary);
                                            TextView additional_detailinfo = (TextView) Prsenter_Activity_Additional_info_item
                                                    .findViewById(R.id.additional_detailinfo);
                                            TextView additional_notes = (TextView) Prsenter_Activity_Additional_info_item
                                                    .findViewById(R.id.additional_notes);

                                            TextView AdditionalInfoKEY = (TextView) Prsenter_Activity_Additional_info_item
                                                    .findViewById(R.id.AdditionalInfoKEY);

                                            AdditionalInfoKEY.setText(AL
                                                    .getAdditionalInfoKEY());
                                            if (NetworkCheck.nullCheck(AL
                                                    .getHeading())) {
                                                AdditionalHeadingText
                                                        .setVisibility(View.VISIBLE);
                                                AdditionalHeadingText.setText(AL
                                                        .getHeading());
                                            } else {
                                                AdditionalHeadingText
                                                        .setVisibility(View.GONE);
                                            }
                                            if (NetworkCheck.nullCheck(AL
                                                    .getDescription())) {
                                                additional_description
                                                        .setVisibility(View.VISIBLE);
                                                additional_description
                                                        .setText(AL.getDescription());
                                            } else {
                                                additional_description
                                                        .setVisibility(View.GONE);
                                            }
                                            if (NetworkCheck.nullCheck(AL
                                                    .getSummary())) {
                                                additional_summary
                                                        .setVisibility(View.VISIBLE);
                                                additional_summary.setText(AL
                                                        .getSummary());
                                            } else {
                                                additional_summary
                                                        .setVisibility(View.GONE);
                                            }
                                            if (NetworkCheck.nullCheck(AL
                                                    .getDetailInfo())) {
                                                additional_detailinfo
                                                        .setVisibility(View.VISIBLE);
                                                additional_detailinfo.setText(AL
                                                        .getDetailInfo());
                                            } else {
                                                additional_detailinfo
                                                        .setVisibility(View.GONE);
                                            }
                                            if (NetworkCheck.nullCheck(AL
                                                    .getNotes())) {
                                                additional_notes
                                                        .setVisibility(View.VISIBLE);
                                                additional_notes.setText(AL
                                                        .getNotes());
                                            } else {
                                                additional_notes
                                                        .setVisibility(View.GONE);
                                            }
                                            ll_presenter_Additional_Info_layout
                                                    .addView(Prsenter_Activity_Additional_info_item);

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        // check the add to schdlue
                        checkAddToSchdule();
                        // Stops at the first matching presenter, so later entries with the same
                        // key are ignored.
                        break;

                    } // end of if
                }
        } catch (Exception e2) {
        }
    }

    /**
     * Opens the tapped document when it is already on external storage. Otherwise, when both
     * network tests pass, it records the download URL on the activity, starts an authenticated
     * download for the item view, sends an analytics event and wires the open button to the local
     * file. Without network it shows the no-network message and hides the open button and progress
     * bar.
     */
    private void onDocClcked(View v) {
        TextView edo_path = (TextView) v
                .findViewById(R.id.edo_path);

        ProgressBar progressBar = (ProgressBar) v
                .findViewById(R.id.doc_pdf_progressbar);
        final Button open_pdf = (Button) v
                .findViewById(R.id.doc_pdf_btn);
        // if file is exist then open
        final File Docfile = new File(Environment
                .getExternalStorageDirectory()
                + "/" + edo_path.getText().toString());
        if (Docfile.exists()) {
            try {
                NetworkCheck.openFile(getActivity(), Docfile);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Unlike the social buttons, a download requires both checkNetworkConnection and the
            // Wi-Fi check to pass.
            if (NetworkCheck
                    .checkNetworkConnection(getActivity()
                            .getApplicationContext())
                    && NetworkCheck
                    .checkNetworkConnectionWithWifi(getActivity()
                            .getApplicationContext())) {
                final String DocName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();

                if (!Docfile.exists()) {
                    // The download URL is EventsUrlImage followed by the stored relative path; the
                    // activity keeps it through setDocumentpath.
                    String documentpath = ApplicationClass.EventsUrlImage + edo_path.getText().toString();
                    mainFragmentActivity.setDocumentpath(documentpath);
                    NetworkCheck.downloadDpcumentsWithAuth(getActivity(), v, documentpath);


                    try {
                        // A document-download analytics event carries the displayed document name
                        // and the presenter key; errors are ignored.
                        countlyAnalytics.sendEventData(
                                menuobject.getMenuName("PresenterTypeList",
                                        "Speakers"), getResources()
                                        .getString(R.string.action_doc_download),
                                DocName, PresenterKey,
                                null);
                    } catch (Exception e) {
                    }

                }

                // Wires the item's open button to the expected local file, so it opens the
                // document from the path the download targets.
                open_pdf.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            NetworkCheck.openFile(getActivity(),
                                    Docfile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });

            } else {
                showMessage(AppResource
                        .getValue("APP.NoNetworkTitle",
                                "Alert")
                        + "\n"
                        + AppResource
                        .getValue("APP.NoNetworkMessage",
                                "No network avalible"));
                open_pdf.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels the document download task kept in ApplicationSettingClass.doctask when the fragment
     * leaves its activity, and clears the shared reference so later checks find no task.
     */
    @Override
    public void onDetach() {

        super.onDetach();
        if (ApplicationSettingClass.doctask != null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }

    /**
     * to check if presnter is a favorite
     */
    private void checkAddToSchdule() {

        // Reads Presenter_Favorite for this presenter and event and paints the favorite icon blue
        // when any row exists, grey otherwise. It runs at the end of loadUiWithData, so the icon
        // reflects the database on every fill, while addToFavrite updates it after each change.
        EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db1 = edbc1.open();
        Cursor c_ser = db1.query("Presenter_Favorite",
                new String[]{"Presenter_Key"},
                "Presenter_Key = ? and Event_Key = ?", new String[]{
                        PresenterKey, Eventkey}, null, null, null);

        ImageView addto_schedule_Image = (ImageView) presenterInfoView
                .findViewById(R.id.addto_schedule_Image);

        if (c_ser.getCount() > 0) {
            addto_schedule_Image.setImageResource(R.drawable.blue_favorited);
        } else {
            addto_schedule_Image.setImageResource(R.drawable.grey_favorite);
        }

        c_ser.close();
        edbc1.close();

    }

    /**
     * Decides what the back action does. It resets and rebuilds ListCountSingleton for the
     * presenter type list with the current filter, then asks for the favorite keys only when flag
     * is "2". If that list exists and is empty, it leaves the page towards the menu or the type
     * list; in every other case, including flag not "2", remaining favorites or a null list, it
     * marks back as pressed and pops one fragment.
     */
    public void backToBackScreen() {
        // reload the type list singleton
        ListCountSingleton._instance = null;
        ListCountSingleton TypeList = ListCountSingleton.getInstance(
                getActivity(), Eventkey, MenuTypeName, DataFilterKey);
        // A typeCount above 1 means there is a type list page to return to.
        int typeCount = TypeList.getMenuTypeList(MenuTypeName).size();
        ArrayList<String> favoriteKeys = (flag != null && flag.equals("2"))
                ? getPresenterFavoritekeyList() : null;
        if (favoriteKeys != null && favoriteKeys.size() == 0) {
            // No settings, or the type list page turned off: clear the fragment stacks and, on
            // phones only, open the menu as tiles or a list depending on the activity; tablets
            // only get the cleared stacks.
            if (PreModel.getSetting() == null || !PreModel.getSetting().isDisplayTypeListPage()) {
                mainFragmentActivity.mStacks.clear();
                if (!ApplicationClass.isTablet) {
                    ((ApplicationClass) getActivity().getApplication())
                            .setBackPressed(false);
                    Fragment fragment;
                    if (mainFragmentActivity.isTile())
                        fragment = new MenuTileFragment();
                    else
                        fragment = new MenuActivity();

                    mainFragmentActivity.pushFragments(fragment, true, true,
                            false);
                }

            } else {

                // Several types: pop this page, pop once more when two or three entries remain,
                // then push PresenterTypeActivity titled with headerLabel.
                if (typeCount > 1) {

                    ((ApplicationClass) getActivity().getApplication())
                            .setBackPressed(false);
                    Fragment fragment = new PresenterTypeActivity();
                    mainFragmentActivity.mStacks.pop();
                    // Example: after the first pop a stack of size 3 loses one more entry, leaving
                    // 2; a stack of size 4 is left as it is.
                    if (mainFragmentActivity.mStacks.size() == 2
                            || mainFragmentActivity.mStacks.size() == 3) {
                        mainFragmentActivity.mStacks.pop();
                    }

                    Bundle extras = new Bundle();
                    extras.putString("Name", headerLabel);
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, false,
                            false);

                } else {

                    // Single type: phones replace this page with the menu as tiles or a list;
                    // tablets rerun the stored menu click through MenuClickListener with the saved
                    // menu type and position.
                    if (!ApplicationClass.isTablet) {
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(false);
                        Fragment fragment;
                        if (mainFragmentActivity.isTile())

                            fragment = new MenuTileFragment();
                        else
                            fragment = new MenuActivity();
                        mainFragmentActivity.mStacks.pop();
                        mainFragmentActivity.pushFragments(fragment, true, true,
                                false);
                    } else {
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(true);
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(true);
                        MenuClickListener mobje = new MenuClickListener(
                                getActivity(),
                                mainFragmentActivity.getMenuList(), Eventkey);
                        mobje.handleMenuClicked(
                                ((ApplicationClass) getActivity()
                                        .getApplication()).getMenuType(),
                                ((ApplicationClass) getActivity()
                                        .getApplication()).getMenuposition(),
                                null);
                    }
                }
            }
        } else {

            ((ApplicationClass) getActivity().getApplication())
                    .setBackPressed(true);
            // Default path: back is flagged as pressed and this page is popped.
            mainFragmentActivity.popFragments();

        }

    }

    /**
     * ArrayAdapter for the Call, Text and Cancel dialog list. Both the row and drop-down views
     * come from getCustomView, which inflates att_sortby_catagory_items once per new row and
     * caches its text view in a ViewHolder tag.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The same list instance passed to the superclass, kept for the label lookup by position.
         */
        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource,
                              List<String> objects) {
            super(context, resource, objects);

            this.objects = objects;

        }

        @Override
        public View getDropDownView(int position, View v, ViewGroup parent) {
            return getCustomView(position, v, parent);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Rows in the list get a fixed label color on top of the shared view built by
            // getCustomView.
            View vi = getCustomView(position, v, parent);
            TextView txt_category = (TextView) vi
                    .findViewById(R.id.txt_category);
            txt_category.setTextColor(Color.parseColor("#999999"));
            return vi;
        }

        public View getCustomView(int position, View v, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view;
            ViewHolder holder;
            // A null convertView means a new row: inflate against the parent without attaching it
            // and store a holder in the tag; otherwise reuse the holder from the tag. Recycled
            // views must come from this method, or the tag cast fails.
            if (v == null) {
                view = inflater.inflate(R.layout.att_sortby_catagory_items,
                        parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) view
                        .findViewById(R.id.txt_category);
                view.setTag(holder);
            } else {
                view = v;
                holder = (ViewHolder) view.getTag();
            }

            // The label is always taken from the objects list by position, so it matches the order
            // built in the tel handler.
            holder.txt_category.setText(objects.get(position));

            return view;
        }

        class ViewHolder {
            TextView txt_category;
        }
    }


}
