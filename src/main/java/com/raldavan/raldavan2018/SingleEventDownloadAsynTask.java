/*
 * Downloads every data file for one event in the background and reports progress on whichever
 * widget the chosen constructor supplied. doInBackground clears the image caches and stamps the
 * update time. It then fetches the image path list and hands each path to an
 * ImageDownloaderForEvent, reads the server time, and saves a long run of per-module JSON
 * responses under filesDir/<event key>, followed by Resources.json and a credential post. The
 * field download is written on the worker thread and shown on the UI thread by onProgressUpdate.
 * onPostExecute drops cached singletons so they reload from the new files, parses the event and
 * may ask about notifications before setupButtonAction picks the next screen.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.matchmaking.MatchMakingContainerActivity;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.models.EventInfo;
import com.raldavan.moduleabstract.AbstractModuleSingleton;
import com.raldavan.moduleabstract.AuthorSingletonClass;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;
import com.raldavan.signin.UserProfileConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.ClientAuth;
import utils.CountlyAnalyticsSingleton;
import utils.ListCountSingleton;
import utils.MessageCenterSettingClass;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The String parameters passed to execute are not read; the event key always comes from EC.
 * Progress values are integers on a 0 to 100 scale, and doInBackground returns an empty string on
 * every path.
 */
public class SingleEventDownloadAsynTask extends AsyncTask<String, Integer, String> {

	private Context context = null;

	/**
	 * Event being downloaded: its client event key builds every URL and folder, and it receives
	 * the progress value and bar visibility so list rows can redraw.
	 */
	private EventClass EC = null;
	/**
	 * Linear bar; when it is non-null it takes precedence over the circular bar in every progress
	 * branch, including the base value read in doInBackground.
	 */
	private ProgressBar pb = null;
	/**
	 * When false, onPreExecute may open a ProgressDialog. When true, onPostExecute sends the
	 * Countly download event and shows the notification question that leads on to navigation.
	 */
	boolean askForNotification = false;
	/**
	 * Built in onPreExecute, bound to whichever progress view exists; doInBackground feeds it one
	 * image path at a time and then shuts it down.
	 */
	ImageDownloaderForEvent loader = null;
	MenuAdapter myListAdapter = null;
	/**
	 * Taken at construction, so the dialog labels come from this instance even after
	 * loadAppResources clears ApplicationResource._instance.
	 */
	ApplicationResource AppRes = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;

	/**
	 * Hidden once the download starts; its presence, together with askForNotification being false,
	 * is what makes onPreExecute show the ProgressDialog.
	 */
	ImageView img_indicator_download = null;
	/**
	 * Either passed to the third constructor or created by showDialoug; used only when pb is null.
	 */
	RateTextCircularProgressBar mRateTextCircularProgressBar = null;
	TextView downloadedIndicator = null;
	/**
	 * Status text. onPreExecute seeds it, readJsonFromUrlUsingHttpConnection replaces it on the
	 * worker thread after each saved file, and onProgressUpdate copies it to the indicator and
	 * dialog.
	 */
	String download = "";
	ProgressDialog Progdialog = null;
	/**
	 * Label that readJsonFromUrlUsingHttpConnection joins with " Downloaded" when a fetch
	 * succeeds; doInBackground updates it between fetches.
	 */
	String moduleName = "";
	/**
	 * Assigned in onPostExecute so that the dialog button listeners can read it later.
	 */
	String EvtKey = null;

	/**
	 * Variant for a linear bar with a text indicator that shows the current status string.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass Ec,
			ProgressBar pb, boolean flagOfMenuActivity,
			boolean askForNotification, TextView downloadedIndicator) {

		this.context = context;

		this.EC = Ec;

		this.pb = pb;

		this.flagOfMenuActivity = flagOfMenuActivity;

		this.askForNotification = askForNotification;

		this.downloadedIndicator = downloadedIndicator;

		AppRes = ApplicationResource.getInstance(context);
	}

	/**
	 * Variant for a list row: the adapter is refreshed when the task ends, and the image indicator
	 * is hidden while the task runs.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass Ec,
			ProgressBar pb, boolean flagOfMenuActivity,
			boolean askForNotification, MenuAdapter adapterOfEventList,
			ImageView img_indicator_download) {

		this.context = context;

		this.EC = Ec;

		this.pb = pb;

		this.img_indicator_download = img_indicator_download;

		this.flagOfMenuActivity = flagOfMenuActivity;

		this.askForNotification = askForNotification;

		this.myListAdapter = adapterOfEventList;

		AppRes = ApplicationResource.getInstance(context);
	}

	/**
	 * Same as the list-row variant plus a circular bar, which is used only if pb is null.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass Ec,
			ProgressBar pb, boolean flagOfMenuActivity,
			boolean askForNotification, MenuAdapter adapterOfEventList,
			ImageView img_indicator_download,
			RateTextCircularProgressBar mRateTextCircularProgressBar) {

		this.context = context;

		this.EC = Ec;

		this.pb = pb;

		this.img_indicator_download = img_indicator_download;

		this.flagOfMenuActivity = flagOfMenuActivity;

		this.askForNotification = askForNotification;

		this.myListAdapter = adapterOfEventList;

		this.mRateTextCircularProgressBar = mRateTextCircularProgressBar;

		AppRes = ApplicationResource.getInstance(context);
	}

	/**
	 * With isShowDialog true, onPreExecute builds its own full-screen dialog holding a circular
	 * bar.
	 */
	public SingleEventDownloadAsynTask(Context context, EventClass Ec,
			ProgressBar pb, boolean flagOfMenuActivity,
			boolean askForNotification, boolean isShowDialog) {

		this.context = context;

		this.EC = Ec;

		this.pb = pb;

		this.flagOfMenuActivity = flagOfMenuActivity;

		this.askForNotification = askForNotification;

		this.isShowDialog = isShowDialog;

		AppRes = ApplicationResource.getInstance(context);
	}

