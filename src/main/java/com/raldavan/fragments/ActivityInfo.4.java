package com.raldavan.fragments;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.raldavan.asaquestionmodule.QuestionAnswerFragment;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CommonMethodsForSyncSchedules;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

/**
 * Fragment showing one activity of an event; it toggles the activity in the local
 * "Activity_Favorite" table, mirrors that toggle into the device calendar, and syncs schedule
 * changes to the server.
 */
public class ActivityInfo  extends BaseFragment{

    View activityInfoView;
    LayoutInflater inflater;
    View view;
    private String Eventkey=null;
    private SQLiteDatabase db1=null;
    private String ActivityKey=null;
    private String PresenterImagePathToAddInFavrite=null;
    ApplicationResource AppResource=null;
    int MinutesReminder=0;
    MenuNameValueSingleton menuobject=null;
    ActivityClassSingleton ActModel=null;
    View docview=null;
    Boolean flagDelete = false;
    String QuestionAccessCode=null;
    boolean ApprovalRequiredForQuestionDisplay=false;

    /**
     * True only when ModeratorLogin.json exists under the files directory for this event and its
     * "Keys" array holds the current ActivityKey. A missing file, empty content or malformed JSON
     * all give false.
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
                    // The list grows by one key per pass and is checked right after each add, so
                    // the method returns on the first match without reading the rest of the array.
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
     * Arguments go through a Bundle, so the question fragment gets the activity key, access code
     * and approval setting even when it is recreated.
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

    /**
     * Request codes: 1 is the calendar read and write pair, 2 is the camera for the QR scanner, 4
     * is the storage pair for the document download. A denied or cancelled request (empty
     * grantResults) performs no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // calendar read/write permissions
            case 1: {

                if (grantResults.length > 0) {
                    // Cases 1 and 4 read grantResults[1], so each must request exactly two
                    // permissions. A one-element result would throw
                    // ArrayIndexOutOfBoundsException.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // The view and delete flag passed here are the ones saved in fields before
                        // the permission prompt, because the original click arguments are no
                        // longer available.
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
     * flagDelete false: log an implicit activity feed entry when feeds are enabled and the network
     * is up, then ask for a reminder. flagDelete true: flip the stored favourite state and remove
     * any linked calendar event.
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
                        // Failures in the feed entry are swallowed, so a feed error never blocks
                        // the reminder dialog shown below.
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
            // The row's Activity_EventId is the id of the device calendar event created for this
            // favourite. It is used to delete that event whatever the new state will be.
            cursor.moveToFirst();
            try {
                if (cursor.getCount() > 0 &&cursor.getString(0)!=null) {
                    // Below API 14 there is no CalendarContract, so the URI comes from
                    // returnCalenderEventUri(), and an id of "0" is treated as "no event" and
                    // skipped. On API 14 and up, CalendarContract.Events is used directly.
                    if (android.os.Build.VERSION.SDK_INT < 14) {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        // Long.parseLong throws on a non-numeric id. The surrounding catch only
                        // logs it, so the favourite flag below is still toggled.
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
                Cursor c_ser=db1.query("Activity_Favorite", new String[] {"Activity_Is_Deleted_"},  "Activity_Key = ? and Event_Key = ?",
                        new String[] { ActivityKey ,Eventkey}, null, null, null);

                c_ser.moveToFirst();
                if (c_ser.getCount() > 0)
                {
                    // Any value other than "0", including other numbers, counts as deleted. A
                    // missing row leaves isDeletedCurrentVal false.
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
                // The flag is inverted: a live favourite (0) becomes 1 and a deleted one becomes
                // 0. Activity_Sync_Flag "1" marks the row for the next server sync.
                if(!isDeletedCurrentVal)
                    cv.put("Activity_Is_Deleted_","1");
                else
                    cv.put("Activity_Is_Deleted_","0");
                cv.put("Activity_Sync_Flag","1");

                // update only changes existing rows, so del stays 0 when no favourite row exists,
                // and neither message nor dialog is shown.
                del = db1.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ",
                        new String[] { Eventkey, ActivityKey });

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (del > 0) {
                // A row that was live has just been removed. The server sync only runs when the
                // client is registered and on Wi-Fi; otherwise the sync flag set above keeps it
                // pending.
                if(!isDeletedCurrentVal)
                {

                    //sync the removal from favorites to the server
                    if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey))
                    {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
                            syncSchedule(true);

                        }
                    }

                    // The server message may contain {MENU_NAME}, which is replaced by the
                    // configured menu title (default "My Schedule"). Worked example: "...
                    // {MENU_NAME}" becomes "... My Schedule".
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

                                    // Item order is tied to the items array: index 0..4 maps to
                                    // 10, 30, 60 and 120 minutes, then 0 for no reminder.
                                    // Reordering either side breaks the mapping. Every choice,
                                    // including "No Reminder", calls ReminderAfterAccept.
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
            // This cursor is closed only on the delete path and only if nothing above throws
            // outside the try blocks.
            cursor.close();
        }else {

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
     * Builds the upload body {EventKey, UserProfileKey, Schedules:[...]}. Any JSONException is
     * logged, and the partly built object is still returned.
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
            // The separator passed to the date helper depends on whether the stored date contains
            // "-" or "+". "-" is tested first, so a date containing both takes the "-" branch. The
            // output is always formatted as yyyy-MM-dd.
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

                // An activity with no rooms (or a null list) throws here, and the location is sent
                // as an empty string instead.
                jObj.put("ScheduleLocationDescription", ActModel.getActivityModel(ActivityKey).getRoomList().get(0).getName());
            }catch (Exception e){
                jObj.put("ScheduleLocationDescription","");
                e.printStackTrace();
            }
            jObj.put("ScheduleName", ActModel.getActivityModel(ActivityKey).getEAC_ActivityName());
            jObj.put("ScheduleStartTime", ActModel.getActivityModel(ActivityKey).getEAC_StartTime());
            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));

            jObj.put("DeleteFlag", isDeleted);

            // When other schedules are already pending sync, the stored pending array is sent in
            // place of this single entry. This entry and its DeleteFlag are then expected to be
            // among the pending rows, because the local row was flagged before this call.
            if(CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),Eventkey)>0){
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
     * The post runs asynchronously and is not awaited. Any exception while building or starting it
     * is ignored, leaving the local sync flag to carry the change.
     */
    public void syncSchedule(boolean isDeleted){
        try {
            PostScheduleAsyncTask task=new PostScheduleAsyncTask(getActivity(),prepareJsonSchedule(isDeleted),false);
            task.execute(ApplicationClass.syncUrl);
        }catch (Exception e){}

    }

}
