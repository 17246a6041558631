/*
 * Shows the area categories of the current event as a themed list and opens the matching detail or
 * list screen when one is tapped. onCreateView takes the event key from the application, the
 * header text from the "MenuInfoName" argument, colours from the event's Theme, and the rows from
 * ListCountSingleton under the menu type "AreaCategoryList", sorted by their natural order. The
 * inner AreaMenuAdapter draws each row with a name, a count and, when enabled, an image loaded
 * from the app's files directory. Tapping a row pushes a new fragment through
 * mainFragmentActivity.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.models.AreaInfosModel;
import com.raldavan.models.MenusListCount;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class AreaCategoryList extends BaseFragment {
	View areaCategoryListView;
	private String ekey = null;
	/**
	 * Rows shown by the adapter and indexed by the click handler; onCreateView replaces this empty
	 * list with the sorted list from TypeList.
	 */
	ArrayList<MenusListCount.ListCount.MenuTypes>MenuAreaInfoObjectList = new ArrayList<MenusListCount.ListCount.MenuTypes>();
	Theme thm = null;
	AreaInfosModel area=null;
	DisplayImageOptions options = null;
	String headerLabel;
	ListCountSingleton TypeList=null;
	/**
	 * Menu type name used both to get the singleton and to pick the list out of it.
	 */
	String MenuTypeName="AreaCategoryList";
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		areaCategoryListView = inflater.inflate(R.layout.area_category_list,
				null);
		// The event key selects which event's theme and menu counts are loaded below, so it must
		// be read before those calls.
		this.ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		headerLabel = this.getArguments().getString("MenuInfoName");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		this.thm = Theme.getInstance(this.getActivity(), this.ekey);
		this.TypeList=ListCountSingleton.getInstance(this.getActivity(), this.ekey,MenuTypeName,null);
		LinearLayout inner_content = (LinearLayout) this.areaCategoryListView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		// Image options shared by every row: a missing or failing image shows the noimageavailable
		// drawable, decoded images are cached in memory and on disk, and RGB_565 uses two bytes
		// per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.noimageavailable)
		.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		MenuAreaInfoObjectList=this.TypeList.getMenuTypeList(MenuTypeName);
		// Sorting happens before the adapter is built, so both adapter positions and click
		// positions refer to the sorted order.
		Collections.sort(MenuAreaInfoObjectList);
		ListView lv = (ListView) areaCategoryListView.findViewById(R.id.AreaCategoryList);
		AreaMenuAdapter adapter = new AreaMenuAdapter(this.getActivity(), MenuAreaInfoObjectList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				// In this method based on the Catogory selected, respective list of info are shown to the users
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					view.setPressed(true);
					// A category whose TypeCnt is exactly one opens its single entry directly in
					// AreaInfoActivity, keyed by its TypeKey; any other count, zero included,
					// opens AreaInfoList with the display name passed as MenuInfoName.
					if(MenuAreaInfoObjectList.get(position).getTypeCnt()==1){
						Fragment fragment = new AreaInfoActivity();
						Bundle args = new Bundle();
						args.putString("Title", MenuAreaInfoObjectList.get(position).getDisplayName());
						args.putString("AreaInfoKey", MenuAreaInfoObjectList.get(position).getTypeKey());
						fragment.setArguments(args);
						mainFragmentActivity
								.pushFragments(fragment, true, true,false);
						
					}else{
						Fragment fragment = new AreaInfoList();
						Bundle args = new Bundle();
						args.putString("MenuInfoName", MenuAreaInfoObjectList.get(position).getDisplayName());
						fragment.setArguments(args);
						mainFragmentActivity
								.pushFragments(fragment, true, true,false);
					}
					
				}

			});
		return areaCategoryListView;

	}
	
	/**
	 * Binds menu-type rows to area_category_list_item views; the layout passed to super is not
	 * used for rows, because getView inflates its own.
	 */
	private class AreaMenuAdapter extends ArrayAdapter<MenusListCount.ListCount.MenuTypes> {
		private final Context context;
		private final ArrayList<MenusListCount.ListCount.MenuTypes> values;
    
		public AreaMenuAdapter(Context context,
				ArrayList<MenusListCount.ListCount.MenuTypes> areaMenuobjectlist) {
			super(context, R.layout.text_arrow_commonlist_layout,
					areaMenuobjectlist);
			this.context = context;
			this.values = areaMenuobjectlist;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ViewHolder viewHolder;
			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
			// is inflated and its text colours are set from the theme, which happens only at
			// inflation and not on reuse.
			if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.area_category_list_item,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.Name = (TextView) rowView
						.findViewById(R.id.AreaName);
				viewHolder.Name.setTextColor(thm.getItemHeaderForeColor());
				viewHolder.AreaInfoCount = (TextView) rowView.findViewById(R.id.AreaTypeCount);
				viewHolder.AreaInfoCount.setTextColor(thm.getItemHeaderForeColor());
				viewHolder.AreaInfoImage = (ImageView) rowView
						.findViewById(R.id.AreaImage);
				viewHolder.ImageLayout = (LinearLayout) rowView
						.findViewById(R.id.imageborderlayout);
				viewHolder.area_category_main_rl=(RelativeLayout)rowView.findViewById(R.id.area_category_main_rl);
				
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}
			// When NetworkCheck.nullCheck rejects the display name, the row reads "No Type"; the
			// count is shown either way, turned into text by joining it to an empty string.
			if(NetworkCheck.nullCheck(values.get(position).getDisplayName())){
				viewHolder.Name.setText(values.get(position).getDisplayName());
				viewHolder.AreaInfoCount.setText("" + values.get(position).getTypeCount());
			}else{
				viewHolder.Name.setText("No Type");
				viewHolder.AreaInfoCount.setText("" + values.get(position).getTypeCount());
			}
			// The image views are made visible and loaded only for types that ask for a list
			// image.
			if (values.get(position).isDisplayListImage()){
				viewHolder.ImageLayout.setVisibility(View.VISIBLE);
				viewHolder.AreaInfoImage.setVisibility(View.VISIBLE);
			try {
				
				String Fpath = context.getApplicationContext().getFilesDir()
						.toString();
                if(NetworkCheck.nullCheck(values.get(position).getTypeImage())){
                	String backslash = "\\";
					String slash = "/";
					String path = values.get(position).getTypeImage();
					path = path.replace(backslash, slash);
					imageLoader.displayImage("file://" + Fpath + "/" + path,
							viewHolder.AreaInfoImage, options);
					
                }else{
                	viewHolder.ImageLayout.setVisibility(View.VISIBLE);
                	viewHolder.AreaInfoImage.setVisibility(View.VISIBLE);
                	// An empty URI makes the image loader show the empty-URI drawable set in
                	// options.
                	imageLoader.displayImage("", viewHolder.AreaInfoImage, options);
                }
				
			} catch (Exception e) {
				// If building the path or starting the load throws, the image area is hidden for
				// this row.
				viewHolder.ImageLayout.setVisibility(View.GONE);
				viewHolder.AreaInfoImage.setVisibility(View.GONE);
			}
			}


			return rowView;

		}
		

		/**
		 * Holds a row's child views so that getView can skip findViewById when a row is reused.
		 */
		class ViewHolder {
			TextView Name;
			TextView AreaInfoCount;
			ImageView AreaInfoImage;
			LinearLayout ImageLayout;
			RelativeLayout area_category_main_rl;
		}
	}

}
