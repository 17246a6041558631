package com.raldavan.fragments;

import android.os.AsyncTask;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import utils.NetworkCheck;

/**
 * Exhibitor check-in from a scanned exhibitor code: posts the check-in JSON (EventKey and a
 * Profiles array with ExhibitorKey, UserProfileKey, ScanDateTime) to the event data service and,
 * once the service accepts it, adds the exhibitor key to <files>/<event>/ExhibitorScan.json, an
 * object keyed by the signed-in member's profile key holding the keys of the exhibitors that
 * member checked in at (the file the scan screens read). The handler gets the service's answer,
 * or null when the post failed or was refused.
 */
public class ExhibitorCheckedIntask extends AsyncTask<Void, Void, String> {

    public static final String ExhibitorCheckInUrl = ApplicationClass.EventsUrl + "Event/Exhibitor/Scan";

    String ExhibitorKey;
    String EventKey;
    String PostData;
    onPostResulthandler handler;

    public ExhibitorCheckedIntask(String ExhibitorKey, String EventKey, String PostData, onPostResulthandler handler) {
        this.ExhibitorKey = ExhibitorKey;
        this.EventKey = EventKey;
        this.PostData = PostData;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (PostData == null)
            return null;
        try {
            String result = ServerConnection.post(ExhibitorCheckInUrl, PostData);
            // An answer that says IsSuccess false is a refusal; any other answer counts as done.
            try {
                JSONObject answer = new JSONObject(result);
                if (answer.has("IsSuccess") && !answer.getString("IsSuccess").equalsIgnoreCase("true"))
                    return null;
            } catch (Exception notJson) {
            }
            saveCheckedIn();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Adds ExhibitorKey to the signed-in member's array in ExhibitorScan.json (once). */
    private synchronized void saveCheckedIn() throws Exception {
        ApplicationClass app = ApplicationClass.getInstance();
        String member = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(app, ApplicationClass.ClientKey);
        if (member == null)
            member = "";
        File dir = new File(app.getFilesDir(), EventKey);
        dir.mkdirs();
        File f = new File(dir, "ExhibitorScan.json");
        JSONObject all = new JSONObject();
        if (f.exists()) {
            StringBuilder old = NetworkCheck.getStringFromJsonFile(app, EventKey, "ExhibitorScan");
            if (old != null && old.length() > 0) {
                try {
                    all = new JSONObject(old.toString());
                } catch (Exception e) {
                    all = new JSONObject();
                }
            }
        }
        JSONArray keys = all.optJSONArray(member);
        if (keys == null)
            keys = new JSONArray();
        for (int i = 0; i < keys.length(); i++) {
            if (keys.optString(i).equalsIgnoreCase(ExhibitorKey))
                return;
        }
        keys.put(ExhibitorKey);
        all.put(member, keys);
        FileOutputStream out = new FileOutputStream(f);
        out.write(all.toString().getBytes("UTF-8"));
        out.close();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (handler != null)
            handler.onResultHandle(result);
    }
}
