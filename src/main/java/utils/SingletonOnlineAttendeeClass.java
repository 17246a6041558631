/*
 * Fetches an event's online attendee list over HTTP, writes the response to AttendeeOnline.json in
 * the event's folder under the app's files directory, parses that file and indexes the attendees
 * by profile key, registration key and profile ID, plus a list of those flagged for display. The
 * network call runs on whichever thread calls get_Objects while no loaded instance exists. The
 * loaded flag lets get_Objects retry with a new instance after a failed fetch, while a successful
 * one is kept. Lookups return null when the key is absent or no data was loaded.
 */
package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.models.AttendeeOnlineModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class SingletonOnlineAttendeeClass {
    public static SingletonOnlineAttendeeClass object = null;
    public HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> value = null;
    public HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> valueprofileID = null;

    HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> value1 = null;
    ArrayList<AttendeeOnlineModel.OnlineAttendeeList> attList = new ArrayList<>();
    AttendeeOnlineModel.AttendeeSetting settings = null;
    Context c = null;
    String EventKey = null;
    /**
     * True when the response was parsed into a model, even one with an empty list, so that case is
     * never fetched again.
     */
    boolean loaded = false;

    public void setValue(HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> value) {
        this.value = value;
    }

    private SingletonOnlineAttendeeClass(Context context, String EventKey) {
        this.EventKey = EventKey;
        c = context;
        // Example: key E1 gives <filesDir>/E1/AttendeeOnline.json; the E1 folder is not created
        // here, so writing the cache needs it to exist already.
        String path = c.getFilesDir() + "/" + EventKey;
        File f = new File(path, "AttendeeOnline.json");
        AttendeeOnlineModel attendeeOnlineModel = null;
        try {
            URL u = new URL(ApplicationClass.EventsUrl + "Event/attendee/list?EventKey=" + EventKey );
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-length", "0");
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            // Connect and read timeouts are 80000 ms each, so a stalled server can block the
            // caller up to 80 seconds per phase.
            conn.setConnectTimeout(80000);
            conn.setReadTimeout(80000);
            conn.connect();
            int status = conn.getResponseCode();
            // Only 200 and 201 read the body; any other status skips parsing and leaves loaded
            // false.
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine strips line endings, so each line gets a newline back before
                        // caching.
                        sb.append(line + "\n");
                    }
                    // An empty body writes no file, so any earlier cached copy is left untouched
                    // and not read.
                    if (sb.length() != 0) {
                        // Cache the response on disk, then parse it from the cached file
                        FileOutputStream fos_event_menu_json = new FileOutputStream(f.getAbsolutePath(), false);
                        fos_event_menu_json.write(sb.toString().getBytes());
                        fos_event_menu_json.flush();
                        fos_event_menu_json.close();
                        br.close();
                        Gson gson = new GsonBuilder().create();
                        attendeeOnlineModel = gson.fromJson(new FileReader(f), AttendeeOnlineModel.class);
                    }
            }
            conn.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loaded = attendeeOnlineModel != null;
        // With a failed fetch or an empty list the maps stay null and the lookup methods return
        // null.
        if (attendeeOnlineModel != null && attendeeOnlineModel.getOnlineAttList() != null && attendeeOnlineModel.getOnlineAttList().size() > 0) {
            setSettings(attendeeOnlineModel.getSetting());
            value = new HashMap<String, AttendeeOnlineModel.OnlineAttendeeList>();
            value1 = new HashMap<String, AttendeeOnlineModel.OnlineAttendeeList>();
            valueprofileID = new HashMap<String, AttendeeOnlineModel.OnlineAttendeeList>();
            ArrayList<AttendeeOnlineModel.OnlineAttendeeList> Attendee = new ArrayList<>();
            // Duplicate keys overwrite, so the later attendee wins; all attendees go into the maps
            // but only flagged ones into attList.
            for (AttendeeOnlineModel.OnlineAttendeeList attendees : attendeeOnlineModel.getOnlineAttList()) {
                value.put(attendees.getUserProfileKEY(), attendees);
                value1.put(attendees.getERE_EventRegistrationKey(), attendees);
                valueprofileID.put(attendees.getUserProfileID(), attendees);
                if (attendees.isDisplayInAttendeeList())
                    Attendee.add(attendees);
            }
            setAttList(Attendee);
        }
    }

    public ArrayList<AttendeeOnlineModel.OnlineAttendeeList> getAttList() {
        return attList;
    }

    public void setAttList(ArrayList<AttendeeOnlineModel.OnlineAttendeeList> attList) {
        this.attList = attList;
    }

    public HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> getValue() {
        return value;
    }

    public AttendeeOnlineModel.AttendeeSetting getSettings() {
        return settings;
    }

    public HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> getValue1() {
        return value1;
    }

    public void setSettings(AttendeeOnlineModel.AttendeeSetting settings) {
        this.settings = settings;
    }

    /**
     * Not synchronized; the first call whose fetch succeeds decides the data for the whole process.
     */
    public static SingletonOnlineAttendeeClass get_Objects(Context c, String EventKey) {
        // Example: if the first call fails, a second call with key E2 builds afresh and loads E2;
        // after a success, a call with E3 still gets the earlier data.
        if (object == null || !object.loaded) {
            object = new SingletonOnlineAttendeeClass(c, EventKey);
        }
        return object;
    }

    /**
     * Keyed by profile key; getAttendee uses the registration key instead.
     */
    public AttendeeOnlineModel.OnlineAttendeeList getAttendeeModel(String AttendeeKey) {
        AttendeeOnlineModel.OnlineAttendeeList model;
        if (value != null && value.containsKey(AttendeeKey)) {
            model = value.get(AttendeeKey);
        } else
            model = null;
        return model;
    }

    public AttendeeOnlineModel.OnlineAttendeeList getAttendeeModelFromprofileID(String ProfileID) {
        AttendeeOnlineModel.OnlineAttendeeList model;
        if (valueprofileID != null && valueprofileID.containsKey(ProfileID)) {
            model = valueprofileID.get(ProfileID);
        } else
            model = null;
        return model;
    }


    public AttendeeOnlineModel.OnlineAttendeeList getAttendee(String AttendeeKey) {
        AttendeeOnlineModel.OnlineAttendeeList model;
        if (value1 != null && value1.containsKey(AttendeeKey)) {
            model = value1.get(AttendeeKey);
        } else
            model = null;
        return model;
    }
}
