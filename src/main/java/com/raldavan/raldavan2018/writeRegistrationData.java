/*
 * Persists app state in several named SharedPreferences files through static helpers, with no
 * state held in the class itself. Save methods build a model object (ClientSchedule, ClientAuth,
 * Client, ClientProfile, PubnubInfo, AppData), turn it into JSON with Gson and store it under a
 * caller-supplied key, usually a client key. Get methods open the same file, read the same key,
 * deserialize, and fall back to null, false, 0 or an empty string when nothing is stored. A pair
 * only works when both sides agree on file name, key and model type; for example, saveRegisterData
 * fills "Schedule", which getClientInfo, getClientInfoForPS and getLoginUserName read. Every write
 * ends in commit(), so it is written synchronously before the method returns.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raldavan.models.AppData;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Client;
import utils.ClientAuth;
import utils.ClientProfile;
import utils.ClientSchedule;
import utils.NetworkCheck;
import utils.PubnubInfo;

public class writeRegistrationData {
	
	/**
	 * Stores one ClientSchedule per ClientKey in "Schedule" and overwrites any earlier entry for
	 * that key. The constructor below takes fname, lname and nickname before ImageUrl, while this
	 * method's parameters put ImageUrl before fname. Keep each call matched to its own signature
	 * when reordering.
	 */
	public static void saveRegisterData( Context c,String ClientKey,
			String SenderName,
			String SenderCompany,
			String SenderEmail,
			String SenderPhone,
			String Title,
			String UserName,
			String mPassword,
			String ImageUrl,
			String fname,
			String lname,
			String nickname){

		// Any exception from building, serializing or committing is caught here and logged at info
		// level, so callers get no result or signal either way.
		try{
			SharedPreferences settings =c.getSharedPreferences("Schedule", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			ClientSchedule schedule=new ClientSchedule(ClientKey,
					SenderName,
					SenderCompany,
					SenderEmail,
					SenderPhone,
					Title,
					UserName,
					mPassword,
					fname,
					lname,
					nickname,
					ImageUrl);
			Gson gson = new Gson();
			String json = gson.toJson(schedule);
			editor.putString(ClientKey, json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}
	}

	/**
	 * Reads the entry written by saveRegisterData and rebuilds a Client with the six-argument
	 * constructor: user name, password, first, last, nick name and image. It returns null when the
	 * key was never saved.
	 */
	public static Client getClientInfoForPS(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("Schedule", Context.MODE_PRIVATE); 

		String savedPrefUser="";
		String savedPrefPassword="";
		String savedPrefFirstname="";
		String savedPrefLastName="";
		String savedPrefImage="";
		String savedPrefNickName="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientSchedule obj = null;
		// getString returns the null default for an absent key, which skips parsing and leaves
		// obj, and so cl, null.
		if (json != null) {
			obj = gson.fromJson(json, ClientSchedule.class);
		}

		Client cl=null;
		if(obj!=null){
			savedPrefUser= obj.getUserName();
			savedPrefPassword=obj.getPassword();
			savedPrefFirstname=obj.getFirstName();
			savedPrefLastName=obj.getLastName();
			savedPrefNickName=obj.getNickName();
			savedPrefImage=obj.getImage();
			cl=new Client(savedPrefUser,
					savedPrefPassword,
					savedPrefFirstname,
					savedPrefLastName,
					savedPrefNickName,
					savedPrefImage);

		}

		return cl;
	}

	/**
	 * Keeps a single int under "PrivacyValue" in "TONPrivacy"; a later call replaces the earlier
	 * value. getTONPrivacy reads it back.
	 */
	public static void setTONPrivacy(Context c,int value){
		try{
			SharedPreferences sharedPreferences = c.getSharedPreferences("TONPrivacy", Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("PrivacyValue", value);        
			editor.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Writes to "ClientMapping". getClientAuthObject and checkPreferencesClientRegister read this
	 * file, and deleteClientAuthObject clears a key from it; the "ClientAuth" file used by
	 * saveClientUSER_PASS is separate.
	 */
	public static void saveClientMapping(Context c,String key,ClientAuth obj){
		try{
			SharedPreferences.Editor editor = c.getSharedPreferences("ClientMapping", Context.MODE_PRIVATE).edit();
			Gson gson = new Gson();
			String json = gson.toJson(obj);
			editor.putString(key, json);
			editor.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Stores the user credentials in a separate preference file from the client mapping
	public static void saveClientUSER_PASS(Context c,String key,ClientAuth obj){
		try{
			SharedPreferences.Editor editor = c.getSharedPreferences("ClientAuth", Context.MODE_PRIVATE).edit();
			Gson gson = new Gson();
			String json = gson.toJson(obj);
			editor.putString(key, json);
			editor.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the ClientAuth stored by saveClientUSER_PASS under this key, or null when nothing
	 * was saved there.
	 */
	public static ClientAuth getClientUSER_PASS(Context c,String key){    
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientAuth", Context.MODE_PRIVATE); 
		Gson gson = new Gson();
		String json = sharedPreferences.getString(key, null);
		ClientAuth obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientAuth.class);
		}
		if(obj==null){
			obj=null;
		}
		return obj;
	}
	
	/**
	 * Removes only this key from "ClientAuth"; an entry for the same key in "ClientMapping" stays
	 * until deleteClientAuthObject is called.
	 */
	public static void deleteClientUSER_PASS(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientAuth", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(Key) ;
		editor.commit();
	}
	
	/**
	 * Reads the ClientAuth written by saveClientMapping, returning null for an absent key.
	 */
	public static ClientAuth getClientAuthObject(Context c,String key){

		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientMapping", Context.MODE_PRIVATE); 
		Gson gson = new Gson();
		String json = sharedPreferences.getString(key, null);
		ClientAuth obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientAuth.class);
		}
		if(obj==null){
			obj=null;
		}
		return obj;
	}
	
	public static void deleteClientAuthObject(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientMapping", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(Key) ;
		editor.commit();
	}

	/**
	 * Returns 0 both when the privacy value was never set and when reading fails, so 0 cannot tell
	 * the two apart from a stored 0.
	 */
	public static int getTONPrivacy(Context c){
		int i=0;
		try{
			SharedPreferences  sharedPreferences = c.getSharedPreferences("TONPrivacy", Context.MODE_PRIVATE); 
			i= sharedPreferences.getInt("PrivacyValue",0);
		}catch(Exception e){
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Returns an empty string when "Schedule" has no entry for the key; otherwise it returns the
	 * user name held in the stored ClientSchedule.
	 */
	public static String getLoginUserName(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("Schedule", Context.MODE_PRIVATE); 
		String savedPrefUser="";
		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientSchedule obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientSchedule.class);
		}
		if(obj!=null){
			savedPrefUser= obj.getUserName();
		}

		return savedPrefUser;
	}


	/**
	 * Builds a Client with the nine-argument constructor from the "Schedule" entry. Unlike
	 * getClientInfoForPS, it carries over the key, sender and title fields but not the password,
	 * nick name or image.
	 */
	public static Client getClientInfo(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("Schedule", Context.MODE_PRIVATE); 

		String savedPrefClientkey="";
		String savedPrefSenderName="";
		String savedPrefSenderCompany="";
		String savedPrefSenderEmail="";
		String savedPrefSenderPhone="";
		String savedPrefTitle="";
		String savedPrefFirstname="";
		String savedPrefLastName="";
		String savedPrefUserName="";


		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientSchedule obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientSchedule.class);
		}

		Client cl=null;
		if(obj!=null){
			savedPrefClientkey=obj.getClientKey();
			savedPrefSenderName=obj.getSenderName();
			savedPrefSenderCompany=obj.getSenderCompany();
			savedPrefSenderEmail=obj.getSenderEmail();
			savedPrefSenderPhone=obj.getSenderPhone();
			savedPrefTitle=obj.getTitle();
			savedPrefFirstname=obj.getFirstName();
			savedPrefLastName=obj.getLastName();
			savedPrefUserName=obj.getUserName();

			cl=new Client(savedPrefClientkey,
					savedPrefSenderName,
					savedPrefSenderCompany,
					savedPrefSenderEmail,
					savedPrefSenderPhone,
					savedPrefTitle,
					savedPrefFirstname,
					savedPrefLastName,
					savedPrefUserName);

		}

		return cl;
	}
	
	/**
	 * Returns true only after saveInConnectionModuleFirstTime has run for this EventKey; any key
	 * never saved reads as false.
	 */
	public static boolean isFirstTimeInConnectionModule(Context c,String EventKey){
		boolean found=false;
		SharedPreferences  isConnection=c.getSharedPreferences("ConnectionModule", Context.MODE_PRIVATE);
		found=isConnection.getBoolean(EventKey, false);
		return found;
	}
	
	/**
	 * Marks the EventKey with true in "ConnectionModule". No method in this class ever resets it
	 * to false.
	 */
	public static void saveInConnectionModuleFirstTime(Context c,String EventKey){
		SharedPreferences  isConnection=c.getSharedPreferences("ConnectionModule", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor =isConnection.edit();
	editor.putBoolean(EventKey, true);
	editor.commit();
	
	}
	/**
	 * Stores a Client under ClientKey in the "Client" file, the same file where saveSkipStatus
	 * keeps its "skip" entry. Both share one key space, and deleteClientPreferences can remove
	 * either kind of entry.
	 */
	public static void saveClient( Context c,String UserName,String memberKey,String  ClientKey,String Password){
		try{
			SharedPreferences.Editor editor = c.getSharedPreferences("Client", Context.MODE_PRIVATE).edit();
			Gson gson = new Gson();
			Client cli=new Client(UserName,Password,memberKey,ClientKey);
			String json = gson.toJson(cli);
			editor.putString(ClientKey, json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}
	}

	/**
	 * Writes the ClientProfile to "ClientProfile", which checkuserRegister and
	 * checkPreferencesClientRegisterGetMemberProfileKEY read and deleteClientProfileForKey clears.
	 */
	public static void saveClientMemprofileKey(Context c,String memberKey,String ClientKey){
		try{
			SharedPreferences settings =c.getSharedPreferences("ClientProfile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			Gson gson = new Gson();
			ClientProfile cf=new ClientProfile(memberKey, ClientKey);
			String json = gson.toJson(cf);
			editor.putString(ClientKey, json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		} 
	}
	
	/**
	 * Stores the same ClientProfile shape in a separate file, "ClientProfileEventList", read only
	 * by getUserProfileKEY. deleteClientProfileForKey does not touch this file.
	 */
	public static void saveClientMemprofileKeyForEventlist(Context c,String memberKey,String ClientKey){
		try{
			SharedPreferences settings =c.getSharedPreferences("ClientProfileEventList", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			Gson gson = new Gson();
			ClientProfile cf=new ClientProfile(memberKey, ClientKey);
			String json = gson.toJson(cf);
			editor.putString(ClientKey, json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		} 
	}
	
	
	/**
	 * Returns the member profile key saved by saveClientMemprofileKeyForEventlist, or "" when the
	 * key is absent.
	 */
	public static String getUserProfileKEY(Context c,String Key){
		
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientProfileEventList", Context.MODE_PRIVATE);
		String savedPrefMemberProfileKey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientProfile obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientProfile.class);
			savedPrefMemberProfileKey= obj.getMemberprofileKey();
			// Any value that NetworkCheck.nullCheck rejects is replaced by "", so callers never
			// receive what that check turns away.
			savedPrefMemberProfileKey=NetworkCheck.nullCheck(savedPrefMemberProfileKey)?savedPrefMemberProfileKey:"";

		}
				return savedPrefMemberProfileKey;
	}
	

	public static void deleteClientProfileForKey(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientProfile", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(Key) ;
		editor.commit();
	}

	/**
	 * Returns true only when a profile is stored under Key in "ClientProfile" and its member
	 * profile key passes NetworkCheck.nullCheck. A missing entry gives false.
	 */
	public static boolean checkuserRegister(Context c,String Key){
		boolean bo=false;
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientProfile", Context.MODE_PRIVATE);
		String savedPrefMemberProfileKey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientProfile obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientProfile.class);
			savedPrefMemberProfileKey= obj.getMemberprofileKey();
			bo=NetworkCheck.nullCheck(savedPrefMemberProfileKey)?true:false;
		}		
		return bo;
	}

	
	/**
	 * Stores the status string exactly as given; failures are swallowed without logging.
	 */
	public static void saveDefaultOptIn( Context c,String EventKey,String status){
		try{
			SharedPreferences settings =c.getSharedPreferences("MegOptIn", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString(EventKey, status);
			
			editor.commit();
		}catch(Exception s){
			
		}
	}
	
	/**
	 * Returns true only for a stored string equal to "1", ignoring case. For example, "1" gives
	 * true, while "0", "yes", "" or a missing key all give false.
	 */
	public static boolean getDefaultOptIn(Context c,String EventKey){
		boolean status=false;
		SharedPreferences sharedPreferences = c.getSharedPreferences("MegOptIn", Context.MODE_PRIVATE); 
		String  status1=sharedPreferences.getString(EventKey, null);
		if(status1!=null){
		if(!TextUtils.isEmpty(status1))
		status=status1.equalsIgnoreCase("1")?true:false;
		}
		return status;
	}

	/**
	 * Saves under the fixed key "skip" in "Client", so there is one skip value for the whole app
	 * rather than one per client.
	 */
	public static void saveSkipStatus( Context c,String skip){
		try{
			SharedPreferences settings =c.getSharedPreferences("Client", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString("skip", skip);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}
	}

	/**
	 * Defaults to "" when no skip value was ever saved.
	 */
	public static String getSkipStatus(Context c){
		String skipstr="";
		SharedPreferences sharedPreferences2 = c.getSharedPreferences("Client", Context.MODE_PRIVATE); 
		skipstr= sharedPreferences2.getString("skip", "");

		if(skipstr.equals("")){
			skipstr="";
		}

		return skipstr;
	}

	public static void deleteClientPreferences(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("Client", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(Key) ;
		editor.commit();
	}

	/**
	 * Fills the login fields from the Client stored under Key and ticks the box only when both
	 * user and password pass NetworkCheck.nullCheck. Otherwise the views are left as they were,
	 * not cleared.
	 */
	public static void checkPreferences(Activity c,
			CheckBox chk, EditText user,
			EditText pass,
			String Key) {

		SharedPreferences sharedPreferences = c.getSharedPreferences("Client", Context.MODE_PRIVATE); 

		String savedPrefUser="";
		String savedPrefPassword="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		Client obj = null;
		if (json != null) {
			obj = gson.fromJson(json, Client.class);
			savedPrefUser= obj.getUser();
			savedPrefPassword=obj.getPassword();

			if(NetworkCheck.nullCheck(savedPrefUser) && NetworkCheck.nullCheck(savedPrefPassword)){

				user.setText(savedPrefUser);
				pass.setText(savedPrefPassword);
				chk.setChecked(true);

			}
		}
	}

	/**
	 * Same lookup as getUserProfileKEY but against "ClientProfile", the file written by
	 * saveClientMemprofileKey.
	 */
	public static String checkPreferencesClientRegisterGetMemberProfileKEY(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientProfile", Context.MODE_PRIVATE);
		String savedPrefMemberProfileKey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientProfile obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientProfile.class);
			savedPrefMemberProfileKey= obj.getMemberprofileKey();
			savedPrefMemberProfileKey=NetworkCheck.nullCheck(savedPrefMemberProfileKey)?savedPrefMemberProfileKey:"";

		}
		return savedPrefMemberProfileKey;
	}

	/**
	 * Unlike checkuserRegister, this checks the user profile key held in the ClientAuth entry of
	 * "ClientMapping".
	 */
	public static boolean checkPreferencesClientRegister(Context c,String Key){
		boolean bo=false;
		SharedPreferences sharedPreferences = c.getSharedPreferences("ClientMapping", Context.MODE_PRIVATE);
		String savedPrefMemberProfileKey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		ClientAuth obj = null;
		if (json != null) {
			obj = gson.fromJson(json, ClientAuth.class);
			savedPrefMemberProfileKey= obj.getUserprofilekey();
			bo=NetworkCheck.nullCheck(savedPrefMemberProfileKey)?true:false;
		}		
		return bo;
	}

	/**
	 * Stores the event key inside a PubnubInfo under ClientKey in "EVENT_DATA"; getEventKey reads
	 * it back.
	 */
	public static void saveEventKey( Context c,String eKey,String ClientKey){
		try{
			SharedPreferences settings =c.getSharedPreferences("EVENT_DATA", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			Gson g=new Gson();
			PubnubInfo pub =new PubnubInfo(eKey);
			String json = g.toJson(pub); 
			editor.putString(ClientKey, json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}
	}

	/**
	 * Always writes to the fixed key "DATA", so only the latest event and client pair is kept.
	 * ClientKey is stored inside the AppData object rather than used as the preference key.
	 */
	public static void saveAppsKey( Context c,String eKey,String ClientKey){

		try{
			SharedPreferences settings =c.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			Gson g=new Gson();
			AppData pub =new AppData(eKey, ClientKey);
			String json = g.toJson(pub); 
			editor.putString("DATA", json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}

	}

	/**
	 * Returns the stored AppData only when its event key is non-null; a missing entry or a null
	 * event key both give null.
	 */
	public static AppData getAppsKey(Context c){

		SharedPreferences sharedPreferences = c.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
		AppData data=null;

		Gson gson = new Gson();
		String json = sharedPreferences.getString("DATA", null);
		AppData obj = null;
		if (json != null) {
			obj = gson.fromJson(json, AppData.class);
			if(obj!=null){
				if(obj.getEventKey()!=null){
					data=obj;
				}
			}
		}		
		return data;
	}

	/**
	 * Returns "" when no event key was saved for this client key or when NetworkCheck.nullCheck
	 * rejects it.
	 */
	public static String getEventKey(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("EVENT_DATA", Context.MODE_PRIVATE);    	
		String Eventkey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		PubnubInfo obj = null;
		if (json != null) {
			obj = gson.fromJson(json, PubnubInfo.class);
			Eventkey= obj.getEventkey();
			Eventkey=NetworkCheck.nullCheck(Eventkey)?Eventkey:"";

		}
		return Eventkey;
	}

	/**
	 * Keeps a single app-wide flag under "EVENT_KEY" in "IS_ATTENDEE_REGISTER", replaced on each
	 * call.
	 */
	public static void saveIsAttendee( Context c,boolean flag){
		try{
			SharedPreferences settings =c.getSharedPreferences("IS_ATTENDEE_REGISTER", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putBoolean("EVENT_KEY", flag);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}
	}

	/**
	 * Defaults to false until saveIsAttendee has stored a value.
	 */
	public static boolean getIsAttendee(Context c){
		SharedPreferences sharedPreferences = c.getSharedPreferences("IS_ATTENDEE_REGISTER", Context.MODE_PRIVATE);    	
		return sharedPreferences.getBoolean("EVENT_KEY", false);
	}

	/**
	 * Stores a PubnubInfo holding the subscribe and publish keys under ClientKey in "PUBNUB_KEYS".
	 * getPubnubSubscribeKey and getPubnubPublishKey read it back.
	 */
	public static void savePubnubKeys(Context c,String  SecretKey,String SubscribeKey,String PublishKey,String ClientKey){

		try{
			SharedPreferences settings =c.getSharedPreferences("PUBNUB_KEYS", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			Gson g=new Gson();
			PubnubInfo pub =new PubnubInfo(SubscribeKey, PublishKey);
			String json = g.toJson(pub); 
			editor.putString(ClientKey, json);
			editor.commit();
		}catch(Exception s){
			Log.i("sssssssssssss",s.getMessage()); 
		}

	}

	/**
	 * Returns "" when the client key has no entry or the stored subscribe key fails
	 * NetworkCheck.nullCheck.
	 */
	public static String getPubnubSubscribeKey(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("PUBNUB_KEYS", Context.MODE_PRIVATE);    	
		String PsubKey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		PubnubInfo obj = null;
		if (json != null) {
			obj = gson.fromJson(json, PubnubInfo.class);
			PsubKey= obj.getSubscribeKey();
			PsubKey=NetworkCheck.nullCheck(PsubKey)?PsubKey:"";

		}
		return PsubKey;
	}

	/**
	 * Same lookup as getPubnubSubscribeKey, but it returns the publish key.
	 */
	public static String getPubnubPublishKey(Context c,String Key){
		SharedPreferences sharedPreferences = c.getSharedPreferences("PUBNUB_KEYS", Context.MODE_PRIVATE);    	
		String PSkey="";

		Gson gson = new Gson();
		String json = sharedPreferences.getString(Key, null);
		PubnubInfo obj = null;
		if (json != null) {
			obj = gson.fromJson(json, PubnubInfo.class);
			PSkey= obj.getPublishKey();
			PSkey=NetworkCheck.nullCheck(PSkey)?PSkey:"";

		}
		return PSkey;
	}

	/**
	 * Failures while saving are silently ignored.
	 */
	public static void saveDisplayLoginWizardFlag( Context c,boolean status){
		try{
			SharedPreferences settings =c.getSharedPreferences("DisplayLoginWizardFlag", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putBoolean("display_login_wizard", status);
			editor.commit();
		}catch(Exception s){

		}
	}

	/**
	 * Defaults to false until saveDisplayLoginWizardFlag stores a value.
	 */
	public static boolean getDisplayLoginWizardFlag(Context c){
		SharedPreferences sharedPreferences = c.getSharedPreferences("DisplayLoginWizardFlag", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("display_login_wizard", false);
	}
	
	/**
	 * Keeps, under UserProfileKey in "Quiz", a JSON object that maps that same key to an array of
	 * event keys. On the first call with profile "P" and event "E1", it stores {"P":["E1"]}.
	 * Duplicates are not checked, so saving "E1" again gives {"P":["E1","E1"]}.
	 */
	public static void saveQuizAttemptForEvent(Context context,String EventKey,String UserProfileKey){
		
		SharedPreferences sp=context.getSharedPreferences("Quiz", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		 try{	
		JSONObject jobj =new JSONObject();
		JSONArray jary =new JSONArray();
		 
		// Loading the existing list first is what makes this an append; without it each call would
		// replace all earlier attempts with a single event.
		String resp=sp.getString(UserProfileKey, null);
		if(resp!=null){
		 jobj=new JSONObject(resp);
		 jary =jobj.getJSONArray(UserProfileKey);
		}
		// Putting at index length() appends the event key to the end of the array.
		jary.put(jary.length(), EventKey);
		jobj.put(UserProfileKey, jary);
		editor.putString(UserProfileKey, jobj.toString());
		
	}catch(Exception e){
		e.printStackTrace();
	}
	// commit() runs outside the try, so it also runs after a parse failure. In that case putString
	// was never reached and the stored value stays as it was.
	editor.commit();
	}
	
	/**
	 * Scans the list written by saveQuizAttemptForEvent and returns true on the first
	 * case-insensitive match. For example, a stored "e1" matches "E1". It returns false when the
	 * profile has no list or parsing fails.
	 */
	public static boolean isQuizAttemptForEvent(Context context,String EventKey,String UserProfileKey){
		boolean found=false;
		SharedPreferences sp=context.getSharedPreferences("Quiz", Context.MODE_PRIVATE);
		try{
			JSONArray jary =new JSONArray();
		
		String resp=sp.getString(UserProfileKey, null);
		if(resp!=null){
		JSONObject jobj=new JSONObject(resp);
		jary =jobj.getJSONArray(UserProfileKey);
		}
		
		
		for(int i=0;i<jary.length();i++){
			String eventKey=jary.get(i).toString();
			if(eventKey!=null){
				if(eventKey.equalsIgnoreCase(EventKey)){
					found=true;
					break;
					
				}
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return found;
	}
	
}
