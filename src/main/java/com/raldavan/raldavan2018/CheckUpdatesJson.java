/*
 * Checks in the background whether one event has server updates: it reads the event's last
 * download time from the local Event table, sends it with the key to the CheckUpdates endpoint,
 * and on an exact "true" reply sets the global isUpdateAvailable flag and notifies the delegate on
 * the UI thread. Any other reply, a missing row or date, or an error changes nothing.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import utils.ApplicationSettingClass;

public class CheckUpdatesJson extends AsyncTask<String, Integer, String> {
    private Context Contextof;
    private String Key = null;
    EventClass ec = null;
    String Update = null;
    AsyncResponse delegate = null;
    public CheckUpdatesJson(Context C, String Key, EventClass Ec, AsyncResponse delegate) {
        this.Contextof = C;
        this.Key = Key;
        ec = Ec;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Result is the response body for 200 or 201, "false" for any other status, and null when the
     * row or its date is missing or any step throws.
     */
    protected String doInBackground(String... params) {
        String UpdateEventFlag = null;
        Cursor C = null;
        EventDataBaseConnect Edbc = null;
        try {
            Edbc = new EventDataBaseConnect(Contextof);
            SQLiteDatabase myDB = Edbc.open();
            try {
                C = myDB.query("Event", new String[]{"CEV_ClientEventKEY", "ServerDateTime"}, "CEV_ClientEventKEY = ?", new String[]{Key}, null, null, null);

            } catch (Exception ex) {
                Log.i("errro", ex.getMessage());
            }
            if (C.getCount() > 0) {
                C.moveToFirst();
                String PriviousDownloadDate = C.getString(1);
                if(PriviousDownloadDate!=null){
                    // Keeps the text inside the first pair of double quotes in the stored value
                    // and cuts it at its first dot before it is sent.
                    String[] splitDateTime = PriviousDownloadDate.split("\"");
                    Update = splitDateTime[1].split("\\.")[0];
                    HttpURLConnection c = (HttpURLConnection) new URL(ApplicationClass.EventsUrl + "event/CheckUpdates?EventKey=" + this.Key + "&DownloadDate=" + URLEncoder.encode(Update,"UTF-8")).openConnection();
                    c.setRequestMethod("GET");
                    c.setRequestProperty("Content-length", "0");
                    c.setUseCaches(false);
                    c.setAllowUserInteraction(false);
                    // Without these, HttpURLConnection's default of zero would wait without limit
                    // on a stalled server.
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    c.connect();
                    int status = c.getResponseCode();
                    StringBuilder UpdateEvetdata = new StringBuilder();
                    switch (status) {
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                            // Lines are joined without separators before the exact "true" match in
                            // onPostExecute.
                            BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                            String line = "";
                            while ((line = br.readLine()) != null) {
                                UpdateEvetdata.append(line);
                            }
                            UpdateEventFlag = UpdateEvetdata.toString();
                            break;
                        default:
                            UpdateEventFlag = "false";
                            break;
                    }
                }
            }
            C.close();
            Edbc.close();
        } catch (Exception ex) {
            // On any failure the database helper is closed and null is returned.
            Edbc.close();
        }
        return UpdateEventFlag;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null && result.equals("true")) {
            ApplicationSettingClass.isUpdateAvailable=true;
            delegate.processFinish(true);
        }
    }


    /**
     * Called only from onPostExecute, on the UI thread, and always with true.
     */
    public interface AsyncResponse {
        void processFinish(boolean Flag);
    }
}
