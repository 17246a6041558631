/*
 * Shows the current event's notifications as a searchable list, built from a cached JSON file
 * stored per event key. When the device has both a general and a Wi-Fi connection, the cache is
 * shown at once and PrependNotificationAsyncTask fetches newer entries using the create date of
 * the first cached entry; it writes them in front of the cached ones and then redraws the list
 * from the rewritten file. setNotificationDetails marks each entry read or unread from a second
 * cached file and publishes the unread count to the application. The search box swaps the adapter
 * for a filtered copy. Tapping a row opens a detail fragment, and when the view is shown again
 * that row is marked read.
 */
package com.raldavan.raldavan2018;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The inflated view and all list state live in fields, and the instance is retained, so the same
 * view and data are reused when the fragment's view is created again.
 */
public class Notification extends BaseFragment {
	/**
	 * Event key from the application, used to choose the cache directory, the theme and the server
	 * query.
	 */
	private String ekey = null;
	String HeadingTitle = null;
	/**
	 * notifyObjArray holds entries in file order; list holds the same entries reordered by alert
	 * date and is what the adapter and the search filter read.
	 */
	ArrayList<NotificationsList> notifyObjArray = new ArrayList<NotificationsList>();
	NotificationDisplayAdapter notifiAdapter = null;
	ProgressDialog pd = null;
	Theme thm = null;
	ArrayList<Object> list = new ArrayList<>();
	/**
	 * First visible row, saved in onPause and restored after a fetch finishes.
	 */
	private int SavePosition = 0;
	ImageButton ClearButtion;
	ApplicationResource AppRes = null;
	/**
	 * Position of the last tapped row, or -1 when none has been tapped; myOnResume uses it as an
	 * index into list.
	 */
	int ClickedPos = -1;
	View notificationView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeping the instance keeps notificationView alive, which is why onCreateView inflates
		// only once.
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view must be removed from its old parent before onCreateView returns it
		// again, because Android rejects adding a view that already has a parent.
		if (notificationView.getParent() != null)
			((ViewGroup) notificationView.getParent())
					.removeView(notificationView);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			((EditText) notificationView
					.findViewById(R.id.NotificationSearch)).setText("");

			if (notifiAdapter != null) {
				notifiAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drop the support library's child fragment manager so a re-attach starts with a fresh one.
		try {
			// The field is looked up by name on Fragment; if it is absent or cannot be set,
			// detaching fails with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Loading and parsing happen only on the first creation; later calls only refresh the
		// header and the search state.
		if (notificationView == null) {

			// Inflated without a parent, so the same view can be handed to any container on later
			// calls.
			notificationView = inflater.inflate(R.layout.notification_list,
					null);
			ekey = ((ApplicationClass) getActivity().getApplication())
					.getCurrentEventKey();
			HeadingTitle = getArguments().getString("Name");
			ClearButtion = (ImageButton) notificationView
					.findViewById(R.id.clearButtion);
			ClearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clearSearchBox(v);
				}
			});

