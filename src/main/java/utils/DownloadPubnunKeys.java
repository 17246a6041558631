package utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the client's PubNub keys for the message center from the data service
 * (Event/MessageCenter/keys?ClientKey=...) and stores them with writeRegistrationData.savePubnubKeys
 * under the client key. The answer is an object (or a one-element array) with SubscribeKey,
 * PublishKey and SecretKey.
 */
public class DownloadPubnunKeys extends AsyncTask<Void, Void, Boolean> {

	private final Context context;

	public DownloadPubnunKeys(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(ApplicationClass.pubnubKeysUrl + ApplicationClass.ClientKey)
					.openConnection();
			c.setRequestMethod("GET");
			c.setUseCaches(false);
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			int status = c.getResponseCode();
			if (status != 200 && status != 201) {
				return false;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			c.disconnect();
			String body = sb.toString().trim();
			JSONObject keys = body.startsWith("[") ? new JSONArray(body).optJSONObject(0) : new JSONObject(body);
			if (keys == null) {
				return false;
			}
			String subscribe = keys.optString("SubscribeKey", "");
			String publish = keys.optString("PublishKey", "");
			String secret = keys.optString("SecretKey", "");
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
