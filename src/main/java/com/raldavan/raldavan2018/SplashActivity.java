/*
 * Acts as the launch gate of the app. It clears sponsor state, may start a key download, refreshes
 * the selected event's Info.json when an update flag is set, and adds any missing tables and
 * columns to the local SQLite database. With the splash preference on, it waits
 * SPLASH_DISPLAY_LENGTH ms before acting; with it off, it acts at once. A missing AppSettings.json
 * or Resources.json is downloaded by ApplicationSettingAsyncTask and ResourcesDownloaderAsyncTask,
 * which run in that order. Otherwise the next screen is chosen from the Event table and the
 * sponsor splash folder, kept in mainIntent, and passed through profile, registration or sign-in
 * checks, with onActivityResult finishing the sign-in branch.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventInfo;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import utils.ApplicationSettingClass;
import utils.DownloadPubnunKeys;
import utils.NetworkCheck;

public class SplashActivity extends Activity {
	/**
	 * Looked up in onCreate; no other code here reads it.
	 */
	ImageView act_spalash;
	boolean Skip = false;
	/**
	 * Posted on main after the splash delay, and posted again with no delay by the cancel button;
	 * it fills mainIntent on the splash-enabled path.
	 */
	Runnable afterSplash;
	/**
	 * Delay in milliseconds (4 s) before afterSplash first runs.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 4000;
	/**
	 * Next screen, set by onCreate or afterSplash and later read by handlerSigin, so handlerSigin
	 * must not be messaged before it is assigned.
	 */
	Intent mainIntent = null;
	/**
	 * CEV_ClientEventKEY of the first Event row; stays at its previous value (initially null) when
	 * the table is empty.
	 */
	String Ekey = null;
	Thread background;
	/**
	 * Read from default shared preferences in onCreate; both download tasks consult it again in
	 * onPostExecute.
	 */
	boolean isSplashEnabled = false;
	/**
	 * Loaded in onCreate and reloaded by the tasks once their JSON files are downloaded; the
	 * non-splash path and the routing code dereference it.
	 */
	ApplicationResource AppRes = null;
	ApplicationSettings AppSetting = null;

	/**
	 * Created while the activity is constructed on the main thread, so afterSplash always runs on
	 * the UI looper.
	 */
	Handler main = new Handler();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView must come before findViewById calls below and in handler.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Clears CustomSponsorsmap so entries from an earlier launch are not seen by
		// getsponsorsPagePath through getCustomSponsorsmap.
		ApplicationClass.setAppUpdate(true);
		((ApplicationClass) getApplicationContext()).CustomSponsorsmap.clear();

		// Starts DownloadPubnunKeys only when online and ClientGroupKey is still empty; an
		// exception while starting it is printed and startup continues.
		if(NetworkCheck.checkNetworkConnection(this) && TextUtils.isEmpty(ApplicationClass.ClientGroupKey)){

			try{
				DownloadPubnunKeys dpk = new DownloadPubnunKeys(SplashActivity.this);
				dpk.execute();
			}catch(Exception e){
				 e.printStackTrace();
			}

		}
		if(!TextUtils.isEmpty(ApplicationClass.EventKey)){
			// permitAll is set because readJsonFromUrlUsingHttpConnection below does blocking
			// network I/O on the main thread, which the default thread policy rejects with
			// NetworkOnMainThreadException.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// The update flag is fetched only when not already set; either way, a set flag leads
			// to a fresh Info.json download for the current event.
			if(!ApplicationSettingClass.isUpdateAvailable) {
				ApplicationSettingClass.getEventDataUpdateFlag(this,ApplicationClass.EventKey);
			}
			if(ApplicationSettingClass.isUpdateAvailable) {
				File DirFolderofJson = null;
				try {
					// Event files live under getFilesDir()/<EventKey>/; a failed mkdirs is ignored
					// and the later write then fails silently inside the download method.
					String path = getFilesDir() + "/" + ApplicationClass.EventKey;
					DirFolderofJson = new File(path);
					DirFolderofJson.mkdirs();
				} catch (Exception e) {

				}
				// Requests EventsUrl + "event/info" with the event key and encoded
				// UpdatedDateString, saving the body as Info.json in the event folder.
				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/info", ApplicationClass.EventKey, "Info", DirFolderofJson, ApplicationSettingClass.UpdatedDateString);
			}
		}

		/*** add columns and tables missing from older client databases **/
		try{
			// Each ALTER runs only when existsColumnInTable reports the column missing, so this
			// block changes nothing once a database is current; an SQLException stops the
			// remaining steps of the block.
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			if (!NetworkCheck.existsColumnInTable(db, "Event", "is_opt_in")) {
				String Query = "ALTER TABLE Event ADD COLUMN is_opt_in text";
				db.execSQL(Query);
			}
			if (!NetworkCheck.existsColumnInTable(db, "Event", "CEV_RequireLoginFlag")) {
				String Query="ALTER TABLE Event ADD COLUMN CEV_RequireLoginFlag text";
				db.execSQL(Query);
			}
			if (!NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "Activity_Sync_Flag")) {
				String Query="ALTER TABLE Activity_Favorite ADD COLUMN Activity_Sync_Flag text";
				db.execSQL(Query);
			}
			if (!NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "Activity_Is_Deleted_")) {
				String Query="ALTER TABLE Activity_Favorite ADD COLUMN Activity_Is_Deleted_ text";
				db.execSQL(Query);
			}
			if (!NetworkCheck.existsColumnInTable(db, "Agenda_Favorite", "Agenda_Sync_Flag")) {
				String Query="ALTER TABLE Agenda_Favorite ADD COLUMN Agenda_Sync_Flag text";
				db.execSQL(Query);
			}
			if (!NetworkCheck.existsColumnInTable(db, "Agenda_Favorite", "Agenda_Is_Deleted_")) {
				String Query="ALTER TABLE Agenda_Favorite ADD COLUMN Agenda_Is_Deleted_ text";
				db.execSQL(Query);
			}

            // Runs the second set of schema steps on the same open database before it is closed.
            addDynamicDBTablesColumns(db);

            db.close();
            edbc.close();

        }catch(SQLException e){
			e.printStackTrace();
		}



		try {

			// Failures are swallowed, so AppSetting or AppRes can stay null; later code reads both
			// without checking.
			AppSetting = ApplicationSettings.getAppSetting(getApplicationContext());
			AppRes = ApplicationResource.getInstance(getApplicationContext());
		} catch (Exception e1) {

		}

		act_spalash = (ImageView) findViewById(R.id.act_spalash);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true, so the delayed splash path runs unless the preference was explicitly
		// stored as false.
		isSplashEnabled = sp.getBoolean("isSplashEnabled", true);

		if (isSplashEnabled) {

			/**
			 * New Handler to start the Menu-Activity and close this Splash-Screen
			 * after some seconds.
			 *
			 */

			afterSplash = new Runnable() {

				// Decides what follows the splash. The file checked depends on ClientGroupKey:
				// Resources.json when it is set, AppSettings.json otherwise, matching the task
				// that would be started to create it.
				@Override
				public void run() {
					/* Create an Intent that will start the Menu-Activity. */
					String path = getApplicationContext().getFilesDir()+"";
					File DirFolderofJson = new File(path);
					File EventJsonFileName=null;
					if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)){

						EventJsonFileName = new File(DirFolderofJson, "Resources.json");

					}else{
						EventJsonFileName = new File(DirFolderofJson, "AppSettings.json");

					}
					// A download needs both checkNetworkConnection and
					// checkNetworkConnectionWithWifi to pass; if either fails the cached
					// singletons are cleared, a toast is shown and no screen is started.
					if (!EventJsonFileName.exists()) {
						boolean networkAvailable = NetworkCheck
								.checkNetworkConnection(getApplicationContext());

						boolean networkAvailableWithWifi = NetworkCheck
								.checkNetworkConnectionWithWifi(getApplicationContext());


						if (!networkAvailable) {
							ApplicationSettings.AppSetting = null;
							ApplicationResource._instance = null;
							Toast toast = Toast.makeText(SplashActivity.this, "No network avalible", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						} else {
							if (!networkAvailableWithWifi) {
								ApplicationSettings.AppSetting = null;
								ApplicationResource._instance = null;
								Toast toast = Toast.makeText(SplashActivity.this, "No network avalible", Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();

							} else {

								// With a group key only resources are fetched; otherwise the
								// settings task runs and its onPostExecute starts the resources
								// task if Resources.json is still absent.
								if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
									SplashActivity.ResourcesDownloaderAsyncTask task = new SplashActivity.ResourcesDownloaderAsyncTask();
									task.execute();
								} else {
									SplashActivity.ApplicationSettingAsyncTask task = new SplashActivity.ApplicationSettingAsyncTask();
									task.execute();
								}
							}
						}


					}
					else {
						// When nullCheck accepts EventKey, the Event table decides the target; the
						// first row's key is also stored as the current event key, even if no row
						// was found.
						if(NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
							EventDataBaseConnect edbc = new EventDataBaseConnect(SplashActivity.this);
							SQLiteDatabase db = edbc.open();
							int RecordCount = 0;
							try {
								Cursor C = db.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
								RecordCount = C.getCount();
								// getString(0) is only called when RecordCount > 0, so an empty
								// cursor never reads a column.
								C.moveToFirst();
								if (RecordCount > 0)
									Ekey = C.getString(0);


								((ApplicationClass) getApplication()).setCurrentEventKey(Ekey);


								C.close();
								edbc.close();
							} catch (Exception e) {

							}


							// Zero rows go to EventDownloadActivityNew; with rows, a sponsor
							// splash path leads to CustomSplashActivity with eventkey and Path,
							// otherwise to MainFragmentsContainerActivity with eventkey.
							if (RecordCount == 0) {
								mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
							} else {

								String Path = getsponsorsPagePath();
								if (Path != null) {
									mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
									mainIntent.putExtra("eventkey", Ekey);
									mainIntent.putExtra("Path", Path);
								} else {
									mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
									mainIntent.putExtra("eventkey", Ekey);
								}
							}

						}else{
							// When nullCheck rejects EventKey, the user goes to EventListActivity.
							mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
						}

						// After the cancel button, the click handler itself messages handlerSigin,
						// so this check keeps the re-run of afterSplash from sending a second
						// message.
						if(!isCancel){

							// The message is obtained from handler, but sendMessage on
							// handlerSigin sets handlerSigin as its target, so handlerSigin's
							// callback handles it.
							handlerSigin.sendMessage(handler.obtainMessage());
						}
						/* Start the Menu-Activity and close this Splash-Screen */


					}

				}
			};

			// First run of afterSplash, 4000 ms after onCreate.
			main.postDelayed(afterSplash, SPLASH_DISPLAY_LENGTH);
		} else {
			// Without the splash, only AppSettings.json is checked whatever ClientGroupKey holds,
			// and only the settings task can be started.
			String path = getApplicationContext().getFilesDir()+"";
			File DirFolderofJson = new File(path);
			File EventJsonFileName = new File(DirFolderofJson, "AppSettings.json");

			if (!EventJsonFileName.exists()) {

				boolean networkAvailable = NetworkCheck
						.checkNetworkConnection(getApplicationContext());
				boolean networkAvailableWithWifi = NetworkCheck
						.checkNetworkConnectionWithWifi(getApplicationContext());

				if (!networkAvailable) {
					// Title and message come from AppRes with "Alert" and "No network avalible" as
					// fallbacks, joined by a newline.
					Toast toast = Toast.makeText(this, AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					if (!networkAvailableWithWifi) {

						Toast toast = Toast.makeText(this, AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();


					}else {

						ApplicationSettingAsyncTask task = new ApplicationSettingAsyncTask();
						task.execute();

					}
				}

			}else {
				// Same event routing as afterSplash, except the current event key is not stored on
				// ApplicationClass.
				if(NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
					EventDataBaseConnect edbc = new EventDataBaseConnect(SplashActivity.this);
					SQLiteDatabase db = edbc.open();
					int RecordCount = 0;
					try {
						Cursor C = db.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
						RecordCount = C.getCount();
						C.moveToFirst();
						if (RecordCount > 0)
							Ekey = C.getString(0);


						C.close();
						edbc.close();
					} catch (Exception e) {

					}


					if (RecordCount == 0) {
						mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
					} else {
						String Path = getsponsorsPagePath();
						if (Path != null) {
							mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
							mainIntent.putExtra("eventkey", Ekey);
							mainIntent.putExtra("Path", Path);
						} else {
							mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
							mainIntent.putExtra("eventkey", Ekey);
						}
					}

				}else{
					mainIntent = new Intent(SplashActivity.this, EventListActivity.class);
				}
				// Profile creation takes priority over registration: a client already registered
				// in preferences and not logged out goes straight on, otherwise getResgisterOrSkip
				// decides.
				if(AppSetting.isIsCreateProfile()){
					if(writeRegistrationData.checkPreferencesClientRegister(this,ApplicationClass.ClientKey)&& !ApplicationClass.isUserLogout){
						((Activity)this).startActivity(mainIntent);
						((Activity)this).finish();
					}else{
						getResgisterOrSkip(mainIntent,Ekey);
					}
				}else {
					if (AppSetting.isIsRegistrationRequired()) {

						if (writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
							((Activity) this).startActivity(mainIntent);
							((Activity) this).finish();

						} else {
							// Kept on ApplicationClass so onActivityResult can start it when
							// sign-in returns result true; 111 is passed both as an extra and as
							// the request code.
							ApplicationClass.aftersignInIntent = mainIntent;
							Intent ii = new Intent(this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							ii.putExtra("dialogtype", "Signin");
							ii.putExtra("from", "login");
							ii.putExtra("reqestCode", 111);
							startActivityForResult(ii, 111);
						}

					} else {
						((Activity) this).startActivity(mainIntent);
						((Activity) this).finish();
					}
				}
			}
		}

	}

    /**
     * Creates the profile_scan table when sqlite_master lists no table of that name, then adds
     * missing text columns to Event, Activity_Favorite, Exbitors_Favorite and Attendees_Contact.
     * Every step is guarded by a lookup, so repeated calls on a current database do nothing. The
     * caller passes an open writable database and closes it afterwards.
     */
    public void addDynamicDBTablesColumns(SQLiteDatabase db){
        // DISTINCT on tbl_name returns at most one row; a count of 0 means the table does not
        // exist yet.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'profile_scan'", null);
        if(cursor!=null) {
            if(cursor.getCount()<=0){
                db.execSQL("create table profile_scan("
                        +"ps_user_profile_id text,"
                        +"ps_user_profile_key text,"
                        +"ps_user_event_reg_key text,"
                        +"ps_event_key text,"
                        +"ps_first_name text,"
                        +"ps_last_name text,"
                        +"ps_title text,"
                        +"ps_email text,"
                        +"ps_phone text,"
                        +"ps_employer text,"
                        +"ps_date_time text,"
                        +"ps_is_deleted text,"
                        +"ps_address text"
                        +")");

            }
        }else{
            // A null cursor is handled the same way as an empty result, by creating the table.
            db.execSQL("create table profile_scan("
                    +"ps_user_profile_id text,"
                    +"ps_user_profile_key text,"
                    +"ps_user_event_reg_key text,"
                    +"ps_event_key text,"
                    +"ps_first_name text,"
                    +"ps_last_name text,"
                    +"ps_title text,"
                    +"ps_email text,"
                    +"ps_phone text,"
                    +"ps_employer text,"
                    +"ps_date_time text,"
                    +"ps_is_deleted text,"
                    +"ps_address text"
                    +")");

        }
        // End of create profile_scan table


        // Add the Calendar Column in event table
        boolean isColExist = NetworkCheck.existsColumnInTable(db, "Event", "is_added_toCal");

        // Adds the calendar column to Event; unlike the steps below this ALTER has no local try,
        // so a failure propagates to the caller.
        if(!isColExist){
            String Query = "ALTER TABLE Event ADD COLUMN is_added_toCal text";
            db.execSQL(Query);
        }// End of Add the Calendar Column in event table

        //if Activity Favorite table created in old DB.
        boolean isColActTypeExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "Favorited_Type");
        if(!isColActTypeExist){
            // Each Activity_Favorite column has its own try, so one failed ALTER does not block
            // the later ones.
            try {
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN Favorited_Type text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        boolean isColActFNExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "EA_Fname");
        if(!isColActFNExist){
            try {
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN EA_Fname text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        boolean isColActLNExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "EA_Lname");
        if(!isColActLNExist){
            try{
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN EA_Lname text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        boolean isColActEMAILExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "EA_Email");
        if(!isColActEMAILExist){
            try {
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN EA_Email text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        boolean isColActPhExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "EA_Phone");
        if(!isColActPhExist){
            try {
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN EA_Phone text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        boolean isColActTitleExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "EA_Title");
        if(!isColActTitleExist){
            try{
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN EA_Title text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        boolean isColActCompExist = NetworkCheck.existsColumnInTable(db, "Activity_Favorite", "EA_Company");
        if(!isColActCompExist){
            try{
                String Query="ALTER TABLE Activity_Favorite ADD COLUMN EA_Company text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // if exbitors Favorite table created in old DB.
        boolean isColExbCompExist = NetworkCheck.existsColumnInTable(db, "Exbitors_Favorite", "Exhibitor_type");
        if(!isColExbCompExist){
            try{
                String Query = "ALTER TABLE Exbitors_Favorite ADD COLUMN Exhibitor_type text";
                db.execSQL(Query);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // All four lookups run before any change; inside the single try, a failing ALTER skips the
        // remaining Attendees_Contact columns until the next launch.
        boolean isAttendeeFavorited = NetworkCheck.existsColumnInTable(db, "Attendees_Contact", "is_Favorited");
        boolean isAttImage = NetworkCheck.existsColumnInTable(db, "Attendees_Contact", "ImagePath");
        boolean isAttendeeimgFlag = NetworkCheck.existsColumnInTable(db,"Attendees_Contact","ImageFlag");
        boolean isAttendeeDefaultImgFlag = NetworkCheck.existsColumnInTable(db, "Attendees_Contact","Default_ImageFlag");
        try {
            if(!isAttendeeFavorited){
                String Query = "ALTER TABLE Attendees_Contact ADD COLUMN is_Favorited text";
                db.execSQL(Query);
            }
            if(!isAttImage){
                String Query = "ALTER TABLE Attendees_Contact ADD COLUMN ImagePath text";
                db.execSQL(Query);
            }
            if(!isAttendeeimgFlag){
                String Query = "ALTER TABLE Attendees_Contact ADD COLUMN ImageFlag text";
                db.execSQL(Query);
            }
            if(!isAttendeeDefaultImgFlag){
                String Query = "ALTER TABLE Attendees_Contact ADD COLUMN Default_ImageFlag text";
                db.execSQL(Query);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty skip status sends a registered user on to the target, while an unregistered one
     * gets DialougActivity with the target kept in aftersignInIntent. Any non-empty status goes
     * straight to the target. In every branch the splash is finished, and getSkipStatus must not
     * return null because equals is called on its result.
     */
    public void getResgisterOrSkip(Intent SecondStartActivity,String Ekey){

        String Status=writeRegistrationData.getSkipStatus(this);
        if(Status.equals("")){

            if(writeRegistrationData.checkuserRegister(this, ApplicationClass.ClientKey)) {
                ((Activity) this).startActivity(SecondStartActivity);
                ((Activity) this).finish();
            }
            else{
                ApplicationClass.aftersignInIntent=SecondStartActivity;
                final  Intent i = new Intent(this,DialougActivity.class);
                i.putExtra("eventkey","Ekey");
                ((Activity) this).startActivity(i);
                ((Activity) this).finish();
            }

        }
        else{
            ((Activity) this).startActivity(SecondStartActivity);
            ((Activity) this).finish();

        }


    }
	/**
	 * Set to true by the cancel button; afterSplash reads it to avoid messaging handlerSigin
	 * twice.
	 */
	boolean isCancel = false;
	/**
	 * Returns the absolute path of the entry at index 0 of <files>/<EventKey>/SponsorSplash, but
	 * only when Info.json parses and its settings enable the event-level sponsor splash. For a
	 * folder holding a.png the result ends in "/<EventKey>/SponsorSplash/a.png". It returns null
	 * when nullCheck rejects EventKey, when getCustomSponsorsmap is true for it, or when the
	 * folder is empty. File.list gives no order guarantee, so with several files the one chosen is
	 * not defined.
	 */
	public String getsponsorsPagePath() {


		String fileName = null;
		EventInfo infos = null;
		if (NetworkCheck.nullCheck(ApplicationClass.EventKey) && !((ApplicationClass) getApplicationContext()).getCustomSponsorsmap(ApplicationClass.EventKey)) {

			File infofile  = new File(getFilesDir().toString(), "/"+ApplicationClass.EventKey + "/Info.json");
			GsonBuilder builder = new GsonBuilder();
			Gson g = builder.create();

			try {
				// A missing or malformed Info.json leaves infos null, which makes the method
				// return null below.
				infos = g.fromJson(new FileReader(infofile), EventInfo.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			String Fpath = getFilesDir().toString();
			String[] filepath = null;
			File file = new File(Fpath + "/" + ApplicationClass.EventKey + "/SponsorSplash");


			if (file.isDirectory()) {
				filepath = file.list();
			}
			if (filepath != null && filepath.length > 0) {
				fileName = file.getAbsolutePath() + "/" + filepath[0];
			}



			if (infos != null && infos.getSettings() != null && infos.getSettings().isDisplayEventLevelSponsorSplash()) {
				if (fileName != null) {
					return fileName;
				} else {
					return null;
				}
			}else {
				return null;
			}
		}
		// Reached only when the outer condition fails, and fileName is still null then.
		return fileName;

	}
	/**
	 * Makes a blocking GET with 5-second connect and read timeouts and, on 200 or 201 with a
	 * non-empty body, overwrites <JsonFileName>.json in DirFolderofJson. Every exception is
	 * swallowed, so on failure any earlier file stays as it was. onCreate calls it on the main
	 * thread.
	 */
	public void readJsonFromUrlUsingHttpConnection(String UrlString,String key,String JsonFileName,File DirFolderofJson ,String ServerDateTime){



		try{

			File EventJsonFileName = new File(DirFolderofJson, JsonFileName+".json");
			// Only the date is URL-encoded, so a space becomes '+' and a colon becomes "%3A"; the
			// key is appended as given.
			String url = UrlString + "?eventkey=" + key +"&DownloadDate="+ URLEncoder.encode(ServerDateTime, "UTF-8");
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection)u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status = c.getResponseCode();
			FileOutputStream fos_event_menu_json = null;
			switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = br.readLine()) != null) {
						// readLine drops line terminators, so each line gets "\n" back; a response
						// with no lines leaves sb empty and nothing is written.
						sb.append(line+"\n");
					}
					if(sb.length() != 0){
						// false opens the file in overwrite mode, replacing any earlier copy.
						fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
						fos_event_menu_json.write(sb.toString().getBytes());
						fos_event_menu_json.close();
						// The reader is closed only inside this branch, after the file is written.
						br.close();
					}
			}
		}
		catch(Exception e){
		}
	}
	/**
	 * On a message, shows the cancel image and wires its click: it sets isCancel, posts
	 * afterSplash with no delay, then messages handlerSigin. Both go onto the same main looper in
	 * that order, so afterSplash fills mainIntent before handlerSigin reads it. Exceptions such as
	 * a missing view are ignored.
	 */
	Handler handler=new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg)
		{
			try
			{
				ImageView cancel = (ImageView)findViewById(R.id.cancel);
				cancel.setVisibility(View.VISIBLE);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isCancel = true;
						main.postDelayed(afterSplash, 0);
						handlerSigin.sendMessage(handler.obtainMessage());

					}
				});

			}
			catch(Exception e)
			{

			}

			return true;
		}
	});
	/**
	 * Performs the final navigation for the splash-enabled path. It counts Event rows and then
	 * checks, in order: no group key with rows and registration required, no group key with no
	 * rows and profile creation, no group key with no rows and registration required; any other
	 * case starts mainIntent directly. It needs AppSetting and mainIntent set; any exception is
	 * swallowed and the splash stays open.
	 */
	Handler handlerSigin=new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg)
		{

			try{
				EventDataBaseConnect edbc = new EventDataBaseConnect(SplashActivity.this);
				SQLiteDatabase db = edbc.open();
				int RecordCount = 0;
				try {
					Cursor C = db.query("Event",new String[] {"CEV_ClientEventKEY"}, null, null, null,null, null);
					RecordCount = C.getCount();

					// The cursor is only counted; no column is read here.
					C.moveToFirst();




					C.close();
					edbc.close();
				} catch (Exception e) {

				}
				// Here rows exist, so only the registration flag is considered and the
				// create-profile setting is not consulted.
				if(TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && RecordCount > 0  && AppSetting.isIsRegistrationRequired()) {
					if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
						((Activity) SplashActivity.this).startActivity(mainIntent);
						((Activity) SplashActivity.this).finish();

					} else {
						ApplicationClass.aftersignInIntent = mainIntent;
						Intent ii = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						ii.putExtra("dialogtype", "Signin");
						ii.putExtra("from", "login");
						ii.putExtra("reqestCode", 111);
						startActivityForResult(ii, 111);
					}
				}else if(TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && RecordCount == 0 && AppSetting.isIsCreateProfile()){
					if(writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this,ApplicationClass.ClientKey)&& !ApplicationClass.isUserLogout){
						// CLEAR_TOP with SINGLE_TOP reuses the target if it is already on the back
						// stack instead of stacking a second copy.
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						((Activity)SplashActivity.this).startActivity(mainIntent);
						((Activity)SplashActivity.this).finish();
					}else{
						getResgisterOrSkip(mainIntent,Ekey);
					}
				}
				else if(TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && RecordCount == 0 && AppSetting.isIsRegistrationRequired()){

					if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
						((Activity) SplashActivity.this).startActivity(mainIntent);
						((Activity) SplashActivity.this).finish();

					} else {
						ApplicationClass.aftersignInIntent = mainIntent;
						Intent ii = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						ii.putExtra("dialogtype", "Signin");
						ii.putExtra("from", "login");
						ii.putExtra("reqestCode", 111);
						startActivityForResult(ii, 111);
					}

				}else{
					// Fallback that covers any non-empty ClientGroupKey and every case where
					// neither flag applies.
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) SplashActivity.this).startActivity(mainIntent);
					((Activity) SplashActivity.this).finish();


				}
			}
			catch(Exception e)
			{

			}

			return true;
		}
	});

	/**
	 * For request 111 with a true "result" extra and a stored aftersignInIntent, starts that
	 * intent. Every result reaches finish() at the end, so cancelling sign-in also closes the
	 * splash.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 111){
			if(data != null){
				boolean resultfromsigin=data.getBooleanExtra("result",false);
				if(resultfromsigin &&  ((Intent) ApplicationClass.aftersignInIntent) != null){
					((Activity) SplashActivity.this).startActivity(((Intent)ApplicationClass.aftersignInIntent));
					((Activity) SplashActivity.this).finish();


				}
			}
		}
		finish();
	}
	/**
	 * Downloads AppSettings.json in the background. onPostExecute reloads AppSetting, then either
	 * starts ResourcesDownloaderAsyncTask when Resources.json is missing, or routes to the next
	 * screen the same way as the non-splash path in onCreate. When Resources.json is missing and a
	 * network check fails, nothing further is started.
	 */
	public class ApplicationSettingAsyncTask extends AsyncTask<Void, Void, Void>{


		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// Read again here because doInBackground cleared the static AppSetting reference after
			// a completed request.
			AppSetting = ApplicationSettings.getAppSetting(getApplicationContext()) ;

			String path = getApplicationContext().getFilesDir()+"";
			File DirFolderofJson = new File(path);
			File EventJsonFileName = new File(DirFolderofJson, "Resources.json");

			if (!EventJsonFileName.exists()) {

				boolean networkAvailable = NetworkCheck
						.checkNetworkConnection(getApplicationContext());
				boolean networkAvailableWithWifi = NetworkCheck
						.checkNetworkConnectionWithWifi(getApplicationContext());


				if (networkAvailable) {

					// Both checks must pass before the resources download starts; there is no
					// message when they fail.
					if ( networkAvailableWithWifi) {



						SplashActivity.ResourcesDownloaderAsyncTask task = new SplashActivity.ResourcesDownloaderAsyncTask();
						task.execute();


					}
				}

			}else{
				Intent mainIntent = null;

				AppRes = ApplicationResource.getInstance(getApplicationContext());
				String Ekey  = null;
				if(NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
					EventDataBaseConnect edbc = new EventDataBaseConnect(SplashActivity.this);
					SQLiteDatabase db = edbc.open();
					int RecordCount = 0;
					try {
						Cursor C = db.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
						RecordCount = C.getCount();
						C.moveToFirst();
						if (RecordCount > 0)
							Ekey = C.getString(0);
						C.close();
						edbc.close();
					} catch (Exception e) {

					}

					if (RecordCount == 0) {
						mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
					} else {
						String Path = getsponsorsPagePath();

						// Both branches build the same intent, so isSplashEnabled does not change
						// the outcome here.
						if(isSplashEnabled){
							if (Path != null) {
								mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
								mainIntent.putExtra("eventkey", Ekey);
								mainIntent.putExtra("Path", Path);
							} else {
								mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
								mainIntent.putExtra("eventkey", Ekey);
							}


						}else{
							if (Path != null) {
								mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
								mainIntent.putExtra("eventkey", Ekey);
								mainIntent.putExtra("Path", Path);
							} else {
								mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
								mainIntent.putExtra("eventkey", Ekey);
							}



						}
					}
				}else{
					mainIntent = new Intent(SplashActivity.this,EventListActivity.class );


				}


				// Profile creation is checked before registration, the same order as in onCreate;
				// a registered, logged-in client skips both.
				if(AppSetting.isIsCreateProfile()){

					if(writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this,ApplicationClass.ClientKey)&& !ApplicationClass.isUserLogout){
						startActivity(mainIntent);
						finish();
					}else{
						getResgisterOrSkip(mainIntent,Ekey);
					}

				}else {


					if (AppSetting.isIsRegistrationRequired()) {
						if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
							startActivity(mainIntent);
							finish();
						} else {
							ApplicationClass.aftersignInIntent = mainIntent;
							Intent ii = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							ii.putExtra("dialogtype", "Signin");
							ii.putExtra("from", "login");
							ii.putExtra("reqestCode", 111);
							startActivityForResult(ii, 111);
						}

					} else {
						startActivity(mainIntent);
						finish();
					}

				}

			}



		}

		@Override
		protected Void doInBackground(Void... params) {
			File EventJsonFileName=null;
			File DirFolderofJson=null;
			try{
				String path = getApplicationContext().getFilesDir()+"";
				DirFolderofJson = new File(path);
				EventJsonFileName = new File(DirFolderofJson, "AppSettings.json");
			}catch(Exception e){
				return null;
			}

			try {
				URL u;
				// Requests EventsUrl + "Client/Settings?ClientKey=" + ClientKey, with 30-second
				// connect and read timeouts.
				u = new URL(ApplicationClass.EventsUrl+"Client/Settings?ClientKey="+ApplicationClass.ClientKey);
				HttpURLConnection c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				c.connect();
				int status = c.getResponseCode();
				FileOutputStream fos_event_menu_json = null;
				switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line+"\n");

						}
						// Unlike readJsonFromUrlUsingHttpConnection, this writes on 200 or 201
						// even when the body is empty.
						fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
						fos_event_menu_json.write(sb.toString().getBytes());
						fos_event_menu_json.close();

						br.close();
				}
				// Runs for any status that did not throw, clearing the static reference before
				// onPostExecute requests settings again.
				ApplicationSettings.AppSetting = null;
			} catch (Exception e) {

			}
			return null;
		}

	}
	/**
	 * Downloads Resources.json in the background, then clears the cached resource instance.
	 * onPostExecute reloads AppRes and chooses the next screen from the Event table. Profile and
	 * registration checks apply only when ClientGroupKey is empty; group clients always go
	 * straight to mainIntent.
	 */
	public class ResourcesDownloaderAsyncTask extends AsyncTask<Void, Void, Void>{


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent mainIntent = null;

			// Reloaded after doInBackground cleared _instance, so the newly written Resources.json
			// can be used.
			AppRes = ApplicationResource.getInstance(getApplicationContext());
			String Ekey  = null;
			if(NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
				EventDataBaseConnect edbc = new EventDataBaseConnect(SplashActivity.this);
				SQLiteDatabase db = edbc.open();
				int RecordCount = 0;
				try {
					Cursor C = db.query("Event", new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
					RecordCount = C.getCount();
					C.moveToFirst();
					if (RecordCount > 0)
						Ekey = C.getString(0);
					C.close();
					edbc.close();
				} catch (Exception e) {

				}

				if (RecordCount == 0) {
					mainIntent = new Intent(SplashActivity.this, EventDownloadActivityNew.class);
				} else {
					String Path = getsponsorsPagePath();

					// Both branches build the same intent, so isSplashEnabled does not change the
					// outcome here.
					if(isSplashEnabled){
						if (Path != null) {
							mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
							mainIntent.putExtra("eventkey", Ekey);
							mainIntent.putExtra("Path", Path);
						} else {
							mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
							mainIntent.putExtra("eventkey", Ekey);
						}


					}else{
						if (Path != null) {
							mainIntent = new Intent(SplashActivity.this, CustomSplashActivity.class);
							mainIntent.putExtra("eventkey", Ekey);
							mainIntent.putExtra("Path", Path);
						} else {
							mainIntent = new Intent(SplashActivity.this, MainFragmentsContainerActivity.class);
							mainIntent.putExtra("eventkey", Ekey);
						}



					}
				}
			}else{
				mainIntent = new Intent(SplashActivity.this,EventListActivity.class );


			}


			// Profile creation is checked first, and only for clients without a group key;
			// otherwise registration is checked, and failing that the target starts directly.
			if((TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) && AppSetting.isIsCreateProfile()){

				if(writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this,ApplicationClass.ClientKey)&& !ApplicationClass.isUserLogout){
					startActivity(mainIntent);
					finish();
				}else{
					getResgisterOrSkip(mainIntent,Ekey);
				}

			}else {


				if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey) && AppSetting.isIsRegistrationRequired()) {
					if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this, ApplicationClass.ClientKey) && !ApplicationClass.isUserLogout) {
						startActivity(mainIntent);
						finish();
					} else {
						// Kept so onActivityResult can open the target after a successful sign-in
						// with request code 111.
						ApplicationClass.aftersignInIntent = mainIntent;
						Intent ii = new Intent(SplashActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						ii.putExtra("dialogtype", "Signin");
						ii.putExtra("from", "login");
						ii.putExtra("reqestCode", 111);
						startActivityForResult(ii, 111);
					}

				} else {
					startActivity(mainIntent);
					finish();
				}

			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Downloads the application resources and saves them in Resources.json.
		 */

		@Override
		protected Void doInBackground(Void... params) {
			URL u;

			File EventJsonFileName=null;
			File DirFolderofJson =null;
			try{
				String path = getApplicationContext().getFilesDir()+"";
				DirFolderofJson = new File(path);
				EventJsonFileName = new File(DirFolderofJson, "Resources.json");
			}catch(Exception e){
				return null;
			}


			try {

				// Without a group key the culture comes from AppSetting, so a null AppSetting
				// throws here, the exception is swallowed and no file is written; group clients
				// always request en-US.
				if(TextUtils.isEmpty(ApplicationClass.ClientGroupKey))
					u = new URL("http://resources.example/DataService.svc//ApplicationResources?Culture="+AppSetting.getCulture());
				else
					u = new URL("http://resources.example/DataService.svc//ApplicationResources?Culture=en-US");

				HttpURLConnection c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				c.connect();
				int status = c.getResponseCode();
				FileOutputStream fos_event_menu_json = null;
				switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line+"\n");


						}

						// Writes on 200 or 201 even when the body is empty, overwriting any
						// existing Resources.json.
						fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
						fos_event_menu_json.write(sb.toString().getBytes());
						fos_event_menu_json.close();

						br.close();
				}
				// Runs after any status that did not throw, before onPostExecute calls getInstance
				// again.
				ApplicationResource._instance = null;
			} catch (Exception e) {


			}

			return null;
		}

	}

}
