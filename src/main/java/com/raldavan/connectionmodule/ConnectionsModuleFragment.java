/*
 * Shows the user's matched items for the current event as swipeable tabs. A background GET returns
 * JSON that Gson turns into connections. These are grouped by menu name into ConnectionMap, with
 * sorted keys in KeysNames and tab titles in menuDisplayNames, and only then is the pager adapter
 * set; its getItem builds one page per group from that shared state. Depending on a stored
 * first-visit flag, the fragment either shows an intro dialog whose Ok starts the fetch or starts
 * the fetch at once, and a response without a connection list leads to a category prompt. Pages
 * toggle favorites in the local event database, and activity pages also manage device calendar
 * events and post schedule changes.
 */
package com.raldavan.connectionmodule;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.fragments.PresenterInfo;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AttendeeOnlineProfile;
import com.raldavan.raldavan2018.AttendeesInfo;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.ExhibitorInfo;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SponsersInfo;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.CategorySetting;
import com.raldavan.models.ConnectionModel;
import com.raldavan.models.ConnectionModel.Connections;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * Outer fragment whose fields every inner page and adapter shares. The pages read EventKey, thm,
 * AppResource, menuobject and countlyAnalytics through the enclosing instance, so onCreateView
 * must set these before any page is created.
 */
public class ConnectionsModuleFragment extends BaseFragment {

