/*
 * Backs a list of bookmarked attendees: each row shows a name, title and employer, plus a round
 * photo or a coloured initials badge. A tap opens the attendee's profile fragment. A long tap asks
 * to drop the attendee from favorites by setting is_Favorited to "false" in the local
 * Attendees_Contact table. The phone icon adds the attendee to the device contacts, or removes
 * them, and records the new raw contact id (or "0") in the same table. After each successful write
 * the adapter list, the table and the row icons are brought in step and notifyDataSetChanged
 * redraws the list; the dialogs cast the context to Activity, so the adapter must be built with
 * one.
 */
package com.raldavan.memodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AttendeeOnlineProfile;
import com.raldavan.raldavan2018.AttendeesInfo;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.Attendee;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Binds Attendee rows from the list it is given. Removals and contact flags change that same list
 * object, so the caller's list sees them too.
 */
public class BookmarkAttendeeListAdapter extends ArrayAdapter<Attendee> {

	private Context context;
	/**
	 * Same list handed to the superclass. getView and every click handler index into it by row
	 * position, so a stored position stays valid only until an item is removed and the list is
	 * redrawn.
	 */
	private ArrayList<Attendee> AttendeeObjectList = null;
	Theme thm = null;
	ApplicationResource AppResource = null;
	/**
	 * Event key. Paired with an attendee key, it selects the Attendees_Contact rows that every
	 * query and update here touches.
	 */
	String ekey = null;
	/**
	 * Row being bound by the latest getView call. It is overwritten on each call, so it only means
	 * something during that call.
	 */
	View rowView = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * Ten badge colours from resources, cycled through by the shared index in the initials badge
	 * builder.
	 */
	int[] COLORS = null;
	/**
	 * Base edge in pixels for photos and badges on a high-density screen; the constructor rescales
	 * it with getSize.
	 */
	int imageSize = 76;

	public BookmarkAttendeeListAdapter(Context context,
			ArrayList<Attendee> AttendeeObjectList, String ekey) {

		super(context, R.layout.me_bookmark_attlist_item, AttendeeObjectList);
		this.context = context;
		this.ekey = ekey;
		this.AttendeeObjectList = AttendeeObjectList;
		// Theme and menu names are fetched per event key; getView reads the header colour and the
		// delete dialog reads the favorites menu name.
		thm = Theme.getInstance(context, ekey);
		this.menuobject = MenuNameValueSingleton.getMenu_instance(context,
				ekey);
		AppResource = ApplicationResource.getInstance(context);
		imageSize = 76;

		// MARK:- below code logic is added for showing the proper resized image on different viewport devices.

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// getSize reads imageSize, so the reset to 76 above must come first; on an xxhigh screen
		// above API 15 the result is 152.
		imageSize = getSize(metrics);
		COLORS = new int[] {
				context.getResources().getColor(R.color.event_color_01),
				context.getResources().getColor(R.color.event_color_02),
				context.getResources().getColor(R.color.event_color_03),
				context.getResources().getColor(R.color.event_color_04),
				context.getResources().getColor(R.color.event_color_05),
				context.getResources().getColor(R.color.event_color_06),
				context.getResources().getColor(R.color.event_color_07),
				context.getResources().getColor(R.color.event_color_08),
				context.getResources().getColor(R.color.event_color_09),
				context.getResources().getColor(R.color.event_color_10) };

	}

	// MARK:- below code logic is added for showing the proper resized image on different view-port devices.

	int getSize(DisplayMetrics metrics) {

		// Maps screen density to an edge length relative to the 76 px base, using integer
		// division: high keeps 76, medium gives 76*2/3 = 50, low gives 38, and any other density,
		// xhigh included, gives 76*4/3 = 101.
		int REQUIRED_SIZE = imageSize;

		int density = metrics.densityDpi;

		if (density == DisplayMetrics.DENSITY_HIGH) {

			REQUIRED_SIZE = imageSize;
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {

			REQUIRED_SIZE = imageSize * 2 / 3;

		} else if (density == DisplayMetrics.DENSITY_LOW) {

			REQUIRED_SIZE = imageSize * 1 / 2;
		} else {

			REQUIRED_SIZE = imageSize * 4 / 3;
		}

		// The xxhigh and 560 dpi cases are checked only on API levels above 15. Both double the
		// base, so 76 becomes 152 and overrides the 101 chosen above.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			if (density == DisplayMetrics.DENSITY_XXHIGH) {
				REQUIRED_SIZE = imageSize * 2;
			}

			else if (density == DisplayMetrics.DENSITY_560) {
				REQUIRED_SIZE = imageSize * 2;
			}
		}

