/*
 * Shows the event's attendees who are currently online, lets the user filter them by name, and
 * opens a chat with the one tapped. onCreateView reads the owner and event from the arguments,
 * reloads the two singletons, fills attendeeHash and starts DownloadPubNubOptINUserListAsyncTask.
 * The task fetches a JSON array of registration ids, maps each to a profile key through
 * attendeeEventRegistrationKeyHash, flags the locally known ones as opted in and sorts them by
 * last name. onPostExecute then installs a new adapter and attaches the search watcher.
 * attendeeArrayList holds the full online list, and userSearchObjectList holds the filtered list
 * that the adapter and the click handler both index by position.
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
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.AttendeesModel.AttendeeiesInfoModel;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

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
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * Host activity must be a MainFragmentsContainerActivity, because onCreate casts it and
 * onCreateView and the click handler call its header and navigation methods.
 */
public class UserListOnline extends BaseFragment{
	
	View UserListActivityView;
	SingletonOnlineAttendeeClass OnlineObject;
	
	/**
	 * Keyed by user profile key; the task flags online members in it and removes the owner's
	 * entry.
	 */
	HashMap<String, AttendeeiesInfoModel> attendeeHash = null; // Global Attendee Hash Reference
	ArrayList<AttendeeiesInfoModel> userSearchObjectList = null; // Adapter Object to set Values on Single Row
	/**
	 * Keyed by the entries of the online feed, and used to translate each entry into a profile
	 * key.
	 */
	HashMap<String, AttendeeiesInfoModel> attendeeEventRegistrationKeyHash = null; // Global Attendee Hash Reference
	
	ArrayList<String> attendeeHashKeyList = new ArrayList<String>(); // To Hold String Values Of Attendee records
	/**
	 * After the task finishes, this is the unfiltered, last-name-sorted list of online members;
	 * every search starts again from it.
	 */
	ArrayList<AttendeeiesInfoModel> attendeeArrayList = new ArrayList<AttendeeiesInfoModel>(); // To Hold Array List Object
	
	String ownerName = ""; // Current User Name is hold into this variable
	String ownerKey = ""; // Current User key is hold into this variable
	
	/**
	 * The task appends the profile key of each non-owner feed entry found in the registration
	 * hash, before checking local data, so a repeated feed entry is appended again.
	 */
	ArrayList<String> uuidPresentArray = new ArrayList<String>(); // PubNub Listing key is hold into this Array <Which is online member for messaging>

	MessageCenterSettingClass obj_message = null; // to initialize Messaging
	String EventKey = null;

	SingletonObjects obj = null; // To Set Attendee Values from Singleton Class Reference
	Theme thm = null; // Theme Setting

	public MainFragmentsContainerActivity mainFragmentActivity; // Host activity reference
	
	/**
	 * Avatar edge in pixels; each listAdapter constructor replaces it with a density-scaled value
	 * from getSize.
	 */
	int imageSize = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView uses this reference, so it must be set here before the view is built.
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		// Replace the content view
		UserListActivityView = inflater.inflate(R.layout.list, null);

		// Get User Information From Fragment Arguments
		Bundle extra1 = getArguments();
		// Arguments must be supplied; getArguments returning null would stop the view from being
		// built.
		ownerName = extra1.getString("YOUR_NAME");
		ownerKey = extra1.getString("YOUR_KEY");
		EventKey = extra1.getString("EventKey");
		thm = Theme.getInstance(getActivity(), EventKey);

		obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), EventKey);
		mainFragmentActivity.setHeaderLabel(obj_message.getUserListHeading());//Setting Heading from message center settings

		LinearLayout inner_content = (LinearLayout) UserListActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		userSearchObjectList = new ArrayList<AttendeeiesInfoModel>();
		// On a first creation attendeeArrayList is still empty, so the list shows nothing until
		// the task delivers the online members.
		userSearchObjectList.addAll(attendeeArrayList);

		listAdapter adapter = new listAdapter(getActivity(),userSearchObjectList);
		ListView lvList = (ListView)UserListActivityView.findViewById(R.id.lvMessageList);
		lvList.setAdapter(adapter);

		// Clearing the static instances before the get_Objects calls below drops whatever
		// instances were held before this view was created.
		SingletonObjects.object = null; // Reset Value For Global Attendee Singleton
		SingletonOnlineAttendeeClass.object = null; // Reset Value For Global Online Attendee Singleton
		obj = SingletonObjects.get_Objects(getActivity(),EventKey); //Get Attendee objects from Singleton
		OnlineObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), EventKey);//Getting Singleton Class instance

		if(obj != null){
			if(obj.getValue() != null){
				// Getting Hash Maps Values
				attendeeHash = obj.getValue();
			}
			
			if(obj.getValue1() != null){
				attendeeEventRegistrationKeyHash = obj.getValue1();
			}

			// This fills attendeeArrayList with every local attendee, but onPostExecute clears it
			// and keeps only the online members.
			if(attendeeHash != null){
				attendeeArrayList.addAll(attendeeHash.values());
				attendeeHashKeyList.addAll(attendeeHash.keySet());
			}
			/**
			 * AsyncTask to Download Server Content
			 */
			DownloadPubNubOptINUserListAsyncTask Task = new DownloadPubNubOptINUserListAsyncTask(getActivity());

			try{
				// Results arrive in onPostExecute on the UI thread; the non-cancelable progress
				// dialog stays up until then.
				Task.execute();
			}catch(Exception e){e.printStackTrace();}

		}else{
			// Without attendee data no task runs, so the list stays empty and search is never
			// attached.
			showMessage("No attendee record available, Please download update and try again");
		}

		ImageButton clearButtion = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
		clearButtion.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSearchBox();
			}
		});

		// Position indexes userSearchObjectList, which onPostExecute and every search replace
		// together with the adapter, so a tapped row and its list entry stay in step.
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Fragment fragment = new ChatOnlineFragment();
				Bundle extra = new Bundle();
				// The chat title is built from the online singleton's record, not from the row's
				// local model.
				extra.putString("NAME", (OnlineObject.getAttendeeModel(userSearchObjectList.get(position).getUserProfileKEY()).getERE_FirstName() + " " + OnlineObject.getAttendeeModel(userSearchObjectList.get(position).getUserProfileKEY()).getERE_LastName()));
				extra.putString("KEY", userSearchObjectList.get(position).getUserProfileKEY());
				extra.putString("YOUR_NAME", ownerName);
				extra.putString("YOUR_KEY", ownerKey);
				extra.putString("EventKey", EventKey);
				extra.putInt("IS_NEW", 0);
				fragment.setArguments(extra);
				mainFragmentActivity.pushFragments(fragment, true ,false,false);
			}

		});

		return UserListActivityView;
	}

	/**
	 * Cached in each row view's tag so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolderAction{
		TextView txtName;
		TextView txtOrgName;
		TextView txtDesignation;
		ImageView ivOPtIn;
		ImageView img_user;
	}

	/**
	 * Chooses the picture source for one row. If a local attendee exists and its image update date
	 * equals the online record's (ignoring case), the image is loaded from the app's files
	 * directory; otherwise it comes from a remote base URL. A missing path or the literal text
	 * null gives the initials avatar. Load failures fall back to initials, and successes are
	 * cropped into a circle.
	 */
	public void displayUserImagesAtChat(final ImageView ivProfile,String key, final String FLFirstChar) {

		// The online record for the key is dereferenced here and in the else branch with no null
		// check, so the caller must pass a key that the online singleton knows.
		if(obj.getAttendeeModel(key) != null && OnlineObject.getAttendeeModel(key).getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendeeModel(key).getProfileImageUpdateDate())){
			
			try{
				
				String path = obj.getAttendeeModel(key).getERE_ProfileImage();
				
				if(path == null || path.equals("null") || path.equals("")){
					ivProfile.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, ivProfile));
				}else{
					String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
					path = path.replace("\\", "/");

					imageLoader.displayImage("file://"+Fpath+"/"+path, ivProfile, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view));
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							// s is the image URI that was loaded; an empty one gets the initials
							// avatar instead.
							if (TextUtils.isEmpty(s.toString())) {
								((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view));
							} else {

								((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view));

							}
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
				}

			}catch(Exception e){e.printStackTrace();}
		}else{
			
			try{
				
				String path = OnlineObject.getAttendeeModel(key).getERE_ProfileImage();
				
				if(path == null || path.equals("null") || path.equals("")){
					ivProfile.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, ivProfile));
				}else{
					String BaseUrl = ApplicationClass.EventsUrlImage;
					path = path.replace("\\", "/");

					// Paths that begin with the client key are served from the client image base
					// URL instead of the events one.
					if(path.startsWith(ApplicationClass.ClientKey)){
						BaseUrl = ApplicationClass.ClientUrlImage;
					}

					// Base URL and path are joined directly, with no separator added.
					imageLoader.displayImage(BaseUrl+path, ivProfile, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view));
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							if (TextUtils.isEmpty(s.toString())) {
								((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view));
							} else {

								((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view));

							}
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});

				}

			}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Draws an initials avatar: a newHeight-sized square holding a filled circle in the next
	 * palette color, with the white bold text centered over it. index walks through COLORS and
	 * wraps back to 0 at the end, so consecutive rows get successive colors.
	 */
	private Bitmap getResizedBitmap(String Name,int newHeight, int newWidth, ImageView AttendeesImage) {


		// Both sides use newHeight; newWidth only affects the left margin below.
		Bitmap resizedBitmap = Bitmap.createBitmap(newHeight, newHeight, Bitmap.Config.ARGB_8888);;

		Paint paint = new Paint();
		if(index >= COLORS.length){
			index = 0;
		}
		paint.setColor(COLORS[index]);
		index++;

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		Canvas canvas = new Canvas(resizedBitmap);

		RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Every call in this class passes equal sizes, so diff is 0 and the image gets no margins.
		int diff     = newWidth - newHeight;
		int diffHeight = newHeight - newHeight;
		imageparam.setMargins(diff!=0?diff/2:0,diffHeight!=0?diffHeight/2:0, 0,diffHeight!=0?diffHeight/2:0);
		AttendeesImage.setLayoutParams(imageparam);

		paint.setAntiAlias(true);
		canvas.drawCircle(newHeight / 2f, newHeight / 2f, newHeight / 2f, paint);
		// SRC_IN makes drawPaint repaint only pixels already covered by the circle, so the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawPaint(paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(50);
		int padding_top=20;
		// Text is larger and sits lower on APIs above 15. drawText's y is the baseline, so on a
		// 100 px bitmap the baseline is 50 + 30 = 80.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try{
				paint.setTextSize(70);
				padding_top=30;
			}catch(Exception e){}
		}
		canvas.drawText(Name, canvas.getWidth() / 2, (canvas.getHeight() / 2) + padding_top, paint);

		return resizedBitmap;
	}

	/**
	 * Scales bm so that it covers the target on both axes, then masks it with a circle of radius
	 * newHeight/2 centered on the scaled image. For a 200x100 source and a 100x100 target, wFactor
	 * is 0.5 and hFactor is 1.0, so the ratio is 1.0 and the image stays 200x100 with the circle
	 * at (100,50). The margin step then gets diff = -100, giving -50 left and right, which centers
	 * the circle in the slot.
	 */
	@Override
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView AttendeesImage) {

		int width = bm.getWidth();
		int height = bm.getHeight();



		Double wFactor = ((double)newWidth / (double) width);
		Double hFactor = ((double)newHeight / (double) height);



		Double ratio =(hFactor>wFactor)?hFactor:wFactor;
		width       = (int) ((double)width*ratio);
		height       = (int) ((double)height*ratio);



		// The int casts can truncate, for example 99.99 to 99, so each side is raised back to at
		// least the target.
		if(width < newWidth) width = newWidth;
		if(height < newHeight) height = newHeight;




		Bitmap resizedBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(resizedBitmap);

		RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int diff     = newWidth - width;
		int diffHeight = newHeight - height;
		imageparam.setMargins(diff!=0?diff/2:0,diffHeight!=0?diffHeight/2:0, diff!=0?diff/2:0,diffHeight!=0?diffHeight/2:0);
		AttendeesImage.setLayoutParams(imageparam);

		Rect rect = new Rect(0,0,width,height);

		paint.setAntiAlias(true);

		Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);

		paint.setAntiAlias(true);

		// Clears the new bitmap to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(width / 2f, height / 2f, newHeight / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// With SRC_IN, only the bitmap pixels inside the circle are kept.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		// createScaledBitmap can hand back the source itself when the size is unchanged, so only a
		// separate scaled copy is recycled and the caller's bitmap stays usable.
		if (bitmap != bm) {
			bitmap.recycle();
		}
		return resizedBitmap;
	}

	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {

		// A null or recycled bitmap gives null, which the load listeners pass straight to
		// setImageBitmap.
		if(bitmap != null && !bitmap.isRecycled()){
			return getResizedBitmap(bitmap, imageSize, imageSize, AttendeesImage);
		}else{
			return null;
		}

	}

	/**
	 * Scales imageSize relative to hdpi (1x) using integer math. With 100 this gives: mdpi 66
	 * (200/3), ldpi 50, xhdpi 133, xxhdpi or 560 dpi 200, and 250 for any other density.
	 */
	int getSize(DisplayMetrics metrics){
		int density= metrics.densityDpi;
		int REQUIRED_SIZE=imageSize;
		if(density==DisplayMetrics.DENSITY_HIGH)
			REQUIRED_SIZE = imageSize * 1;
		else if(density==DisplayMetrics.DENSITY_MEDIUM)
			REQUIRED_SIZE = imageSize * 2/3;
		else if(density==DisplayMetrics.DENSITY_LOW)
			REQUIRED_SIZE = imageSize * 1/2;
		else if(density==DisplayMetrics.DENSITY_XHIGH)
			REQUIRED_SIZE = imageSize * 4/3;
		else if(density==DisplayMetrics.DENSITY_XXHIGH||density==DisplayMetrics.DENSITY_560)
			REQUIRED_SIZE = imageSize*2;
		else
			REQUIRED_SIZE = imageSize*5/2;
		return REQUIRED_SIZE ;

	}

	/**
	 * Wraps the list it is given without copying it; each rebuild of the list creates a new
	 * adapter.
	 */
	public class listAdapter extends BaseAdapter{

		Context c;

		ArrayList<AttendeeiesInfoModel> attendeeArrayList1 = null;

		LayoutInflater inflater;

		public listAdapter(Context c,ArrayList<AttendeeiesInfoModel> attendeeArrayList1) {
			this.attendeeArrayList1 = attendeeArrayList1;
			this.c = c;
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Resetting to 100 first keeps repeated adapter creation, which happens on every
			// search keystroke, from scaling an already scaled value.
			imageSize = 100;
			imageSize = getSize(c.getResources().getDisplayMetrics());
		}

		@Override
		public int getCount() {
			return attendeeArrayList1.size();
		}

		@Override
		public AttendeeiesInfoModel getItem(int position) {
			return attendeeArrayList1.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; the item click handler works from position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolderAction v;
			if (convertView == null) //only inflate once if view is reused
			{
				v			= new ViewHolderAction();
				convertView = inflater.inflate(R.layout.list_item, null);

				v.txtName			= (TextView) convertView.findViewById(R.id.txtName);
				v.txtOrgName 		= (TextView) convertView.findViewById(R.id.txtOrgName);
				v.txtDesignation	= (TextView) convertView.findViewById(R.id.txtDesignation);
				v.ivOPtIn			= (ImageView) convertView.findViewById(R.id.ivOPtIn);
				v.img_user			= (ImageView) convertView.findViewById(R.id.img_user);

				convertView.setTag(v); //associate the ViewHolder with the convertView for future use
			}  else {
				v = (ViewHolderAction)convertView.getTag();
			}
			v.txtName.setTextColor(thm.getItemHeaderForeColor());
			v.txtOrgName.setTextColor(R.color.ORANGE);
			v.txtDesignation.setTextColor(R.color.color_for_designation_text_color_third_line);

			// Row text comes from the online singleton's record for the row's profile key, which
			// must exist, not from the list item itself.
			AttendeeOnlineModel.OnlineAttendeeList onlineObj = OnlineObject.getAttendeeModel(attendeeArrayList1.get(position).getUserProfileKEY());

			v.txtName.setText(onlineObj.getERE_FirstName() + " " + onlineObj.getERE_LastName());
			
			// The trim check also hides company names made only of spaces.
			if(!TextUtils.isEmpty(onlineObj.getERE_CompanyName()) && onlineObj.getERE_CompanyName().trim().length()>0){
				
				v.txtOrgName.setText(onlineObj.getERE_CompanyName());
				v.txtOrgName.setVisibility(View.VISIBLE);
			}else{
				
				v.txtOrgName.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(onlineObj.getERE_Title()) && onlineObj.getERE_Title().trim().length()>0){
				
				v.txtDesignation.setText(onlineObj.getERE_Title());
				v.txtDesignation.setVisibility(View.VISIBLE);
			}else{
				
				v.txtDesignation.setVisibility(View.GONE);
			}

			v.ivOPtIn.setVisibility(View.GONE);

			// A blank first or last name contributes no initial.
			String firstNameTrim = onlineObj.getERE_FirstName().trim();
			String lastNameTrim = onlineObj.getERE_LastName().trim();
			// For example, first name " ada" with an empty last name gives "A".
			String FLFirstChar = (firstNameTrim.length() > 0 ? String.valueOf(firstNameTrim.charAt(0)).toUpperCase() : "") + (lastNameTrim.length() > 0 ? String.valueOf(lastNameTrim.charAt(0)).toUpperCase() : "");
			// Initials are set first so the row shows something while the picture loads, and a
			// recycled row does not keep the previous person's picture.
			v.img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, v.img_user));
			displayUserImagesAtChat(v.img_user, onlineObj.getUserProfileKEY(),FLFirstChar);

			return convertView;
		}

	}

	/**
	 * Orders by last name only, ignoring case; Collections.sort is stable, so equal last names
	 * keep their earlier order.
	 */
	class ObjectComparator implements Comparator<AttendeeiesInfoModel> {

		@Override
		public int compare(AttendeeiesInfoModel obj1,AttendeeiesInfoModel obj2) {
			// Sorting using Last Name
			return obj1.getERE_LastName().toUpperCase().compareTo(obj2.getERE_LastName().toUpperCase());
		}
	}

	/**
	 * Chat Background Task
	 */
	public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, String > {
		ProgressDialog pb = null;
		Context c = null;
		/**
		 * Stays null if parsing fails, and onPostExecute then shows an empty list.
		 */
		ArrayList<AttendeeiesInfoModel> onlineMemberList = null;

		public DownloadPubNubOptINUserListAsyncTask(Context c) {
			this.c		= c;
			pb			= new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			pb.setCancelable(false);
			pb.setTitle("Please wait...");
			pb.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			HashMap<String, AttendeeiesInfoModel> attendeeHashNew = new HashMap<String, AttendeeiesInfoModel>();
			
			ApplicationClass application = (ApplicationClass) ((Activity) c).getApplication();
			
			// The event key is appended directly to the online-members endpoint.
			String URLleads = ApplicationClass.pubnubOnlineMembersUrl+EventKey;

			// readJSONFeed returns an empty body on errors or on statuses other than 200 and 201,
			// which makes the JSONArray constructor throw.
			String result = readJSONFeed(URLleads);

			try {
				// The feed is a JSON array of registration ids. An empty or failed response throws
				// JSONException and leaves no online members.
				JSONArray jObjResponse = new JSONArray(result);
				for(int i = 0; i < jObjResponse.length();i++){
					// The owner's own entry falls into this empty branch and is skipped; feed
					// entries missing from the registration hash are skipped too.
					if(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)) != null && attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY().equalsIgnoreCase(ownerKey)){

					}else if(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)) != null){
						uuidPresentArray.add(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY());
						// Only members present in the local attendee data reach the display list;
						// the model itself is read from attendeeHash under the same profile key.
						if( obj != null && obj.getAttendeeModel(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY()) != null ){
							AttendeeiesInfoModel model = attendeeHash.get(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY());
							model.setIsOptIN(1);
							// Removing and putting back under the same key leaves attendeeHash
							// mapping that key to the same model, now flagged with 1.
							attendeeHash.remove(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY());
							
							// adding hash value into Attendee Hash with key as UserProfileKey
							attendeeHash.put(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY(),model);
							
							// Adding hash Value into New Attendee hash Map
							attendeeHashNew.put(attendeeEventRegistrationKeyHash.get(jObjResponse.get(i)).getUserProfileKEY(),model);

						}


					}
				}

				// Runs after the loop, so the owner is dropped from attendeeHash whether or not
				// the feed listed them.
				attendeeHash.remove(ownerKey);
				
				// The online list is built only from members that are online and also known locally;
				// duplicates in the feed collapse because attendeeHashNew is keyed by profile key.
				ArrayList<AttendeeiesInfoModel> onlineMembers = new ArrayList<AttendeeiesInfoModel>();
				
				// Adding Online member to array list to display as online member
				onlineMembers.addAll(attendeeHashNew.values());
				
				// sorting array according to last name online members
				ObjectComparator comparator = new ObjectComparator();
				Collections.sort(onlineMembers, comparator);
				onlineMemberList = onlineMembers;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(NullPointerException ne){
				ne.printStackTrace();
			}

			// onPostExecute ignores this raw body and reads onlineMemberList instead.
			return result;
		}


		@Override
		protected void onPostExecute(String result) {
			pb.cancel();
			// The list is cleared even when loading failed, so a failure shows an empty list.
			attendeeArrayList.clear();
			if (onlineMemberList != null) {
				attendeeArrayList.addAll(onlineMemberList);
			}
			// The click handler reads the userSearchObjectList field, so replacing it here
			// together with the adapter keeps taps aligned with the rows.
			userSearchObjectList = new ArrayList<AttendeeiesInfoModel>();
			userSearchObjectList.addAll(attendeeArrayList);
			listAdapter adapter = new listAdapter(getActivity(),userSearchObjectList);
			adapter.notifyDataSetChanged();
			ListView lvList		= (ListView)UserListActivityView.findViewById(R.id.lvMessageList);
			lvList.setAdapter(adapter);
			lvList.invalidateViews();
			// Filtering is enabled only after the online list is loaded, because searches run over
			// attendeeArrayList.
			addSearchTOEditText();
		}


	}

	public  void clearSearchBox() {
		EditText searchUser =(EditText)UserListActivityView.findViewById(R.id.userSearch);
		// Setting empty text fires the search watcher, and the empty query matches every entry
		// with a valid first name, which restores the full list.
		searchUser.setText("");

		InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The search box's window token works even when no view has focus.
		inputManager.hideSoftInputFromWindow(searchUser.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	private void addSearchTOEditText(){
		EditText searchUser =(EditText)UserListActivityView.findViewById(R.id.userSearch);
		searchUser.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText searchUserET =(EditText)UserListActivityView.findViewById(R.id.userSearch);
				ImageButton ClearButtion = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
				if(searchUserET.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);

				// An entry matches if its lowercased first name plus space plus last name starts
				// with the typed text as entered, or contains the lowercased text. Entries whose
				// first name fails NetworkCheck.nullCheck are left out. The query jo matches both
				// "john smith" and "mary jones". Matching uses the local model's getFirstName,
				// while rows display the online record's name.
				userSearchObjectList = new ArrayList<AttendeeiesInfoModel>();
				userSearchObjectList.clear();

				for(AttendeeiesInfoModel a : attendeeArrayList){

					if(NetworkCheck.nullCheck(a.getFirstName()) && (a.getFirstName().toLowerCase()+" "+a.getERE_LastName().toLowerCase()).startsWith(s.toString())){
						userSearchObjectList.add(a);
					}else if((NetworkCheck.nullCheck(a.getFirstName()) && (a.getFirstName().toLowerCase()+" "+a.getERE_LastName().toLowerCase()).contains(s.toString().toLowerCase()))){
						userSearchObjectList.add(a);
					}

				}

				// sorting array according to last name online members
				ObjectComparator comparator = new ObjectComparator();
				// attendeeArrayList is sorted in place too, so later searches start from a
				// last-name-ordered list.
				Collections.sort(attendeeArrayList, comparator);
				Collections.sort(userSearchObjectList, comparator);
				// The new adapter's constructor also recomputes imageSize from the display
				// density.
				listAdapter adapter = new listAdapter(getActivity(),userSearchObjectList);
				adapter.notifyDataSetChanged();
				ListView lvList		= (ListView)UserListActivityView.findViewById(R.id.lvMessageList);
				lvList.setAdapter(adapter);
				lvList.invalidateViews();


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				EditText searchUserET =(EditText) UserListActivityView.findViewById(R.id.userSearch);
				ImageButton ClearButtion = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
				if(searchUserET.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText searchUserET =(EditText) UserListActivityView.findViewById(R.id.userSearch);
				ImageButton ClearButtion = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
				if(searchUserET.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);
				}
			}

		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void backToMenuScreen(View v) {

		// 40 dp converted to pixels for the slide-out width, for example 80 px at a display
		// density of 2.0.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(getActivity(), R.id.inner_content, width);
		startActivity(new Intent(getActivity(), ContextMenuActivity.class));
		// Passing 0 for both animations switches off the transition between screens.
		getActivity().overridePendingTransition(0, 0);

	}

	/**
	 * Performs a GET with 5-second connect and read timeouts and reads the body only for status
	 * 200 or 201. Any other status, or any exception, returns an empty string.
	 */
	public String readJSONFeed(String URL1) {

		StringBuilder UpdateEvetdata = new StringBuilder();

		HttpURLConnection c = null;

		try {

			URL u = new URL(URL1);
			c = (HttpURLConnection) u.openConnection();

			c.setRequestMethod("GET");

			c.setRequestProperty("Content-length", "0");

			c.setUseCaches(false);

			c.setAllowUserInteraction(false);
			
			c.setConnectTimeout(5000);

			c.setReadTimeout(5000);

			c.connect();

			int status = c.getResponseCode();

			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br	= new BufferedReader(new InputStreamReader(c.getInputStream()));
								
				String line;
				// readLine drops line breaks, so a multi-line body is joined into one line; for
				// JSON this does not change the parsed content.
				while ((line = br.readLine()) != null)
					UpdateEvetdata.append(line);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection is disconnected on every path, including after exceptions.
			if (c != null)
				c.disconnect();

		}
		return UpdateEvetdata.toString();

	}
 
}
