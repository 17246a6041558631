/*
 * Shows the current event's maps as a sorted, searchable list read from the per-event Maps.json in
 * app storage, and opens a screen for the tapped entry based on its map type. Image, Text and
 * InteractiveMap entries open TouchImageViewActivity; Locate and DrivingDirection entries pass two
 * network checks first and open MapWebview. DrivingDirection may first ask for location
 * permission, and a grant re-enters getDirection through onRequestPermissionsResult. getDirection
 * either routes from the entry's configured source address or waits for one network-provider
 * location fix. That wait's listener and progress dialog are kept in fields so stopLocationWait
 * can cancel them on dialog cancel, on a new request, or when the view is destroyed.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.raldavan.models.MapsModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;

import utils.NetworkCheck;
import utils.Theme;

public class MapData extends BaseFragment
{
	View mapDataView;
	/**
	 * Read from the application; names the per-event folder under the files directory that holds
	 * Maps.json, and is passed as "ekey" to the image and text viewers.
	 */
	String Eventkey = null;
	ListMenuAdapter listMenuAdapter;
	ArrayList<MapsModel.MapList> MenuTypeObjectList=new ArrayList<>();
	String headerLabel;
	ApplicationResource AppResource=null;
	Theme thm=null;
	/**
	 * Parsed Maps.json; stays null when the read fails, in which case onCreateView returns before
	 * the list, search and click handling are wired.
	 */
	MapsModel maps = null;
	/**
	 * Entry last tapped in the list; set by the click listener and read later by getDirection and
	 * its location callback, possibly after a permission round trip.
	 */
	MapsModel.MapList mapList = null;
	/**
	 * These three fields describe the one outstanding location wait; getDirection calls
	 * stopLocationWait before storing a new one, so an earlier wait is cancelled first.
	 */
	private LocationManager pendingLocationManager = null;
	private LocationListener pendingLocationListener = null;
	private ProgressDialog pendingProgress = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mapDataView=inflater.inflate(R.layout.mapdata,null);
		Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// Requires the fragment to be created with an arguments bundle; its "Name" string becomes
		// the header label.
		headerLabel=getArguments().getString("Name");
		AppResource = ApplicationResource.getInstance(getActivity());
		mainFragmentActivity.setHeaderLabel(headerLabel);

		ImageButton clearButtion=(ImageButton)mapDataView.findViewById(R.id.clearButtion);
		clearButtion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearSearchBox(v);
			}
		});
		thm = Theme.getInstance(getActivity(),Eventkey);
		LinearLayout inner_content=(LinearLayout)mapDataView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		// The path joins the files directory, the event key and the file name, e.g. key "E1" gives
		// <filesDir>/E1/Maps.json.
		File file = new File(getActivity().getFilesDir().toString(),"/"+Eventkey+"/Maps.json");
		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		try {
			// If the file is missing or unreadable, maps stays null and the list is left empty.
			maps = g.fromJson(new FileReader(file), MapsModel.class);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// On this early return listMenuAdapter stays null and no click, search or scroll listener
		// is attached.
		if (maps == null || maps.getMplist() == null) return mapDataView;

		// Sorts in place by MapList's own ordering, so the adapter and the search filter below
		// both see the list in this order.
		Collections.sort(maps.getMplist());
		listMenuAdapter = new ListMenuAdapter(getActivity(), maps.getMplist());
		ListView lv = (ListView)mapDataView.findViewById(R.id.listView1);
		lv.setOnItemClickListener(MenuItemListClickListener);
		lv.setAdapter(listMenuAdapter);

		EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
		// The filter always searches this full sorted list, not the list currently shown, so
		// deleting characters widens the results again.
		addSearchTOEditText(maps.getMplist(), SearchMapMenuName, lv);
		final LinearLayout searchLinearBox=(LinearLayout) mapDataView.findViewById(R.id.SearchEditTextLinearlayout);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change, including returning to idle, makes the search row
				// visible; onScroll does nothing.
				searchLinearBox.setVisibility(View.VISIBLE);
			}
		});

		return mapDataView;
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Removes the location listener and dismisses the progress dialog so a late fix cannot
		// push a fragment after this view is gone.
		stopLocationWait();
	}

	/**
	 * Each step is guarded, so repeated calls do nothing harmful; the listener reference is
	 * cleared, which makes a second call skip removeUpdates.
	 */
	private void stopLocationWait()
	{
		if (pendingLocationManager != null && pendingLocationListener != null)
			pendingLocationManager.removeUpdates(pendingLocationListener);
		pendingLocationListener = null;
		if (pendingProgress != null && pendingProgress.isShowing())
			pendingProgress.dismiss();
		pendingProgress = null;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="";
	}

	/**
	 * Dispatches on LMP_MapTypeName with exact, case-sensitive matches; a type matching none of
	 * the five branches only sets the flags and pressed state below.
	 */
	AdapterView.OnItemClickListener MenuItemListClickListener=new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		                        long id) {
			((ApplicationClass)getActivity().getApplication()).flagUserComeFrom = "MAP";
			((ApplicationClass)getActivity().getApplication()).setImgId(-1);
			view.setPressed(true);
			mapList = (MapsModel.MapList) parent.getItemAtPosition(position);

			// The Image and Text branches build identical bundles; the opened fragment tells them
			// apart only by the MapType value.
			if (mapList.getLMP_MapTypeName().equals("Image")) {

				Fragment fragment = new TouchImageViewActivity();
				Bundle extras = new Bundle();
				extras.putString("ekey", Eventkey);
				extras.putString("MapType",  mapList.getLMP_MapTypeName());
				extras.putString("MapKey",  mapList.getEMA_EventMapKEY());
				extras.putBoolean("FromList", true);
				fragment.setArguments(extras);
				mainFragmentActivity.pushFragments(fragment, true, true, false);

			} else {

				if (mapList.getLMP_MapTypeName().equals("Text")) {

					Fragment fragment = new TouchImageViewActivity();
					Bundle extras = new Bundle();
					extras.putString("ekey", Eventkey);
					extras.putString("MapType", mapList.getLMP_MapTypeName());
					extras.putString("MapKey", mapList.getEMA_EventMapKEY());
					extras.putBoolean("FromList", true);
					fragment.setArguments(extras);
					mainFragmentActivity.pushFragments(fragment, true, true, false);

				} else {

					if (mapList.getLMP_MapTypeName().equals("InteractiveMap")) {

						// Unlike the Image and Text branches, this bundle carries no "ekey".
						Fragment fragment = new TouchImageViewActivity();
						Bundle extras = new Bundle();

						extras.putString("MapType", mapList.getLMP_MapTypeName());
						extras.putString("MapKey", mapList.getEMA_EventMapKEY());
						extras.putBoolean("FromList", true);
						fragment.setArguments(extras);
						mainFragmentActivity.pushFragments(fragment, true, true, false);

					} else {
						if (mapList.getLMP_MapTypeName().equals("Locate")) {

							// Proceeds only when both checks return true; either failing shows the
							// same message, built from two resource strings with fallback text.
							boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
							boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

							if (!networkAvailable) {
								showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
							} else {
								if (!networkAvailableWithWifi) {
									showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

								} else {
									Fragment fragment = new MapWebview();
									Bundle extras = new Bundle();
									extras.putString("mapkey", mapList.getEMA_EventMapKEY());
									// Mode 0 is used here, while every MapWebview opened from
									// getDirection gets 1.
									extras.putInt("routeOrSingleLocation", 0);
									fragment.setArguments(extras);
									mainFragmentActivity.pushFragments(fragment, true, true, false);

								}
							}

						} else {

							if (mapList.getLMP_MapTypeName().equals("DrivingDirection")) {

								boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
								boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

								if (!networkAvailable) {
									showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
								} else {
									if (!networkAvailableWithWifi) {
										showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

									} else {
										// From API 23 both coarse and fine location must be
										// granted at runtime; if either is missing both are
										// requested with code 1 and getDirection runs later from
										// onRequestPermissionsResult. Below API 23 permissions are
										// granted at install, so it runs directly.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
													|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
												MapData.this.requestPermissions(
														new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
														1);
											} else {
												getDirection();
											}
										} else {
											getDirection();
										}

									}
								}
							}
						}
					}
				}
			}
		}
	};


	public void getDirection(){

		StringBuilder SourceAddress=new StringBuilder();

		File file = new File(getActivity().getFilesDir().toString(),"/"+Eventkey+"/Maps.json");
		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		MapsModel maps = null;
		try {
			if (file.exists())
			{
				maps = g.fromJson(new FileReader(file), MapsModel.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Any exception during the lookup is swallowed, leaving the address as far as it was
		// built, possibly empty, which then leads to the location wait.
		try {
			if (maps != null && maps.getMplist() != null) {
					for (MapsModel.MapList ml : maps.getMplist()) {
						if (ml.getEMA_EventMapKEY().equalsIgnoreCase(mapList.getEMA_EventMapKEY())) {

							String Sadd1 = ml.getEMA_SourceAddressLine1();
							String Sadd2 = ml.getEMA_SourceAddressLine2();
							String Sadd3 = ml.getEMA_SourceAddressLine3();
							String SCity = ml.getEMA_SourceCity();
							String SState = ml.getEMA_SourceState();
							String SCountry = ml.getEMA_SourceCountry();


							// Each part is appended only when NetworkCheck.nullCheck accepts it;
							// the separators belong to the part, so a skipped part leaves no extra
							// space.
							if (NetworkCheck.nullCheck(Sadd1)) SourceAddress.append(Sadd1 + " ");
							if (NetworkCheck.nullCheck(Sadd2)) SourceAddress.append(Sadd2 + " ");
							if (NetworkCheck.nullCheck(Sadd3)) SourceAddress.append(Sadd3 + " ");
							if (NetworkCheck.nullCheck(SCity)) SourceAddress.append(SCity + " ");
							if (NetworkCheck.nullCheck(SState)) SourceAddress.append(SState + ", ");
							if (NetworkCheck.nullCheck(SCountry)) SourceAddress.append(SCountry);
							break;
						}
					}

			}
		} catch (Exception ignored) {
		}
		final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Without a configured source address the route starts at the device's current position
		if (SourceAddress.length() == 0){

				// Only the network provider is consulted; when it is off, the user is offered the
				// location settings screen and no wait is started.
				if(!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){

					final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {

						e.printStackTrace();
					}

					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);
					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.requestFocus();
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					// Only the OK button is shown; the dialog can still be closed with back
					// because it is cancelable.
					cancelButton.setVisibility(View.GONE);
					okButton.setText("Ok");
					cancelButton.setText("Cancel");

					okButton.setTextColor(thm.getHeaderBackColor());
					cancelButton.setTextColor(thm.getHeaderBackColor());

					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					message.setText("Please enable location network settings");
					title.setText("Location network settings is not active");
					title.setGravity(Gravity.CENTER_HORIZONTAL);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);

							dialog.dismiss();
						}
					});

					dialog.show();

				} else {

					// Cancelling this dialog with back calls stopLocationWait, which stops updates
					// so no MapWebview is opened later.
					final ProgressDialog pd;
					pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
					pd.setMessage("Please wait...");
					pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							stopLocationWait();
						}
					});
					pd.show();
					LocationListener locationListener = new LocationListener() {

						@Override
						public void onLocationChanged(Location location) {

							String lat = Double.toString(location.getLatitude());
							String lon = Double.toString(location.getLongitude());
							Fragment frag = new MapWebview();
							Bundle extras = new Bundle();
							extras.putString("LAT", lat);
							extras.putString("LON", lon);
							extras.putString("mapkey", mapList.getEMA_EventMapKEY());
							extras.putInt("routeOrSingleLocation", 1);
							frag.setArguments(extras);
							if (pd != null)
								pd.dismiss();

							locationManager.removeUpdates(this);
							mainFragmentActivity.pushFragments(frag, true, true, false);

						}

						public void onStatusChanged(String s, int i, Bundle bundle) {
						}

						public void onProviderEnabled(String s) {
						}

						public void onProviderDisabled(String s) {
						}
					};

					// Cancels any earlier wait, e.g. from a double tap, before this one's listener
					// and dialog are recorded for later cancellation.
					stopLocationWait();
					pendingLocationManager = locationManager;
					pendingLocationListener = locationListener;
					pendingProgress = pd;
					// Zero minimum time and distance ask for updates as soon as possible;
					// registered without a looper from the UI thread, so the callback runs there
					// and may push fragments.
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

				}


		}else {
			// With a configured source address LAT and LON are empty; the bundle carries only the
			// map key, not the address itself.
			Fragment fragment = new MapWebview();
			Bundle extras = new Bundle();
			extras.putString("LAT", "");
			extras.putString("LON", "");
			extras.putString("mapkey", mapList.getEMA_EventMapKEY());
			extras.putInt("routeOrSingleLocation", 1);
			fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, true, false);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 1 matches the request made in the DrivingDirection branch.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {

					// The results follow the order requested: index 0 is coarse and index 1 is
					// fine location; both must be granted.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						getDirection();
					} else {
						// On denial nothing is shown and getDirection is not called.
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}
		}
	}




	/**
	 * Emptying the text fires the search watcher, which rebuilds the adapter with every entry
	 * whose display name passes nullCheck and hides the clear button; the keyboard is then hidden.
	 */
	public void clearSearchBox(View v)
	{
		EditText SearchMapMenuName=(EditText)mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
		SearchMapMenuName.setText("");
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Returns the whole file with a newline after every line; on any error it returns whatever was
	 * read so far, possibly nothing.
	 */
	private StringBuilder readMapJson()
	{
		StringBuilder Mapjson=new StringBuilder();
		File file = new File(getActivity().getFilesDir().toString(),"/"+Eventkey+"/Maps.json");
		try
		{

			BufferedReader brmenureader=new BufferedReader(new FileReader(file));
			String line;
			while ((line = brmenureader.readLine()) != null)
			{
				Mapjson.append(line);
				Mapjson.append('\n');
			}
			brmenureader.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return Mapjson;
	}

	/**
	 * Orders items by MenuName with String.compareTo, so the ordering is case-sensitive and
	 * uppercase letters sort before lowercase.
	 */
	class MapMenuItem implements Comparable<MapMenuItem>{

		String MenuName=null;
		String MenuKey=null;
		String MenuType=null;
		public String getMenuType() {
			return MenuType;
		}
		public void setMenuType(String menuType) {
			MenuType = menuType;
		}
		public String getMenuName() {
			return MenuName;
		}
		public void setMenuName(String menuName) {
			MenuName = menuName;
		}
		public String getMenuKey() {
			return MenuKey;
		}
		public void setMenuKey(String menuKey) {
			MenuKey = menuKey;
		}
		@Override
		public int compareTo(MapMenuItem another)
		{
			return MenuName.compareTo(another.getMenuName());
		}

	}

	private void addSearchTOEditText(final ArrayList<MapsModel.MapList> MenuList, final EditText MapMenu, final ListView lv)
	{

		MapMenu.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
				ImageButton ClearButtion=(ImageButton)mapDataView.findViewById(R.id.clearButtion);
				// Once the text is fully empty the clear button is hidden; this runs after
				// onTextChanged, whose last step makes it visible.
				if(SearchMapMenuName.getText().toString().equals("")) ClearButtion.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
				ImageButton ClearButtion=(ImageButton)mapDataView.findViewById(R.id.clearButtion);
				if(SearchMapMenuName.getText().toString().equals("")) ClearButtion.setVisibility(View.GONE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
				ImageButton ClearButtion=(ImageButton)mapDataView.findViewById(R.id.clearButtion);
				if(SearchMapMenuName.getText().toString().equals("")) ClearButtion.setVisibility(View.GONE);
				// Whatever the line above decided, the button ends up visible after every change;
				// afterTextChanged hides it again when the box is empty.
				ClearButtion.setVisibility(View.VISIBLE);
				// Builds a fresh result list on each change with a case-insensitive substring
				// match, e.g. "hall" matches "Main Hall" and "Hallway"; entries whose display name
				// nullCheck rejects never appear.
				ArrayList<MapsModel.MapList> MenuListSearch=new ArrayList<>();
				MenuListSearch.clear();
					for (int i = 0; i < MenuList.size(); i++)
					{
							if(NetworkCheck.nullCheck(MenuList.get(i).getEMA_DisplayName())){
								if ((MenuList.get(i).getEMA_DisplayName().toLowerCase().startsWith(s.toString().toLowerCase()))
										|| (MenuList.get(i).getEMA_DisplayName().toLowerCase().contains(s.toString().toLowerCase())))
								{
									MenuListSearch.add(MenuList.get(i));
								}
							}

					}
					// A new adapter is set on every keystroke, which also resets the list's scroll
					// position.
					ListMenuAdapter Adapter=new ListMenuAdapter(getActivity(), MenuListSearch);
					lv.setAdapter(Adapter);
			}
		});
	}

	/**
	 * Keeps its own reference to the given list and reads rows from it in getItem and getView.
	 */
	private class ListMenuAdapter extends ArrayAdapter<MapsModel.MapList>
	{
		/**
		 * Shared between calls and reassigned on each getView, so it only describes the row
		 * currently being bound.
		 */
		private ViewHolder holder=null;
		private final Context context;
		private final ArrayList<MapsModel.MapList> MenuObject;
		public ListMenuAdapter(Context context, ArrayList<MapsModel.MapList> MenuObject)
		{
			super(context, R.layout.custom_item_map_menu, MenuObject);
			this.context = context;
			this.MenuObject = MenuObject;
		}
		@Override
		public MapsModel.MapList getItem(int position) {
			return MenuObject.get(position);
		}
		@Override
		public View getView(int position, View rowView, ViewGroup parent)
		{
			// Reuses a recycled row only when its tag is a ViewHolder; otherwise a new row is
			// inflated and tagged.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.custom_item_map_menu, parent, false);
				holder = new ViewHolder();
				holder.Name = (TextView) rowView.findViewById(R.id.name);
				// The theme colour is applied only when a row is first inflated; recycled rows
				// keep it.
				holder.Name.setTextColor(thm.getItemHeaderForeColor());
				holder.MapMenuKey = (TextView) rowView.findViewById(R.id.mapmenukey);
				rowView.setTag(holder);
			}
			holder.Name.setText(MenuObject.get(position).getEMA_DisplayName());
			// The map key is written into its own text view next to the display name on every
			// bind.
			holder.MapMenuKey.setText(MenuObject.get(position).getEMA_EventMapKEY());
			return rowView;
		}

		class ViewHolder {
			TextView Name;
			TextView MapMenuKey;
		}
	}
}
