/*
 * Shows an event's sessions and agenda items that are running now or start within the next four
 * hours, in up to two tabs. getHappeningNow reads the activities dated today from
 * ActivityClassSingleton and today's agendas from the event's Info.json, and keeps those whose
 * time window fits. It groups the activities under sorted time headers and stores each tab's list
 * in ObjectKeyValueList under its tab name, while TabName keeps those names in tab order.
 * Selecting a tab attaches a HappeningNowActivityFragment child, which reads the shared lists from
 * its parent, shows them through HappeningNowListAdapter and filters them from a search box.
 * Tapping a row opens a detail fragment and records the position so the list can scroll back to
 * it.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventInfo;
import com.raldavan.models.NotesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Needs the arguments "ekey" and "Name" and a MainFragmentsContainerActivity host. Each tab's rows
 * are built in getHappeningNow and then shown by child fragments placed in realtabcontent.
 */
public class HappeningNowActivity extends BaseFragment {
	TabHost tHost;
	/**
	 * Tab ids in the order the tabs were added, so TabName.get(tHost.getCurrentTab()) names the
	 * shown tab. The child fragment and the search filter both depend on this index matching the
	 * tab order.
	 */
	ArrayList<String> TabName = new ArrayList<String>();
	/**
	 * Each tab's rows, keyed by tab name. The sessions tab holds String time headers, each
	 * followed by its ActivitiesClass rows. The agenda tab holds Agendas rows with no headers.
	 */
	HashMap<String, ArrayList<Object>> ObjectKeyValueList = new HashMap<String, ArrayList<Object>>();
	Theme thm = null;
	String Eventkey = null;
	int textlength = 0;
	private ArrayList<Object> arr_sort = new ArrayList<Object>();
	/**
	 * Set in onCreateView and used for the header label, for saving the selected tab and for
	 * pushing detail fragments.
	 */
	public MainFragmentsContainerActivity mainFragmentActivity;
	ActivityClassSingleton ActModel = null;
	EventDataBaseConnect edbc1 = null;
	/**
	 * Opened in getHappeningNow and read by the adapter's favourite queries, so it must be open
	 * before any row is drawn.
	 */
	SQLiteDatabase db1 = null;
	MenuNameValueSingleton menuobject = null;
	int i = 0;
	/**
	 * List position of the last tapped row. The child fragment scrolls back to it when its view is
	 * rebuilt.
	 */
	int positiontoscroll = 0;
	/**
	 * The child fragment's search box, set when that view is created and null until then. The tab
	 * change listener clears it.
	 */
	EditText Search = null;
	View root = null;
	
	@Override
	public void onPause() {
		super.onPause();
		// Saves the selected tab index so that getHappeningNow can select it again when both tabs
		// are rebuilt.
		mainFragmentActivity.setCurrentHappeningtab((tHost.getCurrentTab()));
	}
	
/*
 * ****************************************************************************
 * Android Event Override Section Start
 * ***************************************************************************
 */

