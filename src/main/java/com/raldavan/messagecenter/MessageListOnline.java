/*
 * Shows the signed-in member's chat conversations for one event as a list read from the local
 * message database, and lets the member switch the message center on or off. On the first visit,
 * GetOnlineAttendeeListTask loads the attendee singletons in the background and then calls
 * loadPostExecuteData. That method wires the header row, the toggle and the list listeners; later
 * visits call it directly, and onResume rebinds the list. When the stored message-center status is
 * 1, a PubNub client subscribed to the member's own key is rebuilt and PubnubService is restarted.
 * Connect events, incoming messages and history fetches each rebuild msgList from the database and
 * copy it into objects, which SessionCustomAdapter draws. An application-wide history flag is set
 * before a history fetch and cleared when its callback runs or the network drops; while it is set,
 * connect and network-available events start no other fetch.
 */
package com.raldavan.messagecenter;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.EventsDataParser;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.NetworkStateReceiver;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;
import utils.UpdatePubnubStatusAsyncTask;

public class MessageListOnline extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {

	View MessageListActivityView = null;
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Backing list for SessionCustomAdapter. Each refill copies msgList in the same sorted order,
	 * so a list position means the same row in both lists; the click handlers rely on that when
	 * they index msgList.
	 */
	ArrayList<MessageListPojo> objects = new ArrayList<MessageListPojo>();
	PubNub pubnub;
	boolean isFirstTimeAtMessageList = true;
	/**
	 * Conversations as last read from the database, sorted by MessageListPojo's natural order,
	 * with unread counts set. The click and long-click handlers index this list by adapter
	 * position.
	 */
	ArrayList<MessageListPojo> msgList = new ArrayList<MessageListPojo>();
	String ownerName = "";
	/**
	 * The member's own profile key. It serves as the PubNub channel name and as the user part of
	 * the message-center status row.
	 */
	String ownerKey = "";
	String msg = "";
	SessionCustomAdapter adapter = null;
	ListView lvList = null;
	ToggleButton togglebuttonToOnOffMessageCenter = null;
	MessageCenterSettingClass obj_message = null;
	/**
	 * Event key from the fragment arguments. It scopes the theme, the settings, the attendee
	 * singletons and every database query here.
	 */
	String eKey = null;
	Theme thm = null;
	/**
	 * Locally stored attendee models. The adapter compares their profile image update date with
	 * the online copy to choose a local file or a remote URL.
	 */
	SingletonObjects obj = null;
	ApplicationResource AppResource = null;
	/**
	 * Circular avatars keyed by attendee key. Once a key has a non-null bitmap, getView reuses it
	 * and skips the image loader for that row.
	 */
	HashMap<String, Bitmap> hashBitmap = new HashMap<String, Bitmap>();
	/**
	 * Online attendee data, set by isAttendee and GetOnlineAttendeeListTask. When it is null, or
	 * has no model for a key, the row shows "Anonymous".
	 */
	SingletonOnlineAttendeeClass OnlineAttendeeObject = null;
	MainFragmentsContainerActivity mActivity = null;
	/**
	 * Side length in pixels of the avatar bitmaps. Each SessionCustomAdapter resets it to 100 and
	 * then scales it for screen density through getSize.
	 */
	int imageSize = 100;

	/**
	 * Formats a stored time token for the list's time column. It shows only the clock time when
	 * the token falls on today's date, and "month day, year" otherwise.
	 */
	public String convertMillisecondsToDateTime(long timeStamp) {
		String finalDateString = "";
		// stored time is in 100-nanosecond units; truncate to whole seconds
		long milliSeconds = timeStamp / 10000000;
		// For example, 15000000012345678 / 10000000 = 1500000001 whole seconds, which becomes
		// 1500000001000 ms; the sub-second part is dropped.
		milliSeconds = milliSeconds * 1000;
		// create the formatter
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("MMMM dd, yyyy");
		// create a calendar object and set the time
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		// get the date string
		finalDateString = formatter.format(calendar.getTime());
		String currentDateString = formatter.format(System.currentTimeMillis());
		// Both strings use the same day-level pattern, so they are equal only when the token falls
		// on the current calendar day. In that case the "hh:mm aa" form replaces the date.
		if (finalDateString.equalsIgnoreCase(currentDateString)) {
			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
			finalDateString = timeFormat.format(milliSeconds);
		}
		return finalDateString;
	}

