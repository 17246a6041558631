/*
 * Shows a form for requesting an appointment with one exhibitor, sends it to the event server and
 * keeps a local record of sent requests. onCreateView reads the event key from the application and
 * the exhibitor key and title from the fragment arguments, themes the views and prefills the
 * contact fields from a stored client registration. It then wires a contact-preference spinner and
 * send, cancel and reset buttons. Send checks the field that matches the chosen preference, packs
 * the form into a JSONObject and hands it to SendScheduleAsyncTask, which posts it off the main
 * thread. On a confirmed success that task appends the same object to Schedule.json in the event's
 * Exhibitors folder and closes the form. SelectedPref is the state shared between the spinner
 * listener and the send handler.
 */
package com.raldavan.schdule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;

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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Expects fragment arguments "exhibitorKey" and "Title"; getArguments() is used without a null
 * check, so a Bundle must be set before the view is created.
 */
public class ScheduleModuleManagement extends BaseFragment {

    View scheduleModuleManagementView;
    Theme thm;
    /**
     * Event key from the application; it selects the theme, the menu names, the EventKEY field
     * sent to the server and the per-event folder where Schedule.json is kept.
     */
    String ekey = null;

    MenuNameValueSingleton menuobject=null;
    CountlyAnalyticsSingleton countlyAnalytics=null;

    /**
     * Contact preference last chosen in the spinner. It starts empty, and while it is empty
     * neither the Email nor the Phone check in the send handler runs, so a request can go out with
     * an empty ContactPreference.
     */
    String SelectedPref = "";
    /**
     * Backing list for the spinner adapter; the item listener indexes it by position, so its order
     * is the spinner's order (0 = Email, 1 = Phone).
     */
    ArrayList<String> PreferencesList = null;

    String exhibitorKey = null;
    String Title = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scheduleModuleManagementView = inflater.inflate(R.layout.ll_schedule_info, null);


        // ekey must be read before Theme.getInstance and MenuNameValueSingleton.getMenu_instance,
        // which are both keyed by it.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        exhibitorKey = getArguments().getString("exhibitorKey");
        Title = getArguments().getString("Title");
        thm = Theme.getInstance(getActivity(), ekey);