		return REQUIRED_SIZE;
	}

	/**
	 * Crops a photo to a circle. It scales the bitmap uniformly by the larger of the two target
	 * ratios so it covers the target box, then keeps only the pixels inside a circle of diameter
	 * newHeight drawn at the scaled image's centre. It also replaces the layout params of the
	 * given ImageView, so the view passed in must be the one that will show the result.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
			final ImageView AttendeesImage) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		Double wFactor = ((double) newWidth) / width;
		Double hFactor = ((double) newHeight) / height;
		// Example: a 200x100 photo into 76x76 gives wFactor 0.38 and hFactor 0.76. The larger,
		// 0.76, yields 152x76, so the short side meets the target and the long side overflows.
		Double ratio = hFactor > wFactor ? hFactor : wFactor;

		width = (int) (width * ratio);
		height = (int) (height * ratio);
		// Truncating to int can leave a side one pixel short; these clamps keep both sides at
		// least the target size.
		if (width < newWidth)
			width = newWidth;
		if (height < newHeight)
			height = newHeight;
		Bitmap resizedBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();

		Canvas canvas = new Canvas(resizedBitmap);
		LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// For the 152-wide example, diff is -76, so a left margin of -38 shifts the wide bitmap
		// left by half its overflow and lines the centred circle up with the 76 px slot.
		int diff = newWidth - width;
		if (diff != 0)
			imageparam.setMargins(diff / 2, 0, 0, 0);
		AttendeesImage.setLayoutParams(imageparam);
		Rect rect = new Rect(0, 0, width, height);

		paint.setAntiAlias(true);

		Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The opaque circle acts as the mask. With SRC_IN, the next drawBitmap keeps photo pixels
		// only where the circle was drawn and leaves the corners transparent.
		canvas.drawCircle(width / (float) 2, height / (float) 2,
				newHeight / (float) 2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// createScaledBitmap can return the source bitmap itself when no scaling is needed.
		// Recycling only a distinct copy keeps the caller's bitmap usable.
		if (bitmap != bm) {
			bitmap.recycle();
		}
		return resizedBitmap;
	}

	// MARK-: This method is called for creating the circular images.
	public Bitmap getCircularBitmap(Bitmap bitmap,
			final ImageView AttendeesImage) {
		// Returns null for a missing or recycled bitmap, and setImageBitmap then shows an empty
		// image.
		return (bitmap == null || bitmap.isRecycled()) ? null
				: getResizedBitmap(bitmap, imageSize, imageSize, AttendeesImage);
	}

	/**
	 * Next badge colour slot. It is shared by every row and advances with each badge drawn, so a
	 * badge's colour follows drawing order, not the attendee.
	 */
	int index = 0;

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View v, final ViewGroup parent) {

		// A passed-in row is reused only if its tag is this adapter's ViewHolder. Otherwise a
		// fresh row is inflated, and its child views are looked up once and cached in the tag.
		rowView = v;
		ViewHolder holder = null;
		if (rowView != null && rowView.getTag() instanceof ViewHolder) {

			holder = (ViewHolder) rowView.getTag();
		} else {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.me_bookmark_attlist_item,
					parent, false);
			holder = new ViewHolder();

			holder.AtteenseesFName = (TextView) rowView
					.findViewById(R.id.Attendees_First_last_Name);
			// The header colour is set only when the row is created, since a reused row already
			// carries it.
			holder.AtteenseesFName.setTextColor(thm.getItemHeaderForeColor());

			holder.AttendeesTitle = (TextView) rowView
					.findViewById(R.id.Attendees_Title_Company_name);

			holder.AttendeesComp = (TextView) rowView
					.findViewById(R.id.Attendees_Company_name);
			holder.AttendeesKey = (TextView) rowView
					.findViewById(R.id.AttendiesrKeyTextView);
			holder.AttendeesImage = (ImageView) rowView
					.findViewById(R.id.Attendees_image);
			holder.addContacts = (ImageView) rowView
					.findViewById(R.id.addContacts);
			holder.imageborder = (LinearLayout) rowView
					.findViewById(R.id.imageborder);

			rowView.setTag(holder);
		}

		// A reused row would otherwise keep a listener for an earlier position, so a new one bound
		// to this position and row is set on every call.
		holder.addContacts.setOnClickListener(new addToContactClickListener(
				position, rowView));

		// A blue icon marks an attendee already in the phone contacts and a grey one an attendee
		// not yet added; the contact listener updates both this flag and the icon.
		if (AttendeeObjectList.get(position).isContactAdded()) {
			holder.addContacts.setImageResource(R.drawable.blue_addtophone);
		} else {
			holder.addContacts.setImageResource(R.drawable.grey_addtophone);
		}

		holder.AtteenseesFName.setText(AttendeeObjectList.get(position)
				.getName());
		holder.AtteenseesFName.setVisibility(View.VISIBLE);

		// The title and employer lines are set to GONE when nullCheck rejects the value, so a
		// reused row never shows the previous attendee's text there.
		if (NetworkCheck.nullCheck(AttendeeObjectList.get(position).getTitle())) {
			holder.AttendeesTitle.setVisibility(View.VISIBLE);
			holder.AttendeesTitle.setText(AttendeeObjectList.get(position)
					.getTitle());
		} else {
			holder.AttendeesTitle.setVisibility(View.GONE);
		}

		if (NetworkCheck
				.nullCheck(AttendeeObjectList.get(position).getEmployer())) {
			holder.AttendeesComp.setVisibility(View.VISIBLE);
			holder.AttendeesComp.setText(AttendeeObjectList.get(position)
					.getEmployer());
		} else {
			holder.AttendeesComp.setVisibility(View.GONE);
		}
		// The key is written into the row because the click handler below reads it back from the
		// clicked view.
		holder.AttendeesKey.setText(AttendeeObjectList.get(position)
				.getAttendeekey());

		String Name = AttendeeObjectList.get(position).getName().trim();
		String[] FLSplits = Name.split("\\s+");

		// Initials: first letter of the first word, plus first letter of the
		// second word when there is one
		String FLInitials = FLSplits[0].length() > 0 ? String.valueOf(FLSplits[0].charAt(0)).toUpperCase() : "";
		if (FLSplits.length > 1) {
			FLInitials += String.valueOf(FLSplits[1].charAt(0)).toUpperCase();
		}
		// For "Ada Lovelace Byron" the badge text is "AL", for "ada" it is "A", and a blank name
		// gives an empty badge.
		final String FLFirstChar = FLInitials;

		// Picks the image source. Nothing is shown when display is off; old images come from a
		// file under app storage; otherwise a URL is loaded by ImageLoader. The initials badge
		// stands in when the default-image flag allows it.
		if (AttendeeObjectList.get(position).isDisplayimageFlag()) {
			if (AttendeeObjectList.get(position).isOldImage()) {
				try {
					DisplayMetrics metrics = new DisplayMetrics();
					((Activity) context).getWindowManager()
							.getDefaultDisplay().getMetrics(metrics);

					// Stored paths use backslashes, so each segment is re-joined with slashes:
					// "a\b\c.jpg" becomes "/a/b/c.jpg" under the app's files directory.
					StringTokenizer st = new StringTokenizer(
							AttendeeObjectList.get(position).getImagePath(),
							"\\");
					StringBuffer relativePath = new StringBuffer("");
					while (st.hasMoreTokens()) {
						relativePath.append("/" + st.nextToken());
					}

					File f = new File(context.getApplicationContext()
							.getFilesDir().toString(), relativePath.toString());

					// The file is decoded at full size and then cropped. If decoding yields null,
					// getCircularBitmap returns null and the image is left blank.
					if (f.exists()) {
						Bitmap b = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						b = getCircularBitmap(b, holder.AttendeesImage);
						holder.AttendeesImage.setImageBitmap(b);
						holder.imageborder.setVisibility(View.VISIBLE);
						holder.AttendeesImage.setVisibility(View.VISIBLE);
					} else {
						if (AttendeeObjectList.get(position)
								.isDisplayDefaultimageFlag()) {
							holder.AttendeesImage.setVisibility(View.VISIBLE);
							holder.imageborder.setVisibility(View.VISIBLE);
							holder.AttendeesImage.setImageBitmap(getResizedBitmap(
									FLFirstChar, imageSize, imageSize,
									holder.AttendeesImage));
						}
					}
				} catch (Exception e) {
					// Any failure here, including a context that is not an Activity, hides the
					// photo frame instead of breaking the row.
					holder.imageborder.setVisibility(View.GONE);
				}
			} else {
				String ListImagePath = AttendeeObjectList.get(position)
						.getImagePath();

				// For remote images, backslashes become slashes and the path is appended to the
				// event image base URL, or to the client image base URL when the path begins with
				// the client key.
				if (NetworkCheck.nullCheck(ListImagePath)) {
					holder.imageborder.setVisibility(View.VISIBLE);
					holder.AttendeesImage.setVisibility(View.VISIBLE);
					String BaseUrl = ApplicationClass.EventsUrlImage;
					String vv = "\\";
					String m = "/";
					ListImagePath = ListImagePath.replace(vv, m);
					if (ListImagePath.startsWith(ApplicationClass.ClientKey)) {
						BaseUrl = ApplicationClass.ClientUrlImage;
					}
					ImageLoader.getInstance().displayImage(
							new StringBuilder().append(BaseUrl)
									.append(ListImagePath).toString(),
							holder.AttendeesImage, new ImageLoadingListener() {

								// While loading, the initials badge fills the view and claims a
								// colour slot; on success the downloaded bitmap replaces it,
								// cropped to a circle.
								@Override
								public void onLoadingStarted(String s, View view) {
									((ImageView) view)
											.setImageBitmap(getResizedBitmap(
													FLFirstChar, imageSize,
													imageSize, ((ImageView) view)));
								}

								@Override
								public void onLoadingFailed(String s, View view,
										FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String s,
										View view, Bitmap bitmap) {
									((ImageView) view)
											.setImageBitmap(getCircularBitmap(bitmap,
													((ImageView) view)));
								}

								@Override
								public void onLoadingCancelled(String s, View view) {

								}
							});
				} else {
					if (AttendeeObjectList.get(position).isDisplayDefaultimageFlag()) {
						holder.AttendeesImage.setVisibility(View.VISIBLE);
						holder.imageborder.setVisibility(View.VISIBLE);
						holder.AttendeesImage.setImageBitmap(getResizedBitmap(
								FLFirstChar, imageSize, imageSize,
								holder.AttendeesImage));
					}
				}
			}
		} else {
			// Hiding the frame removes the photo area from rows that must not show images.
			holder.imageborder.setVisibility(View.GONE);
		}

		// A long click asks to remove the attendee from favorites. Returning true consumes the
		// long click, so the normal click does not also fire.
		rowView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				deleteClickListener(v, position);
				return true;
			}
		});

		// The attendee key is read back from the clicked row's key field. Online profiles open a
		// different fragment from local ones, and the fragment is pushed through the container
		// activity's static instance.
		rowView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				TextView AttendeesKey = (TextView) v
						.findViewById(R.id.AttendiesrKeyTextView);

				String Attendees_Key = AttendeesKey.getText().toString();

				Fragment fragment;

				if (AttendeeObjectList.get(position).isOnlineProfile()) {
					fragment = new AttendeeOnlineProfile();
				} else {
					fragment = new AttendeesInfo();
				}
				Bundle extras = new Bundle();
				extras.putString("attendeesKey", Attendees_Key);
				fragment.setArguments(extras);
				MainFragmentsContainerActivity.mActivity
						.pushFragments(fragment, true, true, false);

			}
		});

		return rowView;
	}

	/**
	 * Draws the initials badge: a square bitmap of edge newHeight holding a filled circle in the
	 * next COLORS entry, with the text in white. Only newHeight sets the size; newWidth feeds only
	 * the left margin, which is zero because every call here passes equal sides.
	 */
	private Bitmap getResizedBitmap(String Name, int newHeight, int newWidth,
			ImageView AttendeesImage) {

		Bitmap resizedBitmap = Bitmap.createBitmap(newHeight, newHeight,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();

		// Wraps the shared colour slot, so the badge after the tenth colour uses the first again.
		if (index >= COLORS.length) {
			index = 0;
		}

		paint.setColor(COLORS[index]);
		index++;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		Canvas canvas = new Canvas(resizedBitmap);
		LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int diff = newWidth - newHeight;
		// diffHeight is always zero, so the top and bottom margins come out zero.
		int diffHeight = newHeight - newHeight;
		imageparam.setMargins(diff != 0 ? diff / 2 : 0,
				diffHeight != 0 ? diffHeight / 2 : 0, 0,
				diffHeight != 0 ? diffHeight / 2 : 0);
		AttendeesImage.setLayoutParams(imageparam);

		paint.setAntiAlias(true);

		canvas.drawCircle(newHeight / (float) 2, newHeight / (float) 2,
				newHeight / (float) 2, paint);

		// SRC_IN repaints the colour only where the circle is already opaque, which leaves the
		// corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawPaint(paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(50F);
		// CENTER alignment centres the text horizontally, and its baseline sits extra pixels below
		// the middle: size 50 with 20 px, or size 80 with 30 px on API levels above 15.
		int extra = 20;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				paint.setTextSize(80F);
				extra = 30;
			} catch (Exception E1) {

			}
		}
		canvas.drawText(Name, canvas.getWidth() / 2, canvas.getHeight() / 2
				+ extra, paint);

		return resizedBitmap;
	}

	/**
	 * Asks before dropping the attendee at position1 from favorites. The table row is not deleted;
	 * its is_Favorited column is set to "false". Only when at least one row changes is the
	 * attendee removed from the list and the list redrawn.
	 */
	public void deleteClickListener(View rowView, final int position1) {

		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			// Makes the dialog window background transparent; a failure here is logged and does
			// not stop the dialog.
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
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);

		okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel",
				"Delete"));
		cancelButton.setText(AppResource.getValue(
				"APP.FavoriteRemoveCancelButtonLabel", "Cancel"));

		// The title and message come from the resource table, with any {MENU_NAME} placeholder
		// replaced by the current name of the favorites menu.
		String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle",
				menuobject.getMenuName("MyBriefcase", "My Favorites")
						+ " Delete");
		title.setText(RemoveTitle.replace("{MENU_NAME}",
				menuobject.getMenuName("MyBriefcase", "My Favorites")));

		String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage",
				"Do you want to remove this from "
						+ menuobject.getMenuName("MyBriefcase", "My Favorites")
						+ "?");
		message.setText(RemoveMessage.replace("{MENU_NAME}", menuobject
				.getMenuName("MyBriefcase", "My Favorites")));

		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				try {
					EventDataBaseConnect edbc = new EventDataBaseConnect(
							context);
					SQLiteDatabase db = edbc.open();
					ContentValues cv = new ContentValues();
					cv.put("is_Favorited", "false");
					long update = db
							.update("Attendees_Contact",
									cv,
									"Attendee_Key = ? and Event_Key = ?",
									new String[] {
											AttendeeObjectList.get(position1)
													.getAttendeekey()
													.toString(), ekey });
					// The attendee leaves the list only after the database confirms the change, so
					// the list and table agree. position1 must still point at the same attendee
					// when OK is pressed.
					if (update > 0) {
						AttendeeObjectList.remove(position1);
						notifyDataSetChanged();
						String messageshow = AppResource
								.getValue("APP.FavoriteRemoveSuccessMessage",
										"This has been removed from "
												+ menuobject.getMenuName(
														"MyBriefcase",
														"My Favorites"));
						showMessage(
								context,
								messageshow
										.replace(
												"{MENU_NAME}",
												menuobject.getMenuName(
														"MyBriefcase",
														"My Favorites")));
					}
					// The dialog closes whether or not a row was updated; an exception thrown
					// above skips this line and leaves the dialog open.
					if (dialog != null) {
						dialog.dismiss();
					}
					db.close();
					edbc.close();
				} catch (Exception E) {

				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// The context is cast to Activity, so this needs an Activity context. Showing is skipped
		// while that activity is finishing, so no window opens over a closing screen.
		if (dialog != null && !((Activity) context).isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Long, centred toast used by both dialogs for their success messages.
	 */
	public void showMessage(Context c, String msg) {
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	/**
	 * Child views of one row, looked up once at inflation and stored as that row's tag.
	 */
	class ViewHolder {
		TextView AtteenseesFName;
		TextView AttendeesTitle;
		TextView AttendeesComp;
		ImageView AttendeesImage;
		TextView AttendeesKey;
		ImageView addContacts;
		LinearLayout imageborder;
	}

	/**
	 * Phone-contact toggle for one row. It keeps the position and row view from bind time, so the
	 * icon changes it makes land on that row.
	 */
	class addToContactClickListener implements View.OnClickListener {

		int position;
		private View view = null;

		public addToContactClickListener(int position, View rowView) {
			this.position = position;
			this.view = rowView;
		}

		@Override
		public void onClick(View v) {
			// The ContactId column decides the direction. "0" means the attendee is not yet in the
			// phone, so the add dialog opens; any other value is taken as a raw contact id and
			// opens the remove dialog. With no matching row, or a null value, nothing happens.
			try {
				EventDataBaseConnect edbc = new EventDataBaseConnect(context);

				SQLiteDatabase db = edbc.open();
				Cursor c_ser = db
						.query("Attendees_Contact",
								new String[] { "ContactId" },
								"Attendee_Key = ? and Event_Key = ?",
								new String[] {
										AttendeeObjectList.get(position)
												.getAttendeekey().toString(),
										ekey }, null, null, null);

				c_ser.moveToFirst();

				String ContactId = null;

				if (c_ser.getCount() > 0) {
					ContactId = c_ser.getString(0);
				}

				if (ContactId != null) {
					if (ContactId.equals("0")) {
						addInContact(true, AttendeeObjectList.get(position),
								view, position);
					} else {
						addInContact(false, AttendeeObjectList.get(position),
								view, position);
					}
				}
				c_ser.close();
				edbc.close();
			} catch (Exception E) {
			}

		}

		/**
		 * Shows the add or remove confirmation, choosing every label, title and message key by
		 * flagaddDelete (true means add), and does the contact work when OK is pressed.
		 */
		private void addInContact(final Boolean flagaddDelete,
				final Attendee Aobject, final View v, final int pos) {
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
			Button cancelButton = (Button) dialog
					.findViewById(R.id.dialog_cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);

			okButton.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactOKButtonLabel", "Ok") : AppResource
					.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
			cancelButton.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel")
					: AppResource.getValue(
							"FAVORITE.RemovePhoneContactCancelButtonLabel",
							"Cancel"));

			title.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactTitle",
					context.getResources().getString(R.string.addcontacttitle))
					: AppResource.getValue("FAVORITE.RemovePhoneContactTitle",
							context.getResources().getString(
									R.string.removecontacttitle)));
			message.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactMessage",
					context.getResources().getString(
							R.string.addcontactmessage)) : AppResource
					.getValue(
							"FAVORITE.RemovePhoneContactMessage",
							context.getResources()
									.getString(R.string.removecontactmessage)));

			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v11) {
					if (flagaddDelete) {
						ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
						// Index of the raw-contact insert in the batch, which is zero here. The
						// following data rows refer back to it, the email row through the literal
						// 0, so all of them attach to the new contact in one applyBatch call.
						int rawContactInsertIndex = ops.size();
						ops.add(ContentProviderOperation
								.newInsert(RawContacts.CONTENT_URI)
								.withValue(RawContacts.ACCOUNT_TYPE, null)
								.withValue(RawContacts.ACCOUNT_NAME, null)
								.build());
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Data.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										StructuredName.CONTENT_ITEM_TYPE)
								.withValue(StructuredName.DISPLAY_NAME,
										Aobject.getName()).build());

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER,
										Aobject.getPhone() + "")
								.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.Contacts.Entity.RAW_CONTACT_ID,
										0)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.ADDRESS,
										Aobject.getEmail() + "")
								.withValue(Email.TYPE, Email.TYPE_WORK).build());

						try {
							ContentProviderResult[] res = context
									.getContentResolver()
									.applyBatch(ContactsContract.AUTHORITY, ops);
							if (res != null) {
								if (res[0] != null) {
									// The first result holds the new raw contact's URI. Its path
									// minus the raw-contacts base path and the following slash is
									// the id, so "/raw_contacts/42" gives 42, which is stored as
									// ContactId.
									String uri = res[0].uri.getPath();
									uri = uri.substring(
											ContactsContract.RawContacts.CONTENT_URI
													.getPath().length() + 1,
											uri.length());
									int contact_id = new Integer(uri);
									ContentValues cv = new ContentValues();
									cv.put("ContactId", contact_id);
									EventDataBaseConnect edbc = new EventDataBaseConnect(
											context);
									SQLiteDatabase db1 = edbc.open();
									long update = db1
											.update("Attendees_Contact",
													cv,
													"Attendee_Key = ? and Event_Key = ?",
													new String[] {
															AttendeeObjectList
																	.get(position)
																	.getAttendeekey(),
															ekey });

									// The icon, the attendee flag and the redraw change only once
									// the table has recorded the id, so a failed update leaves the
									// row grey.
									if (update != 0) {
										showMessage(
												context,
												AppResource
														.getValue(
																"FAVORITE.PhoneContactAddMessage",
																context.getResources()
																		.getString(
																				R.string.addedcontact)));
										ImageView v1 = (ImageView) view
												.findViewById(R.id.addContacts);
										v1.setVisibility(View.VISIBLE);
										v1.setImageResource(R.drawable.blue_addtophone);
										AttendeeObjectList.get(pos)
												.setContactAdded(true);
										notifyDataSetChanged();

									}

									db1.close();
									edbc.close();
								}
							}
						} catch (RemoteException remoteException) {
						} catch (OperationApplicationException operationApplicationException) {
						}
					} else {
						// remove from phone contact
						ContentValues cv = new ContentValues();
						// Removal reads the stored id first, then resets the column to "0", then
						// deletes that raw contact from the phone. This order matters because the
						// reset overwrites the id.
						cv.put("ContactId", "0");
						EventDataBaseConnect edbc = new EventDataBaseConnect(
								context);
						SQLiteDatabase db = edbc.open();
						Cursor c_ser = db
								.query("Attendees_Contact",
										new String[] { "ContactId" },
										"Attendee_Key = ? and Event_Key = ?",
										new String[] {
												AttendeeObjectList.get(
														position)
														.getAttendeekey(),
												ekey }, null, null, null);

						c_ser.moveToFirst();

						String ContactId = null;

						if (c_ser.getCount() > 0) {
							ContactId = c_ser.getString(0);
						}
						c_ser.close();
						long update = db
								.update("Attendees_Contact",
										cv,
										"Attendee_Key = ? and Event_Key = ?",
										new String[] {
												AttendeeObjectList.get(
														position)
														.getAttendeekey(),
												ekey });
						// The icon turns grey and the flag clears once the table is reset, even if
						// the phone held no such contact; the toast appears only when the provider
						// actually deleted a row.
						if (update != 0 && ContactId != null) {
							long isdeleted = context
									.getContentResolver()
									.delete(RawContacts.CONTENT_URI,
											"_id = ? ",
											new String[] { ContactId });
							if (isdeleted != 0) {
								showMessage(
										context,
										AppResource
												.getValue(
														"FAVORITE.PhoneContactRemovedMessage",
														context.getResources()
																.getString(
																		R.string.removedcontact)));
							}
							ImageView v1 = (ImageView) view
									.findViewById(R.id.addContacts);
							v1.setVisibility(View.VISIBLE);
							v1.setImageResource(R.drawable.grey_addtophone);
							AttendeeObjectList.get(pos).setContactAdded(false);
							notifyDataSetChanged();
						}
						db.close();
						edbc.close();
					}
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			if (dialog != null && !((Activity) context).isFinishing()) {
				dialog.show();
			}

		}

	}
}
