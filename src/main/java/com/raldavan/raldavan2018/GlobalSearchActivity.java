/*
 * Implements an event-wide search screen: submitting a query runs SearchTask, whose background
 * step loads the agenda, activities, presenters, sponsors, exhibitors, attendees and area info for
 * each menu the event offers, from JSON files under the app's files directory or from singletons.
 * getSearchResult turns every record into a MainObject, groups the records by list heading, keeps
 * those whose name, organisation, title or keywords contain the query, and inserts one Header
 * before each profile type's first match. onPostExecute copies that result into SearchObject, the
 * list ListCustomAdapter draws, and tapping a row opens the detail fragment chosen by the row's
 * type and key. sortTime and sortTimeAgenda order activities and agenda items within each date by
 * start and end times parsed into minutes.
 */
package com.raldavan.raldavan2018;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.PresenterInfo;
import com.raldavan.models.ActivitiesModel.ActivitiesList;
import com.raldavan.models.AreaInfosModel;
import com.raldavan.models.AreaInfosModel.AreaInfosList;
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.AttendeeOnlineModel.OnlineAttendeeList;
import com.raldavan.models.AttendeesModel.AttendeeiesInfoModel;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventAgendaListModels.Agendas;
import com.raldavan.models.EventInfo;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.ExhibitorsModel.ExhibitorsList;
import com.raldavan.models.PresentersListModel;
import com.raldavan.models.PresentersModel;
import com.raldavan.models.ScaheduleSettings;
import com.raldavan.models.SponsorsModel;
import com.raldavan.models.SponsorsModel.SponsorsList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * Fragment state is shared by the UI thread and SearchTask's background thread: getSearchResult
 * rebuilds MainObjectList and sets SearchResult, and only the UI-thread code changes SearchObject,
 * the list the adapter holds.
 */
public class GlobalSearchActivity extends BaseFragment {
	ImageButton clearButtion;
	View globalSearchActivityView;
	int flagRes = 0;
	String headerLabel;
	/**
	 * Key of the current event, read in onCreateView. Every data file is looked up under
	 * filesDir/<ekey>/ and the singletons are fetched per key, so it must be set before any search
	 * runs.
	 */
	String ekey = null;
	class SortedSearrchObjectClass {
	}

	;
	ArrayList<ListCustomAdapter> AdapterList = new ArrayList<ListCustomAdapter>();

	ArrayList<Object> MainList = new ArrayList<Object>();
	/**
	 * Every record loaded by the last search, before filtering. It is cleared at the start of each
	 * getSearchResult call and also when an empty query is submitted.
	 */
	ArrayList<MainObject> MainObjectList = new ArrayList<MainObject>();
	ListCustomAdapter Adapter = null;
	/**
	 * Rows the adapter displays: Header objects, MainObject rows and, when a heading fails
	 * NetworkCheck.nullCheck, a plain String with the type name. The adapter holds this same list,
	 * so it must be changed in place and followed by notifyDataSetChanged.
	 */
	ArrayList<Object> SearchObject = new ArrayList<Object>();
	/**
	 * Filled on the background thread by getSearchResult and copied into SearchObject in
	 * onPostExecute, so the adapter's list is only changed on the UI thread.
	 */
	ArrayList<Object> SearchResult = new ArrayList<Object>();
	ApplicationResource AppRes = null;
	Theme thm = null;
	MenuNameValueSingleton menuobject = null;
	ProgressDialog pd = null;
	/**
	 * Attendee store fetched by getSearchResult just before prepareAttendeeList, which reads its
	 * settings and stored attendees from this field; prepareAttendeeList must not run before that
	 * fetch.
	 */
	SingletonObjects obj = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		globalSearchActivityView = inflater.inflate(
				R.layout.global_search_list, null);

		clearButtion = (ImageButton) globalSearchActivityView
				.findViewById(R.id.clearButtion);
		AppRes = ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		// The fragment must be created with arguments carrying "Name", which becomes the header
		// label.
		headerLabel = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		thm = Theme.getInstance(getActivity(),ekey);
		LinearLayout inner_content = (LinearLayout) globalSearchActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// A single progress dialog, created once here, is shown and dismissed by every SearchTask.
		pd = new ProgressDialog(getActivity(),
				ProgressDialog.THEME_HOLO_LIGHT);
		menuobject = MenuNameValueSingleton.getMenu_instance(
				getActivity(), ekey);