        TextView txt_exhibitorname=scheduleModuleManagementView.findViewById(R.id.txt_exhibitorname);
        txt_exhibitorname.setTextColor(thm.getPageForeColor());
        // Title is optional; when it is null or empty the label keeps its layout text. For
        // example, a Title of "Hall B" gives "Exhibitor :- Hall B".
        if(!TextUtils.isEmpty(Title)){
            txt_exhibitorname.setText("Exhibitor :- "+Title);
        }
        mainFragmentActivity.setHeaderLabel("Schedule Appointment");

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());


        LinearLayout inner_content=scheduleModuleManagementView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        TextView name=scheduleModuleManagementView.findViewById(R.id.name);
        name.setTextColor(thm.getPageForeColor());
        TextView comp_name=scheduleModuleManagementView.findViewById(R.id.comp_name);
        comp_name.setTextColor(thm.getPageForeColor());
        TextView email=scheduleModuleManagementView.findViewById(R.id.email);
        email.setTextColor(thm.getPageForeColor());
        TextView phone=scheduleModuleManagementView.findViewById(R.id.phone);
        phone.setTextColor(thm.getPageForeColor());
        TextView contact_pref=scheduleModuleManagementView.findViewById(R.id.contact_pref);
        contact_pref.setTextColor(thm.getPageForeColor());
        TextView info=scheduleModuleManagementView.findViewById(R.id.info);
        info.setTextColor(thm.getPageForeColor());
        TextView txt_schedule=scheduleModuleManagementView.findViewById(R.id.txt_schedule);
        txt_schedule.setTextColor(thm.getPageForeColor());

        // Prefill happens only when a registration is stored for ApplicationClass.ClientKey. Each
        // field is set only if NetworkCheck.nullCheck accepts the stored value, so missing values
        // leave that field as laid out.
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
            Client cli = writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
            EditText ed_name = scheduleModuleManagementView.findViewById(R.id.ed_name);
            EditText ed_email = scheduleModuleManagementView.findViewById(R.id.ed_email);
            EditText ed_compname = scheduleModuleManagementView.findViewById(R.id.ed_compname);
            EditText ed_phone = scheduleModuleManagementView.findViewById(R.id.ed_phone);
            if (NetworkCheck.nullCheck(cli.getSenderName())) {
                ed_name.setText(cli.getSenderName());
            }
            if (NetworkCheck.nullCheck(cli.getSenderEmail())) {
                ed_email.setText(cli.getSenderEmail());
            }
            if (NetworkCheck.nullCheck(cli.getSenderCompany())) {
                ed_compname.setText(cli.getSenderCompany());
            }
            if (NetworkCheck.nullCheck(cli.getSenderPhone())) {
                ed_phone.setText(cli.getSenderPhone());
            }
        }

        PreferencesList = new ArrayList<>();
        PreferencesList.add("Email");
        PreferencesList.add("Phone");

        // This local shadows the field of the same name and holds the same argument value; the
        // send listener below captures this local, not the field.
        String exhibitorKey=getArguments().getString("exhibitorKey");
        Spinner spinner = (Spinner) scheduleModuleManagementView.findViewById(R.id.sp_contact_pref);
        spinner.setPrompt("Preferences");
        PreferencesSpinnerAdapter AdapterCategory = new PreferencesSpinnerAdapter(getActivity(), R.layout.layout_for_expense_category_spinner_item, PreferencesList);
        spinner.setAdapter(AdapterCategory);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A "Select" label would leave the previous choice in place; with only Email and
                // Phone in the list, every selection updates SelectedPref.
                if (!PreferencesList.get(position).equals("Select")) {
                    SelectedPref = PreferencesList.get(position);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btn_send=scheduleModuleManagementView.findViewById(R.id.btn_send);

        btn_send.setTextColor(thm.getHeaderForeColor());
        // setBackground exists from API 16 (Jelly Bean); older devices use the deprecated
        // setBackgroundDrawable with the same themed drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_send.setBackground(thm.getGradientColorWithRoundForBtn());
        } else {
            btn_send.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The analytics event is sent before validation and the network check, so it is
                // reported even for taps that stop early. Any exception from it is swallowed so it
                // cannot block sending.
                try {
                    countlyAnalytics.sendEventData(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), getResources().getString(R.string.action_sch_appoint), Title, exhibitorKey, null);
                } catch (Exception ignored) {
                }

                EditText ed_name = scheduleModuleManagementView.findViewById(R.id.ed_name);
                EditText ed_email = scheduleModuleManagementView.findViewById(R.id.ed_email);
                EditText ed_compname = scheduleModuleManagementView.findViewById(R.id.ed_compname);
                EditText ed_phone = scheduleModuleManagementView.findViewById(R.id.ed_phone);
                EditText ed_info = scheduleModuleManagementView.findViewById(R.id.ed_info);

                String Name = ed_name.getText().toString();
                String Email = ed_email.getText().toString();
                String Phone = ed_phone.getText().toString();
                String CompName = ed_compname.getText().toString();
                String Info = ed_info.getText().toString();

                JSONObject ScheduleObject = new JSONObject();

                // Only the field named by the preference is required. For example, with Phone
                // chosen and an empty phone a message is shown and the handler returns, while an
                // empty email is accepted. All other fields may be empty.
                if (SelectedPref.equals("Email")) {
                    if (!NetworkCheck.nullCheck(Email)) {
                        showMessage("Please enter the Email.");
                        return;
                    }
                } else if (SelectedPref.equals("Phone")) {
                    if (!NetworkCheck.nullCheck(Phone)) {
                        showMessage("Please enter the Phone.");
                        return;
                    }
                }

                // Keys are the server's field names, and Type is always sent as an empty string. A
                // JSONException here is ignored and the object is still sent with whatever keys
                // were already put.
                try {
                    ScheduleObject.put("ContactPreference", SelectedPref);
                    ScheduleObject.put("Contents", Info);
                    ScheduleObject.put("EventKEY", ekey);
                    ScheduleObject.put("ReceiverKEY", exhibitorKey);
                    ScheduleObject.put("SenderCompany", CompName);
                    ScheduleObject.put("SenderEmail", Email);
                    ScheduleObject.put("SenderName", Name);
                    ScheduleObject.put("SenderPhone", Phone);
                    ScheduleObject.put("Type", "");
                } catch (JSONException ignored) {

                }

                // A request starts if either check reports a connection; with neither, the tap
                // ends with no request and no message.
                boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
                boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                if (networkAvailable || networkAvailableWithWifi) {
                    try {
                        SendScheduleAsyncTask task = new SendScheduleAsyncTask(getActivity(), ScheduleObject);
                        // The endpoint is the configured EventsUrl followed by this path; it
                        // arrives as params[0] in doInBackground.
                        task.execute(ApplicationClass.EventsUrl + "Event/ScheduleEmail/Send");
                    } catch (Exception ignored) {
                    }
                }

            }
        });

        Button cancel=scheduleModuleManagementView.findViewById(R.id.cancel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cancel.setBackground(thm.getGradientColorWithRoundForBtn());
        } else {
            cancel.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }
        cancel.setTextColor(thm.getHeaderForeColor());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the form by popping this fragment; nothing is sent or stored.
                mainFragmentActivity.popFragments();
            }
        });

        Button reset=scheduleModuleManagementView.findViewById(R.id.reset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            reset.setBackground(thm.getGradientColorWithRoundForBtn());
        } else {
            reset.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }
        reset.setTextColor(thm.getHeaderForeColor());
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the five text fields but leaves the spinner and SelectedPref as
                // they were chosen.
                EditText ed_name = scheduleModuleManagementView.findViewById(R.id.ed_name);
                ed_name.setText("");

                EditText ed_email = scheduleModuleManagementView.findViewById(R.id.ed_email);
                ed_email.setText("");
                EditText ed_compname = scheduleModuleManagementView.findViewById(R.id.ed_compname);
                ed_compname.setText("");
                EditText ed_phone = scheduleModuleManagementView.findViewById(R.id.ed_phone);
                ed_phone.setText("");
                EditText ed_info = scheduleModuleManagementView.findViewById(R.id.ed_info);
                ed_info.setText("");

            }
        });

        return scheduleModuleManagementView;
    }

    /**
     * An inner, non-static task, so onPostExecute can reach ekey, showMessage, isAdded and
     * mainFragmentActivity of the enclosing fragment. It takes the form JSON and a context used
     * for the dialog and the files directory, and execute passes the endpoint URL.
     */
    class SendScheduleAsyncTask extends AsyncTask<String, Void, String> {

        Context context = null;
        JSONObject ScheduleElements = null;
        ProgressDialog pd = null;

        public SendScheduleAsyncTask(Context context, JSONObject ScheduleElements) {
            this.ScheduleElements = ScheduleElements;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The non-cancelable dialog covers the form until onPostExecute dismisses it, which
            // keeps the user from tapping send again while the request runs.
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {

                // The body is the form JSON encoded as UTF-8, and Content-Length is the byte count
                // of that same encoding. For example, a name "José" adds two bytes for é rather
                // than one.
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(ScheduleElements.toString().getBytes("UTF-8").length));
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);
                conn.connect();
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(ScheduleElements.toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();


                // Each response line is followed by '\r', so lines "{" and "}" give "{\r}\r". JSON
                // parsing treats \r as whitespace, so the joined text still parses.
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                return response.toString();
            } catch (Exception e) {

                if (conn != null) {
                    conn.disconnect();
                }
            } finally {

                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Reached after any exception, and the disconnect in finally runs on both paths. The
            // empty string fails to parse in onPostExecute, so a failed request ends with the
            // dialog dismissed and no message.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the result is parsed, so it closes whether or not the
            // reply is valid.
            if (context != null) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
            try {
                // Success needs both IsSuccess true and Status "SUCCESS". Any other reply, or a
                // missing key (which throws and is caught below), leaves the form open.
                JSONObject ResObj = new JSONObject(result);
                if (ResObj.getBoolean("IsSuccess")) {
                    String status = ResObj.getString("Status");
                    if (status.equals("SUCCESS")) {

                        showMessage(context, "Email sent successfully.");
                        // Resolves to filesDir/<ekey>/Exhibitors; the folder is not created here,
                        // so if it is absent the file cannot be opened and the error is only
                        // printed.
                        String path = context.getFilesDir().toString() + "/" + ekey + "/Exhibitors";
                        if (ScheduleElements != null) {
                            File file = new File(path, "Schedule.json");
                            JSONObject ScheObject = new JSONObject();
                            JSONArray jArray = new JSONArray();
                            jArray.put(ScheduleElements);
                            ScheObject.put("Schedule", jArray);

                            // The first successful send writes {"Schedule":[form]} as a new file.
                            if (!file.exists()) {
                                FileOutputStream fout = null;
                                try {
                                    fout = new FileOutputStream(file);
                                    fout.write(ScheObject.toString().getBytes());
                                    fout.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // The existing file is read before the FileOutputStream on the
                                    // next line opens it, because opening that stream empties the
                                    // file. Its entries are then copied and the new form is
                                    // appended, so a file with 2 entries is rewritten with 3,
                                    // newest last.
                                    StringBuilder Data = NetworkCheck.getStringFromJsonFile(context, ekey, "/Exhibitors/Schedule");
                                    FileOutputStream fout = new FileOutputStream(file);
                                    JSONObject jobFile = new JSONObject(Data.toString());
                                    JSONArray jsArray = jobFile.optJSONArray("Schedule");
                                    JSONArray newArray = new JSONArray();
                                    for (int i = 0; i < jsArray.length(); i++) {
                                        newArray.put(jsArray.getJSONObject(i));
                                    }
                                    newArray.put(ScheduleElements);
                                    ScheObject.put("Schedule", newArray);
                                    fout.write(ScheObject.toString().getBytes());
                                    fout.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }


                            }

                        }
                        // The form closes only after a confirmed success, and only while it is
                        // still shown; the file write is attempted first.
                        if (isAdded()) {
                            mainFragmentActivity.popFragments();
                        }


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Renders the same item layout for the closed spinner and its dropdown, showing one preference
     * label per row.
     */
    class PreferencesSpinnerAdapter extends ArrayAdapter<String> {

        ArrayList<String> Data1 = null;

        public PreferencesSpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> Data) {
            super(context, textViewResourceId, Data);
            this.Data1 = Data;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        // This funtion called for each row ( Called data.size() times )
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Uses the enclosing fragment's activity for inflation, so rows are only built while
            // the fragment is attached.
            LayoutInflater inflater = getActivity().getLayoutInflater();

            // A row is inflated only when no view is offered for reuse; a reused view keeps its
            // holder in the tag and only has its text replaced, so position 1 simply shows
            // "Phone".
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_for_expense_category_spinner_item, null);

                holder = new ViewHolder();
                holder.catagory_name = (TextView) convertView.findViewById(R.id.catagory_name);
                convertView.setTag(holder);
            } else {
                // view already defined, retrieve view holder
                holder = (ViewHolder) convertView.getTag();
            }
            holder.catagory_name.setText(Data1.get(position));

            return convertView;
        }

        /**
         * Caches the row's single TextView so reused rows skip findViewById.
         */
        class ViewHolder {
            TextView catagory_name;
        }


    }
}
