package com.raldavan.raldavan2018;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches the groups a member belongs to in an event (Event/UserProfile/Groups) and registers the
 * device for the event's pushes with those groups (tags "event" and "event&group"). Without an
 * answer the device is registered for the event alone.
 */
public class GetGroupsForNotificationAsyncTask extends AsyncTask<Void, Void, ArrayList<String>> {

	/**
	 * Kept as the application context when there is one: onPostExecute casts it to
	 * ApplicationClass, and the task does not hold on to an activity.
	 */
	private final Context context;
	private final String eventKey;
	private final String memberKey;
	private final boolean register;

	/**
	 * @param register true to register the device once the groups are known; false only fetches
	 *            them (getGroups())
	 */
	public GetGroupsForNotificationAsyncTask(Context context, String eventKey, String memberKey, boolean register) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.eventKey = eventKey;
		this.memberKey = memberKey;
		this.register = register;
	}

	private ArrayList<String> groups = null;

	/** The groups found, or null before the task ended or when the request failed. */
	public ArrayList<String> getGroups() {
		return groups;
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		try {
			String url = ApplicationClass.notiGroupsUrl + URLEncoder.encode(eventKey, "UTF-8") + "&UserProfileKey="
					+ URLEncoder.encode(memberKey != null ? memberKey : "", "UTF-8");
			// Any failure, whether network, HTTP or JSON, ends in the catch below and yields null
			// rather than an empty list.
			return parseGroups(ServerConnection.get(url));
		} catch (Exception e) {
			Log.i("GetGroupsForNotification", "groups not fetched: " + e);
			return null;
		}
	}

	/**
	 * The group keys of an answer: an array of keys, or of objects with a group key
	 * (GroupKEY/GroupKey/Key), bare or under "Groups".
	 */
	static ArrayList<String> parseGroups(String body) throws Exception {
		ArrayList<String> list = new ArrayList<String>();
		String text = body.trim();
		JSONArray array;
		if (text.startsWith("[")) {
			array = new JSONArray(text);
		} else {
			JSONObject obj = new JSONObject(text);
			// An object without a "Groups" array gives an empty list, not null, so the device
			// still registers with no groups.
			array = obj.optJSONArray("Groups");
			if (array == null) {
				array = new JSONArray();
			}
		}
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			if (item instanceof JSONObject) {
				JSONObject g = (JSONObject) item;
				// The first key present wins, in the order GroupKEY, GroupKey, Key; an object with
				// none of them is skipped.
				String key = g.optString("GroupKEY", g.optString("GroupKey", g.optString("Key", "")));
				if (key.length() > 0) {
					list.add(key);
				}
			} else if (item != null && String.valueOf(item).length() > 0) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		// Runs on the main thread, so getGroups() only sees the result after this point.
		groups = result;
		// With register set, a null result is passed on as it is, which registers the device for
		// the event alone.
		if (register) {
			((ApplicationClass) context).registerDevice(context, eventKey, result);
		}
	}
}
