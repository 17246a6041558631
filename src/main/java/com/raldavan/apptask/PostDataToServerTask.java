package com.raldavan.apptask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.customlisteners.DataResponseListener;

/**
 * Posts a JSON body to the event data service in the background and hands the answer body to
 * the listener on the UI thread; a failed request hands it null. A progress dialog with the given
 * message ("Please wait..." by default) stays up while the request runs.
 */
public class PostDataToServerTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "PostDataToServerTask";
    private final Context context;
    private final String url;
    private final String postData;
    private final String progressMessage;
    private final DataResponseListener listener;
    private ProgressDialog pd;

    public PostDataToServerTask(Context context, String url, String postData, DataResponseListener listener) {
        // Defaults the message to "Please wait..."; passing null to the other constructor shows no
        // dialog.
        this(context, url, postData, "Please wait...", listener);
    }

    public PostDataToServerTask(Context context, String url, String postData, String progressMessage,
                                DataResponseListener listener) {
        this.context = context;
        this.url = url;
        this.postData = postData;
        this.progressMessage = progressMessage;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A null message means no dialog at all.
        pd = ProgressDialogs.show(context, progressMessage != null, progressMessage);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // A null postData is sent as an empty body.
            return ServerConnection.post(url, postData);
        } catch (Exception e) {
            // The failure is logged with its URL and handed on as a null answer.
            Log.w(TAG, "POST " + url + " failed: " + e);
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
