/*
 * Shows one activity of the current event and lets the user act on it. onCreateView reads the keys
 * from the arguments and has loadUiWithData fill every profile section from the activity model. It
 * then wires the action row: notes, like, comment, register, poll, schedule, check-in and Q&A.
 * Button state lives in per-event JSON files under the app files directory and in the
 * Activity_Favorite table, and is refreshed from server counts fetched asynchronously. Steps that
 * need sign-in or a runtime permission leave the screen and resume in onActivityResult or
 * onRequestPermissionsResult, using fields saved beforehand.
 */
package com.raldavan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.GsonBuilder;
import com.raldavan.apptask.GetDataFromServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.TouchImageViewActivity;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivityRegisterCount;
import com.raldavan.moduleabstract.AbstractProfileActivity;
import com.raldavan.polls.PollQuestion;
import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.NotesModel;
import com.raldavan.models.QuestionsSettingClass;
import com.raldavan.polls.PollType;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import com.raldavan.apptask.PostDataToServerTask;
import com.raldavan.raldavan2018.ScanActivity;
import com.raldavan.models.ActivityLike;
import java.io.FileOutputStream;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import com.raldavan.asaquestionmodule.QuestionAnswerFragment;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;
import utils.CommonMethodsForSyncSchedules;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import com.raldavan.raldavan2018.SyncSchedulesOnLogInAsyncTask;
import com.raldavan.models.ActivityRegUnRegPostClass;
import utils.ListCountSingleton;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import com.raldavan.raldavan2018.SurveyTypes;
import com.raldavan.raldavan2018.TrackDateWiseWithActivityListInfo;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.ActivityPresentersModel;
import com.raldavan.models.EventAdditionalInfoList;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.PresentersModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import utils.CustomFont;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import android.os.AsyncTask;
import com.raldavan.polls.PollAnswerActivity;
import com.raldavan.polls.PollingActivity;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import utils.ApplicationSettingClass;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Detail screen for one activity of the current event. It shows the activity's legend images and a
 * row of action buttons: note, like, comment, register, poll, calendar favorite, check-in and Q&A.
 * Each button's visibility comes from the activity settings or from per-event JSON files.
 *
 * Fragment showing one activity of an event; it toggles the activity in the local
 * "Activity_Favorite" table, mirrors that toggle into the device calendar, and syncs schedule
 * changes to the server.
 *
 * Fragment showing an activity. Handles session registration and
 * unregistration, schedule conflict checks against a stored JSON file, and
 * the alert dialogs shown to the user.
 *
 * Fragment showing the profile of a single activity: rating, survey entries, image,
 * date and time, rooms, tracks, text sections, documents, presenters, abstracts and
 * additional information.
 */
public class ActivityInfo extends BaseFragment {
    /**
     * Key of the current event, taken from the application in onCreateView. It names the per-event
     * folder under the files directory that holds every JSON file read or written here, and it is
     * the Event_Key filter in every Activity_Favorite query.
     */
    private String Eventkey = null;
    /**
     * Number of presenter rows built by loadUiWithData. PresenterClickListener scans tags
     * "Presenter0" up to this count, so it must stay equal to the size of Presenter_Key_List.
     */
    private int NO_OF_Prsenter_INFO = 0;
    /**
     * Presenter keys in the order their rows were added, so index i belongs to the row tagged
     * "Presenter" + i.
     */
    private ArrayList<String> Presenter_Key_List = new ArrayList<String>();
    /**
     * Database helper and handle opened in onCreateView. The schedule button reopens db1 before
     * querying, because ReminderAfterAccept closes the helper after removing a calendar event.
     */
    private EventDataBaseConnect edbc1 = null;
    private SQLiteDatabase db1 = null;
    /**
     * Activity name, set only when the model's name passes nullCheck. It serves as note subject,
     * comment list title, map title and analytics label.
     */
    private String SubjectName = null;
    /**
     * Key of the shown activity, read from the "ActivityKey" argument; every file lookup, server
     * URL and table query below is filtered by it.
     */
    private String ActivityKey = null;
    /**
     * Raw date and start and end times copied into Activity_Favorite rows. The schedule button
     * refuses to add the activity when either time is empty.
     */
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    /**
     * Starts empty and grows into a comma-separated list of room names, so rooms "A" then "B" give
     * "A, B". The single-room fallback in loadUiWithData overwrites it instead of appending.
     */
    private String ActivityLocation_ = "";
    /**
     * Stored as A_PresenterName in the favorite row, with "" written when this is null.
     */
    private String PresenterNameToAddInFavrite = null;
    /**
     * Set to the activity's own image path in loadUiWithData and passed to the activity feed when
     * the activity is added to the schedule.
     */
    private String PresenterImagePathToAddInFavrite = null;
    private String SMA_SurveyMappingKEY = null;
    private String SMA_ClientSurveyKEY = null;
    /**
     * Start and end string and raw date handed to the note editor's arguments; both stay null when
     * the model has no start time or date.
     */
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    /**
     * Profile page heading from the activity settings. It is shown in the header and also sent to
     * the note editor as PROFILE_TYPE.
     */
    String headerLabel = null;
    /**
     * Filled by PollQuestionAsyncTask on its background thread and read in its onPostExecute to
     * decide which poll screen to open.
     */
    ArrayList<PollQuestion> pollquestion = null;
    String Name_for_google_analytics = "";
    /**
     * Progress dialog that PollQuestionAsyncTask shows before its request and dismisses when it
     * finishes.
     */
    ProgressDialog pd = null;
    ApplicationResource AppResource = null;
    /**
     * Poll setting from the activity settings. The poll button appears only when this is true and
     * the poll mapping file lists this activity.
     */
    boolean SAC_DisplayPoll = false;
    /**
     * Label shown on the survey row once every survey mapping of the activity has a stored
     * response.
     */
    String SAC_SurveyCompletionLabel = null;
    View activityInfoView;
    boolean isActivtyList = false;
    /**
     * Reminder lead time picked in the reminder dialog: 10, 30, 60 or 120 minutes, or 0 for none.
     * Zero skips both the alarm flag and the reminder row in the device calendar.
     */
    int MinutesReminder = 0;
    String dataStr;
    /**
     * Start and end of the activity as "yyyy-MM-dd HH:mm:ss" strings; ReminderAfterAccept parses
     * them into calendar times.
     */
    String StartDateTimeUTC;
    String EndDateTimeUTC;
    /**
     * Argument that backToBackScreen compares with "2" to decide whether leaving should jump to a
     * menu instead of popping.
     */
    String flag = "";
    /**
     * Set when the screen was opened from the map; backToBackScreen then marks the origin as
     * "MAP".
     */
    boolean ComeFromMap = false;
    Theme thm = null;
    /**
     * Activity image path and the "true"/"false" text of two image settings, written to the
     * favorite row as Activity_imagepath, ImageFlag and Default_ImageFlag.
     */
    String ImagePath = "";
    LinearLayout sponsor_banner;
    LinearLayout llContainer;
    LayoutInflater inflater;
    String DefaultImageFlag = "false";
    ArrayList<Bitmap> imageArray;
    String ImageFalg = "false";
    /**
     * Cleared whenever any button besides the note button becomes visible. If it is still true at
     * the end of onCreateView, the action row is narrowed to half the screen width and centred.
     */
    boolean isOnlyNoteButton = true;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    /**
     * Long-form date such as "MMMM dd, yyyy" output; the date line is shown unless it is empty or
     * the text "null".
     */
    String Date_activity = "";
    /**
     * Date in MM/dd/yyyy form, followed by a space and the start time when one exists. Sent with
     * each analytics event of this screen.
     */
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Menu type passed to ListCountSingleton in backToBackScreen to count activity types.
     */
    String MenuTypeName = "ActivityTypeList";
    /**
     * Optional filter from the arguments. When set, getActivityFavoritekeyList only counts
     * favorites whose activity has this DataFilterKey.
     */
    String DataFilterKey = null;


    /**
     * Activity data holder for the current event, assigned at the start of loadUiWithData. Code
     * after that call reads settings and activity models through it.
     */
    ActivityClassSingleton ActModel = null;
    /**
     * WebViews created only when their section has text, so each may stay null; pauseWebview and
     * resumeWebview check for that.
     */
    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;
    /**
     * Activity setting copied in loadUiWithData; when true the schedule button is shown.
     */
    boolean DisplayFavoriteButton = false;
    /**
     * Document row tapped before a storage permission request; request code 4 in
     * onRequestPermissionsResult downloads that row's file.
     */
    View docview = null;
    /**
     * Code the user must type for check-in mode "3", taken from the activity model.
     */
    String CheckedInCode=null;
    /**
     * Local copy of the server's registration state. It picks the confirm dialog's question and
     * whether the post sends "RG" or "UNRG".
     */
    boolean isUserRegisteredForSession=false;
    ImageView addto_checkin_Image;
    /**
     * Registration total from the server, shown in brackets after the register label when above
     * zero.
     */
    int TotalActionCount=0;
    /**
     * Schedule button saved before a calendar permission request, so request code 1 can resume
     * addToFavrite with it.
     */
    View view;
    /**
     * Key of the stored session that overlaps this one, set by isRegirationConflictForSession just
     * before it returns true.
     */
    String ActivityKeyForConflict=null;
    boolean DisplayRotatingSponsorBanner=false;
    /**
     * Set by checkIsLiked from SessionLike.json; onLikeIconClicked sends a like when false and an
     * unlike when true.
     */
    boolean isUserLiked=false;
    /**
     * Like total from the last count request; tapping the like label opens the list of likers only
     * when it is above zero.
     */
    int count=0;
	/**
	 * True when the schedule button found an existing Activity_Favorite row, which sends
	 * addToFavrite down its toggle path instead of the plain add.
	 */
	Boolean flagDelete=false;

    // Opens the room map for the tapped location row
    View.OnClickListener OnRoomClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each room row carries its own map and coordinate keys in hidden TextViews filled by
            // loadUiWithData, so one listener serves every row.
            try {
                ((ApplicationClass) getActivity().getApplication()).setImgId(-1);
                TextView mapkey = (TextView) v.findViewById(R.id.mapkey);
                String mapKey = mapkey.getText().toString();
                TextView cordkey = (TextView) v.findViewById(R.id.cordkey);
                String coordsKey = cordkey.getText().toString();
                // Rows whose map key fails nullCheck open nothing; loadUiWithData attaches this
                // listener only to rows that have a map key anyway.
                if (NetworkCheck.nullCheck(mapKey)) {
                    Bundle extras = new Bundle();
                    extras.putString("MapKey", mapKey);
                    extras.putString("CoordKey", coordsKey);
                    extras.putString("ActivityKey", ActivityKey);
                    extras.putString("displayName", SubjectName);
                    Fragment fragment = new TouchImageViewActivity();
                    fragment.setArguments(extras);
                    ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "ACTIVITY_INFO";
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last rating set by the user or read from RateActivity.json. With isChanged it lets a
     * repeated touch on the same star value clear the rating.
     */
    float PreviousRating = 0.0f;
    boolean isChanged = false;
    /**
     * Moderator access code from the activity model, compared with what the user types in
     * authenticateModerator and passed on to the Q&A screen.
     */
    String QuestionAccessCode = null;
    /**
     * Q&A setting read from questions.json in onCreateView and passed to the Q&A screen.
     */
    boolean ApprovalRequiredForQuestionDisplay = false;

    /**
     * Each abstract row stores its abstract key in a hidden TextView; rows whose key fails
     * nullCheck open nothing.
     */
    View.OnClickListener AbstractListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView abstractKeyView = (TextView) v.findViewById(R.id.presenter_activity_list_activity_key);
            if (NetworkCheck.nullCheck(abstractKeyView.getText().toString())) {
                Fragment fragment = new AbstractProfileActivity();
                Bundle extras = new Bundle();
                extras.putString("AbstractKey", abstractKeyView.getText().toString());
                fragment.setArguments(extras);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        }
    };

    // Presenter rows are tagged "Presenter<index>"; open the matching presenter profile
    View.OnClickListener PresenterClickListener = new View.OnClickListener() {
        // Rows are tagged "Presenter0", "Presenter1" and so on in loadUiWithData, so the tag index
        // selects the matching entry in Presenter_Key_List.
        @Override
        public void onClick(View v) {
            for (int i = 0; i < NO_OF_Prsenter_INFO; i++) {
                if (v.getTag().equals("Presenter" + i)) {
                    String PrsenterKey = Presenter_Key_List.get(i);
                    Fragment fragment = new PresenterInfo();
                    Bundle extras = new Bundle();
                    extras.putString("PresenterKey", PrsenterKey);
                    extras.putBoolean("flag", false);
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                    break;
                }
            }
        }
    };

    /**
     * Pauses each WebView that exists. Sections without text never assign theirs, and the
     * additional-info fields hold only the last item's views.
     */
    public void pauseWebview() {
    	
    	 if (SummaryTextView != null) {
    	 SummaryTextView.onPause(); }
    	 if (DetailTextView != null) {
    	 DetailTextView.onPause(); }
    	 if (NotesTextView != null) {
    	 NotesTextView.onPause(); }
    	 if (AAI_Summary != null) {
    	 AAI_Summary.onPause(); }
    	 if (AAI_DetailInfo != null) {
    	 AAI_DetailInfo.onPause(); }
    	 if (AAI_Notes != null) {
    	 AAI_Notes.onPause(); }
    	

    }
    
    /**
     * Resumes the WebViews paused in onPause.
     */
    public void onResume() {
    	super.onResume();
    	
    	
    	resumeWebview();
    }
    

    public void resumeWebview() {
    	
    	 if (SummaryTextView != null) {
    		 SummaryTextView.onResume();
    	}
    	 if (DetailTextView != null) {
    	 DetailTextView.onResume(); }
    	 if (NotesTextView != null) {
    	 NotesTextView.onResume(); }
    	 if (AAI_Summary != null) {
    	 AAI_Summary.onResume(); }
    	 if (AAI_DetailInfo != null) {
    	 AAI_DetailInfo.onResume(); }
    	 if (AAI_Notes != null) {
    	 AAI_Notes.onResume(); }
    	 

    	

    }
    /**
     * WebViews are paused before the superclass call so that they stop work while the fragment is
     * hidden.
     */
    @Override
    public void onPause() {
    	pauseWebview();
    	super.onPause();
    }
    



    /**
     * Builds a solid rounded rectangle by passing the same colour as both gradient ends, with
     * corner radius 10. If construction throws, it returns null and the track code falls back to
     * theme colours.
     */
    public GradientDrawable setGradientColors(int color) {
        GradientDrawable gd = null;
        try {
            gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{color, color});
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(10);
        } catch (Exception e) {
            gd = null;
        }
        return gd;
    }

    /**
     * Centred long toast joining the no-network title and message, each with a built-in default
     * text.
     */
    public void noNetWorkMes() {
        Toast tst = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        tst.setGravity(Gravity.CENTER, 0, 0);
        tst.show();
    }
    