	/**
	 * Shared by every instance, because it is static. onPostExecute resets it to 0.
	 */
	static int progress = 1;

	public static int getProgress() {
		return SingleEventDownloadAsynTask.progress;
	}

	/**
	 * Post-increment: if progress is 3, this returns 3 and leaves 4.
	 */
	public static int IncrementProgress() {
		return SingleEventDownloadAsynTask.progress++;
	}

	public static void setProgress(int progress) {
		SingleEventDownloadAsynTask.progress = progress;
	}

	/**
	 * Runs on the UI thread before doInBackground, so the loader must be created here;
	 * doInBackground relies on it for the image stage.
	 */
	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		download = "Downloading Images..";

		// The message dialog appears only for the image-indicator constructors, and only when no
		// notification question will follow.
		if (!askForNotification) {

			if (img_indicator_download != null) {

				Progdialog = new ProgressDialog(context,
						ProgressDialog.THEME_HOLO_LIGHT);
				Progdialog.setCancelable(false);
				Progdialog.setMessage(download);
				Progdialog.setCancelable(false);
				Progdialog.show();

			}
		}

		// The loader is tied to the linear bar when there is one; otherwise it is tied to a
		// circular bar passed in by the constructor.
		if (pb != null) {

			loader = new ImageDownloaderForEvent(context, pb, EC);

			if (downloadedIndicator != null) {
				downloadedIndicator.setText(download);
			}

			pb.setVisibility(View.VISIBLE);

			EC.setProgressBarVisibility(true);

			pb.invalidate();

		} else if (mRateTextCircularProgressBar != null) {

			loader = new ImageDownloaderForEvent(context,
					mRateTextCircularProgressBar, EC);

			EC.setProgressBarVisibility(true);
		}

		if (img_indicator_download != null) {

			img_indicator_download.setVisibility(View.GONE);
		}