			AppRes = ApplicationResource.getInstance(getActivity());
			thm = Theme.getInstance(getActivity(), ekey);
			LinearLayout inner_content = (LinearLayout) notificationView
					.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());

			StringBuilder NotificationJson = NetworkCheck
					.getStringFromJsonFile(getActivity(), ekey, "Notification");
			// to get the notification send created datetime for updated list
			String LastCreatedDate = getNotificationDate(NotificationJson);

			boolean networkAvailable = NetworkCheck
					.checkNetworkConnection(getActivity());
			boolean networkAvailableWithWifi = NetworkCheck
					.checkNetworkConnectionWithWifi(getActivity());

			// Both checks must pass before anything is fetched. The cache is drawn first so the
			// list is visible while the task runs; without a connection, the cache is drawn only
			// when NetworkCheck.nullCheck accepts its text.
			if (networkAvailable && networkAvailableWithWifi) {
				setNotificationDetails();
				PrependNotificationAsyncTask task = new PrependNotificationAsyncTask(
						getActivity(), LastCreatedDate, ekey, NotificationJson);
				task.execute();

			} else {
				if (NetworkCheck.nullCheck(NotificationJson.toString())) {
					setNotificationDetails();
				}
			}

		}
		// Runs on every creation, including reuse, so the header always shows the name from the
		// arguments.
		mainFragmentActivity.setHeaderLabel(HeadingTitle);
		// Also runs on reuse, so coming back from the detail fragment marks the tapped row read.
		myOnResume();
		return notificationView;

	}

	/**
	 * The read flag is set only on the in-memory item. The search bar is hidden again here, and
	 * the list's scroll listener shows it.
	 */
	public void myOnResume() {
		if (ClickedPos != -1
				&& list.get(ClickedPos) instanceof NotificationsList) {
			((NotificationsList) list.get(ClickedPos)).setRead(true);
			notifiAdapter.notifyDataSetChanged();
		}
		((EditText) notificationView.findViewById(R.id.NotificationSearch))
				.setText("");
		((LinearLayout) notificationView
				.findViewById(R.id.SearchEditTextLinearlayout))
				.setVisibility(View.GONE);

	}

	/**
	 * Takes EUP_CreateDate_Formatted from index 0 of Notifications, which is where the task puts
	 * the newest fetched entries. Any failure (bad JSON, empty array, missing key) returns null,
	 * and the task then sends no CreateDate.
	 */
	private String getNotificationDate(StringBuilder notificationJson) {
		String NotifiCreatedD = null;
		try {
			JSONObject Nobj = new JSONObject(notificationJson.toString());
			NotifiCreatedD = Nobj.getJSONArray("Notifications")
					.getJSONObject(0).getString("EUP_CreateDate_Formatted");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return NotifiCreatedD;
	}

	/**
	 * Parses with Locale.US, like the parser in setNotificationDetails. An input that
	 * cannot be parsed leaves myDate null and format then throws, which the caller's catch absorbs
	 * and the entry is skipped.
	 */
	public String getFormatedDate(String date) {
		// An input made of the full month name, day, year, a 12-hour time and AM/PM comes out as
		// weekday, full month name, two-digit day and year. The output pattern has no locale, so
		// weekday and month names follow the device default.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"MMMM d, yyyy, hh:mm a", Locale.US);
		Date myDate = null;
		try {
			myDate = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"EEEE, MMMM dd, yyyy");
		return timeFormat.format(myDate);

	}

	/**
	 * Parses and formats with the same pattern in the default locale, so a valid input comes back
	 * in normalized form. An unparseable input leaves myDate null and format throws.
	 */
	public String getFormatedDateForDisplayAtList(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"EEEE, MMMM d, yyyy  hh:mm a");
		Date myDate = null;
		try {
			myDate = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateFormat.format(myDate);

	}

	/**
	 * Re-reads the cache file instead of taking a builder, so a call after the task sees the
	 * merged data. The count is reset to 0 first. If parsing stops midway, the entries and unread
	 * count gathered so far are still used.
	 */
	private void setNotificationDetails() {
		Set<String> Set_of_date = new LinkedHashSet<String>();

		StringBuilder NotificationJson = NetworkCheck.getStringFromJsonFile(
				getActivity(), ekey, "Notification");

		((ApplicationClass) getActivity().getApplicationContext())
				.setNotificationCount(0);
		notifyObjArray.clear();
		list.clear();
		int count = 0;
		try {

			// Both Notifications and Settings are required; if either is missing, no entry is
			// parsed.
			JSONObject Nobj = new JSONObject(NotificationJson.toString());
			JSONArray NotificationArray = Nobj.getJSONArray("Notifications");
			JSONObject SettingNotifyObject = Nobj.getJSONObject("Settings");

			// sdf re-reads the same formatted date so that formatedtime can keep only the time of
			// day, e.g. a value ending in 09:30 AM gives 9:30 AM; a parse failure leaves the time
			// empty.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy, h:mm a",
					Locale.US);
			SimpleDateFormat formatedtime = new SimpleDateFormat("h:mm a",
					Locale.US);

			// keys of notifications the user has already opened
			StringBuilder ReadNotify = NetworkCheck.getStringFromJsonFile(
					getActivity(), ekey, "ReadNotify");
			// Keys of already-read entries; if ReadNotify is malformed, parsing stops there and
			// every entry after the last key added counts as unread.
			ArrayList<String> al = new ArrayList<String>();
			if (ReadNotify != null && ReadNotify.length() > 0) {

				JSONObject jobj = null;
				try {
					jobj = new JSONObject(ReadNotify.toString());
					JSONArray jrray = jobj.getJSONArray("Notification");
					for (int j = 0; j < jrray.length(); j++) {
						al.add(jrray.get(j).toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			for (int NIndex = 0; NIndex < NotificationArray.length(); NIndex++) {
				NotificationsList nl = new NotificationsList();
				JSONObject NotifyObject = NotificationArray
						.getJSONObject(NIndex);
				String NotifiTitle = NotifyObject.getString("EUP_Title");
				String NotifiDesc = NotifyObject.getString("EUP_Description");
				String NotifiDate = NotifyObject
						.getString("EUP_AlertActionDate_Formatted");
				// The result is discarded, but getString still throws if the key is absent, which
				// ends the loop through the outer catch.
				NotifyObject.getString("EUP_AlertActionDate");

				// Sdate is the grouping key and actualDate the display prefix; both hold the same
				// value.
				String Sdate = getFormatedDate(NotifiDate);
				Set_of_date.add(Sdate);
				String actualDate = getFormatedDate(NotifiDate);

				try {
					Date d = sdf.parse(NotifiDate);
					NotifiDate = formatedtime.format(d);

				} catch (Exception ex) {
					NotifiDate = "";
				}
				// Labels come from Settings and are read again for each entry; a missing label
				// ends parsing.
				String NotifyDescHeading = SettingNotifyObject
						.getString("SUP_DescriptionLabel");
				String NotifyDateHeading = SettingNotifyObject
						.getString("SUP_DateTimeLabel");

				nl.setNotificationTitle(NotifiTitle);
				nl.setNotificationDesc(NotifiDesc);

				// The displayed date is the long date, a space, then the short time, or the long
				// date with a trailing space when the time failed.
				nl.setNotificationDate(actualDate + " " + NotifiDate);

				nl.setNotificationDescHeading(NotifyDescHeading);
				nl.setNotificationDateHeading(NotifyDateHeading);
				nl.setNotificationAlertDate(Sdate);

				nl.setEUP_EventUpdateKEY(NotifyObject
						.getString("EUP_EventUpdateKEY"));

				// Read state is decided by whether this entry's key appears in the ReadNotify
				// list; only unread entries raise the count.
				if (al.contains(NotifyObject.getString("EUP_EventUpdateKEY"))) {
					nl.setRead(true);
				} else {
					nl.setRead(false);
					count++;
				}

				notifyObjArray.add(nl);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		((ApplicationClass) getActivity().getApplicationContext())
				.setNotificationCount(count);

		// group the notifications by their alert date, in order of first appearance
		ArrayList<String> SetOf_Date = new ArrayList<String>(Set_of_date);
		// For each distinct date, in order of first appearance, all entries with that date are
		// appended in file order. Since every parsed entry's date is in the set, each entry lands
		// in list exactly once.
		for (int k = 0; k < SetOf_Date.size(); k++) {

			ArrayList<NotificationsList> TempObject = new ArrayList<NotificationsList>();
			for (int i = 0; i < notifyObjArray.size(); i++) {
				NotificationsList Att = notifyObjArray.get(i);
				String ls = notifyObjArray.get(i).getNotificationAlertDate();
				if (ls.equals(SetOf_Date.get(k))) {

					TempObject.add(Att);

				}
			}
			list.addAll(TempObject);
		}

		// Listeners are set again on each call and replace the previous ones.
		final ListView Notificationlist = (ListView) notificationView
				.findViewById(R.id.Notificationlist);
		Notificationlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						try {
							TextView notify_key = (TextView) arg1
									.findViewById(R.id.notify_key);

							// The key comes from the hidden notify_key view filled by the adapter,
							// so it matches the row even when the list is filtered. A row with
							// empty key text opens nothing.
							String Key = notify_key.getText().toString();

							if (!TextUtils.isEmpty(Key)) {
								// This is the position within whichever adapter is showing at the
								// time of the tap.
								ClickedPos = arg2;

								Fragment fragment = new NotificationDetailActivity();
								Bundle extras = new Bundle();
								extras.putString("NotifyKey", Key);
								fragment.setArguments(extras);
								mainFragmentActivity.pushFragments(fragment,
										true, true, false);
							}

						} catch (Exception exce) {
							exce.printStackTrace();
						}

					}
				});
		final LinearLayout nitifisearchlayout = (LinearLayout) notificationView
				.findViewById(R.id.SearchEditTextLinearlayout);
		// Any change in scroll state reveals the search bar that myOnResume hides.
		Notificationlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				nitifisearchlayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// With no entries, no adapter or search watcher is installed, and the ListView keeps
		// whatever adapter it had.
		if (list != null && list.size() > 0) {
			setAttendeesAdapter(Notificationlist, list);
			// Each call adds another TextWatcher. Every call passes the same list object, so all
			// watchers filter the same data.
			setNotifiToSearch(list);
		}
	}

	/**
	 * notifiAdapter always refers to the adapter set last, which may hold a filtered copy.
	 */
	private void setAttendeesAdapter(ListView Notificationlist,
			ArrayList<Object> list) {
		notifiAdapter = new NotificationDisplayAdapter(getActivity(), list);
		Notificationlist.setAdapter(notifiAdapter);

	}

	private void setNotifiToSearch(final ArrayList<Object> list) {
		final ListView lv = (ListView) notificationView
				.findViewById(R.id.Notificationlist);
		final EditText notifySearchADetails = (EditText) notificationView
				.findViewById(R.id.NotificationSearch);
		notifySearchADetails.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The match ignores case and checks whether the title or description contains the
				// typed text; the startsWith tests are covered by contains. Empty text matches
				// every entry. The clear button ends up visible here, and afterTextChanged hides
				// it again when the text is empty.
				EditText ExhibitorEditText = (EditText) notificationView
						.findViewById(R.id.NotificationSearch);
				if (ExhibitorEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<Object> notifyObjArraylist = new ArrayList<Object>();
				notifyObjArraylist.clear();

				for (int i = 0; i < list.size(); i++) {

					// String entries are header rows and never go into search results.
					if ((list.get(i) instanceof String))
						continue;
					NotificationsList NList = (NotificationsList) list.get(i);
					if (NList.getNotificationTitle().toLowerCase()
							.startsWith(s.toString().toLowerCase())
							|| NList.getNotificationTitle().toLowerCase()
									.contains(
											s.toString().toLowerCase()
													.toLowerCase())
							|| NList.getNotificationDesc().toLowerCase()
									.startsWith(s.toString().toLowerCase())
							|| NList.getNotificationDesc().toLowerCase()
									.contains(
											s.toString().toLowerCase()
													.toLowerCase())) {
						notifyObjArraylist.add(list.get(i));
					}
				}
				setAttendeesAdapter(lv, notifyObjArraylist);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText notifySearchADetails = (EditText) notificationView
						.findViewById(R.id.NotificationSearch);

				// Sees the text before the edit; if it was empty, the full list is put back before
				// the new text is filtered.
				if (notifySearchADetails.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText notifySearchADetails = (EditText) notificationView
						.findViewById(R.id.NotificationSearch);

				// Once the box is emptied, the full list is restored and the clear button is
				// hidden.
				if (notifySearchADetails.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Works on a mixed list: String items become date header rows, and anything else is cast to
	 * NotificationsList. A fresh row view is inflated on every call.
	 */
	private class NotificationDisplayAdapter extends
			ArrayAdapter<Object> {
		Context C;

		ArrayList<Object> notifyObjArray;

		public NotificationDisplayAdapter(Context C,
				ArrayList<Object> notifyObjArray) {
			super(C, R.layout.notification_list_details, notifyObjArray);

			this.C = C;
			this.notifyObjArray = notifyObjArray;
		}

		@Override
		public View getView(final int position, View v, ViewGroup vg) {
			LayoutInflater inflater = getActivity()
					.getLayoutInflater();

			if (notifyObjArray.get(position) instanceof String) {
				v = inflater.inflate(R.layout.attendees_heder_details, vg, false);
				v.setClickable(false);

				final TextView SingleChar = (TextView) v
						.findViewById(R.id.header_activities_menu_details);
				SingleChar.setTextColor(thm.getPageForeColor());
				ImageView IMG_HEADER_IMAGE = (ImageView) v
						.findViewById(R.id.IMG_HEADER_IMAGE);

				GradientDrawable grRoundColor = thm
						.getGradientTimeColorWithRound();

				// setBackground exists only from API 16, which is above ICE_CREAM_SANDWICH_MR1;
				// older versions use setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					IMG_HEADER_IMAGE.setBackground(grRoundColor);
				else
					IMG_HEADER_IMAGE.setBackgroundDrawable(grRoundColor);

				SingleChar.setText((String) notifyObjArray
						.get(position));

			} else if (notifyObjArray.get(position) instanceof Object) {
				v = inflater.inflate(R.layout.notification_list_details, vg, false);
				final TextView NTitle = (TextView) v.findViewById(R.id.Notification_title);
				final RelativeLayout rel_ntyitems = (RelativeLayout) v.findViewById(R.id.rel_ntyitems);
				final TextView NDate = (TextView) v.findViewById(R.id.Notification_updateDate);

				TextView notify_key = (TextView) v.findViewById(R.id.notify_key);

				NotificationsList NList = (NotificationsList) notifyObjArray
						.get(position);
				// Stores the key in the row so the click listener can read it back.
				notify_key.setText(NList.getEUP_EventUpdateKEY());

				ImageView img_new = (ImageView) v.findViewById(R.id.img_new);
				img_new.setImageDrawable(thm.getGradientColorWithCircle());

				// Read and unread rows differ only in whether the badge shows and in the title
				// weight; both use the same colors.
				if (NList.isRead()) {
					rel_ntyitems.setBackgroundColor(Color.parseColor("#f4f4f4"));
					img_new.setVisibility(View.INVISIBLE);
					NDate.setTextColor(Color.parseColor("#b0adad"));
					NTitle.setTextColor(Color.parseColor("#3d3d3d"));
					NTitle.setTypeface(null, Typeface.NORMAL);
				} else {
					rel_ntyitems.setBackgroundColor(Color.parseColor("#f4f4f4"));
					img_new.setVisibility(View.VISIBLE);
					NDate.setTextColor(Color.parseColor("#b0adad"));
					NTitle.setTextColor(Color.parseColor("#3d3d3d"));
					NTitle.setTypeface(null, Typeface.BOLD);
				}

				// A JSON null comes back from getString as the text "null". In that case the view
				// keeps the text and visibility set by its layout.
				if (!NList.getNotificationTitle().equals("null")
						&& NList.getNotificationTitle() != null) {
					NTitle.setVisibility(View.VISIBLE);
					NTitle.setText(NList.getNotificationTitle());

				}

				if (!NList.getNotificationDate().equals("null")
						&& NList.getNotificationDate() != null) {
					NDate.setVisibility(View.VISIBLE);
					NDate.setText(NList.getNotificationDate());
				}

			}
			return v;
		}
	}

	/**
	 * Emptying the text makes the TextWatcher restore the full list and hide the clear button; the
	 * keyboard is then hidden.
	 */
	public void clearSearchBox(View v) {
		EditText SearchNotificationName = (EditText) notificationView
				.findViewById(R.id.NotificationSearch);
		SearchNotificationName.setText("");

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchNotificationName.getWindowToken(), 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		ListView NotiListView = (ListView) notificationView
				.findViewById(R.id.Notificationlist);
		// The saved position is applied by the task's onPostExecute with setSelectionFromTop.
		SavePosition = NotiListView.getFirstVisiblePosition();
	}

	/**
	 * Runs the fetch and merge off the UI thread, using the fragment's fields for the dialog, the
	 * scroll position and the redraw.
	 */
	public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, Void> {

		Context context = null;
		/**
		 * Sent Uri-encoded as the CreateDate query parameter when it is not empty.
		 */
		String lastCreatedDate = null;
		String ekey = null;
		StringBuilder notificationJson = null;
		/**
		 * Raw response text; onPostExecute redraws only when it is non-empty.
		 */
		String UpdateEvetdata = null;

		public PrependNotificationAsyncTask(Context context,
				String lastCreatedDate, String ekey,
				StringBuilder notificationJson) {
			this.context = context;
			this.lastCreatedDate = lastCreatedDate;
			this.ekey = ekey;
			this.notificationJson = notificationJson;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Created on the UI thread before the background work and kept in the fragment's pd
			// field so onPostExecute can dismiss it.
			pd = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(true);
			pd.show();
			pd.setMessage("Please wait...");

		}

		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<JSONObject> AListnew = new ArrayList<JSONObject>();
			JSONObject obj1 = new JSONObject();
			
			// The cache must already exist at filesDir/ekey/Notification.json. This check throws
			// outside the try below, so none of the task's catches absorbs it.
			String path = context.getFilesDir() + "/" + ekey;
			File f = new File(path, "Notification.json");
			if (!(f.exists() && f.canRead() && f.canWrite())) {
				throw new IllegalArgumentException(
						"The file [Notification.json] is not accessible",
						new Throwable());
			}

			HttpURLConnection conn = null;

			String UrlString = ApplicationClass.EventsUrl + "event/Notifications";
			try {
				URL urls = null;
				// Four URL forms are possible: with or without UserProfileKey (when the stored
				// profile key is non-empty) and with or without CreateDate.
				if (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey).length()>0) {
					if (!TextUtils.isEmpty(lastCreatedDate)) {
						urls = new URL(UrlString + "?eventkey=" + ekey
								+ "&UserProfileKey="
								+ writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey)+ "&CreateDate="
								+ Uri.encode(lastCreatedDate));

					} else {
						urls = new URL(UrlString + "?eventkey=" + ekey
								+ "&UserProfileKey="
								+ writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));

					}
				} else {
					if (!TextUtils.isEmpty(lastCreatedDate)) {
						urls = new URL(UrlString + "?eventkey=" + ekey + "&CreateDate="
								+ Uri.encode(lastCreatedDate));

					} else {
						urls = new URL(UrlString + "?eventkey=" + ekey);

					}
				}

				conn = (HttpURLConnection) urls.openConnection();
				conn.setRequestMethod("GET");
				conn.connect();
				
				// getInputStream throws on HTTP error statuses; the generic catch then leaves the
				// file untouched and UpdateEvetdata null.
				InputStream is = conn.getInputStream();
				
				BufferedReader streamReader = new BufferedReader(	new InputStreamReader(is, "UTF-8"));
				StringBuilder responseStrBuilder = new StringBuilder();
				String inputStr;
				// readLine drops line breaks and the lines are joined without separators, which
				// keeps JSON intact.
				while ((inputStr = streamReader.readLine()) != null)
					responseStrBuilder.append(inputStr);

				// An empty response writes nothing and leaves UpdateEvetdata null, so no redraw
				// follows.
				if (!TextUtils.isEmpty(responseStrBuilder.toString())) {
					
					UpdateEvetdata = responseStrBuilder.toString();
					Log.i("file data", UpdateEvetdata);
					if (UpdateEvetdata.length() != 0 && UpdateEvetdata != null) {
						// new notifications go first, followed by the ones already stored
						try {
							// Fetched entries come first, then every cached entry, with no removal
							// of duplicates; e.g. 2 fetched and 3 cached give 5 entries, with the
							// fetched ones at 0 and 1. Settings come from the response, or from
							// the cache when the response has none.
							JSONObject NObj1 = new JSONObject(UpdateEvetdata);
							JSONArray jarray = NObj1
									.optJSONArray("Notifications");
							JSONObject LastSetting = NObj1
									.optJSONObject("Settings");
							if (jarray != null && jarray.length() != 0) {
								for (int i1 = 0; i1 < jarray.length(); i1++) {
									AListnew.add(i1, jarray.getJSONObject(i1));

								}
							}
							try {
								JSONObject NObj = new JSONObject(
										notificationJson.toString());
								if (LastSetting == null) {
									LastSetting = NObj.optJSONObject("Settings");
								}
								JSONArray NotificationArray = NObj
										.getJSONArray("Notifications");

								for (int i1 = 0; i1 < NotificationArray.length(); i1++) {

									AListnew.add(NotificationArray
											.getJSONObject(i1));

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// In org.json, putting a null value removes the key. If neither source
							// has Settings, the file is written without it and
							// setNotificationDetails parses nothing.
							obj1.put("Settings", LastSetting);

						} catch (JSONException e2) {
							e2.printStackTrace();
						}

						// ArrayList.toString joins each JSONObject's JSON text inside brackets, so
						// the result parses back into a JSONArray.
						String notiArray = AListnew.toString();
						JSONArray array = new JSONArray(notiArray);
						obj1.put("Notifications", array);
						String s = obj1.toString();
						// Opened without append, so the merged document replaces the whole cache
						// file.
						FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
						fos_event_menu_json.write(s.getBytes());
						fos_event_menu_json.close();
						
					} else {
						FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
						fos_event_menu_json.write(notificationJson.toString().getBytes());
						fos_event_menu_json.close();


					}
				}

			} catch (IllegalStateException e) {
				
				
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				if (conn != null) {
					conn.disconnect();
				}
			} finally {
				// Runs on every path, so the connection is released whether or not the fetch
				// succeeded.
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (context != null) {
				if (UpdateEvetdata != null && UpdateEvetdata.length() > 0) {
					// Redraws from the rewritten file, which resets the unread count and the
					// adapter.
					setNotificationDetails();

				}
				if (pd != null)
					if (pd.isShowing()) {
						pd.dismiss();
					}

				if (list != null && list.size() > 0) {
				}
				ListView NotiListView = (ListView) notificationView
						.findViewById(R.id.Notificationlist);
				// Restores the row saved by onPause; on a first load SavePosition is still 0, so
				// the list starts at the top.
				NotiListView.setSelectionFromTop(SavePosition, 0);
			}
		}
	}

}
