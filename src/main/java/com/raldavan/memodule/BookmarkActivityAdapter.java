/*
 * Binds a list of the user's favorite activities for one event key to rows of
 * me_bookmark_activity_listitems, showing name, location, formatted date, time range, presenter,
 * an optional thumbnail and a calendar icon. getView fills a cached ViewHolder per row and wires
 * three handlers: tapping the row opens the activity's detail fragment, long-pressing asks to
 * delete the favorite, and tapping the calendar icon adds the activity to or removes it from the
 * phone calendar. The last two keep the Activity_Favorite table, the phone calendar provider and
 * the in-memory list in step. The Activity_EventId column and each item's calendar flag hold the
 * calendar event id, with "0" meaning no event.
 */
package com.raldavan.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class BookmarkActivityAdapter extends ArrayAdapter<ActivitiesClass> {
	/**
	 * Used for inflation, resources, the content resolver and dialogs; several steps cast it to
	 * Activity, so it must be an Activity.
	 */
	private final Context context;
	/**
	 * Same list handed to the ArrayAdapter superclass, so removing an item or changing its
	 * calendar flag here changes what the adapter shows after notifyDataSetChanged or the next
	 * getView.
	 */
	private ArrayList<ActivitiesClass> ActivityFavriteObjectList1 = null;
	Theme thm = null;
	ApplicationResource AppResource=null;
	/**
	 * Event key that scopes every Activity_Favorite query and delete, together with the activity
	 * key read from a row.
	 */
	String ekey = null;
	/**
	 * Holds whichever row getView bound last; each handler captures its own row when it is
	 * created, so later reassignment does not affect them.
	 */
	View rowView =null;
	MenuNameValueSingleton menuobject =null;

	/**
	 * The row layout passed to the superclass is fixed to me_bookmark_activity_listitems, and the
	 * Theme, menu and resource singletons are fetched once here for the given event key.
	 */
	public BookmarkActivityAdapter(FragmentActivity context,int  meBookmarklistItems,ArrayList<ActivitiesClass> activityFavriteObjectList, String ekey) {
		super(context, R.layout.me_bookmark_activity_listitems, activityFavriteObjectList);
		this.context = context;
		this.ActivityFavriteObjectList1 = activityFavriteObjectList;
		this.ekey = ekey;
		thm = Theme.getInstance(context,ekey);
		menuobject =MenuNameValueSingleton.getMenu_instance(context, ekey);
		AppResource =ApplicationResource.getInstance(context);
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated; it is
	 * stored as the row's tag.
	 */
	class ViewHolder 
	{
		TextView ActivtySchduleName;
		TextView ActivityLocation;
		TextView ActivityDate;
		TextView ActivtiyTime;
		TextView Activtykey;
		ImageView image;
		ImageView activity_image;
		LinearLayout ll_image;
		TextView jsondate;
		TextView Activity_Presenter;
	}

	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		
			final ViewHolder holder;
			// A recycled view is reused only if its tag is a ViewHolder; otherwise a fresh row is
			// inflated below.
			rowView =v;
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				//We got a recycled view that is not null
				holder = (ViewHolder) rowView.getTag();

				
			} else {
				/*
				 * We need to inflate the row layout. 
				 * This is necessary when:
				 * 1. the recycled view is null
				 * 2. the recycled view does not carry a ViewHolder
				 */



				LayoutInflater inflater = (LayoutInflater) context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.me_bookmark_activity_listitems, parent, false);
				//Now we can fill the layout with the right values
				TextView tv = null;
				holder = new ViewHolder();

				tv = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
				holder.ActivtySchduleName =tv;
				// The header color is applied only at inflation, since a recycled row already
				// carries it.
				holder.ActivtySchduleName.setTextColor(thm.getItemHeaderForeColor());
				tv = (TextView) rowView.findViewById(R.id.myschdule_activity_Location);
				holder.ActivityLocation =tv;
				tv = (TextView) rowView.findViewById(R.id.activity_date);
				holder.ActivityDate =tv;
				tv = (TextView) rowView.findViewById(R.id.activity_Time);
				holder.ActivtiyTime=tv;
				tv = (TextView) rowView.findViewById(R.id.Activity_Key);
				holder.Activtykey =tv;
				ImageView cImage =null;
				cImage = (ImageView) rowView.findViewById(R.id.myschdule_image);
				holder.image =cImage;
				cImage = (ImageView) rowView.findViewById(R.id.activity_image);
				holder.activity_image =cImage;

				LinearLayout llmapIcon= null;
				llmapIcon = (LinearLayout) rowView.findViewById(R.id.ll_image);
				holder.ll_image =llmapIcon;

				tv = (TextView) rowView.findViewById(R.id.activity_json_date);
				holder.jsondate =tv;
				tv = (TextView) rowView.findViewById(R.id.myschdule_activity_presenter);
				holder.Activity_Presenter =tv;
				

				// The tag is what lets the recycled-view branch above recover this holder on later
				// calls.
				rowView.setTag(holder);
			}
			
		
