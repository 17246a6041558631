package com.raldavan.fragments;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.GsonBuilder;
import com.raldavan.apptask.PostDataToServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SyncSchedulesOnLogInAsyncTask;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.ActivityRegUnRegPostClass;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment showing an activity. Handles session registration and
 * unregistration, schedule conflict checks against a stored JSON file, and
 * the alert dialogs shown to the user.
 */
public class ActivityInfo extends BaseFragment {
 View activityInfoView;
 private String Eventkey = null;
 private SQLiteDatabase db1 = null;
 private String ActivityKey = null;
 ApplicationResource AppResource = null;
 String flag = "";
 boolean ComeFromMap = false;
 Theme thm = null;
 String MenuTypeName = "ActivityTypeList";
 String DataFilterKey = null;
 ActivityClassSingleton ActModel = null;
 boolean isUserRegisteredForSession = false;
 int TotalActionCount = 0;
 String ActivityKeyForConflict = null;



 /**
  * Sets the add-to-schedule icon from the first Activity_Favorite row for this activity and event.
  * Types other than "AF" and "PF" always show as added; for those two the deleted flag decides,
  * "0" meaning added. No row means not added.
  */
 private void checkActivityAddToSchuduleNew(String ActivityKey) {


  Cursor c_ser = db1.query("Activity_Favorite",
    new String[]{"Activity_Key", "Favorited_Type", "Activity_Is_Deleted_"},
    "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null, null, null);

  ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
  c_ser.moveToFirst();
  if (c_ser.getCount() > 0) {
   String Type = c_ser.getString(1);
   if (!Type.equals(null) && !Type.equals("AF") && !Type.equals("PF")) {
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

 public String returnCalenderEventUri() {
  String UriEvent = null;

  // Calendar content URIs by platform level: before API 8 the old provider, 8-13 the
  // com.android.calendar one, and null from API 14 on.
  if (Build.VERSION.SDK_INT <= 7) {
   // This phone is an older version, use older content provider for
   // API 7 (and lower)
   UriEvent = "content://calendar/events";
  } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
   UriEvent = "content://com.android.calendar/events";
  }
  return UriEvent;
 }

 /**
  * Keeps a per-event JSON file mapping an activity date (getEAC_Date) to an array of {ActivityKey,
  * UserProfilekey, StartTimein24Hr, EndTimein24Hr}. With isAddToFile false it removes the current
  * user's entry for ActivityKey; with true it first scans that date for an overlapping session of
  * the same user and returns true on a hit, leaving ActivityKeyForConflict set, otherwise it
  * appends an entry and rewrites the file. isOnlyConflictCheck is not read. Any exception is
  * swallowed and reported as no conflict.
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

   // When the file does not exist yet, both the remove and the conflict scan are skipped and an
   // add creates the file with a single date key.
   if (file_session_conflict.exists()) {

    if (Activity != null) {

     String LoginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
       getActivity(), ApplicationClass.ClientKey);

     FileOutputStream fileOutputStream;
     SessionConflict = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionConflict");

     if (SessionConflict != null) {

      dateObj = new JSONObject(SessionConflict.toString());
      // A date with no sessions yet has no key; the exception leaves dateArray empty so the scan
      // finds nothing and the add starts a new array.
      try {
       dateArray = dateObj.getJSONArray(Activity.getEAC_Date());
      } catch (JSONException e) {
       e.printStackTrace();
      }
      if (!isAddToFile) {
       // ***************Code For Remove
       // session************

       boolean isRemoved = false;
       for (int i = 0; i < dateArray.length(); i++) {
        JSONObject jsObj = dateArray.getJSONObject(i);
        // Entries from several profiles may share a date, so a match needs both the user key and
        // the activity key; only the first match is removed.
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
        // false means overwrite: the whole JSON object is rewritten, not appended.
        fileOutputStream = new FileOutputStream(file_session_conflict, false);

        fileOutputStream.write(dateObj.toString().getBytes());
        fileOutputStream.flush();
        fileOutputStream.close();
       }
      } else {

       // ********************Check User
       // Conflict******************************

       for (int i = 0; i < dateArray.length(); i++) {
        JSONObject jsObj = dateArray.getJSONObject(i);
        // Only the logged-in user's own sessions are compared; other profiles on the same device
        // never conflict.
        if (jsObj.getString("UserProfilekey").equalsIgnoreCase(LoginUserKey)) {
         boolean isConflicted = isDateConfliced(Activity.getEAC_StartTime24H(),
           Activity.getEAC_EndTime24H(), jsObj.getString("StartTimein24Hr"),
           jsObj.getString("EndTimein24Hr"));

         if (isConflicted) {
          ActivityKeyForConflict = jsObj.getString("ActivityKey");
          // Returns before the add below runs, so a conflicting session is never written to the
          // file.
          return true;

         }
        }
       }
      }
     }
    }
   }
   // Runs also after a successful scan with no conflict, so a conflict check with isAddToFile true
   // records the session locally before the server has answered.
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

 public boolean isDateConfliced(String jsonSD, String jsonED, String fileSD, String fileED) {

  SimpleDateFormat sdf;
  try {
   // "kk" is the 1-24 hour field; times from either side must use the same 24-hour "HH:mm"-style
   // text or parsing fails and the method returns false, i.e. no conflict.
   sdf = new SimpleDateFormat("kk:mm");
   Date jSD = sdf.parse(jsonSD);
   Date jED = sdf.parse(jsonED);

   Date fSD = sdf.parse(fileSD);
   Date fED = sdf.parse(fileED);

   // Intervals are inclusive at both ends, so sessions that only touch (one ends 10:00, the next
   // starts 10:00) count as a conflict. Example: new 09:00-10:00 against stored 10:00-11:00
   // returns true.
   if (!(fSD.getTime() <= jSD.getTime() && jSD.getTime() <= fED.getTime())) {
    // New session ends inside the stored one; falling through to the return below reports a
    // conflict.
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

  // Reached only when a time string cannot be parsed, so bad data never blocks registration.
  return false;

 }

 private void registerUnregisterUserForSession() {

  if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
   showAlertForRegister();

  } else {
   showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
     + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
  }
 }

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

    if (!isUserRegisteredForSession) {
     // This call already writes the session to the conflict file when no conflict is found; the
     // server response later re-adds it on REGISTERED.
     if (isRegirationConflictForSession(true, true)) {
      ActivitiesModel.ActivitiesList Activity = ActModel.getActivityModel(ActivityKeyForConflict);
      String Message = "There is a schedule conflict, you cannot register this session. Please check. " +
        " \nConflict session: " + (Activity != null ? Activity.getEAC_ActivityName() : "");
      showAlert(Message);

     } else {
      onRegisterButtonClicked();
     }
    } else {
     // Unregistering needs no conflict check.
     onRegisterButtonClicked();
    }
    // The dialog is dismissed on every path, after the alert or the server task is started.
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

 private void onRegisterButtonClicked() {

  ActivityRegUnRegPostClass SessionPost = new ActivityRegUnRegPostClass();
  SessionPost.setEventKey(Eventkey);
  SessionPost.setActivityKey(ActivityKey);
  // The type sent follows the current state: "UNRG" when registered, otherwise "RG".
  SessionPost.setType(isUserRegisteredForSession ? "UNRG" : "RG");
  // An empty profile key is sent as "" rather than whatever the preference lookup returned.
  SessionPost.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
    getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
    getActivity(), ApplicationClass.ClientKey));
  String s1 = isUserRegisteredForSession ? "Please wait..." : "Checking availability";

  // The listener runs with the server reply; any parse failure inside it is swallowed and the UI
  // is left unchanged.
  new PostDataToServerTask(getActivity(), ApplicationClass.ActivityRegisterUnRegister,new GsonBuilder().create().toJson(SessionPost),s1,
    new DataResponseListener() {
   @Override
   public void getResponseData(String result) {

    ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);
    TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);
    try {
     JSONObject resultObj = new JSONObject(result);
     // Read before the IsSuccess check, so a reply without "ScheduleList" throws and skips every
     // status branch.
     JSONObject ResultObj = resultObj.getJSONObject("ScheduleList");
     if (resultObj != null && resultObj.getBoolean("IsSuccess")) {

      if ((resultObj.getString("Status").equalsIgnoreCase("UNREGISTERED"))) {
       isUserRegisteredForSession = false;
       img_reg.setImageResource(R.drawable.grey_unregister);
       txt_reg.setText("Register");
       // AdditionalData holds the registration count as text; a non-numeric value throws and
       // aborts the rest of this handler.
       TotalActionCount = Integer.valueOf(resultObj.getString("AdditionalData"));
       if (TotalActionCount > 0) {
        txt_reg.setText("Register (" + TotalActionCount + ")");
       } else {
        txt_reg.setText("Register");
       }
       // Drops this session from the local conflict file after unregistering.
       isRegirationConflictForSession(false, false);
      } else if ((resultObj.getString("Status").equalsIgnoreCase("REGISTERED"))) {
       isUserRegisteredForSession = true;
       img_reg.setImageResource(R.drawable.blue_register);
       TotalActionCount = Integer.valueOf(resultObj.getString("AdditionalData"));
       // A REGISTERED reply with a count of 0 is shown as not registered.
       if (TotalActionCount > 0) {
        txt_reg.setText("Registered (" + TotalActionCount + ")");
       } else {
        isUserRegisteredForSession = false;
        img_reg.setImageResource(R.drawable.grey_unregister);
        txt_reg.setText("Register");
       }

       // Adds the session to the conflict file even when the count of 0 reset the state above.
       isRegirationConflictForSession(true, false);
      } else if ((resultObj.getString("Status").equalsIgnoreCase("FULL"))) {
       isUserRegisteredForSession = false;
       showAlert(resultObj.getString("Message"));
       img_reg.setImageResource(R.drawable.grey_unregister);
       // Unlike the other branches, a bad count here is caught so the shared sync below still
       // runs.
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
      SyncSchedulesOnLogInAsyncTask SyncOnLoginTaskObj = new SyncSchedulesOnLogInAsyncTask(
        getActivity(), false);
      // Stores the returned schedule list locally before the calendar icon is refreshed from the
      // same table.
      SyncOnLoginTaskObj.insertSyncedRecords(ResultObj.toString());

      // Must run after the sync above, since it reads Activity_Favorite.
      checkActivityAddToSchuduleNew(ActivityKey);

     }
    } catch (Exception e) {
     e.printStackTrace();
    }
   }
  }).execute();

 }

 public void backToBackScreen() {

  if (ComeFromMap) {
   ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
  } else {
   ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
  }

  // Clearing the instance forces getInstance to rebuild the counts with the current event and
  // filter instead of reusing stale ones.
  ListCountSingleton._instance = null;
  ListCountSingleton TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey,
    MenuTypeName, DataFilterKey);
  int typeCount = TypeList.getMenuTypeList(MenuTypeName).size();

  // Leaves the detail screen for a menu only when opened from the favorites list (flag "2"), not
  // from the map, and no favorites remain; otherwise a plain pop.
  if (flag != null && !ComeFromMap && flag.equals("2") && getActivityFavoritekeyList().size() == 0) {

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
     // With two or three entries left, one more pop also removes the intermediate screen so the
     // type list is not stacked twice.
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
  * Collects keys of undeleted favorites of this event whose type is not "CF". With a data filter,
  * only activities whose filter key matches are kept. Returns null if the database access throws.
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
      // Repeats the match once per row in the cursor, so a matching key is added that many times;
      // callers only compare the size against 0.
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
  * Shows the no-network title and message with a single Ok button.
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
  * Shows Message under an "Alert" title with a single Ok button; the No button is hidden.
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

}
