/*
 * Shows a screen listing sponsor types for the current event, each with its item count, headed by
 * an "All <menu name>" row and, when the event has favorited sponsors, a favorites row.
 * onCreateView builds the row list from ListCountSingleton, adds the "All" row and moves "No Type"
 * to the end. ListMenuAdapter draws each row from that same list, and onResume rebuilds the
 * favorites row from ModuleVisitManagementClass and leaves the screen when one row or fewer
 * remains. A row tap opens SponsersList with a flag telling which kind of row was chosen.
 * SponsersNamevalues is the one list shared by the adapter, the click listener and onResume, so
 * any change to it must be followed by notifyDataSetChanged.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.models.MenusListCount;
import com.raldavan.models.MenusListCount.ListCount;
import com.raldavan.schdule.ModuleVisitManagementClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class SponsersTypeActivity extends BaseFragment {

	/**
	 * Variable Declaration
	 */
	View sponsorsTypeActivityView;
	/**
	 * Event key and menu title, both read once in onCreateView; Name also forms the "All <Name>"
	 * label that the adapter and click listener compare against.
	 */
	private String ekey = null, Name = null;
	private ListMenuAdapter adapter = null;
	/**
	 * Rows backing the list view, in display order; the adapter holds this same list object, so
	 * the positions passed to the click listener index into it directly.
	 */
	ArrayList<ListCount.MenuTypes> SponsersNamevalues = null;
	Theme thm = null;
	ListCountSingleton TypeList = null;
	/**
	 * Key used both to fetch the singleton's type list and to read its total count.
	 */
	String MenuTypeName = "SponsorTypeList";
	MenuNameValueSingleton menuobject = null;
	/**
	 * Filter taken from the fragment arguments; it is forwarded to SponsersList and decides which
	 * favorite-count query onResume runs.
	 */
	String DataFilterKey = null;

	/**
	 * create view method for creating UI
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sponsorsTypeActivityView = inflater.inflate(
				R.layout.sponsers_type_activity, null);

		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Name = ApplicationClass.getInstance().getMenuName();
		// getArguments() must be non-null here, so the fragment has to be created with a Bundle,
		// though the DataFilterKey entry in it may be absent.
		DataFilterKey = getArguments().getString("DataFilterKey");

		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				ekey);
		TypeList = ListCountSingleton.getInstance(getActivity(), ekey,
				MenuTypeName, DataFilterKey);

		LinearLayout inner_content = (LinearLayout) sponsorsTypeActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		mainFragmentActivity.setHeaderLabel(Name);

		SponsersNamevalues = new ArrayList<>();

		SponsersNamevalues = TypeList.getMenuTypeList(MenuTypeName);

		Collections.sort(SponsersNamevalues);

		ListView lv = (ListView) sponsorsTypeActivityView
				.findViewById(R.id.sponsersmenulist);

		// With a single type, its row is dropped so only the "All" row remains, and onResume then
		// pops this screen unless favorites exist; otherwise the "All" row is put in front of the
		// types. In both cases its count is the singleton's total for MenuTypeName.
		if (SponsersNamevalues.size() == 1) {
			SponsersNamevalues.clear();
			ListCount.MenuTypes mt = (new MenusListCount()).new ListCount().new MenuTypes();
			mt.setFavDisplayName("All " + Name);
			mt.setFavSortOrder(0);
			mt.setFavcount(TypeList.getCount(MenuTypeName));
			mt.setFavflag(false);
			SponsersNamevalues.add(0, mt);
		} else {
			ListCount.MenuTypes mt = (new MenusListCount()).new ListCount().new MenuTypes();
			mt.setFavDisplayName("All " + Name);
			mt.setFavSortOrder(0);
			mt.setFavcount(TypeList.getCount(MenuTypeName));
			mt.setFavflag(false);
			SponsersNamevalues.add(0, mt);
		}

		// Sorting again places the new "All" row by MenuTypes' own ordering.
		Collections.sort(SponsersNamevalues);

		ListCount.MenuTypes tempMenuObj = null;
		// Moves the first type named "No Type" (any case) to the end; the null check skips rows
		// such as the "All" one, which set only a favorite display name. The break stops the loop
		// right after remove(i), so the shifted indexes are never read and only one match is
		// moved.
		for (int i = 0; i < SponsersNamevalues.size(); i++) {
			if(SponsersNamevalues.get(i).getDisplayName() != null)
				if (SponsersNamevalues.get(i).getDisplayName().equalsIgnoreCase("No Type")) {
					tempMenuObj = SponsersNamevalues.get(i);
					SponsersNamevalues.remove(i);
					break;
				}
		}
		if(tempMenuObj != null)
			SponsersNamevalues.add(tempMenuObj);
		final LinearLayout searchLinearBox = (LinearLayout) sponsorsTypeActivityView
				.findViewById(R.id.SearchEditTextLinearlayout);
		// Any scroll state change, including a return to idle, hides the search box; nothing in
		// this listener shows it again.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				searchLinearBox.setVisibility(View.GONE);

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {


			}
		});
		adapter = new ListMenuAdapter(getActivity(), SponsersNamevalues);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(MenuItemListClickListener);

		return sponsorsTypeActivityView;

	}

	/**
	 * Onclick adapterview onItem click event listener
	 */
	AdapterView.OnItemClickListener MenuItemListClickListener = new AdapterView.OnItemClickListener() {

		// Builds the arguments for SponsersList from the tapped row's visible text: flag 1 for the
		// "All" row, 2 for the favorites row, 0 for a type row. A blank type arrives as the name
		// "No Type", since that is what getView drew.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			view.setPressed(true);
			System.out.println("sponserlist presses true...........");
			view.getResources().getDrawable(R.drawable.list_selected);

			TextView tv = (TextView) view.findViewById(R.id.name);
			String MenuName = tv.getText().toString();

			Fragment fragment = new SponsersList();
			Bundle extras = new Bundle();
			extras.putString("ekey", ekey);
			extras.putString("Name", MenuName);

			if (MenuName.equals("All " + Name)) {
				extras.putString("flag", "1");
				
			} else if(SponsersNamevalues.get(position).isFavflag()){
				extras.putString("flag", "2");
			}
			else {
				extras.putString("flag", "0");
				
			}
			// The count text is always written from an int in getView, so parsing it does not fail
			// for rows this adapter drew.
			extras.putInt(
					"ListCount",
					Integer.parseInt(((TextView) view
							.findViewById(R.id.ActivityTypeCount)).getText()
							.toString()));
			extras.putString("DataFilterKey", DataFilterKey);
			fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, true, false);
		}
	};

	/**
	 * class for binding each list row with list view
	 */
	private class ListMenuAdapter extends ArrayAdapter<ListCount.MenuTypes> {

		/**
		 * Variable Declaration
		 */
		private final Context context;
		private final ArrayList<ListCount.MenuTypes> sponsersNamevalues;

		public ListMenuAdapter(Context context,
							   ArrayList<ListCount.MenuTypes> sponsersNamevalues2) {
			/**
			 * Cunstructor
			 */
			super(context, R.layout.text_arrow_commonlist_layout,
					sponsersNamevalues2);
			this.context = context;
			// Same list instance as the fragment's, so the removals and appends in onResume appear
			// once notifyDataSetChanged is called.
			this.sponsersNamevalues = sponsersNamevalues2;

		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			/**
			 * To set up view for each row
			 */
			ViewHolder holder;
			// Recycled rows carry their ViewHolder in the tag and a fresh row is inflated only
			// when none is present, so every per-row setting below must be reset on each call.
			if (rowView !=null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.text_arrow_commonlist_layout,
						parent, false);

				holder = new ViewHolder();
				holder.Name = (TextView) rowView.findViewById(R.id.name);
				holder.Name.setTextColor(thm.getItemHeaderForeColor());
				holder.ImageView = (ImageView) rowView.findViewById(R.id.req);
				holder.ImageView
						.setImageResource(R.drawable.blue_favorited);
				holder.ActivityCount = (TextView) rowView
						.findViewById(R.id.ActivityTypeCount);
				holder.ActivityCount.setTextColor(thm.getItemHeaderForeColor());
				holder.image_track = (Button) rowView
						.findViewById(R.id.image_track);

				rowView.setTag(holder);
			}


			// Favorite rows show the star image; at this point every row has its color button
			// hidden.
			if (sponsersNamevalues.get(position).isFavflag()) {
				holder.ImageView.setVisibility(View.VISIBLE);
				holder.image_track.setVisibility(View.GONE);
			} else {
				holder.ImageView.setVisibility(View.GONE);
				holder.image_track.setVisibility(View.GONE);
			}
			// A row's own color code wins; failing that, a type row without a star uses the theme
			// header color, while the "All" row keeps the button hidden. Color.parseColor throws
			// on a malformed code, and the catch lets the row still be drawn.
			try {
				if(NetworkCheck.nullCheck(sponsersNamevalues.get(position).getColorCode())){
					holder.image_track.setVisibility(View.VISIBLE);
					holder.image_track.setBackgroundColor(Color.parseColor(sponsersNamevalues.get(position).getColorCode()));
				}else if(!sponsersNamevalues.get(position).getDisplayName().startsWith("All ") && holder.ImageView.getVisibility()==View.GONE){
					holder.image_track.setVisibility(View.VISIBLE);
					holder.image_track.setBackgroundColor(thm.getHeaderBackColor());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Type rows, meaning non-favorite rows whose favorite label is missing or is not "All
			// <Name>", show the type count and display name, with a blank name shown as "No Type".
			// The "All" and favorites rows show their favorite label and favorite count instead.
			if (sponsersNamevalues.get(position).isFavflag()==false && (NetworkCheck.nullCheck(sponsersNamevalues.get(position).getFavDisplayName())==false
					|| !sponsersNamevalues.get(position).getFavDisplayName()
					.equals("All " + Name))) {
				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText(""
						+ sponsersNamevalues.get(position).getTypeCnt());
				if(sponsersNamevalues.get(position).getDisplayName().trim().length()==0){
					holder.Name.setText("No Type");
				}else{

					holder.Name.setText(sponsersNamevalues.get(position).getDisplayName());
				}
			} else {

				holder.Name.setText(sponsersNamevalues.get(position).getFavDisplayName());
				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText(""
						+ sponsersNamevalues.get(position).getFavcount());

			}


			return rowView;
		}

		/**
		 * View Holder
		 * 
		 * 
		 */
		class ViewHolder {

			TextView Name;
			TextView ActivityCount;
			ImageView ImageView;
			Button image_track;

		}

	}

	/**
	 * Runs on every return to this screen, so the favorites row matches the current favorite
	 * count: the old one is removed and, if the count is above zero, a fresh one is appended at
	 * the end. Example: one type and no favorites leaves only the "All" row, so a size of 1 pops
	 * the fragment; with three favorites the list is ["All", favorites] and the screen stays.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ModuleVisitManagementClass SponsorsManagement;
		int SponsorsCountinFavorite;
			
		SponsorsManagement=new ModuleVisitManagementClass(getActivity());
		
		// With a filter key the count is limited by that key and the type-list key; without one it
		// covers the whole event.
		if(NetworkCheck.nullCheck(DataFilterKey)){
			SponsorsCountinFavorite = SponsorsManagement.getCountInMyFavoriteWithDataFilter("Sponsers_Favorite", ekey, "Event_Key", DataFilterKey, "SponsorTypeList");
		}else{
			SponsorsCountinFavorite = SponsorsManagement.getCountInMyFavorite("Sponsers_Favorite", ekey, "Event_Key");
		}

			
		if(SponsorsCountinFavorite>0){
				removeItem();
				ListCount.MenuTypes mt = (new MenusListCount()).new ListCount().new MenuTypes();
				 mt.setFavDisplayName(Name);
				 mt.setFavSortOrder(0);
				 mt.setFavcount(SponsorsCountinFavorite);
				 mt.setFavflag(true);
				 SponsersNamevalues.add(mt);
				 adapter.notifyDataSetChanged();
			}
			else{
				removeItem();
				adapter.notifyDataSetChanged();
			}
			
			if(SponsersNamevalues.size()<=1){
				mainFragmentActivity.popFragments(); 
				}


	}

	/**
	 * Drops every favorites row; removing through the iterator avoids the
	 * ConcurrentModificationException that a list remove inside a for-each loop would raise.
	 */
	public void removeItem() {

		Iterator<ListCount.MenuTypes> iterator = SponsersNamevalues.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isFavflag()) {

				iterator.remove();
			}
		}
	}
	
	 /**
	  * getCurrentFocus() may be null when no view holds focus, so the keyboard is hidden through
	  * the search box's window token.
	  */
	 public void clearSearchBox(View v) {
			// Empties the search box before hiding the keyboard.
			EditText searchView=(EditText)sponsorsTypeActivityView.findViewById(R.id.searchbox_in_sponsers_menu_details);
			searchView.setText("");
			InputMethodManager inputManager = (InputMethodManager)getActivity()
				    .getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(searchView
				    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	/**
	 * Sort order comes first, then display name; an order of -1 sorts after any other, and two
	 * of -1 are ordered by name.
	 */
	class SponsersType implements Comparable<SponsersType> {

		/**
		 * Display name and sort order drive compareTo; count, color code and favorite flag are
		 * carried data only.
		 */
		String EST_DisplayName;
		int EST_SortOrder, count;
		String colorCode = null;

		boolean favflag = false;

		public SponsersType(String eST_DisplayName, int eST_SortOrder,
				int count, String colorCode, boolean favflag) {
			EST_DisplayName = eST_DisplayName;
			EST_SortOrder = eST_SortOrder;
			this.count = count;
			this.colorCode = colorCode;
			this.favflag = favflag;

		}

		public boolean isFavflag() {
			return favflag;
		}

		public void setFavflag(boolean favflag) {
			this.favflag = favflag;
		}

		public String getColorCode() {
			return colorCode;
		}

		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getEST_DisplayName() {
			return EST_DisplayName;
		}

		public void setEST_DisplayName(String eST_DisplayName) {
			EST_DisplayName = eST_DisplayName;
		}

		public int getEST_SortOrder() {
			return EST_SortOrder;
		}

		public void setEST_SortOrder(int eST_SortOrder) {
			EST_SortOrder = eST_SortOrder;
		}

		/**
		 * Example: orders 2 and 5 compare as numbers, so 2 comes first; orders 3 and -1 put the -1
		 * second; two rows of order 4 named "Gold" and "Bronze" fall through to the name compare,
		 * which puts "Bronze" first. Names compare case-sensitively, so "apple" sorts after
		 * "Zinc", and a null name throws.
		 */
		@Override
		public int compareTo(SponsersType e2) {
			int EST_SortOrderComparisonResult = 0;
			int EST_DisplayNameComparisonResult = 0;
			if (getEST_SortOrder() != -1 && e2.getEST_SortOrder() != -1) {
				EST_SortOrderComparisonResult = Integer.valueOf(
						getEST_SortOrder()).compareTo(
						Integer.valueOf(e2.getEST_SortOrder()));
			} else if (getEST_SortOrder() != e2.getEST_SortOrder()) {
				EST_SortOrderComparisonResult = getEST_SortOrder() == -1 ? 1 : -1;
			}

			// If there is a tie, compare the names.
			if (EST_SortOrderComparisonResult == 0) {
				EST_DisplayNameComparisonResult = getEST_DisplayName()
						.toString().compareTo(e2.getEST_DisplayName().toString());
				return EST_DisplayNameComparisonResult;
			}

			return EST_SortOrderComparisonResult;

		}

	}
}
