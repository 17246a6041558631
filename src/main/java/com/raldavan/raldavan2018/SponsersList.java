/*
 * Shows one event's sponsors as a sectioned list, with a Featured/Favorites choice in a popup and
 * a live search box. onCreateView reads the arguments and wires the popup and the clear button.
 * onActivityCreated then builds the list, either directly or through SponsorsListLoader when the
 * passed ListCount is above 100. setUpSponsersObjectList reads Sponsers.json and
 * SponsersNotes.json from the event's folder and passes each sponsor through createSponsorsData
 * and getSponsorsListData. It then arranges the result into SponsersObjectList, which both the
 * adapter and the search watcher use. The fields flag, tempFlag, Category, sortByValue and list
 * hold the filter state, and every rebuild reads them.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.NotesModel;
import com.raldavan.models.SponsorsModel;
import com.raldavan.models.SponsorsModel.SponsorsList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * onCreateView reads Name, flag, DataFilterKey and ListCount from the fragment arguments, and the
 * current event key from ApplicationClass.
 */
public class SponsersList extends BaseFragment {

	RelativeLayout filterTextRelativelayout;

	/**
	 * Current event key. It names the per-event folder under the app's files directory and scopes
	 * every Sponsers_Favorite query.
	 */
	private String Eventkey = null;
	/**
	 * Sponsor type from the Name argument. It is the header label, the type filter in mode "0",
	 * and its "All" prefix selects the grouped layout. setUpSponsersObjectList replaces it when it
	 * is "No Type".
	 */
	private String SponsersType = null;
	/**
	 * Rows handed to the adapter: featured sponsors and their marker first, then the non-featured
	 * sections. setUpSponsersObjectList and getSponsorsListData append to it, so each caller
	 * assigns a fresh list before a build.
	 */
	private ArrayList<SponsorsList> SponsersObjectList = null;
	private TextView SponsersTypeHeader = null;
	/**
	 * First visible row, saved in onPause and scrolled back to after a build.
	 */
	private int SavePosition = 0;
	/**
	 * Selection mode read by createSponsorsData. "2" keeps only sponsors whose key is in list. "0"
	 * keeps only sponsors whose type name equals SponsersType. Any other value keeps every sponsor
	 * passed in.
	 */
	private String flag = "0";
	/**
	 * Flag exactly as passed in the arguments. It is restored into flag when a non-Favorites
	 * category is picked, and it is also read by the favorites query and the single-type section
	 * logic.
	 */
	private String tempFlag = "0";
	SponsersListCustomAdapterOuter AdapterSponsers = null;
	Theme thm = null;
	SponsorsModel sp = null;
	GsonBuilder builder = null;
	Gson g = null;
	/**
	 * Shared count object for the SponsorTypeList menu, obtained with the event and the filter
	 * key. onDestroy nulls the shared instance field.
	 */
	ListCountSingleton TypeList = null;
	String MenuTypeName = "SponsorTypeList";
	/**
	 * Progress dialog shown while SponsorsListLoader runs.
	 */
	ProgressDialog pd = null;
	SponsorsListLoader sponsorLoaderTask = null;
	/**
	 * Record count from the arguments. When it is above 100, the list is built off the main
	 * thread.
	 */
	int ListCount = 0;
	View sponsorsListView = null;
	/**
	 * When set, only sponsors whose own DataFilterKey matches it, ignoring case, are listed.
	 */
	String DataFilterKey = null;
	/**
	 * Current choice in the popup. It decides which row SpinnerAdapter highlights and whether
	 * getSponsorsFavoritekeyList filters by type.
	 */
	String sortByValue = "Featured";
	/**
	 * Same choice as sortByValue, read by the list builders to pick the ordering and decide
	 * whether marker rows are added.
	 */
	String Category = "Featured";

	/**
	 * Favorite sponsor keys from getSponsorsFavoritekeyList. It is null when that query fails.
	 */
	ArrayList<String> list = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in a field because later callbacks, the loader and the search
		// watcher look up the list, the search box and the buttons through it.
		sponsorsListView = inflater.inflate(R.layout.sponsers_list, null);

		final Bundle extra = getArguments();

		this.SponsersType = extra.getString("Name");

		this.flag = extra.getString("flag");

		// The passed flag is kept so it can be restored after the Favorites choice switches flag
		// to "2".
		this.tempFlag = flag;
		this.Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		DataFilterKey = extra.getString("DataFilterKey");

		mainFragmentActivity.setHeaderLabel(SponsersType);

		thm = Theme.getInstance(getActivity(), Eventkey);

		TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, DataFilterKey);

		ListCount = extra.getInt("ListCount");

		builder = new GsonBuilder();
		g = builder.create();

		LinearLayout inner_content = (LinearLayout) sponsorsListView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// While sortByValue is anything but "Favorites", the reload below returns every favorite
		// key of the event, with no type filter.
		if (list != null) {
			list.clear();
		}

		list = getSponsorsFavoritekeyList();
		// If the view is recreated while Favorites is selected and favorites exist, the build
		// stays in favorites-only mode.
		if (sortByValue != null && sortByValue.equals("Favorites")) {
			if (list != null && list.size() > 0) {
				flag = "2";
			}
		}

		// Clearing first keeps repeated onCreateView calls from stacking duplicate entries, so the
		// popup always offers exactly these two choices.
		categoryList.clear();
		categoryList.add("Featured");
		categoryList.add("Favorites");

		if (categoryList.size() > 2) {
			categoryList.add("Clear Filter");
		}

		// One adapter serves every opening of the popup. Because the highlight is computed from
		// sortByValue each time a row is drawn, it follows the latest choice.
		final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);

		filterTextRelativelayout = (RelativeLayout) sponsorsListView.findViewById(R.id.filterTextRelativelayout);
		filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new untitled dialog with a transparent background is built on each tap. The
				// keyboard stays hidden while it is open.
				final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				dialog.setContentView(R.layout.custom_sort_popup);
				dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				final ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
				final ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
				TextView view = (TextView) dialog.findViewById(R.id.txtNoData);

				dialog.setCancelable(true);
				dialog.show();

				ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				lvAct.setAdapter(adp);

				lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

						try {

							// Both fields take the picked label. Category steers the builders,
							// while sortByValue steers the favorites query and the highlight.
							sortByValue = categoryList.get(arg2).toString();

							Category = categoryList.get(arg2).toString();

							String tempSortByValue = sortByValue;

							ListView SponsersListView = (ListView) sponsorsListView.findViewById(R.id.SponsersList);

							// Favorites: the keys are reloaded after sortByValue is already
							// "Favorites", so the type filter in getSponsorsFavoritekeyList
							// applies. The list is rebuilt in mode "2" only when some keys remain.
							if (Category.equals("Favorites")) {
								if (list != null) {
									list.clear();
								}
								list = getSponsorsFavoritekeyList();

								if (list.size() > 0) {
									flag = "2";
									// A fresh list is needed because setUpSponsersObjectList
									// appends to the field. The search touch listener is attached
									// again so that searches run over the new list.
									SponsersObjectList = new ArrayList<SponsorsModel.SponsorsList>();
									setUpSponsersObjectList();
									DisplayMetrics metrics = new DisplayMetrics();
									getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
									AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, metrics, sp.getSetting(), imageLoader, SponsersType);
									SponsersListView.setAdapter(AdapterSponsers);
									EditText SearchSponsersName = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
									SearchSponsersName.setOnTouchListener(new OnTouchListener() {
										@Override
										public boolean onTouch(View v, MotionEvent event) {
											addSearchTOEditText(SponsersObjectList);
											return false;
										}
									});

								} else {
									sortByValue = tempSortByValue;
									// With no matching favorites, the list on screen is left as it
									// was and only an alert is shown.
									showMessage(getActivity(), "Alert\n" + "No data available");
								}

							} else {
								// Any other choice restores the original flag and rebuilds, using
								// the Category set above for ordering and markers.
								flag = tempFlag;
								SponsersObjectList = new ArrayList<SponsorsList>();
								setUpSponsersObjectList();
								DisplayMetrics metrics = new DisplayMetrics();
								getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
								AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, metrics, sp.getSetting(), imageLoader, SponsersType);
								SponsersListView.setAdapter(AdapterSponsers);
								EditText SearchSponsersName = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
								SearchSponsersName.setOnTouchListener(new OnTouchListener() {
									@Override
									public boolean onTouch(View view, MotionEvent event) {
										addSearchTOEditText(SponsersObjectList);
										return false;
									}
								});

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The dialog closes after the rebuild, whether or not the rebuild threw.
						dialog.dismiss();
					}
				});

			}
		});

		// The clear button empties the search box and hides the keyboard through clearSearchBox.
		ImageButton ClearButtion = (ImageButton) sponsorsListView.findViewById(R.id.clearButtion);
		ClearButtion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearSearchBox();
			}
		});

		return sponsorsListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			/*** this is the main List View that holds the sponsors */
			ListView SponsersListView = (ListView) sponsorsListView.findViewById(R.id.SponsersList);
			/*** in order the hold the Objects in a list ****/

			SponsersObjectList = new ArrayList<SponsorsModel.SponsorsList>();

			if (ListCount > 100)// for good UI, after 100 records we have to
								// display
								// progress dialog, async task for sponsors list
			{
				sponsorLoaderTask = new SponsorsListLoader();
				// On this path the adapter and the search listener are set in onPostExecute once
				// the build has finished.
				sponsorLoaderTask.execute();
			} else {

				/**** Setting up the Object List ****/
				setUpSponsersObjectList();
				/****** Creating an Instance of the Custom Adapter Class **********/

				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// sp is filled by setUpSponsersObjectList, so this line must come after that call.
				// Its settings are passed to the adapter.
				AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, metrics, sp.getSetting(), imageLoader, SponsersType);

				SponsersListView.setAdapter(AdapterSponsers);

				EditText SearchSponsersName = (EditText) sponsorsListView.findViewById(R.id.ed_Search);

				SearchSponsersName.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						addSearchTOEditText(SponsersObjectList);

						return false;
					}
				});

			}
			final EditText SearchSponsersName = (EditText) sponsorsListView.findViewById(R.id.ed_Search);

			// A row tap opens SponsersInfo for the sponsor whose key is shown in that row's
			// Sponsers_key text view. The tap is ignored when the key fails
			// NetworkCheck.nullCheck.
			SponsersListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					try {

						arg1.setPressed(true);

						TextView Sponsers_key = (TextView) arg1.findViewById(R.id.Sponsers_key);
						final String Sponserskey = Sponsers_key.getText().toString();

						if (NetworkCheck.nullCheck(Sponserskey)) {
							Fragment fragment = new SponsersInfo();
							Bundle extras = new Bundle();

							// While Favorites is selected and the favorites list is empty, the
							// popup choice falls back to its first entry, "Featured".
							if (sortByValue != null && sortByValue.equals("Favorites")) {
								extras.putString("flag", tempFlag);

								if (list != null && list.size() > 0) {

								} else {
									sortByValue = categoryList.get(0);
								}

							} else {

								extras.putString("flag", flag);
							}

							// This put runs after the branch and replaces the value set there, so
							// SponsersInfo receives the current flag: "2" under favorites,
							// otherwise the passed one.
							extras.putString("flag", flag);
							extras.putBoolean("isSponsorsList", true);
							extras.putString("sponsers_key", Sponserskey);
							extras.putString("DataFilterKey", DataFilterKey);

							fragment.setArguments(extras);

							mainFragmentActivity.pushFragments(fragment, true, true, false);
						}

					} catch (Exception e) {

					}

				}
			});

			// The search box starts empty, and its bar is made visible before the saved scroll
			// position is restored.
			SearchSponsersName.setText("");
			LinearLayout SearchEditTextLinearlayout = (LinearLayout) sponsorsListView.findViewById(R.id.SearchEditTextLinearlayout);
			SearchEditTextLinearlayout.setVisibility(View.VISIBLE);

			SponsersListView.setSelectionFromTop(SavePosition, 0);

		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		// Releases the row list and cancels a running loader. It also nulls ListCountSingleton's
		// shared instance field so that object is not kept past this fragment.
		super.onDestroy();
		if (SponsersObjectList != null) {
			SponsersObjectList.clear();
			SponsersObjectList = null;
		}

		if (sponsorLoaderTask != null) {
			sponsorLoaderTask.cancel(true);
			sponsorLoaderTask = null;
		}

		ListCountSingleton._instance = null;
	}

	/****** Favorite supportive method for filter only for favorite sponsors *****/

	private ArrayList<String> getSponsorsFavoritekeyList() {
		// Reads the Sponsers_Favorite rows for the current event and collects their sponsor keys.
		// Column 1 holds the type reference stored with each favorite.
		ArrayList<String> KeyList = new ArrayList<String>();

		try {

			EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db = connect.open();

			Cursor countCursor = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key", "Sponsers_Ref" }, "Event_Key = ?", new String[] { this.Eventkey }, null, null, null);

			while (countCursor.moveToNext()) {

				String Type = countCursor.getString(1).toString();

				// The type filter applies only while Favorites is selected, SponsersType is set
				// and tempFlag is neither "1" nor "2". Then a row counts only if its reference
				// equals SponsersType, ignoring case. For example, with tempFlag "0" and type
				// "Gold", a "Silver" favorite is skipped; with tempFlag "2" it is kept.
				if (!tempFlag.equals("1") && !TextUtils.isEmpty(SponsersType) && sortByValue.equals("Favorites")) {
					if (!tempFlag.equals("2")) {

						if (SponsersType.equalsIgnoreCase(Type)) {
							KeyList.add(countCursor.getString(0).toString());
						}
					} else {
						KeyList.add(countCursor.getString(0).toString());
					}
				} else {
					KeyList.add(countCursor.getString(0).toString());
				}

			}
			// The database is closed only on the success path.
			db.close(); // Closing database connection
			connect.close();
		} catch (Exception ex) {

			// Any failure, including opening the database, yields null rather than a partial list.
			KeyList = null;
		}

		return KeyList;
	}

	/**** Setting up the Object List ****/
	private void setUpSponsersObjectList() {
		// Collects the non-featured sponsors. Featured ones go straight into SponsersObjectList
		// through getSponsorsListData.
		final ArrayList<SponsorsList> NonFeaturedSponsorsList = new ArrayList<SponsorsList>();

		// The event's sponsor data is read from filesDir/Eventkey/Sponsers.json.
		File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/" + "Sponsers.json");

		g = builder.create();
		try {

			// If the file is missing or cannot be parsed, sp keeps its previous value, which is
			// null on a first build. A null sp makes the later getSponsorsList call throw into the
			// catch below, so no rows are added.
			sp = g.fromJson(new FileReader(file), SponsorsModel.class);

			// A "No Type" page takes the type name of the first sponsor whose display name is
			// blank. If that name is "Exhibitor", mode "0" then keeps only sponsors whose type
			// name is exactly "Exhibitor", case-sensitive. The header label set in onCreateView
			// still reads "No Type".
			if (SponsersType.equalsIgnoreCase("No Type")) {
				for (SponsorsList sl : sp.getSponsorsList()) {
					if (sl.getEST_DisplayName().trim().length() == 0) {
						SponsersType = sl.getEST_SponsorTypeName();
						break;
					}
				}
			}

		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		} catch (JsonIOException e2) {
			e2.printStackTrace();
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}

		// One connection is opened for the whole pass and reused for every favorite lookup. If
		// opening fails, db stays null and getSponsorsListData skips those lookups.
		SQLiteDatabase db = null;

		EventDataBaseConnect edbc = null;

		try {
			edbc = new EventDataBaseConnect(getActivity());
			db = edbc.open();
		} catch (Exception e) {

		}

		try {
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Notes are optional. Without SponsersNotes.json, NotModel stays null and no sponsor's
			// note flag is changed.
			NotesModel NotModel = null;

			try {
				String path = getActivity().getFilesDir().toString() + "/" + Eventkey;

				File f = new File(path, "SponsersNotes.json");

				if (f.exists()) {

					try {

						NotModel = g.fromJson(new FileReader(f), NotesModel.class);

					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();

					} catch (JsonIOException e1) {
						e1.printStackTrace();

					} catch (FileNotFoundException e1) {
						e1.printStackTrace();

					}

				}
			} catch (Exception e) {

			}

			if (flag.equals("2")) {
			}

			// Hidden sponsors are always left out. A DataFilterKey also requires the sponsor's own
			// key to pass nullCheck and to match it, ignoring case.
			if (DataFilterKey != null) {
				if (sp.getSponsorsList() != null) {
					for (SponsorsList SL : sp.getSponsorsList()) {
						if (!SL.isHideInList() && NetworkCheck.nullCheck(SL.getDataFilterKey()) && SL.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
							createSponsorsData(NonFeaturedSponsorsList, db, edbc, NotModel, list, SL);
						}
					}
				}
			} else {

				if (sp.getSponsorsList() != null) {
					for (SponsorsList SL : sp.getSponsorsList()) {

						if (!SL.isHideInList()) {

							createSponsorsData(NonFeaturedSponsorsList, db, edbc, NotModel, list, SL);
						}

					}
				}
			}

		} catch (Exception ex) {

			// Closes the connection when the sponsor pass throws. The normal path closes it just
			// below.
			if (db != null) {
				db.close();
			}
			if (edbc != null) {
				edbc.close();
			}

		}

		if (db != null) {
			db.close();
		}
		if (edbc != null) {
			edbc.close();
		}

		try {

			// Under Featured, featured sponsors are ordered by name ignoring case. Under Favorites
			// they use SponsorsList's natural ordering.
			if (Category.equals("Featured")) {
				Collections.sort(SponsersObjectList, new Comparator<SponsorsList>() {

					@Override
					public int compare(SponsorsList arg0, SponsorsList arg1) {
						String valA = new String();
						String valB = new String();

						try {
							valA = arg0.getESS_SponsorName();
							valB = arg1.getESS_SponsorName();

						} catch (Exception ex) {

						}

						return valA.compareToIgnoreCase(valB);

					}

				});
			} else {

				Collections.sort(SponsersObjectList);

			}

			// A marker row named "F" is put first whenever featured sponsors exist, except under
			// Favorites.
			if (!Category.equals("Favorites") && SponsersObjectList.size() > 0) {
				SponsorsList sp = new SponsorsModel().new SponsorsList();
				sp.setFeatured(true);
				sp.setFeaturedname("F");
				SponsersObjectList.add(0, sp);
			}

			// Non-featured sponsors are ordered by name only on a single-type page under Featured.
			// "All" pages and Favorites use the natural ordering.
			if (Category.equals("Featured") && SponsersType.startsWith("All") == false) {
				Collections.sort(NonFeaturedSponsorsList, new Comparator<SponsorsList>() {

					@Override
					public int compare(SponsorsList arg0, SponsorsList arg1) {
						String valA = new String();
						String valB = new String();

						try {
							valA = arg0.getESS_SponsorName();
							valB = arg1.getESS_SponsorName();

						} catch (Exception ex) {

						}

						return valA.compareToIgnoreCase(valB);

					}

				});

			} else {
				Collections.sort(NonFeaturedSponsorsList);
			}

			// An "All" page under Featured groups non-featured sponsors by display name. Each
			// distinct name, in order of first appearance in the sorted list, gets an "NF" marker
			// carrying that name, followed by its sponsors. For example, sorted A(Gold),
			// B(Silver), C(Gold) gives: NF Gold, A, C, NF Silver, B.
			if (SponsersType.startsWith("All")) {
				ArrayList<SponsorsList> NFAllList = new ArrayList<SponsorsList>();

				ArrayList<String> Types = new ArrayList<String>();

				if (Category.equals("Featured")) {
					for (SponsorsList NF : NonFeaturedSponsorsList) {
						if (NetworkCheck.nullCheck(NF.getEST_DisplayName()) && !Types.contains(NF.getEST_DisplayName())) {
							Types.add(NF.getEST_DisplayName());
						}
					}

					for (String type : Types) {
						if (!Category.equals("Favorites")) {
							/**** Add the non-featured header for this sponsor type */

							SponsorsList sp = new SponsorsModel().new SponsorsList();
							sp.setFeatured(true);
							sp.setFeaturedname("NF");
							sp.setFilerType(Category);
							sp.setHeadername(type);

							NFAllList.add(sp);
						}

						for (SponsorsList NF : NonFeaturedSponsorsList) {
							// The non-null type is compared against the display name, so a
							// sponsor with a null display name simply does not match.
							if (type.equalsIgnoreCase(NF.getEST_DisplayName())) {
								NFAllList.add(NF);
							}
						}

					}
				} else {
					if (!Category.equals("Favorites")) {
						SponsorsList sp = new SponsorsModel().new SponsorsList();
						sp.setFeatured(true);
						sp.setFilerType(Category);
						sp.setFeaturedname("NF");
						NonFeaturedSponsorsList.add(0, sp);

					}

				}

				// The grouped rows are used if any were built. Otherwise the plain non-featured
				// list is used, including its leading marker if one was inserted.
				if (NFAllList.size() > 0) {
					SponsersObjectList.addAll(NFAllList);
				} else {

					SponsersObjectList.addAll(NonFeaturedSponsorsList);

				}

				ArrayList<SponsorsList> otherSopnsorsList = new ArrayList<SponsorsList>();
				// Here we get the the other sponsor List which have no sponsor
				// type

				for (SponsorsList NF : NonFeaturedSponsorsList) {
					// A sponsor with an empty type key whose sponsor key is not already in
					// SponsersObjectList is collected here. This catches sponsors left out of the
					// grouping, such as those without a display name. They are appended after a
					// "No Type" marker.
					if (NF.getESS_EventSponsorTypeKEY().equalsIgnoreCase("") == true) {

						boolean isAdded = false;
						for (SponsorsList SL : SponsersObjectList) {

							if (!TextUtils.isEmpty(SL.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(NF.getESS_EventSponsorKEY()) && SL.getESS_EventSponsorKEY().equalsIgnoreCase(NF.getESS_EventSponsorKEY())) {
								isAdded = true;
								break;
							}

						}

						if (!isAdded) {
							otherSopnsorsList.add(NF);

						}

					}
				}
				if (!Category.equals("Favorites")) {
					if (otherSopnsorsList.size() > 0) {

						SponsorsList sp = new SponsorsModel().new SponsorsList();
						sp.setFeatured(true);
						sp.setFeaturedname("NF");
						sp.setFilerType("");
						sp.setHeadername("No Type");
						otherSopnsorsList.add(0, sp);
						SponsersObjectList.addAll(otherSopnsorsList);
					}

				}

			} else {

				// Single-type page with at least one non-featured sponsor. Unless tempFlag is "2",
				// Featured groups by display name as on "All" pages. Otherwise, or under tempFlag
				// "2", one "NF" marker headed with SponsersType is put in front.
				if (NonFeaturedSponsorsList.size() > 0) {

					ArrayList<SponsorsList> NFAllList = new ArrayList<SponsorsList>();

					ArrayList<String> Types = new ArrayList<String>();
					if (!tempFlag.equals("2")) {
						if (Category.equals("Featured")) {
							for (SponsorsList NF : NonFeaturedSponsorsList) {
								if (NetworkCheck.nullCheck(NF.getEST_DisplayName()) && !Types.contains(NF.getEST_DisplayName())) {
									Types.add(NF.getEST_DisplayName());
								}
							}

							for (String type : Types) {

								if (!Category.equals("Favorites")) {
									SponsorsList sp = new SponsorsModel().new SponsorsList();
									sp.setFeatured(true);
									sp.setFeaturedname("NF");
									sp.setHeadername(type);
									sp.setFilerType(Category);

									NFAllList.add(sp);
								}

								for (SponsorsList NF : NonFeaturedSponsorsList) {
									if (type.equalsIgnoreCase(NF.getEST_DisplayName())) {
										NFAllList.add(NF);
									}
								}

							}
						} else {

							if (!Category.equals("Favorites")) {
								SponsorsList sp = new SponsorsModel().new SponsorsList();
								sp.setFeatured(true);
								sp.setFeaturedname("NF");
								sp.setHeadername(SponsersType);
								sp.setFilerType(Category);
								NonFeaturedSponsorsList.add(0, sp);
							}
						}
					} else {

						if (!Category.equals("Favorites")) {
							SponsorsList sp = new SponsorsModel().new SponsorsList();
							sp.setFeatured(true);
							sp.setFeaturedname("NF");
							sp.setHeadername(SponsersType);
							sp.setFilerType(Category);
							NonFeaturedSponsorsList.add(0, sp);
						}

					}
					if (NFAllList != null && NFAllList.size() > 0) {
						SponsersObjectList.addAll(NFAllList);
					} else {

						SponsersObjectList.addAll(NonFeaturedSponsorsList);
					}

					ArrayList<SponsorsList> otherSopnsorsList = new ArrayList<SponsorsList>();

					// Here we get the the other sponsor List which have no
					// sponsor type

					for (SponsorsList NF : NonFeaturedSponsorsList) {
						// Same "No Type" collection as on "All" pages: empty type key and not yet
						// listed by sponsor key.
						if (NF.getESS_EventSponsorTypeKEY().equalsIgnoreCase("") == true) {

							boolean isAdded = false;
							for (SponsorsList SL : SponsersObjectList) {

								if (!TextUtils.isEmpty(SL.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(NF.getESS_EventSponsorKEY()) && SL.getESS_EventSponsorKEY().equalsIgnoreCase(NF.getESS_EventSponsorKEY())) {
									isAdded = true;
									break;
								}

							}

							if (!isAdded) {

								otherSopnsorsList.add(NF);

							}

						}
					}
					if (!Category.equals("Favorites")) {
						if (otherSopnsorsList.size() > 0) {

							SponsorsList sp = new SponsorsModel().new SponsorsList();
							sp.setFeatured(true);
							sp.setFeaturedname("NF");
							sp.setFilerType("");
							sp.setHeadername("No Type");
							otherSopnsorsList.add(0, sp);
							SponsersObjectList.addAll(otherSopnsorsList);

						}
					}

				}

			}

		} catch (Exception ex) {

		}
	}

	private void createSponsorsData(ArrayList<SponsorsList> NonFeaturedSponsorsList, SQLiteDatabase db, EventDataBaseConnect edbc, NotesModel NotModel, ArrayList<String> list, SponsorsList SL) {
		// In mode "2", SL is added once for each entry in list that equals its sponsor key. A null
		// list throws inside the try, so SL is dropped.
		if (flag.equals("2")) {
			try {
				if (list.size() > 0) {

					if (NetworkCheck.nullCheck(SL.getESS_EventSponsorKEY())) {

						for (int j = 0; j < list.size(); j++) {

							if (list.get(j).equals(SL.getESS_EventSponsorKEY())) {

								getSponsorsListData(NonFeaturedSponsorsList, db, edbc, NotModel, SL);
							}
						}
					}

				}
			} catch (Exception ex) {

			}

		} else {

			// Mode "0" compares SponsersType with the sponsor's type name exactly and
			// case-sensitively. Any other mode accepts every sponsor it receives.
			if (flag.equals("0")) {
				if (SponsersType.equals(SL.getEST_SponsorTypeName())) {

					getSponsorsListData(NonFeaturedSponsorsList, db, edbc, NotModel, SL);

				}
			} else {
				getSponsorsListData(NonFeaturedSponsorsList, db, edbc, NotModel, SL);
			}
		}
	}

	private void getSponsorsListData(ArrayList<SponsorsList> NonFeaturedSponsorsList, SQLiteDatabase db, EventDataBaseConnect edbc, NotesModel NotModel, SponsorsList SL) {

		// Sets whether this sponsor has a non-blank note for the current event. The first matching
		// note decides; a sponsor with no matching note keeps whatever note flag it had before.
		if (NotModel != null) {
			try {
				for (NotesModel.Notes n : NotModel.notes) {
					if (n.getProfileKey().equals(SL.getESS_EventSponsorKEY()) && n.getEventKey().equals(this.Eventkey)) {
						if (n.getNote().trim().length() > 0) {
							SL.setNotesAvalible(true);
						} else {
							SL.setNotesAvalible(false);
						}

						break;
					}
				}
			} catch (Exception e) {
				Log.i("", e.getMessage());
			}

		}

		// Favorite status comes from a query on the shared connection: any Sponsers_Favorite row
		// for this sponsor and event marks it as a favorite.
		if (edbc != null && db != null) {

			try {
				Cursor Check = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Sponsers_Key = ? and Event_Key = ?",
						new String[] { SL.getESS_EventSponsorKEY(), this.Eventkey }, null, null, null);

				if (Check.getCount() > 0) {
					SL.setAddedToFav(true);
				} else {
					SL.setAddedToFav(false);
				}

				Check.close();

			} catch (Exception ex) {

			}

		}

		// Featured sponsors go directly into the field list, so SponsersObjectList must be
		// non-null before this runs. Non-featured ones go into the caller's list.
		if (SL.isIsFeatured()) {
			SponsersObjectList.add(SL);
		} else {
			NonFeaturedSponsorsList.add(SL);
		}

	}

	private void addSearchTOEditText(final ArrayList<SponsorsList> sponsersObjectList2) {
		// Attaches a watcher that rebuilds the shown rows from sponsersObjectList2 on every text
		// change. The watcher never changes SponsersObjectList itself.
		EditText SearchSponsersName = (EditText) sponsorsListView.findViewById(R.id.ed_Search);

		SearchSponsersName.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				EditText SponsersEditText = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) sponsorsListView.findViewById(R.id.clearButtion);
				if (SponsersEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText SponsersEditText = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) sponsorsListView.findViewById(R.id.clearButtion);
				if (SponsersEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText SponsersEditText = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) sponsorsListView.findViewById(R.id.clearButtion);
				if (SponsersEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);
				// Matches are split into featured and non-featured, then ordered and sectioned
				// with the same rules as setUpSponsersObjectList.
				ArrayList<SponsorsList> SponsersSearchObjectList = new ArrayList<SponsorsList>();

				ArrayList<SponsorsList> NonFeaturedSponsorsList = new ArrayList<SponsorsList>();
				SponsersSearchObjectList.clear();
				NonFeaturedSponsorsList.clear();

				for (int i = 0; i < sponsersObjectList2.size(); i++) {

					// A sponsor matches if its name, web site or keywords match the search text
					if (NetworkCheck.nullCheck(sponsersObjectList2.get(i).getESS_SponsorName()) && (sponsersObjectList2.get(i).getESS_SponsorName().toLowerCase().startsWith(s.toString()) || sponsersObjectList2.get(i).getESS_SponsorName().toLowerCase().contains(s.toString().toLowerCase()))
							|| NetworkCheck.nullCheck(sponsersObjectList2.get(i).getESS_WebSite()) && (sponsersObjectList2.get(i).getESS_WebSite().toLowerCase().startsWith(s.toString().toLowerCase()) || sponsersObjectList2.get(i).getESS_WebSite().toLowerCase().contains(s.toString().toLowerCase()))
							|| NetworkCheck.nullCheck(sponsersObjectList2.get(i).getKeywords()) && (sponsersObjectList2.get(i).getKeywords().toLowerCase().startsWith(s.toString().toLowerCase()) || sponsersObjectList2.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase()))) {
						// Example: typing "ACME" matches a name "Acme Corp" through contains,
						// where both sides are lowercased. The name's startsWith test compares the
						// lowercased name with the text exactly as typed.
						if (sponsersObjectList2.get(i).isIsFeatured()) {

							SponsersSearchObjectList.add(sponsersObjectList2.get(i));
						} else {
							NonFeaturedSponsorsList.add(sponsersObjectList2.get(i));
						}
					}
				}

				try {

					if (Category.equals("Featured")) {

						Collections.sort(SponsersSearchObjectList, new Comparator<SponsorsList>() {

							@Override
							public int compare(SponsorsList arg0, SponsorsList arg1) {
								String valA = new String();
								String valB = new String();

								try {
									valA = arg0.getESS_SponsorName();
									valB = arg1.getESS_SponsorName();

								} catch (Exception ex) {

								}

								return valA.compareToIgnoreCase(valB);

							}

						});
					} else {

						Collections.sort(SponsersSearchObjectList);
					}

					if (!Category.equals("Favorites") && SponsersSearchObjectList.size() > 0) {
						SponsorsList sp = new SponsorsModel().new SponsorsList();
						sp.setFeatured(true);
						sp.setFeaturedname("F");
						SponsersSearchObjectList.add(0, sp);
					}

					if (Category.equals("Featured") && SponsersType.startsWith("All") == false) {
						Collections.sort(NonFeaturedSponsorsList, new Comparator<SponsorsList>() {

							@Override
							public int compare(SponsorsList arg0, SponsorsList arg1) {
								String valA = new String();
								String valB = new String();

								try {
									valA = arg0.getESS_SponsorName();
									valB = arg1.getESS_SponsorName();

								} catch (Exception ex) {

								}

								return valA.compareToIgnoreCase(valB);

							}

						});

					} else {
						Collections.sort(NonFeaturedSponsorsList);
					}

					if (SponsersType.startsWith("All")) {
						ArrayList<SponsorsList> NFAllList = new ArrayList<SponsorsList>();

						ArrayList<String> Types = new ArrayList<String>();

						if (Category.equals("Featured")) {
							for (SponsorsList NF : NonFeaturedSponsorsList) {
								if (NetworkCheck.nullCheck(NF.getEST_DisplayName()) && !Types.contains(NF.getEST_DisplayName())) {
									Types.add(NF.getEST_DisplayName());
								}
							}

							for (String type : Types) {

								if (!Category.equals("Favorites")) {
									/**** Add the non-featured header for this sponsor type */

									SponsorsList sp = new SponsorsModel().new SponsorsList();
									sp.setFeatured(true);
									sp.setFeaturedname("NF");
									sp.setFilerType(Category);
									sp.setHeadername(type);

									NFAllList.add(sp);
								}

								for (SponsorsList NF : NonFeaturedSponsorsList) {
									if (type.equalsIgnoreCase(NF.getEST_DisplayName())) {
										NFAllList.add(NF);
									}
								}

							}
						} else {
							if (!Category.equals("Favorites")) {
								SponsorsList sp = new SponsorsModel().new SponsorsList();
								sp.setFeatured(true);
								sp.setFilerType(Category);
								sp.setFeaturedname("NF");
								NonFeaturedSponsorsList.add(0, sp);
							}

						}

						if (NFAllList.size() > 0) {
							SponsersSearchObjectList.addAll(NFAllList);
						} else {

							SponsersSearchObjectList.addAll(NonFeaturedSponsorsList);

						}

						ArrayList<SponsorsList> otherSopnsorsList = new ArrayList<SponsorsList>();
						// Here we get the the other sponsor List which have no
						// sponsor type

						for (SponsorsList NF : NonFeaturedSponsorsList) {
							if (NF.getESS_EventSponsorTypeKEY().equalsIgnoreCase("") == true) {

								boolean isAdded = false;
								// This pass checks against the search results being built, so the
								// "No Type" group only skips sponsors already shown in this
								// filtered list.
								for (SponsorsList SL : SponsersSearchObjectList) {

									if (!TextUtils.isEmpty(SL.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(NF.getESS_EventSponsorKEY()) && SL.getESS_EventSponsorKEY().equalsIgnoreCase(NF.getESS_EventSponsorKEY())) {
										isAdded = true;
										break;
									}

								}

								if (!isAdded) {
									otherSopnsorsList.add(NF);

								}

							}
						}
						if (!Category.equals("Favorites")) {
							if (otherSopnsorsList.size() > 0) {

								SponsorsList sp = new SponsorsModel().new SponsorsList();
								sp.setFeatured(true);
								sp.setFeaturedname("NF");
								sp.setHeadername("No Type");
								sp.setFilerType("");
								otherSopnsorsList.add(0, sp);
								SponsersSearchObjectList.addAll(otherSopnsorsList);
							}

						}

					} else {
						if (NonFeaturedSponsorsList.size() > 0) {
							ArrayList<SponsorsList> NFAllList = new ArrayList<SponsorsList>();

							ArrayList<String> Types = new ArrayList<String>();

							if (!tempFlag.equals("2")) {
								if (Category.equals("Featured")) {

									for (SponsorsList NF : NonFeaturedSponsorsList) {
										if (NetworkCheck.nullCheck(NF.getEST_DisplayName()) && !Types.contains(NF.getEST_DisplayName())) {
											Types.add(NF.getEST_DisplayName());
										}
									}

									for (String type : Types) {
										if (!Category.equals("Favorites")) {
											SponsorsList sp = new SponsorsModel().new SponsorsList();
											sp.setFeatured(true);
											sp.setFeaturedname("NF");
											sp.setHeadername(type);
											sp.setFilerType(Category);

											NFAllList.add(sp);
										}
										for (SponsorsList NF : NonFeaturedSponsorsList) {
											if (type.equalsIgnoreCase(NF.getEST_DisplayName())) {
												NFAllList.add(NF);
											}
										}

									}
								} else {

									if (!Category.equals("Favorites")) {

										SponsorsList sp = new SponsorsModel().new SponsorsList();
										sp.setFeatured(true);
										sp.setFeaturedname("NF");
										sp.setHeadername(SponsersType);
										sp.setFilerType(Category);
										NonFeaturedSponsorsList.add(0, sp);
									}
								}
							} else {
								if (!Category.equals("Favorites")) {
									SponsorsList sp = new SponsorsModel().new SponsorsList();
									sp.setFeatured(true);
									sp.setFeaturedname("NF");
									sp.setHeadername(SponsersType);
									sp.setFilerType(Category);
									NonFeaturedSponsorsList.add(0, sp);
								}
							}
							if (NFAllList != null && NFAllList.size() > 0) {
								SponsersSearchObjectList.addAll(NFAllList);
							} else {

								SponsersSearchObjectList.addAll(NonFeaturedSponsorsList);
							}

							ArrayList<SponsorsList> otherSopnsorsList = new ArrayList<SponsorsList>();
							// Here we get the the other sponsor List which have
							// no
							// sponsor type

							for (SponsorsList NF : NonFeaturedSponsorsList) {
								if (NF.getESS_EventSponsorTypeKEY().equalsIgnoreCase("") == true) {

									boolean isAdded = false;
									// Like the "All" branch above, this pass checks against the
									// search results being built, so the "No Type" group only
									// skips sponsors already shown in this filtered list.
									for (SponsorsList SL : SponsersSearchObjectList) {

										if (!TextUtils.isEmpty(SL.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(NF.getESS_EventSponsorKEY()) && SL.getESS_EventSponsorKEY().equalsIgnoreCase(NF.getESS_EventSponsorKEY())) {
											isAdded = true;
											break;
										}

									}

									if (!isAdded) {

										otherSopnsorsList.add(NF);

									}

								}
							}
							if (!Category.equals("Favorites")) {
								if (otherSopnsorsList.size() > 0) {

									SponsorsList sp = new SponsorsModel().new SponsorsList();
									sp.setFeatured(true);
									sp.setFeaturedname("NF");
									sp.setHeadername("No Type");
									sp.setFilerType("");
									otherSopnsorsList.add(0, sp);
									SponsersSearchObjectList.addAll(otherSopnsorsList);

								}
							}
						}

					}
				} catch (Exception ex) {

				}

				/*** Now we pass the result to the Custom Adapter Class */
				ListView SponsersListView = (ListView) sponsorsListView.findViewById(R.id.SponsersList);
				/****** Creating an Instance of the Custom Adapter Class **********/

				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// A new adapter wraps only the search result. AdapterSponsers still refers to the
				// full list.
				SponsersListCustomAdapterOuter adapter = new SponsersListCustomAdapterOuter(getActivity(), SponsersSearchObjectList, Eventkey, metrics, sp.getSetting(), imageLoader, SponsersType);
				SponsersListView.setAdapter(adapter);
			}
		});
	}

	public void clearSearchBox() {
		try {

			// Clearing the text fires the watcher again. An empty string is contained in every
			// non-null value, so every sponsor with a name, web site or keywords is shown. Hiding
			// the keyboard needs a focused view; without one, the exception is caught.
			EditText SponsersEditText = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
			SponsersEditText.setText("");
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the first visible row so the next build or loader run can scroll back to it.
		ListView lv = (ListView) sponsorsListView.findViewById(R.id.SponsersList);
		SavePosition = lv.getFirstVisiblePosition();
	}

	/*********** Background Task to Load the Sponsers List from local files and update the Views */

	public class SponsorsListLoader extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs the whole build off the main thread. The caller has already assigned a fresh
		 * SponsersObjectList for it to fill.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			/**** Setting up the Object List ****/
			setUpSponsersObjectList();

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the build starts and dismissed in onPostExecute.
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ListView SponsersListView = (ListView) sponsorsListView.findViewById(R.id.SponsersList);

			if (pd != null) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
			// The side index is hidden only on this background path.
			LinearLayout sideIndex = (LinearLayout) sponsorsListView.findViewById(R.id.sideIndex);

			sideIndex.setVisibility(View.GONE);
			/****** Creating an Instance of the Custom Adapter Class **********/

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The adapter is created only now, after sp and SponsersObjectList have been filled by
			// doInBackground.
			AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, metrics, sp.getSetting(), imageLoader, SponsersType);

			SponsersListView.setAdapter(AdapterSponsers);

			SponsersListView.setSelectionFromTop(SavePosition, 0);

			EditText SearchSponsersName = (EditText) sponsorsListView.findViewById(R.id.ed_Search);
			SearchSponsersName.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					addSearchTOEditText(SponsersObjectList);

					return false;
				}
			});

		}

	}

	/**
	 * Field initializers run at construction, so this list exists before onCreateView clears and
	 * fills it.
	 */
	ArrayList<String> categoryList = new ArrayList<String>();

	/**
	 * Draws the popup's category rows, highlighting the entry equal to sortByValue. It reads the
	 * shared field on every draw, so no refresh call is needed after a choice.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {

		List<String> objects = null;

		public SpinnerAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View v, ViewGroup parent) {
			return getCustomView(position, v, parent);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			// getView keeps the view from getCustomView but replaces its colours: #333333 for the
			// selected entry, #999999 otherwise. Drop-down rows keep #000000 and #888888.
			View vi = getCustomView(position, v, parent);

			TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);

			if (sortByValue.equals(objects.get(position))) {
				txt_category.setTextColor(Color.parseColor("#333333"));
			} else {
				txt_category.setTextColor(Color.parseColor("#999999"));
			}
			return vi;
		}

		public View getCustomView(int position, View v, ViewGroup parent) {
			final LayoutInflater inflater = getActivity().getLayoutInflater();

			ViewHolder holder;
			// A recycled row view comes with its holder in the tag, so the text view is looked up
			// only when a row is first inflated.
			if (v == null) {

				v = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
				holder = new ViewHolder();

				holder.txt_category = (TextView) v.findViewById(R.id.txt_category);
				v.setTag(holder);
			} else {

				holder = (ViewHolder) v.getTag();
			}

			if (sortByValue.equals(objects.get(position))) {

				holder.txt_category.setTextColor(Color.parseColor("#000000"));

			} else {
				holder.txt_category.setTextColor(Color.parseColor("#888888"));
			}

			holder.txt_category.setText(objects.get(position));

			return v;
		}

		class ViewHolder {
			TextView txt_category;
		}
	}
}
