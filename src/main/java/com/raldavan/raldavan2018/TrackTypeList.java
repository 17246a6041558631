/*
 * Shows a searchable list of event tracks read from a Tracks.json file stored under the current
 * event's folder in the app's files directory. onCreateView parses that file with Gson, and
 * parseJSON_Obj filters the tracks by the optional DataFilterKey argument, sorts them into TL and
 * binds them through MyListAdapter. Typing in the search box calls searchTrackList, which rebinds
 * the list to the tracks in TL whose names match, leaving TL itself unchanged. Tapping a row reads
 * the track key stored in that row's view and pushes a TrackDateWiseWithActivityListInfo fragment
 * carrying it. The fragment expects a non-null arguments Bundle with "Name" and, optionally,
 * "DataFilterKey".
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.TracksListCategoryModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Uses the inherited mainFragmentActivity both to set the screen header and to push the next
 * fragment.
 */
public class TrackTypeList extends  BaseFragment{

	EditText edtSearch ;
	View trackTypeListView ;
	ImageButton ClearButtion ;
	String headerLabel ;
	String eKey ;
	String TrackListTitle = null;
	String activityHeadStr= "";

	String TrackDescriptionLabel = null;
	String TrackDescriptionText = null;
	String TrackSummeryLabel = null;
	String TrackSummeryText = null;
	String TrackDetailInfoLabel = null;
	String TrackDetailInfoText = null;
	String TrackNoteLabel = null;
	String TrackNoteText = null;
	boolean Track_DisplayActivityList = false;
	Theme thm = null;


	GsonBuilder builder = null ;
	Gson gson = null;
	/**
	 * TL is the filtered, sorted list that both the full listing and every search start from; a
	 * search never removes items from it.
	 */
	ArrayList<TracksListCategoryModel.TrackList> TL = new ArrayList<TracksListCategoryModel.TrackList>();
	ArrayList<TracksListCategoryModel.TrackList> searchTL  = new ArrayList<TracksListCategoryModel.TrackList>();

	/**
	 * Null means every track in the file is listed; otherwise only tracks whose own filter key
	 * equals this value, ignoring case.
	 */
	String DataFilterKey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		trackTypeListView =  inflater.inflate(R.layout.track_type_activity, null);
		ClearButtion = (ImageButton)trackTypeListView.findViewById(R.id.clearButtion);
		ClearButtion.setOnClickListener(new View.OnClickListener() {	
			@Override public void onClick(View v) {  clearSearchBox(v); }
		});

		// getArguments() must not be null here, and "Name" becomes the header label.
		headerLabel =  getArguments().getString("Name");
		DataFilterKey = getArguments().getString("DataFilterKey");
		eKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();


		builder = new GsonBuilder();
		gson = builder.create();

		// thm has to be set before parseJSON_Obj binds the adapter, because MyListAdapter.getView
		// reads its colors for every row.
		thm = Theme.getInstance(getActivity(), eKey);
		LinearLayout inner_content = (LinearLayout) trackTypeListView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		this.mainFragmentActivity.setHeaderLabel(headerLabel);

