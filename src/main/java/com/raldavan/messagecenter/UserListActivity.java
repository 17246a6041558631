/*
 * Shows a list of event attendees. It is first filled from the per-event attendee maps and then,
 * once a background HTTP fetch finishes, narrowed to the attendees the online-members feed names,
 * sorted by last name. onCreateView reads the owner and event keys from the fragment arguments,
 * loads the theme, settings and maps, and starts DownloadPubNubOptINUserListAsyncTask. That task's
 * onPostExecute swaps in a new adapter and only then attaches the search watcher, which rebuilds
 * userSearchObjectList and the adapter on each keystroke. Rows show name, company and title, with
 * a profile image read from app storage or, when no image path is stored, a colored circle with
 * the person's initials. Tapping a row pushes a DemoActivity fragment for that attendee.
 */
package com.raldavan.messagecenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.ContextMenuActivity;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SlideoutActivity;
import com.raldavan.models.AttendeesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

public class UserListActivity extends BaseFragment {

	public MainFragmentsContainerActivity mainFragmentActivity;
	boolean isIndexList = false;

	View UserListActivityView;
	DisplayImageOptions options;

	/**
	 * Attendees keyed by profile key, as the task's lookups by getUserProfileKEY show; the task
	 * marks opted-in entries in place and removes the owner.
	 */
	HashMap<String, AttendeesModel.AttendeeiesInfoModel> attendeeHash = null;
	/**
	 * The list the current adapter shows and the click handler reads; it is replaced rather than
	 * cleared on each search and when the task finishes.
	 */
	ArrayList<AttendeesModel.AttendeeiesInfoModel> userSearchObjectList = null;
	/**
	 * Attendees keyed by the strings the online-members feed returns; the task maps each feed
	 * entry to an attendee through this map.
	 */
	HashMap<String, AttendeesModel.AttendeeiesInfoModel> attendeeEventRegistrationKeyHash = null;
	ArrayList<String> attendeeHashKeyList = new ArrayList<String>();
	/**
	 * Master list that searches filter; the task's onPostExecute replaces its contents with only
	 * the opted-in attendees.
	 */
	ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeArrayList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
	String ownerName = "";
	String ownerKey = "";
	/**
	 * Profile keys of each online attendee except the owner, added once per feed entry, so a
	 * repeated entry is added twice.
	 */
	ArrayList<String> uuidPresentArray = new ArrayList<String>();

	MessageCenterSettingClass obj_message = null;
	String EventKey = null;
	SingletonObjects obj = null;

	Theme thm = null;
	/**
	 * Edge length in pixels for avatars; every listAdapter constructor resets it to 100 and
	 * rescales it by screen density.
	 */
	int imageSize = 100;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		UserListActivityView = inflater.inflate(R.layout.list, null);

