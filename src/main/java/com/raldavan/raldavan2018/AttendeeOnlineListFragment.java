/*
 * Shows the current event's online attendees in a list split into headed sections, with a letter
 * index down the side, a popup to pick the sort or the favorites filter, and a search box.
 * GetOnlineAttendeeListTask fetches the attendee singletons in the background and calls loadList.
 * loadList sorts the attendees and rebuilds three shared structures: rows (headings plus attendee
 * items), alphabet (one entry per heading, with its first and last row) and sections (heading to
 * first row). It also reads each attendee's notes and favorite flags. updateList then draws the
 * side index from alphabet, and touches on that index go through displayListItem, which uses
 * sections to scroll the list. onResume refreshes the attendee that was last opened and restores
 * the scroll position that onPause saved.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.AttendeesModel;
import com.raldavan.models.NotesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * This objects loads attendee list for fragment.
 *
 */
public class AttendeeOnlineListFragment extends BaseFragment {
	/**
	 * Key of the current event, read from the application in onCreateView. It names the folder
	 * that holds the notes file and filters every Attendees_Contact query.
	 */
	private String Eventkey = null;
	/**
	 * Background loader started once per inflated view and cancelled in onDestroyView.
	 */
	GetOnlineAttendeeListTask OnlinelistTask = null;
	// View is used for List view.
	View attendiesListView;

	/**
	 * Taken from the "Name" argument and pushed to the activity header every time onCreateView
	 * returns the view.
	 */
	String headerLabel;
	/**
	 * Pixel height of the side index, read again in displayListItem before each lookup.
	 */
	private int sideIndexHeight;
	/**
	 * Last touch position on the side index. These are static, so every instance shares them.
	 * Touches set them directly and SideIndexGestureListener shifts them by scroll distances.
	 */
	private static float sideIndexX;
	private static float sideIndexY;
	/**
	 * Number of alphabet entries, set by updateList. displayListItem divides the index height by
	 * this value to get one slot per entry.
	 */
	private int indexListSize;
	/**
	 * Created only in index mode. The root view's touch listener swallows the exception a null
	 * detector would raise.
	 */
	private GestureDetector mGestureDetector;
	Theme thm = null;
	/**
	 * Each entry is {heading, first row, last row} in rows. For example, headings A and B over
	 * Adams, Allen and Baker give ["A",0,2] and ["B",3,4].
	 */
	private List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Maps each heading to the rows index of its Section row, e.g. A→0 and B→3 in the example
	 * above.
	 */
	private HashMap<String, Integer> sections = new HashMap<String, Integer>();
	/**
	 * A single adapter shared by all reloads. loadList hands it the new rows, and callers then
	 * call notifyDataSetChanged.
	 */
	AttendeeOnlineListAdapter adapter = new AttendeeOnlineListAdapter();
	/**
	 * Chooses between the indexed, sectioned list with its search watcher and the plain list
	 * searched by setSearchForAttendeesNormal.
	 */
	boolean isIndexList = true;
	// ProgressDialog is used for populate list.
	ProgressDialog pd = null;
	/**
	 * Menu key passed to ListCountSingleton. createList compares its count with 100.
	 */
	String MenuTypeName = "EventRegistrantList";
	//ListCountSingleton used to identify list is simple listview or indexlist depends on count.
	ListCountSingleton TypeCount = null;
	/**
	 * Plain list given to setSearchForAttendeesNormal in the non-index path.
	 */
	ArrayList<Object> list = new ArrayList<Object>();
	// SingletonObjects is used for display list.
	SingletonObjects obj = null;
	/**
	 * Registration key of the attendee last tapped, read from the row's hidden key TextView. When
	 * it is non-null, onResume refreshes that attendee on return.
	 */
	String AttendeesKey = null;
	/**
	 * Flat sequence of Section headings and Item rows, rebuilt by each loadList call. onResume
	 * also replaces single items in it.
	 */
	List<AttendeeOnlineListAdapter.Row> rows = new ArrayList<AttendeeOnlineListAdapter.Row>();
	RelativeLayout filterTextRelativelayout = null;
	/**
	 * Set in doInBackground. Every later reload reads the full attendee list and single attendees
	 * from it.
	 */
	SingletonOnlineAttendeeClass OnlineAttendeeObject = null;
	/**
	 * Shared gate for the search watchers. before/afterTextChanged set it to true only when the
	 * box holds text, and one filtering pass in onTextChanged sets it back to false.
	 */
	boolean Togg = true;

	/*
	  This method invokes onActivityCreated
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Used to retain the fragment when it's layout change.
		setRetainInstance(true);
	}
	/*
	  This method detach the view
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Nulls the support Fragment's private mChildFragmentManager field through reflection. The
		// field name must exist in the linked support library, or NoSuchFieldException is rethrown
		// as a RuntimeException during detach.
		try {
			// Clear the child fragment manager once the fragment is detached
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
	 * Active sort or filter, always one of the popup option strings. It picks the comparator and
	 * heading rule in loadList and decides whether the side index is shown.
	 */
	String Category = "";
	/**
	 * First visible list position, saved in onPause and restored at the end of onResume.
	 */
	private int SavePosition = 0;

