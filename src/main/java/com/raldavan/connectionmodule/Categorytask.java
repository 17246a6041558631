package com.raldavan.connectionmodule;

import android.content.Context;
import android.os.AsyncTask;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import java.net.URLEncoder;

/**
 * Fetches the event's categories with the signed-in member's choices from the event data service
 * (Event/UserProfile/Categories?EventKey=...&UserProfileKey=..., answered as {"Categories":
 * [{"ClientCategoryKey", "Category", "IsSelected"}, ...]}, read with models.CategoriesModel) and
 * hands the body to the callback on the UI thread: null when the service could not be reached or
 * answered an error status. The choices are saved with Event/UserProfile/Category/Update
 * (ConnectionCatagoryDialogClass).
 */
public class Categorytask extends AsyncTask<Void, Void, String> {

    public static final String CategoriesUrl = ApplicationClass.EventsUrl + "Event/UserProfile/Categories?EventKey=";

    /** Receives the categories JSON, or null. */
    public interface categoryReceviced {
        void onCatagoryResult(String jsonRespString);
    }

    Context context;
    String EventKey;
    categoryReceviced callback;

    public Categorytask(Context context, String EventKey, categoryReceviced callback) {
        this.context = context;
        this.EventKey = EventKey;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        String member = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
        return getString(CategoriesUrl + encode(EventKey) + "&UserProfileKey=" + encode(member));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (callback != null)
            callback.onCatagoryResult(result);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** GETs the URL and returns the body, or null on any failure or an error status. */
    static String getString(String address) {
        try {
            return ServerConnection.get(address);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
