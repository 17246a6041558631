/*
 * Loads localized strings from Resources.json in the app's files directory into a static
 * name-to-value map and serves them by key. getInstance builds the instance lazily and rebuilds it
 * whenever the map is empty, so a missing or unreadable file triggers a reload attempt on every
 * call. getValue returns the caller's old value for unknown keys when AppMode is nonzero, as
 * ApplicationClass.AppMode is. In mode 0 it shows a centered toast and returns null.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationResource {

	static HashMap<String, String> mobjResources;
	public static ApplicationResource _instance;
	int AppMode = 0;
	Context c = null;
		

	private ApplicationResource(Context c,int MyAppMode){
		mobjResources = new HashMap<String, String>();
		AppMode = MyAppMode;
		this.c = c;
		try{
			JSONArray ResArray = getResources();
			
			if(ResArray!=null){
				 
				// An entry missing either field throws and ends the loop, so later entries are not
				// loaded. A duplicate ResourceName keeps the later value.
				for(int i=0;i<ResArray.length();i++){
					mobjResources.put(ResArray.getJSONObject(i).getString("ResourceName"), ResArray.getJSONObject(i).getString("ResourceLocaleValue"));
				} 
			}
		}catch(Exception ex){
		}
			 
	}
	public static ApplicationResource getInstance(Context c){
		 
		if(_instance==null || mobjResources.size()==0){			 
			_instance = new ApplicationResource(c,ApplicationClass.AppMode);
		}
		return _instance;
	}
	
	public String getValue(String Key,String OldValue){
		String value = null;
		
		try {
			if(mobjResources.containsKey(Key)){
				value = mobjResources.get(Key);
			}	
			else{
				if(AppMode==0){
					throw new Exception(Key + " does not exists in application resources.");
				}
				else{
					value = OldValue;
				}						
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(c,e.getMessage(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER,0, 0);
			toast.show();
		}
		return value;
	}
	
	/**
	 * Joins the file's lines with no separators and expects a top-level object holding a Resources
	 * array. A missing file or any read or parse error yields null.
	 */
	private JSONArray getResources(){
		JSONArray ResArray = null;
		File file = new File(c.getFilesDir().toString(), "/Resources.json");
		StringBuilder JsonString = new StringBuilder();
        String temp = "";
        try {
        	if (file.exists())
        	{
	        	BufferedReader brmenureader = new BufferedReader(new FileReader(file));
	        	while ((temp = brmenureader.readLine()) != null)
	                JsonString.append(temp);
	       
	            brmenureader.close();
	            JSONObject jsonobject = new JSONObject(JsonString.toString());
	            ResArray = jsonobject.getJSONArray("Resources"); 
        	}
        }
        catch(Exception ex)
        {
        }
        return ResArray;
	}
	 	
}
