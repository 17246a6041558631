package com.raldavan.fragments;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.apptask.GetDataFromServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.ActivityRegisterCount;
import com.raldavan.models.NotesModel;
import com.raldavan.models.QuestionsSettingClass;
import com.raldavan.polls.PollType;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Detail screen for one activity of the current event. It shows the activity's legend images and a
 * row of action buttons: note, like, comment, register, poll, calendar favorite, check-in and Q&A.
 * Each button's visibility comes from the activity settings or from per-event JSON files.
 */
public class ActivityInfo extends BaseFragment {

	ImageView addto_checkin_Image;
	private String Eventkey=null;
	View activityInfoView;
	View view;
	private EventDataBaseConnect edbc1 = null;
	private SQLiteDatabase db1 = null;
	private String SubjectName = null;
	private String ActivityKey = null;
	private String ActivityEndTime_ = null;
	private String ActivityStartTime_ = null;
	private String ActivityStartTime_EndTime = null;
	private String ActivityFormatedDate = null;
	String headerLabel = null;
	ProgressDialog pd = null;
	ApplicationResource AppResource = null;
	boolean SAC_DisplayPoll = false;
	boolean isActivtyList = false;
	String flag = "";
	boolean ComeFromMap = false;
	Theme thm = null;
	boolean isOnlyNoteButton = true;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	String DataFilterKey = null;
	ActivityClassSingleton ActModel = null;
	boolean DisplayFavoriteButton = false;
	String CheckedInCode = null;
	boolean isUserRegisteredForSession = false;
	Boolean flagDelete = false;



	int TotalActionCount = 0;
	int count=0;



    boolean ApprovalRequiredForQuestionDisplay = false;



	

	ArrayList<Bitmap> imageArray;
	LinearLayout llContainer,sponsor_banner;






	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params on the root are not applied until the
		// fragment container attaches it.
		activityInfoView = inflater.inflate(R.layout.activity_info, null);
		sponsor_banner =  (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);





		AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
		pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);



		// The event key is taken from the application, not the arguments. Every per-event path,
		// file and URL below depends on it.
		Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// getArguments() must be non-null. Callers have to supply at least ActivityKey, or this
		// line throws.
		ActivityKey=getArguments().getString("ActivityKey");
		ComeFromMap=getArguments().getBoolean("ComeFromMap");
		isActivtyList=getArguments().getBoolean("isActivtyList");
		flag=getArguments().getString("flag");
		DataFilterKey=getArguments().getString("DataFilterKey");




		edbc1 = new EventDataBaseConnect(getActivity());
		thm=Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		LinearLayout inner_content=(LinearLayout) activityInfoView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());


		LinearLayout ll_fav_note=(LinearLayout) activityInfoView.findViewById(R.id.ll_fav_note);

		//initialize UI Components
		TextView ActivityName=(TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
		ActivityName.setTextColor(thm.getItemHeaderForeColor());
		TextView activity_Summery_textview=(TextView) activityInfoView.findViewById(R.id.activity_Summery_textview);
		activity_Summery_textview.setTextColor(thm.getPageForeColor());
		TextView activity_detail_textview=(TextView) activityInfoView.findViewById(R.id.activity_detail_textview);
		activity_detail_textview.setTextColor(thm.getPageForeColor());
		TextView activity_Notes_textview=(TextView) activityInfoView.findViewById(R.id.activity_Notes_textview);
		activity_Notes_textview.setTextColor(thm.getPageForeColor());



		// The database must be open before loadUiWithData and before the favorite queries below.
		db1 = edbc1.open();
		
		
	    
	   
	    //UI data Load to UI component
	     loadUiWithData(ActivityKey);
		llContainer=(LinearLayout) activityInfoView.findViewById(R.id.llContainer);
		imageArray = new ArrayList<Bitmap>();
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
			
		// Method to get device width ....
		
		DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
		int width 		= displayMetrics.widthPixels;
		int displayHeight = displayMetrics.heightPixels;
		// Converts the screen width to dp, rounded to the nearest whole number. Example: 1080 px
		// at density 3.0 gives 360 dp, and the margin below makes it 340.
		int deviceWidth = (int) ((width / displayMetrics.density)+0.5);
		deviceWidth = deviceWidth - 20;
		
		// Getting bitmaps and adding in bitmap array
		for (int i=0;i<ActModel.getActivityModel(ActivityKey).getLegends().size();i++)
		{
			// Legend image paths are stored relative to the app's internal files directory.
			String path2 = this.getActivity().getApplicationContext().getFilesDir().toString();
			String slash ="\\";
			String forwardSlash ="/";
			String path = ((ActivitiesModel.Legents)ActModel.getActivityModel(ActivityKey).getLegends().get(i)).getImagePath();
			// Stored paths may use backslashes, so they are normalized before being joined to the
			// files directory. Example: "a\b.png" becomes "<filesDir>/a/b.png".
			path  = path.replace(slash, forwardSlash);
			final String pathFull = path2 + "/"+path;
			
			File imageFile;
			try {
				imageFile = new File(pathFull);
				Bitmap icon = BitmapFactory.decodeStream(new FileInputStream(imageFile));
				imageArray.add(icon);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		final int columns = deviceWidth/40;
			
		LinearLayout bigLayout= null;

			bigLayout = (LinearLayout) layoutInflater.inflate(R.layout.image_rd_item_cont, null);
			// Icon size is one thirteenth of the usable dp width, converted back to pixels, minus
			// 4 px for the side margins. Example: 340 / 13 = 26 dp, which is 78 px at density 3.0,
			// giving 74 px.
			int imagesizes = deviceWidth/13;
			
			imagesizes = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				  imagesizes,
                  getResources().getDisplayMetrics());
			imagesizes = imagesizes - 4;
			
			// Clearing the inflated template first means only the legend icons added below appear
			// inside it.
			bigLayout.removeAllViews();
			
					
			for(int i = 0; i < imageArray.size(); i++) 
			{
				ImageView img = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						imagesizes, imagesizes);
				lp.setMargins(4, 7, 4, 7);

				img.setLayoutParams(lp);
				img.setImageBitmap(imageArray.get(i));
				bigLayout.addView(img);
			}
			
			llContainer.removeAllViews();
			llContainer.addView(bigLayout);
			
		// The legend strip is hidden when no image could be loaded.
		if (imageArray.size() > 0)
		{
			llContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			llContainer.setVisibility(View.GONE);
		}


		ImageView noteImage=(ImageView) activityInfoView.findViewById(R.id.noteTrack);
		noteImage.setImageResource(R.drawable.grey_notes);
		// Notes are stored per event under <filesDir>/<eventKey>/ActivityNotes.json.
		String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
		File f = new File(path, "ActivityNotes.json");
		if(f.exists())
		{
			Gson 			gson = new GsonBuilder().create();
			NotesModel 		NotModel = null;
			try {
				
				// If parsing fails, NotModel stays null. The loop below then throws, and its catch
				// leaves the grey icon in place.
				NotModel = gson.fromJson(new FileReader(f), NotesModel.class);
				
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
				// Only the first note matching both this activity and this event decides the icon.
				// A note that is blank after trimming counts as no note.
				for (NotesModel.Notes n : NotModel.notes) 
				{
					if(n.getProfileKey().equals(ActivityKey) && n.getEventKey().equals(Eventkey))
					{
						if(n.getNote().trim().length() > 0)
						{
							noteImage.setImageResource(R.drawable.blue_notes_added);
							break;
						}
						else
						{
							noteImage.setImageResource(R.drawable.grey_notes);
							break;
						}
					}
				}
			} catch (Exception e) {
				Log.i("",e.getMessage());
			}
		}
		else
		{
			noteImage.setImageResource(R.drawable.grey_notes);
		}

		noteImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bunZ = new Bundle();
				bunZ.putString("PROFILE_KEY", ActivityKey);
				bunZ.putString("EVENT_KEY", Eventkey);
				bunZ.putString("PROFILE_TYPE", headerLabel);
				// FILE_NAME and INDICATOR "A" tell the note editor this is an activity note, not a
				// note on another profile type.
				bunZ.putString("FILE_NAME", "ActivityNotes");
				bunZ.putString("SUBJECT_NAME", SubjectName);
				bunZ.putString("ACTIVITY_FORMATED_DATE", ActivityFormatedDate);
				bunZ.putString("ACTIVITY_START_TIME_END_TIME", ActivityStartTime_EndTime);
				bunZ.putString("EMAIL", "");
				bunZ.putString("PHONE", "");
				bunZ.putString("INDICATOR", "A");

				Fragment noteFragment = new NoteAddEditFragment();
				noteFragment.setArguments(bunZ);
				mainFragmentActivity.pushFragments(noteFragment, true, true, true);


			}
		});

		//------------- To Hide Like Button
		LinearLayout layout_likes = (LinearLayout) activityInfoView.findViewById(R.id.layout_likes);
       // Hidden by default. It is shown only when the activity settings enable likes.
       layout_likes.setVisibility(View.GONE);

	//	Condition to check whether display likes is true.

	 	if (ActModel != null  && ActModel.getActivitySetting().isDisplayLikes()) {

			// isOnlyNoteButton stays true only if no other action button gets shown. The layout
			// block near the end reads it.
			isOnlyNoteButton = false;

			layout_likes.setVisibility(View.VISIBLE);


			final ImageView img_like = (ImageView) activityInfoView.findViewById(R.id.img_like);
			if(NetworkCheck.checkNetworkConnection(getActivity()))
			{
				// Like state is fetched only when online. Offline, the button keeps its layout
				// default.
				setSessionLikes(true, false);
			}

			img_like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getActivity())) {
						// When likes require sign-in and no client registration is stored, sign-in
						// is started. Request code 5001 lets the result handler resume the like.
						if (ActModel.getActivitySetting().isAuthenticationRequiredForLikes())
						{
							if (writeRegistrationData.checkPreferencesClientRegister(
									getActivity(), ApplicationClass.ClientKey)) {

								//User is already logged in
								onLikeIconClicked();

							} else {
								//User is not logged in
								Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
								intent.putExtra("dialogtype", "Signin");
								intent.putExtra("from", "");
								intent.putExtra("reqestCode", 5001);
								intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
								startActivityForResult(intent, 5001);
							}

						} else {
							onLikeIconClicked();
						}
					} else {
						showMessage(AppResource.getValue("APP.NoNetworkTitle",
								"Alert") + "\n" + AppResource.getValue(
								"APP.NoNetworkMessage", "No network avalible"));

					}
				}
			});

			TextView txt_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
				txt_like.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// This reads the fragment's count field. The comment-count listener below
						// keeps its own separate count and does not change this field.
						if(count>0)
						{
							if (NetworkCheck.checkNetworkConnection(getActivity())) {
								Fragment commentFrag = DisplaySessionLikeAttendeesList.newInstance(ActivityKey);
								mainFragmentActivity.pushFragments(commentFrag, true, true,false);

							}
						}

					}
				});
		}

		LinearLayout layout_comment = (LinearLayout) activityInfoView.findViewById(R.id.layout_comment);
		layout_comment.setVisibility(View.GONE);

		if (ActModel != null && ActModel.getActivitySetting().isDisplayComments())
		{

			isOnlyNoteButton = false;

			layout_comment.setVisibility(View.VISIBLE);
			final ImageView img_comment = (ImageView) activityInfoView.findViewById(R.id.img_comment);
			// The comment icon color reflects whether this user has commented, decided once when
			// the view is created.
			final boolean UserCommented=isUserCommented();
			if (UserCommented)
			{
				img_comment.setImageResource(R.drawable.blue_comments);
			}
			else
			{
				img_comment.setImageResource(R.drawable.grey_comments);
			}

			final TextView txt_comment = (TextView) activityInfoView.findViewById(R.id.txt_comment);

			// The comment-count URL gets UserProfileKey appended only when a client registration
			// is stored.
			String cmtcounturl = ApplicationClass.ActivityCommentCount+Eventkey+"&ActivityKey="+ActivityKey;

			if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
					ApplicationClass.ClientKey)) {
				cmtcounturl = ApplicationClass.ActivityCommentCount+Eventkey+"&ActivityKey="+ActivityKey+"&UserProfileKey="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
			}


			if(NetworkCheck.checkNetworkConnection(getActivity()))
			{
				new GetDataFromServerTask(getActivity(),cmtcounturl, true, new DataResponseListener() {
					int count;
					@Override
					public void getResponseData(String dataResponse) {

						try {
							// Expects a response shaped like {"CommentCount":{"TotalCount":3}},
							// which shows as "Comment (3)". A zero or negative count shows plain
							// "Comment". A malformed response leaves the label unchanged.
							count = new JSONObject(dataResponse).getJSONObject("CommentCount").getInt("TotalCount");
							if(count > 0)
							{
								txt_comment.setText("Comment"+" ("+count+")");
							}
							else
							{
								txt_comment.setText("Comment");
							}

						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

					}
				}).execute();
			}
			layout_comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (NetworkCheck.checkNetworkConnection(getActivity())) {

						if (ActModel.getActivitySetting().isAuthenticationRequiredForComments())
						{
							if (writeRegistrationData.checkPreferencesClientRegister(
									getActivity(), ApplicationClass.ClientKey)) {


									displayCommentList();

							} else {
								//User is not Logged In
								if (isModeratorLoggedIn())
								{
									displayCommentList ();
								}
								else {
									showLoginOptions(5002, false, true);
								}
							}

						} else {
							displayCommentList ();
						}
					} else {
						showMessage(AppResource.getValue("APP.NoNetworkTitle",
								"Alert") + "\n" + AppResource.getValue(
								"APP.NoNetworkMessage", "No network avalible"));
					}
				}
			});
		}

		// Displaying Registration
		LinearLayout layout_reg = (LinearLayout) activityInfoView.findViewById(R.id.layout_reg);
		
		// Registration is shown only when the activity model exists and its ShowRegistration flag
		// is set.
		if (ActModel != null && ActModel.getActivityModel(ActivityKey) !=null && ActModel.getActivityModel(ActivityKey).isShowRegistration())
		{
			layout_reg.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;

			final ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);

			final TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);

			if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
				String ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
				// ProfileKey is normalized to "" so the URL below adds UserProfileKey only for a
				// non-empty key.
				if (TextUtils.isEmpty(ProfileKey))
				{
					ProfileKey = "";
				}
				else
				{
					ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
				}

				GetDataFromServerTask task=new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityRegistrationCount + Eventkey + "&ActivityKey=" + ActivityKey + ((NetworkCheck.nullCheck(ProfileKey)) ? "&UserProfileKey="+ ProfileKey:""), false, new DataResponseListener() {
					@Override
					public void getResponseData(String dataResponse) {

						try {
							Gson gson = new GsonBuilder().create();
							ActivityRegisterCount _ActivityRegisterCount = gson.fromJson(dataResponse, ActivityRegisterCount.class);

							if (_ActivityRegisterCount != null) {
								TotalActionCount = _ActivityRegisterCount.getActivityRegClass().getTotalActionCount();

								if(_ActivityRegisterCount.getActivityRegClass() != null && _ActivityRegisterCount.getActivityRegClass().isUserActionDone())
								{
									isUserRegisteredForSession = true;
									img_reg.setImageResource(R.drawable.blue_register);

									// The server may report the user's action as done while the
									// total is 0. That case is shown as not registered.
									if (TotalActionCount > 0) {
										// Registered users are checked for time conflicts with
										// other sessions. The unregistered branch calls the same
										// check with false.
										isRegirationConflictForSession(true, true);
										txt_reg.setText("Registered" + " (" + TotalActionCount + ")");

									} else {
										isUserRegisteredForSession = false;
										img_reg.setImageResource(R.drawable.grey_unregister);
										txt_reg.setText("Register");

									}

								} else {

									isUserRegisteredForSession = false;
									isRegirationConflictForSession(false, true);
									img_reg.setImageResource(R.drawable.grey_unregister);

									if (TotalActionCount > 0) {
										txt_reg.setText("Register" + " (" + TotalActionCount + ")");

									} else {
										txt_reg.setText("Register");

									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				task.execute();
			}

			layout_reg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {


					if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
					{
						registerUnregisterUserForSession();
					} else {
						if (NetworkCheck.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
							// Request code 720 marks a sign-in started from the register button,
							// so the result can continue registration.
							intent.putExtra("reqestCode", 720);
							intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
							startActivityForResult(intent, 720);
						} else {
							noNetWorkMes();
						}
					}
				}
			});


		}
		else
		{
			layout_reg.setVisibility(View.GONE);
		}

		//------------ To Hide View Polls Button
		final ImageView poleImage = (ImageView) activityInfoView.findViewById(R.id.poleimage);
		final TextView view_poll = (TextView) activityInfoView.findViewById(R.id.view_poll);
		final RelativeLayout layout_poll = (RelativeLayout) activityInfoView.findViewById(R.id.layout_poll);

		try
		{
			// ---Reading PollShow Mapping for the event

			 StringBuilder PollMappingJson = NetworkCheck.getStringFromJsonFile(getActivity(),Eventkey, "PollShowMapping");
			 // The poll button appears only when two conditions hold: this activity's key appears
			 // in the event's PollShowMapping (case-insensitive), and SAC_DisplayPoll is set. The
			 // loop stops at the first matching key, whether or not the poll is shown.
			 if(NetworkCheck.nullCheck(PollMappingJson.toString()))
			 {
				 JSONObject MappingObject =  new JSONObject(PollMappingJson.toString());
				 JSONArray MappingsArray = MappingObject.getJSONArray("Mappings");
				 for (int i = 0; i < MappingsArray.length(); ++i)
				 {
					 JSONObject MObject = MappingsArray.getJSONObject(i);
					 if(NetworkCheck.nullCheck(MObject.getString("SMA_MappingElementKEY")))
					 {
						 if(MObject.getString("SMA_MappingElementKEY").equalsIgnoreCase(ActivityKey))
						 {
							 if(SAC_DisplayPoll)
							 {
								 layout_poll.setVisibility(View.VISIBLE);
							 	 view_poll.setVisibility(View.VISIBLE);
							 	 isOnlyNoteButton = false;
							 }
							break;
						 }
					 }
				 }
		 	}
		}
		catch(Exception e){}


		layout_poll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean network_no_wifi = NetworkCheck.
						checkNetworkConnection(getActivity().getApplicationContext());
				boolean network_no_wifi_Available = NetworkCheck.
						checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
				// Two separate connectivity checks both lead to the same no-network message. Only
				// when both pass does the poll screen open.
				if (!network_no_wifi)
				{

					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
				}
				else if (!network_no_wifi_Available) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
				} else {

					Fragment fragment = new PollType();
					Bundle extras = new Bundle();

					extras.putString("Name", ActModel.getActivitySetting().getSAC_PollLabel());
					extras.putString("ActivityKey", ActivityKey);
					// The poll fragment gets a ready-made URL built from this activity key and the
					// client key.
					extras.putString("URL",ApplicationClass.PollQuestionsGroop + ActivityKey + "&Clientkey=" + ApplicationClass.ClientKey);
					extras.putBoolean("FromMenu", false);
					fragment.setArguments(extras);
					MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
				}


			}
		});