	/**
	 * Returns true when any running service reported by ActivityManager has exactly the class name
	 * of serviceClass.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume. A new receiver is registered on every resume,
		// so each pause must remove the current one.
		getActivity().unregisterReceiver(networkStateReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Listens for connectivity broadcasts. networkAvailable and networkUnavailable below
			// react to them by starting a history fetch or clearing the history flag.
			networkStateReceiver = new NetworkStateReceiver();
			networkStateReceiver.addListener(this);
			getActivity().registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

			togglebuttonToOnOffMessageCenter = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);

			MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
			// The status is 1 when the member has opted in to the message center for this event.
			// Together with client registration it decides whether PubNub is started.
			int statusFlag = msh.get_message_center_status(getActivity(), eKey, ownerKey);
			if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusFlag == 1) {

				PNConfiguration pnConfig = new PNConfiguration();
				pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
				pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));

				// Shuts down any earlier client first. Otherwise a second PubNub instance would
				// stay subscribed to the same channel and deliver each callback twice.
				releasePubnub();
				pubnub = new PubNub(pnConfig);
				subscribe(ownerKey, pubnub);

				Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
				// Stopping before starting forces PubnubService to restart and pick up the current
				// state, even if it was already running.
				getActivity().stopService(serviceIntent);
				getActivity().startService(serviceIntent);

				togglebuttonToOnOffMessageCenter.setChecked(true);
			}

			// Sets the toggle from the same two conditions in both outcomes, so the header toggle
			// shows the stored status after a resume.
			if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusFlag == 1) {
				togglebuttonToOnOffMessageCenter.setChecked(true);
			} else {
				togglebuttonToOnOffMessageCenter.setChecked(false);
			}

			EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
			MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
			SQLiteDatabase db = edbc.open();

			// Rebuilds the conversation list from the database on every resume. Each row then gets
			// its unread count from a separate per-attendee query on the same open connection.
			msgList = pbnbSh.getAllMessage(db, eKey);

			for (int i = 0; i < msgList.size(); i++) {
				int count = pbnbSh.getCountofAllNewMessageOfAttendee(db, eKey, msgList.get(i).getKey());
				msgList.get(i).setCount(count);
			}

			db.close();
			edbc.close();

			// Both lists are refilled in this sorted order, which keeps positions aligned for the
			// click handlers.
			Collections.sort(msgList);
			objects.clear();
			objects.addAll(msgList);
			adapter = new SessionCustomAdapter(getActivity());
			boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
			boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
			// When either network check fails, only the no-network toast appears and the list is
			// not rebound here.
			if (!networkAvailable) {
				noNetWorkMes();
			} else if (!networkAvailableWithWifi) {
				noNetWorkMes();
			} else if (!mActivity.isFirstTimeAtMessageList()) {

				lvList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				lvList.invalidateViews();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated without a parent, so its root layout parameters are not resolved
		// against the container.
		MessageListActivityView = inflater.inflate(R.layout.fragment_message_list_online, null);
		mActivity = (MainFragmentsContainerActivity) getActivity();

		lvList = (ListView) MessageListActivityView.findViewById(R.id.list_subscriber);

		Bundle bundle = this.getArguments();
		// Missing "ekey" falls back to an empty key. "Name" becomes the header label.
		eKey = bundle.getString("ekey", "");
		String menuName = bundle.getString("Name");

		mainFragmentActivity.setHeaderLabel(menuName);

		ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		thm = Theme.getInstance((getActivity()), eKey);
		AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
		obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), eKey);

		togglebuttonToOnOffMessageCenter = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
		// The activity's header is shared between fragments. This screen shows the message-center
		// toggle and hides the menu and home buttons.
		togglebuttonToOnOffMessageCenter.setVisibility(View.VISIBLE);
		ImageButton btnToMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
		btnToMenuLanding.setVisibility(View.GONE);
		ImageButton ivContext = (ImageButton) getActivity().findViewById(R.id.home);
		ivContext.setVisibility(View.GONE);

		RelativeLayout rl_btn_message = (RelativeLayout) MessageListActivityView.findViewById(R.id.rl_btn_message);
		rl_btn_message.setBackgroundColor(thm.getHeaderBackColor());
		TextView txtBtnMessage = (TextView) MessageListActivityView.findViewById(R.id.txtBtnMessage);
		txtBtnMessage.setText(obj_message.getUserListHeading());

		// The activity keeps the first-visit flag, so it survives this fragment being recreated.
		// The flag is cleared only after the attendee load succeeds with network.
		if (mActivity.isFirstTimeAtMessageList()) {
			new GetOnlineAttendeeListTask().execute();
		} else {
			loadPostExecuteData();
		}

		return MessageListActivityView;
	}

	/**
	 * Finishes setup once attendee data is available. It refreshes the attendee flag, restarts
	 * PubNub when opted in, sets the owner's display name, syncs the toggle, may start a silent
	 * opt-in, and attaches the header, toggle and list listeners.
	 */
	private void loadPostExecuteData() {

		// Refreshes OnlineAttendeeObject and stores whether the owner is in the online attendee
		// map. subscribeMessageCenter and unSubscribeMessageCenter read that stored flag.
		isAttendee(ownerKey);
		// On the first visit the background task has already filled obj; on later visits it is
		// loaded here on the calling thread.
		if (obj == null) {
			obj = SingletonObjects.get_Objects(getActivity(), eKey);
		}

		MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
		int statusFlag = msh.get_message_center_status(getActivity(), eKey, ownerKey);
		// Same start-up sequence as onResume. The status row is read again, so it reflects any
		// change since the fragment was created.
		if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusFlag == 1) {

			PNConfiguration pnConfig = new PNConfiguration();
			pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
			pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));

			releasePubnub();
			pubnub = new PubNub(pnConfig);

			subscribe(ownerKey, pubnub);

			Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
			getActivity().stopService(serviceIntent);
			getActivity().startService(serviceIntent);

			togglebuttonToOnOffMessageCenter.setChecked(true);
		}

		// The owner's display name is sent to UserListOnline and ChatOnlineFragment. It falls back
		// to "Anonymous" when no online model exists.
		if (OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(ownerKey) != null) {
			ownerName = OnlineAttendeeObject.getAttendeeModel(ownerKey).getERE_FirstName()
					+ " " + OnlineAttendeeObject.getAttendeeModel(ownerKey).getERE_LastName();
		} else {
			ownerName = "Anonymous";
		}

		RelativeLayout rl_btn_message = (RelativeLayout) MessageListActivityView.findViewById(R.id.rl_btn_message);
		rl_btn_message.setBackgroundColor(thm.getHeaderBackColor());

		// The header row opens the attendee list for starting a new chat, but only when a network
		// connection is present.
		rl_btn_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(MessageListOnline.this.getActivity())) {
					UserListOnline ul = new UserListOnline();
					Bundle extra = new Bundle();
					extra.putString("YOUR_NAME", ownerName);
					extra.putString("YOUR_KEY", ownerKey);
					extra.putString("EventKey", eKey);
					ul.setArguments(extra);
					mainFragmentActivity.pushFragments(ul, true, true, false);

				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				}
			}
		});

		MeetingCaddieSQLiteHelper msh1 = new MeetingCaddieSQLiteHelper(getActivity());
		// The status is read a second time because the block above may not have run. The toggle
		// must match the stored row either way.
		statusFlag = msh1.get_message_center_status(getActivity(), eKey, ownerKey);
		if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusFlag == 1) {
			togglebuttonToOnOffMessageCenter.setChecked(true);
		} else {
			togglebuttonToOnOffMessageCenter.setChecked(false);
		}

		// Silent opt-in: when the toggle is off and getDefaultOptIn returns false, access is
		// requested with isDefault true. Success then calls defaultResisterToChat with no
		// confirmation dialog.
		if (!togglebuttonToOnOffMessageCenter.isChecked() && !writeRegistrationData.getDefaultOptIn(getActivity(), eKey)) {
			GrantAccessAsyncTask gataLogin = new GrantAccessAsyncTask(getActivity(), eKey, ownerKey, true);
			gataLogin.execute();
		}

		// By the time onClick runs, the toggle has already flipped. isChecked is therefore the
		// state the member asked for, and the dialogs set it back if the member cancels.
		togglebuttonToOnOffMessageCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ToggleButton tb = (ToggleButton) v;
				boolean isChecked = tb.isChecked();

				// Turning on first asks the server to grant access. Only a successful reply leads
				// to subscribeMessageCenter and its confirmation dialog.
				if (isChecked) {

					GrantAccessAsyncTask gataLogin = new GrantAccessAsyncTask(getActivity(), eKey, ownerKey, false);
					gataLogin.execute();

				} else {
					unSubscribeMessageCenter(togglebuttonToOnOffMessageCenter);
				}
			}
		});

		// A long press offers to delete the whole conversation with that attendee after a Yes/No
		// dialog.
		lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				final int pos = position;
				boolean flag = false;

				// SessionCustomAdapter does not override getItemViewType, so BaseAdapter's default
				// of 0 lets every row qualify. flag then becomes true, and returning true consumes
				// the long press so no item click follows.
				if (adapter.getItemViewType(position) == 0) {
					flag = true;

					String ReciverName;

					// The dialog names the receiver from the locally stored attendee models in
					// obj, not from the online attendee data.
					if (obj != null && obj.getAttendeeModel(msgList.get(pos).getKey()) != null) {
						ReciverName = obj.getAttendeeModel(msgList.get(pos).getKey()).getFirstName() + " " +
								obj.getAttendeeModel(msgList.get(pos).getKey()).getERE_LastName();
					} else {
						ReciverName = "Anonymous";
					}

					final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);
					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.requestFocus();
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					okButton.setTextColor(thm.getHeaderBackColor());
					cancelButton.setTextColor(thm.getHeaderBackColor());
					okButton.setText("Yes");
					cancelButton.setText("No");
					title.setText("Delete Conversation?");
					message.setText("Are you sure, to delete your conversation with '" +
							ReciverName + "' ?");
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
							MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
							SQLiteDatabase db = edbc.open();

							// On a successful delete, the list is reloaded from the same open
							// database and the adapter is replaced. On failure, a message is shown
							// and the list is left as it was.
							if (pbnbSh.deleteMessageThreads(db, msgList.get(pos).getKey().toString(), eKey)) {

								// The reload here does not recompute unread counts the way
								// onResume does; each row keeps whatever count getAllMessage
								// returns.
								msgList.clear();
								msgList = pbnbSh.getAllMessage(db, eKey);

								Collections.sort(msgList);
								objects.clear();
								objects.addAll(msgList);
								adapter = new SessionCustomAdapter(getActivity());
								lvList.setAdapter(adapter);
								boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
								boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
								if (!networkAvailable) {
									noNetWorkMes();
								} else if (!networkAvailableWithWifi) {
									noNetWorkMes();
								} else {
									adapter.notifyDataSetChanged();
									lvList.invalidateViews();
								}

							} else {
								showMessage("Unable to delete mesasage threads, try later");
							}

							db.close();
							edbc.close();
							dialog.dismiss();
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					if (dialog != null) {
						dialog.show();
					}
				}
				// false is returned only when no dialog was shown, which lets the normal item
				// click go ahead.
				return flag;
			}
		});

		// Opening a conversation marks its messages read, both in the database and on the
		// in-memory row, and then pushes ChatOnlineFragment with both parties' names and keys.
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
					MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
					SQLiteDatabase db = edbc.open();

					// A database failure is caught and printed, so the chat still opens even if
					// the read flag was not stored.
					pbnbSh.setAsReadMsg(db, msgList.get(position).getKey(), eKey);

					db.close();
					edbc.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Clears the row's new-message marker in memory, so the list shows it as read
				// without reloading from the database.
				msgList.get(position).setNewMsg(0);

				ChatOnlineFragment chat = new ChatOnlineFragment();

				Bundle extra = new Bundle();

				String ReciverName;

				if (OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()) != null) {
					ReciverName = OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()).getERE_FirstName() + " " +
							OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()).getERE_LastName();
				} else {
					ReciverName = "Anonymous";
				}

				extra.putString("NAME", ReciverName);
				extra.putString("KEY", msgList.get(position).getKey());
				extra.putString("YOUR_NAME", ownerName);
				extra.putString("YOUR_KEY", ownerKey);
				extra.putString("EventKey", eKey);
				// IS_NEW 0 is passed because this path opens an existing conversation.
				extra.putInt("IS_NEW", 0);
				chat.setArguments(extra);

				mainFragmentActivity.pushFragments(chat, true, true, false);
			}
		});
	}

	/**
	 * Adapter over objects that draws one row per conversation: name, circular avatar or initials,
	 * last message, time and unread badge. Avatars are loaded asynchronously and cached in
	 * hashBitmap.
	 */
	private class SessionCustomAdapter extends BaseAdapter {

		Context context = null;
		LayoutInflater inflater = null;

		public SessionCustomAdapter(Context context) {
			super();
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Resetting to 100 before getSize makes the density scaling start from the base size
			// every time. Without it, each new adapter would scale the previous result again, for
			// example 100 to 200 to 400 on an xxhdpi screen.
			imageSize = 100;
			imageSize = getSize(context.getResources().getDisplayMetrics());
		}

		class ViewHolder {

			TextView txt_Attendees_First_last_Name;
			TextView txt_messages;
			TextView txt_time;
			TextView AttendeesKey;
			TextView UnreadCount;
			ImageView img_user;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public MessageListPojo getItem(int position) {
			return objects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder = null;
			// View-holder reuse: the child views are looked up and the name colour is set only
			// when a row view is first inflated. Recycled views get their holder from the tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.msg_subscriberlist_items, null);

				holder = new ViewHolder();

				holder.txt_Attendees_First_last_Name = (TextView) vi.findViewById(R.id.txt_Attendees_First_last_Name);
				holder.txt_Attendees_First_last_Name.setTextColor(thm.getItemHeaderForeColor());
				holder.txt_messages = (TextView) vi.findViewById(R.id.txt_messages);
				holder.txt_time = (TextView) vi.findViewById(R.id.txt_time);
				holder.AttendeesKey = (TextView) vi.findViewById(R.id.AttendiesrKeyTextView);
				holder.img_user = (ImageView) vi.findViewById(R.id.img_user);
				holder.UnreadCount = (TextView) vi.findViewById(R.id.UnreadMsgCount);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			// Rows whose key has an online attendee model get the name, avatar and a formatted
			// time. All other rows use the "Anonymous" branch below.
			final MessageListPojo Ac = objects.get(position);
			if (OnlineAttendeeObject != null
					&& OnlineAttendeeObject.getAttendeeModel(Ac.getKey()) != null) {
				// The initials take the first character of the trimmed first name and of the
				// trimmed last name. A blank first or last name contributes no initial.
				String firstNameTrim = OnlineAttendeeObject.getAttendeeModel(Ac.getKey()).getERE_FirstName().trim();
				String lastNameTrim = OnlineAttendeeObject.getAttendeeModel(Ac.getKey()).getERE_LastName().trim();
				// For example, a trimmed first name "x y" and an empty last name give "X". The
				// initials are drawn by getResizedBitmap(String, …) whenever image loading fails.
				final String FLFirstChar = (firstNameTrim.length() > 0 ? String.valueOf(firstNameTrim.charAt(0)).toUpperCase() : "") +
						(lastNameTrim.length() > 0 ? String.valueOf(lastNameTrim.charAt(0)).toUpperCase() : "");

				holder.txt_Attendees_First_last_Name.setText(OnlineAttendeeObject.getAttendeeModel(Ac.getKey()).getERE_FirstName() + " " + OnlineAttendeeObject.getAttendeeModel(Ac.getKey()).getERE_LastName());

				try {

					// The cache is skipped only when the key has no stored bitmap. Each loader
					// callback below stores its result under the row's key, so a row loads at most
					// until its first success or failure.
					if (!hashBitmap.containsKey(Ac.getKey()) || hashBitmap.get(Ac.getKey()) == null) {

						// The local file is used only when a stored model exists and its profile
						// image update date matches the online one, ignoring case. Otherwise the
						// image is fetched from the server path in the online model.
						if (obj.getAttendeeModel(Ac.getKey()) != null && OnlineAttendeeObject.getAttendeeModel(Ac.getKey()).getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendeeModel(Ac.getKey()).getProfileImageUpdateDate())) {

							String path = obj.getAttendeeModel(Ac.getKey()).getERE_ProfileImage();

							// The literal string "null" is treated like a missing path, as well as
							// null and empty.
							if (path == null || path.equals("null") || path.equals("")) {

								// For an empty URI, onLoadingComplete skips its work because of
								// the isEmpty check. Only onLoadingFailed draws and caches the
								// initials.
								imageLoader.displayImage("", holder.img_user, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String s, View view) {

									}

									@Override
									public void onLoadingFailed(String s, View view, FailReason failReason) {
										Bitmap bitmapToStore = getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view);
										((ImageView) view).setImageBitmap(bitmapToStore);
										hashBitmap.put(Ac.getKey(), bitmapToStore);
									}

									@Override
									public void onLoadingComplete(String s, View view, Bitmap bitmap) {
										// Each completion handler crops the loaded bitmap to a
										// circle of imageSize and caches it. getCircularBitmap
										// returns null for a null or recycled bitmap, and null is
										// then stored.
										if (!TextUtils.isEmpty(s.toString())) {
											Bitmap bitmapToStore = getCircularBitmap(bitmap, (ImageView) view);
											((ImageView) view).setImageBitmap(bitmapToStore);
											hashBitmap.put(Ac.getKey(), bitmapToStore);
										}
									}

									@Override
									public void onLoadingCancelled(String s, View view) {

									}
								});

							} else {
								String Fpath = context.getApplicationContext().getFilesDir().toString();
								String backslash = "\\";
								String slash = "/";
								// For example, a stored path "a\b.png" becomes "a/b.png".
								path = path.replace(backslash, slash);
								imageLoader.displayImage("file://" + Fpath + "/" + path, holder.img_user, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String s, View view) {

									}

									@Override
									public void onLoadingFailed(String s, View view, FailReason failReason) {
										Bitmap bitmapToStore = getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view);
										((ImageView) view).setImageBitmap(bitmapToStore);
										hashBitmap.put(Ac.getKey(), bitmapToStore);
									}

									@Override
									public void onLoadingComplete(String s, View view, Bitmap bitmap) {
										if (!TextUtils.isEmpty(s.toString())) {
                                                    Bitmap bitmapToStore = getCircularBitmap(bitmap, (ImageView) view);
                                                    ((ImageView) view).setImageBitmap(bitmapToStore);
                                                    hashBitmap.put(Ac.getKey(), bitmapToStore);
										}
									}

									@Override
									public void onLoadingCancelled(String s, View view) {

									}
								});

							}
						} else {
							String path = OnlineAttendeeObject.getAttendeeModel(Ac.getKey()).getERE_ProfileImage();

							// Remote branch: a non-empty online path is fetched from the server.
							// An empty one falls through to the initials path below.
							if (path != null && !path.equals("null") && !path.equals("")) {

								String BaseUrl = ApplicationClass.EventsUrlImage;
								String backslash = "\\";
								String slash = "/";
								path = path.replace(backslash, slash);
								// Paths that begin with the client key are served from the client
								// image base URL. All other paths use the event image base URL.
								if (path.startsWith(ApplicationClass.ClientKey)) {
									BaseUrl = ApplicationClass.ClientUrlImage;
								}
								imageLoader.displayImage(BaseUrl + path, holder.img_user, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String s, View view) {

									}

									@Override
									public void onLoadingFailed(String s, View view, FailReason failReason) {
										Bitmap bitmapToStore = getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view);
										((ImageView) view).setImageBitmap(bitmapToStore);
										hashBitmap.put(Ac.getKey(), bitmapToStore);
									}

									@Override
									public void onLoadingComplete(String s, View view, Bitmap bitmap) {
										if (!TextUtils.isEmpty(s.toString())) {
                                                    Bitmap bitmapToStore = getCircularBitmap(bitmap, (ImageView) view);
                                                    ((ImageView) view).setImageBitmap(bitmapToStore);
                                                    hashBitmap.put(Ac.getKey(), bitmapToStore);

										}
									}

									@Override
									public void onLoadingCancelled(String s, View view) {

									}
								});

							} else {
								imageLoader.displayImage("", holder.img_user, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String s, View view) {

									}

									@Override
									public void onLoadingFailed(String s, View view, FailReason failReason) {
										Bitmap bitmapToStore = getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view);
										((ImageView) view).setImageBitmap(bitmapToStore);
										hashBitmap.put(Ac.getKey(), bitmapToStore);
									}

									@Override
									public void onLoadingComplete(String s, View view, Bitmap bitmap) {
										if (!TextUtils.isEmpty(s.toString())) {
                                                    Bitmap bitmapToStore = getCircularBitmap(bitmap, (ImageView) view);
                                                    ((ImageView) view).setImageBitmap(bitmapToStore);
                                                    hashBitmap.put(Ac.getKey(), bitmapToStore);
										}
									}

									@Override
									public void onLoadingCancelled(String s, View view) {

									}
								});
							}
						}
					} else {
						// A cached bitmap is shown directly, with no loader request and no
						// callbacks.
						holder.img_user.setImageBitmap(hashBitmap.get(Ac.getKey()));
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}

				holder.txt_messages.setText(Ac.getMsg());
				// The stored time token is parsed as a long and shown either as today's clock time
				// or as a date.
				holder.txt_time.setText(convertMillisecondsToDateTime(Long.parseLong(Ac.getTime())));
				holder.AttendeesKey.setText(Ac.getKey());
				// The unread badge is hidden when the count is 0 and otherwise shows the number.
				if (Ac.getCount() == 0) {
					holder.UnreadCount.setVisibility(View.GONE);
				} else {
					holder.UnreadCount.setVisibility(View.VISIBLE);
					holder.UnreadCount.setText("" + Ac.getCount());
				}

			} else {
				// Unknown attendees get the default rounded avatar, and their raw stored time
				// string is shown without conversion.
				holder.txt_Attendees_First_last_Name.setText("Anonymous");
				holder.img_user.setImageResource(R.drawable.rounded_defaultperson);
				holder.txt_messages.setText(Ac.getMsg());
				holder.txt_time.setText(Ac.getTime());
				holder.AttendeesKey.setText(Ac.getKey());
				if (Ac.getCount() == 0) {
					holder.UnreadCount.setVisibility(View.GONE);
				} else {
					holder.UnreadCount.setVisibility(View.VISIBLE);
					holder.UnreadCount.setText("" + Ac.getCount());
				}
			}

			return vi;
		}

	}

	/**
	 * Called by NetworkStateReceiver when connectivity returns. It starts one history fetch when
	 * the member is registered, opted in, and no fetch is already pending.
	 */
	@Override
	public void networkAvailable() {
		try {
			MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
			int statusFlag = msh.get_message_center_status(getActivity(), eKey, ownerKey);
			// The flag is set before the fetch starts, so a PubNub connect event arriving at the
			// same time sees it and skips a duplicate fetch. getPubNubHistory's callback clears it
			// again.
			if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusFlag == 1 && !((ApplicationClass) getActivity().getApplication()).isPubnubHistoryFlag()) {
				((ApplicationClass) getActivity().getApplicationContext()).setPubnubHistoryFlag(true);
				getPubNubHistory(getActivity(), eKey, ownerKey, pubnub);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clearing the flag on loss of network lets the next reconnect, or the next PubNub connect
	 * status, fetch history again.
	 */
	@Override
	public void networkUnavailable() {
		((ApplicationClass) getActivity().getApplicationContext()).setPubnubHistoryFlag(false);
	}

	/**
	 * Attaches a listener to the given client and subscribes it to one channel, the owner's key.
	 * Connect status starts a history fetch, and each incoming message triggers a reload of the
	 * list from the database.
	 */
	public void subscribe(String channel, final PubNub pubnub) {

		final String channel1 = channel;

		// The listener is added before the subscribe call, so the first connected status is not
		// missed.
		pubnub.addListener(new SubscribeCallback() {

			@Override
			public void status(PubNub pubnub, PNStatus status) {

				// Only the connected category is handled. Other statuses, such as disconnects, are
				// ignored here.
				if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
					try {
						ApplicationClass appState = ApplicationClass.getInstance();
						// The history flag guards against a second fetch while one is pending,
						// whether that fetch was started here or by networkAvailable.
						if (appState != null && !appState.isPubnubHistoryFlag()) {
							appState.setPubnubHistoryFlag(true);
							getPubNubHistory(getActivity(), eKey, ownerKey, pubnub);

							// PubNub callbacks arrive off the UI thread, so the list is rebuilt
							// inside runOnUiThread. A null activity means the fragment is
							// detached, and then nothing is touched.
							if (getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
										MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
										SQLiteDatabase db = edbc.open();

										// This refresh shows what is already stored. The history
										// fetch above is asynchronous, and its own callback
										// refreshes the list again when it finishes.
										msgList = pbnbSh.getAllMessage(db, eKey);

										for (int i = 0; i < msgList.size(); i++) {
											int count = pbnbSh.getCountofAllNewMessageOfAttendee(db, eKey, msgList.get(i).getKey());
											msgList.get(i).setCount(count);
										}

										db.close();
										edbc.close();

										Collections.sort(msgList);
										objects.clear();
										objects.addAll(msgList);
										adapter = new SessionCustomAdapter(getActivity());
										lvList.setAdapter(adapter);
										boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
										boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
										if (!networkAvailable) {
											noNetWorkMes();
										} else if (!networkAvailableWithWifi) {
											noNetWorkMes();
										} else {
											MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
											int statusFlag = msh.get_message_center_status(getActivity(), eKey, ownerKey);
											// The adapter is notified only while the stored status
											// is still 1. If the member opted out in the meantime,
											// the new adapter is set but no refresh is requested.
											if (statusFlag == 1) {
												adapter.notifyDataSetChanged();
												lvList.invalidateViews();
											}
										}
									}
								});
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void message(PubNub pubnub, PNMessageResult message) {

				// The message payload is not read here. The list is rebuilt from the database and
				// the adapter is replaced, on the UI thread, and only while the fragment is
				// attached.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
							MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
							SQLiteDatabase db = edbc.open();

							msgList = pbnbSh.getAllMessage(db, eKey);

							for (int i = 0; i < msgList.size(); i++) {
								int count = pbnbSh.getCountofAllNewMessageOfAttendee(db, eKey, msgList.get(i).getKey());
								msgList.get(i).setCount(count);
							}

							db.close();
							edbc.close();

							Collections.sort(msgList);
							objects.clear();
							objects.addAll(msgList);
							adapter = new SessionCustomAdapter(getActivity());
							lvList.setAdapter(adapter);
							boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
							boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
							if (!networkAvailable) {
								noNetWorkMes();
							} else if (!networkAvailableWithWifi) {
								noNetWorkMes();
							} else {
								MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
								int statusFlag = msh.get_message_center_status(getActivity(), eKey, ownerKey);
								if (statusFlag == 1) {
									adapter.notifyDataSetChanged();
									lvList.invalidateViews();
								}
							}
						}
					});
				}
			}

			// Presence events are not used by the message list.
			@Override
			public void presence(PubNub pubnub, PNPresenceEventResult presence) {

			}

			// the served SDK (4.31) asks for these callbacks too; the message center uses none
			@Override
			public void signal(PubNub pubnub, PNSignalResult signal) {
			}

			@Override
			public void user(PubNub pubnub, PNUserResult user) {
			}

			@Override
			public void space(PubNub pubnub, PNSpaceResult space) {
			}

			@Override
			public void membership(PubNub pubnub, PNMembershipResult membership) {
			}

			@Override
			public void messageAction(PubNub pubnub, PNMessageActionResult messageAction) {
			}
		});

		// Subscribes to a single channel, the one passed in, which callers set to the owner's key.
		pubnub.subscribe().channels(Arrays.asList(channel1))
				.execute();

	}

	/**
	 * Asks the server to grant chat access for an event and channel. A progress dialog blocks the
	 * screen during the request. On success it either opts in silently or shows the subscribe
	 * dialog, depending on isDefault.
	 */
	public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {

		Context c = null;
		String EventKey = "";
		String channel = "";
		JSONObject jobj = null;
		ProgressDialog pb = null;
		Boolean isDefault = false;

		public GrantAccessAsyncTask(Context c, String EventKey, String channel, Boolean isDefault) {
			this.c = c;
			this.EventKey = EventKey;
			this.channel = channel;
			// The dialog is created in the constructor because onPreExecute shows it. That means
			// the task must be built on the UI thread with an activity context.
			pb = new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
			this.isDefault = isDefault;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the member, so it closes only in onPostExecute.
			pb.setCancelable(false);
			pb.setTitle("Please wait...");
			pb.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// The request body holds two fields, "EventKey" and "Channel". A failure while
			// building it is only printed, and the POST is still sent.
			jobj = new JSONObject();
			try {

				jobj.put("EventKey", EventKey);
				jobj.put("Channel", channel);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The POST returns an empty string on any exception, so network failures arrive in
			// onPostExecute as "".
			return POST(ApplicationClass.pubnubGrantAccessUrl, jobj);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.cancel();

			// POST never returns null, so parsing always runs. An empty result fails to parse and
			// goes to the catch branch below.
			if (result != null) {
				try {

					// For example, a reply of {"IsSuccess":true} with isDefault false leads to
					// subscribeMessageCenter and its dialog. A reply of "" throws JSONException
					// instead.
					JSONObject object = new JSONObject(result);

					// getBoolean throws JSONException when "IsSuccess" is missing or not a
					// boolean. That case is handled like a parse failure.
					if (object.getBoolean("IsSuccess")) {
						if (isDefault)
							defaultResisterToChat();
						else
							subscribeMessageCenter(togglebuttonToOnOffMessageCenter);
					}

				} catch (JSONException je) {

					// On a parse failure, the toggle goes back to off and the member is asked to
					// try again.
					je.printStackTrace();
					if (togglebuttonToOnOffMessageCenter != null)
						togglebuttonToOnOffMessageCenter.setChecked(false);
					Toast toast = Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}

		/**
		 * Sends the JSON object as the body of an HTTP POST and returns the response body. Each
		 * line ends in '\r', and the result is empty on any exception.
		 */
		public String POST(String ul, JSONObject loginJobj) {

			InputStream inputStream;
			String result = "";
			HttpURLConnection conn = null;

			try {

				URL url = new URL(ul);
				conn = (HttpURLConnection) url.openConnection();

				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// Chunk size 0 selects the default chunk length, so the body is streamed rather
				// than buffered to compute its length.
				conn.setChunkedStreamingMode(0);

				conn.setRequestProperty("Content-Type", "application/json");
				// The length is the byte count of the body in the platform default charset, the
				// same encoding writeBytes does not use. writeBytes sends only the low byte of
				// each char.
				conn.setRequestProperty("Content-Length", "" + Integer.toString(loginJobj.toString().getBytes().length));
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setUseCaches(false);

				// Send request
				conn.connect();
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.writeBytes(loginJobj.toString());
				wr.flush();
				wr.close();

				// Receive response as inputStream
				inputStream = conn.getInputStream();
				// convert inputstream to string
				if (inputStream != null) {

					BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
					StringBuffer response = new StringBuffer();
					String line;
					while ((line = rd.readLine()) != null) {
						response.append(line);
						// Line breaks from readLine are replaced by '\r'. JSON parsing treats that
						// as trailing whitespace.
						response.append('\r');
					}

					rd.close();
					result = response.toString();
				}

				else {
					result = "Did not work!";
				}
			} catch (Exception e) {
				// The exception's message is logged, and result stays "", which the caller treats
				// as a failed request.
				Log.d("InputStream", e.getLocalizedMessage());
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			// The connection is always closed in the finally block before the result is returned.
			return result;
		}
	}

	/**
	 * Draws an avatar for members without a usable image: a filled circle in the next colour of
	 * COLORS with white initials centred on it, on a newHeight-sized square.
	 */
	private Bitmap getResizedBitmap(String Name, int newHeight, int newWidth, ImageView AttendeesImage) {

		Bitmap resizedBitmap = Bitmap.createBitmap(newHeight, newHeight, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// index cycles through COLORS and wraps to 0 after the last entry, so successive avatars
		// get successive colours.
		if (index >= COLORS.length)
			index = 0;
		paint.setColor(COLORS[index]);
		index++;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		Canvas canvas = new Canvas(resizedBitmap);


		LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);


		// Margins centre the view horizontally by half the width difference. Callers pass equal
		// sizes, which gives 0.
		int diff = newWidth - newHeight;
		int diffHeight = newHeight - newHeight;

		int left=0;
		int right=0;
		int top=0;
		int bottom=0;

		if(diff!=0)
			left = diff/2;

		if(diffHeight!=0) {
			top = diffHeight / 2;
			bottom = diffHeight / 2;

		}

		imageparam.setMargins(left, top,right, bottom);

		AttendeesImage.setLayoutParams(imageparam);


		paint.setAntiAlias(true);

		// The circle fills the square bitmap. With SRC_IN, drawPaint then colours only the pixels
		// the circle covered, leaving the corners transparent.
		canvas.drawCircle(newHeight / 2.0F, newHeight / 2.0F, newHeight / 2.0F, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawPaint(paint);

		paint.setColor(Color.WHITE); // Text color
		paint.setTextSize(50); // Text size
		int smoffset = 20;
		// Above API 15 the text grows from 50 to 70 px, and the baseline offset grows from 20 to
		// 30 to keep the letters roughly centred vertically.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				paint.setTextSize(70); // Text size
				smoffset = 30;
			} catch (Exception e1) {

			}
		}
		// The text is centred horizontally by the CENTER alignment. The baseline sits smoffset
		// pixels below the middle, because drawText positions by baseline, not by the middle of
		// the glyphs.
		canvas.drawText(Name, canvas.getWidth() / 2, canvas.getHeight() / 2 + smoffset, paint);
		return resizedBitmap;
	}

	/**
	 * Unsubscribes and destroys the current client and clears the field. It does nothing when
	 * there is no client, so callers invoke it before each new PubNub.
	 */
	private void releasePubnub() {
		if (pubnub != null) {
			pubnub.unsubscribeAll();
			pubnub.destroy();
			pubnub = null;
		}
	}

	/**
	 * Shows the localized no-network title and message in a centred long toast, with English
	 * defaults when the resources lack them.
	 */
	public void noNetWorkMes() {
		Toast tst = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
		tst.setGravity(Gravity.CENTER, 0, 0);
		tst.show();
	}

	/**
	 * Crops a photo to a circle of diameter newHeight. The photo is first scaled so that it covers
	 * the whole target box, then masked by a circle drawn at the centre of the scaled bitmap.
	 */
	@Override
	public Bitmap getResizedBitmap(final Bitmap bm, final int newHeight, final int newWidth, ImageView AttendeesImage) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		// The larger factor is chosen so both scaled sides reach at least the target. For example,
		// a 200×100 photo with a 100×100 target gives factors 0.5 and 1.0, so ratio is 1.0 and the
		// size stays 200×100.
		Double wFactor = (newWidth / (double) width);
		Double hFactor = (newHeight / (double) height);
		Double ratio = wFactor;
		if (hFactor > wFactor)
			ratio = hFactor;
		// The compound assignments truncate to int, which can leave a side one pixel short. The
		// two checks below raise it back to the target.
		width *= ratio;
		height *= ratio;
		if (width < newWidth)
			width = newWidth;
		if (height < newHeight)
			height = newHeight;

		Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(resizedBitmap);

		LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);


		// Negative differences give negative margins that centre the oversized view. In the
		// 200×100 example, diff is -100, so left and right are both -50.
		int diff = newWidth - width;
		int diffHeight = newHeight - height;

		int left = 0;

		if (diff != 0) {
			left = diff / 2;
		}

		int top = 0;
		int right = 0;
		int bottom = 0;
		if (diffHeight != 0)
			top = diffHeight / 2;

		if (diff != 0)
			right = diff / 2;

		if (diffHeight != 0)
			bottom = diffHeight / 2;

		imageparam.setMargins(left, top, right, bottom);

		AttendeesImage.setLayoutParams(imageparam);
		Rect rect = new Rect(0, 0, width, height);

		paint.setAntiAlias(true);
		Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The circle is centred on the scaled bitmap with radius newHeight/2. In the 200×100
		// example, the centre is (100, 50) and the radius is 50.
		canvas.drawCircle(width / 2.0F, height / 2.0F, newHeight / 2.0F, paint);

		// SRC_IN keeps the photo's pixels only where the circle was drawn, which gives the
		// circular crop.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		// createScaledBitmap returns the source itself when the size is unchanged. Only a separate
		// scaled copy is recycled, so the caller's bitmap stays usable.
		if (bitmap != bm) {
			bitmap.recycle();
		}
		return resizedBitmap;

	}

	/**
	 * Returns a circular crop at imageSize and tags the view with it. It returns null without
	 * touching the view when the input is null or already recycled.
	 */
	public Bitmap getCircularBitmap(final Bitmap bm, ImageView AttendeesImage) {
		Bitmap output = null;
		if (bm != null && !bm.isRecycled()) {
			output = getResizedBitmap(bm, imageSize, imageSize, AttendeesImage);
			AttendeesImage.setTag(output);
		}

		return output;
	}

	/**
	 * Scales the base avatar size by screen density. With the base of 100: ldpi 50, mdpi 66
	 * (integer division), hdpi 100, xhdpi 133, xxhdpi and 560 dpi 200, tv and any other density
	 * 250.
	 */
	int getSize(DisplayMetrics metrics) {
		int imageSize = this.imageSize;
		switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_MEDIUM:
				imageSize = imageSize * 2 / 3;
				break; // 160 dpi(mdpi)

			case DisplayMetrics.DENSITY_HIGH:
				imageSize = this.imageSize;
				break; // 240 dpi(hdpi)
			case DisplayMetrics.DENSITY_LOW:
				imageSize = imageSize * 1 / 2;
				break; // 120 dpi(ldpi)

			case DisplayMetrics.DENSITY_XHIGH:
				imageSize = imageSize * 4 / 3;
				break; // 320 dpi(xhdpi)

			case DisplayMetrics.DENSITY_TV:
				imageSize = imageSize * 5 / 2;
				break;

			// 560 dpi shares the xxhdpi factor of 2.
			case 560:
			case DisplayMetrics.DENSITY_XXHIGH:
				imageSize = imageSize * 2;
				break; // 480 dpi(xxhdpi)

			// Densities not listed, including xxxhdpi, use the 5/2 factor.
			default:
				imageSize = imageSize * 5 / 2;
				break;
		}
		return imageSize;
	}

	/**
	 * Confirms opting in to chat. Yes turns on the server status, the local status row, the
	 * event's opt-in value and the PubNub subscription, and restarts PubnubService. No or a
	 * non-attendee leaves the toggle off.
	 */
	public void subscribeMessageCenter(View v) {
		final ToggleButton tb = (ToggleButton) v;

		// Reads the attendee flag that isAttendee last stored. Members not in the online attendee
		// list cannot opt in.
		if (writeRegistrationData.getIsAttendee(getActivity())) {

			final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			okButton.requestFocus();
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			okButton.setTextColor(thm.getHeaderBackColor());
			cancelButton.setTextColor(thm.getHeaderBackColor());
			okButton.setText("Yes");
			cancelButton.setText("No");
			title.setText("Chat");
			message.setText(R.string.chatSubscribeDialogMsg);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saving the default opt-in stops loadPostExecuteData from starting the silent
					// grant request again on later visits.
					writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");

					OnlineAttendeeObject.getValue();
					try {
						// Reports status 1 to the server in the background. A failure to start is
						// only printed, and local opt-in still goes ahead.
						new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 1).execute();

					} catch (Exception e) {
						e.printStackTrace();
					}
					EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
					EC.setOpt_in("1");
					EventsDataParser edp = new EventsDataParser(getActivity());
					edp.parseEvent(EC);

					PNConfiguration pnConfig = new PNConfiguration();
					pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
					pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));

					// The client is replaced before subscribing, so only one PubNub instance
					// listens on the owner's channel.
					releasePubnub();
					pubnub = new PubNub(pnConfig);

					subscribe(ownerKey, pubnub);

					MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
					// The status row is replaced by delete-then-insert, so exactly one row holds
					// the new value 1 whether or not a row existed.
					if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), eKey, ownerKey)) {
						msh.delete_message_center_status(getActivity(), eKey, ownerKey);
						msh.insert_message_center_status(getActivity(), 1, eKey, ownerKey);
					} else {
						msh.insert_message_center_status(getActivity(), 1, eKey, ownerKey);
					}

					// Restarting the service lets it run with the new opted-in status.
					Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
					getActivity().stopService(serviceIntent);
					getActivity().startService(serviceIntent);
					tb.setChecked(true);
					mainFragmentActivity.updateHeader();
					dialog.dismiss();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
						// Cancelling puts the toggle back to off, undoing the click that turned it
						// on.
						tb.setChecked(false);
						mainFragmentActivity.updateHeader();
					}
				}
			});

			if (dialog != null) {
				dialog.show();
			}

		} else {
			// Non-attendees get a toast, and the toggle is reset to off.
			Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			tb.setChecked(false);
		}
	}

	/**
	 * Reloads OnlineAttendeeObject for the event and checks whether the given key is in its
	 * attendee map. The answer is both stored in preferences and returned; any exception counts as
	 * not an attendee.
	 */
	public boolean isAttendee(String attendeeKey) {
		try {
			OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), eKey);
			// Only key membership is checked, not the model's contents.
			if (OnlineAttendeeObject.getValue().keySet().contains(attendeeKey)) {
				writeRegistrationData.saveIsAttendee(getActivity(), true);
			} else {
				writeRegistrationData.saveIsAttendee(getActivity(), false);
				return false;
			}

		} catch (Exception e) {
			// A failure to load the singleton, or a null map, ends up here and stores false.
			writeRegistrationData.saveIsAttendee(getActivity(), false);
			return false;
		}
		return true;
	}

	/**
	 * Confirms opting out of chat. Yes stops PubNub and marks status 0 on the server, in the local
	 * row and in the event's opt-in value, then restarts PubnubService. No restores the toggle to
	 * on.
	 */
	public void unSubscribeMessageCenter(View v) {
		final ToggleButton tb = (ToggleButton) v;

		// The attendee flag is refreshed first, so the check below uses current online data rather
		// than a value stored earlier.
		isAttendee(ownerKey);
		if (writeRegistrationData.getIsAttendee(getActivity())) {

			final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			okButton.requestFocus();
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			okButton.setTextColor(thm.getHeaderBackColor());
			cancelButton.setTextColor(thm.getHeaderBackColor());
			okButton.setText("Yes");
			cancelButton.setText("No");
			title.setText("Chat");
			message.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ApplicationClass appState = (ApplicationClass) getActivity().getApplicationContext();
					// Clearing the history flag lets a later opt-in fetch history again, even if a
					// fetch was pending when the client was destroyed.
					appState.setPubnubHistoryFlag(false);
					releasePubnub();
					OnlineAttendeeObject.getValue();
					try {

						// Reports status 0 to the server. Any failure to start it is silently
						// ignored.
						new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 0).execute();
					} catch (Exception e) {

					}

					MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
					// Same delete-then-insert as opt-in, leaving one status row with value 0.
					if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), eKey, ownerKey)) {
						msh.delete_message_center_status(getActivity(), eKey, ownerKey);
						msh.insert_message_center_status(getActivity(), 0, eKey, ownerKey);
					} else {
						msh.insert_message_center_status(getActivity(), 0, eKey, ownerKey);
					}
					EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
					EC.setOpt_in("0");
					EventsDataParser edp = new EventsDataParser(getActivity());
					edp.parseEvent(EC);

					Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
					getActivity().stopService(serviceIntent);
					getActivity().startService(serviceIntent);

					dialog.dismiss();
					tb.setChecked(false);
					mainFragmentActivity.updateHeader();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
						// Cancelling puts the toggle back to on, undoing the click that turned it
						// off.
						tb.setChecked(true);
						mainFragmentActivity.updateHeader();
					}
				}
			});

			if (dialog != null) {
				dialog.show();
			}

		} else {

			// For a non-attendee, the toggle is set back to on because the opt-out did not happen.
			Toast toast = Toast.makeText(getActivity(), "Error try again...", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			tb.setChecked(true);
		}
	}

	/**
	 * Fetches channel history from PubNub and stores entries not yet in the database, matched by
	 * MessageID. It then rebuilds the conversation list and, while the member is still opted in,
	 * shows it on the UI thread.
	 */
	public void getPubNubHistory(Context c, final String eKey, String channel, final PubNub pubnubObj) {

		EventDataBaseConnect edbc = new EventDataBaseConnect(c);
		MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(c);
		SQLiteDatabase db = edbc.open();

		// The newest stored time token for the event bounds the request. It is read and the
		// database closed before the asynchronous call starts.
		String maxDateTime = pbnbSh.getMaxDateTime(db, eKey);

		db.close();
		edbc.close();

		long maxTime = 0;
		// With nothing stored, maxTime stays 0 and end is passed as null, so the request has no
		// end bound.
		if (maxDateTime != null && maxDateTime.length() > 0) {
			maxTime = Long.parseLong(maxDateTime);
		}

		pubnubObj.history().channel(channel)
				.start(null).end((maxTime != 0) ? maxTime : null)
				.includeTimetoken(true).async(new PNCallback<PNHistoryResult>() {

			@Override
			public void onResponse(PNHistoryResult result,
								   PNStatus status) {

				try {

					final ApplicationClass appState = (ApplicationClass) getActivity().getApplicationContext();

					// The flag is cleared as soon as the reply arrives, success or failure, so
					// connect or network events can start another fetch.
					appState.setPubnubHistoryFlag(false);

					if (result != null) {
						List<PNHistoryItemResult> listPNHR = result.getMessages();

						if (listPNHR != null) {

							if (listPNHR.size() > 0) {
								try {
									int i = 0;
									// Each stored time is the entry's time token plus an offset
									// that falls by one per entry. With three entries, the first
									// gets +3, the second +2 and the third +1.
									long timeConstant = listPNHR.size();
									while (i < listPNHR.size()) {
										PNHistoryItemResult PNHR = listPNHR.get(i);

										long timeToken = PNHR.getTimetoken();
										JSONObject jobj = null;

										try {
											jobj = new JSONObject(PNHR.getEntry().toString());
										} catch (JSONException e) {

											e.printStackTrace();
										}

										String msgStr = "";
										String sender = "";
										String name = "";
										String eveKey = "";
										String msgID = "";

										// Only entries without a "nameValuePairs" key (or with it
										// null) are read. Missing fields stay as empty strings.
										if (jobj != null && jobj.isNull("nameValuePairs")) {
											if (!jobj.isNull("MessageID")) {
												msgID = jobj.getString("MessageID");
											}
											if (!jobj.isNull("msg")) {
												msgStr = jobj.getString("msg");
											}
											if (!jobj.isNull("sender")) {
												sender = jobj.getString("sender");
											}
											if (!jobj.isNull("name")) {
												name = jobj.getString("name");
											}
											if (!jobj.isNull("eventKey")) {
												eveKey = jobj.getString("eventKey");
											}

											EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
											MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
											SQLiteDatabase db = edbc.open();

											// Entries without a MessageID are skipped, and ones
											// already stored are not inserted again. Repeated
											// history fetches therefore add no duplicates.
											if (msgID != null && msgID.length() > 0) {
												if (!pbnbSh.isMessageAvailable(db, msgID)) {
													// The database is opened and closed again for every
													// entry inside the loop.
													long rowId = pbnbSh.insert_message(db, msgStr, sender, String.valueOf(timeToken + timeConstant), 1, 1, eveKey, msgID);
													Log.d("recored inserted ... ", rowId + "");
												}
											}
											db.close();
											edbc.close();
										}
										i++;
										timeConstant = timeConstant - 1;
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				ArrayList<MessageListPojo> rebuilt = null;
				try {
					EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
					MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(getActivity());
					SQLiteDatabase db = edbc.open();

					// This rebuild runs on the callback thread into a new list. The lists that the
					// adapter and the click handlers read are swapped on the UI thread below.
					rebuilt = pbnbSh.getAllMessage(db, eKey);

					for (int i = 0; i < rebuilt.size(); i++) {
						int count = pbnbSh.getCountofAllNewMessageOfAttendee(db, eKey, rebuilt.get(i).getKey());
						rebuilt.get(i).setCount(count);
					}

					db.close();
					edbc.close();

					Collections.sort(rebuilt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ArrayList<MessageListPojo> newList = rebuilt;
				// The swap happens on the UI thread, and only while the fragment is attached.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
							int statusFlag = msh.get_message_center_status(getActivity(), eKey, ownerKey);
							// When the member has opted out in the meantime, neither the lists nor
							// the view are changed.
							if (statusFlag == 1) {
								// If the rebuild failed, newList is null and the old lists are
								// kept. The adapter is still asked to redraw them.
								if (newList != null) {
									msgList = newList;
									objects.clear();
									objects.addAll(newList);
								}
								adapter.notifyDataSetChanged();
								lvList.invalidateViews();
							}

						}
					});
				}
			}
		});

	}

	/**
	 * First-visit loader: it clears the cached online attendee singleton and reloads both attendee
	 * singletons in the background behind a modal dialog. With network, it then attaches the list
	 * and calls loadPostExecuteData.
	 */
	public class GetOnlineAttendeeListTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd = null;

		@Override
		protected Void doInBackground(Void... params) {

			// Clearing the static instance forces get_Objects to build fresh online attendee data
			// instead of returning the cached object.
			SingletonOnlineAttendeeClass.object = null;
			OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), eKey);
			obj = SingletonObjects.get_Objects(getActivity(), eKey);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The loading dialog cannot be cancelled, so it stays up until onPostExecute dismisses
			// it.
			pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			if (getActivity() != null) {
				if (pd != null) {
					pd.dismiss();
				}

			}

			// msgList here is whatever onResume has loaded by the time the task finishes. The list
			// is shown as it stood at that moment.
			objects.clear();
			objects.addAll(msgList);
			adapter = new SessionCustomAdapter(getActivity());
			boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
			boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
			// Without network, only the toast appears. The first-visit flag stays set, and neither
			// the adapter nor the listeners from loadPostExecuteData are attached, so the next
			// onCreateView runs this task again.
			if (!networkAvailable) {
				noNetWorkMes();
			} else if (!networkAvailableWithWifi) {
				noNetWorkMes();
			} else {
				// Clearing the flag before attaching makes later onCreateView and onResume calls
				// take the direct path.
				mActivity.setFirstTimeAtMessageList(false);

				lvList.setAdapter(adapter);
				lvList.invalidateViews();

				loadPostExecuteData();
			}
		}
	}

	/**
	 * Opt-in without a dialog, run after a successful silent grant. It performs the same steps as
	 * the Yes button in subscribeMessageCenter, except for the header update.
	 */
	public void defaultResisterToChat() {

		// Saving the default opt-in marks the silent request as done, so loadPostExecuteData does
		// not repeat it.
		writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");

		OnlineAttendeeObject.getValue();
		try {
			new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 1).execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
		EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
		EC.setOpt_in("1");
		EventsDataParser edp = new EventsDataParser(getActivity());
		edp.parseEvent(EC);

		PNConfiguration pnConfig = new PNConfiguration();
		pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
		pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));

		// The old client is released before the new one subscribes to the owner's channel, keeping
		// a single live subscription.
		releasePubnub();
		pubnub = new PubNub(pnConfig);

		subscribe(ownerKey, pubnub);

		// Replaces or creates the status row with value 1, so the next onResume restarts PubNub
		// and checks the toggle.
		MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
		if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), eKey, ownerKey)) {
			msh.delete_message_center_status(getActivity(), eKey, ownerKey);
			msh.insert_message_center_status(getActivity(), 1, eKey, ownerKey);
		} else {
			msh.insert_message_center_status(getActivity(), 1, eKey, ownerKey);
		}

		Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
		getActivity().stopService(serviceIntent);
		getActivity().startService(serviceIntent);
			togglebuttonToOnOffMessageCenter.setChecked(true);
	}
}