	/**
	 * Root view inflated in onCreateView and returned to the host. It stays null when setup throws
	 * before inflation, and onCreateView then returns null.
	 */
	View ConnectionView = null;
	/**
	 * Set to this in onCreateView. The pager adapter takes this fragment's child fragment manager,
	 * so the pages are nested inside this fragment.
	 */
	Fragment fragment ;
	/**
	 * Key of the current event, read from the application object. It scopes the request URL, the
	 * theme and menu-name singletons, and every local database query below.
	 */
	String EventKey = null;
	Theme thm = null;
	/**
	 * Groups server connections by their MenuName value. ConnectionsTask.onPostExecute fills it
	 * and SectionsPagerAdapter.getItem reads it, and getItem also sorts the stored lists in place.
	 */
	HashMap<String, ArrayList<Connections>> ConnectionMap = new HashMap<>();
	ViewPager mViewPager;
	/**
	 * Tab titles, one per KeysNames entry and in the same order. Its size is the page count, so it
	 * must stay index-aligned with KeysNames.
	 */
	ArrayList<String> menuDisplayNames = new ArrayList<>();
	/**
	 * Sorted keys of ConnectionMap; pager position i shows the group
	 * ConnectionMap.get(KeysNames.get(i)).
	 */
	ArrayList<String> KeysNames = new ArrayList<>();
	ApplicationResource AppResource = null;
	/**
	 * Supplies configurable menu names. Each call passes a key and the fallback used in the text
	 * built here, such as "My Favorites" or "My Schedule".
	 */
	MenuNameValueSingleton menuobject = null;
	/**
	 * Detaches the root view from whatever container holds it when the view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (ConnectionView.getParent() != null)
			((ViewGroup) ConnectionView.getParent()).removeView(ConnectionView);
	}

	/**
	 * Installs a touch listener that hides the soft keyboard on any touch of a view that is not an
	 * EditText. Returning false leaves the event unconsumed, so the view still scrolls or swipes
	 * as usual. Only the given view gets the listener, not its children.
	 */
	private void onTapOutsideBehaviour(View view) {
		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						hideKeybord();
						return false;
					}

				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Hides the soft keyboard for the window that currently has focus. When nothing has focus,
	 * getCurrentFocus returns null; the resulting exception is caught and printed, so the call
	 * then has no effect.
	 */
	public void hideKeybord() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Analytics helper set in onCreateView. The favorite handlers send an event through it only
	 * when an item is added.
	 */
	CountlyAnalyticsSingleton countlyAnalytics=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved pages are not restored here; they are bound to this fragment and the adapter
		// rebuilds them through getItem.
		super.onCreate(null);
	}

	/**
	 * Builds the view in order: reads the event-scoped singletons, styles the tab strip, then
	 * either shows the intro dialog or starts the fetch directly. Any exception is printed, and
	 * the root built so far, possibly null, is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// The event key is read first because the theme, menu names, analytics and every later
			// query depend on it.
			EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			thm = Theme.getInstance(getActivity(), EventKey);
			AppResource = ApplicationResource.getInstance(getActivity());
			fragment=this;
			// The header text comes from the "MenuName" argument. Without arguments,
			// getArguments() is null and the outer catch ends setup with the remaining steps
			// skipped.
			mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
			// setRetainInstance(true) keeps this object, and with it these collections, across
			// view rebuilds. Clearing them stops a later onPostExecute from appending duplicate
			// tabs to menuDisplayNames or mixing stale groups into ConnectionMap.
			ConnectionMap.clear();
			menuDisplayNames.clear();
			KeysNames.clear();
			menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
			countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());
	/** Inflating the layout for this fragment */
			ConnectionView = inflater.inflate(R.layout.fragment_connections_module, container, false);
			// The layout's Match Now, Settings and Export buttons are the match results' (MatchMakingResultFragments).
			((View) ConnectionView.findViewById(R.id.butMatchNow).getParent()).setVisibility(View.GONE);
			// The page background follows the event theme's page colour.
			LinearLayout inner_content = (LinearLayout) ConnectionView.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());
			/** Inflating the ViewPager Layout */
			mViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);

			// Touching the pager dismisses the keyboard, as does selecting a page in the listener
			// below.
			onTapOutsideBehaviour(mViewPager);
			// The tab strip uses the theme's header colour for its indicator and titles on a white
			// background, with unselected titles at half opacity and 16dp text.
			PagerTabStrip strip = (PagerTabStrip) ConnectionView.findViewById(R.id.pager_title_strip);
			strip.setDrawFullUnderline(false);
			strip.setTabIndicatorColor(thm.getHeaderBackColor());
			strip.setBackgroundColor(Color.WHITE);
			strip.setNonPrimaryAlpha(0.5f);
			strip.setTextSpacing(20);
			strip.setTextColor(thm.getHeaderBackColor());
			strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


			// Only page selection acts here: it hides the keyboard and ignores any error from
			// that. The scroll callbacks do nothing.
			ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					try {
						hideKeybord();
					} catch (Exception e) {

					}
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}
				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			};
			// setOnPageChangeListener holds a single listener, so this replaces any earlier one on
			// the pager.
			mViewPager.setOnPageChangeListener(onPageChangeListener);

			/** Check for first time in the connection module */
			if (!writeRegistrationData.isFirstTimeInConnectionModule(getActivity(), EventKey)) {
				// The flag is written before the dialog appears, not when Ok is pressed, so
				// leaving the dialog with Back still records it. The fetch itself starts only from
				// the dialog's Ok button.
				writeRegistrationData.saveInConnectionModuleFirstTime(getActivity(), EventKey);
				showDialoug();
			} else {
				// When the stored check passes, the fetch starts immediately with no dialog.
				new ConnectionsTask().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ConnectionView;
	}

	/**
	 * Shows and themes the floating button inside a page's root view. When online, a tap loads
	 * category settings on a background task and opens the category dialog with true as its flag.
	 * Offline, it shows the no-network title and message from app resources, joined by a newline,
	 * with built-in fallbacks.
	 */
	private void calledFabAction(View fabview) {
		final FloatingActionButton fab = (FloatingActionButton) fabview.findViewById(R.id.fab);
		fab.setVisibility(View.VISIBLE);
		TextView txt_int = (TextView) fabview.findViewById(R.id.txt_int);
		txt_int.setTextColor(thm.getHeaderForeColor());
		fab.setBackgroundTintList(ColorStateList.valueOf(thm.getHeaderBackColor()));

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
					// The settings JSON arrives in onCatagoryResult and is passed to a new
					// ConnectionCatagoryDialogClass unchanged.
					CategorySettingClass catgeorySetting=new CategorySettingClass(getActivity(), EventKey, new CategorySettingClass.categorySetting() {
						@Override
						public void onCatagoryResult(String Result) {
							ConnectionCatagoryDialogClass connmodel = new ConnectionCatagoryDialogClass(getActivity());
							connmodel.displayCategoryDialog(Result,true);
						}


					});
					catgeorySetting.execute();

				} else {
					showMessage(
							AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"
									+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				}
			}
		});
	}
	/**
	 * Intro dialog with a single Ok button; the No button and the title are hidden. Its click
	 * dismisses the dialog and starts ConnectionsTask. The dialog is cancelable, so Back can close
	 * it without starting any fetch.
	 */
	public void showDialoug() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Ok");
		okButton.requestFocus();

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setTextColor(thm.getHeaderBackColor());

		cancelButton.setTextColor(thm.getHeaderBackColor());

		cancelButton.setText("No");

		cancelButton.setVisibility(View.GONE);
		TextView title = (TextView) dialog.findViewById(R.id.title);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);
		// The message names the three item kinds through menuobject. With only the fallbacks it
		// reads "This module displays sessions, exhibitors and attendees that match your
		// interests." followed by the fixed guidance sentences.
		message.setText("This module displays "+menuobject.getMenuName("ActivityTypeList", "sessions")+", "+menuobject.getMenuName("ExhibitorTypeList", "exhibitors")+ " and "+menuobject.getMenuName("EventRegistrantList", "attendees")+" that match your interests. "
				+ "You need to specify your interests so we can make the connections for you.  You can go to \u201Cmy profile\u201D to update your interests.");

		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new ConnectionsTask().execute();
			}
		});

		dialog.show();


	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps ConnectionMap, KeysNames and the other fields alive across
		// configuration changes. This is why onCreateView clears them and onDetach resets the
		// child fragment manager.
		setRetainInstance(true);
	}
	/**
	 * Shown when the fetch returned no connection list; Result is the raw category-settings JSON
	 * or null. Yes opens the category dialog with false as its flag, where the floating button
	 * passes true. No leaves this module for the menu.
	 */
	public void showDialoug(final String Result) {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Yes");
		okButton.requestFocus();

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setTextColor(thm.getHeaderBackColor());

		cancelButton.setTextColor(thm.getHeaderBackColor());

		cancelButton.setText("No");

		cancelButton.setVisibility(View.VISIBLE);
		TextView title = (TextView) dialog.findViewById(R.id.title);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");

		// The alert text is CategorySettings.NoCategorySelectedAlertMessage, trimmed. A non-null
		// Result without that message leaves the layout's own text in place; only a null Result
		// uses the built-in sentence.
		if(Result!=null){
			Gson g =new GsonBuilder().create();
			CategorySetting setting = g.fromJson(Result,CategorySetting.class);
			if(setting!=null && setting.getCategorySettings()!=null && setting.getCategorySettings().getNoCategorySelectedAlertMessage()!=null){
				message.setText(setting.getCategorySettings().getNoCategorySelectedAlertMessage().trim());
			}
		}else{
			message.setText("You have not selected any Category, please select atleast one.");
		}

		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category dialog is opened before this dialog is dismissed, with the same
				// settings JSON.
				ConnectionCatagoryDialogClass connmodel = new ConnectionCatagoryDialogClass(getActivity());
				connmodel.displayCategoryDialog(Result,false);
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On phones, the current back-stack entry is popped and the menu is pushed, as a
				// tile grid or a list depending on isTile(). On tablets, the stored menu type and
				// position are replayed through MenuClickListener. The dialog is dismissed after
				// either path, unless navigation throws first.
				try {
					if (!ApplicationClass.isTablet) {
						Fragment fragment;
						if (MainFragmentsContainerActivity.mActivity.isTile()) {
							fragment = new MenuTileFragment();
						} else {
							fragment = new MenuActivity();
						}
						MainFragmentsContainerActivity.mActivity.mStacks.pop();
						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
					} else {
						MenuClickListener mobje = new MenuClickListener(getActivity(), MainFragmentsContainerActivity.mActivity.getMenuList(),
								EventKey);
						mobje.handleMenuClicked(
								((ApplicationClass) getActivity().getApplicationContext()).getMenuType(),
								((ApplicationClass) getActivity().getApplicationContext()).getMenuposition(), null);
					}
					if (dialog != null) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dialog.show();
	}

	/**
	 * A retained fragment outlives its activity. Clearing the support Fragment's private
	 * mChildFragmentManager field by reflection makes the next getChildFragmentManager() create a
	 * new manager for the new host instead of reusing the old one. If the field does not exist or
	 * cannot be set, the error is rethrown as a RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

			childFragmentManager.setAccessible(true);

			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}



	/**
	 * Fetches the user's connections off the UI thread. A progress dialog shows before the
	 * request, doInBackground returns the body text or null on any exception, and onPostExecute
	 * groups the result and sets the pager adapter.
	 */
	public class ConnectionsTask extends AsyncTask<Void, Void, String> {
		ProgressDialog pd = null;

		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection conn = null;
			String jsonRespString;
			try {
				// The endpoint path is appended to ApplicationClass.EventsUrl, together with the
				// event key and the member profile key stored in registration preferences for
				// ApplicationClass.ClientKey.
				URL url = new URL(ApplicationClass.EventsUrl + "Event/UserProfile/Connections?EventKey=" + EventKey + "&UserProfileKey="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				// Connect and read each allow 50 seconds, so a stalled server can keep the
				// progress dialog up for up to about 100 seconds before the null result arrives.
				conn.setConnectTimeout(50000);
				conn.setReadTimeout(50000);
				conn.connect();

				// Only 200 and 201 bodies are read. Any other status leaves the builder empty, so
				// the task returns "" rather than null. For example, a 404 gives "", which Gson
				// parses to null in onPostExecute, leading to the category-settings prompt.
				int status = conn.getResponseCode();
				StringBuilder sb = new StringBuilder();

				switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line;
						// readLine drops line breaks, so the lines are joined directly. This does
						// not change the JSON, where newlines appear only as whitespace between
						// tokens.
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}
						break;
				}

				jsonRespString = sb.toString();
			} catch (final Exception ignored) {
				if (conn != null) {
					conn.disconnect();
				}
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return jsonRespString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread with the activity as its context. The reference is kept so
			// onPostExecute can dismiss it.
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading..");
			pd.show();

		}

		@Override
		protected void onPostExecute(final String Result) {
			super.onPostExecute(Result);

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// A null result means the request failed, and nothing else is shown.
			if (Result != null) {
				GsonBuilder gb = new GsonBuilder();
				Gson g = gb.create();
				ConnectionModel ConnModel = null;
				try {
					// Malformed JSON is printed and leaves ConnModel null, which falls into the
					// category-settings branch below.
					ConnModel = g.fromJson(Result, ConnectionModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				if (ConnModel != null && ConnModel.getConnectionsList() != null) {

					for (ConnectionModel.Connections Connect : ConnModel.getConnectionsList()) {

						// Appends each connection to the list for its MenuName, creating the list
						// on first sight. For example, items with MenuName Exhibitor, Activity,
						// Exhibitor give {Exhibitor: [first, third], Activity: [second]}. The put
						// in the first branch stores the same list object again.
						if (ConnectionMap.containsKey(Connect.getMenuName())) {
							ArrayList<Connections> ConList = ConnectionMap.get(Connect.getMenuName());
							ConList.add(Connect);
							ConnectionMap.put(Connect.getMenuName(), ConList);
						} else {
							ArrayList<Connections> ConList = new ArrayList<>();
							ConList.add(Connect);
							ConnectionMap.put(Connect.getMenuName(), ConList);
						}
					}
					if (ConnectionMap.size() > 0) {
						// Keys are sorted in natural String order, so tabs appear alphabetically
						// by MenuName; the example above yields KeysNames [Activity, Exhibitor].
						KeysNames = new ArrayList<>(ConnectionMap.keySet());
						Collections.sort(KeysNames);
						for (String Key : KeysNames) {
							// Every list has at least one element by construction. So exactly one
							// display name, taken from the list's first connection, is added per
							// key, which keeps menuDisplayNames aligned with KeysNames.
							if (ConnectionMap.get(Key) != null && ConnectionMap.get(Key).size() > 0) {
								menuDisplayNames.add(ConnectionMap.get(Key).get(0).getMenuDisplayName());
							}
						}
					}
					/**initializing ViewPager Adapter*/

					final ConnectionsModuleFragment.SectionsPagerAdapter mSectionsPagerAdapter = new ConnectionsModuleFragment.SectionsPagerAdapter(fragment);
					/**setting Adapter to ViewPAger*/
					mViewPager.setAdapter(mSectionsPagerAdapter);

				}else{
					// Reached only when the response parses to no model, or to a model whose
					// connection list is null. A present but empty list instead sets an adapter
					// with zero pages. Here the category settings are fetched and shown through
					// showDialoug(String).
					CategorySettingClass catgeorySetting=new CategorySettingClass(getActivity(), EventKey, new CategorySettingClass.categorySetting() {
						@Override
						public void onCatagoryResult(String Result) {
							showDialoug(Result);
						}

					});
					catgeorySetting.execute();

				}


			}

		}

	}





	/**
	 * A FragmentStatePagerAdapter that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Pages go to the given fragment's child fragment manager, so they live inside this
		 * fragment's view rather than in the activity's manager.
		 */
		public SectionsPagerAdapter(Fragment fm) {
			super(fm.getChildFragmentManager());
		}

		/**
		 * Returning null saves no page state or fragment records, so no state from an earlier
		 * adapter is handed back on restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		/**
		 * Chooses the page type from the group key. The five keys Presenter, Activity, Exhibitor,
		 * Attendee and Sponsor are handled, and any other key leaves fragment null. Sorting works
		 * on the list stored in ConnectionMap itself, so a page rebuilt later sorts an already
		 * sorted list.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			ArrayList<Connections> ConnectionList = ConnectionMap.get(KeysNames.get(position));

			switch (KeysNames.get(position)) {
				case "Presenter":
					// Name order uses String.compareTo, which compares UTF-16 code units and is
					// case-sensitive. For example, "Zed" sorts before "apple" because uppercase
					// letters have lower codes.
					Collections.sort(ConnectionList, new Comparator<Connections>() {
						@Override
						public int compare(Connections lhs, Connections rhs) {
							return lhs.getName().compareTo(rhs.getName());
						}
					});
					fragment = new PresenterPage(ConnectionsModuleFragment.this, ConnectionList);
					break;
				case "Activity":
					// Orders activities by their yyyy-MM-dd date only. An unparseable date makes
					// the pair compare equal. Since Collections.sort is stable, activities on the
					// same day keep the server's order.
					Collections.sort(ConnectionList, new Comparator<Connections>() {
						@Override
						public int compare(Connections o1, Connections o2) {
							SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
							Date d1 = null;
							Date d2 = null;
							try {
								d1 = timeFormat.parse(o1.getDate());
								d2 = timeFormat.parse(o2.getDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							if (d1 != null && d2 != null)
								return d1.compareTo(d2);
							else
								return 0;
						}
					});
					// The set keeps each distinct date once, in first-seen order, which after the
					// sort is date order. The flat list then holds each date string followed by
					// that date's connections. For items a (D1), b (D2), c (D1), the sorted list
					// is a, c, b and the result is [D1, a, c, D2, b].
					final Set<String> DateSet = new LinkedHashSet<>();
					final ArrayList<Object> ActConnectDatewiseList = new ArrayList<>();
					for (Connections con : ConnectionList) {
						DateSet.add(con.getDate());
					}
					Iterator<String> itr = DateSet.iterator();
					while (itr.hasNext()) {
						final String date = itr.next();
						ActConnectDatewiseList.add(date);
						for (Connections con : ConnectionList) {
							if (con.getDate().equals(date)) {
								ActConnectDatewiseList.add(con);
							}
						}
					}
					// ActivityPage receives the mixed list. Its adapter renders String entries as
					// date headers and Connections entries as rows.
					fragment = new ActivityPage(ConnectionsModuleFragment.this, ActConnectDatewiseList);
					break;
				case "Exhibitor":
					Collections.sort(ConnectionList, new Comparator<Connections>() {
						@Override
						public int compare(Connections lhs, Connections rhs) {
							return lhs.getName().compareTo(rhs.getName());
						}
					});
					fragment = new ExhibitorPage(ConnectionsModuleFragment.this, ConnectionList);
					break;
				case "Attendee":
					Collections.sort(ConnectionList, new Comparator<Connections>() {
						@Override
						public int compare(Connections lhs, Connections rhs) {
							return lhs.getName().compareTo(rhs.getName());
						}
					});
					fragment = new AttendeePage(ConnectionsModuleFragment.this, ConnectionList);
					break;
				case "Sponsor":
					Collections.sort(ConnectionList, new Comparator<Connections>() {
						@Override
						public int compare(Connections lhs, Connections rhs) {
							return lhs.getName().compareTo(rhs.getName());
						}
					});
					fragment = new SponsorsPage(ConnectionsModuleFragment.this, ConnectionList);
					break;
			}



			return fragment;
		}

		/**
		 * The page count follows menuDisplayNames, which onPostExecute fills in KeysNames order.
		 */
		@Override
		public int getCount() {
			return menuDisplayNames.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return menuDisplayNames.get(position);
		}
	}

	/*
	 * The pages below are this fragment's inner (non-static) fragments. The support library
	 * (25 and later, here 28) refuses to add a fragment whose class is a non-static member class
	 * (IllegalStateException "must be a public static class"), so getItem adds each page as a
	 * public static subclass bound to this fragment; the pages' own code is unchanged.
	 */
	public static class PresenterPage extends PresenterConnectionFragment {
		/**
		 * The qualified form f.super(list) supplies f as the enclosing instance that the inner
		 * superclass requires, which is how a static class can extend a non-static member class.
		 */
		public PresenterPage(ConnectionsModuleFragment f, ArrayList<ConnectionModel.Connections> list) { f.super(list); }
	}

	public static class ExhibitorPage extends ExhibitorConnectionFragment {
		public ExhibitorPage(ConnectionsModuleFragment f, ArrayList<ConnectionModel.Connections> list) { f.super(list); }
	}

	public static class AttendeePage extends AttendeeConnectionFragment {
		public AttendeePage(ConnectionsModuleFragment f, ArrayList<ConnectionModel.Connections> list) { f.super(list); }
	}

	public static class SponsorsPage extends SponsorsConnectionFragment {
		public SponsorsPage(ConnectionsModuleFragment f, ArrayList<ConnectionModel.Connections> list) { f.super(list); }
	}

	/**
	 * Same binding for the activity page, whose list mixes date strings and connections.
	 */
	public static class ActivityPage extends ActivityConnectionFragment {
		public ActivityPage(ConnectionsModuleFragment f, ArrayList<Object> list) { f.super(list); }
	}

	/**
	 * Lists presenter connections in the order getItem sorted them. The list arrives through the
	 * constructor and is the same object held in ConnectionMap.
	 */
	public class PresenterConnectionFragment extends Fragment {
		ArrayList<Connections> PresenterList =null;

		public PresenterConnectionFragment(ArrayList<ConnectionModel.Connections> presenterList) {
			super();
			PresenterList=presenterList;
		}

		@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
													 @Nullable Bundle savedInstanceState) {

			// /** Inflating the layout for this fragment */
			View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
			ListView ActList = (ListView) rootView.findViewById(R.id.favListView);
			// Every page shows the same floating category button.
			calledFabAction(rootView);
			PresenterConnectionListAdadpter  adp = new PresenterConnectionListAdadpter
					(getActivity(), R.layout.items_conncetionlist, PresenterList);
			ActList.setAdapter(adp);

			return rootView;
		}


		/**
		 * Binds presenter rows. The favorite icon reflects the Presenter_Favorite table, and a tap
		 * on the icon toggles that table.
		 */
		public class PresenterConnectionListAdadpter extends ArrayAdapter<Connections> {
			ArrayList<Connections> PresenterList =null;
			Context context;

			public PresenterConnectionListAdadpter(Context context, int rid, ArrayList<Connections> PresenterList) {
				super(context, R.layout.items_conncetionlist, PresenterList);
				this.context = context;
				this.PresenterList=PresenterList;

			}

			/**
			 * A recycled row is reused only when its tag is this adapter's ViewHolder; otherwise a
			 * new row is inflated and themed.
			 */
			@Override public View getView(final int position, View v, ViewGroup parent) {
				View rowView;
				ViewHolder holder = null;
				rowView = v;
				if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.list_connection_presenter, parent, false);
					holder = new ViewHolder();
					holder.txt_presenter_name = (TextView) rowView.findViewById(R.id.txt_presenter_name);

					holder.txt_presenter_name.setTextColor(thm.getItemHeaderForeColor());

					holder.presenter_Key = (TextView) rowView.findViewById(R.id.presenter_Key);
					holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);
					holder.txt_organisation = (TextView) rowView.findViewById(R.id.txt_organisation);
					holder.txt_title = (TextView) rowView.findViewById(R.id.txt_title);

					rowView.setTag(holder);

				} else {
					holder = (ViewHolder) rowView.getTag();
				}


				try {
					// One query per bound row checks Presenter_Favorite for this key and event.
					// Any database exception shows the unfavorited icon.
					int fav = checkAddToSchdule(PresenterList.get(position).getPrimaryKey());

					if (fav <= 0) {
						holder.img_contact.setImageResource(R.drawable.grey_favorite);
					} else {
						holder.img_contact.setImageResource(R.drawable.blue_favorited);
					}
				} catch (Exception e) {
					holder.img_contact.setImageResource(R.drawable.grey_favorite);
				}

				// A new listener on each bind carries the current position and row, so a recycled
				// row always toggles the item it now shows.
				holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));
				// The name is hidden when it is null, the literal text "null", or blank after
				// trimming; otherwise it is shown trimmed.
				if(PresenterList.get(position).getName() != null && !PresenterList.get(position).getName().equals("null") && !PresenterList.get(position).getName().trim().equals("")) {
					holder.txt_presenter_name.setVisibility(View.VISIBLE);
					holder.txt_presenter_name.setText(PresenterList.get(position).getName().trim());
				} else {
					holder.txt_presenter_name.setVisibility(View.GONE);
				}
				// The key goes into a hidden TextView, and the row click reads it back from the
				// clicked view instead of using position.
				holder.presenter_Key.setText(PresenterList.get(position).getPrimaryKey());

				// For presenters, Line3 fills the title line and Line2 the organisation line. Each
				// line is hidden when NetworkCheck.nullCheck rejects its value.
				if (NetworkCheck.nullCheck(PresenterList.get(position).getLine3())) {
					holder.txt_title.setVisibility(View.VISIBLE);
					holder.txt_title.setText(PresenterList.get(position).getLine3());
				} else {
					holder.txt_title.setVisibility(View.GONE);
				}
				if (NetworkCheck.nullCheck(PresenterList.get(position).getLine2())) {
					holder.txt_organisation.setVisibility(View.VISIBLE);
					holder.txt_organisation.setText(PresenterList.get(position).getLine2());
				} else {
					holder.txt_organisation.setVisibility(View.GONE);
				}
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						TextView presenter_Key = (TextView) v.findViewById(R.id.presenter_Key);
						String Presenter_Key = presenter_Key.getText().toString();

						// Opens the presenter detail screen with the key under "PresenterKey",
						// pushed onto the container activity's stack.
						Fragment fragment = new PresenterInfo();
						Bundle extras = new Bundle();
						extras.putString("PresenterKey", Presenter_Key);
						fragment.setArguments(extras);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);

					}
				});


				return rowView;
			}


			/**
			 * Returns 1 when Presenter_Favorite has a row for this presenter in the current event,
			 * and 0 otherwise. It opens and closes the database on each call.
			 */
			private int checkAddToSchdule(final String PresenterKey) {
				EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());

				SQLiteDatabase db1 = edbc1.open();

				Cursor c_ser = db1.query("Presenter_Favorite", new String[] {

						"Presenter_Key" },

						"Presenter_Key = ? and Event_Key = ?",

						new String[] {

								PresenterKey,EventKey},

						null, null, null);

				int i = 0;
				if (c_ser.getCount() > 0) {
					c_ser.close();
					edbc1.close();
					i = 1;
				} else {
					c_ser.close();
					edbc1.close();
					i = 0;
				}
				return i;

			}


			class ViewHolder {
				TextView txt_presenter_name;
				TextView txt_organisation;
				TextView txt_title;
				TextView presenter_Key;
				ImageView img_contact;
			}

			/**
			 * Handles taps on the favorite icon for one position. The row is kept so its icon can
			 * be updated after the database change.
			 */
			class addToContactClickListener implements View.OnClickListener {

				int Presenterposition;
				View view;

				public addToContactClickListener(final int pos, final View rowView) {
					Presenterposition = pos;
					view=rowView;
				}

				/**
				 * An existing row means the presenter is already a favorite, so the tap removes
				 * it; otherwise the tap adds one.
				 */
				@Override public void onClick(View v) {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc1.open();
					Cursor c_ser = db1.query("Presenter_Favorite", new String[] {
							"Presenter_Key" },
							"Presenter_Key = ? and Event_Key = ?",
							new String[] { PresenterList.get(Presenterposition).getPrimaryKey(),EventKey },
							null, null, null);

					if (c_ser.getCount() > 0) {
						addToFavrite(v, true);
					} else {

						addToFavrite(v, false);
					}
					c_ser.close();
					edbc1.close();
				}

				/**
				 * Deletes or inserts the Presenter_Favorite row. On success it shows a title and
				 * message and swaps the row's icon. When nothing is deleted, or the insert fails
				 * and returns -1, neither happens.
				 */
				private void addToFavrite(View v, Boolean flagDelete) {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc1.open();

					if (flagDelete == true) {
						int del = db1.delete("Presenter_Favorite",
								"Presenter_Key = ? and Event_Key = ?",
								new String[] { PresenterList.get(Presenterposition).getPrimaryKey(),EventKey });
						if (del > 0) {
							// The message template may contain {MENU_NAME}, which is replaced by
							// the favorites menu name. If the resource value is "Removed from
							// {MENU_NAME}" and the menu is called My Favorites, the text becomes
							// "Removed from My Favorites". The fallback template is a local string
							// followed by that name.
							String messageshow= AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.grey_favorite);

						}
					} else {
						try{
							// The analytics event is sent only on add, with the presenter menu
							// name, the action, the name and the key. Its failures are ignored, so
							// they never stop the insert.
							countlyAnalytics.sendEventData(menuobject.getMenuName("PresenterTypeList", "Speakers"), getResources().getString(R.string.action_mark_fav), PresenterList.get(Presenterposition).getName(),  PresenterList.get(Presenterposition).getPrimaryKey(), null);

						}catch(Exception e){

						}
						// The row copies the presenter's display fields, storing Line2 as employer
						// and Line3 as title. The image path is set only when present, leaving the
						// column's default otherwise.
						ContentValues cv = new ContentValues();
						cv.put("Presenter_Key", PresenterList.get(Presenterposition).getPrimaryKey());
						cv.put("Presenter_Name", PresenterList.get(Presenterposition).getName());
						cv.put("Presenter_Employer", PresenterList.get(Presenterposition).getLine2());
						cv.put("Presenter_Title",PresenterList.get(Presenterposition).getLine3());
						cv.put("ImageFlag", PresenterList.get(Presenterposition).isDisplayListImage());
						cv.put("Default_ImageFlag", PresenterList.get(Presenterposition).isDisplayListDefaultImage());
						if(PresenterList.get(Presenterposition).getImagePath()!=null){
							cv.put("Presenter_ImagePath", PresenterList.get(Presenterposition).getImagePath());
						}
						cv.put("Event_Key", EventKey);
						cv.put("Presenter_Email", PresenterList.get(Presenterposition).getEmail());
						cv.put("Presenter_Phone", PresenterList.get(Presenterposition).getPhone());
						cv.put("ContactId", 0);
						long countinsert = db1.insert("Presenter_Favorite", null, cv);
						if (countinsert > 0) {
							String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.blue_favorited);

						}
					}
					edbc1.close();
				}
			}

		}
	}
	/**
	 * Lists exhibitor connections with a favorite star backed by the Exbitors_Favorite table,
	 * following the same pattern as the presenter page.
	 */
	public class ExhibitorConnectionFragment extends Fragment {
		ArrayList<Connections> ExhibitorList =null;


		public ExhibitorConnectionFragment(	ArrayList<ConnectionModel.Connections> exhibitorList) {
			super();
			ExhibitorList =exhibitorList;
		}

		@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
													 @Nullable Bundle savedInstanceState) {
			// /** Inflating the layout for this fragment */
			View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
			ListView ActList = (ListView) rootView.findViewById(R.id.favListView);
			calledFabAction(rootView);
			ExhibitorConnectionListAdadpter adp = new ExhibitorConnectionListAdadpter
					(getActivity(), R.layout.items_conncetionlist, ExhibitorList);
			ActList.setAdapter(adp);

			return rootView;
		}


		public class ExhibitorConnectionListAdadpter extends ArrayAdapter<Connections> {
			ArrayList<Connections> ExhibitorList =null;
			Context context;

			public ExhibitorConnectionListAdadpter(Context context, int rid, ArrayList<Connections> ExhibitorList) {
				super(context, R.layout.items_conncetionlist, ExhibitorList);
				this.context = context;
				this.ExhibitorList=ExhibitorList;

			}

			@Override public View getView(final int position, View v, ViewGroup parent) {
				View rowView;
				ViewHolder holder = null;
				rowView = v;
				// Rows use the exhibitor item layout, and Line2 fills the booth location line.
				if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.item_connection_exhibitor, parent, false);
					holder = new ViewHolder();
					holder.txt_exhibitor_name = (TextView) rowView.findViewById(R.id.txt_exhibitor_name);
					holder.txt_exhibitor_name.setTextColor(thm.getItemHeaderForeColor());
					holder.exhibitor_Key = (TextView) rowView.findViewById(R.id.exhibitor_Key);
					holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);

					holder.txt_booth_location = (TextView) rowView.findViewById(R.id.txt_booth_location);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				try {
					// One query per bound row; errors fall back to the unfavorited icon.
					int fav = checkAddedExbToFav(ExhibitorList.get(position).getPrimaryKey());

					if (fav <= 0) {
						holder.img_contact.setImageResource(R.drawable.grey_favorite);
					} else {
						holder.img_contact.setImageResource(R.drawable.blue_favorited);
					}
				} catch (Exception e) {
					holder.img_contact.setImageResource(R.drawable.grey_favorite);
				}

				holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));
				if(ExhibitorList.get(position).getName() != null && !ExhibitorList.get(position).getName().equals("null") && !ExhibitorList.get(position).getName().trim().equals("")) {
					holder.txt_exhibitor_name.setVisibility(View.VISIBLE);
					holder.txt_exhibitor_name.setText(ExhibitorList.get(position).getName().trim());
				} else {
					holder.txt_exhibitor_name.setVisibility(View.GONE);
				}
				holder.exhibitor_Key.setText(ExhibitorList.get(position).getPrimaryKey());

				if (NetworkCheck.nullCheck(ExhibitorList.get(position).getLine2())) {
					holder.txt_booth_location.setVisibility(View.VISIBLE);
					holder.txt_booth_location.setText(ExhibitorList.get(position).getLine2());
				} else {
					holder.txt_booth_location.setVisibility(View.GONE);
				}
				// Opens the exhibitor detail screen with the key under "ExhibitorKey".
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						TextView ExhibitorsKeyTexview = (TextView) v.findViewById(R.id.exhibitor_Key);
						String Exhibitor_Key = ExhibitorsKeyTexview.getText().toString();

						Fragment fragment = new ExhibitorInfo();
						Bundle extras = new Bundle();
						extras.putString("ExhibitorKey", Exhibitor_Key);
						fragment.setArguments(extras);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);


					}
				});

				return rowView;
			}


			/**
			 * Returns 1 when Exbitors_Favorite holds this exhibitor for the current event, and 0
			 * otherwise. Each call opens and closes its own database connection.
			 */
			public int checkAddedExbToFav(final String exhibitorKey) {
				EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
				SQLiteDatabase db1 = edbc1.open();
				Cursor c_ser = db1.query("Exbitors_Favorite", new String[] {
						"Exbitors_Key" },
						"Exbitors_Key = ? and Event_Key = ?",
						new String[] {
								exhibitorKey,EventKey },
						null, null, null);
				int i = 0;
				if (c_ser.getCount() > 0) {
					c_ser.close();
					edbc1.close();
					i = 1;
				} else {
					c_ser.close();
					edbc1.close();
					i = 0;
				}
				return i;
			}


			class ViewHolder {
				TextView txt_exhibitor_name;
				TextView txt_booth_location;
				TextView exhibitor_Key;
				ImageView img_contact;
			}

			class addToContactClickListener implements View.OnClickListener {

				int Exhibitorposition;
				private View view = null;
				public addToContactClickListener(final int pos, final View rowView) {
					Exhibitorposition = pos;
					view = rowView;
				}

				/**
				 * Reuses checkAddedExbToFav to read the current state, then removes or adds the
				 * favorite accordingly.
				 */
				@Override public void onClick(View v) {
					if (checkAddedExbToFav(ExhibitorList.get(Exhibitorposition).getPrimaryKey())
							> 0) {
						addToFavrite(v, true);
					} else {
						addToFavrite(v, false);
					}
				}

				private void addToFavrite(View v, Boolean flagDelete) {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc1.open();
					if (flagDelete == true) {
						int del = db1
								.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?",
										new String[] { ExhibitorList.get(Exhibitorposition).getPrimaryKey(),EventKey });
						if (del > 0) {
							String messageshow= AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.grey_favorite);

						}
					} else {
						try{
							countlyAnalytics.sendEventData(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), getResources().getString(R.string.action_mark_fav), ExhibitorList.get(Exhibitorposition).getName(),  ExhibitorList.get(Exhibitorposition).getPrimaryKey(), null);

						}catch(Exception e){

						}
						// The inserted row stores the name twice, as Exbitors_Name and as
						// Exhibitor_type, and stores Line2 as Booth, matching what the list shows.
						ContentValues cv = new ContentValues();
						cv.put("Exbitors_Key", ExhibitorList.get(Exhibitorposition).getPrimaryKey());
						cv.put("Exbitors_Name", ExhibitorList.get(Exhibitorposition).getName());
						cv.put("Event_Key", EventKey);
						if(ExhibitorList.get(Exhibitorposition).getImagePath()!=null){
							cv.put("Exbitors_ImagePath", ExhibitorList.get(Exhibitorposition).getImagePath());
						}
						cv.put("Exbitors_Email", ExhibitorList.get(Exhibitorposition).getEmail());
						cv.put("Exbitors_Description", ExhibitorList.get(Exhibitorposition).getDescription());
						cv.put("ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListImage());
						cv.put("Default_ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListDefaultImage());
						cv.put("Exbitors_Phone", ExhibitorList.get(Exhibitorposition).getPhone());
						cv.put("Exhibitor_type", ExhibitorList.get(Exhibitorposition).getName());
						cv.put("ContactId", 0);
						cv.put("Booth", ExhibitorList.get(Exhibitorposition).getLine2()
								);
						long countinsert = db1.insert("Exbitors_Favorite", null, cv);
						if (countinsert > 0) {
							String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));

							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							 image.setImageResource(R.drawable.blue_favorited);

						}
					}
					edbc1.close();
				}
			}

		}
	}
	/**
	 * Lists attendee connections with a heart icon. The icon is backed by the is_Favorited column
	 * of Attendees_Contact rather than a separate favorites table.
	 */
	public class AttendeeConnectionFragment extends Fragment {
		ArrayList<Connections> AttendeeList =null;

		public AttendeeConnectionFragment(ArrayList<ConnectionModel.Connections>  attendeeList) {
			super();
			AttendeeList=attendeeList;
		}

		@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
													 @Nullable Bundle savedInstanceState) {
			// /** Inflating the layout for this fragment */
			View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
			ListView ActList = (ListView) rootView.findViewById(R.id.favListView);
			calledFabAction(rootView);
			AttendeeConnectionListAdadpter adp = new AttendeeConnectionListAdadpter
					(getActivity(), R.layout.items_conncetionlist, AttendeeList);
			ActList.setAdapter(adp);

			return rootView;
		}


		public class AttendeeConnectionListAdadpter extends ArrayAdapter<Connections> {
			ArrayList<Connections> AttendeesList =null;
			Context context;

			public AttendeeConnectionListAdadpter(Context context, int rid, ArrayList<Connections> AttendeesList) {
				super(context, R.layout.items_conncetionlist, AttendeesList);
				this.context = context;
				this.AttendeesList=AttendeesList;
			}

			@Override public View getView(final int position, View v, ViewGroup parent) {
				View rowView;
				ViewHolder holder = null;
				rowView = v;
				if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Attendee rows reuse the presenter row layout and its view ids.
					rowView = inflater.inflate(R.layout.list_connection_presenter, parent, false);
					holder = new ViewHolder();
					holder.txt_Attendee_name = (TextView) rowView.findViewById(R.id.txt_presenter_name);
					holder.txt_Attendee_name.setTextColor(thm.getItemHeaderForeColor());
					holder.Attendee_Key = (TextView) rowView.findViewById(R.id.presenter_Key);
					holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);
					holder.txt_organisation = (TextView) rowView.findViewById(R.id.txt_organisation);
					holder.txt_title = (TextView) rowView.findViewById(R.id.txt_title);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				try {
					// The heart is blue only when a contact row exists and its is_Favorited text
					// parses as true.
					int fav = checkAddedTofavorite(AttendeesList.get(position).getPrimaryKey());

					if (fav <= 0) {
						holder.img_contact.setImageResource(R.drawable.grey_heart);
					} else {
						holder.img_contact.setImageResource(R.drawable.blue_heart);
					}
				} catch (Exception e) {
					holder.img_contact.setImageResource(R.drawable.grey_heart);
				}

				holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));
				if(AttendeesList.get(position).getName() != null && !AttendeesList.get(position).getName().equals("null") && !AttendeesList.get(position).getName().trim().equals("")) {
					holder.txt_Attendee_name.setVisibility(View.VISIBLE);
					holder.txt_Attendee_name.setText(AttendeesList.get(position).getName().trim());
				} else {
					holder.txt_Attendee_name.setVisibility(View.GONE);
				}
				holder.Attendee_Key.setText(AttendeesList.get(position).getPrimaryKey());

				// Attendees show Line2 on the title line and Line3 on the organisation line, the
				// reverse of the presenter page.
				if (NetworkCheck.nullCheck(AttendeesList.get(position).getLine2())) {
					holder.txt_title.setVisibility(View.VISIBLE);
					holder.txt_title.setText(AttendeesList.get(position).getLine2());
				} else {
					holder.txt_title.setVisibility(View.GONE);
				}
				if (NetworkCheck.nullCheck(AttendeesList.get(position).getLine3())) {
					holder.txt_organisation.setVisibility(View.VISIBLE);
					holder.txt_organisation.setText(AttendeesList.get(position).getLine3());
				} else {
					holder.txt_organisation.setVisibility(View.GONE);
				}
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						TextView AttendeesKey = (TextView) v.findViewById(R.id.presenter_Key);
						String Attendees_Key = AttendeesKey.getText().toString();
						// The cached online-attendee object is looked up by the tapped key so its
						// update stamps can be compared before a profile screen is chosen.
						SingletonOnlineAttendeeClass OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), EventKey);
						AttendeeOnlineModel.OnlineAttendeeList NewObj = OnlineAttendeeObject.getAttendee(Attendees_Key);
						Fragment fragment;
						// Both network checks must pass before the online profile is considered.
						// Since && binds tighter than ||, the first test reads (item UpdateDate
						// set and different) or (item image stamp set and different). Example:
						// item UpdateDate "A", cached "A", no image stamp; the first test fails,
						// the second matches, and AttendeesInfo opens. With no stamps at all the
						// online profile opens; offline, AttendeesInfo always opens.
						if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
							if (AttendeesList.get(position) == null) {
								fragment = new AttendeeOnlineProfile();
							} else {
								if (AttendeesList.get(position).getUpdateDate() != null && !NewObj.getUpdateDate().equalsIgnoreCase(AttendeesList.get(position).getUpdateDate()) || AttendeesList.get(position).getProfileImageUpdateDate() != null && !NewObj.getProfileImageUpdateDate().equalsIgnoreCase(AttendeesList.get(position).getProfileImageUpdateDate())) {
									fragment = new AttendeeOnlineProfile();
								} else if (AttendeesList.get(position).getUpdateDate() != null || AttendeesList.get(position).getProfileImageUpdateDate() != null) {
									fragment = new AttendeesInfo();
								} else {
									fragment = new AttendeeOnlineProfile();
								}
							}
						}
						else {
							fragment = new AttendeesInfo();
						}

						Bundle extras = new Bundle();
						extras.putString("attendeesKey", Attendees_Key);
						fragment.setArguments(extras);
						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
					}});


				return rowView;
			}

			/**
			 * Returns 1 when a contact row exists and its is_Favorited text parses as true, which
			 * accepts "true" in any case. A missing row, "false" or null gives 0. getString runs
			 * only when the count is above zero, because && short-circuits.
			 */
			public int checkAddedTofavorite(final String AttendeeKey) {
				EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
				SQLiteDatabase db1 = edbc.open();

				Cursor curr = db1.query("Attendees_Contact", new String[] { "is_Favorited" },
						"Attendee_Key = ? and Event_Key = ?", new String[] { AttendeeKey,EventKey }, null, null, null);

				curr.moveToFirst();
				int i = 0;
				if (curr.getCount() > 0 && Boolean.parseBoolean(curr.getString(0))) {
					db1.close();
					edbc.close();
					i = 1;
				} else {
					db1.close();
					edbc.close();
					i = 0;
				}
				return i;

			}

			class ViewHolder {
				TextView txt_Attendee_name;
				TextView txt_organisation;
				TextView txt_title;
				TextView Attendee_Key;
				ImageView img_contact;
			}

			class addToContactClickListener implements View.OnClickListener {

				int position;
				private View view = null;

				public addToContactClickListener(final int position, final View rowView) {
					this.position = position;
					view=rowView;
				}

				/**
				 * Three cases: a row marked true is unmarked, a row marked anything else is
				 * marked, and a missing row leads to an insert through the add path.
				 */
				@Override public void onClick(View v) {
					EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc.open();

					Cursor curr = db1.query("Attendees_Contact", new String[] { "is_Favorited" },
							"Attendee_Key = ? and Event_Key = ?", new String[] { AttendeesList.get(position).getPrimaryKey(),EventKey }, null, null, null);

					curr.moveToFirst();
					if (curr.getCount() > 0) {
						if (Boolean.parseBoolean(curr.getString(0))) {
							addToFavrite(v, true);
						} else {
							addToFavrite(v, false);
						}
					} else {
						addToFavrite(v, false);

					}

					db1.close();
					edbc.close();
				}

				private void addToFavrite(View v, Boolean flagDelete) {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc1.open();
					ContentValues cv = new ContentValues();

					if (flagDelete == true) {
						// Removing keeps the contact row and sets is_Favorited to "false". Adding
						// sets an existing row back to "true", or inserts a row when none exists.
						cv.put("is_Favorited", "false");
						long countinsert = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?",
								new String[] { AttendeesList.get(position).getPrimaryKey(),EventKey });
						if (countinsert > 0) {
							String messageshow= AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.grey_heart);
						}
					} else {
						// cv holds a full contact row for the insert case. The update uses favCv,
						// which carries only the flag, so an existing contact keeps its stored
						// name, employer, title and other fields.
						cv.put("Attendee_Key", AttendeesList.get(position).getPrimaryKey());
						cv.put("Attendee_Name", AttendeesList.get(position).getName());
						cv.put("Attendee_Employer", AttendeesList.get(position).getLine2());
						cv.put("Attendee_Title", AttendeesList.get(position).getLine3());
						cv.put("Event_Key", EventKey);
						cv.put("Attendee_Email", AttendeesList.get(position).getEmail());
						cv.put("Attendee_Phone", AttendeesList.get(position).getPhone());
						cv.put("ContactId", 0);
						cv.put("ImagePath", AttendeesList.get(position).getImagePath());
						cv.put("ImageFlag", AttendeesList.get(position).isDisplayListImage());
						cv.put("Default_ImageFlag", AttendeesList.get(position).isDisplayListDefaultImage());
						cv.put("is_Favorited", "true");
						ContentValues favCv = new ContentValues();
						favCv.put("is_Favorited", "true");
						long countinsert = db1.update("Attendees_Contact", favCv, "Attendee_Key = ? and Event_Key = ?",
								new String[] { AttendeesList.get(position).getPrimaryKey(),EventKey });
						// update returns the number of changed rows; 0 means there is no contact
						// row yet, so cv is inserted. Either way, a positive count shows the added
						// message and the blue heart.
						if (countinsert <= 0) {
							countinsert = db1.insert("Attendees_Contact", null, cv);
						}

						if (countinsert > 0) {
							String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.blue_heart);
						}
					}
					edbc1.close();
				}
			}




		}
	}
	/**
	 * Lists sponsor connections with a favorite star backed by Sponsers_Favorite, following the
	 * same pattern as the exhibitor page.
	 */
	public class SponsorsConnectionFragment extends Fragment {
		ArrayList<Connections> SponsorsList =null;

		public SponsorsConnectionFragment(ArrayList<ConnectionModel.Connections> sponsorsList) {
			super();
			SponsorsList=sponsorsList;
		}

		@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
													 @Nullable Bundle savedInstanceState) {
			// /** Inflating the layout for this fragment */
			View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
			ListView ActList = (ListView) rootView.findViewById(R.id.favListView);
			calledFabAction(rootView);
			SponsorsConnectionListAdadpter adp = new SponsorsConnectionListAdadpter
					(getActivity(), R.layout.items_conncetionlist, SponsorsList);
			ActList.setAdapter(adp);

			return rootView;
		}
		public class SponsorsConnectionListAdadpter extends ArrayAdapter<Connections> {
			ArrayList<Connections> SponsorsList =null;
			Context context;

			public SponsorsConnectionListAdadpter(Context context, int rid, ArrayList<Connections> SponsorsList) {
				super(context, R.layout.items_conncetionlist, SponsorsList);
				this.context = context;
				this.SponsorsList=SponsorsList;
			}

			@Override public View getView(final int position, View v, ViewGroup parent) {
				View rowView;
				ViewHolder holder = null;
				rowView = v;
				if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Line2 is shown in the web URL line of the sponsor row.
					rowView = inflater.inflate(R.layout.item_connection_sponsors, parent, false);
					holder = new ViewHolder();
					holder.txt_spo_name = (TextView) rowView.findViewById(R.id.txt_spo_name);

					holder.txt_spo_name.setTextColor(thm.getItemHeaderForeColor());
					holder.sponsors_Key = (TextView) rowView.findViewById(R.id.sponsors_Key);
					holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);

					holder.txt_weburl = (TextView) rowView.findViewById(R.id.txt_weburl);

					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				try {
					// Queries Sponsers_Favorite once per bound row; errors show the unfavorited
					// icon.
					int fav = checkISSponsorsAddedToFav(SponsorsList.get(position).getPrimaryKey());
					if (fav <= 0) {
						holder.img_contact.setImageResource(R.drawable.grey_favorite);
					} else {
						holder.img_contact.setImageResource(R.drawable.blue_favorited);
					}
				} catch (Exception e) {
					holder.img_contact.setImageResource(R.drawable.grey_favorite);
				}

				holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));
				if(SponsorsList.get(position).getName() != null && !SponsorsList.get(position).getName().equals("null") && !SponsorsList.get(position).getName().trim().equals("")) {
					holder.txt_spo_name.setVisibility(View.VISIBLE);
					holder.txt_spo_name.setText(SponsorsList.get(position).getName().trim());
				} else {
					holder.txt_spo_name.setVisibility(View.GONE);
				}
				holder.sponsors_Key.setText(SponsorsList.get(position).getPrimaryKey());

				if (NetworkCheck.nullCheck(SponsorsList.get(position).getLine2())) {
					holder.txt_weburl.setVisibility(View.VISIBLE);
					holder.txt_weburl.setText(SponsorsList.get(position).getLine2());

				} else {
					holder.txt_weburl.setVisibility(View.GONE);
				}
				// Opens the sponsor detail screen with the key under "sponsers_key".
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						TextView sponsors_Key = (TextView) v.findViewById(R.id.sponsors_Key);
						String Sponsors_Key = sponsors_Key.getText().toString();

						Fragment fragment = new SponsersInfo();
						Bundle extras = new Bundle();
						extras.putString("sponsers_key", Sponsors_Key);
						fragment.setArguments(extras);

						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);


					}
				});

				return rowView;
			}
			/**
			 * Returns 1 when Sponsers_Favorite has a row for this sponsor and event, and 0
			 * otherwise. The database is opened and closed on every call.
			 */
			public int checkISSponsorsAddedToFav(final String Sponsers_ekey) {
				EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());

				SQLiteDatabase db1 = edbc1.open();

				Cursor c_ser = db1.query("Sponsers_Favorite", new String[] {

						"Sponsers_Key" },

						"Sponsers_Key = ? and Event_Key = ?",

						new String[] {

								Sponsers_ekey, EventKey},

						null, null, null);

				int i = 0;
				if (c_ser.getCount() > 0) {
					c_ser.close();
					edbc1.close();
					i = 1;
				} else {
					c_ser.close();
					edbc1.close();
					i = 0;
				}
				return i;

			}

			class ViewHolder {
				TextView txt_spo_name;
				TextView txt_weburl;
				TextView sponsors_Key;
				ImageView img_contact;
			}

			class addToContactClickListener implements View.OnClickListener {

				int Sponserposition;
				private View view = null;

				public addToContactClickListener(final int pos, final View rowView) {
					Sponserposition = pos;
					view = rowView;
				}

				@Override public void onClick(View v) {

					// Removes an existing favorite; otherwise adds one.
					if (checkISSponsorsAddedToFav(SponsorsList.get(Sponserposition).getPrimaryKey())
							> 0) {
						addToFavrite(v, true);
					} else {
						addToFavrite(v, false);
					}
				}

				private void addToFavrite(View v, Boolean flagDelete) {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc1.open();
					if (flagDelete == true) {
						int del = db1
								.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?",
										new String[] { SponsorsList.get(Sponserposition).getPrimaryKey(),EventKey });

						if (del > 0) {
							String messageshow= AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.grey_favorite);
						}
					} else {
						try{
							countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList", "Sponsors"), getResources().getString(R.string.action_mark_fav), SponsorsList.get(Sponserposition).getName(),  SponsorsList.get(Sponserposition).getPrimaryKey(), null);

						}catch(Exception e){

						}
						ContentValues cv = new ContentValues();
						cv.put("Sponsers_Key", SponsorsList.get(Sponserposition).getPrimaryKey());
						cv.put("Sponsers_TypeName", SponsorsList.get(Sponserposition).getName());
						// Unlike the list, which shows Line2, the stored website comes from
						// getWebsiteURL. The two image flags are stored as the strings "true" or
						// "false" through string concatenation.
						cv.put("Sponsers_Website", SponsorsList.get(Sponserposition).getWebsiteURL());
						cv.put("Sponsers_Phone", SponsorsList.get(Sponserposition).getPhone());
						cv.put("ImageFlag", SponsorsList.get(Sponserposition).isDisplayListImage()+"");
						cv.put("Default_ImageFlag", SponsorsList.get(Sponserposition).isDisplayListDefaultImage()+"");
						cv.put("Sponsers_SmallLogo", SponsorsList.get(Sponserposition).getImagePath());
						cv.put("Event_Key", EventKey);
						cv.put("ContactId", 0);
						// A name equal to the literal "null" is stored as an empty Sponsers_Ref.
						if (!SponsorsList.get(Sponserposition).getName().equals("null")) {
							cv.put("Sponsers_Ref", SponsorsList.get(Sponserposition).getName());
						} else {
							cv.put("Sponsers_Ref", "");
						}
						long countinsert = db1.insert("Sponsers_Favorite", null, cv);

						if (countinsert > 0) {
							String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							ImageView image = (ImageView) view.findViewById(R.id.img_contact);
							image.setImageResource(R.drawable.blue_favorited);

						}
					}
					edbc1.close();
				}
			}



		}


	}

	/**
	 * Lists activities grouped under date headers, each with a calendar icon. Tapping the icon
	 * stores the activity and row in Actcon and Actview and checks calendar permissions. It then
	 * either removes the schedule entry or asks for a reminder and adds the activity to both
	 * Activity_Favorite and the device calendar. These fields carry the selection across the
	 * asynchronous permission result.
	 */
	public class ActivityConnectionFragment extends Fragment{
		/**
		 * Mixed list from getItem: date strings as headers, each followed by that date's
		 * Connections.
		 */
		ArrayList<Object> ActivityList =null;
		/**
		 * The activity whose icon was tapped last. Every calendar and database step below reads
		 * it, so the click listener must set it first.
		 */
		Connections Actcon;
		/**
		 * Row view of the last tapped activity, used to swap its calendar icon after a change.
		 */
		private View Actview=null;
		/**
		 * Reminder lead time in minutes, chosen in the reminder dialog; 0 means no alarm and no
		 * reminder row.
		 */
		int MinutesReminder = 0;

		public ActivityConnectionFragment(ArrayList<Object> ActivityList) {
			super();
			this.ActivityList=ActivityList;
		}

		@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
													 @Nullable Bundle savedInstanceState) {
			// /** Inflating the layout for this fragment */
			View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
			ListView ActList = (ListView) rootView.findViewById(R.id.favListView);
			calledFabAction(rootView);

			ActivityConnectionListAdadpter adp = new ActivityConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, ActivityList);
			ActList.setAdapter(adp);

			return rootView;
		}
		/**
		 * Request code 1 is the one the icon click listener uses. When both calendar permissions
		 * are granted, the pending action for Actcon runs. A denial does nothing beyond the
		 * superclass call, and an empty result array is ignored.
		 */
		@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			switch (requestCode) {
				case 1: {

					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED
								&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
							addToCalendar();
						} else {
							super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						}
					}
				}
			}
		}
		/**
		 * A live schedule row, where the check returns 1, leads to removal; any other state leads
		 * to the add flow.
		 */
		public void addToCalendar() {
			if (checkActivityAddToSchuduleNew(Actcon.getPrimaryKey()) > 0) {
				addToFavrite(Actview, true);
			} else {
				addToFavrite(Actview, false);
			}

		}


	/**
	 * Returns 1 only when a row exists, its Favorited_Type is null, "AF" or "PF", and its
	 * Activity_Is_Deleted_ is "0". For example, a row typed "AF" with deleted set to "1" gives 0,
	 * so the icon stays grey and the next tap adds it again.
	 */
	private int checkActivityAddToSchuduleNew(final String ActivityKey) {
			EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());

			SQLiteDatabase db1 = edbc1.open();

			Cursor c_ser = db1.query("Activity_Favorite", new String[] {

					"Activity_Key" ,"Favorited_Type","Activity_Is_Deleted_"},

					"Activity_Key = ? and Event_Key = ?",

					new String[] {

							ActivityKey, EventKey},

					null, null, null);
		c_ser.moveToFirst();
			int i = 0;
			if (c_ser.getCount() > 0) {
				String Type=c_ser.getString(1);
				if(Type == null||Type.equals("AF")||Type.equals("PF")){
					if(c_ser.getString(2).equalsIgnoreCase("0")){
						c_ser.close();
						db1.close();
						edbc1.close();
						i=1;
					}else{
						c_ser.close();
						db1.close();
						edbc1.close();
						i=0;
					}

				}else{
					c_ser.close();
					db1.close();
					edbc1.close();
					i=0;
				}

			} else {
				c_ser.close();
				db1.close();
				edbc1.close();
				i = 0;
			}
			return i;

		}

		/**
		 * Runs after a reminder choice. It logs the analytics event and converts the activity's
		 * UTC start and end into device calendar times. It then either clears an existing calendar
		 * link or inserts a calendar event with an optional reminder and rewrites the
		 * Activity_Favorite row. The outer catch swallows every failure.
		 */
		public void ReminderAfterAccept(View v){
			try{
				// The analytics date is the activity date reformatted from yyyy-MM-dd to
				// MM/dd/yyyy. A parse error skips only the analytics call.
				SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
				Date fd=sd.parse(Actcon.getDate());
				SimpleDateFormat sd1 = new SimpleDateFormat("MM/dd/yyyy");
				String Countly_EAC_Date  = sd1.format(fd);

				countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), Actcon.getName(), Actcon.getPrimaryKey(), Countly_EAC_Date);

			}catch(Exception e){
				e.printStackTrace();
			}

			try{
		// The UTC string is parsed as local wall time, and the zone's raw offset is added, giving
		// local wall time. With a raw offset of -5 hours, a UTC start of 15:00 yields 10:00. The
		// DST check below then adds an hour, because the raw offset excludes daylight saving,
		// giving 11:00 in summer.
		Calendar cal = Calendar.getInstance();
		TimeZone tsz = cal.getTimeZone();
		int gmtOffset = tsz.getRawOffset();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(tsz);


		Date dd = df.parse(Actcon.getStartDateTimeUTC());
		Date dd1 = new Date(dd.getTime() + gmtOffset);
		cal.setTime(dd1);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		int hour = cal.get(Calendar.HOUR_OF_DAY);

		if (tsz.inDaylightTime(dd1)) {
			hour = hour + 1;
		}

		int min = cal.get(Calendar.MINUTE);


		// The start instant is rebuilt from those year, month, day, hour and minute fields in the
		// device's default calendar.
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(year, month, day, hour, min);
		long startMillis = beginTime.getTimeInMillis();


		Calendar endTime = Calendar.getInstance();

		// The end time goes through the same parse, offset and daylight-saving adjustment as the
		// start.
		Date ed = df.parse(Actcon.getEndDateTimeUTC());
		Date ed1 = new Date(ed.getTime() + gmtOffset);

		Calendar Endcal = Calendar.getInstance();
		Endcal.setTime(ed1);
		int Eyear = Endcal.get(Calendar.YEAR);
		int Emonth = Endcal.get(Calendar.MONTH);
		int Eday = Endcal.get(Calendar.DAY_OF_MONTH);

		int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);

		if (tsz.inDaylightTime(ed1)) {
			Ehour = Ehour + 1;
		}

		int Emin = Endcal.get(Calendar.MINUTE);


		endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
		long endMillis = endTime.getTimeInMillis();

				EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
				SQLiteDatabase db1 = edbc1.open();
				Cursor c_ser = db1.query("Activity_Favorite", new String[] { "Activity_EventId", "Activity_Is_Deleted_" },
						"Activity_Key = ? and Event_Key = ?",
						new String[] {

								Actcon.getPrimaryKey(), EventKey},

						null, null, null);
				c_ser.moveToFirst();
				String Event_Id1 = null;
				// An event id is taken only from an existing row whose deleted flag is "0". A
				// missing or deleted row leaves it null, which leads to the insert path.
				if (c_ser.getCount() > 0 && "0".equals(c_ser.getString(1))) {
					Event_Id1 = c_ser.getString(0);
				}
				// A stored event id on a row that is not deleted means a device calendar entry
				// already exists. That entry is
				// removed and the id is reset to "0" instead of inserting a second entry.
				if (Event_Id1 != null) {
					int rows;
					// Before API 14 the legacy events URI from returnCalenderEventUri is used;
					// from API 14 on, CalendarContract.Events.CONTENT_URI.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {


						Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
						Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
						rows = getActivity().getContentResolver().delete(eventUri, null, null);

					} else {

						Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
								Long.parseLong(c_ser.getString(0)));
						rows = getActivity().getContentResolver().delete(deleteUri, null, null);
					}

					// When a calendar event was deleted, the stored id is reset to "0" and, on
					// success, the sync and the added message follow. When no calendar row was
					// deleted, the same sync and message follow without the update.
					if (rows > 0) {
						ContentValues cv = new ContentValues();
						cv.put("Activity_EventId", "0");
						long countinsert = db1.update("Activity_Favorite", cv,
								"Activity_Key = ? and Event_Key = ?",
								new String[] { Actcon.getPrimaryKey(),EventKey });

						if (countinsert > 0) {
							// Schedule sync runs only for a registered client on a Wi-Fi
							// connection, and posts the change as not deleted.
							if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
								syncSchedule(false);
							}
							String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyCalender", "My Schedule"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
							ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
							image.setImageResource(R.drawable.blue_calendar);

						}
					} else {
						if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
							syncSchedule(false);
						}
						String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyCalender", "My Schedule"));
						showMessage(getActivity(),
								AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
										+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
						ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
						image.setImageResource(R.drawable.blue_calendar);


					}
					c_ser.close();
					edbc1.close();
				} else {
					// API 8 to 13 insert into the legacy calendar provider using raw column names,
					// in calendar 1, marked all day. API 14 and up use CalendarContract columns in
					// calendar 1. On API 7 or lower neither branch runs and Event_Id1 stays null,
					// so nothing is stored.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						ContentValues event = new ContentValues();
						event.put("calendar_id", 1);
						event.put("title", Actcon.getName());
						event.put("description",Actcon.getName());
						event.put("eventLocation", Actcon.getLine3() );
						event.put("dtstart", startMillis);
						event.put("dtend", endMillis);
						event.put("allDay", 1); // 0 for false, 1 for true
						event.put("eventStatus", 1);
						event.put("visibility", 1);
						if (MinutesReminder != 0) {
							event.put("hasAlarm", 1);
						}

						event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
						Uri eventsUri = Uri.parse(returnCalenderEventUri());
						Uri insertedUri = getActivity().getContentResolver().insert(eventsUri, event);
						// The new event's id is the last path segment of the returned URI, and is
						// stored below as Activity_EventId.
						Event_Id1 = insertedUri.getLastPathSegment();

					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						TimeZone tz = TimeZone.getTimeZone("UTC");

						ContentResolver cr = getActivity().getContentResolver();
						ContentValues values = new ContentValues();

						values.put(CalendarContract.Events.DTSTART, startMillis);

						values.put(CalendarContract.Events.DTEND, endMillis);

						values.put(CalendarContract.Events.TITLE, Actcon.getName());
						// The description joins the name, Line3 and the name again with spaces.
						// The event time zone is the display name of UTC.
						values.put(CalendarContract.Events.DESCRIPTION, Actcon.getName()+" "+Actcon.getLine3()+" "+Actcon.getName());
						values.put(CalendarContract.Events.CALENDAR_ID, 1);
						values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getDisplayName());
						if (MinutesReminder != 0) {
							values.put(CalendarContract.Events.HAS_ALARM, 1);
						}

						Uri insertedUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
						Event_Id1 = insertedUri.getLastPathSegment();
					}

					if (Event_Id1 != null) {

						// A reminder row is written only when a lead time was chosen, with method
						// 1 and the minutes before the start; the 2-hour choice stores 120.
						if (MinutesReminder != 0) {


							{
								Uri uri=null;
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									uri = Uri.parse(returnCalenderEventUri() + "reminders");
								} else {
									uri = CalendarContract.Reminders.CONTENT_URI;
								}

								ContentValues values = new ContentValues();
								values.put("event_id", Event_Id1);
								values.put("method", 1); // 0=METHOD_DEFAULT,
								// 1=METHOD_ALERT,
								// 2=METHOD_EMAIL,
								// 3=METHOD_SMS,
								// 4=METHOD_ALARM
								values.put("minutes", MinutesReminder); // minutes before the event
								getActivity().getContentResolver().insert(uri, values);
							}

						}

						// The favorite row is rebuilt from Actcon and the cached activity model:
						// event id, times, location from Line3, presenter from Line2 or "", sync
						// flag "0", deleted flag "0" and type "AF".
						ContentValues cv = new ContentValues();
						cv.put("Activity_Key", Actcon.getPrimaryKey());
						cv.put("Activity_Name", Actcon.getName());
						ActivityClassSingleton ActModel =ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
						// The activity date comes from ActivityClassSingleton's cached model for
						// this key, and is set only when that model has one.
						if(ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date()!=null){
							cv.put("Activity_Date", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date());
						}
						if(Actcon.getLine3()!=null){
							cv.put("Location", Actcon.getLine3());
						}
						if(Actcon.getStartTime()!=null){
							cv.put("Activity_Stime", Actcon.getStartTime());
						}
						if(Actcon.getEndTime()!=null){
							cv.put("Activity_Etime", Actcon.getEndTime());
						}
						cv.put("Activity_EventId", Event_Id1);
						cv.put("Event_Key", EventKey);
						cv.put("Activity_imagepath", Actcon.getImagePath());
						cv.put("ImageFlag", Actcon.isDisplayListImage());
						cv.put("Default_ImageFlag", Actcon.isDisplayListDefaultImage());
						cv.put("Activity_Sync_Flag", "0");
						cv.put("Activity_Is_Deleted_", "0");
						try{
							cv.put("Favorited_Type","AF");

						}catch(Exception e){
							e.printStackTrace();

						}
						if (Actcon.getLine2()!=null ) {
							cv.put("A_PresenterName", Actcon.getLine2());
						} else {
							cv.put("A_PresenterName", "");
						}
						// Deleting before inserting replaces any earlier row, such as one marked
						// deleted, so one row remains per activity and event. A failing delete is
						// ignored and the insert still runs.
						try {
							db1.delete("Activity_Favorite",
									"Activity_Key = ? and Event_Key = ?",
									new String[] { Actcon.getPrimaryKey(),EventKey });

						}catch (Exception e){

						}
						long countinsert = db1.insert("Activity_Favorite", null, cv);

						// A positive insert id triggers the optional sync, the added message with
						// the schedule menu name, and the blue calendar icon.
						if (countinsert > 0) {
							if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
								syncSchedule(false);
							}
							String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) +" "+menuobject.getMenuName("MyCalender", "My Schedule"));
							showMessage(getActivity(),
									AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!")+"\n"
											+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
							ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
							image.setImageResource(R.drawable.blue_calendar);

						}
					}

				}
			}catch(Exception e){

			}

		}

		/**
		 * Legacy calendar events URI: the older provider path up to API 7 and the
		 * com.android.calendar authority for API 8 to 13. It returns null from API 14 on, where
		 * callers use CalendarContract instead.
		 */
		public String returnCalenderEventUri() {
			String UriEvent = null;
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
				UriEvent = "content://calendar/events";
			} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				UriEvent = "content://com.android.calendar/events";
			}

			return UriEvent;
		}

		/**
		 * Bound to one activity row. On click it records the activity and row in the fragment's
		 * fields, because addToCalendar may run later from onRequestPermissionsResult and needs
		 * them there.
		 */
		class addToCalenderActivityClickListener implements View.OnClickListener {
			Connections con;

			private View view = null;

			public addToCalenderActivityClickListener(Connections con, final View rowView) {
				this.con = con;
				view = rowView;
			}

			@Override public void onClick(View v) {
				Actcon=con;
				Actview =view;

				// From API 23 on, both calendar permissions must be granted at runtime. If either
				// is missing, both are requested with code 1 and the action waits for the result.
				// On older versions it runs at once.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
						addToCalendar();
					} else {

						requestPermissions(new String[] { Manifest.permission.READ_CALENDAR,
								Manifest.permission.WRITE_CALENDAR }, 1);
					}

				} else {
					addToCalendar();
				}

			}



		}

		/**
		 * With flagDelete true, removes the device calendar event linked to the row and flips
		 * Activity_Is_Deleted_, marking the row for sync. If the row was live it now counts as
		 * removed; otherwise the reminder dialog follows. With flagDelete false it only shows the
		 * reminder dialog, and ReminderAfterAccept does the adding.
		 */
		private void addToFavrite(final View v, Boolean flagDelete) {
			EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db1 = edbc1.open();
			long del = 0;
			boolean isDeletedCurrentVal = false;
			if (flagDelete == true) {
				Cursor cursor = db1.query("Activity_Favorite", new String[] { "Activity_EventId" },
						"Activity_Key = ? and Event_Key = ?",
						new String[] {

								Actcon.getPrimaryKey(), EventKey},

						null, null, null);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {


						Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
						Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
						// Before API 14, a stored id of "0" means no calendar event is linked, so
						// no delete is attempted.
						if(!cursor.getString(0).equals("0")){
							getActivity().getContentResolver().delete(eventUri, null, null);

						}

					} else {

						Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
								Long.parseLong(cursor.getString(0)));
						getActivity().getContentResolver().delete(deleteUri, null, null);
					}




				}
				// A failure while reading the flag is ignored and leaves isDeletedCurrentVal
				// false.
				try {
					Cursor c_ser = db1.query("Activity_Favorite", new String[]{ "Activity_Is_Deleted_" },
							"Activity_Key = ? and Event_Key = ?",
							new String[]{

									Actcon.getPrimaryKey(),EventKey},
							null, null, null);
					c_ser.moveToFirst();

					// isDeletedCurrentVal records the row's current deleted flag. "0" gives false,
					// any other value gives true, and a missing row keeps false.
					if (c_ser.getCount() > 0) {
						if (c_ser.getString(0).equalsIgnoreCase("0")) {
						isDeletedCurrentVal = false;

						} else {
						isDeletedCurrentVal = true;

						}
					}
					c_ser.close();
				}catch(Exception e){

				}

				try {
					ContentValues cv = new ContentValues();
					cv.put("Activity_Key", Actcon.getPrimaryKey());
					cv.put("Event_Key", EventKey);
					// The flag is inverted: a live row becomes "1" and a deleted row "0".
					// Activity_Sync_Flag becomes "1", whereas a fresh insert stores "0".
					if (!isDeletedCurrentVal)
					cv.put("Activity_Is_Deleted_", "1");
					else
					cv.put("Activity_Is_Deleted_", "0");
					cv.put("Activity_Sync_Flag", "1");
					// The where clause lists Event_Key first, so the arguments follow that order.
					del = db1.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ",
					new String[]{EventKey, Actcon.getPrimaryKey()});
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (del > 0) {
					// A row that was live and is now deleted triggers a sync with DeleteFlag true,
					// the removed message and the grey icon.
					if(!isDeletedCurrentVal) {
						if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
							syncSchedule(true);
						}
						String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
						showMessage(getActivity(),
								AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n"
										+ messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
						ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
						image.setImageResource(R.drawable.grey_calendar);
					}else {
						// Reminder choices map by index: 0 to 10 minutes, 1 to 30, 2 to 60, 3 to
						// 120, and 4 to 0, meaning no reminder. Every choice still runs
						// ReminderAfterAccept.
						CharSequence[] items = new CharSequence[] { "10 Minutes", "30 minutes",
								"1 hour", "2 hours","No Reminder" };

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View titleView = inflater.inflate(R.layout.custom_title, null);
						((TextView)titleView.findViewById(R.id.txtCustomTitle)).setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
						builder.setCustomTitle(titleView);

						builder.setItems(items, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch (item) {

									case 0:
										MinutesReminder = 10;
										ReminderAfterAccept(v);
									break;
									case 1:
										MinutesReminder = 30;
										ReminderAfterAccept(v);
									break;
									case 2:
										MinutesReminder = 60;
										ReminderAfterAccept(v);
									break;
									case 3:
										MinutesReminder = 120;
										ReminderAfterAccept(v);
									break;
									case 4:
										MinutesReminder = 0;
										ReminderAfterAccept(v);
									break;
								}
							}
						});
						builder.create().show();
					}
				}
				cursor.close();
			}else{
				// Add path: the title already says the item was added, but the database row and
				// calendar event are written only after a list entry is picked and
				// ReminderAfterAccept runs.
				CharSequence[] items = new CharSequence[] { "10 Minutes", "30 minutes",
						"1 hour", "2 hours","No Reminder" };

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View titleView = inflater.inflate(R.layout.custom_title, null);
				((TextView)titleView.findViewById(R.id.txtCustomTitle)).setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
				builder.setCustomTitle(titleView);
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {

							case 0:
								MinutesReminder = 10;
								ReminderAfterAccept(v);
								break;
							case 1:
								MinutesReminder = 30;
								ReminderAfterAccept(v);
								break;
							case 2:
								MinutesReminder = 60;
								ReminderAfterAccept(v);
								break;
							case 3:
								MinutesReminder = 120;
								ReminderAfterAccept(v);
								break;
							case 4:
								MinutesReminder = 0;
								ReminderAfterAccept(v);
								break;
						}
					}
				});
				builder.create().show();
			}


		}

		/**
		 * Builds the schedule sync body: EventKey, UserProfileKey and a Schedules array with one
		 * entry for Actcon. The entry is filled from the cached activity model, with DeleteFlag
		 * set to isDeleted. A JSON error is printed and the object built so far is returned.
		 */
		public String prepareJsonSchedule(boolean isDeleted) {
			JSONObject jObjMain = new JSONObject();
			JSONArray jArray = new JSONArray();

			ActivityClassSingleton ActModel =ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
			try {
				jObjMain.put("EventKey", EventKey);
				jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

				JSONObject jObj = new JSONObject();

				jObj.put("LocalKey", Actcon.getPrimaryKey());
				String strDate;
				// The date conversion receives "-" when the stored EAC_Date contains a hyphen and
				// "+" otherwise, with yyyy-MM-dd as the target format.
				if (ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date().contains("-")) {
					strDate = NetworkCheck.getDateStringInStringFormat("-", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd");
				}else{
					strDate = NetworkCheck.getDateStringInStringFormat("+", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd");
				}
				jObj.put("ScheduleDate", strDate);
				jObj.put("ScheduleEndTime", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_EndTime());
				try {
					// The location is the first room's name. No rooms, or any other failure here,
					// gives an empty string.
					jObj.put("ScheduleLocationDescription", ActModel.getActivityModel(Actcon.getPrimaryKey()).getRoomList().get(0).getName());
				}catch(Exception e){
					jObj.put("ScheduleLocationDescription", "");
					e.printStackTrace();
				}
				jObj.put("ScheduleName", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_ActivityName());
				jObj.put("ScheduleStartTime", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_StartTime());
				jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
				jObj.put("DeleteFlag", isDeleted);
				jArray.put(jObj);
				jObjMain.put("Schedules", jArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jObjMain.toString();
		}

		/**
		 * Posts the schedule JSON to ApplicationClass.syncUrl through PostScheduleAsyncTask. Any
		 * exception while preparing or starting the task is ignored, so the local favorite change
		 * stands either way.
		 */
		public void syncSchedule(boolean isDeleted) {
			try {
				new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted), false).execute(ApplicationClass.syncUrl);
			} catch (Exception e) {

			}
		}

		/**
		 * Renders the mixed activity list. String entries become date headers with the row body
		 * hidden, and Connections entries become activity rows with a calendar icon.
		 */
		public class ActivityConnectionListAdadpter extends ArrayAdapter<Object> {
			ArrayList<Object> ActivityList =null;
			Context context;

			public ActivityConnectionListAdadpter(Context context, int rid, ArrayList<Object> ActivityList) {
				super(context, R.layout.items_conncetionlist, ActivityList);
				this.context = context;
				this.ActivityList=ActivityList;
			}

			@Override public View getView(final int position, View v, ViewGroup parent) {
				View rowView;
				ViewHolder holder = null;
				rowView = v;
				if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.items_conncetionlist, parent, false);
					holder = new ViewHolder();
					holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
					// Rows are themed once, at inflation: names use the item header colour and
					// date headers use the page text colour.
					holder.ActivtySchduleName.setTextColor(thm.getItemHeaderForeColor());
					holder.ActivityDate=(TextView) rowView.findViewById(R.id.activity_date);

					holder.ActivityDate.setTextColor(thm.getPageForeColor());

					holder.ActivtiyTime=(TextView) rowView.findViewById(R.id.activity_Time);
					holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
					holder.activity_date_sep = (TextView) rowView.findViewById(R.id.activity_date_sep);
					holder.image = (ImageView) rowView.findViewById(R.id.myschdule_image);
					holder.Activity_Presenter = (TextView) rowView.findViewById(R.id.myschdule_activity_presenter);
					holder.rel_items = (RelativeLayout) rowView.findViewById(R.id.rel_items);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				// A header parses its yyyy-MM-dd string and shows it with the full month name in
				// the pattern MMMM dd, yyyy; the item body below it is hidden.
				if(ActivityList.get(position) instanceof String){
					if(ActivityList.get(position)!=null){
						try{
							holder.ActivityDate.setVisibility(View.VISIBLE);

							SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
							Date d = sd.parse(ActivityList.get(position).toString());
							SimpleDateFormat sd1 = new SimpleDateFormat("MMMM dd, yyyy");

							holder.ActivityDate.setText(sd1.format(d));

							holder.activity_date_sep.setVisibility(View.VISIBLE);
							holder.rel_items.setVisibility(View.GONE);
						}catch(ParseException e){
							e.printStackTrace();
						}
					}
				} else if (ActivityList.get(position) instanceof ConnectionModel.Connections) {
					holder.ActivityDate.setVisibility(View.GONE);
					holder.activity_date_sep.setVisibility(View.GONE);
					holder.rel_items.setVisibility(View.VISIBLE);
					final ConnectionModel.Connections con = (Connections) ActivityList.get(position);
					try {
						// The icon shows the added calendar only when the schedule check returns
						// 1; errors show the grey icon.
						int fav = checkActivityAddToSchuduleNew(con.getPrimaryKey());

						if (fav <= 0) {
							holder.image.setImageResource(R.drawable.grey_calendar);
						} else {
							holder.image.setImageResource(R.drawable.blue_calendar_added);
						}
					} catch (Exception e) {
						holder.image.setImageResource(R.drawable.grey_calendar);
					}

					holder.image.setOnClickListener(new addToCalenderActivityClickListener(con, rowView));
					if(con.getName() != null && !con.getName().equals("null") && !con.getName().trim().equals("")) {
						holder.ActivtySchduleName.setVisibility(View.VISIBLE);
						holder.ActivtySchduleName.setText(con.getName().trim());
					} else {
						holder.ActivtySchduleName.setVisibility(View.GONE);
					}

					// The time text joins start and end with " - ". Both give "start - end", only
					// a start gives "start", only an end gives " - end", and neither gives an
					// empty string, which hides the line.
					String ActTime = (TextUtils.isEmpty(con.getStartTime()) ? "" : con.getStartTime()) + (TextUtils.isEmpty(con.getEndTime()) ? "" : " - " + con.getEndTime());
					if(ActTime !=null && !ActTime.equals("null") && !ActTime .trim().equals("")) {
						holder.ActivtiyTime.setVisibility(View.VISIBLE);
						holder.ActivtiyTime.setText(ActTime);
					} else {
						holder.ActivtiyTime.setVisibility(View.GONE);
					}


					// The hidden key lets the row click open ActivityInfo for this activity.
					holder.Activtykey.setText(con.getPrimaryKey());

					if (NetworkCheck.nullCheck(con.getLine2())) {
						holder.Activity_Presenter.setVisibility(View.VISIBLE);
						holder.Activity_Presenter.setText(con.getLine2());
					} else {
						holder.Activity_Presenter.setVisibility(View.GONE);
					}
				}

				rowView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						TextView ActivityKeyTexview = (TextView) v.findViewById(R.id.Activity_Key);
						String Activity_Id = ActivityKeyTexview.getText().toString();
						// An empty key, as on a freshly inflated header row, makes the tap do
						// nothing.
						if (!TextUtils.isEmpty(Activity_Id)) {
							Fragment fragment = new ActivityInfo();
							Bundle extras = new Bundle();
							extras.putString("ActivityKey", Activity_Id);
							fragment.setArguments(extras);

							MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
						}
					}
				});

				return rowView;
			}

			class ViewHolder {
				TextView ActivtySchduleName;
				TextView ActivtiyTime;
				TextView Activtykey;
				TextView Activity_Presenter;
				TextView ActivityDate;
				TextView activity_date_sep;
				ImageView image;
				RelativeLayout rel_items;
			}

		}
	}


}
