/*
 * Shows a themed countdown screen for an event before the user moves on. onCreate reads the event
 * key, image, texts, button label, status and date from the launching Intent, styles the views
 * with the Theme for that key, and parses the start time into startdatetime. setCurtainData then
 * fills the days, hours and minutes rings, and a Timer repeats it each minute through mHandler.
 * The Status extra picks the visible button. When the countdown reaches zero, the same action runs
 * on its own: 0 sends the user to the home screen, 1 opens MainFragmentsContainerActivity.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import utils.NetworkCheck;
import utils.Theme;

public class CurtainPageActivity extends Activity {
	

	Theme thm =null;
	
	RateTextCircularProgressBar pb_days = null,pb_hrs=null,pb_min=null;
	int days=0,hours=0,min=0;
	/**
	 * Event key from the "ekey" extra; it selects the Theme and is passed on as "eventkey" when
	 * continuing.
	 */
	String ekey = null;
	/**
	 * Event start in epoch milliseconds, parsed in onCreate and moved back to local midnight by
	 * setUpStartIn.
	 */
	long startdatetime =0;
	
	String EventName = null;
	/**
	 * 0 shows the OK button and 1 shows the continue button; any other value shows neither and
	 * adds no action at zero.
	 */
	int Status = 0;
	Timer timer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_curtaine_page);
	
	RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
	Bundle extras = getIntent().getExtras();
	ekey = extras.getString("ekey");
	
	thm = Theme.getInstance(this,ekey);
	
	parent.setBackgroundColor(thm.getHeaderBackColor());
	
	
	LinearLayout imageborderlayout = (LinearLayout) findViewById(R.id.imageborderlayout);
	// View.setBackground exists only from API 16, so older devices use the older
	// setBackgroundDrawable.
	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		imageborderlayout.setBackground(thm.getImageGradientWithStrock());
	} else {
		imageborderlayout.setBackgroundDrawable(thm.getImageGradientWithStrock());
	}
	
	String image = extras.getString("image");
	String WelcomeText = extras.getString("WelcomeText");
	Status = extras.getInt("Status");
	String ButtonLbl = extras.getString("ButtonLbl");
	String EventDate = extras.getString("EventDate");
	EventName = extras.getString("EventName");
	
	
	if (NetworkCheck.nullCheck(image))
	{
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.noimageavailable)
	.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
	.cacheOnDisc(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	String Fpath = getApplicationContext().getFilesDir().toString();
	String vv = "\\";
	String m = "/";
	String path = image;
	path = path.replace(vv, m);
		
	imageborderlayout.setVisibility(View.VISIBLE);
	ImageView img_logo = (ImageView) findViewById(R.id.img_logo);
	ImageLoader imageLoader = ImageLoader.getInstance();
	imageLoader.displayImage("file://" + Fpath + "/" + path, img_logo,options);
	
	}
		
	TextView txt_EventName = (TextView) findViewById(R.id.txt_EventName);
	txt_EventName.setTextColor(thm.getHeaderForeColor());
	if (!TextUtils.isEmpty(EventName)) 
	{
		txt_EventName.setText(EventName);
	}
		
		
	 TextView txt_iblstartin = (TextView) findViewById(R.id.txt_iblstartin);
	 txt_iblstartin.setTextColor(thm.getHeaderForeColor());
		   
	TextView txt_lbldays= (TextView) findViewById(R.id.txt_lbldays);
	txt_lbldays.setTextColor(thm.getHeaderForeColor());
		   
	TextView txt_lblhrs= (TextView) findViewById(R.id.txt_lblhrs);
	txt_lblhrs.setTextColor(thm.getHeaderForeColor());
		   
	TextView txt_lblmin= (TextView) findViewById(R.id.txt_lblmin);
	txt_lblmin.setTextColor(thm.getHeaderForeColor());
	
	 TextView txt_description = (TextView) findViewById(R.id.txt_description);
	 txt_description.setTextColor(thm.getHeaderForeColor());
		   
	if (!TextUtils.isEmpty(WelcomeText)) 
	{
		txt_description.setText(WelcomeText);
	}
	
	Button btn_ok = (Button) findViewById(R.id.btn_ok);
	btn_ok.setTextColor(thm.getHeaderForeColor());
	
	Button btn_continue = (Button) findViewById(R.id.btn_continue);
	btn_continue.setTextColor(thm.getHeaderForeColor());
	
	
	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		btn_ok.setBackground(thm.getGradientColorWithRoundForCurtain());
		btn_continue.setBackground(thm.getGradientColorWithRoundForCurtain());
	} else {
		btn_ok.setBackgroundDrawable(thm.getGradientColorWithRoundForCurtain());
		btn_continue.setBackgroundDrawable(thm.getGradientColorWithRoundForCurtain());
	}
	
	if(Status ==0)
	{
		btn_ok.setText(ButtonLbl);
		btn_ok.setOnClickListener(new OnButtonClickedEvent());
		btn_ok.setVisibility(View.VISIBLE);
	}
	else if(Status == 1)
	{
		btn_continue.setText(ButtonLbl);
		btn_continue.setOnClickListener(new OnButtonClickedEvent());
		btn_continue.setVisibility(View.VISIBLE);
	}

	
	pb_days = (RateTextCircularProgressBar) findViewById(R.id.pb_days);
	pb_days.setTextVisibility(1);
	pb_days.setMax(365);
	pb_days.setTextColor(thm.getHeaderForeColor());
	pb_days.setBackgroundColor(Color.parseColor("#26333333"));
	pb_days.setPrimaryColor(Color.parseColor("#FFD95E"));
	
	pb_hrs = (RateTextCircularProgressBar) findViewById(R.id.pb_hrs);
	pb_hrs.setMax(24);
	pb_hrs.setTextVisibility(1);
	pb_hrs.setTextColor(thm.getHeaderForeColor());
	pb_hrs.setBackgroundColor(Color.parseColor("#26333333"));
	pb_hrs.setPrimaryColor(Color.parseColor("#FFD95E"));

	pb_min = (RateTextCircularProgressBar) findViewById(R.id.pb_min);
	pb_min.setMax(60);
	pb_min.setTextVisibility(1);
	pb_min.setTextColor(thm.getHeaderForeColor());
	pb_min.setBackgroundColor(Color.parseColor("#26333333"));
	pb_min.setPrimaryColor(Color.parseColor("#FFD95E"));
	
	
	// Extracts the millisecond value from a date string such as "/Date(1234567890000+0000)/"
	if(EventDate !=null)
	{
		// A "-" case is checked first, so a negative offset such as "(1234-0500)" takes the digits
		// between "(" and the last "-".
		if(EventDate.contains("-"))
		{
			int idx1 = EventDate.indexOf("(");
			if(idx1 == -1)
			{
				idx1 = EventDate.indexOf("(-");
			}
			int idx2 = EventDate.lastIndexOf("-");
			String s = EventDate.substring(idx1+1,idx2);
			 startdatetime = Long.valueOf(s);
		}
		else if(EventDate.contains("+"))
		{
			// Digits between "(" and the first "+" form the millisecond value; if the date has
			// neither sign, startdatetime stays 0.
			int idx1 = EventDate.indexOf("(");
			int idx2 = EventDate.indexOf("+");
			String s = EventDate.substring(idx1+1,idx2);
			 startdatetime = Long.valueOf(s);
		}
	}
		
	// Fills the rings once now, because the timer's first tick comes only after 60 seconds.
	setCurtainData();
	
	timer = new Timer();
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			// The timer runs on its own thread, so it posts to mHandler, which updates the views
			// on the main thread.
			mHandler.obtainMessage(1).sendToTarget();
		}
	};
	timer.scheduleAtFixedRate(timerTask, 60000, 60000);

	}
	