		// showDialoug assigns mRateTextCircularProgressBar, so a loader is created afterwards only
		// if neither earlier branch made one.
		if (isShowDialog) {

			showDialoug();

			if (loader == null && mRateTextCircularProgressBar != null) {

				loader = new ImageDownloaderForEvent(context,
						mRateTextCircularProgressBar, EC);

				EC.setProgressBarVisibility(true);
			}
		}
	}

	boolean isShowDialog = false;
	Dialog dialog = null;

	/**
	 * Builds a full-screen, non-cancelable dialog with a transparent background. It stores its
	 * circular bar in the field so that later progress updates reach it, and it keeps the dialog
	 * for onPostExecute to dismiss.
	 */
	public void showDialoug() {

		dialog = new Dialog(context, R.style.ThemeDialogCustom);
		// remove title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			// A failure to set the transparent background is only logged; the dialog is still
			// built and shown.
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.layout_progress);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mRateTextCircularProgressBar = (RateTextCircularProgressBar) dialog
				.findViewById(R.id.progressBar);

		// A maximum of 100 matches the 0 to 100 values that doInBackground publishes.
		mRateTextCircularProgressBar.setMax(100);

		mRateTextCircularProgressBar.clearAnimation();

		mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(
				10.0F);

		mRateTextCircularProgressBar.setTextVisibility(View.VISIBLE);

		// Static flag shared with every CircularProgressBar; this class sets it and never reads
		// it.
		CircularProgressBar.isDownload = true;

		dialog.setCancelable(false);

		if (dialog != null) {
			dialog.show();
		}

	}

	/**
	 * Any failure outside the per-module try blocks lands in the final catch, which publishes 0.
	 * Either way the result is an empty string.
	 */
	@Override
	protected String doInBackground(String... EventKey) {

		// Holds the image count first; later it is replaced by the base value from which module
		// progress is counted.
		int pro_counter = 0;

		// Clearing both image caches makes screens fetch the newly downloaded images rather than
		// showing stale copies.
		try {

			((ApplicationClass) context.getApplicationContext())
					.getImageLoader().clearMemoryCache();

			((ApplicationClass) context.getApplicationContext())
					.getImageLoader().clearDiscCache();
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {

			String lastUpdatedDateTime = "";

			// Uses a 24-hour pattern when the device is set to it, and otherwise a 12-hour pattern
			// with an AM/PM marker.
			if (android.text.format.DateFormat.is24HourFormat(context)) {

				lastUpdatedDateTime = (String) android.text.format.DateFormat
						.format("E, MM/dd/yyyy, kk:mm",
								System.currentTimeMillis());

			} else {

				lastUpdatedDateTime = (String) android.text.format.DateFormat
						.format("E, MM/dd/yyyy, hh:mm a",
								System.currentTimeMillis());
			}

			EC.setLastUpdatedDateTime(lastUpdatedDateTime);

			// Every module JSON file for this event goes into filesDir/<event key>; mkdirs creates
			// the folder on a first download and leaves an existing one as it is.
			String path = context.getFilesDir() + "/" + EC.getClienteventKey();

			File DirFolderofJson = new File(path);

			DirFolderofJson.mkdirs();

			try {

				URL url = new URL(ApplicationClass.EventsUrl
						+ "event/ImagesUpdates" + "?"
						+ "eventkey" + "="
						+ EC.getClienteventKey());

				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();

				urlConnection.setRequestMethod("GET");

				urlConnection.setRequestProperty("Content-length", "0");

				urlConnection.setUseCaches(false);

				urlConnection.setAllowUserInteraction(false);

				// Short 5-second timeouts keep an unreachable image list from delaying the module
				// downloads that follow.
				urlConnection.setConnectTimeout(5000);

				urlConnection.setReadTimeout(5000);

				urlConnection.connect();

				int status = urlConnection.getResponseCode();

				// 200 and 201 fall through to the same handling; any other status skips the image
				// stage without error.
				switch (status) {

				case HttpURLConnection.HTTP_OK:

				case HttpURLConnection.HTTP_CREATED:

					BufferedReader br = new BufferedReader(
							new InputStreamReader(
									urlConnection.getInputStream()));

					StringBuilder UpdateEvetdata = new StringBuilder();

					String UpdatedJosnLine = null;

					while ((UpdatedJosnLine = br.readLine()) != null) {

						UpdateEvetdata.append(UpdatedJosnLine + "\n");
					}

					// The body is expected to be a JSON array of relative path strings; a parse
					// failure ends the image stage in the catch below.
					JSONArray ImagePathArray = new JSONArray(
							UpdateEvetdata.toString());

					String Path = null;

					pro_counter = ImagePathArray.length();

					String backslash = "\\";

					String slash = "/";

					for (int index = 0; index < ImagePathArray.length(); index++) {

						Path = ImagePathArray.getString(index);

						// Backslash separators become forward slashes, so that a path like a\b.png
						// is requested as a/b.png.
						Path = Path.replace(backslash, slash);

						String BaseUrl = ApplicationClass.EventsUrlImage;

						try {

							// Paths that start with the client key are served from the client
							// image host; all other paths use the event image host.
							if (Path.startsWith(ApplicationClass.ClientKey)) {

								BaseUrl = ApplicationClass.ClientUrlImage;

							}

							// Per-image failures are swallowed so that one bad path does not stop
							// the rest.
							loader.GetImageFromUrl(context, BaseUrl, Path,
									index, pro_counter + 17);

						} catch (Exception e) {

						}
					}

					// shutdown comes before CheckAllDone, so the completion check runs only once
					// no more images will be queued.
					loader.shutdown();

					loader.CheckAllDone();

					break;

				default:

					break;
				}

			} catch (Exception e) {

			}

			// The server time is stored as the raw body, trailing newline included. Any other
			// status, or a failure, leaves the earlier value on EC.
			try {

				URL url = new URL(ApplicationClass.EventsUrl
						+ "serverdatetime");

				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();

				urlConnection.setRequestMethod("GET");

				urlConnection.setRequestProperty("Content-length", "0");

				urlConnection.setUseCaches(false);

				urlConnection.setAllowUserInteraction(false);

				urlConnection.setConnectTimeout(5000);

				urlConnection.setReadTimeout(5000);

				urlConnection.connect();

				int status = urlConnection.getResponseCode();

				switch (status) {

				case HttpURLConnection.HTTP_OK:

				case HttpURLConnection.HTTP_CREATED:

					BufferedReader br = new BufferedReader(
							new InputStreamReader(
									urlConnection.getInputStream()));

					StringBuilder sb = new StringBuilder();

					String JosnLine = null;

					while ((JosnLine = br.readLine()) != null) {

						sb.append(JosnLine + "\n");
					}

					if (sb.length() != 0 && sb != null) {

						EC.setServerDateTime(sb.toString());

					}

					break;
				}

			} catch (Exception e) {

				Log.i("-------", "" + e.getMessage());
			}

			// The published value is the base plus counter; counter grows by counterStep after
			// each module.
			int counter = 1;

			// amount added to counter after each module
			int counterStep = 1;

			// With the linear bar, the base is whatever the image stage left on it. For example,
			// at 40 with step 1 the modules publish 41, 42 and so on.
			try {

				if (pb != null) {

					pro_counter = pb.getProgress();

				} else if (mRateTextCircularProgressBar != null) {

					// The circular bar reading 0 after a non-empty image list means the images
					// left no progress on it. Progress then restarts from 0 in steps of 4, so the
					// 19 module steps publish 4, 8 and so on up to 76 before the final 100.
					if (mRateTextCircularProgressBar.getProgress() == 0) {

						if (pro_counter != 0) {
							pro_counter = 0;
							counter = 4;
							counterStep = 4;
						}

					} else {
						pro_counter = mRateTextCircularProgressBar
								.getProgress();
					}
				}

				publishProgress(pro_counter + counter);

				// Each module goes through the same helper in its own try block, so a failing
				// endpoint leaves its old file in place and the rest of the download continues.
				// The helper's boolean result is not checked.
				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/presenters", EC
						.getClienteventKey(),
						"Presenters", DirFolderofJson);

				Log.i("presenters------", "presenters*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 2));

			moduleName = "Speakers";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/tracks", EC
						.getClienteventKey(), "Tracks",
						DirFolderofJson);

				Log.i("Tracks------", "Tracks*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 3));

			moduleName = "Tracks";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/info", EC
						.getClienteventKey(), "Info",
						DirFolderofJson);

				Log.i("info------", "info********");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 4));

			moduleName = "Event info";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/activities", EC
						.getClienteventKey(), "Activities",
						DirFolderofJson);

				Log.i("activities--------", "activities******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 5));

			moduleName = "Sessions";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/menu", EC.getClienteventKey(),
						"Menu", DirFolderofJson);

				Log.i("Menu-------", "Menu******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 6));

			moduleName = "Menus";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/sponsors", EC
						.getClienteventKey(), "Sponsers",
						DirFolderofJson);

				Log.i("Sponsers------", "Sponsers*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 7));

			moduleName = "Sponsors";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/maps", EC.getClienteventKey(),
						"Maps", DirFolderofJson);

				Log.i("AreaInfo-------", "AreaInfo********");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 8));

			moduleName = "Maps";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/areainfo", EC
						.getClienteventKey(), "AreaInfo",
						DirFolderofJson);

				Log.i("AreaInfo-----------------", "AreaInfo*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 9));

			moduleName = "General info";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/exhibitors", EC
						.getClienteventKey(),
						"Exhibitors", DirFolderofJson);

				Log.i("exhibitors------", "exhibitors******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 10));

			moduleName = "Exhibitors";

			publishProgress(pro_counter
					+ (counter += counterStep));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/attendeelist", EC
						.getClienteventKey(),
						"Attendees", DirFolderofJson);

				Log.i("attendees------", "attendees*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 11));

			moduleName = "Attendees";

			// From here on the published value is capped: when base plus counter would reach 100
			// or more, the bar's current value is republished instead. That keeps 100 reserved for
			// the end.
			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/twitter", EC
						.getClienteventKey(), "Twitter",
						DirFolderofJson);

				Log.i("Twitter-------", "Twitter******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 12));

			moduleName = "Twitter";

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/surveys", EC
						.getClienteventKey(), "Surveys",
						DirFolderofJson);

				Log.i("Surveys--------", "Surveys*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 13));

			moduleName = "Survey";

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/Notifications", EC
						.getClienteventKey(),
						"Notification", DirFolderofJson);

				Log.i("Notifications--------", "Notifications*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 14));

			moduleName = "Notifications";

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/facebook", EC
						.getClienteventKey(), "Facebook",
						DirFolderofJson);

				Log.i("Facebook------", "Facebook*******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 15));

			moduleName = "Facebook";

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/vimeo", EC
						.getClienteventKey(), "Vimeo",
						DirFolderofJson);

				Log.i("Vimeo---------------", "Vimeo**********");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 16));

			moduleName = "Vimeo";

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/favorites", EC
						.getClienteventKey(),
						"Favorites", DirFolderofJson);

				Log.i("favorites---", "favorites******");

			} catch (Exception e) {

			}

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 17));

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/Customelements", EC
						.getClienteventKey(),
						"Customelements",
						DirFolderofJson);

				Log.i("Customelements---------", "Customelements**********");

			} catch (Exception e) {

			}

			moduleName = "Custom elements";

			Log.i("pb progresss json---------", ""
					+ (pro_counter + 17));

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			// The modules from here to abstracts are saved without progress updates, so the bar
			// stays still while they download.
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/poll/mappings", EC
						.getClienteventKey(),
						"PollShowMapping",
						DirFolderofJson);

				Log.i("PollShowMapping---------", "PollShowMapping**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/youtube", EC
						.getClienteventKey(), "Youtube",
						DirFolderofJson);

				Log.i("Youtube---------", "Youtube**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/Documents", EC
						.getClienteventKey(), "Documents",
						DirFolderofJson);

				Log.i("Documents---------", "Documents**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/customlinks", EC
						.getClienteventKey(), "CustomLinks",
						DirFolderofJson);

				Log.i("customlinks---------", "customlinks**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/getnewsfeed", EC
						.getClienteventKey(), "getnewsfeed",
						DirFolderofJson);

				Log.i("getnewsfeed---------", "getnewsfeed**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/Analytics", EC
						.getClienteventKey(), "Analytics",
						DirFolderofJson);

				Log.i("Analytics---------", "Analytics**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/photoshare", EC
						.getClienteventKey(), "photoshare",
						DirFolderofJson);

				Log.i("photoshare---------", "photoshare**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/theme", EC
						.getClienteventKey(), "theme",
						DirFolderofJson);

				Log.i("theme---------", "theme**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/CountlyAnalytics", EC
						.getClienteventKey(),
						"CountlyAnalytics",
						DirFolderofJson);

				Log.i("CountlyAnalytics---------", "CountlyAnalytics**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/Me", EC
						.getClienteventKey(), "MeModule",
						DirFolderofJson);

				Log.i("Me---------", "Me**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/IBeacons", EC
						.getClienteventKey(), "IBeacons",
						DirFolderofJson);

				Log.i("IBeacon---------", "IBeacons**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/evententitycount", EC
						.getClienteventKey(),
						"evententitycount", DirFolderofJson);

				Log.i("evententitycount---------", "evententitycount**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/MessageCenter/details", EC
						.getClienteventKey(),
						"MessageCenter",
						DirFolderofJson);

				Log.i("MessageCenterDetails---------",
						"MessageCenterDetail**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/scan", EC
						.getClienteventKey(), "scan",
						DirFolderofJson);

				Log.i("scan---------", "scan**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/question/Settings", EC
						.getClienteventKey(), "questions",
						DirFolderofJson);

				Log.i("questions---------", "questions**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/abstracts", EC
						.getClienteventKey(), "abstracts",
						DirFolderofJson);

				Log.i("abstracts---------", "abstracts**********");

			} catch (Exception e) {

			}

			moduleName = "Abstracts";

			// Each of these two steps adds one counterStep, which brings the total to 19 steps
			// after the base.
			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/authors", EC
						.getClienteventKey(), "authors",
						DirFolderofJson);

				Log.i("authors---------", "authors**********");

			} catch (Exception e) {

			}

			moduleName = "Authors";

			counter += counterStep;

			if (pb != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : pb.getProgress());
			} else if (mRateTextCircularProgressBar != null) {
				publishProgress(pro_counter + counter < 100 ? pro_counter
						+ counter : mRateTextCircularProgressBar.getProgress());
			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/turnoutnow", EC
						.getClienteventKey(),
						"turnoutnow", DirFolderofJson);

				Log.i("turnoutnow---------", "turnoutnow**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "event/schedule", EC
						.getClienteventKey(),
						"schedulesetting",
						DirFolderofJson);

				Log.i("turnoutnow---------", "turnoutnow**********");

			} catch (Exception e) {

			}

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl
						+ "Event/Quizes", EC
						.getClienteventKey(), "Quizes",
						DirFolderofJson);

				Log.i("Quizes---------", "Quizes**********");

			} catch (Exception e) {

			}

			// Application resources are fetched after all module files and before the credential
			// post; only then is 100 published.
			loadAppResources();

			trackDownloadedEventForLoginUser();

			publishProgress(100);

		} catch (Exception e) {

			publishProgress(0);
		}

		return "";
	}

	/**
	 * Saves the shared Resources.json in the root of the files folder rather than in the event
	 * folder. The culture comes from the app settings unless a client group key is set, in which
	 * case en-US is always used.
	 */
	private void loadAppResources() {

		try {

			String path = "" + context.getApplicationContext().getFilesDir();

			File DirFolderofJson = new File(path);

			File EventJsonFileName = new File(DirFolderofJson,
					"Resources.json");

			ApplicationSettings AppSetting = ApplicationSettings
					.getAppSetting(context);

			URL url = null;

			if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {

				url = new URL(
						"http://data.appservice.example/DataService.svc//ApplicationResources?Culture="
								+ AppSetting.getCulture());

			} else {

				url = new URL(
						"http://data.appservice.example/DataService.svc//ApplicationResources?Culture=en-US");

			}

			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			urlConnection.setRequestMethod("GET");

			urlConnection.setRequestProperty("Content-length", "0");

			urlConnection.setUseCaches(false);

			urlConnection.setAllowUserInteraction(false);

			// 30-second timeouts, longer than the image and time requests, because the whole
			// resource table arrives in one response.
			urlConnection.setConnectTimeout(30000);

			urlConnection.setReadTimeout(30000);

			urlConnection.connect();

			int status = urlConnection.getResponseCode();

			switch (status) {

			case HttpURLConnection.HTTP_OK:

			case HttpURLConnection.HTTP_CREATED:

				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));

				StringBuilder sb = new StringBuilder();

				String JosnLine = null;

				while ((JosnLine = br.readLine()) != null) {

					sb.append(JosnLine + "\n");
				}

				// append=false replaces any earlier Resources.json rather than adding to it.
				FileOutputStream fos_event_menu_json = new FileOutputStream(
						EventJsonFileName, false);

				fos_event_menu_json.write(sb.toString().getBytes());

				fos_event_menu_json.close();

				br.close();

				break;

			default:

				break;
			}

			// Runs after any status code, but not after an exception. Clearing the instance makes
			// the next getInstance reload from the new file.
			ApplicationResource._instance = null;

		} catch (Exception e) {
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		// Cleared on every update, so that InterActiveSingleton is rebuilt from the fresh files
		// the next time it is used.
		InterActiveSingleton._instance = null;

		if (pb != null) {

			// The value is stored on EC as well as on the bar, so a recycled list row can redraw
			// the same progress after notifyDataSetChanged.
			EC.setProgress1(values[0]);

			pb.setProgress(values[0]);

			if (EC.getAdapterOfList() != null) {

				EC.getAdapterOfList().notifyDataSetChanged();
			}

		} else if (mRateTextCircularProgressBar != null) {

			EC.setProgress1(values[0]);

			mRateTextCircularProgressBar.setProgress(values[0]);

			mRateTextCircularProgressBar.invalidate();

			if (EC.getAdapterOfList() != null) {

				EC.getAdapterOfList().notifyDataSetChanged();
				EC.getAdapterOfList().notifyAllSectionsDataSetChanged();
			}
		}

		if (download.equals("theme")
				|| download.equals("IBeacons")
				|| download.equals("evententitycount")
				|| download.equals("turnoutnow")
				|| download.equals("Analytics")
				|| download.equals("CountlyAnalytics")) {

			download = "Downloading...";

		}

		// download is never empty here, because onPreExecute seeds it and every later assignment
		// is non-empty, so charAt(0) is in range.
		download = Character.toUpperCase(download.charAt(0))
				+ download.substring(1);

		if (downloadedIndicator != null) {
			downloadedIndicator.setText(download);
		}

		// The dialog is updated only in the same case where onPreExecute created it; otherwise
		// Progdialog is null.
		if (!askForNotification) {

			if (img_indicator_download != null) {

				if (Progdialog != null) {

					Progdialog.setMessage(download);
					Progdialog.setCancelable(false);
					Progdialog.show();
				}
			}
		}
	}

	/**
	 * Saves the response of UrlString?eventkey=key as <JsonFileName>.json in DirFolderofJson,
	 * streaming it in 1 KB chunks and overwriting the old file. Returns true on success and also
	 * for any status other than 200 or 201, leaving the file untouched in that case; returns false
	 * only when an exception is thrown.
	 */
	public boolean readJsonFromUrlUsingHttpConnection(String UrlString,
			String key, String JsonFileName, File DirFolderofJson) {

		HttpURLConnection urlConnection = null;

		try {

			File EventJsonFileName = new File(DirFolderofJson, JsonFileName
					+ ".json");

			URL u = new URL(UrlString + "?" + "eventkey=" + key);

			urlConnection = (HttpURLConnection) u.openConnection();

			urlConnection.setRequestMethod("GET");

			urlConnection.setRequestProperty("Content-length", "0");

			urlConnection.setUseCaches(false);

			urlConnection.setAllowUserInteraction(false);

			// 60-second timeouts, because some module responses are large.
			urlConnection.setConnectTimeout(60000);

			urlConnection.setReadTimeout(60000);

			urlConnection.connect();

			int status = urlConnection.getResponseCode();

			switch (status) {

			case HttpURLConnection.HTTP_OK:

			case HttpURLConnection.HTTP_CREATED:

				InputStream is = new BufferedInputStream(
						urlConnection.getInputStream());

				FileOutputStream fos_event_menu_json = new FileOutputStream(
						EventJsonFileName, false);

				byte[] buffer = new byte[1024];

				int bytesRead;

				while ((bytesRead = is.read(buffer)) != -1) {

					fos_event_menu_json.write(buffer, 0, bytesRead);
				}

				is.close();

				fos_event_menu_json.flush();

				fos_event_menu_json.close();

				// The finally block disconnects again; the second disconnect follows the explicit
				// one on the success path.
				urlConnection.disconnect();

				// The Activities, abstracts and authors singletons are cleared and rebuilt at
				// once, on this worker thread, so that their cached objects match the file just
				// written.
				if (JsonFileName.equals("Activities")) {

					ActivityClassSingleton.act_instance = null;

					ActivityClassSingleton.getAct_instance(context, key);

				}

				if (JsonFileName.equals("abstracts")) {

					AbstractModuleSingleton.abs_instance = null;

					AbstractModuleSingleton.getAbstract_instance(
							context, key);

				}
				if (JsonFileName.equals("authors")) {

					AuthorSingletonClass.obj_author = null;
					AuthorSingletonClass.getAuthor_Object(context, key);

				}

				download = moduleName + " Downloaded";

				break;

			default:

				return true;

			}

		} catch (Exception e) {

			e.printStackTrace();
			return false;

		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return true;
	}

	/**
	 * Chooses the next screen after the notification question, and only when the task was not
	 * started from the menu activity. The context must be an Activity, and in the second branch an
	 * EventListActivity.
	 */
	private void setupButtonAction(String EvtKey) {

		if (!flagOfMenuActivity) {

			Intent i;

			if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {

				EventInfo infos = null;
				// Info.json is read only when getCustomSponsorsmap returns false. Otherwise infos
				// stays null, which rules out the splash and match-making routes below.
				if(!((ApplicationClass)context.getApplicationContext()).getCustomSponsorsmap(ApplicationClass.EventKey)){
					File infofile = new File(context.getFilesDir().toString(),
							"/" + ApplicationClass.EventKey + "/Info.json");
					GsonBuilder builder = new GsonBuilder();
					Gson gson = builder.create();
					try {
						infos = gson.fromJson(
								new FileReader(infofile), EventInfo.class);
					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();
					}
					catch (JsonIOException e1) {
						e1.printStackTrace();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}
						String Fpath = context
								.getFilesDir().toString();
				// The first entry of the SponsorSplash folder becomes the splash image path.
				// File.list gives no guaranteed order, so with several files any one of them may
				// be picked.
				String[] filepath=null;
				File file = new File(Fpath
						+"/"+ApplicationClass.EventKey +"/"
						+ "SponsorSplash");
				if (file.isDirectory()) {
					filepath=file.list();
				}
				String Path=null;
				// Path stays null when the folder is missing or empty, and a null Path skips the
				// sponsor splash.
				if(filepath!=null && filepath.length>0){
					Path=file.getAbsolutePath()+"/"+filepath[0];
				}
				ApplicationSettings AppSetting = ApplicationSettings
						.getAppSetting(context);
				// Sponsor splash first, otherwise check for match making
				// requirement
				if(infos!=null && infos.getSettings()!=null && infos.getSettings().isDisplayEventLevelSponsorSplash() && Path!=null){
                     i=new Intent(context, CustomSplashActivity.class);
                     i.putExtra("eventkey",
                         ApplicationClass.EventKey);
                     i.putExtra(
                             "display_login_wizard",
                             infos.getSettings().isDisplayWizard());
                     i.putExtra("event_level_login_flag",
                    		 EC.CEV_RequireLoginFlag);
                     i.putExtra("Path",
                         Path);
                     i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    		 | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     context.startActivity(i);
				}
				else if (writeRegistrationData
						.getDisplayLoginWizardFlag(context)
						&& ApplicationClass.EventKey != null
						&& ApplicationClass.EventKey.trim().length() > 0
						&& infos != null && infos.getSettings() != null
						&& infos.getSettings().isDisplayWizard()
						&& (AppSetting.isIsRegistrationRequired() || EC.CEV_RequireLoginFlag)
						&& writeRegistrationData
								.checkPreferencesClientRegister(context,
										ApplicationClass.ClientKey)) {

					Intent mmIntent = new Intent(context,
							MatchMakingContainerActivity.class);
					mmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mmIntent.putExtra("fromMenuClick", false);
					context.startActivity(mmIntent);
				} else {
					// Fallback route, which opens the event using the key passed to this method
					// rather than ApplicationClass.EventKey.
					i = new Intent(context,
							MainFragmentsContainerActivity.class);
					i.putExtra("eventkey", EvtKey);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(i);
				}

			} else {

				// Without a current event key, the list activity either opens the downloaded event
				// or just reloads its second tab.
				if (EC != null && EC.isDownloadedEvent()) {
					((EventListActivity) context).onEventClicked(EC);
					((EventListActivity) context)
							.loadEventDataForTab(1);
				} else {
					((EventListActivity) context)
							.loadEventDataForTab(1);
				}
			}

			// Uses the same check as the first branch, so the calling activity is finished only
			// after one of the three launches above.
			if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {

				((Activity) context).finish();
			}
		}
	}

	/**
	 * Runs on the UI thread after doInBackground. It tears down the progress UI, resets cached
	 * singletons so they reload from the new files, and parses the event into EC. It may then show
	 * the notification question, whose buttons lead on to navigation.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {

			((ApplicationClass) context.getApplicationContext())
					.CeateBitmapCacheMaps().clear();

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (Progdialog != null && Progdialog.isShowing()) {
			Progdialog.dismiss();
		}

		// Resets the static progress shared by all instances.
		setProgress(0);

		// Clearing these cached objects makes the next access rebuild them from the just-saved
		// theme, settings, counts, message center and favorites files.
		ApplicationClass.DownloadEventKeyAfterSignIn = "";
		Theme.ThemeObject = null;
		ApplicationSettings.AppSetting = null;
		ListCountSingleton._instance = null;
		ApplicationSettingClass.isUpdateAvailable = false;
		MessageCenterSettingClass.obj_MessageSetting = null;
		MyFavoriteSingleClass.inc_myFavorite = null;
		if (pb != null) {
			// The bar is pushed to 100 before it is hidden, but only if it was still visible.
			if (pb.getVisibility() == View.VISIBLE) {
				pb.setProgress(100);
				pb.setVisibility(View.GONE);
				pb.invalidate();
			}
		}
		EC.setProgressBarVisibility(false);
		if (myListAdapter != null) {
			myListAdapter.notifyDataSetChanged();
		}
		if (isShowDialog && this.dialog != null) {
			this.dialog.dismiss();
		}
		if (mRateTextCircularProgressBar != null) {
			mRateTextCircularProgressBar.setVisibility(View.GONE);
		}

		// Loads banner for the event
		NetworkCheck.UpdateBannerList(context, EC.getClienteventKey());

		if (result == null) {

			Toast toast = Toast.makeText(context,
					"Failed to Download try again.", Toast.LENGTH_LONG);

			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.show();

		} else {

			File Countanalytics = new File(context
					.getApplicationContext().getFilesDir()
					.toString(), "/" + EC.getClienteventKey()
					+ "/CountlyAnalytics.json");

			// The Countly download event is sent only when this event's CountlyAnalytics.json was
			// saved and the notification question applies. The singleton is reset first so it
			// reads that file.
			if (Countanalytics.exists() && askForNotification) {

				CountlyAnalyticsSingleton._instance = null;

				countlyAnalytics = CountlyAnalyticsSingleton
						.getInstance(context);

				try {

					((ApplicationClass) context.getApplicationContext())
							.setEVENT_NAME(EC.getCEV_LongName());

					countlyAnalytics.sendEventData(
							"Event",
							context.getResources()
							.getString(R.string.action_evt_download),
							EC.getCEV_LongName(),
							EC.getClienteventKey(),
							null);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			// Parses the saved files into EC on the UI thread; the dialog below is built only
			// after that.
			EventsDataParser Edp = new EventsDataParser(context);

			Edp.parseEvent(EC);

			if (PrefOfMyActivityFeeds.getShowFeedsActivity(context)) {

				try {

					ActivityFeeds fd1 = new ActivityFeeds();

					fd1.addActivityFeedsImplicitly(
							Constants.TYPE_PARSE_DOWNLOAD_EVENT,
							EC.getCEV_LongName(),
							ApplicationClass.ClientKey,
							EC.getClienteventKey(), "", false,
							EC.getCEV_Logo());
				} catch (Exception e) {

				}
			}

			// Stored in the field so the click listeners use the key of the event that was just
			// parsed.
			EvtKey = EC.getClienteventKey();

			// This local dialog shadows the field, which belongs to the progress dialog from
			// showDialoug that has already been dismissed above.
			final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
			// remove title

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			try {

				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);

			} catch (Exception e1) {

				e1.printStackTrace();
			}

			dialog.setContentView(R.layout.dialog_box);
			// Cancelable, so dismissing it with back or an outside tap calls neither button and so
			// skips navigation.
			dialog.setCancelable(true);

			Button okButton = (Button) dialog
					.findViewById(R.id.dialog_ok);
			okButton.setText(AppRes.getValue(
					"APP.NotificationPermissionOKButtonLabel", "Yes"));
			okButton.requestFocus();
			Button cancelButton = (Button) dialog
					.findViewById(R.id.dialog_cancel);
			cancelButton.setText(AppRes.getValue(
					"APP.NotificationPermissionCancelButtonLabel", "No"));

			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog
					.findViewById(R.id.message);

			title.setText(AppRes.getValue(
					"APP.NotificationPermissionTitle", "Message"));
			message.setText(AppRes.getValue(
					"APP.NotificationPermissionMessage",
					"Do you want to get notifications for this event?"));

			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A registered user's groups are fetched for notification set-up; otherwise
					// the device is registered for the event with a null third argument.
					if (writeRegistrationData
							.checkPreferencesClientRegister(context,
									EC.getCevClientkey())) {
						GetGroupsForNotificationAsyncTask getGroupsAsync = new GetGroupsForNotificationAsyncTask(
								context,
								EvtKey,
								writeRegistrationData
										.checkPreferencesClientRegisterGetMemberProfileKEY(
												context, ApplicationClass.ClientKey), true);

						getGroupsAsync.execute();
					} else {

						((ApplicationClass) context
								.getApplicationContext()).registerDevice(
								context, EvtKey, null);

					}

					// Navigation runs only while the hosting activity is alive, because
					// setupButtonAction may start activities and finish this one.
					if (dialog != null
							&& !((Activity) context).isFinishing()) {
						dialog.dismiss();

						setupButtonAction(EvtKey);
					}
				}
			});

			cancelButton
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((ApplicationClass) context.getApplicationContext())
									.unRegisterDevice(context, EvtKey);

							if (dialog != null
									&& !((Activity) context).isFinishing()) {
								dialog.dismiss();

								setupButtonAction(EvtKey);
							}
						}
					});

			// Shown only when askForNotification is true. Otherwise the dialog is never shown, and
			// setupButtonAction is not reached from this task.
			if (dialog != null && askForNotification) {

				if (dialog != null && context != null) {

					try {

						dialog.show();

					} catch (Exception e) {

					}
				}
			}
		}
	}

	/**
	 * Gives the current member a message-center status of 0 for this event. Any existing row is
	 * deleted before the insert, so repeated calls do not add further rows.
	 */
	public void addMessageCenterOptInOutStatusForEventUser() {

		String ownerKey = writeRegistrationData
				.checkPreferencesClientRegisterGetMemberProfileKEY(context,
						ApplicationClass.ClientKey);

		MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(
				context);

		if (msh.isRecordAvailableForEventAndUserAtMessageCenter(context,
				EC.getClienteventKey(), ownerKey)) {

			msh.delete_message_center_status(context, EC.getClienteventKey(),
					ownerKey);

			// Default status for download is 0
			msh.insert_message_center_status(context, 0, EC
					.getClienteventKey(), ownerKey);

		} else {

			// Default status for download
			msh.insert_message_center_status(context, 0, EC
					.getClienteventKey(), ownerKey);
		}
	}

	/**
	 * When true, setupButtonAction does nothing, so the caller stays on its current screen.
	 */
	private boolean flagOfMenuActivity = false;

	/**
	 * Posts the stored username, password, client key and event key as JSON to the member-profile
	 * validation URL. This happens only for a registered client with both credentials present and
	 * a network connection. The response is read and discarded, and every failure is swallowed.
	 */
	private void trackDownloadedEventForLoginUser() {
		
		if (writeRegistrationData.checkPreferencesClientRegister(context,
				EC.getCevClientkey())) {
			ClientAuth auth = writeRegistrationData.getClientAuthObject(
					context, EC.getCevClientkey());

			if (auth != null) {

				String UserName = auth.getUsername();
				String PWD = auth.getPassword();
				if (NetworkCheck.nullCheck(UserName)
						&& NetworkCheck.nullCheck(PWD)) {
					
					JSONObject json = new JSONObject();

					try {

						json.put(UserProfileConstants.UserName,
								UserName);

						json.put(UserProfileConstants.Password, PWD);

						json.put("ClientKEY", EC.getCevClientkey());

						// An event key that fails nullCheck is sent as an empty string rather than
						// left out of the JSON.
						if (NetworkCheck.nullCheck(EC.getClienteventKey())) {
							json.put(UserProfileConstants.EventKey,
									EC.getClienteventKey());
						} else {
							json.put(UserProfileConstants.EventKey, "");
						}
						if (NetworkCheck.checkNetworkConnection(context
								.getApplicationContext())) {
							HttpURLConnection conn = null;

							try {

								URL url = new URL(ApplicationClass.MemberProfilevalidate);
								conn = (HttpURLConnection) url
										.openConnection();
								conn.setDoOutput(true);
								conn.setRequestMethod("POST");

								// Chunked streaming with 0 uses the default chunk size, so the
								// body is sent without being buffered first.
								conn.setChunkedStreamingMode(0);

								conn.setRequestProperty(
										"Content-Type",
										"application/json");

								// The length is the byte count of the UTF-8 body, not the
								// character count, so non-ASCII credentials are measured
								// correctly.
								conn.setRequestProperty(
										"Content-Length",
										""
												+ Integer.toString(json
														.toString().getBytes("UTF-8").length));

								conn.setRequestProperty(
										"Content-Language",
										"en-US");

								conn.setUseCaches(false);
								conn.connect();

								DataOutputStream wr = new DataOutputStream(
										conn.getOutputStream());
								wr.write(json.toString().getBytes("UTF-8"));
								wr.flush();
								wr.close();

								// The response must be read for the request to complete; its text
								// is built and then dropped.
								InputStream is = conn.getInputStream();
								BufferedReader rd = new BufferedReader(
										new InputStreamReader(is));
								String line;
								StringBuffer response = new StringBuffer();
								while ((line = rd.readLine()) != null) {
									response.append(line);
									response.append('\r');
								}

								rd.close();
								response.toString();

							} catch (Exception e) {

							} finally {
								if (conn != null) {
									conn.disconnect();
								}
							}

						}
					} catch (Exception ex) {
					}

				}
			}
		}
	}
}
