/*
 * Shows the activities menu for the current event: a list of activity types, topped by fixed rows,
 * where each row opens a date-wise activity list when tapped. onCreateView reads the event key,
 * menu name and data filter, and counts sessions running now or starting within 30 minutes. It
 * then builds the list from the shared type counts and calls onMyResume, which adds a favourites
 * row when favourites exist. All rows live in one ArrayList, ActivityNamevalues, and the top rows
 * are placed by index, so the order of inserts matters. Rows with separator type "SPA" are blank
 * spacers that the adapter draws as separators and the click listener ignores.
 */
package com.raldavan.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.ActivitiesModel.ActivitiesList;
import com.raldavan.models.MenusListCount;
import com.raldavan.models.MenusListCount.ListCount;
import com.raldavan.models.MenusListCount.ListCount.MenuTypes;
import com.raldavan.schdule.ModuleVisitManagementClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class ActivitiesMenu extends BaseFragment {

	View activitiesMenuView;
	LinearLayout sponsor_banner;

	/**
	 * Event key from ApplicationClass, used for every singleton lookup and passed on to the tab
	 * that opens.
	 */
	private String ekey = null;
	private String MenuName = null;
	/**
	 * Menu name from the application; it forms the "All <Name>" label, which the adapter and click
	 * listener both match by text.
	 */
	private String Name = null;
	ArrayList<MenuTypes> ActivityNamevalues = null;
	Theme thm = null;
	ListMenuAdapter adapter = null;
	ListCountSingleton TypeList = null;
	/**
	 * Key used both to fetch the shared ListCountSingleton and to read its type list and total
	 * count.
	 */
	String MenuTypeName = "ActivityTypeList";
	MenuNameValueSingleton menuobject = null;
	String DataFilterKey = null;
	/**
	 * Activities running now or starting within 30 minutes; any value above zero adds the
	 * Happening Now row and shifts where onMyResume puts the favourites row.
	 */
	int happeningCount = 0;

	@Override
	public void onDestroyView() {
		// isSessionHappeningNow may hide the host activity's sponsor banner, so it is shown again
		// when this menu's view goes away.
		super.onDestroyView();
		if (sponsor_banner != null) {
			sponsor_banner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		// Reset because isSessionHappeningNow only adds to this count, and a recreated view would
		// otherwise count the same sessions again.
		happeningCount = 0;
		Name = ((ApplicationClass) getActivity().getApplication()).getMenuName();
		DataFilterKey = getArguments().getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(Name);
		activitiesMenuView = inflater.inflate(R.layout.activitiesmenu, null);
		// Looked up in the host activity before isSessionHappeningNow runs, so that method can set
		// the banner's visibility.
		sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);

		isSessionHappeningNow();

		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName, DataFilterKey);

		LinearLayout inner_content = (LinearLayout) activitiesMenuView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		ActivityNamevalues = new ArrayList<MenuTypes>();
		ActivityNamevalues.clear();

		ActivityNamevalues = TypeList.getMenuTypeList(MenuTypeName);

		// Sorted by MenuTypes' own ordering before the fixed rows are inserted, so the sort never
		// moves those rows.
		Collections.sort(ActivityNamevalues);

		ListView lv = (ListView) activitiesMenuView.findViewById(R.id.listView1);

		// A single type gets no row of its own: with one type the list ends as just ["All
		// <Name>"], carrying the total count from TypeList.
		if (ActivityNamevalues.size() == 1) {
			ActivityNamevalues.clear();

			MenusListCount TypNmVal = new MenusListCount();
			ListCount counts = TypNmVal.new ListCount();
			ListCount.MenuTypes menuTypes = counts.new MenuTypes();
			menuTypes.setFavDisplayName("All " + Name);
			menuTypes.setFavSortOrder(0);
			menuTypes.setFavcount(TypeList.getCount(MenuTypeName));
			menuTypes.setFavflag(false);
			ActivityNamevalues.add(0, menuTypes);

		} else {
			MenusListCount TypNmVal = new MenusListCount();
			ListCount counts = TypNmVal.new ListCount();
			ListCount.MenuTypes menuTypes = counts.new MenuTypes();
			menuTypes.setFavDisplayName("All " + Name);
			menuTypes.setFavSortOrder(0);
			menuTypes.setFavcount(TypeList.getCount(MenuTypeName));
			menuTypes.setFavflag(false);
			ActivityNamevalues.add(0, menuTypes);
		}
		// Happening Now goes ahead of All, then a spacer: [Happening Now, spacer, All <Name>,
		// types...]. Its label and count go in DisplayName and TypeCnt, which the adapter reads
		// for this row.
		if (happeningCount > 0) {
			MenusListCount TypNmVal = new MenusListCount();
			ListCount counts = TypNmVal.new ListCount();
			ListCount.MenuTypes menuTypes = counts.new MenuTypes();
			menuTypes.setDisplayName("Happening Now");
			menuTypes.setFavSortOrder(0);
			menuTypes.setTypeCnt(happeningCount);
			menuTypes.setFavflag(false);
			menuTypes.setSepType("HN");
			ActivityNamevalues.add(0, menuTypes);

			addEmptyObject(1);

		}

		adapter = new ListMenuAdapter(getActivity(), ActivityNamevalues);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(MenuItemListClickListener);

		// Called after the adapter is set, because onMyResume ends with
		// adapter.notifyDataSetChanged.
		onMyResume();

		return activitiesMenuView;
	}

	/**
	 * Inserts a spacer row at pos, with sep type "SPA" and a null fav name, so the adapter's
	 * All-row test never matches it.
	 */
	private void addEmptyObject(int pos) {
		MenusListCount TypNmVal2 = new MenusListCount();
		ListCount counts2 = TypNmVal2.new ListCount();
		ListCount.MenuTypes mmt = counts2.new MenuTypes();
		mmt.setFavDisplayName(null);
		mmt.setFavSortOrder(0);
		mmt.setFavcount(0);
		mmt.setFavflag(false);
		mmt.setSepType("SPA");
		ActivityNamevalues.add(pos, mmt);
	}

	OnItemClickListener MenuItemListClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
			// Taps on spacer rows do nothing; a null sep type counts as a normal row.
			if (ActivityNamevalues.get(pos).getSepType() == null || !ActivityNamevalues.get(pos).getSepType().equalsIgnoreCase("SPA")) {
				v.setPressed(true);
				v.getResources().getDrawable(R.drawable.list_selected);
				TextView tv = (TextView) v.findViewById(R.id.name);
				// The flag is chosen from the label the adapter displayed, not from the row's
				// fields alone.
				MenuName = tv.getText().toString();
				((ApplicationClass) getActivity().getApplication()).setHeaderLabelName(MenuName);

				String flag = null;

				// The tests run in order: the All label gives "1", then a set fav flag gives "2",
				// then the Happening Now label gives "4", and any other row gives "3". For
				// example, the My Schedule row has sep type "HN" but its fav flag is set, so it
				// gets "2".
				if (MenuName.equals("All " + Name)) {
					flag = "1";
				} else if (ActivityNamevalues.get(pos).isFavflag()) {
					flag = "2";
				} else if (MenuName.equals("Happening Now")) {
					flag = "4";
				} else {
					flag = "3";
				}

				// Opens ActivitiesDateWiseTab with the flag, event key, tapped label and filter
				// key, pushed onto the host's fragment stack.
				Fragment fragment = (Fragment) new ActivitiesDateWiseTab();
				Bundle extras = new Bundle();
				extras.putString("flag", flag);
				extras.putString("calenderDate", "");
				extras.putString("ekey", ekey);
				extras.putString("Name", MenuName);
				extras.putBoolean("TypeFlag", true);
				extras.putBoolean("ComeFromMap", false);
				extras.putString("DataFilterKey", DataFilterKey);
				fragment.setArguments(extras);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}

		}
	};

	int TCount = 0;

	@SuppressLint("ResourceAsColor")
	private class ListMenuAdapter extends ArrayAdapter<MenuTypes> {

		private final Context context;
		private final ArrayList<MenuTypes> values;
		boolean isShowed = false;

		/**
		 * Holds the same list object the fragment edits, so onMyResume's changes appear after
		 * notifyDataSetChanged.
		 */
		public ListMenuAdapter(Context context, ArrayList<MenuTypes> a) {
			super(context, R.layout.text_arrow_commonlist_layout, a);
			this.context = context;
			values = a;
		}

		@SuppressWarnings("null")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;

			// A recycled view is reused only if it carries a ViewHolder; theme colours are set
			// once, when a row is inflated.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();
				holder.TxtECT_DisplayName = (TextView) rowView.findViewById(R.id.name);
				holder.TxtECT_DisplayName.setTextColor(thm.getItemHeaderForeColor());

				holder.ActivityCount = (TextView) rowView.findViewById(R.id.ActivityTypeCount);
				holder.ActivityCount.setTextColor(thm.getItemHeaderForeColor());

				holder.sp_sep = (TextView) rowView.findViewById(R.id.sp_sep);
				holder.sp_sep.setBackgroundColor(thm.getPageBackColor());

				holder.req = (ImageView) rowView.findViewById(R.id.req);
				holder.ll_parent = (LinearLayout) rowView.findViewById(R.id.ll_parent);

				rowView.setTag(holder);
			}

			holder.req.setVisibility(values.get(position).isFavflag() ? View.VISIBLE : View.GONE);

			holder.sp_sep.setVisibility(View.GONE);

			// Spacer rows hide the normal row content and show only the separator, tinted with the
			// page background colour.
			if (values.get(position).getSepType() != null && values.get(position).getSepType().equals("SPA")) {
				holder.ll_parent.setVisibility(View.GONE);
				holder.sp_sep.setVisibility(View.VISIBLE);
			} else {
				holder.ll_parent.setVisibility(View.VISIBLE);
				holder.sp_sep.setVisibility(View.GONE);
			}

			// Favourite rows and the All row read FavDisplayName and Favcount; every other row
			// reads DisplayName and TypeCnt. For example, Happening Now with a count of 2 shows
			// "Happening Now" and "2" through the else branch.
			if (values.get(position).isFavflag() || (NetworkCheck.nullCheck(values.get(position).getFavDisplayName()) && values.get(position).getFavDisplayName().equals("All " + Name))) {
				holder.TxtECT_DisplayName.setText(values.get(position).getFavDisplayName());
				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText("" + (values.get(position).getFavcount()));
			} else {
				holder.TxtECT_DisplayName.setText(values.get(position).getDisplayName());
				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText("" + (values.get(position).getTypeCnt()));
			}

			return rowView;
		}

		class ViewHolder {
			TextView TxtECT_DisplayName;
			TextView ActivityCount, sp_sep;
			ImageView req;
			LinearLayout ll_parent;
		}
	}

	public boolean isSessionHappeningNow() {
		ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), ekey);
		boolean DisplayRotatingSponsorBanner = false;
		if (ActModel.getActivitySetting() != null) {
			DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
		}
		// The banner's visibility follows the event's activity setting, and it is hidden when no
		// setting exists.
		if (DisplayRotatingSponsorBanner) {
			if (sponsor_banner != null) {
				sponsor_banner.setVisibility(View.VISIBLE);
			}
		} else {
			if (sponsor_banner != null) {
				sponsor_banner.setVisibility(View.GONE);
			}
		}
		// Today is formatted in the same "EEEE, MMMM dd" pattern used for each activity's date, so
		// a text match keeps only today's activities.
		CharSequence CurrentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());

		CharSequence CurrentTime = DateFormat.format("kk:mm", System.currentTimeMillis());

		CurrentTime = (String) CurrentTime;
		String[] array = ((String) CurrentTime).split(":");
		String CurrentStartTime = array[0] + ":" + array[1];
		// Deduplicates start=end=date slots, while happeningCount counts every matching activity;
		// two sessions in one slot give a count of 2 but one set entry.
		Set<String> SetOf_Date_time = new LinkedHashSet<String>();

		if (ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
			for (ActivitiesList Act : ActModel.getActivities()) {
				if (Act.isShowInList()) {
					String Sdate = null;
					// The date is converted with "-" or "+" as the first argument, depending on
					// whether the stored date contains "-".
					if (Act.getEAC_Date().contains("-")) {
						Sdate = NetworkCheck.getDateStringInStringFormat("-", Act.getEAC_Date(), "EEEE, MMMM dd");
					} else {
						Sdate = NetworkCheck.getDateStringInStringFormat("+", Act.getEAC_Date(), "EEEE, MMMM dd");
					}

					if (Sdate.equals(CurrentDate)) {
						try {
							String StartTime24hrs = Act.getEAC_StartTime24H();
							String EndTime24hrs = Act.getEAC_EndTime24H();
							// All three times are parsed with one "kk:mm" format onto the same
							// base day, so comparing milliseconds compares time of day, and values
							// within a day fit in an int.
							SimpleDateFormat df = new SimpleDateFormat("kk:mm");
							Date currdate = df.parse(CurrentStartTime);
							Date starttime = df.parse(StartTime24hrs);
							Date Endtime = df.parse(EndTime24hrs);
							// 30 minutes look-ahead window for sessions about to start
							int HCM = 30 * 60000;
							int CT = (int) currdate.getTime();
							int ST = (int) starttime.getTime();
							int ET = (int) Endtime.getTime();
							int ExtraT = CT + HCM;

							// At 10:00, a 09:30–10:30 session matches the first test, a 10:20
							// start matches the second (within 10:30), and a 10:45 start matches
							// neither.
							if ((ST <= CT) && (CT <= ET)) {
								happeningCount = happeningCount + 1;
								SetOf_Date_time.add(Act.getEAC_StartTime() + "=" + Act.getEAC_EndTime() + "=" + Act.getEAC_Date());
							} else if ((CT <= ST) && (ST <= ExtraT)) {
								happeningCount = happeningCount + 1;
								SetOf_Date_time.add(Act.getEAC_StartTime() + "=" + Act.getEAC_EndTime() + "=" + Act.getEAC_Date());
							}

						} catch (Exception e) {
							// A time that fails to parse skips only that activity; the loop goes
							// on.
							e.printStackTrace();
						}
					}
				}
			}
		}

		// True when at least one distinct slot matched; happeningCount is updated either way.
		if (SetOf_Date_time.size() > 0) {
			return true;
		}
		return false;
	}

	public void onMyResume() {
		ModuleVisitManagementClass ActivityManagement = new ModuleVisitManagementClass(getActivity());
		int ActivityCountinFavorite = 0;

		// The favourites count is restricted to the data filter when one was passed in the
		// arguments.
		if (NetworkCheck.nullCheck(DataFilterKey)) {
			ActivityCountinFavorite = ActivityManagement.getCountInMyFavoriteWithDataFilter("Activity_Favorite", ekey, "Event_Key", DataFilterKey, "ActivityTypeList");
		} else {
			ActivityCountinFavorite = ActivityManagement.getCountInMyFavorite("Activity_Favorite", ekey, "Event_Key");
		}

		if (ActivityCountinFavorite > 0) {
			// Any earlier favourites row is removed first, so repeated calls do not stack copies.
			removeItem();

			MenusListCount TypNmVal = new MenusListCount();
			ListCount counts = TypNmVal.new ListCount();
			ListCount.MenuTypes menuTypes = counts.new MenuTypes();
			menuTypes.setFavDisplayName(menuobject.getMenuName("MyCalender", "My Schedule"));
			menuTypes.setFavSortOrder(0);
			menuTypes.setFavcount(ActivityCountinFavorite);
			menuTypes.setFavflag(true);
			menuTypes.setSepType("HN");
			// With Happening Now present, index 1 holds its spacer, which is replaced: [Happening
			// Now, My Schedule, spacer, All...]. Without it: [My Schedule, spacer, All...].
			if (happeningCount > 0) {
				ActivityNamevalues.remove(1);
				ActivityNamevalues.add(1, menuTypes);
				addEmptyObject(2);
			} else {
				ActivityNamevalues.add(0, menuTypes);
				addEmptyObject(1);
			}

			adapter.notifyDataSetChanged();
		} else {
			removeItem();
			adapter.notifyDataSetChanged();
		}
		// A list left with only the All row offers no choice, so the menu closes itself.
		if (ActivityNamevalues.size() <= 1) {
			mainFragmentActivity.popFragments();
		}
	}

	/**
	 * Removes rows whose fav flag is set; the My Schedule row is the only one this class creates
	 * with it. Any exception from the loop is caught and ignored.
	 */
	public void removeItem() {
		try {
			int i = 0;
			for (MenuTypes A : ActivityNamevalues) {
				if (A.isFavflag()) {
					ActivityNamevalues.remove(i);
				}
				i++;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the ListCountSingleton's _instance field when this fragment is destroyed.
		TypeList._instance = null;

	}

}