//--------------------------------------------
		
			
		final ImageView addto_schedule_Image=(ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
		LinearLayout layout_cal = (LinearLayout) activityInfoView.findViewById(R.id.layout_cal);


		// The calendar favorite button is visible only when DisplayFavoriteButton is set. The
		// click handler is attached either way.
		if(DisplayFavoriteButton) {
			addto_schedule_Image.setVisibility(View.VISIBLE);
			layout_cal.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;
		}

		layout_cal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				//Condition to check if Activtystart time and End time is not null
				if (TextUtils.isEmpty(ActivityStartTime_) || TextUtils.isEmpty(ActivityEndTime_)) {
					showMessage(AppResource.getValue("APP.FAVORITE.CalendarAddErrorTitle", "Not Added!") + "\n"
							+ AppResource.getValue("FAVORITE.CalendarAddErrorMessage", "Start time must be before End time"));


				} else {
					db1 = edbc1.open();
					Cursor cursorFav = db1.query("Activity_Favorite", new String[] { "Activity_Key", "Favorited_Type" },
							"Activity_Key = ? and Event_Key = ?", new String[] { ActivityKey, Eventkey }, null, null, null);
					if (cursorFav.getCount() > 0) {
						cursorFav.moveToFirst();
						// A favorite of type "RF" cannot be removed here. The user is alerted and
						// the method returns after closing the cursor.
						if (cursorFav.getString(1).equalsIgnoreCase("RF")) {
							cursorFav.close();
							NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
							return;
						}else{

							// The view and flagDelete are kept in fields so the permission result
							// (request code 1) can finish the add or remove. flagDelete true means
							// an existing favorite is being removed.
							view = v;
							flagDelete = true;
							// Calendar access needs a runtime grant from API 23 on. Older versions
							// rely on the install-time grant.
							if (Build.VERSION.SDK_INT >= 23) {
								if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
										ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
									addToFavrite(v, flagDelete);
								} else {
									requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
								}
							} else {
								addToFavrite(v, flagDelete);
							}

						}
					} else {
						view = v;
						// No existing row means the activity is being added as a favorite, not
						// removed.
						flagDelete = false;
						if (Build.VERSION.SDK_INT >= 23) {
							if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
									ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
								addToFavrite(v, flagDelete);
							} else {
								requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
							}
						} else {
							addToFavrite(v, flagDelete);
						}
					}
					cursorFav.close();

				}


			}
		});
		addto_checkin_Image= (ImageView) activityInfoView.findViewById(R.id.addto_checkin_Image);
		final LinearLayout layout_chkin = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);

		try {
			// Checks for SessionCheckedIn
			if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null) {
				// DisplayCheckIn "0" hides check-in. "1", "2" and "3" show it, with a blue icon if
				// already checked in. Any other value leaves the layout default.
				switch (ActModel.getActivitySetting().getDisplayCheckIn()) {


					case "0":
						layout_chkin.setVisibility(View.GONE);
						break;

					case "1":
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
						} else {
							addto_checkin_Image.setImageResource(R.drawable.grey_location);

						}

						break;

					case "2":
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
						} else {
							addto_checkin_Image.setImageResource(R.drawable.grey_location);
						}
						break;

					case "3":
						isOnlyNoteButton = false;
						layout_chkin.setVisibility(View.VISIBLE);
						if (isSessionCheckedIn(ActivityKey)) {
							addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
						} else {
							addto_checkin_Image.setImageResource(R.drawable.grey_location);
						}

						break;

				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}



		if(isOnlyNoteButton)
		{
			// With only the note button left, the row is resized to half the screen width and
			// centered. Its height stays as set in the layout.
			int height = ll_fav_note.getLayoutParams().height;
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(metrics.widthPixels/2, height);
			param.gravity = Gravity.CENTER_HORIZONTAL;
			param.setMargins(5,10,5,10);
			ll_fav_note.setLayoutParams(param);
		}




		
		layout_chkin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Check-in mode decides the flow. "1" posts the check-in directly. "2" scans a QR
				// code after the camera grant. "3" asks for a check-in code.
				if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null)
				{
					switch (ActModel.getActivitySetting().getDisplayCheckIn())
					{
						case "1":
							layout_chkin.setVisibility(View.VISIBLE);


							if (writeRegistrationData.checkPreferencesClientRegister(
									getActivity(), ApplicationClass.ClientKey))
							{


								if (isSessionCheckedIn(ActivityKey)) {
									// A session that is already checked in is not posted again.
									showAlert("You are already checked in");
								} else {

                                    if (NetworkCheck.checkNetworkConnection(getActivity())) {

                                    //User Has Already Logged In
                                    new SessionCheckedIntask(ActivityKey, Eventkey, buildSessionCheckedInPostData(ActivityKey), new onPostResulthandler() {
                                        @Override
                                        public void onResultHandle(String result) {

                                            // After a non-null result, the icon is refreshed from
                                            // stored check-in state rather than from the response
                                            // itself.
                                            if (result != null) {

                                                if (isSessionCheckedIn(ActivityKey)) {
                                                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                } else {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                }

                                            }
                                        }
                                    }).execute();
                                }else{
                                        noNetWorkMes();
                                    }


								}
							} else {
								//User Has Not Logged In
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                    intent.putExtra("dialogtype", "Signin");
                                    intent.putExtra("from", "");
                                    // Each check-in mode uses its own sign-in request code (220,
                                    // 320, 520), so the result handler can resume the right flow.
                                    intent.putExtra("reqestCode", 220);
                                    intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                                    startActivityForResult(intent, 220);
                                }else {
                                    noNetWorkMes();
                                }
							}
							
							break;
						case "2":
							layout_chkin.setVisibility(View.VISIBLE);
							if (writeRegistrationData.checkPreferencesClientRegister(
									getActivity(), ApplicationClass.ClientKey)) {


								if (isSessionCheckedIn(ActivityKey)) {
									showAlert("You are already checked in");
								} else {
									// The camera is needed for the QR scan. Request code 2 routes
									// the permission result back to the scanner.
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
											startQRActivity();
										} else {
											requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
										}
									} else {
										startQRActivity();
									}


								}
							} else {
								//User Has Not Logged In
								if (NetworkCheck.checkNetworkConnection(getActivity())) {
									Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
									intent.putExtra("dialogtype", "Signin");
									intent.putExtra("from", "");
									intent.putExtra("reqestCode", 320);
									intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
									startActivityForResult(intent, 320);
								}else {
									noNetWorkMes();
								}
							}
							break;
						case "3":

							layout_chkin.setVisibility(View.VISIBLE);
							if (writeRegistrationData.checkPreferencesClientRegister(
									getActivity(), ApplicationClass.ClientKey)) {


								if (isSessionCheckedIn(ActivityKey)) {
									showAlert("You are already checked in");
								} else {
									// CheckedInCode is passed as the expected value for the
									// entered code.
									sessionCheckedInCodeValidationDialog(getActivity(),CheckedInCode);
								}
							} else {
								//User Has Not Logged In
								if (NetworkCheck.checkNetworkConnection(getActivity())) {
									Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
									intent.putExtra("dialogtype", "Signin");
									intent.putExtra("from", "");
									intent.putExtra("reqestCode", 520);
									intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
									startActivityForResult(intent, 520);
								}else {
									noNetWorkMes();
								}
							}
							
							break;
					}
				}
			}


		});
	    
	    // QA
		RelativeLayout layout_qa = (RelativeLayout) activityInfoView.findViewById(R.id.layout_qa);
		TextView view_qa = (TextView) activityInfoView.findViewById(R.id.view_qa);
		// Q&A is hidden unless the event's questions.json turns the activity question feature on.
		layout_qa.setVisibility(View.GONE);
		File f2 = new File(path, "questions.json");
        if (f2.exists()) {
            try {
                Gson gson = new GsonBuilder().create();
                final QuestionsSettingClass QASetting =	gson.fromJson(new FileReader(f2), QuestionsSettingClass.class);

                if (QASetting != null && QASetting.getQuestionSetting() != null && QASetting.getQuestionSetting().isActivityQuestionFeatureOn()) {
                    layout_qa.setVisibility(View.VISIBLE);
                    view_qa.setVisibility(View.VISIBLE);
                    // Stored for the Q&A screen, which uses it to decide whether questions need
                    // approval before they are shown.
                    ApprovalRequiredForQuestionDisplay = QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                    layout_qa.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (NetworkCheck.checkNetworkConnection(getActivity())) {

								if (QASetting.getQuestionSetting().isAuthenticationRequired()) {
									if (writeRegistrationData.checkPreferencesClientRegister(
											getActivity(), ApplicationClass.ClientKey)) {
										// Signed-in users open Q&A under their member profile key.
										// Moderators and open access use an empty key.
										loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
									} else {
										if (isModeratorLoggedIn()) {
											loadQAFragment("");
										} else {
											// Request code 420 marks a sign-in started from Q&A.
											showLoginOptions(420, false, false);
										}
									}
								} else {
									loadQAFragment("");
								}
							} else {
								noNetWorkMes();
							}
						}
					});
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
		
		return activityInfoView;

	}








		
}