/**
 * Created with the activity on the main thread, so handleMessage runs there and may touch the
 * progress views.
 */
public Handler mHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) 
	{
		setCurtainData();
	}
};

	/**
	 * Recomputes the time left and updates the rings; when days, hours and minutes are all zero it
	 * runs the Status action.
	 */
	private void setCurtainData() 
	{
		
		setUpStartIn();
		if(days==0 && hours==0 && min==0)
		{
			switch (Status) 
			{
				case 0:
					loadOkBtnAction();
					break;
				case 1:
					loadContinueBtnAction();
					break;
				default:break;
			}
		}
		
		pb_days.setProgress(days);
		pb_hrs.setProgress(hours);
		pb_min.setProgress(min);
	}
	
	
	private void setUpStartIn() 
	{

		 // The event time is cut to local midnight, so the countdown runs to the start of the
		 // event's day, not its clock time.
		 long CurrentDate = System.currentTimeMillis();
		 
		  Date ed = new Date(startdatetime);
		  Calendar ETime = Calendar.getInstance();
		  ETime.setTime(ed);
		  ETime.set(Calendar.HOUR_OF_DAY,00);
		  ETime.set(Calendar.MINUTE,00);
		  ETime.set(Calendar.SECOND,00);
		  ETime.set(Calendar.MILLISECOND,00);
		  startdatetime = ETime.getTimeInMillis();
		  
		  
		  
		  // When the start has already passed, days, hours and min keep their earlier values, so
		  // from the first call they stay 0.
		  if(startdatetime >CurrentDate)
		  {
			  // Seconds left are split by repeated division: 90061 s gives 1 s, then 1501 min
			  // giving min=1, then 25 h giving hours=1, then days=1.
			  int x = (int) ((startdatetime-CurrentDate)/1000);
			
			 int i = x % 60;
		     x /= 60;
		     min = x % 60;
		     x /= 60;
		     hours =  x % 24;
		     x /= 24;
		     days =  x;
		  }
	}
	
	/**
	 * Opens the main container for this event, marked as having shown the curtain, and finishes
	 * this screen.
	 */
	private void loadContinueBtnAction() 
	{
		Intent i = new Intent(CurtainPageActivity.this, MainFragmentsContainerActivity.class);
	  	i.putExtra("ISCurTainShowed", true);
	  	i.putExtra("eventkey", ekey);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	
	/**
	 * One listener class serves both buttons and picks the action by view id.
	 */
	class OnButtonClickedEvent implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok:
				
				loadOkBtnAction();
				
			break;
			case R.id.btn_continue:
				
				loadContinueBtnAction();
				
				break;
			default: break;
			}
		}
	}

	/**
	 * Starts the device home screen in a new task and finishes this activity.
	 */
	private void loadOkBtnAction() 
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled and queued messages are removed, so setCurtainData does not run
		// after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_SEARCH:
			break;
		case KeyEvent.KEYCODE_BACK:
			
			break;
		case KeyEvent.KEYCODE_HOME:
			
			break;
			
		case KeyEvent.KEYCODE_CALL:
			
			break;

		default:
			return false;
		}
		return false;
	}
	
	
}
