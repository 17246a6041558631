/*
 * Fetches the signed-in user's activities for one event and stores them in the local
 * Activity_Favorite table as rows with Favorited_Type PF. doInBackground performs the GET and
 * returns the body, null on a network error, or an empty string for other statuses. onPostExecute,
 * on the UI thread, parses it, replaces the event's PF rows and reuses the stored date string of
 * any remaining row on the same day. It then opens the supplied fragment or shows a sync toast,
 * after dismissing the dialog that onPreExecute showed.
 */
package com.raldavan.raldavan2018;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;

public class LoadPrepopulatedUserActivitiesTask extends AsyncTask<Void, Void, String>
{
	String eventkey="", userprofilekey="";
	Context c = null;
	ProgressDialog pd = null;
	/**
	 * When non-null it is pushed after the sync in place of the toast.
	 */
	Fragment aftersignInFragment;
	
	public LoadPrepopulatedUserActivitiesTask(Context c, String eventkey, Fragment aftersignInFragment)
	{
		this.c = c;
		this.eventkey = eventkey;
		this.aftersignInFragment = aftersignInFragment;
	}

    @Override
    protected String doInBackground(Void... params)
    {
        StringBuilder UpdateEvetdata= new StringBuilder();
       try
       {
    	   // Here c is still the Context field; the profile key comes from stored registration
    	   // data for ApplicationClass.ClientKey, and both query values are appended without URL
    	   // encoding.
    	   String UrlString = ApplicationClass.EventsUrl + "event/userprofile/activities?eventkey=" + eventkey + "&userprofilekey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c,ApplicationClass.ClientKey);
            URL u = new URL(UrlString);

            // This local connection shadows the Context field for the rest of the try block.
            HttpURLConnection c = (HttpURLConnection) u.openConnection();

            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            
            //set connection timeout
            c.setConnectTimeout(1000 * 30);
            c.setReadTimeout(1000 * 30);

            c.connect();
            // Statuses other than 200 and 201 fall through the switch and leave the builder empty,
            // so an empty string rather than null is returned.
            int status = c.getResponseCode();
       	
          
			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
			{
				
				BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
				String line;
				while ((line = br.readLine()) != null) {
					// Each line gets a trailing newline, which JSON parsing ignores.
					UpdateEvetdata.append(line+"\n");
				}
				break;
			}
		
		}
          
        } catch(Exception e) {
        	// null tells onPostExecute to skip the database work entirely.
        	UpdateEvetdata=null;
        	
        }
       String s=null;
       
      if(UpdateEvetdata != null) {
    	  s = UpdateEvetdata.toString();
       }
       
