/*
 * Shows the current event's menu as a grid of image tiles and keeps the message-center count live
 * while the grid is on screen. onCreateView loads the theme and menu data for the current event
 * key, sizes tiles from the first usable background image, and binds the activity's menu list to
 * ImageAdapter. A tile click resets shared static state, records the chosen menu on the
 * application object and passes the click to MenuClickListener. getMsgCountUpdate opens a PubNub
 * subscription whose messages refresh the count, and onDestroyView releases it.
 */
package com.raldavan.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kontakt.sdk.android.manager.BeaconManager;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AutoEventDownloadAsyncTask;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.TrangularView;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.PubnubService;
import com.raldavan.models.NotificationsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import utils.ListCountSingleton;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Relies on mainFragmentActivity and imageLoader from BaseFragment; both must be ready before
 * onCreateView runs.
 */
public class MenuTileFragment extends BaseFragment {
	static final int BEC_RESP_CODE = 5;
	View menutileview = null;
	int SavePostion = 0;

	GridView grid = null;
	private String ekey=null;
	private ArrayList<MenuInfo> MenuInfoObjectList = new ArrayList<MenuInfo>();
	AutoEventDownloadAsyncTask UpdateTask = null;
	ApplicationResource AppRes = null;
	EventClass ec=null;
	Theme thm=null;
	BluetoothAdapter mBluetoothAdapter = null;
	BeaconManager beaconManager=null;
	DisplayImageOptions options=null;
	MenuNameValueSingleton menuobject=null;
	boolean isUpdateStart=false;
	NotificationsModel notify;
	DisplayImageOptions Menutileoptions=null;
	/**
	 * Pixel height given to tile backgrounds on low-density phones; stays 0 when no background
	 * image decodes.
	 */
	int ItemHeight=0,itemWidth=0;
	/**
	 * Holds at most one PubNub client: getMsgCountUpdate replaces it and releasePubnub clears it.
	 */
	private PubNub pubnub=null;
	/**
	 * Converts density-independent pixels to screen pixels with the display density and truncates;
	 * at density 2.0, 45.6 dp gives 91.
	 */
	public int dpToPx(float valueInDp) {
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
	}
	/**
	 * Read once per view creation, so the adapter's server fallback for images uses connectivity
	 * as it was when the grid was built.
	 */
	boolean isNetwork=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without a parent, so root layout params from the XML are not applied.
		menutileview = inflater.inflate(R.layout.layout_menu_tile_template, null);

		// On phones the activity's shared header is hidden while the tile grid is shown; tablets
		// keep it.
		if (!ApplicationClass.isTablet) {
			View layout_header = getActivity().findViewById(R.id.layout_header);
			if(layout_header!=null)
				layout_header.setVisibility(View.GONE);
		}
		// The event key selects the theme, menu names, survey file folder and message-center
		// status used below.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);
		isNetwork= NetworkCheck.checkNetworkConnection(getActivity());
		
		// options is for tile icons; Menutileoptions is for backgrounds and falls back to the
		// menutiledefault drawable on an empty URI or a failed load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		Menutileoptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.drawable.menutiledefault)
				.showImageOnFail(R.drawable.menutiledefault).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		AppRes = ApplicationResource.getInstance(getActivity());
		grid = (GridView) menutileview.findViewById(R.id.menugridview);
		if (ApplicationClass.isTablet)
			grid.setNumColumns(1);
		else
			grid.setNumColumns(2);

		// Registers the grid with the hosting activity.
		mainFragmentActivity.setView(grid);
		
