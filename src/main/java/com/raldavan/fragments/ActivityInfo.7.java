package com.raldavan.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SurveyTypes;
import com.raldavan.raldavan2018.TrackDateWiseWithActivityListInfo;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.ActivityPresentersModel;
import com.raldavan.models.EventAdditionalInfoList;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.PresentersModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Fragment showing the profile of a single activity: rating, survey entries, image,
 * date and time, rooms, tracks, text sections, documents, presenters, abstracts and
 * additional information.
 */
public class ActivityInfo extends BaseFragment {

    String EndDateTimeUTC;
    String StartDateTimeUTC;
    View activityInfoView;
    LayoutInflater inflater;
    LinearLayout sponsor_banner;
    View view;
    private String Eventkey = null;
    private int NO_OF_Prsenter_INFO = 0;
    private ArrayList<String> Presenter_Key_List = new ArrayList<>();
    private String SubjectName = null;
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    private String ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String PresenterImagePathToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    String headerLabel = null;

    String Name_for_google_analytics = "";
    boolean SAC_DisplayPoll = false;
    String SAC_SurveyCompletionLabel = null;

    Theme thm = null;

    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";

    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "";
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    ActivityClassSingleton ActModel = null;

    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;

    boolean DisplayFavoriteButton = false;
    View docview = null;

    String CheckedInCode = null;
    boolean DisplayRotatingSponsorBanner = false;
    int count = 0;

    float PreviousRating = 0f;
    boolean isChanged = false;
    String QuestionAccessCode = null;


