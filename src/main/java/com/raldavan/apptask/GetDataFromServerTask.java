package com.raldavan.apptask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.customlisteners.DataResponseListener;

/**
 * Reads a URL of the event data service in the background and hands the answer body to the
 * listener on the UI thread; a failed request hands it null. With showProgress a "Please wait..."
 * dialog stays up while the request runs.
 */
public class GetDataFromServerTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "GetDataFromServerTask";
    private final Context context;
    private final String url;
    private final boolean showProgress;
    private final DataResponseListener listener;
    private ProgressDialog pd;

    public GetDataFromServerTask(Context context, String url, boolean showProgress, DataResponseListener listener) {
        this.context = context;
        this.url = url;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // pd is null when no dialog is shown; ProgressDialogs.dismiss accepts that.
        pd = ProgressDialogs.show(context, showProgress, "Please wait...");
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Any exception, including a non-2xx status, becomes a null answer for the listener.
            return ServerConnection.get(url);
        } catch (Exception e) {
            Log.w(TAG, "GET " + url + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ProgressDialogs.dismiss(pd);
        // Skipped only when the context is a finishing activity; a context that is not an activity
        // always gets the answer.
        if (listener != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            listener.getResponseData(result);
        }
    }
}
