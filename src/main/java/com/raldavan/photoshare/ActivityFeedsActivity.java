/*
 * Shows an event's social feed: a background task loads from Parse the feed types the event
 * enables, then the users marked "1" in the PARSE_SHOW_MY_ACTIVITY column under the app's client
 * key, then each such user's activities for the event, and turns each enabled activity into a row
 * naming the user and what they did. Rows are queued on the worker thread and moved into the
 * adapter's list on the main thread through progress updates, so the list fills user by user.
 * Tapping a favourite or check-in row opens the detail screen for that item, and a sponsor banner
 * cycles through stored images until the activity is destroyed.
 */
package com.raldavan.photoshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.PresenterInfo;
import com.raldavan.raldavan2018.AgendaInfoDateWiseList;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ContextMenuActivity;
import com.raldavan.raldavan2018.ExhibitorInfo;
import com.raldavan.raldavan2018.MeetingCaddieBaseActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SlideoutActivity;
import com.raldavan.raldavan2018.SponsersInfo;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import utils.ImageLoaderForListWithQueue;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The launching intent must carry extras, with "ekey" naming the event and "Name" giving the
 * header title; both are read in onCreate.
 */
public class ActivityFeedsActivity  extends MeetingCaddieBaseActivity {

	/**
	 * Backing list of the list adapter; rows are appended only in onProgressUpdate on the main
	 * thread, never by the worker thread.
	 */
	ArrayList<Fedder> FeedsList = new ArrayList<Fedder>();
	PlayListCustomAdapter feedAdapter = null;
	/**
	 * Sponsor keys and image file names from the application object, used as parallel lists: the
	 * key at a position belongs to the image at the same position.
	 */
	private ArrayList<String> itemsArrayKey = null;
	private ArrayList<String> itemsArray = null;
	/**
	 * Index of the banner image on screen; written by the cycling runnable and read by the banner
	 * click listener, both on the main thread.
	 */
	private int ImagePos = 0;

	/**
	 * Event key from the "ekey" extra; scopes the Parse queries and is passed on to each detail
	 * screen.
	 */
	String Eventkey = null;
	ImageLoaderForListWithQueue imageLoader=null;
	Theme thm=null;
	/**
	 * Kept so onDestroy can drop the banner runnable's pending posts; stays null when the fixed
	 * banner image is shown instead.
	 */
	private Handler bannerHandler = null;