    private void loadUiWithData(String ActivityKey) {

        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
        try {

            if (ActModel.getActivitySetting() != null &&
                    NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayPoll()))
                SAC_DisplayPoll = ActModel.getActivitySetting().isSAC_DisplayPoll();

            final ActivitiesModel.ActivitiesList act = ActModel.getActivityModel(ActivityKey);

            if (act != null) {
                CheckedInCode = act.getCheckInCode();
                if (ActModel.getActivitySetting() != null) {
                    DisplayFavoriteButton = ActModel.getActivitySetting().isDisplayFavoriteButton();
                    DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();

                }
                if(DisplayRotatingSponsorBanner) {
                    if(sponsor_banner!=null)
                        sponsor_banner.setVisibility(View.VISIBLE);
                }else {
                    if(sponsor_banner!=null)
                        sponsor_banner.setVisibility(View.GONE);
                }
                StartDateTimeUTC = act.getStartDateTimeUTC();
                EndDateTimeUTC = act.getEndDateTimeUTC();
                QuestionAccessCode = act.getQuestionAccessCode();
                try {
                    final RatingBar ratingBar = (RatingBar) activityInfoView.findViewById(R.id.ratingBar);
                    if (act.isShowRating() && ActModel.getActivitySetting().isShowRating()) {

                        ratingBar.setVisibility(View.VISIBLE);
                        // Ratings are kept per event in a RateActivity.json file under the app's
                        // files directory, in a folder named by the event key. Both the activity
                        // and the activity settings must allow rating before the bar is shown.
                        File file = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity.json");

                        try {
                            if (file.exists()) {
                                StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                if (ActRate != null && ActRate.length() > 0) {

                                    try {
                                        JSONObject jobj = new JSONObject(ActRate.toString());
                                        JSONArray jrray = jobj.getJSONArray("Rate");

                                        for (int ind = 0; ind < jrray.length(); ind++) {

                                            JSONObject obj = jrray.getJSONObject(ind);

                                            // The first entry in the "Rate" array that holds this
                                            // activity key wins. Later entries for the same key
                                            // are ignored.
                                            if (!obj.isNull(ActivityKey)) {
                                                PreviousRating = Float.parseFloat(obj.getString(ActivityKey));
                                                // isChanged marks that a saved, non-zero rating
                                                // exists. The touch listener below needs it to let a
                                                // second tap on the same value clear the rating.
                                                if (PreviousRating > 0)
                                                    isChanged = true;
                                                ratingBar.setRating(Float.parseFloat(obj.getString(ActivityKey)));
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

                    } else {
                        ratingBar.setVisibility(View.GONE);
                    }
                    ratingBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // touching the current rating again clears it
                            if (isChanged && PreviousRating == ratingBar.getRating()) {
                                isChanged = false;
                                ratingBar.setRating(0);
                            }
                            return false;
                        }
                    });
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                            if (fromUser) {
                                boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
                                boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                                // When this first network check fails, the user's change is
                                // undone. The saved value from RateActivity.json is restored, or 0
                                // if none is found, and an alert is shown. Nothing is saved.
                                if (!network_no_wifi) {

                                    float RateValue = 0f;

                                    File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity.json");

                                    try {
                                        if (f.exists()) {
                                            StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                            if (ActRate != null && ActRate.length() > 0) {


                                                try {

                                                    JSONObject jobj = new JSONObject(ActRate.toString());
                                                    JSONArray jrray = jobj.getJSONArray("Rate");

                                                    for (int ind = 0; ind < jrray.length(); ind++) {

                                                        JSONObject obj = jrray.getJSONObject(ind);

                                                        boolean value = obj.isNull(ActivityKey);

                                                        if (!value) {
                                                            RateValue = Float.parseFloat(obj.getString(ActivityKey));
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

                                    // to make previous value as default value //
                                    ratingBar.setRating(RateValue);
                                    showAlert();


                                } else if (!network_no_wifi_Available) {

                                    float RateValue = 0f;

                                    File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity.json");

                                    try {
                                        if (f.exists()) {
                                            StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                            if (ActRate != null && ActRate.length() > 0) {


                                                try {

                                                    JSONObject jobj = new JSONObject(ActRate.toString());
                                                    JSONArray jrray = jobj.getJSONArray("Rate");

                                                    for (int ind = 0; ind < jrray.length(); ind++) {

                                                        JSONObject obj = jrray.getJSONObject(ind);

                                                        boolean value = obj.isNull(ActivityKey);

                                                        if (!value) {
                                                            RateValue = Float.parseFloat(obj.getString(ActivityKey));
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

                                    // to make previous value as default value //
                                    ratingBar.setRating(RateValue);
                                    showAlert();

                                } else {
                                    // Tapping the value already stored clears it to 0. A user
                                    // change that lands on 0 is raised to 1, so a rating is only 0
                                    // when it has been cleared. For example, stored 3 and tap 3
                                    // gives 0, while a drag down to 0 gives 1.
                                    if (rating == PreviousRating) {
                                        rating = 0f;
                                        ratingBar.setRating(rating);
                                    } else if (rating == 0f) {
                                        rating = 1f;
                                        ratingBar.setRating(rating);
                                    }
                                    PreviousRating = rating;
                                    isChanged = true;

                                    // The rating is stored only on this path, after PreviousRating
                                    // and isChanged have been updated so the next tap can toggle
                                    // it.
                                    setupRating(rating, ActivityKey);
                                }
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // "" + boolean is never null, so these settings flags are copied as the
                    // strings "true" or "false".
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayListImage()))
                        ImageFalg = "" + ActModel.getActivitySetting().isSAC_DisplayListImage();
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()))
                        DefaultImageFlag = "" + ActModel.getActivitySetting().isSAC_DisplayListDefaultImage();
                    if (NetworkCheck.nullCheck(act.getEAC_Image()))
                        ImagePath = act.getEAC_Image();

                } catch (Exception e) {
                }
                // Setting HeaderLAbel //
                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_ProfilePageHeading())) {
                    headerLabel = ActModel.getActivitySetting().getSAC_ProfilePageHeading();
                    mainFragmentActivity.setHeaderLabel(headerLabel);
                }

                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyCompletionLabel()))
                    SAC_SurveyCompletionLabel = ActModel.getActivitySetting().getSAC_SurveyCompletionLabel();

                //---- For Session Detail Survey ---------//
                try {

                    // The survey row is hidden only for an empty mapping list. A null list goes to
                    // the else branch and depends on the survey setting.
                    if (act.getSurveymap() != null && act.getSurveymap().size() == 0) {
                        LinearLayout TableRowsurvey = (LinearLayout) activityInfoView.findViewById(R.id.surwayLayout);// get the layout by id
                        TableRowsurvey.setVisibility(View.GONE);
                    } else {

                        if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplaySurvey()) {

                            LinearLayout surwayLayout = (LinearLayout) activityInfoView.findViewById(R.id.surwayLayout);// get the layout by id

                            JSONArray ResponseJsons = null;
                            try {
                                String path = getActivity().getFilesDir() + "/" + Eventkey;
                                File f = new File(path, "SurveyResponses.json");
                                StringBuilder SurveyResponseJson = null;
                                if (f.exists()) {
                                    SurveyResponseJson = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SurveyResponses");
                                }
                                try {
                                    if (SurveyResponseJson != null && SurveyResponseJson.toString().length() != 0)
                                        ResponseJsons = new JSONArray(SurveyResponseJson.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {

                            }
                            int cnt = 0;
                            int scount = 0;
                            for (final ActivitiesModel.ActivitiesList.SurveyMappings sm : act.getSurveymap()) {
                                final View surveyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_survey_item,
                                        null);
                                TextView survey = (TextView) surveyView.findViewById(R.id.activity_Survay); // get the layout by id
                                TextView txt_SMA_SurveyMappingKEY = (TextView) surveyView.findViewById(R.id.txt_SMA_SurveyMappingKEY); // get the layout by id
                                TextView txt_SMA_ClientSurveyKEY = (TextView) surveyView.findViewById(R.id.txt_SMA_ClientSurveyKEY); // get the layout by id
                                TextView txt_SurveyMappingKeyOfJson = (TextView) surveyView.findViewById(R.id.txt_SurveyMappingKeyOfJson); // get the layout by id
                                ImageView imageView2 = (ImageView) surveyView.findViewById(R.id.imageView2);
                                RelativeLayout rel_survey_item = (RelativeLayout) surveyView.findViewById(R.id.rel_survey_item);

                                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel()))
                                    survey.setText(ActModel.getActivitySetting().getSAC_SurveyLabel());

                                txt_SMA_SurveyMappingKEY.setText(sm.getSMA_SurveyMappingKEY());
                                txt_SMA_ClientSurveyKEY.setText(sm.getSMA_ClientSurveyKEY());
                                txt_SurveyMappingKeyOfJson.setText(sm.getSMA_SurveyMappingKEY());


                                rel_survey_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // With a single mapping the Survey screen opens directly,
                                        // using the keys held in the hidden text views. With
                                        // several mappings, SurveyTypes receives the whole
                                        // activity serialized by Gson so it can list them.
                                        if (act.getSurveymap().size() == 1) {
                                            Fragment fragment = new Survey();
                                            Bundle extras = new Bundle();
                                            extras.putString("SurveyType", "Session");
                                            extras.putString("Activityflag", "true");
                                            extras.putString("HeaderNmae", "");
                                            if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel()))
                                                extras.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
                                            extras.putString("ActivityKey", ActivityKey);
                                            extras.putString("SMA_SurveyMappingKEY", txt_SMA_SurveyMappingKEY.getText().toString());
                                            extras.putString("SMA_ClientSurveyKEY", txt_SMA_ClientSurveyKEY.getText().toString());
                                            fragment.setArguments(extras);
                                            ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                                        } else {
                                            Fragment fragment = new SurveyTypes();
                                            Bundle extras = new Bundle();
                                            // for SurveyTypes Screen //
                                            extras.putString("Name", ActModel.getActivitySetting().getSAC_SurveyLabel());
                                            String SurveyData = new GsonBuilder().create().toJson(act);
                                            extras.putString("SurveyData", SurveyData);
                                            extras.putString("ActivityKey", ActivityKey);
                                            extras.putString("SurveyType", "Session");
                                            extras.putString("Activityflag", "true");

                                            extras.putString("HeaderNmae", "");
                                            if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel()))
                                                extras.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
                                            fragment.setArguments(extras);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                                        }
                                    }
                                });

                                cnt += 1;
                                if (ResponseJsons != null) {
                                    for (int count = 0; count < ResponseJsons.length(); count++) {
                                        // A mapping counts as answered when some stored survey
                                        // response has the same SurveyMappingKEY. Each mapping is
                                        // counted at most once because of the break.
                                        if (ResponseJsons.getJSONObject(count).getString("SurveyMappingKEY").equals(sm.getSMA_SurveyMappingKEY())) {
                                            scount += 1;
                                            break;
                                        }
                                    }
                                }

                                // The completion label and the non-clickable state are applied
                                // only once every mapping has a response. Since scount only grows,
                                // this can only become true on the last mapping.
                                if (scount == act.getSurveymap().size()) {
                                    rel_survey_item.setClickable(false);
                                    survey.setTextColor(getResources().getColor(R.color.SILVER_APP));
                                    imageView2.setVisibility(View.GONE);
                                    survey.setText(SAC_SurveyCompletionLabel);
                                }
                                // The layout is cleared before each add, so only the row inflated
                                // for the last mapping stays on screen.
                                surwayLayout.removeAllViews();
                                surwayLayout.addView(surveyView);
                            }

                        } else {
                            LinearLayout TableRowsurvey = (LinearLayout) activityInfoView.findViewById(R.id.surwayLayout);// get the layout by id
                            TableRowsurvey.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {

                }

                //----- 1 Profile Image --------//
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayProfileImage()) {


                    // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888. The
                    // placeholder is shown for an empty or failed URI.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
                            .cacheOnDisc(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();

                    if (NetworkCheck.nullCheck(act.getEAC_Image())) {
                        // for show the image in image view
                        LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                        imageborder.setVisibility(View.VISIBLE);
                        PresenterImagePathToAddInFavrite = act.getEAC_Image();
                        String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                        String vv = "\\";
                        String m = "/";
                        String path = act.getEAC_Image();
                        path = path.replace(vv, m);

                        ImageView ActivityProfileInmageView = (ImageView) activityInfoView.findViewById(R.id.image);
                        imageLoader.displayImage("file://" + Fpath + "/" + path, ActivityProfileInmageView, options);

                    } else {
                        if (ActModel.getActivitySetting().isSAC_DisplayProfileDefaultImage()) {
                            LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                            imageborder.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                            imageborder.setVisibility(View.GONE);
                        }
                    }

                } else {
                    LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                    imageborder.setVisibility(View.GONE);
                }


                //------ 2 Activity Name ----//

                TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
                if (NetworkCheck.nullCheck(act.getEAC_ActivityName())) {
                    ActivityName.setVisibility(View.VISIBLE);
                    ActivityName.setText(act.getEAC_ActivityName());
                    Name_for_google_analytics = act.getEAC_ActivityName();
                    SubjectName = act.getEAC_ActivityName();
                }


                //------ 3 Activity Description ----//

                TextView ActivityDescription = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_description);
                if (NetworkCheck.nullCheck(act.getEAC_Description())) {
                    ActivityDescription.setVisibility(View.VISIBLE);
                    ActivityDescription.setText(act.getEAC_Description());
                }


                // --------- 4 Activiy date time , location name in visible or gone-----//

                RelativeLayout ll_date = (RelativeLayout) activityInfoView.findViewById(R.id.timeLayout);
                LinearLayout ll_timedate = (LinearLayout) activityInfoView.findViewById(R.id.ll_time_date);

                TextView vt = (TextView) activityInfoView.findViewById(R.id.timeView);

                TextView Activity_date = (TextView) activityInfoView.findViewById(R.id.Activity_date);
                String date_ = act.getEAC_Date();  /*  \/Date(1466274600000)\/  */

                String strDate;

                // Dates come as "/Date(millis±offset)/". The sign picks the separator that ends
                // the millisecond part. For example, "/Date(1466274600000-0500)/" splits on "-",
                // and "/Date(1466274600000+0530)/" splits on "+".
                if (date_.contains("-")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", date_, "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", date_, "MM/dd/yyyy");
                } else {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", date_, "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", date_, "MM/dd/yyyy");
                }


                // check here select activity date (on which user tap of favorite activitiy list view ) is available in database //
                // so we have to show that date in activity detail //
                try {
                    // A favorite saved for this event is matched to this activity by calendar day
                    // in "MMMM dd, yyyy". On a match, the raw stored favorite date replaces the
                    // activity date. Otherwise the activity's own EAC date is used.
                    SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    EventDataBaseConnect dbHelper = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db = dbHelper.open();
                    Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
                    c.moveToFirst();
                    if (c.getCount() > 0) {
                        String sign = "";
                        if (date_.contains("-"))
                            sign = "-";
                        else if (date_.contains("+"))
                            sign = "+";
                        if (sign.equals("-")) {
                            int index1 = date_.indexOf("(");
                            if (index1 == -1) {
                                index1 = date_.indexOf("(-");
                            }
                            int index2 = date_.lastIndexOf("-");
                            // The milliseconds lie between "(" and the last "-". For
                            // "/Date(1466274600000-0500)/" this gives 1466274600000.
                            String d = date_.substring(index1 + 1, index2);
                            date_ = DateFormat.format(new java.util.Date(Long.valueOf(d))).toString();

                        } else if (sign.equals("+")) {
                            int index1 = date_.indexOf("(");
                            int index2 = date_.indexOf("+");
                            String d = date_.substring(index1 + 1, index2);
                            date_ = DateFormat.format(new java.util.Date(Long.valueOf(d))).toString();

                        }
                        boolean temp = false;
                        // Rows are read from the cursor one at a time. The loop stops at the first
                        // row whose day equals the activity's day.
                        for (int j = 0; j < c.getCount(); j++) {
                            String CalDate = c.getString(0);
                            String sign1 = "";
                            if (CalDate.contains("-"))
                                sign1 = "-";
                            else if (CalDate.contains("+"))
                                sign1 = "+";
                            if (sign1.equals("-")) {
                                int index1 = CalDate.indexOf("(");
                                if (index1 == -1) {
                                    index1 = CalDate.indexOf("(-");
                                }
                                int index2 = CalDate.lastIndexOf("-");
                                long ll = Long.valueOf(CalDate.substring(index1 + 1, index2));
                                CalDate = DateFormat.format(new java.util.Date(ll)).toString();

                            } else if (sign1.equals("+")) {
                                int index1 = CalDate.indexOf("(");
                                int index2 = CalDate.indexOf("+");
                                long ll = Long.valueOf(CalDate.substring(index1 + 1, index2));
                                CalDate = DateFormat.format(new java.util.Date(ll)).toString();
                            } else {
                                // A value with no sign is read as plain epoch milliseconds.
                                long ll = Long.valueOf(CalDate);
                                CalDate = DateFormat.format(new java.util.Date(ll)).toString();
                            }

                            if (date_.equals(CalDate)) {

                                date_ = c.getString(0);
                                temp = true;
                                break;
                            }
                            c.moveToNext();
                        }
                        if (!temp)
                            date_ = act.getEAC_Date();
                    } else {
                        date_ = act.getEAC_Date();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Store the activity date //
                ActivityDate_ = date_;
                ActivityFormatedDate = ActivityDate_;


                // Store the activity time slot //
                ActivityStartTime_ = act.getEAC_StartTime();
                if (NetworkCheck.nullCheck(ActivityStartTime_)) {
                    // Countly gets the date with the start time appended, for example "06/18/2016
                    // 9:00 AM".
                    Countly_EAC_Date = Countly_EAC_Date + " " + ActivityStartTime_;
                }
                Date_activity = strDate;

                ActivityEndTime_ = act.getEAC_EndTime();
                if (!Date_activity.equals("null") && !Date_activity.equals("")) {
                    Activity_date.setVisibility(View.VISIBLE);
                    Activity_date.setText(Date_activity);
                }


                TextView Activity_time = (TextView) activityInfoView.findViewById(R.id.Activity_time);
                if (NetworkCheck.nullCheck(Date_activity) || NetworkCheck.nullCheck(ActivityStartTime_)) {
                    ll_timedate.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                }

                if (NetworkCheck.nullCheck(Date_activity) || NetworkCheck.nullCheck(ActivityEndTime_)) {
                    ll_timedate.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                }


                // These blocks run in order, and later ones overwrite Activity_time. With a start
                // time, "start - end" is what finally shows. Without one, only the end time can
                // show.
                if (NetworkCheck.nullCheck(Date_activity) || NetworkCheck.nullCheck(ActivityStartTime_)) {

                    if (ActivityEndTime_ == null || ActivityEndTime_.equals("")) {
                        ll_timedate.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.VISIBLE);
                    } else {
                        Activity_time.setVisibility(View.VISIBLE);
                        Activity_time.setText(ActivityEndTime_);
                    }
                }

                if (NetworkCheck.nullCheck(ActivityStartTime_)) {
                    Activity_time.setVisibility(View.VISIBLE);
                    Activity_time.setText((ActivityStartTime_ + " - " + ActivityEndTime_));
                    ActivityStartTime_EndTime = ActivityStartTime_ + " - " + ActivityEndTime_;
                }

                // for countly //
                try {
                    // Any failure while sending the analytics event is caught here, so it never
                    // stops the rest of the page from being built.
                    countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_prof_view), SubjectName, ActivityKey, Countly_EAC_Date);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // --------- 5 Location Name--------//

                LinearLayout LocationLayout = (LinearLayout) activityInfoView.findViewById(R.id.LocationLayout);

                try {

                    if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayLocation()) {   // Setting and Room List //

                        if (act.getRoomList() != null) {

                            for (final ActivitiesModel.ActivitiesList.ActivityRooms room : act.getRoomList()) {
                                vt.setVisibility(View.VISIBLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View exb_booths_list = inflater.inflate(R.layout.exb_booths_list, null);
                                ImageView ImageView1 = (ImageView) exb_booths_list.findViewById(R.id.imageView3);

                                final TextView txt_BoothName = (TextView) exb_booths_list.findViewById(R.id.txtBoothName);
                                TextView mapkey = (TextView) exb_booths_list.findViewById(R.id.mapkey);
                                final TextView cordkey = (TextView) exb_booths_list.findViewById(R.id.cordkey);

                                ImageView ivRoomLocation = (ImageView) exb_booths_list.findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);

                                // A room row is added only when it has a name. The click handler
                                // and the link colour are added only when it also has a map key.
                                if (NetworkCheck.nullCheck(room.getName())) {
                                    mapkey.setText(room.getEventMapKEY());
                                    cordkey.setText(room.getImageMapCoordinateKEY());
                                    txt_BoothName.setText(room.getName());
                                    LocationLayout.addView(exb_booths_list);
                                }
                                if (NetworkCheck.nullCheck(mapkey.getText().toString())) {
                                    exb_booths_list.setOnClickListener(OnRoomClicked);
                                    ImageView1.setVisibility(View.VISIBLE);
                                    txt_BoothName.setTextColor(android.graphics.Color.parseColor("#2489ce"));
                                }
                                // Room names are joined with ", " into ActivityLocation_. For
                                // example, rooms "A" and "B" give "A, B".
                                ActivityLocation_ = TextUtils.isEmpty(ActivityLocation_) ? txt_BoothName.getText().toString() : ActivityLocation_ + ", " + txt_BoothName.getText().toString();
                            }
                        } else {
                            if (NetworkCheck.nullCheck(act.getELR_Name())) {
                                vt.setVisibility(View.VISIBLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                final View exb_booths_list = inflater.inflate(R.layout.exb_booths_list, null);
                                ImageView ImageView1 = (ImageView) exb_booths_list.findViewById(R.id.imageView3);
                                final TextView txt_BoothName = (TextView) exb_booths_list.findViewById(R.id.txtBoothName);
                                TextView mapkey = (TextView) exb_booths_list.findViewById(R.id.mapkey);
                                final TextView cordkey = (TextView) exb_booths_list.findViewById(R.id.cordkey);

                                ImageView ivRoomLocation = (ImageView) exb_booths_list.findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);

                                // View.setBackground exists only from API 16. Older devices use
                                // setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT > 15) {
                                    ivRoomLocation.setBackground(thm.getGradientColorWithRound());
                                } else
                                    ivRoomLocation.setBackgroundDrawable(thm.getGradientColorWithRound());


                                LocationLayout.addView(exb_booths_list);
                                TextView timeView = (TextView) exb_booths_list.findViewById(R.id.timeView);
                                timeView.setVisibility(View.GONE);
                                mapkey.setText(act.getIMC_EventMapKEY());
                                cordkey.setText(act.getELR_ImageMapCoordinateKEY());
                                txt_BoothName.setText(act.getELR_Name());

                                if (NetworkCheck.nullCheck(mapkey.getText().toString())) {
                                    exb_booths_list.setOnClickListener(OnRoomClicked);
                                    ImageView1.setVisibility(View.VISIBLE);
                                    txt_BoothName.setTextColor(android.graphics.Color.parseColor("#0000ff"));
                                }
                                // With the single-location fields, ActivityLocation_ is set to
                                // that one name rather than appended.
                                ActivityLocation_ = txt_BoothName.getText().toString();
                            } else {
                                LocationLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        LocationLayout.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout ll_track_base_laout = (LinearLayout) activityInfoView.findViewById(R.id.ll_track_base_laout);

                if (act.getTrackList() != null && act.getTrackList().size() > 0) {

                    ll_track_base_laout.setVisibility(View.VISIBLE);
                    TextView vl = (TextView) activityInfoView.findViewById(R.id.locView);
                    vl.setVisibility(View.VISIBLE);
                    int i = 0;
                    for (final ActivitiesModel.ActivitiesList.TrackList t : act.getTrackList()) {

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        View trackOBJectView = inflater.inflate(R.layout.track_item_in_activity_profile, null);
                        TextView track_Name = (TextView) trackOBJectView.findViewById(R.id.activity_track);
                        track_Name.setText(t.getName());
                        ImageView img = (ImageView) trackOBJectView.findViewById(R.id.imgTrack);
                        TextView surView = (TextView) trackOBJectView.findViewById(R.id.surView);
                        LinearLayout lin_imgTrack = (LinearLayout) trackOBJectView.findViewById(R.id.lin_imgTrack);

                        trackOBJectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Fragment fragment = new TrackDateWiseWithActivityListInfo();
                                Bundle extras = new Bundle();
                                extras.putString("EKEY", Eventkey);
                                extras.putString("ETKEY", t.getTrackKEY());
                                fragment.setArguments(extras);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);

                            }
                        });
                        try {
                            if (NetworkCheck.nullCheck(t.getColorCode())) {
                                img.setBackgroundColor(Color.parseColor("#" + t.getColorCode()));
                                // A track colour code is stored without "#". If no gradient can be
                                // built from it, the theme's track colours are used instead.
                                if (setGradientColors(Color.parseColor("#" + t.getColorCode())) != null)
                                    lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + t.getColorCode())));
                                else {
                                    img.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                }
                            } else {
                                try {
                                    img.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ll_track_base_laout.addView(trackOBJectView);
                        // The separator under the last track row is hidden.
                        if (i == act.getTrackList().size() - 1) {
                            surView.setVisibility(View.GONE);
                        }
                        i++;
                    }
                }

                //-------- 7 Summary -----//


                LinearLayout ll_Summary_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Summary_layout);

                if (NetworkCheck.nullCheck(act.getEAC_Summary())) {
                    ll_Summary_layout.setVisibility(View.VISIBLE);
                    SummaryTextView = (WebView) activityInfoView.findViewById(R.id.activity_Summary_data_webview);
                    TextView SummaryHeaderTextView = (TextView) activityInfoView.findViewById(R.id.activity_Summery_textview);
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SummaryLabel())) {
                        SummaryHeaderTextView.setVisibility(View.VISIBLE);
                        SummaryHeaderTextView.setText(ActModel.getActivitySetting().getSAC_SummaryLabel());
                    }
                    SummaryTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(act.getEAC_Summary()), "text/html", "UTF-8", "null");
                } else {
                    ll_Summary_layout.setVisibility(View.GONE);
                }


                //-------- 8 Detail Info -----//
                LinearLayout ll_Detail_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Detail_layout);
                if (NetworkCheck.nullCheck(act.getEAC_DetailInfo())) {
                    ll_Detail_layout.setVisibility(View.VISIBLE);
                    DetailTextView = (WebView) activityInfoView.findViewById(R.id.activity_detail_data_textview);
                    TextView DetailHeaderTextView = (TextView) activityInfoView.findViewById(R.id.activity_detail_textview);
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_DetailInfoLabel())) {
                        DetailHeaderTextView.setVisibility(View.VISIBLE);
                        DetailHeaderTextView.setText(ActModel.getActivitySetting().getSAC_DetailInfoLabel());
                    }
                    DetailTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(act.getEAC_DetailInfo()), "text/html", "UTF-8", "null");
                } else {
                    ll_Detail_layout.setVisibility(View.GONE);
                }


                //-------- 9 Notes -----//
                LinearLayout ll_Notes_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Notes_layout);
                if (NetworkCheck.nullCheck(act.getEAC_Notes())) {
                    ll_Notes_layout.setVisibility(View.VISIBLE);
                    NotesTextView = (WebView) activityInfoView.findViewById(R.id.activity_Notes_data_textview);
                    TextView NotesHeaderTextView = (TextView) activityInfoView.findViewById(R.id.activity_Notes_textview);

                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_NotesLabel())) {
                        NotesHeaderTextView.setVisibility(View.VISIBLE);
                        NotesHeaderTextView.setText(ActModel.getActivitySetting().getSAC_NotesLabel());
                    }
                    NotesTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(act.getEAC_Notes()), "text/html", "UTF-8", "null");
                } else {
                    ll_Notes_layout.setVisibility(View.GONE);
                }

                //---- 10 Documents ----//

                LinearLayout ll_Document_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Document_layout);
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayDocument()) {
                    ll_Document_layout.setVisibility(View.VISIBLE);
                    TextView Activity_info_Doc_Header = (TextView) activityInfoView.findViewById(R.id.Activity_info_Doc_Header);
                    Activity_info_Doc_Header.setTextColor(thm.getPageForeColor());
                    Activity_info_Doc_Header.setText(ActModel.getActivitySetting().getSAC_DocumentLabel());
                    ArrayList<EventDocumentList> DocList = NetworkCheck.getCategorywiseDocList(getActivity(), act.getDocList());
                    // The header is hidden when the category-wise list is empty. The loop below
                    // then adds nothing.
                    if (DocList == null || DocList.size() == 0)
                        ll_Document_layout.setVisibility(View.GONE);

                    if (act.getDocList() != null) {
                        for (EventDocumentList d : DocList) {

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View Document = inflater.inflate(R.layout.document_custom_layout, null);
                            TextView Edo_Name = (TextView) Document.findViewById(R.id.doc_name_textview);
                            TextView Edo_size_type = (TextView) Document.findViewById(R.id.doc_type_textview);
                            TextView Edo_MimeType = (TextView) Document.findViewById(R.id.doc_mime_type_textview);
                            TextView access_code = (TextView) Document.findViewById(R.id.access_code);
                            TextView isAuth = (TextView) Document.findViewById(R.id.isAuth);
                            if (NetworkCheck.nullCheck(d.getAccessCode()))
                                access_code.setText(d.getAccessCode());
                            isAuth.setText("" + d.isIsAuthenticationRequired());

                            ImageView auth_lock = (ImageView) Document.findViewById(R.id.auth_lock);
                            if (d.isIsAuthenticationRequired())
                                auth_lock.setVisibility(View.VISIBLE);
                            else
                                auth_lock.setVisibility(View.GONE);

                            TextView edo_path = (TextView) Document.findViewById(R.id.edo_path);
                            TextView view1 = (TextView) Document.findViewById(R.id.doc_key_textview);



                            ImageView imageView1 = (ImageView) Document.findViewById(R.id.imageView1);
                            ProgressBar bar = (ProgressBar) Document.findViewById(R.id.doc_pdf_progressbar);
                            Button open_pdf = (Button) Document.findViewById(R.id.doc_pdf_btn);

                            // A document counts as already downloaded when its EDO_Path exists
                            // under external storage. In that case the open button replaces the
                            // download icon.
                            File file = new File(Environment.getExternalStorageDirectory() + "/" + d.getEDO_Path());

                            if (file.exists()) {
                                imageView1.setVisibility(View.GONE);
                                open_pdf.setVisibility(View.VISIBLE);
                            }

                            Document.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    docview = v;
                                    // From API 23 storage access needs runtime permission. The
                                    // tapped view is kept in docview so the download can continue
                                    // after the result for request code 4.
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        if (ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            callDocumentDownload(v, ActivityKey);
                                        } else {
                                            requestPermissions(new String[]{READ_EXTERNAL_STORAGE,
                                                    WRITE_EXTERNAL_STORAGE}, 4);
                                        }

                                    } else {
                                        callDocumentDownload(v, ActivityKey);


                                    }
                                }
                            });

                            if (NetworkCheck.nullCheck(d.getEDO_Name())) {
                                Edo_Name.setVisibility(View.VISIBLE);
                                Edo_Name.setText(d.getEDO_Name());
                            }
                            if (NetworkCheck.nullCheck(d.getEDO_Size())) {
                                Edo_size_type.setVisibility(View.VISIBLE);
                                Edo_size_type.setText(d.getEDO_Size());
                            }
                            if (NetworkCheck.nullCheck(d.getLDT_MIMEType())) {
                                Edo_MimeType.setVisibility(View.GONE);
                                Edo_MimeType.setText(d.getLDT_MIMEType());
                            }
                            edo_path.setText(d.getEDO_Path());

                            ll_Document_layout.addView(Document);
                        }
                    }

                } else {
                    ll_Document_layout.setVisibility(View.GONE);
                }


                //-------- 6 Presenter Information ------//

                LinearLayout PresenterLayout;
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayPresenter()) {

                    File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/" + "Presenters.json");
                    PresentersModel PreModel = null;
                    Gson g = new GsonBuilder().create();

                    try {
                        PreModel = g.fromJson(new FileReader(file), PresentersModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    boolean isDisplayListImage = false;
                    boolean isDisplayDefaultListImage = false;
                    if (PreModel != null && PreModel.getSetting() != null) {
                        isDisplayListImage = PreModel.getSetting().isSPR_DisplayListImage();
                        isDisplayDefaultListImage = PreModel.getSetting().isSPR_DisplayListDefaultImage();
                    }


                    ActivityPresentersModel Ap = act.getActivityPresenters();
                    PresenterNameToAddInFavrite = act.getEPR_FirstName();
                    PresenterLayout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Presenter_layout);
                    // Ap may be null, so the count falls back to 0 and the section is hidden.
                    NO_OF_Prsenter_INFO = Ap != null ? Ap.Pre.size() : 0;
                    TextView Presenter_info_textview = (TextView) activityInfoView.findViewById(R.id.presenter_textview);
                    Presenter_info_textview.setTextColor(thm.getPageForeColor());
                    Presenter_info_textview.setText(ActModel.getActivitySetting().getSAC_PresenterLabel());
                    if (NO_OF_Prsenter_INFO == 0) {
                        PresenterLayout.setVisibility(View.GONE);
                    } else {
                        PresenterLayout.setVisibility(View.VISIBLE);

                    }

                    int ind = 0;
                    if (Ap != null) {

                        for (ActivityPresentersModel.Presenters p : Ap.Pre) {

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View Presenter_Info_View = inflater.inflate(R.layout.activity_info_presenter_list_custom_layout, null);
                            // The tag index matches this presenter's position in
                            // Presenter_Key_List, because both advance once per presenter. This
                            // holds when the list starts empty.
                            Presenter_Info_View.setTag("Presenter" + ind);
                            TextView add_info_spacer = (TextView) Presenter_Info_View.findViewById(R.id.add_info_spacer);
                            add_info_spacer.setVisibility(View.VISIBLE);
                            // The spacer above the first presenter is hidden.
                            if (ind == 0)
                                add_info_spacer.setVisibility(View.GONE);
                            ind += 1;

                            Presenter_Info_View.setOnClickListener(PresenterClickListener);
                            TextView Presenter_Info_Heading_Textview = (TextView) Presenter_Info_View.findViewById(R.id.add_info_Heading);
                            Presenter_Info_Heading_Textview.setTextColor(thm.getItemHeaderForeColor());
                            TextView Presenter_Employer_ShortInfo_Textview = (TextView) Presenter_Info_View.findViewById(R.id.add_info_shortinfo);
                            TextView Presenter_Employer = (TextView) Presenter_Info_View.findViewById(R.id.Presenter_employer);
                            ImageView arrow = (ImageView) Presenter_Info_View.findViewById(R.id.arrow);

                            //------First Name -----//

                            StringBuffer sb = new StringBuffer();
                            if (NetworkCheck.nullCheck(p.getEPR_FirstName())) {
                                sb = sb.append(p.getEPR_FirstName());
                                if (NetworkCheck.nullCheck(p.getEPR_LastName())) {
                                    sb = sb.append(" " + p.getEPR_LastName());
                                }
                            } else if (NetworkCheck.nullCheck(p.getEPR_LastName())) {
                                sb = sb.append(p.getEPR_LastName());
                            }

                            if (NetworkCheck.nullCheck(p.getEPR_Credential())) {
                                sb = sb.append(" " + p.getEPR_Credential());
                            }

                            if (NetworkCheck.nullCheck(sb.toString())) {
                                Presenter_Info_Heading_Textview.setVisibility(View.VISIBLE);
                                Presenter_Info_Heading_Textview.setText(sb.toString());
                                arrow.setVisibility(View.VISIBLE);
                            }
                            if (NetworkCheck.nullCheck(p.getEPR_Employer())) {
                                Presenter_Employer.setVisibility(View.VISIBLE);
                                Presenter_Employer.setText(p.getEPR_Employer());
                            } else
                                Presenter_Employer.setVisibility(View.GONE);


                            if (NetworkCheck.nullCheck(p.getEPR_Title())) {
                                Presenter_Employer_ShortInfo_Textview.setVisibility(View.VISIBLE);
                                Presenter_Employer_ShortInfo_Textview.setText(p.getEPR_Title());
                            } else
                                Presenter_Employer_ShortInfo_Textview.setVisibility(View.GONE);

                            LinearLayout presenterimageLayout = (LinearLayout) Presenter_Info_View.findViewById(R.id.presenterimageLayout);
                            presenterimageLayout.setVisibility(View.GONE);

                            try {
                                ImageView presenter_image = (ImageView) Presenter_Info_View.findViewById(R.id.presenter_image);
                                String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                                presenter_image.setBackgroundColor(Color.TRANSPARENT);

                                // The presenter's own image is used only when the presenter
                                // settings allow list images and a path is present. Otherwise the
                                // default image is used if allowed, or no image at all.
                                if (isDisplayListImage && p.getEPR_Image() != null && !p.getEPR_Image().isEmpty()) {
                                    String vv = "\\";
                                    String m = "/";
                                    String path = p.getEPR_Image();
                                    path = path.replace(vv, m);

                                    presenterimageLayout.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage("file://" + Fpath + "/" + path, presenter_image, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


                                            ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view, 100));

                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                        }
                                    });
                                } else if (isDisplayDefaultListImage) {
                                    presenter_image.setVisibility(View.VISIBLE);
                                    // An empty URI makes the loader fall back at once. Each
                                    // callback puts the circular default image in place.
                                    imageLoader.displayImage("", presenter_image, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                            if (TextUtils.isEmpty(imageUri)) {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));
                                            } else {
                                                ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view, 100));
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                        }
                                    });
                                } else {
                                    presenterimageLayout.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                presenterimageLayout.setVisibility(View.GONE);
                            }

                            arrow.setVisibility(View.VISIBLE);
                            PresenterLayout.addView(Presenter_Info_View);

                            Presenter_Key_List.add(p.getAPR_PresenterKEY());

                        }
                    }
                } else {

                    LinearLayout ll_prsenter_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Presenter_layout);
                    ll_prsenter_layout.setVisibility(View.GONE);

                }


                //------ Abstarct ------//


                LinearLayout ll_Abstract_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Abstract_layout);
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isDisplayAbstract()) {


                    TextView abstract_textview = (TextView) activityInfoView.findViewById(R.id.abstract_textview);
                    abstract_textview.setTextColor(thm.getPageForeColor());

                    if (NetworkCheck.nullCheck(ActModel.getActivitySetting().getAbstractLabel()))
                        abstract_textview.setText(ActModel.getActivitySetting().getAbstractLabel());

                    try {


                        if (act.getAbstraList() != null) {

                            // Dates are stored as strings in a TreeSet, so they are unique and
                            // sorted as text, not as numbers. For example, "9" sorts after "10".
                            // "1" stands for abstracts with no date.
                            Set<String> Abstract_Unique_Date = new TreeSet<String>();

                            ArrayList<Long> longAbstractDate = new ArrayList<Long>();

                            // collect the distinct abstract dates; "1" stands for abstracts without a date
                            for (AbstractsModelList.AbstractsList list : act.getAbstraList()) {
                                String AbstractDate = list.getDate();
                                if (NetworkCheck.nullCheck(AbstractDate)) {

                                    int index1 = 0;

                                    if (AbstractDate.indexOf("(-") == -1) {
                                        index1 = AbstractDate.indexOf("(");
                                    } else {
                                        index1 = AbstractDate.indexOf("(-") + 1;
                                    }


                                    int index3 = 0;
                                    if (AbstractDate.indexOf("(-") == -1) {
                                        index3 = AbstractDate.indexOf("(");

                                    } else {
                                        index3 = AbstractDate.indexOf("(-") + 1;
                                        AbstractDate = AbstractDate.substring(index3 + 1);
                                    }

                                    if (AbstractDate.contains("-")) {
                                        int index2 = AbstractDate.lastIndexOf("-");
                                        String d = AbstractDate.substring(index3 + 1, index2);
                                        Abstract_Unique_Date.add(String.valueOf(Long.valueOf(d)));
                                    } else if (AbstractDate.contains("+")) {
                                        int index2 = AbstractDate.lastIndexOf("+");
                                        String d = AbstractDate.substring(index3 + 1, index2);
                                        Abstract_Unique_Date.add(String.valueOf(Long.valueOf(d)));
                                    }


                                } else {
                                    Abstract_Unique_Date.add(String.valueOf(1));
                                }
                            }

                            Iterator<String> itr = Abstract_Unique_Date.iterator();
                            while (itr.hasNext()) {
                                String s = itr.next();
                                if (s.equals("1")) {
                                    longAbstractDate.add(Long.valueOf(1));
                                } else {
                                    longAbstractDate.add((Long.parseLong(s)));
                                }

                            }

                            for (int i = 0; i < longAbstractDate.size(); i++) {

                                LayoutInflater DateHeaderinflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                final View Prsenter_Activity_List_DateHeader = DateHeaderinflater.inflate(
                                        R.layout.presenter_info_activity_list_custom_layout, null);
                                ImageView imageView1 = (ImageView) Prsenter_Activity_List_DateHeader.findViewById(R.id.imageView1);
                                imageView1.setVisibility(View.GONE);

                                RelativeLayout common_date_rl = (RelativeLayout) Prsenter_Activity_List_DateHeader.findViewById(R.id.commom_date_ll);
                                common_date_rl.setBackgroundColor(thm.getPageBackColor());
                                common_date_rl.setVisibility(View.VISIBLE);
                                TextView DateHeader = (TextView) Prsenter_Activity_List_DateHeader.findViewById(R.id.common_date);
                                DateHeader.setTextColor(thm.getItemHeaderForeColor());
                                DateHeader.setVisibility(View.VISIBLE);

                                SimpleDateFormat HeaderDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                // Header dates are formatted in UTC so that the millisecond value
                                // gives the same day on every device.
                                HeaderDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                if (longAbstractDate.get(i) == 1) {
                                    DateHeader.setText("NO DATE");

                                } else {
                                    String HeaderDate = HeaderDateFormat.format(new Date(longAbstractDate.get(i)));
                                    DateHeader.setText(HeaderDate);
                                }


                                ll_Abstract_layout.addView(Prsenter_Activity_List_DateHeader);

                                int ctr = 0;
                                for (AbstractsModelList.AbstractsList Abs : act.getAbstraList()) {
                                    if (NetworkCheck.nullCheck(Abs.getDate())) {

                                        // An abstract falls under a header when its raw date
                                        // string contains that header's millisecond value.
                                        if (Abs.getDate().contains(String.valueOf(longAbstractDate.get(i)))) {
                                            ll_Abstract_layout.setVisibility(View.VISIBLE);
                                            String Activity_Paramenter_key = Abs.getEventAbstractKEY();
                                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                            View Abstarct_List_Item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);

                                            Abstarct_List_Item.setOnClickListener(AbstractListClickListener);
                                            Abstarct_List_Item.setTag("activity" + ctr);
                                            ctr += 1;


                                            // ---- Abstarct Name ----//
                                            TextView AbstractName = (TextView) Abstarct_List_Item.findViewById(R.id.activitytitle);
                                            AbstractName.setTextColor(thm.getItemHeaderForeColor());


                                            TextView abstract_time = (TextView) Abstarct_List_Item.findViewById(R.id.activity_time);

                                            // ---- Abstarct Program_code ----//
                                            TextView program_code = (TextView) Abstarct_List_Item.findViewById(R.id.program_code);

                                            // ---- Abstarct Code ----//
                                            TextView abstractcode_pro_code = (TextView) Abstarct_List_Item.findViewById(R.id.activity_location);

                                            // ---- Abstarct Key ----//
                                            TextView Activity_Key_parameter = (TextView) Abstarct_List_Item.findViewById(R.id.presenter_activity_list_activity_key);

                                            ImageView imageView111 = (ImageView) Abstarct_List_Item.findViewById(R.id.imageView1);

                                            //------ Abstract Title --------//

                                            if (NetworkCheck.nullCheck(Abs.getAbstractTitle())) {
                                                LinearLayout abstract_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                abstract_details_layout.setVisibility(View.VISIBLE);
                                                AbstractName.setVisibility(View.VISIBLE);
                                                AbstractName.setText(Abs.getAbstractTitle());
                                                imageView111.setVisibility(View.VISIBLE);
                                            }


                                            /*timeslot -- abstract start time and end time*/
                                            String Activity_StartTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getStartTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_StartTime = Abs.getStartTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }

                                            // abstract end time  //

                                            String Activity_EndTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getEndTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_EndTime = Abs.getEndTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }
                                            abstract_time.setText(Activity_StartTime + " - " + Activity_EndTime);

                                            // abstract Code //
                                            if (NetworkCheck.nullCheck(Abs.getAbstractCode())) {
                                                abstractcode_pro_code.setVisibility(View.VISIBLE);
                                                abstractcode_pro_code.setText(Abs.getAbstractCode());
                                            }

                                            // abstract program code //
                                            if (NetworkCheck.nullCheck(Abs.getProgramCode())) {
                                                program_code.setVisibility(View.VISIBLE);
                                                program_code.setText(Abs.getProgramCode());
                                            }

                                            Activity_Key_parameter.setText(Activity_Paramenter_key);
                                            ll_Abstract_layout.addView(Abstarct_List_Item);
                                        }
                                    } else {
                                        // Abstracts with no date are listed only under the "1"
                                        // header, shown as "NO DATE".
                                        if (longAbstractDate.get(i) == 1) {
                                            ll_Abstract_layout.setVisibility(View.VISIBLE);
                                            String Activity_Paramenter_key = Abs.getEventAbstractKEY();
                                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                            View Abstarct_List_Item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);

                                            Abstarct_List_Item.setOnClickListener(AbstractListClickListener);
                                            Abstarct_List_Item.setTag("activity" + ctr);
                                            ctr += 1;

                                            // ---- Abstarct Name ----//
                                            TextView AbstractName = (TextView) Abstarct_List_Item.findViewById(R.id.activitytitle);
                                            AbstractName.setTextColor(thm.getItemHeaderForeColor());


                                            TextView abstract_time = (TextView) Abstarct_List_Item.findViewById(R.id.activity_time);

                                            // ---- Abstarct Program_code ----//
                                            TextView program_code = (TextView) Abstarct_List_Item.findViewById(R.id.program_code);

                                            // ---- Abstarct Code ----//
                                            TextView abstractcode_pro_code = (TextView) Abstarct_List_Item.findViewById(R.id.activity_location);


                                            // ---- Abstarct Key ----//
                                            TextView Activity_Key_parameter = (TextView) Abstarct_List_Item.findViewById(R.id.presenter_activity_list_activity_key);

                                            ImageView imageView111 = (ImageView) Abstarct_List_Item.findViewById(R.id.imageView1);
                                            //------ Abstract Title --------//

                                            if (NetworkCheck.nullCheck(Abs.getAbstractTitle())) {
                                                LinearLayout abstract_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                abstract_details_layout.setVisibility(View.VISIBLE);
                                                AbstractName.setVisibility(View.VISIBLE);
                                                AbstractName.setText(Abs.getAbstractTitle());
                                                imageView111.setVisibility(View.VISIBLE);
                                            }

                                            /*timeslot -- abstract start time and end time*/
                                            String Activity_StartTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getStartTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_StartTime = Abs.getStartTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }
                                            // abstract end time  //

                                            String Activity_EndTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getEndTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_EndTime = Abs.getEndTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }
                                            abstract_time.setText(Activity_StartTime + " - " + Activity_EndTime);

                                            // abstract Code //
                                            if (NetworkCheck.nullCheck(Abs.getAbstractCode())) {
                                                abstractcode_pro_code.setVisibility(View.VISIBLE);
                                                abstractcode_pro_code.setText(Abs.getAbstractCode());
                                            }

                                            // abstract program code //
                                            if (NetworkCheck.nullCheck(Abs.getProgramCode())) {
                                                program_code.setVisibility(View.VISIBLE);
                                                program_code.setText(Abs.getProgramCode());
                                            }

                                            Activity_Key_parameter.setText(Activity_Paramenter_key);
                                            ll_Abstract_layout.addView(Abstarct_List_Item);

                                        }
                                    }
                                }//end abstract for loop
                            }//end date loop
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                //--------- Additional Info -----//


                LinearLayout ll_Additional_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Additional_layout);

                TextView spacerofadd_info = (TextView) activityInfoView.findViewById(R.id.spacerofadd_info);
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayAdditionalInfo()) {

                    TextView AdditionalInfoHeaderTitle = (TextView) activityInfoView.findViewById(R.id.AdditionalInfo_Header);
                    AdditionalInfoHeaderTitle.setTextColor(thm.getPageForeColor());
                    if (act.getAddInfoList() != null && act.getAddInfoList().size() != 0) {

                        ll_Additional_layout.setVisibility(View.VISIBLE);
                        spacerofadd_info.setVisibility(View.VISIBLE);
                        AdditionalInfoHeaderTitle.setText(ActModel.getActivitySetting().getSAC_AdditionalInfoLabel());
                    }
                    if (act.getAddInfoList() != null) {
                        for (EventAdditionalInfoList a : act.getAddInfoList()) {


                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View AddInfo = inflater.inflate(R.layout.activity_additional_info_section, null);
                            TextView AAI_Heading = (TextView) AddInfo.findViewById(R.id.Aai_Heading);
                            AAI_Heading.setTextColor(thm.getItemHeaderForeColor());
                            TextView AAI_Description = (TextView) AddInfo.findViewById(R.id.Aai_Description);
                            AAI_Summary = (WebView) AddInfo.findViewById(R.id.Aai_Summery);
                            AAI_DetailInfo = (WebView) AddInfo.findViewById(R.id.Aai_detailInfo);
                            AAI_Notes = (WebView) AddInfo.findViewById(R.id.Aai_Notes);

                            if (NetworkCheck.nullCheck(a.getHeading())) {
                                AAI_Heading.setVisibility(View.VISIBLE);
                                AAI_Heading.setText(a.getHeading());
                            }
                            if (NetworkCheck.nullCheck(a.getDescription())) {
                                AAI_Description.setVisibility(View.VISIBLE);
                                AAI_Description.setText(a.getDescription());
                            }
                            if (NetworkCheck.nullCheck(a.getSummary())) {
                                AAI_Summary.setVisibility(View.VISIBLE);
                                AAI_Summary.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(a.getSummary()), "text/html", "UTF-8", "");
                            }
                            if (NetworkCheck.nullCheck(a.getDetailInfo())) {
                                AAI_DetailInfo.setVisibility(View.VISIBLE);
                                AAI_DetailInfo.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(a.getDetailInfo()), "text/html", "UTF-8", "");
                            }
                            if (NetworkCheck.nullCheck(a.getNotes())) {
                                AAI_Notes.setVisibility(View.VISIBLE);
                                AAI_Notes.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(a.getNotes()), "text/html", "UTF-8", "");
                            }

                            ll_Additional_layout.addView(AddInfo);
                        }
                    }

                } else {
                    ll_Additional_layout.setVisibility(View.GONE);

                }

                // This runs after all sections above have filled the date, time and location
                // fields.
                checkActivityAddToSchuduleNew(ActivityKey);


            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
