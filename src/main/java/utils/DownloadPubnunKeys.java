package utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the client's PubNub keys for the message center from the data service
 * (Event/MessageCenter/keys?ClientKey=...) and stores them with writeRegistrationData.savePubnubKeys
 * under the client key. The answer is an object (or a one-element array) with SubscribeKey,
 * PublishKey and SecretKey.
 */
public class DownloadPubnunKeys extends AsyncTask<Void, Void, Boolean> {

	private final Context context;

	public DownloadPubnunKeys(Context context) {
		// The application context is kept so the running task does not keep an activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			String body = ServerConnection.get(ApplicationClass.pubnubKeysUrl + ApplicationClass.ClientKey);
			// The service may answer with an object or an array. For an array only the first
			// element is used, and an empty array gives null here.
			JSONObject keys = body.startsWith("[") ? new JSONArray(body).optJSONObject(0) : new JSONObject(body);
			if (keys == null) {
				return false;
			}
			String subscribe = keys.optString("SubscribeKey", "");
			String publish = keys.optString("PublishKey", "");
			String secret = keys.optString("SecretKey", "");
			// Subscribe and publish keys are required; the secret may be empty. On any failure
			// nothing is saved, so previously stored keys stay.
			if (subscribe.length() == 0 || publish.length() == 0) {
				return false;
			}
			writeRegistrationData.savePubnubKeys(context, secret, subscribe, publish, ApplicationClass.ClientKey);
			return true;
		} catch (Exception e) {
			Log.i("DownloadPubnunKeys", "keys not fetched: " + e);
			return false;
		}
	}
}
