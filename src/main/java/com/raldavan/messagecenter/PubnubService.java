package com.raldavan.messagecenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import java.util.Arrays;

/**
 * Message center background service. While the signed-in member has opted in to the current
 * event's message center (status 1 in the message center status table), it listens on the
 * member's own PubNub channel (the member profile key) and stores every incoming message in the
 * message table (type 1, new), so the message list, the chat screens and the menu badge read it
 * from there. Otherwise it stops itself. The callers stop and start it again after each opt-in
 * change.
 */
public class PubnubService extends Service {

	/** Broadcast (package-local) after an incoming message was stored; extra "sender". */
	public static final String ACTION_MESSAGE_STORED = "com.raldavan.messagecenter.MESSAGE_STORED";

	PubNub pubnub = null;
	SubscribeCallback callback = null;
	String channel = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Not opted in: stopping and returning START_NOT_STICKY keeps the system from
			// restarting the service on its own.
			if (!startListening()) {
				stopSelf();
				return START_NOT_STICKY;
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
			return START_NOT_STICKY;
		}
		// START_STICKY lets the system recreate the service after it was killed; the intent, null
		// on such a restart, is never read.
		return START_STICKY;
	}

	/**
	 * The key of the event the app shows now.
	 */
	public static String currentEventKey(Context c) {
		String eKey = null;
		try {
			// Falls back in order: the app's current event, then the event stored at registration,
			// then the app's default event key.
			eKey = ((ApplicationClass) c.getApplicationContext()).getCurrentEventKey();
		} catch (Exception e) {
			// not the app's application class
		}
		if (eKey == null || eKey.length() == 0) {
			eKey = writeRegistrationData.getEventKey(c, ApplicationClass.ClientKey);
		}
		if (eKey == null || eKey.length() == 0) {
			eKey = ApplicationClass.EventKey;
		}
		return eKey;
	}

	/**
	 * True when a member is signed in, the PubNub keys are known and the member opted in to the
	 * current event's message center.
	 */
	public static boolean isOptedIn(Context c) {
		if (!writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey)) {
			return false;
		}
		String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);
		if (memberKey == null || memberKey.length() == 0) {
			return false;
		}
		String sub = writeRegistrationData.getPubnubSubscribeKey(c, ApplicationClass.ClientKey);
		if (sub == null || sub.length() == 0) {
			return false;
		}
		MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(c);
		// Only status 1 counts as opted in; any other value keeps the service off.
		return msh.get_message_center_status(c, currentEventKey(c), memberKey) == 1;
	}

	private boolean startListening() {
		if (!isOptedIn(this)) {
			return false;
		}
		String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey);
		// memberKey is non-empty here because isOptedIn checked it. A repeated start for the same
		// member keeps the running subscription.
		if (pubnub != null && memberKey.equals(channel)) {
			return true; // already listening on this channel
		}
		// The old client is torn down first so a previous member's channel stops storing messages.
		stopListening();

		PNConfiguration pnConfig = new PNConfiguration();
		pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(this, ApplicationClass.ClientKey));
		pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(this, ApplicationClass.ClientKey));
		// The member key is both the client UUID and the only channel subscribed.
		pnConfig.setUuid(memberKey);
		pubnub = new PubNub(pnConfig);
		channel = memberKey;

		final Context context = getApplicationContext();
		callback = new SubscribeCallback() {
			@Override
			public void status(PubNub pubnub, PNStatus status) {
			}

			@Override
			public void message(PubNub pubnub, PNMessageResult message) {
				// Runs on a PubNub thread; storeIncomingMessage is synchronized, so concurrent
				// deliveries store one at a time.
				String sender = storeIncomingMessage(context, message.getMessage(), message.getTimetoken());
				if (sender != null) {
					Intent stored = new Intent(ACTION_MESSAGE_STORED);
					// setPackage limits the broadcast to this app's own receivers.
					stored.setPackage(context.getPackageName());
					stored.putExtra("sender", sender);
					context.sendBroadcast(stored);
				}
			}

			@Override
			public void presence(PubNub pubnub, PNPresenceEventResult presence) {
			}

			@Override
			public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {
			}

			@Override
			public void user(PubNub pubnub, PNUserResult pnUserResult) {
			}

			@Override
			public void space(PubNub pubnub, PNSpaceResult pnSpaceResult) {
			}

			@Override
			public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {
			}

			@Override
			public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {
			}
		};
		pubnub.addListener(callback);
		pubnub.subscribe().channels(Arrays.asList(channel)).execute();
		return true;
	}

	private void stopListening() {
		if (pubnub != null) {
			try {
				if (callback != null) {
					pubnub.removeListener(callback);
				}
				pubnub.unsubscribeAll();
				pubnub.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pubnub = null;
		callback = null;
		channel = null;
	}

	@Override
	public void onDestroy() {
		stopListening();
		super.onDestroy();
	}

	/**
	 * Stores one message of the member's channel, as it came from PubNub: a JSON object with
	 * MessageID, msg, sender, name and eventKey. Messages without an id, and ids already stored,
	 * are skipped. The time kept is the PubNub time token (or now, in the same units, when there is
	 * none). Returns the sender's key when a row was added, else null.
	 */
	public static synchronized String storeIncomingMessage(Context c, JsonElement message, Long timetoken) {
		// Static and synchronized so the duplicate check and the insert happen together for every
		// caller in this process.
		try {
			if (message == null) {
				return null;
			}
			JsonElement element = message;
			if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
				// a message published as a JSON string
				element = new JsonParser().parse(element.getAsString());
			}
			if (!element.isJsonObject()) {
				return null;
			}
			JsonObject jobj = element.getAsJsonObject();
			String msgID = text(jobj, "MessageID");
			String msgStr = text(jobj, "msg");
			String sender = text(jobj, "sender");
			String eveKey = text(jobj, "eventKey");
			// Without a MessageID a message cannot be checked for duplicates, so it is not stored.
			if (msgID.length() == 0) {
				return null;
			}
			// Time tokens count 100-nanosecond units: millis × 10000, e.g. 1,500 ms → 15,000,000.
			long time = (timetoken != null && timetoken > 0) ? timetoken : System.currentTimeMillis() * 10000L;

			EventDataBaseConnect edbc = new EventDataBaseConnect(c);
			MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(c);
			SQLiteDatabase db = edbc.open();
			long rowId = -1;
			try {
				// The same MessageID delivered twice yields one row only.
				if (!pbnbSh.isMessageAvailable(db, msgID)) {
					// Type 1 and new flag 1 mark an incoming, unread message.
					rowId = pbnbSh.insert_message(db, msgStr, sender, String.valueOf(time), 1, 1, eveKey, msgID);
				}
			} finally {
				// Closed in finally so a failed insert still releases the database.
				db.close();
				edbc.close();
			}
			// -1 means skipped or failed to insert; callers then send no broadcast.
			return rowId != -1 ? sender : null;
		} catch (Exception e) {
			Log.d("PubnubService", "message not stored: " + e);
			return null;
		}
	}

	static String text(JsonObject jobj, String name) {
		JsonElement e = jobj.get(name);
		// A field holding a nested object makes getAsString throw, which drops the whole message
		// in the caller's catch.
		return (e == null || e.isJsonNull()) ? "" : e.getAsString();
	}
}