       return s;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);

        // The cast needs the task's Context to be MainFragmentsContainerActivity, and it runs even
        // when no fragment will be pushed.
        MainFragmentsContainerActivity mActivity = (MainFragmentsContainerActivity) c;
        boolean syncFailed = false;
        if(result != null){
			
			try
			{
				EventDataBaseConnect edbc1 = new EventDataBaseConnect(c);
				SQLiteDatabase db = edbc1.open();
				
				// Existing PF records are deleted below, once the response has been parsed.
				
				// Parsing runs before the PF rows are deleted; a parse failure here leaves them
				// in place, and db is left open.
				JSONObject Obj = new JSONObject(result);
				JSONArray JArray = Obj.getJSONArray("Activities");
				
				ContentValues cv = null;
				
				cv = new ContentValues();
                
				// Settings come from the locally stored Activities file for this event; its two
				// display flags are copied into every inserted row.
				StringBuilder ActivityJson= NetworkCheck.getStringFromJsonFile(c, eventkey, "Activities");
				JSONObject jsonActivitiesOBJSetting = new JSONObject(ActivityJson.toString()).getJSONObject("Settings");
				String SAC_DisplayListDefaultImage = jsonActivitiesOBJSetting.getString("SAC_DisplayListDefaultImage");
				String SAC_DisplayListImage = jsonActivitiesOBJSetting.getString("SAC_DisplayListImage");
				//delete all existing records whose favorited type is PF
				db.delete("Activity_Favorite", "Event_Key = ? and Favorited_Type = ?",  new String[]{eventkey, "PF"});
				// cv is reused across iterations, but every key is put again on each pass, so no
				// value carries over from the previous activity.
				for(int i=0; i<JArray.length(); i++)
				{
					// Raw server value, kept unless an existing row on the same day supplies its
					// stored string.
					String PrepopulatedDate = JArray.getJSONObject(i).getString("EAC_Date");
					Cursor c = null;
					//Gets the Date in proper format
					try
					{
						// Dates are compared only by weekday, month and day in UTC, so the same
						// day in two different years counts as equal.
						SimpleDateFormat DateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
						DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						
						String NewCalDate = JArray.getJSONObject(i).getString("EAC_Date");
						
						String signn = "";
						// A minus sign is checked first, so a value containing both signs takes
						// the - path.
						if(NewCalDate.contains("-"))
						{
							signn = "-";
						}else if(NewCalDate.contains("+"))
						{
							signn="+";
						}
						
						if(signn.equals("-"))
						{
							int idx1 =  NewCalDate.indexOf("(");
							if(idx1 == -1)
								idx1 = NewCalDate.indexOf("(-");
							
							int idx2 =  NewCalDate.lastIndexOf("-");
							 // For a value like /Date(1514764800000-0500)/ the digits between (
							 // and the last - are taken as milliseconds.
							 String s = NewCalDate.substring( idx1 + 1, idx2);
							 	NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
						}else if(signn.equals("+"))
						{
							int idx1 =  NewCalDate.indexOf("(");
							
							int idx2 =  NewCalDate.indexOf("+");
							
							// For /Date(1514764800000+0000)/ the digits between ( and the + are
							// taken as milliseconds.
							String s = NewCalDate.substring( idx1 + 1, idx2);
							
							NewCalDate = DateFormat.format(new Date(Long.valueOf(s)));
						}else
						{
							// Without a sign the whole string must be a plain millisecond count.
							NewCalDate = DateFormat.format(new Date(Long.valueOf(NewCalDate)));
						}
						
						// Shadows the Context field c for the rest of this pass; the cursor is
						// closed after the catch below.
						c = db.query("Activity_Favorite", new String[]{ "Activity_Date"}, "Event_Key = ?", new String[]{ eventkey} , null, null, null);
	                	c.moveToFirst();
	                	
                		// The PF rows were deleted above, so only this event's rows of other
                		// favorite types are matched; the first one on the same day wins and its
                		// original string is reused.
                		for(int j=0; j<c.getCount(); j++)
                		{
                    		
                    		String CalDate  = c.getString(0);
                    		
                    		
                    		String sign = "";
                			if(CalDate.contains("-"))
                			{
                				sign = "-";
                			}else if(CalDate.contains("+"))
                			{
                				sign="+";
                			}
                			if(sign.equals("-"))
                			{
                				int idx1 =  CalDate.indexOf("(");
                				if(idx1 == -1)
    								idx1 = CalDate.indexOf("(-");
                				
                				int idx2 =  CalDate.lastIndexOf("-");
                				long ll = Long.valueOf(CalDate.substring( idx1 + 1, idx2));
                				CalDate = DateFormat.format(new Date(ll));
                			}else if(sign.equals("+"))
                			{
                				int idx1 =  CalDate.indexOf("(");
	            				int idx2 =  CalDate.indexOf("+");
	            				long ll = Long.valueOf(CalDate.substring( idx1 + 1, idx2));
	            				CalDate = DateFormat.format(new Date(ll));
                			}else
                			{
                				long ll = Long.valueOf(CalDate);
                				CalDate = DateFormat.format(new Date(ll));
                			}
                			
                			if(NewCalDate.equals(CalDate))
							{
								PrepopulatedDate = c.getString(0).toString();
								break;
							}
                			c.moveToNext();
                		}
				
					}
					catch (Exception e) 
					{
						// A date failure is only logged; the activity is still inserted, with the
						// raw server date unless a match had already been found.
						e.printStackTrace();
					}

					if (c != null) {
						c.close();
					}
					cv.put("Activity_Key", JArray.getJSONObject(i).getString("EAC_EventActivityKEY"));
					cv.put("Activity_Name", JArray.getJSONObject(i).getString("EAC_ActivityName"));
					cv.put("Activity_Date", PrepopulatedDate);
					
					if (NetworkCheck.nullCheckWithField(JArray.getJSONObject(i),"ELR_Name")) {
						cv.put("Location", JArray.getJSONObject(i).getString("ELR_Name"));
					}else {
						cv.put("Location", "");
					}
					cv.put("Activity_Stime", JArray.getJSONObject(i).getString("EAC_StartTime"));
					cv.put("Activity_Etime", JArray.getJSONObject(i).getString("EAC_EndTime"));
					cv.put("Activity_EventId", "0");
					
					cv.put("Event_Key", eventkey);
					
					if(NetworkCheck.nullCheckWithField(JArray.getJSONObject(i),"EAC_Thumbnail")) {
						cv.put("Activity_imagepath", JArray.getJSONObject(i).getString("EAC_Thumbnail"));
					}else {
						
						cv.put("Activity_imagepath","");
					}
					cv.put("ImageFlag", SAC_DisplayListImage);
					cv.put("Default_ImageFlag", SAC_DisplayListDefaultImage);
					cv.put("Activity_Sync_Flag", "1");
					cv.put("Activity_Is_Deleted_", "0");
					try{
						cv.put("Favorited_Type", "PF");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					StringBuffer sb = new StringBuffer();

					// getString throws when either name field is absent, which stops the remaining
					// inserts and reports Sync Failed; rows inserted before that stay.
					if (NetworkCheck.nullCheck(JArray.getJSONObject(i).getString("EPR_FirstName"))) {
						sb.append(JArray.getJSONObject(i).getString("EPR_FirstName") + " ");
					}

					if (NetworkCheck.nullCheck(JArray.getJSONObject(i).getString("EPR_LastName"))) {
						sb.append(JArray.getJSONObject(i).getString("EPR_LastName"));
					}

					// With only a first name present the result keeps a trailing space; with only
					// a last name it is just that name.
					cv.put("A_PresenterName", sb.toString());



					if(db.insert("Activity_Favorite", null, cv)>0) {
					}
				}
				
				db.close();
                edbc1.close();
			}
			catch(Exception Exp)
			{
				Exp.printStackTrace();
				syncFailed = true;
				
			}
		}

        // Runs on every path, so the dialog from onPreExecute is dismissed whether or not the sync
        // worked.
        if(pd != null && pd.isShowing()) {
            pd.dismiss();
        }
		
		// When a fragment is pushed, no success or failure toast is shown.
		if(aftersignInFragment != null) {
			mActivity.pushFragments(aftersignInFragment, true, true, true);
		}else{
			Toast toast = Toast.makeText(c, syncFailed ? "Sync Failed" : "Sync Completed", Toast.LENGTH_SHORT);
	    	toast.setGravity(Gravity.CENTER, 0,0);
	    	toast.show();
		}
	}
    
    @Override

    protected void onPreExecute() {
        super.onPreExecute();

        // Shown on the UI thread before doInBackground starts.
        pd = new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("please wait..");
        pd.show();

    }

}