		File file =null;
		// The file sits in a folder named after the current event key, so each event keeps its own
		// track list.
		file = new File(getActivity().getFilesDir().toString() ,"/"+ eKey+ "/Tracks.json" );
		TracksListCategoryModel track = null;
		// A missing file, malformed JSON or read error leaves track null, so no adapter is bound,
		// TL stays empty and searching then does nothing.
		try {
			if(file.exists()){
				track = gson.fromJson(new FileReader(file), TracksListCategoryModel.class);
			}

		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} 
		// This must run after the layout is inflated, since parseJSON_Obj looks up lvTracks in
		// trackTypeListView.
		if(track!=null){ parseJSON_Obj(track); }
		final LinearLayout searchLinearBox = (LinearLayout)trackTypeListView.findViewById(R.id.SearchEditTextLinearlayout);
		ListView lv = (ListView)trackTypeListView.findViewById(R.id.lvTracks);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Any change in scroll state shows the search bar again; nothing in this class
				// hides it.
				searchLinearBox.setVisibility(View.VISIBLE);
			}
		});

		lv.setClickable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{

					// The keyboard is closed before navigating so it does not stay open over the
					// next screen.
					InputMethodManager inputManager = (InputMethodManager)TrackTypeList.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 

					view.setPressed(true);
					try{
						Fragment fragment = new TrackDateWiseWithActivityListInfo();
						Bundle extras = new Bundle();
						// The key is read from the row's trackKey TextView, which getView fills
						// with ETR_EventTrackKEY. Because of this, the right track is found
						// whether the full list or a search result is bound.
						TextView ETKEY = (TextView)view.findViewById(R.id.trackKey);
						extras.putString("ETKEY", ETKEY.getText().toString());
						fragment.setArguments(extras);
						mainFragmentActivity.pushFragments(fragment, true, true,false);

					}catch(Exception e){
						System.out.println("Error.................."+e);
					}
				}catch(Exception e){
					System.out.println("Error.................."+e);
				}
			}
		});
		edtSearch = (EditText) trackTypeListView.findViewById(R.id.edtSearch);
		edtSearch.setVisibility(View.VISIBLE);

		edtSearch.addTextChangedListener(new TextWatcher() {
			// Every edit reruns searchTrackList with the whole current text of the box.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText edtSearch = (EditText) trackTypeListView.findViewById(R.id.edtSearch);
				if(edtSearch.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);

				}
				ClearButtion.setVisibility(View.VISIBLE);

				searchTrackList(edtSearch.getText().toString());
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText edtSearch = (EditText) trackTypeListView.findViewById(R.id.edtSearch);
				if(edtSearch.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);

				}
			}
			public void afterTextChanged(Editable s) {
				EditText edtSearch = (EditText) trackTypeListView.findViewById(R.id.edtSearch);
				if(edtSearch.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);

				}
			}
		});


		return trackTypeListView;
	}





	/**
	 * Setting the text to "" fires the TextWatcher, whose onTextChanged calls searchTrackList(""),
	 * and that rebinds the full TL.
	 */
	public void clearSearchBox(View v)
	{
		EditText SearchName = (EditText) trackTypeListView.findViewById(R.id.edtSearch);
		SearchName.setText("");
		InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(SearchName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}

	/**
	 * Does a case-insensitive substring match on ETR_Name and binds a new adapter each time. For
	 * example, "KE" lowercases to "ke", which matches "Keynote". Text that is empty or only
	 * whitespace rebinds the whole TL. Only the emptiness test trims the text, so leading or
	 * trailing spaces are still part of the match. If TL is empty, the list is left as it is.
	 */
	public void searchTrackList(String searchHint)
	{   
		if(TL!=null && TL.size()>0)
		{
			ArrayList<TracksListCategoryModel.TrackList> trlist=new ArrayList<TracksListCategoryModel.TrackList>();

			if(searchHint.trim().length()>0)
			{
				trlist.clear();

				for(int k=0;k<TL.size();k++)
				{
					if(TL.get(k).getETR_Name().toLowerCase().contains(searchHint.toLowerCase()))
					{

						trlist.add(TL.get(k));
					}
				}
				ListView lv = (ListView) trackTypeListView.findViewById(R.id.lvTracks);
				MyListAdapter adapter = new MyListAdapter(getActivity(), trlist);
				searchTL = (ArrayList<TracksListCategoryModel.TrackList>) TL.clone();
				lv.setAdapter(adapter);
			}else{ 
				ListView lv = (ListView) trackTypeListView.findViewById(R.id.lvTracks);
				MyListAdapter adapter = new MyListAdapter(getActivity(), TL);
				searchTL = (ArrayList<TracksListCategoryModel.TrackList>) TL.clone();
				lv.setAdapter(adapter);
			}
		}
	} 

	/**
	 * With a filter key, TL is refilled with only the tracks whose key passes
	 * NetworkCheck.nullCheck and equals DataFilterKey ignoring case. Without one, TL becomes the
	 * model's own list object, so the sort below reorders the model's list in place. If the model
	 * has no list and there is no filter, TL stays cleared and an empty adapter is bound.
	 */
	private void parseJSON_Obj(TracksListCategoryModel track){

		if(TL!=null){TL.clear();}

		if(DataFilterKey!= null){
			for(TracksListCategoryModel.TrackList t :track.getTracklist()){
				if(NetworkCheck.nullCheck(t.getDataFilterKey())){
					if(t.getDataFilterKey().equalsIgnoreCase(DataFilterKey)){
						TL.add(t);
					}
				}
			}

		}else if(track.getTracklist()!=null){ TL = track.getTracklist(); }

		// Sorting needs TrackList to be Comparable, and its compareTo decides the row order.
		if(TL!=null){Collections.sort(TL);}
		searchTL = (ArrayList<TracksListCategoryModel.TrackList>) TL.clone();
		ListView lv = (ListView) trackTypeListView.findViewById(R.id.lvTracks);
		MyListAdapter adapter = new MyListAdapter(getActivity(), TL);
		lv.setAdapter(adapter);

	}

	/**
	 * Binds the list it is given without copying it and uses the row position as the item id.
	 */
	public class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater; 
		ArrayList<TracksListCategoryModel.TrackList> TL=null;

		public MyListAdapter(Context context,ArrayList<TracksListCategoryModel.TrackList> tL) 
		{
			mInflater = LayoutInflater.from(context);
			TL = tL;
		}

		@Override
		public int getCount() {
			return TL.size();
		}

		@Override
		public TracksListCategoryModel.TrackList getItem(int position) {
			return TL.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi=convertView; ViewHolder holder;
			// A holder is built only when a row is first inflated, and the header text colors are
			// set only then; recycled rows reuse the holder kept through setTag.
			if(convertView==null)
			{
				vi = mInflater.inflate(R.layout.track_list_items, null);				
				holder = new ViewHolder();
				holder.name = (TextView) vi.findViewById(R.id.name);
				holder.name.setTextColor(thm.getItemHeaderForeColor());
				holder.trackCount= (TextView) vi.findViewById(R.id.tracksCount);
				holder.trackCount.setTextColor(thm.getItemHeaderForeColor());
				holder.description = (TextView) vi.findViewById(R.id.tracksDescription);
				holder.trackKey = (TextView) vi.findViewById(R.id.trackKey);
				holder.image_track = (Button) vi.findViewById(R.id.image_track);
				vi.setTag(holder);
			}
			else{
				holder = (ViewHolder) vi.getTag();
				
			}

			holder.name.setText(TL.get(position).getETR_Name());
			// The count is turned into text before the check, so NetworkCheck.nullCheck always
			// works on its string form.
			if(!NetworkCheck.nullCheck(""+TL.get(position).getTrackCount())){
				holder.trackCount.setVisibility(View.GONE);
			}else{
				holder.trackCount.setVisibility(View.VISIBLE);
				holder.trackCount.setText(""+TL.get(position).getTrackCount());
			}

			if(NetworkCheck.nullCheck(TL.get(position).getETR_Description())) 
			{ 
				holder.description.setVisibility(View.GONE);
			}
			else 
			{
				holder.description.setVisibility(View.GONE);
				holder.description.setText(TL.get(position).getETR_Description());
			}

			// Color codes are stored without '#', so one is added; for example "FF0000" becomes
			// "#FF0000". A value Color.parseColor cannot read makes it throw
			// IllegalArgumentException. When there is no code, the theme's header color is used.
			if(NetworkCheck.nullCheck(TL.get(position).getETR_ColorCode())) 
			{ 
				holder.image_track.setBackgroundColor(Color.parseColor("#"+TL.get(position).getETR_ColorCode()));
			}
			else 
			{
				holder.image_track.setBackgroundColor(thm.getHeaderBackColor());
			}
			
			holder.ref= TL.get(position).getETR_EventTrackKEY();
			// This hidden text is what the row click handler reads to identify the track.
			holder.trackKey.setText(TL.get(position).getETR_EventTrackKEY());
			holder.etrcode = TL.get(position).getETR_Code();
			holder.note=TL.get(position).getETR_Notes();

			return vi;
		}
	}

	/**
	 * Caches each row's child views and track fields so getView does not repeat findViewById for
	 * recycled rows.
	 */
	class ViewHolder
	{
		TextView name;
		TextView description;
		TextView trackCount;
		TextView trackKey;
		Button image_track;
		String etrcode;
		String note;
		String ref;
	}
}