		options = new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(100)).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// getArguments must return a non-null bundle carrying YOUR_NAME, YOUR_KEY and EventKey, or
		// these lines throw NullPointerException.
		Bundle args = getArguments();
		ownerName = args.getString("YOUR_NAME");
		ownerKey = args.getString("YOUR_KEY");
		EventKey=args.getString("EventKey");

		((ApplicationClass) getActivity().getApplication()).getMenuName();
		// Theme and message settings are looked up per event, so EventKey must be read first.
		thm = Theme.getInstance(getActivity(), EventKey);
		obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), EventKey);
		mainFragmentActivity.setHeaderLabel(obj_message.getUserListHeading());

		LinearLayout inner_content = (LinearLayout)UserListActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// attendeeArrayList is filled only further down, so on a fresh fragment this copy is empty
		// and the list stays blank until onPostExecute sets a new adapter.
		userSearchObjectList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
		userSearchObjectList.addAll(attendeeArrayList);


		listAdapter adapter = new listAdapter(
				getActivity(), userSearchObjectList);

		ListView lvList = (ListView) UserListActivityView
				.findViewById(R.id.lvMessageList);
		lvList.setAdapter(adapter);

		// The maps must be loaded before the task starts, because doInBackground reads obj,
		// attendeeHash and attendeeEventRegistrationKeyHash.
		obj=SingletonObjects.get_Objects(getActivity(), EventKey);
		attendeeHash = obj.getValue();
		attendeeEventRegistrationKeyHash = obj.getValue1();
		attendeeArrayList.addAll(attendeeHash.values());
		attendeeHashKeyList.addAll(attendeeHash.keySet());

		// Built with the activity because the constructor creates a ProgressDialog and
		// doInBackground casts the context to Activity.
		DownloadPubNubOptINUserListAsyncTask Task = new DownloadPubNubOptINUserListAsyncTask(getActivity());
		try {
			Task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageButton clearButtion = (ImageButton) UserListActivityView
				.findViewById(R.id.clearButtion);
		clearButtion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearSearchBox();
			}
		});

		// The handler reads the field userSearchObjectList at click time, so the position matches
		// whichever filtered list the last adapter was built on.
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//When list selected
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Fragment fragment = new DemoActivity();
				Bundle extra=new Bundle();
				extra.putString("NAME",userSearchObjectList.get(position).getFirstName()+" "+userSearchObjectList.get(position).getERE_LastName());
				extra.putString("KEY", userSearchObjectList.get(position).getUserProfileKEY());
				extra.putString("YOUR_NAME",ownerName);
				extra.putString("YOUR_KEY",ownerKey);
				extra.putString("EventKey",EventKey);
				extra.putInt("IS_NEW", 0);
				fragment.setArguments(extra);
				mainFragmentActivity.pushFragments(fragment, true,false,false);

			}

		});

		return UserListActivityView;
	}

	public void displayUserImagesAtChat(ImageView ivProfile, final String key, final String FLFirstChar) {
		try {
			AttendeesModel.AttendeeiesInfoModel attendeeModel = obj.getAttendeeModel(key);
			String path = attendeeModel.getERE_ProfileImage();

			if(path != null  && !path.equals("null") && !path.equals("")) {
				String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
				String backslash = "\\";
				String slash =  "/";
				path = path.replace(backslash, slash);

				imageLoader.displayImage("file://" + Fpath + "/" + path, ivProfile, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {

					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {

					}
					// Only the success callback changes the view; the other three callbacks are
					// empty.
					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {
						if (TextUtils.isEmpty(s.toString())) {
							((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, ((ImageView) view)));

						} else {
							((ImageView) view).setImageBitmap(getCircularBitmap(bitmap,((ImageView) view)));

						}
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});
			}
			else{
				ivProfile.setImageBitmap(getResizedBitmap(FLFirstChar,imageSize,imageSize,ivProfile));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolderAction {
		TextView txtName, txtOrgName,txtDesignation;
		ImageView img_user, ivOPtIn;
	}

	/**
	 * Adapter over the list passed in. It keeps that reference rather than a copy, so the fragment
	 * builds a new adapter whenever it swaps lists.
	 */
	public class listAdapter extends BaseAdapter {
		Context c;
		ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeArrayList1 = null;
		LayoutInflater inflater;

		public listAdapter(Context c,
				ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeArrayList1) {
			this.attendeeArrayList1 = attendeeArrayList1;
			this.c = c;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			//set Image size
			imageSize = 100;
			// imageSize was just reset to 100, so getSize scales from the base value; without the
			// reset each new adapter, built on every keystroke, would scale the previous result
			// again.
			DisplayMetrics metrics = c.getResources().getDisplayMetrics();
			imageSize = getSize(metrics);
		}

		@Override
		public int getCount() {
			return attendeeArrayList1.size();
		}

		@Override
		public AttendeesModel.AttendeeiesInfoModel getItem(int position) {
			return attendeeArrayList1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderAction v = null;
			if (convertView == null) {
				v = new ViewHolderAction();

				convertView = inflater.inflate(R.layout.list_item, null);

				v.txtName = (TextView) convertView.findViewById(R.id.txtName);
				v.txtOrgName = (TextView) convertView.findViewById(R.id.txtOrgName);
				v.txtDesignation = (TextView) convertView.findViewById(R.id.txtDesignation);
				v.ivOPtIn = (ImageView) convertView.findViewById(R.id.ivOPtIn);
				v.img_user = (ImageView) convertView.findViewById(R.id.img_user);
				convertView.setTag(v);
			} else
				v = (ViewHolderAction) convertView.getTag();

			v.txtName
			.setTextColor(thm.getItemHeaderForeColor());
			v.txtOrgName.setTextColor(R.color.ORANGE);
			v.txtDesignation.setTextColor(R.color.color_for_designation_text_color_third_line);



			v.txtName.setText(attendeeArrayList1.get(position).getFirstName()
					+ " " + attendeeArrayList1.get(position).getERE_LastName());
			// The company line is shown only for a non-blank value and is otherwise removed from
			// the layout, so a recycled row never keeps a previous attendee's company.
			if(!TextUtils.isEmpty(attendeeArrayList1.get(position).getERE_CompanyName()) && attendeeArrayList1.get(position).getERE_CompanyName().trim().length() > 0){
				v.txtOrgName.setText(attendeeArrayList1.get(position).getERE_CompanyName());
				v.txtOrgName.setVisibility(View.VISIBLE);
			}else{
				v.txtOrgName.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(attendeeArrayList1.get(position).getERE_Title()) && attendeeArrayList1.get(position).getERE_Title().trim().length() > 0){
				v.txtDesignation.setText(attendeeArrayList1.get(position).getERE_Title());
				v.txtDesignation.setVisibility(View.VISIBLE);
			}else{
				v.txtDesignation.setVisibility(View.GONE);
			}

			// The opt-in icon is hidden for every row.
			v.ivOPtIn.setVisibility(View.GONE);


			// This takes the first letter of the first and last names, for example "ann" and "lee"
			// give "AL". An empty or blank name contributes no letter.
			String firstName = attendeeArrayList1.get(position).getFirstName().trim();
			String lastName = attendeeArrayList1.get(position).getERE_LastName().trim();
			String FLFirstChar=((firstName.isEmpty() ? "" : firstName.substring(0, 1).toUpperCase())+(lastName.isEmpty() ? "" : lastName.substring(0, 1).toUpperCase()));

			displayUserImagesAtChat(v.img_user,attendeeArrayList1.get(position).getUserProfileKEY(),FLFirstChar);
			return convertView;
		}
	}

	/**
	 * Draws an initials avatar: a square bitmap newHeight pixels wide holding a filled circle in
	 * the next color from COLORS, with Name centered in white. The color index advances on each
	 * call and wraps to 0 past the end, so consecutive rows get successive colors.
	 */
	private Bitmap getResizedBitmap(String Name,int newHeight, int newWidth,ImageView AttendeesImage) {


		Bitmap resizedBitmap = Bitmap.createBitmap(newHeight, newHeight,Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();
		if(index>=COLORS.length){
			index=0;
		}
		paint.setColor(COLORS[index]);
		index++;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


		Canvas canvas = new Canvas(resizedBitmap);

		RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		int diff = (newWidth-newHeight);
		// Both sizes equal imageSize when called from this fragment, and diffHeight is zero by
		// construction, so all margins come out zero.
		int diffHeight = (newHeight - newHeight);
		imageparam.setMargins((diff!=0)?(diff/2):0,(diffHeight!=0)?(diffHeight/2):0,0,(diffHeight!=0)?(diffHeight/2):0);
		AttendeesImage.setLayoutParams(imageparam);

		paint.setAntiAlias(true);
		canvas.drawCircle(newHeight / 2.0F, newHeight / 2.0F, newHeight / 2.0F, paint);

		// SRC_IN keeps only pixels where the circle already has alpha, so the later text is also
		// clipped to the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawPaint(paint);

		// draw text to the Canvas center
		paint.setColor(Color.WHITE);
		paint.setTextSize(50);
		// The padding lowers the baseline below the center so the letters sit near the middle; on
		// API levels above 15, text size 70 with padding 30 replaces 50 with 20.
		int padding=20;
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			try {
				paint.setTextSize(70);
				padding=30;
			} catch (Exception e) {
			}
		}


		canvas.drawText( Name ,canvas.getWidth()/2 ,canvas.getHeight()/2 + padding,paint);
		return resizedBitmap;
	}

	/**
	 * Scales bm so it covers newWidth by newHeight, then masks it to a circle of diameter
	 * newHeight, using the larger of the two scale factors. A 400x200 source for a 200x200 target
	 * gives factors 0.5 and 1.0, so it stays 400x200. The circle of radius 100 is centered at
	 * (200,100), and the left margin becomes (200-400)/2 = -100, shifting the view left by 100.
	 */
	@Override
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView AttendeesImage) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		Double wFactor = (double) newWidth / (double) width;
		Double hFactor = (double) newHeight / (double) height;
		Double ratio = (hFactor > wFactor) ? hFactor : wFactor;
		width = (int) (width * ratio);
		height = (int) (height * ratio);
		// The int casts can truncate a side to one pixel below the target; these lines raise it
		// back.
		width = (width < newWidth) ? newWidth : width;
		height = (height < newHeight) ? newHeight : height;

		Bitmap resizedBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);


		Paint paint =  new Paint();

		Canvas canvas = new Canvas(resizedBitmap);

		RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		int diff = (newWidth-width);
		int diffHeight = (newHeight - height);
		imageparam.setMargins((diff!=0)?(diff/2):0,(diffHeight!=0)?(diffHeight/2):0,0,(diffHeight!=0)?(diffHeight/2):0);
		AttendeesImage.setLayoutParams(imageparam);


		Rect rect = new Rect(0, 0, width, height);

		paint.setAntiAlias(true);
		Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
		paint.setAntiAlias(true);

		// Clears to fully transparent so pixels outside the circle stay see-through.
		canvas.drawARGB(0, 0, 0, 0);

		// The paint's default color is opaque, so the circle marks where SRC_IN will let the
		// bitmap through.
		canvas.drawCircle(width / 2.0F, height / 2.0F, newHeight / 2.0F, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);

		// The scaled copy is only an intermediate. Recycling frees its pixels, unless it is the
		// source bitmap itself.
		if (bm != bitmap) {
			bitmap.recycle();
		}

		return resizedBitmap;
	}

	/**
	 * Returns null for a missing or recycled bitmap; otherwise masks it at the current imageSize.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap,ImageView AttendeesImage) {

		if(bitmap == null || bitmap.isRecycled()){
			return null;
		}

		return getResizedBitmap(bitmap, imageSize, imageSize,AttendeesImage);
	}

	/**
	 * Scales imageSize, normally 100, by screen density: 100 at hdpi, 66 at mdpi (integer 200/3),
	 * 50 at ldpi, 133 at xhdpi, and 200 at xxhdpi or 560 dpi. Any other density, including xxxhdpi
	 * and in-between values such as 420, gets 250.
	 */
	int getSize(DisplayMetrics metrics){
		int density = metrics.densityDpi;
		int REQUIRED_SIZE = imageSize;
		if (density == DisplayMetrics.DENSITY_HIGH) {
			REQUIRED_SIZE = imageSize * 1;
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			REQUIRED_SIZE = imageSize * 2 / 3;
		} else if (density == DisplayMetrics.DENSITY_LOW) {
			REQUIRED_SIZE = imageSize * 1 / 2;
		} else if (density == DisplayMetrics.DENSITY_XHIGH) {
			REQUIRED_SIZE = imageSize * 4 / 3;
		} else if (density == DisplayMetrics.DENSITY_XXHIGH
				|| density == DisplayMetrics.DENSITY_560) {
			REQUIRED_SIZE = imageSize * 2;
		} else {
			REQUIRED_SIZE = imageSize * 5 / 2;
		}
		return REQUIRED_SIZE;
	}

	/**
	 * Emptying the box fires the search watcher once addSearchTOEditText has run, so the list is
	 * refiltered with an empty query before the keyboard is hidden.
	 */
	public void clearSearchBox() {

		EditText searchUser = (EditText) UserListActivityView
				.findViewById(R.id.userSearch);

		searchUser.setText("");

		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(MainFragmentsContainerActivity.INPUT_METHOD_SERVICE);
		// The search box's window token works even when no view has focus.
		inputManager.hideSoftInputFromWindow(searchUser.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void backToMenuScreen(View v)
	{
		// 40 dp converted to pixels, for example 80 at a density factor of 2.0.
		int MENU_SIZE = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
				.getDisplayMetrics());

		SlideoutActivity.prepare(getActivity(), R.id.inner_content,
				MENU_SIZE);
		startActivity(new Intent(getActivity(), ContextMenuActivity.class));
		// Passing 0 for both animations suppresses the default activity transition.
		getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * Each text change filters attendeeArrayList into a fresh userSearchObjectList and installs a
	 * new adapter over it.
	 */
	private void addSearchTOEditText() {
		EditText searchUser = (EditText) UserListActivityView
				.findViewById(R.id.userSearch);

		searchUser.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				EditText searchUser = (EditText) UserListActivityView
						.findViewById(R.id.userSearch);

				ImageButton ClearButtion = (ImageButton) UserListActivityView
						.findViewById(R.id.clearButtion);
				if (searchUser.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

				ClearButtion.setVisibility(View.VISIBLE);
				userSearchObjectList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
				userSearchObjectList.clear();

				for (AttendeesModel.AttendeeiesInfoModel a : attendeeArrayList) {
					// An attendee matches when "first last" in lower case starts with the typed
					// text or contains the typed text lower-cased, so typing "Lee" matches "ann
					// lee" through the second test. Entries that fail NetworkCheck.nullCheck on
					// the first name are skipped.
					if ((NetworkCheck.nullCheck(a.getFirstName()) && (a.getFirstName().toLowerCase()+ " " + a.getERE_LastName().toLowerCase()).startsWith(s
							.toString()))
							||(NetworkCheck.nullCheck(a.getFirstName()) && (a.getFirstName().toLowerCase()+ " " + a.getERE_LastName().toLowerCase()).contains(s
									.toString().toLowerCase()))) {

						userSearchObjectList.add(a);
					}
				}

				ObjectComparator comparator = new ObjectComparator();

				Collections.sort(attendeeArrayList, comparator);
				Collections.sort(userSearchObjectList, comparator);

				listAdapter adapter = new listAdapter(
						getActivity(), userSearchObjectList);

				adapter.notifyDataSetChanged();
				ListView lvList = (ListView) UserListActivityView.findViewById(R.id.lvMessageList);
				lvList.setAdapter(adapter);
				lvList.invalidateViews();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				EditText searchUser = (EditText) UserListActivityView
						.findViewById(R.id.userSearch);

				ImageButton ClearButtion = (ImageButton) UserListActivityView
						.findViewById(R.id.clearButtion);
				if (searchUser.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

				EditText searchUser = (EditText) UserListActivityView
						.findViewById(R.id.userSearch);

				ImageButton ClearButtion = (ImageButton) UserListActivityView
						.findViewById(R.id.clearButtion);
				// The clear button is hidden whenever the box ends up empty.
				if (searchUser.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Orders attendees by last name, ignoring case by upper-casing both, so "de Vries" sorts after
	 * "Adams"; a null last name throws NullPointerException.
	 */
	class ObjectComparator implements Comparator<AttendeesModel.AttendeeiesInfoModel> {

		@Override
		public int compare(AttendeesModel.AttendeeiesInfoModel obj1, AttendeesModel.AttendeeiesInfoModel obj2) {
			return obj1.getERE_LastName().toUpperCase().compareTo(obj2.getERE_LastName().toUpperCase());
		}

	}

	/**
	 * Fetches url with a plain GET and returns the body lines joined without separators. Both
	 * timeouts are 5 seconds. The body is read only for status 200 or 201, so any other status
	 * yields an empty string. Exceptions are printed and whatever was read so far is returned, and
	 * the connection is disconnected in every case.
	 */
	public String readJSONFeed(String url) {
		HttpURLConnection c = null;
		StringBuilder UpdateEvetdata = new StringBuilder();
		try {
			URL u                = new URL(url);
			c                    = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status           = c.getResponseCode();

			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br      = new BufferedReader(new InputStreamReader(c.getInputStream()));
				String line          = null;
				while ((line       = br.readLine()) != null) {
					UpdateEvetdata.append(line);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}

		return UpdateEvetdata.toString();
	}

	/**
	 * Fetches the online-members list for EventKey off the UI thread behind a modal progress
	 * dialog, marks the matching attendees as opted in, and hands the sorted result to the UI
	 * thread.
	 */
	public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, String> {

		ProgressDialog pb   = null;
		Context c           = null;
		ArrayList<AttendeesModel.AttendeeiesInfoModel> optInList = null;

		public DownloadPubNubOptINUserListAsyncTask(Context c) {
			this.c          = c;
			pb              = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits until onPostExecute cancels it.
			pb.setCancelable(false);
			pb.setTitle("Please wait...");
			pb.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			String result = "";

			HashMap<String, AttendeesModel.AttendeeiesInfoModel> attendeeHashNew = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();

			ApplicationClass application = (ApplicationClass) ((Activity) c).getApplication();

			// The event key is appended to the base URL as is.
			String URLleads = ApplicationClass.pubnubOnlineMembersUrl + EventKey;

			// readJSONFeed returns an empty string on any failure. new JSONArray("") then throws
			// JSONException, so no attendee is listed.
			result = readJSONFeed(URLleads);

			try {
				JSONArray jObjResponse = new JSONArray(result);
				// Each feed entry is used as a key into attendeeEventRegistrationKeyHash, and
				// entries with no attendee or belonging to the owner are skipped. Each remaining
				// attendee in attendeeHash gets isOptIN set to 1 and is collected in
				// attendeeHashNew, keyed by profile key, so a duplicated entry still yields one
				// list row.
				for(int i = 0; i < jObjResponse.length();i++){
					if(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)) != null) {
						if(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY().equalsIgnoreCase(ownerKey)){
							continue;
						}else {
							uuidPresentArray.add(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY());

							if(obj != null && obj.getAttendeeModel(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY()) != null) {
								AttendeesModel.AttendeeiesInfoModel model = attendeeHash.get(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY());
								model.setIsOptIN(1);
								// Remove then put under the same key leaves attendeeHash mapping
								// that key to the same model object.
								attendeeHash.remove(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY());
								attendeeHash.put(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY(), model);
								attendeeHashNew.put(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY(), model);
							}
						}
					}
				}
				// Removes the owner from attendeeHash too.
				attendeeHash.remove(ownerKey);

				// From here the list shows only opted-in attendees. Everyone else loaded in
				// onCreateView is dropped from attendeeArrayList in onPostExecute.
				ArrayList<AttendeesModel.AttendeeiesInfoModel> newList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>(attendeeHashNew.values());

				ObjectComparator comparator = new ObjectComparator();

				Collections.sort(newList, comparator);
				optInList = newList;

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException ne)
			{
				// A NullPointerException, for example when attendeeHash lacks a key that
				// obj.getAttendeeModel finds, is caught like a parse error; optInList then stays
				// null and onPostExecute shows an empty list.
				ne.printStackTrace();
			}

			// The raw body is returned, but onPostExecute uses only optInList.
			return result;
		}
		@Override
		protected void onPostExecute(String result) {

			pb.cancel();

			// Runs on the UI thread after doInBackground; with no opt-in list the master list ends
			// up empty.
			attendeeArrayList.clear();
			if (optInList != null) {
				attendeeArrayList.addAll(optInList);
			}
			userSearchObjectList=new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
			userSearchObjectList.addAll(attendeeArrayList);

			listAdapter adapter = new listAdapter(
					getActivity(), userSearchObjectList);

			adapter.notifyDataSetChanged();
			ListView lvList = (ListView) UserListActivityView.findViewById(R.id.lvMessageList);
			// The new adapter wraps the opt-in results and replaces the one built in onCreateView.
			lvList.setAdapter(adapter);
			lvList.invalidateViews();

			// The watcher is attached only once the opt-in list is in place, so every search
			// filters the final data.
			addSearchTOEditText();

		}
	}
}
