package com.raldavan.asaquestionmodule;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;

/**
 * Reads the questions (with their answers) from the URL given to execute() and hands the answer
 * body to onSuccess, or the failure to onFailuer. The pull-to-refresh spinner shows while the
 * request runs; the listener stops it.
 */
public class GetQuestionAnswerTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "GetQuestionAnswerTask";
    private final SwipeRefreshLayout refreshLayout;
    private final qamodulelistener listener;
    private String error;

    public GetQuestionAnswerTask(SwipeRefreshLayout refreshLayout, qamodulelistener listener) {
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return ServerConnection.get(urls[0]);
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            Log.w(TAG, "questions not read: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (listener == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailuer(error);
        }
    }
}
