/*
 * Loads one event's activities from an Activities.json file in the app's files directory and keeps
 * them in a single shared instance. The constructor parses the file with Gson, stores the settings
 * and the activity list, and indexes each activity by its event-activity key so that
 * getActivityModel can look it up. getAct_instance builds the instance only on its first call, so
 * later calls with a different event key still return the first event's data. A missing file or
 * bad JSON is printed and leaves every field null.
 */
package com.raldavan.raldavan2018;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.ActivitiesModel.ActivitiesList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ActivityClassSingleton {

	public static ActivityClassSingleton act_instance = null;
	Context c = null;
	String Eventkey = null;

	/**
	 * Index of activities keyed by getEAC_EventActivityKEY. When two activities share a key, the
	 * later one in the list wins. It stays null if parsing gave no model.
	 */
	public HashMap<String, ActivitiesModel.ActivitiesList> value = null;

	private ActivitiesModel.Settings ActivitySetting = null;

	public ArrayList<ActivitiesModel.ActivitiesList> getActivities() {
		return Activities;
	}

	public void setActivities(
			ArrayList<ActivitiesModel.ActivitiesList> activities) {
		Activities = activities;
	}

	public ActivitiesModel.Settings getActivitySetting() {
		return ActivitySetting;
	}

	public void setActivitySetting(ActivitiesModel.Settings activitySetting) {
		ActivitySetting = activitySetting;
	}

	private ArrayList<ActivitiesModel.ActivitiesList> Activities = null;

	private ActivityClassSingleton(Context c, String Eventkey) {

		this.c = c;
		this.Eventkey = Eventkey;

		// For Eventkey "E1" this resolves to E1/Activities.json inside the application's files
		// directory.
		File file = new File(c.getApplicationContext().getFilesDir().toString(),
				"/" + Eventkey + "/Activities.json");

		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		ActivitiesModel ActModel = null;

		try {
			ActModel = g.fromJson(new FileReader(file), ActivitiesModel.class);

		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		if (ActModel != null) {
			// The map is created whenever a model parsed, even if it holds no activities, so
			// lookups then return null rather than failing.
			value = new HashMap<String, ActivitiesModel.ActivitiesList>();
			if (ActModel.getActivitySetting() != null) {
				this.setActivitySetting(ActModel.getActivitySetting());
			}
			if (ActModel.getActivities() != null) {
				this.setActivities(ActModel.getActivities());

				Iterator<ActivitiesList> it = ActModel.getActivities()
						.iterator();
				while (it.hasNext()) {
					ActivitiesList act = it.next();
					value.put(act.getEAC_EventActivityKEY(), act);
				}

			}
		}

	}

	public static ActivityClassSingleton getAct_instance(Context c,
			String Eventkey) {
		// The Context and Eventkey are used only when the instance is first built.
		if (act_instance == null) {
			// if there is no instance available... create new one
			act_instance = new ActivityClassSingleton(c, Eventkey);
		}
		return act_instance;
	}

	public ActivitiesList getActivityModel(String Activitykey) {
		// Returns null both when no data was loaded and when the key is unknown, so callers cannot
		// tell these cases apart.
		if (value != null && value.containsKey(Activitykey)) {
			return value.get(Activitykey);
		} else {
			return null;
		}
	}
}