	/**
	 * This method invokes onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This runs only after an attendee row has been tapped. If favorites exist and the view is
		// not favorites-only, just the tapped row is refreshed. In the favorites view the list is
		// rebuilt from the favorite keys. With no favorites at all, the full list is reloaded.
		if (!(AttendeesKey == null)) {
			// Get friends key list from database
			ArrayList<String> keyList = getAttendeeFriendsKeys();
			if (keyList != null && keyList.size() > 0) {
				// Only the opened attendee is re-read, because a notes or favorite change can only
				// have been made on its detail screen.
				if (!Category.equals("My Favorites")) {
					GsonBuilder builder = new GsonBuilder();
					Gson g = builder.create();
					NotesModel NotModel = null;
					// Database connection for the favorites lookup
					EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
					SQLiteDatabase db1 = edbc.open();
					// i follows the position of o in rows, so the refreshed row can be put back at
					// the same index.
					int i = 0;
					for (Iterator<AttendeeOnlineListAdapter.Row> iterator = rows.iterator(); iterator.hasNext(); ) {
						AttendeeOnlineListAdapter.Row o = iterator.next();
						if (o instanceof AttendeeOnlineListAdapter.Item) {
							AttendeeOnlineListAdapter.Item it = (AttendeeOnlineListAdapter.Item) o;
							AttendeeOnlineModel.OnlineAttendeeList am = it.am;
							if (am.getERE_EventRegistrationKey().equals(AttendeesKey)) {
								// Refresh the notes flag of the attendee that was opened.
								try {
									// The notes file sits at
									// filesDir/<Eventkey>/AttendeeNotes.json, the same path
									// loadList reads.
									String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
									File f = new File(path, "AttendeeNotes.json");
									if (f.exists()) {
										try {
											NotModel = g.fromJson(new FileReader(f), NotesModel.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										} catch (JsonIOException e) {
											e.printStackTrace();
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										}
									}
									// The flag ends up true only when a note with this attendee's
									// key and this event's key has non-blank text. A missing file,
									// a parse failure or any exception leaves it false.
									if (NotModel != null) {
										try {
											for (Iterator<NotesModel.Notes> iterator2 = NotModel.notes.iterator(); iterator2
													.hasNext(); ) {
												NotesModel.Notes n = iterator2.next();
												if (n.getProfileKey().equals(am.getERE_EventRegistrationKey())) {
													if (n.getEventKey().equals(Eventkey)) {
														if (n.getNote().trim().length() > 0) {
															am.setAttNotesAdded(true);
															break;
														}
														am.setAttNotesAdded(false);
														break;
													}
												}
												am.setAttNotesAdded(false);
											}

										} catch (Exception ex) {
											am.setAttNotesAdded(false);
										}
									} else
										am.setAttNotesAdded(false);
								} catch (Exception ex) {
									am.setAttNotesAdded(false);
								}
								// To get the attendee information for favorites.
								boolean isFavorited = false;
								Cursor c_ser = null;
								try {
									// is_Favorited is stored as text and read with
									// Boolean.parseBoolean, so only "true" in any case counts.
									// When there is no matching row, isFavorited stays false.
									c_ser = db1.query("Attendees_Contact",
											new String[] { "is_Favorited" }, "Attendee_Key = ? and Event_Key = ?",
											new String[] { am.getERE_EventRegistrationKey(), Eventkey }, null, null, null);
									c_ser.moveToFirst();
									if (c_ser.getCount() > 0)
										isFavorited = Boolean.parseBoolean(c_ser.getString(0));
									if (isFavorited) {
										am.setAttFavorited(true);
									} else {
										am.setAttFavorited(false);
									}
								} catch (Exception ex) {
									am.setAttFavorited(false);
								} finally {
									if (c_ser != null)
										c_ser.close();
								}
								// The item is removed and reinserted at index i so the adapter
								// redraws it with the refreshed flags without rebuilding sections.
								rows.remove(i);
								if (!Category.equals("My Favorites")) {
									rows.add(i, o);
								} else if (isFavorited) {
									rows.add(i, o);
								}
								adapter.notifyDataSetChanged();
								// Registration keys identify one row, so the search stops at the
								// first match.
								break;
							}
						}
						i++;
					}
					try {
						db1.close();
						edbc.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Each favorite key is mapped to its attendee object from the online singleton
					// before the favorites-only list is rebuilt.
					ArrayList<AttendeeOnlineModel.OnlineAttendeeList> AttendeeFriendsList = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
					for (String key : keyList) {
						AttendeeOnlineModel.OnlineAttendeeList obj = OnlineAttendeeObject.getAttendee(key);
						AttendeeFriendsList.add(obj);
					}

					loadList(AttendeeFriendsList, Category);
					adapter.notifyDataSetChanged();
					updateList();
				}
			} else {
				// With no favorites left, the view falls back to the full list. The favorites
				// view falls back to last name, other sorts keep their order.
				if (Category.equals("My Favorites"))
					Category = "Last Name";
				loadList(OnlineAttendeeObject.getAttList(), Category);
				adapter.notifyDataSetChanged();
				updateList();
			}
		}
		// Runs even when AttendeesKey is null, so returning to the fragment always scrolls back to
		// the row saved in onPause.
		ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

		lv.setSelectionFromTop(SavePosition, 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The root view is reused across onCreateView calls, so it must leave its old parent
		// first. Android refuses to add a view that already has a parent.
		if (attendiesListView.getParent() != null) {
			((ViewGroup) attendiesListView.getParent()).removeView(attendiesListView);
		}
		if (OnlinelistTask != null) {
			// Cancelling stops a pending load from touching this view after it is gone. The task
			// is recreated only when the view is inflated again.
			OnlinelistTask.cancel(true);
			OnlinelistTask = null;
		}
	}

	/**
	 * This method retrieves the index list details based on Ypos and height.
	 */
	public void displayListItem() {

		LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
		sideIndexHeight = sideIndex.getHeight();
		// The side index is treated as equal slots, one per alphabet entry. With a height of 520
		// and 26 entries each slot is 20 px, so y = 95 gives slot 4, the fifth entry. The int cast
		// truncates.
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// Compute relative Y position and check on which alphabet item it
		// corresponds to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

		// A touch below the last entry gives an index past the end and is ignored. Negative y
		// gives a negative position, which is ignored as well.
		if (itemPosition >= 0 && itemPosition < alphabet.size()) {
			Object[] indexItem = alphabet.get(itemPosition);
			// The entry's heading looks up its Section row in sections. setSelection puts that
			// heading at the top of the list.
			int subitemPosition = sections.get(indexItem[0]);
			ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
			lv.setSelection(subitemPosition);
		}

	}
	/**
	 * Inflates the attendee list view and starts loading the online attendees.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read on every call, including calls that reuse an already built view.
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		// Set-up and loading run only on first inflation. With the instance retained, later calls
		// return the same view with its state intact.
		if (attendiesListView == null) {
			attendiesListView = inflater.inflate(R.layout.attendies_list, null);
			// Touches on the root view go to the gesture detector. Any exception, such as a null
			// detector outside index mode, is caught and the touch is not consumed.
			attendiesListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean b = false;
					try {
						if (mGestureDetector.onTouchEvent(event))
							b = true;
					} catch (Exception ex) {
					}
					return b;
				}
			});
			// ClearButtion used to clear the text in search box.
			ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
			ClearButtion.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearSearchBox();
				}
			});
			headerLabel = getArguments().getString("Name");
			thm = Theme.getInstance(getActivity(), Eventkey);
			// CountSingleton gets the instance
			TypeCount = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, null);

			// Background color for the page
			LinearLayout inner_content = (LinearLayout) attendiesListView.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());

			// Popup options in display order. The position clicked in the popup indexes this list,
			// so the order here decides which option each row triggers. The first entry is the
			// starting sort.
			final ArrayList<String> categoryList = new ArrayList<String>();
			categoryList.add("Last Name");
			categoryList.add("First Name");
			categoryList.add("Organization");
			categoryList.add("State");
			categoryList.add("Country");
			categoryList.add("My Favorites");
			categoryList.add("Clear Filter");
			// sortByValue only controls which popup option is highlighted. Category drives the
			// data.
			sortByValue = categoryList.get(0).toString();
			Category = categoryList.get(0).toString();
			// One adapter is created here and reused by every popup opened from this view.
			final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
			filterTextRelativelayout = (RelativeLayout) attendiesListView.findViewById(R.id.filterTextRelativelayout);

			filterTextRelativelayout.setOnClickListener(new OnClickListener() {
				// used to Display the information as sort box.
				public void onClick(View v) {

					// A fresh dialog is built on each tap of the filter bar and dismissed after a
					// choice or on the close icon.
					final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					dialog.setContentView(R.layout.custom_sort_popup);

					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
					ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
					dialog.setCancelable(true);
					dialog.show();
					ivCloseActionPopup.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					lvAct.setAdapter(adp);
					

					lvAct.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							try {

								// The previous highlight is kept so it can be put back when the
								// favorites choice finds nothing.
								String tempSortByValue = sortByValue;
								sortByValue = categoryList.get(arg2).toString();
								Category = categoryList.get(arg2).toString();
								alphabet.clear();
								sections.clear();
								// The favorites choice lists only attendees whose
								// Attendees_Contact row is marked favorite. Every other choice
								// reloads the full online list under the chosen sort.
								if (Category.equals("My Favorites")) {
									// Get friends key list
									ArrayList<String> keyList = getAttendeeFriendsKeys();
									if (keyList != null && keyList.size() > 0) {

										ArrayList<AttendeeOnlineModel.OnlineAttendeeList> AttendeeFriendsList = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
										for (String key : keyList) {
											AttendeeOnlineModel.OnlineAttendeeList obj = OnlineAttendeeObject.getAttendee(key);
											AttendeeFriendsList.add(obj);
										}

										loadList(AttendeeFriendsList, Category);
										adapter.notifyDataSetChanged();
									} else {
										// Show a message if the favorites list
										// is not having any values
										sortByValue = tempSortByValue;
										showMessage(getActivity(), "Alert\nNo data available");
									}

								} else {
									loadList(OnlineAttendeeObject.getAttList(), Category);
									adapter.notifyDataSetChanged();
								}
								// For display the right side indexlist
								LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
								// State and Country headings are whole values rather than letters,
								// so the side index is hidden and not rebuilt for them.
								if (Category.equals("State") || Category.equals("Country")) {
									sideIndex.setVisibility(View.GONE);

								} else {
									updateList();
									sideIndex.setVisibility(View.VISIBLE);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}

					});
				}
			});

			// In index mode alphabet and sections start empty until the first loadList. Otherwise
			// the side index is hidden and no gesture detector exists.
			if (isIndexList) {
				alphabet.clear();
				sections.clear();
				mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());
			} else {
				LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
				sideIndex.setVisibility(View.GONE);
			}

			// Loading starts only after all listeners are wired, and it runs once per inflated
			// view.
			OnlinelistTask = new GetOnlineAttendeeListTask();
			OnlinelistTask.execute();

		}
		// Runs on every call, so coming back to this fragment restores its header text.
		mainFragmentActivity.setHeaderLabel(headerLabel);
		return attendiesListView;
	}

	/**
	 * List adapter for the sort popup. Each row shows an option, and the option equal to
	 * sortByValue is drawn darker than the others.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {

		public SpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View v, ViewGroup parent) {
			// Drop-down rows keep the colors set in getCustomView (black or #888888). getView
			// replaces them with #333333 or #999999.
			return getCustomView(position, v, parent);
		}
		

		/**
		 * Kept so position lookups can compare the option text with sortByValue.
		 */
		List<String> objects = null;

