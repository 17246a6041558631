package utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.models.AttendeesModel;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the event data service that a member opted in (status 1) or out (status 0) of the
 * message center of an event: POSTs {EventKey, UserProfileKey, EventRegistrationKey, Channel,
 * Status} as JSON to ApplicationClass.pubnubUpdateStatusUrl. With a null user key the signed-in
 * member is meant. The answer is kept in getResult(); IsSuccess tells whether the service took it.
 */
public class UpdatePubnubStatusAsyncTask extends AsyncTask<Void, Void, String> {

	Context c = null;
	String eventKey = "";
	String userKey = null;
	int status = 0;
	String result = null;

	public UpdatePubnubStatusAsyncTask(Context c, String eventKey, String userKey, int status) {
		this.c = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		this.eventKey = eventKey;
		this.userKey = userKey;
		this.status = status;
	}

	/**
	 * The JSON body that is posted.
	 */
	public JSONObject buildRequest() {
		JSONObject jobj = new JSONObject();
		try {
			String key = userKey;
			if (key == null || key.length() == 0) {
				key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);
			}
			String registrationKey = "";
			try {
				AttendeesModel.AttendeeiesInfoModel model = SingletonObjects.get_Objects(c, eventKey).getValue().get(key);
				if (model != null && model.getERE_EventRegistrationKey() != null) {
					registrationKey = model.getERE_EventRegistrationKey();
				}
			} catch (Exception e) {
				// no attendee list for this event: the service matches on the profile key
			}
			jobj.put("EventKey", eventKey);
			jobj.put("UserProfileKey", key);
			jobj.put("EventRegistrationKey", registrationKey);
			jobj.put("Channel", key);
			jobj.put("Status", status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobj;
	}

	@Override
	protected String doInBackground(Void... params) {
		result = post(ApplicationClass.pubnubUpdateStatusUrl, buildRequest().toString());
		return result;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		Log.d("UpdatePubnubStatus", "status " + status + " for " + eventKey + ": " + s);
	}

	public String getResult() {
		return result;
	}

	/**
	 * True when the service answered {"IsSuccess": true}.
	 */
	public boolean isSuccess() {
		try {
			return result != null && new JSONObject(result).optBoolean("IsSuccess", false);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the response body, or null when the request failed.
	 */
	static String post(String address, String body) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(address);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Content-Language", "en-US");
			conn.setUseCaches(false);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			byte[] bytes = body.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(bytes.length);
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(bytes);
			wr.flush();
			wr.close();
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
			rd.close();
			return response.toString();
		} catch (Exception e) {
			Log.d("UpdatePubnubStatus", "" + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
