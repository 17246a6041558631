package utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.models.AttendeesModel;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import org.json.JSONObject;

/**
 * Tells the event data service that a member opted in (status 1) or out (status 0) of the
 * message center of an event: POSTs {EventKey, UserProfileKey, EventRegistrationKey, Channel,
 * Status} as JSON to ApplicationClass.pubnubUpdateStatusUrl. With a null user key the signed-in
 * member is meant. The answer ({"IsSuccess": ...}) is only logged.
 */
public class UpdatePubnubStatusAsyncTask extends AsyncTask<Void, Void, String> {

	Context c = null;
	String eventKey = "";
	String userKey = null;
	int status = 0;

	public UpdatePubnubStatusAsyncTask(Context c, String eventKey, String userKey, int status) {
		// The application context is used, so the running request does not keep an activity alive.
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
			// A null key and an empty key both mean the signed-in member.
			if (key == null || key.length() == 0) {
				key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);
			}
			// This stays "" when the member is not in the event's attendee list or has no
			// registration key.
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
			// The member's profile key is also sent as the channel name.
			jobj.put("Channel", key);
			jobj.put("Status", status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobj;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// This runs off the main thread. Any failure gives null, which onPostExecute logs as
			// "null".
			return ServerConnection.post(ApplicationClass.pubnubUpdateStatusUrl, buildRequest().toString());
		} catch (Exception e) {
			Log.d("UpdatePubnubStatus", "" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// The answer is only logged. Nothing in the app reacts to it.
		Log.d("UpdatePubnubStatus", "status " + status + " for " + eventKey + ": " + s);
	}
}