		public View getView(int position, View v, ViewGroup parent) {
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
			LayoutInflater inflater = getActivity().getLayoutInflater();
			ViewHolder holder;

			// A new row holds its TextView in a ViewHolder tag, so a recycled row skips
			// findViewById.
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

	/**
	 * Name of the highlighted popup option, compared with each row's text in SpinnerAdapter.
	 */
	String sortByValue = "";

	/**
	 * updateList method used to update the right side indexlist.
	 */
	public void updateList() {
		// Rebuilds the side index from alphabet and re-attaches its touch listener. Callers run it
		// after loadList so the index matches the current headings.
		LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
		if (Category.equals("State") || Category.equals("Country")) {
			sideIndex.setVisibility(View.GONE);

		} else {
			sideIndex.setVisibility(View.VISIBLE);
		}
		sideIndex.removeAllViews();
		indexListSize = alphabet.size();
		// With no headings the index is left empty and its touch listener is not replaced.
		if (indexListSize < 1) {
			return;
		}
		// Counts how many 20 px entries fit the current index height, then halves the entry count
		// until it fits. For example, 26 entries in 300 px allow 15, giving 13.
		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;

		if (tmpIndexListSize > 0) {
			delta = indexListSize / tmpIndexListSize;
		}
		// Every index entry is shown.
		delta = 1;

		for (double i = 1; i <= indexListSize; i = i + delta) {
			// The loop runs i from 1 to indexListSize, so (int) i - 1 walks alphabet from its
			// first entry.
			String tmpLetter = alphabet.get((int) i - 1)[0].toString();
			TextView tmpTV = new TextView(getActivity());
			tmpTV.setTextColor(thm.getHeaderBackColor());
			// The "" heading, used for attendees with no value in the sort field, gets a hidden
			// view, so no empty letter is drawn.
			if (tmpLetter.equals("")) {
				tmpTV.setVisibility(View.GONE);
			} else {
				tmpTV.setVisibility(View.VISIBLE);
			}
			tmpTV.setText(tmpLetter);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(12);
			// Weight 1.0 spreads the visible entries evenly over the index height, which matches
			// the equal-slot arithmetic in displayListItem.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
		}

		sideIndexHeight = sideIndex.getHeight();
		// Every touch stores its position in the shared coordinates and jumps to the matching
		// section. Returning false leaves the event unconsumed.
		sideIndex.setOnTouchListener(new OnTouchListener() {

			// Jump to the list section for the touched index position
			public boolean onTouch(View v, MotionEvent event) {
				boolean b = false;
				sideIndexX = event.getX();
				sideIndexY = event.getY();
				displayListItem();
				return b;
			}
		});
	}

	/**
	 *To displaying the User information in ListView
	 */
	private void createList() {
		// Sorts the cached attendee singleton, wires search according to the list mode, and makes
		// a row tap open AttendeesInfo for the key held in that row.
		obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
		try {
			if (obj.getAttList() != null) {
				// To load the listview for attendee information
				ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
				Collections.sort(obj.getAttList());

				if (isIndexList) {

					// To populate the list in ascending order after search
					// information is display.
					if (TypeCount.getCount(MenuTypeName) <= 100) {
						EditText AttendeesSearchADetails = (EditText) attendiesListView.findViewById(R.id.ed_Search);
						AttendeesSearchADetails.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								setSearchForAttendees(OnlineAttendeeObject.getAttList());
								return false;
							}
						});
					}
				} else {
					// To populate the list in ascending order for search
					// information is display.
					setSearchForAttendeesNormal(list);
				}
				// Event when the user is click on particular user information from list.
				lv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try {
							arg1.setPressed(true);
							TextView AttendeesKeytext = (TextView) arg1.findViewById(R.id.AttendiesrKeyTextView);
							AttendeesKey = (String) AttendeesKeytext.getText();
							Fragment fragment = new AttendeesInfo();
							Bundle extras = new Bundle();
							// Get friends key list
							ArrayList<String> keyList = getAttendeeFriendsKeys();
							// When no favorites are left, the favorites view drops back to the
							// last-name sort so the full list appears on return.
							if (keyList != null && keyList.size() == 0)
								if (Category.equals("My Favorites")) {
									Category = "Last Name";

								}
							extras.putString("attendeesKey", AttendeesKey);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true, true,false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
		} catch (Exception e) {

		}
	}

