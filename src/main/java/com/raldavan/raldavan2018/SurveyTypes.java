/*
 * Lists the surveys the user has not yet answered and opens the chosen one in a Survey fragment.
 * When the arguments carry SurveyType, ActivityKey, SurveyData and Activityflag, it runs in
 * session mode: the activity's survey mappings come from the SurveyData JSON and are shown through
 * SurveyAdapter1. Otherwise it runs in event mode: createEventList builds the event's top-level
 * mappings into ListOfObject, and displaySurveyList binds them through SurveyAdapter. In both
 * modes a mapping counts as answered when its key appears as SurveyMappingKEY in the event's
 * SurveyResponses.json. The clicked row's hidden key views supply the arguments for the next
 * fragment.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.fragments.Survey;
import com.raldavan.models.ActivitiesModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Pause and resume keep the event-mode rows current. onPause empties ListOfObject and onResume
 * rebuilds it from the files, so a survey answered in the meantime drops off the list.
 */
public class SurveyTypes extends BaseFragment {

    View surveyTypesView;
    /**
     * Key of the current event, read from the application in onCreateView. It names the per-event
     * folder under the app's files directory and selects the theme.
     */
    private String ekey = null;
    /**
     * Event-mode rows. SurveyAdapter is built on this same list object, so clearing or filling it
     * here changes what the adapter shows once it is notified.
     */
    ArrayList<JSONObject> ListOfObject = new ArrayList<JSONObject>();
    /**
     * Set only by displaySurveyList, so it stays null in session mode and the pause/resume refresh
     * then does nothing.
     */
    SurveyAdapter adapter = null;
    /**
     * The Surveys array of the event file, kept by createEventList so CSU_Name can be looked up by
     * client survey key.
     */
    JSONArray SurveyArrayOfQuestionOfEvent = null;
    ApplicationResource AppResource = null;
    Theme thm = null;
    String headerLabel;
    /**
     * Set true when all four session arguments are present.
     */
    boolean isFromSession = false;

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here leaves the list empty, which is the condition onResume checks before
        // rebuilding it.
        ListOfObject.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This needs a non-null adapter, so only event mode refreshes. createEventList only
        // appends, so rebuilding into an empty list avoids duplicate rows.
        if (adapter != null && ListOfObject.isEmpty()) {
            createEventList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surveyTypesView = inflater.inflate(R.layout.survey_type_list, null);

        // The event key is read first because the theme and every file path below depend on it.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        AppResource = ApplicationResource.getInstance(getActivity());
        thm = Theme.getInstance(getActivity(), ekey);

        LinearLayout inner_content = (LinearLayout) surveyTypesView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // The arguments bundle is required here; a fragment created without one fails on this
        // line.
        headerLabel = getArguments().getString("Name");
        mainFragmentActivity.setHeaderLabel(headerLabel);

        // Session mode needs all four keys; if any one is missing, the event list is shown
        // instead.
        if (getArguments().containsKey("SurveyType") && getArguments().containsKey("ActivityKey") && getArguments().containsKey("SurveyData") && getArguments().containsKey("Activityflag")) {
            isFromSession = true;
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            // Gson maps the SurveyData JSON string onto ActivitiesList, whose survey map holds
            // this activity's survey mappings.
            ActivitiesModel.ActivitiesList act = gson.fromJson(getArguments().getString("SurveyData"), ActivitiesModel.ActivitiesList.class);
            /* Responses Json File */
            StringBuilder sb = null;
            JSONArray ResponseJsons = null;
            try {
                // The file's existence is checked first, so a missing responses file leaves sb
                // null and every mapping counts as unanswered.
                String path = getActivity().getFilesDir() + "/" + ekey;
                File f = new File(path, "SurveyResponses.json");
                if (f.exists()) {
                    sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "SurveyResponses");
                }
                try {
                    // Empty text also leaves ResponseJsons null. Text that is not a JSON array is
                    // logged and treated the same way.
                    if (sb != null && sb.toString().length() != 0)
                        ResponseJsons = new JSONArray(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
            }


            // Holds the unanswered mappings, in the order of the survey map.
            ArrayList<ActivitiesModel.ActivitiesList.SurveyMappings> surveyData = new ArrayList<>();


            // Example: survey map keys A and B, with a stored response whose SurveyMappingKEY is
            // B, give surveyData [A]. A response without SurveyMappingKEY throws, which ends the
            // whole loop and keeps only the mappings added before it.
            try {
                for (ActivitiesModel.ActivitiesList.SurveyMappings sm : act.getSurveymap()) {
                    boolean isCompleted = false;
                    if (ResponseJsons != null) {
                        for (int count = 0; count < ResponseJsons.length(); count++) {
                            if (ResponseJsons.getJSONObject(count).getString("SurveyMappingKEY").equals(sm.getSMA_SurveyMappingKEY())) {
                                isCompleted = true;
                                break;
                            }
                        }
                    }
                    if (!isCompleted) {
                        surveyData.add(sm);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Names come from the event's Surveys array, matched on client survey key ignoring
            // case. A mapping with no match keeps whatever survey name it already had.
            sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Surveys");
            if (sb != null) {
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    JSONArray SurveysArray = jsonObject.getJSONArray("Surveys");
                    for (ActivitiesModel.ActivitiesList.SurveyMappings sm : surveyData) {
                        for (int i = 0; i < SurveysArray.length(); i++) {
                            if (SurveysArray.getJSONObject(i).getString("CSU_ClientSurveyKEY").equalsIgnoreCase(sm.getSMA_ClientSurveyKEY())) {
                                sm.setSurveyName(SurveysArray.getJSONObject(i).getString("CSU_Name"));
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This local adapter shadows the field, so the field stays null in session mode.
            SurveyAdapter1 adapter = new SurveyAdapter1(getActivity(),
                    R.layout.survey_type_list, surveyData, true);
            ListView S_type = (ListView) surveyTypesView.findViewById(R.id.SurveyTypeList);
            S_type.setAdapter(adapter);
            S_type.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {

                    // The keys are read back from the row's own views, which getView filled from
                    // the mapping at that position.
                    TextView SMA_SurveyMappingKEY = (TextView) arg1.findViewById(R.id.SMA_SurveyMappingKEY);
                    TextView SMA_ClientSurveyKEY = (TextView) arg1.findViewById(R.id.CSU_ClientSurveyKEY);

                    Fragment fragment = new Survey();
                    Bundle extras = new Bundle();

                    extras.putString("SurveyType", "Session");
                    extras.putString("Activityflag", "true");
                    extras.putString("ActivityKey", getArguments().getString("ActivityKey"));
                    // When only one unanswered survey is listed, IsGoToActivity is also passed to
                    // the Survey fragment.
                    if (surveyData.size() == 1) {
                        extras.putBoolean("IsGoToActivity", true);
                    }

                    extras.putString("SMA_SurveyMappingKEY", SMA_SurveyMappingKEY.getText().toString());

                    // HeaderNmae is passed on under the same key it arrived with.
                    extras.putString("HeaderNmae", getArguments().getString("HeaderNmae"));
                    extras.putString("SMA_ClientSurveyKEY", SMA_ClientSurveyKEY.getText().toString());

                    fragment.setArguments(extras);
                    // reset question counter before opening the survey
                    ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);


                    mainFragmentActivity.pushFragments(
                            fragment, true, true, false);

                }
            });
        } else {
            createEventList();
            displaySurveyList();
        }

        return surveyTypesView;
    }

    /**
     * Fills ListOfObject with top-level event surveys, meaning mappings whose element key equals
     * their parent key, that have no stored response, each tagged with a "Name" taken from the
     * Surveys array. If the file holds no "Mappings" or "Surveys" array, nothing is added.
     */
    private void createEventList() {


        // This file holds both the Mappings and the Surveys arrays. If it cannot be read, sb is
        // null and the method adds nothing.
        StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Surveys");

        /* Responses Json File */
        StringBuilder sb1 = null;
        // Same rule as in session mode: no file, or empty text, means no responses at all.
        String path = getActivity().getFilesDir() + "/" + ekey;
        File f = new File(path, "SurveyResponses.json");
        if (f.exists()) {
            sb1 = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "SurveyResponses");
        }

        JSONArray ResponseJsons = null;
        try {
            if (sb1 != null && sb1.toString().length() != 0)
                ResponseJsons = new JSONArray(sb1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sb != null) {

            JSONObject SurveyJsonObject = null;
            try {
                // Malformed JSON is logged and leaves SurveyJsonObject null, so nothing is added.
                SurveyJsonObject = new JSONObject(sb.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray SurveyJsonArray = null;
            if (SurveyJsonObject != null) {
                try {
                    SurveyJsonArray = SurveyJsonObject.getJSONArray("Mappings");
                    SurveyArrayOfQuestionOfEvent = SurveyJsonObject.getJSONArray("Surveys");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (SurveyJsonArray == null || SurveyArrayOfQuestionOfEvent == null) {
                    return;
                }

                ArrayList<JSONObject> ListOfEventSurvey = new ArrayList<JSONObject>();
                // Keeps only mappings whose element key equals their parent key. A mapping missing
                // either key is logged and skipped.
                for (int index = 0; index < SurveyJsonArray.length(); index++) {
                    try {
                        if (SurveyJsonArray.getJSONObject(index).getString("SMA_MappingElementKEY").equals(SurveyJsonArray.getJSONObject(index).getString("SMA_ParentKEY"))) {
                            ListOfEventSurvey.add(SurveyJsonArray.getJSONObject(index));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // flag becomes 1 if any stored response has this mapping's SurveyMappingKEY.
                for (int i = 0; i < ListOfEventSurvey.size(); i++) {
                    int flag = 0;
                    try {
                        if (ResponseJsons != null && ResponseJsons.length() > 0) {
                            for (int j = 0; j < ResponseJsons.length(); j++) {
                                if (ResponseJsons.getJSONObject(j).getString("SurveyMappingKEY").equals(ListOfEventSurvey.get(i).getString("SMA_SurveyMappingKEY"))) {
                                    flag = 1;
                                } else if (SurveyJsonArray.getJSONObject(i).getString("SMA_MappingElementKEY").equals(ListOfEventSurvey.get(i).getString("SMA_ParentKEY"))) {

                                }
                            }
                            if (flag == 0) {
                                // add survey to list
                                for (int x = 0; x < SurveyArrayOfQuestionOfEvent.length(); x++) {
                                    // get returns the raw value, so the match holds only when
                                    // SMA_ClientSurveyKEY is stored as a JSON string with the same
                                    // case. Each matching survey entry adds the mapping again.
                                    // Because every copy is the same object, all of them show the
                                    // Name put last.
                                    if (SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_ClientSurveyKEY").equals(ListOfEventSurvey.get(i).get("SMA_ClientSurveyKEY"))) {
                                        ListOfEventSurvey.get(i).putOpt("Name", SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_Name"));
                                        ListOfObject.add(ListOfEventSurvey.get(i));

                                    }
                                }
                            }
                        } else if (ListOfEventSurvey.get(i).getString("SMA_MappingElementKEY").equals(ListOfEventSurvey.get(i).getString("SMA_ParentKEY"))) {

                            // This branch runs when there are no stored responses. Its test
                            // repeats the filter above and holds for every entry here, so each
                            // top-level mapping with a matching survey is added.
                            for (int x = 0; x < SurveyArrayOfQuestionOfEvent.length(); x++) {
                                if (SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_ClientSurveyKEY").equals(ListOfEventSurvey.get(i).get("SMA_ClientSurveyKEY"))) {
                                    ListOfEventSurvey.get(i).putOpt("Name", SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_Name"));
                                    ListOfObject.add(ListOfEventSurvey.get(i));

                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A JSON error ends work on this mapping only, and the loop goes on with
                        // the next one.
                        e.printStackTrace();
                    }
                }
            }

        }


    }

    /**
     * Shows an alert when no event survey is left, then binds ListOfObject to a new SurveyAdapter
     * either way. An empty list therefore still gets an adapter, and onResume can fill it later.
     */
    private void displaySurveyList() {
        if (ListOfObject.size() == 0) {
            String alert = AppResource.getValue("SURVEY.SurveyAlreadySubmitedTitle", "Alert");
            String Message = AppResource.getValue("SURVEY.SurveyAlreadySubmitedMessage", "Event survey does not exists or Survey already submitted.");
            showMessage(alert + "\n" + Message);
        }
        adapter = new SurveyAdapter(getActivity(), ListOfObject);

        ListView S_type = (ListView) surveyTypesView.findViewById(R.id.SurveyTypeList);
        S_type.setAdapter(adapter);

        S_type.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                TextView SMA_SurveyMappingKEY = (TextView) arg1.findViewById(R.id.SMA_SurveyMappingKEY);
                TextView SMA_ClientSurveyKEY = (TextView) arg1.findViewById(R.id.CSU_ClientSurveyKEY);

                Fragment fragment = new Survey();
                Bundle extras = new Bundle();

                // Event surveys go to Survey with an empty ActivityKey and Activityflag set to
                // false, unlike the session branch.
                extras.putString("SurveyType", "Event");
                extras.putString("Activityflag", "false");
                extras.putString("ActivityKey", "");
                extras.putString("SMA_SurveyMappingKEY", SMA_SurveyMappingKEY.getText().toString());


                extras.putString("SMA_ClientSurveyKEY", SMA_ClientSurveyKEY.getText().toString());

                fragment.setArguments(extras);
                // reset question counter before opening the survey
                ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);

                mainFragmentActivity.pushFragments(
                        fragment, true, true, false);
            }
        });
    }

    /**
     * Binds event-mode JSON mappings to survey_list rows. The title shows the Name added by
     * createEventList, and the two key views hold the keys read back on click.
     */
    private class SurveyAdapter extends ArrayAdapter<JSONObject> {

        private final Activity context;
        private final ArrayList<JSONObject> values;

        public SurveyAdapter(Activity context,
                             ArrayList<JSONObject> values) {
            super(context, R.layout.survey_type_list, values);
            this.context = context;
            this.values = values;

        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {

            // reuse views
            ViewHolder holder = null;
            // The tag check also rejects a recycled view that carries some other tag, and a fresh
            // row is inflated in its place.
            if (rowView != null && rowView.getTag() instanceof ViewHolder) {
                // get holder back...much faster than inflate
                holder = (ViewHolder) rowView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.survey_list, null);
                holder = new ViewHolder();

                holder.LST_ProductName = (TextView) rowView.findViewById(R.id.LST_ProductName);
                // The theme colour is applied only when a row is inflated; reused rows keep it.
                holder.LST_ProductName.setTextColor(thm.getItemHeaderForeColor());

                holder.SMA_SurveyMappingKEY = (TextView) rowView.findViewById(R.id.SMA_SurveyMappingKEY);
                holder.SMA_ClientSurveyKEY = (TextView) rowView.findViewById(R.id.CSU_ClientSurveyKEY);


                rowView.setTag(holder);

            }

            try {
                // A mapping without Name, SMA_SurveyMappingKEY or SMA_ClientSurveyKEY throws on
                // that key. That view and the later views of the row then keep their earlier text.
                holder.LST_ProductName.setText(values.get(position).getString("Name"));
                holder.SMA_SurveyMappingKEY.setText(values.get(position).getString("SMA_SurveyMappingKEY"));
                holder.SMA_ClientSurveyKEY.setText(values.get(position).getString("SMA_ClientSurveyKEY"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return rowView;
        }

        /**
         * Caches the three views found at inflation so getView can rebind a reused row without
         * searching again.
         */
        class ViewHolder {
            TextView LST_ProductName;
            TextView SMA_SurveyMappingKEY;
            TextView SMA_ClientSurveyKEY;

        }

    }

    /**
     * Session-mode counterpart that works on SurveyMappings objects. The layout id given to the
     * constructor goes to ArrayAdapter, while getView inflates survey_list for each new row.
     */
    private class SurveyAdapter1 extends ArrayAdapter<ActivitiesModel.ActivitiesList.SurveyMappings> {

        private final Activity context;
        ArrayList<ActivitiesModel.ActivitiesList.SurveyMappings> surveyData;
        boolean isFromSession = false;

        public SurveyAdapter1(Activity context,
                              int textViewResourceId, ArrayList<ActivitiesModel.ActivitiesList.SurveyMappings> surveyData,
                              boolean isFromSession) {
            super(context, textViewResourceId, surveyData);
            this.context = context;
            this.surveyData = surveyData;
            this.isFromSession = isFromSession;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {

            // reuse views
            ViewHolder holder = null;
            if (rowView != null && rowView.getTag() instanceof ViewHolder) {
                // get holder back...much faster than inflate
                holder = (ViewHolder) rowView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.survey_list, null);
                holder = new ViewHolder();

                holder.LST_ProductName = (TextView) rowView.findViewById(R.id.LST_ProductName);
                holder.LST_ProductName.setTextColor(thm.getItemHeaderForeColor());

                holder.SMA_SurveyMappingKEY = (TextView) rowView.findViewById(R.id.SMA_SurveyMappingKEY);
                holder.SMA_ClientSurveyKEY = (TextView) rowView.findViewById(R.id.CSU_ClientSurveyKEY);


                rowView.setTag(holder);

            }

            try {
                // The title is set only when a name was found, so a reused row whose mapping has
                // an empty name keeps the title it showed before.
                if (!TextUtils.isEmpty(surveyData.get(position).getSurveyName())) {
                    holder.LST_ProductName.setText(surveyData.get(position).getSurveyName());
                }
                holder.SMA_SurveyMappingKEY.setText(surveyData.get(position).getSMA_SurveyMappingKEY());
                holder.SMA_ClientSurveyKEY.setText(surveyData.get(position).getSMA_ClientSurveyKEY());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rowView;
        }

        class ViewHolder {
            TextView LST_ProductName;
            TextView SMA_SurveyMappingKEY;
            TextView SMA_ClientSurveyKEY;

        }

    }
}
