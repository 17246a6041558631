package com.raldavan.connectionmodule;

import android.content.Context;
import android.os.AsyncTask;

import com.raldavan.raldavan2018.ApplicationClass;


/**
 * Fetches the event's category (interest) settings from the event data service
 * (Event/Category/Settings?EventKey=..., answered as {"Settings": {...}}, read with
 * models.CategorySetting) and hands the body to the callback on the UI thread: null when the
 * service could not be reached or did not answer 200.
 */
public class CategorySettingClass extends AsyncTask<Void, Void, String> {

    public static final String CategorySettingsUrl = ApplicationClass.EventsUrl + "Event/Category/Settings?EventKey=";

    /** Receives the settings JSON, or null. */
    public interface categorySetting {
        void onCatagoryResult(String Result);
    }

    Context context;
    String EventKey;
    categorySetting callback;

    public CategorySettingClass(Context context, String EventKey, categorySetting callback) {
        this.context = context;
        this.EventKey = EventKey;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        return Categorytask.getString(CategorySettingsUrl + Categorytask.encode(EventKey));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (callback != null)
            callback.onCatagoryResult(result);
    }
}
