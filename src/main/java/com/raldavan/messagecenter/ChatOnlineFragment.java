/*
 * Shows and sends one conversation. onCreateView reads the arguments, falling back to the stored
 * member key and the current event key, then builds the themed views and the adapter. onResume
 * reloads from the database and subscribes to the member's channel, and onPause unsubscribes.
 * Incoming messages and successful sends both write to the message table first, then call
 * loadConversation on the UI thread, so the list is always rebuilt from the table. The comments
 * list is shared with the inner ChatAdapter.
 */
package com.raldavan.messagecenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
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
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The chat with one member of the event. Arguments: NAME and KEY (the other member), YOUR_NAME
 * and YOUR_KEY (the signed-in member), EventKey and IS_NEW.
 *
 * Shows the conversation stored in the message table (incoming on the left, sent on the right),
 * marks it read, and listens on the member's own PubNub channel for new messages of this
 * conversation. Sending publishes {MessageID, msg, sender, name, eventKey} on the other member's
 * channel (each member listens on the channel named by their profile key) and stores the message
 * as sent (type 0) once PubNub has taken it.
 */
public class ChatOnlineFragment extends BaseFragment {

	View chatView = null;
	ListView lvChat = null;
	EditText edMessage = null;
	Button btnSend = null;
	TextView txtChatWith = null;

	/**
	 * These start as "" so trim, equals and channel lists never see null when an argument is
	 * missing.
	 */
	String otherName = "";
	String otherKey = "";
	String ownerName = "";
	String ownerKey = "";
	String eKey = "";
	int isNew = 0;

	/**
	 * pubnub is filled lazily by getPubNub. callback is non-null exactly while listen's
	 * subscription is active.
	 */
	Theme thm = null;
	PubNub pubnub = null;
	SubscribeCallback callback = null;
	/**
	 * The adapter reads this same list, so loadConversation refills it in place rather than
	 * replacing it.
	 */
	final ArrayList<OneComment> comments = new ArrayList<OneComment>();
	ChatAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		chatView = inflater.inflate(R.layout.chat_online_layout, container, false);

		Bundle args = getArguments();
		if (args != null) {
			otherName = args.getString("NAME", "");
			otherKey = args.getString("KEY", "");
			ownerName = args.getString("YOUR_NAME", "");
			ownerKey = args.getString("YOUR_KEY", "");
			eKey = args.getString("EventKey", "");
			isNew = args.getInt("IS_NEW", 0);
		}
		// With no YOUR_KEY argument, the signed-in member's stored profile key is used.
		if (TextUtils.isEmpty(ownerKey)) {
			ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		}
		if (TextUtils.isEmpty(eKey)) {
			// Falls back through the application's current event, the stored event key and the
			// built-in default.
			eKey = PubnubService.currentEventKey(getActivity());
		}

		thm = Theme.getInstance(getActivity(), eKey);
		// The header is set only when the fragment is hosted by the main activity.
		if (mainFragmentActivity != null) {
			mainFragmentActivity.setHeaderLabel(otherName);
		}

		LinearLayout chatContent = (LinearLayout) chatView.findViewById(R.id.chat_content);
		chatContent.setBackgroundColor(thm.getPageBackColor());
		txtChatWith = (TextView) chatView.findViewById(R.id.txtChatWith);
		txtChatWith.setText(otherName);
		txtChatWith.setBackgroundColor(thm.getHeaderBackColor());
		txtChatWith.setTextColor(thm.getHeaderForeColor());

		lvChat = (ListView) chatView.findViewById(R.id.lvChat);
		edMessage = (EditText) chatView.findViewById(R.id.edChatMessage);
		btnSend = (Button) chatView.findViewById(R.id.btnChatSend);
		btnSend.setTextColor(thm.getHeaderBackColor());

