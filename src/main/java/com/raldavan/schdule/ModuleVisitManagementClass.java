/*
 * Counts a user's favorites for the current event stored in a database table, either all of them
 * or only those whose item carries a given data-filter key. Each call opens its own database
 * connection from the stored Context and queries rows by the event-key column; for activity
 * favorites it skips deleted rows and the CF and EA types. Filtered counts match each favorite's
 * key against items from the activity singleton or from Presenters, Sponsers or Exhibitors JSON
 * files under the event's folder in app storage. Any exception makes a method return 0.
 */
package com.raldavan.schdule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.PresentersListModel;
import com.raldavan.models.PresentersModel;
import com.raldavan.models.SponsorsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class ModuleVisitManagementClass {

    /**
     * Used to open the event database and to find the app files directory, so it must be non-null
     * before any count is requested.
     */
    Context context = null;

    public ModuleVisitManagementClass(Context contx) {
        context = contx;


    }

    //Function to get number of favorites in the given table for current event.
    public int getCountInMyFavorite(String TableName, String EventKey, String EventKeyColoumnName) {
        int count = 0;
        try {
            EventDataBaseConnect dbConnect = new EventDataBaseConnect(context);
            SQLiteDatabase db = dbConnect.open();
            // Baseline query: every row for the event, with all columns; its row count is the
            // answer for any table other than Activity_Favorite.
            Cursor countCursor = db.query(TableName, null, EventKeyColoumnName + " = ?", new String[]{EventKey}, null, null, null);
            if (TableName.equalsIgnoreCase("Activity_Favorite")) {

                // CF and EA favorites are not counted
                countCursor = db.query(TableName, new String[]{"Favorited_Type"}, EventKeyColoumnName + " = ? AND Activity_Is_Deleted_ = ?", new String[]{EventKey, "0"}, null, null, null);
                // Example: non-deleted rows typed S, CF, EA, S give a count of 2. A null
                // Favorited_Type would throw on equals and end in the catch, returning 0. An empty
                // cursor skips the loop and yields 0.
                countCursor.moveToFirst();
                for (int i = 0; i < countCursor.getCount(); i++) {
                    if (!countCursor.getString(0).equals("CF")) {
                        if (!countCursor.getString(0).equals("EA")) {
                            count = count+1;
                        }
                    }
                    countCursor.moveToNext();
                }
            }
            else {
                count = countCursor.getCount();
            }
            db.close();
            dbConnect.close();
        } catch (Exception e) {
            // A failed open, query or read also reports 0, so callers cannot tell an error from
            // having no favorites.
            count = 0;
        }
        return count;
    }

    //Function to get number of favorites in the given table for current event based on Datafilter key.
    public int getCountInMyFavoriteWithDataFilter(String TableName, String EventKey, String EventKeyColoumnName, String DataFilterKey, String Menutype) {
        int count = 0;
        try {
            EventDataBaseConnect dbConnect = new EventDataBaseConnect(context);
            SQLiteDatabase db = dbConnect.open();
            // The presenter and sponsor branches use this all-column cursor and read key columns
            // by index (3 and 0), so they depend on the table's column order; the activity and
            // exhibitor branches replace it with narrower queries.
            Cursor countCursor = db.query(TableName, null, EventKeyColoumnName + " = ?", new String[]{EventKey}, null, null, null);
            Gson g = new GsonBuilder().create();
            // An unknown Menutype matches no case and leaves the count at 0; a null one throws and
            // is caught, also giving 0.
            switch (Menutype) {
                case "ActivityTypeList":
                    ActivityClassSingleton ActModel = null;
                    ActModel = ActivityClassSingleton.getAct_instance(context, EventKey);
                    String ActivityKey = "";
                    countCursor = db.query(TableName, new String[]{"Favorited_Type", "Activity_Key"}, EventKeyColoumnName + " = ? AND Activity_Is_Deleted_ = ?", new String[]{EventKey, "0"}, null, null, null);
                    countCursor.moveToFirst();
                    for (int i = 0; i < countCursor.getCount(); i++) {
                        if (!countCursor.getString(0).equals("CF")) {
                            if (!countCursor.getString(0).equals("EA")) {
                                ActivityKey = countCursor.getString(1);
                                // A favorite counts once if any activity has the same key,
                                // ignoring case, and a matching data-filter key; the break stops a
                                // second match from adding again. Example: favorite key "a1" and
                                // activity a1 with filter "F" count 1 when DataFilterKey is "f".
                                for (ActivitiesModel.ActivitiesList Act : ActModel.getActivities()) {
                                    if (Act.getEAC_EventActivityKEY().equalsIgnoreCase(ActivityKey) && Act.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                        count = count+1;
                                        break;
                                    }
                                }
                            }
                        }
                        countCursor.moveToNext();
                    }
                    break;
                case "PresenterTypeList":
                    File file = new File(context.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Presenters.json");
                    PresentersModel PreModel = null;
                    try {
                        PreModel = g.fromJson(new FileReader(file), PresentersModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the file is missing or cannot be parsed, the exception is only printed,
                    // PreModel stays null and this check throws, so the outer catch returns 0.
                    if (PreModel.getAP() != null) {
                        countCursor.moveToFirst();
                        String PresenterKey = "";
                        for (int i = 0; i < countCursor.getCount(); i++) {

                            PresenterKey = countCursor.getString(3);
                            // Each favorite row is counted at most once, when a presenter with the
                            // same key, ignoring case, has the requested data-filter key.
                            for (PresentersListModel P : PreModel.getAP()) {

                                if (P.getEPR_PresenterKEY().equalsIgnoreCase(PresenterKey) && P.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                    count = count+1;

                                    break;
                                }
                            }
                            countCursor.moveToNext();
                        }
                    }

                    break;
                case "SponsorTypeList":
                    File file2 = new File(context.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Sponsers.json");
                    SponsorsModel  sp= null;
                    try {
                        sp = g.fromJson(new FileReader(file2), SponsorsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // As with presenters, a missing or unreadable Sponsers.json leaves sp null and
                    // the count ends at 0 through the outer catch.
                    if (sp.getSponsorsList() != null) {
                        countCursor.moveToFirst();
                        String SponsorsKey = "";
                        for (int i = 0; i < countCursor.getCount(); i++) {

                            SponsorsKey = countCursor.getString(0);
                            // Column 0 of each row is compared, ignoring case, with sponsor keys;
                            // the first match with the same data-filter key adds one.
                            for (SponsorsModel.SponsorsList SL : sp.getSponsorsList()) {

                                if (SL.getESS_EventSponsorKEY().equalsIgnoreCase(SponsorsKey) && SL.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                    count = count+1;
                                    break;
                                }
                            }
                            countCursor.moveToNext();
                        }
                    }
                    break;
                case "ExhibitorTypeList":
                    File file1 = new File(context.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Exhibitors.json");
                    ExhibitorsModel exb = null;

                    try {
                        // Read from the .json file
                        if(file1.exists()) {
                            exb = g.fromJson(new FileReader(file1), ExhibitorsModel.class);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (exb != null) {
                        // Only the Exbitors_Key column is fetched, for all rows of the event with
                        // no deleted-row filter; each key counts once when an exhibitor matches it
                        // and the data-filter key.
                        countCursor = db.query(TableName, new String[]{"Exbitors_Key"}, EventKeyColoumnName + " = ?", new String[]{EventKey}, null, null, null);
                        countCursor.moveToFirst();
                        String ExhibitorsKey = "";
                        for (int i = 0; i < countCursor.getCount(); i++) {

                            ExhibitorsKey = countCursor.getString(0);
                            for (ExhibitorsModel.ExhibitorsList el : exb.getExbList()) {

                                if (el.getEEX_EventExhibitorKEY().equalsIgnoreCase(ExhibitorsKey) && el.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                    count = count+1;
                                    break;
                                }
                            }
                            countCursor.moveToNext();
                        }
                    }
                    break;

            }
            db.close();
            dbConnect.close();
        } catch (Exception e) {
            // Any failure in the filtered count also yields 0 rather than a partial total.
            count = 0;
        }
        return count;
    }
}
