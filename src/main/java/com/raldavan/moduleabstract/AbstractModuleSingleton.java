/*
 * Parses the event's abstracts.json with Gson in the constructor and keeps the settings, the
 * abstract list and a lookup map keyed by event abstract key. A single instance is shared through
 * a static field and replaced whenever a different event key is asked for, so that call does file
 * I/O on the calling thread. When the file is missing or cannot be parsed, getSettings,
 * getAbstractsModelList and getAbstractData all return null.
 */
package com.raldavan.moduleabstract;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.AbstractsModelList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class AbstractModuleSingleton {
	public static AbstractModuleSingleton abs_instance = null;
	Context c = null;
	String EventKey = null;
	ArrayList<AbstractsModelList.AbstractsList> AbstractsModelList = null;
	AbstractsModelList.AbstractSettings Settings = null;
	HashMap<String, AbstractsModelList.AbstractsList> value = null;

	public AbstractModuleSingleton(Context c, String EventKey) {
		this.c = c;
		this.EventKey = EventKey;

		GsonBuilder builder = new GsonBuilder();

		Gson gs = builder.create();
		// Example: an EventKey of "E1" reads <filesDir>/E1/abstracts.json.
		String FilePath = c.getFilesDir().getAbsolutePath() + "/" + EventKey
				+ "/abstracts.json";

		File AbstractFile = new File(FilePath);
		AbstractsModelList AbstractObject = null;
		if (AbstractFile.exists()) {
			try {
				AbstractObject = gs.fromJson(new FileReader(AbstractFile),
						AbstractsModelList.class);
			} catch (JsonSyntaxException | JsonIOException
					| FileNotFoundException e) {
				// A parse or read failure is only printed and leaves AbstractObject null, so no
				// fields are set.
				e.printStackTrace();
			}

		}

		if (AbstractObject != null) {
			setSettings(AbstractObject.getSettings());
			setAbstractsModelList(AbstractObject.getAbstractsModelList());
			value = new HashMap<String, AbstractsModelList.AbstractsList>();
			for (AbstractsModelList.AbstractsList AL : AbstractObject.getAbstractsModelList()) {
				// If two abstracts share a key, the later entry replaces the earlier one in the
				// lookup map.
				value.put(AL.getEventAbstractKEY(), AL);
			}
		}
	}

	/**
	 * Creates the instance on the first call, and again whenever a different event key is passed.
	 * The method is not synchronized.
	 */
	public static AbstractModuleSingleton getAbstract_instance(Context c,
			String EventKey) {
		// TextUtils.equals treats two null keys as equal, so a null event key reuses an instance
		// that was also created with null.
		if (abs_instance == null || !TextUtils.equals(abs_instance.EventKey, EventKey)) {
			abs_instance = new AbstractModuleSingleton(c, EventKey);
		}
		return abs_instance;
	}

	public AbstractsModelList.AbstractsList getAbstractData(String AbstractKey) {

		// Returns null when the file failed to load, because the map was never built.
		return value != null && value.containsKey(AbstractKey) ? value.get(AbstractKey) : null;

	}

	public AbstractsModelList.AbstractSettings getSettings() {
		return Settings;
	}

	public void setSettings(AbstractsModelList.AbstractSettings settings) {
		Settings = settings;
	}

	public ArrayList<AbstractsModelList.AbstractsList> getAbstractsModelList() {
		return AbstractsModelList;
	}

	public void setAbstractsModelList(
			ArrayList<AbstractsModelList.AbstractsList> abstractsModelList) {
		AbstractsModelList = abstractsModelList;
	}

}