	/**
	 * setSearchForAttendeesNormal method used to search the User information from entered text  .
	 */
	protected void setSearchForAttendeesNormal(final ArrayList<Object> list) {
		// Filters list as the text changes, keeping attendees whose first name, last name, title,
		// company or keywords contain the text anywhere, ignoring case. String entries are
		// headings and are skipped. Empty text restores the unfiltered list.
		final ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
		EditText AttendeesSearchADetails = (EditText) attendiesListView.findViewById(R.id.ed_Search);
		AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<Object> AttendeesSearchResult = new ArrayList<Object>();
				AttendeesSearchResult.clear();
				for (int i = 0; i < list.size(); i++) {
					final Object o = list.get(i);
					if (!(o instanceof String)) {
						if (o instanceof Object) {
							final AttendeeOnlineModel.OnlineAttendeeList Ac = (AttendeeOnlineModel.OnlineAttendeeList) o;
							if ((NetworkCheck.nullCheck(Ac.getERE_FirstName())
									&& (Ac.getERE_FirstName().toLowerCase().startsWith(s.toString().toLowerCase()) || Ac
											.getERE_FirstName().toLowerCase()
											.contains(s.toString().toLowerCase().toLowerCase())))
									|| (NetworkCheck.nullCheck(Ac.getERE_LastName())
											&& (Ac.getERE_LastName().toLowerCase().startsWith(s.toString().toLowerCase())
													|| Ac.getERE_LastName().toLowerCase()
															.contains(s.toString().toLowerCase().toLowerCase())))
									|| (NetworkCheck.nullCheck(Ac.getERE_Title())
											&& (Ac.getERE_Title().toLowerCase().startsWith(s.toString().toLowerCase())
													|| Ac.getERE_Title().toLowerCase()
															.contains(s.toString().toLowerCase().toLowerCase())))
									|| (NetworkCheck.nullCheck(Ac.getERE_CompanyName())
											&& (Ac.getERE_CompanyName().toLowerCase()
													.startsWith(s.toString().toLowerCase())
													|| Ac.getERE_CompanyName().toLowerCase()
															.contains(s.toString().toLowerCase().toLowerCase())))
									|| (NetworkCheck.nullCheck(Ac.getKeywords())
											&& (Ac.getKeywords().toLowerCase().startsWith(s.toString().toLowerCase())
													|| Ac.getKeywords().toLowerCase()
															.contains(s.toString().toLowerCase())))) {
								AttendeesSearchResult.add(Ac);
							}
						}
					}

				}
				ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

				// A new adapter is built for each change, so the matching attendees appear without
				// headings.
				SessionCustomAdapter adp = new SessionCustomAdapter(getActivity(), AttendeesSearchResult);
				lv.setAdapter(adp);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

				EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Shows list through a new SessionCustomAdapter, replacing any filtered adapter.
	 */
	private void setAttendeesAdapter(ListView lv, ArrayList<Object> list) {

		SessionCustomAdapter adp = new SessionCustomAdapter(getActivity(), list);
		lv.setAdapter(adp);
	}

	/**
	 * Renders a mixed list: String entries become heading rows and every other entry is cast to an
	 * online attendee. A new view is inflated for each position rather than reused.
	 */
	private class SessionCustomAdapter extends ArrayAdapter<Object> {

		ArrayList<Object> objects = null;
		Context context = null;

		public SessionCustomAdapter(final Context context, final ArrayList<Object> objects) {
			super(context, R.layout.attendiee_header, objects);
			this.objects = objects;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final LayoutInflater inflater = getActivity().getLayoutInflater();
			if (objects.get(position) instanceof String) {
				convertView = inflater.inflate(R.layout.attendiee_header, parent, false);
				ImageView IMG_HEADER_IMAGE = (ImageView) convertView.findViewById(R.id.imgPresenter);

				// View.setBackground exists only above ICE_CREAM_SANDWICH_MR1, so older releases
				// use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					IMG_HEADER_IMAGE.setBackground(thm.getGradientColorWithRound());
				} else {
					IMG_HEADER_IMAGE.setBackgroundDrawable(thm.getGradientColorWithRound());
				}
				final TextView SingleChar = (TextView) convertView.findViewById(R.id.header_activities_menu_details);
				SingleChar.setTextColor(thm.getPageForeColor());
				SingleChar.setText((String) objects.get(position));
			} else if (objects.get(position) instanceof Object) {

				final AttendeeOnlineModel.OnlineAttendeeList Ac = (AttendeeOnlineModel.OnlineAttendeeList) objects
						.get(position);
				convertView = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
				final TextView AtteenseesFName = (TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
				AtteenseesFName.setTextColor(thm.getItemHeaderForeColor());
				final TextView AttendeesTitle = (TextView) convertView
						.findViewById(R.id.Attendees_Title_Company_name);
				final TextView AttendeesComp = (TextView) convertView.findViewById(R.id.Attendees_Company_name);
				final TextView AttendeesKey = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);
				final LinearLayout imagelayout = (LinearLayout) convertView.findViewById(R.id.imageborder);
				final ImageView AttendeesImage = (ImageView) convertView.findViewById(R.id.Attendees_image);
				final String Title = Ac.getERE_Title();
				final String CName = Ac.getERE_CompanyName();
				StringBuilder Name = new StringBuilder();

				// Builds "First Last" with a single space, using whichever part passes nullCheck.
				// With both parts missing the name text is empty.
				if (NetworkCheck.nullCheck(Ac.getERE_FirstName())) {
					if (Name.length() > 0) {
						Name = Name.append(" " + Ac.getERE_FirstName());
					} else {
						Name = Name.append(Ac.getERE_FirstName());
					}
				}
				if (NetworkCheck.nullCheck(Ac.getERE_LastName())) {
					if (Name.length() > 0) {
						Name = Name.append(" " + Ac.getERE_LastName());
					} else {
						Name = Name.append(Ac.getERE_LastName());
					}
				}

				AtteenseesFName.setVisibility(View.VISIBLE);
				AtteenseesFName.setText(Name);
				if (NetworkCheck.nullCheck(Title)) {
					AttendeesTitle.setVisibility(View.VISIBLE);
					AttendeesTitle.setText(Ac.getERE_Title());
				}
				if (NetworkCheck.nullCheck(CName)) {
					AttendeesComp.setVisibility(View.VISIBLE);
					AttendeesComp.setText(Ac.getERE_CompanyName());
				}

				// Images are handled only when the event settings have SRE_DisplayListImage equal
				// to "true". Otherwise the image area keeps its layout state.
				if (obj.getSettings() != null
						&& obj.getSettings().getSRE_DisplayListImage().equals("true")) {

					try {

						// For displaying Profile Image.
						String ListImagePath = Ac.getERE_ProfileImage();
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.dummyperson).showImageOnFail(R.drawable.dummyperson)
								.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();
						if (NetworkCheck.nullCheck(ListImagePath)) {
							imagelayout.setVisibility(View.VISIBLE);
							String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
							String backslash = "\\";
							String slash = "/";
							ListImagePath = ListImagePath.replace(backslash, slash);
							imageLoader.displayImage(
									"file://" + Fpath + "/" + ListImagePath, AttendeesImage,
									options);
						} else if (obj.getSettings() != null&&  obj.getSettings().getSRE_DisplayListDefaultImage().equals("true") ){
							imagelayout.setVisibility(View.VISIBLE);
							AttendeesImage.setImageResource(R.drawable.dummyperson);
						}else {
							imagelayout.setVisibility(View.GONE);
						}
					} catch (Exception ex) {
						imagelayout.setVisibility(View.GONE);
					}
				}
				// The registration key is written into a hidden TextView, and the click handlers
				// read it back from the tapped row.
				AttendeesKey.setText(Ac.getERE_EventRegistrationKey());
			}
			return convertView;
		}

