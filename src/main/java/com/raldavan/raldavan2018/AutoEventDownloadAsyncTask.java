/*
 * Refreshes one event's locally stored data from the events server on a background thread.
 * doInBackground clears the image caches and stamps the event with a local last-updated time. It
 * then fetches a fixed sequence of feeds through readJsonFromUrlUsingHttpConnection, saving each
 * as a named JSON file in a folder keyed by the event key. Afterwards it reads the server time and
 * downloads changed images. Progress goes to a caller-supplied ProgressBar or, when none is given,
 * to a full-screen dialog opened in onPreExecute. onPostExecute drops cached bitmaps and static
 * singletons so they rebuild, re-parses the event, then calls the AutoupdateSuccessCallback.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavan.moduleabstract.AbstractModuleSingleton;
import com.raldavan.moduleabstract.AuthorSingletonClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

public class AutoEventDownloadAsyncTask extends AsyncTask<String, Integer, String> {

	/**
	 * Used for the application object, the files directory, the dialog and the parser, so it must
	 * be an Activity context whenever pb is null and the dialog has to be shown.
	 */
	private Context context = null;
	/**
	 * The event being refreshed; its client event key names both the request parameter and the
	 * storage folder, and it receives the last-updated and server date-time values.
	 */
	private EventClass EC = null;
	
	/**
	 * Date-time of the previous download, sent URL-encoded as DownloadDate with every feed and
	 * with the image-updates request.
	 */
	private String serverdatetime = null;
	/**
	 * Created in onPreExecute on the UI thread and used from doInBackground to fetch each changed
	 * image.
	 */
	ImageDownloaderForEvent loader=null;
	/**
	 * When non-null, progress goes here and no dialog is opened; several fixed progress values in
	 * doInBackground are published only in this case.
	 */
	ProgressBar pb = null;
	/**
	 * Label of the feed currently being requested, overwritten just before most fetches.
	 */
	String ProgressUpdated="";
	String updated = "";
	AutoupdateSuccessCallback Autoupdate = null;
	boolean isHeaderClicked = false;
	Dialog dialog = null;
	/**
	 * Only set when showDialoug runs, so onProgressUpdate and onPostExecute check it for null
	 * before touching it.
	 */
	RateTextCircularProgressBar mRateTextCircularProgressBar = null;

	/**
	 * Only stores its arguments; no UI or network work happens until execute runs onPreExecute.
	 */
	public AutoEventDownloadAsyncTask(Context c, EventClass Ec, String dates, ProgressBar pb, AutoupdateSuccessCallback Autoupdate, boolean isHeaderClicked)
	{
		this.context = c;
		this.EC = Ec;		
		this.serverdatetime = dates;
		this.pb = pb;
		this.Autoupdate = Autoupdate;
		this.isHeaderClicked=isHeaderClicked;
		}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A supplied bar is only redrawn; without one the modal dialog stands in as the progress
		// display.
		if(pb!=null){
			pb.invalidate();
		}else{
			showDialoug();
		}
		loader=new ImageDownloaderForEvent(context, null, null,null);
		
	}
	/**
	 * Builds a full-screen, transparent, non-cancelable dialog holding a circular bar whose
	 * maximum of 100 matches the final progress value of 100 published in doInBackground.
	 */
	public void showDialoug(){
		 dialog = new Dialog(context,R.style.ThemeDialogCustom);
	     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     try {
	    	 // Failure to make the background transparent is only logged, so the dialog is still
	    	 // shown with its default background.
	    	 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	       } catch (Exception e) {
	    	 e.printStackTrace();
	        }
	     dialog.setContentView(R.layout.layout_progress);
	     Window window = dialog.getWindow();
	     window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	     mRateTextCircularProgressBar = (RateTextCircularProgressBar) dialog.findViewById(R.id.progressBar);
	     mRateTextCircularProgressBar.setMax(100);
	     mRateTextCircularProgressBar.clearAnimation();
	     mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10);
	     TextView txt_update = (TextView) dialog.findViewById(R.id.txt_update);
	     txt_update.setVisibility(View.VISIBLE);
	     mRateTextCircularProgressBar.setTextVisibility(View.VISIBLE);
	     // Static flag on CircularProgressBar, set here so the bar is in its download mode for
	     // this update.
	     CircularProgressBar.isDownload = true;
	     // Made non-cancelable so the user cannot leave it while files are being rewritten; it is
	     // closed only in onPostExecute.
	     dialog.setCancelable(false);
	     if(dialog!=null){
	    	 dialog.show();
	     }	
	}
	/**
	 * Runs every fetch in order, each in its own try block, so a failed feed neither stops the
	 * later ones nor fails the task; the result is an empty string, or null when the image-updates
	 * request returns a status other than 200 or 201.
	 */
	@Override
	protected String doInBackground(String... arg0) 
	{
		// Running progress value, raised by count (4) before most feeds, e.g. 4, 8, 12, 16 and so
		// on up to 72 before the image step.
		int Incrementer = 0;
		int count=4;
		//Added to clear cache of images before updating event data
		try {
			((ApplicationClass)context.getApplicationContext()).getImageLoader().clearMemoryCache();
			((ApplicationClass)context.getApplicationContext()).getImageLoader().clearDiscCache();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		File DirFolderofJson = null;
		try {    
			String lastupdatedDateTime = null;
			// Uses the device's clock setting, e.g. a time of "14:05" with kk:mm versus "02:05 PM"
			// with hh:mm a.
			if(DateFormat.is24HourFormat(context))
			{
				lastupdatedDateTime=(String) DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
			}
			else
			{
				lastupdatedDateTime=(String) DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
			}
			EC.setLastUpdatedDateTime(lastupdatedDateTime);
			// Each event gets its own folder under the app's files directory; mkdirs leaves an
			// existing folder untouched, so repeated updates overwrite files inside it.
			DirFolderofJson = new File(context.getFilesDir() + "/" + EC.getClienteventKey());
			DirFolderofJson.mkdirs();
		} catch (Exception e) {
			//Failed to Update Event
			if(pb!=null)
				publishProgress(0);
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Speakers";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/presenters",EC.getClienteventKey(),"Presenters", DirFolderofJson,serverdatetime);
			Log.i("Presenters-------", "Presenters******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Tracks";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/tracks",EC.getClienteventKey(),"Tracks", DirFolderofJson,serverdatetime);
			Log.i("Tracks-------", "Tracks******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Event info";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/info",EC.getClienteventKey(),"Info", DirFolderofJson,serverdatetime);
			Log.i("Info-------", "Info******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		// Fixed value published only for a supplied bar; the dialog only gets the running
		// Incrementer values.
		if(pb!=null)
			publishProgress(10);
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Sessions";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/activities",EC.getClienteventKey(),"Activities", DirFolderofJson,serverdatetime);
			Log.i("Activities-------", "Activities******update asyntask--------------------->>>>>>");
			
		} catch (Exception e) {
			//Failed to Update Event
		}

		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Menus";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/menu",EC.getClienteventKey(),"Menu", DirFolderofJson,serverdatetime);
			Log.i("Menu-------", "Menu******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event				
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Sponsors";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/sponsors",EC.getClienteventKey(),"Sponsers", DirFolderofJson,serverdatetime);
			Log.i("Sponsers-------", "Sponsers******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}

		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);

			updated="Maps";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/maps",EC.getClienteventKey(),"Maps", DirFolderofJson,serverdatetime);
			Log.i("Maps-------", "Maps******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}

		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);

			updated="General info";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/areainfo",EC.getClienteventKey(),"AreaInfo", DirFolderofJson,serverdatetime);
			Log.i("AreaInfo-------", "AreaInfo******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);

			updated="Exhibitors";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/exhibitors",EC.getClienteventKey(),"Exhibitors", DirFolderofJson,serverdatetime);
			Log.i("Exhibitors-------", "Exhibitors******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);

			updated="Twitter";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/twitter",EC.getClienteventKey(),"Twitter", DirFolderofJson,serverdatetime);
			Log.i("Twitter-------", "Twitter******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}

		// Surveys, Notifications and several later feeds are fetched without raising Incrementer,
		// so the progress only moves at the blocks that add count.
		try {
			updated="Survey";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/surveys",EC.getClienteventKey(),"Surveys", DirFolderofJson,serverdatetime);
			Log.i("Surveys-------", "Surveys******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		try {
			updated="Notifications";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/Notifications",EC.getClienteventKey(),"Notification", DirFolderofJson,serverdatetime);
			Log.i("Notifications-------", "Notification******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Facebook";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/facebook",EC.getClienteventKey(),"Facebook", DirFolderofJson,serverdatetime);
			Log.i("facebook-------", "facebook******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		try {
			updated="Vimeo";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/vimeo",EC.getClienteventKey(),"Vimeo", DirFolderofJson,serverdatetime);
			Log.i("Vimeo-------", "Vimeo******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}

		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);

			// No label is set here, so updated still holds "Facebook" from the earlier block or
			// "Vimeo" if that one ran.
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/favorites",EC.getClienteventKey(),"Favorites", DirFolderofJson,serverdatetime);
			Log.i("Favorites-------", "Favorites******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
			//Failed to Update Event
		}
		// With a supplied bar this value follows Incrementer at 48, so the displayed progress
		// takes the latest published value.
		if(pb!=null)
			publishProgress(20);
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Custom elements";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/Customelements",EC.getClienteventKey(),"Customelements", DirFolderofJson,serverdatetime);
			Log.i("Customelements-------", "Customelements******");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		
		try {
			updated="Youtube";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/youtube",EC.getClienteventKey(),"Youtube", DirFolderofJson,serverdatetime);
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		
		
		
		try {
			updated="Documents";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/Documents",EC.getClienteventKey(),"Documents", DirFolderofJson,serverdatetime);
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			updated="Custom links";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/customlinks",EC.getClienteventKey(),"CustomLinks", DirFolderofJson,serverdatetime);
		} catch (Exception e) {
			//Failed to Update Event
		}

		try {
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/getnewsfeed",EC.getClienteventKey(),"getnewsfeed", DirFolderofJson,serverdatetime);
		} catch (Exception e) {
			//Failed to Update Event
		}

		// Kept before the Photosharing fetch; each call only writes its own named file, so the
		// order only affects the progress points.
		try {
			// The Analytics feed is saved as Analytics.json, apart from the Photosharing data.
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/Analytics",EC.getClienteventKey(),"Analytics", DirFolderofJson,serverdatetime);
			Log.i("photoshare---------", "Analytics**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);

			updated="Photosharing";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/photoshare",EC.getClienteventKey(),"photoshare", DirFolderofJson,serverdatetime);
			Log.i("photoshare---------", "photoshare**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		try {
			updated="theme";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/theme",EC.getClienteventKey(),"theme", DirFolderofJson,serverdatetime);
			Log.i("theme---------", "theme**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		try {
			updated="CountlyAnalytics";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/CountlyAnalytics",EC.getClienteventKey(),"CountlyAnalytics", DirFolderofJson,serverdatetime);
			Log.i("CountlyAnalytics---------", "CountlyAnalytics**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		try {
			updated="evententitycount";
			// Saved under the name evententitycount, which readJsonFromUrlUsingHttpConnection
			// requests without a DownloadDate parameter.
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/evententitycount",EC.getClienteventKey(),"evententitycount", DirFolderofJson,serverdatetime);
			Log.i("evententitycount---------", "evententitycount**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		try {

			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/MessageCenter/details",EC.getClienteventKey(),"MessageCenter", DirFolderofJson,serverdatetime);
			Log.i("MessageCenterDetails---------", "MessageCenterDetail**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		if(pb!=null)
			publishProgress(50);

		try {
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/Me",EC.getClienteventKey(),"MeModule", DirFolderofJson,serverdatetime);
			Log.i("Me---------", "Me**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		Incrementer = Incrementer + count;
		try {
			publishProgress(Incrementer);
			
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/poll/mappings",EC.getClienteventKey(),"PollShowMapping", DirFolderofJson,serverdatetime);
			Log.i("Me---------", "Me**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		

		try {
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/scan",EC.getClienteventKey(),"scan", DirFolderofJson,serverdatetime);
			Log.i("scan---------", "scan**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		
		try {
			// The file name "questions" selects the branch that writes the response only when it
			// has a non-null Settings value.
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/question/Settings",EC.getClienteventKey(),"questions", DirFolderofJson,serverdatetime);
			Log.i("questions---------", "questions**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		try {
			updated="Abstracts";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/abstracts",EC.getClienteventKey(),"abstracts", DirFolderofJson,serverdatetime);
			Log.i("abstracts---------", "abstracts**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		try {
			updated="turnoutnow";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/turnoutnow",EC.getClienteventKey(),"turnoutnow", DirFolderofJson,serverdatetime);
			Log.i("turnoutnow---------", "turnoutnow**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		try {
			updated="Schedule";
			// The file name "schedulesetting" is checked like "questions", so an answer without
			// Settings leaves any earlier file in place.
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/schedule",EC.getClienteventKey(),"schedulesetting", DirFolderofJson,serverdatetime);
			Log.i("schedule---------", "schedule**********");
		} catch (Exception e) {
			//Failed to Update Event
		}
		try {
			updated="Authors";
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+"event/authors",EC.getClienteventKey(),"authors", DirFolderofJson,serverdatetime);
			Log.i("authors---------", "authors**********");
		} catch (Exception e) {
			//Failed to Update Event
		}

		try {
			readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "Event/Quizes",EC.getClienteventKey(),"Quizes", DirFolderofJson, serverdatetime);
			Log.i("Quizes---------", "Quizes**********");
		} catch (Exception e) {

		}

		try{
			Incrementer = Incrementer + count;
			publishProgress(Incrementer);
			
			// Fetches the server's current time with a 5 second connect and read timeout, unlike
			// the long timeouts used for feeds.
			URL url = new URL(ApplicationClass.EventsUrl+"serverdatetime");
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status = c.getResponseCode();	
			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					// Each line gets a newline appended, so a one-line body "X" is stored as "X\n"
					// in the event's server date-time.
					sb.append(line+"\n");
				}

				if(sb.length()!=0 && sb!=null){
					String datetime = sb.toString();
					// Only overwritten on a 200 or 201 answer with a body; any other status or
					// exception keeps the previous value on EC.
					EC.setServerDateTime(datetime);
				}
				break;
			}
		}
		catch(Exception eer){
			eer.printStackTrace();
		}

		Incrementer = Incrementer + count;
		// Published whether or not pb is set; with the dialog this is the last running value, 72,
		// before the final 100.
		publishProgress(Incrementer);  
		if(pb!=null)
			publishProgress(70);
		
		try {
			List<String> ImageList = new ArrayList<String>();
			HttpURLConnection c;
			// Asks for the list of images changed since the last download, using the same
			// URL-encoded DownloadDate as the feeds.
			URL url = new URL(ApplicationClass.EventsUrl+"event/ImagesUpdates?eventkey=" + EC.getClienteventKey() + "&DownloadDate=" + URLEncoder.encode(serverdatetime,"UTF-8"));
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status = c.getResponseCode();

			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
				StringBuilder UpdateEvetdata = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					UpdateEvetdata.append(line+"\n");
				}

				if(UpdateEvetdata.toString().length()!=0 )
				{
					try{
						// The body must be a JSON array of path strings; if parsing fails, nothing
						// is downloaded and a supplied bar is set to 100.
						JSONArray ImagePathArray = new JSONArray(UpdateEvetdata.toString());
						String v = "\\";
						String m = "/";
						for (int cc = 0; cc < ImagePathArray.length(); cc++) {
							ImageList.add(ImagePathArray.getString(cc));
							String Path = ImagePathArray.getString(cc);
							
							// Backslashes in server paths become forward slashes, e.g. "a\b.png"
							// becomes "a/b.png", before being joined to a base URL.
							Path=Path.replace(v, m);
							String BaseUrl=ApplicationClass.EventsUrlImage;
							try {
								// Paths that begin with the client key are fetched from the client
								// image host; all others use the events image host.
								if (Path.startsWith(ApplicationClass.ClientKey)) {
									BaseUrl=ApplicationClass.ClientUrlImage;
								}
								// A failure for one image is swallowed, so the loop goes on to the
								// next path.
								loader.GetImageFromUrl(context,BaseUrl,Path, cc, 99);

							} catch (Exception e) {
							}
						}
					}
					catch(Exception e)
					{
						if(pb!=null)
						publishProgress(100);
					}
				}
				break;
			default:
				// Returns before the final progress updates, so onPostExecute still runs but
				// receives null as the result.
				return null;
			}
			publishProgress(100);  
			if(pb!=null)
				publishProgress(100);
		} catch (Exception eee) {
			if(pb!=null)
				publishProgress(100);
		}
		return "";
	}

	/**
	 * Builds the feed URL, sends a GET and on a 200 or 201 answer with a body writes the whole
	 * response to DirFolderofJson/JsonFileName.json, replacing any earlier file. Returns false
	 * only when an exception is thrown, such as a null ServerDateTime or a network error; any
	 * other status also returns true without writing anything. The doInBackground calls do not
	 * check the result.
	 */
	public boolean readJsonFromUrlUsingHttpConnection(String UrlString, String key, String JsonFileName, File DirFolderofJson, String ServerDateTime) {

		boolean success = false;
		try {
			File EventJsonFileName = new File(DirFolderofJson, JsonFileName + ".json");
			URL u = null;
			// evententitycount takes no download date; Attendees ask for all records, not only updates
			if(JsonFileName.equals("evententitycount")){
				u = new URL(UrlString+ "?eventkey=" + key);

			}else if(JsonFileName.equals("Attendees")){
				u = new URL(UrlString+ "?eventkey=" + key + "&DownloadDate=" + URLEncoder.encode(ServerDateTime,"UTF-8")+"&OnlyUpdates="+false);
			}else{
				u = new URL(UrlString+ "?eventkey=" + key + "&DownloadDate=" + URLEncoder.encode(ServerDateTime,"UTF-8"));
			}

			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			// Timeouts are 500000 ms (500 seconds) for both connecting and reading, so one slow
			// feed can hold up the whole sequence.
			c.setConnectTimeout(500000);
			c.setReadTimeout(500000);
			c.connect();
			int status = c.getResponseCode();		
			switch (status) {			
			case HttpURLConnection.HTTP_OK:		
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line+"\n");
				}

				// An empty body writes nothing, so the file from the previous update stays as it
				// was.
				if(sb.length()!=0)
				{
					if(JsonFileName.equals("questions"))
					{
						 // The response must parse as a JSON object here; a non-object body throws
						 // and the method returns false.
						 JSONObject responseJson = new JSONObject(sb.toString());
	                   	 
						if (!(responseJson.isNull("Settings")) ){                   		  
								// The append flag is false, so the file is truncated and fully
								// replaced by the new response.
								FileOutputStream fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
								fos_event_menu_json.write(sb.toString().getBytes());
								fos_event_menu_json.close();
								br.close();
						}
					}
					else if(JsonFileName.equals("schedulesetting"))
					{
						 JSONObject responseJson = new JSONObject(sb.toString());
	                   	 
						if (!(responseJson.isNull("Settings")) ){                   		  
								FileOutputStream fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
								fos_event_menu_json.write(sb.toString().getBytes());
								fos_event_menu_json.close();
								br.close();
						}
					}
					
					else
					{
					FileOutputStream fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
					fos_event_menu_json.write(sb.toString().getBytes());
					fos_event_menu_json.close();
					br.close();
					}
				}

				break;
			}
			success = true;
		} catch (Exception ex) {
		}
		return success;
	}

	/**
	 * Runs on the UI thread for every publishProgress call and clears InterActiveSingleton on each
	 * one; the first value goes to the supplied bar or else to the dialog's circular bar.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		InterActiveSingleton._instance =null;
		if(pb!=null)
			pb.setProgress(values[0]);
		else if(mRateTextCircularProgressBar!=null){
			mRateTextCircularProgressBar.setProgress(values[0]);
			mRateTextCircularProgressBar.invalidate();
		}
	}

	/**
	 * Runs after doInBackground whatever it returned, so the UI is always closed down and the
	 * event is re-parsed even when some feeds failed.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(pb!=null)
			pb.setVisibility(View.INVISIBLE);
		if(dialog!=null)
		{
			dialog.dismiss();
		
		}
		if(mRateTextCircularProgressBar != null)
			mRateTextCircularProgressBar.setVisibility(View.GONE);
		// Cached bitmaps are dropped because the image caches were cleared and new images fetched
		// during the update.
		try {
			((ApplicationClass)context.getApplicationContext()).CeateBitmapCacheMaps().clear();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Each static holder is set to null so the next access builds it again from the newly
		// written JSON files rather than from the old data.
		InterActiveSingleton._instance = null;
		Theme.ThemeObject = null;
		AbstractModuleSingleton.abs_instance = null;
		// The pending-update flag is reset here because this task has just applied the update.
		ApplicationSettingClass.isUpdateAvailable = false;
		ApplicationSettings.AppSetting = null;
		ListCountSingleton._instance = null;
		MessageCenterSettingClass.obj_MessageSetting = null;
		AuthorSingletonClass.obj_author = null;
		MenuNameValueSingleton.menu_object = null;
		ActivityClassSingleton.act_instance = null;
		MyFavoriteSingleClass.inc_myFavorite = null;
		SingletonObjects.object = null;
		try {
			// Re-parses the event from the refreshed files and then refreshes its banner list; any
			// failure is swallowed so the callback below still runs.
			EventsDataParser Edp = new EventsDataParser(context); 
			Edp.parseEvent(EC);
			NetworkCheck.UpdateBannerList(context, EC.getClienteventKey());
		} catch (Exception e) {

		}

		//Autoupdate call
		Autoupdate.onAutoupdateFinished();

	}
	
	
	/**
	 * Notifies the caller once onPostExecute has finished its cleanup and re-parse; the callback
	 * passed to the constructor is invoked directly and must not be null.
	 */
	public interface AutoupdateSuccessCallback {
		void onAutoupdateFinished();
		
	}

	

}
