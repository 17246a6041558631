package com.raldavan.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.raldavan2018.ApplicationClass;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;

/**
 * Posts a session check-in (the body built by the caller: EventKey plus a "Profiles" array) to the
 * event data service. When the service accepts it, the activity key is added to
 * files/<EventKey>/CheckedIn.json under the member profile key of the posted profile, which is
 * where ActivityInfo and the scan screens look up whether a session is checked in. The handler
 * gets the service's answer, or null when the post failed or the service refused it.
 */
public class SessionCheckedIntask extends AsyncTask<Void, Void, String> {

    public static final String CHECK_IN_URL = ApplicationClass.EventsUrl + "Event/Activity/CheckIn";
    private static final String TAG = "SessionCheckedIntask";

    private final String activityKey;
    private final String eventKey;
    private final String postData;
    private final onPostResulthandler handler;

    public SessionCheckedIntask(String activityKey, String eventKey, String postData, onPostResulthandler handler) {
        this.activityKey = activityKey;
        this.eventKey = eventKey;
        this.postData = postData;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (postData == null) {
            return null;
        }
        try {
            String answer = ServerConnection.post(CHECK_IN_URL, postData);
            if (!isAccepted(answer)) {
                return null;
            }
            saveCheckedIn();
            return answer;
        } catch (Exception e) {
            Log.w(TAG, "check-in of " + activityKey + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (handler != null) {
            handler.onResultHandle(result);
        }
    }

    /** An answer with "IsSuccess" false is a refusal; any other answer is an acceptance. */
    private static boolean isAccepted(String answer) {
        if (answer == null) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(answer);
            return !obj.has("IsSuccess") || obj.getBoolean("IsSuccess");
        } catch (Exception e) {
            return true;
        }
    }

    private void saveCheckedIn() throws Exception {
        JSONArray profiles = new JSONObject(postData).getJSONArray("Profiles");
        String profileKey = profiles.getJSONObject(0).optString("UserProfileKEY", "");
        File dir = new File(ApplicationClass.getInstance().getFilesDir(), eventKey);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "CheckedIn.json");
        synchronized (SessionCheckedIntask.class) {
            JSONObject all = new JSONObject();
            if (file.exists()) {
                StringBuilder old = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), eventKey, "CheckedIn");
                if (old != null && old.length() > 0) {
                    try {
                        all = new JSONObject(old.toString());
                    } catch (Exception e) {
                        all = new JSONObject();
                    }
                }
            }
            JSONArray keys = all.optJSONArray(profileKey);
            if (keys == null) {
                keys = new JSONArray();
            }
            for (int i = 0; i < keys.length(); i++) {
                if (keys.get(i).toString().equalsIgnoreCase(activityKey)) {
                    return;
                }
            }
            keys.put(activityKey);
            all.put(profileKey, keys);
            FileOutputStream out = new FileOutputStream(file, false);
            try {
                out.write(all.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
    }
}
