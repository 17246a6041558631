/*
 * Reads an event's Exhibitors.json and Activities.json from the files directory and indexes them
 * by image-map coordinate key, so a map area can be turned into its exhibitors, its activities and
 * a session count. The constructor fills all three maps and the getters only read them. ExbObj and
 * ActObj are static and replaced on each construction, so every instance sees the most recently
 * built data. getInstance decides when to rebuild.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.ExhibitorsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import utils.NetworkCheck;

public class InterActiveSingleton  {
	
	//hold data for all Exhibitors
	static  HashMap<String, ArrayList<ExhibitorValues>>  ExbObj;
	/**
	 * Per coordinate key, counts each room an activity lists, or the activity's own ELR key when
	 * it has no room list.
	 */
	HashMap<String, Integer>  cnt;
	public static InterActiveSingleton _instance;
	Context c = null;
	String EventKey = "";
	static HashMap<String, ArrayList<ActivitiesModel.ActivitiesList>>  ActObj;
	
	private InterActiveSingleton( Context c, String EventKey) {
		
		this.EventKey = EventKey;
		this.c = c;
		// Reassigning the static maps here replaces the previous event's data, including for
		// instances already handed out.
		ExbObj=new HashMap<String, ArrayList<ExhibitorValues>>();
		ActObj=new HashMap<String, ArrayList<ActivitiesModel.ActivitiesList>>();
		cnt= new HashMap<String, Integer>();
		
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		try {
			File file = new File( c.getFilesDir().toString() ,  "/" + EventKey+ "/Exhibitors.json") ;
			ExhibitorsModel exb=null;
			try {
				
				// A missing file leaves exb null and ExbObj empty, which makes getInstance rebuild
				// on its next call.
				if (file.exists()) {
					exb = gson.fromJson(new FileReader(file), ExhibitorsModel.class);	
				}
				
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			 
			
			if (exb != null && exb.getExbList() != null) {
				
				// An exhibitor with booths is indexed under each booth's key; one without booths
				// uses its own IMC key instead.
				for (ExhibitorsModel.ExhibitorsList el : exb.getExbList()) {
					
					if (el.getBooths() != null) {
						
							for(ExhibitorsModel.ExhibitorBooths booth : el.getBooths()) {
								
								if (NetworkCheck.nullCheck(booth.getImageMapCoordinateKEY())) {
									
									if(ExbObj.containsKey(booth.getImageMapCoordinateKEY())) {
										ArrayList<ExhibitorValues> ev=  ExbObj.get(booth.getImageMapCoordinateKEY());
										
										// i works only as a found flag: it becomes 1 when this
										// exhibitor key, compared ignoring case, is already
										// listed, so each exhibitor appears once per coordinate.
										int i=0;
										for (ExhibitorValues  e : ev) {
											if(el.getEEX_EventExhibitorKEY().equalsIgnoreCase(e.getKey())){
												i++;
												break;
											}
										}
										if (i==0) {
											ExhibitorValues ex=new ExhibitorValues();
											ex.setKey(el.getEEX_EventExhibitorKEY());
											ex.setName(el.getEEX_DisplayName());
											ev.add(ex);
											// ev is the list already held in the map, so this put
											// stores the same reference again.
											ExbObj.put(booth.getImageMapCoordinateKEY(), ev);
										}	
										
									}else {
										ArrayList<ExhibitorValues> ev=new ArrayList<ExhibitorValues>();
										ExhibitorValues ex=new ExhibitorValues();
										ex.setKey(el.getEEX_EventExhibitorKEY());
										ex.setName(el.getEEX_DisplayName());
									
										ev.add(ex);
										
										ExbObj.put(booth.getImageMapCoordinateKEY(), ev);
									}
									
								}		
							}
					}else if (NetworkCheck.nullCheck(el.getIMC_ImageMapCoordinateKEY())) {
						ArrayList<ExhibitorValues> ev=new ArrayList<ExhibitorValues>();
						ExhibitorValues ex=new ExhibitorValues();
						ex.setKey(el.getEEX_EventExhibitorKEY());
						ex.setName(el.getEEX_DisplayName());
						ev.add(ex);
						
						ExbObj.put(el.getIMC_ImageMapCoordinateKEY(), ev);
					}
					 
				}
			}
			
			
		}catch(Exception e){
			
		}
		
		
		try {
		
			
			File Actfile = new File( c.getFilesDir().toString() ,  "/" + EventKey+ "/Activities.json") ;
			ActivitiesModel ActModel=null;
			try {
				
				// Without an exists check, a missing file is caught as FileNotFoundException and
				// ActModel stays null.
				ActModel = gson.fromJson(new FileReader(Actfile), ActivitiesModel.class);
				
				
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			if (ActModel !=null && ActModel.getActivities() != null) {
				
				for (ActivitiesModel.ActivitiesList al : ActModel.getActivities()) {
					
					if (al.getRoomList() != null) {
							for (ActivitiesModel.ActivitiesList.ActivityRooms room :al.getRoomList()) {
								
								
								// An activity listed in three rooms adds 1 to each of the three
								// keys' counts and is appended to each key's list in ActObj.
								if (cnt.containsKey(room.getImageMapCoordinateKEY())) {
									cnt.put(room.getImageMapCoordinateKEY(), cnt.get(room.getImageMapCoordinateKEY())+1);
								}else {
									cnt.put(room.getImageMapCoordinateKEY(), 1);
								}
							
							if(ActObj.containsKey(room.getImageMapCoordinateKEY())) {
								ArrayList<ActivitiesModel.ActivitiesList> acl=ActObj.get(room.getImageMapCoordinateKEY());
								
								acl.add(al);
								
								ActObj.put(room.getImageMapCoordinateKEY(), acl);
								
							}else {
								
								ArrayList<ActivitiesModel.ActivitiesList> acl=new ArrayList<ActivitiesModel.ActivitiesList>();
								
								acl.add(al);
								ActObj.put(room.getImageMapCoordinateKEY(), acl);
							}
							
						}
					}else 
						if (NetworkCheck.nullCheck(al.getELR_ImageMapCoordinateKEY())) {
							// Activities without rooms are counted under their ELR key but not
							// added to ActObj, so the count can exceed the size of getActValue's
							// list.
							if (cnt.containsKey(al.getELR_ImageMapCoordinateKEY())) {
								cnt.put(al.getELR_ImageMapCoordinateKEY(), cnt.get(al.getELR_ImageMapCoordinateKEY())+1);
							}else {
								cnt.put(al.getELR_ImageMapCoordinateKEY(), 1);
							}
						}
						
					}
				}
			
		}catch(Exception Exp ) {
			
			try {
				// getMessage can return null, so the log call itself is guarded.
				Log.i("Sesssion", Exp.getMessage().toString());
			}catch(Exception e) {
				
				
			}
		}
		
		
	}
	

	public  static InterActiveSingleton getInstance(Context c,String EventKey)  {
		// Rebuilds whenever no exhibitors were loaded, so an event without exhibitor data reloads
		// on every call; a different EventKey also triggers a rebuild.
		if(_instance== null ||  ExbObj.size() ==0 || !String.valueOf(EventKey).equals(String.valueOf(_instance.EventKey))){
			_instance = new InterActiveSingleton(c,EventKey);
		}
		return _instance;
	}
	
	/**
	 * Returns null both for an unknown key and on failure, never an empty list.
	 */
	public ArrayList<ExhibitorValues>   getValue(String Key) {
		ArrayList<ExhibitorValues>  list=null;
		try {
			
			if(ExbObj.containsKey(Key)){
				
				list=ExbObj.get(Key);
			}

		}catch(Exception e) {
			list=null;
		}
		
		return list;
	}
	
	public  ArrayList<ActivitiesModel.ActivitiesList>  getActValue(String Key) {
		
		ArrayList<ActivitiesModel.ActivitiesList> list=null;
		try {
			if(ActObj.containsKey(Key)){
				
				list=ActObj.get(Key);
			}

		}catch(Exception e) {
			list=null;
		}
		
		return list;
		
		
	}
	
	/**
	 * A key with no recorded sessions gives 0.
	 */
	public int sessionCountForImageCoordinate(String imgCoordKey) {
		
		int count=0;
		try {
			if(cnt.containsKey(imgCoordKey)){
				
			 count=cnt.get(imgCoordKey);
			}

		}catch(Exception e) {}
		
		return count;
	}
	
	/**
	 * Inner, non-static class, so each value keeps a reference to the singleton that created it.
	 */
	class ExhibitorValues{
		
		
		String key=null;
		String Name=null;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		
		
	}
		
}