    /**
     * Resumes flows that left the screen. Code 0 is the QR scanner; 220, 320 and 520 are sign-ins
     * for check-in modes "1", "2" and "3"; 420 is sign-in for Q&A; 5001 and 5002 are like and
     * comment; 720 is registration. Sign-in results continue only when the intent's "result" extra
     * is true.
     */
    public void onActivityResult(int requestCode,final int resultCode,final Intent data){
 	   switch (requestCode) {
        case 0:
             Activity act=getActivity();
            // Only a successful scan is handled; a cancelled scan leaves the icon unchanged.
            if(resultCode==act.RESULT_OK){
   			 // The scanner returns its text in SCAN_RESULT; this text, not ActivityKey, becomes
   			 // the key of the activity that is checked in.
   			 dataStr = data.getStringExtra("SCAN_RESULT");
                
                if (dataStr.length() > 0){

                     if(NetworkCheck.checkNetworkConnection(getActivity()))
                   {
                	 // A payload such as "Session:ABC" or "session:ABC" is cut after its first
                	 // colon to "ABC"; other payloads are used unchanged.
                	 if(dataStr.startsWith("Session")||dataStr.startsWith("session")){
                		 dataStr=dataStr.substring(dataStr.indexOf(":")+1);
                	 }
                	 // Posts the check-in, then re-reads CheckedIn.json and recolours the icon
                	 // when the task reports a non-null result.
                	 new SessionCheckedIntask(dataStr,Eventkey,buildSessionCheckedInPostData(dataStr),new onPostResulthandler() {
						
						@Override
						public void onResultHandle(String result) {
							 if(result!=null){
	               			
	                  			if(isSessionCheckedIn(ActivityKey)){
	                      			addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
	                      		}else{
	                      			addto_checkin_Image.setImageResource(R.drawable.grey_location);

	                      		}
	                  			}
						}
					}).execute();
                   }
                   else
                   {
                         noNetWorkMes();
                   }
                }
	   				}
	            break;
        case 220:
 		   if(data!=null){
 			  boolean resultfromsigin=data.getBooleanExtra("result",false);
 			  if (resultfromsigin) {
 				 // A user who signed in only now may already be checked in, so CheckedIn.json is
 				 // read before anything is posted.
 				 if(isSessionCheckedIn(ActivityKey)){
          			showAlert("You are already checked in");
          		}else{
              if(NetworkCheck.checkNetworkConnection(getActivity()))
              {
            	  
   					new SessionCheckedIntask(ActivityKey,Eventkey,buildSessionCheckedInPostData(ActivityKey),new onPostResulthandler() {
   						
   						@Override
   						public void onResultHandle(String result) {
   							if(result!=null){
   			           			
                      			if(isSessionCheckedIn(ActivityKey)){
                          			addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                          		}else{
                          			addto_checkin_Image.setImageResource(R.drawable.grey_location);

                          		}
                      			}
   						}
   					}).execute();
              }
              else
              {
                    noNetWorkMes();
              }
          		}
			}
 		   }
            
	            break;
        case 320:
 		  
 		   // Mode "2" needs the camera, so after sign-in the scanner is opened unless the user is
 		   // already checked in.
 		   if(data!=null){
 		   boolean resultfromsigin=data.getBooleanExtra("result",false);
 		 if (resultfromsigin) {
 			 if(isSessionCheckedIn(ActivityKey)){
         			showAlert("You are already checked in");
         		}else{
 			 startQRActivity();
         		}
 			
 		   }
 		   }
            break;
        case 420:
        	if(data!=null){
        	   boolean resultfromsigin=data.getBooleanExtra("result",false);
        	   if (resultfromsigin) {
        		   
        		   // Opens Q&A with the profile key of the user who just signed in.
        		   loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
        	   }}
                break;
        case 520:
        	 
  		   if(data!=null){
  			 boolean resultfromsigin=data.getBooleanExtra("result",false);
  			 
  			 if (resultfromsigin) {
  				 if(isSessionCheckedIn(ActivityKey)){
          			showAlert("You are already checked in");
          		}else{
  			 // Mode "3" asks for the check-in code after sign-in, unless the user is already
  			 // checked in.
  			 sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
          		}
  				 
  			}
  		   }
  		   break;
        case 5001:
        	if(data!=null){
       		   boolean resultfromsigin=data.getBooleanExtra("result",false);
       		 if (resultfromsigin) {
       			// Repeats the like tap that was waiting for sign-in.
       			onLikeIconClicked();	
       				}
       		   }
        	break;
        case 5002:
           		if(data!=null){
          		   boolean resultfromsigin=data.getBooleanExtra("result",false);
          		 if (resultfromsigin) {
          			 displayCommentList(); 
          				}
          		   }
           		break;
        case 720:
			if (data != null) {
				boolean resultfromsigin = data.getBooleanExtra("result", false);
				if (resultfromsigin) {
					// After signing in to register, the count is fetched again with the new
					// profile key so the icon matches the server, and then the confirm dialog
					// opens.
					if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
						String ProfileKey;
		                if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
		                    ProfileKey = "";
		                } else {
		                    ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		                }

		                // The profile part is appended only when a key exists, so event E1 and
		                // activity A1 with no key give ActivityRegistrationCount +
		                // "E1&ActivityKey=A1".
		                GetDataFromServerTask task = new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityRegistrationCount + Eventkey + "&ActivityKey=" + ActivityKey + (NetworkCheck.nullCheck(ProfileKey) ? ("&UserProfileKey=" + ProfileKey) : ""), true, new DataResponseListener() {
		                    @Override
		                    public void getResponseData(String result) {
		                        try {
		                        	ActivityRegisterCount count = new GsonBuilder().create().fromJson(result, ActivityRegisterCount.class);
									if (count != null) {
										ImageView img_reg=(ImageView)activityInfoView.findViewById(R.id.img_reg);
										TextView txt_reg=(TextView)activityInfoView.findViewById(R.id.txt_reg);
										TotalActionCount = count.getActivityRegClass().getTotalActionCount();
										
										// Registered with a positive total shows "Registered (n)"
										// and records the session in SessionConflict.json. A total
										// of zero forces the unregistered look even when the
										// server says the user is registered.
										if (count.getActivityRegClass() != null && count.getActivityRegClass().isUserActionDone()) {
											isUserRegisteredForSession=true;
				                            img_reg.setImageResource(R.drawable.blue_register);
				                            if(TotalActionCount>0){
				                                 isRegirationConflictForSession(true,true);
				                                 txt_reg.setText("Registered" + " (" + TotalActionCount + ")");
				                                }else{
				                                	isUserRegisteredForSession=false;
				                                img_reg.setImageResource(R.drawable.grey_unregister);
				                                txt_reg.setText("Register");
				                            }

										}else{
											isUserRegisteredForSession=false;
											// Not registered: this user's entry for the activity
											// is removed from SessionConflict.json so it no longer
											// blocks other sessions.
											isRegirationConflictForSession(false,true);
											img_reg.setImageResource(R.drawable.grey_unregister);
											if(TotalActionCount>0){
												txt_reg.setText("Register" + " (" + TotalActionCount + ")");
											}else{
												txt_reg.setText("Register");
											}
											}
										// The confirm dialog opens only after the state has been
										// refreshed, so it asks the right question.
										registerUnregisterUserForSession();
		                            }
									} catch (Exception e1) {
		                            e1.printStackTrace();
		                        }
		                    }
		                });
		                task.execute();
		            } else {
		                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		            }
				}
			}
			break;

        default:
            break;
    }

 	   }
    /**
     * Reads CheckedIn.json, which maps member profile keys to arrays of checked-in activity keys,
     * and compares each entry case-insensitively. It also recolours the check-in icon. A missing
     * file gives false with a grey icon; a JSON error returns false before the icon is touched.
     */
    private boolean isSessionCheckedIn(String ActivityKey) {
    	boolean isCheckedIn=false;
    	String path = ApplicationClass.getInstance().getFilesDir() + "/" + Eventkey;
 		 File f = new File(path, "CheckedIn.json");
 		 if(f.exists()){
 		JSONObject jobj=new JSONObject();
 		JSONArray jrray=new JSONArray();
 		 StringBuilder CheckedInJson = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(),Eventkey,"CheckedIn");
 		 if(CheckedInJson!=null){
 			 try {
				 jobj =new JSONObject(CheckedInJson.toString());
				 jrray=jobj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
				 for (int i = 0; i < jrray.length(); i++) {
					 if(jrray.get(i).toString().equalsIgnoreCase(ActivityKey)){
						 isCheckedIn=true;
						 break;
					 }
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return isCheckedIn;
			}
 		 }
 		 }
 		if(isCheckedIn){
			addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
		}else{
			addto_checkin_Image.setImageResource(R.drawable.grey_location);

		}
    	return isCheckedIn;
	}

	/**
	 * Builds {"EventKey", "Profiles":[{ActivityKEY, UserProfileKEY, ActivityDate, CheckInTime,
	 * CheckOutTime, Type "IN"}]}, with ActivityDate set to today as yyyy-MM-dd and the ID and time
	 * fields left blank. Any exception makes it return null.
	 */
	private String buildSessionCheckedInPostData(String ActivityKey) {
		JSONObject Postdata;
         try {
             Postdata = new JSONObject();
             Postdata.put("EventKey", Eventkey);

             JSONObject ProfileObject = new JSONObject();
             ProfileObject.put("ActivityKEY",ActivityKey);
             ProfileObject.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
             ProfileObject.put("UserProfileID","");
             ProfileObject.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
             ProfileObject.put("CheckInTime", "");
             ProfileObject.put("CheckOutTime", "");
             ProfileObject.put("Type", "IN");

             JSONArray profileArray = new JSONArray();
             profileArray.put(ProfileObject);
             Postdata.put("Profiles", profileArray);
             
         } catch (Exception e) {
        	 e.printStackTrace();
			return null;
         }
     return Postdata.toString();
	}

	/**
	 * loadUiWithData may hide the host's sponsor banner for this activity; leaving the screen
	 * always shows it again.
	 */
	@Override
    public void onDestroyView() {
        super.onDestroyView();
       if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);

    }






	/**
	 * Order matters: Eventkey, ActivityKey, the theme and db1 must be ready before loadUiWithData,
	 * which assigns ActModel and the date, time and flag fields that the button wiring below
	 * reads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activityInfoView = inflater.inflate(R.layout.activity_info, null);
		// The sponsor banner belongs to the host activity's layout, not to this fragment's view.
		sponsor_banner =  (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);





		AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
		pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);



		// Comes from the application, not the arguments, so the screen always shows the event that
		// is currently selected.
		Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		ActivityKey=getArguments().getString("ActivityKey");
		ComeFromMap=getArguments().getBoolean("ComeFromMap");
		// Read from the arguments without any use in the code shown here.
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



		// Opened before loadUiWithData, whose final step queries Activity_Favorite through db1 to
		// colour the schedule icon.
		db1 = edbc1.open();
		
		
	    
	   
	    //UI data Load to UI component
	     loadUiWithData(ActivityKey);
		llContainer=(LinearLayout) activityInfoView.findViewById(R.id.llContainer);
		imageArray = new ArrayList<Bitmap>();
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
			
		// Method to get device width ....
		
		DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
		// Width in dp, rounded, less 20. For example, 1080 px at density 3.0 gives 360 dp and then
		// 340.
		int width 		= displayMetrics.widthPixels;
		int displayHeight = displayMetrics.heightPixels;
		int deviceWidth = (int) ((width / displayMetrics.density)+0.5);
		deviceWidth = deviceWidth - 20;
		
		// Getting bitmaps and adding in bitmap array
		for (int i=0;i<ActModel.getActivityModel(ActivityKey).getLegends().size();i++)
		{
			String filesDir = this.getActivity().getApplicationContext().getFilesDir().toString();
			String slash ="\\";
			String forwardSlash ="/";
			String path = ActModel.getActivityModel(ActivityKey).getLegends().get(i).getImagePath();
			path  = path.replace(slash, forwardSlash);
			final String pathFull = filesDir + "/"+path;
			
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
			// Icon side is deviceWidth/13 dp converted to pixels, less 4. For example, 340/13 = 26
			// dp, which at density 3.0 is 78 px, then 74 px.
			int imagesizes = deviceWidth/13;
			
			imagesizes = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				  imagesizes,
                  getResources().getDisplayMetrics());
			imagesizes = imagesizes - 4;
			
			// All legend icons go into one row container, which then replaces anything in
			// llContainer.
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
			
		// The legend strip is shown only when at least one image could be decoded.
		if (imageArray.size() > 0)
		{
			llContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			llContainer.setVisibility(View.GONE);
		}


		// The icon starts grey and turns blue only when ActivityNotes.json holds a non-blank note
		// for this activity and event.
		ImageView noteImage=(ImageView) activityInfoView.findViewById(R.id.noteTrack);
		noteImage.setImageResource(R.drawable.grey_notes);
		String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
		File f = new File(path, "ActivityNotes.json");
		if(f.exists())
		{
			Gson 			gson = new GsonBuilder().create();
			NotesModel 		NotModel = null;
			try {
				
				NotModel = gson.fromJson(new FileReader(f), NotesModel.class);
				
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
				// The first note whose profile key equals this activity key and whose event key
				// matches decides the colour. If parsing failed, NotModel is null, the loop
				// throws, and the catch leaves the icon grey.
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

		// Opens the note editor with the identifiers and display strings it needs, including blank
		// email and phone values.
		noteImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bunZ = new Bundle();
				bunZ.putString("PROFILE_KEY", ActivityKey);
				bunZ.putString("EVENT_KEY", Eventkey);
				bunZ.putString("PROFILE_TYPE", headerLabel);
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
       // Hidden unless the like setting is on; the same hide-then-show pattern is used for
       // comments and registration.
       layout_likes.setVisibility(View.GONE);

	//	Condition to check whether display likes is true.

	 	if (ActModel != null  && ActModel.getActivitySetting().isDisplayLikes()) {

			isOnlyNoteButton = false;

			layout_likes.setVisibility(View.VISIBLE);


			final ImageView img_like = (ImageView) activityInfoView.findViewById(R.id.img_like);
			// Fetches the like count without a progress dialog and without toggling, only to label
			// the button and colour the icon.
			if(NetworkCheck.checkNetworkConnection(getActivity()))
			{
				setSessionLikes(true, false);
			}

			img_like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getActivity())) {
						// When likes need sign-in, a signed-out user is sent to sign-in with
						// request code 5001, and onActivityResult repeats the like afterwards.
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

						// The likers list opens only when the last fetched total is above zero and
						// a connection exists.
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
			// The comment icon is blue when usercomment.json lists comments for this activity.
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

			// The comment count URL gets the user's profile key appended only when a client
			// registration exists.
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
							// Reads CommentCount.TotalCount. A total of 3 shows "Comment (3)";
							// zero shows "Comment"; an unexpected body is printed and the label
							// keeps its layout text.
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

						// When comments need sign-in, a signed-out user may still open them if a
						// moderator code was accepted earlier for this activity; otherwise the
						// sign-in choice opens with request code 5002.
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
		
		// Shown only when the activity model asks for registration; ActModel itself is assigned by
		// loadUiWithData above.
		if (ActModel != null && ActModel.getActivityModel(ActivityKey) !=null && ActModel.getActivityModel(ActivityKey).isShowRegistration())
		{
			layout_reg.setVisibility(View.VISIBLE);
			isOnlyNoteButton = false;

			final ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);

			final TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);

			if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
				// An empty profile key becomes "" so the count URL below leaves out the profile
				// part.
				String ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
				if (TextUtils.isEmpty(ProfileKey))
				{
					ProfileKey = "";
				}
				else
				{
					ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
				}

				// Same count request as after sign-in with request code 720, but without a
				// progress dialog and without opening the confirm dialog.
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

									if (TotalActionCount > 0) {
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


					// A signed-in user goes to the confirm dialog; otherwise sign-in starts with
					// request code 720, and only when a connection exists.
					if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
					{
						registerUnregisterUserForSession();
					} else {
						if (NetworkCheck.checkNetworkConnection(getActivity())) {
							Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							intent.putExtra("dialogtype", "Signin");
							intent.putExtra("from", "");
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

				boolean networkAvailable = NetworkCheck.
						checkNetworkConnection(getActivity().getApplicationContext());
				boolean networkAvailableWithWifi = NetworkCheck.
						checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
				// Both the general and the wifi connection checks must pass; each failure shows
				// the same no-network text.
				if (!networkAvailable)
				{

					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
				}
				else if (!networkAvailableWithWifi) {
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
					// The poll screen gets its URL built from this activity key and the client
					// key, plus the settings' poll label as its title.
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


		// The schedule button stays in its layout state unless the favorite setting is on.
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
					// Any existing row for this activity and event means the activity was
					// favorited before. A row whose Favorited_Type is "RF" blocks the toggle and
					// shows msg_remove_reg_fav instead.
					Cursor cursorFav = db1.query("Activity_Favorite", new String[] { "Activity_Key", "Favorited_Type" },
							"Activity_Key = ? and Event_Key = ?", new String[] { ActivityKey, Eventkey }, null, null, null);
					if (cursorFav.getCount() > 0) {
						cursorFav.moveToFirst();
						if (cursorFav.getString(1).equalsIgnoreCase("RF")) {
							cursorFav.close();
							NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
							return;
						}else{

							// Existing row: flagDelete true, so addToFavrite toggles it. The view
							// and flag are kept in fields because on Android M and later a missing
							// calendar permission defers the work to onRequestPermissionsResult
							// with request code 1.
							view = v;
							flagDelete = true;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
						// No row yet: flagDelete false, so addToFavrite goes straight to the
						// reminder choice and the calendar insert.
						view = v;
						flagDelete = false;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
		// Assigned here, after loadUiWithData, so the check-in code below and later callbacks can
		// recolour it.
		addto_checkin_Image= (ImageView) activityInfoView.findViewById(R.id.addto_checkin_Image);
		final LinearLayout layout_chkin = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);

		try {
			// Checks for SessionCheckedIn
			if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null) {
				// DisplayCheckIn "0" hides check-in. "1", "2" and "3" show it and colour the icon
				// from CheckedIn.json; the click handler below tells the three modes apart. Any
				// other value leaves the layout as inflated.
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



		// Only the note button is visible, so the row is set to half the screen width and centred;
		// a 1080 px wide screen gives 540 px. The layout's height is kept.
		if(isOnlyNoteButton)
		{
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
				// Mode "1" posts the check-in at once, mode "2" scans a QR code, and mode "3" asks
				// for a typed code. Each first requires sign-in and refuses a second check-in.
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
									showAlert("You are already checked in");
								} else {

                                    if (NetworkCheck.checkNetworkConnection(getActivity())) {

                                    //User Has Already Logged In
                                    new SessionCheckedIntask(ActivityKey, Eventkey, buildSessionCheckedInPostData(ActivityKey), new onPostResulthandler() {
                                        @Override
                                        public void onResultHandle(String result) {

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
									// The scanner needs the camera; on Android M and later a
									// missing permission is requested with code 2, and the scan
									// resumes in onRequestPermissionsResult.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
		layout_qa.setVisibility(View.GONE);
		// questions.json sits in the same per-event folder as the notes file, since path was built
		// there above.
		File f2 = new File(path, "questions.json");
        if (f2.exists()) {
            try {
                Gson gson = new GsonBuilder().create();
                final QuestionsSettingClass QASetting =	gson.fromJson(new FileReader(f2), QuestionsSettingClass.class);

                // The Q&A button and its click handler exist only when the file parses and the
                // activity question feature is on.
                if (QASetting != null && QASetting.getQuestionSetting() != null && QASetting.getQuestionSetting().isActivityQuestionFeatureOn()) {
                    layout_qa.setVisibility(View.VISIBLE);
                    view_qa.setVisibility(View.VISIBLE);
                    ApprovalRequiredForQuestionDisplay = QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                    layout_qa.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (NetworkCheck.checkNetworkConnection(getActivity())) {

								// With Q&A sign-in required, a signed-in user opens it with their
								// profile key, a moderator of this activity opens it with "", and
								// anyone else gets the sign-in choice with request code 420.
								if (QASetting.getQuestionSetting().isAuthenticationRequired()) {
									if (writeRegistrationData.checkPreferencesClientRegister(
											getActivity(), ApplicationClass.ClientKey)) {
										loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
									} else {
										if (isModeratorLoggedIn()) {
											loadQAFragment("");
										} else {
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

	/**
	 * Opens the comment list for this activity, titled with SubjectName.
	 */
	public void displayCommentList() {
		Fragment commentFrag = DisplayAddCommentListFragment.newInstance(
				ActivityKey, SubjectName);
		mainFragmentActivity.pushFragments(commentFrag, true, true, false);
	}

	/**
	 * usercomment.json maps activity keys to objects holding a Keys array. The user has commented
	 * when this activity's array is non-empty. A missing file, a missing key or bad JSON gives
	 * false.
	 */
	private boolean isUserCommented() {
		boolean isExist = false;
		try {
			File filecmt = new File(getActivity().getFilesDir()
					+ "/"
					+ ApplicationClass.getInstance().getCurrentEventKey()
					+ "/usercomment.json");
			if (filecmt.exists()) {
				StringBuilder cmt = NetworkCheck.getStringFromJsonFile(
						getActivity(), ApplicationClass.getInstance()
								.getCurrentEventKey(), "usercomment");
				if (cmt != null && cmt.length() > 0) {
					JSONObject jobj;
					try {
						jobj = new JSONObject(cmt.toString());
						if (!jobj.isNull(ActivityKey)) {
							JSONArray jrray = jobj.getJSONObject(ActivityKey)
									.getJSONArray("Keys");
							if (jrray != null && jrray.length() > 0) {
								isExist = true;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}

	/**
	 * Sends the opposite of isUserLiked: like 1 and not deleted when not liked, like 0 and deleted
	 * when liked. Whenever the post's listener receives a result, setSessionLikes(false, true)
	 * fetches the new count and toggles SessionLike.json to match.
	 */
	public void onLikeIconClicked() {
		ActivityLike likemain = new ActivityLike();
		likemain.setEventKey(Eventkey);
		ActivityLike.ActivityLikes likedata = likemain.new ActivityLikes();
		likedata.setEntityKey(ActivityKey);
		likedata.setLike(isUserLiked ? 0 : 1);
		likedata.setDeleted(isUserLiked ? true : false);

		// The device's ANDROID_ID is sent with the like, with the profile key or "" when no user
		// is signed in.
		String device_id = Settings.Secure.getString(getActivity()
				.getBaseContext().getContentResolver(),

		Settings.Secure.ANDROID_ID);
		likedata.setDeviceID(device_id);
		String UserProfileKey = TextUtils
				.isEmpty(writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey)) ? ""
				: writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey);
		likedata.setUserProfileKey(UserProfileKey);
		ArrayList<ActivityLike.ActivityLikes> list = new ArrayList<ActivityLike.ActivityLikes>();
		list.add(likedata);
		likemain.setActlist(list);
		Gson gson = new GsonBuilder().create();
		String postlikeData = gson.toJson(likemain);
		new PostDataToServerTask(getActivity(), ApplicationClass.ActivityLike,
				postlikeData, new DataResponseListener() {

					@Override
					public void getResponseData(String result) {
						setSessionLikes(false, true);
					}
				}).execute();
	}

	// When shouldAdd is set, toggles this activity in SessionLike.json; updates the like icon either way.
	public boolean checkIsLiked(boolean shouldAdd) {
		// Reads the Likes array of SessionLike.json, or starts empty when the file is missing or
		// unreadable, and rewrites the file even when nothing changes.
		boolean idLiked = false;
		try {
			File fileLike = new File(getActivity().getApplicationContext()
					.getFilesDir().toString(), "/" + Eventkey
					+ "/SessionLike.json");
			JSONObject jobj = new JSONObject();
			JSONArray jrray = new JSONArray();
			if (fileLike.exists()) {
				StringBuilder stringBuilder = NetworkCheck
						.getStringFromJsonFile(getActivity(), Eventkey,
								"SessionLike");
				if (stringBuilder != null && stringBuilder.length() > 0) {
					try {
						jobj = new JSONObject(stringBuilder.toString());
						jrray = jobj.getJSONArray("Likes");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
			int index = jrray.length();
			ArrayList<String> al = new ArrayList<String>();
			int pos = 0;
			// pos keeps the last index whose entry matches case-insensitively, while contains()
			// matches exactly. For example, with Likes ["A","B"] and activity "B", pos is 1 and
			// the activity counts as liked.
			for (int i = 0; i < jrray.length(); i++) {
				al.add(jrray.get(i).toString());
				if (jrray.get(i).toString().equalsIgnoreCase(ActivityKey)) {
					pos = i;
				}
			}
			if (!al.contains(ActivityKey))
				idLiked = false;
			else
				idLiked = true;
			// With shouldAdd, a missing key is appended and counts as liked, while a present key
			// is removed at pos and counts as unliked; ["A","B"] minus "B" leaves ["A"].
			if (shouldAdd && !al.contains(ActivityKey)) {
				jrray.put(index, ActivityKey);
				idLiked = true;
			} else if (shouldAdd) {
				idLiked = false;
				jrray.remove(pos);
			}
			jobj.put("Likes", jrray);
			String s = jobj.toString();
			FileOutputStream fos_event_menu_json = new FileOutputStream(
					fileLike, false);
			fos_event_menu_json.write(s.getBytes());
			fos_event_menu_json.close();
			// The stored state and the icon colour are updated together, so the next like tap
			// sends the opposite action.
			isUserLiked = idLiked;
			ImageView img_like = (ImageView) activityInfoView
					.findViewById(R.id.img_like);
			if (isUserLiked)
				img_like.setImageResource(R.drawable.blue_like);
			else
				img_like.setImageResource(R.drawable.grey_like);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idLiked;
	}

	/**
	 * Fetches LikeCount.TotalCount into count, labels "Like (n)" or "Like", and then calls
	 * checkIsLiked, which toggles the local file only when shouldAdd is true.
	 */
	public void setSessionLikes(boolean isProgressVisible,
			final boolean shouldAdd) {
		final TextView txt_like = (TextView) activityInfoView
				.findViewById(R.id.txt_like);
		String likecounturl = ApplicationClass.ActivityLikeCount + Eventkey
				+ "&ActivityKey=" + ActivityKey;
		if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
				ApplicationClass.ClientKey)) {
			likecounturl += "&UserProfileKey="
					+ writeRegistrationData
							.checkPreferencesClientRegisterGetMemberProfileKEY(
									getActivity(), ApplicationClass.ClientKey);

		}
		new GetDataFromServerTask(getActivity(), likecounturl,
				isProgressVisible, new DataResponseListener() {

					@Override
					public void getResponseData(String result) {
						try {
							JSONObject likeObj = new JSONObject(result);
							JSONObject likeCount = likeObj
									.getJSONObject("LikeCount");
							count = likeCount.getInt("TotalCount");
							if (count > 0) {
								txt_like.setText("Like (" + count + ")");
							} else {
								txt_like.setText("Like");
							}
							checkIsLiked(shouldAdd);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * Opens the survey with the mapping and client survey keys read from hidden TextViews in the
	 * tapped row, after resetting the question counter to -1.
	 */
	public void onSurveyItemClicked(View SurveyView) {
		Fragment fragment = new Survey();
		Bundle extras = new Bundle();
		extras.putString("SurveyType", "Session");
		extras.putString("Activityflag", "true");
		extras.putString("HeaderNmae", "");
		if (ActModel.getActivitySetting() != null)
			if (NetworkCheck.nullCheck(ActModel.getActivitySetting()
					.getSAC_SurveyLabel()))
				extras.putString("HeaderNmae", ActModel.getActivitySetting()
						.getSAC_SurveyLabel());
		extras.putString("ActivityKey", ActivityKey);
		TextView txt_SMA_SurveyMappingKEY = (TextView) SurveyView
				.findViewById(R.id.txt_SMA_SurveyMappingKEY);
		TextView txt_SMA_ClientSurveyKEY = (TextView) SurveyView
				.findViewById(R.id.txt_SMA_ClientSurveyKEY);
		extras.putString("SMA_SurveyMappingKEY", txt_SMA_SurveyMappingKEY
				.getText().toString());
		extras.putString("SMA_ClientSurveyKEY", txt_SMA_ClientSurveyKEY
				.getText().toString());
		fragment.setArguments(extras);
		((ApplicationClass) getActivity().getApplication())
				.setQuestionCounter(-1);
		mainFragmentActivity.pushFragments(fragment, true, true, false);

	}

	/**
	 * The scanner's result comes back to onActivityResult with request code 0.
	 */
	private void startQRActivity() {
		// Check if the device's camera is available:
		if (isCameraAvailable()) {
			// Start QR Code Scanner Activity:
			Intent intent = new Intent(getActivity(), ScanActivity.class);
			startActivityForResult(intent, 0);
		} else {
			// If your device does not have a rear facing camera present, let the
			// user know:
			Toast.makeText(getActivity(), "Rear Facing Camera Unavailable",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The attendee choice starts sign-in with rspcode, so onActivityResult resumes the right flow.
	 * The moderator choice asks for QuestionAccessCode, and the two booleans pick what runs after
	 * a correct code: like, comments, or otherwise Q&A.
	 */
	private void showLoginOptions(final int rspcode, boolean isForLike,
			boolean isForComment) {
		final boolean isForLike_ = isForLike;
		final boolean isForCommnet_ = isForComment;
		final CharSequence[] items = { "Sign in as Attendee",
				"Sign in as Moderator" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					Intent ii = new Intent(getActivity(),
							SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					ii.putExtra("dialogtype", "Signin");

					ii.putExtra("from", "");
					ii.putExtra("reqestCode", rspcode);
					ii.putExtra("LoginMessage",
							getActivity().getApplicationContext().getString(
									R.string.login_msg));
					startActivityForResult(ii, rspcode);
					break;
				case 1:
					authenticateModerator(getActivity(), QuestionAccessCode,
							isForLike_, isForCommnet_);
					break;
				default:
					break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Error dialog over the access code dialog. "Try again" closes only this error so the code can
	 * be retyped; "Cancel" closes both dialogs.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog) {

		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Try again");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(thm.getHeaderBackColor());

		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);
		title.setText("Error");
		message.setText("Invalid access code entered. Please try again.");
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same behaviour as the access code error, with check-in wording: retry keeps the code dialog,
	 * cancel closes both.
	 */
	void showAlertForWrongCheckinCode(final Dialog Accessdialog) {

		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Try again");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(thm.getHeaderBackColor());

		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);
		title.setText("Error");
		message.setText("Invalid checkin code entered. Please try again.");
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Full-screen dialog that checks a typed moderator code against givenCode. The soft keyboard
	 * is hidden before each button acts. Exceptions while building the dialog are swallowed, so no
	 * dialog appears.
	 */
	public void authenticateModerator(final Context c, final String givenCode,
			final boolean isForLike, final boolean isForComment) {
		try {
			final Dialog Accessdialog = new Dialog(c,
					R.style.ThemeDialogCustom);
			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);
			Accessdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
			okButton.requestFocus();

			ImageView cancelButton = (ImageView) Accessdialog
					.findViewById(R.id.cancel);

			final EditText meaasge = (EditText) Accessdialog
					.findViewById(R.id.ed_accesscode);

			TextView lbl_txt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
			// Only the comment flow changes the label text; the like and Q&A flows keep the
			// layout's default wording.
			if (isForComment) {
				lbl_txt.setText("You are about to login as a moderator to manage the comments submitted by attendees");
			}

			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					String code = meaasge.getText().toString().trim();

					// Comparison trims the input and ignores case. A null code never matches,
					// because equalsIgnoreCase(null) is false.
					if (code.equalsIgnoreCase(givenCode)) {
						if (Accessdialog != null) {

							Accessdialog.dismiss();
							// Remember that the moderator is logged in for this activity
							String path = getActivity().getFilesDir() + "/"
									+ Eventkey;
							// ModeratorLogin.json keeps a Keys array of activities unlocked on
							// this device. This key is added once, so entering the code twice
							// still leaves one entry, and isModeratorLoggedIn then lets later taps
							// skip the dialog.
							File f = new File(path, "ModeratorLogin.json");
							JSONObject jobj = new JSONObject();
							JSONArray jrray = new JSONArray();
							if (f.exists()) {
								StringBuilder Actloginkeys = NetworkCheck
										.getStringFromJsonFile(getActivity(),
												Eventkey, "ModeratorLogin");
								if (Actloginkeys != null
										&& Actloginkeys.length() > 0) {
									try {
										jobj = new JSONObject(Actloginkeys
												.toString());
										jrray = jobj.getJSONArray("Keys");
									} catch (JSONException e) {
									}

								}
							}

							try {
								ArrayList<String> al = new ArrayList<String>();
								int index = jrray.length();

								for (int j = 0; j < jrray.length(); j++) {
									al.add(jrray.get(j).toString());
								}

								if (!al.contains(ActivityKey)) {
									jrray.put(index, ActivityKey);

								}
								jobj.put("Keys", jrray);

								String s = jobj.toString();
								FileOutputStream fos_event_menu_json = new FileOutputStream(
										f, false);
								fos_event_menu_json.write(s.getBytes());
								fos_event_menu_json.close();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// After a correct code the flow that asked continues: like, comment
							// list, or Q&A opened with an empty profile key.
							if (isForLike) {
								onLikeIconClicked();
							} else if (isForComment) {
								displayCommentList();
							} else {
								loadQAFragment("");
							}

						}

					} else {
						// A wrong code clears the field and opens the retry dialog on top.
						meaasge.setText("");
						showAlertForWrongAccessCode(Accessdialog);
					}

				}
			});
			cancelButton
			.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}

				}
			});
			// c must be an Activity; the dialog is shown only while that activity is not
			// finishing.
			if (Accessdialog != null && !((Activity) c).isFinishing()) {
				Accessdialog.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reuses the Q&A access code layout, relabelled for check-in. A matching code posts the
	 * check-in when a connection exists; the code dialog closes on a match whether or not the post
	 * was sent.
	 */
	public void sessionCheckedInCodeValidationDialog(final Context c,
			final String givenCode) {
		try {
			final Dialog Accessdialog = new Dialog(c,
					R.style.ThemeDialogCustom);
			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);
			Accessdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
			okButton.requestFocus();

			ImageView cancelButton = (ImageView) Accessdialog
					.findViewById(R.id.cancel);

			final EditText meaasge = (EditText) Accessdialog
					.findViewById(R.id.ed_accesscode);
			meaasge.setHint("Enter check-in code.");
			TextView lbl_modlogin = (TextView) Accessdialog
					.findViewById(R.id.lbl_modlogin);
			lbl_modlogin.setText("");
			TextView lbl_txt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
			lbl_txt.setText("PLEASE ENTER CHECK-IN CODE.");
			okButton.setText("Check-in");
			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					String code = meaasge.getText().toString().trim();

					if (code.equalsIgnoreCase(givenCode)) {

						if (NetworkCheck.checkNetworkConnection(getActivity())) {
							new SessionCheckedIntask(ActivityKey, Eventkey,
									buildSessionCheckedInPostData(ActivityKey),
									new onPostResulthandler() {

										@Override
										public void onResultHandle(String result) {
											if (result != null) {
												if (isSessionCheckedIn(ActivityKey)) {

													addto_checkin_Image
															.setImageResource(R.drawable.blue_checkedin);
												} else {
													addto_checkin_Image
															.setImageResource(R.drawable.grey_location);

												}
											}
										}
									}).execute();

						} else {
							noNetWorkMes();
						}
						if (Accessdialog != null) {
							Accessdialog.dismiss();
						}
					} else {
						meaasge.setText("");
						showAlertForWrongCheckinCode(Accessdialog);
					}

				}
			});
			cancelButton
			.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}

				}
			});
			if (Accessdialog != null && !((Activity) c).isFinishing()) {
				Accessdialog.show();
			}
		} catch (Exception e) {

		}
	}

    /**
     * True as soon as ModeratorLogin.json's Keys array contains this activity key; a missing file
     * or a JSON error gives false.
     */
    private boolean isModeratorLoggedIn(){
        String path = getActivity().getFilesDir() + "/"+ Eventkey;
        File f=new File(path,"ModeratorLogin.json");
        boolean isModeratorLogedIn=false;
        if (f.exists()) {

            StringBuilder Actloginkeys=NetworkCheck.getStringFromJsonFile(getActivity(),Eventkey,"ModeratorLogin");
            if(Actloginkeys!=null && Actloginkeys.length()>0)
            {
                try {

                    JSONObject jobject = new JSONObject((Actloginkeys.toString()));
                    JSONArray jrray = jobject.getJSONArray("Keys");
                    ArrayList<String> al=new ArrayList<String>();
                    for(int j=0;j<jrray.length();j++) {

                        al.add(jrray.get(j).toString());

                        if (al.contains(ActivityKey))
                        {
                            return true;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return isModeratorLogedIn;
    }

    /**
     * An empty UserProfileKey is passed when the user is a moderator or when Q&A needs no sign-in.
     */
    private void loadQAFragment(String UserProfileKey)
    {

        QuestionAnswerFragment qaFragment = new QuestionAnswerFragment();
        Bundle extras = new Bundle();
        extras.putString("UserProfileKey", UserProfileKey);
        extras.putString("ActivityKey", ActivityKey);
        extras.putString("QuestionAccessCode", QuestionAccessCode);
        extras.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        qaFragment.setArguments(extras);
        mainFragmentActivity.pushFragments(qaFragment, true, true,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request codes: 1 is calendar read/write, 2 camera, 4 storage. Each resumes the action
        // saved before asking; if any asked permission is denied, the result goes to the
        // superclass and nothing is resumed.
        switch (requestCode) {
            // calendar read/write permissions
            case 1: {

                if (grantResults.length > 0) {
                    // Both calendar permissions were requested together, so grant results at index
                    // 0 and 1 must both be granted before addToFavrite runs with the saved view
                    // and flag.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(view, flagDelete);

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
            // camera permission for the QR scanner
            case 2: {

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startQRActivity();

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
            // storage permissions for document download
            case 4:{
                if(grantResults.length>0){
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        callDocumentDownload(docview, ActivityKey);

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
        }
    }

    /**
     * For an add it may first post an implicit feed entry, ignoring any error, and then asks for a
     * reminder. For a toggle it deletes the device calendar event whose id is stored, flips the
     * row's deleted flag, and then either reports removal or asks for a reminder to re-add.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addToFavrite(View v, Boolean flagDelete)
    {

        if (!flagDelete)
        {
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()))
            {
                if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))
                {
                    try {
                        TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
                        ActivityFeeds fd = new ActivityFeeds();
                        fd.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, ActivityName.getText().toString(), ApplicationClass.ClientKey, Eventkey, ActivityKey, false, PresenterImagePathToAddInFavrite);
                    } catch (Exception e) {
                    }
                }

            }
        }
        if (flagDelete) {
            // Check for database with activity key ,present or not .


            Cursor cursor=db1.query("Activity_Favorite", new String[] {"Activity_EventId"},  "Activity_Key = ? and Event_Key = ?",
                    new String[] { ActivityKey ,Eventkey}, null, null, null);
            cursor.moveToFirst();
            try {
                // Nothing is deleted when the stored id is null. On builds before Ice Cream
                // Sandwich an id of "0" is also skipped; newer builds delete by the stored id
                // directly.
                if (cursor.getCount() > 0 &&cursor.getString(0)!=null) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                        if (!cursor.getString(0).equals("0")) {
                            getActivity().getContentResolver().delete(eventUri, null, null);
                        }
                    } else {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long del = 0;
            boolean isDeletedCurrentVal=false;
            try
            {
                // Reads the current deleted flag so the update below can flip it; if the read
                // fails, the flag counts as not deleted.
                Cursor c_ser=db1.query("Activity_Favorite", new String[] {"Activity_Is_Deleted_"},  "Activity_Key = ? and Event_Key = ?",
                        new String[] { ActivityKey ,Eventkey}, null, null, null);

                c_ser.moveToFirst();
                if (c_ser.getCount() > 0)
                {
                    if (c_ser.getString(0).equalsIgnoreCase("0"))
                    {
                        isDeletedCurrentVal=false;
                    }else
                    {
                        isDeletedCurrentVal=true;
                    }
                }
                c_ser.close();
            }
            catch (Exception e){}
            try {

                ContentValues cv = new ContentValues();
                cv.put("Activity_Key",ActivityKey);
                cv.put("Event_Key",Eventkey);
                // "0" becomes "1", a removal. Anything else becomes "0", a re-add, and the stored
                // calendar id is reset to "0" so ReminderAfterAccept creates a new calendar event.
                // Sync flag "1" marks the row for the next schedule sync.
                if(!isDeletedCurrentVal)
                    cv.put("Activity_Is_Deleted_","1");
                else
                    cv.put("Activity_Is_Deleted_","0");
                if(isDeletedCurrentVal)
                    cv.put("Activity_EventId","0");
                cv.put("Activity_Sync_Flag","1");

                del = db1.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ",
                        new String[] { Eventkey, ActivityKey });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a successful update continues. A removal syncs with DeleteFlag true, but only
            // for a signed-in user with a passing wifi check, then greys the icon; a re-add goes
            // on to the reminder dialog.
            if (del > 0) {
                if(!isDeletedCurrentVal)
                {

                    //sync the removal from favorites to the server
                    if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey))
                    {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
                            syncSchedule(true);

                        }
                    }

                    // The message keeps a "{MENU_NAME}" placeholder that is replaced by the menu's
                    // name, with "My Schedule" as default.
                    String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(),AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n"+messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    ((ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.grey_calendar);
                }
                else {
                    //Show dialog to select remainder time
                    final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour","2 hours","No Reminder"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View titleView = inflater.inflate(R.layout.custom_title, null);
                    TextView titleText = (TextView)titleView.findViewById(R.id.txtCustomTitle);
                    titleText.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                    builder.setCustomTitle(titleView);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item)
                                {

                                    switch (item)
                                    {
                                        case 0:
                                            MinutesReminder=10;
                                            ReminderAfterAccept(v);
                                            break;
                                        case 1:
                                            MinutesReminder=30;
                                            ReminderAfterAccept(v);
                                            break;
                                        case 2:
                                            MinutesReminder=60;
                                            ReminderAfterAccept(v);
                                            break;
                                        case 3:
                                            MinutesReminder=120;
                                            ReminderAfterAccept(v);
                                            break;
                                        case 4:
                                            MinutesReminder=0;
                                            ReminderAfterAccept(v);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            cursor.close();
        }else {

            // New favorite: the same reminder choice leads to ReminderAfterAccept, which inserts
            // the calendar event and the table row.
            final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View titleView = inflater.inflate(R.layout.custom_title, null);
            TextView titleText = (TextView)titleView.findViewById(R.id.txtCustomTitle);
            titleText.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
            builder.setCustomTitle(titleView);

            builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    MinutesReminder = 10;
                                    ReminderAfterAccept(v);

                                    break;
                                case 1:
                                    MinutesReminder = 30;
                                    ReminderAfterAccept(v);
                                    break;
                                case 2:
                                    MinutesReminder = 60;
                                    ReminderAfterAccept(v);
                                    break;
                                case 3:
                                    MinutesReminder=120;
                                    ReminderAfterAccept(v);
                                    break;
                                case 4:
                                    MinutesReminder = 0;
                                    ReminderAfterAccept(v);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Builds {"EventKey", "UserProfileKey", "Schedules":[...]} for this activity, with DeleteFlag
     * set to isDeleted. When schedules are waiting to sync, that stored array is sent instead and
     * this entry is left out.
     */
    public String prepareJsonSchedule(boolean isDeleted){

        JSONObject jObjMain = new JSONObject();
        JSONArray jArray = new JSONArray();
        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));

            JSONObject jObj=new JSONObject();

            jObj.put("LocalKey", ActivityKey);
            String strDate="";
            // EAC_Date may carry a "-" or "+" zone sign or none, and each form is passed with its
            // sign to be formatted as yyyy-MM-dd.
            if(ActModel.getActivityModel(ActivityKey).getEAC_Date().contains("-"))
            {
                strDate= NetworkCheck.getDateStringInStringFormat("-",ActModel.getActivityModel(ActivityKey).getEAC_Date(),"yyyy-MM-dd");

            }
            else if(ActModel.getActivityModel(ActivityKey).getEAC_Date().contains("+"))
            {
                strDate= NetworkCheck.getDateStringInStringFormat("+",ActModel.getActivityModel(ActivityKey).getEAC_Date(),"yyyy-MM-dd");
            }
            else
            {
                strDate= NetworkCheck.getDateStringInStringFormat("",ActModel.getActivityModel(ActivityKey).getEAC_Date(),"yyyy-MM-dd");
            }
            jObj.put("ScheduleDate", strDate);

            jObj.put("ScheduleEndTime", ActModel.getActivityModel(ActivityKey).getEAC_EndTime());
            try {

                // The first room's name is used; no rooms, or any error reading them, gives an
                // empty description.
                jObj.put("ScheduleLocationDescription", ActModel.getActivityModel(ActivityKey).getRoomList().get(0).getName());
            }catch (Exception e){
                jObj.put("ScheduleLocationDescription","");
                e.printStackTrace();
            }
            jObj.put("ScheduleName", ActModel.getActivityModel(ActivityKey).getEAC_ActivityName());
            jObj.put("ScheduleStartTime", ActModel.getActivityModel(ActivityKey).getEAC_StartTime());
            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));

            jObj.put("DeleteFlag", isDeleted);

            if(CommonMethodsForSyncSchedules.countSchedulesToSync(getActivity(),Eventkey)>0){
                jArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(),Eventkey);
            }else{
                jArray.put(jObj);
            }
            jObjMain.put("Schedules", jArray);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return jObjMain.toString();
    }

    /**
     * Posts the prepared schedule JSON to syncUrl in the background; any exception while starting
     * it is ignored.
     */
    public void syncSchedule(boolean isDeleted){
        try {
            PostScheduleAsyncTask task=new PostScheduleAsyncTask(getActivity(),prepareJsonSchedule(isDeleted),false);
            task.execute(ApplicationClass.syncUrl);
        }catch (Exception e){}

    }

/**
 * Writes the device calendar and the favorite row after the reminder choice. A stored calendar id
 * other than "0" means the event is on the calendar and is removed. Otherwise a new calendar
 * event, optional reminder and fresh table row are created. Any exception shows "Not Added!".
 */
@SuppressLint("NewApi")
@TargetApi(14)
public void ReminderAfterAccept(View v)
   {
	try
	{
		//Countly-------------
		  try{
			  // Records the favorite action with the activity name, key and date; an analytics
			  // failure does not stop the calendar work.
			  countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),
					  getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
			  }
			  catch (Exception e) {
					e.printStackTrace();
				}
       //Countly-------------
	Calendar cal = Calendar.getInstance();  
	TimeZone tsz = cal.getTimeZone();
	// Parses the UTC string in the device zone, adds the zone's raw offset, and adds an hour when
	// daylight time applies. For example, 14:00 in a zone of raw offset +2 hours outside daylight
	// time becomes 16:00.
	int gmtOffset = tsz.getRawOffset();
	
	// Format of your date 
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	df.setTimeZone(tsz);
	Date dd =  df.parse(StartDateTimeUTC);
	Date dd1 = new Date(dd.getTime()+gmtOffset);
	cal.setTime(dd1);
	int year = cal.get(Calendar.YEAR);
	int month = cal.get(Calendar.MONTH);
	int day = cal.get(Calendar.DAY_OF_MONTH);
	int hour = cal.get(Calendar.HOUR_OF_DAY);
	//If the date falls in daylight saving time
	  if(tsz.inDaylightTime(dd1))
	   ++hour;
	int min = cal.get(Calendar.MINUTE);
	Calendar beginTime = Calendar.getInstance();
	// The shifted fields are copied into a fresh local Calendar, so the resulting milliseconds
	// describe that local wall-clock time.
	beginTime.set(year, month, day, hour, min);
	long startMillis = beginTime.getTimeInMillis();
	
	
	Calendar endTime = Calendar.getInstance();
	Date ed =  df.parse(EndDateTimeUTC);
	Calendar Endcal = Calendar.getInstance(); 
	Date ed1 = new Date(ed.getTime()+gmtOffset);
	Endcal.setTime(ed1);
	int Eyear = Endcal.get(Calendar.YEAR);
	int Emonth = Endcal.get(Calendar.MONTH);
	int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
	int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
	     //If the date falls in daylight saving time
		  if(tsz.inDaylightTime(ed1))
		   ++Ehour;
	int Emin = Endcal.get(Calendar.MINUTE);
	endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
	long endMillis = endTime.getTimeInMillis();
	   	//Look up the calendar event id stored for this activity.
	SQLiteDatabase db1 = edbc1.open();
	String Event_Id_Check;
	Event_Id_Check = null;
	Cursor c_ser =db1.query("Activity_Favorite", new String[] {"Activity_EventId"} , "Activity_Key = ? and Event_Key = ?"
	      , new String[]{ActivityKey,Eventkey}, null, null, null);
	      c_ser.moveToFirst();
	      if(c_ser.getCount()>0)
	      {
	      	Event_Id_Check = c_ser.getString(0);
	      }
	      // A stored id means the activity is already on the device calendar, so this branch
	      // removes that calendar event instead of creating one; a stored value of "0" means no
	      // calendar event and takes the add path.
	      if (Event_Id_Check != null && !Event_Id_Check.equals("0"))
	      {
	    	  int del;
	      if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	   	{
	      	Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
			Uri eventUri = ContentUris
			.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
			 del = getActivity().getContentResolver().delete(eventUri, null, null);
	   	}
	      else
	   	{
	    	Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI,
	    	Long.parseLong(c_ser.getString(0)));
	    	del=getActivity().getContentResolver().delete(deleteUri, null, null);
	   	}
		// A calendar row was deleted: the stored id is reset to "0". If that update succeeds, the
		// schedule is synced, but only for a signed-in user with a passing wifi check, and the
		// added message and blue icon are shown.
		if (del > 0)
	  { 
			ContentValues cv = new ContentValues();
            cv.put("Activity_EventId","0");
            long countinsert = db1.update("Activity_Favorite",cv,"Activity_Key = ? and Event_Key = ?",
            new String[]{ActivityKey,Eventkey});
            if(countinsert > 0)
    		{
            if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
    				NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
    				syncSchedule(false);
   				String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
                ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
   			 	addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added); 
            }
         } 
		else
        { 
			// No calendar row was deleted; the same sync, message and blue icon follow.
			if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
					NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
					syncSchedule(false);
   				String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
                ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
   			 	addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);  
           
        }
      	c_ser.close();
      	edbc1.close();
	  }
	  else
     { 
			 TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
			 // API 8 to 13 use the legacy calendar provider with raw column names, calendar 1 and
			 // an all-day flag. The new event's id is the last segment of the returned URI.
			 if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		     {
		    	    ContentValues event = new ContentValues();
			        event.put("calendar_id", 1);
			        event.put("title", ActivityName.getText().toString());
			        event.put("description", ActivityName.getText().toString());
			        event.put("eventLocation", ActivityLocation_);
			        event.put("dtstart", startMillis);
			        event.put("dtend", endMillis);
			        event.put("allDay", 1);
			        event.put("eventStatus", 1);
			        event.put("visibility", 1);
			        if(MinutesReminder!=0)
			        {
			        	 event.put("hasAlarm",1);
			        }
		        	event.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
			        Uri eventsUri = Uri.parse(returnCalenderEventUri());
			        Uri result = getActivity().getContentResolver().insert(eventsUri,event);
                	Event_Id_Check = result.getLastPathSegment();
	    	 }
	    	else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    	{
	    	 // Ice Cream Sandwich and later use CalendarContract on calendar 1, with the UTC
	    	 // zone's display name as the event zone. The description joins the name, the location
	    	 // and the name again.
	    	 TimeZone tz = TimeZone.getTimeZone("UTC");                                                      
	    	 ContentResolver cr = getActivity().getContentResolver();
	    	 ContentValues values = new ContentValues();
	    	 values.put(Events.DTSTART, startMillis);
 	    	 values.put(Events.DTEND, endMillis);
 	    	 values.put(Events.TITLE,ActivityName.getText().toString());
 	    	values.put(Events.DESCRIPTION, ActivityName.getText().toString()+" "+ActivityLocation_+" "+ActivityName.getText().toString());
 	    	values.put(Events.CALENDAR_ID, 1);
 	    	values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());          
 	    	 if(MinutesReminder!=0)
		     {
		     	values.put(Events.HAS_ALARM, 1);
		     }
 	    	 Uri eventsUri = Events.CONTENT_URI;
 	    	 Uri result = cr.insert(eventsUri, values);
 	    	 Event_Id_Check = result.getLastPathSegment();
	    	}
	    	 if (Event_Id_Check != null)
	        { 
		    	 // A reminder row with the alert method and the chosen minutes is added only when
		    	 // a lead time was picked.
		    	 if(MinutesReminder!=0)
		    	 {
		    		Uri REMINDERS_URI;
		    	 if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		         {
		    	  REMINDERS_URI = Uri.parse(returnCalenderEventUri()+
                   "reminders");
		         }
		    	 else
		    	 {
		    		REMINDERS_URI = Reminders.CONTENT_URI;
		    	 }
		        ContentValues values = new ContentValues();
	    	    values.put( Reminders.EVENT_ID, Event_Id_Check);
	    	    values.put( Reminders.METHOD, Reminders.METHOD_ALERT );
	    	    values.put( Reminders.MINUTES, MinutesReminder );
	    	    getActivity().getContentResolver().insert( REMINDERS_URI, values);
		    	}
	    	 	// The row records the new calendar id and event key, sync flag "1", deleted "0"
	    	 	// and Favorited_Type "AF". Date, location and times are set only when they are
	    	 	// non-null.
	    	 	ContentValues cv = new ContentValues();
                cv.put("Activity_Key",ActivityKey);
                cv.put("Activity_Name",ActivityName.getText().toString());
                if(ActivityDate_ != null)
                {
                    cv.put("Activity_Date",ActivityDate_);
                }
                if(ActivityLocation_ != null)
                {
                    cv.put("Location",ActivityLocation_);
                }
                if(ActivityStartTime_ != null)
                {
                    cv.put("Activity_Stime",ActivityStartTime_);
                }
                if(ActivityEndTime_ != null)
                {
                    cv.put("Activity_Etime",ActivityEndTime_);
                }
                cv.put("Activity_EventId",Event_Id_Check);
                cv.put("Event_Key",Eventkey);
                 //Activity Image Path.
                cv.put("Activity_imagepath",ImagePath);
                cv.put("ImageFlag",ImageFalg);
                cv.put("Default_ImageFlag",DefaultImageFlag);
                cv.put("Activity_Sync_Flag","1");
                cv.put("Activity_Is_Deleted_","0");		
				
				try
				{
				cv.put("Favorited_Type","AF");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
                if(PresenterNameToAddInFavrite != null ){
                    cv.put("A_PresenterName",PresenterNameToAddInFavrite);    
                }
               else
                {
                    cv.put("A_PresenterName","");
                }
             // Any earlier row for this activity and event is deleted first, so the insert leaves
             // exactly one row; errors from the delete are ignored.
             try	{
                      db1.delete("Activity_Favorite","Activity_Key = ? and Event_Key = ?",
                      new String[]{ActivityKey,Eventkey});
                 }
             catch(Exception e){
                 }
			// Only a successful insert syncs the schedule, which again needs sign-in and a passing
			// wifi check, and shows the added message and blue icon.
			if(db1.insert("Activity_Favorite", null, cv) > 0) 
            {
				if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
						NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
					syncSchedule(false);
       			
       			String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
       	    	
            	ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
    			addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
            }
	        }
     }
	
	}catch(Exception e){
		e.printStackTrace();
		showMessage(AppResource.getValue("APP.FAVORITE.CalendarAddErrorTitle", "Not Added!"));
		}
   }

/**
 * Same time conversion as ReminderAfterAccept, but any non-null stored id, "0" included, takes the
 * removal path. The new row is inserted without deleting an old one first, and every exception is
 * swallowed silently.
 */
@SuppressLint("NewApi")
@TargetApi(14)
public void ReminderAfterAcceptUpdate(View v)
{

try{
	  //Countly-------------
	  try{
		  countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),
				  getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
		  }
		  catch (Exception e) {
				e.printStackTrace();
			}
	  //Countly-------------
	Calendar cal = Calendar.getInstance();  
	TimeZone tsz = cal.getTimeZone();
	int gmtOffset = tsz.getRawOffset();
	
	// Format of your date 
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	df.setTimeZone(tsz);
	Date dd =  df.parse(StartDateTimeUTC);
	Date dd1 = new Date(dd.getTime()+gmtOffset);
	cal.setTime(dd1);
	int year = cal.get(Calendar.YEAR);
	int month = cal.get(Calendar.MONTH);
	int day = cal.get(Calendar.DAY_OF_MONTH);
	int hour = cal.get(Calendar.HOUR_OF_DAY);
	//If the date falls in daylight saving time
	  if(tsz.inDaylightTime(dd1))
	   ++hour;
	int min = cal.get(Calendar.MINUTE);
	Calendar beginTime = Calendar.getInstance();
	beginTime.set(year, month, day, hour, min);
	long startMillis = beginTime.getTimeInMillis();
	
	
	Calendar endTime = Calendar.getInstance();
	Date ed =  df.parse(EndDateTimeUTC);
	Calendar Endcal = Calendar.getInstance(); 
	Date ed1 = new Date(ed.getTime()+gmtOffset);
	Endcal.setTime(ed1);
	int Eyear = Endcal.get(Calendar.YEAR);
	int Emonth = Endcal.get(Calendar.MONTH);
	int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
	int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
	     //If the date falls in daylight saving time
		  if(tsz.inDaylightTime(ed1))
		   ++Ehour;
	int Emin = Endcal.get(Calendar.MINUTE);
	endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
	long endMillis = endTime.getTimeInMillis();
	   	//Look up the calendar event id stored for this activity.
	SQLiteDatabase db1 = edbc1.open();
	String Event_Id_Check;
	Event_Id_Check = null;
	Cursor c_ser =db1.query("Activity_Favorite", new String[] {"Activity_EventId"} , "Activity_Key = ? and Event_Key = ?"
	      , new String[]{ActivityKey,Eventkey}, null, null, null);
	      c_ser.moveToFirst();
	      if(c_ser.getCount()>0)
	      {
	      	Event_Id_Check = c_ser.getString(0);
	      }
	      // A stored id exists, so the calendar event is deleted and the id reset to "0" when the
	      // delete removed a row.
	      if (Event_Id_Check != null )
	      {
	    	  int del;
	      if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	   	{
	      	Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
			Uri eventUri = ContentUris
			.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
			 del = getActivity().getContentResolver().delete(eventUri, null, null);
	   	}
	      else
	   	{
	    	Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI,
	    	Long.parseLong(c_ser.getString(0)));
	    	del=getActivity().getContentResolver().delete(deleteUri, null, null);
	   	}
		if (del > 0)
	  { 
			ContentValues cv = new ContentValues();
            cv.put("Activity_EventId","0");
            long countinsert = db1.update("Activity_Favorite",cv,"Activity_Key = ? and Event_Key = ?",
            new String[]{ActivityKey,Eventkey});
         } 
      	c_ser.close();
      	edbc1.close();
	  }
	  else
    { 
			 TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
			 if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		     {
		    	    ContentValues event = new ContentValues();
			        event.put("calendar_id", 1);
			        event.put("title", ActivityName.getText().toString());
			        event.put("description", ActivityName.getText().toString());
			        event.put("eventLocation", ActivityLocation_);
			        event.put("dtstart", startMillis);
			        event.put("dtend", endMillis);
			        event.put("allDay", 1);
			        event.put("eventStatus", 1);
			        event.put("visibility", 1);
			        if(MinutesReminder!=0)
			        {
			        	 event.put("hasAlarm",1);
			        }
		        	event.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
			        Uri eventsUri = Uri.parse(returnCalenderEventUri());
			        Uri result = getActivity().getContentResolver().insert(eventsUri,event);
                	Event_Id_Check = result.getLastPathSegment();
	    	 }
	    	else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    	{
	    	 TimeZone tz = TimeZone.getTimeZone("UTC");                                                      
	    	 ContentResolver cr = getActivity().getContentResolver();
	    	 ContentValues values = new ContentValues();
	    	 values.put(Events.DTSTART, startMillis);
 	    	 values.put(Events.DTEND, endMillis);
 	    	 values.put(Events.TITLE,ActivityName.getText().toString());
 	    	values.put(Events.DESCRIPTION, ActivityName.getText().toString()+" "+ActivityLocation_+" "+ActivityName.getText().toString());
 	    	values.put(Events.CALENDAR_ID, 1);
 	    	values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());          
 	    	 if(MinutesReminder!=0)
		     {
		     	values.put(Events.HAS_ALARM, 1);
		     }
 	    	 Uri eventsUri = Events.CONTENT_URI;
 	    	 Uri result = cr.insert(eventsUri, values);
 	    	 Event_Id_Check = result.getLastPathSegment();
	    	}
	    	 if (Event_Id_Check != null)
	        { 
		    	 // Reminder values are assembled here with the event id, method and minutes.
		    	 if(MinutesReminder!=0)
		    	 {
		    		Uri REMINDERS_URI;
		    	 if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		         {
		    	  REMINDERS_URI = Uri.parse(returnCalenderEventUri()+
                   "reminders");
		         }
		    	 else
		    	 {
		    		REMINDERS_URI = Reminders.CONTENT_URI;
		    	 }
		        ContentValues values = new ContentValues();
	    	    values.put( Reminders.EVENT_ID, Event_Id_Check);
	    	    values.put( Reminders.METHOD, Reminders.METHOD_ALERT );
	    	    values.put( Reminders.MINUTES, MinutesReminder );
		    	}
	    	 	ContentValues cv = new ContentValues();
                cv.put("Activity_Key",ActivityKey);
                cv.put("Activity_Name",ActivityName.getText().toString());
                if(ActivityDate_ != null)
                {
                    cv.put("Activity_Date",ActivityDate_);
                }
                if(ActivityLocation_ != null)
                {
                    cv.put("Location",ActivityLocation_);
                }
                if(ActivityStartTime_ != null)
                {
                    cv.put("Activity_Stime",ActivityStartTime_);
                }
                if(ActivityEndTime_ != null)
                {
                    cv.put("Activity_Etime",ActivityEndTime_);
                }
                cv.put("Activity_EventId",Event_Id_Check);
                cv.put("Event_Key",Eventkey);
                 //Activity Image Path.
                cv.put("Activity_imagepath",ImagePath);
                cv.put("ImageFlag",ImageFalg);
                cv.put("Default_ImageFlag",DefaultImageFlag);
                cv.put("Activity_Sync_Flag","1");
                cv.put("Activity_Is_Deleted_","0");		
				
				try
				{
				cv.put("Favorited_Type","AF");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
                if(PresenterNameToAddInFavrite != null ){
                    cv.put("A_PresenterName",PresenterNameToAddInFavrite);    
                }
               else
                {
                    cv.put("A_PresenterName","");
                }
             
			// A successful insert syncs, for a signed-in user with a passing wifi check, and shows
			// the added message and blue icon.
			if(db1.insert("Activity_Favorite", null, cv) > 0) 
            {
				if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)&& 
						NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
					syncSchedule(false);
       			
       			String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
       	    	
            	ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
    			addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
               
            }
	        }
    }
}
catch(Exception e){
	}
   }



 /**
  * Sets the add-to-schedule icon from the first Activity_Favorite row for this activity and event.
  * Types other than "AF" and "PF" always show as added; for those two, and for a row with no
  * type, the deleted flag decides, "0" meaning added. No row means not added.
  */
 private void checkActivityAddToSchuduleNew(String ActivityKey) {


  // Uses the field db1, so it can only run after onCreateView has opened the database.
  Cursor c_ser = db1.query("Activity_Favorite",
    new String[]{"Activity_Key", "Favorited_Type", "Activity_Is_Deleted_"},
    "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null, null, null);

  ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
  c_ser.moveToFirst();
  if (c_ser.getCount() > 0) {
   String Type = c_ser.getString(1);
   if (Type != null && !Type.equals("AF") && !Type.equals("PF")) {
    addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
   } else {
    if (c_ser.getString(2).equalsIgnoreCase("0")) {
     addto_schedule_Image.setImageResource(R.drawable.blue_calendar_added);
    } else {
     addto_schedule_Image.setImageResource(R.drawable.grey_calendar);
    }
   }
  } else
   addto_schedule_Image.setImageResource(R.drawable.grey_calendar);

  c_ser.close();

 }

 /**
  * Legacy calendar URI: the old provider up to API 7, the com.android.calendar one for API 8 to
  * 13. On Ice Cream Sandwich and later it returns null; callers use CalendarContract there
  * instead.
  */
 public String returnCalenderEventUri() {
  String UriEvent = null;

  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
   // This phone is an older version, use older content provider for
   // API 7 (and lower)
   UriEvent = "content://calendar/events";
  } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
   UriEvent = "content://com.android.calendar/events";
  }
  return UriEvent;
 }

 /**
  * SessionConflict.json maps each EAC_Date to an array of {ActivityKey, UserProfilekey,
  * StartTimein24Hr, EndTimein24Hr}. With isAddToFile false, this user's entry for the activity is
  * removed. With true, the user's stored sessions that day are checked for overlap, and with none
  * the activity is appended. It returns true only on a conflict.
  */
 public boolean isRegirationConflictForSession(boolean isAddToFile, boolean isOnlyConflictCheck) {

  StringBuilder SessionConflict = null;
  JSONObject dateObj = null;
  JSONArray dateArray = null;
  File file_session_conflict = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + Eventkey
    + "/SessionConflict" + ".json");
  try {
   ActivitiesModel.ActivitiesList Activity = ActModel.getActivityModel(ActivityKey);

   if (dateObj == null) {
    dateObj = new JSONObject();
   }
   if (dateArray == null) {
    dateArray = new JSONArray();
   }

   if (file_session_conflict.exists()) {

    if (Activity != null) {

     String LoginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
       getActivity(), ApplicationClass.ClientKey);

     FileOutputStream fileOutputStream;
     SessionConflict = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionConflict");

     if (SessionConflict != null) {

      dateObj = new JSONObject(SessionConflict.toString());
      try {
       // A date with no stored entries leaves dateArray as the empty array created above.
       dateArray = dateObj.getJSONArray(Activity.getEAC_Date());
      } catch (JSONException e) {
       e.printStackTrace();
      }
      if (!isAddToFile) {
       // ***************Code For Remove
       // session************

       boolean isRemoved = false;
       // Only the first entry matching both this user and this activity is removed, and the file
       // is rewritten only when something was removed.
       for (int i = 0; i < dateArray.length(); i++) {
        JSONObject jsObj = dateArray.getJSONObject(i);
        if (jsObj.getString("UserProfilekey").equalsIgnoreCase(LoginUserKey)) {
         if (jsObj.getString("ActivityKey").equalsIgnoreCase(ActivityKey)) {

          // Check is there is multiple user so it
          // should remove that user session
          // only.
          dateArray.remove(i);
          isRemoved = true;
          break;
         }
        }
       }
       if (isRemoved) {

        dateObj.remove(Activity.getEAC_Date());
        dateObj.put(Activity.getEAC_Date(), dateArray);
        fileOutputStream = new FileOutputStream(file_session_conflict, false);

        fileOutputStream.write(dateObj.toString().getBytes());
        fileOutputStream.flush();
        fileOutputStream.close();
       }
      } else {

       // ********************Check User
       // Conflict******************************

       for (int i = 0; i < dateArray.length(); i++) {
        // Only this user's entries are compared. An entry for this same activity overlaps itself,
        // so adding it a second time returns true and writes nothing.
        JSONObject jsObj = dateArray.getJSONObject(i);
        if (jsObj.getString("UserProfilekey").equalsIgnoreCase(LoginUserKey)) {
         boolean isConflicted = isDateConfliced(Activity.getEAC_StartTime24H(),
           Activity.getEAC_EndTime24H(), jsObj.getString("StartTimein24Hr"),
           jsObj.getString("EndTimein24Hr"));

         if (isConflicted) {
          // The other session's key is kept so the caller can name it in the conflict message.
          ActivityKeyForConflict = jsObj.getString("ActivityKey");
          return true;

         }
        }
       }
      }
     }
    }
   }
   // Without a conflict the entry is appended under the activity's date and the whole file is
   // rewritten; a missing file is created here with just this entry.
   if (isAddToFile && Activity != null) {

    JSONObject jobj = new JSONObject();
    jobj.put("ActivityKey", ActivityKey);
    jobj.put("UserProfilekey",
      writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
        ApplicationClass.ClientKey));
    jobj.put("StartTimein24Hr", Activity.getEAC_StartTime24H());
    jobj.put("EndTimein24Hr", Activity.getEAC_EndTime24H());
    dateArray.put(jobj);
    dateObj.put(Activity.getEAC_Date(), dateArray);
    FileOutputStream fileOutputStream = new FileOutputStream(file_session_conflict, false);

    fileOutputStream.write(dateObj.toString().getBytes());
    fileOutputStream.flush();
    fileOutputStream.close();
   }
  } catch (Exception e) {
   e.printStackTrace();
  }
  return false;
 }

 /**
  * Parses four "kk:mm" times; the first pair is the new session, the second a stored one. Ends are
  * inclusive, so 10:00-11:00 against 09:00-10:00 conflicts, because 10:00 lies in 09:00-10:00. A
  * parse failure gives no conflict.
  */
 public boolean isDateConfliced(String jsonSD, String jsonED, String fileSD, String fileED) {

  SimpleDateFormat sdf;
  try {
   sdf = new SimpleDateFormat("kk:mm");
   Date jSD = sdf.parse(jsonSD);
   Date jED = sdf.parse(jsonED);

   Date fSD = sdf.parse(fileSD);
   Date fED = sdf.parse(fileED);

   // It is a conflict when the new start or the new end lies inside the stored range, or when the
   // stored start lies inside the new range; only when all three fail is false returned.
   if (!(fSD.getTime() <= jSD.getTime() && jSD.getTime() <= fED.getTime())) {
    if (fSD.getTime() <= jED.getTime() && jED.getTime() <= fED.getTime()) {

    } else if (jSD.getTime() <= fSD.getTime() && fSD.getTime() <= jED.getTime()) {
     // the new session fully covers the stored one
    } else {
     return false;
    }
   }
   return true;
  } catch (Exception e) {
   e.printStackTrace();
  }

  return false;

 }

 /**
  * The confirm dialog opens only with a connection; otherwise the no-network message is shown.
  */
 private void registerUnregisterUserForSession() {

  if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
   showAlertForRegister();

  } else {
   showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
     + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
  }
 }

 /**
  * Asks to register or unregister according to isUserRegisteredForSession. A registration first
  * runs the conflict check, which also records the session locally when there is no conflict; a
  * conflict names the clashing session instead of posting.
  */
 void showAlertForRegister() {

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
  okButton.setText("Yes");
  okButton.requestFocus();
  Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
  okButton.setTextColor(thm.getHeaderBackColor());

  cancelButton.setVisibility(View.VISIBLE);
  cancelButton.setText("No");
  cancelButton.setTextColor(thm.getHeaderBackColor());

  TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
  TextView message = (TextView) dialog.findViewById(R.id.message);
  title.setVisibility(View.GONE);
  title.setText("Alert");
  message.setText(isUserRegisteredForSession ? "Do you want to unregister from this session?"
    : "Do you want to register for this session?");
  okButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {

    // Unregistering skips the conflict check and posts straight away.
    if (!isUserRegisteredForSession) {
     if (isRegirationConflictForSession(true, true)) {
      ActivitiesModel.ActivitiesList Activity = ActModel.getActivityModel(ActivityKeyForConflict);
      String Message = "There is a schedule conflict, you cannot register this session. Please check. " +
        " \nConflict session: " + (Activity != null ? Activity.getEAC_ActivityName() : "");
      showAlert(Message);

     } else {
      onRegisterButtonClicked();
     }
    } else {
     onRegisterButtonClicked();
    }
    dialog.dismiss();

   }

  });

  cancelButton.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View arg0) {
    dialog.dismiss();

   }
  });

  dialog.show();
 }

 /**
  * Posts {EventKey, ActivityKey, Type "RG" or "UNRG", UserProfileKey} with a progress message that
  * depends on the action, then updates the button from the reply's Status and AdditionalData.
  */
 private void onRegisterButtonClicked() {

  ActivityRegUnRegPostClass SessionPost = new ActivityRegUnRegPostClass();
  SessionPost.setEventKey(Eventkey);
  SessionPost.setActivityKey(ActivityKey);
  SessionPost.setType(isUserRegisteredForSession ? "UNRG" : "RG");
  SessionPost.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
    getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
    getActivity(), ApplicationClass.ClientKey));
  String progressMessage = isUserRegisteredForSession ? "Please wait..." : "Checking availability";

  new PostDataToServerTask(getActivity(), ApplicationClass.ActivityRegisterUnRegister,new GsonBuilder().create().toJson(SessionPost),progressMessage,
    new DataResponseListener() {
   @Override
   public void getResponseData(String result) {

    ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);
    TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);
    try {
     JSONObject resultObj = new JSONObject(result);
     // ScheduleList is read before IsSuccess is checked, so a reply without it throws and the
     // catch leaves the button unchanged.
     JSONObject ResultObj = resultObj.getJSONObject("ScheduleList");
     if (resultObj != null && resultObj.getBoolean("IsSuccess")) {

      // UNREGISTERED: greys the button, shows the count from AdditionalData, and removes the entry
      // from SessionConflict.json.
      if ((resultObj.getString("Status").equalsIgnoreCase("UNREGISTERED"))) {
       isUserRegisteredForSession = false;
       img_reg.setImageResource(R.drawable.grey_unregister);
       txt_reg.setText("Register");
       TotalActionCount = Integer.valueOf(resultObj.getString("AdditionalData"));
       if (TotalActionCount > 0) {
        txt_reg.setText("Register (" + TotalActionCount + ")");
       } else {
        txt_reg.setText("Register");
       }
       isRegirationConflictForSession(false, false);
      } else if ((resultObj.getString("Status").equalsIgnoreCase("REGISTERED"))) {
       isUserRegisteredForSession = true;
       img_reg.setImageResource(R.drawable.blue_register);
       TotalActionCount = Integer.valueOf(resultObj.getString("AdditionalData"));
       if (TotalActionCount > 0) {
        txt_reg.setText("Registered (" + TotalActionCount + ")");
       } else {
        isUserRegisteredForSession = false;
        img_reg.setImageResource(R.drawable.grey_unregister);
        txt_reg.setText("Register");
       }

       isRegirationConflictForSession(true, false);
      } else if ((resultObj.getString("Status").equalsIgnoreCase("FULL"))) {
       isUserRegisteredForSession = false;
       showAlert(resultObj.getString("Message"));
       img_reg.setImageResource(R.drawable.grey_unregister);
       isRegirationConflictForSession(false, false);
       try {
        TotalActionCount = Integer.valueOf(resultObj.getString("AdditionalData"));
        if (TotalActionCount > 0) {
         txt_reg.setText("Register (" + TotalActionCount + ")");
        } else {
         txt_reg.setText("Register");
        }
       } catch (NumberFormatException e) {
        e.printStackTrace();
       } catch (JSONException e) {
        e.printStackTrace();
       }

      } else if (resultObj.getString("Status").equalsIgnoreCase("CONFLICT")) {
       showAlert(resultObj.getString("Message"));
      }
      // After any successful reply the returned schedule list is stored, and the schedule icon is
      // recoloured from Activity_Favorite, which those records may have changed.
      SyncSchedulesOnLogInAsyncTask SyncOnLoginTaskObj = new SyncSchedulesOnLogInAsyncTask(
        getActivity(), false);
      SyncOnLoginTaskObj.insertSyncedRecords(ResultObj.toString());

      checkActivityAddToSchuduleNew(ActivityKey);

     }
    } catch (Exception e) {
     e.printStackTrace();
    }
   }
  }).execute();

 }

 /**
  * Decides what back does. With flag "2", not from the map, and no favorites left, it replaces
  * this screen with the activity type list when there is more than one type, or with the main
  * menu. Otherwise it pops this screen.
  */
 public void backToBackScreen() {

  if (ComeFromMap) {
   ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
  } else {
   ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
  }

  // The singleton is cleared so getInstance rebuilds the type list with current data.
  ListCountSingleton._instance = null;
  ListCountSingleton TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey,
    MenuTypeName, DataFilterKey);
  int typeCount = TypeList.getMenuTypeList(MenuTypeName).size();

  if (flag != null && !ComeFromMap && flag.equals("2") && getActivityFavoritekeyList().size() == 0) {

   // When the type list page is off, phones go to the main menu as tile or list; tablets get no
   // navigation here.
   if (!ActModel.getActivitySetting().isDisplayTypeListPage()) {
    if (!ApplicationClass.isTablet) {

     ((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
     Fragment fragment;
     if (mainFragmentActivity.isTile()) {
      fragment = new MenuTileFragment();
     } else {
      fragment = new MenuActivity();
     }
     // This is used for Back Stack Managemen
     mainFragmentActivity.mStacks.pop();
     mainFragmentActivity.pushFragments(fragment, true, true, false);
    }
   } else {

    if (typeCount > 1) {
     ((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
     Fragment fragment = new ActivitiesMenu();

     // This is used for Back Stack Managemen
     mainFragmentActivity.mStacks.pop();
     // With two or three screens left on the stack after popping this one, one more is popped
     // before the type list is pushed.
     if (mainFragmentActivity.mStacks.size() == 2 || mainFragmentActivity.mStacks.size() == 3) {
      mainFragmentActivity.mStacks.pop();
     }
     Bundle extras = new Bundle();
     extras.putString("Name",
       ((ApplicationClass) getActivity().getApplicationContext()).getHeaderLabelName());

     fragment.setArguments(extras);
     mainFragmentActivity.pushFragments(fragment, true, false, false);

    } else {

     if (!ApplicationClass.isTablet) {
      ((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
      Fragment fragment;
      if (mainFragmentActivity.isTile()) {
       fragment = new MenuTileFragment();
      } else {
       fragment = new MenuActivity();
      }
      // This is used for Back Stack Managemen
      mainFragmentActivity.mStacks.pop();
      mainFragmentActivity.pushFragments(fragment, true, true, false);
     } else {

      ((ApplicationClass) getActivity().getApplication()).setBackPressed(true);

      ((ApplicationClass) getActivity().getApplication()).setBackPressed(true);

      // Tablets with a single type rerun the saved menu item through MenuClickListener instead of
      // pushing a menu.
      MenuClickListener mobje = new MenuClickListener(getActivity(),
        mainFragmentActivity.getMenuList(), Eventkey);
      mobje.handleMenuClicked(((ApplicationClass) getActivity().getApplication()).getMenuType(),
        ((ApplicationClass) getActivity().getApplication()).getMenuposition(), null);

     }
    }
   }
  } else {
   ((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
   mainFragmentActivity.popFragments();
  }
 }

 /**
  * Collects keys of live favorites (deleted flag "0") in this event whose type is not "CF". With
  * DataFilterKey set, only activities carrying that filter key count. backToBackScreen only tests
  * whether the list is empty. Any error returns null.
  */
 private ArrayList<String> getActivityFavoritekeyList() {
  ArrayList<String> KeyList = new ArrayList<String>();
  try {
   EventDataBaseConnect connect=new EventDataBaseConnect(getActivity());
   SQLiteDatabase db=connect.open();

   if (NetworkCheck.nullCheck(DataFilterKey)) {

    Cursor countCursor = db.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"},
      "Event_Key = ? AND Activity_Is_Deleted_ = ?", new String[]{Eventkey, "0"}, null, null, null);
    while (countCursor.moveToNext()) {
     if (!countCursor.getString(1).equals("CF")) {
      // The inner loop repeats for each row count, so one matching row may be added several times;
      // only emptiness of the list matters to the caller.
      for (int i = 0; i < countCursor.getCount(); i++) {
       String ActivityKey = countCursor.getString(0);
       for(ActivitiesModel.ActivitiesList Act : ActModel.getActivities())
       {
        if(Act.getEAC_EventActivityKEY().equalsIgnoreCase(ActivityKey))
        {
         if(Act.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
         {
          KeyList.add(countCursor.getString(0).toString());
          break;
         }
        }
       }
      }
     }
    }

   } else {

    Cursor countCursor = db.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"},
      "Event_Key = ? AND Activity_Is_Deleted_ = ?", new String[]{Eventkey, "0"}, null, null, null);
    while (countCursor.moveToNext()) {
     if (!countCursor.getString(1).equals("CF")) {
      KeyList.add(countCursor.getString(0).toString());
     }
    }

   }
   db.close();
   connect.close();
  } catch (Exception e) {
   KeyList = null;
  }
  return KeyList;
 }

 /**
  * No-network dialog with only an OK button; the rating bar shows it when an offline rating is
  * undone.
  */
 void showAlert() {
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
  okButton.setText("Ok");
  okButton.requestFocus();
  Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
  okButton.setTextColor(thm.getHeaderBackColor());

  cancelButton.setVisibility(View.GONE);
  cancelButton.setText("No");
  cancelButton.setTextColor(thm.getHeaderBackColor());

  TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
  TextView message = (TextView) dialog.findViewById(R.id.message);
  title.setVisibility(View.VISIBLE);
  title.setText(AppResource.getValue("APP.NoNetworkTitle", "Alert"));
  message.setText(AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

  okButton.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    dialog.dismiss();

   }
  });

  dialog.show();
 }

 /**
  * Single-button alert with a fixed "Alert" title, used for check-in, conflict and server
  * messages.
  */
 void showAlert(String Message) {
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
  okButton.setText("Ok");
  okButton.requestFocus();
  Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
  okButton.setTextColor(thm.getHeaderBackColor());

  cancelButton.setVisibility(View.GONE);
  cancelButton.setText("No");
  cancelButton.setTextColor(thm.getHeaderBackColor());

  TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
  TextView message = (TextView) dialog.findViewById(R.id.message);
  title.setVisibility(View.VISIBLE);
  title.setText("Alert");
  message.setText(Message);
  okButton.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    dialog.dismiss();
   }
  });

  dialog.show();
 }


    /**
     * Fills the profile from the activity model, section by section: rating, survey, image, name,
     * description, date and time, rooms, tracks, text sections, documents, presenters, abstracts
     * and additional info, finishing with the schedule icon. Nothing is filled when the key has no
     * model, and any exception stops the remaining sections.
     */
    private void loadUiWithData(String ActivityKey) {

        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
        try {

            // The setting is turned into text before nullCheck, so only a missing settings object
            // skips this assignment.
            if (ActModel.getActivitySetting() != null &&
                    NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayPoll()))
                SAC_DisplayPoll = ActModel.getActivitySetting().isSAC_DisplayPoll();

            final ActivitiesModel.ActivitiesList act = ActModel.getActivityModel(ActivityKey);

            if (act != null) {
                CheckedInCode = act.getCheckInCode();
                if (ActModel.getActivitySetting() != null) {
                    DisplayFavoriteButton = ActModel.getActivitySetting().isDisplayFavoriteButton();
                    DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();

                }
                // The host's sponsor banner follows this setting while the screen is shown;
                // onDestroyView shows it again.
                if(DisplayRotatingSponsorBanner) {
                    if(sponsor_banner!=null)
                        sponsor_banner.setVisibility(View.VISIBLE);
                }else {
                    if(sponsor_banner!=null)
                        sponsor_banner.setVisibility(View.GONE);
                }
                StartDateTimeUTC = act.getStartDateTimeUTC();
                EndDateTimeUTC = act.getEndDateTimeUTC();
                QuestionAccessCode = act.getQuestionAccessCode();
                try {
                    final RatingBar ratingBar = (RatingBar) activityInfoView.findViewById(R.id.ratingBar);
                    // The rating bar needs both the activity's and the settings' rating flags.
                    // RateActivity.json holds a Rate array of single-key objects mapping an
                    // activity key to its stored rating.
                    if (act.isShowRating() && ActModel.getActivitySetting().isShowRating()) {

                        ratingBar.setVisibility(View.VISIBLE);
                        File file = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity.json");

                        try {
                            if (file.exists()) {
                                StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                if (ActRate != null && ActRate.length() > 0) {

                                    try {
                                        JSONObject jobj = new JSONObject(ActRate.toString());
                                        JSONArray jrray = jobj.getJSONArray("Rate");

                                        for (int ind = 0; ind < jrray.length(); ind++) {

                                            JSONObject obj = jrray.getJSONObject(ind);

                                            if (!obj.isNull(ActivityKey)) {
                                                // A stored rating above zero marks isChanged, so
                                                // touching the same value again clears it.
                                                PreviousRating = Float.parseFloat(obj.getString(ActivityKey));
                                                if (PreviousRating > 0)
                                                    isChanged = true;
                                                ratingBar.setRating(Float.parseFloat(obj.getString(ActivityKey)));
                                                break;
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ratingBar.setVisibility(View.GONE);
                    }
                    ratingBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // touching the current rating again clears it
                            if (isChanged && PreviousRating == ratingBar.getRating()) {
                                isChanged = false;
                                ratingBar.setRating(0);
                            }
                            return false;
                        }
                    });
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                            // Only changes made by the user are handled; setRating calls made by
                            // this code come back with fromUser false and are ignored.
                            if (fromUser) {
                                boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
                                boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                                // Offline: the rating shown goes back to the stored value, or 0
                                // when none is stored, and the no-network alert explains why.
                                if (!networkAvailable) {

                                    float RateValue = 0f;

                                    File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity.json");

                                    try {
                                        if (f.exists()) {
                                            StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                            if (ActRate != null && ActRate.length() > 0) {


                                                try {

                                                    JSONObject jobj = new JSONObject(ActRate.toString());
                                                    JSONArray jrray = jobj.getJSONArray("Rate");

                                                    for (int ind = 0; ind < jrray.length(); ind++) {

                                                        JSONObject obj = jrray.getJSONObject(ind);

                                                        boolean value = obj.isNull(ActivityKey);

                                                        if (!value) {
                                                            RateValue = Float.parseFloat(obj.getString(ActivityKey));
                                                            ratingBar.setRating(RateValue);
                                                            break;
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // to make previous value as default value //
                                    ratingBar.setRating(RateValue);
                                    showAlert();


                                } else if (!networkAvailableWithWifi) {

                                    float RateValue = 0f;

                                    File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "RateActivity.json");

                                    try {
                                        if (f.exists()) {
                                            StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                            if (ActRate != null && ActRate.length() > 0) {


                                                try {

                                                    JSONObject jobj = new JSONObject(ActRate.toString());
                                                    JSONArray jrray = jobj.getJSONArray("Rate");

                                                    for (int ind = 0; ind < jrray.length(); ind++) {

                                                        JSONObject obj = jrray.getJSONObject(ind);

                                                        boolean value = obj.isNull(ActivityKey);

                                                        if (!value) {
                                                            RateValue = Float.parseFloat(obj.getString(ActivityKey));
                                                            ratingBar.setRating(RateValue);
                                                            break;
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // to make previous value as default value //
                                    ratingBar.setRating(RateValue);
                                    showAlert();

                                } else {
                                    // Online: choosing the previous value again clears it to 0,
                                    // and a drag down to 0 is raised to 1. For example, previous 3
                                    // and a tap on 3 posts 0; previous 2 and a slide to 0 posts 1.
                                    if (rating == PreviousRating) {
                                        rating = 0f;
                                        ratingBar.setRating(rating);
                                    } else if (rating == 0f) {
                                        rating = 1f;
                                        ratingBar.setRating(rating);
                                    }
                                    PreviousRating = rating;
                                    isChanged = true;

                                    setupRating(rating, ActivityKey);
                                }
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Stored as the text "true" or "false", matching the favorite row's ImageFlag
                    // and Default_ImageFlag columns.
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayListImage()))
                        ImageFalg = "" + ActModel.getActivitySetting().isSAC_DisplayListImage();
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()))
                        DefaultImageFlag = "" + ActModel.getActivitySetting().isSAC_DisplayListDefaultImage();
                    if (NetworkCheck.nullCheck(act.getEAC_Image()))
                        ImagePath = act.getEAC_Image();

                } catch (Exception e) {
                }
                // Setting HeaderLAbel //
                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_ProfilePageHeading())) {
                    headerLabel = ActModel.getActivitySetting().getSAC_ProfilePageHeading();
                    mainFragmentActivity.setHeaderLabel(headerLabel);
                }

                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyCompletionLabel()))
                    SAC_SurveyCompletionLabel = ActModel.getActivitySetting().getSAC_SurveyCompletionLabel();

                //---- For Session Detail Survey ---------//
                try {

                    // An empty survey map hides the survey section. A null map goes on to the else
                    // branch, where iterating it throws and the catch below skips the section.
                    if (act.getSurveymap() != null && act.getSurveymap().size() == 0) {
                        LinearLayout TableRowsurvey = (LinearLayout) activityInfoView.findViewById(R.id.surwayLayout);// get the layout by id
                        TableRowsurvey.setVisibility(View.GONE);
                    } else {

                        if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplaySurvey()) {

                            LinearLayout surwayLayout = (LinearLayout) activityInfoView.findViewById(R.id.surwayLayout);// get the layout by id

                            JSONArray ResponseJsons = null;
                            try {
                                String path = getActivity().getFilesDir() + "/" + Eventkey;
                                File f = new File(path, "SurveyResponses.json");
                                StringBuilder SurveyResponseJson = null;
                                if (f.exists()) {
                                    SurveyResponseJson = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SurveyResponses");
                                }
                                try {
                                    if (SurveyResponseJson != null && SurveyResponseJson.toString().length() != 0)
                                        ResponseJsons = new JSONArray(SurveyResponseJson.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {

                            }
                            int cnt = 0;
                            int scount = 0;
                            // Each pass clears the survey layout before adding its row, so only
                            // the last mapping's row stays. Its click opens the survey directly
                            // for one mapping and the survey type list for several.
                            for (final ActivitiesModel.ActivitiesList.SurveyMappings sm : act.getSurveymap()) {
                                final View surveyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_survey_item,
                                        null);
                                TextView survey = (TextView) surveyView.findViewById(R.id.activity_Survay); // get the layout by id
                                TextView txt_SMA_SurveyMappingKEY = (TextView) surveyView.findViewById(R.id.txt_SMA_SurveyMappingKEY); // get the layout by id
                                TextView txt_SMA_ClientSurveyKEY = (TextView) surveyView.findViewById(R.id.txt_SMA_ClientSurveyKEY); // get the layout by id
                                TextView txt_SurveyMappingKeyOfJson = (TextView) surveyView.findViewById(R.id.txt_SurveyMappingKeyOfJson); // get the layout by id
                                ImageView imageView2 = (ImageView) surveyView.findViewById(R.id.imageView2);
                                RelativeLayout rel_survey_item = (RelativeLayout) surveyView.findViewById(R.id.rel_survey_item);

                                if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel()))
                                    survey.setText(ActModel.getActivitySetting().getSAC_SurveyLabel());

                                txt_SMA_SurveyMappingKEY.setText(sm.getSMA_SurveyMappingKEY());
                                txt_SMA_ClientSurveyKEY.setText(sm.getSMA_ClientSurveyKEY());
                                txt_SurveyMappingKeyOfJson.setText(sm.getSMA_SurveyMappingKEY());


                                rel_survey_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (act.getSurveymap().size() == 1) {
                                            Fragment fragment = new Survey();
                                            Bundle extras = new Bundle();
                                            extras.putString("SurveyType", "Session");
                                            extras.putString("Activityflag", "true");
                                            extras.putString("HeaderNmae", "");
                                            if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel()))
                                                extras.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
                                            extras.putString("ActivityKey", ActivityKey);
                                            extras.putString("SMA_SurveyMappingKEY", txt_SMA_SurveyMappingKEY.getText().toString());
                                            extras.putString("SMA_ClientSurveyKEY", txt_SMA_ClientSurveyKEY.getText().toString());
                                            fragment.setArguments(extras);
                                            ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                                        } else {
                                            Fragment fragment = new SurveyTypes();
                                            Bundle extras = new Bundle();
                                            // for SurveyTypes Screen //
                                            extras.putString("Name", ActModel.getActivitySetting().getSAC_SurveyLabel());
                                            String SurveyData = new GsonBuilder().create().toJson(act);
                                            extras.putString("SurveyData", SurveyData);
                                            extras.putString("ActivityKey", ActivityKey);
                                            extras.putString("SurveyType", "Session");
                                            extras.putString("Activityflag", "true");

                                            extras.putString("HeaderNmae", "");
                                            if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel()))
                                                extras.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
                                            fragment.setArguments(extras);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                                        }
                                    }
                                });

                                cnt += 1;
                                // scount counts mappings that have an entry in
                                // SurveyResponses.json with the same SurveyMappingKEY.
                                if (ResponseJsons != null) {
                                    for (int count = 0; count < ResponseJsons.length(); count++) {
                                        if (ResponseJsons.getJSONObject(count).getString("SurveyMappingKEY").equals(sm.getSMA_SurveyMappingKEY())) {
                                            scount += 1;
                                            break;
                                        }
                                    }
                                }

                                // Only when every mapping is answered does the row turn grey,
                                // unclickable and show the completion label; two mappings with one
                                // answered stay active.
                                if (scount == act.getSurveymap().size()) {
                                    rel_survey_item.setClickable(false);
                                    survey.setTextColor(getResources().getColor(R.color.SILVER_APP));
                                    imageView2.setVisibility(View.GONE);
                                    survey.setText(SAC_SurveyCompletionLabel);
                                }
                                surwayLayout.removeAllViews();
                                surwayLayout.addView(surveyView);
                            }

                        } else {
                            LinearLayout TableRowsurvey = (LinearLayout) activityInfoView.findViewById(R.id.surwayLayout);// get the layout by id
                            TableRowsurvey.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {

                }

                //----- 1 Profile Image --------//
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayProfileImage()) {


                    // Image options fall back to the no-image drawable for an empty or failing URI
                    // and cache in memory and on disk.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
                            .cacheOnDisc(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();

                    // The activity image is loaded from the files directory after rewriting
                    // backslashes; without an image, the frame stays visible only when the
                    // default-image setting is on.
                    if (NetworkCheck.nullCheck(act.getEAC_Image())) {
                        // for show the image in image view
                        LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                        imageborder.setVisibility(View.VISIBLE);
                        PresenterImagePathToAddInFavrite = act.getEAC_Image();
                        String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                        String vv = "\\";
                        String m = "/";
                        String path = act.getEAC_Image();
                        path = path.replace(vv, m);

                        ImageView ActivityProfileInmageView = (ImageView) activityInfoView.findViewById(R.id.image);
                        imageLoader.displayImage("file://" + Fpath + "/" + path, ActivityProfileInmageView, options);

                    } else {
                        if (ActModel.getActivitySetting().isSAC_DisplayProfileDefaultImage()) {
                            LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                            imageborder.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                            imageborder.setVisibility(View.GONE);
                        }
                    }

                } else {
                    LinearLayout imageborder = (LinearLayout) activityInfoView.findViewById(R.id.imageborderlayout);
                    imageborder.setVisibility(View.GONE);
                }


                //------ 2 Activity Name ----//

                TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
                // The name view stays in its layout state when the model has no name, and
                // SubjectName then stays null.
                if (NetworkCheck.nullCheck(act.getEAC_ActivityName())) {
                    ActivityName.setVisibility(View.VISIBLE);
                    ActivityName.setText(act.getEAC_ActivityName());
                    Name_for_google_analytics = act.getEAC_ActivityName();
                    SubjectName = act.getEAC_ActivityName();
                }


                //------ 3 Activity Description ----//

                TextView ActivityDescription = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_description);
                if (NetworkCheck.nullCheck(act.getEAC_Description())) {
                    ActivityDescription.setVisibility(View.VISIBLE);
                    ActivityDescription.setText(act.getEAC_Description());
                }


                // --------- 4 Activiy date time , location name in visible or gone-----//

                RelativeLayout ll_date = (RelativeLayout) activityInfoView.findViewById(R.id.timeLayout);
                LinearLayout ll_timedate = (LinearLayout) activityInfoView.findViewById(R.id.ll_time_date);

                TextView vt = (TextView) activityInfoView.findViewById(R.id.timeView);

                TextView Activity_date = (TextView) activityInfoView.findViewById(R.id.Activity_date);
                String date_ = act.getEAC_Date();  /*  \/Date(1466274600000)\/  */

                String strDate;

                // Dates carrying "-" are formatted with that sign; every other date, even one
                // without any sign, takes the "+" path.
                if (date_.contains("-")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", date_, "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("-", date_, "MM/dd/yyyy");
                } else {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", date_, "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat("+", date_, "MM/dd/yyyy");
                }


                // check here select activity date (on which user tap of favorite activitiy list view ) is available in database //
                // so we have to show that date in activity detail //
                try {
                    // If an Activity_Favorite row in this event falls on the same day, compared as
                    // "MMMM dd, yyyy" in the US locale, that row's raw Activity_Date replaces the
                    // model's. Dates without a sign are read as plain milliseconds, and any parse
                    // error leaves date_ in whatever state it reached.
                    SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    EventDataBaseConnect dbHelper = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db = dbHelper.open();
                    Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
                    c.moveToFirst();
                    if (c.getCount() > 0) {
                        String sign = "";
                        if (date_.contains("-"))
                            sign = "-";
                        else if (date_.contains("+"))
                            sign = "+";
                        if (sign.equals("-")) {
                            int index1 = date_.indexOf("(");
                            if (index1 == -1) {
                                index1 = date_.indexOf("(-");
                            }
                            int index2 = date_.lastIndexOf("-");
                            String d = date_.substring(index1 + 1, index2);
                            date_ = DateFormat.format(new java.util.Date(Long.valueOf(d))).toString();

                        } else if (sign.equals("+")) {
                            int index1 = date_.indexOf("(");
                            int index2 = date_.indexOf("+");
                            String d = date_.substring(index1 + 1, index2);
                            date_ = DateFormat.format(new java.util.Date(Long.valueOf(d))).toString();

                        }
                        boolean temp = false;
                        // The cursor advances only when a row does not match; the first matching
                        // row's raw value is kept.
                        for (int j = 0; j < c.getCount(); j++) {
                            String CalDate = c.getString(0);
                            String sign1 = "";
                            if (CalDate.contains("-"))
                                sign1 = "-";
                            else if (CalDate.contains("+"))
                                sign1 = "+";
                            if (sign1.equals("-")) {
                                int index1 = CalDate.indexOf("(");
                                if (index1 == -1) {
                                    index1 = CalDate.indexOf("(-");
                                }
                                int index2 = CalDate.lastIndexOf("-");
                                long ll = Long.valueOf(CalDate.substring(index1 + 1, index2));
                                CalDate = DateFormat.format(new java.util.Date(ll)).toString();

                            } else if (sign1.equals("+")) {
                                int index1 = CalDate.indexOf("(");
                                int index2 = CalDate.indexOf("+");
                                long ll = Long.valueOf(CalDate.substring(index1 + 1, index2));
                                CalDate = DateFormat.format(new java.util.Date(ll)).toString();
                            } else {
                                long ll = Long.valueOf(CalDate);
                                CalDate = DateFormat.format(new java.util.Date(ll)).toString();
                            }

                            if (date_.equals(CalDate)) {

                                date_ = c.getString(0);
                                temp = true;
                                break;
                            }
                            c.moveToNext();
                        }
                        if (!temp)
                            date_ = act.getEAC_Date();
                    } else {
                        date_ = act.getEAC_Date();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Store the activity date //
                ActivityDate_ = date_;
                ActivityFormatedDate = ActivityDate_;


                // Store the activity time slot //
                ActivityStartTime_ = act.getEAC_StartTime();
                if (NetworkCheck.nullCheck(ActivityStartTime_)) {
                    Countly_EAC_Date = Countly_EAC_Date + " " + ActivityStartTime_;
                }
                Date_activity = strDate;

                ActivityEndTime_ = act.getEAC_EndTime();
                if (!Date_activity.equals("null") && !Date_activity.equals("")) {
                    Activity_date.setVisibility(View.VISIBLE);
                    Activity_date.setText(Date_activity);
                }


                TextView Activity_time = (TextView) activityInfoView.findViewById(R.id.Activity_time);
                // Either of these checks shows the date and time block when a date or a time
                // exists.
                if (NetworkCheck.nullCheck(Date_activity) || NetworkCheck.nullCheck(ActivityStartTime_)) {
                    ll_timedate.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                }

                if (NetworkCheck.nullCheck(Date_activity) || NetworkCheck.nullCheck(ActivityEndTime_)) {
                    ll_timedate.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                }


                if (NetworkCheck.nullCheck(Date_activity) || NetworkCheck.nullCheck(ActivityStartTime_)) {

                    if (ActivityEndTime_ == null || ActivityEndTime_.equals("")) {
                        ll_timedate.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.VISIBLE);
                    } else {
                        Activity_time.setVisibility(View.VISIBLE);
                        Activity_time.setText(ActivityEndTime_);
                    }
                }

                // When a start time exists, the time line reads "start - end", replacing the
                // end-only text set above; the same text is kept for the note editor.
                if (NetworkCheck.nullCheck(ActivityStartTime_)) {
                    Activity_time.setVisibility(View.VISIBLE);
                    Activity_time.setText((ActivityStartTime_ + " - " + ActivityEndTime_));
                    ActivityStartTime_EndTime = ActivityStartTime_ + " - " + ActivityEndTime_;
                }

                // for countly //
                try {
                    // Records a profile view with name, key and date; failures are only printed.
                    countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_prof_view), SubjectName, ActivityKey, Countly_EAC_Date);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // --------- 5 Location Name--------//

                LinearLayout LocationLayout = (LinearLayout) activityInfoView.findViewById(R.id.LocationLayout);

                try {

                    // With rooms listed, a row is made per room; the location header is shown even
                    // when no room has a name. Rooms with a map key get the map click and a
                    // highlighted name, and every room name is added to ActivityLocation_.
                    if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayLocation()) {   // Setting and Room List //

                        if (act.getRoomList() != null) {

                            for (final ActivitiesModel.ActivitiesList.ActivityRooms room : act.getRoomList()) {
                                vt.setVisibility(View.VISIBLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View exb_booths_list = inflater.inflate(R.layout.exb_booths_list, null);
                                ImageView ImageView1 = (ImageView) exb_booths_list.findViewById(R.id.imageView3);

                                final TextView txt_BoothName = (TextView) exb_booths_list.findViewById(R.id.txtBoothName);
                                TextView mapkey = (TextView) exb_booths_list.findViewById(R.id.mapkey);
                                final TextView cordkey = (TextView) exb_booths_list.findViewById(R.id.cordkey);

                                ImageView ivRoomLocation = (ImageView) exb_booths_list.findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);

                                if (NetworkCheck.nullCheck(room.getName())) {
                                    mapkey.setText(room.getEventMapKEY());
                                    cordkey.setText(room.getImageMapCoordinateKEY());
                                    txt_BoothName.setText(room.getName());
                                    LocationLayout.addView(exb_booths_list);
                                }
                                if (NetworkCheck.nullCheck(mapkey.getText().toString())) {
                                    exb_booths_list.setOnClickListener(OnRoomClicked);
                                    ImageView1.setVisibility(View.VISIBLE);
                                    txt_BoothName.setTextColor(android.graphics.Color.parseColor("#2489ce"));
                                }
                                ActivityLocation_ = TextUtils.isEmpty(ActivityLocation_) ? txt_BoothName.getText().toString() : ActivityLocation_ + ", " + txt_BoothName.getText().toString();
                            }
                        } else {
                            // Without a room list, the single ELR room is shown when it has a
                            // name, and it replaces ActivityLocation_. With no name the location
                            // section is hidden.
                            if (NetworkCheck.nullCheck(act.getELR_Name())) {
                                vt.setVisibility(View.VISIBLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                final View exb_booths_list = inflater.inflate(R.layout.exb_booths_list, null);
                                ImageView ImageView1 = (ImageView) exb_booths_list.findViewById(R.id.imageView3);
                                final TextView txt_BoothName = (TextView) exb_booths_list.findViewById(R.id.txtBoothName);
                                TextView mapkey = (TextView) exb_booths_list.findViewById(R.id.mapkey);
                                final TextView cordkey = (TextView) exb_booths_list.findViewById(R.id.cordkey);

                                ImageView ivRoomLocation = (ImageView) exb_booths_list.findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);

                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    ivRoomLocation.setBackground(thm.getGradientColorWithRound());
                                } else
                                    ivRoomLocation.setBackgroundDrawable(thm.getGradientColorWithRound());


                                LocationLayout.addView(exb_booths_list);
                                TextView timeView = (TextView) exb_booths_list.findViewById(R.id.timeView);
                                timeView.setVisibility(View.GONE);
                                mapkey.setText(act.getIMC_EventMapKEY());
                                cordkey.setText(act.getELR_ImageMapCoordinateKEY());
                                txt_BoothName.setText(act.getELR_Name());

                                if (NetworkCheck.nullCheck(mapkey.getText().toString())) {
                                    exb_booths_list.setOnClickListener(OnRoomClicked);
                                    ImageView1.setVisibility(View.VISIBLE);
                                    txt_BoothName.setTextColor(android.graphics.Color.parseColor("#0000ff"));
                                }
                                ActivityLocation_ = txt_BoothName.getText().toString();
                            } else {
                                LocationLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        LocationLayout.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout ll_track_base_laout = (LinearLayout) activityInfoView.findViewById(R.id.ll_track_base_laout);

                // One row per track opens that track's activity list. The separator under the last
                // row is hidden.
                if (act.getTrackList() != null && act.getTrackList().size() > 0) {

                    ll_track_base_laout.setVisibility(View.VISIBLE);
                    TextView vl = (TextView) activityInfoView.findViewById(R.id.locView);
                    vl.setVisibility(View.VISIBLE);
                    int i = 0;
                    for (final ActivitiesModel.ActivitiesList.TrackList t : act.getTrackList()) {

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        View trackOBJectView = inflater.inflate(R.layout.track_item_in_activity_profile, null);
                        TextView track_Name = (TextView) trackOBJectView.findViewById(R.id.activity_track);
                        track_Name.setText(t.getName());
                        ImageView img = (ImageView) trackOBJectView.findViewById(R.id.imgTrack);
                        TextView surView = (TextView) trackOBJectView.findViewById(R.id.surView);
                        LinearLayout lin_imgTrack = (LinearLayout) trackOBJectView.findViewById(R.id.lin_imgTrack);

                        trackOBJectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Fragment fragment = new TrackDateWiseWithActivityListInfo();
                                Bundle extras = new Bundle();
                                extras.putString("EKEY", Eventkey);
                                extras.putString("ETKEY", t.getTrackKEY());
                                fragment.setArguments(extras);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);

                            }
                        });
                        try {
                            // Track colours are stored without "#", so "FF0000" is parsed as
                            // "#FF0000". A missing colour, or a failing gradient, falls back to
                            // the theme's track colours.
                            if (NetworkCheck.nullCheck(t.getColorCode())) {
                                img.setBackgroundColor(Color.parseColor("#" + t.getColorCode()));
                                if (setGradientColors(Color.parseColor("#" + t.getColorCode())) != null)
                                    lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + t.getColorCode())));
                                else {
                                    img.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                }
                            } else {
                                try {
                                    img.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ll_track_base_laout.addView(trackOBJectView);
                        if (i == act.getTrackList().size() - 1) {
                            surView.setVisibility(View.GONE);
                        }
                        i++;
                    }
                }

                //-------- 7 Summary -----//


                LinearLayout ll_Summary_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Summary_layout);

                // Summary HTML goes through the custom font wrapper into the WebView; the header
                // label is shown only when the settings define one.
                if (NetworkCheck.nullCheck(act.getEAC_Summary())) {
                    ll_Summary_layout.setVisibility(View.VISIBLE);
                    SummaryTextView = (WebView) activityInfoView.findViewById(R.id.activity_Summary_data_webview);
                    TextView SummaryHeaderTextView = (TextView) activityInfoView.findViewById(R.id.activity_Summery_textview);
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SummaryLabel())) {
                        SummaryHeaderTextView.setVisibility(View.VISIBLE);
                        SummaryHeaderTextView.setText(ActModel.getActivitySetting().getSAC_SummaryLabel());
                    }
                    SummaryTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(act.getEAC_Summary()), "text/html", "UTF-8", "null");
                } else {
                    ll_Summary_layout.setVisibility(View.GONE);
                }


                //-------- 8 Detail Info -----//
                LinearLayout ll_Detail_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Detail_layout);
                if (NetworkCheck.nullCheck(act.getEAC_DetailInfo())) {
                    ll_Detail_layout.setVisibility(View.VISIBLE);
                    DetailTextView = (WebView) activityInfoView.findViewById(R.id.activity_detail_data_textview);
                    TextView DetailHeaderTextView = (TextView) activityInfoView.findViewById(R.id.activity_detail_textview);
                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_DetailInfoLabel())) {
                        DetailHeaderTextView.setVisibility(View.VISIBLE);
                        DetailHeaderTextView.setText(ActModel.getActivitySetting().getSAC_DetailInfoLabel());
                    }
                    DetailTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(act.getEAC_DetailInfo()), "text/html", "UTF-8", "null");
                } else {
                    ll_Detail_layout.setVisibility(View.GONE);
                }


                //-------- 9 Notes -----//
                LinearLayout ll_Notes_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Notes_layout);
                if (NetworkCheck.nullCheck(act.getEAC_Notes())) {
                    ll_Notes_layout.setVisibility(View.VISIBLE);
                    NotesTextView = (WebView) activityInfoView.findViewById(R.id.activity_Notes_data_textview);
                    TextView NotesHeaderTextView = (TextView) activityInfoView.findViewById(R.id.activity_Notes_textview);

                    if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_NotesLabel())) {
                        NotesHeaderTextView.setVisibility(View.VISIBLE);
                        NotesHeaderTextView.setText(ActModel.getActivitySetting().getSAC_NotesLabel());
                    }
                    NotesTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(act.getEAC_Notes()), "text/html", "UTF-8", "null");
                } else {
                    ll_Notes_layout.setVisibility(View.GONE);
                }

                //---- 10 Documents ----//

                LinearLayout ll_Document_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Document_layout);
                // The document section is hidden when the categorized list is empty. Rows are
                // built only when the activity's own document list is non-null.
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayDocument()) {
                    ll_Document_layout.setVisibility(View.VISIBLE);
                    TextView Activity_info_Doc_Header = (TextView) activityInfoView.findViewById(R.id.Activity_info_Doc_Header);
                    Activity_info_Doc_Header.setTextColor(thm.getPageForeColor());
                    Activity_info_Doc_Header.setText(ActModel.getActivitySetting().getSAC_DocumentLabel());
                    ArrayList<EventDocumentList> DocList = NetworkCheck.getCategorywiseDocList(getActivity(), act.getDocList());
                    if (DocList == null || DocList.size() == 0)
                        ll_Document_layout.setVisibility(View.GONE);

                    if (act.getDocList() != null) {
                        for (EventDocumentList d : DocList) {

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View Document = inflater.inflate(R.layout.document_custom_layout, null);
                            TextView Edo_Name = (TextView) Document.findViewById(R.id.doc_name_textview);
                            TextView Edo_size_type = (TextView) Document.findViewById(R.id.doc_type_textview);
                            TextView Edo_MimeType = (TextView) Document.findViewById(R.id.doc_mime_type_textview);
                            TextView access_code = (TextView) Document.findViewById(R.id.access_code);
                            TextView isAuth = (TextView) Document.findViewById(R.id.isAuth);
                            if (NetworkCheck.nullCheck(d.getAccessCode()))
                                access_code.setText(d.getAccessCode());
                            isAuth.setText("" + d.isIsAuthenticationRequired());

                            ImageView auth_lock = (ImageView) Document.findViewById(R.id.auth_lock);
                            if (d.isIsAuthenticationRequired())
                                auth_lock.setVisibility(View.VISIBLE);
                            else
                                auth_lock.setVisibility(View.GONE);

                            TextView edo_path = (TextView) Document.findViewById(R.id.edo_path);
                            TextView view1 = (TextView) Document.findViewById(R.id.doc_key_textview);



                            ImageView imageView1 = (ImageView) Document.findViewById(R.id.imageView1);
                            ProgressBar bar = (ProgressBar) Document.findViewById(R.id.doc_pdf_progressbar);
                            Button open_pdf = (Button) Document.findViewById(R.id.doc_pdf_btn);

                            // A document already saved at its path on external storage gets an
                            // open button on its row straight away.
                            final File file = new File(Environment.getExternalStorageDirectory() + "/" + d.getEDO_Path());

                            if (file.exists()) {
                                imageView1.setVisibility(View.GONE);
                                open_pdf.setVisibility(View.VISIBLE);
                                open_pdf.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View b) {
                                        try {
                                            NetworkCheck.openFile(getActivity(), file);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            Document.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    docview = v;
                                    // Tapping a row opens or downloads its document. On Android M
                                    // and later both storage permissions are required first,
                                    // requested with code 4, and the row is kept in docview for
                                    // the resume.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            callDocumentDownload(v, ActivityKey);
                                        } else {
                                            requestPermissions(new String[]{READ_EXTERNAL_STORAGE,
                                                    WRITE_EXTERNAL_STORAGE}, 4);
                                        }

                                    } else {
                                        callDocumentDownload(v, ActivityKey);


                                    }
                                }
                            });

                            if (NetworkCheck.nullCheck(d.getEDO_Name())) {
                                Edo_Name.setVisibility(View.VISIBLE);
                                Edo_Name.setText(d.getEDO_Name());
                            }
                            if (NetworkCheck.nullCheck(d.getEDO_Size())) {
                                Edo_size_type.setVisibility(View.VISIBLE);
                                Edo_size_type.setText(d.getEDO_Size());
                            }
                            // The MIME type is stored in the view but kept hidden.
                            if (NetworkCheck.nullCheck(d.getLDT_MIMEType())) {
                                Edo_MimeType.setVisibility(View.GONE);
                                Edo_MimeType.setText(d.getLDT_MIMEType());
                            }
                            edo_path.setText(d.getEDO_Path());

                            ll_Document_layout.addView(Document);
                        }
                    }

                } else {
                    ll_Document_layout.setVisibility(View.GONE);
                }


                //-------- 6 Presenter Information ------//

                LinearLayout PresenterLayout;
                // Presenters.json settings decide whether presenter rows show a photo or a default
                // picture; if the file cannot be read, both stay off.
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayPresenter()) {

                    File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/" + "Presenters.json");
                    PresentersModel PreModel = null;
                    Gson g = new GsonBuilder().create();

                    try {
                        PreModel = g.fromJson(new FileReader(file), PresentersModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    boolean isDisplayListImage = false;
                    boolean isDisplayDefaultListImage = false;
                    if (PreModel != null && PreModel.getSetting() != null) {
                        isDisplayListImage = PreModel.getSetting().isSPR_DisplayListImage();
                        isDisplayDefaultListImage = PreModel.getSetting().isSPR_DisplayListDefaultImage();
                    }


                    ActivityPresentersModel Ap = act.getActivityPresenters();
                    PresenterNameToAddInFavrite = act.getEPR_FirstName();
                    PresenterLayout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Presenter_layout);
                    // Zero presenters hides the section. The count also bounds
                    // PresenterClickListener's tag search.
                    NO_OF_Prsenter_INFO = Ap != null ? Ap.Pre.size() : 0;
                    TextView Presenter_info_textview = (TextView) activityInfoView.findViewById(R.id.presenter_textview);
                    Presenter_info_textview.setTextColor(thm.getPageForeColor());
                    Presenter_info_textview.setText(ActModel.getActivitySetting().getSAC_PresenterLabel());
                    if (NO_OF_Prsenter_INFO == 0) {
                        PresenterLayout.setVisibility(View.GONE);
                    } else {
                        PresenterLayout.setVisibility(View.VISIBLE);

                    }

                    int ind = 0;
                    if (Ap != null) {

                        for (ActivityPresentersModel.Presenters p : Ap.Pre) {

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View Presenter_Info_View = inflater.inflate(R.layout.activity_info_presenter_list_custom_layout, null);
                            Presenter_Info_View.setTag("Presenter" + ind);
                            TextView add_info_spacer = (TextView) Presenter_Info_View.findViewById(R.id.add_info_spacer);
                            add_info_spacer.setVisibility(View.VISIBLE);
                            if (ind == 0)
                                add_info_spacer.setVisibility(View.GONE);
                            ind += 1;

                            Presenter_Info_View.setOnClickListener(PresenterClickListener);
                            TextView Presenter_Info_Heading_Textview = (TextView) Presenter_Info_View.findViewById(R.id.add_info_Heading);
                            Presenter_Info_Heading_Textview.setTextColor(thm.getItemHeaderForeColor());
                            TextView Presenter_Employer_ShortInfo_Textview = (TextView) Presenter_Info_View.findViewById(R.id.add_info_shortinfo);
                            TextView Presenter_Employer = (TextView) Presenter_Info_View.findViewById(R.id.Presenter_employer);
                            ImageView arrow = (ImageView) Presenter_Info_View.findViewById(R.id.arrow);

                            //------First Name -----//

                            StringBuffer sb = new StringBuffer();
                            if (NetworkCheck.nullCheck(p.getEPR_FirstName())) {
                                sb = sb.append(p.getEPR_FirstName());
                                if (NetworkCheck.nullCheck(p.getEPR_LastName())) {
                                    sb = sb.append(" " + p.getEPR_LastName());
                                }
                            } else if (NetworkCheck.nullCheck(p.getEPR_LastName())) {
                                sb = sb.append(p.getEPR_LastName());
                            }

                            if (NetworkCheck.nullCheck(p.getEPR_Credential())) {
                                sb = sb.append(" " + p.getEPR_Credential());
                            }

                            if (NetworkCheck.nullCheck(sb.toString())) {
                                Presenter_Info_Heading_Textview.setVisibility(View.VISIBLE);
                                Presenter_Info_Heading_Textview.setText(sb.toString());
                                arrow.setVisibility(View.VISIBLE);
                            }
                            if (NetworkCheck.nullCheck(p.getEPR_Employer())) {
                                Presenter_Employer.setVisibility(View.VISIBLE);
                                Presenter_Employer.setText(p.getEPR_Employer());
                            } else
                                Presenter_Employer.setVisibility(View.GONE);


                            if (NetworkCheck.nullCheck(p.getEPR_Title())) {
                                Presenter_Employer_ShortInfo_Textview.setVisibility(View.VISIBLE);
                                Presenter_Employer_ShortInfo_Textview.setText(p.getEPR_Title());
                            } else
                                Presenter_Employer_ShortInfo_Textview.setVisibility(View.GONE);

                            LinearLayout presenterimageLayout = (LinearLayout) Presenter_Info_View.findViewById(R.id.presenterimageLayout);
                            presenterimageLayout.setVisibility(View.GONE);

                            try {
                                ImageView presenter_image = (ImageView) Presenter_Info_View.findViewById(R.id.presenter_image);
                                String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                                presenter_image.setBackgroundColor(Color.TRANSPARENT);

                                // A presenter image is shown as a circle of size 100 and replaced
                                // by the default picture while loading. With no image and the
                                // default setting on, an empty URI makes the listener draw the
                                // default picture.
                                if (isDisplayListImage && p.getEPR_Image() != null && !p.getEPR_Image().isEmpty()) {
                                    String vv = "\\";
                                    String m = "/";
                                    String path = p.getEPR_Image();
                                    path = path.replace(vv, m);

                                    presenterimageLayout.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage("file://" + Fpath + "/" + path, presenter_image, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


                                            ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view, 100));

                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                        }
                                    });
                                } else if (isDisplayDefaultListImage) {
                                    presenter_image.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage("", presenter_image, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                            if (TextUtils.isEmpty(imageUri)) {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view, 100));
                                            } else {
                                                ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view, 100));
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                        }
                                    });
                                } else {
                                    presenterimageLayout.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                presenterimageLayout.setVisibility(View.GONE);
                            }

                            arrow.setVisibility(View.VISIBLE);
                            PresenterLayout.addView(Presenter_Info_View);

                            // Keys are added in the same order as the tags, so tag "Presenter" + i
                            // maps to index i.
                            Presenter_Key_List.add(p.getAPR_PresenterKEY());

                        }
                    }
                } else {

                    LinearLayout ll_prsenter_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Presenter_layout);
                    ll_prsenter_layout.setVisibility(View.GONE);

                }


                //------ Abstarct ------//


                LinearLayout ll_Abstract_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Abstract_layout);
                // Abstracts are grouped under date headers. Each distinct date becomes a header
                // formatted in UTC, and undated abstracts gather under "NO DATE", keyed by the
                // marker value 1.
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isDisplayAbstract()) {


                    TextView abstract_textview = (TextView) activityInfoView.findViewById(R.id.abstract_textview);
                    abstract_textview.setTextColor(thm.getPageForeColor());

                    if (NetworkCheck.nullCheck(ActModel.getActivitySetting().getAbstractLabel()))
                        abstract_textview.setText(ActModel.getActivitySetting().getAbstractLabel());

                    try {


                        if (act.getAbstraList() != null) {

                            Set<String> Abstract_Unique_Date = new TreeSet<String>();

                            ArrayList<Long> longAbstractDate = new ArrayList<Long>();

                            // collect the distinct abstract dates; "1" stands for abstracts without a date
                            for (AbstractsModelList.AbstractsList list : act.getAbstraList()) {
                                String AbstractDate = list.getDate();
                                if (NetworkCheck.nullCheck(AbstractDate)) {

                                    int index1 = 0;

                                    // Pulls the digits between the opening parenthesis and the
                                    // trailing "-" or "+" sign; a date with neither sign adds no
                                    // header.
                                    if (AbstractDate.indexOf("(-") == -1) {
                                        index1 = AbstractDate.indexOf("(");
                                    } else {
                                        index1 = AbstractDate.indexOf("(-") + 1;
                                    }


                                    int index3 = 0;
                                    if (AbstractDate.indexOf("(-") == -1) {
                                        index3 = AbstractDate.indexOf("(");

                                    } else {
                                        index3 = AbstractDate.indexOf("(-") + 1;
                                        AbstractDate = AbstractDate.substring(index3 + 1);
                                    }

                                    if (AbstractDate.contains("-")) {
                                        int index2 = AbstractDate.lastIndexOf("-");
                                        String d = AbstractDate.substring(index3 + 1, index2);
                                        Abstract_Unique_Date.add(String.valueOf(Long.valueOf(d)));
                                    } else if (AbstractDate.contains("+")) {
                                        int index2 = AbstractDate.lastIndexOf("+");
                                        String d = AbstractDate.substring(index3 + 1, index2);
                                        Abstract_Unique_Date.add(String.valueOf(Long.valueOf(d)));
                                    }


                                } else {
                                    Abstract_Unique_Date.add(String.valueOf(1));
                                }
                            }

                            // The TreeSet orders the dates as strings, not numbers, and removes
                            // duplicates before they become Longs.
                            Iterator<String> itr = Abstract_Unique_Date.iterator();
                            while (itr.hasNext()) {
                                String s = itr.next();
                                if (s.equals("1")) {
                                    longAbstractDate.add(Long.valueOf(1));
                                } else {
                                    longAbstractDate.add((Long.parseLong(s)));
                                }

                            }

                            for (int i = 0; i < longAbstractDate.size(); i++) {

                                LayoutInflater DateHeaderinflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                final View Prsenter_Activity_List_DateHeader = DateHeaderinflater.inflate(
                                        R.layout.presenter_info_activity_list_custom_layout, null);
                                ImageView imageView1 = (ImageView) Prsenter_Activity_List_DateHeader.findViewById(R.id.imageView1);
                                imageView1.setVisibility(View.GONE);

                                RelativeLayout common_date_rl = (RelativeLayout) Prsenter_Activity_List_DateHeader.findViewById(R.id.commom_date_ll);
                                common_date_rl.setBackgroundColor(thm.getPageBackColor());
                                common_date_rl.setVisibility(View.VISIBLE);
                                TextView DateHeader = (TextView) Prsenter_Activity_List_DateHeader.findViewById(R.id.common_date);
                                DateHeader.setTextColor(thm.getItemHeaderForeColor());
                                DateHeader.setVisibility(View.VISIBLE);

                                SimpleDateFormat HeaderDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                HeaderDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                if (longAbstractDate.get(i) == 1) {
                                    DateHeader.setText("NO DATE");

                                } else {
                                    String HeaderDate = HeaderDateFormat.format(new Date(longAbstractDate.get(i)));
                                    DateHeader.setText(HeaderDate);
                                }


                                ll_Abstract_layout.addView(Prsenter_Activity_List_DateHeader);

                                int ctr = 0;
                                for (AbstractsModelList.AbstractsList Abs : act.getAbstraList()) {
                                    if (NetworkCheck.nullCheck(Abs.getDate())) {

                                        // An abstract goes under a header when its raw date text
                                        // contains that header's millisecond string; the section
                                        // becomes visible with its first row.
                                        if (Abs.getDate().contains(String.valueOf(longAbstractDate.get(i)))) {
                                            ll_Abstract_layout.setVisibility(View.VISIBLE);
                                            String Activity_Paramenter_key = Abs.getEventAbstractKEY();
                                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                            View Abstarct_List_Item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);

                                            Abstarct_List_Item.setOnClickListener(AbstractListClickListener);
                                            Abstarct_List_Item.setTag("activity" + ctr);
                                            ctr += 1;


                                            // ---- Abstarct Name ----//
                                            TextView AbstractName = (TextView) Abstarct_List_Item.findViewById(R.id.activitytitle);
                                            AbstractName.setTextColor(thm.getItemHeaderForeColor());


                                            TextView abstract_time = (TextView) Abstarct_List_Item.findViewById(R.id.activity_time);

                                            // ---- Abstarct Program_code ----//
                                            TextView program_code = (TextView) Abstarct_List_Item.findViewById(R.id.program_code);

                                            // ---- Abstarct Code ----//
                                            TextView abstractcode_pro_code = (TextView) Abstarct_List_Item.findViewById(R.id.activity_location);

                                            // ---- Abstarct Key ----//
                                            TextView Activity_Key_parameter = (TextView) Abstarct_List_Item.findViewById(R.id.presenter_activity_list_activity_key);

                                            ImageView imageView111 = (ImageView) Abstarct_List_Item.findViewById(R.id.imageView1);

                                            //------ Abstract Title --------//

                                            if (NetworkCheck.nullCheck(Abs.getAbstractTitle())) {
                                                LinearLayout abstract_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                abstract_details_layout.setVisibility(View.VISIBLE);
                                                AbstractName.setVisibility(View.VISIBLE);
                                                AbstractName.setText(Abs.getAbstractTitle());
                                                imageView111.setVisibility(View.VISIBLE);
                                            }


                                            /*timeslot -- abstract start time and end time*/
                                            String Activity_StartTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getStartTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_StartTime = Abs.getStartTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }

                                            // abstract end time  //

                                            String Activity_EndTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getEndTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_EndTime = Abs.getEndTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }
                                            abstract_time.setText(Activity_StartTime + " - " + Activity_EndTime);

                                            // abstract Code //
                                            if (NetworkCheck.nullCheck(Abs.getAbstractCode())) {
                                                abstractcode_pro_code.setVisibility(View.VISIBLE);
                                                abstractcode_pro_code.setText(Abs.getAbstractCode());
                                            }

                                            // abstract program code //
                                            if (NetworkCheck.nullCheck(Abs.getProgramCode())) {
                                                program_code.setVisibility(View.VISIBLE);
                                                program_code.setText(Abs.getProgramCode());
                                            }

                                            Activity_Key_parameter.setText(Activity_Paramenter_key);
                                            ll_Abstract_layout.addView(Abstarct_List_Item);
                                        }
                                    } else {
                                        // Abstracts without a date appear only under the "NO DATE"
                                        // header.
                                        if (longAbstractDate.get(i) == 1) {
                                            ll_Abstract_layout.setVisibility(View.VISIBLE);
                                            String Activity_Paramenter_key = Abs.getEventAbstractKEY();
                                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                            View Abstarct_List_Item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);

                                            Abstarct_List_Item.setOnClickListener(AbstractListClickListener);
                                            Abstarct_List_Item.setTag("activity" + ctr);
                                            ctr += 1;

                                            // ---- Abstarct Name ----//
                                            TextView AbstractName = (TextView) Abstarct_List_Item.findViewById(R.id.activitytitle);
                                            AbstractName.setTextColor(thm.getItemHeaderForeColor());


                                            TextView abstract_time = (TextView) Abstarct_List_Item.findViewById(R.id.activity_time);

                                            // ---- Abstarct Program_code ----//
                                            TextView program_code = (TextView) Abstarct_List_Item.findViewById(R.id.program_code);

                                            // ---- Abstarct Code ----//
                                            TextView abstractcode_pro_code = (TextView) Abstarct_List_Item.findViewById(R.id.activity_location);


                                            // ---- Abstarct Key ----//
                                            TextView Activity_Key_parameter = (TextView) Abstarct_List_Item.findViewById(R.id.presenter_activity_list_activity_key);

                                            ImageView imageView111 = (ImageView) Abstarct_List_Item.findViewById(R.id.imageView1);
                                            //------ Abstract Title --------//

                                            if (NetworkCheck.nullCheck(Abs.getAbstractTitle())) {
                                                LinearLayout abstract_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                abstract_details_layout.setVisibility(View.VISIBLE);
                                                AbstractName.setVisibility(View.VISIBLE);
                                                AbstractName.setText(Abs.getAbstractTitle());
                                                imageView111.setVisibility(View.VISIBLE);
                                            }

                                            /*timeslot -- abstract start time and end time*/
                                            String Activity_StartTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getStartTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_StartTime = Abs.getStartTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }
                                            // abstract end time  //

                                            String Activity_EndTime = "";
                                            if (NetworkCheck.nullCheck(Abs.getEndTime())) {
                                                abstract_time.setVisibility(View.VISIBLE);
                                                LinearLayout activity_details_layout = (LinearLayout) Abstarct_List_Item.findViewById(R.id.activity_info);
                                                activity_details_layout.setVisibility(View.VISIBLE);
                                                Activity_EndTime = Abs.getEndTime();
                                                imageView111.setVisibility(View.VISIBLE);
                                            }
                                            abstract_time.setText(Activity_StartTime + " - " + Activity_EndTime);

                                            // abstract Code //
                                            if (NetworkCheck.nullCheck(Abs.getAbstractCode())) {
                                                abstractcode_pro_code.setVisibility(View.VISIBLE);
                                                abstractcode_pro_code.setText(Abs.getAbstractCode());
                                            }

                                            // abstract program code //
                                            if (NetworkCheck.nullCheck(Abs.getProgramCode())) {
                                                program_code.setVisibility(View.VISIBLE);
                                                program_code.setText(Abs.getProgramCode());
                                            }

                                            Activity_Key_parameter.setText(Activity_Paramenter_key);
                                            ll_Abstract_layout.addView(Abstarct_List_Item);

                                        }
                                    }
                                }//end abstract for loop
                            }//end date loop
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                //--------- Additional Info -----//


                LinearLayout ll_Additional_layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Additional_layout);

                TextView spacerofadd_info = (TextView) activityInfoView.findViewById(R.id.spacerofadd_info);
                // Each additional-info item gets its own heading, description and three WebViews.
                // The AAI fields keep only the last item's views, so pause and resume reach only
                // those.
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().isSAC_DisplayAdditionalInfo()) {

                    TextView AdditionalInfoHeaderTitle = (TextView) activityInfoView.findViewById(R.id.AdditionalInfo_Header);
                    AdditionalInfoHeaderTitle.setTextColor(thm.getPageForeColor());
                    if (act.getAddInfoList() != null && act.getAddInfoList().size() != 0) {

                        ll_Additional_layout.setVisibility(View.VISIBLE);
                        spacerofadd_info.setVisibility(View.VISIBLE);
                        AdditionalInfoHeaderTitle.setText(ActModel.getActivitySetting().getSAC_AdditionalInfoLabel());
                    }
                    if (act.getAddInfoList() != null) {
                        for (EventAdditionalInfoList a : act.getAddInfoList()) {


                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View AddInfo = inflater.inflate(R.layout.activity_additional_info_section, null);
                            TextView AAI_Heading = (TextView) AddInfo.findViewById(R.id.Aai_Heading);
                            AAI_Heading.setTextColor(thm.getItemHeaderForeColor());
                            TextView AAI_Description = (TextView) AddInfo.findViewById(R.id.Aai_Description);
                            AAI_Summary = (WebView) AddInfo.findViewById(R.id.Aai_Summery);
                            AAI_DetailInfo = (WebView) AddInfo.findViewById(R.id.Aai_detailInfo);
                            AAI_Notes = (WebView) AddInfo.findViewById(R.id.Aai_Notes);

                            if (NetworkCheck.nullCheck(a.getHeading())) {
                                AAI_Heading.setVisibility(View.VISIBLE);
                                AAI_Heading.setText(a.getHeading());
                            }
                            if (NetworkCheck.nullCheck(a.getDescription())) {
                                AAI_Description.setVisibility(View.VISIBLE);
                                AAI_Description.setText(a.getDescription());
                            }
                            if (NetworkCheck.nullCheck(a.getSummary())) {
                                AAI_Summary.setVisibility(View.VISIBLE);
                                AAI_Summary.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(a.getSummary()), "text/html", "UTF-8", "");
                            }
                            if (NetworkCheck.nullCheck(a.getDetailInfo())) {
                                AAI_DetailInfo.setVisibility(View.VISIBLE);
                                AAI_DetailInfo.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(a.getDetailInfo()), "text/html", "UTF-8", "");
                            }
                            if (NetworkCheck.nullCheck(a.getNotes())) {
                                AAI_Notes.setVisibility(View.VISIBLE);
                                AAI_Notes.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(a.getNotes()), "text/html", "UTF-8", "");
                            }

                            ll_Additional_layout.addView(AddInfo);
                        }
                    }

                } else {
                    ll_Additional_layout.setVisibility(View.GONE);

                }

                // The schedule icon is coloured last, from the first Activity_Favorite row for
                // this activity.
                checkActivityAddToSchuduleNew(ActivityKey);


            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Opens the file when it already exists on external storage. Otherwise both connection checks
     * must pass to start the download and record an analytics event; if they fail, the open button
     * and progress bar are hidden.
     */
    private void callDocumentDownload(View v, String ActivityKey) {
        TextView edo_path = (TextView) v.findViewById(R.id.edo_path);
        File file = new File(Environment.getExternalStorageDirectory()
                + "/" + edo_path.getText().toString());
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.doc_pdf_progressbar);
        Button open_pdf = (Button) v.findViewById(R.id.doc_pdf_btn);
        if (file.exists()) {
            try {
                NetworkCheck.openFile(getActivity(), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (NetworkCheck.checkNetworkConnection(getActivity()
                .getApplicationContext())
                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()
                .getApplicationContext())) {
            String DocName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();

            if (!file.exists()) {
                String documentpath = ApplicationClass.EventsUrlImage
                        + edo_path.getText().toString();
                // The host keeps the document URL before the download starts.
                mainFragmentActivity.setDocumentpath(documentpath);
                NetworkCheck.downloadDpcumentsWithAuth(getActivity(), v, documentpath);

                try {
                    countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),
                            getResources().getString(R.string.action_doc_download),
                            DocName, ActivityKey, Countly_EAC_Date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            open_pdf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        NetworkCheck.openFile(getActivity(), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            open_pdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts {"Ratings":[{EntityKey, UserProfileKey or "", DeviceID, Rating}], "EventKey"} to
     * EventsUrl + "Event/Activity/Rate"; the rating is sent as text, so 3.5 becomes "3.5".
     */
    private void setupRating(float rating, String ActivityKey) {

        try {
            JSONObject jobj = new JSONObject();

            JSONArray jarray = new JSONArray();

            JSONObject cobj = new JSONObject();
            cobj.put("EntityKey", ActivityKey);
            cobj.put("UserProfileKey", (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)))
                    ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            cobj.put("DeviceID", deviceId);
            cobj.put("Rating", String.valueOf(rating));
            jarray.put(cobj);

            jobj.put("Ratings", jarray);
            jobj.put("EventKey", Eventkey);

            String Url = ApplicationClass.EventsUrl + "Event/Activity/Rate";
            RatePostAsyncTask postAccessCodeRedeem = new RatePostAsyncTask(getActivity(), Eventkey, "Activity", Url, jobj.toString(), ActivityKey, String.valueOf(rating));
            postAccessCodeRedeem.execute();
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Clears the list count singleton and cancels any running document download, so neither
     * outlives this screen.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ListCountSingleton._instance = null;

        if (ApplicationSettingClass.doctask != null) {


            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }

    /**
     * Fetches the poll for an activity and opens the matching poll screen. pollquestion is filled
     * on the background thread and read in onPostExecute. The field pd must be set before execute,
     * since onPreExecute shows it.
     */
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context c = null;

        String activitykey = null;

        public PollQuestionAsyncTask(Context c, String activitykey) {
            this.c = c;
            this.activitykey = activitykey;
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                URL url = new URL(ApplicationClass.PollQuestionsGroop + activitykey + "&Clientkey="
                        + ApplicationClass.ClientKey);

                // GET with 5 second connect and read timeouts; any status other than 200 or 201
                // leaves the body empty, so nothing is parsed.
                HttpURLConnection c = (HttpURLConnection) url.openConnection();

                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                c.connect();
                int status = c.getResponseCode();

                StringBuilder UpdateEvetdata = new StringBuilder();

                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(c.getInputStream()));
                        String line;

                        while ((line = br.readLine()) != null) {
                            UpdateEvetdata.append(line);
                        }

                }

                Log.i("Question list===",
                        UpdateEvetdata.toString());
                if (NetworkCheck.nullCheck(UpdateEvetdata.toString())) {

                    JSONObject SurveyspollObject = new JSONObject(
                            UpdateEvetdata.toString());
                    JSONArray SurveyMappingArray = SurveyspollObject
                            .getJSONArray("Mappings");

                    String SMA_SurveyMappingKEY = null;
                    ArrayList<PollQuestion> MapObject = new ArrayList<PollQuestion>();

                    // Every mapping is collected, but SMA_SurveyMappingKEY ends as the last
                    // mapping's key, and that key is attached to every question below.
                    for (int i = 0; i < SurveyMappingArray.length(); i++) {
                        SMA_SurveyMappingKEY = SurveyMappingArray
                                .getJSONObject(i).getString(
                                        "SMA_SurveyMappingKEY");

                        String SMA_ClientSurveyKEY = SurveyMappingArray.getJSONObject(i).getString("SMA_ClientSurveyKEY");

                        MapObject.add(new PollQuestion(SMA_SurveyMappingKEY,
                                SMA_ClientSurveyKEY));

                    }
                    JSONArray SurveyspollArray = SurveyspollObject
                            .getJSONArray("Surveys");

                    pollquestion = new ArrayList<PollQuestion>();
                    // One PollQuestion per survey element, carrying its answer options, survey
                    // texts and UTC window. Missing closed or pre-survey messages become "", and a
                    // missing ShowResults stays true.
                    for (int j = 0; j < SurveyspollArray.length(); j++) {
                        JSONObject SurveyElements = SurveyspollArray
                                .getJSONObject(j);

                        String CSU_Title = SurveyElements.getString("CSU_Title");
                        String CSU_ClientSurveyKEY = SurveyElements
                                .getString("CSU_ClientSurveyKEY");

                        String CSU_SubmitText = SurveyElements.getString("CSU_SubmitText");

                        String CSU_ViewResultText = SurveyElements.getString("CSU_ViewResultText");

                        String StartDateTimeUTC = SurveyElements.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = SurveyElements.getString("EndDateTimeUTC");

                        String SurveyClosedMessage = "";
                        String PreSurveyMessage = "";

                        if (!SurveyElements.isNull("SurveyClosedMessage")) {
                            if (SurveyElements.getString("SurveyClosedMessage") != null) {
                                SurveyClosedMessage = SurveyElements.getString("SurveyClosedMessage").trim();
                            }
                        }

                        if (!SurveyElements.isNull("PreSurveyMessage")) {
                            if (SurveyElements.getString("PreSurveyMessage") != null) {
                                PreSurveyMessage = SurveyElements.getString("PreSurveyMessage").trim();
                            }
                        }

                        boolean ShowResults = true;
                        if (!SurveyElements.isNull("ShowResults")) {
                            ShowResults = SurveyElements.getBoolean("ShowResults");
                        }

                        JSONArray SurveyElementsArray = SurveyElements
                                .getJSONArray("SurveyElements");
                        for (int i = 0; i < SurveyElementsArray.length(); i++) {
                            JSONObject SurveyElementsObject = SurveyElementsArray
                                    .getJSONObject(i);

                            JSONArray ElementItemsArrayofAnswer = SurveyElementsObject
                                    .getJSONArray("ElementItems");

                            ArrayList<PollQuestion> AnswerObject = new ArrayList<PollQuestion>();

                            for (int k = 0; k < ElementItemsArrayofAnswer
                                    .length(); k++) {
                                JSONObject ElementItemsObject = ElementItemsArrayofAnswer
                                        .getJSONObject(k);

                                String SEI_Label = ElementItemsObject
                                        .getString("SEI_Label");
                                // Sort orders arrive as strings; a non-numeric one throws, and the
                                // outer catch drops the whole poll.
                                int SEI_SortOrder = Integer
                                        .parseInt(ElementItemsObject
                                                .getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = ElementItemsObject
                                        .getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = ElementItemsObject
                                        .getString("SEI_SurveyElementKEY");


                                AnswerObject.add(new PollQuestion(SEI_Label,
                                        SEI_SortOrder, SEI_SurveyElementItemKEY,
                                        SEI_SurveyElementKEY));
                            }

                            String SEL_LabelQuestion = SurveyElementsObject
                                    .getString("SEL_Label");
                            String SEL_SurveyElementKEY = SurveyElementsObject
                                    .getString("SEL_SurveyElementKEY");

                            String LSE_SurveyElementTypeName = SurveyElementsObject
                                    .getString("LSE_SurveyElementTypeName");

                            int SEL_SortOrder = Integer
                                    .parseInt(SurveyElementsObject
                                            .getString("SEL_SortOrder"));

                            pollquestion.add(new PollQuestion(
                                    SEL_LabelQuestion, SEL_SurveyElementKEY,
                                    LSE_SurveyElementTypeName, AnswerObject,
                                    SMA_SurveyMappingKEY, CSU_Title,
                                    MapObject, CSU_ClientSurveyKEY,
                                    SEL_SortOrder, CSU_SubmitText, CSU_ViewResultText, StartDateTimeUTC, EndDateTimeUTC, ShowResults, SurveyClosedMessage, PreSurveyMessage));

                        }

                    }

                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the result is checked.
            if (pd.isShowing()) {
                pd.dismiss();
            }

            try {

                // A single question opens the answer screen directly, several open the poll list.
                if (pollquestion == null || pollquestion.size() == 0) {
                    // No questions shows a message, one opens the answer screen directly, and
                    // several open the poll list sorted by PollQuestion's own ordering. The whole
                    // list is passed inside a PollQuestion in either case.
                    showMessage("No poll available for this session");
                } else if (pollquestion.size() == 1) {
                    if (pollquestion != null) {
                        String AnswerType = pollquestion.get(0).getLSE_SurveyElementTypeName();
                        String QuestionKey = pollquestion.get(0).getQuestionKey();
                        Fragment fragment = null;
                        fragment = new PollAnswerActivity();
                        Bundle extras = new Bundle();
                        extras.putString("AnswerType", AnswerType);
                        extras.putString("QuestionKey", QuestionKey);
                        extras.putString("ActivityKey", ActivityKey);
                        extras.putSerializable("ListOfQuestionAnswer",
                                new PollQuestion(pollquestion));
                        fragment.setArguments(extras);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                } else if (pollquestion.size() > 1) {
                    if (pollquestion != null) {
                        Fragment fragment = null;
                        fragment = new PollingActivity();

                        Collections.sort(pollquestion);
                        Bundle extras = new Bundle();
                        extras.putString("MenuName", ActModel.getActivitySetting().getSAC_PollLabel());
                        extras.putString("ActivityKey", ActivityKey);
                        extras.putSerializable("ListOfQuestionAnswer",
                                new PollQuestion(pollquestion));
                        fragment.setArguments(extras);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                }

            } catch (Exception e) {

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts and dismissed in onPostExecute.
            pd.setMessage("Please wait....");
            pd.show();
        }

    }
}
