package com.raldavan.asaquestionmodule;

import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;

import org.json.JSONObject;

/**
 * Posts a question, an answer, an approval or a deletion (the JSON body given to the
 * constructor) to the URL given to execute(). onSuccess gets the answer body; onFailuer gets the
 * reason when the post failed or the service answered "IsSuccess": false.
 */
public class PostQuestionAnswerTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "PostQuestionAnswerTask";
    private final String postData;
    private final qamodulelistener listener;
    private String error;

    public PostQuestionAnswerTask(String postData, qamodulelistener listener) {
        this.postData = postData;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            String answer = ServerConnection.post(urls[0], postData);
            try {
                JSONObject obj = new JSONObject(answer);
                if (obj.has("IsSuccess") && !obj.getBoolean("IsSuccess")) {
                    error = obj.optString("Message", "not accepted");
                    return null;
                }
            } catch (Exception notAnObject) {
                // a plain answer counts as accepted
            }
            return answer;
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            Log.w(TAG, "post to " + urls[0] + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailuer(error);
        }
    }
}
