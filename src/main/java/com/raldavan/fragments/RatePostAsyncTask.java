/*
 * Sends a rating as a JSON POST on a background thread and, if the server replies with IsSuccess
 * "true", stores it locally. doInBackground returns the response text, or "falseNoConnetion" on
 * any exception. onPostExecute parses that text as JSON and writes to RateActivity.json or
 * RatePresenter.json only when MenuType is "Activity" or "Presenter". The file is
 * {"Rate":[{key:value},...]}, kept under the app files directory in a folder named by EventKey.
 */
package com.raldavan.fragments;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;

public class RatePostAsyncTask extends AsyncTask<Void, Void, String>{
	Context context;
	String MenuType;
	String PostURL;
	String PostData;
	String UniqueKey;
	String RateValue;
	String EventKey;
	/**
	 * The event key comes before the menu type in the parameter list, unlike the field order.
	 */
	public RatePostAsyncTask(Context c,String Ekey,String Menu,String URL,String POSTData,String UKey,String Rate){
		context=c;
		MenuType=Menu;
		PostURL=URL;
		PostData=POSTData;
		UniqueKey=UKey;
		EventKey=Ekey;
		RateValue=Rate;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;

		try {
			URL url = new URL(PostURL);
			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Content-Length", ""
					+ Integer.toString(PostData.getBytes("UTF-8").length));
			conn.setRequestProperty("Content-Language", "en-US");
			conn.setUseCaches(false);
			conn.connect();

			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(PostData.getBytes("UTF-8"));
			wr.flush();
			wr.close();

			// For an HTTP error status HttpURLConnection throws here, which leads to the sentinel
			// return.
			InputStream is = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuffer response = new StringBuffer();
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}

			rd.close();
			return response.toString();

		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			// This sentinel is not a JSON object, so onPostExecute's parse throws JSONException
			// and nothing is saved.
			return "falseNoConnetion";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {		
		super.onPostExecute(result);
		if (result != null) {			
			try {
				JSONObject jsonobj=new JSONObject(result);
				// A reply without IsSuccess makes getString throw, and that is caught below.
				if(jsonobj.getString("IsSuccess").equalsIgnoreCase("true")){
					switch (MenuType) {
					case "Activity":
						saveRateFile("RateActivity");
						break;
					case "Presenter":
						saveRateFile("RatePresenter");
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}
	}
	
	// Stores the rating under UniqueKey in the event's local rate file
	private void saveRateFile(String fileName) {
		String path = context.getFilesDir() + "/" + EventKey;
		File f = new File(path+"", fileName + ".json");
		  JSONObject jobj=new JSONObject();
		  JSONArray jrray = new JSONArray();
		  // A missing, empty or unparsable file leaves an empty Rate array, so the rating starts a
		  // new list.
		  if(f.exists()){	  
			StringBuilder ActRate = NetworkCheck.getStringFromJsonFile(context, EventKey, fileName);
			if(ActRate!=null && ActRate.length()>0)
			{
				try {
					jobj=new JSONObject(ActRate.toString());
					jrray=jobj.getJSONArray("Rate");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}		
		int chk=0;
		try {
			try {
				for (int ind = 0; ind < jrray.length(); ind++) {				
					JSONObject obj = jrray.getJSONObject(ind);
					// isNull is true when the key is absent, so only an object that already holds
					// UniqueKey is updated. Example: [{"a":"3"}] with key "a" and rate "5" becomes
					// [{"a":"5"}]; with key "b" it becomes [{"a":"3"},{"b":"5"}].
					boolean value=obj.isNull(UniqueKey);
					if (value==false) {
						obj.remove(UniqueKey);
						obj.put(UniqueKey, RateValue);
						jrray.put(ind, obj);
						chk=1;
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if(chk==0){
					JSONObject obj = new JSONObject();
					obj.put(UniqueKey, RateValue);
					jrray.put(jrray.length(), obj);				
				}
				jobj.put("Rate", jrray);
				String s=jobj.toString();
				File internalFile_event_menu_json = f;
				// Append mode is off, so the whole file is replaced by the rebuilt JSON.
				FileOutputStream fos_event_menu_json = new FileOutputStream(internalFile_event_menu_json,false);
				fos_event_menu_json.write(s.getBytes());
				fos_event_menu_json.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	}

}
