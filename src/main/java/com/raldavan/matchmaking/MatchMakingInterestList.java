/*
 * Fragment that downloads the user's match-making interests for the current event, shows them as
 * themed checkboxes and posts the checked ones back when the container activity's step action
 * saves. onCreateView starts DownloadInterestListAsyncTask, which parses the response with Gson
 * into matchMakingInterestModelObj, sets zeroInterest and binds InterestAdapter directly to the
 * model's interest list, so checkbox clicks write into that model. On save, UpdateInterestTask
 * gathers the selected keys through getSelectedInterests into a JSON body, POSTs it, and reports
 * through a PostResultHandeler that calls the container's completion listener or shows an alert.
 * onCreateView must run before any task or dialog, because they read EventKey, thm and gson, which
 * it sets.
 */
package com.raldavan.matchmaking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.MatchMakingInterestModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MenuNameValueSingleton;
import utils.Theme;

public class MatchMakingInterestList extends MatchMakingBaseFragment{


    /**
     * Host activity, cast in onCreateView; the fragment fails with a ClassCastException if it is
     * hosted by any other activity type.
     */
    public MatchMakingContainerActivity matchMakingContainerActivity;

    /**
     * onCreateView starts the download only while this is true; the download's success path sets
     * it to true again.
     */
    boolean loadDefaultInterrest =true;

    View matchMakingProductView = null;

    /**
     * Current event key, read from the application in onCreateView and sent with both the download
     * and the save request.
     */
    String EventKey = null;

    /**
     * True when the downloaded list had no checked item; UpdateInterestTask reads it to decide
     * whether an empty selection may skip the POST.
     */
    boolean zeroInterest = false;

    Gson gson = null;
    GsonBuilder build = null;

    /**
     * Null until a non-empty download response is parsed; its interest list is the adapter's
     * backing list, so it always holds the user's current checkbox state.
     */
    MatchMakingInterestModel matchMakingInterestModelObj = null;

    ListView list_interest = null;
    Button btn_save = null;

    MenuNameValueSingleton menuobject = null;

    /**
     * Holds the event-interest keys of checked items; getSelectedInterest replaces it on every
     * call.
     */
    ArrayList<String> SelectedInterestList= new ArrayList<String>();



    TextView txt_Msg =null;



    /**
     * Event theme, set in onCreateView; the checkbox tint and both dialogs' button colours read
     * it, so it must be set before any of them runs.
     */
    Theme thm= null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        matchMakingContainerActivity = (MatchMakingContainerActivity) getActivity();

        matchMakingProductView = inflater.inflate(R.layout.layout_match_making_interest_list, container, false);

        EventKey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();

        // Relabels the container's shared next button, because on this step pressing it saves the
        // selection.
        matchMakingContainerActivity.btnNext.setText("Save");

        thm = Theme.getInstance(getActivity(), EventKey);

        list_interest = (ListView) matchMakingProductView.findViewById(R.id.list_interest);
        btn_save = (Button) matchMakingProductView.findViewById(R.id.btn_save);

         txt_Msg = (TextView) matchMakingProductView.findViewById(R.id.txt_Msg);