    private void onTapOutsideBehaviour (View view) {
        // Only the given view gets the listener, not its children. Returning false lets the touch
        // carry on to the view's normal handling, so the keyboard is hidden without consuming the
        // tap.
        try{
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeybord();
                    return false;
                }
            });
        }
        }catch(Exception e){}
    }

    public void hideKeybord(){
    	// Any failure is swallowed and the keyboard is left as it is, for example when
    	// getCurrentFocus returns null because nothing has focus.
    	try{
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    	}catch(Exception e){}
    }
    
	@Override
	public void onDetach()
	{
	    super.onDetach();

	    try
	    {
	        // Sets the support Fragment's private child manager to null through reflection, so
	        // that a later attach creates a new manager rather than keeping the one tied to the
	        // detached host. If the support library in use has no field by this name, detaching
	        // throws the RuntimeException below.
	        Field childFragmentManager = Fragment.class.getDeclaredField( "mChildFragmentManager" );

	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);
	    }
	    catch ( NoSuchFieldException e )
	    {
	        throw new RuntimeException( e );
	    }
	    catch ( IllegalAccessException e )
	    {
	        throw new RuntimeException( e );
	    }
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments bundle must be present, or this line throws. root was already set by
		// onCreateView, which runs before this method.
		Bundle extra = getArguments();
		this.Eventkey = extra.getString("ekey");
		this.thm = Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
		
		LinearLayout inner_content =(LinearLayout) root.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(this.thm.getPageBackColor());
		
		this.tHost = (TabHost) root.findViewById(android.R.id.tabhost);
		// setup() must be called before tabs can be added to a TabHost found by id.
		tHost.setup();
		// Clearing the tabs and both lists before rebuilding means a repeated onActivityCreated
		// does not add each tab a second time.
		tHost.clearAllTabs();
		TabName.clear();
		
		mainFragmentActivity.setHeaderLabel(extra.getString("Name"));
		
		ObjectKeyValueList.clear();
		onTapOutsideBehaviour(inner_content);
		// Called last because it needs the theme, the menu names, the cleared lists and the tab
		// host prepared above.
		getHappeningNow();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.layout_happeningnowactivity, null);
		
		// The host must be a MainFragmentsContainerActivity, or this cast throws.
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
	
		return root;
	}
	
	/*
	 * ****************************************************************************
	 * Android Event Override Section End
	 * ***************************************************************************
	 */

	/**
	 * One tab's list. Static, as the support library requires of a fragment that it adds: the
	 * HappeningNowActivity that holds it (its parent fragment) lends its lists and tab host when
	 * the view is made, and gets the search box back.
	 */
	public static class HappeningNowActivityFragment extends Fragment {
		ArrayList<Object> activityObjectList = null;
		String Key = "0";
		/**
		 * Set in onCreateView. The lists and the tab host below are the parent's own objects, so
		 * they show whatever getHappeningNow stored.
		 */
		HappeningNowActivity parent;
		HashMap<String, ArrayList<Object>> ObjectKeyValueList;
		ArrayList<String> TabName;
		TabHost tHost;
		EditText Search;
		int textlength = 0;
		/**
		 * The filtered rows. They are cleared and refilled on each text change and handed to a new
		 * adapter.
		 */
		private ArrayList<Object> arr_sort = new ArrayList<Object>();

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView =null;
			// This fragment is added by the parent's tab listener through getChildFragmentManager,
			// so the parent fragment is the HappeningNowActivity.
			parent = (HappeningNowActivity) getParentFragment();
			ObjectKeyValueList = parent.ObjectKeyValueList;
			TabName = parent.TabName;
			tHost = parent.tHost;
			// rootView starts null, so the layout is inflated every time. The if covers only the
			// inflate line.
			if (rootView == null)
				rootView = inflater.inflate(R.layout.layout_happeningnow, container, false);
				ListView favListView = (ListView) rootView.findViewById(R.id.favListView);
				// Shows the full list of the tab that is selected when the view is built. The
				// parent stored that list under the tab's name before it added the tab.
				favListView.setAdapter(parent.new HappeningNowListAdapter(ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab()))));
				// A value of 0 needs no scroll. Any larger value places the tapped row at the top
				// of the list.
				if (parent.positiontoscroll > 0) {
					favListView.setSelectionFromTop(parent.positiontoscroll, 0);
				}
				
				final ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
				// The box is shared with the parent so its tab listener can clear it when the tab
				// changes.
				Search = parent.Search = (EditText) rootView.findViewById(R.id.ed_Search);
				// The text is reset before the watcher is attached at the end of this method, so
				// this reset runs no filter.
				Search.setText("");
				clearButtion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Emptying the text makes the watcher restore the full list and hide this
						// button.
						Search.setText("");
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
						imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
					}
				});
				addSearchTOEditTextActivity(Search, favListView, clearButtion);
			return rootView;
		}

		private void addSearchTOEditTextActivity(final EditText searchActivity, final ListView list_of_Fav_Activity,final ImageButton clearButtion) {
			// On each edit TextWatcher calls beforeTextChanged, then onTextChanged, then
			// afterTextChanged. onTextChanged always leaves the clear button visible, and
			// afterTextChanged, which runs later, hides it again when the box is empty.
			searchActivity.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if(s.toString().equals("")){
						clearButtion.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int cnt, int after) {
					if(s.toString().equals("")){
						clearButtion.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int cnt) {
					if(searchActivity.getText().toString().equals("")){
						clearButtion.setVisibility(View.GONE);
					}
					clearButtion.setVisibility(View.VISIBLE);
					// arr_sort is rebuilt from the current tab's full list on every change, so
					// deleting characters widens the results again.
					textlength = s.length();
					arr_sort.clear();
					for (int j = 0; j < ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).size(); j++) {
						// The text to match against: a header's own string, an activity's name,
						// presenters and room joined by spaces, or an agenda's activity and
						// combined time.
						String SearchString = null;

						if (ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j) instanceof String) {
							SearchString = (String) ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j);
						} else if (ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j) instanceof ActivitiesClass) {
							// Example: name "Opening", presenters "" and room "Hall B" give
							// "Opening  Hall B". Typing "hall" then matches through the contains
							// test below.
							ActivitiesClass Ac = (ActivitiesClass) ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j);
							if (Ac.getEAC_ActivityName() != null) {
								SearchString = Ac.getEAC_ActivityName();
							}
							if (Ac.getPresenterlistString() != null) {
								SearchString = SearchString + " "+ Ac.getPresenterlistString();
							}
							if (Ac.getELR_Name() != null) {
								SearchString = SearchString + " "+ Ac.getELR_Name();
							}
						} else if (ObjectKeyValueList.get(TabName .get(tHost.getCurrentTab())).get(j) instanceof EventAgendaListModels.Agendas) {
							EventAgendaListModels.Agendas Ag = (EventAgendaListModels.Agendas) ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j);
							if (Ag.getEAG_Activity() != null) {
								SearchString = Ag.getEAG_Activity();
							}
							if (Ag.getAgendaCombinedTime() != null) {
								SearchString = SearchString + " "+ Ag.getAgendaCombinedTime();
							}
						}
						// An empty query keeps every row, headers included.
						if (textlength == 0) {
							arr_sort.add(ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j));
						}
						// A query longer than the candidate text cannot match. A row matches when
						// its text starts with or contains the query, ignoring case.
						if (textlength <= SearchString.length() && textlength != 0) {
							if (s.toString().equalsIgnoreCase((String) SearchString.subSequence(0, textlength)) || SearchString.toLowerCase().contains(s.toString().toLowerCase())) {
								// A matching header brings along the rows after it, up to the next
								// header, so a search on a time shows the whole group. A matching
								// activity or agenda is added alone, without its header.
								if (ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j) instanceof String) {
									arr_sort.add(ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j));
									for (int k = j + 1; k < ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).size(); k++) {
										if (ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(k) instanceof ActivitiesClass) {
											arr_sort.add(ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(k));
										} else if (ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(k) instanceof EventAgendaListModels.Agendas) {
											arr_sort.add(ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(k));
										} else {
											break;
										}
									}
								} else {
									arr_sort.add(ObjectKeyValueList.get(TabName.get(tHost.getCurrentTab())).get(j));
								}
							}
						}
					}
					list_of_Fav_Activity.setAdapter(parent.new HappeningNowListAdapter(arr_sort));
				}
			});
		}
	}

	/**
	 * Draws a mixed list: String items become time headers, and ActivitiesClass and Agendas items
	 * become rows with favourite and note icons. objects is the list that was passed to
	 * ArrayAdapter.
	 */
	private class HappeningNowListAdapter extends ArrayAdapter<Object> {
		ArrayList<Object> objects = null;
		private LayoutInflater inflater = null;
		DisplayImageOptions options=null;

		public HappeningNowListAdapter(ArrayList<Object> activityObjectList) {
			super(mainFragmentActivity,R.layout.activity_list_datewise_header_with_time, activityObjectList);
			objects = activityObjectList;
			inflater = (LayoutInflater) mainFragmentActivity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Images from local files fall back to noimageavailable when the path is empty or
			// loading fails. They are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.noimageavailable)
			.showImageOnFail(R.drawable.noimageavailable)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			
			try{
			
			// A fresh row is inflated on every call and the recycled view is ignored, because
			// headers and items use different layouts.
			if (objects.get(position) instanceof String) {
				row = inflater.inflate(R.layout.activity_list_datewise_header_with_time, parent, false);
				TextView label = (TextView) row.findViewById(R.id.header_activities_menu_details);
				label.setTextColor(thm.getPageForeColor());

				final String s1 = (String) objects.get(position);
				// Headers are "start end" strings, split on spaces. Example: "10:00 AM 11:00 AM"
				// has four parts and shows as "10:00 AM - 11:00 AM", while "10:00 AM" has two
				// parts and shows unchanged. A string that starts with a space has an empty first
				// part and is shown as it is. Parts after the fourth are dropped.
				String[] dateStr = s1.toString().split(" ");
				
				if(dateStr[0].equals("")){
					label.setText(objects.get(position).toString());
				}else if(dateStr.length == 1){
					label.setText(dateStr[0]);
				} 
				else if(dateStr.length == 2){
					label.setText(dateStr[0]+" "+dateStr[1]);
				} else if (dateStr.length == 3) {
					label.setText(dateStr[0]+" " + dateStr[1] + " - " + dateStr[2]);
				} else {
					label.setText(dateStr[0]+" " + dateStr[1] + " - " + dateStr[2] + " " + dateStr[3]);
				}

			} else {
				row = inflater.inflate(R.layout.layout_happeningnowlist_items, parent, false);
				ImageView add_schdule_image = (ImageView) row .findViewById(R.id.activity_menu_details_image);
				TextView TxtEAC_ActivityName = (TextView) row.findViewById(R.id.txtEAC_ActivityName);
				
				TxtEAC_ActivityName.setTextColor(thm.getItemHeaderForeColor());
				
				TextView TxtPresentersEPR_FirstName = (TextView) row.findViewById(R.id.txtEPR_FirstName);
				TextView TxtLocationELR_Name = (TextView) row.findViewById(R.id.txtLocationELR_Name);
				TextView ActivityKey = (TextView) row.findViewById(R.id.Activity_Key);
				ImageView ImgActivityImage = (ImageView) row.findViewById(R.id.activity_image);
				TextView txtDate = (TextView) row.findViewById(R.id.txtDate);
				LinearLayout activityimageLayout = (LinearLayout) row .findViewById(R.id.activityimageLayout);
				RelativeLayout activity_details_layout = (RelativeLayout) row.findViewById(R.id.activity_details_layout);
				ImageView noteTrack = (ImageView) row.findViewById(R.id.noteTrack);
				
				if (objects.get(position) instanceof ActivitiesClass) {
					ActivitiesClass Ac = (ActivitiesClass) objects.get(position);
					// Any row in Activity_Favorite for this activity and event makes the favourite
					// icon visible.
					Cursor Check = db1.query("Activity_Favorite",new String[] { "Activity_Key" }, "Activity_Key = ? and Event_Key = ?",new String[] { Ac.getEAC_EventActivityKEY(),Eventkey }, null, null, null);
					if (Check.getCount() > 0) {
						add_schdule_image.setVisibility(View.VISIBLE);
					} else {
						add_schdule_image.setVisibility(View.GONE);
					}
					Check.close();
					if (Ac.getEAC_ActivityName() != null) {
						TxtEAC_ActivityName.setText(Ac.getEAC_ActivityName());
					}
					// getHappeningNow stores "" when an activity has no presenters, and the text
					// "null" is treated the same way.
					if (Ac.getPresenterlistString().equals(null)|| Ac.getPresenterlistString().equals("")|| Ac.getPresenterlistString().equals("null")) {
						TxtPresentersEPR_FirstName.setVisibility(View.GONE);
						TxtPresentersEPR_FirstName.setText("");
					} else {
						TxtPresentersEPR_FirstName.setVisibility(View.VISIBLE);
						TxtPresentersEPR_FirstName.setText(Ac.getPresenterlistString());
					}
					
					txtDate.setText("");
					
					// The range is shown when nullCheck accepts the end time. Otherwise only the
					// start time is shown.
					if(NetworkCheck.nullCheck(Ac.getEAC_EndTime())){
						txtDate.setText(Ac.getEAC_StartTime()+" - "+ Ac.getEAC_EndTime());
					}else{
						txtDate.setText(Ac.getEAC_StartTime());
					}

					if (Ac.getELR_Name().equals(null)|| Ac.getELR_Name().equals("") || Ac.getELR_Name().equals("null")) {
						TxtLocationELR_Name.setVisibility(View.GONE);
						TxtLocationELR_Name.setText("");
					} else {
						TxtLocationELR_Name.setVisibility(View.VISIBLE);
						TxtLocationELR_Name.setText(Ac.getELR_Name());
					}
					try {
						// Shows the list image when the setting allows it and a path exists.
						// Otherwise shows the default image when that setting is on, and otherwise
						// hides the image area. Any exception, such as a missing activity setting,
						// also hides the image area.
						String Fpath = getActivity().getApplicationContext()
								.getFilesDir().toString();
						if (ActModel.getActivitySetting()
								.isSAC_DisplayListImage()
								&& Ac.getEAC_Imagepath() != null
								&& !Ac.getEAC_Imagepath().isEmpty()) {
							String vv = "\\";
							String m = "/";
							String path = Ac.getEAC_Imagepath();
							path = path.replace(vv, m);
							activityimageLayout.setVisibility(View.VISIBLE);
							imageLoader.displayImage("file://" + Fpath + "/"
									+ path, ImgActivityImage, options);
						} else if(ActModel.getActivitySetting()
										.isSAC_DisplayListDefaultImage()) {
							ImgActivityImage
									.setImageResource(R.drawable.noimageavailable);
									activityimageLayout.setVisibility(View.VISIBLE);
						} 
						else{
							activityimageLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						activityimageLayout.setVisibility(View.GONE);
					}

					// With neither presenters nor location shown, the name view alone gets a
					// minimum height of 50 px and vertical centring. With only the location shown,
					// the details block gets them instead.
					if (TxtPresentersEPR_FirstName.getVisibility() == View.GONE&& TxtLocationELR_Name.getVisibility() == View.GONE) {
						TxtEAC_ActivityName.setMinimumHeight(50);
						TxtEAC_ActivityName.setGravity(Gravity.CENTER_VERTICAL);
						TxtEAC_ActivityName.setPadding(5, 0, 9, 0);
					} else if (TxtPresentersEPR_FirstName.getVisibility() == View.GONE&& TxtLocationELR_Name.getVisibility() == View.VISIBLE) {
						activity_details_layout.setMinimumHeight(50);
						activity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
						activity_details_layout.setPadding(5, 0, 9, 0);
					}

					// The key is kept in a TextView on the row, and the click handler reads it
					// back from there.
					if (Ac.getEAC_EventActivityKEY() != null) {
						ActivityKey.setText(Ac.getEAC_EventActivityKEY());
					}
					
					// This flag was set in getHappeningNow from ActivityNotes.json.
					if(Ac.isNoteAdded()){
						noteTrack.setVisibility(View.VISIBLE);
					}else{
						noteTrack.setVisibility(View.GONE);
					}
				} else if (objects.get(position) instanceof EventAgendaListModels.Agendas) {
					EventAgendaListModels.Agendas AG = (EventAgendaListModels.Agendas) objects.get(position);
					
					// For agendas the name view shows the time range. It is hidden when both times
					// are empty.
					if(TextUtils.isEmpty(AG.getEAG_StartTime()) && TextUtils.isEmpty(AG.getEAG_EndTime())){
						TxtEAC_ActivityName.setVisibility(View.GONE);
					}
					
					else if(NetworkCheck.nullCheck(AG.getEAG_EndTime())){
						TxtEAC_ActivityName.setText(AG.getEAG_StartTime()+" - "+AG.getEAG_EndTime());
					}else{
						TxtEAC_ActivityName.setText(AG.getEAG_StartTime());
					}
					
					// The favourite icon follows Agenda_Favorite, in the same way as activities
					// follow Activity_Favorite.
					Cursor Check = db1.query("Agenda_Favorite", new String[] { "Agenda_Key" },"Agenda_Key = ? and Event_Key = ?", new String[] {AG.getEAG_EventAgendaKEY(), Eventkey }, null,null, null);
					if (Check.getCount() > 0) {
						add_schdule_image.setVisibility(View.VISIBLE);
					} else {
						add_schdule_image.setVisibility(View.GONE);
					}
					noteTrack.setVisibility(View.GONE);
					Check.close();
					// AgendaNotes.json is parsed again for every agenda row drawn. The first note
					// whose profile key and event key both match decides, and only a non-blank
					// note shows the icon. If parsing fails, NotModel stays null, the loop throws,
					// and the catch hides the icon.
					String path = getActivity().getFilesDir().toString()+"/"+Eventkey;
					File f = new File(path, "AgendaNotes.json");
					NotesModel NotModel = null;
					if(f.exists()){
						Gson g = new GsonBuilder().create();
						try {
							NotModel = g.fromJson(new FileReader(f), NotesModel.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						try{
							for (NotesModel.Notes n : NotModel.notes) {
								if(n.getProfileKey().equals(AG.getEAG_EventAgendaKEY())&&n.getEventKey().equals(Eventkey)){
									if(n.getNote().trim().length()>0){
										noteTrack.setVisibility(View.VISIBLE);
									}else{
										noteTrack.setVisibility(View.GONE);
									}
									break;
								}else {
									noteTrack.setVisibility(View.GONE);
								}
							}
						}catch(Exception e){
							Log.i("", e.getMessage());
							noteTrack.setVisibility(View.GONE);
						}
					}else{
						noteTrack.setVisibility(View.GONE);
					}
					
					// Agenda rows reuse the presenter view for the activity text and the location
					// view for the description. The date view is hidden.
					if (!TextUtils.isEmpty(AG.getEAG_Activity())) {
						TxtPresentersEPR_FirstName.setText(AG.getEAG_Activity());
					}
				
					if(NetworkCheck.nullCheck(AG.getEAG_Description())){
						TxtLocationELR_Name.setText(AG.getEAG_Description());
						TxtLocationELR_Name.setVisibility(View.VISIBLE);
						}else{
						TxtLocationELR_Name.setVisibility(View.GONE);
					}
					
					txtDate.setVisibility(View.GONE);

					ActivityKey.setText(AG.getEAG_EventAgendaKEY());
				}

				// Only item rows get this listener, not headers. It opens ActivityInfo for an
				// activity or AgendaInfoDateWiseList for an agenda. The two targets take
				// differently spelled argument keys: "ActivityKey" and "EventKey" against
				// "AgendakEY" and "Eventkey".
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView A_Key = (TextView) v.findViewById(R.id.Activity_Key);
						String Key = A_Key.getText().toString();
						if (Key != null) {
							// Recorded so the list returns to this row when the child view is
							// rebuilt.
							positiontoscroll = position;
							Fragment fragment = null;
							Bundle extras = new Bundle();
							
							if (objects.get(position) instanceof ActivitiesClass) {
								fragment = new ActivityInfo();
								extras.putString("ActivityKey", Key);
								extras.putString("EventKey", Eventkey);
							} else if (objects.get(position) instanceof EventAgendaListModels.Agendas) {
								fragment = new AgendaInfoDateWiseList();
								extras.putString("AgendakEY", Key);
								extras.putString("Eventkey", Eventkey);
							}
							extras.putBoolean("ComeFromMap", false);
							extras.putBoolean("isActivtyList", true);
							fragment.setArguments(extras);
							mainFragmentActivity.pushFragments(fragment, true,true, false);
						}
					}
				});
			}

		} catch (Exception ex) {
		}
			// Any exception while the row is filled is swallowed, and the row is returned as it
			// stands.
			return row;
		}
	}

	/**
	 * Builds the tabs. Activities shown in the list and dated today become ActivitiesClass rows,
	 * and an activity's start and end pair becomes a header when it is running now or starts
	 * within four hours. sortTime orders the headers, and each header is followed by its
	 * activities. Agendas come from getAgendasList. A tab is added only when its list is not
	 * empty. Any exception ends the method and is only printed.
	 */
	private void getHappeningNow() {
		try {
			edbc1 = new EventDataBaseConnect(this.getActivity());
			// The database stays open for the adapter's favourite queries.
			db1 = edbc1.open();

			ActModel = ActivityClassSingleton.getAct_instance(this.getActivity(), Eventkey);
			
			// With no activity model nothing is built: no agenda tab and no "Nothing happening
			// now" toast.
			if (ActModel != null) {
				// Notes for the event are read from <files dir>/<event key>/ActivityNotes.json. A
				// missing or unreadable file leaves NotModel null, and then no note flags are set.
				File f = new File(getActivity().getFilesDir().toString()+"/"+this.Eventkey, "ActivityNotes.json");
				NotesModel NotModel = null;
				Gson g = new GsonBuilder().create();
				if(f.exists()){
					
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
				// Today's date uses the same pattern as the formatted activity and agenda dates,
				// so the two strings can be compared with equals.
				CharSequence CurrentDate = DateFormat.format("EEEE, MMMM dd",System.currentTimeMillis());
				CharSequence CurrentTime = (String) DateFormat.format("kk:mm", System.currentTimeMillis());
				String[] times = ((String) CurrentTime).split(":");
				// The current hour and minute as "kk:mm", parsed below with the same pattern as
				// the activity times.
				String CurrentStartTime = times[0] + ":" + times[1];
				ArrayList<ActivitiesClass> ObjectList = new ArrayList<ActivitiesClass>();
				// Holds "start=end=date" keys for the headers. Activities that share a start and
				// end produce one key, so they share one header.
				Set<String> SetOf_Date_time = new LinkedHashSet<String>();
				if(ActModel.getActivities()!=null && ActModel.getActivities().size()>0){
				for (ActivitiesModel.ActivitiesList Act : ActModel.getActivities()) {
					if(Act.isShowInList()){
					String Sdate = "";
					// The sign character found in the stored date is passed on to
					// getDateStringInStringFormat.
					if(Act.getEAC_Date().contains("-")){
						Sdate = NetworkCheck.getDateStringInStringFormat("-",Act.getEAC_Date(),"EEEE, MMMM dd");
					}else{
						Sdate = NetworkCheck.getDateStringInStringFormat("+",Act.getEAC_Date(),"EEEE, MMMM dd");
					}
					if (Sdate.equals(CurrentDate)) {
						ActivitiesClass Ac = new ActivitiesClass();
						Ac.setEAC_ActivityName(Act.getEAC_ActivityName());
						try{
							// Rooms take priority over ELR_Name. Room names that pass nullCheck
							// are joined with ", ", so "Hall A" and "Hall B" give "Hall A, Hall
							// B". A failure here leaves ELR_Name unset.
							if(Act.getRoomList()!=null){
								String boothname = "";
								for(ActivitiesModel.ActivitiesList.ActivityRooms room : Act.getRoomList()){
									if(NetworkCheck.nullCheck(room.getName())){
										if (boothname.length() > 0) {
											boothname += ", " + room.getName();
										} else {
											boothname += "" + room.getName();
										}
									}
								}
								Ac.setELR_Name(boothname);
							}else if (NetworkCheck.nullCheck(Act.getELR_Name())) {
								Ac.setELR_Name(Act.getELR_Name());
							} else {
								Ac.setELR_Name("");
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						if (NetworkCheck.nullCheck(Act.getEPR_FirstName())) {
							Ac.setPresenterlistString(Act.getEPR_FirstName());
						} else {
							Ac.setPresenterlistString("");
						}
						Ac.setEAC_Date(Act.getEAC_Date());
						try{
							// Times parsed with one pattern fall on the same base day, so their
							// millisecond values compare as times of day and fit in an int. 1 * 60
							// * 1000 * 240 is 14,400,000 ms, which is four hours. Example: at
							// 10:00, an activity from 09:00 to 11:00 is running and one starting
							// at 13:30 is 3.5 hours away, so both get headers, but one starting at
							// 15:00 does not. A time that fails to parse only prints the error.
							String StartTime24hrs = Act.getEAC_StartTime24H();
							String EndTime24hrs = Act.getEAC_EndTime24H();
							SimpleDateFormat df = new SimpleDateFormat("kk:mm");
							Date currdate = df.parse(CurrentStartTime);
							Date starttime = df.parse(StartTime24hrs);
							Date Endtime = df.parse(EndTime24hrs);
							int CT = (int) currdate.getTime();
							int ST = (int) starttime.getTime();
							int ET = (int) Endtime.getTime();
							int ExtraT = CT + (1 * 60 * 1000 * 240);

							if ((ST <= CT) && (CT <= ET)) {
								SetOf_Date_time.add(Act.getEAC_StartTime()+"="+Act.getEAC_EndTime()+"="+Act.getEAC_Date());
							} else if ((CT <= ST) && (ST <= ExtraT)) {
								SetOf_Date_time.add(Act.getEAC_StartTime()+"="+Act.getEAC_EndTime()+"="+Act.getEAC_Date());
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						Ac.setEAC_EventActivityKEY(Act.getEAC_EventActivityKEY());
						Ac.setEAC_EndTime(Act.getEAC_EndTime());
						Ac.setEAC_StartTime(Act.getEAC_StartTime());
						if(ActModel.getActivitySetting()!=null){
							Ac.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
							Ac.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
						}
						Ac.setEAC_Imagepath(Act.getEAC_Image());
						
						// More than one track marks the row as multitrack, and exactly one track
						// supplies its colour code.
						if(Act.getTrackList()!=null){
							if(Act.getTrackList().size()>1){
								Ac.setMultitrack(true);
							}else if(Act.getTrackList().size()>0){
								Ac.setColorCode(Act.getTrackList().get(0).getColorCode());
							}
						}
						// The first note whose profile key and event key match this activity
						// decides, and a blank note leaves the icon off.
						if(NotModel!=null){
							try{
								for (NotesModel.Notes n : NotModel.notes) {
									if(n.getProfileKey().equals(Act.getEAC_EventActivityKEY())&&n.getEventKey().equals(Eventkey)){
										if(n.getNote().trim().length()>0){
											Ac.setNoteAdded(true);
										}
										else {
											Ac.setNoteAdded(false);
										}
										break;
									}
								}
							}catch(Exception e){
								Ac.setNoteAdded(false);
								Log.i("", e.getMessage());
							}
						}
						// Every activity for today is kept here. Only those whose start and end
						// match a header reach the tab list below.
						ObjectList.add(Ac);
					}
				}
				}
				}
				ArrayList<Object> TempObject = new ArrayList<Object>();
				ArrayList<String> Times = new ArrayList<String>();
				
				// Turns each "start=end=date" key into "start end", the form that sortTime and the
				// headers use.
				for (String date : new ArrayList<String>(SetOf_Date_time)) {
					String[] str = date.split("=");
					Times.add(str[0] + " " + str[1]);
				}
				
				// Each header is followed by the activities whose start and end are exactly the
				// same as the header's.
				for (String t : sortTime(Times)) {
					TempObject.add(t);
					for (ActivitiesClass Ac : ObjectList) {
						String Start_End_Time = Ac.getEAC_StartTime() + " " + Ac.getEAC_EndTime();
						if (Start_End_Time.equals(t)) {
							TempObject.add(Ac);
						}
					}
				}
				tHost.clearAllTabs();
				 
				// Runs on each tab selection. It hides the keyboard and clears the search, resets
				// every indicator to grey with its bar hidden, then highlights the selected tab.
				// Both child fragments are detached, and only the one for the selected tab is
				// attached again, or added under its tab name if it does not exist yet.
				TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
					public void onTabChanged(String tabId) {
						hideKeybord();
						if (Search != null) {
							Search.setText("");
							Search.requestFocus();
						}
						for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
							TextView tabsText = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector);
							tabsText.setBackgroundColor(thm.getHeaderBackColor());
							TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
							tv.setTextColor(Color.parseColor("#666666"));
							tabsText.setVisibility(View.INVISIBLE);
						}
						
						// The child fragments are found by their tab names, which are also the tab
						// ids.
						FragmentManager fm = getChildFragmentManager();
						HappeningNowActivityFragment SessionsFragment = (HappeningNowActivityFragment) fm.findFragmentByTag(menuobject.getMenuName("ActivityTypeList","Sessions"));
						HappeningNowActivityFragment AgendaFragment = (HappeningNowActivityFragment) fm.findFragmentByTag(menuobject.getMenuName("AgendaList","Agenda"));

						FragmentTransaction ft = fm.beginTransaction();
						if (SessionsFragment != null) {
							ft.detach(SessionsFragment);
						}
						if (AgendaFragment != null) {
							ft.detach(AgendaFragment);
						}

						// Any tab id other than the sessions name is treated as the agenda tab.
						if (tabId.equalsIgnoreCase(menuobject.getMenuName("ActivityTypeList","Sessions"))) {
							 
							TextView tabsText1 = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector);
							tabsText1.setBackgroundColor(thm.getHeaderBackColor());
							tabsText1.setVisibility(View.VISIBLE);
							TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
							tv.setTextColor(thm.getHeaderBackColor());

							// If it exists, simply attach it in order to show
							// it
							
								if (SessionsFragment == null) {
									ft.add(R.id.realtabcontent,
											new HappeningNowActivityFragment(), menuobject.getMenuName("ActivityTypeList","Sessions"));
								} else {
									ft.attach(SessionsFragment);
								}

							} else{ 
								TextView tabsText1 =  (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector);
								tabsText1.setBackgroundColor(thm.getHeaderBackColor());
								tabsText1.setVisibility(View.VISIBLE);
								
								TextView tv =  (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
								tv.setTextColor(thm.getHeaderBackColor());							
									if (AgendaFragment == null) {
										ft.add(R.id.realtabcontent,
												new HappeningNowActivityFragment(), menuobject.getMenuName("AgendaList","Agenda"));
									} else {
										ft.attach(AgendaFragment);
									}
								}
							// The transaction is not committed once the host activity is
							// finishing.
							if(!getActivity().isFinishing()){
								ft.commit();
							}
						}
					};
					// Counts the tabs added: 2 means both tabs exist and 0 means there is nothing
					// to show.
					int isSep = 0;
					// Set before any tab is added, because TabHost selects the first tab when it
					// is added. That runs this listener and attaches the first child fragment.
					tHost.setOnTabChangedListener(tabChangeListener);
					if (TempObject.size() > 0) {
							isSep++;
							// The list is stored under the tab name before the tab is added, so
							// the child fragment created when the tab is selected finds it.
							TabName.add(menuobject.getMenuName("ActivityTypeList", "Sessions"));
							ObjectKeyValueList.put(menuobject.getMenuName("ActivityTypeList", "Sessions"),TempObject);
							TabHost.TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("ActivityTypeList", "Sessions"));
							View Sessionstab = makeTabIndicator(menuobject.getMenuName("ActivityTypeList","Sessions"));
							tabSpec.setIndicator(Sessionstab);
							// The tab content is an empty view. The visible list comes from the
							// child fragment in realtabcontent.
							tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
							tHost.addTab(tabSpec);
					}
					ArrayList<Object> AgList = getAgendasList(CurrentDate.toString());
					if (AgList.size() > 0) {
						isSep++;
						TabName.add(menuobject.getMenuName("AgendaList","Agenda"));
						ObjectKeyValueList.put(menuobject.getMenuName("AgendaList","Agenda"),AgList);
						TabHost.TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("AgendaList","Agenda"));
						View Agendatab = makeTabIndicator(menuobject.getMenuName("AgendaList","Agenda"));
						tabSpec.setIndicator(Agendatab);
						tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
						tHost.addTab(tabSpec);
					}
				try{
					// With both tabs present, shows the separator on the first tab and selects the
					// tab saved in onPause.
					if (tHost.getTabWidget().getTabCount() > 0 && isSep > 1) {
								TextView sep = (TextView) tHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.sep);
								sep.setVisibility(View.VISIBLE);
								tHost.setCurrentTab(mainFragmentActivity.getCurrentHappeningtab());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				try{
					// With a single tab, the selector bar is stretched to the left and right edges
					// of the tab text, with no margins.
					if(tHost.getTabWidget().getTabCount() == 1){
						TextView selector = (TextView) tHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.selector);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selector.getLayoutParams();
						params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tabsText);
						params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tabsText);
						params.setMargins(0, 0, 0, 0);
						selector.setLayoutParams(params);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
					// With no tabs at all, a centred toast explains that the screen is empty.
					if (isSep == 0) {
						Toast toast = Toast.makeText(this.getActivity(), "Nothing happening now.", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The selector bar starts hidden in the header colour, and the tab listener shows it for the
	 * selected tab.
	 */
	private View makeTabIndicator(String text) {
		 
		View view = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.layout_happening_nowtabs, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		TextView selector = (TextView) view.findViewById(R.id.selector);
		selector.setBackgroundColor(thm.getHeaderBackColor());
		selector.setVisibility(View.INVISIBLE);
		tv.setText(text);
		return view;
	}

	/**
	 * Returns an empty view for every tab, because the tab's real content is a child fragment.
	 */
	public class DummyTabContent implements TabHost.TabContentFactory {
		private Context mContext;

		public DummyTabContent(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			return new View(mContext);
		}
	}

	/**
	 * Returns today's agendas that are running now or start within four hours, without headers and
	 * in file order. Reads <files dir>/<event key>/Info.json. If that file cannot be read, infos
	 * stays null and the loop throws to the caller.
	 */
	private ArrayList<Object> getAgendasList(String currDate) {
		ArrayList<Object> ObjAgenda = new ArrayList<Object>();
		ArrayList<EventAgendaListModels.Agendas> Ag = new ArrayList<EventAgendaListModels.Agendas>();
		File infofile = new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+Eventkey+"/Info.json");
		Gson g = new GsonBuilder().create();
		EventInfo infos = null;
		try {
			infos = g.fromJson(new FileReader(infofile), EventInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		for (EventAgendaListModels.Agendas A : infos.getAgendaListObject().getAG()) {
			String Sdate = "";
			if(A.getEAG_Date().contains("-")){
				Sdate = NetworkCheck.getDateStringInStringFormat("-",A.getEAG_Date(),"EEEE, MMMM dd");
			}else{
				Sdate = NetworkCheck.getDateStringInStringFormat("+",A.getEAG_Date(),"EEEE, MMMM dd");
			}
			if (Sdate.equals(currDate)) {
				// The current time is rebuilt as "hh:mm aa" and parsed with the same pattern as
				// the agenda times, which must be in that 12-hour form. A time that fails to parse
				// skips only that agenda. Example: at 2:15 PM, an agenda from 3:00 PM to 4:00 PM
				// is 45 minutes away and is kept, while one from 9:00 AM to 10:00 AM has ended and
				// is not.
				CharSequence CurrentTime = (String) DateFormat.format("hh:mm aa",System.currentTimeMillis());
				String[] times = ((String) CurrentTime).split(":");

				String[] tp = times[1].split(" ");

				String CurrentStartTime = times[0] + ":" + tp[0] + " " + tp[1];

				try {
					String StartTime24hrs = A.getEAG_StartTime();
					String EndTime24hrs = A.getEAG_EndTime();

					SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
					Date currdate = df.parse(CurrentStartTime);
					Date starttime = df.parse(StartTime24hrs);
					Date Endtime = df.parse(EndTime24hrs);

					int CT = (int) currdate.getTime();
					int ST = (int) starttime.getTime();
					int ET = (int) Endtime.getTime();
					int ExtraT = CT + (1000 * 60 * 240);
					if ((ST <= CT) && (CT <= ET)) {
						Ag.add(A);
					} else if ((CT <= ST) && (ST <= ExtraT)) {
						Ag.add(A);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		ObjAgenda.addAll(Ag);
		return ObjAgenda;
	}

	
	/**
	 * Orders "start end" strings such as "1:30 PM 2:45 PM" by start time, then by end time among
	 * entries with the same start. Each entry becomes a ListValue holding minutes since midnight:
	 * 1:30 PM is 13*60+30 = 810, and 2:45 PM is 885.
	 */
	public ArrayList<String> sortTime(ArrayList<String> list) {
		ArrayList<ListValue> list2 = new ArrayList<ListValue>();
		int th1, th2, tm1, tm2;
		String ampm1, ampm2;
		for (int i=0;i<list.size();i++) {
			th1 = 0; th2= 0; tm1 = 0; tm2= 0; ampm1 = null; ampm2 = null;
			
			//from time hour
			try{
				// If an hour or minute fails to parse, its value stays 0.
				th1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[0]);
				System.out.println("th1.............."+th1);
			} catch(Exception e){
			}
			//from time minutes
			try{
			tm1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[1]);
			}catch(Exception e){}
			System.out.println("tm1.............."+tm1);
			//time pm or am
			ampm1 = list.get(i).split(" ")[1];
			System.out.println("ampm1.............."+ampm1);
			//conversion to 24 hour format from 12 hour format
			if(ampm1.toLowerCase().contains("pm") && th1 != 12)
				th1 += 12;
			
			// PM adds 12 to any hour except 12. The marker at index 1 is read without a guard, so
			// every entry needs at least two space-separated parts.
			int timeFrom = (th1*60) + tm1;
			System.out.println("timeFrom................"+timeFrom);
			//to time hour
			
			try{
				// The end time is optional. With fewer than three parts, th2 and tm2 stay 0 and
				// ampm2 stays null, which gives a timeTo of 0.
				if(list.get(i).split(" ").length >= 3){
					th2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[0]);
				}
			} catch(Exception e){
				Log.i("Rxception", e.getMessage());
			}
			System.out.println("th2.............."+th2);
			//to time minutes
			try{
			tm2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[1]);
			}catch(Exception e){}
			System.out.println("tm2.............."+tm2);
			//time pm or am
			
			try{
			ampm2 = list.get(i).split(" ")[3];
			}catch(Exception e){}
			System.out.println("ampm2.............."+ampm2);
			//conversion to 24 hour format from 12 hour format
			if(ampm2 != null){
				if(ampm2.toLowerCase().contains("pm") && th2 != 12)
					th2 += 12;
			}
			
			int timeTo = (th2*60) + tm2;
			System.out.println("timeTo................"+timeTo);
			//add entry to the list
			ListValue lval = new ListValue();
			lval.fromTime = timeFrom;
			lval.originalTime = list.get(i);
			lval.toTime = timeTo;
			// flag 1 makes compareTo order the entries by start time in the first sort.
			lval.flag = 1;
			list2.add(lval);
		}
		
		//sort entries
		Collections.sort(list2);
		
		//create another list with sorted elements and maintaing the entries that from and to will also be sorted
		ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
		ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
		
		// Handles each distinct start once, walking the list in start order; avoidRepeat reports
		// whether a start is still unhandled. Entries sharing that start are gathered and set to
		// flag 2 so they compare by end time. A lone entry is added as it is. Example: start/end
		// pairs 600/720, 600/660 and 540/600 come out as 540/600, then 600/660, then 600/720.
		for (int i=0;i<list2.size();i++) {
			boolean result=false;
			if(chkArrayList.size()>0)
				result = avoidRepeat(list2.get(i).fromTime,chkArrayList);
			if(chkArrayList.size()==0 || result == true){
			
				int count = 0;
				ArrayList<ListValue> toComp = new ArrayList<ListValue>();
				
				for (int j=0;j<list2.size();j++) {
					System.out.println("time from..after.."+list2.get(i).originalTime);
					if(i!=j){
						if( (list2.get(i).fromTime == (list2.get(j).fromTime))) {
							ListValue l = new ListValue();
							// l is replaced by the list2 entry itself, so the flag change marks
							// the shared entry rather than a copy.
							l = list2.get(j);
							l.flag = 2;
							toComp.add(l);
							count++;
						}
					}
				}
				
				if(count > 0){
					ListValue l = new ListValue();
					l = list2.get(i);
					l.flag = 2;
					toComp.add(l);
					chkArrayList.add(l.fromTime);
					System.out.println("count > 0........"+l.originalTime);
				}
				
				if(count == 0){
					finalBack.add(list2.get(i));
					chkArrayList.add(list2.get(i).fromTime);
				}else{
					for (int m=0; m < toComp.size();m++)
						System.out.println("time from else before...."+toComp.get(m).originalTime);
					System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "+toComp.size());
					// Sorting, reversing and sorting again leaves toComp in ascending order of end
					// time.
					Collections.sort(toComp);
					Collections.reverse(toComp);
					for (int m=0; m < toComp.size();m++)
						System.out.println("time from else middle...."+toComp.get(m).originalTime);
					Collections.sort(toComp);
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "+toComp.size());
					finalBack.addAll(toComp);
					for (int m=0; m < toComp.size();m++)
					System.out.println("time from else after...."+toComp.get(m).originalTime);
				}
			}
		}
		
		ArrayList<String> sortedTImeArray = new ArrayList<String>();
		
		for (int i=0;i<finalBack.size();i++) {
			System.out.println("time from...."+finalBack.get(i).fromTime);
			sortedTImeArray.add(finalBack.get(i).originalTime);
		}
		
		return sortedTImeArray;
	}
	
	/**
	 * Returns false when fromTime is already in selectedVal, and true otherwise, by a linear scan.
	 */
	public boolean avoidRepeat(int fromTime, ArrayList<Integer> selectedVal){
		boolean result;
		for (int k=0;k<selectedVal.size();k++) {
			if(fromTime == selectedVal.get(k)){
				result = false;
				return result;
			}
		}
		result = true;
		return result;
	}
/**
 * fromTime and toTime are minutes since midnight, and originalTime is the string returned after
 * sorting. compareTo looks at the argument's flag: 1 compares start times and any other value
 * compares end times.
 */
public class ListValue implements Comparable<ListValue> {
		int fromTime;
		String originalTime;
		int toTime;
		int flag;
		
		@Override
		public int compareTo(ListValue lval) {
			if(lval.flag == 1){
				return this.fromTime - lval.fromTime;
			}else if(lval.flag != 1){
				return this.toTime - lval.toTime;
			}else{
				return 0;
			}
		}
	} 
}