		ListView list = (ListView) globalSearchActivityView
				.findViewById(R.id.list);
		final EditText Search = (EditText) globalSearchActivityView
				.findViewById(R.id.GlobalSearch);
		// Focuses the search field, then asks the input method to show the keyboard 200 ms later
		// through a Runnable posted on the same field.
		Search.requestFocus();
		Search.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getActivity()
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(Search, 0);
			}
		}, 200);
		Search.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Acts on the keyboard's Done or Search action, or on an action id equal to
				// KeyEvent.KEYCODE_ENTER; any other action id does nothing here.
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| (actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (actionId == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager inputManager = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// A query that passes NetworkCheck.nullCheck starts a new SearchTask;
					// otherwise the loaded records and the visible rows are emptied, so the list
					// shows nothing.
					if (NetworkCheck.nullCheck(Search.getText().toString())) {

						new SearchTask().execute(String.valueOf(Search
								.getText()));
					} else {
						MainObjectList.clear();
						SearchObject.clear();
						Adapter.notifyDataSetChanged();
					}
				}

				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the search starts.
				return false;
			}
		});
		addSearchTOEditText();

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only MainObject rows open a detail screen; taps on header rows do nothing. The
				// key and type are read back from the row's profileKey and profiletype views,
				// which getView fills from the MainObject.
				if (SearchObject.get(arg2) instanceof MainObject) {
					try {

						TextView ProfileKeyTextView = (TextView) arg1
								.findViewById(R.id.profileKey);

						arg1.setPressed(true);
						String ProfileKey = ProfileKeyTextView.getText()
								.toString();

						TextView ProfileActivity = (TextView) arg1
								.findViewById(R.id.profiletype);
						String profiletype = ProfileActivity.getText()
								.toString();

						Bundle extras = new Bundle();

						// The type string picks the detail fragment and the argument name it
						// expects; for example, a Sponsors row pushes SponsersInfo with its key
						// under "sponsers_key". A type matching none of these branches opens
						// nothing.
						if (profiletype.equals("Presenters")) {
							Fragment fragment = new PresenterInfo();
							extras.putString("PresenterKey",
									ProfileKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						} else if (profiletype.equals("Sponsors")) {
							Fragment fragment = new SponsersInfo();
							extras.putString("sponsers_key",
									ProfileKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						} else if (profiletype.equals("Exhibitors")) {
							Fragment fragment = new ExhibitorInfo();
							extras.putString("ExhibitorKey",
									ProfileKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						} else if (profiletype.equals("Activities")) {
							Fragment fragment = new ActivityInfo();
							extras.putString("ActivityKey",
									ProfileKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						} else if (profiletype.equals("Attendees")) {
							Fragment fragment = null;
							// Attendee rows choose between AttendeeOnlineProfile and AttendeesInfo
							// using the isOnline flag that prepareAttendeeList set on the record.
							if (SearchObject.get(arg2) instanceof MainObject) {
								if (((MainObject) SearchObject.get(arg2))
										.isOnline()) {
									fragment = new AttendeeOnlineProfile();
								} else {
									fragment = new AttendeesInfo();
								}
							}
							extras.putString("attendeesKey", ProfileKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						} else if (profiletype.equals("Agenda")) {

							Fragment fragment = new AgendaInfoDateWiseList();
							extras.putString("AgendakEY",
									ProfileKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						} else if (profiletype.equals("AreaInfo")) {

							Fragment fragment = new AreaInfoActivity();
							extras.putString("AreaInfoKey",
									ProfileKey);
							// AreaInfoActivity is given an empty Title alongside the key.
							extras.putString("Title", "");
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,
									false);
						}

					} catch (Exception e) {

						// Any failure while reading the row or pushing the fragment is printed,
						// and the tap is dropped.
						e.printStackTrace();
					}
				}
			}
		});

		// The adapter is bound to the SearchObject field itself, so later in-place changes to that
		// list appear after notifyDataSetChanged.
		Adapter = new ListCustomAdapter(getActivity(), SearchObject);
		list.setAdapter(Adapter);

		clearButtion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearSearchBox(v);
			}
		});

		return globalSearchActivityView;
	}

	/**
	 * Draws SearchObject rows with one layout for both kinds: a Header shows the ll_header strip
	 * and hides the item block, and a MainObject does the reverse. Text views in each row carry
	 * the event key, profile key and type that the click handler reads back.
	 */
	private class ListCustomAdapter extends BaseAdapter {

		LayoutInflater inflater = null;
		private Context context = null;
		private ArrayList<Object> ObjectsList = null;

		public ListCustomAdapter(Context context, ArrayList<Object> ObjectsList) {
			this.context = context;
			this.ObjectsList = ObjectsList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return ObjectsList.size();
		}

		@Override
		public Object getItem(int position) {

			return ObjectsList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView ProfileName;
			TextView ProfileOrganisation;
			TextView ProfileTitle;
			TextView ProfileKey;
			TextView EventKey;
			TextView ProfileType;
			TextView SingleChar;
			ImageView imgIcon;
			RelativeLayout items;
			TextView DisplayName;
			LinearLayout ll_header;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View v, ViewGroup parent) {

			View rowView = v;
			ViewHolder holder;
			// Theme colours are applied only when a row is first inflated; recycled rows keep
			// them.
			if (rowView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.globalsearch_row, parent,
						false);
				holder.SingleChar = (TextView) rowView
						.findViewById(R.id.header_activities_menu_details);

				holder.ll_header = (LinearLayout) rowView
						.findViewById(R.id.ll_header);

				holder.ll_header.setBackgroundColor(thm.getPageBackColor());
				holder.SingleChar.setTextColor(thm.getPageForeColor());
				holder.imgIcon = (ImageView) rowView
						.findViewById(R.id.imageicon);

				holder.ProfileName = (TextView) rowView
						.findViewById(R.id.profilename);

				holder.items = (RelativeLayout) rowView.findViewById(R.id.items);
				holder.ProfileName.setTextColor(thm.getItemHeaderForeColor());
				holder.DisplayName = (TextView) rowView
						.findViewById(R.id.dispalyinfo);

				holder.EventKey = (TextView) rowView.findViewById(R.id.eventKey);
				holder.ProfileKey = (TextView) rowView
						.findViewById(R.id.profileKey);
				holder.ProfileType = (TextView) rowView
						.findViewById(R.id.profiletype);
				holder.ProfileOrganisation = (TextView) rowView
						.findViewById(R.id.profileorganisation);

				holder.ProfileTitle = (TextView) rowView
						.findViewById(R.id.profiletitle);

				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// Every branch sets VISIBLE or GONE explicitly because a recycled row may still show
			// the other kind's views, or lines left from an earlier item.
			if (ObjectsList.get(position) instanceof Header) {
				try {
					holder.ll_header.setVisibility(View.VISIBLE);
					holder.items.setVisibility(View.GONE);
					holder.SingleChar.setText(((Header) ObjectsList
							.get(position)).getName());
					holder.imgIcon.setImageDrawable(((Header) ObjectsList
							.get(position)).getDrawable());

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ObjectsList.get(position) instanceof MainObject) {
				holder.ll_header.setVisibility(View.GONE);
				holder.items.setVisibility(View.VISIBLE);
				MainObject Ac = (MainObject) ObjectsList.get(position);

				// Each optional text line is hidden when its value fails NetworkCheck.nullCheck,
				// so empty names, organisations or titles take no space.
				if (NetworkCheck.nullCheck(Ac.getProfileName())) {
					holder.ProfileName.setVisibility(View.VISIBLE);
					holder.ProfileName.setText(Ac.getProfileName());
				} else {
					holder.ProfileName.setVisibility(View.GONE);
				}
				if (NetworkCheck.nullCheck(Ac.getDisplayInfo())) {
					holder.DisplayName.setVisibility(View.VISIBLE);
					holder.DisplayName.setText(Ac.getDisplayInfo());
				} else {
					holder.DisplayName.setVisibility(View.GONE);
				}

				// These values are what onItemClick later reads from the tapped row to pick and
				// open the detail screen.
				holder.EventKey.setText(Ac.getEventKey());
				holder.ProfileKey.setText(Ac.getProfileKey());
				holder.ProfileType.setText(Ac.getProfileActivity());

				if (NetworkCheck.nullCheck(Ac.getProfileOrganisation())) {
					holder.ProfileOrganisation.setVisibility(View.VISIBLE);
					holder.ProfileOrganisation.setText(Ac
							.getProfileOrganisation());
				} else {
					holder.ProfileOrganisation.setVisibility(View.GONE);
				}
				if (NetworkCheck.nullCheck(Ac.getProfileTitle())) {
					holder.ProfileTitle.setVisibility(View.VISIBLE);
					holder.ProfileTitle.setText(Ac.getProfileTitle());
				} else {
					holder.ProfileTitle.setVisibility(View.GONE);
				}

			}

			return rowView;
		}

	}

	/**
	 * One searchable record from any section. The prepare methods fill its slots differently per
	 * type; for example, activities put the formatted date in ProfileOrganisation and the time
	 * range in ProfileTitle. ProfileActivity holds the type string used for headers and
	 * navigation, and Headername holds the list heading the rows are grouped under.
	 */
	class MainObject implements Comparable<MainObject> {
		String KeyWords = null;
		String EventKey = null;
		String ProfileOrganisation = null;
		/**
		 * The constructor does not fill this field; navigation and grouping use ProfileActivity
		 * instead.
		 */
		String ProfileType = null;
		/**
		 * Set only for attendee records; true sends a tap to AttendeeOnlineProfile.
		 */
		boolean isOnline = false;

		/**
		 * The parameter order differs from the field order: profileOrganisation comes before
		 * profileTitle, and ProfileActivity comes after both. Callers must pass values in exactly
		 * this order.
		 */
		public MainObject(String eventKey, String profileKey,
				String profileName, String profileOrganisation,
				String profileTitle, String ProfileActivity,
				String displayInfo, String headername, String lastName,
				String KeyWords) {
			super();
			EventKey = eventKey;
			ProfileKey = profileKey;
			ProfileName = profileName;
			this.ProfileActivity = ProfileActivity;
			ProfileOrganisation = profileOrganisation;
			ProfileTitle = profileTitle;
			DisplayInfo = displayInfo;
			Headername = headername;
			LastName = lastName;
			this.KeyWords = KeyWords;
		}

		String ProfileKey = null;
		String ProfileName = null;
		String ProfileActivity = null;
		String ProfileTitle;
		String DisplayInfo;
		String Headername;
		/**
		 * Sort key used by compareTo. Callers pass a last name for people and the display name or
		 * title for other types.
		 */
		String LastName;

		public String getLastName() {
			return LastName;
		}

		public void setLastName(String lastName) {
			LastName = lastName;
		}

		public String getKeyWords() {
			return KeyWords;
		}

		public void setKeyWords(String keyWords) {
			KeyWords = keyWords;
		}

		public boolean isOnline() {
			return isOnline;
		}

		public void setOnline(boolean isOnline) {
			this.isOnline = isOnline;
		}

		public String getHeadername() {
			return Headername;
		}

		public void setHeadername(String headername) {
			Headername = headername;
		}

		public String getEventKey() {
			return EventKey;
		}

		public void setEventKey(String eventKey) {
			EventKey = eventKey;
		}

		public String getProfileActivity() {
			return ProfileActivity;
		}

		public void setProfileActivity(String profileActivity) {
			ProfileActivity = profileActivity;
		}

		public String getDisplayInfo() {
			return DisplayInfo;
		}

		public void setDisplayInfo(String displayInfo) {
			DisplayInfo = displayInfo;
		}

		public String getProfileKey() {
			return ProfileKey;
		}

		public void setProfileKey(String profileKey) {
			ProfileKey = profileKey;
		}

		public String getProfileName() {
			return ProfileName;
		}

		public void setProfileName(String profileName) {
			ProfileName = profileName;
		}

		public String getProfileTitle() {
			return ProfileTitle;
		}

		public void setProfileTitle(String profileTitle) {
			ProfileTitle = profileTitle;
		}

		public String getProfileOrganisation() {
			return ProfileOrganisation;
		}

		public void setProfileOrganisation(String profileOrganisation) {
			ProfileOrganisation = profileOrganisation;
		}

		public String getProfileType() {
			return ProfileType;
		}

		public void setProfileType(String profileType) {
			ProfileType = profileType;
		}

		/**
		 * Orders records by LastName ignoring case, so "delta" sorts before "Echo". LastName must
		 * be non-null on the receiver.
		 */
		@Override
		public int compareTo(MainObject another) {

			return LastName.compareToIgnoreCase(another.getLastName());
		}

	}

	/**
	 * Section row holding the heading text and the indicator icon shown above each profile type's
	 * first match.
	 */
	class Header {
		Drawable drawable = null;
		String Name = null;

		public Header(String Name, Drawable drawable) {
			super();
			this.drawable = drawable;
			this.Name = Name;
		}

		public Drawable getDrawable() {
			return drawable;
		}

		public void setDrawable(Drawable drawable) {
			this.drawable = drawable;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}
	}

	/**
	 * Runs getSearchResult off the UI thread between showing and dismissing the progress dialog.
	 * The query is the only parameter, and the result comes back through the SearchResult field.
	 */
	class SearchTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null) {
				pd.setMessage("Please wait..");
				pd.show();
			}
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing()) {

				pd.dismiss();
			}

			// getSearchResult replaces SearchResult rather than filling it, so copying it into
			// SearchObject keeps the adapter's list object while changing its contents.
			SearchObject.clear();
			SearchObject.addAll(SearchResult);
			Adapter.notifyDataSetChanged();
			// With no matches, the list stays empty and a message is shown instead, built from two
			// localized strings: the title and the text on separate lines.
			if (SearchObject.size() == 0) {

				showMessage(AppRes.getValue("GLOBAL_SEARCH.NoRecordsTitle",
						"Alert")
						+ "\n"
						+ AppRes.getValue("GLOBAL_SEARCH.NoRecordsMessage",
								"No Record Found!"));
			} else {
				ListView ListView = (ListView) globalSearchActivityView
						.findViewById(R.id.list);

				// A new adapter over the same SearchObject is set, which also returns the list to
				// its first row; later notify calls go to this adapter.
				Adapter = new ListCustomAdapter(getActivity(), SearchObject);
				ListView.setAdapter(Adapter);

			}
		}

		@Override
		protected Void doInBackground(String... params) {

			// Only the first parameter is read; the single execute call passes exactly one query
			// string.
			getSearchResult(String.valueOf(params[0].toString()));
			return null;
		}

	}

	/**
	 * Rebuilds MainObjectList and the result rows from the event's JSON files for each section whose
	 * menu is available. It then keeps only the entries that match s, under one header per profile
	 * type. It runs on the AsyncTask's background thread.
	 */
	protected void getSearchResult(String s) {

		MainObjectList.clear();
		// This local list shadows the SearchObject field, so the rows on screen are untouched
		// while the background thread builds the new result.
		ArrayList<Object> SearchObject = new ArrayList<Object>();


		// One counter per profile type; a value of zero means that type's header has not been
		// added yet.
		int flagPresenter = 0, flagSponsor = 0, flagExhibitor = 0, flagActivity = 0, flagAttendee = 0, flagInfo = 0, flagAreaInfo = 0;

		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		// Agenda items come from Info.json. With a Schedule menu they load only when
		// schedulesetting.json exists and enables agenda display; without a Schedule menu, an
		// AgendaList menu loads them regardless of settings.
		if (menuobject.isMenuAvailable("Schedule")) {
			File sfile = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/schedulesetting.json");

			ScaheduleSettings setting = null;
			try {

				if (sfile.exists()) {
					Gson gson = new GsonBuilder().create();
					setting = gson.fromJson(new FileReader(sfile),
							ScaheduleSettings.class);

				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (setting != null && setting.getSetting() != null
					&& setting.getSetting().isDisplayAgenda()) {
				File infofile = new File(getActivity().getFilesDir().toString(),
						"/" + ekey + "/Info.json");
				EventInfo infos = null;
				try {

					infos = g.fromJson(new FileReader(infofile),
							EventInfo.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (infos != null)
					MainObjectList.addAll(prepareAgendaList(infos));

			}
		} else if (menuobject.isMenuAvailable("AgendaList")) {
			File infofile = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/Info.json");
			EventInfo infos = null;
			try {

				infos = g.fromJson(new FileReader(infofile), EventInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (infos != null)
				MainObjectList.addAll(prepareAgendaList(infos));

		}
		File file = null;

		// Each section below follows the same pattern: load its JSON when its menu is available,
		// let a parse error or missing file leave the model null, and add the prepared records
		// only for a non-null model.
		if (menuobject.isMenuAvailable("PresenterTypeList")) {
			file = new File(getActivity().getFilesDir().toString(), "/" + ekey
					+ "/Presenters.json");
			PresentersModel PreModel = null;

			try {

				PreModel = g.fromJson(new FileReader(file),
						PresentersModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (PreModel != null)
				MainObjectList.addAll(preparePresenterList(PreModel));

		}
		if (menuobject.isMenuAvailable("SponsorTypeList")) {
			File Sponsersfile = new File(getActivity().getFilesDir().toString(),
					"/" + ekey + "/Sponsers.json");
			Gson g1 = builder.create();

			SponsorsModel sp = null;
			try {
				sp = g1.fromJson(new FileReader(Sponsersfile),
						SponsorsModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (sp != null) {

				MainObjectList.addAll(prepareSponserList(sp));

			}

		}

		if (menuobject.isMenuAvailable("ExhibitorTypeList")) {

			File Exhibfile = new File(getActivity().getFilesDir().toString(),
					"/" + ekey + "/Exhibitors.json");

			ExhibitorsModel exb = null;
			try {
				if (Exhibfile.exists()) {
					exb = g.fromJson(new FileReader(Exhibfile),
							ExhibitorsModel.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();		}

			if (exb != null) {

				MainObjectList.addAll(prepareExhibitorList(exb));

			}
		}
		// Activities follow the same rule as the agenda: a Schedule menu requires
		// isDisplayActivity, otherwise the ActivityTypeList menu decides. Both paths take data
		// from ActivityClassSingleton rather than from a file.
		if (menuobject.isMenuAvailable("Schedule")) {
			File sfile = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/schedulesetting.json");

			ScaheduleSettings setting = null;
			try {

				if (sfile.exists()) {
					Gson gson = new GsonBuilder().create();
					setting = gson.fromJson(new FileReader(sfile),
							ScaheduleSettings.class);

				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (setting != null && setting.getSetting() != null
					&& setting.getSetting().isDisplayActivity()) {
				ActivityClassSingleton ActModel = ActivityClassSingleton
						.getAct_instance(getActivity(), ekey);
				if (ActModel != null)
					MainObjectList.addAll(prepareActivityList(ActModel));
			}
		} else if (menuobject.isMenuAvailable("ActivityTypeList")) {
			ActivityClassSingleton ActModel = ActivityClassSingleton
					.getAct_instance(getActivity(), ekey);
			if (ActModel != null)
				MainObjectList.addAll(prepareActivityList(ActModel));
		}

		if (menuobject.isMenuAvailable("EventRegistrantList")) {

			// Stored in the obj field because prepareAttendeeList reads the attendee store from
			// there.
			obj = SingletonObjects.get_Objects(getActivity(), ekey);

			if (obj != null) {
				MainObjectList.addAll(prepareAttendeeList());
			}

		}
		if (menuobject.isMenuAvailable("AreaCategoryList")) {
			File Areafile = new File(getActivity().getFilesDir().toString(),
					"/" + ekey + "/AreaInfo.json");
			AreaInfosModel area = null;
			try {

				area = g.fromJson(new FileReader(Areafile), AreaInfosModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (area != null) {
				MainObjectList.addAll(prepareAreaInfoList(area));
			}
		}
		// LinkedHashSet drops duplicate headings, and sorting then orders the sections by String's
		// case-sensitive order; for example, "Agendas" comes before "Presenters", which comes
		// before "exhibits".
		Set<String> header = new LinkedHashSet<String>();

		for (MainObject object : MainObjectList) {
			header.add(object.getHeadername());
		}

		ArrayList<String> headerList = new ArrayList<String>(header);

		Collections.sort(headerList);

		ArrayList<MainObject> MainObjectList1 = new ArrayList<GlobalSearchActivity.MainObject>();

		// Records are regrouped by heading, matching ignoring case and keeping each section's
		// prepared order, so all rows under one heading end up next to each other.
		for (String heder : headerList) {
			for (MainObject obj : MainObjectList) {
				if (obj.getHeadername().equalsIgnoreCase(heder)) {
					MainObjectList1.add(obj);
				}
			}

		}

		for (MainObject MObj : MainObjectList1) {

			// A record matches when its name, organisation, title or keywords contain the query,
			// ignoring case; each startsWith test is covered by the contains beside it. For
			// example, the query "note" matches the name "Keynote Hall". Fields failing
			// NetworkCheck.nullCheck are skipped.
			if ((NetworkCheck.nullCheck(MObj.getProfileName()) && ((MObj
					.getProfileName().toLowerCase()
					.startsWith(s.toString().toLowerCase()) || MObj
					.getProfileName().toLowerCase()
					.contains(s.toString().toLowerCase()))))
					|| ((NetworkCheck.nullCheck(MObj.getProfileOrganisation()) && ((MObj
							.getProfileOrganisation().toLowerCase()
							.startsWith(s.toString().toLowerCase()) || MObj
							.getProfileOrganisation().toLowerCase()
							.contains(s.toString().toLowerCase())))))
					|| ((NetworkCheck.nullCheck(MObj.getProfileTitle()) && ((MObj
							.getProfileTitle().toLowerCase()
							.startsWith(s.toString().toLowerCase()) || MObj
							.getProfileTitle().toLowerCase()
							.contains(s.toString().toLowerCase())))))
					|| (NetworkCheck.nullCheck(MObj.getKeyWords()) && MObj
							.getKeyWords().toLowerCase()
							.contains(s.toString().toLowerCase()))) {
				// A type adds its header once, before its first match, using the section heading
				// and a grey type icon. API 21 and later use the themed getDrawable, and older
				// versions the one-argument call. If the heading fails nullCheck, the bare type
				// string is added instead.
				if (MObj.getProfileActivity().equals("Agenda")) {
					if (flagInfo == 0) {
						Header h;

						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(MObj.getHeadername(),
										getResources().getDrawable(
												R.drawable.grey_agenda,
												getActivity().getBaseContext()
														.getTheme()));
							} else {
								h = new Header(
										MObj.getHeadername(),
										getResources().getDrawable(
												R.drawable.grey_agenda));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("Agenda");
						}
						flagInfo++;
					}
					SearchObject.add(MObj);
				}
				// The remaining blocks repeat the agenda pattern for the other types, each with
				// its own counter and icon. A record's type string equals at most one of these
				// names, so it is added at most once.
				if (MObj.getProfileActivity().equals("Activities")) {
					if (flagActivity == 0) {
						Header h;

						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(
										MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_session_indicator,
														getActivity()
																.getBaseContext()
																.getTheme()));
							} else {
								h = new Header(
										MObj.getHeadername(),
										getResources().getDrawable(
												R.drawable.grey_session_indicator));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("Activities");
						}
						flagActivity++;
					}
					SearchObject.add(MObj);
				}
				if (MObj.getProfileActivity().equals("Presenters")) {
					if (flagPresenter == 0) {
						Header h;

						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(
										MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_presenter_indicator,
														getActivity()
																.getBaseContext()
																.getTheme()));
							} else {
								h = new Header(MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_presenter_indicator));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("Presenters");
						}
						flagPresenter++;
					}
					SearchObject.add(MObj);
				}

				if (MObj.getProfileActivity().equals("Sponsors")) {
					if (flagSponsor == 0) {

						Header h;
						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(
										MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_sponsors_indicator,
														getActivity()
																.getBaseContext()
																.getTheme()));
							} else {
								h = new Header(MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_sponsors_indicator));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("Sponsors");
						}
						flagSponsor++;
					}
					SearchObject.add(MObj);
				}
				if (MObj.getProfileActivity().equals("Exhibitors")) {
					if (flagExhibitor == 0) {
						Header h;
						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(
										MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_exhibitor_indicator,
														getActivity()
																.getBaseContext()
																.getTheme()));
							} else {
								h = new Header(
										MObj.getHeadername(),
										getResources().getDrawable(
												R.drawable.grey_exhibitor_indicator));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("Exhibitors");
						}
						flagExhibitor++;
					}
					SearchObject.add(MObj);
				}
				if (MObj.getProfileActivity().equals("Attendees")) {
					if (flagAttendee == 0) {
						Header h;
						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(
										MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_attendeeindicator,
														getActivity()
																.getBaseContext()
																.getTheme()));
							} else {
								h = new Header(
										MObj.getHeadername(),
										getResources().getDrawable(
												R.drawable.grey_attendeeindicator));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("Attendees");
						}
						flagAttendee++;
					}
					SearchObject.add(MObj);
				}

				if (MObj.getProfileActivity().equals("AreaInfo")) {
					if (flagAreaInfo == 0) {
						Header h;
						if (NetworkCheck.nullCheck(MObj.getHeadername())) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								h = new Header(
										MObj.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_areaifoindicator,
														getActivity()
																.getBaseContext()
																.getTheme()));
							} else {
								h = new Header(
										MObj.getHeadername(),
										getResources().getDrawable(
												R.drawable.grey_areaifoindicator));
							}
							SearchObject.add(h);
						} else {
							SearchObject.add("AreaInfo");
						}
						flagAreaInfo++;
					}
					SearchObject.add(MObj);
				}
			}

		}

		// Hands the new rows to onPostExecute; the field is reassigned, not appended to.
		SearchResult = SearchObject;
	}

	/**
	 * Turns each presenter into a record named "first last", with the title in the organisation
	 * slot and the employer in the title slot, sorted by last name. The heading defaults to
	 * "Presenters". An exception stops the loop and keeps the records built so far.
	 */
	private ArrayList<MainObject> preparePresenterList(PresentersModel preModel) {

		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();

		try {
			for (PresentersListModel p : preModel.getAP()) {
				MainObject MainObject = new MainObject(ekey,
						p.getEPR_PresenterKEY(),
						p.getEPR_FirstName() + " " + p.getEPR_LastName(),
						p.getEPR_Title() == null ? "" : p.getEPR_Title(),
						p.getEPR_Employer() == null ? "" : p.getEPR_Employer(),
						"Presenters",
						"",
						NetworkCheck.nullCheck(preModel.getSetting()
								.getSPR_ListPageHeading()) ? preModel
								.getSetting().getSPR_ListPageHeading()
								: "Presenters", p.getEPR_LastName(),
						p.getKeywords() == null ? "" : p.getKeywords());
				MainObjectListTemp.add(MainObject);
			}
		} catch (Exception e) {
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;

	}

	/**
	 * The sponsor name is both the display name and the sort key. The contact name and web site
	 * fill the organisation and title slots, so both are searchable.
	 */
	private ArrayList<MainObject> prepareSponserList(SponsorsModel sp) {

		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();
		try {
			if (sp.getSponsorsList() != null) {
				for (SponsorsList SL : sp.getSponsorsList()) {
					MainObject MainObject = new MainObject(
							ekey,
							SL.getESS_EventSponsorKEY(),
							SL.getESS_SponsorName(),
							SL.getESS_ContactName() == null ? "" : SL
									.getESS_ContactName(),
							SL.getESS_WebSite() == null ? "" : SL
									.getESS_WebSite(),
							"Sponsors",
							"",
							NetworkCheck.nullCheck(sp.getSetting()
									.getSSP_ListPageHeading()) ? sp.getSetting()
									.getSSP_ListPageHeading() : "Sponsors",
							SL.getESS_SponsorName(),
							SL.getKeywords() == null ? "" : SL.getKeywords());
					MainObjectListTemp.add(MainObject);
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;

	}

	/**
	 * The display name is both the row name and the sort key, the contact name goes in the
	 * organisation slot and the booth id in the title slot. Null names become empty strings.
	 */
	private ArrayList<MainObject> prepareExhibitorList(ExhibitorsModel exb) {

		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();

		try {
			if (exb.getExbList() != null) {

				for (ExhibitorsList el : exb.getExbList()) {
					MainObject MainObject = new MainObject(
							ekey,
							el.getEEX_EventExhibitorKEY(),
							el.getEEX_DisplayName() == null ? "" : el
									.getEEX_DisplayName(),
							el.getEEX_ContactName() == null ? "" : el
									.getEEX_ContactName(), el.getEBO_BoothID(),
							"Exhibitors",
							"",
							NetworkCheck.nullCheck(exb.getSettings()
									.getSEX_ListPageHeading()) ? exb
									.getSettings().getSEX_ListPageHeading()
									: "Exhibitors", el.getEEX_DisplayName() == null ? "" : el
									.getEEX_DisplayName(), el
									.getKeywords() == null ? "" : el
									.getKeywords());
					MainObjectListTemp.add(MainObject);
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;

	}

	/**
	 * Sorts activities by date value, then by trimmed name, collects the distinct dates in that
	 * order, and lets sortTime reorder each date's items by time. Items with isShowInList false
	 * are left out, and the result is not re-sorted by name, so the time order stays.
	 */
	private ArrayList<MainObject> prepareActivityList(
			ActivityClassSingleton ActModel) {
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();

		try {
			if (ActModel.getActivities() != null) {
				ArrayList<ActivitiesList> list = ActModel.getActivities();
				// Dates compare as longs from getTimeInMilliForObject; equal dates fall back to
				// the activity name, ignoring case.
				Collections.sort(list, new Comparator<ActivitiesList>() {
					public int compare(ActivitiesList o1, ActivitiesList o2) {

						Long l1 = getTimeInMilliForObject(o1);
						Long l2 = getTimeInMilliForObject(o2);
						int ii = l1.compareTo(l2);

						if (ii == 0) {
							ii = o1.getEAC_ActivityName().trim()
									.compareToIgnoreCase(
											o2.getEAC_ActivityName().trim());

						}

						return ii;

					}
				});
				// LinkedHashSet keeps first-seen order, so after the sort above the dates appear
				// earliest first; for example, three items on two days give a set of two dates.
				Set<String> SetOf_Date = new LinkedHashSet<String>();

				for (int i = 0; i < list.size(); i++) {
					SetOf_Date.add(list.get(i).getEAC_Date());
				}

				Log.i("", SetOf_Date.toString());

				for (ActivitiesList act : sortTime(list, SetOf_Date)) {
					if (act.isShowInList()) {

						// The presenter line is "first last", or empty when the first name is
						// null, because the conditional covers the whole concatenation; this line
						// becomes displayInfo.
						MainObject MainObject1 = new MainObject(ekey,
								act.getEAC_EventActivityKEY(),
								act.getEAC_ActivityName(),
								NetworkCheck.getDateStringInStringFormat("-",
										act.getEAC_Date(), "MMMM dd, yyyy"),

								act.getEAC_StartTime() + " - "
										+ act.getEAC_EndTime(), "Activities",
								act.getEPR_FirstName() == null ? "" : act
										.getEPR_FirstName()
										+ " "
										+ (act.getEPR_LastName() == null ? ""
										: act.getEPR_LastName()),
								NetworkCheck.nullCheck(ActModel
										.getActivitySetting()
										.getSAC_ListPageHeading()) ? ActModel
										.getActivitySetting()
										.getSAC_ListPageHeading() : "Activities",
								act.getEAC_ActivityName(),
								act.getKeywords() == null ? "" : act
										.getKeywords()

						);
						MainObjectListTemp.add(MainObject1);
					}
				}
			}
		} catch (Exception e1) {
		}

		return MainObjectListTemp;
	}

	/**
	 * Wraps an activity with its start and end in minutes since midnight. compareTo looks at the
	 * other value's flag: 1 compares start minutes, anything else compares end minutes, and ties
	 * go to the trimmed name ignoring case. For example, starts of 570 and 600 compare as -30.
	 */
	public class ListValue implements Comparable<ListValue> {
		ActivitiesList Act;
		int fromTime, toTime, flag;
		String originalTime;

		@Override
		public int compareTo(ListValue lval) {
			int ii = 0;

			if (lval.flag == 1) {

				ii = fromTime - lval.fromTime;
			} else {
				if (lval.flag != 1) {
					ii = toTime - lval.toTime;
				}
			}
			if (ii == 0) {
				ii = Act.getEAC_ActivityName().trim()
						.compareToIgnoreCase(lval.Act.getEAC_ActivityName().trim());
			}
			return ii;
		}

	}

	// Orders the activities of each date by their start time (minutes since midnight).
	public ArrayList<ActivitiesList> sortTime(
			ArrayList<ActivitiesList> activityFavriteObjectList2,
			Set<String> setOf_Date) {
		// Dates are handled in set order and each date's items are emitted together, so the result
		// is grouped by date first.
		ArrayList<String> dateList = new ArrayList<String>(setOf_Date);
		ArrayList<ActivitiesList> sortedTImeArray = new ArrayList<ActivitiesList>();

		for (int j = 0; j < dateList.size(); j++) {
			String date = dateList.get(j);
			ArrayList<ListValue> list2 = new ArrayList<ListValue>();
			for (int i = 0; i < activityFavriteObjectList2.size(); i++) {
				if (activityFavriteObjectList2.get(i).getEAC_Date()
						.equalsIgnoreCase(date)) {

					// Joins start and end with a space, so one split yields hour:minute, AM/PM,
					// hour:minute, AM/PM; for example, "9:30 AM" and "10:15 AM" split into four
					// parts.
					String Time = activityFavriteObjectList2.get(i)
							.getEAC_StartTime()
							+ " "
							+ activityFavriteObjectList2.get(i).getEAC_EndTime();
					int th1 = 0, tm1, th2 = 0, tm2, timeFrom, timeTo;
					try {
						// An unparsable start hour leaves th1 at 0, and a missing or bad minute
						// gives 0.
						th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
						System.out.println("th1.............." + th1);
					} catch (Exception e) {

					}
					try {
						tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
					} catch (Exception e) {

						tm1 = 0;
					}

					System.out.println("tm1.............." + tm1);

					// Converts to a 24-hour clock: a PM hour other than 12 gains 12, so "12:15 PM"
					// gives 735 minutes, "1:00 PM" gives 780 and "9:30 AM" gives 570. If the split
					// yields only one part, this index throws, and nothing in sortTime catches it.
					String ampm1 = Time.split(" ")[1];
					System.out.println("ampm1.............." + ampm1);
					if (ampm1.toLowerCase().contains("pm")) {
						if (th1 != 12) {
							th1 = th1 + 12;

						}
					}

					timeFrom = (th1 * 60) + tm1;
					System.out.println("timeFrom................" + timeFrom);

					try {

						// The end hour is read only when there are at least three parts. Otherwise
						// th2 and tm2 stay 0, ampm2 stays null, and timeTo is 0.
						if (Time.split(" ").length >= 3)
							th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);

					} catch (Exception e) {
						Log.i("Rxception", e.getMessage());
					}

					System.out.println("th2.............." + th2);

					try {
						tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
					} catch (Exception e) {
						tm2 = 0;
					}

					System.out.println("tm2.............." + tm2);
					String ampm2 = null;
					try {
						ampm2 = Time.split(" ")[3];
					} catch (Exception e) {

					}

					System.out.println("ampm2.............." + ampm2);
					if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
						if (th2 != 12)
							th2 = th2 + 12;
					}

					timeTo = (th2 * 60) + tm2;
					System.out.println("timeTo................" + timeTo);
					ListValue lval = new ListValue();
					lval.fromTime = timeFrom;
					lval.originalTime = Time;
					lval.toTime = timeTo;
					// Flag 1 makes the sort below order items by start minutes.
					lval.flag = 1;
					lval.Act = activityFavriteObjectList2.get(i);
					list2.add(lval);
				}
			}
			// With every flag at 1, this orders the date's items by start minutes, then by name.
			Collections.sort(list2);
			ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
			ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
			// Walks the start-sorted items. avoidRepeat skips any start time already emitted, so a
			// group of equal starts is emitted once, at its first member.
			for (int i = 0; i < list2.size(); i++) {
				boolean result = false;
				if (chkArrayList.size() > 0)
					result = avoidRepeat(list2.get(i).fromTime, chkArrayList);

				if (chkArrayList.size() == 0 || result) {
					int count = 0;

					ArrayList<ListValue> toComp = new ArrayList<ListValue>();
					// Collects every other item with the same start minute and marks each with
					// flag 2, so later comparisons use end time; count is how many were found.
					for (int j1 = 0; j1 < list2.size(); j1++) {
						{
							System.out.println("time from..after.."
									+ list2.get(i).originalTime);
							if (i != j1) {
								if (list2.get(i).fromTime == list2.get(j1).fromTime) {
									ListValue l = new ListValue();
									l = list2.get(j1);
									l.flag = 2;
									toComp.add(l);
									count++;
								}
							}
						}
					}

					// When others share the start, the current item joins the group too, and its
					// start minute is recorded as done.
					if (count > 0) {
						ListValue l = new ListValue();
						l = list2.get(i);
						l.flag = 2;
						toComp.add(l);
						chkArrayList.add(l.fromTime);
						System.out.println("count > 0........" + l.originalTime);
					}
					if (count == 0) {
						finalBack.add(list2.get(i));
						chkArrayList.add(list2.get(i).fromTime);

					} else {
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else before...."
									+ toComp.get(m).originalTime);
						}
						System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
								+ toComp.size());
						// The second sort undoes the reverse, so the group ends up ordered by end
						// minutes, then name. For example, two items starting at 570 and ending at
						// 615 and 600 come out with the 600 one first.
						Collections.sort(toComp);

						Collections.reverse(toComp);

						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else middle...."
									+ toComp.get(m).originalTime);
						}

						Collections.sort(toComp);
						System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
								+ toComp.size());
						finalBack.addAll(toComp);
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else after...."
									+ toComp.get(m).originalTime);
						}
					}

				}

			}
			// Only the wrapped activities are copied out; the minute values are dropped.
			for (int i = 0; i < finalBack.size(); i++) {
				System.out.println("time from...." + finalBack.get(i).fromTime);
				sortedTImeArray.add(finalBack.get(i).Act);

			}
		}

		return sortedTImeArray;
	}

	/**
	 * Returns true when a is absent from selectedVal and false at the first equal entry; for
	 * example, 570 against [540, 570] gives false.
	 */
	public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {
		boolean z = true;
		for (int k = 0; k < selectedVal.size(); k++) {
			if (a == selectedVal.get(k)) {
				z = false;
				break;
			}
		}

		return z;
	}

	/**
	 * Takes the digits between the first "(" and the last "-", or failing that the last "+", so
	 * "Date(1000-0500)" gives 1000. A date with neither sign is parsed whole. A non-numeric result
	 * throws NumberFormatException into the calling comparator.
	 */
	private long getTimeInMilliForObject(ActivitiesList o1) {
		int idx1, idx2;
		String strDateLong = null;

		if (o1.getEAC_Date().contains("-")) {
			idx1 = o1.getEAC_Date().indexOf("(");
			idx2 = o1.getEAC_Date().lastIndexOf("-");
			strDateLong = o1.getEAC_Date().substring(idx1 + 1, idx2);

		} else if (o1.getEAC_Date().contains("+")) {
			idx1 = o1.getEAC_Date().indexOf("(");
			idx2 = o1.getEAC_Date().lastIndexOf("+");
			strDateLong = o1.getEAC_Date().substring(idx1 + 1, idx2);

		}

		long l;
		if (strDateLong == null) {
			l = Long.valueOf(o1.getEAC_Date());
		} else {
			l = Long.valueOf(strDateLong);
		}
		return l;

	}

	/**
	 * Agenda counterpart of ListValue, with the same flag rule and ties broken on the trimmed
	 * agenda activity text.
	 */
	public class ListValueAgenda implements Comparable<ListValueAgenda> {
		EventAgendaListModels.Agendas Act;
		int fromTime, toTime, flag;
		String originalTime;

		@Override
		public int compareTo(ListValueAgenda lval) {
			int ii = 0;

			if (lval.flag == 1) {

				ii = fromTime - lval.fromTime;
			} else {
				if (lval.flag != 1) {
					ii = toTime - lval.toTime;
				}
			}
			if (ii == 0) {
				ii = Act.getEAG_Activity().trim()
						.compareToIgnoreCase(lval.Act.getEAG_Activity().trim());
			}
			return ii;
		}

	}

	/**
	 * Applies the same per-date time grouping as sortTime to agenda items, except that each item
	 * is parsed inside its own try. An item whose time string cannot be split is printed and
	 * skipped while the rest are still sorted.
	 */
	public ArrayList<Agendas> sortTimeAgenda(ArrayList<Agendas> activityFavriteObjectList2,
			Set<String> setOf_Date) {
		ArrayList<String> dateList = new ArrayList<String>(setOf_Date);
		ArrayList<Agendas> sortedTImeArray = new ArrayList<Agendas>();

		for (int j = 0; j < dateList.size(); j++) {
			String date = dateList.get(j);
			ArrayList<ListValueAgenda> list2 = new ArrayList<ListValueAgenda>();
			for (int i = 0; i < activityFavriteObjectList2.size(); i++) {
				try {
					if (activityFavriteObjectList2.get(i).getEAG_Date()
							.equalsIgnoreCase(date)) {

						String Time = activityFavriteObjectList2.get(i)
								.getEAG_StartTime()
								+ " "
								+ activityFavriteObjectList2.get(i).getEAG_EndTime();
						int th1 = 0, tm1, th2 = 0, tm2, timeFrom, timeTo;
						try {
							th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
							System.out.println("th1.............." + th1);
						} catch (Exception e) {

						}
						try {
							tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
						} catch (Exception e) {

							tm1 = 0;
						}

						System.out.println("tm1.............." + tm1);

						String ampm1 = Time.split(" ")[1];
						System.out.println("ampm1.............." + ampm1);
						if (ampm1.toLowerCase().contains("pm")) {
							if (th1 != 12) {
								th1 = th1 + 12;

							}
						}

						timeFrom = (th1 * 60) + tm1;
						System.out.println("timeFrom................" + timeFrom);

						try {

							if (Time.split(" ").length >= 3)
								th2 = Integer
										.parseInt(Time.split(" ")[2].split(":")[0]);

						} catch (Exception e) {
							Log.i("Rxception", e.getMessage());
						}

						System.out.println("th2.............." + th2);

						try {
							tm2 = Integer
									.parseInt(Time.split(" ")[2].split(":")[1]);
						} catch (Exception e) {
							tm2 = 0;
						}

						System.out.println("tm2.............." + tm2);
						String ampm2 = null;
						try {
							ampm2 = Time.split(" ")[3];
						} catch (Exception e) {

						}

						System.out.println("ampm2.............." + ampm2);
						if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
							if (th2 != 12)
								th2 = th2 + 12;
						}

						timeTo = (th2 * 60) + tm2;
						System.out.println("timeTo................" + timeTo);
						ListValueAgenda lval = new ListValueAgenda();
						lval.fromTime = timeFrom;
						lval.originalTime = Time;
						lval.toTime = timeTo;
						lval.flag = 1;
						lval.Act = activityFavriteObjectList2.get(i);
						list2.add(lval);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			Collections.sort(list2);
			ArrayList<ListValueAgenda> finalBack = new ArrayList<ListValueAgenda>();
			ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
			for (int i = 0; i < list2.size(); i++) {
				boolean result = false;
				if (chkArrayList.size() > 0)
					result = avoidRepeat(list2.get(i).fromTime, chkArrayList);

				if (chkArrayList.size() == 0 || result) {
					int count = 0;

					ArrayList<ListValueAgenda> toComp = new ArrayList<ListValueAgenda>();
					for (int j1 = 0; j1 < list2.size(); j1++) {
						{
							System.out.println("time from..after.."
									+ list2.get(i).originalTime);
							if (i != j1) {
								if (list2.get(i).fromTime == list2.get(j1).fromTime) {
									ListValueAgenda l = new ListValueAgenda();
									l = list2.get(j1);
									l.flag = 2;
									toComp.add(l);
									count++;
								}
							}
						}
					}

					if (count > 0) {
						ListValueAgenda l = new ListValueAgenda();
						l = list2.get(i);
						l.flag = 2;
						toComp.add(l);
						chkArrayList.add(l.fromTime);
						System.out.println("count > 0........" + l.originalTime);
					}
					if (count == 0) {
						finalBack.add(list2.get(i));
						chkArrayList.add(list2.get(i).fromTime);

					} else {
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else before...."
									+ toComp.get(m).originalTime);
						}
						System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
								+ toComp.size());
						Collections.sort(toComp);

						Collections.reverse(toComp);

						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else middle...."
									+ toComp.get(m).originalTime);
						}

						Collections.sort(toComp);
						System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
								+ toComp.size());
						finalBack.addAll(toComp);
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else after...."
									+ toComp.get(m).originalTime);
						}
					}

				}

			}
			for (int i = 0; i < finalBack.size(); i++) {
				System.out.println("time from...." + finalBack.get(i).fromTime);
				sortedTImeArray.add(finalBack.get(i).Act);

			}
		}

		return sortedTImeArray;
	}

	/**
	 * Prefers AttendeeOnline.json in the event folder; when that file is missing or unreadable,
	 * the attendees stored in obj are used with isOnline false. Names are "first last", company
	 * and title fill the organisation and title slots, and the list is sorted by last name.
	 */
	private ArrayList<MainObject> prepareAttendeeList() {

		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();
		String path = getActivity().getFilesDir() + "/" + ekey;
		File f = new File(path, "AttendeeOnline.json");
		Gson g = new GsonBuilder().create();
		AttendeeOnlineModel AttendeesModel1 = null;
		try {
			if (f.exists()) {
				AttendeesModel1 = g.fromJson(new FileReader(f),
						AttendeeOnlineModel.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (AttendeesModel1 != null) {

				for (OnlineAttendeeList Atten : AttendeesModel1
						.getOnlineAttList()) {
					MainObject MainObject1 = new MainObject(
							ekey,
							Atten.getERE_EventRegistrationKey(),
							Atten.getERE_FirstName()
									+ " "
									+ Atten.getERE_LastName(),
							Atten.getERE_CompanyName() == null ? "" : Atten
									.getERE_CompanyName(),
							Atten.getERE_Title() == null ? "" : Atten
									.getERE_Title(),
							"Attendees",
							"",
							NetworkCheck.nullCheck(obj.getSettings()
									.getSRE_ListPageHeading()) ? obj
									.getSettings().getSRE_ListPageHeading()
									: "Attendees", Atten.getERE_LastName(),
							Atten.getKeywords() == null ? "" : Atten
									.getKeywords());

					// Open the online profile when the stored copy is missing update dates or is outdated.
					AttendeeiesInfoModel attendee = obj.getAttendee(Atten
							.getERE_EventRegistrationKey());
					// Traced cases: no stored record gives false; a stored update date "A" against
					// an online "B" gives true; both stored dates null gives true; matching dates
					// give false.
					if (attendee == null) {

						MainObject1.setOnline(false);
					} else if ((attendee.getUpdateDate() != null && !Atten
							.getUpdateDate().equalsIgnoreCase(
									attendee.getUpdateDate()))
							|| (attendee.getProfileImageUpdateDate() != null && !Atten
									.getProfileImageUpdateDate()
									.equalsIgnoreCase(
											attendee.getProfileImageUpdateDate()))) {
						MainObject1.setOnline(true);
					} else if ((attendee.getUpdateDate() == null && attendee
							.getProfileImageUpdateDate() == null)) {
						MainObject1.setOnline(true);
					} else {
						MainObject1.setOnline(false);
					}

					MainObjectListTemp.add(MainObject1);
				}
			} else if (obj.getAttList() != null) {
				for (AttendeeiesInfoModel attendee : obj.getAttList()) {
					MainObject MainObject1 = new MainObject(
							ekey,
							attendee.getERE_EventRegistrationKey(),
							attendee.getFirstName()
									+ " "
									+ attendee.getERE_LastName(),
							attendee.getERE_CompanyName() == null ? "" : attendee
									.getERE_CompanyName(),
							attendee.getERE_Title() == null ? "" : attendee
									.getERE_Title(),
							"Attendees",
							"",
							NetworkCheck.nullCheck(obj.getSettings()
									.getSRE_ListPageHeading()) ? obj
									.getSettings().getSRE_ListPageHeading()
									: "Attendees", attendee.getERE_LastName(),
							attendee.getKeywords() == null ? "" : attendee.getKeywords());
					// Stored attendees always open AttendeesInfo, because isOnline is false for
					// them.
					MainObject1.setOnline(false);
					MainObjectListTemp.add(MainObject1);
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(MainObjectListTemp);

		return MainObjectListTemp;
	}

	/**
	 * Uses the same digit extraction as getTimeInMilliForObject, applied to the agenda date.
	 */
	private long getTimeInMilliForAgendaObject(EventAgendaListModels.Agendas o1) {
		int idx1, idx2;
		String strDateLong = null;

		if (o1.getEAG_Date().contains("-")) {
			idx1 = o1.getEAG_Date().indexOf("(");
			idx2 = o1.getEAG_Date().lastIndexOf("-");
			strDateLong = o1.getEAG_Date().substring(idx1 + 1, idx2);

		} else if (o1.getEAG_Date().contains("+")) {
			idx1 = o1.getEAG_Date().indexOf("(");
			idx2 = o1.getEAG_Date().lastIndexOf("+");
			strDateLong = o1.getEAG_Date().substring(idx1 + 1, idx2);

		}

		long l;
		if (strDateLong == null) {
			l = Long.valueOf(o1.getEAG_Date());
		} else {
			l = Long.valueOf(strDateLong);
		}
		return l;

	}

	/**
	 * Sorts agenda items by date value only, then lets sortTimeAgenda impose per-date time order,
	 * which the result keeps. Keywords are always empty, so agenda rows match only on name,
	 * formatted date or time range.
	 */
	private ArrayList<MainObject> prepareAgendaList(EventInfo infos) {

		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();

		try {
			EventAgendaListModels EventAgenda = infos.getAgendaListObject();

			if (EventAgenda != null) {

				ArrayList<Agendas> list = EventAgenda.getAG();
				Collections.sort(list, new Comparator<Agendas>() {
					public int compare(Agendas o1, Agendas o2) {

						Long l1 = getTimeInMilliForAgendaObject(o1);
						Long l2 = getTimeInMilliForAgendaObject(o2);

						return l1.compareTo(l2);

					}
				});
				Set<String> SetOf_Date = new LinkedHashSet<String>();

				for (int i = 0; i < list.size(); i++) {
					SetOf_Date.add(list.get(i).getEAG_Date());
				}

				Log.i("", SetOf_Date.toString());
				for (Agendas A : sortTimeAgenda(list, SetOf_Date)) {
					MainObject MainObject1 = new MainObject(
							ekey,
							A.getEAG_EventAgendaKEY(),
							A.getEAG_Activity(),
							NetworkCheck.getDateStringInStringFormat("-", A.getEAG_Date(), "MMMM dd, yyyy"),

							A.getEAG_StartTime() + " - " + A.getEAG_EndTime(),
							"Agenda",
							"",
						NetworkCheck.nullCheck(EventAgenda.getSetting()
									.getSAG_ListPageHeading()) ? EventAgenda
									.getSetting().getSAG_ListPageHeading() : "Agendas",
							A.getEAG_Activity(), "");
					MainObjectListTemp.add(MainObject1);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return MainObjectListTemp;
	}

	/**
	 * The title is both the name and the sort key, the description goes in the organisation slot
	 * and the phone in the title slot, so a query can match any of them.
	 */
	private ArrayList<MainObject> prepareAreaInfoList(AreaInfosModel area) {

		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();
		try {
			if (area.getAreaList() != null) {
				for (AreaInfosList al : area.getAreaList()) {
					MainObject MainObject = new MainObject(
							ekey,
							al.getEAI_EventAreaInfoKEY(),
							al.getEAI_Title() == null ? "" : al.getEAI_Title(),
							al.getEAI_Description() == null ? "" : al
									.getEAI_Description(), al.getEAI_Phone(),
							"AreaInfo",
							"",
							NetworkCheck.nullCheck(area.getSetting()
									.getSAI_ListPageHeading()) ? area
									.getSetting().getSAI_ListPageHeading()
									: "AreaInfo", al.getEAI_Title(),
							al.getKeywords() == null ? "" : al.getKeywords());
					MainObjectListTemp.add(MainObject);
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}

	/**
	 * Shows the clear button only while the field has text: all three callbacks hide it when the
	 * text is empty, and onTextChanged also shows it again once text appears.
	 */
	private void addSearchTOEditText() {
		final EditText Search = (EditText) globalSearchActivityView
				.findViewById(R.id.GlobalSearch);

		Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (Search.getText().toString().equals("")) {

					clearButtion.setVisibility(View.GONE);

				} else
					clearButtion.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (Search.getText().toString().equals("")) {

					clearButtion.setVisibility(View.GONE);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (Search.getText().toString().equals("")) {

					clearButtion.setVisibility(View.GONE);

				}
			}
		});

	}

	/**
	 * Emptying the field fires the watcher, which hides the clear button. SearchObject is cleared
	 * in place so the current adapter redraws empty; MainObjectList is left as it was.
	 */
	public void clearSearchBox(View v) {

		EditText editText = (EditText) globalSearchActivityView
				.findViewById(R.id.GlobalSearch);
		editText.setText("");
		SearchObject.clear();
		Adapter.notifyDataSetChanged();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private int SavePosition = 0;

	/**
	 * While the fragment pauses, moves the list to the row at SavePosition with no top offset and
	 * redraws the visible rows.
	 */
	@Override
	public void onPause() {

		super.onPause();

		ListView list = (ListView) globalSearchActivityView
				.findViewById(R.id.list);
		list.setSelectionFromTop(SavePosition, 0);
		list.invalidateViews();

	}

}
