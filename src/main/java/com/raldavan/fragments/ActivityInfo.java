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
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class ActivityInfo extends BaseFragment {
    private String Eventkey = null;
    private int NO_OF_Prsenter_INFO = 0;
    private ArrayList<String> Presenter_Key_List = new ArrayList<String>();
    private EventDataBaseConnect edbc1 = null;
    private SQLiteDatabase db1 = null;
    private String SubjectName = null;
    private String ActivityKey = null;
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    private String ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String PresenterImagePathToAddInFavrite = null;
    private String SMA_SurveyMappingKEY = null;
    private String SMA_ClientSurveyKEY = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    String headerLabel = null;
    ArrayList<PollQuestion> pollquestion = null;
    String Name_for_google_analytics = "";
    ProgressDialog pd = null;
    ApplicationResource AppResource = null;
    boolean SAC_DisplayPoll = false;
    String SAC_SurveyCompletionLabel = null;
    View activityInfoView;
    boolean isActivtyList = false;
    int MinutesReminder = 0;
    String dataStr;
    String StartDateTimeUTC;
    String EndDateTimeUTC;
    String flag = "";
    boolean ComeFromMap = false;
    Theme thm = null;
    String ImagePath = "";
    LinearLayout sponsor_banner;
    LinearLayout llContainer;
    LayoutInflater inflater;
    String DefaultImageFlag = "false";
    ArrayList<Bitmap> imageArray;
    String ImageFalg = "false";
    boolean isOnlyNoteButton = true;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "";
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    String MenuTypeName = "ActivityTypeList";
    String DataFilterKey = null;


    ActivityClassSingleton ActModel = null;
    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;
    boolean DisplayFavoriteButton = false;
    View docview = null;
    String CheckedInCode=null;
    boolean isUserRegisteredForSession=false;
    ImageView addto_checkin_Image;
    int TotalActionCount=0;
    View view;
    String ActivityKeyForConflict=null;
    boolean DisplayRotatingSponsorBanner=false;
    boolean isUserLiked=false;
    int count=0;
	Boolean flagDelete=false;

    // Opens the room map for the tapped location row
    View.OnClickListener OnRoomClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ((ApplicationClass) getActivity().getApplication()).setImgId(-1);
                TextView mapkey = (TextView) v.findViewById(R.id.mapkey);
                String mapKey = mapkey.getText().toString();
                TextView cordkey = (TextView) v.findViewById(R.id.cordkey);
                String coordsKey = cordkey.getText().toString();
                // Without a map key the tap does nothing; the coordinate key is passed even when
                // empty.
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
    float PreviousRating = 0.0f;
    boolean isChanged = false;
    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;

    View.OnClickListener AbstractListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView abstractKeyView = (TextView) v.findViewById(R.id.presenter_activity_list_activity_key);
            // The abstract key comes from a hidden text view in the row; an empty key leaves the
            // tap with no effect.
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
        @Override
        public void onClick(View v) {
            // Tags run "Presenter0" to "Presenter<NO_OF_Prsenter_INFO-1>" and index into
            // Presenter_Key_List, so both must be filled in the same order; an untagged view
            // throws on getTag().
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
     * WebViews are paused with the fragment so their pages stop work while hidden; each may be
     * null if its section was never shown.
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
    @Override
    public void onPause() {
    	// WebViews are paused before the superclass call so they stop before the fragment leaves
    	// the screen.
    	pauseWebview();
    	super.onPause();
    }
    



    /**
     * Solid rectangle with 10px corners, using the same color at both gradient ends; returns null
     * if creation fails.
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

    public void noNetWorkMes() {
        Toast tst = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        tst.setGravity(Gravity.CENTER, 0, 0);
        tst.show();
    }
    
    /**
     * Results keyed by request code: 0 is a scan result, and 220/320/420/520/5001/5002/720 return
     * from a sign-in screen with a boolean "result" extra; a false or missing extra leaves the
     * pending action undone.
     */
    public void onActivityResult(int requestCode,final int resultCode,final Intent data){
 	   switch (requestCode) {
        case 0:
             Activity act=getActivity();
            if(resultCode==act.RESULT_OK){
   			 dataStr = data.getStringExtra("SCAN_RESULT");
                
                // The scan path reads the intent without a null check, so a RESULT_OK scan must
                // always carry an intent with "SCAN_RESULT".
                if (dataStr.length() > 0){

                     if(NetworkCheck.checkNetworkConnection(getActivity()))
                   {
                	 // A scanned value prefixed "Session" or "session" is cut after its first
                	 // colon, so "Session:ABC" posts "ABC"; without a colon indexOf gives -1 and
                	 // the whole string is kept.
                	 if(dataStr.startsWith("Session")||dataStr.startsWith("session")){
                		 dataStr=dataStr.substring(dataStr.indexOf(":")+1);
                	 }
                	 // The scanned value, not ActivityKey, is posted as the activity key, but the
                	 // icon afterwards reflects whether ActivityKey is checked in.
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
 				 // If the user is already checked in after signing in, only an alert is shown and
 				 // no second check-in is posted.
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
 		  
 		   if(data!=null){
 		   boolean resultfromsigin=data.getBooleanExtra("result",false);
 		 if (resultfromsigin) {
 			 if(isSessionCheckedIn(ActivityKey)){
         			showAlert("You are already checked in");
         		}else{
 			 // Sign-in from the scan button resumes by opening the scanner rather than posting
 			 // directly.
 			 startQRActivity();
         		}
 			
 		   }
 		   }
            break;
        case 420:
        	if(data!=null){
        	   boolean resultfromsigin=data.getBooleanExtra("result",false);
        	   if (resultfromsigin) {
        		   
        		   // Q&A opens with the member profile key stored for ApplicationClass.ClientKey,
        		   // which sign-in has just written.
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
  			 // Sign-in from the code entry path resumes with the code validation dialog for
  			 // CheckedInCode.
  			 sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
          		}
  				 
  			}
  		   }
  		   break;
        case 5001:
        	if(data!=null){
       		   boolean resultfromsigin=data.getBooleanExtra("result",false);
       		 if (resultfromsigin) {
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
					if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
						String ProfileKey;
		                // An empty stored profile key drops the UserProfileKey parameter from the
		                // count request entirely instead of sending it blank.
		                if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
		                    ProfileKey = "";
		                } else {
		                    ProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		                }

		                GetDataFromServerTask task = new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityRegistrationCount + Eventkey + "&ActivityKey=" + ActivityKey + (NetworkCheck.nullCheck(ProfileKey) ? ("&UserProfileKey=" + ProfileKey) : ""), true, new DataResponseListener() {
		                    @Override
		                    public void getResponseData(String result) {
		                        try {
		                        	ActivityRegisterCount count = new GsonBuilder().create().fromJson(result, ActivityRegisterCount.class);
									if (count != null) {
										ImageView img_reg=(ImageView)activityInfoView.findViewById(R.id.img_reg);
										TextView txt_reg=(TextView)activityInfoView.findViewById(R.id.txt_reg);
										// getActivityRegClass() is dereferenced here before the
										// null check on the next line, so a response without that
										// object throws and is swallowed by the catch below,
										// leaving the register row unchanged.
										TotalActionCount = count.getActivityRegClass().getTotalActionCount();
										
										if (count.getActivityRegClass() != null && count.getActivityRegClass().isUserActionDone()) {
											isUserRegisteredForSession=true;
				                            img_reg.setImageResource(R.drawable.blue_register);
				                            // A user flagged as registered is only shown as
				                            // registered when the total count is positive; with a
				                            // count of zero the row reverts to the unregistered
				                            // state.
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
											isRegirationConflictForSession(false,true);
											img_reg.setImageResource(R.drawable.grey_unregister);
											if(TotalActionCount>0){
												// The count suffix shows total registrations, e.g.
												// 12 gives "Register (12)".
												txt_reg.setText("Register" + " (" + TotalActionCount + ")");
											}else{
												txt_reg.setText("Register");
											}
											}
										// Runs only after the row and isUserRegisteredForSession
										// reflect the fresh count, since it acts on that state.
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
     * Reads files/<Eventkey>/CheckedIn.json, an object whose arrays are keyed by member profile
     * key and list checked-in activity keys; keys compare case-insensitively. Also updates the
     * check-in icon as a side effect, so addto_checkin_Image must already be bound.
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
				 // A file lacking an array for the current profile throws JSONException, which
				 // returns false before the icon is updated.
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
	 * Builds the check-in body: EventKey plus a one-element "Profiles" array of type "IN" dated
	 * with today's device-local date as yyyy-MM-dd; check-in and check-out times are sent empty.
	 * Returns null if building fails.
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

	@Override
    public void onDestroyView() {
        super.onDestroyView();
       // The sponsor banner is made visible again on leaving, as another screen may rely on it.
       if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);

    }
}
