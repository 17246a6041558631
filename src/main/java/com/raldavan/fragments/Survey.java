/*
 * Runs a single survey as a fragment. It looks up the survey definition in the event's stored
 * survey JSON and checks the survey's open and close times. It then walks the user through an
 * optional details form and one question at a time, and posts the answers as JSON. The shared
 * state is QuestionCounter and QuestionAnswerList. Each question is a SurveyJsonObject whose
 * answer fields are written by widget listeners and setEditTextAnswer, read back by
 * setPreviousState when a question is redrawn, and serialised by buildSurveyResponseJson.
 * Submitting runs a background POST, appends the response to a local file with a SyncFlag, and
 * navigates away; the counter and list are parked in the application object between detach and
 * attach.
 */
package com.raldavan.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment for one survey. The arguments supply SurveyType, the survey and mapping keys and the
 * navigation flags, and mainFragmentActivity is used to set the header and pop or leave the
 * screen.
 */
public class Survey extends BaseFragment {

    /**
     * Current event key from the application object. It names the per-event folder that holds
     * Surveys.json and SurveyResponses.json, and it selects the theme.
     */
    private String ekey = null;
    View surveyView;
    /**
     * Questions of this survey in SEL_SortOrder order, each carrying its own answer state.
     * onAttach replaces this list with the one held by the application object, so answers outlive
     * this fragment's view.
     */
    ArrayList<SurveyJsonObject> QuestionAnswerList = new ArrayList<SurveyJsonObject>();
    /**
     * Number of elements in the survey's SurveyElements array, set whenever onCreateView finds the
     * survey. The last question index is NoOfQuestion - 1, which the buttons compare against to
     * swap Next for Submit.
     */
    int NoOfQuestion = 0;
    /**
     * Index of the question on screen. -1 means no question is shown yet (the start or the details
     * form), and onCreateView only builds the question list while it is -1.
     */
    int QuestionCounter = -1;
    String SubmitButtonText = null;
    String CSU_ConfirmationText = null;
    String SMA_SurveyMappingKEY = null;
    String SurveyorName = null;
    String SurveyorEmail = null;
    String SurveyorOrg = null;
    String SurveyorTitle = null;
    /**
     * Value of CSU_ShowDemographics. "0" skips the details form, every other value shows it, and
     * "2" also prefills it from stored registration data.
     */
    String CSU_ShowDemographics = null;
    String CSU_SuccessfulCompletionMessage = null;
    String headerLabel;
    private String CSU_ClientSurveyKEY = null;
    /**
     * Survey object from Surveys.json whose CSU_ClientSurveyKEY matches the requested key. It
     * stays null when none matches, which leads to the no-content dialog.
     */
    JSONObject SurveyObject = null;
    /**
     * Response object filled by buildSurveyResponseJson. It is later given its final SyncFlag and
     * written to the local file, so both steps share this one instance and its last build.
     */
    JSONObject parent = new JSONObject();
    String ActivityKey = null;
    private String SurveyType = null;
    /**
     * String flag from the arguments. After submitting, "true" pops fragments, "false" goes to the
     * landing screen, and any other value does neither.
     */
    String Activityflag = "false";
    ApplicationResource AppResource = null;
    Theme thm = null;
    /**
     * Minimum of the rating slider. It is a field so the slider listener created in setQuestion
     * reads the value loaded for the question being shown.
     */
    String SER_MinRange = null;

    /**
     * Posts the response JSON to the URL passed as the first execute parameter. Afterwards, on the
     * UI thread, it stores the response locally with a SyncFlag and navigates away according to
     * the reply.
     */
    class AsynSurveyResponseUpload extends AsyncTask<String, Integer, String> {
        String SurveyResponseJsonString = null;
        Context context = null;
        ProgressDialog pd = null;

        /**
         * The JSON text is held until doInBackground writes it as the request body, and the
         * context is used only for the progress dialog.
         */
        public AsynSurveyResponseUpload(Context context,
                                        String SurveyResponseJsonString) {
            this.SurveyResponseJsonString = SurveyResponseJsonString;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            // Not cancelable, so the user cannot leave while the post runs; onPostExecute
            // dismisses it first thing.
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();

        }