// A flag of exactly "0" shows the grey icon; any other value, including null, shows the blue
// "added" icon.
if (ActivityFavriteObjectList1.get(position).getCalenderAddRemoveFlag()!=null && ActivityFavriteObjectList1.get(position).getCalenderAddRemoveFlag().equals("0"))
{
	holder.image.setImageResource(R.drawable.grey_calendar);
}
else
{
	holder.image.setImageResource(R.drawable.blue_calendar_added);
}
		
			// The listener gets this row so that, at click time, it can read the name, location,
			// time and key back out of the row's text views.
			holder.image.setOnClickListener(new addToCalenderActivityClickListener(position,rowView));
			String scName = ActivityFavriteObjectList1.get(position).getEAC_ActivityName();
			String location = ActivityFavriteObjectList1.get(position).getELR_Name();

			// A name counts as present only if it is non-null, not the literal text "null" and not
			// blank; otherwise the view is emptied and removed from layout.
			if (scName!=null && !scName.equals("null") && !scName.trim().equals(""))
			{
				holder.ActivtySchduleName.setVisibility(View.VISIBLE);
				holder.ActivtySchduleName.setText(ActivityFavriteObjectList1.get(position).getEAC_ActivityName());
			}
			else
			{
				holder.ActivtySchduleName.setText("");
				holder.ActivtySchduleName.setVisibility(View.GONE);
			}

			if(location!=null && !location.equals("null") && !location.trim().equals(""))
			{
				holder.ActivityLocation.setVisibility(View.GONE);
				holder.ActivityLocation.setText("Location: " + ActivityFavriteObjectList1.get(position).getELR_Name());
			}
			else
			{
				holder.ActivityLocation.setText("");
			}
			
			// The raw date string is kept in its own view; the calendar listener looks this view
			// up in the row.
			holder.jsondate.setText(ActivityFavriteObjectList1.get(position).getEAC_Date());

			// Thumbnail handling runs only when the item's display-list-image flag is set; screen
			// metrics are read so NetworkCheck.getFavoriteImageBitmap can size the bitmap for this
			// display.
			if (ActivityFavriteObjectList1.get(position).getSAC_DisplayListImageFlag()) 
			{
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				if (NetworkCheck.nullCheck(ActivityFavriteObjectList1.get(position).getEAC_Imagepath())) 
				{
					
					holder.ll_image.setVisibility(View.VISIBLE);
					
					// The stored image path is passed through NetworkCheck.buildImagePathforSlash
					// with a backslash argument and resolved under the app's private files
					// directory.
					File f = new File(context.getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\",ActivityFavriteObjectList1.get(position).getEAC_Imagepath()));

					if (f.exists())
					{
			
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						if (iconBitmap != null) 
						{

							Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(iconBitmap,metrics);

							Drawable d = new BitmapDrawable(context.getResources(), resizeImage);

							// The decoded picture goes in as the background and the image source
							// is cleared, while the fallback branches do the opposite, so a
							// recycled row never shows two pictures at once.
							holder.activity_image.setImageDrawable(null);
							holder.activity_image.setBackgroundDrawable(d);

						}
						else
						{

							// A file that exists but cannot be decoded falls back to the bundled
							// no-image picture, resized the same way.
							holder.activity_image.setBackgroundDrawable(null);
							Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
							if (bitmap!=null)
							{
								Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap,metrics);
								holder.activity_image.setImageBitmap(resizeImage);
							}
						}
					}
					else
					{
						holder.activity_image.setBackgroundDrawable(null);
						Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
						if (bitmap!=null)
						{
							holder.activity_image.setImageBitmap(NetworkCheck.getFavoriteImageBitmap(bitmap,metrics));
						}
					}
					
					
				}
				else
				{
					// With no image path, the placeholder is shown only if the item asks for a
					// default image; otherwise the image container is removed from layout.
					if (ActivityFavriteObjectList1.get(position).getSAC_DisplayListDefaultImage()) 
					{
						holder.ll_image.setVisibility(View.VISIBLE);
						holder.activity_image.setBackgroundDrawable(null);
						Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
						if (bitmap!=null)
						{
							Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap,metrics);
							holder.activity_image.setImageBitmap(resizeImage);
						}
					}
					else
					{
						holder.ll_image.setVisibility(View.GONE);
					}
				}
			}

			String strDate = "";

			// The separator passed to NetworkCheck.getDateStringInStringFormat is "-" when the
			// stored date contains a hyphen and "+" otherwise, and the result uses the pattern
			// "MMMM dd, yyyy".
			if (ActivityFavriteObjectList1.get(position).getEAC_Date().contains("-"))
			{
				strDate= NetworkCheck.getDateStringInStringFormat("-", ActivityFavriteObjectList1.get(position).getEAC_Date(), "MMMM dd, yyyy");
			}
			else
			{
				strDate= NetworkCheck.getDateStringInStringFormat("+",ActivityFavriteObjectList1.get(position).getEAC_Date(), "MMMM dd, yyyy");
			}

			holder.ActivityDate.setText(strDate);
			if (strDate!=null)
			{
				holder.ActivityDate.setVisibility(View.VISIBLE);
				holder.ActivityDate.setText(strDate);
			}

			// Start and end times are joined with " - ", so times "9:00 AM" and "10:00 AM" show as
			// "9:00 AM - 10:00 AM".
			String ActTime = ActivityFavriteObjectList1.get(position).getEAC_StartTime()+" - " +ActivityFavriteObjectList1.get(position).getEAC_EndTime();
			
			
			if (ActTime!=null && !ActTime.equals("null") && !ActTime.trim().equals(""))
			{
				holder.ActivtiyTime.setVisibility(View.VISIBLE);
				holder.ActivtiyTime.setText(ActTime);
			}
			
			// The activity key written here is read back by the row click, the delete dialog and
			// the calendar listener to find this activity.
			holder.Activtykey.setText(ActivityFavriteObjectList1.get(position).getEAC_EventActivityKEY());

			// The presenter line follows the same non-null, non-empty, not-"null" rule as the
			// name.
			if (ActivityFavriteObjectList1.get(position).getPresenterUnderFavriteActivity()!=null && !ActivityFavriteObjectList1.get(position).getPresenterUnderFavriteActivity().equals("") && !ActivityFavriteObjectList1.get(position).getPresenterUnderFavriteActivity().equals("null"))
			{
				holder.Activity_Presenter.setVisibility(View.VISIBLE);
				holder.Activity_Presenter.setText(ActivityFavriteObjectList1.get(position).getPresenterUnderFavriteActivity());
			}
			else
			{
				holder.Activity_Presenter.setText("");
				holder.Activity_Presenter.setVisibility(View.GONE);
			}

			rowView.setOnLongClickListener(new OnLongClickListener() {
				

				public boolean onLongClick(View v)
				{
					// The position is captured from this getView call, so the delete removes the
					// item that was at that index when the row was bound.
					deleteClickListener(v, position);
					// Returning true consumes the event, so a normal click does not also fire
					// after the long press.
					return true;
				}
			});
			// Tapping a row opens the ActivityInfo fragment for this activity, passing its key
			// under "ActivityKey" through the shared container activity.
			rowView.setOnClickListener(new OnClickListener() {
				

				public void onClick(View v) {
					TextView ActivityKeyTexview = (TextView) v.findViewById(R.id.Activity_Key);
					String Activity_Id = ActivityKeyTexview.getText().toString();
					Fragment fragment = new ActivityInfo();
					Bundle extras = new Bundle();
					extras.putString("ActivityKey", Activity_Id);
					fragment.setArguments(extras);
					MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true, true, false);
				}
			});

		return rowView;
	}

	/**
	 * Shows a confirm dialog for removing one favorite; v must be the row view, since its
	 * Activity_Key text identifies the database row to delete.
	 */
	public void deleteClickListener(View v,final int  position) {
		final Dialog dialog = new Dialog(context,
				R.style.ThemeDialogCustom);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);

		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		TextView title =(TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message =(TextView) dialog.findViewById(R.id.message);
		okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel","Delete"));
		cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel","Cancel"));
		// Each label is looked up in ApplicationResource with a built-in fallback, and any
		// {MENU_NAME} placeholder is replaced with the "MyBriefcase" menu name, which falls back
		// to "My Favorites".
		String RemoveTitle =AppResource.getValue("APP.FavoriteRemoveTitle",menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete");
		title.setText(RemoveTitle.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
		String RemoveMessage =AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from " +menuobject.getMenuName("MyBriefcase", "My Favorites")+"?");
		message.setText(RemoveMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
		okButton.setOnClickListener(new OnClickListener() {

			public void onClick(View ve) {
				try {
					final TextView tv = (TextView) v
							.findViewById(R.id.Activity_Key);
					EventDataBaseConnect edbc1=null;
					SQLiteDatabase db1 = null;

					edbc1 = new EventDataBaseConnect(
							context);
					db1 = edbc1.open();
					
					// Reads the stored calendar event id for this activity and event; moveToFirst
					// is needed before getString can read the first row.
					Cursor c_ser = db1.query("Activity_Favorite",new String[] {"Activity_EventId"},"Activity_Key = ? and Event_Key = ?",new String[] { tv.getText().toString(), ekey },null, null, null);
					c_ser.moveToFirst();
					String Event_Id1= null;
					if (c_ser.getCount()>0) 
					{
						Event_Id1 = c_ser.getString(0);
					}
					// A stored id other than "0" means a phone calendar event exists, so it is
					// deleted from the provider before the favorite row goes.
					if (!Event_Id1.equals("0"))
					{
						// Below API 14 the legacy events URI from returnCalenderEventUri is used;
						// from API 14 on, CalendarContract.Events.CONTENT_URI is used, each with
						// the event id appended.
						if (Build.VERSION.SDK_INT <Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						{
							Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
							Uri eventUri =ContentUris.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
							context.getContentResolver().delete(eventUri, null,null);	
						}
						else
						{
							Uri deleteUri = null;
							deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
							int rows = context.getContentResolver().delete(deleteUri, null, null);
							Log.i("delete a event", "" + rows);
						}
					}
					// The cursor stays open until here because both delete branches read the id
					// from it again.
					c_ser.close();
					try {
						

						// Removes the favorite row for this activity and event; the list item is
						// removed and the adapter refreshed only if at least one row was deleted.
						long countinsert = db1.delete(
								"Activity_Favorite",
								"Activity_Key = ? and Event_Key = ?",
								new String[] { tv.getText().toString(),
										ekey });
						if (countinsert>0) {
							String messageshow =AppResource.getValue("APP.FavoriteRemoveSuccessMessage","This has been removed from "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
							showMessage(context,AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed")+"\n"+messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
							Log.i("delete a event", "" + countinsert);
							ActivityFavriteObjectList1.remove(position);
							notifyDataSetChanged();
						}
					} catch (Exception e) {
					}

					edbc1.close();

					if (dialog != null) {
						dialog.dismiss();
					}

				} catch (Exception e) {
				}

			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			

			public void onClick(View v) {
				
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// The dialog is shown only while the hosting activity is not finishing.
		if (dialog != null&&!((Activity)context).isFinishing())
		{
			dialog.show();
		}

	}

	/**
	 * Click handler for a row's calendar icon; it reads its data from the row it was built with
	 * and from the list item at the captured position.
	 */
	class addToCalenderActivityClickListener implements OnClickListener {

		/**
		 * The whole row view, not the icon; the icon arrives as the onClick argument.
		 */
		private View view = null;
		int Activityposition;

		public addToCalenderActivityClickListener(final int position,
				View rowView) {
			Activityposition = position;
			view =rowView;

		}

		/**
		 * Converts the item's start and end strings to millisecond times, looks up the stored
		 * calendar event id, and then offers removal if an event exists or addition if the id is
		 * "0".
		 */
		@SuppressWarnings("deprecation")
		public void onClick(View v)
		{
			try {
				final EventDataBaseConnect edbc1 =       new EventDataBaseConnect(
						context);
				TextView view = (TextView) this.view.findViewById(R.id.activity_json_date);
				TextView ActivityTime = (TextView) this.view.findViewById(R.id.activity_Time);
				final TextView Location = (TextView) this.view.findViewById(R.id.myschdule_activity_Location);
				final TextView ActivityName = (TextView) this.view.findViewById(R.id.my_schdule_activity_name);
				final TextView key = (TextView) this.view.findViewById(R.id.Activity_Key);


				// The string is parsed in the device's zone and then shifted by the zone's raw
				// offset; with a raw offset of minus five hours, a value of 14:30:00 becomes
				// 09:30.
				Calendar cal = Calendar.getInstance();
				TimeZone tsz = cal.getTimeZone();
				int gmtOffset = tsz.getRawOffset();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				df.setTimeZone(tsz);
				Date dd = df.parse(ActivityFavriteObjectList1.get(Activityposition).getStartDateTimeUTC());
				Date dd1 = new Date(dd.getTime()+gmtOffset);


				cal.setTime(dd1);

				final int year = cal.get(Calendar.YEAR);
				final int month = cal.get(Calendar.MONTH);
				final int day  = cal.get(Calendar.DAY_OF_MONTH);
				int hour = cal.get(Calendar.HOUR_OF_DAY); 

				// When the shifted instant falls in daylight time the hour is moved one later, so
				// the 09:30 above becomes 10:30.
				if (tsz.inDaylightTime(dd1)) {
					hour = hour+1;
				}
				int min = cal.get(Calendar.MINUTE);

				// The start is rebuilt from year, month, day, hour and minute in the device's
				// calendar, and its millisecond value is what goes to the provider.
				Calendar beginTime = Calendar.getInstance();
				beginTime.set(year, month, day, hour, min);

				final long startMillis = beginTime.getTimeInMillis();
				Calendar endTime = Calendar.getInstance();

				// The end time goes through the same parse, offset and daylight-time steps as the
				// start.
				Date ed = df.parse(ActivityFavriteObjectList1.get(Activityposition).getEndDateTimeUTC());

				Calendar Endcal = Calendar.getInstance();

				Date ed1 = new Date(ed.getTime()+gmtOffset);
				Endcal.setTime(ed1);
				int Eyear = Endcal.get(Calendar.YEAR);
				int Emonth = Endcal.get(Calendar.MONTH);
				int Eday  = Endcal.get(Calendar.DAY_OF_MONTH);
				int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
				if (tsz.inDaylightTime(ed1))
				{
					Ehour = Ehour+1;
				}
				int Emin = Endcal.get(Calendar.MINUTE);

				endTime.set(Eyear, Emonth, Eday, Ehour, Emin);

				final long endMillis = endTime.getTimeInMillis();

				final SQLiteDatabase db1 = edbc1.open();


				// This cursor is left open on purpose: the remove dialog's OK handler reads the
				// event id from it later and closes it there.
				final Cursor c_ser = db1.query("Activity_Favorite",new String[] {"Activity_EventId"},"Activity_Key = ? and Event_Key = ?",new String[] { key.getText().toString(), ekey },null, null, null);
				c_ser.moveToFirst();
				String Event_Id1= null;
				if (c_ser.getCount()>0) 
				{
					Event_Id1 = c_ser.getString(0);
				}
				// A stored id other than "0" means the activity is already in the phone calendar,
				// so the dialog below offers removal.
				if (!Event_Id1.equals("0")) 
				{
					final Dialog dialog = new Dialog(context,
							R.style.ThemeDialogCustom);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}

					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);

					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					TextView title =(TextView) dialog.findViewById(android.support.design.R.id.title);
					TextView message =(TextView) dialog.findViewById(R.id.message);
					okButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel","Ok"));
					cancelButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel","Cancel"));
					title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle","Remove from Phone Calendar"));
					message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage","Do you want to remove this from your phone calendar?"));
					okButton.setOnClickListener(new OnClickListener() {

						public void onClick(View v1) {
							int rows=0;
							if (Build.VERSION.SDK_INT <Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

								Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
								Uri eventUri =ContentUris.withAppendedId(DeleteEventsUri,Long.parseLong(c_ser.getString(0)));
								rows =context.getContentResolver().delete(eventUri, null,null);	
							}
							else {
								Uri deleteUri = null;
								deleteUri =ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
								rows = context.getContentResolver().delete(deleteUri, null, null);
							}

							// Only when the provider reports a deleted row is the stored id reset
							// to "0", the item's flag cleared and the icon turned grey.
							if (rows>0) {

								ContentValues cv = new ContentValues();
								cv
								.put(
										"Activity_EventId",
										"0");
								long countinsert = db1
										.update(
												"Activity_Favorite",
												cv,
												"Activity_Key = ? and Event_Key = ?",
												new String[] { key.getText().toString(),
														ekey });

								if (countinsert>0) {
									ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
									((ImageView) v).setImageResource(R.drawable.grey_calendar);
									showMessage(context, AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!")+"\n" + AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from phone calendar"));

								}
							}

							c_ser.close();
							edbc1.close();


							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					cancelButton.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {

							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (dialog != null&&!((Activity)context).isFinishing())
					{
						dialog.show();
					}
				}
				else {

					// With no stored event, the dialog offers to add the activity to the phone
					// calendar.
					final Dialog dialog = new Dialog(context,
							R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}

					dialog.setContentView(R.layout.dialog_box);

					dialog.setCancelable(true);
					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel","Ok"));
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancelButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel","Cancel"));
					TextView title =(TextView) dialog.findViewById(android.support.design.R.id.title);
					TextView message =(TextView) dialog.findViewById(R.id.message);
					title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle","Add to Phone Calendar"));
					message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage","Do you want to add this to your phone calendar?"));
					okButton.setOnClickListener(new OnClickListener() {

						public void onClick(View v1) {

							String EventId = null;
							// API 8 to 13 inserts through the legacy events URI with raw column
							// names as an all-day event; API 14 and later insert through
							// CalendarContract with the time, location and name joined into the
							// description. Both write to calendar id 1.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

								ContentValues event = new ContentValues();
								event.put("calendar_id", 1);
								event.put("title",ActivityName.getText().toString());
								event.put("description",ActivityName.getText().toString());
								event.put("eventLocation",Location.getText().toString());
								event.put("dtstart", startMillis);
								event.put("dtend",endMillis);
								event.put("allDay", 1);
								event.put("eventStatus", 1);
								event.put("visibility", 1);
								event.put("hasAlarm", 1);
								event.put("eventTimezone",TimeZone.getTimeZone("UTC").getDisplayName());

								Uri eventsUri = Uri.parse(returnCalenderEventUri());
								Uri url = context.getContentResolver().insert(eventsUri, event);
								// The new event's id is the last path segment of the URI the
								// provider returns; if the insert returned null, nothing is
								// stored.
								if (url != null) EventId = url.getLastPathSegment();
							}
							else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								@SuppressWarnings("deprecation")
								TimeZone tz = TimeZone.getTimeZone("UTC");
								ContentResolver cr = context.getContentResolver();
								ContentValues values = new ContentValues();
								values.put("dtstart",startMillis);
								values.put("dtend", endMillis);
								values.put("title",ActivityName.getText().toString());
								values.put("description",ActivityTime.getText().toString() + " " + Location.getText().toString()+" " + ActivityName.getText().toString());
								values.put("calendar_id",1);
								values.put("eventTimezone", tz.getDisplayName());
								Uri inserurl = cr.insert(CalendarContract.Events.CONTENT_URI, values);
								if (inserurl != null) EventId = inserurl.getLastPathSegment();
							}

							// The returned id is saved in Activity_EventId and as the item's flag,
							// so the next bind draws the blue icon and the next tap offers
							// removal.
							if (EventId!=null) {
								ContentValues cv = new ContentValues();
								cv
								.put(
										"Activity_EventId",
										EventId);
								SQLiteDatabase db1 = edbc1.open();
								long countinsert = db1
										.update(
												"Activity_Favorite",
												cv,
												"Activity_Key = ?",
												new String[] { key.getText().toString() });


								if (countinsert>0) 
								{
									((ImageView) v).setImageResource(R.drawable.blue_calendar_added);
									showMessage(context,AppResource.getValue("FAVORITE.PhoneCalendarAddTitle","Added!")+"\n" + AppResource.getValue("FAVORITE.PhoneCalendarAddMessage","Added to phone calendar"));
									ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventId);
								}

								db1.close();
								edbc1.close();
							}
							if (dialog != null) 
							{
								dialog.dismiss();
							}

						}
					});


					cancelButton.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {

							if (dialog != null) 
							{
								dialog.dismiss();
							}
						}
					});
					if (dialog != null&&!((Activity)context).isFinishing())
					{
						dialog.show();
					}
				}
			} catch (Exception e) {
			}

		}


	}

	/**
	 * Picks the legacy calendar events URI by API level: up to API 7 the old calendar authority,
	 * API 8 to 13 the com.android.calendar authority, and null from API 14, where callers use
	 * CalendarContract instead.
	 */
	public String returnCalenderEventUri() {
		String UriEvent = null;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {

			UriEvent = "content://calendar/events";

		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			UriEvent = "content://com.android.calendar/events";

		}

		return UriEvent;
	}
	
	/**
	 * Shows msg as a long toast centered on the screen.
	 */
	public void showMessage(Context c,String msg)
	{
		 Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
	}



}
