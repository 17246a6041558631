package com.raldavan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.polls.PollAnswerActivity;
import com.raldavan.polls.PollQuestion;
import com.raldavan.polls.PollingActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class ActivityInfo extends BaseFragment {
    private String Eventkey = null;

    private String ActivityKey = null;


    private String SMA_SurveyMappingKEY = null;
    private String SMA_ClientSurveyKEY = null;
    String StartDateTimeUTC, EndDateTimeUTC;

    ArrayList<PollQuestion> pollquestion = null;

    ProgressDialog pd = null;


    String Countly_EAC_Date = null;

    /**
     * Opens the document named in edo_path from external storage when it is already there.
     * Otherwise it starts an authenticated download, but only when both network checks pass. With
     * no network it shows an alert and hides the open button and the progress bar.
     */
    private void callDocumentDownload(View v, String ActivityKey) {
        TextView edo_path = (TextView) v.findViewById(R.id.edo_path);
        // edo_path is a relative path. It maps to the same path under external storage locally and
        // under EventsUrlImage on the server, so a finished download is found here on the next
        // tap.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/" + edo_path.getText().toString());
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.doc_pdf_progressbar);
        Button open_pdf = (Button) v.findViewById(R.id.doc_pdf_btn);
        if (file.exists()) {
            try {
                NetworkCheck.openFile(getActivity(), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (NetworkCheck.checkNetworkConnection(getActivity()
                .getApplicationContext())
                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()
                .getApplicationContext())) {
            String DocName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();

            if (!file.exists()) {
                String documentpath = ApplicationClass.EventsUrlImage
                        + edo_path.getText().toString();
                // The path is stored on the activity before the download begins, so the download
                // code can refer back to it.
                mainFragmentActivity.setDocumentpath(documentpath);
                NetworkCheck.downloadDpcumentsWithAuth(getActivity(), v, documentpath);

                // The analytics event is sent only when a download is started, never when an
                // existing file is opened. An analytics failure is logged and does not stop the
                // download.
                try {
                    countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),
                            getResources().getString(R.string.action_doc_download),
                            DocName, ActivityKey, Countly_EAC_Date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The button is wired after the download has started. A tap before the file has been
            // written reaches openFile with a missing file, and the resulting IOException is only
            // logged.
            open_pdf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        NetworkCheck.openFile(getActivity(), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            open_pdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the rating payload: one Ratings entry for this activity plus the event key. It then
     * posts the payload in the background to Event/Activity/Rate.
     */
    private void setupRating(float rating, String ActivityKey) {

        try {
            JSONObject jobj = new JSONObject();

            JSONArray jarray = new JSONArray();

            JSONObject cobj = new JSONObject();
            cobj.put("EntityKey", ActivityKey);
            // An empty or missing member profile key is sent as "" so the field is always present.
            cobj.put("UserProfileKey", (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)))
                    ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            // The Android ID is sent as the device identifier, so each device has its own rating.
            String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            cobj.put("DeviceID", deviceId);
            // The rating is sent as text. For example, 4.5f becomes "4.5".
            cobj.put("Rating", String.valueOf(rating));
            jarray.put(cobj);

            jobj.put("Ratings", jarray);
            jobj.put("EventKey", Eventkey);

            String Url = ApplicationClass.EventsUrl + "Event/Activity/Rate";
            RatePostAsyncTask postAccessCodeRedeem = new RatePostAsyncTask(getActivity(), Eventkey, "Activity", Url, jobj.toString(), ActivityKey, String.valueOf(rating));
            postAccessCodeRedeem.execute();
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Leaving the screen clears the shared list counter and cancels any document task still
     * running. Clearing the reference lets a later screen start a new download.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ListCountSingleton._instance = null;

        if (ApplicationSettingClass.doctask != null) {


            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }

    /**
     * Fetches the poll mappings and surveys for one activity, then flattens every survey element
     * of every survey into pollquestion. The progress dialog pd must be created before execute(),
     * because onPreExecute and onPostExecute call it without a null check.
     */
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context c = null;

        String activitykey = null;

        public PollQuestionAsyncTask(Context c, String activitykey) {
            this.c = c;
            this.activitykey = activitykey;
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // The base URL must already end with the query parameter that takes the activity
                // key. The client key is appended as a second parameter.
                URL url = new URL(ApplicationClass.PollQuestionsGroop + activitykey + "&Clientkey="
                        + ApplicationClass.ClientKey);

                HttpURLConnection c = (HttpURLConnection) url.openConnection();

                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                // Both the connect and read limits are 5000 ms. A timeout throws into the silent
                // catch, and the user then sees the "no poll" message.
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                c.connect();
                int status = c.getResponseCode();

                StringBuilder UpdateEvetdata = new StringBuilder();

                // Only 200 and 201 read the body. Any other status leaves UpdateEvetdata empty,
                // and no parsing is attempted on an error body.
                switch (status) {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(c.getInputStream()));
                        String line;

                        while ((line = br.readLine()) != null) {
                            UpdateEvetdata.append(line);
                        }

                }

                Log.i("Question list===",
                        UpdateEvetdata.toString());
                if (NetworkCheck.nullCheck(UpdateEvetdata.toString())) {

                    JSONObject SurveyspollObject = new JSONObject(
                            UpdateEvetdata.toString());
                    JSONArray SurveyMappingArray = SurveyspollObject
                            .getJSONArray("Mappings");

                    // Only one mapping key survives the loop: the last entry's
                    // SMA_SurveyMappingKEY is passed to every question built below. The full list
                    // of mappings travels separately in MapObject.
                    String SMA_SurveyMappingKEY = null;
                    ArrayList<PollQuestion> MapObject = new ArrayList<PollQuestion>();

                    for (int i = 0; i < SurveyMappingArray.length(); i++) {
                        SMA_SurveyMappingKEY = SurveyMappingArray
                                .getJSONObject(i).getString(
                                        "SMA_SurveyMappingKEY");

                        String SMA_ClientSurveyKEY = SurveyMappingArray.getJSONObject(i).getString("SMA_ClientSurveyKEY");

                        MapObject.add(new PollQuestion(SMA_SurveyMappingKEY,
                                SMA_ClientSurveyKEY));

                    }
                    JSONArray SurveyspollArray = SurveyspollObject
                            .getJSONArray("Surveys");

                    // The list is replaced before parsing starts. The catch at the end swallows
                    // every exception, so a failure partway through leaves the questions parsed so
                    // far in place, and onPostExecute shows those.
                    pollquestion = new ArrayList<PollQuestion>();
                    for (int j = 0; j < SurveyspollArray.length(); j++) {
                        JSONObject SurveyElements = SurveyspollArray
                                .getJSONObject(j);

                        String CSU_Title = SurveyElements.getString("CSU_Title");
                        String CSU_ClientSurveyKEY = SurveyElements
                                .getString("CSU_ClientSurveyKEY");

                        String CSU_SubmitText = SurveyElements.getString("CSU_SubmitText");

                        String CSU_ViewResultText = SurveyElements.getString("CSU_ViewResultText");

                        // These locals hide the fragment fields of the same names, so the fields
                        // are not updated by parsing.
                        String StartDateTimeUTC = SurveyElements.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = SurveyElements.getString("EndDateTimeUTC");

                        String SurveyClosedMessage = "";
                        String PreSurveyMessage = "";

                        // A missing key and an explicit JSON null both leave the message as "".
                        // Otherwise the value is trimmed.
                        if (!SurveyElements.isNull("SurveyClosedMessage")) {
                            if (SurveyElements.getString("SurveyClosedMessage") != null) {
                                SurveyClosedMessage = SurveyElements.getString("SurveyClosedMessage").trim();
                            }
                        }

                        if (!SurveyElements.isNull("PreSurveyMessage")) {
                            if (SurveyElements.getString("PreSurveyMessage") != null) {
                                PreSurveyMessage = SurveyElements.getString("PreSurveyMessage").trim();
                            }
                        }

                        // Results are shown unless the server explicitly sends ShowResults.
                        boolean ShowResults = true;
                        if (!SurveyElements.isNull("ShowResults")) {
                            ShowResults = SurveyElements.getBoolean("ShowResults");
                        }

                        JSONArray SurveyElementsArray = SurveyElements
                                .getJSONArray("SurveyElements");
                        for (int i = 0; i < SurveyElementsArray.length(); i++) {
                            JSONObject SurveyElementsObject = SurveyElementsArray
                                    .getJSONObject(i);

                            JSONArray ElementItemsArrayofAnswer = SurveyElementsObject
                                    .getJSONArray("ElementItems");

                            ArrayList<PollQuestion> AnswerObject = new ArrayList<PollQuestion>();

                            for (int k = 0; k < ElementItemsArrayofAnswer
                                    .length(); k++) {
                                JSONObject ElementItemsObject = ElementItemsArrayofAnswer
                                        .getJSONObject(k);

                                String SEI_Label = ElementItemsObject
                                        .getString("SEI_Label");
                                // SEI_SortOrder arrives as a string and is parsed here. A
                                // non-numeric value throws NumberFormatException, which ends all
                                // parsing through the outer catch.
                                int SEI_SortOrder = Integer
                                        .parseInt(ElementItemsObject
                                                .getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = ElementItemsObject
                                        .getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = ElementItemsObject
                                        .getString("SEI_SurveyElementKEY");


                                AnswerObject.add(new PollQuestion(SEI_Label,
                                        SEI_SortOrder, SEI_SurveyElementItemKEY,
                                        SEI_SurveyElementKEY));
                            }

                            String SEL_LabelQuestion = SurveyElementsObject
                                    .getString("SEL_Label");
                            String SEL_SurveyElementKEY = SurveyElementsObject
                                    .getString("SEL_SurveyElementKEY");

                            String LSE_SurveyElementTypeName = SurveyElementsObject
                                    .getString("LSE_SurveyElementTypeName");

                            int SEL_SortOrder = Integer
                                    .parseInt(SurveyElementsObject
                                            .getString("SEL_SortOrder"));

                            pollquestion.add(new PollQuestion(
                                    SEL_LabelQuestion, SEL_SurveyElementKEY,
                                    LSE_SurveyElementTypeName, AnswerObject,
                                    SMA_SurveyMappingKEY, CSU_Title,
                                    MapObject, CSU_ClientSurveyKEY,
                                    SEL_SortOrder, CSU_SubmitText, CSU_ViewResultText, StartDateTimeUTC, EndDateTimeUTC, ShowResults, SurveyClosedMessage, PreSurveyMessage));

                        }

                    }

                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissing first means the dialog closes even if navigation below throws.
            if (pd.isShowing()) {
                pd.dismiss();
            }

            try {

                // A single question opens the answer screen directly, several open the poll list.
                if (pollquestion == null || pollquestion.size() == 0) {
                    showMessage("No poll available for this session");
                } else if (pollquestion.size() == 1) {
                    if (pollquestion != null) {
                        String AnswerType = pollquestion.get(0).getLSE_SurveyElementTypeName();
                        String QuestionKey = pollquestion.get(0).getQuestionKey();
                        Fragment fragment = null;
                        fragment = new PollAnswerActivity();
                        Bundle extras = new Bundle();
                        extras.putString("AnswerType", AnswerType);
                        extras.putString("QuestionKey", QuestionKey);
                        extras.putString("ActivityKey", ActivityKey);
                        // The list is wrapped in a PollQuestion so it can go into the Bundle as
                        // one Serializable.
                        extras.putSerializable("ListOfQuestionAnswer",
                                new PollQuestion(pollquestion));
                        fragment.setArguments(extras);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                } else if (pollquestion.size() > 1) {
                    if (pollquestion != null) {
                        Fragment fragment = null;
                        fragment = new PollingActivity();

                        // Sorting happens only for the list screen and uses PollQuestion's own
                        // ordering. A single question needs no order.
                        Collections.sort(pollquestion);
                        Bundle extras = new Bundle();
                        extras.putString("MenuName", ActModel.getActivitySetting().getSAC_PollLabel());
                        extras.putString("ActivityKey", ActivityKey);
                        extras.putSerializable("ListOfQuestionAnswer",
                                new PollQuestion(pollquestion));
                        fragment.setArguments(extras);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                }

            } catch (Exception e) {

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait....");
            pd.show();
        }

    }
    MenuNameValueSingleton menuobject =null;
    ActivityClassSingleton ActModel = null;

    ApplicationResource AppResource = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
}