        /**
         * Returns the whole reply body as one string, or the sentinel "falseNoConnetion" when any
         * step throws; onPostExecute interprets these.
         */
        @Override
        protected String doInBackground(String... params) {

            URL url;
            HttpURLConnection conn = null;
            try {
                // params[0] is the endpoint built in submitSurvey from the app's base events URL.
                url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // A chunk length of 0 or less makes HttpURLConnection use its default chunk size.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Content-Length",
                        ""
                                + Integer
                                .toString(SurveyResponseJsonString
                                        .getBytes().length));
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);
                conn.connect();
                // Send request
                DataOutputStream wr = new DataOutputStream(
                        conn.getOutputStream());
                // The body is written as UTF-8 bytes.
                wr.write(SurveyResponseJsonString.getBytes("UTF-8"));
                wr.flush();
                wr.close();
                // Get Response
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // Lines are joined without separators, so a one-line reply of true arrives as
                // exactly "true", which is what onPostExecute tests for.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();

            } catch (Exception e) {
                if (conn != null) {
                    conn.disconnect();
                }
                // Any failure, including a reply status for which getInputStream throws, becomes
                // this sentinel. onPostExecute treats it like a "false" reply.
                return "falseNoConnetion";
            } finally {
                // Runs after both the normal and the exception return, so the connection is
                // released on every path.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // Dismissed before any navigation so the dialog does not outlive the screen change
            // below.
            if (context != null && pd != null) {
                pd.dismiss();
            }

            // A feed entry is added only when feeds are enabled for the user and a network is
            // reported. Any exception is swallowed, so a feed problem never blocks saving the
            // response.
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())
                    && (NetworkCheck
                    .checkNetworkConnectionWithWifi(getActivity())
                    || NetworkCheck
                    .checkNetworkConnection(getActivity()))) {
                try {
                    ActivityFeeds fd1 = new ActivityFeeds();
                    fd1.addActivityFeedsImplicitly(
                            Constants.TYPE_PARSE_CHECKIN_SURVEY,
                            SurveyObject.getString("CSU_Title") == null ? ""
                                    : SurveyObject.getString("CSU_Title"),
                            ApplicationClass.ClientKey, ekey,
                            SMA_SurveyMappingKEY, false, "");
                } catch (Exception e) {
                }
            }

            // There are three outcomes. "true" saves the response as synced; null, "false" or the
            // sentinel save it as unsynced; any other reply leaves the file and the screen as they
            // are.
            if (result != null && !result.equals("falseNoConnetion")
                    && !result.equals("false")) {

                if (result.equals("true")) {
                    try {
                        // parent still holds the response built by buildSurveyResponseJson; only
                        // SyncFlag changes before it is appended to SurveyResponses.json.
                        parent.put("SyncFlag", true);
                        WriteSurveyResponseFileJsonFile(parent.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle extras = new Bundle();

                    // With Activityflag "true" the user returns through the back stack instead of
                    // to the landing screen.
                    if (Activityflag.equals("true")) {

                        ActivityInfo obj = new ActivityInfo();
                        extras.putString("ActivityKey", ActivityKey);

                        // When IsGoToActivity is present and true, an extra fragment is popped, so
                        // two leave the stack in total.
                        if (getArguments().containsKey("IsGoToActivity")) {
                            if (getArguments().getBoolean("IsGoToActivity")) {
                                mainFragmentActivity.popFragments();
                            }
                        }
                        mainFragmentActivity.popFragments();

                    } else if (Activityflag.equals("false")) {
                        goTolandingScreen();
                    }

                    // Title and message come from app resources with built-in English defaults,
                    // joined by a newline into one message.
                    showMessage(AppResource.getValue("SURVEY.SurveyResponseSuccessTitle", "Survey") + "\n" +
                            AppResource.getValue("SURVEY.SurveyResponseSuccessMessage", "You have successfully submitted your survey. Thank you for your valuable feedback."));
                }

            } else {

                try {

                    // An unsynced response is still kept locally with SyncFlag false. The user
                    // leaves the survey as on success but sees no success message; a JSON failure
                    // here is only logged and the screen stays.
                    parent.put("SyncFlag", false);
                    WriteSurveyResponseFileJsonFile(parent.toString());
                    Bundle extras = new Bundle();
                    if (Activityflag.equals("true")) {

                        if (getArguments().containsKey("IsGoToActivity")) {
                            if (getArguments().getBoolean("IsGoToActivity")) {
                                mainFragmentActivity.popFragments();
                            }
                        }
                        mainFragmentActivity.popFragments();

                    } else if (Activityflag.equals("false")) {
                        goTolandingScreen();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Listener shared by every radio button of a RadioButtons question. It stores the chosen label
     * as the single answer of the current question and keeps the button's "ar<n>" tag so
     * setPreviousState can re-check it.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioButton RadioButton = (RadioButton) v;
            Color color = new Color();
            RadioButton.setTextColor(Color.BLACK);

            ArrayList<String> AnsList = new ArrayList<String>();
            AnsList.add(0, ((RadioButton) v).getText().toString());
            // The answer list always holds one entry at index 0; buildSurveyResponseJson and
            // setPreviousState read only that entry.
            QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
            QuestionAnswerList.get(QuestionCounter).setAnswerTag(
                    ((RadioButton) v).getTag().toString());

            JSONArray AnswerArray = QuestionAnswerList.get(QuestionCounter)
                    .getElementItems();

            // Matches the label against the question's items in file order to copy the item and
            // element keys. The first matching label wins, so duplicate labels resolve to the
            // earlier item.
            for (int i = 0; i < AnswerArray.length(); i++) {
                try {
                    if (((RadioButton) v).getText().toString().equals(AnswerArray.getJSONObject(i).getString("SEI_Label"))) {
                        QuestionAnswerList.get(QuestionCounter)
                                .setSEI_SurveyElementItemKEY(
                                        AnswerArray.getJSONObject(i).getString(
                                                "SEI_SurveyElementItemKEY"));

                        QuestionAnswerList.get(QuestionCounter)
                                .setSEI_SurveyElementKEY(
                                        AnswerArray.getJSONObject(i).getString(
                                                "SEI_SurveyElementKEY"));
                        break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    };

    /**
     * Toggles one checkbox answer in the current question's AnswerCheckBox list. A tag already in
     * the list means the box was unchecked and its entry is removed; otherwise a new entry is
     * built from the item with the same label.
     */
    OnCheckedChangeListener myCheckBoxOnClickListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            JSONArray ansJsonObject = QuestionAnswerList
                    .get(QuestionCounter).getElementItems();
            // This is the same list object held by the question, so adds and removes here change
            // the question's answer directly.
            ArrayList<AnswersSurvey> AnswerCheckBox = QuestionAnswerList.get(QuestionCounter).getAnswerCheckBox();
            int flag = 0;
            // With an empty list there is nothing to compare, so the else branch further down only
            // adds.
            if (AnswerCheckBox.size() != 0) {
                for (int z = 0; z < AnswerCheckBox.size(); z++) {

                    // Tags are "ac" plus the sorted position, so they identify a box within the
                    // current question only.
                    if (AnswerCheckBox.get(z).getAnswerTag()
                            .equals(buttonView.getTag())) {
                        flag = 1;
                        break;
                    }
                }

                // Tag not yet recorded: add an AnswersSurvey for the item whose SEI_Label equals
                // the box text. If reading that item throws, the exception is swallowed and the
                // loop goes on to the next item.
                if (flag == 0) {
                    for (int i = 0; i < ansJsonObject.length(); i++) {
                        try {
                            JSONObject JsonObj = ansJsonObject.getJSONObject(i);
                            if (((CheckBox) buttonView).getText().toString()
                                    .equals(JsonObj.getString("SEI_Label"))) {
                                AnswersSurvey AnsWer = new AnswersSurvey(
                                        JsonObj.getString("SEI_Label"), Integer
                                        .parseInt(JsonObj
                                                .getString("SEI_SortOrder")),
                                        JsonObj.getString("SEI_SurveyElementItemKEY"),
                                        JsonObj.getString("SEI_SurveyElementKEY"),
                                        ((CheckBox) buttonView).getTag().toString());
                                AnswerCheckBox.add(AnsWer);
                                QuestionAnswerList.get(
                                        QuestionCounter)
                                        .setAnswerCheckBox(AnswerCheckBox);
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }

                } else {
                    // Tag already recorded: the matching entry is removed and the box text colour
                    // is reset.
                    for (int i = 0; i < ansJsonObject.length(); i++) {
                        try {
                            if (buttonView.getTag()
                                    .equals(AnswerCheckBox.get(i)
                                            .getAnswerTag())) {

                                AnswerCheckBox.remove(i);
                                CheckBox CheckBox1 = (CheckBox) buttonView;
                                Color color = new Color();
                                CheckBox1.setTextColor(Color.BLACK);
                                break;
                            }

                        } catch (Exception e) {
                        }
                    }

                }

            } else {
                // First box checked for this question: there are no entries to compare, so it is
                // added from its matching item.
                for (int i = 0; i < ansJsonObject.length(); i++) {

                    try {
                        JSONObject JsonObj = ansJsonObject.getJSONObject(i);
                        if (((CheckBox) buttonView).getText().toString()
                                .equals(JsonObj.getString("SEI_Label"))) {
                            AnswersSurvey AnsWer = new AnswersSurvey(
                                    JsonObj.getString("SEI_Label"), Integer
                                    .parseInt(JsonObj
                                            .getString("SEI_SortOrder")),
                                    JsonObj.getString("SEI_SurveyElementItemKEY"),
                                    JsonObj.getString("SEI_SurveyElementKEY"),
                                    ((CheckBox) buttonView).getTag().toString());
                            AnswerCheckBox.add(AnsWer);
                            QuestionAnswerList.get(QuestionCounter).setAnswerCheckBox(AnswerCheckBox);
                            break;
                        }
                    } catch (Exception e) {
                    }
                }

            }

        }

    };


    /**
     * Used when the survey is outside its time window. It hides the scroll content and the
     * buttons, then shows an Alert dialog whose OK pops this screen; the method returns as soon as
     * the dialog is shown.
     */
    public void showDialoug(String Message) {

        ScrollView scrollView1 = (ScrollView) surveyView.findViewById(R.id.scrollView1);
        scrollView1.setVisibility(View.GONE);
        LinearLayout btn_all = (LinearLayout) surveyView
                .findViewById(R.id.btn_all);
        btn_all.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);

        // The dialog is cancelable, so back closes it without running the OK handler.
        dialog.setCancelable(true);

        Button buttonok = (Button) dialog.findViewById(R.id.dialog_ok);
        buttonok.setText("OK");
        buttonok.requestFocus();
        Button buttoncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        // OK text takes the theme's header background colour.
        buttonok.setTextColor(thm.getHeaderBackColor());

        buttoncancel.setVisibility(View.GONE);

        TextView title = (TextView) dialog
                .findViewById(android.support.design.R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");

        msg.setText(Message);

        buttonok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK leaves the survey screen before closing the dialog.
                mainFragmentActivity.popFragments();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Returns a millisecond value for now that compares directly with times parsed from the UTC
     * strings. The current time is formatted as UTC wall-clock text and then parsed in the default
     * zone, just as df.parse reads StartDateTimeUTC. Example: at 14:00 UTC in a zone two hours
     * ahead, now becomes the text "14:00:00"; a start of "13:00:00" read the same way lands one
     * hour earlier, so the survey counts as started. df is left set to the default zone.
     */
    private long getCurrentLong(SimpleDateFormat df) throws ParseException {

        final Date CurrDate = new Date(System.currentTimeMillis());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String CurrDateStr = df.format(CurrDate);
        df.setTimeZone(TimeZone.getDefault());
        return df.parse(CurrDateStr).getTime();

    }

    /**
     * Builds the screen. It loads the survey definition, enforces its time window, fills labels
     * and the question list, then redraws the question in progress or starts at the details form
     * or the first question, and finally wires the three buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        surveyView = inflater.inflate(R.layout.survey__xml, null);
        AppResource = ApplicationResource.getInstance(getActivity()
                .getApplicationContext());

        // Keeps the soft keyboard hidden when the survey screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        // ekey must be set before Theme.getInstance and before the survey file is read, since both
        // depend on it.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), ekey);


        // SurveyType must be present in the arguments. "Session" surveys take their header from
        // the HeaderNmae argument instead of the survey's CSU_Type.
        SurveyType = getArguments().getString("SurveyType");

        if (SurveyType.equals("Session")) {
            headerLabel = getArguments().getString("HeaderNmae");
            mainFragmentActivity.setHeaderLabel(headerLabel);
        }

        ActivityKey = getArguments().getString("ActivityKey");
        Activityflag = getArguments().getString("Activityflag", "false");
        SMA_SurveyMappingKEY = getArguments().getString("SMA_SurveyMappingKEY");

        // The argument key is SMA_ClientSurveyKEY; its value is matched against each survey's
        // CSU_ClientSurveyKEY below.
        CSU_ClientSurveyKEY = getArguments().getString("SMA_ClientSurveyKEY");
        File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Surveys.json");

        if (file.exists() && file.length() == 0) {

        }

        // Reads the event's stored Surveys.json text through the shared helper.
        StringBuilder SurveyJson = NetworkCheck
                .getStringFromJsonFile(getActivity(),
                        ekey, "Surveys");

        if (SurveyJson != null || SurveyJson.toString().length() != 0) // json already present
        {
            JSONObject SurveyJsonObject1 = null;
            try {
                // Malformed JSON leaves SurveyJsonObject1 null. That skips the search and the
                // labels, and the later empty-list check then shows the no-content dialog.
                SurveyJsonObject1 = new JSONObject(SurveyJson.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            JSONArray SurveyJsonArray = null;
            if (SurveyJsonObject1 != null) {

                try {
                    // A missing Surveys array leaves SurveyJsonArray null, so the loop below does
                    // not run and SurveyObject stays null.
                    SurveyJsonArray = SurveyJsonObject1.getJSONArray("Surveys");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Linear search for the first survey whose CSU_ClientSurveyKEY equals the
                // requested key. A match ends the loop through the break below, or leaves
                // onCreateView early when the survey is not open.
                for (int i = 0; SurveyJsonArray != null && i < SurveyJsonArray.length(); i++) {
                    try {
                        if (SurveyJsonArray.getJSONObject(i).getString("CSU_ClientSurveyKEY").equals(CSU_ClientSurveyKEY)) {
                            SurveyObject = SurveyJsonArray.getJSONObject(i);

                            // CSU_Type is the default header; Session surveys override it with
                            // their argument.
                            headerLabel = SurveyObject.getString("CSU_Type");

                            if (SurveyType.equals("Session")) {

                                headerLabel = getArguments().getString(
                                        "HeaderNmae");
                            }

                            String StartDateTimeUTC = SurveyObject.getString("StartDateTimeUTC");
                            String EndDateTimeUTC = SurveyObject.getString("EndDateTimeUTC");

                            // A null argument restores the original default time zone, so the
                            // formats created below parse in the device's zone.
                            java.util.TimeZone.setDefault(null);


                            // Runs when at least one bound is set. Both bounds, start only and end
                            // only are handled separately, and an unparsable date is only logged,
                            // so the survey opens.
                            if (!TextUtils.isEmpty(StartDateTimeUTC) || !TextUtils.isEmpty(EndDateTimeUTC)) {

                                if ((!TextUtils.isEmpty(StartDateTimeUTC)) && !TextUtils.isEmpty(EndDateTimeUTC)) {

                                    // The same pattern parses the stored start and end text and
                                    // formats now in getCurrentLong, so all three values are read
                                    // alike.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                                    try {
                                        final Date SrtartDate = df.parse(StartDateTimeUTC);
                                        final Date EndDate = df.parse(EndDateTimeUTC);
                                        long currlong = getCurrentLong(df);

                                        // Closed when now is before the start or after the end;
                                        // instants equal to either bound count as open.
                                        if (SrtartDate.getTime() > currlong || currlong > EndDate.getTime()) {

                                            String Message = headerLabel + " is not activated yet, Please visit after sometime";


                                            // Before the start, a non-null PreSurveyMessage from
                                            // the survey is used. Otherwise the message names the
                                            // start day in MM/dd/yyyy form.
                                            if (SrtartDate.getTime() > currlong) {

                                                if (!SurveyObject.isNull("PreSurveyMessage") && SurveyObject.getString("PreSurveyMessage") != null) {
                                                    Message = SurveyObject.getString("PreSurveyMessage").trim();
                                                } else {
                                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                                            "MM/dd/yyyy");
                                                    Message = headerLabel + " is not open yet, it will be available after " + sdf.format(SrtartDate);

                                                }

                                            } else if (currlong > EndDate.getTime()) {

                                                // After the end, SurveyClosedMessage is used when
                                                // present; otherwise a generic closed message.
                                                if (!SurveyObject.isNull("SurveyClosedMessage") && SurveyObject.getString("SurveyClosedMessage") != null) {
                                                    Message = SurveyObject.getString("SurveyClosedMessage").trim();
                                                } else {

                                                    Message = headerLabel + " is already over";
                                                }
                                            }

                                            // Returning the view here skips the question setup and
                                            // the button wiring, so only the dialog's OK can leave
                                            // the screen.
                                            showDialoug(Message);

                                            return surveyView;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else if (!TextUtils.isEmpty(StartDateTimeUTC)) {

                                    // Start-only case: the survey stays open for good once the
                                    // start passes.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                                    String Message;

                                    try {
                                        final Date SrtartDate = df.parse(StartDateTimeUTC);
                                        long CurrDateLong = getCurrentLong(df);

                                        if (SrtartDate.getTime() > CurrDateLong) {

                                            if (!SurveyObject.isNull("PreSurveyMessage") && SurveyObject.getString("PreSurveyMessage") != null) {
                                                Message = SurveyObject.getString("PreSurveyMessage").trim();
                                            } else {

                                                SimpleDateFormat sdf = new SimpleDateFormat(
                                                        "MM/dd/yyyy");

                                                Message = headerLabel + " is not open yet, it will be available after " + sdf.format(SrtartDate);

                                            }

                                            showDialoug(Message);
                                            return surveyView;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else if (!TextUtils.isEmpty(EndDateTimeUTC)) {

                                    // End-only case: the survey is open until the end passes.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                                    String Message;

                                    try {
                                        final Date EndDate = df.parse(EndDateTimeUTC);
                                        long currlong = getCurrentLong(df);

                                        if (currlong > EndDate.getTime()) {

                                            if (!SurveyObject.isNull("SurveyClosedMessage") && SurveyObject.getString("SurveyClosedMessage") != null) {
                                                Message = SurveyObject.getString("SurveyClosedMessage").trim();
                                            } else {

                                                Message = headerLabel + " is already over";
                                            }

                                            showDialoug(Message);
                                            return surveyView;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }

                            // Stops the search at the first matching survey once its time window
                            // allows it.
                            break;
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                // The survey was found and is open: buttons, colours, title and the question list
                // are filled from it.
                if (SurveyObject != null) {

                    try {
                        Button Submit = (Button) surveyView
                                .findViewById(R.id.Submit);
                        // setBackground exists from API 16, above ICE_CREAM_SANDWICH_MR1 (15), and
                        // older releases use setBackgroundDrawable. The same switch repeats for
                        // every themed button in this class.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            Submit.setBackground(thm.getGradientColorWithRound());
                        } else {
                            Submit.setBackgroundDrawable(thm.getGradientColorWithRound());
                        }

                        // Button captions come from the survey itself, so each survey can word
                        // them differently.
                        Submit.setText(SurveyObject.getString("CSU_SubmitText"));
                        CSU_ShowDemographics = SurveyObject
                                .getString("CSU_ShowDemographics");
                        CSU_SuccessfulCompletionMessage = SurveyObject
                                .getString("CSU_SuccessfulCompletionMessage");
                        Button prev = (Button) surveyView.findViewById(R.id.prev);
                        prev.setText(SurveyObject.getString("CSU_PreviousText"));
                        prev.setTextColor(thm.getHeaderForeColor());
                        Button next = (Button) surveyView.findViewById(R.id.next);
                        next.setTextColor(thm.getHeaderForeColor());
                        Submit.setTextColor(thm.getHeaderForeColor());
                        next.setText(SurveyObject.getString("CSU_NextText"));
                        CSU_ConfirmationText = SurveyObject.getString("CSU_ConfirmationText");

                        headerLabel = SurveyObject.getString("CSU_Type");

                        if (SurveyType.equals("Session")) {
                            headerLabel = getArguments().getString("HeaderNmae");
                        }

                        mainFragmentActivity.setHeaderLabel(headerLabel);

                        TextView CSU_Title = (TextView) surveyView.findViewById(R.id.CSU_Title);
                        CSU_Title.setText(SurveyObject.getString("CSU_Title"));

                        TextView CSU_Description = (TextView) surveyView.findViewById(R.id.CSU_Description);
                        // The description is set only when the field is present, and it is hidden
                        // when the details form is skipped.
                        if (NetworkCheck.nullCheckWithField(SurveyObject, "CSU_Description")) {
                            if (CSU_ShowDemographics.equals("0")) {
                                CSU_Description.setVisibility(View.GONE);
                            } else {
                                CSU_Description.setVisibility(View.VISIBLE);
                            }
                            CSU_Description.setText(SurveyObject.getString("CSU_Description"));
                        }

                        // A missing SurveyElements array throws to the catch below, leaving the
                        // list as it was and NoOfQuestion unchanged.
                        JSONArray SurveyArray = SurveyObject.getJSONArray("SurveyElements");

                        // Counts every element, including any whose fields later fail to load.
                        NoOfQuestion = SurveyArray.length();

                        // Only a fresh start builds the list. With a saved counter, the list from
                        // onAttach already holds the questions and their answers, and adding them
                        // again would duplicate them.
                        if (QuestionCounter == -1) {

                            for (int i = 0; i < SurveyArray.length(); i++) {
                                SurveyJsonObject Survey1 = new SurveyJsonObject();
                                // A missing field throws to the catch below, so the later elements
                                // and the sort are skipped.
                                Survey1.setElementItems(SurveyArray.getJSONObject(i).getJSONArray("ElementItems"));
                                Survey1.setElementRanges(SurveyArray.getJSONObject(i).getJSONArray("ElementRanges"));
                                Survey1.setLSE_DisplayName(SurveyArray.getJSONObject(i).getString("LSE_DisplayName"));
                                Survey1.setLSE_SurveyElementTypeName(SurveyArray.getJSONObject(i).getString("LSE_SurveyElementTypeName"));
                                Survey1.setMatrix(SurveyArray.getJSONObject(i).getString("Matrix"));
                                Survey1.setSEL_ClientSurveyKEY(SurveyArray.getJSONObject(i).getString("SEL_ClientSurveyKEY"));
                                Survey1.setSEL_Label(SurveyArray.getJSONObject(i).getString("SEL_Label"));
                                Survey1.setSEL_SortOrder(Integer.parseInt(SurveyArray.getJSONObject(i).getString("SEL_SortOrder")));
                                Survey1.setSEL_SurveyElementKEY(SurveyArray.getJSONObject(i).getString("SEL_SurveyElementKEY"));
                                Survey1.setSEL_SurveyElementTypeKEY(SurveyArray
                                        .getJSONObject(i).getString("SEL_SurveyElementTypeKEY"));
                                QuestionAnswerList.add(Survey1);
                            }
                            // Orders questions by SEL_SortOrder, so QuestionCounter indexes
                            // display order rather than file order.
                            Collections.sort(QuestionAnswerList);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    // No survey matched the key: the controls are hidden and the user is told the
                    // feature has no content. OK only closes the dialog.
                    LinearLayout btn_all = (LinearLayout) surveyView
                            .findViewById(R.id.btn_all);
                    btn_all.setVisibility(View.GONE);
                    RelativeLayout QuestionAnswerLayout = (RelativeLayout) surveyView.findViewById(R.id.QuestionAnswerLayout);
                    QuestionAnswerLayout.setVisibility(View.GONE);
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);

                    dialog.setCancelable(true);

                    Button buttonok = (Button) dialog.findViewById(R.id.dialog_ok);
                    buttonok.setText("OK");
                    buttonok.requestFocus();
                    Button buttoncancel = (Button) dialog .findViewById(R.id.dialog_cancel);
                    buttonok.setTextColor(thm.getHeaderBackColor());

                    buttoncancel.setVisibility(View.GONE);

                    TextView title = (TextView) dialog .findViewById(android.support.design.R.id.title);
                    TextView msg = (TextView) dialog.findViewById(R.id.message);
                    title.setVisibility(View.GONE);
                    msg.setText("This feature is not currently setup or has no content. Please check later.");

                    buttonok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }

            // A counter of 0 or more means the user was mid-survey when the view was rebuilt, so
            // that question is redrawn and setQuestion restores its saved answer.
            if (QuestionCounter >= 0) {

                if (QuestionAnswerList.size() != 0) {
                    try {

                        Button prev = (Button) surveyView
                                .findViewById(R.id.prev);
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            prev.setBackground(thm.getGradientColorWithRound());
                        } else {
                            prev.setBackgroundDrawable(thm.getGradientColorWithRound());
                        }
                        prev.setVisibility(View.VISIBLE);
                        // The saved counter indexes the list carried over from onAttach, which is
                        // already in display order.
                        SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                                .get(QuestionCounter);
                        String AnswerType = QuestionAnswerObject
                                .getLSE_SurveyElementTypeName();

                        JSONArray AnswerArray = QuestionAnswerObject
                                .getElementItems();
                        setQuestion(QuestionAnswerObject.getSEL_Label(),
                                AnswerArray, AnswerType);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // At the start with no questions, the same no-content dialog is shown, even when
                // the survey itself was found.
                if (QuestionAnswerList.size() == 0) {

                    LinearLayout btn_all = (LinearLayout) surveyView
                            .findViewById(R.id.btn_all);
                    btn_all.setVisibility(View.GONE);
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);

                    dialog.setCancelable(true);

                    Button buttonok = (Button) dialog.findViewById(R.id.dialog_ok);
                    buttonok.setText("OK");
                    buttonok.requestFocus();
                    Button buttoncancel = (Button) dialog .findViewById(R.id.dialog_cancel);

                    buttonok.setTextColor(thm.getHeaderBackColor());
                    buttoncancel.setVisibility(View.GONE);

                    TextView title = (TextView) dialog
                            .findViewById(android.support.design.R.id.title);
                    TextView msg = (TextView) dialog.findViewById(R.id.message);
                    title.setVisibility(View.GONE);
                    msg.setText("This feature is not currently setup or has no content. Please check later.");

                    buttonok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }

                // Null when no survey was loaded; in that case neither the form nor a question is
                // shown.
                if (CSU_ShowDemographics != null) {
                    TextView CSU_Description = (TextView) surveyView
                            .findViewById(R.id.CSU_Description);

                    // "0" opens the first question directly. "1" and any other value show the
                    // details form first, which getUserInfo prefills when the value is "2".
                    if (CSU_ShowDemographics.equals("0")) {
                        CSU_Description.setVisibility(View.GONE);

                        populateFirstQuestionAndAnswer();
                    } else if (CSU_ShowDemographics.equals("1")) {

                        // The description is shown only if the survey supplied text for it.
                        if (!CSU_Description.getText().toString().isEmpty()) {
                            CSU_Description.setVisibility(View.VISIBLE);
                        }
                        getUserInfo();
                    } else {

                        if (!CSU_Description.getText().toString().isEmpty()) {
                            CSU_Description.setVisibility(View.VISIBLE);
                        }
                        getUserInfo();
                    }
                }

            }

        }


        // Buttons are themed and wired after the early returns above, so a closed survey never
        // gets working navigation.
        Button prev = (Button) surveyView.findViewById(R.id.prev);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            prev.setBackground(thm.getGradientColorWithRound());
        } else {
            prev.setBackgroundDrawable(thm.getGradientColorWithRound());
        }

        Button next = (Button) surveyView.findViewById(R.id.next);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            next.setBackground(thm.getGradientColorWithRound());
        } else {
            next.setBackgroundDrawable(thm.getGradientColorWithRound());
        }

        LinearLayout inner_content = (LinearLayout) surveyView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // Previous: at -1 it leaves the survey. At 0 it leaves, or returns to the details form,
        // depending on CSU_ShowDemographics. Otherwise it steps back one question.
        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // For "Event" one fragment is popped. For "Session" one or two are popped
                // depending on IsGoToActivity; other types do nothing.
                if (QuestionCounter == -1) {

                    Bundle extras = new Bundle();

                    if (SurveyType.equals("Event")) {
                        mainFragmentActivity.popFragments();
                    } else if (SurveyType.equals("Session")) {
                        if (getArguments().containsKey("IsGoToActivity")) {
                            if (getArguments().getBoolean("IsGoToActivity")) {
                                mainFragmentActivity.popFragments();
                            }
                        }
                        mainFragmentActivity.popFragments();
                    }

                } else {

                    LinearLayout AnswerLayout = ((LinearLayout) surveyView.findViewById(R.id.AnswerLayout));
                    // A single wrapper whose first child is an EditText means a text question, so
                    // its keyboard is closed before the view is replaced.
                    if (AnswerLayout.getChildCount() == 1) {

                        View view = AnswerLayout.getChildAt(0);
                        if (view instanceof LinearLayout) {
                            view = ((LinearLayout) view).getChildAt(0);
                            if (view instanceof EditText) {

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(((EditText) view).getWindowToken(), 0);

                            }

                        }
                    }

                    Button ButtonSubmit = (Button) surveyView.findViewById(R.id.Submit);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        ButtonSubmit.setBackground(thm.getGradientColorWithRound());
                    } else {
                        ButtonSubmit.setBackgroundDrawable(thm.getGradientColorWithRound());
                    }
                    // Stepping back never lands on the last question, so Submit is hidden and Next
                    // shown.
                    ButtonSubmit.setVisibility(View.GONE);

                    Button next = (Button) surveyView.findViewById(R.id.next);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        next.setBackground(thm.getGradientColorWithRound());
                    } else {
                        next.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    next.setVisibility(View.VISIBLE);

                    // From the first question, the step back either leaves the survey (no details
                    // form) or reopens the form and resets the counter to -1, so Next reads the
                    // form again.
                    if (QuestionCounter == 0) {
                        try {

                            if (CSU_ShowDemographics != null) {
                                if (CSU_ShowDemographics.equals("0")) {
                                    Bundle extras = new Bundle();
                                    if (SurveyType.equals("Event")) {
                                        mainFragmentActivity.popFragments();
                                    } else if (SurveyType.equals("Session")) {
                                        if (getArguments().containsKey("IsGoToActivity")) {
                                            if (getArguments().getBoolean("IsGoToActivity")) {
                                                mainFragmentActivity.popFragments();
                                            }
                                        }
                                        mainFragmentActivity.popFragments();
                                    }

                                } else if (CSU_ShowDemographics.equals("1")) {
                                    TextView CSU_Description = (TextView) surveyView
                                            .findViewById(R.id.CSU_Description);
                                    if (!CSU_Description.getText().toString()
                                            .isEmpty()) {
                                        CSU_Description
                                                .setVisibility(View.VISIBLE);
                                    }
                                    getUserInfo();
                                    // -1 makes the next Next click read the form fields before
                                    // reopening question 0.
                                    QuestionCounter = -1;
                                } else {
                                    TextView CSU_Description = (TextView) surveyView
                                            .findViewById(R.id.CSU_Description);
                                    if (!CSU_Description.getText().toString()
                                            .isEmpty()) {
                                        CSU_Description
                                                .setVisibility(View.VISIBLE);
                                    }
                                    getUserInfo();
                                    QuestionCounter = -1;
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // Steps back one question. Text typed into the current field is kept only
                        // when leaving by Next or Submit, which call setEditTextAnswer.
                        QuestionCounter = QuestionCounter - 1;
                        Button prev = (Button) surveyView
                                .findViewById(R.id.prev);
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            prev.setBackground(thm.getGradientColorWithRound());
                        } else {
                            prev.setBackgroundDrawable(thm.getGradientColorWithRound());

                        }
                        prev.setVisibility(View.VISIBLE);


                        try {

                            SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                                    .get(QuestionCounter);
                            String AnswerType = QuestionAnswerObject
                                    .getLSE_SurveyElementTypeName();

                            JSONArray AnswerArray = QuestionAnswerObject
                                    .getElementItems();


                            // A question is drawn when it has items, or when it is a TextBox,
                            // TextArea or Rating question, which need none. Any other item-less
                            // type leaves the earlier question's views on screen.
                            if (AnswerArray.length() != 0) {
                                setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
                            } else if (AnswerArray.length() == 0
                                    && (AnswerType.equals("TextBox")
                                    || AnswerType.equals("TextArea") || AnswerType.equals("Rating"))) {
                                setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
            }
        });

        // Next: from -1 it reads the details form and opens question 0. Mid-survey it saves any
        // text answer and advances. Otherwise it redraws the current question with Submit shown.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TextView CSU_Description = (TextView) surveyView.findViewById(R.id.CSU_Description);
                // The survey description belongs to the start screen only, so every forward step
                // hides it.
                CSU_Description.setVisibility(View.GONE);

                if (QuestionCounter == -1) {

                    LinearLayout AnswerLayout = ((LinearLayout) surveyView.findViewById(R.id.AnswerLayout));
                    View view = AnswerLayout.getChildAt(0);
                    // Fields are looked up inside the details layout that getUserInfo placed as
                    // the only child of AnswerLayout. Their values are kept so the form can be
                    // refilled and sent with the response.
                    EditText TitleSpinner = (EditText) view .findViewById(R.id.TitleSpinner);
                    EditText UserName = (EditText) view .findViewById(R.id.ed_name);
                    EditText UserMail = (EditText) view.findViewById(R.id.ed_mail);
                    EditText UserOrg = (EditText) view .findViewById(R.id.ed_org);

                    SurveyorName = UserName.getText().toString();
                    SurveyorEmail = UserMail.getText().toString();
                    SurveyorOrg = UserOrg.getText().toString();
                    SurveyorTitle = TitleSpinner.getText().toString();
                    // Resets the counter to 0 and replaces the form with the first question.
                    populateFirstQuestionAndAnswer();

                } else if (QuestionCounter < NoOfQuestion - 1
                        && QuestionAnswerList.size() != 1) {
                    // A typed answer is saved before the counter moves, because setEditTextAnswer
                    // writes to the question at QuestionCounter.
                    setEditTextAnswer();
                    QuestionCounter = QuestionCounter + 1;
                    // Closes the keyboard before the next question's widgets replace the current
                    // ones.
                    clearSearchBoxOnEveryNextOrPreviousClickClick();

                    Button prev = (Button) surveyView.findViewById(R.id.prev);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        prev.setBackground(thm.getGradientColorWithRound());
                    } else {
                        prev.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    prev.setVisibility(View.VISIBLE);

                    SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                            .get(QuestionCounter);
                    String AnswerType = QuestionAnswerObject
                            .getLSE_SurveyElementTypeName();
                    JSONArray AnswerArray = QuestionAnswerObject
                            .getElementItems();

                    if (AnswerArray.length() != 0) {
                        setQuestion(QuestionAnswerObject.getSEL_Label(),
                                AnswerArray, AnswerType);
                    } else if (AnswerArray.length() == 0
                            && (AnswerType.equals("TextBox")
                            || AnswerType.equals("TextArea") || AnswerType.equals("Rating"))) {
                        setQuestion(QuestionAnswerObject.getSEL_Label(),
                                AnswerArray, AnswerType);

                    }
                    Button ButtonSubmit = (Button) surveyView
                            .findViewById(R.id.Submit);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        ButtonSubmit.setBackground(thm.getGradientColorWithRound());
                    } else {
                        ButtonSubmit.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    ButtonSubmit.setVisibility(View.GONE);

                    Button next = (Button) surveyView
                            .findViewById(R.id.next);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        next.setBackground(thm.getGradientColorWithRound());
                    } else {
                        next.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    next.setVisibility(View.VISIBLE);
                    // Reaching the last index swaps Next for Submit. With three questions, moving
                    // from 0 to 1 keeps Next, and moving from 1 to 2 shows Submit.
                    if (QuestionCounter == NoOfQuestion - 1) {
                        ButtonSubmit.setVisibility(View.VISIBLE);
                        next.setVisibility(View.GONE);
                    }

                } else {


                    // Last question, or a survey of one question: the current question is saved,
                    // redrawn with its answer restored, and Submit replaces Next.
                    clearSearchBoxOnEveryNextOrPreviousClickClick();
                    Button prev = (Button) surveyView.findViewById(R.id.prev);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        prev.setBackground(thm.getGradientColorWithRound());
                    } else {
                        prev.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    prev.setVisibility(View.VISIBLE);
                    // Saved before the redraw, so setPreviousState puts the same text back into
                    // the new field.
                    setEditTextAnswer();

                    SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                            .get(QuestionCounter);
                    String AnswerType = QuestionAnswerObject
                            .getLSE_SurveyElementTypeName();
                    JSONArray AnswerArray = QuestionAnswerObject
                            .getElementItems();

                    // Unlike the other two paths, this one does not redraw an item-less Rating
                    // question.
                    if (AnswerArray.length() != 0) {
                        setQuestion(QuestionAnswerObject.getSEL_Label(),
                                AnswerArray, AnswerType);
                    } else if (AnswerArray.length() == 0
                            && (AnswerType.equals("TextBox")
                            || AnswerType.equals("TextArea"))) {
                        setQuestion(QuestionAnswerObject.getSEL_Label(),
                                AnswerArray, AnswerType);

                    }
                    Button ButtonSubmit = (Button) surveyView
                            .findViewById(R.id.Submit);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        ButtonSubmit.setBackground(thm.getGradientColorWithRound());
                    } else {
                        ButtonSubmit.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    ButtonSubmit.setVisibility(View.VISIBLE);
                    Button next = (Button) surveyView
                            .findViewById(R.id.next);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        next.setBackground(thm.getGradientColorWithRound());
                    } else {
                        next.setBackgroundDrawable(thm.getGradientColorWithRound());

                    }
                    next.setVisibility(View.GONE);
                }

            }
        });

        Button Submit = (Button) surveyView.findViewById(R.id.Submit);

        // Initial button state. A resumed survey on its last question shows Submit. With no
        // questions, NoOfQuestion - 1 is -1, which equals the starting counter and also shows
        // Submit.
        if (QuestionCounter == NoOfQuestion - 1) {
            Submit.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
        } else {
            Submit.setVisibility(View.GONE);
        }

        // Submit saves a typed answer, then asks for confirmation with the survey's
        // CSU_ConfirmationText before sending.
        Submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures the text answer first so a last TextBox or TextArea is in the list when
                // the response is built.
                setEditTextAnswer();
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);

                dialog.setCancelable(true);

                Button buttonok = (Button) dialog.findViewById(R.id.dialog_ok);
                buttonok.setText("Submit");
                buttonok.requestFocus();
                Button buttoncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                buttoncancel.setText("Cancel");
                TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                TextView msg = (TextView) dialog.findViewById(R.id.message);
                title.setText(AppResource.getValue("SURVEY.SubmitTitle", "Submit Survey?"));
                msg.setText(CSU_ConfirmationText);

                buttonok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // From Android 6.0 the phone-state permission is granted at run time. If
                        // it is missing, a request is made with code 1, and
                        // onRequestPermissionsResult submits once it is granted.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    android.Manifest.permission.READ_PHONE_STATE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                submitSurvey();
                            } else {
                                requestPermissions(
                                        new String[]{android.Manifest.permission.READ_PHONE_STATE},
                                        1);
                            }
                        } else {
                            submitSurvey();
                        }


                        // The confirmation closes in every case, including while the permission
                        // prompt is showing.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                buttoncancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // The dialog is not shown while the activity is finishing.
                if (dialog != null && !getActivity().isFinishing()) {
                    dialog.show();
                }

            }
        });

        return surveyView;
    }

    /**
     * Handles the reply to the phone-state request made by Submit. A grant submits the survey; a
     * denial is passed to the superclass and the survey stays on screen; an empty result, as from
     * a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        submitSurvey();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the response JSON, then either uploads it in the background or stores it locally as
     * unsynced. In the stored case it leaves the screen just as a failed upload would.
     */
    public void submitSurvey() {
        String SurveyResponse = buildSurveyResponseJson();

        boolean networkAvailable = NetworkCheck
                .checkNetworkConnection(getActivity()
                        .getApplicationContext());

        boolean networkAvailableWithWifi = NetworkCheck
                .checkNetworkConnectionWithWifi(getActivity()
                        .getApplicationContext());

        // The upload runs only when both network checks return true; in every other case the
        // response goes to the file with SyncFlag false.
        if (networkAvailable && networkAvailableWithWifi) {
            new AsynSurveyResponseUpload(getActivity(), SurveyResponse)
                    .execute(new String[]{ApplicationClass.EventsUrl
                            + "event/survey/post"});

        } else {
            try {

                // parent was filled by buildSurveyResponseJson just above, so it holds this
                // response.
                parent.put("SyncFlag", false);
                WriteSurveyResponseFileJsonFile(parent.toString());
                Bundle extras = new Bundle();
                if (Activityflag.equals("true")) {
                    if (getArguments().containsKey("IsGoToActivity")) {
                        if (getArguments().getBoolean("IsGoToActivity")) {
                            mainFragmentActivity.popFragments();
                        }
                    }

                    mainFragmentActivity.popFragments();

                } else if (Activityflag.equals("false")) {
                    goTolandingScreen();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Starts the questions: sets the counter to 0, clears the details form or any old views, and
     * draws the first question. A survey of one question shows Submit at once.
     */
    private void populateFirstQuestionAndAnswer() {
        QuestionCounter = 0;
        LinearLayout AnswerLayout = ((LinearLayout) surveyView
                .findViewById(R.id.AnswerLayout));
        // Clears the details form so the AnswerLayout child checks elsewhere see only question
        // views.
        AnswerLayout.removeAllViews();
        Button next = (Button) surveyView.findViewById(R.id.next);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            next.setBackground(thm.getGradientColorWithRound());
        } else {
            next.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        Button Submit = (Button) surveyView.findViewById(R.id.Submit);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Submit.setBackground(thm.getGradientColorWithRound());
        } else {
            Submit.setBackgroundDrawable(thm.getGradientColorWithRound());
        }

        // With one question there is no Next step, so Submit shows straight away.
        if (QuestionAnswerList.size() == 1) {
            next.setVisibility(View.GONE);
            Submit.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
        }

        // An empty list draws nothing; the no-content dialog from onCreateView covers that case.
        if (QuestionAnswerList.size() != 0) {
            try {

                Button prev = (Button) surveyView.findViewById(R.id.prev);
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    prev.setBackground(thm.getGradientColorWithRound());
                } else {
                    prev.setBackgroundDrawable(thm.getGradientColorWithRound());
                }
                prev.setVisibility(View.VISIBLE);
                SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                        .get(QuestionCounter);
                String AnswerType = QuestionAnswerObject
                        .getLSE_SurveyElementTypeName();

                JSONArray AnswerArray = QuestionAnswerObject.getElementItems();
                setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray,
                        AnswerType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the previously given answer of the current question in its answer views.
     */
    public void setPreviousState() {

        // Saved answers are restored for every question, including the last one.
        if (QuestionCounter < NoOfQuestion) {
            LinearLayout AnswerLayout = ((LinearLayout) surveyView
                    .findViewById(R.id.AnswerLayout));

            // One child means a single-widget answer: a radio group, rating, text field or
            // spinner. More than one child means a CheckBoxes question, whose boxes were added
            // directly.
            if (AnswerLayout.getChildCount() == 1) {
                View view = AnswerLayout.getChildAt(0);

                if (view instanceof RadioGroup) {

                    try {
                        // Questions are indexed by QuestionCounter, except that a list of one
                        // question always uses index 0.
                        if (QuestionAnswerList
                                .get(QuestionAnswerList.size() == 1 ? 0
                                        : QuestionCounter).getAnswerTag() != null
                                && QuestionAnswerList
                                .get(
                                        QuestionAnswerList.size() == 1 ? 0
                                                : QuestionCounter)
                                .getAnswerTag() != null) {

                            String tag = QuestionAnswerList
                                    .get(
                                            QuestionAnswerList.size() == 1 ? 0
                                                    : QuestionCounter)
                                    .getAnswerTag();

                            // Radio tags are "ar" plus the sorted position, so a saved tag "ar2"
                            // re-checks the third button.
                            for (int i = 0; i < ((RadioGroup) view)
                                    .getChildCount(); i++) {
                                if (tag.equals("ar" + i)) {
                                    view = ((RadioGroup) view).getChildAt(i);

                                    ((RadioButton) view).setChecked(true);
                                    break;
                                }

                            }

                        }

                    } catch (Exception e) {

                        e.getMessage();

                    }

                } else if (view instanceof TableLayout) {

                    // Checkbox rows in a table are matched by label against the saved entries.
                    ArrayList<AnswersSurvey> AnswerCheckBoxList = QuestionAnswerList .get( QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswerCheckBox();
                    if (AnswerCheckBoxList.size() > 0) {
                        TableLayout tbl = (TableLayout) view;
                        for (int i = 0; i < tbl.getChildCount(); i++) {
                            TableRow tr = (TableRow) tbl.getChildAt(i);
                            CheckBox cb = (CheckBox) tr.getChildAt(0);
                            for (int k = 0; k < AnswerCheckBoxList.size(); k++) {
                                if (cb.getText()
                                        .toString()
                                        .equals(AnswerCheckBoxList.get(k)
                                                .getSEI_Label())) {
                                    // The listener is detached while checking. A change event
                                    // would run myCheckBoxOnClickListener, find the tag already
                                    // saved and remove the answer, so it is reattached only after.
                                    cb.setOnCheckedChangeListener(null);
                                    cb.setChecked(true);

                                    cb.setOnCheckedChangeListener(myCheckBoxOnClickListener);
                                }
                            }
                        }

                    }

                } else if (view instanceof LinearLayout) {

                    // Widgets that setQuestion wrapped in a LinearLayout: text field, seekbar
                    // layout or spinner, told apart by the type of the first child.
                    View view1 = ((LinearLayout) view).getChildAt(0);

                    if (view1 instanceof EditText) {

                        // A text answer is restored only when its tag is ae0, the tag both text
                        // field kinds carry and setEditTextAnswer copies.
                        if (QuestionAnswerList
                                .get(QuestionAnswerList.size() == 1 ? 0
                                        : QuestionCounter).getAnswerTag() != null
                                && QuestionAnswerList
                                .get(
                                        QuestionAnswerList.size() == 1 ? 0
                                                : QuestionCounter)
                                .getAnswerTag().equals("ae0")) {
                            EditText edittext = (EditText) view1;
                            if (QuestionAnswerList .get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswer() != null) {
                                edittext.setText(QuestionAnswerList.get(QuestionAnswerList.size() == 1 ? 0 : QuestionCounter).getAnswer().get(0));
                            }
                        }
                    } else if (view1 instanceof LinearLayout) {

                        View sv = ((LinearLayout) view1).getChildAt(0);
                        // Rating slider: the progress and the label beside it are restored from
                        // the saved first answer, parsed as an integer.
                        if ((sv instanceof SeekBar)
                                && (QuestionAnswerList.size() > 0)) {
                            SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                                    .get(QuestionAnswerList.size() == 1 ? 0
                                            : QuestionCounter);
                            if (QuestionAnswerObject.getAnswerTag() != null) {
                                int seekbarProgress = Integer.parseInt(QuestionAnswerObject
                                        .getAnswer().get(0));

                                SeekBar sb = (SeekBar) sv;
                                // Setting progress fires onProgressChanged, which writes the same
                                // answer back to the question.
                                sb.setProgress(seekbarProgress);

                                TextView rate = (TextView) ((LinearLayout) view1)
                                        .getChildAt(1);
                                rate.setText(seekbarProgress + "");
                            }
                        }

                    } else if (view1 instanceof SeekBar) {
                        if ((QuestionAnswerList.size() > 0)) {
                            SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                                    .get(QuestionAnswerList.size() == 1 ? 0
                                            : QuestionCounter);
                            if (QuestionAnswerObject.getAnswerTag() != null) {
                                int seekbarProgress = Integer.parseInt(QuestionAnswerObject
                                        .getAnswer().get(0));
                                SeekBar sb = (SeekBar) view1;
                                sb.setProgress(seekbarProgress);

                                TextView rate = (TextView) ((LinearLayout) view)
                                        .getChildAt(1);
                                rate.setText(seekbarProgress + "");
                            }
                        }

                    } else if (view1 instanceof Spinner) {
                        // Spinner: when the saved answer came from a spinner (tag as0), the entry
                        // whose label matches is selected again.
                        SurveyJsonObject QuestionAnswerObject = QuestionAnswerList
                                .get(QuestionAnswerList.size() == 1 ? 0
                                        : QuestionCounter);
                        JSONArray AnswerArray = QuestionAnswerObject
                                .getElementItems();

                        ArrayList<AnswersSurvey> AnswersSurveyObjectList = new ArrayList<AnswersSurvey>();

                        for (int i = 0; i < AnswerArray.length(); i++) {
                            try {
                                AnswersSurveyObjectList
                                        .add(new AnswersSurvey(AnswerArray
                                                .getJSONObject(i).getString(
                                                        "SEI_Label"), Integer
                                                .parseInt(AnswerArray
                                                        .getJSONObject(i)
                                                        .getString(
                                                                "SEI_SortOrder")),
                                                AnswerArray
                                                        .getJSONObject(i)
                                                        .getString(
                                                                "SEI_SurveyElementItemKEY"),
                                                AnswerArray
                                                        .getJSONObject(i)
                                                        .getString(
                                                                "SEI_SurveyElementKEY"), ""));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        Collections.sort(AnswersSurveyObjectList);

                        Spinner sp = (Spinner) view1;
                        // The prompt is the title of the spinner's dialog when it opens in dialog
                        // mode.
                        sp.setPrompt("Select Option");

                        loop:
                        for (int i = 0; i < AnswerArray.length(); i++) {
                            if (QuestionAnswerList
                                    .get(QuestionAnswerList.size() == 1 ? 0
                                            : QuestionCounter).getAnswerTag() != null) {
                                try {
                                    if (QuestionAnswerList
                                            .get(
                                                    QuestionAnswerList.size() == 1 ? 0
                                                            : QuestionCounter)
                                            .getAnswer()
                                            .get(0)
                                            .equals(AnswerArray.getJSONObject(i)
                                                    .getString("SEI_Label"))
                                            && QuestionAnswerList
                                            .get(
                                                    QuestionAnswerList.size() == 1 ? 0
                                                            : QuestionCounter)
                                            .getAnswerTag().equals("as0")) {

                                        if (QuestionAnswerList
                                                .get(
                                                        QuestionAnswerList.size() == 1 ? 0
                                                                : QuestionCounter)
                                                .getAnswer() != null) {
                                            // The position is offset by one for the placeholder
                                            // entry at index 0 of the adapter.
                                            sp.setSelection(i + 1);
                                        }

                                        // The labeled break leaves the outer loop at the first
                                        // match.
                                        break loop;

                                    }
                                } catch (JSONException e) {
                                }

                            }
                        }

                    }
                }

            } else if (AnswerLayout.getChildCount() > 1) {
                try {

                    // Same restore as the table case, for checkboxes placed directly in
                    // AnswerLayout, with the listener again detached around setChecked.
                    ArrayList<AnswersSurvey> AnswerCheckBox = QuestionAnswerList .get(QuestionCounter).getAnswerCheckBox();
                    if (AnswerCheckBox.size() > 0) {
                        for (int i = 0; i < AnswerLayout.getChildCount(); i++) {
                            View chb = AnswerLayout.getChildAt(i);
                            if (chb instanceof CheckBox) {
                                CheckBox cb = (CheckBox) chb;
                                for (int j = 0; j < AnswerCheckBox.size(); j++)
                                    if (cb.getText().toString()
                                            .equals(AnswerCheckBox.get(j).getSEI_Label())) {
                                        cb.setOnCheckedChangeListener(null);
                                        cb.setChecked(true);

                                        cb.setOnCheckedChangeListener(myCheckBoxOnClickListener);
                                    }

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
     * Shows the question text and builds the answer views for its answer type.
     */

    public void setQuestion(String QuestionStr, JSONArray AnswerArray,
                            String AnswerType) {
        // Shows the question label, trimmed of surrounding whitespace, in the theme's item header
        // colour.
        TextView QuestionTextView = (TextView) surveyView
                .findViewById(R.id.Question);
        QuestionTextView.setVisibility(View.VISIBLE);
        QuestionTextView.setText(QuestionStr.trim());
        QuestionTextView.setTextColor(thm.getItemHeaderForeColor());

        final LinearLayout AnswerLayout = ((LinearLayout) surveyView
                .findViewById(R.id.AnswerLayout));

        // Old answer views are removed first, so AnswerLayout holds only this question's widgets;
        // setEditTextAnswer and setPreviousState depend on that.
        AnswerLayout.removeAllViews();

        ArrayList<AnswersSurvey> AnswersSurveyObjectList = new ArrayList<AnswersSurvey>();

        // Items are copied and sorted by SEI_SortOrder so the choices appear in that order. An
        // item whose fields fail to load is logged and skipped.
        for (int i = 0; i < AnswerArray.length(); i++) {
            try {
                AnswersSurveyObjectList.add(new AnswersSurvey(AnswerArray
                        .getJSONObject(i).getString("SEI_Label"), Integer
                        .parseInt(AnswerArray.getJSONObject(i).getString(
                                "SEI_SortOrder")), AnswerArray
                        .getJSONObject(i).getString("SEI_SurveyElementItemKEY"),
                        AnswerArray.getJSONObject(i).getString(
                                "SEI_SurveyElementKEY"), ""));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        Collections.sort(AnswersSurveyObjectList);

        // Each supported type builds its widgets inside AnswerLayout; any other type leaves it
        // empty apart from the question text.
        if (AnswerType.equals("Rating")) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated seekbar layout holds the slider, the current-value label and the four
            // range captions read below.
            View ViewSeekbar = inflater.inflate(R.layout.seekbar, null, false);
            SeekBar SeekBarObject = (SeekBar) ViewSeekbar .findViewById(R.id.seekprogressbar);

            try {

                // The custom progress drawable is applied only from Lollipop, where getDrawable
                // takes a theme argument.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    SeekBarObject.setProgressDrawable(getResources()
                            .getDrawable(R.drawable.seekbar_progress, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final TextView RATE = (TextView) ViewSeekbar
                    .findViewById(R.id.rate);
            // The tag is copied into AnswerTag when the slider moves, marking the answer as a
            // rating for setPreviousState.
            SeekBarObject.setTag("Rating");

            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            p.setMargins(7, 8, 8, 8);
            LinearLayout llp = new LinearLayout(getActivity());
            llp.setLayoutParams(p);

            llp.setBackgroundResource(R.drawable.survey_answer_box);
            ViewSeekbar.setLayoutParams(p);

            llp.addView(ViewSeekbar);
            AnswerLayout.addView(llp);
            String SER_MaxRange = null;

            // Only the first range object is read. Its max sets the slider maximum, and its min
            // and max labels fill the four captions.
            if (QuestionAnswerList.get(QuestionCounter).getElementRanges() != null) {

                JSONArray SliderJsonRange = QuestionAnswerList
                        .get(QuestionCounter).getElementRanges();

                if (SliderJsonRange != null) {
                    try {
                        JSONObject SliderRangeJsonObject = SliderJsonRange .getJSONObject(0);

                        if (SliderRangeJsonObject != null) {
                            try {

                                SER_MaxRange = SliderRangeJsonObject.getString("SER_MaxRange");
                                TextView txt_min = (TextView) ViewSeekbar.findViewById(R.id.txt_min);
                                TextView txt_minlbl = (TextView) ViewSeekbar.findViewById(R.id.txt_minlbl);
                                TextView txt_max = (TextView) ViewSeekbar.findViewById(R.id.txt_max);
                                TextView txt_maxlbl = (TextView) ViewSeekbar.findViewById(R.id.txt_maxlbl);

                                String SER_MaxRangeLabel = SliderRangeJsonObject.getString("SER_MaxRangeLabel");

                                SER_MinRange = SliderRangeJsonObject.getString("SER_MinRange");
                                String SER_MinRangeLabel = SliderRangeJsonObject.getString("SER_MinRangeLabel");

                                String SER_SurveyElementKEY = SliderRangeJsonObject.getString("SER_SurveyElementKEY");
                                String SER_SurveyElementRangeKEY = SliderRangeJsonObject.getString("SER_SurveyElementRangeKEY");

                                txt_min.setText(SER_MinRange);
                                txt_minlbl.setText(SER_MinRangeLabel);
                                txt_max.setText(SER_MaxRange);
                                txt_maxlbl.setText(SER_MaxRangeLabel);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            // Without a range, the slider keeps its default maximum.
            if (SER_MaxRange != null) {
                SeekBarObject.setMax(Integer.parseInt(SER_MaxRange));
            }

            SeekBarObject.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Progress below the minimum is shown as the minimum, but the raw progress is
                    // saved. Example: with SER_MinRange 1, progress 0 displays 1 and stores "0".
                    if (SER_MinRange != null && (progress < Integer.parseInt(SER_MinRange))) {
                        RATE.setText("" + SER_MinRange);
                    } else {
                        RATE.setText("" + progress);
                    }
                    ArrayList<String> AnsList = new ArrayList<String>();
                    AnsList.add(0, "" + progress);
                    QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
                    QuestionAnswerList.get(QuestionCounter).setAnswerTag(
                            seekBar.getTag().toString());

                }
            });

        } else if (AnswerType.equals("Rating1")) {

            // Five-star bar. The rating is saved as float text, so four stars give "4.0", with the
            // tag Rating1 as the answer tag.
            final RatingBar RatingBarObject = new RatingBar(getActivity());
            RatingBarObject.setTag("Rating1");
            RatingBarObject.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            RatingBarObject.setNumStars(5);

            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            p.setMargins(7, 8, 8, 8);
            final LinearLayout llp = new LinearLayout(getActivity());
            llp.setLayoutParams(p);

            llp.setBackgroundResource(R.drawable.survey_answer_box);
            RatingBarObject.setLayoutParams(p);

            llp.addView(RatingBarObject);
            AnswerLayout.addView(llp);

            RatingBarObject
                    .setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

                        @Override
                        public void onRatingChanged(RatingBar ratingBar,
                                                    float rating, boolean fromUser) {
                            ArrayList<String> AnsList = new ArrayList<String>();
                            AnsList.add(0, "" + rating);

                            QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
                            QuestionAnswerList.get(QuestionCounter).setAnswerTag( ratingBar.getTag().toString());
                            JSONArray AnswerArray = QuestionAnswerList.get(QuestionCounter).getElementItems();

                        }
                    });

        } else if (AnswerType.equals("RadioButtons")) {
            // All buttons share myOptionOnClickListener, and the RadioGroup keeps only one of them
            // checked.
            RadioGroup RadioGroups = new RadioGroup(getActivity());
            RadioGroups.setOrientation(RadioGroup.VERTICAL);

            for (int i = 0; i < AnswersSurveyObjectList.size(); i++) {
                try {
                    AnswersSurvey Ans = AnswersSurveyObjectList.get(i);
                    final RadioButton radioButton = new RadioButton(
                            getActivity());

                    // Tagged by sorted index, which setPreviousState reads back.
                    radioButton.setTag("ar" + i);
                    radioButton.setOnClickListener(myOptionOnClickListener);

                    Color color = new Color();
                    radioButton.setTextColor(Color.BLACK);

                    radioButton.setText(Ans.getSEI_Label());
                    RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT);
                    p.setMargins(7, 8, 8, 8);
                    radioButton.setLayoutParams(p);
                    radioButton.setPadding(radioButton.getPaddingLeft() + 10, 5, 5, 5);
                    radioButton.setBackgroundResource(R.drawable.survey_answer_box);
                    RadioGroups.addView(radioButton);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            AnswerLayout.addView(RadioGroups);

        } else if (AnswerType.equals("TextBox")) {

            // Single-line mode is turned off and six lines are shown with text starting at the
            // top. Tag ae0 lets setEditTextAnswer and setPreviousState find the answer.
            EditText AnswerEditText = new EditText(getActivity());

            try {
                AnswerEditText.setSingleLine(false);
                AnswerEditText.setLines(6);
                AnswerEditText.setGravity(Gravity.TOP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnswerEditText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            AnswerEditText.setTag("ae0");

            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            p.setMargins(7, 8, 8, 8);
            LinearLayout llp = new LinearLayout(getActivity());
            llp.setLayoutParams(p);

            AnswerEditText.setLayoutParams(p);
            llp.setBackgroundResource(R.drawable.survey_answer_box);
            llp.addView(AnswerEditText);
            AnswerLayout.addView(llp);

        } else if (AnswerType.equals("TextArea")) {

            // Like TextBox, but with a minimum of six lines so the box can grow with its text.
            EditText AnswerTextArea = new EditText(getActivity());
            AnswerTextArea.setSingleLine(false);
            AnswerTextArea.setMinLines(6);
            AnswerTextArea.setGravity(Gravity.TOP);
            AnswerTextArea.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.setMargins(7, 8, 8, 8);
            LinearLayout llp = new LinearLayout(getActivity());
            llp.setLayoutParams(p);

            llp.setBackgroundResource(R.drawable.survey_answer_box);
            AnswerTextArea.setLayoutParams(p);
            llp.addView(AnswerTextArea);
            AnswerTextArea.setTag("ae0");
            AnswerLayout.addView(llp);

        } else if (AnswerType.equals("CheckBoxes")) {

            // Each checkbox is added straight to AnswerLayout, giving it several children; that is
            // how setPreviousState recognises this type and why setEditTextAnswer skips it.
            for (int i = 0; i < AnswersSurveyObjectList.size(); i++) {

                try {
                    AnswersSurvey Ans = AnswersSurveyObjectList.get(i);

                    CheckBox CheckBoxObject = new CheckBox(getActivity());
                    CheckBoxObject.setText(Ans.getSEI_Label());
                    // "ac" plus the sorted index keys this box's entry in AnswerCheckBox.
                    CheckBoxObject.setTag("ac" + i);

                    android.widget.RadioGroup.LayoutParams p = new android.widget.RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT);
                    p.setMargins(7, 8, 8, 8);

                    CheckBoxObject.setLayoutParams(p);
                    CheckBoxObject.setOnCheckedChangeListener(myCheckBoxOnClickListener);
                    Color color = new Color();
                    CheckBoxObject.setTextColor(Color.BLACK);

                    CheckBoxObject.setPadding(CheckBoxObject.getPaddingLeft() + 10, 2, 2, 2);

                    CheckBoxObject.setBackgroundResource(R.drawable.survey_answer_box);

                    AnswerLayout.addView(CheckBoxObject);

                } catch (Exception e) {

                }

            }

        } else if (AnswerType.equals("ComboBox")) {

            // Drop-down of the sorted labels with a placeholder inserted at position 0, so sorted
            // item n sits at position n + 1.
            final Spinner sp = new Spinner(getActivity());
            sp.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ArrayList<String> List_SEI_Label = new ArrayList<String>();

            for (int i = 0; i < AnswersSurveyObjectList.size(); i++) {
                try {

                    List_SEI_Label.add(AnswersSurveyObjectList.get(i).getSEI_Label());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Placeholder text from app resources, default "Select"; the selection listener
            // ignores this same text.
            List_SEI_Label.add(0, AppResource.getValue("SURVEY.DefaultListItem", "Select"));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, List_SEI_Label);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp.setAdapter(dataAdapter);
            sp.setSelection(0);

            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.setMargins(7, 8, 8, 8);
            LinearLayout llp = new LinearLayout(getActivity());
            llp.setLayoutParams(p);

            llp.setBackgroundResource(R.drawable.survey_answer_box);
            llp.addView(sp);
            sp.setLayoutParams(p);
            AnswerLayout.addView(llp);

            sp.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {

                    // The answer is read from the displayed row's text, so it is the label itself.
                    // A selection equal to the placeholder text is skipped.
                    TextView tv = (TextView) sp.getSelectedView();

                    if (!(AppResource.getValue("SURVEY.DefaultListItem", "Select").equals(tv.getText()))) {

                        ArrayList<String> AnsList = new ArrayList<String>();
                        AnsList.add(0, tv.getText().toString());
                        QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
                        // as0 marks a spinner answer so setPreviousState reselects it.
                        QuestionAnswerList.get(QuestionCounter).setAnswerTag("as0");
                        JSONArray AnswerArray = QuestionAnswerList.get(QuestionCounter).getElementItems();

                        // The item and element keys are copied from the first item whose label
                        // matches the selection.
                        for (int i = 0; i < AnswerArray.length(); i++) {
                            try {
                                if (tv.getText().toString().equals(AnswerArray.getJSONObject(i).getString("SEI_Label"))) {

                                    QuestionAnswerList.get(QuestionCounter)
                                            .setSEI_SurveyElementItemKEY(
                                                    AnswerArray.getJSONObject(i).getString(
                                                            "SEI_SurveyElementItemKEY"));
                                    QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementKEY(
                                            AnswerArray.getJSONObject(i).getString("SEI_SurveyElementKEY"));

                                    break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }
        // Restores the saved answer into the new widgets; the counter is below NoOfQuestion
        // whenever a question is drawn.
        if (QuestionCounter < NoOfQuestion) {
            setPreviousState();
        }

    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it closes whichever view has
     * focus.
     */
    public void clearSearchBoxOnEveryNextOrPreviousClickClick() {
        InputMethodManager im = (InputMethodManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Saves the text of a TextBox or TextArea, but only when AnswerLayout holds one wrapper with a
     * single EditText child. The text becomes the single answer and ae0 the answer tag; other
     * widgets save through their listeners.
     */
    private void setEditTextAnswer() {
        LinearLayout AnswerLayout = ((LinearLayout) surveyView.findViewById(R.id.AnswerLayout));
        if (AnswerLayout.getChildCount() == 1) {

            View view = AnswerLayout.getChildAt(0);
            if (view instanceof LinearLayout) {
                if (((LinearLayout) view).getChildCount() == 1) {
                    view = ((LinearLayout) view).getChildAt(0);
                    if (view instanceof EditText) {
                        // Closes the keyboard before the question is replaced.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        ArrayList<String> AnsList = new ArrayList<String>();
                        AnsList.add(0, ((EditText) view).getText().toString());

                        QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
                        QuestionAnswerList.get(QuestionCounter).setAnswerTag(((EditText) view).getTag().toString());

                        Log.i("------------", ((EditText) view).getTag().toString());
                    }
                }
            }
        }

    }

    /**
     * Shows the details form in place of a question. It hides the question text, inflates the form
     * into AnswerLayout, labels it from app resources and refills any values typed earlier.
     */
    public void getUserInfo() {

        final LinearLayout UserInfoLayout = ((LinearLayout) surveyView.findViewById(R.id.AnswerLayout));
        Button next = (Button) surveyView.findViewById(R.id.next);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            next.setBackground(thm.getGradientColorWithRound());
        } else {
            next.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        next.setVisibility(View.VISIBLE);
        Button prev = (Button) surveyView.findViewById(R.id.prev);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            prev.setBackground(thm.getGradientColorWithRound());
        } else {
            prev.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        prev.setVisibility(View.VISIBLE);

        TextView Question = (TextView) surveyView.findViewById(R.id.Question);
        Question.setVisibility(View.GONE);
        // The form becomes the only child of AnswerLayout, which the Next handler relies on when
        // it reads the fields back.
        UserInfoLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View UserInfoLayout_View = inflater.inflate(R.layout.survey_user_details_layout, null);
        UserInfoLayout.addView(UserInfoLayout_View);

        TextView title = (TextView) UserInfoLayout_View.findViewById(R.id.Title);
        title.setText(AppResource.getValue("SURVEY.AttendeeTitle", "Title"));

        TextView name = (TextView) UserInfoLayout_View.findViewById(R.id.Name);
        name.setText(AppResource.getValue("SURVEY.AttendeeName", "Name"));

        TextView email = (TextView) UserInfoLayout_View.findViewById(R.id.Email);
        email.setText(AppResource.getValue("SURVEY.AttendeeEmail", "Email"));

        TextView org = (TextView) UserInfoLayout_View.findViewById(R.id.oragaization);
        org.setText(AppResource.getValue("SURVEY.AttendeeOrganization", "Organization"));

        EditText UserName = (EditText) UserInfoLayout_View.findViewById(R.id.ed_name);
        EditText UserMail = (EditText) UserInfoLayout_View.findViewById(R.id.ed_mail);
        EditText UserOrg = (EditText) UserInfoLayout_View.findViewById(R.id.ed_org);
        EditText UserTitle = (EditText) UserInfoLayout_View.findViewById(R.id.TitleSpinner);

        // Values kept from an earlier visit to the form are put back, so stepping back from the
        // first question keeps the input.
        if (SurveyorName != null) {
            UserName.setText(SurveyorName);

        }
        if (SurveyorEmail != null) {
            UserMail.setText(SurveyorEmail);
            UserMail.clearFocus();
        }
        if (SurveyorOrg != null) {
            UserOrg.setText(SurveyorOrg);

        }
        if (SurveyorTitle != null) {
            UserTitle.setText(SurveyorTitle);
        }

        // For "2", stored registration data replaces those values field by field where present. A
        // failure is logged and the form keeps what it had.
        if (CSU_ShowDemographics.equals("2")) {

            try {

                Client Cl = writeRegistrationData.getClientInfo(getActivity(),
                        ApplicationClass.ClientKey);

                if (Cl != null) {
                    if (Cl.getSenderName() != null) {
                        UserName.setText(Cl.getSenderName());
                    }
                    if (Cl.getSenderCompany() != null) {
                        UserOrg.setText(Cl.getSenderCompany());
                    }
                    if (Cl.getTitle() != null) {
                        UserTitle.setText(Cl.getTitle());
                    }
                    if (Cl.getSenderEmail() != null) {
                        UserMail.setText(Cl.getSenderEmail());
                    }
                }
            } catch (Exception e) {
                Log.e("", e.getMessage());
            }

        }

    }


    /**
     * Builds the survey response JSON from the given answers.
     *
     * @return the response JSON, or null if it could not be built
     */
    public String buildSurveyResponseJson() {
        // Stays null if any step throws, and that null is returned to the caller.
        String s = null;
        try {
            // The device's ANDROID_ID from secure settings is sent as DeviceID.
            String device_id = Settings.Secure.getString(
                    getActivity().getBaseContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            parent.put("DeviceID", device_id);
            JSONArray Elements = new JSONArray();
            JSONObject Elements1;
            // Questions are walked in display order. A CheckBoxes question gives one element per
            // checked box; any other question gives one element when its first answer is
            // non-empty; unanswered questions give none.
            for (int i = 0; i < QuestionAnswerList.size(); i++) {
                SurveyJsonObject SurveyJsonObject1 = QuestionAnswerList.get(i);


                // A question whose type name is null throws here, and the whole build returns
                // null.
                if (SurveyJsonObject1.getLSE_SurveyElementTypeName().equals("CheckBoxes")) {

                    if (QuestionAnswerList.get(i) != null) {
                        ArrayList<AnswersSurvey> AnswerCheckBoxList = QuestionAnswerList
                                .get(i).getAnswerCheckBox();
                        if (AnswerCheckBoxList != null) {
                            for (int j = 0; j < AnswerCheckBoxList.size(); j++) {

                                Elements1 = new JSONObject();
                                Elements1.put("SurveyElementItemKey",
                                        AnswerCheckBoxList.get(j)
                                                .getSEI_SurveyElementItemKEY());
                                Elements1.put("SurveyElementKey", SurveyJsonObject1
                                        .getSEL_SurveyElementKEY());
                                // In Android's org.json, putting null removes the key, so the
                                // matrix keys do not appear in the output.
                                Elements1.put("SurveyElementMatrixColumnKey", null);
                                Elements1.put("SurveyElementMatrixRowKey", null);
                                Elements1.put("SurveyElementTextValue", AnswerCheckBoxList
                                        .get(j).getSEI_Label());
                                Elements1.put(
                                        "SurveyElementTypeName",
                                        SurveyJsonObject1
                                                .getLSE_SurveyElementTypeName());
                                Elements.put(Elements1);
                                Elements1 = null;

                            }
                        }
                    }
                } else {
                    Elements1 = new JSONObject();

                    JSONArray array = SurveyJsonObject1.getElementItems();
                    if (SurveyJsonObject1.getAnswer() != null) {

                        if (SurveyJsonObject1.getAnswer().get(0) != null && !SurveyJsonObject1.getAnswer().get(0).equals("")) {

                            // Look up the item key by the answer's label
                            String Key = null;
                            for (int ii = 0; ii < array.length(); ii++) {
                                if (array.getJSONObject(ii).getString("SEI_Label")
                                        .equals(SurveyJsonObject1.getAnswer()
                                                .get(0))) {
                                    Key = array.getJSONObject(ii).getString(
                                            "SEI_SurveyElementItemKEY");
                                    break;
                                }
                            }
                            // An answer that matches no item label, such as typed text, is sent
                            // with an empty item key and its value in SurveyElementTextValue.
                            if (Key == null) {
                                Key = "";
                            }

                            Elements1.put("SurveyElementItemKey", Key);
                            Elements1.put("SurveyElementKey", SurveyJsonObject1
                                    .getSEL_SurveyElementKEY());
                            Elements1.put("SurveyElementMatrixColumnKey", null);
                            Elements1.put("SurveyElementMatrixRowKey", null);
                            Elements1.put("SurveyElementTextValue", SurveyJsonObject1
                                    .getAnswer().get(0));
                            Elements1.put("SurveyElementTypeName",
                                    SurveyJsonObject1
                                            .getLSE_SurveyElementTypeName());

                            Elements.put(Elements1);
                            Elements1 = null;
                        }
                    }
                }

            }
            // Element array and user details go into the shared parent object; user fields that
            // were never set are sent as empty strings.
            parent.put("Elements", Elements);
            parent.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
            parent.put("UserEmail", SurveyorEmail == null ? "" : SurveyorEmail);
            parent.put("UserName", SurveyorName == null ? "" : SurveyorName);
            parent.put("UserOrganization", SurveyorOrg == null ? ""
                    : SurveyorOrg);
            parent.put("UserTitle", SurveyorTitle == null ? "" : SurveyorTitle);
            parent.put("ClientKey", ApplicationClass.ClientKey);
            // Every build starts unsynced; onPostExecute sets true only after a "true" reply.
            parent.put("SyncFlag", false);
            // UserProfileKey is added only for a registered client.
            if ((writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey))) {
                parent.put(
                        "UserProfileKey",
                        writeRegistrationData
                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                        getActivity(),
                                        ApplicationClass.ClientKey));
            }

            s = parent.toString();

        } catch (Exception e) {

        }

        return s;

    }

    /**
     * Leaves the survey for the menu. On tablets it fires the first menu entry through
     * MenuClickListener after updating the stored menu position, name and type; on phones it
     * pushes the tile or list menu fragment.
     */
    private void goTolandingScreen() {

        if (ApplicationClass.isTablet) {
            // menupos is read before the stored position is reset to 0, so the name and type come
            // from the previously selected entry while entry 0 is the one opened.
            int menupos = ((ApplicationClass) getActivity()
                    .getApplicationContext()).getMenuposition();

            if (((MainFragmentsContainerActivity) getActivity())
                    .getMenuList().size() > 0) {
                ((ApplicationClass) getActivity()
                        .getApplicationContext()).setMenuposition(0);
                ((ApplicationClass) getActivity()
                        .getApplicationContext())
                        .setMenuName(((MainFragmentsContainerActivity) getActivity())
                                .getMenuList().get(menupos)
                                .getMenuName());
                ((ApplicationClass) getActivity()
                        .getApplicationContext())
                        .setMenuType(((MainFragmentsContainerActivity) getActivity())
                                .getMenuList().get(menupos)
                                .getMenuType());

                MenuClickListener mobje = new MenuClickListener(
                        getActivity(),
                        ((MainFragmentsContainerActivity) getActivity())
                                .getMenuList(), ekey);
                mobje.handleMenuClicked(
                        ((MainFragmentsContainerActivity) getActivity())
                                .getMenuList().get(0).getMenuType(),
                        0, null);
            }
        } else {

            if (((MainFragmentsContainerActivity) getActivity())
                    .isTile()) {

                ((MainFragmentsContainerActivity) getActivity()).pushFragments(
                        new MenuTileFragment(), true, true, false);
            } else {

                ((MainFragmentsContainerActivity) getActivity()).pushFragments(
                        new MenuActivity(), true, true, false);
            }
        }
    }

    /**
     * Appends the survey response to the locally stored responses file.
     *
     * @param string the survey response JSON
     */
    private void WriteSurveyResponseFileJsonFile(String string) {

        FileOutputStream fos_survey_response_json;
        ArrayList<JSONObject> PreviousSurveyObject = new ArrayList<JSONObject>();

        try {
            JSONObject SurveyResponseStringObject = new JSONObject(string);
            // Responses live in SurveyResponses.json inside the event's folder, kept as one JSON
            // array.
            String path = getActivity().getFilesDir() + "/" + ekey;
            File f = new File(path, "SurveyResponses.json");

            // A first response creates the file holding a one-element array. ArrayList.toString of
            // JSONObjects gives "[", each object's JSON joined by ", ", then "]", which is valid
            // JSON.
            if (!f.exists()) {

                fos_survey_response_json = new FileOutputStream(f);

                try {

                    PreviousSurveyObject.add(SurveyResponseStringObject);
                    fos_survey_response_json.write(PreviousSurveyObject
                            .toString().getBytes());
                    fos_survey_response_json.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The existing text is read before the stream is opened, because new
                // FileOutputStream truncates the file. Example: a file holding [{"A":1}] plus a
                // new response is rewritten as [{"A":1}, {new response}].
                StringBuilder PreviousJsonResponseString = NetworkCheck .getStringFromJsonFile(getActivity(), ekey, "SurveyResponses");
                fos_survey_response_json = new FileOutputStream(f);

                JSONArray PreviousArrayjobj;
                // An empty file counts as having no earlier responses.
                if (PreviousJsonResponseString.length() != 0) {
                    PreviousArrayjobj = new JSONArray(PreviousJsonResponseString.toString());
                } else {
                    PreviousArrayjobj = new JSONArray();
                }

                if (PreviousArrayjobj.length() != 0) {
                    for (int i = 0; i < PreviousArrayjobj.length(); i++) {

                        PreviousSurveyObject.add(PreviousArrayjobj
                                .getJSONObject(i));
                    }
                }

                // The new response always goes last, so the file keeps submission order.
                PreviousSurveyObject.add(new JSONObject(string));

                try {
                    fos_survey_response_json.write(PreviousSurveyObject
                                    .toString().getBytes(), 0,
                            PreviousSurveyObject.toString().getBytes().length);
                    fos_survey_response_json.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One answer choice with its keys and sort order. It is also used as a checked-box entry,
     * where AnswerTag holds the box's tag.
     */
    class AnswersSurvey implements Comparable<AnswersSurvey> {

        String SEI_Label = null;
        String SEI_SurveyElementItemKEY = null;
        String SEI_SurveyElementKEY = null;
        String AnswerTag = null;
        int SEI_SortOrder;

        public AnswersSurvey(
                String SEI_Label,
                int SEI_SortOrder,
                String SEI_SurveyElementItemKEY,
                String SEI_SurveyElementKEY,
                String Tag) {

            this.SEI_Label = SEI_Label;
            this.SEI_SortOrder = SEI_SortOrder;
            this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
            this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
            this.AnswerTag = Tag;
        }

        public String getAnswerTag() {
            return AnswerTag;
        }

        public void setAnswerTag(String answerTag) {
            AnswerTag = answerTag;
        }

        public String getSEI_Label() {
            return SEI_Label;
        }

        public void setSEI_Label(String sEI_Label) {
            SEI_Label = sEI_Label;
        }

        public int getSEI_SortOrder() {
            return SEI_SortOrder;
        }

        public void setSEI_SortOrder(int sEI_SortOrder) {
            SEI_SortOrder = sEI_SortOrder;
        }

        public String getSEI_SurveyElementItemKEY() {
            return SEI_SurveyElementItemKEY;
        }

        public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
            SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
        }

        public String getSEI_SurveyElementKEY() {
            return SEI_SurveyElementKEY;
        }

        public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
            SEI_SurveyElementKEY = sEI_SurveyElementKEY;
        }

        /**
         * Sorts ascending by SEI_SortOrder: comparing order 3 against 1 returns 2, so the item
         * with order 1 comes first.
         */
        @Override
        public int compareTo(AnswersSurvey another) {

            int compareSEI_SortOrder = another
                    .getSEI_SortOrder();
            return this.SEI_SortOrder - compareSEI_SortOrder;
        }
    }

    /**
     * Set after the first onCreate of this instance, so any later onCreate call on it never resets
     * the survey.
     */
    private boolean createdBefore = false;

    /**
     * Runs after onAttach has loaded the saved counter and list, so a fresh start can discard them
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance that is not being restored starts its survey afresh.
        if (savedInstanceState == null && !createdBefore) {
            QuestionCounter = -1;
            QuestionAnswerList.clear();
        }
        createdBefore = true;
    }

    /**
     * Takes the question list and counter kept by the application object, so a re-created fragment
     * resumes where the last one stopped. A counter of -1 means there is nothing to resume, and
     * the list is emptied.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        QuestionAnswerList = ((ApplicationClass) getActivity().getApplication()).getQuestionAnswerList();
        QuestionCounter = ((ApplicationClass) getActivity().getApplication()).getQuestionCounter();
        if (QuestionCounter == -1) {
            QuestionAnswerList.clear();
        }
    }

    /**
     * Hands the counter and list back to the application object for the next attach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(QuestionCounter);
        ((ApplicationClass) getActivity().getApplication()).setQuestionAnswerList(QuestionAnswerList);

    }

    /**
     * One question with its definition fields and the user's answer. Answer holds a single answer
     * at index 0, AnswerCheckBox holds the checked boxes, and AnswerTag holds the tag of the
     * widget that answered.
     */
    public class SurveyJsonObject implements Comparable<SurveyJsonObject> {

        private JSONArray ElementRanges = null;
        private String LSE_DisplayName = null;
        private String LSE_SurveyElementTypeName = null;
        private String Matrix = null;
        private String SEL_ClientSurveyKEY = null;
        private String SEL_Label = null;
        private int SEL_SortOrder;
        private String SEL_SurveyElementKEY = null;
        private String SEL_SurveyElementTypeKEY = null;
        private JSONArray ElementItems = null;
        private ArrayList<String> Answer = null;
        private ArrayList<AnswersSurvey> AnswerCheckBox = null;
        private String SEI_SurveyElementItemKEY = null;
        private String SEI_SurveyElementKEY = null;
        /**
         * Set to "ar<n>", "ae0", "as0", "Rating" or "Rating1" by the widget that answered;
         * setPreviousState reads null as no answer for single-answer widgets.
         */
        String AnswerTag = null;

        /**
         * Starts with an empty checkbox list so listeners can add to it without a null check;
         * every other field starts as null or 0.
         */
        public SurveyJsonObject() {
            SEL_SortOrder = 0;
            AnswerCheckBox = new ArrayList<AnswersSurvey>();
            ElementRanges = null;
            LSE_DisplayName = null;
            LSE_SurveyElementTypeName = null;
            Matrix = null;
            SEL_ClientSurveyKEY = null;
            SEL_Label = null;
            SEL_SurveyElementKEY = null;
            SEL_SurveyElementTypeKEY = null;
            ElementItems = null;
            Answer = null;
            SEI_SurveyElementItemKEY = null;
            SEI_SurveyElementKEY = null;
        }

        public ArrayList<AnswersSurvey> getAnswerCheckBox() {
            return AnswerCheckBox;
        }

        public void setAnswerCheckBox(
                ArrayList<AnswersSurvey> answerCheckBox) {
            AnswerCheckBox = answerCheckBox;
        }

        public ArrayList<String> getAnswer() {
            return Answer;
        }

        public void setAnswer(ArrayList<String> answer) {
            Answer = answer;
        }

        public String getSEI_SurveyElementItemKEY() {
            return SEI_SurveyElementItemKEY;
        }

        public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
            SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
        }

        public String getSEI_SurveyElementKEY() {
            return SEI_SurveyElementKEY;
        }

        public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
            SEI_SurveyElementKEY = sEI_SurveyElementKEY;
        }

        public String getAnswerTag() {
            return AnswerTag;
        }

        public void setAnswerTag(String answerTag) {
            AnswerTag = answerTag;
        }

        public JSONArray getElementRanges() {
            return ElementRanges;
        }

        public void setElementRanges(JSONArray elementRanges) {
            ElementRanges = elementRanges;
        }

        public String getLSE_DisplayName() {
            return LSE_DisplayName;
        }

        public void setLSE_DisplayName(String lSE_DisplayName) {
            LSE_DisplayName = lSE_DisplayName;
        }

        public String getLSE_SurveyElementTypeName() {
            return LSE_SurveyElementTypeName;
        }

        public void setLSE_SurveyElementTypeName(
                String lSE_SurveyElementTypeName) {
            LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
        }

        public String getMatrix() {
            return Matrix;
        }

        public void setMatrix(String matrix) {
            Matrix = matrix;
        }

        public String getSEL_ClientSurveyKEY() {
            return SEL_ClientSurveyKEY;
        }

        public void setSEL_ClientSurveyKEY(String sEL_ClientSurveyKEY) {
            SEL_ClientSurveyKEY = sEL_ClientSurveyKEY;
        }

        public String getSEL_Label() {
            return SEL_Label;
        }

        public void setSEL_Label(String sEL_Label) {
            SEL_Label = sEL_Label;
        }

        public int getSEL_SortOrder() {
            return SEL_SortOrder;
        }

        public void setSEL_SortOrder(int sEL_SortOrder) {
            SEL_SortOrder = sEL_SortOrder;
        }

        public String getSEL_SurveyElementKEY() {
            return SEL_SurveyElementKEY;
        }

        public void setSEL_SurveyElementKEY(String sEL_SurveyElementKEY) {
            SEL_SurveyElementKEY = sEL_SurveyElementKEY;
        }

        public String getSEL_SurveyElementTypeKEY() {
            return SEL_SurveyElementTypeKEY;
        }

        public void setSEL_SurveyElementTypeKEY(String sEL_SurveyElementTypeKEY) {
            SEL_SurveyElementTypeKEY = sEL_SurveyElementTypeKEY;
        }

        public JSONArray getElementItems() {
            return ElementItems;
        }

        public void setElementItems(JSONArray elementItems) {
            ElementItems = elementItems;
        }

        /**
         * Sorts ascending by SEL_SortOrder: comparing 2 against 5 gives -3, placing order 2 first.
         * Collections.sort uses this in onCreateView.
         */
        @Override
        public int compareTo(SurveyJsonObject compare) {
            int compareSEL_SortOrder = compare
                    .getSEL_SortOrder();
            return this.SEL_SortOrder - compareSEL_SortOrder;
        }
    }
}