        // The explanatory text comes from the match-making settings that the container activity
        // already holds.
        txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getInterestTopicDescription());

        build = new GsonBuilder();
        // Gson is created before the download starts, because the download's onPostExecute uses it
        // to parse the response.
        gson = build.create();
        if (loadDefaultInterrest){
            new DownloadInterestListAsyncTask(getActivity()).execute();
        }


        //*****  Get The Menu Object From Instance  ******//
        menuobject= MenuNameValueSingleton.getMenu_instance(getActivity(),EventKey);

        // Registers the save action, so the container runs stepIndicatorActionInterface.save when
        // the user moves on from this step.
        matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface);

        return matchMakingProductView;
    }

    /**
     * Save action for this step: it posts the selection and calls listener.taskComplete only on
     * success or when the POST was skipped; on a failure it shows an alert and the listener is not
     * called.
     */
    MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface= new MatchMakingStepIndicatorActionInterface() {
        @Override
        public void save(final MatchMakingAsyncTaskCompleteHandler listener) {


            new UpdateInterestTask(new PostResultHandeler() {
                @Override
                public void handleResult(String result) {

                    try

                    {
                        JSONObject jObj = new JSONObject(result);

                        // The reply counts as a success only when IsSuccess is present, non-null
                        // and true; for example {"IsSuccess":false,"Message":"x"} falls through to
                        // the next branch and shows "x".
                        if(jObj!=null && !jObj.isNull("IsSuccess") && jObj.getBoolean("IsSuccess")){
                            listener.taskComplete(jObj.getBoolean("IsSuccess"));
                        }
                        else if(jObj!=null && !jObj.isNull("Message")){
                            showDialoug(jObj.getString("Message"));

                        }
                        else{

                            showDialoug("Unable to post Interests to server, please try later.");
                        }


                    }
                    catch (Exception e){
                        // A result that is not valid JSON, or a missing or wrongly typed field,
                        // ends here with the generic message.
                        showDialoug("Unable to post Interests to server, please try later.");

                        e.printStackTrace();
                    }


                }

                @Override
                public void handleResult(boolean result) {
                    listener.taskComplete(true);
                }
            }).execute(ApplicationClass.interestUpdateUrl);

        }

    };


    /**
     * Builds the POST body from the current checkbox state, for example
     * {"EventKey":"E1","UserProfileKey":"U1","Interests":["k1","k2"]} when the items with keys k1
     * and k2 are checked.
     */
    public String getSelectedInterests() {

        JSONObject jObj= new JSONObject();

        // Refreshes SelectedInterestList from the model first, so the loop below sees the latest
        // clicks.
        getSelectedInterest();
        try {

            JSONArray interestsJsonArray= new JSONArray();

            for(String product:SelectedInterestList){
                interestsJsonArray.put(product);
            }

            jObj.put("EventKey",EventKey);
            jObj.put("UserProfileKey", writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jObj.put("Interests",interestsJsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObj.toString();
    }


    /**
     * Posts the selection to the URL given as the first execute argument and hands the outcome to
     * a PostResultHandeler.
     */
    public class UpdateInterestTask extends AsyncTask<String,Void,String>{

        /**
         * Decided in the constructor; when false, the task shows no progress dialog, sends nothing
         * and reports through handleResult(boolean).
         */
        boolean flag=false;

        ProgressDialog pd = null;
        PostResultHandeler listener = null;

        /**
         * Field initializers run before the constructor body, so the body is built from the
         * checkbox state at the moment the task is created, not when it executes.
         */
        String PostString= getSelectedInterests();

        public UpdateInterestTask(PostResultHandeler listener) {

            this.listener = listener;

            getSelectedInterest();


           // The POST is skipped when nothing is checked now and nothing was checked in the
           // downloaded list (zeroInterest), or when no interest list was downloaded. If the user
           // cleared every box after having some, flag stays true and the empty list is posted.
           if(SelectedInterestList.size()==0 && (zeroInterest || matchMakingInterestModelObj == null || matchMakingInterestModelObj.getInterestList() == null)){
               flag=false;
           }
           else{
               flag=true;

           }



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown only when a request will actually be sent, and it
            // cannot be cancelled while the request runs.
            if(flag) {
                pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                pd.setTitle("Loading...");
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String output=null;

            if(flag) {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(params[0]);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // A chunk length of 0 makes HttpURLConnection use its default chunk size for
                    // the streamed body.
                    conn.setChunkedStreamingMode(0);
                    conn.setRequestProperty("Content-Type", "application/json");
                    // The length counts the UTF-8 bytes of the body that is written below.
                    conn.setRequestProperty("Content-Length", "" + Integer.toString(PostString.getBytes("UTF-8").length));
                    conn.setRequestProperty("Content-Language", "en-US");
                    conn.setUseCaches(false);
                    conn.connect();
                    //Send request
                    DataOutputStream wr = new DataOutputStream(
                            conn.getOutputStream());
                    // The body is written as UTF-8 bytes, matching the length computed for the
                    // header above.
                    wr.write(PostString.getBytes("UTF-8"));
                    wr.flush();
                    wr.close();

                    InputStream inputStream = conn.getInputStream();

                    // Response lines are joined without line breaks, which is harmless for the
                    // JSON reply.
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(inputStream));

                    String line;
                    StringBuffer response = new StringBuffer();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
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

            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Checks pd for null because no dialog was created when the POST was skipped.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }


            // Three outcomes: a reply goes to the String handler, a failed request (flag true,
            // null result) goes to it as null, and a skipped request calls the boolean handler
            // with true.
            if(result!=null){

                listener.handleResult(result);

                Log.d("RESULT%%%%%%%%%    ",result.toString());

            }
            else if(flag){
                listener.handleResult((String)null);

            }
            else {

                listener.handleResult(true);

            }
        }

    }




    /**
     * Shows each interest as one checkbox row and keeps each row's checked state in the backing
     * list it was given.
     */
    public class InterestAdapter extends ArrayAdapter<MatchMakingInterestModel.MatchMakingInterest> {
         ArrayList<MatchMakingInterestModel.MatchMakingInterest> objects;

        public InterestAdapter(Context context, int resource, ArrayList<MatchMakingInterestModel.MatchMakingInterest> objects) {
            super(context, resource, objects);
            this.objects = objects;

        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            final InterestViewHolder holder;

            // A fresh row is inflated and tinted only when there is no recycled view to reuse;
            // recycled rows reuse the holder stored in their tag.
            if(v==null){
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.items_match_making_product,parent,false);
                holder = new InterestViewHolder();
                holder.cb_interest = (AppCompatCheckBox) v.findViewById(R.id.cb_product);

                /*******Set the color of the checkbox******/

                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{

                                new int[]{-android.R.attr.state_enabled}, //disabled
                                new int[]{android.R.attr.state_enabled} //enabled
                        },
                        new int[] {

                                thm.getHeaderBackColor(), //disabled
                                thm.getHeaderBackColor() //enabled

                        }
                );

                // Both branches apply the same tint list through the support checkbox, and any
                // exception is only printed so the row is still returned.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.cb_interest.setSupportButtonTintList(colorStateList);

                    } else {

                        holder.cb_interest.setSupportButtonTintList(colorStateList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



                v.setTag(holder);
            }
            else
            {
                holder = (InterestViewHolder) v.getTag();
            }



            //set values;
            if (objects.get(position).isSelected())
            {
                holder.cb_interest.setChecked(true);
            }
            else
            {
                holder.cb_interest.setChecked(false);
            }

            holder.cb_interest.setText(objects.get(position).getName());

            // The listener is replaced on every bind so it captures this row's current position; a
            // click copies the new checked state into that model item and refreshes the list.
            holder.cb_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppCompatCheckBox cb = (AppCompatCheckBox) v;

                    objects.get(position).setSelected(cb.isChecked());
                    notifyDataSetChanged();



                }
            });



            return v;
        }

        class InterestViewHolder{
            AppCompatCheckBox cb_interest;
        }


    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



    /**
     * Fetches the user's interest list for EventKey with a GET and, on success, binds it to the
     * list view; a blocking progress dialog is shown until it finishes.
     */
    public class DownloadInterestListAsyncTask extends AsyncTask<String,Void,String> {

        ProgressDialog pb = null;
        Context context = null;

        public DownloadInterestListAsyncTask(Context context) {
            this.context = context;
            pb = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pb.setCancelable(false);
                pb.setTitle("Please wait...");

            pb.show();
        }



        @Override
        protected String doInBackground(String... urls) {


            // Query parameters are appended directly to getInterestUrl, which therefore has to end
            // where a parameter can start.
            String urlStr = ApplicationClass.getInterestUrl + "EventKey=" + EventKey + "&UserProfileKey="+ writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey);
            return readJSONFeed(urlStr);
        }


        @Override
        protected void onPostExecute(String result) {



            if (pb != null) {
                pb.dismiss();
            }

            // readJSONFeed never returns null, so result here is at least an empty string.
            Log.d("RESULT..... ",result);
            try {

                // An empty result, from a failed or non-200/201 request, skips parsing and leaves
                // any earlier model in place.
                if(result!=null && result.length()>0){
                    matchMakingInterestModelObj = gson.fromJson(result, MatchMakingInterestModel.class);
                }


                if(matchMakingInterestModelObj!=null){

                    //** Check if user is in attendees list for the event **//
                    if (matchMakingInterestModelObj.getResultVal()!=null && matchMakingInterestModelObj.getResultVal().getAdditionalData().equalsIgnoreCase("NO_ATTENDEE"))
                    {
                        //**** If User is not found in the attendees list for the event then show an alert here.  ******//
                        showDialougAtNoAttendee("You are not registered for this event.");
                    }
                    else
                    {
                        if(matchMakingInterestModelObj.getInterestList()!=null && matchMakingInterestModelObj.getInterestList().size()>0){


                            // Counts unchecked items; if all are unchecked the user had no saved
                            // interests, for example 3 unchecked out of 3 sets zeroInterest true,
                            // and 2 unchecked out of 3 sets it false.
                            int count=0;

                            for(int i=0;i<matchMakingInterestModelObj.getInterestList().size();i++){
                                if (!matchMakingInterestModelObj.getInterestList().get(i).isSelected()){
                                    count++;
                                }
                            }
                            if(count == matchMakingInterestModelObj.getInterestList().size()){
                                zeroInterest=true;
                            }
                            else{
                                zeroInterest=false;
                            }


                            // The adapter wraps the model's own list, so checkbox clicks update
                            // the same objects that getSelectedInterest reads on save.
                            InterestAdapter adapter = new InterestAdapter(getActivity(), R.layout.items_match_making_product, matchMakingInterestModelObj.getInterestList());
                            list_interest.setAdapter(adapter);
                            loadDefaultInterrest=true;

                        }
                    }
                }

            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Returns the body of a 200 or 201 response as one string; any other status or an I/O
         * error yields an empty string, and the connection is closed in every case.
         */
        public String readJSONFeed(String urlString) {
            StringBuilder interestData = new StringBuilder();
            HttpURLConnection connection = null;

            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");

// Set Header
                connection.setRequestProperty("Content-length", "0");
                connection.setUseCaches(false);
                connection.setAllowUserInteraction(false);

// Connect
                connection.connect();

                int status = connection.getResponseCode();
                // Only 200 and 201 are read; every other status falls through with interestData
                // still empty.
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            interestData.append(line);
                        }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return interestData.toString();
        }
    }


    /**
     * Replaces SelectedInterestList with a new list instead of clearing it, so earlier references
     * keep their old contents. The list stays empty if the download has not yet set
     * matchMakingInterestModelObj or its interest list is null.
     */
    public ArrayList<String> getSelectedInterest(){

        // Called both when the POST body is built and in UpdateInterestTask's constructor, so the
        // list always reflects the checkboxes at that moment.
        SelectedInterestList=new ArrayList<String>();

        if (matchMakingInterestModelObj == null || matchMakingInterestModelObj.getInterestList() == null) {
            return SelectedInterestList;
        }

        for(int i=0;i<matchMakingInterestModelObj.getInterestList().size();i++){
            if (matchMakingInterestModelObj.getInterestList().get(i).isSelected()){
                SelectedInterestList.add(matchMakingInterestModelObj.getInterestList().get(i).getEventInterestKey());
            }
        }

        return SelectedInterestList;
    }

    /*************  Shows an alert dialog with the given message  ********************/

    public void showDialoug(String msg)

    {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button cb = (Button) dialog.findViewById(R.id.dialog_ok);
        cb.setText("Ok");
        cb.requestFocus();

        Button cbDismiss = (Button) dialog.findViewById(R.id.dialog_cancel);

        // Both buttons take the theme's header colour, so thm must already be set.
        cb.setTextColor(thm.getHeaderBackColor());
        cbDismiss.setTextColor(thm.getHeaderBackColor());

        cbDismiss.setText("Cancel");
        cbDismiss.setVisibility(View.VISIBLE);


        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(msg);


        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // The Cancel button is configured and then hidden, so only Ok is visible to the user.
        cbDismiss.setVisibility(View.GONE);

        cbDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*****    Alert for a user who is not an attendee; OK returns to the main screen    ********/

    public void showDialougAtNoAttendee(String msg)

    {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button cb = (Button) dialog.findViewById(R.id.dialog_ok);
        cb.setText("Ok");
        cb.requestFocus();

        Button cbDismiss = (Button) dialog.findViewById(R.id.dialog_cancel);

        cb.setTextColor(thm.getHeaderBackColor());
        cbDismiss.setTextColor(thm.getHeaderBackColor());

        cbDismiss.setText("Cancel");
        cbDismiss.setVisibility(View.VISIBLE);


        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(msg);


        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen receives the event key and is told it was not opened from the
                // match-making container.
                Intent mainIntent = new Intent(getActivity(), MainFragmentsContainerActivity.class);
                mainIntent.putExtra("eventkey", EventKey);

                mainIntent.putExtra("FromMatchMakingContainerActivity", false);

                // Clears the login-wizard flag before the main screen starts, then finishes this
                // activity so Back does not return to match-making.
                writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
                System.out.println("Match Making Final ****************");

                getActivity().startActivity(mainIntent);
                getActivity().finish();

                dialog.dismiss();
            }
        });

        cbDismiss.setVisibility(View.GONE);

        cbDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
