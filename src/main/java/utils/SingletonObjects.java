/*
 * Loads one event's attendees from Attendees.json in the app's files directory and indexes them
 * for lookup by profile key, registration key, profile ID and badge name, plus a list of attendees
 * flagged for display. A single static instance built by get_Objects is shared, so the first
 * call's event key decides the data and later keys are ignored. Lookups return null when the key
 * is absent or nothing was loaded.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.AttendeesModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class SingletonObjects {
    public static SingletonObjects object = null;
    /**
     * The four maps are keyed in turn by profile key, registration key, profile ID and badge name;
     * value, valueprofileID and BadgeID are public and can be replaced from outside.
     */
    public HashMap<String, AttendeesModel.AttendeeiesInfoModel> value = null;
    HashMap<String, AttendeesModel.AttendeeiesInfoModel> value1 = null;
    /**
     * Starts empty rather than null, so getAttendeeModelFrompFLEmail can loop over it even when
     * nothing loaded.
     */
    ArrayList<AttendeesModel.AttendeeiesInfoModel> attList = new ArrayList<>();
    public HashMap<String, AttendeesModel.AttendeeiesInfoModel> valueprofileID = null;
    public HashMap<String, AttendeesModel.AttendeeiesInfoModel> BadgeID = null;
    AttendeesModel.Setting settings = null;
    Context c = null;
    String EventKey = null;

    public void setValue(HashMap<String, AttendeesModel.AttendeeiesInfoModel> value) {
        this.value = value;
    }

    private SingletonObjects(Context c, String EventKey) {
        this.EventKey = EventKey;
        this.c = c;
        File file = new File(c.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Attendees.json");
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        AttendeesModel at = null;
        try {
            // Checking existence first means a missing file leaves the model null without printing
            // a FileNotFoundException.
            if (file.exists())
                at = g.fromJson(new FileReader(file), AttendeesModel.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // With no file or an empty data list the maps stay null and the lookup methods below
        // return null; attList then stays an empty list.
        if (at != null && at.getData() != null && at.getData().size() > 0) {
            setSettings(at.getSettings());
            value = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();
            value1 = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();
            valueprofileID = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();
            BadgeID = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();
            ArrayList<AttendeesModel.AttendeeiesInfoModel> Attendee = new ArrayList<>();
            // Every attendee goes into all four maps and a duplicate key overwrites: if two
            // attendees share badge name B, BadgeID maps B to the second, and null keys collapse
            // into one entry.
            for (AttendeesModel.AttendeeiesInfoModel attendees : at.getData()) {
                value.put(attendees.getUserProfileKEY(), attendees);
                value1.put(attendees.getERE_EventRegistrationKey(), attendees);
                valueprofileID.put(attendees.getUserProfileID(), attendees);
                BadgeID.put(attendees.getERE_BadgeName(), attendees);
                // Only attendees with the display flag join attList, while the maps hold all of
                // them, so a hidden attendee is found by key but not by the email search.
                if (attendees.isDisplayInAttendeeList())
                    Attendee.add(attendees);
            }
            setAttList(Attendee);
        }
    }

    public ArrayList<AttendeesModel.AttendeeiesInfoModel> getAttList() {
        return attList;
    }

    public void setAttList(ArrayList<AttendeesModel.AttendeeiesInfoModel> attList) {
        this.attList = attList;
    }

    public HashMap<String, AttendeesModel.AttendeeiesInfoModel> getValue() {
        return value;
    }

    public AttendeesModel.Setting getSettings() {
        return settings;
    }

    public HashMap<String, AttendeesModel.AttendeeiesInfoModel> getValue1() {
        return value1;
    }

    public void setSettings(AttendeesModel.Setting settings) {
        this.settings = settings;
    }

    /**
     * Not synchronized; once built, the instance is reused even if the file later changes.
     */
    public static SingletonObjects get_Objects(Context c, String EventKey) {
        if (object == null) {
            object = new SingletonObjects(c, EventKey);
        }
        return object;
    }

    /**
     * containsKey guards the get, so a missing key and an unloaded map both give null.
     */
    public AttendeesModel.AttendeeiesInfoModel getAttendeeModel(String AttendeeKey) {
        AttendeesModel.AttendeeiesInfoModel model;
        if (value != null && value.containsKey(AttendeeKey)) {
            model = value.get(AttendeeKey);
        } else
            model = null;
        return model;
    }

    public AttendeesModel.AttendeeiesInfoModel getAttendeeModelByBadgeID(String Badgeid) {
        AttendeesModel.AttendeeiesInfoModel model;
        if (BadgeID != null && BadgeID.containsKey(Badgeid)) {
            model = BadgeID.get(Badgeid);
        } else
            model = null;
        return model;
    }

    public AttendeesModel.AttendeeiesInfoModel getAttendeeModelFromprofileID(String ProfileID) {
        AttendeesModel.AttendeeiesInfoModel model;
        if (valueprofileID != null && valueprofileID.containsKey(ProfileID)) {
            model = valueprofileID.get(ProfileID);
        } else
            model = null;
        return model;
    }


    public AttendeesModel.AttendeeiesInfoModel getAttendeeModelFrompFLEmail(String email, String FirstName, String Lastname) {
        AttendeesModel.AttendeeiesInfoModel returnValue = null;
        for (AttendeesModel.AttendeeiesInfoModel model : getAttList()) {
            if (!TextUtils.isEmpty(model.getERE_Email()) && model.getERE_Email().equalsIgnoreCase(email)
                    && !TextUtils.isEmpty(model.getFirstName()) && model.getFirstName().equalsIgnoreCase(FirstName)
                    && !TextUtils.isEmpty(model.getERE_LastName()) && model.getERE_LastName().equalsIgnoreCase(Lastname)) {
                returnValue = model;
                break;
            }
        }
        return returnValue;
    }


    /**
     * Looks up by event registration key through value1, unlike getAttendeeModel, which uses
     * profile keys.
     */
    public AttendeesModel.AttendeeiesInfoModel getAttendee(String AttendeeKey) {
        AttendeesModel.AttendeeiesInfoModel model;
        if (value1 != null && value1.containsKey(AttendeeKey)) {
            model = value1.get(AttendeeKey);
        } else
            model = null;
        return model;
    }
}
