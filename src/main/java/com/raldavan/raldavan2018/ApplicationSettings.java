/*
 * Loads app-wide settings once from AppSettings.json in the app's private files directory and
 * serves them through a single shared instance. getAppSetting builds that instance on first use.
 * The constructor reads the whole file, parses a required "Settings" object and an optional
 * "TurnOutNowDetails" object, and passes each value through its setter. When the file does not
 * exist, fixed defaults are applied instead. Every caller then reads, and may overwrite, the same
 * fields through the getters and setters.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class ApplicationSettings {
	
	/**
	 * Shared instance, null until the first getAppSetting call creates it.
	 */
	public static ApplicationSettings  AppSetting = null;
	String AppType = null;
	String ClientKey = null;
	String ClientSettingKey = null;
	String Culture = null;
	String DefaultPassword = null;
	boolean IsCreateProfile =false;
	boolean IsRegistrationRequired =false;
	boolean IsUserProfilewiseEventList = false;
	String turnOutNowAppID = null;
	String DashboardLogin = null;
	String DashboardPassword = null;
	String TurnOutNowKey = null;
	/**
	 * Context from the first getAppSetting call, kept for the life of the shared instance.
	 */
	Context context = null;
	
	private ApplicationSettings(Context context){
		this.context = context;
		
		// Any exception from reading or parsing is caught here and ends loading at that point;
		// fields already set keep their values and the rest stay at their declared defaults.
		try {
			
			

			File file = new File(context.getFilesDir().toString()
					+ "/AppSettings.json");
			StringBuilder jsonString = new StringBuilder();
			
			if(file.exists()){
				BufferedReader reader = new BufferedReader(new FileReader(
						file));
				String line = null;
				// Lines are joined without their line breaks, which JSON parsing does not need
				// between tokens.
				while ((line = reader.readLine()) != null) {
					jsonString.append(line);
				}
				reader.close();
			}
			else{
				// These defaults apply only when the file is absent; the TurnOutNow values stay
				// null and IsUserProfilewiseEventList stays false.
				setCulture("en-US");
				setDefaultPassword("");
				setIsCreateProfile(false);
				setIsRegistrationRequired(false);
			}
			
			
			// A file that exists but is empty skips both branches, so Culture and DefaultPassword
			// stay null rather than taking the defaults above.
			if (jsonString.length() > 0) {
				JSONObject obj = new JSONObject(jsonString.toString());
				// Settings must contain Culture, DefaultPassword, IsCreateProfile and
				// IsRegistrationRequired; if one is missing, getString or getBoolean throws and
				// the keys after it are not read.
				JSONObject settings = obj.getJSONObject("Settings");
				setCulture(settings.getString("Culture") == null ? "en-US"
						: settings.getString("Culture"));
				setDefaultPassword(settings.getString("DefaultPassword"));
				setIsCreateProfile(settings.getBoolean("IsCreateProfile"));
				setIsRegistrationRequired(settings
						.getBoolean("IsRegistrationRequired"));
				// IsUserProfilewiseEventList is optional: an absent key or a JSON null gives
				// false.
				if(settings.isNull("IsUserProfilewiseEventList")){
					setUserProfilewiseEventList(false);
				}
				else{
					setUserProfilewiseEventList(settings
						.getBoolean("IsUserProfilewiseEventList"));
				}
				
				/*Code for TurnOutNow Details*/
				if(!obj.isNull("TurnOutNowDetails")){
				// Each of the four details is copied only when its key is present, not JSON null
				// and not empty; otherwise its field keeps null. The key TurnOutNowKEY differs in
				// case from the field name.
				JSONObject turnOutNowDetails = obj
						.getJSONObject("TurnOutNowDetails");
				if (turnOutNowDetails != null) {
					if (!turnOutNowDetails.isNull("AppID")) {
						if (!TextUtils.isEmpty(turnOutNowDetails
								.getString("AppID"))) {
							setTurnOutNowAppID(turnOutNowDetails
									.getString("AppID"));
						}
					}
					if (!turnOutNowDetails.isNull("DashboardLogin")) {
						if (!TextUtils.isEmpty(turnOutNowDetails
								.getString("DashboardLogin"))) {
							setDashboardLogin(turnOutNowDetails
									.getString("DashboardLogin"));
						}
					}
					if (!turnOutNowDetails.isNull("DashboardPassword")) {
						if (!TextUtils.isEmpty(turnOutNowDetails
								.getString("DashboardPassword"))) {
							setDashboardPassword(turnOutNowDetails
									.getString("DashboardPassword"));
						}
					}
					if (!turnOutNowDetails.isNull("TurnOutNowKEY")) {
						if (!TextUtils.isEmpty(turnOutNowDetails
								.getString("TurnOutNowKEY"))) {
							setTurnOutNowKey(turnOutNowDetails
									.getString("TurnOutNowKEY"));
						}
					}
				}
				}
				/*
				 * end Code for TurnOutNow Details
				 */
			}
			
		} catch (Exception ex) {

		}
	}
	
	public boolean isUserProfilewiseEventList() {
		return IsUserProfilewiseEventList;
	}

	public void setUserProfilewiseEventList(boolean isUserProfilewiseEventList) {
		IsUserProfilewiseEventList = isUserProfilewiseEventList;
	}

	public String getTurnOutNowAppID() {
		return turnOutNowAppID;
	}

	public String getDashboardLogin() {
		return DashboardLogin;
	}

	public String getDashboardPassword() {
		return DashboardPassword;
	}

	public String getTurnOutNowKey() {
		return TurnOutNowKey;
	}
	
	public void setTurnOutNowAppID(String turnOutNowAppID) {
		this.turnOutNowAppID = turnOutNowAppID;
	}

	public void setDashboardLogin(String dashboardLogin) {
		DashboardLogin = dashboardLogin;
	}

	public void setDashboardPassword(String dashboardPassword) {
		DashboardPassword = dashboardPassword;
	}

	public void setTurnOutNowKey(String turnOutNowKey) {
		TurnOutNowKey = turnOutNowKey;
	}
	
	

	/**
	 * Creates the instance on the first call only; later calls return it without rereading the
	 * file and ignore their context argument.
	 */
	public static ApplicationSettings getAppSetting(Context context){
		if(AppSetting==null){
			AppSetting = new ApplicationSettings(context);
		}
		return AppSetting;
	}
	public String getCulture() {
		return Culture;
	}
	public void setCulture(String culture) {
		Culture = culture;
	}
	public String getDefaultPassword() {
		return DefaultPassword;
	}
	public void setDefaultPassword(String defaultPassword) {
		DefaultPassword = defaultPassword;
	}
	public boolean isIsCreateProfile() {
		return IsCreateProfile;
	}
	public void setIsCreateProfile(boolean isCreateProfile) {
		IsCreateProfile = isCreateProfile;
	}
	public boolean isIsRegistrationRequired() {
		return IsRegistrationRequired;
	}
	public void setIsRegistrationRequired(boolean isRegistrationRequired) {
		IsRegistrationRequired = isRegistrationRequired;
	}

}
