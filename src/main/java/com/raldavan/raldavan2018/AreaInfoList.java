/*
 * Shows a searchable list of area info records for the current event, read with Gson from
 * AreaInfo.json in the app's files folder for that event key. onCreateView reads the menu
 * arguments, sets the header, theme colour and image options, then calls prepareAreaInfoList. That
 * method filters the records by category, sorts them by title and binds them through the inner
 * adapter. It also registers a row click that opens AreaInfoActivity, and a TextWatcher that
 * builds a new adapter over matching records on every edit. The adapter reads the fields thm,
 * options and area, so they must be set before the list is bound.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.AreaInfosModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utils.NetworkCheck;
import utils.Theme;

public class AreaInfoList extends BaseFragment {
	
	View areaInfoListView;
	/**
	 * Event key from the application; it names the subfolder holding AreaInfo.json and selects the
	 * Theme.
	 */
	private String ekey = null;
	/**
	 * Category to filter on, where "All" keeps every record; also passed as "Title" to the detail
	 * fragment.
	 */
	private String MenuName = null;
	private String MName = null;
	private int SavePosition = 0;
	Theme thm= null;
	String headerLabel;
	/**
	 * Parsed file contents; getView reads its settings for every row, so it must be set before the
	 * list scrolls.
	 */
	AreaInfosModel area = null;
	DisplayImageOptions options = null;
	
	/**
	 * Hides the soft keyboard opened for the search box as the view goes away; any failure is only
	 * printed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			EditText SearchExhibitorName = (EditText) areaInfoListView.findViewById(R.id.AreaInfoSearch);
		    imm.hideSoftInputFromWindow(SearchExhibitorName.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		areaInfoListView = inflater.inflate(R.layout.area_info_list, null);
		// Get the key of the selected event from the application
		ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		MenuName = getArguments().getString("MenuInfoName");
		MName = getArguments().getString("MenuName");
		// With MenuInfoName "All" the header shows the MenuName argument; otherwise it shows the
		// category itself.
		if(MenuName.equals("All")){
			mainFragmentActivity.setHeaderLabel(MName);
		}else{
			mainFragmentActivity.setHeaderLabel(MenuName);
		}
		
			// Theme is loaded here, before prepareAreaInfoList, because getView uses thm to colour
			// each row title.
			thm = Theme.getInstance(getActivity(), ekey);
			LinearLayout inner_content = (LinearLayout) areaInfoListView
					.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());

			ImageButton ClearButtion =  (ImageButton) areaInfoListView.findViewById(R.id.clearButtion);
			ClearButtion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearSearchBox();
				}
			});
			
			
			
			// A missing or failing image shows the noimageavailable drawable; RGB_565 uses 2 bytes
			// per pixel instead of 4.
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.noimageavailable)
			.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

		
		prepareAreaInfoList();
		return areaInfoListView;

	}

	/**
	 * Setting empty text fires the TextWatcher, which rebuilds the list for an empty query; a null
	 * current focus throws and is only printed.
	 */
	public void clearSearchBox() {
		try {
			EditText SearchAreaInfoName = (EditText) areaInfoListView.findViewById(R.id.AreaInfoSearch);
			SearchAreaInfoName.setText("");
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * If the JSON read fails and area is still null, the loop throws, the outer catch swallows it
	 * and an empty list is bound.
	 */
	private void prepareAreaInfoList() {
		// prepare the list of records for the selected menu
		final ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList = new ArrayList<AreaInfosModel.AreaInfosList>();
		try {
			File file = new File(getActivity().getFilesDir().toString(),
					"/" + ekey + "/AreaInfo.json");
			
			GsonBuilder builder = new GsonBuilder();
			Gson g = builder.create();

			try {
				area = g.fromJson(new FileReader(file),
						AreaInfosModel.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// A record is kept if its category equals MenuName, if MenuName is "All", or if its
			// category is blank. With MenuName "Food", categories "Food", "Parking" and " " keep
			// the first and third.
			for(AreaInfosModel.AreaInfosList al: area.getAreaList()){
				
				if(al.getEAC_Category().equals(MenuName)){
					AreaInfoObjectsList.add(al);
				}else if(MenuName.equals("All")){
					AreaInfoObjectsList.add(al);
				}else{
					if(al.getEAC_Category().trim().length() == 0){
						AreaInfoObjectsList.add(al);
					}
				}
			}
			// Title order uses String.compareTo, so it is case sensitive: "Zoo" sorts before
			// "apple".
			Collections.sort(AreaInfoObjectsList,new Comparator<AreaInfosModel.AreaInfosList>() {

				@Override
				public int compare(AreaInfosModel.AreaInfosList text1, AreaInfosModel.AreaInfosList text2) {
					String t1 = new String();
					String t2 = new String();
					try {
						t1 = text1.getEAI_Title();
						t2 = text2.getEAI_Title();
					} catch (Exception e) {

					}
					return t1.compareTo(t2);
				};

			});

		} catch (Exception e) {
		}
		
		// Create Adapter Class
		AreaInfoListCustomAdapter ADapter = new AreaInfoListCustomAdapter(
				getActivity(), AreaInfoObjectsList);
		// Fetch  ListView
		ListView AreaInfoListView = (ListView) areaInfoListView
				.findViewById(R.id.AreaInfoListview);
		// Set Adapter to Listview
		AreaInfoListView.setAdapter(ADapter);
		// The key is read from the tapped row's AreaInfoKeyTextView, not from the position, so it
		// stays right after the search has swapped in a filtered adapter.
		AreaInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				view.setPressed(true);

				TextView AreaInfoKey = (TextView) view
						.findViewById(R.id.AreaInfoKeyTextView);

				// Load New Fragment
				Fragment fragment = new AreaInfoActivity();
				Bundle extras = new Bundle();
				extras.putString("Title", MenuName);
				extras.putString("AreaInfoKey", AreaInfoKey.getText().toString());
				fragment.setArguments(extras);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		// The search gets this full filtered list, so each query filters from all records and not
		// from the previous result.
		addSearchTOEditText(AreaInfoObjectsList);
	}

	private void addSearchTOEditText(
			final ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList) {
		EditText SearchAreaInfoName = (EditText) areaInfoListView
				.findViewById(R.id.AreaInfoSearch);
		SearchAreaInfoName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText SearchAreaInfoEditText = (EditText) areaInfoListView
						.findViewById(R.id.AreaInfoSearch);
				ImageButton ClearButtion =  (ImageButton) areaInfoListView.findViewById(R.id.clearButtion);
				// onTextChanged always ends with the clear button visible; afterTextChanged, which
				// runs after it, hides the button again when the box is empty.
				if (SearchAreaInfoEditText.getText().toString().equals(""))
					ClearButtion.setVisibility(View.GONE);

				ClearButtion.setVisibility(View.VISIBLE);

				ArrayList<AreaInfosModel.AreaInfosList> AreaInfoSearchObjectList = new ArrayList<AreaInfosModel.AreaInfosList>();
				AreaInfoSearchObjectList.clear();
				// A record matches if the query, lower-cased, appears in its title, description,
				// phone, URL or keywords; "park" matches the title "Parking Lot B". Fields that
				// fail nullCheck are skipped, and a record that throws is left out.
				for (int i = 0; i < AreaInfoObjectsList.size(); i++) {
					try{
						if((NetworkCheck.nullCheck(AreaInfoObjectsList.get(i).getEAI_Title()) && AreaInfoObjectsList.get(i).getEAI_Title().toLowerCase().contains(s.toString().toLowerCase())) ||
								(NetworkCheck.nullCheck(AreaInfoObjectsList.get(i).getEAI_Description()) && AreaInfoObjectsList.get(i).getEAI_Description().toLowerCase().contains(s.toString().toLowerCase())) ||
								(NetworkCheck.nullCheck(AreaInfoObjectsList.get(i).getEAI_Phone()) && AreaInfoObjectsList.get(i).getEAI_Phone().toLowerCase().contains(s.toString().toLowerCase())) ||
								(NetworkCheck.nullCheck(AreaInfoObjectsList.get(i).getEAI_URL()) && AreaInfoObjectsList.get(i).getEAI_URL().toLowerCase().contains(s.toString().toLowerCase())) ||
								(NetworkCheck.nullCheck(AreaInfoObjectsList.get(i).getKeywords()) && (AreaInfoObjectsList.get(i).getKeywords().toLowerCase().startsWith(s.toString().toLowerCase()) || 
										AreaInfoObjectsList.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())))
								){
							AreaInfoSearchObjectList.add(AreaInfoObjectsList.get(i));

						}
					}
					catch(Exception ep){
						
					}
				}
				ListView AreaInfoListView = (ListView) areaInfoListView
						.findViewById(R.id.AreaInfoListview);
				// A new adapter is set on every edit, so the list shows only the matches for the
				// current text.
				AreaInfoListCustomAdapter Adapter = new AreaInfoListCustomAdapter(
						getActivity(), AreaInfoSearchObjectList);
				AreaInfoListView.setAdapter(Adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText SearchAreaInfoName = (EditText) areaInfoListView
						.findViewById(R.id.AreaInfoSearch);
				ImageButton ClearButtion =  (ImageButton) areaInfoListView.findViewById(R.id.clearButtion);
				if (SearchAreaInfoName.getText().toString().equals(""))
					ClearButtion.setVisibility(View.GONE);
			}

			// Runs after onTextChanged, so clearing the box leaves the clear button hidden.
			@Override
			public void afterTextChanged(Editable s) {
				EditText SearchAreaInfoName = (EditText) areaInfoListView
						.findViewById(R.id.AreaInfoSearch);
				ImageButton ClearButtion =  (ImageButton) areaInfoListView.findViewById(R.id.clearButtion);
				if (SearchAreaInfoName.getText().toString().equals(""))
					ClearButtion.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Keeps its own reference to the list it was built with, and getView indexes into it by
	 * position.
	 */
	class AreaInfoListCustomAdapter extends
			ArrayAdapter<AreaInfosModel.AreaInfosList> {
		private ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList = null;
		private Context context;

		public AreaInfoListCustomAdapter(Context context,
				ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList) {
			super(context, R.layout.area_info_list_custom_layout,
					AreaInfoObjectsList);
			this.context = context;
			this.AreaInfoObjectsList = AreaInfoObjectsList;
		}
		


		class ViewHolder {
			TextView AreaInfoTitle;
			ImageView AreaInfoImage;
			TextView AreaInfoDesc;
			TextView AreaInfoPhone;
			TextView AreaInfoWeb;
			LinearLayout layoutAreaInfoListImage;
			TextView AreaInfoKey;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder;
			
			// A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row
			// is inflated and its child views are looked up.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(
						R.layout.area_info_list_custom_layout, parent, false);
				holder = new ViewHolder();
				holder.AreaInfoTitle = (TextView) rowView.findViewById(R.id.areainfo_title);
				// Set header item textcolor
				holder.AreaInfoTitle.setTextColor(thm.getItemHeaderForeColor());

				holder.AreaInfoDesc = (TextView) rowView.findViewById(R.id.AreaInfoDesc);
				holder.AreaInfoPhone = (TextView) rowView.findViewById(R.id.areainfo_phone);
				holder.AreaInfoImage = (ImageView) rowView.findViewById(R.id.areainfo_image);
				holder.AreaInfoWeb = (TextView) rowView.findViewById(R.id.areainfo_web);
				holder.layoutAreaInfoListImage = (LinearLayout) rowView.findViewById(R.id.areaimageLayout);
				holder.AreaInfoKey = (TextView) rowView.findViewById(R.id.AreaInfoKeyTextView);
				
				

			}

			
			try{
				// Each field is filled only when nullCheck passes, and one failure in this block
				// skips the rest of the row.
				if(NetworkCheck.nullCheck(AreaInfoObjectsList.get(position).getEAI_Title())){
					holder.AreaInfoTitle.setVisibility(View.VISIBLE);
					holder.AreaInfoTitle.setText(AreaInfoObjectsList.get(position).getEAI_Title());
				}
				if(NetworkCheck.nullCheck(AreaInfoObjectsList.get(position).getEAI_Description())){
					holder.AreaInfoDesc.setVisibility(View.GONE);
					holder.AreaInfoDesc.setText(AreaInfoObjectsList.get(position).getEAI_Description());
				}
				if(NetworkCheck.nullCheck(AreaInfoObjectsList.get(position).getEAI_Phone())){
					// A phone number that starts with "(" is shown trimmed; any other is shown as
					// returned by NetworkCheck.getSeparatorToPhoneCheck.
					if(AreaInfoObjectsList.get(position).getEAI_Phone().startsWith("(")){
						holder.AreaInfoPhone.setVisibility(View.VISIBLE);
						holder.AreaInfoPhone.setText(AreaInfoObjectsList.get(position).getEAI_Phone().trim().toString());
					}else{
						String number = NetworkCheck.getSeparatorToPhoneCheck(AreaInfoObjectsList.get(position).getEAI_Phone());
						holder.AreaInfoPhone.setVisibility(View.VISIBLE);
						holder.AreaInfoPhone.setText(number);
					}
				}
				if(NetworkCheck.nullCheck(AreaInfoObjectsList.get(position).getEAI_URL())){
					holder.AreaInfoWeb.setVisibility(View.VISIBLE);
					holder.AreaInfoWeb.setText(AreaInfoObjectsList.get(position).getEAI_URL());
				}
				// This key is what the row click handler reads to open the detail fragment.
				holder.AreaInfoKey.setText(AreaInfoObjectsList.get(position).getEAI_EventAreaInfoKEY());
				try {
					if(area.getSetting().isSAI_DisplayListImage()){
						if (AreaInfoObjectsList.get(position).getEAI_Image() != null && !AreaInfoObjectsList.get(position).getEAI_Image().isEmpty()) {
							holder.layoutAreaInfoListImage.setVisibility(View.VISIBLE);
							String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
							
							String vv  = "\\";
							String m  = "/";
							String path = AreaInfoObjectsList.get(position).getEAI_Image();
							path = path.replace(vv,m);
							imageLoader.displayImage("file://" + Fpath + "/" + path,holder.AreaInfoImage,options);
							
						}else{
							if(area.getSetting().isSAI_DisplayListDefaultImage()){
								holder.layoutAreaInfoListImage.setVisibility(View.VISIBLE);
								imageLoader.displayImage("", holder.AreaInfoImage, options);
							}
						}
					}
					
				} catch (Exception e) {
					holder.layoutAreaInfoListImage.setVisibility(View.GONE);
					e.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			return rowView;
		}
	}

	/**
	 * Records the first visible row index each time the fragment pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ListView lv = (ListView) areaInfoListView.findViewById(R.id.AreaInfoListview);
		SavePosition = lv.getFirstVisiblePosition();
	}

}
