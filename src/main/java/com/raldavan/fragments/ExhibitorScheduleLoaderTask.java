/*
 * Loads an exhibitor schedule with an HTTP GET in the background and hands the parsed
 * ExhibitorSchedule to a PostExecuteDataHandler. The network check runs once, in the constructor.
 * onPreExecute shows a progress dialog, doInBackground parses the response body with Gson, and
 * onPostExecute closes the dialog, shows a toast when there was no network and then passes the
 * result on.
 */
package com.raldavan.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.models.ExhibitorSchedule;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import utils.NetworkCheck;

public class ExhibitorScheduleLoaderTask extends AsyncTask<String, Void, ExhibitorSchedule> {

    PostExecuteDataHandler posthandler = null;
    Context c = null;
    ProgressDialog pd = null;
   ExhibitorSchedule exbsch=null;
    /**
     * Captured when the task is built, not when it runs; doInBackground and onPostExecute both
     * rely on it.
     */
    boolean networkAvailable = false;


    public ExhibitorScheduleLoaderTask(Context c, PostExecuteDataHandler posthandler) {
        this.posthandler = posthandler;
        this.c = c;
        networkAvailable = NetworkCheck.checkNetworkConnection(c);
    }

    /**
     * Runs on the UI thread, so c must be a context that can host a dialog.
     */
    protected void onPreExecute() {

        super.onPreExecute();
        pd = new ProgressDialog(c, AlertDialog.THEME_HOLO_LIGHT);
        pd.setMessage("Please Wait...");
        pd.show();

    }

    @Override
    protected ExhibitorSchedule doInBackground(String... params) {

        if (networkAvailable) {

            try {
                // params[0] is the full request URL; any failure while connecting or parsing makes
                // the task return null.
                URL u = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream in = conn.getInputStream();
                StringBuilder responseStrBuilder = new StringBuilder();

                GsonBuilder gb = new GsonBuilder();

                Gson gsn = gb.create();

                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                // Gson reads the JSON straight from the stream into the model.
                exbsch = gsn.fromJson(br, ExhibitorSchedule.class);
                String response = "";

                while ((response = br.readLine()) != null) {
                    responseStrBuilder.append(response);
                }


            } catch (Exception exc) {
                return null;
            }
        }

        // With no network the request is skipped and exbsch, still null, is returned.
        return exbsch;
    }

    @Override
    protected void onPostExecute(ExhibitorSchedule result) {
        super.onPostExecute(result);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();

        }
        if (!networkAvailable) {
            try {
                Toast toast = Toast.makeText(c, "No network avalible", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The handler is called even when result is null, so it must cope with a failed or skipped
        // load.
        posthandler.onResultData(result);

    }
}
