package com.raldavan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.profileScan.ScanQRcodeFragment;

/**
 * Looks an attendee up on the event data service (Event/LeadInfo?EventKey=..&FirstName=..
 * &LastName=..&Email=.., the URL given to execute) for the profile scan screens, behind a
 * progress dialog, and hands the answer's body to the listener. The listener is called only
 * when the service answered with a success status.
 */
public class GetAttendeetask extends AsyncTask<String, Void, String> {

    Context context;
    ScanQRcodeFragment.getLeadsListener listener;
    ProgressDialog pd = null;

    public GetAttendeetask(Context context, ScanQRcodeFragment.getLeadsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            pd = new ProgressDialog(context);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return ServerConnection.get(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (pd != null && pd.isShowing())
                pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null && listener != null) {
            listener.getLeadsModel(result);
        }
    }
}
