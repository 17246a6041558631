/*
 * Binds Tweets items to twitter_activity_item rows, showing the HTML-rendered name and content, an
 * "ago" label and a profile image loaded through ImageLoaderForListWithQueue. The age comes from
 * parsing the tweet's creation date in UTC with the pattern passed to the constructor and
 * comparing it to the current time. The name, text, time, reply, retweet and favorite views each
 * get a click listener. When NetworkCheck reports a connection, that listener pushes a
 * WebViewActivity fragment onto the MainFragmentsContainerActivity with a twitter.com address
 * built from the tweet's screen name or id. An exception while binding a row is printed, and the
 * row is returned filled as far as it got.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavan.fragments.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import utils.ImageLoaderForListWithQueue;
import utils.NetworkCheck;

public class TwitterAdapterNew extends ArrayAdapter<Tweets> {


	private ArrayList<Tweets> tweetsList;
	private String dateFormatOfJsonDate=null;
	private Context context=null;
	MainFragmentsContainerActivity mainFragmentActivity;
	private String ekey=null;
	ImageLoaderForListWithQueue imageLoader=null;
	/**
	 * DateFormatOfJsonDate is a SimpleDateFormat pattern for getCreated_date(). The context's
	 * application must be an ApplicationClass, since the event key is read from it once here.
	 */
	public TwitterAdapterNew(Context context, int textViewResourceId, ArrayList<Tweets> items,String DateFormatOfJsonDate,MainFragmentsContainerActivity mActivity) 
	{
		super(context, textViewResourceId, items);
		imageLoader=new ImageLoaderForListWithQueue(context);
		this.tweetsList = items;
		this.dateFormatOfJsonDate=DateFormatOfJsonDate;
		this.context=context;
		ekey=((ApplicationClass)this.context.getApplicationContext()).getCurrentEventKey();
		this.mainFragmentActivity= mActivity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Rows are recycled, so every listener below is attached again on each bind, and each
		// captures this row's tweet o.
		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.twitter_activity_item, null);
		}
		try
		{
			final Tweets o = tweetsList.get(position);
			TextView Name=(TextView) v.findViewById(R.id.Name);
			TextView created_date=(TextView) v.findViewById(R.id.time);
			Name.setText(Html.fromHtml(o.getName()));
			TextView text =(TextView) v.findViewById(R.id.text);
			// The content is rendered as HTML and given LinkMovementMethod so that links inside
			// the tweet text can be tapped.
			text.setText(Html.fromHtml("<html>"+o.getContent()+"</html>"));
			text.setMovementMethod(LinkMovementMethod.getInstance());
			TextView id =(TextView) v.findViewById(R.id.id);
			id.setText(o.getId());
			TextView time =(TextView) v.findViewById(R.id.time);
			Date date=null;
			// The English locale lets month and day names parse whatever the device language is,
			// and the UTC zone makes the time read as UTC unless the string carries its own
			// offset.
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormatOfJsonDate, Locale.ENGLISH);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				date = formatter.parse(o.getCreated_date()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();


			calendar1.setTime(date);
			calendar2.setTime(new Date());
			long milliseconds1 = calendar1.getTimeInMillis();
			long milliseconds2 = calendar2.getTimeInMillis();
			long diff = milliseconds2 - milliseconds1;

			// Split the elapsed time into days, hours and minutes for the "ago" label
			int daysd = (int) (diff / (24 * 60 * 60 * 1000));
			// Example: diff = 90,061,000 ms gives daysd 1. The remaining 3,661,000 ms give hoursd
			// 1, and the last 61,000 ms give mind 1.
			int hoursd = (int) ((diff - (1000 * 60 * 60 * 24 * daysd)) / (1000 * 60 * 60)); 
			int mind = (int) (diff - (1000 * 60 * 60 * 24 * daysd) - (1000 * 60 * 60 * hoursd))/ (1000 * 60);

			// Months are approximated by dividing by the number of days in the current month. For
			// example, 45 days in a 30-day month gives 1 month, and 400 days in a 31-day month
			// gives 12 months, which is 1 year.
			int DaysInMonths =calendar2.getActualMaximum(calendar2.DAY_OF_MONTH);
			int months=daysd/DaysInMonths;
			int year=months/12;

			// The first non-zero unit wins, so 1 day and 5 hours shows "1 day ago". If less than a
			// minute has passed, none of these branches sets the text.
			if(year!=0)
				created_date.setText(year+ " year ago");			
			else if(months!=0)
				created_date.setText(months +" months ago");
			else if(daysd!=0)
				created_date.setText(daysd +" day ago");
			else if(hoursd!=0)
				created_date.setText(hoursd+ " hour ago");
			else if(mind!=0)
				created_date.setText(mind + " min ago");		

			ImageView IMAGE =(ImageView)v.findViewById(R.id.userimage);	
			// Tweets without a profile image URL show the bundled placeholder drawable instead.
			if(tweetsList.get(position).getProfileImageUrl()!=null)
			{	
				imageLoader.displayImage(tweetsList.get(position).getProfileImageUrl(), IMAGE);
			}
			else{ IMAGE.setImageResource(R.drawable.dummyperson); }


			Name.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The connection is checked when the view is clicked; with no connection the
					// click does nothing.
					if(NetworkCheck.checkNetworkConnection(TwitterAdapterNew.this.context.getApplicationContext()))
					{
						Fragment  webview = new WebViewActivity();
						Bundle extras = new Bundle();
						extras.putString("url", "twitter.com/intent/user?screen_name="+o.getScreen_name());
						extras.putString("Name", "Twitter");
						extras.putString("Twit", "N");
						webview.setArguments(extras);
						mainFragmentActivity.pushFragments(webview, true, true,false);
					}
				}
			});	
			text.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					if(NetworkCheck.checkNetworkConnection(TwitterAdapterNew.this.context.getApplicationContext()))
					{
						Fragment  webview = new WebViewActivity();
						Bundle extras = new Bundle();
						// Opens the tweet's own status page, built from the author's screen name
						// and the tweet id.
						extras.putString("url", "twitter.com/"+o.getScreen_name()+"/status/"+o.getId());
						extras.putString("Name", "Twitter");
						webview.setArguments(extras);
						mainFragmentActivity.pushFragments(webview, true, true,false);
					}	
				}
			});	

			// Opens the same status page as tapping the text, but the Bundle carries a "Twit"
			// value instead of "Name".
			time.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(NetworkCheck.checkNetworkConnection(TwitterAdapterNew.this.context.getApplicationContext()))
					{
						Fragment  webview = new WebViewActivity();
						Bundle extras = new Bundle();
						extras.putString("url", "twitter.com/"+o.getScreen_name()+"/status/"+o.getId());
						extras.putString("Twit", "N");
						webview .setArguments(extras);
						mainFragmentActivity.pushFragments(webview, true, true,false);
					}	
				}
			});	
			final TextView replay =(TextView) v.findViewById(R.id.replay);
			replay.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(NetworkCheck.checkNetworkConnection(TwitterAdapterNew.this.context.getApplicationContext()))
					{
												
							Fragment  webview = new WebViewActivity();
						Bundle extras = new Bundle();
						// The reply, retweet and favorite links use only the tweet id, not the
						// screen name.
						extras.putString("url", "twitter.com/intent/tweet?in_reply_to="+o.getId());
						extras.putString("Twit", "N");
						webview.setArguments(extras);
						mainFragmentActivity.pushFragments(webview, true, true,false);

					}	
				}
			});	
			final TextView retweet =(TextView) v.findViewById(R.id.retweet);
			retweet.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					if(NetworkCheck.checkNetworkConnection(TwitterAdapterNew.this.context.getApplicationContext()))
					{
						Fragment  webview = new WebViewActivity();
						Bundle extras = new Bundle();
						extras.putString("url", "twitter.com/intent/retweet?tweet_id="+o.getId());
						extras.putString("Twit", "N");
						webview.setArguments(extras);
						mainFragmentActivity.pushFragments(webview, true, true,false);
					}	
				}
			});	
			final TextView fav =(TextView) v.findViewById(R.id.favrite);
			fav.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(NetworkCheck.checkNetworkConnection(TwitterAdapterNew.this.context.getApplicationContext()))
					{
						Fragment  webview = new WebViewActivity();
						Bundle extras = new Bundle();
						extras.putString("url", "twitter.com/intent/favorite?tweet_id="+o.getId());
						extras.putString("Twit", "N");
						webview.setArguments(extras);		
						mainFragmentActivity.pushFragments(webview, true, true,false);
					}	
				}
			});	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The view is returned even when binding threw, so the list still gets a row for this
		// position.
		return v;
	}


}
