/*
 * Shows the current event's presenter types as a list, with an "All <Name>" row at the top, and
 * opens PresenterList for the row the user taps. onCreateView loads and sorts the type list from
 * ListCountSingleton for this menu and DataFilterKey, adds the "All" row and attaches an adapter
 * that holds the same ArrayList. onResume then drops any favorites row and, when the favorites
 * count is positive, appends a fresh one before notifying the adapter. If the list ends up with
 * one row or fewer, the fragment pops itself.
 */
package com.raldavan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.MenusListCount;
import com.raldavan.schdule.ModuleVisitManagementClass;

import java.util.ArrayList;
import java.util.Collections;

import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class PresenterTypeActivity extends BaseFragment{
	View presenterTypeListView;
	private String ekey = null;
	private String PresenterType = null;
	private String Name = null;
	/**
	 * Same ArrayList instance the adapter renders, so any add or remove here must be followed by
	 * adapter.notifyDataSetChanged().
	 */
	ArrayList<MenusListCount.ListCount.MenuTypes> PresenterNamevalues = null;

	ListPresenterTypeAdapter adapter = null;
	Theme thm = null;
	ListCountSingleton TypeList =null;
	/**
	 * Passed to the singleton both as its key and to getMenuTypeList/getCount, so all three refer
	 * to the same menu.
	 */
	String MenuTypeName="PresenterTypeList";
	MenuNameValueSingleton menuobject=null;
	/**
	 * Read from the arguments and may be null; onResume uses it to choose between the filtered and
	 * unfiltered favorites count.
	 */
	String DataFilterKey=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		presenterTypeListView = inflater.inflate(
				R.layout.presenter_type_activity, null);
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		Name =ApplicationClass.getInstance().getMenuName();
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);
		// getArguments() must be non-null, so this fragment has to be created with an arguments
		// bundle.
		DataFilterKey=getArguments().getString("DataFilterKey");
		TypeList =ListCountSingleton.getInstance(getActivity(),ekey,MenuTypeName,DataFilterKey);
		LinearLayout inner_content = (LinearLayout) presenterTypeListView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(Name);
		ListView lv = (ListView) presenterTypeListView.findViewById(R.id.listView1); 
		PresenterNamevalues = new ArrayList<MenusListCount.ListCount.MenuTypes>();
		PresenterNamevalues.clear();
			
		// The returned list is sorted in place, which needs MenuTypes to be Comparable; the "All"
		// row is inserted after sorting so it stays first.
		PresenterNamevalues =TypeList.getMenuTypeList(MenuTypeName);
			Collections.sort(PresenterNamevalues);

		// Prepend the "All" entry; a single type collapses to just that entry
		if(PresenterNamevalues.size()==1)
		{
			// With exactly one type the list becomes just [All]; unless onResume adds a favorites
			// row, size stays 1 and the fragment pops. With three types A, B, C the list is [All,
			// A, B, C].
			PresenterNamevalues.clear();
			MenusListCount mlc = new MenusListCount();
			MenusListCount.ListCount lc = mlc.new ListCount();
			MenusListCount.ListCount.MenuTypes mt = lc.new MenuTypes();
			mt.setFavDisplayName("All "+Name);
			mt.setFavSortOrder(0);
			// The "All" row shows the menu's total count instead of a per-type count.
			mt.setFavcount(TypeList.getCount(MenuTypeName));
			mt.setFavflag(false);
			PresenterNamevalues.add(0,mt);		
		}
		else
		{
			MenusListCount mlc = new MenusListCount();
			MenusListCount.ListCount lc = mlc.new ListCount();
			MenusListCount.ListCount.MenuTypes mt = lc.new MenuTypes();
			mt.setFavDisplayName("All "+Name);
			mt.setFavSortOrder(0);
			mt.setFavcount(TypeList.getCount(MenuTypeName));
			mt.setFavflag(false);
			PresenterNamevalues.add(0,mt);
		}


		adapter = new ListPresenterTypeAdapter(getActivity(),
		PresenterNamevalues);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(PresenterTypeListClickListener);
		return presenterTypeListView;
	}

	AdapterView.OnItemClickListener PresenterTypeListClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
			view.setPressed(true);
				int count=0;
			// "All" and favorites rows keep their label and count in the Fav* fields, and type
			// rows in DisplayName/TypeCount; the adapter makes the same split.
			if(PresenterNamevalues.get(position).isFavflag() ||(NetworkCheck.nullCheck(PresenterNamevalues.get(position).getFavDisplayName()) && PresenterNamevalues.get(position).getFavDisplayName().equals("All "+Name)))
			{
				PresenterType=PresenterNamevalues.get(position).getFavDisplayName();
				 count = PresenterNamevalues.get(position).getFavcount();
			}
			else
			{
				PresenterType=PresenterNamevalues.get(position).getDisplayName();
				count = PresenterNamevalues.get(position).getTypeCount();
			}
			Fragment fragment = new PresenterList();
			Bundle extras = new Bundle();
			extras.putString("Name",PresenterType);
			
			// Flag "1" marks the "All" row, "2" the favorites row (its label is Name without "All
			// ") and "0" a single type.
			if(PresenterType.equals("All "+Name))
				extras.putString("flag", "1");
			else if (PresenterNamevalues.get(position).isFavflag())
				extras.putString("flag", "2");
			else
				extras.putString("flag", "0");
			extras.putString("DataFilterKey", DataFilterKey);
			extras.putInt("ListCount", count);
			fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, true,false);

		}
	};

	@Override
	public void onResume() {
		super.onResume();		
		// The favorites count is queried again on every resume, so returning from PresenterList
		// picks up favorites added or removed there.
		ModuleVisitManagementClass PresenterManagement=new ModuleVisitManagementClass(getActivity());
		int PresenterCountinFavorite =0;
        if(NetworkCheck.nullCheck(DataFilterKey))
        	PresenterCountinFavorite = PresenterManagement.getCountInMyFavoriteWithDataFilter("Presenter_Favorite", ekey, "Event_Key", DataFilterKey, "PresenterTypeList");
        else
        	PresenterCountinFavorite = PresenterManagement.getCountInMyFavorite("Presenter_Favorite", ekey, "Event_Key");
        if (PresenterCountinFavorite > 0) {
        	// Removing the old favorites row first keeps it from being appended twice over
        	// repeated resumes.
        	removeItem();
        	MenusListCount mlc = new MenusListCount();
			MenusListCount.ListCount lc = mlc.new ListCount();
			MenusListCount.ListCount.MenuTypes mt=lc.new MenuTypes();
			mt.setFavDisplayName(Name);
			mt.setFavSortOrder(0);
			mt.setFavcount(PresenterCountinFavorite);
			mt.setFavflag(true);
			PresenterNamevalues.add(mt);
			adapter.notifyDataSetChanged();
        }
        else
        {
        	removeItem();
        	adapter.notifyDataSetChanged();
        }
        // Only the "All" row, or nothing, is left, so the fragment leaves this screen.
        if(PresenterNamevalues.size() <= 1)
        	mainFragmentActivity.popFragments();
	}
	
	 /**
	  * onResume appends the favorites row at the end of the list, so removing it ends the for-each
	  * loop; any exception raised here is caught and ignored.
	  */
	 public void removeItem()
	 {
		try
		 {
			 int i=0;
			 for(MenusListCount.ListCount.MenuTypes p:PresenterNamevalues)
			 {
				 if(p.isFavflag())
					 PresenterNamevalues.remove(i);
				 i++;
			 }			 
		 }
		 catch(Exception e)
		 {
			 
		 }
	 }
	 
	private class ListPresenterTypeAdapter extends
			ArrayAdapter<MenusListCount.ListCount.MenuTypes> {

		private final Context context;
		private final ArrayList<MenusListCount.ListCount.MenuTypes> values;

		public ListPresenterTypeAdapter(Context context,
				ArrayList<MenusListCount.ListCount.MenuTypes> presenterNamevalues) {
			super(context, R.layout.text_arrow_commonlist_layout,
					presenterNamevalues);
			this.context = context;
			this.values = presenterNamevalues;
		}

		@Override
		public View getView(final int position,  View rowView,final ViewGroup parent) {

				ViewHolder holder;
			// A recycled row is reused only if its tag is a ViewHolder; otherwise a new row is
			// inflated.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				// ViewHolder not found; expand XML, and set up the
				// ViewHolder
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(
						R.layout.text_arrow_commonlist_layout, parent, false);

				holder = new ViewHolder();
				holder.Name = (TextView) rowView.findViewById(R.id.name);
				holder.Name.setTextColor(thm.getItemHeaderForeColor());
				holder.PresenterCount = (TextView) rowView.findViewById(R.id.ActivityTypeCount);
				holder.PresenterCount
						.setTextColor(thm.getItemHeaderForeColor());
				holder.req = (ImageView)rowView.findViewById(R.id.req);
				// The favorite icon is set once per inflated row; only its visibility changes per
				// position.
				holder.req.setImageResource(R.drawable.blue_favorited);
				rowView.setTag(holder);
			}

			// Visibility is set on every call because a recycled row may still show the state of
			// an earlier position.
			if (values.get(position).isFavflag())
				holder.req.setVisibility(View.VISIBLE);
			else
				holder.req.setVisibility(View.GONE);
			
			if (values.get(position).isFavflag()
					|| ((NetworkCheck.nullCheck(values.get(position).getFavDisplayName()) && values.get(position).getFavDisplayName().equals("All "+Name)))) {
				holder.Name.setText(values.get(position).getFavDisplayName());
				holder.PresenterCount.setVisibility(View.VISIBLE);
				holder.PresenterCount.setText(values.get(position).getFavcount()
						+ "");
			} else {				
				holder.Name.setText(values.get(position).getDisplayName());
				holder.PresenterCount.setVisibility(View.VISIBLE);
				holder.PresenterCount.setText(values.get(position).getTypeCnt()
						+ "");
			}
			return rowView;
		}

		class ViewHolder {
			TextView Name;
			TextView PresenterCount;

			ImageView req;
		}

	}
	

}