		// The adapter is attached before the first load, so that load's notifyDataSetChanged and
		// scroll take effect.
		adapter = new ChatAdapter(getActivity());
		lvChat.setAdapter(adapter);

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(edMessage.getText().toString());
			}
		});

		loadConversation();
		return chatView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume shows messages the service stored while the screen was paused;
		// listen then subscribes.
		loadConversation();
		listen();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with listen in onResume, so at most one callback is registered while the screen
		// shows.
		stopListening();
		hideKeyboard();
	}

	/**
	 * Reads this conversation from the message table, oldest first, and marks it read.
	 */
	public void loadConversation() {
		// The method is also posted from PubNub callbacks, which can arrive after the fragment is
		// detached.
		if (getActivity() == null) {
			return;
		}
		// The list starts empty, so a database failure shows an empty conversation rather than
		// crashing.
		ArrayList<OneComment> list = new ArrayList<OneComment>();
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
			MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
			SQLiteDatabase db = edbc.open();
			list = pbnbSh.getAllMessageOfAttendee(db, otherKey, eKey);
			// Messages are marked read on every load, including reloads triggered by new messages,
			// so anything arriving while the screen is open counts as read.
			pbnbSh.setAsReadMsg(db, otherKey, eKey);
			db.close();
			edbc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The sort is by numeric time, oldest first; unparsable times count as 0 and sort to the
		// top. Comparing instead of subtracting avoids long overflow when the difference is cast
		// to int.
		Collections.sort(list, new Comparator<OneComment>() {
			@Override
			public int compare(OneComment a, OneComment b) {
				long x = a.getTimeValue();
				long y = b.getTimeValue();
				return x < y ? -1 : (x > y ? 1 : 0);
			}
		});
		comments.clear();
		comments.addAll(list);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (comments.size() > 0) {
				// Scrolls to the last, newest message.
				lvChat.setSelection(comments.size() - 1);
			}
		}
	}

	PubNub getPubNub() {
		if (pubnub == null) {
			pubnub = PubnubGlobalObj.get_PubnubGlobalObj(
					writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey),
					writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey)).getPubNub();
		}
		return pubnub;
	}

	/**
	 * Listens on the member's own channel while the screen shows; a new message of this
	 * conversation is stored (if the service has not stored it yet) and the list reloaded.
	 */
	void listen() {
		// The guard stops a second subscription when listen runs again without stopListening.
		// Without an owner key there is no channel to join.
		if (callback != null || TextUtils.isEmpty(ownerKey)) {
			return;
		}
		try {
			callback = new SubscribeCallback() {
				@Override
				public void status(PubNub pubnub, PNStatus status) {
				}

				@Override
				public void message(PubNub pubnub, PNMessageResult message) {
					// This callback runs on a PubNub thread, so the fragment may already be
					// detached.
					if (getActivity() == null) {
						return;
					}
					// Every message on the channel is stored, not only this conversation's;
					// loadConversation filters by otherKey. Storing skips MessageIDs the service
					// already saved.
					PubnubService.storeIncomingMessage(getActivity().getApplicationContext(), message.getMessage(), message.getTimetoken());
					// The list is only touched on the UI thread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadConversation();
						}
					});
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
			getPubNub().addListener(callback);
			// The member's channel is named by their own profile key, which is where senders
			// publish.
			getPubNub().subscribe().channels(Arrays.asList(ownerKey)).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void stopListening() {
		// pubnub is only set once getPubNub has run, so a screen that never listened has nothing
		// to undo.
		if (callback != null && pubnub != null) {
			try {
				pubnub.removeListener(callback);
				pubnub.unsubscribe().channels(Arrays.asList(ownerKey)).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cleared so the next onResume subscribes again.
		callback = null;
	}

	/**
	 * Publishes the text to the other member and, once PubNub took it, stores it as sent.
	 */
	public void sendMessage(String text) {
		// Whitespace-only text is dropped without a message.
		final String msg = text == null ? "" : text.trim();
		if (msg.length() == 0) {
			return;
		}
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showToast("No network available, the message was not sent.");
			return;
		}
		// The same UUID goes into the payload and into the stored row. storeSentMessage and
		// storeIncomingMessage both skip an id that is already stored.
		final String msgID = UUID.randomUUID().toString();
		JsonObject payload = new JsonObject();
		payload.addProperty("MessageID", msgID);
		payload.addProperty("msg", msg);
		payload.addProperty("sender", ownerKey);
		payload.addProperty("name", ownerName);
		payload.addProperty("eventKey", eKey);

		// The button is disabled until the publish callback answers, which prevents double sends.
		btnSend.setEnabled(false);
		// The application context is captured so the sent message can still be stored if the
		// fragment detaches before the callback.
		final Context appContext = getActivity().getApplicationContext();
		try {
			// Publishing goes to the recipient's own channel, otherKey. shouldStore(true) also
			// keeps the message in PubNub's history.
			getPubNub().publish().channel(otherKey).message(payload).shouldStore(true)
					.async(new PNCallback<PNPublishResult>() {
						@Override
						public void onResponse(PNPublishResult result, PNStatus status) {
							// Success needs a status that is not an error and a non-null result,
							// since the time token is read from the result.
							boolean sent = status != null && !status.isError() && result != null;
							if (sent) {
								storeSentMessage(appContext, msg, result.getTimetoken(), msgID);
							}
							final boolean ok = sent;
							if (getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										btnSend.setEnabled(true);
										if (ok) {
											// The input is cleared only on success, so failed text
											// stays for a retry.
											edMessage.setText("");
											loadConversation();
										} else {
											showToast("The message could not be sent, please try again.");
										}
									}
								});
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// This handles exceptions thrown while building or starting the publish call, before
			// any callback.
			btnSend.setEnabled(true);
			showToast("The message could not be sent, please try again.");
		}
	}

	/**
	 * A sent message is kept under the other member's key, type 0 (outgoing), already read.
	 */
	void storeSentMessage(Context c, String msg, Long timetoken, String msgID) {
		// Without a token, now is converted to the same 100-ns units: 1,000 ms × 10,000 =
		// 10,000,000.
		long time = (timetoken != null && timetoken > 0) ? timetoken : System.currentTimeMillis() * 10000L;
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(c);
			MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(c);
			SQLiteDatabase db = edbc.open();
			if (!pbnbSh.isMessageAvailable(db, msgID)) {
				// Rows are keyed by the other member in the sender column, which is what
				// getAllMessageOfAttendee reads with otherKey. Incoming rows are stored with 1, 1
				// instead of 0, 0.
				pbnbSh.insert_message(db, msg, otherKey, String.valueOf(time), 0, 0, eKey, msgID);
			}
			db.close();
			edbc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showToast(String text) {
		if (getActivity() == null) {
			return;
		}
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	void hideKeyboard() {
		try {
			// A null activity or a missing view throws here, and the exception is swallowed.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edMessage.getWindowToken(), 0);
		} catch (Exception e) {
			// no keyboard shown
		}
	}

	/**
	 * A time token (100-nanosecond units) as the clock time for today, else date and time.
	 */
	public static String formatTime(long timeToken) {
		// A missing or unparsable stored time (0) shows no time.
		if (timeToken <= 0) {
			return "";
		}
		// Dividing by 10,000 turns 100-ns units into milliseconds: 15,000,000,000,000,000 becomes
		// 1,500,000,000,000 ms.
		Date date = new Date(timeToken / 10000L);
		SimpleDateFormat day = new SimpleDateFormat("MMMM dd, yyyy");
		// The message counts as today when its formatted day string equals today's in the default
		// time zone.
		if (day.format(date).equals(day.format(new Date()))) {
			// hh is the 12-hour clock, and aa adds AM or PM.
			return new SimpleDateFormat("hh:mm aa").format(date);
		}
		return new SimpleDateFormat("MMM dd, hh:mm aa").format(date);
	}

	/**
	 * The adapter reads the fragment's comments list directly and keeps no copy.
	 */
	class ChatAdapter extends BaseAdapter {
		LayoutInflater inflater;

		ChatAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public OneComment getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Recycled rows are reused as they are; every field is reset below for the new
			// position.
			if (row == null) {
				row = inflater.inflate(R.layout.chat_message_item, parent, false);
			}
			OneComment comment = comments.get(position);
			LinearLayout wrapper = (LinearLayout) row.findViewById(R.id.chat_bubble_wrapper);
			TextView txtComment = (TextView) row.findViewById(R.id.txtChatComment);
			TextView txtTime = (TextView) row.findViewById(R.id.txtChatTime);
			txtComment.setText(comment.getComment());
			txtTime.setText(formatTime(comment.getTimeValue()));
			// Incoming messages sit on the left in grey with black text, and sent ones on the
			// right in the theme's header colours.
			if (comment.isIncoming()) {
				wrapper.setGravity(Gravity.LEFT);
				txtComment.setBackgroundColor(0xFFE0E0E0);
				txtComment.setTextColor(0xFF000000);
			} else {
				wrapper.setGravity(Gravity.RIGHT);
				txtComment.setBackgroundColor(thm.getHeaderBackColor());
				txtComment.setTextColor(thm.getHeaderForeColor());
			}
			return row;
		}
	}
}