		// The adapter and the click listener both work on this same list instance from the
		// activity.
		MenuInfoObjectList = mainFragmentActivity.getMenuList();
		// Tile height is taken from the first menu entry that has a background image
		int i=0;
		// Stops at the first entry whose background name passes nullCheck, even if its file fails
		// to decode.
		for(i=0;i<MenuInfoObjectList.size();i++){
		if(NetworkCheck.nullCheck(MenuInfoObjectList.get(i).getBackgroundImageName())){	
		String Fpath = this.getActivity().getApplicationContext().getFilesDir().toString();
		String backslash="\\"; String slash="/";
		String path=MenuInfoObjectList.get(i).getBackgroundImageName();
		// Backslash separators become slashes, so a name like "tiles\a.png" resolves to
		// filesDir/tiles/a.png.
		path = path.replace(backslash, slash);
		File file_logo = new File(Fpath, "/" + path);
		// decodeFile returns null for a missing or unreadable file, leaving ItemHeight at its
		// previous value.
		Bitmap file_logo_Bitmap = BitmapFactory.decodeFile(file_logo.getAbsolutePath());
		if(file_logo_Bitmap!=null){
			ItemHeight = file_logo_Bitmap.getHeight(); 
	      	itemWidth = file_logo_Bitmap.getHeight();
	      	}
		// For dense bitmaps the height is scaled by screen density and then reduced; a height of
		// 200 at density 2.0 becomes 400, then (400 - 200) + 30 = 230.
		if(file_logo_Bitmap!=null && file_logo_Bitmap.getDensity()>300){
		int size=ItemHeight;
		ItemHeight = dpToPx(ItemHeight);
      	itemWidth = dpToPx(itemWidth);
      	if(ItemHeight>size)
      		ItemHeight=(ItemHeight-size)+30;
		}
		break;
		}
		}
		grid.setAdapter(new ImageAdapter(MenuInfoObjectList));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,int position, long id) {	
						// Clears state left by the previous menu before the new one opens.
						initialiseVariables();
						
						((ApplicationClass) getActivity().getApplication()).setCurrentEventKey(ekey);
						((ApplicationClass) getActivity().getApplication()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
						((ApplicationClass) getActivity().getApplication()).setMenuType(MenuInfoObjectList.get(position).getMenuType());
						((ApplicationClass) getActivity().getApplicationContext()).setMenuposition(position);							
						// Clearing this lets getView draw the selected-tile highlight again.
						MainFragmentsContainerActivity.isLCMClicked=false;
						// A new handler is built for each click with the current list and event
						// key.
						MenuClickListener  mobje=	new MenuClickListener(getActivity(), MenuInfoObjectList, ekey);
						mobje.handleMenuClicked(MenuInfoObjectList.get(position).getMenuType(),position,v);					
						
					}
				});
		
		// Counts are refreshed from stored data first; the PubNub subscription then keeps the
		// message count current.
		mainFragmentActivity.setupNoticationCount();
		mainFragmentActivity.setupMessageCenterCount();//for message count
		getMsgCountUpdate();
		mainFragmentActivity.updateHeader();
		return menutileview;

	}
	
	
	/**
	 * Resets static fields shared with other screens so the next menu starts with no module
	 * fragment, list counts, bookmark tab position or note mode left over.
	 */
	private void initialiseVariables() {
		MainFragmentsContainerActivity.MeModuleFragment=null;
		ListCountSingleton._instance=null;
		ApplicationClass.BookmarkTabPos=0;
		ApplicationClass.isNote=false;
	}
	
	
	/**
	 * Acts only when a network and Wi-Fi are both available. The first stored survey response
	 * whose SyncFlag is the string "false" sets the application's survey sync flag and shows a
	 * prompt, then the method returns; otherwise nothing happens.
	 */
	public void checkNeedOfUplaodSurvey(){
		boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
		boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());

		if (networkAvailable) {
			if (networkAvailableWithWifi) {
				// Any exception from reading, parsing or inspecting the responses ends the check
				// silently in the outer catch.
				try {
					String path = getActivity().getFilesDir() + "/"
							+ ekey;
					// Responses live under filesDir/<eventKey>/SurveyResponses.json.
					File f = new File(path, "SurveyResponses.json");
					JSONArray ResponseJsons = null;
					if (f.exists()) {	
					StringBuilder SurveyResponseJson = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "SurveyResponses");
					if(SurveyResponseJson != null && SurveyResponseJson.toString().length() != 0){
						try {
							ResponseJsons = new JSONArray(SurveyResponseJson.toString());
						}  catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(ResponseJsons.length()!=0){
					for(int k=0;k<ResponseJsons.length();k++){
						String response1=ResponseJsons.getJSONObject(k).getString("SyncFlag");
						if(response1.equals("false")){
							((ApplicationClass) getActivity().getApplication()).setSurveySyncFlag(true);
						showMessage(getActivity(), AppRes.getValue("SURVEY.NoDataTitle","Sync survey data through the menu."));
						return;
						}
					}
					}
					
				}
			} catch (Exception e) {
				

			}
				 
			}
		} 
		
	}
	
	/**
	 * Connects to PubNub only when the client is registered and the stored message-center status
	 * for this event and member profile key equals 1; any exception aborts without a subscription.
	 */
	public void getMsgCountUpdate(){
		try {
		String ownerKey=  writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
		MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
	int statusFlag=	msh.get_message_center_status(getActivity(),ekey,ownerKey);
	
	if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey) && statusFlag==1) {
		PNConfiguration pnConfig = new PNConfiguration();
		pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(),ApplicationClass.ClientKey));
		pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(),ApplicationClass.ClientKey));

		// A new PubNub client is built on every call, and every view creation calls this.
		// Any earlier client is released first.
		releasePubnub();
		pubnub = new PubNub(pnConfig);

        // The member profile key doubles as the channel name.
        subscribe(ownerKey,pubnub);
        
            }
		} catch (Exception e) {
			

		}
	}

	/**
	 * Unsubscribes before destroying, ignores failures from either step, and nulls the field so
	 * later calls do nothing.
	 */
	private void releasePubnub() {
		if (pubnub != null) {
			try {
				pubnub.unsubscribeAll();
				pubnub.destroy();
			} catch (Exception e) {
			}
			pubnub = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Released here so a client does not outlive the view that its callbacks update.
		releasePubnub();
		super.onDestroyView();
	}

	/**
	 * Restarts PubnubService, attaches a listener that only reacts to messages, then subscribes
	 * the given client to one channel.
	 */
	public void subscribe(String channel1,final PubNub pubnub) {

		Intent service = new Intent(getActivity(), PubnubService.class);
		// Stopping before starting restarts the service with a fresh start.
		getActivity().stopService(service);
		getActivity().startService(service);

		pubnub.addListener(new SubscribeCallback() {
			@Override
			public void status(PubNub pubnub, PNStatus status) {
			}

			@Override
			public void message(PubNub pubnub, final PNMessageResult message) {
								// Callbacks can arrive after the fragment is detached, and off the
								// UI thread, so the count update is posted to the activity's UI
								// thread only while an activity exists.
								if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							String menyType = "";
							try {
								try {
									// If the menu type cannot be read, menyType stays empty.
									menyType = ((ApplicationClass) getActivity().getApplication()).getMenuType().toString();
								} catch (Exception e) {
								}
								if (ApplicationClass.isTablet && !menyType.equalsIgnoreCase("MessageCenter")){
									mainFragmentActivity.setupMessageCenterCount();				
								}else{
									mainFragmentActivity.setupMessageCenterCount();				
								}
														
							} catch (Exception e) {
							}
						}
					});
				}
			}

			@Override
			public void presence(PubNub pubnub, PNPresenceEventResult presence) {
			}

			@Override
			public void signal(PubNub pubnub, PNSignalResult signal) {
			}

			@Override
			public void user(PubNub pubnub, PNUserResult user) {
			}

			@Override
			public void space(PubNub pubnub, PNSpaceResult space) {
			}

			@Override
			public void membership(PubNub pubnub, PNMembershipResult membership) {
			}

			@Override
			public void messageAction(PubNub pubnub, PNMessageActionResult messageAction) {
			}
		});

		// Subscribes to exactly one channel, the one passed in.
		pubnub.subscribe().channels(Arrays.asList(channel1)).execute();
	}
	
	/**
	 * Binds each MenuInfo to a tile with its name, type, background image, optional icon and a
	 * selection marker.
	 */
	public class ImageAdapter extends BaseAdapter {

		private ArrayList<MenuInfo> MenuInfoList = null;
		TrangularView mySlice=null;

		public ImageAdapter(ArrayList<MenuInfo> MenuInfoList) {
			this.MenuInfoList = MenuInfoList;
		}

		@Override
		public int getCount() {
			return MenuInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			final ViewHolder holder;
			// Reuses a recycled tile only when its tag holds a ViewHolder; otherwise a fresh tile
			// is inflated and tagged.
			if (v != null && v.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) v.getTag();
			} else {
				v = getActivity().getLayoutInflater().inflate(R.layout.items_menutiles, null);
				holder = new ViewHolder();
				holder.MenuIconText = (TextView) v.findViewById(R.id.icon_text);
				holder.MenuIconImage = (ImageView) v.findViewById(R.id.icon_image);
				holder.MenuIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.TypeOfMenu = (TextView) v.findViewById(R.id.menu_icon_type);
				holder.count = (TextView) v.findViewById(R.id.UnreadCount);
				holder.ll_update = (RelativeLayout) v.findViewById(R.id.ll_update);
				holder.lay_circles = (RelativeLayout) v.findViewById(R.id.lay_circles);
				holder.rlImageCount=(RelativeLayout)v.findViewById(R.id.rlImageCount);
				holder.img_back = (ImageView) v.findViewById(R.id.img_back);
				holder.text_selected=(TextView) v.findViewById(R.id.text_selected);
				holder.img_selector = (LinearLayout) v.findViewById(R.id.img_selector);
			    
				
				v.setTag(holder);
			}
			// Reset on every bind because recycled tiles may carry state from another position.
			holder.count.setVisibility(View.GONE);
			holder.ll_update.setVisibility(View.GONE);
			holder.MenuIconText.setText(MenuInfoList.get(position).getMenuName().trim());
			if(holder.text_selected!=null){
				// removeAllViews keeps repeated binds of a recycled tile from stacking triangles;
				// the marker uses the theme header color.
				if(!MainFragmentsContainerActivity.isLCMClicked && MenuInfoList.get(position).isSelected()){
					holder.img_selector.removeAllViews();
					mySlice= new TrangularView(getActivity(), thm.getHeaderBackColor());
					mySlice.setBackgroundColor(Color.TRANSPARENT);
					holder.img_selector.addView(mySlice);
					
					holder.text_selected.setVisibility(View.VISIBLE);
					holder.text_selected.setBackgroundColor(thm.getHeaderBackColor());
					holder.img_selector.setVisibility(View.VISIBLE);
				}
				else{
					holder.text_selected.setVisibility(View.INVISIBLE);
					holder.img_selector.setVisibility(View.INVISIBLE);
				}
			}
			
			 // Only phones below 240 dpi get a fixed background height of ItemHeight; other
			 // screens keep the layout's height.
			 DisplayMetrics metrics = getResources().getDisplayMetrics();
			
	           if(!ApplicationClass.isTablet) {
	        	if(metrics.densityDpi<240){
	        	   RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ItemHeight);lp.topMargin=0; lp.bottomMargin=0;
	        	 holder.img_back.setLayoutParams(lp);
	        	 
	           }                                                	
	           }else if(ApplicationClass.isTablet){
	           }
	          

			holder.TypeOfMenu.setText(MenuInfoList.get(position).getMenuType());

			try{
				// Backgrounds load from the local files directory first, and the default drawable
				// is used when the entry has no usable name.
				if(NetworkCheck.nullCheck(MenuInfoList.get(position).getBackgroundImageName())){					
					String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
					String backslash="\\"; String slash="/";
					String path=MenuInfoList.get(position).getBackgroundImageName().replace(backslash, slash);
					
					// Load the local tile image first; fall back to the server copy when online
					imageLoader.displayImage("file://" + Fpath + "/" + path,holder.img_back, Menutileoptions, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Retries from the event image URL plus the same relative path only if
							// the network was up when the view was created.
							if(isNetwork)
							imageLoader.displayImage(ApplicationClass.EventsUrlImage + "/" + path,holder.img_back, Menutileoptions);	
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// A null bitmap on completion is treated like a failure and goes to
							// the server copy.
							if(loadedImage!=null)
								holder.img_back.setImageBitmap(loadedImage);													    
							else
							{
								if(isNetwork)
									imageLoader.displayImage(ApplicationClass.EventsUrlImage + "/" + path,holder.img_back, Menutileoptions);								
							}
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
					}
				else{					
					holder.img_back.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.menutiledefault));				
				}
			}
			catch (Exception e) {				
				
				// Any exception while starting the load leaves the tile showing the default
				// drawable.
				holder.img_back.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.menutiledefault));	
				e.printStackTrace();
			}
			
				// The theme decides whether icons appear; when off, the whole icon area is removed
				// from layout.
				if(thm.isDisplayTileMenuIcon()){
					holder.rlImageCount.setVisibility(View.VISIBLE);
							try {
								String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
								String backslash="\\"; String slash="/";
								// A null icon file name throws here; the catch clears the
								// recycled icon view.
								String path=MenuInfoList.get(position).getELM_IconFileName();
								path = path.replace(backslash, slash);						
						        imageLoader.displayImage("file://" + Fpath+ "/" +path, holder.MenuIconImage, options);							
							} catch (Exception e) {								
								e.printStackTrace();
								// Cancelling first keeps a pending load from an earlier binding of
								// this recycled ImageView from filling it after it is cleared.
								imageLoader.cancelDisplayTask(holder.MenuIconImage);
								holder.MenuIconImage.setImageDrawable(null);
							}
					
				}
				else{
					holder.rlImageCount.setVisibility(View.GONE);				
				}
			
			return v;

		}

		/**
		 * Caches a tile's child views in its tag so rebinding skips findViewById lookups.
		 */
		final class ViewHolder {
			TextView MenuIconText;
			ImageView MenuIconImage, img_back;
			TextView TypeOfMenu, count,text_selected;
			RelativeLayout ll_update, lay_circles,rlImageCount;
			LinearLayout img_selector;
		}
	}
}