	/**
	 * Opens the slide-out menu: 40dp is converted to pixels for the screen density (80 px at
	 * density 2.0) and handed with the inner content view id to SlideoutActivity.prepare, then the
	 * menu activity starts with no transition animation.
	 */
	public void backToMenuScreen(View v){
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(ActivityFeedsActivity.this, R.id.inner_content, width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/**
	 * Closes this screen and hides the soft keyboard; finish only schedules the close, so the
	 * current focus can still supply its window token, and null is passed when nothing has focus.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.back));
		ActivityFeedsActivity.this.finish();
		InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null:
			getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Themes the header and page from the event's Theme, wires the list and its tap routing, and
	 * starts loading only when a network connection is present; otherwise a message is shown and
	 * the list stays empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feeds);

		Bundle b=this.getIntent().getExtras();
		TextView Title=(TextView)findViewById(R.id.Title);
		Eventkey=b.getString("ekey");
		thm=Theme.getInstance(ActivityFeedsActivity.this, Eventkey);


		RelativeLayout rllayout=(RelativeLayout)findViewById(R.id.rllayout);
	    ImageButton back=(ImageButton)findViewById(R.id.back);
		ImageButton home=(ImageButton)findViewById(R.id.home);
		LinearLayout inner_content=(LinearLayout)findViewById( R.id.inner_content);

		inner_content.setBackgroundColor(thm.getPageBackColor());
		rllayout.setBackgroundColor(thm.getHeaderBackColor());
		back.setBackgroundColor(thm.getHeaderBackColor());
		home.setBackgroundColor(thm.getHeaderBackColor());
		Title.setTextColor(thm.getHeaderForeColor());


		Title.setText(b.getString("Name"));


		// The adapter shares FeedsList by reference, so rows added to it later appear after
		// notifyDataSetChanged.
		feedAdapter = new PlayListCustomAdapter(ActivityFeedsActivity.this, FeedsList);
		ListView agendaListView = (ListView) findViewById(R.id.agendaListView);

		agendaListView.setAdapter(feedAdapter);

		// Routes a tap by the row's activity type: favourite and check-in types for activities,
		// presenters, exhibitors, sponsors and agenda items open the matching detail screen for
		// the row's profile key. Any other type leaves the intent null and the tap does nothing.
		// Each target reads differently named extras, so the key names here must match what that
		// screen expects.
		agendaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Fedder f = FeedsList.get(position);
				Intent i = null;
				if (f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_ACTIVITY) ||
						f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_ACTIVITY)) {
					i = new Intent(ActivityFeedsActivity.this,ActivityInfo.class);
					i.putExtra("EventKey", Eventkey);
					// Every loaded row has a profile key because the activity query requires that
					// column to exist.
					i.putExtra("ActivityKey", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				
				} else if (f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_PRESENTER) 
						|| f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_PRESENTER)) {
					i = new Intent(ActivityFeedsActivity.this,PresenterInfo.class);
					i.putExtra("eventkey",Eventkey);
					i.putExtra("PresenterKey", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				 
				} else if (f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EXHIBITOR) 
						|| f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_EXHIBITOR)) {
					
					i = new Intent(ActivityFeedsActivity.this,ExhibitorInfo.class);
					i.putExtra("eventkey",Eventkey);
					i.putExtra("ExhibitorKey", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				
				} else if (f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_SPONSOR) 
						|| f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SPONSOR)) {
					i = new Intent(ActivityFeedsActivity.this,SponsersInfo.class);
					i.putExtra("ekey", Eventkey);
					i.putExtra("sponsers_key", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				
				} else if (f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_AGENDA) 
						|| f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_AGENDA)) {
					i = new Intent(ActivityFeedsActivity.this,AgendaInfoDateWiseList.class);
					i.putExtra("ekey",Eventkey);
					i.putExtra("AgendakEY", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				}			 
				if (i != null) {
					startActivity(i);
				}
			}
		});
		// Created before the task starts, since getView uses it for profile thumbnails once rows
		// arrive.
		imageLoader = new ImageLoaderForListWithQueue(ActivityFeedsActivity.this);
		if(NetworkCheck.checkNetworkConnection(ActivityFeedsActivity.this)){
			new showFeedstask().execute();
		}else{
			showMessage("No NetWork avaliable");
		}
		// Any banner error is swallowed so it cannot stop the feed from loading.
		try{
			animation();
		}catch(Exception e){}
	}

	/**
	 * Removing every pending post stops the banner runnable from rescheduling itself and touching
	 * views of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (bannerHandler != null) {
			bannerHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Formats a row's age with only its largest nonzero unit: days, then hours, then minutes, else
	 * seconds. For a difference of 3,725,000 ms, days is 0, hours is 3,725,000 / 3,600,000 = 1,
	 * minutes is 125,000 / 60,000 = 2 and seconds is 3,725 % 60 = 5, so the result is "1 hours
	 * ago". A creation time later than now gives zero or negative parts and falls through to the
	 * seconds text.
	 */
	private String getTimeDiff(Date curDate, Date oldDate) throws ParseException {  
		CharSequence elapsedTime = ""; 
		long oldMillis = oldDate.getTime();  
		long curMillis = curDate.getTime();  


		long difference = curMillis - oldMillis;
		int days = (int) (difference / (1000 * 60 * 60 * 24));
		// These products are int arithmetic and overflow from 25 days up, but then only the days
		// value is used.
		int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
		int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
		// Seconds are taken from the whole difference modulo 60, which equals the remainder left
		// after days, hours and minutes for a non-negative difference.
		int diffSeconds = (int) (difference / 1000 % 60);   
		if(days>0){
			elapsedTime = days+" days ago";
		}else if(hours>0){
			elapsedTime = hours+" hours ago";
		}else if(min>0){
			elapsedTime = min+ " minits ago";
		}else {
			elapsedTime = diffSeconds+ " seconds ago";
		}  
		
		
		return elapsedTime.toString();  
	}  


	/**
	 * Sets up the bottom banner. With no sponsor images or keys and the application's banner flag
	 * set, a fixed built-in image is shown and cannot be tapped. Otherwise the banner is tappable
	 * only when the application enables profile display, and a main-thread Handler starts cycling
	 * the stored images.
	 */
	private void animation(){
		itemsArray=new ArrayList<String>();
		itemsArrayKey=new ArrayList<String>();
		itemsArray=((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey=((ApplicationClass)getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag=((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerView = (ImageView) findViewById(R.id.itemtext);
		// With empty lists and the flag off, the else branch runs and the runnable hides the
		// banner on its first pass.
		if(itemsArray.size()==0 && itemsArrayKey.size()==0 && ((ApplicationClass)getApplication()).isAvodigyFlagBanner() ){
			Bitmap iconBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);	
			try{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the banner view from the image and screen metrics; a failure only skips
				// the sizing.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap,dm,bannerView);
			}catch(Exception e){}
			bannerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			bannerView.setClickable(false);
		}else{
			if(ProfileImageFlag){
				bannerView.setClickable(true);
				bannerView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Opens the sponsor whose image is on screen; the key list must be at
						// least as long as the image list for the lookup by ImagePos to succeed.
						if(itemsArray.size()>0 && itemsArrayKey.size()>=0){
							Intent i = new Intent(ActivityFeedsActivity.this, SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							// CLEAR_TOP with SINGLE_TOP reuses a sponsor screen already in the
							// back stack instead of stacking a new one.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			}else{
				bannerView.setClickable(false);
			}
			final Handler handler = new Handler();
			bannerHandler = handler;
			// Cycles through the sponsor banner images, rescheduling itself
			Runnable runnable = new Runnable() {
				// Position of the next image; a field of the runnable so it persists across
				// reposts.
				int i=0;
				public void run() {  
					ImageView bannerView = (ImageView) findViewById(R.id.itemtext);
					if(itemsArray.size()>0 && itemsArrayKey.size()>=0){
						// Banner entries are file names relative to the app's private files
						// directory.
						File f=new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
						// Recorded before drawing so a tap maps to this image's key.
						ImagePos=i;
						Bitmap iconBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());	
						DisplayMetrics dm = new DisplayMetrics();
						try{
							DisplayMetrics dd = new DisplayMetrics();
							// Scaling failures are swallowed so the cycle still advances and
							// reschedules.
							ActivityFeedsActivity.this.setScaledBanner(dd, bannerView, iconBitmap);
						}catch(Exception e){}
						i++;
						// Wraps to the first image: with three images the order is 0, 1, 2, 0, 1
						// and so on.
						if(i>(itemsArray.size()-1)){
							i=0;
						}
						// Reposts every 1550 ms; the chain ends only when the image list is empty
						// or onDestroy removes the callbacks.
						handler.postDelayed(this, 1550);
					}else{
						// No images: the banner is hidden and the runnable is not reposted.
						bannerView.setVisibility(View.GONE);
					}
				}
			};
			// The first pass runs on the main thread too: it touches the banner view.
			handler.post(runnable);
		}


	}
	/**
	 * Draws one feed row: the user's profile thumbnail, the age of the activity, and the user's
	 * display name followed by the activity text.
	 */
	class PlayListCustomAdapter extends ArrayAdapter<Fedder>
	{
		private Context context;
		private ArrayList<Fedder> FedderList = null;

		public PlayListCustomAdapter(Context context,ArrayList<Fedder> FedderList) 
		{
			super(context, R.layout.activityfeedsitem, FedderList);
			this.context = context;
			this.FedderList= FedderList;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder = null;
			// Reuses a holder only when the recycled row carries one as its tag; otherwise the row
			// layout is inflated and its three views are looked up.
			if (null != rowView && rowView.getTag() instanceof ViewHolder) {

			    holder = (ViewHolder) rowView.getTag();

			} else {
			    LayoutInflater inflater = (LayoutInflater) context
			            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    rowView = inflater.inflate(R.layout.activityfeedsitem, parent, false);
			    
			    holder = new ViewHolder();
			    holder.activity_name = (TextView) rowView.findViewById(R.id.created_info);
			    
			    holder.user_name = (TextView) rowView.findViewById(R.id.user);
			    holder.user_image = (ImageView) rowView.findViewById(R.id.user_image);
			}
				    	
			// A user without a thumbnail file makes this chain throw, which shows the placeholder
			// image instead; any other loader error does the same.
			try{
				if(FedderList.get(position).getPu().getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl() != null){
					imageLoader.displayImage(FedderList.get(position).getPu().getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl(), holder.user_image);
				}
			}catch(Exception e){
				holder.user_image.setImageResource(R.drawable.noimageavailable);
			}
			

			// Age runs from the activity's Parse creation time to now and is recomputed each time
			// the row is drawn.
			Date OldDate=FedderList.get(position).getFeedList().getCreatedAt();
			Date CurrDate=new Date(System.currentTimeMillis());
			try {
				holder.activity_name.setText(getTimeDiff(CurrDate,OldDate).toString());
			} catch (ParseException e) {
			}

			// The activity text starts with a space, so the name and the action read as one
			// phrase, such as the name followed by " added " and the item's content.
			holder.user_name.setText(FedderList.get(position).getPu().getString(Constants.PARSE_USER_DISPNAME).toString()+FedderList.get(position).getContentDisplay());

			return rowView;
		}

		class ViewHolder{
			TextView activity_name;
			TextView user_name;

			ImageView user_image;

		}
	}

	/**
	 * One feed row: the activity object, the user who performed it, and the text shown after the
	 * user's name.
	 */
	class Fedder{
		ParseObject FeedList=null;
		ParseUser pu=null;
		String ContentDisplay=null;
		public Fedder(){

		}
		public Fedder(ParseUser pu, ParseObject feedList,String ContentDisplay) {
			super();
			this.pu=pu;
			this.FeedList = feedList;
			this.ContentDisplay=ContentDisplay;
		}
		public String getContentDisplay() {
			return ContentDisplay;
		}
		public void setContentDisplay(String contentDisplay) {
			ContentDisplay = contentDisplay;
		}
		public ParseObject getFeedList() {
			return FeedList;
		}
		public void setFeedList(ParseObject feedList) {
			FeedList = feedList;
		}
		public ParseUser getPu() {
			return pu;
		}
		public void setPu(ParseUser pu) {
			this.pu = pu;
		}



	}
	/**
	 * Loads the feed off the main thread. Progress values act as commands: 1 dismisses the dialog
	 * and moves queued rows into FeedsList, 2 only refreshes the adapter, and 4 and 5 cause no
	 * action in onProgressUpdate.
	 */
	public class showFeedstask  extends AsyncTask<Void, Integer, Void>{

		/**
		 * Not reset after dismissal, so each later value 1 also flushes rows; calling dismiss on a
		 * closed dialog returns without effect.
		 */
		ProgressDialog pd=null;
		/**
		 * Rows built on the worker thread wait here; both threads lock on this list before
		 * touching it.
		 */
		final ArrayList<Fedder> pendingRows = new ArrayList<Fedder>();
		@Override
		protected Void doInBackground(Void... params) {
			// Labels of the activity types the event shows; if the query fails the set stays empty
			// and no activity passes the filter.
			Set<String> ActivityShowSettings = new HashSet<String>();
			try {
				ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
				query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_EVENTKEY, Eventkey);
				List<ParseObject> feedTypes = query.find();
				for (int i = 0; i < feedTypes.size(); i++) {
					ParseObject po = feedTypes.get(i);
					// Only types whose display flag equals 1 are shown.
					if (po.getInt(Constants.PARSE_ACTIVITY_FEEDS_DISPALY_AS_FEEDS) == 1) {						
						ActivityShowSettings.add(po.getString(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL));
					}
				}
				Log.i("set of active fedds",ActivityShowSettings.toString());
			} catch (com.parse.ParseException e1) {
				e1.printStackTrace();
			}
			try{
				ParseQuery<ParseUser> feedsQuery = ParseUser.getQuery();
				feedsQuery.whereEqualTo(Constants.PARSE_SHOW_MY_ACTIVITY,"1");
				feedsQuery.whereEqualTo(Constants.PARSE_USER_CLIKEY,ApplicationClass.ClientKey);
				// NETWORK_ONLY skips Parse's query cache, so the user list comes from the server
				// each time.
				feedsQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
				feedsQuery.orderByDescending(Constants.PARSE_USER_COL_CREATEDATE);
				List<ParseUser> Userlist=feedsQuery.find();
				// One activity query per user, so rows arrive grouped by user, newest user first,
				// and within a group newest activity first; the whole list is not sorted by time.
				for(ParseUser al:Userlist){
					// An exception for one user skips that user's flush, but the loop continues
					// with the next user.
					try{
						publishProgress(4);
						ParseQuery<Activities> ActivityQuery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
						ActivityQuery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
						ActivityQuery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, al);
						// Activities without a profile key are excluded, which the tap handler
						// relies on.
						ActivityQuery.whereExists(Constants.PARSE_PROFILE_KEY);
						ActivityQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
						ActivityQuery.orderByDescending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
						List<Activities> activities = ActivityQuery.find();
						for(int k=0;k<activities.size();k++){
									Fedder f=new Fedder();
									f.setFeedList(activities.get(k));
									f.setPu(al);
									// The activity type must be one the event enabled; the chain
									// below then picks the verb text by type.
									if(ActivityShowSettings.contains(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE))){

										if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_DOWNLOAD_EVENT)){
											f.setContentDisplay(" downloaded event "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_ACTIVITY)){
											f.setContentDisplay(" ActivityProfile "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_PRESENTER))	{
											f.setContentDisplay(" PresenterProfile  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_EXHIBITOR))	{
											f.setContentDisplay(" ExhibitorProfile  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_SPONSOR))	{
											f.setContentDisplay(" SponsorProfile  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_AGENDA))	{
											f.setContentDisplay(" AgendaProfile  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_EVENT_DOCUMENT_DOWNLOAD))	{
											f.setContentDisplay(" downloaded document "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD))	{
											f.setContentDisplay(" downloaded document "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD))	{
											f.setContentDisplay(" downloaded document "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PRESENTER_DOCUMENT_DOWNLOAD))	{
											f.setContentDisplay(" downloaded document "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_SPONSOR_DOCUMENT_DOWNLOAD))	{
											f.setContentDisplay(" downloaded document "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_ACTIVITY))	{
											f.setContentDisplay(" added "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_AGENDA))	{
											f.setContentDisplay(" added "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_EXHIBITOR))	{
											f.setContentDisplay(" added "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_PRESENTER))	{
											f.setContentDisplay(" added "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_SPONSOR))	{
											f.setContentDisplay(" added "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EVENT_PROFILE))	{
											f.setContentDisplay(" checked in for event "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_ACTIVITY))	{
											f.setContentDisplay(" checked in for session "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EXHIBITOR))	{
											f.setContentDisplay(" liked "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_PRESENTER))	{
											f.setContentDisplay(" liked "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SPONSOR))	{
											f.setContentDisplay(" liked "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_TWITT))	{
											f.setContentDisplay(" tweets on  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SURVEY))	{
											f.setContentDisplay(" completed survey  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}
										else if(activities.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_POLL))	{
											f.setContentDisplay(" completed poll  "+activities.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
										}  

										// Rows are queued here on the worker thread. onProgressUpdate
										// moves them into FeedsList and then runs
										// notifyDataSetChanged.
										synchronized (pendingRows) {
											pendingRows.add(f);
										}
									}
								}


						// Flushes this user's rows to the screen right away rather than waiting
						// for every user.
						publishProgress(1);
						publishProgress(5);

					}catch(Exception e){

					}
				}
			}catch(Exception e){

			}

			// Final flush; it also closes the dialog when no user was found or the user query
			// failed.
			publishProgress(1);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Rows move only while pd and feedAdapter are set, both of which exist before the
			// worker runs; the lock is needed because the worker may still be adding the next
			// user's rows.
			if(values[0]==1){
				if(pd!=null){
					pd.dismiss();
					if(feedAdapter!=null){
						synchronized (pendingRows) {
							FeedsList.addAll(pendingRows);
							pendingRows.clear();
						}
						feedAdapter.notifyDataSetChanged();
					}
				}
			}
			if(values[0]==2){
				if(feedAdapter!=null){
					feedAdapter.notifyDataSetChanged();
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the worker starts and closed by the first value 1 published.
			pd=new ProgressDialog(ActivityFeedsActivity.this);
			pd.setMessage("Please wait");
			pd.show();
		}

	}
}
