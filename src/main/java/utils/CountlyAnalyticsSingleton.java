package utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.raldavan.models.CountlyAnalyticsModels;
import com.raldavan.raldavan2018.ApplicationClass;

import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * Countly analytics for the current event: the event's CountlyAnalytics.json (downloaded with the
 * event) names the Countly server and app key; sendEventData records one event there per user
 * action (profile view, favourite, download ...). Without settings nothing is sent.
 */
public class CountlyAnalyticsSingleton {

	/** The instance for the current event; set to null to read the event's settings again. */
	public static CountlyAnalyticsSingleton _instance = null;

	private CountlyAnalyticsModels settings = null;

	private CountlyAnalyticsSingleton(Context context) {
		// Keeps the application context, so the singleton does not hold on to an activity. The raw
		// context is used only when there is none.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String eventKey = null;
		if (app instanceof ApplicationClass) {
			eventKey = ((ApplicationClass) app).getCurrentEventKey();
		}
		// Falls back to the static event key when the application gives none.
		if (eventKey == null) {
			eventKey = ApplicationClass.EventKey;
		}
		// With no file, or one Gson cannot read, settings stays null. getAppKey is then null and
		// nothing is sent.
		File file = new File(app.getFilesDir().toString(), "/" + eventKey + "/CountlyAnalytics.json");
		if (file.exists()) {
			try {
				FileReader reader = new FileReader(file);
				settings = new Gson().fromJson(reader, CountlyAnalyticsModels.class);
				reader.close();
			} catch (Exception e) {
				Log.i("CountlyAnalytics", "settings not readable: " + e);
			}
		}
		// A non-null getAppKey() means settings is not null, so reading the URL here cannot throw.
		// Countly is started only once per process; a later event's settings do not start it
		// again.
		if (getAppKey() != null && settings.getCountlyURL() != null) {
			try {
				if (!Countly.sharedInstance().isInitialized()) {
					Countly.sharedInstance().init(app, settings.getCountlyURL(), settings.getAppKey());
				}
			} catch (Exception e) {
				Log.i("CountlyAnalytics", "Countly not started: " + e);
			}
		}
	}

	/**
	 * Synchronized so two threads cannot each build an instance and read the file twice.
	 */
	public static synchronized CountlyAnalyticsSingleton getInstance(Context context) {
		if (_instance == null) {
			_instance = new CountlyAnalyticsSingleton(context);
		}
		return _instance;
	}

	/** The event's Countly app key, or null when the event has no analytics settings. */
	public String getAppKey() {
		if (settings == null || settings.getAppKey() == null || settings.getAppKey().trim().length() == 0) {
			return null;
		}
		return settings.getAppKey();
	}

	/**
	 * Records one analytics event: the action (e.g. "Profile View") on an item of a module.
	 *
	 * @param module the menu name of the module (e.g. "Agenda")
	 * @param action what the user did
	 * @param name the item's name
	 * @param key the item's key
	 * @param date the item's date (sessions), or null
	 */
	public void sendEventData(String module, String action, String name, String key, String date) {
		Map<String, String> segmentation = new HashMap<String, String>();
		segmentation.put("Module", module != null ? module : "");
		segmentation.put("Name", name != null ? name : "");
		segmentation.put("Key", key != null ? key : "");
		if (date != null) {
			segmentation.put("Date", date);
		}
		ApplicationClass app = ApplicationClass.getInstance();
		if (app != null && app.EVENT_NAME != null) {
			segmentation.put("Event", app.EVENT_NAME);
		}
		// Segmentation is built first but dropped when the event has no app key.
		if (getAppKey() == null) {
			return;
		}
		try {
			if (Countly.sharedInstance().isInitialized()) {
				// A null action is recorded under the empty name. The count is always 1 per call.
				Countly.sharedInstance().recordEvent(action != null ? action : "", segmentation, 1);
			}
		} catch (Exception e) {
			Log.i("CountlyAnalytics", "event not recorded: " + e);
		}
	}

}