		/*
		 * This is used to enable disable the listview item.
		 */
		@Override
		public boolean isEnabled(int position) {
			// Heading rows (String entries) are disabled, so they cannot be tapped or selected.
			boolean disable = true;
			Object obj = objects.get(position);
			if (obj instanceof String) {
				disable = false;
			}
			return disable;

		}

	}

	/**
	 * setSearchForAttendees method used to Initialize the adapter for attendee
	 * information display in listview
	 */
	private void setSearchForAttendees(final ArrayList<AttendeeOnlineModel.OnlineAttendeeList> arrayList) {
		EditText AttendeesSearchADetails = (EditText) attendiesListView.findViewById(R.id.ed_Search);
		AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// onTextChanged filters only when beforeTextChanged found text in the box before
				// this change. Because Togg is shared and cleared after one pass, only the first
				// watcher to run filters when several are attached.
				if (Togg) {
					EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
					ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
					if (AttendeesEditText.getText().toString().equals("")) {
						ClearButtion.setVisibility(View.GONE);
					}
					ClearButtion.setVisibility(View.VISIBLE);
					ArrayList<AttendeeOnlineModel.OnlineAttendeeList> AttendeesSearchResult = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
					AttendeesSearchResult.clear();
					// If the change left the box empty, for example after deleting its last
					// character, textLength is 0 and the full list is loaded instead.
					int textLength = s.length();
					if (textLength > 0) {
						for (final AttendeeOnlineModel.OnlineAttendeeList Ac : arrayList) {

							if ((!TextUtils.isEmpty(Ac.getERE_FirstName())
									&& (textLength <= Ac.getERE_FirstName().length())
									&& (s.toString().equalsIgnoreCase(Ac.getERE_FirstName().substring(0, textLength))))
									|| (!TextUtils.isEmpty(Ac.getERE_LastName())
											&& (textLength <= Ac.getERE_LastName().length())
											&& (s.toString().equalsIgnoreCase(Ac.getERE_LastName()
													.substring(0, textLength))))
									|| (!TextUtils.isEmpty(Ac.getERE_Title())
											&& (textLength <= Ac.getERE_Title().length())
											&& (s.toString().equalsIgnoreCase(
													Ac.getERE_Title().substring(0, textLength))))
									|| (!TextUtils.isEmpty(Ac.getERE_CompanyName())
											&& (textLength <= Ac.getERE_CompanyName().length())
											&& (s.toString().equalsIgnoreCase(Ac.getERE_CompanyName()
													.substring(0, textLength))))
									|| (NetworkCheck.nullCheck(Ac.getKeywords()) && (Ac.getKeywords().toLowerCase()
											.startsWith(s.toString().toLowerCase())
											|| Ac.getKeywords().toLowerCase().contains(s.toString().toLowerCase())))) {

								AttendeesSearchResult.add(Ac);
							}
						}
					}
					if (textLength > 0)
						loadList(AttendeesSearchResult, Category);
					else {
						loadList(OnlineAttendeeObject.getAttList(), Category);
					}
					adapter.notifyDataSetChanged();
					updateList();

					Togg = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
					Togg = false;
				} else {
					Togg = true;
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

				EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton ClearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
					Togg = false;
				} else {
					Togg = true;
				}
			}
		});

	}

	public void clearSearchBox() {
		// Setting the text to "" lets the attached watchers see an empty box and restore the full
		// list. The keyboard is hidden only when a view has focus.
		Togg = false;
		EditText AttendeesEditText = (EditText) attendiesListView.findViewById(R.id.ed_Search);

		AttendeesEditText.setText("");
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = getActivity().getCurrentFocus();
		if (focusedView != null) {
			inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only for a non-null value that is not the literal "null" and not blank. For
	 * example, "a.jpg" gives true, while " " and "null" give false.
	 */
	public boolean nullCheck(String listImagePath) {
		boolean b = false;
		if (listImagePath != null) {
			if (!listImagePath.equals("null") && !listImagePath.trim().equals(""))
				b = true;
		}
		return b;
	}

	/**
	 * Loads the attendee singletons and builds the rows in the background, while a progress dialog
	 * shows on the main thread. It then attaches the adapter and the click handling.
	 */
	public class GetOnlineAttendeeListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), Eventkey);
			obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
			try {

				// If the online list is null nothing is loaded, and the adapter stays empty when
				// attached.
				if (OnlineAttendeeObject.getAttList() != null) {
					Collections.sort(OnlineAttendeeObject.getAttList());
					loadList(OnlineAttendeeObject.getAttList(), Category);
				}
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work starts and dismissed first in onPostExecute.
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (pd != null)
				pd.dismiss();
			final ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

			if (isIndexList) {

				// The shared adapter already holds the rows that loadList built in doInBackground.
				// updateList then draws the matching side index.
				lv.setAdapter(adapter);
				updateList();

				// To populate the list in ascending order after search
				// information is display.
				EditText AttendeesSearchADetails = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				AttendeesSearchADetails.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						setSearchForAttendees(OnlineAttendeeObject.getAttList());
						return false;
					}
				});
			}
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					try {
						arg1.setPressed(true);
						TextView AttendeesKeytext = (TextView) arg1.findViewById(R.id.AttendiesrKeyTextView);
						AttendeesKey = (String) AttendeesKeytext.getText();
						// The online profile opens only when both network checks pass and the
						// cached record is missing, has an update stamp or image stamp that
						// differs from the online one, or has neither stamp. In every other case
						// the cached AttendeesInfo screen opens.
						AttendeeOnlineModel.OnlineAttendeeList NewObj = OnlineAttendeeObject.getAttendee(AttendeesKey);
						AttendeesModel.AttendeeiesInfoModel OldObj = obj.getAttendee(AttendeesKey);
						Fragment fragment = null;
						if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())
								&& NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
							if (OldObj == null) {
								fragment = new AttendeeOnlineProfile();
							} else {
								if (OldObj.getUpdateDate() != null
										&& !NewObj.getUpdateDate().equalsIgnoreCase(OldObj.getUpdateDate())) {
									fragment = new AttendeeOnlineProfile();
								} else {
									if (OldObj.getProfileImageUpdateDate() != null && !NewObj.getProfileImageUpdateDate()
											.equalsIgnoreCase(OldObj.getProfileImageUpdateDate())) {
										fragment = new AttendeeOnlineProfile();
									} else {
										if (OldObj.getUpdateDate() == null && OldObj.getProfileImageUpdateDate() == null) {
											fragment = new AttendeeOnlineProfile();
										} else {
											fragment = new AttendeesInfo();
										}
									}
								}
							}
						} else {
							fragment = new AttendeesInfo();
						}

						Bundle extras = new Bundle();
						// Get friends key list
						ArrayList<String> keyList = getAttendeeFriendsKeys();
						if (keyList != null && keyList.size() == 0)
							if (Category.equals("My Favorites")) {
								Category = "Last Name";

							}
						// The row's hidden int_color text becomes the COLOR extra, falling back to
						// event_color_01 when it is empty. Text that is not a number fails
						// parseInt, and the outer catch means nothing opens.
						TextView int_color = (TextView) arg1.findViewById(R.id.int_color);
						if (TextUtils.isEmpty(int_color.getText().toString()))
							extras.putInt("COLOR", getActivity().getResources().getColor(R.color.event_color_01));
						else
							extras.putInt("COLOR", Integer.parseInt(int_color.getText().toString()));
						extras.putString("attendeesKey", AttendeesKey);
						fragment.setArguments(extras);
						mainFragmentActivity.pushFragments(fragment, true, true,false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	/**
	 * Rebuilds rows, alphabet and sections from arrayList for the given category. It also sets
	 * each attendee's notes and favorite flags from the notes file and the database, then hands
	 * rows to the shared adapter.
	 */
	public void loadList(final ArrayList<AttendeeOnlineModel.OnlineAttendeeList> arrayList, final String catagory) {

		alphabet.clear();
		sections.clear();
		rows.clear();
		// Sorting uses the natural order first. Collections.sort is stable and works in place, so
		// the category sort below keeps this order among equal keys and reorders the caller's list
		// itself.
		Collections.sort(arrayList);
		String previousLetter = null;
		int start = 0;
		int end = 0;
		// To store Notes json.
		NotesModel NotModel = null;
		// To get Notes json using GSON.		
		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		// Database connection for the favorites lookup.
		EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
		// A single connection serves every favorite lookup in the loop and is closed after the
		// last section is recorded.
		SQLiteDatabase db1 = edbc.open();
		// Read the Notes json of this event.
		try {
			String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
			File f = new File(path, "AttendeeNotes.json");
			if (f.exists()) {
				try {
					NotModel = g.fromJson(new FileReader(f), NotesModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
		}

		// Every comparator compares lower-cased values, with a missing value treated as "", so
		// attendees without one sort first. A category that matches no case keeps the natural
		// order.
		switch (catagory) {
		case "Last Name":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
			
				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first, final AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (first.getERE_LastName() != null)
							valA = first.getERE_LastName().toLowerCase();
						else
							valA = "";
						if (second.getERE_LastName() != null)
							valB = second.getERE_LastName().toLowerCase();
						else
							valB = "";
					} catch (Exception ex) {
					}
					return valA.compareTo(valB);
				}
			});
			break;

		case "First Name":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first, final AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (!TextUtils.isEmpty(first.getERE_FirstName()))
							valA = first.getERE_FirstName().toLowerCase();
						else
							valA = "";

						if (!TextUtils.isEmpty(second.getERE_FirstName()))
							valB = second.getERE_FirstName().toLowerCase();
						else
							valB = "";
					} catch (Exception e) {
					}
					return valA.compareTo(valB);
				}
			});
			break;

		case "Organization":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first, final AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (first.getERE_CompanyName() != null)
							valA = first.getERE_CompanyName().toLowerCase();
						else
							valA = "";
						if (second.getERE_CompanyName() != null)
							valB = second.getERE_CompanyName().toLowerCase();
						else
							valB = "";
					} catch (Exception ex) {
					}
					return valA.compareTo(valB);
				}
			});
			break;

		case "State":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {

				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first,final  AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (first.getERE_State() != null)
							valA = first.getERE_State().toLowerCase();
						else
							valA = "";
						if (second.getERE_State() != null)
							valB = second.getERE_State().toLowerCase();
						else
							valB = "";
					} catch (Exception ex) {
					}
					return valA.compareTo(valB);
				}
			});
			break;
		case "Country":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {

				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first,final  AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (first.getERE_Country() != null)
							valA = first.getERE_Country().toLowerCase();
						else
							valA = "";
						if (second.getERE_Country() != null)
							valB = second.getERE_Country().toLowerCase();
						else
							valB = "";
					} catch (Exception ex) {
					}
					return valA.compareTo(valB);
				}
			});
			break;

		case "My Favorites":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {

				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first,final  AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (first.getERE_LastName() != null)
							valA = first.getERE_LastName().toLowerCase();
						else
							valA = "";
						if (second.getERE_LastName() != null)
							valB = second.getERE_LastName().toLowerCase();
						else
							valB = "";
					} catch (final Exception ignored) {
					}
					return valA.compareTo(valB);
				}
			});
			break;
		case "Clear Filter":
			Collections.sort(arrayList, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {

				@Override
				public int compare(final AttendeeOnlineModel.OnlineAttendeeList first, final AttendeeOnlineModel.OnlineAttendeeList second) {
					String valA = new String();
					String valB = new String();
					try {
						if (first.getERE_LastName() != null)
							valA = first.getERE_LastName().toLowerCase();
						else
							valA = "";
						if (second.getERE_LastName() != null)
							valB = second.getERE_LastName().toLowerCase();
						else
							valB = "";
					} catch (final Exception ignored) {
					}
					return valA.compareTo(valB);
				}
			});
			break;
		}
		
		Object[] tmpIndexItem = null;
		try {
			Pattern p = Pattern.compile("[0-9]");
			for (final AttendeeOnlineModel.OnlineAttendeeList am : arrayList) {
				// Used to get the section header of the list.
				String firstLetter = null;

				// Name and organization sorts are headed by the upper-cased first letter. State
				// and Country use the whole upper-cased value, so each distinct state or country
				// gets its own section.
				switch (catagory) {
				case "My Favorites":
				case "Clear Filter":
				case "Last Name":
					// An empty or missing last name goes under the "" heading.
					if (!TextUtils.isEmpty(am.getERE_LastName()))
						firstLetter = am.getERE_LastName().toUpperCase().substring(0, 1);
					else
						firstLetter = "";
					break;
				case "First Name":
					if (!TextUtils.isEmpty(am.getERE_FirstName()))
						firstLetter = am.getERE_FirstName().toUpperCase().substring(0, 1);
					else
						firstLetter = "";
					break;
				case "Organization":
					if (!TextUtils.isEmpty(am.getERE_CompanyName()))
						firstLetter = am.getERE_CompanyName().toUpperCase().substring(0, 1);
					else
						firstLetter = "";
					break;
				case "State":
					if (!TextUtils.isEmpty(am.getERE_State()))
						firstLetter = am.getERE_State().toUpperCase();
					else
						firstLetter = "";
					break;
				case "Country":
					if (!TextUtils.isEmpty(am.getERE_Country()))
						firstLetter = am.getERE_Country().toUpperCase();
					else
						firstLetter = "";
					break;
				}

				// if the section letter changes, lock in the previous section,
				// if one exists, so that it can be indexed

				if (previousLetter != null && !firstLetter.equals(previousLetter)) {
					end = rows.size() - 1;
					tmpIndexItem = new Object[3];
					tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
					tmpIndexItem[1] = Integer.valueOf(start);
					tmpIndexItem[2] = Integer.valueOf(end);
					alphabet.add(tmpIndexItem);
					start = end + 1;
				}
				// A heading row is added before the first attendee of each run, and sections
				// records start, which is that heading's index.
				if (!firstLetter.equals(previousLetter)) {
					final AttendeeOnlineListAdapter.Row heading = new AttendeeOnlineListAdapter.Section(firstLetter);
					rows.add(heading);
					sections.put(firstLetter, start);
				}

				// Only a note matching both this attendee's key and this event's key can set the
				// flag to true, and only when its text is non-blank. Otherwise it ends false.
				if (NotModel != null) {
					try {
						for (Iterator<NotesModel.Notes> iterator = NotModel.notes.iterator(); iterator.hasNext(); ) {
							NotesModel.Notes n = iterator.next();
							if (n.getProfileKey().equals(am.getERE_EventRegistrationKey())) {
								if (n.getEventKey().equals(Eventkey)) {
									if (n.getNote().trim().length() > 0) {
										am.setAttNotesAdded(true);
										break;
									}
									am.setAttNotesAdded(false);
									break;
								}
							}
							am.setAttNotesAdded(false);
						}

					} catch (Exception ex) {
						am.setAttNotesAdded(false);
					}
				} else
					am.setAttNotesAdded(false);
				// To get the attendee information for favorites.
				boolean isFavorited = false;
				Cursor c_ser = null;
				try {
					// To get the attendee information for favorites.
					c_ser = db1.query("Attendees_Contact", new String[] { "is_Favorited" },
							"Attendee_Key = ? and Event_Key = ?",
							new String[] { am.getERE_EventRegistrationKey(), Eventkey }, null, null, null);
					c_ser.moveToFirst();
					if (c_ser.getCount() > 0)
						isFavorited = Boolean.parseBoolean(c_ser.getString(0));
					if (isFavorited) {
						am.setAttFavorited(true);
					} else {
						am.setAttFavorited(false);
					}
				} catch (final Exception ex) {
					am.setAttFavorited(false);
				} finally {
					if (c_ser != null)
						c_ser.close();
				}

				// To load data for listview.
				rows.add(new AttendeeOnlineListAdapter.Item(am));
				previousLetter = firstLetter;
			}
			// The last section has no following change to close it, so it ends at the final row.
			// previousLetter is null only when arrayList is empty, and then alphabet stays empty.
			if (previousLetter != null) {
				// for the very last item we need to create the index mapping
				// now
				tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = Integer.valueOf(start);
				tmpIndexItem[2] = Integer.valueOf(rows.size() - 1);
				alphabet.add(tmpIndexItem);
			}
			db1.close();
			edbc.close();
		
			adapter.setRows(getActivity(), rows, Eventkey, imageLoader,COLORS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Gesture Listener to Index list
	class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Scroll distances are the previous position minus the current one, so subtracting them
		 * moves the stored point with the finger. Lookups stop once either coordinate goes
		 * negative.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;

			if (sideIndexX >= 0 && sideIndexY >= 0) {
				displayListItem();
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/***
	 * getAttendeeFriendsKeys method to get the keys for Favorites.
	 * 
	 * @return return ArrayList<String>
	 */
	public ArrayList<String> getAttendeeFriendsKeys() {
		ArrayList<String> temp = new ArrayList<String>();
		EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
		SQLiteDatabase db1 = edbc.open();
		Cursor c_ser = db1.query("Attendees_Contact", new String[] { "is_Favorited", "Attendee_Key" },
				"Event_Key = ?", new String[] { Eventkey }, null, null, null);
		c_ser.moveToFirst();
		for (int i = 0; i < c_ser.getCount(); i++) {
			if (Boolean.parseBoolean(c_ser.getString(0)))
				temp.add(c_ser.getString(1).toString());
			c_ser.moveToNext();
		}
		c_ser.close();
		db1.close();
		edbc.close();
		return temp;
	}

	@Override
	public void onPause() {
		super.onPause();
		ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
		// Saves the top visible row for onResume, then clears the search so the fragment comes
		// back showing the full list.
		SavePosition = lv.getFirstVisiblePosition();
		clearSearchBox();
	}

}
